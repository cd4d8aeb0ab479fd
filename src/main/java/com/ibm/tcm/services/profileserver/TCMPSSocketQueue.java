package com.ibm.tcm.services.profileserver;

import com.ibm.tcm.ras.TCMLogger;

import java.net.Socket;
import java.util.Vector;

/**
 * A wrapper around queue of sockets.
 */
public class TCMPSSocketQueue {
  private static final String copyright =
           "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  private Vector connections;
  /**
   * Set true by the constructor and when remove leaves the vector empty, and set false by add.
   * isEmpty reports this flag, not the vector size.
   */
  private static boolean emptyFlag;

/**
 * TCMPSSocketQueue constructor
 */
  public TCMPSSocketQueue() {
    final String methodName = "TCMPSSocketQueue:constructor";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName);
    }
    connections = new Vector();
    emptyFlag = true;
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
  }

/**
 * Adds a new socket to the queue
 *
 * @param socket  socket (Socket)
 */
  public void add(Socket socket) {
    final String methodName = "add";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName);
    }
    connections.addElement(socket);
    emptyFlag = false;
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
  }

/**
 * Removes a socket from the queue. If the queue empty,
 * null is returned.
 *
 * @return Socket  Removed socket.
 */
  public Socket remove() {
    final String methodName = "remove";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName);
    }
    Socket socket = null;
    try {
      // The oldest socket is at index 0. On an empty vector elementAt throws, and null is
      // returned.
      socket = (Socket)connections.elementAt(0);
      connections.removeElementAt(0);
    } catch (ArrayIndexOutOfBoundsException e) { 
    }
    // Checked even after a failed remove, so an empty vector always sets the flag back to true.
    if (connections.size() == 0) {
      emptyFlag = true;
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
    return socket;
  }

/**
 * Determines if there are any sockets in the queue
 *
 * @return boolean  true if the queue is empty, otherwise false.
 */
  public boolean isEmpty() { 
    return emptyFlag;
  }
}
