package com.ibm.tcm.managerv2.console.monitor;

import com.ibm.tcm.resource.snmp.TrapData;

import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

/**
 * The <code>TrapDatastore</code> is a container to hold trap
 * historical information. If created without any attributes (the
 * constructor with no parameters) the datastore is set to be
 * able to hold <i>1000</i> elements. If the constructor is given
 * an integer <i>max</i> the datastore is set so that the maximum
 * number of elements it can hold is <i>max</i>. The datastore can
 * also be constructed with an integer amount and an integer unit.
 * The unit specifies a measurement of time, such as
 * <code>TrapDatastore.MINUTE</code> or <code>TrapDatastore.HOUR</code>,
 * that the elements contained within the datastore should be kept.
 * For instance, <code>new TrapDatastore(30, TrapDatastore.MINUTE)</code>
 * will keep elements up to 30 minutes old.<p>
 *
 * In either case, the <code>insert</code> method allows for elements
 * (<code>TrapData</code> objects) to be inserted into the trap
 * datastore. If a time limit was set, elements older than the limit
 * relative to the new element are removed first. If a maximum number
 * of elements was set, the datastore will remove the oldest elements
 * to make room for the new one. All insertions and removals cause
 * events to be fired to the DatastoreListeners.<p>
 * A call to <code>clear()</code> will remove all elements in
 * the datastore.
 *
 */
public class TrapDatastore {

    private static final String copyright = "\n" +
        "\n5648-D85 (C) Copyright Example Vendor Inc. 2000, 2001." +
        "\n\n";

    public static final int MINUTE = 1;
    public static final int HOUR = 2;
    public static final int DAY = 3;

    protected LinkedList traps;
    protected int maxElements;
    protected long maxTime;
    protected Vector listeners;
    
    /**
     * Creates a new TrapDatastore, which holds a maximum of
     * 1000 elements.
     */
    public TrapDatastore() {
        this(1000);
    }
    /**
     * Creates a new TrapDatastore. This TrapDatastore can
     * hold a maximum of <code>maxElements</code> TrapData
     * objects.
     */
    public TrapDatastore(int maxElements) {
        this.maxElements = maxElements;
        // -1 means no time limit. insert checks for exactly -1.
        this.maxTime = -1;
        this.traps = new LinkedList();
        this.listeners = new Vector();
    }

    /**
     * Creates a new TrapDatastore. This TrapDatastore keeps
     * <code>amount</code> number of <code>unit</code>s of
     * time of data. Possible values for <code>unit</code> include
     * HOUR, MINUTE, and DAY.
     * 
     * @param amount    the amount of time that data should be kept.
     * @param unit      the measurement of time to use.
     * @throws IllegalArgumentException
     *      if the unit parameter is invalid.
     */
    public TrapDatastore(int amount, int unit)
        throws IllegalArgumentException {
        switch (unit) {
            // The L literal makes the last multiplication long. For example, 30 MINUTE gives 30 *
            // 60 * 1000 = 1,800,000 ms.
            case MINUTE: maxTime = amount * 60 * 1000L; break;
            case HOUR: maxTime = amount * 60 * 60 * 1000L; break;
            case DAY: maxTime = amount * 24 * 60 * 60 * 1000L; break;
            default: throw new IllegalArgumentException(
                "unitField parameter was not acceptable: " + unit);
        }
        // -1 means no count limit.
        maxElements = -1; // no max elements
        this.traps = new LinkedList();
        this.listeners = new Vector();
    }

    /**
     * Inserts a trap into the trap datastore.
     */
    public void insert(TrapData trap) {
        // An empty store has nothing to prune.
        if(traps.size() != 0) {
            if (maxTime != -1) {
                // remove expired traps IF WE HAVE A MAX TIME TO WORK WITH,
                // else don't.
                TrapData current = (TrapData) traps.getFirst();
                // Age is measured against the new trap's server time, not the clock. The test is
                // strict, so with maxTime 1,800,000 and a new trap at 5,000,000, a trap at
                // 3,200,000 is kept and one at 3,199,999 is removed. Only the front is checked, so
                // this relies on the list being oldest-first.
                while (current != null && current.serverTimestamp + maxTime < trap.serverTimestamp) {
                    // current is older than maxTime before the new trap, so throw it away
                    long removalTime = ((TrapData)traps.removeFirst()).serverTimestamp;
                    // Listeners receive the removed trap's server timestamp, not the moment of
                    // removal.
                    fireElementRemoved(new Date(removalTime));
                    current = traps.isEmpty() ? null : (TrapData) traps.getFirst();
                }
            }
    
            if (maxElements != -1) {
                // remove old elements IF WE HAVE A MAX NUMBER OF ELEMENTS TO WORK WITH,
                while ((traps.size() >= maxElements)) {
                    long removalTime = ((TrapData)traps.removeFirst()).serverTimestamp;
                    fireElementRemoved(new Date(removalTime));
                }
            }
        }

        // Appending keeps the list oldest-first, which the front-only pruning above depends on.
        traps.addLast(trap);
        fireElementInserted(trap);
    }

    public void clear() {
        while (!traps.isEmpty()) {
            long removalTime = ((TrapData)traps.removeFirst()).serverTimestamp;
            fireElementRemoved(new Date(removalTime));
        }
    }

    public void addDatastoreListener(DatastoreListener listener) {
        listeners.add(listener);
    }

    public void removeDatastoreListener(DatastoreListener listener) {
        listeners.remove(listener);
    }

    public int size() {
        return traps.size();
    }
    public int getMaxElements() {
        return maxElements;
    }    
    //
    // FIRE EVENTS TO ALL LISTENERS
    //
    protected void fireElementInserted(TrapData trap) {
        // Listeners are called in registration order on the inserting thread.
        for (int i=0; i< listeners.size(); i++) {
            ((DatastoreListener)listeners.get(i)).elementInserted(trap);
        }
    }

    protected void fireElementRemoved(Date d) {
        for (int i=0; i< listeners.size(); i++) {
            ((DatastoreListener)listeners.get(i)).elementRemoved(d);
        }
    }

}
