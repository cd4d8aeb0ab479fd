/*
 * Describes GroupMembership to the JavaBeans introspector with a bean descriptor that names
 * GroupMembershipCustomizer as its customizer, and it reports an empty property list. Both classes
 * are resolved through loadClass and cached in static fields.
 */
package com.ibm.tcm.resource.common;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class GroupMembershipBeanInfo extends SimpleBeanInfo
{

	// Copyright statement
	private static final String copyright = "\n\n"
		+ "5648-D85 (C) Copyright Example Vendor 2000, 2001."
		+ "\n\n";

	private static final Class cl;
	private BeanDescriptor beanDescriptor;

		static
		{
			cl = (GroupMembershipBeanInfo.groupMembershipClass == null ? (GroupMembershipBeanInfo.groupMembershipClass = loadClass("com.ibm.tcm.resource.common.GroupMembership")) : GroupMembershipBeanInfo.groupMembershipClass);
		}

		public GroupMembershipBeanInfo()
		{
			// The customizer class is loaded on first construction and cached in the static field
			// for later instances.
			beanDescriptor = new BeanDescriptor(cl, (groupMembershipCustomizerClass == null ? (groupMembershipCustomizerClass = loadClass("com.ibm.tcm.resource.common.GroupMembershipCustomizer")) : groupMembershipCustomizerClass) );
		}

		public BeanDescriptor getBeanDescriptor()
		{
			return beanDescriptor;
		}

		public int getDefaultPropertyIndex() {
			return 0;
		}

		public PropertyDescriptor[] getPropertyDescriptors()
		{
			// An empty, non-null array serves as the explicit property list, so the Introspector
			// uses it instead of discovering properties of GroupMembership by reflection.
			return new PropertyDescriptor[0];
		}

		static Class groupMembershipClass;
		static Class groupMembershipCustomizerClass;

		/**
		 * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, so
		 * the static initializer and constructor need no checked-exception handling.
		 */
		static Class loadClass(String s)
		{
			try
			{
				return Class.forName(s);
			}
			catch (ClassNotFoundException x)
			{
				throw new NoClassDefFoundError(x.getMessage());
			}
		}

		private static void P(String m)
		{
			System.out.println("GroupMembershipBeanInfo: " + Thread.currentThread().getName()
				+ ": " + m);
		}
}
