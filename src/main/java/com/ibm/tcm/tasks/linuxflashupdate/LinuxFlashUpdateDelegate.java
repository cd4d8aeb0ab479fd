package com.ibm.tcm.tasks.linuxflashupdate;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskDelegateBase;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/****************************************
 * Class that does flash update for
 * Linux workstations.
 *
*/


public class LinuxFlashUpdateDelegate extends TaskDelegateBase
{
	private final static String copyright = "\n\n5648-D85 (C) Copyright Example Software Co. 2000, 2001.\n\n";


  // RESOURCE BUNDLE REFERENCES
	public final static String resourceBundleName =
      "com.ibm.tcm.tasks.linuxflashupdate.resources.display";


	// The task supports the following servertype options
	// linux = use the IDF file provided and build default paths
	// customnfs = use the nfsmount and nfspath provided and build NFS boot IMAGENAME

	String serverAddress		= "";
  int		serverTypeSelected; /* define array index */
	boolean customNFSSelection;
	boolean customFTPSelection;
	
	String imageName;

	String ftpUser;
	String ftpPassword;
	String ftpProxy;
	String customFtpPath;
	String customNfsMountPoint;
	String customNfsPath;

	String reboot;

	// Constants for servertype OIDs
	protected String[] tcPrimaryBootServerUserDefDirectoryArray;
	protected Integer[] tcPrimaryBootServerDirectoryArray;

	// supported levels
	protected String[] supportedAgentDate_LinuxArray; 

	// Constants for other tcPrimaryBootServer*OIDs
	protected String[][] intVarNamesArray;
	protected Integer[][] intVarValuesArray;

	// Supported agent date for the dhcp override OIDs
	protected String tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Linux;

  //Boot Method Type Oids; initialized in constructor
	// Usage: Each entry in this array holds the names of OIDs necessary to set
	// the boot-method, so that the corresponding values can be looked up.
	protected int bootMethodTypeCount = 0;
	protected String[][] bootMethodTypeIntVarNamesArray;
	protected Integer[][] bootMethodTypeIntVarValuesArray;

	// Boot Path Oids; initlaized in constructor
	// Usage: Each entry in this array holds the pre-boot-path information
	// necessary to set an appropriate boot path.
	protected int bootPathTypeCount = 0;
	protected String[] bootPathTypeKernel;

	// Constants Defining Action To Take
	protected static final int FLASH_NVRAM	= 0;
	protected static final int FLASH_DHCP	= 1;
	protected static final int UNSUPPORTED	= 2;
	
	// Constants to reference bootPathType information
	protected static final int PREDEFINED_PATH	= 0;
	protected static final int CUSTOM_2200_PATH	= 1;
	protected static final int CUSTOM_2800_PATH	= 2;

	String[] dotOids;
	boolean valuesLoaded = false;
	Vector allowedParms;

	public static final String SERVERADDRESS_PARM	= "serveraddress";
	public static final String SERVERTYPE_PARM		= "servertype";
	public static final String CUSTOMFTP_VALUE		= "customftp";
	public static final String CUSTOMNFS_VALUE		= "customnfs";
	public static final String LINUX_VALUE			= "linux";
	public static final String IMAGENAME_PARM		= "imagename";
	public static final String NFSMOUNT_PARM		= "nfsmount";
	public static final String NFSPATH_PARM			= "nfspath";
	public static final String FTPUSER_PARM			= "ftpusername";
	public static final String FTPPASSWORD_PARM		= "ftppassword";
	public static final String FTPPATH_PARM			= "ftppath";
	public static final String FTPPROXY_PARM		= "proxyurl";
	public static final String REBOOT_PARM			= "reboot";

	String su1UpdateString = null;
	String su2UpdateString = null;
	String su3FTPUpdateString = null;

  // --------------------------------------------------------
  // Supported image identifiers are initialised in the constructor
  // from the resource bundle
  // --------------------------------------------------------
	protected String V3R1SU3idf = null;
	protected String V3R2SU0idf = null;
	protected String N2200idf = null;
	protected String N2800idf = null;
	protected String N2x00idf = null;
	protected String N70idf = null;

	//-------------------------------------------------------
	// CONSTRUCTOR
	//-------------------------------------------------------
	public LinuxFlashUpdateDelegate()
	{
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.entry(256L, this, "CTOR");

		super.delegateName = "com.ibm.tcm.tasks.linuxflashupdate.LinuxFlashUpdateDelegate";
		super.guiName = "com.ibm.tcm.tasks.linuxflashupdate.LinuxFlashUpdateGUI";
		super.resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());

		// Keys are matched exactly and case-sensitively by Vector.contains. Any key not listed
		// here makes validateCLI fail.
		allowedParms = new Vector();
		allowedParms.add(SERVERADDRESS_PARM);
		allowedParms.add(SERVERTYPE_PARM);
		allowedParms.add(IMAGENAME_PARM);
		allowedParms.add(NFSMOUNT_PARM);
		allowedParms.add(NFSPATH_PARM);
		allowedParms.add(REBOOT_PARM);
		allowedParms.add( "type" );
		allowedParms.add( "action" );

		//-----------------------------------------------
		//Intitalize OID information for the various servertypes

		int numNodes;
		// Only a non-numeric count falls back to 0. A missing key throws from getString and is not
		// caught. A count of 0 gives empty arrays and skips the loop.
		try {
			numNodes = Integer.parseInt(resourceBundle.getString("LinuxFlashUpdateTask.serverType.count"));
		}
		catch (NumberFormatException ex) {
			numNodes = 0;
		}

		// Arrays of OIDs that are used for each serverTypeOption
		tcPrimaryBootServerUserDefDirectoryArray = new String[numNodes];
		tcPrimaryBootServerDirectoryArray = new Integer[numNodes];
		supportedAgentDate_LinuxArray = new String[numNodes];
		intVarNamesArray = new String[numNodes][];
		intVarValuesArray = new Integer[numNodes][];

		// Tables of OIDs that set servertype info
		for (int i = 0; i < numNodes; i++)	// for each servertype option
		{
			tcPrimaryBootServerUserDefDirectoryArray[i] =
					resourceBundle.getString("LinuxFlashUpdateTask.serverType." + i + ".tcPrimaryBootServerUserDefDirectory");

			try {
				// A non-numeric directory value leaves this entry null, and setSU1FlashUpdate then
				// sets that null when there is no kernel path.
				tcPrimaryBootServerDirectoryArray[i] = new Integer(resourceBundle.getString("LinuxFlashUpdateTask.serverType." + i + ".tcPrimaryBootServerDirectory"));
			}
			catch (NumberFormatException ex) {
	      // leave as null
			}

			supportedAgentDate_LinuxArray[i] = resourceBundle.getString("LinuxFlashUpdateTask.serverType." + i + ".tcPrimaryBootServerDirectory.supportedAgentDate.linux");

			int length;
			try {
				length = Integer.parseInt(resourceBundle.getString("LinuxFlashUpdateTask.serverType." + i + ".intVariable.count"));
			}
			catch (NumberFormatException ex) {
				length = 0;
			}

			// A count of 0 gives empty arrays, so no extra variables are set for this server type.
			intVarNamesArray[i] = new String[length];
			intVarValuesArray[i] = new Integer[length];
			
			for (int j = 0; j < length; j++)	// extra variables set for each servertype
			{
				intVarNamesArray[i][j] =
						resourceBundle.getString("LinuxFlashUpdateTask.serverType." + i + ".intVariable." + j + ".name");

				try {
					intVarValuesArray[i][j] = new Integer(resourceBundle.getString("LinuxFlashUpdateTask.serverType." + i + ".intVariable." + j + ".value"));
				}
				catch (NumberFormatException ex) {
				  // leave as null
				}
			}
			// convert the ShortName to complete OID
			intVarNamesArray[i] = oidService.processOids(intVarNamesArray[i]);
		}

		// Other dhcp OIDs
		tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Linux = resourceBundle.getString("LinuxFlashUpdateTask.tcNVRAMOverrideDHCPServerSettings.supportedAgentDate.linux");

		//-----------------------------------------------
		//Intitalize OID information for the various boot-method-types

		try {
			bootMethodTypeCount = Integer.parseInt(resourceBundle.getString("LinuxFlashUpdateTask.bootMethodType.count"));
		}
		catch (NumberFormatException ex) {
			bootMethodTypeCount = 0;
		}

		// Note that this needs to be allocated before first reference
		bootMethodTypeIntVarNamesArray = new String[bootMethodTypeCount][];
		bootMethodTypeIntVarValuesArray = new Integer[bootMethodTypeCount][];

		for (int i = 0; i < bootMethodTypeCount; i++) {
			int length;
			try {
				length = Integer.parseInt(resourceBundle.getString("LinuxFlashUpdateTask.bootMethodType." + i + ".intVariable.count"));
			}
			catch (NumberFormatException ex) {
				length = 0;
			}

			// A count of 0 gives empty arrays, so setBootMethodType adds nothing for this method.
			bootMethodTypeIntVarNamesArray[i] = new String[length];
			bootMethodTypeIntVarValuesArray[i] = new Integer[length];
			
			for (int j = 0; j < length; j++) {
				bootMethodTypeIntVarNamesArray[i][j] =
						resourceBundle.getString("LinuxFlashUpdateTask.bootMethodType." + i + ".intVariable." + j + ".name");
				try {
					bootMethodTypeIntVarValuesArray[i][j] = new Integer(resourceBundle.getString("LinuxFlashUpdateTask.bootMethodType." + i + ".intVariable." + j + ".value"));
				}
				catch (NumberFormatException ex) {
					// leave as null
				}
			}
			// convert the ShortName to complete OID
			bootMethodTypeIntVarNamesArray[i] = oidService.processOids(bootMethodTypeIntVarNamesArray[i]);
		}

		//-----------------------------------------------
		//Intitalize OID information for the various boot-path-types

		try {
			bootPathTypeCount = Integer.parseInt(resourceBundle.getString("LinuxFlashUpdateTask.bootPathType.count"));
		}
		catch (NumberFormatException ex) {
			bootPathTypeCount = 0;
		}

		// Note that this needs to be allocated before first reference
		// Only deal with kernel paths, as we don't do anything else
		bootPathTypeKernel = new String[bootPathTypeCount];

		for (int i = 0; i < bootPathTypeCount; i++) {
			bootPathTypeKernel[i] = resourceBundle.getString("LinuxFlashUpdateTask.bootPathType." + i + ".kernel");
		}
		
		//-----------------------------------------------
		//Intitalize the supported image identifiers

		V3R1SU3idf = resourceBundle.getString("LinuxFlashUpdateDelegate.V3R1SU3idf");
		V3R2SU0idf = resourceBundle.getString("LinuxFlashUpdateDelegate.V3R2SU0idf");
		N2200idf = resourceBundle.getString("LinuxFlashUpdateDelegate.2200idf");
		N2800idf = resourceBundle.getString("LinuxFlashUpdateDelegate.2800idf");
		N2x00idf = resourceBundle.getString("LinuxFlashUpdateDelegate.2x00idf");
		N70idf = resourceBundle.getString("LinuxFlashUpdateDelegate.N70idf");

    if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.exit(256L, this, "CTOR");
  }

  //----------------------------------------------------------------------
  /** validateCLI
   *  Method to handle the input parameters from the command line.
   *  These values are saved in member variables for later use.
   *
   * @param	parms		KeyedArray containing the input values from the command line.
   * @return	true / false	Determines if the command line was successfully processed.
  */
  public boolean validateCLI(KeyedArray parms)
  {
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.entry(256L, this, "validateCLI", parms);

		// Read command line parms from parms KeyedArray
		// Validate the command line parameters
		
		// Condition: Any unknown command line parameter 
		// Action: Failure 
		String takeAction[] = parms.keys();
		// Stops at the first unknown key, so only that one is reported.
		for (int i=0; i<takeAction.length; i++)
		{
			if (!allowedParms.contains(takeAction[i])) {
				addErrorMessage(new Object[] {"commandLine.UnknownParm", takeAction[i]});
				return false;
			}
		}
		
		// Condition: No serveraddress parm or no value for parm
		// Action: Failure
		serverAddress = (String)parms.get(SERVERADDRESS_PARM);
		if (serverAddress == null  ||  serverAddress.length() == 0) {
			addErrorMessage(new Object[] {"commandLine.MissingParm", SERVERADDRESS_PARM});
			return false;
		}

		String serverType = (String)parms.get(SERVERTYPE_PARM);
		// Condition: No serverType parm
		// Action: Failure
		if (serverType == null  ||  serverType.length() == 0) {
			addErrorMessage(new Object[] {"commandLine.MissingParm", SERVERTYPE_PARM});
			return false;
		}
		
		imageName = (String) parms.get(IMAGENAME_PARM);
		customNfsMountPoint = (String) parms.get(NFSMOUNT_PARM);
		customNfsPath = (String) parms.get(NFSPATH_PARM);

		ftpUser = (String) parms.get(FTPUSER_PARM);
		ftpPassword = (String) parms.get(FTPPASSWORD_PARM);
		ftpProxy = (String) parms.get(FTPPROXY_PARM);
		customFtpPath = (String) parms.get(FTPPATH_PARM);

		customNFSSelection = false;
		customFTPSelection = false;

		// Condition: Linux selection but there is not image filename
		// Action: Failure
		if (serverType.equalsIgnoreCase(LINUX_VALUE)) {
			// serverTypeSelected indexes the per-server-type arrays loaded from the bundle, so the
			// bundle's order must keep linux at 0 and customnfs at 1.
			serverTypeSelected = 0;

			if ((imageName == null) || (imageName.length() == 0)) {
				addErrorMessage(new Object[] {"commandLine.MissingParmForValue", IMAGENAME_PARM, SERVERTYPE_PARM, serverType});
				return false;
			}
			// Making sure no invalid parms
			if (!checkFtpParms(ftpUser, ftpPassword, customFtpPath, ftpProxy, serverType))
				return false;
			if (!checkNfsParms(customNfsMountPoint, customNfsPath, serverType))
				return false;
		}
		else if (serverType.equalsIgnoreCase(CUSTOMNFS_VALUE)) {
			customNFSSelection = true;
			serverTypeSelected = 1;

			// Condition: Requested custom NFS but no nfsmount
			// Action: Failure
			if ((customNfsMountPoint == null) || (customNfsMountPoint.length() == 0)) {
				addErrorMessage(new Object[] {"commandLine.MissingParmForValue", NFSMOUNT_PARM, SERVERTYPE_PARM, serverType});
				return false;
			}

			// Condition: Requested custom NFS but no nfs path
			// Action: Failure
			if ((customNfsPath == null) || (customNfsPath.length() == 0)) {
				addErrorMessage(new Object[] {"commandLine.MissingParmForValue", NFSPATH_PARM, SERVERTYPE_PARM, serverType});
				return false;
			}
			// Making sure no invalid parms
			if (!checkFtpParms(ftpUser, ftpPassword, customFtpPath, ftpProxy, serverType))
				return false;
			if (!checkLinuxParms(imageName, serverType))
				return false;
		}
		else {
			addErrorMessage(new Object[] {"commandLine.InvalidParm", SERVERTYPE_PARM, serverType});
			return false;
		}
		reboot = (String) parms.get(REBOOT_PARM);
		// A missing reboot value is not an error: it defaults to "false" and only adds a warning.
		if ((reboot == null)) {
			reboot = "false";
			addErrorMessage((String)"commandLine.NoRebootWarning");
		}
		else {
			if ((!reboot.equalsIgnoreCase("true")) && (!reboot.equalsIgnoreCase("false"))) {
				addErrorMessage(new Object[] {"commandLine.InvalidParm", REBOOT_PARM, reboot});
				return false;
			}
			else {
				// Lower-cased because the value is passed on unchanged as the "reboot" entry of
				// the OID request.
				reboot = reboot.toLowerCase();
			}
		}
		// Set only after every check passes, so sortWithData revalidates after any failure.
		valuesLoaded = true;

    if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.exit(256L, this, "validateCLI");

		return true;
	}

	//----------------------------------------------------------------------
	/** checkLinuxParms
	 *  Convenience method that isolates all checking of command line parms
	 *  that only belong to the LINUX update type.
	 *
	 * @param	imageName	String contianing the imageName for the flash update.
	 * @param serverType	String contianing the serverType used for the flash update.
	 * @return	true / false	Determines if the command line parms are valid.
	*/
	private boolean checkLinuxParms(String imageName, String serverType) {
		// Condition: imagename given with a non-Linux server type
		// Action: Failure
		if (imageName != null) {
			// Rejects on presence alone, so even an empty imagename fails for a non-Linux server
			// type.
			addErrorMessage(new Object[] {"commandLine.InvalidParmForValue", IMAGENAME_PARM, SERVERTYPE_PARM, serverType});
			return false;
		}
		return true;
	}

	//----------------------------------------------------------------------
	/** checkFtpParms
	 *  Convenience method that isolates all checking of command line parms,
	 *  depending upon if the update type is FTP.
	 *
	 * @param	user			String containing the FTP username.
	 * @param	password		String containing the FTP password.
	 * @param	path			String containing the FTP path for the flash update.
	 * @param	proxy			String containing the FTP proxy url.
	 * @param serverType	String contianing the serverType used for the flash update.
	 * @return	true / false	Determines if the command line parms are valid.
	*/
	private boolean checkFtpParms(String user, String password, String path, String proxy,
									String serverType) {
		// Condition: Invalid username with non-FTP flash update
		// Action: Failure
		if (user != null) {
			addErrorMessage(new Object[] {"commandLine.InvalidParmForValue", FTPUSER_PARM, SERVERTYPE_PARM, serverType});
			return false;
		}
		// Condition: Invalid password with non-FTP flash update
		// Action: Failure
		if (password != null) {
			addErrorMessage(new Object[] {"commandLine.InvalidParmForValue", FTPPASSWORD_PARM, SERVERTYPE_PARM, serverType});
			return false;
		}
		// Condition: Invalid FTP path with non-FTP flash update
		// Action: Failure
		if (path != null) {
			addErrorMessage(new Object[] {"commandLine.InvalidParmForValue", FTPPATH_PARM, SERVERTYPE_PARM, serverType});
			return false;
		}
		// Condition: Invalid FTP proxy URL with non-FTP flash update
		// Action: Failure
		if (proxy != null) {
			addErrorMessage(new Object[] {"commandLine.InvalidParmForValue", FTPPROXY_PARM, SERVERTYPE_PARM, serverType});
			return false;
		}
		return true;
	}

	//----------------------------------------------------------------------
	/** checkNfsParms
	 *  Convenience method that isolates all checking of command line parms,
	 *  depending upon if the update type is NFS.
	 *
	 * @param	mountPoint		String containing the NFS mountpoint.
	 * @param	path			String containing the NFS update path.
	 * @param serverType	String contianing the serverType used for the flash update.
	 * @return	true / false	Determines if the command line parms are valid.
	*/
	private boolean checkNfsParms(String mountPoint, String path, String serverType) {
		// Condition: Invalid mountpoint with non-NFS flash update
		// Action: Failure
		if (mountPoint != null) {
			// Presence alone fails here too, even with an empty value.
			addErrorMessage(new Object[] {"commandLine.InvalidParmForValue", NFSMOUNT_PARM, SERVERTYPE_PARM, serverType});
			return false;
		}
		// Condition: Invalid NFS path with non-NFS flash update
		// Action: Failure
		if (path != null) {
			addErrorMessage(new Object[] {"commandLine.InvalidParmForValue", NFSPATH_PARM, SERVERTYPE_PARM, serverType});
			return false;
		}
		return true;
	}

	//----------------------------------------------------------------------
	/** addErrorMessage
	 *  Convenience method that wraps calls to parent.addError
	 *
	 * @param	message			Object[] containing the error message to display.
	*/
	private void addErrorMessage(Object[] message) {
		parent.addError(message);
	}

	//----------------------------------------------------------------------
	/** addErrorMessage
	 *  Convenience method that wraps calls to parent.addError
	 *
	 * @param	message			String containing the error message to display.
	*/
	private void addErrorMessage(String message) {
		parent.addError((String) message);
	}

  //----------------------------------------------------------------------
  /** partitionWorkstations
   * This method will partition the list of workstations by whether or not
   * they can be flashed by this delegate.  Workstations that are Linux booted
   * and for which this task is valid are accepted; all others are rejected.
   *
   * @param	wsResources			Array of workstationResources sent to the task.
   * @return	parition			KeyedArray containing the partioned repsources.
   *
  */
  public KeyedArray partitionWorkstations(WorkstationResource[] wsResources) {
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.entry(256L, this, "partitionWorkstations");

    boolean anyAccepted = false;
    KeyedArray results = new KeyedArray();
    Vector acceptedResources = new Vector();
    Vector rejectedResources = new Vector();

    for (int i = 0; i < wsResources.length; i++ ) {
      boolean accept = false;

      // check if is any kind of linux
      if ( wsResources[i].isLinuxBooted() ) {
				// check if the flag is set
        if (wsResources[i].taskIsValid(String.valueOf(40))) {
					if ( TCMLogger.traceLogger.isLogging )
						TCMLogger.traceLogger.trace(16L, this, "partitionWorkstations", "Accepted", wsResources[i]);

					anyAccepted = true;
          accept = true;
        }
				else if ( TCMLogger.traceLogger.isLogging )
					TCMLogger.traceLogger.trace(16L, this, "partitionWorkstations", "Rejected by taskIsValid", wsResources[i]);
      }
			else if ( TCMLogger.traceLogger.isLogging )
				TCMLogger.traceLogger.trace(16L, this, "partitionWorkstations", "Rejected - not Linux", wsResources[i]);

			if (accept)
        acceptedResources.add(wsResources[i]);
      else
        rejectedResources.add(wsResources[i]);
    }

    WorkstationResource[] acceptedResourceArray = new WorkstationResource[acceptedResources.size()];
    acceptedResources.copyInto(acceptedResourceArray);
    WorkstationResource[] rejectedResourceArray = new WorkstationResource[rejectedResources.size()];
    rejectedResources.copyInto(rejectedResourceArray);

    // Accepted workstations are keyed by this delegate's name and the rest by "reject". Both
    // arrays are always present, possibly empty.
    results.put(delegateName, acceptedResourceArray);
    results.put("reject", rejectedResourceArray);

		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.exit(256L, this, "partitionWorkstations");

    return results;
  }


  //----------------------------------------------------------------------
  /** sortWithData
   * This method builds the flash update strings and sorts the list of
   * workstations by image compatibility and agent compliance level.  The sorts are:
   * 1) SU3 workstations
   * 2) SU2 workstations
   * 3) SU1 workstations, grouped by boot method and boot path
   * Workstations whose model or release does not match the image, or whose
   * boot method is not supported, are reported as errors.
   *
   * @param	wsResources			Array of workstationResources sent to this sorter.
   * @param	gui								KeyedArray containing the user selected data.
   * @return	results						KeyedArray containing the sorted workstations.
   *
  */
  public KeyedArray sortWithData(WorkstationResource[] wsResources, KeyedArray gui)
  {
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.entry(256L, this, "sortWithData", gui);
			
		// Lets sortWithData run with the GUI values when validateCLI was not called first. A
		// validation failure returns an empty result, with errors already passed to parent.
		if (!valuesLoaded)
			if (!validateCLI(gui))
				return new KeyedArray();

		//-----------------------------------------------------------
		// Build the boot strings now
		Vector su2Resources;
		Vector su3Resources;
		String mountPoint;
		String separator = "/";

		if (customNFSSelection) {
			if ( TCMLogger.traceLogger.isLogging )
				TCMLogger.traceLogger.trace(16L, this, "sortWithData", "Custom NFS Mount, Custom NFS Path", customNfsMountPoint, customNfsPath);

			// Ensure that there's a forward slash as first character
			if (!customNfsPath.startsWith(separator)) {
				customNfsPath = separator + customNfsPath;
			}
			imageName = customNfsPath;

			if (customNfsMountPoint != null) {
				// Trims the mount point and wraps it in slashes, so " export " becomes "/export/".
				customNfsMountPoint = customNfsMountPoint.trim();
				// Ensure that there's a forward slash as first character
				if (!customNfsMountPoint.startsWith(separator)) {
					customNfsMountPoint = separator + customNfsMountPoint;
				}
				// Ensure that there's a forward slash as last character
				if (!customNfsMountPoint.endsWith(separator)) {
					customNfsMountPoint = customNfsMountPoint + separator;
				}
			}
			else {
				customNfsMountPoint = separator;
			}

			su1UpdateString = "IMAGENAME=" + customNfsPath + "\n" +
				"DELTA_UPDATE=y\n" +
				"PARTITION_FLASH=n\n" +
				"FLASH_REBOOT=y\n" +
				"CONFIRM_REBOOT=n";

			// Remove trailing slash before appending update path
			mountPoint = customNfsMountPoint;
			// MOUNTPOINT takes the mount without its trailing slash: "/export/" becomes "/export".
			if (mountPoint.endsWith(separator)) {
				mountPoint = mountPoint.substring(0, mountPoint.length() - 1);
			}
			su2UpdateString = "BOOTSERVER=" + serverAddress + "\n" +
				"MOUNTPOINT=" + mountPoint + "\n" +
				"IMAGENAME=/mnt/update" + customNfsPath + "\n" +
				"DELTA_UPDATE=y\n" +
				"PARTITION_FLASH=n\n" +
				"FLASH_REBOOT=y\n" +
				"CONFIRM_REBOOT=n";
		}
		else if (customFTPSelection) {
			if ( TCMLogger.traceLogger.isLogging ) {
				// Never write the FTP password to the trace
				Object[] logngData = new Object[] {customFtpPath, ftpUser, (ftpPassword == null) ? null : "********", ftpProxy};
				TCMLogger.traceLogger.trace(16L, this, "sortWithData", "Custom FTP Path, Username, Password, Proxy", logngData);
			}

			// Ensure that there's a forward slash as first character
			if (!customFtpPath.startsWith(separator)) {
				customFtpPath = separator + customFtpPath;
			}
			imageName = customFtpPath;

			if (ftpProxy != null  &&  ftpProxy.length() > 0) {
				su3FTPUpdateString =
					"IMAGENAME=" + "ftp://" + ftpUser + ":" + ftpPassword + "@" +
					serverAddress + ":" + "21" + customFtpPath + "\n" +
					"PROXYURL=" + ftpProxy + "\n" +
					"DELTA_UPDATE=y\n" +
					"PARTITION_FLASH=n\n" +
					"FLASH_REBOOT=y\n" +
					"CONFIRM_REBOOT=n";
			}
			else {
				su3FTPUpdateString =
					"IMAGENAME=" + "ftp://" + ftpUser + ":" + ftpPassword + "@" +
					serverAddress + ":" + "21" + customFtpPath + "\n" +
					"DELTA_UPDATE=y\n" +
					"PARTITION_FLASH=n\n" +
					"FLASH_REBOOT=y\n" +
					"CONFIRM_REBOOT=n";
			}
		}
		else {
			if ( TCMLogger.traceLogger.isLogging )
				TCMLogger.traceLogger.trace(16L, this, "sortWithData", "Image name", imageName);

			su1UpdateString = "IMAGENAME=/IBM/update/idf/" + imageName + "\n" +
				"DELTA_UPDATE=y\n" +
				"PARTITION_FLASH=n\n" +
				"FLASH_REBOOT=y\n" +
				"CONFIRM_REBOOT=n";

			su2UpdateString = "BOOTSERVER=" + serverAddress + "\n" +
				"MOUNTPOINT=/nstation/linux\n" +
				"IMAGENAME=/mnt/update/IBM/update/idf/" + imageName + "\n" +
				"DELTA_UPDATE=y\n" +
				"PARTITION_FLASH=n\n" +
				"FLASH_REBOOT=y\n" +
				"CONFIRM_REBOOT=n";
		}

		/******** begin ********************/
		// Sort Options
		// 1) SU3 workstations
		// 2) SU2 workstations
		// 3) SU1 workstations
		//		DHCP flash boot
		//		NVRAM flash boot
		//		Unsupported (rejected)
		/******** end ********************/

		//------------------------------------------------------------
		// loop to set the values in the new vectors

		// Intialize SU1 array of Vectors to handle all supported boot-method and boot-path combos

		int bootCombos = bootMethodTypeCount * bootPathTypeCount + 1;
		// Holds bootMethodTypeCount * bootPathTypeCount + 1 vectors. For example, 2 methods and 3
		// paths give 7. finishDelegate reads only slots below the product.
		Vector temp[] = new Vector[bootCombos];
		su2Resources = new Vector();
		su3Resources = new Vector();
		for (int i = 0; i <= bootMethodTypeCount * bootPathTypeCount; i++) {
			temp[i] = new Vector();
		}

		boolean anyAccepted = false;
		KeyedArray results = new KeyedArray();
		KeyedArray delegateArray = new KeyedArray();

		// Defaults for Boot Method and Boot Path
		int bootPathType = PREDEFINED_PATH;
		// Both defaults are declared outside the workstation loop, and the boot path is reset for
		// each SU1 workstation.
		int bootMethodType = UNSUPPORTED;

		// Does the image name carry a model or a release identifier
		boolean modelSpecificImage = (imageName.indexOf(N2200idf) != -1) || (imageName.indexOf(N2800idf) != -1) ||
				(imageName.indexOf(N2x00idf) != -1) || (imageName.indexOf(N70idf) != -1);
		boolean releaseSpecificImage = (imageName.indexOf(V3R1SU3idf) != -1) || (imageName.indexOf(V3R2SU0idf) != -1);

		for (int i = 0; i < wsResources.length; i++) {
			// Is image compatible with network station model
			if ((wsResources[i].getModel() == 5) && (imageName.indexOf(N2200idf) == -1) &&
				(imageName.indexOf(N2x00idf) == -1) && modelSpecificImage)
			{
				Vector newErrorList = new Vector();
				newErrorList.add("false");
				newErrorList.add( new Object[] {"linuxFlashUpdate.InvalidImageFor", N2200idf});
				parent.taskErrors(wsResources[i],newErrorList);
			}
			else if ((wsResources[i].getModel() == 6) && (imageName.indexOf(N2800idf) == -1) &&
				(imageName.indexOf(N2x00idf) == -1) && modelSpecificImage)
			{
				Vector newErrorList = new Vector();
				newErrorList.add("false");
				newErrorList.add( new Object[] {"linuxFlashUpdate.InvalidImageFor", N2800idf});
				parent.taskErrors(wsResources[i],newErrorList);
			}
			else if ((wsResources[i].getModel() == 7) && (imageName.indexOf(N70idf) == -1) &&
				modelSpecificImage)
			{
				Vector newErrorList = new Vector();
				newErrorList.add("false");
				newErrorList.add( new Object[] {"linuxFlashUpdate.InvalidImageFor", N70idf});
				parent.taskErrors(wsResources[i],newErrorList);
			}
			else if ((wsResources[i].getRelease() == 5) && (imageName.indexOf(V3R1SU3idf) == -1) &&
				releaseSpecificImage)
			{
				Vector newErrorList = new Vector();
				newErrorList.add("false");
				newErrorList.add( new Object[] {"linuxFlashUpdate.InvalidImageForRelease"});
				parent.taskErrors(wsResources[i],newErrorList);
			}
			else if ((wsResources[i].getRelease() == 6) && (imageName.indexOf(V3R2SU0idf) == -1) &&
				releaseSpecificImage)
			{
				Vector newErrorList = new Vector();
				newErrorList.add("false");
				newErrorList.add( new Object[] {"linuxFlashUpdate.InvalidImageForRelease"});
				parent.taskErrors(wsResources[i],newErrorList);
			}
			// SU 3
			else if ((wsResources[i].isSnmpAgentCompliant("linux","200107010000Z"))) {
				su3Resources.add(wsResources[i]);
				anyAccepted = true;
			}
			// SU 2 - custom FTP is not supported
			else if ((wsResources[i].isSnmpAgentCompliant("linux","200104010000Z"))) {
				if (customFTPSelection) {
					Vector newErrorList = new Vector();
					newErrorList.add("false");
					newErrorList.add("linuxFlashUpdate.UpdateLevelFTP");
					parent.taskErrors(wsResources[i],newErrorList);
				}
				else {
					su2Resources.add(wsResources[i]);
					anyAccepted = true;
				}
			}
			// SU 1 - custom FTP is not supported
			else if (customFTPSelection) {
				Vector errorList = new Vector();
				errorList.add("false");
				errorList.add("linuxFlashUpdate.UpdateLevelFTP");
				parent.taskErrors(wsResources[i],errorList);
			}
			// SU 1, sort by boot method and boot path
			else {
				// Assume boot method supported and SU supports default like boot path
				boolean sort = true;
				boolean bootPathUsable = false;
				bootPathType = PREDEFINED_PATH;

				if (wsResources[i].isFlashBooted() &&
						(wsResources[i].getFlashBootProtocol().equals("dhcp"))) {
					if (wsResources[i].isSnmpAgentCompliant("linux", tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Linux)) {
						bootMethodType = FLASH_DHCP;
					}
					else {
						Vector errorList = new Vector();
						errorList.add("false");
						errorList.add("linuxFlashUpdate.DHCP");
						parent.taskErrors(wsResources[i],errorList);
						sort = false;
						bootMethodType = UNSUPPORTED;
					}
				}
				else if (wsResources[i].isFlashBooted()) { // FlashBoot, not DHCP
					bootMethodType = FLASH_NVRAM;
				}
				else { // Server boot
					Vector errorList = new Vector();
					errorList.add("false");
					errorList.add("linuxFlashUpdate.ServerBoot");
					parent.taskErrors(wsResources[i],errorList);
					sort = false;
					bootMethodType = UNSUPPORTED;
				}

				// Check first if the predefined boot path is supported
				if (wsResources[i].isSnmpAgentCompliant("linux", supportedAgentDate_LinuxArray[serverTypeSelected])) {
					bootPathUsable = true;
					bootPathType = PREDEFINED_PATH;
				}

				// If boot path is not supported, determine the type of custom path we must set
				if ( (!bootPathUsable) && (bootMethodType != UNSUPPORTED) ) {
					int wstype = wsResources[i].getModel();
					// SU 1, kernel boot with 2200
					if (wstype == 5) {
						bootPathType = CUSTOM_2200_PATH;
					}
					// SU 1, kernel boot with 2800
					else if (wstype == 6) {
						bootPathType = CUSTOM_2800_PATH;
					}
				}

				// Place the workstation into the sorted list, if it qualifies
				if (sort) {
					// Flattens method and path into one slot as bootMethodType * bootPathTypeCount
					// + bootPathType. For example, with 3 path types, FLASH_DHCP (1) and
					// CUSTOM_2200_PATH (1) give slot 4. finishDelegate recovers them as 4 / 3 = 1
					// and 4 % 3 = 1, so both places must use the same bootPathTypeCount.
					temp[bootMethodType*bootPathTypeCount + bootPathType].add(wsResources[i]);
					anyAccepted = true;
				}
			} // End if on SU3, SU2, or DHCP/other SU1 selection
		} // End For on wsResources array

		// Guarded so the trace array is built only when tracing is on.
		if ( TCMLogger.traceLogger.isLogging ) {
			Object[] ttemp = new Object[] {temp, su2Resources, su3Resources};
			TCMLogger.traceLogger.trace(16L, this, "sortWithData", "Sorted workstations - SU1, SU2, SU3", ttemp);
		}

		// The su keys are added only when something was accepted, and finishDelegate checks each
		// for null.
		if (anyAccepted) {
			delegateArray.put("su1", temp);
			delegateArray.put("su2", su2Resources);
			delegateArray.put("su3", su3Resources);
		}

		results.put(delegateName, delegateArray);

		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.exit(256L, this, "sortWithData");

    return results;
  }

  //----------------------------------------------------------------------
  /** finishDelegate
   * This method will set the OIDs set in the data elements for this
   * delegate.
   *
	 * @param myData			KeyArray with the worstations formatted.
   * @param gui					TcmCore execution hashtable.
  */
	public void finishDelegate(KeyedArray myData, KeyedArray gui) {
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.entry(256L, this, "finishDelegate", gui);

		// OIDs used to support each boot method
		String[] dotTextsu1GeneralSet = new String[] {		// OIDs to update with OID action "set"
			"tcFlashImageUpdateURL",
			"tcUseFlashAutoUpdate",
			"tcPrimaryBootServerIPAddress",
			"tcPrimaryBootServerUserDefDirectory",
			"tcPrimaryBootServerDirectory",
			"tcBootMenuType",
			"tcProtocolNFSPriority"
			};
			
		// convert the ShortName to complete OID
		dotOids = oidService.processOids(dotTextsu1GeneralSet);

		// Build default boot related OIDs
		KeyedArray oids = new KeyedArray();
		oids.put("oidaction", "set");
		oids.put("reboot", reboot);

		KeyedArray dataArray = new KeyedArray();

		// Cast all the arrays to the proper type
		Vector[] su1Resources = (Vector[])myData.get("su1");
		Vector su2Resources = (Vector)myData.get("su2");
		Vector su3Resources = (Vector)myData.get("su3");

		// SU2 and SU3 workstations are merged into one ManageOids batch with su2UpdateString. Only
		// when custom FTP is selected does SU3 go alone with su3FTPUpdateString.
		if ((su2Resources != null) && (su3Resources != null)) {
			if ( (!customFTPSelection) &&
				 ((su2Resources.size() > 0) || (su3Resources.size() > 0)) ) {
				WorkstationResource[] su2Workstations =
						new WorkstationResource[su2Resources.size() + su3Resources.size()];
				// i carries on past the SU2 entries so SU3 entries follow them. For example, 2 SU2
				// and 3 SU3 fill slots 0-1 and then 2-4.
				int i=0;
				for (i = 0 ; i < su2Resources.size(); i++ ) {
					su2Workstations[i] = ((WorkstationResource)su2Resources.elementAt(i));
				}
				for (int j = 0 ; j < su3Resources.size(); j++ ) {
					su2Workstations[i] = ((WorkstationResource)su3Resources.elementAt(j));
					i++;
				}
				dataArray.put(dotOids[0], su2UpdateString);
				dataArray.put(dotOids[1], new Integer(1));

				// Carries the "reboot" entry put in at the top of finishDelegate.
				oids.put("oids", dataArray);
				threadManager.appendData("com.ibm.tcm.tasks.manageoids.ManageOids", su2Workstations, oids, parent);
			}
			else if (su3Resources.size() > 0) {
				WorkstationResource[] su3Workstations =
						new WorkstationResource[su3Resources.size()];
				for (int j = 0 ; j < su3Resources.size(); j++ ) {
					su3Workstations[j] = ((WorkstationResource)su3Resources.elementAt(j));
				}
				dataArray.put(dotOids[0], su3FTPUpdateString);
				dataArray.put(dotOids[1], new Integer(1));

				oids.put("oids", dataArray);
				threadManager.appendData("com.ibm.tcm.tasks.manageoids.ManageOids", su3Workstations, oids, parent);
			}
		}

		// The server address is resolved only after the SU2/SU3 batch has been appended. A lookup
		// failure therefore skips just the SU1 batches and reports the server address as invalid.
		InetAddress addr = null;
		try {
			addr = InetAddress.getByName(serverAddress);
		}
		catch (UnknownHostException ex) {
			ex.printStackTrace();
			addErrorMessage(new Object[] {"commandLine.InvalidParm", SERVERADDRESS_PARM, serverAddress});
			return;
		}

		// su1 is present only when sortWithData accepted at least one workstation. The same
		// applies to su2 and su3 checked above.
		if (su1Resources != null) {

			WorkstationResource[] su1Workstations = null;
			
			// Append sets for all the workstations in array
			for (int i=0; i < (bootMethodTypeCount * bootPathTypeCount); i++) {
				if (su1Resources[i].size() > 0) {
					// A new oids map and a new dataArray are made per batch, so no two appendData
					// calls receive the same KeyedArray.
					oids = new KeyedArray();
					oids.put("oidaction", "set");
					dataArray = new KeyedArray();

					// Turns on flash auto update, sets boot menu type 0 and NFS priority 1 for
					// every SU1 batch, before the method and server-type values are added.
					dataArray.put(dotOids[1], new Integer(1));
					dataArray.put(dotOids[5], new Integer(0));
					dataArray.put(dotOids[6], new Integer(1));

					su1Workstations =
							new WorkstationResource[su1Resources[i].size()];

					for (int j = 0 ; j < su1Resources[i].size(); j++ ) {
						su1Workstations[j] = ((WorkstationResource)su1Resources[i].elementAt(j));
					}
					
					// Decodes the slot index built in sortWithData: the quotient is the boot
					// method and the remainder picks the kernel path. For example, slot 5 with 3
					// path types is method 1 and path 2.
					setBootMethodType((i/bootPathTypeCount), dataArray);
					setSU1FlashUpdate(su1Workstations, serverTypeSelected, addr, dataArray, bootPathTypeKernel[i % bootPathTypeCount],
						customNfsMountPoint);

					oids.put("oids", dataArray);
					oids.put("reboot", reboot);

					// Start task thread with workstations, commands and GUI
					threadManager.appendData("com.ibm.tcm.tasks.manageoids.ManageOids", su1Workstations, oids, parent);
				}
			}
		}
		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.exit(256L, this, "finishDelegate");
	}

  //----------------------------------------------------------------------
  /** setBootMethodType
   * Sets OIDs required to make the specified boot method available
   * 
   * @param bootMethodType boot type to use to boot updated image
   * @param oids OIDs that will be set with appropriate values
  */
	protected void setBootMethodType(int bootMethodType, KeyedArray oids) {
		// bootMethodType comes from sortWithData as FLASH_NVRAM or FLASH_DHCP. The bundle's
		// bootMethodType.count must therefore be at least 2, or this indexes past the array.
		for (int j=0; j < (bootMethodTypeIntVarNamesArray[bootMethodType].length); j++) {
			oids.put(bootMethodTypeIntVarNamesArray[bootMethodType][j], bootMethodTypeIntVarValuesArray[bootMethodType][j]);
		}
	}

  //----------------------------------------------------------------------
  /** setSU1FlashUpdate
   * Sets the boot server, the flash update string and the boot path
	 * OIDs for the SU1 flash update.
   *
   * @param workstationResources
   * @param serverTypeSelected
   * @param serverAddress
   * @param oids
   * @param bootPath
   * @param customNfsMountPoint
  */
	protected void setSU1FlashUpdate(WorkstationResource[] workstationResources,
									 int serverTypeSelected, InetAddress serverAddress, KeyedArray oids,
									 String bootPath, String customNfsMountPoint)
	{
		// dotOids must already hold the processed OIDs from finishDelegate, and its indexes follow
		// dotTextsu1GeneralSet: 0 update URL, 2 server IP, 3 user-defined directory, 4 directory
		// selector.
		oids.put(dotOids[2], serverAddress);
		// Set the flash update string
		oids.put(dotOids[0], su1UpdateString);

		// Set the servertype specific OIDs
		for (int i=0; i < (intVarNamesArray[serverTypeSelected].length); i++) {
			oids.put(intVarNamesArray[serverTypeSelected][i], intVarValuesArray[serverTypeSelected][i]);
		}

		// A null or empty kernel path selects the predefined boot server directory, which may be
		// null if the bundle value was not a number. Otherwise the user-defined directory is set
		// and the directory selector is 0.
		if (bootPath != null && !bootPath.equals("")) {
			String mntptpath;
			// Every server type but the last takes its mount directory from the resource bundle,
			// and the last takes the CLI nfsmount. For example, with two server types, "linux" (0)
			// uses the bundle and "customnfs" (1) uses customNfsMountPoint.
			if (serverTypeSelected < (tcPrimaryBootServerDirectoryArray.length - 1)) {
				mntptpath = tcPrimaryBootServerUserDefDirectoryArray[serverTypeSelected];
			}
			else {
				// Use values provided by CLI
				mntptpath = customNfsMountPoint;
			}

			// set the path plus the kernell image - no setting of the initial ramdisk image
			mntptpath = mntptpath + bootPath;
			oids.put(dotOids[3], mntptpath);

			// Set the OID to use the user defined directory
			oids.put(dotOids[4], new Integer(0) );
		}
		else {
			// No kernel path: use the predefined boot server directory
			oids.put(dotOids[4], tcPrimaryBootServerDirectoryArray[serverTypeSelected]);
		}
	}
} // end LinuxFlashUpdateDelegate class
