/*
 * Base Swing front end for the flash update task, in an express and a non-express variant. The
 * constructor builds a CardLayout deck with a single FlashUpdateSimplePanel as panel_0 and picks
 * the TCE or TCM title from the display bundle. init loads earlier task parameters into the panel,
 * validSelections leaves the check to the panel, and finishGUI returns the panel's values with
 * action set to softwareupdate, the taskDelegateKey of FlashUpdateParent.
 */
package com.ibm.tcm.tasks.flashupdate;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.WorkstationPassword;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;

public abstract class BSDFlashUpdateGUI extends TaskGUIBase {
  private static final String copyright =
    "\n\n" +
    "5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  public static final String resourceBundleName ="com.ibm.tcm.tasks.flashupdate.resources.display";
  protected JFrame owner;
  protected boolean expressFlashUpdate;

  public BSDFlashUpdateGUI(boolean expressFlashUpdate){
    String thisMethodName="BSDFlashUpdateGUI";
    if (TCMLogger.traceLogger.isLogging) {
      Object parms[] = {};
      TCMLogger.traceLogger.entry(
        256L,
        this,
        thisMethodName,
        parms);
    }

    this.expressFlashUpdate = expressFlashUpdate;
    resourceBundle = ResourceBundle.getBundle(
      "com.ibm.tcm.tasks.flashupdate.resources.display",
      Locale.getDefault());
    this.panelDeckLayout = new CardLayout();
    this.panelDeck = new JPanel(panelDeckLayout);

    //instantiate the simple interface version of the panel
    simplePanel = new FlashUpdateSimplePanel(resourceBundle, expressFlashUpdate);
    // The deck holds this one panel only, so panelCount is 1.
    this.panelCount = 1;

    panelDeck.add(simplePanel, "panel_0");

    // The key is BSDFlashUpdateGUI.tce.title for express updates and BSDFlashUpdateGUI.tcm.title
    // otherwise.
    title = resourceBundle.getString("BSDFlashUpdateGUI." + (expressFlashUpdate ? "tce" : "tcm") + ".title");

    // Sets up WorkstationPassword, the class the delegate uses to encode the FTP password.
    WorkstationPassword.initializeSignature();

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(
        256L,
        this,
        thisMethodName);
    }

  }

  public void init(KeyedArray taskParms) {
    String thisMethodName="init";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(
        256L,
        this,
        thisMethodName,
        taskParms);
    }

    // With null taskParms the panel keeps its defaults and is not marked as initialized.
    if (taskParms != null) {
      Hashtable values = taskParms.toHashtable();
      simplePanel.setValues(values);
      simplePanel.setInitialized(true);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(
        256L,
        this,
        thisMethodName);
    }

  }

  public boolean validSelections() {
    String thisMethodName="validSelections";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(
        256L,
        this,
        thisMethodName);
    }

    // Validity rests on the panel alone; nothing else is checked here.
    boolean valid = simplePanel.isValidInput();

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(
        256L,
        this,
        thisMethodName,
        valid);
    }

    return valid;
  }

  public KeyedArray finishGUI(String rebooted) {
    String thisMethodName="finishGUI";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(
        256L,
        this,
        thisMethodName,
        rebooted);
    }

    //return an object representing the data items gathered from the GUI

    //build the object from the panel's Hashtable
    KeyedArray retValues = new KeyedArray(simplePanel.getValues());
    //add the action parm
    retValues.put("action", "softwareupdate");

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(
        256L,
        this,
        thisMethodName,
        retValues);
    }

    return retValues;
  }

}
