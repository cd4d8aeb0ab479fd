/*
 * Shows a ProfileComponentsList bean as a read-only panel. It holds an instruction line, then
 * either the profile's components table in a scroll pane or the bean's no-components text, then a
 * filler. All layout happens once in setObject, from the bean's getters. The table is non-null
 * only when the bean, on joining its bean context, found the edit operation. The listener methods
 * only delegate to a PropertyChangeSupport.
 */
package com.ibm.tcm.resource.common;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.ras.TCMLogger;

/**
 * Customizer for the ProfileComponentsList JavaBean.
 * 
 * This customizer displays the current list of components in the
 * editing profile. See. ProfileComponentsList for notes.
 */
public class ProfileComponentsListCustomizer
extends javax.swing.JPanel
implements java.beans.Customizer {

   //-------------------------------------------------------------------------
   // Constants
   //-------------------------------------------------------------------------
   private static final String copyright =
      "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

   //-------------------------------------------------------------------------
   // Data Members
   //-------------------------------------------------------------------------
   private java.beans.PropertyChangeSupport pcs =
      new java.beans.PropertyChangeSupport(this);

   /**
    * Set by setObject and only read during that call, to fetch the instruction, table and
    * no-components text.
    */
   private ProfileComponentsList bean;

   //-------------------------------------------------------------------------
   /**
    * Callback which gives an additional piece of information to the
    * customizer. Shows the initial text.
    * 
    * @param o the target object for this customizer.
    */
   public void setObject(Object o) {
      String methodName = "setObject";
      // The argument array is built only when trace logging is enabled; the exit trace closes the
      // method.
      if (TCMLogger.traceLogger.isLogging) {
         Object objs[] = { o  };
         TCMLogger.traceLogger.entry(256L, 
                                    this,
                                    methodName, 
                                    objs);
      }
    
      // Initialize JavaBean data
      bean = (ProfileComponentsList)o;

      // An exception anywhere in the layout, such as a null bean from the cast above, ends up in
      // the catch below and leaves the panel partly built.
      try
      {
         setLayout(new java.awt.GridBagLayout());

         // The instruction text comes from the bean's resource bundle and was loaded in the bean's
         // constructor.
         javax.swing.JLabel l = new javax.swing.JLabel(bean.getInstruction());
         com.ibm.tcm.common.gui.GBLHelper.add(this, 
                                              l,
                                              0, 0,
                                              0, 1,
                                              1.0, 0.0,
                                              new java.awt.Insets(10,20,10,0),
                                              java.awt.GridBagConstraints.NORTH,
                                              java.awt.GridBagConstraints
                                              .BOTH);

         // Null unless the bean was placed in a context whose operation was EDIT_NODES, so new
         // profiles always show the no-components text.
         javax.swing.JTable table = bean.getTable();

         java.awt.Insets in = new java.awt.Insets(10,20,10,20);
          // Fill in text for components
         if( table == null )
         {
           com.ibm.tcm.common.gui.GBLHelper.add(this,
                                new javax.swing.JLabel(bean.getNoComponents()),
                                0,1,
                                0,1,   
                                1.0,0.0,
                                in,
                                java.awt.GridBagConstraints.NORTH,
                                java.awt.GridBagConstraints.BOTH);
         }
         else
         {  
            // The one-cell GridLayout makes the scroll pane fill the whole panel, and the scroll
            // pane gives the table scroll bars and a visible header.
            java.awt.Container pane = 
               new javax.swing.JPanel(new java.awt.GridLayout(1,1));
            pane.add(new javax.swing.JScrollPane(table));  

            com.ibm.tcm.common.gui.GBLHelper.add(this,
                                (java.awt.Component)pane,
                                0, 1,
                                0, 1,
                                1.0, 0.0,
                                in,
                                java.awt.GridBagConstraints.NORTH,
                                java.awt.GridBagConstraints.BOTH);
         }
         // Filler
         com.ibm.tcm.common.gui.GBLHelper.add(this,
                              new javax.swing.JPanel(),
                              0,2,
                              0,1,
                              0.0,1.0);   
      }
      catch(Exception e)
      {
         // Logs TCM0100E with the exception, then prints the stack trace; the method still returns
         // normally.
         JceSession.log(4L,
                        this, 
                        "constructor",
                        "TCM0100E",   
                        new String[] {"tcm.jar"},                  
                        e);                   
         e.printStackTrace();         
      }
      // Matches the entry trace above and runs even when the layout failed.
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L,
                this, methodName);
      }
   }
   //-------------------------------------------------------------------------
    /**
     * Register a listener for the PropertyChange event.
     * 
     * @param pch the PropertyEvent listener.
     */
   public void addPropertyChangeListener(
                  java.beans.PropertyChangeListener pch) {
      // Only delegates to the PropertyChangeSupport that has this panel as its source.
      pcs.addPropertyChangeListener(pch);
   }
   //-------------------------------------------------------------------------
    /**
     * Remove a listener for the PropertyChange event.
     * 
     * @param pch the PropertyEvent listener.
     */
   public void removePropertyChangeListener(java.beans.PropertyChangeListener
                                            pch) {
      // Removes a listener from the same PropertyChangeSupport used for registration.
      pcs.removePropertyChangeListener(pch);
   }
    //-------------------------------------------------------------------------
    /**
     * Print debug lines to System.out.
     * 
     * @param aString the string to be printed
     */
   private static void P(String aString) {

      // Builds one line of the form "ProfileComponentsListCustomizer: <thread name>: <text>".
      StringBuffer buffer = new StringBuffer();

      buffer.append("ProfileComponentsListCustomizer: ");
      buffer.append(Thread.currentThread().getName());
      buffer.append(": ");
      buffer.append(aString);

      System.out.println(buffer.toString());

   }
}
