package com.ibm.tcm.resource.workstation;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

/**
 * This class is the bean info class for the NewWorkstation bean.
 * It reuses the property descriptors of the workstation bean info.
 */
public class NewWorkstationBeanInfo extends WorkstationBeanInfo

{

  ///////////////////////////////////////////////////////////////////////
  // Constants
  ///////////////////////////////////////////////////////////////////////
  private final static String copyright =
                      "\n\n5648-D85 (C) Copyright Sample Vendor Inc. 2000, 2001.\n\n";

    /** The class for this beaninfo */
  private static final Class cl = (NewWorkstationBeanInfo.newWorkstationClass == null) ?
    (NewWorkstationBeanInfo.newWorkstationClass = loadClass("com.ibm.tcm.resource.workstation.NewWorkstation")) :
      NewWorkstationBeanInfo.newWorkstationClass;

  // Cache your variables
  /** The beandescriptor for the NewWorkstation bean */
  private BeanDescriptor beanDescriptor = new BeanDescriptor(cl,
  (workstationCustomizerClass == null) ?
    (workstationCustomizerClass = loadClass("com.ibm.tcm.resource.workstation.WorkstationCustomizer")) :
      workstationCustomizerClass);

  /** The cached NewWorkstation class */
  static Class newWorkstationClass;

  /** The cached customizer class */
  static Class workstationCustomizerClass;



  /**
   * Gets the beans descriptor.
   *
   * @return The beans descriptor.
   */
  public BeanDescriptor getBeanDescriptor() {
    // Each instance builds its descriptor once, pairing NewWorkstation with WorkstationCustomizer.
    return beanDescriptor;
  }

  // Setting the Default Property

  /**
   * Gets the default property index.
   *
   * @return The property index.
   */
  public int getDefaultPropertyIndex() {
    // Index 0 refers to the first entry of the inherited descriptor array.
    return 0;
  }

  // Extracting the Visible Properties

  /**
   * Gets the property descriptors.
   *
   * @return The array of property descriptors.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The Workstation descriptors are returned unchanged, so NewWorkstation exposes the same
    // properties.
    return super.getPropertyDescriptors();
  }

 /**
  * A helper method to load a class in this context.
  *
  * @param name the class to load
  * @return class loaded
  */
 static Class loadClass(String name) {
  try {
    return Class.forName(name);
  } catch (ClassNotFoundException ce) {
    // The checked exception becomes an Error so that field initializers can call this method. A
    // missing class then fails creation of this bean info.
    throw new NoClassDefFoundError(ce.getMessage());
  }
 }

}
