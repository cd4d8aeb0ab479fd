/*
 * Replacement of an outside FTP client library that can't be had (called members only):
 * one status message of an FTPProtocol session - a server reply line, "BUSY", "NOT_BUSY" or
 * "Not connected to any FTP server".
 */
package com.ibm.network.ftp.event;

import java.util.EventObject;

public class StatusEvent extends EventObject {

   private final String message;

   public StatusEvent(Object source, String message) {
      super(source);
      this.message = message;
   }

   public String getMessage() {
      return message;
   }

   public String toString() {
      return message;
   }
}
