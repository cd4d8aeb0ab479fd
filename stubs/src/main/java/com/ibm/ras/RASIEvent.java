package com.ibm.ras;

import java.util.Hashtable;

/**
 * Stand-in for the outside logging library (com.ibm.ras): what a logged event offers its
 * formatter.
 */
public interface RASIEvent {
  long getType();
  long getTimeStamp();
  String getText();
  String[] getParameters();
  Object getAttribute(String name);
  void setAttribute(String name, Object value);
  Hashtable getSupportedTypes();
  long maskLongValue(String names);
  String maskToString(long mask);
}
