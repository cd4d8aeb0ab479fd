package com.ibm.tcm.tasks;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.thread.ThreadManager;

import java.util.Vector;

/**
 * This is the top level class for all task parents. This class is subclassed for
 * each specific type of task parent.
 */
public abstract class TaskParentBase implements TaskParent {

	/* The errorsRequired variable describes whether or not the task
	 * requests an error array for all workstations that were in error.
	 */
	public boolean errorsRequired = false;

	/* variable that describes whether or not the task
	/* requires a set of return values from each task */
	protected boolean dataRequired = false;

	protected String name = "com.ibm.tcm.tasks.TaskParentBase";
	protected String taskGUIName;
	protected TaskManager taskManager;
	protected ThreadManager threadManager;
	/**
	 * Element 0 is the overall flag "true" or "false", and error entries follow from index 1. The
	 * constructor adds the flag and parentFailed overwrites it.
	 */
	protected Vector taskParentErrors = new Vector();
	protected TaskProgress taskProgress;
	/**
	 * Keyed on workstation address and filled by retValues.
	 */
	protected KeyedArray allReturnData = new KeyedArray();
	protected boolean workstationSuccess = false; // true if workstation succeeded
	protected ResAPI resAPI;
	/** Constructor */
	public TaskParentBase() {
		String method = "TaskParentBase constructor";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L,
				this,
				method);
		}
		// A TaskManager must exist and its task progress must be set before a parent is built. The
		// progress is copied once here, so a later setTaskProgress does not reach this parent.
		taskManager = TaskManager.getTaskManager();
		this.resAPI = taskManager.getResAPI();
		threadManager = taskManager.getThreadManager();
		taskProgress = taskManager.getTaskProgress();
		// Puts the overall success flag at index 0, where parentFailed and taskComplete expect it.
		taskParentErrors.add("true");
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				method);
		}
	}

	/** 
	 * The init method of this class is called by the task manager when the task
	 * should begin. All common task actions are contained in this method.
	 @param resourceArray an array of resources of a specific type
	 */
	public void init(Resource[] resourceArray) {
		String method = "init";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] p = { resourceArray };
			TCMLogger.traceLogger.entry(
				256L,
				this,
				method,
				p);
		}
		// Every element must be a WorkstationResource; any other type makes arraycopy throw
		// ArrayStoreException.
		WorkstationResource[] currentTaskResources =
			new WorkstationResource[resourceArray.length];
		// copy resources, sort array into lists
		System.arraycopy(
			resourceArray,
			0,
			currentTaskResources,
			0,
			resourceArray.length);
		// The base sort returns null, so all resources run. A subclass sort puts the runnable list
		// at index 0 and the rejected ones under "rejected".
		KeyedArray lists = sort(currentTaskResources);
		if (lists != null) {
			WorkstationResource[] rejectedArray =
				(WorkstationResource[]) lists.get("rejected");
			if (rejectedArray != null && rejectedArray.length > 0) {
				// If the user declines to go on after seeing the rejected resources, the task ends
				// without reporting completion.
				if (!taskProgress.resourcesRejected(rejectedArray))
					return;
			}
			// get array of workstations to run task on
			currentTaskResources =
				(WorkstationResource[]) lists.get(0);
		}
		// start task progress
		KeyedArray k = taskManager.getTaskGUIManager().startTaskGUI(taskGUIName, null); 
		if (k == null) { // if k is null the TaskGUI was not made, and the task should not run
			return;
		}
		// Counts only the resources left after rejection, e.g. 10 given and 2 rejected gives 8.
		taskProgress.init(currentTaskResources.length);
		finishTask(currentTaskResources, k);
		taskProgress.taskComplete(taskParentErrors);
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				method);
		}
	}

	/** calls finishTask with a KeyedArray for navDialog
	 * and CLI with a command. **/
	public void init(Resource[] resourceArray, KeyedArray cmdArray) {
		// Same flow for the command line, without the task window. Failed validation marks the
		// parent failed and still reports completion.
		String method = "init";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] p = { resourceArray, cmdArray };
			TCMLogger.traceLogger.entry(
				256L,
				this,
				method,
				p);
		}
		// perform some validation on CLI options
		if (!validateCLI(cmdArray)) {
			// report task complete
			parentFailed();
			taskProgress.taskComplete(taskParentErrors);
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.exit(
					256L,
					this,
					method);
			}
			return;
		}
		WorkstationResource[] currentTaskResources =
			new WorkstationResource[resourceArray.length];
		// copy resources, sort array into lists
		System.arraycopy(
			resourceArray,
			0,
			currentTaskResources,
			0,
			resourceArray.length);
		KeyedArray lists = sort(currentTaskResources);
		if (lists != null) {
			WorkstationResource[] rejectedArray =
				(WorkstationResource[]) lists.get("rejected");
			if (rejectedArray != null && rejectedArray.length > 0) {
				if (!taskProgress.resourcesRejected(rejectedArray))
					return;
			}
			// get array of workstations to run task on
			currentTaskResources =
				(WorkstationResource[]) lists.get(0);
		}
		// start task progress
		taskProgress.init(currentTaskResources.length);
		// The command options pass through unchanged, and the single-list finishTask keys them on
		// their action.
		finishTask(currentTaskResources, cmdArray);
		taskProgress.taskComplete(taskParentErrors);
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				method);
		}
	}
	/**
	 * finishTask(WorkstationResource[]...) wraps the resources into a single list and
	 * passes the data, keyed on its action, to finishTask(WorkstationResource[][]...)
	 * @param currentTaskResources an array of resources of a specific type
	 * @param parentData KeyedArray containing data for the new taskParent
	 */
	protected void finishTask(WorkstationResource[] currentTaskResources, KeyedArray parentData) {
		// Wraps the list as a one-element array, e.g. 5 resources give one list of 5.
		WorkstationResource[][] taskArray = {currentTaskResources};
		KeyedArray k = new KeyedArray();
		if (parentData != null)
			k.put((String)parentData.get("action"), parentData);
		finishTask(taskArray, k);
	}

	/**
	 * finishTask(WorkstationResource[][]...) is overridden by subclasses to run the task
	 * on each list of resources; it does nothing here
	 * @param currentTaskResourceArray an array of arrays of resources of a specific type
	 * @param parentData KeyedArray containing data for the new taskParent  
	 */
	protected void finishTask(WorkstationResource[][] currentTaskResourceArray, KeyedArray parentData) {
	}

	/**
	 * sort(WorkstationResource[]...) sorts a workstationResources array into lists 
	 * based on information contained therein
	 * @param resources an array of resources of a specific type
	 * @return KeyedArray containing lists of WorkstationResources,
	 * also contains a key "rejected" which references WorkstationResource array of resources rejected from the task
	 */
	protected KeyedArray sort(WorkstationResource[] resources) {
		// Null means nothing is rejected and the resources are not split into lists.
		return null;
	}

	/**
	 * this method receives the results returned from the task. The results are
	 * a vector whose element 0 is "true" if the task succeeded for the resource,
	 * the rest of the vector holds messages for the resource.
	 * The resource is renamed and reported to the task progress.
	 **/
	public synchronized void taskErrors(Resource r, Vector dataObject) {
		String method = "taskErrors";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] p = { r, dataObject };
			TCMLogger.traceLogger.entry(
				256L,
				this,
				method,
				p);
		}
		// Only WorkstationResource is accepted; other Resource types throw ClassCastException.
		WorkstationResource resource = (WorkstationResource) r;
		// if task failed, set workstationSuccess to false
		if (!Boolean.valueOf((String) dataObject.get(0)).booleanValue()) {
			workstationSuccess = false;
		}
		resAPI.renameResource(resource);
		if (!TaskManager.getPreRefresh()) {
			// report the resource unless a pre-task refresh is running
			taskProgress.resourceComplete(resource, dataObject);
		} 
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				method);
		}
	}

	/** 
	 * prints significant system errors to standard output
	 */
	public void systemError(String s) {
		System.out.println(s);
	}

	/**
	 * this method will save the return values returned from the task. 
	 * These values are placed into a keyedArray keyed on the
	 * address of the workstation.
	 **/
	public synchronized void retValues(Resource r, KeyedArray dataObject) {
		String method = "retValues";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] p = { r, dataObject };
			TCMLogger.traceLogger.entry(
				256L,
				this,
				method,
				p);
		}
		// Only WorkstationResource is accepted, since the key is its workstation address.
		WorkstationResource resource = (WorkstationResource) r;
		// add the data
		allReturnData.put(resource.getWorkstationAddress(), dataObject);
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				method);
		}
	}

	/**
	 * @return the name of this task parent
	 */
	public String getName() {
		return name;
	}

	/**
	 * this method will return the return values collected from
	 * the task. These values are placed into a keyedArray whose
	 * key is the address of the resource and value is the data
	 */
	public KeyedArray getData() {
		return allReturnData;
	}

	/** 
	 * @return value of dataRequired
	 */
	public boolean returnsData() {
		return this.dataRequired;
	}

	/**
	 * validates the command line options, accepts all here
	 */
	protected boolean validateCLI(KeyedArray CLIOptions) {
		return true;
	}


	/**
	 * used to add errors to the parent error list
	 */
	public void addError(String err) {
		taskParentErrors.add(err);
	}


	/**
	 * used to add errors to the parent error list
	 */
	public void addError(Object[] objEr) {
		taskParentErrors.add(objEr);
	}


	/** called when parent task failed to complete and is being aborted,
	 * sets the value of taskParentErrors.get(0) to false
	 */
	public void parentFailed() {
		// Relies on the flag that the constructor put at index 0.
		taskParentErrors.set(0, "false");
	}

}
