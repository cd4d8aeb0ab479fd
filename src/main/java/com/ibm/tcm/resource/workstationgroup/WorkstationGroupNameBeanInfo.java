/*
 * Supplies the bean descriptor for WorkstationGroupName, pairing it with
 * WorkstationGroupNameCustomizer, and leaves the rest of the bean description to
 * GroupNameBeanInfo.
 */
package com.ibm.tcm.resource.workstationgroup;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.GroupNameBeanInfo;

import java.beans.BeanDescriptor;

/**
 * BeanInfo descriptor for resource type workstationgroup
 */
public class WorkstationGroupNameBeanInfo extends GroupNameBeanInfo {

	private static final String copyright =
	  "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    /**
     * Bean descriptor information
     */
    private final static Class beanClass =
        com.ibm.tcm.resource.workstationgroup.WorkstationGroupName.class;
    /**
     * Created once per BeanInfo instance; getBeanDescriptor returns this same object on each call
     * and traces it when logging is on.
     */
    private BeanDescriptor beanDescriptor = 
            new BeanDescriptor(beanClass,
            com.ibm.tcm.resource.workstationgroup.
            WorkstationGroupNameCustomizer.class);

    /**
     * @return bean descriptor
     */
    public BeanDescriptor getBeanDescriptor() {

        String methodName = "getBeanDescriptor";

        if (TCMLogger.traceLogger.isLogging) {
            Object[] parms = new Object[] { };
            TCMLogger.traceLogger.entry(256L, this,
                methodName, parms);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this,
                methodName, beanDescriptor);
        }

        return beanDescriptor;
    }

}
