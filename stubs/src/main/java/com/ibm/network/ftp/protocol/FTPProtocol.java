/*
 * Replacement of an outside FTP client library that can't be had (called members only).
 * An FTP session with a remote side (the server) and a local side (a current folder of this
 * machine); the boolean argument "remote" picks the side. Each call is synchronous and reports to
 * its status listeners "BUSY", every server reply line, then "NOT_BUSY"; a failed connection or a
 * server command without one reports "Not connected to any FTP server". The FTP work is handed on
 * to Apache Commons Net. The server port is 21, or the system property com.ibm.network.ftp.port.
 */
package com.ibm.network.ftp.protocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Vector;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import com.ibm.network.ftp.FileInfo;
import com.ibm.network.ftp.event.StatusEvent;
import com.ibm.network.ftp.event.StatusListener;

public class FTPProtocol {

   public static final String NOT_CONNECTED = "Not connected to any FTP server";

   private final Vector<StatusListener> listeners = new Vector<StatusListener>();
   private final FTPClient client = new FTPClient();
   private String localDir = System.getProperty("user.dir");
   private Vector<FileInfo> remoteFileList = new Vector<FileInfo>();
   private Vector<FileInfo> localFileList = new Vector<FileInfo>();

   public FTPProtocol() {
      client.addProtocolCommandListener(new ProtocolCommandListener() {
         public void protocolCommandSent(ProtocolCommandEvent event) {
         }

         public void protocolReplyReceived(ProtocolCommandEvent event) {
            for (String line : event.getMessage().split("\r?\n")) {
               if (line.length() > 0) {
                  fireStatus(line);
               }
            }
         }
      });
      client.setConnectTimeout(10000);
      client.setDefaultTimeout(60000);
   }

   public void addStatusListener(StatusListener listener) {
      listeners.addElement(listener);
   }

   public void removeStatusListener(StatusListener listener) {
      listeners.removeElement(listener);
   }

   /** Connects to host, logs in and, once logged in, lists the remote current folder. */
   public void connectLogin(String host, String user, String password) {
      fireStatus("BUSY");
      try {
         if (client.isConnected()) {
            client.disconnect();
         }
         client.connect(host, Integer.getInteger("com.ibm.network.ftp.port", 21).intValue());
         if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            client.disconnect();
            fireStatus(NOT_CONNECTED);
         } else if (client.login(user, password)) {
            client.enterLocalPassiveMode();
            client.printWorkingDirectory();
            listRemote();
            listLocal();
         }
      } catch (IOException e) {
         failed(e);
      } finally {
         fireStatus("NOT_BUSY");
      }
   }

   public void disconnect() {
      fireStatus("BUSY");
      try {
         if (client.isConnected()) {
            client.logout();
         }
      } catch (IOException e) {
         // the connection is closed below anyway
      } finally {
         try {
            if (client.isConnected()) {
               client.disconnect();
            }
         } catch (IOException e) {
            // already closed
         }
         fireStatus("NOT_BUSY");
      }
   }

   /** "BINARY" (or "I") sets image transfers, anything else ASCII. */
   public void setType(final String type) {
      remote(new Command() {
         public void run() throws IOException {
            boolean binary = type.equalsIgnoreCase("BINARY") || type.equalsIgnoreCase("I");
            client.setFileType(binary ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE);
         }
      });
   }

   public void changeDir(final String dir, boolean remote) {
      if (remote) {
         remote(new Command() {
            public void run() throws IOException {
               client.changeWorkingDirectory(dir);
            }
         });
      } else {
         local(new Runnable() {
            public void run() {
               File f = localFile(dir);
               if (f.isDirectory()) {
                  localDir = dir.equals("..") ? new File(localDir).getParent() : f.getPath();
               } else {
                  fireStatus(dir + ": no such local directory");
               }
            }
         });
      }
   }

   /** changeDir, then lists the new current folder of that side. */
   public void changeDirList(String dir, boolean remote) {
      changeDir(dir, remote);
      list(remote);
   }

   /** The remote folder as the server names it, or the local folder as it was set. */
   public String getCurrentDir(boolean remote) {
      if (!remote) {
         return localDir;
      }
      final String[] dir = {""};
      remote(new Command() {
         public void run() throws IOException {
            String pwd = client.printWorkingDirectory();
            if (pwd != null) {
               dir[0] = pwd;
            }
         }
      });
      return dir[0];
   }

   public void list(boolean remote) {
      if (remote) {
         remote(new Command() {
            public void run() throws IOException {
               listRemote();
            }
         });
      } else {
         local(new Runnable() {
            public void run() {
               listLocal();
            }
         });
      }
   }

   public Vector<FileInfo> getRemoteFileList() {
      return remoteFileList;
   }

   public Vector<FileInfo> getLocalFileList() {
      return localFileList;
   }

   /** Copies the remote file name of the remote folder into the local folder. */
   public void getFile(final String name) {
      remote(new Command() {
         public void run() throws IOException {
            File target = localFile(name);
            boolean done;
            OutputStream out = new FileOutputStream(target);
            try {
               done = client.retrieveFile(name, out);
            } finally {
               out.close();
            }
            if (!done) {
               target.delete();
            }
         }
      });
   }

   /** Copies the local file name of the local folder into the remote folder. */
   public void putFile(final String name) {
      remote(new Command() {
         public void run() throws IOException {
            InputStream in = new FileInputStream(localFile(name));
            try {
               client.storeFile(name, in);
            } finally {
               in.close();
            }
         }
      });
   }

   public void deleteFile(final String name, boolean remote) {
      if (remote) {
         remote(new Command() {
            public void run() throws IOException {
               client.deleteFile(name);
            }
         });
      } else {
         local(new Runnable() {
            public void run() {
               if (!localFile(name).delete()) {
                  fireStatus(name + ": not deleted");
               }
            }
         });
      }
   }

   public void makeDir(final String name, boolean remote) {
      if (remote) {
         remote(new Command() {
            public void run() throws IOException {
               client.makeDirectory(name);
            }
         });
      } else {
         local(new Runnable() {
            public void run() {
               if (!localFile(name).mkdirs()) {
                  fireStatus(name + ": not created");
               }
            }
         });
      }
   }

   public void removeDir(final String name, boolean remote) {
      if (remote) {
         remote(new Command() {
            public void run() throws IOException {
               client.removeDirectory(name);
            }
         });
      } else {
         deleteFile(name, false);
      }
   }

   public void rename(final String from, final String to, boolean remote) {
      if (remote) {
         remote(new Command() {
            public void run() throws IOException {
               client.rename(from, to);
            }
         });
      } else {
         local(new Runnable() {
            public void run() {
               if (!localFile(from).renameTo(localFile(to))) {
                  fireStatus(from + ": not renamed");
               }
            }
         });
      }
   }

   /** Sends a SITE command, e.g. "chmod 777 name". */
   public void site(final String arguments) {
      remote(new Command() {
         public void run() throws IOException {
            client.sendSiteCommand(arguments);
         }
      });
   }

   private interface Command {
      void run() throws IOException;
   }

   private void remote(Command command) {
      fireStatus("BUSY");
      try {
         if (!client.isConnected()) {
            fireStatus(NOT_CONNECTED);
         } else {
            command.run();
         }
      } catch (IOException e) {
         failed(e);
      } finally {
         fireStatus("NOT_BUSY");
      }
   }

   private void local(Runnable command) {
      fireStatus("BUSY");
      try {
         command.run();
      } finally {
         fireStatus("NOT_BUSY");
      }
   }

   private void failed(IOException e) {
      if (client.isConnected() && !(e instanceof org.apache.commons.net.ftp.FTPConnectionClosedException)) {
         fireStatus(e.toString());
      } else {
         try {
            client.disconnect();
         } catch (IOException ignored) {
            // already closed
         }
         fireStatus(NOT_CONNECTED);
      }
   }

   private File localFile(String name) {
      File f = new File(name);
      return f.isAbsolute() ? f : new File(localDir, name);
   }

   private void listRemote() throws IOException {
      Vector<FileInfo> list = new Vector<FileInfo>();
      for (FTPFile f : client.listFiles()) {
         if (f != null && !f.getName().equals(".") && !f.getName().equals("..")) {
            list.addElement(new FileInfo(f.getName(), !f.isDirectory()));
         }
      }
      remoteFileList = list;
   }

   private void listLocal() {
      Vector<FileInfo> list = new Vector<FileInfo>();
      File[] files = new File(localDir).listFiles();
      if (files != null) {
         Arrays.sort(files);
         for (File f : files) {
            list.addElement(new FileInfo(f.getName(), !f.isDirectory()));
         }
      }
      localFileList = list;
   }

   private void fireStatus(String message) {
      StatusEvent event = new StatusEvent(this, message);
      for (StatusListener listener : new Vector<StatusListener>(listeners)) {
         listener.statusReceived(event);
      }
   }
}
