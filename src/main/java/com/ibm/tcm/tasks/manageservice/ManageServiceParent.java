/*
 * Applies service settings to a set of workstations by writing SNMP variables to them. Each init
 * variant copies the resources into a WorkstationResource array and sorts it with
 * ManageServiceSort into the categories cpft, pft, cft and ft, plus rejected. Either variant
 * returns early when the user declines the rejection dialog. The GUI variant takes its options
 * from the task GUI, while the command-line variant uses the options it is given. finishTask turns
 * the option strings into OID values per category, then queues ManageOids "set" jobs or reports
 * the services as not applicable, and finally starts the queued child threads. The methods share
 * the inherited taskProgress, taskParentErrors and threadManager.
 */
package com.ibm.tcm.tasks.manageservice;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskParentBase;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * <p>This class provides:</p>
 * <ul>
 * <li>The logic to separate accepted workstation resources from rejected workstation resources</li>
 * <li>The logic to separate unsupported workstation models</li>
 * <li>A way to set SNMP variables to the specified workstations.</li>
 * </ul>
 */

public class ManageServiceParent extends TaskParentBase
{
    private final static String copyright="\n\n5648-D85 (C) Copyright Northwind Software 2000, 2001.\n\n";
    /**
     * Stays null until finishTask runs, which fetches it from the task manager each time.
     */
    private OidService oidService;

    /**
     * Creates a new instance of ManageServiceParent.
     */
    public ManageServiceParent()
    {
        // Public and protected methods trace entry and exit at 256L, the private helpers at 128L,
        // and only when trace logging is on.
        String sourceMethod = "ManageServiceParent constructor";
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, sourceMethod);

        // taskGUIName is the GUI class that the no-options init asks the task GUI manager to
        // start.
        name = "com.ibm.tcm.tasks.manageservice.ManageServiceParent";
        taskGUIName = "com.ibm.tcm.tasks.manageservice.ManageServiceGUI";

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, sourceMethod);
    }

    /**
     * This method is the thread initialization method.
     *
     * @param   resources   the resources to create tasks for
     */
    public void init( Resource[] resources )
    {
        String sourceMethod = "init";
        if(TCMLogger.traceLogger.isLogging)
        {
            Object[] objects = { resources };
            TCMLogger.traceLogger.entry(
                    256L, this, sourceMethod, objects);
        }

        // We can only accept WorkstationResources
        //
        WorkstationResource[] wsResources = new WorkstationResource[resources.length];
        // System.arraycopy throws ArrayStoreException if any element is not a WorkstationResource,
        // and NullPointerException if resources is null, so callers must pass only workstations.
        System.arraycopy(resources, 0, wsResources, 0, resources.length);

        // A null result means rejected workstations were shown and the user chose not to continue,
        // so nothing else in this method runs.
        KeyedArray sorted = sort(wsResources);

        if(sorted != null)
        {
            // The GUI returns the chosen option values. A null result skips the task entirely, so
            // the progress dialog is never initialised or completed.
            KeyedArray options = (KeyedArray)taskManager.getTaskGUIManager().startTaskGUI(taskGUIName, null);
            // Progress is sized from the "acceptedTotal" entry of the sort result, read as an
            // Integer, before any work is queued.
            if(options != null)
            {
                // Init the progress dialog
                //
                taskProgress.init((Integer)sorted.get("acceptedTotal"));

                // Now process the option values
                //
                finishTask(sorted, options);

                // Tell the task progress dialog that we are done
                //
                taskProgress.taskComplete(this.taskParentErrors);
            }
        }

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this, sourceMethod);
    }

    /**
     * This method is the thread initialization method.
     *
     * @param   resources   the resources to create tasks for
     * @param   options     the options specified on the command line
     */
    public void init( Resource[] resources, KeyedArray options )
    {
        String sourceMethod = "init";
        if(TCMLogger.traceLogger.isLogging)
        {
            Object[] objects = { resources, options };
            TCMLogger.traceLogger.entry(
                    256L, this, sourceMethod, objects);
        }

        // We can only accept WorkstationResources
        //
        WorkstationResource[] wsResources = new WorkstationResource[resources.length];
        System.arraycopy(resources, 0, wsResources, 0, resources.length);

        // Same flow as the GUI variant, except that the options come from the caller instead of a
        // dialog.
        KeyedArray sorted = sort(wsResources);

        if(sorted != null)
        {
            // Init the progress dialog
            //
            taskProgress.init((Integer)sorted.get("acceptedTotal"));

            // Now process the option values
            //
            finishTask(sorted, options);

            // Tell the task progress dialog that we are done
            //
            taskProgress.taskComplete(this.taskParentErrors);
        }

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this, sourceMethod);
    }

    // Private method used to actually process the workstations
    // based on the selected values
    //
    private void processWorkstations( WorkstationResource[] wsResources, KeyedArray oids )
    {
        String sourceMethod = "processWorkstations";
        if(TCMLogger.traceLogger.isLogging)
        {
            Object objects[] = {wsResources, oids};
            TCMLogger.traceLogger.entry(128L, this, sourceMethod, objects);
        }

        // The job data carries the OID-to-value map under "oids" and the action "set". The
        // ManageOids job appended here does not run until finishTask calls
        // threadManager.startChildren.
        KeyedArray oidsToSet = new KeyedArray();

        oidsToSet.put("oids", oids);
        oidsToSet.put("oidaction", "set");

        threadManager.appendData("com.ibm.tcm.tasks.manageoids.ManageOids", wsResources, oidsToSet,
                                 this);
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(128L, this, sourceMethod);
    }

    // Private method to fail all workstations by reporting the services as not applicable
    //
    private void failWorkstations( WorkstationResource[] resources, Vector failedServices )
    {
        String sourceMethod = "failWorkstations";
        if(TCMLogger.traceLogger.isLogging)
        {
            Object objects[] = { resources, failedServices };
            TCMLogger.traceLogger.entry(128L, this, sourceMethod, objects);
        }

        // Each workstation gets its own error entry: "false" first, then a pair of message key and
        // joined service names. For example, failedServices [A, B] gives key servicesNotApplicable
        // and the text "A, B", while [A] gives serviceNotApplicable and "A".
        for(int i = 0; i < resources.length; ++i)
        {
            Vector errorEntry = new Vector();
            String key = null;

            errorEntry.add("false");

            Object[] extString = null;
            // failedServices must hold at least one name, because element 0 is read
            // unconditionally.
            String replaceString = (String)failedServices.get(0);

            if(failedServices.size() != 1)
            {
                key = "manageService.servicesNotApplicable";
                for(int j = 1; j < failedServices.size(); j++)
                    replaceString = replaceString + ", " +
                            (String)failedServices.get(j);
            }
            else
                key = "manageService.serviceNotApplicable";

            extString = new Object[] { key, replaceString };
            errorEntry.add(extString);

            taskErrors(resources[i], errorEntry);
        }

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(128L, this, sourceMethod);
    }

    protected void finishTask(KeyedArray sorted, KeyedArray options)
    {
        String sourceMethod = "finishTask";
        if(TCMLogger.traceLogger.isLogging)
        {
            Object[] objects = { sorted, options };
            TCMLogger.traceLogger.entry(
                    256L, this, sourceMethod, objects);
        }

        // processOids resolves the four names in order, so oidValues[0] to [3] map to ftpd,
        // telnetd, config tool and peer recovery below.
        oidService = taskManager.getOidService();
        String[] oidStrings = { "tcFTPdEnabled",
                                "tcTelnetdEnabled",
                                "tcConfigToolEnabled",
                                "tcForcePeerRecovery" };
        String[] oidValues = oidService.processOids(oidStrings);

        // Any invalid option value sets this to 1. Then no workstation is processed or failed and
        // startChildren is not called, leaving only the parent errors.
        int executionFailed = 0;

        // Each category map collects the services it supports. cpft takes all four, pft takes
        // ftpd, telnetd and peer recovery, cft takes ftpd, telnetd and config tool, and ft takes
        // only ftpd and telnetd.
        KeyedArray cpftOids = new KeyedArray();
        KeyedArray pftOids = new KeyedArray();
        KeyedArray cftOids = new KeyedArray();
        // onlyPeerOids and onlyConfigOids are never sent. Their size only records whether peer
        // recovery or config tool was requested.
        KeyedArray onlyPeerOids = new KeyedArray();
        KeyedArray onlyConfigOids = new KeyedArray();
        KeyedArray ftOids = new KeyedArray();

        Object obj = null;

        // Option values are matched case-insensitively: "enable" writes 1 and "disable" writes 0
        // into every map that supports ftpd. An absent option leaves that OID out, so the
        // workstation keeps its current setting.
        if((obj=options.get("ftpd")) != null)
        {
            String optionValue = (String)obj;

            if(optionValue.equalsIgnoreCase("enable"))
            {
                cpftOids.put(oidValues[0], new Integer(1));
                pftOids.put(oidValues[0], new Integer(1));
                cftOids.put(oidValues[0], new Integer(1));
                ftOids.put(oidValues[0], new Integer(1));
            }
            else if(optionValue.equalsIgnoreCase("disable"))
            {
                cpftOids.put(oidValues[0], new Integer(0));
                pftOids.put(oidValues[0], new Integer(0));
                cftOids.put(oidValues[0], new Integer(0));
                ftOids.put(oidValues[0], new Integer(0));
            }
            else
            {
                // The error array holds the message key, option name, bad value and the allowed
                // values. Setting element 0 to "false" marks the whole parent error list as
                // failed.
                executionFailed = 1;
                taskParentErrors.add(new Object[]{ "commandLine.InvalidParmExp",
                                           "ftpd", optionValue, "enable, disable" });
                (taskParentErrors).set(0, "false");
            }
        }

        if((obj=options.get("telnetd")) != null)
        {
            String optionValue = (String)obj;

            if(optionValue.equalsIgnoreCase("enable"))
            {
                cpftOids.put(oidValues[1], new Integer(1));
                pftOids.put(oidValues[1], new Integer(1));
                cftOids.put(oidValues[1], new Integer(1));
                ftOids.put(oidValues[1], new Integer(1));
            }
            else if(optionValue.equalsIgnoreCase("disable"))
            {
                cpftOids.put(oidValues[1], new Integer(0));
                pftOids.put(oidValues[1], new Integer(0));
                cftOids.put(oidValues[1], new Integer(0));
                ftOids.put(oidValues[1], new Integer(0));
            }
            else
            {
                executionFailed = 1;
                taskParentErrors.add(new Object[]{ "commandLine.InvalidParmExp",
                                           "telnetd", optionValue, "enable, disable" });
                (taskParentErrors).set(0, "false");
            }
        }

        if((obj=options.get("configtool")) != null)
        {
            String optionValue = (String)obj;

            // Config tool values map as written: enableUseCurrent to 3, enableReadOnly to 1,
            // enableReadWrite to 2 and disable to 4. They go only into the maps of categories that
            // support the config tool.
            if(optionValue.equalsIgnoreCase("enableusecurrent"))
            {
                onlyConfigOids.put(oidValues[2], new Integer(3));
                cftOids.put(oidValues[2], new Integer(3));
                cpftOids.put(oidValues[2], new Integer(3));
            }
            else if(optionValue.equalsIgnoreCase("enablereadonly"))
            {
                onlyConfigOids.put(oidValues[2], new Integer(1));
                cftOids.put(oidValues[2], new Integer(1));
                cpftOids.put(oidValues[2], new Integer(1));
            }
            else if(optionValue.equalsIgnoreCase("enablereadwrite"))
            {
                onlyConfigOids.put(oidValues[2], new Integer(2));
                cftOids.put(oidValues[2], new Integer(2));
                cpftOids.put(oidValues[2], new Integer(2));
            }
            else if(optionValue.equalsIgnoreCase("disable"))
            {
                onlyConfigOids.put(oidValues[2], new Integer(4));
                cftOids.put(oidValues[2], new Integer(4));
                cpftOids.put(oidValues[2], new Integer(4));
            }
            else
            {
                executionFailed = 1;
                taskParentErrors.add(new Object[]{ "commandLine.InvalidParmExp",
                                           "configTool", optionValue, "enableUseCurrent, " +
                                           "enableReadOnly, enableReadWrite, disable" });
                (taskParentErrors).set(0, "false");
            }
        }

        if((obj=options.get("peerrecovery")) != null)
        {
            String optionValue = (String)obj;

            // Peer recovery goes only into the cpft and pft maps, plus the onlyPeerOids marker.
            if(optionValue.equalsIgnoreCase("enable"))
            {
                onlyPeerOids.put(oidValues[3], new Integer(1));
                pftOids.put(oidValues[3], new Integer(1));
                cpftOids.put(oidValues[3], new Integer(1));
            }
            else if(optionValue.equalsIgnoreCase("disable"))
            {
                onlyPeerOids.put(oidValues[3], new Integer(0));
                pftOids.put(oidValues[3], new Integer(0));
                cpftOids.put(oidValues[3], new Integer(0));
            }
            else
            {
                executionFailed = 1;
                taskParentErrors.add(new Object[]{ "commandLine.InvalidParmExp",
                                           "peerRecovery", optionValue,
                                           "enable, disable" });
                (taskParentErrors).set(0, "false");
            }
        }

        // Used to get the names of the panels we will be using
        ResourceBundle bundle = ResourceBundle.getBundle(
                "com.ibm.tcm.tasks.manageservice.resources.display");
        // These localized panel names become the service names listed in the "not applicable"
        // errors, so the display bundle must define all four keys.
        String configToolPanelName = bundle.getString("ConfigToolSimplePanel.serviceName");
        String peerBootPanelName = bundle.getString("PeerBootRecoverySimplePanel.serviceName");
        String ftpdPanelName = bundle.getString("FTPdSimplePanel.serviceName");
        String telnetdPanelName = bundle.getString("TelnetdSimplePanel.serviceName");
        // Services reported as not applicable for each workstation category
        Vector pftServices = new Vector();
        Vector cftServices = new Vector();
        Vector ftServices = new Vector();

        // Each list names the requested-service types that its category lacks: pft lacks the
        // config tool, cft lacks peer recovery and ft lacks both.
        pftServices.add(configToolPanelName);
        cftServices.add(peerBootPanelName);
        ftServices.add(configToolPanelName);
        ftServices.add(peerBootPanelName);

        // action, action1 and action2 flag pft, cft and ft for failure. Each starts at 0 and, once
        // set to 1, stays 1.
        int action = 0;
        int action1 = 0;
        int action2 = 0;

        if(executionFailed == 0)
        {
            // A category key may be missing or hold an empty array. Both cases skip that category.
            WorkstationResource[] cpft = (WorkstationResource[])sorted.get("cpft");
            WorkstationResource[] pft = (WorkstationResource[])sorted.get("pft");
            WorkstationResource[] cft = (WorkstationResource[])sorted.get("cft");
            WorkstationResource[] ft = (WorkstationResource[])sorted.get("ft");

            // Workstations of a category that does not support a requested
            // service are failed instead of processed
            if(onlyConfigOids.size() > 0)
            {
                // With action still 0, this yields 1 exactly when pft is non-empty. Example:
                // config tool requested and two pft workstations present gives action 1, so both
                // are failed even if ftpd was also requested.
                action = (action == 0 && (pft == null || pft.length <= 0) ?
                          0 : 1);
                action2 = (action2 == 0 && (ft == null || ft.length <= 0) ?
                           0 : 1);
            }

            if(onlyPeerOids.size() > 0)
            {
                action1 = (action1 == 0 && (cft == null || cft.length <= 0) ?
                           0 : 1);
                // If the config-tool check already set action2 to 1, the condition is false and
                // action2 stays 1.
                action2 = (action2 == 0 && (ft == null || ft.length <= 0) ?
                           0 : 1);
            }

            // cpft workstations support every service, so they are never failed. They are only
            // queued when at least one option was given.
            if(cpft != null && cpft.length > 0)
            {
                if(cpftOids.size() > 0)
                    processWorkstations(cpft, cpftOids);
            }

            if(pft != null && pft.length > 0)
            {
                // A flagged category is reported as failed as a whole. None of its other requested
                // services are set.
                if(action != 0)
                    failWorkstations(pft, pftServices);
                else
                    if(pftOids.size() > 0)
                        processWorkstations(pft, pftOids);
            }

            if(cft != null && cft.length > 0)
            {
                if(action1 != 0)
                    failWorkstations(cft, cftServices);
                else
                    if(cftOids.size() > 0)
                        processWorkstations(cft, cftOids);
            }

            if(ft != null && ft.length > 0)
            {
                if(action2 != 0)
                    failWorkstations(ft, ftServices);
                else
                    if(ftOids.size() > 0)
                        processWorkstations(ft, ftOids);
            }

            // Runs every ManageOids job queued above. Failed workstations only produce error
            // entries and add no job.
            threadManager.startChildren();
        }

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, sourceMethod);
    }

    /**
     * Sort resources and popup dialog covering
     * rejected resources.
     *
     * @param   wsResources   the resources to sort
     * @return  the sorted resources or null if we would like to bail
     */
    protected KeyedArray sort( WorkstationResource[] wsResources )
    {
        // A new sorter is made per call. It holds the category names and test order used to build
        // the result.
        ManageServiceSort sort = new ManageServiceSort();

        KeyedArray sorted = sort.sort(wsResources);

        // If there are rejected resources, show the error dialog
        //
        WorkstationResource[] rejected = (WorkstationResource[])sorted.get("rejected");
        // The "rejected" entry must be non-null. When any workstations were rejected, a false
        // answer from the rejection dialog makes the caller stop.
        if((rejected.length > 0) && (!taskProgress.resourcesRejected(rejected)))
            return null;
        else
            return sorted;
    }

    /**
     * Writes a debug message to standard error, prefixed with the class name.
     */
    private void P( String msg )
    {
        System.err.println("ManageServiceParent: " + msg);
    }
}
