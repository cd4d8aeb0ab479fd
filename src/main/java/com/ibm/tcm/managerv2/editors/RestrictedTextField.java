/*
 * Builds Swing text or password fields that refuse typed or pasted input breaking a length limit
 * or a character rule, and report committed edits to a PropertyEditorSupport. Every create method
 * first goes through the two-argument createTextField or createPasswordField, which makes the
 * field and calls setUnboundField; the longer overloads then call setBoundField,
 * setRestrictedCharField or set characterSetId. Those setters fill instance fields that
 * validateText reads on each replaceSelection of the inner field classes. The inner field,
 * TextFieldListener and the validation all share textField, lastText and the limits of this one
 * instance, so a later create call replaces textField while earlier limits stay unless that call
 * overwrites them.
 */
package com.ibm.tcm.managerv2.editors;

import com.ibm.tcm.managerv2.swing.KTextField;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyEditorSupport;

import javax.swing.JPasswordField;

public class RestrictedTextField {
   // Constants
   public static final Integer BASIC_LATIN = new Integer (1);
   /**
    * The built-in rule ids are compared with equals in validateCharacters, so any Integer with the
    * same value selects the same rule; each id checks each character on its own, with no regard to
    * its position.
    */
   public static final Integer LATIN_ALPHANUMERIC = new Integer (2);
   public static final Integer LATIN_NUMBERS = new Integer (3);
   public static final Integer BASIC_LATIN_XML = new Integer (4);
   /**
    * Value 0 means no built-in rule; validateText runs the character check only for an id above 0
    * or a non-null characterSet.
    */
   static final Integer NO_CHARACTER_SET_ID = new Integer (0);

   // Constants
   private static final int DEFAULT_DISPLAY_LENGTH = 20;

   // Attributes
   private JceTextField textField;
   /**
    * Stays null when the field was created with a null editor, and then no listener is attached
    * and edits are never reported.
    */
   private PropertyEditorSupport editor;
   private TextFieldListener listener;
   /**
    * Text last reported to the editor, or the initial text; the listener fires only when the field
    * content differs from it.
    */
   private String lastText;
   private int displayLength = DEFAULT_DISPLAY_LENGTH;
   /**
    * Zero or less turns the length limit off, because validateText checks it only when it is above
    * 0.
    */
   private int maxLength = 0;
   private char[] characterSet = null;
   private Integer characterSetId = NO_CHARACTER_SET_ID;
   /**
    * True means only the characters in characterSet are allowed; false means those characters are
    * refused and all others allowed.
    */
   private boolean inclusion;

   /**
    * Base overload that every other text field overload reaches first, so the field exists before
    * any limit is applied to it.
    */
   JceTextField createTextField (PropertyEditorSupport editor, String text) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "createTextField(PropertyEditorSupport,String)"); }

      textField = new RestrictedJTextField ();
      setUnboundField (editor, text);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "createTextField(PropertyEditorSupport,String)"); }
      return textField;
   }

   JceTextField createPasswordField (PropertyEditorSupport editor, String text) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "createPasswordField(PropertyEditorSupport,String)"); }

      textField = new RestrictedJPasswordField ();
      setUnboundField (editor, text);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "createPasswordField(PropertyEditorSupport,String)"); }
      return textField;
   }

   /**
    * setBoundField runs after setUnboundField, so the width becomes maxLength columns instead of
    * the default 20; for example, maxLength 8 gives an 8-column field holding at most 8
    * characters.
    */
   JceTextField createTextField (PropertyEditorSupport editor, String text, int maxLength) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "createTextField(PropertyEditorSupport,String,int)"); }

      textField = createTextField (editor, text);
      setBoundField (maxLength);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "createTextField(PropertyEditorSupport,String,int)"); }
      return textField;
   }

   /**
    * Separates width from capacity: with maxLength 64 and displayLength 20 the field is 20 columns
    * wide but accepts up to 64 characters.
    */
   JceTextField createTextField (PropertyEditorSupport editor, String text, int maxLength, int displayLength) {
      String method = "createTextField(PropertyEditorSupport,String,int,int)";
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, method); }

      textField = createTextField (editor, text);
      setBoundField (maxLength, displayLength);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, method); }
      return textField;
   }

   JceTextField createPasswordField (PropertyEditorSupport editor, String text, int maxLength) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "createPasswordField(PropertyEditorSupport,String,int)"); }

      textField = createPasswordField (editor, text);
      setBoundField (maxLength);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "createPasswordField(PropertyEditorSupport,String,int)"); }
      return textField;
   }

   /**
    * Chains through the two-argument overload, so the field starts at the default 20 columns with
    * no length limit.
    */
   JceTextField createTextField (PropertyEditorSupport editor, String text, char[] characterSet, boolean inclusion) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "createTextField(PropertyEditorSupport,String,char[],boolean)"); }

      textField = createTextField (editor, text);
      setRestrictedCharField (characterSet, inclusion);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "createTextField(PropertyEditorSupport,String,char[],boolean)"); }
      return textField;
   }

   JceTextField createPasswordField (PropertyEditorSupport editor, String text, char[] characterSet, boolean inclusion) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "createPasswordField(PropertyEditorSupport,String,char[],boolean)"); }

      textField = createPasswordField (editor, text);
      setRestrictedCharField (characterSet, inclusion);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "createPasswordField(PropertyEditorSupport,String,char[],boolean)"); }
      return textField;
   }

   /**
    * The character rule is set through the four-argument overload first, then the length limit, so
    * both checks apply in validateText.
    */
   JceTextField createTextField (PropertyEditorSupport editor, String text, int maxLength, char[] characterSet, boolean inclusion) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "createTextField(PropertyEditorSupport,String,int,char[],boolean)"); }

      textField = createTextField (editor, text, characterSet, inclusion);
      setBoundField (maxLength);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "createTextField(PropertyEditorSupport,String,int,char[],boolean)"); }
      return textField;
   }

   JceTextField createTextField (PropertyEditorSupport editor, String text, int maxLength, int displayLength, char[] characterSet, boolean inclusion) {
      String method = "createTextField(PropertyEditorSupport,String,int,int,char[],boolean)";
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, method); }

      textField = createTextField (editor, text, characterSet, inclusion);
      setBoundField (maxLength, displayLength);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, method); }
      return textField;
   }

   JceTextField createPasswordField (PropertyEditorSupport editor, String text, int maxLength, char[] characterSet, boolean inclusion) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "createPasswordField(PropertyEditorSupport,String,int,char[],boolean)"); }

      textField = createPasswordField (editor, text, characterSet, inclusion);
      setBoundField (maxLength);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "createPasswordField(PropertyEditorSupport,String,int,char[],boolean)"); }
      return textField;
   }

   /**
    * When characterSetId matches one of the built-in ids, that rule is used in validateCharacters
    * no matter what characterSet holds, since the built-in branches are tested first.
    */
   JceTextField createTextField (PropertyEditorSupport editor, String text, Integer characterSetId) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "createTextField(PropertyEditorSupport,String,Integer)"); }

      textField = createTextField (editor, text);
      this.characterSetId = characterSetId;

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "createTextField(PropertyEditorSupport,String,Integer)"); }
      return textField;
   }

   JceTextField createPasswordField (PropertyEditorSupport editor, String text, Integer characterSetId) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "createPasswordField(PropertyEditorSupport,String,Integer)"); }

      textField = createPasswordField (editor, text);
      this.characterSetId = characterSetId;

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "createPasswordField(PropertyEditorSupport,String,Integer)"); }
      return textField;
   }

   JceTextField createTextField (PropertyEditorSupport editor, String text, int maxLength, Integer characterSetId) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "createTextField(PropertyEditorSupport,String,int,Integer)"); }

      // Sets the rule id first, then the length limit and the column count equal to maxLength.
      textField = createTextField (editor, text, characterSetId);
      setBoundField (maxLength);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "createTextField(PropertyEditorSupport,String,int,Integer)"); }
      return textField;
   }

   JceTextField createTextField (PropertyEditorSupport editor, String text, int maxLength, int displayLength, Integer characterSetId) {
      String method = "createTextField(PropertyEditorSupport,String,int,int,Integer)";
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, method); }

      textField = createTextField (editor, text, characterSetId);
      setBoundField (maxLength, displayLength);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, method); }
      return textField;
   }

   JceTextField createPasswordField (PropertyEditorSupport editor, String text, int maxLength, Integer characterSetId) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "createPasswordField(PropertyEditorSupport,String,int,Integer)"); }

      textField = createPasswordField (editor, text, characterSetId);
      setBoundField (maxLength);

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "createPasswordField(PropertyEditorSupport,String,int,Integer)"); }
      return textField;
   }

   // The unbounded field has no length constraint and shows the default display length.
   private void setUnboundField (PropertyEditorSupport editor, String text) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (128L, this, "setUnboundField"); }

      lastText = text;
      textField.setText (text);
      textField.setColumns (DEFAULT_DISPLAY_LENGTH);
      // Capping the maximum size at the preferred size keeps layouts from stretching the field
      // wider than its column count.
      textField.setMaximumSize (textField.getPreferredSize ());

      this.editor = editor;
      // The same listener object is registered for both Enter and focus loss, and
      // firePropertyChange relies on this stored reference to detach and reattach it.
      if (editor != null) {
         listener = new TextFieldListener ();
         textField.addActionListener (listener);
         textField.addFocusListener (listener);
      }

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (128L, this, "setUnboundField"); }
   }

   // The bounded field are constrained to only hold a maximum number of characters corresponding to the specified length.
   // The bounded field is also constrained to only display its maximum length.
   private void setBoundField (int maxLength) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (128L, this, "setBoundField"); }

      this.maxLength = maxLength;

      // The column count is the maximum length here, so the field is exactly as wide as the most
      // it may hold.
      textField.setColumns (maxLength);
      textField.setMaximumSize (textField.getPreferredSize ());

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (128L, this, "setBoundField"); }
   }

   // The bounded field are constrained to only hold a maximum number of characters corresponding to the specified length.
   // The bounded field is constrained to only display the specified display length.
   private void setBoundField (int maxLength, int displayLength) {
      String method = "setBoundField(int,int)";
      if (TCMLogger.traceLogger.isLogging) { 
         Object[] arguments = { new Integer (maxLength), new Integer (displayLength) };
         TCMLogger.traceLogger.entry (128L, this, method, arguments);
      }

      this.maxLength = maxLength;
      this.displayLength = displayLength;

      // Width comes from displayLength while maxLength only limits how much text validateText
      // accepts.
      textField.setColumns (displayLength);
      textField.setMaximumSize (textField.getPreferredSize ());

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (128L, this, method); }
   }

   // The restricted field are constrained to only hold specific characters inclusive or exclusive of the specified character set.
   private void setRestrictedCharField (char[] characterSet, boolean inclusion) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (128L, this, "setRestrictedCharField"); }

      // Only the array reference is kept, so later changes by the caller to the same array change
      // which characters pass.
      this.characterSet = characterSet;
      this.inclusion = inclusion;

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (128L, this, "setRestrictedCharField"); }
   }

   // Validate that this text is constrained to a specific character set.
   static boolean validateCharacters (String text, boolean inclusion, char[] characterSet, Integer characterSetId) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, "RestrictedTextField", "validateCharacters"); }

      for (int i = 0; i < text.length (); i++) {
         char c = text.charAt (i);
         if (characterSetId.equals (BASIC_LATIN)) {
            // Allows space through tilde, the printable ASCII range; a tab or an accented letter
            // such as 'é' fails.
            if (c < ' ' || c > '~') {
               if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, "RestrictedTextField", "validateCharacters"); }
               return false;
            }
         } else if (characterSetId.equals (BASIC_LATIN_XML)) {
            // Same printable ASCII range, minus the four characters < > & and the double quote.
            if (c < ' ' || c > '~' || c == '<' || c == '>' || c == '&' || c == '"') {
               if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, "RestrictedTextField", "validateCharacters"); }
               return false;
            }
         } else if (characterSetId.equals (LATIN_ALPHANUMERIC)) {
            // Leaves only 0-9, A-Z and a-z: the three inner ranges are the gaps between digits,
            // upper case and lower case. For "ab_1" the underscore falls in the '[' to '`' gap and
            // the text is refused.
            if (c < '0' || (c >= ':' && c <= '@') || (c >= '[' && c <= '`') || c > 'z') {
               if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, "RestrictedTextField", "validateCharacters"); }
               return false;
            }
         } else if (characterSetId.equals (LATIN_NUMBERS)) {
            // Digits and hyphens anywhere are accepted, so "1-2-" passes and so does "--".
            if ((c < '0' || c > '9') && c != '-') {
               if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, "RestrictedTextField", "validateCharacters"); }
               return false;
            }
         } else {
            // Find the character in the set; j == characterSet.length means it is not in the set
            int j = 0;
            while (j < characterSet.length && c != characterSet[j]) j++;
            // The scan leaves j equal to the array length when c is absent. With inclusion true
            // and set {'a','b'}, 'c' ends with j equal to 2 and fails; with inclusion false, 'a'
            // stops at j equal to 0 and fails.
            if ((inclusion && j == characterSet.length) || (!inclusion && j != characterSet.length)) {
               if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, "RestrictedTextField", "validateCharacters"); }
               return false;
            }
         }
      }

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, "RestrictedTextField", "validateCharacters"); }
      return true;
   }

   /**
    * Returns true only when the insertion passes both the length and the character check; a
    * refused insertion is dropped whole, never trimmed, and the system beeps.
    */
   private boolean validateText (String insertion, String currentText) {
      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (128L, this, "validateText"); }

      // Determine if this text is valid
      if (maxLength > 0 && currentText.length () + insertion.length () > maxLength) {
         Toolkit.getDefaultToolkit ().beep ();
         if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (128L, this, "validateText"); }
         return false;
      }

      // Only the inserted text is checked, not the text already in the field. A negative id with a
      // null characterSet skips this check.
      if ((characterSet != null || characterSetId.intValue () > 0) && 
          !validateCharacters (insertion, inclusion, characterSet, characterSetId)) {
         Toolkit.getDefaultToolkit ().beep ();
         if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (128L, this, "validateText"); }
         return false;
      }

      if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (128L, this, "validateText"); }
      return true;
   }

   // The following class is an extension of the KTextField class.
   // The object overrides the replaceSelection method to limit the text inserted into the the text model.
   private class RestrictedJTextField extends KTextField implements JceTextField {
      public void replaceSelection (String text) {
         if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "replaceSelection"); }

         // Typed and pasted text reaches the document through replaceSelection, so refusing here
         // blocks the insertion. The current text passed in is the content before the change, less the
         // selection that the insertion replaces.
         if (validateText (text, retrieveText ().substring (0, getSelectionStart ()) + retrieveText ().substring (getSelectionEnd ()))) super.replaceSelection (text);

         if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "replaceSelection"); }
      }

      /**
       * Gives the listener one way to read content from either field type.
       */
      public String retrieveText () {
         return getText ();
      }
   }

   /**
    * Applies the same validation to a password field; its replaceSelection mirrors that of
    * RestrictedJTextField.
    */
   private class RestrictedJPasswordField extends JPasswordField implements JceTextField {
      public void replaceSelection (String text) {
         if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "replaceSelection"); }

         if (validateText (text, retrieveText ().substring (0, getSelectionStart ()) + retrieveText ().substring (getSelectionEnd ()))) super.replaceSelection (text);

         if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "replaceSelection"); }
      }

      /**
       * Builds a String from getPassword so the shared validation and comparison code can read a
       * password field like a plain one.
       */
      public String retrieveText () {
         return new String (getPassword ());
      }
   }

   // The following class is an extension of the Focus Adapter and Action Listener objects that signals an event has occurred to the specified property type editor.
   // The object overrides the Focus Lost and Action Performed methods and reports the event to the property type editor.
   private class TextFieldListener extends FocusAdapter implements ActionListener {
      /**
       * Losing focus counts as committing the edit, like pressing Enter.
       */
      public void focusLost (FocusEvent e) {
         if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "focusLost"); }

         // lastText is updated before the editor is notified, so an unchanged value on a later
         // event does not fire again.
         if (!textField.retrieveText ().equals (lastText)) {
            lastText = textField.retrieveText ();
            firePropertyChange ();
         }
         
         if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "focusLost"); }
      }

      /**
       * Pressing Enter in the field arrives here.
       */
      public void actionPerformed (ActionEvent e) {
         if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (256L, this, "actionPerformed"); }

         // Same check as on focus loss, so Enter followed by leaving the field reports the change
         // only once.
         if (!textField.retrieveText ().equals (lastText)) {
            lastText = textField.retrieveText ();
            firePropertyChange ();
         }

         if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (256L, this, "actionPerformed"); }
      }


      /**
       * The focus listener is detached while the editor's listeners run, so a focus change they
       * cause does not reach focusLost during the call; the action listener stays attached
       * throughout.
       */
      private void firePropertyChange () {
         if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry (128L, this, "firePropertyChange"); }

         textField.removeFocusListener (listener);
         editor.firePropertyChange ();
         textField.addFocusListener (listener);

         if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit (128L, this, "firePropertyChange"); }
      }
   }
}
