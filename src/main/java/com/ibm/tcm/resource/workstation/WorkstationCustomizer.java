/*
 * Shows a Swing form that edits a NewWorkstation bean, either as one workstation given by address
 * and MAC, or as a range of IP addresses given by start, end and subnet mask. The constructor
 * looks up the bean's descriptor, stores this panel on it under "OkListener", then lays out both
 * options in one grid-bag column with the first option chosen. Radio clicks swap which editors are
 * enabled and record the choice in selected. Any other action event copies the choice and all five
 * editor values into the bean, so setObject must be called before that event arrives.
 */
package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.editors.IPAddressEditor;
import com.ibm.tcm.managerv2.editors.MacAddressEditor;
import com.ibm.tcm.managerv2.editors.RestrictedCharacterSetTextFieldEditor;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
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

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class WorkstationCustomizer extends JPanel implements java.beans.Customizer, ActionListener {

	private static final String copyright =
		"\n\n5648-D85 (C) Copyright Sample Software Ltd. 2000, 2001.\n\n";

	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	private NewWorkstation bean;

	private JRadioButton radioButton1;
	private JRadioButton radioButton2;

	/**
	 * 0 when the single-workstation option is chosen, 1 for the address-range option; the OK
	 * branch of actionPerformed copies it into the bean.
	 */
	int selected;

	//MAC address
	private MacAddressEditor macEditor;
	//Workstation address
	private RestrictedCharacterSetTextFieldEditor addressEditor;
	//IP ranges
	private IPAddressEditor startAddressEditor;
	private IPAddressEditor endAddressEditor;
	private IPAddressEditor subnetMaskEditor;

	public WorkstationCustomizer() {

		try {
			// The NewWorkstation class is resolved only on first use and then cached in the static
			// newWorkstationClass.
			FeatureDescriptor bd =
				JceSession.getBeanInfo(
					(newWorkstationClass != null
						? newWorkstationClass
						: (newWorkstationClass = loadClass("com.ibm.tcm.resource.workstation.NewWorkstation"))))
					.getBeanDescriptor();
			// Returning here skips all layout, so the panel stays empty and every editor field
			// stays null.
			if (bd == null) {
				JceSession.log(4L, this, "constructor", "TCM0100E", new String[] { "workstation.jar" }, null);
				return;
			}
			// Stores this panel under the "OkListener" key; actionPerformed treats any event that
			// is not from a radio button as the OK action.
			bd.setValue("OkListener", this);

			ResourceBundle rb = ResourceBundle.getBundle("com.ibm.tcm.resource.workstation.resources.beans", JceSession.getLocale());

			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			setLayout(gridbag);

			JLabel label;

			//create the button group
			ButtonGroup group = new ButtonGroup();

			// Rows under a radio button use insets1 (40-pixel left indent) so they sit inset below
			// their option; the second radio button uses insets2 (10 pixels) to line up with the
			// first.
			c.anchor = GridBagConstraints.WEST;
			Insets insets1 = new Insets(10, 40, 10, 0);
			Insets insets2 = new Insets(10, 10, 10, 0);
			c.insets = new Insets(0, 10, 0, 0);

			label = new JLabel(rb.getString("instruction.Overall.New"));
			// The same constraints object c is reused for every component;
			// GridBagLayout.setConstraints keeps a copy, so later changes to c do not move
			// components already added.
			setConstraints(c, 0, 0, 1, 1, 0, 0);
			gridbag.setConstraints(label, c);
			add(label);

			//add a radio button for the first option
			c.insets = new Insets(10, 10, 0, 0);
			String w_label1 = rb.getString("radio.Label1");
			radioButton1 = new JRadioButton(w_label1);
			group.add(radioButton1);
			radioButton1.addActionListener(this);
			// Only the two radio-button rows get weight 1, so extra space goes to them rather than
			// to the labels and editor rows.
			setConstraints(c, 0, 1, 1, 1, 1, 1);
			gridbag.setConstraints(radioButton1, c);
			add(radioButton1);

			c.insets = insets1;
			label = new JLabel(rb.getString("instruction.Address"));
			setConstraints(c, 0, 2, 1, 1, 0, 0);
			gridbag.setConstraints(label, c);
			add(label);

			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout());

			JLabel label1 = new JLabel(rb.getString("address.DisplayName"));
			label1.setToolTipText(rb.getString("address.ShortDescription"));
			JLabel label2 = new JLabel(rb.getString("mac.DisplayName"));
			label2.setToolTipText(rb.getString("mac.ShortDescription"));

			// Giving both labels the wider preferred size lines up their editors; for example, if
			// label1 is 90 pixels wide and label2 is 60, label2 is set to 90.
			if (label1.getPreferredSize().width > label2.getPreferredSize().width) {
				//resize all labels to prefered size of widest label
				label2.setPreferredSize(label1.getPreferredSize());
			} else {
				label1.setPreferredSize(label2.getPreferredSize());
			}

			panel.add(label1);

			addressEditor = new RestrictedCharacterSetTextFieldEditor();
			addressEditor.setValue("");
			// Limits what can be typed in the workstation address field to
			// Workstation.VALID_ADDRESS_CHARS.
			addressEditor.setCharacterSet(Workstation.VALID_ADDRESS_CHARS);
			panel.add(addressEditor.getCustomEditor());

			setConstraints(c, 0, 3, 1, 1, 0, 0);
			gridbag.setConstraints(panel, c);
			add(panel);

			label = new JLabel(rb.getString("instruction.MAC"));
			setConstraints(c, 0, 4, 1, 1, 0, 0);
			gridbag.setConstraints(label, c);
			add(label);

			panel = new JPanel();
			panel.setLayout(new FlowLayout());
			panel.add(label2);

			macEditor = new MacAddressEditor();
			macEditor.setValue("");
			panel.add(macEditor.getCustomEditor());

			setConstraints(c, 0, 5, 1, 1, 0, 0);
			gridbag.setConstraints(panel, c);
			add(panel);

			//add a radio button for the second option
			c.insets = insets2;
			String w_label2 = rb.getString("radio.Label2");
			radioButton2 = new JRadioButton(w_label2);
			group.add(radioButton2);
			radioButton2.addActionListener(this);
			setConstraints(c, 0, 6, 1, 1, 1, 1);
			gridbag.setConstraints(radioButton2, c);
			add(radioButton2);

			c.insets = insets1;
			label = new JLabel(rb.getString("instruction.Range"));
			setConstraints(c, 0, 7, 1, 1, 0, 0);
			gridbag.setConstraints(label, c);
			add(label);

			panel = new JPanel();
			panel.setLayout(new FlowLayout());

			label1 = new JLabel(rb.getString("startAddress.DisplayName"));
			label1.setToolTipText(rb.getString("startAddress.ShortDescription"));
			label2 = new JLabel(rb.getString("endAddress.DisplayName"));
			label2.setToolTipText(rb.getString("endAddress.ShortDescription"));
			JLabel label3 = new JLabel(rb.getString("subnetMask.DisplayName"));
			label3.setToolTipText(rb.getString("subnetMask.ShortDescription"));

			// Only label1 and label2 are compared, so label3 takes the larger of those two widths
			// even if its own text is wider.
			if (label1.getPreferredSize().width > label2.getPreferredSize().width) {
				//resize all labels to prefered size of widest label
				label2.setPreferredSize(label1.getPreferredSize());
				label3.setPreferredSize(label1.getPreferredSize());
			} else {
				label1.setPreferredSize(label2.getPreferredSize());
				label3.setPreferredSize(label2.getPreferredSize());
			}

			panel.add(label1);

			startAddressEditor = new IPAddressEditor();
			startAddressEditor.setValue("");
			panel.add(startAddressEditor.getCustomEditor());

			setConstraints(c, 0, 8, 1, 1, 0, 0);
			gridbag.setConstraints(panel, c);
			add(panel);

			panel = new JPanel();
			panel.setLayout(new FlowLayout());
			panel.add(label2);

			endAddressEditor = new IPAddressEditor();
			endAddressEditor.setValue("");
			panel.add(endAddressEditor.getCustomEditor());

			setConstraints(c, 0, 9, 1, 1, 0, 0);
			gridbag.setConstraints(panel, c);
			add(panel);

			panel = new JPanel();
			panel.setLayout(new FlowLayout());
			panel.add(label3);

			subnetMaskEditor = new IPAddressEditor();
			subnetMaskEditor.setValue("255.255.255.0");
			panel.add(subnetMaskEditor.getCustomEditor());

			setConstraints(c, 0, 10, 1, 1, 0, 0);
			gridbag.setConstraints(panel, c);
			add(panel);

			//Set default options
			selected = 0;
			//Set first button to be selected
			radioButton1.setSelected(true);
			// The address editor is switched on its displayed component, with the background set
			// by hand; the other editors are switched through their own setEnabled.
			addressEditor.getCustomEditor().setEnabled(true);
			addressEditor.getCustomEditor().setBackground(Color.white);
			macEditor.setEnabled(true);
			startAddressEditor.setEnabled(false);
			endAddressEditor.setEnabled(false);
			subnetMaskEditor.setEnabled(false);
		} catch (Exception e) {
			// Any failure during layout is logged, and the panel keeps whatever components were
			// added before it.
			JceSession.log(4L, this, "constructor", "TCM0100E", new String[] { "workstation.jar" }, e);
		}
	}

	/**
	 * Writes position, span and weight into the shared constraints object; the caller then
	 * registers it for one component.
	 */
	private void setConstraints(GridBagConstraints c, int gx, int gy, int gw, int gh, int wx, int wy) {
		c.gridx = gx;
		c.gridy = gy;
		c.gridwidth = gw;
		c.gridheight = gh;
		c.weightx = wx;
		c.weighty = wy;
	}

	public void setObject(Object object) {
		// Keeps a reference to the bean that the OK action writes to; any object that is not a
		// NewWorkstation throws ClassCastException.
		bean = (NewWorkstation)object;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}

	/**
	 * Radio-button events change which editors are enabled; any other source is treated as the OK
	 * action.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		if (source instanceof JRadioButton) {
			JRadioButton b = (JRadioButton)source;
			if (b == radioButton1) {
				selected = 0;

				// Option 0 enables the address and MAC editors and disables the range editors.
				macEditor.setEnabled(true);
				addressEditor.getCustomEditor().setEnabled(true);
				addressEditor.getCustomEditor().setBackground(Color.white);

				startAddressEditor.setEnabled(false);
				endAddressEditor.setEnabled(false);
				subnetMaskEditor.setEnabled(false);

			} else if (b == radioButton2) {
				// Option 1 greys out the address field and enables the three range editors.
				selected = 1;

				macEditor.setEnabled(false);
				addressEditor.getCustomEditor().setEnabled(false);
				addressEditor.getCustomEditor().setBackground(Color.lightGray);

				startAddressEditor.setEnabled(true);
				endAddressEditor.setEnabled(true);
				subnetMaskEditor.setEnabled(true);
			}
		}

		//This is the OK button
		else {
			// All five values are copied whatever the selection; selected tells the bean which
			// ones apply.
			bean.setSelected(selected);
			bean.setMAC_ADDRESS((String)macEditor.getValue());
			bean.setWORKSTATION_ADDRESS((String)addressEditor.getValue());
			bean.setStartRange((String)startAddressEditor.getValue());
			bean.setEndRange((String)endAddressEditor.getValue());
			bean.setSubnetMask((String)subnetMaskEditor.getValue());
		}

	}

	static Class newWorkstationClass;
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error so that loadClass can be called inside the
			// constructor's inline expression.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
