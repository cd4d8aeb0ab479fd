/*
 * A Context that never reports itself as set up, ignores the entries given to setUp and returns
 * null for its display entries.
 */
package com.ibm.tcm.managerv2.jarutils;

import java.util.Enumeration;

public class UnknownContext extends Context{
	private static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
	
	UnknownContext(){
		super(null);
	}
	
	boolean isSetup(){
		return false;
	}

	void setUp(Enumeration entries){
		
	}
	
	public JarEntry[] getDisplayEntries(){
		return null;
	}
	
	public String toString(){
		return "UnknownContext";
	}
}
