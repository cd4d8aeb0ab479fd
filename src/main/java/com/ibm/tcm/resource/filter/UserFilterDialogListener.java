/*
 * Maps the user filter dialog's display labels back to query keywords for user filters, and traces
 * its construction. The constructor hands the component and the shared filter-state vector to the
 * superclass. Lookups are filled from the same filterConstants bundle keys that the dialog uses.
 */
package com.ibm.tcm.resource.filter;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.util.Vector;

/**
 * The listener class for UserFilterDialog.
 *
 */
public class UserFilterDialogListener extends FilterDialogListener
{

private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

/**
 * Constructs the listener
 *
 * @param   theComponent
 * @param   filterState
 */
public UserFilterDialogListener(Component theComponent, Vector filterState)
{
	// The dialog passes its own filterState vector, whose first element is the array that holds
	// the current filter.
	super(theComponent,filterState);
	String title = "UserFilterDialogListener(theComponent,filterState)";
    if (TCMLogger.traceLogger.isLogging) {
        Object [] args = {theComponent, filterState};
       TCMLogger.traceLogger.entry (256L,this, title,args);
  }


    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title);
}

/**
 *  Builds the hashtable which maps each user viewable label to its query string
 */
protected  void buildTextToQueryHash () {
  String title = "buildTextToQueryHash()" ;
  if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, title);

	// The first four pairs are the reverse of the dialog's queryToLabel entries, so a chosen label
	// turns back into the keyword that UserFilter checks against FieldsAndValues.
	labelToQuery.put (filterConstants.getString ("LABEL_USER_USERID"), 
								   	  filterConstants.getString ("QUERY_USER_USERID"));
	
	labelToQuery.put (filterConstants.getString ("LABEL_USER_USER_NAME"),
										filterConstants.getString ("QUERY_USER_USER_NAME"));

	labelToQuery.put (filterConstants.getString ("LABEL_USER_DESCRIPTION"),
										filterConstants.getString ("QUERY_USER_DESCRIPTION"));
	
	labelToQuery.put (filterConstants.getString ("LABEL_USER_PROFILE_GROUP"), 
                    filterConstants.getString ("QUERY_USER_PROFILE_GROUP"));

	labelToQuery.put (filterConstants.getString ("LABEL_USER_HOME_DIR"), 
                    filterConstants.getString ("QUERY_USER_HOME_DIR"));



  if (TCMLogger.traceLogger.isLogging)				 
      TCMLogger.traceLogger.exit(256L, this, title);
}

}
