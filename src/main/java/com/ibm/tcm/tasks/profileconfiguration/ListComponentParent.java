/*
 * Lists the component types for a user or workstation resource. Depending on the mode chosen by
 * validateCLI, it shows under each type either its default component, all its installed
 * components, or nothing more. validateCLI must run first, because it sets the type, name and mode
 * fields that finishTask reads. finishTask asks the ResourceManager for the type names, then
 * queries the ProfileComponentManager type by type, writing lines to taskProgress and warnings
 * through addError.
 */
package com.ibm.tcm.tasks.profileconfiguration;

import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.profiles.ProfileComponent;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileException;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.tasks.UserTaskParentBase;

import java.util.Vector;

public class ListComponentParent extends UserTaskParentBase {
    
    protected void finishTask(KeyedArray opt, KeyedArray ka) {
        String methodName = "finishTask";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, methodName, 
                                        new Object[] { opt, ka });
        
        ProfileComponentManager profileManager = ProfileComponentManager.getProfileComponentManager();
        ResourceManager resourceManager = taskManager.getResourceManager();
        String[] componentTypes = {};
        
        try {
            // Failure here ends the whole task, unlike the per-type failures below, which only
            // skip one type.
            componentTypes = (String[])resourceManager.getComponentTypeNames(type, nameString, taskManager.getContinueOnError());
        }
        catch (TCMCLIException e) {
            addError(e.getMessage());
            // The exit trace is written before the early return, so every entry trace still has a
            // matching exit.
            parentFailed();

            if (TCMLogger.traceLogger.isLogging)
                TCMLogger.traceLogger.exit(256L, this, methodName);

            return;
        }
        
        // The headers appear only when at least one type was found, and the second header matches
        // the mode. Defaults mode wins if both flags are set.
        if (componentTypes.length > 0) {
            taskProgress.log("   PROFILE COMPONENT TYPES", false, true);
            if (showDefaults) 
                taskProgress.log("      DEFAULT PROFILE COMPONENTS (DESCRIPTION - NAME)", false, true);
            else if (showComponents) 
                taskProgress.log("      INSTALLED PROFILE COMPONENTS (DESCRIPTION - NAME)", false, true);
        }

        int i      = 0;
        Vector vec = new Vector();
        int total  = componentTypes.length;
        int list   = 0;
        
        for (i = 0; i < total; i++) {
            taskProgress.log("   " + componentTypes[i], false, true);
            // In defaults mode vec is still the empty Vector created above, so the loop after this
            // branch prints nothing. The type then gets just the default's name and a blank line.
            if (showDefaults) {            
                
                // show the default component for each component type
                try {
                    ProfileComponent defaultComponent = profileManager.getDefaultComponent(componentTypes[i]);
                    if (defaultComponent == null) {
                        taskProgress.log("      default component not set\n", false, true);
                        // The message carries its own newline, and continue skips both the
                        // trailing blank line and the list count.
                        continue;
                    }
                    else
                        taskProgress.log("      " + defaultComponent.getTCMDisplayName(), false, true);
                }
                catch (ProfileException pe) {
                    addError("WARNING: " + pe.getMessage());
                    continue;
                }
            }
            else if (showComponents) {
                
                // show all components for each component type
                try {
                    vec = profileManager.getAllComponents(componentTypes[i]);
                    if (vec == null) {
                        taskProgress.log("      none installed\n", false, true);
                        continue;
                    }
                }
                catch (ProfileException pe) {
                    // The warning skips the type, so nothing is printed under it.
                    addError("WARNING: " + pe.getMessage());
                    continue;
                }
            }
            else {
                // Defaults off and component false lists only the type names.
                continue;
            }
        
            for (int j = 0; j < vec.size(); j++) {
                ProfileComponent component = (ProfileComponent)vec.get(j);
                taskProgress.log("      " + component.getTCMDisplayName(), false, true);
            }
            taskProgress.log("\n", false);
            list++;
        }
        // Both counts are the number of types returned, so skipped or failing types still count as
        // listed.
        showTotals(total, total, "COMPONENT TYPE", "LISTED");
         
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }
    
    /**
     * These fields are filled by validateCLI and read by finishTask.
     */
    private String nameString;
    protected String name = "com.ibm.tcm.tasks.profileconfiguration.ListComponentParent";
    /**
     * Listing all components is the mode unless a "component" value of false turns it off.
     */
    private boolean showComponents = true;
    private boolean showDefaults = false;
    private String type;
    
    public ListComponentParent() {
    }

    protected boolean validateCLI (KeyedArray inputArray) {        
        String methodName = "validateCLI";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] { inputArray });
        }

        boolean result = true;
        
        String action      = (String)inputArray.get("action");
        nameString        = (String) inputArray.get("name");
        type                = (String) inputArray.get("type");
        
        // An action that contains "default" anywhere selects defaults mode, and any other action
        // clears it.
        if (action.indexOf("default") != -1) {
            showDefaults = true;
        }
        else {
            showDefaults = false;
        }
        
        // Group forms collapse to their base kind, for example "workstationgroup" becomes
        // "WORKSTATION". A missing type leaves the field null and fails validation.
        if (type == null) {
            addError(new Object[] { "commandLine.MissingParm", "type" });
            result = false;
        }
        else if (type.equalsIgnoreCase("WORKSTATIONGROUP")) 
            type = "WORKSTATION";
        else if (type.equalsIgnoreCase("WORKSTATION")) 
            type = "WORKSTATION";
        else if (type.equalsIgnoreCase("USERGROUP")) 
            type = "USER";
        else if (type.equalsIgnoreCase("USER")) 
            type = "USER";
        else {
            addError(new Object[] { "commandLine.InvalidParmExp", "type", type, "workstation, user, workstationgroup, usergroup" });
            result = false;
        }

        // loop through each parameter setting to see whether it's valid
        int total = inputArray.size();
        // Checking goes on after a type error, so all parameter errors are reported in one pass.
        for (int j = 0; j < total; j++) {
            String key = inputArray.getKey(j);
            String value = ((String) inputArray.get(j)).trim();
            if (key.equals("name") || key.equals("type") || key.equals("action")) {
                continue; // skip name and type and action
            }
            else {
                // In defaults mode the component value is not checked at all. Otherwise only true
                // or false, in any case, is accepted.
                if (key.equals("component")) {
                    
                    // reset component to show or not
                    if (showDefaults) 
                        continue;
                    else {
                        if ((value.equalsIgnoreCase("true"))) {
                            showComponents = true;
                        } 
                        else if (value.equalsIgnoreCase("false")) {
                            showComponents = false;
                        }
                        else {
                            addError(new Object[] {"commandLine.InvalidParmExp", key, value, "true, false, default"});
                            result = false;
                        }
                    }
                }
                else {
                    // Any key other than name, type, action and component fails validation.
                    addError(new Object[]{"commandLine.UnknownParm", key});
                    result = false;
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(result));

        return result;
    }
}
