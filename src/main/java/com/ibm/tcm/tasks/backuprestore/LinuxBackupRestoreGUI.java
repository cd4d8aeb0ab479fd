package com.ibm.tcm.tasks.backuprestore;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * LinuxBackupRestoreGUI is the GUI class of the BackupRestore.
 */
public class LinuxBackupRestoreGUI extends TaskGUIBase
{

/*********************************************************************************/
/* 	 CONSTANTS											 */
/*********************************************************************************/
      /**
        * The name of the display resources
        */
      public static final String resourceBundleName = "com.ibm.tcm.tasks.backuprestore.resources.display";

      /**
       * Passed to BackupRestoreSimplePanel to select its Linux behaviour.
       */
      private final static boolean LINUX=true;
      private final static boolean EXPRESS=false;
      /**
       * These fields are static, so they are shared by every instance and are set through the
       * static setters rather than per object.
       */
      private static boolean multipleWorkstationsSelected = false;
      private static WorkstationResource[] workstationResources;
      /**
       * Counts the calls to setWorkstationResources.
       */
      private static int workstationGeneration = 0;
      /**
       * The value of workstationGeneration when this instance read the workstations.
       */
      private int usedWorkstationGeneration = -1;

/**
 * This is the constructor for the LinuxBackupRestoreGUI.java class
 *
 */
public LinuxBackupRestoreGUI()
  {
      String methodName = "LinuxBackupRestoreGUI";
	   
      if (TCMLogger.traceLogger.isLogging)
      {
         TCMLogger.traceLogger.entry(256L, this, methodName);
      }

      //Initialize resourceBundle and localized strings
      resourceBundle = ResourceBundle.getBundle(resourceBundleName,Locale.getDefault());
      
         // Initialize a deck of panels
	panelDeckLayout = new CardLayout();
	panelDeck = new JPanel(panelDeckLayout);
	simplePanel = new BackupRestoreSimplePanel (resourceBundle,LINUX);
	// The deck holds only the simple panel, registered under the name "panel_0".
	panelCount = 1;
	panelDeck.add(simplePanel,"panel_0");
	title=resourceBundle.getString("LinuxBackupRestoreGUI.title"); 

      if (TCMLogger.traceLogger.isLogging)
      {
	 TCMLogger.traceLogger.exit(256L, this, methodName);
      }
  }

  /**
   * Drops references and finalizes the simple panel. It clears the static workstationResources
   * only if it has not been set again since this instance read it.
   */
  public void finalize(){
    	  String methodName = "finalize";

          if (TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.entry(256L, this, methodName);
          }

          // Clean up instance variables
          resourceBundle=null;
          panelDeck=null;
          panelDeckLayout=null;
          ((BackupRestoreSimplePanel)simplePanel).finalize();
          simplePanel=null;
          advancedPanels=null;
          title=null;
          synchronized (LinuxBackupRestoreGUI.class)
          {
            if (usedWorkstationGeneration == workstationGeneration)
              workstationResources = null;
          }

          if (TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.exit(256L, this, methodName);
          }
  }

      
  /**
   * Receive the data that this taskGUI will need in order to initialize itself and
   * pass it on to the simple panel.
   * @param inputRecords KeyedArray - the data that is used to initialize the GUI
   */
  public void init(KeyedArray inputRecords){
   	 String methodName = "init";

   	 if (TCMLogger.traceLogger.isLogging){
          TCMLogger.traceLogger.entry(256L, this, methodName,inputRecords);
         }

	 // With null input, the panel gets no values and is not marked as initialized.
	 if(inputRecords!=null)
	   {
	     Hashtable t = inputRecords.toHashtable();
	     simplePanel.setValues(t);
	     simplePanel.setInitialized(true);
	   }
	 
	 if (TCMLogger.traceLogger.isLogging){
          TCMLogger.traceLogger.exit(256L, this, methodName);
         }
   }


  public void displayFirstPanel(){
   	 String methodName = "displayFirstPanel";

   	 if (TCMLogger.traceLogger.isLogging){
          TCMLogger.traceLogger.entry(256L, this, methodName);
         }

	 // When workstations have been set, the panel works from them. Otherwise it loads the common
	 // directories and the server profile list.
	 synchronized (LinuxBackupRestoreGUI.class)
	 {
	   usedWorkstationGeneration = workstationGeneration;
	 }
	 if (workstationResources != null)
            ((BackupRestoreSimplePanel)simplePanel).setWorkstations(workstationResources); 
         else
	 {
	    ( (BackupRestoreSimplePanel)simplePanel ).getCommonDirs();
	    ( (BackupRestoreSimplePanel)simplePanel ).setServerProfileList();
	 }

       super.displayFirstPanel();

       if (TCMLogger.traceLogger.isLogging)
	 {
	   TCMLogger.traceLogger.exit(256L, this, methodName);
         }
  }

 /**
   * Use this if multiple workstations are selected
   */
   static public void setMultipleWorkstationsSelected(boolean value)
   {
        String methodName = "setMultipleWorkstationsSelected";
	String className = "com.ibm.tcm.tasks.backuprestore.BackupRestoreGUI";
        if (TCMLogger.traceLogger.isLogging)
	     {
		TCMLogger.traceLogger.entry(256L, className, methodName,new Boolean(value)); 
	     }

	   multipleWorkstationsSelected=value;

	if (TCMLogger.traceLogger.isLogging)
	     {
		TCMLogger.traceLogger.exit(256L, className, methodName); 
	     }
   }

   static public void setWorkstationResources(WorkstationResource[] resources)
   {
        String methodName = "setWorkstationResources";
	String className = "com.ibm.tcm.tasks.backuprestore.BackupRestoreGUI";
        if (TCMLogger.traceLogger.isLogging)
	     {
		TCMLogger.traceLogger.entry(256L, className, methodName, resources); 
	     }

	   synchronized (LinuxBackupRestoreGUI.class)
	   {
	     workstationResources = resources;
	     workstationGeneration++;
	   }

	if (TCMLogger.traceLogger.isLogging)
	     {
		TCMLogger.traceLogger.exit(256L, className, methodName); 
	     }
   }


  /**
  * Return the data currently set in the simple panel, to be passed back to the parent.
  * @return KeyedArray - the data that is to be sent back to the parent
  */
  public KeyedArray finishGUI(String button){
  	  String methodName = "finishGUI";

          if (TCMLogger.traceLogger.isLogging){
            TCMLogger.traceLogger.entry(256L, this, methodName,button);
          }
         
	  // The button argument is not consulted. The result always holds the panel's current values.
	  KeyedArray ka = new KeyedArray(simplePanel.getValues());
	  
	  if (TCMLogger.traceLogger.isLogging)
	     {
		TCMLogger.traceLogger.exit(256L, this, methodName, ka);
	     }
	 
	  return ka;
  }

private static void P(String s)
{
	// Writes straight to standard output, not to the trace logger.
	System.out.println("LinuxBackupRestoreGUI: " + s);
}
    
}
