package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceDriver;
import com.ibm.tcm.resource.snmp.TrapData;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Handles login trap.
 */
public class LoginTrapHandler extends BaseTrapHandler{

   /** who logged in */
    String user_name;

    public LoginTrapHandler() {}


   /**
    * Processes the Login trap
    */
    public void handleTrap(TrapData data, ResourceDriver driver) {
        String methodName = "handleTrap";

        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { data, driver };
            TCMLogger.traceLogger.entry(256L, this, methodName, parms);
        }


        // This must stay first. The message and update steps below read state inherited from the
        // base handler.
        super.handleTrap(data, driver);


       // A null logged-in user is formatted by MessageFormat as the text "null".
       if (rb!=null) {//report the logged in user and the MAC address passed
            msgName    = data.loggedInUser;
            msgMac     = data.macAddress;

            MessageFormat fmt = new MessageFormat(rb.getString("Trap.taskMessage.loginTrap"));
            Object[] args = {msgName,msgMac} ;
            messages.addElement(fmt.format(args));

       }

        // Get the addition Login trap field
        user_name = data.loggedInUser;

        // If user_name is null or blank
        if (user_name == null || user_name.length() == 0 ) {
            // A blank user is only traced. updateResources still runs and records it as the
            // current user.
            trc(methodName, "trap.loggedInUser returned "+data.loggedInUser);
        }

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

       //  Set the current user on the workstation resource with the data
       //  from the trap.
       Date dte = new Date(trap.serverTimestamp);

       // The trap's server timestamp is taken as milliseconds since the epoch, as Date(long)
       // expects.
       if (workstation_rsc != null)
          workstation_rsc.setCurrentUser(user_name,dte);

       trc( methodName, "Added "+user_name+" to logged in list on "+dte);

       if (TCMLogger.traceLogger.isLogging) {
           TCMLogger.traceLogger.exit(128L, this, methodName);
        }
    }
} // end class LoginTrapHandler
