/*
 * A single-page task GUI that wraps one ManageServiceSimplePanel in a card-layout deck. Values
 * flow in through init, which converts the KeyedArray to a Hashtable for the panel's setValues,
 * and out through finishGUI, which wraps the panel's getValues result in a new KeyedArray.
 * Validation is delegated to the panel's isValidInput.
 */
package com.ibm.tcm.tasks.manageservice;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class ManageServiceGUI extends TaskGUIBase {
  private static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

  /**
   * The same bundle name is loaded by the panels' standalone main methods.
   */
  public static final String resourceBundleName = "com.ibm.tcm.tasks.manageservice.resources.display";

  public ManageServiceGUI() {
    String methodName = "ManageServiceGUI";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,this,methodName);
    }
    resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());
    panelDeckLayout = new CardLayout();
    panelDeck = new JPanel(panelDeckLayout);
    simplePanel = new ManageServiceSimplePanel(resourceBundle);
    // The deck holds one card, named "panel_0", and panelCount is kept equal to it.
    panelCount = 1;
    panelDeck.add(simplePanel, "panel_0");
    title = resourceBundle.getString("ManageServiceGUI.title");
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  public void init(KeyedArray values) {
    String methodName = "init";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,this,methodName,values);
    }
    // A null argument leaves the panel at its constructor defaults and skips setInitialized.
    if (values != null) {
      Hashtable hashTable = values.toHashtable();
      simplePanel.setValues(hashTable);
      simplePanel.setInitialized(true);
    } 
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  public boolean validSelections() {
    String methodName = "validSelections";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,this,methodName);
    }
    boolean validSelections = simplePanel.isValidInput();
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, validSelections);
    }
    return validSelections;
  }

  public KeyedArray finishGUI(String selectedManagerName) {
    String methodName = "finishGUI";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,this,methodName,selectedManagerName);
    }
    // selectedManagerName is only traced; the result depends on the panel's values alone.
    KeyedArray returnValue = new KeyedArray(simplePanel.getValues());
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, returnValue.toString());
    }
    return returnValue;
  }
}
