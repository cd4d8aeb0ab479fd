package com.ibm.tcm.services.wakeonlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.net.InetAddress;

import org.junit.Test;

import standin.WorkstationStandIn;

/**
 * Waking a workstation (the stand-in on 127.0.0.24, which counts the magic packets for its MAC
 * address on port 4444) as WakeOnLanChild does it.
 */
public class WakeOnLanTest {

  @Test
  public void magicPacketWakesTheWorkstation() throws Exception {
    WorkstationStandIn standIn = new WorkstationStandIn("127.0.0.24", 9);
    standIn.start();
    try {
      String mac = standIn.getMacAddress();
      new WakeOnLan(InetAddress.getByName("127.0.0.24"), 4444, mac, Runtime.getRuntime())
          .wakeUp("127.0.0.24", mac);
      for (int i = 0; i < 50 && standIn.getWakeUpCount() == 0; i++) Thread.sleep(20);
      assertEquals(1, standIn.getWakeUpCount());

      // a packet for another MAC address wakes nobody
      new WakeOnLan(InetAddress.getByName("127.0.0.24"), 4444, "00:11:22:33:44:55", Runtime.getRuntime())
          .wakeUp("127.0.0.24", "00:11:22:33:44:55");
      // A fixed 200 ms wait gives a wrongly addressed packet time to arrive before the test checks
      // that the count stayed at 1.
      Thread.sleep(200);
      assertEquals(1, standIn.getWakeUpCount());
    } finally {
      standIn.stop();
    }
  }

  @Test
  public void macAddressIsReadFromDottedHexAndWrittenWithColons() {
    // A group may be one or two hex digits in either case; one digit is padded with a zero and the
    // output is uppercase. Five or seven groups, a non-hex group or a three-digit group each throw
    // NumberFormatException with a non-empty message.
    assertEquals("00:06:29:AB:CD:EF", new MacAddress("0.6.29.ab.cd.ef").toString());
    assertEquals((byte) 0xEF, new MacAddress("00.06.29.AB.CD.EF").getBytes()[5]);
    String[] bad = { "00.06.29.AB.CD", "00.06.29.AB.CD.EF.01", "00.06.29.AB.CD.XY", "000.06.29.AB.CD.EF" };
    for (String s : bad) {
      try {
        new MacAddress(s);
        fail("accepted " + s);
      } catch (NumberFormatException expected) {
        assertFalse(expected.getMessage().isEmpty());
      }
    }
  }
}
