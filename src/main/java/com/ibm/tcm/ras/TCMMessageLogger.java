package com.ibm.tcm.ras;

import com.ibm.ras.RASMessageLogger;
import com.ibm.ras.RASUtil;

/**
 * A message logger that has its own message
 * event and formatter.
 */
public class TCMMessageLogger
  extends RASMessageLogger
{
  private static final String COPYRIGHT =
     "\n\n5648-D85 (C) Copyright Example Vendor Ltd. 2000, 2001.\n\n";
  static final long serialVersionUID = -1;

  public TCMMessageLogger() {
    super();
  }
  public TCMMessageLogger(String code) {
    super(code);
  }
  public TCMMessageLogger(String code,String fmt) {
    super(code,fmt);
  }
  public TCMMessageLogger(String code,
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
    // Superclass init runs first; logging is then switched on and TCMMessageEvent declared as the
    // default event class.
    super.init();
    setLogging(true);
    addMessageEventClass("com.ibm.tcm.ras.TCMMessageEvent");
  }

  /**
   * Construct and fire a message event to the logger,
   * via the RAS facility.
   *
   * @param mask  The short mask for the event type.
   * @param loggingClass
   * @param loggingMethod
   * @param msgCode  The message code for the event.
   * @param messageFile The message file for the event.
   *   Use null if you want the logger's default message file.
   * @param inserts  The list of substitution parameters for the event.
   */
  public void msg(long mask,String loggingClass,String loggingMethod,
      String msgCode, String messageFile, Object[] inserts)
  {
    String[] strInserts = null;
    // Nothing is built or fired unless the mask is enabled and the message code is not among the
    // suppressed keys.
    if (isLoggable(mask) &&
        !getSuppressedKeys().contains(msgCode)) {
      if (messageFile == null) {
        // A null message file falls back to the logger's default catalog.
        messageFile = getMessageFile();
      }
      if (inserts != null) {
        strInserts = new String[inserts.length];
        for (int i=0; i<inserts.length; i++) {
          if (inserts[i] == null) {
            // Null inserts become the localized NULL_OBJECT text instead of failing on toString,
            // so each parameter keeps its position.
            strInserts[i] = RASUtil.rasMsgs.getMessage("NULL_OBJECT");
          } else {
            strInserts[i] = inserts[i].toString();
          }
        }
      }
      // The trailing null is the throwable; message events carry none.
      fireRASEvent(new TCMMessageEvent(mask,msgCode,
            strInserts,messageFile,
            loggingClass,loggingMethod,
            getOrganization(),getProduct(),getComponent(),
            getServer(),getClient(),null));
    }
  }

  /**
   * Construct and fire a text message event to the logger,
   * via the RAS facility. Has no message code.
   *
   * @param mask  The short mask for the event type.
   * @param loggingClass
   * @param loggingMethod
   * @param text  The text message for the event.
   * @param inserts  The list of substitution parameters for the event.
   */
  public void textMessage(long mask,String loggingClass,String loggingMethod,
      String text, Object[] inserts)
  {
    String[] strInserts = null;
    if (isLoggable(mask)) {
      if (inserts != null) {
        Object[] checkedInserts = RASUtil.checkNullObjects(inserts);
        strInserts = new String[checkedInserts.length];
        for (int i=0; i<checkedInserts.length; i++) {
          strInserts[i] = checkedInserts[i].toString();
        }
      }
      // Unlike msg, text messages skip the suppressed-key check and pass a null message file.
      fireRASEvent(new TCMMessageEvent(mask,text,
            strInserts, null, loggingClass,loggingMethod,
            getOrganization(),getProduct(), getComponent(),
            getServer(), getClient(), null));
    }
  }

  /**
   * Construct and fire a exception message event to the logger,
   * via the RAS facility. Has no message code.
   *
   * @param mask  The short mask for the event type.
   * @param loggingClass
   * @param loggingMethod
   * @param throwable  The exception.
   */
  public void exception(long mask,String loggingClass,
      String loggingMethod,Throwable throwable)
  {
    if (isLoggable(mask)) {
      // Only the throwable is supplied; key, inserts and message file are all null.
      fireRASEvent(new TCMMessageEvent(mask,null, null,null,
            loggingClass,loggingMethod,
            getOrganization(), getProduct(), getComponent(),
            getServer(), getClient(), throwable));
    }
  }
}
