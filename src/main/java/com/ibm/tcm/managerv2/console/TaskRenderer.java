package com.ibm.tcm.managerv2.console;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 *  Describes the Tasks in a CellRenderer.
 */

class TaskRenderer extends TaskCell implements ListCellRenderer {
	/**
	 * One renderer instance serves every cell. Each call overwrites its icon, text and colours.
	 */
	public TaskRenderer() {
		setOpaque(true);
		setLayout(new BorderLayout());
		// Every task button gets a 32x32 preferred size.
		setButtonSize(new Dimension(32, 32));
	}

	/**
	 *  Gets the listCellRendererComponent attribute of the TaskRenderer object
	 * 
	 * @param list The list being rendered
	 * @param value The TaskDisplay to render
	 * @param index The cell index
	 * @param isSelected Whether the cell is selected
	 * @param cellHasFocus Whether the cell has the focus
	 * @return The listCellRendererComponent value
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		set(((TaskDisplay)value).getImageIcon(), ((TaskDisplay)value).getDescription());

		if (isSelected) 
			setBackground(list.getSelectionBackground());
		else
			setBackground(list.getBackground());

		setTextColor(isSelected);

		return this;
	}
  
	/**
	 *  Removes the cell's components.
	 */
	public void close() {
		// The next getListCellRendererComponent call adds the button and label back through set().
		this.removeAll();
	}
}
