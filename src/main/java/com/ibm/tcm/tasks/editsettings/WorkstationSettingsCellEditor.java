package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.pref.JTextFieldLimited;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.services.snmp.MIBValidation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.EventObject;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * One instance serves every cell. Each call to getTableCellEditorComponent picks one of the reused
 * components by column and MIB type and reconfigures it. getCellEditorValue then converts back
 * according to whichever component was picked last.
 */
public class WorkstationSettingsCellEditor implements TableCellEditor, ActionListener {

	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

	/** A list of listeners that are listening for CellEditorEvents. */
	protected EventListenerList listenerList = new EventListenerList();

	/** A ChangeEvent, used in sending notifications.* */
	protected transient ChangeEvent changeEvent = null;

	// comboboxeditor to use for combining enumerated types
	protected JComboBox enumerationEditor;
	// checkbox editor used for true/false values
	protected JCheckBox truthValueEditor;
	// generic textEditor to use for arbitrary values
	protected JTextField textEditor;
	// do not resort to generic textEditors for limited and typed content
	protected JTextFieldLimited displayStringEditor;
	protected JTextFieldLimited integer32Editor;
	protected JTextFieldLimited unsignedIntegerEditor;
	protected JTextFieldLimited inetAddressEditor;
	// Keep track of the current editor we are using for delegation
	protected Component currentEditor;
	// Keep track of the table we are currently editing for Delegation
	protected TableModel currentTableModel;
	// Keep track of the row we are currently editing for delegation
	protected int currentRow;
	// Keep track of the column we are currently editing for delegation
	protected int currentColumn;
	// current variable
	protected String currentVariable;
	// keep track of current type and lists of types
	protected String currentVariableType;
	// table of ints to strings for values of Iso integer types, have to assume
	// that this should work for all types
	protected TreeMap currentValues;
	protected int currentValueMaxLength;
	// MIB Validation caching
	protected MIBValidation mibValidation;

	// mibValidator is used for determining size and enumeration type

	/**
	 * Not to be used; a MIBValidation has to be passed to the public
	 * constructor.
	 * 
	 */

	private WorkstationSettingsCellEditor() {
	}

	/**
	 * Creates the editors for the value types.
	 * 
	 * @param mibValidation
	 *            stores the information about each MIB object
	 */

	public WorkstationSettingsCellEditor(MIBValidation mibValidation) {
		String currentMethod = "WorkstationSettingsCellEditor";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] arguments = new Object[1];
			arguments[0] = mibValidation;
			TCMLogger.traceLogger.entry(256L, this, currentMethod, arguments);
		}
		this.mibValidation = mibValidation;
		enumerationEditor = new JComboBox();
		truthValueEditor = new JCheckBox();
		textEditor = new JTextField();
		displayStringEditor = new JTextFieldLimited();
		integer32Editor = new JTextFieldLimited();
		unsignedIntegerEditor = new JTextFieldLimited();
		inetAddressEditor = new JTextFieldLimited();
		// Each component reports back to this editor, so an action on it stops editing at once.
		// That means Enter in a text field, a choice in the combo box or a click on the check box.
		truthValueEditor.addActionListener(this);
		enumerationEditor.addActionListener(this);
		textEditor.addActionListener(this);
		displayStringEditor.addActionListener(this);
		integer32Editor.addActionListener(this);
		unsignedIntegerEditor.addActionListener(this);
		inetAddressEditor.addActionListener(this);
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod);
		}
	}

	/**
	 * Adds a listener to the list that's notified when the editor stops, or
	 * cancels editing.
	 * 
	 * @param l
	 *            the CellEditorListener
	 */
	public void addCellEditorListener(CellEditorListener l) {
		String currentMethod = "addCellEditorListener";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] arguments = new Object[1];
			arguments[0] = l;
			TCMLogger.traceLogger.entry(256L, this, currentMethod, arguments);
		}
		// The listener class is loaded on first use and cached in a static field. It is the key
		// under which listeners are stored and looked up.
		listenerList.add(cellEditorListenerClass == null
			? (cellEditorListenerClass = classForName("javax.swing.event.CellEditorListener"))
				: cellEditorListenerClass, l);
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod);
		}
	}

	/**
	 * Removes a listener from the list that's notified
	 * 
	 * @param l
	 *            the CellEditorListener
	 */
	public void removeCellEditorListener(CellEditorListener l) {
		String currentMethod = "removeCellEditorListener";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] arguments = new Object[1];
			arguments[0] = l;
			TCMLogger.traceLogger.entry(256L, this, currentMethod, arguments);
		}
		listenerList.remove(cellEditorListenerClass == null
			? (cellEditorListenerClass = classForName("javax.swing.event.CellEditorListener"))
				: cellEditorListenerClass, l);
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod);
		}
	}

	/**
	 * Notifies all listeners that have registered interest for notification on
	 * this event type. The event instance is lazily created using the
	 * parameters passed into the fire method.
	 * 
	 * @see EventListenerList
	 */
	protected void fireEditingStopped() {
		String currentMethod = "fireEditingStopped";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, currentMethod);
		}
		Object[] listeners = listenerList.getListenerList();
		// The listener list stores pairs of class and listener, hence the step of 2 from the end.
		// With two listeners the length is 4 and indexes 2 then 0 are read, last added first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (cellEditorListenerClass == null
				? (cellEditorListenerClass = classForName("javax.swing.event.CellEditorListener"))
					: cellEditorListenerClass)) {
				// One ChangeEvent, with this editor as source, is created on first need and reused
				// for all later notifications.
				if (changeEvent == null) changeEvent = new ChangeEvent(this);
				((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
			}
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod);
		}
	}

	/**
	 * Notifies all listeners that have registered interest for notification on
	 * this event type. The event instance is lazily created using the
	 * parameters passed into the fire method.
	 * 
	 * @see EventListenerList
	 */
	protected void fireEditingCanceled() {
		String currentMethod = "fireEditingCanceled";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, currentMethod);
		}
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (cellEditorListenerClass == null
				? (cellEditorListenerClass = classForName("javax.swing.event.CellEditorListener"))
					: cellEditorListenerClass)) {
				// Lazily create the event:
				if (changeEvent == null) changeEvent = new ChangeEvent(this);
				((CellEditorListener) listeners[i + 1]).editingCanceled(changeEvent);
			}
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod);
		}
	}

	/*
	 * ------------------------------------------------------------------------
	 * -------- metods for TableCellEditor ------------------------
	 * ------------------------------------------------------------------------
	 * --------
	 */

	/**
	 * Implementation of TableCellEditor interface by delegation to an editor
	 * chosen by the MIB type of the variable in the row
	 * 
	 * @return Component containing delegated editor component as requested
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		String currentMethod = "getTableCellEditorComponent";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] arguments = new Object[5];
			arguments[0] = table;
			arguments[1] = value;
			arguments[2] = new Boolean(isSelected);
			arguments[3] = new Integer(row);
			arguments[4] = new Integer(column);
			TCMLogger.traceLogger.entry(256L, this, currentMethod, arguments);
		}

		// Table model, row and column are kept so getCellEditorValue and shouldSelectCell refer to
		// the cell set up last. This method has to run before them.
		currentTableModel = table.getModel();
		currentRow = row;
		currentColumn = column;
		// column 0 holds the variable name
		currentVariable = (String) currentTableModel.getValueAt(currentRow, 0);
		currentVariableType = mibValidation.getObjectType(currentVariable);
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.trace(16L, this, currentMethod,
				new String(" currentVariable= " + currentVariable + ", currentVariableType = " + currentVariableType));
		}
		switch (column) {
		// Column 0 assigns no editor, so the component from the previous call is returned, or null
		// before any call.
		case 0: // do nothing, this is not editable, we don't change it
			break;
		case 1: // value column, the editor depends on the type of the variable
			if (currentVariableType.equals("Enumeration") || currentVariableType.equals("Boolean")) {
				// The valid values map integer codes to labels, and the combo box lists the labels
				// in key order. With {1="up", 2="down"} a cell value "2" selects "down".
				currentValues = mibValidation.getValidValues(currentVariable);
				currentEditor = enumerationEditor;
				enumerationEditor.setModel(new DefaultComboBoxModel(currentValues.values().toArray()));
				Integer index;
				try {
					index = new Integer(value.toString());
				}
				catch (NumberFormatException exception) {
					if (TCMLogger.traceLogger.isLogging) {
						TCMLogger.traceLogger.trace(16L, this, currentMethod,
							new String(" Value did not convert= " + value.toString()));
					}
					// if the value turns silly, don't do anything silly
					index = new Integer(-1);
				}
				if (currentValues.get(index) != null) enumerationEditor.setSelectedItem(currentValues
						.get(index));
				else enumerationEditor.setSelectedIndex(0);
			}
			else if (currentVariableType.equals("DisplayString")) {
				// The MIB maximum length sets both the input limit and the visible width of the
				// field.
				displayStringEditor.setMaxDisplaySize(mibValidation.getMaxLength(currentVariable));
				displayStringEditor.setColumns(mibValidation.getMaxLength(currentVariable));
				displayStringEditor.setText((String) value);
				currentEditor = displayStringEditor;
			}
			else if (currentVariableType.equals("Integer") || currentVariableType.equals("Integer32")) {
				// integer is signed, may have min .. max defined
				integer32Editor.setIntegerChars();
				integer32Editor.setMinMax(mibValidation.getMinValue(currentVariable), mibValidation
						.getMaxValue(currentVariable));
				integer32Editor.setText(value.toString());
				currentEditor = integer32Editor;
			}
			else if (currentVariableType.equals("Unsigned32") || currentVariableType.equals("Unsigned")
					|| currentVariableType.equals("Gauge") || currentVariableType.equals("Gauge32")) {
				// Only the allowed characters are set here, no range. The value of this editor
				// comes back as text, not as an Integer.
				unsignedIntegerEditor.setUnsignedIntegerChars();
				unsignedIntegerEditor.setText(value.toString());
				currentEditor = unsignedIntegerEditor;
			}
			else if (currentVariableType.equals("IPAddress")) {
				currentEditor = inetAddressEditor;
				if (value instanceof InetAddress) // otherwise we have text or a
													// string representation of
													// the address
				inetAddressEditor.setText(((InetAddress) value).getHostAddress());
				else {
					if (TCMLogger.traceLogger.isLogging)
					TCMLogger.traceLogger.trace(16L, this, currentMethod,
						new String("Value was not an address: " + value.toString()));
					// Any other value is shown as text, and a missing value as 0.0.0.0.
					inetAddressEditor.setText(value != null ? value.toString() : "0.0.0.0");
				}
			}
			else {
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.trace(16L, this, currentMethod,
						new String("Type: " + " currentVariable= " + currentVariable + ", currentVariableType = "
							+ currentVariableType) + ", value = " + value.toString());
				}
				// all other types are edited as text
				currentEditor = textEditor;
				textEditor.setText(value.toString());
			}
			break;
		default:
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(16L, this, currentMethod,
					new String("Default:" + " currentVariable= " + currentVariable + ", currentVariableType = "
						+ currentVariableType + ", value = " + value.toString()));
			}
			currentEditor = textEditor;
			textEditor.setText(value.toString());
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod);
		}
		return currentEditor;
	}

	/**
	 * Returns the value of the current editor, converted to the type of the
	 * edited variable.
	 * 
	 * @return the edited value
	 */

	public Object getCellEditorValue() {
		String currentMethod = "getCellEditorValue";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, currentMethod);
		}

		Object object = null;
		if (currentEditor == enumerationEditor) {
			// Maps the chosen label back to its integer code, the reverse of the lookup made when
			// editing started.
			object = new Integer(mibValidation.getEnumerationIndex(currentVariable, (String) enumerationEditor.getSelectedItem()));
		}
		else if (currentEditor == truthValueEditor) {
			object = new Integer(truthValueEditor.isSelected() ? 1 : 0);
		}
		else if (currentEditor == inetAddressEditor) {
			try {
				// A dotted numeric address is parsed directly, while other text may be resolved as
				// a host name. Text that cannot be resolved is replaced by 0.0.0.0.
				object = InetAddress.getByName(inetAddressEditor.getText());
			}
			catch (UnknownHostException exception) { // whoops, use default
				if (TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.trace(16L, this, currentMethod,
					new String(" Unknownhost setting defualt address"));
				try {
					// The catch below is empty, so object stays null if this fails.
					object = InetAddress.getByName("0.0.0.0");
				}
				catch (UnknownHostException exception2) {} // unlikely it will
															// fail
			}
		}
		else if (currentEditor == integer32Editor) {
			try {
				object = new Integer(integer32Editor.getText());
			}
			catch (NumberFormatException exception) {
				// Text that is not a number or does not fit an int, such as "abc" or "3000000000",
				// is returned as -1.
				object = new Integer(-1);
			}
		}
		else {
			// Every remaining editor is read as text; the cast requires currentEditor to be a
			// JTextField.
			object = ((JTextField) currentEditor).getText();
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod, object);
		}

		return object;
	}

	/**
	 * Ask the editor if it can start editing using <code>anEvent</code>.
	 * 
	 * @param anEvent
	 *            the event the editor should use to consider whether to begin
	 *            editing or not
	 * @return true if editing can be started
	 */
	public boolean isCellEditable(EventObject anEvent) {
		// Every cell is accepted here; which cells reach this editor is decided by the table's
		// isCellEditable.
		return true;
	}

	/**
	 * Tell the editor whether it should select the cell contents when editing
	 * starts.
	 * 
	 * @param anEvent
	 *            the event the editor should use to start editing
	 * @return true only when the current column is the first one
	 */
	public boolean shouldSelectCell(EventObject anEvent) {
		// Only cells of the name column get selected when editing starts.
		return currentColumn == 0;
	}

	/**
	 * Tell the editor to stop editing and accept any partially edited value as
	 * the value of the editor.
	 * 
	 * @return true if editing was stopped; false otherwise
	 */
	public boolean stopCellEditing() {
		if (currentEditor == integer32Editor) {
			try {
				Integer.parseInt(integer32Editor.getText());
			}
			catch (NumberFormatException exception) {
				return false;
			}
		}
		fireEditingStopped();
		// Only text that is not an int is rejected here. Otherwise stopping succeeds, and
		// listeners are told to read the value.
		return true;
	}

	/**
	 * Tell the editor to cancel editing and not accept any partially edited
	 * value.
	 */
	public void cancelCellEditing() {
		fireEditingCanceled();
	}

	public void actionPerformed(ActionEvent event) {
		String currentMethod = "actionPerformed";
		if (TCMLogger.traceLogger.isLogging) {
			Object[] arguments = new Object[1];
			arguments[0] = event;
			TCMLogger.traceLogger.entry(256L, this, currentMethod, arguments);
		}
		
		Object thisEditor = event.getSource();
		// Only actions from the seven components stop editing; other sources are ignored.
		if (thisEditor == truthValueEditor || thisEditor == enumerationEditor || thisEditor == textEditor
				|| thisEditor == displayStringEditor || thisEditor == integer32Editor
				|| thisEditor == unsignedIntegerEditor || thisEditor == inetAddressEditor) stopCellEditing();
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod);
		}
	}

	/**
	 * Detaches this editor from its components, so their actions no longer stop editing.
	 * Registered cell editor listeners are kept.
	 */
	public void removeListeners() {
		String currentMethod = "removeListeners";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, currentMethod);
		}
		
		truthValueEditor.removeActionListener(this);
		enumerationEditor.removeActionListener(this);
		textEditor.removeActionListener(this);
		displayStringEditor.removeActionListener(this);
		integer32Editor.removeActionListener(this);
		unsignedIntegerEditor.removeActionListener(this);
		inetAddressEditor.removeActionListener(this);
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, currentMethod);
		}
	}

	// lazily loaded class of CellEditorListener, the key in listenerList
	static Class cellEditorListenerClass;

	static Class classForName(String cName) {
		try {
			return Class.forName(cName);
		}
		catch (ClassNotFoundException e) {
			// The checked exception becomes an unchecked error, so the lazy lookups in the
			// listener methods need no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

} //End of WorkstationSettingsCellEditor
