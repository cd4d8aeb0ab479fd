/*
 * Selects image files for directory listings: a path passes only if it is not a directory and its
 * name ends in ".2200" or ".2800".
 */
package com.ibm.tcm.tasks.firmwareupdate;

import java.io.File;
import java.io.FileFilter;

public class idfFileFilter implements FileFilter {

	public idfFileFilter() {
		super();
	}

	/**
	 * Accepts plain files ending in ".2200" or ".2800".
	 */
	public boolean accept(File pathname) {
        if(pathname.isDirectory())
        {
    		return false;
    	}
        else if (!pathname.getName().endsWith(".2200") && !pathname.getName().endsWith(".2800"))
        {
        	return false;
        }
		return true;
	}
	

}
