/*
 * Draws each table column header as a raised, bevelled label. Its text and tooltip come from the
 * profiles resource bundle, keyed by the header value.
 */
package com.ibm.tcm.profiles;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

	/**
	 * This inner class renders the column header of a column.
	 */
	class ColumnHeaderRenderer implements TableCellRenderer
	{
		
		ResourceBundle rb;
		
		public ColumnHeaderRenderer()
		{			
			rb = ResourceBundle.getBundle("com.ibm.tcm.profiles.resources.profiles");
		}
		
		public Component getTableCellRendererComponent(JTable table, 
													   Object value, 
													   boolean isSelected, 
													   boolean hasFocus, 
													   int row, 
													   int column)
		{
			JLabel jl = new JLabel();
			jl.setBorder(new BevelBorder(BevelBorder.RAISED));
			
			// The header value must be a String. For "COMPONENT_TYPE", the keys read are
			// "COMPONENT_TYPE.DisplayableName" and "COMPONENT_TYPE.ToolTipText", and a missing key
			// makes getString throw.
			jl.setText(rb.getString((String)value + ".DisplayableName"));
			jl.setToolTipText(rb.getString((String)value + ".ToolTipText"));
		
			return jl;
		}
	
	}
