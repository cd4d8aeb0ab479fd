/*
 * Drives ResourceManager.getRes with each key form the command line accepts, and compares the
 * returned identifiers, sorted through a TreeSet, with the sample resources. setUp loads those
 * resources fresh before every test, so edits such as defaultWorkstation or defaultUser last only
 * for one test. A refused selection surfaces as a TCMCLIException whose message must contain a
 * given fragment. getIpRange, validMac and getNameTypes are checked directly for the address rules
 * the selection rests on.
 */
package com.ibm.tcm.resource;

import static org.junit.Assert.*;

import com.ibm.tcm.commandline.Log;
import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.managerv2.resource.Resource;

import java.io.File;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

/**
 * Resource selection of the command line (ResourceManager.getRes) over the sample resources, and
 * the address, MAC and range rules it rests on.
 */
public class ResourceManagerTest {

   private ResourceManager rm;
   /**
    * Receives each message passed to logError by the logger installed in setUp, one per line.
    */
   private StringBuffer errors = new StringBuffer();

   @Before
   public void setUp() throws Exception {
      rm = new ResourceManager(ResourceTestSupport.loadSample());
      // This Log discards normal output so runs stay quiet, while error text still lands in
      // errors.
      rm.setLogger(new Log() {
         public void log(String msg) { }
         public void log(String msg, boolean pause) { }
         public void logError(String msg) { errors.append(msg).append('\n'); }
      });
   }

   /**
    * Collects the identifiers in a TreeSet so that comparisons such as "[a, b]" do not depend on
    * the order getRes returns them in; a repeated identifier collapses into one entry.
    */
   private String select(String type, String key) throws TCMCLIException {
      TreeSet ids = new TreeSet();
      Resource[] res = rm.getRes(type, key, null, false);
      for (int i = 0; i < res.length; i++) ids.add(res[i].getIdentifier());
      return ids.toString();
   }

   @Test
   public void selectsWorkstationsAsTheCommandLineNamesThem() throws Exception {
      // These are the two sample workstations: one identified by its MAC and one by the identifier
      // temp_1.
      String both = "[00:1A:2B:3C:4D:5E, temp_1]";
      assertEquals(both, select("WORKSTATION", "all"));
      assertEquals("[]", select("WORKSTATION", "none"));
      // An address and a lower-case MAC both resolve to the workstation whose identifier is the
      // upper-case MAC.
      assertEquals("[00:1A:2B:3C:4D:5E]", select("WORKSTATION", "127.0.0.1"));
      assertEquals("[00:1A:2B:3C:4D:5E]", select("WORKSTATION", "00:1a:2b:3c:4d:5e"));
      assertEquals("[temp_1]", select("WORKSTATION", "alias:front desk"));
      assertEquals("[00:1A:2B:3C:4D:5E]", select("WORKSTATION", "group:Lab"));
      assertEquals(both, select("WORKSTATION", "filter:AllWorkstations"));
      assertEquals(both, select("WORKSTATION", "range:127.0.0.1-127.0.0.9"));
      // The list file goes into rm.scriptsPath, where list: looks it up. Each line is a key of its
      // own, here an address and an alias, and together they pick both workstations.
      PrintWriter w = new PrintWriter(new File(rm.scriptsPath, "two.txt"));
      w.println("127.0.0.2");
      w.println("alias:lab1");
      w.close();
      assertEquals(both, select("WORKSTATION", "list:two.txt"));
      // defaultworkstation resolves through the defaultWorkstation field, which itself holds a key
      // such as alias:lab1.
      rm.defaultWorkstation = "alias:lab1";
      assertEquals("[00:1A:2B:3C:4D:5E]", select("WORKSTATION", "defaultworkstation"));
   }

   @Test
   public void selectsUsersAndGroups() throws Exception {
      assertEquals("[asmith, jdoe]", select("USER", "all"));
      assertEquals("[jdoe]", select("USER", "group:Staff"));
      assertEquals("[asmith, jdoe]", select("USER", "filter:AllUsers"));
      rm.defaultUser = "asmith";
      assertEquals("[asmith]", select("USER", "defaultuser"));
      assertEquals("[Lab, Linux]", select("WORKSTATIONGROUP", "all"));
      assertEquals("[Staff]", select("USERGROUP", "Staff"));
   }

   @Test
   public void refusesWhatCannotBeSelected() throws Exception {
      String[][] bad = {
         { "WORKSTATION", "nosuch", "no workstation resources found" },
         { "WORKSTATION", "filter:nope", "nope" },
         { "WORKSTATION", "range:127.0.0.9-127.0.0.1", "starting ip address larger" },
         { "WORKSTATION", "range:127.0.0.1", "'-' not found" },
         { "WORKSTATION", "range:10.0.0.1-10.0.64.1", "8192" },
         { "USER", "range:127.0.0.1-127.0.0.2", "only valid for workstation" },
         { "USER", "defaultworkstation", "not a valid value for user" },
         { "WORKSTATION", "alias:", "alias keyword" },
      };
      for (int i = 0; i < bad.length; i++) {
         try {
            select(bad[i][0], bad[i][1]);
            fail(bad[i][1] + " must be refused");
         } catch (TCMCLIException e) {
            // The key is put into the assertion text so that a failing row can be identified.
            assertTrue(bad[i][1] + ": " + e.getMessage(), e.getMessage().contains(bad[i][2]));
         }
      }
   }

   @Test
   public void rangeLeavesOutNetworkAndBroadcastAddresses() throws Exception {
      assertEquals("[10.0.0.254, 10.0.1.1, 10.0.1.2]",
         Arrays.asList(rm.getIpRange("range:10.0.0.254-10.0.1.2")).toString());
      assertEquals("[10.0.0.255, 10.0.1.0, 10.0.1.1]",
         Arrays.asList(rm.getIpRange("range:10.0.0.255-10.0.1.1(255.255.0.0)")).toString());
   }

   @Test
   public void macAndAddressRules() throws Exception {
      // validMac accepts mixed case but needs six colon-separated hex pairs, so five pairs, dashes
      // or a G each fail.
      assertTrue(rm.validMac("00:1a:2B:3c:4D:5e"));
      assertFalse(rm.validMac("00:1A:2B:3C:4D"));
      assertFalse(rm.validMac("00-1A-2B-3C-4D-5E"));
      assertFalse(rm.validMac("00:1A:2B:3C:4D:5G"));
      // The first key of getNameTypes classifies the text. Four valid octets make an address. A
      // leading 0 octet, an octet over 255 or only three parts give invalid-ip. Six hex pairs make
      // a MAC, an alias: prefix makes an alias, and other text makes a hostname.
      assertEquals("WORKSTATION_ADDRESS", rm.getNameTypes("10.0.0.5").getKey(0));
      assertEquals("invalid-ip", rm.getNameTypes("0.1.2.3").getKey(0));
      assertEquals("invalid-ip", rm.getNameTypes("10.0.0.256").getKey(0));
      assertEquals("invalid-ip", rm.getNameTypes("10.0.0").getKey(0));
      assertEquals("MAC_ADDRESS", rm.getNameTypes("00:1A:2B:3C:4D:5E").getKey(0));
      assertEquals("ALIAS_NAME", rm.getNameTypes("alias:x").getKey(0));
      assertEquals("HOSTNAME", rm.getNameTypes("host1").getKey(0));
   }
}
