package com.ibm.tcm.tasks.manageservice;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * <p>Use this panel to choose the service settings for the selected
 * workstations.</p>
 *
 */

public class ManageServiceSimplePanel extends TaskGUIPanel
{
    private String copyright="\n\n5648-D85 (C) Copyright Northwind Software 2000, 2001.\n\n";

    private ResourceBundle resourceBundle;

    private ConfigToolSimplePanel configToolAccessPanel;
    private FTPdSimplePanel ftpdPanel;
    private PeerBootRecoverySimplePanel peerRecoveryPanel;
    private TelnetdSimplePanel telnetdPanel;

    /**
     * Creates a new instance of ManageServiceSimplePanel.
     *
     * @param   _resourceBundle_    a ResourceBundle for localization
     */
    public ManageServiceSimplePanel( ResourceBundle _resourceBundle_ )
    {
        super(new GridBagLayout());
        String sourceMethod = "ManageServiceSimplePanel";
        if(TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(
                    256L, this, sourceMethod, _resourceBundle_);
        }

        resourceBundle = _resourceBundle_;

        configToolAccessPanel = new ConfigToolSimplePanel(resourceBundle);
        ftpdPanel = new FTPdSimplePanel(resourceBundle);
        peerRecoveryPanel = new PeerBootRecoverySimplePanel(resourceBundle);
        telnetdPanel = new TelnetdSimplePanel(resourceBundle);

        // Each service panel gets its own row in this order. The trailing empty panel is the only
        // component with a non-zero last weight.
        int counter = 0;
        addGridBagComponent(this, configToolAccessPanel, 0, counter++, 0, 1, 1.0, 0.0);
        addGridBagComponent(this, peerRecoveryPanel, 0, counter++, 0, 1, 1.0, 0.0);
        addGridBagComponent(this, ftpdPanel, 0, counter++, 0, 1, 1.0, 0.0);
        addGridBagComponent(this, telnetdPanel, 0, counter++, 0, 1, 1.0, 0.0);
        addGridBagComponent(this, new JPanel(), 0, counter++, 0, 1, 1.0, 1.0);

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, sourceMethod);
    }

    /**
     * Implementation of abstract method defined to collect
     * the selection values and return them as a Hashtable.
     *
     * @return  Hashtable containing values specified
     */
    public Hashtable getValues( )
    {
        String sourceMethod = "getValues";
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, sourceMethod);

        // Panel values are merged after "action", so a key returned by a later panel replaces the
        // same key from an earlier one, "action" included.
        Hashtable hashTable = new Hashtable();

        // Add the action
        //
        hashTable.put("action", "manageservice");

        // All the values from the panels
        //
        hashTable.putAll(configToolAccessPanel.getValues());
        hashTable.putAll(ftpdPanel.getValues());
        hashTable.putAll(peerRecoveryPanel.getValues());
        hashTable.putAll(telnetdPanel.getValues());

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, sourceMethod, hashTable);

        return hashTable;
    }

    /**
     * Implementation of abstract method defined. This method will
     * push the values into the holders
     *
     * @param   values values from the command-line
     */
    public void setValues( Hashtable values )
    {
        String sourceMethod = "setValues";
        if(TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, sourceMethod, values);
        }

        // Every sub-panel receives the same full table.
        configToolAccessPanel.setValues(values);
        ftpdPanel.setValues(values);
        peerRecoveryPanel.setValues(values);
        telnetdPanel.setValues(values);

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, sourceMethod);
    }

    /**
     * Method used to determine if the values selected by the
     * user are valid.
     *
     * @return if the dialog is valid
     */
    public boolean isValidInput()
    {
        String sourceMethod = "isValid";
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, sourceMethod);

        // Valid unless all four use-current boxes are checked, since then no service would change.
        // The error dialog is shown on every call that finds this.
        boolean retval = true;

        // At least one service must be changed from its current setting
        retval = !configToolAccessPanel.useCurrentCheckBox.isSelected() ||
                !peerRecoveryPanel.useCurrentCheckBox.isSelected() ||
                !ftpdPanel.useCurrentCheckBox.isSelected() ||
                !telnetdPanel.useCurrentCheckBox.isSelected();

        if(!retval)
        {
            JOptionPane.showMessageDialog(this,
                                          resourceBundle.getString("ManageServiceSimplePanel.isValid.error.message.0"),
                                          resourceBundle.getString("ManageServiceSimplePanel.isValid.error.title.0"),
                                          JOptionPane.ERROR_MESSAGE);
        }

        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, sourceMethod, retval);

        return retval;
    }

    // Simple main for testing
    public static void main(String args[])
    {
        try
        {
            // If this look and feel cannot be loaded, the exception is printed and the default
            // look and feel stays in use.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        }
        catch (Exception ex)
        {
            System.out.println(ex);
        }

        JFrame frame = new JFrame("ManageServiceSimplePanel");

        frame.getContentPane().add(new ManageServiceSimplePanel(ResourceBundle.getBundle(
                "com.ibm.tcm.tasks.manageservice.resources.display", Locale.getDefault())));

        frame.setSize(800,600);
        frame.show();
    }

    private void P(String msg)
    {
        System.out.println("ManageServiceSimplePanel: " + msg);
    }
}
