/*
 * Runs group commands through the shared CLI and checks the group associations and attributes kept
 * in the task manager's ResAPI. start() starts the service once and creates the two users u7gus
 * and u7gil that the membership test adds, removes and deletes.
 */
package com.ibm.tcm.tasks.group;

import static com.ibm.tcm.tasks.UserTaskTestSupport.cli;
import static com.ibm.tcm.tasks.UserTaskTestSupport.resources;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.tasks.UserTaskTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

/** Create and change groups, add and remove members, list the members. */
public class GroupTasksTest {

   @BeforeClass
   public static void start() throws Exception {
      UserTaskTestSupport.start();
      cli("createuser u7gus");
      cli("createuser u7gil");
   }

   /**
    * Looks the user up by type USER and checks whether the named group is among the groups ResAPI
    * returns for it.
    */
   private static boolean inGroup(String user, String group) {
      return resources().getGroupsForResource(resources().getResource("USER", user), 2).contains(group);
   }

   @Test
   public void addsListsAndRemovesMembers() {
      cli("createusergroup u7staff");
      String log = cli("addusertogroup u7gus groupname=u7staff");
      assertTrue(log, log.contains("1 of 1 USER ADDED TO GROUP"));
      cli("addusertogroup u7gil groupname=u7staff");
      assertTrue(inGroup("u7gus", "u7staff"));
      log = cli("listusergroupmembership u7staff");
      // The listing puts each member on a line indented by two spaces under a header naming the
      // group.
      assertTrue(log, log.contains("USERS IN GROUP: u7staff") && log.contains("  u7gus") && log.contains("  u7gil"));

      // Adding a user that is already a member adds nothing and reports 0 of 1.
      log = cli("addusertogroup u7gus groupname=u7staff");
      assertTrue(log, log.contains("0 of 1 USER ADDED TO GROUP"));
      cli("removeuserfromgroup u7gus groupname=u7staff");
      assertFalse(inGroup("u7gus", "u7staff"));
      assertTrue(inGroup("u7gil", "u7staff"));

      // a deleted user leaves its groups
      cli("deleteuser u7gil");
      // Deleting u7gil removes its association, so the group that held only u7gil after u7gus left
      // has none.
      assertEquals(0, resources().getResource("USERGROUP", "u7staff").getAssociations().size());
      log = cli("listusergroupmembership u7staff");
      assertTrue(log, log.contains("end command") && !log.contains("u7gil"));
   }

   @Test
   public void changesTheCommunityOfAWorkstationGroupOnly() {
      cli("createworkstationgroup u7lab");
      cli("changeworkstationgroup u7lab readcommunity=abc writecommunity=xyz");
      Resource lab = resources().getResource("WORKSTATIONGROUP", "u7lab");
      assertEquals("abc", lab.getAttribute("READ_COMMUNITY"));
      assertEquals("xyz", lab.getAttribute("WRITE_COMMUNITY"));
      String log = cli("listworkstationgroup u7lab field=readcommunity field=writecommunity");
      // Both community fields must appear on one listing row, abc then xyz separated by spaces.
      assertTrue(log, log.matches("(?s).*\\s+abc +xyz\\s.*"));

      cli("createusergroup u7crew");
      // Community names on a user group are refused with that message.
      log = cli("changeusergroup u7crew readcommunity=abc");
      assertTrue(log, log.contains("Community names and passwords apply to workstation groups only: abc"));
      // One command carrying both a bad character in writecommunity and a group type change
      // reports both errors and keeps the old write community xyz.
      log = cli("changeworkstationgroup u7lab writecommunity=a#b grouptype=dynamic");
      assertTrue(log, log.contains("Parameter writecommunity has a character that is not valid at position 2."));
      assertTrue(log, log.contains("The group type cannot be changed."));
      assertEquals("xyz", lab.getAttribute("WRITE_COMMUNITY"));
   }

   @Test
   public void createsADynamicGroupWhoseFilterComesFirst() {
      // A dynamic group keeps its type and filter name as attributes.
      String log = cli("createworkstationgroup u7dyn filter=AllWorkstations grouptype=dynamic");
      Resource dyn = resources().getResource("WORKSTATIONGROUP", "u7dyn");
      assertTrue(log, dyn != null);
      assertEquals("dynamic", dyn.getAttribute("GROUP_TYPE"));
      assertEquals("AllWorkstations", dyn.getAttribute("FILTER"));
   }
}
