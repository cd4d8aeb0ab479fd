/*
 * Builds the startup settings task dialog around a single StartupSettingsPanel. The constructor
 * loads the localized bundle and places the panel in a one-card deck. init fills the panel from a
 * KeyedArray, and validSelections defers to the panel's own check. finishGUI turns the panel's
 * values back into a KeyedArray tagged with the startup settings action.
 */
package com.ibm.tcm.tasks.startupsettings;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class StartupSettingsGUI extends TaskGUIBase implements StartupSettingsConstants
{
   public static final String resourceBundleName = "com.ibm.tcm.tasks.startupsettings.resources.display";

   public StartupSettingsGUI() {
      String methodName = "StartupSettingsGUI";

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName);
      }

      // Uses the JVM default locale; if no bundle is found, getBundle throws
      // MissingResourceException, which escapes the constructor.
      resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());
      panelDeckLayout = new CardLayout();
      panelDeck = new JPanel(panelDeckLayout);
      simplePanel = new StartupSettingsPanel(resourceBundle);
      panelCount = 1;
      // The card name "panel_0" pairs with the panelCount of 1 set above, which records a single
      // card.
      panelDeck.add(simplePanel, "panel_" + Integer.toString(0));
      title = resourceBundle.getString("StartupSettingsGUI.title");

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }

   public void init(KeyedArray _args) {
      String methodName = "StartupSettingsGUI init";

      // input parm trace
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName, _args);
      }

      // A null argument leaves the panel with its defaults and not marked initialized.
      if (_args != null) {
         Hashtable inputTable = _args.toHashtable();
         simplePanel.setValues(inputTable);
         simplePanel.setInitialized(true);
      }

      // output parm trace
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }

   public boolean validSelections() {
      return simplePanel.isValidInput();
   }

    public KeyedArray finishGUI(String taskName) {
        String methodName = "StartupSettingsGUI finishGUI";

        // input parm trace
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, taskName);
        }

        // ACTION is added after the panel values are copied in; taskName is used only in the
        // trace.
        KeyedArray value = new KeyedArray(simplePanel.getValues());
        value.put(ACTION, STARTUPSETTINGS);

        // output parm trace
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, value);
        }

        return value;
    }
}
