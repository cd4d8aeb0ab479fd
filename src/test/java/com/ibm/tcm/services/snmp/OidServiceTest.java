/*
 * Checks how OidService turns object names into OIDs, and the type, range, access, enumeration and
 * tree queries of the MIBValidation it exposes, against the MIB files it loads. load builds one
 * OidService before reading getMIBValidation, and all tests share the two. The expected OIDs are
 * fixed numbers that other code compares against.
 */
package com.ibm.tcm.services.snmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Object names to OIDs and the type checks of the settings editor and the set-attributes task,
 * from the MIB files that OidService loads (bundle services.snmp.mibs.mibValidation).
 */
public class OidServiceTest {
  private static OidService oids;
  private static MIBValidation mib;

  @BeforeClass
  public static void load() {
    // OidService is created first, since it loads the MIB files that getMIBValidation answers
    // from.
    oids = new OidService();
    mib = OidService.getMIBValidation();
  }

  @Test
  public void namesBecomeTheOidsTheCodePinsByNumber() {
    // Names map to instance OIDs ending in .0. An unknown name becomes the string
    // ERROR:INVALID_OID_NAME, an OID already in dotted form comes back unchanged, and
    // ncSysMacAddress maps to the MAC_ADDRESS_KEY constant.
    String[] in = { "sysDescr", "ncSysMacAddress", "tcMacAddress", "tcVitalState", "tcProfileMode",
                    "noSuchObject", "1.3.6.1.2.1.1.5.0" };
    String[] out = { "1.3.6.1.2.1.1.1.0", SnmpOperation.MAC_ADDRESS_KEY, "1.3.6.1.4.1.2.6.169.2.74.0",
                     "1.3.6.1.4.1.2.6.169.2.75.0", "1.3.6.1.4.1.2.6.169.2.120.0",
                     "ERROR:INVALID_OID_NAME", "1.3.6.1.2.1.1.5.0" };
    assertArrayEquals(out, oids.processOids(in));
    // OISymbolicToDottedDecimal returns the object OID without the .0 instance suffix, and getName
    // maps such an OID back to its name.
    assertEquals("1.3.6.1.2.1.2.2.1.6", mib.OISymbolicToDottedDecimal("ifPhysAddress"));
    assertEquals("tcCurrentBootSource", mib.getName("1.3.6.1.4.1.2.6.169.2.85"));
  }

  @Test
  public void typesRangesAndAccessComeFromTheMib() {
    assertEquals("DisplayString", mib.getObjectType("sysLocation"));
    assertEquals(255, mib.getMaxLength("sysLocation"));
    assertEquals("Integer", mib.getObjectType("tcBootMode"));
    // tcBootMode is an Integer ranging from -1 to 1; it has no enumeration, so getValidValues
    // returns null for it.
    assertEquals(-1, mib.getMinValue("tcBootMode"));
    assertEquals(1, mib.getMaxValue("tcBootMode"));
    assertEquals("IPAddress", mib.getObjectType("tcSubnetMask"));
    assertEquals("OctetString", mib.getObjectType("ifPhysAddress"));   // through the PhysAddress type
    assertEquals("Invalid", mib.getObjectType("noSuchObject"));
    assertEquals("read-write", mib.getAccess("tcAliasName"));
    assertEquals("read-only", mib.getAccess("sysDescr"));

    assertEquals("Enumeration", mib.getObjectType("ifType"));
    // Enumeration values are a TreeMap from Integer number to label.
    TreeMap values = mib.getValidValues("ifType");
    assertEquals("ethernet-csmacd", values.get(Integer.valueOf(6)));
    // getEnumerationIndex returns the number of a label, or -1 for a label the type lacks.
    assertEquals(24, oids.getEnumerationIndex("ifType", "softwareLoopback"));
    assertEquals(-1, oids.getEnumerationIndex("ifType", "token"));
    assertEquals(null, mib.getValidValues("tcBootMode"));
  }

  @Test
  public void browseTreeListsTheRootsChildren() {
    // The RFC1213-MIB root lists only the system group, and getChildrenNames returns its children
    // in MIB order. A group such as system has no object of its own, while a leaf such as sysName
    // does.
    assertArrayEquals(new String[] { "system" }, oids.getRootObjects("RFC1213-MIB"));
    assertEquals(Arrays.asList("sysDescr", "sysObjectID", "sysUpTime", "sysContact", "sysName",
                               "sysLocation", "sysServices"), Arrays.asList(mib.getChildrenNames("system")));
    assertTrue(mib.hasCorrespondingObject("sysName"));
    assertTrue(!mib.hasCorrespondingObject("system"));
    assertTrue(oids.isExcludeObject("THINCLIENT-MIB", "tcVitalState"));
  }
}
