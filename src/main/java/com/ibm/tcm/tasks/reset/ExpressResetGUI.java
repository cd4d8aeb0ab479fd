package com.ibm.tcm.tasks.reset;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Express reset task GUI: one options panel in a card deck. Properties pass in through init and
 * out through finishGUI, both via the same simple panel.
 */
public class ExpressResetGUI extends TaskGUIBase
{
    private static final    String  copyright =
            "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
	
	/**
	 *  Name of the resource bundle that this panel uses.
	 */
	public static final String      resourceBundleName =
										"com.ibm.tcm.tasks.reset.resources.display";
	/**
	* This constructor initializes the ExpressResetGUI.
	*/
	public ExpressResetGUI()
	{
		String                  methodName =
									"ExpressResetGUI";
		// Trace entry to method.
		if (TCMLogger.traceLogger.isLogging == true)
			TCMLogger.traceLogger.entry(256L, this, methodName);
		//
		// Set the language.
		resourceBundle = (ResourceBundle)
			ResourceBundle.getBundle(
				resourceBundleName, Locale.getDefault());
		//
		// Create the panel deck.
		panelDeckLayout = new CardLayout();
		panelDeck = new JPanel(panelDeckLayout);
		//
		// Add the simple panel to the panel deck.
		simplePanel = new ExpressResetSimplePanel(resourceBundle);
		// Only one card ("panel_0") goes into the deck, so the count stays at 1.
		panelCount = 1;
		panelDeck.add(simplePanel, "panel_0");
		//
		// Get the title.
		title = resourceBundle.getString("ExpressResetGUI.title");
		// Trace exit from method.
		if (TCMLogger.traceLogger.isLogging == true)
			TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	//
	/**
	* Reads in an existing set of properties.  Does nothing if
	* arp is null.
	*
	* @param arp
	*	The keyed array of properties to initialize the GUI with.
	*/
	public void init(KeyedArray arp)
	{
		String                  methodName =
									"init";
		// Trace entry to method.
		if (TCMLogger.traceLogger.isLogging == true)
			TCMLogger.traceLogger.entry(256L, this, methodName, arp);
		//
		if (arp != null)
		{
			// Keys missing from the array leave the matching controls at their constructed
			// defaults. The panel is marked initialized only when an array was supplied.
			Hashtable       ht = arp.toHashtable();
			//
			simplePanel.setValues(ht);
			//
			// Already initialized, so indicate so.
			simplePanel.setInitialized(true);
		}
		// Trace exit from method.
		if (TCMLogger.traceLogger.isLogging == true)
			TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	//
	/**
	* Finishes the GUI and returns the values it holds.
	*
	* @param initData
	*	Not used.
	* @return
	*	Returns a KeyedArray containing the properties for the task based
	*	on the current contents of the GUI panels.
	*/
	public KeyedArray finishGUI(String initData)
	{
		// initData is ignored. Each call builds a new KeyedArray from the panel's current state,
		// so calling it twice gives two independent results.
		String                  methodName =
									"finishGUI";
		// Trace entry to method.
		if (TCMLogger.traceLogger.isLogging == true)
			TCMLogger.traceLogger.entry(256L, this, methodName, initData);
		//
		// Get the values from the one simple panel.
		KeyedArray    arp = new KeyedArray(simplePanel.getValues());
		// Trace exit from method.
		if (TCMLogger.traceLogger.isLogging == true)
			TCMLogger.traceLogger.exit(256L, this, methodName, arp.toString());
		//
		return arp;
	}
}
