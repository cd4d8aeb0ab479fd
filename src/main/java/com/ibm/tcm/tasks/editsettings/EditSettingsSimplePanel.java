package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.services.snmp.MIBValidation;
import com.ibm.tcm.tasks.TaskManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * This is the panel where the user changes workstation settings and selects MIB
 * files in the simple mode.
 */
public class EditSettingsSimplePanel
	extends JPanel
	implements ActionListener, ListSelectionListener, EditSettingsEventConstants {

	private final static String copyright =
		"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

	/** 
	 * Non public/default constructor: this class can only be created by specifying a resourceBundle,
	 * a table model, a MIBValidation object, a JTable, and a second resourceBundle.
	 */
	private EditSettingsSimplePanel() {
	}

	/**
	 * The main constructor
	 * @param resourceBundle The resources for this panel
	 * @param workstationSettingsModel The WorkstationSettings object
	 * @param mibValidation The MIBValidation object
	 * @param currentSettingsTable The JTable for changing settings
	 * @param commonResourceBundle The resource buldle for settings vairables
	 */
	public EditSettingsSimplePanel(
		ResourceBundle resourceBundle,
			WorkstationSettingsSortFilterTableModel workstationSettingsModel,
			 MIBValidation mibValidation, JTable currentSettingsTable,
					ResourceBundle commonResourceBundle) {

		// The panel's own layout is BorderLayout, so the components added below are placed by
		// region.
		super(new java.awt.BorderLayout());

		String methodName = "EditSettingsSimplePanel";
		// The parameter array is built only when tracing is on, so untraced construction allocates
		// nothing for logging.
		if (TCMLogger.traceLogger.isLogging) {
    		Object [] params = { resourceBundle, workstationSettingsModel, mibValidation,
				currentSettingsTable, commonResourceBundle };
			TCMLogger.traceLogger.entry(256L, this, methodName, params);
		}

		this.resourceBundle = resourceBundle;
		this.workstationSettingsModel = workstationSettingsModel;
		this.mibValidation = mibValidation;
		this.currentSettingsTable = currentSettingsTable;

		// One editor instance serves both columns below, and removeListeners releases it once.
		workstationSettingsCellEditor = new WorkstationSettingsCellEditor(mibValidation);

		workstationSettingsCellRenderer =
			new WorkstationSettingsCellRenderer(
				mibValidation,
				commonResourceBundle,
				this.resourceBundle);

		mainPanel = new JPanel(new BorderLayout());

		setUnsetButtonPanel = new JPanel(new GridLayout());

		// This panel listens to all four buttons, and actionPerformed tells them apart by source
		// identity.
		MIBChooserButton =
			new JButton(
				this.resourceBundle.getString("EditSettingsSimplePanel.MIBChooserButton.label"));
		MIBChooserButton.addActionListener(this);
		removeButton =
			new JButton(this.resourceBundle.getString
						("EditSettingsSimplePanel.removeButton.label"));
		removeButton.addActionListener(this);
		cropButton =
			new JButton(this.resourceBundle.getString("EditSettingsSimplePanel.cropButton.label"));
		cropButton.addActionListener(this);
		clearButton =
			new JButton(this.resourceBundle.getString("EditSettingsSimplePanel.clearButton.label"));
		clearButton.addActionListener(this);

		//initially, remove and crop are disabled
		removeButton.setEnabled(false);
		// Remove and crop act on the selected rows, so they stay disabled until valueChanged sees
		// at least one selected row.
		cropButton.setEnabled(false);

		//set the currentSettingsTable auto resize mode
	    currentSettingsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		currentSettingsTableScrollPane = new JScrollPane(currentSettingsTable);
		currentSettingsTableScrollPane.getViewport().setBackground(Color.white);
		currentSettingsTableScrollPane.setBorder(BorderFactory.createCompoundBorder(
	    	BorderFactory.createEmptyBorder(2, 2, 2, 2),
		    BorderFactory.createCompoundBorder(
		   		BorderFactory.createLineBorder(Color.black, 1),
		   		BorderFactory.createEmptyBorder(2, 2, 2, 2))));

		//add listeners to the tables
		currentSettingsTable.getSelectionModel().
			addListSelectionListener(this);
		// Columns are fetched by view index 0 and 1 below. Disallowing reordering keeps index 0 as
		// the variable name and index 1 as the value.
		currentSettingsTable.getTableHeader().setReorderingAllowed(false);

		// The table must already have at least two columns, or getColumn throws.
		TableColumn variableNameCol = currentSettingsTable.getColumnModel().getColumn
			(0);
		TableColumn valueCol = currentSettingsTable.getColumnModel().getColumn
			(1);

		//set the CellEditors and renderers
		variableNameCol.setCellEditor(workstationSettingsCellEditor);
		variableNameCol.setCellRenderer(workstationSettingsCellRenderer);
		valueCol.setCellEditor(workstationSettingsCellEditor);
		valueCol.setCellRenderer(workstationSettingsCellRenderer);

		//set column widths
		int charWidth = getFontMetrics(
				TaskManager.getTaskManager().
				getTaskGUIManager().getTaskParent().getFont()).charWidth('w');
		// Widths are counted in widths of 'w' in the task parent's font, not this panel's font.
		// For example, a 7 pixel 'w' gives 43 * 7 = 301 and 60 * 7 = 420 pixels.
		variableNameCol.setPreferredWidth(charWidth * VARIABLE_COLUMN_WIDTH);
		valueCol.setPreferredWidth(charWidth * VALUE_COLUMN_WIDTH);

		fileTitle = this.resourceBundle.getString("EditSettingsSimplePanel.fileTitle");
		noFile = this.resourceBundle.getString("EditSettingsSimplePanel.noFile");
		fileLabel = new JLabel(new String(fileTitle + " " + noFile));

		EmptyBorder unsetButtonBorder = new EmptyBorder(10, 0, 10, 0);
		fileLabel.setBorder(unsetButtonBorder);

		add(new JLabel(this.resourceBundle.getString("EditSettingsSimplePanel.title")),
			BorderLayout.NORTH);
		mainPanel.add(fileLabel, BorderLayout.NORTH);
		// With no constraint, BorderLayout puts mainPanel in CENTER.
		add(mainPanel);

		mainPanel.add(currentSettingsTableScrollPane, BorderLayout.CENTER);

		mainPanel.add(setUnsetButtonPanel, BorderLayout.SOUTH);

		setUnsetButtonPanel.add(MIBChooserButton);
		setUnsetButtonPanel.add(removeButton);
		setUnsetButtonPanel.add(cropButton);
		setUnsetButtonPanel.add(clearButton);

	    // This must run after all four buttons have their labels, since their preferred sizes come
	    // from the label text.
	    setCommonButtonSize();

		revalidate();

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * This method sets all of the buttons on this panel to the size of the
	 * widest button
	 */
	private void setCommonButtonSize() {

		JButton [] buttons = new JButton [] {
			MIBChooserButton,
			removeButton,
			cropButton,
			clearButton
		};

		// Only widths are compared, so every button also takes the height of the widest one.
		Dimension buttonSize = buttons[0].getPreferredSize();

		for (int i = 1; i < buttons.length; i++) {
			// A strict comparison keeps the earlier button on a tie. For widths 80, 95, 70 and 95,
			// the second button's size wins and all four become 95 wide.
			if (buttons[i].getPreferredSize().getWidth() > buttonSize.getWidth()) {
				buttonSize = buttons[i].getPreferredSize();
			}
	    }

	    for (int i = 0; i < buttons.length; i++) {
	    	buttons[i].setPreferredSize(buttonSize);
	    }
    }

	/**
	 * @return The current values of this panel
	 */
	public Hashtable getValues() {
		String methodName = "getValues";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		// A new table is built on every call. It holds the live model reference under the key
		// "workstationSettingsModel", not a snapshot of the settings.
		Hashtable values = new Hashtable();
		values.put("workstationSettingsModel", workstationSettingsModel);

		if (TCMLogger.traceLogger.isLogging) {
    		TCMLogger.traceLogger.exit(256L, this, methodName, values.toString());
		}

		return values;
	}

	/**
	 * Does nothing in this panel.
	 * @param values The values
	 */
	public void setValues(Hashtable values) {
	}

	/**
	 * Everything in this panel is valid
	 * @return true
	 */
	public boolean isValidInput() {
		return true;
	}

	/**
	 * This method sets the removeButton and the cropButton to be enabled or
	 * disabled depending upon whether some of the Workstation Settings table
	 * are selected.
	 * @param variablesAreSelected If some variables are selected.
	 */
	public void setVariablesAreSelected(boolean variablesAreSelected) {
		String methodName = "setVariablesAreSelected";
		if (TCMLogger.traceLogger.isLogging) {
			Object [] params = new Object[] { new Boolean(variablesAreSelected) };
			TCMLogger.traceLogger.entry(256L, this, methodName, params);
		}

		removeButton.setEnabled(variablesAreSelected);
		cropButton.setEnabled(variablesAreSelected);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
    }

	/**
	 * Reacts to selection changes in the table
	 * @param event The event
	 */
	public void valueChanged(ListSelectionEvent event) {
		String methodName = "valueChanged";
		if (TCMLogger.traceLogger.isLogging) {
			Object [] params = { event };
			TCMLogger.traceLogger.entry(256L, this, methodName, params);
		}

		// This recomputes from the row count on every selection event, whichever selection model
		// fired it.
		setVariablesAreSelected(currentSettingsTable.getSelectedRowCount() != 0);

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * Reacts to user action.
	 * @param event The event
	 */
	public void actionPerformed(ActionEvent event) {
		String methodName = "actionPerformed";
		if (TCMLogger.traceLogger.isLogging) {
			Object [] input = new Object[] { event };
			TCMLogger.traceLogger.entry(256L, this, methodName, input);
		}

		if (event.getSource() == MIBChooserButton) {
			// The event name is the code as a decimal string. Old and new values are both null, so
			// the change is never suppressed as equal.
			firePropertyChange(Integer.toString(1021), null, null);
		}
		else if (event.getSource() == removeButton) {
			// These are the table's view row indices, passed to the model unchanged.
			int [] selectedRows = currentSettingsTable.getSelectedRows();
			workstationSettingsModel.removeRows(selectedRows);
			// Only removal fires a change event here; crop and clear change the model silently.
			firePropertyChange(Integer.toString(1008), null, null);
		}
		else if (event.getSource() == cropButton) {
			int[] selectedRows = currentSettingsTable.getSelectedRows();
			workstationSettingsModel.cropRows(selectedRows);
		}
		else if (event.getSource() == clearButton) {
			workstationSettingsModel.clear();
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
    }

	/**
	 * This updates the file name on which the values in this dialog are based.
	 * @param fileName The file name
	 */
	public void fileChanged(String fileName) {

		String methodName = "fileChanged";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName, fileName);
		}

		// Null and the empty string both show the no-file text.
		if ((fileName != null) && !(fileName.equals(""))){
			fileLabel.setText(fileTitle + " " + fileName);
		}
		else {
	    	fileLabel.setText(fileTitle + " " + noFile);
		}

		// The label's preferred width changes with the file name, so the layout must be redone.
		fileLabel.revalidate();

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * This method is responsible for cleaning up the memory used by this
	 * object.
	 */
	public void removeListeners() {

		String methodName = "removeListeners";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		MIBChooserButton.removeActionListener(this);
		removeButton.removeActionListener(this);
		cropButton.removeActionListener(this);
		clearButton.removeActionListener(this);

		// The editor's own listeners must be removed while the reference is still held.
		workstationSettingsCellEditor.removeListeners();
		workstationSettingsCellEditor = null;
		workstationSettingsCellRenderer = null;

		resourceBundle = null;
		workstationSettingsModel = null;
		mibValidation = null;

		// After this point the fields are null, so any other method on this panel throws
		// NullPointerException. The panel cannot be reused.
		currentSettingsTable.getSelectionModel().removeListSelectionListener(this);
		currentSettingsTableScrollPane.remove(currentSettingsTable);
		currentSettingsTableScrollPane = null;
		currentSettingsTable = null;

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * These are in units of 'w' character widths, not pixels.
	 */
	protected final int VARIABLE_COLUMN_WIDTH = 43;
	protected final int VALUE_COLUMN_WIDTH = 60;

	protected ResourceBundle resourceBundle;

    protected JPanel mainPanel;
    protected JPanel setUnsetButtonPanel;

    protected JButton MIBChooserButton;
    protected JButton removeButton;
    protected JButton cropButton;
	protected JButton clearButton;

    protected JScrollPane currentSettingsTableScrollPane;
    protected JTable currentSettingsTable;

    protected WorkstationSettingsSortFilterTableModel workstationSettingsModel;
    protected WorkstationSettingsCellEditor workstationSettingsCellEditor;
    protected WorkstationSettingsCellRenderer workstationSettingsCellRenderer;

    protected MIBValidation mibValidation;

    protected String fileTitle;
    protected String noFile;
    protected JLabel fileLabel;
}
