/*
 * Builds and runs the main Swing window of the console: two tabs (workstations and users), each
 * holding a tool bar above a resource tree, over a message console, plus an optional trap monitor
 * frame. initializeGUI must run first and in its fixed order: read settings and build components,
 * connect the JCE client, lay out the window, load tool bar buttons, build the trees, then hand
 * the window to the task manager. After that, nearly all user actions arrive as property change
 * events whose names are numeric codes, and propertyChange dispatches them. Those handlers act on
 * resourceSelector and toolBar, which always point at the pair for the active tab. exit writes
 * window, menu and filter settings back to the starter's configuration properties before ending
 * the application.
 */
package com.ibm.tcm.managerv2.console;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.managerv2.client.JceClient;
import com.ibm.tcm.managerv2.console.monitor.TrapDatastore;
import com.ibm.tcm.managerv2.console.monitor.TrapMonitorPanel;
import com.ibm.tcm.managerv2.jce.JceConnectionFailedException;
import com.ibm.tcm.managerv2.jce.JceException;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.managerv2.resource.ResourceType;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.filter.Filter;
import com.ibm.tcm.resource.filter.FilterAPI;
import com.ibm.tcm.resource.filter.FilterDialog;
import com.ibm.tcm.resource.filter.FilterException;
import com.ibm.tcm.resource.filter.UserFilterDialog;
import com.ibm.tcm.resource.filter.WorkstationFilterDialog;
import com.ibm.tcm.resource.snmp.TrapData;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskManager;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The ThinClientManager class is responsible for managing the GUI
 * for the Thin Client Manager.
 *
 */
public class ThinClientManager extends JFrame implements
                                                 WindowListener,
                                                 PropertyChangeListener,
                                                 ComponentListener,
                                                 ChangeListener {

   static private final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp NetVista Thin Client Manager Operations Utility\n5648-D85 (C) Copyright Example Corp. 2000, 2001.  All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /**
    * Kept only so exit can hand the final exit status back to the object that started the
    * application.
    */
   private TCMStarter tcmStarter = null;
   private ResAPI resourceAPI = null;
   private TaskManager taskManager = null;
   private SplashWindow splashWindow = null;
   /**
    * Startup configuration, read by initialize and passed whole to the JCE client in connect;
    * later changes are written to TCMStarter.tcmConfigProperties instead.
    */
   private Properties properties = null;

   private JPanel mainPanel = null;
   private JSplitPane verticalSplitPane = null;
   private JTabbedPane tabbedPane = null;
   private MenuBar menuBar = null;
   /**
    * Always the same object as either workstationToolBar or userToolBar, whichever belongs to the
    * selected tab; stateChanged and restartGUI swap it together with resourceSelector.
    */
   private ToolBar toolBar = null;
   private ToolBar workstationToolBar = null;
   private ToolBar userToolBar = null;
   private MessageConsole messageConsole = null;
   /**
    * Points at workstationSelector or userSelector for the selected tab. Several methods decide
    * which tab is showing by comparing this field to workstationSelector by identity, so it must
    * never hold any other selector.
    */
   private ResourceSelector resourceSelector = null;
   private WorkstationSelector workstationSelector = null;
   private UserSelector userSelector = null;

   private String title = null;
   private String productIdentifier = null;
   private String version = null;
   private String build = null;
   private String aboutString = null;
   private ImageIcon aboutImage = null;
   private ImageIcon smallImage = null;
   private ImageIcon largeImage = null;

   private String lookAndFeel = null;
   /**
    * Filled from the bundle keys "MESSAGES.0", "MESSAGES.1" and so on, and read by fixed index
    * elsewhere (for example 11 for a filter load error, 6 and 7 for the delete confirmation), so
    * the order of the bundle entries matters.
    */
   private String[] messages = null;
   private String[] tabTitles = null;
   private String[] toolTips = null;

   /**
    * Kept as strings because they serve as the default values passed to properties.getProperty for
    * "tcm.width" and "tcm.height"; the bundle may replace them in initialize.
    */
   private String defaultWidth = "815";
   private String defaultHeight = "600";
   /**
    * Size given to every bean frame built by getBeanFrame; replaced from the bundle keys
    * BEAN_FRAME.WIDTH and BEAN_FRAME.HEIGHT.
    */
   private int beanFrameWidth = 815;
   private int beanFrameHeight = 600;
   /**
    * Stagger added to both coordinates of each new bean frame; getBeanFrame steps it by 10 and
    * wraps it, so successive frames do not land exactly on top of each other.
    */
   private int windowOffset = 0;
   /**
    * editNodes asks for confirmation once the selection reaches this many nodes, because each node
    * opens its own window.
    */
   private int windowWarningThreshold = 10;
   private boolean displayTrapMonitor = true;
   private boolean displayConfirmDialog = true;
   private boolean displayToolBar = true;
   /**
    * Tool bar button order as a Vector of strings, parsed from a space separated property at
    * startup and turned back into one by exit.
    */
   private Vector workstationToolBarOrder = new Vector();
   private Vector userToolBarOrder = new Vector();
   /**
    * Set by exit and cleared by restartGUI; while true, propertyChange ignores every event, so
    * nothing is dispatched while the windows are being hidden.
    */
   private boolean exiting = false;
   /**
    * Gates the task started with code 56 over all workstations at startup and restart, and code 56
    * events in propertyChange.
    */
   private boolean performHostnameResolution = true;

   private TrapMonitorPanel trapMonitorPanel = null;
   private TrapDatastore trapDatastore = null;
   private JFrame trapFrame = null;

   private boolean isLocal = true;
   private String basePath = null;
   private String authServer = null;
   private JceClient client = null;

   private Locale locale = null;
   private String logDirectory = null;
   private String helpFilePath = null;
   private HelpSet helpSet = null;
   private HelpBroker helpBroker = null;

   /**
    * Main window geometry read from properties in initialize and applied in setupGUI; a divider
    * position of -1 leaves the split pane at its own default.
    */
   private int framexCoordinate;
   private int frameyCoordinate;
   private int frameHeight;
   private int frameWidth;
   private int frameDividerPosition;

   /**
    * Trap monitor geometry; -1 in any of these means unset, and setupGUI then derives the value
    * from the panel's size or the main window's position.
    */
   private int trapMonitorxCoordinate;
   private int trapMonitoryCoordinate;
   private int trapMonitorHeight;
   private int trapMonitorWidth;

   private FilterAPI filterAPI = null;
   /**
    * Last search text and wrap choice; kept between events so Find Next (75) can repeat the search
    * without showing the dialog again.
    */
   private String findString = null;
   private boolean findWrap = false;

   /**
    * True until the first tab change event has been handled; stateChanged uses it to skip tab
    * colouring on that first event.
    */
   private boolean firstTime = true;

   /**
    * Initializes the Thin Client Manager GUI with the specified
    * Resource API, Task Manager and properties.
    *
    * @param   tcmStarter   the application's starter object
    * @param   resourceAPI  the Resource API to be used
    * @param   taskManager  the Task Manager to use to manage tasks
    * @param   properties   configuration settings
    */
   public void initializeGUI(TCMStarter tcmStarter, ResAPI resourceAPI, TaskManager taskManager, Properties properties) {
      // The stored references must be set before initialize, which reads properties and hands
      // resourceAPI to the tool bars and selectors it creates.
      this.tcmStarter = tcmStarter;
      this.resourceAPI = resourceAPI;
      this.taskManager = taskManager;
      this.properties = properties;

      initialize();

      // connect comes after initialize so properties is set, and before setupGUI and the tree
      // building, all of which need a live client; on failure it exits with status -1.
      connect();

      // setupGUI needs the menu bar, tool bars, selectors and trap panel that initialize created,
      // and it creates trapFrame, which the next check reads.
      setupGUI();

      // Tool bar buttons come from the selectors' resource types, so this must follow the creation
      // of both selectors.
      getResourceTypes();

      // The trap frame only exists when trap catching was enabled; it is shown now only if the
      // saved setting asks for it.
      if (trapFrame != null && displayTrapMonitor) {
         trapFrame.show();
      }

      // Builds both resource trees; a filter that failed to load in initialize makes this open a
      // filter dialog first.
      getAllResources();

      // Runs last because it may start a task through toolBar at once; a missing task manager ends
      // the application here.
      initializeTaskManager();

      return;
   }

   /**
    * Display the ThinClientManager GUI.
    */
   public void showGUI() {
      // The scroll buttons are updated only after show, when the tool bars have their real width
      // to decide which buttons fit.
      show();

      // If the tool bar buttons were hidden due to window size,
      // display single previous and next buttons.
      workstationToolBar.updateScrollButtons();
      userToolBar.updateScrollButtons();

      toFront();

      return;
   }

   /**
    * Restarts the Thin Client Manager GUI, resetting the tabs and
    * rebuilding the resource trees.
    */
   public void restartGUI() {
      // Clearing the flag set by exit lets propertyChange handle events again.
      exiting = false;

      // setSelectedIndex(0) fires no change event when tab 0 is already selected, so the selector,
      // tool bar and menu types are reset by hand below instead of relying on stateChanged.
      tabbedPane.setSelectedIndex(0);
      tabbedPane.setBackgroundAt(0, Colors.windowBackground);

      resourceSelector = workstationSelector;
      toolBar = workstationToolBar;
      menuBar.setResourceTypes(workstationSelector.getResourceTypes());
      // Both tool bars go back to their first buttons and both trees are rebuilt, so a restart
      // leaves no state from the previous session on screen.
      workstationToolBar.scrollToBeginning();
      userToolBar.scrollToBeginning();
      messageConsole.clear();
      workstationSelector.buildResourceTree();
      userSelector.buildResourceTree();

      // Read from TCMStarter.tcmOverrideProperties, not the startup properties; only a
      // case-insensitive "false" turns resolution off, and any other value, or none, turns it on.
      if ((TCMStarter.tcmOverrideProperties.getProperty(
                            "tcm.performHostnameResolution",
                            "true")).equalsIgnoreCase("false")) {
         performHostnameResolution = false;
      }
      else {
         performHostnameResolution = true;
      }

      if (performHostnameResolution) {
         Vector resources = resourceAPI.getResources("WORKSTATION");
         if (resources != null && resources.size() > 0) {
            // Starts task code 56 over every workstation known to the Resource API, and only when
            // there is at least one; toolBar is the workstation tool bar here because it was reset
            // above.
            toolBar.startTask(resources, 56);
         }
      }

      if (trapFrame != null && displayTrapMonitor) {
         trapFrame.show();
      }

      showGUI();

      return;
   }

   /**
    * Initializes the ThinClientManager class, loads user preferences and
    * creates GUI components.
    */
   private void initialize() {
      // Reads every setting and builds every component except the frame layout; nothing is shown
      // yet. Failures in the bundle, number parsing, look and feel, or help are logged and the
      // method carries on with defaults.
      final String methodName = "initialize";

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, methodName);
      }

      // These defaults apply only when the keys are absent; basePath and logDirectory use
      // backslash separators.
      basePath = properties.getProperty("tcm.BasePath", ".\\");
      logDirectory = properties.getProperty("tcm.LogDirectory", "logs\\");
      helpFilePath = properties.getProperty("tcm.HelpFilePath", "help/TcmHelp");

      locale = Locale.getDefault();

      ClassLoader classLoader = getClass().getClassLoader();

      try {
         // Looked up for the default locale; a missing bundle or key jumps to the
         // MissingResourceException handler, leaving every later field in this block at its
         // starting value.
         ResourceBundle bundle = ResourceBundle.getBundle("com/ibm/tcm/managerv2/console/resources/ThinClientManager", locale);

         // Set up title and images
         title = bundle.getString("TCM.TITLE");
         productIdentifier = bundle.getString("TCM.PRODUCT_IDENTIFIER");
         version = bundle.getString("TCM.VERSION");
         build = bundle.getString("TCM.BUILD_LEVEL");
         aboutString = bundle.getString("TCM.ABOUT");
         aboutImage = new ImageIcon(classLoader.getResource(bundle.getString("TCM.ABOUT_IMAGE")));
         smallImage = new ImageIcon(classLoader.getResource(bundle.getString("TCM.SMALL_IMAGE")));
         largeImage = new ImageIcon(classLoader.getResource(bundle.getString("TCM.LARGE_IMAGE")));
         defaultWidth = bundle.getString("TCM.WIDTH");
         defaultHeight = bundle.getString("TCM.HEIGHT");
         // These three values must be whole numbers; a bad one jumps to the NumberFormatException
         // handler and skips the message, tab title and tool tip arrays.
         beanFrameWidth = Integer.parseInt(bundle.getString("BEAN_FRAME.WIDTH"));
         beanFrameHeight = Integer.parseInt(bundle.getString("BEAN_FRAME.HEIGHT"));
         windowWarningThreshold = Integer.parseInt(bundle.getString("TCM.WINDOW_WARNING_THRESHOLD"));

         // Set up messages
         int messagesCount = Integer.parseInt(bundle.getString("MESSAGES"));
         messages = new String[messagesCount];
         for (int i = 0; i < messagesCount; i++) {
            messages[i] = bundle.getString("MESSAGES." + i);
         }

         // Set up tab titles
         int tabTitlesCount = Integer.parseInt(bundle.getString("TAB_TITLES"));
         tabTitles = new String[tabTitlesCount];
         for (int i = 0; i < tabTitlesCount; i++) {
            tabTitles[i] = bundle.getString("TAB_TITLES." + i);
         }

         // Set up tool tips
         int toolTipsCount = Integer.parseInt(bundle.getString("TOOL_TIPS"));
         toolTips = new String[toolTipsCount];
         for (int i = 0; i < toolTipsCount; i++) {
            toolTips[i] = bundle.getString("TOOL_TIPS." + i);
         }

      }
      catch (MissingResourceException e) {
         // Only logged; the arrays not yet loaded stay null, and later code reads them by index.
         TCMLogger.log(4L,
                       this,
                       "initialize()",
                       "TCM1001E", e);
      }
      catch (NumberFormatException e) {
         TCMLogger.log(4L,
                       this,
                       "initialize()",
                       "TCM1002E", e);
      }

      // Set up the main window
      try {
         // Each geometry value falls back on its own; with "tcm.x" set to "abc" the parse fails
         // and the window goes to x 0, while the other values are still read from their own
         // properties.
         framexCoordinate = Integer.parseInt(properties.getProperty("tcm.x", "0"));
      }
      catch (NumberFormatException e) {
         framexCoordinate = 0;
      }

      try {
         frameyCoordinate = Integer.parseInt(properties.getProperty("tcm.y", "0"));
      }
      catch (NumberFormatException e) {
         frameyCoordinate = 0;
      }

      try {
         // The fallback string is defaultWidth, possibly replaced from the bundle; a value that
         // cannot be parsed uses the fixed 815 instead, not defaultWidth.
         frameWidth = Integer.parseInt(properties.getProperty("tcm.width", defaultWidth));
      }
      catch (NumberFormatException e) {
         frameWidth = 815;
      }

      try {
         frameHeight = Integer.parseInt(properties.getProperty("tcm.height", defaultHeight));
      }
      catch (NumberFormatException e) {
         frameHeight = 600;
      }

      try {
         // -1 is both the default and the fallback, and setupGUI only moves the divider when the
         // value differs from -1.
         frameDividerPosition = Integer.parseInt(properties.getProperty("tcm.dividerPosition", "-1"));
      }
      catch (NumberFormatException e) {
         frameDividerPosition = -1;
      }

      // Set up the Trap Monitor window
      try {
         // All four trap monitor values default to -1 so that setupGUI can place the frame beside
         // the main window when nothing was saved.
         trapMonitorxCoordinate = Integer.parseInt(properties.getProperty("tcm.trapMonitor.x", "-1"));
      }
      catch (NumberFormatException e) {
         trapMonitorxCoordinate = -1;
      }

      try {
         trapMonitoryCoordinate = Integer.parseInt(properties.getProperty("tcm.trapMonitor.y", "-1"));
      }
      catch (NumberFormatException e) {
         trapMonitoryCoordinate = -1;
      }

      try {
         trapMonitorWidth = Integer.parseInt(properties.getProperty("tcm.trapMonitor.width", "-1"));
      }
      catch (NumberFormatException e) {
         trapMonitorWidth = -1;
      }

      try {
         trapMonitorHeight = Integer.parseInt(properties.getProperty("tcm.trapMonitor.height", "-1"));
      }
      catch (NumberFormatException e) {
         trapMonitorHeight = -1;
      }

      // Set up resource selector and menu bar properties
      if ((properties.getProperty("tcm.displayHostname", "false")).equalsIgnoreCase("true")) {
         WorkstationResource.showHostname = true;
      }
      else {
         WorkstationResource.showHostname = false;
      }
      if ((properties.getProperty("tcm.displayMACAddress", "false")).equalsIgnoreCase("true")) {
         WorkstationResource.showMACAddress = true;
      }
      else {
         WorkstationResource.showMACAddress = false;
      }
      if ((properties.getProperty("tcm.displayAlias", "false")).equalsIgnoreCase("true")) {
         WorkstationResource.showAlias = true;
      }
      else {
         WorkstationResource.showAlias = false;
      }
      if ((properties.getProperty("tcm.displayName", "false")).equalsIgnoreCase("true")) {
         UserResource.showName = true;
      }
      else {
         UserResource.showName = false;
      }
      if ((properties.getProperty("tcm.enableConfirmationDialogs", "true")).equalsIgnoreCase("false")) {
         displayConfirmDialog = false;
      }
      else {
         displayConfirmDialog = true;
      }
      if ((properties.getProperty("tcm.displayTrapMonitor", "true")).equalsIgnoreCase("false")) {
         displayTrapMonitor = false;
      }
      else {
         displayTrapMonitor = true;
      }
      if ((properties.getProperty("tcm.displayToolBar", "true")).equalsIgnoreCase("false")) {
         displayToolBar = false;
      }
      else {
         displayToolBar = true;
      }
      if ((properties.getProperty("tcm.performHostnameResolution", "true")).equalsIgnoreCase("false")) {
         performHostnameResolution = false;
      }
      else {
         performHostnameResolution = true;
      }
      // An absent property gives an empty string and so an empty order vector.
      workstationToolBarOrder = processToolBarOrder(properties.getProperty("tcm.workstation.toolBar.order", ""));
      userToolBarOrder = processToolBarOrder(properties.getProperty("tcm.user.toolBar.order", ""));

      // Set up the look and feel of the GUI
      try {
            // Set before the menu bar, tool bars and selectors are created below, so those
            // components are built with the system look and feel; a failure keeps the current look
            // and feel.
            lookAndFeel = UIManager.getSystemLookAndFeelClassName();
            UIManager.setLookAndFeel(lookAndFeel);
         }
         catch (UnsupportedLookAndFeelException e) {
            TCMLogger.log(2L,
                          this,
                          "initialize()",
                          "TCM1003W",
                          lookAndFeel, e);
         }
         catch (Exception e) {
            TCMLogger.log(2L,
                          this,
                          "initialize()",
                          "TCM1004W", e);
         }

      // Set up the GUI help
      try {
         // helpFilePath is looked up for the locale. When no help set is found, helpBroker stays
         // null, and both the help event (98) and showHelp check for that before using it.
         URL url = HelpSet.findHelpSet(null, helpFilePath, locale);
         if (url == null) {
            TCMLogger.log(4L,
                          this,
                          "initialize()",
                          "TCM1005E", helpFilePath, locale, null);
         }
         else {
            helpSet = new HelpSet(null, url);
            helpBroker = helpSet.createHelpBroker();
            helpBroker.initPresentation();
            // Binds the help key on the root pane to the "about-maingui" entry of the help set.
            helpBroker.enableHelpKey(this.getRootPane(), "about-maingui", helpSet);
         }
      }
      catch (Exception e) {
         TCMLogger.log(4L,
                       this,
                       "initialize()",
                       "TCM1005E", helpFilePath, locale, e);
      }

      // Set up the menu bar
      menuBar = new MenuBar();
      // This frame listens to the menu bar, both tool bars and both selectors; they report user
      // actions through propertyChange.
      menuBar.addPropertyChangeListener(this);

      // Set up the message console
      messageConsole = new MessageConsole();

      // Set up the tool bars
      workstationToolBar = new ToolBar(resourceAPI);
      // The order must be set before setResourceTypes in getResourceTypes builds the buttons.
      workstationToolBar.setOrder(workstationToolBarOrder);
      workstationToolBar.addPropertyChangeListener(this);
      workstationToolBar.setVisible(displayToolBar);
      userToolBar = new ToolBar(resourceAPI);
      userToolBar.setOrder(userToolBarOrder);
      userToolBar.addPropertyChangeListener(this);
      userToolBar.setVisible(displayToolBar);
      // The workstation tab is the first tab, so the workstation tool bar starts as the active
      // one.
      toolBar = workstationToolBar;

      // FILTERS
      // Get the current filter values
      Filter tempWorkstationFilter = null;
      Filter tempUserFilter = null;

      filterAPI = new FilterAPI();
      // The workstation filter name defaults to "AllWorkstations" and the user filter to
      // "AllUsers".
      String filterName = properties.getProperty("tcm.CurrentFilterFile", "AllWorkstations");
      try {
         tempWorkstationFilter = filterAPI.getFilter("WORKSTATION", filterName);
      }
      catch (FilterException e) {
         // A null filter is not an error for the rest of startup: getAllResources sees it and asks
         // the user for a filter.
         tempWorkstationFilter = null;

         Object args[] = { e.getMessage() };
         // Shows the error in a dialog, the message console and standard error; messages[11] is a
         // MessageFormat pattern whose {0} takes the exception message.
         displayErrorMessage(MessageFormat.format(messages[11], args));
      }

      filterName = properties.getProperty("tcm.CurrentUserFilterFile", "AllUsers");
      try {
         tempUserFilter = filterAPI.getFilter("USER", filterName);
      }
      catch (FilterException e) {
         tempUserFilter = null;

         Object args[] = { e.getMessage() };
         displayErrorMessage(MessageFormat.format(messages[11], args));
      }

      // Set up the resource selection panels
      workstationSelector = new WorkstationSelector(resourceAPI);
      workstationSelector.setCurrentFilter(tempWorkstationFilter);
      workstationSelector.addPropertyChangeListener(this);
      userSelector = new UserSelector(resourceAPI);
      userSelector.setCurrentFilter(tempUserFilter);
      userSelector.addPropertyChangeListener(this);

      // Must match toolBar, set above, so both point at the workstation tab.
      resourceSelector = workstationSelector;

      // Set up the trap monitor
      if ((properties.getProperty("tcm.EnableTrapCatching", "false")).equalsIgnoreCase("true")) {
         trapMonitorPanel = new TrapMonitorPanel();
         trapDatastore = new TrapDatastore(500);
         // The panel listens to the store, so traps inserted by the trap event reach the panel
         // without this class updating it.
         trapDatastore.addDatastoreListener(trapMonitorPanel);
         menuBar.setTrapMonitorMenuEnabled(true);
         menuBar.setTrapMonitorDisplayed(displayTrapMonitor);
      }
      else {
         // Disabling the menu entry keeps the user from asking to show a trap monitor that was
         // never built.
         menuBar.setTrapMonitorDisplayed(false);
         menuBar.setTrapMonitorMenuEnabled(false);
      }

      // Set up the menu options
      menuBar.setDisplayHostname(WorkstationResource.showHostname);
      menuBar.setDisplayMACAddress(WorkstationResource.showMACAddress);
      menuBar.setDisplayAlias(WorkstationResource.showAlias);
      menuBar.setDisplayName(UserResource.showName);
      menuBar.setShowConfirmDialogs(displayConfirmDialog);
      menuBar.setShowToolBar(displayToolBar);
      menuBar.setFindNextMenuEnabled(false);

      // Set up other listeners
      addWindowListener(this);

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName);
      }

      return;
   }

   /**
    * Configures and connects the objects that make up the GUI
    */
   private void setupGUI() {
      // Set up the main window
      setTitle(title);
      // smallImage is loaded in initialize; it is still null when the bundle failed to load.
      setIconImage(smallImage.getImage());
      setName(getTitle());
      // Uses the geometry parsed in initialize, so the window reopens where it was last left.
      setSize(frameWidth, frameHeight);
      setLocation(framexCoordinate, frameyCoordinate);
      mainPanel = new JPanel(new BorderLayout(5, 5));
      setJMenuBar(menuBar);

      // Set up the tabbed pane
      tabbedPane = new JTabbedPane();
      tabbedPane.addChangeListener(this);
      JPanel workstationPanel = new JPanel(new BorderLayout());
      workstationPanel.add(workstationToolBar, BorderLayout.NORTH);
      workstationPanel.add(workstationSelector, BorderLayout.CENTER);
      // The workstation tab must be added first and the user tab second: stateChanged, restartGUI
      // and refreshColors address them by index 0 and 1.
      tabbedPane.addTab(tabTitles[0], workstationSelector.getImage(), workstationPanel, toolTips[0]);
      JPanel userPanel = new JPanel(new BorderLayout());
      userPanel.add(userToolBar, BorderLayout.NORTH);
      userPanel.add(userSelector, BorderLayout.CENTER);
      tabbedPane.addTab(tabTitles[1], userSelector.getImage(), userPanel, toolTips[1]);

      // Set up the split pane
      verticalSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      verticalSplitPane.setContinuousLayout(true);
      // The split pane puts the tabs above the message console.
      verticalSplitPane.setOneTouchExpandable(true);
      verticalSplitPane.setTopComponent(tabbedPane);
      verticalSplitPane.setBottomComponent(messageConsole);
      if (frameDividerPosition != -1) {
         verticalSplitPane.setDividerLocation(frameDividerPosition);
      }
      // When the window is resized, 85 percent of the change in height goes to the tabs and 15
      // percent to the console.
      verticalSplitPane.setResizeWeight(0.85);
      mainPanel.add(verticalSplitPane, BorderLayout.CENTER);

      getContentPane().add(mainPanel, BorderLayout.CENTER);
      verticalSplitPane.resetToPreferredSizes();

      // Set up the Trap Monitor window
      if (trapMonitorPanel != null) {
         trapFrame = new JFrame();
         trapFrame.setTitle(trapMonitorPanel.getTitle());
         if (trapMonitorWidth == -1) {
            trapMonitorWidth = trapMonitorPanel.getSize().width;
         }
         if (trapMonitorHeight == -1) {
            trapMonitorHeight = trapMonitorPanel.getSize().height;
         }
         trapFrame.setSize(trapMonitorWidth, trapMonitorHeight);
         if (trapMonitorxCoordinate == -1) {
            trapMonitorxCoordinate = getLocation().x + getSize().width;
         }
         if (trapMonitoryCoordinate == -1) {
            trapMonitoryCoordinate = getLocation().y;
         }
         trapFrame.setLocation(trapMonitorxCoordinate, trapMonitoryCoordinate);
         trapFrame.setIconImage(getIconImage());
         trapFrame.setBackground(getBackground());
         trapFrame.setForeground(getForeground());
         // The same listener lets windowClosing tell the trap frame from the main window: closing
         // the trap frame only clears the display flag.
         trapFrame.addWindowListener(this);
         trapFrame.getContentPane().add(trapMonitorPanel);
      }

      // Added after the layout so componentResized only sees tool bars that are already placed.
      addComponentListener(this);
      // Applies the shared Colors values, including the background of the selected first tab.
      refreshColors();

      return;
   }

   /**
    * Connects to the JCE server.
    */
   private void connect() {
      // JceClient.getInstance builds the client from the startup properties and the Resource API;
      // both failure types are logged with their own message id and end the application with
      // status -1.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "connect");
      }

      try {
         client = JceClient.getInstance(properties, resourceAPI);
         if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.trace(16L, this, "connect", "client(JCE)=", client);
         }
      }
      catch (JceConnectionFailedException e) {
        TCMLogger.log(4L,
                      this,
                      "connect()",
                      "TCM1006E", e);
        // Runs before setupGUI, so exit sees no split pane or trap frame yet; it checks both for
        // null.
        exit(-1);
      }
      catch (JceException e) {
        TCMLogger.log(4L,
                      this,
                      "connect()",
                      "TCM1007E", e);
        exit(-1);
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "connect");
      }

      return;
   }

   /**
    * Processes the tool bar display order property into a Vector
    *
    * @param   toolBarClassOrderProperty   the property to process
    * @return a vector containing the order in which the tool bar
    * components are to be displayed.
    */
   private Vector processToolBarOrder(String toolBarClassOrderProperty) {
      // Splits on whitespace, so "a b  c" gives the three entries a, b and c, and an empty string
      // gives an empty vector.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "processToolBarOrder", toolBarClassOrderProperty);
      }

      Vector v = new Vector();
      StringTokenizer st = new StringTokenizer(toolBarClassOrderProperty);
      while (st.hasMoreTokens()) {
         v.add(st.nextToken());
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "processToolBarOrder", v);
      }
      return v;
   }

   /**
    * Processes the tool bar display order vector into a (String) property.
    *
    * @param   toolBarClassOrderVector   the vector to process
    * @return a space separated string containing the order in which the
    * tool bar components are to be displayed.
    */
   private String processToolBarOrder(Vector toolBarClassOrderVector) {
      // The reverse of the String overload: each entry is followed by one space, so [a, b] gives
      // "a b ". The trailing space does no harm, because the tokenizer skips it when the string is
      // read back.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "processToolBarOrder", toolBarClassOrderVector);
      }

      StringBuffer sb = new StringBuffer();

      for (int i=0; i<toolBarClassOrderVector.size(); i++) {
         // Each entry is cast to String, so the vector must hold only strings.
         sb.append((String)toolBarClassOrderVector.get(i)).append(" ");
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "processToolBarOrder", sb);
      }
      return sb.toString();
   }

   /**
    * Gets all resources from the resource manager and generates the resource
    * tree
    */
   private void getAllResources() {
      // Each tree is built only after its selector has a filter. A null filter, for example one
      // that failed to load, is replaced by whatever the filter dialog returns, and that may
      // itself be null.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "getAllResources");
      }

      if (workstationSelector.getCurrentFilter() == null) {
         FilterDialog filterDialog = new WorkstationFilterDialog(this);
         Filter filter = filterDialog.getFilter();
         workstationSelector.setCurrentFilter(filter);
      }
      workstationSelector.buildResourceTree();

      if (userSelector.getCurrentFilter() == null) {
         FilterDialog filterDialog = new UserFilterDialog(this);
         Filter filter = filterDialog.getFilter();
         userSelector.setCurrentFilter(filter);
      }
      userSelector.buildResourceTree();

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "getAllResources");
      }

      return;
   }

   /**
    * Gets the resource types from the resource manager and generates the tool
    * bar buttons for each resource type
    */
   private void getResourceTypes() {
      // Each tool bar takes its button types from the selector on the same tab.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "getResourceTypes");
      }

      workstationToolBar.setResourceTypes(workstationSelector.getResourceTypes());
      userToolBar.setResourceTypes(userSelector.getResourceTypes());

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "getResourceTypes");
      }
      return;
   }

   /**
    * Does nothing when no client exists; every failure is logged with the resource under the same
    * message id and not passed on.
    */
   private void saveResource(Resource resource) {
      try {
         if (client != null) {
            client.saveResource(resource);
         }
      }
      catch (JceConnectionFailedException e) {
         TCMLogger.log(4L,
                       this,
                       "saveResource()",
                       "TCM1025E", resource, e);
      }
      catch (JceException e) {
         TCMLogger.log(4L,
                       this,
                       "saveResource()",
                       "TCM1025E", resource, e);
      }
      catch (Exception e) {
         TCMLogger.log(4L,
                       this,
                       "saveResource()",
                       "TCM1025E", resource, e);
      }

      return;
   }

   /**
    * Deletes the resource from the Resource API by type and identifier; the tree node is removed
    * separately by the caller.
    */
   private void removeResource(Resource resource) {
      resourceAPI.deleteResource(resource.getType(), resource.getIdentifier());

      return;
   }

   /**
    * Creates a task display GUI for the task manager and specifies the tool
    * bar and menu bar the task manager will use
    */
   private void initializeTaskManager() {
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "initializeTaskManager");
      }
      // Check if a Task Manager exists
      if (taskManager != null) {
            // We have a Task Manager - initialize it
         taskManager.initializeTaskGUIManager(this);
         workstationToolBar.setTaskManager(taskManager);
         userToolBar.setTaskManager(taskManager);

         // Same start-up task as in restartGUI; toolBar is the workstation tool bar at this point.
         if (performHostnameResolution) {
            Vector resources = resourceAPI.getResources("WORKSTATION");
            if (resources != null && resources.size() > 0) {
               toolBar.startTask(resources, 56);
            }
         }
      }
      else {
         // We don't have a Task Manager
         TCMLogger.log(4L,
                       this,
                       "initializeTaskManager()",
                       "TCM1024E", null);

         exit(-1);
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "initializeTaskManager");
      }
      return;
   }

   /**
    * Updates the nodes for the given resources
    *
    * @param   resources   the resources for which to update the tree nodes
    */
   private void updateNodes(Vector resources) {
      // A null vector means refresh the whole active tree; otherwise each element must be a tree
      // node of the active selector.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "updateNodes");
      }

      if (resources != null) {
         for (int i=0; i<resources.size(); i++) {
            if (TCMLogger.traceLogger.isLogging) {
               TCMLogger.traceLogger.trace(16L, this, "updateNodes", "updating node :", resources.get(i));
            }
            resourceSelector.refresh((DefaultMutableTreeNode)resources.get(i));
         }
      }
      else {
         resourceSelector.refresh();
      }

      // The selection may have changed with the nodes, so the tool bar, menu and description are
      // synced again afterwards.
      selectedResources();

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "updateNodes");
      }

      return;
   }

   /**
    * Removes all currently selected nodes from the tree node and resource manager
    */
   private void removeNodes() {
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "removeNodes");
      }

      // Asks once for the whole selection; when confirmation dialogs are turned off, confirmed
      // returns true and every selected node is removed without a prompt.
      Vector resourceNodes = resourceSelector.getSelectedResourceNodes();
      if (resourceNodes != null) {
         if (confirmed(messages[6], messages[7])) {
            DefaultMutableTreeNode resourceNode = null;
            for (int i=0; i<resourceNodes.size(); i++) {
               resourceNode = (DefaultMutableTreeNode) resourceNodes.get(i);

               if (TCMLogger.traceLogger.isLogging) {
                  TCMLogger.traceLogger.trace(16L, this, "removeNodes", "removing node :", resourceNode);
               }
               // The node leaves the tree first, then its resource is deleted from the Resource
               // API.
               resourceSelector.remove(resourceNode);
               removeResource((Resource)resourceNode.getUserObject());
            }
         }
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "removeNodes");
      }
      return;
   }

   /**
    * Edits the properties of each of the currently selected nodes GUI
    */
   private void editNodes() {
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "editNodes");
      }

      // Each selected node gets its own bean frame. With a threshold of 10, selecting 12 nodes
      // asks first, while selecting 9 opens all nine frames without asking; the question is
      // skipped when confirmation dialogs are turned off.
      Vector resourceNodes = resourceSelector.getSelectedResourceNodes();
      JFrame beanFrame = null;

      if (resourceNodes != null) {
         boolean doEdit = true;
         if (resourceNodes.size() >= windowWarningThreshold) {
            doEdit = confirmed(messages[8], messages[9]);
         }

         if (doEdit) {
            DefaultMutableTreeNode resourceNode = null;
            Resource resource = null;
            for (int i=0; i<resourceNodes.size(); i++){
               resourceNode = (DefaultMutableTreeNode) resourceNodes.get(i);
               resource = (Resource) resourceNode.getUserObject();

               Object args[] = { resource.getName() };
               // messages[1] is a pattern whose {0} is the resource name.
               messageConsole.println(MessageFormat.format(messages[1], args));

               // getBeanFrame staggers each new frame, so a large selection opens a cascade of
               // windows.
               beanFrame = getBeanFrame(resourceNode, "EDIT_NODES");
               client.showBeanFrame(beanFrame);
            }
         }
      }
      else {
         // Logged only when the selector returns no selection at all.
         TCMLogger.log(4L,
                       this,
                       "editNodes()",
                       "TCM1015E", null);
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "editNodes");
      }
      return;
   }

   /**
    * Creates a new node of the specified resource type and adds
    * it to the resource tree
    *
    * @param   resourceTypeName   the resource type of the new node
    */
   private void newNode(String resourceTypeName) {
      // The type name arrives as the event's old value; a name with no matching type node in the
      // active tree is logged and nothing opens.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "newNode");
      }

      if (resourceTypeName != null) {
         ResourceType resourceType = null;
         DefaultMutableTreeNode resourceTypeNode = resourceSelector.getResourceTypeNode(resourceTypeName);

         if (resourceTypeNode != null && resourceTypeNode.getUserObject() instanceof ResourceType) {
            resourceType = (ResourceType)resourceTypeNode.getUserObject();

            Object args[] = { resourceType.getName() };
            // messages[2] is a pattern whose {0} is the resource type name.
            messageConsole.println(MessageFormat.format(messages[2], args));

            JFrame beanFrame = getBeanFrame(resourceTypeNode, "NEW_NODES");
            client.showBeanFrame(beanFrame);
         }
         else {
            TCMLogger.log(4L,
                          this,
                          "newNode()",
                          "TCM1015E", null);
         }
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "newNode");
      }
      return;
   }

   // RESOURCE API MANAGED RESOURCES

   /**
    * Adds each of the given resources to the resource tree for the resource
    * selector
    *
    * @param   resources   the resources to add
    */
   private void addResources(Vector resources) {
      // Routes by type regardless of the active tab: "WORKSTATION" and "WORKSTATIONGROUP", in any
      // case, go to the workstation tree, and every other type goes to the user tree.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "addResources");
      }

      if (resources != null) {
         Resource resource = null;
         for (int i=0; i<resources.size(); i++) {
            if (TCMLogger.traceLogger.isLogging) {
               TCMLogger.traceLogger.trace(16L, this, "addResources", "adding resource :", resources.get(i));
            }

            resource = (Resource)resources.get(i);
            if (resource.getType().equalsIgnoreCase("WORKSTATION") || resource.getType().equalsIgnoreCase("WORKSTATIONGROUP")) {
               workstationSelector.addResource(resource);
            }
            else {
               userSelector.addResource(resource);
            }
         }
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "addResources");
      }
      return;
   }

   /**
    * Refreshes the tree node for each of the given resources
    *
    * @param   resources   the resources which have been updated
    */
   private void updateResources(Vector resources) {
      // Uses the same routing by type as addResources, replacing each resource's node in the right
      // tree; a null vector refreshes only the active tree.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "updateResources");
      }

      if (resources != null) {
         Resource resource = null;
         for (int i=0; i<resources.size(); i++) {
            resource = (Resource)resources.get(i);

            if (TCMLogger.traceLogger.isLogging) {
               TCMLogger.traceLogger.trace(16L, this, "updateResources", "updating resource :", resource);
            }
            if (resource.getType().equalsIgnoreCase("WORKSTATION") || resource.getType().equalsIgnoreCase("WORKSTATIONGROUP")) {
               workstationSelector.replace(resource);
            }
            else {
               userSelector.replace(resource);
            }
         }
      }
      else {
         resourceSelector.refresh();
      }

      selectedResources();

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "updateResources");
      }

      return;
   }

   /**
    * Remove each selected resource tree node and remove the associated resource
    * from the resource manager
    */
   private void removeResources() {
      // Unlike removeNodes, asks for no confirmation and removes from the tree by resource rather
      // than by node.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "removeResources");
      }

      Vector resources = resourceSelector.getSelectedResourceNodes();
      if (resources != null) {
         Resource resource = null;
         for (int i=0; i<resources.size(); i++) {
            DefaultMutableTreeNode resourceNode = (DefaultMutableTreeNode)resources.get(i);
            resource = (Resource)resourceNode.getUserObject();

            if (TCMLogger.traceLogger.isLogging) {
               TCMLogger.traceLogger.trace(16L, this, "removeResources", "removing resource :", resource);
            }
            resourceSelector.remove(resource);
            removeResource(resource);
         }
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "removeResources");
      }
      return;
   }

   // ASSOCIATIONS

   /**
    * Adds the given association to each of the given resources
    *
    * @param   nodes        the nodes representing the resources to affect
    * @param   association  the association to add
    */
   private void addAssociations(Vector nodes, String association) {
      // Each node is handled on its own: a null result from the selector is logged for that node,
      // and the loop goes on with the rest; a null vector or association does nothing.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "addAssociations");
      }

      if (nodes != null && association != null) {
         DefaultMutableTreeNode nodeToChange = null;
         for (int i=0; i<nodes.size(); i++) {
            nodeToChange = (DefaultMutableTreeNode)nodes.get(i);

            if (TCMLogger.traceLogger.isLogging) {
               TCMLogger.traceLogger.trace(16L, this, "addAssociation", "resource=", nodeToChange.getUserObject());
               TCMLogger.traceLogger.trace(16L, this, "addAssociation", "association=", association);
            }

            if (resourceSelector.addAssociation(nodeToChange, association) == null) {
               TCMLogger.log(4L,
                             this,
                             "addAssociations()",
                             "TCM1027E", association, nodeToChange.getUserObject(), null);
            }
         }
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "addAssociations");
      }
      return;
   }

   /**
    * Removes the given association from each of the given resources
    *
    * @param   nodes        the nodes representing the resources to affect
    * @param   association  the association to remove
    */
   private void removeAssociations(Vector nodes, String association) {
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "removeAssociations");
      }

      if (nodes != null && association != null) {
         DefaultMutableTreeNode nodeToChange = null;
         for (int i=0; i<nodes.size(); i++) {
            nodeToChange = (DefaultMutableTreeNode)nodes.get(i);

            if (TCMLogger.traceLogger.isLogging) {
               TCMLogger.traceLogger.trace(16L, this, "removeAssociation", "resource=", nodeToChange.getUserObject());
               TCMLogger.traceLogger.trace(16L, this, "removeAssociation", "association=", association);
            }

            // Same per node handling as addAssociations, with its own message id.
            if (resourceSelector.removeAssociation(nodeToChange, association) == null) {
               TCMLogger.log(4L,
                             this,
                             "removeAssociations()",
                             "TCM1028E", association, nodeToChange.getUserObject(), null);
             }
         }
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "removeAssociations");
      }
      return;
   }

   /**
    * Sets the profile group for each of the nodes in the given vector the give
    * profile group
    *
    * @param   nodes         the nodes representing the resources to affect
    * @param   profileGroup  the profile group for the list of resources
    */
   private void setProfileGroup(Vector nodes, String profileGroup) {
      // Failures are collected, not reported one by one: after the loop a single warning dialog
      // appears if any node failed, whether one or all of them.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "setProfileGroup");
      }

      boolean didSucceed = true;

      if (nodes != null && profileGroup != null) {
         DefaultMutableTreeNode nodeToChange = null;
         for (int i=0; i<nodes.size(); i++) {
            nodeToChange = (DefaultMutableTreeNode)nodes.get(i);

            if (TCMLogger.traceLogger.isLogging) {
               TCMLogger.traceLogger.trace(16L, this, "setProfileGroup", "resource=", nodeToChange.getUserObject());
               TCMLogger.traceLogger.trace(16L, this, "setProfileGroup", "profile group=", profileGroup);
            }

            if (!resourceSelector.setProfileGroup(nodeToChange, profileGroup)) {
                didSucceed = false;
            }
         }
      }

      if (!didSucceed) {
         JOptionPane.showMessageDialog(this,
                                       messages[18],
                                       messages[17],
                                       JOptionPane.WARNING_MESSAGE);
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "setProfileGroup");
      }
      return;
   }

   // FILTERS

   /**
    * Saves the given filter under the given name
    *
    * @param   resourceType  the resource type
    * @param   name          the name of the new filter
    * @param   groupFilter   the filter to save
    * @return boolean true if the filter was saved successfully
    */
   private boolean saveFilter(String resourceType, String name, Filter groupFilter) {
      // The exception is logged and turned into a false result, so callers decide what a failed
      // save means; exit ignores the result.
      if (TCMLogger.traceLogger.isLogging) {
         Object parms[] = { resourceType, name, groupFilter };
         TCMLogger.traceLogger.entry(256L, this, "saveFilter", parms);
      }

      boolean didSave = false;

      try {
         filterAPI.saveFilter(resourceType, name, groupFilter);
         didSave = true;
      }
      catch (FilterException e) {
         TCMLogger.log(4L,
                       this,
                       "saveFilter",
                       "TCM0020E", name, e);
         didSave = false;
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "saveFilter", new Boolean(didSave));
      }
      return didSave;
   }

   /**
    * Checks if any resources are currently selected and reflects this in the tool bar,
    * menu bar and description panel
    */
   private void selectedResources() {
      // Keeps the tool bar, operations menu and description panel in step with the active tree's
      // selection. With a selection, all three are first cleared, then the description is set for
      // exactly one node or cleared for several, and the tasks the selector reports for the
      // selection enable the matching tool bar buttons and menu items.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "selectedResources");
      }

      Vector selectedNodes = resourceSelector.getSelectedResourceNodes();
      if (selectedNodes != null) {
         toolBar.updateToolBar(null);
         menuBar.updateOperationsMenu(null);
         resourceSelector.tasksMenu(null);

         if (selectedNodes.size() == 1) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectedNodes.firstElement();
            Resource resource = (Resource)node.getUserObject();
            resourceSelector.setDescription(resource, node);
         }
         else {
            resourceSelector.setDescription(null, null);
         }

         Vector selectedTasks = resourceSelector.tasksMenu(selectedNodes);
         toolBar.updateToolBar(selectedTasks);
         menuBar.updateOperationsMenu(selectedTasks);
      }
      else {
            // There are no selected nodes - disable the tool bar and operations menu
         resourceSelector.setDescription(null, null);
         toolBar.updateToolBar(null);
         menuBar.updateOperationsMenu(null);
         resourceSelector.tasksMenu(null);
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "selectedResources");
      }
      return;
   }

   /**
    * Rebuilds the list of resources in each selected resource group.
    */
   public void rebuildGroupList() {
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "rebuildGroupList");
      }

      // Each selected node is handed to the selector as a group to rebuild.
      Vector selectedNodes = resourceSelector.getSelectedResourceNodes();
      if (selectedNodes != null && selectedNodes.size() > 0) {
         for (int i=0; i<selectedNodes.size(); i++) {
            DefaultMutableTreeNode selectedGroup = (DefaultMutableTreeNode) selectedNodes.elementAt(i);
            resourceSelector.rebuildGroup(selectedGroup);
         }
      }

      selectedResources();

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "rebuildGroupList");
      }
      return;
   }

   /**
    * Specifies a filter to be applied to the selected resource groups and
    * updates each selected group with that filter.
    */
   public void specifyGroupFilter() {
      // Uses the default dialog for several groups or for one group with no filter, and a dialog
      // opened on the group's filter name when exactly one group has one. The chosen filter is
      // then applied to every selected group; a null result from the dialog changes nothing.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "specifyGroupFilter");
      }

      Vector selectedNodes = resourceSelector.getSelectedResourceNodes();
      if (selectedNodes != null && selectedNodes.size() > 0) {
         FilterDialog filterDialog = null;

         if (selectedNodes.size() > 1) {
            // If multiple groups are selected, display the default filter dialog
            if (resourceSelector == workstationSelector) {
               filterDialog = new WorkstationFilterDialog(this);
            }
            else {
               filterDialog = new UserFilterDialog(this);
            }
         }
         else {
            // Only a single group is selected, display the current filter
            // (if any) for the selected group
            String filterName = ((GroupResource)((DefaultMutableTreeNode) selectedNodes.elementAt(0)).getUserObject()).getFilter();
            if (filterName == null) {
               if (resourceSelector == workstationSelector) {
                  filterDialog = new WorkstationFilterDialog(this);
               }
               else {
                  filterDialog = new UserFilterDialog(this);
               }
            }
            else {
               if (resourceSelector == workstationSelector) {
                  filterDialog = new WorkstationFilterDialog(this, filterName);
               }
               else {
                  filterDialog = new UserFilterDialog(this, filterName);
               }
            }
         }

         Filter filter = filterDialog.getFilter();

         if (filter != null) {
            DefaultMutableTreeNode selectedGroup = null;
            for (int i=0; i<selectedNodes.size(); i++) {
               selectedGroup = (DefaultMutableTreeNode) selectedNodes.elementAt(i);
               resourceSelector.updateGroupWithFilter(selectedGroup, filter);
            }
         }
      }

      selectedResources();

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "specifyGroupFilter");
      }
      return;
   }

   /**
    * Gets a list of groups that refer to the specified filter.
    *
    * @param   resourceType   resource type to retrieve groups for
    * @param   filterIdentifier  the filter identifier
    * @return the identifiers of the groups using the filter
    */
   public Vector getGroupsUsingFilter(String resourceType, String filterIdentifier) {
      // Asks the Resource API for every resource of the type whose FILTER attribute matches the
      // identifier and returns their identifiers; an empty result gives an empty vector.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "getGroupsUsingFilter", filterIdentifier);
      }

      Vector groups = new Vector();

      Vector v = resourceAPI.getResources(resourceType, "FILTER", filterIdentifier);

      for (int i=0; i<v.size(); i++) {
         groups.add(((Resource)v.elementAt(i)).getIdentifier());
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "getGroupsUsingFilter", groups);
      }

      return groups;
   }

   /**
    * Removes the filter from the specified group.
    *
    * @param   resourceType     the resource type of the group
    * @param   groupIdentifier  the group identifier
    */
   public void removeFilterFromGroup(String resourceType, String groupIdentifier) {
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "removeFilterFromGroup", groupIdentifier);
      }

      // Removes the FILTER entry from the attributes the Resource API returns for the group, then
      // rebuilds that group in the active tree.
      resourceAPI.getResourceAttributes(resourceType, groupIdentifier).remove("FILTER");
      resourceSelector.rebuildGroup(groupIdentifier);

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "removeFilterFromGroup");
      }

      return;
   }

   /**
    * Returns the resource type tab that is currently active.
    *
    * @return WORKSTATION or USER
    */
   public String getTabDisplayed() {
      // Decided by identity with workstationSelector, so any other selector counts as the user
      // tab.
      String whichTab = null;

      if (resourceSelector == workstationSelector) {
         whichTab = "WORKSTATION";
      }
      else {
         whichTab = "USER";
      }

      return whichTab;
   }

   /**
    * Applies the current colors to the main window components.
    */
   public void refreshColors() {
      // Called from setupGUI and also public, so colours can be applied again after Colors
      // changes.
      setBackground(Colors.windowBackground);
      setForeground(Colors.windowForeground);
      mainPanel.setBackground(Colors.controlBackground);
      mainPanel.setForeground(Colors.controlForeground);
      verticalSplitPane.setBackground(Colors.controlBackground);
      verticalSplitPane.setForeground(Colors.controlForeground);
      // Only the first tab is coloured here; stateChanged colours both tabs when the user
      // switches.
      tabbedPane.setBackgroundAt(0, Colors.windowBackground);
   }

   // PropertyChangeListener Interface

   /**
    * Responds to property events from the UI
    *
    * @param   event       the event that has occurred
    */
   public void propertyChange(PropertyChangeEvent event) {
      // Central dispatcher for the numeric event codes fired by the menu bar, tool bars, selectors
      // and bean frames. A name that is null, empty or not a number becomes -1 and does nothing;
      // "70" becomes the exit code.
      if (exiting) {
         return;
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "propertyChange");
      }

      int propertyName = -1;

      String propertyString = event.getPropertyName();

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.trace(16L, this, "propertyChange", "property name=", event.getPropertyName());
         TCMLogger.traceLogger.trace(16L, this, "propertyChange", "source=", event.getSource());
         TCMLogger.traceLogger.trace(16L, this, "propertyChange", "newValue=", event.getNewValue());
         TCMLogger.traceLogger.trace(16L, this, "propertyChange", "oldValue=", event.getOldValue());
      }

      if (propertyString != null && propertyString.length() > 0) {
         try {
            propertyName = Integer.parseInt(propertyString);
         }
         catch (NumberFormatException e) {
            propertyName = -1;
         }
      }

      try {
         // The wait cursor is always reset in the finally block, even when a handler throws.
         setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

         // Every handler acts on resourceSelector and toolBar, so an action always applies to the
         // tab that is showing.
         switch (propertyName) {
            // EVENTS WHICH REQUIRE NO ACTION
            case -1:
            case 30:
            case 31:
            case 32:
            case 33:
               break;

            // MESSAGES TO THE MESSAGE CONSOLE
            case 0:
               // Codes 0 and 1 both print the event's new value to the console; code 2 also shows
               // it in an error dialog.
               messageConsole.println((String)event.getNewValue());

               break;

            case 1:
               messageConsole.println((String)event.getNewValue());

               break;

            case 2:
               displayErrorMessage((String)event.getNewValue());

               break;

            // NEW NODE
            case 10:
               // Code 10 passes the resource type name in the old value, not the new one.
               newNode((String)event.getOldValue());

               break;

            // UPDATED NODE
            case 11:
               updateNodes((Vector) event.getNewValue());

               break;

            // DELETED NODES
            case 12:
               removeNodes();

               break;

            // EDITED NODE
            case 13:
               editNodes();

               break;

            // RESOURCES MANAGED BY RESOURCE MANAGER
            // NEW RESOURCES
            case 14:
                  // Codes 14 to 16 are reported by the Resource API; 14 and 15 carry a vector of
                  // resources as the new value.
                  addResources((Vector)event.getNewValue());

                  break;
            // UPDATED RESOURCES
            case 15:
                  updateResources((Vector)event.getNewValue());

                  break;
            // DELETED RESOURCES
            case 16:
                  removeResources();

                  break;
            // SELECTED RESOURCE ACTION EVENTS
            case 17:
               selectedResources();
               break;

            // ASSOCIATION EVENTS
            case 18:
               // The association name is the new value; it is applied to the current selection of
               // the active tree.
               addAssociations(resourceSelector.getSelectedResourceNodes(), (String)event.getNewValue());

               break;

            case 19:
               removeAssociations(resourceSelector.getSelectedResourceNodes(), (String)event.getNewValue());

               break;

            case 20:
               rebuildGroupList();

               break;

            case 21:
               specifyGroupFilter();

               break;

            case 22:
               setProfileGroup(resourceSelector.getSelectedResourceNodes(), (String)event.getNewValue());

               break;

            // TASK ACTION EVENTS ON THE SELECTED NODES
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 47:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 68:
            case 69:
               toolBar.startTask(resourceSelector.getSelectedResourceNodes(), propertyName);

               break;

            // TASK ASSOCIATION EVENTS
            case 56:
               // Code 56 carries its own vector of targets as the new value and is ignored while
               // hostname resolution is off.
               if (performHostnameResolution) {
                  toolBar.startTask((Vector)event.getNewValue(), propertyName);
               }

               break;

            case 67:
               // Code 67 runs the same task as 56 on the current selection and is not gated by the
               // hostname resolution setting.
               toolBar.startTask(resourceSelector.getSelectedResourceNodes(), 56);

               break;

            // EXIT
            case 70:
               exit(0);

               break;

            // SAVE
            case 71:
                  try {
                     resourceAPI.save();
                  }
                  catch (Exception e) {
                     // messages[10] is a pattern whose {0} is the error log file name and {1} the
                     // exception message; the failure goes to the console only.
                     Object messageArgs[] = { TCMLogger.getErrorFileName(), e.getMessage() };
                     String errorMessage = MessageFormat.format(messages[10], messageArgs);
                     messageConsole.println(errorMessage);
                  }
                  break;

            // FILTER THE RESOURCE TREE
            case 72:
               // The dialog opens on the active tree's current filter when there is one; a null
               // result, such as a cancel, leaves the tree as it was.
               Filter temp = resourceSelector.getCurrentFilter();
               FilterDialog filterDialog = null;

               if (temp == null) {
                  if (resourceSelector == workstationSelector) {
                     filterDialog = new WorkstationFilterDialog(this);
                  }
                  else {
                     filterDialog = new UserFilterDialog(this);
                  }                  
               }
               else {
                  if (resourceSelector == workstationSelector) {
                     filterDialog = new WorkstationFilterDialog(this, temp);
                  }
                  else {
                     filterDialog = new UserFilterDialog(this, temp);
                  }
               }

               Filter f = filterDialog.getFilter();

               if (f != null) {
                  resourceSelector.setCurrentFilter(f);
                  resourceSelector.buildResourceTree();
               }

               break;

            // REFRESH THE RESOURCE TREE
            case 73:
               resourceSelector.buildResourceTree();

               break;

            // FIND (74) AND FIND NEXT (75)
            case 74:
            case 75:
               // Code 74 asks for the text and the wrap choice; code 75 skips the dialog and
               // reuses the stored values. Pressing OK on an empty field stores the empty text, so
               // Find Next does nothing until a real search is made.
               int option = JOptionPane.OK_OPTION;
               if (propertyName == 74) {
                  JTextComponent input = new JTextField(findString, 20);
                  JCheckBox checkbox = new JCheckBox(messages[16], findWrap);
                  Object parameters[] = {messages[13], input, checkbox};

                  option = JOptionPane.showOptionDialog(this,
                                                        parameters,
                                                        messages[12],
                                                        JOptionPane.OK_CANCEL_OPTION,
                                                        JOptionPane.PLAIN_MESSAGE,
                                                        null,
                                                        null,
                                                        null);
                  if (option == JOptionPane.OK_OPTION) {
                     findWrap = checkbox.isSelected();
                     findString = input.getText();
                  }
               }

               // The first non-empty search enables Find Next; when nothing matches, messages[14]
               // reports the text with {0} on the console.
               if (option == JOptionPane.OK_OPTION && findString != null && !findString.equals("")) {
                  menuBar.setFindNextMenuEnabled(true);
                  if (!resourceSelector.find(findString, findWrap)) {
                     Object messageArgs[] = { findString };
                     String message = MessageFormat.format(messages[14], messageArgs);
                     messageConsole.println(message);
                  }
               }

               break;

            // SELECT NON-GROUP RESOURCES
            case 76:
            // Codes 76 and 77 both select every non-group resource in the active tree, and codes
            // 78 and 79 every group.
            case 77:
               resourceSelector.selectAll(resourceSelector.getNonGroupType());

               break;

            // SELECT GROUP RESOURCES
            case 78:
            case 79:
               resourceSelector.selectAll(resourceSelector.getGroupType());

               break;

            // TRAP MONITOR DISPLAY
            case 80:
               // Ignored when trap catching is off; otherwise flips the frame's visibility and the
               // flag that exit saves.
               if (trapFrame != null) {
                  if (displayTrapMonitor) {
                     trapFrame.hide();
                  }
                  else {
                     trapFrame.show();
                  }
                  displayTrapMonitor = !displayTrapMonitor;
               }

               break;

            // MENU OPTIONS
            case 81:
               // These flags are static, but only the active tree is refreshed now; the other tree
               // shows the change when it is next refreshed or rebuilt.
               WorkstationResource.showHostname = !WorkstationResource.showHostname;
               menuBar.setDisplayHostname(WorkstationResource.showHostname);
               resourceSelector.refresh();

               break;

            case 82:
               WorkstationResource.showMACAddress = !WorkstationResource.showMACAddress;
               menuBar.setDisplayMACAddress(WorkstationResource.showMACAddress);
               resourceSelector.refresh();

               break;

            case 83:
               WorkstationResource.showAlias = !WorkstationResource.showAlias;
               menuBar.setDisplayAlias(WorkstationResource.showAlias);
               resourceSelector.refresh();

               break;

            case 84:
               // Read by confirmed, so the next delete or large edit follows the new setting.
               displayConfirmDialog = !displayConfirmDialog;

               break;

            case 85:
               UserResource.showName = !UserResource.showName;
               menuBar.setDisplayName(UserResource.showName);
               resourceSelector.refresh();

               break;

            case 86:
               // Both tool bars are shown or hidden together, whichever tab is active.
               displayToolBar = !displayToolBar;
               workstationToolBar.setVisible(displayToolBar);
               userToolBar.setVisible(displayToolBar);

               break;

            // CUSTOMIZE THE TOOL BARS
            case 90:
               String rType = null;
               if (resourceSelector == workstationSelector) {
                  rType = "WORKSTATION";
               }
               else {
                  rType = "USER";
               }

               // The handler edits the orders of both tool bars and starts on the tab now showing;
               // a null result for a tool bar means it is left unchanged.
               TaskDisplayHandler handler = new TaskDisplayHandler(rType,
                                                                   resourceAPI.getResourceTypes(),
                                                                   workstationToolBar.getOrder(),
                                                                   userToolBar.getOrder());

               Vector v = handler.getWorkstationToolbar();
               if (v != null) {
                  workstationToolBar.setOrder(v);
                  // Setting the types again after the new order rebuilds the buttons in that
                  // order.
                  workstationToolBar.setResourceTypes(workstationSelector.getResourceTypes());
                  workstationToolBar.updateScrollButtons();
               }

               v = handler.getUserToolbar();
               if (v != null) {
                  userToolBar.setOrder(v);
                  userToolBar.setResourceTypes(userSelector.getResourceTypes());
                  userToolBar.updateScrollButtons();
               }

               // Rebuilt buttons start without state, so they are enabled again for the current
               // selection.
               selectedResources();

               break;

            case 91:
              // Code 91 starts task 69 with no target nodes.
              toolBar.startTask(null, 69);

              break;

            // HELP
            case 98:
               if (helpBroker != null) {
                  // The help window opens at the main window's position.
                  helpBroker.setLocation(getLocation());
                  helpBroker.setDisplayed(true);
               }

               break;

            // ABOUT
            case 99:
               displayAboutDialog((String)event.getNewValue());

               break;

            // NEW TRAP
            case 100:
               // The new value is a TrapData; inserting it updates the trap panel through the
               // store's listener.
               trapDatastore.insert((TrapData)event.getNewValue());

               break;

            default:
               if (TCMLogger.traceLogger.isLogging) {
                  TCMLogger.traceLogger.trace(16L, this, "propertyChange", "property name=", event.getPropertyName());
                  TCMLogger.traceLogger.trace(16L, this, "propertyChange", "source=", event.getSource());
                  TCMLogger.traceLogger.trace(16L, this, "propertyChange", "newValue=", event.getNewValue());
                  TCMLogger.traceLogger.trace(16L, this, "propertyChange", "oldValue=", event.getOldValue());
               }

               break;

         }   // switch (propertyName)
      }   // try
      catch (Exception e) {
         // Any failure in a handler is logged here rather than thrown back to the component that
         // fired the event.
         TCMLogger.log(4L,
                       this,
                       "propertyChange()",
                       "TCM1030E", e);
      }
      finally {
         setCursor(Cursor.getDefaultCursor());
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "propertyChange");
      }
      return;
   }

   // WindowListener Interface

   /**
    * Responds to window events from the UI
    *
    * @param   event       the event that has occurred
    */
   public void windowOpened(WindowEvent event) {  // Not used
   }

   public void windowActivated(WindowEvent event) {
      // The same listener is on other frames; only activation of the main window triggers a
      // repaint.
      if (event.getSource() == this) {
         repaint();
      }

      return;
   }

   public void windowDeactivated(WindowEvent event) { // Not used
   }

   public void windowIconified(WindowEvent event) { // Not used
   }

   public void windowDeiconified(WindowEvent event) { // Not used
   }

   /**
    * Closing the trap frame only hides it and unchecks its menu item; closing the main window ends
    * the application with status 0, and closing a bean frame does nothing here.
    */
   public void windowClosing(WindowEvent event) {

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "windowClosing");
      }

      if (event.getSource() instanceof JFrame) {
         JFrame frame = (JFrame) event.getSource();
         if (frame.equals(trapFrame)) {
            displayTrapMonitor = false;
            menuBar.setTrapMonitorDisplayed(displayTrapMonitor);
         }
         else if (frame.equals(this)) {
            exit(0);
         }
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "windowClosing");
      }

      return;
   }

   public void windowClosed(WindowEvent event) {

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "windowClosed");
      }

      // Listeners are added to every bean frame created by getBeanFrame();
      // remove them when such a frame is closed.
      if (event.getSource() instanceof JFrame) {
         JFrame frame = (JFrame) event.getSource();
         // The main window and trap frame keep their listeners, since they live as long as the
         // application.
         if (frame != this && frame != trapFrame) {
            frame.removePropertyChangeListener(this);
            frame.removeWindowListener(this);
         }
      }

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "windowClosed");
      }

      return;
   }

   // ComponentListener Interface

   /**
    * Responds to component events from the UI.
    *
    * @param   event       the event that has occurred
    */
   public void componentHidden(ComponentEvent event) { // Not used
   }

   public void componentMoved(ComponentEvent event) { // Not used
   }

   /**
    * A wider or narrower window changes how many tool bar buttons fit, so both tool bars recompute
    * their scroll buttons.
    */
   public void componentResized(ComponentEvent event) {
      workstationToolBar.updateScrollButtons();
      userToolBar.updateScrollButtons();
   }

   public void componentShown(ComponentEvent event) { // Not used
   }

   // ChangeListener Interface

   /**
    * Responds to change events in the tabbed pane.
    *
    * @param   event       the event that has occurred
    */
   public void stateChanged(ChangeEvent event) {
      // Index 0 is the workstation tab and 1 the user tab, in the order setupGUI added them. The
      // first event arrives when the first tab is added and the second tab does not exist yet,
      // which is why firstTime skips the colouring that also addresses tab 1.
      switch (tabbedPane.getSelectedIndex()) {
         case 0:
            resourceSelector = workstationSelector;
            toolBar = workstationToolBar;
            menuBar.setResourceTypes(workstationSelector.getResourceTypes());
            if (!firstTime) {
               tabbedPane.setBackgroundAt(0, Colors.windowBackground);
               tabbedPane.setBackgroundAt(1, Colors.controlBackground);
            }
            break;
         case 1:
            resourceSelector = userSelector;
            toolBar = userToolBar;
            menuBar.setResourceTypes(userSelector.getResourceTypes());
            if (!firstTime) {
               tabbedPane.setBackgroundAt(1, Colors.windowBackground);
               tabbedPane.setBackgroundAt(0, Colors.controlBackground);
            }
            break;
      }
      // The new tab keeps its own selection, so the tool bar, menu and description are synced to
      // it.
      selectedResources();

      firstTime = false;
      return;
   }

   // UI METHODS

   /**
    * Creates a new bean frame for the given tree node. This frame will be
    * used for the Creation and Editing of a node's value.
    *
    * @param   node        the node for which to create a bean frame
    * @param   actionType  the action which will occur when a node's value is edited
    * @return a frame populated with the appropriate editing panels
    */
   private JFrame getBeanFrame(DefaultMutableTreeNode node, String actionType) {
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "getBeanFrame");
      }

      // Get the bean frame from the JCE client
      JFrame beanFrame = client.getBeanFrame(node, actionType);

      // Set the size and location of the frame
      beanFrame.setSize(beanFrameWidth, beanFrameHeight);
      // The offset runs 0, 10, 20 and on up to 70, then goes back to 0: after using 60 it becomes
      // 70, and after 70 it wraps because 70 is over 60.
      beanFrame.setLocation(getLocation().x + windowOffset, getLocation().y + windowOffset);

      // Set up next stagger offset
      if (windowOffset > 60) {
         windowOffset = 0;
      }
      else {
         windowOffset += 10;
      }

      beanFrame.setBackground(getBackground());
      beanFrame.setForeground(getForeground());

      // Set up the title and image for the frame
      String title = "";
      Image smallImage = null;
      // The title and icon come from the node's resource for an edit, or from its resource type
      // for a new node; any other user object gives an empty title and no icon.
      if (node.getUserObject() instanceof Resource) {
         Resource resource = (Resource)node.getUserObject();
         title = resource.getName();
         smallImage = resource.getSmallImage().getImage();
      }
      else if (node.getUserObject() instanceof ResourceType) {
         ResourceType type = (ResourceType)node.getUserObject();
         title = type.getName();
         smallImage = type.getSmallImage().getImage();
      }
      beanFrame.setTitle(title);
      if (smallImage != null) {
         beanFrame.setIconImage(smallImage);
      }
      // These listeners route the frame's events into propertyChange, and windowClosed removes
      // them again when the frame closes.
      beanFrame.addWindowListener(this);
      beanFrame.addPropertyChangeListener(this);

      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, "getBeanFrame");
      }

      return beanFrame;
   }

   private void displayErrorMessage(String message) {
      // The same message goes to a modal dialog, the message console and standard error.
      JOptionPane.showMessageDialog(this, message, getTitle(), JOptionPane.ERROR_MESSAGE);
      messageConsole.println(message);
      System.err.println(message);

      return;
   }

   /**
    * Displays a confirmation dialog with the given title and message
    *
    * @param   title       the title for the dialog
    * @param   message     the message to display
    * @return boolean true if the user clicks "Yes"
    */
   private boolean confirmed(String title, String message) {
      // Starting at YES means that, with confirmation dialogs turned off, every caller goes ahead
      // as if the user agreed. Callers pass the title first and the message second.
      int option = JOptionPane.YES_OPTION;

      if (displayConfirmDialog) {
         option = JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      }
      return (option == JOptionPane.YES_OPTION ? true : false);
   }

   /**
    * Displays the About dialog
    *
    * @param   title       the title for the dialog
    */
   private void displayAboutDialog(String title) {
      // The bundle's about text is a MessageFormat pattern: {0} is the product title, {1} the
      // product identifier, {2} the version and {3} the build level. The parameter title is used
      // only as the dialog title.
      Object messageArgs[] = { this.title, this.productIdentifier, this.version, this.build };
      JOptionPane.showMessageDialog(this, MessageFormat.format(this.aboutString, messageArgs), title, JOptionPane.PLAIN_MESSAGE, this.aboutImage);

      return;
   }

   /**
    * Shows a page in the help window. A relative address is taken from the folder of the help
    * set; an empty one shows the window as it is. Nothing happens when no help set was loaded.
    *
    * @param   page        the address of the page
    */
   public void showHelp(String page) throws java.net.MalformedURLException {
      if (helpBroker != null) {
         if (page.length() > 0) {
            // The page is resolved against the help set's own address, so "topic.html" names a
            // page next to the help set file.
            helpBroker.setCurrentURL(new URL(helpSet.getHelpSetURL(), page));
         }
         helpBroker.setDisplayed(true);
      }
   }

   /**
    * Gets the boolean variable that defines whether or not the user
    * will be prompted with dialogs for confirmation of their actions
    *
    * @return boolean
    */
   public boolean getConfirmationValue() {
      // Public view of the confirmation setting, which the menu option (84) can flip at run time.
      return displayConfirmDialog;
   }

   /**
    * Exits the application, storing the GUI and filter settings in the
    * starter's configuration properties.
    */
   private void exit(int exitStatus) {
      // Also used as the fatal path at startup, so it must work before setupGUI has run. Setting
      // exiting first makes propertyChange ignore events fired while the windows are hidden.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.entry(256L, this, "exit");
      }

      exiting = true;

      //
      // Update the TCMStarter's tcmConfigProperties with the latest values
      // for filters, the GUI size, the divider positions, trap monitor
      // size, and which menu items have been selected (hostnames, MACS,
      // aliases, confirmation dialogs, trap monitor display, tool bar
      // display, etc.).
      //
      TCMStarter.tcmConfigProperties.put("tcm.x", String.valueOf(getLocation().x));
      TCMStarter.tcmConfigProperties.put("tcm.y", String.valueOf(getLocation().y));
      TCMStarter.tcmConfigProperties.put("tcm.width", String.valueOf(getSize().width));
      TCMStarter.tcmConfigProperties.put("tcm.height", String.valueOf(getSize().height));
      if (verticalSplitPane != null) {
         TCMStarter.tcmConfigProperties.put("tcm.dividerPosition", String.valueOf(verticalSplitPane.getDividerLocation()));
      }

      if (trapFrame != null) {
         TCMStarter.tcmConfigProperties.put("tcm.trapMonitor.x", String.valueOf(trapFrame.getLocation().x));
         TCMStarter.tcmConfigProperties.put("tcm.trapMonitor.y", String.valueOf(trapFrame.getLocation().y));
         TCMStarter.tcmConfigProperties.put("tcm.trapMonitor.width", String.valueOf(trapFrame.getSize().width));
         TCMStarter.tcmConfigProperties.put("tcm.trapMonitor.height", String.valueOf(trapFrame.getSize().height));
      }

      // Display settings are saved from the menu check box states; the next start reads them back
      // as "true" or "false".
      TCMStarter.tcmConfigProperties.put("tcm.displayHostname", String.valueOf(menuBar.isDisplayHostname()));
      TCMStarter.tcmConfigProperties.put("tcm.displayMACAddress", String.valueOf(menuBar.isDisplayMACAddress()));
      TCMStarter.tcmConfigProperties.put("tcm.displayAlias", String.valueOf(menuBar.isDisplayAlias()));
      TCMStarter.tcmConfigProperties.put("tcm.displayName", String.valueOf(menuBar.isDisplayName()));
      TCMStarter.tcmConfigProperties.put("tcm.enableConfirmationDialogs", String.valueOf(menuBar.isShowConfirmDialogs()));
      TCMStarter.tcmConfigProperties.put("tcm.displayToolBar", String.valueOf(menuBar.isShowToolBar()));
      TCMStarter.tcmConfigProperties.put("tcm.displayTrapMonitor", String.valueOf(menuBar.isTrapMonitorDisplayed()));

      workstationToolBarOrder = workstationToolBar.getOrder();
      // An empty order is not saved, so a previously stored order for that tool bar stays in the
      // configuration.
      if (workstationToolBarOrder.size() > 0) {
         TCMStarter.tcmConfigProperties.put("tcm.workstation.toolBar.order", processToolBarOrder(workstationToolBarOrder));
      }

      userToolBarOrder = userToolBar.getOrder();
      if (userToolBarOrder.size() > 0) {
         TCMStarter.tcmConfigProperties.put("tcm.user.toolBar.order", processToolBarOrder(userToolBarOrder));
      }

      // If the current workstation filter has no name, save it as the
      // filter "IBMCurrentFilter" and store that name in the property.
      Filter f = workstationSelector.getCurrentFilter();
      if (f != null) {
         String filterName = f.getName();
         // A filter without a name is saved under a fixed name so the next start can load it by
         // name; the property is set even if that save fails.
         if (filterName == null) {
            filterName = "IBMCurrentFilter";
            saveFilter("WORKSTATION", filterName, f);
         }
         TCMStarter.tcmConfigProperties.put("tcm.CurrentFilterFile", filterName);
      }

      // Do the same with the current user filter
      f = userSelector.getCurrentFilter();
      if (f != null) {
         String filterName = f.getName();
         if (filterName == null) {
            filterName = "IBMCurrentFilter";
            saveFilter("USER", filterName, f);
         }
         TCMStarter.tcmConfigProperties.put("tcm.CurrentUserFilterFile", filterName);
      }

      if (trapFrame != null) {
         trapFrame.hide();
      }
      // Both windows are hidden before the starter is told to end the application with the given
      // status.
      ThinClientManager.this.hide();

      tcmStarter.exit(exitStatus);
   }

}
