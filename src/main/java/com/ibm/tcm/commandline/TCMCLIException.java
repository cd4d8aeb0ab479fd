/*
 * Exception whose toString returns only its message, without the class name.
 */
package com.ibm.tcm.commandline;

public class TCMCLIException extends Exception {

  public TCMCLIException (String msg) {
    super(msg);
  }

  public String toString() {
    return getMessage();
  }
}
