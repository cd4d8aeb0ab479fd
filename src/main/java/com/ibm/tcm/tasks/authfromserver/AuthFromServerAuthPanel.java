/*
 * Adapts the shared authentication panel to the auth-from-server task by renaming the server
 * address key in both directions. getValues reports the parent's "serveraddress" as
 * "authserveraddress", and setValues maps it back before handing the table to the parent. Any
 * other key is dropped both ways.
 */
package com.ibm.tcm.tasks.authfromserver;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.AuthenticationPanel;

import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * This class will need to create a panel from the resource bundle and provide
 * methods to get and set the fields.
 */
public class AuthFromServerAuthPanel extends AuthenticationPanel {

  /**
   *  Configuration parameters are set up here
   */
  public AuthFromServerAuthPanel(ResourceBundle resources) {
    super(resources, "AuthFromServerAuthPanel");
    // The protocol choice is disabled, so the user cannot change it on this panel.
    serverProtocolCombo.setEnabled(false);
    final String EXCODE = "AuthFromServerAuthPanel";
    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, EXCODE, resources);
    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);
  }

  public Hashtable getValues() {

    final String EXCODE = "getValues";
    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, EXCODE);
    // Only the server address is taken from the parent's values; a null address leaves the
    // returned table empty.
    Hashtable superhash = super.getValues();
    Hashtable myhash = new Hashtable();

    String token;

    token = (String)superhash.get("serveraddress");
    if (token!=null) myhash.put("authserveraddress", token);

    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE, myhash.toString());
    return myhash;
  }

  public void setValues(Hashtable hash) {

    final String EXCODE = "setValues";
    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, EXCODE, hash.toString());
    Hashtable myhash = new Hashtable();

    String token;

    token = (String)hash.get("authserveraddress");
    // Values the parent receives come only from this renamed key, so a table without
    // "authserveraddress" passes an empty table to the parent.
    if (token!=null) myhash.put("serveraddress", token);

    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);
    super.setValues(myhash);

  }

}
