package com.ibm.tcm.managerv2.beanui;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditor;

import javax.swing.JComboBox;

/**
 * The PropertyValueChooser is a JComboBox which lets you select between
 * the available values of a property.  Effectively it composes the JComboBox
 * class together with methods that manage the PropertyEditor interface
 *
 */

class PropertyValueChooser extends JComboBox implements ItemListener, PropertyComponent {

	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

	PropertyEditor editor;

	PropertyValueChooser(PropertyEditor editor) {
		super();
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "PropertyValueChooser");

		this.editor = editor;
		// The editor must supply tags. getTags returning null would fail here.
		String[] items = this.editor.getTags();
		for (int i = 0; i < items.length; i++)
			this.addItem(items[i]);
		// An empty tag list makes this throw IllegalArgumentException. The first tag is selected
		// first because setSelectedItem ignores a value not in the list, so it stays shown if
		// getAsText matches no tag.
		setSelectedIndex(0);
		setSelectedItem(this.editor.getAsText());

		// The listener is added last so that filling and selecting the list does not push values
		// into the editor.
		addItemListener(this);

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "PropertyValueChooser");
	}

	/**
	 * This method is invoked by the framework when the user chooses
	 * or unchooses an item
	 */

	public void itemStateChanged(ItemEvent e) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "itemStateChanged");

		// Both the deselect and select events of one change reach here, so setAsText may run twice
		// with the same current selection.
		editor.setAsText((String) getSelectedItem());

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "itemStateChanged");
	}

	/**
	 * Called when the property has changed.  The GUI component must
	 * refresh its contents to reflect the current property value.
	 */

	public void updateEntry() {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "updateEntry");

		setSelectedItem(editor.getAsText());

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "updateEntry");
	}

}
