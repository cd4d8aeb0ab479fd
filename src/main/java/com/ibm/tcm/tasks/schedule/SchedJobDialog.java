/*
 * Shows a modal Swing dialog that lists the scheduled jobs for the resource type on the current
 * tab, and lets the user add, edit, delete, run now and view the logs of the selected jobs. The
 * constructor loads two resource bundles, collects the task lists, builds the dialog, and then
 * blocks in the modal setVisible call until the dialog is hidden. JobTableModel reads job names
 * and details from ScheduleService into jobData, ordered by the column last clicked in the header.
 * SchedListSelectionListener keeps currentSelectedJobs in step with the table selection, and each
 * job action works on a copy of that list. Window size and position come from override properties
 * and are written back to the config table on close.
 */
package com.ibm.tcm.tasks.schedule;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.services.schedule.Job;
import com.ibm.tcm.services.schedule.ScheduleService;
import com.ibm.tcm.tasks.TaskManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 *  This class displays a dialog with a list of scheduling jobs that are
 *  available. It also allows for job scheduling actions such as 
 *  editing the currently selected job, adding a new one, deleting the currently
 *  selected job, or viewing log files for the job. 
 */

public class SchedJobDialog
{
    private static final String copyright =
        "\n\n" +
        "5648-D85 (C) Copyright Example Vendor 2000, 2001.\n" +
        "\n";

    /**
     * Owner of the main dialog, taken from the task manager's GUI manager in the constructor.
     */
    private JDialog parentFrame                         = null;
    /**
     * The modal job list dialog; the log viewer, the confirmation boxes and the detail dialogs are
     * all parented to it.
     */
    private JDialog dialog                              = null;
    private JPanel subSouthPanel;
    protected   ResourceBundle    schedConstants        = null;
    protected   ResourceBundle    tcmTaskConstants      = null;

    /**
     * Number of table columns (name, date, enabled), returned by JobTableModel.getColumnCount.
     */
    private int COLUMN_COUNT = 3;
    /**
     * Window sizes are kept as strings because they serve as getProperty defaults and are then
     * parsed with Integer.parseInt.
     */
    private String MAIN_DEFAULT_HEIGHT = "480";
    private String MAIN_DEFAULT_WIDTH = "640";
    private String LOG_DEFAULT_HEIGHT = "600";
    private String LOG_DEFAULT_WIDTH = "600"; 
    /**
     * Default for the x and y lookups; it parses to -1, which the dimension setters take as
     * "centre the window on the screen".
     */
    private String NO_VALUE_FOUND = "-1";
    

    /**
     * TheJob rows in display order; JobTableModel reads rows from here and rebuilds it in
     * populateJobTable.
     */
    private Vector     jobData                        = new Vector(0, 1);
    /**
     * Names of the jobs in the selected rows, rebuilt on every settled selection change and
     * cleared on each table rebuild. Job actions clone it first so that a rebuild part way through
     * does not empty the list they are walking.
     */
    Vector             currentSelectedJobs            = new Vector(20);
    /**
     * Index-aligned with taskDisplays: entry n of one list pairs with entry n of the other, as
     * setTCMTasks adds them in pairs.
     */
    private Vector     taskLabels				      = new Vector(25, 2);
    private Vector     taskDisplays				      = new Vector(25, 2);

    /**
     * Package-visible so the listener classes in this package can read the selected rows.
     */
    JTable             jobTable;
    private ListSelectionModel rowSM;

    private JButton addButton;
    private JButton editButton;
    private JButton viewLogButton;
    private JButton deleteButton;
    private JButton runNowButton;
    private JButton cancelButton;
    private JDialog log_window;
    private JTextArea log_display;
    private JButton log_display_done;
	/**
	 * Set to false each time a log is shown.
	 */
	private boolean done_with_display = true;
	private int selected_list_length = 0;
	private int current_job_position = 0;
	/**
	 * Copy of the selection taken when the log viewer opens, so that stepping through logs with
	 * the Done button is not affected by later selection changes.
	 */
	private Vector log_job_list = new Vector(0);
    
    /**
     * Model index of the sort column: 0 name, 1 date, 2 enabled. Starting at 1 makes the first
     * fill append jobs in the order the service returns them.
     */
    private int column_sort_value = 1;
   
    private SchedListSelectionListener mySchedListSelectionListener;
    private SchedActionListener mySchedActionListener;
    private SchedWindowAdapter mySchedWindowAdapter;
    private SchedMouseListener mySchedMouseListener;

    private JobTableModel theTableModel;
    private ScheduleService theScheduleService;

    /**
     * WORKSTATIONS and USERS are the two values setTCMTasks can store in resource_type_int, which
     * populateJobTable passes to getAllJobNames.
     */
    private int WORKSTATIONS = 0;
    private int USERS = 1;
    private int resource_type_int;
    
    private String resourceBundleName = 
        "com.ibm.tcm.tasks.schedule.resources.display";
    private String tcmTaskBundleName = "com.ibm.tcm.tasks.tcmTask";
    
    /**
     * Set to the newest instance in its constructor, before the modal dialog is shown, so
     * getSchedJobDialog can reach the open dialog.
     */
    private static SchedJobDialog sjdreference;
    
    /**
     * Cleared only when the override property tcm.taskGUIManager.saveGeometries is exactly
     * "false"; it then stops both save methods from writing.
     */
    private boolean saveGeometries = true;
    
 
    /**
     * constructor -- builds and displays the scheduling job dialog
     */
    public SchedJobDialog()
    {
        // The bundles must load first, because setTCMTasks, buildSchedDialog and the JobTableModel
        // constructor all read strings from them.
        schedConstants = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());
        tcmTaskConstants = ResourceBundle.getBundle(tcmTaskBundleName, Locale.getDefault());

        sjdreference = this;
        theScheduleService = ScheduleService.getScheduleService();
        TaskManager taskManager = TaskManager.getTaskManager(); 
        parentFrame = taskManager.getTaskGUIManager();
        taskManager.scheduleUnlock();
         // Must run before buildSchedDialog, because it sets resource_type_int, which the first
         // populateJobTable call uses to choose which job names to load.
         setTCMTasks();  
         buildSchedDialog();
         // The dialog is modal, so this call does not return until the dialog is hidden by
         // closeDialog or by one of the close listeners.
         dialog.setVisible(true);
         
    }  /* end of constructor */


    
    /**
     * getSchedJobDialog -- returns the current instance of the SchedJobDialog
     *  class.
     *
     *@return     the current instance of the SchedJobDialog
     */
    public static SchedJobDialog getSchedJobDialog()
    {
        // Returns null if no SchedJobDialog has been built yet; otherwise returns the last one
        // built, even after its dialog has closed.
        return sjdreference; 
       
    }
    

    
    /**
     * rebuildJobTableDisplay -- clears and then once again populates the 
     * job table with the list of current jobs
     */
     public void rebuildJobTableDisplay() {
        // Reloads every job from the schedule service, keeps the current sort column, and leaves
        // no row selected.
        theTableModel.populateJobTable();
    } /* end of rebuildJobTableDisplay */


    
    /**
     * buildSchedDialog -- builds the GUI for the SchedJobDialog
     */
    private void buildSchedDialog()
    {
        String methodName = "buildSchedDialog";
        
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                this, methodName);
        }

        // create new dialog
        dialog = new JDialog(parentFrame, 
							schedConstants.getString("SCHED_DIALOG_TITLE"), 
							true);
        
        // main window defaults are stored in
        // MAIN_DEFAULT_HEIGHT and MAIN_DEFAULT_WIDTH
        setMainWindowDimensions(dialog);  
         
        // Built and laid out but never added to the content pane; the parts go straight into
        // contentPane below.
        JPanel dialogPanel = new JPanel();

        JPanel contentPane = (JPanel)dialog.getContentPane();
            
        dialogPanel.setLayout(new BorderLayout());

        // top panel
        JPanel topProperty = null; 
        topProperty = new JPanel();
         topProperty.setLayout( new BoxLayout(topProperty, BoxLayout.X_AXIS));
        
        // set up table
        theTableModel = new JobTableModel(this);
        // The model has to exist before the JTable, since JTable takes its column count and names
        // from it when built.
        jobTable = new JTable(theTableModel);
        JScrollPane theScrollPane = new JScrollPane(jobTable);
        // One listener serves both the table body (double-click to edit) and the header (click to
        // sort); mouseClicked uses the event source to tell them apart.
        mySchedMouseListener = new SchedMouseListener();
        jobTable.addMouseListener(mySchedMouseListener);
        jobTable.getTableHeader().addMouseListener(mySchedMouseListener);
         
        // adjust the space for the job table
        jobTable.setPreferredScrollableViewportSize(
                                        new Dimension(
                                                      dialog.getWidth() - 50, 
                                                      dialog.getHeight() - 150
                                                      ));
                                            	 
        theScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        theScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        theScrollPane.getViewport().setBackground(Color.white);
       
        // widen the columns so the job name and date display reasonably
        Object something = null;
    
        // Preferred widths add up to 750 pixels, more than the default window, so the always-on
        // horizontal scroll bar matters.
        TableColumn testJobName = jobTable.getColumnModel().getColumn(0);
        testJobName.setPreferredWidth(250); 
        TableColumn testJobDate = jobTable.getColumnModel().getColumn(1);
        testJobDate.setPreferredWidth(425);
         TableColumn testJobEnable = jobTable.getColumnModel().getColumn(2);
        testJobEnable.setPreferredWidth(75); 
  
        // get TableModel and ListSelectionModel
        rowSM = jobTable.getSelectionModel();
        // Fills the table before the selection listener is attached, so the rebuild's clearing of
        // the selection fires no listener on the first fill.
        theTableModel.populateJobTable();

        // add a selection change listener
        mySchedListSelectionListener = new SchedListSelectionListener();  
        rowSM.addListSelectionListener(mySchedListSelectionListener);
         
        // south pane
        // set up button panel
        subSouthPanel = new JPanel();
        subSouthPanel.setLayout( new BoxLayout(subSouthPanel, 
                                 BoxLayout.X_AXIS));
        subSouthPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        // An empty title gives the button strip a plain frame around it.
        TitledBorder border = BorderFactory.createTitledBorder("");

        subSouthPanel.setBorder(border);

        subSouthPanel.add(Box.createRigidArea(new Dimension(15,40)));
        
        mySchedActionListener = new SchedActionListener();

        // Every button gets its label, tooltip and mnemonic from the localized bundle; the
        // mnemonic is the first character of the *_MNEMONIC string.
        addButton = new JButton(schedConstants.getString("ADD"));
        // The action command is set, but SchedActionListener chooses its action by comparing the
        // event source with each button field, not by the command string.
        addButton.setActionCommand(schedConstants.getString("ADD"));
        addButton.addActionListener(mySchedActionListener);
        addButton.setToolTipText(schedConstants.getString("ADD_TIP"));
        addButton.setMnemonic(
            schedConstants.getString("ADD_MNEMONIC").charAt(0));
        addButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
        subSouthPanel.add(addButton);
        
        subSouthPanel.add(Box.createRigidArea(new Dimension(15,40)));
        
        editButton = new JButton(schedConstants.getString("EDIT"));
        editButton.setActionCommand(schedConstants.getString("EDIT"));
        editButton.addActionListener(mySchedActionListener);
        editButton.setToolTipText(schedConstants.getString("EDIT_TIP"));
        editButton.setMnemonic(
            schedConstants.getString("EDIT_MNEMONIC").charAt(0));
        editButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
        subSouthPanel.add(editButton);
        
        subSouthPanel.add(Box.createRigidArea(new Dimension(15,40)));
        
        deleteButton = new JButton(schedConstants.getString("DELETE"));
        deleteButton.setActionCommand(schedConstants.getString("DELETE"));
        deleteButton.addActionListener(mySchedActionListener);
        deleteButton.setToolTipText(schedConstants.getString("DELETE_TIP"));
        deleteButton.setMnemonic(
            schedConstants.getString("DELETE_MNEMONIC").charAt(0));
        deleteButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
        subSouthPanel.add(deleteButton);

        subSouthPanel.add(Box.createRigidArea(new Dimension(15,40)));

        runNowButton = new JButton(schedConstants.getString("RUN"));
        runNowButton.setActionCommand(schedConstants.getString("RUN"));
        runNowButton.addActionListener(mySchedActionListener);
        runNowButton.setToolTipText(schedConstants.getString("RUN_TIP"));
        runNowButton.setMnemonic(
            schedConstants.getString("RUN_MNEMONIC").charAt(0));
        runNowButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
        subSouthPanel.add(runNowButton);

        subSouthPanel.add(Box.createRigidArea(new Dimension(15,40)));

        viewLogButton = new JButton(schedConstants.getString("VIEW_LOG"));
        viewLogButton.setActionCommand(schedConstants.getString("VIEW_LOG"));
        viewLogButton.addActionListener(mySchedActionListener);
        viewLogButton.setToolTipText(schedConstants.getString("VIEW_LOG_TIP"));
        viewLogButton.setMnemonic(
            schedConstants.getString("VIEW_MNEMONIC").charAt(0));
        viewLogButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
        subSouthPanel.add(viewLogButton);
         
        subSouthPanel.add(Box.createRigidArea(new Dimension(15,40)));

 		// The glue takes up the spare width, so Close sits at the right edge and the five job
 		// buttons stay at the left.
 		subSouthPanel.add(Box.createHorizontalGlue());

         cancelButton = new JButton(schedConstants.getString("CLOSE"));
        cancelButton.setActionCommand(schedConstants.getString("CLOSE"));
         cancelButton.addActionListener(mySchedActionListener);
        cancelButton.setToolTipText(schedConstants.getString("CLOSE_TIP"));
        cancelButton.setMnemonic(
            schedConstants.getString("CLOSE_MNEMONIC").charAt(0));
        cancelButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
        subSouthPanel.add(cancelButton);
 
        subSouthPanel.add(Box.createRigidArea(new Dimension(15,40)));
        
        // assemble the entire dialog
        contentPane.add( topProperty, BorderLayout.NORTH);
        contentPane.add(theScrollPane, BorderLayout.CENTER );
        // The button strip sits in its own scroll pane, so a narrow window gets a horizontal
        // scroll bar instead of clipped buttons.
        Component scrollableSubPanel = new JScrollPane(subSouthPanel, 
            ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, 
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
         contentPane.add( scrollableSubPanel, BorderLayout.SOUTH );
            
        //  Set up window listening ability
      mySchedWindowAdapter = new SchedWindowAdapter(this);
      // Window closing routes to closeDialog, so closing with the frame's close box also saves the
      // geometry and removes the listeners.
      dialog.addWindowListener(mySchedWindowAdapter);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this, methodName);
          }
    } /* end of buildSchedDialog */ 


    
    /**
     * addJob -- hides this dialog while a new job is defined
     */
    final void addJob()
    {
        
		// Adds a job by hiding this dialog, showing a new detail dialog, and showing this dialog
		// again once displaySchedDetailDialog returns.
		String methodName = "addJob";
      if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                                        this, methodName);
        }
		// Hidden first so that the detail dialog is the only one showing while it is open.
		dialog.setVisible(false);
		SchedJobDetailDialog schedDetailsDialog = 
								  new SchedJobDetailDialog(dialog, 
														   schedConstants, 
														   theScheduleService);
		schedDetailsDialog.displaySchedDetailDialog();
		// The detail dialog is used once; a new one is built for each add.
		schedDetailsDialog = null;
		dialog.setVisible(true);
		
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                                       this, methodName);
        }
    } /* end of addJob */
    
    /**
     * editJob -- opens the detail dialog for each selected job in turn
     */ 
    final void editJob()
    {
        
		// Opens one detail dialog per selected job, one after another, in selection order; does
		// nothing when no row is selected.
		String methodName = "editJob";
      if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                                        this, methodName);
        }
		SchedJobDetailDialog schedDetailsDialog;
		Vector currentJobs = null;
		// Works on a copy, because a table rebuild while a detail dialog is open clears
		// currentSelectedJobs.
		currentJobs = (Vector)currentSelectedJobs.clone();
		if (currentJobs.size() > 0 )
		{	
			dialog.setVisible(false);
			// A new detail dialog is built for each job, filled with the Job that getJob returns
			// for the stored name.
			for (int j = 0; j < currentJobs.size(); j++ )
			{
				schedDetailsDialog = new SchedJobDetailDialog(dialog, 
														   schedConstants, 
														   theScheduleService);
			
				schedDetailsDialog.displaySchedDetailDialog(
								theScheduleService.getJob(
									(String)currentJobs.get(j)));
				schedDetailsDialog = null;
			}
			dialog.setVisible(true);
		}
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                                       this, methodName);
        }
    } /* end of editJob */
    
    /**
     * viewLog -- opens a window showing the log file of each selected job
     */ 
    private void viewLog()
    {
		 // Opens a modeless log viewer, then shows the first selected job's log in it; the Done
		 // button steps through the rest via getAndDisplayLog(false).
		 String methodName = "viewLog";
      if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                                        this, methodName);
        }
        Job current_job = null;
        if(currentSelectedJobs.size() > 0)
        {
            // A JDialog built with only an owner is modeless, so setVisible below returns at once
            // and getAndDisplayLog can fill the window after it appears.
            log_window = new JDialog(dialog);
            setLogWindowDimensions(log_window);
            Container c = log_window.getContentPane();
            c.setLayout(new BorderLayout());
            log_display = new JTextArea();
            c.add("Center", new JScrollPane(log_display));
            log_display_done = 
                new JButton(schedConstants.getString("LOG_FILE_WINDOW_DONE1"));
            // The Done button shares the main action listener, which sends its clicks to
            // getAndDisplayLog(false). A new button is made on each viewLog call, and the listener
            // compares against the current field.
            log_display_done.addActionListener(mySchedActionListener);
            JPanel th_panel = new JPanel();
            th_panel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
            th_panel.add(log_display_done);
            c.add("South", th_panel);
            log_window.setVisible(true);
            // Passing true resets the position and takes a fresh copy of the selection.
            getAndDisplayLog(true);
        }
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                                       this, methodName);
        }
    } /* end of viewLog */
 
     
    /**
     * getAndDisplayLog -- shows the log of the next selected job, or closes
     * the log window once all selected jobs have been shown
     */
    private void getAndDisplayLog(boolean is_first)
    {
        // Shows the log at current_job_position, then moves the position on by one. On each path,
        // whether the read works, fails or finds no file, the position moves on, so every click on
        // Done reaches the next job. When the position reaches the list length, the next call
        // saves the viewer geometry and disposes of the window.
        String methodName = "getAndDisplayLog";
        Object[] parms    = new Object[1];
        parms[0]          = new Boolean(is_first);
        
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                                        this, methodName, parms);
        }

	FileInputStream log_file = null;
	int length = 0;
       Job current_job = new Job();
        
       byte [] contents;
	// Only the first call, from viewLog, takes the snapshot; later calls from the Done button keep
	// using log_job_list.
	if (is_first)
		{
		selected_list_length = currentSelectedJobs.size();
		log_job_list = (Vector)currentSelectedJobs.clone();
		 current_job_position = 0;
		 }
	// Example with three selected jobs: viewLog shows job 0; clicks on Done show jobs 1 and 2; the
	// fourth call finds position 3, which is not less than 3, and closes the window.
	if ( current_job_position < selected_list_length)
	  {
	       current_job = theScheduleService.getJob(
	       (String)log_job_list.get(current_job_position));
	       // The file's length sets the buffer size, and the whole file is read with a single read
	       // call into that buffer.
	       File temp = new File(current_job.getLogFile());
		length = (int)temp.length();
		contents = new byte[length];

		try
      		{
	       	 // A missing log file makes this constructor throw FileNotFoundException, which is
	       	 // caught by the outer handler below, and the window then shows the file path and job
	       	 // name.
	       	 log_file = new FileInputStream(temp);
		try
      		 {
		     log_file.read(contents, 0, length);
                  Object[] args = new Object[1];
                  args[0] = current_job.getName();
		      log_window.setTitle(
                          MessageFormat.format(
                           schedConstants.getString(
                            "LOG_FILE_WINDOW_TITLE"), args));
	    log_display.setText(
	             new String(contents));
			// Moves to the next job only after the text has been set, so the button label check
			// below sees whether any job is left.
			current_job_position++;

		       	done_with_display = false;
						log_file.close();
			}
			catch (IOException e)
				{
		      		// A read failure shows the "file missing" message with the job name, closes
		      		// the stream, and still moves on to the next job.
		      		log_display.setText(
                    schedConstants.getString(
                     "LOG_FILE_WINDOW_FILE_MISSING_ERROR") + " " +
								  current_job.getName());
				try
				{
					log_file.close();
				}
				catch (IOException ce)
				{
				}
				current_job_position++;
				}
			}
			catch (FileNotFoundException e)
	                {
                    Object[] args = new Object[2];
                    args[0] = current_job.getLogFile();
                    args[1] = current_job.getName();

                     log_display.setText(
                        MessageFormat.format(
                          schedConstants.getString(
                           "LOG_FILE_WINDOW_ERROR_READING_FILE"), args));
			current_job_position++;
		        }
			// The label is DONE2 while jobs remain and DONE1 when this was the last one, which
			// tells the user whether the next click shows another log or closes the window.
			if ( current_job_position < selected_list_length )
        	        	log_display_done.setText(
                    schedConstants.getString("LOG_FILE_WINDOW_DONE2"));
	        	else
        	       	 	log_display_done.setText(
               	     schedConstants.getString("LOG_FILE_WINDOW_DONE1"));

		
	  }
          else
	  {
              // The geometry is saved before dispose, while the window still reports its final
              // size and position.
              saveLogWindowDimensions(log_window); 
		log_window.setVisible(false);
		log_window.dispose();
	  }	        
    	if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                                       this, methodName);
        }
    } /* end of getAndDisplayLog*/


    
    /**
     * deleteJob -- deletes the selected jobs after confirmation
     */
    private void deleteJob()
    {
        String methodName = "deleteJob";
        
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                this, methodName);
        }
        // Builds one indented line per selected name, joined with newlines and with none after the
        // last: for "a" and "b" the text is eight spaces and "a", a newline, then eight spaces and
        // "b".
        String jobs = "";
        Vector currentJobs = null;   
        // Jobs are deleted from this copy, so anything that changes currentSelectedJobs during the
        // confirmation dialog does not change which jobs are deleted.
        currentJobs = (Vector)currentSelectedJobs.clone();
        if(currentSelectedJobs.size() > 0)
        {
            int result = 0;
            for (int n = 0; n < currentSelectedJobs.size(); n++)
            {
                 if (n == currentSelectedJobs.size() - 1)
				 {
                 	jobs = jobs+"        "+(String)currentSelectedJobs.get(n);
				 }
				 else
				 {
				 	jobs = jobs+"        "+(String)currentSelectedJobs.get(n)+"\n";
				 }
            } 
			// When confirmation is turned off, no dialog is shown and result stays 0, which equals
			// OK_OPTION, so the jobs are deleted at once.
			if (TCMStarter.getStarter().getThinClientManager().getConfirmationValue())
            { 
				result = JOptionPane.showConfirmDialog(
				dialog,
				schedConstants.getString("CONF_DELETE_MESSAGE")+"\n"+jobs, 
				schedConstants.getString("CONF_DELETE_HEAD"),
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.WARNING_MESSAGE);
			}
            // YES_OPTION and OK_OPTION share the value 0, so a Yes answer passes this test; No or
            // closing the box does not.
            if (result == JOptionPane.OK_OPTION)
            {
                // Each job is deleted by name through the service. The table is not rebuilt here;
                // the list is reloaded only by a populateJobTable call.
                for(int i = 0; i < currentJobs.size(); i++)
                {
                    theScheduleService.deleteJob((String)currentJobs.get(i));
                }
            }
        }
        
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                this, methodName );
        }
    } /* end of deleteJob */
    
    /**
     * runJob -- runs the selected jobs now after confirmation
     */
    private void runJob()
    {
        // Same flow as deleteJob: build the name list, ask if confirmation is on, then call
        // runJobNow for each name in the copy.
        String methodName = "runJob";
        
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                this, methodName);
        }
        String jobs = "";
        Vector currentJobs = null;   
        currentJobs = (Vector)currentSelectedJobs.clone();
        if(currentSelectedJobs.size() > 0)
        {
            int result = 0;
            for (int n = 0; n < currentSelectedJobs.size(); n++)
            {
                 if (n == currentSelectedJobs.size() - 1)
				 {
                 	jobs = jobs+"        "+(String)currentSelectedJobs.get(n);
				 }
				 else
				 {
				 	jobs = jobs+"        "+(String)currentSelectedJobs.get(n)+"\n";
				 }
            } 
			if (TCMStarter.getStarter().getThinClientManager().getConfirmationValue())
            { 
				result = JOptionPane.showConfirmDialog(
				dialog,
				schedConstants.getString("CONF_RUN_MESSAGE")+"\n"+jobs, 
				schedConstants.getString("CONF_RUN_HEAD"),
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.WARNING_MESSAGE);
			}
            // With confirmation off, result keeps its initial 0 and the jobs run at once.
            if (result == JOptionPane.OK_OPTION)
            {
                for(int i = 0; i < currentJobs.size(); i++)
                {
                    theScheduleService.runJobNow((String)currentJobs.get(i));
                }
            }
        }
        
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                this, methodName );
        }
    } /* end of runJob */
    
    /**
     * closeDialog -- removes the listeners, saves the geometry and
     * disposes of the dialog
     */
    private void closeDialog()
    {
	// Removes every listener this class added, except the mouse listener, before the dialog is
	// disposed.
	rowSM.removeListSelectionListener(mySchedListSelectionListener);
        addButton.removeActionListener(mySchedActionListener);
        editButton.removeActionListener(mySchedActionListener);
        runNowButton.removeActionListener(mySchedActionListener);
        viewLogButton.removeActionListener(mySchedActionListener);
        deleteButton.removeActionListener(mySchedActionListener);
        cancelButton.removeActionListener(mySchedActionListener);
        dialog.removeWindowListener(mySchedWindowAdapter);
        // Saved before dispose, while the dialog still reports its last size and position.
        saveMainWindowDimensions(dialog);
         // Hiding the modal dialog is what lets the constructor's setVisible(true) call return.
         dialog.setVisible(false);
        dialog.dispose();
    } /* end of closeDialog */
    
    /**
     * getTCMTaskLabels
     */
    public Vector getTCMTaskLabels()
    {
        return taskLabels;
       
    } /* end of getTCMTaskLabels */
     
    /**
     * getTCMTaskDisplays
     */
    public Vector getTCMTaskDisplays()
    {
        return taskDisplays;
       
    } /* end of getTCMTaskDisplays */
    
 
    /**
     * setTCMTasks -- collects the task labels and displays for the
     * currently displayed resource type
     */
    private void setTCMTasks()
    {
        // Builds the two index-aligned task lists for the resource type of the tab now shown, and
        // sets resource_type_int for the job table.
        String methodName = "setTCMTasks";
        
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                this, methodName);
        }
         
        String type = "";
        // Any tab name other than exactly "WORKSTATION" is treated as USER.
        if (TCMStarter.getStarter().getThinClientManager().getTabDisplayed().
        equals("WORKSTATION"))
        {
            type = "WORKSTATION";
            resource_type_int = WORKSTATIONS;
        }
        else
        {
            type = "USER";
            resource_type_int = USERS;
        }
        int taskstart = new Integer(tcmTaskConstants.getString("tcm.task.start")).
            intValue();
        int taskend = new Integer(tcmTaskConstants.getString("tcm.task.end")).
            intValue();
        // Makes the loop run from start to end inclusive: with start 1 and end 3, x takes 1, 2 and
        // 3.
        taskend++;
        // The two fixed entries come first and pair with blank display strings, so the list
        // positions of tasks from the bundle start at 2.
        taskLabels.add(schedConstants.getString("TASK_0"));
        taskLabels.add(schedConstants.getString("TASK_1"));
        taskDisplays.add(" ");
        taskDisplays.add(" ");                         
        for(int x = taskstart; x < taskend; x++)
		{
            try
            {
                String temp = "";
                temp = tcmTaskConstants.getString(
                    "tcm.task.label."+type+"."+Integer.toString(x));
                // Tasks whose label contains "schedule" are left out of both lists.
                if(temp.indexOf("schedule") == -1)
                {
                 taskLabels.add(temp);
                 temp = tcmTaskConstants.getString(
                     "tcm.task.display."+type+"."+Integer.toString(x));
                 taskDisplays.add(temp);
                }
            }
            catch (MissingResourceException e)
            {
               // not every task number is defined; skip the missing ones
            }
        } 
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                this, methodName );
        }
    } /* end of setTCMTasks */
    

    
    /** setMainWindowDimensions
      */
    private void setMainWindowDimensions(JDialog guiComponent)
    {
        
        int      start_x_position = 1;
        int      start_y_position = 1;
        int      window_height = 1; 
        int      window_width = 1;

        // Reads x, y, height and width from the override properties; a value that is missing or
        // not a number falls back to centring for x and y and to the 640 by 480 default for the
        // size.
        Properties overrideProperties = TCMStarter.tcmOverrideProperties;
        try
        {
            start_x_position = Integer.parseInt( overrideProperties.getProperty(
               "tcm.task.schedule.schedjobdialog.x", NO_VALUE_FOUND));
        }
        catch (NumberFormatException nfe)
        {
            // A non-numeric x is treated like a missing one and leads to centring below.
            start_x_position = -1;
        }

        try
        {
            start_y_position = Integer.parseInt( overrideProperties.getProperty(
               "tcm.task.schedule.schedjobdialog.y", NO_VALUE_FOUND));
        }
        catch (NumberFormatException nfe)
        {
            start_y_position = -1;
        }


        try
        {
            window_height = Integer.parseInt(
                overrideProperties.getProperty(
                   "tcm.task.schedule.schedjobdialog.height", 
                   MAIN_DEFAULT_HEIGHT));
        }
        catch (NumberFormatException nfe)
        {
            window_height = Integer.parseInt(MAIN_DEFAULT_HEIGHT);
        }

        try
        {
            window_width = Integer.parseInt(
                overrideProperties.getProperty(
                    "tcm.task.schedule.schedjobdialog.width", 
                    MAIN_DEFAULT_WIDTH));
        }
        catch (NumberFormatException nfe)
        {
            window_width = Integer.parseInt(MAIN_DEFAULT_WIDTH);
        }
        
        // Read here only, but saveGeometries also controls saveLogWindowDimensions.
        if (overrideProperties.getProperty(
        	"tcm.taskGUIManager.saveGeometries","true").equals("false") )
		{
			saveGeometries = false;
		}
 
        // center if no position is set
        Dimension dim = guiComponent.getToolkit().getScreenSize();
        if(start_x_position == -1)
        {
        	// Centres the window: on a 1280 by 1024 screen with the 640 by 480 default, x is 640
        	// minus 320, giving 320, and y is 512 minus 240, giving 272. The half size uses
        	// integer division.
        	start_x_position = (int) ((dim.getWidth() / 2.0) - (window_width / 2));
        }
        if(start_y_position == -1)
        {
        	start_y_position = (int) ((dim.getHeight() / 2.0) - (window_height / 2));
        }
        
        // set the size and position of this window
       
        guiComponent.setSize(window_width, window_height);
        guiComponent.setLocation(start_x_position, start_y_position);
        
    } /* end of setMainWindowDimensions */



    /** setLogWindowDimensions
      */
    private void setLogWindowDimensions(JDialog logWindow)
    {
        
        int      start_x_position = 1;
        int      start_y_position = 1;
        int      window_height = 1; 
        int      window_width = 1;

        // Same rules as setMainWindowDimensions, using the logfileviewer keys and the 600 by 600
        // defaults. It does not read the saveGeometries property.
        Properties overrideProperties = TCMStarter.tcmOverrideProperties;
        try
        {
            start_x_position = Integer.parseInt( overrideProperties.getProperty(
               "tcm.task.schedule.schedjobdialog.logfileviewer.x", 
                NO_VALUE_FOUND));
        }
        catch (NumberFormatException nfe)
        {
            start_x_position = -1;
        }

        try
        {
            start_y_position = Integer.parseInt( overrideProperties.getProperty(
               "tcm.task.schedule.schedjobdialog.logfileviewer.y", 
                NO_VALUE_FOUND));
        }
        catch (NumberFormatException nfe)
        {
            start_y_position = -1;
        }


        try
        {
            window_height = Integer.parseInt(
                overrideProperties.getProperty(
                   "tcm.task.schedule.schedjobdialog.logfileviewer.height", 
                   LOG_DEFAULT_HEIGHT));
         }
        catch (NumberFormatException nfe)
        {
            window_height = Integer.parseInt(LOG_DEFAULT_HEIGHT);
        }

        try
        {
            window_width = Integer.parseInt(
                overrideProperties.getProperty(
                    "tcm.task.schedule.schedjobdialog.logfileviewer.width", 
                    LOG_DEFAULT_WIDTH));
        }
        catch (NumberFormatException nfe)
        {
            window_width = Integer.parseInt(LOG_DEFAULT_WIDTH);
        }
        

        // center if no position is set
       Dimension dim = logWindow.getToolkit().getScreenSize();
        if(start_x_position == -1)
        {
            start_x_position = (int) ((dim.getWidth() / 2.0) - (window_width / 2));
        }
        if(start_y_position == -1)
        {
            start_y_position = (int) ((dim.getHeight() / 2.0) - (window_height / 2));
        }
        // set the size and position of this window
        logWindow.setSize(window_width, window_height);
        logWindow.setLocation(start_x_position, start_y_position);

    } /* end of setLogWindowDimensions */


    
    /** saveMainWindowDimensions
      */
    private void saveMainWindowDimensions(JDialog guiComponent)
    {
        // Geometry is written as strings into the shared config Hashtable under the same key names
        // that setMainWindowDimensions reads from the override properties.
        Hashtable configProperties = TCMStarter.tcmConfigProperties;
         
        // save if allowed
        
        if(saveGeometries)
        {
        	configProperties.put("tcm.task.schedule.schedjobdialog.x",String.valueOf(guiComponent.getX()));
        	int y = guiComponent.getY();
        	// Only y is clamped to zero; a negative x is stored as it is.
        	if (y < 0)
        	{
        		y = 0;//position on screen is not known - default to top
        	}
        	configProperties.put("tcm.task.schedule.schedjobdialog.y",String.valueOf(y));
			configProperties.put("tcm.task.schedule.schedjobdialog.height", String.valueOf(guiComponent.getHeight()));
			configProperties.put("tcm.task.schedule.schedjobdialog.width",String.valueOf(guiComponent.getWidth()));
        }
    } /* end of saveMainWindowDimensions */


    
    /** saveLogWindowDimensions
      */
    private void saveLogWindowDimensions(JDialog logWindow) 
        
    {
        // Writes the log viewer geometry under the logfileviewer keys, as strings, only when
        // saveGeometries is true.
        Hashtable configProperties = TCMStarter.tcmConfigProperties;
         
        // save if allowed
        
        if(saveGeometries)
        {	
	        configProperties.put("tcm.task.schedule.schedjobdialog.logfileviewer.x",String.valueOf(logWindow.getX()));
	        int y = logWindow.getY();
        	if (y < 0)
        	{
        		y= 0;//position on screen is not known - default to top
        	}
	        configProperties.put("tcm.task.schedule.schedjobdialog.logfileviewer.y",String.valueOf(y));
	        configProperties.put("tcm.task.schedule.schedjobdialog.logfileviewer.height", String.valueOf(logWindow.getHeight()));
	        configProperties.put("tcm.task.schedule.schedjobdialog.logfileviewer.width",String.valueOf(logWindow.getWidth()));
        }
    } /* end of saveLogWindowDimensions */


    /*
     * package-level access to private members for the listener classes
     * declared outside this class
     */
    static void accessViewLog(SchedJobDialog owner)
    {
        // These static helpers let the listener classes elsewhere in the package call the private
        // actions and reach the private dialog field.
        owner.viewLog();
    }

    static void accessDeleteJob(SchedJobDialog owner)
    {
        owner.deleteJob();
    }

    static void accessRunJob(SchedJobDialog owner)
    {
        owner.runJob();
    }

    /**
     * Used by the close listeners to hide the dialog without going through closeDialog.
     */
    static JDialog accessDialog(SchedJobDialog owner)
    {
        return owner.dialog;
    }

 
    /**
     * Static nested model that reaches the dialog's fields through its owner reference; each row
     * is a TheJob in owner.jobData.
     */
    static class JobTableModel extends AbstractTableModel
    {
        /**
         * Headers, Yes/No text and the date pattern are read once from the bundle in the
         * constructor.
         */
        private String[]  columnNames = null;
    
        /**
         * These exact strings are stored in the enabled column, and the enabled sort compares
         * against them, so both must come from the same bundle lookup.
         */
        private String    YES         = null;
        private String    NO          = null;
        private String    DATE_FORMAT = null;

        private final SchedJobDialog owner;

        JobTableModel(SchedJobDialog owner)
        {
            this.owner = owner;
            columnNames = new String[]
            {
                owner.schedConstants.getString("TABLE_TITLE_0"), 
                owner.schedConstants.getString("TABLE_TITLE_1"),
                owner.schedConstants.getString("TABLE_TITLE_2")
            };

            YES         = owner.schedConstants.getString("TABLE_DISPLAY.YES");
            NO          = owner.schedConstants.getString("TABLE_DISPLAY.NO");
            DATE_FORMAT = owner.schedConstants.getString("ScheduleService.dateFormat"); 

        } /* end of constructor */



        public int getRowCount()
        {
            return owner.jobData.size();
        } /* end of getRowCount */



        public int getColumnCount()
        {
            return owner.COLUMN_COUNT;
        } /* end of getColumnCount */



        public Object getValueAt(int row, int column)
        {
            // Rows are read by index from jobData; the table has no row sorter, so view and model
            // rows are the same.
            TheJob job = (TheJob) owner.jobData.elementAt(row);
            if (job == null)
            {
                return "";
            }

            // Column 0 is the name, 1 the formatted date and 2 the Yes/No text; any other index
            // gives an empty string.
            switch (column)
            {
                case 0:
                    return job.name; 
                case 1:
                    return job.date;
                case 2:
                    return job.enabled;
            }

            return "";
        } /* end of getValueAt */



        public String getColumnName(int columnIndex)
        {
            return columnNames[columnIndex];
        } /* end of getColumnName */



        private void populateJobTable()
        {
            // Reloads every job for resource_type_int from the service, rebuilds jobData in the
            // order of the current sort column, and clears both the selection list and the table
            // selection.
            String methodName = "populateJobTable";

            if (TCMLogger.traceLogger.isLogging)
            {
                TCMLogger.traceLogger.entry(
                    256L, this, methodName);
            }
            Vector jobNames = null;

            // Asks the service for the names before clearing, so jobData is emptied only after the
            // name list has been fetched.
            jobNames = owner.theScheduleService.getAllJobNames(
                owner.resource_type_int);
            owner.jobData.clear();
            fireTableRowsDeleted(0, owner.jobTable.getRowCount() );
            // The old names may no longer exist, so the selection list is emptied along with the
            // rows.
            owner.currentSelectedJobs.clear();

            String jobDate = null;
            String jobEnable = null;
            Date date = null;
            DateFormat df = null;
            Calendar cal = null;
            Job currentJob = null;
            long savedDate = 0;
             
            for( int x = 0; x < jobNames.size(); x++)
            {
                currentJob = owner.theScheduleService.getJob(
                        (String)jobNames.get(x));
                // The stored value is taken as milliseconds since the epoch and formatted with the
                // bundle's date pattern in the default time zone.
                savedDate = currentJob.getDate();
                date = new Date(savedDate);
                cal = new GregorianCalendar();
                cal.setTime(date);
                df = new SimpleDateFormat(DATE_FORMAT); 
                // Each enabled flag is turned into the bundle's YES or NO text, which case 2 of
                // the sort depends on.
                if ( currentJob.getEnable())
                    jobEnable = YES;
                else
                    jobEnable = NO;

                //Column list is sorted based on one of three columns
                addToSortedTableVector(
                        currentJob.getName(), 
                        df.format(cal.getTime()), 
                        jobEnable, 
                        owner.column_sort_value);
            }
                fireTableRowsInserted(0, owner.jobTable.getRowCount() );
                
                // After a rebuild no row is selected, so the user must select again before acting.
                owner.jobTable.clearSelection();
                owner.dialog.repaint();
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L,
                        this, methodName );}
        }



        /**
         * Inserts one job into jobData at the position the current sort column calls for. The rows
         * stay ordered as long as every insert uses the same column, which holds within a single
         * populateJobTable pass.
         */
        private void addToSortedTableVector(String name, String date,
                                            String enabled, int sortColumn)
        {
            int tableSize = owner.jobData.size();
            int counter = 0;
            // The switch reads owner.column_sort_value directly.
            switch (owner.column_sort_value)
            {
                // Moves past every existing name that compares less than or equal to the new one,
                // so equal names keep their arrival order. Example: with [a, c], inserting b stops
                // at index 1 and gives [a, b, c].
                case 0 :
                    //sort along name column
                    //find the first job that has a name that would be after
                    //current job's name
                    while( counter < tableSize &&
                    ((TheJob)owner.jobData.elementAt(counter)).name.compareTo( name ) < 1)
                    {
                        counter++;
                    }
                    // The counter reaches tableSize when the list is empty or when every existing
                    // name sorts at or before this one.
                    if( counter == tableSize )
                    {
                        //went through the entire array, put this at the 
                        //end of the array
                        owner.jobData.addElement(owner.new TheJob(name, date, enabled));
                    }
                    else
                    {
                        //counter is now at the spot in the jobList that this
                        //job should go
                        owner.jobData.add(counter, owner.new TheJob(name, date, enabled));
                    }
                break;
                // No date comparison is done; rows keep the order in which getAllJobNames returned
                // the names.
                case 1 :
                    //sort along date column
                    //default case, add to end of the list
                    owner.jobData.addElement(owner.new TheJob(name, date, enabled)); 
                    break;
                // Enabled jobs come before disabled ones, each group in arrival order. Example:
                // with [Y1, N1], inserting Y2 stops at index 1, giving [Y1, Y2, N1], and inserting
                // N2 appends it.
                case 2 :
                    //sort along enabled column
                    if ( enabled.equals(NO))
                    {
                        //if this job is NOT enabled, then add it to the end
                        //of the list
                        owner.jobData.addElement(owner.new TheJob(name, date, enabled));
                        break;
                    }
                    else
                    {
                        //this job is enabled.  Look for the first job in the
                        //list that is NOT enabled YES and add this one before
                        //it
                        while (counter < tableSize && 
                               ((TheJob)owner.jobData.elementAt(counter)).enabled.equals(YES))
                        {
                            counter++;
                        }
                        if( counter == tableSize )
                        {
                            //went through the entire array, put this at the 
                            //end of the array
                            owner.jobData.addElement(owner.new TheJob(name, date, enabled));
                        }
                        else
                        {
                            //counter is now at the spot in the jobList that this
                            //job should go
                            owner.jobData.add(counter, owner.new TheJob(name, date, enabled));
                        }
                        break;
                    }
        
                // Any other column index appends the row, as the date case does.
                default :
                    //default case, add to end of the list
                    owner.jobData.addElement(owner.new TheJob(name, date, enabled)); 
            }
        } /* end of addToSortedTableVector */



        /**
         *  No cell of the job table is editable.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            // Cells are never editable, so JTable never calls setValueAt, and its empty body does
            // nothing.
            return false;
        } /* end of isCellEditable */


 
        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
        } /* end of setValueAt */
    } /* end of inner class JobTableModel */
 
 
    /**
     * Inner class that reads the enclosing dialog's table, model and selection list directly.
     */
    class SchedListSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent event)
        {
            // Adjusting events are skipped, so the list is rebuilt once per settled change; names
            // come from model column 0 of each selected row.
            if (event.getValueIsAdjusting()) {return;}
            currentSelectedJobs.clear();
            int[] rows = jobTable.getSelectedRows();
            for (int n = 0; n < rows.length; n++)
            {
                currentSelectedJobs.add( (String)theTableModel.getValueAt(rows[n], 0));
            }
        } /* end of valueChanged */
     } /* end of inner class SchedListSelectionListener */
     
    
    /**
     * Chooses the action by comparing the event source with each button field; the Done button of
     * the log viewer is matched against the current log_display_done field.
     */
    class SchedActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            if (event.getSource() == addButton) 
            {
                addJob();
            }
            else if (event.getSource() == editButton) 
            {
                editJob();
            }
            else if (event.getSource() == runNowButton)
            {
                runJob();
            }
            else if (event.getSource() == viewLogButton)
            {
                viewLog();
            }
            else if (event.getSource() == deleteButton)
            {
                deleteJob();
            }
            else if (event.getSource() == cancelButton) 
            {
                closeDialog();
            } 
            else if (event.getSource() == log_display_done)
            {
               // false keeps the snapshot taken when the viewer opened and moves on to the next
               // log.
               getAndDisplayLog(false);
            }

        } /* end of actionPerformed */
    } /* end of inner class SchedActionListener */


     
    /**
     * Closing from the frame's close box runs the full closeDialog, which removes this adapter
     * too.
     */
    static class SchedWindowAdapter extends WindowAdapter
    {
        private final SchedJobDialog owner;
        
        SchedWindowAdapter(SchedJobDialog owner)
        {
            this.owner = owner;
        }



        public void windowClosing(WindowEvent event)
        {
            owner.closeDialog();
        } /* end of windowClosing */
    } /* end of inner class SchedWindowAdapter */

        
    /**
     * Attached to both the table and its header, so the event source tells whether a click was on
     * a row or on a column title.
     */
    class SchedMouseListener implements MouseListener
    {
    
        public void mouseClicked(MouseEvent event)
        {
			if (event.getSource() == jobTable)
			{
				// A double-click on a row edits all selected jobs; the first click of the pair has
				// already selected the row.
				if (event.getClickCount() > 1)
				{
					editJob();
				}
			}
			else
			{
				// The header's view column index is turned into the model index, so sorting
				// follows the column the user clicked even after columns have been dragged into a
				// new order.
				int col_clicked = jobTable.columnAtPoint(event.getPoint());
				column_sort_value = jobTable.convertColumnIndexToModel(col_clicked);
				// Rebuilding with the new sort column also clears the selection.
				theTableModel.populateJobTable();
			}
        } /* end of mouseClicked */



        public void mouseEntered(MouseEvent event){}
        public void mouseExited(MouseEvent event){}
        public void mousePressed(MouseEvent event){}
        public void mouseReleased(MouseEvent event){}
    } /* end of class SchedMouseListener */

     
    /**
     * Inner class, so it is created with owner.new from the static model; it holds the three
     * display strings of one row.
     */
    class TheJob     
    {
        String name;
        String date;
        String enabled;

        public TheJob(String name, String date, String enabled)   
        {
            this.name = name;
            this.date = date;
            this.enabled = enabled;
        }
   } /* end of class TheJob */

} /* end of class SchedJobDialog */
