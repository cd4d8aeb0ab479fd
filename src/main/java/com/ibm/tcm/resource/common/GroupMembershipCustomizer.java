/*
 * Builds the Swing panel that lets a user pick the profile group for a GroupMembership bean, and
 * writes the choice back to the bean when an OK action arrives. setObject must run first. It
 * stores the bean and registers this panel as the bean descriptor's "OkListener". It then lays out
 * the instruction, an optional warning, and either the bean's table or a no-groups label.
 * actionPerformed then reads the table's model to set the bean's profile group, or sets null when
 * there is no table. Listener registration is delegated to a PropertyChangeSupport.
 */
package com.ibm.tcm.resource.common;

import com.ibm.tcm.common.gui.GBLHelper;
import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.console.Colors;
import com.ibm.tcm.managerv2.console.Common;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupMembershipTableDataModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 *  The GUI for customizing the GroupMembership bean.
 */
public class GroupMembershipCustomizer extends JPanel implements Customizer, ActionListener {
  private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
  
  /**
   * Holds the listeners added through the Customizer interface.
   */
  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

  /**
   * Set by setObject; actionPerformed dereferences it, so setObject must run before any OK action.
   */
  private GroupMembership bean;
  /**
   * Stays null when the bean offers no table; actionPerformed relies on that to clear the profile
   * group.
   */
  private JTable table;

  /**
   * Cached Class for GroupMembership, resolved on the first setObject call and reused afterwards.
   */
  static Class groupMembershipClass;

  /**
   * Create the GUI.
   */
  public void setObject(Object o) {
    String METHOD_NAME = "setObject";

	if (TCMLogger.traceLogger.isLogging) {
      Object[] parms = { (Object) o };
      TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, parms);
    }

    // The cast runs before the try block, so passing any other type throws ClassCastException out
    // of the method.
    this.bean = (GroupMembership) o;
    
	try {

      // Let this Customizer handle the OK action.
      BeanInfo info = JceSession.getBeanInfo(groupMembershipClass ==
        null ? (groupMembershipClass = classForName("com.ibm.tcm.resource.common.GroupMembership")) : groupMembershipClass);

      BeanDescriptor bd = info.getBeanDescriptor();
      // Without a descriptor the method returns before any layout, leaving the panel empty and
      // table null.
      if (bd == null) {
        JceSession.log(4L, this, METHOD_NAME, "TCM0100E",
  	      new String[] { "user.jar" }, null);
        return;
      }

      // Registration happens before layout, so if a later step throws, the OK listener is set
      // while the panel is only partly built.
      bd.setValue("OkListener", this);

      // Grid rows: 0 instruction, 1 optional warning, 2 table or no-groups label, 3 filler; row 1
      // is simply left out when there is no warning.
      setLayout(new GridBagLayout());

      GBLHelper.add(this, new JLabel(bean.getInstruction()), 0, 0, 0, 1, 1.0, 0.0,
    		new Insets(10, 20, 10, 0), GridBagConstraints.NORTH,
    		GridBagConstraints.BOTH);

      String profileWarning = bean.getProfileGroupWarning();
      if (profileWarning != null) {
      	// A wrapped, read-only text area lets a long warning flow over several lines in the
      	// console's font and colours.
      	JTextArea text = new JTextArea(profileWarning);
      	text.setLineWrap(true);
      	text.setEditable(false);
      	text.setFont(Common.standardFont);
      	text.setBackground(Colors.textBackground);

        GBLHelper.add(this, text, 0, 1, 0, 1, 1.0, 0.0,
            new Insets(10, 20, 10, 0), GridBagConstraints.NORTH,
            GridBagConstraints.BOTH);
      }

      table = bean.getTable();

		Insets b2 = new Insets(10, 20, 10, 20);
		
		// The bean decides whether groups exist; the no-groups message takes the same row the
		// table would.
		if (table == null) {
			JLabel noGroups = new JLabel(bean.getNoGroups());
            GBLHelper.add(this, noGroups, 0, 2, 0, 1, 1.0, 0.0,
                    b2, GridBagConstraints.NORTH,
                    GridBagConstraints.BOTH);
		} else {
	      // The 1x1 GridLayout makes the scroll pane fill the whole cell.
	      JPanel tablePanel = new JPanel(new GridLayout(1,1));
	      tablePanel.add(new JScrollPane(table));

	      GBLHelper.add(this, tablePanel, 0, 2, 0, 1, 1.0, 0.0,
	              b2, GridBagConstraints.NORTH,
	              GridBagConstraints.BOTH);
		}

      // Filler that pushes the content to the top
      GBLHelper.add(this, new JPanel(), 0, 3, 0, 1, 0.0, 1.0);
	} catch (Exception ex) {
      // Failures are logged under the name "constructor" and printed; whatever was added before
      // the failure stays on the panel.
      JceSession.log(4L, this, "constructor", "TCM0100E",
        new String[] { "tcm.jar" }, ex);

      ex.printStackTrace();
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
    }
  }

	public void actionPerformed(ActionEvent e) {
		// With no table, OK clears the profile group.
		if (table == null) {
			bean.setProfileGroup(null);
		} else {
			// Assumes the bean's table uses a GroupMembershipTableDataModel, which supplies the
			// chosen group's name.
			GroupMembershipTableDataModel model = (GroupMembershipTableDataModel) table.getModel();
			bean.setProfileGroup(model.getProfileGroupName());
		}
	}

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    pcs.addPropertyChangeListener(listener);
  }

  /* (non-Javadoc)
   * @see java.beans.Customizer#removePropertyChangeListener(java.beans.PropertyChangeListener)
   */
  public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
    pcs.removePropertyChangeListener(listener);
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so the catch (Exception) in
   * setObject does not catch it.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  /**
   * Debug print to standard output, prefixed with the class and current thread name.
   */
  private static void P(String s) {
    System.out.println("GroupMembershipCustomizer: "
      + Thread.currentThread().getName() + ": " + s);
  }
}
