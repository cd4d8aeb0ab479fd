/*
 * Deletes the scheduled job named by the name parameter and logs an error when the schedule
 * service reports that it was not deleted.
 */
package com.ibm.tcm.tasks.schedule;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.services.schedule.ScheduleService;
import com.ibm.tcm.tasks.UserTaskParentBase;

public class DeleteScheduledJobParent extends UserTaskParentBase 
{
  protected String name = "com.ibm.tcm.tasks.schedule.DeleteScheduledJobParent";
  private ResourceManager resourceManager = taskManager.getResourceManager();

  
  protected void finishTask (KeyedArray globals, KeyedArray parms)
  {
    final String methodName = "finishTask";
    if ( TCMLogger.traceLogger.isLogging )
    {
      Object[] args = { globals, parms };
      TCMLogger.traceLogger.entry ( 256L, this, methodName, args );
    }
    
    String jobName = (String)parms.get("name");
    ScheduleService schedule = ScheduleService.getScheduleService();
    
    // The name is passed on as given, null included when no name= was supplied; a false result
    // from deleteJob is the only failure checked.
    if (!schedule.deleteJob(jobName))
    {
      taskProgress.logError("The job " + jobName + " was not deleted. Please check "
      + "job name.");
    }
 }
}
