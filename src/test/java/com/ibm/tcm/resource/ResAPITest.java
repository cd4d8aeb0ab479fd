/*
 * Exercises ResAPI against the sample resource file that ResourceTestSupport.loadSample sets up:
 * changes go through the API, saveRF writes them, and a second ResAPI loads the file fresh to
 * check them. Each test starts from loadSample, so none depends on another. Other tests cover MAC
 * names in dotted form, dynamic group members from a filter file, user descriptions, switching the
 * resource file, and loading and saving with a reduced profile manifest.
 */
package com.ibm.tcm.resource;

import static org.junit.Assert.*;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * The resource store: resource.xml loaded, changed through ResAPI as the CLI and the tasks change
 * it, saved and loaded again.
 */
public class ResAPITest {

   /**
    * Builds an attribute table from key, value pairs; an odd number of arguments throws
    * ArrayIndexOutOfBoundsException on the last key.
    */
   private static Hashtable attrs(String... kv) {
      Hashtable h = new Hashtable();
      for (int i = 0; i < kv.length; i += 2) h.put(kv[i], kv[i + 1]);
      return h;
   }

   @Test
   public void changesSurviveSaveAndReload() throws Exception {
      ResAPI api = ResourceTestSupport.loadSample();
      // The MAC attribute is given in lower case, and the reload below must return it in upper
      // case.
      api.createResource("WORKSTATION", "00:1A:2B:3C:4D:60",
         attrs("WORKSTATION_ADDRESS", "127.0.0.3", "MAC_ADDRESS", "00:1a:2b:3c:4d:60", "ALIAS_NAME", "lab2"));
      api.createResource("USER", "bob", attrs("USER_ID", "bob", "USER_NAME", "Bob"));
      api.createResource("WORKSTATIONGROUP", "G2", attrs("GROUP_TYPE", "static"));
      api.addAssociation("WORKSTATIONGROUP", "G2", "00:1A:2B:3C:4D:60");
      // After the reload G3 lists only the first member, so the temp_1 entry must not survive
      // deleteResource and the save.
      api.addAssociation("WORKSTATIONGROUP", "G2", "temp_1");
      api.createResource("USERGROUP", "UG", attrs("GROUP_TYPE", "static"));
      api.addAssociation("USERGROUP", "UG", "bob");
      // The renames come after the associations, so the reload shows that a renamed group keeps
      // its members and a renamed user is renamed in UG as well.
      api.renameResource("WORKSTATIONGROUP", "G2", "G3");
      api.renameResource("USER", "bob", "robert");
      api.deleteResource("WORKSTATION", "temp_1");
      ((WorkstationResource) api.getResource("WORKSTATION", "00:1A:2B:3C:4D:60")).setProfileGroup("G3");
      api.saveRF();

      // A second store with a no-op callback reads the file that saveRF just wrote.
      ResAPI again = new ResAPI(e -> { });
      again.load();
      WorkstationResource ws = (WorkstationResource) again.getResource("WORKSTATION", "00:1A:2B:3C:4D:60");
      assertEquals("127.0.0.3", ws.getWorkstationAddress());
      assertEquals("00:1A:2B:3C:4D:60", ws.getMacAddress());
      assertEquals("lab2", ws.getAliasName());
      assertEquals("G3", ws.getProfileGroup());
      assertNull(again.getResource("WORKSTATION", "temp_1"));
      assertNull(again.getResource("WORKSTATIONGROUP", "G2"));
      assertEquals("[00:1A:2B:3C:4D:60]", again.getResource("WORKSTATIONGROUP", "G3").getAssociations().toString());
      assertEquals("[robert]", again.getResource("USERGROUP", "UG").getAssociations().toString());
      assertEquals("Bob", again.getResource("USER", "robert").getAttribute("USER_NAME"));
      // the sample's own resources, members and profile group
      assertEquals("lab1", ((WorkstationResource) again.getResource("WORKSTATION", "00:1A:2B:3C:4D:5E")).getAliasName());
      assertEquals("Lab", ((WorkstationResource) again.getResource("WORKSTATION", "00:1A:2B:3C:4D:5E")).getProfileGroup());
      assertEquals("[jdoe]", again.getResource("USERGROUP", "Staff").getAssociations().toString());
      assertEquals(1, ((GroupResource) again.getResource("WORKSTATIONGROUP", "Linux")).getGroupType());
   }

   @Test
   public void textsOfManyResourcesAreReadBackWhole() throws Exception {
      ResAPI api = ResourceTestSupport.loadSample();
      // The same long text on 80 users, user10 to user89, makes a large file, and every value must
      // come back whole.
      String text = "a description long enough to fill the file";
      for (int i = 10; i < 90; i++) api.createResource("USER", "user" + i, attrs("USER_ID", "user" + i, "DESCRIPTION", text));
      api.saveRF();

      ResAPI again = new ResAPI(e -> { });
      again.load();
      for (int i = 10; i < 90; i++) {
         Resource user = again.getResource("USER", "user" + i);
         assertEquals("user" + i, user.getAttribute("USER_ID"));
         assertEquals(text, user.getAttribute("DESCRIPTION"));
      }
   }

   @Test
   public void dottedNamesOfAnOlderFileAreReadAsMacAddresses() throws Exception {
      ResAPI api = ResourceTestSupport.loadSample();
      // the sample names the workstation and the member of Lab as 00.1A.2B.3C.4D.5E
      assertNotNull(api.getResource("WORKSTATION", "00:1A:2B:3C:4D:5E"));
      // Group members come back in colon form too, not only the workstation's own name.
      Vector members = api.getResourcesForGroup(api.getResource("WORKSTATIONGROUP", "Lab"));
      assertEquals("[00:1A:2B:3C:4D:5E]", members.toString());
   }

   @Test
   public void dynamicGroupTakesItsMembersFromItsFilter() throws Exception {
      ResAPI api = ResourceTestSupport.loadSample();
      // The filter file is rewritten for this test; release = linux3.2 must match the sample
      // workstation, as the expected member list shows.
      Files.write(new File("filters/Linux.twf").toPath(), "release = linux3.2".getBytes());
      Resource linux = api.getResource("WORKSTATIONGROUP", "Linux");
      assertEquals("[00:1A:2B:3C:4D:5E]", api.getResourcesForGroup(linux).toString());
      // A value that the filter cannot use must make getResourcesForGroup throw a RemoteException
      // whose message names the group.
      Files.write(new File("filters/Linux.twf").toPath(), "release = nonsense".getBytes());
      try {
         api.getResourcesForGroup(linux);
         fail("a bad group filter must be reported");
      } catch (java.rmi.RemoteException e) {
         assertTrue(e.getMessage(), e.getMessage().contains("Linux"));
      }
   }

   @Test
   public void everyUserDescribesItselfWithLabels() throws Exception {
      ResAPI api = ResourceTestSupport.loadSample();
      // Every user's description must start with the label User ID and the user's identifier; with
      // no users the loop checks nothing.
      for (int i = 0; i < api.getResources("USER").size(); i++) {
         String[][] d = ((Resource) api.getResources("USER").get(i)).getDescription();
         assertEquals("User ID", d[0][0]);
         assertEquals(((Resource) api.getResources("USER").get(i)).getIdentifier(), d[0][1]);
      }
   }

   @Test
   public void switchingTheResourceFileShowsTheNewName() throws Exception {
      ResAPI api = ResourceTestSupport.loadSample();
      ResourceTestSupport.copySample("resource.xml", "other.xml");
      // setResourceFile must change both the manager's own field and the ResAPI it was built with.
      ResourceManager rm = new ResourceManager(api);
      rm.setResourceFile("other.xml");
      assertEquals("other.xml", rm.resourceFile);
      assertEquals("other.xml", api.getResourceFile());
   }

   @Test
   public void userGroupsLoadAndSaveWhenTheManifestHasOnlyMachineTypes() throws Exception {
      ResourceTestSupport.loadSample();
      File manifest = new File("profiles/manifest.properties");
      // The original bytes are written back in finally, followed by a new ProfileComponentManager,
      // so later tests see both types again.
      byte[] both = Files.readAllBytes(manifest.toPath());
      try {
         // the user type "desktop" taken out, the machine type "network" left
         Files.write(manifest.toPath(), new String(both).replaceAll("(?m)^desktop\\..*\n", "").getBytes());
         // A new ProfileComponentManager is built after the edit and before the load and save.
         new ProfileComponentManager();
         ResAPI api = new ResAPI(e -> { });
         api.load();
         api.saveRF();
         ResAPI again = new ResAPI(e -> { });
         again.load();
         // The user group's members and the workstation's profile group must both survive a save
         // while the manifest has no user type.
         assertEquals("[jdoe]", again.getResource("USERGROUP", "Staff").getAssociations().toString());
         assertEquals("Lab", ((WorkstationResource) again.getResource("WORKSTATION", "00:1A:2B:3C:4D:5E")).getProfileGroup());
      } finally {
         Files.write(manifest.toPath(), both);
         new ProfileComponentManager();
      }
   }
}
