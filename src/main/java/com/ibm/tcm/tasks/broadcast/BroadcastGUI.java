package com.ibm.tcm.tasks.broadcast;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * <p>
 * Description: This class contains the user interface functionality.
 * </p>
 */

public class BroadcastGUI  extends TaskGUIBase {
   
   /** String containing path to the resource bundle. */
   public static final String resourceBundleName = "com.ibm.tcm.tasks.broadcast.resources.display";

   /**
    * Constructor
    */
   public BroadcastGUI() {
      final String methodName = "BroadcastGUI";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this,
                                                      methodName);
      
      // Initialize the resource bundle
      resourceBundle = ResourceBundle.getBundle(resourceBundleName,
                                                               Locale.getDefault());

      // Create the deck of panels
      panelDeckLayout = new CardLayout();
      // CardLayout shows one child at a time. This deck only ever holds the simple panel, added
      // below under the card name "panel_0".
      panelDeck = new JPanel( panelDeckLayout );
      
      // Now add the panels to the panel deck
      //-----------------------------------
      simplePanel = new BroadcastSimplePanel(resourceBundle);
      // panelCount has to match the number of cards added to panelDeck, which is exactly one here.
      panelCount = 1;
      panelDeck.add( simplePanel, "panel_0");
      
      // ResourceBundle.getString throws MissingResourceException when the key is absent, so
      // construction fails if the bundle has no title.
      title = resourceBundle.getString("BroadcastGUI.title");
      
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, methodName);
   }
   
   
   /**
    * Initializes the panel with the given values.
    * 
    * @param data A KeyedArray of values passed to the panel for intialization.
    */
   public void init(KeyedArray data){
      final String methodName = "BroadcastGUI init";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this,
                                                      methodName, data);
      
      // With null data the panel keeps its defaults and is not marked initialized.
      if(data != null){
         Hashtable dataTable = data.toHashtable();
         simplePanel.setValues(dataTable);
         simplePanel.setInitialized(true);
      } 
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, methodName);
   }

   /**
    * Checks the values for validity.
    * 
    * @return true if the panel values are valid.
    */
   public boolean validSelections(){
      return simplePanel.isValidInput();
     
   }

   /**
    * Creates a KeyedArray of the panel data to be returned.
    * 
    * @param continuePressed A String of: left, right or finish. Some classes may
    *                        implement  differeulnly depending on the button pushed.
    * @return KeyedArray A KeyedArray containing data to be sent back to the task
    */
   public KeyedArray finishGUI(String continuePressed){
      final String methodName = "BroadcastGUI finishGUI";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this,
                                                      methodName, continuePressed);
      
      // continuePressed is only traced. The same panel values are returned whichever button was
      // pressed.
      KeyedArray dataArray = new KeyedArray( simplePanel.getValues() );
      
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this,
                                                     methodName, dataArray);
      
      return dataArray;
   }
 
}
