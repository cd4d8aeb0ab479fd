/*
 * Gives JavaBeans introspection a descriptor that pairs UserGroupName with UserGroupNameCustomizer
 * as its customizer. Both classes are looked up by name and cached in static fields. The
 * descriptor is built once per BeanInfo instance and returned unchanged by each getBeanDescriptor
 * call.
 */
package com.ibm.tcm.resource.usergroup;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.GroupNameBeanInfo;

import java.beans.BeanDescriptor;

public class UserGroupNameBeanInfo extends GroupNameBeanInfo {

    private final static String copyright =
        "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
    // class objects are resolved lazily by name and cached in the static fields below
    private final static Class beanClass = (UserGroupNameBeanInfo.userGroupNameClass == null) ? (UserGroupNameBeanInfo.userGroupNameClass = classForName("com.ibm.tcm.resource.usergroup.UserGroupName")) : UserGroupNameBeanInfo.userGroupNameClass;

    private BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, (customizerClass == null) ? (customizerClass = classForName("com.ibm.tcm.resource.usergroup.UserGroupNameCustomizer")) : customizerClass);

    /**
     * These have no initializers and hold null when beanClass's initializer runs, so that first
     * load always does the lookup and caches the result.
     */
    static Class userGroupNameClass;
    static Class customizerClass;

    public BeanDescriptor getBeanDescriptor() {
        String method = "getBeanDescriptor";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = {};
            TCMLogger.traceLogger.entry(256L, this, method, parms);
        }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, method, beanDescriptor);
        }
        return beanDescriptor;
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so it can be called from
     * field initializers.
     */
    static Class classForName(String s) { try { return Class.forName(s); } catch (ClassNotFoundException e) { throw new java.lang.NoClassDefFoundError(e.getMessage()); } }

}
