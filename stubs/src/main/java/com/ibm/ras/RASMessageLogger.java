/*
 * In this stub, every msg and exception overload ends in one isLoggable(type) check, which for msg
 * also skips keys in the suppressed list, and then fires one RASMessageEvent carrying
 * organization, product, component, server and client. A null file falls back to the logger's
 * messageFile, and exception events carry no key or parameters.
 */
package com.ibm.ras;

import java.util.Vector;

/**
 * Stand-in for the outside logging library (com.ibm.ras): a logger of messages, given as keys of
 * a message file (resource bundle name) with their parameters, and of exceptions.
 */
public class RASMessageLogger extends RASLogger {
  static final long serialVersionUID = 1L;

  private String organization;
  private String product;
  private String component;
  private String messageFile;
  private Vector suppressedKeys = new Vector();

  public RASMessageLogger() {
  }

  public RASMessageLogger(String name) {
    super(name, null);
  }

  public RASMessageLogger(String name, String description) {
    super(name, description);
  }

  public RASMessageLogger(String name, String organization, String product, String component,
      String messageFile, String server, String client) {
    super(name, null);
    this.organization = organization;
    this.product = product;
    this.component = component;
    this.messageFile = messageFile;
    setServer(server);
    setClient(client);
  }

  public void addMessageEventClass(String className) {
    setEventClass(className);
  }

  /** The message keys that are not logged. */
  public Vector getSuppressedKeys() { return suppressedKeys; }

  public String getMessageFile() { return messageFile; }

  public void setMessageFile(String messageFile) { this.messageFile = messageFile; }

  public String getOrganization() { return organization; }

  public void setOrganization(String organization) { this.organization = organization; }

  public String getProduct() { return product; }

  public void setProduct(String product) { this.product = product; }

  public String getComponent() { return component; }

  public void setComponent(String component) { this.component = component; }

  public void msg(long type, String loggingClass, String loggingMethod, String key,
      String file) {
    msg(type, loggingClass, loggingMethod, key, file, (Object[]) null);
  }

  public void msg(long type, String loggingClass, String loggingMethod, String key,
      String file, Object param) {
    msg(type, loggingClass, loggingMethod, key, file, new Object[] {param});
  }

  public void msg(long type, String loggingClass, String loggingMethod, String key,
      String file, Object[] params) {
    if (isLoggable(type) && !suppressedKeys.contains(key)) {
      fireRASEvent(new RASMessageEvent(type, key, params, file == null ? messageFile : file,
        loggingClass, loggingMethod, organization, product, component, getServer(), getClient(),
        null));
    }
  }

  public void msg(long type, Object source, String loggingMethod, String key, String file) {
    msg(type, sourceName(source), loggingMethod, key, file, (Object[]) null);
  }

  public void msg(long type, Object source, String loggingMethod, String key, String file,
      Object param) {
    msg(type, sourceName(source), loggingMethod, key, file, new Object[] {param});
  }

  public void msg(long type, Object source, String loggingMethod, String key, String file,
      Object[] params) {
    msg(type, sourceName(source), loggingMethod, key, file, params);
  }

  public void exception(long type, String loggingClass, String loggingMethod,
      Throwable throwable) {
    if (isLoggable(type)) {
      fireRASEvent(new RASMessageEvent(type, null, null, null, loggingClass, loggingMethod,
        organization, product, component, getServer(), getClient(), throwable));
    }
  }

  public void exception(long type, Object source, String loggingMethod, Throwable throwable) {
    exception(type, sourceName(source), loggingMethod, throwable);
  }
}
