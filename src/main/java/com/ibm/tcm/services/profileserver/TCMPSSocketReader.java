package com.ibm.tcm.services.profileserver;

import com.ibm.tcm.ras.TCMLogger;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * TCMPSSocketReader manages the accepting of incoming client sockets and
 * the placing of them in the socket queue.
 */
public class TCMPSSocketReader implements Runnable {
  private static final String copyright =
           "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  private static final String TCMPSSOCKETREADER_NAME = "TCMPSSocketReader";
  private static final String WRITE = "write";

  private TCMProfileServer profileServer;
  private TCMPSSocketQueue socketQueue;
  private TCMPSThreadManager threadManager;
  private int portNumber;
  private TCMPSSocketQueueLock queueLock;
  /**
   * Checked only between accepts, so run stops after the next accept returns or fails.
   */
  private boolean shutdownFlag = false;

/**
 * TCMPSSocketReader constructor
 */
  public TCMPSSocketReader() {
    final String methodName = "TCMTSSocketReader";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName);
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
  }

/**
 * Initialize the class.
 *
 * @param profileServer   Profile server (TCMProfileServer)
 * @param queueLock       Lock for socket queue (TCMPSSocketQueueLock)
 * @param socketQueue     Socket queue (TCMPSSocketQueue)
 * @param portNumber      Port number to listen on (int)
 * @return boolean true if initialization was successful, false otherwise
 */
  public boolean initialize(TCMProfileServer profileServer,
			    TCMPSSocketQueueLock queueLock,
			    TCMPSSocketQueue socketQueue,
			    int portNumber) {
    final String methodName = "initialize";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName,
			  new Integer(portNumber));
    }
    // Initialization only stores references, so it cannot fail and the result stays true.
    boolean result = true;
    this.portNumber = portNumber;
    this.socketQueue = socketQueue;
    this.queueLock = queueLock;
    this.profileServer = profileServer;
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName
                        ,result);
    }
    return result;
  }

/**
 * Shutdown the daemon listening thread. We set the shutdown flag
 * which will be detected at the next iteration of the listening
 * thread and it will stop listening for sockets.
 */
  public void shutdown() {
    final String methodName = "shutdown";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName);
    }
    shutdownFlag = true;
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }    
  }

/**
 * run accepts sockets placing them in the queue.
 */
  public void run() {
    final String methodName = "run";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName);
    }
    Socket clientSocket;
    try {
      // A bind failure or an out-of-range port ends run and triggers severeError on the profile
      // server.
      ServerSocket serverSocket = new ServerSocket(portNumber);
      while (shutdownFlag == false) {
        try {
          // Blocks until a client connects. The shutdown flag is not seen while blocked here.
          clientSocket = serverSocket.accept();
          // The socket is added only while this thread holds the lock. acquire may wait until this
          // thread is first in the lock's line.
          queueLock.acquire(WRITE);
          socketQueue.add(clientSocket);
          // A false release means this thread was not the holder. It is logged and the loop goes
          // on.
          if (queueLock.release() == false) {
            TCMLogger.log(4L,this,methodName
                              ,"TCM0200E",null);
          }
        } catch (InterruptedIOException e) {
          // Failures on a single connection are logged, and the loop continues with the next
          // accept.
          TCMLogger.log(4L,this,methodName,"TCM0201E"
                ,e);
        } catch (SecurityException e) {
          TCMLogger.log(4L,this,methodName,"TCM0201E"
                ,e);
        } catch (IOException e) {
          TCMLogger.log(4L,this,methodName,"TCM0201E"
                ,e);
        }
      }
      serverSocket.close();
    } catch  (IOException e) {
        TCMLogger.log(4L,this,methodName
                              ,"TCM0202E",e);
        // Fatal setup errors are handed to the profile server, which shuts down this reader and
        // the thread manager.
        profileServer.severeError(TCMPSSOCKETREADER_NAME);
    } catch (IllegalArgumentException e) {
        TCMLogger.log(4L,this,methodName
                              ,"TCM0203E",e);
        profileServer.severeError(TCMPSSOCKETREADER_NAME);
    } catch (SecurityException e) {
        TCMLogger.log(4L,this,methodName
                              ,"TCM0203E",e);
        profileServer.severeError(TCMPSSOCKETREADER_NAME);
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
  }
}
