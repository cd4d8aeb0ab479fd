package com.ibm.tcm.ras;

import com.ibm.ras.RASMessageEvent;
import com.ibm.ras.RASMessageFormatter;
import com.ibm.ras.RASUtil;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Extend RASMessageEvent to define a new resource event that
 * externalizes using column oriented data formatters.
 */
public class TCMResourceEvent extends RASMessageEvent {
  private static final String COPYRIGHT =
   "\n\n5648-D85 (C) Copyright Example Vendor Ltd. 2000, 2001.\n\n";
  static final long serialVersionUID = 1L;

  // Event mask type for resource events.
  public final static long TYPE_RESOURCE =  0x00008000L;

  //empty mask (no trace option set)
  public final static long TYPE_EMPTY_MASK = 0x00000000L; // empty

  private String messageFile = null;

  /**
   * Default constructor.
   */
  public TCMResourceEvent() {
    super();
  }

  /**
   * Construct a new text event using the specified
   * values.
   *
   * @param eventType Supported event type.
   * @param msgKey Key into the message catalog.
   * @param msgParms Parameters to pass onto the message.
   * @param msgFile Message catalog filename.
   */
  protected TCMResourceEvent(long eventType,
                             String msgKey,
                             String[] msgParms,
                             String msgFile) {
    // The cast to Object[] picks the superclass constructor that takes Object[] parameters.
    super(eventType,msgKey,(Object[])msgParms,msgFile);
  }

  /**
   * Construct a new text event using the specified
   * values.
   *
   * @param eventType Supported event type.
   * @param msgKey Key into the message catalog.
   * @param msgParms Parameters to pass onto the message
   *   itself when formatted.
   * @param msgFile Message catalog filename.
   * @param columnValues The resource event column values.
   * @param headersOnly Boolean flag indicating only column
   *   headers should be expected.
   * @param blankLine Boolean flag indicating a blank line should be
   *   written
   */
  protected TCMResourceEvent(long eventType,
                             String msgKey,
                             Object[] msgParms,
                             String msgFile,
                             Object[] columnValues,
                             Boolean headersOnly,
                             Boolean blankLine) {
    super(eventType,msgKey,msgParms,msgFile);
    // These keys must match the ones TCMResourceEventFormatter reads; columns and both flags
    // travel only as attributes.
    setAttribute("tcmResourceColumns",columnValues);
    setAttribute("tcmResourceHeadersOnly",headersOnly);
    setAttribute("tcmResourceBlankLine",blankLine);
  }

  /**
   * Implement getSupportedTypes() to associate external, localizable
   * names with internal mask values, adding the names appropriate for
   * this class.
   *
   * @return Hashtable containing the
   *   supported type values keyed by their names.
   */
  public Hashtable getSupportedTypes() {
    Hashtable types = super.getSupportedTypes();
    // The resource type is listed under its localized name, mapped to the TYPE_RESOURCE bit.
    types.put(RASUtil.rasMsgs.getMessage("TYPE_RESOURCE"),
              new Long(TYPE_RESOURCE));
    return types;
  }

  /**
   * Implement maskLongValue() to return the long value for the mask
   * represented by a list of space-delimited names. The bits from the
   * superclass are combined with those for the names supported here.
   *
   * @param nameList Space-delimited list of mask names.
   * @return Long full mask value.
   */
  public long maskLongValue(String nameList) {
    // First get the superclass mask value.
    long mask = super.maskLongValue(nameList);

    // Next, add any names supported by this subclass.
    StringTokenizer names = new StringTokenizer(nameList);
    String s;
    while (names.hasMoreElements()) {
      s = names.nextToken();
      // Only the exact, case-sensitive token "TYPE_RESOURCE" adds this bit; other tokens are left
      // to the superclass value.
      if (s.equals("TYPE_RESOURCE"))
        mask |= TYPE_RESOURCE;

    }
    return mask;
  }

  /**
   * Implement maskToString() to return a space-delimited list of names
   * that match the mask bit values represented by the specified mask.
   * The names from the superclass are returned as well.
   *
   * @param mask
   * @return Mask name list.
   */
  public String maskToString(long mask) {
    // First set the superclass names that apply.
    StringBuffer maskName = new StringBuffer(super.maskToString(mask));

    // Next, add in any names supported by this subclass.
    if ((mask & TYPE_RESOURCE) != 0)
      maskName.append("TYPE_RESOURCE ");

    // trim removes the space appended after "TYPE_RESOURCE" and any leading or trailing space in
    // the superclass names.
    return maskName.toString().trim();
  }


  public String toString() {
    // Uses the generic RASMessageFormatter, not TCMResourceEventFormatter, creating a new one on
    // every call.
    RASMessageFormatter formatter = new RASMessageFormatter();
    return formatter.format(this);
  }

}
