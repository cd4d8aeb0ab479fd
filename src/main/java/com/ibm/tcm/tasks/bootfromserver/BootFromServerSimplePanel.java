/*
 * Provides the one-page form of the task; BootFromServerGUI shows it first unless init got only
 * advanced keys, copies its "serveraddress", "servertype" and "reboot" values into the advanced
 * panels, and returns its values on finish.
 */
package com.ibm.tcm.tasks.bootfromserver;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.SimplePanel;

import java.util.ResourceBundle;

public class BootFromServerSimplePanel extends SimplePanel {

   public static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

   public BootFromServerSimplePanel(ResourceBundle resources) {
      // All behaviour comes from SimplePanel; this subclass only passes the bundle and its own
      // class name.
      super(resources, "BootFromServerSimplePanel" );
      String methodName = "BootFromServerSimplePanel";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName, resources);
      }
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }
}
