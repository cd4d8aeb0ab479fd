/*
 * Implements the create-user command. validateCLI checks the name and extra parameters and renames
 * accepted keys to their attribute field names. finishTask creates one user, or each user read
 * from a file, logging each name and reporting a created-versus-requested total. Problems go
 * through addError, with parentFailed in finishTask. The name entry keeps its key through
 * validateCLI and is removed in finishTask, so only the attributes reach createResource.
 */
package com.ibm.tcm.tasks.user;

import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.tasks.UserTaskParentBase;

import java.util.Locale;
import java.util.ResourceBundle;

public class CreateUserParent extends UserTaskParentBase
{
    protected String name = "com.ibm.tcm.tasks.user.CreateUserParent";
    private ResourceBundle namesBundle;
    private String bundleName = "com.ibm.tcm.tasks.attributes.resources.attribute";
    /**
     * Resource type passed to every ResAPI call and shown in lower case in messages.
     */
    private String type = "USER";

    protected void finishTask(KeyedArray _args, KeyedArray _nameArgs)
    {
        String methodName = "finishTask";

        if (TCMLogger.traceLogger.isLogging) {

            // trace input parms
            Object[] args = {_args, _nameArgs};
            TCMLogger.traceLogger.entry(256L, this, methodName, args);
        }

        ResourceManager resourceManager = taskManager.getResourceManager();
        ResAPI resAPI = taskManager.getResAPI();

        try {
            String namesList = (String)_nameArgs.get("name");
            // Removed so that the remaining entries, the user attributes, are all that
            // createResource receives.
            _nameArgs.remove("name");
            String names[] = null;
            // Any case of the prefix counts, so "LIST:users.txt" reads names from users.txt.
            if (namesList.toLowerCase().startsWith("list:")) {
                // "list:" itself is 5 characters, so a length of 5 or less leaves no file name.
                if (namesList.length() <= 5) {  // denotes an absolutely empty list
                    addError(new Object[]{"commandLine.EmptyListValue"});
                    parentFailed();

                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.exit(256L, this, methodName);
                    }

                    return;
                }
                // remove the "list:" prefix from the file name and trim whitespace
                String filename = namesList.trim().substring(5);
                // Each returned string is treated as one user name.
                names = resourceManager.readFile(filename);
            } else {
                names = new String[1];
                names[0] = namesList;
            }

            // j counts users actually created and total the names requested; for example, three
            // names with one already existing give total 3 and j 2.
            int j = 0;
            int total = names.length;

            for (int i=0; i<names.length; i++) {
                // check to see if the user already exists
                if ( ! resAPI.resourceExists(type, names[i]) ) {
                    // create the user
                    resAPI.createResource(type, names[i], _nameArgs.toHashtable());
                    taskProgress.log( type.toLowerCase() + " " + names[i] + " created");
                    j++;
                } else {
                    // With continue-on-error, an existing user is only logged and the loop goes
                    // on. Otherwise the first existing name stops the loop, and later names are
                    // not tried.
                    if (taskManager.getContinueOnError()) {
                        taskProgress.logError("Can not create " + type.toLowerCase() + ", " + names[i] + " because it exists.");
                    } else {
                        addError(new Object[]{"createResource.resourceExists", type.toLowerCase(), names[i]});
                        parentFailed();
                        break;
                    }
                }
            }

            // Also runs after a break, so the totals show how many users were created before the
            // stop.
            showTotals(total, j, type, "CREATED");
        } catch (TCMCLIException t) {
            addError(new Object[]{"createResource.genError", type.toLowerCase(), t.getMessage()});
            t.printStackTrace();
            parentFailed();
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    protected boolean validateCLI(KeyedArray _nameArgs)
    {
        String methodName = "validateCLI";

        // trace input parms
        if (TCMLogger.traceLogger.isLogging) {

            Object[] args = {_nameArgs};
            TCMLogger.traceLogger.entry(256L, this, methodName, args);
        }

        boolean
            returnValue = true;
        String
            key,
            value,
            parmValueQuote = "";

        try {
            // The bundle maps parameter keys to attribute field names for the rename at the end of
            // this method.
            namesBundle = ResourceBundle.getBundle(bundleName, Locale.getDefault());
        } catch (Exception _e) {
            taskParentErrors.add(new Object[]{"system error - properties file not found: " + bundleName});
            taskParentErrors.add(new Object[]{"tcmKaput.Hint"});


            returnValue = false;
            if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(returnValue));
            }

            return returnValue;
        }

        // first check the name, if there is one
        Object name = _nameArgs.get("name");
        // The rules apply in order and report only the first one broken: at most 30 characters, no
        // space after the first character, and not the word "all" in any case.
        if (name != null) {
            String nameString = (String)name;
            if (nameString.length() > 30) {
                addError(new Object[]{"commandLine.LongValue", parmValueQuote, "30", nameString, new Integer(nameString.length())});
                returnValue = false;
            } else if (nameString.indexOf(' ') > 0) {
                addError(new Object[]{"commandLine.BadChar", parmValueQuote, "space"});
                returnValue = false;
            } else if (nameString.equalsIgnoreCase("all")) {
                 addError(new Object[]{"commandLine.InvalidParm", "<users>", nameString});
                 returnValue = false;
            }
        } else {
            addError(new Object[]{"commandLine.MissingParm", parmValueQuote});
            returnValue = false;
        }

        // get rid of the action parm for a create
        _nameArgs.remove("action");

        // Only these three keys are known besides name. profilegroup is always rejected at create
        // time, and any other key is reported as unknown.
        String extraParms[] = {
          "username",
          "description",
          "profilegroup"
        };
        // now check the remaining parameters
        int size = _nameArgs.size();
        // size is taken once; keys are renamed in place but never removed inside the loop, so the
        // indexes stay valid.
        for (int i = 0; i < size; i++) {
            key = _nameArgs.getKey(i);
            // Lengths are measured after trim, so "  bob  " counts as 3 characters.
            value = ((String)_nameArgs.get(i)).trim();
            // Keeping name under its own key matters, since finishTask reads it by that key.
            if (key.equals("name"))
                continue;   //ignore this, already taken care of above
            if (key.equals(extraParms[0])) {
                if (value.length() > 126) {
                    addError(new Object[]{"commandLine.LongValue", key, "126", value, new Integer(value.length())});
                    returnValue = false;
                }
            } else if (key.equals(extraParms[1])) {
                if (value.length() > 255) {
                    addError(new Object[]{"commandLine.LongValue", key, "255", value, new Integer(value.length())});
                    returnValue = false;
                }
            } else if (key.equals(extraParms[2])) {
                addError(new Object[]{"createResource.NoProfileAtCreate", "workstation"});
                returnValue = false;
            } else {
                addError(new Object[]{"commandLine.UnknownParm", key});
                returnValue = false;
            }

            // Once any check has failed, including the name checks above, later keys keep their
            // command-line names. A passing username key becomes the bundle's value for
            // "fieldNameUSER.username".
            if (returnValue) {
                _nameArgs.setKey(i, namesBundle.getString("fieldNameUSER." + key));
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(returnValue));
        }

        return returnValue;
    }
}
