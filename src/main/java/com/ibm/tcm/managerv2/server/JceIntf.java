package com.ibm.tcm.managerv2.server;

import com.ibm.tcm.managerv2.client.ClientJarContext;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.managerv2.resource.Resource;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Locale;

/**
 * JCE remote interface. This interface shows the methods available in the RMI stub.
 */
public interface JceIntf extends java.rmi.Remote 
{

	/**
	 * Fully qualified name of the implementing class.
	 */
	final String serverID = "com.ibm.tcm.managerv2.server.JceImpl";

	/**
	 * This method causes JCE to save the object passed for a resource with the specified type and identifier.
	 * @param res <code>TCM Resource</code> object to be added.
	 * @throws RemoteException
	 * @throws JceException
	 */
	public void saveResource(Resource res) throws java.rmi.RemoteException, JceException;
	/**
	 * Indicates whether the resource exists.
	 * This implemention is designed to determine whether a duplicate live or indexed resource exists. 
	 * @param resType The type of the resource.
	 * @param identifier The identifier of the resource.
	 * @param customProperties A Hashtable for custom properties that cause a duplicate to occur. 
	 * @return The duplicated identifier or custom property value, or null if no duplicate exists.
	 * @throws RemoteException
	 * @throws JceException
	 */
	public String resourceExists(String resType, String identifier, Hashtable customProperties) throws java.rmi.RemoteException, JceException;
	/**
	 * Returns a ClientJarContext object with all of the GUI jars needed to create a JCE panel from the server.
	 * @param id Session manager ID.
	 * @param loc Locale
	 * @param resType The type of the resource
	 * @return ClientJarContext object with jars needed to create a JCE panel.
	 * @exception com.ibm.tcm.managerv2.jce.JceException
	 */
	public ClientJarContext getUninflatedResourceJar(String resType, Locale loc, String id) throws java.rmi.RemoteException, JceException;
	
	/**
	 * Returns a ClientJarContext object with all of the GUI jars needed to create a JCE panel from the server.
	 * @param id Session manager ID.
	 * @param loc Locale
	 * @param res Resource object that needs to be inflated
	 * @return ClientJarContext object with jars needed to create a JCE panel.
	 * @exception com.ibm.tcm.managerv2.jce.JceException
	 */
	public ClientJarContext getResourceJar(java.util.Locale loc, Resource res, String id) throws java.rmi.RemoteException, JceException;
}
