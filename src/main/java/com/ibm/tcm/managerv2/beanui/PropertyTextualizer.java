package com.ibm.tcm.managerv2.beanui;

import com.ibm.tcm.managerv2.swing.KTextField;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyEditor;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * A PropertyTextualizer is a KTextField which lets you display and
 * edit the text representation of a property.  Effectively it composes
 * the KTextField object together with code to handle the property
 * editor interface.
 *
 */

class PropertyTextualizer extends KTextField implements PropertyComponent, FocusHandler {

	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

	private PropertyEditor editor;
	private TextValidator validator;
	private PropertySheetPanel propertySheetPanel;

	PropertyTextualizer(PropertyEditor editor) {
		// The editor must not be null, because its text seeds the field before anything else runs.
		super(editor.getAsText());

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "PropertyTextualizer");

		setColumns(20);
		this.editor = editor;

		// One validator commits the text both when the field loses focus and when the user presses
		// Enter.
		validator = new TextValidator(this);
		addFocusListener(validator);
		addActionListener(validator);

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "PropertyTextualizer");
	}

	/**
	 * Set the panel over which the PropertyTextualizer is
	 * displayed; if the user types in an invalid value
	 * for the property the panel may display a reverted
	 * value, or it may prompt for a new value
	 */

	public void setPropertySheetPanel(PropertySheetPanel propertySheetPanel) {
		this.propertySheetPanel = propertySheetPanel;
	}

	/**
	 * Called when the property has changed.  The GUI component must
	 * refresh its contents to reflect the current property value.
	 */

	public void updateEntry() {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "updateEntry");

		if (editor != null)
			setText(editor.getAsText());

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "updateEntry");
	}

	/**
	 * This class makes the text field respond to events from outside
	 * world, such as loss of focus
	 */

	static class TextValidator extends FocusAdapter implements ActionListener {

		private final PropertyTextualizer textualizer;

		TextValidator(PropertyTextualizer textualizer) {
			this.textualizer = textualizer;
		}

		public void focusLost(FocusEvent e) {
			setText();
		}

		public void actionPerformed(ActionEvent e) {
			setText();
		}

		public void setText() {
			if (TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.entry(256L, this, "setText");

			// Focus listening is paused during the commit. The warning dialog takes focus from the
			// field, and without the pause that would call focusLost and re-run setText on the
			// same rejected text. It is restored after the try block.
			textualizer.removeFocusListener(textualizer.validator);
			String newText = textualizer.getText();

			try {
				textualizer.editor.setAsText(newText);
			} catch (IllegalArgumentException e) {
				if (textualizer.propertySheetPanel != null) {
					// Flag that we're about to reset the value
					textualizer.propertySheetPanel.setPropertyValueRejected(true);	
				}

				// On rejection the typed text is replaced by whatever text the editor now reports.
				String validText = textualizer.editor.getAsText();
				textualizer.setText(validText);

				// With no panel the dialog has a null parent, so JOptionPane centres it on a
				// default frame.
				Component parent = textualizer.propertySheetPanel != null
						? textualizer.propertySheetPanel.getBrowserFrame() : null;
				String message = BeanUIFrame.resourceBundle.getString("8000.10");
				MessageFormat formatter = new MessageFormat(message);
				// Pattern 8000.10 gets {0} as the rejected text and {1} as the restored text. For
				// example, typing "abc" over 10 gives {"abc", "10"}.
				Object[] arguments = {newText, validText};
				JOptionPane.showMessageDialog(parent, formatter.format(arguments), "", JOptionPane.WARNING_MESSAGE);
			}
			textualizer.addFocusListener(textualizer.validator);

			if (TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.exit(256L, this, "setText");
		}

	}

}
