package com.ibm.tcm.managerv2.editors;

import com.ibm.tcm.ras.TCMLogger;

import java.util.StringTokenizer;

/**
* The IPAddressEditor is used as the Property Editor to handle
* IP address.  All validation takes place in the 
* FormattedTextEditor.
*/
public class IPAddressEditor extends FormattedTextEditor {
	private static final String copyright =
		"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
	private static final int LEN = 3;
	private static final String SEPARATOR = ".";
	private static final char[] VALID_CHARS = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
	private static final int NUM_FIELDS = 4;

	/**
	* setValue sets the string to pass on to the super.
	* @param Object: the passed text
	* @exception IllegalArgumentException: error
	*/
	public void setValue(Object value) throws IllegalArgumentException {
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,"setValue");

		String temp = (((String)value).toUpperCase());
		// StringTokenizer treats consecutive dots as one delimiter, so "10..1" yields "10", "1",
		// "", "".
		StringTokenizer st = new StringTokenizer(temp, SEPARATOR);
		String[] vals = new String[NUM_FIELDS];
		// The result always has four entries. Missing parts become "", and tokens after the fourth
		// are dropped.
		for (int i = 0; i < NUM_FIELDS; i++) {
			if (st.hasMoreTokens()) {
				vals[i] = st.nextToken();
			} else {
				vals[i] = "";
			}
		}
		super.setValue(vals);
		// These settings are applied after the value, but they take effect only when
		// getCustomEditor builds the panel. setValue therefore has to run before that.
		super.setSeparator(SEPARATOR);
		super.setNumFields(new Integer(NUM_FIELDS));
		super.setFieldLength(new Integer(LEN));
		super.setValidChars(VALID_CHARS);
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,"setValue");
	}

	/**
	* getValue sends the value of this Editor back to the caller
	* @return Object: the kept value
	* @exception IllegalArgumentException: error
	*/
	public Object getValue() throws IllegalArgumentException{
		String[] temp = (String[])super.getValue();
		StringBuffer newData = new StringBuffer();
		for (int i = 0; i < temp.length; i++) {
			newData.append(temp[i].trim());
			if (i < temp.length - 1) {
				newData.append(".");
			}
		}
		return (newData.toString());
	}
}
