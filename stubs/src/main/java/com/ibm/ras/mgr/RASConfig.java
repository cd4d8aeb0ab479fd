package com.ibm.ras.mgr;

import java.util.Properties;

/**
 * Stand-in for the outside logging library (com.ibm.ras.mgr): the configuration of one logger,
 * handler or formatter. Keys read by the manager: name, className; for loggers isLogging, mask,
 * handlerNames, messageFile, organization, product, component, server, client,
 * suppressedKeys; for handlers fileName, mask, maxFiles, maxFileSize, formatterNames.
 */
public class RASConfig {
  private Properties properties;

  public RASConfig(Properties properties) {
    this.properties = properties;
  }

  public String getName() {
    return getProperty("name");
  }

  /** The trimmed value, or null. */
  public String getProperty(String key) {
    String value = properties.getProperty(key);
    return value == null ? null : value.trim();
  }
}
