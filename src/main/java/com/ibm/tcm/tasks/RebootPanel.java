/*
 * Builds a titled, bordered panel with an optional HTML message above a reboot checkbox, taking
 * its title, default message and checkbox text from the com.ibm.tcm.tasks.resources.display
 * bundle. The no-argument and one-argument constructors delegate to the two-argument one, which
 * does all the layout and sets the starting checkbox state. Callers read and change that state
 * through reboot and setReboot, and setEnabled greys out the message and checkbox together.
 */
package com.ibm.tcm.tasks;

import com.ibm.tcm.common.gui.HTMLLabel;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class RebootPanel extends JPanel {
	private static final String copyright ="\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

	private static final String resourceBundleName = "com.ibm.tcm.tasks.resources.display";
	/**
	 * The bundle and its three strings load once when the class is initialised, so a missing
	 * bundle or key makes class initialisation fail before any panel is built.
	 */
	private static final ResourceBundle bundle =
		ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());

	private static final String borderText =
		bundle.getString("RebootPanel.border");

	private static final String defaultMessageText =
		bundle.getString("RebootPanel.defaultMessage");

	private static final String rebootCheckBoxText =
		bundle.getString("RebootPanel.rebootCheckBox");

	private TitledBorder border =
		new TitledBorder(new EtchedBorder(), borderText);

	private String messageText = null;
	private HTMLLabel messageLabel = null;
	private JCheckBox rebootCheckBox = new JCheckBox(rebootCheckBoxText);

	private static final boolean defaultRebootState = true;

	/**
	 * The delegated constructor runs to completion first, so this entry trace is written after the
	 * panel is already built.
	 */
	public RebootPanel() {
		this(defaultMessageText, defaultRebootState);
		String methodName = "RebootPanel()";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName);
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * A caller-supplied message always starts with the checkbox selected.
	 */
	public RebootPanel(String mText) {
		this(mText, true);
		String methodName = "RebootPanel(String)";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName,
				mText);
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				methodName,
				mText);
		}
	}

	public RebootPanel(String mText, boolean initRebootState) {
		super();
		String methodName = "RebootPanel(String,boolean)";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L,
				this,	
				methodName,
				mText);
		}
		
		messageText = mText;

		JLabel label = new JLabel();
		// Derives a bold version of the default JLabel font so the border title follows the
		// current look and feel.
		Font labelFont = label.getFont().deriveFont(Font.BOLD);

		// Replaces the border and checkbox made by the field initialisers, so these new instances
		// are the ones added to the panel and read by reboot().
		border = new TitledBorder(new EtchedBorder(), borderText);
		border.setTitleFont(labelFont);
		rebootCheckBox = new JCheckBox(rebootCheckBoxText);

		setBorder(border);
		setLayout(new GridBagLayout());

		int row = 0;
		// With an empty message no label is created and messageLabel stays null, which is why
		// setEnabled checks it.
		if (mText.length() != 0) {
			messageLabel = new HTMLLabel(mText, "sansserif", 10);
			addGridBagComponent(messageLabel, 0, row++, 2, 1, 0.0, 0.0);
		}
		// With a message the label fills row 0 across two columns and the checkbox goes to row 1;
		// the spacer's width of 0 is GridBagConstraints.REMAINDER, so it ends that row, and the
		// last filler in row 2 takes all extra height through its weighty of 1.0.
		addGridBagComponent(rebootCheckBox, 0, row, 1, 1, 0.0, 0.0);
		// spacer
		addGridBagComponent(new JPanel(), 1, row++, 0, 1, 1.0, 0.0);
		// spacer to fill
		addGridBagComponent(new JPanel(), 0, row++, 0, 1, 0.0, 1.0);

		// Set only after the checkbox has been replaced at the top of the constructor, so the
		// state lands on the box that is displayed.
		rebootCheckBox.setSelected(initRebootState);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,	
				methodName,
				mText);
		}
	}

	public boolean reboot() {
		return (rebootCheckBox.isSelected());
	}

	public void setReboot(boolean b) {
		rebootCheckBox.setSelected(b);
	}

	private void addGridBagComponent(
		Component comp,
		int col,
		int row,
		int width,
		int height,
		double weightx,
		double weighty,
		int anchor,
		int fill) {

		GridBagConstraints constraints = new GridBagConstraints();

		constraints.anchor = anchor;
		constraints.fill = fill;
		constraints.gridx = col;
		constraints.gridy = row;
		constraints.gridwidth = width;
		constraints.gridheight = height;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		// Every component gets a 2-pixel margin on each side.
		constraints.insets = new Insets(2,2,2,2);

		add(comp, constraints);
	}

	private void addGridBagComponent(
		Component comp,
		int col,
		int row,
		int width,
		int height,
		double weightx,
		double weighty) {
		// Defaults to an east anchor with both-direction fill for every component this class adds.
		addGridBagComponent(comp, col, row, width, height, weightx, weighty, GridBagConstraints.EAST, GridBagConstraints.BOTH);
	}
	
	/*
	* Enables or disables the message label and the reboot checkbox.
	*/
	public void setEnabled(boolean enable) {
		if (messageLabel != null)
		messageLabel.setEnabled(enable);
		rebootCheckBox.setEnabled(enable);
	}
	
	// method for testing
	public static void main(String args[]) {
		try {
			UIManager.setLookAndFeel(
				"com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		JFrame f = new JFrame("Reboot Panel using SimpleMultiLineLabel");
		// Shows an enabled and a disabled panel stacked in a 2-by-1 grid so both states can be
		// compared.
		RebootPanel rpEnabled = new RebootPanel();
		rpEnabled.setEnabled(true);
		RebootPanel rpDisabled = new RebootPanel();
		rpDisabled.setEnabled(false);
		Container c = f.getContentPane();
		c.setLayout(new GridLayout(2, 1));
		c.add(rpEnabled);
		c.add(rpDisabled);
		f.setSize(800, 400);
		f.show();
	}	
}
