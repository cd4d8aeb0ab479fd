/*
 * Holds one named setting: its object name, its value, a selected flag and a comment. The fields
 * are protected and can be changed only through the setters. Each setter traces its argument when
 * logging is on and stores it directly, with no checks. toString joins all four fields into one
 * bracketed line.
 */
package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.ras.TCMLogger;

public class WorkstationSettingsVariable 
{
	private static final String copyright =
	    "\n\n" + "5648-D85 " +
	    "(C) Copyright Example Vendor 2000, 2001.\n\n";

	protected String objectName;
	/**
	 * Any object, and may be null, but a null value makes toString throw a NullPointerException.
	 */
	protected Object value;
	protected boolean selected;
	protected String comment;

    public WorkstationSettingsVariable(String theObjectName, Object theValue, boolean dynamic, String theComment) 
    {
		String methodName = "WorkstationSettingsVariable";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {theObjectName, theValue, new Boolean(dynamic), theComment} );
		objectName = theObjectName;
		value = theValue;
		// The constructor's dynamic argument becomes the selected flag, and setSelected stores its
		// argument the same way.
		selected = dynamic;
		comment = theComment;
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}

    public String getObjectName() 
    {
		return objectName;
	}

    public Object getValue() 
    {
		return value;
	}
	
    public void setValue(Object theValue) 
    {
		String methodName = "setValue";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName, theValue);

		value = theValue;

		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}

    public boolean isSelected() 
    {
		return selected;
	}

    public void setSelected(boolean dynamic) 
    {
		String methodName = "setSelected";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName, new Boolean(dynamic));

		selected = dynamic;

		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}	 

    public String getComment()
    {
		return comment;
	}

    public void setComment(String str)
    {
		String methodName = "setComment";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName, str);

		comment = str;

		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}

    public String toString()
    {
		// Builds the summary using value.toString(), while the name and comment go through string
		// concatenation, which prints a null as "null".
		return new String("[ ObjectName = " + objectName + ", Value = " + value.toString() 
	                      + ", isSelected = " + selected + ", Comment = " + comment + " ]");
	}
}
