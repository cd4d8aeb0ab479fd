/*
 * Adds resources to, or removes them from, a static user or workstation group named on the command
 * line. validateCLI must run first: it fills the shared fields with the group type and member type
 * (taken from the action and type arguments), the add-or-remove flag with its report wording, the
 * name string and the group name. finishTask then resolves the name string into resources and
 * rejects a missing or dynamic group. It changes the membership of each resource that the group's
 * current member list allows, and stops at the first refused resource unless continue-on-error is
 * set. It ends by reporting how many resolved resources were changed.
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

public class AddRemoveMembershipParent extends UserTaskParentBase {
  protected String name = "com.ibm.tcm.tasks.group.AddRemoveMembershipParent";
  /**
   * After validateCLI, type holds the group resource type (USERGROUP or WORKSTATIONGROUP) and
   * rsType holds the member type (USER or WORKSTATION).
   */
  private String nameString, type, action, rsType = "";
  /**
   * message is the phrase used in totals and dynamic-group errors, and addTo picks adding over
   * removing; validateCLI sets both before finishTask reads them.
   */
  private String groupName = null, message = "";
  private boolean addTo = true;

  protected void finishTask(KeyedArray cli, KeyedArray resControl) {
    final String m = "finishTask";
    if (TCMLogger.traceLogger.isLogging) {
      Object[] tcArgs = {cli, resControl};
      TCMLogger.traceLogger.entry(256L, this, m, tcArgs);
    }

    ResourceManager rMgr = taskManager.getResourceManager();
    ResAPI api = taskManager.getResAPI();

    Resource[] resources = null;
    int count = 0;

    // First resolve the name string and validate all resources.
    try {
      // The member type and name string are expanded into resource objects, and the
      // continue-on-error flag is passed through. Any TCMCLIException here fails the task and
      // returns before the group is looked up, so no membership is changed.
      resources = rMgr.getRes(rsType, nameString, null, taskManager.getContinueOnError());
      // count keeps the number of resolved resources for the totals, even if the loop below stops
      // early.
      count = resources.length;
    } catch (TCMCLIException tce)
             {
      addError(tce.getMessage());
      parentFailed();
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, m);
      return;
    }

    try
    {
      // Retrieve the group and determine whether it already contains each of the resources.
      GroupResource group = (GroupResource)api.getResource(type, groupName);
      // A missing group and a dynamic group both throw TCMCLIException, which the handler below
      // turns into an error and a failed task.
      if (group == null)
      {
        throw new TCMCLIException(type.toLowerCase() + " does not exist: " + groupName);
      }
      else if (group.getGroupType() == 1)   // 1 = dynamic group
      {
        // Example: with rsType USER and message REMOVED FROM, this reads "users may not be removed
        // from a dynamic group".
        throw new TCMCLIException(rsType.toLowerCase() + "s may not be " + message.toLowerCase() +
                                  " a dynamic group");
      }
      // else this is a static group, so we can go on.
      int ac = 0;
      String inGroup = "", notInGroup = "";

      // Get all resources for the group and check the resources returned against the
      // array of resources.
      Vector groupMembers = api.getResourcesForGroup(group);
      for (int i = 0; i < resources.length; ++i)
      {
        String resourceName = resources[i].getIdentifier();
        String reportingName = resources[i].getName();

        // A resource counts as a member only if the vector holds an element equal to its
        // identifier string; the display name is used only in messages. A member can only be
        // removed and a non-member can only be added; the other two cases are refused.
        if (groupMembers.contains(resourceName))
        {
          if (addTo)
          {
            if (!taskManager.getContinueOnError())
            {
              addError(new Object[] {"addToGroup.isInGroup", reportingName, type.toLowerCase(), groupName});
              parentFailed();
              // Without continue-on-error the loop stops at the first refused resource.
              // Associations already made for earlier resources stay in place, and the totals
              // still run. Example: adding three users where the second is already a member gives
              // count 3, ac 1.
              break;
            }
            else
            {
              // With continue-on-error a refused resource is only logged, and the loop goes on to
              // the next one.
              taskProgress.logError(reportingName + " can not be added to " + type.toLowerCase() +
                                        " " + groupName + ". Because it is a member of " +
                                        "that group.");
            }
          }

          else
          {
            api.deleteAssociation(type, groupName, resourceName);
            ac += 1;
          }

        }
        else // resource not member
        {
          if (addTo)
          {
            api.addAssociation(type, groupName, resourceName);
            ac += 1;
          }
          else
          {
            if (!taskManager.getContinueOnError())
            {
              addError(new Object[] {"removeFromGroup.notInGroup", reportingName, type.toLowerCase(), groupName});
              parentFailed();
              break;
            }
            else
            {
              taskProgress.logError(reportingName + " can not be removed from " +
                                        type.toLowerCase() + " " + groupName +
                                        ". Because it is not a member of that group.");
            }
          }
        }
      }
      // The totals compare the resolved count with ac, under a label such as "ADDED TO GROUP".
      showTotals(count, ac, rsType, message + " GROUP");
    }
    catch (com.ibm.tcm.commandline.TCMCLIException tcs)
           {
      addError(tcs.getMessage());
      parentFailed();
    }
    catch (Exception e)
           {
      // Write a stack trace to standard error.
      e.printStackTrace();
      addError(e.getMessage());
      parentFailed();
    }
    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, m);
  }

  protected boolean validateCLI(KeyedArray listOfArgs) {
    final String m = "validateCLI";
    if (TCMLogger.traceLogger.isLogging) {
      Object[] tcArgs = {listOfArgs};
      TCMLogger.traceLogger.entry(256L, this, m, tcArgs);
    }
    boolean passed = true;

    // Establish the type of resource for which the group membership is changing.
    // First, extract the name, type, and action from the KeyedArray.
    nameString = (String)listOfArgs.get("name");
    type = (String)listOfArgs.get("type");
    action = (String)listOfArgs.get("action");
    rsType = "";
    // The action wins over the type argument: a user action (checked before workstation) forces
    // the user types and only reports a mismatching type argument. Example: action "add user" with
    // type WORKSTATION reports an error but still sets USERGROUP and USER.
    if (action.indexOf("user") != -1)                                                // user task
    {
      if (type != null && !type.equalsIgnoreCase("USER"))
      {
        addError(new Object[] {"commandLine.InvalidParmExp", "type", type, "user"});
        passed = false;
      }
      type = "USERGROUP";
      rsType = "USER";
    }
    else if (action.indexOf("workstation") != -1)                                    // ws task
    {
      if (type != null && !type.equalsIgnoreCase("WORKSTATION"))
      {
        addError(new Object[] {"commandLine.InvalidParmExp", "type", type, "workstation"});
        passed = false;
      }
      type = "WORKSTATIONGROUP";
      rsType = "WORKSTATION";
    }

    else       // type depends on parm
    {
      // When the action names neither kind, the type argument decides, ignoring case, and an
      // absent type defaults to workstation.
      if (type == null)
      {
        type = "WORKSTATIONGROUP";
        rsType = "WORKSTATION";
      }
      else if (type.equalsIgnoreCase("WORKSTATION"))
      {
        type = "WORKSTATIONGROUP";
        rsType = "WORKSTATION";
      }
      else if(type.equalsIgnoreCase("USER"))
      {
        type = "USERGROUP";
        rsType = "USER";
      }
      else     // user type is invalid
      {
        addError(new Object[] {"commandLine.InvalidParmExp", "type", type, "workstation, user"});
        passed = false;
      }
    }

    // Determine whether the resources are added to or removed from the group.
    if (action.indexOf("remove") != -1)
    {
      addTo = false;
      message = "REMOVED FROM";
    }
    else if (action.indexOf("add") != -1)
         {
      addTo = true;
      message = "ADDED TO";
    }
    else
    {
      addError("addRemoveGroupParent.validateCli() can not parse the command");
      addError("tcmKaput.Hint");
      passed = false;
    }

    // Validate all non-standard keywords
    int n = listOfArgs.size();
    // Every argument is visited: the three standard keys pass unchecked, groupname is stored, and
    // any other key is rejected as unknown.
    for (int i=0; i<n; i++)
    {
      String key = listOfArgs.getKey(i);
      String value = (String)listOfArgs.get(i);
      value = value.trim();

      if (key.equals("action"))
      {
        // standard keyword
      }
      else if (key.equals("name"))
           {
        // standard keyword
      }
      else if (key.equals("type"))
           {
        // standard keyword
      }
      else if (key.equals("groupname"))
           {
        // The value is already trimmed, so a groupname made only of spaces is reported as empty
        // and groupName stays unset.
        if (value.trim().length() == 0)
        {
          addError(new Object[] {"commandLine.InvalidParm", key,
                                 "'empty value'"});
          passed = false;
        }
        else
        {
          groupName = value;
        }
      }
      else
      {
        addError(new Object[] {"commandLine.UnknownParm", key});
        passed = false;
      }
    }
    // Verify that the group name is set.
    if (groupName == null)
    {
      addError(new Object[] {"commandLine.MissingParm", "groupName"});
      passed = false;
    }
    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, m, new Boolean(passed));
    return passed;
  }
}
