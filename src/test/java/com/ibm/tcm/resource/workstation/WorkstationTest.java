/*
 * Builds the workstation bean pages through JceImpl as a bean frame would, and sets properties on
 * the page beans. It then calls verifyBeanStates followed by setUpdatedResources, as the Save
 * button does. For a bad page, verification throws IllegalStateException naming the offending
 * text; a page that passes is written into the ResAPI. newPage serves the Create page, and
 * getResourceJar serves the Properties pages of an existing workstation.
 */
package com.ibm.tcm.resource.workstation;

import static org.junit.Assert.*;

import com.ibm.tcm.managerv2.client.ClientJarContext;
import com.ibm.tcm.managerv2.jarutils.LiveBean;
import com.ibm.tcm.managerv2.server.JceImpl;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.ResourceTestSupport;
import com.ibm.tcm.tasks.TaskManager;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The workstation Create and Properties pages: the beans of the workstation type's manifest, made
 * by the bean server as for a bean frame, then checked and saved as the frame's Save button does.
 */
public class WorkstationTest {

   private ResAPI api;
   private JceImpl server;

   @Before
   public void setUp() throws Exception {
      api = ResourceTestSupport.loadSample();
      // The TaskManager is built on api before the server starts; the instance itself is not kept.
      new TaskManager(api);
      Properties p = new Properties();
      // BasePath and PluginDirectory point the bean server at the plugins folder in the working
      // directory.
      p.setProperty("tcm.BasePath", "./");
      p.setProperty("tcm.PluginDirectory", "plugins/");
      server = new JceImpl(p, api);
   }

   /**
    * Searches every inflated bean table of the jar for the bean stored under the given class path
    * name, and returns the bean object itself or null.
    */
   private static Object bean(ClientJarContext jar, String name) {
      for (Iterator i = jar.getInflatedBeans().values().iterator(); i.hasNext();) {
         LiveBean b = (LiveBean) ((Hashtable) i.next()).get(name);
         if (b != null) return b.getBean();
      }
      return null;
   }

   private ClientJarContext newPage() throws Exception {
      // NEW_NODES gives the Create pages, and only NewWorkstation is made active for verification
      // and saving.
      ClientJarContext jar = server.getUninflatedResourceJar("WORKSTATION", Locale.US, "NEW_NODES");
      jar.setActivePages(new Vector(Arrays.asList(new String[] { "NewWorkstation" })));
      return jar;
   }

   /**
    * Passes only when verifyBeanStates throws an IllegalStateException whose message contains
    * text.
    */
   private static void refused(ClientJarContext jar, String text) {
      try {
         jar.verifyBeanStates();
         fail("must be refused: " + text);
      } catch (IllegalStateException e) {
         assertTrue(e.getMessage(), e.getMessage().contains(text));
      }
   }

   @Test
   public void addsOneWorkstationOrARange() throws Exception {
      ClientJarContext jar = newPage();
      NewWorkstation ws = (NewWorkstation) bean(jar, "com/ibm/tcm/resource/workstation/NewWorkstation.class");
      ws.setMAC_ADDRESS("00:1a:2b:3c:4d:61");
      ws.setWORKSTATION_ADDRESS("127.0.0.9");
      jar.verifyBeanStates();
      jar.setUpdatedResources();
      WorkstationResource r = (WorkstationResource) api.getResource("WORKSTATION", "00:1A:2B:3C:4D:61");
      assertEquals("127.0.0.9", r.getWorkstationAddress());

      jar = newPage();
      ws = (NewWorkstation) bean(jar, "com/ibm/tcm/resource/workstation/NewWorkstation.class");
      // Selection 1 switches the page from a single address to a range.
      ws.setSelected(1);
      ws.setStartRange("127.0.0.253");
      ws.setEndRange("127.0.1.2");
      ws.setSubnetMask("255.255.255.0");
      jar.verifyBeanStates();
      jar.setUpdatedResources();
      String[] added = { "127.0.0.253", "127.0.0.254", "127.0.1.1", "127.0.1.2" };
      for (int i = 0; i < added.length; i++)
         assertEquals(added[i], 1, api.getResources("WORKSTATION", "WORKSTATION_ADDRESS", added[i]).size());
      assertEquals(0, api.getResources("WORKSTATION", "WORKSTATION_ADDRESS", "127.0.0.255").size());
      assertEquals(3 + added.length, api.getResources("WORKSTATION").size());
   }

   @Test
   public void refusesAPageWithoutAValidAddress() throws Exception {
      ClientJarContext jar = newPage();
      NewWorkstation ws = (NewWorkstation) bean(jar, "com/ibm/tcm/resource/workstation/NewWorkstation.class");
      // A MAC of only colons is refused with a message about the address, a bad hex digit with the
      // value itself, and a reversed range with its start address.
      ws.setMAC_ADDRESS(":::::");
      refused(jar, "address");
      ws.setMAC_ADDRESS("00:1A:2B:3C:4D:5X");
      refused(jar, "00:1A:2B:3C:4D:5X");
      ws.setSelected(1);
      ws.setStartRange("127.0.0.9");
      ws.setEndRange("127.0.0.1");
      refused(jar, "127.0.0.9");
   }

   @Test
   public void propertiesPageWritesBackAddressAndMac() throws Exception {
      // EDIT_NODES on an existing resource gives the Properties pages, which are filled from that
      // resource.
      ClientJarContext jar = server.getResourceJar(Locale.US, api.getResource("WORKSTATION", "00:1A:2B:3C:4D:5E"), "EDIT_NODES");
      jar.setActivePages(new Vector(Arrays.asList(new String[] { "Workstation", "Attributes" })));
      Workstation ws = (Workstation) bean(jar, "com/ibm/tcm/resource/workstation/Workstation.class");
      assertEquals("127.0.0.1", ws.getWORKSTATION_ADDRESS());
      assertEquals("lab1", ws.getALIAS_NAME());
      ws.setMAC_ADDRESS("00:1a:2b:3c:4d:7f");
      ws.setWORKSTATION_ADDRESS("127.0.0.8");
      jar.verifyBeanStates();
      jar.setUpdatedResources();
      // Changing the MAC changes the key. The old entry disappears, the new entry keeps its alias,
      // and the Lab group's association moves to the new MAC.
      assertNull(api.getResource("WORKSTATION", "00:1A:2B:3C:4D:5E"));
      WorkstationResource r = (WorkstationResource) api.getResource("WORKSTATION", "00:1A:2B:3C:4D:7F");
      assertEquals("127.0.0.8", r.getWorkstationAddress());
      assertEquals("lab1", r.getAliasName());
      assertEquals("[00:1A:2B:3C:4D:7F]", api.getResource("WORKSTATIONGROUP", "Lab").getAssociations().toString());
   }
}
