/*
 * Declares the RMI remote operations on a store of typed resources. They cover loading and saving
 * through a resource file; querying by type, attribute value or Filter; creating, adding, renaming
 * and deleting resources; and reading and writing attribute tables. They also keep associations
 * between resource ids and list groups for a workstation and workstations for a group.
 */
package com.ibm.tcm.resource;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.resource.filter.Filter;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public interface ResourceDriver extends Remote {
    public static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";
    
    public String getResourceFile();

    public void setResourceFile(String fileName);

    /**
     * Only load, save and getWorkstationsForGroup declare RemoteException, so callers need to
     * handle it for those calls alone.
     */
    public void load() throws RemoteException;

    public void save() throws RemoteException;

    public Vector getResourceTypes();

    public Vector getResources(String resourceType);

    public Vector getResources(String resourceType, String attribute,
            Object value);

    public Vector getResources(String resourceType, Filter filter);

    public Resource getResource(String resourceType, String resourceName);

    public boolean resourceExists(String resourceType, String resourceName);

    /**
     * Unlike the boolean overload, this one takes an attribute table and returns a String.
     */
    public String resourceExists(String resourceType, String id,
            Hashtable attributes);

    public void createResource(String resourceType, String id,
            Hashtable attributes);

    public void addResource(Resource r);

    public void deleteResource(String resourceType, String resourceName);

    public void renameResource(String resourceType, String oldId, String newId);

    public Resource renameResource(Resource r);

    public Hashtable getResourceAttributes(String resourceType, String id);

    public void setResourceAttributes(String resourceType, String id,
            Hashtable attributes, boolean clearFlag);

    public Vector getAssociations(String resourceType, String id);

    public void addAssociation(String resourceType, String id,
            String associatedId);

    public void deleteAssociation(String resourceType, String id,
            String associatedId);

    public Vector getGroupsForWorkstation(Resource r, int displayType);

    public Vector getWorkstationsForGroup(Resource r) throws RemoteException;
}
