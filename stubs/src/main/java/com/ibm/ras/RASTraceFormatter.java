/*
 * Record order: date, time, hex type, class and method, text, p1=..., buffer length only, then the
 * stack trace on its own line.
 */
package com.ibm.ras;

/**
 * Stand-in for the outside logging library (com.ibm.ras): one-record text of a trace event
 * (date, time, type mask, class, method, text, parameters, exception).
 */
public class RASTraceFormatter extends RASFormatter {
  static final long serialVersionUID = 1L;

  public RASTraceFormatter() {
    addEventClass("com.ibm.ras.RASTraceEvent");
  }

  public String format(RASIEvent event) {
    String sep = getSeparator();
    StringBuffer sb = new StringBuffer();
    long ts = event.getTimeStamp();
    sb.append(getDate(ts) + sep + getTime(ts) + sep + "0x" + Long.toHexString(event.getType()));
    if (event.getAttribute("loggingClass") != null) {
      sb.append(sep + event.getAttribute("loggingClass") + sep + event.getAttribute("loggingMethod"));
    }
    if (event.getText() != null) {
      sb.append(sep + event.getText());
    }
    String[] p = event.getParameters();
    for (int i = 0; p != null && i < p.length; i++) {
      sb.append(sep + "p" + (i + 1) + "=" + p[i]);
    }
    Object buffer = event.getAttribute("buffer");
    if (buffer != null) {
      sb.append(sep + "bytes=" + ((byte[]) buffer).length);
    }
    Object trace = event.getAttribute("exceptionTrace");
    if (trace != null) {
      sb.append(lineSep + trace);
    }
    return sb.toString();
  }
}
