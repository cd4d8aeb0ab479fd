package com.ibm.tcm.managerv2.editors;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;

/**
* The class BoundTextFieldEditor is used extend the TextFieldEditor
* so that the text length can be set.
*/
public class BoundTextFieldEditor extends TextFieldEditor {
	private static final String copyright =
		"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
	/*internally viewed variables*/
	boolean lengthIsBound = false;
	/**
	 * This value is meaningful only once lengthIsBound is true. Until then no limit applies, and 0
	 * is not treated as "unbound".
	 */
	int length;
	String text;
	String originalText;

	/**
	* Sets the length of the text the TextField can contain.
	* @param Integer: the length to set the text
	*/
	public void setLength(Integer length) {
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,"setLength");
		//set the length
		this.length = length.intValue();
		// The flag, not the value of length, decides whether setValue and getCustomEditor apply a
		// limit.
		lengthIsBound = true;
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,"setLength");
	}

	/**
	* Gets the length of the text the TextField can contain.
	*/
	public Integer getLength() {
		//return the length
		return new Integer(length);
	}
	/**
	* Sets the string in the TextField
	* @param Object: the TextField's new string
	*/
	public void setValue(Object value) throws IllegalArgumentException {
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,"setValue");
		//Set the text
		this.text = (String)value;
		originalText = text;
		// With no bound, any string is accepted and only traced. With a bound, a string longer
		// than length is logged and rejected, while a string of exactly length characters passes.
		if (!lengthIsBound) {
			if(TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.trace(256L, this,
														"setValue", "Length is not set");
		} else if ( text.length() > length ) {
			Object[] objs = {(String)value, new Integer(length)};
			TCMLogger.log(4L, this, "setValue(Object)", "TCM1640W", objs, null);
			throw new IllegalArgumentException(TCMLogger.getRASMessage("TCM1640W", objs));
		} 
		// This is reached only when no bound is set or the text fits within it.
		super.setValue((String)value);
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,"setValue");
	}

	/**
	* Creates and sets the layout of the bound TextField with the given parameters
	* then returns it.
	*/
	public Component getCustomEditor() {
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,"getCustomEditor");
		// The field is built once. A setLength after this point does not change the existing
		// field's limit, and the text passed in is whatever setValue stored last, which may be
		// null.
		if (textField == null) { //if the textField doesn't exist
			if (!lengthIsBound) { //if the length isn't bound
				//create the new text field with restrictions
				textField  = new RestrictedTextField().createTextField(this, text);
			} else { // if the length is bound
				//create the new text field with restrictions
				textField  = new RestrictedTextField().createTextField(this, text, length);
			}
		}
		//return the field
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,"getCustomEditor");
		return (Component)textField;
	}
}
