package com.ibm.tcm.tasks.backuprestore;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Top GUI layer for the Backup and Restore task.
 */
public class BackupRestoreGUI extends TaskGUIBase
{

////////////////
// Attributes //
////////////////

  private static final String copyright =
    "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

  /**
   * Name of the resource bundle for this task.
   */
  public static final String resourceBundleName =
    "com.ibm.tcm.tasks.backuprestore.resources.display";

  /**
   * Whether the express variant of the simple panel is used.
   */
  private static final boolean EXPRESS = false;
  
  /**
   * Flag for the Linux variant; not used by this class.
   */
  private static final boolean LINUX = true;
  
  /**
   * Indicates if multiple workstations were selected.
   */
  private static boolean multipleWorkstationsSelected = false;
  
  /**
   * The resources that this task will run against.
   */
  private static WorkstationResource[] workstationResources;
  
  /**
   * Counts the calls to setWorkstationResources.
   */
  private static int workstationGeneration = 0;
  
  /**
   * The value of workstationGeneration when this instance read the workstations.
   */
  private int usedWorkstationGeneration = -1;
  
  
//////////////////
// Constructors //
//////////////////
  
  /**
   * Class constructor.
   */
  public BackupRestoreGUI()
  {
    // Only one card, the simple panel, is added to the deck here.
    String traceID = "BackupRestoreGUI";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, this, traceID);
    }
    
    // Get the right resource bundle
    resourceBundle = ResourceBundle.getBundle(BackupRestoreParent.resourceBundleName,
      Locale.getDefault());
      
    // Initialize the simple panel
    panelDeckLayout = new CardLayout();
    panelDeck = new JPanel(panelDeckLayout);
    // EXPRESS is false, so the simple panel is always built with the express flag off.
    simplePanel = new BackupRestoreSimplePanel(resourceBundle, EXPRESS);
    panelCount = 1;
    // Card names are "panel_" plus a zero-based index, so with panelCount at 1 this card is
    // "panel_0".
    panelDeck.add(simplePanel, "panel_"+(panelCount - 1));
    
    // Display the title
    title = resourceBundle.getString("BackupRestoreGUI.title");
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, this, traceID);
    }
  }
  
  /**
   * Class finalizer.
   */
  public void finalize()
  {
    // Clears references so the panels and bundle can be collected. workstationResources is static,
    // so it is cleared only if it has not been set again since this instance read it. Until
    // setWorkstationResources is called again, displayFirstPanel takes the common directory branch.
    String traceID = "finalize";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, this, traceID);
    }
    
    resourceBundle = null;
    panelDeck = null;
    panelDeckLayout = null;
    ((BackupRestoreSimplePanel)simplePanel).finalize();
    // Released only after the panel's own finalize has run through this reference.
    simplePanel = null;
    advancedPanels = null;
    title = null;
    synchronized (BackupRestoreGUI.class)
    {
      if (usedWorkstationGeneration == workstationGeneration)
      {
        workstationResources = null;
      }
    }
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, this, traceID);
    }
  }
  
  
/////////////
// Methods //
/////////////
  
  /**
   * Before the panel can be displayed, the workstations must be set
   * and the common directory default must be obtained, whether or not the user
   * has the option to select it.
   */
  public void displayFirstPanel()
  {
    // The simple panel must get its workstations, or have its common directory state fixed, before
    // the base class shows it.
    String traceID = "displayFirstPanel";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, this, traceID);
    }
    
    // Reads the class-wide value that the parent sets through setWorkstationResources before it
    // starts this GUI.
    synchronized (BackupRestoreGUI.class)
    {
      usedWorkstationGeneration = workstationGeneration;
    }
    if (BackupRestoreGUI.workstationResources != null)
    {
      // Set the workstations to the simple panel
      ((BackupRestoreSimplePanel)simplePanel).setWorkstations(BackupRestoreGUI.workstationResources);
    }
    else
    {
      // Because the user didn't get the chance to directly specify the common directory,
      // just grab whatever it currently is, and disable the option
      ((BackupRestoreSimplePanel)simplePanel).getCommonDirs();
      ((BackupRestoreSimplePanel)simplePanel).disableCommonDirs();
    }
    
    // Called last so the panel is shown with the state set above.
    super.displayFirstPanel();
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, this, traceID);
    }
  }
  
  /**
   * Sets the flag designating multiple workstations were selected.
   */
  public static void setMultipleWorkstationsSelected(boolean multipleWorkstationsSelected)
  {
    String traceID = "setMultipleWorkstationsSelected";
    // A static method has no instance to trace, so the class name is passed to the trace instead
    // of this.
    String traceClass = "com.ibm.tcm.tasks.backuprestore.BackupRestoreGUI";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, traceClass, traceID, new Boolean(multipleWorkstationsSelected));
    }
    
    // Stored class-wide, so it applies to every instance and not only the current GUI.
    BackupRestoreGUI.multipleWorkstationsSelected = multipleWorkstationsSelected;

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, traceClass, traceID);
    }
  }
  
  /**
   * Sets the workstation resources that this task will run against.
   */
  public static void setWorkstationResources(
    WorkstationResource[] workstationResources)
  {
    // The array reference itself is kept, not a copy, and all instances share it. Passing null
    // makes displayFirstPanel disable the common directory option.
    String traceID = "setWorkstationResources";
    String traceClass = "com.ibm.tcm.tasks.backuprestore.BackupRestoreGUI";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, traceClass, traceID, workstationResources);
    }
    
    // Set workstation resources
    synchronized (BackupRestoreGUI.class)
    {
      BackupRestoreGUI.workstationResources = workstationResources;
      workstationGeneration++;
    }
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, traceClass, traceID);
    }
  }

  /**
   * Initializes the GUI with the preferences specified by the previous session.
   *
   * @param previousSessionData The previous session's preferences.
   */
  public void init(KeyedArray previousSessionData)
  {
    String traceID = "init";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, this, traceID, previousSessionData);
    }
    
    // With no previous session the panel keeps its defaults and is not marked initialized.
    if (previousSessionData != null)
    {
      // Extract the relevant preferences
      Hashtable values = previousSessionData.toHashtable();
      
      // Set them
      simplePanel.setValues(values);
      // Marked initialized only after the saved values have been applied.
      simplePanel.setInitialized(true);
    }
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, this, traceID);
    }
  }
  
  /**
   * Finishes the GUI task and returns any values the parent
   * single/batch task needs to complete its process.
   *
   * @param taskParentID The ID associated with the parent single/batch task.
   * @return Any preferences the associated child single/batch task needs to
   * complete.
   */
  public KeyedArray finishGUI(String taskParentID)
  {
    // The returned array wraps whatever the simple panel reports; taskParentID plays no part in
    // it.
    String traceID = "finishGUI";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, this, traceID, taskParentID);
    }
    
    // Extract any relevant preferences from the simple panel
    KeyedArray preferences = new KeyedArray(simplePanel.getValues());
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, this, traceID, preferences);
    }
    
    return preferences;
  }
  
  /**
   * Prints to the console.
   *
   * @param message The string to print.
   */
  private static void P(String message)
  {
    // Debug output goes to standard out, prefixed with the class name.
    System.out.println("BackupRestoreGUI: " + message);
  }

}
