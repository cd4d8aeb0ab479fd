package com.ibm.tcm.tasks.wakeonlan;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Task GUI for Wake on LAN: one card in the panel deck, holding a panel with a message and no
 * input fields.
 */
public class WakeOnLANGUI extends TaskGUIBase {

/**
 * Constructs the task GUI, which holds a single simple panel.
 */
public WakeOnLANGUI() {

	String methodName = "WakeOnLANGUI";

	//--------------------------------------------------------------------------*
	//	E N T R Y   L O G G I N G  
	//--------------------------------------------------------------------------*
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.entry(256L, this, methodName);
	}

	//--------------------------------------------------------------------------*
    //	Get resource bundle 
    //--------------------------------------------------------------------------*
	resourceBundle = ResourceBundle.getBundle(resourceBundleName, 
	    Locale.getDefault());

	//--------------------------------------------------------------------------*
	//	Panel deck
	//--------------------------------------------------------------------------*
    panelDeckLayout = new CardLayout();
    panelDeck = new JPanel(panelDeckLayout);

	//--------------------------------------------------------------------------*
	//	Simple Panel
	//--------------------------------------------------------------------------*
	simplePanel = new WakeOnLANSimplePanel(resourceBundle);
    // The count must match the number of cards added below, which is one.
    panelCount = 1;
    // A CardLayout shows the first card added, so "panel_0" is visible without a show call.
    panelDeck.add(simplePanel, "panel_0");

    // Set the title
    title = resourceBundle.getString("WakeOnLANGUI.title");

	//--------------------------------------------------------------------------*
	//	E X I T   L O G G I N G  
	//--------------------------------------------------------------------------*
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.exit(256L, this, methodName);
	}

} // end void WakeOnLANGUI(), Constructor


/**
 * A null taskData leaves the panel untouched and never marks it initialized.
 */
public void init (KeyedArray taskData) {

	String methodName = "init";

	// Trace logging
	//------------------------------------------------------------
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.entry(256L, this, methodName, taskData);
	}

	// Make sure the parameters have been defined, if so extract 
	if (null != taskData) {

		// Grab the values from the KeyedArray to send to the panel
		Hashtable workingHash = taskData.toHashtable();
		simplePanel.setValues(workingHash);
		
	    // Indicate that the panel has been loaded with data
		simplePanel.setInitialized(true);
	}

	// Trace logging
	//------------------------------------------------------------
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.exit(256L, this, methodName);
	}
}


public KeyedArray finishGUI (String name) {
	String methodName = "finishGUI";

	// Trace logging
	//------------------------------------------------------------
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.entry(256L, this, methodName, name);
	}

	// The result always holds a single "action" key with the value "wakeonlan", the only key
	// WakeOnLanParent.validateCLI accepts.
	KeyedArray taskData = new KeyedArray( simplePanel.getValues() );

	// Trace logging
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.exit(256L, this, methodName,
		    taskData.toString());
	}

	return taskData;

}
//------------------------------------------------------------------------*
// Class Globals
//------------------------------------------------------------------------*

    private static final String copyright =
        "\n\n0000-X00 (C) Copyright Example Corp. 2000, 2001.\n\n";

    /**
     * WakeOnLANSimplePanel.main repeats this name as a literal, so change both together. The
     * bundle must define WakeOnLANGUI.title and the WakeOnLANSimplePanel keys, or getString throws
     * MissingResourceException.
     */
    public static final String resourceBundleName = 
        "com.ibm.tcm.tasks.wakeonlan.resources.display";

}
