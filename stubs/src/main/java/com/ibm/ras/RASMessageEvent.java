package com.ibm.ras;

/**
 * Stand-in for the outside logging library (com.ibm.ras): a message event, i.e. a message key
 * of a message file (resource bundle name) with its parameters.
 */
public class RASMessageEvent extends RASEvent {
  static final long serialVersionUID = 1L;

  private String messageFile;

  public RASMessageEvent() {
  }

  public RASMessageEvent(long type, String key, Object[] params, String messageFile) {
    super(type, key, params);
    this.messageFile = messageFile;
  }

  public RASMessageEvent(long type, String key, Object[] params, String messageFile,
      String loggingClass, String loggingMethod, String organization, String product,
      String component, String server, String client, Throwable throwable) {
    this(type, key, params, messageFile);
    setSource(loggingClass, loggingMethod, server, client, throwable);
    setAttribute("organization", organization);
    setAttribute("product", product);
    setAttribute("component", component);
  }

  public String getMessageFile() {
    return messageFile;
  }
}
