package com.ibm.tcm.tasks;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;

/**
 * Parent of the command-line tasks on users, groups, filters, profiles and scheduled jobs. These
 * tasks name their resources in the command options rather than receiving workstations, so init
 * validates the options and hands them to finishTask.
 */
public abstract class UserTaskParentBase extends TaskParentBase {

	public UserTaskParentBase() {
		super();
	}

	/**
	 * Validates the command options, runs the task and reports completion. A failed validation
	 * marks the parent failed and still reports completion.
	 */
	public void init(Resource[] resourceArray, KeyedArray cmdArray) {
		final String methodName = "init";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] p = { resourceArray, cmdArray };
			TCMLogger.traceLogger.entry(256L, this, methodName, p);
		}
		if (!validateCLI(cmdArray)) {
			parentFailed();
			taskProgress.taskComplete(taskParentErrors);
			if (TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.exit(256L, this, methodName);
			return;
		}
		taskProgress.init(resourceArray == null ? 0 : resourceArray.length);
		finishTask(cmdArray, cmdArray);
		taskProgress.taskComplete(taskParentErrors);
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName);
	}

	/**
	 * Does the work of the task; both arguments hold the validated command options.
	 */
	protected void finishTask(KeyedArray globals, KeyedArray parms) {
	}

	/**
	 * Logs one summary line, e.g. "3 of 4 USER CHANGED".
	 */
	protected void showTotals(int total, int done, String type, String verb) {
		taskProgress.log(done + " of " + total + " " + type + " " + verb);
	}
}
