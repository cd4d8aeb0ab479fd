package com.ibm.tcm.tasks.inetaddressinitialize;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskParentBase;

import java.beans.PropertyChangeListener;

/**
 * Parent task that starts a thread to resolve the names of the selected workstations.
 */
public class InetAddressInitializeParent extends TaskParentBase
{
  /**
   * GUI entry point; there are no command-line parms, so null is passed on.
   */
  public void init(Resource[] resources)
  {
    final String methodName = "init (GUI)";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }

    finishTask(resources, null);

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }


  public void init(Resource[] resources, KeyedArray parms)
  {
    final String methodName = "init";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }

    finishTask(resources, parms);

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }


  protected void finishTask(Resource[] resources, KeyedArray parms)
  {
    final String methodName = "finishTask";

    if (TCMLogger.traceLogger.isLogging)
    {
      final Object[] params = { resources, parms };
      TCMLogger.traceLogger.entry(256L, this, methodName, params);
    }

    WorkstationResource workstations[] = new WorkstationResource[resources.length];
    // arraycopy throws ArrayStoreException if any element is not a WorkstationResource, so only
    // workstations may be passed in.
    System.arraycopy(resources, 0, workstations, 0, resources.length);
    // The listener receives the thread's progress events. This method returns at once without
    // waiting for the names to be resolved.
    PropertyChangeListener application = taskManager.getPropertyChangeListener();

    /* Start up the thread for communicating with the workstations; it starts itself */
    new InetAddressInitializeThread(application, workstations);

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }


  protected boolean validateCLI(KeyedArray parms)
  {
    ////////////////////////////////////////////////////
    // validateCLI()
    //
    //  This routine checks for any parameter other than "action" in the
    // KeyedArray. If there are none, true is returned. Otherwise each one is
    // reported as an error, the parent task is failed and false is returned.
    ////////////////////////////////////////////////////

    final String methodName = "validateCLI";

    if (TCMLogger.traceLogger.isLogging)
    {
      Object[] params =
        { parms };
      TCMLogger.traceLogger.entry(256L, this, methodName, params);
    }

    boolean checksOK = true;

    // Reject any parm other than action
    int parmCount = parms.size();
    String key = "";
    for (int i = 0; i < parmCount; i++)
    {
      key = parms.getKey(i);
      ((String)parms.get(i)).trim();

      // Any key other than action fails the task. parentFailed is called once for each unknown
      // key, and each key gets its own error.
      if (!key.equals("action"))
      {
        addError(new Object[] { "commandLine.UnknownParm", key });
        parentFailed();
        checksOK = false;
      }
    }

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(checksOK));
    }
    return checksOK;
  }
}
