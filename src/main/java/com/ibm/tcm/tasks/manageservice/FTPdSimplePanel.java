/*
 * A Swing panel for the FTP daemon setting: the user either keeps the current state or picks
 * enable or disable. Data passes through a Hashtable under the key "ftpd", absent for "use
 * current" and otherwise "enable" or "disable". setValues loads the controls from such a table,
 * and getValues rebuilds it. Only the check box has an action listener; it locks or unlocks the
 * two radio buttons through setComponentStates.
 */
package com.ibm.tcm.tasks.manageservice;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class FTPdSimplePanel extends TaskGUIPanel implements ActionListener 
{
  private String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

  private ResourceBundle resourceBundle;

  private JPanel taskPanel;
  protected JCheckBox useCurrentCheckBox;

  private ButtonGroup ftpdButtonGroup;
  private JRadioButton enableRadioButton, disableRadioButton;

  /**
   * The same bundle also supplies the border title and all labels, and a missing key throws
   * MissingResourceException.
   */
  public FTPdSimplePanel(ResourceBundle resourceBundle) 
  {
    super(new GridBagLayout());
    String methodName = "FTPdSimplePanel";
    if (TCMLogger.traceLogger.isLogging) {
      Object args[] = { resourceBundle };
      TCMLogger.traceLogger.entry(256L, this, methodName, args);
    }
    this.resourceBundle = resourceBundle;

    // Create panel
    Font boldFont = getFont().deriveFont(Font.BOLD);
    TitledBorder titledBorder = new TitledBorder(new EtchedBorder(), resourceBundle.getString("FTPdSimplePanel.border"));
    titledBorder.setTitleFont(boldFont);
    taskPanel = new JPanel();
    taskPanel.setBorder(titledBorder);
    taskPanel.setLayout(new GridBagLayout());

    // Build display
    useCurrentCheckBox = new JCheckBox(this.resourceBundle.getString("FTPdSimplePanel.useCurrentCheckBox.label"));
    useCurrentCheckBox.addActionListener(this);

    // Set up the button group to handle mutual exclusive selection
    ftpdButtonGroup = new ButtonGroup();
    enableRadioButton = new JRadioButton(this.resourceBundle.getString("FTPdSimplePanel.enableRadioButton.label"));
    disableRadioButton = new JRadioButton(this.resourceBundle.getString("FTPdSimplePanel.disableRadioButton.label"));
    // The group keeps the two buttons mutually exclusive. The buttons have no listener because
    // nothing else depends on which one is selected.
    ftpdButtonGroup.add(enableRadioButton);
    ftpdButtonGroup.add(disableRadioButton);

    // Set up the initial configuration of the components
    useCurrentCheckBox.setSelected(true);
    enableRadioButton.setEnabled(false);
    disableRadioButton.setEnabled(false);
    setSelectedLeftMostRadioButton(true);

    // Put everything in our panel
    taskPanel.setLayout(new GridLayout(1, 4));
    taskPanel.add(useCurrentCheckBox);
    taskPanel.add(disableRadioButton);
    taskPanel.add(enableRadioButton);
    // The empty panel fills the fourth cell, so the three controls keep quarter-width cells.
    taskPanel.add(new JPanel()); // filler

    // Add our panel to this panel
    addGridBagComponent(this, taskPanel, 0, 0, 0, 1, 1.0, 0.0);
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  /**
   * Returns an empty table while "use current" is checked; otherwise the single entry is "enable"
   * or "disable" depending on the selected button.
   */
  public Hashtable getValues() 
  {
    String methodName = "getValues";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    Hashtable hashTable = new Hashtable();
    if (!useCurrentCheckBox.isSelected()) {
      hashTable.put("ftpd", enableRadioButton.isSelected() ? "enable" : "disable");
    } 
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, hashTable);
    }
    return hashTable;
  }
  
  /**
   * values must not be null. The match is exact, so only "enable" selects enable, and any other
   * non-null string, including a differently cased one, selects disable.
   */
  public void setValues(Hashtable values) 
  {
    String methodName = "setValues";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    String szFTPd = (String)values.get("ftpd");
    if (szFTPd != null) {
      useCurrentCheckBox.setSelected(false);
      if (szFTPd.equals("enable")) {
        enableRadioButton.setSelected(true);
      } else {
        disableRadioButton.setSelected(true);
      }
    } else {
      useCurrentCheckBox.setSelected(true);
      setSelectedLeftMostRadioButton(true);
    }
    // setSelected fires no ActionEvent, so the radio buttons' enabled state is synced here rather
    // than through actionPerformed.
    setComponentStates(useCurrentCheckBox.isSelected());
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  /**
   * Any reachable state yields a well-formed table, so input is always accepted.
   */
  public boolean isValidInput() 
  {
    return true;
  }

  private void setSelectedLeftMostRadioButton(boolean state)
  {
    disableRadioButton.setSelected(state);
  }

  /**
   * The argument is the check box state; clearing it unlocks both buttons and falls back to
   * disable if neither is selected.
   */
  private void setComponentStates(boolean selected)
  {
    enableRadioButton.setEnabled(!selected);
    disableRadioButton.setEnabled(!selected);
    if (!selected && !enableRadioButton.isSelected() && !disableRadioButton.isSelected()) {
      setSelectedLeftMostRadioButton(true);
    }
  }

  public void actionPerformed(ActionEvent actionEvent) 
  {
    String methodName = "actionPerformed";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, actionEvent);
    }
    Object eventSource = actionEvent.getSource();
    if (eventSource == useCurrentCheckBox) {
      setComponentStates(useCurrentCheckBox.isSelected());
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  /**
   * Shows the panel alone in a 320x240 frame for manual inspection.
   */
  public static void main (String args[]) 
  {
    JFrame frame = new JFrame("FTPd simple panel");
    ResourceBundle resourceBundle;
    resourceBundle = ResourceBundle.getBundle("com.ibm.tcm.tasks.manageservice.resources.display", Locale.getDefault());
    frame.getContentPane().add(new FTPdSimplePanel(resourceBundle));
    frame.setSize(320, 240);
    frame.show();
  }
}
