package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.thread.ThreadManager;
import com.ibm.tcm.tasks.TaskManager;
import com.ibm.tcm.tasks.TaskProgress;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

/************************************************************************************
 *
 * Description: This class handles all the basic Load and Send operations on the
 *              table which is used by the Edit Settings Task.
 * 
 ***********************************************************************************/
public class LoadSendOperations implements ActionListener
{

	/************************************************************************************
  *
  * Private Variables
  *
  ***********************************************************************************/
	private static final String copyright =
	"\n\n0000-X00 (C) Copyright Example Corp. 2000, 2001.\n\n";

	private ResourceBundle rb;
	// The parent dialog.
	private JDialog parentDialog;
	// The table model.
	private WorkstationSettingsSortFilterTableModel workstationSettingsModel;
	// The array of workstation resources.
	private WorkstationResource[] workstations;
	// The selected load workstation resource.
	private WorkstationResource selectedLoadWorkstation;
	// The selected send workstation resources.
	private WorkstationResource[] selectedSendWorkstations;
	// The task progress object.
	private TaskProgress taskProgress;
	// The task parent object.
	private EditSettingsTaskParent taskParent;
	// Dialog for sending settings.
	private JDialog sendDialog;
	// List for selecting workstations.
	private JList list;
	// Scroll pane used to display the list.
	private JScrollPane pane;
	// Buttons used by the dialog.
	private JButton selectAllButton;
	private JButton selectNoneButton;
	private JButton okButton;
	private JButton cancelButton;
	// Titles for the dialogs.
	private String loadTitle;
	private String sendTitle;
	// Various button labels.
	private String selectAllLabel;
	private String selectNoneLabel;
	private String okLabel;
	private String cancelLabel;

	/************************************************************************************
  *
  * Constructors
  *
  ***********************************************************************************/
	private LoadSendOperations()
	{
	}

	public LoadSendOperations(ResourceBundle resourceBundle,
							  JDialog parent,
							  WorkstationSettingsSortFilterTableModel model,
							  EditSettingsTaskParent taskParent)
	{
		// Builds the object without workstations. displayLoad is then a no-op until
		// setWorkstationResources supplies some.
		this(resourceBundle, parent, model, null, taskParent);
	}
	/**
	 * Constructor for this class.
	 * @param resourceBundle  The resource bundle to load the GUI labels from.
	 * @param parent The parent dialog.
	 * @param model  The table model.
	 * @param workstationResource The workstation resources to choose from.
	 * @param taskParent The task parent.
	 */
	public LoadSendOperations(ResourceBundle   resourceBundle,
							  JDialog          parent,
							  WorkstationSettingsSortFilterTableModel model,
							  WorkstationResource[] workstationResource,
	                          EditSettingsTaskParent taskParent)
	{
		final String METHOD_NAME = "LoadSendOperations:2";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, 
										this, 
			                            METHOD_NAME,
			                            new Object[] { resourceBundle, 
			                            			   parent, 
			                            			   model, 
			                            			   taskParent} );
		}

		this.rb                        = resourceBundle;
		this.parentDialog               = parent;
		this.workstationSettingsModel  = model;
		this.workstations              = workstationResource;
		this.taskParent                = taskParent;

      // The first workstation is the default load source. A null or empty array leaves no source,
      // so load() skips its work.
      if (workstations == null || workstations.length == 0)
      {
          selectedLoadWorkstation = null;
      }
      else
      {
          selectedLoadWorkstation = workstations[0];
      }
		selectedSendWorkstations   = null;
		// Get the reference to the TaskProgress object.
		this.taskProgress = TaskManager.getTaskManager().getTaskProgress();
		// Initialize the strings.
		initStrings();
		// Build the send dialog.
		buildSendDialog();
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, 
									   this, 
									   METHOD_NAME);
		}
	}

	/************************************************************************************
  *
  * Methods
  *
  ***********************************************************************************/
	private void initStrings() 
	{
		// Must run before buildSendDialog, because the buttons copy their labels when they are
		// created.
		final String METHOD_NAME = "initStrings";

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, 
										this, METHOD_NAME);
		}

		// Assignments stop at the first missing key. That label and every later one stay null, and
		// their buttons are built with that value.
		try
		{
		    // Set the labels for the GUI.
		    loadTitle        = rb.getString("LoadSendOperations.loadTitle");
		    sendTitle        = rb.getString("LoadSendOperations.sendTitle");

		    selectAllLabel   = rb.getString("LoadSendOperations.selectAllLabel");
		    selectNoneLabel  = rb.getString("LoadSendOperations.selectNoneLabel");
		    okLabel          = rb.getString("LoadSendOperations.okLabel");
		    cancelLabel      = rb.getString("LoadSendOperations.cancelLabel");
		}
		catch (MissingResourceException e)
		{
			TCMLogger.log(4L, this, METHOD_NAME,
				  "TCM1036E", e);
		}

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, 
									   this, 
									   METHOD_NAME);
		}
	}

	/**
	 * <p> Builds the Send Change dialog.</p>
	 */
	 private void buildSendDialog()
	 {
		// Builds the modal send dialog once, in the constructor. displaySend then reuses it on
		// each call.
		final String METHOD_NAME = "buildSendDialog";
    
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, 
										this, 
										METHOD_NAME);
		}

		// Create the buttons.
		selectAllButton      = new JButton(selectAllLabel);
		selectNoneButton     = new JButton(selectNoneLabel);
		okButton             = new JButton(okLabel);
		cancelButton         = new JButton(cancelLabel);

		// Add the action listeners to the buttons.
		selectAllButton.addActionListener(this);
		selectNoneButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		// Create the list.
		list = (workstations == null) ? new JList() : new JList(workstations);
    
		// Create the scroll pane.
		pane = new JScrollPane(list);

		// Create a border for the scroll pane.
		pane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

		// Create of the panel which has the OK-cancel column.
		JPanel okCancelPanel = new JPanel(new GridLayout(0, 2, 2, 0));
		// A zero-row, two-column grid gives OK and Cancel equal widths side by side.
		okCancelPanel.add(okButton);
		okCancelPanel.add(cancelButton);
    
		// Create an FlowLayout panel to hold the okCancelPanel.
		JPanel flowPanel1 = new JPanel(new FlowLayout());
		// The FlowLayout wrapper keeps the button pair at its preferred size instead of stretching
		// across the SOUTH region.
		flowPanel1.add(okCancelPanel);
    
		// Create the panel which has the Select All and Select None buttons.
		JPanel selectAllNonePanel = new JPanel(new GridLayout(2, 0, 0, 2));
		selectAllNonePanel.add(selectAllButton);
		// The EAST column is wrapped the same way, so the two buttons keep their preferred height.
		selectAllNonePanel.add(selectNoneButton);

		// Create an FlowLayout panel to hold the selectAllNonePanel.
		JPanel flowPanel2 = new JPanel(new FlowLayout());
		flowPanel2.add(selectAllNonePanel);
    
		// Create the top panel.
		JPanel dialogPanel = new JPanel(new BorderLayout(5, 20));
    
		dialogPanel.add(pane, BorderLayout.CENTER);
		dialogPanel.add(flowPanel2, BorderLayout.EAST);
		dialogPanel.add(flowPanel1, BorderLayout.SOUTH);
		dialogPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// The dialog is modal and owned by parentDialog, which is also used to centre it in
		// displaySend.
		sendDialog = new JDialog(parentDialog, sendTitle, true);
		sendDialog.getContentPane().add(dialogPanel);
		sendDialog.setSize(300, 400);

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, 
									   this, 
									   METHOD_NAME);
		}
	}

	/**
	 * <p>Displays the Load dialog box.</p> 
	 */
	public void displayLoad()
	{
		final String METHOD_NAME = "displayLoad";
    
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, 
										this, 
										METHOD_NAME);
		}

      
		// With no workstations the current choice is kept. Otherwise the previous choice is
		// preselected. Cancelling returns null, and that makes load() a no-op.
		if (!(workstations == null || workstations.length == 0))
		{
			// The modal dialog is invoked by this call.
			selectedLoadWorkstation =
				  (WorkstationResource)JOptionPane.showInputDialog(parentDialog,
				                                                     null,
				                                                     loadTitle,
				                                                     JOptionPane.QUESTION_MESSAGE,
				                                                     null,
				                                                     workstations,
				                                                     selectedLoadWorkstation);
		}
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, 
									   this, 
									   METHOD_NAME);
		}
	}

	/**
	 * <p>Displays the Send dialog box.</p> 
	 */
	public void displaySend()
	{
		// Clears the previous choice before the modal dialog opens. Only the OK button sets
		// selectedSendWorkstations again, so closing the dialog any other way leaves it null.
		final String METHOD_NAME = "displaySend";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, 
										this, 
										METHOD_NAME);
		}
    
		// Initialize the value of selectedSendWorkstations[].
		selectedSendWorkstations = null;
    
		// Set the location of the dialog box on top of its
		// parent.
		Component parent = sendDialog.getOwner();
		Dimension parentSize= parent.getSize();
		Point parentLoc = parent.getLocation();
		int dlgX = (int)((parentSize.getWidth()/2.0) + parentLoc.x 
		- (sendDialog.getWidth() / 2));
		int dlgY =  (int)((parentSize.getHeight()/2.0) +(parentLoc.y/1) 
		- (sendDialog.getHeight()/2));
		// Centres the dialog on its owner. For an 800x600 owner at (100, 50) and the 300x400
		// dialog: x = 400 + 100 - 150 = 350 and y = 300 + 50 - 200 = 150. The show call after this
		// blocks until OK or Cancel disposes the dialog.
		sendDialog.setLocation(dlgX, dlgY);

		// The modal dialog is invoked by this call.
		sendDialog.show();
    
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, 
									   this, 
									   METHOD_NAME);
		}
	}

	/**
	 * <p>Loads the settings from the selectedLoadWorkstation.</p> 
	 * @param rows int[] The table rows to load.
	 */
	public void load(int[] rows)
	{
		final String METHOD_NAME = "load";

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, 
										this, 
										METHOD_NAME, 
										rows.toString());
		}

		// load() does nothing without a chosen workstation. That happens when the list was empty
		// at construction or the load dialog was cancelled.
		if (selectedLoadWorkstation != null)
		{

         // Get the variable names and values needed for the refresh
         // related to the rows.
			Hashtable oidHash = workstationSettingsModel.getVariableValues(rows);

			// Build the thread input
			WorkstationResource[] inputList = new WorkstationResource[1]; // only 1 station
			inputList[0] = selectedLoadWorkstation;

			// Progress counts one unit per workstation, so this is always 1 here.
			taskProgress.init(inputList.length);

			// Build the array for oids only.
			KeyedArray oids = new KeyedArray();

			// Build the array for parameters.
			KeyedArray param = new KeyedArray();

			String      dotOid   = null;
			String      varName = null;
			int         idx = 0;
			String[]    oidIndexArray;
			oidIndexArray = new String[oidHash.size()];
			for (Enumeration keys = oidHash.keys(); keys.hasMoreElements(); ) 
			{
				varName    = (String)keys.nextElement();
				oidIndexArray[idx] = varName;
				idx++;
			}

			TaskManager taskMgr = TaskManager.getTaskManager();
			// dotOidArray[i] is taken as the dotted form of oidIndexArray[i]. Every later lookup
			// depends on that positional pairing.
			String[] dotOidArray = taskMgr.getOidService().processOids(oidIndexArray);
			// Both parallel arrays are stored before the threads start.
			taskParent.storeArrays(dotOidArray, oidIndexArray);
         if (TCMLogger.traceLogger.isLogging)
         {
            StringBuffer logBuf = new StringBuffer();
            logBuf.append("(dotOids = ");
            for (int i=0; i < dotOidArray.length; i++)
            {
               logBuf.append("[" + i + "]=" + dotOidArray[i] + " ");
            }               
            logBuf.append("), (varNames = ");
            for (int i=0; i < oidIndexArray.length; i++)
            {
               logBuf.append("[" + i + "]=" + oidIndexArray[i] + " ");
            }
            logBuf.append(")");
            TCMLogger.traceLogger.trace(16L, 
                                        this, 
                                        METHOD_NAME, 
                                        logBuf.toString());
         }
         // Cycle thru the keys in a hash.
			for (Enumeration keys = oidHash.keys(); keys.hasMoreElements(); ) 
			{
				// oidIndexArray was filled by the same kind of walk over oidHash. The lookup below
				// relies on dotOidArray lining up with it index for index.
				varName    = (String)keys.nextElement();
            // Falls back to the first entry when the name is not found.
            int index = 0;
				// Scans by oidHash.size(), which is the length of oidIndexArray. Index 0 is the
				// fallback if the name is not found.
				for (int i=0; i<oidHash.size(); i++)
				{
               String aVarName = oidIndexArray[i];
					if (aVarName.equals(varName))
               {
                  index = i;
                  break;
               }
				}
            // This assumes processOids returns an array at least as long as its input, in the same
            // order.
            dotOid = dotOidArray[index];
				// Add the OID/value pair to the hash table of oids.
				oids.put(dotOid, "nil");
			}

         if (TCMLogger.traceLogger.isLogging)
         {
            TCMLogger.traceLogger.trace(16L, 
                                        this, 
                                        METHOD_NAME, 
                                        "oidArray:",
                                        oids.toString());
         }

			// Add the oids array to the param hash table.
			param.put("oids",  oids);

			// Get an instance of the threadmanager object
			ThreadManager tm = taskMgr.getThreadManager();

			// Set the action for ManageOids.
			param.put("oidaction", "get");

			// Load asks for values ("get") with "nil" placeholders, and only for the single chosen
			// workstation. Send passes real values with "set".
			tm.createThreads("com.ibm.tcm.tasks.manageoids.ManageOids", 
			inputList, param, taskParent);
			// Call the taskComplete() method with an updated list of errors,
			// if any, reported by all the agent threads.
			Vector tpErrors = taskParent.getTaskParentErrors();
			// Errors are read only after createThreads returns, then reported to the current
			// progress object.
			taskProgress.taskComplete(tpErrors);
			// A fresh progress object replaces the finished one and is registered with the task
			// manager and the parent. The next load or send therefore calls init on the new one.
			taskProgress = taskMgr.getTaskGUIManager().getTaskProgress();
			taskMgr.setTaskProgress(taskProgress); 
			taskParent.updateTaskProgress(taskProgress);
		}
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, 
									   this, 
									   METHOD_NAME);
		}
	}
	
	/**
	 * <p>Sends the settings in the given rows to the selected send
	 *       workstations.</p> 
	 * @param rows int[] The set of rows to process.
	 */
	public void send(int[] rows)
	{
		final String METHOD_NAME = "send";

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, 
										this, 
										METHOD_NAME, 
										rows);
		}

		// send() runs only after the OK button of the send dialog has filled this array.
		if (selectedSendWorkstations != null)
		{

			// Get the variable names and values related to the rows.
			Hashtable oidHash = workstationSettingsModel.getVariableValues(rows);

			// One progress unit per target workstation. An empty selection gives init(0).
			taskProgress.init(selectedSendWorkstations.length);

			// Build the array for oids only.
			KeyedArray oids = new KeyedArray();

			// Build the array for parameters.
			KeyedArray param = new KeyedArray();

			String      dotOid   = null;
			String      varName = null;

			int         idx = 0;
			String[]    oidIndexArray;
			oidIndexArray = new String[oidHash.size()];
			for (Enumeration keys = oidHash.keys(); keys.hasMoreElements(); ) 
			{
				varName    = (String)keys.nextElement();
				oidIndexArray[idx] = varName;
				idx++;
			}

			TaskManager taskMgr = TaskManager.getTaskManager();
			String[] dotOidArray = taskMgr.getOidService().processOids(oidIndexArray);
				
         if (TCMLogger.traceLogger.isLogging)
         {
            StringBuffer logBuf = new StringBuffer();
            logBuf.append("(dotOids = ");
            for (int i=0; i < dotOidArray.length; i++)
            {
               logBuf.append("[" + i + "]=" + dotOidArray[i] + " ");
            }               
            logBuf.append("), (varNames = ");
            for (int i=0; i < oidIndexArray.length; i++)
            {
               logBuf.append("[" + i + "]=" + oidIndexArray[i] + " ");
            }
				logBuf.append(")");
				logBuf.append(" oidHash = " + oidHash.toString());
            TCMLogger.traceLogger.trace(16L, 
                                        this, 
                                        METHOD_NAME, 
                                        logBuf.toString());
         }
			// Store the arrays in the TaskParent class.
			taskParent.storeArrays(dotOidArray, oidIndexArray);

         // Cycle thru the keys in a hash.
			for (Enumeration keys = oidHash.keys(); keys.hasMoreElements(); ) 
			{
				varName    = (String)keys.nextElement();
            // Falls back to the first entry when the name is not found.
            int index = 0;
				// The loop scans oidIndexArray by position. Index 0 is the fallback if the name is
				// not found.
				for (int i=0; i<oidIndexArray.length; i++)
				{
               String aVarName = oidIndexArray[i];
					if (aVarName.equals(varName))
               {
                  index = i;
                  break;
               }
				}
            dotOid = dotOidArray[index];
				Object obj = oidHash.get(varName);

				// String values are cast but passed through unchanged.
				if (obj != null      && 
						obj.getClass().getName().equals(String.class.getName())) 
				{
					String value = (String)obj;
				}
				// Add the OID/value pair to the hash table of oids.
				oids.put(dotOid, obj);
			}

         if (TCMLogger.traceLogger.isLogging)
         {
            TCMLogger.traceLogger.trace(16L, 
                                        this, 
                                        METHOD_NAME, 
                                        " oidArray:", oids.toString());
         }

			// Add the boolean parameter to the param array
			param.put("postrefresh", "true");

			// Add the oids array to the param hash table.
			param.put("oids",  oids);

			// Get an instance of the threadmanager object
			ThreadManager tm = taskMgr.getThreadManager();

			// Set the action for ManageOids.
			param.put("oidaction", "set");

         // "postrefresh" is added only on send. The targets are the workstations chosen in the
         // send dialog, not the load choice.
         tm.createThreads("com.ibm.tcm.tasks.manageoids.ManageOids", 
                          selectedSendWorkstations, param, taskParent);
			// Call the taskComplete() method with an updated list of errors,
			// if any, reported by all the agent threads.
			Vector tpErrors = taskParent.getTaskParentErrors();
			taskProgress.taskComplete(tpErrors);
			// The same progress object swap as in load() is done after a send.
			taskProgress = taskMgr.getTaskGUIManager().getTaskProgress();
			taskMgr.setTaskProgress(taskProgress); 
			taskParent.updateTaskProgress(taskProgress);
		}
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, 
									   this, 
									   METHOD_NAME);
		}
	}

	/**
	 * <p>Sets a new list of workstation resources.</p>
	 * @param workstations WorkstationResource[] the new list of workstation resources for the send dialog.
	 */
	public void setWorkstationResources(WorkstationResource[] workstations)
	{
		final String METHOD_NAME = "setWorkstationResources";
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, 
										this, 
										METHOD_NAME, 
										workstations);
		}

		this.workstations = workstations;
		// The send dialog list is replaced by what is passed here, including any workstations the
		// constructor supplied. The load choice in selectedLoadWorkstation is not reset and may refer to an entry no
		// longer in the array.
		list.setListData(this.workstations);

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, 
									   this, 
									   METHOD_NAME);
		}
	}

	/**
	 * <p>Receives the notification when the buttons are pressed.</p> 
	 */
	public void actionPerformed(ActionEvent e)
	{
		final String METHOD_NAME = "actionPerformed";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, 
										this, 
										METHOD_NAME, 
										e);
		}
    
		String command = e.getActionCommand();
    
		// Each button's action command is its label text, so these branches match on the resource
		// strings. Two equal labels would make the later branch unreachable.
		if (command.equals(selectAllLabel))
		{
			int size = list.getModel().getSize();
      
			// This selects every row by listing indices 0 to size-1. An empty list gives an empty
			// selection.
			int[] selectedIndices = new int[size];
      
			for (int i = 0; i < selectedIndices.length; i++)
			{
				 selectedIndices[i] = i;
			}

			list.setSelectedIndices(selectedIndices);
		}
		else if (command.equals(selectNoneLabel))
		{
			int[] selectedIndices = new int[0];
      
			list.setSelectedIndices(selectedIndices);
		}
		else if (command.equals(okLabel))
		{
			// getSelectedValues returns an empty array when nothing is picked. OK then leaves
			// selectedSendWorkstations as an empty array rather than null, so send() still runs
			// with zero targets.
			Object[] objArray = list.getSelectedValues();

			selectedSendWorkstations = new WorkstationResource[objArray.length];

			for (int i = 0; i < selectedSendWorkstations.length; i++)
			{
				selectedSendWorkstations[i] = (WorkstationResource)objArray[i];
			}

			sendDialog.dispose();
		}
		else if (command.equals(cancelLabel))
		{
			// Cancel leaves selectedSendWorkstations as displaySend reset it, which is null, so a
			// following send() does nothing.
			sendDialog.dispose();
		}
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, 
									   this, 
									   METHOD_NAME);
		}
	}

	/**
	 * <p>This method removes the listeners in case
	 *       there is a need to do it manually.</p>
	 */
	public void removeListeners()
	{
		final String METHOD_NAME = "removeListeners";
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, 
										this, 
										METHOD_NAME);
		}
    
		// After this call the four buttons no longer respond, so the dialog's own buttons can
		// neither change the selection nor close it.
		selectAllButton.removeActionListener(this);
		selectNoneButton.removeActionListener(this);
		okButton.removeActionListener(this);
		cancelButton.removeActionListener(this);

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, 
									   this, 
									   METHOD_NAME);
		}
	}
}
