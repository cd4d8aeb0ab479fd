package com.ibm.tcm.resource;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.managerv2.console.MenuDefinition;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.Profile;
import com.ibm.tcm.profiles.ProfileComponent;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileException;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.GroupConstants;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A resource representing a group, with an associated profile.
 */
public abstract class GroupResource
    extends Resource implements GenericGroupResource, GroupConstants {
    
    private static final String copyright =
        "\n" +
        "\n" +
        "5648-D85 (C) Copyright Example Company 2000, 2001.\n" +
        "\n";

    /**
     * Used for logging and tracing.
     */
    private static final String CLASS_NAME = "com.ibm.tcm.resource.GroupResource";

    /**
     * 0 = static, 1 = dynamic, taken from the GROUP_TYPE attribute. Until set, it keeps Java's
     * default 0.
     */
    protected int groupType;
    /**
     * getDescription fills only [0][1] and [1][1]; the other cells stay null unless set elsewhere.
     */
    private String desc[][] = new String[3][2];

    /**
     * tasks represents a list of menu definitions.
     */
    protected Vector tasks = null;
	
    /**
     * Profile used to customize the Group Resource (agent).
     */
    private Profile profile;

    protected static ResourceBundle messageRB = ResourceBundle.getBundle("com.ibm.tcm.profiles.resources.profiles");

    private String errorMessage;
    private Object errorMessageArguments[];
	
    /**
     * Creates a GroupResource object of the given class name with
     * the given properties. 
     *
     * @param name
     *            the group name
     * @param type
     *            class name of this group
     * @param attributes
     *            attribute set for this group
     */
    public GroupResource (String name,
                          String type,
                          Hashtable attributes) {
        // The superclass must store name, type and attributes first, because constructProfile
        // reads them through getType, getName and getAttribute.
        super(name,type,attributes);
        String methodName = "CTOR";
        // Entry and exit traces, and the inputs arrays, are built only while trace logging is on.
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {name,type,attributes};
            TCMLogger.traceLogger.entry(256L, 
                                        CLASS_NAME,
                                        methodName, 
                                        inputs);
        }

        // Besides building the profile, this rewrites component attributes: missing ones become
        // "$$DEFAULT$$" and unusable ones are removed.
        constructProfile();

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, 
                                       CLASS_NAME,
                                       methodName);
        }
    }

    /**
     * This setting method is called to set the persistent attribute set
     * of the resource.
     *
     */
    protected void setPersistentAttributes() {
        String methodName = "setPersistentAttributes";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
        }

	// groupType is set only here or through setGroupType.
	setGroupTypeAttribute();
	
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
	
    }

    /**
     * This method sets the groupType attribute, if not already set.
     */
    private void setGroupTypeAttribute() {
        String methodName = "setGroupTypeAttribute";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
        }

	String groupType_string = (String)getAttribute("GROUP_TYPE");
	// A missing GROUP_TYPE becomes "static" and is written back so it persists. Any value other
	// than "dynamic" also counts as static but is not rewritten.
	if (groupType_string == null) {
	    groupType = 0;
            setAttribute("GROUP_TYPE", "static");
	}
	else if (groupType_string.equals("dynamic")) {
	    groupType = 1;
	}
	else {
	    groupType = 0;
	}

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
	
    }

    /**
     * Constructs the Profile for the resource.  This method is called
     * by the GroupResource constructor.
     *
     */
    private void constructProfile() {
        String methodName = "constructProfile";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
        }

        // convert the resource's type to a profile resource type
        String resourceType =
            Profile.convertToResourceType(this.getType());

        // create the profile
        profile = new Profile();
        profile.setName(this.getName());
        profile.setResourceType(resourceType);

        // get all component types for this resource type, then add the 
        // components
        String[] componentTypes;

        // Each component type has one attribute. Its value is a group name, "$$DEFAULT$$" or
        // "$$NONE$$". For "$$NONE$$" the attribute is removed and no component is added;
        // getPersistentAttributes writes it back as "$$NONE$$".
        componentTypes =ProfileComponentManager.getProfileComponentManager(
           ).getAllComponentTypeNames(resourceType);
        for (int i=0; (componentTypes != null) && (i<componentTypes.length); i++) 
            {
            String componentType = componentTypes[i];
            String attributeName =
               ProfileComponent.convertToAttributeName(componentType);
            // the group name is stored as a resource attribute
            String groupName = (String)getAttribute(attributeName);
            // A missing attribute is stored as "$$DEFAULT$$", so the next getPersistentAttributes
            // reports it explicitly.
            if (groupName == null) {
                // use the default profile component for this group
                this.setAttribute(attributeName, "$$DEFAULT$$");

                // A ProfileException is ignored here; the attribute still reads "$$DEFAULT$$".
                try {
                    profile.useDefaultComponent(componentType);
                }
                catch (ProfileException profileException) {
                }
            }
            else if (groupName.equals("$$NONE$$")) {
                // don't use a component for this component type, so 
                // remove the attribute
                removeAttribute(attributeName);
            }
            else if (groupName.equals("$$DEFAULT$$"))
                {
                // use the default profile component for this component type
                try {
                    profile.useDefaultComponent(componentType);
                }
                catch (ProfileException profileException) {
                }
            }
            else
                {
                // create a profile component from the group attribute
                String profileComponentName = groupName;

                // If the named component cannot be added, the attribute is dropped. On the next
                // save this type is written as "$$DEFAULT$$" or "$$NONE$$", depending on the
                // profile.
                try {
                    profile.addComponent(componentType,profileComponentName);
                }
                catch (ProfileException profileException) {
                    // if there was an error creating the component, then
                    // remove the attribute and log a message indicating this fact
                    removeAttribute(attributeName);
                    
                    // TCM0311E, with the component name, component type and resource name, is
                    // logged only while tracing is on; otherwise the failure leaves no record.
                    if (TCMLogger.traceLogger.isLogging) {
                        // log information about the problem
                        errorMessageArguments = new Object[3];
                        errorMessageArguments[0] = profileComponentName;
                        errorMessageArguments[1] = componentType;
			errorMessageArguments[2] = this.getName(); 
                        TCMLogger.log(4L, this, methodName, "TCM0311E", errorMessageArguments, null);
                    }
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, profile);
        }
    }

	
    /**
     * Sets no attributes; only traces the call.
     *
     */
    protected void setNonPersistentAttributes() {
        String methodName = "setNonPersistentAttributes";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
        }
	
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Returns a property bag containing the persistent attributes only
     *
     * @return attributes
     */
    public Hashtable getPersistentAttributes () {
        String methodName = "getPersistentAttributes";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
        }

	// Hashtable rejects null values, so GROUP_TYPE must already be set, as setGroupTypeAttribute
	// ensures.
	Hashtable attributeSet = new Hashtable();
	attributeSet.put("GROUP_TYPE",
          (String)getAttribute("GROUP_TYPE"));
	// This stores the stripped name, not the stored path: a FILTER of "/f/web.twf" is saved as
	// "web".
	String filter = getFilter();
	if (filter != null) {
	    attributeSet.put("FILTER",
              filter);
	}
	
    // add all profile component names, but map them into attributes
        String[] componentTypes;
        // Mirrors constructProfile: each type saves its component name, "$$DEFAULT$$" or
        // "$$NONE$$". A type whose lookup throws ProfileException is left out.
        componentTypes =ProfileComponentManager.getProfileComponentManager(
           ).getAllComponentTypeNames(profile.getResourceType());
        for (int i=0; (componentTypes != null) && (i<componentTypes.length); i++)
            {
            String componentType = componentTypes[i];
            String attributeName =
               ProfileComponent.convertToAttributeName(componentType);
         
            try {
                // get the name of the profile component
                ProfileComponent component = profile.getComponent(componentType);
                String profileComponentName;
                if (component != null) {
                    profileComponentName = component.getName();
                }
                else if (profile.usingDefaultComponent(componentType)) {
                    profileComponentName = "$$DEFAULT$$";
                }
                else {
                    profileComponentName = "$$NONE$$";
		}
                // add the attribute name and group name pair to the 
                // attribute set
                attributeSet.put(attributeName,profileComponentName);
            }
            catch (ProfileException profileException)
                {
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, attributeSet);
        }
	
        return attributeSet;
    }

    /**
     * Determines whether this resource is a group object or not. 
     *
     * @return boolean
     * <dl>
     * <dt><b>true</b>	<dd>if the resource object is a group
     * <dt><b>false</b>	<dd>if the resource object is not a group
     * </dl>
     */
    public boolean isGroup () {
        String methodName = "isGroup";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
            TCMLogger.traceLogger.exit(256L, this, methodName, (new Boolean(true)));
        }

	return true;
    }

    /**
     * Determines the group type.
     *
     * @return groupType.
     */
    public int getGroupType( ) {
        String methodName = "getGroupType";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
            TCMLogger.traceLogger.exit(256L, this, methodName, (new Integer(groupType)));
        }

	return groupType;
    }

    /**
     * Sets the group type.
     *
     */
    public void setGroupType(int groupType) {
        String methodName = "setGroupType";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {(new Integer(groupType))};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
        }

	// Only the field changes; the GROUP_TYPE attribute, and so getPersistentAttributes, keeps the
	// old value.
	this.groupType = groupType;

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
	
    }

 
    /**
     * Returns the filter name only of the filter without the whole path
     * (which is stored as an attribute).
     *
     * @return String name of the filter (null if no filter)
     */
    public String getFilter() {
        String methodName = "getFilter";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
        }

	// Example: "/f/web.twf" gives "web". Only the last ".twf" is cut, so "a.twf.x" gives "a". A
	// name without ".twf" is returned unchanged. File.getName splits on the platform separator.
	String filter = (String)getAttribute("FILTER");
	String filterName;
	// A null or an empty attribute both mean no filter.
	if ((filter == null) || (filter != null && filter.equals(""))) {
	    filterName = null;
	}
	else {
            filterName = (new File(filter)).getName();
            int i = filterName.lastIndexOf(".twf");
            if (i != -1) {
                filterName = filterName.substring(0, i);
            }
	}

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, filterName);
        }
	
	return filterName;
    }

    /** 
     * Sets the filter attribute, or removes it if the name is null or empty.
     */
    public void setFilter(String filterName) {
        String methodName = "setFilter";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {filterName};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
        }

	// Removing the attribute for a null or empty name makes getFilter return null afterwards.
	if (	filterName == null ||
		filterName.equals("") ) {
	    removeAttribute("FILTER");
	} 
	else {

	    setAttribute("FILTER", filterName);
	}

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
	return;
    }

    /**
     * Gets the profile that is associated with this resource.
     *
     * @return profile the associated profile
     */
    public Profile getProfile() {
        String methodName = "getProfile";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
            TCMLogger.traceLogger.exit(256L, this, methodName, profile);
        }

        return profile;
    }
	
    /**
     * Sets the profile that is associated with this resource.
     *
     * @param aProfile
     *            the profile to associate with this resource
     */
    public void setProfile(Profile aProfile) {
        String methodName = "setProfile";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {aProfile};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
        }

        profile = aProfile;

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Gets the resource specific Description.
     *
     * @return the resource's Description as a 2 dimensional String array.
     *
     */
    public String[][] getDescription() {
        String methodName = "getDescription";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
        }

        // The same array is returned on every call, so callers share it and see each refresh.
        desc[0][1] = this.getShortName();

	if (groupType == 1) {
	    desc[1][1] = "dynamic";
	}
	else {
	    desc[1][1] = "static";
	}


        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, desc);
        }
        return desc;
    }

    /**
     * Retrieve and return the name to display on a panel
     *
     * @param rb resource bundle
     * @param page the panel page name
     *
     * @return the display name, or null if not found
     */
    public String getPageDisplayOrder(ResourceBundle rb, String page) {
        String displayName = null;
        try {
            if (rb != null) {
                displayName = rb.getString(page);
            }
        }
        catch (MissingResourceException mre) {
            // A missing key prints the stack trace and returns null.
            mre.printStackTrace();
        }
        return displayName;
    }

    /**
     * Gets the associated task menu list for this group resource.
     *
     * @return vector
     */
    public Vector getTasks() {
        String methodName  = "getTasks";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
        }

        // Tasks are reloaded on every call, replacing any vector stored through setTasks.
        initialize();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, tasks);
        }
        return tasks;

    }

    /**
     * Sets the associated task menu list for this group resource.
     *
     * @param vector          the task menu list
     */
    public void setTasks(Vector vector) {
        String methodName = "setTasks";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] inputs = {vector};
            TCMLogger.traceLogger.entry(256L, this, methodName, inputs);
        }

        tasks = vector;

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /** 
     * Return true if this event used with this resource is valid.
     *
     * @param eventTypeString an event string
     * @return boolean valid indication
     */

    public boolean taskIsValid(String eventTypeString) {
        // If loading throws, tasks keeps its earlier value, which is null until a load succeeds or
        // setTasks is called.
        initialize();

        // this event is always valid
        if (eventTypeString.equals(String.valueOf(56))) {
            return true;
        }

        boolean found = false;

        for (int i=0; i<tasks.size(); i++)
        {
            MenuDefinition next = (MenuDefinition)tasks.get(i);

            String tmp = next.getAction();

            // The first task whose action maps to the event decides. It is valid only when that
            // task's view is 1 or 2.
            if (((String)EventValues.stringEvents.get(tmp)).equals(eventTypeString)) {
                found = true;
                int view = next.getView();
                if (view != 1 &&
                    view != 2) {
                    return false;
                }
                break;
            }
        }
        return found;
    }

    public void initialize() {
        try {
            // Tasks are always loaded for Locale.US, whatever the default locale, and then the
            // COMMON_TASKS entries are passed to alterTasksView with view 1.
            tasks = loadTasks("com.ibm.tcm.resource.resources.groupResourceTasks", Locale.US);
            alterTasksView(tasks, GroupConstants.COMMON_TASKS, 1);
        }
        catch (Exception e) {
            // The failure is logged as TCM0100E with "tcm.jar" as its argument and then swallowed,
            // so callers continue with the current tasks value.
            JceSession.log(4L,this,"initialize",
               "TCM0100E",new String[] {"tcm.jar"},e);
            e.printStackTrace();
        }

    }


    private static void P(String s) {
       System.out.println("GroupResource: " +
                          Thread.currentThread().getName() +
                          ": " +
                          s);
    }
}
