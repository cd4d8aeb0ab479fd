package com.ibm.tcm.tasks.bootfromflash;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskDelegateParent;

/**
 *
 * This is the parent for the boot from flash task.
 *
 **/

public class BootFromFlashParent extends TaskDelegateParent
{

    //////////////////////////////////////////////////////////////////////////////////////
    /**
     * The constructor for this task does basic initialization. It initializes
     * the task name and the task delegate key.
     */
    public BootFromFlashParent()
    {
        String methodName =  "BootFromFlashParent";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] args = new Object[0];
            TCMLogger.traceLogger.entry(256L,this,methodName,args);
        }

        // The task name and the delegate key "bootfromflash" are the only state this constructor
        // sets; the key matches the name of the delegate's package.
        name ="com.ibm.tcm.tasks.bootfromflash.BootFromFlashParent";
        taskDelegateKey = "bootfromflash";

        //exiting BootFromFlashParent
        if (TCMLogger.traceLogger.isLogging)
        {
              TCMLogger.traceLogger.exit(256L,this,methodName);
        }
    }

}
