/*
 * Carries an SNMP failure's status code, message, offending OID name and operation code, and
 * toString returns only the message.
 */
package com.ibm.tcm.services.snmp;

public class SnmpException extends Exception
{
   private int status;
   private String errorOidName;
   private int operation;

   /**
    * Status-only form that sets an empty OID name and operation -1.
    */
   public SnmpException(int status, String message)
   {
      this(status, message, "", -1);
   }

   public SnmpException(int status, String message, String errorOidName, int operation)
   {
      super(message);
      this.status = status;
      this.errorOidName = errorOidName;
      this.operation = operation;
   }

   public int getStatus()
   {
     return status;
   }

   public int getOperation()
   {
      return operation;
   }

   public String getErrorOidName()
   {
      return errorOidName;
   }

   public String toString()
   {
      return getMessage();
   }
}
