/*
 * Runs createuser through cli and checks the users in the shared resource store. The first test
 * covers one user with its attributes, a list file, and a repeated ID. The second shows that
 * options it refuses stop the whole command.
 */
package com.ibm.tcm.tasks.user;

import static com.ibm.tcm.tasks.UserTaskTestSupport.cli;
import static com.ibm.tcm.tasks.UserTaskTestSupport.resources;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.tasks.UserTaskTestSupport;

import java.io.FileWriter;

import org.junit.BeforeClass;
import org.junit.Test;

/** "createuser": one user with its attributes, users from a list: file, and the option checks. */
public class CreateUserParentTest {

   @BeforeClass
   public static void start() throws Exception {
      UserTaskTestSupport.start();
   }

   @Test
   public void createsOneUserAndTheUsersOfAList() throws Exception {
      cli("createuser u7ann username=Ann description=Tester");
      Resource ann = resources().getResource("USER", "u7ann");
      assertEquals("Ann", ann.getAttribute("USER_NAME"));
      assertEquals("Tester", ann.getAttribute("DESCRIPTION"));

      FileWriter w = new FileWriter("u7users.txt");
      // The file is written to the working folder that list: names it from. The line starting with
      // # is not a user: only the other two are counted.
      w.write("u7bob\n# not a name\nu7cy\n");
      w.close();
      String log = cli("createuser list:u7users.txt");
      assertTrue(log, log.contains("2 of 2 USER CREATED"));
      assertTrue(resources().resourceExists("USER", "u7bob"));
      assertTrue(resources().resourceExists("USER", "u7cy"));

      // u7ann already exists from the first line, so the create is refused and counted as 0 of 1.
      log = cli("createuser u7ann");
      assertTrue(log, log.contains("0 of 1 USER CREATED"));
   }

   @Test
   public void rejectsAProfileGroupAndUnknownOptions() {
      String log = cli("createuser u7dan profilegroup=staff shoesize=9");
      assertTrue(log, log.contains("A profile group cannot be given when a workstation is created."));
      assertTrue(log, log.contains("Unknown parameter: shoesize."));
      // Both errors are reported and no user is created.
      assertFalse(resources().resourceExists("USER", "u7dan"));
   }
}
