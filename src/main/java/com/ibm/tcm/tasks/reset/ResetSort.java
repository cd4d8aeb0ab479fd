/*
 * Sets up the base sort with two groups, "tce" and "tcl", and gives each group a test on the
 * resource's release number: release 2 for the first group, release 5 or 6 for the second.
 */
package com.ibm.tcm.tasks.reset;

import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.SortBase;

public class ResetSort extends SortBase {
	private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	public ResetSort() {
		sortNames = new String[2];
		sortNames[0] = "tce";
		sortNames[1] = "tcl";
	}

	// Return true if release is 2
	protected boolean test0(WorkstationResource resource) {
		if (resource.getRelease()==2) {
			return true;
		}
		return false;
	}

	// Return true if release is 5 or 6
	protected boolean test1(WorkstationResource resource) {
		if (resource.getRelease()==5) { 
			return true;
		} else if (resource.getRelease()==6) { 
			return true;
		}
		return false;
	}

}  // End of class
