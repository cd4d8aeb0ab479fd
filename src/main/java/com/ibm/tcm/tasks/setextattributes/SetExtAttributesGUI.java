/*
 * Swing dialog for editing the extended attributes. The constructor loads the display bundle for
 * the default locale and places one SetExtAttributesSimplePanel in a card deck. init fills that
 * panel from the incoming parameters, and validSelections defers to the panel. finishGUI copies
 * the panel's values back out under the taskVar keys.
 */
package com.ibm.tcm.tasks.setextattributes;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class SetExtAttributesGUI extends TaskGUIBase implements SetExtAttributesConstants {

	public static final String copyright = SetExtAttributesConstants.copyright;
	public static final String resourceBundleName = "com.ibm.tcm.tasks.setextattributes.resources.display";
	
	private Hashtable attributesHash;
	private JFrame owner;

	
	public SetExtAttributesGUI() {
		final String methodName = "SetExtAttributesGUI";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		// A missing bundle or title key is logged and construction continues. The panel is still
		// built with whatever resourceBundle holds.
		try {
			resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());
			title = resourceBundle.getString("SetExtAttributesGUI.title");
		} catch (MissingResourceException e) {
			TCMLogger.log(4L, this, methodName, "TCM1001E", e);
		}

		// create GUI panel and add to a card layout
		panelDeckLayout = new CardLayout();
		panelDeck = new JPanel(panelDeckLayout);
		simplePanel = new SetExtAttributesSimplePanel(resourceBundle);
		// Matches the single card, added below as "panel_0".
		panelCount = 1;
		panelDeck.add(simplePanel, "panel_0");
		
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}

	}

	public void init(KeyedArray parms) {
		final String methodName = "init";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		Hashtable inputSetExtAttrs = parms.toHashtable();		// Input Value
		
		// put current values on panel
		simplePanel.setValues(inputSetExtAttrs);
		// Values are loaded before the panel is marked initialized.
		simplePanel.setInitialized(true);
	
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	public boolean validSelections() {

		final String methodName = "validSelections";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		boolean isValid = simplePanel.isValidInput();

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, isValid);
		}

		return isValid;
	}

	/**
	 * Processes any user actions and packages up any resulting parameters.
	 *
	 * @return A KeyedArray of the user changes
	 */
	public KeyedArray finishGUI(String value) {
		final String methodName = "finishGUI";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName, value);
		}

		KeyedArray parms = new KeyedArray();
		Object objValue = null;
		String strKey = null;
		String strValue = null;
		
		// get current values from panel
		attributesHash = simplePanel.getValues();
		
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.trace(16L,this, methodName,new String("attributesHash: " + attributesHash.toString()));
		}
		
		// Only taskVar keys are copied, in array order. Keys missing from the panel's table, or
		// mapped to null, are left out, so a panel reporting only "alias" yields a one-entry
		// result. Each value is cast to String.
		for (int j=0; j < taskVar.length; j++) {
			strKey = taskVar[j];
			strValue = (String)attributesHash.get(strKey); 
			if (strValue != null) {
				parms.put(strKey, strValue);
			}
		}
		
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, parms);
		}

		return parms;
	}
}
