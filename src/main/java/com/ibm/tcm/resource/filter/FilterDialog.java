/*
 * Builds and drives a modal Swing dialog in which a user edits a filter made of per-field criteria
 * and a sort choice, and loads, saves or deletes named filters of one type through FilterAPI.
 * buildEmptyFilterDialog creates the dialog shell and button bar first; the subclass's
 * populateFilterDialog then fills the north and center panels with addHeadings and addRow, and
 * each row's widgets are recorded as an Object[8] in filterState, indexed by the NAME to
 * CURRENT_FILTER fields. queryToLabel and queryToInt, filled by getAllHashItems and
 * getManifestHashItems, turn a stored value plus its field name into a display label and a list
 * index. Edits collect in myFilterDialogListener, whose criteria and sort updateCriteria copies
 * into currentFilter, while choosing a saved name loads that filter and updateFilterState pushes
 * it back into the widgets. OK validates and hides the dialog, Cancel or closing the window sets
 * currentFilter to null, and getFilter hands back whichever filter remains.
 */
package com.ibm.tcm.resource.filter;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.managerv2.console.ThinClientManager;
import com.ibm.tcm.profiles.ProfileComponent;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileComponentType;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

// end Imports
//==================================================================


//##################################################################
/**
 * Provides the superclass for a Filter dialog.
 */
//##################################################################

public abstract class FilterDialog
  extends JPanel
  implements ItemListener, Runnable
{
  //==========================================================
  private static final String copyright =
    "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
  //==========================================================

    protected JFrame parentFrame = null;
    /**
     * Modal dialog created by buildEmptyFilterDialog; the listener classes hide it directly
     * through this field, and cleanup disposes it.
     */
    protected JDialog dialog = null;

    protected boolean canceled = true;

    /**
     * Set to true only after a successful save; checkIfSavedAndUpdate then skips rebuilding
     * currentFilter, so OK hands back the filter object that was saved.
     */
    protected boolean saved = false;
    protected boolean filterFileNotFound = false;

    /**
     * Bundle for the default locale that supplies every label, tooltip, message, operator and sort
     * name, row count and query key used here; getString throws MissingResourceException for an
     * absent key, so each key read below must exist in it.
     */
    protected ResourceBundle filterConstants = ResourceBundle.getBundle("com/ibm/tcm/resource/filter/resources/FilterConstantsBundle", Locale.getDefault());

    /**
     * One Object[8] per row added by addRow, in the order rows were added; NAME through
     * CURRENT_FILTER index into each entry. Only element 0 has its CURRENT_FILTER slot refreshed
     * later, so newFilterSelected, updateFilterState and checkIfSavedAndUpdate need at least one
     * row to exist.
     */
    protected Vector filterState = new Vector(20);

    /**
     * Entries of Object[3] holding a component type name, its value Vector and its key Vector,
     * appended by getManifestHashItems and turned into rows by populateManifestData.
     */
    protected Vector manifestData = new Vector(25);

    /**
     * Names shown in the filter name combo by addHeadings; it must be set before that call, and
     * entry 0 is treated as the no-filter choice.
     */
    protected Vector filterNames;
    protected Object[] fsValues;

    /**
     * Maps a query value with a field or type name appended to its display label, and a bare
     * component type name to its displayable name.
     */
    protected Hashtable queryToLabel = new Hashtable(20);
    /**
     * Same keys as queryToLabel, mapped to the value's list position stored as a decimal string,
     * which updateFilterState parses to select JList entries.
     */
    protected Hashtable queryToInt = new Hashtable(20);

    /**
     * Combo of saved filter names; index 0 disables Delete and loads no filter, and this dialog
     * listens to it through itemStateChanged.
     */
    protected JComboBox currentFilterNameList;

    /**
     * Name of the filter being edited or saved; itemStateChanged, saveFilter and deleteFilter
     * update it, and it is the name passed to the FilterAPI calls.
     */
    protected String theCurrentFilterName;
    protected String filterFileNotFoundName;

    protected String oldSortField;
    protected int    oldSortOrder;

    /**
     * Filter being edited and the result of getFilter; canceledFilter sets it to null. Most
     * methods here dereference it, so it must be non-null while the dialog is in use.
     */
    protected Filter currentFilter;
    /**
     * Filter that checkIfSavedAndUpdate compares currentFilter against with equals to decide
     * whether to rebuild currentFilter.
     */
    protected Filter originalFilter;

    /**
     * Storage access used to list, load, save and delete filters for currentType.
     */
    protected FilterAPI fapi = new FilterAPI();

    /**
     * Button bar; its titled border doubles as the status line written by setDialogMessage.
     */
    protected JPanel subSouthPanel;
    /**
     * Holds the filter name label and combo in a horizontal BoxLayout.
     */
    protected JPanel subNorthPanel;
    /**
     * GridBagLayout panel inside the center scroll pane; putRowDataInBag casts its layout, so it
     * must keep a GridBagLayout.
     */
    protected JPanel subCenterPanel;

    protected JButton okButton;
    protected JButton deleteButton;
    protected JButton clearButton;
    protected JButton saveButton;
    protected JButton cancelButton;

    /**
     * Single dispatcher shared by all five buttons; it tells them apart by event source, not by
     * action command.
     */
    protected FilterDialogActionListener myFilterDialogActionListener;
    protected FilterDialogWindowAdapter myFilterDialogWindowAdapter;
    /**
     * Holds labelToQuery, theFieldCriteria, sortNameHold and sortIndexHold and listens to every
     * row widget; it must be assigned before getManifestHashItems, addRow or any button handler
     * runs, since all of them dereference it.
     */
    protected FilterDialogListener myFilterDialogListener;

    /**
     * Base 12-point plain font; the others derive from it: large is 14 plain, bold is 12 bold,
     * heading is 14 bold and big heading is 18 bold.
     */
    protected Font standardFont = new Font("SansSerif", Font.PLAIN, 12);
    protected Font largeFont = new Font(standardFont.getName(), standardFont.PLAIN, standardFont.getSize() + 2);
    protected Font boldFont = new Font(standardFont.getName(), standardFont.BOLD, standardFont.getSize());
    protected Font headingFont = new Font(standardFont.getName(), standardFont.BOLD, standardFont.getSize() + 2);
    protected Font bigHeadingFont = new Font(standardFont.getName(), standardFont.BOLD, standardFont.getSize() + 6);

    protected String USER = "USER";
    protected String WORKSTATION = "WORKSTATION";

    /**
     * Type key passed to FilterAPI and ProfileComponentManager; saveFilter and deleteFilter append
     * GROUP to it when asking the parent frame which groups use a filter.
     */
    protected String currentType;

    /**
     * Slot indices into each filterState entry, matching the order addRow fills its Object[8]:
     * name, label, operator combo, text field, list or null, scroll pane, sort combo, filter.
     */
    protected int NAME            = 0;
    protected int LABEL           = 1;
    protected int OPERATOR        = 2;
    protected int ATTRIBUTE       = 3;
    protected int ATTRIBUTE_LIST  = 4;
    protected int ATTRIBUTE_PANE  = 5;
    protected int SORT            = 6;
    protected int CURRENT_FILTER  = 7;

    /**
     * Only stores the parent frame; the dialog itself is built later by buildEmptyFilterDialog, so
     * no widget field is usable until then.
     */
    public FilterDialog(JFrame parent)
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "FilterDialog(parentFrame)";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] parms = new Object[1];
            parms[0] = parent;
            TCMLogger.traceLogger.entry(256L, this, methodName, parms);
        }
        //==========================================
        // End Trace start
        //==========================================

        parentFrame = parent;

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end constructor


    /**
     * Runnable entry point: waits 20 ms, then re-applies currentFilter to the row widgets through
     * updateFilterState.
     */
    public void run()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "run()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName, theCurrentFilterName);
        }
        //==========================================
        // End Trace start
        //==========================================


        try
        {
            Thread.sleep(20);
        }
        catch (InterruptedException e)
        {
            // An interrupted sleep is only printed; the update below still runs.
            System.out.println("Error: " + e.toString());
        }

        updateFilterState();

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end run



    /**
     * Returns the live currentFilter, which is null after Cancel or closing the window, so a null
     * result means the dialog was cancelled.
     */
    public Filter getFilter()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "getFilter()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        //==========================================
        // End Trace start
        //==========================================

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName, currentFilter);
        }
        //==========================================
        // End Trace end
        //==========================================

        return currentFilter;

    }//end getFilter



    //====================================================================
    // The following abstract methods are implemented by subclasses.
    protected abstract void createNewCurrentFilter();
    /**
     * Callers dereference currentFilter right after createNewCurrentFilter, so implementations
     * must leave it non-null. The no-argument createNewOriginalFilter is used when falling back to
     * no filter; the String form receives the query of a filter just loaded.
     */
    protected abstract void createNewOriginalFilter();
    protected abstract void createNewOriginalFilter(String query);

    protected abstract void buildQueryToTextHash();
    /**
     * Receives the panels created by buildEmptyFilterDialog, so it can only run after that method;
     * addHeadings, addRow and populateManifestData take the same panels.
     */
    protected abstract void populateFilterDialog(JPanel subNorthPanel, JPanel subCenterPanel);
    //
    // End abstract methods.
    //====================================================================



    protected void getAllHashItems(String prefix, String countName, String userOrWorkstation)
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "getAllHashItems(label,length,name)";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] parms = new Object[3];
            parms[0] = prefix;
            parms[1] = countName;
            parms[2] = userOrWorkstation;
            TCMLogger.traceLogger.entry(256L, this, methodName, parms);
        }
        //==========================================
        // End Trace start
        //==========================================

        int numItems =  Integer.parseInt(filterConstants.getString(countName));
        // The count comes from parsing the bundle string under countName, so it must be an
        // integer. With a count of 2, prefix P and suffix S, entry 0 maps the string under
        // QUERY_P0 plus S to the label under P0 and to "0", and entry 1 likewise to "1".
        for (int i = 0; i < numItems; i++)
        {
            String itemNumber = Integer.toString(i);
            // updateFilterState looks up value plus the criterion's field name, so for these
            // entries to be found the suffix has to equal that field name.
            queryToLabel.put(filterConstants.getString("QUERY_" + prefix + itemNumber) + userOrWorkstation,
                                filterConstants.getString(prefix + itemNumber));
            queryToInt.put(filterConstants.getString("QUERY_" + prefix + itemNumber) + userOrWorkstation,
                            itemNumber);
        }

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end getAllHashItems



/**
 * For every component type of currentType, builds a value list whose index 0 is the none entry,
 * index 1 the default entry and indices 2 onward the type's components, and registers each under
 * the key value plus type name in queryToLabel and queryToInt. For a type T with components A and
 * B, the keys for none, default, A and B, each followed by T, get indices "0" to "3". Display
 * labels also go into the listener's labelToQuery so a picked label can be turned back into its
 * value. One Object[3] per type is appended to manifestData.
 */
protected void getManifestHashItems()
{
    Object[] theObject = null;
    Vector componentValues = null;
    Vector componentNames = null;
    ProfileComponentManager profileComponentManager = null;
    ProfileComponentType componentType = null;

    Vector allTypes = null;

    profileComponentManager = ProfileComponentManager.getProfileComponentManager();
    allTypes =  profileComponentManager.getAllComponentTypes(currentType);
    // A null type list is treated as empty, so no entries are produced.
    if (allTypes == null)
    {
        allTypes = new Vector();
    }

    Vector allComponents = null;

    for (Enumeration e = allTypes.elements(); e.hasMoreElements();)
    {
        componentType = (ProfileComponentType) e.nextElement();
        allComponents = componentType.getAllComponents();
        // Types with no component list are skipped entirely, including their label mapping.
        if (allComponents == null)
        {
            continue;
        }

        String theDisplayName = componentType.getName();
        String theDisplayableName = componentType.getDisplayableName();

        // Registers the type name itself so addRow can look up the row label from the bare display
        // name.
        queryToLabel.put(theDisplayName, theDisplayableName);


        componentValues = new Vector(20);
        componentNames = new Vector(20);

        String temp = Integer.toString(0);
        String value = Filter.NONE_COMPONENT_STRING;
        String name = value;

        componentValues.add(value);
        String key = value + theDisplayName;
        componentNames.add(key);

        queryToLabel.put(key, name);
        queryToInt.put(key, temp);
        // labelToQuery is keyed by label alone, so a label shared across types keeps the value put
        // last.
        myFilterDialogListener.labelToQuery.put(name, value);

        temp = Integer.toString(1);
        value = Filter.DEFAULT_COMPONENT_STRING;
        name = value;

        componentValues.add(value);
        key = value + theDisplayName;
        componentNames.add(key);

        queryToLabel.put(key, name);
        queryToInt.put(key, temp);
        myFilterDialogListener.labelToQuery.put(name, value);


        // Components are shifted by two positions to follow the none and default entries, so
        // component k gets index k + 2.
        for (int i = 2; i < allComponents.size() + 2; i++)
        {
            temp = Integer.toString(i);
            ProfileComponent tempComponent = (ProfileComponent) allComponents.get(i - 2);
            value = tempComponent.getName();
            name = tempComponent.getTCMDisplayName();

            componentValues.add(value);
            key = value + theDisplayName;
            componentNames.add(key);

            queryToLabel.put(key, name);
            queryToInt.put(key, temp);

            myFilterDialogListener.labelToQuery.put(name, value);

        }//end for loop

        theObject = new Object[3];
        theObject[0] = theDisplayName;
        theObject[1] = componentValues;
        theObject[2] = componentNames;

        // Entries are appended in type order, which populateManifestData keeps when laying out
        // rows.
        manifestData.add(theObject);

    }//end for Enum

}//end getManifestHashItems





/**
 * Returns the saved filter names for currentType with the NO_FILTER_NAME label inserted at index
 * 0, which is why index 0 of the name combo means no filter. When FilterAPI throws FilterException
 * the error is shown and null is returned.
 */
protected Vector getSavedFilterNames()
{
    //==========================================
    // Trace start
    //==========================================
    String methodName = "getSavedFilterNames()";
    if (TCMLogger.traceLogger.isLogging)
    {
        TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    //==========================================
    // End Trace start
    //==========================================

    Vector theFilterNames = null;

    try
    {
        theFilterNames = fapi.getFilterNames(currentType);
        theFilterNames.insertElementAt(filterConstants.getString("NO_FILTER_NAME"), 0);
    }
    catch (FilterException e)
    {
        JOptionPane.showMessageDialog(this, e.getMessage(), filterConstants.getString("FILTER_ERROR_HEAD"), JOptionPane.ERROR_MESSAGE);
    }

    //==========================================
    // Trace end
    //==========================================
    if (TCMLogger.traceLogger.isLogging)
    {
        TCMLogger.traceLogger.exit(256L, this, methodName, theFilterNames);
    }
    //==========================================
    // End Trace end
    //==========================================

    return theFilterNames;

}//end getSavedFilterNames






    /**
     * Creates the modal dialog shell: an empty horizontal north panel, a scrolling GridBag center
     * panel, and a south bar holding OK, Clear, Save, Delete and Cancel, all wired to one
     * FilterDialogActionListener, plus the window adapter for the close box. The dialog is sized
     * 900 by 500 and centered on the parent but not shown. It must run before addHeadings, addRow
     * or any handler, since they use the panels and buttons it creates.
     */
    protected void buildEmptyFilterDialog()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "buildEmptyFilterDialog()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        //==========================================
        // End Trace start
        //==========================================

        int defaultWidth = 900;
        int defaultHeight = 500;

        JPanel mainPanel = new JPanel();
        // Modal, so setVisible(true) on this dialog blocks the caller until a handler hides it.
        dialog = new JDialog(parentFrame, filterConstants.getString("FILTER_DIALOG_TITLE"), true);
        mainPanel.setLayout(new BorderLayout());

        //**************** Main Panel *****************
        Container contentPane = (JPanel) dialog.getContentPane();

        //*************** North Panel *******************
        subNorthPanel = new JPanel();

        BoxLayout northBox = new BoxLayout(subNorthPanel, BoxLayout.X_AXIS);
        subNorthPanel.setLayout(northBox);

        //-----------------------------------------------------------

        //*************** Center Panel *********************
        subCenterPanel = new JPanel();

        // putRowDataInBag casts this panel's layout to GridBagLayout, so it must stay a
        // GridBagLayout.
        GridBagLayout theBag = new GridBagLayout();
        subCenterPanel.setLayout(theBag);

        // Wrapping the grid in a scroll pane lets rows beyond the dialog's height be scrolled to.
        JScrollPane centerPanel = new JScrollPane(subCenterPanel);

        //-----------------------------------------------------------

        //*************** South Panel **************************
        subSouthPanel = new JPanel();

        BoxLayout southBox = new BoxLayout(subSouthPanel, BoxLayout.X_AXIS);
        subSouthPanel.setLayout(southBox);

        subSouthPanel.setAlignmentX(subSouthPanel.LEFT_ALIGNMENT);

        // An empty titled border reserves the status line; setDialogMessage replaces it with a
        // titled message and clearSelectedItems restores this blank one.
        TitledBorder temper = BorderFactory.createTitledBorder("");
        subSouthPanel.setBorder(temper);

        // Each 15-by-40 rigid area spaces the buttons and holds the bar at least 40 pixels high.
        subSouthPanel.add(Box.createRigidArea(new Dimension(15,40)));

        // Inner-class instance shared by every button, so it reads this dialog's fields directly.
        myFilterDialogActionListener = new FilterDialogActionListener();

        //********** FilterDialog inner class **********************
        myFilterDialogWindowAdapter = new FilterDialogWindowAdapter(this);

        // Closing the dialog from its window frame is routed to cancel handling in
        // FilterDialogWindowAdapter.
        dialog.addWindowListener(myFilterDialogWindowAdapter);
        //**********************************************************

        //***************** Ok Button **********************************
        okButton = new JButton(filterConstants.getString("OK"));
        // The action command is set, but dispatch compares event sources, so changing the command
        // text does not change which branch runs.
        okButton.setActionCommand(filterConstants.getString("OK"));
        okButton.addActionListener(myFilterDialogActionListener);
        okButton.setToolTipText(filterConstants.getString("OK_TIP"));
        okButton.setAlignmentX(okButton.CENTER_ALIGNMENT);
        subSouthPanel.add(okButton);
        //-----------------------------------------------------------

        //------------------- rigid spacer ---------------------------
        subSouthPanel.add(Box.createRigidArea(new Dimension(15,40)));

        //***************** Clear Button **********************************
        clearButton = new JButton(filterConstants.getString("CLEAR"));
        clearButton.setActionCommand(filterConstants.getString("CLEAR"));
        clearButton.addActionListener(myFilterDialogActionListener);
        clearButton.setToolTipText(filterConstants.getString("CLEAR_TIP"));
        clearButton.setAlignmentX(clearButton.CENTER_ALIGNMENT);
        subSouthPanel.add(clearButton);
        //-----------------------------------------------------------

        //------------------- rigid spacer ---------------------------
        subSouthPanel.add(Box.createRigidArea(new Dimension(15,40)));

        //***************** Save Button **********************************
        saveButton = new JButton(filterConstants.getString("SAVE"));
        saveButton.setActionCommand(filterConstants.getString("SAVE"));
        saveButton.addActionListener(myFilterDialogActionListener);
        saveButton.setToolTipText(filterConstants.getString("SAVE_TIP"));
        saveButton.setAlignmentX(saveButton.CENTER_ALIGNMENT);
        subSouthPanel.add(saveButton);
        //-----------------------------------------------------------

        //------------------- rigid spacer ---------------------------
        subSouthPanel.add(Box.createRigidArea(new Dimension(15,40)));

        //***************** Delete Button ************************************
        deleteButton = new JButton(filterConstants.getString("DELETE"));
        deleteButton.setActionCommand(filterConstants.getString("DELETE"));
        deleteButton.addActionListener(myFilterDialogActionListener);
        deleteButton.setToolTipText(filterConstants.getString("DELETE_TIP"));
        deleteButton.setAlignmentX(deleteButton.CENTER_ALIGNMENT);
        subSouthPanel.add(deleteButton);
        //-----------------------------------------------------------

        //------------------- glue ---------------------------
        subSouthPanel.add(Box.createHorizontalGlue());

        //***************** Cancel Button ***********************************
        cancelButton = new JButton(filterConstants.getString("CANCEL"));
        // The horizontal glue added before Cancel pushes it to the right end of the bar, away from
        // the other four buttons.
        cancelButton.setActionCommand(filterConstants.getString("CANCEL"));
        cancelButton.addActionListener(myFilterDialogActionListener);
        cancelButton.setToolTipText(filterConstants.getString("CANCEL_TIP"));
        cancelButton.setAlignmentX(cancelButton.CENTER_ALIGNMENT);
        subSouthPanel.add(cancelButton);
        //-----------------------------------------------------------

        //------------------- rigid spacer ---------------------------
        subSouthPanel.add(Box.createRigidArea(new Dimension(15,40)));

        //-----------------------------------------------------------

        contentPane.add(subNorthPanel, BorderLayout.NORTH);
        // BorderLayout gives the center scroll pane all the space left after the north and south
        // panels.
        contentPane.add(centerPanel, BorderLayout.CENTER);
        contentPane.add(subSouthPanel, BorderLayout.SOUTH);

        dialog.setSize(new Dimension(defaultWidth, defaultHeight));
        // Centers over the parent; with a null parent Swing centers the dialog on the screen.
        dialog.setLocationRelativeTo(parentFrame);


        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end buildEmptyFilterDialog





    /**
     * Adds one row per manifestData entry, using each entry's key Vector to fetch the labels shown
     * in that row's list. Each addRow result becomes the start row of the next entry.
     */
    protected void populateManifestData(JPanel subNorthPanel, JPanel subCenterPanel, int row)
    {

        Object[] theObject = null;
        Vector componentValues = null;
        Vector componentNames = null;
        String[] thevalues = null;

        for (int i = 0; i < manifestData.size(); i++)
        {
            theObject = (Object[]) manifestData.get(i);
            String componentName = (String) theObject[0];
            componentValues = (Vector) theObject[1];
            componentNames = (Vector) theObject[2];

            thevalues = new String[componentValues.size()];
            for (int j = 0; j < componentValues.size(); j++)
            {
                // Labels follow key order, so list index i matches the index queryToInt holds for
                // key i, which updateFilterState relies on when reselecting entries.
                thevalues[j] = (String) queryToLabel.get((String) componentNames.get(j));
            }

            // Guards addRow, which reads values[0].
            if (componentValues.size() > 0)
            {
                row = addRow(componentName, thevalues, row, subNorthPanel, subCenterPanel);
            }

        }//end for i

    }//end populateManifestData




    /**
     * Puts the logo label and a new filter name combo filled from filterNames in the north panel,
     * then lays one heading row of six cells across the center grid at the given row and returns
     * row + 1. filterNames must be set before this call.
     */
    protected int addHeadings(int row, JPanel northPanel, JPanel centerPanel)
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "addHeadings()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        //==========================================
        // End Trace start
        //==========================================

        JLabel label;
        JLabel desc = new JLabel(" ");
        JComponent desc2 = new JLabel(filterConstants.getString("HEADING_DESCRIPTION"));
        JLabel oper = new JLabel(filterConstants.getString("HEADING_OPERATORS"));
        JLabel attr = new JLabel(filterConstants.getString("HEADING_ATTRIBUTES"));
        JLabel attr2 = new JLabel("    ");
        JComponent sort = new JLabel(filterConstants.getString("HEADING_SORT"));
        JLabel sort2 = new JLabel("       ");
        int col = 0;

        // Loaded from a file path relative to the working directory.
        ImageIcon sml = new ImageIcon("TCM_Logo.gif");
        label = new JLabel(filterConstants.getString("FILTER_NAME") + " ", sml, JLabel.CENTER);
        label.setHorizontalTextPosition(JLabel.RIGHT);
        label.setFont(bigHeadingFont);
        northPanel.add(label);

        currentFilterNameList = new JComboBox();

        // Items are added before this dialog registers as item listener, so filling the combo does
        // not trigger itemStateChanged and a filter load.
        for (int j = 0; j < filterNames.size(); j++)
        {
            currentFilterNameList.addItem(filterNames.get(j));
        }

        currentFilterNameList.addItemListener(this);
        currentFilterNameList.setEditable(false);

        // Caps the combo's width so the BoxLayout does not stretch it across the north panel.
        currentFilterNameList.setMaximumSize(new Dimension(300, 25));
        northPanel.add(currentFilterNameList);

        // Passing 1 as the container count adds no spacer label, unlike addRow's cells, which pass
        // 2.
        putRowDataInBag(centerPanel, desc, GridBagConstraints.NORTHWEST, 1, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);

        col++;

        desc2.setFont(headingFont);
        putRowDataInBag(centerPanel, desc2, GridBagConstraints.NORTHWEST, 1, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);

        col++;

        oper.setFont(headingFont);
        oper.setHorizontalAlignment(JLabel.CENTER);
        putRowDataInBag(centerPanel, oper, GridBagConstraints.CENTER, 1, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);

        col++;

        attr.setFont(headingFont);
        attr.setHorizontalAlignment(JLabel.CENTER);
        // Only the attributes heading fills its cell, so it spans the width of the attribute
        // column below it.
        putRowDataInBag(centerPanel, attr, GridBagConstraints.CENTER, 1, GridBagConstraints.BOTH, col, row, 1, 1, 0.0, 0.0);

        col++;

        sort.setFont(headingFont);
        putRowDataInBag(centerPanel, sort, GridBagConstraints.CENTER, 1, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);

        col++;

        putRowDataInBag(centerPanel, sort2, GridBagConstraints.NORTHWEST, 1, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);

        row++;

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

        return row;

    }//end addHeadings





    /**
     * Adds one criteria row at the given grid row: a label cell, an operator combo, an attribute
     * editor, a sort combo and a spacer; it records the widgets in filterState and returns the
     * next free row. When values[0] equals the bundle's DUMMY string the row is a free-text row
     * with five operators and an editable text field; otherwise it is a list row with equal and
     * not-equal only, a read-only text field and a JList of the values. queryToLabel must map
     * displayName, since the label found there is dereferenced. currentFilter is stored in the row
     * as it is at this moment.
     */
    protected int addRow(String displayName, String[] values, int row, JPanel northPanel, JPanel centerPanel)
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "addRow()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        //==========================================
        // End Trace start
        //==========================================

        JComponent temp2;

        // updateFilterState selects an operator by the criterion's stored index, so these
        // positions must match the operator numbering the criteria use; equal and not-equal sit at
        // 0 and 1 in both arrays.
        String[] therange =
        {
            filterConstants.getString("OPERATOR_EQUAL"),
            filterConstants.getString("OPERATOR_NOT_EQUAL"),
            filterConstants.getString("OPERATOR_GREATER_THAN"),
            filterConstants.getString("OPERATOR_LESS_THAN"),
            filterConstants.getString("OPERATOR_BETWEEN")
        };

        String[] theequals =
        {
            filterConstants.getString("OPERATOR_EQUAL"),
            filterConstants.getString("OPERATOR_NOT_EQUAL")
        };

        // Sort positions 0, 1 and 2 are none, ascending and descending; updateFilterState selects
        // a sort order by this index.
        String[] thesort =
        {
            filterConstants.getString("SORT_NO_SORT"),
            filterConstants.getString("SORT_ASCENDING_SORT"),
            filterConstants.getString("SORT_DESCENDING_SORT")
        };

        JComboBox operatorList;
        JComboBox sortList;

        JComponent desc = new JLabel(" ");
        JComponent attr2 = new JLabel("       ");

        int col = 0;
        // A list row shows at most four visible entries.
        int maxRow = 4;

        // Column 0 holds a blank label; the container count 2 also adds a spacer at column 1 one
        // grid row above.
        putRowDataInBag(centerPanel, desc, GridBagConstraints.NORTHWEST, 2, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);

        col++;

        String label = (String) queryToLabel.get(displayName);
        if (label.length() > 17)
        {
            // Long labels are split over two lines at the first space after position 12.
            int countIndex = label.indexOf(" ", 12);
            // Example: a 24-character label with spaces at 9 and 16 splits at 16, putting the
            // first 16 characters on the top line and the rest on the bottom. With no space at or
            // after index 12, the label stays on one line.
            if (countIndex != -1)
            {
                String topLabel = label.substring(0, countIndex);
                String bottomLabel = label.substring(countIndex + 1);
                JPanel tempPanel = new JPanel();
                tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.Y_AXIS));
                JLabel temp = new JLabel(topLabel);
                temp.setHorizontalAlignment(JLabel.LEFT);
                temp.setFont(standardFont);
                // Only the bottom line gets the trailing colon.
                JLabel bottomTemp = new JLabel(bottomLabel + ":");
                bottomTemp.setHorizontalAlignment(JLabel.LEFT);
                bottomTemp.setFont(standardFont);
                tempPanel.add(temp);
                tempPanel.add(bottomTemp);
                putRowDataInBag(centerPanel, tempPanel, GridBagConstraints.NORTHWEST, 2, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);
            }
            else
            {
                temp2 = new JLabel(label + ":");
                ((JLabel) temp2).setHorizontalAlignment(JLabel.LEFT);
                temp2.setFont(standardFont);
                putRowDataInBag(centerPanel, temp2, GridBagConstraints.NORTHWEST, 2, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);
            }
        }
        else
        {
            temp2 = new JLabel(label + ":");
            ((JLabel) temp2).setHorizontalAlignment(JLabel.LEFT);
            temp2.setFont(standardFont);
            putRowDataInBag(centerPanel, temp2, GridBagConstraints.NORTHWEST, 2, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);
        }

        col++;

        // The DUMMY marker in values[0] selects the free-text layout and its full operator set,
        // including between.
        if (values[0].equals(filterConstants.getString("DUMMY")))
        {
            operatorList = new JComboBox(therange);
        }
        else
        {
            operatorList = new JComboBox(theequals);
        }

        // Each row's widgets report to the shared myFilterDialogListener; cleanup removes these
        // registrations.
        operatorList.addItemListener(myFilterDialogListener);
        operatorList.setSelectedIndex(Integer.parseInt("0"));

        putRowDataInBag(centerPanel, operatorList, GridBagConstraints.NORTHWEST, 2, GridBagConstraints.HORIZONTAL, col, row, 1, 1, 0.0, 0.0);

        col++;

        // The text field is created for both layouts: editable for a free-text row, read-only for
        // a list row, where it shows the chosen labels that updateFilterState writes.
        JComponent temp3 = new JTextField("", 25);
        JScrollPane theScrollPane;
        JList theList;

        theList = new JList(values);
        theScrollPane = new JScrollPane(theList);
        ((JTextField) temp3).addFocusListener(myFilterDialogListener);
        ((JTextField) temp3).addActionListener(myFilterDialogListener);

        if (values[0].equals(filterConstants.getString("DUMMY")))
        {
            // A null list slot marks a free-text row; clearSelectedItems, updateFilterState and
            // cleanup test for it before touching the list. The scroll pane built around the list
            // is still stored.
            theList = null;
            putRowDataInBag(centerPanel, temp3, GridBagConstraints.NORTHWEST, 2, GridBagConstraints.BOTH, col, row, 1, 1, 1.0, 0.0);
        }
        else
        {
            ((JTextField) temp3).setEditable(false);
            theList.addMouseListener(myFilterDialogListener);
            // Example: 3 values give 3 visible rows; 10 values are capped at 4.
            if (values.length < maxRow)
            {
                maxRow = values.length;
            }
            theList.setVisibleRowCount(maxRow);

            JPanel theAttributePanel = new JPanel();
            theAttributePanel.setLayout(new BorderLayout());
            theAttributePanel.add(temp3, BorderLayout.NORTH);
            theAttributePanel.add(theScrollPane, BorderLayout.CENTER);
            theAttributePanel.setBorder(BorderFactory.createTitledBorder(""));

            // A one-value list still reserves two grid rows: maxRow becomes 2, the panel spans 1
            // grid row and the row counter advances by 2. With 3 values the panel spans 2 grid
            // rows and the counter advances by 3.
            if (maxRow == 1)
            {
                maxRow++;
            }
            putRowDataInBag(centerPanel, theAttributePanel, GridBagConstraints.NORTHWEST, 2, GridBagConstraints.BOTH, col, row, 1, (maxRow - 1), 1.0, 0.0);
        }

        col++;

        sortList = new JComboBox(thesort);
        sortList.addItemListener(myFilterDialogListener);


        // Both strings come from the SORT_NO_SORT key, so the first branch applies and each row
        // starts with no sort.
        String temp3String = filterConstants.getString("SORT_NO_SORT");
        if (temp3String.equals(thesort[0]))
        {
            sortList.setSelectedIndex(0);
        }
        else if (temp3String.equals("Sort ascending"))
        {
            sortList.setSelectedIndex(1);
        }
        else
        {
            sortList.setSelectedIndex(2);
        }
        putRowDataInBag(centerPanel, sortList, GridBagConstraints.NORTHWEST, 2, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);

        col++;

        putRowDataInBag(centerPanel, attr2, GridBagConstraints.NORTHWEST, 2, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);

        col++;


        // Free-text rows take two grid rows; list rows take maxRow, so the next row starts below
        // the list panel.
        if (values[0].equals(filterConstants.getString("DUMMY")))
        {
            row = row + 2;
        }
        else
        {
            row = row + maxRow;
        }

        String theLabel = (String) queryToLabel.get(displayName);
        // Slot order must match the NAME to CURRENT_FILTER index fields, which every reader of
        // filterState uses.
        Object[] theObject = new Object[8];
        theObject[0] = displayName;
        theObject[1] = theLabel;
        theObject[2] = operatorList;
        theObject[3] = temp3;
        theObject[4] = theList;
        theObject[5] = theScrollPane;
        theObject[6] = sortList;
        theObject[7] = currentFilter;

        // Rows are appended; row 0 is the one whose CURRENT_FILTER slot other methods keep up to
        // date.
        filterState.add(theObject);

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

        return row;

    }//end addRow





    /**
     * Adds a component to a GridBagLayout panel at column left and grid row top + 1, with the
     * given anchor, fill, span and weights. For each count above 1 in container it also places a
     * blank label at column 1, row top, with no fill or weight. Example: an addRow cell at row 3
     * goes to gridy 4 and its spacer to column 1, gridy 3. thePanel's layout must be a
     * GridBagLayout and theComponent a Component, or the casts throw ClassCastException.
     */
    protected void putRowDataInBag(Container thePanel,
                                    Object theComponent,
                                    int alignment,
                                    int container,
                                    int horizontal,
                                    int left,
                                    int top,
                                    int gridWidth,
                                    int gridHeight,
                                    double weightX,
                                    double weightY)
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "putRowDataInBag()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        //==========================================
        // End Trace start
        //==========================================

        JLabel temp;
        Component temp2;

        // One blank label per call, used as the spacer.
        temp = new JLabel(" ");

        GridBagLayout theBag = (GridBagLayout) thePanel.getLayout();
        GridBagConstraints c2 = new GridBagConstraints();
        c2.anchor = alignment;
        c2.fill = horizontal;
        c2.gridx = left;
        c2.gridy = top + 1;
        c2.gridwidth = gridWidth;
        c2.gridheight = gridHeight;
        c2.weightx = weightX;
        c2.weighty = weightY;

        temp2 = (Component) theComponent;
        thePanel.add(temp2);
        // setConstraints stores a copy, so reusing c2 for the spacer below does not alter this
        // component's placement.
        theBag.setConstraints(temp2, c2);

        for (int i = 1; i < container; i++)
        {
            c2.fill = GridBagConstraints.NONE;
            // Spacers always go in column 1, whatever column the main component uses.
            c2.gridx = 1;
            c2.gridy = top;
            c2.gridwidth = 1;
            c2.gridheight = 1;
            c2.weightx = 0.0;
            c2.weighty = 0.0;
            temp2 = (JLabel) temp;
            thePanel.add(temp2);
            theBag.setConstraints(temp2, c2);
        }

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end putRowDataInBag





    /**
     * Loads the filter named theCurrentFilterName and shows it in the rows; the NO_FILTER_NAME
     * choice does nothing, leaving the widgets as they are. The old filter's widgets and criteria
     * are cleared first, the loaded filter's criteria are handed to the listener and its query is
     * passed to createNewOriginalFilter. On a FilterException the error is shown and the dialog
     * falls back to a new filter with the combo showing no filter and Delete disabled. filterState
     * must hold at least one row.
     */
    protected void newFilterSelected()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "newFilterSelected()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName, theCurrentFilterName);
        }
        //==========================================
        // End Trace start
        //==========================================

        boolean errorExists = false;

        if (!theCurrentFilterName.equals(filterConstants.getString("NO_FILTER_NAME")))
        {
            // clearSelectedItems dereferences currentFilter, so it is skipped while there is none.
            if (currentFilter != null)
            {
                clearSelectedItems();
            }

            currentFilter = null;

            try
            {
              currentFilter = fapi.getFilter(currentType, theCurrentFilterName);
                ((Object[]) filterState.get(0))[CURRENT_FILTER] = currentFilter;

                createNewOriginalFilter( currentFilter.getQuery() );

                // The listener now holds the loaded filter's criteria object, which updateCriteria
                // later passes back through setCriteria.
                myFilterDialogListener.theFieldCriteria = currentFilter.getCriteria();

                // Runs after the criteria are handed over, so the rows show the loaded filter.
                updateFilterState();

            }
            catch (FilterException e)
            {
                JOptionPane.showMessageDialog(this, e.getMessage(),
                filterConstants.getString("FILTER_ERROR_HEAD"), JOptionPane.ERROR_MESSAGE);
                errorExists = true;
            }

            if (errorExists)
            {
                theCurrentFilterName = filterConstants.getString("NO_FILTER_NAME");
                // currentFilter is dereferenced right after, so createNewCurrentFilter must assign
                // it.
                createNewCurrentFilter();
                ((Object[]) filterState.get(0))[CURRENT_FILTER] = currentFilter;
                myFilterDialogListener.theFieldCriteria = currentFilter.getCriteria();
                createNewOriginalFilter();
                // The listener is detached around setSelectedItem so resetting the combo does not
                // re-enter itemStateChanged and this method.
                currentFilterNameList.removeItemListener(this);
                currentFilterNameList.setSelectedItem(theCurrentFilterName);
                currentFilterNameList.addItemListener(this);
                deleteButton.setEnabled(false);
                errorExists = false;
                updateFilterState();
            }
        }
        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end newFilterSelected






    /**
     * Resets every row to its first operator, an empty text field, no list selection scrolled to
     * the top and no sort, blanks the status line, and empties currentFilter's criteria Vector in
     * place. currentFilter must be non-null. The combo selection and theCurrentFilterName are left
     * as they are.
     */
    protected void clearSelectedItems()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "clearSelectedItems()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName, filterState);
        }
        //==========================================
        // End Trace start
        //==========================================

        JComboBox temp3;
        JTextField temp2;
        JList temp;
        JComboBox temp1;

        Object[] theObject;

        // ************** Clear everything **********************************
        for (int i = 0; i < filterState.size(); i++)
        {
            theObject = (Object[]) filterState.get(i);
            temp3 = (JComboBox) theObject[OPERATOR];
            temp3.setSelectedIndex(0);

            temp2 = (JTextField) theObject[ATTRIBUTE];
            temp2.setText("");

            // Free-text rows have no list, so only list rows are deselected.
            temp = (JList) theObject[ATTRIBUTE_LIST];
            if (temp != null)
            {
                temp.clearSelection();
                temp.ensureIndexIsVisible(0);
            }

            temp1 = (JComboBox) theObject[SORT];
            temp1.setSelectedIndex(0);
        }

        TitledBorder temper = BorderFactory.createTitledBorder("");
        subSouthPanel.setBorder(temper);

        // ************** Clear the filter object **********************************
        currentFilter.getCriteria().removeAllElements();

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end clearSelectedItems








    /**
     * Pushes currentFilter into the widgets: for each criterion it finds the rows whose name
     * equals the criterion's field name, selects its operator index, writes its values joined by
     * commas into the text field and, on list rows, selects the matching list entries; then it
     * sets the sort combo of the row named by the filter's sort field. Example: a list-row
     * criterion on field F with values a and b, where queryToInt maps aF to 2 and bF to 5, shows
     * both labels comma-separated and selects indices 2 and 5, scrolling to 5. Rows with no
     * criterion are not reset here.
     */
    protected void updateFilterState()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "updateFilterState()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName, filterState);
        }
        //==========================================
        // End Trace start
        //==========================================

        String text = " ";
        JComboBox temp3;
        JTextField temp2;
        JList temp;
        JComboBox temp1;

        Vector selected = new Vector(20);

        Object[] theObject = null;

        Vector c = null;
        FieldCriteria tempc = null;

        String oldSortField = null;
        int oldSortOrder = 0;
        boolean doJList = true;

        JScrollPane tempScroll;
        String theIndex;
        int[] selectedIndices;

        ((Object[]) filterState.get(0))[CURRENT_FILTER] = currentFilter;

        c = currentFilter.getCriteria();
        oldSortField = currentFilter.getSortField();
        oldSortOrder = currentFilter.getSortOrder();

        for (int i = 0; i < c.size(); i++)
        {
            tempc = (FieldCriteria) c.get(i);

            // ************** Perform the selections **********************************
            for (int j = 0; j < filterState.size(); j++)
            {
                theObject = (Object[]) filterState.get(j);

                // Matching uses the row's NAME slot, which is the displayName given to addRow, so
                // criteria and rows must use the same field names.
                if (tempc.fieldName.equals((String) theObject[NAME]))
                {
                    doJList = true;

                    temp3 = (JComboBox) theObject[OPERATOR];
                    // The stored operator is used directly as a combo index; it must lie within
                    // that row's operator list (0 to 4 for free-text rows, 0 or 1 for list rows),
                    // or setSelectedIndex throws IllegalArgumentException.
                    temp3.setSelectedIndex(tempc.operator);

                    temp2 = (JTextField) theObject[ATTRIBUTE];

                    temp = (JList) theObject[ATTRIBUTE_LIST];
                    tempScroll = (JScrollPane) theObject[ATTRIBUTE_PANE];

                    if (temp == null)
                    {
                        doJList = false;
                    }

                    for (int z = 0; z < tempc.values.size(); z++)
                    {
                        // List rows show labels looked up with value plus field name; free-text
                        // rows show the raw values.
                        if (z == 0)
                        {
                            if (doJList)
                            {
                                text = (String) queryToLabel.get(tempc.values.get(z) + tempc.fieldName);
                            }
                            else
                            {
                                text = (String) tempc.values.get(z);
                            }
                        }
                        else
                        {
                            if (doJList)
                            {
                                text = text + ", " + (String) queryToLabel.get(tempc.values.get(z) +
                                tempc.fieldName);
                            }
                            else
                            {
                                text = text + ", " + (String) tempc.values.get(z);
                            }

                        }

                        if (doJList)
                        {
                            theIndex = (String) queryToInt.get((String) tempc.values.get(z) +
                            tempc.fieldName);
                            // A value with no queryToInt entry still appears in the text but
                            // selects nothing in the list.
                            if (theIndex != null)
                            {
                                selected.add(theIndex);
                            }
                        }

                    }//end for z

                    temp2.setText(text);

                    if (doJList)
                    {
                        selectedIndices = new int[selected.size()];
                        for (int a = 0; a < selected.size(); a++)
                        {
                            selectedIndices[a] = Integer.parseInt((String) selected.get(a));
                        }

                        // selected is reused across matching rows, so it is emptied once each list
                        // row's indices are taken.
                        selected.clear();

                        temp.setSelectedIndices(selectedIndices);
                        if (selectedIndices.length > 0)
                        {
                            // Scrolls so the last selected entry is in view.
                            temp.ensureIndexIsVisible(selectedIndices[selectedIndices.length - 1]);
                        }
                    }

                }//end if

            }//end for j




        }//end for i


        // The sort field read from currentFilter is compared with every row name, so it must be
        // non-null; the sort order becomes the matching row's sort combo index.
        for (int j = 0; j < filterState.size(); j++)
        {
            theObject =  (Object[]) filterState.get(j);

            if (oldSortField.equals((String) theObject[NAME]))
            {
                temp1 = (JComboBox) theObject[SORT];
                temp1.setSelectedIndex(oldSortOrder);
            }
        }

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName, filterState);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end updateFilterState







    /**
     * Asks for a name in a FilterDialogSave prompt until a usable one is entered or the prompt is
     * cancelled, then stores currentFilter under that name through FilterAPI. A new name is added
     * to the combo and selected; an existing name needs confirmation when the confirmation setting
     * is on, with a different message if groups use that filter. On success the status line shows
     * the saved message, saved is set and Delete is enabled. parentFrame must be a
     * ThinClientManager for the existing-name path.
     */
    protected void saveFilter()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "saveFilter()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName, theCurrentFilterName);
        }
        //==========================================
        // End Trace start
        //==========================================

        FilterDialogSave fds;
        boolean saveItUp = true;

        String messageText;
        String groupType;
        int choice;

        // Marker strings returned by FilterDialogSave steer the loop; this one means nothing was
        // entered and keeps the prompt coming back.
        String fileName = "$FILE_NOT_ENTERED$";

        while (fileName.equals("$FILE_NOT_ENTERED$"))
        {
            fds = new FilterDialogSave(this.parentFrame, theCurrentFilterName);
            fds.pack();
            fds.setLocationRelativeTo(this.parentFrame);
            fds.setVisible(true);
            fileName = fds.getValidatedText();
            fds.dispose();

            // A null result means the prompt was cancelled: saving is switched off and fileName is
            // set to a non-marker value so the while condition ends the loop.
            if (fileName == null)
            {
                saveItUp = false;
                fileName = "Get out of loop free card";
                continue;
            }

            if (fileName.equals("$FILE_NOT_ENTERED$"))
            {
                if (saveItUp)
                {
                    JOptionPane.showMessageDialog(this, filterConstants.getString("SAVE_ENTER_MSG"),
                    filterConstants.getString("SAVE_ENTER_HEAD"), JOptionPane.ERROR_MESSAGE);
                }

            }
            // The current-filter and no-filter markers each show their own message and are then
            // reset to the not-entered marker so the loop prompts again.
            if (fileName.equals("$FILE_CURRENT_FILTER$"))
            {
                if (saveItUp)
                {
                    JOptionPane.showMessageDialog(this, filterConstants.getString("SAVE_CURRENT_MSG"),
                    filterConstants.getString("SAVE_ENTER_HEAD"), JOptionPane.ERROR_MESSAGE);
                }
                fileName = "$FILE_NOT_ENTERED$";
            }
            if (fileName.equals("$FILE_NO_FILTER$"))
            {
                if (saveItUp)
                {
                    JOptionPane.showMessageDialog(this, filterConstants.getString("SAVE_NO_MSG"),
                    filterConstants.getString("SAVE_ENTER_HEAD"), JOptionPane.ERROR_MESSAGE);
                }
                fileName = "$FILE_NOT_ENTERED$";
            }

        }//end while fileName not entered


        if (saveItUp)
        {
            theCurrentFilterName = fileName;

            // isNameInList compares theCurrentFilterName, just set above, with every combo entry.
            if (!isNameInList())
            {
                try
                {
                    fapi.saveFilter(currentType, theCurrentFilterName, currentFilter);
                    // The combo listener is removed while the name is added and selected, so this
                    // does not call newFilterSelected and reload the filter just saved.
                    currentFilterNameList.removeItemListener(this);
                    currentFilterNameList.addItem(theCurrentFilterName);
                    currentFilterNameList.setSelectedItem(theCurrentFilterName);
                    currentFilterNameList.addItemListener(this);
                    setDialogMessage(filterConstants.getString("FILTER_SAVED_MSG"));
                    saved = true;
                    deleteButton.setEnabled(true);
                }
                catch (FilterException e)
                {
                    JOptionPane.showMessageDialog(this, e.getMessage(),
                    filterConstants.getString("FILTER_ERROR_HEAD"), JOptionPane.ERROR_MESSAGE);
                }
            }
            else// name in list so make confirmation dialog
            {
                // Groups are looked up under currentType plus GROUP; a non-empty result picks the
                // group message instead of the plain one.
                groupType = currentType + "GROUP";
                Vector groups = ((ThinClientManager) parentFrame).getGroupsUsingFilter(groupType, theCurrentFilterName);
                if (groups.size() == 0)
                {
                    messageText = filterConstants.getString("CONF_SAVE_MESSAGE");
                }
                else
                {
                    messageText = filterConstants.getString("CONF_SAVE_GROUP_FILTER");
                }

                ThinClientManager thinClientManager = TCMStarter.getStarter().getThinClientManager();
                // Without the confirmation setting the choice defaults to yes and the save
                // proceeds without asking.
                choice = JOptionPane.YES_OPTION;
                if (thinClientManager.getConfirmationValue())
                {
                    // MessageFormat puts the filter name in place of {0} in the chosen message.
                    choice = JOptionPane.showConfirmDialog(this, MessageFormat.format(messageText, theCurrentFilterName),
                    filterConstants.getString("CONF_SAVE_HEAD"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                }

                if (choice == JOptionPane.YES_OPTION)
                {
                    try
                    {
                        fapi.saveFilter(currentType, theCurrentFilterName, currentFilter);
                        currentFilterNameList.removeItemListener(this);
                        currentFilterNameList.setSelectedItem(theCurrentFilterName);
                        currentFilterNameList.addItemListener(this);
                        setDialogMessage(filterConstants.getString("FILTER_SAVED_MSG"));
                        saved = true;
                        deleteButton.setEnabled(true);
                    }
                    catch (FilterException e)
                    {
                        JOptionPane.showMessageDialog(this, e.getMessage(),
                        filterConstants.getString("FILTER_ERROR_HEAD"), JOptionPane.ERROR_MESSAGE);
                    }
                }
            }//end else
        }//end if saveItUp

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName, theCurrentFilterName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end saveFilter






    /**
     * Deletes the filter named theCurrentFilterName after optional confirmation, removes it from
     * the combo, clears the rows, returns the combo to index 0 and detaches the filter from every
     * group found using it. The group list is fetched before confirmation so the message can
     * differ when groups use the filter. A FilterException shows an error and skips the remaining
     * steps.
     */
    protected void deleteFilter()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "deleteFilter()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName, theCurrentFilterName);
        }
        //==========================================
        // End Trace start
        //==========================================

        String messageText;
        String groupType;
        Vector groups;
        int choice;

        groupType = currentType + "GROUP";
        // Requires parentFrame to be a ThinClientManager, or the cast throws ClassCastException.
        groups = ((ThinClientManager) parentFrame).getGroupsUsingFilter(groupType, theCurrentFilterName);
        if (groups.size() == 0)
        {
            messageText = filterConstants.getString("CONF_DELETE_MESSAGE");
        }
        else
        {
            messageText = filterConstants.getString("CONF_DELETE_GROUP_FILTER");
        }

        ThinClientManager thinClientManager = TCMStarter.getStarter().getThinClientManager();
        choice = JOptionPane.YES_OPTION;
        if (thinClientManager.getConfirmationValue())
        {
            choice = JOptionPane.showConfirmDialog(this, MessageFormat.format(messageText, theCurrentFilterName),
            filterConstants.getString("CONF_DELETE_HEAD"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        }


        if (choice == JOptionPane.YES_OPTION)
        {
            try
            {
                fapi.deleteFilter(currentType, theCurrentFilterName);
                // The combo listener stays attached, so any selection change caused by removing
                // the name or by selecting index 0 goes through itemStateChanged; index 0 is the
                // no-filter entry, which loads nothing and disables Delete.
                currentFilterNameList.removeItem(theCurrentFilterName);

                clearSelectedItems();

                currentFilterNameList.setSelectedIndex(0);
                // theCurrentFilterName is re-read so it names the no-filter entry.
                theCurrentFilterName = (String) currentFilterNameList.getSelectedItem();

                // Each group that used the deleted filter is updated through the parent frame,
                // with currentType plus GROUP as its type.
                for (int i = 0; i < groups.size(); i++)
                {
                    String temp = (String) groups.elementAt(i);
                    ((ThinClientManager) parentFrame).removeFilterFromGroup(groupType, temp);
                }
                setDialogMessage(filterConstants.getString("FILTER_DELETED_MSG"));
            }
            catch (FilterException de)
            {
                JOptionPane.showMessageDialog(this, de.getMessage(),
                filterConstants.getString("FILTER_ERROR_HEAD"), JOptionPane.ERROR_MESSAGE);
            }

        }//end if choice

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end deleteFilter








    /**
     * Marks the dialog as cancelled by setting currentFilter to null, so getFilter returns null;
     * the widgets and saved filters are not touched.
     */
    protected void canceledFilter()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "canceledFilter()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        //==========================================
        // End Trace start
        //==========================================

        currentFilter = null;

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end canceledFilter









    /**
     * Handles OK: copies the listener's sort and criteria into currentFilter through
     * updateCriteria, and if that passes and there are unsaved changes compared with
     * originalFilter, replaces currentFilter with a new filter carrying the same sort and
     * criteria, which is also stored in row 0. Returns true when no step reported an error,
     * letting the caller hide the dialog, and false after an error message. After a successful
     * save the current object is kept as is.
     */
    protected boolean checkIfSavedAndUpdate()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "checkIfSavedAndUpdate()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        //==========================================
        // End Trace start
        //==========================================

        boolean validationError = false;

        if (!updateCriteria())
        {
            validationError = true;
        }
        else
        {

            // currentFilter already holds the edits from updateCriteria; equals against
            // originalFilter decides whether the replacement below happens.
            if (!saved && !currentFilter.equals(originalFilter))
            {
                createNewCurrentFilter();

                // The replacement filter receives the listener's sort and criteria again, with the
                // same error rules as updateCriteria.
                String sortField =           myFilterDialogListener.sortNameHold;
                int sortOrder =              myFilterDialogListener.sortIndexHold;


                try
                {
                    currentFilter.setSortCriteria(sortField, sortOrder);
                }
                catch (FilterException fe)
                {
                    // A sort error only counts when no field criteria are set.
                    if (myFilterDialogListener.theFieldCriteria.size() == 0)
                    {
                        JOptionPane.showMessageDialog(this, fe.getMessage(),
                        filterConstants.getString("INVALID_FILTER_HEAD"), JOptionPane.ERROR_MESSAGE );
                        validationError = true;
                    }
                }

                if (!validationError)
                {
                    try
                    {
                        currentFilter.setCriteria( myFilterDialogListener.theFieldCriteria );
                        ((Object[]) filterState.get(0))[CURRENT_FILTER] = currentFilter;
                    }
                    catch (FilterException fe)
                    {
                        JOptionPane.showMessageDialog(this, fe.getMessage(),
                        filterConstants.getString("INVALID_FILTER_HEAD"), JOptionPane.ERROR_MESSAGE );
                        validationError = true;
                    }
                }
            }//end if
        }
        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName, validationError);
        }
        //==========================================
        // End Trace end
        //==========================================

        if (validationError)
        {
            return false;
        }
        else
        {
            return true;
        }

    }//end checkIfSavedAndUpdate




    /**
     * Copies the listener's sort field and order, then its field criteria, into currentFilter,
     * showing an error for a failing step. Returns true when both were accepted; a counted sort
     * failure skips the criteria step, while a sort failure with criteria present is ignored and
     * the criteria are still set.
     */
    protected boolean updateCriteria()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "updateCriteria()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        //==========================================
        // End Trace start
        //==========================================

        boolean criteriaOrSortError = false;

        String sortField =           myFilterDialogListener.sortNameHold;
        int sortOrder =              myFilterDialogListener.sortIndexHold;


        try
        {
            currentFilter.setSortCriteria(sortField, sortOrder);
        }
        catch (FilterException fe)
        {
            // A sort error only counts when no field criteria are set.
            if (myFilterDialogListener.theFieldCriteria.size() == 0)
            {
                JOptionPane.showMessageDialog(this, fe.getMessage(),
                filterConstants.getString("INVALID_FILTER_HEAD"), JOptionPane.ERROR_MESSAGE );
                criteriaOrSortError = true;
            }

        }

        if (!criteriaOrSortError)
        {
            try
            {
                currentFilter.setCriteria( myFilterDialogListener.theFieldCriteria );
            }
            catch (FilterException fe)
            {
                JOptionPane.showMessageDialog(this, fe.getMessage(),
                filterConstants.getString("INVALID_FILTER_HEAD"), JOptionPane.ERROR_MESSAGE);
                criteriaOrSortError = true;
            }
        }//end if

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName, criteriaOrSortError);
        }
        //==========================================
        // End Trace end
        //==========================================

        if (criteriaOrSortError)
        {
            return false;
        }
        else
        {
            return true;
        }

    }//end updateCriteria








    /**
     * Shows a status message as the left-aligned title of an etched border around the button bar,
     * in the heading font; the action dispatcher passes an empty string on every button press,
     * clearing the previous message.
     */
    protected void setDialogMessage(String theMessage)
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "setDialogMessage()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName, theMessage);
        }
        //==========================================
        // End Trace start
        //==========================================

        TitledBorder temper = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), theMessage, TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, headingFont);

        subSouthPanel.setBorder(temper);

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end setDialogMessage







    /**
     * Returns true when theCurrentFilterName equals any combo entry, index 0 included; it scans
     * every entry without stopping early. Combo entries must be Strings, since each is cast.
     */
    protected boolean isNameInList()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "isNameInList()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        //==========================================
        // End Trace start
        //==========================================

        String temp = "";
        boolean nameInList = false;
        int size = currentFilterNameList.getItemCount();

        for (int i = 0; i < size; i++)
        {
            temp = (String) currentFilterNameList.getItemAt(i);
            if (temp.equals(theCurrentFilterName))
            {
                nameInList = true;
            }
        }

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName, nameInList);
        }
        //==========================================
        // End Trace end
        //==========================================

        return nameInList;

    }//end isNameInList







    /**
     * Disposes the dialog and removes the listeners this class registered: the window adapter, the
     * dispatcher on each button, this object on the name combo, and the shared listener on each
     * row's operator combo, text field, list where present, and sort combo. The OK and Cancel
     * paths and the window adapter call it after hiding the dialog.
     */
    protected void cleanup()
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "cleanup()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        //==========================================
        // End Trace start
        //==========================================


        JComboBox temp3;
        JTextField temp2;
        JList temp;
        JComboBox temp1;

        Object[] theObject;

        // Removing the window adapter first means its windowClosing handler, which itself calls
        // cleanup, is no longer attached to this dialog.
        dialog.removeWindowListener(myFilterDialogWindowAdapter);
        dialog.dispose();

        okButton.removeActionListener(myFilterDialogActionListener);
        deleteButton.removeActionListener(myFilterDialogActionListener);
        clearButton.removeActionListener(myFilterDialogActionListener);
        saveButton.removeActionListener(myFilterDialogActionListener);
        cancelButton.removeActionListener(myFilterDialogActionListener);

        currentFilterNameList.removeItemListener(this);

        // Free-text rows have no list, so only list rows lose a mouse listener.
        for (int i = 0; i < filterState.size(); i++)
        {
            theObject = (Object[]) filterState.get(i);

            temp3 = (JComboBox) theObject[OPERATOR];
            temp3.removeItemListener(myFilterDialogListener);

            temp2 = (JTextField) theObject[ATTRIBUTE];
            temp2.removeFocusListener(myFilterDialogListener);
            temp2.removeActionListener(myFilterDialogListener);

            if (theObject[ATTRIBUTE_LIST] != null)
            {
                temp = (JList) theObject[ATTRIBUTE_LIST];
                temp.removeMouseListener(myFilterDialogListener);
            }

            temp1 = (JComboBox) theObject[SORT];
            temp1.removeItemListener(myFilterDialogListener);
        }

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end cleanup



    /**
     * Reacts to a new choice in the filter name combo: Delete is enabled except at index 0, the
     * no-filter entry, and the chosen name is loaded through newFilterSelected. Swing reports a
     * deselection and a selection for one change; both reach here and both read the combo's
     * current item, which is already the new one.
     */
    public void itemStateChanged(ItemEvent e)
    {
        //==========================================
        // Trace start
        //==========================================
        String methodName = "itemStateChanged()";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }
        //==========================================
        // End Trace start
        //==========================================


        JComboBox temp;

        temp = (JComboBox) e.getSource();

        if (temp.getSelectedIndex() == 0)
        {
            deleteButton.setEnabled(false);
        }
        else
        {
            deleteButton.setEnabled(true);
        }

        theCurrentFilterName = (String) temp.getSelectedItem();

        newFilterSelected();

        //==========================================
        // Trace end
        //==========================================
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName, theCurrentFilterName);
        }
        //==========================================
        // End Trace end
        //==========================================

    }//end itemStateChanged



    /**
     * Routes button presses by comparing the event source with the five button fields. OK hides
     * and cleans up only when checkIfSavedAndUpdate passes; Clear resets the rows and returns the
     * combo to the no-filter entry; Save saves only after updateCriteria accepts the current
     * edits; Delete and Cancel call their handlers, Cancel also hiding the dialog and cleaning up.
     * Every press first blanks the status line.
     */
    class FilterDialogActionListener implements ActionListener
    {

        public void actionPerformed(ActionEvent event)
        {
            //==========================================
            // Trace start
            //==========================================
            String methodName = "actionPerformed()";
            if (TCMLogger.traceLogger.isLogging)
            {
                TCMLogger.traceLogger.entry(256L, this, methodName, event.getSource());
            }
            //==========================================
            // End Trace start
            //==========================================

            setDialogMessage("");

            if (event.getSource() == okButton)
            {
                if (checkIfSavedAndUpdate())
                {
                    // Hiding the modal dialog returns control to the code that showed it; cleanup
                    // then disposes it.
                    dialog.setVisible(false);
                    cleanup();
                }
            }
            else if (event.getSource() == clearButton)
            {
                clearSelectedItems();
                // If the combo was elsewhere, selecting index 0 goes through itemStateChanged,
                // which disables Delete; the no-filter entry loads nothing.
                currentFilterNameList.setSelectedIndex(0);
                theCurrentFilterName = (String) currentFilterNameList.getSelectedItem();
            }
            else if (event.getSource() == saveButton)
            {
                if (updateCriteria())
                {
                    saveFilter();
                }
            }
            else if (event.getSource() == deleteButton)
            {
                deleteFilter();
            }
            else if (event.getSource() == cancelButton)
            {
                canceledFilter();
                dialog.setVisible(false);
                cleanup();
            }

            //==========================================
            // Trace end
            //==========================================
            if (TCMLogger.traceLogger.isLogging)
            {
                TCMLogger.traceLogger.exit(256L, this, methodName);
            }
            //==========================================
            // End Trace end
            //==========================================

        }//end actionPerformed

    }//end FilterDialogActionListener


    //**************** Window Adapter class *******************
    static class FilterDialogWindowAdapter extends WindowAdapter
    {
        /**
         * Static nested, so it reaches the dialog only through this reference; closing the window
         * is handled like Cancel: the filter is set to null, the dialog hidden and the listeners
         * removed.
         */
        private final FilterDialog filterDialog;
        FilterDialogWindowAdapter (FilterDialog filterDialog)
        {
            this.filterDialog = filterDialog;
        }

        public void windowClosing(WindowEvent e)
        {
            //==========================================
            // Trace start
            //==========================================
            String methodName = "windowClosing()";
            if (TCMLogger.traceLogger.isLogging)
            {
                TCMLogger.traceLogger.entry(256L, this, methodName);
            }
            //==========================================
            // End Trace start
            //==========================================

            filterDialog.canceledFilter();
            filterDialog.dialog.setVisible(false);
            filterDialog.cleanup();

            //==========================================
            // Trace end
            //==========================================
            if (TCMLogger.traceLogger.isLogging)
            {
                TCMLogger.traceLogger.exit(256L, this, methodName);
            }
            //==========================================
            // End Trace end
            //==========================================

        }//end windowClosing

    }//end FilterDialogWindowAdapter
    //************************************************************************







    private static void P(String s)
    {
        // Prints a debug line prefixed with the class and current thread name, for example
        // FilterDialog: main: text.
        System.out.println("FilterDialog: " + Thread.currentThread().getName() + ": " + s);
    }



}//end FilterDialog
