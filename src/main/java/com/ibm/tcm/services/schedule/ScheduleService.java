package com.ibm.tcm.services.schedule;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.commandline.CLI;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskManager;
import com.ibm.tcm.tasks.schedule.SchedJobDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.Vector;

/**
 * Keeps the job list, sorted by due date, both in memory and in the schedule file, and runs due
 * jobs from a Timer-driven daemon. Each constructor call replaces the instance returned by
 * getScheduleService().
 */
public class ScheduleService implements Runnable {
//----------------------------- CLASS VARIABLES ---------------------------------

  private static final String copyright =
  "\n" +
  "\n" +
  "5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n" +
  "\n";
//----------------------------- OBJECT VARIABLES ---------------------------------

  // The name of the file holding the schedule information
  private String              schedule       = new String();

  // This is a boolean that is only true if the ScheduleService was just started, false otherwise
  private boolean             just_started;
 
  // A vector containing all of the jobs in the schedule
  private Vector              jobs_in_schedule;

  // This is the schedule daemon class, the thread that will run the scheduled jobs
  private ScheduleDaemon      sd;

  // This is the Timer that will start up the schedule daemon class
  private Timer               clock;

  // A boolean to tell the ScheduleService that the call to check the job dates is originating
  // from a method that does not need for the date to be checked thus reducing recursive calls
  // because of the recursive calling structure between the testJobDates, runJobNow and setJobs
  private boolean             from_testJobDates = false;

  /**
   * True only while updateJob re-adds a job, so addJob skips its "added" log line and only the
   * "updated" line is written.
   */
  private boolean             from_updateJob    = false;
  
  // This is the object that links the schedule service back to the TCMStarter class
  private TCMStarter          tcmlink;

  /**
   * Looked up again in each setJobs call and cleared afterwards, so no dialog reference is held
   * between calls.
   */
  private SchedJobDialog      sjd;
  
  // Variables needed to handle runJobNow() problems
  private long                time_out_wait_period = 15000L;
  
  /**
   * Together with the 15000 ms wait, a batch that cannot start is retried for up to 1000 × 15 s =
   * 15000 s, about 4 h 10 min.
   */
  private int                 try_this_many_times = 1000;

  // Controls the current schedule service log file
  private String              schedserv_log_file;
  
  // The ScheduleService object
  private static ScheduleService ssreference = null; 

  // Base name of the resource bundle holding the schedule strings and file locations
  private String              resource_location = "com.ibm.tcm.tasks.schedule.resources.display";

  // Used to get String resources, if needed for localization
  private ResourceBundle      rBundle;

  /**
   * Built by the first testJobDates pass when it finds jobs that came due while the service was
   * down.
   */
  private String              missedJobsMessage;
//---------------------------- PUBLIC ROUTINES -------------------------
 
 //
 // The constructor for the ScheduleService: simple initializations
 // 
 public ScheduleService( TCMStarter tcmlink) {
// Entry trace point with parms for method "ScheduleService"
String traceMethodName = "ScheduleService";
Object[] traceParms = new Object[] { tcmlink };
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName, traceParms);
}

   ssreference = this;
   // Makes the first testJobDates pass reschedule already-due jobs instead of running them, and
   // report them as missed.
   just_started = true;
   from_testJobDates = false;
   this.tcmlink = tcmlink;

   // Instantiate the resource bundle
   rBundle = ResourceBundle.getBundle( resource_location, Locale.getDefault());
   ///////////////////////////////////////////////////////////////
   
   schedule = rBundle.getString( "ScheduleService.theschedulefile");
   schedserv_log_file = rBundle.getString( "ScheduleService.schedservlogfile");
   // The jobs must be loaded and the Timer created before testJobDates, which reads
   // jobs_in_schedule and cancels clock.
   getJobs();
   clock = new Timer();
   testJobDates();

   Object[] args = new Object[] { getSystemTime() };

   // Written after testJobDates has cleared just_started, so this append goes through the log size
   // check.
   writeLog( rBundle.getString( "ScheduleService.schedservlogfile"), 
        MessageFormat.format( rBundle.getString( "ScheduleService.schedservstarted"), args), 
             true);

// Exit trace point for method "ScheduleService"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}

 }//END ScheduleService CONSTRUCTOR




 //
 // This method gets a job with a particular job name from the current list of
 // jobs in the scheduler
 // 
 public synchronized Job getJob( String name) {
// Entry trace point with parms for method "getJob"
String traceMethodName = "getJob";
Object[] traceParms = new Object[] { name };
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName, traceParms);
}

   int size = 0;
   boolean found = false;
   int i = 0;
   // When no name matches, this fresh Job is returned, never null. A match returns the result of
   // clone() rather than the stored element.
   Job copy = new Job();

   size = jobs_in_schedule.size();
   // Linear search where the first job with an equal name wins. A null name throws
   // NullPointerException.
   while( (found == false) && (i < size) ) {
     if( name.equals( ((Job)jobs_in_schedule.elementAt( i)).getName()) == true) {
       found = true;
     }
     else {
       i++;
     }
   }//END while jobs in schedule not exhausted

   if( found == true) {
     copy = (Job)jobs_in_schedule.elementAt( i);
     copy = (Job)copy.clone();
   }

// Exit trace point for method "getJob"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}

   return copy;
 }//END getJob




 public void getJobs() {
// Entry trace point for method "getJobs"
String traceMethodName = "getJobs";
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName);
}

   // Replaces the whole in-memory list with the contents of the schedule file.
   jobs_in_schedule = new JobData().readFile( new File(schedule));

// Exit trace point for method "getJobs"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}

 }//END getJobs




 public void setJobs() {
// Entry trace point for method "setJobs"
String traceMethodName = "setJobs";
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName);
}

   // Rewrites the whole schedule file from memory after every change, then refreshes the job table
   // if the dialog is open.
   new JobData().writeFile( new File(schedule), jobs_in_schedule);

   sjd = SchedJobDialog.getSchedJobDialog();
   if( sjd != null) {
     sjd.rebuildJobTableDisplay();
   }

   sjd = null;

// Exit trace point for method "setJobs"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}

 }//END setJobs




 public synchronized Vector getAllJobNames() {
// Entry trace point for method "getAllJobNames"
String traceMethodName = "getAllJobNames";
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName);
}

   Vector alljobs = new Vector( 20);

   // Names come back in schedule order, earliest due date first.
   for (int i=0; i<jobs_in_schedule.size(); i++){
     alljobs.add( ((Job)jobs_in_schedule.get( i)).getName());
   }

// Exit trace point for method "getAllJobNames"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}

  return alljobs;
 }

 //
 // This method gets the names of the jobs with the given resource type
 //
 public synchronized Vector getAllJobNames( int resource_type) {
// Entry trace point for method "getAllJobNames"
String traceMethodName = "getAllJobNames";
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName);
}

    Vector alljobs = new Vector( 20);
    Job x = null;

    for (int i=0; i<jobs_in_schedule.size(); i++){
      x = (Job)jobs_in_schedule.get( i);
      
      if( x.getResourceType() == resource_type) {
        alljobs.add( x.getName());
      } 
    }//END for
  
// Exit trace point for method "getAllJobNames"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}

    return alljobs;
 }//END getAllJobNames




 public synchronized boolean addJob( Job new_job) {
// Entry trace point with parms for method "addJob"
String traceMethodName = "addJob";
Object[] traceParms = new Object[] { new_job };
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName, traceParms);
}

   boolean added_it = false;
   boolean added_it_yet = false;
   int i = 0;
   int size1 = 0;
   long new_job_date = new_job.getDate();
   // Need to check for uniqueness of job name
   String new_job_name = new_job.getName();

   Job copy = getJob( new_job_name);

   // Proceeds only when the Job returned by getJob has an empty name. Otherwise the schedule is
   // left unchanged and false is returned.
   if( copy.getName().equals( "") == true) {
    size1 = jobs_in_schedule.size();
    // Keeps the vector sorted by ascending date, and equal dates go after the existing ones.
    // Example: with dates 10, 20, 20, 30, a new job dated 20 is inserted at index 3.
    while( (added_it_yet == false) && (i < size1) ) {
      if( new_job_date < ((Job)jobs_in_schedule.elementAt( i)).getDate()) {
        added_it_yet = true;
      }
      else {
        i = i + 1;
      }
    }

    // This fresh timestamp is the key updateJob searches by. A job re-added through updateJob gets
    // a new key, and the old key no longer matches anything.
    new_job.setTimestamp( System.currentTimeMillis());
    jobs_in_schedule.add( i, new_job);
    
    setJobs();   
    added_it = true;
  
    if( from_updateJob == false) {    
      Object[] args = new Object[] { getSystemTime(), new_job.getName()};

      writeLog( rBundle.getString( "ScheduleService.schedservlogfile"), 
        MessageFormat.format( rBundle.getString( "ScheduleService.addedjobmessage"), args), 
             true);
    }
    // Skipped while testJobDates is running, because its loop calls updateJob and so addJob.
    // Re-entering testJobDates here would start a second scan in the middle of the first.
    if( from_testJobDates == false) {
      testJobDates();
    }
  }

// Exit trace point for method "addJob"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}

   return added_it;
 }//END addJob



 public synchronized boolean deleteJob( String job_name) {
// Entry trace point with parms for method "deleteJob"
String traceMethodName = "deleteJob";
Object[] traceParms = new Object[] { job_name };
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName, traceParms);
}

   int size = 0;
   boolean found = false;
   int i = 0;

   size = jobs_in_schedule.size();
   while( (found == false) && (i < size) ) {
     if( job_name.equals( ((Job)jobs_in_schedule.elementAt( i)).getName()) == true) {
       found = true;
     }
     else {
       i++;
     }
   }//END while jobs in schedule not exhausted

   if ( found == true) {
     jobs_in_schedule.removeElementAt( i);
     setJobs();
     Object[] args = new Object[] { getSystemTime(), job_name};
     writeLog( rBundle.getString( "ScheduleService.schedservlogfile"), 
        MessageFormat.format( rBundle.getString( "ScheduleService.deletedjobmessage"), args), 
             true);
   }

   // Runs even when nothing was deleted, unless deleteJob was called from inside testJobDates.
   if( from_testJobDates == false) {
      testJobDates();
   }

// Exit trace point for method "deleteJob"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}

   return found;
 }//END deleteJob



 public synchronized boolean updateJob( Job new_details) {
// Entry trace point with parms for method "updateJob"
String traceMethodName = "updateJob";
Object[] traceParms = new Object[] { new_details };
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName, traceParms);
}

   int size = 0;
   boolean found = false;
   boolean updated_it = false;
   int i = 0;
   long timestamp = new_details.getTimestamp();

   size = jobs_in_schedule.size();
   while( (found == false) && (i < size) ) {
     // Matches by timestamp, not by name, so a job whose name was changed is still found.
     if(timestamp == (((Job)jobs_in_schedule.elementAt( i)).getTimestamp())) {
       found = true;
     }
     else {
       i++;
     }
   }//END while jobs in schedule not exhausted

   if( found == true) {
     // The old entry must be removed first. addJob refuses a name that is already in the schedule,
     // and an unchanged name would still be there.
     Job old_job = (Job)jobs_in_schedule.elementAt( i);
     jobs_in_schedule.removeElementAt( i);
     from_updateJob = true;
     updated_it = addJob( new_details);
     from_updateJob = false;
     if( updated_it == false) {
       jobs_in_schedule.add( i, old_job);
     }
     else {

     Object[] args = new Object[] { getSystemTime(), new_details.getName()};

     writeLog( rBundle.getString( "ScheduleService.schedservlogfile"), 
        MessageFormat.format( rBundle.getString( "ScheduleService.updatedjobmessage"), args), 
             true);
     }
   }
  
// Exit trace point for method "updateJob"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}

   return updated_it;
 }//END updateJob




 public synchronized boolean disableJob( String job_name) {
// Entry trace point with parms for method "disableJob"
String traceMethodName = "disableJob";
Object[] traceParms = new Object[] { job_name };
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName, traceParms);
}

   int size = 0;
   boolean found = false;
   int i = 0;

   size = jobs_in_schedule.size();
   while( (found == false) && (i < size) ) {
     if( job_name.equals( ((Job)jobs_in_schedule.elementAt( i)).getName()) == true) {
       found = true;
     }
     else {
       i++;
     }
   }//END while jobs in schedule not exhausted

   // The job stays in the schedule file. testJobDates skips disabled jobs, so they neither run nor
   // set the next wake-up.
   if ( found == true) {
     ((Job)jobs_in_schedule.elementAt( i)).setEnable( false);
     setJobs();
   }

   if( from_testJobDates == false) {
      testJobDates();
   }

// Exit trace point for method "disableJob"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}

   return found;
   
 }  //END disableJob



 // 
 // This method does 2 things: to all of the jobs in the schedule,
 // check their dates to see if they should be scheduled (they
 // will also be rescheduled if the scheduler has been offline
 // previously), if so run or reschedule them and then find the
 // next upcoming job and have the Schedule Daemon wake up then
 // to start the process all over again
 //
 public synchronized void testJobDates() {
// Entry trace point for method "testJobDates"
String traceMethodName = "testJobDates";
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName);
}

   StringBuffer repeat_jobs = new StringBuffer();
   StringBuffer once_jobs = new StringBuffer();
   
   String date_format = rBundle.getString( "ScheduleService.dateFormat");
   
   int run_one_job = 0;
   long check_for_work_at = 0L;
   Job hold = null;
   // The first parameter to a method
   long for_method_call = System.currentTimeMillis();
   int value_returned = 0;

   int size = 0;
   int position = 0;

   size = jobs_in_schedule.size();

   // This boolean is necessary, or else in another set of nested calls, the calls could start to
   // get lost
   from_testJobDates = true;

   // position advances only past disabled jobs and due jobs that could not be rescheduled. A due
   // job is re-sorted by updateJob to its new
   // date, so the job now at position is examined next. The loop ends at the first enabled job
   // that is not due, or at the end. updateJob removes and re-adds, which keeps the count
   // unchanged; size is read again after each job run.
   while( position < size) {

    if( ((Job)jobs_in_schedule.elementAt( position)).getEnable() == true) {

     value_returned = ((Job)jobs_in_schedule.elementAt( position)).shouldRun( for_method_call);

     switch( value_returned) {
       // Example: a job due at 1,000,060,000 ms, scanned at 1,000,000,000 ms, gives a wake-up
       // delay of 60,000 ms.
       case 0: 
        // At this point, we have an enabled job that is not scheduled to run now, because of
        // the sorted nature of the jobs in the jobs_in_schedule Vector, discovering the first
        // job enabled and that is not scheduled to run now signifies that all of the jobs
        // that will be run in this testJobDates method call have been scanned and the next 
        // enabled job to be scanned is the next job to be scheduled to run, after which there
        // is no more work to be done by this testJobDates method and therefore, remember the
        // time left until that job is due and set position to size of jobs vector, which
        // should break one out of the while loop
        check_for_work_at = ((Job)jobs_in_schedule.elementAt( position)).getDate() - for_method_call;
        position = size;
       break;
       //
       // This happens when the job should be run now
       case 1:
        run_one_job++;
        
        // Use a proxy of the job passed by value here, in order to prevent the 
        // elementAt( position) job from being modified by another section of code
        hold = getJob( ((Job)jobs_in_schedule.elementAt( position)).getName());
        
        // On the first pass after startup a due job is not run. It is listed as missed, moved to
        // its next date and kept.
        if( just_started) {
          if( hold.getRepeat() == true) {
            repeat_jobs.append( hold.getFormatedDate( date_format) + " - " + hold.getName() + "\n");
          }
          else {
            once_jobs.append( hold.getFormatedDate( date_format) + " - " + hold.getName() + "\n");
          }

          hold.rescheduleJob();
          updateJob( hold);
        }
        else {
          if( hold.rescheduleJob()) {  // Will return true, the job know if it should be rescheduled
         
            updateJob( hold);

            runJobNow( hold.getName());
            // The job's script or, while runJobNow waits, another thread may have changed the schedule
            size = jobs_in_schedule.size();

          }//END if reschedule success
          else {       // Couldn't reschedule

            Object[] args = new Object[] { getSystemTime(), hold.getName()};

            writeLog( rBundle.getString( "ScheduleService.schedservlogfile"), 
                    MessageFormat.format( rBundle.getString( "ScheduleService.runjoberror3"), args), 
                         true);
            position++;
          }
        }//END else NOT JUST STARTED

        break;
       //
       // This happens when the job is only rescheduled, not run
       case 2:
        run_one_job++;
        
        hold = getJob( ((Job)jobs_in_schedule.elementAt( position)).getName());
        
        if( just_started) {
          if( hold.getRepeat() == true) {
            repeat_jobs.append( hold.getFormatedDate( date_format) + " - " + hold.getName() + "\n");
          }
          else {
            once_jobs.append( hold.getFormatedDate( date_format) + " - " + hold.getName() + "\n");
          }

          hold.rescheduleJob();
          updateJob( hold);
        }
        else {
          if( hold.rescheduleJob()) { // Will return true, the job know if it should be rescheduled

            // updateJob re-sorts the job into the jobs_in_schedule Vector by its
            // new date, so position is left as it is and the job now found there
            // is examined next
            updateJob( hold);
          }
          else {       // Couldn't reschedule

            Object[] args = new Object[] { getSystemTime(), hold.getName()};

            writeLog( rBundle.getString( "ScheduleService.schedservlogfile"), 
                    MessageFormat.format( rBundle.getString( "ScheduleService.runjoberror3"), args), 
                         true);
            position++;
          }
        }//END else IF NOT JUST STARTED
        
       break;
     }//END switch
    }//END if enabled
    else {
      position++;
    }//END else NOT enabled, just look at next position

   }//END while position < size

   // Only at startup and only if some job was due. The warning is printed by run() on a separate
   // thread.
   if( just_started && (run_one_job > 0)) {

    if( repeat_jobs.length() == 0) {
      repeat_jobs.append( rBundle.getString( "ScheduleService.missedJob.filler"));
    }
    if( once_jobs.length() == 0) {
      once_jobs.append( rBundle.getString( "ScheduleService.missedJob.filler"));
    }

    Object[] args = new Object[] { repeat_jobs.toString(), once_jobs.toString()};

     missedJobsMessage = MessageFormat.format( rBundle.getString( "ScheduleService.missedJob.text"), args);

    new Thread( this).start();
   }

   // Cleared after the first pass, so later passes run due jobs and writeLog checks the log size.
   just_started = false;
    
   // Schedule the daemon to wake up when the next enabled job is due; if there is
   // no such job, no wake-up is scheduled
   if( check_for_work_at > 0) {
     // A delay of zero or less schedules nothing, and the daemon and Timer already set up are left
     // as they are.
     try {
       // A TimerTask that was scheduled or cancelled cannot be scheduled again, and a cancelled
       // Timer accepts no new tasks, so both are rebuilt. Timer.schedule throws
       // IllegalStateException in those states.
       if( sd == null) {
         sd = new ScheduleDaemon( this);
       }
       else {
         sd.cancel();
         sd = null;
         sd = new ScheduleDaemon( this);
       }
       clock.cancel();
       clock = null;
       clock = new Timer();
       clock.schedule( sd, check_for_work_at);
     }//END try
     catch( IllegalStateException e) {
// Log exception
TCMLogger.log(4L, this, traceMethodName, "TCM0010E", e);
     }
   }//END if there is sleep to accomplish
  
   // Allow later calls from addJob, deleteJob and disableJob to check the job dates again
   from_testJobDates = false; 
  
// Exit trace point for method "testJobDates"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}
 
 }//END testJobDates




 //
 // This executes the job being passed in by calling runScheduledBatch(),
 // retrying while the batch cannot be started
 //
 public synchronized boolean runJobNow( String job_name) {
// Entry trace point with parms for method "runJobNow"
String traceMethodName = "runJobNow";
Object[] traceParms = new Object[] { job_name };
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName, traceParms);
}

   boolean return_ok = true;  // Optimism

   // Start by getting the job doing proxy
   Job runme = getJob( job_name);

   // Then make a call to run the job
   if( runme.runJob( rBundle.getString( "ScheduleService.runjobfilename")) == true) {
     int i = 0;
     CLI cli_call = tcmlink.getCLI();

     // Appending logs are size-checked first. Otherwise, writing a single space with append set to
     // false truncates the job's log.
     if( runme.getAppendLog() == true) {
       checkLogFileSize( runme.getLogFile());
     }
     else {
       writeLog( runme.getLogFile(), " ", runme.getAppendLog());
     }

     // Each failed start waits time_out_wait_period before the next try. After try_this_many_times
     // failures, i equals that limit, which is reported below. An interrupt marks the run as
     // failed, but the retries continue. The wait lets other threads change the schedule meanwhile.
     while( (i < try_this_many_times) && ( cli_call.runScheduledBatch( rBundle.getString( "ScheduleService.runjobfilename"), 
       runme.getLogFile()) != true)) {
       try {
         wait( time_out_wait_period);
       }
       catch( InterruptedException e) {
// Log exception
TCMLogger.log(4L, this, traceMethodName, "TCM0010E", e);
         return_ok = false;
       }
       i++;
     }//END while not return_ok and has not tried too many times already
     
     if( i == try_this_many_times) {  

      Object[] args = new Object[] { getSystemTime(), job_name};

      writeLog( rBundle.getString( "ScheduleService.schedservlogfile"), 
        MessageFormat.format( rBundle.getString( "ScheduleService.runjoberror2"), args), 
             true);
                      
       return_ok = false;
     }//END if tried too many times
   }//END if executed job
   else {  // Couldn't even get to run a job

    Object[] args = new Object[] { getSystemTime(), job_name, rBundle.getString( "ScheduleService.runjobfilename")};

    writeLog( rBundle.getString( "ScheduleService.schedservlogfile"), 
        MessageFormat.format( rBundle.getString( "ScheduleService.runjoberror1"), args), 
             true);

    return_ok = false;
   }

   if( return_ok) {

    Object[] args = new Object[] { getSystemTime(), job_name};

    writeLog( rBundle.getString( "ScheduleService.schedservlogfile"), 
        MessageFormat.format( rBundle.getString( "ScheduleService.runjobmessage"), args), 
             true);

   }

// Exit trace point for method "runJobNow"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}

   return return_ok;
   
 }//END runJobNow



 ///////////////////////////////////////////////////////////
 //
 // Writes any entries into the schedule service log files
 //
 // The boolean specifies that if the parameter "to_edit" is
 // true, then the text should be appended to the log, if
 // it is false, the log should be overwritten
 //
 public void writeLog( String log_loc, String message, boolean to_edit) {
// Entry trace point with parms for method "writeLog"
String traceMethodName = "writeLog";
Object[] traceParms = new Object[] { log_loc, message, new Boolean( to_edit) };
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.entry( 256L, this, traceMethodName, traceParms);
}

  int pos;
  String directs;

  // Check (swap) the log file if it's too large
  if( just_started == false && to_edit == true) {
    checkLogFileSize( log_loc);
  }

  if( new File( log_loc).exists() == false) {
    directs = log_loc;
    pos = -1;

    // Check to see if the parent directories of the file exist
    if( (pos = log_loc.lastIndexOf( '/')) > -1) {
      directs = log_loc.substring( 0, pos);

      new File( directs).mkdirs();
    }
    else {
      if( (pos = log_loc.lastIndexOf( '\\')) > -1) {
        directs = log_loc.substring( 0, pos);

        new File( directs).mkdirs();
      }
    }
  }

  // Any failure to open or write the file is logged here and never reaches the caller.
  try {
    OutputStreamWriter nfw = new FileWriter( log_loc, to_edit);
    PrintWriter pw = new PrintWriter( nfw);

    pw.print( message);
    pw.flush();
    
    try {
      nfw.close();
      pw.close();
    }
    catch( IOException e) {
// Log exception
TCMLogger.log(4L, this, traceMethodName, "TCM0010E", e);
    }
  }//END try
  catch( Exception e) {
// Log exception
TCMLogger.log(4L, this, traceMethodName, "TCM0020E", log_loc, e);
  }

// Exit trace point for method "writeLog"
if (TCMLogger.traceLogger.isLogging) {
  TCMLogger.traceLogger.exit( 256L, this, traceMethodName);
}

}//END writeLog


/**
 * This method checks to see if logging in the standard file will
 * be allowed.  If the log file is larger than the allowed size,
 * the file is moved to a swap file, and an empty log file is
 * started.  After that, the update is done.
 */
private void checkLogFileSize( String job_log) {

  String size = "-1";
  long max_log_size = -1;
  Properties tcm_config = null;

  // Get the current max log file size for scheduled jobs, first try 
  // to get the current properties, if that doesn't work, use
  // the default setting
  if( TaskManager.getTaskManager() != null) {
    tcm_config = TCMStarter.tcmOverrideProperties;

    try {
      max_log_size = Long.parseLong( tcm_config.getProperty( "tcm.service.schedule.max_log_file_size", size));
    }
    catch( NumberFormatException e) {
      max_log_size = -1;
    }
  }

  // No TaskManager, a missing property, an unparsable value or an explicit -1 all fall back to
  // 1,000,000 bytes.
  if( max_log_size == -1) {
    max_log_size = 1000000L;
  }

  // Now get the log file information
  File job_log_file = new File( job_log);

  // File.length() is 0 for a file that does not exist, so with the default limit a missing log is
  // never swapped.
  if( job_log_file.length() > max_log_size) {
    // Need to swap out this file, start looking to determine what extension to
    // append to the name of the file
    int ext = 1;
    // Swap names append a number directly after the full path, so job.log becomes job.log1, or
    // job.log2 if that name is taken, and so on.
    File swapper = new File( new StringBuffer( job_log_file.getAbsolutePath()).append( Integer.toString( ext)).toString());
    
    while( swapper.exists() == true) {
      ext++;
      swapper = new File( new StringBuffer( job_log_file.getAbsolutePath()).append( Integer.toString( ext)).toString());
    }//END while a file named the swapping name really seems to exist

    // By this time, the swapper File object has a name in which no file exists
    // yet, so just change the job_log_file object's name to be that of the one
    // whose name is not yet taken.
    job_log_file.renameTo( swapper);

  }//END if the log is actually too large
}//END checkLogFileSize




 ///////////////////////////////////////////////////////////
 //
 // Returns the current time formatted with the
 // resource bundle's date format
 //
 private String getSystemTime() {
   Date now = new Date( System.currentTimeMillis());
   Calendar gc = new GregorianCalendar(); 
   gc.setTime( now); 
   
   SimpleDateFormat testing = new SimpleDateFormat( rBundle.getString( "ScheduleService.dateFormat")); 
   
   return testing.format( gc.getTime()); 
 }//END getSystemTime



 
 //
 // Returns a reference to the Schedule Service class
 //
 public static ScheduleService getScheduleService() {
   // Returns the most recently constructed instance, or null if none has been constructed.
   return ssreference;
 }//END getScheduleService



 public void run() {
  // Runs on the thread started by testJobDates at startup when jobs were missed.
  System.out.println("Warning, some scheduled jobs were missed and either rescheduled or disabled!");
  System.out.println( missedJobsMessage);
 }//END RUN

}//END class ScheduleService
