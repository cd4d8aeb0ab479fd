/*
 * Builds a Swing form that edits the name and group type of a GroupName bean, and writes the
 * values back into the bean. setObject must be called first. It stores the bean and lays out the
 * form. For a new group it adds an editable name and two radio buttons for the type. For an
 * existing group it adds the editable name, the current type as a label and, for a dynamic group,
 * the filter. actionPerformed works on the same fields: a radio button event only updates
 * groupType, and any other action event copies the editor value and groupType into the bean.
 */
package com.ibm.tcm.resource.common;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.ras.TCMLogger;

/**
 * Customizes the GroupName JavaBean name (and type) for
 * the respective AutomationResource
 *
 * For a new group the name can be entered and the group type chosen
 * with radio buttons. For an existing group the name can be edited,
 * while the group type (and the filter of a dynamic group) is only
 * displayed. The values are written to the bean on any action event
 * that does not come from a radio button.
 */
public class GroupNameCustomizer
        extends javax.swing.JPanel
        implements java.beans.Customizer,
                   java.awt.event.ActionListener {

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
    * Set by setObject and written by actionPerformed, so setObject must run before any non-radio
    * action event reaches this panel.
    */
   private GroupName bean;

   /**
    * Both buttons are created only when the operation is NEW_NODES, so in edit mode they stay null
    * and no radio events arrive.
    */
   private javax.swing.JRadioButton staticRadioButton;
   private javax.swing.JRadioButton dynamicRadioButton;
   /**
    * Created in setObject, limited to Basic Latin characters and a length of 32; actionPerformed
    * reads its value as the new group name.
    */
   private com.ibm.tcm.managerv2.editors.RestrictedCharacterSetTextFieldEditor
           nameEditor;

   /**
    * Holds the localized display text of the type (staticText or dynamicText), and this text is
    * what setGROUP_TYPE receives.
    */
   private String groupType;

   /**
    * Loaded from rbCommon in setObject; they serve both as radio button captions and as the values
    * compared against the bean's GROUP_TYPE.
    */
   private String staticText;
   private String dynamicText;

   /**
    * Loaded once when the panel is constructed, using the session locale; it supplies the texts
    * shared by new and edit mode.
    */
   private java.util.ResourceBundle rbCommon =
      java.util.ResourceBundle.getBundle(
         "com.ibm.tcm.resource.common.resources.groupname",
         JceSession.getLocale());   
                  
   /**
    * Starts as null, so a caller must assign a bundle before setObject; setObject reads the keys
    * instruction.New, instruction.Name.New, instruction.Edit, instruction.Name.Edit and
    * instruction.Type from it.
    */
   public java.util.ResourceBundle rbSpecific =
      null;
            
   //-------------------------------------------------------------------------
   /**
    * Callback which gives an additional piece of information to the
    * customizer.
    * 
    * @param object the target object for this customizer.
    */
   public void setObject(Object object) {
      String methodName = "setObject";
      // The argument array is only built when trace logging is on; the matching exit trace is at
      // the end of the method.
      if (TCMLogger.traceLogger.isLogging) {
         Object objs[] = { object  };
         TCMLogger.traceLogger.entry(256L, 
                                    this,
                                    methodName, 
                                    objs);
      }
   
      // The cast is outside the try block, so a target that is not a GroupName throws
      // ClassCastException to the caller instead of being logged.
      bean = (GroupName)object;
      try
      {
         // Makes the two radio buttons mutually exclusive, so selecting one deselects the other.
         javax.swing.ButtonGroup bg = new javax.swing.ButtonGroup();              
         setLayout(new java.awt.GridBagLayout());
      
         java.awt.Insets insetsLeft = new java.awt.Insets(10,20,10,0);
         // The large left inset of 140 pushes the editor column to the right of the labels in the
         // left column.
         java.awt.Insets insetsRight = new java.awt.Insets(10,140,10,0);
      
         staticText = rbCommon.getString("groupType.groupTypeStatic");
         dynamicText = rbCommon.getString("groupType.groupTypeDynamic");

         // The default matches the static radio button, which starts selected; in edit mode it is
         // replaced by the bean's type.
         groupType = staticText;

         // Initialize Labels
         javax.swing.JLabel instructionLabel;
         javax.swing.JLabel instructionNameLabel;
         // Only NEW_NODES builds the new-group form; every other operation value gets the edit
         // form.
         int operation = bean.getOperation();
         // 10 is the operation for a new group
         if( operation == EventValues.NEW_NODES )
         {
            instructionLabel = new
                  javax.swing.JLabel(
                     rbSpecific.getString("instruction.New"));
            instructionNameLabel = new
                  javax.swing.JLabel(
                     rbSpecific.getString("instruction.Name.New"));
         }
         else
         {
            instructionLabel = new
                  javax.swing.JLabel(
                     rbSpecific.getString("instruction.Edit"));
            instructionNameLabel = new
                  javax.swing.JLabel(
                     rbSpecific.getString("instruction.Name.Edit"));

         }

         javax.swing.JLabel nameLabel = 
            new javax.swing.JLabel(
               rbCommon.getString("name.DisplayName"));
         nameLabel.setToolTipText(
            rbCommon.getString("name.ShortDescription"));

         // Shown only for a new group, above the radio buttons.
         javax.swing.JLabel groupTypeLabel1 =
            new javax.swing.JLabel( 
               rbSpecific.getString("instruction.Type"));

         // Labels the type row in both modes.
         javax.swing.JLabel groupTypeLabel2 =
            new javax.swing.JLabel(
               rbCommon.getString("groupType.DisplayName"));
         groupTypeLabel2.setToolTipText(
            rbCommon.getString("groupType.ShortDescription"));

         // Only takes part in the width matching below; the filter row in edit mode gets its own
         // label, filterLabel2.
         javax.swing.JLabel filterLabel =
            new javax.swing.JLabel(
               rbCommon.getString("filter.DisplayName"));
         filterLabel.setToolTipText(
            rbCommon.getString("filter.ShortDescription"));
              
         // The three labels get the preferred size of the widest one, so the fields to their right
         // line up. For example, with widths 40, 60 and 50, nameWidth > groupTypeWidth is false
         // and groupTypeWidth > filterWidth is true, so nameLabel and filterLabel take
         // groupTypeLabel2's size. Ties fall to the later branch, and the whole size, height
         // included, is copied.
         int nameWidth = nameLabel.getPreferredSize().width;
         int groupTypeWidth = groupTypeLabel2.getPreferredSize().width;
         int filterWidth = filterLabel.getPreferredSize().width;
         if( nameWidth > groupTypeWidth )
         {
            if( nameWidth > filterWidth )
            {
               // nameWidth
               groupTypeLabel2.setPreferredSize( 
                              nameLabel.getPreferredSize());
               filterLabel.setPreferredSize( 
                              nameLabel.getPreferredSize());
            }
            else
            {
               // filterWidth
               nameLabel.setPreferredSize( 
                              filterLabel.getPreferredSize());
               groupTypeLabel2.setPreferredSize( 
                              filterLabel.getPreferredSize());

            }
         }         
         else
         {
            if( groupTypeWidth > filterWidth )
            {
               // groupTypeWidth
               nameLabel.setPreferredSize( 
                              groupTypeLabel2.getPreferredSize());
               filterLabel.setPreferredSize( 
                              groupTypeLabel2.getPreferredSize());
            }
            else
            {
               // filterWidth
               nameLabel.setPreferredSize( 
                              filterLabel.getPreferredSize());
               groupTypeLabel2.setPreferredSize( 
                              filterLabel.getPreferredSize());

            }                  
         }
         // Initialize editors
         nameEditor = 
            new com.ibm.tcm.managerv2.editors.RestrictedCharacterSetTextFieldEditor();
         // Empty for a new group; the edit branch later puts the bean's current name here.
         nameEditor.setValue("");
         nameEditor.setCharacterSetId(com.ibm.tcm.managerv2.editors.RestrictedTextField.BASIC_LATIN);
         nameEditor.setLength(new Integer(32));
      
         // The component of the editor is what goes into the form; the editor object itself is
         // kept for reading the value.
         java.awt.Component editor = nameEditor.getCustomEditor();
                         
         // Add instructions and name field
         com.ibm.tcm.common.gui.GBLHelper.add(this,
                      instructionLabel,
                      0,0,
                      2,1,   
                      1.0,0.0,
                      new java.awt.Insets(0,10,10,0));

         // Instructions are added first, then the name label and its editor, so the name row sits
         // above the group type rows in both modes.
         com.ibm.tcm.common.gui.GBLHelper.add(this,
                      instructionNameLabel,
                      0,1,           
                      2,1,   
                      1.0,0.0,
                      new java.awt.Insets(10,10,10,0));

         com.ibm.tcm.common.gui.GBLHelper.add(this,
                      nameLabel,
                      0,2,
                      1,1,
                      0.0,0.0,
                      insetsLeft);
         com.ibm.tcm.common.gui.GBLHelper.add(this,
                      editor,
                      1,2, 
                      1,1,
                      1.0,0.0,
                      insetsRight);

         // A new group gets a choice of type, while an existing group's type can only be viewed.
         if( operation == EventValues.NEW_NODES )
         {      
            com.ibm.tcm.common.gui.GBLHelper.add(this,
                      groupTypeLabel1,
                      0,3,
                      2,1,   
                      1.0,0.0,
                      new java.awt.Insets(10,10,10,0));

            com.ibm.tcm.common.gui.GBLHelper.add(this,
                      groupTypeLabel2,
                      0,4,
                      1,1,
                      1.0,0.0,
                      insetsLeft);

            staticRadioButton =
               new javax.swing.JRadioButton(staticText);
            // Pre-selected so that the screen agrees with the default groupType set earlier.
            staticRadioButton.setSelected(true);
            bg.add(staticRadioButton);

            dynamicRadioButton =
               new javax.swing.JRadioButton(dynamicText);
            bg.add(dynamicRadioButton);

            // Clicking a button fires an action event that only updates groupType; the bean is not
            // touched until a non-radio action event occurs.
            staticRadioButton.addActionListener(this);
            dynamicRadioButton.addActionListener(this);

            com.ibm.tcm.common.gui.GBLHelper.add(this,
                      staticRadioButton,
                      1,4,
                      1,1,
                      1.0,0.0,
                      insetsRight);

            com.ibm.tcm.common.gui.GBLHelper.add(this,
                      dynamicRadioButton,
                      1,5,
                      1,1,
                      1.0,0.0,
                      new java.awt.Insets(0,140,10,0));

         }
         else
         {
            // Edit mode shows the type as a plain label, so it cannot change here.
            com.ibm.tcm.common.gui.GBLHelper.add(this,
                      groupTypeLabel2,
                      0,3,
                      1,1,
                      0.0,0.0,
                      insetsLeft);         

            // The bean's type is written back unchanged by actionPerformed, because no radio
            // button exists to alter it.
            groupType = bean.getGROUP_TYPE();

            com.ibm.tcm.common.gui.GBLHelper.add(this,
                      new javax.swing.JLabel(groupType),
                      1,3,
                      1,1,
                      1.0,0.0,
                      insetsRight);

            // The comparison is against the localized dynamic text, so the filter row appears only
            // when the bean's type is stored in that same text.
            if( groupType.equals(dynamicText))
            {
               javax.swing.JLabel filterLabel2 =
                  new javax.swing.JLabel(
                     rbCommon.getString("filter.DisplayName"));
               filterLabel2.setToolTipText(
                  rbCommon.getString("filter.ShortDescription"));

               com.ibm.tcm.common.gui.GBLHelper.add(this,
                         filterLabel2,
                         0,4,
                         1,1,
                         0.0,0.0,
                         insetsLeft);         

               com.ibm.tcm.common.gui.GBLHelper.add(this,
                         new javax.swing.JLabel(bean.getFILTER()),
                         1,4,
                         1,1,
                         1.0,0.0,
                         insetsRight);                        
            }
            // Pre-fills the editor so that the user edits the existing name instead of typing it
            // again.
            nameEditor.setValue(bean.getNAME());
         }
      
         // Filler
         com.ibm.tcm.common.gui.GBLHelper.add(this,
                      new javax.swing.JPanel(),
                      0,6,
                      0,1,
                      0.0,1.0,
                      insetsRight);  
      
      }
      catch(Exception e)
      {
         // Any exception while building the form is logged as TCM0100E with its stack trace, and
         // the method returns normally, leaving the parts already added in the panel.
         JceSession.log(4L,
                        this, 
                        "constructor",
                        "TCM0100E",   
                        new String[] {"tcm.jar"},                  
                        e);                   
         e.printStackTrace();         
      }   
      
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L,
                this, methodName);
      }
   }
    //-------------------------------------------------------------------------
    /**
     * Register a listener for the PropertyChange event.
     * 
     * @param pch the PropertyChange listener.
     */
   public void addPropertyChangeListener(
                  java.beans.PropertyChangeListener pch) {
      // Registration only delegates to the PropertyChangeSupport created with this panel as
      // source.
      pcs.addPropertyChangeListener(pch);
   }
    //-------------------------------------------------------------------------
    /**
     * Remove a listener for the PropertyChange event.
     * 
     * @param pch the PropertyChange listener.
     */
   public void removePropertyChangeListener(
                  java.beans.PropertyChangeListener pch) {
      // Delegates to the same PropertyChangeSupport as addPropertyChangeListener.
      pcs.removePropertyChangeListener(pch);
   }
    //-------------------------------------------------------------------------
    /**
     * Responds to the radio buttons for the group type by remembering the
     * selected type. Any other action writes the name and group type
     * to the GroupName bean.
     * 
     * @param ae the ActionEvent that occurred
     */
   public void actionPerformed(java.awt.event.ActionEvent ae) {
      String methodName = "actionPerformed";
      if (TCMLogger.traceLogger.isLogging) {
         Object objs[] = { ae  };
         TCMLogger.traceLogger.entry(256L, 
                                    this,
                                    methodName, 
                                    objs);
      }
      
      // The kind of source decides the action: radio buttons pick a type, and anything else
      // commits the form to the bean.
      Object source = ae.getSource();
      if( source instanceof javax.swing.JRadioButton )
      {
         // Identity comparison: any radio button other than the dynamic one selects the static
         // type.
         if( (javax.swing.JRadioButton)source == dynamicRadioButton )
         {
            groupType = dynamicText;
         }
         else
         {
            groupType = staticText;
         }
      }
      else
      {
         // Populate bean with new values
         bean.setNAME((String)nameEditor.getValue());
         // The type written is the last radio selection for a new group, or the bean's own type in
         // edit mode.
         bean.setGROUP_TYPE(groupType);             
      }
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L,
                this, methodName);
      }   
   }
   //-------------------------------------------------------------------------
    /**
     * Print debug lines to System.out.
     * 
     * @param aString the string to be printed
     */
   private static void P(String aString) {

      // Builds one line of the form "GroupNameCustomizer: <thread name>: <text>".
      StringBuffer buffer = new StringBuffer();

      buffer.append("GroupNameCustomizer: ");
      buffer.append(Thread.currentThread().getName());
      buffer.append(": ");
      buffer.append(aString);

      System.out.println(buffer.toString());

   }
}
