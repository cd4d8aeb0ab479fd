package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.ras.TCMLogger;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This class is used to filter the files based on
 * a single extension; directories are always accepted.
 */

public class SimpleFileFilter extends FileFilter {
    
    private static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
    
    /**
     * allowedExtension used in determining what extensions to filter on
     */
    private String allowedExtension;
    
    /**
     * extensionDescription used in constructor for the descriptor to display
     */
    private String extensionDescription;
    
    /**
     * Constructor for the fileFilter
     * 
     * @param allowedExt String representing the file extension without the '.'
     *
     *@param description text description of the extension
     *
     */
    
    public SimpleFileFilter(String allowedExt, String description) {
		String currentMethod = "SimpleFileFilter";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] arguments = new Object[2];
			arguments[0] = allowedExt;
			arguments[1] = description;
			TCMLogger.traceLogger.entry(256L, this, currentMethod, arguments);
		}
        allowedExtension=allowedExt;
        extensionDescription = description;
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod);
		}
    }
    
    /**
     * Test if this is an acceptable file, used by the file chooser
     *
     *@param file file to determine acceptability
     *
     *@return boolean if file is accepted or not
     *
     */
    
    public boolean accept(File file) {
		String currentMethod = "accept";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] arguments = new Object[1];
			arguments[0] = file;
			TCMLogger.traceLogger.entry(256L, this, currentMethod, arguments);
		}    	
    	boolean accepted=false;
    	String extension = null;
        // A null file is rejected.
        if (file != null) {
	        // Directories are accepted whatever their name, so the chooser can still navigate into
	        // them.
	        if (file.isDirectory()) {
        	    accepted = true;
            } else {
				String filename = file.getName();
				int i = filename.lastIndexOf('.');

				// The dot must be neither the first nor the last character. "notes.TXT" gives
				// "txt", while ".profile" and "notes." give no extension and are rejected.
				if (i > 0 && i < filename.length() - 1) {
			    	// The extension is lowercased before comparing, so matches ignore case only
			    	// when allowedExtension is itself lowercase.
			    	extension = filename.substring(i + 1).toLowerCase();
				};
        	    if (extension != null && extension.equals(allowedExtension) ) {
				    accepted = true;
				} 
			}    
        }
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod, Boolean.valueOf(accepted));
		}
        return accepted;
    }
    
    /**
     * get a text description of the filter
     *
     *@return String containing the text description of the filter
     *
     */
    
    public String getDescription() {
        return extensionDescription;
    }

}
