package com.ibm.tcm.tasks.report;

import static com.ibm.tcm.tasks.UserTaskTestSupport.cli;
import static com.ibm.tcm.tasks.UserTaskTestSupport.resources;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.tasks.UserTaskTestSupport;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Reports of users to a file (fixed width or CSV) and the report window. */
public class ReportTest {

   @BeforeClass
   public static void start() throws Exception {
      UserTaskTestSupport.start();
      cli("createuser u7rpa username='Ann, \"A\"' description=one");
      cli("createuser u7rpb username=Bob description=two");
   }

   private static String line(List lines, String start) {
      for (int i = 0; i < lines.size(); i++)
         if (((String) lines.get(i)).startsWith(start)) return (String) lines.get(i);
      throw new AssertionError("no line " + start + " in " + lines);
   }

   @Test
   public void writesAFixedWidthReport() throws Exception {
      cli("userreport u7rpb filename=u7.txt");
      List lines = Files.readAllLines(new File("reports/u7.txt").toPath());
      assertEquals("                              Resource Report", lines.get(0));
      assertTrue(((String) lines.get(4)).startsWith("User ID              User Name            User Description"));
      assertTrue(line(lines, "u7rpb").startsWith("u7rpb                Bob                  two                            "));
   }

   @Test
   public void writesACsvReportQuotingOnlyTheFieldsThatNeedIt() throws Exception {
      cli("report all type=user filename=u7.csv");
      List lines = Files.readAllLines(new File("reports/u7.csv").toPath());
      assertEquals("User ID,User Name,User Description,Profile Group,Logged In Users,", lines.get(0));
      assertTrue(line(lines, "u7rpa,").startsWith("u7rpa,\"Ann, \"\"A\"\"\",one,"));
      assertTrue(line(lines, "u7rpb,").startsWith("u7rpb,Bob,two,"));
   }

   @Test
   public void rejectsUnknownParametersAndTypes() {
      assertTrue(cli("userreport all size=9").contains("Unknown parameter: size."));
      String log = cli("report all type=printer filename=u7bad.txt");
      assertTrue(log, log.contains("Parameter type has a value that is not valid: printer. Valid values: workstation, user."));
      assertFalse(new File("reports/u7bad.txt").exists());
   }

   @Test
   public void theWindowShowsTheSelectedResourcesAndKeepsItsPlaceOnClose() throws Exception {
      assumeTrue(System.getenv("DISPLAY") != null);
      UserTaskTestSupport.startConsole();
      UserTaskTestSupport.startTask(63, new Resource[] {resources().getResource("USER", "u7rpa"),
                                                        resources().getResource("USER", "u7rpb")});
      Window w = UserTaskTestSupport.window("Resource Report");
      JTable table = (JTable) UserTaskTestSupport.find(w, JTable.class, null);
      assertEquals(2, table.getRowCount());
      UserTaskTestSupport.press(w, "Close");
      UserTaskTestSupport.awaitClosed(w);
      assertFalse(w.isShowing());
      assertEquals(String.valueOf(w.getWidth()), TCMStarter.tcmConfigProperties.getProperty("tcm.Table.width"));
   }
}
