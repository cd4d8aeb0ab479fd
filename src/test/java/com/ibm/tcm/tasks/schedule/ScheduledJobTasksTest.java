/*
 * Works on scheduled jobs with cli commands and checks the result in two places: in
 * schedule/schedule.xml and in the ScheduleService singleton. Each test deletes the jobs it
 * creates, so the shared schedule is left without them. The window test opens task 61 and looks
 * for a job in the first column. Without an X display that test is skipped.
 */
package com.ibm.tcm.tasks.schedule;

import static com.ibm.tcm.tasks.UserTaskTestSupport.cli;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.services.schedule.ScheduleService;
import com.ibm.tcm.tasks.UserTaskTestSupport;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Scheduled jobs from the command line (kept in the schedule file) and the scheduling window. */
public class ScheduledJobTasksTest {

   @BeforeClass
   public static void start() throws Exception {
      UserTaskTestSupport.start();
   }

   /** The command-line date form YYYY.MM.DD_hh:mm_a|p, two days from now. */
   private static String inTwoDays() {
      Date d = new Date(System.currentTimeMillis() + 2 * 86400000L);
      // hh is the 12-hour clock and the suffix is the first letter of the AM/PM marker in lower
      // case, so 3:05 PM gives "03:05_p". The marker comes from the default locale, so "a" or "p"
      // results only where it begins with A or P.
      return new SimpleDateFormat("yyyy.MM.dd_hh:mm_").format(d) + new SimpleDateFormat("a").format(d).substring(0, 1).toLowerCase();
   }

   private static String scheduleFile() throws Exception {
      // A missing file counts as empty, so a contains check gives false instead of throwing.
      if (!new File("schedule/schedule.xml").exists()) return "";
      return new String(Files.readAllBytes(new File("schedule/schedule.xml").toPath()), "UTF-8");
   }

   @Test
   public void createsChangesListsAndDeletesJobs() throws Exception {
      cli("createscheduledjob u7job date=" + inTwoDays() + " task=refreshstatus wsl=all repeat=true period=week");
      assertTrue(scheduleFile().contains("<JOB NAME=\"u7job\">"));
      // period=week is kept as the character 'w'.
      assertEquals('w', ScheduleService.getScheduleService().getJob("u7job").getRepeatPeriod());

      cli("changescheduledjob u7job next=3");
      assertEquals(3, ScheduleService.getScheduleService().getJob("u7job").getNext());
      String log = cli("listscheduledjob u7job");
      // (?s) lets . match line breaks; " +3\\s" needs whitespace after the 3, so "30" would not
      // match.
      assertTrue(log, log.matches("(?s).*Repeat every: +3\\s.*") && log.matches("(?s).*Repeat period: +Weeks\\s.*"));
      assertTrue(cli("listscheduledjob ALLNAMES").contains("u7job"));

      cli("deletescheduledjob u7job");
      assertFalse(scheduleFile().contains("u7job"));
   }

   @Test
   public void listsTheJobsEndingInAPattern() throws Exception {
      cli("createscheduledjob u7tidytidy date=" + inTwoDays() + " task=refreshstatus wsl=all");
      // The pattern keeps names that end in "tidy"; u7tidytidy does.
      String log = cli("listscheduledjob *tidy");
      assertTrue(log, log.contains("u7tidytidy"));
      cli("deletescheduledjob u7tidytidy");
   }

   @Test
   public void reportsEveryParameterError() throws Exception {
      String log = cli("createscheduledjob u7bad date=2001.01.01_01:00_a task=nosuch");
      // The command collects every error and numbers them, instead of stopping at the first.
      assertTrue(log, log.contains("Errors found: 3"));
      assertTrue(log, log.contains("(1) The date you enter must be greater than the current system time."));
      assertTrue(log, log.contains("(2) You have set task(task=) to an invalid command"));
      assertTrue(log, log.contains("(3) The target list (wsl) is missing."));
      // A rejected command writes nothing to the schedule file.
      assertFalse(scheduleFile().contains("u7bad"));
   }

   @Test
   public void theWindowListsTheJobs() throws Exception {
      assumeTrue(System.getenv("DISPLAY") != null);
      UserTaskTestSupport.startConsole();
      cli("createscheduledjob u7shown date=" + inTwoDays() + " task=refreshstatus wsl=all");
      UserTaskTestSupport.startTask(61, new Resource[0]);
      Window w = UserTaskTestSupport.window("Scheduled Jobs");
      JTable table = (JTable) UserTaskTestSupport.find(w, JTable.class, null);
      boolean listed = false;
      // Scans every row, since the new job's position in the table is not fixed.
      for (int r = 0; r < table.getRowCount(); r++) listed |= "u7shown".equals(table.getValueAt(r, 0));
      assertTrue(listed);
      UserTaskTestSupport.press(w, "Close");
      UserTaskTestSupport.awaitClosed(w);
      assertFalse(w.isShowing());
      // Removes the job from the shared schedule once the window is gone.
      cli("deletescheduledjob u7shown");
   }
}
