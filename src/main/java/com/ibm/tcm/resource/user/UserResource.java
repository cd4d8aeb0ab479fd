package com.ibm.tcm.resource.user;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.IndividualResource;
import com.ibm.tcm.resource.common.UserConstants;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * The UserResource class represents user resources. Each user must be unique
 * based on it's <code>USER_ID</code>. Here we also keep track of which workstation user's are logged into
 * allong with which profile group the user is currently a member of.
 * @see com.ibm.tcm.resource.IndividualResource
 */
public class UserResource extends IndividualResource implements Serializable, GenericUserResource, UserConstants {



    //////////////////////////////////////////////// Statics ///////////////////////////////////////////////////////


    private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    /**
     * These suffixes are not read anywhere in this class; the icon keys below spell out
     * "user.active" and "user.inactive" in full.
     */
    private static final String DOT_ACTIVE = ".active";
    private static final String DOT_INACTIVE = ".inactive";

    // true if we want to show the user name as well as the ID
    public static boolean showName = false;

    /**
     * Indicates whether the static resource bundles have been initialized.
     */
    private static boolean staticInitialized = false;

    /**
     * Indicates whether the resource display images have been initialized.
     */
    private static boolean staticImagesInitialized = false;

    /**
     * Indicates whether the resource has been initialized.
     */
    private boolean initialized = false;

    /**
     * The resource files.
     */
    protected static ResourceBundle displayLabels = null;
    protected static ResourceBundle jarPageDisplay = null;

    /**
     * The images for this resource
     */
    protected static Hashtable displayImages = null;

    /**
     * The images for this resource's task menu.
     */
    protected static Hashtable taskImages = null;

    /**
     * Workstations this user is currently logged into, keyed by workstation identifier.
     */
    private Hashtable loggedInListHashtable = new Hashtable();

    /**
     * Separator put between the user ID and the user name in getDisplayName, so an ID "u01" with
     * the name "Lab User" shows as "u01  Lab User".
     */
    private String   spaces = "  ";



    ///////////////////////////////////////////// Life Cycle //////////////////////////////////////////////////////


    public JTable getLoggedInStatusTable(){
	String methodName = "";
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
	}
	
	// The table is built from the live login map, so it shows whatever workstations are recorded
	// at the moment of this call.
	JTable table = new LoggedInStatusTable(loggedInListHashtable).getTable();
	
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.exit(256L, this, methodName, table);
	}
	return table;
     }
    /**
     * Initilize variables...
     */
    public UserResource( String ident, Hashtable attributes) {
        super( "USER", ident, attributes);
        String methodName = "CTOR";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {ident, attributes});
        }

        // USER_ID is seeded from getIdentifier() in setPersistentAttributes, so the identifier
        // must be set before that call.
        setIdentifier(ident);

        this.setPersistentAttributes();
        // Runs after the persistent pass so that LOGGED_IN is forced to false for every new
        // instance, whatever the incoming attributes held.
        this.setNonPersistentAttributes();

        // The first instance loads the shared bundles; every instance loads its own task list and
        // resourceDescription labels.
        initialize();
        if(TCMLogger.traceLogger.isLogging){
		TCMLogger.traceLogger.trace(8192L,this,"CTOR","***********Attributes at initial load time for "+this.getName()+"***********");
		this.logResourceAttributes();
	}
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Override from super
     * Calls super to set pers.
     * And sets a bunch of user specific persistant data
     */
    protected void setPersistentAttributes() {
        String methodName = "setPersistentAttributes";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
        }
        
         // Only USER_ID takes a real default (the identifier). The other three default to empty
         // strings, which getPersistentAttributes leaves out when saving.
         ensureAttributeSet("USER_ID",getIdentifier());
         ensureAttributeSet("USER_NAME","");
         ensureAttributeSet("DESCRIPTION","");
         ensureAttributeSet("HOME_DIRECTORY","");

        super.setPersistentAttributes();     
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Override from super
     * Calls super to set non pers.
     * And sets a bunch of user specific non-persistant data.
     */
    protected void setNonPersistentAttributes() {
        String methodName = "setNonPersistentAttributes";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
        }


        // Login state is never restored from storage: it always starts false here, and
        // getPersistentAttributes leaves out both LOGGED_IN and LOGGED_IN_LIST.
        setAttribute("LOGGED_IN",new Boolean(false));
        setAssociationType();

        super.setNonPersistentAttributes();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * This sets the VALID association type for this resource in both the allowed elements
     * and as the currently active association type
     */
    private void setAssociationType()
    {
        // The type comes from getAssociationType(), so both the active type and the allowed list
        // follow any override of that method.
        setAttribute("AssociationType",getAssociationType());
        allowedAssociationTypes.addElement(getAssociationType());
    }


    /**
     * Takes a generic object and casts it to a User Resource if
     * possible and then returns true if the passed in object's identifier
     * matches this one.
     */
    public boolean equals(Object obj) {
        // A null argument fails the instanceof test and gives false. Two users are equal when
        // their identifiers match, whatever their other attributes.
        if(obj instanceof UserResource) {
            if(((UserResource)obj).getIdentifier().equals(getIdentifier())) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }




    ///////////////////////////////////////////// Public Methods //////////////////////////////////////////////////


    /**
     * Override from super
     *
     * This sets the persistant attribs when the resource gets saved
     */
    public Hashtable getPersistentAttributes() {
        String methodName = "getPersistentAttributes";
        
        if(TCMLogger.traceLogger.isLogging){
		TCMLogger.traceLogger.trace(8192L,this,methodName,"***********Attributes at save time for "+this.getName()+"***********");
		this.logResourceAttributes();
	}	
        
        Hashtable pAtt = new Hashtable();

        Enumeration keys = getAttributes().keys();


        while(keys.hasMoreElements())
        {
            String att = (String)keys.nextElement();

            // Login state is runtime only and is skipped, so a reloaded user starts logged out.
            if(!att.equals("LOGGED_IN_LIST") && !att.equals("LOGGED_IN"))
            {
                // a bad attribute value only skips that attribute
                try
                {
                    // Of this class's own attributes, only these four are saved. Name, home
                    // directory and description are dropped when empty, so with USER_NAME "" and
                    // DESCRIPTION "Lab" only DESCRIPTION and USER_ID are put.
                    if( att.equals("USER_NAME" ) || att.equals("HOME_DIRECTORY" ) || att.equals( "DESCRIPTION"))
		    {
		    	 String temp = (String)getAttribute(att);
			 if(!temp.equals("")) pAtt.put(att, temp );
		    }
		    else if (att.equals("USER_ID") )
                    {
                        pAtt.put(att,(String)getAttribute(att));
                    }
                }
                catch(ClassCastException cce)
                {
                    JceSession.log(4L, this, methodName, "TCM0100E", new String[] {"tcm.jar"}, cce);
                }
            }
        }
        // Entries from the superclass go in last and replace any key that was already put above.
        pAtt.putAll(super.getPersistentAttributes());
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, pAtt);
        }

        return pAtt;
    }

    /**
     * Return the user ID
     * @return String the ID
     */
    public String getUserId() {
        String methodName = "getUserId";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
        }
        String temp ="";

        temp = (String)getAttribute("USER_ID");
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, temp);
        }
        return temp;
    }

    /**
     * Sets the user id
     * @params String the new user id
     */
    public void setUserId(String id) {
        String methodName = "setUserId";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {id});
        }
        // Trim it
        id = id.trim();

        // The USER_ID attribute and the resource identifier are set together so that equals and
        // the login lookups stay in step with the stored ID.
        setAttribute("USER_ID",id);
        setIdentifier(id);
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Return the user name
     * @return String the name
     */
    public String getUserName() {
        String methodName = "getUserName";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
        }
        String temp = null;
        temp = (String)getAttribute("USER_NAME");
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, temp);
        }
        return temp;
    }

    /**
     * Sets the user name
     * @params String the new user name
     */
    public void setUserName(String un) {
        String methodName = "setUserName";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {un});
        }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        // The trace exit is logged before the attribute is set, so a trace shows the exit ahead of
        // the change.
        setAttribute("USER_NAME",un);
    }

    /**
     * Return the user description
     * @return String the description
     */
    public String getUserDescription() {
        String methodName = "getUserDescription";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
        }
        String temp = null;
        temp = (String)getAttribute("DESCRIPTION");
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, temp);
        }
        return temp;
    }

    /**
     * Sets the user description
     * @params String the new user description
     */
    public void setUserDescription(String des) {
        String methodName = "setUserDescription";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {des});
        }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        setAttribute("DESCRIPTION",des);
    }

    /**
     * Return the HomeDirectory for this user.
     * This is NOT the profile groups home directory,
     * it is this hosts Native location for files
     * @return String the home directory
     */
    public String getHomeDirectory() {
        String methodName =  "getHomeDirectory";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
        }
        String temp = null;
        temp = (String)getAttribute("HOME_DIRECTORY");
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, temp);
        }
        return temp;
    }

    /**
     * Sets the home directory for this user.
     * This is NOT the profile groups home directory,
     * it is this hosts Native location for files
     * @params String the new home dir.
     */
    public void setHomeDirectory(String dir) {
        String methodName = "setHomeDirectory";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {dir});
        }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        setAttribute("HOME_DIRECTORY",dir);
    }

    /**
     * Gets the current logged in vector.
     */
    public Vector getLoggedInList() {
        String methodName = "getLoggedInList";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
        }
        Vector temp = getLoggedInListVector();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, temp);
        }
        return temp;
    }

    private Vector getLoggedInListVector() {
        String methodName = "getLoggedInListVector";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
        }
        // Builds a fresh Vector on each call, so changing it has no effect on the login map.
        // Element order follows Hashtable enumeration and is unspecified.
        Vector temp = new Vector();
        for(Enumeration keys = loggedInListHashtable.keys();keys.hasMoreElements();) {
            // Every value in the map is a LoggedInObject, because the two addToLoggedInList
            // overloads are the only places that put into it.
            temp.add((LoggedInObject)loggedInListHashtable.get(keys.nextElement()));
        }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, temp);
        }

        return temp;
     }

    public void setLoggedInList(Vector v) {
    }

    /**
     * Use this method to tell this resource who it is logged into.
     */
    public void addToLoggedInList(WorkstationResource host,Date when) {
        String methodName = "addToLoggedInList(WorkstationResource,Date)";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {host, when});
        }
        LoggedInObject obj = new LoggedInObject(host,when);
        // Keyed by workstation identifier, so logging in again on the same workstation replaces
        // the earlier entry and its date.
        loggedInListHashtable.put(host.getIdentifier(),obj);
        // setLoggedIn already refreshes the task list; the call after it repeats that step.
        setLoggedIn(true);
        updateTaskList();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, obj.toString());
        }
    }

    /**
     * Adds the given logged in object to this user's logged in list.
     */
    public void addToLoggedInList(LoggedInObject loi) {
       String methodName = "addToLoggedInList(LoggedInObject)";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {loi});
        }
        
        // Keyed by loi.getIdentifier(). removeFromLoggedInList(WorkstationResource) finds this
        // entry only when that key equals the workstation's identifier.
        loggedInListHashtable.put(loi.getIdentifier(),loi);
        setLoggedIn(true);
        updateTaskList();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, loi.toString());
        }
    }

    /**
     * Use this method to tell this resource who it is no longer logged into.
     */
    public void removeFromLoggedInList(String host) {
        String methodName = "removeFromLoggedInList(String)";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {host});
        }
        
        // Removing a host that is not in the map leaves the map unchanged.
        loggedInListHashtable.remove(host);
        // The user stays logged in until the last workstation is removed.
        if(loggedInListHashtable.size() == 0) {
            setLoggedIn(false);
        }
        // Needed when other logins remain, because setLoggedIn was not called in that case.
        updateTaskList();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Use this method to tell this resource who it is no longer logged into.
     */
    public void removeFromLoggedInList(WorkstationResource host) {
        String methodName = "removeFromLoggedInList(WorkstationResource)";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {host});
        }
        
        removeFromLoggedInList(host.getIdentifier());
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * This just calls the above but takes in a LoggedInObject,
     * removing the entry with that object's identifier.
     */
    public void removeFromLoggedInList(LoggedInObject loi) {
        String methodName = "removeFromLoggedInList(LoggedInObject)";
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {loi});
        }
        
        removeFromLoggedInList(loi.getIdentifier());
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Returns the user ID as the tool tip text.
     */
    public String getToolTipText() {
        initialize();
        return(getUserId());
    }

    public void setToolTipText(String toolTipText) {
    }

    public ImageIcon getSmallImage() {
        String locator;
        // displayLabels is loaded by initialize(), which the constructor runs, so the keys exist
        // here. If loading fails, the flag stays false and the next call tries again.
        initializeDisplayImageObjects();
        if(isLoggedIn()) {
            // These locators must match keys in the display bundle that end in "Icon", because
            // only those keys are loaded into displayImages.
            locator="user.active.smallIcon";
        }
        else {
            locator="user.inactive.smallIcon";
        }
        return (ImageIcon)displayImages.get(locator);
    }

    public void setSmallImage(ImageIcon smallImage) {
    }

    public ImageIcon getLargeImage() {
        String locator;
        initializeDisplayImageObjects();
        if(isLoggedIn()) {
            locator="user.active.largeIcon";
        }
        else {
            locator="user.inactive.largeIcon";
        }
        return (ImageIcon)displayImages.get(locator);
    }

    public void setLargeImage(ImageIcon largeImage) {
    }

    public Hashtable getTaskImages() {
        String methodName = "getTaskImages";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
        }
        // Image loading reads displayLabels, so initialize() runs first.
        initialize();
        initializeDisplayImageObjects();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, taskImages);
        }
        return taskImages;
    }

    public void setTaskImages(Hashtable taskImages) {
        String methodName = "setTaskImages";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {taskImages});
        }
        // taskImages is static, so this replaces the images for every user. If the images have not
        // been loaded yet, the next image access overwrites this value with the bundle's images.
        UserResource.taskImages = taskImages;
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

     /**
     * This returns the visible displayName of the Resource: the user ID, followed by the
     * user name when showName is set and the name is not empty.
     */
    public String getDisplayName() {
        String temp = "";
        // The user ID is always shown. showName is static and applies to every user, and an empty
        // name adds nothing.
        StringBuffer tempBuff = new StringBuffer(getUserId());
        initialize();
        if(showName) {
            temp = getUserName();
            if(temp.length() > 0)
                tempBuff.append(spaces+temp);
        }
        return tempBuff.toString();
    }

    /**
     * This clears all the tasks from the current task list (by setting their visible flags to false).
     */
    private void clearTasks() {
        // A value of -1 hides the logged-in tasks and 1 shows them. The persistent and common
        // tasks set in initialize are not touched here.
        Resource.alterTasksView(tasks, UserConstants.USR_LOGGED_IN_TASKS,  -1);
    }

    /**
     * Updates our task list.
     * It will take into account if we are logged in or not and
     * update them accordingly.
     */
    public void updateTaskList() {
        // Always reset them first.
        clearTasks();
        // The tasks are cleared first, so a user who logs out loses the logged-in tasks even if
        // they were shown before.
        if(isLoggedIn()) {
            Resource.alterTasksView(tasks, UserConstants.USR_LOGGED_IN_TASKS,  1);
        }
    }

    public void initialize() {
        String methodName = "initialize";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
        }

        try {
            if(!staticInitialized) {
                // staticInitialized is set only after all of these steps succeed. A failure part
                // way leaves it false, and the next initialize() repeats the whole block.
                jarPageDisplay = ResourceBundle.getBundle("com.ibm.tcm.resource.user.resources.typeDisplay",Locale.US);
                displayLabels = ResourceBundle.getBundle("com.ibm.tcm.resource.user.resources.display",Locale.US);
                staticInitialized = true;
            }
            if(!initialized) {
                // Each instance loads its own task list, because visibility depends on that user's
                // login state.
                tasks=loadTasks("com.ibm.tcm.resource.user.resources.resourceTasks",Locale.US);
                Resource.alterTasksView(tasks,UserConstants.USR_PERSISTENT_TASKS,1);
                Resource.alterTasksView(tasks, UserConstants.USR_COMMON_TASKS,  1);
                // This applies the login state already held in LOGGED_IN to the newly loaded
                // tasks.
                updateTaskList();
                // Fills column 0 (the labels) of rows 0 to 3; getDescription fills column 1 with
                // the matching values in the same row order.
                resourceDescription[0][0] = displayLabels.getString("userId.toolTip");
                resourceDescription[1][0] = displayLabels.getString("userName.toolTip");
                resourceDescription[2][0] = displayLabels.getString("loggedInStatus.toolTip");
                resourceDescription[3][0] = displayLabels.getString("description.toolTip");

                initialized = true;
            }
        }
        catch (Exception e) {
            // Errors are logged and not rethrown, so construction goes on with whatever parts were
            // loaded.
            JceSession.log(4L, this, methodName, "TCM0100E", new String[] {"userlib.jar"}, e);
            e.printStackTrace();
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    private void initializeDisplayImageObjects() {
        try {
            if(!staticImagesInitialized) {
                taskImages=loadTaskImages("com.ibm.tcm.resource.user.resources.resourceTasks",Locale.US);
                displayImages = new Hashtable();

                Enumeration keys = displayLabels.getKeys();

                while(keys.hasMoreElements()) {
                    String key = (String)keys.nextElement();
                    // Only keys ending in "Icon" are treated as image paths; any other label is
                    // ignored here.
                    if(key.endsWith("Icon")) {
                        ImageIcon icon = loadImage(displayLabels.getString(key));
                        displayImages.put(key,icon);
                    }
                }
                staticImagesInitialized = true;
            }
        }
        catch (Exception e) {
            JceSession.log(4L, this, "initializeDisplayImageObjects", "TCM0100E", new String[] {"userlib.jar"}, e);
            e.printStackTrace();
        }
    }

    /**
     * Get Page Order.
     */
    public String getPageDisplayOrder( String key ) {
        String s = null;
        try {
            // Returns null when the bundle was never loaded or the key is missing.
            if( jarPageDisplay != null ) {
                s = jarPageDisplay.getString(key);
            }
        }
        catch ( MissingResourceException e ) {
            e.printStackTrace();
        }

        return s;
    }


    /**
     * Gets the Association type for this resource.
     *
     * @return String the association type
     */
    public String getAssociationType()
    {

        // This fixed value is what setAssociationType stores as both the active and the allowed
        // association type.
        return "USERGROUP";
    }


    /**
     * The string representation of this resource.
     * Returns the name.
     *
     * @returns String
     */
    public String toString()
    {
        return getName();
    }

    public void setLoggedIn(boolean loggedIn) {
        // LOGGED_IN is always a Boolean, as isLoggedIn casts it.
        setAttribute("LOGGED_IN",new Boolean(loggedIn));
        updateTaskList();
    }

    public boolean isLoggedIn() {
        return ((Boolean)getAttribute("LOGGED_IN")).booleanValue();
    }

    /**
     * Override from parent.
     * This basically calls setLoggedIn for this resource.
     */
    public void setActive(boolean active) {
        // For users, being active means being logged in.
        setLoggedIn(active);
    }

    /**
     * Returns an array containing the description for this resource. This is what is displayed in a properites window Note: if you planto override
     * this plz remeber to call getToolTipText(), getUserName, isLoggedIn and getUserDescription ...aka indexes 0 - 3 of resourceDescription.
     */
    public String[][] getDescription() {
        String methodName = "getDescription";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[0]);
        }
        // Ensures the labels in column 0 and displayLabels are loaded before the values are filled
        // in.
        initialize();
        resourceDescription[0][1] = getToolTipText();
        resourceDescription[1][1] = getUserName();
        // The login state is shown as a localized label, not as true or false.
        resourceDescription[2][1] = isLoggedIn() ? displayLabels.getString("user.isLoggedIn"):displayLabels.getString("user.isNotLoggedIn");
        resourceDescription[3][1] = getUserDescription();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, resourceDescription);
        }
        // The shared array itself is returned, so a later call overwrites the values a caller
        // still holds.
        return resourceDescription;
    }
    
    public void logResourceAttributes(){
    	if( TCMLogger.traceLogger.isLogging){
    		TCMLogger.traceLogger.trace(8192L,this,"trace()","Identifier:", this.getIdentifier());
    		TCMLogger.traceLogger.trace(8192L,this,"trace()","User ID:", this.getUserId());
    		TCMLogger.traceLogger.trace(8192L,this,"trace()","User Name:", this.getUserName());
    		TCMLogger.traceLogger.trace(8192L,this,"trace()","Description:", this.getUserDescription());
    		TCMLogger.traceLogger.trace(8192L,this,"trace()","Profile Group:", this.getProfileGroup());
    		TCMLogger.traceLogger.trace(8192L,this,"trace()","HomeDirectory:", this.getHomeDirectory());
    	}
    }
    
    private static void P( String s )
    {
        System.out.println( "UserResource: "+Thread.currentThread()+": "+s );
    }
}
