/*
 * Checks logging set up from the shipped tcm.properties by reading back the files it writes.
 * initLoggers runs once for the class, and the log folder is taken from the error file's path;
 * each test then calls the logger and reads the resulting file, with a missing file read as empty
 * text. The tests share static logger state, so the trace test turns tracing on only inside a try
 * and turns it off again in finally.
 */
package com.ibm.tcm.ras;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Logging as the service sets it up: initLoggers with the shipped tcm.properties (working
 * directory = a copy of run/), then the program's calls, checked in the files written to log/.
 */
public class TCMLoggerTest {
  /**
   * Folder of the error log, where the trace file and the resource log are looked for as well.
   */
  private static File logDir;

  @BeforeClass
  public static void initLoggers() throws Exception {
    Properties p = new Properties();
    FileInputStream in = new FileInputStream("tcm.properties");
    p.load(in);
    in.close();
    TCMLogger.initLoggers(p);
    // getParentFile returns null if the error file name has no folder part.
    logDir = new File(TCMLogger.getErrorFileName()).getParentFile();
  }

  private static String read(File f) throws Exception {
    // A file not yet written reads as empty text, so the checks that something is absent also pass
    // before anything was logged.
    return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
  }

  @Test
  public void logWritesMessageTextWithArgumentsToErrorFile() throws Exception {
    // The message key must come out as its text with missing.properties filled in, followed by the
    // exception and the class and method name, as the checks below expect.
    TCMLogger.log(4L, this, "logTest", "TCM0022E", "missing.properties", new Exception("gone"));
    String errors = read(new File(TCMLogger.getErrorFileName()));
    assertTrue(TCMLogger.getErrorFileName(), TCMLogger.getErrorFileName().endsWith("TCMError.log"));
    assertTrue(errors, errors.contains("Could not read the properties file missing.properties."));
    assertTrue(errors, errors.contains("java.lang.Exception: gone"));
    assertTrue(errors, errors.contains(getClass().getName() + " logTest"));
  }

  @Test
  public void traceIsWrittenOnlyWhenTracingIsOn() throws Exception {
    File traceFile = new File(logDir, "TCMTrace1.log");
    // Tracing is expected to be off after initLoggers, so the first trace call must write nothing.
    assertFalse(TCMLogger.traceLogger.isLogging);
    TCMLogger.traceLogger.trace(16L, this, "traceTest", "not traced");
    assertFalse(read(traceFile).contains("not traced"));
    TCMLogger.traceLogger.isLogging = true;
    try {
      // With tracing on, the entry call must reach the file but the call with bit 40 set must not,
      // so isLogging alone does not let every mask through.
      TCMLogger.traceLogger.entry(256L, this, "traceTest", new Integer(7));
      TCMLogger.traceLogger.trace(1L << 40, this, "traceTest", "outside the mask");
    } finally {
      // Reset in finally so a failed check still leaves tracing off for the other tests.
      TCMLogger.traceLogger.isLogging = false;
    }
    String trace = read(traceFile);
    assertTrue(trace, trace.contains(getClass().getName() + " traceTest Entry p1=7"));
    assertFalse(trace, trace.contains("outside the mask"));
  }

  @Test
  public void resourceLoggerWritesColumnsToItsOwnFile() throws Exception {
    // A named resource logger with its own file and two column headers.
    TCMResourceEventLogger re = TCMLogger.getResourceLogger("testLogger", "Test.log",
      new String[] {"Event", "Host"});
    re.log(new Object[] {"Coldstart", "ws1"});
    String text = read(new File(logDir, "Test.log"));
    // (?s) lets .* run across lines; the header must have Date and Time before the given columns,
    // separated by spaces.
    assertTrue(text, text.matches("(?s).*Date +Time +Event +Host.*"));
    assertTrue(text, text.matches("(?s).*Coldstart +ws1 .*"));
    // Resource events go to their own file only, not to the error log.
    assertFalse(read(new File(TCMLogger.getErrorFileName())).contains("Coldstart"));
  }
}
