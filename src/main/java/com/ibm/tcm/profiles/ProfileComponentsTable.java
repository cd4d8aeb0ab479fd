package com.ibm.tcm.profiles;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This class creates a JTable and contains a reference to the table.
 * The ProfileComponentTable is used in various panels of profile.
 * It has methods to add the appropriate data model and configure the
 * rendering of the columns.
 */
public class ProfileComponentsTable implements ProfileConstants {
	private TableModel dataModel;
	private JTable table;
	private JScrollPane scrollpane;
	
	/**
	 * Profile resource bundle.
	 */
	protected ResourceBundle rb;
	
	
	/**
	 * Constants for the columns in the table.
	 */
    protected final static int COMPONENT_TYPE_COLUMN     = 0;
    protected final static int TCM_DISPLAY_NAME_COLUMN   = 1;
    
	/**
	 * Constructor
	 */    
    public ProfileComponentsTable(Profile profile) {
        super();
        
		rb = ResourceBundle.getBundle("com.ibm.tcm.profiles.resources.profiles");

		dataModel = new ProfileComponentsTableDataModel(profile);
        table = new JTable (dataModel);

        // The model must be in place before this call, because configureTable reads the column
        // model built from it and sizes the table from its rows.
        configureTable();
    }


	/**
	 * This inner class renders the column header of a column.
	 */
	class ColumnHeaderRenderer implements TableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, 
													   Object value, 
													   boolean isSelected, 
													   boolean hasFocus, 
													   int row, 
													   int column)
		{
			JLabel jl = new JLabel();
			jl.setBorder(new BevelBorder(BevelBorder.RAISED));
			
			// value is the column name from the model, such as "COMPONENT_TYPE". The bundle
			// therefore needs "COMPONENT_TYPE.DisplayableName" and "COMPONENT_TYPE.ToolTipText",
			// and a missing key throws MissingResourceException.
			jl.setText(rb.getString((String)value + ".DisplayableName"));
			jl.setToolTipText(rb.getString((String)value + ".ToolTipText"));
		
			return jl;
		}
	}
	

	/**
	* This method sets the correct size for table. 
	*/
	private void setTableSize()
	{
		Dimension maxDim = table.getPreferredSize();
		// The width of 450 matches the column widths 150 + 300. The height is the table's
		// preferred height at this point, so the rows present at construction fit without
		// scrolling.
		table.setPreferredScrollableViewportSize(new Dimension(450, (int) (maxDim.getHeight())));
	}
	
	
    /**
     * Configures the table's appearance, column header renderers and cell editors.
     */
    private void configureTable() {
    	setTableSize();
    	
        // We don't support cell selection
        table.setCellSelectionEnabled(false);
        
        // Configure the line of each row
        Color backgroundColor = new JPanel().getBackground();
		Color foregroundColor = new JPanel().getForeground();
        table.setBackground(backgroundColor);
        table.setSelectionBackground(backgroundColor);
        table.setSelectionForeground(foregroundColor);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(true);
        
        // Configure the reorder
        table.getTableHeader().setReorderingAllowed(false);   
        
        // Read-only text field used as the cell editor of every column.
        JTextField tf = new JTextField();
		// The model marks every cell editable, but this field is read-only. A user can select cell
		// text without changing it.
		tf.setEditable(false);
		tf.setBackground(backgroundColor);
		tf.setSelectionColor(backgroundColor);
		tf.setSelectedTextColor(foregroundColor);

        // One editor instance is shared by both columns.
        DefaultCellEditor defaultEditor = new DefaultCellEditor(tf);
        // A single click opens the editor, instead of the default two.
        defaultEditor.setClickCountToStart(1);
        
        DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
		defaultRenderer.setToolTipText(rb.getString("ProfileComponentsTable.CellRenderer.ToolTipText"));

        // COMPONENT_TYPE column renderer
		TableColumnModel columnModel = table.getColumnModel();
		
		TableColumn column = columnModel.getColumn(COMPONENT_TYPE_COLUMN);
		column.setHeaderRenderer(new ColumnHeaderRenderer());
		column.setCellEditor(defaultEditor);
		column.setPreferredWidth(150);
		column.setResizable(true);
		
		// TCM_DISPLAY_NAME column renderer
		column = columnModel.getColumn(TCM_DISPLAY_NAME_COLUMN);
		column.setHeaderRenderer(new ColumnHeaderRenderer());
		column.setCellEditor(defaultEditor);
		column.setPreferredWidth(300);
		column.setResizable(true);
    }
	
	
	/**
	 * Get the JTable back.
	 */
	public JTable getTable() {
		return table;
	}


	public void finalize() {
		dataModel = null;
		table = null;
		scrollpane = null;
	}
}
