/*
 * A Swing panel that lets the user keep the current config-tool setting, disable it, or enable it
 * in a mode picked from a combo whose entries come from the resource bundle. Settings go in and
 * out as a Hashtable under the key "configtool": no key means "use current", "disable" means
 * disabled, and any other value is the mode's return string from the indexed resources. setValues
 * loads a table and getValues builds one, while actionPerformed keeps enabled states consistent.
 * The radio buttons are enabled only while the check box is cleared, and the combo only while
 * enable is also selected.
 */
package com.ibm.tcm.tasks.manageservice;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.IndexedResources;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.FlowLayout;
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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ConfigToolSimplePanel extends TaskGUIPanel implements ActionListener {
  private String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

  private ResourceBundle resourceBundle;

  private JPanel taskPanel;
  protected JCheckBox useCurrentCheckBox;

  private ButtonGroup enableDisableButtonGroup;
  private JRadioButton enableRadioButton, disableRadioButton;
  private JComboBox    modeCombo;
  private JPanel       modeComboPanel;
  private String       modeComboReturnValues[];
  private String       modeComboDisplayValues[];
  private IndexedResources enableModeResources;
  
  public ConfigToolSimplePanel(ResourceBundle resourceBundle) {
    super(new GridBagLayout());
    String methodName = "ConfigToolSimplePanel";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, resourceBundle);
    }
    this.resourceBundle = resourceBundle;

    // Supplies the combo's display strings and, for each index, the string that getValues returns;
    // setValues maps a stored string back to an index.
    enableModeResources = new IndexedResources(
      resourceBundle, "ConfigToolSimplePanel", "modeCombo.selection",
      "modeCombo.return", "modeCombo.defaultIndex"
    );

    // Create panel
    Font boldFont = getFont().deriveFont(Font.BOLD);
    // ResourceBundle.getString throws MissingResourceException when a key is absent, so every
    // label key used here must exist in the bundle.
    TitledBorder titledBorder = new TitledBorder(new EtchedBorder(), resourceBundle.getString("ConfigToolSimplePanel.border"));
    titledBorder.setTitleFont(boldFont);
    taskPanel = new JPanel();
    taskPanel.setBorder(titledBorder);
    taskPanel.setLayout(new GridBagLayout());

    // Build display
    useCurrentCheckBox = new JCheckBox(this.resourceBundle.getString("ConfigToolSimplePanel.useCurrentCheckBox.label"));
    // The panel listens to all three controls itself, so actionPerformed has to tell them apart by
    // event source.
    useCurrentCheckBox.addActionListener(this);
    enableRadioButton = new JRadioButton(this.resourceBundle.getString("ConfigToolSimplePanel.enableRadioButton.label"));
    enableRadioButton.addActionListener(this);
    disableRadioButton = new JRadioButton(this.resourceBundle.getString("ConfigToolSimplePanel.disableRadioButton.label"));
    disableRadioButton.addActionListener(this);

    // Place the enable combo in a panel
    modeCombo = new JComboBox();
    // Items are added in resource order, so a combo index equals the resource index used by
    // getReturnFromIndex and getIndexFromReturn.
    int maxIndex = enableModeResources.getCount();
    for (int i = 0; i < maxIndex; i++) {
      modeCombo.addItem(enableModeResources.getDisplayFromIndex(i));
    }
    final int xgap = 5, ygap = 0;
    // The left-aligned flow wrapper keeps the combo at its preferred width instead of letting the
    // grid cell stretch it.
    FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, xgap, ygap);
    modeComboPanel = new JPanel(flowLayout);
    modeComboPanel.add(modeCombo);
    
    // Set up the button group to handle mutual exclusive selection
    enableDisableButtonGroup = new ButtonGroup();
    // The group makes the two buttons mutually exclusive, so a click on one clears the other.
    enableDisableButtonGroup.add(enableRadioButton);
    enableDisableButtonGroup.add(disableRadioButton);

    // Set up the initial configuration of the components
    useCurrentCheckBox.setSelected(true);
    enableRadioButton.setEnabled(false);
    disableRadioButton.setEnabled(false);
    modeCombo.setEnabled(false);
    setSelectedLeftMostRadioButton(true);

    // Put everything in our panel
    taskPanel.setLayout(new GridLayout(1, 4));
    taskPanel.add(useCurrentCheckBox);
    taskPanel.add(disableRadioButton);
    taskPanel.add(enableRadioButton);
    taskPanel.add(modeComboPanel);

    // Add our panel to this panel
    addGridBagComponent(this, taskPanel, 0, 0, 0, 1, 1.0, 0.0);
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  /**
   * Disable counts as the left-most button because it is added to the row before enable.
   */
  private void setSelectedLeftMostRadioButton(boolean state) {
    disableRadioButton.setSelected(state);
  }

  /**
   * The argument is the check box state. With the box cleared and enable selected, both radios and
   * the combo become enabled; with disable selected, the combo stays off. If neither radio is
   * selected, disable is chosen, and the combo state computed first still fits that choice.
   */
  private void setComponentStates(boolean selected) {
    enableRadioButton.setEnabled(!selected);
    disableRadioButton.setEnabled(!selected);
    modeCombo.setEnabled(!selected && enableRadioButton.isSelected());
    if (!selected && !enableRadioButton.isSelected() && !disableRadioButton.isSelected()) {
      setSelectedLeftMostRadioButton(true);
    }
  }

  public void actionPerformed(ActionEvent actionEvent) {
    String methodName = "actionPerformed";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, actionEvent);
    }
    Object eventSource = actionEvent.getSource();
    if (eventSource == useCurrentCheckBox) {
      setComponentStates(useCurrentCheckBox.isSelected());
    } else if (eventSource == enableRadioButton || eventSource == disableRadioButton) {
      // When enable or disable is chosen, allow the enable combo
      // to be changed if enable is checked
      modeCombo.setEnabled(enableRadioButton.isSelected());
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  /**
   * Returns an empty table while "use current" is checked. Otherwise it holds "disable", or the
   * return string for the combo's selected index when enable is selected.
   */
  public Hashtable getValues() {
    String methodName = "getValues";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    Hashtable selectedValues = new Hashtable();
    if (!useCurrentCheckBox.isSelected()) {
      if (enableRadioButton.isSelected()) {
        selectedValues.put("configtool", enableModeResources.getReturnFromIndex(modeCombo.getSelectedIndex()));
      } else {
        selectedValues.put("configtool", "disable");
      }
    } 
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, selectedValues);
    }
    return selectedValues;
  }
  
  /**
   * values must not be null, and a non-String under "configtool" would fail the cast. Any value
   * starting with "enable" selects enable and positions the combo; every other value, such as
   * "disable", selects disable.
   */
  public void setValues(Hashtable values) {
    String methodName = "setValues";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, values);
    }
    String szConfigToolPane = (String)values.get("configtool");
    if (szConfigToolPane != null) {
      useCurrentCheckBox.setSelected(false);
      if (szConfigToolPane.startsWith("enable")) {
        enableRadioButton.setSelected(true);
        // JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside the item
        // range other than -1.
        modeCombo.setSelectedIndex(enableModeResources.getIndexFromReturn(szConfigToolPane));
      } else {
        disableRadioButton.setSelected(true);
      }
    } else {
      useCurrentCheckBox.setSelected(true);
      setSelectedLeftMostRadioButton(true);
    }
    // Programmatic setSelected fires no ActionEvent, so the enabled states are brought in line
    // with the loaded selections here.
    setComponentStates(useCurrentCheckBox.isSelected());
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }

  /**
   * Every reachable combination of controls maps to a value, so there is nothing to reject.
   */
  public boolean isValidInput() {
    return true;
  }

  private static void printMessage(String message) {
    System.out.println("ConfigToolSimplePanel: " + message);
  }
  
  /**
   * Shows the panel alone in a 320x240 frame, using the same bundle name that ManageServiceGUI
   * loads.
   */
  public static void main(String args[]) {
    JFrame frame = new JFrame("ConfigToolSimplePanel");
    ResourceBundle resourceBundle;
    resourceBundle = ResourceBundle.getBundle("com.ibm.tcm.tasks.manageservice.resources.display", Locale.getDefault());
    frame.getContentPane().add(new ConfigToolSimplePanel(resourceBundle));
    frame.setSize(320, 240);
    frame.show();
  }
}
