/*
 * Presents a sorted view of a TCMTableModel without moving its data: the rows array holds, for
 * each displayed position, the index of the wrapped model's row, and every cell read, write or
 * edit check maps the view row through that array before delegating. After addMouseListener
 * attaches a header listener, a double click on a header turns the clicked column into a model
 * column and calls sort. sort builds a ResourceComparator for that column, reorders the array
 * through TCMRow.compareTo and fires a data-changed event. The comparator field must be set before
 * Arrays.sort runs, because compareTo reads it.
 */
package com.ibm.tcm.tasks.report;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceComparator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class TCMSortFilterTableModel extends AbstractTableModel implements TCMTableConstants
{
    // Constants          
    private static final String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";
	
	/**
	 * Wrapped model that owns the cell data and the Resource objects; column count, names and
	 * classes come from it unchanged.
	 */
	private TCMTableModel tModel;
    private int sColumn;
    /**
     * Entry i holds the wrapped-model row shown at view row i; sized once in the constructor and
     * permuted only by sort.
     */
    private TCMRow[] rows;
    private MouseEventHandler mhandler;
    private JTable table;
    /**
     * Comparator for the most recent sort, replaced on each call to sort and read by every
     * TCMRow.compareTo during Arrays.sort.
     */
    private ResourceComparator resourceComp;
    private TCMTableData td;
	/**
	 * Only the first element is read, in sort, to choose the comparator base, so sort needs a
	 * non-empty array.
	 */
	private Resource[] resources;
	private int sortOrder;

	@SuppressWarnings("unused")
	private TCMSortFilterTableModel()
	{
		String methodName = "TCMSortFilterTable empty constructor";
	}

	public TCMSortFilterTableModel(TCMTableModel tModel, Resource[] resources, TCMTableData td)
	{
		String methodName = "TCMSortFilterTable constructor";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		
		this.resources = resources;
		this.td = td;
		this.tModel = tModel;

		// Rows start in identity order, e.g. three model rows give indexes 0, 1, 2, so the view
		// matches the model until the first sort.
		rows = new TCMRow[tModel.getRowCount()];
		
		for (int ii=0; ii < rows.length; ii++)
		{
			rows[ii] = new TCMRow();
			rows[ii].index = ii;
		}

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}    
	}

    public void sort(int c)
    {
    	String methodName = "sort";
    	
		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] params = new Object[1];
			params[0] = new Integer(c);
			TCMLogger.traceLogger.entry(256L, this, methodName, params);
		}
        
		sColumn = c;
		int compBase = 0;
        
		// Base 0 is used when the first resource has type "WORKSTATION", otherwise base 3; it is
		// the first argument to every comparator built below.
		if (!"WORKSTATION".equals(resources[0].getType()))
        {
			compBase = 3;
        }
        
		int rcIndex= tModel.getRCIndex(sColumn);
		
        // allow for custom attributes
		if(rcIndex >=38) 
		{
	    	
			String attrName = td.getComponentName(rcIndex);

			resourceComp = new ResourceComparator(compBase,36,0);
		
			resourceComp.setProfileComponent(attrName);
		
			// Object Arrays.sort is stable, so rows that compare equal keep their previous
			// relative order.
			Arrays.sort(rows);
		
			// Makes the JTable reread every cell through getValueAt, which now follows the new
			// order.
			fireTableDataChanged();
		
		}
		else 
		{
			// Below 38 the constant table from TCMTableConstants translates the column index into
			// the comparator's field code.
			int mapIndx= MAP_TO_RESOURCECOMP[rcIndex];
			resourceComp = new ResourceComparator(compBase,mapIndx,0);
       
			Arrays.sort(rows);
         
			fireTableDataChanged();
		}

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
    }

	/**
	 * The table is kept because the header handler reads it to turn a click point into a column.
	 */
	public void addMouseListener(JTable table)
    {
		String methodName = "addMouseListener";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		
		this.table = table;
		mhandler = new MouseEventHandler(this);
		this.table.getTableHeader().addMouseListener(mhandler);

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
    }

	public void removeMouseListener(JTable table)
    {
		String methodName = "removeMouseListener";

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		
		// Removes the handler stored by the last addMouseListener, so this assumes that call came
		// first.
		table.getTableHeader().removeMouseListener(mhandler);
        
		this.table = null;

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
    }

    public int getRowCount()
    { 
		String methodName = "getRowCount";

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		
		// Taken from the wrapped model on each call rather than from rows.length.
		int result = tModel.getRowCount();

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, result);
		}

		return result;
    }

    public int getColumnCount()
    { 	
		String methodName = "getColumnCount";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		
		int result = tModel.getColumnCount();

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, result);
		}

		return result;
    }

    public Object getValueAt(int row, int column)
    { 
		String methodName = "getValueAt";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] params = new Object[2];
			params[0] = new Integer(row);
			params[1] = new Integer(column);
			TCMLogger.traceLogger.entry(256L, this, methodName, params);
		}
		
		// Only the row is remapped; the column is passed through unchanged.
		Object result = tModel.getValueAt(rows[row].index, column);
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, result);
		}
    
		return result;
    }
    
	public String getColumnName(int column)
    {
		String methodName = "getColumnName";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] params = new Object[1];
			params[0] = new Integer(column);
			TCMLogger.traceLogger.entry(256L, this, methodName, params);
		}

		String result = tModel.getColumnName(column);

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, result);
		}

		return result;
    }

	public Class getColumnClass(int column)
    { 
		String methodName = "getColumnClass";

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
        
		Class result = tModel.getColumnClass(column);

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, result);
		}

		return result;
    }
	
	/**
	 * Gives the wrapped-model row for each view position; e.g. if view rows 0, 1, 2 show model
	 * rows 2, 0, 1, the result is [2, 0, 1].
	 */
	public int[] getRowOrder()
	{
		String methodName = "getRowOrder";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}
		
		int[] result;
		result = new int[rows.length];
		for (int ii = 0; ii < rows.length; ii++)
		{
			result[ii] = rows[ii].index;
		}
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, result.toString());
		}
		
		return result;
	}
	
	/**
	 * Maps given view rows to model rows; with order [2, 0, 1], input {0, 2} yields {2, 1}.
	 */
	public int[] getSelectedRowOrder(int[] rowsIn)
	{
		String methodName = "getSelectedRowOrder";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, this, methodName, rowsIn);
		}
		
		int[] result = new int[rowsIn.length];
		for (int ii=0; ii < rowsIn.length; ii++)
		{
			result[ii] = rows[rowsIn[ii]].index;
		}
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, result.toString());
		}
		
		return result;
	}
	
    public boolean isCellEditable(int row, int col)
    {
		String methodName = "isCellEditable";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] params = new Object[2];
			params[0] = new Integer(row);
			params[1] = new Integer(col);
			TCMLogger.traceLogger.entry(256L, this, methodName, params);
		}
		
		// Edit checks use the same view-to-model row mapping as getValueAt.
		boolean result = tModel.isCellEditable(rows[row].index, col);

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(result));
		}

		return result;
    }

    public void setValueAt(Object aValue, int row, int column)
    {
		String methodName = "setValueAt";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] params = new Object[3];
			params[0] = aValue;
			params[1] = new Integer(row);
			params[2] = new Integer(column);
			TCMLogger.traceLogger.entry(256L, this, methodName, params);
		}
		
		// Writes go to the underlying row, so the edited value stays with its resource after a
		// re-sort.
		tModel.setValueAt(aValue, rows[row].index, column);

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
    }

    /**
     * Orders two rows by fetching each row's Resource from the wrapped model and passing both to
     * the enclosing model's current comparator.
     */
    private class TCMRow implements Comparable
    {
        public int index;

        public int compareTo(Object o)
        {
	
			TCMRow orow = (TCMRow)o;
			Resource orig = tModel.getResource(index);
			Resource compareTo = tModel.getResource(orow.index);
	
			return resourceComp.compare(orig,compareTo);
        }
    }

    /**
     * Holds its model explicitly, since a static nested class has no enclosing instance.
     */
    static class MouseEventHandler extends MouseAdapter
    {
 		private final TCMSortFilterTableModel outer;
		MouseEventHandler(TCMSortFilterTableModel outer)
		{
			this.outer = outer;
		}
		
		public void mouseClicked(MouseEvent e)
        {
			// Single clicks return at once; a sort needs a click count of two or more.
			if( e.getClickCount() < 2 )
			{
				return;
			}
			
			int viewColumn = outer.table.columnAtPoint( e.getPoint() );
			// The user may have dragged columns, so the view column is converted to the model
			// column that sort expects.
			int column = outer.table.convertColumnIndexToModel( viewColumn );

			outer.sort( column );
        }
    }
}
