package com.ibm.tcm.resource.common;

import com.ibm.tcm.managerv2.JceSession;

/**
 * This class provides a JTable with the components of the edited profile if
 * there is one, else a text indicating that the profile has no
 * components.
 */
public class ProfileComponentsList
        extends java.beans.beancontext.BeanContextChildSupport
        implements java.io.Serializable {

   //-------------------------------------------------------------------------
   // Constants
   //-------------------------------------------------------------------------
   private static final String copyright =
      "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

   //-------------------------------------------------------------------------
   // Data Members
   //-------------------------------------------------------------------------
   private String instruction;               // instruction for this page
   /**
    * Shown by the customizer in place of the table when getTable returns null.
    */
   private String noComponents;

   private transient
      com.ibm.tcm.managerv2.JceSession contextSession;
   private transient
      java.util.ResourceBundle rb;

   private transient com.ibm.tcm.resource.GroupResource resource =
      null;
   /**
    * Stays null unless setBeanContext ran with operation 13.
    */
   private transient javax.swing.JTable table = null;
   
   //-------------------------------------------------------------------------
   /**
    * Constructor of the ProfileComponentsList Bean.
    */
   public ProfileComponentsList() {

      // If the bundle or a key is missing, the error is logged, and instruction and noComponents
      // stay null.
      try
      {
         // Load the resource bundle
         loadBundle();
         // Setup text
         instruction = rb.getString("page.instruction");
         noComponents = rb.getString("list.noComponents");
      }
      catch (Exception e) {
         JceSession.log(4L,
                        this,
                        "constructor",
                        "TCM0100E",
                        new String[] {"tcm.jar"},
                        e);
         e.printStackTrace();
      }
   }
   //-------------------------------------------------------------------------
   /**
    * Retrieve the global context for this ChildBean.  This is called when added
    * to the BeanContext.
    * 
    * If the operation is (edit selected profile), retrieve the corresponding
    * GroupResource.
    * 
    * @param bc The BeanContext for this object.
    * 
    * @throws PropertyVetoException If unacceptable to current context.
    */
   public void setBeanContext(java.beans.beancontext.BeanContext bc) throws
                                                                    java.beans.PropertyVetoException {
      super.setBeanContext(bc);

      contextSession = JceSession.getSession(this);

      String value = contextSession.getOperation();
      // The session's operation value is mapped to a numeric string. An unmapped value gives null
      // and leaves operation at -1, so no table is loaded.
      String sOperation =  
       (String)com.ibm.tcm.managerv2.console.EventValues.stringEvents.get(value);
            
      int operation = -1; 
      if(null != sOperation)
      {
         // A mapped value that is not numeric throws NumberFormatException out of setBeanContext.
         operation = Integer.parseInt(sOperation);   
      }   
      // 13 is the operation for editing the selected profile
      if (operation == com.ibm.tcm.managerv2.console.EventValues.EDIT_NODES)
      {
         com.ibm.tcm.managerv2.JceSession.getResAPI();   
   
         // In operation 13 the session resource is expected to be a GroupResource. Anything else
         // throws ClassCastException.
         resource = (com.ibm.tcm.resource.GroupResource)
            contextSession.getResource();
               
         table = resource.getProfile().getComponentsTable();
      }
   }
   //-------------------------------------------------------------------------
   /**
    * Retrieve the table.
    * 
    * @return the table of the selected group
    */
   public javax.swing.JTable getTable() {
      // Returns null before setBeanContext and for every operation except 13. The customizer then
      // shows the noComponents text.
      return(table);
   }
   
   //-------------------------------------------------------------------------
   /**
    * Retrieve the text corresponding to the value NoComponents.
    * 
    * @return the NoComponents value
    */
   public String getNoComponents() {
      return(this.noComponents);
   }
   //-------------------------------------------------------------------------
   /**
    * Retrieve the instruction for this page.
    * 
    * @return the instruction for this page
    */
   public String getInstruction() {
      return(this.instruction);
   }

   //-------------------------------------------------------------------------
   /**
    * Loads the resource bundle specified by a resource class name.
    */
   private void loadBundle() {
      // Loads only while rb is null. rb is transient, so it is not serialized.
      if (rb == null) {
         rb = java.util.ResourceBundle.getBundle(
            "com.ibm.tcm.resource.common.resources.ProfileComponentsList",   
            JceSession.getLocale());
      }
   }
   //-------------------------------------------------------------------------
   /**
    * Print debug lines to System.out.
    * 
    * @param s The string to be printed
    */
   private static void P(String s) {

      StringBuffer buff = new StringBuffer();
      buff.append("ProfileComponentsList: ");
      buff.append(Thread.currentThread().getName());
      buff.append(": ");
      buff.append(s);
      System.out.println(buff.toString());

   }
}
