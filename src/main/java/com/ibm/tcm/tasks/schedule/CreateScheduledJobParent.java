/*
 * Creates a scheduled job from command-line parameters, checking each required value in turn and
 * building a numbered list of problems instead of stopping at the first. The required name, date,
 * task or taskscript, and wsl values are set on a new Job through the resource manager. Any
 * further recognised parameters are then applied. The job is added to the schedule service only
 * when the list is still empty. All user-facing text comes from the display bundle, and the whole
 * list is logged once at the end.
 */
package com.ibm.tcm.tasks.schedule;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.services.schedule.Job;
import com.ibm.tcm.services.schedule.ScheduleService;
import com.ibm.tcm.tasks.UserTaskParentBase;

import java.util.Locale;
import java.util.ResourceBundle;

public class CreateScheduledJobParent extends UserTaskParentBase
{
  protected String name = "com.ibm.tcm.tasks.schedule.CreateScheduledJobParent";
  public static final String resourceBundleName = "com.ibm.tcm.tasks.schedule.resources.display";
  private ResourceBundle resourceBundle;
  private ResourceManager resourceManager = null;
  private boolean error_found = false;
  /**
   * Shared with addErrorMessage, which increments it for each message. It is not reset in
   * finishTask, so the count in the final report totals every message added on this object.
   */
  private int error_counter = 0;

  /**
   * Loads the display bundle with the default locale; ResourceBundle.getBundle throws
   * MissingResourceException here if the bundle cannot be found.
   */
  public CreateScheduledJobParent()
  {
    resourceManager = taskManager.getResourceManager();
    resourceBundle = ResourceBundle.getBundle( resourceBundleName, Locale.getDefault());
  }


  protected void finishTask(KeyedArray globals, KeyedArray parms)
  {
    final String methodName = "finishTask";
    if ( TCMLogger.traceLogger.isLogging )
    {
      Object[] args = {globals, parms};
      TCMLogger.traceLogger.entry ( 256L, this, methodName, args );
    }
    // Removing action first means the size tests below count only user parameters. More than two
    // are needed to attempt a job; with fewer, a help or missing-parameters message is the only
    // output.
    parms.remove("action");
    String name = (String)parms.get("name");
    String returnedMessage;
    String errorMessage = "";       // used to store all the issues found before reporting
    String correctMessage = "";
    boolean tascr = false;
    
    // Without at least three parameters the job cannot be created,
    // so only help or a usage message is reported.
    if (parms.size()>2)
    {
      ScheduleService schedule = ScheduleService.getScheduleService();
      Job job = new Job();
      
      // Save the name of the job
      if ((name != null) && (name.length()>0))
      {
        // A non-empty string from setJobParameter is treated as an error and appended to the list.
        returnedMessage = resourceManager.setJobParameter(
            "name", name, job);
        if (returnedMessage.length()!=0)
          errorMessage = addErrorMessage(returnedMessage, errorMessage, error_counter);
      }
      else
      {
        // ERROR: Missing name.
        errorMessage = addErrorMessage(
            resourceBundle.getString("CreateScheduledJobParent.missingNameError"), 
            errorMessage, error_counter);
      }
      // check for a date.
      if (((String)parms.get("date")!=null)&&(((String)parms.get("date")).length()==18))
      {
        // The date must be exactly 18 characters. A null date gives the missing-date message and
        // any other length gives the format message, without setJobParameter being called.
        returnedMessage = resourceManager.setJobParameter(
            "date", (String)parms.get("date"), job);
        if (returnedMessage.length()!=0)
          errorMessage = addErrorMessage(returnedMessage, errorMessage, error_counter);     
      }
      else
      {
        if (((String)parms.get("date")==null))
          // ERROR: no date
          errorMessage = addErrorMessage(resourceBundle.getString("CreateScheduledJobParent.missingDateError"), 
              errorMessage, error_counter);
        else if (((String)parms.get("date")).length()!=18)
          // ERROR: invalid date format
          errorMessage = addErrorMessage(resourceBundle.getString("CreateScheduledJobParent.dateFormatError"), 
              errorMessage, error_counter);
      }
      // check for a task script or command/task.
      if (((String)parms.get("taskscript")!= null)&& (((String)parms.get("taskscript")).length()> 0))
      {
        returnedMessage = resourceManager.setJobParameter(
          "taskscript", (String)parms.get("taskscript"), job);
        if (returnedMessage.length()!=0)
          errorMessage = addErrorMessage(returnedMessage, errorMessage, error_counter);
        // taskscript takes precedence over task, and tascr is set even when setting it returned an
        // error, so a task key met in the optional pass can be reported as a conflict.
        tascr = true;
      }
      else
      {
        if (((String)parms.get("task")!= null)&& ((String)parms.get("task")).length()>0)
        {
          returnedMessage = resourceManager.setJobParameter(
            "task", (String)parms.get("task"), job);
          if (returnedMessage.length()!=0)
            errorMessage = addErrorMessage(returnedMessage, errorMessage, error_counter);
        }
        else
          // ERROR: no task
          errorMessage = addErrorMessage(resourceBundle.getString("CreateScheduledJobParent.missingTaskError"), 
              errorMessage, error_counter);
      }
      
      // validate workstation list.
      if((((String)parms.get("wsl")!= null))&& (((String)parms.get("wsl")).length()>0)){
        returnedMessage = resourceManager.setJobParameter(
            "wsl", (String)parms.get("wsl"), job);
        if (returnedMessage.length()!=0)
          errorMessage = addErrorMessage(returnedMessage, errorMessage, error_counter);
      }
      else
        // ERROR: no workstation list
        errorMessage = addErrorMessage(resourceBundle.getString("CreateScheduledJobParent.missingWorkstationListError"), 
            errorMessage, error_counter);
      // Process the optional parameters.
      if (parms.size()>3)
      {
        // The optional pass runs only with more than three parameters and walks every key again,
        // required ones included. For example, name, date and an unknown key make three, so the
        // unknown key is not reported.
        boolean found = false;
        int i = 0;
        int key_index = 0;
        String[] key_array = parms.getKeys();
        
        for (int k=0;k<key_array.length;k++)
        {
          found = false;
          i = 0;
          // Finds the first valid name that matches the key, ignoring case, and remembers its
          // index.
          while ((!found) && (i<resourceManager.valid_parameter_names.length))
          {
            if (resourceManager.valid_parameter_names[i].equalsIgnoreCase(key_array[k]))
            {
              key_index = i;
              found = true;
            }
            i++;
          }
          // Index 2 counts as a conflict only when a taskscript was already accepted.
          if ((found) && (key_index == 2) && (tascr == true))
          {
            // Error for trying to use both taskscript and task.
            errorMessage = addErrorMessage(resourceBundle.getString("CreateScheduledJobParent.invalidCLIParameterUsageError"),
                errorMessage, error_counter);
          }
          // Keys whose index is 4 or below are not set in this loop; only higher indexes are
          // applied to the job, and unrecognised keys are reported with the key appended to the
          // message.
          if ((found) && (key_index > 4))
          {
            returnedMessage = resourceManager.setJobParameter(key_array[k], (String)parms.get(key_array[k]), job);
            if (returnedMessage.length()!=0)
              errorMessage = addErrorMessage(returnedMessage, errorMessage, error_counter);
          }
          else
            if (!found)
            {
              errorMessage = addErrorMessage(
                  resourceBundle.getString("CreateScheduledJobParent.invalidParm") + 
                  key_array[k], errorMessage, error_counter);
            }
        } // end for k
      } // end if parms.size()
      
      // addJob is attempted only with an empty error list; a false result is reported with the
      // invalid-job-name message.
      if ((errorMessage.length()==0)&& (!schedule.addJob(job)))
        errorMessage = addErrorMessage(resourceBundle.getString("CreateScheduledJobParent.invalidJobName"), 
            errorMessage, error_counter);
    }  // end if parms.size()
    else if ("help".equalsIgnoreCase(name))
    {
      // help is recognised only when too few parameters were given, and its parameter list is
      // reported through the error log like any other message.
      errorMessage = addErrorMessage(resourceBundle.getString("CreateScheduledJobParent.possibleParmsMessage"), 
          errorMessage, error_counter);
    }
    else
    {
      errorMessage = addErrorMessage(resourceBundle.getString("CreateScheduledJobParent.missingParmsMessage"), 
          errorMessage, error_counter);
    }
    
    // The report starts with the localised header and the running error count, followed by the
    // numbered list.
    if (errorMessage.length() != 0)
    {
      errorMessage = 
        resourceBundle.getString("CreateScheduledJobParent.errorsFoundMessage")
        + " " + error_counter + "\n" + errorMessage;
      taskProgress.logError(errorMessage); // report all errors at once
    }
  }
  
  /**
   * Appends message as the next numbered line; for example, a first error yields (1) text and a
   * newline. The counter argument is not used; the field is. An empty message leaves both the list
   * and the count unchanged.
   */
  private String addErrorMessage (String message, String errorMessage, int counter)
  {
    final String methodName = "addErrorMessage";
    String messageAndError= "";
    if (message.length()>0)
    {
      error_counter++; // keep track of how many errors
      // Add the message number and content to the end of error message
      // Also  add a linefeed
      messageAndError = errorMessage + "(" + error_counter + ") "
      + message + "\n";
    }
    else
      messageAndError = errorMessage;

    return messageAndError;

 }


  /**
   * Always returns true; every check for this task happens in finishTask.
   */
  protected boolean validateCLI (KeyedArray globals)
  {
    final String methodName = "validateCLI";
    if ( TCMLogger.traceLogger.isLogging )
    {
      Object[] args = {globals};
      TCMLogger.traceLogger.entry ( 256L, this, methodName, args );
    }

    boolean isValid = true;

    if ( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit ( 256L, this, methodName, new Boolean(isValid) );
    }
    return isValid;

  }
}
