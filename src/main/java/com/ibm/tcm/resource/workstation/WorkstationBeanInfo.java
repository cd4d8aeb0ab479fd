/*
 * Describes the Workstation bean to java.beans introspection. The target class is loaded once by
 * name when this class initializes, and the bean descriptor wraps it. getPropertyDescriptors
 * builds a fixed-order array of thirteen descriptors, localizing labels and descriptions from a
 * resource bundle and tagging entries with named attributes such as TextProperty, LabelProperty
 * and Transient. createPropertyDescriptor holds the shared setup plus the special editors for the
 * address and MAC fields.
 */
package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.managerv2.JceSession;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class WorkstationBeanInfo
    extends SimpleBeanInfo
{
  private static final String copyright =
      "\n\nXXXX-XXX (C) Copyright Example Corp. 2000, 2001.\n\n";

  /**
   * Loaded during class initialization; if the class cannot be found, initialization fails with
   * NoClassDefFoundError.
   */
  private static final Class workstationClass = classForTCM( "com.ibm.tcm.resource.workstation.Workstation");

  private BeanDescriptor beanDescriptor =
      new BeanDescriptor(workstationClass);

  public BeanDescriptor getBeanDescriptor()
  {
    return beanDescriptor;
  }

  public int getDefaultPropertyIndex()
  {
    // Index 0 is the overallInstruction property, so reordering the array changes the default.
    return 0;
  }

//
// return a list of PropertyDescriptors
//
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {

      // Labels follow the session's locale; a missing bundle throws MissingResourceException,
      // which the catch below handles.
      ResourceBundle rb = ResourceBundle.getBundle(
          "com.ibm.tcm.resource.workstation.resources.beans",
          JceSession.getLocale());

      // Order is fixed: the index-based changes below assume that indices 5 to 7 are startRange,
      // endRange and subnetMask.
      PropertyDescriptor ret[] =
      {
      new PropertyDescriptor("overallInstruction", workstationClass),
          new PropertyDescriptor("addressInstruction", workstationClass),
          createPropertyDescriptor("address.DisplayName",
                                   "address.ShortDescription",
                                   "WORKSTATION_ADDRESS", workstationClass, rb,
                                   false, true),
          new PropertyDescriptor("macInstruction", workstationClass),
          createPropertyDescriptor("mac.DisplayName", "mac.ShortDescription",
                                   "MAC_ADDRESS", workstationClass, rb, false, true),
          new PropertyDescriptor("startRange", workstationClass),
          new PropertyDescriptor("endRange", workstationClass),
          new PropertyDescriptor("subnetMask", workstationClass),
          createPropertyDescriptor("aliasName.DisplayName",
                                   "aliasName.ShortDescription",
                                   "ALIAS_NAME", workstationClass, rb, true, true),
          createPropertyDescriptor("serialNumber.DisplayName",
                                   "serialNumber.ShortDescription",
                                   "SERIAL_NUMBER", workstationClass, rb, true, true),
          createPropertyDescriptor("active.DisplayName",
                                   "active.ShortDescription",
                                   "transientActive", workstationClass, rb, true, true),
          createPropertyDescriptor("currentUser.DisplayName",
                                   "currentUser.ShortDescription",
                                   "currentUser", workstationClass, rb, true, true),
          createPropertyDescriptor("sysDescr.DisplayName",
                                   "sysDescr.ShortDescription",
                                   "SYS_DESCR_STR", workstationClass, rb, true, true),

      };

      // indices 0, 1 and 3 are the instruction text properties
      ret[0].setValue("TextProperty", new Boolean(true));
      ret[0].setValue("Transient", new Boolean(true));
      ret[0].setShortDescription("");
      ret[1].setValue("TextProperty", new Boolean(true));
      ret[1].setValue("Transient", new Boolean(true));
      ret[1].setShortDescription("");
      ret[3].setValue("TextProperty", new Boolean(true));
      ret[3].setValue("Transient", new Boolean(true));
      ret[3].setShortDescription("");
      // startRange, endRange and subnetMask stay described but hidden from display.
      ret[5].setHidden(true);
      ret[6].setHidden(true);
      ret[7].setHidden(true);

      return ret;
    }
    catch (Exception ex)
    {
      // Any introspection or bundle failure is logged as message TCM0100E naming the jar, and null
      // is returned, which java.beans treats as a request for automatic analysis of the class.
      JceSession.log(4L, this, "getPropertyDescriptors",
                     "TCM0100E", new String[] {"workstation.jar"}, ex);
      return null;
    }
  }

  /**
   * Builds one descriptor for propName on declaringClass, with its display name and short
   * description read from rb under the two given keys. It throws IntrospectionException if the
   * class lacks matching accessors and MissingResourceException if a key is absent.
   */
  private PropertyDescriptor createPropertyDescriptor(String dispNameProp,
      String sdProp, String propName,
      Class declaringClass, ResourceBundle rb,
      boolean bLabel, boolean bTransient) throws
      IntrospectionException
  {
    PropertyDescriptor pd = new PropertyDescriptor(propName, declaringClass);
    // The address and MAC callers pass bLabel false, so they get Transient only from their
    // branches below; the other callers pass true and get both LabelProperty and Transient here.
    if (bLabel)
      pd.setValue("LabelProperty", new Boolean(true));

    if (bLabel)
      pd.setValue("Transient", new Boolean(true));

    pd.setDisplayName(rb.getString(dispNameProp));
    pd.setShortDescription(rb.getString(sdProp));

    if (propName.equals("WORKSTATION_ADDRESS"))
    {
      // The restricted-character editor limits typing to Workstation.VALID_ADDRESS_CHARS.
      pd.setPropertyEditorClass(classForTCM(
          "com.ibm.tcm.managerv2.editors.RestrictedCharacterSetTextFieldEditor"));
      pd.setValue("CharacterSet",
                  Workstation.VALID_ADDRESS_CHARS);

      if (bTransient)
        pd.setValue("Transient", new Boolean(true));

    }
    else if (propName.equals("MAC_ADDRESS"))
    {
      // Editor classes are loaded by name; a missing one raises NoClassDefFoundError, an Error
      // that the catch of Exception in getPropertyDescriptors does not intercept.
      pd.setPropertyEditorClass(classForTCM(
          "com.ibm.tcm.managerv2.editors.MacAddressEditor"));

      if (bTransient)
        pd.setValue("Transient", new Boolean(true));
    }

    return pd;
  }
  /**
   * Loads a class by name, turning ClassNotFoundException into the unchecked NoClassDefFoundError,
   * which lets it be called from field initializers.
   */
  private static Class classForTCM(String className)
  {
    Class classType = null;

    try
    {
      classType = Class.forName(className);
    } catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }

    return classType;
  }

}
