/*
 * Shows a localized message inside a titled, etched border and collects no input. getValues always
 * returns a table holding only "action" = "wakeonlan", setValues uses its argument only for trace
 * logging, and isValidInput always accepts. The constructor reads the keys
 * "WakeOnLANSimplePanel.border" and "WakeOnLANSimplePanel.message" from the bundle it is given, so
 * getString throws MissingResourceException if either key is absent. main shows the panel in a
 * frame on its own.
 */
package com.ibm.tcm.tasks.wakeonlan;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class WakeOnLANSimplePanel extends TaskGUIPanel {

  protected ResourceBundle resourceBundle;

  protected JPanel taskPanel;
  protected String taskPanelBorderText;
  protected String taskPanelMessage;
  protected JLabel taskPanelLabel;

  public WakeOnLANSimplePanel(ResourceBundle resourceBundle) {
	 
    super(new GridBagLayout());
 
    // Trace logging
    String methodName = "WakeOnLANSimplePanel";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    
      this.resourceBundle = resourceBundle;

      // Get default font for the GUI and make it bold
      Font defaultFont = getFont();
      // The border title uses a bold copy of this panel's current font, so it follows the look and
      // feel.
      Font boldFont = defaultFont.deriveFont(Font.BOLD);

	  // the task panel -
      taskPanelBorderText =
          (String) resourceBundle.getString("WakeOnLANSimplePanel.border");
      TitledBorder titledBorder = new TitledBorder(
        new EtchedBorder(), taskPanelBorderText);
      titledBorder.setTitleFont(boldFont);
      taskPanel = new JPanel();
      taskPanel.setBorder(titledBorder);
      taskPanel.setLayout(new GridBagLayout());
	  int gridy=0;
  
      taskPanelMessage = (String) this.resourceBundle.getString("WakeOnLANSimplePanel.message");
      taskPanelLabel = new JLabel(taskPanelMessage); 
	  addGridBagComponent( taskPanel, taskPanelLabel, 0, gridy++, 0, 1, 1.0,0.0);
      // An empty filler panel takes the row after the label; the same label-then-filler pattern is
      // used for the outer panel below.
      addGridBagComponent( taskPanel, new JPanel(), 0, gridy++, 0, 1, 0.0,1.0);


      // Rows restart at 0 because the outer panel has its own grid, separate from taskPanel's.
      gridy=0;
      addGridBagComponent( this, taskPanel, 0, gridy++, 0, 1, 1.0,0.);
      addGridBagComponent( this, new JPanel(), 0, gridy++, 0, 1, 0.,1.0);

    // Trace Logging
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);  
    }
  }
 
    
    // The task only carries its action name.

  public Hashtable getValues(){
    String methodName ="getValues";

    // Trace Logging    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
 
    // A new table is built on every call, so a caller that changes the result does not affect
    // later calls.
    Hashtable taskValues = new Hashtable();
    taskValues.put("action", "wakeonlan");
    
    // Trace Logging    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }	
    return taskValues;
  }

  /**
   * Nothing is read from taskValues, since the panel has no fields to fill.
   */
  public void setValues(Hashtable taskValues){
    String methodName ="setValues";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName,taskValues);
    }
 
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  /**
   * Always true, because the panel has no user input to check.
   */
  public boolean isValidInput(){  
    return true;
  }
  
  public static void main(String[] argv){
    JFrame mainFrame = new JFrame ("WakeOnLANSimplePanel");
    // Loads the same bundle name that WakeOnLANGUI.resourceBundleName holds, so both keys must be
    // present for the default locale.
    mainFrame.getContentPane().add(new WakeOnLANSimplePanel(ResourceBundle.getBundle
    ("com.ibm.tcm.tasks.wakeonlan.resources.display", Locale.getDefault())));
    mainFrame.setSize(320,240);
    mainFrame.show();         
  }
 
    private static String copyright=
            "\n\n0000-X00 (C) Copyright Example Corp. 2000, 2001.\n\n";
}
