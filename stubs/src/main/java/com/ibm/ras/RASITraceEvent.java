package com.ibm.ras;

/**
 * Stand-in for the outside logging library (com.ibm.ras): marks trace events (no members).
 */
public interface RASITraceEvent {
}
