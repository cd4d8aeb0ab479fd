package com.ibm.tcm.tasks.manageoids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskManager;
import com.ibm.tcm.tasks.TaskParent;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.WorkstationStandIn;

/**
 * The SNMP get/set engine of the device tasks (ManageOids -> SnmpOperation -> SNMPv1) against the
 * workstation stand-in on 127.0.0.23: status refresh (task 53), community fallback, timeout.
 */
public class ManageOidsTest {
  /**
   * Prefix for the agent's enterprise objects; a test appends an index and ".0", for example TC +
   * "95.0" for the object read into the alias name.
   */
  private static final String TC = "1.3.6.1.4.1.2.6.169.2.";
  private static final String SYS_LOCATION = "1.3.6.1.2.1.1.6.0";
  private static WorkstationStandIn standIn;
  /**
   * Set only by the proxy in run; it is reset to null at the start of each run.
   */
  private Vector errors;

  @BeforeClass
  public static void start() throws Exception {
    Properties p = new Properties();
    // Installed as TCMStarter.tcmOverrideProperties before the resource store and task manager are
    // built, so any of them that reads override properties sees it.
    p.setProperty("tcm.SNMPOIDTimeout", "300");
    TCMStarter.tcmOverrideProperties = p;
    // createTempFile followed by delete leaves a unique path with no file on it when ResAPI loads
    // it.
    File store = File.createTempFile("resource", ".xml");
    store.delete();
    ResAPI resources = new ResAPI(e -> { }, store.getPath());
    resources.load();
    // Only the construction matters here; the instance is not kept.
    new TaskManager(resources);
    standIn = new WorkstationStandIn("127.0.0.23", 9);
    standIn.start();
  }

  @AfterClass
  public static void stop() {
    standIn.stop();
  }

  /**
   * Undoes setSilent(true) from the timeout test and restores both objects, whatever the previous
   * test changed.
   */
  @Before
  public void reset() {
    standIn.setSilent(false);
    standIn.setValue(TC + "56.0", "public");
    standIn.setValue(TC + "59.0", "public");
  }

  /**
   * Read and write communities both take read, and both alternates take altRead, so a get and a
   * set try the same two names in the same order. The MAC address given here is not the agent's,
   * so the refresh test can see it being overwritten.
   */
  private WorkstationResource workstation(String read, String altRead) {
    Hashtable h = new Hashtable();
    h.put("WORKSTATION_ADDRESS", "127.0.0.23");
    WorkstationResource w = new WorkstationResource("02:00:7F:00:00:17", h);
    w.setReadCommunityName(read);
    w.setReadAltCommunityName(altRead);
    w.setWriteCommunityName(read);
    w.setWriteAltCommunityName(altRead);
    return w;
  }

  /** runs ManageOids as a task parent's thread does and returns the error list it reports */
  private Vector run(WorkstationResource w, KeyedArray data) {
    errors = null;
    TaskParent parent = (TaskParent) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { TaskParent.class }, (proxy, m, args) -> {
          // The error list is the second argument of taskErrors; its first entry is "true" or
          // "false".
          if (m.getName().equals("taskErrors")) errors = (Vector) args[1];
          return null;
        });
    new ManageOids().init(w, data, parent);
    return errors;
  }

  /**
   * Entries are either plain String keys or Object[] whose first element is the key. For example
   * ["true", ["snmpTimeout", x]] gives ["true", "snmpTimeout"], with the success flag kept in
   * first place.
   */
  private static List<String> keys(Vector v) {
    List<String> k = new ArrayList<String>();
    for (Object o : v) k.add(o instanceof Object[] ? (String) ((Object[]) o)[0] : (String) o);
    return k;
  }

  @Test
  public void refreshReadsTheStatusObjectsIntoTheWorkstation() {
    standIn.setValue(SYS_LOCATION, "room 7");
    standIn.setValue(TC + "95.0", "front desk");
    WorkstationResource w = workstation("public", "public");
    KeyedArray data = new KeyedArray();
    data.put("refresh", "true");
    assertEquals("true", run(w, data).get(0));
    assertEquals("room 7", w.getSystemLocation());
    assertEquals("front desk", w.getAliasName());
    // Equal only if refresh replaced the MAC address given in workstation with the one the agent
    // reports.
    assertEquals(standIn.getMacAddress(), w.getMacAddress());
    assertEquals(6, w.getModel());        // a Linux workstation of no named model
  }

  @Test
  public void noAnswerEndsInTheTimeoutMessages() {
    // The agent now ignores requests, so every get runs into tcm.SNMPOIDTimeout.
    standIn.setSilent(true);
    KeyedArray data = new KeyedArray();
    data.put("refresh", "true");
    Vector e = run(workstation("public", "public"), data);
    assertEquals("false", e.get(0));
    assertTrue(keys(e).toString(), keys(e).contains("snmpTimeout"));
  }

  @Test
  public void rejectedCommunityFallsBackToTheNextSet() {
    KeyedArray oids = new KeyedArray();
    oids.put(SYS_LOCATION, "lab 3");
    KeyedArray data = new KeyedArray();
    data.put("oidaction", "set");
    data.put("oids", oids);
    // The first community is rejected and the alternate is accepted. The task succeeds, but its
    // second entry records the rejected community.
    Vector e = run(workstation("wrong", "public"), data);
    assertEquals("true", e.get(0));
    assertEquals(keys(e).toString(), "authorization.readWrite.Error", keys(e).get(1));
    assertEquals("lab 3", standIn.getValue(SYS_LOCATION));

    // The oids array is changed and data reused; both communities are now rejected, so the value
    // from the first half must stay.
    oids.put(SYS_LOCATION, "lab 4");
    e = run(workstation("wrong", "wrong too"), data);
    assertEquals("false", e.get(0));
    assertTrue(keys(e).contains("trouleshootingHint"));
    assertEquals("lab 3", standIn.getValue(SYS_LOCATION));
  }

  @Test
  public void rebootSetsTheVitalState() {
    KeyedArray data = new KeyedArray();
    data.put("reboot", "true");
    WorkstationResource w = workstation("public", "public");
    w.setRelease(6);
    assertEquals("true", run(w, data).get(0));
    // getValue returns the typed value that the set stored, so the comparison is against an
    // Integer, not the string "5".
    assertEquals(Integer.valueOf(5), standIn.getValue(TC + "75.0"));
  }
}
