package com.ibm.tcm.services.profileserver;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.TCMConstants;
import com.ibm.tcm.ras.TCMLogger;

import java.util.MissingResourceException;
import java.util.Properties;

/**
 * TCMProfileServer reads its settings from the TCM properties, creates the
 * socket queue, its lock and the thread manager, and starts the daemon
 * thread that accepts client sockets.
 */

public class TCMProfileServer implements TCMConstants {
  private static final String copyright =
           "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  /**
   * The defaults are strings because getPValue both parses them and stores them in the config
   * properties.
   */
  private static final String DEFAULT_PROFILE_SERVER_PORT_NUMBER = "1361";
  private static final String DEFAULT_PROFILE_SERVER_MIN_THREADS = "3";
  private static final String DEFAULT_PROFILE_SERVER_MAX_THREADS = "10";
  private static final String DEFAULT_TRIGGER_NUMBER = "10";

  private TCMPSSocketQueue socketQueue;
  private TCMPSThreadManager threadManager;
  private int portNumber;
  private int minThreads;
  private int maxThreads;
  private int triggerThread;
  private TCMPSSocketQueueLock queueLock;
  private Properties tcmProperties;
  private boolean resError;
  private TCMPSSocketReader socketReader;

/**
 * ProfileServer constructor
 */
  public TCMProfileServer() {
    final String methodName = "TCMProfileServer:constructor";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName);
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
  }

/**
 * Initializes ProfileServer. Starts the threads, creates other objects
 *
 * @param tcmProperties   TCM properties (Properties)
 * @param resError        flag passed on to the thread manager (boolean)
 * @return boolean        always true
 */
  public boolean initialize(Properties tcmProperties, boolean resError) {
    final String methodName = "set";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName
                         ,new Boolean(resError));
    }
    boolean result = true;
    this.resError = resError;
    this.tcmProperties = tcmProperties;
    // Each setting falls back to its default when it is missing or not a number. For example, with
    // no tcm.ProfileServerPort the port is 1361.
    minThreads = getPValue("tcm.ProfileServerMinThreads",
                           DEFAULT_PROFILE_SERVER_MIN_THREADS);
    maxThreads = getPValue("tcm.ProfileServerMaxThreads",
                           DEFAULT_PROFILE_SERVER_MAX_THREADS);
    triggerThread = getPValue("tcm.ProfileServerThreadTrigger",
                              DEFAULT_TRIGGER_NUMBER);
    portNumber = getPValue("tcm.ProfileServerPort",
                           DEFAULT_PROFILE_SERVER_PORT_NUMBER);
    // The queue and its lock are created first because the thread manager and the reader are given
    // these same two instances.
    socketQueue = new TCMPSSocketQueue();
    queueLock = new TCMPSSocketQueueLock(socketQueue);
    threadManager = new TCMPSThreadManager();
    // The thread manager is set up before the reader thread starts, so it is in place before any
    // socket is queued.
    threadManager.initialize(socketQueue,queueLock,this,minThreads,maxThreads,triggerThread,this.resError);
    socketReader = new TCMPSSocketReader();
    socketReader.initialize(this,queueLock,socketQueue,portNumber);
    Thread t = new Thread(socketReader);
    // As a daemon, the reader blocked in accept does not keep the JVM running on exit.
    t.setDaemon(true);
    t.start();

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
    // Nothing in this method sets result to false.
    return result;
  }

/**
 * Shuts down the socket reader and the thread manager.
 */
  public void shutdown() {
    final String methodName = "shutdown";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,methodName);
    }
    socketReader.shutdown();
    threadManager.shutdown();
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
  }

/**
 * This is an utility that is invoked from the socketReader to shut down
 * the profile server in a severe error situation like basic I/O failures. 
 * The reason string gives a hint of what the problem was.
 *
 * @param reasonStr  String which indicates the source of the problem.
 */
  public void severeError(String reasonStr) {
    final String methodName = "servereError";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this
			  ,methodName,reasonStr);
    }
    // A severe error shuts down the reader and the thread manager just as a normal shutdown does.
    // The reason string only appears in the trace.
    shutdown();
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName);
    }
  }
  
/**
 * Reads an integer property. If the property is missing or not a number,
 * the default value is used and stored in the TCM configuration properties.
 *
 * @param pKey      Property key (String)
 * @param defValue  Default value (String)
 * @return int      Property value
 */
  public int getPValue(String pKey, String defValue) {
    final String methodName = "getPValue";
    if (TCMLogger.traceLogger.isLogging) {
      Object args[] = { pKey,defValue };
      TCMLogger.traceLogger.entry(256L, this,methodName
                         , args);
    }
    int value;
    try {
      String pValue = tcmProperties.getProperty(pKey);
      if (pValue == null) {
        // A missing key takes the same fallback as a bad number, but without logging TCM1002E.
        throw new MissingResourceException(pKey, "Properties", pKey);
      }
      value = Integer.parseInt(pValue);
    } catch (MissingResourceException mre) {
      // defValue must itself parse. Otherwise a NumberFormatException escapes from this handler.
      value = Integer.parseInt(defValue);
      // Records the default under the key in the TCM config properties, so the configuration shows
      // the value actually used.
      TCMStarter.tcmConfigProperties.put(pKey,defValue);
    } catch (NumberFormatException nfe) {
      TCMLogger.log(4L,this,methodName,"TCM1002E"
                   ,nfe);
      value = Integer.parseInt(defValue);
      TCMStarter.tcmConfigProperties.put(pKey,defValue);
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this,methodName
                        ,new Integer(value));
    }
    return value;
  }
}
