package com.ibm.tcm.ras;

import com.ibm.ras.RASFileHandler;
import com.ibm.ras.RASMessageLogger;
import com.ibm.ras.RASUtil;

/**
 * A resource data logger that has its own event
 * and formatter. Column headers, when set, are written
 * before the first event and again every 100 events.
 */
public class TCMResourceEventLogger
  extends RASMessageLogger
{
  private static final String COPYRIGHT =
     "\n\n5648-D85 (C) Copyright Example Vendor Ltd. 2000, 2001.\n\n";
  static final long serialVersionUID = -1;

  private String[] columnHeaders;
  private int eventCount = 0;
  /**
   * Forces a header block before the first event that is logged once headers are set.
   */
  private boolean firstCall = true;
  /**
   * Shared flag instances passed as the header-only and blank-line attributes.
   */
  private Boolean on = new Boolean(true);
  private Boolean off = new Boolean(false);

  public TCMResourceEventLogger() {
    super();
  }
  public TCMResourceEventLogger(String code) {
    super(code);
  }
  public TCMResourceEventLogger(String code,String fmt) {
    super(code,fmt);
  }
  public TCMResourceEventLogger(String code,
      String organization,String product,String component, 
      String messageFile,
      String server, String client) {
    super(code,organization,product,component,
      messageFile,
      server, client);
  }

  /**
   * Turn the logger on, by default, and declare
   * what event class should be used, by default.
   */
  protected void init() {
    super.init();
    setLogging(true);
    addMessageEventClass("com.ibm.tcm.ras.TCMResourceEvent");
  }

  public void setColumnHeaders(String[] cHeaders) {
    columnHeaders = cHeaders;
  }

  public void log(Object[] columns) {
    log(columns,null);
  }

  /**
   * Construct and fire a message event to the logger,
   * via the RAS facility.
   *
   * @param columns The list of values to be externalized.
   * @param msgCode  The message code for the event.
   */
  public void log(Object[] columns,String msgCode) {
    if (isLoggable(TCMResourceEvent.TYPE_RESOURCE)) {
      // Runs before the row is fired, so any header block comes before it.
      addHeaders();
      fireRASEvent(new TCMResourceEvent(TCMResourceEvent.TYPE_RESOURCE,msgCode,
            null,null,columns,off,off));
    }
  }

  /**
   * Construct and fire a message event to the logger,
   * via the RAS facility.
   *
   * @param columns The list of values to be externalized.
   * @param msgCode The message code for the event.
   * @param messageFile The message file for the event.
   *   Use null if you want the logger's default message file.
   * @param inserts  The list of substitution parameters for the event.
   */
  public void log(Object[] columns,
    String msgCode, String messageFile, Object[] inserts)
  {
    String[] strInserts = null;
    if (isLoggable(TCMResourceEvent.TYPE_RESOURCE)) {
      if (messageFile == null) {
        // A null message file falls back to the logger's default catalog.
        messageFile = getMessageFile();
      }
      if (inserts != null) {
        strInserts = new String[inserts.length];
        for (int i=0; i<inserts.length; i++) {
          if (inserts[i] == null) {
            strInserts[i] = RASUtil.rasMsgs.getMessage("NULL_OBJECT");
          } else {
            strInserts[i] = inserts[i].toString();
          }
        }
      }
      addHeaders();
      fireRASEvent(new TCMResourceEvent(TCMResourceEvent.TYPE_RESOURCE,
            msgCode,strInserts,messageFile,columns,off,off));
    }
  }

  public String getEventFileName() {
    // Expects the first handler to be a RASFileHandler; with no handlers nextElement throws
    // NoSuchElementException.
    return ((RASFileHandler)getHandlers().nextElement()).getFileName();
  }

  private void addHeaders() {
    // The counter advances even with no headers set, but firstCall stays true until a block is
    // written, so headers set later still appear on the next event.
    eventCount++;
    if (columnHeaders == null) {
      return;
    }
    // After a block the count is reset to 0, so the next block comes when it reaches 100, i.e.
    // after 100 further rows.
    if ((eventCount == 100) || (firstCall)) {
      // Each block is a blank line, the header row, then another blank line.
      fireRASEvent(new TCMResourceEvent(TCMResourceEvent.TYPE_RESOURCE,
            null,null,null,null,off,on));
      fireRASEvent(new TCMResourceEvent(TCMResourceEvent.TYPE_RESOURCE,
            null,null,null,columnHeaders,on,off));
      fireRASEvent(new TCMResourceEvent(TCMResourceEvent.TYPE_RESOURCE,
            null,null,null,null,off,on));
      eventCount = 0;
      firstCall = false;
    }
  }
}
