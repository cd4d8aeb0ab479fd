/*
 * Holds the fields of one user account for a bean-based editor and turns them into a user resource
 * update. Once the bean is attached to a bean context, setBeanContext reads the session's
 * operation. For an edit it copies the existing resource's values; otherwise it sets empty
 * defaults. The editor then sets fields through the upper-case accessors, and verifyState checks
 * them against length limits from a resource bundle. updateResources then either creates a new
 * resource after a duplicate check or writes the changes into the held resource, and reports the
 * result to the session. setBeanContext must run before verifyState or updateResources, since both
 * rely on the session and operation it sets.
 */
package com.ibm.tcm.resource.user;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.ResourceUpdate;
import com.ibm.tcm.managerv2.VerifyState;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.GroupMembership;
import com.ibm.tcm.resource.common.UserConstants;

import java.beans.PropertyVetoException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class User extends  java.beans.beancontext.BeanContextChildSupport implements java.io.Serializable, VerifyState, UserConstants, ResourceUpdate, GenericUser {
    private static final String copyright = 
         "\n\n" +
         "5648-D85 " +
         "(C) Copyright Example Vendor 2000, 2001." +
         "\n\n";
         
    /**
     * resourceName holds the edited resource's identifier, or a temp_ placeholder for a new user;
     * the other four mirror the bean properties and are compared against the resource on save.
     */
    private String resourceName, userId, userName, homeDirectory, userDescription;
    private int selected;
    private String overallInstruction;
    /**
     * Transient, so after deserialization these are null until setBeanContext and loadBundle run
     * again.
     */
    private transient JceSession contextSession;
    private transient UserResource resource = null;
    private transient ResourceBundle rb = null;
    
    /**
     * Stays -1 until setBeanContext maps the session's operation; if no mapping exists it remains
     * -1, which gets the new-user defaults there and matches neither branch in updateResources.
     */
    private int operation = -1;

    public User() {
        final String method = "CTOR";
        if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, method, new Object[0]);

        // A bundle failure is logged and printed but not rethrown, so construction completes with
        // rb still null; validateFields and updateResources retry through loadBundle.
        try {
            loadBundle();
        } catch (NumberFormatException e) {
                JceSession.log(4L, this, method, "TCM0010E", null, e);
                e.printStackTrace();
        } catch (Exception e) {
                JceSession.log(4L, this, method, "TCM0100E", new String[] { "user.jar" }, e);
                e.printStackTrace();
        }
        if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, method);
    }

    public void setBeanContext(java.beans.beancontext.BeanContext context) throws PropertyVetoException {
        final String method = "setBeanContext";
        if (TCMLogger.traceLogger.isLogging)  TCMLogger.traceLogger.entry(256L, this, method, new Object[]{ context });
        super.setBeanContext(context);

        // The session supplies the operation name and, when editing, the resource being edited.
        contextSession = JceSession.getSession(this);
        String userOperation = contextSession.getOperation();

        // The operation name is translated to a numeric code through EventValues.stringEvents; a
        // mapped value that is not numeric makes parseInt throw NumberFormatException out of this
        // method.
        String tmpStr = (String) EventValues.stringEvents.get(userOperation);
        if (null != tmpStr){
        	this.operation = Integer.parseInt(tmpStr);
        }

        // Editing: initialize() is called on the resource before any of its getters are read for
        // the copies below.
        if (operation == EventValues.EDIT_NODES) {
                overallInstruction = rb.getString("instruction.User.Properties");
        		resource =(UserResource) contextSession.getResource();
        		resource.initialize();
        		resourceName = resource.getIdentifier();
        		userId = resource.getUserId();
        		userName = resource.getUserName();
                homeDirectory = resource.getHomeDirectory();
        		userDescription = resource.getUserDescription();
        } else {
                // Any operation other than edit, including an unmapped one, is set up as a new
                // user with empty fields.
                overallInstruction = rb.getString("instruction.User.New");
                // Placeholder identifier until the new user is created
                resourceName = "temp_"+Long.toString(System.currentTimeMillis());
                userId = "";
                userName = "";
        		homeDirectory = "";
                userDescription = "";
        }

        if (TCMLogger.traceLogger.isLogging)  TCMLogger.traceLogger.exit(256L, this, method);
    }

    public int getOperation() {
        return operation;
    }
    
    public String getOverallInstruction() {
        return overallInstruction;
    }

    /**
     * The overallInstruction property descriptor in UserBeanInfo needs a setter to exist; this one
     * discards the value, so the instruction stays the one chosen in setBeanContext.
     */
    public void setOverallInstruction(String instruction) {
    }


    public int getSelected() {
        return selected;
    }

    public void setSelected(int value) {
        selected = value;
    }

    /**
     * Checks run in order and stop at the first failure, throwing IllegalStateException with the
     * localized message: an empty ID first, then the ID, name and description lengths.
     */
    private void validateFields () throws IllegalStateException {
        final String method = "validateFields";
        if (TCMLogger.traceLogger.isLogging)  TCMLogger.traceLogger.entry(256L, this, method, new Object[0]);

        // loadBundle only loads while rb is null, so this reloads it if the constructor's attempt
        // failed or the bean was deserialized.
        loadBundle();
        String errMsg = null;
        if (userId.length() == 0) {
                errMsg = rb.getString("userId.Missing");
                throw new IllegalStateException( errMsg );
        }

        // Example: if the bundle's userId.MaxCharacters is "8", a nine-character ID throws the
        // userId.TooLong message.
        if (userId.length() > getMaxCharacters("userId")) {
                errMsg = rb.getString("userId.TooLong");
                throw new IllegalStateException( errMsg );
        }
        if (userName.length() > getMaxCharacters("userName")) {
                errMsg = rb.getString("userName.TooLong");
                throw new IllegalStateException( errMsg );
        }
        if (userDescription.length() > getMaxCharacters("description")) {
                errMsg = rb.getString("description.TooLong");
                throw new IllegalStateException( errMsg );
        }
        if (TCMLogger.traceLogger.isLogging)  TCMLogger.traceLogger.exit(256L, this, method);
    }

    /**
     * Reads the limit from the key fieldName + ".MaxCharacters". If the key is missing or not a
     * number, the exception is printed and 0 is returned, so any non-empty value then exceeds the
     * limit.
     */
    private int getMaxCharacters(String fieldName) {
        int maxCharacters = 0;

            try {
                    String retVal = rb.getString(fieldName + ".MaxCharacters");
                    maxCharacters = Integer.parseInt(retVal);
            } catch (Exception e) { e.printStackTrace(); }
        return maxCharacters;
    }

    /**
     * Validation failures reach the caller as IllegalStateException; only a missing bundle key is
     * caught, logged and shown as a TCM0100E pop-up, after which the method returns normally.
     */
    public void verifyState() throws IllegalStateException {
        final String method = "verifyState";
        if(TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, method, new Object[0]);

        String errorMsg = null;
        try {
            validateFields();
        } catch (MissingResourceException e) {
            JceSession.log(4L, this, method, "TCM0100E", new String[] { "tcm.jar" }, e);
            contextSession.showErrorPopUp("TCM0100E");
        }
        if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, method);
    }

    private void updateResourceWithAttributesFromOtherBeans(UserResource r) {
        final String method = "updateResourceWithAttributesFromOtherBeans";
        if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.entry(256L, this, method, new Object[]{ r });
        }

        // Sibling beans are looked up by class path string; when editing, a GroupMembership entry
        // must be present under that key for the profile group to be copied.
        Hashtable beans = contextSession.getBeans("com/ibm/tcm/resource/user/User.class");

        if (operation == EventValues.EDIT_NODES) {
                r.setProfileGroup(((GroupMembership)beans.get("com/ibm/tcm/resource/common/GroupMembership.class")).getProfileGroup());
        }

        if (TCMLogger.traceLogger.isLogging) {
            traceBean(method);
            TCMLogger.traceLogger.exit(256L, this, method);
        }
    }

    /**
     * Copies name, description and home directory into r, calling each setter only when the values
     * differ by equals, and traces old and new values. The user ID is not copied: a new resource
     * gets it through its constructor in updateResources.
     */
    private void processNonUseridFields(UserResource r) {
        final String method = "processNonUseridFields";
        if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this,  method,
                                                                        new Object[] { r });
        boolean nonUserIdFieldsHaveChanged = false;
        if (!r.getUserName().equals(userName)) {
            String oldUserName = r.getUserName();
            r.setUserName(userName);
            nonUserIdFieldsHaveChanged = true;
            if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.trace(16L, this, method,
                                                "User Name changed. Old value="+oldUserName+", New value="+userName);
        }
        if (!r.getUserDescription().equals(userDescription)) {
            String oldDescription = r.getUserDescription();
            r.setUserDescription(userDescription);
            if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.trace(16L, this, method,  
                        "Description changed. Old value="+oldDescription+", New value="+userDescription);
        }
		if (!r.getHomeDirectory().equals(homeDirectory)) {
			String oldHomeDirectory = r.getHomeDirectory();
			r.setHomeDirectory(homeDirectory);
			if(TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.trace(16L, this, method,  
					    "Home Directory changed. Old value="+oldHomeDirectory+", New value="+homeDirectory);
		}
        if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, method);
    }

    /**
     * Builds the vector of changed resources and hands it to the session. The new-user path checks
     * for a duplicate ID before creating and adding a resource. The edit path applies changes to
     * the resource held since setBeanContext and then calls renameResource.
     */
    public void updateResources() throws IllegalStateException, JceException {
        final String method="updateResources";
        if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, method, new Object[0]);
        Vector r = new Vector();

        String errorMsg = null;
        loadBundle();

		if (operation == EventValues.NEW_NODES) {
			// A non-null result means a USER resource with this ID already exists; the message
			// pattern gets the ID in its {0} slot, e.g. "User {0} exists" with ID jdoe gives "User
			// jdoe exists".
			Object existingUserType = contextSession.resourceExists("USER", userId,
			                                                        null);
            if (existingUserType != null) {
				errorMsg = rb.getString("userId.AlreadyExists");
				MessageFormat mf = new MessageFormat(errorMsg);
				throw new IllegalStateException(mf.format(new Object[] { userId }));
			}
        	// The new resource receives the ID both as its first constructor argument and under
        	// the USER_ID key of its identifying map.
        	Hashtable <Object, Object>identifiedBy = new Hashtable <Object, Object>();
        	identifiedBy.put("USER_ID", userId);
        	resource = new UserResource(userId, identifiedBy);
            processNonUseridFields(resource);
            // For a new user this only traces, because attributes from other beans are copied only
            // when editing.
            updateResourceWithAttributesFromOtherBeans(resource);
            r.addElement(resource);
            JceSession.getResAPI().addResource(resource);
            if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.trace(16L,this, method,
                         "Creating new user: "+userId);

        } else if (operation == EventValues.EDIT_NODES) {
        	// The resource captured in setBeanContext is modified in place before renameResource
        	// is called on it.
        	processNonUseridFields(resource);
        	updateResourceWithAttributesFromOtherBeans(resource);
        	r.addElement(resource);
        	JceSession.getResAPI().renameResource(resource);
            if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.trace(16L, this, method,
                         "Editing properties for user: "+userId);
        }

        // Runs for every operation; when the operation matched neither branch the vector is empty.
        contextSession.setUpdatedResources(r);
        if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, method);
    }

    /**
     * Loads the bundle once for the session locale; later calls do nothing while rb is set, and a
     * failure leaves rb null for the next call to retry.
     */
    private void loadBundle() {
            if (rb == null) rb = ResourceBundle.getBundle(
        		"com.ibm.tcm.resource.user.resources.beans",
			JceSession.getLocale());
    }

    /**
     * Writes the calling method's name, the user ID and the operation code to the trace log, only
     * while logging is on.
     */
    private void traceBean(String methodName) {
            if (TCMLogger.traceLogger.isLogging) {
        		TCMLogger.traceLogger.trace(16L, this, "traceBean", "Dumping User bean, action = ",
                                            methodName);
                TCMLogger.traceLogger.trace(16L, this, "traceBean", "User ID", userId);
                TCMLogger.traceLogger.trace(16L, this, "traceBean", "Op", new Integer(operation));
            }
    }


/*
 * Beans getter and setter methods
 */

    public String getUSER_ID() {
        final String method = "getUSER_ID";
        if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, method, new Object[0]);
        if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, method, userId);
        return userId;
    }

    /**
     * This pair and the upper-case pairs below define bean properties of those names;
     * UserBeanInfo's USER_ID descriptor depends on this pair.
     */
    public void setUSER_ID(String value) {
        final String method = "setUSER_ID";
        if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L, this, method,
                                                                         new Object[] {value});
        this.userId = value;
        if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, method);
    }

    public String getUSER_NAME() {
        return userName;
    }

    public void setUSER_NAME(String value) {
        this.userName = value;
    }

    public String getDESCRIPTION() {
        return userDescription;
    }

    public void setDESCRIPTION(String value) {
        this.userDescription = value;
    }

    public String getHOME_DIRECTORY() {
        return homeDirectory;
    }

    public void setHOME_DIRECTORY(String value) {
        this.homeDirectory = value;
    }
    /**
     * Writes s to standard output prefixed with the current thread.
     */
    private static void print(String s) {
        System.out.println("User: "+Thread.currentThread()+": "+s);
    }
}
