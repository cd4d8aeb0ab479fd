/*
 * Wraps a single RebootPanel in a GridBagLayout panel and exposes its reboot checkbox as a
 * one-entry Hashtable for the surrounding task GUI. The message shown above the checkbox comes
 * from a resource bundle, from a caller's string, or, when neither yields text, from RebootPanel's
 * own default message. getValues and setValues share the "reboot" key with "true"/"false" strings,
 * so values read from one panel can be written back into another.
 */
package com.ibm.tcm.tasks;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Contains a RebootPanel.
 *
 */
public class RebootAdvancedPanel extends TaskGUIPanel {

	private static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
	private RebootPanel rebootPanel;
	public RebootAdvancedPanel() {
		// The single null argument selects the String constructor, so constructRebootPanel takes
		// its null branch and the panel shows the default message.
		this(null);
	}

	public RebootAdvancedPanel(ResourceBundle bundle, String resourceKey) {
		super(new GridBagLayout());
		String methodName = "RebootAdvancedPanel(ResourceBundle, String)";
		if (TCMLogger.traceLogger.isLogging) {
			Object params[] = {bundle, resourceKey};
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName,
				params);
		}

		String rebootMessageText = null;
		// The key is resourceKey plus ".rebootMessage"; if it is missing the text stays null and
		// the default message is used instead.
		try {
			rebootMessageText =
				bundle.getString(resourceKey + ".rebootMessage");
		}catch (MissingResourceException mre) {
			mre.printStackTrace();
		}

		rebootPanel = constructRebootPanel(rebootMessageText);
		layoutRebootAdvancedPanel(rebootPanel);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	public RebootAdvancedPanel(String displayMessage) {
		super(new GridBagLayout());
		String methodName = "RebootAdvancedPanel(String)";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName,
				displayMessage);
		}
		rebootPanel = constructRebootPanel(displayMessage);
		layoutRebootAdvancedPanel(rebootPanel);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * A null message builds RebootPanel(), which uses the default message text; any other string,
	 * including an empty one, is passed through unchanged.
	 */
	private RebootPanel constructRebootPanel(String message) {
		String methodName = "constructRebootPanel";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName,
				rebootPanel);
		}

		RebootPanel panel = null;
		if (message == null) {
			panel = new RebootPanel();
		} else {
			panel = new RebootPanel(message);
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				methodName,
				panel);
		}
		return panel;
	}

	private void layoutRebootAdvancedPanel(RebootPanel panel) {
		String methodName = "layoutRebootAdvancedPanel";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName,
				panel);
		}

		// The reboot panel sits in the first row and an empty JPanel in the second row takes the
		// 1.0 final weight, so extra height goes below the reboot panel.
		addGridBagComponent(this, panel, 0, 0, 1, 1, 1.0, 0.0);
		addGridBagComponent(this, new JPanel(), 0, 1, 1, 1, 1.0, 1.0);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				methodName);
		}
	}

	/**
	 * Set reboot checkbox to indicated state.
	 * @param state true if reboot is to be selected; false otherwise.
	 */
	public void setReboot(boolean state) {
		rebootPanel.setReboot(state);
	}

	/**
	 * Construct a hashtable of values for displayed attributes
	 */
	public Hashtable getValues() {
		String methodName = "getValues";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName);
		}

		Hashtable hashtable = new Hashtable();
		// Stores the state as the string "true" or "false" rather than a Boolean, matching what
		// setValues parses.
		hashtable.put("reboot", (rebootPanel.reboot() ? "true" : "false"));

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				methodName,
				hashtable.toString());
		}
		return hashtable;
	}

	/**
	 * Update displayed values with content of hashtable
	 */
	public void setValues(Hashtable newValues) {
		String methodName = "setValues";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName,
				newValues.toString());
		}

		// A missing "reboot" key leaves the checkbox as it is, while any present value other than
		// exactly "true" clears it.
		String value = (String) newValues.get("reboot");
		if (value != null)
			rebootPanel.setReboot(value.equals("true"));

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				methodName);
		}
	}

	/**
	 * Always returns true since there is no validity check for displayed values.
	 */
	public boolean isValidInput() {
		return true;
	}

	// method for testing
	public static void main( String args[] ) {
		// If the look and feel cannot be set, the error is printed and the frame opens with the
		// default look and feel.
		try {
			UIManager.setLookAndFeel(
				"com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch( Exception e ) {
			System.out.println( e );
		}

		JFrame frame = new JFrame("RebootAdvancedPanel");
		frame.getContentPane().add(new RebootAdvancedPanel());
		frame.setSize(800, 600);
		frame.show();
	}
}
