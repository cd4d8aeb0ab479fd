package com.ibm.tcm.tasks.passwordcommunity;

import com.ibm.ras.RASLogger;
import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.pref.JTextFieldLimited;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.RebootPanel;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The PasswordCommunity's SimplePanel is the customize panel of this task.
 * It extends TaskGUIPanel which extends a JPanel.
 * <br>
 * The getValues() and setValues() methods get and set the panel state to/from a
 * Hashtable.
 */
public class PasswordCommunitySimplePanel extends TaskGUIPanel implements ActionListener, MouseListener
{

   private static final String copyright =
   "\n\n0000-X00 (C) Copyright Example Software Ltd. 2000, 2001.\n\n";


   /** Resource bundle containing the task's localized externalized text for the GUI. */
   protected ResourceBundle resourceBundle;

   /** Column header strings for labels, checkboxes and textfields. */
   protected JLabel[] titles;

   /** Strings describing each property (passwords/community names). */
   protected JLabel[] propertyLabels;

   /** Array of checkboxes. */
   protected JCheckBox[] checkBoxes;

   /** Array of textfields that correspond to the checkboxes. */
   protected JTextFieldLimited[] textFields;

   /** The main portion of the panel. */
   protected JPanel taskPanel;

   /** The title shown in the border of the task panel. */
   protected String taskPanelBorderText;

   /**
    * The reboot panel.  The reboot panel wraps the reboot checkbox in a standard way.
    * @see com.ibm.tcm.tasks.RebootPanel
    */
   protected RebootPanel rebootPanel;

   /** A message that indicates why a reboot is needed (if any). */
   protected String rebootMessage;

   /** List of property keys in use on this taskPanel. */
   protected final static String[] passwordKeys = { "adminpassword", "readcommunity", "readaltcommunity", "writecommunity", "writealtcommunity" };


   /** The color used for inactive textField components. */
   private static Color currentComponentColor  = new JPanel().getBackground();

   /** The color used for active textField components. */
   private static Color currentTextFieldColor  = new JTextField().getBackground();


   /** Creates a new PasswordCommunitySimplePanel. */
   public PasswordCommunitySimplePanel( ResourceBundle resourceBundle )
   {
      // The outer panel stacks three rows in one column: taskPanel, rebootPanel, and a filler that
      // takes the spare height.
      super( new GridBagLayout() );
      String methodName = "PasswordCommunitySimplePanel";
      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.entry( 256L, this, methodName, resourceBundle );

      this.resourceBundle = resourceBundle;

      // Set up styles appropriate for this panel
      Font labelFont = getFont().deriveFont( Font.BOLD );


      // Create a task panel that fits into the task GUI base class
      // Build a title for the JPanel
      taskPanelBorderText = resourceBundle.getString( "PasswordCommunitySimplePanel.border" );
      TitledBorder titledBorder = new TitledBorder( new EtchedBorder(), taskPanelBorderText );
      titledBorder.setTitleFont( labelFont );

      // Create a panel to contain the main part of the GUI.
      taskPanel = new JPanel();
      taskPanel.setBorder( titledBorder );
      taskPanel.setLayout( new GridBagLayout() );



      // Create the columnheader labels and controls.
      String[] titleStrings = new String[3];
      titleStrings[0] = new String( resourceBundle.getString( "PasswordCommunitySimplePanel.labelTitle" ) );
      titleStrings[1] = new String( resourceBundle.getString( "PasswordCommunitySimplePanel.checkboxTitle" ) );
      titleStrings[2] = new String( resourceBundle.getString( "PasswordCommunitySimplePanel.textfieldTitle" ) );
      titles = new JLabel[titleStrings.length];
      for ( int x = 0; x < titles.length; x++ )
      {
         titles[x] = new JLabel( titleStrings[x] );
      }


      // Create the password/community labels
      String[] propertyLabelStrings = new String[5];
      propertyLabelStrings[0] = new String( resourceBundle.getString( "PasswordCommunitySimplePanel.unitGlobalLabel" ) );
      propertyLabelStrings[1] = new String( resourceBundle.getString( "PasswordCommunitySimplePanel.readCommunityNameLabel" ) );
      propertyLabelStrings[2] = new String( resourceBundle.getString( "PasswordCommunitySimplePanel.readAlternateCommunityNameLabel" ) );
      propertyLabelStrings[3] = new String( resourceBundle.getString( "PasswordCommunitySimplePanel.writeCommunityNameLabel" ) );
      propertyLabelStrings[4] = new String( resourceBundle.getString( "PasswordCommunitySimplePanel.writeAlternateCommunityNameLabel" ) );

      propertyLabels = new JLabel[propertyLabelStrings.length];
      for ( int x = 0; x < propertyLabels.length; x++ )
      {
         propertyLabels[x] = new JLabel( propertyLabelStrings[x] );
      }



      // Create the checkboxes
      checkBoxes = new JCheckBox[propertyLabels.length];
      for ( int x = 0; x < checkBoxes.length; x++ )
      {
         checkBoxes[x] = new JCheckBox();
         // The action command is the row index as text. actionPerformed parses it back with
         // Integer.parseInt, so it must stay a plain integer from 0 to 4.
         checkBoxes[x].setActionCommand( String.valueOf( x ) );
         checkBoxes[x].addActionListener( this );
         // A selected checkbox means "did not alter". Every row starts selected, so getValues
         // sends no password or community until the user clears a box.
         checkBoxes[x].setSelected( true );
      }

      // Create the textfields
      textFields = new JTextFieldLimited[propertyLabels.length];
      for ( int x = 0; x < textFields.length; x++ )
      {
         textFields[x] = new JTextFieldLimited( 10 );
         textFields[x].setMaxDisplaySize( 10 );
         textFields[x].addMouseListener( this );
         // This only sets the background. The field stays editable, and since every box starts
         // selected, no field grabs focus here.
         setTextFieldEnabled(x, !checkBoxes[x].isSelected());
      }




      // Add all of the controls to the panel.
      int row = 0;
      // Row 0 stays empty. All three columns start at row 1, so row 1 holds the titles and rows 2
      // to 6 hold entries 0 to 4, lined up by index.
      int labelRow = row + 1;
      addGridBagComponent( taskPanel, titles[0], 0, labelRow++, 1, 1, 0, 0 );
      for ( int x = 0; x < propertyLabels.length; x++ )
      {
         addGridBagComponent( taskPanel, propertyLabels[x], 0, labelRow++, 1, 1, 0, 0 );
      }

      int checkRow = row + 1;
      addGridBagComponent( taskPanel, titles[1], 1, checkRow++, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE );
      for ( int x = 0; x < checkBoxes.length; x++ )
      {
         addGridBagComponent( taskPanel, checkBoxes[x], 1, checkRow++, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE );
      }

      int textRow = row + 1;
      // Only the text column has weightx 1, so it alone widens with the panel.
      addGridBagComponent( taskPanel, titles[2], 2, textRow++, 1, 1, 1, 0, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL );
      for ( int x = 0; x < textFields.length; x++ )
      {
         // After this loop textRow is 7, the row the filler panel takes; its weighty of 1 keeps
         // the rows packed at the top.
         addGridBagComponent( taskPanel, textFields[x], 2, textRow++, 1, 1, 1, 0, GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL );
      }


      // Create a filler panel to ensure the things are packed in tightly
      addGridBagComponent( taskPanel, new JPanel(), 0, textRow++, GridBagConstraints.REMAINDER, 1, 0, 1 );


      // Include an internal reboot panel for this task.
      try {
         // The reboot message key is optional; when the bundle lacks it, the no-argument
         // RebootPanel is used.
         rebootMessage = resourceBundle.getString( "PasswordCommunitySimplePanel.rebootMessage" );
         rebootPanel = new RebootPanel( rebootMessage );
      }
      catch ( MissingResourceException mre ){
         rebootPanel = new RebootPanel();
      }


      // Now add the major components of the panel (taskPanel and rebootPanel) to the overall panel.
      int gridy = 0;
      addGridBagComponent( this, taskPanel, 0, gridy++, 1, 1, 1, 0 );
      addGridBagComponent( this, rebootPanel, 0, gridy++, GridBagConstraints.REMAINDER, 1, 0, 0 );


      // The weighty of 1.0 pushes taskPanel and rebootPanel to the top of the outer panel.
      addGridBagComponent( this, new JPanel(), 0, gridy++, 1, 1, 0.0, 1.0 );

      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.exit( 256L, this, methodName );
   }







   /**
    * Converts this panel into a Hashtable of properties.  Only the fields whose
    * checkbox is cleared are included.
    * @see #setValues(Hashtable)
    */
   public Hashtable getValues()
   {
      String methodName = "getValues";
      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.entry( 256L, this, methodName );

      // Create a hashtable to contain all the pairs and include
      // the table properties and their values.
      Hashtable h = new Hashtable();
      // "action" and "reboot" are always present. Each password key is present only when its
      // checkbox is cleared, even if the text is empty; setValues reads an empty value back as a
      // cleared box with an empty field.
      h.put( "action", "clientauthorization" );
      h.put( "reboot", rebootPanel.reboot() ? "true" : "false" );

      // Indexes 0 to 4 must follow the order of passwordKeys, which the labels and setValues also
      // use.
      if ( ! checkBoxes[0].isSelected() )
         h.put( "adminpassword", textFields[0].getText() );

      if ( ! checkBoxes[1].isSelected() )
         h.put( "readcommunity", textFields[1].getText() );

      if ( ! checkBoxes[2].isSelected() )
         h.put( "readaltcommunity", textFields[2].getText() );

      if ( ! checkBoxes[3].isSelected() )
         h.put( "writecommunity", textFields[3].getText() );

      if ( ! checkBoxes[4].isSelected() )
         h.put( "writealtcommunity", textFields[4].getText() );

      // Only the keys are traced; the values are passwords and community names.
      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.exit( 256L, this, methodName, h.keySet().toString() );
      return h;
   }






   /**
    * Sets many properties at once to the checkboxes and textfields in this panel.
    * @param hashtable - the hashtable of property/value pairs used to set the state of the panel.
    */
   public void setValues( Hashtable hashtable )
   {
      String methodName = "setValues";
      // Only the keys are traced; the values are passwords and community names.
      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.entry( 256L, this, methodName, hashtable == null ? null : hashtable.keySet() );


      // Set the state of the hash table on the data fields of this GUI.
      for ( int x = 0; x < passwordKeys.length; x++ )
      {
         // A non-String value here throws ClassCastException. A missing key puts the row back to
         // "did not alter"; any String, even empty, clears the box.
         String tempString = (String)hashtable.get( passwordKeys[x] );
         if ( tempString == null )
         {
            checkBoxes[x].setSelected( true );
            textFields[x].setText( "" );
            // When a field is enabled it also grabs focus, so after this loop focus ends on the
            // last enabled row.
            setTextFieldEnabled(x, false);
         }
         else
         {
            if ( tempString.length() == 0 )
            {
               checkBoxes[x].setSelected( false );
               textFields[x].setText( "" );
               setTextFieldEnabled(x, true);
            }
            else
            {
               checkBoxes[x].setSelected( false );
               textFields[x].setText( tempString );
               setTextFieldEnabled(x, true);
            }
         }
      }
      // An absent "reboot" leaves the reboot panel unchanged; any value other than exactly "true"
      // turns it off.
      String temp = (String)hashtable.get( "reboot" );
      if ( temp != null )
         rebootPanel.setReboot( temp.equals( "true" ) );


      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.exit( 256L, this, methodName );
   }





   /**
    * Validate the state of the panel.
    */
   public boolean isValidInput()
   {
      String methodName = "isValid";
      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.entry( 256L, this, methodName );

      // All the flags below also form the loop guard, so the first bad character, "nil", or
      // cancelled prompt stops checking the other fields.
      boolean isValid = true;
      boolean optionYes = true;
      boolean isNil = false;
      boolean optionCancel = false;
      boolean validChars = true;
      boolean askedOnce = false;

      // Check if the password/communityname has been specified, or if all fields are "did not alter".
      int x = 0;
      // This stops at the first cleared box. If it is still true afterwards, every row is "did not
      // alter", so there is nothing to send and an error is shown.
      while ( isValid && x < passwordKeys.length )
      {
         isValid = checkBoxes[x].isSelected();
         x++;
      }

      if ( isValid )
      {
         JOptionPane.showMessageDialog( this, resourceBundle.getString( "PasswordCommunitySimplePanel.isValid.error.message.0" ),
                                              resourceBundle.getString( "PasswordCommunitySimplePanel.isValid.error.title.0" ),
                                              JOptionPane.ERROR_MESSAGE );
      }
      else
      {
         //***********************************************************
         // Check if the password/community names contain illegal characters.
         for ( x = 0; !isNil && optionYes && !optionCancel && validChars && x < passwordKeys.length; x++ )
         {
            if ( ! checkBoxes[x].isSelected() )
            {
               String tempString = textFields[x].getText();
               if ( tempString != null )
               {
                  for ( int y = 0; y < tempString.length() && validChars; y++ )
                  {
                     char tempChar = tempString.charAt( y );

                     // Only printable ASCII from 33 to 126 passes, so space, control characters
                     // and non-ASCII fail. Community names also refuse ', ", \ and #; the admin
                     // password accepts them.
                     if ( tempChar <= 32 || tempChar >= 127 )
                     {
                        validChars = false;
                     }
                     else if ( ! passwordKeys[x].equals( "adminpassword" ) && ( tempChar == '\'' || tempChar == '\"' || tempChar == '\\' || tempChar == '#' ) )
                     {
                        validChars = false;
                     }

                     if ( ! validChars )
                     {
                        // The character is not in bounds, so determine which field caught the error
                        // and add the error character position to the error message.

                        String charField = null;
                        if ( passwordKeys[x].equals( "readcommunity" ) )
                           charField = "read";
                        else if ( passwordKeys[x].equals( "readaltcommunity" ) )
                           charField = "readalt";
                        else if ( passwordKeys[x].equals( "writecommunity" ) )
                           charField = "write";
                        else if ( passwordKeys[x].equals( "writealtcommunity" ) )
                           charField = "writealt";
                        else
                           charField = "admin";

                        // The reported position is 1-based: a bad third character gives 3. The
                        // message key ends with the field's short name.
                        JOptionPane.showMessageDialog( this, MessageFormat.format( resourceBundle.getString( "PasswordCommunitySimplePanel.isValid.error.message.badChar." + charField ),
                                                                new Integer( y + 1 ) ),
                                                                resourceBundle.getString( "PasswordCommunitySimplePanel.isValid.error.title.1" ),
                                                                JOptionPane.ERROR_MESSAGE );
                        // This leaves the character loop; validChars is now false, so the outer
                        // loop also ends at its next check.
                        break;
                     }
                  }
                  if ( ! validChars )
                     continue;
               }

               //*****************************************************
               // Reject the literal 'nil', and ask once whether an empty
               // community name is really meant.
               if ( tempString != null && tempString.equals( "nil" ) )
               {
                  // The exact lowercase text "nil" is refused in every field, the admin password
                  // included.
                  JOptionPane.showMessageDialog( this, resourceBundle.getString( "PasswordCommunitySimplePanel.isValid.error.message.1" ),
                                                       resourceBundle.getString( "PasswordCommunitySimplePanel.isValid.error.title.1" ),
                                                       JOptionPane.ERROR_MESSAGE );
                  isNil = true;
                  continue;
               }
               else if ( ! askedOnce
                         && ! passwordKeys[x].equals( "adminpassword" )
                         && ( tempString == null || tempString.length() == 0 ) )
               {
                  // An empty community name prompts at most once per call, and an empty admin
                  // password never prompts. Later empty fields are accepted without asking.
                  int isYesNo = JOptionPane.showConfirmDialog( this,
                                                               resourceBundle.getString( "PasswordCommunitySimplePanel.isValid.warning.message.0" ),
                                                               resourceBundle.getString( "PasswordCommunitySimplePanel.isValid.warning.title.0" ),
                                                               JOptionPane.OK_CANCEL_OPTION,
                                                               JOptionPane.WARNING_MESSAGE );
                  // Any answer but OK, including closing the dialog, counts as cancel.
                  optionCancel = ( isYesNo != JOptionPane.OK_OPTION );
                  optionYes = ! optionCancel;
                  askedOnce = true;
                  continue;
               }
            }  // if - checkBox != selected
         }  // for - over all passwordFields
      }

      // isValid is negated because true here means every row was unchanged. The result is true
      // only if at least one row is cleared with no bad character, no "nil" and no cancel.
      isValid = ! isValid && optionYes && ! isNil && ! optionCancel && validChars;

      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.exit( 256L, this, methodName, new Boolean( isValid ) );
      return isValid;
   }







   /**
    * Called when one of the checkboxes is toggled.
    *
    * The action command is the index of the checkbox, '0' to '4'.
    */
   public void actionPerformed( ActionEvent event )
   {
      String methodName = "actionPerformed";
      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.entry( 256L, this, methodName, event );


      // The action command is the index set in the constructor, from 0 to 4.
      int pos = Integer.parseInt( event.getActionCommand() );

      setTextFieldEnabled(pos, ! checkBoxes[pos].isSelected() );

      // If only the admin password is updated and none of the read/write
      // communities, then a reboot is not needed.  Otherwise, default the
      // reboot option to yes
      if ( ! checkBoxes[0].isSelected()
          && checkBoxes[1].isSelected() && checkBoxes[2].isSelected() && checkBoxes[3].isSelected() && checkBoxes[4].isSelected() )
         rebootPanel.setReboot( false );
      else
         rebootPanel.setReboot( true );

      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.exit( 256L, this, methodName );
   }



   // MouseListener interface methods.
   public void mouseClicked( MouseEvent event )
   {
      String methodName = "mouseClicked";
      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.entry( 256L, this, methodName, event );

      // When a user clicks in a textfield, the corresponding checkbox should be unchecked.
      Component component = event.getComponent();
      // JCheckBox.setSelected fires no ActionEvent, so clicking a field clears its box here
      // without running the reboot default in actionPerformed.
      if ( component instanceof JTextField )
      {
         for ( int x = 0; x < textFields.length; x++ )
         {
            if ( component == (Component)textFields[x] )
            {
               checkBoxes[x].setSelected( false );
               setTextFieldEnabled( x, true );
            }
         }
      }

      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.exit( 256L, this, methodName );
   }

   public void mouseEntered( MouseEvent event )
   {
   }

   public void mouseExited( MouseEvent event )
   {
   }

   public void mousePressed( MouseEvent event )
   {
   }

   public void mouseReleased( MouseEvent event )
   {
   }



   // Local methods

   /** Shows a text field as active or inactive through its background color. */
   private void setTextFieldEnabled( int pos, boolean enabled )
   {
      String methodName = "setTextFieldEnabled";
      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.entry( 256L, this, methodName, new Integer(pos), new Boolean(enabled) );

      // An active field also receives the focus
      if ( enabled )
      {
         // The two colors are read once from a fresh JTextField and JPanel when the class loads.
         textFields[pos].setBackground( currentTextFieldColor );
         textFields[pos].grabFocus();
      }
      else
      {
         textFields[pos].setBackground( currentComponentColor );
      }

      if ( TCMLogger.traceLogger.isLogging )
         TCMLogger.traceLogger.exit( 256L, this, methodName );
   }


   /**
    * Shows the panel in a frame.
    */
   public static void main( String args[] )
   {
      try {
         // If this look and feel cannot be set, the error is printed and the default look and feel
         // stays.
         UIManager.setLookAndFeel( "com.sun.java.swing.plaf.windows.WindowsLookAndFeel" );
      }
      catch ( java.lang.Exception e )
      {
         System.out.println( e );
      }

      final JFrame frame = new JFrame( "PasswordCommunitySimplePanel" );
      Container container = frame.getContentPane();
      // The bundle must hold every PasswordCommunitySimplePanel key the constructor reads, except
      // the reboot message, or getString throws MissingResourceException.
      container.add( new PasswordCommunitySimplePanel( ResourceBundle.getBundle( "com.ibm.tcm.tasks.passwordcommunity.resources.display", Locale.getDefault() ) ) );

      frame.setSize( 800, 500 );
      frame.show();
   }


   /**
    * Print a debug message to the console.
    * @param text - The human readable debugging text to be printed.
    */
   private static void print( String text )
   {
      System.out.println( "PasswordCommunitySimplePanel: "+ text );
   }

}
