/*
 * Collects startup settings for selected workstations, checks them, and queues one OID set job per
 * workstation group. partitionWorkstations keeps the workstations that pass the task check and
 * records them in selectedWorkstations and multipleAcceptedWorkstations. validateCLI turns
 * command-line arguments into the instance fields and the networkParameterExists and
 * extendedParameterExists flags. sortWithData runs boot-server validation once, then sorts the
 * workstations into static and DHCP groups and reports those that cannot take the settings.
 * finishDelegate builds the OID values from the fields through generateCommonOIDValues and appends
 * one StartupSettingsChild job per group. A static reference, set by delegateStart and cleared by
 * delegateStop or finishDelegate, lets the static helpers reach the active instance.
 */
package com.ibm.tcm.tasks.startupsettings;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskDelegateBase;
import com.ibm.tcm.tasks.TaskManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * General task delegate for selecting Startup Settings data.
 */
public class StartupSettingsDelegate extends TaskDelegateBase
	implements StartupSettingsConstants,WorkstationConstants {

	private final static String copyright = 
		"\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	/** 
	 * Class specific resource name. 
	 */
	public static final String resourceBundleName =
		"com.ibm.tcm.tasks.startupsettings.resources.display";

	/**
	 * startupSettingsDelegate used to validate boot server;
	 */
	protected static StartupSettingsDelegate startupSettingsDelegate = null;
	
	/**
	 * networkParameterExists used to determine if a valid a network parameter exists;
	 */
	protected boolean networkParameterExists = false;

	/**
	 * extendedParameterExists used to determine if a valid an extended parameter exists;
	 */
	protected boolean extendedParameterExists = false;

	/**
	 * multipleAcceptedWorkstations determines if multiple workstations were selected;
	 */
	protected boolean multipleAcceptedWorkstations = false;

	/**
	 * bootServersHaveBeenValidated determines if boot servers have been validated;
	 */
	protected boolean bootServersHaveBeenValidated = false;

	/**
	 * keep array of selected workstations;
	 */
	protected WorkstationResource[] selectedWorkstations = null;

	/**
	 * reboot flag;
	 */
	protected String reboot = "false";

	/**
	 * configurationMode parameter;
	 */
	protected int configurationMode = -1;

	/**
	 * convertFullDHCPToPartialDHCP parameter;
	 */
	protected boolean convertFullDHCPToPartialDHCP = false;

	/**
	 * workstationAddress parameter;
	 */
	protected InetAddress workstationAddress = null;

	/**
	 * subnetMask parameter;
	 */
	protected InetAddress subnetMask = null;

	/**
	 * gatewayAddress parameter;
	 */
	protected InetAddress gatewayAddress = null;

	/**
	 * dns1Address parameter;
	 */
	protected InetAddress dns1Address = null;

	/**
	 * dns2Address parameter;
	 */
	protected InetAddress dns2Address = null;

	/**
	 * enableTraps parameter;
	 */
	protected String enableTraps = null;

	/**
	 * trapServerAddress parameter;
	 */
	protected InetAddress trapServer1Address = null;
	/**
	 * Addresses for trap managers 2 to 4. Only validateCLI sets them, from trapmanager2 to
	 * trapmanager4. When one is non-null, generateCommonOIDValues writes the matching
	 * tcTrapManagerN value.
	 */
	protected InetAddress trapServer2Address = null;
	protected InetAddress trapServer3Address = null;
	protected InetAddress trapServer4Address = null;

	/**
	 * trapServerPort parameter;
	 */
	protected String trapServer1Port = null;
	/**
	 * Ports for trap managers 2 to 4, stored as the text the user gave once Integer.parseInt has
	 * accepted it. When a port is null, generateCommonOIDValues uses defaultTrapPort instead.
	 */
	protected String trapServer2Port = null;
	protected String trapServer3Port = null;
	protected String trapServer4Port = null;

	/**
	 * bootMode parameter;
	 */
	protected int bootMode  = -1;

	/**
	 * bootServerAddress parameter;
	 */
	protected InetAddress bootServer1Address = null;

	/**
	 * bootServerType parameter;
	 */
	protected int bootServer1Type = -1;

	/**
	 * bootServerCustomPath parameter;
	 */
	protected String bootServer1CustomPath = null;

	/**
	 * bootServerAddress parameter;
	 */
	protected InetAddress bootServer2Address = null;

	/**
	 * bootServerType parameter;
	 */
	protected int bootServer2Type = -1;

	/**
	 * bootServerCustomPath parameter;
	 */
	protected String bootServer2CustomPath = null;

	/**
	 * profileServersType parameter;
	 */
	protected int profileServersType = -1;

	/**
	 * profileServerAddress parameter;
	 */
	protected InetAddress profileServer1Address = null;

	/**
	 * profileServerPath parameter;
	 */
	protected String profileServer1Path = null;

	/**
	 * profileServerPort parameter;
	 */
	protected String profileServer1Port = null;

	/**
	 * profileServerAddress parameter;
	 */
	protected InetAddress profileServer2Address = null;

	/**
	 * profileServerPath parameter;
	 */
	protected String profileServer2Path = null;

	/**
	 * profileServerPort parameter;
	 */
	protected String profileServer2Port = null;

	/**
	 * proxyServerAddress parameter;
	 */
	protected InetAddress proxyServerAddress = null;

	/**
	 * proxyServerPort parameter;
	 */
	protected String proxyServerPort = null;

	/**
	 * forceFlashUpdate parameter;
	 */
	protected Integer forceFlashUpdate = null;

	/**
	 * validCommandLineParms
	 */
	protected KeyedArray validCommandLineParms;

	/**
	 * default trap comm name 
	 */
	protected String defaultTrapCommName = null;

	/**
	 * default trap port 
	 */
	protected String defaultTrapPort = null;

	/**
	 * default profile server port 
	 */
	protected String defaultProfileServerPort = null;

	/**
	 * default proxy server port 
	 */
	protected String defaultProxyServerPort = null;

	/**
	 * workstation set count
	 */
	protected static final int WORKSTATION_SET_COUNT = 2;

	/**
	 * static workstations
	 */
	protected static final int STATIC = 0;

	/**
	 * full and partial DHCP workstations
	 */
	protected static final int FULL_AND_PARTIAL_DHCP = 1;

	/**
	 * unsupported workstations
	 */
	protected static final int UNSUPPORTED = 2;

	/**
	 * lowercase
	 */
	public static final String LOWERCASE = "lowercase";

	/**
	 * Constructor Method Comment
	 */
	public StartupSettingsDelegate() {

		// The constructor loads the localized bundle and reads the default ports. It also
		// registers every accepted command-line key with a filter marker that validateCLI checks
		// before any other validation.
		final String methodName = "StartupSettingsDelegate";
		
		// Tracing is guarded by isLogging, so the parameter array is built only when tracing is
		// on. Every method here that traces follows the same guard.
		if (TCMLogger.traceLogger.isLogging) {
            final Object[] parms = {};
            TCMLogger.traceLogger.entry(256L, this, methodName, parms);
        }

		//
		// resourceBundle is used to support localization;
		//
		resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());

        //
        // Fully qualified name of self.
        //
        delegateName = "com.ibm.tcm.tasks.startupsettings.StartupSettingsDelegate";

        //
        // Fully qualified name of the GUI.
        //
        guiName = "com.ibm.tcm.tasks.startupsettings.StartupSettingsGUI";

		// These defaults are used only when the matching per-server port was not supplied. For
		// example, if the override properties have no tcm.TrapPort, a trap manager given without
		// trapport is sent with port "162".
		Properties overrideProperties = TCMStarter.tcmOverrideProperties;
		defaultTrapCommName = overrideProperties.getProperty("tcm.trap.commName","public");
		defaultTrapPort = overrideProperties.getProperty("tcm.TrapPort","162");
		defaultProfileServerPort = overrideProperties.getProperty("tcm.ProfileServletPort","8561");
		// Unlike the other defaults, the proxy port comes from the resource bundle. getString
		// throws MissingResourceException if the key is absent, and that would abort construction.
		defaultProxyServerPort = resourceBundle.getString("StartupSettingsPanel.proxyServerDefaultPort");

		// validateCLI reports any argument key missing from this table as unknown. A value of ""
		// means the argument is taken as given. LOWERCASE means the argument value is lowercased
		// first, so comparisons with "true", "false" and the bundle-mapped words match regardless
		// of how the user typed them.
		validCommandLineParms = new KeyedArray();
		validCommandLineParms.put("action", "");
		validCommandLineParms.put("reboot", LOWERCASE); // make sure lowercase for delegate search
		validCommandLineParms.put("configurationmode", LOWERCASE); // lowercase filter for delegate search 
		validCommandLineParms.put("ignorenetworkconfigfromdhcp", LOWERCASE); // lowercase filter for delegate search 
		validCommandLineParms.put("workstationaddress", ""); 
		validCommandLineParms.put("subnetmask", "");
		validCommandLineParms.put("gatewayaddress", "");
		validCommandLineParms.put("enabletraps", LOWERCASE);
		validCommandLineParms.put("trapmanager1", "");
		validCommandLineParms.put("trapport1", "");
		validCommandLineParms.put("trapmanager2", "");
		validCommandLineParms.put("trapport2", "");
		validCommandLineParms.put("trapmanager3", "");
		validCommandLineParms.put("trapport3", "");
		validCommandLineParms.put("trapmanager4", "");
		validCommandLineParms.put("trapport4", "");
		validCommandLineParms.put("bootmode", LOWERCASE); // lowercase filter for delegate search 
		validCommandLineParms.put("bootserver1address", "");
		validCommandLineParms.put("bootserver1type", LOWERCASE); // lowercase filter for delegate search 
		validCommandLineParms.put("bootserver1custompath", "");
		validCommandLineParms.put("bootserver2address", "");
		validCommandLineParms.put("bootserver2type", LOWERCASE); // lowercase filter for delegate search 
		validCommandLineParms.put("bootserver2custompath", "");
		validCommandLineParms.put("profileserver1address", "");
		validCommandLineParms.put("profileserverstype", LOWERCASE); // lowercase filter for delegate search 
		validCommandLineParms.put("profileserver1path", "");
		validCommandLineParms.put("profileserver1port", "");
		validCommandLineParms.put("profileserver2address", "");
		validCommandLineParms.put("profileserver2path", "");
		validCommandLineParms.put("profileserver2port", "");

		if (TCMLogger.traceLogger.isLogging) {			
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	} /* constructor method */

	/**
	 * finishDelegate.
	 */
	public void finishDelegate(KeyedArray filteredWorkstations, KeyedArray parmPlus) {
		
		// Each group that sortWithData produced gets its own OID set job; the thread manager
		// carries out the work later.
		final String methodName = "finishDelegate";
		
		if (TCMLogger.traceLogger.isLogging) {
			final Object[] parms = {filteredWorkstations, parmPlus};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		// The shared values are built once from the fields that validateCLI set. Each group then
		// works on a clone, so the per-group tcConfigurationMode override is put into the copy and
		// not into this table.
		KeyedArray commonOIDValues = new KeyedArray();
		generateCommonOIDValues(commonOIDValues);
		KeyedArray threadParms = null;

		int category = 0;

		// filteredWorkstations is the table built by sortWithData. Its keys are "0" (STATIC) and
		// "1" (FULL_AND_PARTIAL_DHCP), each mapped to a WorkstationResource array. A group with no
		// members has no entry, so there are zero to two iterations.
		for (int i = 0; i < filteredWorkstations.size(); i++){
			threadParms = new KeyedArray();
			KeyedArray oidValues = (KeyedArray)commonOIDValues.clone();
			WorkstationResource[] ws = (WorkstationResource[])filteredWorkstations.get(i);
			try {
				// The group key is parsed back into its category constant. A key that is not
				// numeric stops the whole loop, so any later groups are not dispatched.
				category = Integer.parseInt(filteredWorkstations.getKey(i));
			}
			catch (NumberFormatException e) {
				break;
			}
			// Only the DHCP group has tcConfigurationMode forced to 1, replacing any value from
			// the shared table. Static workstations keep the configurationMode that validateCLI
			// set, or get none. Example: with ignorenetworkconfigfromdhcp=true, a workstation in
			// mode 0 is sorted into group "1" and receives tcConfigurationMode 1.
			switch (category){
				case FULL_AND_PARTIAL_DHCP:
					oidValues.put("tcConfigurationMode", new Integer(1));
					break;
			}
			//
			// let the oid service process the oid keys
			//
			String[] oids = oidValues.getKeys();
			// setKeys replaces the names at their positions with what processOids returned, and
			// each value stays at its position. The translated names therefore stay paired with
			// the original values.
			oidValues.setKeys(oidService.processOids(oids));
			//
			// add parms
			//
			if (reboot != null) {
				threadParms.put("reboot", reboot);
			}
			// postrefresh, oidaction=set and the OID table tell the child job what to do with each
			// workstation in the group.
			threadParms.put("postrefresh", "true");
			threadParms.put("oidaction", "set");
			threadParms.put("oids", oidValues);
			// The job is appended under the child class name with this group's workstations and
			// the same parent. Groups are therefore submitted in key order, "0" before "1".
			threadManager.appendData("com.ibm.tcm.tasks.startupsettings.StartupSettingsChild",ws,threadParms,parent);

			//
			// the starupSettingsDelegate is not needed after panel data has been gathered;
			//
			startupSettingsDelegate = null;
		}

		// startupSettingsDelegate is cleared inside the loop, so after the first group the static
		// helpers no longer see this instance.
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}

	} /* method */

	/**
	 * partitionWorkstations.
	 */
	public KeyedArray partitionWorkstations (WorkstationResource[] inputWorkstations){

		// Workstations are split into those that accept this task and those that are rejected, and
		// the accepted ones are remembered for later checks.
		final String methodName = "partitionWorkstations";
		
		if (TCMLogger.traceLogger.isLogging) {
			final Object[] parms = {inputWorkstations};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		KeyedArray resultWorkstations = new KeyedArray();
		Vector filteredWorkstations = new Vector();
		Vector rejectedWorkstations = new Vector();

		// isValid is reset for every workstation, so one workstation's result cannot carry over to
		// the next.
		boolean isValid = false;
		
		// Each input workstation ends up in exactly one of the two lists, in input order. An empty
		// input gives two empty arrays.
		for (int i = 0; i < inputWorkstations.length; i++){
			isValid = false;
			//
			// remove non StartupSettings-valid
			//
			if (inputWorkstations[i].taskIsValid(String.valueOf(47))){
				isValid = true;
			}
			if (isValid){
				filteredWorkstations.add(inputWorkstations[i]);
			} else {
				rejectedWorkstations.add(inputWorkstations[i]);
			}
		}

		//
		// we need to track if multiple workstations were selected;
		//
		if (filteredWorkstations.size() > 1) {
			multipleAcceptedWorkstations = true;
		}
		else {
			multipleAcceptedWorkstations = false;
		}

		WorkstationResource[] acceptedWorkstationResources = 
			new WorkstationResource[filteredWorkstations.size()];
		filteredWorkstations.copyInto(acceptedWorkstationResources);
		// selectedWorkstations keeps the accepted array. validateBootServers checks every entry
		// against each boot server, so it needs this call to have run first.
		selectedWorkstations = acceptedWorkstationResources;

		WorkstationResource[] rejectedWorkstationResources = 
			new WorkstationResource[rejectedWorkstations.size()];
		rejectedWorkstations.copyInto(rejectedWorkstationResources);

		// Callers find the accepted workstations under delegateName and the rejected ones under
		// "reject". Both arrays are always present, even when empty.
		resultWorkstations.put(delegateName, acceptedWorkstationResources);
		resultWorkstations.put("reject", rejectedWorkstationResources);
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
		return resultWorkstations;
	} /* method */

	/**
	 * The accepted workstations are sorted into a static group and a full/partial DHCP group, and
	 * warnings or errors are reported through the parent. The result maps delegateName to the
	 * group table that finishDelegate consumes.
	 */
	public KeyedArray sortWithData(WorkstationResource[] inputWorkstations, KeyedArray threadParms){

		final String methodName = "sortWithData";

		if (TCMLogger.traceLogger.isLogging) {
			final Object[] parms = {inputWorkstations, threadParms};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		KeyedArray result = new KeyedArray();
		KeyedArray filteredWorkstations = new KeyedArray();
		// Boot servers are validated only once per delegate. validateBootServers sets the flag
		// itself, so if it already ran through validateWithWorkstations it is not repeated here.
		// Otherwise it runs now against the command-line arguments.
		if (!bootServersHaveBeenValidated) {
			validateBootServers(threadParms);
		}
		// Vectors exist only for STATIC and FULL_AND_PARTIAL_DHCP. UNSUPPORTED equals
		// WORKSTATION_SET_COUNT, so it must never be used as an index. The check at the end of the
		// loop sends those workstations to taskErrors instead.
		Vector myRef[] = new Vector[WORKSTATION_SET_COUNT];

		//
		// Initialize array.
		//
		for (int i = 0; i < WORKSTATION_SET_COUNT; i++){
			myRef[i] = new Vector();
		}

		int category = 0;
		for (int i = 0; i < inputWorkstations.length; i++){
			// Every workstation starts as STATIC and changes only under the rules below.
			category = STATIC;
			// The first element of errors is a "true" or "false" flag. Each later element is a
			// message array holding a bundle key and its arguments. The same vector goes to
			// preTaskErrors or to taskErrors.
			Vector errors = new Vector();
			//
			// validate bootMode settings
			//
			if ((bootMode == 0 || bootMode == 2) && ! inputWorkstations[i].hasFlashCard()) {
				category = UNSUPPORTED;
				errors.add("false");
				errors.add(new Object[]{
					"startupsettings.noFlashCardInvalidParmValue",
					"bootmode", threadParms.get("bootmode")
				});
			}
			else {
				errors.add("true");
				//
				// check for unused parms
				//
				if ((extendedParameterExists)) {
					// When conversion is requested, the workstation's current mode picks its
					// group. Modes 0 and 1 go to the DHCP group, which finishDelegate sets to mode
					// 1. Mode 2, or any other value, stays STATIC.
					if (convertFullDHCPToPartialDHCP) {
						switch (inputWorkstations[i].getConfigurationMode()) {
							case (0) :
							case (1) :
								category = FULL_AND_PARTIAL_DHCP;
								break;
							case (2) :
								category = STATIC;
								break;
						}
					}
					else {
						// Without conversion, a workstation in mode 0 gets the extendedParmNotUsed
						// warning when no configuration mode, or mode 0, was requested. It still
						// stays in STATIC and is processed.
						if (inputWorkstations[i].getConfigurationMode() == 0 && 
							(configurationMode == -1 || configurationMode == 0)) {
							// errors is reused for the rest of this workstation. A later
							// networkParmNotUsed report is therefore passed along with this
							// message still in the vector.
							errors.add(new Object[]{
								"startupsettings.extendedParmNotUsed"
							});
							((StartupSettingsParent)parent).preTaskErrors(inputWorkstations[i], errors);
						}
					}
				}
				// Network parameters draw the networkParmNotUsed warning for workstations in mode
				// 0 or 1, unless configuration mode 2 was requested.
				if ((networkParameterExists)) {
					if ((inputWorkstations[i].getConfigurationMode() == 0 || 
						 inputWorkstations[i].getConfigurationMode() == 1) &&
						(configurationMode == -1 || configurationMode == 0 || configurationMode == 1)) {
						errors.add(new Object[]{
							"startupsettings.networkParmNotUsed"
						});
						((StartupSettingsParent)parent).preTaskErrors(inputWorkstations[i], errors);
					}
				}
			}
			// An unsupported workstation is reported through taskErrors with its "false" flag and
			// is left out of every group, so finishDelegate never sends it OIDs.
			if (category != UNSUPPORTED) {
				myRef[category].add(inputWorkstations[i]);
			}
			else {
				parent.taskErrors(inputWorkstations[i], errors);
			}
		}

		WorkstationResource[] acceptedWorkstationResources = null;

		// Only non-empty groups are added, keyed by the category number as text ("0" or "1").
		// finishDelegate parses these keys back into categories.
		for (int k = 0; k < WORKSTATION_SET_COUNT; k++){
			if (myRef[k].size() > 0){
				acceptedWorkstationResources = 
					new WorkstationResource[myRef[k].size()];
				myRef[k].copyInto(acceptedWorkstationResources);
				filteredWorkstations.put(Integer.toString(k), acceptedWorkstationResources);
			}
		}
		// The group table is nested under delegateName, and finishDelegate receives it as its
		// filteredWorkstations argument.
		result.put(delegateName, filteredWorkstations);
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
		return result;
	} /* method */

	/**
	 * validateCLI.
	 * 
	 * Process validation of all parameters
	 */
	public boolean validateCLI(KeyedArray cliArguments) { 

		// Each argument is checked against the table and against the other arguments. Accepted
		// values are stored in fields, and the method returns false if any check failed.
		final String methodName = "validateCLI";
		
		if (TCMLogger.traceLogger.isLogging) {
			final Object[] parms = {cliArguments};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		// allValid only ever changes from true to false. Every check still runs after a failure,
		// so all problems reach parent.addError in a single pass.
		boolean allValid = true; 
		String strErrorMsg = null;
		Object errorMsg[] = null;
		String parm = null;
		String data = null;
		String usedFlag = null;
		String path = null;
		//
		// set when an address parameter was given, even if it could not be resolved
		//
		boolean emptyAddressAllowed = false;
		// The bundle's path separator is used to wrap boot custom paths and to prefix profile
		// paths.
		String pathSeparator = resourceBundle.getString("StartupSettingsDelegate.serverURL.pathSeparator");
		// First pass: unknown keys are reported, and LOWERCASE values are lowercased and written
		// back into cliArguments. Example: a reboot value of "True" is stored as "true" before the
		// reboot check below reads it.
		for (int i = 0; i < cliArguments.size(); i++){
			parm = cliArguments.getKey(i);
			usedFlag = (String)validCommandLineParms.get(parm);
			if (usedFlag == null) {
				allValid = false;
				parent.addError(new Object[]{"commandLine.UnknownParm", cliArguments.getKey(i)});
			}
			else if (usedFlag.equals(LOWERCASE)) {
				// cliArguments.get(i) reads the value at the same index as the key.
				data = (String) cliArguments.get(i);
				if (data != null) {
					cliArguments.put(parm,data.toLowerCase());
				}
			}
		}


		//reboot
		data = (String)cliArguments.get("reboot");
		// A missing reboot argument only adds a warning. allValid is unchanged, and reboot keeps
		// its default "false", which the warning names.
		if (data == null) {
			parent.addError(new Object[]{"commandline.MissingParmWarning", (String)cliArguments.get("action"), "reboot", "false"});
		}
		else if (data.equals("true") || data.equals("false")){
			reboot = data;
		}
		else { 
			allValid = false; 
			parent.addError(new Object[]{"commandLine.InvalidParm", "reboot", data});
		}

		//configurationMode
		data = (String)cliArguments.get("configurationmode");
		// configurationMode has to be settled first because nearly every later check compares
		// against it.
		if (data != null) {
			try {
				// The value is mapped through the bundle key
				// StartupSettingsDelegate.cli.configurationMode.<value>. An unknown word throws
				// MissingResourceException and a non-numeric bundle entry throws
				// NumberFormatException; both are reported as an invalid parameter and leave the
				// mode at -1.
				configurationMode = Integer.parseInt(resourceBundle.getString("StartupSettingsDelegate.cli.configurationMode."+data));
			}
			catch (NumberFormatException e) {
				allValid = false; 
				parent.addError(new Object[]{"commandLine.InvalidParm", "configurationmode", data });
			}
			catch (MissingResourceException m) {
				allValid = false; 
				parent.addError(new Object[]{"commandLine.InvalidParm", "configurationmode", data });
			}
		}

		//ignorenetworkconfigfromdhcp
		data = (String)cliArguments.get("ignorenetworkconfigfromdhcp");
		// ignorenetworkconfigfromdhcp accepts only "true" or "false".
		if (data != null && !data.equals("true") && !data.equals("false")) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParm", "ignorenetworkconfigfromdhcp", data });
		}
		// The test uses the parsed configurationMode. An invalid configurationmode stays at -1 and
		// does not also trigger this mutual-exclusion error.
		if (data != null && configurationMode != -1) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MutExParms", "ignorenetworkconfigfromdhcp", "configurationmode" });
		}
		if (data != null) {
			// Only "true" turns conversion on here; a bootmode that maps to 2 can also turn it on
			// further down.
			convertFullDHCPToPartialDHCP = data.equals("true");
		}

		//workstationaddress
		data = (String)cliArguments.get("workstationaddress");
		// Workstation network parameters are refused when configuration mode 0 or 1 was requested.
		// With no mode given, or mode 2, they are allowed.
		if (data != null && (configurationMode != -1 && (configurationMode == 0 || configurationMode == 1))) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"workstationaddress", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null) {
			// One address cannot be given to several accepted workstations. This depends on
			// partitionWorkstations having set the flag before this call.
			if (multipleAcceptedWorkstations) {
				allValid = false;
				parent.addError(new Object[]{"startupsettings.sameAddressForMultipleWorkstations"});
			}
			// An empty value is shown as "<empty>" so the error message has visible text.
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"workstationaddress", data });
			}
			else {
				try {
					// getByName accepts a literal address or a host name; a name that does not
					// resolve throws UnknownHostException. On success networkParameterExists is
					// set, which sortWithData uses for its warnings.
					workstationAddress = InetAddress.getByName(data);
					networkParameterExists = true;
				}
				catch (UnknownHostException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"workstationaddress", data });
				}
			}
		}

		//subnetmask
		data = (String)cliArguments.get("subnetmask");
		// The subnet mask follows the same mode rule as the workstation address.
		if (data != null && (configurationMode != -1 && (configurationMode == 0 || configurationMode == 1))) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"subnetmask", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null) {
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"subnetmask", data });
			}
			else {
				try {
					subnetMask = InetAddress.getByName(data);
					networkParameterExists = true;
				}
				catch (UnknownHostException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"subnetmask", data });
				}
			}
		}

		//gatewayaddress
		data = (String)cliArguments.get("gatewayaddress");
		// The gateway follows the same mode rule and the same empty and unresolved handling as the
		// other network addresses.
		if (data != null && (configurationMode != -1 && (configurationMode == 0 || configurationMode == 1))) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"gatewayaddress", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null) {
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"gatewayaddress", data });
			}
			else {
				try {
					gatewayAddress = InetAddress.getByName(data);
					networkParameterExists = true;
				}
				catch (UnknownHostException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"gatewayaddress", data });
				}
			}
		}

		//enabletraps
		data = (String)cliArguments.get("enabletraps");
		// enabletraps is kept as text; generateCommonOIDValues turns it into a trap mask.
		if (data != null) {
			if (data.equals("true") || data.equals("false")){
				enableTraps = data;
			}
			else { 
				allValid = false; 
				parent.addError(new Object[]{"commandLine.InvalidParm", "enabletraps", data});
			}
		}

		//trapmanager1
		data = (String)cliArguments.get("trapmanager1");
		// Trap, boot and profile parameters are refused only for configuration mode 0, whereas
		// network parameters are also refused for mode 1.
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"trapmanager1", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null) {
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"trapmanager1", data });
			}
			else {
				try {
					trapServer1Address = InetAddress.getByName(data);
					extendedParameterExists = true;
				}
				catch (UnknownHostException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"trapmanager1", data });
				}
			}
		}

		//trapmanager2
		data = (String)cliArguments.get("trapmanager2");
		// Trap managers 2 to 4 repeat the rules for manager 1, each setting its own address field.
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"trapmanager2", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null) {
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"trapmanager2", data });
			}
			else {
				try {
					trapServer2Address = InetAddress.getByName(data);
					extendedParameterExists = true;
				}
				catch (UnknownHostException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"trapmanager2", data });
				}
			}
		}

		//trapmanager3
		data = (String)cliArguments.get("trapmanager3");
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"trapmanager3", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null) {
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"trapmanager3", data });
			}
			else {
				try {
					trapServer3Address = InetAddress.getByName(data);
					extendedParameterExists = true;
				}
				catch (UnknownHostException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"trapmanager3", data });
				}
			}
		}

		//trapmanager4
		data = (String)cliArguments.get("trapmanager4");
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"trapmanager4", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null) {
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"trapmanager4", data });
			}
			else {
				try {
					trapServer4Address = InetAddress.getByName(data);
					extendedParameterExists = true;
				}
				catch (UnknownHostException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"trapmanager4", data });
				}
			}
		}

		//trapport1
		data = (String)cliArguments.get("trapport1");
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"trapport1", "configurationmode", cliArguments.get("configurationmode")});
		}
		// A port needs its manager. Because the managers are parsed above, a manager that was
		// missing or failed to resolve leaves the address null and also triggers this message.
		if (data != null && (trapServer1Address == null)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"trapmanager1", "trapport1"});
		}
		if (data != null) {
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"trapport1", data });
			}
			else {
				try {
					// The parse only proves the text is an integer. The original text is what gets
					// stored. Example: "162" is accepted and "16a" is rejected.
					int n = Integer.parseInt(data);
					trapServer1Port = data;
				}
				catch (NumberFormatException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"trapport1", data });
				}
			}
		}

		//trapport2
		data = (String)cliArguments.get("trapport2");
		// Ports 2 to 4 follow the same rules as port 1, each paired with its own manager.
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"trapport2", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null && (trapServer2Address == null)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"trapmanager2", "trapport2"});
		}
		if (data != null) {
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"trapport2", data });
			}
			else {
				try {
					int n = Integer.parseInt(data);
					trapServer2Port = data;
				}
				catch (NumberFormatException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"trapport2", data });
				}
			}
		}

		//trapport3
		data = (String)cliArguments.get("trapport3");
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"trapport3", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null && (trapServer3Address == null)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"trapmanager3", "trapport3"});
		}
		if (data != null) {
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"trapport3", data });
			}
			else {
				try {
					int n = Integer.parseInt(data);
					trapServer3Port = data;
				}
				catch (NumberFormatException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"trapport3", data });
				}
			}
		}

		//trapport4
		data = (String)cliArguments.get("trapport4");
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"trapport4", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null && (trapServer4Address == null)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"trapmanager4", "trapport4"});
		}
		if (data != null) {
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"trapport4", data });
			}
			else {
				try {
					int n = Integer.parseInt(data);
					trapServer4Port = data;
				}
				catch (NumberFormatException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"trapport4", data });
				}
			}
		}

		//bootmode
		data = (String)cliArguments.get("bootmode");
		// bootmode is refused when configuration mode 0 was requested.
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootmode", "configurationmode", cliArguments.get("configurationmode")});
		}
		// The boot mode word in the bundle's StartupSettingsPanel.cli.bootMode.value.2 cannot be
		// combined with ignorenetworkconfigfromdhcp. The lowercased argument is compared with that
		// bundle text.
		if (data != null && 
				 data.equals(resourceBundle.getString("StartupSettingsPanel.cli.bootMode.value.2")) &&
				 cliArguments.get("ignorenetworkconfigfromdhcp") != null) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"ignorenetworkconfigfromdhcp", "bootmode", cliArguments.get("bootmode")});
		}
		if (data != null) {
			try {
				// The word is mapped to a number through the bundle. Boot mode 2 also turns on
				// DHCP conversion unless configuration mode 2 was requested. Example: bootmode
				// maps to 2 and no configurationmode was given, so -1 ≠ 2 and conversion is
				// enabled.
				bootMode = Integer.parseInt(resourceBundle.getString("StartupSettingsDelegate.cli.bootMode."+data));
				if (bootMode == 2 && configurationMode != 2) {
					convertFullDHCPToPartialDHCP = true;
				}
				// Any boot mode that maps successfully counts as an extended parameter, which
				// drives the warnings in sortWithData.
				extendedParameterExists = true;
			}
			catch (NumberFormatException e) {
				allValid = false; 
				parent.addError(new Object[]{"commandLine.InvalidParm", "bootmode", data });
			}
			catch (MissingResourceException m) {
				allValid = false; 
				parent.addError(new Object[]{"commandLine.InvalidParm", "bootmode", data });
			}
		}

		//bootserver1address
		data = (String)cliArguments.get("bootserver1address");
		// bootmode is parsed before the boot server checks, so they can depend on its value.
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootserver1address", "configurationmode", cliArguments.get("configurationmode")});
		}
		// The primary boot server address is refused for boot mode 0 and required for boot mode 2.
		if (data != null && (bootMode != -1 && bootMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootserver1address", "bootmode", cliArguments.get("bootmode")});
		}
		if (data == null && (bootMode != -1 && bootMode == 2)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmForValue", 
				"bootserver1address", "bootmode", cliArguments.get("bootmode")});
		}
		if (data != null &&
				 (data.equals("0.0.0.0") || data.equals("")) &&
				 (bootMode == 1 || bootMode == 2)) {
			allValid = false;
			parent.addError(
				new Object[]{"commandLine.InvalidParmValueForValue", "bootserver1address", "<empty> or 0.0.0.0", 
					"bootmode", cliArguments.get("bootmode")});
		}
		// The flag is reset at the start of each address block so one parameter's state never
		// carries into the next.
		emptyAddressAllowed = false;
		if (data != null) {
			emptyAddressAllowed = true;
			if (data.equals("")) {
				data = "0.0.0.0";
			}
			try {
				bootServer1Address = InetAddress.getByName(data);
				extendedParameterExists = true;
			}
			catch (UnknownHostException e) {
				allValid = false;
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"bootserver1address", data });
			}
		}

		//bootserver1type
		data = (String)cliArguments.get("bootserver1type");
		// The primary boot server type follows the same configuration mode rule as its address.
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootserver1type", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null && (bootMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootserver1type", "bootmode", cliArguments.get("bootmode")});
		}
		// Boot mode 2 requires the primary type to equal the bundle's bootServerType.value.0 word.
		if (data != null && 
				 (bootMode == 2) &&
					!(data.equals(resourceBundle.getString("StartupSettingsPanel.cli.bootServerType.value.0")))) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmValueForValue", 
				"bootserver1type", cliArguments.get("bootserver1type"), "bootmode", cliArguments.get("bootmode")});
		}
		if (data == null && 
				 (bootMode == 2)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmForValue", 
				"bootserver1type", "bootmode", cliArguments.get("bootmode")});
		}
		// Type and address must be given together. The type is missing whenever an address
		// resolved.
		if (data == null && bootServer1Address != null) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"bootserver1type", "bootserver1address"});
		}
		// emptyAddressAllowed suppresses the missing-address message when an address was given but
		// failed to resolve, because that failure has already been reported.
		if (data != null && bootServer1Address == null && !emptyAddressAllowed) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"bootserver1address", "bootserver1type"});
		}
		if (data != null) {
			try {
				// The type word is mapped to a number through the bundle. generateCommonOIDValues
				// uses that number to choose the default path key when no custom path is given.
				bootServer1Type = Integer.parseInt(resourceBundle.getString("StartupSettingsDelegate.cli.bootServerType."+data));
			}
			catch (NumberFormatException e) {
				allValid = false; 
				parent.addError(new Object[]{"commandLine.InvalidParm", "bootserver1type", data });
			}
			catch (MissingResourceException m) {
				allValid = false; 
				parent.addError(new Object[]{"commandLine.InvalidParm", "bootserver1type", data });
			}
		}

		//bootserver1custompath
		data = (String)cliArguments.get("bootserver1custompath");
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootserver1custompath", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null && (bootMode != -1 && bootMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootserver1custompath", "bootmode", cliArguments.get("bootmode")});
		}
		// A custom path needs the address and the type already parsed, which is why this block
		// follows them.
		if (data != null && (bootServer1Address == null)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"bootserver1address", "bootserver1custompath"});
		}
		if (data != null && (bootServer1Type == -1)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"bootserver1type", "bootserver1custompath"});
		}
		if (data != null) {
			// The path is wrapped in the separator at both ends. Example: with separator s, "boot"
			// becomes s+"boot"+s, and a value that already starts and ends with s is kept as it
			// is.
			if (!data.startsWith(pathSeparator)) {
				data = pathSeparator + data;
			}
			if (!data.endsWith(pathSeparator)) {
				data = data + pathSeparator;
			}
			bootServer1CustomPath = data;
		}

		//bootserver2address
		data = (String)cliArguments.get("bootserver2address");
		// The secondary boot server is refused for boot modes 0 and 2, so it only applies with
		// boot mode 1 or with no boot mode.
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootserver2address", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null && (bootMode != -1 && (bootMode == 0 || bootMode == 2))) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootserver2address", "bootmode", cliArguments.get("bootmode")});
		}
		// The flag is reset so the primary server's result does not excuse a missing secondary
		// address.
		emptyAddressAllowed = false;
		if (data != null) {
			emptyAddressAllowed = true;
			if (data.equals("")) {
				data = "0.0.0.0";
			}
			try {
				bootServer2Address = InetAddress.getByName(data);
				extendedParameterExists = true;
			}
			catch (UnknownHostException e) {
				allValid = false;
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"bootserver2address", data });
			}
		}

		//bootserver2type
		data = (String)cliArguments.get("bootserver2type");
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootserver2type", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null && (bootMode != -1 && (bootMode == 0 || bootMode == 2))) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootserver2type", "bootmode", cliArguments.get("bootmode")});
		}
		// The secondary type pairs with its address under the same rules as the primary server.
		if (data == null && bootServer2Address != null) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"bootserver2type", "bootserver2address"});
		}
		if (data != null && bootServer2Address == null && !emptyAddressAllowed) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"bootserver2address", "bootserver2type"});
		}
		if (data != null) {
			try {
				bootServer2Type = Integer.parseInt(resourceBundle.getString("StartupSettingsDelegate.cli.bootServerType."+data));
			}
			catch (NumberFormatException e) {
				allValid = false; 
				parent.addError(new Object[]{"commandLine.InvalidParm", "bootserver2type", data });
			}
			catch (MissingResourceException m) {
				allValid = false; 
				parent.addError(new Object[]{"commandLine.InvalidParm", "bootserver2type", data });
			}
		}

		//bootserver2custompath
		data = (String)cliArguments.get("bootserver2custompath");
		// The secondary custom path needs the secondary address and type, and is wrapped in the
		// separator the same way.
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootserver2custompath", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null && (bootMode != -1 && (bootMode == 0 || bootMode == 2))) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"bootserver2custompath", "bootmode", cliArguments.get("bootmode")});
		}
		if (data != null && (bootServer2Address == null)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"bootserver2address", "bootserver2custompath"});
		}
		if (data != null && (bootServer2Type == -1)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"bootserver2type", "bootserver2custompath"});
		}
		if (data != null) {
			if (!data.startsWith(pathSeparator)) {
				data = pathSeparator + data;
			}
			if (!data.endsWith(pathSeparator)) {
				data = data + pathSeparator;
			}
			bootServer2CustomPath = data;
		}

		//profileserverstype
		data = (String)cliArguments.get("profileserverstype");
		// The profile server type is parsed before the addresses because every address, path and
		// port check depends on it.
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserverstype", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null) {
			try {
				// The type word is mapped through
				// StartupSettingsDelegate.cli.profileServerType.<value>. An unknown word leaves
				// the type at -1, so later profile parameters also report it as missing.
				profileServersType = Integer.parseInt(resourceBundle.getString("StartupSettingsDelegate.cli.profileServerType."+data));
			}
			catch (NumberFormatException e) {
				allValid = false; 
				parent.addError(new Object[]{"commandLine.InvalidParm", "profileserverstype", data });
			}
			catch (MissingResourceException m) {
				allValid = false; 
				parent.addError(new Object[]{"commandLine.InvalidParm", "profileserverstype", data });
			}
		}

		//profileserver1address
		data = (String)cliArguments.get("profileserver1address");
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserver1address", "configurationmode", cliArguments.get("configurationmode")});
		}
		// Type 0 accepts no address. Types 1 and 2 need both addresses. If no type was given (-1),
		// any address is rejected as lacking a type.
		if (data != null && (profileServersType == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserver1address", "profileserverstype", cliArguments.get("profileserverstype")});
		}
		if (data != null && (profileServersType == -1)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"profileserverstype", "profileserver1address"});
		}
		if (data == null && (profileServersType == 1 || profileServersType == 2)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmForValue", 
				"profileserver1address", "profileserverstype", cliArguments.get("profileserverstype")});
		}
		emptyAddressAllowed = false;
		if (data != null) {
			emptyAddressAllowed = true;
			// Unlike boot servers, an empty profile address is an error rather than being turned
			// into 0.0.0.0.
			if (data.equals("")) {
				data = "<empty>";
				allValid = false;
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"profileserver1address", data });
			}
			else {
				try {
					profileServer1Address = InetAddress.getByName(data);
					extendedParameterExists = true;
				}
				catch (UnknownHostException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"profileserver1address", data });
				}
			}
		}

		//profileserver1path
		data = (String)cliArguments.get("profileserver1path");
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserver1path", "configurationmode", cliArguments.get("configurationmode")});
		}
		// A path is required for type 1 and rejected for types 0 and 2.
		if (data != null && (profileServersType == -1)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"profileserverstype", "profileserver1path"});
		}
		if (data != null && (profileServer1Address == null) && !emptyAddressAllowed) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"profileserver1address", "profileserver1path"});
		}
		if (data != null && (profileServersType == 0 || profileServersType == 2)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserver1path", "profileserverstype", cliArguments.get("profileserverstype")});
		}
		if (data == null && (profileServersType == 1)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmForValue", 
				"profileserver1path", "profileserverstype", cliArguments.get("profileserverstype")});
		}
		if (data != null) {
			// The profile path is only prefixed with the separator, never suffixed, unlike boot
			// custom paths.
			if (!data.startsWith(pathSeparator)) {
				data = pathSeparator + data;
			}
			profileServer1Path = data;
		}

		//profileserver1port
		data = (String)cliArguments.get("profileserver1port");
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserver1port", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null && (profileServersType == -1)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"profileserverstype", "profileserver1port"});
		}
		if (data != null && (profileServer1Address == null) && !emptyAddressAllowed) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"profileserver1address", "profileserver1port"});
		}
		// Only type 2 accepts a port, and it is optional. Without one, generateCommonOIDValues
		// uses defaultProfileServerPort.
		if (data != null && (profileServersType == 0 || profileServersType == 1)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserver1port", "profileserverstype", cliArguments.get("profileserverstype")});
		}
		if (data != null) {
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"profileserver1port", data });
			}
			else {
				try {
					int n = Integer.parseInt(data);
					profileServer1Port = data;
				}
				catch (NumberFormatException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"profileserver1port", data });
				}
			}
		}

		//profileserver2address
		data = (String)cliArguments.get("profileserver2address");
		// The second profile server repeats the rules for the first, each with its own address,
		// path and port fields.
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserver2address", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null && (profileServersType == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserver2address", "profileserverstype", cliArguments.get("profileserverstype")});
		}
		if (data != null && (profileServersType == -1)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"profileserverstype", "profileserver2address"});
		}
		if (data == null && (profileServersType == 1 || profileServersType == 2)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmForValue", 
				"profileserver2address", "profileserverstype", cliArguments.get("profileserverstype")});
		}
		emptyAddressAllowed = false;
		if (data != null) {
			emptyAddressAllowed = true;
			if (data.equals("")) {
				data = "<empty>";
				allValid = false;
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"profileserver2address", data });
			}
			else {
				try {
					profileServer2Address = InetAddress.getByName(data);
					extendedParameterExists = true;
				}
				catch (UnknownHostException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"profileserver2address", data });
				}
			}
		}

		//profileserver2path
		data = (String)cliArguments.get("profileserver2path");
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserver2path", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null && (profileServersType == -1)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"profileserverstype", "profileserver2path"});
		}
		if (data != null && (profileServer2Address == null) && !emptyAddressAllowed) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"profileserver2address", "profileserver2path"});
		}
		if (data != null && (profileServersType == 0 || profileServersType == 2)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserver2path", "profileserverstype", cliArguments.get("profileserverstype")});
		}
		if (data == null && (profileServersType == 1)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmForValue", 
				"profileserver2path", "profileserverstype", cliArguments.get("profileserverstype")});
		}
		if (data != null) {
			if (!data.startsWith(pathSeparator)) {
				data = pathSeparator + data;
			}
			profileServer2Path = data;
		}

		//profileserver2port
		data = (String)cliArguments.get("profileserver2port");
		if (data != null && (configurationMode != -1 && configurationMode == 0)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserver2port", "configurationmode", cliArguments.get("configurationmode")});
		}
		if (data != null && (profileServersType == -1)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"profileserverstype", "profileserver2port"});
		}
		if (data != null && (profileServer2Address == null) && !emptyAddressAllowed) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.MissingParmFor", 
				"profileserver2address", "profileserver2port"});
		}
		if (data != null && (profileServersType == 0 || profileServersType == 1)) {
			allValid = false;
			parent.addError(new Object[]{"commandLine.InvalidParmForValue", 
				"profileserver2port", "profileserverstype", cliArguments.get("profileserverstype")});
		}
		if (data != null) {
			if (data.equals("")) {
				allValid = false;
				data = "<empty>";
				parent.addError(new Object[]{"commandLine.InvalidParm", 
					"profileserver2port", data });
			}
			else {
				try {
					int n = Integer.parseInt(data);
					profileServer2Port = data;
				}
				catch (NumberFormatException e) {
					allValid = false;
					parent.addError(new Object[]{"commandLine.InvalidParm", 
						"profileserver2port", data });
				}
			}
		}


		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}

		// The fields keep whatever values parsed successfully even when false is returned.
		return allValid;
	} /* method */

	/**
	 * The fields are translated into a table of OID names and values. Any field still unset (-1 or
	 * null) produces no entry, so that setting is not sent. finishDelegate calls this once and
	 * clones the result for each group.
	 */
	protected void generateCommonOIDValues(KeyedArray commonOIDValues) {
		final String methodName = "generateCommonOIDValues";
		if (TCMLogger.traceLogger.isLogging) {
			final Object []parms = {
				commonOIDValues
			};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		String value = null;
		// configurationMode is sent as given. finishDelegate later overrides it to 1 for the DHCP
		// group.
		if (configurationMode != -1) {
			commonOIDValues.put("tcConfigurationMode", new Integer(configurationMode));
		}
		if (workstationAddress != null) {
			commonOIDValues.put("tcNetworkStationIPAddress", workstationAddress);
		}
		if (subnetMask != null) {
			commonOIDValues.put("tcSubnetMask", subnetMask);
		}
		if (gatewayAddress != null) {
			commonOIDValues.put("tcGatewayIpAddress", gatewayAddress);
		}
		// enableTraps "true" becomes a trap mask of 255 and "false" becomes 0.
		if (enableTraps != null) {
			if (enableTraps.equals("true")) {
				commonOIDValues.put("tcTrapMask", new Integer(255));
			}
			else {
				commonOIDValues.put("tcTrapMask", new Integer(0));
			}
		}
		if (trapServer1Address != null) {
			if (trapServer1Address.getHostAddress().equals("0.0.0.0")) {
				commonOIDValues.put("tcTrapManager1", "nil");
			}
			else {
				String port;
				if (trapServer1Port != null) {
					port = trapServer1Port;
				} else {
					port = defaultTrapPort;
				}
				commonOIDValues.put("tcTrapManager1", 
					trapServer1Address.getHostAddress()+" "+
					defaultTrapCommName+" "+
					port);
			}
		}
		// Trap managers 2 to 4 are built the same way, each with its own port or the default.
		if (trapServer2Address != null) {
			if (trapServer2Address.getHostAddress().equals("0.0.0.0")) {
				commonOIDValues.put("tcTrapManager2", "nil");
			}
			else {
				String port;
				if (trapServer2Port != null) {
					port = trapServer2Port;
				} else {
					port = defaultTrapPort;
				}
				commonOIDValues.put("tcTrapManager2", 
					trapServer2Address.getHostAddress()+" "+
					defaultTrapCommName+" "+
					port);
			}
		}
		if (trapServer3Address != null) {
			if (trapServer3Address.getHostAddress().equals("0.0.0.0")) {
				commonOIDValues.put("tcTrapManager3", "nil");
			}
			else {
				String port;
				if (trapServer3Port != null) {
					port = trapServer3Port;
				} else {
					port = defaultTrapPort;
				}
				commonOIDValues.put("tcTrapManager3", 
					trapServer3Address.getHostAddress()+" "+
					defaultTrapCommName+" "+
					port);
			}
		}
		if (trapServer4Address != null) {
			if (trapServer4Address.getHostAddress().equals("0.0.0.0")) {
				commonOIDValues.put("tcTrapManager4", "nil");
			}
			else {
				String port;
				if (trapServer4Port != null) {
					port = trapServer4Port;
				} else {
					port = defaultTrapPort;
				}
				commonOIDValues.put("tcTrapManager4", 
					trapServer4Address.getHostAddress()+" "+
					defaultTrapCommName+" "+
					port);
			}
		}
		// Boot modes 0 and 1 are sent as they are. Mode 2 is sent as boot mode 1 together with
		// tcForceFlashUpdate 1.
		if (bootMode == 0 || bootMode == 1) {
			commonOIDValues.put("tcBootMode", new Integer(bootMode));
		} else if (bootMode == 2){
			commonOIDValues.put("tcBootMode", new Integer(1));
			commonOIDValues.put("tcForceFlashUpdate", new Integer(1));
		}
		// A boot server URL needs both an address and a type. It is the nfs prefix plus the host
		// address, followed by the custom path or the bundle path for the type. Example: type 1
		// with no custom path gives prefix + address +
		// StartupSettingsDelegate.bootServerType.path.1.
		if (bootServer1Address != null && bootServer1Type != -1) {
			value = null;
			if (bootServer1Address.getHostAddress().equals("0.0.0.0")) {
				value = "nil";
			}
			else {
				String bootServer =
					resourceBundle.getString("StartupSettingsDelegate.serverURL.prefix.nfs") +
					bootServer1Address.getHostAddress();
				if (bootServer1CustomPath == null) {
					bootServer += resourceBundle.getString(
						"StartupSettingsDelegate.bootServerType.path." + bootServer1Type);
				} else {
					bootServer += bootServer1CustomPath;
				}
				value = bootServer;
			}
			commonOIDValues.put("tcPrimaryBootServerURL", value);
		}
		// The secondary boot server URL is built the same way and written to
		// tcSecondaryBootServerURL.
		if (bootServer2Address != null && bootServer2Type != -1) {
			value = null;
			if (bootServer2Address.getHostAddress().equals("0.0.0.0")) {
				value = "nil";
			}
			else {
				String bootServer =
					resourceBundle.getString("StartupSettingsDelegate.serverURL.prefix.nfs") +
					bootServer2Address.getHostAddress();
				if (bootServer2CustomPath == null) {
					bootServer += resourceBundle.getString(
						"StartupSettingsDelegate.bootServerType.path." + bootServer2Type);
				} else {
					bootServer += bootServer2CustomPath;
				}
				value = bootServer;
			}
			commonOIDValues.put("tcSecondaryBootServerURL", value);
		}
		if (profileServersType != -1) {
			value = null;
			if (profileServersType == 2) {
				String port;
				if (profileServer1Port != null) {
					port = profileServer1Port;
				} else {
					port = defaultProfileServerPort;
				}
				// This branch reads profileServer1Address directly. It relies on validateCLI
				// having required the address for types 1 and 2.
				value = 
					resourceBundle.getString("StartupSettingsDelegate.serverURL.prefix.http") +
					profileServer1Address.getHostAddress() +
					resourceBundle.getString("StartupSettingsDelegate.serverURL.portSeparator") +
					port +
					resourceBundle.getString("StartupSettingsDelegate.profileServerType.path.tcm");
			}
			else if (profileServersType == 1) {
				value = 
					resourceBundle.getString("StartupSettingsDelegate.serverURL.prefix.nfs") +
					profileServer1Address.getHostAddress() +
					profileServer1Path;
			}
			else {
				value = "nil";
			}
			commonOIDValues.put("tcPrimaryProfileServerURL", value);
		}
		// The secondary profile URL follows the same rules with the second server's address, path
		// and port.
		if (profileServersType != -1) {
			value = null;
			if (profileServersType == 2) {
				String port;
				if (profileServer2Port != null) {
					port = profileServer2Port;
				} else {
					port = defaultProfileServerPort;
				}
				value = 
					resourceBundle.getString("StartupSettingsDelegate.serverURL.prefix.http") +
					profileServer2Address.getHostAddress() +
					resourceBundle.getString("StartupSettingsDelegate.serverURL.portSeparator") +
					port +
					resourceBundle.getString("StartupSettingsDelegate.profileServerType.path.tcm");
			}
			else if (profileServersType == 1) {
				value = 
					resourceBundle.getString("StartupSettingsDelegate.serverURL.prefix.nfs") +
					profileServer2Address.getHostAddress() +
					profileServer2Path;
			}
			else {
				value = "nil";
			}
			commonOIDValues.put("tcSecondaryProfileServerURL", value);
		}
		if (proxyServerAddress != null) {
			value = null;
			// The local variable shadows the field of the same name, hence this.proxyServerPort to
			// read the field. The fallback comes from the bundle default read in the constructor.
			String proxyServerPort = null;
			if (this.proxyServerPort != null) {
				proxyServerPort = this.proxyServerPort;
			} else {
				proxyServerPort = defaultProxyServerPort;
			}
			value = 
				resourceBundle.getString("StartupSettingsDelegate.serverURL.prefix.http") +
				proxyServerAddress.getHostAddress() +
				resourceBundle.getString("StartupSettingsDelegate.serverURL.portSeparator") +
				proxyServerPort;
			commonOIDValues.put("tcProxyServerURL", value);
		}
		// The profile mode is sent as the raw type number, including 0.
		if (profileServersType != -1) {
			commonOIDValues.put("tcProfileMode", new Integer(profileServersType));
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}			

	/**
	 * validateWithWorkstations is a static method that validates the boot servers
	 * through the active delegate, if any;
	 */
	public static Vector validateWithWorkstations(Hashtable data) {
		// The hashtable is copied into a KeyedArray and passed to the active delegate's
		// validateBootServers. With no active delegate, a vector holding only "true" is returned,
		// meaning valid.
		KeyedArray viewData = new KeyedArray();
		viewData.fromHash(data);
		if (startupSettingsDelegate != null) {
			return startupSettingsDelegate.validateBootServers(viewData);
		}
		Vector valid = new Vector();
		valid.add("true");
		return valid;
	}

	/**
	 * validateBootServers validates the boot servers against the selected workstations;
	 */
	public Vector validateBootServers(KeyedArray viewData) {
		// The flag is set first so sortWithData will not validate again. clearPreTaskErrors drops
		// earlier pre-task warnings before the new results are added.
		bootServersHaveBeenValidated = true;
		((StartupSettingsParent)parent).clearPreTaskErrors();
		WorkstationResource[] workstations = null;
		Vector bootServerParms = new Vector();
		//
		// check BootServer1
		//
		String bootServerType = (String)viewData.get("bootserver1type");
		// bootServerAddress is read from the bootserver2type key and compared with the same word
		// as the first type.
		String bootServerAddress = (String)viewData.get("bootserver2type");
		String bootServer1Address = (String)viewData.get("bootserver1address");
		String bootServer2Address = (String)viewData.get("bootserver2address");
		// Only servers whose type equals the bundle's bootServerType.value.1 word are checked.
		// Their addresses are collected primary first, then secondary, so there are zero, one or
		// two entries.
		String workstationValue = resourceBundle.getString("StartupSettingsPanel.cli.bootServerType.value.1");
		if (bootServerType != null && bootServerType.equals(workstationValue)) {
			bootServerParms.add(bootServer1Address);
		}
		if (bootServerAddress != null && bootServerAddress.equals(workstationValue)) {
			bootServerParms.add(bootServer2Address);
		}

		String[]  ipAddresses = new String[bootServerParms.size()];
		bootServerParms.copyInto(ipAddresses);
		if (ipAddresses != null) {
			ResourceManager resourceManager = 
				TaskManager.getTaskManager().getResourceManager();
			Resource[] tempResults = null;
			//
			// we need to convert ip addresses to a workstationresource;
			//
			workstations = new WorkstationResource[ipAddresses.length];
			for (int i=0; i<ipAddresses.length; i++) {
				tempResults = resourceManager.getWorkstationResources(
							new String[] {ipAddresses[i]});
				if (tempResults != null && tempResults.length > 0) {
					workstations[i] = (WorkstationResource)tempResults[0];
				}
				else {
					Hashtable tempData = new Hashtable();
					tempData.put(
						"WORKSTATION_ADDRESS",
						ipAddresses[i]);
					workstations[i] = new WorkstationResource("temp", tempData);
				}
			}
			KeyedArray threadParms = new KeyedArray();
			threadParms.put("refresh", "true");
			// ManageOids threads are created for these boot-server workstations with refresh set,
			// before their model, release and service update level are read below.
			TaskManager.getTaskManager().getThreadManager().createThreads(
				"com.ibm.tcm.tasks.manageoids.ManageOids",
				workstations,
				threadParms,
				parent);
			int model = 0;
			int release = 0;
			int serviceUpdateLevel = 0;
			int model2 = 0;
			// Element 0 of validResult is the overall "true" or "false" flag, and later elements
			// are message arrays. The first failing pair sets the flag to "false".
			Vector validResult = new Vector();
			validResult.add("true");
			// Every selected workstation is checked against every boot server.
			// selectedWorkstations comes from partitionWorkstations.
			for (int i=0; i<selectedWorkstations.length; i++) {
				for (int j=0; j<workstations.length; j++) {
					model = workstations[j].getModel();
					release = workstations[j].getRelease();
					serviceUpdateLevel = workstations[j].getServiceUpdateLevel();
					model2 = selectedWorkstations[i].getModel();
					//
					// reject incompatible model pairs and unsupported release levels
					//
					if (((model2 == 7 && (model == 5 || model == 6)) ||
					    (model == 7 && (model2 == 5 || model2 == 6))) ||
					     ((release != 5 || serviceUpdateLevel != 3) && 
					    (release != 6 || serviceUpdateLevel < 0))) {
						// The selected workstation gets a pre-task message naming the server
						// through preTaskErrors with the extra true argument. The returned summary
						// names both machines.
						Vector temp = new Vector();
						temp.add("true");
						temp.add(new Object[]{"startupsettings.invalidBootServer", workstations[j].getName().trim()});
						((StartupSettingsParent)parent).preTaskErrors(
							selectedWorkstations[i], temp, true);
						validResult.add(new Object[]{"startupsettings.invalidBootServerFor", workstations[j].getName().trim(), selectedWorkstations[i].getName().trim()});
						validResult.set(0,"false");
					}
				}
			}
			return validResult;
		}
		return null;
	}

	/**
	 * areMultipleWorkstationsSelected is a static method reporting whether the
	 * active delegate accepted multiple workstations;
	 */
	public static boolean areMultipleWorkstationsSelected() {
		// With no active delegate the answer is false, the same as a single selection.
		if (startupSettingsDelegate != null) {
			return startupSettingsDelegate.multipleAcceptedWorkstations;
		}
		else {
			return false;
		}
	}

	/**
	 * delegateStart.
	 */
	public void delegateStart() {
		// This instance is made visible to the static helpers. delegateStop or finishDelegate
		// clears it, after which those helpers return their defaults.
		startupSettingsDelegate = this;
	}

	/**
	 * delegateStop.
	 */
	public void delegateStop() {
		startupSettingsDelegate = null;
	}

}
