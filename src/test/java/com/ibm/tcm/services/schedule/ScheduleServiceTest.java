/*
 * Exercises ScheduleService, mostly through its singleton, with jobs built by the job helper;
 * UserTaskTestSupport.start runs once before the tests. A due job is detected by polling
 * log/schedule.log for its " Job <name> run." line for up to 15 s. Each test deletes the jobs it
 * adds, so the shared schedule is left as it was. The restart test writes schedule/schedule.xml
 * itself, keeping every existing job. It then builds a second service and captures System.out to
 * read the report of missed jobs.
 */
package com.ibm.tcm.services.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.tasks.UserTaskTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The schedule service: a due job runs its task through the CLI script; missed jobs; the date rules. */
public class ScheduleServiceTest {

   @BeforeClass
   public static void start() throws Exception {
      UserTaskTestSupport.start();
   }

   /**
    * Returns "" for a missing file, so the polling loops can call contains before the log exists.
    */
   private static String read(String file) throws Exception {
      File f = new File(file);
      return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
   }

   /**
    * Builds an enabled job stamped with the current time, targeting "all" and logging to
    * ./log/<name>.log. The 60000 ms argument is the window that shouldRun checks in
    * shouldRunAndRescheduleRules.
    */
   private static Job job(String name, long date, boolean repeat, char period, int weekends, String task, String params) {
      long now = System.currentTimeMillis();
      return new Job(name, date, 60000L, repeat, period, 1, weekends, true, task, params, "all", now,
                     "./log/" + name + ".log", false, false, 0);
   }

   @Test
   public void aDueJobRunsItsScriptThroughTheCliAndWritesItsLog() throws Exception {
      FileWriter w = new FileWriter("u7script.txt");
      w.write("createuser u7sched username=Night\n");
      w.close();
      ScheduleService service = ScheduleService.getScheduleService();
      // Due in 1.5 s, so the scheduler's scan picks it up soon. Custom takes the absolute path of
      // a script file as its parameter and runs the file through the CLI.
      service.addJob(job("u7due", System.currentTimeMillis() + 1500, false, 'd', 0, "Custom",
                         new File("u7script.txt").getAbsolutePath()));
      // Polls every 100 ms, at most 150 times, about 15 s.
      for (int i = 0; i < 150 && !read("log/schedule.log").contains(" Job u7due run."); i++)
         Thread.sleep(100);
      assertTrue(read("log/u7due.log"), read("log/u7due.log").contains("user u7sched created"));
      assertTrue(UserTaskTestSupport.resources().resourceExists("USER", "u7sched"));
      assertFalse(service.getJob("u7due").getEnable());   // a one-time job is disabled after its run
      service.deleteJob("u7due");
   }

   @Test
   public void aJobWhoseScriptDeletesAnotherJobLeavesTheScheduleWorking() throws Exception {
      FileWriter w = new FileWriter("u7delete.txt");
      w.write("deletescheduledjob u7last\n");
      w.close();
      ScheduleService service = ScheduleService.getScheduleService();
      // Due a day from now, so it cannot run before the deleter removes it.
      service.addJob(job("u7last", System.currentTimeMillis() + 86400000L, false, 'd', 0, "refreshstatus", ""));
      service.addJob(job("u7deleter", System.currentTimeMillis() + 1500, false, 'd', 0, "Custom",
                         new File("u7delete.txt").getAbsolutePath()));
      for (int i = 0; i < 150 && !read("log/schedule.log").contains(" Job u7deleter run."); i++)
         Thread.sleep(100);
      // The deleter's script removed u7last while the scheduler was running jobs.
      assertFalse(service.getAllJobNames().contains("u7last"));
      // the scan that ran the job has ended, so a job added now is run too
      service.addJob(job("u7next", System.currentTimeMillis() + 1500, false, 'd', 0, "refreshstatus", ""));
      for (int i = 0; i < 150 && !read("log/schedule.log").contains(" Job u7next run."); i++)
         Thread.sleep(100);
      assertTrue(read("log/schedule.log").contains(" Job u7next run."));
      service.deleteJob("u7deleter");
      service.deleteJob("u7next");
   }

   @Test
   public void jobsMissedWhileStoppedAreReportedAndRescheduledAtStart() throws Exception {
      // An hour in the past, far beyond the 60 s window, so at start both jobs count as missed.
      long hourAgo = System.currentTimeMillis() - 3600000L;
      Vector jobs = new Vector();
      Vector names = ScheduleService.getScheduleService().getAllJobNames();
      // Existing jobs are copied in, so rewriting the file keeps them.
      for (int i = 0; i < names.size(); i++) jobs.add(ScheduleService.getScheduleService().getJob((String) names.get(i)));
      jobs.add(job("u7once", hourAgo, false, 'd', 0, "refreshstatus", ""));
      jobs.add(job("u7daily", hourAgo, true, 'd', 0, "refreshstatus", ""));
      new JobData().writeFile(new File("schedule/schedule.xml"), jobs);

      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      // The report is printed to System.out, so output is captured here and restored in finally
      // even if building the service throws.
      System.setOut(new PrintStream(printed, true));
      ScheduleService restarted;
      try {
         restarted = new ScheduleService(TCMStarter.getStarter());
         // Polls every 100 ms for up to 5 s until u7once appears in the captured output.
         for (int i = 0; i < 50 && !printed.toString().contains("u7once"); i++) Thread.sleep(100);
      } finally {
         System.setOut(out);
      }
      String report = printed.toString();
      // The daily job must appear under the repeating jobs and the one-time job under the one-time
      // jobs, each on its own "- name" line.
      assertTrue(report, report.matches("(?s).*Repeating jobs.*- u7daily\n.*One-time jobs.*- u7once\n.*"));
      // The missed one-time job is disabled rather than run.
      assertFalse(restarted.getJob("u7once").getEnable());
      // The daily job moves one day (86400000 ms) past its missed date, which is 23 hours from
      // now.
      assertEquals(hourAgo + 86400000L, restarted.getJob("u7daily").getDate());
      restarted.deleteJob("u7once");
      restarted.deleteJob("u7daily");
   }

   @Test
   public void renamingAJobToTheNameOfAnotherIsRefusedAndKeepsTheJob() throws Exception {
      ScheduleService service = ScheduleService.getScheduleService();
      long tomorrow = System.currentTimeMillis() + 86400000L;
      service.addJob(job("u7first", tomorrow, false, 'd', 0, "refreshstatus", ""));
      Thread.sleep(5);   // the jobs' timestamps differ
      service.addJob(job("u7second", tomorrow, false, 'd', 0, "refreshstatus", ""));
      Job renamed = service.getJob("u7second");
      renamed.setName("u7first");
      // updateJob returns false when the new name belongs to another job, and the job is still
      // found under its old name.
      assertFalse(service.updateJob(renamed));
      assertEquals("u7second", service.getJob("u7second").getName());
      service.deleteJob("u7first");
      service.deleteJob("u7second");
   }

   @Test
   public void shouldRunAndRescheduleRules() {
      // shouldRun gives 0 before the date, 1 within the window from 1000000 to 1059999, and 2 from
      // 1060000 on.
      Job j = job("u7rule", 1000000L, true, 'd', 1, "refreshstatus", "");
      assertEquals(0, j.shouldRun(999999L));
      assertEquals(1, j.shouldRun(1000000L + 59999L));
      assertEquals(2, j.shouldRun(1000000L + 60000L));

      // a daily job moved onto a Saturday goes on to Monday; with weekends 3 it is disabled
      Calendar c = Calendar.getInstance();
      // Looks for a Friday at least a week ahead, so the job's date lies in the future.
      c.add(Calendar.DATE, 7);
      while (c.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) c.add(Calendar.DATE, 1);
      Job friday = job("u7fri", c.getTimeInMillis(), true, 'd', 1, "refreshstatus", "");
      assertTrue(friday.rescheduleJob());
      c.add(Calendar.DATE, 3);
      // Calendar.add keeps the time of day, so the expected date is the Friday plus exactly three
      // days.
      assertEquals(c.getTimeInMillis(), friday.getDate());
      // Back to the same Friday for the job with weekends value 3.
      c.add(Calendar.DATE, -3);
      Job disabled = job("u7off", c.getTimeInMillis(), true, 'd', 3, "refreshstatus", "");
      disabled.rescheduleJob();
      assertFalse(disabled.getEnable());
   }
}
