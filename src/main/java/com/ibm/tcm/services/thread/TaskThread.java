/*
 * Runs one task for one workstation on a thread in the caller's thread group. It loads the class
 * named taskName by reflection, instantiates it and calls init with the workstation, data and
 * parent. On failure it reports to parent.taskErrors with a Vector holding "false" and then a
 * message. ThreadManager.threadReturned is called after success and after either caught failure,
 * so the manager's count of returned threads can be matched against the threads it started.
 */
package com.ibm.tcm.services.thread;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskChild;
import com.ibm.tcm.tasks.TaskParent;

import java.util.Vector;

public class TaskThread implements Runnable {
	private static final String copyright = 
		"\n" + 
		"\n" +
		"5648-D85 (C) Copyright Example Corp. 2000, 2001.\n" +
		"\n" + 
		"";

	private WorkstationResource workstation;
	private String taskName;
	private KeyedArray data;
	private TaskParent parent;

	public TaskThread(ThreadGroup tg, String taskName, WorkstationResource workstation, KeyedArray data, TaskParent parent) {
		super();
		
		final String methodName = "TaskThread constructor";
		if (TCMLogger.traceLogger.isLogging) { Object[] params = {tg, taskName, workstation, data, parent}; TCMLogger.traceLogger.entry(256L, this, methodName, params); }
		
		this.taskName = taskName;
		this.workstation = workstation;
		this.data = data;
		this.parent = parent;
		
		// The thread joins tg, so ThreadManager's activeCount on that group includes it while it
		// runs.
		new Thread(tg, this).start();
		
		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }
	}

	public void run() {
		final String methodName = "run";
		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName); }
		
		try {
			// The class needs a public no-argument constructor and must implement TaskChild;
			// otherwise the resulting exception reaches the generic catch below.
			TaskChild task = (TaskChild)Class.forName(taskName).newInstance();
			task.init(workstation, data, parent);
		} catch (ClassNotFoundException e) {
			Vector v = new Vector();
			v.add("false");
			v.add("Class not found: " + taskName + ", error message: " + e);
			parent.taskErrors(workstation, v);
			// Only the class-not-found path logs the TCM2051E message; other failures print a
			// stack trace instead.
			TCMLogger.log(4L, this, methodName, "TCM2051E", taskName, e);
		} catch (Exception e) {
			e.printStackTrace();
			Vector v = new Vector();
			v.add("false");
			v.add("Error running " + taskName + ": " + e);
			parent.taskErrors(workstation, v);
		}
		
		ThreadManager.threadReturned();
		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }
	}
}
