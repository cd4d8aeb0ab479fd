package com.ibm.tcm.tasks.firmwareupdate;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskParentBase;

import java.net.InetAddress;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class FirmwareUpdateParent extends TaskParentBase
{
    protected ResourceBundle resourceBundle;

    public static final String resourceBundleName = "com.ibm.tcm.tasks.firmwareupdate.resources.display";

    /** Flag to continue the task. */
    private boolean continueTask = true;

    /** The service that supplies tcm oid values. */
    private OidService oidService;

    /** Constructor. */
    public FirmwareUpdateParent()
    {
        String methodName = "FirmwareUpdateParent constructor";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,this,methodName);

        name = "com.ibm.tcm.tasks.firmwareupdate.FirmwareUpdateParent";
        taskGUIName = "com.ibm.tcm.tasks.firmwareupdate.FirmwareUpdateGUI";
        //create an OID service
        oidService = new OidService();

        // A missing bundle throws MissingResourceException here, so the parent cannot be built
        // without it.
        resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this,methodName);
    }

    /**
     * Initialize from GUI Mode.  Will start the GUI
     * @param resources Manageable Resources array which call the init method.
     */
    public void init(Resource[] resources)
    {
        // Cast the generic Manageable resources to WorkstationResource
        WorkstationResource[] wResources = new WorkstationResource[resources.length];
        // arraycopy throws ArrayStoreException if any element is not a WorkstationResource, so
        // every resource passed in must be one.
        System.arraycopy(resources,0,wResources,0,resources.length);

        // Sort into valid and rejected arrays
        KeyedArray sorted = sortWorkstations(wResources);

        // Send rejected resources to the taskProgress
        if(sorted.get("rejected") != null &&
            ((WorkstationResource[])sorted.get("rejected")).length>0)
        {
            // If the user selects NO (resourcesRejected returns false)
            // do not continue the task as they are not ready to proceed yet
            continueTask = taskProgress.resourcesRejected(
                                  (WorkstationResource[])sorted.get("rejected"));
        }

        if(continueTask) // If a valid running task
        {
            // start the GUI.  Returned GUI {parameters will be handled below}
            KeyedArray parameters = taskManager.getTaskGUIManager().
                                    startTaskGUI(taskGUIName, null, true);
            // A null result from the GUI ends the task without initializing or completing
            // taskProgress.
            if(parameters != null)
            {
               // Pass the number of resources to process to taskProgress
               taskProgress.init((Integer)sorted.get("count"));

               // Finish the task.
               finishTask((WorkstationResource[])sorted.get("valid"), parameters);

               // Update the taskProgress
               taskProgress.taskComplete(taskParentErrors);
            } // end parameters null check
        } // end of valid tasks check
    }

    /**
     * Initialize from CLI Mode.
     * @param resources Resources to run the task on.
     * @param parms KeyedArray of Parms passed to the runTaskCLI command
     */
    public void init(Resource[] resources, KeyedArray parms)
    {
        // Cast the generic Manageable resources to WorkstationResource
        WorkstationResource[] wResources = new WorkstationResource[resources.length];
        System.arraycopy(resources,0,wResources,0,resources.length);

        // Sort into valid and rejected arrays
        KeyedArray sorted = sortWorkstations(wResources);

        // Send rejected resources to the taskProgress
        if(sorted.get("rejected") != null &&
            ((WorkstationResource[])sorted.get("rejected")).length>0)
        {
            // The answer from resourcesRejected is ignored here, so CLI mode always goes on to
            // validation.
            taskProgress.resourcesRejected(
                                 (WorkstationResource[])sorted.get("rejected"));
        }

        // Validate the CLI Parms
        if(validateCLI(parms))
        {
            // Pass the number of resources to process to taskProgress
            taskProgress.init((Integer)sorted.get("count"));

            // Run the task
            WorkstationResource[] cliWorkstationResources =
                                      (WorkstationResource[])sorted.get("valid");
            // With no qualifying resources, "valid" is absent and no threads run, yet taskComplete
            // is still reported below.
            if(cliWorkstationResources != null && cliWorkstationResources.length>0)
            {
                finishTask(cliWorkstationResources, parms);
            }
        }
        else // Mark the task as failed if validation failed.
        {
            // Index 0 of taskParentErrors is the overall status flag, and "false" marks the task
            // failed.
            taskParentErrors.set(0, "false");
        }

        // Update the taskProgress
        taskProgress.taskComplete(taskParentErrors);
    }

    /**
     * This method will utilize the thread manager to task the child
     * processes with the variable parameters supplied by the parms KeyedArray.
     * @param resources the array of WorkstationResource objects to be tasked.
     * @param parms The KeyedArray of parameters to be used for the task's
     *              parameters.  The keys for the KeyedArray are:
     *              serveraddress, mountpoint, imagename
     */
    protected void finishTask(WorkstationResource[] resources, KeyedArray parms)
    {
        String methodName = "finishTask";
        if (TCMLogger.traceLogger.isLogging)
        {
           Object[]values = {resources, parms};
           TCMLogger.traceLogger.entry(256L,
                                              this,methodName, values);
        }

        // The array of parameters to pass to the threads
        KeyedArray threadParms = new KeyedArray(2);

        // Get the local host address if not already set
        String serverAddress = (String)parms.get("serveraddress");
        // A caller-supplied serveraddress is used as is. Only when it is absent is the local
        // host's IP address substituted.
        if(serverAddress == null)
        {
            try
            {
                InetAddress localhost = InetAddress.getLocalHost();
                serverAddress = localhost.getHostAddress();
            }
            catch(Exception ex)
            {
                // serverAddress stays null and is handled below
            }

            // If I can't get the host address, then I shouldn't be here
            if(serverAddress == null)
            {
                // The message is added and the flag cleared before returning, so no child threads
                // are created without an address.
                taskParentErrors.add("Could not get local host address.");
                taskParentErrors.set(0, "false");
                return;
            }
        }

        // Get the mountpoint, if null or empty use the default
        String mountPoint = (String)parms.get("mountpoint");
        // An empty mountpoint falls back to the default, but an empty imagename is kept, because
        // only null gets the default filename.
        if(mountPoint == null || mountPoint.equals(""))
        {
            mountPoint = resourceBundle.getString("FirmwareUpdate.defaultMountPoint");
        }
        // Get the filename, if null use the default
        String fileName = (String)parms.get("imagename");
        if(fileName == null)
        {
            fileName = resourceBundle.getString("FirmwareUpdate.defaultFilename");
        }
        // Set the OID parms
        String parmString = new String("serveraddress=" + serverAddress + " " +
                                       "mountpoint=" + mountPoint + " " +
                                       "filename=" + fileName);

        // For the single parameter oid (index = 0)
        // Sets the tcFirmwareUpdate OID
        threadParms.put(0, oidService.processOid("tcFirmwareUpdate"),parmString);

        // start the set actions for the task
        try
        {
            // Children are created by class name, so renaming FirmwareUpdateChild must be mirrored
            // in this string.
            threadManager.createThreads(
               "com.ibm.tcm.tasks.firmwareupdate.FirmwareUpdateChild",
               resources, threadParms, this);
        }
        catch (Exception ex)
        {
           // mark the task as failed
           taskParentErrors.set(0, "false");
           // this was not caught anywhere else, so send message to the GUI
           taskParentErrors.add("error not caught in child: " + ex);
        }

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,
                                              this, methodName);
    }

    /**
     * This method checks that all parms have no leftovers.
     * @param  parms A KeyedArray of the following parms
     *               serveraddress, mountpoint, imagename, custommount, action.
     * @return true if all keys are valid
     */
    public boolean validateCLI(KeyedArray parms)
    {
        // Every unknown key is reported, not only the first, and an empty parms passes. Keys are
        // matched case-sensitively with String.equals.
        boolean commandLineInputsOkay = true;

        // Determine whether an invalid parm type has been passed
        for(int i=0; i<parms.size(); i++)
        {
            String key = parms.getKey(i);

            // custommount and action pass validation, but finishTask reads only serveraddress,
            // mountpoint and imagename.
            if(!(key.equals("serveraddress") ||
                key.equals("mountpoint") ||
                key.equals("imagename") ||
                key.equals("custommount") ||
                key.equals("action") ))
            {
                Object[] msgs = {"commandLine.UnknownParm", key};
                addError(msgs);
                commandLineInputsOkay = false;
            }
        }
        return commandLineInputsOkay;
    }

    /** Private method to sort through provided WorkstationResource array.
     * There are two kinds of resources to sort: invalid model resources and
     * valid model resources.  Valid resources are models 5 and 6.
     * @param resources - an array of WorkstationResources
     */
    private KeyedArray sortWorkstations(WorkstationResource[] resources)
    {
        // parent task uses this method to determine that the task has
        // a valid set of resources to work on.
        Vector rejected = new Vector();
        Vector valid = new Vector();
        KeyedArray sortedArray = new KeyedArray();
        boolean modelFlag = false;
        int count = 0;
        int i = 0;
        int j = 0;
        int k = 0;
        int l = 0;
        // A resource passing taskIsValid with a model other than 5 or 6 goes into the rejected
        // list and is not counted.
        for(i=0; i < resources.length; i++)
        {
            // check to see if it is valid for this task
            if (resources[i].taskIsValid("68"))
            {
                int model = resources[i].getModel();
                if (model == 5)
                {
                    modelFlag = true;
                    valid.add(resources[i]);
                    count++; // total counter
                } // eif model 5
                else if (model == 6)
                {
                    modelFlag = true;
                    valid.add(resources[i]);
                    count++; // total counter
                } // eif model 6
                else
                {
                    rejected.add(resources[i]);
                } // end invalid model
            } // eif resources[i] taskIsValid
            else // taskIsValid returned false
            {
                rejected.add(resources[i]);
            } // end I'm a rejected resource
        } // end of i for loop

        // There are valid workstation resources
        if(count > 0)
        {
            WorkstationResource[] validResources;

            // Get array of valid resources
            validResources = new WorkstationResource[valid.size()];
            for(int m=0; m<validResources.length; m++)
                validResources[m] = (WorkstationResource)valid.get(m);

            // Add the list of valid resources to the KeyedArray
            sortedArray.put("valid", validResources);
        } // eif I have some valid workstations

        // Get array of invalid workstations
        WorkstationResource[] rejectedResources =
                                 new WorkstationResource[rejected.size()];
        for(int n=0; n<rejectedResources.length; n++)
            rejectedResources[n] = (WorkstationResource)rejected.get(n);

        // Fill the KeyedArray with the two lists of WorkstationResources
        sortedArray.put("rejected", rejectedResources);
        // This count is what taskProgress.init receives as the number of resources to process.
        sortedArray.put("count", new Integer(count));

        return sortedArray;
    } // end of sort workstations
} // end of FirmwareUpdateParent
