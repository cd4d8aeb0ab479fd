package com.ibm.tcm.managerv2.editors;

import com.ibm.tcm.ras.TCMLogger;

import java.util.StringTokenizer;

/**
* The MacAddressEditor is used as the Property Editor to handle
* MAC addresses (six fields of two hex digits, as 00:1A:2B:3C:4D:5E).
* All validation takes place in the FormattedTextEditor.
*/
public class MacAddressEditor extends FormattedTextEditor {
	private static final int LEN = 2;
	private static final String SEPARATOR = ":";
	private static final char[] VALID_CHARS = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0',
	                                           'A', 'B', 'C', 'D', 'E', 'F', 'a', 'b', 'c', 'd', 'e', 'f'};
	private static final int NUM_FIELDS = 6;

	/**
	* setValue sets the string to pass on to the super.
	* @param Object: the passed text
	* @exception IllegalArgumentException: error
	*/
	public void setValue(Object value) throws IllegalArgumentException {
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,"setValue");

		String temp = (((String)value).toUpperCase());
		StringTokenizer st = new StringTokenizer(temp, SEPARATOR);
		String[] vals = new String[NUM_FIELDS];
		for (int i = 0; i < NUM_FIELDS; i++) {
			if (st.hasMoreTokens()) {
				vals[i] = st.nextToken();
			} else {
				vals[i] = "";
			}
		}
		super.setValue(vals);
		super.setSeparator(SEPARATOR);
		super.setNumFields(new Integer(NUM_FIELDS));
		super.setFieldLength(new Integer(LEN));
		super.setValidChars(VALID_CHARS);
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,"setValue");
	}

	/**
	* getValue sends the value of this Editor back to the caller
	* @return Object: the kept value, upper case
	* @exception IllegalArgumentException: error
	*/
	public Object getValue() throws IllegalArgumentException{
		String[] temp = (String[])super.getValue();
		StringBuffer newData = new StringBuffer();
		for (int i = 0; i < temp.length; i++) {
			newData.append(temp[i].trim().toUpperCase());
			if (i < temp.length - 1) {
				newData.append(SEPARATOR);
			}
		}
		return (newData.toString());
	}
}
