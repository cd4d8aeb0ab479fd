/*
 * Registers the authenticate-from-server task with the task delegate framework by filling the
 * inherited name and delegate key fields.
 */
package com.ibm.tcm.tasks.authfromserver;

import com.ibm.ras.RASLogger;
import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskDelegateParent;

/**
 * The task delegate parent of the authenticate from server task
 */
public class AuthFromServerParent extends TaskDelegateParent
{
	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";	

	/**
	 * Create an instance of this class.
	 */
	public AuthFromServerParent()
	{
		String methodName = "AuthFromServerParent";
		// Trace entry and exit are written only while the trace logger is logging, and both use
		// the same method name so the pair can be matched.
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName, new Object[0]);

		name = "com.ibm.tcm.tasks.authfromserver.AuthFromServerParent";
		// This key must stay equal to the "action" value that AuthFromServerGUI.finishGUI puts in
		// its result.
		taskDelegateKey = "authenticatefromserver";

		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName );

	}
}
