package com.ibm.tcm.commandline;

/*
 * Interface implemented by callback classes interested in
 * processing the output of the command line interface
 */
public interface Log {
  public void log(String msg);

  public void logError(String msg);

  public void log(String msg, boolean pause);
}
