package com.ibm.tcm.services.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.KeyedArray;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.WorkstationStandIn;

/**
 * SNMP get and set of SnmpOperation against the workstation stand-in on 127.0.0.25: values come
 * back by type, text is set, and an error status names the object in error.
 */
public class SnmpOperationTest {
  private static final String HOST = "127.0.0.25";
  private static final String SYS_DESCR = "1.3.6.1.2.1.1.1.0";
  private static final String SYS_CONTACT = "1.3.6.1.2.1.1.4.0";
  private static final String SYS_UPTIME = "1.3.6.1.2.1.1.3.0";
  /**
   * Prefix of the OIDs the tests address by suffix, as in TC + "58.0".
   */
  private static final String TC = "1.3.6.1.4.1.2.6.169.2.";
  private static WorkstationStandIn standIn;

  @BeforeClass
  public static void start() throws Exception {
    TCMStarter.tcmOverrideProperties = new Properties();
    standIn = new WorkstationStandIn(HOST, 9);
    standIn.start();
  }

  @AfterClass
  public static void stop() {
    standIn.stop();
  }

  @Test
  public void getReturnsEachValueByItsType() throws Exception {
    // Stores an InetAddress, so the get has an IP-address value to return as text.
    standIn.setValue(TC + "24.0", java.net.InetAddress.getByName("255.255.255.0"));
    KeyedArray oids = new KeyedArray();
    // MAC_ADDRESS_KEY and USER_LOGON_KEY are keys rather than OIDs. The MAC comes back as
    // lowercase colon hex and the logon time as text such as year-month-day,h:m:s.d.
    oids.put(SnmpOperation.MAC_ADDRESS_KEY, "");
    oids.put(SnmpOperation.USER_LOGON_KEY, "");
    oids.put(SYS_DESCR, "");
    oids.put(TC + "58.0", "");
    oids.put(TC + "24.0", "");
    KeyedArray values = new SnmpOperation().init("get", HOST, "public", "public", oids);
    assertEquals("02:00:7f:00:00:19", values.get(SnmpOperation.MAC_ADDRESS_KEY));
    assertTrue((String) values.get(SnmpOperation.USER_LOGON_KEY),
               ((String) values.get(SnmpOperation.USER_LOGON_KEY)).matches("\\d{4}-\\d+-\\d+,\\d+:\\d+:\\d+\\.\\d"));
    assertEquals(standIn.getValue(SYS_DESCR), values.get(SYS_DESCR));
    // An integer object comes back as an Integer, and the IP address as its dotted string.
    assertEquals(Integer.valueOf(2), values.get(TC + "58.0"));
    assertEquals("255.255.255.0", values.get(TC + "24.0"));
  }

  @Test
  public void anUptimeOfMoreThan248DaysIsReturned() throws Exception {
    // the stand-in has been up for 250 days: 2160000000 hundredths of a second
    java.lang.reflect.Field started = WorkstationStandIn.class.getDeclaredField("startTime");
    started.setAccessible(true);
    started.setLong(standIn, System.currentTimeMillis() - 21600000000L);
    KeyedArray oids = new KeyedArray();
    oids.put(SYS_UPTIME, "");
    KeyedArray values = new SnmpOperation().init("get", HOST, "public", "public", oids);
    assertTrue(String.valueOf(values.get(SYS_UPTIME)), ((Long) values.get(SYS_UPTIME)).longValue() >= 2160000000L);
  }

  @Test
  public void setStoresTextAndAnErrorNamesTheObject() throws Exception {
    SnmpOperation op = new SnmpOperation();
    KeyedArray oids = new KeyedArray();
    oids.put(SYS_CONTACT, "ops team");
    op.init("set", HOST, "public", "public", oids);
    assertEquals("ops team", standIn.getValue(SYS_CONTACT));

    oids = new KeyedArray();
    oids.put(SYS_CONTACT, "x");
    // This set mixes a writable object with the read-only sysDescr. The exception reports status 2
    // and names sysDescr, and sysContact keeps its earlier text, so no part of the failed set was
    // applied.
    oids.put(SYS_DESCR, "read-only");
    try {
      op.init("set", HOST, "public", "public", oids);
      fail("read-only object set");
    } catch (SnmpException e) {
      assertEquals(2, e.getStatus());
      assertEquals(SYS_DESCR, e.getErrorOidName());
    }
    assertEquals("ops team", standIn.getValue(SYS_CONTACT));
  }
}
