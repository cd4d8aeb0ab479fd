package com.ibm.tcm.managerv2.console.monitor;

import com.ibm.tcm.resource.snmp.TrapData;

import java.util.Date;

/**
 * <code>DatastoreListener</code> objects listen for changes in
 * a trap datastore.
 *
 */
public interface DatastoreListener {
   /**
    * This method is called when an element is removed from the
    * datastore.
    *
    * @param removalTime   the time at which the removed trap was received.
    */
   public void elementRemoved(java.util.Date removalTime);

   /**
    * This method is called when an element has been inserted into the
    * datastore.
    * 
    * @param  inserted  the trap that has been inserted.
    */
   public void elementInserted(TrapData inserted);

}
