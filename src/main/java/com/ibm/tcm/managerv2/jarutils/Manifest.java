/*
 * A Hashtable, starting at capacity 19, that subclasses fill by parsing text one line at a time
 * through processLine.
 */
package com.ibm.tcm.managerv2.jarutils;

import java.util.Hashtable;

public abstract class Manifest extends Hashtable implements TextLineProcessor{
	private static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

	public Manifest(){
		super(19);
	}

	public abstract boolean processLine(String line);
}
