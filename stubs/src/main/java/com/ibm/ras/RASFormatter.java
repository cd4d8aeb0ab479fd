package com.ibm.ras;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Stand-in for the outside logging library (com.ibm.ras): turns the events of the classes it is
 * declared for into text for a handler.
 */
public abstract class RASFormatter implements Serializable {
  static final long serialVersionUID = 1L;

  protected String lineSep = System.getProperty("line.separator");
  private Vector eventClasses = new Vector();

  public void addEventClass(String className) {
    if (!eventClasses.contains(className)) {
      eventClasses.addElement(className);
    }
  }

  /** True when the event's class, or one of its superclasses, was declared to this formatter. */
  public boolean isSupported(RASIEvent event) {
    for (Class c = event.getClass(); c != null; c = c.getSuperclass()) {
      if (eventClasses.contains(c.getName())) {
        return true;
      }
    }
    return false;
  }

  public String getSeparator() {
    return " ";
  }

  public String getDate(long timeStamp) {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeStamp));
  }

  public String getTime(long timeStamp) {
    return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(timeStamp));
  }

  public abstract String format(RASIEvent event);
}
