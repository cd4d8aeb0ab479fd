package com.ibm.ras;

/**
 * Stand-in for the outside logging library (com.ibm.ras): a trace event (entry, exit, trace
 * text or exception of a class and method, with its parameters).
 */
public class RASTraceEvent extends RASEvent {
  static final long serialVersionUID = 1L;

  public RASTraceEvent() {
  }

  public RASTraceEvent(long type, String key, Object[] params) {
    super(type, key, params);
  }

  public RASTraceEvent(long type, String key, Object[] params, String loggingClass,
      String loggingMethod, RASITraceLogger logger, String server, String client,
      Throwable throwable) {
    super(type, key, params);
    setSource(loggingClass, loggingMethod, server, client, throwable);
    setAttribute("logger", logger == null ? null : logger.getName());
  }

  public RASTraceEvent(long type, String key, String text, RASITraceLogger logger,
      String server, String client, byte[] buffer) {
    super(type, key == null ? text : key + " " + text, null);
    setSource(null, null, server, client, null);
    setAttribute("logger", logger == null ? null : logger.getName());
    setAttribute("buffer", buffer);
  }
}
