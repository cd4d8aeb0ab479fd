/*
 * Prints the profile of each matching user group or workstation group. For every component type of
 * the group's resource kind, it shows either the global default the group uses or the component
 * set in the group's own profile. validateCLI must run first. It resolves the group type, fetches
 * the matching groups into allResources and derives rsType. finishTask then walks those groups
 * against one list of component type names and reports per-group totals.
 */
package com.ibm.tcm.tasks.profileconfiguration;

import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.Profile;
import com.ibm.tcm.profiles.ProfileComponent;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileException;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.tasks.UserTaskParentBase;

public class ListGroupProfileParent extends UserTaskParentBase {

    
    /** 
     * This method does the work for this task by looping through the 
     * selected groups and listing the profile components of each
     * 
     * @param opt  The UI information
     * @param ka   The KeyedArray of values passed from the UI component
     */
    protected void finishTask(KeyedArray opt, KeyedArray ka) {
        String methodName = "finishTask";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, methodName, 
                                        new Object[] { opt, ka });
        
        ProfileComponentManager profileManager = ProfileComponentManager.getProfileComponentManager()  ;
        // Fetched once for the resource kind and reused for every group, so all groups show the
        // same type list.
        String[] componentTypes = (String[])profileManager.getAllComponentTypeNames(rsType);
        
        if (allResources.length > 0) {
            taskProgress.log("   PROFILE COMPONENT TYPES", false, true);
            taskProgress.log("      PROFILE COMPONENTS (DESCRIPTION - NAME)", false, true);
        }

        int total  = allResources.length;
        int list   = 0;
      
        for (int i = 0; i < total; i++) {

            taskProgress.log("\n", false);
            taskProgress.log("   PROFILE FOR " + type + ": " + allResources[i].getName(), false, true);
            // Each entry returned by getGroups is cast to GroupResource to reach its profile.
            Profile groupProfile = ((GroupResource)allResources[i]).getProfile();
        
            for (int j = 0; j < componentTypes.length; j++) {

                taskProgress.log("   " + componentTypes[j], false, true);
                try {
                    // A group that uses the default shows the global default component for the
                    // type, marked "default". Otherwise it shows its own component, or "none
                    // defined" when it has none.
                    if (groupProfile.usingDefaultComponent(componentTypes[j])) {
                        ProfileComponent defaultComponent = profileManager.getDefaultComponent(componentTypes[j]);
                        if (defaultComponent == null)
                            taskProgress.log("      default - no default value defined", false, true);    
                        else
                            taskProgress.log("      default - " + defaultComponent.getTCMDisplayName(), false, true);
                    }
                    else {
                        ProfileComponent component = groupProfile.getComponent(componentTypes[j]);
                        if (component == null)
                            taskProgress.log("      none defined", false, true);
                        else
                            taskProgress.log("      " + component.getTCMDisplayName(), false, true);
                    }
                }
                catch (ProfileException pe) {
                    addError("WARNING: " + pe.getMessage());
                    // A failure skips only this component type; the group still goes on to its
                    // other types and is counted below.
                    continue;
                }
            }
            list++;
        }
        
        // The label uses the resolved group type, for example "USERGROUP PROFILE".
        showTotals(total, list, type + " PROFILE", "LISTED");
         
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    protected String name = "com.ibm.tcm.tasks.profileconfiguration.ListGroupProfileParent";
    private String nameString ;
    private boolean showDefaults = false;
    private String type;
    /**
     * The resource kind matching type: WORKSTATION for WORKSTATIONGROUP and USER otherwise.
     */
    private String rsType;
    /**
     * Filled by validateCLI; finishTask indexes it without a null check, so it relies on
     * validation having passed.
     */
    private Resource[] allResources;
    
    public ListGroupProfileParent() {
        
    }

    protected boolean validateCLI (KeyedArray inputArray) {
        String methodName = "validateCLI";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] { inputArray });
        }

        boolean result = true;
        ResourceManager resourceManager = taskManager.getResourceManager();
        
        // This local variable is what gets passed to getGroups below.
        String nameString = (String) inputArray.get("name");
        String action      = (String)inputArray.get("action");
        type                = (String) inputArray.get("type");
        
        // As in the other tasks, an action containing "user" or "workstation" fixes the kind. Here
        // the type is always resolved to the group form.
        if (action.indexOf("user") != -1) {       
            if (type != null && !(type.equalsIgnoreCase("USERGROUP") || type.equalsIgnoreCase("USER"))) {
                addError(new Object[] {"commandLine.InvalidParmExp", "type", type, "user, usergroup"});
                result = false;
            }
            type = "USERGROUP";
        }
        else if (action.indexOf("workstation") != -1) {       
            if (type != null && !(type.equalsIgnoreCase("WORKSTATIONGROUP") || type.equalsIgnoreCase("WORKSTATION"))) {
                addError(new Object[] {"commandLine.InvalidParmExp", "type", type, "workstation, workstationgroup"});
                result = false;
            }
            type = "WORKSTATIONGROUP";
        }
        else {
            // Without such an action, type is required, and the single forms are promoted, so
            // "user" becomes "USERGROUP".
            if (type == null) {
                addError(new Object[] {"commandLine.MissingParm", "type"});
                result = false;
            }
            else if (type.equalsIgnoreCase("WORKSTATIONGROUP")) 
                type = "WORKSTATIONGROUP";
            else if (type.equalsIgnoreCase("WORKSTATION")) 
                type = "WORKSTATIONGROUP";
            else if (type.equalsIgnoreCase("USERGROUP")) 
                type = "USERGROUP";
            else if (type.equalsIgnoreCase("USER")) 
                type = "USERGROUP";
            else {
                addError(new Object[] {"commandLine.InvalidParmExp", "type", type, "workstation, user, workstationgroup, usergroup"});
                result = false;
            }
        }

        // loop through each parameter setting to see whether it's valid
        int total = inputArray.size();
        for (int j = 0; j < total; j++) {
            String key = inputArray.getKey(j);
            String value = ((String) inputArray.get(j)).trim();
            if (key.equals("name") || key.equals("type") || key.equals("action")) {

                    continue; // skip name and type and action
            }
            else {
                // Only true or false, in any case, is accepted for showdefaults; any other key is
                // an unknown parameter.
                if (key.equals("showdefaults")) {
                    
                    // set whether the defaults are shown
                    if ((value.equalsIgnoreCase("true"))) {
                        showDefaults = true;
                    } 
                    else if (value.equalsIgnoreCase("false")) {
                        showDefaults = false;
                    }
                    else {
                        addError(new Object[]{"commandLine.InvalidParmExp", key, value, "true, false, default"});
                        result = false;
                    }
                }
                else {
                    addError(new Object[]{"commandLine.UnknownParm", key});
                    result = false;
                }
            }
        }
        
        if (result) {
            try {
                // Runs only when all parameters passed. No matching group fails validation without
                // adding an error here.
                allResources = resourceManager.getGroups(type, nameString, taskManager.getContinueOnError());
                if (allResources.length == 0) {
                    result = false;
                }
            }
            catch (TCMCLIException e) {
                addError(e.getMessage());
                result = false;
            }
            // Set even when the fetch failed, since type was already resolved.
            if (type.equals("WORKSTATIONGROUP")) 
                rsType = "WORKSTATION";
            else 
                rsType = "USER";
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(result));
        }
        return result;
    }
    
}
