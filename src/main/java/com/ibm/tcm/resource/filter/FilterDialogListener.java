package com.ibm.tcm.resource.filter;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The <code>FilterDialogListener</code> class listens for changes 
 * in the filter and gives these changes to the filter module. 
 *
 */
public abstract class FilterDialogListener extends MouseAdapter implements ItemListener, ActionListener, FocusListener{
   	private static final String copyright =
		"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
  	protected Component theComponent;
	/**
	 * Each element is an Object[] row read through the index constants below: NAME holds the field
	 * name String, OPERATOR and SORT hold a JComboBox, ATTRIBUTE a JTextField, and ATTRIBUTE_LIST
	 * a JList or null when the row has no list.
	 */
	protected Vector filterState;
	/**
	 * Maps each label shown in the GUI to its query constant; filled by the subclass through
	 * buildTextToQueryHash while this object is being constructed.
	 */
	protected Hashtable labelToQuery = new Hashtable(20);
	protected ResourceBundle filterConstants =
	ResourceBundle.getBundle("com/ibm/tcm/resource/filter/resources/FilterConstantsBundle"
	, Locale.getDefault());
	protected boolean mouseReleased;
	/**
	 * Positions inside each filterState row array; a row must be long enough for every index that
	 * filterItemChanged and sortFieldError read.
	 */
	protected int NAME = 0;
	protected int LABEL = 1;
	protected int OPERATOR = 2;
	protected int ATTRIBUTE = 3;
	protected int ATTRIBUTE_LIST = 4;
	protected int ATTRIBUTE_PANE = 5;
	protected int SORT = 6;
	protected int CURRENT_FILTER = 7;
	/**
	 * Row name and selected index of the last sort combo accepted; they are left unchanged when a
	 * second sort selection is rejected.
	 */
	public String sortNameHold;
	public int sortIndexHold;
	/**
	 * Must be set before any event arrives, because filterItemChanged reads it without a null
	 * check. Entries are FieldCriteria matched by fieldName, and null entries are skipped.
	 */
	public Vector theFieldCriteria;

	/**
	 * Constructor: Passes the Vector containing 
	 * the various field criteria.
	 *
	 * @param theComponent Component: The filter dialog gui.
	 * @param filterState A vector containing all modifiable
	 * objects in the filter GUI with current values.
	 */
	public FilterDialogListener(Component theComponent, Vector filterState)
	{
		String methodName = "FilterDialogListener(theComponent,filterState)";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName,
								new Object[] {theComponent,filterState});

		this.theComponent = theComponent;
		this.filterState = filterState;
		// This runs inside the superclass constructor, so subclass fields with initializers are
		// not yet set here; filterConstants and labelToQuery are already initialized.
		buildTextToQueryHash();

		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName);
	}

	/**
	 * This <code>MouseAdapter</code> method takes a generic
	 * mouse event and passes this action to the method that 
	 * handles list selections.
	 *
	 * @param e MouseEvent: Mouse event performed.
	 * @return void
	 */
	public void mouseReleased(MouseEvent e) 
	{
		String methodName = "mouseReleased()";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName);

		filterItemChanged(e.getSource());

		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName);
	}

	/**
	 * This <code>ItemStateChange</code> method takes a generic
	 * item state change event and passes this action to the method 
	 * that handles combo box and checkbox item changes.
	 *
	 * @param e ItemEvent: Item state change event performed.
	 * @return void
	 */
	public void itemStateChanged(ItemEvent e) 
	{					
		String methodName = "itemStateChanged()";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName);

 		// Only combo boxes may register this listener for item events; any other source throws
 		// ClassCastException.
 		JComboBox itemSource = (JComboBox)e.getSource();
		// Keep itemStateChanged event from looping 
	 	itemSource.removeItemListener(this);
		// The listener is detached here so that changes made while handling, such as resetting the
		// sort combo to index 0, don't call back into this method.
		filterItemChanged(e.getSource());
		itemSource.addItemListener(this);

		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName);
	}

	/**
	 * This <code>FocusListener</code> method handles a focus 
	 * gained event.
	 *
	 * @param e FocusEvent: Focus gained event performed.
	 * @return void
	 */
	public void focusGained(FocusEvent e)
	{
		;
	}

	/**
	 * This <code>FocusListener</code> method handles a focus 
	 * lost event.
	 *
	 * @param e FocusEvent: Focus lost event performed.
	 * @return void
	 */
	public void focusLost(FocusEvent e) 
	{	
		String methodName = "focusLost()";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName);

 		// Only text fields may register this listener for focus events.
 		JTextField focusSource = (JTextField)e.getSource();
		// Keep the event from looping 
		focusSource.removeFocusListener(this);
		filterItemChanged(e.getSource());
		focusSource.addFocusListener(this);

		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName);
	}

	/**
	 * This <code>ActionListener</code> method takes a generic
	 * action event and passes this action to the method 
	 * that handles text field actions. 
	 *
	 * @param e Actionevent: Action listener event performed.
	 * @return void
	 */
	public void actionPerformed(ActionEvent e)
	{
		String methodName = "actionPerformed()";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName);

 		JTextField actionSource = (JTextField)e.getSource();
		// Keep the event from looping 
		actionSource.removeFocusListener(this);
		actionSource.removeActionListener(this);
		filterItemChanged(e.getSource());
		actionSource.addActionListener(this);
		actionSource.addFocusListener(this);

		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName);
	}

	/**
	 * Abstract method implemented in extending classes. It finds
	 * the actual constant names used in the query based on the 
	 * label the user sees in the filter GUI.
	 *
	 * @return void 
	 */
	protected abstract void buildTextToQueryHash();

	/**
	 * Adds labels and queries to the <code>labelToQuery</code> hashtable.
	 * These items are then used for getting the constants to build the query.
	 *
	 * @param label String: Constant string prefix used to identify the items
	 * in the filter GUI.
	 * @param length String: Constant name used to retrieve In the <code>FilterConstantBundle</code>.
	 * @return void
	 */
	protected void getAllHashItems(String label, String length)
	{
		String methodName = "getAllHashItems(label,length)";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName,
								new Object[] {label,length});

		String ID;
		int numLabels;

		// The bundle value under the key named by length must parse as an int. For label "OP" and
		// value "3", keys OP0..OP2 become the table keys and QUERY_OP0..QUERY_OP2 their values; a
		// repeated label overwrites the earlier entry.
		numLabels = Integer.parseInt(filterConstants.getString(length));
		for (int i = 0; i < numLabels; i++)
		{
			ID = Integer.toString(i);
			labelToQuery.put(filterConstants.getString(label + ID), filterConstants.getString("QUERY_" + label + ID));
		}
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName);
	}
	
	/**
	 * Updates FieldCriteria state based on what changes the user made.
	 *
	 * @param changedItem Object: The item changed in the filter GUI.
	 * @return void
	 */ 
	protected void filterItemChanged(Object changedItem)
	{	
		String methodName = "filterItemChanged(changedItem)";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName,changedItem);

		Object[] rowSource;
		FieldCriteria theCriteria = null;
		JComboBox theCombo;
		boolean keepSame;
		Vector theVector;
		JTextField theTextField;
		String theTextString;

		for (int i = 0; i < filterState.size(); i++)
		{
			rowSource = (Object[])filterState.get(i);
			// Operator item changed
			if(changedItem == rowSource[OPERATOR])
			{
				theCombo = (JComboBox)rowSource[OPERATOR];
				keepSame = false;
				// Find an existing criteria for this row's field; theCriteria is only meaningful
				// when keepSame ends true.
				for (int j = 0; j < theFieldCriteria.size(); j++)
				{
					theCriteria = (FieldCriteria)theFieldCriteria.get(j);
					if(theCriteria != null)
					{
						if(theCriteria.fieldName.equals((String)rowSource[NAME]))
						{
							keepSame = true;
							break;
						}
					}
				}
				// Only an existing criteria is updated. A field with no values has no entry, and
				// its operator is read from the combo when values are first added.
				if(keepSame)
				{
					theCriteria.operator = theCombo.getSelectedIndex();
				}
			}
			// Listbox values selected
			if(changedItem == rowSource[ATTRIBUTE_LIST])
			{
	 			// The text field mirrors the list selection as text, for example "A, B".
	 			String theSelectedItems = convertListToString(rowSource[ATTRIBUTE_LIST]);
				theTextField = (JTextField)rowSource[ATTRIBUTE];
				theTextField.setText(theSelectedItems);
				
				keepSame = false;
				for (int j = 0; j < theFieldCriteria.size(); j++)
				{
					theCriteria = (FieldCriteria)theFieldCriteria.get(j);
					if(theCriteria != null)
					{
						if(theCriteria.fieldName.equals((String)rowSource[NAME]))
						{
							keepSame = true;
							break;
						}
					}
				}

				if(keepSame)
				{
					// If nothing is selected, the entry is marked REMOVE_IT instead of being kept
					// with empty values, and the sweep below drops it.
					theCriteria.values.clear();
					theVector = convertListToVector(rowSource[ATTRIBUTE_LIST]);
					// remove item if filter equals null
					if(theVector == null)
						theCriteria.fieldName = "REMOVE_IT";
					else
						theCriteria.values = theVector;
				}
				else
				{
					theCombo = (JComboBox)rowSource[OPERATOR];
					theVector = convertListToVector(rowSource[ATTRIBUTE_LIST]);
					if(theVector != null)
					{
						// A new criteria is created only when values exist, so an empty selection
						// with no entry adds nothing.
						theCriteria = new FieldCriteria((String)rowSource[NAME], theCombo.getSelectedIndex(), theVector);
						theFieldCriteria.add(theCriteria);	
					}
				}	
			}
			// Text field values changed and there is a listbox
			if(changedItem == rowSource[ATTRIBUTE] && rowSource[ATTRIBUTE_LIST] != null)
			{
				// For rows with a list, typed text is not parsed into values. Emptying the field
				// clears the list selection and returns at once.
				theTextField = (JTextField)rowSource[ATTRIBUTE];
				theTextString = theTextField.getText();
				theTextString = theTextString.trim();
				if(theTextString.equals(""))
				{
					(((JList)rowSource[ATTRIBUTE_LIST])).clearSelection();
					filterItemChanged(rowSource[ATTRIBUTE_LIST]);
					return;
				}
			}
			// Text field values changed and there is no listbox
			if(changedItem == rowSource[ATTRIBUTE] && rowSource[ATTRIBUTE_LIST] == null)
			{	
				keepSame = false;
				for (int j = 0; j < theFieldCriteria.size(); j++)
				{
					theCriteria = (FieldCriteria)theFieldCriteria.get(j);
					if(theCriteria != null)
					{
						if(theCriteria.fieldName.equals((String)rowSource[NAME]))	
						{
							keepSame = true;
							break;
						}
					}
				}
				if(keepSame)
				{
					theCriteria.values.clear();
					// Values are the comma-separated tokens, not trimmed: "a, b" gives "a" and "
					// b". Empty or blank text returns null, which marks the entry for removal.
					theVector = convertTextFieldToVector(rowSource[ATTRIBUTE]);
					// remove item if filter equals null
					if(theVector == null)
						theCriteria.fieldName = "REMOVE_IT";
					else
						theCriteria.values = theVector;
				}
				else
				{
					theCombo = (JComboBox)rowSource[OPERATOR];
					theVector = convertTextFieldToVector(rowSource[ATTRIBUTE]);
					if(theVector != null)
					{
						theCriteria = new FieldCriteria((String)rowSource[NAME], theCombo.getSelectedIndex(), theVector);
						theFieldCriteria.add(theCriteria);	
					}
				}	
			}
			// Combo box sort item field selected
			if(changedItem == rowSource[SORT])
			{
				theCombo = (JComboBox)rowSource[SORT];
				// The count covers every row, including this one. With more than one sort chosen,
				// this combo goes back to index 0 (no sort).
				if(sortFieldError())
				{
					JOptionPane.showMessageDialog(theComponent, filterConstants.getString("MULTI_SORT_MESSAGE")
  									,filterConstants.getString("SELECT_ERROR_HEAD"),JOptionPane.ERROR_MESSAGE);
					theCombo.setSelectedIndex(0);
					return;
				}
				else
				{
					sortNameHold = (String)rowSource[NAME];
					sortIndexHold = theCombo.getSelectedIndex();
				}
			}
			// Fields with REMOVE_IT set were unfilled on the query. So remove. 
			for(int j = 0; j < theFieldCriteria.size(); j++)
			{
				theCriteria = (FieldCriteria)theFieldCriteria.get(j);
				if(theCriteria != null && theCriteria.fieldName.equals("REMOVE_IT"))
				{
					theFieldCriteria.remove(theCriteria);	
				}
			}
		}
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName);
	}

	/**
	 * If user selects more than one sort field, give an error.
	 * Checking when sort fields are changed to see if two items are selected.
	 *
	 * @return boolean true if more than one sort selected else false.
	 */ 
	protected boolean sortFieldError()
	{
		String methodName = "sortFieldError()";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName);

		Object[] rowSource;
		JComboBox theCombo;
		int sortCount = 0;
		for (int i = 0; i < filterState.size(); i++)
		{
			rowSource = (Object[])filterState.get(i);		
			theCombo = (JComboBox)rowSource[SORT];
			if(theCombo.getSelectedIndex() != 0)
				sortCount ++;
		}
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName,sortCount);

		if(sortCount > 1)
			return true;
		else
			return false;
	}
			 
	/**
	 * Convert the selected items from the list box into a string
	 * for the text field.
	 *
	 * @param - theList Object: The selected list box item.
	 * @return String: A formatted string of selected values.
	 */ 
	protected String convertListToString(Object theList)
	{
		String methodName = "convertListToString()";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName,theList );

		// Returns "" when nothing is selected; the selected values must be Strings.
		JList theItem = (JList)theList;	
		String theSelectedItems = "";
		Object [] theStates = theItem.getSelectedValues();
		for (int i = 0; i < theStates.length; i++)
		{
			if(i == 0)
				theSelectedItems = (String)theStates[i];
			else
				theSelectedItems = theSelectedItems + ", " + (String)theStates[i];
		}
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName, theSelectedItems);

		return theSelectedItems;
	}

	/**
	 * Package selected criteria for a field into a vector.
	 *
	 * @param theState - A listbox item.
	 * @return Vector: A Vector containing selected items from listbox.
	 */ 
	protected Vector convertListToVector(Object theState)
	{
		String methodName = "convertListToVector()";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName,theState);

		// Returns null instead of an empty Vector when nothing is selected, because callers treat
		// null as "remove this criteria".
		JList theItem = (JList)theState;
		Vector theCriteria = new Vector(10);
		Object [] theStates = theItem.getSelectedValues();
		// Nothing in the list box selected. Remove it!
		if(theStates.length == 0)
		{
			return null;
		}
		for (int i = 0; i < theStates.length; i++)
		{
			// A label missing from labelToQuery adds a null value.
			theCriteria.add((String)labelToQuery.get((String)theStates[i]));
		}
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName,theCriteria);

		return theCriteria;
	}
	
	/**
	 * Package the text field input as a vector.
	 *
	 * @param theField - The input text field.
	 * @return Vector: A Vector containing selected items in the input field.
	 */ 
	protected Vector convertTextFieldToVector(Object theField)
	{
		String methodName = "convertTextFieldToVector()";
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,methodName,theField);

		Vector theCriteria = new Vector(10);

		JTextField theTextField = (JTextField)theField;
		// Whitespace-only input counts as empty.
		String theString = theTextField.getText().trim();
		// Nothing in the field. Remove it!
		if(theString.length() == 0)
		{
			return null;
		}
		StringTokenizer st = new StringTokenizer(theString,",");
		while (st.hasMoreTokens()) 
		{
			theCriteria.add(st.nextToken());
		}
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,methodName,theCriteria);

		return theCriteria;
	}
}
