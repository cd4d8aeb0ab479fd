/*
 * Supplies the simple page of the task by handing the resource bundle and a fixed panel name to
 * the inherited simple panel.
 */
package com.ibm.tcm.tasks.authfromserver;

import com.ibm.ras.RASLogger;
import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.SimplePanel;

import java.util.ResourceBundle;

/**
 * Simple panel for the authenticate from server task.
 */
public class AuthFromServerSimplePanel extends SimplePanel
{
	private static final String copyright = 	"\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";	

	/**
	 * Create an instance of this class.
	 */
	public AuthFromServerSimplePanel( ResourceBundle resources )
	{
		// The superclass call must run first, so the trace entry below follows construction of the
		// base panel.
		super( resources, "AuthFromServerSimplePanel" );

		String methodName = "AuthFromServerSimplePanel";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName, resources );

		
		// AuthFromServerGUI reads this panel's serveraddress, servertype and reboot values to seed
		// the advanced panels.
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName );

	}
}
