package com.ibm.tcm.tasks.schedule;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.services.schedule.Job;
import com.ibm.tcm.services.schedule.ScheduleService;
import com.ibm.tcm.tasks.UserTaskParentBase;

/**
 * Changes an existing scheduled job from command-line parameters. All problems are gathered into
 * one numbered message and logged once.
 */
public class ChangeScheduledJobParent extends UserTaskParentBase 
{
  protected String name = "com.ibm.tcm.tasks.schedule.ChangeScheduledJobParent";

  private ResourceManager resourceManager = null;
  /**
   * Incremented by addErrorMessage and never reset in this class, so the count covers every error
   * added on this instance.
   */
  private int error_counter = 0;


  public ChangeScheduledJobParent()
  {
    resourceManager = taskManager.getResourceManager();
  }

  
  protected void finishTask(KeyedArray globals, KeyedArray parms)
  {
    final String methodName = "finishTask";
    if ( TCMLogger.traceLogger.isLogging )
    {
      Object[] args = {globals, parms};
      TCMLogger.traceLogger.entry ( 256L, this, methodName, args );
    }
    // Removed so that "action" is not checked as a job parameter below. "name" stays in and is
    // checked like any other key.
    parms.remove("action");
    String name = (String)parms.get("name");
    String value;
    String returnedMessage;
    String errorMessage = "";       // used to store all the issues found before reporting
    String correctMessage = "";
    
    ScheduleService schedule = ScheduleService.getScheduleService();
    Job job = new Job();
    
    // Determine if user wants help, or wants to update an existing job.
    if (name == null)
    {
      errorMessage = addErrorMessage("The parameter name= is required to change a job.",
          errorMessage, error_counter);
    }
    else if (name.equalsIgnoreCase("help"))
    {
      // "help" as the name only reports the parameter list. It goes through the error path and no
      // job is touched.
      errorMessage = addErrorMessage("The possible parameters for this command are: " +
          "name=, date=, task=, taskscript=, wsl=, enable=, repeat=, period=, next=, weekends=, params=, window=, logfile=, appendlog=.", 
          errorMessage, error_counter);  
    }
    else
    {
      job = schedule.getJob(name);
      // An empty name on the returned job means no job with that name exists.
      if (job.getName().equals(""))
      {
        errorMessage = addErrorMessage("Can not find job with name " + name + 
            " to change.", errorMessage, error_counter);
      }
    }

    // If able to find existing job, then update values for input params
    if (errorMessage.length() == 0)
    {   
      int found;
      int count = 0;
      
      // Get all the input parameter keys
      String[] key_array = parms.getKeys();
      // Every remaining key must match a valid parameter name, ignoring case. Otherwise it is
      // reported as invalid.
      for (int k=0;k<key_array.length;k++)
      {
        found = 0;
        
        // Verify if the key is a valid name
        for (int i = 0; i< resourceManager.valid_parameter_names.length; i++)
        
        {
          if (resourceManager.valid_parameter_names[i].equalsIgnoreCase(key_array[k]))
          {
            found = 1; // input parameter key was a valid name
            break;
          }
        }
        
        if (found != 0)
        {
          // If method returns anything it is error encountered when setting parameter value
          value = (String)parms.get(key_array[k]);
          // An empty returned string means the value was applied to the job.
          returnedMessage = resourceManager.setJobParameter(key_array[k], value, job);
          if (returnedMessage.length()!=0)  // if there is a message returned add to error list
            errorMessage = addErrorMessage(returnedMessage, errorMessage, error_counter);       
        }
        else  // input parameter key is not a valid name
        {                   
          errorMessage = addErrorMessage("The parameter name '"+
            key_array[k] + "' is invalid.", errorMessage, error_counter);
        }
      } // end for k
      
      // only attempt to update the job if there were no errors updating
      // and schedule.updateJob returns true.
      if (errorMessage.length() == 0){
        // updateJob is called only when every parameter was applied. False means the stored job
        // changed in the meantime.
        if (!schedule.updateJob(job))
        {
          errorMessage = addErrorMessage("This job " + name + " was changed by another proccess" +
              " before this command could finish. Check the job's values and try again, if needed.", 
              errorMessage, error_counter);
        }
      }
      
    }  // end if errorMessage length ==0
    
    if (errorMessage.length() != 0)
    {
      errorMessage = "The following " + error_counter + " errors have been found:\n" +
      errorMessage;
  
      taskProgress.logError(errorMessage); // report all errors at once    
    }
    
    if ( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit ( 256L, this, methodName );
    }
    return;
  }
  

  /**
   * Appends "(n) message\n", numbering from error_counter. For example, the first error "x" yields
   * "(1) x\n". An empty message leaves both the text and the count unchanged.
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
   * Accepts every command line, because all checks are made in finishTask.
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
