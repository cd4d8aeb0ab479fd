package com.ibm.ras.mgr;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the outside logging library (com.ibm.ras.mgr): a named group of logger, handler
 * and formatter configurations.
 */
public class RASGroup {
  private String name;
  private Vector messageLoggers = new Vector();
  private Vector traceLoggers = new Vector();
  private Vector handlers = new Vector();
  private Vector formatters = new Vector();

  public RASGroup(String name) {
    this.name = name;
  }

  public String getName() { return name; }

  public void addMessageLoggerConfig(RASConfig config) { messageLoggers.addElement(config); }

  public void addTraceLoggerConfig(RASConfig config) { traceLoggers.addElement(config); }

  public void addHandlerConfig(RASConfig config) { handlers.addElement(config); }

  public void addFormatterConfig(RASConfig config) { formatters.addElement(config); }

  RASConfig getMessageLoggerConfig(String name) { return find(messageLoggers, name); }

  RASConfig getTraceLoggerConfig(String name) { return find(traceLoggers, name); }

  RASConfig getHandlerConfig(String name) { return find(handlers, name); }

  RASConfig getFormatterConfig(String name) { return find(formatters, name); }

  private static RASConfig find(Vector configs, String name) {
    for (Enumeration e = configs.elements(); e.hasMoreElements();) {
      RASConfig c = (RASConfig) e.nextElement();
      if (name.equals(c.getName())) {
        return c;
      }
    }
    return null;
  }
}
