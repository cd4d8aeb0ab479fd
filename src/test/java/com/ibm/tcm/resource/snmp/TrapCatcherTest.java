package com.ibm.tcm.resource.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.workstation.ColdstartTrapHandler;
import com.ibm.tcm.resource.workstation.LoginTrapHandler;
import com.ibm.tcm.resource.workstation.LogoutTrapHandler;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.io.File;
import java.net.DatagramSocket;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.WorkstationStandIn;

/**
 * Traps sent by the workstation stand-in on 127.0.0.22 are caught by TrapCatcher on a free port
 * and handed to the trap handlers, which create and update the workstation resource.
 */
public class TrapCatcherTest {
  /**
   * This is the common prefix of the object identifiers whose values the tests set on the
   * workstation before traps are sent.
   */
  private static final String TC = "1.3.6.1.4.1.2.6.169.2.";
  private static WorkstationStandIn workstation;
  private static int port;
  private static final LinkedBlockingQueue<TrapData> traps = new LinkedBlockingQueue<TrapData>();

  @BeforeClass
  public static void start() throws Exception {
    TCMStarter.tcmOverrideProperties = new Properties();
    // Binding port 0 gets a free port from the system; the socket is then closed so that
    // TrapCatcher can bind the same port.
    DatagramSocket free = new DatagramSocket(0);
    port = free.getLocalPort();
    free.close();
    // run() is called on this thread and the test continues afterwards, so it returns once it is
    // listening; each caught trap goes to traps.add.
    new TrapCatcher(port, traps::add).run();
    workstation = new WorkstationStandIn("127.0.0.22", port);
    workstation.start();
  }

  @AfterClass
  public static void stop() {
    workstation.stop();
  }

  /**
   * Fails the test when no trap arrives within five seconds, instead of blocking forever.
   */
  private static TrapData next() throws InterruptedException {
    TrapData t = traps.poll(5, TimeUnit.SECONDS);
    assertNotNull("no trap caught", t);
    return t;
  }

  @Test
  public void coldStartCreatesWorkstationAndLoginLogoutSetItsUser() throws Exception {
    // The temporary file is deleted so that ResAPI starts from a store that does not yet exist.
    File store = File.createTempFile("resource", ".xml");
    store.delete();
    ResAPI resources = new ResAPI(e -> { }, store.getPath());
    resources.load();
    workstation.setValue(TC + "100.0", Integer.valueOf(2));   // configuration mode
    workstation.setValue(TC + "112.0", Integer.valueOf(0));   // current configuration mode

    workstation.sendTrap("coldstart");
    TrapData cold = next();
    assertEquals(0, cold.genericType);
    assertEquals("127.0.0.22", cold.ipAddress);
    assertEquals("2", cold.productModel);
    new ColdstartTrapHandler().handleTrap(cold, resources);
    // Workstations are keyed by MAC, so the created resource is looked up by the MAC the
    // workstation reports.
    String mac = workstation.getMacAddress();
    WorkstationResource w = (WorkstationResource) resources.getResource("WORKSTATION", mac);
    assertNotNull("workstation not created", w);
    assertEquals("127.0.0.22", w.getWorkstationAddress());
    assertEquals("ws22", w.getWorkstationName());
    assertEquals(2, w.getConfigurationMode());
    assertEquals(0, w.getCurrentConfigurationMode());

    workstation.sendTrap("login", "alice");
    TrapData login = next();
    // A login arrives as an enterprise-specific trap, generic type 6, with specific type 1.
    assertEquals(6, login.genericType);
    assertEquals(1, login.specificType);
    new LoginTrapHandler().handleTrap(login, resources);
    assertEquals("alice", w.getCurrentUserId());

    workstation.sendTrap("logout");
    new LogoutTrapHandler().handleTrap(next(), resources);
    assertEquals("<unknown>", w.getCurrentUserId());   // the placeholder of "nobody"
  }

  @Test
  public void coldStartOrLoginWithoutMacLeavesTheUserOfTheWorkstationBefore() throws Exception {
    File store = File.createTempFile("resource", ".xml");
    store.delete();
    ResAPI resources = new ResAPI(e -> { }, store.getPath());
    resources.load();
    ColdstartTrapHandler coldstart = new ColdstartTrapHandler();   // the service has one for all
    workstation.sendTrap("coldstart");
    coldstart.handleTrap(next(), resources);
    LoginTrapHandler login = new LoginTrapHandler();
    workstation.sendTrap("login", "bob");
    login.handleTrap(next(), resources);

    WorkstationStandIn noMac = new WorkstationStandIn("127.0.0.27", port);
    noMac.setValue(WorkstationStandIn.TC_MAC_ADDRESS, "");
    noMac.setValue(WorkstationStandIn.IF_PHYS_ADDRESS, "");
    noMac.sendTrap("coldstart");
    TrapData cold = next();
    assertEquals("", cold.macAddress);
    coldstart.handleTrap(cold, resources);
    noMac.sendTrap("login", "eve");
    login.handleTrap(next(), resources);
    WorkstationResource w = (WorkstationResource) resources.getResource("WORKSTATION", workstation.getMacAddress());
    assertEquals("bob", w.getCurrentUserId());
  }
}
