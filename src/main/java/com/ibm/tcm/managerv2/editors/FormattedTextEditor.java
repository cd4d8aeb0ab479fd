package com.ibm.tcm.managerv2.editors;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * The FormattedTextEditor defines a class which can be
 * used to change a given string field into a array of strings.
 * This class defines all of the methods needed to make this 
 * conversion. The features to this class include the setting of
 * the number of fields, the separator string, the length, and
 * the valid characters.  
 */
public class FormattedTextEditor extends PropertyEditorSupport {
	private static final String copyright =
		"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
    
	/**
	 * The defaults are two fields of two characters with "?" as separator, and they apply until
	 * the setters are called. All of these settings are read only when getCustomEditor builds the
	 * panel, so later changes do not alter an existing panel.
	 */
	private int len = 2;
	private int numFields = 2;
	/**
	 * This must be set before the panel is built or any text is validated, because FieldsPanel and
	 * validSubstring read it directly.
	 */
	private char[] validChars;
	private String separator = "?";
	private char separatorChar = '?';
	/**
	 * This is true when a one-character separator is itself a valid character. Typing it then
	 * inserts it as ordinary input instead of jumping to the next field.
	 */
	private boolean separatorIsValid = false;
    private String[] value;
    private JTextField[] fields;
    private JLabel[] separators;
    private FieldsPanel panel;
    
	/**
	 * setValue sets the string array for this field
	 * @param Object: the value object
	 * @exception IllegalArgumentException: error 
	 */
	public void setValue(Object newValue) throws IllegalArgumentException {
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this,"setValue");
		}
		// The array is kept as given, not copied. If a panel exists, its fields are filled now;
		// otherwise getCustomEditor fills them later.
		value = (String[])newValue;
		//if the panel exists
		if (panel != null) {
			//set the value to the text 
			//fields contained in the panel
			panel.setValue(value);
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L,this,"setValue");
		}
	}
	
	/**
	 * getValue returns the value of this editor.
	 * @return String: the current value
	 * @exception IllegalArgumentException: error 
	 */
	public Object getValue() throws IllegalArgumentException{
		// Once the panel exists, the text fields are the source of truth and value is not
		// refreshed from them.
		String[] temp;
		//if the panel exists
		if (panel != null) {
			//get the values from the text fields
			temp = panel.getValue();
		} else {
			//get the value for the editor
			temp = value;
		}
		return temp;
	}
    
	/**
	 * setSeparator sets the separator for use when
	 * return a string containing the fields and 
	 * separators
	 * @param String: the test which differentiates
	 * the fields.
	 */
	public void setSeparator(String s) {
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this,"setSeparator");
		}
		separator = s;
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L,this,"setSeparator");
		}
	}
    
	/**
	 * getSeparator returns the separators for the interal 
	 * fields
	 * @return String: the separator
	 */
	public String getSeparator() {
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this,"getSeparator");
		}
		return(separator);
	}
    
	/**
	 * setNumFields sets the number of fields in the 
	 * tool
	 * @param Integer: number of the fields
	 */
	public void setNumFields(Integer num) {
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this,"setNumFields");
		}
		//save the number of fields
		numFields = num;
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L,this,"setNumFields");
		}
	}
	
	/**
	 * getNumFields returns the number of fields 
	 * contained in this editor.
	 * @return number of fields contained
	 */
	public Integer getNumFields(){
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this,"getNumFields");
		}
		return(new Integer(numFields));
	}

	/**
	 * setFieldLength sets the length of the individual 
	 * fields in the editor.
	 * @param Integer: length of the field
	 */
	public void setFieldLength(Integer len){
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this,"setFieldLength");
		}
		//save the length of the individual fields
		this.len = len;
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L,this,"setFieldLength");
		}
	}

	/**
	 * getFieldLength returns the length of the 
	 * individual fields in the editor
	 * @return Integer: length of the fields
	 */
	public Integer getFieldLength(){
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this,"getFieldLength");
		}
		return(new Integer(len));
	}
    
	/**
	 * setValidChars sets the valid characters in the fields
	 * @param char[]: the fields to set
	 */
	public void setValidChars(char[] validChars) {
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this,"setValidChars");
		}
		//save the characters
		this.validChars= validChars;
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L,this,"setValidChars");
		}
	}
	
	/**
	 * getValidChars returns the currently set valid charaters
	 * for the fields.
	 */
	public char[] getValidChars() {
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this,"getValidChars");
		}
		return(validChars);
	}

	/**
	 * supportsCustomEditor returns a true.  Since a 
	 * custom editor is to be used for settting the 
	 * different values.
	 * @return boolean: true because a custom editor is
	 * to be supported
	 */
	public boolean supportsCustomEditor() {
		return(true);
	}
	
	/**
	 * getCustomEditor creates the panel and 
	 * returns it.
	 * @return Component: the created panel.  
	 */
	public Component getCustomEditor() {
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,this,"getCustomEditor");
		}
		//if the panel doesn't exist yet
		if (panel == null) {
			//create all of the fields and separators
			//in the panel
			fields = new JTextField[numFields];
			// There is one label per field, but the panel adds only numFields - 1 of them, between
			// the fields.
			separators = new JLabel[numFields];
			// The arrays must exist before FieldsPanel runs, because its constructor fills them in
			// place.
			panel = new FieldsPanel(this);
			//if a value already exists
			if (value != null) {
				//set the value in the panel
				panel.setValue(value);
			}
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L,this,"getCustomEditor");
		}
		//return the panel 
		return(panel);
	}
    
	/**
	 * setEnabled sets all of the fields in the panel to be
	 * enabled or disabled.
	 * @param boolean: true to enabled the feild/false to dis
	 * able the fields
	 */
	public void setEnabled(boolean b) {
		// Before the panel exists this does nothing, and the requested state is not kept for a
		// later panel.
		if (panel != null) {
			//for each of the fields create in this editor
			for (int i = 0; i < fields.length; i++) {
				//set the field to the enabled value (true/false)
				fields[i].setEnabled(b);
				if (b) {
					//set the field to white when editable
					fields[i].setBackground(Color.white);
				} else {
					//set the field to light grey when noneditable
					fields[i].setBackground(Color.lightGray);
				}
			}
		}
	}
    
	/**
	 *  validSubstring verifies that all of the characters given are valid
	 *  characters defined in the field's valid characters list.
	 *  @param char[]: the array of characters to check
	 *  @return boolean:  true if its a valid string false otherwise.
	 */
	private boolean validSubstring(char[] str) {
		// An empty array has no character to reject, so it yields true.
		boolean validString = true; 
        
		//examine each character
		for (int i = 0; i < str.length; i++) {
            
			//try to find the char in the list
			boolean foundIt = false;
			// Each character must appear somewhere in validChars; the search is linear per
			// character.
			for (int j = 0; j < validChars.length; j++) {
				//if a valid character was found
				if (str[i] == validChars[j]) {
					//flag it as found and break the loop
					foundIt = true;
					break;
				}
			}
			//if it wasn't found then set validString to false
			if (!foundIt) {
				return false;
			}
		}
		return validString;
	}
    
	/**
	 * FieldsPanel is a defined JPanel which has the registered
	 * listener which updates and handles the events.
	 */
	public static class FieldsPanel extends JPanel  {
        private FieldListener listener;
		private final FormattedTextEditor outer;
		
		/**
		 * This is the constructor for the FieldsPanel object. It instantiates 
		 * and handles all of the events from the text fields to try to handle
		 * moving to the next field on the typing of a character. It also handles
		 * the enabling and disabling of the fields.
		 * @param FormattedTextEditor: the parent of the FieldsPanel
		 */
		public FieldsPanel(FormattedTextEditor editor) {
			this.outer = editor;
			//create the new field listener to listen for editor events
			listener = (FieldListener)editor.new FieldListener();
            
			//create each of the text fields and register the listener
			//use the FieldDocument as the document for the text field
			//register the field listener as the Document listener so on the document
			//event we can handle the events.
			for (int i = 0; i < editor.fields.length; i++) {
        	    editor.fields[i] = new JTextField(editor.len);
        	    editor.fields[i].addActionListener(listener);
        	    editor.fields[i].addKeyListener(listener);
        	    editor.fields[i].setDocument(new FieldDocument(editor));
        	    // The listener is added after setDocument because it is attached to the document.
        	    // The JTextField's original document is replaced on the line above.
        	    editor.fields[i].getDocument().addDocumentListener(listener);
			}
            
			//create the labels for each of the separators in the fields
			for (int i = 0; i < editor.separators.length; i++) {
                // Every label shows the full separator string, but key handling uses only its
                // first character.
                editor.separators[i] = new JLabel(editor.separator);
                editor.separators[i].setFont(editor.separators[i].getFont().deriveFont(Font.BOLD));
			}
			
			//set the separator character for checking
			editor.separatorChar = editor.separator.charAt(0);
			
			//if the separator is only one character long then we should determine if it's
			//an invalid character or not.  If it is not a valid character then we do not need
			//to sent typing of the separator to the next field.  It will never occur.
			if (editor.separator.length() == 1) {
				// Only a one-character separator is checked. A longer one leaves separatorIsValid
				// false, so typing its first character always jumps to the next field.
				for (int i = 0; i < editor.validChars.length; i++) {
					if (editor.separatorChar == editor.validChars[i]) {
						editor.separatorIsValid = true;
					}
				}
			}
            
			//set the layout of the panel
			setLayout(new FlowLayout(FlowLayout.LEADING, 1, 0));
            
			//add the correct amount of fields to the panel
			for (int i = 0; i < editor.fields.length; i++) {
				//add a text field then a separator (if it's not the last)
				add(editor.fields[i]);
				// Separators go only between fields, so the last label is never added.
				if (i != editor.fields.length - 1) {
                	add(editor.separators[i]);
	    		}
			}
		}
		
		/**
		 * setValue will set the text for the fields passed in.  It will
		 * only try to set the fields if they are valid strings.
		 * @param String[]: the array of Strings to set
		 * @exception IllegalArgumentException
		 */
		public void setValue(String[] value) throws IllegalArgumentException {
			//if the value array has no members
			if ( value.length == 0) {
				//return from the call
				return;
			}
            
			//set as many fields as there are values
			for (int i = 0; i < value.length; i++) {
                //Setting the text of a field from the program fires
                //the document events, so remove the listener,
                //set the text, then add the listener back.
                                                                                                
				//Get a character array representing the string and check it
				char[] validate = value[i].toCharArray();
                                                                                                
				//If it comes back as a valid string
				if (validate.length != 0 && outer.validSubstring(validate)) {
					//remove the listener, set the text, then add the listener
					//back.  Remove it so the events won't fire (for certain)
					//and we can move the cursor around freely
					outer.fields[i].getDocument().removeDocumentListener(listener);
					// This is reached only for a non-empty string whose characters are all valid.
					// Any other entry leaves that field's text as it was.
					outer.fields[i].setText(value[i]);
					outer.fields[i].getDocument().addDocumentListener(listener);
				}
			}
		}
		
		/**
		 * getValue will return the string array to the main editor
		 * @return String[]: the string array obtained from the boxes
		 * @exception IllegalArgumentException
		 */
		public String[] getValue() throws IllegalArgumentException {
			// The result always has one entry per field, and each entry is that field's current
			// text, possibly empty.
			String[] temp = new String[outer.fields.length];
			//get the string array and return it
			for (int i = 0; i < outer.fields.length; i++) {
				temp[i] = outer.fields[i].getText();
			}
			return(temp);
		}
	}
    
	/**
	 * FieldListener is a defined class which is
	 * used to handle events on text boxes.  It is 
	 * an implementation of several listeners and will
	 * handle them accordingly.
	 */
	public class FieldListener implements ActionListener, KeyListener, DocumentListener {
		
		/**
		 * Handler for the action event
		 * @param ActionEvent
		 */
		public void actionPerformed(ActionEvent ae) {
		}
		
		/**
		 * keyPressed will allow for the moving around
		 * using the backspace key.  If the backspace key is pressed
		 * and the caret is at position 0, it will go the the end
		 * of the previous text box.
		 */
		public void keyPressed(KeyEvent caught) {
			// index stays -1 if the source is not one of the fields. At index 0 there is no
			// previous field to move to.
			int index = -1;
            
			//if the key pressed was the signal to jump the field
			if (caught.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
				//find the source of the event
				for (int i = 0; i < fields.length; i++) {
					if (caught.getSource() == fields[i]) {
						index = i;
						break;
					}
				}
				
				//then if it wasn't in the first box
				if (index > 0) {
					//if the caret was in position 0
					if (fields[index].getCaretPosition() == 0) {
						//if the previous box has the max length then knock
						//off one of the characters
						if (fields[index - 1].getText().length() == len) {
                    		// When the previous field is full, one character is removed so the
                    		// caret lands in a field that can take input. For example, with len 2,
                    		// "12" becomes "1". Any failure of the removal is ignored.
                    		try {
                        		fields[index - 1].getDocument().remove(len - 1, 1);
                    		} catch (Exception ex) {
							}
						}
						//move the previous box and caret position
						fields[index - 1].requestFocus();
						// The caret is placed at the end of the previous field's text.
						fields[index - 1].setCaretPosition(fields[index - 1].getText().length());
					}
				}
			}
		}
		
		/**
		 * keyReleased currently does nothing on the key release
		 */
		public void keyReleased(KeyEvent i) {
		}
        
		/**
		 * keyTyped handles the key typed event to allow the 
		 * the cursor to jump to the next field when the
		 * separator character is typed.
		 */
		public void keyTyped(KeyEvent caught) {
			int index = -1;
			// When the separator is a valid character, typing it is ordinary input, so the jump
			// applies only when it is not valid.
			char caughtChar = caught.getKeyChar();
			//if the caughtChar is not CHAR_UNDEFINED
			if (!separatorIsValid && caughtChar != KeyEvent.CHAR_UNDEFINED) {
				//if the caughtChar was the separater
				if (caughtChar == separatorChar) {
					//find the field the key was typed in
					for (int i = 0; i < fields.length; i++) {
						if (caught.getSource() == fields[i]) {
							index = i;
							break;
						}
					}
					//if it's not the last field
					if (index < fields.length - 1) {
						//move to the next field
						fields[index+1].requestFocus();
						// With a one-character separator outside validChars, FieldDocument rejects
						// the typed separator with a beep, so it is never inserted. In the last
						// field nothing moves.
						fields[index+1].setCaretPosition(0);
					}
				}
			}
		}
		
		/**
		 * changeUpdate currently does nothing on the change
		 * event
		 */ 
		public void changedUpdate(DocumentEvent de) {
			de.getOffset();
			de.getLength();
		}
        
		/**
		 * insertUpdate only will handle the jumping to the next
		 * field on an insert.  It only takes place when the field
		 * is currently filled to the max length.
		 */
		public void insertUpdate(DocumentEvent de) {
			int index = -1;
			// For example, with len 3, typing the third character inserts at offset 2 with length
			// 1. Since 2 + 1 == 3, focus moves to the next field. A property change fires on every
			// insert, including in the last field.
			int offset = de.getOffset();
	    	int length = de.getLength();
	    	Document doc = de.getDocument();
            
			//find the index of the field
			for (int i = 0; i < fields.length; i++) {
		    	// Fields are matched by document identity, because the event carries only the
		    	// document.
		    	if (doc == fields[i].getDocument()) {
					index = i;
					break;
				}
			}
			//if the insert filled the field and it's not the last field
			if ((offset + length == len) && (index != fields.length - 1) && index != -1) {
				//hop to the next field
	    		fields[index+1].requestFocus();
			}
			//fire a change event
			firePropertyChange();
		}

		/**
		 * removeUpdate simply fires a property change event for 
		 * any data removal.
		 */
		public void removeUpdate(DocumentEvent de) {
			//fire a property change
			firePropertyChange();
		}
	}
    
	/**
	 * FieldDocument is a defined latter class object that
	 * extends PlainDocument.  It allows for the validation
	 * of the input for certain fields.
	 */
	public static class FieldDocument extends PlainDocument {
		private final FormattedTextEditor outer;
		
		
		/**
		 * This is the constructor for this class.  It saves the parent for
		 * reference in the future.
		 * @param FormattedTextEditor: the parent
		 */
		public FieldDocument(FormattedTextEditor editor) {
			this.outer = editor;
		}
        
		/**
		 * insertString overrides PlainDocument's insertString and
		 * will validate any input to make sure it's valid.  Otherwise
		 * it will not allow the text to be insered and ring the 
		 * display bell.
		 * @see javax.swing.text.PlainDocument
		 */
		public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException, IllegalArgumentException {
			//if the string is empty
			if (str == null) {
				//return without doing anything
				return ;
			}
            
			//if the inserting would exceed the amount of
			//characters in the field or the field is full
			if (getLength() + str.length() > outer.len || getLength() == (outer.len)) {
				//make a sound to signify that the 
				//change was not allowed and throw
				Toolkit.getDefaultToolkit().beep();
				// An insert that would overrun len, or any insert into a full field, beeps and
				// throws. For example, with len 3 and "12" present, inserting "34" at offset 2
				// fails because 2 + 2 > 3.
				throw new BadLocationException("String entered would extend beyond 2nd spot in field", offset);	  
			}
            
			//separate all of the characters into an array
			char[] validate = str.toCharArray();
           
			// A string containing any invalid character is dropped whole, with only a beep and no
			// exception.
			if (!outer.validSubstring(validate)) {
				Toolkit.getDefaultToolkit().beep();
			} else {
				//insert the new string normally
				super.insertString(offset, str, attr);
			}
		}
	}
}
