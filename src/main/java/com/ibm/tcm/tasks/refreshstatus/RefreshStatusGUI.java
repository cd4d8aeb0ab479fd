package com.ibm.tcm.tasks.refreshstatus;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
* This class creates the GUI for refresh status task
*/
public class RefreshStatusGUI extends TaskGUIBase
{
  /** the copyright notice */
  private static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
  /** name of the resource bundle this DP uses */
  public static final String resourceBundleName = "com.ibm.tcm.tasks.refreshstatus.resources.display";

  /**
   * Creates the RefreshStatus DialogPanel
   */
  public RefreshStatusGUI()
  {
    final String methodName = "RefreshStatusGUI";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L,this,methodName);
    }

    // set resource bundle (part of the gui state)
    resourceBundle = ResourceBundle.
      getBundle(resourceBundleName,Locale.getDefault());

    // create and add the refreshStatus simple panel
    panelDeckLayout = new CardLayout();
    panelDeck = new JPanel(panelDeckLayout);
    simplePanel = new RefreshStatusSimplePanel(resourceBundle);
    // Only one card is added to the deck, so the count stays at 1 and the card is named "panel_0";
    // adding a card means updating both.
    panelCount = 1;
    panelDeck.add(simplePanel,"panel_0");

    // getString throws MissingResourceException when the key is absent from the bundle, which
    // aborts construction.
    title =  (String) resourceBundle.
                 getString("RefreshStatusGUI.title");

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L,this,methodName);
    }
  } // end RefreshStatusGUI()

  public void init(KeyedArray values)
  {
    final String methodName = "init";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L,this,methodName,values);
    }

    // With null values the panel is neither filled nor marked initialized.
    if (values != null)
    {
      Hashtable hashValues = values.toHashtable();
      simplePanel.setValues(hashValues);
      simplePanel.setInitialized(true);
    }

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L,this,methodName);
    }
  } // end init(KeyedArray values)


  /**
   * Called when task is complete.  Assembles the panel's parameters
   * to pass to the task parent.
   * @return a keyed array  containing the data to send to a task (the parent).
   */
  public KeyedArray finishGUI(String returnMessage)
  {
    final String methodName = "finishGUI";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L,this,methodName,returnMessage);
    }

    // The returned array is built fresh from the panel on each call, so it holds only what
    // getValues gives, and returnMessage does not affect it.
    KeyedArray key = new KeyedArray(simplePanel.getValues());

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L,this,methodName,key.toString());
    }
    return key;
  } // end finishGUI(String returnMessage)

}
