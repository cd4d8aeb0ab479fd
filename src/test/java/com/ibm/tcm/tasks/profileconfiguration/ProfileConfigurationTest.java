/*
 * Exercises the profile commands through cli, and reads the outcome back from the
 * ProfileComponentManager singleton and from group resources. All tests share the one environment
 * that UserTaskTestSupport.start brings up, so each group uses its own name. The first test ends
 * with the workstation default cleared, because its last command is rejected for users. The window
 * test needs an X display and is skipped without one.
 */
package com.ibm.tcm.tasks.profileconfiguration;

import static com.ibm.tcm.tasks.UserTaskTestSupport.cli;
import static com.ibm.tcm.tasks.UserTaskTestSupport.resources;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.tasks.UserTaskTestSupport;

import java.awt.Window;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Default components and group profiles from the command line, and the profile configuration
 * window (task 69) saving a group's components. The run folder has the workstation component type
 * "network" with the component "Standard".
 */
public class ProfileConfigurationTest {

   @BeforeClass
   public static void start() throws Exception {
      UserTaskTestSupport.start();
   }

   /**
    * Null when the type has no default, as after network=none.
    */
   private static String defaultOf(String type) throws Exception {
      return ProfileComponentManager.getProfileComponentManager().getDefaultComponentName(type);
   }

   @Test
   public void setsAndListsDefaultComponents() throws Exception {
      // setworkstationdefaultcomponents and setdefaultcomponents with type=workstation are two
      // forms of the same change; the first sets, the second clears.
      cli("setworkstationdefaultcomponents all network=Standard");
      assertEquals("Standard", defaultOf("network"));
      String log = cli("listdefaultcomponents all type=workstation");
      // The list gives the type indented by three spaces and the component with its name in
      // parentheses.
      assertTrue(log, log.contains("   network") && log.contains("Standard (Standard)"));
      cli("setdefaultcomponents all type=workstation network=none");
      assertNull(defaultOf("network"));
      log = cli("setuserdefaultcomponents all network=Standard");
      // The command is rejected, so the cleared default from the line above still holds.
      assertTrue(log, log.contains("The component type network does not apply to user."));
   }

   @Test
   public void setsAndListsTheComponentsOfAGroup() {
      // The group is fetched right after creation and checked after each command, so the same
      // object must reflect later profile changes.
      cli("createworkstationgroup u7pg");
      GroupResource group = (GroupResource) resources().getResource("WORKSTATIONGROUP", "u7pg");
      cli("setworkstationgroupprofile u7pg network=Standard");
      assertEquals("Standard", group.getProfile().getComponent("network").getName());
      String log = cli("listworkstationgroupprofile u7pg");
      assertTrue(log, log.contains("PROFILE FOR WORKSTATIONGROUP: u7pg"));
      // An unknown component name is reported rather than stored; "none" on the next line is the
      // way to clear it.
      log = cli("setworkstationgroupprofile u7pg network=nosuch");
      assertTrue(log, log.contains("The component nosuch was not found for network."));
      cli("setworkstationgroupprofile u7pg network=none");
      assertNull(group.getProfile().getComponent("network"));
   }

   @Test
   public void theWindowSavesTheComponentsOfTheSelectedGroup() throws Exception {
      // assumeTrue marks the test as skipped, not failed, when no X display is set.
      assumeTrue(System.getenv("DISPLAY") != null);
      UserTaskTestSupport.startConsole();
      cli("createworkstationgroup u7win");
      GroupResource group = (GroupResource) resources().getResource("WORKSTATIONGROUP", "u7win");
      UserTaskTestSupport.startTask(69, new Resource[] {group});
      Window w = UserTaskTestSupport.window("Profile Configuration");
      JComboBox combo = (JComboBox) UserTaskTestSupport.find(w, JComboBox.class, null);
      // Selecting the item programmatically does what a user's choice in the combo box would do.
      combo.setSelectedItem("Standard");
      UserTaskTestSupport.press(w, "Save");
      // Save closes the window, and the assertion waits until it has, so the saved profile is
      // checked only after the window is gone.
      UserTaskTestSupport.awaitClosed(w);
      assertEquals("Standard", group.getProfile().getComponent("network").getName());
   }
}
