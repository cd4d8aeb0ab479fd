package com.ibm.tcm.tasks.configserver;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskParentBase;

import java.util.Properties;

/**
 * Class ConfigServerParent : manages the CLI and GUI requests
 * to configure the Trap Server and the enable/disable flag
 *
 */

public class ConfigServerParent extends TaskParentBase {

    /**
     * Copyright
     */
     private static final String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";

   /**
    * OidService used to retrive MIB OIDs
    */
   private OidService oidService;

   
   
   /**
    * ctor
    */
   public ConfigServerParent() {
       String methodName = "ConfigServerParent constructor";
       if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        name = "com.ibm.tcm.tasks.configserver.ConfigServerParent";
        taskGUIName = "com.ibm.tcm.tasks.configserver.ConfigServerGUI";

      if (TCMLogger.traceLogger.isLogging) {
          TCMLogger.traceLogger.exit(256L, this, methodName);
      }            
   }

   /**
    * Should perform final action on valid parms
    */
   protected void finishTask(WorkstationResource deviceList[], KeyedArray parms) {
       String methodName = "finishTask";
       if (TCMLogger.traceLogger.isLogging) {
            Object[] o = {deviceList, parms};
            TCMLogger.traceLogger.entry(256L, this, methodName, o);
        }

        oidService = taskManager.getOidService();

        // The oids are processed by the ManageOids task.  The first element in the
        // String[] array represents the tcTrapMask oid.  The rest are corresponding
        // to the trapmanagers' ip and its corresponding trapPort
        String[] oids = {"tcTrapMask", "tcTrapManager1", "tcTrapManager2",
                        "tcTrapManager3", "tcTrapManager4"};
        // The returned array is read by position. Index 0 is the trap mask and indexes 1 to 4 are
        // the four trap managers, so this order must be kept.
        String[] realOids = oidService.processOids(oids);


        String tcTrapMask = null;
        String defaultCommName = null;
        String defaultPort = null;
        String str = null;
        String trapPort = null;
        int traprInt = 0;

        /** Default community name and trap port from the override
         *  properties tcm.trap.commName and tcm.TrapPort
         */
        Properties overrideProps = TCMStarter.tcmOverrideProperties;
        defaultCommName = overrideProps.getProperty("tcm.trap.commName","public");
        defaultPort = overrideProps.getProperty("tcm.TrapPort","162");

        KeyedArray oidArray = new KeyedArray();
        KeyedArray parmArray = new KeyedArray();

        /**
         * enabletraps value of true indicates that trap enabling is requested
         * this value will be processed by the ManageOids
         */
        tcTrapMask = (String)parms.get("enabletraps");

            // If enabletraps is missing, the mask is left out and the device keeps its current
            // setting. The value "true", trimmed and in any case, writes 255. Any other value
            // writes 0.
            if (tcTrapMask != null) {
                     if (tcTrapMask.trim().equalsIgnoreCase("true")) {
                        /**
                         * enable getting all the traps
                         */
                        oidArray.put(realOids[0], new Integer(255));
                } else {
                        /**
                         * disable- turns off all traps from being sent
                         */
                        oidArray.put(realOids[0], new Integer(0));
                }
            }
        // i runs from 1 to 4 so that trapmanagerN and trapportN line up with realOids[N].
        for (int i=1;i<5;i++) {
            /** starting from the value of 1 - represents the tcTrapManager
             *  upto 4 - last corresponting tcTrapManager4
             *  trapmanagerN and trapportN cooresponds to the ipAddr and port
             */
            str = (String)parms.get("trapmanager"+i);
            trapPort = (String)parms.get("trapport"+i);


            // A missing address leaves that manager out of the set, and its port is ignored even
            // if one was given.
            if (str != null) {

                // A blank address writes "nil" to clear the manager entry, whatever the port.
                if (str.trim().equals("")) {
                    /** 
                     * An empty trap manager clears the entry
                     */
                    oidArray.put(realOids[i], "nil");
                    
                } else {
                    if (trapPort != null) {
                                try {
                                    // The port only has to parse as an integer, and its range is
                                    // not checked. The string is not trimmed, so " 162" fails to
                                    // parse and falls back to the default.
                                    new Integer(trapPort).intValue();
                                } catch (NumberFormatException e) {
                                    trapPort = defaultPort;
                                    taskParentErrors.add("not a valid value for "+
                                        "trapport"+i+", default port of " + trapPort + " used");
                                    // Element 0 of taskParentErrors holds the overall status. It
                                    // is set to "false" here, but the manager is still written
                                    // using the default port.
                                    taskParentErrors.set(0,"false");
                                }
                    } else
                                /** port not specified, use the default */
                                trapPort = defaultPort;

                    // The value is "address community port". For example, address "trapsrv" with
                    // no port and no overrides gives "trapsrv public 162". The address is not
                    // trimmed.
                    str = str + " " + defaultCommName + " " + trapPort;
                    oidArray.put(realOids[i],str);
                }

            }
                   
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.trace(16L, this, methodName,
                "oidArray.size() = "  + oidArray.size());
            TCMLogger.traceLogger.trace(16L, this, methodName,
                "oidArray, name=value, pairs are;");
            for (int j=0;j<oidArray.size();j++)
                TCMLogger.traceLogger.trace(16L, this, methodName,
                oidArray.getKey(j) + "=" + oidArray.get(j));
            }

        /**
         * setting the oids, if oids successfully processed
         */
        if (oidArray.size() > 0) {
                /** set the action to invoke Manage Oids task */
                parmArray.put("oids",oidArray);
                parmArray.put("oidaction","set");
                threadManager.createThreads("com.ibm.tcm.tasks.manageoids.ManageOids",
                    deviceList, parmArray, this);
        } else {
            // Nothing to set means neither enabletraps nor any trapmanagerN was given. ManageOids
            // is not started in that case.
            taskParentErrors.add("no valid parameters found");
            taskParentErrors.set(0,"false");
        }

      if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }            

   }
   
   
   /**
    * Should select devices from deviceList that should
    * be operated upon
    */
    protected KeyedArray sort(WorkstationResource deviceList[]) {
        String methodName = "sort";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] o = {deviceList};
            TCMLogger.traceLogger.entry(256L, this, methodName, o);
        }

        ConfigServerSort configServerSort = new ConfigServerSort();
        // Only devices accepted by ConfigServerSort go on to finishTask.
        KeyedArray sorted = configServerSort.sort(deviceList);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, sorted);
        }

        return sorted;
    }

    /**
     * Validate CLI Parms
     */
    protected boolean validateCLI(KeyedArray parms) {
        String methodName = "validateCLI";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] o = {parms};
            TCMLogger.traceLogger.entry(256L, this, methodName, o);
        }

        String key;
        String value;
        boolean valid = true;
    
        for (int i = 0; i < parms.size(); i++) {
            key = parms.getKey(i);
            value = ((String)parms.get(i)).trim();


            // Only key names are checked here. Every unknown key is reported, because the loop
            // does not stop at the first one.
            if (key.equals("action") ||
                key.equals("enabletraps") ||
                key.equals("trapmanager1") ||
                key.equals("trapmanager2") ||
                key.equals("trapmanager3") ||
                key.equals("trapmanager4") ||
                key.equals("trapport1") ||
                key.equals("trapport2") ||
                key.equals("trapport3") ||
                key.equals("trapport4")) {

           } else {
                addError(new Object[] {"commandLine.UnknownParm", key});
                valid = false;
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(valid));
        }

        return valid;
    }

}
