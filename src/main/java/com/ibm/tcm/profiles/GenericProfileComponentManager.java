/*
 * Declares a registry of component types keyed by a type string, which can be filtered by resource
 * type. Through a type key it reaches that type's default profile, default component and named
 * components. The component lookups declare ProfileException, while registering and looking up
 * types declare none.
 */
package com.ibm.tcm.profiles;

import java.util.Vector;

/**
 * The GenericProfileComponentManager interface.
 *
 */
public interface GenericProfileComponentManager
{
  static final String copyright =
             "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  public void addComponentType(String type, ProfileComponentType componentType);

  public void removeComponentType(String type);

  public ProfileComponentType getComponentType(String type);

  public Vector getAllComponentTypes(String resourceType);

  public Vector getAllComponentTypes();

  public String[] getAllComponentTypeNames(String resourceType);

  public String[] getAllComponentTypeNames();

  public Profile getDefaultProfile(String type);

  public ProfileComponent getDefaultComponent(String type)
    throws ProfileException;

  public String getDefaultComponentName(String type)
    throws ProfileException;

  public void setDefaultComponent(String component, String type)
    throws ProfileException;

  public ProfileComponent getComponent(String type, String component)
    throws ProfileException;

  public Vector getAllComponents(String type) throws ProfileException;

  public String[] getAllComponentNames(String type) throws ProfileException;

  /**
   * Takes a raw Vector of components to refresh and declares no exception, unlike refresh on a
   * single component.
   */
  public void refreshComponents(Vector components);
}
