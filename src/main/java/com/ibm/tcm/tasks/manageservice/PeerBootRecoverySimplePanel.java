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

/** 
 * The PeerBootRecoverySimplePanel class is the panel used to set the peerrecovery
 * attribute as part of the PeerBootRecovery task in TCM. There are checkboxes and
 * radio buttons here to allow for the enablement and disablement of the peer boot
 * recovery attribute. 
 */
public class PeerBootRecoverySimplePanel extends TaskGUIPanel implements ActionListener
{

    private String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    private ResourceBundle resourceBundle;
    
    private JPanel taskPanel;

    protected JCheckBox useCurrentCheckBox;
    private ButtonGroup peerrecoveryButtonGroup;
    private JRadioButton enableRadioButton;
    private JRadioButton disableRadioButton;
        
    /**
     * Constructor
     * Retrieves localized text for labels. Lays out panel.
     *
     */
  public PeerBootRecoverySimplePanel(ResourceBundle resourceBundle) {
    super(new GridBagLayout());
        
    String METHOD_NAME = "PeerBootRecoverySimplePanel";
    // The trace flag is checked first so the argument array is only built when tracing is on.
    if (TCMLogger.traceLogger.isLogging) {
      Object[] arguments = new Object[1];
      arguments[0] = resourceBundle;
      TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, arguments);
    }
        
    // Keep the resource bundle around
    this.resourceBundle = resourceBundle;
        
    // Create the title font and border.  
    Font boldFont = getFont().deriveFont(Font.BOLD);
    // getString throws MissingResourceException for a key absent from the bundle, so every key
    // used in this constructor must exist.
    TitledBorder titledBorder = new TitledBorder(new EtchedBorder(), resourceBundle.getString("PeerBootRecoverySimplePanel.border"));
    titledBorder.setTitleFont(boldFont);
        
    // Create the taskPanel to hold all our components and set border and layout
    taskPanel = new JPanel();
    taskPanel.setBorder(titledBorder);
    taskPanel.setLayout(new GridBagLayout());

    // Use current value button only appears when setting values after they've been loaded
    useCurrentCheckBox = new JCheckBox(this.resourceBundle.getString("PeerBootRecoverySimplePanel.useCurrentCheckBox.label"));
    useCurrentCheckBox.addActionListener(this);
 
    //Group the radio buttons.
    peerrecoveryButtonGroup = new ButtonGroup();
    
    enableRadioButton = new JRadioButton(this.resourceBundle.getString("PeerBootRecoverySimplePanel.enableRadioButton.label"));
    disableRadioButton = new JRadioButton(this.resourceBundle.getString("PeerBootRecoverySimplePanel.disableRadioButton.label"));

    // The group keeps at most one button selected. Selecting disable clears enable, so setValues
    // never has to deselect the other button itself.
    peerrecoveryButtonGroup.add(enableRadioButton);
    peerrecoveryButtonGroup.add(disableRadioButton);

    // Defaults that are only valid if useCurrent is turned on
    useCurrentCheckBox.setSelected(true);
    enableRadioButton.setEnabled(false);
    disableRadioButton.setEnabled(false);
	// Disable is preselected so that unchecking Use Current never leaves the pair with no choice.
	setSelectedLeftMostRadioButton(true);

    // This replaces the GridBagLayout set above with one row of four equal cells.
    taskPanel.setLayout(new GridLayout(1, 4));
    taskPanel.add(useCurrentCheckBox);
    // The add order fixes the cells from left to right: check box, disable, enable, empty spacer.
    // setSelectedLeftMostRadioButton relies on disable being in the leftmost radio cell.
    taskPanel.add(disableRadioButton);
    taskPanel.add(enableRadioButton);
    taskPanel.add(new JPanel());   // Right pane

    // Add the taskPanel to this PeerBootRecoverySimplePanel
    addGridBagComponent(this, taskPanel, 0,0, 0,1, 1.0,0.0);
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);

  }
    
    
  /**
   * Gets the values for the peer boot recovery task 
   * @return Hashtable <String,String>
   *			- peer boot recovery key/value pair
   */
  public Hashtable getValues() {

    String METHOD_NAME = "getValues";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
        
    // Stuff all possible parameters in the table.  The caller may then look to see if they are present.
    Hashtable table = new Hashtable();

    // With Use Current checked the table stays empty, and the caller tells "keep current" apart
    // from "set" by the key being absent. Otherwise the value is "enable" only when that button is
    // selected, and "disable" in every other case.
    if (!useCurrentCheckBox.isSelected()) 
    		table.put("peerrecovery", enableRadioButton.isSelected() ? "enable" : "disable");

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, table);
        
    return table;
  }


  /**
	* Sets the values for the peer boot recovery attribute
   * @param table  Hashtable with fields during an operation:
   *		- peer boot recovery key/value pair
   *		
   */
  public void setValues(Hashtable table) {
		
    String METHOD_NAME = "setValues";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, table);

    // Any of these fields may be in the table
    String tmp;
		
    // The value must be a String, and the table must not be null. Any value other than exactly
    // "enable", such as "Enable" or "on", selects the disable button.
    tmp = (String)table.get("peerrecovery");
    if (tmp != null) {
			// setSelected does not fire an ActionEvent, so actionPerformed never runs for these
			// calls. The radio enabling is refreshed explicitly after this block instead.
			useCurrentCheckBox.setSelected(false);
    		if (tmp.equals("enable")) 	enableRadioButton.setSelected(true);
			else						disableRadioButton.setSelected(true);
    }
		else {
			useCurrentCheckBox.setSelected(true);
			setSelectedLeftMostRadioButton(true);  
		}

    // make sure that the components are set right
    setComponentStates(useCurrentCheckBox.isSelected());

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);

  };


    /**
     * Checks the values on the panel for validity.
		* Simple panel always returns true
     *
     * @return boolean True if the values are valid.
     */
  public boolean isValidInput() {
    return true;
  }


  /**
   * This is only called with true, and it selects disable, the leftmost radio button in the grid.
   */
  private void setSelectedLeftMostRadioButton(boolean selected) {

	disableRadioButton.setSelected(selected);
  }

  /**
   *  Utility method for setting the states of all the components
   *
   * @param  useCurrentSelected state of the Use Current check box
	*		Indicates that the radio buttons on the panel are disabled
   */
  private void setComponentStates(boolean useCurrentSelected) {

    // The radio buttons are editable only while Use Current is unchecked.
    enableRadioButton.setEnabled(!useCurrentSelected);
    disableRadioButton.setEnabled(!useCurrentSelected);

    // This runs only when the group has no selection, so the button that looks selected matches
    // what getValues reports.
    if (!useCurrentSelected && !enableRadioButton.isSelected() && !disableRadioButton.isSelected()) {
			setSelectedLeftMostRadioButton(true);  
    }
  }


    /**
     * Invoked when an action occurs.
     *
     * @param event ActionEvent from the Use Current check box.
     */
  public void actionPerformed(ActionEvent event) {
    String METHOD_NAME = "actionPerformed";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, event);
    }

    // Only the check box registers this listener. The source test keeps any other event from
    // changing the radio states.
    if (event.getSource() == useCurrentCheckBox) {
      boolean selected = useCurrentCheckBox.isSelected();
      setComponentStates(selected);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
    }
  }
    

  /**
   * Main invoked to test form layout.
   */
  public static void main(String[] args) { 
    JFrame frame = new JFrame("PeerBootRecovery simple panel");
    // This is a standalone layout check, and the display bundle must be on the class path.
    frame.getContentPane().add(new PeerBootRecoverySimplePanel(ResourceBundle.getBundle("com.ibm.tcm.tasks.manageservice.resources.display", Locale.getDefault())));
    frame.setSize(320, 240);
    frame.show();
  }
		
}
