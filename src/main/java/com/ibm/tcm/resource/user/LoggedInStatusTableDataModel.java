/*
 * Table model behind LoggedInStatusTable. At construction it keeps only the LoggedInObject entries
 * whose workstation still resolves, removes the others from the caller's hashtable, and stores the
 * kept identifiers sorted as the row order. Each cell is then looked up again by identifier, so
 * the display name and login time reflect the resource store when the cell is read.
 */
package com.ibm.tcm.resource.user;

import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class LoggedInStatusTableDataModel extends AbstractTableModel {

	private final static String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";

	protected final static int WORKSTATION_COLUMN               = 0;
	protected final static int TIME_COLUMN                      = 1;

	/**
	 * Shown in a cell when the entry or its workstation has vanished since the model was built, or
	 * for a column other than the two known ones.
	 */
	private static final String STALE_WORKSTATION_RESOURCE = "*****";
	
	/**
	 * Keys must be workstation identifiers, because entries are removed and fetched by
	 * LoggedInObject.getIdentifier() values.
	 */
	private Hashtable loggedInObjectsHashtable;
	private int       totalLoggedInObjects;
	private String[]  workstationColumn;

	public LoggedInStatusTableDataModel( Hashtable loggedInObjectsHashtable ) {
		this.loggedInObjectsHashtable = loggedInObjectsHashtable;
		// Requires a non-null hashtable; the count is replaced once stale entries are dropped.
		this.totalLoggedInObjects     = loggedInObjectsHashtable.size();
		constructModel();
	}

	private void constructModel() {
		constructWorkstationColumn();
		// Sorts in String order, so identifiers ws1, ws10 and ws2 stay in that order rather than
		// being ordered numerically.
		Arrays.sort( workstationColumn );
	}

	/**
	*	This method is responsible for building the column of
	*	workstationIDs in this model, dropping entries whose
	*	workstation no longer exists.
	*/

	private void constructWorkstationColumn() {
		Vector workstationVector = null;
		if ( totalLoggedInObjects != 0 ) {
			workstationVector = new Vector();
			Enumeration e = loggedInObjectsHashtable.elements();
			while( e.hasMoreElements() ) {
				LoggedInObject loo = (LoggedInObject)e.nextElement();
				// the workstation of this loggedInObject no longer exists: drop it and skip...
				if ( loo.getWorkstationResource() == null ) {
					String workstationIdentifier = loo.getIdentifier();
					loggedInObjectsHashtable.remove( workstationIdentifier );
					continue;
				}
				workstationVector.add( loo.getIdentifier() );
			}
			// For example, four entries with one unresolved workstation leave three rows and a
			// hashtable of three entries.
			totalLoggedInObjects = workstationVector.size();
			workstationColumn = new String[totalLoggedInObjects];
			for ( int i=0; i < workstationVector.size(); i++ ) {
				workstationColumn[i] = (String)workstationVector.get(i);
			}
		} else {
			workstationColumn = new String[0];
		}
	}
	
	public Class getColumnClass( int column ) {
		return( String.class );
	}

	public int getColumnCount() {
		return 2;
	}

	public int getRowCount()     {
		return ( totalLoggedInObjects );
	}

	public Object getValueAt( int row, int column ) {
		
		String value = STALE_WORKSTATION_RESOURCE;
		
		LoggedInObject loo = (LoggedInObject)loggedInObjectsHashtable.get(workstationColumn[row]);
		if ( loo != null ) {
			WorkstationResource workstation = loo.getWorkstationResource();			
			if ( column == WORKSTATION_COLUMN ) {
				if ( workstation != null ) {
					value = workstation.getDisplayName();
				} 
			} else if ( column == TIME_COLUMN ) {
				if ( workstation != null ) {
					value = loo.getDateAndTimeString();
				} 
			} 
		}
		return(value);
	}

	/**
	 * These names are bundle key prefixes that ColumnHeaderRenderer extends to find header text
	 * and tooltips, not the displayed text. Any other column gets an empty string.
	 */
	public String getColumnName( int column ) {
		String value = "";
		if ( column == WORKSTATION_COLUMN ) {
			value = "loggedInStatus.workstation";
		} else if ( column == TIME_COLUMN ) {
			value = "loggedInStatus.timeLoggedIn";
		} 
		return( value );
	}
	
	public void setValueAt(Object value, int row, int column) {
	}

	public boolean isCellEditable(int row, int column) {
		return true;
	}

	public void finalize() {
	    loggedInObjectsHashtable = null;
	    workstationColumn        = null;
	}

	private static void P( String string ) {
		System.out.println( "LoggedInStatusTableDataModel: " + Thread.currentThread().getName() + ": " + string );
	}

}
