package com.ibm.tcm.managerv2.console;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel showing a task's icon button and its description.
 *
 */

class TaskCell extends JPanel {

	private JButton button = new JButton();
	private JLabel label = new JLabel();

	/**
	 * Sets the parms attribute of the TaskCell object
	 *
	 * @param i_icon The icon shown on the button
	 * @param i_desc The text shown in the label
	 */
	protected void set(ImageIcon i_icon, String i_desc) {
		button.setIcon(i_icon);
		label.setText(i_desc);
		// Clears and re-adds the same button and label so repeated calls never stack components.
		// The BorderLayout positions rely on the layout that TaskRenderer installs.
		removeAll();
		add(button, BorderLayout.WEST);
		add(label, BorderLayout.CENTER);
	}

	/**
	 * Sets the textColor attribute of the TaskCell object
	 *
	 * @param i_selected The new textColor value
	 */
	protected void setTextColor(boolean i_selected) {
		// White text is meant for the list's selection background, black for the normal one.
		if (i_selected)
			label.setForeground(Color.white);
		else
			label.setForeground(Color.black);
	}


	/**
	 * Sets the Size of the button
	 *
	 * @param size The preferred button size
	 */
	protected void setButtonSize(Dimension size) {
		button.setPreferredSize(size);
	}
}
