/*
 * Starts the FTP server once for the class, through FTPServer.getInstance with tcm.properties and
 * a free port, or reuses the port of a server already running in the JVM. Before each test, a
 * fresh FTPClient logs in anonymously in binary mode. Tests write files to the tmp folder of the
 * working directory and reach them as /NetVista/TCM/tmp. Reply codes tell outcomes apart: 553 for
 * a name that is not served, 550 for a missing file and 530 without a login.
 */
package com.ibm.tcm.services.ftpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The service's FTP server, started as the service starts it on a free port, driven by an FTP
 * client: files under the base folder are served through the exported /NetVista/TCM/ path,
 * other folders only while they are allowed.
 */
public class FTPServerTest {
  private static int port;
  private FTPClient client;

  @BeforeClass
  public static void startServer() throws Exception {
    Properties props = new Properties();
    props.load(new FileInputStream("tcm.properties"));
    // A free port is found by binding port 0 and closing the socket before the server takes the
    // port.
    ServerSocket free = new ServerSocket(0);
    port = free.getLocalPort();
    free.close();
    props.setProperty("tcm.ftp.port", Integer.toString(port));
    // In that case the port put into props is not the one used; the test connects to the service's
    // configured port, 8658 when it is unset.
    if (TCMStarter.getStarter() != null) {
      // the service runs in this JVM and has started the (single) FTP server already
      port = Integer.parseInt(TCMStarter.tcmOverrideProperties.getProperty("tcm.ftp.port", "8658"));
    } else {
      TCMLogger.initLoggers(props);
    }
    FTPServer.getInstance(props);
  }

  @Before
  public void login() throws Exception {
    client = new FTPClient();
    client.setDefaultTimeout(10000);
    client.setDataTimeout(java.time.Duration.ofSeconds(10));
    // The server may still be binding, so the client retries every 100 ms and rethrows on the 52nd
    // refusal.
    for (int i = 0; !client.isConnected(); i++) {
      try {
        client.connect("127.0.0.1", port);
      } catch (java.net.ConnectException e) {
        if (i > 50) throw e;
        Thread.sleep(100);
      }
    }
    assertTrue(client.login("anonymous", "test@"));
    client.setFileType(FTP.BINARY_FILE_TYPE);
  }

  @After
  public void logout() throws Exception {
    client.disconnect();
  }

  /**
   * Returns the file as UTF-8 text, or null when the transfer fails, which leaves the reply code
   * for the test to read.
   */
  private String retrieve(String name) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    return client.retrieveFile(name, out) ? out.toString("UTF-8") : null;
  }

  @Test
  public void retrievesAndStoresUnderTheExportedPathInPassiveThenActiveMode() throws Exception {
    Files.write(new File("tmp/f_1.sdf").toPath(), "head crc=0 size=0 end\n".getBytes("UTF-8"));
    assertTrue(client.changeWorkingDirectory("/NetVista/TCM/tmp"));
    client.enterLocalPassiveMode();
    assertEquals("head crc=0 size=0 end\n", retrieve("f_1.sdf"));
    assertTrue(client.storeFile("backup.tgz", new ByteArrayInputStream("saved".getBytes("UTF-8"))));
    assertEquals("saved", new String(Files.readAllBytes(new File("tmp/backup.tgz").toPath()), "UTF-8"));
    // a PORT transfer after a PASV one goes to the address the client gave
    client.enterLocalActiveMode();
    assertEquals("saved", retrieve("backup.tgz"));
  }

  @Test
  public void aPassiveTransferGoesToTheControlConnectionsHostOnly() throws Exception {
    Files.write(new File("tmp/f_2.sdf").toPath(), "passive data".getBytes("UTF-8"));
    assertEquals(227, client.pasv());
    // The 227 reply carries h1,h2,h3,h4,p1,p2 in parentheses, and the data port is p1 × 256 + p2;
    // for example, 39,16 gives 10000.
    String[] p = client.getReplyString().replaceAll("(?s).*\\((.*)\\).*", "$1").trim().split(",");
    int dataPort = Integer.parseInt(p[4]) * 256 + Integer.parseInt(p[5]);
    try (Socket other = new Socket(); Socket own = new Socket()) {
      // another host reaches the announced port first
      other.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), 0));
      other.connect(new InetSocketAddress("127.0.0.1", dataPort));
      // The client's own connection arrives second. The file must come over this connection, not
      // the one from 127.0.0.2.
      own.connect(new InetSocketAddress("127.0.0.1", dataPort));
      own.setSoTimeout(10000);
      client.sendCommand("RETR", "/NetVista/TCM/tmp/f_2.sdf");
      assertEquals("passive data", new String(own.getInputStream().readAllBytes(), "UTF-8"));
    }
    // Reads the final transfer reply, which the raw RETR command left pending.
    assertTrue(client.completePendingCommand());
  }

  @Test
  public void otherFoldersAreServedOnlyWhileAllowed() throws Exception {
    File dir = Files.createTempDirectory("ftpserver").toFile();
    try (FileOutputStream out = new FileOutputStream(new File(dir, "script.sh"))) {
      out.write("echo ok\n".getBytes("UTF-8"));
    }
    // FTP paths use forward slashes, so Windows separators are converted.
    String path = dir.getAbsolutePath().replace('\\', '/');
    client.enterLocalPassiveMode();
    // A folder outside the base path is refused by CWD until it is added as allowed.
    assertFalse(client.changeWorkingDirectory(path));
    FTPServer.addAllowedDirectory(dir.getPath());
    assertTrue(client.changeWorkingDirectory(path));
    assertEquals("echo ok\n", retrieve("script.sh"));
    FTPServer.removeAllowedDirectory(dir.getPath());
    // After removal the same file is refused with 553. tcm.properties under the exported path gets
    // 553 too, while a missing file in tmp gets 550.
    assertEquals(null, retrieve(path + "/script.sh"));
    assertEquals(553, client.getReplyCode());
    assertEquals(null, retrieve("/NetVista/TCM/tcm.properties"));
    assertEquals(553, client.getReplyCode());
    assertEquals(null, retrieve("/NetVista/TCM/tmp/missing.sdf"));
    assertEquals(550, client.getReplyCode());
  }

  @Test
  public void commandsNeedALogin() throws Exception {
    // Reconnects without logging in, so both the retrieval and a non-anonymous login answer 530.
    client.disconnect();
    client.connect("127.0.0.1", port);
    client.enterLocalPassiveMode();
    assertEquals(null, retrieve("/NetVista/TCM/tmp/f_1.sdf"));
    assertEquals(530, client.getReplyCode());
    assertFalse(client.login("someone", "x"));
    assertEquals(530, client.getReplyCode());
  }
}
