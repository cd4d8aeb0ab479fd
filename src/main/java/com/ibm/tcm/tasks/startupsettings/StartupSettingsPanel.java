/*
 * Builds a Swing panel for editing workstation startup settings, spread over four tabs
 * (configuration method, traps, boot, profile) with a reboot panel and a status panel stacked
 * beneath them. Nearly every setting has a "use current" checkbox. While it is selected, getValues
 * leaves that setting's key out of the returned Hashtable. While it is clear, the field's value is
 * written under a fixed key such as "trapmanager1". setValues does the reverse, and isValidInput
 * runs getValues and then checks the result locally and against the selected workstations. Every
 * checkbox, radio button and combo change is routed through actionPerformed or itemStateChanged
 * into a set of update methods. These recompute enabled, editable and background states from the
 * shared simpleSets map and the current selections.
 */
package com.ibm.tcm.tasks.startupsettings;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.gui.HTMLLabel;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.IPComboBoxModel;
import com.ibm.tcm.tasks.IndexedResources;
import com.ibm.tcm.tasks.RebootPanel;
import com.ibm.tcm.tasks.TaskGUIPanel;
import com.ibm.tcm.tasks.TaskManager;
import com.ibm.tcm.tasks.TaskUtils;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * The startup settings panel for the workstation.
 */
public class StartupSettingsPanel extends TaskGUIPanel implements StartupSettingsConstants, ActionListener, ItemListener {

    private static final String copyright =

        "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

    //
    // Miscellaneous
    //

    private static Color currentComponentColor = new JPanel().getBackground(); //$JL-USER_PROPERTY$ //$JL-SWING$
    /**
     * Both background colours are sampled once, when the class loads, from a freshly built JPanel
     * and JTextField. The update methods use the panel colour to mark read-only fields and the
     * text-field colour to mark editable ones, so the two always match the look and feel active at
     * class-load time.
     */
    private static Color currentTextFieldColor = new JTextField().getBackground(); //$JL-USER_PROPERTY$ //$JL-SWING$

    /**
     * Set once in the constructor from StartupSettingsDelegate. When true,
     * setStaticSettingsEnabled passes false for the workstation IP row, so a single address is
     * never offered for several workstations at once.
     */
    private boolean multipleSelected = false;     // true if multiple workstations are selected

    /**
     * Holds the GUI strings and also the tables that translate between combo indexes and
     * command-line values, such as "StartupSettingsPanel.cli.bootMode.value.N". getString throws
     * MissingResourceException for any absent key, so every key looked up here must exist in the
     * bundle.
     */
    protected ResourceBundle resourceBundle;

    //
    // Network configuration method settings
    //

    protected JPanel configMethodPanel;          // network settings panel
    protected JPanel dhcpStaticPanel;            // panel for dhcp and static panels
    /**
     * Makes the three configuration radio buttons mutually exclusive. The constructor selects the
     * full DHCP button, so one of the three is selected from then on, and getValues and
     * updateEnabledComponents branch on which one it is.
     */
    protected ButtonGroup networkInitGroup;      // radio group for determining network initialization
    protected JCheckBox configMethodUseCurrent;  // network configuration method: use current checkbox
    protected JRadioButton networkDHCPFullButton;    // radio button - full
    protected JRadioButton networkDHCPPartialButton; // radio button - partial
    protected JRadioButton networkStaticButton;      // radio button - static
    /**
     * Its state is written as "ignorenetworkconfigfromdhcp" only when the configuration method is
     * left at its current setting and boot mode is not explicitly index 2. updateEnabledComponents
     * enables it under exactly the same condition.
     */
    protected JCheckBox convertFullToPartial;    // checkbox for convert full-to-partial option

    // Static settings panel
    protected JPanel staticSettingsPanel;        // static settings panel
    /**
     * These three checkboxes, like every use-current box in the trap, profile and proxy sections,
     * are keys in simpleSets. Toggling one disables or enables the label and field mapped to it.
     */
    protected JCheckBox workstationIPUseCurrent; // static settings panel: use current checkbox
    protected JCheckBox gatewayAddressUseCurrent;
    protected JCheckBox subnetMaskUseCurrent;
    protected JLabel workstationIPLabel;         // static settings panel: ip address label
    protected JLabel gatewayAddressLabel;
    protected JLabel subnetMaskLabel;
    /**
     * These combos are editable and backed by the history models below. A previously entered or
     * loaded address can be picked again, while free text typed into the editor is read back
     * through getSelectedItem.
     */
    protected JComboBox workstationIPField;         // static settings panel: ip address field
    protected JComboBox gatewayAddressField;
    protected JComboBox subnetMaskField;
    /**
     * getValues (through updateHistory) and setValues insert an address at index 0 when the model
     * does not already contain it, so newer distinct addresses appear first in the drop-down.
     */
    protected IPComboBoxModel workstationIPHistory; //$JL-SWING$
    protected IPComboBoxModel gatewayAddressHistory;//$JL-SWING$
    protected IPComboBoxModel subnetMaskHistory;    //$JL-SWING$

    //
    // Extended static settings
    //

    protected JPanel miscSettingsPanel;          // extended static settings panel
    /**
     * Despite its name, this pane carries all four tabs, in this order: configuration method,
     * miscellaneous/traps, boot and profile.
     */
    protected JTabbedPane extendedStaticTabbedPane;  // extended static settings tabbed pane

    // Enable traps panel
    protected JPanel enableTrapsPanel;
    protected JCheckBox enableTrapsUseCurrent;   // enable traps: use current checkbox
    /**
     * Its selection is written as the string "true" or "false" under "enabletraps", and only while
     * enableTrapsUseCurrent is clear. enableTrapsUseCurrent has no simpleSets entry, so
     * actionPerformed and setExtendedStaticSettingsEnabled toggle this box directly.
     */
    protected JCheckBox enableTrapsCheckbox;      // enable traps checkbox

    // Specify trap servers panel
    protected JPanel trapServerSettingsPanel;    // trap server settings panel
    /**
     * Each trap server box maps in simpleSets to four components: its label, its address combo,
     * its port label and its port field. One click therefore greys out a whole row.
     */
    protected JCheckBox trapServer1UseCurrent;   // trap server settings panel: use current checkbox for trap server #1
    protected JCheckBox trapServer2UseCurrent;   // trap server settings panel: use current checkbox for trap server #2
    protected JCheckBox trapServer3UseCurrent;   // trap server settings panel: use current checkbox for trap server #3
    protected JCheckBox trapServer4UseCurrent;   // trap server settings panel: use current checkbox for trap server #4
    protected JLabel trapServer1Label;           // trap server settings panel: trap server #1 label
    protected JLabel trapServer2Label;           // trap server settings panel: trap server #2 label
    protected JLabel trapServer3Label;           // trap server settings panel: trap server #3 label
    protected JLabel trapServer4Label;           // trap server settings panel: trap server #4 label
    protected IPComboBoxModel trapServer1History;   //$JL-SWING$
    protected IPComboBoxModel trapServer2History;   //$JL-SWING$
    protected IPComboBoxModel trapServer3History;   //$JL-SWING$
    protected IPComboBoxModel trapServer4History;   //$JL-SWING$
    protected JComboBox trapServer1Field;           // trap server settings panel: trap server #1 field
    protected JComboBox trapServer2Field;           // trap server settings panel: trap server #2 field
    protected JComboBox trapServer3Field;           // trap server settings panel: trap server #3 field
    protected JComboBox trapServer4Field;           // trap server settings panel: trap server #4 field
    protected JLabel trapServer1PortLabel;          // trap server settings panel: trap server #1 port label
    protected JLabel trapServer2PortLabel;          // trap server settings panel: trap server #2 port label
    protected JLabel trapServer3PortLabel;          // trap server settings panel: trap server #3 port label
    protected JLabel trapServer4PortLabel;          // trap server settings panel: trap server #4 port label
    /**
     * Each port field is given 5 columns, enough to show the largest valid port, 65535. setValues
     * fills in trapServerDefaultPort whenever the incoming map has no port for that server.
     */
    protected JTextField trapServer1PortField;      // trap server settings panel: trap server #1 port field
    protected JTextField trapServer2PortField;      // trap server settings panel: trap server #2 port field
    protected JTextField trapServer3PortField;      // trap server settings panel: trap server #3 port field
    protected JTextField trapServer4PortField;      // trap server settings panel: trap server #4 port field
    /**
     * Taken from the override property "tcm.TrapPort" when an override Properties object exists.
     * Otherwise the constructor falls back to the literal default.
     */
    protected String trapServerDefaultPort;

    // Warning message panel
    protected JPanel trapWarningPanel;
    /**
     * Rendered in its own etched-border panel below the trap server grid on the miscellaneous tab.
     * Nothing in this class changes its text after construction.
     */
    protected HTMLLabel trapWarningLabel;


    //
    // Boot settings
    //

    protected JPanel bootPanel;                     // boot settings panel
    /**
     * bootModeUseCurrent drives the boot code in two places: getValues decides which boot server
     * keys to write from it, and setBootSettingsEnabled switches between two whole layouts of
     * enabled states based on it.
     */
    protected JCheckBox bootModeUseCurrent;         // boot mode: use current checkbox
    protected JCheckBox bootServer1UseCurrent;      // boot server 1: use current checkbox
    protected JCheckBox bootServer2UseCurrent;      // boot server 2: use current checkbox
    protected JPanel bootServer1Panel;              // boot server 1 panel
    protected JPanel bootServer2Panel;              // boot server 2 panel
    protected JLabel bootModeLabel;                 // boot mode: label
    protected JLabel bootServer1AddressLabel;       // boot server 1: address label
    protected JLabel bootServer2AddressLabel;       // boot server 2: address label
    protected JLabel bootServer1TypeLabel;          // boot server 1: type label
    protected JLabel bootServer2TypeLabel;          // boot server 2: type label
    protected JCheckBox bootServer1CustomPathCheckBox;  // boot server 1: custom path check box
    protected JCheckBox bootServer2CustomPathCheckBox;  // boot server 2: custom path check box
    protected IPComboBoxModel bootServer1AddressHistory; //$JL-SWING$
    protected IPComboBoxModel bootServer2AddressHistory; //$JL-SWING$
    /**
     * Filled with three entries from "StartupSettingsPanel.bootModeCombo.value.0" to "value.2".
     * The selected index is used as N in "StartupSettingsPanel.cli.bootMode.value.N" by getValues.
     * setBootSettingsEnabled treats index 0, index 1 and index 2 differently.
     */
    protected JComboBox bootModeCombo;              // boot method: label and combo box
    protected TitledBorder bootServer1Border;       // boot server 1 title border
    protected TitledBorder bootServer2Border;       // boot server 2 title border
    protected JComboBox bootServer1AddressField;    // boot server 1: address field
    protected JComboBox bootServer2AddressField;    // boot server 2: address field
    /**
     * Each type combo holds two entries, and its selected index is written through
     * "StartupSettingsPanel.cli.bootServerType.value.N". setBootSettingsEnabled forces server 1's
     * combo to index 0 when boot mode index 2 is chosen.
     */
    protected JComboBox bootServer1TypeCombo;       // boot server 1: server type label and combo box
    protected JComboBox bootServer2TypeCombo;       // boot server 2: server type label and combo box
    /**
     * A custom path field is enabled only while its checkbox is selected and its server is in use.
     * getValues writes the path text, untrimmed, only when the checkbox is selected.
     */
    protected JTextField bootServer1CustomPathField;// boot server 1: custom path text field
    protected JTextField bootServer2CustomPathField;// boot server 2: custom path text field


    //
    // Profile settings
    //

    protected JPanel profilePanel;                        // profile settings panel
    /**
     * This header label is kept as a field. The other tabs create their equivalent "use current"
     * heading inline during layout.
     */
    protected JLabel profilePanelUseCurrentLabel;         // "Use Current Setting" label for profile settings
    /**
     * One checkbox covers both profile servers and the shared type combo. Its simpleSets entry
     * lists fourteen components, so both servers are enabled or disabled together.
     */
    protected JCheckBox profileServersUseCurrent;         // primary/secondary servers: use current checkbox
    protected JCheckBox proxyServerUseCurrent;            // proxy server: use current checkbox
    protected JPanel profileServersPanel;                 // primary/secondary servers panel
    protected JPanel profileServer1Panel;                 // primary server panel
    protected JPanel profileServer2Panel;                 // secondary server panel
    protected JPanel proxyServerPanel;                    // proxy server panel
    protected TitledBorder profileServersPanelBorder;     // border for primary/secondary servers panel
    protected TitledBorder profileServer1PanelBorder;     // border for primary server panel
    protected TitledBorder profileServer2PanelBorder;     // border for secondary server panel
    protected TitledBorder proxyServerPanelBorder;        // border for proxy server panel
    protected JLabel profileServer1AddressLabel;          // primary server address label
    protected JLabel profileServer2AddressLabel;          // secondary server address label
    protected JLabel proxyServerAddressLabel;             // proxy server address label
    protected IPComboBoxModel profileServer1AddressHistory; //$JL-SWING$
    protected IPComboBoxModel profileServer2AddressHistory; //$JL-SWING$
    protected IPComboBoxModel proxyServerAddressHistory;    //$JL-SWING$
    protected JComboBox profileServer1AddressField;       // primary server address field
    protected JComboBox profileServer2AddressField;       // secondary server address field
    protected JComboBox proxyServerAddressField;          // proxy server address field
    protected JLabel profileServer1PortLabel;             // primary server port label
    protected JLabel profileServer2PortLabel;             // secondary server port label
    protected JLabel proxyServerPortLabel;                // proxy server port label
    protected JTextField profileServer1PortField;         // primary server port field
    protected JTextField profileServer2PortField;         // secondary server port field
    protected JTextField proxyServerPortField;            // proxy server port field
    protected JLabel profileServersTypeLabel;             // profile servers type label
    protected JComboBox profileServersTypeCombo;          // profile servers type combo
    protected JLabel profileServer1PathLabel;             // path label for primary server
    protected JLabel profileServer2PathLabel;             // path label for secondary server
    protected JTextField profileServer1PathField;         // path TextField for primary server
    protected JTextField profileServer2PathField;         // path TextField for secondary server
    /**
     * Maps each profile server type across three forms: combo index, display text and the return
     * value written as "profileserverstype". The combo is filled in this object's order, so combo
     * index and resource index are the same number.
     */
    protected IndexedResources profileServerTypeResources;// resources for profile server types
    /**
     * These three indexes name the types that hide the path fields, the port fields, or all
     * address, port and path fields. getValues, setProfileServerValues and updateProfileServerPath
     * all compare the combo index against them.
     */
    protected int profileServerTypeDisablePathIndex;      // index of type that disables path fields
    protected int profileServerTypeDisablePortIndex;      // index of type that disables port fields
    protected int profileServerTypeDisableAllIndex;       // index of type that disables all fields
    /**
     * Used to fill the profile port fields at construction and whenever setValues finds no port
     * for a server whose type uses ports.
     */
    protected String profileServerDefaultPort;            // default port number for profile servers
    /**
     * The proxy default comes from the resource bundle rather than from the override properties,
     * unlike the trap and profile defaults.
     */
    protected String proxyServerDefaultPort;              // default port number for proxy server

    //
    // More Miscellaneous
    //

    protected JPanel statusPanel;
    /**
     * Maps a use-current checkbox to the array of components it controls. updateUseCurrentChange
     * enables that array only while the box is clear and the parent section is enabled. Boxes
     * without an entry, such as the configuration method and boot boxes, are routed to
     * whole-section recomputes instead.
     */
    protected Hashtable simpleSets;
    /**
     * getValues always writes this panel's reboot() answer as "reboot", whatever the use-current
     * boxes say. setValues sets it only when the map holds that key.
     */
    protected RebootPanel rebootPanel;                    // reboot settings panel
    /**
     * The two vectors list the value keys that validatePanelFields checks, addresses for
     * resolvability and ports for range. fieldNames maps each of those keys, plus "bootmode", to
     * the display name used in error messages.
     */
    private Vector validationAddressFields = null;
    private Vector validationPortFields = null;
    private Hashtable fieldNames = null;


    //
    // Construction
    //

    /**
     * Constructs the startup settings panels.
     *  @param  resourceBundle The resource bundle holding the startup settings panel's GUI strings.
     */
    public StartupSettingsPanel(ResourceBundle resourceBundle) {
        // The outer panel uses a GridBag layout with three rows: the tabbed pane, the reboot panel
        // and the status panel. The status panel takes the leftover vertical space.
        super(new GridBagLayout()); //$JL-BVR_BENIGN$
        final String methodName = "StartupSettingsPanel"; //$JL-DCS_DYNAMIC$
        // Entry and exit are traced only while the trace logger is active. The same guard brackets
        // getValues, setValues, isValidInput and validatePanelFields.
        if (TCMLogger.traceLogger.isLogging) {
            final Object[] arguments = {resourceBundle};
            TCMLogger.traceLogger.entry(256L, this, methodName, arguments);
        }

        // Read before any component is built, because the workstation IP field's editable flag set
        // further down depends on it.
        multipleSelected = StartupSettingsDelegate.areMultipleWorkstationsSelected();
        
        // May be null. Each getProperty call on it sits in a try block whose NullPointerException
        // handler assigns the same literal default that getProperty would have used for a missing
        // key.
        Properties properties = TCMStarter.tcmOverrideProperties;

        // Lists the value keys whose text must pass TaskUtils.canResolveIPAddress in
        // validatePanelFields. A key here is checked only when getValues actually wrote it.
        validationAddressFields = new Vector();
        validationAddressFields.add("workstationaddress"); //$JL-I18N$
        validationAddressFields.add("subnetmask"); //$JL-I18N$
        validationAddressFields.add("gatewayaddress"); //$JL-I18N$
        validationAddressFields.add("trapmanager1"); //$JL-I18N$
        validationAddressFields.add("trapmanager2"); //$JL-I18N$
        validationAddressFields.add("trapmanager3"); //$JL-I18N$
        validationAddressFields.add("trapmanager4"); //$JL-I18N$
        validationAddressFields.add("bootserver1address"); //$JL-I18N$
        validationAddressFields.add("bootserver2address"); //$JL-I18N$
        validationAddressFields.add("profileserver1address"); //$JL-I18N$
        validationAddressFields.add("profileserver2address"); //$JL-I18N$

        // Lists the value keys that must parse as an integer from 0 to 65535. The trap ports are
        // written untrimmed and the profile ports trimmed, so a trap port typed with a leading
        // space fails here.
        validationPortFields = new Vector();
        validationPortFields.add("trapport1"); //$JL-I18N$
        validationPortFields.add("trapport2"); //$JL-I18N$
        validationPortFields.add("trapport3"); //$JL-I18N$
        validationPortFields.add("trapport4"); //$JL-I18N$
        validationPortFields.add("profileserver1port"); //$JL-I18N$
        validationPortFields.add("profileserver2port"); //$JL-I18N$

        // Assigned before the loops below, because they read this.resourceBundle to build the
        // display names.
        this.resourceBundle = resourceBundle;
        // Each key is mapped to the bundle text "StartupSettingsPanel.validationFields.<key>". For
        // example, "trapport1" is looked up as "StartupSettingsPanel.validationFields.trapport1",
        // and a missing entry makes the constructor throw.
        fieldNames = new Hashtable();
        for (int i = 0; i < validationPortFields.size(); i++) {
            fieldNames.put(validationPortFields.get(i), this.resourceBundle.getString("StartupSettingsPanel.validationFields." + //$JL-I18N$
                    (String) validationPortFields.get(i)));
        }
        for (int i = 0; i < validationAddressFields.size(); i++) {
            fieldNames.put(validationAddressFields.get(i), this.resourceBundle.getString("StartupSettingsPanel.validationFields." + //$JL-I18N$
                    (String) validationAddressFields.get(i)));
        }

        // "bootmode" is not validated by either loop. It is named here only because the boot
        // server 1 special case in validatePanelFields cites it in its message.
        fieldNames.put("bootmode", this.resourceBundle.getString("StartupSettingsPanel.validationFields.bootmode")); //$JL-I18N$

        this.resourceBundle = resourceBundle;

        //
        // Create panels.
        //

        configMethodPanel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$

        dhcpStaticPanel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$

        enableTrapsPanel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$
        trapServerSettingsPanel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$

        trapWarningPanel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$


        // This border stays a local variable, but its title font is set to bold in the font
        // section below before it is attached to dhcpStaticPanel.
        TitledBorder dhcpStaticBorder = new TitledBorder(new EtchedBorder(), //$JL-SWING$
                resourceBundle.getString("StartupSettingsPanel.dhcpStaticBorder"));//$JL-I18N$

        //
        // Create components.
        //

        networkInitGroup = new ButtonGroup(); //$JL-BVR_BENIGN$

        // Created without text. The "use current" column heading added during layout labels it,
        // and the same holds for every other use-current checkbox built below.
        configMethodUseCurrent = new JCheckBox(); //$JL-SWING$

        networkDHCPFullButton = new JRadioButton(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.networkDHCPFullButton")); //$JL-SWING$
        networkDHCPPartialButton = new JRadioButton(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.networkDHCPPartialButton")); //$JL-SWING$
        networkStaticButton = new JRadioButton(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.networkStaticButton")); //$JL-SWING$
        // Adding all three buttons to one group is what lets setValues select a single one with
        // setSelected(true) and have the others clear.
        networkInitGroup.add(networkDHCPFullButton);
        networkInitGroup.add(networkDHCPPartialButton);
        networkInitGroup.add(networkStaticButton);

        // This checkbox starts unselected, and setValues resets it to unselected whenever the map
        // lacks "ignorenetworkconfigfromdhcp".
        convertFullToPartial = new JCheckBox(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.convertFullToPartial"));

        staticSettingsPanel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$
        workstationIPUseCurrent = new JCheckBox(); //$JL-SWING$
        gatewayAddressUseCurrent = new JCheckBox(); //$JL-SWING$
        subnetMaskUseCurrent = new JCheckBox(); //$JL-SWING$
        workstationIPLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.workstationIPLabel")); //$JL-SWING$
        gatewayAddressLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.gatewayAddressLabel")); //$JL-SWING$
        subnetMaskLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.subnetMaskLabel")); //$JL-SWING$

        // One model per combo, so each field keeps its own address history. The same instances are
        // passed to updateHistory and used directly in setValues.
        workstationIPHistory = new IPComboBoxModel();
        gatewayAddressHistory = new IPComboBoxModel();
        subnetMaskHistory = new IPComboBoxModel();

        workstationIPField = new JComboBox(workstationIPHistory);
        gatewayAddressField = new JComboBox(gatewayAddressHistory);
        subnetMaskField = new JComboBox(subnetMaskHistory);

        extendedStaticTabbedPane = new JTabbedPane();

        miscSettingsPanel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$
        // These borders are locals. Only the boot and profile borders are kept as fields, together
        // with the panels they frame.
        TitledBorder extendedStaticBorder = new TitledBorder(new EtchedBorder(), //$JL-SWING$
                resourceBundle.getString("StartupSettingsPanel.extendedStaticSettingsBorder")); //$JL-I18N$
        TitledBorder enableTrapsBorder = new TitledBorder(new EtchedBorder(), //$JL-SWING$
                resourceBundle.getString("StartupSettingsPanel.enableTrapsBorder")); //$JL-I18N$
        TitledBorder trapServerSettingsBorder = new TitledBorder(new EtchedBorder(), //$JL-SWING$
                resourceBundle.getString("StartupSettingsPanel.trapServerSettingsBorder")); //$JL-I18N$
        EtchedBorder trapWarningBorder = new EtchedBorder(); //$JL-SWING$

        // Starts selected, as set further down, so traps are reported only after the user clears
        // it.
        enableTrapsUseCurrent = new JCheckBox();
        enableTrapsCheckbox = new JCheckBox(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.enableTrapsLabel")); //$JL-SWING$
        trapServer1UseCurrent = new JCheckBox(); //$JL-SWING$
        trapServer2UseCurrent = new JCheckBox(); //$JL-SWING$
        trapServer3UseCurrent = new JCheckBox(); //$JL-SWING$
        trapServer4UseCurrent = new JCheckBox(); //$JL-SWING$
        trapServer1Label = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.trapServer1Label")); //$JL-SWING$
        trapServer2Label = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.trapServer2Label")); //$JL-SWING$
        trapServer3Label = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.trapServer3Label")); //$JL-SWING$

        trapServer4Label = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.trapServer4Label")); //$JL-SWING$

        trapServer1History = new IPComboBoxModel();
        trapServer2History = new IPComboBoxModel();
        trapServer3History = new IPComboBoxModel();
        trapServer4History = new IPComboBoxModel();

        trapServer1Field = new JComboBox(trapServer1History);
        trapServer2Field = new JComboBox(trapServer2History);
        trapServer3Field = new JComboBox(trapServer3History);
        trapServer4Field = new JComboBox(trapServer4History);

        trapServer1PortLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.portLabel")); //$JL-SWING$
        trapServer2PortLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.portLabel")); //$JL-SWING$
        trapServer3PortLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.portLabel")); //$JL-SWING$
        trapServer4PortLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.portLabel")); //$JL-SWING$

        trapServer1PortField = new JTextField(); //$JL-SWING$
        trapServer2PortField = new JTextField(); //$JL-SWING$
        trapServer3PortField = new JTextField(); //$JL-SWING$
        trapServer4PortField = new JTextField(); //$JL-SWING$

        // The two extra arguments are passed to HTMLLabel as a font family name and a size.
        trapWarningLabel = new HTMLLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.trapWarningMessage"), "sansserif", 10);  //$JL-SWING$

        // Returns the override "tcm.TrapPort" when present. When the Properties object is null,
        // the handler below yields the same "162" fallback, so trapServerDefaultPort is never
        // null.
        try {
            trapServerDefaultPort = properties.getProperty("tcm.TrapPort", "162"); //$JL-I18N$
        } catch (NullPointerException e) {
            trapServerDefaultPort = "162"; //$JL-I18N$
        } // end catch

        /*
         * Create and initiate GUI elements for the boot settings
         */
        bootPanel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$

        // The three boot use-current boxes have no simpleSets entry. Their clicks reach
        // updateUseCurrentChange, which recomputes the network or boot section as a whole.
        bootModeUseCurrent = new JCheckBox(); //$JL-SWING$
        bootServer1UseCurrent = new JCheckBox(); //$JL-SWING$
        bootServer2UseCurrent = new JCheckBox(); //$JL-SWING$
        bootServer1Panel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$
        bootServer2Panel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$
        // Kept as fields so their title font can be set to bold along with the other section
        // borders.
        bootServer1Border = new TitledBorder(new EtchedBorder(), //$JL-SWING$
                resourceBundle.getString("StartupSettingsPanel.bootServer1Border")); //$JL-I18N$
        bootServer2Border = new TitledBorder(new EtchedBorder(), //$JL-SWING$
                resourceBundle.getString("StartupSettingsPanel.bootServer2Border")); //$JL-I18N$
        bootModeLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.bootModeLabel")); //$JL-SWING$
        bootServer1AddressLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.bootServerAddressLabel")); //$JL-SWING$
        bootServer2AddressLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.bootServerAddressLabel")); //$JL-SWING$
        bootServer1TypeLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.bootServerTypeLabel")); //$JL-SWING$
        bootServer2TypeLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.bootServerTypeLabel")); //$JL-SWING$
        // Both custom path checkboxes fire actionPerformed, which only recomputes the boot section
        // so their text fields follow them.
        bootServer1CustomPathCheckBox = new JCheckBox(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.bootServerCustomPathCheckBox")); //$JL-SWING$
        bootServer2CustomPathCheckBox = new JCheckBox(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.bootServerCustomPathCheckBox")); //$JL-SWING$

        bootServer1AddressHistory = new IPComboBoxModel();
        bootServer2AddressHistory = new IPComboBoxModel();

        // Starts empty. Its three entries are added after the listeners are registered, so adding
        // them already reaches itemStateChanged.
        bootModeCombo = new JComboBox(); //$JL-SWING$
        bootServer1AddressField = new JComboBox(bootServer1AddressHistory); //$JL-SWING$
        bootServer2AddressField = new JComboBox(bootServer2AddressHistory); //$JL-SWING$
        bootServer1TypeCombo = new JComboBox(); //$JL-SWING$
        bootServer2TypeCombo = new JComboBox(); //$JL-SWING$
        bootServer1CustomPathField = new JTextField(); //$JL-SWING$
        bootServer2CustomPathField = new JTextField(); //$JL-SWING$

        /*
         * Profile settings
         */
        profilePanel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$
        // Provides the column heading above the profile and proxy use-current checkboxes on the
        // profile tab.
        profilePanelUseCurrentLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.useCurrentLabel")); //$JL-SWING$
        profileServersUseCurrent = new JCheckBox(); //$JL-SWING$
        proxyServerUseCurrent = new JCheckBox(); //$JL-SWING$
        profileServersPanel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$
        profileServer1Panel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$
        profileServer2Panel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$
        proxyServerPanel = new JPanel(new GridBagLayout()); //$JL-BVR_BENIGN$
        profileServersPanelBorder = new TitledBorder(new EtchedBorder(), //$JL-SWING$
                resourceBundle.getString("StartupSettingsPanel.profileServersBorder")); //$JL-I18N$
        profileServer1PanelBorder = new TitledBorder(new EtchedBorder(), //$JL-SWING$
                resourceBundle.getString("StartupSettingsPanel.profileServer1Border")); //$JL-I18N$
        profileServer2PanelBorder = new TitledBorder(new EtchedBorder(), //$JL-SWING$
                resourceBundle.getString("StartupSettingsPanel.profileServer2Border")); //$JL-I18N$
        proxyServerPanelBorder = new TitledBorder(new EtchedBorder(), //$JL-SWING$
                resourceBundle.getString("StartupSettingsPanel.proxyServerBorder")); //$JL-I18N$
        profileServer1AddressLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.serverAddressLabel")); //$JL-SWING$
        profileServer2AddressLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.serverAddressLabel")); //$JL-SWING$
        proxyServerAddressLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.serverAddressLabel")); //$JL-SWING$

        profileServer1AddressHistory = new IPComboBoxModel();
        profileServer2AddressHistory = new IPComboBoxModel();
        proxyServerAddressHistory = new IPComboBoxModel();

        profileServer1AddressField = new JComboBox(profileServer1AddressHistory); //$JL-SWING$
        profileServer2AddressField = new JComboBox(profileServer2AddressHistory); //$JL-SWING$
        proxyServerAddressField = new JComboBox(proxyServerAddressHistory); //$JL-SWING$
        // These combos start non-editable and disabled. Later constructor steps set them editable
        // again, and the updateEnabledComponents call settles their final state through
        // updateProfileServerPath and updateUseCurrentChange.
        profileServer1AddressField.setEditable(false);
        profileServer2AddressField.setEditable(false);
        proxyServerAddressField.setEditable(false);
        profileServer1AddressField.setEnabled(false);
        profileServer2AddressField.setEnabled(false);
        proxyServerAddressField.setEnabled(false);
        profileServer1PortLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.portLabel")); //$JL-SWING$
        profileServer2PortLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.portLabel")); //$JL-SWING$
        proxyServerPortLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.portLabel")); //$JL-SWING$

        // Same null-properties fallback as the trap port. The result seeds both profile port
        // fields and is reused by setProfileServerValues when a port is missing.
        try {
            profileServerDefaultPort = properties.getProperty("tcm.ProfileServletPort", "8561"); //$JL-I18N$
        } catch (NullPointerException e) {
            profileServerDefaultPort = "8561"; // Use 8561 port by default //$JL-I18N$
        }

        // Seeds the proxy port field and is restored by setProxyServerValues whenever the map has
        // no "proxyserverport".
        proxyServerDefaultPort = resourceBundle.getString("StartupSettingsPanel.proxyServerDefaultPort"); //$JL-I18N$
        profileServer1PortField = new JTextField(profileServerDefaultPort); //$JL-SWING$
        profileServer2PortField = new JTextField(profileServerDefaultPort); //$JL-SWING$
        proxyServerPortField = new JTextField(proxyServerDefaultPort); //$JL-SWING$
        profileServersTypeLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.serverTypeLabel")); //$JL-SWING$
        profileServersTypeCombo = new JComboBox(); //$JL-SWING$
        // Reads the display text, return values and default index from bundle keys built from the
        // "StartupSettingsPanel" prefix and the three suffixes given here.
        profileServerTypeResources = new IndexedResources(resourceBundle,"StartupSettingsPanel",
                "profileServerTypeCombo.display", "profileServerTypeCombo.return", "profileServerTypeCombo.defaultIndex"); //$JL-I18N$

        // Get the indices of the indexed Resources for the three disable conditions
        try {
            // If any of the three strings fails to parse, the handler overwrites all three indexes
            // with 2, 1 and 0, including any that parsed before the failure. A missing key throws
            // MissingResourceException, which is not caught here.
            profileServerTypeDisablePathIndex = Integer.parseInt(resourceBundle.getString(
                "StartupSettingsPanel.profileServerTypeCombo.disablePathIndex")); //$JL-I18N$
            profileServerTypeDisablePortIndex = Integer.parseInt(resourceBundle.getString(
                "StartupSettingsPanel.profileServerTypeCombo.disablePortIndex")); //$JL-I18N$
            profileServerTypeDisableAllIndex = Integer.parseInt(resourceBundle.getString(
                "StartupSettingsPanel.profileServerTypeCombo.disableAllIndex")); //$JL-I18N$
        } catch (NumberFormatException e) {
            profileServerTypeDisablePathIndex = 2;
            profileServerTypeDisablePortIndex = 1;
            profileServerTypeDisableAllIndex = 0;
        }

        profileServer1PathLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.profileServerPathLabel")); //$JL-SWING$
        profileServer2PathLabel = new JLabel(resourceBundle.getString( //$JL-I18N$
                "StartupSettingsPanel.profileServerPathLabel")); //$JL-SWING$
        // Both path fields start empty. getValues trims their text before writing
        // "profileserver1path" or "profileserver2path".
        profileServer1PathField = new JTextField(); //$JL-SWING$
        profileServer2PathField = new JTextField(); //$JL-SWING$

        // Uses a FlowLayout inside an etched border. It sits in the last row of the outer grid
        // with weighty 1.0, so it absorbs spare height.
        statusPanel = new JPanel(new FlowLayout());
        EtchedBorder statusBorder = new EtchedBorder();
        
        // Each entry ties one use-current box to the components it greys out. For example,
        // selecting trapServer2UseCurrent disables trapServer2Label, trapServer2Field,
        // trapServer2PortLabel and trapServer2PortField. A box with no entry takes the other
        // branches of updateUseCurrentChange.
        simpleSets = new Hashtable();
        simpleSets.put(workstationIPUseCurrent, new JComponent[] { workstationIPLabel, workstationIPField }); //$JL-TEST_DATA$
        simpleSets.put(gatewayAddressUseCurrent, new JComponent[] { gatewayAddressLabel, gatewayAddressField }); //$JL-TEST_DATA$
        simpleSets.put(subnetMaskUseCurrent, new JComponent[] { subnetMaskLabel, subnetMaskField }); //$JL-TEST_DATA$
        simpleSets.put(trapServer1UseCurrent, new JComponent[] { trapServer1Label, trapServer1Field, trapServer1PortLabel, trapServer1PortField }); //$JL-TEST_DATA$

        simpleSets.put(trapServer2UseCurrent, new JComponent[] { trapServer2Label, trapServer2Field, trapServer2PortLabel, trapServer2PortField }); //$JL-TEST_DATA$
        simpleSets.put(trapServer3UseCurrent, new JComponent[] { trapServer3Label, trapServer3Field, trapServer3PortLabel, trapServer3PortField }); //$JL-TEST_DATA$
        simpleSets.put(trapServer4UseCurrent, new JComponent[] { trapServer4Label, trapServer4Field, trapServer4PortLabel, trapServer4PortField }); //$JL-TEST_DATA$        
        // This single entry disables both server rows and the shared type combo together.
        // updateProfileServerPath then refines the path, port and address states per server type.
        simpleSets.put(profileServersUseCurrent, new JComponent[] { profileServer1AddressLabel, profileServer1AddressField, 
                                                                    profileServer1PortLabel, profileServer1PortField,
                                                                     profileServersTypeLabel, profileServersTypeCombo,
                                                                      profileServer1PathLabel, profileServer1PathField, 
                                                                       profileServer2AddressLabel, profileServer2AddressField,
                                                                        profileServer2PortLabel, profileServer2PortField,
                                                                         profileServer2PathLabel, profileServer2PathField }); //$JL-TEST_DATA$
        simpleSets.put(proxyServerUseCurrent, new JComponent[] { proxyServerAddressLabel, proxyServerAddressField,
                                                                    proxyServerPortLabel, proxyServerPortField }); //$JL-TEST_DATA$
        //
        // Assemble GUI.
        //

        // Set up listeners.
        networkDHCPFullButton.addActionListener(this);
        // All buttons and checkboxes report to actionPerformed on user clicks. setSelected calls
        // made in code do not fire action events, which is why setValues ends by running the
        // update methods itself.
        networkDHCPPartialButton.addActionListener(this);
        networkStaticButton.addActionListener(this);

        // The boot mode combo uses an ItemListener, so both user choices and setSelectedIndex
        // calls in setValues trigger the network and boot recomputes.
        bootModeCombo.addItemListener(this);
        bootServer1CustomPathCheckBox.addActionListener(this);
        bootServer2CustomPathCheckBox.addActionListener(this);

        configMethodUseCurrent.addActionListener(this);
        workstationIPUseCurrent.addActionListener(this);
        gatewayAddressUseCurrent.addActionListener(this);
        subnetMaskUseCurrent.addActionListener(this);

        enableTrapsUseCurrent.addActionListener(this);
        trapServer1UseCurrent.addActionListener(this);
        trapServer2UseCurrent.addActionListener(this);
        trapServer3UseCurrent.addActionListener(this);
        trapServer4UseCurrent.addActionListener(this);
        bootModeUseCurrent.addActionListener(this);
        bootServer1UseCurrent.addActionListener(this);
        bootServer2UseCurrent.addActionListener(this);

        profileServersUseCurrent.addActionListener(this);
        proxyServerUseCurrent.addActionListener(this);
        // The type combo uses an ActionListener, so programmatic selections, such as the default
        // index set during construction, also re-run updateProfileServerPath for both servers.
        profileServersTypeCombo.addActionListener(this);

        //
        // Set fonts, borders, colors, and other miscellaneous features.
        //

        Font font = getFont().deriveFont(Font.BOLD); //$JL-I18N$ //$JL-SWING$

        // The bold font is derived from this panel's inherited font and applied to the boot mode
        // label and all section border titles.
        bootModeLabel.setFont(font);

        bootServer1Border.setTitleFont(font);
        bootServer2Border.setTitleFont(font);
        dhcpStaticBorder.setTitleFont(font);

        profileServersPanelBorder.setTitleFont(font);
        profileServer1PanelBorder.setTitleFont(font);
        profileServer2PanelBorder.setTitleFont(font);
        proxyServerPanelBorder.setTitleFont(font);

        bootServer1Panel.setBorder(bootServer1Border);
        bootServer2Panel.setBorder(bootServer2Border);
        statusPanel.setBorder(statusBorder);

        dhcpStaticPanel.setBorder(dhcpStaticBorder);

        profileServersPanel.setBorder(profileServersPanelBorder);
        profileServer1Panel.setBorder(profileServer1PanelBorder);
        profileServer2Panel.setBorder(profileServer2PanelBorder);
        proxyServerPanel.setBorder(proxyServerPanelBorder);

        enableTrapsBorder.setTitleFont(font);
        enableTrapsPanel.setBorder(enableTrapsBorder);
        // Every use-current box starts selected. A fresh panel's getValues therefore returns only
        // "ignorenetworkconfigfromdhcp" set to "false" and "reboot", because every other key is
        // guarded by a selected box.
        enableTrapsUseCurrent.setSelected(true);
        trapServerSettingsBorder.setTitleFont(font);
        trapServerSettingsPanel.setBorder(trapServerSettingsBorder);
        trapWarningPanel.setBorder(trapWarningBorder);

        configMethodUseCurrent.setSelected(true);
        convertFullToPartial.setSelected(false);

        workstationIPUseCurrent.setSelected(true); //$JL-I18N$
        gatewayAddressUseCurrent.setSelected(true); //$JL-I18N$
        subnetMaskUseCurrent.setSelected(true); //$JL-I18N$
        trapServer1UseCurrent.setSelected(true);
        trapServer2UseCurrent.setSelected(true);
        trapServer3UseCurrent.setSelected(true);
        trapServer4UseCurrent.setSelected(true);

        bootModeUseCurrent.setSelected(true);
        bootServer1UseCurrent.setSelected(true);
        bootServer2UseCurrent.setSelected(true);

        profileServersUseCurrent.setSelected(true);
        proxyServerUseCurrent.setSelected(true);
        // For several selected workstations the IP combo cannot be typed into. The other address
        // combos stay editable, and their final state is applied by the update methods.
        workstationIPField.setEditable(!multipleSelected);
        gatewayAddressField.setEditable(true);
        subnetMaskField.setEditable(true);
        trapServer1Field.setEditable(true);
        trapServer2Field.setEditable(true);
        trapServer3Field.setEditable(true);
        trapServer4Field.setEditable(true);
        // Five columns fit any port from 0 to 65535, the range validatePanelFields accepts.
        trapServer1PortField.setColumns(5); //$JL-I18N$
        trapServer2PortField.setColumns(5); //$JL-I18N$
        trapServer3PortField.setColumns(5); //$JL-I18N$
        trapServer4PortField.setColumns(5); //$JL-I18N$
        bootModeCombo.setEditable(false);
        // The order of these three entries matters. getValues maps index N to
        // "cli.bootMode.value.N", setValues maps a value back to an index through the delegate
        // keys, and setBootSettingsEnabled gives indexes 0, 1 and 2 different layouts.
        bootModeCombo.addItem(resourceBundle.getString("StartupSettingsPanel.bootModeCombo.value.0")); //$JL-I18N$
        bootModeCombo.addItem(resourceBundle.getString("StartupSettingsPanel.bootModeCombo.value.1")); //$JL-I18N$
        bootModeCombo.addItem(resourceBundle.getString("StartupSettingsPanel.bootModeCombo.value.2")); //$JL-I18N$
        bootServer1AddressField.setEditable(true);
        bootServer2AddressField.setEditable(true);
        bootServer1TypeCombo.setEditable(false);
        bootServer2TypeCombo.setEditable(false);
        // Type entries 0 and 1 line up with "StartupSettingsPanel.cli.bootServerType.value.0" and
        // "value.1" in getValues and with the delegate keys parsed in setValues.
        bootServer1TypeCombo.addItem(resourceBundle.getString("StartupSettingsPanel.bootServerTypeCombo.value.0")); //$JL-I18N$
        bootServer1TypeCombo.addItem(resourceBundle.getString("StartupSettingsPanel.bootServerTypeCombo.value.1")); //$JL-I18N$
        bootServer2TypeCombo.addItem(resourceBundle.getString("StartupSettingsPanel.bootServerTypeCombo.value.0")); //$JL-I18N$
        bootServer2TypeCombo.addItem(resourceBundle.getString("StartupSettingsPanel.bootServerTypeCombo.value.1")); //$JL-I18N$

        profileServer1AddressField.setEditable(true);
        profileServer2AddressField.setEditable(true);
        proxyServerAddressField.setEditable(true);
        profileServer1PortField.setEditable(true);
        profileServer2PortField.setEditable(true);
        proxyServerPortField.setEditable(true);
        profileServer1PortField.setColumns(5); //$JL-I18N$
        profileServer2PortField.setColumns(5); //$JL-I18N$
        proxyServerPortField.setColumns(5); //$JL-I18N$

        profileServersTypeCombo.setEditable(false);

        // Filling in IndexedResources order keeps combo index equal to resource index. The
        // disable-path, disable-port and disable-all comparisons rely on that, as do
        // getReturnFromIndex and getIndexFromReturn.
        for (int i = 0; i < profileServerTypeResources.getCount(); i++) {
            profileServersTypeCombo.addItem(profileServerTypeResources.getDisplayFromIndex(i));
        }
        profileServersTypeCombo.setSelectedIndex(profileServerTypeResources.getDefaultIndex());
        profileServer1PathField.setEditable(true);
        profileServer2PathField.setEditable(true);

        // With configMethodUseCurrent selected the radio buttons are disabled, but one must still
        // be selected so getValues and updateEnabledComponents have a branch to take.
        networkDHCPFullButton.setSelected(true);

        // Applies the initial enabled states before layout. Because the configuration method uses
        // its current setting, the radios are disabled while the static, trap, proxy, profile and
        // boot sections, and convertFullToPartial, are enabled, with each field greyed by its own
        // selected box.
        updateEnabledComponents();

        rebootPanel = new RebootPanel();

        // Each grid has its own row counter. The post-increment on the last component of a row
        // moves later components to the next row.
        int mainRow = 0;
        int configRow = 0;
        int dhcpRow = 0;
        int spareRow = 0;
        int miscRow = 0;
        int bootRow = 0;
        int bootServer1Row = 0;
        int bootServer2Row = 0;
        int profileRow = 0;
        int profileServersRow = 0;
        int profileServer1Row = 0;
        int profileServer2Row = 0;
        int proxyServerRow = 0;
        
        //
        // Assemble the GUI components
        //

        // Configuration method panel
        addGridBagComponent(this, extendedStaticTabbedPane, 0, mainRow++, 1, 1, 1.0, 0.0);
        // Tabs are added in display order: configuration method, miscellaneous (traps), boot, then
        // profile.
        extendedStaticTabbedPane.add(resourceBundle.getString("StartupSettingsPanel.configMethodPanel"), configMethodPanel); //$JL-I18N$

        // Row 0 holds the "use current" heading in column 0 and an empty panel in column 1. The
        // checkboxes in column 0 below sit under that heading.
        addGridBagComponent(configMethodPanel,
                new JLabel(resourceBundle.getString("StartupSettingsPanel.useCurrentLabel")), //$JL-I18N$ //$JL-SWING$
                0, configRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(configMethodPanel, new JPanel(), 1, configRow++, 1, 1, 0.5, 0.0);
        // The method checkbox is anchored to the top of its cell, beside the DHCP/static group
        // panel, which spans columns 1 and 2.
        addGridBagComponent(configMethodPanel, configMethodUseCurrent, 0, configRow, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(configMethodPanel, dhcpStaticPanel, 1, configRow++, 2, 1, 0.0, 0.0);

        // Full DHCP and the convert-full-to-partial checkbox share row 0 of the group panel.
        // Partial DHCP and static follow on rows 1 and 2.
        addGridBagComponent(dhcpStaticPanel, networkDHCPFullButton, 0, dhcpRow, 1, 1, 0.0, 0.0);
        addGridBagComponent(dhcpStaticPanel, convertFullToPartial, 1, dhcpRow++, 1, 1, 0.0, 0.0);
        addGridBagComponent(dhcpStaticPanel, networkDHCPPartialButton, 0, dhcpRow++, 1, 1, 1.0, 0.0);
        addGridBagComponent(dhcpStaticPanel, networkStaticButton, 0, dhcpRow++, 1, 1, 1.0, 0.0);

        // The address rows use three columns: the checkbox, the label with weightx 0.5, and the
        // combo, which takes the most width with weightx 1.0.
        addGridBagComponent(configMethodPanel, workstationIPUseCurrent, 0, configRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(configMethodPanel, workstationIPLabel, 1, configRow, 1, 1, 0.5, 0.0);
        addGridBagComponent(configMethodPanel, workstationIPField, 2, configRow++, 1, 1, 1.0, 0.0);
        addGridBagComponent(configMethodPanel, subnetMaskUseCurrent, 0, configRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(configMethodPanel, subnetMaskLabel, 1, configRow, 1, 1, 0.5, 0.0);
        addGridBagComponent(configMethodPanel, subnetMaskField, 2, configRow++, 1, 1, 1.0, 0.0);
        addGridBagComponent(configMethodPanel, gatewayAddressUseCurrent, 0, configRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(configMethodPanel, gatewayAddressLabel, 1, configRow, 1, 1, 0.5, 0.0);
        addGridBagComponent(configMethodPanel, gatewayAddressField, 2, configRow++, 1, 1, 1.0, 0.0);
        // This empty panel has weighty 1.0, so it soaks up spare vertical space and keeps the rows
        // above pinned to the top. The same spacer closes each tab.
        addGridBagComponent(configMethodPanel, new JPanel(), 0, configRow++, 2, 1, 1.0, 1.0); // Spacers to align elements

        // Traps
        extendedStaticTabbedPane.add(resourceBundle.getString("StartupSettingsPanel.miscSettingsPanel"), miscSettingsPanel);
        // The miscellaneous tab stacks, in order, the enable-traps panel, the trap server grid,
        // the warning panel and a spacer, each spanning four columns.
        addGridBagComponent(miscSettingsPanel, enableTrapsPanel, 0, miscRow++, 4, 1, 1.0, 0.0); //$JL-I18N$
        // The enable-traps panel uses fixed coordinates: the heading at row 0, and the use-current
        // box and traps checkbox on row 1.
        addGridBagComponent(enableTrapsPanel,
                new JLabel(resourceBundle.getString("StartupSettingsPanel.useCurrentLabel")), //$JL-I18N$ //$JL-SWING$
                0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(enableTrapsPanel, enableTrapsUseCurrent, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(enableTrapsPanel, enableTrapsCheckbox, 1, 1, 1, 1, 1.0, 0.0);
        addGridBagComponent(miscSettingsPanel, trapServerSettingsPanel, 0, miscRow++, 4, 1, 1.0, 0.0); //$JL-I18N$
        addGridBagComponent(miscSettingsPanel, trapWarningPanel, 0, miscRow++, 4, 1, 1.0, 0.0); //$JL-I18N$

        addGridBagComponent(miscSettingsPanel, new JPanel(), 0, miscRow++, 4, 1, 1.0, 1.0); // Spacers to align elements

        // The trap server grid has five columns: use-current box, label, address combo, port label
        // and port field. The address combo gets nearly all of the extra width.
        int trapServerRow = 0;
        // A heading row comes first, so the four server rows occupy grid rows 1 to 4.
        addGridBagComponent(trapServerSettingsPanel,
                new JLabel(resourceBundle.getString("StartupSettingsPanel.useCurrentLabel")), //$JL-I18N$ //$JL-SWING$
                0, trapServerRow++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);

        addGridBagComponent(trapServerSettingsPanel, trapServer1UseCurrent, 0, trapServerRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(trapServerSettingsPanel, trapServer1Label, 1, trapServerRow, 1, 1, 0.1, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, trapServer1Field, 2, trapServerRow, 1, 1, 1.0, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, trapServer1PortLabel, 3, trapServerRow, 1, 1, 0.0, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, trapServer1PortField, 4, trapServerRow++, 1, 1, 0.0, 0.0); //$JL-I18N$

        addGridBagComponent(trapServerSettingsPanel, trapServer2UseCurrent, 0, trapServerRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(trapServerSettingsPanel, trapServer2Label, 1, trapServerRow, 1, 1, 0.1, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, trapServer2Field, 2, trapServerRow, 1, 1, 1.0, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, trapServer2PortLabel, 3, trapServerRow, 1, 1, 0.0, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, trapServer2PortField, 4, trapServerRow++, 1, 1, 0.0, 0.0); //$JL-I18N$

        addGridBagComponent(trapServerSettingsPanel, trapServer3UseCurrent, 0, trapServerRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(trapServerSettingsPanel, trapServer3Label, 1, trapServerRow, 1, 1, 0.1, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, trapServer3Field, 2, trapServerRow, 1, 1, 1.0, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, trapServer3PortLabel, 3, trapServerRow, 1, 1, 0.0, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, trapServer3PortField, 4, trapServerRow++, 1, 1, 0.0, 0.0); //$JL-I18N$

        addGridBagComponent(trapServerSettingsPanel, trapServer4UseCurrent, 0, trapServerRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(trapServerSettingsPanel, trapServer4Label, 1, trapServerRow, 1, 1, 0.1, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, trapServer4Field, 2, trapServerRow, 1, 1, 1.0, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, trapServer4PortLabel, 3, trapServerRow, 1, 1, 0.0, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, trapServer4PortField, 4, trapServerRow++, 1, 1, 0.0, 0.0); //$JL-I18N$
        addGridBagComponent(trapServerSettingsPanel, new JPanel(), 0, trapServerRow++, 5, 1, 1.0, 1.0); // Spacers to align elements

        // The warning label spans two columns on row 0, with a vertical spacer beneath it.
        addGridBagComponent(trapWarningPanel, trapWarningLabel, 0, 0, 2, 1, 1.0, 0.0);
        addGridBagComponent(trapWarningPanel, new JPanel(), 0, 1, 0, 1, 0.0, 1.0); //$JL-BVR_BENIGN$ // Spacers to align elements

        /*
         * Assemble the Boot panel.
         */
        extendedStaticTabbedPane.add(resourceBundle.getString("StartupSettingsPanel.bootPanel"), bootPanel);  //$JL-I18N$

        // The boot tab has the heading row, then the boot mode row, then one row for each server
        // subpanel, followed by a spacer.
        addGridBagComponent(bootPanel, new JLabel(resourceBundle.getString("StartupSettingsPanel.useCurrentLabel")), //$JL-I18N$ //$JL-SWING$
                0, bootRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(bootPanel, new JPanel(), 1, bootRow++, 2, 1, 1.0, 0.0);
        addGridBagComponent(bootPanel, bootModeUseCurrent, 0, bootRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(bootPanel, bootModeLabel, 1, bootRow, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootPanel, bootModeCombo, 2, bootRow++, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootPanel, bootServer1UseCurrent, 0, bootRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(bootPanel, bootServer1Panel, 1, bootRow++, 2, 1, 1.0, 0.0);
        // Each boot server subpanel is a two-column grid with three rows: address, type, and
        // custom path checkbox beside its field.
        addGridBagComponent(bootServer1Panel, bootServer1AddressLabel, 0, bootServer1Row, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootServer1Panel, bootServer1AddressField, 1, bootServer1Row++, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootServer1Panel, bootServer1TypeLabel, 0, bootServer1Row, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootServer1Panel, bootServer1TypeCombo, 1, bootServer1Row++, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootServer1Panel, bootServer1CustomPathCheckBox, 0, bootServer1Row, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootServer1Panel, bootServer1CustomPathField, 1, bootServer1Row++, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootPanel, bootServer2UseCurrent, 0, bootRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(bootPanel, bootServer2Panel, 1, bootRow++, 2, 1, 1.0, 0.0);
        addGridBagComponent(bootServer2Panel, bootServer2AddressLabel, 0, bootServer2Row, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootServer2Panel, bootServer2AddressField, 1, bootServer2Row++, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootServer2Panel, bootServer2TypeLabel, 0, bootServer2Row, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootServer2Panel, bootServer2TypeCombo, 1, bootServer2Row++, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootServer2Panel, bootServer2CustomPathCheckBox, 0, bootServer2Row, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootServer2Panel, bootServer2CustomPathField, 1, bootServer2Row++, 1, 1, 1.0, 0.0);
        addGridBagComponent(bootPanel, new JPanel(), 0, bootRow++, 2, 1, 1.0, 1.0); // Spacers to align elements

        /*
         * Assemble the Profile Settings panel.
         */
        extendedStaticTabbedPane.add(resourceBundle.getString("StartupSettingsPanel.profilePanel"), profilePanel); //$JL-I18N$
        // On the profile tab, the profile servers panel and the proxy panel each sit beside their
        // own use-current checkbox.
        addGridBagComponent(profilePanel, profilePanelUseCurrentLabel, 0, profileRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(profilePanel, new JPanel(), 1, profileRow++, 2, 1, 1.0, 0.0);
        addGridBagComponent(profilePanel, profileServersUseCurrent, 0, profileRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(profilePanel, profileServersPanel, 1, profileRow++, 2, 1, 1.0, 0.0);
        // The type combo sits at the top of the servers panel, above both server subpanels,
        // because one type applies to both servers.
        addGridBagComponent(profileServersPanel, profileServersTypeLabel, 0, profileServersRow, 1, 1, 1.0, 0.0);
        addGridBagComponent(profileServersPanel, profileServersTypeCombo, 1, profileServersRow++, 1, 1, 1.0, 0.0);
        addGridBagComponent(profileServersPanel, profileServer1Panel, 0, profileServersRow++, 2, 1, 1.0, 0.0);
        // Each profile server subpanel has address, port label and port field on its first row,
        // and the path label and field on its second.
        addGridBagComponent(profileServer1Panel, profileServer1AddressLabel, 0, profileServer1Row, 1, 1, 1.0, 0.0);
        addGridBagComponent(profileServer1Panel, profileServer1AddressField, 1, profileServer1Row, 1, 1, 1.0, 0.0);
        addGridBagComponent(profileServer1Panel, profileServer1PortLabel, 2, profileServer1Row, 1, 1, 0.0, 0.0);
        addGridBagComponent(profileServer1Panel, profileServer1PortField, 3, profileServer1Row++, 1, 1, 0.0, 0.0);
        addGridBagComponent(profileServer1Panel, profileServer1PathLabel, 0, profileServer1Row, 1, 1, 0.0, 0.0);
        addGridBagComponent(profileServer1Panel, profileServer1PathField, 1, profileServer1Row++, 1, 1, 1.0, 0.0);
        addGridBagComponent(profileServersPanel, profileServer2Panel, 0, profileServersRow++, 2, 1, 1.0, 0.0);
        addGridBagComponent(profileServer2Panel, profileServer2AddressLabel, 0, profileServer2Row, 1, 1, 1.0, 0.0);
        addGridBagComponent(profileServer2Panel, profileServer2AddressField, 1, profileServer2Row, 1, 1, 1.0, 0.0);
        addGridBagComponent(profileServer2Panel, profileServer2PortLabel, 2, profileServer2Row, 1, 1, 0.0, 0.0);
        addGridBagComponent(profileServer2Panel, profileServer2PortField, 3, profileServer2Row++, 1, 1, 0.0, 0.0);
        addGridBagComponent(profileServer2Panel, profileServer2PathLabel, 0, profileServer2Row, 1, 1, 0.0, 0.0);
        addGridBagComponent(profileServer2Panel, profileServer2PathField, 1, profileServer2Row++, 1, 1, 1.0, 0.0);
        // The proxy panel is a single row with address, port label and port.
        addGridBagComponent(proxyServerPanel, proxyServerAddressLabel, 0, proxyServerRow, 1, 1, 1.0, 0.0);
        addGridBagComponent(proxyServerPanel, proxyServerAddressField, 1, proxyServerRow, 1, 1, 1.0, 0.0);
        addGridBagComponent(proxyServerPanel, proxyServerPortLabel, 2, proxyServerRow, 1, 1, 0.0, 0.0);
        addGridBagComponent(proxyServerPanel, proxyServerPortField, 3, proxyServerRow++, 1, 1, 0.0, 0.0);
        addGridBagComponent(profilePanel, proxyServerUseCurrent, 0, profileRow, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        addGridBagComponent(profilePanel, proxyServerPanel, 1, profileRow++, 2, 1, 1.0, 0.0);
        addGridBagComponent(profilePanel, new JPanel(), 0, profileRow++, 2, 1, 1.0, 1.0); // Spacers to align elements

        // Main panel
        addGridBagComponent(this, rebootPanel, 0, mainRow++, 1, 1, 1.0, 0.0);
        // The status panel gets weighty 1.0, so the tabs and reboot panel keep their preferred
        // heights.
        addGridBagComponent(this, statusPanel, 0, mainRow++, 1, 1, 1.0, 1.0);
 
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        
    }

    //
    // Access
    //
    /**
     * Returns the values of the settings in the panel.
     * @return The setting values.
     */
    public Hashtable getValues() {
        // Builds a new Hashtable on each call and puts a setting's key in it only when its
        // use-current box is clear and the network method lets that section apply. Each address
        // written is also pushed into its combo's history.
        final String methodName = "StartupSettingsPanel getValues"; //$JL-DCS_DYNAMIC$
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        Hashtable values = new Hashtable();
        // The two flags gate whole sections. addStatic covers the three static address keys.
        // addTrapFields covers traps and also the boot, profile and proxy keys, which are nested
        // inside its block.
        boolean addStatic = false;
        boolean addTrapFields = false;
        int index;

        // Configuration method
        if (!configMethodUseCurrent.isSelected()) {
            // Index 0 is full DHCP. In that case both flags stay false, so the map gets
            // "configurationmode" but no static, trap, boot, profile or proxy keys, whatever their
            // boxes say.
            index = 0;

            if (networkDHCPPartialButton.isSelected()) {
                // Partial DHCP keeps the static addresses out but lets traps, boot, profile and
                // proxy through. Even with workstationIPUseCurrent cleared, "workstationaddress"
                // is not written.
                index = 1;
                addStatic = false;
                addTrapFields = true;
            } else if (networkStaticButton.isSelected()) {
                index = 2;
                addStatic = true;
                addTrapFields = true;
            }

            // The index selects "StartupSettingsPanel.cli.configurationMode.value.<index>", so the
            // command-line value comes from the bundle, not from the radio label.
            values.put("configurationmode", resourceBundle.getString("StartupSettingsPanel.cli.configurationMode.value." + index)); //$JL-I18N$
        } else {
            // When the method uses its current setting, every section is open, and each setting is
            // then decided by its own use-current box.
            addStatic = true;
            addTrapFields = true;
        }

        // Written as "true" or "false" from the checkbox, only while the configuration method uses
        // its current setting and boot mode is not explicitly index 2. For example, a cleared boot
        // mode box with index 2 chosen omits the key.
        if ( configMethodUseCurrent.isSelected() && ( bootModeUseCurrent.isSelected() || bootModeCombo.getSelectedIndex() != 2 ) ) {
            values.put("ignorenetworkconfigfromdhcp", ""+convertFullToPartial.isSelected());
        }

        // If necessary, get the static settings values.
        if (addStatic) {
            if (!workstationIPUseCurrent.isSelected()) {
                String address = getReturnAddress((String)workstationIPField.getSelectedItem());
                values.put("workstationaddress", address); //$JL-I18N$
                updateHistory(workstationIPHistory, address);
            }

            if (!subnetMaskUseCurrent.isSelected()) {
                String address = getReturnAddress((String)subnetMaskField.getSelectedItem());
                values.put("subnetmask", address); //$JL-I18N$
                updateHistory(subnetMaskHistory, address);
            }

            if (!gatewayAddressUseCurrent.isSelected()) {
                String address = getReturnAddress((String)gatewayAddressField.getSelectedItem());
                values.put("gatewayaddress", address); //$JL-I18N$
                updateHistory(gatewayAddressHistory, address);
            }
        }

        // If necessary, get the trap settings values.
        if (addTrapFields) {
            // The traps flag is written only when its use-current box is clear, even if the traps
            // checkbox itself is disabled.
            if (!enableTrapsUseCurrent.isSelected()) {
                values.put("enabletraps", enableTrapsCheckbox.isSelected() ? "true" : "false"); //$JL-I18N$

            }

            // Address and port travel together under one box. The port text is written as typed,
            // untrimmed, and validatePanelFields parses it as an integer.
            if (!trapServer1UseCurrent.isSelected()) {
                String address = getReturnAddress((String)trapServer1Field.getSelectedItem());
                values.put("trapmanager1", address); //$JL-I18N$
                values.put("trapport1", trapServer1PortField.getText()); //$JL-I18N$
                updateHistory(trapServer1History, address);
            }

            if (!trapServer2UseCurrent.isSelected()) {
                String address = getReturnAddress((String)trapServer2Field.getSelectedItem());
                values.put("trapmanager2", address); //$JL-I18N$
                values.put("trapport2", trapServer2PortField.getText()); //$JL-I18N$
                updateHistory(trapServer2History, address);
            }

            if (!trapServer3UseCurrent.isSelected()) {
                String address = getReturnAddress((String)trapServer3Field.getSelectedItem());
                values.put("trapmanager3", address); //$JL-I18N$
                values.put("trapport3", trapServer3PortField.getText()); 
                updateHistory(trapServer3History, address);
            }

            if (!trapServer4UseCurrent.isSelected()) {
                String address = getReturnAddress((String)trapServer4Field.getSelectedItem());
                values.put("trapmanager4", address); //$JL-I18N$
                values.put("trapport4", trapServer4PortField.getText()); //$JL-I18N$
                updateHistory(trapServer4History, address);
            }

            // Stays 0 when boot mode uses its current setting. The server tests below therefore
            // rely on their bootModeUseCurrent clauses in that case, not on the index.
            int bootModeIndex = 0;

            // If necessary, get the boot settings values.

            // Get the boot mode settings.
            if (!bootModeUseCurrent.isSelected()) {
               // Index N becomes the bundle value "StartupSettingsPanel.cli.bootMode.value.N".
               // validatePanelFields compares this value with entries 1 and 2 for the server 1
               // check.
               bootModeIndex = bootModeCombo.getSelectedIndex();
               values.put("bootmode", resourceBundle.getString("StartupSettingsPanel.cli.bootMode.value." + bootModeIndex)); //$JL-I18N$
            }

            // Get the values of boot server 1.
            if ( ((!bootModeUseCurrent.isSelected() && ((bootModeIndex == 1) || (bootModeIndex == 2)) && 
                   !bootServer1UseCurrent.isSelected()) || (bootModeUseCurrent.isSelected() && !bootServer1UseCurrent.isSelected()) )) {

                // Server 1 is written when its box is clear and either boot mode uses its current
                // setting or mode index 1 or 2 is chosen. With mode index 0 chosen, server 1 is
                // omitted even if its box is clear.
                String address = getReturnAddress((String)bootServer1AddressField.getSelectedItem());
                values.put("bootserver1address", address);  //$JL-I18N$

                updateHistory(bootServer1AddressHistory, address);

                // Type and custom path are written together with the address. The path is written
                // only when its checkbox is selected, even if the path text is empty.
                values.put("bootserver1type", resourceBundle.getString("StartupSettingsPanel.cli.bootServerType.value." + bootServer1TypeCombo.getSelectedIndex())); //$JL-I18N$

                if (bootServer1CustomPathCheckBox.isSelected()) {
                    values.put("bootserver1custompath", bootServer1CustomPathField.getText());  //$JL-I18N$
                }
            }
            
            // Get the values of boot server 2.
            if ( ( (bootModeIndex == 1) && !bootServer2UseCurrent.isSelected() ) || 
            	 ( (!bootServer2UseCurrent.isSelected() && bootModeUseCurrent.isSelected())) ) {
               
                // Server 2 is written when its box is clear and either mode index 1 is chosen or
                // boot mode uses its current setting. With index 2, setBootSettingsEnabled forces
                // server 2's box on, and this test keeps it out as well.
                String address = getReturnAddress((String)bootServer2AddressField.getSelectedItem());
                values.put("bootserver2address", address);  //$JL-I18N$

                updateHistory(bootServer2AddressHistory, address);

                values.put("bootserver2type", resourceBundle.getString("StartupSettingsPanel.cli.bootServerType.value." + bootServer2TypeCombo.getSelectedIndex())); //$JL-I18N$

                if (bootServer2CustomPathCheckBox.isSelected()) {
                    values.put("bootserver2custompath", bootServer2CustomPathField.getText());  //$JL-I18N$
                }
            }

            if (!profileServersUseCurrent.isSelected()) {
                // The return value for the chosen index goes under "profileserverstype". The three
                // disable indexes below then decide which address, path and port keys follow.
                int profileServerTypeIndex = profileServersTypeCombo.getSelectedIndex();
                values.put("profileserverstype", profileServerTypeResources.getReturnFromIndex(profileServerTypeIndex)); //$JL-I18N$

                // The disable-all type writes no server addresses, and the path and port tests
                // below also skip for this index.
                if(profileServerTypeIndex == profileServerTypeDisableAllIndex) {
                    // No Profile Servers, skip the addresses
                }
                else {
                    String address = getReturnAddress((String)profileServer1AddressField.getSelectedItem());
                    values.put("profileserver1address", address); //$JL-I18N$
                    updateHistory(profileServer1AddressHistory, address);

                    address = getReturnAddress((String)profileServer2AddressField.getSelectedItem());
                    values.put("profileserver2address", address); //$JL-I18N$
                    updateHistory(profileServer2AddressHistory, address);
                }

                // Paths are written trimmed unless the type is disable-path or disable-all. With
                // the fallback indexes, type 1 writes paths and type 2 does not.
                if((profileServerTypeIndex == profileServerTypeDisablePathIndex) ||
                  (profileServerTypeIndex == profileServerTypeDisableAllIndex)){
                    // Paths not used by this server type, skip them
                }
                else {
                    values.put("profileserver1path", profileServer1PathField.getText().trim()); //$JL-I18N$
                    values.put("profileserver2path", profileServer2PathField.getText().trim()); //$JL-I18N$
                }

                // Ports are written trimmed unless the type is disable-port or disable-all. With
                // the fallback indexes, type 1 omits both ports while type 2 writes them.
                if((profileServerTypeIndex == profileServerTypeDisablePortIndex) ||
                  (profileServerTypeIndex == profileServerTypeDisableAllIndex)){
                    // Ports not used by this server type, skip them
                }
                else {
                    values.put("profileserver1port", profileServer1PortField.getText().trim()); //$JL-I18N$
                    values.put("profileserver2port", profileServer2PortField.getText().trim()); //$JL-I18N$
                }

            }

            // The proxy address and trimmed port are written together. Like the profile settings,
            // this only happens inside the addTrapFields block.
            if (!proxyServerUseCurrent.isSelected()) {
                String address = getReturnAddress((String)proxyServerAddressField.getSelectedItem());
                values.put("proxyserveraddress", address); //$JL-I18N$
                updateHistory(proxyServerAddressHistory, address);
                values.put("proxyserverport", proxyServerPortField.getText().trim()); //$JL-I18N$
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, values);
        }

        // "reboot" is added after every section test, so it is present in every map this method
        // returns.
        values.put("reboot", rebootPanel.reboot() ? "true" : "false"); //$JL-I18N$

        // The caller owns the returned table. A new one is built on each call, so the panel keeps
        // no reference to it.
        return values;
    }

    /**
     * Adds an address to the top of a history box if it isn't already in it.
     * Otherwise the history box is left unchanged.
     *
     * @param model The model of the history box.
     * @param address The address string to present in the history box.
     */

    private void updateHistory(IPComboBoxModel model, String address) {
        // getIndexOf matches by equals. Starting from [a, b], adding c gives [c, a, b], while
        // adding a leaves the list unchanged rather than moving a to the top.
        if (model.getIndexOf(address) < 0) {
            model.insertElementAt(address, 0);
        }
    }

    /**
     * Returns the return string for the specified string.
     * @param requestString The string to be converted to a return string.
     * @return The corresponding return string.
     */
    protected String getReturnAddress(String requestString) {
        String returnAddress = null;

        if ( (requestString != null) && requestString.length() != 0) {
            returnAddress = requestString;
        } else {
            returnAddress = "0.0.0.0"; //$JL-I18N$
        }

        return returnAddress;
    }

    /**
     * Returns the display string for the specified string.
     * @param returnString The string to be converted to a display string.
     * @return The corresponding display string.
     */
    protected String getDisplayAddress(String returnString) {
        String displayAddress = null;

        if ( (returnString != null) && !(returnString.equals("0.0.0.0"))) { //$JL-I18N$
            displayAddress = returnString;
        } else {
            displayAddress = ""; //$JL-I18N$
        }

        return displayAddress;
    }

    /**
     * Sets all the settings in the panel.
     * @param values The values specifying the settings.
     */
    public void setValues(Hashtable values) {

        // Loads a value map into the controls. Each present key clears its use-current box and
        // fills the field, and each absent key selects the box and resets the field. Because
        // setSelected fires no action events, the method ends by recomputing the enabled states
        // itself.
        final String methodName = "StartupSettingsPanel setValues"; //$JL-DCS_DYNAMIC$
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        int index = 0;
        String value;


        // Only the exact string "true" requests a reboot. An absent key leaves the reboot panel as
        // it was.
        value = (String) values.get("reboot");
        if (value != null) {
            rebootPanel.setReboot( value.equals("true") ); //$JL-I18N$
        }

        // Configuration method
        value = (String) values.get("configurationmode"); //$JL-I18N$

        // The stored value is mapped back through
        // "StartupSettingsDelegate.cli.configurationMode.<value>" to an index string. "0" selects
        // full DHCP, "1" partial, and any other mapped result selects static.
        if (value != null) {
            configMethodUseCurrent.setSelected(false);
            value = resourceBundle.getString("StartupSettingsDelegate.cli.configurationMode." + value);  //$JL-I18N$
            if (value.equals("0")) { //$JL-I18N$
                networkDHCPFullButton.setSelected(true);
            } else if (value.equals("1")) { //$JL-I18N$
                networkDHCPPartialButton.setSelected(true);
            } else {
                networkStaticButton.setSelected(true);
            }
        } else {
            configMethodUseCurrent.setSelected(true);
        }

        // Only the exact string "true" selects the checkbox. Any other value, or no key at all,
        // clears it.
        value = (String) values.get("ignorenetworkconfigfromdhcp");

        if ( value != null ) {

            convertFullToPartial.setSelected( value.equals( "true" ) );
	    
        } else {
            convertFullToPartial.setSelected( false );
        }		

        // Static (workstation IP address, gateway address, and subnet mask)
        value = (String) values.get("workstationaddress"); //$JL-I18N$

        // A loaded address is inserted into the history first, if missing, so that setSelectedItem
        // can find and show it. An absent key selects the use-current box and clears the shown
        // selection. The subnet and gateway blocks below follow the same pattern.
        if (value != null) {
            workstationIPUseCurrent.setSelected(false);
            if (value != null) {

                if ( workstationIPHistory.getIndexOf(value) < 0 ) {
                    workstationIPHistory.insertElementAt(value, 0);
                }

                workstationIPField.setSelectedItem(value);
            }
        } else {
            workstationIPUseCurrent.setSelected(true);
            workstationIPField.setSelectedItem("");
        }

        value = (String) values.get("subnetmask"); //$JL-I18N$

        if (value != null) {
            subnetMaskUseCurrent.setSelected(false);
            if (value != null) {

                if ( subnetMaskHistory.getIndexOf(value) < 0 ) {
                    subnetMaskHistory.insertElementAt(value, 0);
                }

                subnetMaskField.setSelectedItem(value);
            }
        } else {
            subnetMaskUseCurrent.setSelected(true);
            subnetMaskField.setSelectedItem("");
        }

        value = (String) values.get("gatewayaddress"); //$JL-I18N$

        if (value != null) {
            gatewayAddressUseCurrent.setSelected(false);
            if (value != null) {

                if ( gatewayAddressHistory.getIndexOf(value) < 0 ) {
                    gatewayAddressHistory.insertElementAt(value, 0);
                }

                gatewayAddressField.setSelectedItem(value);
            }
        } else {
            gatewayAddressUseCurrent.setSelected(true);
            gatewayAddressField.setSelectedItem("");
        }

        // Trap servers
        value = (String) values.get("enabletraps"); //$JL-I18N$

        // Only "true" checks the traps box. When the key is absent, the use-current box is
        // selected but the traps checkbox keeps its previous state.
        if (value != null) {
            enableTrapsUseCurrent.setSelected(false);

            enableTrapsCheckbox.setSelected(value.equals("true"));
        } else {
            enableTrapsUseCurrent.setSelected(true);

        }

        // Each trap server loads its address the same way as the static fields. Its port key is
        // read separately below, so a port alone does not clear the use-current box.
        value = (String) values.get("trapmanager1"); //$JL-I18N$

        if (value != null) {
            trapServer1UseCurrent.setSelected(false);

            if ( trapServer1History.getIndexOf(value) < 0 ) {
                trapServer1History.insertElementAt(value, 0);
            }

            trapServer1Field.setSelectedItem(value);
        } else {
            trapServer1UseCurrent.setSelected(true);
            trapServer1Field.setSelectedItem("");
        }

        // When the map has no port, the field falls back to trapServerDefaultPort rather than
        // keeping the previous text. The same holds for the other three trap ports.
        value = (String) values.get("trapport1"); //$JL-I18N$

        if (value != null) {
            trapServer1PortField.setText(value);
        } else {
            trapServer1PortField.setText(trapServerDefaultPort);
        }

        value = (String) values.get("trapmanager2"); //$JL-I18N$

        if (value != null) {
            trapServer2UseCurrent.setSelected(false);

            if ( trapServer2History.getIndexOf(value) < 0 ) {
                trapServer2History.insertElementAt(value, 0);
            }

            trapServer2Field.setSelectedItem(value);
        } else {
            trapServer2UseCurrent.setSelected(true);
            trapServer2Field.setSelectedItem("");
        }

        value = (String) values.get("trapport2"); //$JL-I18N$

        if (value != null) {
            trapServer2PortField.setText(value);
        } else {
            trapServer2PortField.setText(trapServerDefaultPort);
        }

        value = (String) values.get("trapmanager3"); //$JL-I18N$

        if (value != null) {
            trapServer3UseCurrent.setSelected(false);

            if ( trapServer3History.getIndexOf(value) < 0 ) {
                trapServer3History.insertElementAt(value, 0);
            }

            trapServer3Field.setSelectedItem(value);
        } else {
            trapServer3UseCurrent.setSelected(true);
            trapServer3Field.setSelectedItem("");
        }

        value = (String) values.get("trapport3"); //$JL-I18N$

        if (value != null) {
            trapServer3PortField.setText(value);
        } else {
            trapServer3PortField.setText(trapServerDefaultPort);
        }

        value = (String) values.get("trapmanager4"); //$JL-I18N$

        if (value != null) {

            trapServer4UseCurrent.setSelected(false);

            if ( trapServer4History.getIndexOf(value) < 0 ) {
                trapServer4History.insertElementAt(value, 0);
            }

            trapServer4Field.setSelectedItem(value);
        } else {
            trapServer4UseCurrent.setSelected(true);
            trapServer4Field.setSelectedItem("");
        }

        value = (String) values.get("trapport4"); //$JL-I18N$

        if (value != null) {
            trapServer4PortField.setText(value);
        } else {
            trapServer4PortField.setText(trapServerDefaultPort);
        }

        // The value maps through "StartupSettingsDelegate.cli.bootMode.<value>" to an index
        // string. A non-numeric entry throws NumberFormatException, and an index outside 0 to 2
        // makes setSelectedIndex throw IllegalArgumentException. An absent key leaves the combo's
        // index unchanged.
        value = (String) values.get("bootmode"); //$JL-I18N$

        if (value != null) {
            bootModeUseCurrent.setSelected(false);

            index = Integer.parseInt(resourceBundle.getString("StartupSettingsDelegate.cli.bootMode." + value));  //$JL-I18N$
            // Changing the index fires itemStateChanged, which recomputes the network and boot
            // states right away. They are recomputed again at the end of this method.
            bootModeCombo.setSelectedIndex(index);
        } else {
            bootModeUseCurrent.setSelected(true);
        }

        // Boot server 1 follows the usual address pattern. Its type and custom path are loaded
        // independently, so a type without an address still changes the combo.
        value = (String) values.get("bootserver1address"); //$JL-I18N$

        if (value != null) {
            bootServer1UseCurrent.setSelected(false);

            if ( bootServer1AddressHistory.getIndexOf(value) < 0 ) {
                bootServer1AddressHistory.insertElementAt(value, 0);
            }

            bootServer1AddressField.setSelectedItem(value);
        } else {
            bootServer1UseCurrent.setSelected(true);

            bootServer1AddressField.setSelectedItem("");
        }

        // When no type is given, the combo keeps its previous index.
        value = (String) values.get("bootserver1type"); //$JL-I18N$

        if (value != null) {

            index = Integer.parseInt(resourceBundle.getString("StartupSettingsDelegate.cli.bootServerType." + value)); //$JL-I18N$
            bootServer1TypeCombo.setSelectedIndex(index);

        }

        // The presence of a custom path key, even with an empty value, selects the checkbox.
        // Absence clears both the checkbox and the text.
        value = (String) values.get("bootserver1custompath"); //$JL-I18N$

        if (value != null) {

            bootServer1CustomPathCheckBox.setSelected(true);
            bootServer1CustomPathField.setText(value);

        } else {

            bootServer1CustomPathCheckBox.setSelected(false);
            bootServer1CustomPathField.setText("");

        }

        // Boot server 2 mirrors server 1: address with history, type through the delegate index
        // key, and custom path presence.
        value = (String) values.get("bootserver2address"); //$JL-I18N$

        if (value != null) {
            bootServer2UseCurrent.setSelected(false);

            if ( bootServer2AddressHistory.getIndexOf(value) < 0 ) {
                bootServer2AddressHistory.insertElementAt(value,0);
            }

            bootServer2AddressField.setSelectedItem(value);
        } else {
            bootServer2UseCurrent.setSelected(true);

            bootServer2AddressField.setSelectedItem("");
        }

        value = (String) values.get("bootserver2type"); //$JL-I18N$

        if (value != null) {

            index = Integer.parseInt(resourceBundle.getString("StartupSettingsDelegate.cli.bootServerType." + value)); //$JL-I18N$
            bootServer2TypeCombo.setSelectedIndex(index);

        }

        value = (String) values.get("bootserver2custompath"); //$JL-I18N$

        if (value != null) {

            bootServer2CustomPathCheckBox.setSelected(true);
            bootServer2CustomPathField.setText(value);

        } else {

            bootServer2CustomPathCheckBox.setSelected(false);
            bootServer2CustomPathField.setText("");

        }
        
        // Profile and proxy loading are split out because the profile server type controls which
        // path and port fields get filled.
        setProfileServerValues(values);
        setProxyServerValues(values);

        // Runs the network recompute first, then the boot recompute. The boot recompute
        // recalculates the boot section from the radios and the configuration method box, so the
        // final boot states follow the loaded values.
        updateEnabledComponents();
        updateEnabledBootComponents();

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        
    }


    private void setProxyServerValues(Hashtable values) {
        String value;
        
        // Proxy loading works like the other address fields. The port is read separately and falls
        // back to proxyServerDefaultPort when absent.
        value = (String) values.get("proxyserveraddress");
        if(value == null){
            proxyServerUseCurrent.setSelected(true);
            proxyServerAddressField.setSelectedItem("");
        } else {
            proxyServerUseCurrent.setSelected(false);

            if ( proxyServerAddressHistory.getIndexOf(value) < 0 ) {
                proxyServerAddressHistory.insertElementAt(value, 0);
            }

            proxyServerAddressField.setSelectedItem(value);
        }
        
        value = (String) values.get("proxyserverport");
        if(value == null){
            proxyServerPortField.setText(proxyServerDefaultPort);
        } else {
            proxyServerPortField.setText(value);
        }
    }


    /**
     * Loads both profile servers and their shared type. Address presence and type presence each
     * clear the single use-current box, and the chosen type decides whether paths and ports are
     * filled, defaulted or cleared.
     */
    private void setProfileServerValues(Hashtable values) {
        String value;
        String profileServer1AddressString = "profileserver1address";
	String profileServer1PortString = "profileserver1port";
        String profileServer1PathString = "profileserver1path"; //$JL-I18N$
        String profileServer2AddressString = "profileserver2address";
	String profileServer2PortString = "profileserver2port";
        String profileServer2PathString = "profileserver2path";
        String profileServersTypeString = "profileserverstype";

        value = (String) values.get(profileServer1AddressString);
        String value2 = (String) values.get(profileServer2AddressString);
        
        // Use the current setting if neither address is set
        if(value == null && value2 == null){
            // The box is selected only when neither server address is present. If one address is
            // present, the box is cleared and the missing server's field is emptied.
            profileServersUseCurrent.setSelected(true);  
            profileServer1AddressField.setSelectedItem("");
            profileServer2AddressField.setSelectedItem("");
        } else {
            profileServersUseCurrent.setSelected(false); 

            if (value != null){
                if ( profileServer1AddressHistory.getIndexOf(value) < 0 ) {
                    profileServer1AddressHistory.insertElementAt(value, 0);
                }
                profileServer1AddressField.setSelectedItem(value);
            }
            else {
                profileServer1AddressField.setSelectedItem(""); 
            }
            
            if (value2 != null) {

                if ( profileServer2AddressHistory.getIndexOf(value2) < 0 ) {    //$JL-SWING$
                    profileServer2AddressHistory.insertElementAt(value2, 0);
                }

                profileServer2AddressField.setSelectedItem(value2);                
            }
            else{
                profileServer2AddressField.setSelectedItem(""); 
            }
        }
        
        int index = -1;

        // When no type is present, the default index is selected without touching the use-current
        // box. A present type clears the box even if both addresses were absent.
        value = (String)values.get(profileServersTypeString);
        if(value == null){
            // Use the default server type
            index = profileServerTypeResources.getDefaultIndex();
            profileServersTypeCombo.setSelectedIndex(index);
        }
        else{                                   
            // Since we got a non-null value, let's enable the other fields
            profileServersUseCurrent.setSelected(false); 

            // select this server type
            index = profileServerTypeResources.getIndexFromReturn(value);
            // getIndexFromReturn turns the stored return value back into a combo index. The
            // selection fires the type combo's action listener, which refreshes the path and port
            // states.
            profileServersTypeCombo.setSelectedIndex(index);
        }
        
        // With the fallback indexes (path 2, port 1, all 0): type 1 loads the paths and clears the
        // ports, type 2 clears the paths and loads or defaults the ports, and type 0 skips both
        // blocks and is cleared by the final block.
        if (index == profileServerTypeDisablePathIndex) {
            profileServer1PathField.setText("");
            profileServer2PathField.setText("");
        }
        else if (index != profileServerTypeDisableAllIndex) {
            // Set the real values
            value = (String)values.get(profileServer1PathString);
            if(value == null){
                profileServer1PathField.setText("");
            }
            else{
                profileServer1PathField.setText(value);
            }
                    
            value = (String)values.get(profileServer2PathString);
            if(value == null){
                profileServer2PathField.setText("");
            }
            else{
                profileServer2PathField.setText(value);
            }                 
        }

        // A missing port gets profileServerDefaultPort, while a missing path gets empty text. So a
        // type that uses ports never shows a blank port after loading.
        if (index == profileServerTypeDisablePortIndex) {
            profileServer1PortField.setText("");
            profileServer2PortField.setText("");
        }
        else if (index != profileServerTypeDisableAllIndex) {
            // Set the real values
            value = (String)values.get(profileServer1PortString);
            if(value == null){
                profileServer1PortField.setText(profileServerDefaultPort);
            }
            else{
                profileServer1PortField.setText(value);
            }
                    
            value = (String)values.get(profileServer2PortString);
            if(value == null){
                profileServer2PortField.setText(profileServerDefaultPort);
            }
            else{
                profileServer2PortField.setText(value);
            }                 
        }

        // The disable-all type passes over both blocks above through their else-if tests, so all
        // four fields are cleared here instead.
        if (index == profileServerTypeDisableAllIndex) {
            profileServer1PortField.setText("");
            profileServer2PortField.setText("");
            profileServer1PathField.setText("");
            profileServer2PathField.setText("");
        }
    }

    /**
     * Determines whether the specified settings are valid.
     * @return true if the values are valid and false if they aren't.
     */
    public boolean isValidInput() {
        // getValues runs first, so addresses typed into the fields enter their histories even if
        // validation fails. Local field checks run before the workstation check, and the
        // workstation check runs only if the local checks pass.
        final String methodName = "StartupSettingsPanel isValid"; //$JL-DCS_DYNAMIC$
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        boolean valid = true;
        Vector v = null;
        Hashtable values = getValues();
        valid = validatePanelFields(values);
        

        if (valid) {
            // Now check the values against the selected workstations.
            v = StartupSettingsDelegate.validateWithWorkstations(values);
            // The delegate's vector carries a status string at index 0. The three message keys are
            // inserted at indexes 1 to 3, ahead of the per-workstation messages, so they go
            // through the same formatting pass as those messages.
            if (((String)v.get(0)).equals("false")) {
                v.add(1, "startupsettings.invalidBootServerTitle"); //$JL-I18N$
                v.add(2, "startupsettings.invalidBootServerHeader"); //$JL-I18N$
                v.add(3, "startupsettings.invalidBootServerFooter"); //$JL-I18N$
                TaskManager.getTaskManager().getMessageFormatter().formatMessages(v);
                // After formatting, the status is discarded, then the title, header and footer are
                // removed in that order. Whatever remains is joined one per line into the
                // scrollable text area.
                v.remove(0);
                String dialogTitleText = (String)v.remove(0);
                String headerText = (String)v.remove(0);
                String footerText = (String)v.remove(0);
                String msg = "";
                for (int x = 0; x < v.size(); x++) {
                    msg = msg + v.get(x) + "\n"; //$JL-I18N$
                }
                JTextComponent textComponent = new JTextArea(msg); //$JL-SWING$
                textComponent.setEditable(false);
                Object[] array = new Object[] { headerText, new JScrollPane(textComponent), //$JL-SWING$
                        footerText };
                
                // Mismatches with the selected workstations only raise a warning. The input counts
                // as valid when the user answers yes, which is option 0. No, or closing the
                // dialog, returns false.
                int answer = JOptionPane.showConfirmDialog(//$JL-SWING$ //$JL-MAGIC$
                        TaskManager.getTaskManager().getTaskGUIManager(), array,
                        dialogTitleText, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                valid = (answer == 0);
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(valid));
        }

        return valid;
    }

    
    /**
     * Collects every problem before showing anything, so the user sees all errors in one dialog.
     * Slot 0 of the messages vector holds a status string, and each error appends an Object array
     * of a message key followed by its arguments.
     */
    private boolean validatePanelFields(Hashtable values) {
        final String methodName = "StartupSettingsPanel validatePanelFields"; //$JL-DCS_DYNAMIC$
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        
        boolean valid = true;

        String value = null;
        String value2 = null;
        Vector messages = new Vector();
        messages.add("true"); //$JL-I18N$

        // first validate all the IP addresses
        for (int i = 0; i < validationAddressFields.size(); i++) {
            String field = (String) validationAddressFields.get(i);
            value = (String) values.get(field);

            if ( value != null ) {
                if (!TaskUtils.canResolveIPAddress(value)) {
                    valid = false;
                    messages.set(0, "false"); //$JL-I18N$
                    messages.add(new Object[] {
                            "startupsettings.invalidIP", //$JL-I18N$
                            (String)this.fieldNames.get(field),
                            value
                    });
                }
            }
        }

        // Now validate the port fields
        for (int i = 0; i < validationPortFields.size(); i++) {
            // Examples: "70000" parses but falls outside 0 to 65535 and gives portOutOfRange with
            // the bounds as arguments. "" or " 80" throw NumberFormatException and give
            // invalidPort.
            String field = (String) validationPortFields.get(i);
            value = (String) values.get(field);

            if (value != null) {
                int portVal = 0;
                try {
                    portVal = Integer.parseInt(value);
                    if ((portVal < 0) || (portVal > 65535)) {
                        valid = false;
                        messages.set(0, "false"); //$JL-I18N$
                        messages.add(new Object[] {
                                "startupsettings.portOutOfRange", //$JL-I18N$
                                (String)this.fieldNames.get(field),
                                value,
                                Integer.toString(0),
                                Integer.toString(65535)
                        });
                    }
                } catch (NumberFormatException e) {
                    valid = false;
                    messages.set(0, "false"); //$JL-I18N$
                    messages.add(new Object[] {
                            "startupsettings.invalidPort", //$JL-I18N$
                            (String)this.fieldNames.get(field),
                            value
                    });
                }
            }
        }

        // Now handle one special case: an empty boot server 1 address with a boot mode that needs it.
	            value = (String) values.get("bootserver1address");

	            value2 = (String)values.get("bootmode");

	            if (value != null && (value.equals("") || value.equals("0.0.0.0")) && value2 != null &&
	                 (value2.equals(resourceBundle.getString("StartupSettingsPanel.cli.bootMode.value.1")) ||
	                  value2.equals(resourceBundle.getString("StartupSettingsPanel.cli.bootMode.value.2")))) {
	                valid = false;
	                messages.set(0, "false"); //$JL-I18N$
	                // Maps the command-line boot mode back to its combo index through the delegate
	                // key. That index is used to fetch the mode's display text for the message.
	                value2 = resourceBundle.getString("StartupSettingsDelegate.cli.bootMode." + value2); //$JL-I18N$
	                messages.add(new Object[] {
	                        "startupsettings.invalidParmValueForParmValue",  //$JL-I18N$
	                        (String)this.fieldNames.get("bootserver1address"),  //$JL-I18N$
	                        value,
	                        (String)this.fieldNames.get("bootmode"),  //$JL-I18N$
	                        resourceBundle.getString("StartupSettingsPanel.bootModeCombo.value." + value2)  //$JL-I18N$
	                });
            	}


        // Formatting and the dialog happen only on failure. The status slot is removed first, so
        // TaskUtils receives only the message entries.
        if (!valid) {
            TaskManager.getTaskManager().getMessageFormatter().formatMessages(messages);
            messages.remove(0);

            TaskUtils.displayValidationErrorDialog(messages);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(valid));
        }    
        
        return valid;
    }

    //
    // ItemListener method
    //
    /**
     * Updates the enabled components when the boot mode selection changes.
     * @param evt The fired event.
     */

    public void itemStateChanged(ItemEvent evt) {
        // Only the boot mode combo is registered for item events. Any selection change, from the
        // user or from setValues, refreshes both the network state, including the convert
        // checkbox, and the boot section.
        if (evt.getSource() == bootModeCombo) {
            updateEnabledComponents();
            updateEnabledBootComponents();
        }
    }

    //
    // ActionListener method
    //
    /**
     * Responds to events fired by this panel's components by updating the
     * enabled state of the components that depend on the event's source.
     * @param evt The fired event.
     */
    public void actionPerformed(ActionEvent evt) {

        // Dispatches by event source. The radio buttons recompute the whole network section, which
        // reaches the boot section through setExtendedStaticSettingsEnabled.
        if ( evt.getSource() == networkDHCPFullButton || evt.getSource() == networkDHCPPartialButton ||
            evt.getSource() == networkStaticButton ) {

            updateEnabledComponents();

        } else if ( evt.getSource() == bootServer1CustomPathCheckBox || evt.getSource() == bootServer2CustomPathCheckBox ) {

            // Toggling a custom path checkbox affects only its path field, so the boot section
            // alone is recomputed.
            updateEnabledBootComponents();

        } else if (evt.getSource() == profileServersTypeCombo) {

            // The type combo refreshes the path, port and address states of both servers, since
            // one type governs them.
            updateProfileServerPath(profileServer1PathField, profileServer1PortField,
                                    profileServer1AddressField, profileServersTypeCombo);
            updateProfileServerPath(profileServer2PathField, profileServer2PortField,
                                    profileServer2AddressField, profileServersTypeCombo);

        } else if ( evt.getSource() == profileServersUseCurrent ) {

            // Passes true as the parent state, which keeps the clicked checkbox enabled, then
            // refreshes the simpleSets entry and both server rows.
            updateProfileServerUseCurrentChange(true);

        } else if ( evt.getSource() == enableTrapsUseCurrent ) {

            // The traps checkbox has no simpleSets entry, so its enabled state is tied to the box
            // directly here.
            enableTrapsCheckbox.setEnabled( !enableTrapsUseCurrent.isSelected() );

        } else if ( evt.getSource() == proxyServerUseCurrent ) {

            // The simpleSets pass switches enabled states only. The follow-up call sets editable
            // flags and backgrounds, so both are needed for a field to look and act correctly. The
            // trap and static branches below pair the calls the same way.
            updateUseCurrentChange( evt.getSource(), true );
            updateProxyServerUseCurrentChange();

        } else if ( evt.getSource() == workstationIPUseCurrent ) {

            updateUseCurrentChange( evt.getSource(), true );
            updateWorkstationIPUseCurrentChange();

        } else if ( evt.getSource() == gatewayAddressUseCurrent ) {

            updateUseCurrentChange( evt.getSource(), true );
            updateGatewayAddressUseCurrentChange();

        } else if ( evt.getSource() == subnetMaskUseCurrent ) {

            updateUseCurrentChange( evt.getSource(), true );
            updateSubnetMaskUseCurrentChange();

        } else if ( evt.getSource() == trapServer1UseCurrent ) {

            updateUseCurrentChange( evt.getSource(), true );
            updateTrapServersUseCurrentChange(1);

        } else if ( evt.getSource() == trapServer2UseCurrent ) {

            updateUseCurrentChange( evt.getSource(), true );
            updateTrapServersUseCurrentChange(2);

        } else if ( evt.getSource() == trapServer3UseCurrent ) {

            updateUseCurrentChange( evt.getSource(), true );
            updateTrapServersUseCurrentChange(3);

        } else if ( evt.getSource() == trapServer4UseCurrent ) {

            updateUseCurrentChange( evt.getSource(), true );
            updateTrapServersUseCurrentChange(4);

        } else {

            // Reached by configMethodUseCurrent, bootModeUseCurrent and the two boot server boxes.
            // None of them has a simpleSets entry, so updateUseCurrentChange sends them to the
            // network or boot recompute.
            updateUseCurrentChange( evt.getSource(), true );

        }

    }

    /**
     * Enables or disables the network configuration components depending on
     * the 'use current' checkbox of the configuration method, the selected
     * radio button and the boot mode.
     */
    protected void updateEnabledComponents() {
        // True when the user chooses an explicit method. Static enables everything. Full DHCP
        // enables the static and extended sections only when NETWORK_CONFIG is false. Partial
        // enables the extended section always and the static section only when NETWORK_CONFIG is
        // false. With the method left at its current setting, every section is enabled whichever
        // radio is selected.
        final boolean NETWORK_CONFIG = !configMethodUseCurrent.isSelected(); //$JL-BVR_CONSTANT$

        networkDHCPFullButton.setEnabled(NETWORK_CONFIG);
        networkDHCPPartialButton.setEnabled(NETWORK_CONFIG);
        networkStaticButton.setEnabled(NETWORK_CONFIG);

        if (networkStaticButton.isSelected()) {
            setStaticSettingsEnabled(true);
            setExtendedStaticSettingsEnabled(true);
        } else if (networkDHCPFullButton.isSelected()) {
            setStaticSettingsEnabled(!NETWORK_CONFIG);
            setExtendedStaticSettingsEnabled(!NETWORK_CONFIG);
        } else if (networkDHCPPartialButton.isSelected()) {
            setStaticSettingsEnabled(!NETWORK_CONFIG);
            setExtendedStaticSettingsEnabled(true);
        }

        // Uses the same condition under which getValues writes "ignorenetworkconfigfromdhcp", so
        // the checkbox is usable exactly when its value will be sent.
        convertFullToPartial.setEnabled(
		       !NETWORK_CONFIG && ( bootModeUseCurrent.isSelected() || bootModeCombo.getSelectedIndex() != 2 ) );

    }

    /**
     * Enables the boot settings if static or partial configuration from a
     * server is selected or the current configuration method is used;
     * disables them otherwise.
     */
    protected void updateEnabledBootComponents() {
        // Boot settings apply for static, partial, or the current method. Explicit full DHCP
        // disables them, in line with getValues skipping every boot key for that method.
        setBootSettingsEnabled( networkStaticButton.isSelected() || networkDHCPPartialButton.isSelected() || configMethodUseCurrent.isSelected() );
    }

    /**
     * If an associate 'use current' button is selected, disable the item's
     * component; otherwise, enable the item's component.
     * @param item The item to be enabled.
     * @param enabled The value by which to enable or disable the item.
     */
    protected void updateUseCurrentChange( Object item, boolean enabled ) {

        // The cast requires a button. Each caller passes one of the use-current checkboxes or a
        // button event source.
        JComponent cs[] = (JComponent[])simpleSets.get(item);
        boolean isSelected = ((AbstractButton)item).isSelected();

        // For a box in simpleSets, its components are enabled only when the box is clear and the
        // parent is enabled, and the box itself follows the parent. For example,
        // trapServer1UseCurrent selected with enabled true disables the four row components but
        // keeps the box clickable.
        if (cs != null) {
            boolean singleEnabled = !isSelected && enabled;

            for (int position = 0; position < cs.length; ++position) {
                cs[position].setEnabled(!isSelected && enabled);
            }

            ((JComponent)item).setEnabled(enabled);
        } else if (item == configMethodUseCurrent || item == bootModeUseCurrent) {
            // The configuration method box, or the boot mode box, reruns the full network
            // recompute. That in turn reaches the boot section.
            updateEnabledComponents();
        } else if (item == bootModeUseCurrent || item == bootServer1UseCurrent || item == bootServer2UseCurrent ) {
            // The boot server boxes only need the boot section recomputed.
            updateEnabledBootComponents();
        }

    }

    /**
     * Enables or disables the workstations GUI elements.
     * @param enabled The value by which to enable or disable the panel.
     */
    protected void setStaticSettingsEnabled(boolean enabled) {
        // The workstation IP row also needs a single selected workstation, so with several
        // selected its box and row stay disabled.
        updateUseCurrentChange(workstationIPUseCurrent, enabled && (!multipleSelected));
        updateUseCurrentChange(gatewayAddressUseCurrent, enabled);
        updateUseCurrentChange(subnetMaskUseCurrent, enabled);
    }

    /**
     * Enables or disables the various extended settings GUIs.
     * @param enabled The value by which to enable or disable the triggers.  Check
     * boxes are enabled, text fields are disabled if their check boxes are selected.
     */
    protected void setExtendedStaticSettingsEnabled(boolean enabled) {
        // The traps checkbox needs both the parent section enabled and its own use-current box
        // clear.
        enableTrapsUseCurrent.setEnabled(enabled);
        enableTrapsCheckbox.setEnabled( enabled && !enableTrapsUseCurrent.isSelected() );

        // Enables the trap and proxy rows through simpleSets first. The calls that follow then set
        // editable flags and backgrounds, which updateUseCurrentChange does not touch.
        updateUseCurrentChange(trapServer1UseCurrent, enabled);
        updateUseCurrentChange(trapServer2UseCurrent, enabled);
        updateUseCurrentChange(trapServer3UseCurrent, enabled);
        updateUseCurrentChange(trapServer4UseCurrent, enabled);

        updateUseCurrentChange(proxyServerUseCurrent, enabled);
        updateProxyServerUseCurrentChange();
        
        updateTrapServersUseCurrentChange(1);
        updateTrapServersUseCurrentChange(2);
        updateTrapServersUseCurrentChange(3);
        updateTrapServersUseCurrentChange(4);
        // The static address fields' editable flags and backgrounds are refreshed here too, so
        // every network recompute brings their look in line with their boxes.
        updateSubnetMaskUseCurrentChange();
        updateWorkstationIPUseCurrentChange();
        updateGatewayAddressUseCurrentChange();

        // The profile section receives the same parent state as the rest of the extended settings.
        updateProfileServerUseCurrentChange(enabled);

        // The boot section is enabled or disabled with the extended settings. setValues and the
        // item listener follow this with updateEnabledBootComponents, which recomputes it from the
        // radio and method state.
        setBootSettingsEnabled(enabled);
    }

    /**
     * Decides path, port and address separately. Each needs the shared box clear and enabled,
     * where the box's enabled state stands in for the parent section, and then not excluded by the
     * type. With the fallback indexes, type 1 keeps path and address and disables the port, and
     * type 0 disables all three.
     */
    protected void updateProfileServerPath(JTextField path, JTextField port, JComboBox address, JComboBox type) {
        boolean enable = !profileServersUseCurrent.isSelected() && profileServersUseCurrent.isEnabled();
        if(enable) {
            enable = (type.getSelectedIndex() != profileServerTypeDisablePathIndex) &&
                (type.getSelectedIndex() != profileServerTypeDisableAllIndex);
        }
        path.setEnabled(enable);
        path.setEditable(enable);
        if (enable) {
            path.setBackground(currentTextFieldColor);
        } else {
            path.setBackground(currentComponentColor);
        }

        // The port check mirrors the path check, but excludes the disable-port type instead of the
        // disable-path type.
        enable = !profileServersUseCurrent.isSelected() && profileServersUseCurrent.isEnabled();
        if(enable) {
            enable = (type.getSelectedIndex() != profileServerTypeDisablePortIndex) &&
                (type.getSelectedIndex() != profileServerTypeDisableAllIndex);
        }        
        port.setEnabled(enable);
        port.setEditable(enable);
        if (enable) {
            port.setBackground(currentTextFieldColor);
        } else {
            port.setBackground(currentComponentColor);
        }

        // The address is excluded only by the disable-all type. Its background is set before its
        // enabled and editable flags change.
        enable = !profileServersUseCurrent.isSelected() && profileServersUseCurrent.isEnabled();
        if(enable) {
            enable = type.getSelectedIndex() != profileServerTypeDisableAllIndex;
        }        
        if (enable) {
            address.setBackground(currentTextFieldColor);
        } else {
            address.setBackground(currentComponentColor);
        }
        address.setEnabled(enable);
        address.setEditable(enable);
    }


    /**
     * Update the profile server field enable/disable
     */
    protected void updateProfileServerUseCurrentChange(boolean parentEnabled) {

        // Order matters. updateProfileServerPath reads the box's enabled state, so
        // updateUseCurrentChange must first set that from the parent.
        updateUseCurrentChange(profileServersUseCurrent, parentEnabled);

        // the use current checkbox has been changed for the two profile server panels
        // cycle through the two panels and update their child components appropriately
        updateProfileServerPath(profileServer1PathField, profileServer1PortField, 
                                profileServer1AddressField, profileServersTypeCombo);
        updateProfileServerPath(profileServer2PathField, profileServer2PortField,
                                profileServer2AddressField, profileServersTypeCombo);
    }

    /**
     * Updates the proxy server address and port fields for the state of their 'use current' checkbox.
     */
    protected void updateProxyServerUseCurrentChange() {
        
        // Covers editability and colour only. Enabled state for the proxy row comes from its
        // simpleSets entry through updateUseCurrentChange.
        if ( proxyServerUseCurrent.isSelected() ) {

            proxyServerAddressField.setEditable( false );
            proxyServerPortField.setEditable( false );

            proxyServerAddressField.setBackground(currentComponentColor);
            proxyServerPortField.setBackground(currentComponentColor);

        } else {

            proxyServerAddressField.setEditable( true );
            proxyServerPortField.setEditable( true );

            proxyServerAddressField.setBackground(currentTextFieldColor);
            proxyServerPortField.setBackground(currentTextFieldColor);

        }

    }

    /**
     * Updates the static IP field for the state of its 'use current' checkbox.
     */
    protected void updateWorkstationIPUseCurrentChange() {

        // A selected box makes the combo read-only and gives it the panel background. A clear box
        // restores typing and the text-field background. The gateway and subnet methods below do
        // the same for their fields.
        if (workstationIPUseCurrent.isSelected()) {

            workstationIPField.setEditable(false);
            workstationIPField.setBackground(currentComponentColor);

        } else {

            workstationIPField.setEditable(true);
            workstationIPField.setBackground(currentTextFieldColor);

        }
    }

    /**
     * Updates the gateway address field for the state of its 'use current' checkbox.
     */
    protected void updateGatewayAddressUseCurrentChange() {

        if (gatewayAddressUseCurrent.isSelected()) {

            gatewayAddressField.setEditable(false);
            gatewayAddressField.setBackground(currentComponentColor);

        } else {

            gatewayAddressField.setEditable(true);
            gatewayAddressField.setBackground(currentTextFieldColor);

        }
    }

    /**
     * Updates the subnet mask field for the state of its 'use current' checkbox.
     */
    protected void updateSubnetMaskUseCurrentChange() {

        if (subnetMaskUseCurrent.isSelected()) {

            subnetMaskField.setEditable(false);
            subnetMaskField.setBackground(currentComponentColor);

        } else {

            subnetMaskField.setEditable(true);
            subnetMaskField.setBackground(currentTextFieldColor);

        }
    }

    /**
     * Picks the row by number: 1, 2 or 3 select those servers, and any other value, including 0 or
     * 5, selects server 4.
     */
    protected void updateTrapServersUseCurrentChange(int panel) {
        AbstractButton button = null;
        JComboBox combo = null;
        JTextField textField = null;

        if(panel == 1) {
            button = trapServer1UseCurrent;
            combo = trapServer1Field;
            textField = trapServer1PortField;
        }
        else if(panel == 2){
            button = trapServer2UseCurrent;
            combo = trapServer2Field;
            textField = trapServer2PortField;       
        }
        else if (panel == 3) {
            button = trapServer3UseCurrent;
            combo = trapServer3Field;
            textField = trapServer3PortField;
        }
        else {
            button = trapServer4UseCurrent;
            combo = trapServer4Field;
            textField = trapServer4PortField;
        }

        // Sets editable flags and backgrounds for both the address combo and the port field.
        // Enabled state is left to the row's simpleSets entry.
        if (button.isSelected()) {
            combo.setEditable(false);
            combo.setBackground(currentComponentColor);
            textField.setEditable(false);
            textField.setBackground(currentComponentColor);
        } else {
            combo.setEditable(true);
            combo.setBackground(currentTextFieldColor);
            textField.setEditable(true);
            textField.setBackground(currentTextFieldColor);
        }
    }

    /**
     * Enables or disables various boot GUI items depending on the current 'use current'
     * check box selections.
     * @param enabled The value by which to enable or disable the triggers.  Check
     * boxes are enabled, text fields are disabled if their check boxes are selected.
     */
    protected void setBootSettingsEnabled(boolean enabled) {

        // Set to true for explicit boot mode index 0 or 2. For index 2 it forces server 2 to its
        // current setting and locks server 1's type and use-current box.
        boolean forceBoot2AddressNull = false;

        // The boot mode box follows the parent. The mode label and combo also need that box clear.
        bootModeUseCurrent.setEnabled(enabled);
        boolean useBootMode = !bootModeUseCurrent.isSelected();
        bootModeLabel.setEnabled(enabled && useBootMode);
        bootModeCombo.setEnabled(enabled && useBootMode);
       
        // When enabled, the layout depends on whether boot mode is chosen explicitly. If boot mode
        // uses its current setting, the else branch further down lets each server follow its own
        // box.
        if(enabled){

            if (useBootMode) {

                // Explicit mode index 0 locks every server control on both servers. getValues
                // likewise writes no server keys for index 0.
                if (bootModeCombo.getSelectedIndex() == 0) {

                    forceBoot2AddressNull = true;

                    bootServer1UseCurrent.setEnabled(false);
                    bootServer1AddressLabel.setEnabled(false);
                    bootServer1AddressField.setEnabled(false);
                    bootServer1AddressField.setEditable(false);
                    bootServer1AddressField.setBackground(currentComponentColor);
                    bootServer1TypeLabel.setEnabled(false);
                    bootServer1TypeCombo.setEnabled(false);
                    bootServer1TypeCombo.setEditable(false);
                    bootServer1TypeCombo.setBackground(currentComponentColor);
					bootServer1CustomPathCheckBox.setEnabled(false);
                    bootServer1CustomPathField.setEnabled(false);
					bootServer1CustomPathField.setBackground(currentComponentColor);
					bootServer2UseCurrent.setEnabled(false);
					bootServer2AddressLabel.setEnabled(false);
					bootServer2AddressField.setEnabled(false);
					bootServer2AddressField.setEditable(false);
					bootServer2AddressField.setBackground(currentComponentColor);
					bootServer2TypeLabel.setEnabled(false);
					bootServer2TypeCombo.setEnabled(false);
					bootServer2TypeCombo.setEditable(false);
					bootServer2TypeCombo.setBackground(currentComponentColor);
					bootServer2CustomPathCheckBox.setEnabled(false);
					bootServer2CustomPathField.setEnabled(false);
					bootServer2CustomPathField.setBackground(currentComponentColor);

                } else if ((bootModeCombo.getSelectedIndex() == 1) || (bootModeCombo.getSelectedIndex() == 2) || !useBootMode) {

                    // Index 1 leaves both servers to their own boxes. Index 2 clears server 1's
                    // box and disables it, so server 1 must be filled in, and it selects and
                    // disables server 2's box.
                    forceBoot2AddressNull = (bootModeCombo.getSelectedIndex() == 2);

                    bootServer1UseCurrent.setEnabled(enabled && useBootMode && !forceBoot2AddressNull);

                    if( forceBoot2AddressNull ) { 
                        bootServer1UseCurrent.setSelected(false);
                    }

                    // Read after the possible forced clear, so under index 2 server 1's fields are
                    // enabled even if the user had selected its box.
                    boolean bootServer1Use = !bootServer1UseCurrent.isSelected();

                    bootServer1AddressLabel.setEnabled(enabled && useBootMode && bootServer1Use);
                    bootServer1AddressField.setEnabled(enabled && useBootMode && bootServer1Use);
                    bootServer1TypeLabel.setEnabled(enabled && useBootMode && bootServer1Use);

					if(enabled && useBootMode && bootServer1Use) {
						bootServer1AddressField.setEditable(true);
	                    bootServer1AddressField.setBackground(currentTextFieldColor);
					} else {
						bootServer1AddressField.setEditable(false);
	                    bootServer1AddressField.setBackground(currentComponentColor);
					}

					// Under index 2 the type is reset to entry 0, and the next step disables the
					// combo so it cannot be changed.
					if(forceBoot2AddressNull) {
						bootServer1TypeCombo.setSelectedIndex(0);
					}
                    
					if(enabled && useBootMode && bootServer1Use && !forceBoot2AddressNull) {
						bootServer1TypeCombo.setEnabled(true);
						bootServer1TypeCombo.setEditable(true);
						bootServer1TypeCombo.setBackground(currentTextFieldColor);
					} else {
						bootServer1TypeCombo.setEnabled(false);
						bootServer1TypeCombo.setEditable(false);
						bootServer1TypeCombo.setBackground(currentComponentColor);
					}
					
                    // The custom path checkbox follows the server's in-use state. Its text field
                    // is enabled only when the checkbox is also selected.
                    bootServer1CustomPathCheckBox.setEnabled(enabled && useBootMode && bootServer1Use);

                    if( bootServer1CustomPathCheckBox.isSelected() ) {

                        if( (enabled && useBootMode && bootServer1Use) ) {
							bootServer1CustomPathField.setEnabled(true);
							bootServer1CustomPathField.setBackground(currentTextFieldColor);
						} else {
							bootServer1CustomPathField.setEnabled(false);
							bootServer1CustomPathField.setBackground(currentComponentColor);
						}
					}
					else {
						bootServer1CustomPathField.setEnabled(false);
						bootServer1CustomPathField.setBackground(currentComponentColor);
					}

					// Server 2's box is usable only for index 1. The forced selection under index
					// 2 matches getValues, which omits server 2 for that mode.
					bootServer2UseCurrent.setEnabled(enabled && useBootMode && !forceBoot2AddressNull);

                    if( forceBoot2AddressNull ) {
                        bootServer2UseCurrent.setSelected(true);
                    }

                    // Read after the forced selection, so under index 2 every server 2 field below
                    // ends up disabled.
                    boolean bootServer2Use = !bootServer2UseCurrent.isSelected();

                    bootServer2AddressLabel.setEnabled(enabled && useBootMode && bootServer2Use && !forceBoot2AddressNull);
                    bootServer2AddressField.setEnabled(enabled && useBootMode && bootServer2Use && !forceBoot2AddressNull);
                    bootServer2TypeLabel.setEnabled(enabled && useBootMode && bootServer2Use && !forceBoot2AddressNull);
                    bootServer2TypeCombo.setEnabled(enabled && useBootMode && bootServer2Use && !forceBoot2AddressNull);
                    bootServer2CustomPathCheckBox.setEnabled(enabled && useBootMode && bootServer2Use && !forceBoot2AddressNull);
					
					// Only the address combo's editable flag changes here. Server 2's type combo
					// gets its enabled state above and just its background here.
					if(enabled && useBootMode && bootServer2Use && !forceBoot2AddressNull) {
					    bootServer2AddressField.setEditable(true);
                        bootServer2AddressField.setBackground(currentTextFieldColor);
                        bootServer2TypeCombo.setBackground(currentTextFieldColor);
					} else {
						bootServer2AddressField.setEditable(false);
                        bootServer2AddressField.setBackground(currentComponentColor);
                        bootServer2TypeCombo.setBackground(currentComponentColor);
					}


					// The path field needs the checkbox selected as well as the same conditions as
					// the rest of server 2.
					if(bootServer2CustomPathCheckBox.isSelected() ) {
						boolean isEnabled = enabled && useBootMode && bootServer2Use && !forceBoot2AddressNull;
						bootServer2CustomPathField.setEnabled(isEnabled);
						if(isEnabled){
						bootServer2CustomPathField.setBackground(currentTextFieldColor);
						}else{
							bootServer2CustomPathField.setBackground(currentComponentColor);
						}
					} else {
						bootServer2CustomPathField.setEnabled(false);
						bootServer2CustomPathField.setBackground(currentComponentColor);
					}
				}
			} else {
				// With boot mode at its current setting, both servers' boxes are enabled. Each
				// server's address, type, custom path checkbox and label then follow its own box,
				// matching getValues, which writes a server whenever its box is clear in this
				// case.
				bootServer1UseCurrent.setEnabled(true);
				bootServer1AddressLabel.setEnabled(!bootServer1UseCurrent.isSelected());
				bootServer1TypeLabel.setEnabled(!bootServer1UseCurrent.isSelected());
				bootServer1AddressField.setEnabled(!bootServer1UseCurrent.isSelected());
				bootServer1TypeCombo.setEnabled(!bootServer1UseCurrent.isSelected());
				bootServer1CustomPathCheckBox.setEnabled(!bootServer1UseCurrent.isSelected());

				// Address editability and the address and type backgrounds switch together with
				// the server's box.
				if(!bootServer1UseCurrent.isSelected()) {
					bootServer1AddressField.setEditable(true);
					bootServer1AddressField.setBackground(currentTextFieldColor);
					bootServer1TypeCombo.setBackground(currentTextFieldColor);
				} else {
					bootServer1AddressField.setEditable(false);
					bootServer1AddressField.setBackground(currentComponentColor);
					bootServer1TypeCombo.setBackground(currentComponentColor);
				}
				
				
				// The path field is enabled only when both the checkbox is selected and the
				// server's box is clear.
				if(bootServer1CustomPathCheckBox.isSelected()){
					bootServer1CustomPathField.setEnabled(!bootServer1UseCurrent.isSelected());
					if(!bootServer1UseCurrent.isSelected()){
						bootServer1CustomPathField.setBackground(currentTextFieldColor);
					}else{
						bootServer1CustomPathField.setBackground(currentComponentColor);
					}
				} else {
					bootServer1CustomPathField.setEnabled(false);
					bootServer1CustomPathField.setBackground(currentComponentColor);
				}
				
				// Server 2 follows its own box the same way, with no forcing by boot mode.
				bootServer2UseCurrent.setEnabled(true);
				bootServer2AddressLabel.setEnabled(!bootServer2UseCurrent.isSelected());
				bootServer2AddressField.setEnabled(!bootServer2UseCurrent.isSelected());
				bootServer2TypeLabel.setEnabled(!bootServer2UseCurrent.isSelected());
				bootServer2TypeCombo.setEnabled(!bootServer2UseCurrent.isSelected());
				bootServer2CustomPathCheckBox.setEnabled(!bootServer2UseCurrent.isSelected());
				
				if(!bootServer2UseCurrent.isSelected()) {
					bootServer2AddressField.setEditable(true);
					bootServer2AddressField.setBackground(currentTextFieldColor);
					bootServer2TypeCombo.setBackground(currentTextFieldColor);
				} else {
					bootServer2AddressField.setEditable(false);
					bootServer2AddressField.setBackground(currentComponentColor);
					bootServer2TypeCombo.setBackground(currentComponentColor);
				}
				
				
				if(bootServer2CustomPathCheckBox.isSelected()) {
					bootServer2CustomPathField.setEnabled(!bootServer2UseCurrent.isSelected());
					if(!bootServer2UseCurrent.isSelected()){
						bootServer2CustomPathField.setBackground(currentTextFieldColor);
					}else{
						bootServer2CustomPathField.setBackground(currentComponentColor);
					}
				} else {
					bootServer2CustomPathField.setEnabled(false);
					bootServer2CustomPathField.setBackground(currentComponentColor);
				}
				
			}

        } else { //disabled
            // With the section disabled, every server control is greyed and made read-only.
            // Checkbox selections are left as they are, so their states return when the section is
            // enabled again.
            bootServer1UseCurrent.setEnabled(false);
            bootServer1AddressLabel.setEnabled(false);
            bootServer1AddressField.setEnabled(false);
            bootServer1AddressField.setEditable(false);
            bootServer1AddressField.setBackground(currentComponentColor);
            bootServer1TypeLabel.setEnabled(false);
            bootServer1TypeCombo.setEnabled(false);
            bootServer1TypeCombo.setEditable(false);
            bootServer1TypeCombo.setBackground(currentComponentColor);
            bootServer1CustomPathCheckBox.setEnabled(false);
            bootServer1CustomPathField.setEnabled(false);
            bootServer1CustomPathField.setBackground(currentComponentColor);

            bootServer2UseCurrent.setEnabled(false);
            bootServer2AddressLabel.setEnabled(false);
            bootServer2AddressField.setBackground(currentComponentColor);
            bootServer2AddressField.setEnabled(false);
            bootServer2AddressField.setEditable(false);
            bootServer2TypeLabel.setEnabled(false);
            bootServer2TypeCombo.setEnabled(false);
            bootServer2TypeCombo.setEditable(false);
            bootServer2TypeCombo.setBackground(currentComponentColor);
            bootServer2CustomPathCheckBox.setEnabled(false);
            bootServer2CustomPathField.setEnabled(false);
            bootServer2CustomPathField.setBackground(currentComponentColor);
        }

    }

    /**
     * Removes the listeners.
     */
    public void finalize() {
        // Detaches this panel from its components' action listeners and the boot mode combo's item
        // listener when the panel is finalized.
        networkDHCPFullButton.removeActionListener(this);
        networkDHCPPartialButton.removeActionListener(this);
        networkStaticButton.removeActionListener(this);

        bootModeCombo.removeItemListener(this);

        bootServer1CustomPathCheckBox.removeActionListener(this);
        bootServer2CustomPathCheckBox.removeActionListener(this);

        configMethodUseCurrent.removeActionListener(this);
        workstationIPUseCurrent.removeActionListener(this);
        gatewayAddressUseCurrent.removeActionListener(this);
        subnetMaskUseCurrent.removeActionListener(this);
        enableTrapsUseCurrent.removeActionListener(this);
        trapServer1UseCurrent.removeActionListener(this);
        trapServer2UseCurrent.removeActionListener(this);
        trapServer3UseCurrent.removeActionListener(this);
        trapServer4UseCurrent.removeActionListener(this);
        bootModeUseCurrent.removeActionListener(this);
        bootServer1UseCurrent.removeActionListener(this);
        bootServer2UseCurrent.removeActionListener(this);

        proxyServerUseCurrent.removeActionListener(this);
        profileServersUseCurrent.removeActionListener(this);
    }

    //
    // Debugging
    //

    private static void printMessage(String s) {
        // Writes a message prefixed with the class name to standard output.
        System.out.println("StartupSettingsPanel: " + s); //$JL-I18N$
    }

}
