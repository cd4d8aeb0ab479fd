package com.ibm.tcm.tasks;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * Data model that contains a shared list of IP addresses.
 * <p>
 * Basically it's a DefaultComboBoxModel that defaults to <code>SingletonVector.getHandle()</code>.
 */

public class IPComboBoxModel extends DefaultComboBoxModel
{
	private String copyright = "\n\n5648-D85 (C) Copyright Acme Vendor 2000, 2001.\n\n";
	public IPComboBoxModel()
	{
		// DefaultComboBoxModel keeps the vector it is given, so all instances share one address
		// list.
		super(SingletonVector.getHandle());
	}

	// Hide the superclass constructors that take their own item lists
	private IPComboBoxModel(Object[] items)
	{
	}

	private IPComboBoxModel(Vector items)
	{
	}
	
	/**
	 * Prints the shared list that every instance uses.
	 */
	public String toString()
	{
		return SingletonVector.getHandle().toString();
	}
}
