/*
 * A fixed English key table. Looking up any other key throws MissingResourceException.
 */
package com.ibm.ras;

import java.util.ListResourceBundle;

/**
 * Stand-in for the outside logging library (com.ibm.ras): the library's own messages, read
 * through RASUtil.rasMsgs.
 */
public class RASMsgs extends ListResourceBundle {
  protected Object[][] getContents() {
    return new Object[][] {
      {"ERR_PROP_IO", "Error reading the logging configuration {0}"},
      {"ERR_PROP_NOT_FOUND", "Logging configuration {0} not found"},
      {"NULL_OBJECT", "null"},
      {"TYPE_INFO", "Information"},
      {"TYPE_WARN", "Warning"},
      {"TYPE_ERR", "Error"},
      {"TYPE_UNEXPECTED", "Unexpected"},
      {"TYPE_CONSOLE", "Console"},
      {"TYPE_COMMAND_LINE", "Command line"},
      {"TYPE_EMPTY_MASK", "None"},
      {"TYPE_RESOURCE", "Resource"},
    };
  }
}
