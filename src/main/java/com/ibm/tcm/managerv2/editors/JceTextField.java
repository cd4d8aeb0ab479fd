/*
 * Declares the text-field calls editors make: reading and setting text, sizing, enabling, focus
 * and action listeners.
 */
package com.ibm.tcm.managerv2.editors;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

interface JceTextField{

	/**
	 * The only method here with no JTextField counterpart, so a JTextField subclass inherits every
	 * other one and must add just this.
	 */
	public String retrieveText();
	public void setText(String s);
	public void setColumns(int i);
	public void setMaximumSize(Dimension d);
	public Dimension getPreferredSize();
	public void setEnabled(boolean b);
	public void addFocusListener(FocusListener l);
	public void removeFocusListener(FocusListener l);
	public void addActionListener(ActionListener a);
	public void requestFocus();

}
