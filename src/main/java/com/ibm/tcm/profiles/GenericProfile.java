/*
 * Declares a named profile that holds components keyed by type, plus a resource type. Components
 * are added as objects or by name, or switched to a default; lookups return names as arrays and
 * components as raw Vectors.
 */
package com.ibm.tcm.profiles;

import java.util.Vector;

/**
 * The GenericProfile interface.
 *
 */
public interface GenericProfile
{
  static final String copyright =
             "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  /**
   * Only the add and default-related methods declare ProfileException; removal, lookups and the
   * name and resource type accessors declare none.
   */
  public void addComponent(String type, ProfileComponent component)
    throws ProfileException;

  public void addComponent(String component, String type)
    throws ProfileException;

  public void useDefaultComponent(String component)
    throws ProfileException;

  public boolean usingDefaultComponent(String component) throws ProfileException;

  public void removeComponent(String component);

  public ProfileComponent getComponent(String component);

  public String[] getAllDefaultComponentTypeNames();

  public String[] getAllComponentNames(boolean defaultsOnly);

  public Vector getAllComponents(boolean defaultsOnly);

  public Vector getAllComponents();

  public String getName();

  public void setName(String name);

  public String getResourceType();

  public void setResourceType(String resourceType);
}
