/*
 * Reports a failed task: the constructor sets the status "failure", which selects the ".failure"
 * message keys in the shared handler and turns on its extra hint messages.
 */
package com.ibm.tcm.resource.workstation;

import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceDriver;
import com.ibm.tcm.resource.snmp.TrapData;

/**
 * Traphandler used to display a message that Task has failed.
 */
public class TaskFailedTrapHandler
    extends TaskTrapHandler
{
  static final String status = "failure";

  public TaskFailedTrapHandler()
  {
    setCompletionStatus(status);
  }

  public void handleTrap(
    TrapData     data,
    ResourceDriver rd)
  {
    if (TCMLogger.traceLogger.isLogging)
        ( (RASTraceLogger)TCMLogger.traceLogger).entry(128L,this, "handleTrap", data.taskID, completionStatus);

    // Written before delegating because the parent writes logColumns to the task log; it marks the
    // row as unsuccessful.
    logColumns[1] = "No";
    super.handleTrap(data, rd);

    if (TCMLogger.traceLogger.isLogging)
        ( (RASTraceLogger)TCMLogger.traceLogger).exit(128L,this, "handleTrap");

  }

}
