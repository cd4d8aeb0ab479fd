package com.ibm.tcm.common;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class TCMFCFileFilter extends FileFilter
{
    private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";
	
	String[] ext;
	String description;
	
	private TCMFCFileFilter ()
	{}

	public TCMFCFileFilter ( String a_ext )
	{
		this ( new String [] { a_ext }, null);
	}
	
	/**
	 * Creates a file filter that accepts directories and files whose names
	 * end with one of the given extensions (case-insensitive). Eg: .TCM, .xmi
	 * @param a_ext the extensions to allow
	 * @param a_descr a short description note about the extensions
	 */
	public TCMFCFileFilter ( String [] a_ext, String a_descr)
	{
		// When no description is given, "TCMFiles" is shown.
		if (a_descr == null)
			description = "TCMFiles";
		else
			description = a_descr;
		
		// Extensions are lowercased once here so that accept() only has to lowercase the file
		// name. A null array or a null element throws NullPointerException.
		ext = new String [a_ext.length];
		for(int i=0;i < a_ext.length; i++)
		{
			ext [i] = a_ext[i].toLowerCase();
		}
	}

	/**
	 * Have the filter determine if we should accept this file
	 * @param aFile the file in question
	 * @see FileFilter
	 */
	public boolean accept (File aFile)
	{
		if (aFile == null)
			return false;
		
		if (aFile.isDirectory () )
			return true; //Allow navigation through directories
		
		String fName = aFile.getName().toLowerCase();
		for(int i=0; i < ext.length; i++)
		{
			// This is a plain suffix test, so an extension given without its dot also matches the
			// end of a longer name.
			if ( fName.endsWith( ext[i]) ) //check if current files querried extension matches what we are interested in
				return true;
		}
		
		return false;
	}
	
	/**
	 * Return the description set when filter was instantiated
	 * @see FileFilter
	 */
	public String getDescription ()
	{
		return description;
	}

}
