package com.ibm.tcm.tasks.passwordcommunity;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskParentBase;

import java.util.Vector;

/**
 *
 * This class is the parent for PasswordCommunity.  It sets the password
 * and community OIDs through ManageOids threads.
 *
 **/

public class PasswordCommunityParent
extends TaskParentBase {

    // -----------------------------------------------------------------------------
    //  Instance Variables
    // -----------------------------------------------------------------------------
    private static final String copyright =
       "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    private OidService oidService;
    private String adminPassword = null;
    private String readCommunity = null;
    private String readAltCommunity = null;
    private String writeCommunity = null;
    private String writeAltCommunity = null;
    private boolean reboot = true;

    // -----------------------------------------------------------------------------
    //  Methods
    // -----------------------------------------------------------------------------

    /**
     * The task parent constructor sets the task and GUI class names.
     * @param void
     * @return void
     */
    public PasswordCommunityParent() {
        final String METHODNAME = "PasswordCommunityParent constructor";
        if( TCMLogger.traceLogger.isLogging )
            TCMLogger.traceLogger.entry(256L,
                this, METHODNAME );

        name = "com.ibm.tcm.tasks.passwordcommunity.PasswordCommunityParent";
        taskGUIName = "com.ibm.tcm.tasks.passwordcommunity.PasswordCommunityGUI";

        if( TCMLogger.traceLogger.isLogging )
            TCMLogger.traceLogger.exit(256L,
                this, METHODNAME );
    }

    /**
     * Each sub-class must implement a finishTask method since the actual
     * storing of data occurs based on the type of resource being managed.
     *
     * Process the OIDs and fire-off a ManageOids thread.
     *
     * @param - WorkstationResource[] - the resources selected
     * @param - KeyedArray - user data from the GUI
     *
     * @return - void
     */
    protected void finishTask(WorkstationResource[] resources, KeyedArray parms) {
        final String METHODNAME = "finishTask";
        if( TCMLogger.traceLogger.isLogging ) {
            Object[] objs = {resources, parms};
            TCMLogger.traceLogger.entry(256L,
                this, METHODNAME, objs);
        }

        // Get the oid service from the task manager
        oidService = taskManager.getOidService();

        // Parameter names and the MIB objects they map to
        String[] fields = {"adminpassword","readcommunity",
            "readaltcommunity","writecommunity",
            "writealtcommunity"};

        String[] mibObjects = {"tcUnitGlobalPassword",
            "tcReadCommunityName","tcReadCommunityNameAlt",
            "tcWriteCommunityName",
            "tcWriteCommunityNameAlt"};

        String[] oidNames = oidService.processOids(mibObjects);

        // Process the OIDs
        KeyedArray o = new KeyedArray();
        KeyedArray oids = new KeyedArray();
        Object p = null;
        int oidsToSet = 0;

        for (int i=0; i<fields.length; i++) {
            p = parms.get(fields[i]);

            if (p != null) {
                // Indicate that we are not just setting the admin password
                if (i > 0) {
                    oidsToSet = 1;
                }

                // Add the oid to the list
                String value = (String)p;

                // Check to see if value is empty or nil
                if (value.trim().equals("") || value.equalsIgnoreCase("nil")) {
                    oids.put(oidNames[i], "nil");
                    value = "";
                } else {
                    oids.put(oidNames[i], value);
                }

                switch(i) {
                    case 0:
                        adminPassword = value;
                        break;
                    case 1:
                        readCommunity = value;
                        break;
                    case 2:
                        readAltCommunity = value;
                        break;
                    case 3:
                        writeCommunity = value;
                        break;
                    case 4:
                        writeAltCommunity = value;
                        break;
                }
            }
        }

        // See if reboot flag was specified
        p = parms.get("reboot");
        if (p == null) {
            // Not specified on the command, so default to true and
            // tell the user that the default is being used
            o.put("reboot", "true");
            reboot = true;

            Object[] msgArgs = {"commandline.MissingParmWarning",
                (String)parms.get("action"),"reboot","true"};
            addError(msgArgs);
        } else {
            if (((String)p).equalsIgnoreCase("true")) {
                o.put("reboot", "true");
                reboot = true;
            } else if (((String)p).equalsIgnoreCase("false")) {
                o.put("reboot", "false");
                reboot = false;

                // see if any parms other then the admin password.
                if (oidsToSet == 1) {
                    addError("commandLine.NoRebootWarning");
                }
            }
        }

        // See if there are any OIDs to set
        if (oids.size() > 0) {
            o.put("oids", oids);
            o.put("oidaction", "set");

            // Fire-off a threadManager thread
            threadManager.createThreads("com.ibm.tcm.tasks.manageoids.ManageOids",
                resources, o, this);
        } else {
            // Add an error to taskErrors
            addError("commandLine.NoValidParm");

            // Let the parent know that things are not good and require
            // no more processing
            parentFailed();
        }

        if( TCMLogger.traceLogger.isLogging )
            TCMLogger.traceLogger.exit(256L,
                this, METHODNAME);
    }

    /**
     * Handle any error messages.  On success, save the new password and
     * community names in the workstation resource.
     *
     * @param Resource - resource associated with message
     * @param Vector - errors to communicate
     *
     * @return: void
     */
    public synchronized void taskErrors(Resource r, Vector errors) {
        final String METHODNAME = "taskErrors";
        if( TCMLogger.traceLogger.isLogging ) {
            Object[] objs = {r, errors};
            TCMLogger.traceLogger.entry(256L,
                this, METHODNAME, objs);
        }

        // Save the new values in the workstation object
        if (((String)errors.get(0)).equals("true")) {
            WorkstationResource workstation = (WorkstationResource)r;

            if (adminPassword != null) {
                workstation.setUnitGlobalPassword(adminPassword);
            }

            if (reboot) {
                // Community names are only saved when the agent reboots
                if (readCommunity != null) {
                    workstation.setReadCommunityName(readCommunity);
                }

                if (readAltCommunity != null) {
                    workstation.setReadAltCommunityName(readAltCommunity);
                }

                if (writeCommunity != null) {
                    workstation.setWriteCommunityName(writeCommunity);
                }

                if (writeAltCommunity != null) {
                    workstation.setWriteAltCommunityName(writeAltCommunity);
                }
            }
        }

        // Call superclass method now.
        super.taskErrors(r, errors);

        if( TCMLogger.traceLogger.isLogging )
            TCMLogger.traceLogger.exit(256L,
                this, METHODNAME);
    }


    /**
     * Sort the resources with a PasswordCommunitySort
     *
     * @param WorkstationResource[] - the resources to sort
     *
     * @return KeyedArray - sorted resources
     */
    protected KeyedArray sort(WorkstationResource[] array) {
        final String METHODNAME = "sort";
        if( TCMLogger.traceLogger.isLogging ) {
            Object[] objs = {array};
            TCMLogger.traceLogger.entry(256L,
                this, METHODNAME, objs);
        }

        KeyedArray ret = new PasswordCommunitySort().sort(array);

        if( TCMLogger.traceLogger.isLogging )
            TCMLogger.traceLogger.exit(256L,
                this, METHODNAME, ret);

        return ret;
    }


    /**
     *
     * Use this routine to validate that all of the data provided is OK.
     *
     * @param KeyedArray - items to validate
     *
     * @return boolean - true if all data looks good, false if bad
     */
    protected boolean validateCLI(KeyedArray options) {
        final String METHODNAME = "validateCLI";
        if( TCMLogger.traceLogger.isLogging ) {
            Object[] objs = {options};
            TCMLogger.traceLogger.entry(256L,
                this, METHODNAME, objs);
        }

        boolean ok = true;
        int found = 0;

        String[] gPossField = {"adminpassword","readcommunity",
            "readaltcommunity","writecommunity",
            "writealtcommunity"};

        int size = options.size();
        String o,v;

        for (int i=0; i<size; i++) {
            o = options.getKey(i);
            v = ((String)options.get(i)).trim();

            if (o.equals("reboot")) {
                if (v.equalsIgnoreCase("true") ||
                    v.equalsIgnoreCase("false")) {
                    // valid - do nothing
                } else {
                    addError(new Object[]
                                {"commandLine.InvalidParmExp", "reboot",
                                v, "true, false"});

                    ok = false;
                }
            } else if (o.equals("action")) {
                // valid - do nothing
            } else if (o.equals(gPossField[0]) ||
                o.equals(gPossField[1]) ||
                o.equals(gPossField[2]) ||
                o.equals(gPossField[3]) ||
                o.equals(gPossField[4])) {

                found = 1;

                // Check for password string length
                int l = v.length();

                if (l > 10) {
                    addError(new Object[] {"clientAuth.LongPassword", v});
                    ok = false;
                }

                // Only printable non-space ASCII is allowed; community names
                // also may not contain single or double quotes, backslash or #
                for (int m=0; m<l; m++) {
                    char c = v.charAt(m);

                    if (c <= 32 || c >= 127 ||
                        (!o.equals(gPossField[0]) &&
                            (c == '\'' || c == '"' || c == '\\' || c == '#'))) {
                        addError(new Object[] {"clientAuth.BadChar", o,
                                                 new Integer(m+1)});
                        ok = false;
                    }
                }

                if (!o.equals(gPossField[0]) && (v.equals("") || v.equalsIgnoreCase("nil"))) {
                    // Warn about an empty or nil community name
                    addError(new Object[] {"clientAuth.nilPassword", o});
                }
            } else {
                // Unrecognized parameter
                addError(new Object[]
                            {"commandLine.UnknownParm", o});

                ok = false;
            }
        }

        // Did we find any password parameter?
        if (found == 0) {
            addError("clientAuth.noPasswordFound");
            ok = false;
        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,
                this, METHODNAME, ok);

        return ok;
    }
}
