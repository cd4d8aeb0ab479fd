/*
 * An abstract String property editor backed by a JceTextField. setValue records the value as the
 * baseline and copies it into the field when one is present. getValue returns the field's
 * retrieveText result, or the baseline while there is no field.
 */
package com.ibm.tcm.managerv2.editors;

import com.ibm.tcm.ras.TCMLogger;

import java.beans.PropertyEditorSupport;

public abstract class TextFieldEditor extends PropertyEditorSupport {

  private static final String copyright =
      "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

	/**
	 * Not assigned in this class; until it is set, getValue returns the baseline text.
	 */
	JceTextField textField;
	/**
	 * Set only by setValue; serves as the value reported before a field exists.
	 */
	String originalText;

	public TextFieldEditor() {
	}

	public void setValue(Object value) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                                    this,
                                                    "setValue");
    }
		this.originalText = (String) value;
		if (textField != null) {
			textField.setText((String) value);
		}
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L,
                                                   this,
                                                   "setValue");
    }
  }

	public Object getValue() {
		// Once a field is set, the baseline is no longer returned even if the field text was never
		// changed.
		return textField != null ? textField.retrieveText() : originalText;
	}
	
	public boolean supportsCustomEditor() {
    return true;
	}
	
}
