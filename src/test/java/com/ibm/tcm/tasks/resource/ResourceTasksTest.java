/*
 * Checks change, list and delete commands on users that each test creates and removes itself. A
 * workstation is built directly and added to the shared resource store once, so "all" in
 * changeworkstation reaches it without a create command. Each rejected command is checked to leave
 * the stored value as it was.
 */
package com.ibm.tcm.tasks.resource;

import static com.ibm.tcm.tasks.UserTaskTestSupport.cli;
import static com.ibm.tcm.tasks.UserTaskTestSupport.resources;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.UserTaskTestSupport;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Change, list and delete resources; the option checks of "changeworkstation". */
public class ResourceTasksTest {
   private static WorkstationResource ws;

   @BeforeClass
   public static void start() throws Exception {
      UserTaskTestSupport.start();
      Hashtable attributes = new Hashtable();
      attributes.put("WORKSTATION_ADDRESS", "127.0.7.7");
      ws = new WorkstationResource("00:07:07:07:07:07", attributes);
      // The store is shared with other test classes that run in the same environment, so "all" can
      // reach other workstations too.
      resources().addResource(ws);
   }

   @Test
   public void changesListsAndDeletesUsers() {
      cli("createuser u7rex");
      cli("changeuser u7rex username=Rex description=Night");
      assertEquals("Night", resources().getResource("USER", "u7rex").getAttribute("DESCRIPTION"));

      String log = cli("listuser u7rex field:10=username field:12=description");
      // The field:width options set the column widths of the listing; these two lines check the
      // header and the row.
      assertTrue(log, log.contains("   USERNAME     DESCRIPTION"));
      assertTrue(log, log.contains("   Rex          Night"));
      assertTrue(log, log.contains("1 of 1 USER LISTED"));
      log = cli("listuser u7rex field=shoesize");
      // An unknown field name is reported, not ignored.
      assertTrue(log, log.contains("shoesize is not a field of user."));

      log = cli("deleteuser u7rex");
      assertTrue(log, log.contains("1 of 1 USER DELETED"));
      assertFalse(resources().resourceExists("USER", "u7rex"));
   }

   @Test
   public void reportsAnUnknownAttributeBeforeAKnownOne() {
      cli("createuser u7ann");
      cli("changeuser u7ann description=Day");
      // One unknown parameter rejects the whole command, so the valid description after it is not
      // applied either.
      String log = cli("changeuser u7ann shoesize=9 description=Night");
      assertTrue(log, log.contains("Unknown parameter: shoesize."));
      // Still the value set before the rejected command.
      assertEquals("Day", resources().getResource("USER", "u7ann").getAttribute("DESCRIPTION"));
      cli("deleteuser u7ann");
   }

   @Test
   public void changesTheCommunityNamesOfAWorkstation() {
      cli("changeworkstation all readcommunity=u7read");
      assertEquals("u7read", ws.getAttribute("READ_COMMUNITY"));

      // Both faults are reported from one command, not just the first.
      String log = cli("changeworkstation all writecommunity=toolongvalue username=x");
      assertTrue(log, log.contains("The value of toolongvalue is too long."));
      assertTrue(log, log.contains("Unknown parameter: username."));
      // Without type, changeresource does not know what kind of resource to change, so it changes
      // nothing.
      log = cli("changeresource all readcommunity=x");
      assertTrue(log, log.contains("Parameter type is missing."));
      // Shows that neither rejected command touched the community set at the start.
      assertEquals("u7read", ws.getAttribute("READ_COMMUNITY"));
   }
}
