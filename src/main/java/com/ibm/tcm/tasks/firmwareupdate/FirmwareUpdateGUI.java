package com.ibm.tcm.tasks.firmwareupdate;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class FirmwareUpdateGUI extends TaskGUIBase
{
    private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    public String workstationType;

    public static final String resourceBundleName = "com.ibm.tcm.tasks.firmwareupdate.resources.display";

    public FirmwareUpdateGUI()
    {
        String methodName = "FirmwareUpdateGUI";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, methodName);

        // A missing bundle, or a missing title key below, throws MissingResourceException out of
        // the constructor.
        resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());

        panelDeckLayout = new CardLayout();
        panelDeck = new JPanel(panelDeckLayout);

        // create the simple panel
        simplePanel = new FirmwareUpdateSimplePanel();
        // Only one panel exists, so the deck holds a single card named "panel_0".
        panelCount = 1;
        panelDeck.add(simplePanel, "panel_" + (panelCount - 1));

        title = resourceBundle.getString("FirmwareUpdateGUI.title");

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    /**
     * Set up the panels using the values that are passed in.
     * @param parameters A KeyedArray of values to be used to initialize the
     *                   panels.
     */
    public void init(KeyedArray parameters)
    {
        // Panel values are seeded from a Hashtable copy of the parameters.
        simplePanel.setValues(parameters.toHashtable());
    }

    /**
     * Check that an appropriate selection has been made.
     * @return true if all current panels are filled properly.
     */
    public boolean validSelections()
    {
        // call isValidInput on the panel
        return simplePanel.isValidInput();
    }

    /**
     * This method finishes up the GUI.
     * @param selectionName When the GUI was started, the caller assigned this
     *                      selectionName to allow the GUI to operate on one of
     *                      multiple panels.
     * @return The KeyedArray which is the set of values that will be used by
     *                      the task.
     */
    public KeyedArray finishGUI(String selectionName)
    {
        String methodName = "finishGUI";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                                              this, methodName, selectionName);
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }

        // this routine creates the KeyedArray that is returned to the Task
        // Manager.  
        KeyedArray parameters = new KeyedArray(simplePanel.getValues());

        return parameters;
    }
}
