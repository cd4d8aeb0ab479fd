/*
 * Describes the GroupName bean to the JavaBeans introspector. It pairs the bean with the
 * GroupNameCustomizer class and exposes NAME, GROUP_TYPE and FILTER as hidden properties. Class
 * objects are looked up by name and cached in static fields. getPropertyDescriptors first checks
 * that the groupname bundle loads, and returns null on any failure.
 */
package com.ibm.tcm.resource.common;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.ras.TCMLogger;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class GroupNameBeanInfo extends SimpleBeanInfo {
  private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
  
  /**
   * Static fields initialize in text order: this assigns groupNameClass, and the later declaration
   * has no initializer, so the value is kept; adding one there would reset it.
   */
  private final static Class cl = (GroupNameBeanInfo.groupNameClass == null ?
		  (GroupNameBeanInfo.groupNameClass = classForName("com.ibm.tcm.resource.common.GroupName")) : GroupNameBeanInfo.groupNameClass);

  /**
   * Built per BeanInfo instance; the customizer Class is resolved once and cached statically.
   */
  private BeanDescriptor beanDescriptor = new BeanDescriptor(cl,
		  (groupNameCustomizerClass == null ? (groupNameCustomizerClass =
	        classForName("com.ibm.tcm.resource.common.GroupNameCustomizer")) :
	          groupNameCustomizerClass));

  static Class groupNameClass;
  static Class groupNameCustomizerClass;
  
  /**
   * Get the bean descriptor
   */
  public BeanDescriptor getBeanDescriptor() {
    
    String METHOD_NAME = "getBeanDescriptor";
	if (TCMLogger.traceLogger.isLogging) {
    // ; no parms
    	Object[] parms = {};
    	TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
	}
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, beanDescriptor);
    }
    return beanDescriptor;
  }

  /**
   * Index 0 is NAME, the first entry returned by getPropertyDescriptors.
   */
  public int getDefaultPropertyIndex() {
    return 0;
  }

  /**
   * Get the property descriptors of the GroupName bean
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    
    String METHOD_NAME = "getPropertyDescriptors";
	if (TCMLogger.traceLogger.isLogging) {
      // ; no parms
      Object[] parms = {};
      TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
    }
    PropertyDescriptor[] pd;

    // The loaded bundle is discarded; a missing bundle throws MissingResourceException, which
    // sends control to the catch.
    try {
      // fails here if the bundle cannot be loaded
      ResourceBundle.getBundle(
          "com.ibm.tcm.resource.common.resources." + "groupname",
          JceSession.getLocale());
      
      // Binds to getNAME and setNAME on GroupName, and throws IntrospectionException if they are
      // absent.
      PropertyDescriptor p1 = new PropertyDescriptor("NAME", cl);
      // Hidden properties are kept out of property sheets; the customizer edits them instead.
      p1.setHidden(true);
      
      PropertyDescriptor p3 = new PropertyDescriptor("GROUP_TYPE", cl);
      p3.setHidden(true);
      
      PropertyDescriptor p4 = new PropertyDescriptor("FILTER", cl);
      p4.setHidden(true);
      
      
      pd = 
        new PropertyDescriptor[] {
          p1, p3, p4 };

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, pd);
      }
      return pd;
    }
    catch (Exception e) {
      JceSession.log(4L, this, METHOD_NAME,
        "TCM0100E", new String[] { "tcm.jar" }, e);

      e.printStackTrace();
      
	  if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, null);
      }
      // A null result tells the introspector to discover properties by reflection instead.
      return null;
    }
  }

  /**
   * Same wrapper as in the customizer: a missing class becomes NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
