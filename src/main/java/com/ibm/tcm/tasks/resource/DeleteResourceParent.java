/*
 * Deletes users, workstations or their groups from the command line. validateCLI settles the
 * resource type from the action text or the type parameter, and rejects any parameter other than
 * action, name and type. finishTask then fetches the resources matching nameString and that type,
 * deletes each by identifier and logs each success. finishTask reads type and nameString as
 * validateCLI leaves them, so validateCLI has to run first.
 */
package com.ibm.tcm.tasks.resource;

import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.tasks.UserTaskParentBase;

/**
 * This class is the parent of deleteWorkstation, deleteWorkstationGroup
 * deleteUser, deleteUserGroup 
 */
public class DeleteResourceParent extends UserTaskParentBase
{
  protected String name = "com.ibm.tcm.tasks.resource.DeleteResourceParent";
  private String nameString;
  private String type;
  private String action;

  protected void finishTask(KeyedArray parms, KeyedArray errors)
  {
    String methodName = "finishTask";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {parms,errors});

    
    ResourceManager resourceManager = 
        taskManager.getResourceManager();
    ResAPI resAPI = taskManager.getResAPI();
    //first get the resources. Resource manager will produce
    //the nice error if there are any. we'll just add it to the
    //task errors and return;
    String nullArgs = null;
    Resource[] resources;

    try
    {
      resources =
        resourceManager.getRes(type, nameString, nullArgs,taskManager.getContinueOnError());
    }
    catch (TCMCLIException e)
    {
      addError(e.getMessage());
      parentFailed();
      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName);
      return;
    }
      

    // resTotal counts successful deletions only, and showTotals receives it together with the
    // number matched.
    int resTotal = 0;
    int cmdTotal = resources.length;

    for (int i = 0; i < cmdTotal; i++)
    {
      // The name is read before the try so that the catch can report which resource failed.
      String resName = resources[i].getName();
      try
      {
        resAPI.deleteResource(type,resources[i].getIdentifier());
        taskProgress.log(type.toLowerCase() + " " + resName + " deleted");
        resTotal++;
      }
      catch (Exception e)
      {
        // Without continue-on-error the first failed delete ends the loop and fails the task;
        // deletions already done are not undone here.
        if(!taskManager.getContinueOnError())
        {
          addError(new Object[] 
                   { "deleteResource.cannotDelete", type.toLowerCase(),resName,e.getMessage() } );
          parentFailed();
          break;
        }
        taskProgress.logError("can not delete " + type.toLowerCase() + " "
                                  + resName + "." + e.getMessage());
      }

    }
    showTotals(cmdTotal, resTotal, type, "DELETED");
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
    return;
  }

  /**
   * Returns false if the type is missing, conflicts with the action or is unknown, or if any extra
   * parameter is given; all such errors are collected before returning.
   */
  protected boolean validateCLI(KeyedArray parms)
  {

    String methodName = "validateCLI";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {parms});

    boolean result = true;

    nameString = 
        (String) parms.get("name");
    type = 
        (String) parms.get("type");
    action = 
        (String) parms.get("action");

    // Group actions are tested before their shorter forms because user is a substring of
    // usergroup: action deleteusergroup would otherwise match the user branch and set type USER.
    if (action.indexOf("usergroup") != -1)
    {
      if (type != null)
        if (!type.equalsIgnoreCase("USERGROUP"))
        {
          addError(new Object[] 
            {"commandLine.InvalidParmExp","type",type,"usergroup" } );
          result = false;
        }
      type = "USERGROUP";
    }
    else if (action.indexOf("user") != -1)
    {
      if (type != null)
        if (!type.equalsIgnoreCase("USER"))
        {
          addError(new Object[] 
             { "commandLine.InvalidParmExp","type",type,"user"} );
          result = false;
        }
      type = "USER";
    }
    else if (action.indexOf("workstationgroup") != -1)
    {
      if (type != null)
        if (!type.equalsIgnoreCase("WORKSTATIONGROUP"))
        {
          addError(new Object[] 
             {"commandLine.InvalidParmExp","type",type, "workstationgroup"} );
           result = false;
        }
      type = "WORKSTATIONGROUP";
    }
    else if (action.indexOf("workstation") != -1)
    {
      if (type != null)
         if (!type.equalsIgnoreCase("WORKSTATION"))
         {
           addError(new Object[] 
              {"commandLine.InvalidParmExp","type",type,"workstation"} );
          result = false;
         }
      type = "WORKSTATION";
    }
    else if (action.indexOf("group") != -1)
    {
      if (type == null)
        type = "WORKSTATIONGROUP";
      else if (type.equalsIgnoreCase("WORKSTATIONGROUP"))
        type = "WORKSTATIONGROUP";
      else if (type.equalsIgnoreCase("USERGROUP"))
        type = "USERGROUP";
      else
      {
        addError(new Object[] 
                 {"commandLine.InvalidParmExp","type",type,
                  "workstationgroup, usergroup" } );
        result = false;
      }
    }
    else
    {
      // An action that names no resource needs an explicit type. Any of the four is accepted
      // regardless of case and is stored in upper case.
      if (type == null)
      {
        addError(new Object[] 
             { "commandLine.MissingParm", "type"} );
          result = false;
        }
      else if (type.equalsIgnoreCase("WORKSTATIONGROUP"))
        type = "WORKSTATIONGROUP";
      else if (type.equalsIgnoreCase("WORKSTATION"))
        type = "WORKSTATION";
      else if (type.equalsIgnoreCase("USERGROUP"))
        type = "USERGROUP";
      else if (type.equalsIgnoreCase("USER"))
        type = "USER";
      else
      {
        addError(new Object[] 
             {"commandLine.InvalidParmExp","type",type,
              "workstation, user, workstationgroup, usergroup"} );
        result = false;
      }
    }

    // action, name and type stay in parms, so the loop skips them, and every other key is reported
    // as unknown.
    int numAttrs = parms.size();


    for (int i = 0; i < numAttrs; i++)
    {
      String keyName = parms.getKey(i);
      String keyValue = ((String) parms.get(i)).trim();
      if (keyName.equals("action") || keyName.equals("name")
          || keyName.equals("type"))
      {
        continue;
      }
      // The error goes straight to taskParentErrors, and the unknown key is left in parms.
      taskParentErrors.add(new Object[] 
      { "commandLine.UnknownParm", keyName } );
      result = false;
    }

    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(result));
    return result;
  }
}
