/*
 * Declares one component type: components stored by name with one chosen as the default, plus
 * descriptive properties such as directory, files, icon path and version, each read and written
 * through a getter and setter pair. Only setDefaultComponent declares ProfileException.
 */
package com.ibm.tcm.profiles;

import java.util.Vector;

/**
 * The GenericProfileComponentType interface.
 *
 */
public interface GenericProfileComponentType
{
  static final String copyright =
             "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  /**
   * The component name is the key for add, remove, get and setDefaultComponent.
   */
  public void addComponent(String componentName, ProfileComponent component);

  public void removeComponent(String componentName);

  public ProfileComponent getComponent(String componentName);

  public void setDefaultComponent(String componentName)
   throws ProfileException;

  public ProfileComponent getDefaultComponent();

  public String getDefaultComponentName();

  public Vector getAllComponents();

  public String[] getAllComponentNames();

  public String getComponentDirectory();

  public void setComponentDirectory(String componentDirectory);

  public String getName();

  public void setName(String name);

  public String getDescription();

  public void setDescription(String description);

  public String getDisplayableName();

  public void setDisplayableName(String displayableName);

  public String getFiles();

  public void setFiles(String files);

  public String getIconPath();

  public void setIconPath(String iconPath);

  /**
   * Resource type has a getter only, unlike the other properties, so it cannot be changed through
   * this interface.
   */
  public String getResourceType();

  public String getVersion();

  public void setVersion(String version);
}
