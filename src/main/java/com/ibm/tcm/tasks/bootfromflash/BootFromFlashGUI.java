package com.ibm.tcm.tasks.bootfromflash;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

//////////////////////////////////////////////////////////////////////////////
/**
 *
 * This is the container for the simple panel of the task.
 *
 **/

public class BootFromFlashGUI extends TaskGUIBase
{
    // location of all strings for this class
    public static final String resourceBundleName = "com.ibm.tcm.tasks.bootfromflash.resources.display";

    private static final String copyright =
        "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";


    //////////////////////////////////////////////////////////////////////////
    /**
     *
     * Creates all of the panels setting their initial state.
     *
     **/

    public BootFromFlashGUI()
    {
        String methodName ="BootFromFlashGUI";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,this,methodName);
        }

        // Retrieve the strings
        resourceBundle = ResourceBundle.getBundle (resourceBundleName,Locale.getDefault ());

        // Panels are cards in this deck, shown one at a time.
        panelDeckLayout = new CardLayout();
        panelDeck = new JPanel(panelDeckLayout);

        // Create an instance of each panel
        // before displaying the task GUI.

        // create the simple panel
        simplePanel = new BootFromFlashSimplePanel(resourceBundle);
        // Only one card is added to panelDeck, the simple panel under "panel_0".
        panelCount = 1;

        panelDeck.add(simplePanel, "panel_0");


        // Assign the task name (title)
        title = resourceBundle.getString("BootFromFlashGUI.title");

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,this, methodName);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    /**
        Initialize the GUI using the provided data.
        @param data A KeyedArray containing any state information to initialize
                    the GUI components.
    */

    public void init (KeyedArray data)
    {
        String methodName = "init";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,this, methodName, data);
        }

        // With null data the panel keeps its defaults and is not marked initialized.
        if (data != null)
        {
            // Set the values
            Hashtable dataTable = data.toHashtable();
            simplePanel.setValues(dataTable);

            // Marked initialized only after its values have been set.
            simplePanel.setInitialized(true);
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,this, methodName);
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////
    /**
        Finishes off the the GUI form and returns the data collected from the GUI
        elements in a keyed array.
        @param action The action to call the task.
        @return A KeyedArray containing all of the data form the GUI.
    */
    public KeyedArray finishGUI(String action)
    {
        String methodName = "finishGUI";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,this, methodName, action);
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,this, methodName);
        }
        // The trace exit is written before the panel values are read, so a failure in getValues
        // comes after the exit entry.
        return new KeyedArray(simplePanel.getValues());

    }
}
