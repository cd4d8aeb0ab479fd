/*
 * Builds a Swing panel with six reset checkboxes and a reboot choice, and converts its state to
 * and from a Hashtable of string flags. The constructor reads every label from the given
 * ResourceBundle, lays the checkboxes out in a bordered task panel, and registers this panel as
 * the action listener of the factory-defaults box. When that box is toggled, actionPerformed
 * enables or disables the other five. setValues applies the same rule when it loads a "resetall"
 * entry. ExpressResetGUI feeds saved properties in through setValues and collects them through
 * getValues, which uses the same keys.
 */
package com.ibm.tcm.tasks.reset;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.RebootPanel;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own ActionListener, so the single handler actionPerformed reacts to the
 * factory-defaults checkbox, the only control registered with it.
 */
public class ExpressResetSimplePanel extends TaskGUIPanel implements ActionListener
{
   private static final    String  copyright =
		"\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
	//
    protected	ResourceBundle	resourceBundle;
	/**
	 * Master option whose state is stored under "resetall"; while it is selected, the five
	 * checkboxes below it are disabled.
	 */
	protected	JCheckBox		resetFactoryDefaultsCheckBox;
	protected	JCheckBox		resetConfigToolCheckBox;
	/**
	 * Stored under "resetadminpassword", and the next box under "resetsnmpcommunitynames";
	 * setValues and getValues match those keys, not the field names.
	 */
	protected	JCheckBox		resetUnitGlobalPasswordCheckBox;
	protected	JCheckBox		resetRemoteAccessAndCommunityCheckBox;
	protected	JCheckBox		resetSoftwareUpdateCheckBox;
	protected	JCheckBox		resetApplicationsCheckBox;
    protected	JPanel			taskPanel;
	protected	String			taskPanelBorderText;
	/**
	 * Supplies the "reboot" flag; it is built with or without a message depending on whether the
	 * bundle has the reboot key.
	 */
	protected	RebootPanel		rebootPanel;
	protected	String			rebootMessage;
	//
    public ExpressResetSimplePanel
	(
		ResourceBundle resourceBundle
	)
    {
        super(new GridBagLayout());
        //
		String                  methodName =
									"ExpressResetSimplePanel";
        // Trace entry to method.
        if (TCMLogger.traceLogger.isLogging == true)
            TCMLogger.traceLogger.entry(256L, this, methodName, resourceBundle);
		//
        this.resourceBundle = resourceBundle;
		//
        Font                    labelFont =
									(Font) getFont().deriveFont(Font.BOLD);
		//
        // Create the task panel.
        taskPanelBorderText = this.resourceBundle.getString(
			"ExpressResetSimplePanel.border");
        TitledBorder            taskPanelBorder =
									new TitledBorder(
										new EtchedBorder(), taskPanelBorderText);
        // The title uses a bold copy of this panel's own font, derived once into labelFont.
        taskPanelBorder.setTitleFont(labelFont);
        //
        taskPanel = new JPanel();
        taskPanel.setBorder(taskPanelBorder);
        taskPanel.setLayout(new GridBagLayout());
		//
		// JCheckBox panel stuff.
		resetFactoryDefaultsCheckBox = new JCheckBox(
			resourceBundle.getString("ExpressResetSimplePanel.resetFactoryDefaultsCheckBox.label"));
		resetConfigToolCheckBox = new JCheckBox(
			resourceBundle.getString("ExpressResetSimplePanel.resetConfigToolCheckBox.label"));
		resetUnitGlobalPasswordCheckBox = new JCheckBox(
			resourceBundle.getString("ExpressResetSimplePanel.resetUnitGlobalPasswordCheckBox.label"));
		resetRemoteAccessAndCommunityCheckBox = new JCheckBox(
			resourceBundle.getString("ExpressResetSimplePanel.resetRemoteAccessAndCommunityCheckBox.label"));
		resetSoftwareUpdateCheckBox = new JCheckBox(
			resourceBundle.getString("ExpressResetSimplePanel.resetSoftwareUpdateCheckBox.label"));
		resetApplicationsCheckBox = new JCheckBox(
			resourceBundle.getString("ExpressResetSimplePanel.resetApplicationsCheckBox.label"));
		// Task panel layout.
		int                     gridy = 0;
		// gridy is post-incremented only on the factory-defaults call and on each checkbox call,
		// so every empty JPanel shares its row with the checkbox placed after it. Factory defaults
		// lands on row 0, the five options on rows 1 to 5 at x value 1 beside a filler at x value
		// 0, and a last two-wide filler on row 6.
		addGridBagComponent(taskPanel, resetFactoryDefaultsCheckBox, 0, gridy++, 2, 1, 0., 0.);
		addGridBagComponent(taskPanel, new JPanel(), 0, gridy, 1, 1, 0., 0.);
		addGridBagComponent(taskPanel, resetConfigToolCheckBox, 1, gridy++, 1, 1, 1., 0.);
		addGridBagComponent(taskPanel, new JPanel(), 0, gridy, 1, 1, 0., 0.);
		addGridBagComponent(taskPanel, resetUnitGlobalPasswordCheckBox, 1, gridy++, 1, 1, 1., 0.);
		addGridBagComponent(taskPanel, new JPanel(), 0, gridy, 1, 1, 0., 0.);
		addGridBagComponent(taskPanel, resetRemoteAccessAndCommunityCheckBox, 1, gridy++, 1, 1, 1., 0.);
		addGridBagComponent(taskPanel, new JPanel(), 0, gridy, 1, 1, 0., 0.);
		addGridBagComponent(taskPanel, resetSoftwareUpdateCheckBox, 1, gridy++, 1, 1, 1., 0.);
		addGridBagComponent(taskPanel, new JPanel(), 0, gridy, 1, 1, 0., 0.);
		addGridBagComponent(taskPanel, resetApplicationsCheckBox, 1, gridy++, 1, 1, 1., 0.);
		addGridBagComponent(taskPanel, new JPanel(), 0, gridy, 2, 1, 0., 0.);
		//
		// Try to get the reboot message; if successful, initialize
		//   the reboot panel to include the message.
		try
		{
			// This is the only optional key; the border and label lookups above are not caught, so
			// a missing key there ends construction with MissingResourceException.
			rebootMessage = resourceBundle.getString("ExpressResetSimplePanel.rebootMessage");
			rebootPanel = new RebootPanel(rebootMessage);
		}
		catch (MissingResourceException mre)
		{
			// No message available from the resource bundle so
			//   just create the reboot panel without any message.
			rebootPanel = new RebootPanel();
		}
		// Add the components to this panel.
		gridy = 0;
		// gridy restarts at 0 for the outer layout: the task panel goes on row 0, the reboot panel
		// on row 1, and an empty JPanel on row 2, which is the only call here with a final
		// argument of 1.
		addGridBagComponent(this, taskPanel, 0, gridy++, 1, 1, 1., 0.);
		addGridBagComponent(this, rebootPanel, 0, gridy++, 1, 1, 1., 0.);
		addGridBagComponent(this, new JPanel(), 0, gridy++, 1, 1, 0., 1.);
		//
		// Add the action listener.
		resetFactoryDefaultsCheckBox.addActionListener(this);
		// Trace exit from method.
		if (TCMLogger.traceLogger.isLogging == true)
			TCMLogger.traceLogger.exit(256L, this, methodName);
    }
	//
	public void actionPerformed(ActionEvent ae)
	{
		String                  methodName =
									"actionPerformed";
        // Trace entry to method.
		if (TCMLogger.traceLogger.isLogging == true)
			TCMLogger.traceLogger.entry(256L, this, methodName, ae.toString());
		//
		if (ae.getSource() == resetFactoryDefaultsCheckBox)
		{
			// Selecting the master box gives enabled == false. Disabling does not clear the other
			// boxes' selection, so getValues still reports whatever they held.
			boolean enabled = !(resetFactoryDefaultsCheckBox.isSelected());
			resetConfigToolCheckBox.setEnabled(enabled);
			resetUnitGlobalPasswordCheckBox.setEnabled(enabled);
			resetRemoteAccessAndCommunityCheckBox.setEnabled(enabled);
			resetSoftwareUpdateCheckBox.setEnabled(enabled);
			resetApplicationsCheckBox.setEnabled(enabled);
		}
        // Trace exit from method.
		if (TCMLogger.traceLogger.isLogging == true)
			TCMLogger.traceLogger.exit(256L, this, methodName);
	}
    //
    public Hashtable getValues()
    {
		String                  methodName =
									"getValues";
        // Trace entry to method.
        if (TCMLogger.traceLogger.isLogging == true)
            TCMLogger.traceLogger.entry(256L, this, methodName);
		//
        Hashtable ht = new Hashtable();
        //
        ht.put("action", "resettodefaults");
        // Each call writes all nine keys, so a caller sees every flag as "true" or "false" rather
        // than missing; setValues never reads "action" or "type".
        ht.put("type", "tce");
		ht.put("reboot", rebootPanel.reboot() ? "true" : "false");
		ht.put("resetall", resetFactoryDefaultsCheckBox.isSelected() ? "true" : "false");
		ht.put("resetadminpassword", resetUnitGlobalPasswordCheckBox.isSelected() ? "true" : "false");
		ht.put("resetsnmpcommunitynames", resetRemoteAccessAndCommunityCheckBox.isSelected() ? "true" : "false");
		ht.put("resetsoftwareupdate", resetSoftwareUpdateCheckBox.isSelected() ? "true" : "false");
		ht.put("resetconfigtool", resetConfigToolCheckBox.isSelected() ? "true" : "false");
		ht.put("resetapplicationdata", resetApplicationsCheckBox.isSelected() ? "true" : "false");
        // Trace exit from method.
		if (TCMLogger.traceLogger.isLogging == true)
			TCMLogger.traceLogger.exit(256L, this, methodName, ht.toString());
        //
        return ht;
    }
	//
    public void setValues
	(
		Hashtable ht
	)
    {
		String                  methodName =
									"setValues";
        // Trace entry to method.
        if (TCMLogger.traceLogger.isLogging == true)
            TCMLogger.traceLogger.entry(256L, this, methodName, ht.toString());
		//
        String                  value;
		//
		if ((value = (String)ht.get("reboot")) != null)
			rebootPanel.setReboot(value.equals("true") ? true : false);
		// This key is handled before the individual keys and sets enablement directly, because
		// setSelected does not fire an ActionEvent, so actionPerformed would not run. For example,
		// "resetall" = "true" selects the master box and disables the other five.
		if ((value = (String)ht.get("resetall")) != null)
		{
			boolean enabled = !(value.equals("true"));
			resetFactoryDefaultsCheckBox.setSelected(!enabled);
			resetConfigToolCheckBox.setEnabled(enabled);
			resetUnitGlobalPasswordCheckBox.setEnabled(enabled);
			resetRemoteAccessAndCommunityCheckBox.setEnabled(enabled);
			resetSoftwareUpdateCheckBox.setEnabled(enabled);
			resetApplicationsCheckBox.setEnabled(enabled);
		}
		// Each key is optional, and an absent key leaves its box untouched. Any value other than
		// exactly "true", such as "TRUE", clears the box, and a value that is not a String makes
		// the cast throw ClassCastException.
		if ((value = (String)ht.get("resetadminpassword")) != null)
			resetUnitGlobalPasswordCheckBox.setSelected(value.equals("true") ? true : false);
		if ((value = (String)ht.get("resetsnmpcommunitynames")) != null)
			resetRemoteAccessAndCommunityCheckBox.setSelected(value.equals("true") ? true : false);
		if ((value = (String)ht.get("resetsoftwareupdate")) != null)
			resetSoftwareUpdateCheckBox.setSelected(value.equals("true") ? true : false);
		if ((value = (String)ht.get("resetconfigtool")) != null)
			resetConfigToolCheckBox.setSelected(value.equals("true") ? true : false);
		if ((value = (String)ht.get("resetapplicationdata")) != null)
			resetApplicationsCheckBox.setSelected(value.equals("true") ? true : false);
        // Trace exit from method.
        if (TCMLogger.traceLogger.isLogging == true)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }
	//
	public boolean isValidInput()
	{
		// Every control is a checkbox or the reboot choice, so any combination is accepted.
		return true;
	}
	//
	/**
	 *  This quick main method is used to debug this panel only.
	 */
	public static void main(String[] args)
	{
        // This stand-alone harness loads the bundle named by ExpressResetGUI and never calls
        // setValues, so every control shows its initial state.
        JFrame f = new JFrame("Reset simple panel");
        //
        // Add the task panel - no need to set its content.
        f.getContentPane(
			).add(new ExpressResetSimplePanel(
				(ResourceBundle) ResourceBundle.getBundle(
					ExpressResetGUI.resourceBundleName,
					Locale.getDefault())));
        f.setSize(800,500);
        f.show();
    }
}
