package com.ibm.tcm.tasks.backuprestore;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.services.update.TCMUpdate;
import com.ibm.tcm.tasks.TaskManager;
import com.ibm.tcm.tasks.TaskParent;
import com.ibm.tcm.tasks.manageoids.ManageOids;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class LinuxBackupRestoreChild extends ManageOids {

    /****************************************************************************/
    /*    VARIABLES           						        */
    /****************************************************************************/
    private ResourceBundle resourceBundle;
    private String fileSeparator = System.getProperty("file.separator");
    private String userDir = System.getProperty("user.dir");
    private OidService oidService = null;
    private int releaseLevel;
    private int updateLevel;
	private int profileUpdateLevel;
    private int release;
    private TaskParent parent;
  

    /**
     * The name of the display resources
     */
    public static final String resourceBundleName = "com.ibm.tcm.tasks.backuprestore.resources.display";

    public LinuxBackupRestoreChild()
    { 
    }


	/**
	 * Runs the backup or restore for one workstation. On success it sets the resulting CMA value
	 * through the ManageOids parent; otherwise it reports the failure to the TaskParent.
	 */
	public void init(WorkstationResource workstationResource, KeyedArray keyedArray, TaskParent taskParent){	   
	    
	    resourceBundle = ResourceBundle.getBundle(resourceBundleName,Locale.getDefault());
	    // The TaskParent will be used later to report overall task errors
	    parent = taskParent;
		
	    String oid = "";
		TCMUpdate backupRestoreAPI = TaskManager.getTaskManager().getUpdate(); 

		String cmaData = "";
		boolean boolReboot = false;
		
		updateLevel = workstationResource.getServiceUpdateLevel();
		release = workstationResource.getRelease();
		releaseLevel = determineReleaseLevel();
		
		boolean continueWithTask = true;
	    String action = (String)keyedArray.get("action");
	    String selectedRestore = (String)keyedArray.get("restore");
		
		boolean migrate = false;
		// Migration is requested only when the workstation's service update level is exactly 2.
		if( updateLevel == 2) {
			migrate = true;
		}

	    String linuxExtension = resourceBundle.getString("BackupRestoreSimplePanel.linuxExtension");
     	String tarExtension = resourceBundle.getString("BackupRestoreSimplePanel.linuxTarExtension");

	    // backing up the system
	    if (action.equals("backup"))
	    {
	      String profilename = (String)keyedArray.get("profilename");
	      String filename;
	      // Without a profile name, the file name is the MAC address with each ':' replaced by
	      // '.', followed by linuxExtension.
	      if (profilename == null || profilename.equals("") || profilename.equalsIgnoreCase("default"))
		    filename = workstationResource.getMacAddress().replace(':','.') + linuxExtension;
	      else
		    filename =  profilename + linuxExtension;

	      String path = (String)keyedArray.get("path"); 
	      String [] listOfFiles;
	      // A releaseLevel of 4 or more means release 6 at any update level, or release 5 at
	      // update level 4 or higher. Those levels use the SU4 list unless the list is
	      // user-defined.
	      if (releaseLevel >= 4 && !((Boolean)keyedArray.get("userDefinedList")).booleanValue())
		    listOfFiles = (String[])keyedArray.get("listOfFilesSU4"); 
	      else
		    listOfFiles = (String[])keyedArray.get("listOfFiles"); 
		
	      String restoreProfile = path + fileSeparator + filename;
	      cmaData = backupRestoreAPI.backup(restoreProfile,listOfFiles,migrate);
	      boolReboot = false;

	    }
	    // restoring a corresponding profile
	    else if ( selectedRestore.equals("corresponding"))
	    {
		String macAddress = workstationResource.getMacAddress().replace(':','.');
		String path= (String)keyedArray.get("path");
				
		String restoreProfile = path + fileSeparator + macAddress;

		int suFlags = updateLevel;

		String lcmaFilename = null;

		String lcmaFullPath = restoreProfile + linuxExtension;

		// look for the tarball extension to verify that it exists 
		if (new File(lcmaFullPath + tarExtension).exists())
              {
	        cmaData = backupRestoreAPI.restore(lcmaFullPath, migrate);
	       boolReboot = (new Boolean((String)keyedArray.get("reboot"))).booleanValue();
	     }
	     else
	     {
	 	recordError(resourceBundle.getString("BackupRestore.errorMessage.linuxFileNotFound") + restoreProfile);
	 	continueWithTask = false;
	    }
	  }
	  // restoring a common configuration profile
	  else if ( selectedRestore.equals("common"))
	  {
	    String commonName = (String)keyedArray.get("common");
	    // get the OID for the CMA data
	    cmaData = (String)keyedArray.get("lcmaValue");
                
	    // restore the common profile
	    File file = new File((String)keyedArray.get("path") + fileSeparator + commonName + linuxExtension + tarExtension); 
	    BackupVersionUtility bvu = new BackupVersionUtility(file);
		String version = bvu.getVersion();
		if( version == null) {
			// A profile with no recorded version is treated as update level 2.
			profileUpdateLevel = 2;
		} else {
			profileUpdateLevel = Integer.parseInt(version);
		}
		
		// Without migration, the common profile was already restored by the parent, and cmaData
		// keeps the value the parent stored as lcmaValue.
		if( migrate) {
			// A profile newer than the workstation is refused. For example, release 6 at update 0
			// gives level 4, so a profile at level 2 migrates and one at level 5 does not.
			if( profileUpdateLevel > releaseLevel) {
				recordError(resourceBundle.getString("BackupRestore.errorMessage.migrationError"));
				continueWithTask = false;
			} else { 
				cmaData = backupRestoreAPI.restore((String)keyedArray.get("restoreProfile"), true);     
			}
		}
	    boolReboot = (new Boolean((String)keyedArray.get("reboot"))).booleanValue();
	  }

	  // this only happens if a valid backup etc. restore was specified, and only if the restore was successful
	  if (continueWithTask)
	  {
	     // When a reboot is requested, " -x" is appended to the value written to the OID.
	     if (boolReboot) 
		cmaData = cmaData + " -x";

	     //Construct a keyedArray to be passed into the OID manager
	     KeyedArray inKeyedArray = new KeyedArray();
	     KeyedArray oidKeyedArray = new KeyedArray();
	     oidKeyedArray.put((String)keyedArray.get("tcLinuxCMA"),cmaData);
	     inKeyedArray.put("oids", oidKeyedArray);
	     inKeyedArray.put("oidaction", "set");
	    
	     Object group = keyedArray.get("selectedGroup");
	     if (group != null) {
		inKeyedArray.put("selectedGroup", group);
	     }
	     notifyTaskInitiated(workstationResource);
	     //Call the init in the inherited class, which sets the OIDs
	     super.init(workstationResource, inKeyedArray, parent, true);	 
	 }
	 else 
	     notifyTaskFailed(workstationResource);

    }

	/**
	 * Examples: release 5 at update 2 gives 2, release 6 at update 1 gives 5, and any other
	 * release gives 0.
	 */
	private int determineReleaseLevel() {
		// Combine the release and its service update level into one release level
		if( release == 5) {
			return 0 + updateLevel;
		} else if( release == 6) {
			return 4 + updateLevel;
		} else {
			return 0;
		}
	}

    
    // Route the errors to the correct location for display
    public void notifyTaskFailed(WorkstationResource workstationResource) {
        Vector inVector;
        Vector outVector;
        
        
        inVector = getErrors();
        outVector = inVector;
        // outVector is the same Vector returned by getErrors, so this write changes the shared
        // error list. Element 0 is the status.
        outVector.set(0, "false");

        parent.taskErrors(workstationResource, outVector);
    }

    /**
     * Notify the parent that the backup/restore has been initiated.  Sets the global error
     * vector to "initiated" so the taskmanager will know that this has been initiated.
     * @param workstationResource WorkstationResource - the resource of the init was called
     */
    public void notifyTaskInitiated(WorkstationResource workstationResource){
 
       Vector vector = getErrors(); 
       // "initiated" in element 0 tells the task manager that the work has started.
       vector.set(0, "initiated");
    }

}
