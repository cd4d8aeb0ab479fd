/*
 * Wraps a bean object with its name and per-name display options, and reads or writes the bean's
 * properties through the BeanInfo that JceIntrospector returns for its class.
 * getPropertyDescriptors feeds update, which sets each property whose name appears in a given
 * table. getDisplayOption looks up an option for a display name, with a whole-bean fallback.
 */
package com.ibm.tcm.managerv2.jarutils;

import com.ibm.tcm.managerv2.beanui.JceIntrospector;
import com.ibm.tcm.ras.TCMLogger;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class LiveBean implements Serializable {
	private static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

	/**
	 * The key in the display options whose value applies to any name that lacks its own entry.
	 */
	public static final String WHOLE_BEAN = "..WHOLE_BEAN";

	private transient BeanInfo beanInfo;
	private Object bean;
	private String beanName;
	/**
	 * Maps a display name to an Integer option; while it is null, every lookup yields 0.
	 */
	private Hashtable displayOptions;

	public LiveBean(Object bean, String beanName){
		displayOptions = null;
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "LiveBean", beanName);

		this.bean = bean;
		this.beanName = beanName;
		beanInfo = null;

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "LiveBean");
	}

	public void setDisplayOptions(Hashtable displayOptions){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "setDisplayOptions");

		this.displayOptions = displayOptions;

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "setDisplayOptions");
	}

	public PropertyDescriptor[] getPropertyDescriptors(){
		BeanInfo info = getBeanInfo();
		// Returns an empty array rather than null when introspection failed, so callers can loop
		// without a check.
		return info == null ? new PropertyDescriptor[0] : info.getPropertyDescriptors();
	}

	public Object getBean(){
		return bean;
	}

	public void setBean(Object bean){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "setBean");

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "setBean");

		this.bean = bean;
	}

	public String getBeanName(){
		return beanName;
	}

	/**
	 * For example, with options {WHOLE_BEAN=2, "size"=5}, "size" returns 5 and "color" falls back
	 * to 2; with no WHOLE_BEAN entry, "color" returns 0.
	 */
	public int getDisplayOption(String displayName){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getDisplayOption");

		int displayOption = 0;
		Integer tmpOption = new Integer(displayOption);

		if (displayOptions != null) {
			tmpOption = (Integer) displayOptions.get(displayName);
			if (tmpOption == null)
				tmpOption = (Integer) displayOptions.get(WHOLE_BEAN);

			if (tmpOption != null)
				displayOption = tmpOption.intValue();
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getDisplayOption", tmpOption);

		return displayOption;
	}


	/**
	 * Introspects the bean's class on every call through JceIntrospector, and returns null after
	 * logging when introspection fails; the field of the same name is not read or written here.
	 */
	public BeanInfo getBeanInfo(){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getBeanInfo");

		BeanInfo beanInfo = null;

		try {
			beanInfo = JceIntrospector.getBeanInfo(bean.getClass());
		}catch (IntrospectionException ie) {
			TCMLogger.log(4L, this, "getBeanInfo()", "TCM1810E", new Object[] { bean.getClass().getName() }, ie);
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "getBeanInfo");

		return beanInfo;
	}

	/**
	 * Table entries whose names match no property are ignored. Each setter is invoked on its own,
	 * so a failing setter, or a read-only property whose write method is null, is logged and the
	 * other properties are still set.
	 */
	public void update(Hashtable properties){
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "update", properties);

		PropertyDescriptor pds[] = getPropertyDescriptors();
		for (int i = 0; i < pds.length; i++) {
			PropertyDescriptor pd = pds[i];
			Object value = properties.get(pd.getName());
			if (value != null) {
				Method setterMethod = pd.getWriteMethod();
				try {
					Object args[] = new Object[1];
					args[0] = value;
					setterMethod.invoke(bean, args);
				}catch (Exception ie){
					TCMLogger.log(4L, this, "update(Hashtable changedProperties)", "TCM0010E", ie);
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "update");
	}

}
