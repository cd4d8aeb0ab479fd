/*
 * Runs a modal Swing dialog that edits a table of MIB variable settings, opens and saves that list
 * as files, keeps named sets of selected rows, and loads or sends the selected rows for a group of
 * workstations. The menu bar, the simple panel, the MIB selector and the dialog itself report
 * actions as property change events named by a numeric string, which propertyChange parses and
 * dispatches to FileOperations, LoadSendOperations, the model and the menu bar. Table and
 * selection events feed updateMenus. Geometry, the confirmation flag and five recent files are
 * read from override properties at construction and written back to configuration properties by
 * exitMethod before it detaches its listeners and disposes the dialog.
 */
package com.ibm.tcm.tasks.editsettings;

import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.MIBValidation;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.Map;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Implements its own window, property change, table model and list selection listener interfaces,
 * so a single instance receives its own close requests, the events from its child components,
 * model edits and row selection changes, and routes them all through the handlers below.
 */
public class EditSettingsDialog
   extends JDialog
   implements WindowListener, PropertyChangeListener, EditSettingsEventConstants,
   TableModelListener, ListSelectionListener
{
   private static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
   //The name of the bundle that will be used to access the resources
   public static final String mriBundleName =
      "com.ibm.tcm.tasks.editsettings.resources.display";
   /**
    * Display names for MIB entries, handed to the tree adapter and to the simple panel.
    */
   public final static String mibDisplayNamesBundleName =
      "com.ibm.tcm.tasks.editsettings.resources.mibDisplayNames";
   protected ClassLoader classLoader = null;
   protected URL imageURL;
   /**
    * Owner passed to the constructor, which casts it to JFrame, so any other type fails with
    * ClassCastException before any field is set; exitMethod clears it only after dispose.
    */
   protected Object application;
   // Retrieve the MIB...
   protected MIBValidation mibValidation;

   // Contains the resource bundle
   protected ResourceBundle mriStrings;
   /**
    * Loaded from mibDisplayNamesBundleName for the default locale; shared with the adapter and the
    * panel rather than re-read by them.
    */
   protected ResourceBundle mibDisplayNames;

   // File handling for the settings list
   protected FileOperations fileOperations;

   // Used to access the workstation List
   protected WorkstationSettingsSortFilterTableModel workstationSettingsModel;
   /**
    * Table view over workstationSettingsModel; its selected row indexes are the "current
    * selection" passed to every file, load, send and selection-set operation.
    */
   protected JTable workstationSettingsTable;

   // The menu
   protected EditSettingsMenuBar menuBar;

   // The kind of views that will be used
   protected EditSettingsSimplePanel editSettingsSimplePanel;
   /**
    * Receives the task manager's property change listener in the constructor and releases it in
    * exitMethod.
    */
   protected PropertyChangeSupport tcmEventLauncher;

   // The prompts
   protected String addSelectionSetPrompt;
   /**
    * Connects mibValidation and the settings model for the MIB selector tree.
    */
   protected MIBTreeAdapter adapter;
   /**
    * MIB selector dialog; its add events (1019) put variables into the model, and it is repainted
    * on every model change (1020).
    */
   protected MIBSelector addDialog;
   protected LoadSendOperations loadSend;
   /**
    * Held so LoadSendOperations can be built with it; cleared on exit.
    */
   protected EditSettingsTaskParent taskParent;

   // The default size of this dialog in pixels.
   protected int defaultWindowWidth;
   /**
    * Default size from the resource bundle, used when the width or height properties are absent or
    * not numbers; both stay 0 if the bundle lookup fails before they are parsed.
    */
   protected int defaultWindowHeight;
   protected String warningMessage;
   protected String setExistMsg;
   protected String setExistTitle;
   protected String mibSelectorTitle;
   protected String checkBoxMsg;
   protected String warningTitle;
   protected String delete;
   protected String readOnlyMsg;
   protected String readOnlyTitle;

   /**
    * Created on the first help request (1012) and reused afterwards; stays null if the help set
    * cannot be found, so a later request tries again.
    */
   private DefaultHelpBroker helpBroker = null;
   private String helpFilePath = null;
   private HelpSet helpSet = null;

   // Recently used files shown on the file menu
   private String[] lastFiles;
   /**
    * Path of the file reopened when the dialog is next constructed; set by setupMenu after each
    * open and saved by exitMethod.
    */
   private String lastOpened;
   /**
    * When true, show() asks for confirmation first; the user can turn it off with the checkbox,
    * and the value is persisted on exit.
    */
   private boolean showComfirmMsg;
   /**
    * Only the exact property value "false" turns this off; when off, exitMethod does not store
    * position or size.
    */
   private boolean saveGeometries = true;

   /**
    * Target workstations given to show(); updateMenus enables the menu's selection-dependent items
    * only when this is non-empty.
    */
   protected WorkstationResource[] workstationResources;

   /**
    * Private so the dialog can only be built with its owner, model and task parent.
    */
   private EditSettingsDialog()
   {
   }

   /**
    * Order matters: strings and sizes first, then properties, geometry, MIB access, listeners and
    * LoadSendOperations, then buildGUI, and only then FileOperations, because reopening the last
    * file reads the table selection that buildGUI creates.
    */
   public EditSettingsDialog(
      Object application,
      WorkstationSettingsSortFilterTableModel workstationSettingsModel,
      EditSettingsTaskParent taskParent)
   {
      // Modal, so show() blocks its caller until the dialog is hidden or disposed.
      super((JFrame)application, true);

      // Each method fetches the shared trace logger and wraps its work in entry and exit traces
      // only when isLogging is set.
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "EditSettingsDialog";
      if (logger.isLogging)
      {
         Object[] emptyInserts =
            { application, workstationSettingsModel, taskParent };
         logger.entry(256L, this, methodName, emptyInserts);
      }

      this.application = application;
      this.workstationSettingsModel = workstationSettingsModel;
      this.taskParent = taskParent;

      // These lookups sit outside the try block, so a missing bundle propagates out of the
      // constructor.
      mriStrings = ResourceBundle.getBundle(mriBundleName, Locale.getDefault());
      mibDisplayNames = ResourceBundle.getBundle(mibDisplayNamesBundleName, Locale.getDefault());

      // One failed lookup or parse skips every later assignment in this block; for example a bad
      // width leaves the height and the read-only strings unset.
      try
      {
         mibSelectorTitle = mriStrings.getString("MIBSelector.title");
         addSelectionSetPrompt = mriStrings.getString("EditSettingsDialog.addSelectionSetPrompt");
         checkBoxMsg = mriStrings.getString("EditSettingsDialog.checkBoxMsg");
         warningMessage = mriStrings.getString("EditSettingsDialog.warning");
         warningTitle = mriStrings.getString("EditSettingsDialog.title");
         delete = mriStrings.getString("EditSettingsDialog.delete");
         setTitle(mriStrings.getString("EditSettingsDialog.title"));
         setExistMsg = mriStrings.getString("EditSettingsDialog.SetExistMsg");
         setExistTitle = mriStrings.getString("EditSettingsDialog.SetExistTitle");
         defaultWindowWidth =
            Integer.parseInt(mriStrings.getString("EditSettingsDialog.defaultWindowWidth"));
         defaultWindowHeight =
            Integer.parseInt(mriStrings.getString("EditSettingsDialog.defaultWindowHeight"));
         readOnlyMsg = mriStrings.getString("EditSettingsDialog.ReadOnlyMsg");
         readOnlyTitle = mriStrings.getString("EditSettingsDialog.ReadOnlyTitle");
      }
      catch (MissingResourceException e)
      {
         TCMLogger.log(4L, this, methodName, "TCM1001E", e);
      }
      catch (NumberFormatException e)
      {
         TCMLogger.log(4L, this, methodName, "TCM1036E", e);
      }

      TaskManager taskManager;
      taskManager = TaskManager.getTaskManager();

      // Get configuration saved sizes
      Properties p = TCMStarter.tcmOverrideProperties;

      // Boolean of a string is true only for "true" in any letter case; any other text turns the
      // confirmation off.
      showComfirmMsg = new Boolean(p.getProperty("tcm.advConfig.showComfMsg", "true")).booleanValue();
      // x and y use -1 to mean "centre on screen", handled after setSize.
      int x, y, windowWidth, windowHeight;
      try
      {
         // An unparseable value is traced and replaced by -1, which centres the window.
         x = Integer.parseInt(p.getProperty("tcm.advConfig.x", "-1"));
      }
      catch (NumberFormatException e)
      {
         if (logger.isLogging)
         {
            logger.trace(
               16L,
               this,
               methodName,
               new String("Number format exception: tcm.advConfig.x: " + p.getProperty("tcm.advConfig.x", "-1")));
         }
         x = -1;
      }

      try
      {
         y = Integer.parseInt(p.getProperty("tcm.advConfig.y", "-1"));
      }
      catch (NumberFormatException e)
      {
         if (logger.isLogging)
         {
            logger.trace(
               16L,
               this,
               methodName,
               new String("Number format exception: tcm.advConfig.y: " + p.getProperty("tcm.advConfig.y", "-1")));
         }
         y = -1;
      }

      try
      {
         // Falls back to the bundle default both when the property is absent and when it is not a
         // number.
         windowWidth =
            Integer.parseInt(p.getProperty("tcm.advConfig.width", String.valueOf(defaultWindowWidth)));
      }
      catch (NumberFormatException e)
      {
         if (logger.isLogging)
         {
            logger.trace(
               16L,
               this,
               methodName,
               new String("Number format exception: tcm.advConfig.width: " + p.getProperty("tcm.advConfig.width", String.valueOf(defaultWindowWidth))));
         }
         windowWidth = defaultWindowWidth;
      }

      try
      {
         windowHeight =
            Integer.parseInt(p.getProperty("tcm.advConfig.height", String.valueOf(defaultWindowHeight)));
      }
      catch (NumberFormatException e)
      {
         if (logger.isLogging)
         {
            logger.trace(
               16L,
               this,
               methodName,
               new String("Number format exception: tcm.advConfig.height: " + p.getProperty("tcm.advConfig.height", String.valueOf(defaultWindowHeight))));
         }
         windowHeight = defaultWindowHeight;
      }

      // Any value other than exactly "false", including "False", keeps saving geometry enabled.
      String s = p.getProperty("tcm.taskGUIManager.saveGeometries", "true");
      if (s.equals("false"))
      {
         saveGeometries = false;
      }

      // read the help file location
      helpFilePath = p.getProperty("tcm.HelpFilePath", "help/TcmHelp");

      // read last links
      lastFiles = new String[5];
      lastFiles[0] = p.getProperty("tcm.advConfig.lastFile0", "");
      lastFiles[1] = p.getProperty("tcm.advConfig.lastFile1", "");
      lastFiles[2] = p.getProperty("tcm.advConfig.lastFile2", "");
      lastFiles[3] = p.getProperty("tcm.advConfig.lastFile3", "");
      lastFiles[4] = p.getProperty("tcm.advConfig.lastFile4", "");
      lastOpened = p.getProperty("tcm.advConfig.lastOpened", "");
      // A last-opened file that no longer exists is forgotten, so the reopen step below is
      // skipped.
      if (!lastOpened.equals(""))
      {
         File test = new File(lastOpened);
         if (!test.exists())
         {
            lastOpened = "";
         }
         test = null;
      }
      // Drops recent entries whose files are gone and packs the rest to the front before any menu
      // is built.
      validateLastFiles();

      // set size and location
      setSize(windowWidth, windowHeight);

      Dimension screenSize;
      screenSize = getToolkit().getScreenSize();
      if (x == -1)
      {
         // Centres using the size set above; for a 1280 pixel wide screen and a 600 pixel window,
         // x = 640 - 300 = 340.
         x = (int)((screenSize.getWidth() / 2) - (getWidth() / 2));
      }
      if (y == -1)
      {
         y = (int)((screenSize.getHeight() / 2) - (getHeight() / 2));
      }
      setLocation(x, y);

      /////////////////////////////////////////////////////////////////////////////////
      // Retrieve a pointer to the OID service and get handle it will give us of the MIB
       /////////////////////////////////////////////////////////////////////////////////
      taskManager.getOidService();
      mibValidation = OidService.getMIBValidation();

      //////////////////////////////////////////////////////////
      // MIBTreeAdapter is the middle-man between the JTree that
      // will be used to navagate the MIB and the MIBValidation
       //////////////////////////////////////////////////////////
      adapter = new MIBTreeAdapter(mibValidation, workstationSettingsModel, mibDisplayNames);

      ////////////////////////////////////////////////////////////////////////
      // MIBSelector is the form for selecting MIB variables from the MIB tree
       ////////////////////////////////////////////////////////////////////////
      addDialog = new MIBSelector(this, mibSelectorTitle, true, adapter, mriStrings);

      tcmEventLauncher = new PropertyChangeSupport(this);
      tcmEventLauncher.addPropertyChangeListener(
         taskManager.getPropertyChangeListener());

      // Routes the selector's events, such as 1019 with the chosen variables, into propertyChange.
      addDialog.addPropertyChangeListener(this);
      addWindowListener(this);
      // Listening to itself lets windowClosing (1004) and tableChanged (1020) reuse the same
      // dispatch as the menu and panel.
      addPropertyChangeListener(this);

      // Every model change reaches tableChanged, which refreshes menus and marks the list as
      // changed.
      workstationSettingsModel.addTableModelListener(this);

      loadSend =
         new LoadSendOperations(
            mriStrings,
            this,
            workstationSettingsModel,
            this.taskParent);

      // Must precede the reopen below, which reads workstationSettingsTable, and every updateMenus
      // call, which uses menuBar and the panel.
      buildGUI();

      fileOperations =
         new FileOperations(this, mriStrings, workstationSettingsModel);

      // reopen the last opened file if it still exists
      if (!lastOpened.equals(""))
      {
         // Reopens with the current (empty) table selection, then setupMenu adds the file's
         // selection sets, the recent files menu and its saved row selection.
         fileOperations.openFilePassed(
            this,
            workstationSettingsTable.getSelectedRows(),
            lastOpened);
         setupMenu();
      }
      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName);
      }
   }

   ///////////////////////////////////////////////////////////////////////////////////////
   /**
    * This method returns the JTable that contains the workstation list
    */
   ///////////////////////////////////////////////////////////////////////////////////////
   public JTable getWorkstationSettingsTable()
   {
      return workstationSettingsTable;
   }

   /**
    * Builds the menu bar, the table and the simple panel over the shared model, and makes this
    * dialog the listener of all three.
    */
   private void buildGUI()
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "buildGUI";
      if (logger.isLogging)
      {
         logger.entry(256L, this, methodName);
      }
      // Closing is handled in windowClosing, which fires exit (1004) so unsaved changes can be
      // offered for saving; the dialog is disposed only if exitMethod runs.
      setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

      menuBar = new EditSettingsMenuBar(this, mriStrings);
      // The table is the model's only view here; the panel is given the same instance so both
      // share one selection.
      workstationSettingsTable = new JTable(workstationSettingsModel);
      // This listens to the table's row selection model. Any change there clears the
      // selection-set menu choice through selectCustomMenuItem and refreshes the menus.
      workstationSettingsTable.getSelectionModel().addListSelectionListener(
         this);
      // The panel shares the model, the MIB validation and the table, and its events also go to
      // propertyChange.
      editSettingsSimplePanel =
         new EditSettingsSimplePanel(
            mriStrings,
            workstationSettingsModel,
            mibValidation,
            workstationSettingsTable,
            mibDisplayNames);
      editSettingsSimplePanel.addPropertyChangeListener(this);

      menuBar.addPropertyChangeListener(this);

      setJMenuBar(menuBar);
      // Only the panel is placed in the content pane, in the centre region.
      getContentPane().add(editSettingsSimplePanel, BorderLayout.CENTER);
      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName);
      }
   }

   /**
    * Records the target workstations and shows the dialog, first asking for confirmation when
    * showComfirmMsg is set; a cancelled confirmation leaves the dialog hidden and the previous
    * workstation list in place.
    */
   public void show(WorkstationResource[] workstationResources)
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "show";
      if (logger.isLogging)
      {
         Object[] emptyInserts = { workstationResources };
         logger.entry(256L, this, methodName, emptyInserts);
      }
      JCheckBox doNotAsk;
      // JOptionPane renders each element of an Object array message on its own line, so the
      // warning text and the checkbox appear together.
      Object[] options = { warningMessage, checkBoxMsg };
      int result = -1;

      if (showComfirmMsg)
      {
         result = 1;
         doNotAsk = new JCheckBox(checkBoxMsg);
         options[1] = doNotAsk;
         result =
            JOptionPane.showConfirmDialog(
               this.getOwner(),
               options,
               warningTitle,
               JOptionPane.OK_CANCEL_OPTION,
               JOptionPane.WARNING_MESSAGE);
         // Read whether the user pressed OK or Cancel, so ticking the checkbox and cancelling
         // still suppresses the prompt next time.
         showComfirmMsg = !doNotAsk.isSelected();

         if (result == JOptionPane.OK_OPTION)
         {
            this.workstationResources = workstationResources;
            loadSend.setWorkstationResources(workstationResources);
            // A null or empty workstation list makes the menu bar disable workstation actions
            // before the menus are refreshed.
            if (workstationResources == null
               || workstationResources.length == 0)
            {
               menuBar.noWorkstationsSelected();
            }
            updateMenus();
            // Blocks here because the dialog is modal; the trace below runs after the dialog is
            // closed.
            super.show();
         }
      }
      else
      {
         // Without the prompt the workstations are stored and the dialog is shown at once, without
         // the noWorkstationsSelected call made on the confirmed path.
         this.workstationResources = workstationResources;
         loadSend.setWorkstationResources(workstationResources);
         updateMenus();
         super.show();
      }

      if (logger.isLogging)
      {
         logger.trace(
            16L,
            this,
            methodName,
            new String("showComfirmMsg: " + new Boolean(showComfirmMsg)));
         logger.exit(256L, this, methodName);
      }
   }

   ////////////////////////////////////////////////////////////////////////////////////////
   // WindowListener Interface Methods
    ////////////////////////////////////////////////////////////////////////////////////////

   public void windowActivated(WindowEvent e)
   {}

   public void windowClosed(WindowEvent e)
   {}

   /**
    * Turns the window close button into the same exit request as the menu's exit item.
    */
   public void windowClosing(WindowEvent e)
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "windowClosing";
      if (logger.isLogging)
      {
         Object[] emptyInserts = { e };
         logger.entry(256L, this, methodName, emptyInserts);
      }
      // request the exit handling
      firePropertyChange(
         Integer.toString(1004),
         null,
         null);
      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName);
      }
   }

   public void windowDeactivated(WindowEvent e)
   {}

   public void windowDeiconified(WindowEvent e)
   {}

   public void windowIconified(WindowEvent e)
   {}

   public void windowOpened(WindowEvent e)
   {}

   ////////////////////////////////////////////////////////////////////////////////////////
   // PropertyChangeListener Interface Method
    ////////////////////////////////////////////////////////////////////////////////////////
   public void propertyChange(PropertyChangeEvent e)
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "propertyChange";
      if (logger.isLogging)
      {
         Object[] emptyInserts = { e };
         logger.entry(256L, this, methodName, emptyInserts);
      }
      Object source = e.getSource();
      try
      {
         int propertyID = Integer.parseInt(e.getPropertyName());
         if (logger.isLogging)
            logger.trace(
               16L,
               this,
               methodName,
               new String("PropertyChangeEvent: " + propertyID));
         switch (propertyID)
         {
            case 1000 : // new
               // Starts an empty list, clears the file name shown in the panel, records any file
               // written during the step in the recent list, then removes every selection set from
               // both menu and model.
               fileOperations.newFile(
                  this,
                  workstationSettingsTable.getSelectedRows());
               editSettingsSimplePanel.fileChanged("");
               checkWrite();
               menuBar.clearUserDefinedSelectionSets();
               workstationSettingsModel.removeAllSelectionSets();
               updateMenus();
               break;
            case 1001 : // open
               // Selection sets are cleared before opening so that setupMenu adds only the sets
               // loaded from the new file.
               menuBar.clearUserDefinedSelectionSets();
               workstationSettingsModel.removeAllSelectionSets();
               fileOperations.openFile(
                  this,
                  workstationSettingsTable.getSelectedRows());
               checkWrite();
               setupMenu();
               updateMenus();
               break;
            case 1002 : // save
               // checkWrite puts the saved path at the front of the recent list; the panel shows
               // the file name only when FileOperations has a file.
               fileOperations.saveFile(
                  this,
                  workstationSettingsTable.getSelectedRows());
               checkWrite();
               File file;
               file = fileOperations.getFile();
               if (file != null)
               {
                  editSettingsSimplePanel.fileChanged(file.getAbsolutePath());
               }
               break;
            case 1003 : // save as
               fileOperations.saveAsFile(
                  this,
                  workstationSettingsTable.getSelectedRows());
               checkWrite();
               file = fileOperations.getFile();
               if (file != null)
               {
                  editSettingsSimplePanel.fileChanged(file.getAbsolutePath());
               }
               break;
            case 1004 : // exit
               // Unsaved changes trigger a save-or-discard prompt; a false result keeps the dialog
               // open and skips all exit work.
               boolean proceed = true;
               if (fileOperations.hasWorkstationListChanged())
               {
                  proceed =
                     fileOperations.saveFileOrDiscardChanges(
                        this,
                        workstationSettingsTable.getSelectedRows());
               }
               if (proceed)
               {
                  checkWrite();
                  file = fileOperations.getFile();
                  if (file != null)
                  {
                     editSettingsSimplePanel.fileChanged(file.getAbsolutePath());
                  }
                  // Disposes the dialog after storing geometry and recent files; the instance
                  // cannot be used again afterwards.
                  exitMethod(0);
               }
               break;
            case 1005 : // load
               // Load and send both act on the currently selected table rows.
               loadSend.displayLoad();
               loadSend.load(workstationSettingsTable.getSelectedRows());
               break;
            case 1006 : // send
               // Send is refused with an error message when any selected row is read-only.
               if (checkReadOnly(workstationSettingsTable.getSelectedRows()))
               {
                  loadSend.displaySend();
                  loadSend.send(workstationSettingsTable.getSelectedRows());
               }
               break;
            case 1007 : // select all
               // The guard avoids setRowSelectionInterval(0, -1) on an empty table, which JTable
               // rejects with IllegalArgumentException.
               if (workstationSettingsModel.getRowCount() > 0)
               {
                  workstationSettingsTable.setRowSelectionInterval(
                     0,
                     workstationSettingsModel.getRowCount() - 1);
               }
               updateMenus();
               break;
            case 1008 : // deselect all
               if (workstationSettingsModel.getRowCount() > 0)
               {
                  workstationSettingsTable.clearSelection();
               }
               updateMenus();
               break;
            case 1009 : // add selection set
               boolean doAdd;
               // Returns null on cancel; the name is trimmed, so "  lab  " is stored as "lab", and
               // a blank name adds nothing.
               String newSet = JOptionPane.showInputDialog(addSelectionSetPrompt);
               if (newSet != null)
               {
                  newSet = newSet.trim();
               }
               if (newSet != null && newSet.length() != 0)
               {
                  String[] curSet =
                     workstationSettingsModel.getSelectionSet(newSet);
                  // Reusing an existing non-empty set name asks first; on OK doReplaceSet removes
                  // the old set and its menu item so the add below does not duplicate it.
                  if (curSet != null && curSet.length != 0)
                  {
                     doAdd = doReplaceSet(newSet);
                  }
                  else
                  {
                     doAdd = true;
                  }
                  if (doAdd)
                  {
                     workstationSettingsModel.addSelectionSet(
                        newSet,
                        workstationSettingsTable.getSelectedRows());
                     menuBar.addSelectionSetMenuItem(newSet);
                     // Marks the list as changed so that exit offers to save the new set.
                     fileOperations.workstationListHasChanged();
                  }
               }
               break;
            case 1010 : // remove selection set
               // Null means no sets exist or the user cancelled, and nothing changes.
               String delSet = displayRemoveSelectionSetDialog();
               if (delSet != null)
               {
                  workstationSettingsModel.removeSelectionSet(delSet);
                  menuBar.removeSelectionSetMenuItem(delSet);
                  fileOperations.workstationListHasChanged();
               }
               break;
            case 1011 : // apply selection set
               // The new value carries the set name; its stored row indexes replace the current
               // selection.
               int[] rows =
                  workstationSettingsModel.getSelectionSetRows(
                     (String)e.getNewValue());
               // Adjusting mode collapses the per-row changes into one notification when it is
               // switched off, so valueChanged refreshes the menus once instead of once per row.
               workstationSettingsTable.getSelectionModel().setValueIsAdjusting(true);
               workstationSettingsTable.clearSelection();
               for (int j = 0; j < rows.length; j++)
               {
                  workstationSettingsTable.addRowSelectionInterval(
                     rows[j],
                     rows[j]);
               }
               workstationSettingsTable.getSelectionModel().setValueIsAdjusting(false);
               updateMenus();
               break;
            case 1012 : // help
               // Help is set up lazily; a missing help set is logged and leaves helpBroker null,
               // so the next help request retries the lookup.
               if (helpBroker == null)
               {
                  // Get Help sets for the GUI framework
                  try
                  {
                     HelpSet hs = null;
                     URL url = HelpSet.findHelpSet(null, helpFilePath, Locale.getDefault());
                     if (url == null)
                     {
                        TCMLogger.log(
                           4L,
                           this,
                           methodName,
                           "TCM1005E",
                           helpFilePath,
                           Locale.getDefault(),
                           null);
                     }
                     else
                     {
                        helpSet = new HelpSet(null, url);
                        helpBroker = new DefaultHelpBroker(helpSet);
                        helpBroker.initPresentation();
                        helpBroker.enableHelpKey(this, "howto-viewset", helpSet);
                     }
                  }
                  catch (Exception ee)
                  {
                     TCMLogger.log(
                        4L,
                        this,
                        methodName,
                        "TCM1005E",
                        helpFilePath,
                        Locale.getDefault(),
                        ee);
                  }
               }
               if (helpBroker != null)
               {
                  // Opens the topic with ID "howto-viewset"; if setting it fails, the error is
                  // logged and the help window is still shown, placed at this dialog's location.
                  Map.ID id = Map.ID.create("howto-viewset", helpSet);
                  try
                  {
                     helpBroker.setCurrentID(id);
                  }
                  catch (Exception eee)
                  {
                     TCMLogger.log(
                        4L,
                        this,
                        methodName,
                        "TCM1005E",
                        helpFilePath,
                        Locale.getDefault(),
                        eee);
                  }
                  helpBroker.setActivationWindow(this);
                  helpBroker.setLocation(this.getLocation());
                  helpBroker.setDisplayed(true);
               }
               break;
            case 1013 : // open a previously used file
               // The new value is the path chosen from the recent files menu; setupMenu then
               // rebuilds selection sets, recent files and row selection from it.
               String fileName = (String)e.getNewValue();
               menuBar.clearUserDefinedSelectionSets();
               fileOperations.openFilePassed(
                  this,
                  workstationSettingsTable.getSelectedRows(),
                  fileName);
               checkWrite();
               setupMenu();
               updateMenus();
               break;
            case 1019 : // add variables from the MIB tree
               // The selector sends an array of variable names; after they are added to the model
               // its tree selections are cleared, and the model change updates menus through
               // tableChanged.
               String[] variables = (String[])e.getNewValue();
               if (variables != null)
               {
                  workstationSettingsModel.add(variables);
                  addDialog.removeAllSelections();
               }
               break;
            case 1020 :
               // Fired by tableChanged, so the selector redraws after every model change.
               addDialog.repaint();
               break;
            case 1021 :
               addDialog.show();
               break;
         }
      }
      catch (NumberFormatException n)
      {
         if (logger.isLogging)
            logger.trace(
               16L,
               this,
               methodName,
               new String("PropertyName: " + e.getPropertyName()));
      }
      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName);
      }
   }
   ////////////////////////////////////////////////////////////////////////////////////////
   // ListSelectionListener Interface Method
    ////////////////////////////////////////////////////////////////////////////////////////
   public void valueChanged(ListSelectionEvent e)
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "valueChanged";
      if (logger.isLogging)
      {
         Object[] emptyInserts = { e };
         logger.entry(256L, this, methodName, emptyInserts);
      }
      if (!e.getValueIsAdjusting())
      {
         // A manual selection change means the table no longer reflects a named set, so the menu
         // bar switches to its custom entry.
         menuBar.selectCustomMenuItem();
         updateMenus();
      }
      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName);
      }
   }
   ////////////////////////////////////////////////////////////////////////////////////////
   // TableModelListener Interface Method
    ////////////////////////////////////////////////////////////////////////////////////////
   public void tableChanged(TableModelEvent e)
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "tableChanged";
      if (logger.isLogging)
      {
         Object[] emptyInserts = { e };
         logger.entry(256L, this, methodName, emptyInserts);
      }
      firePropertyChange(
         Integer.toString(1020),
         null,
         null);
      updateMenus();
      fileOperations.workstationListHasChanged();
      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName);
      }
   }

   ////////////////////////////////////////////////////////////////////////////////////////
   ////////////////////////////////////////////////////////////////////////////////////////
   /**
    * This methid inspects the current state of the view and modifies the
    * menus accordingly. It allows the menu items that pertain to the current view
    * to be enabled while making any invalid choises disabled.
    * For example, if no MIB variables have been added to the view this method will
    * make it so that the user cannot load or send
    */
   ////////////////////////////////////////////////////////////////////////////////////////
   ////////////////////////////////////////////////////////////////////////////////////////
   protected void updateMenus()
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "updateMenus";
      if (logger.isLogging)
      {
         logger.entry(256L, this, methodName);
      }
      // The menu also needs target workstations, while the panel needs only selected rows; with
      // three rows selected and no workstations the menu item is disabled and the panel's is
      // enabled.
      if (workstationSettingsTable.getSelectedRowCount() != 0)
      {
         if (workstationResources != null && workstationResources.length != 0)
         {
            menuBar.setVariablesAreSelected(true);
         }
         else
         {
            menuBar.setVariablesAreSelected(false);
         }
         editSettingsSimplePanel.setVariablesAreSelected(true);
      }
      else
      {
         menuBar.setVariablesAreSelected(false);
         editSettingsSimplePanel.setVariablesAreSelected(false);
      }

      if (logger.isLogging)
         logger.trace(
            16L,
            this,
            methodName,
            new String(
               "rowCount = : " + workstationSettingsModel.getRowCount()));
      // Enabled state of the list-dependent menu items follows only whether the model has any
      // rows.
      if (workstationSettingsModel.getRowCount() != 0)
      {
         menuBar.setVariablesAreInList(true);
      }
      else
      {
         menuBar.setVariablesAreInList(false);
      }
      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName);
      }
   }

   ////////////////////////////////////////////////////////////////////////////////////////
   ////////////////////////////////////////////////////////////////////////////////////////
   /**
    * Prompts the user to select which set they would like to delete
    * from the list of defined sets and returns the chosen name.
    * Returns null if no sets are defined or the dialog is cancelled.
    */
   ////////////////////////////////////////////////////////////////////////////////////////
   ////////////////////////////////////////////////////////////////////////////////////////
   public String displayRemoveSelectionSetDialog()
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "displayRemoveSelectionSetDialog";
      if (logger.isLogging)
      {
         logger.entry(256L, this, methodName);
      }
      Object selectedValue = null;

      String[] possibilities = workstationSettingsModel.getSelectionSetNames();

      // No dialog is shown when there are no sets, so null is returned at once.
      if (possibilities != null && possibilities.length != 0)
      {
         // Passing an array of choices makes JOptionPane offer a pick list and return the chosen
         // object, or null on cancel.
         selectedValue =
            JOptionPane.showInputDialog(
               this,
               null,
               delete,
               JOptionPane.INFORMATION_MESSAGE,
               null,
               possibilities,
               null);
      }
      if (logger.isLogging)
      {
         String retVal;
         if (selectedValue == null)
         {
            retVal = new String("null");
         }
         else
         {
            retVal = (String)selectedValue;
         }
         logger.exit(256L, this, methodName, retVal);
      }
      // The chosen value is one of the offered names, so the cast to String holds.
      return (String)selectedValue;
   }

   ////////////////////////////////////////////////////////////////////////////////////////
   ////////////////////////////////////////////////////////////////////////////////////////
   /**
    * Prompts the user to select if they really want to replace the existing selectionSet
    * with "name". If they hit ok, this method removes the associated information from
    * the view and returns a true value. If they hit cancel, no action is taken and the
    * method returns false
    */
   ////////////////////////////////////////////////////////////////////////////////////////
   ////////////////////////////////////////////////////////////////////////////////////////
   protected boolean doReplaceSet(String name)
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "doReplaceSet";
      if (logger.isLogging)
      {
         logger.entry(256L, this, methodName);
      }
      boolean doReplace;
      Object[] options = { setExistMsg };

      int result = -1;
      result = 1;
      // The old set is removed only on OK; closing the prompt, like Cancel, returns a value other
      // than OK_OPTION and keeps the existing set.
      result =
         JOptionPane.showConfirmDialog(
            this,
            options[0],
            setExistTitle,
            JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.WARNING_MESSAGE);
      if (result != JOptionPane.OK_OPTION)
      {
         doReplace = false;
      }
      else
      {
         doReplace = true;
         workstationSettingsModel.removeSelectionSet(name);
         menuBar.removeSelectionSetMenuItem(name);
         fileOperations.workstationListHasChanged();
      }
      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName, new Boolean(doReplace));
      }
      return doReplace;
   }

   /**
    * If FileOperations reports that a file was written, moves its path to the front of the recent
    * list and clears the flag so the same write is not recorded again.
    */
   protected void checkWrite()
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "checkWrite";
      if (logger.isLogging)
      {
         logger.entry(256L, this, methodName);
      }
      if (fileOperations.checkWrite())
      {
         //update the last file information
         updateLastFiles(fileOperations.getWrittenFile().getAbsolutePath());
         fileOperations.clearWrite();
      }
      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName);
      }
   }

   /**
    * Returns false as soon as one selected row has a non-editable column 1 and shows an error; an
    * empty array passes. For rows {0, 4, 7} with row 4 read-only, the loop stops at the second
    * entry.
    */
   protected boolean checkReadOnly(int[] variables)
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "checkReadOnly";
      if (logger.isLogging)
      {
         logger.entry(256L, this, methodName, variables);
      }
      boolean result = true;
      // See if any of the selected variables are marked ReadOnly
      for (int k = 0; k < variables.length; k++)
      {
         result = workstationSettingsModel.isCellEditable(variables[k], 1);
         if (!result)
            break;
      }
      if (!result)
      {
         JOptionPane.showMessageDialog(
            this.getOwner(),
            readOnlyMsg,
            readOnlyTitle,
            JOptionPane.ERROR_MESSAGE);
      }
      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName, new Boolean(result));
      }
      return result;
   }

   /**
    * Keeps most-recently-used order; for example [a, b, c, "", ""] with c becomes [c, a, b, "",
    * ""], and [a, b, c, d, e] with a new f becomes [f, a, b, c, d], dropping e. Paths are matched
    * by exact string.
    */
   protected void updateLastFiles(String file)
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "updateLastFiles";
      if (logger.isLogging)
      {
         logger.entry(256L, this, methodName, file);
         logger.trace(
            16L,
            this,
            methodName,
            new String(
               "LastFiles =  "
                  + lastFiles[0]
                  + ", "
                  + lastFiles[1]
                  + ", "
                  + lastFiles[2]
                  + ", "
                  + lastFiles[3]
                  + ", "
                  + lastFiles[4]));
      }
      boolean match = false;
      int k;
      for (k = 0; k < lastFiles.length; k++)
      {
         if (lastFiles[k].equals(file))
         {
            match = true;
            break;
         }
      }
      if (match)
      {
         // Shifts the entries in front of the match down one slot, overwriting the match's old
         // position, so no path appears twice.
         if (k != 0)
         {
            for (int i = k; i > 0; i--)
            {
               lastFiles[i] = lastFiles[i - 1];
            }
         }
      }
      else
      {
         // For a new path every entry moves down one slot and the one in slot 4 is dropped.
         lastFiles[4] = lastFiles[3];
         lastFiles[3] = lastFiles[2];
         lastFiles[2] = lastFiles[1];
         lastFiles[1] = lastFiles[0];
      }
      lastFiles[0] = new String(file);
      // Rebuilds the recent files menu immediately so it shows the new order.
      setFileMenu();

      if (logger.isLogging)
      {
         logger.trace(
            16L,
            this,
            methodName,
            new String(
               "LastFiles =  "
                  + lastFiles[0]
                  + ", "
                  + lastFiles[1]
                  + ", "
                  + lastFiles[2]
                  + ", "
                  + lastFiles[3]
                  + ", "
                  + lastFiles[4]));
         logger.exit(256L, this, methodName);
      }
   }

   /**
    * Clears the recent files menu, drops paths whose files are gone, then adds entries from newest
    * on, stopping at the first empty slot.
    */
   public void setFileMenu()
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "setFileMenu";
      if (logger.isLogging)
      {
         logger.entry(256L, this, methodName);
      }
      menuBar.clearLastFiles();
      validateLastFiles();
      int k = 0;
      do
      {
         // After validateLastFiles all used slots are at the front, so the first "" marks the end;
         // the length check stops the loop when all five are filled.
         if (k >= lastFiles.length || lastFiles[k].equals(""))
         {
            break;
         }
         menuBar.addLastFileMenuItem(lastFiles[k]);
         k++;
      }
      while (true);

      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName);
      }
   }

   /**
    * Rebuilds the list so existing files keep their order and move to the front with "" after
    * them; [a, "", b, c, ""] with b missing becomes [a, c, "", "", ""].
    */
   private void validateLastFiles()
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "validateLastFiles";
      if (logger.isLogging)
      {
         logger.entry(256L, this, methodName);
      }
      String[] newLastFiles = new String[lastFiles.length];
      for (int k = 0; k < lastFiles.length; k++)
      {
         newLastFiles[k] = "";
      }
      int index = 0;
      for (int i = 0; i < lastFiles.length; i++)
      {
         if (lastFiles[i].equals(""))
         {
            continue;
         }
         File test = new File(lastFiles[i]);
         if (test.exists())
         {
            newLastFiles[index] = lastFiles[i];
            index++;
         }
         test = null;
      }
      lastFiles = newLastFiles;

      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName);
      }
   }

   /**
    * Applies a freshly opened file to the view: remembers its path, shows it in the panel, adds
    * its selection-set menu items, refreshes recent files and restores the row selection stored in
    * the model.
    */
   private void setupMenu()
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "setupMenu";
      if (logger.isLogging)
      {
         logger.entry(256L, this, methodName);
      }
      // Update using values from opened file
      File f = fileOperations.getFile();
      if (f != null)
      {
         lastOpened = f.getAbsolutePath();
         editSettingsSimplePanel.fileChanged(lastOpened);
      }
      String[] selectionSetNames =
         workstationSettingsModel.getSelectionSetNames();
      for (int k = 0; k < selectionSetNames.length; k++)
      {
         menuBar.addSelectionSetMenuItem(selectionSetNames[k]);
      }
      setFileMenu();
      // Clearing first means only the rows the model marks as selected end up selected.
      workstationSettingsTable.clearSelection();
      int rowCount = workstationSettingsModel.getRowCount();
      if (rowCount > 0)
      {
         for (int d = 0; d < rowCount; d++)
         {
            if (workstationSettingsModel.isSelected(d))
            {
               workstationSettingsTable.addRowSelectionInterval(d, d);
            }
         }
      }
      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName);
      }
   }

   /**
    * Stores geometry, the confirmation flag, the recent files and the last opened path, then
    * detaches every listener in both directions and drops references before disposing.
    */
   private void exitMethod(int closeOperation)
   {
      RASTraceLogger logger = (RASTraceLogger)TCMLogger.traceLogger;
      String methodName = "exitMethod";
      if (logger.isLogging)
      {
         logger.entry(256L, this, methodName);
      }
      TaskManager taskManager = TaskManager.getTaskManager();
      Hashtable p = TCMStarter.tcmConfigProperties;
      // Save the sizes of the window so they can be loaded up the next time the application is run
      if (saveGeometries)
      {
         p.put("tcm.advConfig.x", String.valueOf(getLocation().x));
         int yValue = getLocation().y;
         // A negative y is stored as 0, so a saved position of -20 reopens at the top of the
         // screen.
         if (yValue < 0)
         {
            yValue = 0;
         }
         p.put("tcm.advConfig.y", String.valueOf(yValue));
         p.put("tcm.advConfig.width", String.valueOf(getSize().width));
         p.put("tcm.advConfig.height", String.valueOf(getSize().height));
      }
      p.put(
         "tcm.advConfig.showComfMsg",
         String.valueOf(showComfirmMsg));
      // Only filled slots are written.
      if (!lastFiles[0].equals(""))
      {
         p.put("tcm.advConfig.lastFile0", lastFiles[0]);
      }
      if (!lastFiles[1].equals(""))
      {
         p.put("tcm.advConfig.lastFile1", lastFiles[1]);
      }
      if (!lastFiles[2].equals(""))
      {
         p.put("tcm.advConfig.lastFile2", lastFiles[2]);
      }
      if (!lastFiles[3].equals(""))
      {
         p.put("tcm.advConfig.lastFile3", lastFiles[3]);
      }
      if (!lastFiles[4].equals(""))
      {
         p.put("tcm.advConfig.lastFile4", lastFiles[4]);
      }
      if (!lastOpened.equals(""))
      {
         p.put("tcm.advConfig.lastOpened", lastOpened);
      }

      // Listeners are removed before the references are cleared so that no child keeps calling
      // back into a dialog whose fields are null.
      tcmEventLauncher.removePropertyChangeListener(
         taskManager.getPropertyChangeListener());
      tcmEventLauncher = null;
      addDialog.removeListeners();
      addDialog.removePropertyChangeListener(this);
      addDialog = null;
      removeWindowListener(this);
      removePropertyChangeListener(this);
      workstationSettingsModel.removeTableModelListener(this);
      loadSend.removeListeners();
      loadSend = null;
      workstationSettingsTable.getSelectionModel().removeListSelectionListener(
         this);
      editSettingsSimplePanel.removePropertyChangeListener(this);
      editSettingsSimplePanel.removeListeners();
      editSettingsSimplePanel = null;
      menuBar.removePropertyChangeListener(this);
      menuBar.removeMenuBarListeners();
      menuBar = null;
      adapter = null;
      fileOperations = null;
      workstationSettingsTable = null;

      // Model, owner and task parent are cleared only after dispose, since disposal runs while
      // they are still set.
      dispose();

      application = null;
      workstationSettingsModel = null;
      taskParent = null;
      if (logger.isLogging)
      {
         logger.exit(256L, this, methodName);
      }
   }
}
