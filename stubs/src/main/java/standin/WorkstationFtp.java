/*
 * Stand-in, not product code: the FTP daemon of a workstation, for the workstation stand-in
 * (standin.WorkstationStandIn) on its loopback address. Hands the FTP work on to Apache FtpServer
 * (org.apache.ftpserver:ftpserver-core). Any user name and password logs in, rooted at one folder
 * with write access, which holds the unit's folders tmp and userbase/profiles/unit_profiles.
 */
package standin;

import java.io.File;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.message.MessageResource;
import org.apache.ftpserver.message.MessageResourceFactory;
import org.apache.ftpserver.usermanager.AnonymousAuthentication;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class WorkstationFtp {

   /** Starts the daemon on host:port serving root; the returned server's stop() ends it. */
   public static FtpServer start(String host, int port, File root) {
      new File(root, "userbase/profiles/unit_profiles").mkdirs();
      new File(root, "tmp").mkdirs();
      FtpServerFactory serverFactory = new FtpServerFactory();
      ListenerFactory listenerFactory = new ListenerFactory();
      listenerFactory.setServerAddress(host);
      listenerFactory.setPort(port);
      serverFactory.addListener("default", listenerFactory.createListener());
      ConnectionConfigFactory connectionConfig = new ConnectionConfigFactory();
      connectionConfig.setAnonymousLoginEnabled(true);
      serverFactory.setConnectionConfig(connectionConfig.createConnectionConfig());
      serverFactory.setUserManager(new AnyUserManager(root.getAbsolutePath()));
      serverFactory.setMessageResource(new UnitMessages(new MessageResourceFactory().createMessageResource()));
      FtpServer server = serverFactory.createServer();
      try {
         server.start();
      } catch (Exception e) {
         throw new IllegalStateException("FTP daemon on " + host + ":" + port + ": " + e.getMessage(), e);
      }
      return server;
   }

   /** The replies of the server, with the TYPE reply a workstation's daemon gives ("200 Type set to I."). */
   private static class UnitMessages implements MessageResource {
      private final MessageResource messages;

      UnitMessages(MessageResource messages) {
         this.messages = messages;
      }

      public String getMessage(int code, String subId, String language) {
         if (code == 200 && "TYPE".equals(subId)) {
            return "Type set to {request.arg}.";
         }
         return messages.getMessage(code, subId, language);
      }

      public java.util.List<String> getAvailableLanguages() {
         return messages.getAvailableLanguages();
      }

      public java.util.Map<String, String> getMessages(String language) {
         return messages.getMessages(language);
      }
   }

   /** Every name is a user with write access to the root folder. */
   private static class AnyUserManager implements UserManager {
      private final String home;

      AnyUserManager(String home) {
         this.home = home;
      }

      public User getUserByName(String name) {
         BaseUser user = new BaseUser();
         user.setName(name);
         user.setHomeDirectory(home);
         user.setAuthorities(java.util.Arrays.asList(new WritePermission(), new ConcurrentLoginPermission(0, 0)));
         return user;
      }

      public User authenticate(Authentication auth) throws AuthenticationFailedException {
         if (auth instanceof UsernamePasswordAuthentication) {
            return getUserByName(((UsernamePasswordAuthentication) auth).getUsername());
         }
         if (auth instanceof AnonymousAuthentication) {
            return getUserByName("anonymous");
         }
         throw new AuthenticationFailedException("unknown authentication");
      }

      public String[] getAllUserNames() {
         return new String[0];
      }

      public void delete(String name) {
      }

      public void save(User user) {
      }

      public boolean doesExist(String name) {
         return true;
      }

      public String getAdminName() {
         return "admin";
      }

      public boolean isAdmin(String name) {
         return false;
      }
   }
}
