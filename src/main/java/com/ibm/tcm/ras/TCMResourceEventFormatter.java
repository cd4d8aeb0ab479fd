package com.ibm.tcm.ras;

import com.ibm.ras.RASFormatter;
import com.ibm.ras.RASIEvent;
import com.ibm.ras.RASMessageCatalog;
import com.ibm.ras.RASMessageEvent;

import java.util.Locale;

/**
 * A custom formatter that converts
 * RAS resource data events into well-formatted output,
 * taking into account both date/time, locale and columns.
 * The output is sent to any listeners.
 */
public class TCMResourceEventFormatter extends RASFormatter {
  private static final String COPYRIGHT =
   "\n\n5648-D85 (C) Copyright Example Vendor Ltd. 2000, 2001.\n\n";
  static final long serialVersionUID = 1L;

  private Locale locale = Locale.getDefault();

  /**
   * Its length is the widest any column can be; appendBuf caps widths to it.
   */
  private static String padding =
   "                              ";
  /**
   * One width per column index; it must have at least as many entries as any event has columns,
   * header events included.
   */
  private int[] colWidths;

  private static String KEY_RESOURCE_COLUMNS = "tcmResourceColumns";
  private static String KEY_RESOURCE_HEADERS_ONLY = "tcmResourceHeadersOnly";
  private static String KEY_RESOURCE_BLANK_LINE = "tcmResourceBlankLine";

  public TCMResourceEventFormatter() {
    addEventClass("com.ibm.tcm.ras.TCMResourceEvent");
  }

  /* 
   * Get and set methods for locale.
   */
  public Locale getLocale() { return locale; }

  public void setLocale(Locale theLocale) {
    if (theLocale != null) {
      locale = theLocale;
    }
  }

  public void setColumnWidths(int[] theColWidths) {
    colWidths = theColWidths;
  }

  /**
   * Format the input event as an encoded string.
  *
  * @param aEvent  The RASEvent to be formatted.
  */
  public String format(RASIEvent aEvent) {
    String sep = getSeparator();
    StringBuffer msg = new StringBuffer(256);

    // Get the columns held in the TCM resource attribute. Also
    // get the flag indicating only header values should be
    // expected.
    TCMResourceEvent mEvent = (TCMResourceEvent) aEvent;
    Object[] columns =
      (Object[])mEvent.getAttribute(KEY_RESOURCE_COLUMNS);
    // Both flags are unboxed without a null check, so every event must carry them.
    Boolean headersOnly =
      (Boolean)mEvent.getAttribute(KEY_RESOURCE_HEADERS_ONLY);
    Boolean blankLine =
      (Boolean)mEvent.getAttribute(KEY_RESOURCE_BLANK_LINE);

    // Just write a blank line if flagged as such.
    if (blankLine.booleanValue()) {
      // Blank-line events produce an empty string, with no date, time, columns or text.
      return "";
    }

    // Output these values, in order:
    // 1. Date and time
    long ts = mEvent.getTimeStamp();
    String date = getDate(ts) + sep;
    String time = getTime(ts) + sep;
    if (headersOnly.booleanValue()) {
      // Header rows pad "Date" and "Time" to the width of the formatted date and time plus
      // separator, so headings line up with data rows.
      appendBuf(msg,"Date",date.length());
      appendBuf(msg,"Time",time.length());
    } else {
      msg.append(date);
      msg.append(time);
    }

    // 2. Resource columns.
    if (columns != null) {
      for (int i=0; i<columns.length; i++) {
        // Each value is padded or cut to its column width, e.g. "abc" in width 8 gives "abc"
        // followed by five spaces.
        appendBuf(msg,columns[i].toString(),colWidths[i]);
        msg.append(sep);
      }
    }

    // Finish up with the formatted, localized message.
    // This only applies for non-header events.
    if (!headersOnly.booleanValue()) {
      // Header rows never get message text.
      String text = getText(mEvent);
      if (text != null) {
        msg.append("  " + text);
      }
    }

    return msg.toString();
  }

  // Appends text padded or truncated to the column size, capped at the padding length.
  private void appendBuf(StringBuffer sb,String text,int colSize) {
    // A width larger than the padding string is reduced to its length.
    if (colSize > padding.length()) {
      colSize = padding.length();
    }
    if (text.length() < colSize) {
      sb.append(text);
      sb.append(padding.toCharArray(),0,colSize-text.length());
    } else {
      // Text as long as or longer than the width is truncated, e.g. "resource" in width 4 gives
      // "reso".
      sb.append(text.toCharArray(),0,colSize);
    }
  }

  /**
   * Return the message text for the event, and append any substitution parameters.
   */
  protected String getText(RASMessageEvent aEvent) {
    String m = aEvent.getText();
    if ((m == null) || (m.length() == 0)) {
      // Returning null makes format add nothing, not even the leading two spaces.
      return null;
    }
    StringBuffer msgText = new StringBuffer(256);
    String[] p = aEvent.getParameters();
    String messageFile = aEvent.getMessageFile();
    /*
     * If no catalog supplied, just use the stored text. Format
     * the message text along with any substitution parameters.
     */
    if (messageFile == null || messageFile.length() == 0) {
      // An empty file name is handled the same as null: the raw text plus p1, p2... parameters.
      msgText.append(m);
      if (p != null) {
        for (int t = 0; t < p.length; t++) {
          msgText.append(", p" + (t + 1) + "=" + p[t]);
        }
      }
      /*
       * Otherwise, it is a more standard message so get
       * the message catalog and apply the parameters.
       */
    } else {
      RASMessageCatalog messageCatalog =
        new RASMessageCatalog(messageFile, getLocale());
      msgText.append(messageCatalog.getMsg(m, p));
    }
    return msgText.toString();
  }
}
