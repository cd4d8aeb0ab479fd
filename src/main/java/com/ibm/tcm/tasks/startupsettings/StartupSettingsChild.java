/*
 * Applies a set of OID values to a workstation through the inherited ManageOids init. When the
 * TCPROFILEMODE OID is among them, it is first sent alone in a "set" request. The remaining OIDs
 * follow only if that request reports "true" as its leading error entry. Without TCPROFILEMODE, a
 * single inherited call sends everything.
 */
package com.ibm.tcm.tasks.startupsettings;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskParent;
import com.ibm.tcm.tasks.manageoids.ManageOids;

public class StartupSettingsChild extends ManageOids
{
   final static private String copyright =
      "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
   private String name = "com.ibm.tcm.tasks.startupsettings.StartupSettingsChild";

   private static final String TCPROFILEMODE = "1.3.6.1.4.1.2.6.169.2.120.0";

   public void init(WorkstationResource resource, KeyedArray data, TaskParent taskParent) {
      String methodName = "init";
      if (TCMLogger.traceLogger.isLogging) {
         Object args[] = { resource, data, taskParent };
         TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      boolean trueResult = true;
      // The oids entry is cloned as well as data itself, and the clone is stored back under "oids"
      // before the remove below works on it.
      data = (KeyedArray)data.clone();
      data.put("oids", ((KeyedArray)data.get("oids")).clone());

      KeyedArray oids = (KeyedArray)data.get("oids");

      Integer tcProfileMode = (Integer)oids.get(TCPROFILEMODE);
      if (tcProfileMode != null) {
         oids.remove(TCPROFILEMODE);

         KeyedArray arguments = new KeyedArray(), specificOids = new KeyedArray();
         
         specificOids.put(TCPROFILEMODE, tcProfileMode);
         arguments.put("oidaction", "set");
         arguments.put("oids", specificOids);

         // Afterwards, the first element of getErrors() is read as the outcome of this separate
         // request.
         super.init(resource, arguments, taskParent, false);

         // need to check for errors
         trueResult = ((String)getErrors().get(0)).equals("true");
      }

      // Stays true when TCPROFILEMODE was absent, so the full data is sent; otherwise it holds the
      // result of the separate set.
      if (trueResult)
         super.init(resource, data, taskParent, true);

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }
}
