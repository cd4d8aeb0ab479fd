package com.ibm.tcm.ras;

import com.ibm.ras.RASFormatter;
import com.ibm.ras.RASIEvent;
import com.ibm.ras.RASMessageCatalog;
import com.ibm.ras.RASMessageEvent;

import java.util.Locale;

/**
 * A custom formatter that converts
 * RAS message events into well-formatted output,
 * taking into account both date/time and
 * locale, and then sends the output to any listeners.
 */
public class TCMMessageFormatter extends RASFormatter {
  private static final String COPYRIGHT =
   "\n\n5648-D85 (C) Copyright Example Vendor Ltd. 2000, 2001.\n\n";
  static final long serialVersionUID = 1L;

  private static String[] attribs =
    { "loggingClass","loggingMethod","organization","product",
      "component","server","client" };

  private Locale locale = Locale.getDefault();

  public TCMMessageFormatter() {
    // Registers the only event class this formatter handles; format casts every event to
    // TCMMessageEvent, so any other event class would throw ClassCastException.
    addEventClass("com.ibm.tcm.ras.TCMMessageEvent");
  }

  /** 
   * Get and set methods for locale.
   */
  public Locale getLocale() { return locale; }

  public void setLocale(Locale theLocale) {
    // A null locale is ignored, so the previous one (initially the JVM default) stays in effect.
    if (theLocale != null) {
      locale = theLocale;
    }
  }

  /**
   * Format the input event as an encoded string.
  *
  * @param aEvent  The RASEvent to be formatted.
  */
  public String format(RASIEvent aEvent) {
    String sep = getSeparator();
    StringBuffer msg = new StringBuffer(256);
    TCMMessageEvent mEvent = (TCMMessageEvent) aEvent;
    String attrval;
    /*
     * Output these values, in order:
     */
    // 1. Date and time
    long ts = mEvent.getTimeStamp();
    msg.append(getDate(ts) + sep);
    msg.append(getTime(ts) + sep);
    // 2. Attributes for logging class and method, organization, product, component, server, client
    for (int a = 0; a < attribs.length; a++) {
      // A missing attribute is skipped together with its separator, so later fields shift left
      // rather than leaving an empty field.
      attrval = (String) mEvent.getAttribute(attribs[a]);
      if (attrval != null)
        msg.append(attrval + sep);
    }
    // 3. The message text. Start on a new line for readability.
    msg.append(lineSep + "  " + getText(mEvent));
    return msg.toString();
  }

  /**
   * Return the message text for the event, and append any substitution parameters.
   */
  protected String getText(RASMessageEvent aEvent) {
    StringBuffer msgText = new StringBuffer(256);
    String m = aEvent.getText();
    String[] p = aEvent.getParameters();
    String messageFile = aEvent.getMessageFile();
    String exception =
      (String)aEvent.getAttribute("exceptionTrace");
    // If it looks like an exception we add it as is and not try to
    // treat as a message.
    if (exception != null) {
      // Exception trace replaces the message text and parameters, and gets no trailing line
      // separator.
      msgText.append(exception);
    } else {
      /*
       * If no catalog supplied, just use the stored text. Format
       * the message text along with any substitution parameters.
       */
      if (messageFile == null) {
        msgText.append(m);
        /* Only append parameters if we don't have an exception */
        if (p != null) {
          for (int t = 0; t < p.length; t++) {
            // Parameters are numbered from 1, e.g. ["a","b"] gives ", p1=a, p2=b".
            msgText.append(", p" + (t + 1) + "=" + p[t]);
          }
        }
        /*
         * Otherwise, it is a more standard message so get
         * the message catalog and apply the parameters.
         */
      } else {
        // A catalog is built per call with the current locale, so a locale change applies from the
        // next event.
        RASMessageCatalog messageCatalog =
          new RASMessageCatalog(messageFile, getLocale());
        msgText.append(messageCatalog.getMsg(m, p));
      }
    } 
    if (exception == null)
      msgText.append(lineSep);
    return msgText.toString();
  }
}
