/*
 * Splits resources into those that can receive a broadcast and those that cannot, returning both
 * groups as Resource arrays in a KeyedArray together with an acceptedTotal count. Workstations
 * qualify by release and service update level, users by being logged in, and any other resource
 * type is rejected. The single sort name "valid" drives the per-resource test loop in sort, whose
 * only test is test0.
 */
package com.ibm.tcm.tasks.broadcast;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.SortBase;

import java.util.Vector;

public class BroadcastSort extends SortBase implements WorkstationConstants
{
  public BroadcastSort()
  {
    // There is only one sort name, so sort runs a single test per resource, at position 0.
    sortNames = new String[1];
    sortNames[0] = "valid";
  }

  /**
   * Sorts the resources array into a KeyedArray of resources that can and
   * cannot be broadcasted to
   */
  public KeyedArray sort(Resource[] resources)
  {
    String method = "sort";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, method, new Object[] { resources });

    int acceptedTotal = 0;
    KeyedArray results = null;
    int number = sortNames.length;
    results = new KeyedArray(number);
    // One Vector is created per sort name, then a rejected Vector is placed after them.
    for (int ix = 0; ix < number; ++ix)
      results.put(ix, sortNames[ix], new Vector());
    results.put("rejected", new Vector());

    for (int i = 0; i < resources.length; i++) {
      boolean accepted = false;
      int pos = 0;
      // A resource that passes the test at position pos breaks out with pos still pointing at that
      // list; one that fails every test leaves pos equal to number, the index of the rejected
      // list.
      for (pos = 0; pos < number; pos++) {
        switch (pos) {
          case 0:
            if (resources[i] instanceof WorkstationResource) {
              if (test0((WorkstationResource) resources[i]))
                accepted = true;
            } else if (resources[i] instanceof UserResource) {
              if (test0((UserResource) resources[i]))
                accepted = true;
            } // other resource types are
            // never accepted
            break;
          default:
            break;
        } // end of switch
        if (accepted) {
          acceptedTotal++;
          break;
        }
      } // end of for pos
      ((Vector) (results.get(pos))).add(resources[i]);
    }

    // The Vectors are replaced by Resource arrays under the same keys; acceptedTotal is added only
    // after this loop so the loop never casts the Integer to Vector.
    for (int i = 0; i < results.size(); i++) {
      results.put(i, results.getKey(i), ((Vector) (results.get(i)))
          .toArray(new Resource[] {}));
    }

    results.put("acceptedTotal", new Integer(acceptedTotal));
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, method, results);
    return results;
  }

  protected boolean test0(WorkstationResource resource)
  {
    String method = "test0";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, method, resource);
    boolean accepted = false;
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.trace(16L, this, method, new String( "IP = " + resource.getInetAddress() + ", Release = " + resource.getRelease() + ", Service Update = " + resource.getServiceUpdateLevel() ) );
    
    // Accepted for release 5 with service update level 3 or higher, or for release 6 at any level;
    // for example, release 5 at level 2, or release 7, is rejected.
    if((resource.getRelease() == 5 && resource.getServiceUpdateLevel() > 2) || 
       resource.getRelease() == 6 )
      accepted = true;

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, method, new Boolean(accepted));
    return accepted;
  }

  protected boolean test0(UserResource resource)
  {
    String method = "test0";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, method, resource);
    boolean accepted = false;

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.trace(16L, this, method, new String( "user ID = " + resource.getIdentifier() + ", Logged in = " + resource.isLoggedIn() ) );    

    // Only logged-in users are accepted; the trace above records the ID and login state that
    // decide it.
    if (resource.isLoggedIn())
      accepted = true;

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, method, new Boolean(accepted));
    return accepted;
  }
}
