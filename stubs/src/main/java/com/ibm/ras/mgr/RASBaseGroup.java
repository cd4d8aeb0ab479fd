package com.ibm.ras.mgr;

import java.util.Hashtable;

/**
 * Stand-in for the outside logging library (com.ibm.ras.mgr): the root group of the logging
 * configuration, holding the named groups and the names of the default handlers.
 */
public class RASBaseGroup extends RASGroup {
  private Hashtable groups = new Hashtable();
  private String defaultHandlers;

  public RASBaseGroup() {
    super("");
  }

  public RASGroup getGroup(String name) {
    return (RASGroup) groups.get(name);
  }

  public void addGroup(RASGroup group) {
    groups.put(group.getName(), group);
  }

  /** Space-separated names of the handlers of a logger that names none. */
  public void setDefaultHandlers(String names) {
    defaultHandlers = names;
  }

  public String getDefaultHandlers() {
    return defaultHandlers;
  }
}
