/*
 * Presents a modal Swing dialog in which a schedule job is created or edited, and turns the
 * entered values into a Job that is handed to the ScheduleService. The constructor builds all
 * panels, controls and listeners once. displaySchedDetailDialog() then prefills either a new job
 * set a few minutes ahead or the fields of an existing Job; the task, filter, resource and log
 * listeners are detached while the controls are set. While the dialog is open, listeners react to
 * control changes by opening file choosers or task GUIs, and they write the chosen task, resource
 * list, filter or log settings straight into the shared theJob field. On Save, okButtonPressed()
 * checks the fields in a fixed order, copies the rest into theJob and calls updateJob or addJob
 * depending on updatingJob; close() then detaches the listeners, stores the window geometry and
 * disposes the dialog.
 */
package com.ibm.tcm.tasks.schedule;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.common.TCMFCFileFilter;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.schedule.Job;
import com.ibm.tcm.services.schedule.ScheduleService;
import com.ibm.tcm.tasks.TaskGUIManager;
import com.ibm.tcm.tasks.TaskManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * 
 * Swing Dialog for changing detailed schedule job information.
 *
 */

public class SchedJobDetailDialog {

    private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

    // Class Data
    private boolean wsDisplay = true;

    /**
     * Owner of the modal JDialog. The file choosers and most error messages use the detail dialog
     * itself as their parent, not this owner.
     */
    private JDialog parentFrame = null;
    /**
     * The modal window, built once in the constructor. Showing it blocks the caller until the
     * window is hidden again.
     */
    private JDialog dialog  = null;
    private JPanel subSouthPanel, subCenterPanel;
    private JPanel jobPanel, taskPanel, workstationPanel, runtimePanel, logPanel;
    /**
     * Source of every label, tooltip, mnemonic and message. It also supplies the directories, list
     * file extensions, default log name and invalid-character list read in the constructor and in
     * the helpers.
     */
    protected ResourceBundle schedConstants;
    /**
     * Loaded only when an existing job is shown. Its values are task-box indices, looked up by an
     * action key built from the job's task array.
     */
    protected ResourceBundle tcmTaskConstants;

    /**
     * Directories read from the bundle: filterFilePath is scanned for saved filter files,
     * workstationListPath is where the resource-list and custom-task choosers open, and
     * logFilePath is where the custom log file chooser opens.
     */
    private String filterFilePath;
    private String workstationListPath;
    private String logFilePath;

    /**
     * Receives the finished Job through addJob or updateJob in okButtonPressed().
     */
    private ScheduleService theScheduleService;
    private JTextField jobNameField, jobWindowField;
    /**
     * Upper bound on the job name length, checked only on Save. A longer name is rejected with a
     * message that shows this number, e.g. a 129-character name fails.
     */
    private int MAX_NAME_LENGTH = 128;
    private JCheckBox enabledCheckBox, refreshCheckBox;
    /**
     * Index meanings matter throughout. taskBox index 0 is a placeholder and 1 the custom-file
     * entry; the yearBox index counts years after the current one; the monthBox index equals
     * Calendar.MONTH; the dayBox index is the day minus one; the timeBox index is the hour minus
     * one (entries 01..12); the minuteBox index equals the minute.
     */
    private JComboBox taskBox, yearBox, monthBox, dayBox, timeBox, minuteBox, filterBox, repeatIncrementBox;
    private JComboBox repeatCycleBox, repeatWeekendBox;
    
    /**
     * Listener instances are kept in fields so that the very same objects can be removed while
     * display code sets controls, added back afterwards, and detached again in close().
     */
    private RadioListenerAmPm myAmPmListener;
    private TaskListener myTaskListener;
    private FilterListener myFilterListener;
    private RadioListenerFilterWs myFilterWsListener;
    private RadioListenerLFname myLFnameListener;
    private RadioListenerLFopen myLFopenListener;
    private MonthListener myMonthListener;
    private TimeListener myTimeListener;
    private RadioListenerRepeat myRepeatListener;
   
    private JobNameKeyListener myKeyListener;
    private SchedActionListener mySchedActionListener;
    private SchedWindowAdapter mySchedWindowAdapter;

    /**
     * rbAm/rbPm, the three resource radios and each pair of log radios form separate ButtonGroups.
     * rbRepeat belongs to no group, so each click toggles it on or off.
     */
    private JRadioButton rbAm, rbPm, rbRepeat, rbFilter, rbWsList, rbSelectWs, rbLFnameDef, rbLFnameCust, rbLFopenNew, rbLFopenAppend;
    /**
     * noonLabel marks 12:00 as midnight or noon. The fileNameLabel labels show the chosen resource
     * list, the log file and the custom task script.
     */
    private JLabel noonLabel, fileNameLabelWS, fileNameLabelLF, fileNameLabelCT;
    private JButton okButton, cancelButton, editTaskButton;
                                  
    /**
     * These defaults are kept as strings because they are passed to Properties.getProperty as
     * fallback values and then parsed like stored values.
     */
    private String DETAIL_DEFAULT_HEIGHT = "600";
    private String DETAIL_DEFAULT_WIDTH = "580";
    /**
     * Fallback for the x and y keys. Parsing it gives -1, which setDetailWindowDimensions() treats
     * as "center on the screen".
     */
    private String NO_VALUE_FOUND = "-1";

    private Font standardFont = new Font("SansSerif", Font.PLAIN, 12);  // hard coded
    private Font boldFont = new Font(standardFont.getName(), Font.BOLD, standardFont.getSize());

    private SchedJobDialog schedjobdialog; 
    /**
     * Last KeyedArray returned by a task GUI; null means that GUI was cancelled.
     */
    private KeyedArray data;
    /**
     * Job being edited, shared by all listeners. Choosers and radios write their results into it
     * at once, and okButtonPressed() copies the remaining fields in on Save. It is a new Job until
     * displaySchedDetailDialog(Job) replaces it with the caller's object.
     */
    private Job theJob;
    /**
     * Set by displaySchedDetailDialog(Job) and not reset in this class. On Save it selects
     * updateJob over addJob.
     */
    private boolean updatingJob = false;
    private boolean taskchanged = false;
    /**
     * Passed to startTaskGUI when the task already held by the job is reopened. Nothing in this
     * class assigns it, so it keeps its initial false.
     */
    private boolean dont_save_values = false;
    /**
     * Lead time for a new job: displaySchedDetailDialog() presets the run time this many minutes
     * after now.
     */
    private int X_MINUTES = 10;
    /**
     * Values passed to Job.setResourceType on Save. Which one is used depends on the tab that was
     * displayed when the dialog was built.
     */
    private int WORKSTATIONS = 0;
    private int USERS = 1;
    /**
     * Task-box index last accepted. It is used to put the box back when a chooser or task GUI is
     * cancelled, and to decide whether a reopened task GUI starts from the job's current values.
     */
    private int previous_selected_task = 0;
    /**
     * 1 means the selected resources, 2 a resource-list file and 3 a filter. This value is
     * restored when the list-file chooser is cancelled.
     */
    private int previous_selected_wsl_value = 1;  // initial value must be one of: 1, 2, or 3.
    private String tcmTaskBundleName = "com.ibm.tcm.tasks.tcmTask";
    /**
     * Characters not allowed in a job name. They are also stripped when the name is reused as a
     * list file name.
     */
    private String badChars;
    /**
     * Cleared when the saveGeometries property is exactly "false"; close() then does not record
     * the window position and size.
     */
    private boolean saveGeometries = true;

    /** Class constructor
        Creates an instance of SchedJobDetailDialog */
    public SchedJobDetailDialog(JDialog parentFrame, ResourceBundle schedConstants, ScheduleService theScheduleService) {
      // Order matters here. The bundle values and a fresh Job must exist before the builders run,
      // because addLogFileText() reads theJob. buildEmptySchedDetailDialog() creates the listeners
      // and section panels that buildEmptyJobDetail() then fills.
      this.parentFrame = parentFrame;
      this.schedConstants = schedConstants;
      this.theScheduleService = theScheduleService;
      
      // is this the workstation tab, or the user tab?
      String tabStype = TCMStarter.getStarter().getThinClientManager().getTabDisplayed(); 
      // Any tab value other than WORKSTATION switches the whole dialog to user wording, user list
      // extensions and the USERS resource type.
      if (tabStype.equals("WORKSTATION")) wsDisplay = true;
      else wsDisplay = false;
      
      // ResourceBundle.getString throws MissingResourceException for an absent key, so each of
      // these keys must exist for the dialog to be built.
      filterFilePath = this.schedConstants.getString("ScheduleService.filter.directory");
      workstationListPath = this.schedConstants.getString("AllScheduleFileOperations.defaultDirectory");
      logFilePath = this.schedConstants.getString("ScheduleLogFileFolder.defaultDirectory");
      theJob = new Job();
      badChars = this.schedConstants.getString("INVALID_CHARACTERS");
      // Shared schedule dialog that supplies the task labels and display names for the task box.
      schedjobdialog = SchedJobDialog.getSchedJobDialog();

      buildEmptySchedDetailDialog();
      buildEmptyJobDetail();  // initialize with the settings for a new job
    }

    /**
     * Shows the dialog for a new job, with the date and time preset to now plus X_MINUTES. Because
     * the dialog is modal, this returns only after it is hidden.
     */
    public void displaySchedDetailDialog() {
      // initialize the dialog
      setTimeToNow(X_MINUTES);
      dialog.setVisible(true);
    }

    /** 
        Displays this dialog with the detailed information about the specified job.
     **/
    public void displaySchedDetailDialog(Job theJob) {
      String methodName = "displaySchedDetailDialog";
      Object[] parms = {theJob};
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L,this,methodName,parms);
      // The passed job becomes the shared job, so edits made by listeners and by Save go straight
      // into the caller's object.
      this.theJob = theJob;
      tcmTaskConstants = ResourceBundle.getBundle(tcmTaskBundleName,Locale.getDefault());

      // From here on, Save calls updateJob rather than addJob.
      updatingJob = true;
      
      // remove all the listeners, since we don't want to be notified of basic state changes while we're initializing
      jobNameField.removeKeyListener(myKeyListener);
      // Removing taskBox's item listener matters most: selecting an index would otherwise fire
      // TaskListener and open a file chooser or a task GUI during prefill.
      taskBox.removeItemListener(myTaskListener);
      filterBox.removeItemListener(myFilterListener);
      rbFilter.removeActionListener(myFilterWsListener);
      rbWsList.removeActionListener(myFilterWsListener);
      jobWindowField.removeKeyListener(myKeyListener);
      rbSelectWs.removeActionListener(myFilterWsListener);
      rbLFnameDef.removeActionListener(myLFnameListener);
      rbLFnameCust.removeActionListener(myLFnameListener);
     
      // fill in the job name
      jobNameField.setText(this.theJob.getName());

      // select the appropriate checkbuttons
      enabledCheckBox.setSelected(this.theJob.getEnable());
      refreshCheckBox.setSelected(this.theJob.getRefresh());
    
      // set the correct task selection
      if (this.theJob.getTaskscript().equals("Custom")) {
        // Index 1 is the custom-file entry. Recording it as the previous task lets a cancelled
        // re-selection return to it.
        setComboBoxIndex(taskBox,1);
        previous_selected_task = 1;
      }
      else {
        // Determine which task it is from the action string
        Integer taskNumberObj = new Integer(0);
        String nlsActionKey;
        // The bundle maps a key built from the resource type, the action and an optional type to
        // the task index. For example, resource type 0 with action A and no type gives
        // tcm.task.0.action.A; with type T the key is tcm.task.0.action.A.T.
        KeyedArray taskKA = this.theJob.getTaskArray();
        String actionVal = (String)taskKA.getItem("action");
        String typeVal = (String)taskKA.getItem("type");
      
        if (typeVal == null) {
          nlsActionKey = "tcm.task." + this.theJob.getResourceType() + ".action." + actionVal;
        }
        else {
          nlsActionKey = "tcm.task." + this.theJob.getResourceType() + ".action." + actionVal + "." + typeVal;
        }
        // A missing key is logged and leaves both the task box and previous_selected_task
        // unchanged.
        try {
          taskNumberObj = new Integer(tcmTaskConstants.getString(nlsActionKey));
          setComboBoxIndex(taskBox, taskNumberObj);   
          previous_selected_task = taskNumberObj.intValue();
        }
        catch (MissingResourceException mre) {
          TCMLogger.log(4L,this,methodName,"TCM1001E",mre);
        }
      }
 
      // set the workstation list
      String allWsl = this.theJob.getWSL();
      // Any WSL containing "filter" is taken as a filter reference of the form filter:<name>,
      // which is the form FilterListener writes. Everything else is shown as a resource list.
      if (allWsl.indexOf("filter") > -1) {
        previous_selected_wsl_value = 3;
        rbFilter.setSelected(true);
        filterBox.setEnabled(true);
        // the remainder of the string is the filter name
        String filterName = allWsl.substring(allWsl.indexOf(':')+1);
        // Starts at 1 because index 0 is the placeholder. The first entry containing the name is
        // selected, then counter is pushed to the end to stop the loop. With no match the
        // placeholder stays selected, and Save rejects it.
        for (int counter=1; counter<filterBox.getItemCount(); counter++) {          
          if(((String)filterBox.getItemAt(counter)).indexOf(filterName) > -1) {
            setComboBoxIndex(filterBox, counter);
            counter = filterBox.getItemCount();  // found it, no need to keep looking
          }
        }
      }
      else {  // it must be a list (or an empty list), since there's no filter
        // Value 2, so that cancelling a later list chooser restores this list view.
        previous_selected_wsl_value = 2;
        rbWsList.setSelected(true);
        fileNameLabelWS.setText(theJob.getWSL());
      }
     
      // set the log file name
      if (this.theJob.getLogFile().indexOf(schedConstants.getString("ScheduleService.defaultjoblogfile")) == -1) {
        // Only the non-default cases are set here. A freshly built dialog already has the default
        // log name and append radios selected, so the prefill depends on the instance being
        // displayed once.
        rbLFnameCust.setSelected(true);
        fileNameLabelLF.setText(theJob.getLogFile());
      }
      if (!this.theJob.getAppendLog()) rbLFopenNew.setSelected(true);
 
      // set the date information.  The month, day and year combo boxes are set to the indices matching the
      // scheduled date; the time goes into the hour/minute combo boxes and the AM/PM radiobuttons.
      Date oldDate = new Date(this.theJob.getDate());
      // The current year is captured before setTime, so that the year box index can be computed
      // relative to it.
      Calendar dateCal = Calendar.getInstance();
      int todaysCurrentYear = dateCal.get(Calendar.YEAR);
      dateCal.setTime(oldDate);
      // Month is set before day on purpose. MonthListener stays attached and, when the month
      // changes, refills dayBox with that month's length and resets it to the first day; setting
      // the day first would be undone.
      setComboBoxIndex(monthBox, dateCal.get(Calendar.MONTH));
      int selectedIndex = dateCal.get(Calendar.DATE) - 1; 
      setComboBoxIndex(dayBox, selectedIndex);
      int selectedYear = dateCal.get(Calendar.YEAR);
      // Example: with current year Y, a job year of Y+2 gives index 2, the last of the three
      // entries. A year beyond that is out of range, and setComboBoxIndex() only logs it.
      selectedIndex = selectedYear - todaysCurrentYear;  // indices for the years are in this order (ex): 2000, 2001, 2002
      setComboBoxIndex(yearBox, selectedIndex);
      
      // if the hour value is zero, then the combo box (12 indices worth) is set to 11, for the 12 o'clock time, instead of 0 
      selectedIndex = dateCal.get(Calendar.HOUR);
      // Calendar.HOUR runs 0-11 while the box lists 01-12, so hour h maps to index h-1 and hour 0
      // (12 o'clock) maps to index 11. For example, 3:40 PM gives index 2 and 0:15 gives index 11.
      if (selectedIndex == 0) {
        setComboBoxIndex(timeBox,11);
      }
      else setComboBoxIndex(timeBox,dateCal.get(Calendar.HOUR)-1);
      
      // minuteBox lists 00-59, so the minute value is its index directly. TimeListener remains
      // attached and updates noonLabel as these boxes change.
      setComboBoxIndex(minuteBox,dateCal.get(Calendar.MINUTE));
      //If PM, check the PM radiobutton and fall through
      if (dateCal.get(Calendar.AM_PM) == 1) rbPm.setSelected(true);

      // selectedIndex still holds Calendar.HOUR here, so 0 with minute 0 means exactly 12:00. That
      // time is labelled midnight under AM and noon under PM.
      if (rbAm.isSelected() == true && selectedIndex == 0  &&
              dateCal.get(Calendar.MINUTE) == 0) {
          noonLabel.setText(schedConstants.getString("NR_MN"));
      }
      else if (rbPm.isSelected() == true && selectedIndex == 0 &&
              dateCal.get(Calendar.MINUTE) == 0) {
          noonLabel.setText(schedConstants.getString("NR_NOON"));
      }
      // convert from milliseconds to minutes
      jobWindowField.setText(String.valueOf(this.theJob.getWindow()/(1000*60)));

      // The repeat boxes are enabled directly here, because setSelected on rbRepeat does not fire
      // the action event that RadioListenerRepeat listens for. The window shown just above is
      // stored in milliseconds, e.g. 300000 shows as 5 minutes.
      if (this.theJob.getRepeat() == true) {
        rbRepeat.setSelected(true);
        repeatIncrementBox.setEnabled(true);
        repeatCycleBox.setEnabled(true);
        repeatWeekendBox.setEnabled(true);
        
        // Period 'd' maps to index 0 and 'w' to index 1; any other character is shown as monthly,
        // index 2. This mirrors the switch in okButtonPressed().
        char period = this.theJob.getRepeatPeriod();
        if (period == 'd') setComboBoxIndex(repeatIncrementBox, 0);
        else if (period == 'w') setComboBoxIndex(repeatIncrementBox, 1);
        else setComboBoxIndex(repeatIncrementBox, 2);
        // the job's cycle count starts at 1, the combo box indices at 0
        setComboBoxIndex(repeatCycleBox, (this.theJob.getNext()-1));
        // The weekend handling is stored as the box index itself, 0 to 2.
        setComboBoxIndex(repeatWeekendBox, this.theJob.getWeekends());

      }
            
      // since we are done updating, add the listeners removed above back to the GUI components.
      jobNameField.addKeyListener(myKeyListener);
      // Listeners are added back only after every field is set, so none of the prefill changes
      // above reached them.
      taskBox.addItemListener(myTaskListener);
      filterBox.addItemListener(myFilterListener);
      rbFilter.addActionListener(myFilterWsListener);
      jobWindowField.addKeyListener(myKeyListener);
      rbWsList.addActionListener(myFilterWsListener);
      rbSelectWs.addActionListener(myFilterWsListener);
      rbLFnameDef.addActionListener(myLFnameListener);
      rbLFnameCust.addActionListener(myLFnameListener);
      
      // Modal show: this call returns once the dialog is hidden again by Save, Cancel or closing
      // the window.
      dialog.setVisible(true);
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L,this,methodName);
    }

    // Builds the dialog frame: the listeners, the section panels with their borders and the Save/Cancel buttons.
    private void buildEmptySchedDetailDialog() {
      // The listeners are created first because every builder attaches them to its controls as
      // soon as it creates them.
      String methodName = "buildEmptySchedDetailDialog";
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L,this,methodName);

      JPanel contentPanel;
      JScrollPane scrollPanel;
      JPanel subNorthPanel;
      Border tempBorder;
      Border titleBorder;
      String labelString;

      mySchedActionListener = new SchedActionListener();
      mySchedWindowAdapter = new SchedWindowAdapter(this);
      myFilterWsListener = new RadioListenerFilterWs();
      myAmPmListener = new RadioListenerAmPm();
      myTaskListener = new TaskListener();
      myFilterListener = new FilterListener();
      myLFnameListener = new RadioListenerLFname();
      myLFopenListener = new RadioListenerLFopen();
      myMonthListener = new MonthListener();
      myTimeListener = new TimeListener();
      myRepeatListener = new RadioListenerRepeat();
      myKeyListener = new JobNameKeyListener();

      // The final true makes the dialog modal over parentFrame. Its title comes from the bundle.
      dialog = new JDialog(parentFrame,schedConstants.getString("SCHED_DIALOG_DETAIL_TITLE"),true);

      contentPanel = new JPanel();
      BorderLayout contentPanelLoL = new BorderLayout();
      contentPanel.setLayout(contentPanelLoL);

      // From here on, contentPanel refers to the dialog's own content pane, whose BorderLayout
      // receives the north, center and south parts below.
      contentPanel = (JPanel)dialog.getContentPane();
         
      subNorthPanel = new JPanel();
      subNorthPanel.setLayout(new BoxLayout(subNorthPanel, BoxLayout.X_AXIS));

      // The section panels are stacked in this GridBag panel, which scrolls when the dialog is
      // smaller than its contents.
      subCenterPanel = new JPanel(new GridBagLayout());
      scrollPanel = new JScrollPane(subCenterPanel);

      // compound border around the scrolled area that holds the section panels
      subCenterPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), 
                                BorderFactory.createRaisedBevelBorder()));

      // Each section gets an etched border with a bold title taken from the bundle.
      jobPanel = new JPanel(new GridBagLayout());
      tempBorder = BorderFactory.createEtchedBorder();
      titleBorder = BorderFactory.createTitledBorder(tempBorder, schedConstants.getString("JOBNAME_LABEL"),
                                                     TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, boldFont);
      jobPanel.setBorder(titleBorder);

      taskPanel = new JPanel(new GridBagLayout());
      tempBorder = BorderFactory.createEtchedBorder();
      titleBorder = BorderFactory.createTitledBorder(tempBorder, schedConstants.getString("TASK_LABEL"),
                                                     TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, boldFont);
      taskPanel.setBorder(titleBorder);

      // The resource section is titled for workstations or for users, depending on the tab
      // detected in the constructor.
      if (wsDisplay) labelString = schedConstants.getString("WORKSTATION_LABEL");
      else labelString = schedConstants.getString("USER_LABEL");
      workstationPanel = new JPanel(new GridBagLayout());
      tempBorder = BorderFactory.createEtchedBorder();
      titleBorder = BorderFactory.createTitledBorder(tempBorder, labelString,
            TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, boldFont);
      workstationPanel.setBorder(titleBorder);

      runtimePanel = new JPanel(new GridBagLayout());
      tempBorder = BorderFactory.createEtchedBorder();
      titleBorder = BorderFactory.createTitledBorder(tempBorder, schedConstants.getString("RUNTIME_LABEL"),
                                                     TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, boldFont);
      runtimePanel.setBorder(titleBorder);

      logPanel = new JPanel(new GridBagLayout());
      tempBorder = BorderFactory.createEtchedBorder();
      titleBorder = BorderFactory.createTitledBorder(tempBorder, schedConstants.getString("LOG_LABEL"),
                                                     TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, boldFont);
      logPanel.setBorder(titleBorder);

      subSouthPanel = new JPanel();
      // Five equal cells, with spacer labels in the first, third and fifth, keep Save and Cancel
      // in the second and fourth cells, separated and centered.
      subSouthPanel.setLayout(new GridLayout(1,5));
      tempBorder = BorderFactory.createTitledBorder("");
      subSouthPanel.setBorder(tempBorder);

      // The action command is the localized label. SchedActionListener dispatches by event source,
      // so the command text plays no part there.
      okButton = new JButton(schedConstants.getString("SAVE"));
      okButton.setActionCommand(schedConstants.getString("SAVE"));
      okButton.addActionListener(mySchedActionListener);
      okButton.setToolTipText(schedConstants.getString("SAVE_TIP"));
      okButton.setMnemonic((schedConstants.getString("SAVE_MNEMONIC")).charAt(0));
      okButton.setAlignmentX(JButton.CENTER_ALIGNMENT);

      cancelButton = new JButton(schedConstants.getString("CANCEL"));
      cancelButton.setActionCommand(schedConstants.getString("CANCEL"));
      cancelButton.addActionListener(mySchedActionListener);
      cancelButton.setToolTipText(schedConstants.getString("CANCEL_TIP"));
      cancelButton.setMnemonic((schedConstants.getString("CANCEL_MNEMONIC")).charAt(0));
      cancelButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
      JLabel emptyLabel = new JLabel(" ");
      JLabel emptyLabel1 = new JLabel(" ");
      JLabel emptyLabel2 = new JLabel(" ");
       
      subSouthPanel.add(emptyLabel);
      subSouthPanel.add(okButton);
      subSouthPanel.add(emptyLabel1);
      subSouthPanel.add(cancelButton);
      subSouthPanel.add(emptyLabel2);

      contentPanel.add(subNorthPanel,BorderLayout.NORTH);
      contentPanel.add(scrollPanel,BorderLayout.CENTER);
      contentPanel.add(subSouthPanel,BorderLayout.SOUTH);

      // windowClosing is routed to close(), so closing the window detaches the listeners and saves
      // the geometry just as Cancel does.
      dialog.addWindowListener(mySchedWindowAdapter);
      // Size and position come from the override properties or the defaults before the dialog is
      // first shown.
      setDetailWindowDimensions(dialog);
     
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L,this,methodName);
    }
     
    /**
     * Places the five sections in rows 0, 2, 4, 6 and 8 of the scroll panel, with a blank spacer
     * label after each one.
     */
    private void buildEmptyJobDetail() {
      String methodName = "buildEmptyJobDetail";
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L,this,methodName);

      int row = 0;

      /*-----jobPanel-----*/
      JLabel emptyLabel = new JLabel(" ");
      addJobDataToPanel(jobPanel);
      // HORIZONTAL fill with weightx 1.0 and a REMAINDER width stretches each section across the
      // full width.
      putRowDataInBag(subCenterPanel,jobPanel,GridBagConstraints.HORIZONTAL,0,row++,GridBagConstraints.REMAINDER,1,1.0,0.0);
      putRowDataInBag(subCenterPanel,emptyLabel,GridBagConstraints.NONE,0,row++,GridBagConstraints.REMAINDER,1,0.0,0.0);

      /*-----taskPanel-----*/
      JLabel emptyLabel1 = new JLabel(" ");
      addTaskDataToPanel(taskPanel);
      putRowDataInBag(subCenterPanel,taskPanel,GridBagConstraints.HORIZONTAL,0,row++,GridBagConstraints.REMAINDER,1,1.0,0.0);
      putRowDataInBag(subCenterPanel,emptyLabel1,GridBagConstraints.NONE,0,row++,GridBagConstraints.REMAINDER,1,0.0,0.0);

      /*-----workstationPanel-----*/
      JLabel emptyLabel2 = new JLabel(" ");
      addWorkstationDataToPanel(workstationPanel);
      putRowDataInBag(subCenterPanel,workstationPanel,GridBagConstraints.HORIZONTAL,0,row++,GridBagConstraints.REMAINDER,1,1.0,0.0);
      putRowDataInBag(subCenterPanel,emptyLabel2,GridBagConstraints.NONE,0,row++,GridBagConstraints.REMAINDER,1,0.0,0.0);

      /*-----runtimePanel-----*/
      JLabel emptyLabel3 = new JLabel(" ");
      addRuntimeDataToPanel(runtimePanel);
      putRowDataInBag(subCenterPanel,runtimePanel,GridBagConstraints.HORIZONTAL,0,row++,GridBagConstraints.REMAINDER,1,1.0,0.0);
      putRowDataInBag(subCenterPanel,emptyLabel3,GridBagConstraints.NONE,0,row++,GridBagConstraints.REMAINDER,1,0.0,0.0);
 
      /*-----logPanel-----*/
      JLabel emptyLabel4 = new JLabel(" ");
      addLogDataToPanel(logPanel);
      putRowDataInBag(subCenterPanel,logPanel,GridBagConstraints.HORIZONTAL,0,row++,GridBagConstraints.REMAINDER,1,1.0,0.0);
      // Only this last spacer has weighty 1.0, so extra height collects below the log section and
      // the sections stay packed at the top.
      putRowDataInBag(subCenterPanel,emptyLabel4,GridBagConstraints.NONE,0,row++,GridBagConstraints.REMAINDER,1,0.0,1.0);

      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L,this,methodName);
    }

    /**
     * Each add builder takes the next row, puts its controls into that row and returns the
     * following row, so the calls stack vertically in call order.
     */
    private void addJobDataToPanel(JPanel aJPanel) {
        int row = 1;

        row = addJobName(row,aJPanel);
        row = addEnable(row,aJPanel);
        row = addRefresh(row,aJPanel);
    }

    private void addTaskDataToPanel(JPanel aJPanel) {
        int row = 1;

        row = addTask(row,aJPanel);
        row = addCustomTaskLabel(row,aJPanel);
    }

    /**
     * A single ButtonGroup makes the selected-resources, list-file and filter radios mutually
     * exclusive.
     */
    private void addWorkstationDataToPanel(JPanel aJPanel) {
       int row = 1;

       ButtonGroup buttonGroup = new ButtonGroup();
       row = addSelectedWSButton(row, aJPanel, buttonGroup);
       row = addWorkstationListButton(row, aJPanel, buttonGroup);
       row = addFilterButton(row, aJPanel, buttonGroup);
     }

    /**
     * Three sub-panels are stacked at gridy 0, 1 and 2. The row counter keeps counting across
     * them, and the blank rows placed before the window and repeat parts add vertical space inside
     * those sub-panels.
     */
    private void addRuntimeDataToPanel(JPanel aJPanel) {
      int row = 1;
      JPanel nextRunPanel, windowRunPanel, repeatPanel;

      nextRunPanel = new JPanel(new GridBagLayout());
      row = addNextRunMsg(row, nextRunPanel);
      row = addNextRun(row, nextRunPanel);
      putRowDataInBag(aJPanel, nextRunPanel, GridBagConstraints.HORIZONTAL, 0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0);

      windowRunPanel = new JPanel(new GridBagLayout());
      row = addBlankRow(row, windowRunPanel);
      row = addWindowRun(row, windowRunPanel);
      putRowDataInBag(aJPanel, windowRunPanel, GridBagConstraints.HORIZONTAL, 0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0);
    
      repeatPanel = new JPanel(new GridBagLayout());
      row = addBlankRow(row, repeatPanel);
      row = addRepeatIncrement(row, repeatPanel);
      row = addRepeatCycleWeekend(row, repeatPanel);
      putRowDataInBag(aJPanel, repeatPanel, GridBagConstraints.HORIZONTAL, 0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.0);
     }

    /**
     * Log section: a heading row, then the name and open-mode radio pairs, then a row showing the
     * log file path.
     */
    private void addLogDataToPanel(JPanel aJPanel) {
      int row = 1;

      row = addLogNameLabel(row,aJPanel);
      row = addLogFileButtons(row,aJPanel);
      row = addLogFileText(row,aJPanel);
     }

    // ************** Panel Builders **********************
      
    private int addJobName(int row, JPanel addingPanel) {

      JLabel label = new JLabel(" ");
      JLabel emptyTextLabel = new JLabel(" ");
      int col = 0;

 	  // The 25 columns only set the preferred width. Length is not limited while typing; it is
 	  // checked on Save against MAX_NAME_LENGTH.
 	  jobNameField = new JTextField("", 25);
      jobNameField.addKeyListener(myKeyListener);  // added for verification 
      // The field spans 21 grid columns and a spacer spans the remaining 6, giving the 27-column
      // width most rows in this dialog use.
      putRowDataInBag(addingPanel, jobNameField, GridBagConstraints.HORIZONTAL, col, row, 21, 1, 1.0, 0.0);
      col+=21;
      putRowDataInBag(addingPanel, emptyTextLabel, GridBagConstraints.NONE, col, row, 6, 1, 0.0, 0.0);
      col+=6;
      row++;

      return row;
    }

    private int addEnable(int row, JPanel addingPanel) {

      JLabel label = new JLabel(" ");
      int col = 0;

      enabledCheckBox = new JCheckBox(schedConstants.getString("ENABLED"));
      enabledCheckBox.setSelected(true);  // default to enabled selected for new jobs
      enabledCheckBox.setFont(standardFont);
      putRowDataInBag(addingPanel,enabledCheckBox, GridBagConstraints.HORIZONTAL, col, row, 27, 1, 1.0, 0.0);
      col+=27;
      row++;

      return row;
    }

    private int addRefresh(int row, JPanel addingPanel) {

      JLabel label = new JLabel(" ");
      int col = 0;
      String refreshName = null;

      // The checkbox wording follows the tab: workstation refresh or user refresh.
      if (wsDisplay) refreshName = schedConstants.getString("WS_REFRESH");
      else refreshName = schedConstants.getString("USER_REFRESH");
      refreshCheckBox = new JCheckBox(refreshName);
      refreshCheckBox.setSelected(false);  // default to not refresh when run
      refreshCheckBox.setFont(standardFont);
      putRowDataInBag(addingPanel,refreshCheckBox, GridBagConstraints.HORIZONTAL, col, row, 27, 1, 1.0, 0.0);
      col+=27;
      row++;
      
      return row;
    }
   
    private int addTask(int row, JPanel addingPanel) {

      JLabel label = new JLabel(" ");
      JLabel label1 = new JLabel(" ");
      int col = 0;
      // Task labels come from the shared schedule dialog. Their order defines the indices used
      // throughout: 0 is the placeholder, 1 the custom file, and 2 and above the standard tasks.
      Vector displays = schedjobdialog.getTCMTaskLabels();

	  taskBox = new JComboBox(displays);
      taskBox.addItemListener(myTaskListener);
      // The box already shows its first entry after construction, so this call does not change the
      // selection and TaskListener does not fire during building.
      taskBox.setSelectedIndex(0);
      putRowDataInBag(addingPanel, taskBox, GridBagConstraints.HORIZONTAL, col, row, 12, 1, 0.0, 0.0);
      col+=12;
      putRowDataInBag(addingPanel, label, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);
      col+=1;
      // Edit Task reruns getUserSelectedTask() for the current entry. For a standard task that is
      // already chosen, this reopens its GUI with the job's values.
      editTaskButton = new JButton(schedConstants.getString("EDIT_TASK"));
      editTaskButton.setActionCommand(schedConstants.getString("EDIT_TASK"));
      editTaskButton.addActionListener(mySchedActionListener);
      editTaskButton.setToolTipText(schedConstants.getString("EDIT_TASK_TIP"));
      editTaskButton.setMnemonic((schedConstants.getString("EDIT_TASK_MNEMONIC")).charAt(0));
      putRowDataInBag(addingPanel, editTaskButton, GridBagConstraints.NONE, col, row, 2, 1, 0.0, 0.0);
      col+=2;
      putRowDataInBag(addingPanel, label1, GridBagConstraints.NONE, col, row, 12, 1, 0.0, 0.0);
      col+=12;
      row++;

      return row;
    }

    private int addCustomTaskLabel(int row, JPanel addingPanel) {        
      // Custom Task File Location label
      JLabel label = new JLabel(" ");
      JLabel label1 = new JLabel(" ");
      int col = 0;
      
      Vector displays = schedjobdialog.getTCMTaskLabels();

      // Holds the custom script path after a file is chosen; selecting a standard task blanks it.
      fileNameLabelCT = new JLabel(" ");
      fileNameLabelCT.setHorizontalAlignment(JLabel.LEFT);
      fileNameLabelCT.setFont(standardFont);
      putRowDataInBag(addingPanel, fileNameLabelCT, GridBagConstraints.HORIZONTAL, col, row, 21, 1, 1.0, 0.0);
      col+=21;
      putRowDataInBag(addingPanel, label1, GridBagConstraints.NONE, col, row, 6, 1, 0.0, 0.0);
      col+=6;
      row++;

      return row;
    }

    private int addSelectedWSButton(int row, JPanel addingPanel, ButtonGroup buttonGroup) {

      JLabel label = new JLabel(" ");
      JLabel label1 = new JLabel(" ");
      int col = 0;

      // Starts selected, so a new job targets the resources currently selected in the main window
      // unless the user changes it.
      if (wsDisplay) {
        rbSelectWs = new JRadioButton(schedConstants.getString("SW_ITEM_WORKSTATIONS"), true);
        rbSelectWs.setActionCommand(schedConstants.getString("SW_ITEM_WORKSTATIONS"));
      }
      else {
        rbSelectWs = new JRadioButton(schedConstants.getString("SW_ITEM_USERS"), true);
        rbSelectWs.setActionCommand(schedConstants.getString("SW_ITEM_USERS"));
      }
      rbSelectWs.setFont(standardFont);
      rbSelectWs.setSelected(true); // Make this the default
      buttonGroup.add(rbSelectWs);
      rbSelectWs.addActionListener(myFilterWsListener);
      putRowDataInBag(addingPanel, rbSelectWs, GridBagConstraints.NONE, col, row, 10, 1, 0.0, 0.0);
      col+=10;
      putRowDataInBag(addingPanel, label, GridBagConstraints.HORIZONTAL, col, row, 17, 1, 1.0, 0.0);
      col+=17;
      row++;

      return row;
    }
    
    private int addWorkstationListButton(int row, JPanel addingPanel, ButtonGroup buttonGroup) {

      JLabel label = new JLabel(" ");
      int col = 0;
      String itemString = null;

      if (wsDisplay) itemString = schedConstants.getString("WS_ITEM");
      else itemString = schedConstants.getString("USER_ITEM");
      rbWsList = new JRadioButton(itemString, false);
      rbWsList.setActionCommand(itemString);
      rbWsList.setFont(standardFont);
      rbWsList.setSelected(false);
      buttonGroup.add(rbWsList);
      rbWsList.addActionListener(myFilterWsListener);
      putRowDataInBag(addingPanel, rbWsList, GridBagConstraints.NONE, col, row, 10, 1, 0.0, 0.0);
      col+=10;
        
      // Shows the WSL string (list: followed by a path) once a list file is chosen or an existing
      // list job is displayed.
      fileNameLabelWS = new JLabel(" ");
      fileNameLabelWS.setHorizontalAlignment(JLabel.LEFT);
      fileNameLabelWS.setFont(standardFont);
      putRowDataInBag(addingPanel, fileNameLabelWS, GridBagConstraints.HORIZONTAL, col, row, 17, 1, 1.0, 0.0);
      col+=17;
      row++;

      return row;
    }
    
    private int addFilterButton(int row, JPanel addingPanel, ButtonGroup buttonGroup) {

      JLabel label = new JLabel(" ");
      int col = 0;
        
      Vector savedFilters = new Vector(20);
      rbFilter = new JRadioButton(schedConstants.getString("FL_ITEM"), true);
      rbFilter.setActionCommand(schedConstants.getString("FL_ITEM"));
      rbFilter.setFont(standardFont);
      rbFilter.setSelected(false);
      buttonGroup.add(rbFilter);
      rbFilter.addActionListener(myFilterWsListener);
      putRowDataInBag(addingPanel, rbFilter, GridBagConstraints.NONE, col, row, 10, 1, 0.0, 0.0);
      col+=10;

      savedFilters = getSavedFilterNames();
      filterBox = new JComboBox(savedFilters);
      // Index 0 is the bundle's placeholder, followed by the saved filter names. As with the task
      // box, the first entry is already selected, so setSelectedIndex(0) fires no event and the
      // job's WSL is untouched during building.
      filterBox.addItemListener(myFilterListener);
      filterBox.setSelectedIndex(0);
      filterBox.setEnabled(false);
      putRowDataInBag(addingPanel, filterBox, GridBagConstraints.HORIZONTAL, col, row, 15, 1, 0.0, 0.0);
      col+=15;
      putRowDataInBag(addingPanel, label, GridBagConstraints.HORIZONTAL, col, row, 3, 1, 1.0, 0.0);
      col+=3;
      row++;

      return row;
    }
    
    /**
     * The headings use widths 5, 3, 5, 3 and 3, so they sit above the month, day, year, hour and
     * minute boxes, which addNextRun() lays out with the same widths.
     */
    private int addNextRunMsg(int row, JPanel addingPanel) {
      JLabel label = new JLabel(" ");
      int col = 0;
        
      // Column headings for the next run date and time boxes
      JLabel nextRunLabel = new JLabel(schedConstants.getString("NEXT_RUN_LABEL2"));
      nextRunLabel.setHorizontalAlignment(JLabel.LEFT);
      nextRunLabel.setFont(standardFont);
      putRowDataInBag(addingPanel, nextRunLabel, GridBagConstraints.NONE, col, row, 5, 1, 0.0, 0.0);
      col+=5;
      nextRunLabel = new JLabel(schedConstants.getString("NEXT_RUN_LABEL3"));
      nextRunLabel.setHorizontalAlignment(JLabel.LEFT);
      nextRunLabel.setFont(standardFont);
      putRowDataInBag(addingPanel, nextRunLabel, GridBagConstraints.NONE, col, row, 3, 1, 0.0, 0.0);
      col+=3;
      nextRunLabel = new JLabel(schedConstants.getString("NEXT_RUN_LABEL4"));
      nextRunLabel.setHorizontalAlignment(JLabel.LEFT);
      nextRunLabel.setFont(standardFont);
      putRowDataInBag(addingPanel, nextRunLabel, GridBagConstraints.NONE, col, row, 5, 1, 0.0, 0.0);
      col+=5;
      nextRunLabel = new JLabel(schedConstants.getString("NEXT_RUN_LABEL5"));
      nextRunLabel.setHorizontalAlignment(JLabel.LEFT);
      nextRunLabel.setFont(standardFont);
      putRowDataInBag(addingPanel, nextRunLabel, GridBagConstraints.NONE, col, row, 3, 1, 0.0, 0.0);
      col+=3;
      nextRunLabel = new JLabel(schedConstants.getString("NEXT_RUN_LABEL6"));
      nextRunLabel.setHorizontalAlignment(JLabel.LEFT);
      nextRunLabel.setFont(standardFont);
      putRowDataInBag(addingPanel, nextRunLabel, GridBagConstraints.NONE, col, row, 3, 1, 0.0, 0.0);
      col+=3;
      putRowDataInBag(addingPanel, label, GridBagConstraints.HORIZONTAL, col, row, 8, 1, 1.0, 0.0);
      col+=8;
      row++;

      return row;
    }

    private int addNextRun(int row, JPanel addingPanel) {
      JLabel label = new JLabel(" ");
      JLabel label1 = new JLabel(" ");
      int col = 0;
        
      Vector months = getMonthNames();
      // The day box starts with January's day count, matching the month box's first entry.
      Vector days = getDayNames(schedConstants.getString("NR_JANUARY"));
      Vector years = getYearNames();
      Vector hours = getTimeNames();
      Vector minutes = getMinuteNames();

      // monthBox's listener is attached before dayBox exists. This causes no problem only because
      // setSelectedIndex(0) leaves the already selected first month in place and fires no event.
      monthBox = new JComboBox(months);
      monthBox.addItemListener(myMonthListener);
      monthBox.setSelectedIndex(0);
      putRowDataInBag(addingPanel, monthBox, GridBagConstraints.NONE, col , row, 5, 1, 0.0, 0.0);
      col+=5;
      dayBox = new JComboBox(days);
      dayBox.setSelectedIndex(0);
      putRowDataInBag(addingPanel, dayBox, GridBagConstraints.NONE, col, row, 3, 1, 0.0, 0.0);
      col+=3;
      yearBox = new JComboBox(years);
      yearBox.setSelectedIndex(0);
      putRowDataInBag(addingPanel, yearBox, GridBagConstraints.NONE, col, row, 5, 1, 0.0, 0.0);
      col+=5;
      timeBox = new JComboBox(hours);
      // The hour and minute boxes share TimeListener, which rewrites noonLabel on every change.
      timeBox.addItemListener(myTimeListener);
      timeBox.setSelectedIndex(0);
      putRowDataInBag(addingPanel, timeBox, GridBagConstraints.NONE, col, row, 3, 1, 0.0, 0.0);
      col+=3;
      minuteBox = new JComboBox(minutes);
      minuteBox.addItemListener(myTimeListener);
      minuteBox.setSelectedIndex(0);
      putRowDataInBag(addingPanel, minuteBox, GridBagConstraints.NONE, col, row, 3, 1, 0.0, 0.0);
      col+=3;
        
      // AM PM button panel
      JPanel apPanel = new JPanel();
      apPanel.setLayout(new BoxLayout(apPanel,BoxLayout.X_AXIS));
      apPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
      // AM starts selected. The display code only ever selects PM, so morning times depend on this
      // default.
      rbAm = new JRadioButton(schedConstants.getString("NR_AM"), true);
      rbAm.setActionCommand(schedConstants.getString("NR_AM"));
      rbAm.setFont(standardFont);
      apPanel.add(rbAm);
      rbPm = new JRadioButton(schedConstants.getString("NR_PM"), false);
      rbPm.setActionCommand(schedConstants.getString("NR_PM"));
      rbPm.setFont(standardFont);
      apPanel.add(rbPm);
      rbAm.addActionListener(myAmPmListener);
      rbPm.addActionListener(myAmPmListener);  
      ButtonGroup buttonGroup = new ButtonGroup();
      buttonGroup.add(rbAm);
      buttonGroup.add(rbPm);
      putRowDataInBag(addingPanel, apPanel, GridBagConstraints.NONE, col, row, 2, 1, 0.0, 0.0);
      col+=2;
      // Blank by default; set to the midnight or noon text only for 12:00.
      noonLabel = new JLabel(" ");
      noonLabel.setHorizontalAlignment(JLabel.LEFT);
      noonLabel.setFont(standardFont);
      putRowDataInBag(addingPanel, noonLabel, GridBagConstraints.NONE, col, row, 4, 1, 0.0, 0.0);
      col+=4;
      putRowDataInBag(addingPanel, label1, GridBagConstraints.HORIZONTAL, col, row, 2, 1, 1.0, 0.0);
      col+=2;
      row++;

      return row;
    }

    private int addWindowRun(int row, JPanel addingPanel) {
      JLabel label = new JLabel(" ");
      JLabel label1 = new JLabel(" ");
      int col = 0;
        
      JLabel windowLabel = new JLabel(schedConstants.getString("JOB_WINDOW_LABEL"));
      windowLabel.setHorizontalAlignment(JLabel.LEFT);
      windowLabel.setFont(standardFont);
      putRowDataInBag(addingPanel, windowLabel, GridBagConstraints.NONE, col, row, 8, 1, 0.0, 0.0);
      col+=8;
      // Job window in minutes, default 1. The key listener caps it at four characters, and Save
      // requires a whole number of at least 1.
      jobWindowField = new JTextField("1", 3);  // 3 columns wide
      jobWindowField.addKeyListener(myKeyListener);  // added for verification
      jobWindowField.setToolTipText(schedConstants.getString("JOB_WINDOW_TIP"));
      putRowDataInBag(addingPanel, jobWindowField, GridBagConstraints.NONE, col, row, 1, 1, 0.0, 0.0);
      col+=1;
      windowLabel = new JLabel(schedConstants.getString("JOB_WINDOW_LABEL2"));
      windowLabel.setHorizontalAlignment(JLabel.LEFT);
      windowLabel.setFont(standardFont);
      putRowDataInBag(addingPanel, windowLabel, GridBagConstraints.NONE, col, row, 3, 1, 0.0, 0.0);
      col+=3;
      putRowDataInBag(addingPanel, label1, GridBagConstraints.HORIZONTAL, col, row, 15, 1, 1.0, 0.0);
      col+=15;
      row++;

      return row;
    }
     
    private int addRepeatIncrement(int row, JPanel addingPanel) {
      JLabel label = new JLabel("      ");
      JLabel label1 = new JLabel(" ");
      int col = 0;
        
      String[] labelBag = new String [3];
      labelBag[0] = schedConstants.getString("DAILY");
      labelBag[1] = schedConstants.getString("WEEKLY");
      labelBag[2] = schedConstants.getString("MONTHLY");
        
     // Repeat Daily, Weekly, Monthly buttons - panel
     rbRepeat = new JRadioButton(schedConstants.getString("REPEAT"), false);
     rbRepeat.setActionCommand(schedConstants.getString("REPEAT"));
     rbRepeat.setFont(standardFont);
     rbRepeat.addActionListener(myRepeatListener);
     putRowDataInBag(addingPanel, rbRepeat, GridBagConstraints.NONE, col, row, 5, 1, 0.0, 0.0);
     col+=5;
     // Entries are daily, weekly and monthly in that order; Save maps indices 0, 1 and 2 to 'd',
     // 'w' and 'm'. The box stays disabled until rbRepeat is selected.
     repeatIncrementBox = new JComboBox(labelBag);
     repeatIncrementBox.setSelectedIndex(0);
     repeatIncrementBox.setEnabled(false);
     putRowDataInBag(addingPanel, repeatIncrementBox, GridBagConstraints.NONE, col, row, 6, 1, 0.0, 0.0);
     col+=6;
     putRowDataInBag(addingPanel, label, GridBagConstraints.NONE, col, row, 4, 1, 0.0, 0.0);
     col+=4;

     // Weekends label
     JLabel weekendLabel = new JLabel(schedConstants.getString("WEEKENDS_LABEL"));
     weekendLabel.setHorizontalAlignment(JLabel.LEFT);
     weekendLabel.setFont(standardFont);
     // The weekends heading starts at column 15, the same column as repeatWeekendBox in the next
     // row, so it sits above that box.
     putRowDataInBag(addingPanel, weekendLabel, GridBagConstraints.NONE, col, row, 6, 1, 0.0, 0.0);
     col+=6;
     putRowDataInBag(addingPanel, label1, GridBagConstraints.HORIZONTAL, col, row, 6, 1, 1.0, 0.0);
     col+=6;
     row++;

     return row;
   }

    private int addRepeatCycleWeekend(int row, JPanel addingPanel) {
        
      JLabel label = new JLabel(" ");
      JLabel label1 = new JLabel("      ");
      JLabel label2 = new JLabel(" ");
      int col = 0;

      // The cycle entries map to repeat counts 1-4, because Save stores the index plus one with
      // setNext.
      String[] cycleBag = new String[4];
      cycleBag[0] = schedConstants.getString("EVERY1");
      cycleBag[1] = schedConstants.getString("EVERY2");
      cycleBag[2] = schedConstants.getString("EVERY3");
      cycleBag[3] = schedConstants.getString("EVERY4");
      // The weekend entries are stored by their index, 0 to 2, with setWeekends.
      String[] weekendBag = new String[3];
      weekendBag[0] = schedConstants.getString("DONOT_MOVE");
      weekendBag[1] = schedConstants.getString("MOVE_TO_MONDAY");
      weekendBag[2] = schedConstants.getString("SKIP");
        
      // cycle combo box - panel
      putRowDataInBag(addingPanel, label, GridBagConstraints.NONE, col, row, 5, 1, 0.0, 0.0);
      col+=5;
      repeatCycleBox = new JComboBox(cycleBag);
      repeatCycleBox.setSelectedIndex(0);
      repeatCycleBox.setEnabled(false);
      putRowDataInBag(addingPanel, repeatCycleBox, GridBagConstraints.NONE, col, row, 6, 1, 0.0, 0.0);
      col+=6;
      putRowDataInBag(addingPanel, label1, GridBagConstraints.NONE, col, row, 4, 1, 0.0, 0.0);
      col+=4;
      repeatWeekendBox = new JComboBox(weekendBag);
      repeatWeekendBox.setSelectedIndex(0);
      repeatWeekendBox.setEnabled(false);
      putRowDataInBag(addingPanel, repeatWeekendBox, GridBagConstraints.NONE, col, row, 6, 1, 0.0, 0.0);
      col+=6;
      putRowDataInBag(addingPanel, label2, GridBagConstraints.HORIZONTAL, col, row, 6, 1, 1.0, 0.0);
      col+=6;
      row++;

      return row;
    }

    private int addLogNameLabel(int row, JPanel addingPanel) {

      JLabel label = new JLabel(" ");
      JLabel label1 = new JLabel("   ");
      int col = 0;
      	 
      JLabel logNameLabel = new JLabel(schedConstants.getString("LOG_NAME_LABEL")); // Log name label
      logNameLabel.setHorizontalAlignment(JLabel.LEFT);
      logNameLabel.setFont(standardFont);
      putRowDataInBag(addingPanel, logNameLabel, GridBagConstraints.NONE, col, row, 5, 1, 0.0, 0.0);
      col+=5;
      putRowDataInBag(addingPanel, label1, GridBagConstraints.HORIZONTAL, col, row, 17, 1, 0.0, 0.0);
      col+=17;

      logNameLabel = new JLabel(schedConstants.getString("LOG_OPEN_LABEL")); // Log open label
      logNameLabel.setHorizontalAlignment(JLabel.LEFT);
      logNameLabel.setFont(standardFont);
      putRowDataInBag(addingPanel, logNameLabel, GridBagConstraints.NONE, col, row, 5, 1, 0.0, 0.0);
      col+=5;
      row++;
      
      return row;
    }

    private int addLogFileButtons(int row, JPanel addingPanel) {

      JLabel label = new JLabel(" ");
      JLabel label1 = new JLabel("           ");
      int col = 0;

      // Log File Name buttons - panel
      JPanel logFileButtonPanel = new JPanel();
      logFileButtonPanel.setLayout(new BoxLayout(logFileButtonPanel,BoxLayout.Y_AXIS));
      logFileButtonPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
      // The default name and append mode start selected. Displaying an existing job switches to a
      // custom name or a new file only when the job needs it.
      rbLFnameDef = new JRadioButton(schedConstants.getString("LF_NAME_DEF"), true);
      rbLFnameDef.setActionCommand(schedConstants.getString("LF_NAME_DEF"));
      rbLFnameDef.setFont(standardFont);
      logFileButtonPanel.add(rbLFnameDef);
      rbLFnameCust = new JRadioButton(schedConstants.getString("LF_NAME_CUST"), false);
      rbLFnameCust.setActionCommand(schedConstants.getString("LF_NAME_CUST"));
      rbLFnameCust.setFont(standardFont);
      logFileButtonPanel.add(rbLFnameCust);
      rbLFnameDef.addActionListener(myLFnameListener);
      rbLFnameCust.addActionListener(myLFnameListener);  
      ButtonGroup buttonGroup = new ButtonGroup();
      buttonGroup.add(rbLFnameDef);
      buttonGroup.add(rbLFnameCust);
      putRowDataInBag(addingPanel,logFileButtonPanel, GridBagConstraints.NONE, col, row, 6, 1, 0.0, 0.0);
      col+=6;
      putRowDataInBag(addingPanel, label1, GridBagConstraints.HORIZONTAL, col, row, 15, 1, 0.0, 0.0);
      col+=15;
        
      // Log File Open buttons - panel
      JPanel openFileButtonPanel = new JPanel();
      openFileButtonPanel.setLayout(new BoxLayout(openFileButtonPanel,BoxLayout.Y_AXIS));
      openFileButtonPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
      rbLFopenAppend = new JRadioButton(schedConstants.getString("LF_OPEN_APPEND"), true);
      rbLFopenAppend.setActionCommand(schedConstants.getString("LF_OPEN_APPEND"));
      rbLFopenAppend.setFont(standardFont);
      openFileButtonPanel.add(rbLFopenAppend);
      rbLFopenNew = new JRadioButton(schedConstants.getString("LF_OPEN_NEW"), false);
      rbLFopenNew.setActionCommand(schedConstants.getString("LF_OPEN_NEW"));
      rbLFopenNew.setFont(standardFont);
      openFileButtonPanel.add(rbLFopenNew);
      rbLFopenNew.addActionListener(myLFopenListener);
      rbLFopenAppend.addActionListener(myLFopenListener);  
      // This is a separate group from the name radios, so a name choice and an open mode can both
      // be selected at once.
      ButtonGroup buttonGroupOpen = new ButtonGroup();
      buttonGroupOpen.add(rbLFopenNew);
      buttonGroupOpen.add(rbLFopenAppend);
      putRowDataInBag(addingPanel, openFileButtonPanel, GridBagConstraints.NONE, col, row, 6, 1, 0.0, 0.0);
      col+=6;
      row++;

      return row;
    }

    private int addLogFileText(int row, JPanel addingPanel) {
      JLabel logLabel = new JLabel(schedConstants.getString("LOG_FILE_LOCATION_LABEL"));
      JLabel label = new JLabel("   ");
      int col = 0;

      putRowDataInBag(addingPanel, logLabel, GridBagConstraints.NONE, col , row, 4, 1, 0.0, 0.0);
      col += 4;
      fileNameLabelLF = new JLabel(" ");
      fileNameLabelLF.setHorizontalAlignment(JLabel.LEFT);
      fileNameLabelLF.setFont(standardFont);
      putRowDataInBag(addingPanel, fileNameLabelLF, GridBagConstraints.HORIZONTAL, col, row, 21, 1, 1.0, 0.0);
      col += 21;
      // Shows the log file of the Job that exists at build time, which is the freshly constructed
      // one. Choosing the default or a custom name later updates this label.
      fileNameLabelLF.setText(theJob.getLogFile());
      putRowDataInBag(addingPanel, label,GridBagConstraints.NONE, col, row, 8, 1, 0.0, 0.0);
      col+=8;
      row++;

      return row;
    }

    private int addBlankRow(int row, JPanel addingPanel) {
        
      JLabel label = new JLabel(" ");

      // row++ passes the current row and returns the next one. The label only occupies a row to
      // create vertical space.
      putRowDataInBag(addingPanel,label, GridBagConstraints.NONE, 1, row++, 1, 1, 0.0, 0.0);

      return row;
    }

    // Adds the component to the GridBag container, anchored west, with the given constraints.
    private void putRowDataInBag(Container addingContainer, Object item, int fill, int gridx, int gridy, int gridwidth,
                                 int gridheight, double weightx, double weighty) {
      // The container must use GridBagLayout and item must be a Component; otherwise the casts
      // throw ClassCastException. Every cell is anchored west, so controls narrower than their
      // cells sit at the left edge.
      GridBagLayout bagLayout = (GridBagLayout)addingContainer.getLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = fill;
      constraints.gridx = gridx;
      constraints.gridy = gridy;
      constraints.gridwidth = gridwidth;
      constraints.gridheight = gridheight;
      constraints.weightx = weightx;
      constraints.weighty = weighty;
      Component component = (Component)item;
      addingContainer.add(component);
      bagLayout.setConstraints(component, constraints);
    }

    // ****************************** OK ***********************************

    public boolean okButtonPressed() {
      // The checks run in a fixed order, and each later check is skipped once success is false.
      // The user therefore sees only the first problem: name, name length, task, window,
      // resources, then date.
      String methodName = "okButtonPressed";
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L,this,methodName);
        
      // make sure they have a job name
      boolean success = true;
      if (jobNameField.getText().equals("") == true) {
       	String errorTitle = schedConstants.getString("JOB_DONE_ERROR_0");
       	String errorText = schedConstants.getString("JOB_DONE_ERROR_1");
      			
      	JOptionPane.showMessageDialog(dialog, errorText, errorTitle, JOptionPane.ERROR_MESSAGE);
      	success = false;
      }
      else if (success && jobNameField.getText().length() > MAX_NAME_LENGTH) {
      	String errorTitle = schedConstants.getString("JOB_DONE_ERROR_0");
      	String errorText = schedConstants.getString("JOB_DONE_ERROR_7");
      	// The limit is inserted into the message as {0}, e.g. a 130-character name reports the
      	// maximum of 128.
      	Object[] parm = {String.valueOf(MAX_NAME_LENGTH)};
      	errorText = MessageFormat.format(errorText, parm);
      	JOptionPane.showMessageDialog(dialog, errorText, errorTitle, JOptionPane.ERROR_MESSAGE);
      	success = false;
      }

      // make sure they have a task
      if (success && taskBox.getSelectedIndex() == 0) {
    	// Index 0 of the task box is the placeholder, so no task has been chosen.
    	String errorTitle = schedConstants.getString("JOB_DONE_ERROR_0");
      	String errorText = schedConstants.getString("JOB_DONE_ERROR_2");
      			
      	JOptionPane.showMessageDialog(dialog, errorText, errorTitle, JOptionPane.ERROR_MESSAGE);
      	success = false;
      }
        
      // make sure they entered a window amount
      if (success && jobWindowField.getText().length() == 0) {
      	String errorTitle = schedConstants.getString("JOB_DONE_ERROR_0");
      	String errorText = schedConstants.getString("JOB_WINDOW_ERROR_1");
      			
      	JOptionPane.showMessageDialog(dialog, errorText, errorTitle, JOptionPane.ERROR_MESSAGE);
      	success = false;
      }
      else if (success) {  // jobWindowField.getText().length() > 0
        try {
          // parseLong rejects letters, spaces and a lone sign, and those inputs go to the
          // NumberFormatException message.
          long window = Long.parseLong(jobWindowField.getText());
          // Zero or negative minutes get the same message as an empty field.
          if (window < 1) {
            String errorTitle = schedConstants.getString("JOB_DONE_ERROR_0");
            String errorText = schedConstants.getString("JOB_WINDOW_ERROR_1");
                			
            JOptionPane.showMessageDialog(dialog, errorText, errorTitle, JOptionPane.ERROR_MESSAGE);
            success = false;
          }
          else {
            // store the window in milliseconds
            theJob.setWindow(window*1000*60);
          }
        }
        catch (NumberFormatException nfe) {
          String errorTitle = schedConstants.getString("JOB_DONE_ERROR_0");
          String errorText = schedConstants.getString("JOB_DONE_ERROR_5");
        			
          JOptionPane.showMessageDialog(dialog, errorText, errorTitle, JOptionPane.ERROR_MESSAGE);
          success = false;
        }
      }
 
      // make sure they have a ws list
      if (success && rbSelectWs.isSelected()) {
        // first, see whether we need to save off a file
        String fileName = buildSelectedWSFile();
        // An empty path means nothing was selected in the main window. The user is asked whether
        // to save with an empty resource list; No keeps the dialog open.
        if (fileName.equals("")) {
          int choice = JOptionPane.showConfirmDialog(null,
       	    schedConstants.getString("JOB_DONE_ERROR_9"),
       	    schedConstants.getString("JOB_DONE_ERROR_0"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
          if (choice == JOptionPane.NO_OPTION) {
            success = false;
          }
          else {  // go on with an empty list
            // The bundle supplies the WSL text used for an empty list.
            theJob.setWSL(schedConstants.getString("JOB_WSL_EMPTY"));
          }
        }
        else {  // use the list file just written
          // The WSL points at the list file just written: list: followed by the path returned by
          // buildSelectedWSFile().
          theJob.setWSL("list:"+fileName);
        }
      }
      else if (success && rbFilter.isSelected() && filterBox.getSelectedIndex() == 0) {
        // The filter radio is chosen but the placeholder is still selected. The list radio needs
        // no check here, because its chooser already wrote list:<path> into the job.
        String errorTitle = schedConstants.getString("JOB_DONE_ERROR_0");
        String errorText = schedConstants.getString("JOB_DONE_ERROR_10");
                			
        JOptionPane.showMessageDialog(dialog, errorText, errorTitle, JOptionPane.ERROR_MESSAGE);
        success = false;
      }
        
      // for the rest of these, just set the job accordingly.
      if (success) {
        // Name, flags, date, repeat settings and log mode are copied only after all the checks
        // above have passed.
        theJob.setName(jobNameField.getText());
        theJob.setEnable(enabledCheckBox.isSelected());
        theJob.setRefresh(refreshCheckBox.isSelected());
            
	    // set the time and date
        Calendar calendar = Calendar.getInstance();
        // The year index counts from the current year, e.g. index 1 is next year. The month index
        // is already zero-based, like Calendar.MONTH.
        int year = calendar.get(Calendar.YEAR) + yearBox.getSelectedIndex();
        int month = monthBox.getSelectedIndex();
        int day = dayBox.getSelectedIndex() + 1;
        // The box entries are 01-12, so the index plus one is the clock hour.
        int hour = timeBox.getSelectedIndex() + 1;
        int minute = minuteBox.getSelectedIndex();

        // Converts the 12-hour clock to 24 hours: PM adds 12 except for 12 PM (noon stays 12), and
        // 12 AM becomes 0. For example, index 2 (03) with PM gives 15, index 11 (12) with AM gives
        // 0, and 12 PM gives 12.
        if (rbPm.isSelected() == true && hour != 12) hour += 12;
            else if (rbAm.isSelected() == true && hour == 12) hour = 0;
                // Seconds are set to zero. The month is the zero-based box index, which is what
                // Calendar.set expects.
                calendar.set(year, month, day, hour, minute, 0);
                
                Date date = new Date();
                date = calendar.getTime();
                // the requested date has to be in the future
                if (date.getTime() < System.currentTimeMillis()) {
                    // A time that has already passed, such as today at a minute earlier than now,
                    // is refused and the job's date is left unchanged.
                    String errorTitle = schedConstants.getString("JOB_DONE_ERROR_0");
                    String errorText = schedConstants.getString("JOB_DONE_ERROR_4");
                    JOptionPane.showMessageDialog(dialog, errorText, errorTitle, JOptionPane.ERROR_MESSAGE);
                    success = false;
                }
                else theJob.setDate(date.getTime());
                    
                // set the repeat options
                if (rbRepeat.isSelected()) {
                    theJob.setRepeat(true);
                        
                    // The indices match the daily, weekly and monthly entries;
                    // displaySchedDetailDialog(Job) reverses this mapping.
                    switch (repeatIncrementBox.getSelectedIndex()) {
                        case 0:  // interval daily
                            theJob.setRepeatPeriod('d');
                            break;
                        
                        case 1:  // interval weekly
                            theJob.setRepeatPeriod('w');
                            break;
                        
                        case 2:  // interval monthly
                            theJob.setRepeatPeriod('m');
                            break;
                    }
                    // Cycle index 0-3 becomes a count of 1-4.
                    theJob.setNext(repeatCycleBox.getSelectedIndex()+1);
                    theJob.setWeekends(repeatWeekendBox.getSelectedIndex());
                }
                else theJob.setRepeat(false);
                    
                // append to log file?
                theJob.setAppendLog(rbLFopenAppend.isSelected());
            }
            
            // The proper resource type has to be set here, since it's not stored in the fields in the dialog.
            if (wsDisplay) theJob.setResourceType(WORKSTATIONS);
            else theJob.setResourceType(USERS);

            // Update the job, or add a new one
            if (updatingJob && success) {

                // Saving a disabled job first asks whether to enable it; answering yes enables it
                // before the update.
                if (!enabledCheckBox.isSelected()) {
                    int choice = JOptionPane.showConfirmDialog(null,
       	                schedConstants.getString("JOB_DONE_ERROR_8"),
       	                schedConstants.getString("JOB_DONE_ERROR_0"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    
                    if (choice == JOptionPane.YES_OPTION) theJob.setEnable(true);
                }
                if (!theScheduleService.updateJob(theJob)) {
                    String errorTitle = schedConstants.getString("JOB_DONE_ERROR_0");
                    String errorText = schedConstants.getString("JOB_DONE_ERROR_6");
                    JOptionPane.showMessageDialog(dialog, errorText, errorTitle, JOptionPane.ERROR_MESSAGE);
                }
            }
            else {
                // New jobs are added only when every check has passed. A refused add keeps the
                // dialog open, because success becomes false.
                if (success == true && updatingJob == false) {
                    if (theScheduleService.addJob(theJob) == false)  {
                        String errorTitle = schedConstants.getString("JOB_DONE_ERROR_0");
                        String errorText = schedConstants.getString("JOB_DONE_ERROR_3");
                        JOptionPane.showMessageDialog(dialog, errorText, errorTitle, JOptionPane.ERROR_MESSAGE);
                        success = false;
                    }
                }
            }
        
        if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L,this,methodName);
        // SchedActionListener closes the dialog only when this returns true, so a failed check
        // leaves the entered values on screen for correction.
        return success;
    }

    /**
     * Ends one display of the dialog. Afterwards the controls have no listeners, so showing the
     * same instance again would leave them without handlers.
     */
    private void close() {
        // Have the dialog guard against itself from firing actionPerformed()
        // after destroying the buttons.
        okButton.removeActionListener(mySchedActionListener);
        cancelButton.removeActionListener(mySchedActionListener);
        dialog.removeWindowListener(mySchedWindowAdapter);
    
        // remove all of the box/button listeners
        jobNameField.removeKeyListener(myKeyListener);
        taskBox.removeItemListener(myTaskListener);
        rbFilter.removeActionListener(myFilterWsListener);
        rbWsList.removeActionListener(myFilterWsListener);
        rbSelectWs.removeActionListener(myFilterWsListener);
        filterBox.removeItemListener(myFilterListener);
        rbLFnameDef.removeActionListener(myLFnameListener);
        rbLFnameCust.removeActionListener(myLFnameListener);
        rbLFopenNew.removeActionListener(myLFopenListener);
        rbLFopenAppend.removeActionListener(myLFopenListener);
        monthBox.removeItemListener(myMonthListener);
        timeBox.removeItemListener(myTimeListener);
        minuteBox.removeItemListener(myTimeListener);
        rbAm.removeActionListener(myAmPmListener);
        rbPm.removeActionListener(myAmPmListener);
        rbRepeat.removeActionListener(myRepeatListener);
        jobWindowField.removeKeyListener(myKeyListener);

        // Geometry is read before the window is hidden and disposed, while its bounds still
        // reflect the user's last size and position.
        saveDetailWindowDimensions(dialog);
        dialog.setVisible(false);
        dialog.dispose();
    }
        
    // Writes the currently selected resources to a list file named after the job and returns its path,
    // or "" when nothing is selected.
    private String buildSelectedWSFile() {
      // The list file goes in the schedule directory. It is named after the job name with invalid
      // characters removed, plus the workstation or user list extension from the bundle.
      String methodName = "buildSelectedWSFile";
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L,this,methodName);
      
      // which tab is displayed at the moment?
      int isWs = 1;
      // isWs is derived again from the tab and decides how each non-group resource is cast:
      // WorkstationResource for any tab but USER, and UserResource otherwise.
      String tabStype = TCMStarter.getStarter().getThinClientManager().getTabDisplayed(); 
      if (tabStype.equals("USER")) isWs = 0;

      // These are the resources selected in the main window, not anything chosen inside this
      // dialog.
      Resource[] resourceArray = TaskManager.getTaskManager().getSelectedResources();

      StringBuffer retBuff = new StringBuffer("");
      String wsLocation = "";
      String loc2 = "";
      OutputStreamWriter outFile;
      PrintWriter toFile;        

      // only write a list file when resources are selected
	  if (resourceArray.length != 0) {

		// Determine the file name to write to
		File wsShortcutFile = null;
		String fileSuffix = null;
		if (wsDisplay) fileSuffix = schedConstants.getString("ScheduleService.workstationlist.file_extension");
		else fileSuffix = schedConstants.getString("ScheduleService.userlist.file_extension");

		// the list file is named after the job
		String fileName = jobNameField.getText();

        fileName = removeInvalidChars(fileName);

		wsLocation = schedConstants.getString("ScheduleService.schedule.directory") + fileName + fileSuffix;
		wsShortcutFile = new File(wsLocation);

		// find the file name that isn't used yet
		int counter = 0;
		// Appends 1, 2, and so on until a free name is found. For example, if Backup<ext> and
		// Backup1<ext> both exist, the list is written to Backup2<ext>, so an existing list is
		// never replaced.
		while (wsShortcutFile.exists()) {
		  counter++;
		  loc2 = schedConstants.getString("ScheduleService.schedule.directory") + fileName + Integer.toString(counter) + fileSuffix;
		  wsShortcutFile = new File(loc2);
        }
		// loc2 holds the last candidate, which is the free one, only when at least one collision
		// occurred.
		if (counter > 0) wsLocation = loc2;

		// One line per resource: group:<name> for groups; for workstations, the MAC address when
		// it is longer than one character and the workstation address otherwise; and the user id
		// on the user tab.
		for (int i = 0; i < resourceArray.length; i++) {
		  if (resourceArray[i].isGroup() == true) retBuff.append("group:").append(resourceArray[i].getName()).append("\n");
		  else if (isWs == 1) {  // handle the WS names
		    if (((WorkstationResource)resourceArray[i]).getMacAddress().length() > 1) {
		      retBuff.append(((WorkstationResource)resourceArray[i]).getMacAddress()).append("\n");
		    }
		    else retBuff.append(((WorkstationResource)resourceArray[i]).getWorkstationAddress()).append("\n");
		  }
		  else {
		    retBuff.append(((UserResource)resourceArray[i]).getUserId()).append("\n");
		  }
		}
			
		// now write the list to the file
		try {
	      // Write failures are logged but not reported to the user. The returned path is then
	      // still the planned location.
	      outFile = new FileWriter(wsLocation, false);
          toFile = new PrintWriter(outFile);
		  toFile.print(retBuff.toString());
		  toFile.flush();
		  
		  try {
		    outFile.close();
		    toFile.close();
		  }
		
		  catch (IOException e) {
		     TCMLogger.log(4L,this,methodName,"TCM0010E",e);
		  }
		}
		
		catch (Exception ex) {
		  TCMLogger.log(4L,this,methodName,"TCM0020E",wsLocation,ex);
		}

		// use the absolute path if the file was written
		File mightExist = new File(wsLocation);
		// The absolute path is used only when the file now exists, so a failed write returns the
		// configured form of the path.
		if (mightExist.exists() == true) {
		  wsLocation = mightExist.getAbsolutePath();
		}
		// change '/./' or '\.\' to '/' or '\'
		int startMark = -1;
		// Only the first /./ or \.\ is collapsed, by dropping its first two characters; e.g.
		// /opt/./sched/a becomes /opt/sched/a.
		if ((startMark = wsLocation.indexOf("/./")) > -1) {
		  wsLocation = wsLocation.substring(0, startMark) + wsLocation.substring(startMark+2);
		}
		else if ((startMark = wsLocation.indexOf("\\.\\")) > -1) {
		  wsLocation = wsLocation.substring(0, startMark) + wsLocation.substring(startMark+2);
		}
	} // without selected resources wsLocation is still "" here.
    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L,this,methodName);
    // Empty when nothing was selected, which okButtonPressed() treats as an empty list.
    return wsLocation;
   }
        
    // Selects the given index, logging an out-of-range index instead of failing.
    private void setComboBoxIndex(JComboBox changeBox, int selIdx) {
      // JComboBox throws IllegalArgumentException for an index below -1 or at or past the item
      // count, and this turns that into a log entry. For example, a job three years ahead (index 3
      // of a three-entry box) leaves yearBox unchanged.
      try {
        changeBox.setSelectedIndex(selIdx);
      }
      catch (IllegalArgumentException iae) {
        TCMLogger.log(4L,this,"setComboBoxIndex()","TCM0010E",iae);   
      }
    }

    private void getUserSelectedTask() {
      String methodName = "getUserSelectedTask";
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L,this,methodName);
     	 
       // The index decides the path: 0, the placeholder, does nothing; 1 picks a custom script
       // file; any higher index runs a standard task GUI.
       int result = taskBox.getSelectedIndex();
       // The popup is closed before a chooser or task GUI opens over it.
       taskBox.hidePopup();
        
       if (result == 0) {
         // index 0 is the placeholder entry; nothing to do
       }
       else if (result == 1) {  // Custom File
         // put up the file chooser
         File workstationListDirectory = new File(workstationListPath);
         // The chooser opens in the workstation list directory. No file filter is set, so any file
         // can be chosen as the script.
         JFileChooser chooser = new JFileChooser(workstationListDirectory);
         String appString = null;
         appString = schedConstants.getString("TASK_FILE_CHOOSER_TITLE");
            chooser.setApproveButtonText(appString);
            appString = schedConstants.getString("TASK_FILE_CHOOSER_TIP");
            chooser.setApproveButtonToolTipText(appString);
            chooser.setDialogTitle(schedConstants.getString("TASK_FILE_CHOOSER_TITLE"));
            int returnVal = chooser.showOpenDialog(dialog);

            File dialogAction = chooser.getSelectedFile();
            String selectedScript = null;
        
            // Approving stores the script path as the job's parameters and sets taskscript to
            // Custom, replacing whatever task was configured before.
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                selectedScript = dialogAction.getAbsolutePath();
                theJob.setTaskscript("Custom");
                theJob.setParameters(selectedScript);  // put the selected script file in the job, and make taskscript say "Custom".
                fileNameLabelCT.setText("  " + selectedScript);
                previous_selected_task = result;
            }
            else if (returnVal == JFileChooser.CANCEL_OPTION) {
                // it was canceled, return combobox to its previous value
                // be careful to remove the TaskListener temporarily, to prevent its triggering by this change
                taskBox.removeItemListener(myTaskListener);
                // Without removing the listener, setComboBoxIndex() would fire TaskListener again
                // and reopen the chooser.
                setComboBoxIndex(taskBox,previous_selected_task);
                taskBox.addItemListener(myTaskListener);
            }
            dialog.repaint();
        }
        else {  // should be a standard TCM TASK
            // get the correct task GUI, and details
            dialog.setVisible(false);
            // Display names are looked up at the same index as the labels that filled taskBox, so
            // both vectors from schedjobdialog must stay in the same order.
            Vector tcmTaskNames = schedjobdialog.getTCMTaskDisplays();
		  
            TaskGUIManager taskGUIManager = TaskManager.getTaskManager().getTaskGUIManager();
            	
            String taskDisplayName = (String)tcmTaskNames.elementAt(result);

            // Reopening the task the job already holds passes its current task array, so the GUI
            // starts from those values; a different task starts empty.
            if (result == previous_selected_task) {
            	// same task as before: start its GUI with the job's current task values
            	data = taskGUIManager.startTaskGUI(taskDisplayName, theJob.getTaskArray(), dont_save_values);
            }
            else {
            	data = taskGUIManager.startTaskGUI(taskDisplayName, null);
            }
            // data == null means the task dialog was cancelled; go back to the previous_selected_task value
              
            if (data != null) {
                // quote the spaces in the KeyedArray values coming back from the tasks module
                quoteSpacesInKeyedArray(data); 
                theJob.setTaskArray(data);  // make the job the selected task
                // A standard task clears any custom script path shown.
                fileNameLabelCT.setText(" ");
                previous_selected_task = result;
            }
            else {  // the dialog was cancelled
                // return combobox to its previous value.  be careful to remove the TaskListener temporarily.
                taskBox.removeItemListener(myTaskListener);
                // Same guard as in the custom branch, so that restoring the previous index does
                // not start another task GUI.
                setComboBoxIndex(taskBox,previous_selected_task);
                taskBox.addItemListener(myTaskListener);
            }
            // The dialog is shown again after the task GUI returns, whether it was accepted or
            // cancelled.
            dialog.setVisible(true);
        }
        
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L,this,methodName);
      return;
    }

    // Escapes single quotes with a backslash in every String value and wraps values containing spaces in single quotes.
    private void quoteSpacesInKeyedArray(KeyedArray theArray) {
      // Walks every entry of the array; only String values are changed, in place through put.
      int NOT_FOUND = (-1);
      int index, startIndex;
      int SPACE_CODE = 32;
      String blank = "\'";  // quote char to escape
      String compareStr = new String("String");

      String replacement, fromWebStr = "";
      Object oneThing = new Object();

      for (int counter=0; counter<theArray.size(); counter++) {
        oneThing = theArray.get(counter);
        if (oneThing instanceof String) {
          startIndex = 0;
          // A backslash is inserted before each single quote. startIndex then jumps two places
          // past the insertion so the same quote is not found again, e.g. it's becomes it\'s.
          while ((index = (((String)oneThing).indexOf(blank, startIndex))) != NOT_FOUND) {
            replacement = ((String)oneThing).substring(0, index) + "\\" + ((String)oneThing).substring(index);
            theArray.put(counter, replacement);
            oneThing = theArray.get(counter);
            startIndex = index + 2;
          }

          // A value containing a space is then wrapped in single quotes, using the already escaped
          // text, e.g. don't go becomes 'don\'t go'.
          if (oneThing.toString().indexOf(SPACE_CODE) > NOT_FOUND) {
            theArray.put(counter, "'"+oneThing+"'");
          }
        
        }
      }
    }

    // check this character against the replacement chars from the resource bundle
    private boolean containsInvalidChars(char query) {
      // Linear scan over badChars. Setting i to the length ends the loop at the first match.
      String methodName = "containsInvalidChars";
        
      if (TCMLogger.traceLogger.isLogging) {
        Object[] parms = {new Character(query)};
        TCMLogger.traceLogger.entry(256L,this,methodName,parms);
      }
        
      boolean foundIt = false;
      // now iterate through the replacement chars looking for a match
      for (int i=0; i<badChars.length(); i++) {
        if (query == badChars.charAt(i)) {
          foundIt = true;
          i = badChars.length();  // no need to look further
        }
      }
        
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L,this,methodName);
      return foundIt;
    }

    // Removes every character listed in badChars from the given string.
    private String removeInvalidChars(String checkString) {
      // Each character of the string is compared against every character of badChars.
      String methodName = "removeInvalidChars";
      if (TCMLogger.traceLogger.isLogging) {
        Object[] parms = {checkString};
        TCMLogger.traceLogger.entry(256L,this,methodName,parms);
      }
      
      StringBuffer oldString = new StringBuffer(checkString);
     
      // walk backwards through the String, so deleting a char doesn't skip the next one
      for (int counter = (oldString.length()-1); counter>-1; counter--) {
        // now iterate through the replacement chars looking for a match
        for (int i=0; i<badChars.length(); i++) {
          // Walking from the end means a deletion only shifts characters that were already
          // checked. For example, if * were listed, a**b would become ab.
          if (oldString.charAt(counter) == (char)badChars.charAt(i)) {
            oldString.deleteCharAt(counter);
            i = badChars.length();  // no need to look further
          }
        }
      }

      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L,this,methodName);
      return (new String(oldString));
    }    

    class EnabledListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            Object check = e.getItemSelectable();
            if (check == enabledCheckBox) {
            }

            if (e.getStateChange() == ItemEvent.DESELECTED) {
            }
        }
    }

    /**
     * Presets the date and time boxes to now plus the given minutes, using the same index mapping
     * as displaySchedDetailDialog(Job).
     */
    private void setTimeToNow(int minutes) {
   	    // set the time and date
        Calendar calendar = Calendar.getInstance();
        int todaysCurrentYear = calendar.get(Calendar.YEAR);
        // Don't schedule the time any closer to 'now' than the given minutes
        int futureMinutes = calendar.get(Calendar.MINUTE) + minutes;
        // The lenient Calendar carries overflowing minutes into the hour, day, month and year,
        // e.g. 23:55 plus 10 becomes 00:05 on the next day.
        calendar.set(Calendar.MINUTE, futureMinutes);
        // Month is set before day for the same reason as in displaySchedDetailDialog(Job):
        // MonthListener refills and resets dayBox when the month changes.
        setComboBoxIndex(monthBox, calendar.get(Calendar.MONTH));
        int selectedIndex = calendar.get(Calendar.DATE) - 1; 
        setComboBoxIndex(dayBox, selectedIndex);
        int selectedYear = calendar.get(Calendar.YEAR);
        // Normally 0; it becomes 1 when the added minutes cross into the next year.
        selectedIndex = selectedYear - todaysCurrentYear;
        setComboBoxIndex(yearBox, selectedIndex);
      
        // if the hour value is zero, then the combo box (12 indices worth) is set to 11, for the 12 o'clock time, instead of 0 
        selectedIndex = calendar.get(Calendar.HOUR);
        if (selectedIndex == 0) {
          setComboBoxIndex(timeBox,11);
        }
        else setComboBoxIndex(timeBox,calendar.get(Calendar.HOUR)-1);
      
        setComboBoxIndex(minuteBox,calendar.get(Calendar.MINUTE));
        
        //If PM, check the PM radiobutton and fall through
        if (calendar.get(Calendar.AM_PM) == 1) {
          // Only PM needs selecting, because AM is the build default.
          rbPm.setSelected(true);
          rbPm.setFont(standardFont);
          rbAm.setFont(standardFont);
        }
        
        if (rbAm.isSelected() == true && selectedIndex == 0  &&
                calendar.get(Calendar.MINUTE) == 0) {
            noonLabel.setText(schedConstants.getString("NR_MN"));
        }
        else if (rbPm.isSelected() == true && selectedIndex == 0 &&
                calendar.get(Calendar.MINUTE) == 0) {
            noonLabel.setText(schedConstants.getString("NR_NOON"));
        }
    }  


    class JobListener implements FocusListener
    {
        public void focusGained(FocusEvent e)
        {
          //Invoked when a component gains the keyboard focus
        }

        public void focusLost(FocusEvent e)
        {
          //Invoked when a component loses the keyboard focus.
        }

        public void actionPerformed(ActionEvent e)
        {
        }
    }

    /**
     * Reads the position and size from the override properties, falling back to centering and to
     * the default size.
     */
    private void setDetailWindowDimensions(JDialog detailDialog)
    {
        int lx, ly, height, width;
       
        Properties devProps = TCMStarter.tcmOverrideProperties;

        // missing or invalid position values fall back to centering the dialog on the screen
        try {
            // A missing key gives the -1 default, and a non-numeric value also becomes -1; either
            // way that axis is centered below.
            lx = Integer.parseInt(devProps.getProperty("tcm.task.schedule.schedjobdetaildialog.x", NO_VALUE_FOUND));
        }
        catch (NumberFormatException nfe) {
            // need to set it to -1 and do the calculation
            lx = -1;
        }
        
        try {
            ly = Integer.parseInt(devProps.getProperty("tcm.task.schedule.schedjobdetaildialog.y", NO_VALUE_FOUND));
        }
        catch (NumberFormatException nfe) {
            // need to set it to -1 and do the calculation
            ly = -1;
        }

        try {
            // Unparseable sizes fall back to a height of 600 and a width of 580.
            height = Integer.parseInt(devProps.getProperty("tcm.task.schedule.schedjobdetaildialog.height", DETAIL_DEFAULT_HEIGHT));
        }
        catch (NumberFormatException nfe) {
            // size to default
            height = Integer.parseInt(DETAIL_DEFAULT_HEIGHT);
        }

        try {
            width = Integer.parseInt(devProps.getProperty("tcm.task.schedule.schedjobdetaildialog.width", DETAIL_DEFAULT_WIDTH));
        }
        catch (NumberFormatException nfe) {
            // size to default
            width = Integer.parseInt(DETAIL_DEFAULT_WIDTH);
        }
        
        // see if we won't be saving dimensions
        String geomValue = devProps.getProperty("tcm.taskGUIManager.saveGeometries","true");
        // Only the exact string false turns saving off; any other value leaves it on.
        if (geomValue.equals("false")) saveGeometries = false;
        
        Toolkit scanner = detailDialog.getToolkit();
        Dimension dim = scanner.getScreenSize();
        // Centering example: a 1280x1024 screen with the default 580x600 size gives x = 640 - 290
        // = 350 and y = 512 - 300 = 212.
        if (lx == -1) lx = (int)(dim.getWidth()/2 - width/2);
        if (ly == -1) ly = (int)(dim.getHeight()/2 - height/2);
        detailDialog.setSize(width, height);
        detailDialog.setLocation(lx, ly);        
    }

    /**
     * Runs task selection on each click on the component it is registered with; the other mouse
     * events are ignored.
     */
    class TaskMouseListener implements MouseListener
    {
        public void mouseClicked(MouseEvent e)
        {
            getUserSelectedTask();
        }
        public void mouseEntered(MouseEvent e) { }
        public void mouseExited(MouseEvent e) {  }
        public void mousePressed(MouseEvent e) {  }
        public void mouseReleased(MouseEvent e) {  }
    }

    /**
     * Stores the position and size as strings under the same keys that setDetailWindowDimensions()
     * reads, unless saving has been turned off.
     */
    private void saveDetailWindowDimensions(JDialog detailDialog)
    {
        // Save the current size of the dialog window into the TCM properties list.
        Hashtable devProps = TCMStarter.tcmConfigProperties;
        // only do this if it's enabled
        if (saveGeometries == true) {
          devProps.put("tcm.task.schedule.schedjobdetaildialog.x", String.valueOf(detailDialog.getX()));
          int tempY = detailDialog.getY();
          if (tempY < 0) tempY = 0;  // never save a position above the top of the screen
          devProps.put("tcm.task.schedule.schedjobdetaildialog.y", String.valueOf(tempY));
         
          devProps.put("tcm.task.schedule.schedjobdetaildialog.height", String.valueOf(detailDialog.getHeight()));
          devProps.put("tcm.task.schedule.schedjobdetaildialog.width", String.valueOf(detailDialog.getWidth()));
        }
    }
    
    /**
     * Dispatches by event source. Save closes only after okButtonPressed() succeeds, and Edit Task
     * reopens task selection. Cancel closes without calling the schedule service, though changes
     * that listeners already wrote into theJob stay in that object.
     */
    class SchedActionListener implements ActionListener {
      
       public void actionPerformed(ActionEvent e) {
        
          if (e.getSource() == okButton) {
            if (okButtonPressed()) close();
          }
          else if (e.getSource() == cancelButton) {
            close();
          }
          else if (e.getSource() == editTaskButton) {
            getUserSelectedTask();
          }
       }   
    }

    /**
     * Static nested adapter that holds an explicit reference to the dialog; closing the window
     * runs close().
     */
    static class SchedWindowAdapter extends WindowAdapter
    { 
      private final SchedJobDetailDialog outer;
       SchedWindowAdapter(SchedJobDetailDialog outer) { this.outer = outer; }
       public void windowClosing(WindowEvent e) {
          outer.close();
       }
    }

    /**
     *	<code><code>ActionListener()</code> for the <code>okButton</code>.</code>
     */
    static class OkButtonListener implements ActionListener {
    
        /** The associated <code>SchedJobDetailDialog</code>. */
        private final SchedJobDetailDialog dialog;
    
        /**
         *	Constructor for the <code>ActionListener</code>.<p>
         *  Allow the correct reference to the associated <code>SchedJobDetailDialog</code>
         *  through the <code>dialog</code> field.
         */
        OkButtonListener(SchedJobDetailDialog dialog) {
            super();
            this.dialog = dialog;
        }
    
        /**
         *	<code><code>actionPerformed()</code> for the <code>okButton</code>.</code>
         */
        public void actionPerformed(ActionEvent e) {
            // The dialog is hidden only when okButtonPressed() returns true; otherwise it stays open.
            if (dialog.okButtonPressed()) {
                dialog.dialog.setVisible(false);
            }
        }
    }

    /**
     *	<code><code>ActionListener()</code> for the <code>cancelButton</code>.</code>
     */
    static class CancelButtonListener implements ActionListener {
    
        /** The associated <code>SchedJobDetailDialog</code>. */
        private final SchedJobDetailDialog dialog;
    
        /**
         *	Constructor for the <code>ActionListener</code>.<p>
         *  Refer to the associated <code>SchedJobDetailDialog</code> through the
         *  correct reference (<code>dialog</code>).
         */
        CancelButtonListener(SchedJobDetailDialog dialog) {
            super();
            this.dialog = dialog;
        }
    
        /**
         *	<code><code>actionPerformed()</code> for the <code>cancelButton</code>.</code>
         */
        public void actionPerformed(ActionEvent e) {
            // Cancel hides the dialog without calling okButtonPressed(), so nothing entered is checked.
            dialog.dialog.setVisible(false);
        }
    }

    /**
     *	<code><code>WindowAdapter()</code> for the associated window.</code>
     */
    static class HideWindowAdapter extends WindowAdapter {
    
        /** The associated <code>SchedJobDetailDialog</code>. */
        private final SchedJobDetailDialog dialog;
    
        /**
         *	Constructor for the <code>WindowAdapter</code>.<p>
         *  Refer to the associated <code>SchedJobDetailDialog</code> through the
         *  correct reference (<code>dialog</code>).
         */
        HideWindowAdapter(SchedJobDetailDialog dialog) {
            super();
            this.dialog = dialog;
        }
    
        /**
         *	<code><code>windowClosing()</code> for the associated window.<p>
         *  Hides the dialog.</code>
         */
        public void windowClosing(WindowEvent e) {
            dialog.dialog.setVisible(false);
        }
    }
    
    // Test for bad characters when the name is being entered/chosen
    class JobNameKeyListener implements KeyListener 
    { 
    	
       public void keyReleased(KeyEvent e) {
          if (e.getSource() == jobNameField) {   
           
             // The released key's character is checked, so only a typed invalid character triggers
             // the message. The message lists badChars through {0}.
             if (containsInvalidChars(e.getKeyChar())) {
        	 String errorTitle = schedConstants.getString("JOB_NAME_ERROR_TITLE");
        	 String errorText = schedConstants.getString("JOB_NAME_ERROR_0");
        	 Object[] errorParm = {badChars};
        	 errorText = MessageFormat.format(errorText, errorParm);
        
        	 JOptionPane.showMessageDialog(dialog, errorText, errorTitle, JOptionPane.ERROR_MESSAGE);
        	 // remove the invalid characters from the whole name
        	try {
        	  // The whole field is cleaned, not just the last key, so every invalid character
        	  // present at that moment is removed.
        	  jobNameField.setText(removeInvalidChars(jobNameField.getText()));
        	}
        	catch (IllegalStateException ise) {
        	  TCMLogger.log(4L,this,"JobNameKeyListener.keyReleased()","TCM0010E",ise);
        	}
             }
             
          }
          else if (e.getSource() == jobWindowField) {
             // Four characters is the most accepted; e.g. typing 12345 shows the message and
             // leaves 1234.
             if (jobWindowField.getText().length() > 4) {
        	   // the window field takes at most 4 places
        	   String errorTitle = schedConstants.getString("JOB_WINDOW_ERROR_TITLE");
        	   String errorText = schedConstants.getString("JOB_WINDOW_ERROR_0");
        	
        	   JOptionPane.showMessageDialog(dialog, errorText, errorTitle, JOptionPane.ERROR_MESSAGE);
        	   // truncate to the first 4 places
        	   jobWindowField.setText(jobWindowField.getText().substring(0,4));
             }
          }
       }



       public void keyPressed(KeyEvent e) {
       }
       
       public void keyTyped(KeyEvent e) {
       }
    }
    
    // Button Listeners
    
    class TaskListener implements ItemListener {
    	  
      public void itemStateChanged(ItemEvent e) {
                
        taskchanged = true;

        // JComboBox fires DESELECTED for the old entry and SELECTED for the new one. Acting only
        // on SELECTED runs task selection once per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
          getUserSelectedTask();
        }
      }
    }

    /**
     * Writes filter:<selected entry> into the job on every item event, both deselect and select,
     * so the last event leaves the new selection. The placeholder can be written this way; Save
     * rejects it when the filter radio is chosen.
     */
    class FilterListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            Object source = e.getSource();
            int filterNamePos = ((JComboBox)source).getSelectedIndex();
            String filterString = (String) ((JComboBox)source).getSelectedItem();
            ((JComboBox)source).hidePopup();

            theJob.setWSL("filter:"+filterString);
        }
    }
    
    // handles the selected-resources, resource-list and filter radio buttons for the WS and USER tabs.
    class RadioListenerFilterWs implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
          // Compared against both the workstation and the user wording, because the radio labels
          // depend on the tab.
          if ((e.getActionCommand().equals(schedConstants.getString("WS_ITEM"))) || 
                    (e.getActionCommand().equals(schedConstants.getString("USER_ITEM")))) {
                         
                // put up the file chooser
                File workstationListDirectory = new File(workstationListPath);
                JFileChooser chooser = new JFileChooser(workstationListDirectory);
                String appString = null;
                String filterDesc = null;
                String[] fileExt = null;
                if (wsDisplay) {
                  appString = schedConstants.getString("WS_TITLE");
                  chooser.setApproveButtonText(appString);
                  appString = schedConstants.getString("WS_TITLE_TIP");
                  chooser.setApproveButtonToolTipText(appString);
                  chooser.setDialogTitle(schedConstants.getString("WS_TITLE"));
                  filterDesc = schedConstants.getString("WS_FILTER_DESC");
                  fileExt = new String[1];
                  // The extension filter limits the chooser to workstation list files here and to
                  // user list files in the other branch.
                  fileExt[0] = "twl";
                }
                else {
                  appString = schedConstants.getString("USER_TITLE");
                  chooser.setApproveButtonText(appString);
                  appString = schedConstants.getString("USER_TITLE_TIP");
                  chooser.setApproveButtonToolTipText(appString);
                  chooser.setDialogTitle(schedConstants.getString("USER_TITLE"));
                  filterDesc = schedConstants.getString("USER_FILTER_DESC");
                  fileExt = new String[1];
                  fileExt[0] = "tul"; 
                }
                  
                TCMFCFileFilter workstationFilter = new TCMFCFileFilter(fileExt, filterDesc);
                chooser.addChoosableFileFilter(workstationFilter);
                int returnVal = chooser.showOpenDialog(dialog);
                        	    
                File dialogAction = chooser.getSelectedFile();
                String selectedFile = null;
                
                // Resetting filterBox can fire FilterListener and write filter:<placeholder>. The
                // WSL is set to list:<path> afterwards, so the list wins.
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    selectedFile = dialogAction.getAbsolutePath();
                    // set the filters to their initial selected item
                    filterBox.setSelectedIndex(0);
                    filterBox.setEnabled(false);
                    theJob.setWSL("list:"+selectedFile);
                    fileNameLabelWS.setText(theJob.getWSL());
                    previous_selected_wsl_value = 2;
                }
                else if (returnVal == JFileChooser.CANCEL_OPTION) {
                    // it was canceled, restore the previous choice
                  switch (previous_selected_wsl_value) {
                        // Cancelling restores the radio and label that match the last accepted
                        // choice. setSelected fires no action event, so this does not loop back
                        // here.
                        case 1:  // select workstations choice
                            rbSelectWs.setSelected(true);
                            fileNameLabelWS.setText("");
                            break;
                        case 2:  // ws list choice
                            fileNameLabelWS.setText(theJob.getWSL());
                            break;
                        case 3:  // filter list choice
                            rbFilter.setSelected(true);
                            filterBox.setEnabled(true);
                            break;
                    }
                }
            }
            else if ((e.getActionCommand().equals(schedConstants.getString("SW_ITEM_WORKSTATIONS"))) ||
                (e.getActionCommand().equals(schedConstants.getString("SW_ITEM_USERS")))) {
                // Choosing the selected-resources radio clears any filter choice. The list file
                // itself is built only on Save.
                previous_selected_wsl_value = 1;
                filterBox.setEnabled(false);
                filterBox.setSelectedIndex(0);
                fileNameLabelWS.setText(" ");
            }
            else if (e.getActionCommand().equals(schedConstants.getString("FL_ITEM"))) {
                previous_selected_wsl_value = 3;  // filter list choice
                filterBox.setEnabled(true);
                // The filter popup opens at once so that a filter can be picked.
                filterBox.setPopupVisible(true);
                fileNameLabelWS.setText(" ");
            }
        }
    }
    
    /**
     * Custom opens a chooser in the log folder; Default writes the bundle's default log name into
     * the job and the label.
     */
    class RadioListenerLFname implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (e.getActionCommand().equals(schedConstants.getString("LF_NAME_CUST"))) {
                // put up the file chooser
                File logFileDirectory = new File(logFilePath);
                JFileChooser chooser = new JFileChooser(logFileDirectory);
                String appString = null;
                appString = schedConstants.getString("LF_TITLE");
                chooser.setApproveButtonText(appString);
                appString = schedConstants.getString("LF_TITLE_TIP");
                chooser.setApproveButtonToolTipText(appString);
                chooser.setDialogTitle(schedConstants.getString("LF_TITLE"));
                int returnVal = chooser.showOpenDialog(dialog);
                        	    
                File dialogAction = chooser.getSelectedFile();
                String selectedFile = null;
                
                // Approving stores the absolute path in both the job and the label at once.
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    selectedFile = dialogAction.getAbsolutePath();
                    fileNameLabelLF.setText(selectedFile);
                    theJob.setLogFile(selectedFile);
                }
                else if (returnVal == JFileChooser.CANCEL_OPTION) {
                    // it was canceled.  If the user previously didn't have a custom name
                    // then change back to default.
                	if (theJob.getLogFile().equals(schedConstants.getString("ScheduleService.defaultjoblogfile")) == true) {
                        // Cancelling while the job still has the default log name puts the default
                        // radio back; a previous custom name keeps the custom radio selected.
                        rbLFnameDef.setSelected(true);
                	}
                }
            }
            else if (e.getActionCommand().equals(schedConstants.getString("LF_NAME_DEF"))) {
                // just set the job's log file name to default, and return
                theJob.setLogFile(schedConstants.getString("ScheduleService.defaultjoblogfile"));
                fileNameLabelLF.setText(theJob.getLogFile());
            }
        }
    }

    /**
     * Rebuilds the day entries for the newly selected month and selects day 1, e.g. switching to a
     * 30-day month leaves entries 1-30. It runs for both the deselect and the select event, with
     * the same result.
     */
    class MonthListener implements ItemListener
    {   
        public void itemStateChanged(ItemEvent e) {
            
            JComboBox me = (JComboBox)e.getSource();
            String selectedMonth = (String)me.getSelectedItem();
            // The day count comes from a bundle key built from the month's display text; see
            // getDayNames().
            Vector days = getDayNames(selectedMonth);
            dayBox.removeAllItems();
            
            for (int i=0; i < days.size(); i++)
                dayBox.insertItemAt(days.get(i), i);

            dayBox.setSelectedIndex(0);
        }
    }
    
    class DayListener implements ItemListener
    {   
        public void itemStateChanged(ItemEvent e) {

        }
    }
    
    class YearListener implements ItemListener
    {   
        public void itemStateChanged(ItemEvent e) {

        }
    }
    
    /**
     * Marks 12:00 as midnight under AM or noon under PM, and blanks the label for any other time.
     */
    class TimeListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e) {

            String givenHour = (String)timeBox.getSelectedItem();
            String givenMinute = (String)minuteBox.getSelectedItem();
                
            if (givenHour.equals("12") == true && givenMinute.equals("00") == true) {
                if (rbAm.isSelected() == true)
                    noonLabel.setText(schedConstants.getString("NR_MN"));
                else
                    noonLabel.setText(schedConstants.getString("NR_NOON"));
            }
            else {
                noonLabel.setText(" ");
            }
        }
    }
    
    /**
     * Writes the open mode into the job as soon as a radio is clicked. okButtonPressed() sets it
     * again from rbLFopenAppend.
     */
    class RadioListenerLFopen implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (e.getActionCommand().equals(schedConstants.getString("LF_OPEN_NEW"))) {
                theJob.setAppendLog(false);
            }
            else if (e.getActionCommand().equals(schedConstants.getString("LF_OPEN_APPEND"))) {
                theJob.setAppendLog(true);
            }
        }
    }
    
    /**
     * Same noon and midnight rule as TimeListener, run again when AM or PM is clicked.
     */
    class RadioListenerAmPm implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            String givenHour = (String)timeBox.getSelectedItem();
            String givenMinute = (String)minuteBox.getSelectedItem();
                
            if (givenHour.equals("12") == true && givenMinute.equals("00") == true) {
                if (rbAm.isSelected() == true)
                    noonLabel.setText(schedConstants.getString("NR_MN"));
                else
                    noonLabel.setText(schedConstants.getString("NR_NOON"));
            }
            else {
                noonLabel.setText(" ");
            }
        }
    }
    
    /**
     * rbRepeat is in no ButtonGroup, so each click toggles it, and the three repeat boxes follow
     * its state.
     */
    class RadioListenerRepeat implements ActionListener
    {
        public void actionPerformed(ActionEvent e){

            if (rbRepeat.isSelected() == true) {
                repeatIncrementBox.setEnabled(true);
                repeatCycleBox.setEnabled(true);
                repeatWeekendBox.setEnabled(true);
            }
            else {
                repeatIncrementBox.setEnabled(false);
                repeatCycleBox.setEnabled(false);
                repeatWeekendBox.setEnabled(false);
            }
        }
    }
    
    private Vector getSavedFilterNames() {

        File fullListOfFilters = new File(filterFilePath);
        String[] names = fullListOfFilters.list();
        Vector allFilters = new Vector();
        String tempName;
        // The placeholder comes first, so index 0 never names a real filter.
        allFilters.add(schedConstants.getString("FILTER_NAME_0"));
        
        // list() returns null when the directory is missing or unreadable, which leaves only the
        // placeholder.
        if (names != null) {
	        for(int i=0; i<names.length; i++) {
	            // Only plain files count; isFile() skips subdirectories.
	            File test = new File(filterFilePath+"//"+names[i]);
	            if(wsDisplay) {
		            // Accepts names whose first .twf occurrence ends the name and that do not
		            // start with the reserved current-filter prefix. The extension is stripped,
		            // e.g. Lab.twf is listed as Lab.
		            if((test.isFile() == true) &&
		                    names[i].indexOf(".twf") != -1 &&
		                    names[i].length() == (names[i].indexOf(".twf")+4) &&
		                    names[i].indexOf("IBMCurrentFilter") != 0) { 
		                // The file name must end with ".twf" and
		                // must not start with 'IBMCurrentFilter'.
		                tempName = names[i].substring(0, names[i].indexOf(".twf"));
		                allFilters.add(tempName);
		            }
	            }
	            else {
	            	// Same rule for the user tab with the .tuf extension.
	            	if((test.isFile() == true) &&
		                    names[i].indexOf(".tuf") != -1 &&
		                    names[i].length() == (names[i].indexOf(".tuf")+4) &&
		                    names[i].indexOf("IBMCurrentFilter") != 0) { 
		                // The file name must end with ".tuf" and
		                // must not start with 'IBMCurrentFilter'.
		                tempName = names[i].substring(0, names[i].indexOf(".tuf"));
		                allFilters.add(tempName);
		            }
	            }
	        }
        }
        return allFilters;
    }
    
    /**
     * Twelve month names in calendar order, so the index equals Calendar.MONTH.
     */
    private Vector getMonthNames() {

        Vector months = new Vector(12);

        months.add(schedConstants.getString("NR_JANUARY"));
        months.add(schedConstants.getString("NR_FEBRUARY"));
        months.add(schedConstants.getString("NR_MARCH"));
        months.add(schedConstants.getString("NR_APRIL"));
        months.add(schedConstants.getString("NR_MAY"));
        months.add(schedConstants.getString("NR_JUNE"));
        months.add(schedConstants.getString("NR_JULY"));
        months.add(schedConstants.getString("NR_AUGUST"));
        months.add(schedConstants.getString("NR_SEPTEMBER"));
        months.add(schedConstants.getString("NR_OCTOBER"));
        months.add(schedConstants.getString("NR_NOVEMBER"));
        months.add(schedConstants.getString("NR_DECEMBER"));
        
        return months;
    }
    
    /**
     * Builds the day strings 1 up to the month length, e.g. a 31-day month gives 1..31, so index i
     * means day i+1.
     */
    private Vector getDayNames(String month) {

        String theMonth = month.toUpperCase();
        // The key is formed from the uppercased display text, e.g. January gives
        // NR_JANUARY_LENGTH. getString throws MissingResourceException if that key is absent.
        int lengthOfMonth = Integer.parseInt(schedConstants.getString("NR_" + theMonth + "_LENGTH"));
        Vector result = new Vector(lengthOfMonth);
        
        for (int i=1; i <= lengthOfMonth; i++) {
                
            String day = Integer.toString(i);
            result.add(day);
        }
        
        return result;
    }
    
    /**
     * Three entries: the current year and the next two. The yearBox index is therefore the target
     * year minus the current year, in the range 0-2.
     */
    private Vector getYearNames() {

        int i;
        Calendar mCal = Calendar.getInstance();
        Vector years = new Vector(4);
        i = mCal.get(Calendar.YEAR);
        
        String year = Integer.toString(i);
        years.add(year);
        i++;
        year = Integer.toString(i);
        years.add(year);
        i++;
        year = Integer.toString(i);
        years.add(year);
        return years;
    }

    /**
     * Zero-padded 01-12, so the listeners can compare against "12" and the index equals the hour
     * minus one.
     */
    private Vector getTimeNames() {

        String time = new String("") ;
        Vector times = new Vector(12);
        
        for (int i=1; i <= 12; i++) {
            if (i < 10)
	            time = '0' + Integer.toString(i); 
            else
                time = Integer.toString(i);

            times.add(time);
        }
        
        return times;
    }
    
    /**
     * Zero-padded 00-59, so the index equals the minute and the listeners' check for "00" matches.
     */
    private Vector getMinuteNames() {

        String minute = new String("");
        Vector minutes = new Vector(60);
        
        for (int i=0; i <= 59; i++) {
            if (i < 10)
                minute = '0' + Integer.toString(i);
            else
                minute = Integer.toString(i);
            
            minutes.add(minute);
        }
        
        return minutes;
    }    
}
