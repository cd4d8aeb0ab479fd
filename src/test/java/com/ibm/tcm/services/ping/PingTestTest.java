package com.ibm.tcm.services.ping;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.TCMStarter;

import java.util.Properties;

import org.junit.Test;

/**
 * The reachability test as the refresh and wake-on-LAN tasks use it: runs the run folder's
 * lib/ping (working directory = a copy of run/) with the timeout setting.
 */
public class PingTestTest {
  @Test
  public void loopbackAnswersAndUnknownHostDoesNot() {
    Properties p = new Properties();
    p.setProperty("tcm.LinuxPingTimeout", "1");
    TCMStarter.tcmOverrideProperties = p;
    assertTrue(new PingTest().pingTest("127.0.0.1"));
    assertFalse(new PingTest().pingTest("no-such-host.invalid"));
  }
}
