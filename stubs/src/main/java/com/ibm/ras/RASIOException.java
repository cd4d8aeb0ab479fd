package com.ibm.ras;

/**
 * Stand-in for the outside logging library (com.ibm.ras): the error a logging data store reports
 * when its configuration can't be read.
 */
public class RASIOException extends Exception {
  static final long serialVersionUID = 1L;

  public RASIOException(String message) {
    super(message);
  }
}
