/*
 * Builds the Swing dialog for profile configuration as a single-card panel deck. The deck holds a
 * ProfileConfigurationSimplePanel whose default, none and save buttons form the custom button row.
 * finishGUI hands the panel's current values back as a new KeyedArray.
 */
package com.ibm.tcm.tasks.profileconfiguration;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;
import com.ibm.tcm.tasks.TaskManager;

import java.awt.CardLayout;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class ProfileConfigurationGUI extends TaskGUIBase {

    private static final String copyright =
        "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    /**
     * Base name of the display bundle, loaded for the default locale in the constructor.
     */
    public static final String resourceBundleName = "com.ibm.tcm.tasks.profileconfiguration.resources.display";
    
    public ProfileConfigurationGUI() {
        String      methodName = "ProfileConfigurationGUI";

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName);

        //load resourcebundle
        resourceBundle = ResourceBundle.getBundle (resourceBundleName, Locale.getDefault());

        // The deck holds exactly one card, "panel_0", which matches panelCount of 1.
        panelDeckLayout = new CardLayout();
        panelDeck = new JPanel(panelDeckLayout);
        simplePanel = new ProfileConfigurationSimplePanel(resourceBundle);
        // The custom button row takes the panel's default and none buttons first and its save
        // button last, with null in the three positions between.
        setUseCustomButtonsPanel(true);
        buildCustomButtonsPanel(((ProfileConfigurationSimplePanel)simplePanel).
	    defaultButton,
	    ((ProfileConfigurationSimplePanel)simplePanel).noneButton,
            null,
            null,
            null,
            ((ProfileConfigurationSimplePanel)simplePanel).saveButton);
        panelCount = 1;
        panelDeck.add(simplePanel, "panel_0");

        // The title key depends on the selection: "title2" when the TaskManager has no selected
        // resources, "title" otherwise.
        if (TaskManager.getTaskManager().getSelectedResources().length == 0)
            // no targets have been selected.
            title = resourceBundle.getString("ProfileConfigurationGUI.title2");
        else
            title = resourceBundle.getString("ProfileConfigurationGUI.title");
    
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,
                                        this,
                                        methodName);
    }

    /**
     * Only traces entry and exit; oldKa is not used to restore the panel.
     */
    public void init(KeyedArray oldKa) {
        String      methodName = "init";

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        oldKa);

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,
                                        this,
                                        methodName);
    }

    /**
     * The action argument is only traced; the result is whatever getValues returns, wrapped in a
     * new KeyedArray.
     */
    public KeyedArray finishGUI(String action) {
        String      methodName = "finishGUI";
        KeyedArray  answer = null;

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        action);

        answer = new KeyedArray(((ProfileConfigurationSimplePanel)simplePanel).
	    getValues());

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,
                                        this,
                                        methodName,
                                        answer);

        return answer;
    }
}
