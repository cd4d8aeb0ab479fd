/*
 * Creates one or more user or workstation groups, static or dynamic, from command-line arguments.
 * validateCLI sets the group and member types from the action and type arguments and checks the
 * community, password, group-type and filter arguments without changing the array. finishTask
 * expands the name argument into either a single name or the names in a file given after a list:
 * prefix. It creates each group that does not yet exist, adds a dynamic group type and filter when
 * asked, applies community settings to workstation groups, and reports totals. validateCLI must
 * run first, since finishTask relies on the fields it sets.
 */
package com.ibm.tcm.tasks.group;

import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.filter.FilterAPI;
import com.ibm.tcm.resource.filter.FilterException;
import com.ibm.tcm.tasks.UserTaskParentBase;

import java.util.Hashtable;

public class CreateGroupParent extends UserTaskParentBase {
  protected String name = "com.ibm.tcm.tasks.group.CreateGroupParent";
  private String nameString, type, action, rsType = "";

  protected void finishTask(KeyedArray cli, KeyedArray resControl) {
    final String m = "finishTask";
    if (TCMLogger.traceLogger.isLogging) {
      Object[] tcArgs = {cli, resControl};
      TCMLogger.traceLogger.entry(256L, this, m, tcArgs);
    }

    ResourceManager rMgr = taskManager.getResourceManager();
    ResAPI api = taskManager.getResAPI();
    FilterAPI fApi = new FilterAPI();

    try
    {
      String[] names = null;

      // A name starting with list: (any case) names a file of group names; the trimmed string
      // after the five-character prefix is passed to readFile. Example: list:groups.txt reads
      // groups.txt, while a bare list: fails with an empty-list error before anything is created.
      if (nameString.toLowerCase().startsWith("list:"))
      {
        if (nameString.length() > 5)
        {
          names = rMgr.readFile(nameString.trim().substring(5));
        }
        else // empty list value
        {
          addError(new Object[] {"commandLine.EmptyListValue"});
          parentFailed();
          return;
        }
      }
      else   // not a list
      {
        // Otherwise the whole, untrimmed name string is the single group to create.
        names = new String[1];
        names[0] = nameString;
      }

      // If the type is WorkstationGroup, get the attributes from resControl
      int ac = 0;
      int n = names.length;
      // commNames and resAttributes are built once and reused for every name, so all groups
      // created in one run get the same communities, group type and filter.
      Hashtable commNames = null;
      Hashtable resAttributes = new Hashtable();

      if (type.equals("WORKSTATIONGROUP"))
      {
        commNames = rMgr.getCommNames(resControl, true);
      }

      // The lower-case grouptype key is read from resControl; any value other than dynamic
      // (ignoring case and surrounding spaces) leaves GROUP_TYPE unset, giving a static group.
      String groupType =(String)resControl.get("grouptype");

      for (int i=0; i<names.length; ++i)
      {
        // Skip if it exists.
        if (api.resourceExists(type, names[i]))
        {
          if (!taskManager.getContinueOnError())
          {
            addError(new Object[] {"createResource.resourceExists", type.toLowerCase(), names[i]});
            parentFailed();
            break;
          }
          else
          {
            taskProgress.logError("can not create " + type.toLowerCase() +
                                      " " + names[i] + " because it exists.");
            continue;
          }
        }

        if (groupType != null && groupType.trim().equalsIgnoreCase("dynamic"))
        {
          resAttributes.put("GROUP_TYPE", "dynamic");

          // Get the filter parameter from resControl

          String filterName =(String)resControl.get("filter");
          // The filter name is always looked up, even when empty. If it does not exist the task
          // stops or skips this name, so no group is created for it.
          if (filterName != null)           // Have a filter.
          {
            try
            {
              fApi.getFilter(rsType, filterName);
              resAttributes.put("FILTER", filterName);
            }
            catch (FilterException f)
            {
              if (!taskManager.getContinueOnError())
              {
                addError(new Object[] {"createResource.filterNotExist", filterName});
                parentFailed();
                break;
              }
              else
              {
                taskProgress.logError("The filter " + filterName + " does not exist.");
                continue;
              }
            }
          }
        }

        // Create the resource.
        api.createResource(type, names[i], resAttributes);
        // Only workstation groups get the community settings, written in a second call after the
        // group is created.
        if(type.equals("WORKSTATIONGROUP"))
        {
          api.setResourceAttributes(type, names[i], commNames, true);
        }
        taskProgress.log(type.toLowerCase() + " " +
                         names[i] + " created");
        ++ac;
      }
      // n counts every requested name, including skipped ones, so the totals show how many groups
      // were created out of how many were asked for. A TCMCLIException skips the totals entirely.
      showTotals(n, ac, type, "CREATED");
    }
    catch (TCMCLIException tcs)
           {
      addError(new Object[] {"createResource.genError", type.toLowerCase(), tcs.getMessage()});
      parentFailed();
    }
  }

  protected boolean validateCLI(KeyedArray listOfArgs) {
    final String m = "validateCLI";
    if (TCMLogger.traceLogger.isLogging) {
      Object[] tcArgs = {listOfArgs};
      TCMLogger.traceLogger.entry(256L, this, m, tcArgs);
    }
    boolean passed = true;
    boolean isStatic = true;

    // First, extract the name, type, and action from the KeyedArray.
    nameString = (String)listOfArgs.get("name");
    type = (String)listOfArgs.get("type");
    action = (String)listOfArgs.get("action");
    rsType = "";

    if (action.indexOf("user") != -1)                                                // user task
    {
      if (type != null && !type.equalsIgnoreCase("USERGROUP"))
      {
        addError(new Object[] {"commandLine.InvalidParmExp", "type", type, "usergroup"});
        passed = false;
      }
      type = "USERGROUP";
      rsType = "USER";
    }

    else if (action.indexOf("workstation") != -1)                                    // ws task
         {
      if (type != null && !type.equalsIgnoreCase("WORKSTATIONGROUP"))
      {
        addError(new Object[] {"commandLine.InvalidParmExp", "type", type, "workstationgroup"});
        passed = false;
      }
      type = "WORKSTATIONGROUP";
      rsType = "WORKSTATION";
    }

    else       // type depends on parm
    {
      if (type == null)
      {
        type = "WORKSTATIONGROUP";
        rsType = "WORKSTATION";
      }
      else if (type.equalsIgnoreCase("WORKSTATIONGROUP"))
           {
        type = "WORKSTATIONGROUP";
        rsType = "WORKSTATION";
      }
      else if(type.equalsIgnoreCase("USERGROUP"))
           {
        type = "USERGROUP";
        rsType = "USER";
      }
      else     // ws type is invalid
      {
        addError(new Object[] {"commandLine.InvalidParmExp", "type", type, "workstationgroup, usergroup"});
        passed = false;
      }
    }

    String knownParms[] = {
      "readcommunity",
      "readaltcommunity",
      "writecommunity",
      "writealtcommunity",
      "adminpassword",
      "grouptype",
      "filter"
    };

    // For all name keyword entries...
    int n = listOfArgs.size();
    // Every argument is visited, and the standard keys action, type and name are accepted without
    // checks.
    for (int i=0; i<n; i++)
    {
      String key = listOfArgs.getKey(i);
      String value = (String)listOfArgs.get(i);
      value = value.trim();

      if (key.equals("action"))
      {
      }
      else if (key.equals("type"))
           {
      }
      else if (key.equals("name"))
           {
      }
      // password, community
      else if (key.equals(knownParms[0]) ||
               key.equals(knownParms[1]) ||
               key.equals(knownParms[2]) ||
               key.equals(knownParms[3]) ||
               key.equals(knownParms[4]))
           {
        if (!type.equals("WORKSTATIONGROUP"))
        {
          addError(new Object[] {"createGroup.WsPasswordsOnly", value});
          passed = false;
        }
        else
        {
          // Verify that this is a valid community string
          if (value.length() > 10)
          {
            addError(new Object[] {"clientAuth.LongPassword", value});
            passed = false;
          }
          // Valid characters
          for (int x=0; x < value.length(); x++)
          {
            char ch = value.charAt(x);
            if (ch <= 32 ||
                ch >= 127 ||
                (!key.equals(knownParms[0]) && (ch == '\'' || ch == '"' || ch == '\\' || ch == '#'))
              )
            {
              addError(new Object[] {"clientAuth.BadChar", key, new Integer(x+1)});
              passed = false;
            }
          }
          // Not nil or blank
          if (!key.equals(knownParms[4]))
          {
            // A blank value passes the length and character checks, so this is the only check that
            // reports it; adminpassword is exempt.
            if(value.equals("") ||
               value.equalsIgnoreCase("nil"))
            {
              addError(new Object[] {"clientAuth.nilPassword", key});
            }
          }
          // All is good.
        }
      }
      // groupType
      else if (key.equals(knownParms[5]))
           {
        // grouptype accepts static or dynamic in any case, and any other value fails validation.
        if (value.equalsIgnoreCase("static")) isStatic = true;
        else if (value.equalsIgnoreCase("dynamic")) isStatic = false;
        else
        {
          addError(new Object[] {"commandLine.InvalidParmExp", key, value, "static or dynamic"});
          passed = false;
        }
      }
      // filters
      else if (key.equals(knownParms[6]))
           {
        // Not allowed for static groups
        String groupTypeArg = (String)listOfArgs.get("grouptype");
        if (groupTypeArg == null || !groupTypeArg.trim().equalsIgnoreCase("dynamic"))
        {
          addError(new Object[] {"commandLine.InvalidParmForValue", key, "groupType", "static"});
          passed = false;
        }
        // All is good for the moment
      }
      // else not a group parm.

      else
      {
        // Any other key is an unknown parameter, recorded in taskParentErrors, and fails
        // validation.
        taskParentErrors.add(new Object[]{"commandLine.UnknownParm", key});
        passed = false;
      }
    }

    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, m, new Boolean(passed));
    return passed;
  }
}
