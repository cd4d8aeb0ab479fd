/*
 * Wraps a Hashtable of LoggedInObject entries in a read-only looking JTable. The constructor
 * builds a LoggedInStatusTableDataModel and then styles the table, and getTable hands the result
 * out. A null or empty hashtable yields no table at all, which callers treat as nothing to show.
 * Column headers are drawn by ColumnHeaderRenderer, which turns each model column name into
 * localized text and a tooltip.
 */
package com.ibm.tcm.resource.user;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class LoggedInStatusTable {
	
	private final static String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";

	/**
	 * Uses the default locale, as no Locale is passed.
	 */
	protected ResourceBundle rb =
		ResourceBundle.getBundle("com.ibm.tcm.resource.user.resources.display");
	
	protected final static int WORKSTATION_COLUMN               = 0;
	protected final static int TIME_COLUMN                      = 1;

	private TableModel               dataModel;
	private JTable                   table;
	private JScrollPane              scrollpane;
	
	private Hashtable loggedInObjectsHashtable;

	public LoggedInStatusTable( Hashtable loggedInObjectsHashtable ) {
		
		// A non-empty hashtable can still give a table with zero rows, since the data model drops
		// entries whose workstation no longer exists.
		if ( loggedInObjectsHashtable == null ||
			 loggedInObjectsHashtable.size() == 0) {
			table = null;
		} else {
			
			this.loggedInObjectsHashtable = loggedInObjectsHashtable;
			dataModel = new LoggedInStatusTableDataModel( loggedInObjectsHashtable );
			table     = new JTable( dataModel );
			configureTable();
		}
	}
	

        /**
         * The header value is the model's column name, used as a key prefix. For example,
         * loggedInStatus.workstation looks up loggedInStatus.workstation.DisplayableName and
         * loggedInStatus.workstation.ToolTipText; a missing key throws MissingResourceException.
         */
        class ColumnHeaderRenderer implements TableCellRenderer{
                public Component getTableCellRendererComponent( JTable    table,
                                                                Object    value,
                                                                boolean   isSelected,
                                                                boolean   hasFocus,
                                                                int       row,
                                                                int       column) {
                        JLabel label = new JLabel();
                        label.setBorder(new BevelBorder( BevelBorder.RAISED ));
                        label.setText( rb.getString(((String)value) + ".DisplayableName"));
                        label.setToolTipText( rb.getString(((String)value) + ".ToolTipText"));
                        return(label);
                }
        }

	private void setTableSize() {
            Dimension d = table.getPreferredSize();

            // Width is fixed at 450 pixels while height follows the table's preferred height, so
            // the viewport asks for room for every row.
            table.setPreferredScrollableViewportSize( new Dimension( 450, (int)d.getHeight() ) );
        }

	private void configureTable() {
		
		setTableSize();
		table.setCellSelectionEnabled(false);

	        JPanel panel = new JPanel();
                // Despite the variable names, the first holds the panel background and the second
                // the panel foreground. The selection colors are set to match, so selected cells
                // look like unselected ones.
                Color unselectedForeground = panel.getBackground();
                Color unselectedBackground = panel.getForeground();
		table.setBackground(unselectedForeground);
		table.setSelectionBackground(unselectedForeground);
		table.setSelectionForeground(unselectedBackground);
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(true);

		JTableHeader header = table.getTableHeader();
		// A fixed column order keeps view indexes equal to the model's WORKSTATION_COLUMN and
		// TIME_COLUMN.
		header.setReorderingAllowed(false);
		
		JTextField textField = new JTextField();
		textField.setEditable(false);
		textField.setBackground(unselectedForeground);
		textField.setSelectionColor(unselectedForeground);
		textField.setSelectedTextColor(unselectedBackground);

		// One non-editable text field editor, styled like the table, is shared by every column and
		// opens on a single click, since the model reports every cell editable.
		DefaultCellEditor cellEditor = new DefaultCellEditor(textField);
		cellEditor.setClickCountToStart(1);

		TableColumnModel tableColumnModel = table.getColumnModel();
		for (int column = 0; column < tableColumnModel.getColumnCount(); column++){
			TableColumn tableColumn = tableColumnModel.getColumn(column);
			tableColumn.setResizable(true);
			tableColumn.setCellEditor(cellEditor);
			tableColumn.setHeaderRenderer(new ColumnHeaderRenderer());
		}
	}
	
	public JTable getTable() {
		return(table);
	}
	
	public void finalize() {
		dataModel 				  = null;
		table     				  = null;
		scrollpane				  = null;
		loggedInObjectsHashtable = null;
	}
	
	private static void P( String string ) {
		System.out.println( "LoggedInStatusTable: " + Thread.currentThread().getName() + ": " + string );
	}
}
