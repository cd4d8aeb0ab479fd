/*
 * Supplies a fixed BeanInfo whose bean descriptor, property list and default-property index are
 * passed in at construction, rather than found by introspection. It reports no event sets or
 * method descriptors. Icons are borrowed from a target BeanInfo when one is given, so the partial
 * view keeps the original bean's images.
 */
package com.ibm.tcm.managerv2.beanui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

//****************************************************************************
class PartialBeanInfo extends SimpleBeanInfo {

  private BeanDescriptor beanDescriptor;
  private PropertyDescriptor[] properties;
  /**
   * Index into properties of the default property; it is stored unchecked, so the caller must keep
   * it within the array.
   */
  private int defaultProperty;
  /**
   * Consulted only by getIcon and may be null.
   */
  private BeanInfo targetBeanInfo;
  
  public PartialBeanInfo(BeanDescriptor beanDescriptor, 
                         PropertyDescriptor[] properties, int defaultProperty,
                         BeanInfo targetBeanInfo) 
  {
    this.beanDescriptor = beanDescriptor;
    this.properties = properties;
    this.defaultProperty = defaultProperty;
    this.targetBeanInfo = targetBeanInfo;
  }
  
  public PropertyDescriptor[] getPropertyDescriptors() {
    return(properties);
  }
  
  public int getDefaultPropertyIndex() {
    return(defaultProperty);
  }
  
  public EventSetDescriptor[] getEventSetDescriptors() {
    return(null);
  }
  
  public int getDefaultEventIndex() {
    return(0);
  }
  
  public MethodDescriptor[] getMethodDescriptors() {
    return(null);
  }
  
  public BeanDescriptor getBeanDescriptor() {
    return(beanDescriptor);
  }

  public Image getIcon(int iconType) {
    // With no target, SimpleBeanInfo's getIcon is used instead, which supplies no image.
    if (targetBeanInfo != null) {
      return targetBeanInfo.getIcon(iconType);
    } else {
      return super.getIcon(iconType);
    }
  }
}
