/*
 * Supplies the reboot step of the advanced boot-from-server wizard; BootFromServerGUI creates one
 * with its resource bundle, adds it as the last card and fills it from the simple panel's "reboot"
 * value.
 */
package com.ibm.tcm.tasks.bootfromserver;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.RebootAdvancedPanel;

import java.util.ResourceBundle;

public class BootFromServerRebootPanel extends RebootAdvancedPanel {

   private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

   public BootFromServerRebootPanel(ResourceBundle resources) {
      // Java requires the super call first, so the entry trace is written only after the base
      // panel is built.
      super(resources, "BootFromServerRebootPanel");
      String methodName = "BootFromServerRebootPanel";
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName, resources);
      }
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }
}
