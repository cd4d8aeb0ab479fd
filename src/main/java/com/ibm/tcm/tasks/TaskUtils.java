package com.ibm.tcm.tasks;

import com.ibm.tcm.ras.TCMLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class contains utility functions for the tasks.
 */
public class TaskUtils {

    private final static String copyright = 
        "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001."  
        + "\n\n";	

	private static final String CLASS_NAME = "com.ibm.tcm.tasks.TaskUtils";

    public static final String resourceBundleName = "com.ibm.tcm.tasks.resources.display";
    
	/**
	 * Loaded when the class is first used. A missing bundle stops the class from initializing, so
	 * none of these methods can then be called.
	 */
	private static ResourceBundle resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault()); 

	/**
	 * static method to test whether a host can be contacted by ip address or name
	 */
	public static boolean canResolveIPAddress(String hostName)
	{
		String methodName = "canResolveIPAddress";

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L, CLASS_NAME, methodName, hostName);
		}

		boolean result = true;

		try
		{
			// Only checks that the name resolves, by lookup or as a literal address; no connection
			// to the host is made. Any exception counts as unresolvable.
			InetAddress ip = InetAddress.getByName (hostName);
		} 
		catch (UnknownHostException uh) 
		{
			result = false;	            
		}
		catch (Exception ex) 
		{
			result = false;
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L, CLASS_NAME, methodName, result);
		}

		return result;
	}

	/**
	 * static method to return the real host address for a host given by name or IP address
	 */
	public static String getHostAddressString(String hostName)
	{
		String methodName = "resolveIPAddressString";

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L, CLASS_NAME, methodName, hostName);
		}

		String result = null;

		try
		{
			InetAddress ip = InetAddress.getByName (hostName);
			result = ip.getHostAddress();
		} 
		catch (UnknownHostException uh) 
		{
			result = null;	            
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			result = null;
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L, CLASS_NAME, methodName);
		}

		return result;
	}

    /**
     * display a JOptionPane error dialog with the error contents
     * 
     * @param errors instance of Vector containing validation errors as instance of Strings
     */
    public static void displayValidationErrorDialog(Vector errors) {

		String methodName = "displayValidationErrorDialog()";
	
		if (TCMLogger.traceLogger.isLogging) {
			Object[] p = { errors };
			TCMLogger.traceLogger.entry(
				256L, CLASS_NAME, methodName, p);
		}
	
		String title = null;
		String header = null;
		String footer = null;
		JTextArea errorText = null;
		JScrollPane scrollPane = null;
		Object[] objArray = new Object[3];


		title = resourceBundle.getString("TaskUtils.validationErrorDialog.title");
	
		// A null or empty vector shows no dialog at all.
		if (errors != null && errors.size() > 0) { 

			// create the header for the dialog
			header = resourceBundle.getString("TaskUtils.validationErrorDialog.header");

			// create the footer for the dialog
			footer = resourceBundle.getString("TaskUtils.validationErrorDialog.footer");

			errorText = new JTextArea();
			errorText.setEditable(false);
			errorText.setText("");

			for(int i=0; i<errors.size(); i++) {
				// Each element is turned into text by concatenation, so any object type is
				// accepted, one per line.
				errorText.append("" + errors.get(i) + "\n");
			}

			objArray[0] = header;
			// Wrapped in a scroll pane so a long error list stays scrollable.
			objArray[1] = new JScrollPane(errorText);
			objArray[2] = footer;

			// With a null parent the dialog is not tied to any window, and the call blocks until
			// the user closes it.
			JOptionPane.showMessageDialog(
				null,
				objArray, title,
				JOptionPane.ERROR_MESSAGE);
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L, CLASS_NAME, methodName);
		}
    }

    /**
     * display a JOptionPane error dialog with the server address as entered by the user
     * 
     * @param serverAddress the server address as entered by the user
     */
    public static void displayServerAddressErrorDialog(String serverAddress) {

		final String methodName = "displayServerAddressErrorDialog()";
	
		if (TCMLogger.traceLogger.isLogging) {
			Object[] p = { serverAddress };
			TCMLogger.traceLogger.entry(
				256L, CLASS_NAME, methodName, p);
		}
	
		String title = null;
		String msg = null;


		title = resourceBundle.getString("TaskUtils.serverAddressErrorDialog.title");
	
		// Empty input gets its own message. Otherwise the address is passed as argument 0 to
		// MessageFormat, where quote characters in the pattern are treated specially.
		if (serverAddress == null || serverAddress.length() == 0) {
	
			msg = resourceBundle.getString("TaskUtils.serverAddressErrorDialog.message.cannotBeEmpty");
	
		} else {
	
			msg = resourceBundle.getString("TaskUtils.serverAddressErrorDialog.message.cannotResolve");
			msg = MessageFormat.format(msg, new Object[] { serverAddress });
	
		}

		JOptionPane.showMessageDialog(
			null,
			msg, title,
			JOptionPane.ERROR_MESSAGE);
	
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L, CLASS_NAME, methodName);
		}
    }

    /**
     * display a JOptionPane error dialog with the port as entered by the user
     * 
     * @param port the port as entered by the user
     */
    public static void displayPortErrorDialog(String port) {

		final String methodName = "displayPortErrorDialog()";
	
		if (TCMLogger.traceLogger.isLogging) {
			Object[] p = { port };
			TCMLogger.traceLogger.entry(
				256L, CLASS_NAME, methodName, p);
		}
	
		String title = null;
		String msg = null;


		title = resourceBundle.getString("TaskUtils.portErrorDialog.title");

		// Only emptiness is tested here. Any other value is reported as invalid, because the
		// caller has already judged it.
		if (port == null || port.length() == 0) {
	
			msg = resourceBundle.getString("TaskUtils.portErrorDialog.message.cannotBeEmpty");
	
		} else {
	
			msg = resourceBundle.getString("TaskUtils.portErrorDialog.message.invalidPortValue");
			msg = MessageFormat.format(msg, new Object[] { port });
	
		}

		JOptionPane.showMessageDialog(
			null,
			msg, title,
			JOptionPane.ERROR_MESSAGE);
	
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L, CLASS_NAME, methodName);
		}
    }

}
