package com.ibm.tcm.resource.usergroup;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.resource.common.UserConstants;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Resource of type "USERGROUP" whose associated resources are of type USER. Labels, icons and task
 * images are held in static caches shared by all instances.
 */
public class UserGroupResource extends GroupResource implements GenericUserGroupResource, UserConstants {

    private final static String copyright =
        "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    /**
     * Each flag is set only after every load in its block succeeds, so a failed load is retried on
     * the next call.
     */
    private static boolean staticInitialized = false;
    private static boolean staticImagesInitialized = false;
    private boolean initialized = false;
    private static ResourceBundle displayLabels = null;
    private static Hashtable displayImages = null;
    private static ResourceBundle displayPageOrder = null;
    private static Hashtable taskImages = null;
    /**
     * Rows hold the name, type and member-count tooltips. Only column 0 is filled, in
     * initialize().
     */
    private String[][] desc = new String[3][2];

    /**
     * Constructor
     * <BR>
     * @see com.ibm.tcm.resource.GroupResource
     * 
     * @param name - user group name
     * @param contents - attributes (attributeName, attributeValue)
     */
    public UserGroupResource(String name, Hashtable contents) {
        // Must match UserGroupName.getResourceType.
        super("USERGROUP", name, contents);
        String method = "CTOR";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = {name, contents};
            TCMLogger.traceLogger.entry(256L, this, method, parms);
        }
        setPersistentAttributes();
        setNonPersistentAttributes();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, method);
        }
    }

    /**
     * Set persistent attributes for this instance of UserGroupResource
     */
    protected void setPersistentAttributes() {
        String method = "setPersistentAttributes";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = {};
            TCMLogger.traceLogger.entry(256L, this, method, parms);
        }
        super.setPersistentAttributes();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, method);
        }
    }
    
    /**
     * Set non-persistent attributes for this instance of UserGroupResource
     */
    protected void setNonPersistentAttributes() {
        String method = "setNonPersistentAttributes";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = {};
            TCMLogger.traceLogger.entry(256L, this, method, parms);
        }
        // The association type is set before the superclass sets its non-persistent attributes.
        setAssociationType();
        super.setNonPersistentAttributes();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, method);
        }
    }
    
    /**
     * Set attribute for the type of <B>other</B>resource that may be associated with this instance of UserGroupResource.
     * Relationship is added to list of allowed association types.
     */
    private void setAssociationType() {
        // Both the attribute and the allowed-type list come from getAssociationType(), so
        // overriding it changes both.
        setAttribute("AssociationType", getAssociationType());
        allowedAssociationTypes.addElement(getAssociationType());
    }    

    /**
     * Returns a hashtable of name value pairs.
     */
    public Hashtable getPersistentAttributes() {
        String method = "getPersistentAttributes";
        if (TCMLogger.traceLogger.isLogging) {
            Object parms[] = {};
            TCMLogger.traceLogger.entry(256L, this, method, parms);
        }
        Hashtable attributes = super.getPersistentAttributes();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, method, attributes);
        }
        return attributes;
    }

    /**
     * Get the type of <B>other</B>resource that may be associated with this instance of UserGroupResource
     * @return USER, a String constant
     */
    public String getAssociationType() {
        return "USER";
    }

    /**
     * Gets the tooltip text for the image icons associated with this instance of UserGroupResource.
     * @return always returns null for the UserGroupResource class.
     */
    public String getToolTipText() {
        // Called only to load the display bundles. The tooltip itself is always null.
        initialize();
        return null;
    }

    /**
     * Sets the tooltip text used by the image icons associated with this instance of UserGroupResource.
     * @param toolTipText Ignored for the UserGroupResource class
     */
    public void setToolTipText(String toolTipText) {
        ;
    }

    /**
     * Gets the small image icon for this user group.
     */
    public ImageIcon getSmallImage() {
        ImageIcon image;
        initialize();
        // initialize() must run first, because the icon paths are read from displayLabels.
        initializeDisplayImageObjects();
        // Group type 1 means dynamic. Every other value gets the static icon.
        if (getGroupType() == 1) { // dynamic
            image = (ImageIcon) displayImages.get("UserGroupResource.dynamicSmallIcon");
        }
        else { // static
            image = (ImageIcon) displayImages.get("UserGroupResource.staticSmallIcon");
        }
        return image;
    }

    /**
     * Sets the small image icon.
     * @param image Ignored for the UserGroupResource class
     */
    public void setSmallImage(ImageIcon image) {
        ;
    }

    /**
     * Gets the large image icon for this user group.
     */
    public ImageIcon getLargeImage() {
        ImageIcon image;
        initialize();
        initializeDisplayImageObjects();
        // Same test as in getSmallImage, but it reads the groupType field directly instead of
        // calling getGroupType().
        if (groupType == 1) { // dynamic
            image = (ImageIcon) displayImages.get("UserGroupResource.dynamicLargeIcon");
        }
        else { // static
            image = (ImageIcon) displayImages.get("UserGroupResource.staticLargeIcon");
        }
        return image;
    }
    
    /**
     * Sets the large image icon.
     * @param image Ignored for the UserGroupResource class
     */
    public void setLargeImage(ImageIcon image) {
        ;
    }

    /**
     * Get the UserGroupResource task images.
     * @return name, image hashtable pairs
     */
    public Hashtable getTaskImages() {
        initialize();
        initializeDisplayImageObjects();
        // Returns the shared static table, not a copy.
        return taskImages;
    }

    /**
     * Set the UserGroupResource task images.
     * @param taskImages - name, image hashtable pairs
     */
    public void setTaskImages(Hashtable taskImages) {
        // Affects every instance. Until the images are first loaded, the next image call replaces
        // this table with the one read from the bundle.
        UserGroupResource.taskImages = taskImages;
    }

    /**
     * Initialize the display attributes
     */
    public void initialize() {
        try {
            if (!staticInitialized) {
                // Both bundles are read in US English whatever the session locale.
                // staticInitialized is set only after all three tooltip strings are read.
                displayPageOrder = ResourceBundle.getBundle("com.ibm.tcm.resource.usergroup.resources.typeDisplay", Locale.US);
                displayLabels = ResourceBundle.getBundle("com.ibm.tcm.resource.usergroup.resources.display", Locale.US);
                desc[0][0] = displayLabels.getString("name.descToolTip");
                desc[1][0] = displayLabels.getString("type.descToolTip");
                desc[2][0] = displayLabels.getString("memberCount.descToolTip");
                staticInitialized = true;
            }
            // Superclass initialization runs once per object, after the shared bundles have been
            // loaded.
            if (!initialized) {
                super.initialize();
                initialized = true;
            }
        }
        catch (Exception e) {
            // Failures are logged and not rethrown, so callers continue with whatever caches are
            // already set.
            JceSession.log(4L, this, "initialize", "TCM0100E", new String[] {"tcm.jar"}, e);
        }
    }
    
    /**
     * Initialize the display image objects
     */
    private void initializeDisplayImageObjects() {
        try {
            if (!staticImagesInitialized) {
                // Task images are read from the user task bundle, not from a user group bundle.
                taskImages = loadTaskImages("com.ibm.tcm.resource.user.resources.resourceTasks", Locale.US);
                displayImages = new Hashtable();
                ImageIcon staticSmallIcon = loadImage(displayLabels.getString("UserGroupResource.staticSmallIcon"));
                displayImages.put("UserGroupResource.staticSmallIcon", staticSmallIcon);
                ImageIcon staticLargeIcon = loadImage(displayLabels.getString("UserGroupResource.staticLargeIcon"));
                displayImages.put("UserGroupResource.staticLargeIcon", staticLargeIcon);
                ImageIcon dynamicSmallIcon = loadImage(displayLabels.getString("UserGroupResource.dynamicSmallIcon"));
                displayImages.put("UserGroupResource.dynamicSmallIcon", dynamicSmallIcon);
                ImageIcon dynamicLargeIcon = loadImage(displayLabels.getString("UserGroupResource.dynamicLargeIcon"));
                displayImages.put("UserGroupResource.dynamicLargeIcon", dynamicLargeIcon);
                // If any icon fails to load, the flag stays false and the whole block, including
                // the task images, runs again on the next call.
                staticImagesInitialized = true;
            }
        }
        catch (Exception e) {
            JceSession.log(4L, this, "initializeDisplayImageObjects", "TCM0100E", new String[] {"tcm.jar"}, e);
        }
    }

    /**
     * Gets page display order for property display.
     * @return String for the specified pageNum
     */
    public String getPageDisplayOrder(String pageNum) {
        // displayPageOrder is loaded by initialize(). Before that has run, null is passed.
        return super.getPageDisplayOrder(displayPageOrder, pageNum);
    }

	private static void P(String s) {
		System.out.println("UserGroupResource: " + java.lang.Thread.currentThread().getName() + ": " + s);
	}

}
