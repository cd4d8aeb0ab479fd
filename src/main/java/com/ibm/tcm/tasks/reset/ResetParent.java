/*
 * Resets workstations by setting SNMP OIDs on them. Each init sorts the selected resources with
 * ResetSort into "tce", "tcl" and "rejected" groups. It then gets per-type request data, either
 * from a reset GUI or from command-line parameters that validateCLI has checked. finishTask turns
 * each request into a map of OID values, queues one ManageOids child per type with the thread
 * manager and starts them. Each child reports back through taskErrors, which on success updates
 * the resource's cached password and community names. The reset flags are instance state written
 * by finishTask and read by taskErrors, so finishTask must run before any results arrive.
 */
package com.ibm.tcm.tasks.reset;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskGUIManager;
import com.ibm.tcm.tasks.TaskParentBase;

import java.util.Vector;

public class ResetParent extends TaskParentBase {
	private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	/**
	 * Fetched from the task manager in finishTask, which uses it to turn the OID names into OIDs.
	 */
	private OidService oidService;

	/**
	 * These flags are set only in finishTask and read by taskErrors to choose which cached
	 * resource values to reset; they start false and nothing in this class sets them back.
	 */
	private boolean resetCommTcl = false;
	private boolean resetCommTce = false;
	private boolean resetAdminTce = false;

	public ResetParent() {

		String methodName = "ResetParent constructor";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		name = "com.ibm.tcm.tasks.reset.ResetParent";

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * GUI path: a reset GUI is started for each type group with at least one member, and a
	 * non-null result from startTaskGUI becomes that type's child request data. count adds a
	 * group's size before that null check, so 3 tce and 2 tcl workstations give 5 even if one GUI
	 * returned null. If neither GUI returned data, the method returns before progress is
	 * initialized.
	 */
	public void init(Resource[] resourcesToProcess) {
		String methodName = "init";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] objs = {resourcesToProcess};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}

		// The arraycopy requires every element to be a WorkstationResource; any other element
		// makes it throw ArrayStoreException.
		WorkstationResource[] resources = new WorkstationResource[resourcesToProcess.length];
		System.arraycopy(resourcesToProcess, 0, resources, 0, resourcesToProcess.length);

		int count = 0;
		KeyedArray resourcesByType;
		KeyedArray children = new KeyedArray();
		KeyedArray tceChildRequestData = null;
		KeyedArray tclChildRequestData = null;

		// Sort resources by type
		resourcesByType = sort(resources);
		// sort returns null when the rejected resources stop the task
		if (resourcesByType == null) {
			return;
		}

		TaskGUIManager guiManager = taskManager.getTaskGUIManager();
		// if any have resources of this type start their gui
		Object temp;

		temp = resourcesByType.get("tce");
		if (temp != null && ((Object[]) temp).length > 0) {
			count += ((Object[]) temp).length;
			// create and display console object
			tceChildRequestData = guiManager.startTaskGUI("com.ibm.tcm.tasks.reset.ExpressResetGUI", null);

			if (tceChildRequestData != null) {
				children.put("tce", tceChildRequestData);
			}
		}

		temp = resourcesByType.get("tcl");
		if (temp != null && ((Object[]) temp).length > 0) {
			count += ((Object[]) temp).length;
			// create and display console object
			tclChildRequestData = guiManager.startTaskGUI("com.ibm.tcm.tasks.reset.LinuxResetGUI", null);
			if (tclChildRequestData != null) {
				children.put("tcl", tclChildRequestData);
			}
		}

		if (tclChildRequestData == null && tceChildRequestData == null) {
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.exit(256L, this, methodName);
			}
			return;
		}

		// Progress is sized before finishTask, because finishTask starts the children whose
		// per-resource results are counted against this total.
		taskProgress.init(count);
		finishTask(resourcesByType, children);
		// start the threads...
		taskProgress.taskComplete(taskParentErrors);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * Command-line path: childRequestData holds the parsed parameters keyed by name, including
	 * "type". After validation and sorting, the whole parameter set becomes the request data for
	 * that one type. Only that type's group is counted and processed, and workstations of the
	 * other type get no child.
	 */
	public void init(Resource[] resourcesToProcess, KeyedArray childRequestData) {
		String methodName = "init";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] objs = {resourcesToProcess, childRequestData};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}

		WorkstationResource[] resources = new WorkstationResource[resourcesToProcess.length];
		System.arraycopy(resourcesToProcess, 0, resources, 0, resourcesToProcess.length);

		int count = 0;
		KeyedArray resourcesByType;
		KeyedArray children = new KeyedArray();

		// Validate command line
		if (!validateCLI(childRequestData)) {
			parentFailed();
			taskProgress.taskComplete(taskParentErrors);
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.exit(256L, this, methodName);
			}
			return;
		}

		// Sort resources by type
		resourcesByType = sort(resources);
		// sort returns null when the rejected resources stop the task
		if (resourcesByType == null) {
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.exit(256L, this, methodName);
			}
			return;
		}

		// validateCLI has already rejected a missing type and any type other than tce or tcl, so
		// this is one of those two strings.
		String workstationType = ((String) childRequestData.get("type")).toLowerCase().trim();

		if (workstationType.equals("tce")) {
			children.put("tce", childRequestData);
		} else if (workstationType.equals("tcl")) {
			children.put("tcl", childRequestData);
		}

		Object temp;

		temp = resourcesByType.get(workstationType);

		// An empty group for the requested type fails the task with an error instead of starting
		// children, for example type=tcl when every selected workstation sorted into tce.
		if (temp == null || ((Object[]) temp).length == 0) {
			addError("none of the selected workstations are valid for this task");
			parentFailed();
			taskProgress.taskComplete(taskParentErrors);
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.exit(256L, this, methodName);
			}
			return;
		}

		count += ((Object[]) temp).length;
		taskProgress.init(count);
		finishTask(resourcesByType, children);
		taskProgress.taskComplete(taskParentErrors);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	// builds the OID requests per workstation type and starts the child tasks
	protected void finishTask(KeyedArray resourcesByType, KeyedArray childRequestData) {
		String methodName = "finishTask";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] objs = {resourcesByType, childRequestData};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}

		// The result is indexed by each name's position in oidNames: oids[0] is the setting OID,
		// and the other indexes follow the list in order.
		oidService = taskManager.getOidService();
		String[] oidNames = {
			"tcGenesisSetting",
			"tcUnitGlobalPassword",
			"tcReadCommunityName",
			"tcReadCommunityNameAlt",
			"tcWriteCommunityName",
			"tcWriteCommunityNameAlt",
			"tcForceFlashUpdate",
			"tcFlashImageUpdateURL" };

		String[] oids = oidService.processOids(oidNames);

		KeyedArray tceOIDs;
		KeyedArray tclOIDs;
		KeyedArray requestData;
		Object temp;
		int setAppData = 0;
		int setCfgTool = 0;

		KeyedArray thisKeyedArray;

		// process tce children
		thisKeyedArray = (KeyedArray) childRequestData.get("tce");
		if (thisKeyedArray != null) {
			requestData = new KeyedArray();
			tceOIDs = new KeyedArray();

			// resetall=true replaces every selective option: it writes 5 to the setting OID and
			// marks both the community names and the admin password as reset for taskErrors.
			temp = thisKeyedArray.get("resetall");
			if (temp != null && ((String) temp).equalsIgnoreCase("true")) {
				tceOIDs.put(oids[0], new Integer(5));
				resetCommTce = true;
				resetAdminTce = true;
			} else {
				temp = thisKeyedArray.get("resetapplicationdata");
				if (temp != null && ((String) temp).equalsIgnoreCase("true")) {
					setAppData = 1;
				}

				temp = thisKeyedArray.get("resetconfigtool");
				if (temp != null && ((String) temp).equalsIgnoreCase("true")) {
					setCfgTool = 1;
				}

				// The two flags combine into one setting value: both give 3, application data
				// alone gives 1, config tool alone gives 2, and neither leaves that OID out of the
				// map.
				if (setAppData != 0 && setCfgTool != 0) {
					tceOIDs.put(oids[0], new Integer(3));
				} else if (setAppData != 0) {
					tceOIDs.put(oids[0], new Integer(1));
				} else if (setCfgTool != 0) {
					tceOIDs.put(oids[0], new Integer(2));
				}

				// The admin password is set to "nil", and resetAdminTce makes taskErrors clear the
				// cached password.
				temp = thisKeyedArray.get("resetadminpassword");
				if (temp != null && ((String) temp).equalsIgnoreCase("true")) {
					tceOIDs.put(oids[1], "nil");
					resetAdminTce = true;
				}

				temp = thisKeyedArray.get("resetsnmpcommunitynames");
				// These four values must match what taskErrors writes into the resource once the
				// child succeeds.
				if (temp != null && ((String) temp).equalsIgnoreCase("true")) {
					tceOIDs.put(oids[2], "public");
					tceOIDs.put(oids[3], "public");
					tceOIDs.put(oids[4], "IBMNCD");
					tceOIDs.put(oids[5], "nil");
					resetCommTce = true;
				}

				temp = thisKeyedArray.get("resetsoftwareupdate");
				if (temp != null && ((String) temp).equalsIgnoreCase("true")) {
					// A software update reset writes 0 to the force-flash OID and an empty string
					// to the update URL OID.
					tceOIDs.put(oids[6], new Integer(0));
					tceOIDs.put(oids[7], "");
				}
			}
			// reboot is read after either branch, so it also applies with resetall; it is passed
			// on only when its trimmed, lowercased value is "true".
			temp = thisKeyedArray.get("reboot");
			if (temp != null && ((String) temp).toLowerCase().trim().equals("true")) {
				requestData.put("reboot", "true");
			}
			requestData.put("oidaction", "set");
			requestData.put("oids", tceOIDs);
			// init puts tce request data into children only when the tce group is non-empty, so
			// this lookup finds an array.
			threadManager.appendData("com.ibm.tcm.tasks.manageoids.ManageOids", ((WorkstationResource[]) resourcesByType.get("tce")), requestData, this);
		}

		thisKeyedArray = (KeyedArray) childRequestData.get("tcl");
		if (thisKeyedArray != null) {

			requestData = new KeyedArray();
			tclOIDs = new KeyedArray();

			// TCL requests have no selective options: the setting OID is written as 5 and
			// resetCommTcl is raised, and only reboot is read from the request.
			tclOIDs.put(oids[0], new Integer(5));

			requestData.put("oids", tclOIDs);
			resetCommTcl = true;

			temp = thisKeyedArray.get("reboot");
			if (temp != null && ((String) temp).toLowerCase().trim().equals("true")) {
				requestData.put("reboot", "true");
			}
			requestData.put("oidaction", "set");
			threadManager.appendData("com.ibm.tcm.tasks.manageoids.ManageOids", ((WorkstationResource[]) resourcesByType.get("tcl")), requestData, this);
		}
		// The children start once, after every requested type has been queued.
		threadManager.startChildren();

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * Called once per resource as a child reports. It is synchronized so concurrent reports are
	 * serialized while they read the reset flags and pass errors to the base class. errors.get(0)
	 * is a status string, and "true" means the OID sets succeeded.
	 */
	public synchronized void taskErrors(Resource resource, Vector errors) {
		String methodName = "taskErrors";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] objs = {resource, errors};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}
		WorkstationResource myResource = (WorkstationResource) resource;

		// Reflect the reset values in the resource when the child task succeeded
		if (((String) errors.get(0)).equals("true")) { // Check for an OK status

			WorkstationResource workstation = myResource;

			// Express-booted workstations follow the tce flags and all others follow resetCommTcl.
			// The tcl branch also clears the password and sets all four names to public.
			if (workstation.isExpressBooted()) {
				if (resetAdminTce) {
					workstation.setUnitGlobalPassword("");
				}

				// The names finishTask writes; the "nil" written clears the alternate write name.
				if (resetCommTce) {
					workstation.setReadCommunityName("public");
					workstation.setReadAltCommunityName("public");
					workstation.setWriteCommunityName("IBMNCD");
					workstation.setWriteAltCommunityName("");
				}
			} else {
				if (resetCommTcl) {
					workstation.setUnitGlobalPassword("");
					workstation.setReadCommunityName("public");
					workstation.setReadAltCommunityName("public");
					workstation.setWriteCommunityName("public");
					workstation.setWriteAltCommunityName("public");
				}
			}
		}

		// Errors are forwarded to the base class whatever the status was.
		super.taskErrors(myResource, errors);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * Delegates to ResetSort. If any workstation was rejected, it asks taskProgress whether to go
	 * on, and a false answer makes it return null, which both init methods treat as a stop. With
	 * no rejects the sorted map is returned as is.
	 */
	protected KeyedArray sort(WorkstationResource[] incomingArray) {
		String methodName = "sort";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] objs = {incomingArray};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}

		// Sort resources by type
		KeyedArray resourcesByType = new ResetSort().sort(incomingArray);

		WorkstationResource[] reject = (WorkstationResource[]) resourcesByType.get("rejected");

		if (reject.length > 0) {
			if (!taskProgress.resourcesRejected(reject)) {
				resourcesByType = null;
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, resourcesByType);
		}
		return resourcesByType;
	}

	// ###########################################################
	// #
	// # This method validates the command line parms for the
	// # reset task.
	// #
	// # Input: requestData - parms from command line
	// #
	// ###########################################################
	protected boolean validateCLI(KeyedArray requestData) {
		String methodName = "validateCLI";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] objs = {requestData};
			TCMLogger.traceLogger.entry(256L, this, methodName, objs);
		}
		int size;
		String parm;
		String value;
		String type;
		int setAllFlag = 0;
		int resetParmFlag = 0;
		String[] resetParms = {
			"resetall",
			"resetapplicationdata",
			"resetconfigtool",
			"resetadminpassword",
			"resetsnmpcommunitynames",
			"resetsoftwareupdate"};
		// accept starts true and any error clears it. Checking continues after a failure, so each
		// problem found gets its own error.
		boolean accept = true;

		// check workstation type
		type = (String) requestData.get("type");
		if (type == null) {
			addError(new Object[] { "commandLine.MissingParm", "type"});
			accept = false;
		} else {
			type = type.toLowerCase().trim();

			if (type.equals("tce") || type.equals("tcl")) {
				// for TCE, resetall=true allows no other reset parms
				parm = (String) requestData.get("resetall");
				// resetall only exclusive-locks the other parms for tce; for tcl every parm other
				// than action, type and reboot is already an error.
				if (type.equals("tce") && parm != null && parm.equalsIgnoreCase("true")) {
					setAllFlag = 1;
				}

				size = requestData.size();

				for (int i = 0; i < size; i++) {
					parm = requestData.getKey(i);
					value = ((String) requestData.get(i)).trim();
					// action, type and reboot are skipped in this loop; reboot is checked below
					// once everything else has passed.
					if (parm.equals("action") || parm.equals("type") || parm.equals("reboot")) {
						continue;
					}

					// check tce fields
					if (type.equals("tce")) {
						if (parm.equals(resetParms[0])
							|| parm.equals(resetParms[1])
							|| parm.equals(resetParms[2])
							|| parm.equals(resetParms[3])
							|| parm.equals(resetParms[4])
							|| parm.equals(resetParms[5])) {
							// With resetall=true, any other reset parm is an error even when
							// false, so resetall=true resetadminpassword=false is rejected.
							if (setAllFlag != 0 && !parm.equals(resetParms[0])) { // reset all has already been set
								addError(new Object[] { "commandLine.InvalidParmForValue", parm, resetParms[0], "true"});
								accept = false;
								continue;
							}
							// resetParmFlag counts any valid boolean, false included, so
							// resetapplicationdata=false alone satisfies the later tce check.
							if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) { // boolean value is good
								resetParmFlag = 1;
							} else { // boolean value is bad
								addError(new Object[] { "commandLine.InvalidParmExp", parm, value, "true and false"});
								accept = false;
							}
						} else { // reset type parm is invalid - bad
							addError(new Object[] { "commandLine.UnknownParm", parm});
							accept = false;
						}
					}
					// check tcl fields
					else if (type.equals("tcl")) {
						// The only allowable parm for a TCL is reboot and we
						// allow that in the previous conditional
						addError(new Object[] { "commandLine.UnknownParm", parm});
						accept = false;
					}
				}
			} else { // type is not tce or tcl
				addError(new Object[] { "commandLine.InvalidParmExp", "type", type, "tce and tcl"});
				accept = false;
			}
		}

		// if type is bad don't print this message
		if (resetParmFlag == 0 && type != null && type.equals("tce")) {
			// A tce request with no valid reset parm fails, for example type=tce reboot=true with
			// nothing else.
			addError(new Object[] { "reset.MissingTCEParms", (String) requestData.get("action"), "type", type});
			accept = false;
		}

		// check reboot
		if (accept) {
			// A missing reboot adds a warning and is treated as false. A false reboot adds a
			// no-reboot warning but does not fail validation.
			parm = (String) requestData.get("reboot");
			if (parm == null) { // reboot parm missing
				addError(new Object[] { "commandline.MissingParmWarning", (String) requestData.get("action"), "reboot", "false"});
				parm = "false";
			}

			parm = parm.toLowerCase().trim();

			if (!parm.equals("true") && !parm.equals("false")) { // reboot parm bad
				addError(new Object[] { "commandLine.InvalidParmExp", "reboot", parm, "true and false"});
				accept = false;
			}

			if (parm.equals("false")) {
				addError("commandLine.NoRebootWarning");
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(accept));
		}

		return accept;
	}

} // End of class
