/*
 * Builds a titled form with an editable address combo and a protocol combo, taking the border
 * title, labels and protocol choices from resource keys that start with the given prefix. The form
 * trades its values with callers as a Hashtable. getValues and setValues both put an address that
 * the history model lacks at the top of that model, so typed or loaded addresses become drop-down
 * choices later. isValidInput checks the same address combo and shows the error dialog itself when
 * the check fails.
 */
package com.ibm.tcm.tasks;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel for the authentication server: its address and protocol.
 * <p>
 * Labels and selectable values are read from the resource bundle using
 * keys that begin with the prefix passed to the constructor.
 */
public class AuthenticationPanel extends TaskGUIPanel {

	// Resource bundle.
	protected ResourceBundle resourceBundle;

	protected JLabel serverAddressLabel;
	protected JComboBox serverAddressField;
	protected JLabel serverProtocolLabel;
	protected JComboBox serverProtocolCombo;

	// Shared address history of all server panels.
	protected IPComboBoxModel addressHistory;

	/**
	 * Supplies the protocol count, display strings and default index that fill serverProtocolCombo
	 * in the constructor; it is built from keys ending in serverProtocol.selection and
	 * serverProtocol.defaultIndex under the prefix.
	 */
	public IndexedResources serverProtocolResources;

	public AuthenticationPanel(ResourceBundle bundle, String prefixName)
	{
		super(new GridBagLayout());

		final String METHOD_NAME = "AuthenticationPanel";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] lParms = { bundle, prefixName };
			TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, lParms);
		}

		resourceBundle = bundle;
		// This has to be built before the protocol loop below, which reads its count and display
		// strings.
		serverProtocolResources = new IndexedResources(resourceBundle, prefixName, "serverProtocol.selection", "serverProtocol.selection", "serverProtocol.defaultIndex");

		TitledBorder border = new TitledBorder(new EtchedBorder(), resourceBundle.getString(prefixName + ".border"));
		// The title uses a bold version of this panel's own font.
		border.setTitleFont(getFont().deriveFont(Font.BOLD));
		JPanel taskPanel = new JPanel();
		taskPanel.setBorder(border);
		taskPanel.setLayout(new GridBagLayout());

		serverAddressLabel = new JLabel(resourceBundle.getString(prefixName + ".serverAddress.label"));
		// Each panel creates its own model here, and the editable address combo shows it, so
		// entries inserted by getValues or setValues appear in that combo's drop-down.
		addressHistory = new IPComboBoxModel();
		serverAddressField = new JComboBox(addressHistory);
		serverAddressField.setEditable(true);

		serverProtocolLabel = new JLabel(resourceBundle.getString(prefixName + ".serverProtocol.label"));
		serverProtocolCombo = new JComboBox();
		for (int i = 0; i < serverProtocolResources.getCount(); i++)
			serverProtocolCombo.addItem(serverProtocolResources.getDisplayFromIndex(i));
		// With no protocols in the bundle the combo stays empty and no default index is selected.
		if (serverProtocolResources.getCount() > 0)
			serverProtocolCombo.setSelectedIndex(serverProtocolResources.getDefaultIndex());

		// The label goes in column 0 and the field in column 1 with weightx 1.0, so only fields
		// stretch; nextRow++ on the field moves to the next row, giving address row 0, protocol
		// row 1 and filler row 2.
		int nextRow = 0;
		addGridBagComponent(taskPanel, serverAddressLabel, 0, nextRow, 1, 1, 0.0, 0.0);
		addGridBagComponent(taskPanel, serverAddressField, 1, nextRow++, 1, 1, 1.0, 0.0);
		addGridBagComponent(taskPanel, serverProtocolLabel, 0, nextRow, 1, 1, 0.0, 0.0);
		addGridBagComponent(taskPanel, serverProtocolCombo, 1, nextRow++, 1, 1, 1.0, 0.0);
		// The empty filler has weighty 1.0 and takes the spare height inside the border, which
		// keeps both rows at its top.
		addGridBagComponent(taskPanel, new JPanel(), 0, nextRow++, 0, 1, 0.0, 1.0);

		// The bordered panel grows only across, and the filler at row 2 below it takes the
		// vertical space.
		addGridBagComponent(this, taskPanel, 0, 0, 1, 1, 1.0, 0.0);
		addGridBagComponent(this, new JPanel(), 0, 2, 1, 1, 1.0, 1.0);

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
	}

	/**
	 * Returns "serveraddress" and "serverprotocol". A new address is added to the shared history.
	 */
	public Hashtable getValues()
	{
		Hashtable h = new Hashtable();
		String serverAddress = (String)serverAddressField.getSelectedItem();
		if (serverAddress != null) {
			// The address is inserted only when absent, so repeated calls never duplicate it, and
			// the newest address goes first.
			if (addressHistory.getIndexOf(serverAddress) < 0)
				addressHistory.insertElementAt(serverAddress, 0);
			h.put("serveraddress", serverAddress);
		}
		if (serverProtocolCombo.getSelectedItem() != null)
			h.put("serverprotocol", serverProtocolCombo.getSelectedItem());
		return h;
	}

	/**
	 * Reads "serveraddress" and "serverprotocol"; a missing key leaves its field unchanged.
	 */
	public void setValues(Hashtable values)
	{
		String servername = (String)values.get("serveraddress");
		if (servername != null) {
			if (addressHistory.getIndexOf(servername) < 0)
				addressHistory.insertElementAt(servername, 0);
			serverAddressField.setSelectedItem(servername);
		}
		Object protocol = values.get("serverprotocol");
		// In this non-editable combo, Swing leaves the selection unchanged when the protocol is
		// not one of the listed items.
		if (protocol != null)
			serverProtocolCombo.setSelectedItem(protocol);
	}

	/**
	 * The address must be given and resolvable; otherwise the error dialog is shown.
	 */
	public boolean isValidInput()
	{
		String serverAddress = (String)serverAddressField.getSelectedItem();
		// Null or empty input is rejected before resolution, so canResolveIPAddress never sees it,
		// and the dialog then gets an empty string.
		boolean valid = (serverAddress != null && serverAddress.length() != 0);
		if (!valid)
			TaskUtils.displayServerAddressErrorDialog("");
		else {
			valid = TaskUtils.canResolveIPAddress(serverAddress);
			if (!valid)
				TaskUtils.displayServerAddressErrorDialog(serverAddress);
		}
		return valid;
	}
}
