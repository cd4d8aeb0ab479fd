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
 * The TelnetdSimplePanel class is the panel used to set the telnetd
 * attribute as part of the Telnetd task in TCM. There are checkboxes and
 * radio buttons here to allow for the enablement and disablement of the
 * telnetd attribute. 
 */
public class TelnetdSimplePanel extends TaskGUIPanel implements ActionListener
{

    private String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    private ResourceBundle resourceBundle;
    
    private JPanel taskPanel;

    protected JCheckBox useCurrentCheckBox;
    private ButtonGroup telnetdButtonGroup;
    private JRadioButton enableRadioButton;
    private JRadioButton disableRadioButton;
        
    /**
     * Constructor
     * Retrieves localized text for labels. Lays out panel.
     *
     */
  public TelnetdSimplePanel(ResourceBundle resourceBundle) {
    super(new GridBagLayout());
        this.resourceBundle = resourceBundle;
        
        String METHOD_NAME = "TelnetdSimplePanel";
        // The argument array is built only when tracing is enabled.
        if (TCMLogger.traceLogger.isLogging) {
            Object[] arguments = new Object[1];
            arguments[0] = resourceBundle;
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, arguments);
        }
        
        // Create the title font and border.  
        Font boldFont = getFont().deriveFont(Font.BOLD);
        // Each bundle key used in this constructor must exist, or getString throws
        // MissingResourceException.
        TitledBorder titledBorder = new TitledBorder(new EtchedBorder(), resourceBundle.getString("TelnetdSimplePanel.border"));
        titledBorder.setTitleFont(boldFont);
        
        // Create the taskPanel to hold all our components and set border and layout
        taskPanel = new JPanel();
        taskPanel.setBorder(titledBorder);
        taskPanel.setLayout(new GridBagLayout());

        // Use current value button only appears when setting values after they've been loaded
        useCurrentCheckBox = new JCheckBox(this.resourceBundle.getString("TelnetdSimplePanel.useCurrentCheckBox.label"));
        useCurrentCheckBox.addActionListener(this);
                
        // Group the radio buttons.
        telnetdButtonGroup = new ButtonGroup();
    
        enableRadioButton = new JRadioButton(this.resourceBundle.getString("TelnetdSimplePanel.enableRadioButton.label"));
        disableRadioButton = new JRadioButton(this.resourceBundle.getString("TelnetdSimplePanel.disableRadioButton.label"));

        // Inside the group, selecting one button clears the other, so setValues only ever selects
        // a button.
        telnetdButtonGroup.add(enableRadioButton);
        telnetdButtonGroup.add(disableRadioButton);


        // Defaults that are only valid if useCurrent is turned on
        useCurrentCheckBox.setSelected(true);
        enableRadioButton.setEnabled(false);
        disableRadioButton.setEnabled(false);
	// Disable starts selected so that unchecking Use Current always shows a definite choice.
	setSelectedLeftMostRadioButton(true);

        // This GridLayout of one row with four cells replaces the GridBagLayout set earlier.
        taskPanel.setLayout(new GridLayout(1, 4));
        taskPanel.add(useCurrentCheckBox);
        // The grid cells fill in add order: check box, disable, enable, spacer. Disable must stay
        // the leftmost radio button for setSelectedLeftMostRadioButton.
        taskPanel.add(disableRadioButton);
        taskPanel.add(enableRadioButton);
        taskPanel.add(new JPanel());   // Right pane

        // Add the taskPanel to this TelnetdSimplePanel
        addGridBagComponent(this, taskPanel, 0,0, 0,1, 1.0,0.0);
    
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);

    }
    
    /**
     * Gets the values for the telnetd task 
     * @return Hashtable <String,String>
	*			- telnetd key/value pair
     */
  public Hashtable getValues() {

        String METHOD_NAME = "getValues";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
        
        // Stuff in all possible parameters.
       
        Hashtable table = new Hashtable();

        // While Use Current is checked nothing is put in the table, and callers treat the missing
        // "telnetd" key as "leave unchanged". The value is "enable" only when that button is
        // selected, and "disable" in every other case.
        if (!useCurrentCheckBox.isSelected()) 
 
		table.put("telnetd", enableRadioButton.isSelected() ? "enable" : "disable");

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, table);
        
        return table;
    }


    /**
	* Sets the values for the telnetd attribute
     * @param table  Hashtable with fields during an operation:
	*		- telnetd key/value pair
     */
  public void setValues(Hashtable table) {
		
		String METHOD_NAME = "setValues";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, table);
 
        // Any of these fields may be in the table
        String tmp;
		
        // The value must be a String, and the table must not be null. A value that is not exactly
        // "enable", including a different case, selects the disable button.
        tmp = (String)table.get("telnetd");
        if (tmp != null) {
			// Calling setSelected does not fire an ActionEvent, so the radio enabling is updated
			// by the explicit setComponentStates call below.
			useCurrentCheckBox.setSelected(false); 

	    	if (tmp.equals("enable")) 	enableRadioButton.setSelected(true);
			else						disableRadioButton.setSelected(true);
        }
		else {
			useCurrentCheckBox.setSelected(true);
			setSelectedLeftMostRadioButton(true);  
		}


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
   * Every caller passes true, which selects disable, the leftmost radio button.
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

        // The radio buttons can only be changed while Use Current is unchecked.
        enableRadioButton.setEnabled(!useCurrentSelected);
        disableRadioButton.setEnabled(!useCurrentSelected);
       
	// This selects disable when the group has no selection, so the shown state agrees with the
	// "disable" that getValues would report.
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

        // This listener is registered only on the check box, and the source test ignores any other
        // event.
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
        JFrame frame = new JFrame("Telnetd simple panel");
        // This is a standalone layout check that needs the display bundle on the class path.
        frame.getContentPane().add(new TelnetdSimplePanel(ResourceBundle.getBundle("com.ibm.tcm.tasks.manageservice.resources.display", Locale.getDefault())));
        frame.setSize(320, 240);
        frame.show();
    }
		
}
