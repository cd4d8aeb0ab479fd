package com.ibm.tcm.tasks.rebootshutdown;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * This is the GUI for Reboot Shutdown. It is a sub-class of TaskGUIBase.
 *
 */
public class RebootShutdownGUI extends TaskGUIBase
{
  private static final String copyright =
    "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

  public static final String resourceBundleName =
    "com.ibm.tcm.tasks.rebootshutdown.resources.display";

  public RebootShutdownGUI()
  {
    String methodName = "RebootShutdownGUI";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName);

    // Looks up the display bundle for the JVM default locale. A missing bundle throws
    // MissingResourceException, so no GUI is built.
    resourceBundle =
      ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());

    panelDeckLayout = new CardLayout();
    panelDeck = new JPanel(panelDeckLayout);

    // There is only one card. panelCount must equal the number of cards added, and the card name
    // works out to "panel_0".
    simplePanel = new RebootShutdownSimplePanel(resourceBundle);
    panelCount = 1;
    panelDeck.add(simplePanel, "panel_" + (panelCount-1));

    // Set the title of the task.
    title = resourceBundle.getString(
      "RebootShutdownGUI.title");

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   * Initializes the GUI with values from the <code>KeyedArray</code>.
   * If the array is null, the panel keeps its defaults.
   *
   * @param currentValues the values used to initialize the panel
   * @see RebootShutdownGUI#finishGUI
   */
  public void init(KeyedArray currentValues)
  {
    String methodName = "init";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L,
        this, methodName, currentValues);

    // With a null array nothing is set, so the panel keeps shutdown selected and is not marked
    // initialized.
    if (currentValues != null)
    {
      Hashtable initialValues = currentValues.toHashtable();
      simplePanel.setValues(initialValues);
      simplePanel.setInitialized(true);
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   * Returns the inputs from the panel of this task as a
   * <code>KeyedArray</code>.
   *
   * @param button the name of the button that caused this method to be called.
   * @see    TaskParentBase#finishTask
   */
  public KeyedArray finishGUI(String button)
  {
    String methodName = "finishGUI";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L,
        this, methodName, button);

    // The button is ignored. The result always holds exactly one key, "action", valued "reboot" or
    // "shutdown", which is what RebootShutdownParent.finishTask expects.
    KeyedArray result = new KeyedArray(simplePanel.getValues());

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, result);
    return result;
  }
}
