package com.ibm.tcm.tasks.backuprestore;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.services.update.TCMUpdate;
import com.ibm.tcm.tasks.TaskParentBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////////////
public class LinuxBackupRestoreParent extends TaskParentBase
{
    /*
	 * Constants which define what Backup and Restore operations can be done
	 */
    public static final int BACKUP_CONFIG_FILES = 1;
    public static final int RESTORE_CONFIG_FILES = 2;
    public static final int CLONE_CONFIG_FILES = 3;
	public static final int CORRESPONDING_CONFIG_FILES = 4;
    public static final int COMMON_CONFIG_FILES = 5;

    //location of all strings for this class
    public static final String resourceBundleName = "com.ibm.tcm.tasks.backuprestore.resources.display";

    /*
	 * private class global variables
	 */
    private OidService oidService;
    private TCMUpdate backupRestoreAPI;

    private String fileSeparator = System.getProperty("file.separator");
    /**
     * List files are resolved under the process working directory, so the task reads them relative
     * to wherever the program was started.
     */
    private String userDir = System.getProperty("user.dir");

    private ResourceBundle resourceBundle;

    ////////////////////////////////////////////////////////////////////////////////////
    /**
	 * constructor
	 * setus all the global variables.
	 */
    public LinuxBackupRestoreParent()
    {
        String methodName = "LinuxBackupRestoreParent constructor";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,this, methodName);
        }

        name = "com.ibm.tcm.tasks.backuprestore.LinuxBackupRestoreParent";
        taskGUIName = "com.ibm.tcm.tasks.backuprestore.LinuxBackupRestoreGUI";
		// Extensions and list file names all come from this bundle; a missing key makes getString
		// throw MissingResourceException.
		resourceBundle = ResourceBundle.getBundle (resourceBundleName, Locale.getDefault ());

        //exiting parent constructor.
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this, methodName);
    }

    ////////////////////////////////////////////////////////////////////////////////////
    /**
	 * This is the entry point for the Linux backup and restore task
	 *   It forms up the parms we need to pass to the LinuxBackupRestoreChild
	 *   threads and starts them so that they can do the work
	 *
	 * @param workstations    the workstations selected for the task
	 * @param data            any data or parameters needed for the task
	 */
    protected void finishTask (WorkstationResource[] workstations,
                               KeyedArray data)
    {
        String methodName = "finishTask";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] args = new Object[2];
            args[0] = workstations;
            args[1] = data;
            TCMLogger.traceLogger.entry(256L,this,methodName,args);
        }

        // Create APIs used by the task
		backupRestoreAPI = taskManager.getUpdate ();
        oidService      = taskManager.getOidService();

        // The resolved value is handed to every child under the same "tcLinuxCMA" key.
        String linuxCMA = oidService.processOid ("tcLinuxCMA");

        KeyedArray parms = new KeyedArray();

        parms.put("tcLinuxCMA", linuxCMA);

        String listOfFiles[] = null;
        String linuxFile = null;
        // Starts true so restore actions, which read no list file, still start the children.
        boolean listObtained = true;
        boolean userListDefined = false;
		boolean privateData = false;
        String linuxExtension = resourceBundle.getString("BackupRestoreSimplePanel.linuxExtension");
        String linuxTarExtension = resourceBundle.getString("BackupRestoreSimplePanel.linuxTarExtension");

        //get the passed in values
        String action = (String)data.get("action");

                String restore = "";

        Object val = data.get ("restore");
        if ( val != null )
        {
            restore = (String)val;

        }

        String profile = "";
        Object obj = data.get ("profilename");

        if ( obj != null )
        {
            profile = (String)obj;
        }

        // Set the path for the data file
        String path = "";

        obj = data.get ("path");
        if ( obj != null )
        {
            path = (String)obj;
        }

        String commonfilename = "";

        obj = data.get ("common");
        if ( obj != null )
        {
            commonfilename = (String)obj;
        }

		//get the value for the private data option
		obj = data.get ("privateData");
		if (obj != null)
		{
			// Boolean.valueOf gives true only for "true" in any letter case; any other text means
			// false.
			privateData = (Boolean.valueOf((String)obj)).booleanValue();
		}

        //get the user defined list file, if any
        obj = data.get ("linuxListFileName");
        if ( obj != null )
        {
            // A user list replaces the base list, and the private data list is then never added.
            userListDefined = true;
            linuxFile = (String)obj;
        }

        //get the value for the reboot option
        boolean reboot = false;
        obj = data.get ("reboot");
        if ( obj != null )
        {
            reboot = (Boolean.valueOf((String)obj)).booleanValue();
        }

        // Always passed to the children, false when the caller gave no reboot value.
        parms.put("reboot", new Boolean(reboot));

        // Common restore joins the pieces into one file name, e.g. path "/data" and common "lab"
        // give "/data" + separator + "lab" + linuxExtension.
        if (action.equals("linuxrestore") &&
            restore.equals("common"))
        {
            path = path + fileSeparator;
            path = path + commonfilename;
            path = path + linuxExtension;

            parms.put("path", path);

            parms.put("restore", restore);
        }

        else if(action.equals("linuxrestore") && restore.equals ("individual"))
        {
            parms.put("path", path);

            parms.put("linuxExtension", linuxExtension);

            parms.put("tarExtension", linuxTarExtension);

            parms.put("restore", restore);
        }

        //it is a backup...
        else if ( action.equals("linuxbackup"))
        {
            // Set the path for the data file
            parms.put("path", path);

            parms.put("profilename", profile);

            parms.put("linuxExtension", linuxExtension);

            Vector listOfFilesV = new Vector();
	    
            String listFile = "";
            String linuxFilePath = "";

            // build the directory path of the list files
            linuxFilePath = userDir + fileSeparator;
            // E.g. user.dir "/opt/tc" gives "/opt/tc/" + the bundle's list directory + "/".
            linuxFilePath += resourceBundle.getString("LinuxBackupRestore.listFilePath");
            linuxFilePath += fileSeparator;

            //if user deleted resources/backuprestore/linux directory
            // or deleting or renaming any of these files then it will throw an
            // IOException exception because can't find that file
            if ( userListDefined )
            {
                // The user's list name is taken relative to the list directory.
                listFile = linuxFilePath + linuxFile;
                listObtained = getListOfFiles(listFile,listOfFilesV);
            }

            else
            {
                linuxFile = resourceBundle.getString("LinuxBackupRestore.baseListFile");
                listFile = linuxFilePath + linuxFile;
                listObtained = getListOfFiles(listFile,listOfFilesV);

                // Include the private data list file when requested
                if ( privateData & listObtained )
                {
                    // Entries go into the same vector, so private entries follow the base ones;
                    // this runs only if the base list was read.
                    String usrFiles = null;
                    usrFiles = resourceBundle.getString("LinuxBackuprestore.privateDataListFile");
                    listFile = linuxFilePath + usrFiles;
                    listObtained = getListOfFiles(listFile,listOfFilesV);
                }
            }

            if ( listObtained )
            {
                listOfFiles = new String[listOfFilesV.size()];

                for(int i = 0; i < listOfFilesV.size(); i++)
                {
                    listOfFiles[i] = (String)listOfFilesV.elementAt(i);
                }

                parms.put("listOfFiles", listOfFiles);
                // The action is put in parms only for a backup.
                parms.put("action", action);
            }

        }

        // Children are started for every action unless a backup list read failed, including
        // actions matched by no branch above.
        if ( listObtained )
        {
            try
            {
                threadManager.createThreads( "com.ibm.tcm.tasks.backuprestore.LinuxBackupRestoreChild",
                        workstations, parms, this );
            }

            catch (Exception e)
            {
                // this should never happen, but just in case it does handle it
                taskParentErrors.set(0,"false");
                // The first entry becomes "false" as the failure status, followed by the message.
                taskParentErrors.add("error not caught in child: " + e);
            }
        }

        else
        {
                taskParentErrors.set(0,"false");
                taskParentErrors.add("error can not complete Linux backup/restore");
        }

        //exiting finishTask
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,this,methodName);
        }
    }

 ////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
	 *  Get the list of files named in a list file.
     *
     * @param listFile         name of the list file
     * @param listOfFiles      list that will get the file information
     *
     * @return true if successful, otherwise false
     */
    private boolean getListOfFiles(String listFile, Vector listOfFiles)
    {
        // Reads one path per line into the caller's vector, which is appended to and never cleared
        // here. Duplicates are kept, and entries read before an I/O error stay in the vector.
        boolean foundFiles = true;

        String methodName =  "getListOfFiles";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] args = new Object[2];
            args[0] = listFile;
            args[1] = listOfFiles;
            TCMLogger.traceLogger.entry(256L,this,methodName,args);
        }

        BufferedReader rin = null;
        String line = "";

        try
        {
            rin =  new BufferedReader (new FileReader(new File(listFile)));

            while ( (line = rin.readLine()) != null )
            {
                // Blanks are trimmed before the empty and "#" tests, so an indented "#" line is
                // still a comment.
                line = line.trim();
                // Ignore empty lines and those beginning with a comment (#).
                if (!(line.equals("") || line.startsWith("#")))
                    listOfFiles.add(line);
            }

            rin.close();

        }

        catch (FileNotFoundException f)
        {
            // FileNotFoundException is a subclass of IOException, so this catch must stay ahead of
            // the general one to log TCM0030E rather than TCM0031E.
            foundFiles = false;
            TCMLogger.log (4L, this, "getListOfFiles()", "TCM0030E", listFile, f);
        }

        catch (IOException e)
        {

            foundFiles = false;
            TCMLogger.log (4L, this, "getListOfFiles()", "TCM0031E", listFile, e);
        }

        finally
        {
            if ( rin != null )
            {
                try
                {
                    rin.close();
                }
                catch (IOException c)
                {
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging)
        {
           TCMLogger.traceLogger.exit(256L,this,methodName);
        }

        return foundFiles;
    }

} // end of class
