/*
 * A check box that mirrors a boolean property through a PropertyEditor: the constructor and
 * updateEntry read the editor's text, and each toggle writes "true" or "false" back with
 * setAsText. Only text equal to "true", ignoring case, checks the box, so "TRUE" checks it while
 * "yes" or null leaves it unchecked.
 */
package com.ibm.tcm.managerv2.beanui;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditor;

import javax.swing.JCheckBox;

/**
 * Boolean value chooser
 */
class BooleanValueChooser extends JCheckBox implements ItemListener,
		PropertyComponent {

	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
	private PropertyEditor editor;

	BooleanValueChooser(PropertyEditor e) {
	    if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, "BooleanValueChooser");
		}
		this.editor = e;

		// The state is set before the listener is added, so this first sync does not write back to
		// the editor.
		setSelected((new Boolean(editor.getAsText())).booleanValue());
		addItemListener(this);

		TCMLogger.traceLogger.exit(256L, this, "BooleanValueChooser");
	}

	public void itemStateChanged(ItemEvent e) {
		TCMLogger.traceLogger.entry(256L, this, "itemStateChanged");

		editor.setAsText((new Boolean(isSelected())).toString());

		TCMLogger.traceLogger.exit(256L, this, "itemStateChanged");
	}

	public void updateEntry() {
		TCMLogger.traceLogger.entry(256L, this, "updateEntry");

		// If the state changes, itemStateChanged fires and writes the value back as normalized
		// "true" or "false" text.
		setSelected((new Boolean(editor.getAsText())).booleanValue());

		TCMLogger.traceLogger.exit(256L, this, "updateEntry");
	}
}
