package com.ibm.tcm.tasks.backuprestore;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.services.update.TCMUpdate;
import com.ibm.tcm.tasks.TaskParent;
import com.ibm.tcm.tasks.TaskParentBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Backup and restore of Linux workstation configuration files as a task.
 */
public class LinuxBackupRestore extends TaskParentBase
{

/*********************************************************************************/
/* 	CONSTANTS   											                         */
/*********************************************************************************/
/**
 * Backup configuration files
 */
public static final int BACKUP_CONFIG_FILES=1;
/**
 * Restore configuration files
 */
public static final int RESTORE_CONFIG_FILES=2;
/**
 * Clone configuration files
 */
public static final int CLONE_CONFIG_FILES=3;
/**
 * The profile that been restored corresponds to this system
 */
public static final int CORRESPONDING_CONFIG_FILES=4;
/**
 * The profile that has been restored is specified as a common filename
 */
public static final int COMMON_CONFIG_FILES=5;
/** 
 * The name of the display resources
 */
public static final String resourceBundleName = "com.ibm.tcm.tasks.backuprestore.resources.display";


public Vector errorVector;
private ResourceBundle resourceBundle;
private String fileSeparator = System.getProperty("file.separator");
private String userDir = System.getProperty("user.dir");
private TaskParent parent;
private String linuxExtension;
private String tarExtension;
private TCMUpdate backupRestoreAPI;
private OidService oidService;

/**
 * Creates the Linux backup/restore task for the given parent.
 *
 */
public LinuxBackupRestore(TaskParent parent){
       	String methodName = "LinuxBackupRestoreDelegate constructor";
	   
	if (TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.entry(256L,this,methodName);
	}

	this.parent = parent;
	name = "com.ibm.tcm.tasks.backuprestore.LinuxBackupRestore";   
	taskGUIName = "com.ibm.tcm.tasks.backuprestore.LinuxBackupRestoreGUI";
	resourceBundle = ResourceBundle.getBundle(resourceBundleName,Locale.getDefault());
	linuxExtension = resourceBundle.getString("BackupRestoreSimplePanel.linuxExtension");
	tarExtension = resourceBundle.getString("BackupRestoreSimplePanel.linuxTarExtension");
        
	if (TCMLogger.traceLogger.isLogging)
	  {
	    TCMLogger.traceLogger.exit(256L,this,methodName);
	  }
    }


/**
 * Gathers the GUI data, resolves the CMA OID and checks the inputs for the chosen action, then
 * queues LinuxBackupRestoreChild with the result. Any failure along the way sets element 0 of
 * taskParentErrors to "false" instead.
 */
protected void finishTask(WorkstationResource[] targetResources,KeyedArray data)
{
      // assembleData fills defaults into the same object and returns it, so data, finalData and
      // keyedData below are all one KeyedArray.
      KeyedArray finalData = assembleData(data);
      String methodName = "finishTask";
      
      if (TCMLogger.traceLogger.isLogging)
      {
	 Object params[] = {targetResources,finalData};
	 TCMLogger.traceLogger.entry(256L,this,methodName, params);
      }
	  
      backupRestoreAPI = taskManager.getUpdate();
      oidService = taskManager.getOidService();

      // The resolved OID is stored under the "tcLinuxCMA" key, and the child uses that value as
      // the key of the OID it sets.
      String oid = oidService.processOid("tcLinuxCMA");
      KeyedArray keyedData = finalData;
      keyedData.put("tcLinuxCMA",oid);

      boolean continueWithTask = true;
      // The action entry is required, because equals is called on it directly below.
      String action = (String)finalData.get("action");
      String selectedRestore = "";
      Object value = finalData.get("restore");
      if (value != null)
	selectedRestore = (String)value;

      String profilename = "";
      value = finalData.get("profilename");
      if (value != null)
	profilename = (String)value;

      String path = "";
      value = finalData.get("path");
      if (value != null)
	path = (String)value;

      String common = "";
      value = finalData.get("common");
      if (value != null)
	common = (String)value;

      boolean privateData = false;
      value = finalData.get("privatedata");
      if (value != null)
      {
         if (((String)value).equals("true"))
	    privateData = true;
	 else
	    privateData = false;
      }

      boolean userDefinedListFile = false;
      String userDefinedList = "";
      value = finalData.get("linuxListFileName");
      // A non-empty user-defined list replaces the built-in lists entirely, so the private data
      // lists are switched off as well.
      if (value != null && !((String)value).equals(""))
      {
         userDefinedListFile = true;
	 privateData = false;
	 userDefinedList = (String)value;
      }

      boolean reboot = false;
      value = finalData.get("reboot");
      if (value != null && ((String)value).equals("true"))
         reboot = true;
 
      // Reboot is always stored as "true" or "false", which is the form the child parses with
      // Boolean.
      keyedData.put("reboot",reboot?"true":"false");
           
      // restoring a common profile
      if (action.equals("restore") && selectedRestore.equals("common"))
      {
         // This picks the first directory entry whose name starts with the common name. When
         // several entries match, the directory listing order decides which one is used.
         String filename = getFileName(path,common);
	 
	 if (filename != null && filename.indexOf(linuxExtension) >= 0)
	 {
	    // The restore profile is the found name with the trailing tarExtension removed. For
	    // example, name N followed by tarExtension gives path, separator, N.
	    String restoreProfile = path + fileSeparator + filename.substring(0,filename.length() - tarExtension.length());
            String cmaOid = backupRestoreAPI.restore(restoreProfile, false); 
	    keyedData.put("lcmaValue",cmaOid);
	    keyedData.put("restore",selectedRestore);
	    // The common name stored for the child is everything before the first occurrence of
	    // linuxExtension in the found name.
	    keyedData.put("common",filename.substring(0,filename.indexOf(linuxExtension)));
	    keyedData.put("restoreProfile",restoreProfile);
	 }
	 else
	    continueWithTask = false;
      }

      // restoring a corresponding profile 
      else if (action.equals("restore") && selectedRestore.equals("corresponding"))
      {
        keyedData.put("path", path);
	keyedData.put("linuxExtension", linuxExtension);
        keyedData.put("tarExtension", tarExtension);
	keyedData.put("restore",selectedRestore);
      }

      // backing up a profile
      else if (action.equals("backup"))
      {
        keyedData.put("path", path);
	keyedData.put("profilename",profilename);
	keyedData.put("linuxExtension", linuxExtension);
	
	Vector listOfFilesVector = new Vector();
	Vector listOfFilesSU4Vector = new Vector();
	
        String file;
	// List files are read from user.dir, then the listFilePath resource directory, with a trailing
	// separator.
	String listFilePath = userDir + fileSeparator + resourceBundle.getString("LinuxBackupRestore.listFilePath") + fileSeparator;
	
	// A user-defined list fills only listOfFilesVector and leaves the SU4 list empty. The child
	// then picks listOfFiles because userDefinedList is true.
	if (userDefinedListFile)
	   continueWithTask = getListOfFiles(listFilePath+userDefinedList, listOfFilesVector);
	else
	{
	   file = resourceBundle.getString("LinuxBackupRestore.baseListFile");
	   continueWithTask = getListOfFiles(listFilePath+file, listOfFilesVector);
	   if (privateData && continueWithTask)
	   {
	      file = resourceBundle.getString("LinuxBackupRestore.privateDataListFile");
	      // Private data entries are appended after the base entries in the same vector.
	      continueWithTask = getListOfFiles(listFilePath+file, listOfFilesVector);
	   }
	   
	   file = resourceBundle.getString("LinuxBackupRestore.baseListFileSU4");
	   continueWithTask = getListOfFiles(listFilePath+file, listOfFilesSU4Vector) && continueWithTask;
	   if (privateData && continueWithTask)
	   {
	      file = resourceBundle.getString("LinuxBackupRestore.privateDataListFileSU4");
	      continueWithTask = getListOfFiles(listFilePath+file, listOfFilesSU4Vector);
	   }
	} // end else it is not a user defined list 
	
	if (continueWithTask)
	{
	  // The child casts these entries to String[], so the Vectors are copied into plain arrays
	  // here.
	  String [] listOfFiles = new String[listOfFilesVector.size()];
	  for (int i = 0; i < listOfFilesVector.size(); i++)
	     listOfFiles[i] = (String)listOfFilesVector.elementAt(i);

	  String [] listOfFilesSU4 = new String[listOfFilesSU4Vector.size()];
	  for (int i = 0; i < listOfFilesSU4Vector.size(); i++)
	     listOfFilesSU4[i] = (String)listOfFilesSU4Vector.elementAt(i);
	
	  // The child unboxes this Boolean for every backup, so it must be present whenever the action
	  // is "backup".
	  keyedData.put("userDefinedList", new Boolean(userDefinedListFile));
	  keyedData.put("listOfFiles", listOfFiles);
	  keyedData.put("listOfFilesSU4", listOfFilesSU4);
	  keyedData.put("action",action);
	}
      }

      // now create a thread and launch the subtask
      if (continueWithTask)
      {
        try {
          threadManager.appendData("com.ibm.tcm.tasks.backuprestore.LinuxBackupRestoreChild", targetResources, keyedData, parent);
	 }
	catch (Exception e)
	{
	   // Element 0 of the shared error vector is the task status, and "false" marks the task as
	   // failed.
	   taskParentErrors.set(0, "false");
	}
      } // end continue on with task 
     else
       taskParentErrors.set(0, "false");

     if (TCMLogger.traceLogger.isLogging)
      {
        TCMLogger.traceLogger.exit(256L,this,methodName);
      }
   }
   

    /** 
      * Assemble the data together in one place.  The data will end up coming from different
      * locations, so assemble it and set defaults where appropriate.
      * @param data KeyedArray - the GUI data
      * @return KeyedArray - an array of the data to be used for the task
      */
private KeyedArray assembleData(KeyedArray data)
{
     if (data.get("profilename") == null)
     	data.put("profilename",new String(""));

     // A missing path, or the literal "default", becomes user.dir followed by the configFileDir
     // resource.
     if (data.get("path") == null || data.get("path").equals("default"))
     	data.put("path",new String(System.getProperty("user.dir") + System.getProperty("file.separator") + 
	    	resourceBundle.getString("LinuxBackupRestore.configFileDir")));

     return data;
}


/**
 * Both fields point to the same Vector, so an update through either one is seen by the other.
 */
public void setTaskParentErrors(Vector taskParentErrors)
{
    this.taskParentErrors = taskParentErrors;
    errorVector = taskParentErrors;
}
    
/**
 * A new, empty KeyedArray is returned on every call.
 */
public KeyedArray getData(){
    return new KeyedArray();

}

/**
 * Get the name of the file to use by searching a path using a portion of the name.
 * Returns null if it can't be found.
 */
private String getFileName(String path, String partialName)
{
    File dir = new File(path);
    if (dir.isDirectory())
    {
	File [] fileList = dir.listFiles();
	for (int i = 0; i < fileList.length; i++)
	{    
	    // Matching is by prefix only, and the first match wins.
	    if (fileList[i].getName().startsWith(partialName))
	       return fileList[i].getName();
	}
	// didn't find it so record error
	addError(partialName + ": " + resourceBundle.getString("BackupRestore.errorMessage.linuxFileNotFound"));
	return null;
    }
    else
    {
	addError(path + ": " + resourceBundle.getString("BackupRestore.errorMessage.linuxPathNotFound"));
	return null;
    }

}


 /**
 * Read in a list of files that comprise one of the backup Lists from a file
 * @param filename String - the file containing the list
 * @param fileVector - Vector - Used to return a list of files
 * @return boolean - true if no errors otherwise return false
 */
private boolean getListOfFiles(String filename, Vector fileVector)
{
    String methodName = "getListOfFiles";
    boolean continueWithTask = true;
	 
    if (TCMLogger.traceLogger.isLogging)
    {
       Object params[] = {filename,fileVector};
       TCMLogger.traceLogger.entry(256L, this, methodName, params);
    }

    try {
      BufferedReader reader = new BufferedReader(new FileReader(new File(filename)));
      String file;
        	
      while ((file = reader.readLine()) != null)
      {
          // Blank lines and lines starting with '#' are skipped, and the other entries are
          // trimmed. Duplicate entries are kept and appended in file order.
          if ((! file.trim().equals("")) && (! file.trim().startsWith("#")))
	     fileVector.add(file.trim());
      }

      reader.close();
    }
    catch (FileNotFoundException e)
    {
      // A missing list file is both logged and added to the displayed errors. Other read errors
      // are only logged.
      continueWithTask = false;
      TCMLogger.log(4L, this, "getListOfFiles()", "TCM0030E", filename, e);
      addError(filename + ": " + resourceBundle.getString("BackupRestore.errorMessage.linuxFileNotFound"));
    }
    catch (IOException e)
    {
      continueWithTask = false;
      TCMLogger.log(4L, this, "getListOfFiles()", "TCM0031E", filename, e);
    }
	 
    if (TCMLogger.traceLogger.isLogging)
    {
       TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    return continueWithTask;

}


}
