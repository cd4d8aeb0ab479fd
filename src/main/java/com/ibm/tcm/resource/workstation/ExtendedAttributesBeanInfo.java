/*
 * Describes ExtendedAttributes to the JavaBeans introspector: which customizer class edits it,
 * which properties are exposed, and how each is labelled. The bean and customizer classes are
 * resolved once during class initialization and shared by all instances. Each
 * getPropertyDescriptors call reads the beans bundle for the session's current locale to fill in
 * display names and short descriptions. The order of the returned array matters, because
 * getDefaultPropertyIndex returns a position in it.
 */
package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.managerv2.JceSession;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class ExtendedAttributesBeanInfo extends SimpleBeanInfo {

    private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

    /**
     * During class initialization the cache fields declared below still hold their default null.
     * So loadClass runs, and its result is stored both here and in the cache field; the customizer
     * class is resolved the same way.
     */
    private static final Class cl = (ExtendedAttributesBeanInfo.extendedAttributesClass == null) ?
				(ExtendedAttributesBeanInfo.extendedAttributesClass = loadClass("com.ibm.tcm.resource.workstation.ExtendedAttributes")) :
				ExtendedAttributesBeanInfo.extendedAttributesClass;
	private static final Class cust = (ExtendedAttributesBeanInfo.extendedAttributesCustomizerClass == null) ?
				(ExtendedAttributesBeanInfo.extendedAttributesCustomizerClass = loadClass("com.ibm.tcm.resource.workstation.ExtendedAttributesCustomizer")) :
				ExtendedAttributesBeanInfo.extendedAttributesCustomizerClass;

    /**
     * Pairs the bean class with its customizer; one descriptor is built per BeanInfo instance and
     * returned on every call.
     */
    private BeanDescriptor beanDescriptor = new BeanDescriptor(cl, cust);

    static Class extendedAttributesClass;
    static Class extendedAttributesCustomizerClass;

    
    /**
     * Gets the Bean's BeanDescriptor
     */
    public BeanDescriptor getBeanDescriptor() {

		return beanDescriptor;

    }


    /**
     * Gets the index of the default property
     */
    public int getDefaultPropertyIndex() {

        // Index 0 is the first element of the array built in getPropertyDescriptors, so reordering
        // that array changes which property is the default.
        return 0; // ExtendedAttributesInstruction

    }


    /**
     * Gets the Bean's PropertyDescriptors
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// The bundle is read anew on each call with the session's locale, so display names
			// follow the locale in effect at call time.
			ResourceBundle rb = ResourceBundle.getBundle("com.ibm.tcm.resource.workstation.resources.beans", JceSession.getLocale());
			// Property: ExtendedAttributesInstruction
			PropertyDescriptor ExtendedAttributesInstruction = new PropertyDescriptor("ExtendedAttributesInstruction", cl);
			// PropertyDescriptor(name, class) finds getExtendedAttributesInstruction and
			// setExtendedAttributesInstruction by capitalizing the name. The named flags are
			// stored on the descriptor for whatever reads them. This property gets an empty short
			// description and no display name from the bundle.
			ExtendedAttributesInstruction.setValue("TextProperty", new Boolean(true));
			ExtendedAttributesInstruction.setValue("Transient", new Boolean(true));
			ExtendedAttributesInstruction.setShortDescription("");
			// Property: SYS_LOCATION
			PropertyDescriptor SYS_LOCATION = new PropertyDescriptor("SYS_LOCATION", cl);
			// SYS_LOCATION already starts with a capital, so introspection binds getSYS_LOCATION
			// and setSYS_LOCATION. Every attribute property from here on carries the LabelProperty
			// and Transient flags. Each takes its display name and short description from bundle
			// keys prefixed by the matching field name.
			SYS_LOCATION.setValue("LabelProperty", new Boolean(true));
			SYS_LOCATION.setValue("Transient", new Boolean(true));
			SYS_LOCATION.setDisplayName(rb.getString("sysLocation.DisplayName"));
			SYS_LOCATION.setShortDescription(rb.getString("sysLocation.ShortDescription"));
			// Property: SYS_CONTACT
			PropertyDescriptor SYS_CONTACT = new PropertyDescriptor("SYS_CONTACT", cl);
			SYS_CONTACT.setValue("LabelProperty", new Boolean(true));
			SYS_CONTACT.setValue("Transient", new Boolean(true));
			SYS_CONTACT.setDisplayName(rb.getString("sysContact.DisplayName"));
			SYS_CONTACT.setShortDescription(rb.getString("sysContact.ShortDescription"));
			// Property: USER_DEF_LABEL1
			PropertyDescriptor USER_DEF_LABEL1 = new PropertyDescriptor("USER_DEF_LABEL1", cl);
			USER_DEF_LABEL1.setValue("LabelProperty", new Boolean(true));
			USER_DEF_LABEL1.setValue("Transient", new Boolean(true));
			USER_DEF_LABEL1.setDisplayName(rb.getString("userDefLabel1.DisplayName"));
			USER_DEF_LABEL1.setShortDescription(rb.getString("userDefLabel1.ShortDescription"));
			// Property: USER_DEF_VALUE1
			PropertyDescriptor USER_DEF_VALUE1 = new PropertyDescriptor("USER_DEF_VALUE1", cl);
			USER_DEF_VALUE1.setValue("LabelProperty", new Boolean(true));
			USER_DEF_VALUE1.setValue("Transient", new Boolean(true));
			USER_DEF_VALUE1.setDisplayName(rb.getString("userDefValue1.DisplayName"));
			USER_DEF_VALUE1.setShortDescription(rb.getString("userDefValue1.ShortDescription"));
			// Property: USER_DEF_LABEL2
			PropertyDescriptor USER_DEF_LABEL2 = new PropertyDescriptor("USER_DEF_LABEL2", cl);
			USER_DEF_LABEL2.setValue("LabelProperty", new Boolean(true));
			USER_DEF_LABEL2.setValue("Transient", new Boolean(true));
			USER_DEF_LABEL2.setDisplayName(rb.getString("userDefLabel2.DisplayName"));
			USER_DEF_LABEL2.setShortDescription(rb.getString("userDefLabel2.ShortDescription"));
			// Property: USER_DEF_VALUE2
			PropertyDescriptor USER_DEF_VALUE2 = new PropertyDescriptor("USER_DEF_VALUE2", cl);
			USER_DEF_VALUE2.setValue("LabelProperty", new Boolean(true));
			USER_DEF_VALUE2.setValue("Transient", new Boolean(true));
			USER_DEF_VALUE2.setDisplayName(rb.getString("userDefValue2.DisplayName"));
			USER_DEF_VALUE2.setShortDescription(rb.getString("userDefValue2.ShortDescription"));
			// Property: USER_DEF_LABEL3
			PropertyDescriptor USER_DEF_LABEL3 = new PropertyDescriptor("USER_DEF_LABEL3", cl);
			USER_DEF_LABEL3.setValue("LabelProperty", new Boolean(true));
			USER_DEF_LABEL3.setValue("Transient", new Boolean(true));
			USER_DEF_LABEL3.setDisplayName(rb.getString("userDefLabel3.DisplayName"));
			USER_DEF_LABEL3.setShortDescription(rb.getString("userDefLabel3.ShortDescription"));
			// Property: USER_DEF_VALUE3
			PropertyDescriptor USER_DEF_VALUE3 = new PropertyDescriptor("USER_DEF_VALUE3", cl);
			USER_DEF_VALUE3.setValue("LabelProperty", new Boolean(true));
			USER_DEF_VALUE3.setValue("Transient", new Boolean(true));
			USER_DEF_VALUE3.setDisplayName(rb.getString("userDefValue3.DisplayName"));
			USER_DEF_VALUE3.setShortDescription(rb.getString("userDefValue3.ShortDescription"));
			// Property: USER_DEF_LABEL4
			PropertyDescriptor USER_DEF_LABEL4 = new PropertyDescriptor("USER_DEF_LABEL4", cl);
			USER_DEF_LABEL4.setValue("LabelProperty", new Boolean(true));
			USER_DEF_LABEL4.setValue("Transient", new Boolean(true));
			USER_DEF_LABEL4.setDisplayName(rb.getString("userDefLabel4.DisplayName"));
			USER_DEF_LABEL4.setShortDescription(rb.getString("userDefLabel4.ShortDescription"));
			// Property: USER_DEF_VALUE4
			PropertyDescriptor USER_DEF_VALUE4 = new PropertyDescriptor("USER_DEF_VALUE4", cl);
			USER_DEF_VALUE4.setValue("LabelProperty", new Boolean(true));
			USER_DEF_VALUE4.setValue("Transient", new Boolean(true));
			USER_DEF_VALUE4.setDisplayName(rb.getString("userDefValue4.DisplayName"));
			USER_DEF_VALUE4.setShortDescription(rb.getString("userDefValue4.ShortDescription"));

			// Eleven descriptors: the instruction, location and contact, then label/value pairs 1
			// to 4.
			return new PropertyDescriptor[] {
				ExtendedAttributesInstruction,
				SYS_LOCATION,
				SYS_CONTACT,
				USER_DEF_LABEL1,
				USER_DEF_VALUE1,
				USER_DEF_LABEL2,
				USER_DEF_VALUE2,
				USER_DEF_LABEL3,
				USER_DEF_VALUE3,
				USER_DEF_LABEL4,
				USER_DEF_VALUE4,
				};
			} catch (Exception ex) {
				// A missing accessor (which makes PropertyDescriptor throw IntrospectionException)
				// or a missing bundle key lands here. The failure is logged as TCM0100E and null
				// is returned, which tells the Introspector to fall back to reflection on the bean
				// class.
				JceSession.log(
					4L,
					this,
					"getPropertyDescriptors",
					"TCM0100E",
					new String[] { "workstation.jar" },
					ex);
      	        return null;
		}
    }

    static Class loadClass(String name) {
		try {
			// A class that cannot be found is rethrown as NoClassDefFoundError, an Error. It
			// escapes the static initializers above, so the BeanInfo class fails to initialize
			// instead of running with null classes.
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
    }
}
