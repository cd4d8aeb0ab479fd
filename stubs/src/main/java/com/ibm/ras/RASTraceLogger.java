package com.ibm.ras;

import java.lang.reflect.Constructor;

/**
 * Stand-in for the outside logging library (com.ibm.ras): a logger of method entry and exit,
 * trace text and exceptions. Events are made of the trace event class the logger declares.
 */
public class RASTraceLogger extends RASLogger implements RASITraceLogger {
  static final long serialVersionUID = 1L;

  public RASTraceLogger() {
  }

  public RASTraceLogger(String name) {
    super(name, null);
  }

  public RASTraceLogger(String name, String description) {
    super(name, description);
  }

  /** Organization and product are not part of trace records. */
  public RASTraceLogger(String name, String description, String organization, String product) {
    super(name, description);
  }

  public void addTraceEventClass(String className) {
    setEventClass(className);
  }

  public void entry(long type, Object source, String method) {
    fire(type, source, method, "Entry", null);
  }

  public void entry(long type, Object source, String method, Object param) {
    fire(type, source, method, "Entry", new Object[] {param});
  }

  public void entry(long type, Object source, String method, Object[] params) {
    fire(type, source, method, "Entry", params);
  }

  public void entry(long type, Object source, String method, Object param1, Object param2) {
    fire(type, source, method, "Entry", new Object[] {param1, param2});
  }

  public void exit(long type, Object source, String method) {
    fire(type, source, method, "Exit", null);
  }

  public void exit(long type, Object source, String method, Object result) {
    fire(type, source, method, "Exit", new Object[] {result});
  }

  public void trace(long type, Object source, String method, String text) {
    fire(type, source, method, text, null);
  }

  public void trace(long type, Object source, String method, String text, Object param) {
    fire(type, source, method, text, new Object[] {param});
  }

  public void trace(long type, Object source, String method, String text, Object param1,
      Object param2) {
    fire(type, source, method, text, new Object[] {param1, param2});
  }

  public void exception(long type, Object source, String method, Throwable throwable) {
    internalException(type, sourceName(source), method, throwable, false);
  }

  /** Fires an exception event with the stack trace; forceException adds the exception bit (8). */
  protected void internalException(long type, String loggingClass, String loggingMethod,
      Throwable throwable, boolean forceException) {
    if (forceException) {
      type |= 8L;
    }
    if (isLoggable(type)) {
      fireRASEvent(newEvent(type, null, null, loggingClass, loggingMethod, throwable));
    }
  }

  private void fire(long type, Object source, String method, String text, Object[] params) {
    if (isLoggable(type)) {
      fireRASEvent(newEvent(type, text, params, sourceName(source), method, null));
    }
  }

  /** An event of the declared trace event class, or a plain trace event. */
  private RASIEvent newEvent(long type, String text, Object[] params, String loggingClass,
      String loggingMethod, Throwable throwable) {
    try {
      if (getEventClass() != null) {
        Constructor c = Class.forName(getEventClass()).getConstructor(new Class[] {long.class,
          String.class, Object[].class, String.class, String.class, RASITraceLogger.class,
          String.class, String.class, Throwable.class});
        return (RASIEvent) c.newInstance(new Object[] {new Long(type), text, params,
          loggingClass, loggingMethod, this, getServer(), getClient(), throwable});
      }
    } catch (Exception e) {
      // no such event class: a plain trace event
    }
    return new RASTraceEvent(type, text, params, loggingClass, loggingMethod, this, getServer(),
      getClient(), throwable);
  }
}
