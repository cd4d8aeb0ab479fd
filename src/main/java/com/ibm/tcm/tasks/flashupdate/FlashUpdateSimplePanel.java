/*
 * Builds and runs a Swing form that collects the settings for a flash image update: the server
 * address, server type, protocol, user name and password, an optional custom path, the image name,
 * an optional language and a reboot choice. The constructor fills every list from the resource
 * bundle, using keys tagged "tce" when expressFlashUpdate is true and "tcm" otherwise. It then
 * sets the starting enabled states and lays the rows out in a titled inner panel above a reboot
 * panel. actionPerformed keeps the linked controls in step as the user works. getValues and
 * setValues turn the form into a Hashtable with string keys and back again. isValidInput checks
 * only the server address.
 */
package com.ibm.tcm.tasks.flashupdate;

import com.ibm.tcm.pref.JTextFieldLimited;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.IndexedResources;
import com.ibm.tcm.tasks.RebootPanel;
import com.ibm.tcm.tasks.TaskGUIPanel;
import com.ibm.tcm.tasks.TaskUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class FlashUpdateSimplePanel extends TaskGUIPanel
        implements ActionListener
{
    private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    /**
     * Source of all labels, list entries, default values and default indexes; getString throws
     * MissingResourceException for an absent key, and only the reboot message lookup catches it.
     */
    protected ResourceBundle resourceBundle;

    protected JPanel taskPanel;
    protected String taskPanelBorderText;

    protected JRadioButton updateButton;
    protected JRadioButton recoveryButton;

    protected JLabel serverAddressLabel;
    protected JTextField serverAddressField;

    protected JLabel serverProtocolLabel;
    protected JComboBox serverProtocolCombo;

    protected JLabel ftpUsernameLabel;
    protected JTextField ftpUsernameField;

    protected JLabel ftpPasswordLabel;
    protected JPasswordField ftpPasswordField;

    protected JLabel serverTypeLabel;
    protected JComboBox serverTypeCombo;

    protected JCheckBox customPathCheckBox;
    protected JTextFieldLimited customPathField;

    protected JLabel bomNameLabel;
    protected JComboBox bomNameCombo;

    protected JCheckBox langCheckBox;
    protected JComboBox langCombo;

    /**
     * Chooses between the "tce" and "tcm" key sets and decides whether the language row exists;
     * langCheckBox and langCombo stay null when this is false.
     */
    protected boolean expressFlashUpdate;

    protected RebootPanel rebootPanel;
    protected String rebootMessage;

    /**
     * Text of the language check box, kept because the box gets no explicit action command, so its
     * events carry this text as their command and actionPerformed matches on it.
     */
    protected String langLabel;

    /**
     * Maps each server type's display text to the value returned in getValues, by position in the
     * combo box.
     */
    private IndexedResources serverTypeResources;
    /**
     * Same index-based mapping for the language combo box, used only in express mode.
     */
    private IndexedResources languageResources;

    public FlashUpdateSimplePanel(ResourceBundle resourceBundle,
                                  boolean expressFlashUpdate)
    {
        super(new GridBagLayout());

        final String methodName = "FlashUpdateSimplePanel";

        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] objects = {resourceBundle};
            TCMLogger.traceLogger.entry(256L, this, methodName, objects);
        }

        this.resourceBundle = resourceBundle;
        this.expressFlashUpdate = expressFlashUpdate;

        // For example, express mode reads "serverType.tce.selection", "serverType.tce.return" and
        // "serverType.tce.defaultIndex" through the "FlashUpdateSimplePanel" prefix passed below.
        String serverTypeKey = expressFlashUpdate ?
                "serverType.tce" : "serverType.tcm";

        serverTypeResources = new IndexedResources(resourceBundle,
                                                   "FlashUpdateSimplePanel",
                                                   serverTypeKey + ".selection",
                                                   serverTypeKey + ".return",
                                                   serverTypeKey + ".defaultIndex");

        languageResources = new IndexedResources(resourceBundle,
                                                 "FlashUpdateSimplePanel",
                                                 "language.selection",
                                                 "language.return",
                                                 "language.defaultIndex");

        // Bold version of the default label font, used only for the title of the inner panel.
        Font boldFont = new JLabel().getFont().deriveFont(Font.BOLD);

        taskPanelBorderText = resourceBundle.getString("FlashUpdateSimplePanel.title");
        TitledBorder tb = new TitledBorder(new EtchedBorder(),
                                           taskPanelBorderText);
        tb.setTitleFont(boldFont);

        taskPanel = new JPanel();
        taskPanel.setBorder(tb);
        taskPanel.setLayout(new GridBagLayout());

        // server address

        serverAddressLabel =
                new JLabel(this.resourceBundle.getString("FlashUpdateSimplePanel.serverAddress.label"));
        try
        {
            // Defaults the address to this machine's IP address; any failure in the lookup falls
            // back to the bundle's default address.
            serverAddressField = new JTextField(
                    InetAddress.getLocalHost().getHostAddress());
        }
        catch (Exception exception)
        {
            serverAddressField =
                    new JTextField(this.resourceBundle.getString("FlashUpdateSimplePanel.serverAddress.default"));
        }

        // server type

        serverTypeLabel = new JLabel(this.resourceBundle.getString("FlashUpdateSimplePanel.serverType.label"));
        serverTypeCombo = new JComboBox();
        // Fills the combo in index order, so combo index i lines up with entry i in
        // serverTypeResources; getValues relies on this to turn the selected index into a return
        // value.
        for (int selection = 0; selection < serverTypeResources.getCount(); ++selection)
        {
            serverTypeCombo.addItem(serverTypeResources.getDisplayFromIndex(selection));
        }
        // Selecting here fires an action event, but no listener is attached yet, so the protocol
        // combo, which does not exist yet, is not consulted.
        serverTypeCombo.setSelectedIndex(serverTypeResources.getDefaultIndex());
        serverTypeCombo.addActionListener(this);
        serverTypeCombo.setActionCommand("serverType");

        // servers protocol

        serverProtocolLabel = new JLabel(this.resourceBundle.getString("FlashUpdateSimplePanel.nsmFlashImageUpdateURL.protocol.label"));

        serverProtocolCombo = new JComboBox();

        // The protocol count and default index are plain numbers in the bundle; a non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        int serverProtocolSelectionCount =
                Integer.parseInt(this.resourceBundle.getString("FlashUpdateSimplePanel.nsmFlashImageUpdateURL.protocol.selectionCount"));

        for (int selection = 0; selection < serverProtocolSelectionCount; ++selection)
        {
            serverProtocolCombo.addItem(this.resourceBundle.getString("FlashUpdateSimplePanel.nsmFlashImageUpdateURL.protocol.selection." + selection));
        }

        // the third protocol is only offered for the first server type of the full flash update
        if (expressFlashUpdate || (!((String)serverTypeCombo.getSelectedItem()).equals(this.resourceBundle.getString("FlashUpdateSimplePanel.serverType.tcm.selection.0"))
                && ((DefaultComboBoxModel)serverProtocolCombo.getModel()).getIndexOf(this.resourceBundle.getString("FlashUpdateSimplePanel.nsmFlashImageUpdateURL.protocol.selection.2")) >= 0))
        {
            // Runs in express mode, or in full mode when the starting server type is not the first
            // "tcm" entry and the third protocol is present.
            serverProtocolCombo.removeItem(this.resourceBundle.getString("FlashUpdateSimplePanel.nsmFlashImageUpdateURL.protocol.selection.2"));
        }

        // The default index counts only the entries left after the removal above, and
        // setSelectedIndex throws IllegalArgumentException if it is out of range.
        serverProtocolCombo.setSelectedIndex(Integer.parseInt(this.resourceBundle.getString("FlashUpdateSimplePanel.nsmFlashImageUpdateURL.protocol.defaultIndex")));
        serverProtocolCombo.addActionListener(this);
        serverProtocolCombo.setActionCommand("serverProtocol");

        // ftp username

        ftpUsernameLabel = new JLabel(this.resourceBundle.getString("FlashUpdateSimplePanel.ftpUsername.label"));
        // The user name and password start from bundle defaults and are enabled or disabled later
        // by updateFtpComponents according to the protocol.
        ftpUsernameField = new JTextField(this.resourceBundle.getString("FlashUpdateSimplePanel.ftpUsername.default"));

        // ftp password

        ftpPasswordLabel = new JLabel(this.resourceBundle.getString("FlashUpdateSimplePanel.ftpPassword.label"));
        ftpPasswordField = new JPasswordField(this.resourceBundle.getString("FlashUpdateSimplePanel.ftpPassword.default"));

        // custom path

        customPathCheckBox = new JCheckBox(
                this.resourceBundle.getString("FlashUpdateSimplePanel.customPath.label"));
        customPathCheckBox.addActionListener(this);
        customPathCheckBox.setActionCommand("customPath");
        customPathCheckBox.setEnabled(true);

        customPathField = new JTextFieldLimited();
        // Caps the custom path at 256 characters and sizes the field to 51 columns; it starts
        // disabled and grey because the check box starts cleared.
        customPathField.setMaxDisplaySize(256);
        customPathField.setColumns(51);
        customPathField.setEnabled(false);
        customPathField.setBackground(Color.lightGray);

        // image name

        bomNameLabel = new JLabel(this.resourceBundle.getString("FlashUpdateSimplePanel.imageName.label"));
        bomNameCombo = new JComboBox();
        // Editable, so the user can type an image name that is not in the list, and
        // getSelectedItem then returns the typed text.
        bomNameCombo.setEditable(true);

        // The image name count, entries and default index all come from the "tce" or "tcm" key
        // set, as the panel's mode decides.
        int bomNameSelectionCount =
                Integer.parseInt(this.resourceBundle.getString("FlashUpdateSimplePanel.imageName." +
                                                               (expressFlashUpdate ? "tce" : "tcm") + ".selectionCount"));

        for (int selection = 0; selection < bomNameSelectionCount; selection++)
        {
            bomNameCombo.addItem(this.resourceBundle.getString("FlashUpdateSimplePanel.imageName." +
                                                               (expressFlashUpdate ? "tce" : "tcm") + ".selection." + selection));
        }

        bomNameCombo.setSelectedIndex(Integer.parseInt(this.resourceBundle.getString("FlashUpdateSimplePanel.imageName." +
                                                                                     (expressFlashUpdate ? "tce" : "tcm") + ".defaultIndex")));

        if (expressFlashUpdate)
        {
            // language

            langLabel = this.resourceBundle.getString("FlashUpdateSimplePanel.language.label");
            langCheckBox = new JCheckBox(langLabel);
            // No setActionCommand here, unlike the other listened controls, so this box's events
            // use langLabel as their command.
            langCheckBox.setMargin(new Insets(0, 0, 0, 3));
            langCheckBox.addActionListener(this);
            langCheckBox.setSelected(false);

            langCombo = new JComboBox();
            for (int selection = 0; selection < languageResources.getCount(); ++selection)
            {
                langCombo.addItem(languageResources.getDisplayFromIndex(selection));
            }

            // The language combo stays disabled until the check box is ticked, so by default
            // getValues sends no language.
            langCombo.setSelectedIndex(languageResources.getDefaultIndex());
            langCombo.setEditable(false);
            langCombo.setEnabled(false);
        }

        // update states before adding components

        updateCustomPathComponents();
        // These three calls must run after every control exists, because each one reads and
        // changes the state of other controls.
        updateFtpComponents();
        updateServerTypeComponents();

        // Only the field call in each pair bumps gridY, so each label and its control share one
        // row and the next pair starts a new row.
        int gridY = 0;

        addGridBagComponent(taskPanel, serverAddressLabel,
                            0, gridY, 2, 1, 0.0, 0.0);
        addGridBagComponent(taskPanel, serverAddressField,
                            2, gridY++, 1, 1, 1.0, 0.0);

        addGridBagComponent(taskPanel, serverTypeLabel,
                            0, gridY, 2, 1, 0.0, 0.0);
        addGridBagComponent(taskPanel, serverTypeCombo,
                            2, gridY++, 1, 1, 1.0, 0.0);

        addGridBagComponent(taskPanel, serverProtocolLabel,
                            0, gridY, 2, 1, 0.0, 0.0);
        addGridBagComponent(taskPanel, serverProtocolCombo,
                            2, gridY++, 1, 1, 1.0, 0.0);

        addGridBagComponent(taskPanel, ftpUsernameLabel,
                            0, gridY, 2, 1, 0.0, 0.0);
        addGridBagComponent(taskPanel, ftpUsernameField,
                            2, gridY++, 1, 1, 1.0, 0.0);

        addGridBagComponent(taskPanel, ftpPasswordLabel,
                            0, gridY, 2, 1, 0.0, 0.0);
        addGridBagComponent(taskPanel, ftpPasswordField,
                            2, gridY++, 1, 1, 1.0, 0.0);

        addGridBagComponent(taskPanel, customPathCheckBox,
                            0, gridY, 2, 1, 0.0, 0.0);
        addGridBagComponent(taskPanel, customPathField,
                            2, gridY++, 1, 1, 1.0, 0.0);

        addGridBagComponent(taskPanel, bomNameLabel,
                            0, gridY, 2, 1, 0.0, 0.0);
        addGridBagComponent(taskPanel, bomNameCombo,
                            2, gridY++, 1, 1, 1.0, 0.0);

        // The language row is added only in express mode, since only then were its components
        // created.
        if (expressFlashUpdate)
        {
            addGridBagComponent(taskPanel, langCheckBox,
                                0, gridY, 2, 1, 0.0, 0.0);
            addGridBagComponent(taskPanel, langCombo,
                                2, gridY++, 1, 1, 1.0, 0.0);
        }

        // reboot panel

        try
        {
            // A missing reboot message is allowed: the catch falls back to a RebootPanel with no
            // message.
            rebootMessage = resourceBundle.getString("FlashUpdateSimplePanel.rebootMessage");
            rebootPanel = new RebootPanel(rebootMessage);
        }
        catch (MissingResourceException mre)
        {
            rebootPanel = new RebootPanel();
        }

        // add the top level components

        gridY = 0;

        this.addGridBagComponent(this, taskPanel,
                                 0, gridY++, 0, 1, 1.0, 0.0);
        this.addGridBagComponent(this, rebootPanel,
                                 0, gridY++, 0, 1, 0.0, 0.0);
        // The empty filler panel is the only one given a nonzero last weight (1.0), so it takes
        // the spare height below the two real panels.
        this.addGridBagComponent(this, new JPanel(),
                                 0, gridY++, 0, 1, 0.0, 1.0);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Builds a new Hashtable of the current settings for the task; entries whose controls are off
     * are left out rather than stored as empty strings.
     */
    public Hashtable getValues()
    {
        final String methodName = "getValues";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        Hashtable values = new Hashtable();

        values.put("serveraddress",
                   serverAddressField.getText());

        // Stores the return value for the selected server type, not its display text; for example,
        // index 1 yields serverTypeResources.getReturnFromIndex(1).
        values.put("servertype",
                   serverTypeResources.getReturnFromIndex(serverTypeCombo.getSelectedIndex()));

        // The protocol and image name are stored as the combo's selected object, which is the
        // display text or, for the editable image combo, whatever text was typed.
        values.put("serverprotocol",
                   serverProtocolCombo.getSelectedItem());

        // The user name field is enabled only when the second protocol entry is selected, so for
        // any other protocol the "username" and "password" keys are absent.
        if (ftpUsernameField.isEnabled())
        {
            values.put("username",
                       ftpUsernameField.getText().trim());
            // The password char array is copied into a String and trimmed, so leading and trailing
            // spaces in a password are not kept.
            values.put("password",
                       (new String(ftpPasswordField.getPassword())).trim());
        }

        if (customPathCheckBox.isSelected())
        {
            values.put("servercustompath",
                       customPathField.getText());
        }

        values.put("imagename",
                   bomNameCombo.getSelectedItem());

        // The flag is checked first because langCheckBox is null in full mode.
        if (expressFlashUpdate && langCheckBox.isSelected())
        {
            values.put("language",
                       languageResources.getReturnFromIndex(langCombo.getSelectedIndex()));
        }

        // The reboot flag is stored as the string "true" or "false" so that setValues can read it
        // back with a string comparison.
        values.put("reboot",
                   rebootPanel.reboot() ? "true" : "false");

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        return values;
    }

    /**
     * Loads saved settings into the controls. An absent key leaves that control as it is, except
     * for the language and custom path, whose absence clears their check boxes. The steps run in
     * an order that lets each control depend on the ones set before it.
     */
    public void setValues(Hashtable values)
    {
        final String methodName = "setValues";

        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] objects = {values};
            TCMLogger.traceLogger.entry(256L, this, methodName, objects);
        }

        String serverAddress = (String)values.get("serveraddress");
        if (serverAddress != null)
        {
            serverAddressField.setText(serverAddress);
        }

        String serverType = (String)values.get("servertype");
        if (serverType != null)
        {
            // The index comes from getIndexFromReturn, which turns the saved return value back
            // into a combo position; setSelectedIndex throws IllegalArgumentException for an index
            // below -1 or past the end.
            int index = serverTypeResources.getIndexFromReturn(serverType);
            serverTypeCombo.setSelectedIndex(index);
        }
        // Must run before the protocol is restored, so that the third protocol is added for the
        // first "tcm" server type and a saved third protocol can then be selected.
        updateServerTypeComponents();

        String serverProtocol = (String)values.get("serverprotocol");
        if (serverProtocol != null)
        {
            // The protocol combo is not editable, so a saved protocol not in the list leaves the
            // current selection unchanged.
            serverProtocolCombo.setSelectedItem(serverProtocol);
        }
        // Runs after the protocol is restored, so the enabled state of the user name and password
        // fields matches the loaded protocol.
        updateFtpComponents();

        String ftpUsername = (String)values.get("username");
        if (ftpUsername != null)
        {
            ftpUsernameField.setText(ftpUsername);
        }

        String ftpPassword = (String)values.get("password");
        if (ftpPassword != null)
        {
            ftpPasswordField.setText(ftpPassword);
        }

        if (expressFlashUpdate)
        {
            String language = (String)values.get("language");
            if (language != null)
            {
                // A present "language" key means a language was chosen, so the box is ticked
                // before its return value is turned back into a combo index.
                langCheckBox.setSelected(true);

                int index = languageResources.getIndexFromReturn(language);
                langCombo.setSelectedIndex(index);
            }
            else
            {
                langCheckBox.setSelected(false);
            }

            updateLanguageComponents();
        }

        String customPath = (String)values.get("servercustompath");
        if (customPath != null)
        {
            customPathCheckBox.setSelected(true);
            customPathField.setText(customPath);
        }
        else
        {
            customPathCheckBox.setSelected(false);
            // With no saved custom path the field is emptied as well as unchecked, so text from
            // earlier settings is not left behind.
            customPathField.setText("");
        }
        updateCustomPathComponents();

        String bomName = (String)values.get("imagename");
        if (bomName != null)
        {
            // The image combo is editable, so a saved image name is shown even when it is not one
            // of the bundle entries.
            bomNameCombo.setSelectedItem(bomName);
        }

        String reboot = (String)values.get("reboot");
        if (reboot != null)
        {
            // Only the exact string "true" turns reboot on; any other present value turns it off.
            rebootPanel.setReboot(reboot.equals("true"));
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Enables the custom path field and shows it white when its check box is ticked; otherwise
     * disables it and shows it light grey.
     */
    private void updateCustomPathComponents()
    {
        final String methodName = "updateCustomPathComponents";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        boolean enabled = customPathCheckBox.isSelected();
        customPathField.setEnabled(enabled);
        customPathField.setBackground(enabled ? Color.white : Color.lightGray);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    private void updateFtpComponents()
    {
        final String methodName = "updateFtpComponents";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        // FTP fields are enabled only when the selected protocol equals the bundle's second
        // protocol entry; the cast assumes the selected item is a String, as every entry is.
        boolean ftp = ((String)serverProtocolCombo.getSelectedItem()).equals(resourceBundle.getString("FlashUpdateSimplePanel.nsmFlashImageUpdateURL.protocol.selection.1"));
        setEnabledUsernamePasswordFields(ftp);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Enables the language combo only while its check box is ticked; it is called only in express
     * mode, since both controls are null otherwise.
     */
    private void updateLanguageComponents()
    {
        final String methodName = "updateLanguageComponents";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        boolean enabled = langCheckBox.isSelected();
        langCombo.setEnabled(enabled);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Adds or removes the third protocol in full mode as the server type changes. The first "tcm"
     * server type adds it at the end of the list if it is missing, any other type removes it if
     * present, and express mode changes nothing. The index checks keep the item from being added
     * twice.
     */
    private void updateServerTypeComponents()
    {
        final String methodName = "updateServerTypeComponents";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        if (!expressFlashUpdate && ((String)serverTypeCombo.getSelectedItem()).equals(resourceBundle.getString("FlashUpdateSimplePanel.serverType.tcm.selection.0")) && ((DefaultComboBoxModel)serverProtocolCombo.getModel()).getIndexOf(resourceBundle.getString("FlashUpdateSimplePanel.nsmFlashImageUpdateURL.protocol.selection.2")) < 0)
        {
            serverProtocolCombo.addItem(resourceBundle.getString("FlashUpdateSimplePanel.nsmFlashImageUpdateURL.protocol.selection.2"));
        }
        else if (!expressFlashUpdate && !((String)serverTypeCombo.getSelectedItem()).equals(resourceBundle.getString("FlashUpdateSimplePanel.serverType.tcm.selection.0")) && ((DefaultComboBoxModel)serverProtocolCombo.getModel()).getIndexOf(resourceBundle.getString("FlashUpdateSimplePanel.nsmFlashImageUpdateURL.protocol.selection.2")) >= 0)
        {
            serverProtocolCombo.removeItem(resourceBundle.getString("FlashUpdateSimplePanel.nsmFlashImageUpdateURL.protocol.selection.2"));
        }
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Turns the FTP user name and password labels and fields on or off together and colours the
     * fields white or light grey to match.
     */
    protected void setEnabledUsernamePasswordFields(boolean enabled)
    {
        final String methodName = "setEnabledUsernamePasswordFields";

        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] objects = {new Boolean(enabled)};
            TCMLogger.traceLogger.entry(256L, this, methodName, objects);
        }

        ftpUsernameLabel.setEnabled(enabled);
        ftpUsernameField.setEnabled(enabled);
        ftpUsernameField.setBackground(enabled ? Color.white : Color.lightGray);
        ftpPasswordLabel.setEnabled(enabled);
        ftpPasswordField.setEnabled(enabled);
        ftpPasswordField.setBackground(enabled ? Color.white : Color.lightGray);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Checks only the server address. An empty address shows the error dialog with an empty
     * string; otherwise the address must resolve through TaskUtils.canResolveIPAddress, and a
     * failure shows the dialog with the address typed. Other fields are not checked.
     */
    public boolean isValidInput()
    {
        final String methodName = "isValidInput";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        // get the server address

        boolean valid = true;
        String serverAddress = serverAddressField.getText();

        // check validity

        if (serverAddress == null || serverAddress.length() == 0)
        {
            // address is not there

            valid = false;
            TaskUtils.displayServerAddressErrorDialog("");
        }
        else
        {
            // see if it can be resolved

            valid = TaskUtils.canResolveIPAddress(serverAddress);
            if (!valid)
            {
                TaskUtils.displayServerAddressErrorDialog(serverAddress);
            }
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName,
                                       new Boolean(valid));
        }
        return valid;
    }

// interface ActionListener

    public void actionPerformed(ActionEvent event)
    {
        final String methodName = "actionPerformed";

        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] objects = {event};
            TCMLogger.traceLogger.entry(256L, this, methodName, objects);
        }

        String actionCommand = event.getActionCommand();

        // The language box is matched on its label text, since that is its action command; the
        // mode check comes first so full mode never compares against the unset langLabel.
        if (expressFlashUpdate && actionCommand.equals(langLabel))
        {
            updateLanguageComponents();
        }
        else if (actionCommand.equals("serverType"))
        {
            updateServerTypeComponents();
        }
        else if (actionCommand.equals("serverProtocol"))
        {
            updateFtpComponents();
        }
        else if (actionCommand.equals("customPath"))
        {
            updateCustomPathComponents();
        }
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Prints a line tagged with the class name to standard output.
     */
    private static void P(String text)
    {
        System.out.println("FlashUpdateSimplePanel: " + text);
    }

    // test driver

    public static void main(String args[])
    {
        JFrame frame = new JFrame("FlashUpdateSimplePanel");

        ResourceBundle resourceBundle = ResourceBundle.getBundle("com.ibm.tcm.tasks.flashupdate.resources.display",
                                                                 Locale.getDefault());
        FlashUpdateSimplePanel panel = new FlashUpdateSimplePanel(resourceBundle,
                                                                  true);

        frame.getContentPane().add(panel);
        frame.setSize(800, 500);
        frame.show();
    }
}
