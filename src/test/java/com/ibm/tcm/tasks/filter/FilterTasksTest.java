/*
 * Runs filter commands through the shared CLI and checks the filter files they write, change and
 * delete in the folder named by tcm.FilterFilePath. start() must run first, since filterFile reads
 * that setting from the override properties UserTaskTestSupport.start() sets.
 */
package com.ibm.tcm.tasks.filter;

import static com.ibm.tcm.tasks.UserTaskTestSupport.cli;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.tasks.UserTaskTestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** Create, change, list and delete saved filters: the filter files in the filter folder. */
public class FilterTasksTest {

   @BeforeClass
   public static void start() throws Exception {
      UserTaskTestSupport.start();
   }

   /**
    * User filters are saved as name.tuf and workstation filters as name.twf in the filter folder.
    */
   private static File filterFile(String name) {
      return new File(TCMStarter.tcmOverrideProperties.getProperty("tcm.FilterFilePath"), name);
   }

   @Test
   public void createsChangesListsAndDeletesUserFilters() throws Exception {
      cli("createuserfilter u7f expression=userid=u7*");
      assertTrue(new String(Files.readAllBytes(filterFile("u7f.tuf").toPath())).contains("userid=u7*"));
      cli("changeuserfilter u7f expression=profilegroup=u7staff");
      assertTrue(new String(Files.readAllBytes(filterFile("u7f.tuf").toPath())).contains("profilegroup=u7staff"));
      String log = cli("listuserfilter all");
      assertTrue(log, log.contains("u7f") && log.contains("profilegroup=u7staff"));
      cli("deleteuserfilter u7f");
      assertFalse(filterFile("u7f.tuf").exists());
   }

   @Test
   public void reportsABadExpressionAndAMissingFilter() {
      String log = cli("createworkstationfilter u7w expression=shoesize=9");
      assertTrue(log, log.contains("Unknown field"));
      assertFalse(filterFile("u7w.twf").exists());
      log = cli("deleteworkstationfilter u7none");
      assertTrue(log, log.contains("The workstation filter u7none does not exist."));
      assertEquals(false, filterFile("u7none.twf").exists());
   }
}
