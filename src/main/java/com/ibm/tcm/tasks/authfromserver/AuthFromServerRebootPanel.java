/*
 * Supplies the advanced reboot step of the task by handing the resource bundle and a fixed panel
 * name to the inherited reboot panel.
 */
package com.ibm.tcm.tasks.authfromserver;

import com.ibm.ras.RASLogger;
import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.RebootAdvancedPanel;

import java.util.ResourceBundle;

/**
 * Advanced reboot panel for the authenticate from server task.
 */
public class AuthFromServerRebootPanel extends RebootAdvancedPanel
{
	private static final String copyright = 	"\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";	

	/**
	 * Construct an instance of this class.
	 */
	public AuthFromServerRebootPanel( ResourceBundle resources )
	{
		// Java requires the superclass call to come first, so the trace entry below is logged only
		// after the inherited panel is built.
		super( resources, "AuthFromServerRebootPanel" );

		String methodName = "AuthFromServerRebootPanel";
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).entry( 256L, this, methodName, resources );

		// No setup happens here; AuthFromServerGUI fills this panel through setValues, including
		// the reboot value copied from the simple panel.
		if( ( ( RASLogger )TCMLogger.traceLogger ).isLogging )
			( ( RASTraceLogger )TCMLogger.traceLogger ).exit( 256L, this, methodName );

	}
}
