package com.ibm.ras;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the outside logging library (com.ibm.ras): a named logger that hands each event
 * to its handlers. It logs a type when it is logging and the type has a bit of its mask.
 */
public class RASLogger implements Serializable {
  static final long serialVersionUID = 1L;

  public boolean isLogging = false;

  private String name;
  private String server;
  private String client;
  private long mask = -1L;
  private Vector handlers = new Vector();
  /** The event class declared last by the subclass; events are made of it. */
  private String eventClass;

  public RASLogger() {
  }

  /** The description is not part of any record. */
  public RASLogger(String name, String description) {
    this.name = name;
  }

  /** Called by the manager once the logger is built, before its configuration is applied. */
  protected void init() {
  }

  /** Lets the manager run init(). */
  public void initLogger() {
    init();
  }

  public boolean isLoggable(long type) {
    return isLogging && (mask & type) != 0L;
  }

  public void setLogging(boolean logging) {
    isLogging = logging;
  }

  public void setMask(long mask) {
    this.mask = mask;
  }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public String getClient() { return client; }

  public void setClient(String client) { this.client = client; }

  public String getServer() { return server; }

  public void setServer(String server) { this.server = server; }

  public void addHandler(RASIHandler handler) {
    handlers.addElement(handler);
  }

  public Enumeration getHandlers() {
    return handlers.elements();
  }

  public String getEventClass() { return eventClass; }

  protected void setEventClass(String className) {
    eventClass = className;
  }

  protected void fireRASEvent(RASIEvent event) {
    for (Enumeration e = handlers.elements(); e.hasMoreElements();) {
      ((RASIHandler) e.nextElement()).logEvent(event);
    }
  }

  /** The class name of a source given as an instance or as a class name. */
  protected static String sourceName(Object source) {
    if (source == null || source instanceof String) {
      return (String) source;
    }
    return source.getClass().getName();
  }
}
