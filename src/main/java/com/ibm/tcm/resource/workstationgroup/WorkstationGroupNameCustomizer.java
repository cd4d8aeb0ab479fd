/*
 * Builds the customizer for the WorkstationGroupName bean by fetching that class's BeanInfo
 * through JceSession and registering this customizer as the descriptor's "OkListener" value. It
 * then loads the workstation-group "beans" resource bundle into the inherited rbSpecific field for
 * the session locale. The class object is resolved by name once and cached in a static field for
 * later constructions.
 */
package com.ibm.tcm.resource.workstationgroup;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.GroupNameCustomizer;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.util.ResourceBundle;

/**
 * WorkstationGroupNameCustomizer is the JavaBeans Customizer associated with the WorkstationGroupName bean.
 */
public class WorkstationGroupNameCustomizer extends GroupNameCustomizer 
{

	private static final String 
		copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
	
	/**
	 * Holds the WorkstationGroupName class once it is resolved, so later constructions skip the
	 * Class.forName lookup.
	 */
	static Class
		workstationGroupNameClass;

    public WorkstationGroupNameCustomizer()
    {
		String method = "CTOR";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, method, new Object[0]);
        try
        {
            BeanInfo beanInfo = JceSession.getBeanInfo(workstationGroupNameClass == null ? workstationGroupNameClass = classForName("com.ibm.tcm.resource.workstationgroup.WorkstationGroupName") : workstationGroupNameClass);
            BeanDescriptor beanDescriptor = beanInfo.getBeanDescriptor();
            
            // When no descriptor is available the error is logged and the constructor returns
            // here, so rbSpecific is not assigned and the trace exit is not written.
            if(beanDescriptor == null)
            {
                JceSession.log(4L, this, "constructor", "TCM0100E", new String[] {"tcm.jar"}, null);
                return;
            }
            else
            {
                beanDescriptor.setValue("OkListener", this);
            }
        }
        catch(Exception e)
        {
            // Any exception from the lookup is logged and printed, and construction goes on to
            // load the resource bundle.
            JceSession.log(4L, this, "constructor", "TCM0100E", new String[] {"tcm.jar"}, e);
            e.printStackTrace();
        }
        
		rbSpecific = ResourceBundle.getBundle("com.ibm.tcm.resource.workstationgroup.resources.beans", JceSession.getLocale());

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, method);
    }
    
    private static void printMessage(String message)
    {
        System.out.println("WorkstationGroupNameCustomizer: " + Thread.currentThread().getName() + ": " + message);
    }
	static Class classForName(String className) {
		try {
			return Class.forName(className);
			} catch (ClassNotFoundException x) {
				// Rethrows as an Error rather than an Exception, so the constructor's
				// catch(Exception) does not intercept a missing class.
				throw new NoClassDefFoundError(x.getMessage());
			}
	}
}
