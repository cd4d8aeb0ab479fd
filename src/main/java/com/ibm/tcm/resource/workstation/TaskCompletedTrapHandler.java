/*
 * Reports a successful task: the constructor sets the status "success", which the shared handler
 * appends to each of its message keys, and handleTrap then delegates to it.
 */
package com.ibm.tcm.resource.workstation;

import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceDriver;
import com.ibm.tcm.resource.snmp.TrapData;

public class TaskCompletedTrapHandler
    extends TaskTrapHandler
{
  static final String status = "success";

  public TaskCompletedTrapHandler()
  {
    setCompletionStatus(status);
  }

  public void handleTrap(
    TrapData     data,
    ResourceDriver rd)
  {
    if (TCMLogger.traceLogger.isLogging)
        ( (RASTraceLogger)TCMLogger.traceLogger).entry(128L,this, "handleTrap", data.taskID, completionStatus);

    // Set before the super call, which writes logColumns to the task log, so the row records
    // success.
    logColumns[1] = "Yes";
    super.handleTrap(data, rd);

    if (TCMLogger.traceLogger.isLogging)
        ( (RASTraceLogger)TCMLogger.traceLogger).exit(128L,this, "handleTrap");

  }

}
