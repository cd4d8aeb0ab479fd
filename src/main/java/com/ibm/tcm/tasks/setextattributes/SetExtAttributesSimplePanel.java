/*
 * Builds a three-column form for the set-extended-attributes task, with a label, a checkbox and a
 * text field in one row for each of twelve properties. The checkBoxes and textFields arrays share
 * one index, and a checked box means the property is left out. The user activates a row by
 * unchecking its box or by clicking its field. setValues loads a Hashtable into the boxes and
 * fields. isValidInput refuses a form whose boxes are all checked. getValues returns an "action"
 * entry plus the text of each unchecked row, keyed by the taskVar name at that index.
 */
package com.ibm.tcm.tasks.setextattributes;

import com.ibm.tcm.pref.JTextFieldLimited;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SetExtAttributesSimplePanel extends TaskGUIPanel implements ActionListener, MouseListener, SetExtAttributesConstants{

	private static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor Ltd. 2000, 2001.\n\n";

	protected JLabel[] titles, propertyLabels;
	protected JCheckBox[] checkBoxes;
	protected JTextFieldLimited[] textFields;
	protected ResourceBundle resourceBundle;

	/**
	 * Backgrounds of a default panel and a default text field, read once when the class loads;
	 * setTextFieldEnabled swaps a field between them so that an inactive field looks like the
	 * panel behind it.
	 */
	private static Color currentComponentColor = (new JPanel()).getBackground();
	private static Color currentTextFieldColor = (new JTextField()).getBackground();

	public SetExtAttributesSimplePanel(ResourceBundle rb) {
		super(new GridBagLayout());

		String methodName = "SetExtAttributesSimplePanel";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, methodName, rb);

		resourceBundle = rb;

		String titlesStrings[] = new String[3];
		// Twelve labels fix the length of the checkBoxes and textFields arrays built below, so
		// every index from 0 to 11 names one row.
		String propertyLabelsStrings[] = new String[12];

		try {

			titlesStrings[0] = new String(" ");
			titlesStrings[1] = new String(rb.getString("SetExtAttributesSimplePanel.checkboxTitle"));
			titlesStrings[2] = new String(" ");

			propertyLabelsStrings[0] = new String(rb.getString("SetExtAttributesSimplePanel.AliasNameLabel"));
			propertyLabelsStrings[1] = new String(rb.getString("SetExtAttributesSimplePanel.SerialNumberLabel"));
			propertyLabelsStrings[2] = new String(rb.getString("SetExtAttributesSimplePanel.SysLocationLabel"));
			propertyLabelsStrings[3] = new String(rb.getString("SetExtAttributesSimplePanel.SysContactLabel"));
			propertyLabelsStrings[4] = new String(rb.getString("SetExtAttributesSimplePanel.UserDefLabel1Label"));
			propertyLabelsStrings[5] = new String(rb.getString("SetExtAttributesSimplePanel.UserDefValue1Label"));
			propertyLabelsStrings[6] = new String(rb.getString("SetExtAttributesSimplePanel.UserDefLabel2Label"));
			propertyLabelsStrings[7] = new String(rb.getString("SetExtAttributesSimplePanel.UserDefValue2Label"));
			propertyLabelsStrings[8] = new String(rb.getString("SetExtAttributesSimplePanel.UserDefLabel3Label"));
			propertyLabelsStrings[9] = new String(rb.getString("SetExtAttributesSimplePanel.UserDefValue3Label"));
			propertyLabelsStrings[10] = new String(rb.getString("SetExtAttributesSimplePanel.UserDefLabel4Label"));
			propertyLabelsStrings[11] = new String(rb.getString("SetExtAttributesSimplePanel.UserDefValue4Label"));

		} catch (MissingResourceException e) {
			// If a key is missing, getString throws at that point and the strings after it stay
			// null, so the panel is still built, with blank labels from that row on.
			TCMLogger.log(4L, this, methodName, "TCM101E", e);
		}

		// Create the column titles
		titles = new JLabel[titlesStrings.length];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = new JLabel(titlesStrings[i]);
		}
		// title component gets a bold version of its current font
		Font bold = titles[0].getFont().deriveFont(Font.BOLD);
		for (int i = 0; i < titles.length; i++) {
			titles[i].setFont(bold);
		}

		// Create all of the property labels
		propertyLabels = new JLabel[propertyLabelsStrings.length];
		for (int i = 0; i < propertyLabels.length; i++) {
			propertyLabels[i] = new JLabel(propertyLabelsStrings[i]);
		}

		// Create the checkboxes
		checkBoxes = new JCheckBox[propertyLabels.length];
		for (int i = 0; i < checkBoxes.length; i++) {
		    checkBoxes[i] = new JCheckBox();
		    // The row index is stored as the action command so actionPerformed can find the
		    // matching field with Integer.parseInt.
		    checkBoxes[i].setActionCommand(String.valueOf(i));
		    checkBoxes[i].addActionListener(this);
		    // Every box starts checked, so the setTextFieldEnabled call below gives every field
		    // the inactive panel background.
		    checkBoxes[i].setSelected(true);
		}

		// Create our textfields
		int[] maxWidths = MAX_WIDTHS;
		textFields = new JTextFieldLimited[propertyLabels.length];
		for (int i = 0; i < textFields.length; i++) {
			textFields[i] = new JTextFieldLimited(maxWidths[i]);
			textFields[i].setMaxDisplaySize(maxWidths[i]);
			// Listening to mouse clicks lets a click on a field uncheck its box; see mouseClicked.
			textFields[i].addMouseListener(this);
			setTextFieldEnabled(i, !checkBoxes[i].isSelected());
		}

		// Position the property labels
		int gridx = 0;
		int gridy = 0;
		int gridWidth = 1;
		int gridHeight = 1;
		double weightx = 0.0;
		double weighty = 0.0;

		// Column 0 gets the blank title at row 0 and then the labels at rows 1 to 12, with gridy++
		// moving down one row per component; the other columns reuse the same rows.
		addGridBagComponent(this, titles[0], gridx, gridy++, gridWidth, gridHeight, weightx, weighty);

		for (int i = 0; i < propertyLabels.length; i++) {
			addGridBagComponent(this, propertyLabels[i], gridx, gridy++, gridWidth, gridHeight, weightx, weighty);
		}

		// Position the checkboxes
		gridx = 1;
		gridy = 0;
		gridWidth = 1;
		gridHeight = 1;
		double checkBoxWeightx = 0.0;
		double checkBoxWeighty = 0.0;
		int checkBoxAnchor = GridBagConstraints.NORTH;
		int checkBoxFill   = GridBagConstraints.NONE;

		// The checkboxes in column 1 are anchored north with no fill, so each keeps its natural
		// size in its row.
		addGridBagComponent(this, titles[1], gridx, gridy++, gridWidth, gridHeight, checkBoxWeightx, checkBoxWeighty, checkBoxAnchor, checkBoxFill);
		for (int i = 0; i < checkBoxes.length; i++) {
		    addGridBagComponent(this, checkBoxes[i], gridx, gridy++, gridWidth, gridHeight, checkBoxWeightx, checkBoxWeighty, checkBoxAnchor, checkBoxFill);
		}

		// Position the text fields
		gridx = 2;
		gridy = 0;
		gridWidth = 2;
		gridHeight = 1;
		double textFieldWeightx = 1.0;
		double textFieldWeighty = 0.0;

		addGridBagComponent(this, titles[2], gridx, gridy++, gridWidth, gridHeight, textFieldWeightx, textFieldWeighty);
		for (int i = 0; i < textFields.length; i++) {
			// The first two fields occupy only column 2 and pass the extra values 170 and 70, with
			// a blank JPanel of width 0 placed in column 3 of the same row; fields 2 to 11 span
			// columns 2 and 3.
			if (i == 0) {
				addGridBagComponent(this, textFields[i], gridx, gridy, 1, gridHeight, textFieldWeightx, textFieldWeighty, GridBagConstraints.WEST, GridBagConstraints.NONE, 170, 0);
				addGridBagComponent(this, new JPanel(), 3, gridy++, 0, gridHeight, textFieldWeightx, textFieldWeighty);
			} else if (i == 1) {
				addGridBagComponent(this, textFields[i], gridx, gridy, 1, gridHeight, textFieldWeightx, textFieldWeighty, GridBagConstraints.WEST, GridBagConstraints.NONE, 70, 0);
				addGridBagComponent(this, new JPanel(), 3, gridy++, 0, gridHeight, textFieldWeightx, textFieldWeighty);
			} else {
				addGridBagComponent(this, textFields[i], gridx, gridy++, gridWidth, gridHeight, textFieldWeightx, textFieldWeighty);
			}
		}

		// Push the panel to the upper left corner
		addGridBagComponent(this, new JPanel(), 0, gridy, 3, 1, 0.0, 1.0);

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName);
	}

	/**
	 * Only unchecked rows contribute: if just box 2 is unchecked and its field holds "Lab 3", the
	 * table holds "action" and taskVar[2] mapped to "Lab 3". An unchecked but empty field still
	 * adds an empty string, and taskVar must not be longer than the twelve rows.
	 */
	public Hashtable getValues() {
		String methodName = "getValues";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, methodName);

		Hashtable values = new Hashtable();

		values.put("action", "setextattributes");

		for (int i = 0; i < taskVar.length; i++) {
			if (!checkBoxes[i].isSelected())
				values.put(taskVar[i], textFields[i].getText());
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName);

		return values;
	}

	/**
	 * A missing key gives null, which checks the box and clears the field; any other value, an
	 * empty string included, unchecks the box and fills the field. Every value found must be a
	 * String, or the cast throws ClassCastException.
	 */
	public void setValues(Hashtable values) {
		String methodName = "setValues";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, methodName, values);

		for (int i = 0; i < taskVar.length; i++) {
			String value = (String)values.get(taskVar[i]);
			if (value == null) {
				// No value: check the box and clear the field
				checkBoxes[i].setSelected(true);
				textFields[i].setText("");
				setTextFieldEnabled(i, false);
			} else {
				checkBoxes[i].setSelected(false);
				textFields[i].setText(value);
				setTextFieldEnabled(i, true);
			}
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName);
	}

	public boolean isValidInput() {
		String methodName = "isValid";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, methodName);

		boolean valid = true;
		int i=0;

		// stays true only if every box is checked, i.e. nothing would be changed
		while ( (valid == true) && (i < taskVar.length) ){
			// The loop stops at the first unchecked box: with boxes 0 to 2 checked and box 3
			// unchecked, valid becomes false when i reaches 3, and no dialog is shown.
			valid = checkBoxes[i].isSelected();
			i++;
		}

		if (valid) {
			// Need to show an error dialog
			JOptionPane.showMessageDialog(this,
					resourceBundle.getString("SetExtAttributesSimplePanel.isValid.error.message.0"),
					resourceBundle.getString("SetExtAttributesSimplePanel.isValid.error.title.0"),
					JOptionPane.ERROR_MESSAGE);
		}

		// Inverted so that the method returns true only when at least one box is unchecked, that
		// is, when the task has something to set.
		valid = !valid;
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(valid));

		return valid;
	}

	public void actionPerformed(ActionEvent e) {
		String methodName = "actionPerformed";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, methodName, e);

		int index = Integer.parseInt(e.getActionCommand());
		// Toggling box i only recolours field i; the text stays as it is, and getValues skips it
		// while the box is checked.
		setTextFieldEnabled(index, !checkBoxes[index].isSelected());

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName);
	}

	public void mouseClicked(MouseEvent e) {
		String methodName = "mouseClicked";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, methodName, e);

		Component c = (Component)e.getComponent();
		if (c instanceof JTextField) {
			for (int i = 0; i < textFields.length; i++) {
				// The clicked field is matched by identity; a click unchecks its box and recolours
				// it even if the box was already unchecked.
				if (c == textFields[i]) {
					checkBoxes[i].setSelected(false);
					setTextFieldEnabled(i, true);
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName);
	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}

	/**
	 * Changes only the background and, when enabling, grabs focus; the field stays editable, so
	 * its checkbox alone decides whether getValues reports its text.
	 */
	private void setTextFieldEnabled(int index, boolean enabled) {
		String methodName = "setTextFieldEnabled";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, methodName, new Integer(index), new Boolean(enabled));

		if (enabled) {
			textFields[index].setBackground(currentTextFieldColor);
			textFields[index].grabFocus();
		} else {
			textFields[index].setBackground(currentComponentColor);
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName);
	}
}
