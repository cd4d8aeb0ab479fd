package com.ibm.tcm.tasks.backuprestore;

import com.ibm.network.ftp.FileInfo;
import com.ibm.network.ftp.event.StatusEvent;
import com.ibm.network.ftp.event.StatusListener;
import com.ibm.network.ftp.protocol.FTPProtocol;
import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.RebootPanel;
import com.ibm.tcm.tasks.TaskGUIManager;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ProgressMonitor;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/** 
 * Thin Client Backup and Restore SIMPLE panel
 */
public class BackupRestoreSimplePanel extends TaskGUIPanel implements StatusListener
{
   // Constants
   private static final String copyright =      
"\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n"; //$NON-NLS-1$

   // Resource bundle
   protected ResourceBundle resourceBundle;
   
   // Task
   protected WorkstationResource[] workstations;
   
   // Panel
   protected JPanel taskPanel;
   /**
    * Title shown on the etched border of the task panel, read from the bundle in the constructor.
    */
   protected String taskPanelBorderText;
   
   // File separator
   protected String fileSeparator;
   
   // Linux extension
   protected String linuxExtension;
   /**
    * Suffix placed after linuxExtension to form a Linux profile's file name: a profile named N is
    * stored as N + linuxExtension + tarFileExtension in the path directory, the name that
    * deleteLinuxProfile and copyLinuxProfile build.
    */
   protected String tarFileExtension;
   
   /**
   * Dialog box containing the Profile Manager
   */
   protected JDialog profManagerDialog;
    
   /**
   * Label in dialog box, for path to backup/restore
   */
   protected JLabel pathString;
    
   /**
   * Label for selecting task
   */
   protected JLabel taskString;
    
   /**
   * Scroll box listing the Profiles in the Profile Manager
   */
   protected JScrollPane scrollBox;
   
    /**
    * List containing the Common Profile values 
    */
   protected JList scrollList;
    
    /**
    * Combo containing the Common Profile values
    */
   protected JComboBox commonCombo;
    
    /**
    * Radio button for backup
    */
   protected JRadioButton backupButton;
    
    /**
    * Radio button for restore
    */
   protected JRadioButton restoreButton;
   
    /**
    * Radio button for corresponding option
    */
   protected JRadioButton correspondingButton;
    
    /**
    * Radio button for common option
    */
   protected JRadioButton commonButton;
   
    /**
    * Button group for radio buttons
    */
   protected ButtonGroup group;
    
    /**
    * Second button group for radio buttons
    */
   protected ButtonGroup restoreGroup;
       
    /**
    * Whether the profile directory exists
    */
   protected boolean profileDirExists;
    
    /**
    * Parent panel for the path dialog
    */
   protected JPanel pathPanel;
    
    /**
    * Chooser for the backup/restore path
    */
   protected JFileChooser pathChooser;
    
    /**
    * text for OK button on path dialog
    */
   protected String okButtonText;
    
    /**
    * button for displaying path dialog
    */
   protected JButton pathButton;
    
    /**
    * text field for path to backup and restore
    */
   protected JTextField pathTextField;
    
    /**
    * Working directory
    */
   protected String userDir;
    
    /**
    * Path to backup/restore 
    */
   protected String path;
   
   protected String common;
    
    /**
    * Checkbox for individual private data
    */
   protected JCheckBox privateDataCheckBox;
   
    /**
    * Checkbox for saving user name and password
    */
   protected JCheckBox saveNamePwCheckBox;
   
    /**
    * Checkbox for Linux list file
    */
   protected JCheckBox linuxListFileCheckBox;
   
    /**
    * combo box for listing available Linux list files
    */
   protected JComboBox linuxListFileCombo;
   
   /**
    * State flags, including the FTP connection state
    */
   protected boolean multipleWorkstations = false;
   /**
    * Set by statusReceived on a failed-connection message, or by setClientProfileList for an
    * inactive workstation; waitForFTP stops waiting as soon as it is true.
    */
   protected boolean connectionFailed = false;
   /**
    * Follows the BUSY and NOT_BUSY status messages from the FTP protocol; statusReceived writes it
    * and waitForFTP polls it, so the two share it as a flag.
    */
   protected boolean ftpBusy = false;
   /**
    * Reset to false before each login series in setClientProfileList and set only by
    * statusReceived; the login loop stops making attempts once it is true.
    */
   protected boolean connected = false;
   
   /**
    * Button to open the Profile Manager dialog box
    */
   protected JButton manageProfilesButton;
   
   /**
    * Text field for target name when renaming
    */
   protected JTextField targetNameTextField;
   
   /**
    * Label for target name text field
    */
   protected JLabel targetNameLabel;
   
   /**
    * Panel for dialog box
    */
   protected JPanel dialogPanel;
   
   /**
    * Button to close dialog
    */
   protected JButton dialogCloseButton;
   
   /**
    * Delete Button in the Profile Manager
    */
   
   protected JButton dialogDeleteButton;
   
   /**
    * Scroll box for Profile Manager
    */
   protected JScrollPane dialogScrollPane;
   
   /**
    * Header for the dialog scroll pane
    */
   protected JViewport scrollHeader;
   
   /**
    * Rename button for the Profile Manager
    */
   protected JButton dialogRenameButton;
   
   /**
    * debug boolean
    */
   protected boolean debug = false;
   
   /**
    * Text field for the name of the profile
    */
   protected JTextField profileName;
   
   /**
    * Combo Box for selecting profile
    */
   protected JComboBox profileList;
   
   /**
    * Check box for new profile name
    */
   protected JRadioButton newProfileCheckBox;
   
   /**
    * Check box for existing profile name
    */
   protected JRadioButton existingProfileCheckBox;
   
   /**
    * Combo Box for selecting an existing profile name
    */
   
   protected JComboBox existingProfileList;
   
   /**
    * Button group for the new/existing profile choice
    */
   
   protected ButtonGroup checkBoxGroup;
   
   /**
    * FTP connection
    */
   protected FTPProtocol ftpProtocol;
   
   /**
    * Parent GUI
    */
   protected JFrame application;
   
   /**
    * Reboot panel: reboot after restore
    */
   protected RebootPanel rebootPanel;
   
   /**
    * Reboot message
    */
   protected String rebootMessage;

   /**
    * Linux version specified
    */
   protected boolean isLinux = false;
   
   /**
    * Constructor
    * @param rb The ResourceBundle to be used with this panel
    */
   public BackupRestoreSimplePanel(ResourceBundle rb, boolean isLinux)
   {

      // Create the panel with a grid bag layout
      super(new GridBagLayout());

      // Builds every control, reads all labels and the dialog size from the bundle, wires the
      // enable and disable listeners, and lays out both the task panel and the Profile Manager
      // dialog. A required label key that is missing from the bundle makes getString throw
      // MissingResourceException, so construction fails; only the reboot message and the three
      // dialog size keys have fallbacks.
      String methodName = "BackupRestoreSimplePanel"; //$NON-NLS-1$
      if (TCMLogger.traceLogger.isLogging)
      {
	    	Object[] objectArray = {rb};
	    	TCMLogger.traceLogger.entry(256L, this,
			   methodName, objectArray);
      }
	
      // Create the FTPProtocol instance
      ftpProtocol = new FTPProtocol();
      // Add this panel as Status Listener (implements statusReceived)
      ftpProtocol.addStatusListener((StatusListener) this);

      // Resource Bundle
      this.resourceBundle = rb;

      // File separator
      fileSeparator = System.getProperty("file.separator");
      
      // Linux extension
      linuxExtension = resourceBundle.getString("BackupRestoreSimplePanel.linuxExtension"); //$NON-NLS-1$
      tarFileExtension = resourceBundle.getString("BackupRestoreSimplePanel.linuxTarExtension"); //$NON-NLS-1$
      
      // Stored before the controls and the default path are built, because the path below and the
      // layout branch on this field; the listeners read it later, when they run.
      this.isLinux = isLinux;
      
      // Create the Simple Panel for Backup and Restore
      profileName = new JTextField();
      profileList = new JComboBox<>();
      checkBoxGroup = new ButtonGroup();
      existingProfileList = new JComboBox<>();
      // The new-profile option starts selected, so the existing-profile list starts disabled to
      // match; the item listeners only keep the two in step on later changes.
      newProfileCheckBox = new JRadioButton(resourceBundle.getString("BackupRestoreSimplePanel.newProfileCheckBox"),true); //$NON-NLS-1$
      existingProfileCheckBox = new JRadioButton(resourceBundle.getString("BackupRestoreSimplePanel.existingProfileCheckBox"),false); //$NON-NLS-1$
      existingProfileList.setEnabled(false);
      // Backup starts selected and common starts as the restore sub-option, so the restore
      // controls disabled further down match this backup default.
      backupButton = new JRadioButton(resourceBundle.getString("BackupRestoreSimplePanel.radiobutton.backup"), true); //$NON-NLS-1$
      restoreButton = new JRadioButton(resourceBundle.getString("BackupRestoreSimplePanel.radiobutton.restore")); //$NON-NLS-1$
      correspondingButton = new JRadioButton(resourceBundle.getString("BackupRestoreSimplePanel.radiobutton.corresponding")); //$NON-NLS-1$
      commonButton = new JRadioButton(resourceBundle.getString("BackupRestoreSimplePanel.radiobutton.common"), true); //$NON-NLS-1$
      dialogRenameButton = new JButton(resourceBundle.getString("BackupRestoreSimplePanel.dialogRenameButton")); //$NON-NLS-1$
      dialogDeleteButton = new JButton(resourceBundle.getString("BackupRestoreSimplePanel.dialogDeleteButton")); //$NON-NLS-1$
      // The Linux list-file option starts unchecked with its combo disabled; getLinuxListFiles
      // later decides whether the checkbox can be used at all.
      linuxListFileCheckBox = new JCheckBox(resourceBundle.getString("BackupRestoreSimplePanel.checkbox.linuxListFile"), false); //$NON-NLS-1$
      linuxListFileCombo = new JComboBox<>();
      linuxListFileCombo.setEnabled(false);
      privateDataCheckBox = new JCheckBox(resourceBundle.getString("BackupRestoreSimplePanel.checkbox.privateData"), true); //$NON-NLS-1$
      saveNamePwCheckBox = new JCheckBox(resourceBundle.getString("BackupRestoreSimplePanel.checkbox.saveNamePw"), true); //$NON-NLS-1$
      commonCombo = new JComboBox<>();
      // Grouping makes the new and existing profile buttons mutually exclusive, which the two item
      // listeners rely on to switch between profileName and existingProfileList.
      checkBoxGroup.add(newProfileCheckBox);
      checkBoxGroup.add(existingProfileCheckBox);
      // The viewport holds a fixed label that becomes the column header of the profile list in the
      // Profile Manager dialog.
      scrollHeader = new JViewport();
      scrollHeader.setView(new JLabel(resourceBundle.getString("BackupRestoreSimplePanel.dialogAvailableProfilesLabel"))); //$NON-NLS-1$
      dialogCloseButton = new JButton(resourceBundle.getString("BackupRestoreSimplePanel.dialogCloseButton")); //$NON-NLS-1$
      
      // The dialog is modal and owned by a new hidden frame, so show() in the Manage Profiles
      // handler blocks until the Close button hides it.
      profManagerDialog = new JDialog(new JFrame(), resourceBundle.getString("BackupRestoreSimplePanel.profileManagerDialog.title"), true);
      
       // Dialog box properties
       int x = 250;
       // The fallback size is 250 by 350, resizable; each of the three bundle keys below can
       // override its value on its own.
       int y = 350;
       boolean resizable = true;
       String parm = "";
       
       // x
       try
       {
           // A missing key or a non-numeric value lands in the empty catch and leaves the width at
           // 250; for example a value of "400" gives a width of 400.
           parm = resourceBundle.getString("BackupRestoreSimplePanel.profileManagerDialog.width");
           x = Integer.parseInt(parm);
       }
       catch (Exception e)
       {
       }
       
       // y
       try
       {
           // Same handling for the height: a missing key or a bad number keeps the default of 350.
           parm = resourceBundle.getString("BackupRestoreSimplePanel.profileManagerDialog.height");
           y = Integer.parseInt(parm);
       }
       catch (Exception e)
       {  
       }
       
       // resizable
       try
       {
           parm = resourceBundle.getString("BackupRestoreSimplePanel.profileManagerDialog.resizable");
           // Once the key exists, only the exact string "true" keeps the dialog resizable; any
           // other value, such as "yes", turns it off, while a missing key keeps the default of
           // true.
           resizable = parm.equals("true");
       }
       catch (Exception e)
       {  
       }
       
       // Apply dialog box properties
       profManagerDialog.setResizable(resizable);
       profManagerDialog.setSize(x, y);
       // Starts hidden; the Manage Profiles button places it and shows it on demand.
       profManagerDialog.hide();
      
      targetNameLabel = new JLabel(resourceBundle.getString("BackupRestoreSimplePanel.dialogTargetNameLabel")); //$NON-NLS-1$
      targetNameTextField = new JTextField();
      manageProfilesButton = new JButton(resourceBundle.getString("BackupRestoreSimplePanel.dialogManageProfilesString")); //$NON-NLS-1$
      scrollBox = new JScrollPane();
      scrollList = new JList<>();
      // Setting the list as the viewport's view makes it scroll, and the header viewport labels
      // the column.
      scrollBox.add(scrollList);
      scrollBox.getViewport().setView(scrollList);
      scrollBox.setColumnHeader(scrollHeader);
      
      // Two separate groups: one for backup versus restore, one for the common versus
      // corresponding restore choice.
      group = new ButtonGroup();
      group.add(backupButton);
      group.add(restoreButton);
      restoreGroup = new ButtonGroup();
      restoreGroup.add(commonButton);
      restoreGroup.add(correspondingButton);
      // Default path is the working directory plus the configuration directory
      userDir = System.getProperty("user.dir");
      // The default path is user.dir, then the separator, then a directory name for the mode from
      // the bundle; for example, with user.dir /opt/app and a configured name cfg, path becomes
      // /opt/app/cfg.
      path = userDir;
      path = new StringBuffer().append(path).append(System.getProperty("file.separator")).toString();
      if(this.isLinux) 
      {
	    path = new StringBuffer().append(path).append(resourceBundle.getString("LinuxBackupRestore.configFileDir")).toString();
      } 
      else 
      {
	    path = new StringBuffer().append(path).append(resourceBundle.getString("ExpressBackupRestore.configFileDir")).toString();
      }
      // The text field and the chooser both start at this path. Later the Choose button and
      // setValues update the field and path together, while Close copies the field back into path.
      pathTextField = new JTextField(path);
      pathString = new JLabel(resourceBundle.getString("BackupRestoreSimplePanel.pathString")); //$NON-NLS-1$
      pathChooser = new JFileChooser(path);
      pathChooser.setDialogTitle(resourceBundle.getString("BackupRestoreSimplePanel.pathDialogTitle")); //$NON-NLS-1$
      pathChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      okButtonText = resourceBundle.getString("BackupRestoreSimplePanel.pathDialogOkButton"); //$NON-NLS-1$
      // The first character of the OK text becomes the chooser's approve mnemonic, so this bundle
      // text needs at least one character.
      pathChooser.setApproveButtonMnemonic(okButtonText.charAt(0));
      pathChooser.setApproveButtonToolTipText(resourceBundle.getString("BackupRestoreSimplePanel.pathDialogOkButtonToolTip")); //$NON-NLS-1$
      pathButton = new JButton(resourceBundle.getString("BackupRestoreSimplePanel.pathButton")); //$NON-NLS-1$
      
      // Create reboot panel
      try
      {
      // A missing reboot message key falls back to the no-argument RebootPanel instead of failing
      // construction.
      rebootMessage = resourceBundle.getString("BackupRestoreSimplePanel.rebootMessage");
      rebootPanel = new RebootPanel(rebootMessage);
      }
      catch (MissingResourceException e)
      {
	    rebootPanel = new RebootPanel();
      }
	
      // Disable the restore options
      correspondingButton.setEnabled(false);
      // The restore sub-options start disabled because backup is the default action.
      commonButton.setEnabled(false);
      commonCombo.setEnabled(false);	
		
      // Hide the Reboot Panel
      rebootPanel.setVisible(false);
		
      // Create conditional event handlers
      backupButton.addItemListener(new ItemListener() {
	    
	    // Fires on both selection and deselection, so the isSelected test skips the deselect event
	    // that comes with choosing restore.
	    public void itemStateChanged(ItemEvent e) {

		   if (backupButton.isSelected()) {

			  correspondingButton.setEnabled(false);
			  commonButton.setEnabled(false);
			  commonCombo.setEnabled(false);
			  scrollBox.setEnabled(true);
			  profileName.setEnabled(true);
			  rebootPanel.setVisible(false);
			  // Private data stays disabled while a Linux list file is chosen; getValues also
			  // forces privatedata to false in that case.
			  if(!linuxListFileCheckBox.isSelected())
			  {		
				privateDataCheckBox.setEnabled(true);
			  }
			  else
			  {
				privateDataCheckBox.setEnabled(false);
			  }
			  saveNamePwCheckBox.setEnabled(true);
			  existingProfileList.setEnabled(true);
			  newProfileCheckBox.setEnabled(true);
			  existingProfileCheckBox.setEnabled(true);
			  scrollList.setEnabled(true);
			  // The list-file checkbox is re-enabled only when getLinuxListFiles found at least
			  // one list file; an empty combo keeps it off.
			  if(linuxListFileCombo.getItemCount() > 0)
			  {
				linuxListFileCheckBox.setEnabled(true);
				if(linuxListFileCheckBox.isSelected())
				{
				    linuxListFileCombo.setEnabled(true);
				}
			  }

			  // Re-enabling both profile inputs above is then narrowed to the one that matches the
			  // selected new or existing button.
			  if(newProfileCheckBox.isSelected())
			  {
				existingProfileList.setEnabled(false);
			  }
			  else
			  {
				profileName.setEnabled(false);	
			  }
		   }
	    }
	});

      newProfileCheckBox.addItemListener(new ItemListener() {
	    
	    // Switches input to the typed name; with the button group, this runs when the existing
	    // option loses its selection.
	    public void itemStateChanged(ItemEvent e) {

		   if(newProfileCheckBox.isSelected())
		   {
			existingProfileList.setEnabled(false);
			profileName.setEnabled(true);
		   }
	    }
	});

      existingProfileCheckBox.addItemListener(new ItemListener() {
	    
	    public void itemStateChanged(ItemEvent e) {

		   // Switches input to the existing-profile combo and disables the typed name.
		   if(existingProfileCheckBox.isSelected())
		   {
			existingProfileList.setEnabled(true);
			profileName.setEnabled(false);
		   }
	    }
	});

      // Create conditional event handlers
      linuxListFileCheckBox.addActionListener(new ActionListener() {
	    
	    // Choosing a list file takes the place of the private data option, so the checkbox and the
	    // combo are always toggled opposite each other.
	    public void actionPerformed(ActionEvent e) {

		   if(linuxListFileCheckBox.isSelected())
		   {
			privateDataCheckBox.setEnabled(false);
			linuxListFileCombo.setEnabled(true);
		   }
		   else
		   {
			privateDataCheckBox.setEnabled(true);
			linuxListFileCombo.setEnabled(false);
		   }
	    }
	});

      manageProfilesButton.addActionListener(new ActionListener() {
	    
	    public void actionPerformed(ActionEvent e) {

		   // Places the dialog at the TaskGUIManager's location, or at 0,0 when the panel has no
		   // such ancestor.
		   profManagerDialog.setLocation(getPanelLocation());
		   profManagerDialog.show();
	    }
	});

      dialogCloseButton.addActionListener(new ActionListener() {
	    
	    public void actionPerformed(ActionEvent e) {

		   // Copies the text field back into path, so a path typed by hand in the dialog is used
		   // by later getValues calls and profile operations; path never becomes null here.
		   profManagerDialog.hide();
		   
		   // Reset path
		   path = pathTextField.getText();
		   if(path == null) {
			 path = new String("");
		   }
	    }
	});
      
      restoreButton.addItemListener(new ItemListener() {
	    
	    public void itemStateChanged(ItemEvent e) {
		   // Restore disables every backup input and shows the reboot panel. The common combo is
		   // then switched off again if the corresponding option is the one selected, since the
		   // combo only names the common profile.
		   if (restoreButton.isSelected()) {
			
			  correspondingButton.setEnabled(true);
			  commonButton.setEnabled(true);
			  commonCombo.setEnabled(true);
			  scrollBox.setEnabled(false);
			  profileName.setEnabled(false);
			  existingProfileList.setEnabled(false);
			  newProfileCheckBox.setEnabled(false);
			  existingProfileCheckBox.setEnabled(false);
			  privateDataCheckBox.setEnabled(false);
			  saveNamePwCheckBox.setEnabled(false);
			  linuxListFileCheckBox.setEnabled(false);
			  linuxListFileCombo.setEnabled(false);
			  if(correspondingButton.isSelected())
			  {
			  commonCombo.setEnabled(false);
			  }
			  rebootPanel.setVisible(true);
		   }
	    }
	});
		
      commonButton.addItemListener(new ItemListener() {
	    
	    public void itemStateChanged(ItemEvent e) {
		   // With correspondingButton's listener turning the combo off, the common combo is usable
		   // only while common is selected.
		   if (commonButton.isSelected())
			  commonCombo.setEnabled(true);
	    }
	});

      profileName.addKeyListener(new KeyListener() {
	    
	    public void keyTyped(KeyEvent e){
		   
	    }
	    
	    public void keyPressed(KeyEvent e){	  
	    }
	    
	    // Checks the character of the released key; on a match it shows the error dialog and
	    // rewrites the whole field without any invalid character.
	    public void keyReleased(KeyEvent e){
		   if (containsInvalidChars2(e.getKeyChar()) == true) {
			  displayErrorMess1();
			  try {
				// An IllegalStateException from setText is caught and printed only when debug is
				// on.
				profileName.setText(removeInvalidChars(profileName.getText()));
			  } catch(IllegalStateException es) {
				if (debug) {
				    System.out.println(" profileName.setText() returned an illegalstateexception error - message:" + es.getMessage());
				}
			  }
		   }			
	    }
	});
      
      targetNameTextField.addKeyListener(new KeyListener() {
	    
	    public void keyTyped(KeyEvent e){
		   
	    }
	    
	    public void keyPressed(KeyEvent e){	  
	    }
	    
	    public void keyReleased(KeyEvent e){
		   // Same check for the rename target field, so a name is cleaned as it is typed before
		   // the rename handler checks it again.
		   if (containsInvalidChars2(e.getKeyChar()) == true) {
			  displayErrorMess1();
			  try {
			  targetNameTextField.setText(removeInvalidChars(targetNameTextField.getText()));
			  } catch(IllegalStateException es) {
				if (debug) {
				    System.out.println(" profileName.setText() returned an illegalstateexception error - message:" + es.getMessage());
				}
			  }
		   }			
	    }
	});
      
      dialogDeleteButton.addActionListener(new ActionListener() {
	    
	    public void actionPerformed(ActionEvent e) {
		   
		   // Does nothing without a selection. status starts at 0, which equals both
		   // JOptionPane.OK_OPTION and YES_OPTION, so with confirmations turned off the delete
		   // goes ahead without asking; with them on, only Yes deletes.
		   if (scrollList.isSelectionEmpty() == false){

		     int status = 0;

		     // Confirm delete
		     if (TCMStarter.getStarter().getThinClientManager().getConfirmationValue())
		       {
			 status = JOptionPane.showConfirmDialog(profManagerDialog, resourceBundle.getString("BackupRestoreSimplePanel.profileManagerDialog.confirmDeleteMessage"), resourceBundle.getString("BackupRestoreSimplePanel.profileManagerDialog.confirmDeleteTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		       }

		     if (status == JOptionPane.OK_OPTION)
		       {
			 // The selected entry is a name relative to path. Linux mode deletes the single
			 // archive file for it, and the other mode deletes the whole directory tree.
			 String toDelete = new String((String)scrollList.getSelectedValue());
			 
			 if(isLinux)
			 {
			    deleteLinuxProfile(path + fileSeparator + toDelete);
			 }
			 else
			 {
			    deleteProfile(path + fileSeparator + toDelete);
			 }
			 
			 // After deleting...
			 getCommonDirs();
		       }
		   }
	    }
	});
	
      dialogRenameButton.addActionListener(new ActionListener() {
	    
	    public void actionPerformed(ActionEvent e){
		   // Needs a selection and a target name that is not blank after trimming; the trimmed
		   // name is the one checked and used.
		   if ((scrollList.isSelectionEmpty() == false) && (targetNameTextField.getText().trim().length() > 0)) {
			  // Copy the selected profile to the new name
			  String toRename = new String((String)scrollList.getSelectedValue());
			  String renameTo = new String(targetNameTextField.getText());
			  renameTo = renameTo.trim();

			  // A name with an invalid character is refused with the error dialog, and nothing is
			  // copied.
			  if (containsInvalidChars(renameTo) == false) {
				if (debug) {
				    System.out.println("calling copyProfile(), s = "+toRename + "  d = "+renameTo);
				}
				// copyProfile and copyLinuxProfile delete an existing destination before copying,
				// so copying onto the same name would remove the source; equal names are therefore
				// left untouched.
				if(toRename.equals(renameTo))
				{
				    // The same name leaves the profile as it is
				}
				else if(isLinux)
				{
				    copyLinuxProfile(path + fileSeparator + toRename, path + fileSeparator + renameTo);
				}
				else
				{
				    copyProfile(path + fileSeparator + toRename, path + fileSeparator + renameTo);
				}
				// The field is cleared after any valid name, including the unchanged one. The
				// source profile is kept, so the result is a copy under the new name.
				targetNameTextField.setText("");
			  }
			  else
			  {
				displayErrorMess1();
			  }

			  // After renaming...
			  getCommonDirs();

		   }
	    }
	});
      
      correspondingButton.addItemListener(new ItemListener() {
	    
	    public void itemStateChanged(ItemEvent e){
		   if (correspondingButton.isSelected())
			  commonCombo.setEnabled(false);
	    }
	});
		
      pathButton.addActionListener(new ActionListener() {
	    
	    public void actionPerformed(ActionEvent e) {
		   // Set the current directory to what is in the pathTextField             
		   File f = new File(pathTextField.getText());
		   // The chooser starts at the typed path only if it is an existing directory; otherwise
		   // it keeps its last directory.
		   if (f!= null && f.isDirectory()) {
			  pathChooser.setCurrentDirectory(f);
		   }

		   int returnVal = pathChooser.showDialog(pathPanel, okButtonText);

		   // Get the file value
		   File file = pathChooser.getSelectedFile();
		   // Falls back to the chooser's current directory when no directory is selected, but path
		   // changes only when the user approved the dialog.
		   if (file == null) {
			  file = pathChooser.getCurrentDirectory();
		   }
		   if (file != null){
			 if (returnVal == JFileChooser.APPROVE_OPTION){
			    // Update the path
			    path = file.getPath();
			    pathTextField.setText(path);
			 }
		   }
		   // In Linux mode a path outside user.dir is passed to JceSession.addFtpDirectory. This
		   // runs even after a cancelled dialog, using the current path.
		   if(isLinux) {
		      if(!path.startsWith(userDir)) {
			 JceSession.addFtpDirectory(path);
		      }
		   }
		   // Rescans in every case, so cancelling still refreshes the restore combo and the
		   // profile list.
		   getCommonDirs();
	    }
	});

      // Build the Profile Manager dialog panel
      dialogPanel = new JPanel(new GridBagLayout());
      // Rows are numbered by incrementing dialogPanelRow; a call that does not increment it puts
      // the next component on the same row.
      int dialogPanelRow = 0;
      addGridBagComponent(dialogPanel, pathString, 0, dialogPanelRow++,2, 1, 0.0, 0.0);
      addGridBagComponent(dialogPanel, pathTextField, 0, dialogPanelRow++,0, 1, 1.0, 0.0);
      addGridBagComponent(dialogPanel, pathButton, 0, dialogPanelRow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.BOTH);
      //Horizontal Spacer
      addGridBagComponent(dialogPanel, new JPanel(), 1, dialogPanelRow, 0, 1, 1.0, 0.0);
      addGridBagComponent(dialogPanel, new JPanel(), 0, dialogPanelRow++, 1, 1, 0.0, 0.0);
      // The profile list spans eight rows, and the rename and delete controls sit in column 2 of
      // the rows that follow.
      addGridBagComponent(dialogPanel, scrollBox, 0, dialogPanelRow, 2, 8, 50.0, 0.0);
      addGridBagComponent(dialogPanel, new JPanel(), 0, dialogPanelRow++, 2, 1, 0.0, 0.0); // SPACER
      addGridBagComponent(dialogPanel, targetNameLabel, 2, dialogPanelRow++, 1, 1, 0.0, 0.0);
      addGridBagComponent(dialogPanel, targetNameTextField, 2, dialogPanelRow++, 1, 1, 0.0, 0.0);
      addGridBagComponent(dialogPanel, dialogRenameButton, 2, dialogPanelRow++,1, 1, 1.0, 0.0);
      addGridBagComponent(dialogPanel, new JPanel(), 2, dialogPanelRow++,1, 1, 0.0, 0.0); // SPACER
      addGridBagComponent(dialogPanel, new JPanel(), 2, dialogPanelRow++,1, 1, 0.0, 0.0); // SPACER
      addGridBagComponent(dialogPanel, dialogDeleteButton, 2, dialogPanelRow++,1, 1, 1.0, 0.0);
      addGridBagComponent(dialogPanel, new JPanel(), 2, dialogPanelRow++, 1, 1, 0.0, 0.0); // SPACER
      addGridBagComponent(dialogPanel, new JPanel(), 2, dialogPanelRow++, 1, 1, 1.0, 0.0); // SPACER

      addGridBagComponent(dialogPanel, new JPanel(), 1, dialogPanelRow++, 0, 1, 0.0, 0.0); // SPACER
      // The Close button and a weighted spacer share the last row, so the button stays on the
      // left.
      addGridBagComponent(dialogPanel, dialogCloseButton, 0, dialogPanelRow, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH);
      addGridBagComponent(dialogPanel, new JPanel(), 1, dialogPanelRow, 0, 1, 1.0, 0.0); // SPACER
      
      profManagerDialog.getContentPane().add(dialogPanel);

      // Tasks at hand panel
      Font titleFont = this.getFont().deriveFont(Font.BOLD);
      // The border title uses a bold form of the panel's own font.
      taskPanelBorderText = resourceBundle.getString("BackupRestoreSimplePanel.border");
      TitledBorder atIssueBorder = new TitledBorder(new EtchedBorder(), taskPanelBorderText);
      atIssueBorder.setTitleFont(titleFont);
      taskPanel = new JPanel();
      taskPanel.setBorder(atIssueBorder);
      taskPanel.setLayout(new GridBagLayout());

      int taskPanelRow = 0;
		
      // Add radio buttons
      addGridBagComponent(taskPanel, backupButton, 0, taskPanelRow, 1, 1,0.0, 0.0);
      // In Linux mode the list-file checkbox and combo share the backup row and move the private
      // data checkbox to the next row; the save name and password checkbox is added only in the
      // Express layout.
      if(isLinux)
      {
	    addGridBagComponent(taskPanel, linuxListFileCheckBox, 1, taskPanelRow, 1, 1, 0.0, 0.0);
	    addGridBagComponent(taskPanel, linuxListFileCombo, 2, taskPanelRow++, 1,1,10.0, 0.0);
      }
      addGridBagComponent(taskPanel, privateDataCheckBox, 1, taskPanelRow++, 1, 1, 0.0, 0.0);

      if(!isLinux) {
	addGridBagComponent(taskPanel, saveNamePwCheckBox, 1, taskPanelRow++, 1, 1, 0.0, 0.0);
      }

      addGridBagComponent(taskPanel, new JPanel(), 0, taskPanelRow, 1, 1,0.0, 0.0);
      // The new and existing profile options each share a row with their input, profileName or
      // existingProfileList.
      addGridBagComponent(taskPanel, newProfileCheckBox, 1, taskPanelRow, 1, 1, 0.0, 0.0);
      addGridBagComponent(taskPanel, profileName, 2, taskPanelRow++, 1,1, 6.0, 0.0);
      addGridBagComponent(taskPanel, existingProfileCheckBox, 1, taskPanelRow, 1, 1, 0.0, 0.0);
      addGridBagComponent(taskPanel, existingProfileList, 2, taskPanelRow++, 1,1, 10.0, 0.0);
      //Horizontal Rule
      addGridBagComponent(taskPanel, new JPanel(), 0, taskPanelRow++, 1, 1,0.0 ,0.0); 
      // The restore row holds the corresponding option, and the next row holds the common option
      // with its combo.
      addGridBagComponent(taskPanel, restoreButton, 0, taskPanelRow, 1, 1, 0.0, 0.0);
      addGridBagComponent(taskPanel, correspondingButton, 1, taskPanelRow++, 1, 1,0.0, 0.0);
      addGridBagComponent(taskPanel, new JPanel(), 0, taskPanelRow, 1, 1,0.0 ,0.0); 
      // horizontal spacer
      addGridBagComponent(taskPanel, new JPanel(), 0, taskPanelRow, 1, 1,0.0 ,0.0); 
      addGridBagComponent(taskPanel, commonButton, 1, taskPanelRow, 1, 1,0.0, 0.0);
      addGridBagComponent(taskPanel, commonCombo, 2, taskPanelRow++, 1,1, 10.0, 0.0);
      addGridBagComponent(taskPanel, new JPanel(), 0, taskPanelRow++,0, 1, 1.0, 0.0); // SPACER
	  
      // Create panel to hold Profile Manager Button
      JPanel manageButtonPanel = new JPanel(new GridBagLayout());
      // The Manage Profiles button is anchored west and not stretched.
      addGridBagComponent(manageButtonPanel, manageProfilesButton, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE);
      
      // Add panels
      addGridBagComponent(this, taskPanel, 0, taskPanelRow++, 0, 1, 1.0,0.0);
      addGridBagComponent(this, manageButtonPanel, 0, taskPanelRow++, 0, 1, 1.0, 0.0);
      addGridBagComponent(this, rebootPanel, 0, taskPanelRow++, 0, 1,1.0, 0.0);
      // The last spacer takes all the vertical weight, so the panels stay at the top.
      addGridBagComponent(this, new JPanel(), 0, taskPanelRow++, 0, 1,1.0, 1.0);
	
      if (TCMLogger.traceLogger.isLogging)
      {
	    TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }

   /**
   * Search up the parent hierarchy for a TaskGUIManager
   */
   private TaskGUIManager getTaskGUIManager()
   {
      // Find the task GUI manager
      Component component = this.getParent();
      // Climbs the container hierarchy until it finds a TaskGUIManager; it returns null when the
      // panel is not inside one, and callers then use zero defaults.
      while (component != null && !(component instanceof TaskGUIManager))
      {
	    component = component.getParent();
      }
      TaskGUIManager manager = null;
      if (component != null)
      {
	    manager = (TaskGUIManager)component;
      }
      return manager;
   }


   /**
   * The location of the panel inside of the GUI
   */
   private Point getPanelLocation()
   {
      String methodName = "getPanelLocation"; //$NON-NLS-1$
      if (TCMLogger.traceLogger.isLogging)
      {
	    TCMLogger.traceLogger.entry(256L, this,
					methodName);
      }
      // Stays at 0,0 when no TaskGUIManager ancestor exists.
      Point rc = new Point(0, 0);
      TaskGUIManager manager = this.getTaskGUIManager();
      if (manager != null)
      {
	    rc = manager.getLocation();
      }
      if (TCMLogger.traceLogger.isLogging)
      {
	    TCMLogger.traceLogger.exit(256L, this,
					   methodName, 
					   rc);
      }
      return rc;
   }

   /**
   * The Size of the panel inside of the GUI
   */
   private Dimension getPanelSize()
   {
      String methodName = "getPanelSize"; //$NON-NLS-1$
      if (TCMLogger.traceLogger.isLogging)
      {
	    TCMLogger.traceLogger.entry(256L, this,
					methodName);
      }
      // Stays at zero size when no TaskGUIManager ancestor exists; otherwise it is the manager's
      // size.
      Dimension rc = new Dimension(0, 0);
      TaskGUIManager manager = this.getTaskGUIManager();
      if (manager != null)
      {
	    rc = manager.getSize();
      }
      if (TCMLogger.traceLogger.isLogging)
      {
	    TCMLogger.traceLogger.exit(256L, this,
					   methodName, 
					   rc);
      }
      return rc;
   }

    /**
     * Class objects for the listener types. classForName looks each one up the first time finalize
     * needs it, and the field then holds it for later uses.
     */
    static Class<ItemListener> itemListenerClass;
    static Class<ActionListener> actionListenerClass;
    static Class<KeyListener> keyListenerClass;

   /**
    * Detaches the FTP status listener. Then, for each control that got a listener in the
    * constructor, it removes the first listener of that type returned by getListeners.
    */
   public void finalize() {
      
      // ftp protocol listener
      ftpProtocol.removeStatusListener(this);
      
      // Listeners
      ItemListener itemListeners[] = backupButton.getListeners(itemListenerClass==null ?
	    (itemListenerClass = classForName("java.awt.event.ItemListener")) : itemListenerClass);
      backupButton.removeItemListener(itemListeners[0]);
      
      itemListeners = newProfileCheckBox.getListeners(itemListenerClass==null ?
	    (itemListenerClass = classForName("java.awt.event.ItemListener")) : itemListenerClass);
      newProfileCheckBox.removeItemListener(itemListeners[0]);
      
      itemListeners = existingProfileCheckBox.getListeners(itemListenerClass==null ?
	    (itemListenerClass = classForName("java.awt.event.ItemListener")) : itemListenerClass);
      existingProfileCheckBox.removeItemListener(itemListeners[0]);
      
      ActionListener actionListeners[] = linuxListFileCheckBox.getListeners(actionListenerClass==null ?
	    (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass);
      linuxListFileCheckBox.removeActionListener(actionListeners[0]);

      actionListeners = manageProfilesButton.getListeners(actionListenerClass==null ?
	    (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass);
      manageProfilesButton.removeActionListener(actionListeners[0]);

      actionListeners = dialogCloseButton.getListeners(actionListenerClass==null ?
	    (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass);
      dialogCloseButton.removeActionListener(actionListeners[0]);

      itemListeners = restoreButton.getListeners(itemListenerClass==null ?
	    (itemListenerClass = classForName("java.awt.event.ItemListener")) : itemListenerClass);
      restoreButton.removeItemListener(itemListeners[0]);

      itemListeners = commonButton.getListeners(itemListenerClass==null ?
	    (itemListenerClass = classForName("java.awt.event.ItemListener")) : itemListenerClass);
      commonButton.removeItemListener(itemListeners[0]);

      KeyListener keyListeners[] = profileName.getListeners(keyListenerClass==null ?
		    (keyListenerClass = classForName("java.awt.event.KeyListener")) : keyListenerClass);
      profileName.removeKeyListener(keyListeners[0]);

      keyListeners = targetNameTextField.getListeners(keyListenerClass==null ?
		    (keyListenerClass = classForName("java.awt.event.KeyListener")) : keyListenerClass);
      targetNameTextField.removeKeyListener(keyListeners[0]);

      actionListeners = dialogDeleteButton.getListeners(actionListenerClass==null ?
	    (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass);
      dialogDeleteButton.removeActionListener(actionListeners[0]);
	
      actionListeners = dialogRenameButton.getListeners(actionListenerClass==null ?
	    (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass);
      dialogRenameButton.removeActionListener(actionListeners[0]);

      itemListeners = correspondingButton.getListeners(itemListenerClass==null ?
	    (itemListenerClass = classForName("java.awt.event.ItemListener")) : itemListenerClass);
      correspondingButton.removeItemListener(itemListeners[0]);

      actionListeners = pathButton.getListeners(actionListenerClass==null ?
	    (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass);
      pathButton.removeActionListener(actionListeners[0]);
   }
   
   /**
    * Fills linuxListFileCombo with the .txt list files found in user.dir plus the configured
    * list-file directory, skipping the four base list file names from the bundle. The controls are
    * disabled first and enabled again only when at least one file is found and backup is selected.
    */
   public void getLinuxListFiles()
   {
      String methodName = "getLinuxListFiles"; //$NON-NLS-1$
      if (TCMLogger.traceLogger.isLogging)
      {
	    TCMLogger.traceLogger.entry(256L, this,
					methodName);
      }
      
      // Disable
      linuxListFileCheckBox.setEnabled(false);
      linuxListFileCombo.setEnabled(false);
      
      try
      {
	    // Assume an empty default list
	    File rc[] = null;
	    File list = null;
	    // Get the directory list
	    String listFilePath = userDir + fileSeparator + resourceBundle.getString("LinuxBackupRestoreGUI.listFilePath");
	    // listFiles returns null when the directory is missing or unreadable, which leaves count
	    // at 0 and the combo empty.
	    list = new File(listFilePath);
	    if (list != null)
	    {
		  rc = list.listFiles();
	    }
	    // How many items
	    int count = 0;
	    if (rc != null)
	    {
		  count = rc.length;
	    }
	    // Clear the previous items
	    if(linuxListFileCombo.getItemCount() > 0)
	    {
		  linuxListFileCombo.removeAllItems();
	    }
	    for (int i = 0; i < count; i++)
	    {
		  // Only plain files ending in .txt count; subdirectories are ignored.
		  if ((rc[i] != null) && !rc[i].isDirectory()){
			String line = rc[i].getName();
			if (line.endsWith(".txt")
			    && !line.equals(resourceBundle.getString("LinuxBackupRestore.baseListFile")) 
			    && !line.equals(resourceBundle.getString("LinuxBackupRestore.privateDataListFile"))
			    && !line.equals(resourceBundle.getString("LinuxBackupRestore.baseListFileSU4")) 
			    && !line.equals(resourceBundle.getString("LinuxBackupRestore.privateDataListFileSU4"))){
			      
			      // Add item if it isn't one of the base list files
			      linuxListFileCombo.addItem(line);
			}
		  }
	    }
      }
      catch (Exception e)
      {
	    // Any exception, including a missing bundle key, ends the scan quietly with whatever items
	    // were added so far.
	    if (debug) {
		  e.printStackTrace();
	    }
      }
      if(linuxListFileCombo.getItemCount() > 0)
      {
	    if(backupButton.isSelected())
	    {
		  linuxListFileCheckBox.setEnabled(true);
		  
		  if (linuxListFileCheckBox.isSelected())
		  {
			linuxListFileCombo.setEnabled(true);
		  }
	    }
      }
      else
      {
	    // With no list files the checkbox is cleared and private data is enabled again, since
	    // nothing can take its place.
	    linuxListFileCheckBox.setSelected(false);
	    privateDataCheckBox.setEnabled(true);
      }
      if (TCMLogger.traceLogger.isLogging)
      {
	    TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }

   /**
   * Get the Common Profile Directories
   */
   public void getCommonDirs() {
      // Rescans path to list the profiles available for restore, fills commonCombo and the
      // dialog's scrollList with the same names, and enables restore only when at least one
      // profile exists. In Express mode each subdirectory of path is a profile; in Linux mode each
      // file whose name contains linuxExtension is a profile, named by the part before it.
      String methodName = "getCommonDirs"; //$NON-NLS-1$
      if (TCMLogger.traceLogger.isLogging) {
	    TCMLogger.traceLogger.entry(256L, this,
					methodName);
      }
      
      // Disable
      restoreButton.setEnabled(false);
      correspondingButton.setEnabled(false);
      commonButton.setEnabled(false);
      commonCombo.setEnabled(false);
      
      try {
	    // Assume an empty default list
	    File rc[] = null;
	    File list = null;
	    
	    // Get the directory list
	    list = new File(path);
	    if (list != null) {
		  // A missing path makes listFiles return null, which gives zero profiles.
		  rc = list.listFiles();
	    }
	    // How many items
	    int count = 0;
	    if (rc != null) {
		  count = rc.length;
	    }
	    // Clear the previous items
	    if(commonCombo.getItemCount() > 0)
	    {
		  commonCombo.removeAllItems();
	    }
	    for (int i = 0; i < count; i++) {
	        
		  if (isLinux) 
		  {
			if ((rc[i] != null) && !rc[i].isDirectory()){
			      String line = rc[i].getName();
			      // indexOf finds the first occurrence, so the name is cut there; for example, if
			      // linuxExtension were .x, a file lab.x.tar would be listed as lab.
			      int tempInt = line.indexOf(linuxExtension);
			      if(tempInt != -1)
			      {
				    commonCombo.addItem(line.substring(0, tempInt));
			      }
			}
		  } 
		  else			  
		  {
			if ((rc[i] != null) && rc[i].isDirectory()){
			      // Express mode: each subdirectory name is a profile, and plain files are
			      // ignored.
			      commonCombo.addItem(rc[i].getName());
			}
		  }
	    }

	    // Fill the profile list and enable the restore options

	    int  numPath = commonCombo.getItemCount();
	    // Starts as an empty array, so the dialog list is cleared when no profile exists.
	    String Profiles[] = new String[0];
	    
	    if(numPath > 0)
	    {
		 Profiles = new String[numPath];
                  for(int i = 0; i < numPath; i++)
                  {
                        // Copies each combo item into the array behind scrollList, so both show
                        // the same names in the same order.
                        Profiles[i] = new String((String)commonCombo.getItemAt(i));
                  }
		  restoreButton.setEnabled(true);
		  // The sub-options are enabled again only if restore was already chosen, which matches
		  // what the restore listener would set.
		  if(restoreButton.isSelected())
		  {
			correspondingButton.setEnabled(true);
			commonButton.setEnabled(true);
			if(commonButton.isSelected())
			{
			      commonCombo.setEnabled(true);
			}
		  }
	    }
	    else
	    {
		  // With nothing to restore the form falls back to backup; if restore was selected, this
		  // fires the backup listener, which resets the backup controls.
		  backupButton.setSelected(true);
            }
	    scrollList.setListData(Profiles);
	 
      } catch (Exception e) {
	    // Exceptions are swallowed, and the restore button then stays disabled from the first
	    // step.
	    if (debug) {
		  e.printStackTrace();
	    }
      }	
      if (TCMLogger.traceLogger.isLogging) {
	    TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }
   
   public void setWorkstations(WorkstationResource[] w)
   {
      // Rescans path, loads the Linux list files, stores the workstation array, and then either
      // hides the profile naming controls for several workstations or fills the existing-profile
      // list for one. w must not be null, because its length is read.
      String methodName = "setWorkstations"; //$NON-NLS-1$
      if (TCMLogger.traceLogger.isLogging) {
	    Object[] objArray = new Object[] {w};
	    TCMLogger.traceLogger.entry(256L, this, methodName, objArray);
      }
      
      // Get path and common data
      getCommonDirs();
      
      if(isLinux) {
	 // Get Linux list files
	 getLinuxListFiles();
      }
      
      // Set the workstations
      workstations = w;

      // With more than one workstation the naming controls are hidden and a new profile with an
      // empty name is forced, so getValues then reports profilename as an empty string.
      if (workstations.length > 1)
      {
	    privateDataCheckBox.setSelected(true);
	    saveNamePwCheckBox.setSelected(true);
	    multipleWorkstations = true;
	    profileName.setVisible(false);
	    profileName.setText("");
	    newProfileCheckBox.setSelected(true);
	    existingProfileCheckBox.setVisible(false);
	    newProfileCheckBox.setVisible(false);
	    existingProfileList.setVisible(false);
      }
      else
      {
            // With one workstation the naming controls are shown and existingProfileList is
            // filled, over FTP in Express mode or from the scanned names in Linux mode;
            // setServerProfileList reads commonCombo, so getCommonDirs above must run first.
            multipleWorkstations = false;
            profileName.setVisible(true);
	    existingProfileCheckBox.setVisible(true);
	    newProfileCheckBox.setVisible(true);
	    existingProfileList.setVisible(true);

	    if(isLinux)
	    {
		  setServerProfileList();
	    }
	    else
	    {
		  setClientProfileList();
	    }
      }		

      if (TCMLogger.traceLogger.isLogging) {
	    TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }
   
   /**
    * Fetches the profile names stored on the first workstation over FTP and loads them into
    * existingProfileList, with a single "default" entry always present. It logs in as root with
    * the unit's global password, changes to the remote profile directory, lists it and
    * disconnects; the ProgressMonitor steps 2, 5, 10, 15 and 20 of 20 mark these stages.
    */
   protected void setClientProfileList()
   {
      String methodName = "setClientProfileList"; //$NON-NLS-1$
      if (TCMLogger.traceLogger.isLogging) {
	    TCMLogger.traceLogger.entry(256L, this, methodName);
      }

      ProgressMonitor ftpMonitor = new ProgressMonitor(application, resourceBundle.getString("BackupRestoreSimplePanel.progressMonitorString"), "", 0, 20); //$NON-NLS-1$
      // After 50 ms the monitor decides whether to appear at all.
      ftpMonitor.setMillisToDecideToPopup(50);
      Hashtable flags = new Hashtable();
      flags.put("tcFTPdEnabled",new Integer(1)); 
      // Both flags are reset here because statusReceived sets them during the login below.
      connected = false;
      connectionFailed = false;
      ftpMonitor.setProgress(2);
      profileList.setEditable(true);
      if (debug)
      {
	    System.out.println("workstations length = " + workstations.length);
      }
      if (debug)
      {
	    System.out.println("Workstation Address is:" +
			       workstations[0].getWorkstationAddress());
      }
      if (debug)
      {
	    System.out.println("Unit Global Password is:" +
			       "********");
      }
      // An inactive workstation skips FTP entirely and counts as a failed connection, which leaves
      // only "default" in the list.
      if (workstations[0].isActive())
      {
	    // Up to five login attempts; once statusReceived has set connected, the remaining rounds
	    // make no call.
	    for(int i=0;i<5;i++)
	    {
		  if(!connected)
		  {
			ftpProtocol.connectLogin(
			    workstations[0].getWorkstationAddress(),
			    "root",
			    workstations[0].getUnitGlobalPassword());
		  }
	    }
            ftpMonitor.setProgress(5);
      }
      else
      {
	    connectionFailed = true;
      }
      // The profile directory is assumed to exist, and statusReceived clears profileDirExists if
      // the change-directory reply starts with 550.
      if(!connectionFailed && connected)
      {
	    profileDirExists = true;
	    if (debug)
	    {
		  System.out.println("profileDirExists: "+ profileDirExists);
	    }
	    ftpProtocol.changeDir(
		"/userbase/profiles/unit_profiles", true);
	    // waitForFTP blocks while the protocol reports BUSY, so the directory change finishes
	    // before the listing starts.
	    waitForFTP();
	    ftpMonitor.setProgress(10);
      }
      else
      {
	    profileDirExists = false;
      }
      if (profileDirExists)
      {
	    ftpProtocol.list(true);
	    waitForFTP();
            
	    // The remote file list is read after the list command completes, and each entry's name
	    // becomes a profile choice.
	    Vector<FileInfo> list = ftpProtocol.getRemoteFileList();
            waitForFTP();
            ftpMonitor.setProgress(15);
	    if (debug)
	    {
		  System.out.println("list length is: "+list.size());
	    }
	    
	    if (existingProfileList != null) {
		  existingProfileList.removeAllItems();
	    }
	    
	    // Records whether the server already has a profile named default, so default appears
	    // exactly once, added at the end when missing.
	    boolean defaultFound = false;
	    if (list.size() > 0)
	    {
		  for (int i = 0; i < list.size(); i++)
		  {
			// Add item to list
			if (debug)
			{
			      System.out.println("Adding element to profile List");
			}
			if (debug)
			{
			      System.out.println("This is the element I am going to add"+list.elementAt(i).getName());
			}
			if (list.elementAt(i).getName().equals("default"))
			{
			      defaultFound = true;
			}
			existingProfileList.addItem((list.elementAt(i)).getName());
		  }
		  if (defaultFound == false)
		  {     
			existingProfileList.addItem("default");
		  } 
	    }
	    else
	    {
		  // An empty remote directory still offers default.
		  existingProfileList.addItem("default");
	    }
	    if (debug)
	    {
		  System.out.println("There are this many items in the profileList"+profileList.getItemCount());
	    }
      }
      else
      {
	    // If the directory or the connection is not available, default is the only choice.
	    if (existingProfileList != null)
	    {
		  existingProfileList.removeAllItems();
		  existingProfileList.addItem("default");
	    }
      }
      flags.put("tcFTPdEnabled",new Integer(0)); 
      // Disconnects only when a session was opened.
      if(!connectionFailed && connected)
      {
	    ftpProtocol.disconnect();
      }
      ftpMonitor.setProgress(20);
      if (TCMLogger.traceLogger.isLogging) {
	    TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }
   
   /**
    * Linux counterpart of setClientProfileList. It builds existingProfileList from default
    * followed by each scanned name in commonCombo, skipping names that match the isMacAddress
    * pattern.
    */
   protected void setServerProfileList()
   {
      String methodName = "setServerProfileList"; //$NON-NLS-1$
      if (TCMLogger.traceLogger.isLogging) {
	    TCMLogger.traceLogger.entry(256L, this, methodName);
      }
      if (existingProfileList != null)
      {
	    existingProfileList.removeAllItems();
      } 
      existingProfileList.addItem("default");
      String temp;
      for (int i = 0; i < commonCombo.getItemCount(); i++) {
	    temp = (String)commonCombo.getItemAt(i);
	    // For example, a name in the aa.bb.cc.dd.ee.ff layout whose characters are all in hexChars
	    // is left out.
	    if (!isMacAddress(temp)){
		  existingProfileList.addItem(temp);
	    }	 
      }
      if (TCMLogger.traceLogger.isLogging) {
	    TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }


   /**
   * Get the panel values
   * @return a Hashtable containing the key values
   */
   public Hashtable getValues()
   {
      // Collects the form into string keys: path and action always; for backup also profilename,
      // privatedata, type, and either linuxListFileName or savenamepw; for restore also restore,
      // common when chosen, reboot and type. Every value is a String, and booleans are written as
      // "true" or "false".
      String methodName = "getValues"; //$NON-NLS-1$
      if (TCMLogger.traceLogger.isLogging)
      {
	    TCMLogger.traceLogger.entry(256L, this,
					methodName);
      }
      // Populate the hashtable
      Hashtable hash = new Hashtable();
	
      // Add the current path
      hash.put("path", path); //$NON-NLS-1$
	
      // Add the action
      if (backupButton.isSelected())
      {
	    hash.put("action", "backup"); //$NON-NLS-1$ //$NON-NLS-2$
		
	    // Send in either the profileName, or the profileList value
	    if (newProfileCheckBox.isSelected()) 
	    {
		  // A new profile sends the typed text as it is, possibly empty; with several workstations
		  // setWorkstations has hidden and emptied this field.
		  String name = profileName.getText();
		  hash.put("profilename", name);	    
	    } 
	    else if(existingProfileCheckBox.isSelected())
	    {
		  // The existing profile default, or no selection, is sent as an empty profilename. If
		  // neither profile button is selected, no profilename key is written.
		  String selectedName = (String)existingProfileList.getSelectedItem();
		  if(selectedName != null)
		  {
			if(!selectedName.equals("default"))
			{
			      hash.put("profilename", selectedName);
			}
			else
			{
			      hash.put("profilename", "");
			}
		  }
		  else
		  {
			hash.put("profilename", "");
		  }
	    }
		
	    // Add the privateDataCheckBox value
	    String privateDataFlag = privateDataCheckBox.isSelected() ? "true" : "false";//$NON-NLS-1$ //$NON-NLS-2$
	    hash.put("privatedata", privateDataFlag); //$NON-NLS-1$

	    // Add the type, plus the list file (Linux) or the name & password flag (Express)
	    if(isLinux){
		// Linux backups are tagged tcl. When a list file is chosen its name is sent, and
		// privatedata is overwritten with false whatever the checkbox shows.
		hash.put("type", "tcl");
		if(linuxListFileCheckBox.isSelected())
                    {
                        String ListFileName = (String)linuxListFileCombo.getSelectedItem();
                        if(ListFileName != null)
                        {
                            hash.put("linuxListFileName", ListFileName);
                        }
                        else
                        {
                            hash.put("linuxListFileName", "");
                        }
                        hash.put("privatedata", "false");
                    }
                    else
                    {
                        hash.put("linuxListFileName", "");
                    }
	    } else {
		// Express backups are tagged tce and carry the save name and password flag instead of a
		// list file.
		hash.put("type", "tce");
		String usePwFlag = saveNamePwCheckBox.isSelected() ? "true" : "false";
		hash.put("savenamepw", usePwFlag);
	    }
      }
      else
      {
	    // Restore sends common with the chosen combo name (empty when nothing is selected) or
	    // corresponding, plus the reboot panel's choice and the mode type.
	    hash.put("action", "restore"); //$NON-NLS-1$ //$NON-NLS-2$
	    // Send in either the Common or the Corresponding setting
            if(commonButton.isSelected())
            {
                  hash.put("restore", "common");
                  String selectedName = (String)commonCombo.getSelectedItem();
                  hash.put("common", selectedName == null ? "" : selectedName);
            }
            else
            {
                  hash.put("restore", "corresponding");
            }
	    // Add the reboot flag
	    String value1 = rebootPanel.reboot() ? "true":"false"; //$NON-NLS-1$
	    hash.put("reboot", value1); //$NON-NLS-1$
	    if(isLinux) {
		hash.put("type", "tcl");
	    } else {
		hash.put("type", "tce");
	    }
      } 				
      if (TCMLogger.traceLogger.isLogging)
      {
	    TCMLogger.traceLogger.exit(256L, this, methodName);
      }
      return hash;
   }


   /**
   * Sets the values on the panel
   * @param hash The Hashtable containing key values
   */
   public void setValues(Hashtable hash)
   {
      // Applies a Hashtable in the layout getValues produces. When a key is absent, the matching
      // controls mostly stay as they are or go back to their first item. Radio buttons are changed
      // with doClick, so their listeners enable and disable the dependent controls just as a user
      // click would.
      String methodName = "setValues"; //$NON-NLS-1$
      if (TCMLogger.traceLogger.isLogging)
      {
	    TCMLogger.traceLogger.entry(256L, this,
					methodName, hash);
      }
		
      //Set Path
	
      String value = (String)hash.get("path"); //$NON-NLS-1$
      // A stored path replaces both path and the text field and triggers a rescan, so the profile
      // and common names selected further down can match the new lists.
      if (value != null)
      {
	    path = value;
      	    pathTextField.setText(value);
	    getCommonDirs();
      }	
	
      //Set Action
		
	boolean lookForTCL = false;
	String actionValue = (String)hash.get("action"); //$NON-NLS-1$
	value = actionValue;
	if (value != null)
	{
	    // An action starting with linux marks the saved form as Linux, which later skips the save
	    // name and password flag; the endsWith tests accept both plain values and values with the
	    // prefix, such as linuxbackup.
	    lookForTCL = value.startsWith("linux");
	    if (value.endsWith("backup")) //$NON-NLS-1$
	    {
	       if (backupButton.isSelected() == false){
		  // doClick is used only when the button is not already selected, so the listeners run
		  // only on a real change.
		  backupButton.doClick();
	       }
	    }
	    if (value.endsWith("restore")) //$NON-NLS-1$
	    {
	       if (restoreButton.isSelected() == false){
		  restoreButton.doClick();
	       }
	    }
	}
		
      //Set privateDataCheckBox value
		
      value = (String)hash.get("privatedata"); //$NON-NLS-1$
      if (value != null)
      {
	    boolean privateData = value.equals("true") ? true : false; //$NON-NLS-1$
	    privateDataCheckBox.setSelected(privateData);
      }

      //Set Profile Name
      value = (String)hash.get("profilename"); //$NON-NLS-1$
      if (value != null)
      {
	    // An empty profilename means the default profile. setSelectedItem leaves the selection
	    // unchanged when the name is not in this combo, so the comparison decides: a listed name
	    // selects the existing option, and any other name goes into profileName as a new profile.
	    String selectedName = value.equals("") ? "default" : value;
	    existingProfileList.setSelectedItem(selectedName);
	    if (selectedName.equals(existingProfileList.getSelectedItem()))
	    {
		  existingProfileCheckBox.setSelected(true);
	    }
	    else
	    {
		  profileName.setText(value);
		  newProfileCheckBox.setSelected(true);
	    }
      }
      else
      {
	    // With no profile name, the first existing entry is selected if there is one, and the
	    // new-profile option is chosen.
	    if (existingProfileList != null){
		  if (existingProfileList.getItemCount()>0){
			existingProfileList.setSelectedIndex(0);
		  } 				  
	    }
	    newProfileCheckBox.setSelected(true);
      }
      // The list-file state is restored only when the action is exactly backup; any other action,
      // or none, just resets the combo to its first entry.
      if("backup".equals(actionValue))
      {
	    value = (String)hash.get("linuxListFileName");
	    // An empty or missing list file name unchecks the option and hands control back to the
	    // private data checkbox.
	    if(value == null || value.equals(""))
	    {
		  if (linuxListFileCombo != null){
			if (linuxListFileCombo.getItemCount()>0){
			      linuxListFileCombo.setSelectedIndex(0);
			} 				  
		  }
		  linuxListFileCheckBox.setSelected(false);
		  linuxListFileCombo.setEnabled(false);
		  privateDataCheckBox.setEnabled(true);
	    }
	    else
	    {
		  linuxListFileCheckBox.setSelected(true);
		  linuxListFileCombo.setEnabled(true);
		  // setSelectedItem ignores a name that is no longer in the combo and keeps the previous
		  // selection.
		  linuxListFileCombo.setSelectedItem(value);
		  privateDataCheckBox.setEnabled(false);
	    }
      }
      else
      {
	    if (linuxListFileCombo != null){
		  if (linuxListFileCombo.getItemCount()>0){
			linuxListFileCombo.setSelectedIndex(0);
		  } 				  
	    }
      }

      //Set saveNamePwCheckBox value
		
      if(!lookForTCL) {
	 // Save name and password is restored only for a non-Linux action that is exactly backup.
	 if ("backup".equals(actionValue)) //$NON-NLS-1$
	 {
	       value = (String)hash.get("savenamepw"); //$NON-NLS-1$
	       if (value != null)
	       {
		     boolean usePw = value.equals("true") ? true : false; //$NON-NLS-1$
		     saveNamePwCheckBox.setSelected(usePw);
	       }
	 }
      }
      
      // Set Restore values
      restoreButton.setEnabled(true);
      // A missing restore key selects the first common name; common clicks the common button and
      // selects the saved name or the first item; corresponding clicks its button, whose listener
      // disables the combo.
      value =(String)hash.get("restore");
      if(value == null)
      {
	    if (commonCombo != null){
		  if (commonCombo.getItemCount()>0){
			commonCombo.setSelectedIndex(0);
	    }		
	    }				
      }
      else if(value.equals("common"))
      {
	    if (!commonButton.isSelected()) {
		  commonButton.doClick();
	    }
	    value = (String)hash.get("common");
	    if(value != null)
	    {
	       commonCombo.setSelectedItem(value);
	    }
	    else
	    {
	       if (commonCombo != null)
	       {
		  if (commonCombo.getItemCount()>0)
		  {
		     commonCombo.setSelectedIndex(0);
		  } 				  
	       }
	    }
      }
      else if (value.equals("corresponding"))
      {
	    if(!correspondingButton.isSelected()) 
	    {
		correspondingButton.doClick();
	    }
      }

      // Set reboot value
      value = (String)hash.get("reboot"); //$NON-NLS-1$
      if (value != null)
      {
	    // Only the exact string "true" turns reboot on; any other present value turns it off.
	    boolean boolValue = value.equals("true") ? true : false; //$NON-NLS-1$
	    rebootPanel.setReboot(boolValue);
      }

      if (TCMLogger.traceLogger.isLogging)
      {
	    TCMLogger.traceLogger.exit(256L, this, methodName);
      }
   }

   /**
    * The panel values are always valid
    */
   public boolean isValidInput()
   {
      // No checks happen here; invalid name characters are handled as they are typed and in the
      // rename handler.
      return true;
   }
   /**
   * Method to delete all files and directories starting from a base
   * directory recursively
   * @param toDelete is String object containing the name of the base
   * folder to be deleted. It must be specified as an absolute path
   */

   private void deleteProfile(String toDelete )
   {
      // Deletes the directory tree at toDelete depth first: it deletes files, recurses into
      // subdirectories by adding their name to the path, and removes the emptied directory last.
      // Failures on single entries are caught and printed only in debug mode.
      String methodName = "deleteProfile"; //$NON-NLS-1$
      if (TCMLogger.traceLogger.isLogging)
      {
	    Object[] objectArray = new Object[] {toDelete};
	    TCMLogger.traceLogger.entry(256L, this,
					methodName, objectArray);
      }
      if (debug)
      {
	    System.out.println(toDelete);
      }
	
      // File reference for the root folder to be deleted
      File remove = null;
	
      // Create a file for the root folder
      try 
      {
	    // Creating a File does not touch the disk; whether the path exists is tested next, and a
	    // missing path skips all deletion.
	    remove = new File(toDelete);
      } 
      catch (Exception ex)
      {
	    if (debug)
	    {
		  ex.printStackTrace();
	    }
      }
	
      // Check if exists
      if (remove.exists())
      {
	    // List all files
	    File[] list = remove.listFiles();			
	    // Iterate thru list of files
	    for (int j = 0; j < list.length ; j++)
	    {
		  // Remove file - Check if it is a directory
		  try 
		  {
			// Directories are emptied first because File.delete removes a directory only when it
			// is empty.
			if (list[j].isDirectory())
			{
			      // Directory - Use recursion 
			      deleteProfile(toDelete + fileSeparator + list[j].getName());
			}
			else 
			{
			      // Simple file - Just delete
                              
                                list[j].delete();
			}
		  } 
		  catch (Exception ex) 
		  {		
			if (debug)
			{
			      ex.printStackTrace();
			}
		  }
	    }
            
            // delete current directory
            try
	     {
               // Runs after the loop, so the directory is already empty when it is deleted.
               remove.delete();
	     }
	    catch (Exception ex)
	    {
               if (debug)
               {
                  ex.printStackTrace();
               }
	    }

            if (TCMLogger.traceLogger.isLogging)
            {
               TCMLogger.traceLogger.exit(256L, this,
                                          methodName);
            }
      }

   }
   
   private void deleteLinuxProfile(String toDelete )
    {
        // A Linux profile is one file, so only name + linuxExtension + tarFileExtension is
        // deleted; a missing file is ignored.
        String methodName = "deleteLinuxProfile"; //$NON-NLS-1$
        if (TCMLogger.traceLogger.isLogging)
        {
	    Object[] objectArray = new Object[] {toDelete};
	    TCMLogger.traceLogger.entry(256L, this,
					methodName, objectArray);
        }
	
        // File reference for the object to be deleted
        File remove = null;
	
        // delete file
        try 
	{
            remove = new File(toDelete + linuxExtension + tarFileExtension);
	    remove.delete();
        } 
        catch (Exception ex)
        {
            if (debug)
            {
                ex.printStackTrace();
            }
        }	
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L, this,
                                       methodName);
        }
    }
    
    private void copyProfile(String sourcePath, String destinationPath)
    {
	// Copies the directory tree sourcePath into destinationPath, replacing any existing
	// destination tree, and then renames an entry inside it. Each entry's target is found by
	// swapping the source prefix for the destination path.
	String methodName = "copyProfile"; // $NON-NLS-1$
	if (TCMLogger.traceLogger.isLogging)
	{
	    Object[] objectArray = new Object[]{sourcePath, destinationPath};
	    TCMLogger.traceLogger.entry(256L, this,
			    methodName, objectArray);
	}

	if (debug) { System.out.println(sourcePath); }
	if (debug) { System.out.println(destinationPath); }
	File source = null;
	FileInputStream fileInputStream = null;
	FileOutputStream fileOutputStream = null;
	File destination = null;
	File dest = null;
	try
	{
	    source = new File(sourcePath);
	}
	catch (Exception ex)
	{
	    if (debug) { ex.printStackTrace(); }
	}
	try
	{
	     dest = new File(destinationPath);
	     // An existing destination is deleted first so no old files remain, and the directory is
	     // then created fresh.
	     if (dest.exists())
	     {
		deleteProfile(dest.toString());
	     }
	     dest.mkdir();
	}
	catch (Exception ex)
	{
	    if (debug) { ex.printStackTrace(); }
	}
        
        File list[] = source.listFiles();
	int size = sourcePath.length();
        if (list.length > 0)
        {
            for (int i = 0; i < list.length; i++)
            {		
		if (debug) { System.out.println("[" + i + "] " + list[i]); }
		// Example: with sourcePath /p/A, destinationPath /p/B and entry /p/A/x, cutting size
		// characters leaves /x, so the copy goes to /p/B/x.
		String dest2 = new String(destinationPath + list[i].toString().substring(size));
		if (debug) { System.out.println(dest2); }
		try
		{
		    destination = new File(dest2);
		}
		catch (Exception ex)
		{
		    if (debug) { ex.printStackTrace(); }
		}
		// Subdirectories are created and filled by recursion, which also repeats the rename step
		// below at that level.
		if (list[i].isDirectory())
		{
		    destination.mkdir();
		    copyProfile(list[i].toString(), destination.toString());
		}
		else
		{
		    try
		    {
			fileInputStream = new FileInputStream(new File(list[i].toString()));
			// Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
			fileOutputStream = new FileOutputStream(destination);
			
			int bytesRead=0;
			byte[] buffer = new byte[1024];
			while((bytesRead = fileInputStream.read(buffer)) > 0)
			{
			    fileOutputStream.write(buffer, 0, bytesRead);
			}
			fileInputStream.close();
			fileOutputStream.flush();
			fileOutputStream.close();
		    }
		    catch (Exception ex)
		    {
			if (debug) { ex.printStackTrace(); }
		    }
		    finally
		    {
			// The finally block closes both streams again in case the copy failed midway; closing
			// a stream that is already closed has no effect.
			try { if (fileInputStream != null) fileInputStream.close(); } catch (Exception ex) { }
			try { if (fileOutputStream != null) fileOutputStream.close(); } catch (Exception ex) { }
		    }
		}
            }
        }
	try
	{
		 // If the new destination has no subdirectories, an entry named after the source directory
		 // is renamed after the destination, or after the bundle's default name when the
		 // destination name matches isMacAddress. Example: copying /p/A to /p/B renames /p/B/A to
		 // /p/B/B; renameTo returns false and changes nothing when /p/B/A does not exist.
		 boolean hasDir = false;
		 dest = new File(destinationPath);
		 if(dest.exists())
		 {
		 	String fileList[] = dest.list();
		 	for(int i = 0; i < fileList.length; i++)
		 	{
		 		if(new File(destinationPath + fileSeparator + fileList[i]).isDirectory())
		 		{
		 			hasDir = true;
		 		}
		 	}
			if (hasDir == false)
			{
			  	int destSize = destinationPath.lastIndexOf(fileSeparator);
				int srcSize = sourcePath.lastIndexOf(fileSeparator);
	
				String destName = new String(destinationPath.substring(destSize+1));
				String srcName = new String(sourcePath.substring(srcSize+1));
	
				String newDestName;
				if (isMacAddress(destName))
				 {
				new String(newDestName = resourceBundle.getString("BackupRestoreSimplePanel.default"));
				}
				else
				{
					newDestName = new String(destName);
				}
					
				// Rename the copied file after the new profile
				File source2 = new File(destinationPath + fileSeparator + newDestName);
				File dest2 = new File(destinationPath + fileSeparator + srcName);
				dest2.renameTo(source2);
			}
		}
	}
	catch (Exception ex)
	{
	    if (debug) { ex.printStackTrace(); }
	}
	if (TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L, this, methodName);
	}
    }
    
    private void copyLinuxProfile(String sourcePath, String destinationPath)
    {
	// Copies the single archive file N + linuxExtension + tarFileExtension to the new name,
	// deleting an existing target first. Any I/O exception is caught, and the streams are closed
	// in finally.
	String methodName = "copyLinuxProfile"; // $NON-NLS-1$
	if (TCMLogger.traceLogger.isLogging)
	{
	    Object[] objectArray = new Object[]{sourcePath, destinationPath};
	    TCMLogger.traceLogger.entry(256L, this,
			    methodName, objectArray);
	}
	
	File source = null;
        File destination = null;
	FileInputStream fileInputStream = null;
	FileOutputStream fileOutputStream = null;
        try
        {
	    source = new File(sourcePath + linuxExtension + tarFileExtension);
	    destination = new File(destinationPath + linuxExtension + tarFileExtension);
	    if(destination.exists())
	    {
		  destination.delete();
	    }
	    fileInputStream = new FileInputStream(source);
	    fileOutputStream = new FileOutputStream(destination);
			
	    int bytesRead=0;
	    byte[] buffer = new byte[1024];
	    while((bytesRead = fileInputStream.read(buffer)) > 0)
	    {
		fileOutputStream.write(buffer, 0, bytesRead);
	    }
	    fileInputStream.close();
	    fileOutputStream.flush();
	    fileOutputStream.close();
        }
        catch (Exception ex)
        {
            if (debug) { ex.printStackTrace(); }
        }
        finally
        {
            try { if (fileInputStream != null) fileInputStream.close(); } catch (Exception ex) { }
            try { if (fileOutputStream != null) fileOutputStream.close(); } catch (Exception ex) { }
        }

	if (TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L, this, methodName);
	}
     }
    
    public void statusReceived(StatusEvent e)
    {
	// Called by FTPProtocol for each status message after the constructor registers the panel. It
	// only updates flags by message prefix: 530 or the not-connected text sets connectionFailed,
	// 550 clears profileDirExists, 226 sets connected, and BUSY and NOT_BUSY set and clear
	// ftpBusy. setClientProfileList and waitForFTP read these flags.
	String methodName = "statusReceived"; // $NON-NLS-1$
	if (TCMLogger.traceLogger.isLogging)
	{
	    Object[] objectArray = new Object[]{e};
	    TCMLogger.traceLogger.entry(256L, this,
			    methodName, objectArray);
	}
	  
	if (debug)
	{
	    System.out.println("inside statusReceived(StatusEvent event)");
	}
	
	StatusEvent statevt = e;
	// get the message
	String message = statevt.getMessage();
	if (debug)
	{
	    System.out.println(message);
	}
	if (message.startsWith("Not connected to any FTP server") || message.startsWith("530"))
	{
	    connectionFailed = true;
	    if (debug)
	    {
		System.out.println("Connection to FTP server failed.");
	    }
	}
	// Messages starting with 230 or 257 fall into this empty branch, so they never reach the 550
	// or 226 tests.
	if (message.startsWith("230") || message.startsWith("257"))
	{	
	}
	else if (message.startsWith("550"))
	{
	    profileDirExists = false;
	}
	else if(message.startsWith("226"))
	{
	    connected = true;
	}
	// NOT_BUSY does not start with BUSY, so at most one of these two checks matches a message.
	if (message.startsWith("NOT_BUSY")){
	    ftpBusy = false;
	}
	if (message.startsWith("BUSY"))
	{
	    ftpBusy = true;
	}
	if (debug)
	{
            System.out.println("-> FTP Protocol: " + message);
	    if (connectionFailed)
	    {
		 System.out.println("-> FTP connection failed ");
	    }
	}
	if (TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L, this, methodName);
	}
    }
    
    
    /**
     * Polls every 500 ms while the protocol reports busy and no failure is known, for at most 1500
     * rounds, which is 1500 × 0.5 s = 750 s. It returns at once if ftpBusy is already false when
     * called, and it blocks the calling thread while it waits.
     */
    public void waitForFTP()
    {
	String methodName = "waitForFTP";
	if (TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.entry(256L, this, methodName);
	}
	int loop = 1500;
	int count = 0;
	if(debug)
	{
	    System.out.println("Inside waitForFTP()");
	}
	if (debug)
	{
	    System.out.println("Waiting for FTP");
	}
	while ((count < loop) && (connectionFailed == false) &&(ftpBusy == true))
	{
	    try{
		// Interruptions are ignored, and the loop keeps counting.
		Thread.sleep(500);
	    } catch (Exception ex){
	    }
	    count++;
	}
	if (debug)
	{
	    System.out.println("Done waiting for FTP.....");
	}
	if (debug)
	{
	    if (count == loop)
	    {
		System.out.println("-> FTP wait count exceeded");
	    }
	}
	
	if (TCMLogger.traceLogger.isLogging)
	    {
		TCMLogger.traceLogger.exit(256L, this, methodName);
	    }
    }
    
    // Implementation in Panel interface
    public void close()
    {
    }		
    
    /**
    * Display error Mess1 dialog
    */
    public void displayErrorMess1()
    {
	// Shows a modal error made of three bundle texts around the list of invalid characters. The
	// middle text is used only when the list contains a space (char 32); otherwise a newline joins
	// the list to the last text.
	String methodName = "displayErrorMess1";
	if (TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.entry(256L, this, methodName);
	}
	int space = 32;
	String title = resourceBundle.getString("BackupRestoreSimplePanel.errorMess1Title");
	String invalidChars = resourceBundle.getString("BackupRestoreSimplePanel.invalidChars");
	String errorText1 = resourceBundle.getString("BackupRestoreSimplePanel.errorMess1Txt1");
	String errorText3 = resourceBundle.getString("BackupRestoreSimplePanel.errorMess1Txt3");
	String errorText2;
	if (invalidChars.indexOf(space) > -1)
	{
	    errorText2 = resourceBundle.getString("BackupRestoreSimplePanel.errorMess1Txt2");
	}
	else
	{
	    errorText2 = new String("\n");
	}
	String errorMessage = errorText1 + invalidChars + errorText2 + errorText3;
	
	
	// A null parent makes JOptionPane use its default frame, so the dialog is not tied to this
	// panel.
	JOptionPane.showMessageDialog( null, errorMessage, title, JOptionPane.ERROR_MESSAGE);
	
	if (TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L, this, methodName);
	}
    }
    
    /**
    * Gets the invalid characters and removes them from the current string
    * that was entered into the dialog box
    */
    public String removeInvalidChars(String s)
    {
	// Walks from the end so that deleteCharAt does not shift characters still to be checked.
	// Example: if * were in the invalid list, a*b** would become ab.
	String methodName = "removeInvalidChars";
	if (TCMLogger.traceLogger.isLogging)
	{
	    Object[] objectArray = new Object[]{s};
	    TCMLogger.traceLogger.entry(256L, this, methodName, objectArray);
	}
	String badChars;
	StringBuffer hold;
	
	hold = new StringBuffer(s);
	badChars = resourceBundle.getString("BackupRestoreSimplePanel.invalidChars");
	for (int i = hold.length()-1; i > -1; i--){
	    for (int j = 0; j < badChars.length(); j++){
		if (hold.charAt(i) == badChars.charAt(j)){
		    hold.deleteCharAt(i);
		    break;
		}
	    }
	}
	if (TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L, this, methodName);
	}
	return new String(hold);
    }
    
    /**
    * Checks whether the character is one of the invalid characters
    */
    public boolean containsInvalidChars2(char c)
    {
	// Single-character form used by the key listeners; it returns true when c occurs in the
	// bundle's invalid-character string.
	String methodName = "containsInvalidChars2";
	if (TCMLogger.traceLogger.isLogging)
	{
	    Object[] objectArray = new Object[]{new Character(c)};
	    TCMLogger.traceLogger.entry(256L, this, methodName, objectArray);	
	}
	if (debug)
	{
	    System.out.println("containsInvalidChars(), s = " + c);
	}
	boolean returnVal = false;
	String badChars;
	
	badChars = resourceBundle.getString("BackupRestoreSimplePanel.invalidChars");
	if (debug)
	{
	    System.out.println("containsInvalidChars(), badChars = " + badChars);
	}	
	for (int i =0; i<badChars.length(); i++){
	    if (c == badChars.charAt(i)){
		returnVal = true;
		break;
	    }
	}
	if (debug)
	{
	    System.out.println(" containsInvalidChars(), returned: " + returnVal);	
	}
	if (TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L, this, methodName);	
	}
	return returnVal;
    }

    /**
    * Checks whether the string contains any of the invalid characters
    */
    public boolean containsInvalidChars(String s)
    {
	// Returns true when any invalid character occurs anywhere in s, stopping at the first hit; s
	// must not be null.
	String methodName = "containsInvalidChars";
	if (TCMLogger.traceLogger.isLogging)
	{
	    Object[] objectArray = new Object[]{s};
	    TCMLogger.traceLogger.entry(256L, this, methodName, objectArray);	
	}
	if (debug)
	{
	    System.out.println("containsInvalidChars(), s = " + s);
	}
	boolean returnVal = false;
	String badChars;
	
	badChars = resourceBundle.getString("BackupRestoreSimplePanel.invalidChars");
	if (debug)
	{
	    System.out.println("containsInvalidChars(), badChars = " + badChars);
	}	
	for (int i =0; i<badChars.length(); i++){
	    if (s.indexOf(badChars.charAt(i)) > -1){
		returnVal = true;
		break;
	    }
	}
	if (debug)
	{
	    System.out.println(" containsInvalidChars(), returned: " + returnVal);	
	}
	if (TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L, this, methodName);	
	}
	return returnVal;
    }
    
    /**
     * Accepts exactly 17 characters laid out as six two-character groups, with dots at indexes 2,
     * 5, 8, 11 and 14 and every other character found in the bundle's hexChars. The loop counts
     * matching characters from the start, and only a full count of 17 returns true; a wrong
     * length, a misplaced dot or one foreign character leaves i below 17.
     */
    public boolean isMacAddress(String s)
    {
	String methodName = "isMacAddress";
	if (TCMLogger.traceLogger.isLogging)
	{
	    Object[] objectArray = new Object[]{s};
	    TCMLogger.traceLogger.entry(256L, this, methodName, objectArray);	
	}
	if (debug)
	{
	    System.out.println(">>>> isMacAddress(), s = " + s);
	}
	boolean returnVal = false;
	int i = 0;
	String hexChars;
	char dot = 46;
	hexChars = resourceBundle.getString("BackupRestoreSimplePanel.hexChars");
	if (debug)
	{
	    System.out.println(">>>> isMacAddress(), hexChars = " + hexChars);
	}
	if (s.length() == 17)
	{
	    if (debug)
	    {
	        System.out.println(">>>> isMacAddress(), s.length() = " + s.length());
	    }
	    if (s.charAt(2) == dot &&
	        s.charAt(5) == dot &&
	        s.charAt(8) == dot &&
	        s.charAt(11) == dot &&
	        s.charAt(14) == dot )
	    {
	        while (i < 17 && (hexChars.indexOf(s.charAt(i)) > -1 || s.charAt(i) == dot))
	    	{ 
		    i++;
	    	}
	    }
	}
	if (i == 17)
	{
	    returnVal = true;
	}
	if (debug)
	{
	    System.out.println(">>>> isMacAddress(), returned = " + returnVal);
	}
	if (TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L, this, methodName);	
	}
	return returnVal;
    }	
   
    /**
     * @see com.ibm.tcm.tasks.TaskGUIPanel#isCanceled()
     */
    public boolean isCanceled()
    {
	// Always false, so a caller never treats this panel as cancelled.
	return false;
    }
    
    /**
     * @see com.ibm.tcm.tasks.TaskGUIPanel#setUpdatedResource(Resource)
     */
    public void setUpdatedResource(Resource updatedResource)
    {
    }
    
    /**
     * @see com.ibm.tcm.tasks.TaskGUIPanel#setProgress(int)
     */
    public void setProgress(int percent)
    {
    }
	
    /**
    * Disable the existing profile option and select a new profile
    */
    protected void disableCommonDirs()
    {
   	// Forces the new-profile option; selecting the new button fires its listener, which enables
   	// profileName and disables existingProfileList.
   	existingProfileCheckBox.setEnabled(false);
   	existingProfileCheckBox.setSelected(false);
   	newProfileCheckBox.setSelected(true);		
    }

   /**
    * Standalone launcher. Boolean.valueOf makes the argument choose Linux when it is "true" in any
    * case, and any other value gives the Express version. It loads the display bundle for the
    * default locale and shows the panel in an 800 by 600 frame, without calling setWorkstations.
    */
   public static void main(String[] args)
   {
      if (args.length == 0) 
      {
	 System.out.println("Run application with one parameter: \n  true to run the Linux version\n  false to run the Express version");
      }
      else 
      {
	 boolean isLinux = Boolean.valueOf(args[0]).booleanValue();
	 String title = "ExpressBackupRestore";
	 if(isLinux) 
	 {
	    title = "LinuxBackupRestore";
	 }
	 JFrame frame = new JFrame(title);
	 frame.getContentPane().add(new BackupRestoreSimplePanel(ResourceBundle.getBundle("com.ibm.tcm.tasks.backuprestore.resources.display",Locale.getDefault()),isLinux));
	 frame.setSize(800, 600);
	 frame.show();
      }
   }
    /**
     * Looks up a class by name for finalize and turns a ClassNotFoundException into
     * NoClassDefFoundError, so callers need no checked-exception handling.
     */
    static Class classForName(String className) {
	    try {
		    return Class.forName(className);
	    } catch (ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
	    }
    }
}
