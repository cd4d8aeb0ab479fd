/*
 * Task parent that only registers its task and GUI class names. It does no work itself: finishTask
 * is empty and init leaves nothing behind.
 */
package com.ibm.tcm.tasks.schedule;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskParentBase;

public class ScheduleParent extends TaskParentBase {

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Thin Client Manager Operations Utility\n5648-D85 (C) Copyright Example Corp. 2000, 2001.  All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private SchedJobDialog sjd;
	
	protected void finishTask(WorkstationResource[] resources, KeyedArray parameters) {
	}

	public ScheduleParent() {

		final String methodName = "ScheduleParent constructor";

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		// Both are inherited fields, assigned here rather than declared in this class.
		name = "com.ibm.tcm.tasks.schedule.ScheduleParent";	
		taskGUIName = "com.ibm.tcm.tasks.schedule.ScheduleGUI";

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}
	
	public void init(Resource[] resources) {
		final String methodName = "init";
	
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		
		// A SchedJobDialog is constructed and the reference is dropped at once, so sjd is null
		// whenever init returns.
		sjd = new SchedJobDialog();
		sjd = null;
		
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}
}
