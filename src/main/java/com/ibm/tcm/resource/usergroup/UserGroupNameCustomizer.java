/*
 * Customizer for user group names. On construction it gets the UserGroupName bean descriptor
 * through JceSession and stores itself there under "OkListener", then loads the "beans" bundle
 * into rbSpecific. An exception in the registration step is logged as TCM0100E and construction
 * goes on. A null descriptor makes the constructor return early.
 */
package com.ibm.tcm.resource.usergroup;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.GroupNameCustomizer;

import java.beans.FeatureDescriptor;
import java.util.ResourceBundle;

public class UserGroupNameCustomizer extends GroupNameCustomizer {

    private final static String copyright =
        "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    static Class userGroupNameClass;

    public UserGroupNameCustomizer() {
        super();
        String method = "CTOR";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = {};
            TCMLogger.traceLogger.entry(256L, this, method, parms);
        }
        try {
            // The UserGroupName class is looked up once and cached in the static field for later
            // instances.
            FeatureDescriptor bd = JceSession.getBeanInfo((userGroupNameClass == null) ? (userGroupNameClass = classForName("com.ibm.tcm.resource.usergroup.UserGroupName")) : userGroupNameClass).getBeanDescriptor();
            // Returning here skips loading rbSpecific and the trace exit.
            if (bd == null) {
                JceSession.log(4L, this, "constructor", "TCM0100E", new String[] {"tcm.jar"}, null);
                return;
            }
            // Stores this customizer under the "OkListener" key in the descriptor's named values.
            bd.setValue("OkListener", this);
        }
        catch (Exception e) {
            JceSession.log(4L, this, "constructor", "TCM0100E", new String[] {"tcm.jar"}, e);
            e.printStackTrace();
        }
        // Runs even after a caught exception above, and uses the session locale rather than
        // Locale.US.
        rbSpecific = ResourceBundle.getBundle("com.ibm.tcm.resource.usergroup.resources.beans", JceSession.getLocale());
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, method);
        }
    }

	private static void P(String s) {
		System.out.println("UserGroupNameCustomizer: " + Thread.currentThread().getName() + ": " + s);
	}

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the lookup can sit
     * inside the conditional expression above.
     */
    static Class classForName(String s) { try { return Class.forName(s); } catch (ClassNotFoundException e) { throw new java.lang.NoClassDefFoundError(e.getMessage()); } }

}
