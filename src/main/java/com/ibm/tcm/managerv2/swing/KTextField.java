package com.ibm.tcm.managerv2.swing;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Single-line text field whose line breaks are replaced by spaces
 * and whose text is returned trimmed.
 */
public class KTextField extends JTextField
{
	// removes the Enter binding from the shared default text field keymap
	static {
		// Runs once at class load, so the change reaches every field that uses that keymap, not
		// only KTextField.
		JTextComponent c = new JTextField();
    
		KeyStroke enterStroke = 
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    
		c.getKeymap().removeKeyStrokeBinding(enterStroke);
	}


	/**
	 * Creates a new text field.
	 */
    
    public KTextField() {
		super();
    }

	/**
	 * Creates a new text field.
	 * @param doc the Document to use
	 * @param text the text to be displayed
	 * @param columns the number of columns to use to calculate the preferred
	 * width -- if columns is set to zero, the preferred
	 * width will be whatever naturally results from the
	 * component implementation
	 */
    
    public KTextField(Document doc, String text, int columns) {
		super(doc, text, columns);

	}

	/**
	 * Creates a new text field with the specified number of columns.
	 * @param columns the number of columns to use to calculate
	 * the preferred width...
	 */
    
    public KTextField(int columns) {
	// Calls base constructor.
	super(columns);

    }

	/**
	 * Creates a new text field initialized
	 * with the specified <B>text</B> argument.
	 *
	 * @param text the text to be displayed, or null
	 */
    
    public KTextField(String text) {
	// Calls base constructor.
	super(text);
    }

    /**
	 * Creates a new text field.
	 * @param text the String to be displayed.
	 * @param columns the number of columns to use to calculate
	 * the preferred width...
	 * width will be whatever naturally results from the component
	 * implementation
	 */

    public KTextField(String text, int columns) {
	// Calls base constructor.
	super(text, columns);

    }

    /**
     * Every insertion goes through OneLineDocument, whether typed, pasted or set, so line breaks
     * never reach the model.
     */
    protected Document createDefaultModel() {
	return new OneLineDocument();
    }


    
    static class OneLineDocument extends PlainDocument {

    	public void insertString(int offs, String str, AttributeSet a)
    		throws BadLocationException {
    
    		// A null insertion is ignored.
    		if (str == null) return;
    
    		char[] chars = str.toCharArray();
    		for (int i = 0; i < chars.length; i++) {
    			// Each line break becomes exactly one space, so length and offsets are kept.
    			// "a\r\nb" becomes "a  b".
    			if (chars[i] == '\n' || chars[i] == '\r' ||
    					Character.getType(chars[i]) == Character.LINE_SEPARATOR) {
    				chars[i] = ' ';
    			}
    		} // for
    
    		super.insertString(offs, new String(chars), a);
    
    	} // insertString
    
    }

    public void cut() {
  
        // Beeps instead of cutting when the field is read-only or disabled.
        if (isEditable() && isEnabled()) { // allow the cut only if editable
                                           // and enabled
	  try {
	      String selection;
	      // obtaining the system clipboard
	      Clipboard clipboard = getToolkit ().getSystemClipboard ();
	      // obtaining the caret position and selection length
	      Caret caret = getCaret();
	      // Dot and mark can be in either order; min and max give the selection start and end. An
	      // empty selection leaves the clipboard unchanged.
	      int p0 = Math.min (caret.getDot (), caret.getMark ());
	      int p1 = Math.max (caret.getDot (), caret.getMark ());
	      if (p0 != p1) {
		  Document doc = getDocument ();
		  // obtaining the selection as a String
		  selection = doc.getText (p0, p1 - p0);
		  // wrapping the selection
		  StringSelection data = new StringSelection (selection);
		  // putting the data in the clipboard
		  clipboard.setContents (data, data);
		  // removing the selection
		  doc.remove (p0, p1 - p0);
	      }
	  }
	  catch (BadLocationException exception) {
	  }
	}
        else
            getToolkit().beep();// signal error
    }

/**
 * Unlike cut, copying is allowed even when the field is read-only or disabled.
 */
public void copy() {
   
    try {
	String selection;
	// obtaining the system clipboard
	Clipboard clipboard = getToolkit ().getSystemClipboard ();
	// obtaining the caret position and selection length
	Caret caret = getCaret ();
	int p0 = Math.min (caret.getDot (), caret.getMark ());
	int p1 = Math.max (caret.getDot (), caret.getMark ());
	if (p0 != p1) {
	    Document doc = getDocument ();
	    // obtaining the selection as a string
	    selection = doc.getText (p0, p1 - p0);
	    // wrapping the selection
	    StringSelection data = new StringSelection (selection); 
	    // putting the data in the clipboard
	    clipboard.setContents (data, data);
	}
    }
    catch (BadLocationException exception) {
    }
}


/**
* Pastes plain text from the clipboard.
*/
public void paste () {
    // obtaining the system clipboard
    Transferable clipboardContents = getToolkit().getSystemClipboard().getContents(this);
    // make sure the clipboard has contents
    if (clipboardContents != null) {
	try {
	  
	    // Non-text content or a clipboard failure ends in the beep. The inserted text still passes
	    // through the document's line-break replacement.
	    replaceSelection((String)clipboardContents.getTransferData(DataFlavor.stringFlavor));
	}
	catch (Exception exception) {
	    getToolkit().beep(); // signal error
	}
    }
}

public String getText()
{
  // The trimmed result can be shorter than the document, so its indexes must not be used as
  // document offsets.
  return super.getText().trim();
}
}
