/*
 * Builds a Swing form for a server's address, type, path and protocol from a resource bundle whose
 * keys start with a given prefix, and converts between that form and a Hashtable. The constructor
 * loads the selectable lists through IndexedResources, fills the combo boxes and lays them out in
 * a titled taskPanel. The two check boxes route through actionPerformed to updateCustomEnablement,
 * which turns on each custom control and turns off the default display it replaces. getValues and
 * setValues use the same keys, so a table from one restores the form through the other, and both
 * add an unseen address to the front of the address history. Subclasses supply itemStateChanged
 * for the type and protocol combos.
 */
package com.ibm.tcm.tasks;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.authfromserver.AuthFromServerConfigPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Base panel for configuring a server's address, type, path and protocol.
 * <p>
 * Labels and selectable values are read from the resource bundle using
 * keys that begin with the prefix passed to the constructor.
 */

public abstract class BootAndWorkstationConfigurationPanel extends TaskGUIPanel implements ItemListener, ActionListener{
	private static final boolean debug = true;
	private String copyright = "\n\n5648-D85 (C) Copyright Acme Vendor 2000, 2001.\n\n";

	private static final String ZEROS_IP = "0.0.0.0";

    // Resource bundle.
	protected ResourceBundle resourceBundle;

	// Top-level task panel components
	protected JLabel serverAddressLabel;
	/**
	 * Editable, so a typed address becomes the selected item; its list comes from addressHistory.
	 */
	protected JComboBox serverAddressField;
	protected JLabel serverTypeLabel;
	protected JComboBox serverTypeCombo;
	protected JLabel serverPathLabel;
	/**
	 * Shows the default path text; updateCustomEnablement makes it non-editable.
	 */
	protected JTextField serverPathField;
	protected JCheckBox customPathCheckBox;
	protected JTextField customPathField;
	protected JLabel serverProtocolLabel;
	/**
	 * Never placed in the layout; it holds the protocol selection whose text serverProtocolField
	 * displays.
	 */
	protected JComboBox serverProtocolCombo;
	/**
	 * Mirrors serverProtocolCombo's selected item; refreshed by setDefaultProtocolFields.
	 */
	protected JTextField serverProtocolField;
	protected JCheckBox customProtocolCheckBox;
	protected JComboBox customProtocolCombo;

	/**
	 * Model built on the vector from SingletonVector.getHandle(); new addresses are inserted at
	 * index 0 so the latest appears first.
	 */
	protected IPComboBoxModel addressHistory;
	
	// Default index for new selection
	private static final int NEW_SELECTION_INDEX = -1;
	
    // Task panel
	protected JPanel taskPanel;
	protected String taskPanelBorderText;

	// Indexed selection resources
	public IndexedResources serverTypeResources;
	public IndexedResources serverPathResources;
	public IndexedResources serverProtocolResources;

	/**
	 * Captured once when the class is initialized, from freshly created components, so these
	 * reflect the look and feel current at that moment; updateCustomEnablement swaps between them
	 * to show enabled and disabled fields.
	 */
	private static Color currentComponentColor = (new JPanel()).getBackground();
	private static Color currentTextFieldColor = (new JTextField()).getBackground();


	/**
	 * Every bundle key read here is prefixName plus a suffix such as ".border" or
	 * ".serverType.label", so one bundle can hold several panels' text under different prefixes.
	 */
	public BootAndWorkstationConfigurationPanel(ResourceBundle bundle, String prefixName)
	{
		super(new GridBagLayout());

                final String METHOD_NAME = "BootAndWorkstationConfigurationPanel";
                // The argument array is only built when tracing is on; each method below brackets
                // its work with the same entry and exit calls.
                if (TCMLogger.traceLogger.isLogging) {
                    Object[] lParms = new Object[2];
                    lParms[0] = bundle;
                    lParms[1] = prefixName;
                    TCMLogger.traceLogger.entry(256L,
                            this, METHOD_NAME, lParms);
                }

		resourceBundle = bundle;
		// Path and protocol pass the same key for the display and return lists, while server type
		// has a separate return list that getValues and setValues use for the stored value.
		serverTypeResources = new IndexedResources(resourceBundle, prefixName, "serverType.selection", "serverType.return", "serverType.defaultIndex");
		serverPathResources = new IndexedResources(resourceBundle, prefixName, "serverPath.selection", "serverPath.selection", "serverPath.defaultIndex");
		serverProtocolResources = new IndexedResources(resourceBundle, prefixName, "serverProtocol.selection", "serverProtocol.selection", "serverProtocol.defaultIndex");
		
		// Font used to render task panel titles.	
		Font titleFont = getFont().deriveFont(Font.BOLD);

		// Build the task panel which is contained in this panel.
		taskPanelBorderText = resourceBundle.getString(prefixName + ".border");
		TitledBorder rebootDisklessPanelBorder =
			new TitledBorder(new EtchedBorder(), taskPanelBorderText);
		rebootDisklessPanelBorder.setTitleFont(titleFont);

		taskPanel = new JPanel();
		taskPanel.setBorder(rebootDisklessPanelBorder);
		taskPanel.setLayout(new GridBagLayout());

		// Add GUI components to top-level taskPanel
		serverAddressLabel = new JLabel(resourceBundle.getString(prefixName + ".serverAddress.label"));
		addressHistory = new IPComboBoxModel();
		serverAddressField = new JComboBox(addressHistory);
		serverAddressField.setEditable(true);

		serverTypeLabel = new JLabel(resourceBundle.getString(prefixName + ".serverType.label"));
		serverTypeCombo = new JComboBox();
		for (int i = 0; i < serverTypeResources.getCount(); i++)
			serverTypeCombo.addItem(serverTypeResources.getDisplayFromIndex(i));
		// The item listener is added only after the default selection is set, so this initial
		// selection does not reach the subclass's itemStateChanged while this constructor is still
		// running.
		serverTypeCombo.setSelectedIndex(serverTypeResources.getDefaultIndex());
		serverTypeCombo.addItemListener(this);

		serverPathLabel = new JLabel(resourceBundle.getString(prefixName + ".serverPath.label"));
		serverPathField = new JTextField(serverPathResources.getDefaultDisplayString());

		customPathCheckBox = new JCheckBox(resourceBundle.getString(prefixName + ".serverPathCustom.label"));
		customPathCheckBox.addActionListener(this);
		customPathCheckBox.setActionCommand("customPath");

		customPathField = new JTextField();
		// Must run after both path fields exist, because updateCustomEnablement changes both; with
		// the check box unchecked this disables customPathField and leaves serverPathField showing
		// the default.
		updatePathFields();
	
		serverProtocolLabel = new JLabel(resourceBundle.getString(prefixName + ".serverProtocol.label"));
		serverProtocolCombo = new JComboBox();
		for (int i = 0; i < serverProtocolResources.getCount(); i++)
			serverProtocolCombo.addItem(serverProtocolResources.getDisplayFromIndex(i));
		serverProtocolCombo.setSelectedIndex(serverProtocolResources.getDefaultIndex());
		serverProtocolCombo.addItemListener(this);
		// Starts with the default protocol's display text, since the default index was just
		// selected.
		serverProtocolField = new JTextField((String)serverProtocolCombo.getSelectedItem());

		customProtocolCheckBox = new JCheckBox(resourceBundle.getString(prefixName + ".serverProtocolCustom.label"));
		customProtocolCheckBox.addActionListener(this);
		customProtocolCheckBox.setActionCommand("customProtocol");

		customProtocolCombo = new JComboBox();
		for (int i = 0; i < serverProtocolResources.getCount(); i++)
			customProtocolCombo.addItem(serverProtocolResources.getDisplayFromIndex(i));
		// Starts the custom choice at the same default, so checking the box without changing it
		// yields the default protocol.
		customProtocolCombo.setSelectedIndex(serverProtocolResources.getDefaultIndex());
		// Runs after customProtocolCombo is created for the same reason as updatePathFields above.
		updateProtocolFields();

		// Flop all objects into the panel
		int nextRow = 0;

		// Labels and check boxes go in the first column and their inputs in the second; nextRow++
		// on the second call of each pair moves to the next row only after both are placed.
		addGridBagComponent(taskPanel, serverAddressLabel, 0, nextRow, 1, 1, 0.0, 0.0);
		addGridBagComponent(taskPanel, serverAddressField, 1, nextRow++, 1, 1, 1.0, 0.0);

		addGridBagComponent(taskPanel, serverTypeLabel, 0, nextRow, 1, 1, 0.0, 0.0);
		addGridBagComponent(taskPanel, serverTypeCombo, 1, nextRow++, 1, 1, 1.0, 0.0);

		addGridBagComponent(taskPanel, serverPathLabel, 0, nextRow, 1, 1, 0.0, 0.0);
		addGridBagComponent(taskPanel, serverPathField, 1, nextRow++, 1, 1, 1.0, 0.0);
		addGridBagComponent(taskPanel, customPathCheckBox, 0, nextRow, 1, 1, 0.0, 0.0);
		addGridBagComponent(taskPanel, customPathField, 1, nextRow++, 1, 1, 1.0, 0.0);

		addGridBagComponent(taskPanel, serverProtocolLabel, 0, nextRow, 1, 1, 0.0, 0.0);
		addGridBagComponent(taskPanel, serverProtocolField, 1, nextRow++, 1, 1, 1.0, 0.0);
		addGridBagComponent(taskPanel, customProtocolCheckBox, 0, nextRow, 1, 1, 0.0, 0.0);
		addGridBagComponent(taskPanel, customProtocolCombo, 1, nextRow++, 1, 1, 1.0, 0.0);

		// An empty panel below the last row takes up the remaining height, keeping the rows at the
		// top of taskPanel.
		addGridBagComponent(taskPanel, new JPanel(), 0, nextRow++, 0, 1, 0.0, 1.0);

		// Add the task panel to the task pane
		addGridBagComponent(this, taskPanel, 0, 0, 1, 1, 1.0, 0.0);
		addGridBagComponent(this, new JPanel(), 0, 2, 1, 1, 1.0, 1.0);
                
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L,
                            this, METHOD_NAME);
                }
	}
	
	/**
	 * Commands other than the two set on the check boxes in the constructor are ignored.
	 */
	public void actionPerformed(ActionEvent ev)
	{
                final String METHOD_NAME = "actionPerformed";
                if (TCMLogger.traceLogger.isLogging) {
                    Object[] lParms = new Object[1];
                    lParms[0] = ev;
                    TCMLogger.traceLogger.entry(256L,
                            this, METHOD_NAME, lParms);
                }

		String command = ev.getActionCommand();
    
		if (command.equals("customPath"))
			updatePathFields();
		else if (command.equals("customProtocol"))
			updateProtocolFields();
                
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L,
                            this, METHOD_NAME);
                }
	}
	
	private void updatePathFields()
	{
                final String METHOD_NAME = "updatePathFields";
                if (TCMLogger.traceLogger.isLogging) {
                    Object[] lParms = new Object[0];
                    TCMLogger.traceLogger.entry(256L,
                            this, METHOD_NAME, lParms);
                }

		updateCustomEnablement(customPathCheckBox, customPathField, serverPathField);
                
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L,
                            this, METHOD_NAME);
                }
	}
	
	
	private void updateProtocolFields()
	{
                final String METHOD_NAME = "updateProtocolFields";
                if (TCMLogger.traceLogger.isLogging) {
                    Object[] lParms = new Object[0];
                    TCMLogger.traceLogger.entry(256L,
                            this, METHOD_NAME, lParms);
                }
		updateCustomEnablement(customProtocolCheckBox, customProtocolCombo, serverProtocolField);
                
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L,
                            this, METHOD_NAME);
                }
	}
	
	/**
	 * When cb is checked, bananaData (the custom control) is enabled and given the text-field
	 * background, while potatoData (the default display) is disabled and given the panel
	 * background; unchecking reverses this.
	 */
	private void updateCustomEnablement(JCheckBox cb, JComponent bananaData, JComponent potatoData)
	{
                final String METHOD_NAME = "updateCustomEnablement";
                if (TCMLogger.traceLogger.isLogging) {
                    Object[] lParms = new Object[0];
                    TCMLogger.traceLogger.entry(256L,
                            this, METHOD_NAME, lParms);
                }

		boolean enabled = cb.isSelected();

		bananaData.setEnabled(enabled);
		bananaData.setBackground(enabled ? currentTextFieldColor : currentComponentColor);

		potatoData.setEnabled(!enabled);
		potatoData.setBackground(enabled ? currentComponentColor : currentTextFieldColor);

		// Catch JTextField fields that are disabled and need to be darkened out
		if (potatoData instanceof JTextField)
			((JTextField)potatoData).setEditable(false);
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L,
                            this, METHOD_NAME);
                }
	}
	
	/**
	 * Only the displayed default path changes; what getValues returns for the path depends solely
	 * on the custom check box and customPathField.
	 */
	public void setDefaultPathFields(int index)
	{
                final String METHOD_NAME = "setDefaultPathFields";
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.entry(256L,
                            this, METHOD_NAME, new Integer(index));
                }
		serverPathField.setText(serverPathResources.getDisplayFromIndex(index));
                
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L,
                            this, METHOD_NAME);
                }
	}
	
	public void setDefaultProtocolFields(int index)
	{
                final String METHOD_NAME = "setDefaultProtocolFields";
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.entry(256L,
                            this, METHOD_NAME, new Integer(index));
                }
		// JComboBox throws IllegalArgumentException for an index below -1 or past the end; a
		// changed selection also fires itemStateChanged on this panel.
		serverProtocolCombo.setSelectedIndex(index);
		serverProtocolField.setText((String)serverProtocolCombo.getSelectedItem());
                
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L,
                            this, METHOD_NAME);
                }
	}
	
	/**
	 * Keys: "serveraddress" and "servertype" are always written; "servercustompath" and
	 * "servercustomprotocol" appear only while their check box is checked, and setValues reads a
	 * missing key as unchecked.
	 */
	public Hashtable getValues()
	{
                final String METHOD_NAME = "getValues";
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.entry(256L,
                            this, METHOD_NAME);
                }
                // Return a table of label value pairs that represent the
		// configuration settings for this target.
		Hashtable h = new Hashtable();

		// Save custom server address (if this is a new addition)
		String serverAddress = (String)serverAddressField.getSelectedItem();
		// getIndexOf returns -1 when the address is not yet in the history, so repeats are not
		// stored twice.
		if (addressHistory.getIndexOf(serverAddress) < 0)
			addressHistory.insertElementAt(serverAddress, 0);

		// Save all parameters
		h.put("serveraddress", serverAddress);
		// Stores the return value for the selected index rather than the text shown in the combo.
		h.put("servertype", serverTypeResources.getReturnFromIndex(serverTypeCombo.getSelectedIndex()));
		
		if (customPathCheckBox.isSelected())
			h.put("servercustompath", customPathField.getText());

		if (customProtocolCheckBox.isSelected())
			h.put("servercustomprotocol", customProtocolCombo.getSelectedItem());
                
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L,
                            this, METHOD_NAME, h.toString());
                }
		return h;
	}
	
	/**
	 * Returns 0 for malformed input after printing the stack trace; for example "12a" and null
	 * both give 0, since Integer.parseInt throws NumberFormatException for each.
	 */
	protected int parseInt(String s)
	{
                int retVal = 0;

		try
		{
			retVal = Integer.parseInt(s);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
                
                return retVal;
	}
	
	public void setValues(Hashtable couch)
	{
                final String METHOD_NAME = "setValues";
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.entry(256L,
                            this, METHOD_NAME, couch.toString());
                }
		// Set all this class's components to values stored in the couch

		// Server Name
		String servername = (String)couch.get("serveraddress");
		// A missing address leaves the current selection untouched; a new one is added to the
		// front of the history before being selected.
		if (servername != null)
		{
			if (addressHistory.getIndexOf(servername) < 0)
				addressHistory.insertElementAt(servername, 0);
			serverAddressField.setSelectedItem(servername);
		}

		// Server Type
		String servertype = (String)couch.get("servertype");
		// The stored return value is mapped back to a combo index; -1 clears the selection, and
		// any other index outside the list makes JComboBox throw IllegalArgumentException.
		if (servertype != null)
			serverTypeCombo.setSelectedIndex(serverTypeResources.getIndexFromReturn(servertype));

		String servercustompath = (String)couch.get("servercustompath");
		if (servercustompath != null)
		{
			customPathCheckBox.setSelected(true);
			customPathField.setText(servercustompath);
		}
		else
		{
			customPathCheckBox.setSelected(false);
			// Without a stored custom path the field is cleared, so a later getValues cannot carry
			// over the old text.
			customPathField.setText("");
		}
		// setSelected does not fire an ActionEvent, so actionPerformed never runs here and
		// enablement has to be refreshed explicitly.
		updatePathFields();

		String servercustomprotocol = (String)couch.get("servercustomprotocol");
		if (servercustomprotocol != null)
		{
			customProtocolCheckBox.setSelected(true);
			customProtocolCombo.setSelectedItem(servercustomprotocol);
		}
		else
			customProtocolCheckBox.setSelected(false);
		// Needed for the same reason as updatePathFields above.
		updateProtocolFields();
                
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L,
                            this, METHOD_NAME);
                }
	}
	
	public boolean isValidInput()
	{
                final String METHOD_NAME = "isValid";
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.entry(256L,
                            this, METHOD_NAME);
                }
		boolean valid = true;

		// Check for an entry in the serverAddressField
		String serverAddress = (String)serverAddressField.getSelectedItem();
		// An empty or missing address fails before any lookup and shows the error dialog with an
		// empty string; otherwise the address must resolve, and a failure shows the dialog with
		// that address.
		valid = (serverAddress != null && serverAddress.length() != 0);
		if (!valid)
			TaskUtils.displayServerAddressErrorDialog("");
		else
		{
			// Check to see if host can be resolved
			valid = TaskUtils.canResolveIPAddress(serverAddress);
			if (!valid)
				TaskUtils.displayServerAddressErrorDialog(serverAddress);
		}
                
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L,
                            this, METHOD_NAME, valid);
                }
		return valid;
	}
	
	/**
	 * Test this panel
	 */
	public static void main(String[] args) {
		final String defaultBundleDir = "authfromserver";
		
		final String defaultPanelName = "AuthFromServerConfigPanel";
		
		String bundleDir = defaultBundleDir;
		String panelName = defaultPanelName;
		// No arguments keep the defaults, one argument prints usage and exits, two set the bundle
		// directory and panel name, and three or more are ignored in favor of the defaults.
		switch (args.length)
		{
		case 0:
			break;
		case 1:
			System.out.println("Usage: java BootAndWorkstationConfigurationPanel bundleDir panelName");
			System.out.println("Where: ");
			System.out.println("  bundleDir is one of [authfromserver,bootfromserver]");
			System.out.println("  if bundleDir == authfromserver, then panelName must be [AuthFromServerConfigPanel]");
			System.out.println("  if bundleDir == bootfromserver, then panelName must be one of [BootFromServerBootPanel, BootFromServerConfigPanel]");
			System.exit(0);
			break;
		case 2:
			bundleDir = args[0];
			panelName = args[1];
			break;
		default:
			break;
		}
		
		//Set the look of the GUI to the Windows PLAF
	    try {
			// If this look and feel cannot be loaded, the exception is printed and the current
			// look and feel stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	    } catch (Exception e) {
    		System.out.println(e);
	    }
	    
		// Make a frame to test the panel
		JFrame f =
			new JFrame("BootAndWorkstationConfigurationPanel using resources from " + bundleDir);
	
		// Add content to it.
		f.getContentPane().add(
			new AuthFromServerConfigPanel(
				ResourceBundle.getBundle(
	            		"com.ibm.tcm.tasks." + bundleDir + ".resources.display",
	            		Locale.getDefault())));
	
		// Size and show frame
		f.setSize(800,600);
		// The bundle name is built from bundleDir, so ResourceBundle.getBundle throws
		// MissingResourceException for a directory with no display bundle.
		f.show();
	}
	
	private static void print(String s)
	{
		System.out.println("BootAndWorkstationConfigurationPanel: " + s);
	}

    /**
     * Receives changes from both serverTypeCombo and serverProtocolCombo, the two combos this
     * constructor registers with.
     */
    public abstract void itemStateChanged(ItemEvent ev);

}
