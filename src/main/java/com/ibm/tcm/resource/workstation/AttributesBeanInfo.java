/*
 * Describes Attributes to JavaBeans introspection: the bean class, twelve display properties with
 * localized names and short descriptions, and the default property. The beanClass static is
 * resolved once at class initialization through classForName and attributesClassCache.
 * getPropertyDescriptors rebuilds every descriptor on each call from the same bundle that
 * Attributes uses. The order of its returned array decides what getDefaultPropertyIndex's 0 refers
 * to.
 */
package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.managerv2.JceSession;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class AttributesBeanInfo extends SimpleBeanInfo {

  private static final String copyright=
    "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

  /**
   * At class initialization attributesClassCache is still null, because it is declared below with
   * no initializer, so the first branch always loads Attributes and stores it in the cache.
   */
  private static final Class beanClass =
    (AttributesBeanInfo.attributesClassCache == null) ? (AttributesBeanInfo.attributesClassCache =
    classForName("com.ibm.tcm.resource.workstation.Attributes"))
    : AttributesBeanInfo.attributesClassCache;

  private BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass);

  public BeanDescriptor getBeanDescriptor() {
    return beanDescriptor;
  }

  /**
   * Index 0 is attributesInstruction, the first element of the array built in
   * getPropertyDescriptors.
   */
  public int getDefaultPropertyIndex() {
    return 0;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // The bundle is looked up on every call with the session's current locale, unlike
      // Attributes, which keeps the bundle it loaded first.
      ResourceBundle resourceBundle =
          java.util.ResourceBundle.getBundle(
          "com.ibm.tcm.resource.workstation.resources.beans",JceSession.getLocale());
      // PropertyDescriptor(name, class) capitalizes the first letter to find accessors, e.g.
      // getAttributesInstruction and setAttributesInstruction. If either is missing it throws
      // IntrospectionException, which the catch below handles.
      PropertyDescriptor attributesInstruction = new PropertyDescriptor("attributesInstruction",beanClass);
      // This is the only entry marked TextProperty rather than LabelProperty, and it gets an empty
      // short description instead of bundle text.
      attributesInstruction.setValue("TextProperty",new Boolean(true));
      attributesInstruction.setValue("Transient",new Boolean(true));
      attributesInstruction.setShortDescription("");
      // "MODEL_STR" is already capitalized, so it binds to getMODEL_STR and setMODEL_STR.
      PropertyDescriptor MODEL_STR = new PropertyDescriptor("MODEL_STR",beanClass);
      MODEL_STR.setValue("LabelProperty",new Boolean(true));
      MODEL_STR.setValue("Transient", new Boolean(true));
      MODEL_STR.setDisplayName(resourceBundle.getString("model.DisplayName"));
      MODEL_STR.setShortDescription(resourceBundle.getString("model.ShortDescription"));
      PropertyDescriptor transientRelease = new PropertyDescriptor("transientRelease",beanClass);
      transientRelease.setValue("LabelProperty",new Boolean(true));
      transientRelease.setValue("Transient", new Boolean(true));
      transientRelease.setDisplayName(resourceBundle.getString("release.DisplayName"));
      transientRelease.setShortDescription(resourceBundle.getString("release.ShortDescription"));
      PropertyDescriptor MIB_VERSION = new PropertyDescriptor("MIB_VERSION",beanClass);
      MIB_VERSION.setValue("LabelProperty",new Boolean(true));
      MIB_VERSION.setValue("Transient", new Boolean(true));
      MIB_VERSION.setDisplayName(resourceBundle.getString("mib.DisplayName"));
      MIB_VERSION.setShortDescription(resourceBundle.getString("mib.ShortDescription"));
      PropertyDescriptor NSBOOT_VERSION_STR = new PropertyDescriptor("NSBOOT_VERSION_STR",beanClass);
      NSBOOT_VERSION_STR.setValue("LabelProperty",new Boolean(true));
      NSBOOT_VERSION_STR.setValue("Transient", new Boolean(true));
      NSBOOT_VERSION_STR.setDisplayName(resourceBundle.getString("nsbootVersion.DisplayName"));
      NSBOOT_VERSION_STR.setShortDescription(resourceBundle.getString("nsbootVersion.ShortDescription"));
      PropertyDescriptor transientFlash = new PropertyDescriptor("transientFlash",beanClass);
      transientFlash.setValue("LabelProperty",new Boolean(true));
      transientFlash.setValue("Transient", new Boolean(true));
      transientFlash.setDisplayName(resourceBundle.getString("flash.DisplayName"));
      transientFlash.setShortDescription(resourceBundle.getString("flash.ShortDescription"));
      PropertyDescriptor imageName = new PropertyDescriptor("imageName",beanClass);
      imageName.setValue("LabelProperty",new Boolean(true));
      imageName.setValue("Transient", new Boolean(true));
      imageName.setDisplayName(resourceBundle.getString("imagename.DisplayName"));
      imageName.setShortDescription(resourceBundle.getString("imagename.ShortDescription"));
      PropertyDescriptor imageDate = new PropertyDescriptor("imageDate", beanClass);
      imageDate.setValue("LabelProperty",new Boolean(true));
      imageDate.setValue("Transient", new Boolean(true));
      imageDate.setDisplayName(resourceBundle.getString("imagedate.DisplayName"));
      imageDate.setShortDescription(resourceBundle.getString("imagedate.ShortDescription"));
      PropertyDescriptor physicalMemorySize = new PropertyDescriptor("physicalMemorySize",beanClass);
      physicalMemorySize.setValue("LabelProperty",new Boolean(true));
      physicalMemorySize.setValue("Transient", new Boolean(true));
      physicalMemorySize.setDisplayName(resourceBundle.getString("physicalMemorySize.DisplayName"));
      physicalMemorySize.setShortDescription(
        resourceBundle.getString("physicalMemorySize.ShortDescription"));
      PropertyDescriptor currentBootServerURL = new PropertyDescriptor("currentBootServerURL",beanClass);
      currentBootServerURL.setValue("LabelProperty",new Boolean(true));
      currentBootServerURL.setValue("Transient", new Boolean(true));
      currentBootServerURL.setDisplayName(resourceBundle.getString("currentBootServerURL.DisplayName"));
      currentBootServerURL.setShortDescription(
        resourceBundle.getString("currentBootServerURL.ShortDescription"));
      PropertyDescriptor currentBootConfiguration = new PropertyDescriptor("currentBootConfiguration",beanClass);
      currentBootConfiguration.setValue("LabelProperty",new Boolean(true));
      currentBootConfiguration.setValue("Transient", new Boolean(true));
      currentBootConfiguration.setDisplayName(
        resourceBundle.getString("currentBootConfiguration.DisplayName"));
      currentBootConfiguration.setShortDescription(
        resourceBundle.getString("currentBootConfiguration.ShortDescription"));
      PropertyDescriptor bootConfiguration = new PropertyDescriptor("bootConfiguration",beanClass);
      bootConfiguration.setValue("LabelProperty",new Boolean(true));
      bootConfiguration.setValue("Transient", new Boolean(true));
      bootConfiguration.setDisplayName(resourceBundle.getString("bootConfiguration.DisplayName"));
      bootConfiguration.setShortDescription(resourceBundle.getString("bootConfiguration.ShortDescription"));
      // The order here decides which descriptor each index names, including the default index 0.
      PropertyDescriptor rv[] = {
        attributesInstruction,
        MODEL_STR,
        physicalMemorySize,
        transientRelease,
        transientFlash,
        imageName,
        imageDate,
        MIB_VERSION,
        NSBOOT_VERSION_STR,
        bootConfiguration,
        currentBootConfiguration,
        currentBootServerURL,
      };
      return rv;
    } catch (Exception e) {
      // Any failure, such as a missing bundle key, is logged. The method then returns null, which
      // java.beans.Introspector takes as a signal to derive properties by reflection instead.
      JceSession.log(4L,this,"getPropertyDescriptors","TCM0100E",
          new String[] {"tcm.jar"},e);
      return null;
    }
  }

  /**
   * Turns the checked ClassNotFoundException into an Error so the static field initializer above
   * can call it without a try block.
   */
  static Class classForName(String pClassName) {
    try {
      return Class.forName(pClassName);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // Created for caching of Class objects.
  static Class attributesClassCache;
}
