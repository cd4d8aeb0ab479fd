package com.ibm.tcm.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.commandline.CLI;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.WorkstationStandIn;

/**
 * Software update (40), backup (52), recovery server setup (59), flash recovery (60) and firmware
 * update (68) run as command-line commands through TaskManager.runCommand against the
 * Linux workstation stand-in on 127.0.3.41, and over FTP against express ones on 127.0.3.42 and 127.0.15.43.
 */
public class UpdateTasksCliTest {
  /**
   * OID prefix shared by every read: value("18") reads TC + "18.0" from the workstation.
   */
  private static final String TC = "1.3.6.1.4.1.2.6.169.2.";
  /**
   * Shared state built once in start() and used by the Linux-workstation tests; the express tests
   * make their own workstations and leave these alone.
   */
  private static WorkstationStandIn workstation;
  private static String mac;
  private static WorkstationResource resource;

  @BeforeClass
  public static void start() throws Exception {
    Properties props = new Properties();
    // A relative path, so the tests must run from the folder that holds tcm.properties.
    props.load(new FileInputStream("tcm.properties"));
    // The settings go straight into TCMStarter's static fields, without constructing a TCMStarter
    // as UserTaskTestSupport.start() does.
    TCMStarter.tcmOverrideProperties = props;
    TCMStarter.tcmConfigProperties = new Properties();
    TCMLogger.initLoggers(props);
    // Built only for what its constructor does; the instance is not kept.
    new ProfileComponentManager();
    // createTempFile reserves a unique name and deleting it leaves a path with no file behind it
    // for ResAPI to load.
    File store = File.createTempFile("resource", ".xml");
    store.delete();
    // The callback ignores whatever ResAPI passes to it.
    ResAPI resources = new ResAPI(e -> { }, store.getPath());
    resources.load();
    // The instance is not kept; later code reaches the resources through ResAPI.getResAPI().
    new TaskManager(resources);
    // Binding port 0 picks a free UDP port; the socket is closed before start() so the workstation
    // can bind that port itself.
    DatagramSocket free = new DatagramSocket(0);
    workstation = new WorkstationStandIn("127.0.3.41", free.getLocalPort(), "public", "public");
    free.close();
    workstation.start();
    mac = workstation.getMacAddress();
    // Only the address is given; the workstation's own MAC is the resource name the commands use.
    Hashtable attributes = new Hashtable();
    attributes.put("WORKSTATION_ADDRESS", "127.0.3.41");
    resource = new WorkstationResource(mac, attributes);
    resources.addResource(resource);
    // Runs before any test so the resource's model is filled in for the model-dependent
    // expectations.
    cli("refreshstatus " + mac);
  }

  @AfterClass
  public static void stop() {
    workstation.stop();
  }

  /** Runs one command line as the CLI runs it; returns what the CLI logged. */
  private static String cli(String command) throws Exception {
    // Everything the CLI logs lands in this buffer, which is returned as a string.
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    CLI cli = new CLI();
    cli.setLogStream(log);
    // An empty input stream, so anything the CLI reads from input meets end of input at once.
    cli.setInputStream(new ByteArrayInputStream(new byte[0]));
    // Arguments are split on single spaces, so no parameter value can contain a space.
    cli.init(command.split(" "));
    return log.toString();
  }

  private static Object value(String oid) {
    return workstation.getValue(TC + oid + ".0");
  }

  @Test
  public void firmwareUpdateSendsTheImageOfTheWorkstationModel() throws Exception {
    cli("firmwareupdate " + mac + " serveraddress=127.0.0.1 imagename=firmware");
    // Model 6 expects the .2800 image and any other model .2200; for imagename=firmware on model 6
    // the value at 18 must end with filename=firmware.2800.
    String suffix = (resource.getModel() == 6) ? ".2800" : ".2200";
    assertEquals("serveraddress=127.0.0.1 mountpoint=/proms filename=firmware" + suffix, value("18"));
  }

  @Test
  public void flashRecoverySetsTheRecoveryServer() throws Exception {
    cli("flashrecovery " + mac + " serveraddress=127.0.0.1 servertype=linux reboot=false");
    assertEquals("127.0.0.1", value("41"));
    assertEquals(Integer.valueOf(1), value("54"));
    // a custom path: the kernel of the workstation's model below it
    cli("flashrecovery " + mac + " serveraddress=127.0.0.1 servertype=windows servercustompath=/recov reboot=false");
    assertEquals("/recov/boot/" + ((resource.getModel() == 6) ? "2800" : "2200") + "/kernel", value("43"));
  }

  @Test
  public void softwareUpdateOfALinuxWorkstationSetsItsUpdateString() throws Exception {
    cli("softwareupdate " + mac + " type=tcl serveraddress=127.0.0.1 servertype=linux imagename=flash.2x00 reboot=false");
    String update = (String) value("19");
    // The update string is newline-separated KEY=value lines, with BOOTSERVER first and the image
    // below /mnt/update/IBM/update/idf.
    assertTrue(update, update.startsWith("BOOTSERVER=127.0.0.1\n"));
    assertTrue(update, update.contains("IMAGENAME=/mnt/update/IBM/update/idf/flash.2x00\n"));
    assertEquals(Integer.valueOf(1), value("22"));
  }

  @Test
  public void backupWritesTheUpdateFilesTheWorkstationFetches() throws Exception {
    cli("backup " + mac + " type=tcl");
    String command = (String) value("71");
    // The tmp path is 18 characters, so a missing path gives indexOf -1 and start 17; start > 20
    // proves the path was found.
    int start = command.indexOf("/NetVista/TCM/tmp/") + "/NetVista/TCM/tmp/".length();
    assertTrue(command, start > 20 && command.endsWith(".sdf -t 201"));
    // The file name runs from start to the next space, and is read from the local tmp folder.
    String sdf = new String(Files.readAllBytes(new File("tmp", command.substring(start, command.indexOf(' ', start))).toPath()));
    assertTrue(sdf, sdf.startsWith("head crc=0 size=0 date="));
    // The backup name uses the MAC with colons turned into dots.
    assertTrue(sdf, sdf.contains("/backup/linux/" + mac.replace(':', '.') + ".lcma.tgz perm= pre= post= end"));
    // The first ftp source entry names a second file in tmp, the list of files to back up; its
    // name ends at " dest=".
    int list = sdf.indexOf("src=ftp://") ;
    String listName = sdf.substring(sdf.indexOf("/NetVista/TCM/tmp/", list) + 18, sdf.indexOf(" dest=", list));
    assertEquals("/etc/hosts\n/etc/resolv.conf\n", new String(Files.readAllBytes(new File("tmp", listName).toPath())));
  }

  @Test
  public void recoveryServerSetupWritesTheRecoveryFile() throws Exception {
    File file = new File("recovery/autoupdate");
    // Both commands write the same file, so the second expectation checks that its whole content
    // was replaced, not appended.
    cli("serverflashrecoverysetup " + mac + " type=tcl recovery=prompt");
    assertEquals("PROMPT_FOR_SERVER=y\n", new String(Files.readAllBytes(file.toPath())));
    cli("serverflashrecoverysetup " + mac + " type=tcl recovery=imageandserver serveraddress=127.0.0.1 mountpointpath=/export imagename=flash.idf");
    assertEquals("BOOTSERVER=127.0.0.1\nMOUNTPOINT=/export\nIMAGENAME=/mnt/update/update/idf/flash.idf\n"
        + "DELTA_UPDATE=n\nPARTITION_FLASH=y\nFLASH_REBOOT=y\nCONFIRM_REBOOT=n\n", new String(Files.readAllBytes(file.toPath())));
  }

  /**
   * Starts a stand-in express workstation of the first profile generation on 127.0.3.42, booted
   * from flash, with its FTP daemon serving root, and adds it to the resources.
   */
  /** a stand-in on the address with its FTP daemon rooted at root, on the port the FTP client is told */
  private static WorkstationStandIn standInWithFtp(String address, File root) throws Exception {
    // Same free-port trick as in start(), once for UDP and once for the FTP daemon's TCP port.
    DatagramSocket free = new DatagramSocket(0);
    WorkstationStandIn ws = new WorkstationStandIn(address, free.getLocalPort(), "public", "public");
    free.close();
    java.net.ServerSocket ftpPort = new java.net.ServerSocket(0);
    // The system property is process-wide, so whichever workstation was started last decides the
    // port every later FTP transfer uses.
    System.setProperty("com.ibm.network.ftp.port", Integer.toString(ftpPort.getLocalPort()));
    ftpPort.close();
    ws.start();
    ws.startFtp(ftpPort.getLocalPort(), root);
    return ws;
  }

  /**
   * Registers the workstation with the listed attributes as given, with no status refresh before
   * the test's command.
   */
  private static WorkstationStandIn expressWorkstation(File root) throws Exception {
    WorkstationStandIn express = standInWithFtp("127.0.3.42", root);
    Hashtable attributes = new Hashtable();
    attributes.put("WORKSTATION_ADDRESS", "127.0.3.42");
    attributes.put("MAC_ADDRESS", express.getMacAddress());
    attributes.put("MODEL_STR", "model2200");
    attributes.put("FLASH_CARD_STR", "installed");
    attributes.put("RELEASE_STR", "v210");
    attributes.put("EXPRESS_BOOTED_STR", "true");
    attributes.put("BOOT_SOURCE_STR", "flashBoot");
    attributes.put("MIB_VERSION", "200006010000Z");
    ResAPI.getResAPI().addResource(new WorkstationResource(express.getMacAddress(), attributes));
    return express;
  }

  @Test
  public void expressBackupCopiesTheWorkstationFilesOverFtp() throws Exception {
    // A temp folder stands in as the workstation's file system root for its FTP daemon.
    File root = Files.createTempDirectory("unit").toFile();
    new File(root, "userbase/config").mkdirs();
    Files.write(new File(root, "userbase/cp.nsm").toPath(), "boot settings".getBytes());
    Files.write(new File(root, "userbase/config/a.conf").toPath(), "a=1".getBytes());
    WorkstationStandIn express = expressWorkstation(root);
    try {
      cli("backup " + express.getMacAddress() + " type=tce");
      // Files are saved below backup/express in a folder named by the MAC with dots for colons,
      // keeping their paths below root.
      File saved = new File("backup/express", express.getMacAddress().replace(':', '.'));
      assertEquals("boot settings", new String(Files.readAllBytes(new File(saved, "userbase/cp.nsm").toPath())));
      assertEquals("a=1", new String(Files.readAllBytes(new File(saved, "userbase/config/a.conf").toPath())));
    } finally {
      express.stop();
    }
  }

  @Test
  public void expressRestoreKeepsAFolderThatWasEmptyAtTheBackup() throws Exception {
    // userbase/config is created but left empty before the backup.
    File root = Files.createTempDirectory("unit").toFile();
    new File(root, "userbase/config").mkdirs();
    Files.write(new File(root, "userbase/cp.nsm").toPath(), "boot settings".getBytes());
    WorkstationStandIn express = expressWorkstation(root);
    try {
      cli("backup " + express.getMacAddress() + " type=tce");
      // Restoring after the backup must recreate both the file and the empty folder in root.
      cli("restore " + express.getMacAddress() + " type=tce restore=corresponding");
      assertEquals("boot settings", new String(Files.readAllBytes(new File(root, "userbase/cp.nsm").toPath())));
      assertTrue(new File(root, "userbase/config").isDirectory());
    } finally {
      express.stop();
    }
  }

  @Test
  public void expressSoftwareUpdateSendsTheLanguageFilesOverFtp() throws Exception {
    File root = Files.createTempDirectory("unit").toFile();
    WorkstationStandIn express = expressWorkstation(root);
    try {
      cli("softwareupdate " + express.getMacAddress()
          + " type=tce serveraddress=127.0.0.1 servertype=windows serverprotocol=nfs imagename=default language=de_DE reboot=false");
      // The language files land in root's tmp folder: lang.messages holds the chosen language,
      // lang.exclude lists other locales such as fr_FR and never de_DE.
      assertEquals("de_DE\n", new String(Files.readAllBytes(new File(root, "tmp/lang.messages").toPath())));
      String exclude = new String(Files.readAllBytes(new File(root, "tmp/lang.exclude").toPath()));
      assertTrue(exclude, exclude.contains("/usr/share/locale/fr_FR\n") && !exclude.contains("de_DE"));
      assertEquals("nfs://127.0.0.1/images/default", express.getValue(TC + "19.0"));
    } finally {
      express.stop();
    }
  }

  @Test
  public void expressBackupReportsAWorkstationWithoutFtp() throws Exception {
    File root = Files.createTempDirectory("unit").toFile();
    WorkstationStandIn express = expressWorkstation(root);
    try {
      // The port is bound then closed, so nothing listens there and the FTP connection is refused;
      // the log must report it.
      java.net.ServerSocket closed = new java.net.ServerSocket(0);
      System.setProperty("com.ibm.network.ftp.port", Integer.toString(closed.getLocalPort()));
      closed.close();
      String log = cli("backup " + express.getMacAddress() + " type=tce");
      assertTrue(log, log.contains("Could not connect to the FTP server of the workstation."));
    } finally {
      express.stop();
    }
  }

  /** An express model of the second profile generation: its profile is one named file the unit makes and applies. */
  @Test(timeout = 120000)
  public void expressBackupAndRestoreMoveTheNamedProfile() throws Exception {
    // Only the address is registered; refreshstatus fills in the rest before the backup.
    File root = Files.createTempDirectory("unit").toFile();
    WorkstationStandIn express = standInWithFtp("127.0.15.43", root);
    express.setExpress();
    String mac = express.getMacAddress();
    Hashtable attributes = new Hashtable();
    attributes.put("WORKSTATION_ADDRESS", "127.0.15.43");
    ResAPI.getResAPI().addResource(new WorkstationResource(mac, attributes));
    try {
      cli("refreshstatus " + mac);
      cli("backup " + mac + " type=tce");
      // The profile file in root is read before the backup, so the saved copy can be compared byte
      // for byte.
      File unit = new File(root, "userbase/profiles/unit_profiles/default");
      byte[] profile = Files.readAllBytes(unit.toPath());
      File saved = new File("backup/express/" + mac.replace(':', '.'), "default");
      assertTrue(java.util.Arrays.equals(profile, Files.readAllBytes(saved.toPath())));
      // Deleting the unit's file makes the restore the only source of the bytes compared below.
      unit.delete();
      cli("restore " + mac + " type=tce restore=corresponding");
      assertTrue(java.util.Arrays.equals(profile, Files.readAllBytes(unit.toPath())));
      // After the restore the value at 26 must read 7.
      assertEquals(Integer.valueOf(7), express.getValue(TC + "26.0"));
    } finally {
      express.stop();
    }
  }

  @Test
  public void invalidCommandsChangeNothing() throws Exception {
    // Values are read before the bad commands and compared after, so each failed command must
    // leave them as they were.
    Object url = value("19");
    String log = cli("softwareupdate " + mac + " type=tce serveraddress=127.0.0.1 servertype=linux imagename=x");
    assertTrue(log, log.contains("TCMCLI error") || log.contains("ERRORS FOR"));
    log = cli("flashrecovery " + mac + " serveraddress=127.0.0.9 servertype=unknown reboot=false");
    assertTrue(log, log.contains("unknown"));
    assertEquals(url, value("19"));
    assertTrue(!"127.0.0.9".equals(value("41")));
    Object agent = value("71");
    // A restore with no backup for this MAC names the dotted MAC in its log and leaves the value
    // at 71 unchanged.
    log = cli("restore " + mac + " type=tcl restore=corresponding");
    assertTrue(log, log.contains(mac.replace(':', '.')));
    assertEquals(agent, value("71"));
  }
}
