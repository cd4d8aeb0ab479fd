package com.ibm.tcm.tasks.wakeonlan;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskParentBase;

/**
 * Parent task that starts one WakeOnLanChild per workstation and reports overall completion.
 */
public class WakeOnLanParent extends TaskParentBase {

public WakeOnLanParent() {
	super();
	String methodName = "WakeOnLanParent constructor";
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.entry(256L, this, methodName);
	}
	name="com.ibm.tcm.tasks.wakeonlan.WakeOnLanParent";
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.exit(256L, this, methodName);
	}
}

/**
 * @param res the workstations to wake
 */
public void init (Resource[] res) {
	String methodName = "init";
	if (TCMLogger.traceLogger.isLogging) {
		Object[] parms = new Object[] {res};
		TCMLogger.traceLogger.entry(256L, this, methodName, parms);
	}

	// The copy throws ArrayStoreException if any element is not a WorkstationResource. A null res
	// throws NullPointerException.
	WorkstationResource[] resources = new WorkstationResource[res.length];
	System.arraycopy(res,0,resources,0,res.length);

	// Progress is sized to one unit per workstation. An empty array gives zero.
	taskProgress.init(resources.length);
 
	/*  This block will start its child threads right away */
	
	finishTask(resources, null);
	taskProgress.taskComplete(taskParentErrors); 
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.exit(256L, this, methodName);
	}
}

/**
 * @param machines the workstations to start child threads for
 */
protected void finishTask (WorkstationResource[] machines, KeyedArray parms) {
	String methodName = "finishTask";
	if (TCMLogger.traceLogger.isLogging) {
		Object[] msg = new Object[] {machines, parms};
		TCMLogger.traceLogger.entry(256L, this, methodName, msg);
	}
	//create thread
	KeyedArray data = new KeyedArray();
	// Every child gets the same empty KeyedArray, and parms is not passed on. childName must be
	// the fully qualified WakeOnLanChild class name.
	threadManager.createThreads (childName, machines, data, this);
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.exit(256L, this, methodName);
	}
}

/**
 * 
 * @param parms the command line parameters; only "action" is accepted.
 * @return boolean contains true if the command line is valid; otherwise, false.
 */
protected boolean validateCLI (KeyedArray parms) {
	String methodName = "validateCLI";
	if (TCMLogger.traceLogger.isLogging) {
		Object[] msg = new Object[] {parms};
		TCMLogger.traceLogger.entry(256L, this, methodName, msg);
	}
	boolean ret = true;
	// A null parms throws NullPointerException here.
	int len = parms.size();
	// Make sure no unknown parms have been added
	for (int loop = 0; loop < len; loop++) {
		// Each value is cast to String, so a non-String value throws ClassCastException.
		String key = parms.getKey(loop);
		((String) parms.get(loop)).trim();

		// Every unknown key adds its own error, and the loop keeps going so all of them are
		// reported. The value of "action" is not checked.
		if (!key.equals("action")) {
			addError(new Object[] {"commandLine.UnknownParm", key});
			ret = false;
		} 
	}	
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(ret));
	}
	return ret;
}

//------------------------------------------------------------------------*
// Globals
//------------------------------------------------------------------------*
	private String childName = "com.ibm.tcm.tasks.wakeonlan.WakeOnLanChild";
}
