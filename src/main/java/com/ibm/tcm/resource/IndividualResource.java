package com.ibm.tcm.resource;

import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.managerv2.console.MenuDefinition;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.Profile;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.IndividualConstants;
import com.ibm.tcm.resource.filter.Filter;
import com.ibm.tcm.resource.filter.FilterAPI;
import com.ibm.tcm.resource.filter.FilterException;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTable;

/**
* The base Resource subclass for resources that are not being exclude from 
* being a member of a group. It stores group membership information and 
* profile specific information.
*
* The phrase, "individual resource", is just a way of distinguishing resources
* that are not group resources.  They don't have to be tied to physical
* machines.
* 
*/
abstract public class IndividualResource extends Resource implements GenericIndividualResource, IndividualConstants {
    private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

    protected String resourceDescription[][] = new String[4][2];

    protected Vector tasks = null;

    /**
     * Loaded once when the class initialises. A missing bundle or key throws during class
     * initialisation.
     */
    protected static ResourceBundle individualResourceRB = ResourceBundle.getBundle("com.ibm.tcm.resource.resources.IndividualResource");

    /**
     * Sentinel meaning "in no profile group". Its text comes from the bundle, it is compared with
     * equals throughout, and getPersistentAttributes never stores it.
     */
    public static String NO_PROFILE_GROUP = individualResourceRB.getString("noProfileGroupString");

    private String profileGroup = NO_PROFILE_GROUP;

    private GroupMembershipTable groupMembershipTable;

    /**
     *  returns a JTable (GroupMembershipTable) which is used to display anf allow
     * manipulation of the IndividualResource's Membership Table in the UI
     */
    public JTable getGroupMembershipTable() {
        // Each call builds a new GroupMembershipTable, so the returned JTable shows current
        // membership and any earlier table is dropped.
        groupMembershipTable = null;
        groupMembershipTable = new GroupMembershipTable(this);
        return groupMembershipTable.getTable();
    }

    /**
     *  returns a Vector of GroupResources which this IndividualResource has been
     * made a part of
     */
    public Vector getGroupNames() {
        String ROUTINE = "getGroupNames";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[0]);
        // The result may be null, which the exit trace allows for, so callers must handle null.
        Vector group = ResAPI.getResAPI().getGroupsForResource(this, 2);
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE, (group == null ? "null" : group.toString()));
        return group;
    }

    /**
     * This constructor calls the constructor in the parent class.
     *
     * @see Resource
     *
     * @param resourceClass The resourceClass associates the resource with a Profile Component 
     * and a Profile Component Model. The class can not be a subclass of Resource.
     * @param resourceName This is the name of the new resource. 
     * @param resourceValues A hashtable with attribute/value pairs.
     */

    public IndividualResource(String resourceClass, String resourceName, Hashtable resourceValues) {
		
        super(resourceClass, resourceName, resourceValues);
        String ROUTINE = "CTOR";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[] { resourceClass, resourceName, resourceValues });
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE);
    }

    /**
     *  This method is used to guarantee that all the required <b>persistent</b>
     * attributes of the underlying resource class are set to valid values, and
     * that any invalid values are set to default values.
     */
    protected void setPersistentAttributes() {
        String ROUTINE = "setPersistentAttributes";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[0]);
        setProfileGroupAttribute();
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE);
    } // end setPersistentAttributes

    /**
     *  This method is used to guarantee that the PROFILE_GROUP attribute is set
     * to a valid value
     */
    private void setProfileGroupAttribute() {
        String ROUTINE = "setProfileGroupAttribute";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[0]);
        String cName = (String) getAttribute("PROFILE_GROUP");
        // Null and "" both become NO_PROFILE_GROUP, so later equals calls on this attribute never
        // see null.
        if (cName == null || cName.equals(""))
            cName = NO_PROFILE_GROUP;
        setAttribute("PROFILE_GROUP", cName);
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE, cName);
    } // end setProfileGroupAttribute

    /**
     *  This method is used to guarantee that all the required
     * <b>non-persistent</b> attributes of the underlying resource class are set
     * to valid values, and that any invalid values are set to default values.
     */
    protected void setNonPersistentAttributes() {
        String ROUTINE = "setNonPersistentAttributes";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[0]);
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE);
    } // end setNonPersistentAttributes

    /**
     *  Returns a Hashtable containing the persistent attributes of this resource
     * @return java.util.Hashtable a Hashtable containing the attributes of this resource
     */
    public Hashtable getPersistentAttributes() {
        String ROUTINE = "getPersistentAttributes";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[0]);
        Hashtable attrs = new Hashtable();
        String cName = (String) getAttribute("PROFILE_GROUP");
        // cName is dereferenced, so PROFILE_GROUP must already be set, for example by
        // setPersistentAttributes or setProfileGroup. Only a real group name is persisted.
        if (!cName.equals(NO_PROFILE_GROUP))
            attrs.put("PROFILE_GROUP", cName);
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE, attrs);
        return attrs;
    } // end getPersistentAttributes

    /**
     * Returns the name of the current PROFILE_GROUP that this resource belongs
     * to. If the calling thread is requesting this resource to perform a
     * "modify" type action, then the PROFILE_GROUP is validated first.
     * Otherwise, the PROFILE_GROUP name is returned directly.
     * 
     * @param isModifyAction
     *            indicates if the calling thread is requesting this resource to
     *            perform a modify type operation.
     * @return the name of the PROFILE_GROUP to which the resource belongs, or
     *         NO_PROFILE_GROUP if a validated membership is not valid.
     */
    public String getProfileGroup(boolean isModifyAction) {
        String ROUTINE = "getProfileGroup(boolean)";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[] { new Boolean(isModifyAction) });
        // Only a modify action validates, and validation may reset the attribute. Otherwise the
        // raw attribute is returned, even if it names a group that no longer exists.
        if (isModifyAction)
            profileGroup = getProfileGroup();
        else
            profileGroup = (String) getAttribute("PROFILE_GROUP");
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE, profileGroup);
        return profileGroup;
    } // end getProfileGroup

    /**
     * Returns the name of the PROFILE_GROUP that this resource belongs to. If
     * the resource's attributes specify membership in a PROFILE_GROUP that is no
     * longer valid, then the resource's PROFILE_GROUP attribute is set to
     * NO_PROFILE_GROUP, and this method returns the value of NO_PROFILE_GROUP.
     * 
     * @return the name of the PROFILE_GROUP to which the resource belongs if its
     *         membership is valid, or NO_PROFILE_GROUP, if its current
     *         PROFILE_GROUP membership is not valid.
     */
    public String getProfileGroup() {
        String ROUTINE = "getProfileGroup";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[0]);
        profileGroup = getValidProfileGroup();
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE, profileGroup);
        return profileGroup;
    } // end getProfileGroup

    /**
     *  Determines if the local PROFILE_GROUP attribute is valid, meaning that
     * the group exists on the TCM Manager and, if it's a dynamic GroupResource
     * whose filter does not filter on profile group or profile component, that
     * this resource passes the filter. If it is not valid, the PROFILE_GROUP is
     * set to NO_PROFILE_GROUP.
     * 
     * @return String representing the valid ProfileGroup; could be NO_PROFILE_GROUP as well
     */
    public String getValidProfileGroup() {
        String ROUTINE = "getValidProfileGroup";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[0]);
        // Same precondition as getPersistentAttributes: the attribute must be non-null.
        profileGroup = (String) getAttribute("PROFILE_GROUP");
        if (!profileGroup.equals(NO_PROFILE_GROUP)) {
            GroupResource newGroup = null;
            String key = null;
            // Any subclass that is neither a user nor a workstation resource keeps a null key.
            if (this instanceof UserResource)
                key = "USERGROUP";
            else if (this instanceof WorkstationResource)
                key = "WORKSTATIONGROUP";
            boolean found = true;
            try {
                // A NullPointerException from the lookup keeps the current group (found is false).
                // A null result instead means the group is gone and clears membership.
                newGroup = (GroupResource) ResAPI.getResAPI().getResource(key, profileGroup);
            } catch (NullPointerException exc) {
                // lookup failed; leave the profile group unchanged
                found = false;
            }
            if (found) {
                if (newGroup == null) {
                    // Group does not exist on Manager
                    setProfileGroup(NO_PROFILE_GROUP);
                } else {
                    // Group does exist on Manager
                    if (newGroup.getGroupType() == 1) {
                        // Dynamic group: see if this resource is valid
                        String filterName = newGroup.getFilter();
                        if (filterName == null) {
                            // Dynamic but no filter
                            setProfileGroup(NO_PROFILE_GROUP);
                        } else {
                            // Apply the filter.
                            FilterAPI filterAPI = new FilterAPI();
                            Filter filter = null;
                            // For a subclass of neither type, filter stays null and membership is
                            // kept.
                            try 
                            {
                                if( this instanceof UserResource )
                                {
                                    filter = filterAPI.getFilter("USER", filterName);
                                }
                                else if (this instanceof WorkstationResource )
                                {
                                    filter = filterAPI.getFilter("WORKSTATION", filterName);
                                }
                            } catch (FilterException exc) {
                                // A failed filter lookup clears membership. filter stays null, so
                                // the check below is skipped.
                                setProfileGroup(NO_PROFILE_GROUP);
                                exc.printStackTrace();
                            }
                            // A filter that tests profile group or profile component is not
                            // evaluated here, and membership is kept.
                            if (filter != null && !filter.filtersOnProfileGroup() && !filter.filtersOnProfileComponent()) {
                                // Filters that do not filter on profile group or
                                // profile component can be applied locally.
                                Vector list = new Vector();
                                // The filter runs on a one-element list, so the resource passes
                                // exactly when one element comes back.
                                list.add(this);
                                // If the resource does not pass the filter, remove it from the group
                                if (filter.filterResources(list).size() != 1) 
                                {
                                    setProfileGroup(NO_PROFILE_GROUP);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE, profileGroup);
        // Returns the field, which setProfileGroup updates, so any reset above is reflected.
        return profileGroup;
    } // end getValidProfileGroup

    /**
     *  sets the local profileGroup attribute to the passed string information
     */
    public void setProfileGroup(String name) {
        String ROUTINE = "setProfileGroup";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[] { name });
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE);
        // Null or "" becomes the sentinel, and the attribute and the field are always set to the
        // same value. The exit trace is written before this change.
        if (name == null || name.equals(""))
            name = NO_PROFILE_GROUP;
        setAttribute("PROFILE_GROUP", name);
        profileGroup = name;
    } // end setProfileGroup

    /**
     *  Returns the Profile object that controls this resource. If no profile
     * can be found through the PROFILE_GROUP of this resource, then the
     * default profile for this resource's type is returned.
     * 
     * @return the Profile object that controls this resource.
     */
    public Profile getProfile() {
        String ROUTINE = "getProfile";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[0]);
        Profile profile = null;
        // The call below not only determines if the PROFILE_GROUP attribute
        // is valid, but it will also CHANGE (internal data) it into
        // NO_PROFILE_GROUP if it deems appropriate.
        String pGroup = getValidProfileGroup();
        // The sentinel is excluded, so no lookup runs for it. A null result falls
        // back to the default profile below.
        if (!pGroup.equals("") && !pGroup.equals(NO_PROFILE_GROUP)) {
            ResAPI resAPI = ResAPI.getResAPI();
            String key = null;
            if (this instanceof UserResource)
                key = "USERGROUP";
            else
                key = "WORKSTATIONGROUP";
            GroupResource pGroupResource = (GroupResource) resAPI.getResource(key, pGroup);
            if (pGroupResource != null)
                profile = pGroupResource.getProfile();
        }
        if (profile == null) {
            profile = ProfileComponentManager.getProfileComponentManager().getDefaultProfile(getType());
        }
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE, profile);
        return profile;
    } // end getProfile

    /**
     *  Returns the tasks for this resource object
     * @return Vector the vector of MenuDefinitions
     */
    public Vector getTasks() {
        String ROUTINE = "getTasks";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[0]);
        // initialize() runs on every call before tasks is returned.
        initialize();
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE, tasks);
        return tasks;
    }

    /**
     * Sets the tasks to the passed vector
     * @param tks Vector the task vector
     */
    public void setTasks(Vector tks) {
        String ROUTINE = "setTasks";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[] { tks });
        // Stores the caller's Vector itself, so later changes made by the caller show through.
        tasks = tks;
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, ROUTINE);
    }

    /**
     *  Determines if the passed task string is valid for this resource
     * @param task the task to test
     * @return boolean is it valid or not
     */
    public boolean taskIsValid(String task) {
        initialize();
        // Task "56" is accepted for every resource without consulting the task list.
        if (task.equals(String.valueOf(56)))
            return true;
        for (int pos = 0; pos < tasks.size(); pos++) {
            MenuDefinition task_def = (MenuDefinition) tasks.get(pos);
            String fromtask = task_def.getAction();
            // Each action is mapped through EventValues.stringEvents before comparing, and an
            // action missing from that map throws NullPointerException. The first match decides:
            // views 1 and 2 are valid, any other view is rejected without checking later tasks.
            if (((String) EventValues.stringEvents.get(fromtask)).equals(task)) {
                int view = task_def.getView();
                if (view == 1 || view == 2)
                    return true;
                return false;
            }
        }
        return false;
    }

    private static void P(String message) {
        System.out.println("IndividualResource: " + Thread.currentThread() + ": " + message);
    }
}
