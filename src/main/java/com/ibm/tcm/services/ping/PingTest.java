package com.ibm.tcm.services.ping;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;

import java.io.IOException;
import java.util.Properties;

/**
 * PingTest class does a ping test to a URI
 */
public class PingTest {
  private static final String copyright =
           "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  private Runtime runtime;
  private Process process;
  /**
   * Both ping timeouts are looked up in these properties each time pingTest runs.
   */
  private Properties tcmProperties = TCMStarter.tcmOverrideProperties;

/**
 * PingTest constructor
 */
  public PingTest() {
    runtime = Runtime.getRuntime();
  }

/**
 * Tests whether the URI is accessable via ping.
 * @param uri          URI to test.
 *
 * @return boolean     true if the URI is alive, false otherwise.
 */
  public boolean pingTest(String uri) {
    String methodName = "pingTest";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(128L,this,methodName);
    }
    String cmd;
    // Any os.name containing "Windows" takes the first branch. Every other system takes the
    // second.
    String osName = System.getProperty("os.name");
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.trace(16L,this,methodName
                          ,"os.name =",osName);
    }
    boolean result = false;

    try {
      // Check the operating system
      if (osName.indexOf("Windows") != -1) {
        // use the locallib version of ICMP
        String wto = tcmProperties.getProperty("tcm.WindowsPingTimeout","500");
        if (TCMLogger.traceLogger.isLogging) {
          TCMLogger.traceLogger.trace(16L,this,methodName
                            ,"tcm.WindowsPingTimeout =",wto);
        }
        // fall back to the default timeout if the value is not a number
        try {
          // The value is parsed only to check it. The command still uses the original string, so
          // "750" stays "750" and "abc" becomes "500".
          Integer.parseInt(wto);
        } catch (NumberFormatException e) {
          wto = "500";
        }
        // With the default timeout this builds lib\tcmICMP host 500.
        cmd = new StringBuffer().append("lib\\tcmICMP ").append(uri).append(" ").append(wto).toString();
      } else { // use the local lib version for some linux machines.
        String lto = tcmProperties.getProperty("tcm.LinuxPingTimeout","1");
        if (TCMLogger.traceLogger.isLogging) {
          TCMLogger.traceLogger.trace(16L,this,methodName
                            ,"tcm.LinuxPingTimeout =",lto);
        }
        try  { 
          // Same check as on Windows. A value that is not a number becomes "1".
          Integer.parseInt(lto);
        } catch (NumberFormatException e) {
          lto = "1";
        }
        // Sends one echo request. With the default timeout this builds lib/ping -c 1 -w 1 host.
        cmd = new StringBuffer().append("lib/ping -c 1 -w ").append(lto).append(" ").append(uri).toString();
      }
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.trace(16L,this,methodName
                          ,"Running cmd =",cmd);
      }
      // exec splits cmd on whitespace, so a uri containing spaces is passed as several arguments.
      process = runtime.exec(cmd);
      // Blocks until the command exits. The only timeout is the one given to the command.
      process.waitFor();
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.trace(16L,this,methodName
                          ,"Cmd exit value =",new Integer(process.exitValue()));
      }
      // Only exit status 0 counts as reachable. An IOException or an interruption leaves result
      // false.
      if (process.exitValue() == 0) {
        result = true;
      }
    } catch (IOException e) {
      e.printStackTrace();
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exception(16L,this,methodName,e);
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exception(16L,this,methodName,e);
      }
      result = false;
    } finally {
      closeProcess();
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(128L,this,methodName,new Boolean(result));
    }
    return result;
  }

/**
 * Closes the streams of the child process and destroys it.
 */
  private void closeProcess() {
    if (process == null) {
      return;
    }
    try {
      process.getOutputStream().close();
    } catch (IOException e) {
      // nothing more to do
    }
    try {
      process.getInputStream().close();
    } catch (IOException e) {
      // nothing more to do
    }
    try {
      process.getErrorStream().close();
    } catch (IOException e) {
      // nothing more to do
    }
    process.destroy();
    process = null;
  }
}
