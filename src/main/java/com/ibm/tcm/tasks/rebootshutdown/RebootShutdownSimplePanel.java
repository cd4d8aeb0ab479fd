/*
 * Builds a panel that offers a choice between shutdown and reboot as two grouped radio buttons,
 * and maps that choice to and from a Hashtable under the single key "action". The constructor
 * takes every label and the border title from the given resource bundle, so the bundle must hold
 * all three keys it asks for. setValues selects a button from the table's "action" value; a
 * missing or unrecognised value leaves the current selection as it is. getValues reports "reboot"
 * when that button is selected and "shutdown" otherwise. main shows the panel in a frame for
 * viewing by hand.
 */
package com.ibm.tcm.tasks.rebootshutdown;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class RebootShutdownSimplePanel extends TaskGUIPanel
{
  private static final String copyright =
    "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

  protected ResourceBundle resourceBundle;

  protected JPanel rebootShutdownPanel;
  protected String rebootShutdownPanelBorderText;
  protected ButtonGroup rebootShutdownButtonGroup;
  protected JRadioButton rebootRadioButton;
  protected JRadioButton shutdownRadioButton;

  public RebootShutdownSimplePanel(ResourceBundle rb)
  {
    super(new GridBagLayout());
    
    String methodName = "RebootShutdownSimplePanel";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, rb);

    this.resourceBundle = rb;
    // The bold form of the default label font is used only for the titled border's caption.
    Font labelFont = (new JLabel()).getFont().deriveFont(Font.BOLD);

    rebootShutdownPanelBorderText = resourceBundle.getString("RebootShutdownSimplePanel.border");
    TitledBorder titledBorder = new TitledBorder(new EtchedBorder(), rebootShutdownPanelBorderText);
    titledBorder.setTitleFont(labelFont);

    rebootShutdownPanel = new JPanel();
    rebootShutdownPanel.setBorder(titledBorder);
    rebootShutdownPanel.setLayout(new GridBagLayout());

    rebootShutdownButtonGroup = new ButtonGroup();
    rebootRadioButton = new JRadioButton(resourceBundle.getString("RebootShutdownSimplePanel.rebootRadioButton.label"));
    shutdownRadioButton = new JRadioButton(resourceBundle.getString("RebootShutdownSimplePanel.shutdownRadioButton.label"));

    // Putting both buttons in one ButtonGroup makes them mutually exclusive, so selecting one
    // clears the other.
    rebootShutdownButtonGroup.add(shutdownRadioButton);
    rebootShutdownButtonGroup.add(rebootRadioButton);

    // Shutdown is the default choice, which matches what getValues reports when reboot is not
    // selected.
    shutdownRadioButton.setSelected(true);

    int y = 0;
    addGridBagComponent(rebootShutdownPanel, shutdownRadioButton, 0, y++, 1, 1, 1.0, 0.0);
    addGridBagComponent(rebootShutdownPanel, rebootRadioButton, 0, y++, 1, 1, 1.0, 0.0);

    y = 0;
    addGridBagComponent(this, rebootShutdownPanel, 0, y++, 0, 1, 1.0, 0.0);
    addGridBagComponent(this, new JPanel(), 0, y++, 0, 1, 0.0, 1.0);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }
  
  public Hashtable getValues()
  {
    String methodName = "getValues";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName);

    Hashtable result = new Hashtable();
    // Only the reboot button is tested, so any state other than reboot being selected maps to
    // "shutdown".
    result.put("action", rebootRadioButton.isSelected() ? "reboot" : "shutdown");

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
    return result;
  }
  
  public void setValues(Hashtable values)
  {
    String methodName = "setValues";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName);

    String temp;
    // The table must be non-null, because get is called on it directly.
    temp = (String)values.get("action");
    if (temp != null)
    {
      // The comparisons are exact, so a value with different case or surrounding spaces selects
      // neither button.
      if (temp.equals("shutdown"))
        shutdownRadioButton.setSelected(true);
      else if (temp.equals("reboot"))
        rebootRadioButton.setSelected(true);
    }
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }
  
  public boolean isValidInput()
  {
    // Returns true unconditionally, because the two grouped buttons leave nothing that can be
    // entered wrongly.
    return true;
  }

  public static void main(String args[])
  {
    // Loads the bundle that RebootShutdownGUI names for the default locale and shows the panel in
    // an 800 by 600 frame.
    JFrame frame = new JFrame("RebootShutdownSimplePanel");
    frame.getContentPane().add(new RebootShutdownSimplePanel(
      ResourceBundle.getBundle(
      RebootShutdownGUI.resourceBundleName, Locale.getDefault())));
    frame.setSize(800, 600);
    frame.show();
  }
}
