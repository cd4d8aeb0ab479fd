package com.ibm.tcm.resource.filter;

import com.ibm.tcm.ras.TCMLogger;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Filter dialog for workstations. Each constructor builds the fields, loads a filter (empty, named
 * or given), and shows the dialog before returning.
 */
public class WorkstationFilterDialog extends FilterDialog {

    private static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

    /** 
     * Construct a WorkstationFilterDialog bound to the given parent frame.  This
     * dialog will have no filter values specified.  
     *
     * @param parentFrame - the frame to that this dialog is bound to
     */
    public WorkstationFilterDialog(JFrame parentFrame) {
        
        super(parentFrame);
        // This must be set before getSavedFilterNames and getFilter are called, since they run
        // after it in this class.
        currentType = WORKSTATION;
        String method = "WorkstationFilterDialog(parentFrame)";
        
        // Entry is traced only when the trace logger is on, so the argument array is built only
        // then.
        if (TCMLogger.traceLogger.isLogging) {
            Object[] objArray = new Object[] {
                    parentFrame
            };
            TCMLogger.traceLogger.entry(256L, this, method, objArray);
        }
        
        // instantiate listener and tie the textfields to the query hash
        myFilterDialogListener = new WorkstationFilterDialogListener(this, filterState);
        buildQueryToTextHash();

        // show a list of the saved filter names
        filterNames = getSavedFilterNames();

        // define the dialog
        buildEmptyFilterDialog();   // build the empty display
        populateFilterDialog(subNorthPanel, subCenterPanel);    // fill in the data fields
        
        // set the default name
        theCurrentFilterName = filterConstants.getString("NO_FILTER_NAME"); 

        // set the current filter to be an empty workstation filter
        currentFilter = new WorkstationFilter();

        // load the current filter into the field values
        fsValues = (Object[])filterState.get(0);
        // filterState element 0 is the Object[] the listener was built with. Putting the filter in
        // its CURRENT_FILTER slot is what shares it with the listener.
        fsValues[CURRENT_FILTER] = currentFilter;
        // Whenever currentFilter is replaced, the listener's criteria must be reassigned from the
        // new filter, or the fields keep reading the old one.
        myFilterDialogListener.theFieldCriteria = currentFilter.getCriteria();

        // This is a separate empty filter, so originalFilter and currentFilter are never the same
        // object here.
        originalFilter = new WorkstationFilter();
        
        // Turn off listener, set the default filter name in the combo-box and 
        // turn the listener back on.
        currentFilterNameList.removeItemListener(this);
        // This dialog is an item listener on the combo-box. Detaching it keeps this programmatic
        // selection from being handled as a filter the user picked. The listener must be re-added
        // on every path, or later user picks are ignored.
        currentFilterNameList.setSelectedItem(theCurrentFilterName);
        currentFilterNameList.addItemListener(this);

        // disable the delete button since the new filter can't be deleted
        deleteButton.setEnabled(false);

        // pop up the dialog
        dialog.show();
        
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, method);
        
    }

    
    /** 
     * Construct a WorkstationFilterDialog with the values of the named filter.
     * If the named filter is not found, then the filter dialog is bound and
     * initialized with an empty filter.
     *
     * @param parentFrame - the frame to that this dialog is bound to
     * @param filterName - the name of the filter to load
     */
    public WorkstationFilterDialog(JFrame parentFrame, String filterName) {

        super(parentFrame);
        currentType = WORKSTATION;
        String method = "WorkstationFilterDialog(parentFrame, filterFile)";
    
        if (TCMLogger.traceLogger.isLogging) {
            Object[] objArray = new Object[] {
                    parentFrame, filterName
            };
            TCMLogger.traceLogger.entry(256L, this, method, objArray);
        }
        
        // The thread runs this dialog. It is started only after currentFilter and the combo-box
        // are set on both the success and failure paths, and before the dialog is shown. The
        // no-filter constructor starts no such thread.
        Thread filterControlThread = new Thread(this);
        myFilterDialogListener = new WorkstationFilterDialogListener(this, filterState);
        buildQueryToTextHash();

        // show a list of the saved filter names
        filterNames = getSavedFilterNames();

        // define the dialog
        buildEmptyFilterDialog();   // build the empty display
        populateFilterDialog(subNorthPanel, subCenterPanel);    // fill in the data fields

        try {

            // Initialize the current filter from the named file.

            currentFilter = fapi.getFilter(currentType, filterName);

            // Load the current filter into the field values
            fsValues = (Object[])filterState.get(0);
            fsValues[CURRENT_FILTER] = currentFilter;
            myFilterDialogListener.theFieldCriteria = currentFilter.getCriteria();

            // If this second read throws, currentFilter and CURRENT_FILTER already hold the loaded
            // filter. The catch block then replaces both, and the listener criteria, with empty
            // ones.
            originalFilter = fapi.getFilter(currentType, filterName);
            theCurrentFilterName = filterName;

            // Turn off listener, set the filter name in the combo-box and turn its listener back on.
            currentFilterNameList.removeItemListener(this);
            currentFilterNameList.setSelectedItem(theCurrentFilterName);
            currentFilterNameList.addItemListener(this);

            // a loaded filter can be deleted
            deleteButton.setEnabled(true);

        } catch (FilterException fe) {

            // Either getFilter failing lands here. The dialog then opens as a new, empty,
            // undeletable filter instead of failing to open.
            JOptionPane.showMessageDialog(this, filterConstants.getString("GROUP_FF_NOT_FOUND"),
                filterConstants.getString("FILTER_ERROR_HEAD"),
                JOptionPane.ERROR_MESSAGE);

            // set the default name
            theCurrentFilterName = filterConstants.getString("NO_FILTER_NAME"); 

            // set the current filter to be an empty workstation filter
            currentFilter = new WorkstationFilter();

            // load the current filter into the field values
            fsValues = (Object[])filterState.get(0);
            fsValues[CURRENT_FILTER] = currentFilter;
            myFilterDialogListener.theFieldCriteria = currentFilter.getCriteria();

            originalFilter = new WorkstationFilter();

            // Turn off listener, set the default filter name in the combo-box and turn the listener back on.
            currentFilterNameList.removeItemListener(this);
            currentFilterNameList.setSelectedItem(theCurrentFilterName);
            currentFilterNameList.addItemListener(this);

            // disable the delete button since the new filter can't be deleted
            deleteButton.setEnabled(false);
        }

        // kick off the thread
        filterControlThread.start();

        // show the dialog
        dialog.show();

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, method);
        
    }


    /** 
     * Use the values from a given workstation filter and bind this dialog to the given
     * parent frame.
     *
     * @param parentFrame - the frame to that this dialog is bound to
     * @param filter - the filter to clone
     */
    public WorkstationFilterDialog(JFrame parentFrame, Filter filter) {

        super(parentFrame);
        currentType = WORKSTATION;
        String method = "WorkstationFilterDialog(parentFrame, filter)";
    
        if (TCMLogger.traceLogger.isLogging) {
            Object[] objArray = new Object[] {
                    parentFrame, filter
            };
            TCMLogger.traceLogger.entry(256L, this, method, objArray);
        }
        
        // Started only after the filter name, originalFilter and, if the query parses,
        // currentFilter have been set.
        Thread filterControlThread = new Thread(this);
        myFilterDialogListener = new WorkstationFilterDialogListener(this, filterState);
        buildQueryToTextHash();

        // show a list of the saved filter names
        filterNames = getSavedFilterNames();

        // define the dialog
        buildEmptyFilterDialog();   // build the empty display
        populateFilterDialog(subNorthPanel, subCenterPanel);    // fill in the data fields

        // Initialize the current filter from the originalFilter.
        File thisFile = filter.getFilterFile();

        // Delete is allowed only for a filter with a saved file that isn't the reserved
        // current-filter file.
        deleteButton.setEnabled(true);

        // A filter with no file has never been saved under a name.
        if (thisFile == null) {
            theCurrentFilterName = filterConstants.getString("NO_FILTER_NAME");
            deleteButton.setEnabled(false);
        } else {

            // Strip off the following: .twf
            theCurrentFilterName = thisFile.getName();
            // The file name must contain ".twf", or indexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException. Everything from the first ".twf" on is dropped, so
            // "lab3.twf" gives "lab3" and "a.twf.twf" gives "a".
            theCurrentFilterName = theCurrentFilterName.substring(0,theCurrentFilterName.indexOf(".twf"));

            // A file with this reserved name is shown as the unnamed filter, and it can't be
            // deleted.
            if (theCurrentFilterName.equals("IBMCurrentFilter")) {
                theCurrentFilterName = filterConstants.getString("NO_FILTER_NAME");
                deleteButton.setEnabled(false);
            }
        }

        // This is the caller's object itself. currentFilter below is built separately from its
        // query.
        originalFilter = filter;

        // Turn off listener, set the filter name in the combo-box and
        //   turn its listener back on.
        currentFilterNameList.removeItemListener(this);
        currentFilterNameList.setSelectedItem(theCurrentFilterName);
        currentFilterNameList.addItemListener(this);

        // If the query can't be parsed, the error is shown and the dialog still opens. In that
        // case this constructor assigns neither currentFilter nor the CURRENT_FILTER slot, while
        // originalFilter and the combo-box name are already set.
        try {

            // Load the current filter into the field values
            currentFilter = new WorkstationFilter(originalFilter.getQuery());
            fsValues = (Object[])filterState.get(0);
            fsValues[CURRENT_FILTER] = currentFilter;
            myFilterDialogListener.theFieldCriteria = currentFilter.getCriteria();

        } catch (FilterException fe) {

                // The exception's own message is shown here, unlike the named-filter constructor,
                // which shows a fixed not-found text.
                JOptionPane.showMessageDialog(this, fe.getMessage(),
                    filterConstants.getString("FILTER_ERROR_HEAD"),
                    JOptionPane.ERROR_MESSAGE);

        }

        // kick off the thread
        filterControlThread.start();

        // show the dialog
        dialog.show();

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, method);
        
    }

    // build the querytotext hashtable for later use of value storage
    protected void buildQueryToTextHash() {

        String method = "buildQueryToTextHash()";
        
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, method);
        
        // fill the queryToLabel
        queryToLabel.put(filterConstants.getString("QUERY_IP_ADDRESS"), filterConstants.getString("LABEL_IP_ADDRESS"));
        queryToLabel.put(filterConstants.getString("QUERY_HOSTNAME"), filterConstants.getString("LABEL_HOSTNAME"));
        queryToLabel.put(filterConstants.getString("QUERY_MAC_ADDRESS"), filterConstants.getString("LABEL_MAC_ADDRESS"));
        queryToLabel.put(filterConstants.getString("QUERY_WORKSTATION_ALIAS"), filterConstants.getString("LABEL_WORKSTATION_ALIAS"));

        queryToLabel.put(filterConstants.getString("QUERY_MODEL"), filterConstants.getString("LABEL_MODEL"));
        // The prefix and length keys must match those read in populateFilterDialog, so the fixed
        // choices for a field line up with its combo-box.
        getAllHashItems("MODEL", "MODEL_LENGTH", filterConstants.getString("QUERY_MODEL"));
        queryToLabel.put(filterConstants.getString("QUERY_RELEASE"), filterConstants.getString("LABEL_RELEASE"));
        getAllHashItems("RELEASE", "RELEASE_LENGTH", filterConstants.getString("QUERY_RELEASE"));
        queryToLabel.put(filterConstants.getString("QUERY_SERVICE_UPDATE"), filterConstants.getString("LABEL_SERVICE_UPDATE"));
        queryToLabel.put(filterConstants.getString("QUERY_STATUS"), filterConstants.getString("LABEL_STATUS"));
        getAllHashItems("STATUS", "STATUS_LENGTH", filterConstants.getString("QUERY_STATUS"));
        queryToLabel.put(filterConstants.getString("QUERY_FLASH"), filterConstants.getString("LABEL_FLASH"));
        getAllHashItems("FLASH", "FLASH_LENGTH", filterConstants.getString("QUERY_FLASH"));
        queryToLabel.put(filterConstants.getString("QUERY_FLASH_SIZE"), filterConstants.getString("LABEL_FLASH_SIZE"));
        queryToLabel.put(filterConstants.getString("QUERY_IMAGE_NAME"), filterConstants.getString("LABEL_IMAGE_NAME"));
        queryToLabel.put(filterConstants.getString("QUERY_IMAGE_DATE"), filterConstants.getString("LABEL_IMAGE_DATE"));
        queryToLabel.put(filterConstants.getString("QUERY_BOOT"), filterConstants.getString("LABEL_BOOT"));
        getAllHashItems("BOOT", "BOOT_LENGTH", filterConstants.getString("QUERY_BOOT"));
        queryToLabel.put(filterConstants.getString("QUERY_SERIAL_NUMBER"), filterConstants.getString("LABEL_SERIAL_NUMBER"));
        queryToLabel.put(filterConstants.getString("QUERY_SYSTEM_CONTACT"), filterConstants.getString("LABEL_SYSTEM_CONTACT"));
        queryToLabel.put(filterConstants.getString("QUERY_SYSTEM_LOCATION"), filterConstants.getString("LABEL_SYSTEM_LOCATION"));
        queryToLabel.put(filterConstants.getString("QUERY_SYSTEM_DESC"), filterConstants.getString("LABEL_SYSTEM_DESC"));
        queryToLabel.put(filterConstants.getString("QUERY_NSBOOT_VERSION"), filterConstants.getString("LABEL_NSBOOT_VERSION"));
        queryToLabel.put(filterConstants.getString("QUERY_MIB_VERSION"), filterConstants.getString("LABEL_MIB_VERSION"));
        queryToLabel.put(filterConstants.getString("QUERY_USER_LABEL_1"), filterConstants.getString("LABEL_USER_LABEL_1"));
        queryToLabel.put(filterConstants.getString("QUERY_USER_VALUE_1"), filterConstants.getString("LABEL_USER_VALUE_1"));
        queryToLabel.put(filterConstants.getString("QUERY_USER_LABEL_2"), filterConstants.getString("LABEL_USER_LABEL_2"));
        queryToLabel.put(filterConstants.getString("QUERY_USER_VALUE_2"), filterConstants.getString("LABEL_USER_VALUE_2"));
        queryToLabel.put(filterConstants.getString("QUERY_USER_LABEL_3"), filterConstants.getString("LABEL_USER_LABEL_3"));
        queryToLabel.put(filterConstants.getString("QUERY_USER_VALUE_3"), filterConstants.getString("LABEL_USER_VALUE_3"));
        queryToLabel.put(filterConstants.getString("QUERY_USER_LABEL_4"), filterConstants.getString("LABEL_USER_LABEL_4"));
        queryToLabel.put(filterConstants.getString("QUERY_USER_VALUE_4"), filterConstants.getString("LABEL_USER_VALUE_4"));
        queryToLabel.put(filterConstants.getString("QUERY_TC_BOOT_MODE"), filterConstants.getString("LABEL_TC_BOOT_MODE"));
        getAllHashItems("TC_BOOT_MODE", "TC_BOOT_MODE_LENGTH", filterConstants.getString("QUERY_TC_BOOT_MODE"));
        queryToLabel.put(filterConstants.getString("QUERY_CURRENT_CONFIG_MODE"), filterConstants.getString("LABEL_CURRENT_CONFIG_MODE"));
        getAllHashItems("CURRENT_CONFIG_MODE", "CURRENT_CONFIG_MODE_LENGTH", filterConstants.getString("QUERY_CURRENT_CONFIG_MODE"));
        queryToLabel.put(filterConstants.getString("QUERY_TC_CONFIG_MODE"), filterConstants.getString("LABEL_TC_CONFIG_MODE"));
        getAllHashItems("TC_CONFIG_MODE", "TC_CONFIG_MODE_LENGTH", filterConstants.getString("QUERY_TC_CONFIG_MODE"));
        queryToLabel.put(filterConstants.getString("QUERY_PHYSICAL_MEMORY_SIZE"), filterConstants.getString("LABEL_PHYSICAL_MEMORY_SIZE"));
        queryToLabel.put(filterConstants.getString("QUERY_CURRENT_UID"), filterConstants.getString("LABEL_CURRENT_UID"));
        queryToLabel.put(filterConstants.getString("QUERY_CURRENT_BOOT_SERV_URL"), filterConstants.getString("LABEL_CURRENT_BOOT_SERV_URL"));
        queryToLabel.put(filterConstants.getString("QUERY_USER_PROFILE_GROUP"), filterConstants.getString("LABEL_USER_PROFILE_GROUP"));
        // Manifest entries are added after all fixed workstation fields.
        getManifestHashItems();

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, method, queryToLabel);
        
    }   // end of buildQueryToTextHash()

    // fill the panels with the data fields
    protected void populateFilterDialog(JPanel northPanel, JPanel centralPanel) {

        String method = "populateFilterDialog()";
        
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, method);
        
        JLabel spacer = new JLabel(" ");

        // combo-box values for fields without a fixed list of choices
        String[] dummy;
        // A one-element list used for free-text fields that have no fixed set of choices.
        dummy    = new String[]{filterConstants.getString("DUMMY")};

        // model values
        int modelLength = Integer.parseInt(filterConstants.getString("MODEL_LENGTH"));
        String[] modelBox = new String[modelLength];
        for (int i = 0; i < modelLength; i++) {
            modelBox[i] = filterConstants.getString("MODEL" + Integer.toString(i));
        }

        // release values
        int relLength = Integer.parseInt(filterConstants.getString("RELEASE_LENGTH"));
        String[] relBox = new String[relLength];
        for (int i = 0; i < relLength; i++) {
            relBox[i] = filterConstants.getString("RELEASE" + Integer.toString(i));
        }

        // status values
        int statusLength = Integer.parseInt(filterConstants.getString("STATUS_LENGTH"));
        String[] statusBox = new String[statusLength];
        for (int i = 0; i < statusLength; i++) {
            statusBox[i] = filterConstants.getString("STATUS" + Integer.toString(i));
        }

        // flash values
        int flashLength = Integer.parseInt(filterConstants.getString("FLASH_LENGTH"));
        String[] flashBox = new String[flashLength];
        for (int i = 0; i < flashLength; i++) {
            flashBox[i] = filterConstants.getString("FLASH" + Integer.toString(i));
        }

        // boot values
        int bootLength = Integer.parseInt(filterConstants.getString("BOOT_LENGTH"));
        String[] bootBox = new String[bootLength];
        for (int i = 0; i < bootLength; i++) {
            bootBox[i] = filterConstants.getString("BOOT" + Integer.toString(i));
        }

        // boot mode values
        int tcbmLength = Integer.parseInt(filterConstants.getString("TC_BOOT_MODE_LENGTH"));
        String[] tcbmBox = new String[tcbmLength];
        for (int i = 0; i < tcbmLength; i++) {
            tcbmBox[i] = filterConstants.getString("TC_BOOT_MODE" + Integer.toString(i));
        }

        // current configuration mode values
        int ccmLength = Integer.parseInt(filterConstants.getString("CURRENT_CONFIG_MODE_LENGTH"));
        String[] ccmBox = new String[ccmLength];
        for (int i = 0; i < ccmLength; i++) {
            ccmBox[i] = filterConstants.getString("CURRENT_CONFIG_MODE" + Integer.toString(i));
        }

        // configuration mode values
        int tccmLength = Integer.parseInt(filterConstants.getString("TC_CONFIG_MODE_LENGTH"));
        String[] tccmBox = new String[tccmLength];
        for (int i = 0; i < tccmLength; i++) {
            tccmBox[i] = filterConstants.getString("TC_CONFIG_MODE" + Integer.toString(i));
        }

        // Grid row counter. addHeadings and each addRow return the next free row, so the call
        // order below is the on-screen order.
        int position = 0;

        // add the headers for the two sides of the panel (criteria and fields)
        position = addHeadings(position, northPanel, centralPanel);

        // Rows appear in this order, which need not match the order in buildQueryToTextHash, since
        // the hash is looked up by key.
        position = addRow(filterConstants.getString("QUERY_IP_ADDRESS"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_HOSTNAME"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_MAC_ADDRESS"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_WORKSTATION_ALIAS"), dummy, position, northPanel, centralPanel);

        position = addRow(filterConstants.getString("QUERY_MODEL"), modelBox, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_RELEASE"), relBox, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_SERVICE_UPDATE"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_STATUS"), statusBox, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_FLASH"), flashBox, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_FLASH_SIZE"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_IMAGE_NAME"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_IMAGE_DATE"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_BOOT"), bootBox, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_SERIAL_NUMBER"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_SYSTEM_CONTACT"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_SYSTEM_LOCATION"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_SYSTEM_DESC"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_NSBOOT_VERSION"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_MIB_VERSION"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_TC_BOOT_MODE"), tcbmBox, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_CURRENT_CONFIG_MODE"), ccmBox, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_TC_CONFIG_MODE"), tccmBox, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_PHYSICAL_MEMORY_SIZE"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_CURRENT_UID"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_CURRENT_BOOT_SERV_URL"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_USER_LABEL_1"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_USER_VALUE_1"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_USER_LABEL_2"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_USER_VALUE_2"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_USER_LABEL_3"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_USER_VALUE_3"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_USER_LABEL_4"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_USER_VALUE_4"), dummy, position, northPanel, centralPanel);
        position = addRow(filterConstants.getString("QUERY_USER_PROFILE_GROUP"), dummy, position, northPanel, centralPanel);

        // populate the manifest fields.
        populateManifestData(northPanel,centralPanel, position);

        // add the empty row
        putRowDataInBag(
            centralPanel, 
            new JPanel(), 
            18,
            1,
            0,
            1,
            position,
            1,
            1,
            0.0,
            1.0);
        
        position++;
        
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, method);
        
    }   // end populateFilterDialog()

    /** 
     * Construct a new, empty currentFilter.
     */
    protected void createNewCurrentFilter() {
        // This replaces the filter object. The listener's criteria and the CURRENT_FILTER slot are
        // not updated here.
        currentFilter = new WorkstationFilter();
    }
    
    /** 
     * Construct a new, empty originalFilter.
     */
    protected void createNewOriginalFilter() {
        originalFilter = new WorkstationFilter();
    }
    
    /** 
     * Construct a new originalFilter from the given query.  An error
     * dialog is shown if the filter can't be built.
     */
    protected void createNewOriginalFilter(String query) {
        try {
            // On failure the error is shown and nothing is thrown. originalFilter keeps whatever
            // it held before.
            originalFilter = new WorkstationFilter(query);
        } catch (FilterException fe) {
            JOptionPane.showMessageDialog(this, fe.getMessage(),
                filterConstants.getString("FILTER_ERROR_HEAD"),
                JOptionPane.ERROR_MESSAGE);
        }
    }
    
} // end class
