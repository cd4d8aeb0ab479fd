/*
 * Server-side implementation of JceIntf that stores resources through a ResAPI, checks for
 * duplicates, and builds ClientJarContext objects for a resource type. The constructor caches the
 * manager's resource type list, which loadJar later searches. Both jar methods go through loadJar,
 * which creates a per-call JceSession, exposes it as a bean context service, instantiates every
 * class in the type's JAR manifest and groups the beans by page tab. Failures are logged and
 * rethrown as JceException.
 */
package com.ibm.tcm.managerv2.server;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.beanui.JceIntrospector;
import com.ibm.tcm.managerv2.client.ClientJarContext;
import com.ibm.tcm.managerv2.jarutils.JCTManifestConstants;
import com.ibm.tcm.managerv2.jarutils.LiveBean;
import com.ibm.tcm.managerv2.jce.JCEConstants;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.managerv2.jce.JceServiceProvider;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.managerv2.resource.ResourceType;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.common.WorkstationConstants;

import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextServicesSupport;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class JceImpl implements JceIntf, JCEConstants, JCTManifestConstants, WorkstationConstants
{
	private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";
	/**
	 * Static, so each new JceImpl replaces the properties seen by all instances.
	 */
	public static Properties jceProps;
	private String jceBasePath, jceBaseURL;

	private ResAPI rscMgr; 
	private Vector resourceTypes = new Vector();

	/**
	 * Both tcm.BasePath and tcm.PluginDirectory must be present; the plugin directory is only
	 * checked, not stored.
	 */
	public JceImpl(Properties p, ResAPI rm) throws java.rmi.RemoteException, JceException
	{
	    if (TCMLogger.traceLogger.isLogging)
	    	TCMLogger.traceLogger.entry(256L, this, "JceImpl");
		jceProps = p;
		jceBasePath = (String)jceProps.getProperty("tcm.BasePath");
		String pdir = (String)jceProps.getProperty("tcm.PluginDirectory");
		if (jceBasePath == null || pdir == null)
		{
			throw new JceException("TCM0010E");
		}
		// Backslashes become forward slashes, so a base path of C:\tcm gives file:C:/tcm.
		jceBaseURL = "file:" + jceBasePath.replace('\\', '/');
		rscMgr = rm;
		// Replaces the initial empty Vector; loadJar only finds types present in this list.
		resourceTypes = rscMgr.getResourceTypes();
		if (TCMLogger.traceLogger.isLogging)
	    	TCMLogger.traceLogger.exit(256L, this, "JceImpl");
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tcm.managerv2.server.JceIntf#saveResource(com.ibm.tcm.managerv2.resource.Resource)
	 */
	public void saveResource(Resource res) throws java.rmi.RemoteException, JceException
	{
		if (TCMLogger.traceLogger.isLogging)
	    	TCMLogger.traceLogger.entry(256L, this, "saveResource", res);
		try
		{
			// Adds only when no resource with the same type and identifier exists; an existing one
			// is left unchanged and no error is raised.
			if (!rscMgr.resourceExists(res.getType(), res.getIdentifier()))
				rscMgr.addResource(res);
		}
		catch (Exception e)
		{
			TCMLogger.log(4L, this, "saveResource()", "TCM0010E", e);
			throw new JceException("TCM0010E", e);
		}
		if (TCMLogger.traceLogger.isLogging)
	    	TCMLogger.traceLogger.exit(256L, this, "saveResource");
	}

	/* (non-Javadoc)
	 * @see com.ibm.tcm.managerv2.server.JceIntf#resourceExists(java.lang.String, java.lang.String, java.util.Hashtable)
	 */
	public String resourceExists(String resType, String identifier, Hashtable identifiers) throws java.rmi.RemoteException, JceException
	{
		if (TCMLogger.traceLogger.isLogging)
		 TCMLogger.traceLogger.entry(256L, this, "resourceExists", resType, identifier);
		String res = null;
		try
		{
 			String match = rscMgr.resourceExists(resType, identifier, identifiers);
			// An empty match means no duplicate, so null is returned.
			if (match.length() > 0)
			{
				// The manager names what matched: IDENTIFIER in any case means the identifier
				// itself, otherwise the name is a key into identifiers whose value is returned.
				if (match.equalsIgnoreCase("IDENTIFIER"))
					res = identifier;
				else
					res = (String)identifiers.get(match);
			}
			
		}
		catch (Exception e)
		{
			TCMLogger.log(4L, this, "resourceExists", "TCM0010E", e);
			throw new JceException("TCM0010E", e);
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "resourceExists");

		return res;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tcm.managerv2.server.JceIntf#getResourceJar(java.util.Locale, com.ibm.tcm.managerv2.resource.Resource, java.lang.String)
	 */
	public ClientJarContext getResourceJar(Locale loc, Resource res, String id) throws java.rmi.RemoteException, JceException
	{
		if (TCMLogger.traceLogger.isLogging)
	    	TCMLogger.traceLogger.entry(256L, this, "getResourceJar",new Object[]{res,id});
		// The bean name is empty; loadJar already throws JceException, so no extra wrapping is
		// done here.
		ClientJarContext jar = loadJar(res.getType(), "", loc, res, id);
		if (TCMLogger.traceLogger.isLogging)
	    	TCMLogger.traceLogger.exit(256L, this, "getResourceJar");
		return jar;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tcm.managerv2.server.JceIntf#getUninflatedResourceJar(java.lang.String, java.util.Locale, java.lang.String)
	 */
	public ClientJarContext getUninflatedResourceJar(String resType, Locale loc, String id) throws java.rmi.RemoteException, JceException
	{
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "getUninflatedResourceJar",new Object[]{resType,id});
		ClientJarContext jar = null;
		try
		{
			// No Resource is passed, so the session is built for the type alone.
			jar = loadJar(resType, "", loc, null, id);
		}
		catch (Exception e)
		{
			TCMLogger.log(4L, this, "getUninflatedResourceJar", "TCM0010E", e);
			throw new JceException("TCM0010E", e);
		}
		if (TCMLogger.traceLogger.isLogging)
	    	TCMLogger.traceLogger.exit(256L, this, "getUninflatedResourceJar");
		return jar;
	}
	/**
	 * Filled on first use in loadJar and reused afterwards.
	 */
	static Class jceSessionClass;
	private ClientJarContext loadJar(String resType, String beanName, Locale loc, Resource res, String id) throws JceException
	{
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(128L, this, "loadJar",new Object[]{resType,beanName});
		ClientJarContext jar = null;
		try
		{
			ResourceType resourceType = null;
			
			int index;
			// Case-insensitive linear search; running off the end leaves index equal to the size,
			// which signals no match.
			for (index=0;index < resourceTypes.size(); index++)
			{
				resourceType = (ResourceType)resourceTypes.get(index);
				if (resourceType.getType().equalsIgnoreCase(resType))
					break;
			}
			if (index == resourceTypes.size() || resourceType == null)
				throw new Exception("Resource type not found");
			
			Hashtable jctMf = resourceType.getJCTManifest();
			// Cached bean info is dropped before this jar's beans are created.
			JceIntrospector.clearBeanInfoCache();
			// Each call builds its own session, so concurrent calls do not share it.
			JceSession jceSession = new JceSession(loc, res, id, true, null);
			JceServiceProvider p = new JceServiceProvider(jceSession);
			BeanContextServicesSupport svc = new BeanContextServicesSupport();
			// The JceSession class is the service key; beans joined to svc reach the session
			// through provider p.
			svc.addService( (jceSessionClass == null ? (jceSessionClass = classForName("com.ibm.tcm.managerv2.JceSession")):jceSessionClass) , p);
			
			// failures to set the locale on the context are ignored
			try
			{
		 		svc.setLocale(loc);
		 	}
	 		catch(Exception e) {}
			
			// Maps each page tab name to a table of manifest class entry to LiveBean.
			Hashtable pageTabs = new Hashtable();
			Enumeration classes = resourceType.getJARManifest().keys();
			while (classes.hasMoreElements())
			{
				String classname = (String)classes.nextElement();
				if (TCMLogger.traceLogger.isLogging)
					TCMLogger.traceLogger.trace(128L, this, "loadJar","Loading bean , classname =",classname);
				Class clz = null;
				// Drops the six-character .class suffix and turns slashes into dots, so
				// com/x/Foo.class loads com.x.Foo.
				clz = Class.forName(classname.substring(0,classname.length()-6).replace('/','.'));
				if (TCMLogger.traceLogger.isLogging)
					TCMLogger.traceLogger.trace(128L, this, "loadJar","Able to load bean class", clz);
				
				// Instantiated with the class's own loader.
				Object obj = java.beans.Beans.instantiate(clz.getClassLoader(),clz.getName());

				// Only BeanContextChild beans join the context and so can use the session service;
				// others are still wrapped and grouped below.
				if (obj instanceof BeanContextChild)
				{
					if (TCMLogger.traceLogger.isLogging)
						TCMLogger.traceLogger.trace(256L, this, "loadJar", "Adding bean to context",obj.getClass().getName());
		
					svc.add(obj);
					((BeanContextChild)obj).setBeanContext(svc);
				}
				LiveBean bean = new LiveBean(obj, classname);
				// Beans without a PageTab entry in Entry-Properties fall under a two-space tab
				// name.
				String pgTab = "  ";
				Hashtable entProps = (Hashtable)jctMf.get("Entry-Properties");
				if (entProps != null)
				{
					Hashtable beanInfo = (Hashtable)entProps.get(classname);
					if (beanInfo != null && beanInfo.get("PageTab") != null)
						pgTab = (String)beanInfo.get("PageTab");
				}
				Hashtable beansOnPage = (Hashtable)pageTabs.get(pgTab);
				if (beansOnPage == null)
				{
					beansOnPage = new Hashtable();
					pageTabs.put(pgTab,beansOnPage);				
				}
				beansOnPage.put(classname,bean);
			}
			
			// The jar name is always tcm.jar.
			jar = new ClientJarContext("tcm.jar", beanName, jctMf, pageTabs);
		}
		catch (Exception e)
		{
			TCMLogger.log(4L, this, "loadJar", "TCM0010E", e);
			throw new JceException("TCM0010E", e);
		}
		// Checked after building, so a bean error recorded on JceSession fails the call with its
		// own error ID and the resource type.
		if (JceSession.beanError()) 
			throw new JceException(JceSession.getBeanErrorID(), resType);
		
		if (TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.exit(128L, this, "loadJar");
		return jar;
	}
	/**
	 * Turns the checked ClassNotFoundException into an Error, which the catch of Exception in
	 * loadJar does not intercept.
	 */
	static Class classForName(String clazz)
	  {
	    try
	    {
	      return Class.forName(clazz);
	    }
	    catch (ClassNotFoundException e)
	    {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	  }
}
