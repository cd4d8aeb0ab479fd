/*
 * Checks the command-line parameters for a group-membership listing, then prints each matching
 * group and the long names of its members to the task progress log. validateCLI works out the
 * group type, the name filter and the member resource type and stores them in fields. finishTask
 * reads those fields, so it depends on validateCLI having set them. A failure to fetch the groups
 * fails the parent task. A failure on one group's members only logs an error and skips that group.
 */
package com.ibm.tcm.tasks.group;

import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.tasks.UserTaskParentBase;

import java.util.Vector;

public class ListGroupMembershipParent extends UserTaskParentBase
{

  protected String name = "com.ibm.tcm.tasks.group.ListGroupMembershipParent";

  private String nameString;
  private String type;
  private String action;
  /**
   * Holds "USER" or "WORKSTATION" once validateCLI has chosen a type. It labels each group header
   * and is the resource type used to look up each member by name.
   */
  private String rsType =  "";


  protected void finishTask(KeyedArray parms, KeyedArray otherParms)
  {
    final String methodName = "finishTask";

    if (TCMLogger.traceLogger.isLogging)
    {
      final Object[] params = { parms, otherParms };
      TCMLogger.traceLogger.entry(256L, this, methodName, params);
    }

    ResourceManager rs = taskManager.getResourceManager();
    ResAPI resAPI = taskManager.getResAPI();
    GroupResource groups[];

    try
    {
      // Fetches the groups of the chosen type that match nameString. If this throws, the parent
      // task is failed and nothing is listed.
      groups = rs.getGroups(type, nameString, taskManager.getContinueOnError());
    }
    catch (TCMCLIException e)
    {
      //
      // An error was found so let the task manager know about it and return the parent task to a FAILED state.
      //
      addError(e.getMessage());
      parentFailed();
      if (TCMLogger.traceLogger.isLogging)
      {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }
      return;
    }

    for (int i = 0; i < groups.length; i++)
    {
      // The header adds "S" to rsType, so for user groups it reads " USERS IN GROUP: " followed by
      // the group name.
      taskProgress.log(" " + rsType + "S IN GROUP: " + groups[i].getName(), false, true);
      Vector v = null;
      try
      {
        v = (Vector)resAPI.getResourcesForGroup(groups[i]);
      }
      catch (Exception e)
      {
        taskProgress.logError(e.getMessage());
        // Only this group is skipped, so the remaining groups are still listed.
        continue;
      }
      for (int j = 0; j < v.size(); j++)
      {
        // Members come back as names. Each name is resolved to a Resource of rsType so its long
        // name can be printed with a two-space indent.
        String wn = (String)v.get(j);
        Resource r = resAPI.getResource(rsType, wn);
        taskProgress.log("  "+r.getLongName(), false, true);
      }
      // Ends each group's block with a blank line.
      taskProgress.log("\n", false);
    }
    return;
  }


  protected boolean validateCLI(KeyedArray parms)
  {
    final String methodName = "validateCLI";

    if (TCMLogger.traceLogger.isLogging)
    {
      Object[] params =
        { parms };
      TCMLogger.traceLogger.entry(256L, this, methodName, params);
    }

    boolean checksOK = true;

    // Read the parms and work out the group type and resource type
    nameString = (String)parms.get("name");

    type = (String)parms.get("type");
    action = (String)parms.get("action");
    rsType = "";
    // The action text takes priority over the type parameter. If it contains "user", the type is
    // forced to USERGROUP and any other given type is recorded as an error. For example, action
    // "listusers" with type "workstationgroup" gives an error but still sets USERGROUP.
    if (action.indexOf("user") != -1)
    {
      if (type != null && !type.equalsIgnoreCase("USERGROUP"))
      {
        addError(new Object[] { "commandLine.InvalidParmExp", "type", type, "usergroup" });
        checksOK = false;
      }
      type="USERGROUP";
      rsType = "USER";
    }
    else if (action.indexOf("workstation") != -1)
    {
      if (type != null && !type.equalsIgnoreCase("WORKSTATIONGROUP"))
      {
        addError(new Object[] { "commandLine.InvalidParmExp", "type", type, "workstationgroup" });
        checksOK = false;
      }
      type="WORKSTATIONGROUP";
      rsType = "WORKSTATION";
    }
    else
    {
      // When the action names neither kind, the type parameter decides and is matched
      // case-insensitively. An absent type defaults to workstation groups, and the stored type is
      // normalized to upper case.
      if (type == null)
      {
        type = "WORKSTATIONGROUP";
        rsType = "WORKSTATION";
      }
      else if (type.equalsIgnoreCase("WORKSTATIONGROUP"))
      {
        type="WORKSTATIONGROUP";
        rsType = "WORKSTATION";
      }
      else if (type.equalsIgnoreCase("USERGROUP"))
      {
        type = "USERGROUP";
        rsType = "USER";
      }
      else
      {
        addError(new Object[] { "commandLine.InvalidParmExp", "type", type, "workstationgroup, usergroup" });
        checksOK = false;
      }
    }

    // Reject any unknown parms
    int parmCount = parms.size();
    String key = "";
    // Every key other than action, name and type is recorded, so all unknown parameters are
    // reported together rather than stopping at the first.
    for (int i = 0; i < parmCount; i++)
    {
      key = parms.getKey(i);
      ((String)parms.get(i)).trim();

      if (!key.equals("action"))
      {
        if (!key.equals("name"))
        {
          if (!key.equals("type"))
          {
            taskParentErrors.add(new Object[] { "commandLine.UnknownParm", key });
            checksOK = false;
          }
        }
      }
    }

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(checksOK));
    }
    return checksOK;
  }


}
