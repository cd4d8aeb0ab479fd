package com.ibm.tcm.pref;

import java.awt.Toolkit;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * This class allows you to create a JTextField (single-line), that has
 * the size limited and the characters in that field are limited.
 * For example, you should be able to make it so the user can only
 * enter numbers into the JTextField, or if you have a character field
 * that can "accept" only the characters w,x,y,z,q, then the user will
 * only be able to enter any one of those characters into the field.
 * If the user enters a character, or pastes in a string whose first
 * character, is not in the list, the entry will not take place.
 * The "range" list of accepted characters may consist of continuous
 * characters or non-continuous characters.
 */
public class JTextFieldLimited extends JTextField
{
   /**
    * Fields in an interface are implicitly public, static and final; in this class the string is
    * private and only a constant.
    */
   private static final String cStmt1 =
   "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

   /**
    * Zero or less means no length limit; m_checksize records whether the limit applies.
    */
   private int       m_maxdisplaysize   = 0;
   private int       m_currentsize      = 0;
   private int       m_columns          = 0;
   private boolean   m_checksize        = false;
   private char[]    m_characterSet     = null;
   /**
    * Digits only, with no minus sign, so a negative number can never be typed into an integer
    * field.
    */
   private char[]    m_integerCharacterSet = { '0', '1', '2', '3', '4',
                                              '5', '6', '7', '8', '9' };
   private boolean   m_nullFieldOk      = true;
   private boolean   m_intCharSet       = false;
   private boolean   m_uintCharSet      = false;
   /**
    * Read only when m_minSet or m_maxSet is true; unsigned mode uses m_lmin and m_lmax instead.
    */
   private int       m_min;
   private int       m_max;
   private boolean   m_minSet           = false;
   private boolean   m_maxSet           = false;
   /**
    * 2^32 - 1, the largest 32-bit unsigned value; it has 10 digits, matching
    * UINT_MAX_DISPLAY_SIZE.
    */
   private static final long UINT_MAX          =
                     Long.valueOf("4294967295").longValue();
   private static final long UINT_MIN          = 0L;
   private static final int  UINT_MAX_DISPLAY_SIZE = 10;
   private long      m_lmin;
   private long      m_lmax;


   /**
    * No size or character limits apply until a setter is called.
    */
   public JTextFieldLimited() {}


   public JTextFieldLimited(int columns)
   {
      super(columns);
      m_columns = columns;
   }


   public JTextFieldLimited(String text)
   {
      super(text);
   }


   public JTextFieldLimited(String text, int columns)
   {
      super(text, columns);
      m_columns = columns;
   }


   public JTextFieldLimited(int columns, int maxSize)
   {
      this("", columns, maxSize);
   }


   public JTextFieldLimited(String text, int columns, int maxSize)
   {
      super(text, columns);
      m_maxdisplaysize = maxSize;
      m_columns = columns;

      // A maxSize of zero or less turns the length check off.
      if (m_maxdisplaysize > 0)
      {
         m_checksize = true;
      }
      else
      {
         m_checksize = false;
      }
   }


   /**
    * Restricts the characters that are allowed in the fields.
    * For example if you want the user to only be allowed to enter 'q', 'w', 'e',
    * then call this method with an array char[] { 'q', 'w', 'e' } and that's all
    * then user will be allowed to enter.  The rest will be beeped at.
    * @param charSet the characters that the field will be limited to.
    */
   public void setLimitedChars(char[] charSet)
   {
      // The array is kept, not copied, so later changes the caller makes to it change what the
      // field accepts. Null removes the character restriction.
      m_characterSet = charSet;
   }


   /**
    * Use this method when it is only okay for the user to enter an integer
    * into the text field.
    */
   public void setIntegerChars()
   {
      m_characterSet = m_integerCharacterSet;
      // If both integer and unsigned mode are set, replaceSelection applies only the integer
      // checks.
      m_intCharSet = true;
   }


   /**
    * Use this method when it is only okay for the user to enter in an unsigned
    * integer into the text field.
    */
   public void setUnsignedIntegerChars()
   {
      m_characterSet = m_integerCharacterSet;
      m_uintCharSet = true;
      // The long bounds are reset only here, so setMin, setMax and setMinMax must be called after
      // this method to narrow them.
      m_lmin = UINT_MIN;
      m_lmax = UINT_MAX;
      // Ten digits fit UINT_MAX; a later setMaxDisplaySize call replaces this limit.
      m_maxdisplaysize = UINT_MAX_DISPLAY_SIZE;
      m_checksize = true;
   }


   /**
    * If this field's limited characters is set to numbers, then you can
    * set up a min max number range here.  So if min = 1 and max = 7, then
    * the number may be "accepted" in the field.  Each time text is entered,
    * the min max numeric value is checked.
    * If the number does not fall in that range, the user is given an
    * error dialog; a number below min only once one more digit would
    * pass max.
    * @param min the minimum value allowable
    * @param max the maximum value allowable
    */
   public void setMinMax(int min, int max)
   {
      if (m_uintCharSet == false)
      {
         m_min = min;
         m_max = max;
         m_minSet = true;
         m_maxSet = true;
      }
      else
      {
         // Values of zero or less are ignored, so the lower bound never drops below UINT_MIN.
         if (min > UINT_MIN)
         { m_lmin = min; }
         // The parameter is an int, so any call lowers the upper bound from 4294967295 to at most
         // 2147483647.
         m_lmax = max;
      }

   }


   /**
    * If this field's limited characters is set to numbers, then you can
    * set up a min number here.  Each time text is entered,
    * the min numeric value is checked.
    * If the number entered is less than this min value, and one more digit
    * would pass the max, the user is given an error dialog.
    * @param min the minimum value allowed for this field.
    */
   public void setMin(int min)
   {
      if (m_uintCharSet == false)
      {
         m_min = min;
         m_minSet = true;
      }
      else
      {
         if (min > UINT_MIN)
         { m_lmin = min; }
      }
   }


   /**
    * If this field's limited characters is set to numbers, then you can
    * set up a max number here.  Each time text is entered,
    * the max numeric value is checked.
    * If the number entered is greater than this max value, the user is given an
    * error dialog.
    * @param max the maximum value allowed for this field.
    */
   public void setMax(int max)
   {
      if (m_uintCharSet == false)
      {
         m_max = max;
         m_maxSet = true;
      }
      else
      {
         m_lmax = max;
      }
   }


   /**
    * If the user enters a value that is outside of the min max range,
    * a dialog opens up telling the user about it.
    *
    * If this attribute is set to true, then after the dialog the field is
    * wiped out and the user must retype a new value.
    *
    * If this attribute is set to false, then the field's value is restored
    * to the value it had before the entry.
    * @param yesno true or false.
    */
   public void setNullFieldOk(boolean yesno)
   {
      m_nullFieldOk = yesno;
   }


   /**
    * Allows you to set the maximum size which the field is allowed to be.
    * @param maxSize the max size of the field
    */
   public void setMaxDisplaySize(int maxSize)
   {
      m_maxdisplaysize = maxSize;

      if (m_maxdisplaysize > 0)
      {
         m_checksize = true;
      }
      else
      {
         m_checksize = false;
      }
   }



   /**
    * Overrides JTextField's replaceSelection in order to impose the size,
    * character and numeric range rules of this field.
    */
   public void replaceSelection(String content)
   {
      boolean        ok             = true;
      String         errorMssg      = null;
      // Captured before the insertion so it can be restored when the new value is rejected.
      String         currentContent = getText();

      // The length the text would have after the insertion, less any selected text it replaces,
      // is compared with the limit.
      if ((m_checksize == true) &&
          ((currentContent.length() - (getSelectionEnd() - getSelectionStart()) +
            ((content == null) ? 0 : content.length())) > m_maxdisplaysize))
      {
         ok = false;
         Toolkit.getDefaultToolkit().beep();
      }

      if ((ok == true) && (m_characterSet != null))
      {
         if (content != null)
         {
            // Only the first character of the inserted text is tested, so the rest of a pasted
            // string is not restricted.
            char  charToCheck = (content.length() > 0) ? content.charAt(0) : '\0';
            int   i;
            boolean found = (content.length() == 0);

            for (i=0; (found == false) && (i<m_characterSet.length); i++)
            {
               if (charToCheck == m_characterSet[i])
               {
                  // Setting i to the array length ends the loop at the first match.
                  i = m_characterSet.length;
                  found = true;
               }
            }

            if (found == false)
            {
               Toolkit.getDefaultToolkit().beep();
               ok = false;
            }
         }
         else
         {
            // A null insertion is not refused: it still reaches super.replaceSelection, the
            // numeric checks are skipped, and the dialog below then resets the field.
            errorMssg = new String("JTextFieldLimited.replaceSelection(): " +
                                   "replace character is null.");
         }
      }

      if (ok == true)
      {
         // The text is inserted first so the range checks parse the whole resulting value, not
         // just the typed character.
         super.replaceSelection(content);

         if ((m_intCharSet == true) && (errorMssg == null))
         {
            int   num = 0;

            try
            {
               // Text outside the int range, such as 2147483648, fails here and is reported like
               // any other error.
               num = Integer.parseInt(getText());
            }
            catch (NumberFormatException e)
            {
               errorMssg = new String("JTextFieldLimited.replaceSelection(): " +
                                      e);
            }

            // Checked on every keystroke, so a value below the minimum is refused only once one
            // more digit would pass the maximum: with 10 to 99, the first digit 1 stays.
            if ((m_minSet == true) && (errorMssg == null))
            {
               if ((num < m_min) && (m_maxSet == true) && ((long) num * 10 > m_max))
               {
                  errorMssg = new String("JTextFieldLimited.replaceSelection()"+
                                         ": " + num + " is less than the " +
                                         "minimum of " + m_min + ".  Enter " +
                                         "new value.");
               }
            }

            if ((m_maxSet == true) && (errorMssg == null))
            {
               if (num > m_max)
               {
                  errorMssg = new String("JTextFieldLimited.replaceSelection()"+
                                         ": " + num + " is greater than the " +
                                         "maximum of " + m_max + ".  Enter " +
                                         "new value.");
               }
            }
         }
         else if ((m_uintCharSet == true) && (errorMssg == null))
         {
            long  num = 0;

            try
            {
               // With the 10-digit limit, the largest typed value, 9999999999, still fits in a
               // long and is then rejected by the m_lmax check.
               num = Long.parseLong(getText());
            }
            catch (NumberFormatException e)
            {
               errorMssg = new String("JTextFieldLimited.replaceSelection(): " +
                                      e);
            }

            if (errorMssg == null)
            {
               if ((num < m_lmin) && (num * 10 > m_lmax))
               {
                  errorMssg = new String("JTextFieldLimited.replaceSelection()"+
                                      ": " + num + " is less than the " +
                                      "minimum of " + m_lmin + ".  Enter new "+
                                      "value.");
               }
            }

            if (errorMssg == null)
            {
               if (num > m_lmax)
               {
                  errorMssg = new String("JTextFieldLimited.replaceSelection()"+
                                      ": " + num + " is greater than the " +
                                      "maximum of " + m_lmax + ".  Enter new "+
                                      "value.");
               }
            }
         }
      }

      if (errorMssg != null)
      {
         // A null parent makes the dialog use a default frame; it is modal, so the reset below
         // runs only after the user dismisses it.
         JOptionPane.showMessageDialog(null, errorMssg);

         if (m_nullFieldOk == true)
         {
            setText("");
         }
         else
         {
            setText(currentContent);
         }

         // Focus returns to the field so the user can retype right after the dialog closes.
         requestFocus();
      }
   }

}
