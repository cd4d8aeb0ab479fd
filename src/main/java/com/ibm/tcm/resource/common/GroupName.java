/*
 * Abstract workflow bean that holds the name, group type and filter of a group resource and
 * applies them through the session's resource API. The constructor loads the localized bundle and
 * starts from an empty name, the static type label and the no-filter label. setBeanContext binds a
 * session, turns its operation into a code, and for an existing resource (13) preloads its values.
 * verifyState rejects an empty name; updateResources then creates (10) or renames (13) the
 * resource, passes it to the subclass hook and records it on the session. Subclasses supply the
 * resource type, resource construction and the attributes of other beans.
 */
package com.ibm.tcm.resource.common;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.ResourceUpdate;
import com.ibm.tcm.managerv2.VerifyState;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;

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
 * A Workflow Bean to input the group name and filter (if required) to
 * update or create new group resource
 */
public abstract class GroupName 
  extends BeanContextChildSupport
  implements Serializable, VerifyState, ResourceUpdate,
  GroupConstants {

  private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
  
  /**
   * Transient, so it is not serialized with the bean; loaded by loadBundle.
   */
  transient public ResourceBundle rb = null;
  /**
   * Set in setBeanContext; verifyState and updateResources use it, so the bean must be in a
   * context before they run.
   */
  transient public JceSession contextSession; 
  
  private String name;
  private String groupType;
  private String filterName;
  private String staticString;
  private String dynamicString;
  private String noFilterString;
  /**
   * Stays -1 until setBeanContext finds a mapping; -1 falls to the default branch of
   * updateResources.
   */
  private int op = -1;

  public GroupName() {
    
    final String METHOD_NAME = "CTOR";
	if (TCMLogger.traceLogger.isLogging) {
        // ; no parms
        Object[] parms = {};
        TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
      }
    
    // If the bundle or a key is missing, the label strings stay null, so groupType and filterName
    // start as null.
    try {
      loadBundle();
      
      staticString = rb.getString("groupType.groupTypeStatic");
      dynamicString = rb.getString("groupType.groupTypeDynamic");
      noFilterString = rb.getString("filter.noFilter");
    } catch (Exception e) {
      JceSession.log(4L, this, "constructor",
          "TCM0100E", new String[] { "tcm.jar" }, e);
    }
    
    name = ""; 
    groupType = staticString;
    filterName = noFilterString;
    
    if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
      }
      
  }

  public void setBeanContext(BeanContext bc) throws PropertyVetoException {
    
    String METHOD_NAME = "setBeanContext";
	if (TCMLogger.traceLogger.isLogging) {
  		Object[] parms = { (Object) bc};
  		TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
	}

    // The superclass stores the context before the session is looked up for this bean.
    super.setBeanContext(bc);
    
    contextSession = JceSession.getSession(this);
    
    //determine operation
    String s = contextSession.getOperation();
    // Maps the operation string to a numeric string; an unmapped operation leaves op unchanged.
    String opstring = (String) EventValues.stringEvents.get(s);
    if (opstring != null) {
      // Throws NumberFormatException if the mapped value is not a number.
      op = Integer.parseInt(opstring);
    }
     
     // 13: an existing resource is being changed; start from its current values
    if (op == 13) {
      // The cast assumes the session's resource is a GroupResource when editing.
      GroupResource resource = (GroupResource)contextSession.getResource();
      name = resource.getIdentifier();
      
      // if dynamic (group type 1) we need to set filter
      if (resource.getGroupType() == 1) {
        groupType = dynamicString;
        String filter = resource.getFilter();
        if (filter != null) {
          // Keeps only the file name and cuts it at the first ".twf": "/f/web.twf" gives "web",
          // and "a.twf.bak" gives "a".
          File filterFile = new File(filter);
          filterName = filterFile.getName();
          int dotIndex = filterName.indexOf(".twf");
          if (dotIndex != -1) {
            filterName = filterName.substring(0,dotIndex);
          }
          
        }
      }
    }
    if (TCMLogger.traceLogger.isLogging) {
  		TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
  	}
  }
  
  //------------------------------------------
  //        Getter and Setter methods
  //------------------------------------------
  
  public String getNAME() {
    return name;
  }
  
  public void setNAME(String s) {
    // Trims surrounding spaces, so "  g1 " is stored as "g1"; a null argument throws
    // NullPointerException.
    name = s.trim();
  }
  
  public String getGROUP_TYPE() {
    return groupType;
  }
    
  public void setGROUP_TYPE(String s) {
    groupType = s;
  } 
    
  public String getFILTER() {
    return filterName;
  } 
  
  public void setFILTER(String s) {
    filterName = s;
  }
  
  
  public int getOperation() {
    return op;
  }
  
  public void setOperation(int operation) {
    
  }
  

  /*
   *  Validation of the bean state.
   *  <ul>
   *    <li>If it does not have a name. this is a problem.
   *  </ul>
   *
   * @exception  java.lang.IllegalStateException
   */
  public void verifyState() throws IllegalStateException {
    String METHOD_NAME = "verifyState";
	if (TCMLogger.traceLogger.isLogging) {
    	// ; no parms
    	Object[] parms = {};
    	TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
	  }
    
    String errorMsg = null;
    try {
      
      
      // A blank name that was set through setNAME is trimmed to empty, so it is rejected here too.
      if (name.length() == 0) {
        errorMsg = rb.getString("name.Missing");
        throw new IllegalStateException(errorMsg);
      }
      
      
    }
    catch (MissingResourceException e) {
      // If the message key is missing, the error is logged and shown, and verifyState returns
      // without throwing.
      JceSession.log(4L, this, "verifyState",
          "TCM0100E", new String[] { "tcm.jar" }, e);
      contextSession.showErrorPopUp("TCM0100E");
    }
	  if (TCMLogger.traceLogger.isLogging) {
	      TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
	    }
  }
  
  /*
   *  Updates resources
   */
  public void updateResources() throws IllegalStateException, JceException {
    
    String METHOD_NAME = "updateResources";
	if (TCMLogger.traceLogger.isLogging) {
	    	// ; no parms
	    	Object[] parms = {};
	    	TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
	  }
    
    
    // Stays empty when op is neither 10 nor 13.
    Vector updatedResources = new Vector();
    Resource resource = null;
    String errorMsg = null;
    
    //depending on operation, create resource (10) or update resource (13)
    switch (op) {
        // Creation first rejects a name already used by a resource of this type.
        case 10:
        {  
          // check if resource with same rtype, name, category exists
            String existResource = contextSession.resourceExists(getResourceType(), 
               name, null);
            if(existResource != null) {
           	  errorMsg = rb.getString("name.AlreadyExists");
              MessageFormat mf = new MessageFormat(errorMsg);
              // The localized message gets the name as its first format argument.
              throw new IllegalStateException(mf.format(new Object[] {name}));
            }  
            
            Hashtable groupSpecificProperties = new Hashtable();
            // Stores the displayed type label lowercased as the group type property.
            groupSpecificProperties.put("GROUP_TYPE", groupType.toLowerCase());    
            
            resource = getNewResource(name,groupSpecificProperties); 
            // create new resource
            JceSession.getResAPI().addResource(resource);
            updatedResources.addElement(resource);
             
        }
        break;
        case 13:
        {  
          // retrieve resource
           resource = (GroupResource)contextSession.getResource();
           
           // Duplicate checking and renaming happen only when the name changed; an unchanged name
           // just reports the resource.
           if (!(name.equals(resource.getIdentifier()))) {
               
               // check if resource with same rtype, name, category exists
               String existResource = contextSession.resourceExists(getResourceType(), 
                  name, null);
               if(existResource != null) {
                     errorMsg = rb.getString("name.AlreadyExists");
                     MessageFormat mf = new MessageFormat(errorMsg);
                     throw new IllegalStateException(mf.format(new Object[] {name}));
               }
        	   // set the new name on the resource
             resource.setIdentifier(name);
             // change name of resource
             JceSession.getResAPI().renameResource(resource);
           }
         updatedResources.addElement(resource);
        }      
        break;
       default:
        break;
    }
    
    // let the other beans hooked to this resource add their attributes
    updateResourceWithAttributesFromOtherBeans(resource);
    
    // set updated resources    
    contextSession.setUpdatedResources(updatedResources);
    
    if (TCMLogger.traceLogger.isLogging) {
    	TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
  	}
  }
  
 /*
   * Creates a new group resource with the given name and properties
   */ 
  public abstract GroupResource getNewResource(String name, Hashtable sgProps);
  
  /*
   * Gets the resource type
   */
   public abstract String getResourceType();
  
  /*
   * called during updateResource. Update the passed resource with other
   * beans attributes
   */
   public abstract void updateResourceWithAttributesFromOtherBeans(Resource res);
  
  /**
   * Loads the bundle only once, in the session's locale; a missing bundle throws
   * MissingResourceException, which the constructor catches.
   */
  private void loadBundle() {
      
      String METHOD_NAME = "loadBundle";
	  if (TCMLogger.traceLogger.isLogging) {
      	// ; no parms
      	Object[] parms = {};
      	TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
	  }
      
      if (rb == null) {
        rb = ResourceBundle.getBundle(
          "com.ibm.tcm.resource.common.resources." + "groupname",
          JceSession.getLocale());
      }
      
	  if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
      }
  }
  
  /**
   * Debug print to standard output, prefixed with the class and current thread name.
   */
  private static void P(String s) {
      System.out.println("GroupName: "
        + Thread.currentThread().getName() + ": " + s);
    }
}
