package com.ibm.tcm.resource;

import static org.junit.Assert.*;

import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

/**
 * The migration tool's merge of a version 1 data file (test resource v1r1.xml) into ./resource.xml,
 * read back as the service reads it.
 */
public class MigrateTest {

   @Test
   public void mergesAVersion1FileIntoTheResourceFile() throws Exception {
      ResourceTestSupport.loadSample();
      File v1 = ResourceTestSupport.copySample("v1r1.xml", "data/v1r1.xml");
      assertTrue(new Migrate(null).migrate(v1, new File("resource.xml")));

      ResAPI api = new ResAPI(e -> { });
      api.load();
      // named by the MAC address at the end of its V1 name, upper case
      WorkstationResource ws = (WorkstationResource) api.getResource("WORKSTATION", "00:1A:2B:3C:4D:70");
      assertEquals("127.0.0.20", ws.getWorkstationAddress());
      assertEquals("00:1A:2B:3C:4D:70", ws.getMacAddress());
      // the same MAC address as a workstation of resource.xml: the migrated one replaces it
      ws = (WorkstationResource) api.getResource("WORKSTATION", "00:1A:2B:3C:4D:5E");
      assertEquals("127.0.0.22", ws.getWorkstationAddress());
      // a void MAC address gets a temporary name; the group keeps it as a member
      Vector members = api.getResource("WORKSTATIONGROUP", "Accounting").getAssociations();
      assertEquals(2, members.size());
      assertEquals("00:1A:2B:3C:4D:70", members.get(0));
      String temp = (String) members.get(1);
      assertTrue(temp, temp.startsWith("temp_"));
      assertEquals("127.0.0.21", ((WorkstationResource) api.getResource("WORKSTATION", temp)).getWorkstationAddress());
      // what resource.xml held stays
      assertNotNull(api.getResource("USER", "jdoe"));
      assertEquals("[jdoe]", api.getResource("USERGROUP", "Staff").getAssociations().toString());
      assertEquals("[00:1A:2B:3C:4D:5E]", api.getResource("WORKSTATIONGROUP", "Lab").getAssociations().toString());
      assertEquals(4, api.getResources("WORKSTATION").size());
   }
}
