/*
 * Runs one named task GUI at a time inside a modal dialog and returns the values the user finishes
 * with, or null. startTaskGUI claims the single running slot, builds or reuses the task GUI by
 * reflection, and points ValuesManager and the optional GeometryManager at it. It then sizes the
 * dialog and blocks in show() until actionPerformed hides it on Finish or Cancel. Afterwards it
 * reads the result, saves the geometry and clears state in cleanupTaskGUI. ValuesManager keeps
 * default values and up to three finished value sets per task for the Defaults and Recall buttons.
 * The buttons, labels, bundle and ValuesManager are static, so each new instance replaces them for
 * every instance.
 */
package com.ibm.tcm.tasks;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
  * The TaskGUIManager class is responsible for loading appropriate
  * task GUIs and managing their operation.
**/
public class TaskGUIManager extends JDialog
                            implements  ActionListener, 
                                        TaskGUIManagerConstants {

  private final static String copyright =
    "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n"; 

  // The bundle provides localization support.
  public static final String resourceBundleName =
                             "com.ibm.tcm.tasks.resources.display";

  // These properties may be the tcmOverrideProperties from TCMStarter
  // or from TaskGUIDriver depending on how we are being used.
  protected static ResourceBundle resourceBundle;
  /**
   * Static, so each constructor replaces it for all instances. It is read here for the manager's
   * switches and default size, and GeometryManager reads saved window positions and sizes from the
   * same source.
   */
  public    static Properties     tcmProperties;
  /**
   * Assigned from the same source as tcmProperties. GeometryManager keeps its own reference to
   * that source and writes each task GUI's final bounds into it.
   */
  public    static Properties     tcmConfigProperties;

  /**
   * Contains one object for each TaskGUI.
  **/
  protected Hashtable    taskGUIHashtable;

  /**
   * This panel holds the currentPanel.
  **/
  protected JPanel       taskDeck;
  /**
   * Non-null only from construction in startTaskGUI until cleanupTaskGUI. actionPerformed and
   * ValuesManager dereference it, so they assume a task GUI is running.
   */
  protected TaskGUIBase  currentTaskGUI;
  /**
   * Also acts as the busy flag. startTaskGUI returns null while it is set, and only cleanupTaskGUI
   * or a failed construction clears it.
   */
  protected String       currentTaskGUIName;

  /**
   * The currentPanelDeck will hold all of the panels for the current GUI.
   * Each time a new currentTaskGUI is initiated, this panel will have to be 
   * removed from the taskDeck and then added back in after it is built.
  **/
  protected JPanel        currentPanelDeck;
  protected CardLayout    currentPanelDeckLayout;

  // buttonsPanel holds the standard buttons. If
  // taskGUI.useCustomButtonsPanel(), the task GUI's own buttons panel
  // is shown in its place.
  protected JPanel  buttonsPanel;
  protected JPanel  customButtonsPanel;

  /**
   * These buttons are static because the static setDisplayedButtons must reach them; building a
   * second manager replaces them, and setDisplayedButtons then toggles the newer set.
   */
  protected static JButton    recallButton;
  protected static JButton    defaultsButton;
  protected static JButton    cancelButton;
  protected static JButton    finishButton;
  protected static JButton    simplifiedAdvancedButton;
  protected static JButton    backButton;
  protected static JButton    nextButton;

  /**
   * Filled from the resource bundle by the constructor. simplifiedAdvancedButton switches between
   * simplifiedLabel and advancedLabel, with the matching tooltips, as panels change.
   */
  protected static String     recallLabel;
  protected static String     defaultsLabel;
  protected static String     cancelLabel;
  protected static String     finishLabel;
  protected static String     simplifiedLabel;
  protected static String     advancedLabel;
  protected static String     backLabel;
  protected static String     nextLabel;
  /**
   * Text of the yes/no confirmation shown before the Simplified button jumps back to the simple
   * panel.
   */
  protected static String     simplifiedWarning;
  protected static String     recallButtonToolTip;
  protected static String     defaultsButtonToolTip;
  protected static String     cancelButtonToolTip;
  protected static String     finishButtonToolTip;
  protected static String     simplifiedButtonToolTip;
  protected static String     advancedButtonToolTip;
  protected static String     backButtonToolTip;
  protected static String     nextButtonToolTip;

  // The default values come from the TCM properties. 
  // They set the size and resizable settings when geometries
  // are not managed.
  protected int TASK_GUI_DEFAULT_WIDTH;
  /**
   * Used only when MANAGE_GEOMETRIES is false, or as the last fallback inside GeometryManager.
   */
  protected int TASK_GUI_DEFAULT_HEIGHT;
  protected boolean TASK_GUI_DEFAULT_RESIZABLE;

  /**
   * Determines whether or not TaskGUI objects will be cached.
  **/
  protected boolean SAVE_GUIS = false;

  /**
   * Determines whether or not TaskGUI(s) will save their state when
   * the finish button is pressed. Defaults to true.
  **/
  protected boolean SAVE_STATE_ON_FINISH = true;

  /**
   * Determines whether or not geometries will be saved for task GUIs. 
  **/
  protected boolean MANAGE_GEOMETRIES = true;

  /**
   * The parent frame cast to a listener; ValuesManager.writeConsoleMessage fires property changes
   * that reach it.
   */
  private PropertyChangeListener pcl;
  private JFrame parent;

  /**
   * Null when MANAGE_GEOMETRIES is false; every use in this class is guarded by that flag.
   */
  private GeometryManager geometryManager;

  /**
   * Static, so all instances share it, but it guards only the check and set of the per-instance
   * currentTaskGUIName in startTaskGUI.
   */
  private static Object TASK_GUI_LOCK = new Object();

  // This is displayed while a task GUI is loading.
  private static JWindow loadingTaskGUIFrame = new JWindow();

  // This will be displayed to inform the user that a
  // particular task GUI is validating values from the server.
  private static JWindow validationProgressFrame = null;
  private static JLabel validationProgressLabel = null;

  /**
   * Static and replaced by each constructor; the static setDisplayedButtons reaches the current
   * task's record through it.
   */
  private static ValuesManager valuesManager;

  // This is the prefix of the properties that hold the geometry
  // information for each task GUI. A '.width', '.height',
  // '.x', or '.y' is appended to the prefix.
  private static final String GUI_PROPERTY_NAME_PREFIX =
                          "tcm.task.gui.";
  /**
   * Generates a new Thin Client Manager Task GUI manager.
   * @param parent The parent window for THIS task GUI.
  **/
  public TaskGUIManager(JFrame parent) {

    // A modal dialog with an empty title; the title is set per task GUI. Modality is what makes
    // show() in startTaskGUI block until hide() is called.
    super(parent, "", true);

    String methodName = "CTOR";

    // Trace calls here and throughout run only while trace logging is on, so their argument arrays
    // cost nothing otherwise.
    if (TCMLogger.traceLogger.isLogging) {
      Object[] args = {parent};
      TCMLogger.traceLogger.entry(256L, this, methodName, args);
    }

    this.parent = parent;
    // Throws ClassCastException if the parent frame does not implement PropertyChangeListener.
    // Registering it lets firePropertyChange in writeConsoleMessage deliver status text to the
    // parent.
    pcl = (PropertyChangeListener)parent;
    addPropertyChangeListener(pcl);

    // Load the resource bundle and the properties.
    TaskGUIManager.resourceBundle = 
                   ResourceBundle.getBundle(resourceBundleName, 
                   Locale.getDefault());

    // Selects the property source once; a null source makes the getProperty calls below throw, and
    // each catch then falls back to its built-in default.
    if (TaskGUIDriver.isBeingUsed) {
      tcmProperties       = TaskGUIDriver.getTcmOverrideProperties();
      tcmConfigProperties = TaskGUIDriver.getTcmConfigProperties();
    } else {
      tcmProperties       = TCMStarter.tcmOverrideProperties;
      tcmConfigProperties = TCMStarter.tcmConfigProperties;
    }

    JLabel loadLabel = null;
    String loadMessage = null;

    try {
      // Only this lookup has a fallback; the button labels and tooltips below have none, so a
      // missing key there throws MissingResourceException out of the constructor.
      loadMessage = resourceBundle.getString("TaskGUIManager.loadFrame.message");
    } catch (MissingResourceException mre) {
      loadMessage = "Loading task GUI...";
    }

    loadLabel = new JLabel(loadMessage, SwingConstants.CENTER);

    loadingTaskGUIFrame.getContentPane().setLayout(new BorderLayout());
    loadingTaskGUIFrame.getContentPane().add(loadLabel, BorderLayout.CENTER);
    loadingTaskGUIFrame.pack();

    // Pads the packed size by 50 in each dimension; for example, a packed 120x16 window becomes
    // 170x66, leaving space around the centred label.
    Dimension size = loadingTaskGUIFrame.getSize();
    loadingTaskGUIFrame.setSize(size.width + 50, size.height + 50);

    // Set up the validation progress monitor frame.
    // This frame will be packed before display to match 
    // the validation string of a given task GUI.
    validationProgressFrame          = new JWindow(this);
    validationProgressLabel          = new JLabel("", SwingConstants.CENTER);
    
    validationProgressFrame.getContentPane().setLayout(new BorderLayout());
    validationProgressFrame.getContentPane().add(
                                 validationProgressLabel, BorderLayout.CENTER);
    validationProgressFrame.pack();

    size = validationProgressFrame.getSize();
    validationProgressFrame.setSize(size.width + 50, size.height + 50);

    try {
      // Only the exact string "true" enables geometry saving, so "TRUE" or "yes" turn it off. A
      // null property source throws, and the catch keeps it on.
      MANAGE_GEOMETRIES = tcmProperties.getProperty(
			     "tcm.taskGUIManager.saveGeometries", "true"
                         ).equals("true");
    } catch (Exception e) {
      MANAGE_GEOMETRIES = true;
    }

    if (MANAGE_GEOMETRIES) {
      geometryManager = new GeometryManager();
    }

    // Must follow the bundle load, because the ValuesManager constructor reads its dialog texts
    // from resourceBundle.
    valuesManager = new ValuesManager();

    try {
      // Caching is on only for the exact string "true"; any other value, or a failure reading it,
      // leaves it off.
      SAVE_GUIS = tcmProperties.getProperty(
                     "tcm.taskGUIManager.saveGUIs", "false"
                  ).equals("true");
    } catch (Exception e) {
      SAVE_GUIS = false;
    }     

    // The cache table exists only when SAVE_GUIS is true, and constructTaskGUI touches it only
    // when passed that same flag.
    if (SAVE_GUIS) {
      /**
       * We want to save the GUIs so create the hashtable used to
       * save the GUIs. 
      **/
      taskGUIHashtable = new Hashtable();
    }

    try {
      // A non-numeric value throws NumberFormatException and falls back to 500. A negative number
      // parses and is kept.
      TASK_GUI_DEFAULT_WIDTH = 
                        Integer.parseInt(tcmProperties.getProperty(
                          "tcm.taskGUI.defaultWidth", "500"));
    } catch (Exception e) {
      TASK_GUI_DEFAULT_WIDTH = 500;
    }

    try {
      TASK_GUI_DEFAULT_HEIGHT = 
                        Integer.parseInt(tcmProperties.getProperty(
                          "tcm.taskGUI.defaultHeight", "350"));
    } catch (Exception e) {
      TASK_GUI_DEFAULT_HEIGHT = 350;
    }

    try {
      // As with the other switches, only the exact string "true" makes default-sized task GUIs
      // resizable.
      TASK_GUI_DEFAULT_RESIZABLE = 
                        tcmProperties.getProperty(
                          "tcm.taskGUI.defaultResizable", "true"
                        ).equals("true");
    } catch (Exception e) {
      TASK_GUI_DEFAULT_RESIZABLE = true;
    }

    // A 1x1 grid makes the single panel deck added in startTaskGUI fill the whole centre area.
    GridLayout taskDeckLayout = new GridLayout(1, 1);
    taskDeck = new JPanel(taskDeckLayout);
    taskDeck.setBorder(BorderFactory.createCompoundBorder(
                         BorderFactory.createEmptyBorder(5, 5, 5, 5), 
                         BorderFactory.createRaisedBevelBorder()));

    // One row with a column for each of the seven buttons.
    GridLayout buttonLayout = new GridLayout(1,7,4,0);
    buttonsPanel = new JPanel(buttonLayout);
    buttonsPanel.setBorder(new EmptyBorder(5,5,5,5));

    // ResourceBundle.getString throws MissingResourceException for an absent key, and none of
    // these lookups is guarded.
    recallLabel      = resourceBundle.getString("TaskGUIManager.recallButton");
    defaultsLabel    = resourceBundle.getString("TaskGUIManager.defaultsButton");
    cancelLabel      = resourceBundle.getString("TaskGUIManager.cancelButton");
    finishLabel      = resourceBundle.getString("TaskGUIManager.finishButton");
    simplifiedLabel  = resourceBundle.getString("TaskGUIManager.simplifiedButton");
    advancedLabel    = resourceBundle.getString("TaskGUIManager.advancedButton");
    backLabel        = resourceBundle.getString("TaskGUIManager.backButton");
    nextLabel        = resourceBundle.getString("TaskGUIManager.nextButton");
    simplifiedWarning = 
               resourceBundle.getString("TaskGUIManager.simplifiedWarning");
    recallButtonToolTip =
               resourceBundle.getString("TaskGUIManager.recallButtonToolTip");
    defaultsButtonToolTip =
               resourceBundle.getString("TaskGUIManager.defaultsButtonToolTip");
    cancelButtonToolTip =
               resourceBundle.getString("TaskGUIManager.cancelButtonToolTip");
    finishButtonToolTip =
               resourceBundle.getString("TaskGUIManager.finishButtonToolTip");
    simplifiedButtonToolTip =
               resourceBundle.getString("TaskGUIManager.simplifiedButtonToolTip");
    advancedButtonToolTip =
               resourceBundle.getString("TaskGUIManager.advancedButtonToolTip");
    backButtonToolTip =
               resourceBundle.getString("TaskGUIManager.backButtonToolTip");
    nextButtonToolTip =
               resourceBundle.getString("TaskGUIManager.nextButtonToolTip");

    // Narrow margins let the seven buttons share one row of equal grid cells.
    Insets buttonInsets = new Insets(2,1,2,1);

    recallButton    = new JButton(recallLabel);
    recallButton.addActionListener(this);
    // Each action command is the exact string actionPerformed compares against, so renaming one
    // requires changing it there too.
    recallButton.setActionCommand("RecallButton");
    recallButton.setMargin(buttonInsets);
    recallButton.setToolTipText(recallButtonToolTip);

    defaultsButton    = new JButton(defaultsLabel);
    defaultsButton.addActionListener(this);
    defaultsButton.setActionCommand("DefaultsButton");
    defaultsButton.setMargin(buttonInsets);
    defaultsButton.setToolTipText(defaultsButtonToolTip);

    cancelButton    = new JButton(cancelLabel);
    cancelButton.addActionListener(this);
    cancelButton.setActionCommand("CancelButton");
    cancelButton.setMargin(buttonInsets);
    cancelButton.setToolTipText(cancelButtonToolTip);

    finishButton    = new JButton(finishLabel);
    finishButton.addActionListener(this);
    finishButton.setActionCommand("FinishButton");
    finishButton.setMargin(buttonInsets);
    finishButton.setToolTipText(finishButtonToolTip);

    // Starts as the Advanced button; setDisplayedButtons later flips its text, command and tooltip
    // between Advanced and Simplified.
    simplifiedAdvancedButton    = new JButton(advancedLabel);
    simplifiedAdvancedButton.addActionListener(this);
    simplifiedAdvancedButton.setActionCommand("AdvancedButton");
    simplifiedAdvancedButton.setMargin(buttonInsets);
    simplifiedAdvancedButton.setToolTipText(advancedButtonToolTip);

    backButton  = new JButton(backLabel);
    backButton.addActionListener(this);
    backButton.setActionCommand("BackButton");
    backButton.setMargin(buttonInsets);
    backButton.setToolTipText(backButtonToolTip);

    nextButton  = new JButton(nextLabel);
    nextButton.addActionListener(this);
    nextButton.setActionCommand("NextButton");
    nextButton.setMargin(buttonInsets);
    nextButton.setToolTipText(nextButtonToolTip);

    //Put finish and cancel on the right.
    buttonsPanel.add(defaultsButton);
    buttonsPanel.add(recallButton);
    buttonsPanel.add(backButton);
    buttonsPanel.add(nextButton);
    buttonsPanel.add(simplifiedAdvancedButton);
    buttonsPanel.add(finishButton);
    buttonsPanel.add(cancelButton);

    // taskDeck holds the task's panels in the centre and the standard buttons sit south.
    // startTaskGUI temporarily swaps the south component when a task supplies its own buttons.
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(taskDeck, BorderLayout.CENTER);
    getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, this);
  }

  /**
   * Instantiates the named class through its no-argument constructor. Any Exception, including
   * class not found or a ClassCastException when the class is not a TaskGUIBase, is printed to
   * stderr and yields null, which startTaskGUI treats as failure. Errors thrown during class
   * initialisation are not caught.
   */
  private TaskGUIBase constructTaskGUI(String taskGUIName) {

    String methodName = "constructTaskGUI(String)";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] args = {taskGUIName};
      TCMLogger.traceLogger.entry(256L, this, methodName, args);
    }

    TaskGUIBase taskGUI = null;

    try
    { 
      taskGUI = (TaskGUIBase)Class.forName(
                                       taskGUIName).newInstance();
    }
    catch(Exception e)
    {
      System.err.println("Error starting: " +
			 taskGUIName + ", " + 
			 e.getMessage());
      e.printStackTrace();
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, taskGUI);

    return taskGUI;
  }

  /**
   * With caching on, the first successful construction is stored under the full name and the same
   * object is returned on later calls. A failed construction is not stored, so the next call
   * retries it.
   */
  private TaskGUIBase constructTaskGUI(String taskGUIName, boolean useCache) {

    String methodName = "constructTaskGUI(String,boolean)";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] args = {taskGUIName, new Boolean(useCache)};
      TCMLogger.traceLogger.entry(256L, this, methodName, args);
    }
	  
    TaskGUIBase taskGUI = null;

    if (useCache) {
      taskGUI =  
        (TaskGUIBase)taskGUIHashtable.get(taskGUIName);

      if (taskGUI == null) {
        taskGUI = constructTaskGUI(taskGUIName);
        if (taskGUI != null)
          taskGUIHashtable.put(taskGUIName, taskGUI);
      }
    }
    else
      taskGUI = constructTaskGUI(taskGUIName);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, taskGUI);

    return taskGUI;
  }

  /**
   * Centres the frame over its owner. For example, an owner at (100,200) sized 600x400 and a frame
   * sized 170x66 give x = 100+300-85 = 315 and y = 200+200-33 = 367; integer division truncates
   * odd halves.
   */
  private Point getFrameLocation(Window owner, JWindow frame) {

    String methodName = "getFrameLocation";

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(128L, this, methodName);

    Point ownerLocation = owner.getLocation();
    Dimension ownerSize = owner.getSize();
    Dimension frameSize = frame.getSize();

    int x = ownerLocation.x + ownerSize.width / 2 - frameSize.width / 2;
    int y = ownerLocation.y + ownerSize.height / 2 - frameSize.height / 2;
    Point location = new Point(x, y);

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, location);

    return location;
  }

  /**
   * Starts up a task GUI based on the name passed.
   * <p>
   * Note: task names must be fully qualified. For a task called myTask.class
   * 		   in source code tree: 
   *               src\com\company\data.image.task\myTask.Class
   *               the full task name is com.company.data.image.task.myTask.
   *
   * @param  taskGUIName The fully qualified name of the task GUI.
   *
   * @return The values associated with the GUI when the user presses
   *         finish. Null if the user presses cancel.
  **/
  public KeyedArray startTaskGUI(String taskGUIName, KeyedArray values) {
    String methodName = "startTaskGUI(String,KeyedArray)";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] args = {taskGUIName, values};
      TCMLogger.traceLogger.entry(256L, this, methodName, args);
      TCMLogger.traceLogger.trace(256L, this, methodName, Thread.currentThread().toString());
    }
    
    KeyedArray returnVal = startTaskGUI(taskGUIName, values, true);

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.trace(256L, this, methodName, Thread.currentThread().toString());
      TCMLogger.traceLogger.exit(256L, this, methodName, returnVal);
    }

    return returnVal;
  }

  /**
   * Returns null for a null name, when this manager is already running a task GUI, or when
   * construction fails. Otherwise it blocks in show() until the dialog is hidden and returns the
   * values recorded by Finish, or null after Cancel or a window close.
   */
  public KeyedArray startTaskGUI(String currentTaskGUIName, KeyedArray values, 
                                 boolean isModal) {

    String methodName = "startTaskGUI(String,KeyedArray,boolean)";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] args = {currentTaskGUIName, values, new Boolean(isModal)};
      TCMLogger.traceLogger.entry(256L, this, methodName, args);
      TCMLogger.traceLogger.trace(256L, this, methodName, Thread.currentThread().toString());
    }
    
    // With tracing on, the stack dump written to stderr shows which caller passed the null name.
    if (currentTaskGUIName == null) {
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.trace(256L, this, methodName,
            "taskGUIName is null, see stack dump for responsible caller.");

        Thread.dumpStack();

        TCMLogger.traceLogger.exit(256L, this, methodName, null);
      }
      return null;
    }

    // Only allow one task GUI to run at a time.
    synchronized(TASK_GUI_LOCK) {

      // The check and the claim happen together under the lock, so two threads cannot both start a
      // task GUI on this manager.
      if (this.currentTaskGUIName != null) {
        if (TCMLogger.traceLogger.isLogging) {
          TCMLogger.traceLogger.trace(256L, this, methodName, Thread.currentThread().toString());
          TCMLogger.traceLogger.exit(256L, this, methodName, null);
        }

        return null;
      } else
        this.currentTaskGUIName = currentTaskGUIName;
    }

    // Show the loading frame centered on the owner while the task GUI is built.
    loadingTaskGUIFrame.setLocation(getFrameLocation(getOwner(), loadingTaskGUIFrame));
    loadingTaskGUIFrame.show();

    currentTaskGUI = constructTaskGUI(currentTaskGUIName, SAVE_GUIS);

    // Releasing the busy flag here lets a later call try again after a class fails to load.
    if (currentTaskGUI == null) {
      loadingTaskGUIFrame.hide();
      this.currentTaskGUIName = null;

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, null);

      return null;
    }

    // Initialized the validation frame to the correct message.
    validationProgressLabel.setText(currentTaskGUI.getValidationProgressMessage());
    // Repacks to fit the task's message, then applies the same 50-pixel padding as the
    // constructor.
    validationProgressFrame.pack();

    Dimension size = validationProgressFrame.getSize();
    validationProgressFrame.setSize(size.width + 50, size.height + 50);

    // The geometry manager must know the task's short name before getTaskGUIResizable and
    // getTaskGUIGeometry are used below.
    if (MANAGE_GEOMETRIES)
      geometryManager.setCurrentTaskGUI(currentTaskGUIName);

    // Must follow the assignment of currentTaskGUI: on a task's first run, the new TaskGUI record
    // takes its default values from that object before init runs. On later runs it resets the
    // record's recall position, result and values type.
    valuesManager.setCurrentTaskGUI(currentTaskGUIName);

    // Clears a previous run's result, so closing the dialog without Finish leaves the result null;
    // a JDialog hides on close by default.
    valuesManager.getCurrentTaskGUI().setReturnValues(null);

    // With no values supplied, the task starts from the defaults for the current values type,
    // which is always "simple" right after setCurrentTaskGUI.
    if (values != null)
      currentTaskGUI.init(values);
    else
      currentTaskGUI.init(valuesManager.getCurrentTaskGUI().getDefaultValues());

    // Swaps the task's own buttons into the south slot; the standard panel is put back after
    // show() returns.
    if (currentTaskGUI.useCustomButtonsPanel()) {
      getContentPane().remove(buttonsPanel);
      getContentPane().add(currentTaskGUI.getCustomButtonsPanel(),
                           BorderLayout.SOUTH);

      buttonsPanel.invalidate();
    }

    currentPanelDeck = currentTaskGUI.getPanelDeck();

    // The deck is added to the 1x1 grid here and removed again in cleanupTaskGUI, so exactly one
    // task deck is shown at a time.
    taskDeck.add(currentPanelDeck);
    currentTaskGUI.displayFirstPanel();
    setTitle(currentTaskGUI.getTitle());

    // Button states are set only for the standard panel; setDisplayedButtons also records the
    // values type and enables Recall only when saved sets exist.
    if (!currentTaskGUI.useCustomButtonsPanel())
      setDisplayedButtons(currentTaskGUI.getButtonPanelKey());

    // Managed geometry comes from saved properties or bundle defaults. Otherwise the dialog opens
    // at the owner's top-left corner with the configured default size, overridden by the bundle
    // keys <shortName>.defaultWidth and <shortName>.defaultHeight. For com.x.FooTask those keys
    // are FooTask.defaultWidth and FooTask.defaultHeight.
    if (MANAGE_GEOMETRIES) {
      setResizable(geometryManager.getTaskGUIResizable());
      setBounds(geometryManager.getTaskGUIGeometry());
    } else {
      setResizable(TASK_GUI_DEFAULT_RESIZABLE);
      setLocation(getOwner().getLocation());

      int width  = TASK_GUI_DEFAULT_WIDTH;
      int height = TASK_GUI_DEFAULT_HEIGHT;

      try {
        String shortName = getTaskGUIShortName(this.currentTaskGUIName);
        String key = shortName + ".defaultWidth";
        // If the width key parses but the height key is missing, the width from the bundle is kept
        // and the height stays at the configured default, because the catch leaves already
        // assigned values in place.
        width  = Integer.parseInt(resourceBundle.getString(key));
        key = shortName + ".defaultHeight";
        height = Integer.parseInt(resourceBundle.getString(key));
      }
      catch (Exception e) {
      }

      setSize(width, height);
    }

    // Hide the window after everything is constructed.
    loadingTaskGUIFrame.hide();

    // Blocks, since the dialog is modal, until actionPerformed calls hide() on Finish or Cancel or
    // the window is closed; everything below runs after the user is done.
    show();

    // Restores the standard buttons so the next task GUI starts with the usual layout.
    if (currentTaskGUI.useCustomButtonsPanel()) {
      getContentPane().remove(currentTaskGUI.getCustomButtonsPanel());
      getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

      buttonsPanel.invalidate();
    }


    // Must be read before cleanupTaskGUI, which detaches ValuesManager from this task's record.
    KeyedArray returnValues = valuesManager.getCurrentTaskGUI().getReturnValues();

    if (MANAGE_GEOMETRIES) {
      // Clamps a negative top edge to 0 before saving, so the restored dialog's top edge is not
      // above the screen origin; x is saved unclamped.
      Rectangle bounds = getBounds();

      if (bounds.y < 0)
        bounds.y = 0;

      geometryManager.saveTaskGUIGeometry(bounds);
      geometryManager.setCurrentTaskGUI(null);
    }

    // Frees the busy slot, so another startTaskGUI may proceed once this one returns.
    cleanupTaskGUI();

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.trace(256L, this, methodName, Thread.currentThread().toString());
      TCMLogger.traceLogger.exit(256L, this, methodName, returnValues);
    }

    return returnValues;
  }

  /**
   * Static, so it works only through the static buttons and valuesManager, and it requires a
   * current task record; a null key throws NullPointerException. Each key sets the toggle, Back
   * and Next visibility, records the values type ("simple" or "advanced") used for defaults and
   * saving, and enables Recall when saved sets exist.
   */
  public static void setDisplayedButtons(String panelKey) {

    String methodName = "setDisplayedButtons(String)";

    // A static method has no this, so the logger receives the class name instead.
    String className = "com.ibm.tcm.tasks.TaskGUIManager";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] args = {panelKey};
      TCMLogger.traceLogger.entry(256L, className, methodName, args);
    }

    // A simple-only task hides the toggle and navigation, so the user cannot leave the simple
    // panel.
    if (panelKey.equals("simpleOnlyButtonPanel")) {
      simplifiedAdvancedButton.setVisible(false);
      backButton.setVisible(false);
      nextButton.setVisible(false);
      valuesManager.getCurrentTaskGUI().setValuesType("simple");
      recallButton.setEnabled(valuesManager.getCurrentTaskGUI().hasSavedValues());
    } else if (panelKey.equals("simpleButtonPanel")) {
      simplifiedAdvancedButton.setVisible(true);
      simplifiedAdvancedButton.setText(advancedLabel);
      simplifiedAdvancedButton.setActionCommand("AdvancedButton");
      simplifiedAdvancedButton.setToolTipText(advancedButtonToolTip);
      backButton.setVisible(false);
      nextButton.setVisible(false);
      valuesManager.getCurrentTaskGUI().setValuesType("simple");
      recallButton.setEnabled(valuesManager.getCurrentTaskGUI().hasSavedValues());
    } else if (panelKey.equals("onlyAdvancedButtonPanel")) {
      simplifiedAdvancedButton.setVisible(true);
      simplifiedAdvancedButton.setText(simplifiedLabel);
      simplifiedAdvancedButton.setActionCommand("SimplifiedButton");
      simplifiedAdvancedButton.setToolTipText(simplifiedButtonToolTip);
      backButton.setVisible(false);
      nextButton.setVisible(false);
      valuesManager.getCurrentTaskGUI().setValuesType("advanced");
      recallButton.setEnabled(valuesManager.getCurrentTaskGUI().hasSavedValues());
    } else if (panelKey.equals("firstAdvancedButtonPanel")) {
      simplifiedAdvancedButton.setVisible(true);
      simplifiedAdvancedButton.setText(simplifiedLabel);
      simplifiedAdvancedButton.setActionCommand("SimplifiedButton");
      simplifiedAdvancedButton.setToolTipText(simplifiedButtonToolTip);
      backButton.setVisible(false);
      nextButton.setVisible(true);
      valuesManager.getCurrentTaskGUI().setValuesType("advanced");
      recallButton.setEnabled(valuesManager.getCurrentTaskGUI().hasSavedValues());
    } else if (panelKey.equals("middleAdvancedButtonPanel")) {
      simplifiedAdvancedButton.setVisible(true);
      simplifiedAdvancedButton.setText(simplifiedLabel);
      simplifiedAdvancedButton.setActionCommand("SimplifiedButton");
      simplifiedAdvancedButton.setToolTipText(simplifiedButtonToolTip);
      backButton.setVisible(true);
      nextButton.setVisible(true);
      valuesManager.getCurrentTaskGUI().setValuesType("advanced");
      recallButton.setEnabled(valuesManager.getCurrentTaskGUI().hasSavedValues());
    } else if (panelKey.equals("lastAdvancedButtonPanel")) {
      simplifiedAdvancedButton.setVisible(true);
      simplifiedAdvancedButton.setText(simplifiedLabel);
      simplifiedAdvancedButton.setActionCommand("SimplifiedButton");
      simplifiedAdvancedButton.setToolTipText(simplifiedButtonToolTip);
      backButton.setVisible(true);
      nextButton.setVisible(false);
      valuesManager.getCurrentTaskGUI().setValuesType("advanced");
      recallButton.setEnabled(valuesManager.getCurrentTaskGUI().hasSavedValues());
    } else {
      // An unknown key is reported and then handled as simpleOnlyButtonPanel; the recursion ends
      // because that key matches the first branch.
      System.err.println("TaskGUIManager::setDisplayedButtons() - Invalid buttonPanelKey");
      setDisplayedButtons("simpleOnlyButtonPanel");
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, className, methodName);
  }
  
  /**
   *  Releases all memory associated with a TaskGUI.Specifically the panelDeck is 
   *  removed from the deck and no pointers to this or that are retained.
  **/
  private void cleanupTaskGUI() {

    String methodName = "cleanupTaskGUI()";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] args = new Object[0];
      TCMLogger.traceLogger.entry(256L, this, methodName, args);
    }

    if (MANAGE_GEOMETRIES)
      geometryManager.setCurrentTaskGUI(null);

    valuesManager.setCurrentTaskGUI(null);
    taskDeck.remove(currentPanelDeck);
    currentPanelDeck = null;
    currentPanelDeckLayout = null;
    currentTaskGUI = null;
    currentTaskGUIName = null;

    // Both calls only ask the JVM to run finalizers and collect garbage; neither guarantees memory
    // is freed at this point.
    System.runFinalization();
    System.gc();

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }
  
  /**
  * Prints memory data to System.out
  */
  private void printMemory() {

    // Used memory is total minus free; for example, a 64 MB heap with 20 MB free prints USED as 44
    // MB, all in bytes.
    long total = Runtime.getRuntime().totalMemory();
    long free  = Runtime.getRuntime().freeMemory();

    System.out.println("MEMORY: \n" +
                       "  USED  = " + (total - free) + " \n" + 
                       "  FREE  = " + free + "\n" +
                       "  TOTAL = " + total);
  }

  /**
   * Handles the buttons of the task GUI.
   * @param event An event.
  **/
  public void actionPerformed(ActionEvent event) {

    String methodName = "actionPerformed(ActionEvent)";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] args = {event};
      TCMLogger.traceLogger.entry(256L, this, methodName, args);
    }

    if (event.getActionCommand().equals("FinishButton")) {
      // When validSelections is false, the dialog stays open and no result is recorded.
      if (currentTaskGUI.validSelections()) {
        KeyedArray returnValues = currentTaskGUI.finishGUI(event.getActionCommand());
        // A non-null result also stores the task's current values in the recall history, unless
        // they equal the defaults or duplicate a saved set.
        valuesManager.getCurrentTaskGUI().setReturnValues(returnValues);
        hide();
      }
    } else if (event.getActionCommand().equals("CancelButton")) {
      // A null result saves nothing, so a cancelled run adds no recall entry.
      valuesManager.getCurrentTaskGUI().setReturnValues(null);
      hide();
    } else if (event.getActionCommand().equals("RecallButton")) {
      valuesManager.handleAction("recall");
    } else if (event.getActionCommand().equals("DefaultsButton")) {
      valuesManager.handleAction("defaults");
    } else if (event.getActionCommand().equals("AdvancedButton")) {
      // Advanced runs the same steps as Next, so leaving the simple panel uses the task's own
      // next-panel logic.
      if (currentTaskGUI.initializeNextPanel()) {
        currentTaskGUI.displayNextPanel();
        setDisplayedButtons(currentTaskGUI.getButtonPanelKey());
      }
    } else if (event.getActionCommand().equals("NextButton")) {
      if (currentTaskGUI.initializeNextPanel()) {
        currentTaskGUI.displayNextPanel();
        setDisplayedButtons(currentTaskGUI.getButtonPanelKey());
      }
    } else if (event.getActionCommand().equals("SimplifiedButton")) {
      // 0 is YES_OPTION. Choosing No or closing the confirmation returns another value and leaves
      // the panel unchanged.
      if (JOptionPane.showConfirmDialog(this, simplifiedWarning, null,
                                        JOptionPane.YES_NO_OPTION) == 0) {
        // panel_0 is the simple panel, the same key handleAction uses for recalled sets of type
        // "simple".
        currentTaskGUI.displayPanel("panel_0");
        setDisplayedButtons(currentTaskGUI.getButtonPanelKey());
      }
    } else if (event.getActionCommand().equals("BackButton")) {
      currentTaskGUI.displayPreviousPanel();
      setDisplayedButtons(currentTaskGUI.getButtonPanelKey());
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
  * Returns the property change listener for the class. 
  */
  public PropertyChangeListener getPropertyChangeListener() {
    return pcl;
  }

  /**
   * Returns a progress that is appropriate to this GUI.
   *
   * @return A TaskProgress object for this GUI.
  **/
  public TaskProgress getTaskProgress() {
    // Each call creates a new progress object tied to the parent frame and this manager's bundle.
    return new TCMGUIProgress(parent, resourceBundle);
  }

  /**
  * Returns the owner of this Task GUI.
  */
  public JFrame getTaskParent() {
    return parent;
  }

  /**
   * <p>
   * This method gets the short name of the task from the full task 
   * name.
   * <p>
   * For example:  
   * <p>
   *		The original task name
   *		  is claro.image.gui.mergeVolsTask.
   *		Then shortName would be mergeVolsTask.
   * <p> 
   * @param taskGUIName Name of the task.
   * 
   * @return Short name of the task.
  **/
  private String getTaskGUIShortName(String taskGUIName) {

    String methodName = "getTaskGUIShortName(String)";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] args = {taskGUIName};
      TCMLogger.traceLogger.entry(256L, this, methodName, args);
    }

    // Keeps the last dot-separated token; for example, com.x.FooTask gives FooTask and a name
    // without dots is returned whole. An empty name or one made only of dots yields null, and a
    // null name makes StringTokenizer throw.
    String shortName = null;
    StringTokenizer stok = new StringTokenizer(taskGUIName, ".");

    while (stok.hasMoreTokens()) {
      shortName = stok.nextToken();
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, shortName);

    return shortName; 
  }

  private static void logMessage(String message) {
    System.err.println("TaskGUIManager: " + message);
  }

  /**
   * Holds one record per full task GUI name, with its default values, recent finished value sets
   * and result. The records live as long as this ValuesManager, so recall history carries across
   * runs until a new TaskGUIManager replaces the static valuesManager.
   */
  class ValuesManager {

    // One element for each of the different TaskGUIs.
    Hashtable taskGUIHashtable = new Hashtable();

    TaskGUI currentGUI;

    String defaultsMessage;
    String defaultsDuplicateMessage;
    String recallMessage;

    String warningDialogTitle;
    String warningDialogMessage;
    String warningDialogCheckBoxMessage;

    /**
     * All six texts load in one try, so a missing key stops there and leaves that text and every
     * later one null. For example, a missing defaultsDuplicate key also leaves the recall and
     * warning texts null.
     */
    public ValuesManager() {

      String methodName = "CTOR";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = new Object[0];
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      try {
        defaultsMessage = TaskGUIManager.resourceBundle.getString(
                            "TaskGUIManager.informationDialog.message.defaults");
        defaultsDuplicateMessage = TaskGUIManager.resourceBundle.getString(
                            "TaskGUIManager.informationDialog.message.defaultsDuplicate");
        recallMessage  =   TaskGUIManager.resourceBundle.getString(
                            "TaskGUIManager.informationDialog.message.recall");

        warningDialogTitle = TaskGUIManager.resourceBundle.getString(
                              "TaskGUIManager.warningDialog.title");
        warningDialogMessage  =    TaskGUIManager.resourceBundle.getString(
                            "TaskGUIManager.warningDialog.message");
        warningDialogCheckBoxMessage =  
                            TaskGUIManager.resourceBundle.getString(
                              "TaskGUIManager.warningDialog.checkBoxMessage");

      } catch (Exception e) {
        e.printStackTrace();
      }
      
      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, this);

    }

    /**
     * Reads the confirmation preference through the starter chain; it stays true when any link in
     * that chain is null.
     */
    private boolean getShowWarning() {

      String methodName = "getShowWarning";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = new Object[0];
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      boolean showWarning = true;

      try {
        showWarning = TCMStarter.getStarter().getThinClientManager().getConfirmationValue();
      } catch (NullPointerException npe) {
        // Keep showing the warning when no starter is available.
      }

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(showWarning));

      return showWarning;
    }
  
    /**
     * Calls getShowWarning, so printing this object queries the starter each time.
     */
    public String toString() {
      StringBuffer sb = new StringBuffer("TaskGUIManager.ValuesManager=[");

      sb.append("taskGUIHashtable=" + taskGUIHashtable);
      sb.append(", currentGUI=" + currentGUI);
      sb.append(", getShowWarning()=" + getShowWarning());

      sb.append("]");

      return sb.toString();
    }

    /**
     * A name seen for the first time gets a new record, whose constructor reads defaults from the
     * outer currentTaskGUI. A known name keeps its defaults and saved sets and only has its recall
     * position, result and values type reset.
     */
    public void setCurrentTaskGUI(String taskGUIName) {

      String methodName = "setCurrentTaskGUI(String)";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = {taskGUIName};
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      if (taskGUIName == null)
        currentGUI = null;
      else {
        currentGUI = (TaskGUI)taskGUIHashtable.get(taskGUIName);

        if (currentGUI == null) {
          currentGUI = new TaskGUI(taskGUIName);
          taskGUIHashtable.put(taskGUIName, currentGUI);
        } else
          currentGUI.reset();
      }

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, currentGUI);
    }

    public TaskGUI getCurrentTaskGUI() {
      return currentGUI;
    }

    /**
     * Checks whether the task's current values duplicate a saved set or equal the defaults for the
     * current type. If they do neither and confirmations are on, the user must confirm first,
     * because the current entries would be replaced. Defaults then reloads the defaults; Recall
     * loads a saved set and switches to its panel.
     */
    public void handleAction(String eventName) {

      String methodName = "handleAction";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = {eventName};
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      int showWarning      = 0;
      int showInformation  = 0;

      // currentTaskGUI is the outer task GUI object, while currentGUI is this manager's record for
      // it.
      KeyedArray currentValues   = currentTaskGUI.getValues();
      boolean    savedValuesContainCurrentValues = currentGUI.getSavedValues().isDuplicateValuesSet(currentValues);
      boolean    defaultValuesContainCurrentValues = currentGUI.getDefaultValues().equalsIgnoreIndex(currentValues);

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.trace(16L, this, methodName,
                                    "currentValues=" + currentValues);
        TCMLogger.traceLogger.trace(16L, this, methodName,
                                    "defaultValues=" + 
                                    currentGUI.getDefaultValues());
        TCMLogger.traceLogger.trace(16L, this, methodName,
                                    "duplicateOfSavedValues=" + 
                                    savedValuesContainCurrentValues);
        TCMLogger.traceLogger.trace(16L, this, methodName,
                                    "duplicateOfDefaultValues=" + 
                                    defaultValuesContainCurrentValues);
      }

      // Only show the warning dialog if the current values are
      // neither saved nor the defaults.
      if (!savedValuesContainCurrentValues &&
          !defaultValuesContainCurrentValues) {
        // With confirmations off, showWarning stays 0 and the action goes ahead at once.
        if (getShowWarning())
          showWarning = valuesManager.showWarningDialog();
      }

      // 0 is OK_OPTION. Cancel returns 2 and closing the dialog returns -1, and both skip the
      // action.
      if (showWarning == 0) {

        if (eventName.equals("defaults")) {

          TaskGUIManager.this.currentTaskGUI.init(currentGUI.getDefaultValues());
          writeConsoleMessage("defaults");
        } else if (eventName.equals("recall")) {

          TypedValues setValues = null;

          // Unsaved entries restart the cycle at the newest set; otherwise recall moves on. For
          // example, with saved sets [C,B,A] and new typed values, Recall loads C; pressing again
          // loads B, then A, then C again.
          if (!savedValuesContainCurrentValues &&
              !defaultValuesContainCurrentValues)
            setValues = currentGUI.getFirstSavedValues();
          else
            setValues = currentGUI.getNextSavedValues();

          if (setValues != null && setValues.getValues() != null) {
            TaskGUIManager.this.currentTaskGUI.init(setValues.getValues());

            // The stored type picks the panel: "simple" shows panel_0 and "advanced" shows
            // panel_1. Recording the type afterwards makes later Defaults and saving use the
            // recalled set's kind.
            if (setValues.getType().equals("simple"))
              TaskGUIManager.this.currentTaskGUI.displayPanel("panel_0");
            else if (setValues.getType().equals("advanced"))
              TaskGUIManager.this.currentTaskGUI.displayPanel("panel_1");

            currentGUI.setValuesType(setValues.getType());
            writeConsoleMessage("recall");
          }
        }
      }

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    /**
     * Returns 0 without asking when confirmations are off. Otherwise it returns the JOptionPane
     * result, with the manager's owner frame as parent.
     */
    public int showWarningDialog() {

      int response= 0;

      if (getShowWarning()) {
        response = JOptionPane.showConfirmDialog(
                        TaskGUIManager.this.getOwner(),
                        warningDialogMessage,
                        warningDialogTitle,
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE);
      }

      return response;
    }

    /**
     * Builds "<task title>: <message>" and fires it as a property change named "0" with a null old
     * value. The parent registered in the TaskGUIManager constructor receives it, and a
     * TaskGUIDriver parent also gets the text on stdout. An unrecognised key yields the text
     * "<title>: null".
     */
    public void writeConsoleMessage(String messageKey) {

      String message = null;
      String prefix = TaskGUIManager.this.currentTaskGUI.title + ": ";

      if (messageKey.equals("recall"))
        message = currentGUI.buildRecallDialogMessage();
      else if (messageKey.equals("defaults"))
        message = defaultsMessage;
      else if (messageKey.equals("defaultsDuplicate"))
        message = defaultsDuplicateMessage;

      TaskGUIManager.super.firePropertyChange(Integer.toString(0), null, prefix + message);

      if (TaskGUIManager.this.parent instanceof TaskGUIDriver) {
        System.out.println(prefix + message);
      }
    }

    /**
     * Shows a modal information dialog with no parent frame. An unrecognised key shows an empty
     * title and message, and the recall and defaults titles are read from the bundle without a
     * fallback.
     */
    public void showMessageDialog(String messageKey) {

      String messageTitle   = "";
      String messageMessage = "";

      if (messageKey.equals("recall")) {

        messageTitle = TaskGUIManager.resourceBundle.getString(
                                "TaskGUIManager.informationDialog.title.recall");
        messageMessage = currentGUI.buildRecallDialogMessage();
      } else if (messageKey.equals("defaults")) {
        messageTitle = TaskGUIManager.resourceBundle.getString(
                                "TaskGUIManager.informationDialog.title.defaults");
        messageMessage = TaskGUIManager.resourceBundle.getString(
                                "TaskGUIManager.informationDialog.message.defaults");
      }

      JOptionPane.showMessageDialog(null, messageMessage, messageTitle,
                                    JOptionPane.INFORMATION_MESSAGE);
    }

    private void logMessage(String message) {
      System.err.println("TaskGUIManager.ValuesManager: " + message);
    }

    /**
     * Record for one task GUI: default values for its simple and advanced panels, the recall
     * history, the last run's result and which kind of values is active.
     */
    class TaskGUI {

      String name;
      String shortName;

      SavedValues savedValues = new SavedValues();

      KeyedArray defaultSimpleValues   = new KeyedArray();
      KeyedArray defaultAdvancedValues = new KeyedArray();

      KeyedArray returnValues = null;

      /**
       * Either "simple" or "advanced" as set by setDisplayedButtons or a recall; it decides which
       * defaults apply and under which type a finished set is saved.
       */
      String currentValuesType = "simple";

      /**
       * Reads the defaults from the outer currentTaskGUI, so it must be constructed while that
       * field holds the task GUI with this record's name, as setCurrentTaskGUI does during
       * startTaskGUI.
       */
      public TaskGUI(String name) {

        String methodName = "CTOR";

        if (TCMLogger.traceLogger.isLogging) {
          Object[] args = {name};
          TCMLogger.traceLogger.entry(256L, this, methodName, args);
        }

        this.name = name;
        this.shortName = TaskGUIManager.this.getTaskGUIShortName(name);

        defaultSimpleValues.fromHash(
                 TaskGUIManager.this.currentTaskGUI.getSimplePanelValues());
        defaultAdvancedValues.fromHash(
                 TaskGUIManager.this.currentTaskGUI.getAdvancedPanelValues());

        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.exit(256L, this, methodName, this);
      }

      /**
       * Keeps the saved sets and defaults but restarts recall at the newest set and forgets the
       * previous result.
       */
      public void reset() {
        savedValues.resetIndexes();
        returnValues = null;
        currentValuesType = "simple";
      }

      public String getName() {
        return name;
      }

      public String getShortName() {
        return shortName;
      }

      public String getValuesType() {
        return currentValuesType;
      }

      public void setValuesType(String valuesType) {
        currentValuesType = valuesType;
      }

      public String buildRecallDialogMessage() {
        return savedValues.buildRecallDialogMessage();
      }

      public SavedValues getSavedValues() {
        return savedValues;
      }

      // This may return null if the currentValuesType is unknown.
      public KeyedArray getDefaultValues() {

        if (currentValuesType.equals("simple"))
          return defaultSimpleValues;
        else if (currentValuesType.equals("advanced"))
          return defaultAdvancedValues;
        else
          return null;
      }

      public KeyedArray getReturnValues() {
        return returnValues;
      }

      /**
       * A non-null result saves the task's current values from getValues, not the result object
       * passed in; a null result saves nothing.
       */
      public void setReturnValues(KeyedArray values) {
        returnValues = values;

        if (values != null)
          saveValues(TaskGUIManager.this.currentTaskGUI.getValues());
      }

      /**
       * A set equal to the defaults of the active type, as judged by equalsIgnoreIndex, is not
       * saved, so pressing Finish on untouched defaults adds no history. An unknown type saves
       * nothing.
       */
      public void saveValues(KeyedArray values) {

        String methodName = "saveValues";

        if (TCMLogger.traceLogger.isLogging) {
          Object[] args = {values};
          TCMLogger.traceLogger.entry(256L, this, methodName, args);
        }

        if (currentValuesType.equals("simple")) {
          if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.trace(16L, this, methodName,
                                        "values=" + values);
            TCMLogger.traceLogger.trace(16L, this, methodName,
                                        "defaultSimpleValues=" + 
                                        defaultSimpleValues);
          }

          if (!values.equalsIgnoreIndex(defaultSimpleValues))
            savedValues.saveValues("simple", values);
        } else if (currentValuesType.equals("advanced")) {
          if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.trace(16L, this, methodName,
                                        "values=" + values);
            TCMLogger.traceLogger.trace(16L, this, methodName,
                                        "defaultAdvancedValues=" + 
                                        defaultAdvancedValues);
          }

          if (!values.equalsIgnoreIndex(defaultAdvancedValues))
            savedValues.saveValues("advanced", values);
        }

        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.exit(256L, this, methodName);

      }

      public boolean hasSavedValues() {
        return savedValues.hasSavedValues();
      }

      public TypedValues getNextSavedValues() {
        return savedValues.getNextSavedValues();
      }

      public TypedValues getFirstSavedValues() {
        return savedValues.getFirstSavedValues();
      }

      public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("TaskGUI[ ");

        sb.append("name=" + name);
        sb.append(", shortName=" + shortName);
        sb.append(", savedValues=" + savedValues);
        sb.append(", defaultSimpleValues=" + defaultSimpleValues);
        sb.append(", defaultAdvancedValues=" + defaultAdvancedValues);
        sb.append(", returnValues=" + 
                  (returnValues == null ? "null" : returnValues.toString()));
        sb.append(", currentValuesType=" + currentValuesType);
        sb.append(" ]");

        return sb.toString();
      }
    }

    /**
     * Recent value sets, newest first and at most MAX_SETS_SAVED long. currIndex marks the set
     * last recalled, for the message, and nextIndex marks the set the next getNextSavedValues
     * returns.
     */
    class SavedValues {
      Vector savedValues = new Vector();

      int currIndex = 0;
      int nextIndex = 0;

      final int MAX_SETS_SAVED = 3;

      public SavedValues() {

        String methodName = "CTOR";

        if (TCMLogger.traceLogger.isLogging) {
          Object[] args = new Object[0];
          TCMLogger.traceLogger.entry(256L, this, methodName, args);
        }
        
        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.exit(256L, this, methodName, this);
      }

      public boolean hasSavedValues() {
        return savedValues.size() > 0;
      }

      public void resetIndexes() {
        currIndex = 0;
        nextIndex = 0;
      }

      /**
       * The local currIndex copies the field. The recall pattern receives the 1-based position and
       * the count, so the second of three sets gives {0}=2 and {1}=3. An empty history gives an
       * empty string.
       */
      private String buildRecallDialogMessage() {
        String returnVal = "";

        int currIndex = this.currIndex;
        int length = savedValues.size();

        if (currIndex >= 0 && length > 0) {

          Object[] tempObs = new Object[2];
          tempObs[0] = new Integer(currIndex + 1);
          tempObs[1] = new Integer(length);

          returnVal = MessageFormat.format(ValuesManager.this.recallMessage, tempObs);
        }

        return returnVal;
      }

      /**
       * Inserts at the front and drops the oldest entry past the limit; for example, [C,B,A] plus
       * D becomes [D,C,B,A] and then [D,C,B]. A duplicate is ignored and does not move the
       * existing set to the front, and the recall position is not changed here.
       */
      public void saveValues(String valuesType, KeyedArray values) {

        String methodName = "saveValues";

        if (TCMLogger.traceLogger.isLogging) {
          Object[] args = {valuesType, values};
          TCMLogger.traceLogger.entry(256L, this, methodName, args);
        }

        if (values != null && !isDuplicateValuesSet(values)) {
          savedValues.insertElementAt(new TypedValues(valuesType, values), 0);

          if (savedValues.size() > MAX_SETS_SAVED)
            savedValues.removeElementAt(MAX_SETS_SAVED);
        }

        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.exit(256L, this, methodName);
      }

      /**
       * Scans from the newest set and stops at the first match under equalsIgnoreIndex; an empty
       * history gives false.
       */
      public boolean isDuplicateValuesSet(KeyedArray values) {

        String methodName = "isDuplicateValuesSet";

        if (TCMLogger.traceLogger.isLogging) {
          Object[] args = {values};
          TCMLogger.traceLogger.entry(256L, this, methodName, args);
        }

        boolean returnVal = false;

        for (int i = 0; !returnVal && i < savedValues.size(); i++) {
          KeyedArray savedValuesSet = ((TypedValues)savedValues.get(i)).getValues();

          returnVal = savedValuesSet.equalsIgnoreIndex(values);

          if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.trace(16L, this, methodName,
                                        "savedValuesSet=" + savedValuesSet);
            TCMLogger.traceLogger.trace(16L, this, methodName,
                                        "newValuesSet=" + values);
            TCMLogger.traceLogger.trace(16L, this, methodName,
                                        "duplicate=" + returnVal);
          }
        }

        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(returnVal));

        return returnVal;
      }

      /**
       * Returns the set at nextIndex, marks it as current and advances with wraparound; with three
       * sets the position runs 0, 1, 2, 0. On an empty history, get throws
       * ArrayIndexOutOfBoundsException.
       */
      public TypedValues getNextSavedValues() {
        TypedValues returnVal = null;

        if (savedValues != null) {
          returnVal  = (TypedValues)savedValues.get(nextIndex);
          currIndex  = nextIndex;
          nextIndex  = (nextIndex + 1) % savedValues.size();
        }

        return returnVal;
      }

      /**
       * Restarts the cycle at the newest set. With a single set, nextIndex wraps straight back to
       * 0.
       */
      public TypedValues getFirstSavedValues() {
        TypedValues returnVal = null;

        if (savedValues != null) {
          returnVal  = (TypedValues)savedValues.get(0);
          currIndex  = 0;
          nextIndex  = (1) % savedValues.size();
        }

        return returnVal;
      }

      public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("SavedValues[ ");

        sb.append("savedValues=" + savedValues);
        sb.append(", currIndex=" + currIndex);
        sb.append(", nextIndex=" + nextIndex);
        sb.append(", MAX_SETS_SAVED=" + MAX_SETS_SAVED);
        sb.append(" ]");

        return sb.toString();
      }
    }

    /**
     * Pairs a saved set with the type it was saved under, "simple" or "advanced", which recall
     * uses to pick the panel.
     */
    class TypedValues {
      String type;
      KeyedArray values;

      public TypedValues(String type, KeyedArray values) {

        String methodName = "CTOR";

        if (TCMLogger.traceLogger.isLogging) {
          Object[] args = {type, values};
          TCMLogger.traceLogger.entry(256L, this, methodName, args);
        }

        this.type   = type;
        this.values = values;

        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.exit(256L, this, methodName, this);
      }

      public String getType() {
        return type;
      }

      public void setType(String type) {
        this.type = type;
      }

      public KeyedArray getValues() {
        return values;
      }

      public void setValues(KeyedArray values) {
        this.values = values;
      }

      public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("TypedValues[ ");

        sb.append("type=" + type);
        sb.append(", values=" + values);
        sb.append(" ]");

        return sb.toString();
      }
    }
  }

  /**
   * Reads a task GUI's position and saved size from tcmProperties, falling back to bundle defaults
   * and then the manager's defaults. When a run ends, it writes the final bounds into
   * tcmConfigProperties. Every value is keyed by the task's short name, set through
   * setCurrentTaskGUI.
   */
  class GeometryManager {

    Properties tcmProperties;
    Properties tcmConfigProperties;
    /**
     * Caches each task's resizable flag by short name, so the bundle is consulted once per task
     * per manager.
     */
    Hashtable resizableHashtable;

    String currentTaskGUILongName;
    String currentTaskGUIShortName;

    public GeometryManager() {
      String methodName = "CTOR()";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = new Object[0];
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      if (TaskGUIDriver.isBeingUsed) {
        tcmProperties = TaskGUIDriver.getTcmOverrideProperties();
        tcmConfigProperties = TaskGUIDriver.getTcmConfigProperties();
      } else {
        tcmProperties = TCMStarter.tcmOverrideProperties;
        tcmConfigProperties = TCMStarter.tcmConfigProperties;
      }
      
      resizableHashtable = new Hashtable();
      currentTaskGUILongName = null;
      currentTaskGUIShortName = null;

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, this);
    }

    public String toString() {
      StringBuffer sb = new StringBuffer();

      sb.append("GeometryManager[ ");

      sb.append("tcmProperties=" + tcmProperties);
      sb.append(" ]");

      return sb.toString();
    }

    /**
     * Must be called before any getter or saveTaskGUIGeometry, since each one builds its keys from
     * currentTaskGUIShortName; null clears it.
     */
    public void setCurrentTaskGUI(String taskGUIName) {

      String methodName = "setCurrentTaskGUI(String)";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = {taskGUIName};
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      if (taskGUIName == null) {
        currentTaskGUILongName = null;
        currentTaskGUIShortName = null;
      } else {
        currentTaskGUILongName = taskGUIName;
        currentTaskGUIShortName = TaskGUIManager.this.getTaskGUIShortName(taskGUIName);
      }

      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.trace(256L, this, methodName, currentTaskGUILongName);
        TCMLogger.traceLogger.trace(256L, this, methodName, currentTaskGUIShortName);
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }
    }

    /**
     * A cache miss makes get return null, and booleanValue then throws into the catch. The flag is
     * then read from "<short>.resizable" in the bundle, where only the exact "true" counts, falls
     * back to the default if that key is missing, and is cached either way. For example,
     * FooTask.resizable=yes gives false.
     */
    public boolean getTaskGUIResizable() {

      String methodName = "getTaskGUIResizable()";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = new Object[0];
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      boolean resizable = TASK_GUI_DEFAULT_RESIZABLE;

      try {
        resizable = ((Boolean)resizableHashtable.get(currentTaskGUIShortName)).booleanValue();
      } catch (Exception e) {
        try {
          resizable = TaskGUIManager.resourceBundle.getString(
                          currentTaskGUIShortName + ".resizable").equals("true");
        }
        catch (Exception e2) {
          resizable = TASK_GUI_DEFAULT_RESIZABLE;
        }
        resizableHashtable.put(currentTaskGUIShortName,
                               new Boolean(resizable));
      }

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, resizable);

      return resizable;
    }

    public Rectangle getTaskGUIGeometry() {

      String methodName = "getTaskGUIGeometry()";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = new Object[0];
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      // Combines the saved or owner-based position with the saved or default size into one bounds
      // rectangle.
      Rectangle geometry = new Rectangle(getTaskGUICoordinates(), getTaskGUISize());

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, geometry);

      return geometry;
    }

    public Point getTaskGUICoordinates() {

      String methodName = "getTaskGUICoordinates()";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = new Object[0];
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      Point coordinates = new Point(getTaskGUIX(), getTaskGUIY());

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, coordinates);

      return coordinates;
    }

    public int getTaskGUIX() {

      String methodName = "getTaskGUIX()";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = new Object[0];
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      // getOwner here is the outer dialog's owner, since GeometryManager is not a component
      // itself.
      int ownerX = (int)getOwner().getLocation().getX();
      int x = 0;

      try {
        String key = GUI_PROPERTY_NAME_PREFIX +
                     currentTaskGUIShortName + ".x";

        // A missing key makes getProperty return null and parseInt throw, so the owner's x is
        // used; with the owner at x=120 and nothing saved, x is 120.
        x = Integer.parseInt(
              tcmProperties.getProperty(key));
      }
      catch (Exception e2) {
        x = ownerX;
      }

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, x);

      return x;
    }

    public int getTaskGUIY() {

      String methodName = "getTaskGUIY()";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = new Object[0];
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      int y = 0;
      int ownerY =(int) TaskGUIManager.this.getOwner().getLocation().getY();

      try {
        String key = GUI_PROPERTY_NAME_PREFIX +
                     currentTaskGUIShortName + ".y";

        // Same fallback as getTaskGUIX: without a parsable saved y, the dialog's top aligns with
        // its owner's top.
        y = Integer.parseInt(
              tcmProperties.getProperty(key));
      }
      catch (Exception e2) {
        y = ownerY;
      }

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, y);

      return y;
    }

    public Dimension getTaskGUISize() {

      String methodName = "getTaskGUISize()";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = new Object[0];
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      Dimension size = new Dimension(getTaskGUIWidth(), getTaskGUIHeight());

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, size);

      return size;
    }

    /**
     * Three-step fallback using -1 as "not found". A saved width counts only for resizable task
     * GUIs, then the bundle's <short>.defaultWidth, then TASK_GUI_DEFAULT_WIDTH. For example, a
     * resizable task with saved 640 gets 640, a fixed one with FooTask.defaultWidth=450 gets 450,
     * and with neither it gets 500 unless configured. A saved negative width falls through, while
     * 0 is kept.
     */
    public int getTaskGUIWidth() {

      String methodName = "getTaskGUIWidth()";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = new Object[0];
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      String resourceBundleStringValue = null;
      int width = -1;

      if (getTaskGUIResizable()) {
        try {
          String key = GUI_PROPERTY_NAME_PREFIX +
                       currentTaskGUIShortName + ".width";

          width = Integer.parseInt(
                tcmProperties.getProperty(key));
        }
        catch (Exception e2) {
        }
      }

      if (width < 0) {
        try {
          String key = currentTaskGUIShortName + ".defaultWidth";

          width = Integer.parseInt(
            TaskGUIManager.resourceBundle.getString(key));
        }
        catch (Exception e2) {
        }
      }

      if (width < 0)
        width = TASK_GUI_DEFAULT_WIDTH;

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, width);

      return width;
    }

    /**
     * Uses the same fallback as getTaskGUIWidth, applied to height keys and
     * TASK_GUI_DEFAULT_HEIGHT.
     */
    public int getTaskGUIHeight() {

      String methodName = "getTaskGUIHeight()";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = new Object[0];
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }


      String resourceBundleStringValue = null;
      int height = -1;

      if (getTaskGUIResizable()) {

        try {
          String key = GUI_PROPERTY_NAME_PREFIX +
                       currentTaskGUIShortName + ".height";

          height = Integer.parseInt(
                tcmProperties.getProperty(key));
        }
        catch (Exception e2) {
        }
      }

      if (height < 0) {
        try {
          String key = currentTaskGUIShortName + ".defaultHeight";

          height = Integer.parseInt(
                           TaskGUIManager.resourceBundle.getString(key));
        }
        catch (Exception e2) {
        }
      }

      if (height < 0)
        height = TASK_GUI_DEFAULT_HEIGHT;

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, height);

      return height;
    }

    /**
     * Stores x, y, height and width as decimal strings under tcm.task.gui.<short>.*; for example,
     * bounds (315,0,640,480) for FooTask set tcm.task.gui.FooTask.x to "315". With no config
     * properties, a warning is logged per key, and only while tracing is on.
     */
    public void saveTaskGUIGeometry(Rectangle geometry) {

      String methodName = "saveTaskGUIGeometry(Rectangle)";

      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = {geometry};
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }

      if (tcmConfigProperties != null) {
        tcmConfigProperties.put(GUI_PROPERTY_NAME_PREFIX +
                                currentTaskGUIShortName + ".x",
                                new Integer(geometry.x).toString());
        tcmConfigProperties.put(GUI_PROPERTY_NAME_PREFIX +
                                currentTaskGUIShortName + ".y",
                                new Integer(geometry.y).toString());
        tcmConfigProperties.put(GUI_PROPERTY_NAME_PREFIX +
                                currentTaskGUIShortName + ".height",
                                new Integer(geometry.height).toString());
        tcmConfigProperties.put(GUI_PROPERTY_NAME_PREFIX +
                                currentTaskGUIShortName + ".width",
                                new Integer(geometry.width).toString());
      } else {

        String message = "tcmConfigProperties=null, could not save geometry for " +
                         currentTaskGUIShortName;

        // The exception is never thrown; it only carries the message into the four log entries.
        NullPointerException npe = new NullPointerException(message);

        if (TCMLogger.traceLogger.isLogging) {
          TCMLogger.log(256L, this, methodName, "TCM1460W", currentTaskGUIShortName + ".x", npe);
          TCMLogger.log(256L, this, methodName, "TCM1460W", currentTaskGUIShortName + ".y", npe);
          TCMLogger.log(256L, this, methodName, "TCM1460W", currentTaskGUIShortName + ".height", npe);
          TCMLogger.log(256L, this, methodName, "TCM1460W", currentTaskGUIShortName + ".width", npe);
        }
      }
      
      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    private void logMessage(String message) {
      System.err.println("TaskGUIManager.GeometryManager: " + message);
    }
  }
}
