package com.ibm.tcm.managerv2.beanui;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Hashtable;

//****************************************************************************
/**
 * Gives the bean information of a class and keeps it until the cache is cleared, so that every
 * caller sees the same descriptors (a customizer stores its OK listener in the bean descriptor).
 * Where the class or one of its superclasses has its own BeanInfo class, its property descriptors
 * are kept in the order that BeanInfo defines; java.beans.Introspector would sort them by name.
 */
public class JceIntrospector {

  private static Hashtable beanInfoCache = new Hashtable();

  public static BeanInfo getBeanInfo(Class beanClass) throws IntrospectionException {
    synchronized (beanInfoCache) {
      BeanInfo beanInfo = (BeanInfo)beanInfoCache.get(beanClass);
      if (beanInfo == null) {
        BeanInfo introspected = Introspector.getBeanInfo(beanClass);
        PropertyDescriptor[] properties = null;
        int defaultProperty = -1;
        BeanDescriptor beanDescriptor = introspected.getBeanDescriptor();

        for (Class c = beanClass; c != null && properties == null; c = c.getSuperclass()) {
          BeanInfo explicit = findExplicitBeanInfo(c);
          if (explicit != null) {
            properties = explicit.getPropertyDescriptors();
            defaultProperty = explicit.getDefaultPropertyIndex();
          }
        }
        if (properties == null) {
          properties = introspected.getPropertyDescriptors();
          defaultProperty = introspected.getDefaultPropertyIndex();
        }

        beanInfo = new PartialBeanInfo(beanDescriptor, properties, defaultProperty, introspected);
        beanInfoCache.put(beanClass, beanInfo);
      }
      return beanInfo;
    }
  }

  public static void clearBeanInfoCache() {
    synchronized (beanInfoCache) {
      beanInfoCache.clear();
    }
    Introspector.flushCaches();
  }

  // The BeanInfo class named after the bean class, loaded by the bean's own class loader.
  private static BeanInfo findExplicitBeanInfo(Class beanClass) {
    try {
      ClassLoader loader = beanClass.getClassLoader();
      if (loader == null) {
        return null;
      }
      Class infoClass = Class.forName(beanClass.getName() + "BeanInfo", true, loader);
      if (!BeanInfo.class.isAssignableFrom(infoClass)) {
        return null;
      }
      return (BeanInfo)infoClass.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    } catch (LinkageError e) {
      return null;
    }
  }
}
