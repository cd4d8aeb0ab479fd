/*
 * Builds a Swing panel that shows a bordered, localized message above a reboot choice, and exposes
 * that choice as a Hashtable. The constructor reads the border and message text from the given
 * ResourceBundle, so those keys must exist; only the reboot message is optional. LinuxResetGUI
 * loads saved properties through setValues and collects the task's properties through getValues.
 * In both directions the reboot flag is the only state carried.
 */
package com.ibm.tcm.tasks.reset;

import com.ibm.tcm.common.gui.HTMLLabel;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.RebootPanel;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Unlike the Express panel, it registers no action listener, because the message is read-only and
 * the reboot panel is the only input.
 */
public class LinuxResetSimplePanel extends TaskGUIPanel
{
   private static final    String  copyright =
		"\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
	//
    protected	ResourceBundle	resourceBundle;
	protected	JPanel			taskPanel;
	protected	String			taskPanelBorderText;
	protected	String			taskPanelText;
	/**
	 * Shows the bundle text of "LinuxResetSimplePanel.message"; nothing reads it back.
	 */
	protected	HTMLLabel		resetLabel;
	protected	RebootPanel		rebootPanel;
	protected	String			rebootMessage;
	//
    public LinuxResetSimplePanel
	(
		ResourceBundle resourceBundle
	)
    {
        super(new GridBagLayout());
        //
		String                  methodName =
									"LinuxResetSimplePanel";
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
			"LinuxResetSimplePanel.border");
        TitledBorder            taskPanelBorder =
									new TitledBorder(
										new EtchedBorder(), taskPanelBorderText);
        taskPanelBorder.setTitleFont(labelFont);
        //
        taskPanel = new JPanel();
        taskPanel.setBorder(taskPanelBorder);
        taskPanel.setLayout(new GridBagLayout());
		//
		// HTMLLabel panel stuff.
		taskPanelText = resourceBundle.getString("LinuxResetSimplePanel.message");
		resetLabel = new HTMLLabel(taskPanelText, "sansserif", 10);
		// Task panel layout.
		int                     gridy = 0;
		// The label goes on row 0. The pre-increment ++gridy then moves the three filler panels to
		// row 1 before the first of them is placed, unlike the post-increment pattern in the
		// Express panel.
		addGridBagComponent(taskPanel, resetLabel, 0, gridy, 2, 1, 0., 0.);
		addGridBagComponent(taskPanel, new JPanel(), 0, ++gridy, 1, 1, 0., 0.);
		addGridBagComponent(taskPanel, new JPanel(), 1, gridy, 1, 1, 1., 0.);
		addGridBagComponent(taskPanel, new JPanel(), 0, gridy, 0, 1, 0., 1.);
		//
		// Try to get the reboot message; if successful, initialize
		//   the reboot panel to include the message.
		try
		{
			// This key is optional: if it is missing, the catch builds a RebootPanel with no
			// message. The border and message keys read earlier are required.
			rebootMessage = resourceBundle.getString("LinuxResetSimplePanel.rebootMessage");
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
		// Same outer layout as the Express panel: the task panel goes on row 0, the reboot panel
		// on row 1 and a trailing filler on row 2.
		addGridBagComponent(this, taskPanel, 0, gridy++, 1, 1, 1., 0.);
		addGridBagComponent(this, rebootPanel, 0, gridy++, 1, 1, 1., 0.);
		addGridBagComponent(this, new JPanel(), 0, gridy++, 1, 1, 0., 1.);
		//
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
        // Only three keys are produced. "type" is "tcl", where the Express panel writes "tce", and
        // the "action" value is the same in both.
        ht.put("type", "tcl");
		ht.put("reboot", rebootPanel.reboot() ? "true" : "false");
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
		// Reads only "reboot"; every other key in ht is ignored. An absent key keeps the current
		// choice, and any value other than exactly "true" turns reboot off.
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
        // Trace exit from method.
        if (TCMLogger.traceLogger.isLogging == true)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }
	//
	public boolean isValidInput()
	{
		// The only input is the reboot choice, so any state is accepted.
		return true;
	}
	//
	/**
	 *  This quick main method is used to debug this panel only.
	 */
	public static void main(String[] args)
	{
		// Sets the look and feel for this harness only. If that class can't be loaded or isn't
		// supported, the stack trace is printed and the frame still opens.
		try
		{
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		//
        JFrame f = new JFrame("Linux Reset simple panel");
        //
        // Add the task panel - no need to set its content.
        f.getContentPane(
			).add(new LinuxResetSimplePanel(
				(ResourceBundle) ResourceBundle.getBundle(
					LinuxResetGUI.resourceBundleName,
					Locale.getDefault())));
        f.setSize(800,600);
        f.show();
    }
}
