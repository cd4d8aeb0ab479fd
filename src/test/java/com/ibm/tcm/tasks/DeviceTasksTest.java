package com.ibm.tcm.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.commandline.CLI;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.WorkstationStandIn;

/**
 * The device tasks as the command line runs them (CLI -> TaskManager.runCommand -> task parent ->
 * SNMP) and as the console runs them (task window, progress window), against three workstation
 * stand-ins: 127.0.0.43 (Linux release 5), 127.0.0.44 (release 6) and 127.0.0.45 (express, release
 * 2). Every check reads the value the stand-in holds afterwards. The stand-ins accept the write
 * community IBMNCD only, while the data store holds none, so every set also goes through the
 * community fallback.
 */
public class DeviceTasksTest {
  static final String WS5 = "127.0.0.43", WS6 = "127.0.0.44", WSX = "127.0.0.45";
  /**
   * Started by startService, stopped by stopStandIns and shared by every test.
   */
  static WorkstationStandIn ws5, ws6, wsx;
  static TaskManager taskManager;
  static ResAPI resAPI;

  @BeforeClass
  public static void startService() throws Exception {
    Properties p = new Properties();
    FileInputStream in = new FileInputStream("tcm.properties");
    p.load(in);
    in.close();
    TCMLogger.initLoggers(p);
    TCMStarter.tcmConfigProperties = new Properties(p);
    // The overrides fall back to the config properties, and those fall back to the file's values
    // through Properties defaults; only the trap port is set directly on the overrides.
    TCMStarter.tcmOverrideProperties = new Properties(TCMStarter.tcmConfigProperties);
    DatagramSocket free = new DatagramSocket(0);
    int trapPort = free.getLocalPort();
    free.close();
    TCMStarter.tcmOverrideProperties.setProperty("tcm.TrapPort", String.valueOf(trapPort));
    ws5 = new WorkstationStandIn(WS5, trapPort, "public", "IBMNCD");
    ws6 = new WorkstationStandIn(WS6, trapPort, "public", "IBMNCD");
    wsx = new WorkstationStandIn(WSX, trapPort, "public", "IBMNCD");
    File resources = File.createTempFile("resource", ".xml");
    resources.deleteOnExit();
    FileWriter w = new FileWriter(resources);
    // The registry has one workstation resource per address carrying only WORKSTATION_ADDRESS; the
    // refreshstatus calls below fill in the rest.
    w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<RESREGISTRY VERSION=\"1.0\">\n");
    for (String a : new String[] { WS5, WS6, WSX })
      w.write("<RESOURCE NAME=\"" + a + "\" TYPE=\"workstation\"><FIELD NAME=\"WORKSTATION_ADDRESS\" TYPE=\"STRING\">"
              + a + "</FIELD></RESOURCE>\n");
    w.write("</RESREGISTRY>\n");
    w.close();
    resAPI = new ResAPI(null, resources.getPath());
    resAPI.load();
    taskManager = new TaskManager(resAPI);
    ws5.start();
    ws6.start();
    wsx.start();
    // WS6 reports a turbolinux distribution, and refreshStatusReadsTheWorkstation expects release
    // 6 for it.
    ws6.setValue(oid("tcLinuxDistribution"), "turbolinux 7.0");
    // what a model 2800 answers when express booted as a kiosk with a flash card and boot code
    // 01.04.01 (RefreshOperation.processV2R1, WorkstationResource.isNSBootCompliant)
    wsx.setValue(oid("sysDescr"), "IBM Network Station V2.1.0 X86A");
    wsx.setValue(oid("tcExpressFlash"), new Integer(1));
    wsx.setValue(oid("tcProductModel"), new Integer(1));
    wsx.setValue(oid("tcNSBootVersionIdentifier"), "NS010401 boot");
    // Refreshing each workstation stores its MAC, release and boot state, which later tests read
    // back from the store.
    cli("refreshstatus " + WS5);
    cli("refreshstatus " + WS6);
    cli("refreshstatus " + WSX);
  }

  @AfterClass
  public static void stopStandIns() {
    ws5.stop();
    ws6.stop();
    wsx.stop();
  }

  /** Runs one command line through the CLI and returns what it printed. */
  static String cli(String command) {
    // A new CLI is made for every call, so no state carries over between commands. The line is
    // split on single spaces, so no parameter value may contain a space.
    CLI cli = new CLI();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    cli.setLogStream(out);
    cli.init(command.split(" "));
    return out.toString();
  }

  static String oid(String name) {
    // Translates an object name to its instance OID through the task manager's OidService, for
    // example sysDescr to 1.3.6.1.2.1.1.1.0.
    return taskManager.getOidService().processOids(new String[] { name })[0];
  }

  static Object value(WorkstationStandIn ws, String name) {
    return ws.getValue(oid(name));
  }

  static WorkstationResource workstation(String address) {
    // Takes the first resource whose WORKSTATION_ADDRESS matches.
    return (WorkstationResource) resAPI.getResources("WORKSTATION", "WORKSTATION_ADDRESS", address).get(0);
  }

  // ---------------------------------------------------------------- one test a task (CLI)

  @Test
  public void refreshStatusReadsTheWorkstation() {
    assertEquals(ws5.getMacAddress().toUpperCase(), workstation(WS5).getMacAddress().replace('.', ':').toUpperCase());
    assertEquals(6, workstation(WS6).getRelease());
  }

  @Test
  public void rebootSetsVitalState() {
    String out = cli("reboot " + WS5);
    assertTrue(out, out.contains("1 OF 1 WORKSTATIONS COMPLETED"));
    assertEquals(5, value(ws5, "tcVitalState"));
  }

  @Test
  public void bootFromServer() {
    cli("bootfromserver " + WS5 + " serveraddress=127.0.0.1 servertype=linux reboot=false");
    // A Linux server boot sets the server address, NFS priority 1 and local priority 0.
    assertEquals("127.0.0.1", value(ws5, "tcPrimaryBootServerIPAddress"));
    assertEquals(1, value(ws5, "tcProtocolNFSPriority"));
    assertEquals(0, value(ws5, "tcLocalPriority"));
  }

  @Test
  public void bootFromFlash() {
    cli("bootfromflash " + WS5 + " reboot=false");
    assertEquals(1, value(ws5, "tcLocalPriority"));
    assertEquals("0.0.0.0", value(ws5, "tcPrimaryBootServerIPAddress"));
  }

  @Test
  public void networkSettings() {
    cli("networkconnections " + WS6 + " configurationmode=static subnetmask=255.255.0.0 profileserverstype=tcm"
        + " profileserver1address=127.0.0.1 profileserver2address=127.0.0.1 reboot=false");
    assertEquals(2, value(ws6, "tcConfigurationMode"));
    assertEquals("255.255.0.0", value(ws6, "tcSubnetMask"));
    assertEquals(2, value(ws6, "tcProfileMode"));
    assertTrue(String.valueOf(value(ws6, "tcPrimaryProfileServerURL")).startsWith("http://127.0.0.1:"));
  }

  @Test
  public void networkSettingsCheckOnlyAThinClientBootServerAsAWorkstation() {
    String out = cli("networkconnections " + WS6 + " bootmode=server bootserver1type=linux bootserver1address=10.0.0.9 reboot=false");
    // The count must read 1 OF 1, so checking the boot server must not count as a second
    // workstation.
    assertTrue(out, out.contains("1 OF 1 WORKSTATIONS COMPLETED: ") && !out.contains("2 OF 1"));
    assertEquals("nfs://10.0.0.9/tftpboot/", value(ws6, "tcPrimaryBootServerURL"));
    // When the tcl boot server is itself a managed workstation (WS5), the output names WS5 after
    // COMPLETED. The URL then uses /opt/tc/boot/ instead of /tftpboot/.
    out = cli("networkconnections " + WS6 + " bootmode=server bootserver1type=tcl bootserver1address=" + WS5 + " reboot=false");
    assertTrue(out, out.matches("(?s).*COMPLETED: [^\\n]*" + WS5 + ".*"));
    assertEquals("nfs://" + WS5 + "/opt/tc/boot/", value(ws6, "tcPrimaryBootServerURL"));
  }

  @Test
  public void networkSettingsRefuseOneStaticAddressForSeveralWorkstations() throws Exception {
    // A fourth workstation, added to the store and refreshed here, means that "all" covers several
    // workstations. One static address for all of them must be refused, and neither turbolinux
    // workstation may receive it.
    WorkstationStandIn ws = new WorkstationStandIn("127.0.13.1", 9, "public", "IBMNCD");
    ws.start();
    Hashtable attributes = new Hashtable();
    attributes.put("WORKSTATION_ADDRESS", "127.0.13.1");
    resAPI.addResource(new WorkstationResource(ws.getMacAddress(), attributes));
    try {
      ws.setValue(oid("tcLinuxDistribution"), "turbolinux 7.0");
      cli("refreshstatus 127.0.13.1");
      String out = cli("networkconnections all configurationmode=static workstationaddress=127.0.13.9 reboot=false");
      assertTrue(out, out.contains("The same address cannot be set on several workstations."));
      assertFalse("127.0.13.9".equals(value(ws, "tcNetworkStationIPAddress")));
      assertFalse("127.0.13.9".equals(value(ws6, "tcNetworkStationIPAddress")));
    } finally {
      // Removed even on failure, so the shared store again holds only the three class
      // workstations.
      resAPI.deleteResource("WORKSTATION", ws.getMacAddress());
      ws.stop();
    }
  }

  /**
   * wakeonlan sends its packet only to a workstation that does not answer a ping, and every
   * loopback address answers one. So WakeOnLanInOwnNetwork runs in a JVM of its own in a network
   * namespace of its own (as root), where it can turn off the kernel's ping answers.
   */
  @Test
  public void wakeOnLanWakesAWorkstationThatIsOff() throws Exception {
    // unshare --net starts the shell in a new network namespace whose loopback is down. The shell
    // brings lo up, then execs the JVM given as $0 with class path $1, running the nested class $2
    // through JUnitCore. Output and errors are merged and read fully before waitFor, and a
    // non-zero exit fails the test with that output as the message.
    Process p = new ProcessBuilder("unshare", "--net", "sh", "-c",
        "ip link set lo up && exec \"$0\" -cp \"$1\" org.junit.runner.JUnitCore \"$2\"",
        System.getProperty("java.home") + "/bin/java", System.getProperty("java.class.path"),
        WakeOnLanInOwnNetwork.class.getName()).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(out, 0, p.waitFor());
  }

  public static class WakeOnLanInOwnNetwork {
    @Test
    public void packetWakesTheWorkstationThatWasShutDown() throws Exception {
      startService();
      try {
        cli("shutdown " + WS5);
        for (int i = 0; i < 50 && !ws5.isPoweredOff(); i++) Thread.sleep(100);
        assertTrue(ws5.isPoweredOff());
        // off, it answers no ping either (this namespace only)
        Files.write(new File("/proc/sys/net/ipv4/icmp_echo_ignore_all").toPath(), "1".getBytes());
        String out = cli("wakeonlan " + WS5);
        assertTrue(out, out.contains("1 OF 1 WORKSTATIONS COMPLETED"));
        for (int i = 0; i < 50 && ws5.getWakeUpCount() == 0; i++) Thread.sleep(100);
        assertEquals(1, ws5.getWakeUpCount());
        assertFalse(ws5.isPoweredOff());
      } finally {
        stopStandIns();
      }
    }
  }

  @Test
  public void resetToDefaults() {
    cli("resettodefaults " + WS6 + " type=tcl reboot=false");
    assertEquals(5, value(ws6, "tcGenesisSetting"));
  }

  @Test
  public void expressResetOfCommunityNamesStoresTheNamesWritten() {
    // type=tce selects the express reset. Afterwards the workstation and the store both hold
    // IBMNCD as the write community, and the store keeps the alternate name as empty.
    cli("resettodefaults " + WSX + " type=tce resetsnmpcommunitynames=true reboot=false");
    assertEquals("IBMNCD", value(wsx, "tcWriteCommunityName"));
    assertEquals("IBMNCD", workstation(WSX).getWriteCommunityName());
    assertEquals("", workstation(WSX).getWriteAltCommunityName());   // "nil" on the workstation
  }

  @Test
  public void passwordAndCommunityNamesAreSetAndStored() {
    // The name is set on the workstation through the community fallback and is also written to the
    // store.
    cli("clientauthorization " + WS6 + " readaltcommunity=alt44");
    assertEquals("alt44", value(ws6, "tcReadCommunityNameAlt"));
    assertEquals("alt44", workstation(WS6).getReadAltCommunityName());
  }

  @Test
  public void trapServer() {
    cli("configtrapserver " + WS5 + " enabletraps=true trapmanager1=127.0.0.1 trapport1=1162");
    // Enabling traps sets the mask to 255 and the first manager entry to "address community port".
    assertEquals(255, value(ws5, "tcTrapMask"));
    assertEquals("127.0.0.1 public 1162", value(ws5, "tcTrapManager1"));
  }

  @Test
  public void extendedAttributes() {
    cli("setextattributes " + WS6 + " alias=hall location=room2 userlabel1=floor");
    assertEquals("hall", value(ws6, "tcAliasName"));
    assertEquals("room2", value(ws6, "sysLocation"));
    assertEquals("floor", value(ws6, "tcUserDefLabel1"));
  }

  @Test
  public void broadcastMessage() {
    cli("broadcast " + WS6 + " message=hello");
    assertEquals("hello", value(ws6, "tcUserMessage"));
  }

  @Test
  public void setAttributesSetsTheWorkstationAndTheDataStore() {
    cli("setattributes " + WS5 + " contact=ops serialnumber=SN43");
    assertEquals("ops", value(ws5, "sysContact"));
    assertEquals("SN43", value(ws5, "tcSerialNumber"));
    assertEquals("ops", workstation(WS5).getAttribute("SYS_CONTACT"));
  }

  @Test
  public void manageServicesOnAnExpressWorkstation() {
    // The refresh in startService stored WSX as express-booted from the values seeded there; these
    // service settings are checked on that workstation.
    assertTrue(workstation(WSX).isExpressBooted());
    String out = cli("manageservice " + WSX + " ftpd=enable telnetd=enable configtool=enableReadWrite peerrecovery=enable");
    assertTrue(out, out.contains("1 OF 1 WORKSTATIONS COMPLETED") && !out.contains("ERRORS"));
    assertEquals(1, value(wsx, "tcFTPdEnabled"));
    assertEquals(1, value(wsx, "tcTelnetdEnabled"));
    // enableReadWrite becomes 2, and enable becomes 1.
    assertEquals(2, value(wsx, "tcConfigToolEnabled"));
    assertEquals(1, value(wsx, "tcForcePeerRecovery"));
  }

  @Test
  public void authenticateFromServerOnAnExpressWorkstation() {
    // A non-zero boot server is set first, so the test sees the task clear it to 0.0.0.0.
    wsx.setValue(oid("tcPrimaryBootServerIPAddress"), "127.0.0.9");
    String out = cli("authenticatefromserver " + WSX + " serveraddress=127.0.0.1 servertype=nt reboot=false");
    assertTrue(out, out.contains("1 OF 1 WORKSTATIONS COMPLETED") && !out.contains("ERRORS"));
    assertEquals("0.0.0.0", value(wsx, "tcPrimaryBootServerIPAddress"));
    assertEquals("127.0.0.1", value(wsx, "tcPrimaryWorkstationConfigServerIPAddress"));
    assertEquals("127.0.0.1", value(wsx, "tcPrimaryAuthenticationServerIPAddress"));
  }

  // ---------------------------------------------------------------- the console path

  @Test
  public void taskWindowFinishRunsTheTaskAndCancelRunsNothing() throws Exception {
    // Each console test gives the task manager a new Console frame to own its windows.
    taskManager.initializeTaskGUIManager(new Console());
    // Reset to 0 first, so a 5 after Finish can only come from this run.
    ws6.setValue(oid("tcVitalState"), new Integer(0));
    Resource[] ws = { workstation(WS6) };
    taskManager.startTask(EventValues.REBOOT, ws);
    // Cancel closes the task window without running the task, so the vital state stays 0.
    press("Cancel");
    waitWhileTaskRuns();
    assertEquals(0, value(ws6, "tcVitalState"));
    taskManager.startTask(EventValues.REBOOT, ws);
    // Reboot and then Finish start the task from the window, and the vital state is polled for up
    // to 10 s.
    press("Reboot");
    press("Finish");
    for (int i = 0; i < 100 && !new Integer(5).equals(value(ws6, "tcVitalState")); i++)
      Thread.sleep(100);
    assertEquals(5, value(ws6, "tcVitalState"));
    // Close shuts the progress window, and waitWhileTaskRuns waits until getTaskProgress is null
    // again.
    press("Close");
    waitWhileTaskRuns();
  }

  @Test
  public void bootFromServerWindowReturnsItsValues() throws Exception {
    taskManager.initializeTaskGUIManager(new Console());
    final KeyedArray[] result = new KeyedArray[1];
    // startTaskGUI returns only after the window closes, so it runs on a thread of its own while
    // this thread presses the buttons.
    Thread t = new Thread() {
      public void run() {
        KeyedArray in = new KeyedArray();
        in.put("bootserveraddress", "127.0.0.1");
        in.put("configserveraddress", "127.0.0.1");
        in.put("authserveraddress", "127.0.0.2");
        result[0] = taskManager.getTaskGUIManager().startTaskGUI("com.ibm.tcm.tasks.bootfromserver.BootFromServerGUI", in);
      }
    };
    t.start();
    for (int page = 1; page < 4; page++)   // boot, configuration, authentication and restart pages
      press("Next >");
    press("Finish");
    // Waits at most 10 s for the window to hand back its values.
    t.join(10000);
    assertNotNull(result[0]);
    assertEquals("bootfromserver", result[0].get("action"));
    assertEquals("127.0.0.2", result[0].get("authserveraddress"));
    // bootservertype was not in the input but comes back as AIX.
    assertEquals("AIX", result[0].get("bootservertype"));
  }

  /** The console frame the task windows belong to; it takes their status events. */
  static class Console extends JFrame implements PropertyChangeListener {
    /**
     * Status events are ignored.
     */
    public void propertyChange(PropertyChangeEvent e) {
    }
  }

  /**
   * Polls every 100 ms for up to 10 s until no task progress is registered.
   */
  static void waitWhileTaskRuns() throws Exception {
    for (int i = 0; i < 100 && taskManager.getTaskProgress() != null; i++)
      Thread.sleep(100);
  }

  /** Waits for a shown, enabled button or menu item of that text, newest window first, and clicks it on the event thread. */
  static void press(String text) throws Exception {
    // Up to 100 rounds 100 ms apart, about 10 s. After queueing a click it sleeps 300 ms, so a
    // window the click opens or closes can appear or go away before the next lookup.
    for (int i = 0; i < 100; i++) {
      Window[] windows = Window.getWindows();
      for (int n = windows.length - 1; n >= 0; n--) {
        Window w = windows[n];
        final AbstractButton b = w.isShowing() ? find(w, AbstractButton.class, text) : null;
        if (b != null && b.isEnabled()) {
          // invokeLater returns before the click has run, and the sleep that follows gives its
          // effects time.
          SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
          Thread.sleep(300);
          return;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no button " + text);
  }

  /** The first component of that type (and text, for buttons) in a shown window, newest window first. */
  static <T> T find(Class<T> type, String text) {
    Window[] windows = Window.getWindows();
    for (int n = windows.length - 1; n >= 0; n--) {
      T t = windows[n].isShowing() ? find(windows[n], type, text) : null;
      if (t != null)
        return t;
    }
    return null;
  }

  static <T> T find(Container c, Class<T> type, String text) {
    // A JMenu keeps its items in its popup rather than among its components, so menus are searched
    // through getMenuComponents.
    Component[] all = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
    for (Component k : all) {
      // Text is compared only when one is given, and then the component is cast to AbstractButton.
      // Menu items match even when not showing, since the items of a closed menu never show.
      if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))
          && (k.isShowing() || k instanceof JMenuItem))
        return type.cast(k);
      // The search goes depth first and returns the first match in component order.
      if (k instanceof Container) {
        T t = find((Container) k, type, text);
        if (t != null)
          return t;
      }
    }
    return null;
  }

  @Test
  public void editSettingsLoadsSendsAndSaves() throws Exception {
    // windows left by other tests must not take the clicks meant for this one
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { for (Window w : Window.getWindows()) w.dispose(); } });
    taskManager.initializeTaskGUIManager(new Console());
    taskManager.startTask(EventValues.EDIT_NVRAM, new Resource[] { workstation(WS5) });
    // OK answers the confirmation, and any message a task of another test still shows
    for (int i = 0; i < 100 && find(AbstractButton.class, "Add variables...") == null; i++) {
      if (find(AbstractButton.class, "OK") != null) press("OK"); else Thread.sleep(100);
    }
    press("Add variables...");
    press("Expand");
    // The tree is found without a text; every row whose last path node reads tcAliasName is
    // selected.
    final JTree tree = find(JTree.class, null);
    for (int r = 0; r < tree.getRowCount(); r++)
      if (String.valueOf(tree.getPathForRow(r).getLastPathComponent()).equals("tcAliasName"))
        tree.addSelectionRow(r);
    press("OK");
    press("All variables");
    press("Load from workstation...");
    press("OK");
    // Row 0, column 1 of the table shows the loaded value, which is polled for up to 5 s until it
    // equals the workstation's.
    final JTable table = find(JTable.class, null);
    for (int i = 0; i < 50 && !ws5.getValue(oid("tcAliasName")).equals(table.getValueAt(0, 1)); i++)
      Thread.sleep(100);
    assertEquals(ws5.getValue(oid("tcAliasName")), table.getValueAt(0, 1));
    // The edit is made on the event thread, and selecting every row makes the send include the new
    // value.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { table.setValueAt("sent43", 0, 1); table.selectAll(); } });
    press("Send to workstations...");
    press("Select all");
    press("OK");
    for (int i = 0; i < 50 && !"sent43".equals(value(ws5, "tcAliasName")); i++)
      Thread.sleep(100);
    assertEquals("sent43", value(ws5, "tcAliasName"));
    press("Save as...");
    // The chooser is filled in and approved on the event thread, and a 500 ms wait lets the file
    // be written before it is read.
    final JFileChooser chooser = find(JFileChooser.class, null);
    final File saved = File.createTempFile("settings", ".xml");
    saved.deleteOnExit();
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { chooser.setSelectedFile(saved); chooser.approveSelection(); } });
    Thread.sleep(500);
    assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("sent43"));
    press("Close");
  }

  @Test
  public void hostNamesAreResolved() throws Exception {
    taskManager.initializeTaskGUIManager(new Console());
    WorkstationResource w = workstation(WS6);
    // HOSTNAME is removed first, so the INITIALIZE task has to resolve and store it again; that is
    // polled for up to 5 s.
    w.removeAttribute("HOSTNAME");
    taskManager.startTask(EventValues.INITIALIZE, new Resource[] { w });
    for (int i = 0; i < 50 && w.getAttribute("HOSTNAME") == null; i++)
      Thread.sleep(100);
    assertNotNull(w.getAttribute("HOSTNAME"));
  }

  // ---------------------------------------------------------------- rules the tasks rest on

  @Test
  public void missingOrBadParametersGetTheirMessage() {
    // Each bad command must print its message instead of running: an unknown parameter, a missing
    // type, a servertype outside the allowed values and a message that is too long.
    assertTrue(cli("reboot " + WS5 + " foo=1").contains("Unknown parameter: foo."));
    assertTrue(cli("resettodefaults " + WS5).contains("Parameter type is missing."));
    assertTrue(cli("bootfromserver " + WS5 + " serveraddress=127.0.0.1 servertype=bogus")
               .contains("Parameter servertype has a value that is not valid: bogus."));
    assertTrue(cli("setattributes " + WS5 + " nosuch=1").contains("Unknown parameter: nosuch."));
    // new char[251] holds 251 NUL characters, and replacing them gives a message of 251 x's.
    assertTrue(cli("broadcast " + WS6 + " message=" + new String(new char[251]).replace('\0', 'x'))
               .contains("too long"));
  }

  @Test
  public void delegateIsChosenByType() {
    // bootfromserver has no delegate for type tce, so the command is refused with that message.
    String out = cli("bootfromserver " + WS5 + " type=tce serveraddress=127.0.0.1 servertype=linux");
    assertTrue(out, out.contains("Type tce is not valid for bootfromserver."));
  }

  @Test
  public void rejectedCommunityNamesAreReportedAndNothingIsSet() {
    // With both write names on the workstation changed to secret, the broadcast reports the
    // rejection and the message stays empty. finally puts IBMNCD back for the other tests.
    ws5.setValue(oid("tcWriteCommunityName"), "secret");
    ws5.setValue(oid("tcWriteCommunityNameAlt"), "secret");
    try {
      ws5.setValue(oid("tcUserMessage"), "");
      String out = cli("broadcast " + WS5 + " message=hi");
      assertTrue(out, out.contains("The default write community name was rejected."));
      assertEquals("", value(ws5, "tcUserMessage"));
    } finally {
      ws5.setValue(oid("tcWriteCommunityName"), "IBMNCD");
      ws5.setValue(oid("tcWriteCommunityNameAlt"), "IBMNCD");
    }
  }
}
