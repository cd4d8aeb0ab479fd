package com.ibm.tcm.ras;

import com.ibm.ras.RASITraceLogger;
import com.ibm.ras.RASTraceEvent;

import java.util.StringTokenizer;

/**
 * TCMTraceEvent extends RASTraceEvent with the TCM trace mask types.
 */
public class TCMTraceEvent
  extends RASTraceEvent
{
  private static final String COPYRIGHT =
     "\n\n5648-D85 (C) Copyright Example Vendor Ltd. 2000, 2001.\n\n";

  // Trace event type for component traces.
  public final static long TYPE_CL =     0x00001001L;

  // Trace Mask defaults

  // Empty message mask for CL traces.
  public final static long TCM_CL_MESSAGE_MASK =  0x00000000L;

  // Default component level trace mask.
  public final static long TCM_DEFAULT_TRACE_MASK = 0x000067FFL;

  public TCMTraceEvent() {
  }

  protected TCMTraceEvent(long type,String msgKey,Object[] msgParms) {
    // Passing a literal null for msgParms is ambiguous between this and the String[] overload, so
    // callers must cast it.
    super(type,msgKey,msgParms);
  }

  protected TCMTraceEvent(long type,String msgKey,String[] msgParms) {
    // The String[] form is cast to Object[] so both overloads reach the same superclass
    // constructor.
    super(type,msgKey,(Object[])msgParms);
  }

  /**
   * Construct a new trace event using the specified values.
   *
   * @param eventType Supported event type.
   * @param msgKey Key into the pack.
   * @param msgParms Parameters to pass onto the message itself when
   *                 formatted to its external form.
   * @param loggingClass
   * @param loggingMethod
   * @param logger The logger component this event came from.
   * @param server Server localization property value.
   * @param client Client localization property value.
   * @param throwable Throwable representing the runtime exception, if any, that occured
   *                  that instigated this event. If no Throwable can be found then this
   *                  can be null.
   */
  public TCMTraceEvent(long eventType,
      String msgKey,
      Object[] msgParms,
      String loggingClass,
      String loggingMethod,
      RASITraceLogger logger,
      String server,
      String client,
      Throwable throwable) {
    super(eventType,msgKey,msgParms,loggingClass,loggingMethod,
      logger,server,client,throwable);
  }

  /**
   * Construct a new trace event using the specified values.
   *
   * @param eventType Supported event type.
   * @param msgKey Key into the pack.
   * @param msgParms Parameters to pass onto the message itself when
   *                 formatted to its external form.
   * @param loggingClass
   * @param loggingMethod
   * @param logger The logger component this event came from.
   * @param server Server localization property value.
   * @param client Client localization property value.
   * @param throwable Throwable representing the runtime exception, if any, that occured
   *                  that instigated this event. If no Throwable can be found then this
   *                  can be null.
   */
  public TCMTraceEvent(long eventType,
      String msgKey,
      String[] msgParms,
      String loggingClass,
      String loggingMethod,
      RASITraceLogger logger,
      String server,
      String client,
      Throwable throwable) {
    // As above, a literal null for msgParms needs a cast, e.g. (String[])null, to choose between
    // the two overloads.
    super(eventType,msgKey,(Object[])msgParms,loggingClass,loggingMethod,
      logger,server,client,throwable);
  }

  /**
   * Construct a new trace event using the specified values.
   *
   * @param eventType Supported event type.
   * @param msgKey Key into the pack.
   * @param text Pre-formatted text of the event.
   * @param logger The logger component this event came from.
   * @param server Server localization property value.
   * @param client Client localization property value.
   * @param buffer Raw byte data for the trace event (optional).
   */
  public TCMTraceEvent(long eventType,
     String msgKey,
     String text,
     RASITraceLogger logger,
     String server,
     String client,
     byte[] buffer) {
    // This form carries pre-formatted text and optional raw bytes instead of substitution
    // parameters.
    super(eventType,msgKey,text,logger,server,client,buffer);
  }

  /**
   * Implement maskLongValue() to return the long value for the mask
   * represented by a list of space-delimited names. The bits from the
   * superclass are combined with those for the names supported here.
   *
   * @param names Space-delimited list of mask names.
   * @return Long full mask value.
   */
  public long maskLongValue(String names) {
    // First get the superclass mask value.
    long mask = super.maskLongValue(names);

    // Next, add any names supported by this subclass.
    StringTokenizer sTokenizer = new StringTokenizer(names);
    String s;
    while (sTokenizer.hasMoreElements()) {
      s = sTokenizer.nextToken();
      // Names are matched exactly and case-sensitively; each match ORs its bits into the
      // superclass mask, and unknown tokens add nothing.
      if (s.equals("TCM_DEFAULT_TRACE_MASK"))
        mask |= TCM_DEFAULT_TRACE_MASK;
      // Example: "TCM_DEFAULT_TRACE_MASK TYPE_CL" gives the superclass bits | 0x67FF | 0x1001,
      // i.e. | 0x77FF.
      if (s.equals("TYPE_CL"))
        mask |= TYPE_CL;
      // TCM_CL_MESSAGE_MASK is zero, so naming it leaves the mask unchanged.
      if (s.equals("TCM_CL_MESSAGE_MASK"))
        mask |= TCM_CL_MESSAGE_MASK;
    }
    return mask;
  }
}
