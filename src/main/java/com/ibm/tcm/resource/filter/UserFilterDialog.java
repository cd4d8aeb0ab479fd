package com.ibm.tcm.resource.filter;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.GridBagConstraints;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 *  This class extends FilterDialog and customizes the handling
 *  of the filter dialog which specifically pertains to a filter which interacts
 *  with the user resources.
 */

public class UserFilterDialog extends FilterDialog {

	private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n" ;

/**
 *  UserFilterDialog Constructor.
 *  Displays and controls the user filter dialog box.
 *  The dialog starts with an empty user filter and no filter name selected.
 *
 *  @param parentFrame JFrame - the parent handling the filter dialog box.
 */
  public UserFilterDialog (JFrame parentFrame) {
    super (parentFrame);
	  // always current type user
     currentType = USER;

    String title = "UserFilterDialog(parentFrame)" ;
    if (TCMLogger.traceLogger.isLogging) {
        Object [] args = {parentFrame};
       TCMLogger.traceLogger.entry (256L,this, title,args);
    }
    // Construct a new UserFilterDialogListener
    myFilterDialogListener = new UserFilterDialogListener (this,filterState);

    // Build the text <=> query translation hashtables
    buildQueryToTextHash();

    // Get the current list of filter names
    filterNames = getSavedFilterNames();

    // start building the models
    buildEmptyFilterDialog();

    // populate the dialog with components specific to the filter type
    // which is on display, in this case Users.
    populateFilterDialog( subNorthPanel, subCenterPanel);

    // Clear the curent filter name to represent default filter, which is
    // always an option.
    theCurrentFilterName = filterConstants.getString("NO_FILTER_NAME");

    currentFilter = new UserFilter();
    // Element 0 of filterState is the array shared with the listener. Putting the filter at
    // CURRENT_FILTER lets the listener see it.
    fsValues = (Object [])filterState.elementAt(0);
    fsValues[CURRENT_FILTER] = currentFilter;
    // This assignment is repeated wherever currentFilter is replaced, so the listener always edits
    // the criteria of the filter in use.
    myFilterDialogListener.theFieldCriteria = currentFilter.getCriteria();

    // Load the currentFilter into the originalFilter for later use.
    originalFilter = new UserFilter();

    // Select the current filter in the combo box
    currentFilterNameList.removeItemListener(this);
    currentFilterNameList.setSelectedItem(theCurrentFilterName);
    currentFilterNameList.addItemListener(this);

    // Disable the delete button
    deleteButton.setEnabled(false);

    // present the filter dialog
    dialog.show();
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title);
  }
	
	

/**
 * UserFilterDialog Constructor.
 * Displays and controls the user filter dialog box.
 * The dialog is constructed based on the saved filter with the given name.
 * If that filter cannot be loaded, an error is shown and an empty filter is used.
 *
 *  @param parentFrame JFrame - the parent  handling the filter dialog box.
 *
 *  @param filterStem the name of the filter to be applied.
 */

  public UserFilterDialog (JFrame parentFrame, String filterStem) {
    super (parentFrame);
	  // always current type user
     currentType = USER;

    String title = "UserFilterDialog(parentFrame, filterFile)" ;
    if (TCMLogger.traceLogger.isLogging) {
        Object [] args = {parentFrame, filterStem};
       TCMLogger.traceLogger.entry (256L,this, title,args);
    }

    // The thread runs this dialog's run(). It is started only after currentFilter has been set, on
    // both the success and the fallback path.
    Thread runQuery = new Thread (this);

    // Construct a new UserFilterDialogListener
    myFilterDialogListener = new UserFilterDialogListener (this,filterState);

    // Build the text <=> query translation hashtables
    buildQueryToTextHash();

    // Get the current list of filter names
    filterNames = getSavedFilterNames();

    // start building the models
    buildEmptyFilterDialog();

    // populate the dialog with components specific to the filter type
    // which is on display, in this case Users.
    populateFilterDialog( subNorthPanel, subCenterPanel);

    // Set the current filter name to represent the named filter
   try {
     // Load and save the filter enabled by the filterStem value,
		  // and a copy to serve as the original/restore filter.
      currentFilter = fapi.getFilter(USER, filterStem);
      fsValues = (Object [])filterState.elementAt(0);
      fsValues[CURRENT_FILTER] = currentFilter;
      myFilterDialogListener.theFieldCriteria = currentFilter.getCriteria();

      // The original is loaded by a second call rather than sharing the currentFilter reference.
      originalFilter = fapi.getFilter(USER, filterStem);


      // Update current configuration names to those Enabled for this filter.
      theCurrentFilterName = filterStem;

      currentFilterNameList.removeItemListener(this);
      currentFilterNameList.setSelectedItem (theCurrentFilterName);
      currentFilterNameList.addItemListener(this);

      // A saved named filter was loaded, so it can be deleted.
      deleteButton.setEnabled(true);

    }// end of try Block

    catch (com.ibm.tcm.resource.filter.FilterException e) {
      // The named group filter is not found, show message and do default
      JOptionPane.showMessageDialog (  this,
                                       filterConstants.getString( "GROUP_FF_NOT_FOUND" ),
                                       filterConstants.getString( "FILTER_ERROR_HEAD" ),
                                       JOptionPane.ERROR_MESSAGE );

      // Clear the curent filter name to represent default filter, which is
      // always an option.
      theCurrentFilterName = filterConstants.getString("NO_FILTER_NAME");

      // The fallback repeats the default constructor's setup, so the dialog opens on an empty user
      // filter.
      currentFilter = new UserFilter();
      fsValues = (Object [])filterState.elementAt(0);
      fsValues[CURRENT_FILTER] = currentFilter;
      myFilterDialogListener.theFieldCriteria = currentFilter.getCriteria();

      // Load the currentFilter into the originalFilter for later use.
      originalFilter = new UserFilter();

      // Select the current filter in the combo box
      currentFilterNameList.removeItemListener(this);
      currentFilterNameList.setSelectedItem(theCurrentFilterName);
      currentFilterNameList.addItemListener(this);

      // Disable the delete button
      deleteButton.setEnabled(false);

    }// end of catch Block
    runQuery.start();

    // present the filter dialog
    dialog.show();
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title);
  }
	

  /*
   * UserFilterDialog Constructor.
   * Displays and controls the user filter dialog box.
   *
   * The dialog is constructed using a copy of the query of the filter
   * passed in, which also serves as the original filter.
   *
   * @param parentFrame - Frame: the window first window containing the filter box.
   *
   * @param currentUserFilter  - Filter : the filter to configure the controls.
   */

  public UserFilterDialog (JFrame parentFrame, Filter currentUserFilter) {
    super (parentFrame);
		// always current type user
    currentType = USER;

    String title = "UserFilterDialog(parentFrame, filter)" ;
    if (TCMLogger.traceLogger.isLogging) {
        Object [] args = {parentFrame, currentUserFilter};
       TCMLogger.traceLogger.entry (256L,this, title,args);
    }

    Thread runQuery = new Thread (this);

    // Construct a new UserFilterDialogListener
    myFilterDialogListener = new UserFilterDialogListener (this,filterState);

    // Build the text <=> query translation hashtables
    buildQueryToTextHash();

    // Get the current list of filter names
    filterNames = getSavedFilterNames();

    // start building the models
    buildEmptyFilterDialog();

    // populate the dialog with components specific to the filter type
    // which is on display, in this case Users.
    populateFilterDialog( subNorthPanel, subCenterPanel);

    // now update current configuration names to those Enabled for this filter.
    //
    File filterFile = currentUserFilter.getFilterFile();
    // Enabled unless the filter has no file or is the IBMCurrentFilter working filter.
    deleteButton.setEnabled(true);

    if(filterFile == null) {
       theCurrentFilterName  = filterConstants.getString("NO_FILTER_NAME");
       deleteButton.setEnabled(false);
    }
    else {
       theCurrentFilterName  = filterFile.getName();
       // The file name must contain ".tuf", or indexOf returns -1 and substring throws. The name
       // is cut at the first ".tuf", e.g. "admins.tuf" gives "admins".
       theCurrentFilterName  = theCurrentFilterName.substring(0,theCurrentFilterName.indexOf(".tuf"));
    }


    // The IBMCurrentFilter file is shown as the unnamed default and cannot be deleted.
    if( theCurrentFilterName.equals("IBMCurrentFilter")) {
      theCurrentFilterName  = filterConstants.getString("NO_FILTER_NAME");
      deleteButton.setEnabled(false);
    }

    // The caller's filter object itself becomes the original. currentFilter is a new UserFilter
    // parsed from its query.
    originalFilter = currentUserFilter;
    currentFilterNameList.removeItemListener(this);
    currentFilterNameList.setSelectedItem (theCurrentFilterName);
    currentFilterNameList.addItemListener(this);

    // Set configuration based on current filter in original Filter
    try {
      currentFilter = new UserFilter(originalFilter.getQuery());
      fsValues = (Object [])filterState.elementAt(0);
      fsValues[CURRENT_FILTER] = currentFilter;
      myFilterDialogListener.theFieldCriteria = currentFilter.getCriteria();
    }//end of try
    catch (FilterException fe) {
        // If the query cannot be parsed, currentFilter, fsValues and the listener's criteria are
        // not set here, and the query thread still starts.
        JOptionPane.showMessageDialog (  this, 
                                         fe.getMessage(), 
                                         filterConstants.getString( "FILTER_ERROR_HEAD" ),
                                         JOptionPane.ERROR_MESSAGE );
    }//


    runQuery.start();

    // Show the currently built filter dialog configuration
    dialog.show();

    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title);
  }



	/**
	 * This routine builds the hashtable which maps each query string to its
	 *    user viewable label text.  Each additional sort option must have its
   *    query string to user viewable text added to this method
	 */
	protected void buildQueryToTextHash () {

    String title = "buildQueryToTextHash()" ;
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.entry(256L, this, title);

		// The query keys are the same resource keys UserFilter registers as field names. Each
		// label here must be matched by the listener's reverse table.
		queryToLabel.put (filterConstants.getString ("QUERY_USER_USERID"),
                      filterConstants.getString ("LABEL_USER_USERID"));
		queryToLabel.put (filterConstants.getString ("QUERY_USER_USER_NAME"),
											filterConstants.getString ("LABEL_USER_USER_NAME"));
		queryToLabel.put (filterConstants.getString ("QUERY_USER_DESCRIPTION"),
											filterConstants.getString ("LABEL_USER_DESCRIPTION"));
		queryToLabel.put (filterConstants.getString ("QUERY_USER_PROFILE_GROUP"),
                      filterConstants.getString ("LABEL_USER_PROFILE_GROUP"));

		// Manifest entries are added after the four user fields.
		getManifestHashItems ();

    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L, this,
       title, queryToLabel);

  }


  /**
   * This routine is responsible for the text, labels and text fields
   * associated with each User Table Row.  After the headings and the
   * user rows are added, the manifest data rows follow.
   *
   * Finish with the space filler
   *
   */

  protected void populateFilterDialog (JPanel labelPanel, JPanel fieldPanel) {
    String title = "populateFilterDialog()" ;
    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.entry (256L,this, title);

    int row = 0;

    JLabel emptyLabel = new JLabel(" ");

    //names != null.
    String[] names = {filterConstants.getString("DUMMY")};
    // Each call returns the grid row to use next, so the row order here is the order on screen.
    row = addHeadings (row, labelPanel, fieldPanel);
    row = addRow (filterConstants.getString ("QUERY_USER_USERID"),
                  names, row, labelPanel, fieldPanel);
	  row = addRow (filterConstants.getString ("QUERY_USER_USER_NAME"),
                  names, row, labelPanel, fieldPanel);
		row = addRow (filterConstants.getString ("QUERY_USER_DESCRIPTION"),
                  names, row, labelPanel, fieldPanel);
    row = addRow (filterConstants.getString ("QUERY_USER_PROFILE_GROUP"),
                  names, row, labelPanel, fieldPanel);


    populateManifestData (labelPanel, fieldPanel, row);

    // make a "box" to do the space filling at the end
    JPanel panel = new JPanel();

    // With BOTH fill, the empty panel placed after the rows takes up the leftover space at the
    // end.
    putRowDataInBag (fieldPanel, panel, GridBagConstraints.NORTHWEST,
                     GridBagConstraints.BOTH,
                     0, 1, row, 1, 1, 0.0, 1.0);

    row++;

    if (TCMLogger.traceLogger.isLogging)
       TCMLogger.traceLogger.exit(256L,this, title);
  }


/**
 * Replaces the current filter with a new empty UserFilter.
 */
protected  void createNewCurrentFilter() {
    currentFilter = new UserFilter();
}


  /**
   * Replaces the original filter with a new empty UserFilter.
   */
  protected  void createNewOriginalFilter()
  {
      originalFilter = new UserFilter();
  }

  /**
   * Replaces the original filter with a UserFilter built from the given query.
   *
   */
  protected  void createNewOriginalFilter(String theQuery)
  {
      try {
        // If the query cannot be parsed, an error is shown and originalFilter keeps its previous
        // value.
        originalFilter = new UserFilter(theQuery);
      }
      catch (FilterException fe) {
        JOptionPane.showMessageDialog (  this, 
                                         fe.getMessage(), 
                                         filterConstants.getString( "FILTER_ERROR_HEAD" ),
                                         JOptionPane.ERROR_MESSAGE );
		  }
  }
}
