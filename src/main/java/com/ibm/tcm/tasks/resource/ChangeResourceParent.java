/*
 * Carries out a command-line change of user or workstation attributes in two phases. validateCLI
 * loads the attribute-name bundle and settles the resource type from the action or the type
 * parameter. It then strips action, name and type from parms, checks each remaining attribute
 * against per-type rules, and renames its key to the bundle's attribute name; a profilegroup value
 * is looked up and kept in profileGroup. finishTask then fetches the resources matching nameString
 * and type, applies the renamed attribute table to each one, and reports how many changed.
 * finishTask reads type, nameString and profileGroup, which only validateCLI sets, so validateCLI
 * has to run first.
 */
package com.ibm.tcm.tasks.resource;

import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.UserTaskParentBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This is the parent for the changeWorkstation task and the
 * changeUser task.
 */
public class ChangeResourceParent extends UserTaskParentBase
{
  protected String name = "com.ibm.tcm.tasks.resource.ChangeResourceParent";
  private ResourceBundle namesBundle;
  private String bundleName =
    "com.ibm.tcm.tasks.attributes.resources.attribute";

  /**
   * Group resource named by a profilegroup attribute and found in validateCLI; while it is
   * non-null, finishTask leaves unchanged any resource that is not already in that group.
   */
  private Resource profileGroup;

  /**
   * Read from taskManager once, when the instance is built, as is resourceManager below.
   */
  private ResAPI resApi = taskManager.getResAPI();

  /**
   * Resource name pattern and the normalized type (USER or WORKSTATION), both set by validateCLI
   * and passed to getRes in finishTask.
   */
  private String nameString;
  private String type;
  private String groupType;

  private ResourceManager resourceManager = taskManager.getResourceManager();

  protected void finishTask(KeyedArray parms, KeyedArray errors)
  {

    String methodName = "finishTask";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {parms,errors});

    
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
      return ;
    }

    // resTotal counts only resources whose attributes were set, while cmdTotal is every resource
    // matched; both go to showTotals at the end.
    int resTotal = 0;
    int cmdTotal = resources.length;
      
    // set when a workstation below release 6 is given a profile group
    boolean notDCW = false;

    // The first argument is converted once, and the same table is the attribute set applied to
    // every resource below.
    Hashtable table = parms.toHashtable();
    String resName = "";
    String identifier = "";
    for (int i = 0; i < cmdTotal; i++)
    {
      try
      {
     	resName = resources[i].getName();
    	identifier = resources[i].getIdentifier();
        // The profile-group checks apply only when validateCLI found a profilegroup attribute.
        if(profileGroup != null)
        {
          // The type test guards only the release test nested under it, so the membership test
          // below runs for every resource type. A workstation below release 6 is still changed; it
          // only triggers the warning after the loop.
          if( (resources[i].getType()).equals("WORKSTATION") )
            if(((WorkstationResource)resources[i]).getRelease() < 6)
            {
              notDCW = true;
            }
            // A resource outside the profile group is not changed. Without continue-on-error the
            // task fails and the loop stops here; otherwise the skip is logged and the loop moves
            // on without counting it.
            if(!(resApi.getGroupsForResource(resources[i],2).contains(profileGroup.getName())))
            {
              if(!taskManager.getContinueOnError())
              {
                addError(new Object[] { "changeResource.NotInProfileGrp", type.toLowerCase(), resName, 
                                        profileGroup.getName()  });
                parentFailed();
                break;
              }
              taskProgress.logError("The " + type.toLowerCase() + " "  + resName +
                  " is not a member of " + type.toLowerCase() + "group" +
                 profileGroup.getName() + ". Therefore " + profileGroup.getName()
                 + " can not the profile group for " + resName + "." );
              continue;
            }
        }            
        
       // The keys in table are the attribute names validateCLI took from the bundle, not the names
       // typed on the command line.
       resApi.setResourceAttributes(type, identifier, table,true);
        //then tell the user we've done something
        taskProgress.log(type.toLowerCase() + " " + resName + " changed");
        resTotal++;
      }
      catch (Exception e)
      {
        // A failure on one resource either ends the whole loop with a single task error, or, with
        // continue-on-error, is logged and the next resource is tried.
        if(!taskManager.getContinueOnError())
        {
          addError(new Object[] 
                   {"changeResource.cannotChange", type.toLowerCase(),resName,e.getMessage() });
          parentFailed();
          break;
        }
        taskProgress.logError("can not change " + type.toLowerCase() + " "
                                  + resName + ". Reason: " + e.getMessage());
      }

    }
    
    // The release warning is added at most once, after the loop, even if the loop ended early.
    if(notDCW)
    {
      addError("changeResource.NotValidForProfileGrpWarn");
    }
    showTotals(cmdTotal, resTotal, type, "CHANGED");
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName);
    return;
  }

  /**
   * Returns false if any parameter is rejected. Errors accumulate, so several problems are
   * reported in one run; only a missing bundle returns at once.
   */
  protected boolean validateCLI(KeyedArray parms)
  {

    String methodName = "validateCLI";
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] {parms});

    
    boolean result = true;

    //try to open the properties file.
    String nameProp;
    try
    {
  	// The bundle is needed to rename keys at the end, so a load failure ends validation before any
  	// parameter is read.
  	namesBundle = ResourceBundle.getBundle(bundleName, Locale.getDefault());
    }
    catch (Exception e)
    {
      taskParentErrors.add(new Object[] 
                           {"system error - properties file not found: " + bundleName});
      taskParentErrors.add(new Object[] {"tcmKaput.Hint"});
      
      result = false;
      if (TCMLogger.traceLogger.isLogging)
        TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(result));
      return result;
    }

    nameString = 
        (String) parms.get("name");
    type = 
        (String) parms.get("type");
    String action = 
        (String) parms.get("action");

    String tokenSet = "";
    // The action outranks the type parameter: an action containing user with type=workstation adds
    // an error, and type still becomes USER. action must be non-null, since indexOf is called on
    // it.
    if (action.indexOf("user") != -1)
    {
      if (type != null)
        if (!type.equalsIgnoreCase("USER"))
        {
          addError(new Object[] 
               {"commandLine.InvalidParmExp", "type", type, "user"});
          result = false;
        }
      type = "USER";
    }
    else if (action.indexOf("workstation") != -1)
    {
      if (type != null)
        if (!type.equalsIgnoreCase("WORKSTATION"))
        {
          addError(new Object[] 
               {"commandLine.InvalidParmExp", "type", type,"workstation"});
          result = false;
        }
      type = "WORKSTATION";
    }
    else
    {
      if (type == null)
      {
        addError(new Object[] 
             { "commandLine.MissingParm", "type"});
        result = false;
      }
      else if (type.equalsIgnoreCase("WORKSTATION"))
      {
        type = "WORKSTATION";
      }
      else if (type.equalsIgnoreCase("USER"))
      {
        type = "USER";
      }
      else
      {
        addError(new Object[] 
             {"commandLine.InvalidParmExp", "type", type,
              "workstation, user, workstationgroup, usergroup"  });
        result = false;
      }
    }

    // tokenSet is the bundle key prefix. For example, readcommunity on a WORKSTATION looks up
    // fieldName.readcommunity, and description on a USER looks up fieldNameUSER.description.
    if (result)
    {
      // get the token names for the different resource types
      if (type.equalsIgnoreCase("WORKSTATION"))
      {
        tokenSet = "";
      }
      else
      {
        tokenSet = type;
      }
    
      //then remove the others
      parms.remove("action");
      parms.remove("name");
      parms.remove("type");
    
    
      //attribute names accepted on the command line
      String fields[] = 
      {
        "readcommunity",
        "readaltcommunity",
        "writecommunity",
        "writealtcommunity",
        "adminpassword",
        "username",
        "description",
        "profilegroup" 
      };

      //validate the remaining attributes and replace each key
      //with its attribute name from the properties file.
      int numAttrs = parms.size();

      for (int i = 0; i < numAttrs; i++)
      {
        String keyName = parms.getKey(i);
        // Checks run on a trimmed copy; the value stored in parms is not replaced by it.
        String keyValue = ((String) parms.get(i)).trim();
        // profilegroup is accepted for both types. Its group is looked up under type plus GROUP,
        // such as USERGROUP, and kept for finishTask.
        if(keyName.equals(fields[7]))
        {
          if (keyValue.length() > 255)
          {
            addError(new Object[] 
                {"commandLine.LongValue",keyName,"255",
                  keyValue,new Integer(keyValue.length()) });
            result = false;
          }
          profileGroup = (resApi.getResource(type + "GROUP",keyValue));
          if(profileGroup == null)
          {
            addError(new Object[] 
                 { "createResource.ProfileGrpNotExist",type.toLowerCase(),
                   keyValue });
            result = false;
          }
        }
        else if (type.equals("WORKSTATION"))
        {
          // Indexes 0 to 4 are the workstation credential fields, and each is limited to 10
          // characters.
          if (keyName.equals(fields[0])
             || keyName.equals(fields[1])
             || keyName.equals(fields[2])
             || keyName.equals(fields[3])
             || keyName.equals(fields[4]))
          {
            if (keyValue.length() > 10)
            {
              addError(new Object[] 
               { "clientAuth.LongPassword", keyValue});
              result = false;
            }
            for (int k = 0; k < keyValue.length(); k++)
            {
              char ch = keyValue.charAt(k);
              // Only printable ASCII from 33 to 126 passes, and every field except readcommunity
              // also bars single quote, double quote, backslash and #. Positions are reported from
              // 1: writecommunity=ab#c gives an error at position 3, and each bad character adds
              // its own error.
              if (ch <= 32 || ch >= 127 
                  || (!keyName.equals(fields[0])
                       && (ch == '\''|| ch == '"' ||
                          ch == '\\'|| ch == '#')))
              {
                addError(new Object[] 
                      { "clientAuth.BadChar", keyName, new Integer(k + 1) });
                result = false;
              }
            }

            // For the four community fields, an empty or nil value (any case) is reported but does
            // not by itself set result false; adminpassword is exempt.
            if (!keyName.equals(fields[4]))
            {
              if (keyValue.equals("") || keyValue.equalsIgnoreCase("nil"))
                addError(new Object[] 
                      { "clientAuth.nilPassword", keyName });
            }



          }
          else
          {
            addError(new Object[] 
                           {"commandLine.UnknownParm",keyName } );
            result = false;
            // Removing at i and stepping i back makes the next pass read the entry that shifted
            // into slot i, and numAttrs shrinks to match.
            parms.remove(i--);
            numAttrs--;
          }

        }
        else if (type.equals("USER"))
        {
          if (keyName.equals(fields[5]))
          {
            if (keyValue.length() > 126)
            {
              addError(new Object[] 
                       {"commandLine.LongValue",keyName,"126",keyValue,
                        new Integer(keyValue.length()) } );
              result = false;
            }
          }
          else if (keyName.equals(fields[6]))
          {
            if (keyValue.length() > 255)
            {
              addError(new Object[] 
                       {"commandLine.LongValue",keyName,"255",keyValue,
                        new Integer(keyValue.length()) } );
              result = false;
            }
          }
          else
          {
            addError(new Object[] 
                           {"commandLine.UnknownParm",keyName} );
            result = false;
            parms.remove(i--);
            numAttrs--;
          }
        }
        else
        {
          addError(new Object[] 
                         {"commandLine.UnknownParm", keyName } );
          result = false;
          parms.remove(i--);
          numAttrs--;
        }

        // Key name is tokenized
        if (result)
        {
          // Once result is false no later key is renamed, so a decremented i after a removal is
          // never used here. getString throws MissingResourceException if the bundle lacks the
          // key.
          nameProp = "fieldName" + tokenSet + "." + keyName;
          parms.setKey(i, 
            namesBundle.getString(nameProp));
        }
      }
    
      // If nothing is left after action, name and type are removed and no other error occurred,
      // validation still fails, because there is nothing to change.
      if(result && (parms.size() == 0))
      {
        addError(new Object[] 
               { "commandLine.NoValidParm" }); 
        result = false;
      }
    }
    
    if (TCMLogger.traceLogger.isLogging)
      TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(result));
    return result;
  }
}
