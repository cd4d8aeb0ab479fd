/*
 * Changes attributes of existing user or workstation groups from command-line arguments.
 * validateCLI loads the attribute-name bundle and fixes the group and member types from the action
 * and type arguments. It strips the standard keys from the argument array, checks each community,
 * password and filter argument, refuses any group-type change, and renames the filter key through
 * the bundle. finishTask then resolves the named groups and checks any filter against the group
 * kind and the existing filters. It writes the attributes, plus community settings for workstation
 * groups, and reports totals. validateCLI must run first, since finishTask relies on the fields it
 * sets.
 */
package com.ibm.tcm.tasks.group;

import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.filter.FilterAPI;
import com.ibm.tcm.resource.filter.FilterException;
import com.ibm.tcm.tasks.UserTaskParentBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public class ChangeGroupParent extends UserTaskParentBase {
  protected String name = "com.ibm.tcm.tasks.group.ChangeGroupParent";

  /**
   * Loaded in validateCLI and used there only to map the filter argument to its stored field name.
   */
  private ResourceBundle namesBundle;
  private String bundleName = "com.ibm.tcm.tasks.attributes.resources.attribute";

  private String nameString, type, action, rsType = "";


  protected void finishTask(KeyedArray cli, KeyedArray resControl)
  {
    final String m = "finishTask";
    if (TCMLogger.traceLogger.isLogging) {
      Object[] tcArgs = {cli, resControl};
      TCMLogger.traceLogger.entry(256L, this, m, tcArgs);
    }
    ResourceManager rMgr = taskManager.getResourceManager();
    ResAPI api = taskManager.getResAPI();
    FilterAPI fApi = new FilterAPI();
    GroupResource[] resources = null;

    // First resolve the name and validate all resources.
    try
    {
      // The name string is resolved into groups of the chosen group type; a failure here ends the
      // task before any group is changed.
      resources = rMgr.getGroups(type, nameString, taskManager.getContinueOnError());
    }
    catch (TCMCLIException tce)
           {
      addError(tce.getMessage());
      parentFailed();
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, m);
      return;
    }
    // Then, change the resources...
    int ac = 0;
    try
    {
      int n = resources.length;
      // commNames is built once from resControl and applied to every workstation group.
      // resAttributes is also created once, so a FILTER value put for one group stays in the map
      // for the groups after it.
      Hashtable commNames = null;
      Hashtable resAttributes = new Hashtable();
      if (type.equals("WORKSTATIONGROUP"))
      {
        commNames = rMgr.getCommNames(resControl, true);
      }
      // For each resource...
      for (int i=0; i<n; ++i)
      {
        GroupResource resource = resources[i];
        // name takes each group's display name for the calls and messages below.
        name = resource.getName();

        // Process the filter attribute, validating it before it is set...
        String filterName = (String)resControl.get("FILTER");
        if (filterName != null)           // Have a filter.
        {
          // A filter may only be set on a dynamic group (type 1). For a static group the task
          // either stops at once or logs the group and skips it unchanged.
          if (resource.getGroupType() != 1)   // 1 = dynamic group
          {
            // Report an error here, because they are trying to attach a filter
            // to a static group.
            if (!taskManager.getContinueOnError())
            {
              addError(new Object[] {"changeGroup.noFilterForStatic", type.toLowerCase(), name});
              parentFailed();
              break;
            }
            else
            {
              taskProgress.logError("the " + type.toLowerCase() + " group " + name + " is not a dynamic group. The " +
                                  "filter parameter is valid only for dynamic groups.");
              continue;
            }
          }
          try
          {
            // An empty filter name is stored without any lookup. Any other name must be found by
            // getFilter for the member type; otherwise FilterException sends the group down the
            // same stop-or-skip path.
            if (!filterName.equals(""))
            {
              fApi.getFilter(rsType, filterName);
            }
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

        // Every group that reaches this point is written and counted, even when no filter was
        // given and the map is empty.
        api.setResourceAttributes(type, name, resAttributes, true);

        if(type.equals("WORKSTATIONGROUP"))
        {
          api.setResourceAttributes(type, name, commNames, true);
        }

        taskProgress.log(type.toLowerCase() + " " +
                         name + " changed");

        ++ac;
      }
      // n is the number of resolved groups, so groups that were skipped or left after a stop show
      // as the gap between n and ac.
      showTotals(n, ac, type, "CHANGED");

    }

    catch (TCMCLIException tcs)
           {
      // A TCMCLIException from any group abandons the remaining groups, and no totals are shown
      // because showTotals sits inside the try.
      addError(new Object[] {"createResource.genError", tcs.getMessage()});
      parentFailed();
    }
  }

  protected boolean validateCLI(KeyedArray listOfArgs)
  {
    final String m = "validateCLI";
    if (TCMLogger.traceLogger.isLogging) {
      Object[] tcArgs = {listOfArgs};
      TCMLogger.traceLogger.entry(256L, this, m, tcArgs);
    }
    boolean passed = true;

    // Load the bundle of attribute field names
    try
    {
      // If the bundle cannot be loaded, the errors go straight into taskParentErrors and
      // validation ends before any argument is parsed.
      namesBundle = ResourceBundle.getBundle(bundleName, Locale.getDefault());
    }
    catch (Exception e)
           {
      taskParentErrors.add(new Object[] {"system error - properties file not found: " + bundleName});
      taskParentErrors.add(new Object[] {"tcmKaput.Hint"});
      passed = false;
      if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, m, new Boolean(passed));
      return passed;
    }
    // Extract the name, type, and action from the KeyedArray.
    nameString = (String)listOfArgs.get("name");
    type = (String)listOfArgs.get("type");
    action = (String)listOfArgs.get("action");
    rsType = "";

    // Here the type argument names the group type itself, USERGROUP or WORKSTATIONGROUP, matched
    // ignoring case, while the action still takes precedence over it.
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
      else if (type.equalsIgnoreCase("USERGROUP"))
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

    // Now, validate all the attribute parms (all except name, action, and type)
    if(passed)
    {
      String fType = type;
      if (fType.equalsIgnoreCase("WORKSTATION"))
      {
        fType = "";
      }

      // Removing the standard keys leaves only attribute arguments, so each remaining key is
      // treated as one; this changes the caller's array.
      listOfArgs.remove("action");
      listOfArgs.remove("name");
      listOfArgs.remove("type");

      String knownParms[] = {
        "readcommunity",
        "readaltcommunity",
        "writecommunity",
        "writealtcommunity",
        "adminpassword",
        "filter",
        "grouptype"
      };

      // For each entry in KeyedArray...
      int n = listOfArgs.size();
      for (int i=0; i<n; i++)
      {
        String key = listOfArgs.getKey(i);
        String value = (String)listOfArgs.get(i);
        value = value.trim();

        // The first five known keys are the community strings and the admin password, which are
        // allowed only for workstation groups.
        if (key.equals(knownParms[0]) ||
        key.equals(knownParms[1]) ||
        key.equals(knownParms[2]) ||
        key.equals(knownParms[3]) ||
        key.equals(knownParms[4]))
        {
          // First, is the type workstation group?
          if (!type.equals("WORKSTATIONGROUP"))
          {
            addError(new Object[] {"createGroup.WsPasswordsOnly", value});
            passed = false;
          }
          else
          {
            // Verify that this is a valid community string
            // NOT too long
            if (value.length() > 10)
            {
              addError(new Object[] {"clientAuth.LongPassword", value});
              passed = false;
            }

            // Valid characters
            for (int x=0; x < value.length(); x++)
            {
              char ch = value.charAt(x);
              // Each character must be printable ASCII above space; every key except readcommunity
              // also refuses quote, double quote, backslash and hash. Bad characters are reported
              // by 1-based position: in "ab#c" for writecommunity, the # at index 2 is reported as
              // position 3.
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
              // A blank value passes the length and character checks, so this is the only check
              // that reports it; adminpassword is exempt.
              if (value.equals("") ||
              value.equalsIgnoreCase("nil"))
              {
                addError(new Object[] {"clientAuth.nilPassword", key});
              }
            }
            // All is good.
          }
        }
        // filters
        else if (key.equals(knownParms[5]))
             {
          // All is good.
        }
        // group type
        else if (key.equals(knownParms[6]))
             {
          // A grouptype argument is always refused, so this task cannot switch a group between
          // static and dynamic.
          addError(new Object[] {"changeGroup.NoChangeGrouptype"});
          passed = false;
        }

        // Unknown name keyword
        else
        {
          addError(new Object[] {"commandLine.UnknownParm", key});
          passed = false;
        }

        // Change the parm name if no error. The community names keep theirs, under which
        // ResourceManager.getCommNames reads them.
        if(passed && key.equals(knownParms[5]))
        {
          // The rename runs only while no error has yet been found. Example: for a workstation
          // group fType is WORKSTATIONGROUP, so the bundle entry fieldNameWORKSTATIONGROUP.filter
          // supplies the new key; getString throws MissingResourceException if that entry is
          // absent.
          listOfArgs.setKey(i, namesBundle.getString("fieldName" + fType + "." + key));
        }
      }
    }
    if (TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit(256L, this, m, new Boolean(passed));
    return passed;
  }
}
