package com.ibm.tcm.tasks.bootfromserver;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskDelegateBase;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Abstract base class for the boot from server and setup boot from server tasks.
 * Common methods that generate OID values are contained in this class.
 */
public abstract class SeparationOfServersDelegate extends TaskDelegateBase     {
    final private static String copyright =
      "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    /** resource bundle containing this task's messages */
    public final static String resourceBundleName = "com.ibm.tcm.tasks.bootfromserver.resources.display";

    /** true for boot from server, false for setup boot from server */
    protected boolean bootFromServer;
    /** true if this task is running in simple mode, false if running in advanced mode */
    protected boolean simpleMode = true;

    /**
     * Stays -1 until validateCLI sets it. generateOIDValues, generateCommonOIDValues and
     * sortWithData (without a custom path) index the per-server-type arrays with it, so
     * validateCLI has to run first. Setup boot from server always uses 6, so those arrays need at
     * least seven entries.
     */
    protected int bootServerType = -1;        // index into values array
    /**
     * Also -1 until validateCLI sets it, from servertype in simple mode or configservertype in
     * advanced mode. It is not read when bootServerType is TCL or LINUX.
     */
    protected int configServerType = -1;
    protected InetAddress bootServerAddress = null;
    protected InetAddress configServerAddress = null;
    protected InetAddress authServerAddress = null;

    /** valid command line parms */
    protected KeyedArray validCommandLineParms;

    /** valid server type names */
    protected String [] serverTypes;

    /** resources that are set for all WS's and all server types */
    protected KeyedArray allWorkstationsAllServerTypes;

    /**
     * These index serverTypes and are also compared with bootServerType, which comes from the
     * serverType.commandline.<name> entries, so both numberings must agree. Setup boot from server
     * refuses these three types.
     */
    final public static int TCE = 3;
    final public static int TCL = 4;
    final public static int LINUX = 5;

    /** resources that are set based on server type */
    protected String [] tcPrimaryBootServerUserDefDirectoryArray;
    protected Integer [] tcPrimaryBootServerDirectoryArray;
    protected String [] supportedAgentDate_LinuxArray;
    protected String [] supportedAgentDate_BsdArray;
    protected Integer [] tcProtocolNFSPriorityArray;
    protected Integer [] tcProtocolTFTPPriorityArray;
    protected Integer [] tcPrimaryWorkstationConfigServerProtocolArray;
    protected Integer [] tcPrimaryWorkstationConfigServerDirectoryArray;

    /** mandatory resources that are set based on server type */
    protected String [][] intVarNamesArray;
    protected Integer [][] intVarValuesArray;

    /** boot compliance date */
    protected String nsBootComplianceDate;
    /** tcNVRAMOverrideDHCPServerSettings supported agent date */
    protected String tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Linux;
    protected String tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Bsd;

    /** count of number of boot methods */
    protected int bootMethodTypeCount = 0;
    /** boot method resources */
    protected String [][] bootMethodTypeIntVarNamesArray;
    protected Integer [][] bootMethodTypeIntVarValuesArray;

    /** count of number of kernel paths */
    protected int bootPathTypeCount = 0;
    /** kernel paths */
    protected String [] bootPathTypeKernel;

    /**
     * BSD_NVRAM and BSD_DHCP share values with SERVER_NVRAM and SERVER_DHCP. BSD and Linux
     * workstations with the same boot method therefore fall in the same group and get the same
     * boot method resources. The values index bootMethodTypeIntVarNamesArray and are multiplied by
     * bootPathTypeCount to form group numbers.
     */
    protected static final int SERVER_NVRAM = 0;
    protected static final int BSD_NVRAM = 0;
    protected static final int SERVER_DHCP = 1;
    protected static final int BSD_DHCP = 1;
    protected static final int FLASH_NVRAM = 2;
    protected static final int FLASH_DHCP = 3;
    protected static final int UNSUPPORTED = 4;

    /**
     * Path values index bootPathTypeKernel and are added to boot method * bootPathTypeCount.
     * bootPathTypeCount therefore needs at least three entries, or CUSTOM_2800_PATH runs into the
     * next boot method's group.
     */
    protected static final int PREDEFINED_PATH = 0;
    protected static final int CUSTOM_2200_PATH = 1;
    protected static final int CUSTOM_2800_PATH = 2;


    /**
     * Constructor.
     * Read properties needed by this delegate and store locally.
     *
     * @param bootFromServer  true for boot from server, false for setup boot from server
     */
	public SeparationOfServersDelegate(boolean bootFromServer) {
        final String methodName = "SeparationOfServersDelegate";

		if (TCMLogger.traceLogger.isLogging) {
			Object tracedata[] = new Object[0];
			TCMLogger.traceLogger.entry(256L, this, methodName, tracedata);
		}

        this.bootFromServer = bootFromServer;

        // get task resources
        resourceBundle = ResourceBundle.getBundle(
                                   resourceBundleName,
                                   Locale.getDefault());

        // load valid command line parms
        validCommandLineParms = new KeyedArray();
        // The values only mark presence; validateCLI rejects any key for which get returns null.
        // The bootserver* keys are only added for boot from server, so passing one to setup boot
        // from server is reported as an unknown parm.
        validCommandLineParms.put("action", "");
        validCommandLineParms.put("reboot", "");
        validCommandLineParms.put("serveraddress", "");
        validCommandLineParms.put("servertype", "");
        validCommandLineParms.put("authserveraddress", "");
        if (bootFromServer) {
            validCommandLineParms.put("bootserveraddress", "");
            validCommandLineParms.put("bootservertype", "");
            validCommandLineParms.put("bootservercustompath", "");
            validCommandLineParms.put("bootservercustomprotocol", "");
        }
        validCommandLineParms.put("configserveraddress", "");
        validCommandLineParms.put("configservertype", "");
        validCommandLineParms.put("configservercustompath", "");
        validCommandLineParms.put("configservercustomprotocol", "");

        // A non-numeric count leaves 0 and gives empty arrays. A missing resource key makes
        // getString throw MissingResourceException, which is not caught here.
        int x = 0;
        try {
            x = Integer.parseInt(resourceBundle.getString("BootFromServerSimplePanel.serverType.selectionCount"));
        }
        catch (NumberFormatException e) {
        }

        // Sized by serverType.selectionCount, separate from serverType.count used for the per-type
        // arrays below. In setup mode isParmValidServerType reads serverTypes[LINUX], so at least
        // six names are needed.
        serverTypes = new String[x];
        for (int i = 0; i < x; i++) {
            serverTypes[i] = resourceBundle.getString("BootFromServerSimplePanel.serverType.return."+i);
        }

        // wsr resources that are always set the same
        allWorkstationsAllServerTypes = new KeyedArray();

        int y = 0;
        try {
            y = Integer.parseInt(resourceBundle.getString("SeparationOfServersDelegate.all.intVariable.count"));
        }
        catch (NumberFormatException e) {
        }

        for (int i = 0; i < y; i++) {
            String name = resourceBundle.getString("SeparationOfServersDelegate.all.intVariable."+i+".name");
            Integer value;
            try {
                // A non-numeric value skips the entry, so that name is not sent at all. The
                // per-server-type values below stay null instead.
                value = new Integer(resourceBundle.getString("SeparationOfServersDelegate.all.intVariable."+i+".value"));
            }
            catch (NumberFormatException e) {
                continue;
            }
            allWorkstationsAllServerTypes.put(name, value);
        }

        // setup resources defined by server type
        int k = 0;
        try {
            k = Integer.parseInt(resourceBundle.getString("SeparationOfServersDelegate.serverType.count"));
        }
        catch (NumberFormatException e) {
        }

        // Each array is indexed by server type number, the value given by the
        // serverType.commandline.<name> entries.
        tcPrimaryBootServerUserDefDirectoryArray = new String[k];
        tcPrimaryBootServerDirectoryArray = new Integer[k];
        supportedAgentDate_LinuxArray = new String[k];
        supportedAgentDate_BsdArray = new String[k];
        tcProtocolNFSPriorityArray = new Integer[k];
        tcProtocolTFTPPriorityArray = new Integer[k];
        tcPrimaryWorkstationConfigServerProtocolArray = new Integer[k];
        tcPrimaryWorkstationConfigServerDirectoryArray = new Integer[k];
        intVarNamesArray = new String[k][];
        intVarValuesArray = new Integer[k][];

        for (int i = 0; i < k; i++) {
            tcPrimaryBootServerUserDefDirectoryArray[i] = (String)resourceBundle.getString("SeparationOfServersDelegate.serverType." + i + ".tcPrimaryBootServerUserDefDirectory");
            try {
                // A non-numeric value leaves null in the slot, and that null is later put as the
                // OID value.
                tcPrimaryBootServerDirectoryArray[i] = new Integer(resourceBundle.getString("SeparationOfServersDelegate.serverType." + i + ".tcPrimaryBootServerDirectory"));
            }
            catch (NumberFormatException e) {
            }
            supportedAgentDate_BsdArray[i] = (String)resourceBundle.getString("SeparationOfServersDelegate.serverType." + i + ".tcPrimaryBootServerDirectory.supportedAgentDate.bsd");
            supportedAgentDate_LinuxArray[i] = (String)resourceBundle.getString("SeparationOfServersDelegate.serverType." + i + ".tcPrimaryBootServerDirectory.supportedAgentDate.linux");
            try {
                tcProtocolNFSPriorityArray[i] = new Integer(resourceBundle.getString("SeparationOfServersDelegate.serverType." + i + ".tcProtocolNFSPriority"));
            }
            catch (NumberFormatException e) {
            }
            try {
                tcProtocolTFTPPriorityArray[i] = new Integer(resourceBundle.getString("SeparationOfServersDelegate.serverType." + i + ".tcProtocolTFTPPriority"));
            }
            catch (NumberFormatException e) {
            }
            try {
                tcPrimaryWorkstationConfigServerProtocolArray[i] = new Integer(resourceBundle.getString("SeparationOfServersDelegate.serverType." + i + ".tcPrimaryWorkstationConfigServerProtocol"));
            }
            catch (NumberFormatException e) {
            }
            try {
                tcPrimaryWorkstationConfigServerDirectoryArray[i] = new Integer(resourceBundle.getString("SeparationOfServersDelegate.serverType." + i + ".tcPrimaryWorkstationConfigServerDirectory"));
            }
            catch (NumberFormatException e) {
            }

            int count = 0;
            try {
                count = Integer.parseInt(resourceBundle.getString("SeparationOfServersDelegate.serverType." + i + ".intVariable.count"));
            }
            catch (NumberFormatException e) {
            }
            // Rows are jagged: row i has as many entries as serverType.i.intVariable.count.
            intVarNamesArray[i] = new String[count];
            intVarValuesArray[i] = new Integer[count];

            for (int j = 0; j < count; j++) {
                intVarNamesArray[i][j] = (String)resourceBundle.getString("SeparationOfServersDelegate.serverType." + i + ".intVariable." + j + ".name");
                try {
                  intVarValuesArray[i][j] = new Integer(resourceBundle.getString("SeparationOfServersDelegate.serverType." + i + ".intVariable." + j + ".value"));
                }
                catch (NumberFormatException e) {
                }
            }

        }

        nsBootComplianceDate = (String)resourceBundle.getString("SeparationOfServersDelegate.nsBootComplianceDate");

        tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Linux = (String)resourceBundle.getString("SeparationOfServersDelegate.tcNVRAMOverrideDHCPServerSettings.supportedAgentDate.linux");
        tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Bsd   = (String)resourceBundle.getString("SeparationOfServersDelegate.tcNVRAMOverrideDHCPServerSettings.supportedAgentDate.bsd");

        // load boot method resources
        bootMethodTypeCount = 0;
        try {
            bootMethodTypeCount = Integer.parseInt(resourceBundle.getString("SeparationOfServersDelegate.bootMethodType.count"));
        }
        catch (NumberFormatException e) {
        }

        // Indexed by boot method constant. setBootMethodType reads every supported method, so
        // bootMethodTypeCount must be greater than FLASH_DHCP (3).
        bootMethodTypeIntVarNamesArray = new String[bootMethodTypeCount][];
        bootMethodTypeIntVarValuesArray = new Integer[bootMethodTypeCount][];

        for (int i = 0; i < bootMethodTypeCount; i++) {
            int count = 0;
            try {
                count = Integer.parseInt(resourceBundle.getString("SeparationOfServersDelegate.bootMethodType." + i + ".intVariable.count"));
            }
            catch (NumberFormatException e) {
            }
            bootMethodTypeIntVarNamesArray[i] = new String[count];
            bootMethodTypeIntVarValuesArray[i] = new Integer[count];

            for (int j = 0; j < count; j++) {
                bootMethodTypeIntVarNamesArray[i][j] = (String)resourceBundle.getString("SeparationOfServersDelegate.bootMethodType." + i + ".intVariable." + j + ".name");
                try {
                    bootMethodTypeIntVarValuesArray[i][j] = new Integer(resourceBundle.getString("SeparationOfServersDelegate.bootMethodType." + i + ".intVariable." + j + ".value"));
                }
                catch (NumberFormatException e) {
                }
            }
        }

        // load boot path resources
        bootPathTypeCount = 0;
        try {
            bootPathTypeCount = Integer.parseInt(resourceBundle.getString("SeparationOfServersDelegate.bootPathType.count"));
        }
        catch (NumberFormatException e) {
        }

        // bootPathTypeCount is the divisor in finishDelegate, so a count of 0 there throws
        // ArithmeticException. An empty or missing kernel name makes generateOIDValues use the
        // predefined directory.
        bootPathTypeKernel = new String[bootPathTypeCount];

        for (int i = 0; i < bootPathTypeCount; i++) {
            bootPathTypeKernel[i] = (String)resourceBundle.getString("SeparationOfServersDelegate.bootPathType." + i + ".kernel");
        }

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}


    /**
     * Build the OID values for each group of WSRs and pass them on
     * to the boot order reset child.
     *
     * @param resourceArray     arrays of WorkstationResources keyed by group number
     * @param data              properties from the user interface panel
     */
    public void finishDelegate(KeyedArray resourceArray, KeyedArray data) {
        final String methodName = "finishDelegate";

        if (TCMLogger.traceLogger.isLogging) {
            Object tracedata[] = {resourceArray, data};
            TCMLogger.traceLogger.entry(256L, this, methodName, tracedata);
        }

        KeyedArray commonValues;
        WorkstationResource [] resourceList;
        String bootCustomPath = (String)data.get("bootservercustompath"),
               reboot;
        reboot = (String)data.get("reboot");

        /*
         * We need to create a list of properties for each type of WSR
         * (one type of WSR for each boot method/boot path).
         *
         * First set the IP addresses, protocols and any other resources
         * that are the same for all WSRs.
         */
        commonValues = (KeyedArray)allWorkstationsAllServerTypes.clone();

        // Common values go on top of the all-workstation defaults and replace any same-named
        // default. The boot method and server-type values added per group then replace common ones
        // of the same name.
        generateCommonOIDValues(data, commonValues);


        // Call generateOIDValues with a list of resources that have the
        // same boot method and kernel path.
        KeyedArray oidValues;

        int serverType = 0;

        for (int i = 0; i < resourceArray.size(); i++) {
            KeyedArray triggerDataRef = new KeyedArray();
            // Each group starts from commonValues.clone() rather than the previous group's
            // oidValues.
            oidValues = (KeyedArray)commonValues.clone();
            resourceList = (WorkstationResource[])resourceArray.get(i);

            try {
                // Keys are the group numbers from sortWithData, built as boot method *
                // bootPathTypeCount + boot path. The division and remainder below split them apart
                // again: with bootPathTypeCount 3, key "7" gives boot method 2 (FLASH_NVRAM) and
                // path 1 (CUSTOM_2200_PATH). If a key does not parse, serverType keeps the
                // previous group's number, or 0 for the first group.
                serverType = Integer.parseInt(resourceArray.getKey(i));
            }
            catch (NumberFormatException e) {
            }

            // add boot method resources
            setBootMethodType(serverType / bootPathTypeCount, oidValues);

            // generate the required OID values
            generateOIDValues(resourceList, oidValues, bootPathTypeKernel[serverType%bootPathTypeCount], bootCustomPath);

            // setKeys gets the processed names in the order getKeys returned them, so processOids
            // must return one name per input, in the same order.
            String [] oidNames = oidValues.getKeys();

            // process OIDs
            oidValues.setKeys(oidService.processOids(oidNames));

            // add reboot property
            if (reboot != null) {
                // Only passed on when given; validateCLI has already lowered it to "true" or
                // "false".
                triggerDataRef.put("reboot", reboot);
            }
            // add oid action property
            triggerDataRef.put("oidaction", "set");

            // pass the OIDs and values to the next delegate
            triggerDataRef.put("oids", oidValues);

            // One hand-off per group: every workstation in resourceList gets the same OIDs.
            threadManager.appendData("com.ibm.tcm.tasks.manageoids.BootOrderResetChild",
                                     resourceList,
                                     triggerDataRef,
                                     this.parent);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }


    /**
     * Separate WorkstationResources into two groups based on WSR attributes.
     * The valid group contains those that support either boot from server or
     * setup boot from server depending on which task is running.  <p>
     *
     * The invalid group contains those that don't support the requested
     * functions.
     *
     * @param   wsr   array of WorkstationResources
     * @return  KeyedArray containing two arrays: one of valid wsrs
     *          and one of invalid wsrs
     */
    public KeyedArray partitionWorkstations(WorkstationResource [] wsr) {
        final String methodName = "partitionWorkstations";

        if (TCMLogger.traceLogger.isLogging) {
            Object tracedata[] = {wsr};
            TCMLogger.traceLogger.entry(256L, this, methodName, tracedata);
        }

        KeyedArray list = new KeyedArray();
        Vector validVector = new Vector();
        Vector invalidVector = new Vector();
        boolean taskValid;

        for (int i = 0; i < wsr.length; i++) {
          taskValid = false;

          // "41" is checked for boot from server and "42" for setup boot from server. Each
          // workstation goes to exactly one of the two lists.
          if ((bootFromServer && wsr[i].taskIsValid("41")) ||
              (!bootFromServer && wsr[i].taskIsValid("42"))) {
              taskValid = true;
          }
          if (taskValid) {
            validVector.add(wsr[i]);
          }
          else {
            invalidVector.add(wsr[i]);
          }
        }
        WorkstationResource [] validWorkstations = new WorkstationResource[validVector.size()];
        validVector.copyInto(validWorkstations);
        WorkstationResource [] invalidWorkstations = new WorkstationResource[invalidVector.size()];
        invalidVector.copyInto(invalidWorkstations);

        // Valid workstations are keyed by delegateName and the rest by "reject"; either array may
        // be empty.
        list.put(delegateName, validWorkstations);
        list.put("reject", invalidWorkstations);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }

        return list;
    }


    /**
     * Separate WorkstationResources into groups based on their boot method
     * (server NVRAM, server DHCP, flash NVRAM, flash DHCP or unsupported)
     * and their boot path (predefined, custom 2200 or custom 2800).
     *
     * Each non-empty group's array of WSRs is placed in a KeyedArray with
     * its group number (boot method * bootPathTypeCount + boot path) as
     * its key.  This KeyedArray is placed in the KeyedArray that is returned
     * with this task's delegate name as its key.  The unsupported group is
     * not returned.
     *
     * @param   wsr       array of WSRs
     * @param   inData    KeyedArray containing the command line parms
     */
    public KeyedArray sortWithData(WorkstationResource wsr[], KeyedArray inData) {
        final String methodName = "sortWithData";

        if (TCMLogger.traceLogger.isLogging) {
            Object tracedata[] = {wsr, inData};
            TCMLogger.traceLogger.entry(256L, this, methodName, tracedata);
        }

        int i, j;
        KeyedArray returnValues = new KeyedArray();
        KeyedArray bucketData = new KeyedArray();
        String customPath = (String)inData.get("bootservercustompath");

        // create a vector for each resource type
        Vector [] bucket = new Vector[(bootMethodTypeCount * bootPathTypeCount) + 1];

        // The array has one slot beyond bootMethodTypeCount * bootPathTypeCount. UNSUPPORTED
        // workstations always keep path 0, so they land in slot UNSUPPORTED * bootPathTypeCount.
        // That is the extra slot only when bootMethodTypeCount equals UNSUPPORTED (4): for example
        // 4 * 3 + 0 = 12 in a 13-slot array. The loop at the end stops before that slot, so
        // unsupported workstations are never returned.
        for (i = 0; i <= (bootMethodTypeCount * bootPathTypeCount); i++) {
            bucket[i] = new Vector();
        }

        int bootMethod = 0,
            bootPath = 0;


        // add wsr to array of existing like wsr
        for (i = 0; i < wsr.length; i++) {

          // Determine the boot method.  DHCP boot methods need a compliant
          // agent; BSD workstations must also be NS boot compliant.
          if (wsr[i].isLinuxBooted()) {
            // Flash boot is checked before the DHCP and NVRAM priorities, so a flash-booted Linux
            // workstation never reaches the server cases.
            if (wsr[i].isFlashBooted() &&
                (wsr[i].getFlashBootProtocol().equals("dhcp"))) {
                /* Flash boot Dhcp */
                if (wsr[i].isSnmpAgentCompliant("linux", tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Linux)) {
                    // A non-compliant Linux agent goes to UNSUPPORTED without a task error, unlike
                    // the BSD case below.
                    bootMethod = FLASH_DHCP;
                }
                else {
                    // not snmp compliant
                    bootMethod = UNSUPPORTED;
                }
            }
            else if (wsr[i].isFlashBooted()) {
                /* Flash boot Nvram */
                bootMethod = FLASH_NVRAM;
            }
            else if (wsr[i].getDHCPPriority() > 0 &&
                     (wsr[i].getDHCPPriority() < wsr[i].getNvramPriority() ||
                      wsr[i].getNvramPriority() == 0)) {
                /* Server DHCP */
                if (wsr[i].isSnmpAgentCompliant("linux", tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Linux)) {
                  // Reached when the DHCP priority is nonzero and either lower than the NVRAM
                  // priority or NVRAM is 0, e.g. DHCP 1 with NVRAM 2, or DHCP 2 with NVRAM 0.
                  // Equal nonzero priorities, or DHCP 0, fall through to server NVRAM.
                  bootMethod = SERVER_DHCP;
                }
                else {
                  // not snmp compliant
                  bootMethod = UNSUPPORTED;
                }
            }
            else {
                /* Server NVRAM */
                bootMethod = SERVER_NVRAM;
            }
          }
          else if (wsr[i].isNSMBooted() ||
                   wsr[i].isExpressBooted()) {
            // A lower nonzero priority wins and 0 means the method is off. DHCP 1 with NVRAM 2
            // picks DHCP; DHCP 0 with NVRAM 3 picks NVRAM. Unlike the Linux case, equal priorities
            // or both 0 match neither test and end in the invalid workstation error.
            if (wsr[i].getDHCPPriority() > 0 &&
                (wsr[i].getDHCPPriority() < wsr[i].getNvramPriority() ||
                 wsr[i].getNvramPriority() == 0)) {
              /* BSD Dhcp */
              if (wsr[i].isSnmpAgentCompliant("bsd", tcNVRAMOverrideDHCPServerSettingsSupportedAgentDate_Bsd) &&
                  wsr[i].isNSBootCompliant(nsBootComplianceDate)) {
                bootMethod = BSD_DHCP;
              }
              else {
                // DHCP for BSD needs both the agent date and the NS boot compliance date. Failing
                // either reports task.nsBootUpgrade for this workstation.
                bootMethod = UNSUPPORTED;
                Vector englishData = new Vector();
                englishData.add("false");
                englishData.add(new Object[]{"task.nsBootUpgrade"});
                parent.taskErrors(wsr[i], englishData);
              }
            }
            else if (wsr[i].getNvramPriority() > 0 &&
                     (wsr[i].getNvramPriority() < wsr[i].getDHCPPriority() ||
                      wsr[i].getDHCPPriority() == 0)) {
              /* BSD Nvram */
              bootMethod = BSD_NVRAM;
            }
            else {
                // Reached with equal priorities or both 0. The error names the action from the
                // command line.
                bootMethod = UNSUPPORTED;
                Vector englishData = new Vector();
                englishData.add("false");
                englishData.add(new Object[]{"task.invalidWorkstation", (String)inData.get("action")});
                parent.taskErrors(wsr[i], englishData);
            }
          }
          else {
            // Workstations that are neither Linux-, NSM- nor Express-booted are dropped without an
            // error.
            bootMethod = UNSUPPORTED;
          }

          boolean pathFound = false;
          bootPath = 0;

          // bootServerType must already be set here; at -1 the array index throws.
          if (customPath == null) {
            // if the agent is linux or bsd compliant for this server type,
            // use the predefined path even for custom models
            if (wsr[i].isSnmpAgentCompliant("linux", supportedAgentDate_LinuxArray[bootServerType]) ||
                wsr[i].isSnmpAgentCompliant("bsd", supportedAgentDate_BsdArray[bootServerType])) {
              bootPath = PREDEFINED_PATH;
              pathFound = true;
            }
          }

          // if not supported already and it is in the list of supported
          // models select the proper path, else leave it set to predefined
          if (!pathFound && bootMethod != UNSUPPORTED) {
            // Models 5 and 6 get the custom paths; other models keep the predefined path.
            // Unsupported workstations skip this and stay at path 0.
            switch (wsr[i].getModel()) {
              case 5 :  bootPath = CUSTOM_2200_PATH;
                        break;

              case 6 :  bootPath = CUSTOM_2800_PATH;
                        break;
            }
          }
          // add WS to the bucket for it's boot method and path
          bucket[bootMethod * bootPathTypeCount + bootPath].add(wsr[i]);
        }

        // add a data element only if there are wsrs in bucket
        for (j = 0; j < (bootMethodTypeCount  * bootPathTypeCount); j++) {
          // Stops before the last slot and leaves out empty groups, so finishDelegate only sees
          // groups that hold workstations.
          if (bucket[j].size() > 0) {

            WorkstationResource [] resourceList = new WorkstationResource[bucket[j].size()];
            bucket[j].copyInto(resourceList);

            // the key is the bucket number: boot method * bootPathTypeCount + boot path
            bucketData.put(Integer.toString(j), resourceList);
          }
        }

        // in the return KeyedArray, put bucketData using delegateName as a key
        returnValues.put(delegateName, bucketData);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }

        return returnValues;
    }


    /**
     * Put the OIDs and values that control the boot method
     * into the given array.
     *
     * @param type      boot method
     * @param values    array of boot method's OIDs and values
     */
    protected void setBootMethodType(int type, KeyedArray values) {

        final String methodName = "setBootMethodType";

        if (TCMLogger.traceLogger.isLogging) {
            Object tracedata[] = {new Integer(type), values};
            TCMLogger.traceLogger.entry(256L, this, methodName, tracedata);
        }

        // type must be below bootMethodTypeCount. Names already in values are overwritten.
        for (int i =0; i < bootMethodTypeIntVarNamesArray[type].length; i++) {
            values.put(bootMethodTypeIntVarNamesArray[type][i], bootMethodTypeIntVarValuesArray[type][i]);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }


    /**
     * Generate OID values for tcPrimaryBootServerUserDefDirectory and
     * tcPrimaryBootServerDirectory.  The method also transfers the server
     * type's OID values to output parameter <CODE>oidValues</CODE>.
     *
     * @param wsr           WorkstationResources that are to use the kernel
     * @param oidValues     data (OIDs and values) to be passed to the next delegate
     * @param bootKernel    name of boot kernel
     * @param bootCustomPath    user entered path (advanced mode) to server's boot image
     */
    protected void generateOIDValues(WorkstationResource[] wsr, KeyedArray oidValues, String bootKernel, String bootCustomPath) {

        final String methodName = "generateOIDValues";

        if (TCMLogger.traceLogger.isLogging) {
            Object tracedata[] = {wsr, oidValues, bootKernel, bootCustomPath};
            TCMLogger.traceLogger.entry(256L, this, methodName, tracedata);
        }

        // Server-type values go in first, so the directory puts below win over any same-named
        // bundle entry.
        for (int i = 0; i < intVarNamesArray[bootServerType].length; i++) {
            oidValues.put(intVarNamesArray[bootServerType][i], intVarValuesArray[bootServerType][i]);
        }

        // if a kernel name is defined
        if ((bootKernel != null) && (!bootKernel.equals(""))) {            // append kernel name to path

            // Only reached with a non-empty kernel name; null or "" uses the predefined directory
            // instead.
            String bootImagePath = null;
            if (bootCustomPath == null) {
                bootImagePath = tcPrimaryBootServerUserDefDirectoryArray[bootServerType];
            }
            else {
                bootImagePath = bootCustomPath;
            }

            // Gets a leading and a trailing slash before the kernel name is appended: " tftp "
            // with kernel "k" becomes "/tftp/k", and a blank path becomes "/".
            bootImagePath = bootImagePath.trim(); // get rid of any leading or trailing spaces.

            // make sure the path starts with a slash
            if (bootImagePath != null && !bootImagePath.startsWith("/")) {
                bootImagePath = "/" + bootImagePath;
            }
            // make sure the path ends with a slash
            if (bootImagePath != null && !bootImagePath.endsWith("/")) {
                bootImagePath = bootImagePath + "/";
            }

            // user defined path
            oidValues.put("tcPrimaryBootServerUserDefDirectory", bootImagePath + bootKernel);
            // Directory 0 is written together with a user-defined path, as generateCommonOIDValues
            // does for the config server.
            oidValues.put("tcPrimaryBootServerDirectory", new Integer(0));
        }
        else {
            // no kernel path, boot workstations from predefined location
            oidValues.put("tcPrimaryBootServerDirectory", tcPrimaryBootServerDirectoryArray[bootServerType]);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }


    /**
     * Validates the command line parameters of this task and stores
     * the server addresses and types.
     *
     * @param   inParms     command line parms from UI
     * @return  true if input parms are valid
     */
    public boolean validateCLI(KeyedArray inParms) {

        final String methodName = "validateCLI";

        if (TCMLogger.traceLogger.isLogging) {
            Object tracedata[] = {inParms};
            TCMLogger.traceLogger.entry(256L, this, methodName, tracedata);
        }

        // assume true
        boolean goodParms = true;


        // make sure all parms represent something that this delegate understands.
        for (int i = 0; i < inParms.size(); i++) {
            // Checking goes on after a failure, so every problem is reported in one pass.
            if (validCommandLineParms.get(inParms.getKey(i)) == null) {
                goodParms = false;
                parent.addError(new Object[] {"commandLine.UnknownParm", inParms.getKey(i)});
            }
        }

        String value;

        // check for required parms
        String reboot = (String)inParms.get("reboot");
        // A missing reboot only adds a warning naming the default "false"; goodParms is left
        // unchanged.
        if (reboot == null) {
          // reboot is optional; warn that its default is used
          parent.addError(new Object[] {"commandline.MissingParmWarning", (String)inParms.get("action"), "reboot", "false"});

        }
        else {
          // reboot present, change to lower case and check if valid
          reboot = reboot.toLowerCase();
          // Stored back lower-cased.
          inParms.put("reboot", reboot);
          if ((!reboot.equals("true")) && (!reboot.equals("false"))) {
              goodParms = false;
              parent.addError(new Object[] {"commandLine.InvalidParm", "reboot", reboot});
          }
        }

        boolean simpleOK = false;
        boolean advancedOK = false;

        // serveraddress or servertype signals simple mode; any of the other server keys signals
        // advanced mode. Exactly one of the two sets must appear, and simpleMode only changes once
        // that holds.
        if ((inParms.get("serveraddress") != null) ||
            (inParms.get("servertype") != null)) {

            simpleOK = true;
        }

        if ((inParms.get("authserveraddress") != null) ||
            (inParms.get("bootserveraddress") != null) ||
            (inParms.get("bootservertype") != null) ||
            (inParms.get("bootservercustompath") != null) ||
            (inParms.get("bootservercustomprotocol") != null) ||
            (inParms.get("configserveraddress") != null) ||
            (inParms.get("configservertype") != null) ||
            (inParms.get("configservercustompath") != null) ||
            (inParms.get("configservercustomprotocol") != null)) {

          advancedOK = true;
        }

        if (!simpleOK && !advancedOK) {
            goodParms = false;
            parent.addError(new Object[] {"bootFromServer.noParmsError"});

        }
        else if (simpleOK && advancedOK) {
            goodParms = false;
            parent.addError(new Object[] {"bootFromServer.simpleAdvancedParmsInvalid"});
        }
        else if (simpleOK) {
            simpleMode = true;
            if (inParms.get("serveraddress") == null) {
                goodParms = false;
                parent.addError(new Object[] {"bootFromServer.parmMissingForMode", "serveraddress", "simple"});
            }
            else {
                value = (String)inParms.get("serveraddress");
                if (value.equals("")) {
                  goodParms = false;
                  parent.addError(new Object[] {"commandLine.InvalidParm", "serveraddress", "<empty>"});
                }
                else {
                  try {
                    bootServerAddress = (bootFromServer) ? InetAddress.getByName(value) : InetAddress.getByName("0.0.0.0");
                    configServerAddress = (bootFromServer) ? InetAddress.getByName("0.0.0.0") : InetAddress.getByName(value);
                    authServerAddress = configServerAddress;
                  }
                  catch (UnknownHostException e) {
                    //address invalid
                    goodParms = false;
                    parent.addError(new Object[] {"commandLine.InvalidParm", "serveraddress", value});
                  }
                }
            }

            if (inParms.get("servertype") == null) {
                goodParms = false;
                parent.addError(new Object[] {"bootFromServer.parmMissingForMode", "servertype", "simple"});
            }
            else {
                if (!isParmValidServerType(inParms, "servertype")) {
                    goodParms = false;
                }
                else {
                  try {
                    // Setup boot from server has no boot server type and uses 6. TCL (4) and LINUX
                    // (5) never match it, so setup always sends the config and authentication
                    // values. The lookup key uses the upper-cased name that isParmValidServerType
                    // stored back, so validation must come first. A non-numeric bundle value
                    // leaves the earlier type, -1 on first use.
                    bootServerType = (bootFromServer) ? Integer.parseInt(resourceBundle.getString("SeparationOfServersDelegate.serverType.commandline."+(String)inParms.get("servertype"))) : 6;
                    configServerType =  Integer.parseInt(resourceBundle.getString("SeparationOfServersDelegate.serverType.commandline."+(String)inParms.get("servertype")));
                  }
                  catch (NumberFormatException e) {
                  }
                }
            }
        }
        else if (advancedOK) {
            simpleMode = false;
            if (bootFromServer) {
              // if first thing, the bootserveraddress is null
              if (inParms.get("bootserveraddress") == null) {
                goodParms = false;
                parent.addError(new Object[] {"bootFromServer.parmMissingForMode", "bootserveraddress", "advanced"});
              }
              else {
                // server address was passed, is it valid hostname or ip
                value = (String)inParms.get("bootserveraddress");
                if (value.equals("")) {
                  //no address
                  goodParms = false;
                  parent.addError(new Object[] {"commandLine.InvalidParm", "bootserveraddress", "<empty>"});
                }
                else {
                  try {
                    bootServerAddress = InetAddress.getByName(value);
                  }
                  catch (UnknownHostException e) {
                    //address invalid
                    goodParms = false;
                    parent.addError(new Object[] {"commandLine.InvalidParm", "bootserveraddress", value});
                  }
                }
              }

              // if first thing, the bootservertype is null
              if (inParms.get("bootservertype") == null) {
                  goodParms = false;
                  parent.addError(new Object[] {"bootFromServer.parmMissingForMode", "bootservertype", "advanced"});
              }
              else {
                // check if this is a real bootservertype
                if (!isParmValidServerType(inParms, "bootservertype")) {
                  goodParms = false;
                }
                else {
                  // save the bootservertype
                  bootServerType = 0;
                  try {
                    bootServerType =  Integer.parseInt(resourceBundle.getString("SeparationOfServersDelegate.serverType.commandline."+(String)inParms.get("bootservertype")));
                  }
                  catch (NumberFormatException e) {
                    System.out.println("NumberFormatException");
                  }
                }
              }

              // custom protocol type is either NFS or TFTP parameter
              if (inParms.get("bootservercustomprotocol") != null) {
                // Stored back upper-cased. generateCommonOIDValues compares it with "NFS" exactly
                // and treats anything else as TFTP.
                value = ((String)inParms.get("bootservercustomprotocol")).toUpperCase();
                if ((value.equals("NFS")) ||
                    (value.equals("TFTP"))) {
                  inParms.put("bootservercustomprotocol", value);
                }
                else {

                  // invalid protocol
                  goodParms = false;
                  parent.addError(new Object[] {"commandLine.InvalidParm", "bootservercustomprotocol", (String)inParms.get("bootservercustomprotocol")});
                }
              }
            }
            else {
              // setup boot from server has no boot server type
              bootServerType = 6;

              //SetupBoot doesn't have bootserveraddress, set it
              //so it's not null.
              try {
                // Keeps bootServerAddress non-null, because generateCommonOIDValues always sends
                // it.
                bootServerAddress = InetAddress.getByName("0.0.0.0");
              }
              catch (UnknownHostException e) {}
            }



            // if first thing, the authserveraddress is null
            if ((inParms.get("authserveraddress") == null) &&
                (bootServerType != TCL) &&
                (bootServerType != LINUX)) {
              goodParms = false;
              parent.addError(new Object[] {"bootFromServer.parmMissingForMode", "authserveraddress", "advanced"});
            }
            else if ((inParms.get("authserveraddress") != null) &&
                     ((bootServerType == TCL) ||
                      (bootServerType == LINUX))) {
              // For TCL and LINUX boot servers the authentication and config parms must be absent,
              // and generateCommonOIDValues does not send them.
              goodParms = false;
              parent.addError(new Object[] {"commandLine.InvalidParmForValue", "authserveraddress", "bootservertype", "linux or tcl"});
            }
            else if ((inParms.get("authserveraddress") != null)) {
              // server address was passed, is it valid hostname or ip
              value = (String)inParms.get("authserveraddress");
              if (value.equals("")) {
                //no address
                goodParms = false;
                parent.addError(new Object[] {"commandLine.InvalidParm", "authserveraddress", "<empty>"});
              }
              else {
                try {
                    authServerAddress = InetAddress.getByName(value);
                }
                catch (UnknownHostException e) {
                  //address invalid
                  goodParms = false;
                  parent.addError(new Object[] {"commandLine.InvalidParm", "authserveraddress", value});
                }
              }
            }

            // if first thing, the configserveraddress is null
            if ((inParms.get("configserveraddress") == null) &&
                (bootServerType != TCL) &&
                (bootServerType != LINUX)) {
              goodParms = false;
              parent.addError(new Object[] {"bootFromServer.parmMissingForMode", "configserveraddress", "advanced"});
            }
            else if ((inParms.get("configserveraddress") != null) &&
                     ((bootServerType == TCL) ||
                      (bootServerType == LINUX))) {
              goodParms = false;
              parent.addError(new Object[] {"commandLine.InvalidParmForValue", "configserveraddress", "bootservertype", "linux or tcl"});
            }
            else if ((inParms.get("configserveraddress") != null)) {
              // server address was passed, is it valid hostname or ip
              value = (String)inParms.get("configserveraddress");
              if (value.equals("")) {
                //no address
                goodParms = false;
                parent.addError(new Object[] {"commandLine.InvalidParm", "configserveraddress", "<empty>"});
              }
              else {
                try {
                    configServerAddress = InetAddress.getByName(value);
                }
                catch (UnknownHostException e) {
                  //address invalid
                  goodParms = false;
                  parent.addError(new Object[] {"commandLine.InvalidParm", "configserveraddress", value});
                }
              }
            }

            // if first thing, the configservertype is null
            if ((inParms.get("configservertype") == null) &&
                (bootServerType != TCL) &&
                (bootServerType != LINUX)) {
              goodParms = false;
              parent.addError(new Object[] {"bootFromServer.parmMissingForMode", "configservertype", "advanced"});
            }
            else if ((inParms.get("configservertype") != null) &&
                     ((bootServerType == TCL) ||
                      (bootServerType == LINUX))) {
              goodParms = false;
              parent.addError(new Object[] {"commandLine.InvalidParmForValue", "configservertype", "bootservertype", "linux or tcl"});
            }
            else if ((inParms.get("configservertype") != null)) {
              // check if this is a real configservertype
              if (!isParmValidServerType(inParms, "configservertype")) {
                goodParms = false;
              }
              else {
                // save the configservertype
                try {
                  configServerType = Integer.parseInt(resourceBundle.getString("SeparationOfServersDelegate.serverType.commandline."+(String)inParms.get("configservertype")));
                }
                catch (NumberFormatException e) {}
              }
            }

            // custom protocol type is either NFS or RFS parameter
            if ((inParms.get("configservercustomprotocol") != null) &&
                ((bootServerType == TCL) ||
                (bootServerType == LINUX))) {
              goodParms = false;
              parent.addError(new Object[] {"commandLine.InvalidParmForValue", "configservercustomprotocol", "bootservertype", "linux or tcl"});
            }
            else if ((inParms.get("configservercustomprotocol") != null)) {
              value = ((String)inParms.get("configservercustomprotocol")).toUpperCase();
              // NFS and RFS are accepted and stored upper-cased. generateCommonOIDValues maps NFS
              // to protocol 1 and anything else to 4.
              if ((value.equals("NFS")) ||
                  (value.equals("RFS"))) {

                inParms.put("configservercustomprotocol", value);
              }
              else {
                // invalid protocol
                goodParms = false;
                parent.addError(new Object[] {"commandLine.InvalidParm", "configservercustomprotocol", (String)inParms.get("configservercustomprotocol")});
              }
            }

            // can't use configservercustompath for tcl or linux
            if ((inParms.get("configservercustompath") != null) &&
                ((bootServerType == TCL) ||
                 (bootServerType == LINUX))) {
              // For other server types the path is not checked; any value, including "", is sent
              // as the user-defined directory.
              goodParms = false;
              parent.addError(new Object[] {"commandLine.InvalidParmForValue", "configservercustompath", "bootservertype", "linux or tcl"});
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }

        return goodParms;
    }

    /**
     * Validate the command line parameter.  Make sure it matches one of the
     * server types in the server type selection list.  A valid parm is stored
     * back in upper case.
     *
     * @param inParms       KeyedArray containing command line parameters
     * @param parmName      name of parameter in inParms to be checked
     * @return              true if parm identifies a valid server type
     */
    protected boolean isParmValidServerType(KeyedArray inParms, String parmName) {
        final String methodName = "isParmValidServerType";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] tracedata = {inParms, parmName};
            TCMLogger.traceLogger.entry(256L, this, methodName, tracedata);
        }

        // The parm must be present, since toUpperCase is called on it; callers check for null
        // first. The serverTypes names from the bundle must be upper case to ever match.
        String servertype = ((String)inParms.get(parmName)).toUpperCase();
        boolean validServerType = false;

        for (int i = 0; i < serverTypes.length && !validServerType; i++) {
            // In setup mode the TCE, TCL and LINUX names are refused even though they are in the
            // list.
            if (serverTypes[i].equals(servertype) &&
                 (bootFromServer  ||     // TCE, TCL or LINUX are not valid server types for setup bofs
                 (!servertype.equals(serverTypes[TCE]) && !servertype.equals(serverTypes[TCL])  && !servertype.equals(serverTypes[LINUX])))) {
                validServerType = true;
            }
        }

        if (!validServerType) {
          // add error; the caller marks the parms as invalid
          parent.addError(new Object[] {"commandLine.InvalidParm", parmName, (String)inParms.get(parmName)});
        }
        else {
          // validateCLI builds the serverType.commandline.<name> key from the upper-case name
          // stored here.
          inParms.put(parmName, servertype);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        return validServerType;
    }

    /**
     * This class sets all the common properties for all the selected workstations.
     * The properties are being set according to the mode (Simple/Advanced) and
     * the Boot Server type.
     *
     * @param dataIn        command line parms from UI
     * @param commonValues  KeyedArray containing common properties
     */
    protected void generateCommonOIDValues(KeyedArray dataIn, KeyedArray commonValues) {
      final String methodName = "generateCommonOIDValues";

      if (TCMLogger.traceLogger.isLogging) {
          Object tracedata[] = {dataIn, commonValues};
          TCMLogger.traceLogger.entry(256L, this, methodName, tracedata);
      }

      Integer configProtocol = null;
      Integer configDirectory = null;
      Integer nfsPriority = null;
      Integer tftpPriority = null;

      // check mode to set nfs and tftp priority
      if (simpleMode) {
        // Simple mode always uses the boot server type's default priorities; in setup mode that is
        // type 6.
        nfsPriority = tcProtocolNFSPriorityArray[bootServerType];
        tftpPriority = tcProtocolTFTPPriorityArray[bootServerType];
      }
      else {  // advanced mode
        if (dataIn.get("bootservercustomprotocol") != null) {
          // if custom protocol if NFS, protocol NFS gets highest priority
          if (((String)dataIn.get("bootservercustomprotocol")).equals("NFS")) {
            // A custom protocol gives the chosen protocol priority 1 and the other 0.
            nfsPriority = new Integer(1);
            tftpPriority = new Integer(0);
          }
          else {
            nfsPriority = new Integer(0);
            tftpPriority = new Integer(1);
          }
        }
        else { // no protocol defined, use defaults for boot server type
          nfsPriority = tcProtocolNFSPriorityArray[bootServerType];
          tftpPriority = tcProtocolTFTPPriorityArray[bootServerType];
        }
      }

      // For TCL and LINUX the config values stay null and are not sent below.
      if ((bootServerType == TCL) ||
          (bootServerType == LINUX)) {
      }
      else {
        // config server values are only used when this is not TCL or LINUX
        if (simpleMode) {
          // simple mode

          configDirectory = tcPrimaryWorkstationConfigServerDirectoryArray[configServerType];
          configProtocol = tcPrimaryWorkstationConfigServerProtocolArray[configServerType];
        }
        else {
          // advanced mode

          // determine 'configservercustomprotocol' value
          if (dataIn.get("configservercustomprotocol") != null) {
            if (((String)dataIn.get("configservercustomprotocol")).equals("NFS")) {
              configProtocol = new Integer(1);
            }
            else {
              configProtocol = new Integer(4);
            }
          }
          else { // no protocol defined, use defaults for configServerType
            configProtocol = tcPrimaryWorkstationConfigServerProtocolArray[configServerType];
          }


          // determine 'configservercustompath' value
          if (dataIn.get("configservercustompath") != null) {
            // A custom config path sets the directory to 0 and sends the path as the user-defined
            // directory.
            configDirectory = new Integer(0);
            commonValues.put("tcPrimaryWorkstationConfigServerUserDefDirectory", dataIn.get("configservercustompath"));
          }
          else { // no path defined, use defaults for configServerType
            configDirectory = tcPrimaryWorkstationConfigServerDirectoryArray[configServerType];
          }

        }
      }
      // add resources that are common to all protocols, bootservers and servertypes
      commonValues.put("tcPrimaryBootServerIPAddress", bootServerAddress);
      commonValues.put("tcProtocolNFSPriority", nfsPriority);
      commonValues.put("tcProtocolTFTPPriority", tftpPriority);

      if ((bootServerType == TCL) ||
          (bootServerType == LINUX)) {
      }
      else {
        // config and authentication server values apply only when this is not TCL or LINUX
        commonValues.put("tcPrimaryWorkstationConfigServerIPAddress", configServerAddress);
        commonValues.put("tcPrimaryWorkstationConfigServerDirectory", configDirectory);
        commonValues.put("tcPrimaryWorkstationConfigServerProtocol", configProtocol);
        // In advanced mode this address is only set when authserveraddress was given, which
        // validateCLI requires for every type reaching this branch.
        commonValues.put("tcPrimaryAuthenticationServerIPAddress", authServerAddress);
      }

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }

    }
}
