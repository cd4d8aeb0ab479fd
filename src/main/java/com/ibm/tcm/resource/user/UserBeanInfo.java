/*
 * Describes the User bean to JavaBeans introspection, pairing it with UserCustomizer and exposing
 * two properties. getPropertyDescriptors builds an overallInstruction descriptor marked as text
 * and a USER_ID descriptor marked as label. The USER_ID display name and short description come
 * from the same locale bundle User uses. Any failure is logged as TCM0100E and null is returned.
 */
package com.ibm.tcm.resource.user;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.ras.TCMLogger;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class UserBeanInfo extends SimpleBeanInfo {
	private static final String copyright = 
		"\n\n" +
		"5648-D85 " +
		"(C) Copyright Example Vendor 2000, 2001." +
		"\n\n";
     
	private static final Class cl = User.class;
	/**
	 * Built once per BeanInfo instance, naming UserCustomizer as the class used to edit User.
	 */
	private BeanDescriptor beanDescriptor = new BeanDescriptor(cl, UserCustomizer.class);
         
	public BeanDescriptor getBeanDescriptor(){
		return beanDescriptor;
	}
         
	/**
	 * Index 0 selects overallInstruction, the first entry of the array built below.
	 */
	public int getDefaultPropertyIndex(){
		return 0;
	}
         
	public PropertyDescriptor[] getPropertyDescriptors() {
		final String method = "getPropertyDescriptors";
		if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, method, new Object[0]);
		try {
			PropertyDescriptor[] r = new PropertyDescriptor[2];
			ResourceBundle rb = ResourceBundle.getBundle(
				"com.ibm.tcm.resource.user.resources.beans",
				JceSession.getLocale());
         
			PropertyDescriptor rRes = null;
			// Each PropertyDescriptor constructor requires a matching getter and setter on User
			// and throws IntrospectionException otherwise, which lands in the catch below.
			rRes = new PropertyDescriptor("overallInstruction", cl);
			rRes.setShortDescription("");
			rRes.setValue("TextProperty", new Boolean(true));
			rRes.setValue("Transient", new Boolean(true));
			r[0] = rRes;
         
			rRes = new PropertyDescriptor("USER_ID", cl);
			rRes.setValue("LabelProperty", new Boolean(true));
			rRes.setValue("Transient", new Boolean(true));
			rRes.setDisplayName(rb.getString("userId.DisplayName"));
			rRes.setShortDescription(rb.getString("userId.ShortDescription"));
			r[1] = rRes;
         
			if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, method, r);
			return r;
			
		}
			catch (Exception e) {
				JceSession.log(4L, this, "getPropertyDescriptors",
											 "TCM0100E", new String[] { "user.jar" }, e);
				if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, method, null);
				return null;
			}
		}
     
	}
