/*
 * Turns a task-completion trap into user messages and one task log row. The completionStatus
 * chosen by a subclass is appended to a resource key picked by the numeric task ID. The formatted
 * text goes into the inherited messages list, and logColumns 0 and 2 to 4 are filled before the
 * row is logged, while column 1 is left to the subclasses. On a failure status, some tasks add a
 * second hint message; for backup and firmware update the hint depends on whether the workstation
 * found at the trap's IP address is server-booted. A bad task ID or a missing resource key clears
 * messages and skips the log row.
 */
package com.ibm.tcm.resource.workstation;

import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceDriver;
import com.ibm.tcm.resource.snmp.TrapData;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Traphandler used to display a message that a Task has completed,
 * successfully or not.
 */
public class TaskTrapHandler
    extends BaseTrapHandler
{
  /**
   * Suffix of every message key and the value compared against "failure"; the subclass
   * constructors set it.
   */
  String completionStatus;

  public void handleTrap(
    TrapData     data,
    ResourceDriver rd)
  {
    if (TCMLogger.traceLogger.isLogging)
        ( (RASTraceLogger)TCMLogger.traceLogger).entry(128L,this, "handleTrap", data.taskID, completionStatus);

    // The parent handling runs before any task-specific message is added.
    super.handleTrap(data, rd);
    String tID = data.taskID;
    String macAddress = data.macAddress;
    String ipAddress = data.ipAddress;
    String workstationName = data.hostName;
    // Without a task ID or a resource bundle nothing is formatted or logged; only the trace entry
    // and exit happen.
    if (tID != null && rb != null)
    {

      logColumns[2] = ipAddress;
      // A missing host name is logged as an empty string, while null IP and MAC values are stored
      // as they are.
      logColumns[3] = (workstationName != null) ? workstationName : "";
      logColumns[4] = macAddress;
      try
      {
        MessageFormat mf;
        // The two inherited values fill the {0} and {1} placeholders of every task pattern.
        Object args[] =
            new Object[]
            {
            msgName, msgMac};
        String moreInfoMsg = null;

        // A non-numeric ID throws NumberFormatException, caught below. Example: ID "201" with
        // status "failure" reads key Trap.taskMessage.backup.failure, adds a hint and sets column
        // 0 to Backup Complete.
        switch (Integer.parseInt(tID))
        {
          case 200: //flash update
            mf = new MessageFormat(rb.getString(
                "Trap.taskMessage.flashUpdate." + completionStatus));

            messages.addElement(mf.format(args));
            // Flash update reuses the backup/restore hint and needs no workstation lookup.
            if (completionStatus.equals("failure"))
            {
              moreInfoMsg = rb.getString(
                  "Trap.taskMessage.backuprestore.failure.moreinfo");

              messages.addElement(moreInfoMsg);
            }
            logColumns[0] = "Software Update Complete";
            break;
          case 201: //backup
            mf = new MessageFormat(rb.getString(
                "Trap.taskMessage.backup." + completionStatus));

            messages.addElement(mf.format(args));
            if (completionStatus.equals("failure"))
            {
              // If server was in booter mode
              Vector v = rd.getResources("WORKSTATION", "WORKSTATION_ADDRESS",
                                              ipAddress);
              if (!v.isEmpty())
              {
                WorkstationResource wk = (WorkstationResource) v.firstElement();
                if (wk != null)
                {
                  // A server-booted workstation gets its own hint; otherwise the generic
                  // backup/restore hint is used.
                  if (wk.isServerBooted())
                    moreInfoMsg = rb.getString(
                        "Trap.taskMessage.serverbooted.failure.moreinfo");
                  else
                    moreInfoMsg = rb.getString(
                        "Trap.taskMessage.backuprestore.failure.moreinfo");

                  messages.addElement(moreInfoMsg);
                }
              }
            }
            logColumns[0] = "Backup Complete";
            break;
          case 202: //restore
            mf = new MessageFormat(rb.getString(
                "Trap.taskMessage.restore." + completionStatus));
            messages.addElement(mf.format(args));
            if(completionStatus.equals("failure"))
            {
              moreInfoMsg = rb.getString(
                  "Trap.taskMessage.backuprestore.failure.moreinfo");

              messages.addElement(moreInfoMsg);

            }
            logColumns[0] = "Restore Complete";
            break;
          case 203: //remote flash recovery
            mf = new MessageFormat(rb.getString(
                "Trap.taskMessage.flashRecovery." + completionStatus));
            // Flash recovery adds no hint on failure.
            messages.addElement(mf.format(args));
            logColumns[0] = "Flash Recovery Complete";
            break;
          case 204: //firmware update
            mf = new MessageFormat(rb.getString(
                "Trap.taskMessage.firmwareUpdate." + completionStatus));
            messages.addElement(mf.format(args));
            if(completionStatus.equals("failure"))
            {
              // If server was in booter mode
              Vector v = rd.getResources("WORKSTATION", "WORKSTATION_ADDRESS",
                                              ipAddress);

              if (!v.isEmpty()) {
                WorkstationResource wk = (WorkstationResource) v.firstElement();

                if (wk != null) {
                  if (wk.isServerBooted()) {
                    moreInfoMsg = rb.getString(
                        "Trap.taskMessage.serverbooted.failure.moreinfo");

                  }
                  else { // default message
                    moreInfoMsg =
                        rb.getString(
                            "Trap.taskMessage.backuprestore.failure.moreinfo");
                    }
                  messages.addElement(moreInfoMsg);
                }
              }
            }
            logColumns[0] = "Firmware Update Complete";
            break;
          // An unknown numeric ID adds no message but still logs a row with an empty task column.
          default:
            logColumns[0] = "";
            break;
        }

        // Reached only when parsing and every key lookup succeeded, so an exception here means no
        // row is written for the trap.
        if (taskLogger != null)
          taskLogger.log(logColumns, "");
      }
      catch (NumberFormatException ne)
      {
        // A non-numeric task ID lands here before any task message is added.
        if (TCMLogger.traceLogger.isLogging)
            ( (RASTraceLogger)TCMLogger.traceLogger).exception(16L,this, "handleTrap", ne);
        // discard any messages collected so far if an error occurs
        messages.clear();
      }
      catch (MissingResourceException me)
      {
        // A key absent from the bundle, for example for a status value with no matching entries,
        // ends here.
        if (TCMLogger.traceLogger.isLogging)
            ( (RASTraceLogger)TCMLogger.traceLogger).exception(16L,this, "handleTrap", me);
        // discard any messages collected so far if an error occurs
        messages.clear();
      }
    }

    if (TCMLogger.traceLogger.isLogging)
        ( (RASTraceLogger)TCMLogger.traceLogger).exit(128L,this, "handleTrap");

  }

  /**
   * Decides which message keys are read and whether failure hints are added; it must be set before
   * handleTrap runs.
   */
  public void setCompletionStatus(String s)
  {
    completionStatus = s;
  }

}
