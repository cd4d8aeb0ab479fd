package com.ibm.tcm.ras;

import com.ibm.ras.RASTraceLogger;

/**
 * TCMTraceLogger extends RASTraceLogger to fire TCMTraceEvents.
 */
public class TCMTraceLogger
  extends RASTraceLogger
{
  private static final String COPYRIGHT =
     "\n\n5648-D85 (C) Copyright Example Vendor Ltd. 2000, 2001.\n\n";
  static final long serialVersionUID = -1;

  public TCMTraceLogger() {
    super();
    // The event class is registered after super in every constructor and again in init.
    addTraceEventClass("com.ibm.tcm.ras.TCMTraceEvent");
  }
  public TCMTraceLogger(String code) { 
    super(code);
    addTraceEventClass("com.ibm.tcm.ras.TCMTraceEvent");
  }
  public TCMTraceLogger(String code,String fmt) {
    super(code, fmt);
    addTraceEventClass("com.ibm.tcm.ras.TCMTraceEvent");
  }
  public TCMTraceLogger(String code,String fmt,
      String organization,String product) {
    super(code,fmt,organization,product);
    addTraceEventClass("com.ibm.tcm.ras.TCMTraceEvent");
  }

  /**
   * Declare default trace event class to use when fired.
   */
  protected void init() {
    super.init();
    addTraceEventClass("com.ibm.tcm.ras.TCMTraceEvent");
  }

  /**
   * Interfaces to allow raw text, possibly byte array trace to
   * be sent to the logger via the RAS facility.
   *
   * @param type  The mask for the event type within the trace class.
   * @param msgCode  The msg code for the event.
   * @param text The text of the event.
   * @param data The byte array data of the event.
   */
  public void trace(long type,String msgCode,String text,byte[] data)
  {
    if (isLoggable(type)) {
      // This logger is passed as the event's source logger, along with its server and client
      // values.
      fireRASEvent(new TCMTraceEvent(type,msgCode,
          text,this,getServer(),getClient(),data));
    }
  }

  /**
   * Internal method for writing exception trace. Can
   * be used internally by subclasses to enforce the
   * generation of formatted stack traces in the case
   * of a unexpected exceptions.
   *
   * @param type  The mask for the event type to be generated.
   * @param loggingClass
   * @param loggingMethod
   * @param throwable The exception
   * @param forceException Flag to force the generation of a stack trace.
   */
  protected void internalException(long type,String loggingClass,String loggingMethod,
      Throwable throwable, boolean forceException)
  {
    // The extra bit is set before the isLoggable check, so the check sees the widened type.
    if (forceException) {
      // exception trace type bit
      type |= 8L;
    }
    if (isLoggable(type)) {
      // The (String[]) cast picks one constructor overload; a plain null would be ambiguous.
      fireRASEvent(new TCMTraceEvent(type,null, (String[])null, loggingClass,
            loggingMethod,this,getServer(),getClient(), throwable));
    }
  }
}
