package com.ibm.tcm.ras;

import com.ibm.ras.RASMessageEvent;
import com.ibm.ras.RASMessageFormatter;
import com.ibm.ras.RASUtil;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A RAS message event that adds the TCM message types (unexpected,
 * console and command line) and the TCM message masks.
 */

public class TCMMessageEvent extends RASMessageEvent {

     private static final String S = "\n\n5648-D85 (C) Copyright Example Software Ltd. 2000, 2001.\n\n";

     /**
      * Fixed so that serialized events stay readable by this class; changing it makes previously
      * serialized events unreadable.
      */
     static final long serialVersionUID=1;

     /**
      * Type constant for an <em>unexpected</em> RAS message.
      */
     public final static long TYPE_UNEXPECTED = 0x1000L;

     /**
      * Alias for TYPE_UNEXPECTED.
      */
     public final static long TYPE_UNEXPECTED_ERROR =0x1000L;  //alias for unexpected

     /**
      * Type constant for a <em>console</em> message.
      */
     public final static long TYPE_CONSOLE=0x2000L;

     /**
      * Type constant for a <em>command-line</em> message.
      */
     public final static long TYPE_COMMAND_LINE=0x4000L;

     /**
      * Empty mask.
      */
     public final static long TYPE_EMPTY_MASK = 0x0000L;

     /**
      * Combined console and command-line types.
      */
     public final static long TYPE_ALL_COMPONENTS = 0x6000L;

     /**
      * Mask of the information, warning, error, unexpected, console and
      * command-line types.
      */
     public static final long TCM_DEFAULT_MESSAGE_MASK = 0x7007L;

     /**
      * Mask of the information, warning, error and unexpected types.
      */
     public static final long TCM_DEFAULT_ERROR_MASK = 0x1007L;

     private String messageFile = null;

     public TCMMessageEvent() {
     }

     /**
     * Creates a basic message event object.
     * @param messageType  a 64-bit mask consisting of OR'ed message
     * categories and types
     * @param classname The name of the class providing the message.
     * @param arguments An array of String values that should be
     * substituted into the message at the string
     * substitution points <code>{0}</code>, etc.
     * @param messageID A string used to locate the message.
     * @see RASUtil
     */
   protected TCMMessageEvent(long messageType, String classname, String[] arguments, String messageID) {
	  // The cast selects the superclass constructor that takes Object arguments; the strings are
	  // passed unchanged.
	  super (messageType, classname, (Object[])arguments, messageID);
   }
     /**
     * Creates a more complex message event object.
     * @param enabledMask  a 64-bit mask consisting of OR'ed message
     * categories and types
     * @param classname The name of the class providing the message.
     * @param arguments An array of String values that should be
     * substituted into the message at the string
     * substitution points (e.g. <code>{0}</code>).
     * @param messageID A string used to locate the message.
     * @param cat additional event field passed to the superclass.
     * @param ra1 additional event field passed to the superclass.
     * @param ra2 additional event field passed to the superclass.
     * @param ra3 additional event field passed to the superclass.
     * @param ra4 additional event field passed to the superclass.
     * @param li1 additional event field passed to the superclass.
     * @param li2 additional event field passed to the superclass.
     * @param t   An optional Exception or Throwable.
     */
    public TCMMessageEvent(long enabledMask,
                           String classname,
                           String[] arguments,
                           String messageID,
                           String cat,
                           String ra1,
                           String ra2,
                           String ra3,
                           String ra4,
                           String li1,
                           String li2,
                           Throwable t) {
	  // Same cast: the String arguments go to the Object[] superclass constructor.
	  super (enabledMask, classname, (Object[])arguments, messageID, cat, ra1, ra2, ra3, ra4, li1, li2, t);
	}

     /**
     * Creates a basic message event object.
     * @param messageType  a 64-bit mask consisting of OR'ed message
     * categories and types
     * @param classname The name of the class providing the message.
     * @param args An array of Object values that should be
     * substituted into the message at the string
     * substitution points <code>{0}</code>, etc.
     * @param messageID A string used to locate the message.
     * @see RASUtil
     */
	 protected TCMMessageEvent(long messageType, String classname, Object[] args, String messageID) {
          super(messageType,classname,(Object[])args,messageID);
     }
     /**
     * Creates a more complex message event object.
     * @param enabledMask  a 64-bit mask consisting of OR'ed message
     * categories and types
     * @param classname The name of the class providing the message.
     * @param arguments An array of Object values that should be
     * substituted into the message at the string
     * substitution points (e.g. <code>{0}</code>).
     * @param messageID A string used to locate the message.
     * @param cat additional event field passed to the superclass.
     * @param ra1 additional event field passed to the superclass.
     * @param ra2 additional event field passed to the superclass.
     * @param ra3 additional event field passed to the superclass.
     * @param ra4 additional event field passed to the superclass.
     * @param li1 additional event field passed to the superclass.
     * @param li2 additional event field passed to the superclass.
     * @param t   An optional Exception or Throwable.
     */
	 public TCMMessageEvent(long enabledMask,String classname,Object[] arguments,String messageID,String cat,String ra1,String ra2,String ra3,String ra4,String li1,String li2,Throwable t) {
          super(enabledMask,classname,arguments,messageID,cat,ra1,ra2,ra3,ra4,li1,li2,t);
     }

     /**
      * Adds the information, warning, error and TCM types to the
      * supported types table.
      */
	public Hashtable getSupportedTypes () {
          // The superclass table is extended and returned; an existing entry under the same
          // display name is replaced. Info, warning and error are bits 1, 2 and 4, and the TCM
          // types are 0x1000, 0x2000 and 0x4000, so the values never overlap.
          Hashtable table=super.getSupportedTypes();

          table.put(RASUtil.rasMsgs.getMessage("TYPE_INFO"), new Long(1L));
          table.put(RASUtil.rasMsgs.getMessage("TYPE_WARN"), new Long(2L));
          table.put(RASUtil.rasMsgs.getMessage("TYPE_ERR"), new Long(4L));
          table.put(RASUtil.rasMsgs.getMessage("TYPE_UNEXPECTED"), new Long(TYPE_UNEXPECTED));
          table.put(RASUtil.rasMsgs.getMessage("TYPE_CONSOLE"), new Long(TYPE_CONSOLE));
          table.put(RASUtil.rasMsgs.getMessage("TYPE_COMMAND_LINE"), new Long(TYPE_COMMAND_LINE));
          // The empty mask maps to 0, which has no bits set.
          table.put(RASUtil.rasMsgs.getMessage("TYPE_EMPTY_MASK"), new Long(TYPE_EMPTY_MASK));

	    return table;
     }

     /**
      * Return the value of a mask given by constant names, adding the
      * TCM names to the ones decoded by the superclass.
      */
     public long maskLongValue(String s) {
          // Names are separated by whitespace. The superclass result and the TCM bits are ORed, so
          // a name known to either side counts, and unknown names add nothing here. Example:
          // "TYPE_ERR TYPE_CONSOLE" gives 4 | 0x2000 = 0x2004.
          long jexpr1 = super.maskLongValue(s);
          long jexpr = 0L;

	  StringTokenizer st = new StringTokenizer(s);
	  String token;

	  while (st.hasMoreElements()) {
	    token = st.nextToken();

		if (token.equals("TYPE_INFO") || token.equals("TYPE_INFORMATION"))   {
		  jexpr = jexpr | 1L; }
		else if (token.equals("TYPE_WARN") || token.equals("TYPE_WARNING"))  {
		  jexpr = jexpr | 2L; }
		else if (token.equals("TYPE_ERR") || token.equals("TYPE_ERROR")) {
		  jexpr = jexpr | 4L; }
		else if (token.equals("TYPE_UNEXPECTED") || token.equals("TYPE_UNEXPECTED_ERROR")) {
		  jexpr = jexpr | TYPE_UNEXPECTED; }
		else if (token.equals("TYPE_CONSOLE")) {
		  jexpr = jexpr | TYPE_CONSOLE; }
		else if (token.equals("TYPE_COMMAND_LINE")) {
		  jexpr = jexpr | TYPE_COMMAND_LINE; }
		else if (token.equals("TYPE_EMPTY_MASK")) {
		  // The name is recognised but adds no bits.
		  jexpr = jexpr | TYPE_EMPTY_MASK; }
		else if (token.equals("TYPE_ALL_COMPONENTS")) {
		  // 0x6000 is console | command line.
		  jexpr = jexpr | TYPE_ALL_COMPONENTS; }
		else if (token.equals("TCM_DEFAULT_MESSAGE_MASK")) {
                  // 0x7007 is info | warn | err | unexpected | console | command line; the error
                  // mask 0x1007 leaves out console and command line.
                  jexpr = jexpr | TCM_DEFAULT_MESSAGE_MASK; }
		else if (token.equals("TCM_DEFAULT_ERROR_MASK")) {
                  jexpr = jexpr | TCM_DEFAULT_ERROR_MASK; }
		else if (token.equals("DEFAULT_MESSAGE_MASK")) {
                  // 7 is info | warn | err.
                  jexpr = jexpr | 7L; }
		else if (token.equals("ALL_MESSAGE_MASK")) {
                  // Sets all 64 bits, so every type, including the superclass ones, is enabled.
                  jexpr = jexpr | 0xffffffffffffffffL; }
	   }
          return jexpr | jexpr1;
     }

    /**
     * Return the "readable" string for a mask, appending the TCM type
     * names to the string built by the superclass.
     */
     public String maskToString(long mask) {
         // TCM names are appended after whatever the superclass wrote. Combined masks such as
         // TYPE_ALL_COMPONENTS appear as their single bits, and a zero mask adds nothing. Example:
         // 0x2005 appends "TYPE_INFO TYPE_ERR TYPE_CONSOLE".
         StringBuffer maskString = new StringBuffer(super.maskToString(mask));

	  if ((mask & 1L)!=0L) {
	    maskString.append("TYPE_INFO "); }
	  if ((mask & 2L)!=0L) {
	    maskString.append("TYPE_WARN "); }
	  if ((mask & 4L)!=0L) {
	    maskString.append("TYPE_ERR "); }
	  if ((mask & TYPE_UNEXPECTED)!=0L) {
	    maskString.append("TYPE_UNEXPECTED ");  }
	  if ((mask & TYPE_CONSOLE)!=0L) {
	    maskString.append("TYPE_CONSOLE ");  }
	  if ((mask & TYPE_COMMAND_LINE)!=0L) {
	    maskString.append("TYPE_COMMAND_LINE "); }

          // Removes the space left after the last name.
          return maskString.toString().trim();
     }

     public String toString() {
       // A new formatter is created on every call.
       RASMessageFormatter rmf=new RASMessageFormatter();
       return rmf.format(this);
     }


}
