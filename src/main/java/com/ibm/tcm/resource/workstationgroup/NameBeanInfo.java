/*
 * Describes the Name bean to the JavaBeans introspector. It pairs the bean with
 * WorkstationGroupCustomizer and exposes NAME, GROUP_TYPE and FILTER as hidden properties, so they
 * are edited through the customizer rather than through a generic property sheet.
 */
package com.ibm.tcm.resource.workstationgroup;

import com.ibm.tcm.managerv2.JceSession;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

/**
 * This class contains the Java Beans information for a workstationgroup name.
 */
public class NameBeanInfo extends SimpleBeanInfo {

    private static final String copyright = 
            "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    private final static Class beanClass = Name.class;
    /**
     * Naming WorkstationGroupCustomizer here is what makes it the customizer class for Name.
     */
    private BeanDescriptor beanDescriptor =
        new BeanDescriptor(beanClass, WorkstationGroupCustomizer.class);

    public BeanDescriptor getBeanDescriptor() {
        return beanDescriptor;
    }

    public int getDefaultPropertyIndex() {
        // Index 0 is the first descriptor returned below, the NAME property.
        return 0;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {

        try {
            ResourceBundle bundle =
                ResourceBundle.getBundle(
                    "com.ibm.tcm.resource.workstationgroup.resources.beans",
                    JceSession.getLocale());

            // PropertyDescriptor builds the accessor names by adding get and set to the property
            // name, so NAME maps to getNAME and setNAME; a missing accessor throws
            // IntrospectionException, which is caught below.
            PropertyDescriptor userPropertyDescriptor =
                new PropertyDescriptor("NAME", beanClass);
            userPropertyDescriptor.setHidden(true);

            PropertyDescriptor userPropertyDescriptor2 =
                new PropertyDescriptor("GROUP_TYPE", beanClass);
            userPropertyDescriptor2.setHidden(true);

            PropertyDescriptor userPropertyDescriptor3 =
                new PropertyDescriptor("FILTER", beanClass);

            userPropertyDescriptor3.setHidden(true);

            PropertyDescriptor rv[] = { 
                userPropertyDescriptor, 
                userPropertyDescriptor2,userPropertyDescriptor3};

            return rv;

        } catch (Exception e) {
            JceSession.log(4L, this,
                "getPropertyDescriptors", "TCM0100E",
                new String[] {"workstationgroup.jar"}, e);
        }

        // Reached only after a logged failure; a null array tells the introspector to fall back to
        // reflection.
        return null;
    }

}
