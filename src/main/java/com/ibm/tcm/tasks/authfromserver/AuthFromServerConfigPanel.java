/*
 * Adapts the boot and workstation configuration panel to the auth-from-server task. getValues and
 * setValues rename four keys, server address, type, custom path and custom protocol, between the
 * "configserver" names and the parent's names. Choosing a server type, either in setValues or in
 * the combo box, fills in a default path and protocol: AIX and NT get NFS and AS/400 gets RFS.
 */
package com.ibm.tcm.tasks.authfromserver;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.BootAndWorkstationConfigurationPanel;

import java.awt.event.ItemEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
* This class will need to create a panel from the resource bundle and provide
* methods to get and set the fields.
*/
public class AuthFromServerConfigPanel extends BootAndWorkstationConfigurationPanel {

	/**
	 * Server type indexes as compared with the combo's selected index and with the index found for
	 * a server type value.
	 */
	private final int SERVER_AIX = 0;
	private final int SERVER_AS400 = 1;
	private final int SERVER_NT = 2;
	private final int PROTOCOL_RFS = 0;
	private final int PROTOCOL_NFS = 1;

	/**
	* Configuration parameters are set up here
	*/
	public AuthFromServerConfigPanel(ResourceBundle resources) {
		super(resources, "AuthFromServerConfigPanel");
		final String EXCODE = "AuthFromServerConfigPanel";
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, EXCODE, resources);
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);
	}

	public Hashtable getValues() {

		final String EXCODE = "getValues";
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, EXCODE);
		Hashtable superhash = super.getValues();
		Hashtable myhash = new Hashtable();

		String token;

		token = (String)superhash.get("serveraddress");
		if (token!=null) myhash.put("configserveraddress", token);

		token = (String)superhash.get("servertype");
		if (token!=null) myhash.put("configservertype", token);

		token = (String)superhash.get("servercustompath");
		if (token!=null) myhash.put("configservercustompath", token);

		token = (String)superhash.get("servercustomprotocol");
		if (token!=null) myhash.put("configservercustomprotocol", token);

		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE, myhash.toString());
		return myhash;
	}

	public void setValues(Hashtable hash) {

		final String EXCODE = "setValues";
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, EXCODE, hash.toString());
		Hashtable myhash = new Hashtable();

		String token;

		token = (String)hash.get("configserveraddress");
		if (token!=null) myhash.put("serveraddress", token);

		token = (String)hash.get("configservertype");
		if (token!=null) { 
			myhash.put("servertype", token);
			// Defaults are applied before super.setValues, so any path or protocol in the same
			// table is passed to the parent after them.
			setDefaultFields(token);
		}

		token = (String)hash.get("configservercustompath");
		if (token!=null) myhash.put("servercustompath", token);

		token = (String)hash.get("configservercustomprotocol");
		if (token!=null) myhash.put("servercustomprotocol", token);

		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);
		super.setValues(myhash);

	}
	private void setDefaultFields(String serverTypeToken) {

		final String EXCODE = "setDefaultFields(String)";
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, EXCODE, serverTypeToken);
		// Turns the stored server type value into its combo index, so both entry points share the
		// index switch.
		setDefaultFields(serverTypeResources.getIndexFromReturn(serverTypeToken));
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);

	}

	private void setDefaultFields(int serverTypeIndex) {

		final String EXCODE = "setDefaultFields(int)";
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, EXCODE, new Integer(serverTypeIndex));

		// An index outside 0 to 2 matches no case and leaves the path and protocol fields as they
		// are.
		switch (serverTypeIndex) {

		case SERVER_AIX :
			setDefaultPathFields(SERVER_AIX);
			setDefaultProtocolFields(PROTOCOL_NFS);
			break;

		case SERVER_AS400 :
			setDefaultPathFields(SERVER_AS400);
			setDefaultProtocolFields(PROTOCOL_RFS);
			break;

		case SERVER_NT :
			setDefaultPathFields(SERVER_NT);
			setDefaultProtocolFields(PROTOCOL_NFS);
			break;

		}
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);
	}

	public void itemStateChanged(ItemEvent event) {

		// Events before initialization and deselection events are ignored, so only a user's new
		// server type choice applies defaults.
		if (getInitialized()) {

			if (event.getStateChange()==ItemEvent.SELECTED) {

				if (event.getItemSelectable()==serverTypeCombo)
					setDefaultFields(serverTypeCombo.getSelectedIndex());

			}
		}
	}

	/**
	 * Writes a message to standard output with the class name in front.
	 */
	private static void P(String message) {
		System.out.println("AuthFromServerConfigPanel: "+message);
	}

}
