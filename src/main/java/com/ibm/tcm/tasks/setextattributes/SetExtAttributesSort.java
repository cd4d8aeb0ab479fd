/*
 * Decides which workstations the set-extended-attributes task applies to, using a single sort
 * named linux whose test checks release and service update level.
 */
package com.ibm.tcm.tasks.setextattributes;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.SortBase;

/**
 * Controls for which workstations this task is offered:
 * Linux at release 5 with a service update level above 2,
 * or release 6.
 */
public class SetExtAttributesSort extends SortBase implements WorkstationConstants {

	public SetExtAttributesSort() {
		/* sort names
		0 - Linux
		*/
		sortNames = new String[1];
		sortNames[0] = "linux";
	}

	protected boolean test0(WorkstationResource resource) {
		String methodName = "test0";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, methodName, resource);
		// Starts false, so any workstation that fails the check below returns false.
		boolean sort = false;

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.trace(16L, this, methodName, new String("IP = "+resource.getInetAddress()+", Release = "+resource.getRelease()+", Service Update = "+resource.getServiceUpdateLevel()));

		// Because && binds tighter than ||, release 5 needs a service update level of 3 or more
		// (level 2 fails), release 6 passes at any level, and every other release fails.
		if (resource.getRelease() == 5 && resource.getServiceUpdateLevel() > 2 || resource.getRelease() == 6 )
			sort = true;

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(sort));
		return (sort);
	}
}
