/*
 * Backs the name page for a workstation group as a bean: it holds the group name, the localized
 * group type label and the filter name, and turns them into a WorkstationGroupResource. The
 * constructor fills in defaults from the resource bundle. setBeanContext then reads the session's
 * operation and, for an edit, preloads values from the session's resource. A customizer writes
 * edited values back through the NAME and GROUP_TYPE setters. After that, verifyState checks the
 * name, and updateResources adds or renames the resource, copies community settings from the
 * Community bean and hands the result to the session, relying on the session and operation code
 * stored by setBeanContext.
 */
package com.ibm.tcm.resource.workstationgroup;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.ResourceUpdate;
import com.ibm.tcm.managerv2.VerifyState;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.resource.common.Community;
import com.ibm.tcm.resource.common.WorkstationConstants;

import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChildSupport;
import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class is used to collect workstationgroup resource name information.
 */
public class Name extends BeanContextChildSupport 
    implements Serializable, VerifyState, ResourceUpdate,
        WorkstationConstants { 

	private static final String copyright =
	  "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    private String name; 
    private String groupType;
    private String filterName;

    /**
     * Localized labels for the two group types and for the no-filter case, read once in the
     * constructor; groupType and filterName hold one of these or a value copied from the resource.
     */
    private String staticString;
    private String dynamicString;
    private String noFilterString;

    /**
     * Transient, so neither the bundle nor the session is serialized with the bean; the session is
     * set in setBeanContext.
     */
    private transient ResourceBundle rb = null;
    private transient JceSession contextSession;

    /**
     * Numeric operation code taken from the session: the code below handles 10 as add and 13 as
     * edit, and it stays -1 if the session's operation has no entry in the event table.
     */
    int op = -1;

    /*
     * Constructor - Default
     */
    public Name () { 

        try {

            // Bundle loading and the three lookups share one try, so a missing bundle or key is
            // logged and the labels not yet read stay null.
            loadBundle();

            staticString = rb.getString("groupType.groupTypeStatic");
            dynamicString = rb.getString("groupType.groupTypeDynamic");
            noFilterString = rb.getString("filter.noFilter");

        } catch (Exception e) {
            JceSession.log(4L, this, "constructor", "TCM0100E",
                new String[] {"workstationgroup.jar"}, e);
        }

        // Defaults for a new group: empty name, static type and no filter; an edit overwrites them
        // in setBeanContext.
        name = "";
        groupType = staticString;
        filterName = noFilterString;

    }


    /**
     *  beanContext Property - This method is used to obtain the beanContext 
     *  object for this child bean from the beanContext parent 
     *
     * @param bc beanContext
     * @exception PropertyVetoException
     */
    public void setBeanContext(BeanContext bc) throws PropertyVetoException {
        // The superclass stores the context before the session is fetched for this bean.
        super.setBeanContext(bc);

        contextSession = JceSession.getSession(this);

        // set operation value

        String sOperation = contextSession.getOperation();
        // The event table maps the operation string to a numeric string, which is parsed into op;
        // an operation without an entry leaves op unchanged.
        String op_str = (String)EventValues.stringEvents.get(sOperation);

        if (op_str != null) {
            op = Integer.parseInt(op_str);
        }

        // edit operation: preload values from the existing resource
        if (op == 13) {
            // In edit mode the session's current resource must be a WorkstationGroupResource, or
            // this cast throws ClassCastException.
            WorkstationGroupResource wgr = 
                (WorkstationGroupResource)contextSession.getResource();
            name = wgr.getIdentifier();

            // dynamic group: show the filter file name without ".twf"
            if (wgr.getGroupType() == 1) {
                groupType = dynamicString;
                String tmpName = wgr.getFilter();
                if (tmpName != null){
                    // Keeps only the file name and cuts it at the first ".twf", so
                    // "/data/filters/lab.twf" becomes "lab.twf" and then "lab"; a null filter
                    // keeps the no-filter label.
                    filterName = new File(tmpName).getName();
                    int i = filterName.indexOf(".twf");
                    if (i != -1) {
                        filterName = filterName.substring(0, i);
                    }
                }
            }
        }
    }

    public String getNAME(){
        return name;
    }
    public void setNAME(String newName) {
        // Stored trimmed, so "  lab  " becomes "lab" and an all-blank entry becomes empty, which
        // verifyState rejects; a null argument throws NullPointerException.
        name = newName.trim();
    }

    public String getGROUP_TYPE() {
        return groupType;
    }
    public void setGROUP_TYPE(String gt){
        groupType = gt;
    }

    public String getFILTER() {
        return filterName;
    }
    public void setFILTER(String nameOfFilter) {
        filterName = nameOfFilter;
    }

    public int getOperation() {

        return op;
    }

    public void setOperation(int op) {
        return;
    }

    /**
     * The verifyState method inspects the bean and throws an exception
     * if the required name field is empty.
     *
     * @exception IllegalStateException
     */
    public void verifyState() throws IllegalStateException {

        String message = null;
        MessageFormat mf = null;

        try {

            // Only MissingResourceException is caught below, so the IllegalStateException for an
            // empty name reaches the caller; a missing message key is instead logged and shown in
            // an error popup.
            if (name.length() == 0) {
                message = rb.getString("name.Missing");
                throw new IllegalStateException(message);
            }

        } catch (MissingResourceException mre) {
                JceSession.log(4L, this, "verifyState",
                        "TCM0100E", new String[] {"workstationgroup.jar"},
                        mre);
                contextSession.showErrorPopUp("TCM0100E");
        }

    }

    /**
     * Fill in the name-value pairs for this resource type.
     * 
     * @exception IllegalStateException
     * @exception JceException
     */
    public void updateResources()
        throws IllegalStateException, JceException {

        Vector updRes = new Vector();
        WorkstationGroupResource wgResource = null;
        String message = null;
        MessageFormat mf = null;

        // Only the add (10) and edit (13) codes are handled; the case decides whether the resource
        // is created or taken from the session.
        switch (op) {

            // Add operation
            case 10:

                // Check if workstationgroup name already exists

                if (contextSession.resourceExists
                    ("WORKSTATIONGROUP", name, null) != null) 
                {

                    // Alert User that Group exists

                    message = rb.getString("name.AlreadyExists");
                    // The bundle text is used as a MessageFormat pattern, with the rejected name
                    // as argument 0.
                    mf = new MessageFormat(message);
                    throw new IllegalStateException(mf.format(
                        new Object[] {name}));
                }

                // Reached only when no WORKSTATIONGROUP resource has this name; the group type is
                // stored as the lowercased display label, so a label such as "Static" is saved as
                // "static".
                Hashtable attrHashtable = new Hashtable();

                attrHashtable.put("GROUP_TYPE", groupType.toLowerCase());
                wgResource = new WorkstationGroupResource(name, attrHashtable);
                // The new resource is added through the resource API before the community settings
                // below are applied to the same object.
                JceSession.getResAPI().addResource(wgResource);

                updRes.addElement(wgResource);

                break;

            // Edit operation
            case 13:
            
                wgResource = (WorkstationGroupResource) 
                    contextSession.getResource();
            
                // The duplicate check and rename happen only when the name changed, so saving an
                // unchanged name does not report the group itself as a conflict.
                if (!name.equals(wgResource.getIdentifier())) {
                    
                    if (contextSession.resourceExists
                        ("WORKSTATIONGROUP", name, null) != null) 
                    {
           
                        message = rb.getString("name.AlreadyExists");
                        mf = new MessageFormat(message);
                        throw new IllegalStateException(mf.format
                            (new Object[] {name}));
                    }
                    
                    // The identifier is changed on the session's resource object itself, and the
                    // rename is then passed to the resource API.
                    wgResource.setIdentifier(name);
                    JceSession.getResAPI().renameResource(wgResource);
                }
                updRes.addElement(wgResource);

            break;
        }

        // Add and edit both continue here: the Community bean kept for this page in the session's
        // bean table supplies the five community and password values copied onto the resource.
        Community cb = (Community) contextSession.getBeans
            ("com/ibm/tcm/resource/workstationgroup/Name.class").get
            ("com/ibm/tcm/resource/common/Community.class");

        wgResource.setReadCommunityName(cb.getREAD_COMMUNITY());
        wgResource.setReadAltCommunityName(cb.getREAD_ALT_COMMUNITY());
        wgResource.setWriteCommunityName(cb.getWRITE_COMMUNITY());
        wgResource.setWriteAltCommunityName(cb.getWRITE_ALT_COMMUNITY());
        wgResource.setUnitGlobalPassword(cb.getUNIT_GLOBAL_PASSWORD());
        
        // save a reference to the updated resource(s)

        contextSession.setUpdatedResources(updRes);

        return; 
    }

    /**
     * Load the resource bundle for Locale specific names
     */
    private void loadBundle() { 

        // Loads the bundle only once per instance, using the locale the session reports.
        if (rb == null) {
            rb = ResourceBundle.getBundle
                ("com.ibm.tcm.resource.workstationgroup.resources.beans",
                JceSession.getLocale());
        }
    } 

} // end of class
