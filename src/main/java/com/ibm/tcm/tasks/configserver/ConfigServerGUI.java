package com.ibm.tcm.tasks.configserver;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * This class provides a gui interface for configuring the Trap Server
 * Addresses and (Enable/Disable) TRAPs
 */
public class ConfigServerGUI extends TaskGUIBase {

    /**
     * Copyright
     */
    private static final String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";

    /**
     * Resource bundle name of this class.
     */
    public static final String resourceBundleName = 
        "com.ibm.tcm.tasks.configserver.resources.display";

    /**
     * Used to get Default values
     */
    private Properties tcmProperties;


    // NSM Update defaults
    protected Integer nsmForceFlashUpdateDefault;
    protected String nsmFlashImageUpdateURLProtocol;
    protected String nsmFlashImageUpdateURLDirectory;

    /**
     * Creates the task GUI with its single simple panel
     */
    public ConfigServerGUI() {
        String methodName = "ConfigServerGUI";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        // Get resource bundle
        resourceBundle = ResourceBundle.getBundle(resourceBundleName,
            Locale.getDefault());

        // Get override properties
        tcmProperties = TCMStarter.tcmOverrideProperties;

        // Setup panel deck
        panelDeckLayout = new CardLayout();
        // The deck holds a single card, so the layout never needs to switch panels.
        panelDeck = new JPanel(panelDeckLayout);

        // Setup simple panel
        simplePanel = new ConfigServerSimplePanel(resourceBundle);
        // This count must match the one card added below under the name "panel_0".
        panelCount = 1;

        // Add panel to the deck
        panelDeck.add(simplePanel, "panel_0");

        // Set title of panel
        title = resourceBundle.getString("ConfigServerGUI.title");

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }


    /** Initializes the panel for the current values. */
    public void init(KeyedArray parms) {
        String methodName = "init";

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, parms);
        }

        // If the parms are valid, initialize GUI
        if (parms != null) {

            // A null parms skips loading, so the panel is never marked initialized and keeps its
            // constructor defaults.
            Hashtable h2 = parms.toHashtable();

            // Set the simple panel values
            simplePanel.setValues(h2);

            // Now initialized
            simplePanel.setInitialized(true);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /** Determines if the current selections are valid. */
    public boolean validSelections() {
        String methodName = "validSelections";

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        // The panel check stops at the first row whose address cannot be resolved, and shows one
        // error dialog for that address.
        boolean valid = simplePanel.isValidInput();

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, valid);
        }

        return valid;
    }

    /**
     * Returns the configuration values entered in the simple panel.
     */
    public KeyedArray finishGUI(String action) {
        String methodName = "finishGUI";

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, action);
        }
          
        // Get config info from simple panel
        KeyedArray parms = new KeyedArray(simplePanel.getValues());

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, parms.toString());
        }

        // The result always comes from the panel's current values, whatever the action. It always
        // contains "action" and "enabletraps", plus address and port keys only for rows the user
        // unchecked.
        return parms;
    }
}
