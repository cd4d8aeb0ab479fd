/*
 * Builds a LiveBean from bean arguments, a jar entry, a registry entry and a bean context,
 * optionally reloading the jar, and may throw JceUnexpectedRegistryException.
 */
package com.ibm.tcm.managerv2.jarutils;

import com.ibm.tcm.managerv2.jce.JceUnexpectedRegistryException;
import com.ibm.tcm.managerv2.registry.RegistryEntry;

import java.util.Hashtable;

public interface LiveBeanBuilder {
		public LiveBean build(Hashtable beanArgs, JarEntry entry, RegistryEntry registryBeanEntry, java.beans.beancontext.BeanContext beanContext, boolean reloadJar) throws JceUnexpectedRegistryException;
}
