/*
 * Builds a Swing menu bar with File, Workstation, Selection set and Help menus and reports each
 * command as a property change event named by the decimal string of an EditSettingsEventConstants
 * code, leaving the work to property change listeners. At run time the owner adds and removes
 * user-defined selection sets and recently used files. Each becomes a radio item inserted at a
 * fixed index after the fixed items, with a separator created for the first entry and removed with
 * the last, and a counter per list. Opening the Workstation menu re-derives which of its items are
 * enabled from the owning dialog's settings table. removeMenuBarListeners undoes the construction.
 */
package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Serves as the MenuListener of the Workstation menu and the ActionListener of every item, both
 * fixed and added, so actionPerformed tells commands apart by comparing the event source with the
 * item fields and, for added items, by action command.
 */
class EditSettingsMenuBar
    extends JMenuBar
    implements MenuListener, ActionListener, EditSettingsEventConstants
{
    // Class Constants
    protected static final int INITIAL_SEPARATOR_POSITION = 4;
    /**
     * Action command set on every added selection set item; these items have no field, so
     * actionPerformed recognizes them by this string. The fixed items occupy indices 0 to 5 (All,
     * None, Custom, separator, Save, Remove), so INITIAL_SEPARATOR_POSITION, 4, is the slot just
     * after the separator and before Save.
     */
    protected static final String USER_DEFINED_SELECTION_SET = "USER_DEFINED_SELECTION_SET";
    
    // Instance Variables
    protected int userDefinedSetsCount = 0;

    // Last File Section
    protected static final int INITIAL_LASTFILE_SEPARATOR_POSITION = 6;
    /**
     * Action command set on every recently used file item. Its index base,
     * INITIAL_LASTFILE_SEPARATOR_POSITION, 6, is one past Close, the last of the six fixed File
     * menu entries (New, Open, Save, Save As, separator, Close), so those entries follow Close.
     */
    protected static final String LAST_FILE_SET = "LAST_FILE_SET";
    /**
     * Number of recently used file items now in the File menu; zero means no extra separator
     * exists yet. The add, remove and clear methods rely on it matching the menu, since
     * clearLastFiles removes exactly this many entries plus one separator.
     */
    protected int lastFilesCount = 0;

    /**
     * Cleared by noWorkstationsSelected; while it is false, setVariablesAreSelected disables Load
     * and Send whatever its argument, and no method here sets it back to true.
     */
    protected boolean workstationsSelected = true;

    // Class References 
    protected ResourceBundle mriStrings;
    /**
     * Declared as Object, but menuSelected casts it to EditSettingsDialog to read the settings
     * table, so the constructor argument has to be that type for the Workstation menu to open
     * without a ClassCastException.
     */
    protected Object application;
    /**
     * Holds Custom and every added selection set item, so choosing one of them deselects the
     * others.
     */
    protected ButtonGroup selectionSetButtonGroup;
    /**
     * Holds the recently used file items, so at most one of them shows as selected.
     */
    protected ButtonGroup lastFilesButtonGroup;
    protected JMenu fileMenu;
    protected JMenuItem newMenuItem;
    protected JMenuItem openMenuItem;
    protected JMenuItem saveMenuItem;
    protected JMenuItem saveAsMenuItem;
    protected JMenuItem closeMenuItem;
    protected JMenu workstationMenu;
    protected JMenuItem loadFromMenuItem;
    protected JMenuItem sendToMenuItem;
    protected JMenu selectionSetMenu;
    protected JMenuItem allVariablesMenuItem;
    protected JMenuItem noVariablesMenuItem;
    protected JRadioButtonMenuItem customMenuItem;
    protected JMenuItem saveSelectionSetMenuItem;
    protected JMenuItem removeSelectionSetMenuItem;
    protected JMenu helpMenu;
    protected JMenuItem helpMIBBrowserMenuItem;


    public EditSettingsMenuBar(Object inApplication,
                               ResourceBundle inMriStrings)
    {
        application = inApplication;
        // Must be assigned before buildMenuBar, which looks up every label in it.
        mriStrings = inMriStrings;

        buildMenuBar();
    }


    protected void buildMenuBar()
    {
        final String methodName = "buildMenuBar";

        // Trace intro if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, (Object)this, methodName);
    
        // Create the menu items and buttons (using resource bundle)
        try
        {
            // Create the button groups for the selection set and last files sections
            selectionSetButtonGroup = new ButtonGroup();
            lastFilesButtonGroup = new ButtonGroup();
        
            // Create the menu items and sub-menus
            fileMenu = new JMenu(mriStrings.getString("MenuBar.fileMenu"));
            newMenuItem = new JMenuItem(mriStrings.getString("MenuBar.newMenuItem"));
            openMenuItem = new JMenuItem(mriStrings.getString("MenuBar.openMenuItem"));
            saveMenuItem = new JMenuItem(mriStrings.getString("MenuBar.saveMenuItem"));
            saveAsMenuItem = new JMenuItem(mriStrings.getString("MenuBar.saveAsMenuItem"));
            closeMenuItem = new JMenuItem(mriStrings.getString("MenuBar.closeMenuItem"));
        
            workstationMenu = new JMenu(mriStrings.getString("MenuBar.workstationMenu"), true); //with tearoff lines
            loadFromMenuItem = new JMenuItem(mriStrings.getString("MenuBar.loadFromMenuItem"));
            sendToMenuItem = new JMenuItem(mriStrings.getString("MenuBar.sendToMenuItem"));
        
            // Create the selection set menu items and sub-menus
            selectionSetMenu = new JMenu(mriStrings.getString("MenuBar.selectionSetMenu"), true); //with tearoff lines
            allVariablesMenuItem = new JMenuItem(mriStrings.getString("MenuBar.allVariablesMenuItem"));
            noVariablesMenuItem = new JMenuItem(mriStrings.getString("MenuBar.noVariablesMenuItem"));
            customMenuItem = new JRadioButtonMenuItem(mriStrings.getString("MenuBar.customMenuItem"));
            saveSelectionSetMenuItem = new JMenuItem(mriStrings.getString("MenuBar.saveSelectionSetMenuItem"));
            removeSelectionSetMenuItem = new JMenuItem(mriStrings.getString("MenuBar.removeSelectionSetMenuItem"));
        
            helpMenu = new JMenu(mriStrings.getString("MenuBar.helpMenu"));
            helpMIBBrowserMenuItem = new JMenuItem(mriStrings.getString("MenuBar.MIBBrowserMenuItem"));
        }
        catch(MissingResourceException mRE)
        {
            // Log event
            TCMLogger.log(4L, this, methodName, "TCM1036E", mRE);
        }
    
        // Add listeners and initial states (enabled etc)
        workstationMenu.addMenuListener(this);
    
        newMenuItem.addActionListener(this);
        openMenuItem.addActionListener(this);
        saveMenuItem.addActionListener(this);
        saveAsMenuItem.addActionListener(this);
        closeMenuItem.addActionListener(this);
    
        loadFromMenuItem.addActionListener(this);
        loadFromMenuItem.setEnabled(false);             // enabled in setVariablesAreSelected

        sendToMenuItem.addActionListener(this);
        sendToMenuItem.setEnabled(false);               // enabled in setVariablesAreSelected
    
        allVariablesMenuItem.addActionListener(this);
        noVariablesMenuItem.addActionListener(this);
        customMenuItem.addActionListener(this);
        // Custom joins the same radio group as the added sets and starts selected; picking an
        // added set later deselects it, and a doClick on Custom deselects that set again.
        selectionSetButtonGroup.add(customMenuItem);
        customMenuItem.setSelected(true);               // default start up state
        saveSelectionSetMenuItem.addActionListener(this);
        saveSelectionSetMenuItem.setEnabled(false);     // enabled in setVariablesAreInList
        removeSelectionSetMenuItem.addActionListener(this);
        removeSelectionSetMenuItem.setEnabled(false);   // enabled when user defined selection sets are added 

        helpMIBBrowserMenuItem.addActionListener(this);
    
        // Build the display menu
        add(fileMenu);
        fileMenu.add(newMenuItem);
        fileMenu.add(openMenuItem);
        fileMenu.add(saveMenuItem);
        fileMenu.add(saveAsMenuItem);
        // This separator is File menu index 4, which puts Close at 5 and makes index 6 the first
        // slot after the fixed entries.
        fileMenu.add(new JSeparator());
        fileMenu.add(closeMenuItem);

        add(workstationMenu);
        workstationMenu.add(loadFromMenuItem);
        workstationMenu.add(sendToMenuItem);
        
        add(selectionSetMenu);
        selectionSetMenu.add(allVariablesMenuItem);
        selectionSetMenu.add(noVariablesMenuItem);
        selectionSetMenu.add(customMenuItem);
        // Index 3; added selection sets are inserted from index 4, between this separator and
        // Save.
        selectionSetMenu.add(new JSeparator());
        selectionSetMenu.add(saveSelectionSetMenuItem);
        selectionSetMenu.add(removeSelectionSetMenuItem);

        add(helpMenu);
        helpMenu.add(helpMIBBrowserMenuItem);

        // Trace exit if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, (Object)this, methodName);
    }

    /**
     * Required by MenuListener; enabled states are recomputed only when the menu is selected, so
     * cancel and deselect do nothing.
     */
    public void menuCanceled(MenuEvent menuEvent)
    {
    }

    public void menuDeselected(MenuEvent menuEvent)
    {
    }

    public void menuSelected(MenuEvent menuEvent)
    {
        // Each time the Workstation menu opens, Load and Send are enabled only when no cell is
        // being edited (getEditingRow is -1), the table has rows and at least one row is selected.
        // For example, 3 rows with row 1 selected and no edit in progress gives true, while the
        // same table during a cell edit gives false. setVariablesAreSelected can still force
        // false.
        if(((EditSettingsDialog)application).getWorkstationSettingsTable().getEditingRow() == -1)
        {
            // Is the table empty?
            // Are there any selected rows?
            if(
                (((EditSettingsDialog)application).getWorkstationSettingsTable().getRowCount()!=0)
                &&
                (!((EditSettingsDialog)application).getWorkstationSettingsTable().getSelectionModel().isSelectionEmpty())
              )
            {
                setVariablesAreSelected(true);
            }
            else
            {
                setVariablesAreSelected(false);
            }
        }
        else
        {
            setVariablesAreSelected(false);
        }
    }

    public void actionPerformed(ActionEvent inEvent)
    {
        final String methodName = "actionPerformed";

        // Trace intro if on
        if(TCMLogger.traceLogger.isLogging)
        {
            Object passOn[] = new Object[1];
            passOn[0] = (Object)inEvent;
            TCMLogger.traceLogger.entry(256L, (Object)this, methodName, passOn);
        }
        
        Object eventSource = inEvent.getSource();
        
        // Each branch passes null as both old and new value; equal-value suppression applies only
        // to non-null values, so the event is still delivered. All and None then call doClick on
        // Custom, which selects it in the radio group and deselects any added set. That doClick
        // also sends a second action event here, which has no branch for Custom and ends in the
        // trace branch.
        if(eventSource == newMenuItem)
        {
            firePropertyChange(Integer.toString(FILE_NEW), null, null);
        }
        else if(eventSource == openMenuItem)
        {
            firePropertyChange(Integer.toString(FILE_OPEN), null, null);
        }
        else if(eventSource == saveMenuItem)
        {
            firePropertyChange(Integer.toString(FILE_SAVE), null, null);
        }
        else if(eventSource == saveAsMenuItem)
        {
            firePropertyChange(Integer.toString(FILE_SAVE_AS), null, null);
        }
        else if(eventSource == closeMenuItem)
        {
            firePropertyChange(Integer.toString(FILE_CLOSE), null, null);
        }
        else if(eventSource == loadFromMenuItem)
        {
            firePropertyChange(Integer.toString(WORKSTATION_LOAD), null, null);
        }
        else if(eventSource == sendToMenuItem)
        {
            firePropertyChange(Integer.toString(WORKSTATION_SEND), null, null);
        }
        else if(eventSource == allVariablesMenuItem)
        {
            // Fire the event
            firePropertyChange(Integer.toString(SELECTION_ALL), null, null);
            
            // Make sure that the custom radio button is selected
            customMenuItem.doClick();
        }
        else if(eventSource == noVariablesMenuItem)
        {
            // Fire the event
            firePropertyChange(Integer.toString(SELECTION_NONE), null, null);
            
            // Make sure that the custom radio button is selected
            customMenuItem.doClick();
        }
        else if(eventSource == saveSelectionSetMenuItem)
        {
            firePropertyChange(Integer.toString(SELECTION_SAVE), null, null);
        }
        else if(eventSource == removeSelectionSetMenuItem)
        {
            firePropertyChange(Integer.toString(SELECTION_REMOVE), null, null);
        }
        else if (eventSource == helpMIBBrowserMenuItem)
        {
            firePropertyChange(Integer.toString(HELP_MIB_BROWSER), null, null);
        }
        else
        {
            // Is this a user defined selection set button?
            String actionCommand = (((AbstractButton)inEvent.getSource())).getActionCommand();
            // Added items have no field to compare against, so they are recognized by action
            // command. The event's new value is the item text, which is the set name or file name
            // passed when the item was added.
            if((actionCommand!=null) && ( (actionCommand.equals(USER_DEFINED_SELECTION_SET)) ))
            {
                // User defined selection set selected 
                firePropertyChange(Integer.toString(SELECTION_USER_DEFINED), null, ((AbstractButton)inEvent.getSource()).getText());
            }
            else if((actionCommand!=null) && ( (actionCommand.equals(LAST_FILE_SET)) ))
            {
                // Last file selected
                firePropertyChange(Integer.toString(LAST_FILE_SELECTED), null, ((AbstractButton)inEvent.getSource()).getText());
            }
            else
            {
                // eventSource not recognized
                String printableActionCommand = null;
                
                // Any other source, including Custom, lands here and is only traced; the
                // substitution keeps the trace readable when getActionCommand returns null.
                if(actionCommand == null)
                    printableActionCommand = "NULL";
                else
                    printableActionCommand = actionCommand;
                
                // Trace event for debugging
                String message = "actionCommand = "+printableActionCommand;

                TCMLogger.traceLogger.trace(16L, (Object)this, methodName, new String(message));
            }
        }
        
        // Trace exit if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, (Object)this, methodName);
   }

    /**
     * Appends a radio item for a named selection set after the existing ones, wires it to this
     * listener and the selection set group, and enables Remove. Names are not checked for
     * duplicates, so the same name can be added twice.
     */
    public void addSelectionSetMenuItem(String inSelectionSetName)
    {
        final String methodName = "addSelectionSetMenuItem";

        // Trace intro if on
        if(TCMLogger.traceLogger.isLogging)
        {
            Object passOn[] = new Object[1];
            passOn[0] = (Object)inSelectionSetName;
            TCMLogger.traceLogger.entry(256L, (Object)this, methodName, passOn);
        }
        
        int insertionPoint = -1;
        
        // Add the menu items below the separator (INITIAL_SEPARATOR_POSITION)
        if(userDefinedSetsCount != 0)
        {
            // Work out the position to insert the selection set item menu
            insertionPoint=INITIAL_SEPARATOR_POSITION;
            // Walks from index 4 over the added items until getItem returns null, which JMenu does
            // for the separator that follows them. With two sets, for example, indices 4 and 5
            // hold items and 6 holds the separator, so the loop stops at 6 and the new item goes
            // there, pushing the separator to 7.
            while(selectionSetMenu.getItem(insertionPoint)!=null)
            {
                insertionPoint++;
            }
            
            userDefinedSetsCount++;
        }
        else
        {
            // Create a separator
            selectionSetMenu.insertSeparator(INITIAL_SEPARATOR_POSITION);

            // For the first set, insertSeparator put a separator at 4, and inserting the item at
            // that same index pushes the separator to 5, so it ends up below the added items and
            // above Save.
            insertionPoint = INITIAL_SEPARATOR_POSITION;
            userDefinedSetsCount++;
        }
    
        // Add the new radio button to the menu 
        JMenuItem addedSetsMenuItem = null;
        addedSetsMenuItem = new JRadioButtonMenuItem(inSelectionSetName);
        
        // Add this new radio button
        AbstractButton parentMenuItem = selectionSetMenu.insert(addedSetsMenuItem, insertionPoint);
        
        // Setup this new menu item
        parentMenuItem.addActionListener(this);
        selectionSetButtonGroup.add(parentMenuItem);
        // Group membership makes choosing this set deselect Custom and any other set; this command
        // is what actionPerformed matches.
        parentMenuItem.setActionCommand(USER_DEFINED_SELECTION_SET);

        // Enable the "Remove selection set..." menu item
        removeSelectionSetMenuItem.setEnabled(true);

        // Trace exit if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, (Object)this, methodName);
    }


    /**
     * Removes the first added item whose text equals the name; if none matches, the menu and the
     * counter are left unchanged.
     */
    public void removeSelectionSetMenuItem(String inSelectionSetName)
    {
        final String methodName = "removeSelectionSetMenuItem";

        // Trace intro if on
        if(TCMLogger.traceLogger.isLogging)
        {
            Object passOn[] = new Object[1];
            passOn[0] = (Object)inSelectionSetName;
            TCMLogger.traceLogger.entry(256L, (Object)this, methodName, passOn);
        }

        int i = INITIAL_SEPARATOR_POSITION;
        
        boolean found = false;
        
        int insertionPoint = -1;

        if(userDefinedSetsCount != 0)
        {
            // The scan starts at index 4 and ends at the separator below the added items, where
            // getItem returns null, so the fixed items are never compared; found stops it after
            // the first match.
            while((!found) && (selectionSetMenu.getItem(i)!=null))
            {
                AbstractButton currentItem = selectionSetMenu.getItem(i);
                
                if(currentItem != null)
                {
                    String itemText = currentItem.getText();
                    if(itemText != null)
                    {
                        if(itemText.equals(inSelectionSetName))
                        {
                            // Found the selection set to remove
                            found = true;
                            insertionPoint = i;
                            
                            // remove the menu items related to this selection set
                            selectionSetButtonGroup.remove(selectionSetMenu.getItem(insertionPoint));
                            selectionSetMenu.remove(insertionPoint);
                            currentItem.removeActionListener(this);
    
                            // If this was the last of the user defined selection sets, remove the separator
                            if(userDefinedSetsCount == 1)
                            {
                                // With one set left, removing it moved the trailing separator up
                                // to index 4, so removing index 4 deletes that separator and
                                // restores the fixed layout.
                                selectionSetMenu.remove(INITIAL_SEPARATOR_POSITION);

                                // Disable the "Remove selection set..." menu item
                                removeSelectionSetMenuItem.setEnabled(false);   
                            }
                            
                            userDefinedSetsCount--;
                        }
                    }
                }
            
                i++;    // increment to check the next position
            }
        }
        
        // Trace exit if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, (Object)this, methodName);
    }
    
    /**
     * Removes every added selection set and the separator after them, leaving the fixed items;
     * when the count is zero nothing is touched.
     */
    public void clearUserDefinedSelectionSets()
    {
        final String methodName = "clearUserDefinedSelectionSets";

        // Trace intro if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, (Object)this, methodName);
        
        if(userDefinedSetsCount>0)
        {
            while(userDefinedSetsCount>0)
            {
                AbstractButton currentItem = selectionSetMenu.getItem(INITIAL_SEPARATOR_POSITION);
                if(currentItem != null)
                {
                    selectionSetButtonGroup.remove(currentItem);
                    currentItem.removeActionListener(this);
                }
                // Each removal at index 4 shifts the next added item into index 4, so removing
                // that index count times deletes all of them. Afterwards index 4 holds the
                // trailing separator, which is removed next.
                selectionSetMenu.remove(INITIAL_SEPARATOR_POSITION);
                userDefinedSetsCount--;
            }
        
            // Remove the separator
            selectionSetMenu.remove(INITIAL_SEPARATOR_POSITION);
        }

        // Trace exit if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, (Object)this, methodName);
    }
    
    /**
     * Lets the owner return the selection set group to Custom; doClick also delivers an action
     * event to actionPerformed.
     */
    public void selectCustomMenuItem()
    {
        customMenuItem.doClick();
    }

    /**
     * Uses the same insertion scheme as addSelectionSetMenuItem, applied to the File menu from
     * index 6, after Close, with the LAST_FILE_SET command and its own group.
     */
    public void addLastFileMenuItem(String inFileName)
    {
        final String methodName = "addLastFileMenuItem";

        // Trace intro if on
        if(TCMLogger.traceLogger.isLogging)
        {
            Object passOn[] = new Object[1];
            passOn[0] = (Object)inFileName;
            TCMLogger.traceLogger.entry(256L, (Object)this, methodName, passOn);
        }
        
        int insertionPoint = -1;
        
        // Add the menu items below the separator (INITIAL_LASTFILE_SEPARATOR_POSITION)
        if(lastFilesCount != 0)
        {
            // Work out the position to insert the last file menu item
            insertionPoint=INITIAL_LASTFILE_SEPARATOR_POSITION;
            // With one file, for example, index 6 holds it and 7 holds the separator, so the loop
            // stops at 7 and the second file is inserted there.
            while(fileMenu.getItem(insertionPoint)!=null)
            {
                insertionPoint++;
            }
            
            lastFilesCount++;
        }
        else
        {
            // Create a separator
            fileMenu.insertSeparator(INITIAL_LASTFILE_SEPARATOR_POSITION);

            // For the first file, the separator inserted at 6 is pushed to 7 by inserting the item
            // at 6, so the files sit directly after Close with the separator below them.
            insertionPoint = INITIAL_LASTFILE_SEPARATOR_POSITION;
            lastFilesCount++;
        }
    
        // Add the new radio button to the menu 
        JMenuItem addedLastFileMenuItem = null;
        addedLastFileMenuItem = new JRadioButtonMenuItem(inFileName);
            
        // Add this new radio button
        AbstractButton parentMenuItem = fileMenu.insert(addedLastFileMenuItem, insertionPoint);
        
        // Setup this new menu item
        parentMenuItem.addActionListener(this);
        lastFilesButtonGroup.add(parentMenuItem);
        parentMenuItem.setActionCommand(LAST_FILE_SET);


        // Trace exit if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, (Object)this, methodName);
    }


    /**
     * Removes the first recently used file item whose text equals the name; unlike the selection
     * set version, it enables or disables no other item.
     */
    public void removeLastFileMenuItem(String inFileName)
    {
        final String methodName = "removeLastFileMenuItem";

        // Trace intro if on
        if(TCMLogger.traceLogger.isLogging)
        {
            Object passOn[] = new Object[1];
            passOn[0] = (Object)inFileName;
            TCMLogger.traceLogger.entry(256L, (Object)this, methodName, passOn);
        }

        int i = INITIAL_LASTFILE_SEPARATOR_POSITION;
        
        boolean found = false;
        
        int insertionPoint = -1;

        if(lastFilesCount != 0)
        {
            while((!found) && (fileMenu.getItem(i)!=null))
            {
                AbstractButton currentItem = fileMenu.getItem(i);
                
                if(currentItem != null)
                {
                    String itemText = currentItem.getText();
                    if(itemText != null)
                    {
                        if(itemText.equals(inFileName))
                        {
                            // Found the last used file to remove
                            found = true;
                            insertionPoint = i;
                            
                            // remove the menu items related to this file
                            lastFilesButtonGroup.remove(fileMenu.getItem(insertionPoint));
                            fileMenu.remove(insertionPoint);
                            currentItem.removeActionListener(this);
    
                            // If this was the only remaining last file, remove the separator
                            if(lastFilesCount == 1)
                            {
                                // Removing the only file moved the separator to index 6, so this
                                // call deletes it.
                                fileMenu.remove(INITIAL_LASTFILE_SEPARATOR_POSITION);
                            }
                            
                            lastFilesCount--;
                        }
                    }
                }
            
                i++;    // increment to check the next position
            }
        }
        
        // Trace exit if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, (Object)this, methodName);
    }
    
    /**
     * Removes every recently used file item, then the separator that the last removal leaves at
     * index 6.
     */
    public void clearLastFiles()
    {
        final String methodName = "clearLastFiles";

        // Trace intro if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, (Object)this, methodName);
        
        if(lastFilesCount>0)
        {
            while(lastFilesCount>0)
            {
                AbstractButton currentItem = fileMenu.getItem(INITIAL_LASTFILE_SEPARATOR_POSITION);
                if(currentItem != null)
                {
                    lastFilesButtonGroup.remove(currentItem);
                    currentItem.removeActionListener(this);
                }
                fileMenu.remove(INITIAL_LASTFILE_SEPARATOR_POSITION);
                lastFilesCount--;
            }
        
            // Remove the separator
            fileMenu.remove(INITIAL_LASTFILE_SEPARATOR_POSITION);
        }

        // Trace exit if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, (Object)this, methodName);
    }
    
    public void setVariablesAreSelected(boolean inValue)
    {
        // Load and Send follow the argument only while workstations are selected; once
        // noWorkstationsSelected has run, they stay disabled.
        if(workstationsSelected)
        {
            loadFromMenuItem.setEnabled(inValue);
            sendToMenuItem.setEnabled(inValue);
        }
        else
        {
            loadFromMenuItem.setEnabled(false);
            sendToMenuItem.setEnabled(false);
        }
    }
    
    public void setVariablesAreInList(boolean inValue)
    {
        // Toggles the four commands that act on the variable list; Remove is left alone because
        // its state follows the number of added sets.
        allVariablesMenuItem.setEnabled(inValue);
        noVariablesMenuItem.setEnabled(inValue);
        customMenuItem.setEnabled(inValue);
        saveSelectionSetMenuItem.setEnabled(inValue);
    }
    
    // Disable actions related to selecting variables if no workstations selected
    public void noWorkstationsSelected()
    {
        workstationsSelected = false;
        setVariablesAreSelected(false);
    }
    
    public void removeMenuBarListeners()
    {
        final String methodName = "removeMenuBarListeners";

        // Trace intro if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, (Object)this, methodName);


        // Added entries are cleared first, while the fixed items still sit in front of them and
        // the index bases 4 and 6 still point just past those items; removing the fixed items
        // first would shift these positions.
        clearUserDefinedSelectionSets();
        clearLastFiles();


        // Every listener this class registered on itself is removed, so the items no longer call
        // back into it.
        workstationMenu.removeMenuListener(this);

        newMenuItem.removeActionListener(this);
        openMenuItem.removeActionListener(this);
        saveMenuItem.removeActionListener(this);
        saveAsMenuItem.removeActionListener(this);
        closeMenuItem.removeActionListener(this);
    
        loadFromMenuItem.removeActionListener(this);
        sendToMenuItem.removeActionListener(this);
    
        allVariablesMenuItem.removeActionListener(this);
        noVariablesMenuItem.removeActionListener(this);
        customMenuItem.removeActionListener(this);
        saveSelectionSetMenuItem.removeActionListener(this);
        removeSelectionSetMenuItem.removeActionListener(this);

        helpMIBBrowserMenuItem.removeActionListener(this);

        // Take down the display menu
        remove(fileMenu);
        fileMenu.remove(newMenuItem);
        fileMenu.remove(openMenuItem);
        fileMenu.remove(saveMenuItem);
        fileMenu.remove(saveAsMenuItem);
        fileMenu.remove(closeMenuItem);

        remove(workstationMenu);
        workstationMenu.remove(loadFromMenuItem);
        workstationMenu.remove(sendToMenuItem);
        
        remove(selectionSetMenu);
        selectionSetMenu.remove(allVariablesMenuItem);
        selectionSetMenu.remove(noVariablesMenuItem);
        selectionSetMenu.remove(customMenuItem);
        selectionSetMenu.remove(saveSelectionSetMenuItem);
        selectionSetMenu.remove(removeSelectionSetMenuItem);

        remove(helpMenu);
        helpMenu.remove(helpMIBBrowserMenuItem);
        
        // Releases the references to the dialog and the bundle; the Workstation menu listener that
        // reads application was already removed above.
        application = null;
        mriStrings = null;

        // Trace exit if on
        if(TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, (Object)this, methodName);
    }
}
