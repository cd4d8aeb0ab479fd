/*
 * Builds the Swing panel that turns trap sending on or off and edits up to four trap manager
 * addresses and ports, and converts between its widgets and a Hashtable of string parameters.
 * setValues fills the widgets from parameters, isValidInput checks that each configured address
 * resolves, and getValues turns the widgets back into the same keys: action, enabletraps,
 * trapmanagerN and trapportN, with N from 1 to 4. Each manager row has a checkbox, and a selected
 * box means the row is not configured. Its fields are cleared, disabled and grayed by
 * setTrapFieldEnabled and left out of getValues. actionPerformed keeps a row's fields in step when
 * its checkbox is clicked.
 */
package com.ibm.tcm.tasks.configserver;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIPanel;
import com.ibm.tcm.tasks.TaskUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/*
 * This class provides the panel that allows a user to configure the 
 * trap server addresses and traps on/off
 */
public class ConfigServerSimplePanel extends TaskGUIPanel
	implements ActionListener {

    /** Copyright */
    private static final String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";

	/**
	 * Number of trap manager rows; every per-row array is sized by it, and row i maps to the
	 * parameter suffix i+1.
	 */
	private static final int mgrQty = 4;
   
	private JCheckBox 	enableTrapCheckBox;
	/**
	 * Per-row checkboxes; a selected box marks its row as not configured, so the row's address and
	 * port fields are disabled and left out of getValues.
	 */
	private JCheckBox[] 	checkBoxes;
	private JLabel[]    	trapServerLabels;
	private JTextField[] 	trapServers;
	private JTextField[] 	trapPorts;
	
	private Properties	tcmProperties;
	/**
	 * Port written into an empty port field when a row is enabled; it is 162 unless the override
	 * properties hold tcm.TrapPort.
	 */
	private String		defaultPort;

	private JPanel		enablePanel;
	private String		enablePanelBorderText;

	private JPanel		settingsPanel;
	private String		settingsPanelBorderText;

	private JLabel[]	titles;
	
	private JPanel[]	portPanels;

	/**
	 * Create the GUI - Requires resource bundle for this package
	 */
	public ConfigServerSimplePanel(ResourceBundle resourceBundle) {
		super(new GridBagLayout());
		String methodName = "ConfigServerSimplePanel";
        
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName, resourceBundle);
		}


		tcmProperties     = TCMStarter.tcmOverrideProperties;

		// If valid properties then get "tcm.TrapPort"
		// to be used as defult port for trap server
		
		defaultPort = "162";
		// With no override properties loaded, the default of 162 stands.
		if (tcmProperties != null) {
			// Override properties may replace the default with tcm.TrapPort. It falls back to 162
			// when tcm.TrapPort is absent.
			defaultPort = tcmProperties.getProperty("tcm.TrapPort", "162");
		}
		

		// Create enable traps panel
		Font font = getFont().deriveFont(Font.BOLD);
		enablePanelBorderText = resourceBundle.getString("ConfigServerSimplePanel.enable.border");
		TitledBorder tb = new TitledBorder(new EtchedBorder(), enablePanelBorderText);
		tb.setTitleFont(font);
		enablePanel = new JPanel();
		enablePanel.setBorder(tb);
		enablePanel.setLayout(new GridBagLayout());

		enableTrapCheckBox  = new JCheckBox(resourceBundle.getString("ConfigServerSimplePanel.enableLabel"));
		// The action command "trap" lets actionPerformed tell this box apart from the numbered row
		// checkboxes; clicking it changes no other widget.
		enableTrapCheckBox.addActionListener(this);
		enableTrapCheckBox.setActionCommand("trap");
		enableTrapCheckBox.setSelected(true);


		// Create trap server configuration panel
		settingsPanelBorderText = resourceBundle.getString("ConfigServerSimplePanel.settings.border");
		tb  = new TitledBorder(new EtchedBorder(), settingsPanelBorderText);
		tb.setTitleFont(font);
		settingsPanel = new JPanel();
		settingsPanel.setBorder(tb);
		settingsPanel.setLayout(new GridBagLayout());
		

		// Create panel titles
		String[] titleStrings = {
				new String(resourceBundle.getString("ConfigServerSimplePanel.trapLabelTitle")),
				new String(resourceBundle.getString("ConfigServerSimplePanel.checkBoxTitle")),
				new String(resourceBundle.getString("ConfigServerSimplePanel.ipTextFieldTitle")),
				new String(resourceBundle.getString("ConfigServerSimplePanel.portTextFieldTitle"))};
			
		// Create and set titles
		titles = new JLabel[titleStrings.length];
		for (int i = 0; i < titles.length; i++) titles[i] = new JLabel(titleStrings[i]);

		// Create panel titles
		FlowLayout flow = new FlowLayout(FlowLayout.LEFT, 5, 0);
		JPanel ipTextPanel  = new JPanel(flow);
		ipTextPanel.add(titles[2]);
		JPanel portTextPanel  = new JPanel(flow);
		portTextPanel.add(titles[3]);


		// Create a label, checkbox, address field and port field per trap manager
		trapServerLabels = new JLabel[mgrQty];
		trapServers      = new JTextField[mgrQty];
		trapPorts        = new JTextField[mgrQty];
		portPanels	 = new JPanel[mgrQty];
		checkBoxes       = new JCheckBox[mgrQty];
		// Each row starts with its checkbox selected, so setTrapFieldEnabled(false, i) clears and
		// grays both fields. That call reads trapServers[i] and trapPorts[i], which is why both
		// are created earlier in the same iteration.
		for (int i = 0; i < mgrQty; i++) {
			String key = "ConfigServerSimplePanel.trapLabel." + i;
			String t   = resourceBundle.getString(key);
			trapServerLabels[i] = new JLabel(t + " ");
			trapServers[i]      = new JTextField(15);
			trapPorts[i]	    = new JTextField(3);
			portPanels[i]	    = new JPanel(flow);
			checkBoxes[i]       = new JCheckBox();
			// The row index is used as the action command so that actionPerformed can parse it
			// back to find the row.
			checkBoxes[i].setActionCommand(String.valueOf(i));
			checkBoxes[i].addActionListener(this);
			checkBoxes[i].setSelected(true);
			boolean enable = false;
			setTrapFieldEnabled(enable, i);
		}

		// Add trap ports to panels
		for (int i=0;i<mgrQty;i++) {
			// Each port field sits in its own FlowLayout panel, so the 3-column field keeps its
			// preferred width while the grid cell stretches only the panel around it.
			portPanels[i].add(trapPorts[i]);
		}

		int enableRow = 0;
		// Add components to enable trap panel
		addGridBagComponent(enablePanel, enableTrapCheckBox,
			enableRow++, 0, GridBagConstraints.REMAINDER, 1,
			1.0, 0.0);
		// Add space
		addGridBagComponent(enablePanel, new JPanel(),
			enableRow++, 1, GridBagConstraints.REMAINDER, 1,
			1.0, 0.0);
		
		// Settings grid layout: column 0 holds the label, 1 the checkbox, 2 the address field and
		// 3 the port panel. Column 2 is the only one with horizontal weight, so it takes the spare
		// width. Row 0 holds the headers and rows 1 to 4 the managers.
		int row = 0;
		// Add components to settings panel
		addGridBagComponent(settingsPanel, titles[0],	
			0, row, 1, 1, 0.0, 0.0);
		addGridBagComponent(settingsPanel, titles[1],	
			1, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTH, GridBagConstraints.NONE);
		addGridBagComponent(settingsPanel, ipTextPanel,
			2, row, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		addGridBagComponent(settingsPanel, portTextPanel,
			3, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		row++;
		for (int i = 0; i < mgrQty; i++, row++) {
			addGridBagComponent(settingsPanel, trapServerLabels[i],	
				0, row, 1, 1, 0.0, 0.0);
			addGridBagComponent(settingsPanel, checkBoxes[i],
				1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.NONE);
			addGridBagComponent(settingsPanel, trapServers[i],
				2, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
			addGridBagComponent(settingsPanel, portPanels[i],
				3, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

				
		}
		// Add space
		addGridBagComponent(settingsPanel, new JPanel(),
			0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0);
		
		// Add components to main panel
		row = 0;
		// The main panel stacks the enable panel, the settings panel and an empty filler. The
		// filler's vertical weight of 1.0 takes the leftover height, which keeps the two bordered
		// panels at the top.
		addGridBagComponent(this, enablePanel, 0, row++,
			GridBagConstraints.REMAINDER, 1, 1.0, 0.0);
		addGridBagComponent(this, settingsPanel, 0, row++,
			GridBagConstraints.REMAINDER, 1, 1.0, 0.0);
		// Add space
		addGridBagComponent(this, new JPanel(), 0, row++,
			GridBagConstraints.REMAINDER, 1, 1.0, 1.0);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}
    
	/** Get entered values */
	public Hashtable getValues() {
		String methodName = "getValues";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
        
		// The table always holds action and enabletraps. A manager pair is added only for
		// unchecked rows, with the text as typed, so an enabled row with a blank address yields an
		// empty trapmanagerN.
		Hashtable h = new Hashtable();
        
		// Action
		h.put("action", "configtrapserver");
        
		// Add enable/disable flag
		h.put("enabletraps", enableTrapCheckBox.isSelected() ? "true" : "false");

		// Add trap server configuration
		for (int i = 0; i < mgrQty; i++) {
			// Row 0 becomes trapmanager1 and trapport1, and row 3 becomes trapmanager4 and
			// trapport4.
			if (!checkBoxes[i].isSelected()) {
				h.put("trapmanager"+((new Integer(i+1)).toString()),trapServers[i].getText());
				h.put("trapport"+((new Integer(i+1)).toString()),trapPorts[i].getText());
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, h);
		}

		return h;
	}
    
	/**
	 * Set entered values
	 */
	public void setValues(Hashtable h) {
		String methodName = "setValues";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName, h);
		}

		// Without enabletraps the whole hashtable is ignored, and the widgets keep their current
		// state.
		String enable = (String)h.get("enabletraps");
		
		if (enable != null) {
			enableTrapCheckBox.setSelected(enable.equals("true"));

			// Set trap information; a manager without address or port stays unconfigured
			for (int i = 0; i < mgrQty; i++) {
				String mgr = (String)h.get("trapmanager"+((new Integer(i+1)).toString()));
				String port = (String)h.get("trapport"+((new Integer(i+1)).toString()));
				// A row counts as configured only when both address and port are present. For
				// example, trapmanager2 with no trapport2 leaves row 1 checked and its fields
				// blank.
				boolean notSet = (mgr == null || port == null);
				if (notSet) {mgr = "";port="";}
				checkBoxes[i].setSelected(notSet);
				trapServers[i].setText(mgr);
				trapPorts[i].setText(port);
				// This runs after setText, so an enabled row with an empty port gets defaultPort,
				// and a disabled row has its fields cleared again.
				setTrapFieldEnabled(!checkBoxes[i].isSelected(), i);
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * Verify that the values are valid
	 */
	public boolean isValidInput() {
		String methodName = "isValid";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
					
		// Only unchecked rows are tested. The do-while stops at the first address that fails to
		// resolve, after showing one error dialog for it, so later rows are not checked.
		boolean ok = true;
		int i = 0;
		do {
			if (!checkBoxes[i].isSelected()) {
				String s = trapServers[i].getText();
				ok = ((s != null) && TaskUtils.canResolveIPAddress(s));
				if (!ok)  TaskUtils.displayServerAddressErrorDialog(s);                    
			}
			i++;
		} while (ok && (i < mgrQty));

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, ok);
		}
        
		return ok;
	}

	/**
	 * Implement checkbox state change
	 */
	public void actionPerformed(ActionEvent e) {
		String methodName = "actionPerformed";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName, e);
		}
			
		String actionCommand = e.getActionCommand();
		// The master checkbox needs no handling here. Any other command is taken as a row index,
		// and a non-numeric one is ignored.
		if (actionCommand.equals("trap")) {
		} else try {
			int i = Integer.parseInt(actionCommand);
			// After a click, the checkbox's new state decides the outcome: unchecked enables the
			// row's fields, and checked clears and disables them.
			setTrapFieldEnabled(!checkBoxes[i].isSelected(), i);
		} catch (NumberFormatException ee) {
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * Enable or disable trap textfield
	 */
	private void setTrapFieldEnabled(boolean enabled, int index) {
		String methodName = "setTrapFieldEnabled";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName, new Boolean(enabled));
		}

		// Enabling keeps any typed text and only fills an empty port with defaultPort. Disabling
		// wipes both fields, so any text in a row is lost when its checkbox is checked.
		Color c = ((enabled) ? Color.white : Color.lightGray);
		if (enabled) {
			if (trapPorts[index].getText().length() == 0) trapPorts[index].setText(defaultPort);
		} else {
			trapServers[index].setText("");
			trapPorts[index].setText("");
		}
		
		trapServers[index].setEnabled(enabled);
		trapServers[index].setBackground(c);
		trapPorts[index].setEnabled(enabled);
		trapPorts[index].setBackground(c);
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}
   
	/**
	 * Test method
	 */
	public static void main(String args[]) {

		// Set look and feel
		try {
			// If this look and feel fails to load, the error is printed and the frame opens with
			// the current look and feel.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
			System.out.println(e);
		}
		// Standalone entry point that shows the panel in a frame, using the same bundle name as
		// ConfigServerGUI.resourceBundleName.
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
			"com.ibm.tcm.tasks.configserver.resources.display",
			Locale.getDefault());

		// Create and set content pane
		JFrame frame = new JFrame(resourceBundle.getString("ConfigServerSimplePanel.title"));
		frame.getContentPane().add(new ConfigServerSimplePanel(resourceBundle));

		// Show the frame
		frame.setSize(800, 600);
		frame.setVisible(true);
	}

    /**
     * Prints a message to standard error, prefixed with the class name.
     */
    private void P(String s) {
        System.err.println("ConfigServerSimplePanel: " + s);
    }

}
