package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.MIBValidation;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskParentBase;
import com.ibm.tcm.tasks.TaskProgress;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * The parent class for the edit workstation settings task.
 */
public class EditSettingsTaskParent extends TaskParentBase {
	
	private final static String copyright = 
		"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

	/** This is the resource bundle for displaying messages */
	private static final String resourceBundleName = "com.ibm.tcm.tasks.editsettings.resources.display";

	/**
	 * Default public constructor: has no parameters, creates a new EditSettingsTaskParent.
	 */
	public EditSettingsTaskParent () {
		super ();

		String methodName = "EditSettingsTaskParent";
		if (TCMLogger.traceLogger.isLogging) {
    		TCMLogger.traceLogger.entry (256L, this, methodName);
		}

		// The task is identified by its fully qualified class name.
		name = "com.ibm.tcm.tasks.editsettings.EditSettingsTaskParent";
			
		if (TCMLogger.traceLogger.isLogging) {
    		TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * Initializes this task.
	 * @param resources An array of WorkstationResource objects.
	 */
	public void init (Resource [] resources) {
		String methodName = "Init";
		if (TCMLogger.traceLogger.isLogging) {
    		TCMLogger.traceLogger.entry (256L, this, methodName, resources);
		}

		//first, make the workstations an array of workstation resources
	    workstations = new WorkstationResource[resources.length];
	    // This throws ArrayStoreException if any element is not a WorkstationResource. A null
	    // array fails earlier, on resources.length.
	    System.arraycopy(resources, 0, workstations, 0, resources.length);

		// The returned service is discarded. Only this call's place ahead of
		// OidService.getMIBValidation is kept.
		taskManager.getOidService();
 		MIBValidation mibValidation = OidService.getMIBValidation();

		//create a new WorkstationSettings object
		owner = taskManager.getTaskGUIManager().getTaskParent();
		// This literal names the same bundle as resourceBundleName.
		wsModel = new WorkstationSettingsModel (mibValidation, "com.ibm.tcm.tasks.editsettings.resources.display");
		sfModel = new WorkstationSettingsSortFilterTableModel(wsModel);
		editSettingsDialog = new EditSettingsDialog (owner, sfModel, this);
		editSettingsDialog.show (workstations);
		
		//free the resorces used by the model
		wsModel.cleanUp();
		sfModel = null;
		wsModel = null;
		editSettingsDialog = null;

		if (TCMLogger.traceLogger.isLogging) {
    		TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * Stores the returned OID values of a workstation in the workstation
	 * settings model.
	 * @param resource The resource that the settings were retrieved from.
	 * @param response A KeyedArray filled with String keys and the values of the OIDs.
	 */
	public synchronized void retValues(Resource resource, KeyedArray response) {

		// Synchronized, so responses arriving on several threads update the model one at a time.
		String methodName = "retValues";
		if (TCMLogger.traceLogger.isLogging) {
    		Object [] params = new Object[] { resource, response };

    		TCMLogger.traceLogger.entry( 256L, this, methodName, params);
		}

		// This throws ClassCastException for any resource that is not a WorkstationResource.
		WorkstationResource ws = (WorkstationResource) resource; //for easier handling

		//get the keys for easier handling
		String[] keys = response.getKeys();
        if (TCMLogger.traceLogger.isLogging) {
   			TCMLogger.traceLogger.trace(16L, this, methodName,
					new String("datasize  = " + keys.length));
		}

	    //start a loop that will iterate for all of the keys returned
	    for (int i = 0; i < keys.length; i++) {

			//find the variable names whose OIDs match this key
			//if not found, just ignore it
			for (int j = 0; j < dotOids.length; j++) {
				// Keys with no matching OID are skipped. Every index whose OID matches gets the
				// value, so a duplicated OID sets each of its variables. storeArrays must have
				// supplied parallel arrays, with varNames at least as long as dotOids.
				if (keys[i].equals(dotOids[j])) {
					String variable = varNames[j];
					Object value = response.get(keys[i]);

				    if (TCMLogger.traceLogger.isLogging) {
			            TCMLogger.traceLogger.trace(16L, this, methodName,
						    new String("Variable = " + variable + ", value = " +
						    value.toString()));
					}

					//place the value in the workstation settings model
					sfModel.setVariableValue(variable, value);
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
    		TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * Stores the dotted decimal OIDs to get and the corresponding
	 * descriptions.
	 * @param dotOids The dotted decimal OIDs
	 * @param varNames The descriptions corresponding to those OIDs
	*/
	public void storeArrays(String[] dotOids, String[] varNames) {

		String methodName = "storeArray";
		if (TCMLogger.traceLogger.isLogging) {
			Object [] params = new Object[] { dotOids, varNames };
			
    		TCMLogger.traceLogger.entry( 256L, this, methodName, params);
		}

		// The caller's arrays are kept by reference, so later changes to them affect retValues.
		this.dotOids = dotOids;
		this.varNames = varNames;

		if (TCMLogger.traceLogger.isLogging) {
    		TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * @return The taskParentError vector
	 */
	public Vector getTaskParentErrors () {
		return taskParentErrors;
	}

	/**
	 * Stores the progress of this task
	 * @param progress prgress
	 */
	public void updateTaskProgress (TaskProgress progress) {
		this.taskProgress = progress;
	}

	private JFrame owner;
	private WorkstationResource [] workstations;
	private WorkstationSettingsModel wsModel;
	private WorkstationSettingsSortFilterTableModel sfModel;
	private String [] varNames;
	private String [] dotOids;
	private EditSettingsDialog editSettingsDialog;
}
