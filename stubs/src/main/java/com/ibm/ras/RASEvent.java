package com.ibm.ras;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Stand-in for the outside logging library (com.ibm.ras): the common part of message and trace
 * events (type mask, time stamp, text or message key, parameters and named attributes).
 */
public abstract class RASEvent implements RASIEvent, Serializable {
  static final long serialVersionUID = 1L;

  private long type;
  private long timeStamp = System.currentTimeMillis();
  private String text;
  private Object[] parameters;
  private Hashtable attributes = new Hashtable();

  protected RASEvent() {
  }

  protected RASEvent(long type, String text, Object[] parameters) {
    this.type = type;
    this.text = text;
    this.parameters = parameters;
  }

  public long getType() { return type; }

  public long getTimeStamp() { return timeStamp; }

  public String getText() { return text; }

  /** The parameters as text; a null parameter shows as the catalog's NULL_OBJECT text. */
  public String[] getParameters() {
    if (parameters == null) {
      return null;
    }
    Object[] checked = RASUtil.checkNullObjects(parameters);
    String[] p = new String[checked.length];
    for (int i = 0; i < checked.length; i++) {
      p[i] = checked[i].toString();
    }
    return p;
  }

  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  /** A null value removes the attribute. */
  public void setAttribute(String name, Object value) {
    if (value == null) {
      attributes.remove(name);
    } else {
      attributes.put(name, value);
    }
  }

  /** Subclasses add their type names to this table. */
  public Hashtable getSupportedTypes() {
    return new Hashtable();
  }

  /** Numbers (decimal or 0x hex) in the list; subclasses OR in the bits of their names. */
  public long maskLongValue(String names) {
    long mask = 0L;
    StringTokenizer st = new StringTokenizer(names);
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      try {
        mask |= token.startsWith("0x") ? Long.parseLong(token.substring(2), 16) : Long.parseLong(token);
      } catch (NumberFormatException e) {
        // a name, decoded by the subclass
      }
    }
    return mask;
  }

  /** Subclasses append their type names. */
  public String maskToString(long mask) {
    return "";
  }

  /** Sets the attributes common to message and trace events; null values are left out. */
  protected void setSource(String loggingClass, String loggingMethod, String server,
      String client, Throwable throwable) {
    setAttribute("loggingClass", loggingClass);
    setAttribute("loggingMethod", loggingMethod);
    setAttribute("server", server);
    setAttribute("client", client);
    if (throwable != null) {
      StringWriter sw = new StringWriter();
      throwable.printStackTrace(new PrintWriter(sw));
      setAttribute("exceptionTrace", sw.toString());
    }
  }
}
