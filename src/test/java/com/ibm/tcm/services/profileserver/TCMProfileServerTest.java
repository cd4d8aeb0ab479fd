/*
 * Starts one TCMProfileServer for the whole class and drives it over plain TCP sockets with
 * one-line requests. Each test checks the reply lines and what the request changed in the shared
 * ResAPI store or in ProfileComponentManager. startServer has to run first: it loads
 * tcm.properties, picks a free port, installs the properties as overrides and sets up the loggers,
 * the component manager and a fresh resource store before initialize starts the server. Every
 * request goes through request, which retries until the server listens. All tests share the server
 * and the store, so each test uses its own IP and MAC values.
 */
package com.ibm.tcm.services.profileserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The profile server on a free port with a single worker thread, set up as the service sets it
 * up (profiles of ./profiles, resources of a new resource file), answering the one-line requests
 * of workstations.
 */
public class TCMProfileServerTest {
  /**
   * Port that was free at startup; request connects to it on 127.0.0.1.
   */
  private static int port;
  /**
   * Store the server adds workstations and users to; the tests read it back to see what a request
   * created.
   */
  private static ResAPI resources;

  @BeforeClass
  public static void startServer() throws Exception {
    Properties props = new Properties();
    props.load(new FileInputStream("tcm.properties"));
    // Binding port 0 lets the system pick a free port, and closing the socket at once hands that
    // port number to the server.
    ServerSocket free = new ServerSocket(0);
    port = free.getLocalPort();
    free.close();
    props.setProperty("tcm.ProfileServerPort", Integer.toString(port));
    // With one worker thread, consecutive requests go through the same worker, which the first
    // test's second request relies on.
    props.setProperty("tcm.ProfileServerMinThreads", "1");
    TCMStarter.tcmOverrideProperties = props;
    TCMStarter.tcmConfigProperties = new Properties();
    TCMLogger.initLoggers(props);
    new ProfileComponentManager();
    // createTempFile only reserves a unique name; deleting the file gives ResAPI a path with no
    // file behind it yet.
    File store = File.createTempFile("resource", ".xml");
    store.delete();
    // The listener ignores every change event.
    resources = new ResAPI(e -> { }, store.getPath());
    resources.load();
    new TCMProfileServer().initialize(props, false);
  }

  /**
   * Sends one line and collects every reply line until the server closes the connection, so the
   * reply is complete only when the server hangs up. A refused connection means the server is not
   * listening yet: the method sleeps 100 ms and tries again, and the 52nd refusal (i = 51) is
   * rethrown, after about 5 s of waiting.
   */
  private static List<String> request(String line) throws Exception {
    List<String> reply = new ArrayList<String>();
    for (int i = 0; ; i++) {
      try (Socket s = new Socket("127.0.0.1", port)) {
        // A 10 s read timeout makes a silent server fail the test instead of hanging it.
        s.setSoTimeout(10000);
        // Autoflush makes println send the line at once.
        new PrintWriter(s.getOutputStream(), true).println(line);
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
        for (String l = in.readLine(); l != null; l = in.readLine()) {
          reply.add(l);
        }
        return reply;
      } catch (java.net.ConnectException e) {
        if (i > 50) throw e;
        Thread.sleep(100);
      }
    }
  }

  @Test
  public void workstationRequestsAddTheWorkstationAndGetItsDefaultProfile() throws Exception {
    List<String> reply = request("PROFILEREQUEST:?VERSION?1.00?IP?127.0.0.31?MAC?00:11:22:33:44:31?VRMS?V3R2M0S0");
    // The first reply line is the count of the lines that follow: 2 here, the error code line and
    // the profiles line, which ends in a space.
    assertEquals("[2, ERROR_CODE=0000, PROFILES=network/Standard.ZIP ]", reply.toString());
    // Workstations are keyed by MAC address.
    WorkstationResource ws = (WorkstationResource) resources.getResource("WORKSTATION", "00:11:22:33:44:31");
    assertNotNull("workstation not added", ws);
    assertEquals("127.0.0.31", ws.getWorkstationAddress());
    // the single worker takes the next request too, from the same workstation at a new address
    reply = request("PROFILEREQUEST:?VERSION?1.00?IP?127.0.0.32?MAC?00:11:22:33:44:31?VRMS?V3R2M0S0");
    // Only the error code is checked; the second request updates the address of the same resource
    // instead of adding a new one.
    assertEquals("ERROR_CODE=0000", reply.get(1));
    assertEquals("127.0.0.32", ws.getWorkstationAddress());
  }

  @Test
  public void userRequestAddsTheUser() throws Exception {
    List<String> reply = request("PROFILEREQUEST:?VERSION?1.00?IP?127.0.0.33?MAC?00:11:22:33:44:33?VRMS?V3R2M0S0?USER?alice");
    assertEquals("ERROR_CODE=0000", reply.get(1));
    assertNotNull("user not added", resources.getResource("USER", "alice"));
  }

  @Test
  public void changedAndDeletedComponentsAreRefreshedAndRemoved() throws Exception {
    File extra = new File("profiles/network/Extra.ZIP");
    Files.copy(new File("profiles/network/Standard.ZIP").toPath(), extra.toPath());
    ProfileComponentManager components = ProfileComponentManager.getProfileComponentManager();
    assertNull(components.getComponent("network", "Extra"));
    // Extra.ZIP was copied into place behind the manager's back, so only this request makes the
    // server register it. The reply count 1 means the error code is the only line.
    assertEquals("[1, ERROR_CODE=0000]", request("CHANGEDPROFILECOMPONENT:?VERSION?1.00?URL?network/Extra.ZIP").toString());
    assertNotNull(components.getComponent("network", "Extra"));
    assertEquals("[1, ERROR_CODE=0000]", request("DELETEPROFILECOMPONENT:?VERSION?1.00?URL?network/Extra.ZIP").toString());
    assertFalse(extra.exists());
    assertNull(components.getComponent("network", "Extra"));
    // nothing outside the profiles folder is deleted
    request("DELETEPROFILECOMPONENT:?VERSION?1.00?URL?../tcm.properties");
    assertTrue(new File("tcm.properties").exists());
  }

  @Test
  public void badRequestsGetTheirErrorCode() throws Exception {
    // Version 2.00 is refused with code 1001 in a three-line reply that includes an error message,
    // and no workstation is added.
    List<String> reply = request("PROFILEREQUEST:?VERSION?2.00?IP?127.0.0.34?MAC?00:11:22:33:44:34?VRMS?V3R2M0S0");
    assertEquals("2", reply.get(0));
    assertEquals("ERROR_CODE=1001", reply.get(1));
    assertTrue(reply.get(2).startsWith("ERROR_MSG="));
    assertNull(resources.getResource("WORKSTATION", "00:11:22:33:44:34"));
    // A request without the MAC and VRMS fields gets the same code.
    assertEquals("ERROR_CODE=1001", request("PROFILEREQUEST:?VERSION?1.00?IP?127.0.0.35").get(1));
  }
}
