package com.ibm.ras;

import java.util.Locale;

/**
 * Stand-in for the outside logging library (com.ibm.ras): plain one-record text of a message
 * event (date, time, source class and method, message from its message file, exception).
 */
public class RASMessageFormatter extends RASFormatter {
  static final long serialVersionUID = 1L;

  public RASMessageFormatter() {
    addEventClass("com.ibm.ras.RASMessageEvent");
  }

  public String format(RASIEvent event) {
    String sep = getSeparator();
    StringBuffer sb = new StringBuffer();
    long ts = event.getTimeStamp();
    sb.append(getDate(ts) + sep + getTime(ts));
    Object c = event.getAttribute("loggingClass");
    if (c != null) {
      sb.append(sep + c + sep + event.getAttribute("loggingMethod"));
    }
    String text = event.getText();
    String file = (event instanceof RASMessageEvent) ? ((RASMessageEvent) event).getMessageFile() : null;
    if (text != null) {
      sb.append(sep + (file == null ? text
          : new RASMessageCatalog(file, Locale.getDefault()).getMsg(text, event.getParameters())));
    }
    Object trace = event.getAttribute("exceptionTrace");
    if (trace != null) {
      sb.append(lineSep + trace);
    }
    return sb.toString();
  }
}
