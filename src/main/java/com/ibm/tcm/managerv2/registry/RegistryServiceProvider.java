/*
 * Declares what a registry back end must provide: building live beans, giving a resource driver,
 * reading entries, objects and preference attributes, saving single entries or all properties,
 * checking whether a user has preferences, and finishing with commit and close. Several calls take
 * both a LoginContext subject and a Resource. Every operation except createLiveBeanBuilder, commit
 * and close reports failure through JceUnexpectedRegistryException, while commit throws the
 * broader JceException.
 */
package com.ibm.tcm.managerv2.registry;

import com.ibm.tcm.managerv2.jarutils.JarEntry;
import com.ibm.tcm.managerv2.jarutils.JarFile;
import com.ibm.tcm.managerv2.jarutils.LiveBeanBuilder;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.managerv2.jce.JceUnexpectedRegistryException;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.resource.ResourceDriver;
import com.ibm.tcm.security.client.LoginContext;

import java.util.Hashtable;
import java.util.Vector;

public interface RegistryServiceProvider
{
   //----------------------------------------------------------------------------------
   public LiveBeanBuilder createLiveBeanBuilder();
   //----------------------------------------------------------------------------------
   public ResourceDriver getResourceDriver() throws JceUnexpectedRegistryException;
   //----------------------------------------------------------------------------------
   RegistryEntry getEntry(JarEntry jarEntry, com.ibm.tcm.security.client.LoginContext subject, Resource resource, String invoker) throws JceUnexpectedRegistryException;
   /**
    * Unlike getEntry, which is keyed by a JarEntry and returns a RegistryEntry, this lookup is
    * keyed by a plain String identifier and returns an untyped Object that the caller must cast.
    */
   public Object getObject(String identifier, com.ibm.tcm.security.client.LoginContext subject, Resource resource, String invoked) throws JceUnexpectedRegistryException;

   //----------------------------------------------------------------------------------
   public void saveEntry(com.ibm.tcm.security.client.LoginContext subject, Resource resource, String username, String entryName, RegistryEntry regEntry) throws JceUnexpectedRegistryException;
   /**
    * This overload takes no LoginContext or Resource; the entry is described by a raw property
    * Hashtable and a Vector of values, plus a page name and the isGroup flag.
    */
   public void saveEntry(String logInfo, String entryName, 
                         Hashtable entryProperties, Vector entryValues, 
                         String pageName, boolean isGroup) throws JceUnexpectedRegistryException;

   //----------------------------------------------------------------------------------
   public boolean hasPreferences (com.ibm.tcm.managerv2.resource.Resource rsrc, String userId) throws JceUnexpectedRegistryException;

   //----------------------------------------------------------------------------------
   public PreferenceAttribute getAttribute ( com.ibm.tcm.security.client.LoginContext subject, JarFile jar, String username, String entryName, Class invokingClass, com.ibm.tcm.managerv2.resource.Resource resource, boolean nullOK ) throws JceUnexpectedRegistryException;

   //----------------------------------------------------------------------------------
   public void saveAllProperties(JarFile jar, com.ibm.tcm.security.client.LoginContext subject, Resource resource, Object updateObject) throws JceUnexpectedRegistryException;

   //----------------------------------------------------------------------------------
   public void commit() throws JceException;

   //----------------------------------------------------------------------------------
   public void close();
}
