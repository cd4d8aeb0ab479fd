/*
 * Task delegate for authentication from a server that sets the delegate's class name and the GUI
 * class name used by the separation-of-servers base class.
 */
package com.ibm.tcm.tasks.authfromserver;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.bootfromserver.SeparationOfServersDelegate;

/**
 * Delegate for the authentication-from-server task; names the delegate and its GUI class.
 */
public class AuthFromServerDelegate extends SeparationOfServersDelegate {

  public AuthFromServerDelegate() {
    super(false);
    final String EXCODE = "AuthFromServerDelegate";
    if (TCMLogger.traceLogger.isLogging) {
      Object [] myParms = new Object[0];
      TCMLogger.traceLogger.entry(256L, this, EXCODE, myParms);
    }
    // Both values are fully qualified class names.
    delegateName = "com.ibm.tcm.tasks.authfromserver.AuthFromServerDelegate";
    guiName = "com.ibm.tcm.tasks.authfromserver.AuthFromServerGUI";
    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, EXCODE);
  }

}
