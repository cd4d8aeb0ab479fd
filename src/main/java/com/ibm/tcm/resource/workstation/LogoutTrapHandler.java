package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceDriver;
import com.ibm.tcm.resource.snmp.TrapData;

import java.text.MessageFormat;

/**
 * Handles logout trap.
 */
public class LogoutTrapHandler extends BaseTrapHandler{

   /** who logged out */
    String user_name;

    public LogoutTrapHandler() {}

   /**
    * Processes the Logout trap
    */
    public void handleTrap(TrapData data, ResourceDriver driver) {
        String methodName = "handleTrap";

        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { data, driver };
            TCMLogger.traceLogger.entry(128L, this, methodName);
        }

        super.handleTrap(data, driver);


        // Get the addition Logout trap field
        user_name = data.loggedInUser;

        // If user_name is null or blank
        if (user_name == null || user_name.length() == 0 ) {
            trc(methodName, "trap.loggedInUser returned "+data.loggedInUser);
        }


        // A null logged-out user appears as "null" in the message.
        if (rb!=null) {//report the logged out user and the MAC address passed

             msgName    = data.loggedInUser;
             msgMac     = data.macAddress;

             MessageFormat fmt = new MessageFormat(rb.getString("Trap.taskMessage.logoutTrap"));
             Object[] args = {msgName,msgMac} ;
             messages.addElement(fmt.format(args));

        }

        // The current user is cleared whatever user the trap names, so a logout for a blank or
        // different user still clears it.
        updateResources();

        if (TCMLogger.traceLogger.isLogging) {
           TCMLogger.traceLogger.exit(128L, this, methodName);
        }

    }





    /**
     * Updates the discovered device base on the data received in the trap
     */
   private void  updateResources() {
        String methodName = "updateResource";

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(128L, this, methodName);
        }

       //  Clear the current user on the resource

       clearCurrentUser();

       // user_name is the trap's value and may be null here.
       trc(methodName, "Removed from logged in list. "+user_name+ " logged out.");

       if (TCMLogger.traceLogger.isLogging) {
           TCMLogger.traceLogger.exit(128L, this, methodName);
        }
    }
}// end class LogoutTrapHandler
