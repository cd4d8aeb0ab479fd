package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceDriver;
import com.ibm.tcm.resource.snmp.TrapData;

/* Represents a cold start trap that has been received.
 * The handleTrap method is called with trap data in order
 * to handle the coldstart trap by updating resources appropriately
 *
 */

public class ColdstartTrapHandler extends BaseTrapHandler
{

   /**
    * On a cold start the workstation is processed as for any trap, and then its current user is
    * cleared whatever loggedInUser holds. An empty loggedInUser is only traced. A trap without an
    * IP or MAC address names no workstation, so no user is cleared.
    */
   public void handleTrap(TrapData t, ResourceDriver rm) {
      String method_name = "handleTrap";

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, method_name);
      }

      // Must come first, because it sets workstation_rsc, which clearCurrentUser uses. After an
      // early return for a missing IP or MAC, workstation_rsc is null and no user is cleared.
      super.handleTrap(t,rm);

      String current_user = t.loggedInUser;

      if (current_user == null || current_user.length() == 0)
         trc(method_name, "trap.loggedInUser came back null");

      clearCurrentUser();

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, method_name);
      }
   }

}
