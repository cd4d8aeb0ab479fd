package com.ibm.tcm.tasks.rebootshutdown;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskParentBase;

/**
 * This is the task parent for Reboot\Shutdown. It is a sub-class of
 * TaskParentBase.
 * <p>
 * The finishTask method of this class uses the set of resources and the
 * KeyedArray passed in by the parent to reboot or shutdown the
 * resources as per the user's choice
 * <p>
 */
public class RebootShutdownParent extends TaskParentBase
{
  /**
   * Sets the name of the task and the name of the class for the task's GUI.
   */
  public RebootShutdownParent()
  {
    String methodName = "RebootShutdownParent constructor";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName);

    // These are plain strings, so moving or renaming either class means updating them here.
    name = "com.ibm.tcm.tasks.rebootshutdown.RebootShutdownParent";
    taskGUIName = "com.ibm.tcm.tasks.rebootshutdown.RebootShutdownGUI";

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   * This method finishes off the task.
   * <p>
   * The method stores the chosen action in a KeyedArray as the appropriate
   * key value pair as required by the Agent and dispatches it to the
   * resources.
   * <p>
   *
   * @param rss a WorkstationResource array of the resources you are working
   * with in this task
   * @param taskInfo information gathered from the GUI
   */
  protected void finishTask(
    WorkstationResource[] rss, KeyedArray taskInfo)
  {
    String methodName = "finishTask";
    if (TCMLogger.traceLogger.isLogging)
    {
      Object input[] = { rss, taskInfo };
      TCMLogger.traceLogger.entry(256L, this, methodName, input);
    }

    KeyedArray parameterArray = new KeyedArray();

    // Convert from the parms coming in from the GUI into the parms required by
    // the agent
    String tempAction = (String)taskInfo.get("action");
    if (tempAction != null)
      tempAction = tempAction.trim();

    // The GUI's single "action" value becomes one agent flag: either "reboot"="true" or
    // "shutdown"="true", never both.
    if ("reboot".equals(tempAction))
      parameterArray.put("reboot", "true");
    else if ("shutdown".equals(tempAction))
      parameterArray.put("shutdown", "true");
    else
    {
      // Slot 0 of taskParentErrors is the overall status flag. The messages describing the failure
      // are appended after it.
      taskParentErrors.set(0, "false");
      taskParentErrors.add("invalid action value: " + tempAction);
      return;
    }

    try
    {
      // The method to dispatch the resources to the target clients.
      threadManager.createThreads(
        "com.ibm.tcm.tasks.manageoids.ManageOids",
        rss, parameterArray, this);
    }
    catch (Exception e)
    {
      // A failure while dispatching is recorded as a task error instead of being thrown to the
      // caller.
      taskParentErrors.set(0, "false");
      taskParentErrors.add("error not caught in child: " + e);
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   * Only "action" is accepted on the command line. Each other key adds its own UnknownParm error,
   * so every bad key is reported, not just the first. An empty array passes. The action value
   * itself is checked later, in finishTask.
   */
  protected boolean validateCLI(KeyedArray ca)
  {
    String method = "validateCLI";
    if (TCMLogger.traceLogger.isLogging)
    {
      Object parms[] = { ca };
      TCMLogger.traceLogger.entry(256L, this, method, parms);
    }
    boolean retVal = true;

    int size = ca.size();
    for(int i = 0; i < size; i++)
    {
      String key= (String)ca.getKey(i);
      ((String)ca.get(i)).trim();

      if(!key.equals("action"))
      {
        addError(new Object[] { "commandLine.UnknownParm", key });
        retVal = false;
      }
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, method,
        new Boolean(retVal));

    return retVal;
  }
}
