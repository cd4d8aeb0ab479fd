package com.ibm.tcm.tasks.backuprestore;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskGUIManager;
import com.ibm.tcm.tasks.TaskParentBase;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Handles controlling execution of the
 * Backup and Restore task, and delegates to child tasks.
 */
public class BackupRestoreParent extends TaskParentBase
{

//////////////////
// Constructors //
//////////////////

  /**
   * Class constructor.
   */
  public BackupRestoreParent()
  {
    String traceID = "ExpressBackupRestoreParent constructor";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, this, traceID);
    }
    
    // Initialize this task parent
    name = "com.ibm.tcm.tasks.backuprestore.BackupRestoreParent";
    
    // The task GUI associated with this task
    taskGUIName = "com.ibm.tcm.tasks.backuprestore.BackupRestoreGUI";
    
    // The resource bundle associated with this task
    resourceBundle = ResourceBundle.getBundle(resourceBundleName,
      Locale.getDefault());
    
    // Instantiate the OID Service
    oidService = new OidService();
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, this, traceID);
    }
  }
  
  
////////////
// Fields //
////////////

  static private final String copyright =
"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
  
  /**
   * Tracks if the operation should continue, i.e.
   * completing to the very end.
   */
  private boolean continueTask = true;
  
  /**
   * A handle to the resource bundle for this task.
   */
  protected ResourceBundle resourceBundle;
  
  /**
   *  Denotes the location of the
   * resource bundle that contains the strings displayed
   * by the entire task.  
   */
  public static final String resourceBundleName =
    "com.ibm.tcm.tasks.backuprestore.resources.display";

  /**
   * Handles maintenance of various OIDs related to the backup and restore task.
   */
  private OidService oidService;
  
  /**
   * Indicates if the task is at the stage where it is enabling or disabling FTP.
   */
  private boolean preFTP = false;
  
  
/////////////
// Methods //
/////////////
  
  /**
   * Initializes this task with the selected resources for the GUI.
   *
   * @param resources The resources that are to be backed up and/or restored.
   */
  public void init(Resource[] resources)
  {
    // GUI flow: sort the workstations, and let the user accept or stop over any rejected ones.
    // Then run the express and Linux GUIs for their groups, and start the work for every group
    // whose GUI returned data.
    String traceID = "init (GUI)";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, this, traceID);
    }
    
    // Attempt to convert the selected resources to a workstation resource
    WorkstationResource[] workstations = new WorkstationResource[resources.length];
    // System.arraycopy checks each element, so any resource that is not a WorkstationResource
    // makes it throw ArrayStoreException.
    System.arraycopy(resources, 0, workstations, 0, resources.length);
    
    // Used to store the resources to be sent to the tasks
    KeyedArray resTemp = new KeyedArray();
    KeyedArray restemp = new KeyedArray();
    KeyedArray availRes = new KeyedArray();
    
    // Counter for determining if at least one task will be
    // launched.
    int tasksLaunched = 0;
    
    KeyedArray sorted = sortWorkstations(workstations);
    
    if ((sorted.get("rejected")) != null &&
      ((WorkstationResource[])sorted.get("rejected")).length > 0)
    {
      // The user's answer decides whether anything below runs. Without rejected workstations,
      // continueTask keeps its current value.
      continueTask = taskProgress.resourcesRejected(
        (WorkstationResource[])sorted.get("rejected"));
    }
    
    if (continueTask)
    {
      // Instantiate the task GUI manager
      TaskGUIManager guiManager = taskManager.getTaskGUIManager();
      
      //***** EXPRESS BACKUP
      if (sorted.get("express") != null &&
        ((WorkstationResource[])sorted.get("express")).length != 0)
      {
        // Set the workstations on the Backup/Restore GUI
        BackupRestoreGUI.setWorkstationResources((WorkstationResource[])sorted.get("express"));
        
        // sortWorkstations sets this to "true" only when exactly one express workstation was
        // found.
        String enableFTP = (String)sorted.get("enableFTP");
        
        // Enable FTP first when exactly one express workstation was selected
        KeyedArray enableFTPData = new KeyedArray();
        if (enableFTP.equals("true"))
        {
          // While preFTP is true, taskErrors drops child errors, so failures from the FTP children
          // are not reported as task errors.
          preFTP = true;
          enableFTPData.put("tcFTPEnabled", oidService.processOid("tcFTPdEnabled"));
          enableFTPData.put("enable", "true");
          threadManager.appendData("com.ibm.tcm.tasks.backuprestore.EnableFTP",
            (WorkstationResource[])sorted.get("express"), enableFTPData, this);
          // Started before the GUI opens, so the FTP change is under way while the user picks
          // options.
          threadManager.startChildren();
        }
        
        // Launch the GUI and collect its data
        KeyedArray backupRestoreData = 
          guiManager.startTaskGUI("com.ibm.tcm.tasks.backuprestore.BackupRestoreGUI", null);
        // A null result means the GUI returned no data, and the express group is then left out of
        // availRes and resTemp.
        if (backupRestoreData != null)
        {
          // Set a flag denoting that we may continue
          tasksLaunched = 1;
          
          // Save the type of task that will be run on the resources
          availRes.put("express", sorted.get("express"));
          
          // Setup the data for the express backup
          resTemp.put("express", backupRestoreData);
        }
        else
        {
          // No data was returned, so disable FTP again
          if (enableFTP.equals("true"))
          {
            preFTP = true;
            // Reuses the same data, keeping the OID entry and only switching the flag, so the same
            // OID is set back.
            enableFTPData.put("enable", "false");
            threadManager.appendData("com.ibm.tcm.tasks.backuprestore.EnableFTP",
              (WorkstationResource[])sorted.get("express"), enableFTPData, this);
            threadManager.startChildren();
          }
        }
      }
      
      //***** LINUX BACKUP
      if (sorted.get("linux") != null &&
        ((WorkstationResource[])sorted.get("linux")).length != 0)
      {
        // Set the workstations on the Backup/Restore GUI
        LinuxBackupRestoreGUI.setWorkstationResources((WorkstationResource[])sorted.get("linux"));
        
        // Launch the Linux GUI and collect its data
        KeyedArray linuxData = guiManager.startTaskGUI(
          "com.ibm.tcm.tasks.backuprestore.LinuxBackupRestoreGUI", null);
        // Same rule as express: no data leaves the Linux group out.
        if (linuxData != null)
        {
          // Set a flag denoting that we may continue
          tasksLaunched = 1;
          
          // Save the type of task that will be run on the resources
          availRes.put("linux", sorted.get("linux"));
          
          // Setup the data for the Linux backup
          resTemp.put("linux", linuxData);
        }
      }
      
      // tasksLaunched is only ever 0 or 1; it records whether any GUI returned data.
      if (tasksLaunched != 0)
      {
        // Errors from the backup children must reach the parent again, so the FTP error
        // suppression ends here.
        preFTP = false;
        
        // Initialize the progress display so something visually happens
        taskProgress.init(new Integer(
          (availRes.get("express") != null ? ((WorkstationResource[])availRes.get("express")).length : 0) +
          (availRes.get("linux") != null ? ((WorkstationResource[])availRes.get("linux")).length : 0)));
        
        // The first map holds the workstations per type and the second holds the GUI data per
        // type. finishTask reads them in that order, whatever its parameter names say.
        finishTask(availRes, resTemp);
        
        // Reported after finishTask has started the children.
        taskProgress.taskComplete(taskParentErrors);
      }
    }
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, this, traceID);
    }
  }
  
  /**
   * Initializes this task with the selected resources and given parms for the CLI.
   *
   * @param resources The resources that a task is requested to run against.
   * @param parms The parms to initialize the task with.
   */
  public void init(Resource[] resources, KeyedArray parms)
  {
    // Flip the task flag back
    continueTask = true;
    
    // CLI flow: validate the parms and sort the workstations, then keep only the group matching
    // -type. Every other workstation is reported as rejected, and the chosen group is run.
    String traceID = "init (CLI)";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, this, traceID);
    }
    
    // Attempt to convert the selected resources to a workstation resource
    WorkstationResource[] workstations = new WorkstationResource[resources.length];
    System.arraycopy(resources, 0, workstations, 0, resources.length);
    
    // Used to store the resources to be sent to the tasks
    KeyedArray resTemp = new KeyedArray();
    KeyedArray restemp = new KeyedArray();
    
    // Validate the command line parms
    continueTask = validateCLI(workstations.length, parms);
    
    if (continueTask)
    {
      KeyedArray sorted = sortWorkstations(workstations);
      
      // Validate that all specified workstations are the same type
      int workstationCount = ((Integer)sorted.get("count")).intValue();
      // sortWorkstations always stores an array under "rejected", possibly empty, so this is never
      // null.
      int rejectedCount = ((WorkstationResource[])sorted.get("rejected")).length;
      int taskType = 0;
      WorkstationResource[] consolidatedWorkstationResources = null;
      String type = null;
      // validateCLI has already limited type to tce or tcl, so anything other than tce here means
      // Linux.
      if (((String)parms.get("type")).toLowerCase().equals("tce"))
      {
        resTemp.put("express", parms);
        restemp.put("express", sorted.get("express"));
        // taskType is the number of workstations of the chosen type, not a type code.
        taskType = ((WorkstationResource[])sorted.get("express")).length;
        type = "express";
      }
      else
      {
        resTemp.put("linux", parms);
        restemp.put("linux", sorted.get("linux"));
        taskType = ((WorkstationResource[])sorted.get("linux")).length;
        type = "linux";
      }
      
      // count covers only Linux and express workstations, so a mismatch means some belong to the
      // other type.
      if (workstationCount != taskType || rejectedCount > 0)
      {
        // Example: 3 express, 1 Linux and 2 rejected with type tce give count 4 and taskType 3.
        // That makes 4 - 3 + 2 = 3 slots: the 2 rejected first, then the 1 Linux.
        WorkstationResource[] rejectedResources =
          new WorkstationResource[workstationCount - taskType + rejectedCount];
        WorkstationResource[] sortedRejected = (WorkstationResource[])sorted.get("rejected");
        for (int count = 0; count < rejectedCount; count++)
        {
          rejectedResources[count] = sortedRejected[count];
        }
        
        // Grab whatever group is not of the same type
        WorkstationResource[] rejectResources = null;
        if (type.equals("express"))
        {
          rejectResources = (WorkstationResource[])sorted.get("linux");
        }
        else
        {
          rejectResources = (WorkstationResource[])sorted.get("express");
        }
        for (int count = rejectedCount; count < rejectedResources.length; count++)
        {
          rejectedResources[count] = rejectResources[count - rejectedCount];
        }
        
        // Inform user of these selected resources remaining
        continueTask = taskProgress.resourcesRejected(rejectedResources);
      }
      
      // Runs only when the chosen group has workstations and the user did not stop.
      if (continueTask && taskType > 0)
      {
        // Initialize the progress display so something visually happens
        taskProgress.init(new Integer(taskType));
        
        // restemp maps the type to its workstations and resTemp maps it to the CLI parms, matching
        // the order finishTask expects.
        finishTask(restemp, resTemp);
      }
    }
    else
    {
      // With invalid parms no children run, and taskParentErrors gets "false" at index 0 before
      // completion.
      taskParentErrors.set(0, "false");
    }
    
    // Completion is reported on every path, including failed validation.
    taskProgress.taskComplete(taskParentErrors);
  }
  
  /**
   * Validates the command line parms for this task.
   */
  public boolean validateCLI(int resourceCount, KeyedArray parms)
  {
    // Each array passed to addError starts with the message key, followed by its inserts. Errors
    // accumulate, so every problem found is reported, not just the first.
    boolean allParmsValid = true;
    Object[] additionalParms = null;
    
    // ***** The following is to be checked regardless of action:
    // -type	TCE or TCL
    // LABEL:	commandLine.MissingParm
    if (parms.get("type") == null)
    {
      additionalParms = new Object[2];
      additionalParms[0] = "commandLine.MissingParm";
      additionalParms[1] = "type";
      addError(additionalParms);
      
      allParmsValid = false;
    }
    if (allParmsValid)
    {
      // Compared in lower case, so TCE and TCL are accepted too.
      String type = ((String)parms.get("type")).toLowerCase();
      if (!type.equals("tce") &&
        !type.equals("tcl"))
      {
        allParmsValid = false;
        
        additionalParms = new Object[3];
        additionalParms[0] = "commandLine.InvalidParm";
        additionalParms[1] = "type";
        additionalParms[2] = (String)parms.get("type");
        addError(additionalParms);
      }
    }
    
    // ***** The following is to be checked for action of restore:
    // -reboot	True or False
    // -restore	Corresponding: data file
    //		Common: common data file
    // LABEL:	commandLine.MissingParm
    if (((String)parms.get("action")).equals("restore"))
    {
      // Only for action exactly "restore" (case-sensitive). A missing action makes the check above
      // throw NullPointerException.
      if (parms.get("reboot") == null)
      {
        // LABEL:	commandline.MissingParmWarning
        additionalParms = new Object[4];
        // A missing reboot is only a warning and leaves allParmsValid unchanged; "false" goes in
        // as the last insert.
        additionalParms[0] = "commandline.MissingParmWarning";
        additionalParms[1] = (String)parms.get("action");
        additionalParms[2] = "reboot";
        additionalParms[3] = "false";
        addError(additionalParms);
      }
      else
      {
        // Stored in lower case so child tasks see one spelling.
        parms.put("reboot", ((String)parms.get("reboot")).toLowerCase());
      }
      
      if (parms.get("restore") == null)
      {
        allParmsValid = false;
        
        additionalParms = new Object[2];
        additionalParms[0] = "commandLine.MissingParm";
        additionalParms[1] = "restore";
        addError(additionalParms);
      }
      else
      {
        // Any value other than common, in any case, is taken as corresponding.
        if (((String)parms.get("restore")).toLowerCase().equals("common"))
        {
          // Set this to common for convenience of processing child tasks
          parms.put("restore", "common");
          
          if (parms.get("common") == null)
          {
            allParmsValid = false;
            
            additionalParms = new Object[4];
            additionalParms[0] = "commandLine.MissingParmForValue";
            additionalParms[1] = "common";
            additionalParms[2] = "restore";
            additionalParms[3] = "common";
            addError(additionalParms);
          }
        }
        
        // Assume corresponding
        else
        {
          // Set this to corresponding for convenience of processing child tasks
          parms.put("restore", "corresponding");
        }
      }
    }

    // Otherwise, check if the profile name makes sense
    else
    {
      // With a single workstation any profile name is accepted.
      if (resourceCount > 1 && parms.get("profilename") != null)
      {
        String profileKeyword = ((String)parms.get("profilename")).toLowerCase();
        // Lower-cased first, so "Default" and "DEFAULT" pass as well.
        if (!profileKeyword.equals("") && !profileKeyword.equals("default"))
        {
          // LABEL:	backupRestore.invalidParm
          allParmsValid = false;
          additionalParms = new Object[2];
          additionalParms[0] = "backupRestore.invalidParm";
          additionalParms[1] = "profilename";
          addError(additionalParms);
        }
      }
    }
    
    return allParmsValid;
  }
  
  /**
   * Continues the next state of execution for this task.
   */
  public void finishTask(KeyedArray linux, KeyedArray express)
  {
    // Arguments are read by content: the first maps each type to its workstations, and the second
    // maps each type to its option data.
    String traceID = "finishTask";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, this, traceID);
    }
    
    //***** LINUX BACKUP
    if (linux.get("linux") != null &&
      ((WorkstationResource[])linux.get("linux")).length != 0)
    {
      LinuxBackupRestore linuxBackupRestore = new LinuxBackupRestore(this);
      linuxBackupRestore.setTaskParentErrors(taskParentErrors);
      linuxBackupRestore.finishTask((WorkstationResource[])linux.get("linux"),
        (KeyedArray)express.get("linux"));
    }
    
    //***** EXPRESS BACKUP
    if (linux.get("express") != null &&
      ((WorkstationResource[])linux.get("express")).length != 0)
    {
      ExpressBackupRestore expressBackupRestore = new ExpressBackupRestore();
      KeyedArray data = expressBackupRestore.getData((KeyedArray)express.get("express"));
      // getData fills and returns the same map, so this put keeps the same object under "express".
      express.put("express", data);
      threadManager.appendData
        ("com.ibm.tcm.tasks.backuprestore.ExpressBackupRestoreChild",
        (WorkstationResource[])linux.get("express"),
        (KeyedArray)express.get("express"), this);
    }
    // Called even when no express children were appended.
    threadManager.startChildren();
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, this, traceID);
    }
  }
  
  /**
   * Sorts the workstations into the appropriate buckets based on their type.
   */
  private KeyedArray sortWorkstations(WorkstationResource[] workstations)
  {
    String traceID = "sortWorkstations";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, this, traceID);
    }
    
    KeyedArray sorted = new KeyedArray();
    
    // Convert each vector to a tidy little workstation set
    Vector linuxVector = new Vector();
    Vector expressVector = new Vector();
    Vector rejectedVector = new Vector();
    for (int count = 0; count < workstations.length; count++)
    {
      // Release 5 or 6 booted from flash goes to Linux, and release 2 with boot source 2 goes to
      // express. Everything else is rejected.
      if ((workstations[count].getRelease() == 5 ||
        workstations[count].getRelease() == 6) &&
        workstations[count].isFlashBooted())
      {
        linuxVector.add(workstations[count]);
      }
      else
      {
        if (workstations[count].getRelease() == 2)
        {
          if (workstations[count].getCurrentBootSource() == 2)
          {
            expressVector.add(workstations[count]);
          }
          else
          {
            rejectedVector.add(workstations[count]);
          }
        }
        else
        {
          rejectedVector.add(workstations[count]);
        }
      }
    }
    
    WorkstationResource[] linux = new WorkstationResource[linuxVector.size()];
    for (int count = 0; count < linux.length; count++)
    {
      linux[count] = (WorkstationResource)linuxVector.get(count);
    }
    
    WorkstationResource[] express = new WorkstationResource[expressVector.size()];
    for (int count = 0; count < express.length; count++)
    {
      express[count] = (WorkstationResource)expressVector.get(count);
    }
    
    WorkstationResource[] rejected = new WorkstationResource[rejectedVector.size()];
    for (int count = 0; count < rejected.length; count++)
    {
      rejected[count] = (WorkstationResource)rejectedVector.get(count);
    }
    
    // Compute the total number of resources for the progress display
    Integer count = new Integer(linuxVector.size() + expressVector.size());
    
    // count excludes rejected workstations: 2 Linux, 1 express and 3 rejected give 3.
    sorted.put("linux", linux);
    sorted.put("express", express);
    sorted.put("rejected", rejected);
    sorted.put("count", count);
    
    // Stored as the string "true" or "false"; zero or two or more express workstations give
    // "false".
    if (express.length == 1)
    {
      sorted.put("enableFTP", "true");
    }
    else
    {
      sorted.put("enableFTP", "false");
    }
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, this, sorted.toString());
    }
    
    return sorted;
  }
  
  /**
   * Passes errors from a child on to the parent, except while FTP is
   * being enabled or disabled.
   */
  public synchronized void taskErrors(Resource resource, Vector errors)
  {
    // preFTP is true only while init is starting the FTP enable or disable children.
    if (!preFTP)
    {
      super.taskErrors(resource, errors);
    }
  }

}
