package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * FileOperations performs all IO operations for EditSettings
 */

public class FileOperations implements com.ibm.tcm.tasks.editsettings.EditSettingsEventConstants {

  /** Properties file for internationalization */
  protected ResourceBundle properties;

  /** WorkstationSettingsSortFilterTableModel contains workstation settings */
  protected WorkstationSettingsSortFilterTableModel workstationSettingsModel; 

  /** FileChooser is a fully implemented file dialog window */
  protected JFileChooser fileChooser;

  /** Default directory to look for file */
  protected File  defaultDirectory;

  /** File to use for IO operations */
  protected File file;

  /** File suffix to use for IO operations */
  protected String fileSuffix;

  /** True if the workstation list changed since it was last loaded or saved */
  protected boolean workstationListChanged;

  /** Last file written and whether a write has happened since the last clearWrite */
  protected File writtenFile;
  protected boolean didWrite;

  /* Default file dialog filter */
  protected String defaultFileFilter1;
  /* Default file description */
  protected String defaultFileDescription;

  /* Save changes message to use */
  protected String saveChangesMessage;
  /* Dialog title to use */
  protected String saveChangesDialogTitle;
  /* Number of options to choose from */
  protected int saveChangesOptionCount;
  /* Options to choose from */
  protected Object[] saveChangesOptions;

  /** Object instantiating this class, used for callback */
  protected Object application;

  /**
   * Constructs a new FileOperations object.
   */
  private FileOperations() {}

  /**
   * Construct new FileOperations object
   */
  public FileOperations( Object application, ResourceBundle properties, WorkstationSettingsSortFilterTableModel workstationSettingsModel) {
	
    String methodName = "FileOperations";
    if(TCMLogger.traceLogger.isLogging) {
      Object objectArray[] = { application, properties, workstationSettingsModel };
      TCMLogger.traceLogger.entry( 256L, this,
                                   methodName, objectArray );
    }
    didWrite = false;
    writtenFile = null;

    // Need to track the object to call it back
    this.application = application;
    this.properties = properties;

    this.workstationSettingsModel =  workstationSettingsModel;

    // Get properties from resource bundle
    try {
      defaultDirectory = new File( this.properties.getString( "FileOperations.defaultDirectory"));
      defaultFileFilter1 = this.properties.getString( "FileOperations.defaultFileDialogFilter.1"); 
      defaultFileDescription = this.properties.getString( "FileOperations.defaultFileDescription.1"); 
      saveChangesMessage = this.properties.getString( "FileOperations.saveChangesMessage");
      // The option count must parse as an int and saveFileOrDiscardChanges reads options 0 and 1,
      // so the bundle must define at least two options. A missing key or bad number is only
      // logged, leaving later fields null or zero.
      saveChangesOptionCount = Integer.parseInt( this.properties.getString( "FileOperations.saveChangesOptionCount"));
      saveChangesOptions = new Object[ saveChangesOptionCount];
      for ( int i = 0; i < saveChangesOptionCount; i++) {
        saveChangesOptions[ i] = this.properties.getString( "FileOperations.saveChangesOption." + i);
      }
      saveChangesDialogTitle = this.properties.getString( "FileOperations.saveChangesDialogTitle");
    } catch ( MissingResourceException e) {
      TCMLogger.log( 4L, this, methodName, "TCM1001E", e);
    } catch ( NumberFormatException e1 ) {
      TCMLogger.log( 4L, this, methodName, "TCM1002E", e1);
    }

    file = null;
    // Single-file chooser restricted to the default file filter
    fileChooser = new JFileChooser( defaultDirectory);
    fileChooser.setMultiSelectionEnabled( false);
    fileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY);
    fileChooser.setFileFilter( new SimpleFileFilter( defaultFileFilter1, defaultFileDescription));
    // The application passed in must implement PropertyChangeListener, or this cast throws
    // ClassCastException and construction fails.
    fileChooser.addPropertyChangeListener( (PropertyChangeListener) application);
    // The suffix is the filter text with a leading dot, so a filter of "abc" gives ".abc".
    fileSuffix = "." + defaultFileFilter1;
    workstationListChanged = false;
    if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit( 256L, this, methodName);
    }
  }
	 
  /**
   * Accessor method
   * returns the file
   */
  public File getFile() { 
    return this.file;
  }

  /**
   * Mutator method
   * sets the file to use for IO operations
   */
  public void setFile( File file) {
    this.file = file;
  }
	 
  /**
   * Accessor method
   *  workstationListChanged is set to true if the workstation list has changed, 
   *  set to false if the workstation list has just been saved to a file
   */
  public boolean hasWorkstationListChanged() {
    // Only workstationListHasChanged sets this. A successful new, load, open or save clears it.
    return workstationListChanged;
  }

  /**
   * Mutator method
   * sets workstationListChanged if the workstation list has actually changed
   */
  public void workstationListHasChanged() { 
    workstationListChanged = true;
  }
  
	 
  /**
   * If the save option is selected, the workstation list is saved to a file
   * if the discard option is chosen, returns true without saving
   */
  public boolean saveFileOrDiscardChanges( Component parent, int[] selectedRows) {
    String methodName = "saveFileOrDiscardChanges";
    if(TCMLogger.traceLogger.isLogging) {
      Object objectArray[] = { parent, selectedRows };
	TCMLogger.traceLogger.entry( 256L, this,
                                   methodName, objectArray);
    }
    boolean success = false;
	
    // Option 0 is treated as save and option 1 as discard. Any further option, or closing the
    // dialog, matches neither and returns false.
    Object saveChanges = this.saveChangesOptions[ 0];
    Object discardChanges = this.saveChangesOptions[ 1];
	
    JOptionPane pane = new JOptionPane( saveChangesMessage,
                                        JOptionPane.QUESTION_MESSAGE,
                                        JOptionPane.DEFAULT_OPTION,
                                        null,
                                        saveChangesOptions,
                                        saveChangesOptions[ 0]);
    pane.createDialog( parent, saveChangesDialogTitle).show();
    Object chooseOption = pane.getValue();
	
    // Comparison is by identity, which works because the pane returns the very object from
    // saveChangesOptions that the user picked.
    if ( chooseOption == saveChanges) {
      success = saveFile( parent, selectedRows);
    } else if ( chooseOption == discardChanges) {
      success = true;
    }
    if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit( 256L, this, 
                                 methodName, new Boolean( success ) );
    }
    return success;
  }
	 
  /**
   * If the workstation list for the table has changed, 
   *   and the user selects to save the changes, then the list is saved to a file, and then the 
   *   workstation list is cleared and its file is reset
   * If the workstation list has not been changed, or the user discards the changes,
   *   then the workstation list is cleared and its file is reset
   * If the user closes the dialog or the save does not succeed,
   *   then the workstation list is left as is and the file name and the previous content remains as before
   */
  public boolean newFile( Component parent, int[] selectedRows) {
    String methodName = "newFile";
    if(TCMLogger.traceLogger.isLogging) {
      Object objectArray[] = { parent, selectedRows };
      TCMLogger.traceLogger.entry( 256L, this,
                                   methodName, objectArray);
    }
    boolean success = false; 
	
    // Short-circuit order means the save or discard prompt appears only when there are unsaved
    // changes. Cancelling the prompt or a failed save leaves the list and file unchanged.
    if ( hasWorkstationListChanged() == false ||
         ( hasWorkstationListChanged() && saveFileOrDiscardChanges( parent, selectedRows))) {
      file = null;
      workstationSettingsModel.clear();
      workstationListChanged = false;
      success = true;
    }
    if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit( 256L, this,
                                  methodName, new Boolean( success));
    }
    return success;
  }
	 
  /**
   * Loads the current file if it exists, otherwise lets the user choose one
   */
  public boolean loadFile( Component parent, int[] selectedRows) {
    String methodName = "loadFile";
    if(TCMLogger.traceLogger.isLogging) {
      Object objectArray[] = { parent, selectedRows };
      TCMLogger.traceLogger.entry( 256L, this,
                                   methodName, objectArray );
    }
    boolean success = false;

    // Same guard as newFile: nothing is loaded unless the changes were saved or discarded, or
    // there were none.
    if ( hasWorkstationListChanged() == false ||
         ( hasWorkstationListChanged() && saveFileOrDiscardChanges( parent, selectedRows))) {
      if ( file != null && file.isFile()) {
        success = true;
        workstationSettingsModel.importVariables( file);
        // Later file dialogs open in the directory of the file just loaded.
        defaultDirectory = file.getParentFile();
        workstationListChanged = false;
      } else {
        // The changes were already saved or discarded above, so openFile must not ask again.
        boolean changed = workstationListChanged;
        workstationListChanged = false;
        success = openFile( parent, selectedRows);
        if ( ! success) {
          workstationListChanged = changed;
        }
      }
    }
    if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit( 256L, this,
                                  methodName, new Boolean( success));
    }
    return success;
  }
	 
  /**
   * Open a file to use with the workstation list
   */
  public boolean openFile( Component parent, int[] selectedRows) {
    String methodName = "openFile";
    if(TCMLogger.traceLogger.isLogging) {
      Object objectArray[] = { parent, selectedRows };
      TCMLogger.traceLogger.entry( 256L, this,
                                   methodName, objectArray );
    }
    boolean success = false; 
	
    if ( hasWorkstationListChanged() == false || ( hasWorkstationListChanged() && saveFileOrDiscardChanges( parent, selectedRows))) {
      resetFileChooser();
      // file changes only when the user approves and the selection is an existing regular file.
      // Otherwise the previous file stays.
      if ( fileChooser.showOpenDialog( parent) == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile().isFile()) {
        file = fileChooser.getSelectedFile();
        workstationSettingsModel.importVariables( file);
        defaultDirectory = file.getParentFile();
        workstationListChanged = false;
        success = true; 
      }
    }
    if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit( 256L, this,
                                  methodName, new Boolean( success));
    }
    return success; 
  }

  
  /**
   * Open the named file to use with the workstation list
   */
  public boolean openFilePassed( Component parent, int[] selectedRows, String fileName) {
    String methodName = "openFilePassed";
    if(TCMLogger.traceLogger.isLogging) {
      Object objectArray[] = { parent, selectedRows, fileName };
      TCMLogger.traceLogger.entry( 256L, this,
                                   methodName, objectArray );
    }
    boolean success = false; 
	
    if ( hasWorkstationListChanged() == false || ( hasWorkstationListChanged() && saveFileOrDiscardChanges( parent, selectedRows))) {
      // file is replaced even when the path is not a regular file. A later saveFile then fails the
      // isFile test and goes through saveAsFile.
      file = new File( fileName);
      if ( file.isFile()) {
        workstationSettingsModel.importVariables( file);
        defaultDirectory = file.getParentFile();
        workstationListChanged = false;
        success = true; 
      }
    }
    if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit( 256L, this,
                                  methodName, new Boolean( success));
    }
    return success; 
  }

  
	
  /**
   * Save the current workstation list to a file
   */
  public boolean saveFile( Component parent, int[] selectedRows) {
    String methodName = "saveFile";
    if(TCMLogger.traceLogger.isLogging) {
      Object objectArray[] = { parent, selectedRows };
      TCMLogger.traceLogger.entry( 256L, this,
                                   methodName, objectArray );
    }
    int i = 0;
    boolean success = false;
    // Only an existing regular file is overwritten directly. With no file, or a path that is
    // missing or a directory, the user is asked for a name instead.
    if ( file != null && file.isFile()) {
      workstationSettingsModel.writeFile( file, selectedRows);
      didWrite = true;
      writtenFile = file;
      workstationListChanged = false;
      success = true;
    } else {
      success = saveAsFile( parent, selectedRows);
    }
    if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit( 256L, this,
                                  methodName, new Boolean( success));
    }
    return success;
  }
	
  /**
   * Saves the current workstation list to the specified file
   */
  public boolean saveAsFile( java.awt.Component parent, int[] selectedRows) {
    String methodName = "saveAsFile";
    if(TCMLogger.traceLogger.isLogging) {
      Object objectArray[] = { parent, selectedRows };
      TCMLogger.traceLogger.entry( 256L, this,
                                   methodName, objectArray);
    }
    boolean success = false;
    resetFileChooser();
    
    // A cancelled dialog or a chosen directory leaves file, the change flag and the write record
    // untouched.
    if ( fileChooser.showSaveDialog( parent) == JFileChooser.APPROVE_OPTION && ! fileChooser.getSelectedFile().isDirectory()) {
      file = fileChooser.getSelectedFile();

      // The suffix is added only for a new file whose name has no dot. "settings" becomes
      // "settings" plus fileSuffix, while "my.settings" or an existing file keeps its name.
      if ( ! file.exists() && file.getName().indexOf( ".") == -1) {
        file = new File( file.getPath() + fileSuffix);
      }
      workstationSettingsModel.writeFile( file, selectedRows);
      defaultDirectory = file.getParentFile();
      workstationListChanged = false;
      didWrite = true;
      writtenFile = file;
      success = true;
    }
    if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit( 256L, this,
                                  methodName, new Boolean( success) );
    }
    return success;
  }
	
  /**
   * Points the file chooser at the current file, or at the default directory if there is none
   */
  private void resetFileChooser() {
	String methodName = "resetFileChooser";
	if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry( 256L, this, methodName );
    }
	
	// Rescanning makes files written since the chooser was last shown appear in the listing.
	fileChooser.rescanCurrentDirectory();
	// A null file clears any earlier selection, so the chooser then starts from the default
	// directory.
	fileChooser.setSelectedFile( file);
	
	if ( file != null) {
	  fileChooser.ensureFileIsVisible( file);
	} else {
	  fileChooser.setCurrentDirectory( defaultDirectory);
	}
	if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit( 256L, this, methodName);
    }
  }
 
  /**
   * Returns the last file written, or null if none
   */
  public File getWrittenFile() {
    String methodName = "getWrittenFile";
    if(TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry( 256L, this, methodName);
    }
	
    // The absolute path, or the text "null", is computed only for the trace exit record.
    if(TCMLogger.traceLogger.isLogging) {
      String retVal = null;
      if ( writtenFile == null) {
        retVal = "null";
      } else {
        retVal = writtenFile.getAbsolutePath();
      }
      TCMLogger.traceLogger.exit( 256L, this, methodName, retVal);
    }
    return writtenFile;
  }

  /**
   * Stays true after any successful save until clearWrite is called, however many saves happen.
   */
  public boolean checkWrite() {
    return didWrite;
  }

  /**
   * Resets both the flag and the last written file together, so getWrittenFile returns null until
   * the next save.
   */
  public void clearWrite() {
    didWrite = false;
    writtenFile = null;
  }

}
