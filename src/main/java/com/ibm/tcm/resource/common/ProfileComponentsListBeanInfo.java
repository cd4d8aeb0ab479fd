package com.ibm.tcm.resource.common;

/**
 * BeanInfo for the ProfileComponentsList JavaBean
 * 
 * This BeanInfo provides information about the
 * com.ibm.tcm.resource.common.ProfileComponentsList JavaBean. Its
 * BeanDescriptor names ProfileComponentsListCustomizer as the Customizer
 * of the bean.
 */
public class ProfileComponentsListBeanInfo
        extends java.beans.SimpleBeanInfo {

   //-------------------------------------------------------------------------
   // Constants
   //-------------------------------------------------------------------------
   private static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

   //-------------------------------------------------------------------------
   // Data Members
   //-------------------------------------------------------------------------

   // Cached class objects, loaded on first use
   static Class profileComponentsListClass;
   static Class profileComponentsListCustomizerClass;

   /**
    * Resolved once when the class is initialized. The static cache field is filled on first use
    * and reused afterwards.
    */
   private static final Class beanClass =
      (profileComponentsListClass ==
      null) ? (profileComponentsListClass =
      classForName("com.ibm.tcm.resource.common.ProfileComponentsList")) : profileComponentsListClass;
   /**
    * The customizer class is resolved when each BeanInfo instance is created. If it is missing,
    * construction fails with NoClassDefFoundError.
    */
   private java.beans.BeanDescriptor beanDescriptor =
      new java.beans.BeanDescriptor(beanClass,
                                    ((profileComponentsListCustomizerClass ==
                                    null) ? (profileComponentsListCustomizerClass =
                                    classForName("com.ibm.tcm.resource.common.ProfileComponentsListCustomizer")) : profileComponentsListCustomizerClass));

   //-------------------------------------------------------------------------
   /**
    * Gets the bean's BeanDescriptor, including a java.beans.Customizer.
    * 
    * @return The information about this Bean and it's Customizer
    */
   public java.beans.BeanDescriptor getBeanDescriptor() {
      return beanDescriptor;
   }

   //-------------------------------------------------------------------------
   public int getDefaultPropertyIndex() {
      return -1;
   }

   //-------------------------------------------------------------------------
   /**
    * Returns an empty array; the bean exposes no properties.
    * 
    * @return An empty array
    */
   public java.beans.PropertyDescriptor[] getPropertyDescriptors() {

      java.beans.PropertyDescriptor[] props =
         new java.beans.PropertyDescriptor[0];

      return props;
   }
   //-------------------------------------------------------------------------

   /**
    * Loads the named class, turning a missing class into a
    * NoClassDefFoundError.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (java.lang.ClassNotFoundException ex) {
         // Field initializers cannot throw checked exceptions, so the checked exception becomes an
         // Error. Only the message is kept, not the cause.
         throw new java.lang.NoClassDefFoundError(ex.getMessage());
      }
   }
}
