package com.ibm.tcm.tasks.setextattributes;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskGUIManager;
import com.ibm.tcm.tasks.TaskParentBase;

/**
 * Sets extended attributes on workstations by handing an OID "set" request to ManageOids threads.
 * Only workstations sorted under "linux" are processed.
 */
public class SetExtAttributesParent extends TaskParentBase implements SetExtAttributesConstants {
	
	private OidService oidService;
	private static final String copyright = SetExtAttributesConstants.copyright;

	public SetExtAttributesParent() {
		
		final String methodName = "SetExtAttributesParent constructor";

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		name = "com.ibm.tcm.tasks.setextattributes.SetExtAttributesParent";	
		taskGUIName = "com.ibm.tcm.tasks.setextattributes.SetExtAttributesGUI";

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}
	
	/** Invoked by the user interface, this method checks the list of 
	  *  workstation resources provided for compatibility with this 
	  *  task, shows the task GUI, then executes the finishTask method
	  *  to complete the task.
	  * 
	  * @param resources list of WorkstationResources to be modified
	  */
	public void init(Resource[] resources) {
	
	    final String methodName = "init";
	
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		// translate the Resources into WorkstationResources
		WorkstationResource[] newResources = new WorkstationResource[resources.length];
		// This copy throws ArrayStoreException if any element is not a WorkstationResource.
		System.arraycopy(resources, 0, newResources, 0, resources.length);
	
	    int numWorkstations = 0;
	    KeyedArray paramsLinux = null;
	    KeyedArray dataLinux = null;
	    // null means rejected resources were refused, and then nothing is done.
	    KeyedArray sortedResources = sort(newResources);
	
		
		if (sortedResources != null) {
	
		    TaskGUIManager taskGUIManager = this.taskManager.getTaskGUIManager();
	
		    WorkstationResource[] workstationsLinux = (WorkstationResource[])sortedResources.get("linux");
	
		    if (workstationsLinux!= null && workstationsLinux.length > 0) {
		    	numWorkstations = numWorkstations + workstationsLinux.length;
		    	// The GUI is shown only when there is at least one Linux workstation.
		    	dataLinux = taskGUIManager.startTaskGUI("com.ibm.tcm.tasks.setextattributes.SetExtAttributesGUI", paramsLinux);
			}
	
			if (TCMLogger.traceLogger.isLogging) {
			    if (dataLinux == null) {
					TCMLogger.traceLogger.trace(16L, this, methodName, "dataLinux: NULL");
			    } else {
	          		TCMLogger.traceLogger.trace(16L, this, methodName, "dataLinux: ", dataLinux);
				}
			}
	
		    // A null result from the GUI skips the task entirely, and progress is never
		    // initialized. Otherwise progress is sized before threads start, and completion is
		    // reported after finishTask.
		    if (dataLinux != null) {
	          	taskProgress.init(numWorkstations);
	          	finishTask(workstationsLinux, dataLinux);
		    	taskProgress.taskComplete(taskParentErrors);
		    }
		    
		}
	
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}
	
	/** Checks the list of workstation resources provided for
	  * compatibility with this task, then executes the finishTask()
	  * method to complete the task. The parameters for this override 
	  * are specified from the CLI.
	  * 
	  * @param resources list of WorkstationResources to be modified
	  * @param parameters list of task variables necessary to
	  *                   modify specified resources
	  */
	public void init(Resource[] resources, KeyedArray parameters) {
	
	    final String methodName = "init";
	
		if (TCMLogger.traceLogger.isLogging) {
			Object traceParms[] = { resources, parameters };
			TCMLogger.traceLogger.entry(256L,
							   			this,
							   			methodName,
							   			traceParms);
		}
	
		WorkstationResource[] newResources = new WorkstationResource[resources.length];
		System.arraycopy(resources, 0, newResources, 0, resources.length);
	
	    int numWorkstations = 0;
	    KeyedArray dataLinux = null;
	
	    // A bad CLI keyword ends the task at once, with slot 0 of the errors set to "false".
	    if (!validateCLI(parameters)) {
        	// user entered a wrong parameter
			taskParentErrors.set(0, "false");
	    	taskProgress.taskComplete(taskParentErrors);	
        } else {
			KeyedArray preSortedResources = sort(newResources);
			if (preSortedResources != null) {
	
			    WorkstationResource[] workstationsLinux = (WorkstationResource[])preSortedResources.get("linux");
	
			    // When there are no Linux workstations, this is reported as the "noWorkstations"
			    // error instead of silently doing nothing.
			    if (workstationsLinux != null && workstationsLinux.length != 0){
			    	numWorkstations = workstationsLinux.length;
	
					taskProgress.init(numWorkstations);
			    	finishTask(workstationsLinux, parameters);
		    		taskProgress.taskComplete(taskParentErrors);
			    }
			    else {		    
		    		taskParentErrors.add("noWorkstations");
		    		taskParentErrors.set(0, "false");
		    		taskProgress.taskComplete(taskParentErrors);
			    }
            }
			    
		}
	
	    if (TCMLogger.traceLogger.isLogging) {
	    	TCMLogger.traceLogger.exit(256L, this, methodName);
	  	}
	}
	
	protected void finishTask(WorkstationResource[] resources, KeyedArray parameters) {
	
	    final String methodName = "finishTask";
	
		if (TCMLogger.traceLogger.isLogging) {
			Object traceParms[] = { resources, parameters };
			TCMLogger.traceLogger.entry(256L, this, methodName, traceParms);
		}
	
		// null parameters start no threads.
		if (parameters != null) {
			// Get the OidService which processes our OIDs
			oidService = taskManager.getOidService();
			
			// .. first fill up the KeyedArray with all the task variables
			String[] oids = oidService.processOids(taskOids);
			KeyedArray oidArray = new KeyedArray();
			Object objValue = null;
			String strOid = null;
			String strValue = null;
			
			for (int i=0; i < taskVar.length; i++) {
				objValue = parameters.get(taskVar[i]);
				if (objValue == null) {
					String[] paramKeys = parameters.keys();
					for (int k = 0; k < paramKeys.length; k++) {
						if (paramKeys[k].toLowerCase().trim().equals(taskVar[i])) {
							objValue = parameters.get(paramKeys[k]);
							break;
						}
					}
				}
				// Only supplied variables go into the request. A value that is not a String throws
				// ClassCastException at the cast.
				if (objValue != null) {
					strValue = (String)objValue; 
					strOid = oids[i];
									
					oidArray.put(strOid, strValue);
				}
			}
			
			if (TCMLogger.traceLogger.isLogging) {
			    TCMLogger.traceLogger.trace(16L,
					    					this,
					    					methodName,
					    					"oidArray:",
					    					oidArray.toString());
			}	
		
			// The request tells ManageOids to set the collected OIDs and then refresh.
			KeyedArray params = new KeyedArray();
			params.put("postrefresh", "true");
			params.put("oids", oidArray);
			params.put("oidaction", "set");
			
			threadManager.createThreads("com.ibm.tcm.tasks.manageoids.ManageOids", resources, params, this);
		}
		
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/** Separates the provided WorkstationResource[] into OS
	  *  compatible arrays.
	  *  The KeyedArray returned will contain an array of compatible
	  *  WorkstationResources for each operating system and a rejected
	  *  WorkstationResource[]; it is null if the rejected resources
	  *  are not accepted.
	  *
	  * @param newWorkstations list of WorkstationResources to be modified
	  * 
	  * @return a KeyedArray containing the sorted list of newWorkstations
  	  */
	protected KeyedArray sort(WorkstationResource[] newWorkstations) {

		final String methodName = "sort";

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName, newWorkstations);
		}

		SetExtAttributesSort sorter = new SetExtAttributesSort();
		KeyedArray sortedResources = sorter.sort(newWorkstations);

		// The sorter must always return a non-null "rejected" array, even when it is empty.
		WorkstationResource[] rejected = (WorkstationResource[]) sortedResources.get("rejected");

		// resourcesRejected is asked only when something was rejected. A false answer discards the
		// whole sort, including accepted workstations.
		if (rejected.length > 0 && !taskProgress.resourcesRejected(rejected)) {
			sortedResources = null;
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, sortedResources);
		}

		return sortedResources;
	}

	protected boolean validateCLI(KeyedArray paramsFromCLI) {

		final String methodName = "validateCLI";

		if (TCMLogger.traceLogger.isLogging) {
			Object traceParms[] = { paramsFromCLI };
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName,
				traceParms
			);
		}

		boolean rc = true;
		boolean match = false;
		Object key = null;

		String[] keys = paramsFromCLI.keys();
		String strKey = null;

		for (int i = 0; i < keys.length; i++) {
			match = false;
		
			key = (Object)keys[i];
			// Keys are lowercased and trimmed first, so " Alias" matches "alias".
			strKey = ((String)key).toLowerCase().trim();
			
			for (int j=0; j < taskVar.length; j++) {
				if (strKey.equals(taskVar[j])) {
					match = true;
					break; // valid keyword
				}
			}
			
			// "action" is accepted as well as the attribute names.
			if (strKey.equals("action")) {
				match = true; // valid keyword
			}
			
			if (!match) {
				// Each error entry holds a message key plus the offending keyword.
				Object[] jobInfo = { "setExtAttributes.unknownParameter", strKey };
				taskParentErrors.add(jobInfo);
				rc = false;
				taskParentErrors.set(0, "false");
				
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.trace(16L, this, methodName, "Invalid parameter: ", strKey);
				}
				// Checking stops at the first unknown key, so only one unknown parameter is ever
				// reported.
				break;
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				methodName,
				new Boolean(rc)
			);
		}

		return rc;
	}
}
