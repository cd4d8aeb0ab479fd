package com.ibm.tcm.tasks.report;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.tasks.TaskManager;
import com.ibm.tcm.tasks.TaskParentBase;

import java.io.File;

/**
 * The report task. The one-argument init shows the table for the given resources. The CLI init
 * validates the parameters, looks up the resources and writes a report file under the base path.
 */
public class ReportParent extends TaskParentBase implements
    WorkstationConstants, TCMTableConstants {
  private static final String copyright =
      "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

  TCMTableData td;
  File fileSelected;

  // Class Constants
  protected final String FILENAME = "filename";

  /**
   * This method is the constructor for the ReportParent Task. It assigns the name of the task
   * which is used by the CLI to determine what class to load to run a task
   */
  public ReportParent() {
    // Debug, Entry to method
    String methodName = "ReportParent constructor";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName);

    name = "com.ibm.tcm.tasks.report.ReportParent";

    // Debug, Exit from method
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   * This method begins the task and calls methods specific to the Report task. It then calls a
   * finishTask method to complete all other tasks
   * 
   * @param resources Starting information needed to begin the task
   */

  public void init(Resource[] resources) {
    // Set method name and log it.
    String methodName = "init";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, resources);


    td = new TCMTableData(resources);


    TCMTable tcmTable = new TCMTable();
    // The finishTask call after this passes null args, which skips all report writing.
    tcmTable.displayTable(resources);


    // finish the task and null data
    finishTask(resources, null);
    tcmTable = null;
    td = null;

    // Log the exit from the method
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  /**
   * This method is for changes made to the information when a cli command is run
   * 
   * @param resources the resources passed to the task
   * @param args <CODE>KeyedArray</CODE> of the command line parameters
   */

  public void init(Resource[] resources, KeyedArray args) {
    // Set method name and log it.
    String methodName = "init";
    if (TCMLogger.traceLogger.isLogging) {
      Object[] retObjs =
        { resources, args };
      TCMLogger.traceLogger.entry(256L, this, methodName, retObjs);
    }

    // Slot 0 of taskParentErrors holds the overall status, and every failure path sets it to
    // "false".
    if (!validateCLI(args)) {
      // Mark the task as failed
      taskParentErrors.set(0, "false");
      taskProgress.taskComplete(taskParentErrors);
    } else {

      // get the task manager to access the resourceManger to getResources
      TaskManager tm = TaskManager.getTaskManager();
      ResourceManager rsm = tm.getResourceManager();
      String resourceType;
      String resourceName;


      // get the resource type and name.
      resourceType = ((String) args.getItem("type")).toUpperCase();
      // type is never null here: validateCLI has either set it or confirmed it is user or
      // workstation, which is why toUpperCase above needs no check.
      resourceName = (String) args.getItem("name");

      // use the resourceManager method getRes to search through the file
      // and find resources of the specified resource type and name

      // List the info on the found resources
      Resource[] lresources = null;
      try {
        lresources =
            rsm.getRes(resourceType, resourceName, null, tm
                .getContinueOnError());
      }catch (TCMCLIException e) {
        // Lookup errors end the task early, so td is not reset on this path and the exit trace is
        // emitted here.
        addError(e.getMessage());
        parentFailed();
        // Log the exit from the method
        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.exit(256L, this, methodName);
        return;
      }

      // A null or empty lookup result is a failure, reported as noResources.
      if ((lresources != null) && lresources.length != 0) {

        td = new TCMTableData(lresources);

        // Progress is sized to the number of resources before the report is written.
        taskProgress.init(lresources.length);

        finishTask(lresources, args);
        
        taskProgress.taskComplete(taskParentErrors);

      } else {

        taskParentErrors.add("noResources");

        taskParentErrors.set(0, "false");
        taskProgress.taskComplete(taskParentErrors);
      }
    }

    // null data
    td = null;

    // Log the exit from the method

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);

  }


  /**
   * This method completes the report command: it determines the location of the report file
   * and writes the report for the given resources.
   * 
   * @param resources
   */

  protected void finishTask(Resource[] resources, KeyedArray args) {
    // Debug, Entry to method
    String methodName = "finishTask";
    if (TCMLogger.traceLogger.isLogging) {
      Object[] retObjs =
        { resources, args };
      TCMLogger.traceLogger.entry(256L, this, methodName, retObjs);
    }

    boolean completed = true;
    boolean written = false;

    // Only the CLI path passes args; with null args nothing is written.
    if (args != null) {
      // get the filename from CLi parms
      String filename = (String) args.get(FILENAME);

      // Process the initiated resource
      if (td.init()) {
        // Without a filename parameter, the name comes from the table data, trimmed.
        if (filename == null) {
          filename = td.getStrData(11).trim();
        }

        // instantiate the tcmReportFile
        TCMReportFile rptFile = new TCMReportFile();

        // get base path for the report file, determine if the
        // directory exists and if it does not then create it
        String basePath =
            TCMStarter.tcmOverrideProperties.getProperty("tcm.BasePath", "");

        // A missing tcm.BasePath property also lands here, because its default is empty.
        // fileSelected is set on every failure path, but only a written file is deleted below.
        if (basePath.equals("")) {
          TCMLogger.log(4L, this, methodName, "TCM0010E", null);
          completed = false;
          taskParentErrors.add("report.internalError");
          taskParentErrors.set(0, "false");
          fileSelected = new File(filename);
        } else {
          try {
            // File.mkdir creates only the last directory level, so basePath itself must already
            // exist.
            File reportDir =
                new File(new String(basePath + File.separator +
                                                 td.getStrData(44)));

            // isDirectory is also false for an existing plain file; mkdir then fails and the
            // dirProblem path is taken.
            if (!reportDir.isDirectory()){
              if (!reportDir.mkdir()){
                TCMLogger.log(4L, this, methodName, 
                              "TCM1039E", null);
                completed = false;
                taskParentErrors.add("report.dirProblem");
                taskParentErrors.set(0, "false");
                fileSelected = new File(filename);
              }else{
                fileSelected = new File(reportDir.getAbsolutePath(),
                                                               filename);
              }
            }else{
              fileSelected = new File(reportDir.getAbsolutePath(), filename);
            }
            
          } catch (SecurityException e) {
            // Thrown by the directory check or creation when file access is denied.
            TCMLogger.log(4L, this, methodName, "TCM1040E", e);
            completed = false;
            taskParentErrors.add("report.dirProblem");
            taskParentErrors.set(0, "false");
            fileSelected = new File(filename);
          }         
        }

        // td.putUserData runs after every write attempt, before the return code is examined. A
        // non-zero return from writeFile counts as a write failure.
        if (completed){
          // write the new file
          written = true;
          int ret = rptFile.writeFile(resources, td, fileSelected);

          // to make sure that messages are read prior to changing of the file
          // all user information must be sent to putUserData before leaving this method
          td.putUserData();
          
          if (ret != 0) {
            taskParentErrors.add("report.writeError");
            taskParentErrors.set(0, "false");
            completed = false;
          }
        }else {
          completed = false;
        }
      }
      
      // completed is false only inside the td.init() branch, where fileSelected has always been
      // assigned. The result of delete is not checked.
      if (completed != true && written){
        fileSelected.delete();
      }
     
    }// end args != null
      
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);

  }

  /**
   * This method makes sure that the parameters that have been passed match what is accepted
   * by the report task, and sets the resource type.
   * @param args --> KeyedArray
   */
  protected boolean validateCLI(KeyedArray args) {
    String methodName = "validateCLI";

    if (TCMLogger.traceLogger.isLogging) {
      Object[] ret =
        { args };
      TCMLogger.traceLogger.entry(256L, this, methodName, ret);
    }

    Boolean status = true;

    // define all allowed parms
    String[] knownParmList = new String[] { "action", "filename",
        "name", "type" };

    // Keys are compared lower-cased and trimmed, so case and surrounding blanks do not matter.
    // Checking stops at the first unknown key, so only that key is reported.
    String[] keys = args.keys();
    // check for all valid parms
    for (int i = 0; i < keys.length; i++) {
      String key = (String) keys[i].toLowerCase().trim();

      boolean knownParm = false;
      for (int j = 0; j < knownParmList.length; j++) {
        if (key.equals(knownParmList[j]))
          knownParm = true;
      }
      if (knownParm == false) {
        taskParentErrors.add(new Object[] { "report.unknownParameter", key });
        status = false;
        taskParentErrors.set(0, "false");
        if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.trace(16L, this, methodName,
                          "Invalid parameter: ", key);
        break;
      }
    }

    // An action parameter is expected, because it is read without a null check. A userreport or
    // workstationreport action overrides any type given. Otherwise type defaults to workstation
    // and must be user or workstation, in any case.
    if (status == true) {
      // get action to determine type
      String action = (String) args.get("action");

      // if the action is userReport or workstationReport then from the action
      // set the type parameter so that the action isn't used any further
      if (action.equalsIgnoreCase("userreport")) {
        args.put("type", "user");
      } else if (action.equalsIgnoreCase("workstationreport")) {
        args.put("type", "workstation");
      } else {
        String type = (String) args.get("type");
        if (type == null) {
          args.put("type", "workstation");
        } else {
          if (!type.equalsIgnoreCase("WORKSTATION")
            && !type.equalsIgnoreCase("USER")) {
            // This error goes through addError, and slot 0 is not set here.
            Object[] errorObj =
              new Object[] { "commandLine.InvalidParmExp", "type", type,
                  "workstation, user" };
            status = false;
            addError(errorObj);
          }
        }
      }
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(status));

    return status.booleanValue();
  }
}
