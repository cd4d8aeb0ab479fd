/*
 * Keeps an in-memory catalogue of workstations, workstation groups, users and user groups, reads
 * and writes it through a PersistentDataStore, and answers lookups, edits and group-membership
 * queries against it. The catalogue is a table keyed by lower-cased type name whose values are
 * tables from identifier to Resource; it stays null until load() runs, so load must come before
 * any lookup or edit. Edits change only memory until save() writes the whole catalogue back and
 * resets the resource timer. Deletes and renames also sweep the linked type's resources so that
 * their association lists and profile group names follow the change, and a rename onto a taken
 * name moves the holder aside and reports it to the listener given at construction. Group
 * membership is resolved either from a static group's association list or by running a dynamic
 * group's filter.
 */
package com.ibm.tcm.resource;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.GroupConstants;
import com.ibm.tcm.resource.common.ResourceConstants;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.filter.Filter;
import com.ibm.tcm.resource.filter.FilterAPI;
import com.ibm.tcm.resource.filter.FilterException;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.user.UserResourceType;
import com.ibm.tcm.resource.usergroup.UserGroupResource;
import com.ibm.tcm.resource.usergroup.UserGroupResourceType;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.resource.workstation.WorkstationResourceType;
import com.ibm.tcm.resource.workstationgroup.WorkstationGroupResource;
import com.ibm.tcm.resource.workstationgroup.WorkstationGroupResourceType;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The TCM resource driver.
 *
 */
public class ResAPI implements ResourceDriver, WorkstationConstants, ResourceConstants, GroupConstants {

    private final static String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    /**
     * Two-level table: each lookup lower-cases its type argument and uses it as the outer key,
     * whose value is a Hashtable from identifier to Resource. Only load() sets it, so it is null
     * until then, and any method that reads it before that throws NullPointerException.
     */
    private Hashtable allResources;
    private PersistentDataStore persistentDataStore;
    /**
     * Prefix of the name given to a resource pushed aside when another resource is renamed onto
     * its identifier; see renameResource(Resource).
     */
    private String tempRscPrefix = "temp_";
    /**
     * Counter appended to tempRscPrefix. It starts at the construction time in milliseconds and
     * goes up by one after each use, so one instance does not hand out the same temporary name
     * twice: a seed of 1000 gives "temp_1000", then "temp_1001".
     */
    private long resourceNameSeed = System.currentTimeMillis();
    /**
     * Filled on the first call to getResourceTypes; that same Vector is returned on every later
     * call.
     */
    private Vector resourceTypes = null;
    private PropertyChangeListener listener;
    /**
     * Carries property-change events to the listener registered in the constructor;
     * renameResource(Resource) fires through it.
     */
    private PropertyChangeSupport propertyChangeLauncher;
    /**
     * Display strings for the default locale; getResourcesForGroup takes its bad-filter message
     * text from here.
     */
    private ResourceBundle resourceBundle;

    /**
     * Set by each constructor, so it holds the most recently built instance and is null until one
     * is built.
     */
    private static ResAPI currentResAPI = null;

    /**
     * Registers the listener, builds a PersistentDataStore with its no-argument constructor and
     * publishes this instance through getResAPI. Nothing is read here; load() must be called
     * before any lookup.
     */
    public ResAPI(PropertyChangeListener listener) {
        final String METHOD_NAME = "ResAPI";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, listener);
        }
        // The listener gets the rename events fired by renameResource(Resource).
        this.listener = listener;
        propertyChangeLauncher = new PropertyChangeSupport(this);
        propertyChangeLauncher.addPropertyChangeListener(this.listener);

        this.persistentDataStore = new PersistentDataStore();

        // getBundle throws MissingResourceException when no bundle exists for this base name, and
        // construction then fails.
        resourceBundle = ResourceBundle.getBundle("com/ibm/tcm/resource/resources/display", Locale.getDefault());
        // Replaces any instance stored by an earlier constructor call.
        currentResAPI = this;
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    /**
     * Same steps as the other constructor, except the store is built for the given resource file.
     */
    public ResAPI(PropertyChangeListener listener, String resourceFile) {
        final String METHOD_NAME = "ResAPI(resourceFile)";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, resourceFile);
        }
        this.listener = listener;
        propertyChangeLauncher = new PropertyChangeSupport(this);
        propertyChangeLauncher.addPropertyChangeListener(this.listener);

        this.persistentDataStore = new PersistentDataStore(resourceFile);
        resourceBundle = ResourceBundle.getBundle("com/ibm/tcm/resource/resources/display", Locale.getDefault());
        currentResAPI = this;
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    /**
     * get the current res api created
     *
     * @return com.ibm.tcm.resource.ResAPI
     */
    public static ResAPI getResAPI() {
        final String METHOD_NAME = "getResAPI";
        final String CLASS_NAME = "com.ibm.tcm.resource.ResAPI";

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, CLASS_NAME, METHOD_NAME);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, CLASS_NAME, METHOD_NAME, currentResAPI);
        }

        // Returns whichever instance was constructed last, or null before any was constructed; no
        // instance is created here.
        return currentResAPI;
    }

    public String getResourceFile() {
        String METHOD_NAME = "getResourceFile";

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
        }
        // The file name is held by the store, not by this class.
        String returnString = persistentDataStore.getResourceFile();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, returnString);
        }
        return returnString;
    }

    /**
     * Only changes the store's file setting; the catalogue in memory is not reread, so load() must
     * be called to read the new file.
     */
    public void setResourceFile(String resourceFile) {
        String METHOD_NAME = "setResourceFile";

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, resourceFile);
        }
        persistentDataStore.setResourceFile(resourceFile);
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    /**
     * Reloads resources from resource file.
     */
    public void load() throws RemoteException {
        final String METHOD_NAME = "load";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
        }

        try {
            // Replaces the whole catalogue, so edits not yet saved are discarded.
            this.allResources = persistentDataStore.load();
        } catch (RemoteException e) {
            // On failure the store's internal tables are kept in place so later lookups still have
            // data. The cause is logged, and its message is rethrown.
            allResources = persistentDataStore.getInternalDataStore();
            TCMLogger.log(4L, this, "load()", "TCM0025E", e);
            throw new RemoteException(e.getMessage());
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    /**
     * Saves resources to the file.
     */
    public void save() throws RemoteException {
        final String METHOD_NAME = "save";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
        }

        // The write comes first and the timer reset second; if saveRF throws, the reset is
        // skipped.
        saveRF();
        TCMResourceTimer.getTCMResourceTimer().reset();

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    /**
     * Saves resources to the file.
     */
    public synchronized void saveRF() throws RemoteException {
        final String METHOD_NAME = "saveRF";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
        }

        try {
            // The method is synchronized, so calls to it from different threads run one at a time.
            persistentDataStore.save(allResources);
        } catch (RemoteException e) {
            TCMLogger.log(4L, this, "save()", "TCM0027E", e);
            // The caller sees only the message key; the original exception goes to the log.
            throw new RemoteException("TCM0027E");
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    public Vector getResourceTypes() {
        final String METHOD_NAME = "getResourceTypes";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
        }

        // Built once, on the first call; later calls return the same four entries in the same
        // order.
        if (resourceTypes == null) {
            resourceTypes = new Vector();
            resourceTypes.addElement(new WorkstationResourceType("WORKSTATION"));
            resourceTypes.addElement(new WorkstationGroupResourceType("WORKSTATIONGROUP"));
            resourceTypes.addElement(new UserResourceType("USER"));
            resourceTypes.addElement(new UserGroupResourceType("USERGROUP"));
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, resourceTypes);
        }
        return resourceTypes;
    }

    /**
     * Returns every resource of the type, copied into a new Vector and sorted with a
     * ResourceComparator for that type; an unknown type gives an empty Vector. Because the type is
     * lower-cased, "USER" and "user" read the same table.
     */
    public Vector getResources(String resourceType) {
        final String METHOD_NAME = "getResources(String)";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, resourceType);
        }

        Vector resources = new Vector();
        String rscType = resourceType.toLowerCase();

        // Values are copied into a new Vector, so sorting it leaves the table itself unchanged.
        Hashtable resourceByKey = (Hashtable) allResources.get(rscType);
        if (resourceByKey != null) {
            Enumeration e = resourceByKey.elements();
            while (e.hasMoreElements()) {
                resources.addElement(e.nextElement());
            }
        }

        // sort resources before return
        Collections.sort(resources, new ResourceComparator(rscType, 0));

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }

        return resources;
    }

    /**
     * Keeps only resources whose attribute attributeName equals matchString, skips resources
     * without that attribute, and sorts the result the same way as the one-argument form.
     */
    public Vector getResources(String resourceType, String attributeName, Object matchString) {
        final String METHOD_NAME = "getResources(String, String, String)";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, attributeName, matchString };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        Vector resources = new Vector();
        Resource currentResource;
        String rscType = resourceType.toLowerCase();

        Hashtable resourceByKey = (Hashtable) allResources.get(rscType);
        if (resourceByKey != null) {
            Enumeration e = resourceByKey.elements();
            while (e.hasMoreElements()) {
                currentResource = (Resource) e.nextElement();
                Object currentObj = currentResource.getAttribute(attributeName);
                if (currentObj != null) {
                    // equals is called on the stored value, so a null matchString matches nothing.
                    if (currentObj.equals(matchString)) {
                        resources.addElement(currentResource);
                    }
                }
            }
        }

        // sort resources before return
        Collections.sort(resources, new ResourceComparator(rscType, 0));

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
        return resources;
    }

    /**
     * Returns the resources matching the supplied filter. Only supported for workstation and user resources.
     *
     * @param resourceType -
     *            "WORKSTATION" or "USER"
     * @param filter -
     *            A valid com.ibm.tcm.resource.filter.Filter
     *
     * @return java.util.Vector
     */
    public Vector getResources(String resourceType, Filter filter) {
        final String METHOD_NAME = "getResources(String, Filter)";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, filter };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        Vector resources = new Vector();
        String rscType = resourceType.toLowerCase();

        // Any other type returns an empty Vector. The filter's result is returned as it comes,
        // without the sorting the other getResources forms do.
        if (rscType.equalsIgnoreCase("WORKSTATION") || rscType.equalsIgnoreCase("USER")) {

            Hashtable resourceByKey = (Hashtable) allResources.get(rscType);

            if (resourceByKey != null) {
                // The filter gets the identifier table itself and builds the result Vector.
                resources = filter.filterResources(resourceByKey);
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
        return resources;
    }

    /**
     * get the resource with given identifier and type
     *
     * @return the Resource, null if cannot be found
     */
    public Resource getResource(String resourceType, String identifier) {
        final String METHOD_NAME = "getResource";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, identifier };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        Resource returnedResource = null;
        String rscType = resourceType.toLowerCase();

        Hashtable resourceByKey = (Hashtable) allResources.get(rscType);
        if (resourceByKey != null) {
            // Hashtable.get throws NullPointerException on a null identifier, so a non-null name
            // is required once the type exists.
            returnedResource = (Resource) resourceByKey.get(identifier);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, returnedResource);
        }
        return returnedResource;
    }

    /**
     * Check to see if resource exists
     *
     * @return true if resource exists
     */
    public boolean resourceExists(String resourceType, String identifier) {
        final String METHOD_NAME = "resourceExists";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, identifier };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        boolean retValue = false;
        String rscType = resourceType.toLowerCase();

        // Answers from the identifier keys only; attribute values are not examined here.
        Hashtable resourceByKey = (Hashtable) allResources.get(rscType);
        if (resourceByKey != null) {

            // check to see if the topmost key is present
            if (resourceByKey.containsKey(identifier)) {
                retValue = true;
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, retValue);
        }

        return retValue;
    }

    /**
     * Check to see if resource exists with the identifier and/or attributes. If the identifier is the same, "IDENTIFIER" will be returned. Otherwise,
     * the first attribute that matches will be returned. If no attributes matched, the method will return an empty string value.
     *
     * @return "IDENTIFIER", the name of the matching attribute, or an empty string
     */
    public String resourceExists(String resourceType, String identifier, Hashtable attributes) {
        final String METHOD_NAME = "resourceExists";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, identifier, attributes };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        // The empty string means no clash. A null identifier skips the identifier test and goes
        // straight to the attribute scan.
        String retValue = "";
        String rscType = resourceType.toLowerCase();

        // check to see if the identifier is already used
        if ((identifier != null) && resourceExists(rscType, identifier)) {
            retValue = "IDENTIFIER";
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, retValue);
            }
            return retValue;
        }

        // check to see if any attribute value is already used
        if (attributes != null) {
            Hashtable resourceByKey = (Hashtable) allResources.get(rscType);

            if (resourceByKey != null) {

                // Search all of the objects for a match
                Enumeration between = resourceByKey.elements();

                // Every stored resource is compared with every supplied attribute, and the first
                // equal pair ends the search. Hashtable enumeration order is not fixed, so when
                // several attributes clash, which name comes back is not predictable. Example:
                // supplying {WORKSTATION_ADDRESS=x} when a stored workstation holds
                // WORKSTATION_ADDRESS equal to x returns "WORKSTATION_ADDRESS".
                while (between.hasMoreElements()) {

                    Resource currentResource = (Resource) between.nextElement();

                    // now check the attributes
                    Enumeration e = attributes.keys();
                    while (e.hasMoreElements()) {
                        String k = (String) e.nextElement();
                        Object value = attributes.get(k);
                        Object currentObj = currentResource.getAttribute(k);
                        if (currentObj != null) {
                            if (currentObj.equals(value)) {
                                retValue = k;
                                if (TCMLogger.traceLogger.isLogging) {
                                    TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, retValue);
                                }
                                return retValue;
                            }
                        }
                    }
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, retValue);
        }

        return retValue;
    }

    /**
     * Creates resource which does not yet exist.
     */
    public void createResource(String resourceType, String identifier, Hashtable attributes) {
        final String METHOD_NAME = "createResource";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, identifier, attributes };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        // Builds the resource class that fits the type and stores it under the identifier the new
        // object reports. put replaces any resource already under that key. An unknown type, or a
        // type with no table in the catalogue, creates nothing.
        String rscType = resourceType.toLowerCase();
        Resource newResource;

        Hashtable resourceByKey = (Hashtable) allResources.get(rscType);
        if (resourceByKey != null) {
            if (rscType.equalsIgnoreCase("WORKSTATION")) {
                newResource = new WorkstationResource(identifier, attributes);
                resourceByKey.put(newResource.getIdentifier(), newResource);

                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Created and added to data store workstation - " + identifier);
                }
            } else if (rscType.equalsIgnoreCase("USER")) {
                newResource = new UserResource(identifier, attributes);
                resourceByKey.put(newResource.getIdentifier(), newResource);

                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Created and added to data store user - " + identifier);
                }
            } else if (rscType.equalsIgnoreCase("WORKSTATIONGROUP")) {
                newResource = new WorkstationGroupResource(identifier, attributes);
                resourceByKey.put(newResource.getIdentifier(), newResource);

                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.trace(16L, this, METHOD_NAME,
                            "Created and added to data store workstation group - " + identifier);
                }
            } else if (rscType.equalsIgnoreCase("USERGROUP")) {
                newResource = new UserGroupResource(identifier, attributes);
                resourceByKey.put(newResource.getIdentifier(), newResource);

                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Created and added to data store user group - " + identifier);
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    /**
     * Adds a resource to the data store
     */
    public void addResource(Resource resource) {
        final String METHOD_NAME = "addResource";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, resource);
        }

        // The table is chosen by the resource's own type, and the resource is stored under its
        // current identifier, replacing any entry already there; if that type has no table,
        // nothing is stored.
        String resourceType = resource.getType().toLowerCase();
        Resource newResource = resource;

        Hashtable resourceByKey = (Hashtable) allResources.get(resourceType);
        if (resourceByKey != null)
            resourceByKey.put(newResource.getIdentifier(), newResource);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    /**
     * Removes the resource, clears a deleted group's profile, and takes its identifier out of the
     * association lists of the linked type. Nothing happens when the type has no table; an
     * identifier that is not found still triggers the association sweep.
     */
    public void deleteResource(String resourceType, String identifier) {
        final String METHOD_NAME = "deleteResource";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, identifier };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        String rscType = resourceType.toLowerCase();
        String associatedRscType;
        Resource currentResource;
        WorkstationResource wsRes;
        UserResource userRes;

        Hashtable resourceByKey = (Hashtable) allResources.get(rscType);
        if (resourceByKey != null) {
            try {
                // The logged-on user is found through the workstation, so this must run before the
                // workstation is removed from the table below.
                if (rscType.equalsIgnoreCase("WORKSTATION")) {
                    wsRes = (WorkstationResource) getResource("WORKSTATION", identifier);
                    if (wsRes != null) {
                        userRes = (UserResource) getResource("USER", wsRes.getCurrentUserId());
                        if (userRes != null) {
                            userRes.removeFromLoggedInList(identifier);
                        }
                    }
                }
            } catch (Exception e2) {
                // Any failure here, for example a null current user id reaching Hashtable.get, is
                // traced and ignored so that the delete still goes ahead.
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.trace(16L, this, METHOD_NAME,
                            "Unknown error while removing the workstation being deleted from users logged on list");
                }
            }
            // clear the profile of a deleted group
            currentResource = (Resource) resourceByKey.remove(identifier);
            // remove returns null when nothing was stored, and then no profile is cleared; the
            // cast requires the removed group to be a GroupResource.
            if (currentResource != null && (rscType.equalsIgnoreCase("USERGROUP") || rscType.equalsIgnoreCase("WORKSTATIONGROUP"))) {
                ((GroupResource) currentResource).setProfile(null);
            }

            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.trace(16L, this, METHOD_NAME,
                        "Deleted resource - " + identifier + ".  Now removing from associations");
            }

            // Deleting a workstation strips its name from the workstation groups, deleting a user
            // from the user groups. Deleting a user group strips it from the users, and deleting
            // any other type strips it from the workstations.
            if (rscType.equalsIgnoreCase("WORKSTATION")) {
                associatedRscType = "WORKSTATIONGROUP".toLowerCase();
            } else if (rscType.equalsIgnoreCase("USER")) {
                associatedRscType = "USERGROUP".toLowerCase();
            } else if (rscType.equalsIgnoreCase("USERGROUP")) {
                associatedRscType = "USER".toLowerCase();
            } else {
                associatedRscType = "WORKSTATION".toLowerCase();
            }

            Hashtable associations = (Hashtable) allResources.get(associatedRscType);
            if (associations != null) {
                Enumeration associationElements = associations.elements();
                while (associationElements.hasMoreElements()) {
                    currentResource = (Resource) associationElements.nextElement();
                    // Vector.removeElement drops only the first equal entry, so a name listed
                    // twice in one resource leaves one copy behind.
                    currentResource.getAssociations().removeElement(identifier);
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    /**
     * Moves the stored resource from oldName to newName, clears its changed flag, then updates
     * every resource of its association type: oldName is replaced by newName in their association
     * lists, and an individual resource whose profile group is oldName gets newName. If oldName is
     * not found, nothing changes. put replaces anything already stored under newName, which is why
     * renameResource(Resource) moves such a resource away first.
     */
    public void renameResource(String resourceType, String oldName, String newName) {
        final String METHOD_NAME = "renameResource";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, oldName, newName };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        String rscType = resourceType.toLowerCase();
        String associatedRscType;
        Resource currentResource;
        Vector associations;

        Hashtable resourceByKey = (Hashtable) allResources.get(rscType);
        if (resourceByKey != null) {
            // Removing before re-adding keeps the resource from being stored under both names.
            currentResource = (Resource) resourceByKey.remove(oldName);
            if (currentResource != null) {
                currentResource.setIdentifier(newName);
                currentResource.setIdentifierChanged(false);
                resourceByKey.put(newName, currentResource);

                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Renamed resource - " + oldName + " to " + newName
                            + ".  Now updating associations");
                }

                // The association type comes from the renamed resource itself, not from the type
                // argument.
                associatedRscType = currentResource.getAssociationType().toLowerCase();
                Hashtable associates = (Hashtable) allResources.get(associatedRscType);
                if (associates != null) {
                    Enumeration associationElements = associates.elements();
                    while (associationElements.hasMoreElements()) {
                        currentResource = (Resource) associationElements.nextElement();
                        associations = currentResource.getAssociations();
                        // Only lists that held oldName gain newName. The new name is appended, so
                        // the order of the list can change: [a, old, b] becomes [a, b, new].
                        if (associations.removeElement(oldName)) {
                            associations.addElement(newName);
                        }
                        if (currentResource instanceof IndividualResource) {
                            String profileGroup = ((IndividualResource) currentResource).getProfileGroup(false);
                            if (profileGroup != null) {
                                if (profileGroup.equals(oldName)) {
                                    ((IndividualResource) currentResource).setProfileGroup(newName);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    /**
     * Renames the supplied resource, if the name was changed. If the new name was already in use, the resource holding it is moved to a
     * temporary name and returned; otherwise null is returned.
     */
    public Resource renameResource(Resource resource) {
        final String METHOD_NAME = "renameResource";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, resource);
        }

        Vector propertyChangeVector;
        Resource propertyChangeResource = null;
        Resource temp;
        String tempName;
        Hashtable newAttributes;
        String resourceType = resource.getType().toLowerCase();
        String newIdentifier = resource.getIdentifier();
        String oldIdentifier = resource.getPreviousIdentifier();

        // Unless the resource reports a changed identifier, nothing is done and null is returned.
        if (resource.identifierChanged()) {
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Name changed for resource - " + newIdentifier);
            }

            // new identifier may already be used, so move that resource to a temporary name first
            resource.setIdentifierChanged(false);
            if (resourceExists(resourceType, newIdentifier)) {
                // Example: with the seed at 1000 and "ws1" taken, the holder of "ws1" becomes
                // "temp_1000", the seed moves to 1001, and "ws1" is then free for the resource
                // being renamed.
                tempName = tempRscPrefix + Long.toString(resourceNameSeed);
                resourceNameSeed++;
                renameResource(resourceType, newIdentifier, tempName);

                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Resource with name - " + newIdentifier
                            + " already exists.  Renamed resource to - " + tempName);
                }
                // The pushed-aside resource is fetched again under its temporary name so it can be
                // reset and reported.
                temp = getResource(resourceType, tempName);
                if (resourceType.equalsIgnoreCase("WORKSTATION")) {
                    // reset the moved workstation's attributes, keeping only its address
                    newAttributes = new Hashtable();
                    // The moved workstation's attributes are replaced by those of a new
                    // WorkstationResource built from its address alone, so the address carries
                    // over and every other value comes from that new object.
                    newAttributes.put("WORKSTATION_ADDRESS", temp.getAttribute("WORKSTATION_ADDRESS"));
                    temp.setAttributes(new WorkstationResource(tempName, newAttributes).getAttributes());
                }

                // need to refresh views for the resource that was moved
                propertyChangeVector = new Vector();
                propertyChangeVector.addElement(temp);
                // Property name "15", old value null, new value a one-element Vector; with a null
                // old value PropertyChangeSupport always delivers the event.
                propertyChangeLauncher.firePropertyChange(Integer.toString(15), null, propertyChangeVector);

                // The moved resource becomes the return value.
                propertyChangeResource = temp;
                if (resourceExists(resourceType, oldIdentifier)) {
                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Need to rename resource - " + oldIdentifier + " to " + newIdentifier
                                + " in data store");
                    }
                    // When the old identifier is still in the table, the stored object is what
                    // gets renamed; the passed resource object itself is put into the table only
                    // on the addResource path.
                    renameResource(resourceType, oldIdentifier, newIdentifier);
                } else {
                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Need to add resource - " + newIdentifier + " in data store");
                    }
                    addResource(resource);
                }
            } else {
                // rename the resource if it exists, otherwise add it
                if (resourceExists(resourceType, oldIdentifier)) {
                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Need to rename resource - " + oldIdentifier + " to " + newIdentifier
                                + " in data store");
                    }
                    renameResource(resourceType, oldIdentifier, newIdentifier);
                } else {
                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Need to add resource - " + newIdentifier + " in data store");
                    }
                    addResource(resource);
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, propertyChangeResource);
        }

        return propertyChangeResource;
    }

    /**
     * Return all the attributes and their values for the specified resource.
     */
    public Hashtable getResourceAttributes(String resourceType, String identifier) {
        final String METHOD_NAME = "getResourceAttributes";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, identifier };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        // Starts as an empty table, so an unknown type or identifier returns an empty table rather
        // than null; otherwise the result of the resource's own getAttributes is returned.
        Hashtable attributes = new Hashtable();
        String rscType = resourceType.toLowerCase();
        Resource currentResource;

        Hashtable resourceByKey = (Hashtable) allResources.get(rscType);
        if (resourceByKey != null) {
            currentResource = (Resource) resourceByKey.get(identifier);
            if (currentResource != null) {
                attributes = currentResource.getAttributes();
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, attributes);
        }

        return attributes;
    }

    /**
     * Replaces the attributes of the specified resource, or merges them into the existing ones if update is set.
     */
    public void setResourceAttributes(String resourceType, String identifier, Hashtable attributes, boolean update) {
        final String METHOD_NAME = "setResourceAttributes";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, identifier, attributes, new Boolean(update) };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        String rscType = resourceType.toLowerCase();
        Resource currentResource;

        Hashtable resourceByKey = (Hashtable) allResources.get(rscType);
        if (resourceByKey != null) {
            currentResource = (Resource) resourceByKey.get(identifier);
            if (currentResource != null) {
                // With update set, each supplied entry is passed to setAttribute and names not
                // supplied are not touched by this loop; without it, setAttributes receives the
                // whole table. Example: update with {B=3} makes a single setAttribute("B", 3)
                // call. A missing resource is ignored.
                if (update) {
                    String attName;
                    Object attValue;

                    Enumeration e = attributes.keys();
                    while (e.hasMoreElements()) {
                        attName = (String) e.nextElement();
                        attValue = attributes.get(attName);
                        currentResource.setAttribute(attName, attValue);
                    }
                } else {
                    currentResource.setAttributes(attributes);
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    public Vector getAssociations(String resourceType, String identifier) {
        final String METHOD_NAME = "getAssociations";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, identifier };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        // An empty Vector stands for an unknown type or identifier.
        Vector returnedAssociations = new Vector();
        String rscType = resourceType.toLowerCase();
        Resource currentResource;

        Hashtable resourceByKey = (Hashtable) allResources.get(rscType);
        if (resourceByKey != null) {
            currentResource = (Resource) resourceByKey.get(identifier);
            if (currentResource != null) {
                returnedAssociations = currentResource.getAssociations();
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, returnedAssociations);
        }

        return returnedAssociations;
    }

    public void addAssociation(String resourceType, String count, String associatedCount) {
        final String METHOD_NAME = "addAssociation";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, count, associatedCount };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        String associatedRscType;
        String rscType = resourceType.toLowerCase();
        Resource currentResource;
        Resource associatedResource;

        // determine the associated resource type
        if (rscType.equalsIgnoreCase("WORKSTATIONGROUP")) {
            associatedRscType = "WORKSTATION".toLowerCase();
        } else if (rscType.equalsIgnoreCase("USERGROUP")) {
            associatedRscType = "USER".toLowerCase();
        } else if (rscType.equalsIgnoreCase("USER")) {
            associatedRscType = "USERGROUP".toLowerCase();
        } else {
            associatedRscType = "WORKSTATIONGROUP".toLowerCase();
        }

        Hashtable resourceByKey = (Hashtable) allResources.get(rscType);
        // Both ends must exist; if either lookup finds nothing, the call does nothing. Only
        // currentResource.addAssociation is called, so any change on the other end is left to
        // Resource.
        if (resourceByKey != null) {
            currentResource = (Resource) resourceByKey.get(count);
            if (currentResource != null) {
                Hashtable assocResourceByKey = (Hashtable) allResources.get(associatedRscType);
                if (assocResourceByKey != null) {
                    associatedResource = (Resource) assocResourceByKey.get(associatedCount);
                    if (associatedResource != null) {
                        currentResource.addAssociation(associatedResource);
                    }
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    public void deleteAssociation(String resourceType, String count, String associatedCount) {
        final String METHOD_NAME = "deleteAssociation";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resourceType, count, associatedCount };
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        String associatedRscType;
        String rscType = resourceType.toLowerCase();
        Resource currentResource;
        Resource associatedResource;

        // determine the associated resource type
        if (rscType.equalsIgnoreCase("WORKSTATIONGROUP")) {
            associatedRscType = "WORKSTATION".toLowerCase();
        } else if (rscType.equalsIgnoreCase("USERGROUP")) {
            associatedRscType = "USER".toLowerCase();
        } else if (rscType.equalsIgnoreCase("USER")) {
            associatedRscType = "USERGROUP".toLowerCase();
        } else {
            associatedRscType = "WORKSTATIONGROUP".toLowerCase();
        }

        Hashtable resourceByKey = (Hashtable) allResources.get(rscType);
        if (resourceByKey != null) {
            currentResource = (Resource) resourceByKey.get(count);
            if (currentResource != null) {
                Hashtable assocResourceByKey = (Hashtable) allResources.get(associatedRscType);
                if (assocResourceByKey != null) {
                    associatedResource = (Resource) assocResourceByKey.get(associatedCount);
                    // If either end is missing, nothing is removed.
                    if (associatedResource != null) {
                        currentResource.removeAssociation(associatedResource);
                    }
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
        }
    }

    /**
     * Returns a Vector of name of groups of which this resource is part.
     *
     * @param res - the user/workstation
     * @param groupType - 0 for static, 1 for dynamic, 2 for both
     */
     public Vector getGroupsForResource(
         Resource res, 
         int groupType)
     {
         final String METHOD_NAME = "getGroupsForResource";
         if (TCMLogger.traceLogger.isLogging) {
             Object parms[] = { res, new Integer(groupType) };
             TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
         }

         // Holds group identifiers, in the sorted order that getResources returns the groups.
         Vector matchedGroupNames = new Vector();
         GroupResource grp = null;
         Vector groups;        
         String resourceType = null;
 
         // The resource's class picks the groups: a UserResource is checked against user groups,
         // any other resource against workstation groups.
         if (res instanceof UserResource) {
             resourceType = "USER";
             groups = getResources("USERGROUP");
         } else {
             resourceType = "WORKSTATION";
             groups = getResources("WORKSTATIONGROUP");
         }
  
         // A group whose own type is neither 0 nor 1 is never matched, and a groupType argument
         // other than 0, 1 or 2 matches nothing.
         for (int i=0; i<groups.size(); i++) {
             grp = (GroupResource)groups.elementAt(i);
             // dynamic groups (1) are matched by filter
             if ((groupType == 1 ||
                  groupType == 2) && 
                 grp.getGroupType() == 1)
             {
                 // A dynamic group without a filter string matches nothing.
                 String filterString = grp.getFilter();
                 if (filterString != null) {
                     try {
                         // A new FilterAPI and Filter are built for every dynamic group on every
                         // call. The filter runs over a one-element Vector, and a non-empty result
                         // means the resource belongs to the group.
                         FilterAPI filterAPI = new FilterAPI();
                         Filter filter = filterAPI.getFilter(resourceType, filterString);
                         Vector singleResource = new Vector();
                         singleResource.add(res);
                         singleResource = filter.filterResources(singleResource);
                         if (singleResource.size() > 0) {
                             matchedGroupNames.add(grp.getIdentifier());                        
                         }
                     } catch (FilterException e) {
                         // A filter that fails to parse is traced and its group skipped, so one
                         // bad group does not stop the scan.
                         if (TCMLogger.traceLogger.isLogging) {
                             TCMLogger.traceLogger.trace(16L, this,
                                 METHOD_NAME, "Bad filter for group " +
                                 grp.getIdentifier() + ". Error: " +
                                 e.getMessage());
                         }
                     }
                 }
             } else {
                 // static groups (0) are matched by membership
                 if ((groupType == 0 ||
                     groupType == 2) &&
                     grp.getGroupType() == 0)
                 {    
                     // check for match with members 
                     if (grp.getAssociations().contains(res.getIdentifier())) {
                         // Static membership looks for the resource's identifier in the group's
                         // association list. Example: groupType 2, a static group G1 listing "ws1"
                         // and a dynamic group G2 whose filter accepts ws1 returns both names;
                         // groupType 0 returns G1 only.
                         matchedGroupNames.add(grp.getIdentifier());
                     }
                 }
             }
         }
         
         if (TCMLogger.traceLogger.isLogging) {
             TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, matchedGroupNames);
         }
         return matchedGroupNames;
     }
     
    /**
     * Returns a Vector of name of workstation groups of which this workstation is part.
     */
    public Vector getGroupsForWorkstation(
        Resource resource,
        int groupType) {

        final String METHOD_NAME = "getGroupsForWorkstation";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resource, new Integer(groupType)};
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        // The resource's class, not this method's name, decides which groups are searched; a
        // UserResource passed here gets user groups.
        Vector matchedGroupNames = getGroupsForResource(resource, groupType);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, matchedGroupNames);
        }
        return matchedGroupNames;
    }
    
    /**
     * Returns a Vector of name of user groups of which this user is part.
     */
    public Vector getGroupsForUser(
        Resource resource,
        int groupType) {

        final String METHOD_NAME = "getGroupsForUser";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = { resource, new Integer(groupType)};
            TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
        }

        // Same delegation as getGroupsForWorkstation, so a resource that is not a UserResource
        // gets workstation groups here.
        Vector matchedGroupNames = getGroupsForResource(resource, groupType);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, METHOD_NAME, matchedGroupNames);
        }
        return matchedGroupNames;
    }

    /**
     * Return a Vector of resources associated to the given group resource. If
     * the group is a static group, return its static associations. If the group
     * is a filter, dynamic group, return the objects which match the filter
     * expression.
     * @param groupResource -- the group to resolve
     * @return Vector of identifiers for the resolved associates
     * @exception RemoteException
     */
    public Vector getResourcesForGroup(Resource groupResource)
            throws RemoteException {
        final String METHOD_NAME = "getResourcesForGroup";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L,
                this,
                METHOD_NAME,
                groupResource);
        }

        // The argument must be a GroupResource; the casts below throw ClassCastException
        // otherwise.
        Vector associates = new Vector();
        Vector resources;

        String resourceType = null;
        FilterAPI filterAPI;
        Filter filter;

        // If it is a static group, just return the associates, which are already resolved
        if (((GroupResource) groupResource).getGroupType()
            != 1
            ) {
            Vector associations = groupResource.getAssociations();
            // Any group type other than 1 is treated as static. The list is copied backwards, so
            // [a, b, c] comes back as [c, b, a].
            for (int i = associations.size()-1; i >= 0; i--)
                associates.add((String)associations.elementAt(i));
        } else {
            // It is a dynamic (filter) rule
            String filterString = ((GroupResource) groupResource).getFilter();

            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.trace(
                    16L,
                    this,
                    METHOD_NAME,
                    "Dynamic group, filter=",
                    filterString);
            }

            // A dynamic group without a filter string returns an empty Vector.
            if (filterString != null) {
                try {

                    // Any group that is not a WorkstationGroupResource is resolved against users.
                    if (groupResource instanceof WorkstationGroupResource) {
                        resourceType = "WORKSTATION";
                    } else // UserGroupResource
                        {
                        resourceType = "USER";
                    }
                    // Create the filter object
                    filterAPI = new FilterAPI();
                    filter = filterAPI.getFilter(resourceType, filterString);
                    // Uses the filtered form of getResources, so identifiers come back in the
                    // order the filter produces, not sorted.
                    resources = this.getResources(resourceType, filter);
                    for (int i = 0; i < resources.size(); i++) {
                        associates.add(
                            ((Resource) resources.elementAt(i)).getIdentifier());
                    }
                } catch (FilterException fe) {
                    // MessageFormat fills the bundle text with argument 0 as the filter string, 1
                    // as the group identifier and 2 as the parse error, and the result becomes the
                    // RemoteException message.
                    String msg = resourceBundle.getString("ERROR.BAD_GROUP_FILTER");
                    Object[] msgArgs =
                        {
                            filterString,
                            groupResource.getIdentifier(),
                            fe.getMessage()};
                    throw new RemoteException(MessageFormat.format(msg, msgArgs));

                }

            }

        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                METHOD_NAME);
        }
        return associates;

    }

    /**
     * Return a Vector of resources associated to the given group resource. If
     * the group is a static group, return its static associations. If the group
     * is a filter, dynamic group, return the objects which match the filter
     * expression. This method just calls getResourcesForGroup() and returns
     * what it returns.
     * @return Vector of identifiers for the resolved associates
     * @exception RemoteException
     */
    public Vector getWorkstationsForGroup(Resource resource)
            throws RemoteException {
        final String METHOD_NAME = "getWorkstationsForGroup";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L,
                this,
                METHOD_NAME,
                resource);
        }

        // Delegates unchanged; the group's class decides whether workstation or user identifiers
        // come back.
        Vector associates = this.getResourcesForGroup(resource);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                METHOD_NAME);
        }
        return associates;
    }

    /**
     * Return a Vector of resources associated to the given group resource. If
     * the group is a static group, return its static associations. If the group
     * is a filter, dynamic group, return the objects which match the filter
     * expression. This method just calls getResourcesForGroup() and returns
     * what it returns.
     * @return Vector of identifiers for the resolved associates
     * @exception RemoteException
     */
    public Vector getUsersForGroup(Resource resource) throws RemoteException {
        final String METHOD_NAME = "getUsersForGroup";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L,
                this,
                METHOD_NAME,
                resource);
        }

        // Same delegation as getWorkstationsForGroup, so a workstation group passed here yields
        // workstation identifiers.
        Vector associates = this.getResourcesForGroup(resource);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                METHOD_NAME);
        }
        return associates;
    }

    /**
     * Prints the message to standard output, prefixed with the class name and the current thread.
     */
    private static void P(String s) {
        System.out.println("ResAPI: " + Thread.currentThread() + ": " + s);
    }

}
