package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceDriver;
import com.ibm.tcm.resource.snmp.TrapData;

import java.util.Vector;

/*
 * Handles shutdown trap.
 */


public class ShutdownTrapHandler extends BaseTrapHandler {

   public ShutdownTrapHandler() {}

    /************************************************************************************
     Handles the Shutdown trap.
     *************************************************************************************/
    public void handleTrap(TrapData data, ResourceDriver driver) {
        final String METHOD_NAME = "ShutdownTrapHandler.handleTrap";

         // This must run before the user check and the deactivation, which read inherited trap
         // state.
         super.handleTrap(data, driver);

        // Get the addition Shutdown trap field
        if (data.loggedInUser == null || data.loggedInUser.length() == 0) {
            // A blank user is only traced. The current user is still cleared and the resources are
            // still deactivated.
            trc(METHOD_NAME, "trap.loggedInUser returned "+data.loggedInUser);
        }

        // Clear the currentUser field
        clearCurrentUser();

        // Update the resource manager
        deactivateResource();
    } //end of handleTrap

    /*
     * Deactivates the discovered device base on the data received in the trap
     */
    private void deactivateResource() {
       String methodName = "deactivateResource";
       Vector resources = null;
       String ipAddress;

       if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(128L, this, methodName);
       }

       try {
          ipAddress = trap.ipAddress;

          // Every workstation registered with the trap's IP address is deactivated, not just the
          // first.
          resources = rscMgr.getResources(rscType, ipAttr, ipAddress);

          // A null or empty result changes nothing.
          if (resources != null && resources.size() > 0) {
             if (TCMLogger.traceLogger.isLogging) {
              TCMLogger.traceLogger.trace(16L, this, methodName,"Found this many wrkstns with matching IP:", new Integer(resources.size()));
             }
             // Deactivate each workstation with the matching IP address
             for (int i=0; i < resources.size(); i++) {

                if (TCMLogger.traceLogger.isLogging) {
                   TCMLogger.traceLogger.trace(16L, this, methodName,"Wrkstn with matching IP:", resources.elementAt(i));
                }

                // A non-WorkstationResource element throws ClassCastException, which is caught
                // below. Elements already handled stay deactivated and listed in updateList, and
                // the rest are skipped.
                WorkstationResource rsc = (WorkstationResource) resources.elementAt(i);

                // Deactivate the resource
                rsc.setActive(false);

               // Update the hostname if there is a hostname field in the trap
                if (trap.hostName != null && trap.hostName.length() > 0 &&
                   !trap.hostName.equalsIgnoreCase("null") ) {
                    // The name is applied only when it is non-empty and not the literal text
                    // "null" in any case.
                    rsc.setWorkstationName(trap.hostName);

                }
                // Add this resource to the list of changed resources.
                updateList.addElement(rsc);
            } // end-for
           } // end-if

      } catch (Exception e) {
          // Any failure is logged and swallowed. Resources processed before it keep their changes.
          JceSession.log(4L, this, methodName, "TCM0010E", new String[]
            {"workstation.jar"}, e);
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(128L, this, methodName);
      }
   }
} //end class ShutdownTrapHandler
