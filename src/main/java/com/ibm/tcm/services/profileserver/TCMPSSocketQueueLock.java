package com.ibm.tcm.services.profileserver;

import com.ibm.tcm.ras.TCMLogger;

import java.util.Vector;

/**
 * TCMPSSocketQueueLock implements the read/write locking scheme for the
 * queue of incoming sockets.
 */
public class TCMPSSocketQueueLock {
  private static final String copyright =
           "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  private static final String WRITE = "write";
  /**
   * The thread holding the lock, or null when the lock is free.
   */
  private static Thread current = null;
  /**
   * Counts nested acquires by the holder beyond the first one.
   */
  private int nAcquires = 0;

  /**
   * Threads in line for the lock. The holder stays at index 0 until release removes it.
   */
  private Vector waiters;
  private TCMPSSocketQueue queue;
  private Thread lockHolder;

/**
 * TCMPSSocketQueueLock constructor
 *
 * @param queue    Socket queue (TCMPSSocketQueue)
 */
  public TCMPSSocketQueueLock(TCMPSSocketQueue queue) {
    final String methodName = "TCMPSSocketQueueLock:constructor";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName);
    }
    this.queue = queue;
    waiters = new Vector();
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
  }

/**
 * Acquires the lock.
 *
 * @param lockType    Type of lock (String)  
 */
  public synchronized void acquire(String lockType) {
    final String methodName = "acquire";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName,
                         lockType);
    }
    Thread thread = Thread.currentThread();
    // A repeat call from the holder only increments nAcquires and never waits.
    if (current != thread) 
    {
      int size = waiters.size();
      if ((lockType != null) && (lockType.equals(WRITE)) && (size > 0)) {
        // A WRITE lock has been requested and possible threads (1 or
	// more) are scheduled to be run. That means that many READ
	// locks are being attempted. If the list of known sockets is
	// currently zero and no thread holds the lock, then the WRITE
	// lock is inserted at the front
	// of the list to allow it to be acquired at the earliest time
	// when available, otherwise the thread is inserted at the 
	// second position.
        if (queue.isEmpty() && (current == null)) {
          waiters.insertElementAt(thread,0);
        } else {
          waiters.insertElementAt(thread,1);
        }
      } else {
        waiters.addElement(thread);
      }

      // Wait until this thread is first in line; a non-WRITE lock also
      // waits while the queue is empty.
      while (((Thread)waiters.elementAt(0) != thread)
             || (!lockType.equals(WRITE) && queue.isEmpty()))
      {
        // Woken by notifyAll in release. Each waiter then rechecks its place in line and the queue
        // state.
        try { wait(); } catch (Exception e) { }
      }
      current = Thread.currentThread();
      // Reset for the new holder. For example, acquire, acquire, release, release frees the lock
      // on the second release.
      nAcquires = 0;
    }
    else { nAcquires++; }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
  }

/**
 * Releases the lock.
 *
 * @return boolean    true if lock was release, false otherwise
 */
  public synchronized boolean release() {
    final String methodName = "release";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName);
    }
    boolean result = true;
    if (Thread.currentThread() != current)
    {
      result = false;
      // A release from a thread that is not the holder changes nothing and returns false.
      TCMLogger.log(4L,this,methodName,"TCM0200E",null);
    } 
    else if (nAcquires <= 0) {
      // Removes the holder from the head of the line and wakes all waiters so the new head can go
      // on.
      waiters.removeElementAt(0);
      current = null;
      notifyAll();
    } 
    else { nAcquires--; }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName
                        ,new Boolean(result));
    }
    return result;
  }

/**
 * Tries to aquire the lock.
 *
 * @param lockType   Type of lock (String)
 * @return boolean   true if the lock was acquired, false otherwise.
 */
  public synchronized boolean tryAcquire(String lockType) {
    final String methodName = "tryAcquire";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName,
                         lockType);
    }
    boolean result;
    // With an empty queue no lock is taken and false is returned.
    if (queue.isEmpty() == true) {
      result = false;
    } else if ((waiters.size() == 0) || (current == Thread.currentThread())) {
      // The lock is free or already held by this thread, so this acquire does not block.
      acquire(lockType);
      result = true;
    } else {
      result = false;
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName
                        ,new Boolean(result));
    }
    return result;
  }
}
