/*
 * Sets the default profile component for each component type named on the command line.
 * validateCLI runs first and checks the input. It resolves the resource kind to USER or
 * WORKSTATION from the action or type. It checks that each remaining key is a component type of
 * that kind and each value is an existing component or "none". It also trims the values and writes
 * them back. finishTask then drops the control keys and applies each pair through the shared
 * profileManager, counting the successes.
 */
package com.ibm.tcm.tasks.profileconfiguration;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileComponentType;
import com.ibm.tcm.profiles.ProfileException;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.tasks.UserTaskParentBase;

/**
 * Command-line task whose two overridden hooks share their state only through the KeyedArray they
 * receive and the profileManager field.
 */
public class DefaultComponentParent extends UserTaskParentBase {
    
    /** 
     * This method does the work for this task by looping through the 
     * component types in the ka and setting the default component of each
     * 
     * @param opt  The UI information
     * @param ka   The KeyedArray of values passed from the UI component
     */
    protected void finishTask(KeyedArray opt, KeyedArray ka) {
        String methodName = "finishTask";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, methodName, 
                                        new Object[] { opt, ka });
        
        // The control keys must go before the loop, because every entry left in ka is treated as a
        // component type name; a leftover "type" entry would be looked up as a component type and
        // logged as an error.
        ka.remove("type");
        ka.remove("name");
        ka.remove("action");
        
        // loop through each component type and set the default
        int total = ka.size();
        int nchanged = 0;
        String componentType=null;
        String componentName=null;
        // Each remaining entry maps a component type name (the key) to a component name (the
        // item).
        for (int j = 0; j < total; j++) {
            componentType = ka.getKey(j);
            componentName = (String) ka.getItem(j);

            // look up the component type and set its default
            try {
                ProfileComponentType type = profileManager.getComponentType(componentType);
                
                // "none" is the marker that validateCLI writes for a blank or "none" value, so it
                // clears the default instead of naming a component.
                if (componentName.equals("none")) {
                    type.setDefaultComponent(null);
                }
                else {
                    type.setDefaultComponent(componentName);
                }
                  
                // Only counted when neither lookup nor set threw, so nchanged is at most total.
                ++nchanged;
            }
            catch (ProfileException e) {
                // A failure is logged and the loop goes on with the next type, so one bad entry
                // does not stop the rest.
                taskProgress.logError("component type "+componentType+", and component "+componentName+" caused an error");
            }
        } // end for loop
        // With 3 entries and one failure this reports 3 default components and 2 changed.
        showTotals(total, nchanged, "DEFAULT COMPONENTS", "CHANGED");     
      
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }
    
    /**
     * Field initializers run after the superclass constructor, so this reads the taskManager that
     * the superclass holds at that point.
     */
    private ResourceManager resourceManager     = taskManager.getResourceManager();
    protected String name="com.ibm.tcm.tasks.profileconfiguration.DefaultComponentParent";
    private String type;
    /**
     * The single manager that both validateCLI and finishTask use to look up component types.
     */
    private ProfileComponentManager profileManager = ProfileComponentManager.getProfileComponentManager();

    public DefaultComponentParent() {
        
    }

    protected boolean validateCLI (KeyedArray inputArray) {
        String methodName = "validateCLI";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName, new Object[] { inputArray });
        }

        boolean result = true;
        
        String name   = (String) inputArray.get("name");
        String type = (String) inputArray.get("type");
        String action = (String) inputArray.get("action");
        // Any action containing "user" fixes the resource kind as USER. A type given with it must
        // be user or usergroup in any case; for example, type "workstation" adds an error.
        if (action.indexOf("user") != -1) {       
            if (type != null && !(type.equalsIgnoreCase("USERGROUP") || type.equalsIgnoreCase("USER"))) {
                addError(new Object[] {"commandLine.InvalidParmExp", "type", type, "user, usergroup"});
                result = false;
            }
            // type is overwritten even after an error, but result is already false, so the value
            // is never stored.
            type = "USER";
        }
        else if (action.indexOf("workstation") != -1) {       
            if (type != null && !(type.equalsIgnoreCase("WORKSTATIONGROUP") || type.equalsIgnoreCase("WORKSTATION"))) {
                addError(new Object[] {"commandLine.InvalidParmExp", "type", type, "workstation, workstationgroup"});
                result = false;
            }
            type = "WORKSTATION";
        }
        else {
            // When the action names neither resource, type is required. Both the group and the
            // single forms collapse to the base kind, so "UserGroup" becomes "USER".
            if (type == null) {
                addError(new Object[] {"commandLine.MissingParm", "type"});
                result = false;
            }
            else if (!type.equalsIgnoreCase("WORKSTATIONGROUP") && !type.equalsIgnoreCase("WORKSTATION")) {
                if (type.equalsIgnoreCase("USERGROUP") || type.equalsIgnoreCase("USER")) {
                    type = "USER";
                }
                else {
                    addError(new Object[] {"commandLine.InvalidParmExp", "type", type, "workstation, user, workstationgroup, usergroup"});
                    result = false;
                }
            }
            else {
    	    	type = "WORKSTATION";
    	    }
        }

        if (result) {
            // Replaces the caller's type with the normalized USER or WORKSTATION.
            inputArray.put("type", type);
            
            // loop through each parameter setting to see whether it's valid
            int total = inputArray.size();
            for (int j = 0; j < total; j++) {
                String key = inputArray.getKey(j);
                // Values are trimmed here, and the trimmed form is what gets stored back below.
                String value = ((String) inputArray.get(j)).trim();
                if (key.equals("action") || key.equals("name") || key.equals("type")) {
                    continue; // skip action, name and type
                }
                // A null result means no component type has this key as its name.
                ProfileComponentType type1 = profileManager.getComponentType(key);
                if (type1 == null) {
                    addError(new Object[] { "profileConfig.compTypeNotFound", key, type });
                    result = false;
                } 
                else if (!type.equals(type1.getResourceType())) {
                    addError(new Object[] { "profileConfig.compNotValidForRes", key, type.toLowerCase() });
                    result = false;
                }
                else if (value.trim().equals("") || value.equalsIgnoreCase("none")) {
                    // value not specified
                    inputArray.put(j, key, "none");
                } 
                else {
                    inputArray.put(j, key, value);
                    // The component name must exist within this component type; a name valid only
                    // under another type still fails.
                    if (type1.getComponent(value) == null) {
                        // value did not map to an existing component of the specified component type
                        addError(new Object[] { "profileConfig.compTypeNotFound", value, key });
                        result = false;
                    }
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(result));
        }
        return result;
    }
    
}
