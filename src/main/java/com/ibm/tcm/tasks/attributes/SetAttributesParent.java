/*
 * Applies attribute settings from command-line arguments to workstations over SNMP and afterwards
 * records the new values in the configuration datastore. finishTask checks the updatedatastore and
 * reboot flags and looks up each remaining argument in a resource bundle to get its low-level MIB
 * name. It then converts each value by its MIB object type into an OID-to-value table and starts
 * ManageOids threads with the "set" action. taskErrors receives each resource's result. It uses
 * the community names, the datastore values and the flags that finishTask collected in shared
 * fields, so finishTask must run first.
 */
package com.ibm.tcm.tasks.attributes;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.MIBValidation;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskParentBase;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
Uses the tcm-oid mapping to build the OID array for the ManageOids subthreads.
After the subthreads finish, it updates the configuration datastore.
*/
public class SetAttributesParent extends TaskParentBase {

	/**
	 * Loaded at the start of finishTask; it supplies the "lowLevelName.", "refreshNotNeeded." and
	 * "datastoreName." keys for each attribute.
	 */
	private java.util.ResourceBundle namesBundle;
	/**
	 * Becomes true once an attribute has no "refreshNotNeeded." entry; threads then get
	 * "postrefresh" and taskErrors skips the datastore write.
	 */
	private boolean refreshRequired = false;
	// these fields keep track of information for local update to configuration after task is completed
	private KeyedArray localUpdateOfCommNames;
	/**
	 * Maps each low-level MIB name to the argument name the user gave; the value loop reads it
	 * with the same index as the oids array, so the two are taken to be in the same order.
	 */
	private KeyedArray mibNameMap;
	/**
	 * Cleared by "updatedatastore=false"; when false, taskErrors changes neither the resource nor
	 * the datastore.
	 */
	private boolean updateDB = true;
	/**
	 * Datastore column name to new value, built up in finishTask and written in one call per
	 * resource in taskErrors.
	 */
	private Hashtable updateData = new Hashtable();
	private OidService oidService;
	private KeyedArray typeArray;

	public SetAttributesParent() {
		super();
		final String EXCODE = "SetAttributesParent constructor";
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, EXCODE);
		super.name = "com.ibm.tcm.tasks.attributes.SetAttributesParent";
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);
	}

	protected void finishTask(WorkstationResource [] resources, KeyedArray argList) {
		final String EXCODE = "finishTask";
		if (TCMLogger.traceLogger.isLogging) {
			Object [] myParms = new Object[2];
			myParms[0] = resources;
			myParms[1] = argList;
			TCMLogger.traceLogger.entry(256L, this, EXCODE, myParms);
		}

		boolean reboot = false;
		String propfile = "com.ibm.tcm.tasks.attributes.resources.attribute";
		// A missing bundle ends the task before any argument is checked, because no attribute name
		// could be resolved.
		try {
			namesBundle = java.util.ResourceBundle.getBundle(propfile, Locale.getDefault());
		} catch (Exception mre) {
			taskParentErrors.add(new Object[] { "attributes.PropertyFileNotFound", propfile });
			taskParentErrors.add("tcmKaput.Hint");
			if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);
			return;
		}
		boolean haveBadArgs = false;

		oidService = taskManager.getOidService();
		MIBValidation validator = OidService.mibValidator;
		// Case-insensitive, so "FALSE" clears updateDB, while a value such as "yes" is reported
		// and marks the arguments bad; the key is removed so the attribute loop does not treat it
		// as an attribute.
		String updatedsArg = (String)argList.get("updatedatastore");
		if (updatedsArg != null) {
			if (updatedsArg.equalsIgnoreCase("false")) {
				updateDB = false;
			} else if (updatedsArg.equalsIgnoreCase("true")) {
				updateDB = true;
			} else {
				haveBadArgs = true;
				taskParentErrors.add(new Object[] { "commandLine.InvalidParmExp", "updateDatastore", updatedsArg, "true, false" });
			}
			argList.remove("updatedatastore");
		}
		String rebootArg = (String)argList.get("reboot");
		// Both an absent reboot argument and "false" add the no-reboot warning; only "true" asks
		// the threads to reboot.
		if (rebootArg != null) {
			if (rebootArg.equalsIgnoreCase("false")) {
				reboot = false;
				taskParentErrors.add("commandLine.SomeNoRebootWarning");
			} else if (rebootArg.equalsIgnoreCase("true")) {
				reboot = true;
			} else {
				haveBadArgs = true;
				taskParentErrors.add(new Object[] { "commandLine.InvalidParmExp", "reboot", rebootArg, "true, false" });
			}
		} else {
			taskParentErrors.add("commandLine.SomeNoRebootWarning");
		}
		// Removing reboot and action leaves only attribute names for the lookup loop.
		argList.remove("reboot");
		argList.remove("action");

		String lowLevelName = "";
		KeyedArray threadArgs = new KeyedArray();

		mibNameMap = new KeyedArray();
		localUpdateOfCommNames = new KeyedArray();
		/* Build a KeyedArray mapping the MIB names to the arg names */

		for (int i = 0; i < argList.size(); i++) {
			String argName = argList.getKey(i);
			if (argName == null || argName.trim().length() == 0) {
				taskParentErrors.add("commandLine.EmptyParmName");
				continue;
			}
			try {
				// An argument "x" is looked up under the key "lowLevelName.x"; an unknown name
				// marks the arguments bad but the loop goes on, so every unknown name is reported.
				lowLevelName = namesBundle.getString("lowLevelName." + argName);
				if (lowLevelName == null) {
					taskParentErrors.add(new Object[] { "commandLine.UnknownParm", argName });
					haveBadArgs = true;
					continue;
				}
			} catch (java.util.MissingResourceException mre) {
				taskParentErrors.add(new Object[] { "commandLine.UnknownParm", argName });
				haveBadArgs = true;
				continue;
			}
			mibNameMap.put(lowLevelName, argName);
		}

		if (mibNameMap.size() == 0) {
			taskParentErrors.add(new Object[] { "commandLine.MissingParm", "any valid attribute name" });
			haveBadArgs = true;
		}

		// Stops before any OID lookup; setting element 0 of the error list to "false" marks the
		// task as failed.
		if (haveBadArgs) {
			taskParentErrors.set(0, "false");
			if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);
			return;
		}

		/* Get OIDs from mibNameMap */
		String[] oids = oidService.processOids(mibNameMap.keys());

		KeyedArray oidList = new KeyedArray();

		/* Check the value of each attr argument */
		for (int i = 0; i < oids.length; i++) {
			// An OID the service could not resolve is reported and skipped, while the other
			// attributes are still processed.
			if (oids[i].startsWith("ERROR:")) {
				taskParentErrors.add(new Object[] { "commandLine.InvalidParm", "attribute", (String)mibNameMap.get(i) });
				continue;
			}
			String mibName = mibNameMap.getKey(i);
			Object argValue = argList.get((String)mibNameMap.get(i));
			if (argValue == null) {
				taskParentErrors.add(new Object[] { "commandLine.InvalidParm", "attribute", "empty value" });
				continue;
			}
			String objectType = validator.getObjectType(mibName);
			// Enumerations and booleans are sent as their index from the MIB validator; an index
			// of -1 or an exception rejects the value.
			if (objectType.equals("Enumeration") || objectType.equals("Boolean")) {
				int argValueInt;
				try {
					argValueInt = validator.getEnumerationIndex(mibName, (String)argValue);
					if (argValueInt == -1) {
						taskParentErrors.add(new Object[] { "commandLine.InvalidParm", (String)mibNameMap.get(i), (String)argValue });
						continue;
					}
				} catch (Exception ex) {
					taskParentErrors.add(new Object[] { "commandLine.InvalidParm", (String)mibNameMap.get(i), (String)argValue });
					continue;
				}
				Integer objectIntegerValue = new Integer(argValueInt);
				oidList.put(oids[i], objectIntegerValue);
			} else if (objectType.equals("DisplayString")) {
				oidList.put(oids[i], (String)argValue);
			} else if (objectType.equals("Integer")) {
				// The range is inclusive: with min 0 and max 10, "10" passes and "11" gives
				// IntOutOfRange and marks the arguments bad, while "abc" gives InvalidParmType.
				int maxValueInt = validator.getMaxValue(mibName);
				int minValueInt = validator.getMinValue(mibName);
				Integer objectIntegerValue = null;
				int argValueInt = -1;
				try {
					objectIntegerValue = new Integer(argValue.toString());
					argValueInt = objectIntegerValue.intValue();
				} catch (NumberFormatException numexp) {
					taskParentErrors.add(new Object[] { "commandLine.InvalidParmType", "attribute", (String)mibNameMap.get(i), "Integer" });
					continue;
				}
				if (argValueInt < minValueInt || argValueInt > maxValueInt) {
					taskParentErrors.add(new Object[] { "commandLine.IntOutOfRange", (String)mibNameMap.get(i), objectIntegerValue, new Integer(minValueInt), new Integer(maxValueInt)});
					haveBadArgs = true;
					continue;
				}
				oidList.put(oids[i], objectIntegerValue);
			} else if (objectType.equals("IPAddress")) {
				InetAddress inetAddr = null;
				try {
					// Spaces are trimmed before resolving; a host name may need a name lookup, and
					// the resolved InetAddress is what the threads receive.
					inetAddr = InetAddress.getByName(((String)argValue).trim());
					oidList.put(oids[i], inetAddr);
				} catch (UnknownHostException ux) {
					taskParentErrors.add(new Object[] { "commandLine.InvalidParm", (String)mibNameMap.get(i), (String)argValue });
					haveBadArgs = true;
					continue;
				}
			} else {
				oidList.put(oids[i], (String)argValue);
			}
			/*
			 * Set the local name/password for the tcm configuration
			 */
			String lowName = mibNameMap.getKey(i);

			// A password or community name longer than 10 characters is rejected; an empty or
			// "nil" value only draws a warning and is still kept for taskErrors.
			if (lowName.equals("tcUnitGlobalPassword") ||
					lowName.equals("tcReadCommunityName") || lowName.equals("tcReadCommunityNameAlt") ||
					lowName.equals("tcWriteCommunityName") || lowName.equals("tcWriteCommunityNameAlt")) {

				if (((String)argValue).length() > 10) {
					taskParentErrors.add(new Object[] { "clientAuth.LongPassword", (String)argValue });
					haveBadArgs = true;
				} else {
					// log 'name not valid' warning
					if (((String)argValue).length() == 0 || ((String)argValue).equals("nil")) {
						taskParentErrors.add(new Object[] { "clientAuth.nilPassword", (String)mibNameMap.get(lowName) });
					}
					// We'll wait to update the database until they've all been collected
					localUpdateOfCommNames.put(lowName, (String)argValue);
				}
			} else if (updateDB && ! refreshRequired) {
				// check to see if we need to do a -refresh
				try {
					namesBundle.getString("refreshNotNeeded." + lowName);
				} catch (java.util.MissingResourceException mre) {
					refreshRequired = true;
					continue;
				}
				String datastoreName = null;
				try {
					datastoreName = namesBundle.getString("datastoreName." + lowName);
				} catch (java.util.MissingResourceException mre) {
					// With no datastore column the attribute is still sent to the workstation, but
					// no local record is kept for it.
					continue;
				}
				// we will wait to collect all of the new values and update the datastore at once
				updateData.put(datastoreName, argValue);
			}
		}

		// Fails when no attribute survived conversion, even if each error alone did not mark the
		// arguments bad.
		if (oidList.size() == 0) {
			taskParentErrors.set(0, "false");
			taskParentErrors.add("commandLine.NoValidAttributes");
			if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);
			return;
		}

		// Range, address and password errors found during conversion stop the task here, before
		// any thread starts.
		if (haveBadArgs) {
			taskParentErrors.set(0, "false");
			if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);
			return;
		}

		/* set flags for attributes needing post-processing */
		if (refreshRequired) {
			threadArgs.put("postrefresh", "true");
		}
		if (reboot) {
			threadArgs.put("reboot", "true");
		}
		threadArgs.put("oids", oidList);
		threadArgs.put("oidaction", "set");

		// ManageOids gets the resources and argument table, with this object as parent so results
		// come back through taskErrors.
		threadManager.createThreads("com.ibm.tcm.tasks.manageoids.ManageOids", resources, threadArgs, this);
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);
	}

	/**
	 * Synchronized so results from concurrent callers update resources and the datastore one at a
	 * time; element 0 of earg holds the result string.
	 */
	public synchronized void taskErrors(Resource r, Vector earg) {
		WorkstationResource resource = (WorkstationResource)r;
		// after task completes, we can go ahead and update the configuration
		String errorCodeString = (String)earg.get(0);
		String commandLine = "", message = "";
		// Only a "true" result with datastore updates on copies the collected names onto the
		// resource; other results are just passed to the superclass.
		if (errorCodeString.equals("true") && updateDB) {
			for (int i = 0; i < localUpdateOfCommNames.size(); i++) {
				String name = localUpdateOfCommNames.getKey(i);
				String value = (String)localUpdateOfCommNames.get(i);
				if (name.equals("tcUnitGlobalPassword")) {
					resource.setUnitGlobalPassword(value);
				} else if (name.equals("tcReadCommunityName")) {
					resource.setReadCommunityName(value);
				} else if (name.equals("tcReadCommunityNameAlt")) {
					resource.setReadAltCommunityName(value);
				} else if (name.equals("tcWriteCommunityName")) {
					resource.setWriteCommunityName(value);
				} else if (name.equals("tcWriteCommunityNameAlt")) {
					resource.setWriteAltCommunityName(value);
				}			
			}
			// The same updateData table is written for each successful resource, keyed by that
			// resource's identifier.
			if (! refreshRequired) resAPI.setResourceAttributes("WORKSTATION", resource.getIdentifier(), updateData, true);
		}
		/* Tell 'em what happened */
		super.taskErrors(resource, earg);
	}
}
