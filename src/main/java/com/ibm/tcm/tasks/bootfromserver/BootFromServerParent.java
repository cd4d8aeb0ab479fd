/*
 * Gives the boot-from-server task its identity: the constructor fills the inherited name and
 * delegate key fields with fixed strings, with trace entry and exit written only when the trace
 * logger is on.
 */
package com.ibm.tcm.tasks.bootfromserver;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskDelegateParent;

public class BootFromServerParent extends TaskDelegateParent {

   public BootFromServerParent() {
      String methodName = "BootFromServerParent";
      if (TCMLogger.traceLogger.isLogging) {
          TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
      }

      // set the name of this task
      this.name = "com.ibm.tcm.tasks.bootfromserver.BootFromServerParent";

      // key identifying this task delegate
      this.taskDelegateKey = "bootfromserver";

      if (TCMLogger.traceLogger.isLogging) {
          TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }
   
}
