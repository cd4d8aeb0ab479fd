package com.ibm.ras.mgr;

import com.ibm.ras.RASIOException;

/**
 * Stand-in for the outside logging library (com.ibm.ras.mgr): where the logging configuration
 * (a tree of groups of logger, handler and formatter configurations) is kept.
 */
public interface RASIDataStore {
  RASBaseGroup restoreConfig() throws RASIOException;
  void saveConfig(RASBaseGroup group) throws RASIOException;
}
