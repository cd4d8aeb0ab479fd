/*
 * Wraps a WorkstationSettingsModel as a Swing table model and shows its rows sorted by the first
 * column. It keeps an array of TCMRow entries, where each entry holds the index of a model row.
 * Reads and edits by display row go through rows[row].index. Methods that take arrays of display
 * rows convert them to model rows, sort those ascending with the inner QuickSort and pass them on.
 * Methods that change the row set call updateRows to rebuild and re-sort the mapping, and that
 * must happen before display row numbers are used again.
 */
package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceComparator;

import java.io.File;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class WorkstationSettingsSortFilterTableModel extends AbstractTableModel 
{
    private static final String copyright =
	    "\n\n" + "5648-D85 " +
	    "(C) Copyright Example Vendor 2000, 2001.\n\n";

	/**
	 * The wrapped model, which holds all data, column information and edits; this class only
	 * remaps row numbers.
	 */
	private WorkstationSettingsModel tModel;
	/**
	 * The column last passed to sort; only 0 causes a reorder.
	 */
	private int sColumn;
	/**
	 * rows[i].index is the model row shown at display row i; after updateRows the array is a
	 * permutation of 0..n-1, where n is the model's row count.
	 */
	private TCMRow rows[];
	/**
	 * Created in the constructor after updateRows, which works because updateRows and sort never
	 * touch it.
	 */
	private QuickSort qs;	
	private JTable table;
	private ResourceComparator resourceComp;
	private int sortOrder;

    /**
     * Private, so outside code can only build this class around a wrapped model.
     */
    private WorkstationSettingsSortFilterTableModel()
    {
		String methodName = "WorkstationSettingsSortFilterTable empty constructor";
	}

    public WorkstationSettingsSortFilterTableModel(WorkstationSettingsModel _tModel)
    {
		String methodName = "WorkstationSettingsSortFilterTable constructor";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName);
		tModel = _tModel;
		// Builds the initial identity mapping and sorts it, so getValueAt works as soon as the
		// constructor returns.
		updateRows();
		qs = new QuickSort();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	
	/**
	 * Resets to identity order only when the model's row count differs from the array length;
	 * otherwise it keeps the existing permutation and just re-sorts it. For example, growing from
	 * 3 to 4 model rows gives indexes [0,1,2,3] before sorting. A change that keeps the count the
	 * same reuses the old indexes, which are still valid model rows.
	 */
	public void updateRows()
    {
		int tableRowCount = tModel.getRowCount();
		if(rows == null || tableRowCount != rows.length)
        {
			rows = new TCMRow[tModel.getRowCount()];			
			for(int i = 0; i< rows.length; i++)
            {
				rows[i] =  new TCMRow();
				rows[i].index = i;
			}
		}
		// Always re-sorts by column 0, replacing any column recorded earlier.
		sort ( 0 );
	}
	
	/**
	 * Only colIndex 0 reorders rows and notifies listeners; any other value is just stored in
	 * sColumn and the display order stays as it was.
	 */
	public void sort(int colIndex)
    {
		String methodName = "sort";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { new Integer (colIndex) };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		sColumn = colIndex;
		if ( sColumn == 0 )
        {
			// Arrays.sort on objects is a stable merge sort driven by TCMRow.compareTo, so rows
			// with equal first-column values keep their relative order.
			Arrays.sort(rows);
			// The display positions moved, so listening tables are told that every cell may have
			// changed.
			fireTableDataChanged(); 
			
		}
		
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	
	/**
	 * Reports the model's count rather than rows.length; the two can differ after the model
	 * changes until updateRows runs.
	 */
	public int getRowCount()
    {
		String methodName = "getRowCount";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName);
		int returnInt = tModel.getRowCount();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName, returnInt);
		return returnInt;
	}
	
	public int getColumnCount()
    {
		String methodName = "getColumnCount";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName);
		int returnInt = tModel.getColumnCount();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName, returnInt);
		return returnInt;
	}
	
	public Object getValueAt(int row, int col)
    {
		String methodName = "getValueAt";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { new Integer (row), new Integer (col) };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		// Maps the display row to its model row before reading.
		Object returnObj = tModel.getValueAt(rows[row].index , col);
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName, returnObj);
		return returnObj;
	}
	
	public String getColumnName(int col)
    {
		String methodName = "getColumnName";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { new Integer (col) };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		String returnStr = tModel.getColumnName(col);
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName, returnStr);
		return returnStr;
	}
	
	public Class getColumnClass(int c)
    {
		String methodName = "getColumnClass";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName);
		Class returnClass = tModel.getColumnClass(c);
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName, returnClass);
   		return returnClass;
	}
	
	public boolean isCellEditable(int row, int col)
    {		
		String methodName = "isCellEditable";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { new Integer (row), new Integer (col) };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		// Editability is decided for the mapped model row, not for the display position.
		boolean isCellEditable = tModel.isCellEditable (rows[row].index, col);
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean (isCellEditable));
        return isCellEditable;
	}
	
	public void setValueAt(Object val, int row, int col)
    {
		String methodName = "setValueAt";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { val, new Integer (row), new Integer (col) };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		// Writes to the mapped model row but does not re-sort, so editing column 0 leaves the row
		// where it is until the next updateRows.
		tModel.setValueAt(val,rows[row].index,col);
		fireTableDataChanged ();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}

	/**
	 * Unlike the two-argument form, this only fires a change event and keeps the current mapping
	 * and order.
	 */
	public void setVariableValue(String variableName, Object obj, boolean isOneOfMany)
    {
		String methodName = "setVariableValue:2";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { variableName, obj, new Boolean (isOneOfMany) };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		tModel.setVariableValue(variableName, obj, isOneOfMany);
		fireTableDataChanged();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	
	public void setVariableValue(String variableName, Object obj)
    {
		String methodName = "setVariableValue";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { variableName, obj };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		tModel.setVariableValue(variableName, obj);
		// Rebuilds and re-sorts, because the model's rows or first-column values may have changed.
		updateRows();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}

	public String[] getSelectionSetNames ()
    {
		return tModel.getSelectionSetNames();
	}
	
	public void removeSelectionSet (String selection)
    {
		String methodName = "removeSelectionSet";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName,selection);
		// Leaves the mapping alone and fires no event.
		tModel.removeSelectionSet(selection);
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	
	public void add (String[] strs)
    {
		String methodName = "add";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName, strs);
		tModel.add(strs);
		updateRows();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	
	/**
	 * Turns the model row numbers of a named set into display rows by a linear search of rows. For
	 * example, with indexes [2,0,1] and set {0,2}, this gives [1,0], which is sorted to [0,1]. A
	 * model row with no match leaves its slot at 0. The cost is the set size times the row count.
	 */
	public int [] getSelectionSetRows(String selection)
    {
		String methodName = "getSelectionSetRows";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName,selection);
		/* these rows should be displayed row numbers not the tModel row number */
		int [] tModelRows = tModel.getSelectionSetRows(selection); 
		int [] retRows = new int[tModelRows.length];
		int rowCount = rows.length;
		for(int i=0; i < tModelRows.length; i++){
			for(int j = 0; j < rowCount; j++){
				if(tModelRows[i] == rows[j].index){
					retRows[i] = j;
					break;
				}
			}
		}
		
		// Returns display rows in ascending order whatever order the model returned.
		qs.sort2(retRows);
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName,retRows);
		return retRows;
	}
	
	/**
	 * newRows are display rows, and each must be in range of rows or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public void addSelectionSet(String selection, int [] newRows)
    {
		String methodName = "addSelectionSet";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { selection,newRows };
			TCMLogger.traceLogger.entry(256L, this, methodName,parms);
		}
		/* These are visible rows, so we need to look up the tModel row */
		int[] actualRows = new int[newRows.length];
		for (int i = 0; i < actualRows.length; i++){
			actualRows[i] = rows[newRows[i]].index;
		}
		// The model receives its own row numbers in ascending order. For example, display rows
		// [0,1] over indexes [2,0] become [2,0], which is sorted to [0,2].
		qs.sort2(actualRows);
		tModel.addSelectionSet(selection,actualRows);
		// Re-sorts after the model records the set.
		updateRows();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	
	public String[] getSelectionSet(String selection)
    {
		return tModel.getSelectionSet(selection);
	}
	
	public void removeAllSelectionSets()
    {
		String methodName = "removeAllSelectionSets";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName);
		tModel.removeAllSelectionSets();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	
	/**
	 * Uses the same display-to-model conversion and ascending sort as addSelectionSet, but calls
	 * no updateRows because it changes nothing.
	 */
	public Hashtable getVariableValues(int [] newRows)
    {
		String methodName = "getVariableValues";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { newRows };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		/* These are visible rows, so we need to look up the tModel row */
		int[] actualRows = new int[newRows.length];
		for (int i = 0; i < actualRows.length; i++){
			actualRows[i] = rows[newRows[i]].index;
		}
		qs.sort2(actualRows);
		Hashtable returnHash = tModel.getVariableValues(actualRows);
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName,returnHash);
		return returnHash;		
	}
	
	public boolean contains(String obj)
    {		
		return tModel.contains(obj);	
	}
	
	public boolean isSelected(int row)
    {
		String methodName = "isSelected";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { new Integer (row) };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		// Maps the display row to its model row before asking the model.
		boolean isSelected = tModel.isSelected(rows[row].index);
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean (isSelected));
		return isSelected;
	}
	
	public void importVariables(File source)
    {
		String methodName = "importVariables";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName,source.getAbsolutePath());
		tModel.importVariables(source);
		updateRows();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	
	/**
	 * Converts the display rows to ascending model rows before the model writes them to dest.
	 */
	public void writeFile(File dest, int [] newRows)
    {
		String methodName = "writeFile";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { dest, newRows };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		/* These are visible rows, so we need to look up the tModel row */
		int[] actualRows = new int[newRows.length];
		for (int i = 0; i < actualRows.length; i++){
			actualRows[i] = rows[newRows[i]].index;
		}
		qs.sort2(actualRows);
		tModel.writeFile(dest, actualRows);
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	
	/**
	 * Converts the display rows to ascending model rows for the model. Removal shrinks the row
	 * count, so the following updateRows resets the mapping to identity and re-sorts it.
	 */
	public void removeRows(int [] newRows)
    {
		String methodName = "removeRows";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { newRows };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		/* These are visible rows, so we need to look up the tModel row */
		int[] actualRows = new int[newRows.length];
		for (int i = 0; i < actualRows.length; i++){
			actualRows[i] = rows[newRows[i]].index;
		}
		qs.sort2(actualRows);
		tModel.removeRows(actualRows);
		updateRows();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	
	/**
	 * Same conversion as removeRows; the model is given the ascending model rows to crop by, and
	 * the mapping is then rebuilt.
	 */
	public void cropRows(int [] newRows)
    {
		String methodName = "cropRows";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object parms[] = { newRows };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		/* These are visible rows, so we need to look up the tModel row */
		int[] actualRows = new int[newRows.length];
		for (int i = 0; i < actualRows.length; i++){
			actualRows[i] = rows[newRows[i]].index;
		}
		qs.sort2(actualRows);		
		tModel.cropRows(actualRows);
		updateRows();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	
	public void clear()
    {
		String methodName = "clear";
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.entry(256L, this, methodName);
		// Emptying the model makes updateRows allocate an empty rows array.
		tModel.clear();
		updateRows();
		if (TCMLogger.traceLogger.isLogging)TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	
	/**
	 * Orders mapping entries by the wrapped model's column 0 value at each entry's index, so
	 * sorting rows sorts the display by that column.
	 */
	private class TCMRow implements Comparable
    {
		public int index;
		
		public int compareTo(Object comp)
        {
			TCMRow mR = (TCMRow)comp;	
	
			/* only compare on the first column */
			Object rObj = tModel.getValueAt(index, 0);
			Object mRObj = tModel.getValueAt (mR.index, 0);
			
			// A Comparable first-column value decides the order itself. For example, "b" at model
			// row 0 and "a" at model row 1 put row 1 first. A null or non-Comparable value falls
			// back to model row order.
			if(rObj instanceof Comparable){
				return ((Comparable)rObj).compareTo(mRObj);			
			}
			else{
				// The sign of the index difference keeps model order; both values are non-negative
				// array indexes, so the subtraction cannot overflow.
				return index - mR.index;
			}
		}
	}
	
	/**
	 * Sorts int arrays ascending in place by recursive partitioning around the middle element.
	 */
	private class QuickSort
	{			
		public QuickSort()
        {
		}	
		
		public void sort2(int[] X)
        {
			// An empty array gives sort3(X, 0, -1), which does nothing because r > l fails.
			sort3(X,0,Array.getLength(X)-1);
        }
		
		public void sort3(int[]X, int l, int r)
        {
			int i = l; int j = r;
			if(r > l)
            {
				/* reference point */
				int ref = X[(l+r)/2];
				while(i<= j)
                {
					// The bounds i < r and j > l keep both scans inside the range even when no
					// element stops them.
					while( i < r && compare(X[i], ref) < 0)
                    {
						i++;
					}
					while( j > l && compare(X[j], ref) > 0)
                    {
						j--;
					}
					if(i<= j)
                    {
						// Both indexes step past the swapped pair, so a pair equal to the pivot
						// cannot stall the loop.
						swap(X,i,j); i++;j--;
					}
				}
				// When the loop ends, j < i, so [l, j] and [i, r] hold the smaller and larger
				// parts. Tracing [3,1,2]: the pivot 1 swaps positions 0 and 1 to give [1,3,2],
				// then the range [1,2] with pivot 3 swaps to give [1,2,3].
				if(l < j) sort3(X,l,j);
				if(i < r) sort3(X,i,r);
			}
		}
		
		private void swap(int[] X,int i,int j )
        {
			int temp;
			temp = X[i];
			X[i] = X[j];
			X[j] = temp;
		}	
		/**
		 * A three-way comparison without subtraction, so large values cannot overflow.
		 */
		public int compare(int a, int b){
			if (a < b) return -1;
			if (a > b) return 1;
			return 0;
		}
	}
}
