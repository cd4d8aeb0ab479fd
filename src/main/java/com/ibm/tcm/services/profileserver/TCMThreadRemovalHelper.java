package com.ibm.tcm.services.profileserver;

import com.ibm.tcm.ras.TCMLogger;

/**
 * ThreadRemovalHelper assists in the process of having the threads be
 * shrunk from the threadPool. One of the threads who gets to run this
 * point can arrive at the end of the run method and detect (using this
 * helper) whether it should be shut down. If the answer is yes, then
 * it can be made to exit, before going back and waiting for another
 * request.
 */
public class TCMThreadRemovalHelper {
  private static final String copyright =
           "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  /**
   * The number of threads still to be told to exit. Zero or below means none.
   */
  private int count = 0;
  private TCMRemovalInterface caller;

/**
 * TCMThreadRemovalHelper constructor
 *
 * @param caller    Notified when the count reaches zero (TCMRemovalInterface)
 */
  public TCMThreadRemovalHelper(TCMRemovalInterface caller) {
    final String methodName = "TCMThreadRemovalHelper:constructor";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName);
    }
    this.caller = caller;
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
  }

/**
 * Sets the number of threads that should be exited.
 *
 * @param num  Number of threads (int).
 */
  public synchronized void set(int num) {
    final String methodName = "set";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName
                         , new Integer(num));
    }
    // Replaces any count left from an earlier set instead of adding to it.
    count = num;
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
  }

/**
 * Checks if the number of threads that should be exited is greater then 0.
 * If it is, the number is decremented, and the caller is notified once
 * it reaches 0.
 *
 * @return boolean - true of the thread should exit, false otherwise.
 */
  public synchronized boolean check() {
    final String methodName = "check";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName);
    }
    boolean result = false;
    // A non-positive count returns false and never calls done.
    if (count > 0) {
      result = true;
      count--;
      // done runs on the thread that takes the last slot, while this object's lock is held. For
      // example, after set(2), two calls to check return true and the second one calls done.
      if (count == 0) {
        caller.done();
      }
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName,
                        new Boolean(result));
    }
    return result;
  }
}
