package com.ibm.ras;

/**
 * Stand-in for the outside logging library (com.ibm.ras): marks a logger that writes trace
 * events, so an event can name the logger it came from.
 */
public interface RASITraceLogger {
  String getName();
}
