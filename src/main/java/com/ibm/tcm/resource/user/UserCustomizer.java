/*
 * Builds the property sheet for a User bean and writes the edited values back into the bean.
 * setObject must run first. It takes the bean, loads the resource bundle for the session locale,
 * registers this panel as the bean descriptor's OkListener, and lays out a caption and an editor
 * for each field, with length limits taken from the bundle. The bean's operation chooses both the
 * form and the write-back in actionPerformed: a new user gets three editable fields, all copied
 * back; an edit shows the user id as a fixed label and copies back only name and description.
 */
package com.ibm.tcm.resource.user;

import com.ibm.tcm.common.gui.GBLHelper;
import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.managerv2.editors.RestrictedCharacterSetTextFieldEditorWithDisplayLength;
import com.ibm.tcm.managerv2.editors.RestrictedTextField;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class defines PropertySheet for User bean.
 */
public class UserCustomizer extends JPanel
    implements Customizer, ActionListener
{

  /* constants */
  private final static String cStmt1 =  "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";


  /* instance variables */
  private PropertyChangeSupport pcs = new PropertyChangeSupport(UserCustomizer.this);
  /**
   * Set by setObject before any getMaxCharacters or getDisplayColumns call, since both read their
   * values from it.
   */
  private ResourceBundle rb;
  private User bean;
  /**
   * When true, setObject builds the form with no bean or BeanInfo lookup, using the default-locale
   * bundle and the new-user layout, and failures are not logged.
   */
  private static boolean TEST_LAYOUT = false;
  RestrictedCharacterSetTextFieldEditorWithDisplayLength userIdEditor;
  RestrictedCharacterSetTextFieldEditorWithDisplayLength userNameEditor;
  RestrictedCharacterSetTextFieldEditorWithDisplayLength descriptionEditor;
  /**
   * Copied from the bean by setObject; it picks the layout there and which fields actionPerformed
   * writes back.
   */
  int operation;


  /**
   * Reads the key property + ".MaxCharacters", so "userId" looks up "userId.MaxCharacters"; a
   * value of "8" yields 8. A missing key or a non-numeric value is caught and gives 0.
   */
  private Integer getMaxCharacters(String property)  {
    Integer maxCharacters;
    try {
      maxCharacters = new Integer(rb.getString(property + ".MaxCharacters"));
    }
    catch (Exception e) {
      // the property may not exist; fall back to 0
      e.printStackTrace();
      maxCharacters = new Integer(0);
    }
    return maxCharacters;
  } /* end method getMaxCharacters */


  /**
   * Same lookup as getMaxCharacters with the ".DisplayColumns" suffix, also falling back to 0 on
   * any failure.
   */
  private Integer getDisplayColumns(String property)  {
    Integer displayColumns;
    try {
      displayColumns = new Integer(rb.getString(property + ".DisplayColumns"));
    }
    catch (Exception e) {
      // the property may not exist; fall back to 0
      e.printStackTrace();
      displayColumns = new Integer(0);
    }
    return displayColumns;
  } /* end method getDisplayColumns */


  public void setObject(Object src)  {
    String methodName = "setObject";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] debugParms = new Object[] { src };
      TCMLogger.traceLogger.entry(256L, this, methodName, debugParms);
    }


    try  {
      if (TEST_LAYOUT) {
	bean = null;
	operation = EventValues.NEW_NODES;
	rb = ResourceBundle.getBundle("com.ibm.tcm.resource.user.resources.beans");
      }
      else {
	// A src that is not a User throws ClassCastException here, which the catch below logs.
	bean = (User) src;
	Class clazz;
	// The User class is resolved once and cached in userClass for later calls.
	if (userClass == null) {
	  clazz = userClass = classForName("com.ibm.tcm.resource.user.User");
	} else {
	  clazz = userClass;
	}
	java.beans.BeanInfo bi = JceSession.getBeanInfo(clazz);
	FeatureDescriptor bd = bi.getBeanDescriptor();
	if (bd == null)  {
	  JceSession.log(4L, this, methodName, "TCM0100E", new String[] {"user.jar"}, null);
	  // Without a descriptor the form is never built, so the editors stay as they were.
	  return;
	}
	// Stores this panel under the "OkListener" attribute of the bean descriptor, so code holding
	// the descriptor can reach actionPerformed.
	bd.setValue("OkListener", this);

	// session locale
	rb = ResourceBundle.getBundle("com.ibm.tcm.resource.user.resources.beans", JceSession.getLocale());
	operation = bean.getOperation();
      }

      JLabel instruction = null;
      JComponent userIdCaption = null;
      JComponent userNameCaption = null;
      JComponent descriptionCaption = null;
      Component userIdEditorComponent = null;
      JPanel p = new JPanel(new GridBagLayout());

      userIdEditor = new RestrictedCharacterSetTextFieldEditorWithDisplayLength();
      userIdEditor.setCharacterSetId(RestrictedTextField.BASIC_LATIN);
      // Limits and widths come from the bundle, so rb must already be set for these to be nonzero.
      userIdEditor.setLength(getMaxCharacters("userId"));
      userIdEditor.setDisplayLength(getDisplayColumns("userId"));

      userNameEditor = new RestrictedCharacterSetTextFieldEditorWithDisplayLength();
      userNameEditor.setCharacterSetId(RestrictedTextField.BASIC_LATIN);
      userNameEditor.setLength(getMaxCharacters("userName"));
      userNameEditor.setDisplayLength(getDisplayColumns("userName"));

      descriptionEditor = new RestrictedCharacterSetTextFieldEditorWithDisplayLength();
      descriptionEditor.setCharacterSetId(RestrictedTextField.BASIC_LATIN);
      descriptionEditor.setLength(getMaxCharacters("description"));
      descriptionEditor.setDisplayLength(getDisplayColumns("description"));
 
      // getString throws MissingResourceException for an absent key, which ends the build in the
      // catch below.
      userIdCaption = new JLabel(rb.getString("userId.DisplayName"));
      userNameCaption = new JLabel(rb.getString("userName.DisplayName"));
      descriptionCaption = new JLabel(rb.getString("description.DisplayName"));

      userIdCaption.setToolTipText(rb.getString("userId.ShortDescription"));
      userNameCaption.setToolTipText(rb.getString("userName.ShortDescription"));
      descriptionCaption.setToolTipText(rb.getString("description.ShortDescription"));

      Insets instructionMargin = new Insets(0, 20, 10, 0);
      Insets captionMargin = new Insets(2, 20, 0, 0);
      Insets valueMargin = new Insets(2, 20, 0, 0);

      // For any operation other than these two, instruction and the user id component stay null.
      if (operation == EventValues.NEW_NODES) {
	instruction = new JLabel(rb.getString("instruction.User.New"));

	userIdEditor.setValue("");
        userIdEditorComponent = userIdEditor.getCustomEditor();

	userNameEditor.setValue("");

	descriptionEditor.setValue("");
      }
      else if (operation == EventValues.EDIT_NODES) {
	instruction = new JLabel(rb.getString("instruction.User.Properties"));

	// In edit mode the user id is a plain label, not an editor, so it cannot change and
	// actionPerformed does not copy it.
	userIdEditorComponent = new JLabel(bean.getUSER_ID());

	userNameEditor.setValue(bean.getUSER_NAME());

	descriptionEditor.setValue(bean.getDESCRIPTION());
      }

      GBLHelper.add(p, instruction, 0, 0, 0, 1, 1.0, 0.0, instructionMargin, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);

      GBLHelper.add(p, userIdCaption, 0, 1, 1, 1, 0.0, 0.0, captionMargin, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      GBLHelper.add(p, userIdEditorComponent, 1, 1, 0, 1, 1.0, 0.0, valueMargin, GridBagConstraints.WEST, GridBagConstraints.NONE);

      GBLHelper.add(p, userNameCaption, 0, 2, 1, 1, 0.0, 0.0, captionMargin, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      GBLHelper.add(p, userNameEditor.getCustomEditor(), 1, 2, 0, 1, 1.0, 0.0, valueMargin, GridBagConstraints.WEST, GridBagConstraints.NONE);

      GBLHelper.add(p, descriptionCaption, 0, 3, 1, 1, 0.0, 0.0, captionMargin, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      GBLHelper.add(p, descriptionEditor.getCustomEditor(), 1, 3, 0, 1, 1.0, 0.0, valueMargin, GridBagConstraints.WEST, GridBagConstraints.NONE);

      setLayout(new java.awt.GridBagLayout());
      // The form panel fills row 0, and an empty panel in row 1 takes the nonzero weights, so
      // extra space goes to it instead of stretching the form.
      GBLHelper.add(this, p, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      GBLHelper.add(this, new JPanel(), 0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
    }
    catch(Exception e) {
      // The exception is always printed, but it is logged through JceSession only outside test
      // layout.
      if (! TEST_LAYOUT) {
	JceSession.log(4L, this, "constructor", "TCM0100E", new String[] {"tcm.jar"}, e);
      }

      e.printStackTrace();
    }
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }

  } /* end method setObject */


  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    pcs.addPropertyChangeListener(l);
  } /* end method addPropertyChangeListener */


  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    pcs.removePropertyChangeListener(l);
  } /* end method removePropertyChangeListener */


  public void actionPerformed(ActionEvent e)
  {
    // Casts each editor value to String; for any operation other than new or edit, nothing is
    // written.
    if (operation == EventValues.NEW_NODES) {
      bean.setUSER_ID((String) userIdEditor.getValue());
      bean.setUSER_NAME((String) userNameEditor.getValue());
      bean.setDESCRIPTION((String) descriptionEditor.getValue());
    }
    else if (operation == EventValues.EDIT_NODES) {
      bean.setUSER_NAME((String) userNameEditor.getValue());
      bean.setDESCRIPTION((String) descriptionEditor.getValue());
    }
  } /* end method actionPerformed */

  // cached User class, loaded lazily by setObject
  static Class userClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError. As an Error, it is not caught by
   * setObject's catch of Exception.
   */
  static Class classForName(String name) {
    try {
      return java.lang.Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }


} /* end class UserCustomizer */
