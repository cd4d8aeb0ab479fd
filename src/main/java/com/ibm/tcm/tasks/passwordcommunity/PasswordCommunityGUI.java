package com.ibm.tcm.tasks.passwordcommunity;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 *
 * This class builds the 'simple' gui with the Password/Community
 * information on it.
 *
 **/

public class PasswordCommunityGUI
extends TaskGUIBase {

    // -----------------------------------------------------------------------------
    //  Instance Variables
    // -----------------------------------------------------------------------------
    private static final String copyright =
       "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    public static final String resourceBundleName =
        "com.ibm.tcm.tasks.passwordcommunity.resources.display";

    // -----------------------------------------------------------------------------
    //  Methods
    // -----------------------------------------------------------------------------

    /**
     * Constructor for the main Password/Community GUI.
     *
     * Read the resourcebundle and build a 'simple' panel for the displays
     *
     * @param void
     * @return void
     */
    public PasswordCommunityGUI() {
        final String METHODNAME = "PasswordCommunityGUI";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,
                this, METHODNAME);

        resourceBundle = ResourceBundle.getBundle(
        resourceBundleName, Locale.getDefault());

        // Initialize the panelDeck and add the first panel which is the
        // simple panel
        panelDeckLayout = new CardLayout();
        panelDeck = new JPanel(panelDeckLayout);
        simplePanel = new PasswordCommunitySimplePanel(resourceBundle);
        panelCount = 1;

        panelDeck.add(simplePanel, "panel_0");

        title = resourceBundle.getString("PasswordCommunityGUI.title");

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,
                this, METHODNAME);
    }

    /**
     * Initialize the gui display from a KeyedArray of default values.
     *
     * @param: KeyedArray of values for the panel; ignored when null
     *
     * @return: void
     */
    public void init(KeyedArray parms) {
        final String METHODNAME = "init";
        if( TCMLogger.traceLogger.isLogging )
            TCMLogger.traceLogger.entry(256L,
                this, METHODNAME, parms);

       if (parms != null) {
            Hashtable values = parms.toHashtable();

            // Set the values on the page
            simplePanel.setValues(values);

            // Set initialized flag
            simplePanel.setInitialized(true);
        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,
                this, METHODNAME);
    }

    /**
     * If the panel is valid, return true otherwise return false
     * @param void
     * @return boolean
     */
    public boolean validSelections() {
        final String METHODNAME = "validSelections";
        if( TCMLogger.traceLogger.isLogging )
            TCMLogger.traceLogger.entry(256L,
                this, METHODNAME);

        boolean valid = simplePanel.isValidInput();

        if( TCMLogger.traceLogger.isLogging )
            TCMLogger.traceLogger.exit(256L,
                this, METHODNAME, new Boolean(valid));

        return valid;
    }

    /**
     * Return a keyedarray of values set on the gui.
     *
     * Takes any values submitted via a submit/finish and makes a KeyedArray
     * out of them.
     *
     * @param: String  : starting page key
     *
     * @return: KeyedArray of the values from the simple panel
     */
    public KeyedArray finishGUI(String startingKey) {
        final String METHODNAME = "finishGUI";
        if( TCMLogger.traceLogger.isLogging )
            TCMLogger.traceLogger.entry(256L,
                this, METHODNAME, startingKey);

        // Create output KeyedArray
        KeyedArray ret = new KeyedArray(simplePanel.getValues());

        if( TCMLogger.traceLogger.isLogging )
            TCMLogger.traceLogger.exit(256L,
                this, METHODNAME, ret);

        return ret;
    }
}
