package com.ibm.tcm.managerv2.editors;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;

import javax.swing.JComboBox;

/**
* The class DropDownListEditor is created to provide a 
* wrapper for a ComboBox
*/
public class DropDownListEditor extends PropertyEditorSupport {
	private static final String copyright =
		"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
	/**
	* This is the Combo Box that is contained inside of here.
	*/
	protected ComboBox comboBox;
	/**
	* This is the Default choice of the ComboBox.
	*/
	protected static final String NO_SELECTION = "          ";
	/**
	* This is the choices contained in the ComboBox.
	*/
	protected String[] choices = {NO_SELECTION};
	/**
	* This is a boolean value to indicate if the ComboBox
	* is editable or not.
	*/
	protected boolean editable = false;
	/**
	* This is a String for the current selection in the 
	* ComboBox.
	*/
	protected String selected;
	/**
	* This is a String for the revious selection in the 
	* ComboBox.
	*/
	protected String previousValue;
	
	/** setList takes an array of strings and sets them
	* as a list. This is an internal variable the 
	* ComboBox uses to display messages.
	* @param String[] which are the list used.
	*/
	public void setList(String[] choices){
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,"setList");
		//Set the list
		this.choices = choices;
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,"setList");
	}

	/** getList returns the current list of choices used.
	* @return String[]: a Sting array containing the current
	* list. This list was either the default list or the one
	* set through the setList method.
	*/
	public String[] getList(){
		//return the list
		return choices;
	}

	/** setEditable, a Boolean indicating if the field is
	* editable or not.
	*/
	public void setEditable(Boolean isEditable){
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,"setEditable");
		//save the Boolean
		editable = isEditable;
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,"setEditable");
	}

	/** getEditable returns a boolean value indicating if the
	* field is editable or not.
	* @return Boolean: a boolean object of the editable field
	*/
	public Boolean getEditable(){
		//return a new object type of the editable field
		return new Boolean(editable);
	}

	/** getValue returns the value selected in the ComboBox
	* @return Object: the value selected
	*/
	public Object getValue(){
		//return the selection
		return (comboBox == null) ? selected : comboBox.getSelectedItem();
	}

	/**
	* Sets the selected value of the ComboBox.
	* @param Object: the selection value
	*/
	public void setValue(Object value) throws IllegalArgumentException {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,"setValue");
		// Both fields are updated before the checks below, so they already hold the new value if
		// this method throws.
		previousValue = selected;
		selected = (String)value;
		// A list that contains only the blank placeholder counts as empty. A warning is logged and
		// any value is accepted.
		if ((choices.length == 1) && (choices[0].equals(NO_SELECTION))) {
			//tell the log that the choices list is empty
			TCMLogger.log(4L, this, "setValue(Object)", "TCM1630W", "List", null);
		} else if (editable == false) {
			// Only a non-editable box restricts the value to the list; an editable one takes any
			// text.
			int i;
			for ( i = 0; i < choices.length; i++) {
				if (selected.equals(choices[i])) {
					break;
				}
			}
			// If i reached choices.length, no exact, case-sensitive match was found.
			if ( i == choices.length) {
				TCMLogger.log(4L, this, "setValue(Object)", "TCM1650W", (String)value, null);
				throw new IllegalArgumentException(TCMLogger.getRASMessage("TCM1650W", (String)value));
			}		
		}
		// Before getCustomEditor runs there is no box. The value waits in selected and is applied
		// when the box is built.
		if (comboBox != null) {
			comboBox.setSelectedItem((String)value);
		}
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,"setValue");
	}

	/**
	* When the combo box is created it supports 
	* a custom editor.
	* @return boolean: true referring that this 
	* class supports a custom editor
	*/
	public boolean supportsCustomEditor(){
		return true;
	}
	/**
	* getCustomeEditor creates the box with the
	* correct parameters as well as the Property
	* EditorSupport
	* @return Component: the box created
	*/
	public Component getCustomEditor(){
		// The box is created once and reused. Choices or editable changes made after this point do
		// not reach it.
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L,this,"getCustomEditor");
		//if the ComboBox does not exist yet
		if (comboBox == null) {
			//create it
			comboBox = (ComboBox) new ComboBox(this, this);
		}
		//return it
		if(TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L,this,"getCustomEditor");
		return comboBox;
	}
	/**
	 * This ComboBox Class extends the JComboBox with a
	 * new class definition. This is a private class
	 * used internally to define the layout of the 
	 * ComboBox.
	 */
	private static class ComboBox extends JComboBox{
		private PropertyEditorSupport editor;
		private ComboBoxListener listener;
		private final DropDownListEditor outer;
		
		/**
		 * This is the container object of the ComboBox.
		 * It is instantiated when this inner class is 
		 * set.
		 * @param DropDownListEditor: the container of the combobox
		 * @param PropertyEditorSupport: the editor to use
		 */
		ComboBox(DropDownListEditor outer, PropertyEditorSupport container){
			// The box is filled, made editable or not, and given its selection before the listener
			// is added. These initial calls therefore fire no property change.
			this.outer = outer;
			if(TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.entry(256L,this,"ComboBox");
			//save the editor 
			editor = container;
			//fill the boxes with the choices from the outer class
			if (outer.choices != null) {
				// A null list leaves the box with no items.
				for (int i = 0; i < outer.choices.length; i++) {
					addItem(outer.choices[i]);
				}
			}
			//set the boolean
			setEditable(outer.editable);
			//set the selection to the default
			setSelectedItem(outer.selected);		
			//register the listener for the select event
			addActionListener(new ComboBoxListener());
			if(TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.exit(256L,this,"ComboBox");
		}
		
		/**
		 * This is another internal class which is the ComboBoxListener
		 * It implements now the listener for the drop down selection.
		 * On an action a message will be send if the current value is dif-
		 * ferent from the previous value.
		 */
		private class ComboBoxListener implements ActionListener{
			/**
			 * This is an implemented interface from ActionListener. 
			 * It get's called when an action performed event occurs.
			 * @param ActionEvent: 
			 */
			public void actionPerformed(ActionEvent ae) {
				// This runs for user selections and also for the setSelectedItem call in setValue.
				// Because setValue leaves previousValue at the old selection, a programmatic
				// change to a different value also fires. Recording newValue stops a repeated
				// identical selection from firing again.
				if(TCMLogger.traceLogger.isLogging)
					TCMLogger.traceLogger.entry(256L,this,"actionPerformed");
				//get the selectd item
				String newValue = (String)ComboBox.this.getSelectedItem();
				//if it's different from the previous
				if (!newValue.equals(outer.previousValue)) {
					//save the previous selection
					outer.previousValue = newValue;
					//set off a property change
					editor.firePropertyChange();
				}
				if(TCMLogger.traceLogger.isLogging)
					TCMLogger.traceLogger.exit(256L,this,"actionPerformed");
			}
		}

	}
}
