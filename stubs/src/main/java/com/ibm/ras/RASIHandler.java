package com.ibm.ras;

/**
 * Stand-in for the outside logging library (com.ibm.ras): receives the events of a logger and
 * writes them through its formatters.
 */
public interface RASIHandler {
  void logEvent(RASIEvent event);
  void stop();
}
