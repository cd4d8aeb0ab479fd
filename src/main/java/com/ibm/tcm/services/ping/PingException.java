package com.ibm.tcm.services.ping;

/**
 * An exception that indicates a problem occurred during a ping operation.
 **/

public class PingException extends Exception {
/**
 * PingException constructor
 *
 * @param s      message text
 **/
  public PingException(String s) {
    // The message text is the only detail this exception carries.
    super(s);
  }
}
