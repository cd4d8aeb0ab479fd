package com.ibm.tcm.tasks.recoveryserversetup;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.beans.PropertyChangeSupport;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This is the GUI for Recovery Server Setup. It is a sub-class of TaskGUIBase.
 */
public class RecoveryServerSetupGUI extends TaskGUIBase
{
  public static final String resourceBundleName =
    "com.ibm.tcm.tasks.recoveryserversetup.resources.display";

  protected PropertyChangeSupport tcmEventLauncher =
    new PropertyChangeSupport(this);

  public RecoveryServerSetupGUI()
  {
    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(
      256L, this, "RecoveryServerSetupGUI");
    resourceBundle =
      ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());

    panelDeckLayout = new CardLayout();
    panelDeck = new JPanel(panelDeckLayout);

    // There is only one card. panelCount must equal the number of cards added, and the card name
    // works out to "panel_0".
    simplePanel = new RecoveryServerSetupSimplePanel(resourceBundle);
    panelCount = 1;
    panelDeck.add(simplePanel, "panel_" + (panelCount-1));

    // Set the title of the task.
    title = resourceBundle.getString(
      "RecoveryServerSetupGUI.title");

    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(
      256L, this, "RecoveryServerSetupGUI");
  }

  /**
   * Initializes the GUI with values from the <code>KeyedArray</code>.
   * If the array is null, the panel keeps its defaults.
   *
   * @param values the values used to initialize the panel
   * @see RecoveryServerSetupGUI#finishGUI
   */
  public void init(KeyedArray values)
  {
    String methodName = "init";
    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(
      256L, this, methodName, values);

    // With a null array nothing is set, and the panel is not marked initialized.
    if (values != null)
    {
      Hashtable temp = values.toHashtable();
      simplePanel.setValues(temp);
      simplePanel.setInitialized(true);
    }

    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(
      256L, this, methodName);
  }

  /**
   * Final validation of the values on the panel.  Checks changed
   * directories and, for remote operations, that the entered server
   * address can be resolved.  If the validation fails, a message
   * is displayed to the user.
   *
   * @return true if the selections are valid
   */

  public boolean validSelections( )
  {
    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(
      256L, this, "validSelections");

    // Get all the data from the panels and validate
      boolean valid = true;

      // Linux operations check the auto and client-root directories. Every other operation checks
      // only the TCE location.
      if( ( (RecoveryServerSetupSimplePanel)simplePanel ).
          getIsOperationForLinux( ) )
      {
          //if auto current directory has changed
          if( ( (RecoveryServerSetupSimplePanel)simplePanel ).
              getHasAutoCurrentDirChanged( ) )
          {
              valid = ( (RecoveryServerSetupSimplePanel)simplePanel ).
                  caseOfTypeCurrentDirChanged( resourceBundle.getString(
                      "RecoveryServerSetupSimplePanel.autoLocation" ) );
          }

          //if local operation is to be done
          //and client root directory has changed
          if( ( (RecoveryServerSetupSimplePanel)simplePanel ).
              getIsLocalOperationToBePerformed( ) && valid )
          {
              if( ( (RecoveryServerSetupSimplePanel)simplePanel ).
                  getHasClientRootCurrentDirChanged( ) )
              {
                  valid = ( (RecoveryServerSetupSimplePanel)simplePanel ).
                      caseOfTypeCurrentDirChanged( resourceBundle.getString(
                          "RecoveryServerSetupSimplePanel.clientRootLocation" ) );
              }
          }

          // The address check below runs whatever the directory result was. It can only clear
          // valid, never set it back to true.
          Hashtable ht = simplePanel.getValues( );

          if( ( (RecoveryServerSetupSimplePanel)simplePanel ).
              getIsOperationForLinux( ) )
          {
              //if remote operation is to be done
              if( ( (RecoveryServerSetupSimplePanel)simplePanel ).
                  getIsRemoteOperationToBePerformed( ) )
              {
                  //if remote IP address is entered
                  if( !( (String)ht.get( "serveraddress" ) ).equals(
                      "SERVER_ADDRESS" ) )
                  {
                      try
                      {
                          // Only resolvability matters, so the result is thrown away. A host name
                          // triggers a lookup on the calling thread, which may block the GUI. A
                          // literal IP is only checked for form.
                          InetAddress.getByName(
                              (String)ht.get( "serveraddress" ) );

                      }
                      catch( UnknownHostException e )
                      {
                          JOptionPane.showMessageDialog( simplePanel,
                              resourceBundle.getString(
                              "RecoveryServerSetupGUI.invalidIPServerAddressMessage" ),
                              resourceBundle.getString(
                              "RecoveryServerSetupGUI.invalidIPServerAddressTitle" ),
                              JOptionPane.ERROR_MESSAGE );
                          valid = false;
                      }
                  }
              }
          }
          else
          {
              //if remote operation is to be done
              if( ( (RecoveryServerSetupSimplePanel)simplePanel ).
                  getIsRemoteOperationToBePerformed( ) )
              {
                  //if remote IP address is entered
                  if( !( (String)ht.get( "serveraddress" ) ).equals(
                      "SERVER_ADDRESS" ) )
                  {
                      try
                      {
                          InetAddress.getByName(
                              (String)ht.get( "serveraddress" ) );

                      }
                      catch( UnknownHostException e )
                      {
                          JOptionPane.showMessageDialog( simplePanel,
                              resourceBundle.getString(
                              "RecoveryServerSetupGUI.invalidIPServerAddressMessage" ),
                              resourceBundle.getString(
                              "RecoveryServerSetupGUI.invalidIPServerAddressTitle" ),
                              JOptionPane.ERROR_MESSAGE );
                          valid = false;
                      }
                  }
              }
          }
      }
      else
      {
          //if TCE location has changed
          if( ( (RecoveryServerSetupSimplePanel)simplePanel ).
              getHasBomCurrentDirChanged( ) )
          {
              // Non-Linux operations validate only the TCE location.
              valid = ( (RecoveryServerSetupSimplePanel)simplePanel ).
                  caseOfTypeCurrentDirChanged( resourceBundle.getString(
                      "RecoveryServerSetupSimplePanel.tceLocation" ) );
          }

          Hashtable ht = simplePanel.getValues( );

          if( ( (RecoveryServerSetupSimplePanel)simplePanel ).
              getIsRemoteOperationToBePerformed( ) )
          {
              // "SERVER_ADDRESS" stands for "no address entered" and skips the check. The
              // "serveraddress" value must not be null, or equals throws.
              if( !( (String)ht.get( "serveraddress" ) ).equals(
                  "SERVER_ADDRESS" ) )
              {
                  try
                  {
                      InetAddress.getByName(
                          (String)ht.get( "serveraddress" ) );

                  }
                  catch( UnknownHostException e )
                  {
                      JOptionPane.showMessageDialog( simplePanel,
                          resourceBundle.getString(
                          "RecoveryServerSetupGUI.invalidIPServerAddressMessage" ),
                          resourceBundle.getString(
                          "RecoveryServerSetupGUI.invalidIPServerAddressTitle" ),
                          JOptionPane.ERROR_MESSAGE );
                      valid = false;
                  }
              }
          }
    }

  if( TCMLogger.traceLogger.isLogging ) TCMLogger.traceLogger.exit(
      256L, this, "validSelections", valid );

    return valid;
  }


  /**
   * Returns the inputs from the panel of this task as a
   * <code>KeyedArray</code>, together with the action to perform.
   * Returns null unless the button is <code>"FinishButton"</code>.
   *
   * @param button the name of the button that caused this method to be called.
   * @see    TaskParentBase#finishTask
   */
  public KeyedArray finishGUI(String button)
  {
    String methodName = "finishGUI";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, button);

    KeyedArray ka = null;

    // Only "FinishButton" produces values. Any other button returns null.
    if (button.equals("FinishButton"))
    {
      ka = new KeyedArray();
      ka.put("action","serverflashrecoverysetup");

      Hashtable ht = simplePanel.getValues();
      // Panel values are copied in Hashtable enumeration order, which is unspecified. Callers must
      // look keys up by name, not by position.
      Enumeration e = ht.keys();

      while (e.hasMoreElements())
      {
        String s = (String)e.nextElement();
        ka.put(s, ht.get(s));
      }

      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, ka.toString());

      return ka;
    }

    return ka;
  }

  /**
   * Writes one line to standard output, prefixed with the class name.
   */
  private static void P( String line )
  {
    System.out.println("RecoveryServerSetupGUI: " + line );
  }
}
