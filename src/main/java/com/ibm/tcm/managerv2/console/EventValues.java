package com.ibm.tcm.managerv2.console;

import java.util.Hashtable;

/**
 * The publishable events used by the Console.  Each event is also registered
 * by name in the stringEvents Hashtable.
 */
public class EventValues
{
    private static final String copyright =
        "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    /** Nothing needs to be done */      
    public static final int DO_NOTHING                          = -1;

    /** Display a normal message */      
    public static final int DISPLAY_NORMAL_MESSAGE              = 0;
    /** Display a warning message */     
    public static final int DISPLAY_WARNING_MESSAGE             = 1;
    /** Display an error message */      
    public static final int DISPLAY_ERROR_MESSAGE               = 2;

    /** New nodes have been added */     
    public static final int NEW_NODES                           = 10;
    /** Node information has been updated */
    public static final int UPDATE_NODES                        = 11;
    /** Specific nodes have been removed */
    public static final int REMOVE_NODES                        = 12;
    /** Node information should be edited */ 
    public static final int EDIT_NODES                          = 13;
     /** Resources have been added to a node(s) */
    public static final int ADD_RESOURCES                       = 14;
    /** Resources information has been updated */ 
    public static final int UPDATE_RESOURCES                    = 15;
    /** Specified resources have been removed from a node(s) */
    public static final int REMOVE_RESOURCES                    = 16;
    /** Resources have been selected */
    public static final int SELECTED_RESOURCES                  = 17;
    /** Association has been added between resources and a node(s) */
    public static final int ADD_ASSOCIATION                     = 18;
    /** Association has been removed between resources and a node(s) */
    public static final int REMOVE_ASSOCIATION                  = 19;
    /** Rebuild the node list with changes made */
    public static final int REBUILD_LIST                        = 20;
    /** Specify group filter of nodes */
    public static final int SPECIFY_GROUP_FILTER                = 21;
    /** Select a profile group */
    public static final int SELECT_PROFILE_GROUP                = 22;
    /** Select a preference group or subgroup */
    public static final int PREFERENCE_GROUP_SELECTED           = 30;
    /** A preference group or subgroup has changed */
    public static final int PREFERENCE_GROUP_CHANGED            = 31;
    /** Open the tree list until all selected preference groups are visible */
    public static final int OPEN_PREFERENCE_GROUPS              = 32;
    /** Collapse all preference groups in the list. */
    public static final int CLEAR_PREFERENCE_GROUPS             = 33;
    /** Clears all changes made to preferences that have not been saved */
    public static final int CLEAR_ALL_PREFERENCES               = 34;
    /** Updates the flash code */
    public static final int FLASH_UPDATE                        = 40;
    /** Recovers the flash */
    public static final int FLASH_RECOVERY                      = 60;
    /** Boots a node using information from server */
    public static final int BOOT_FROM_SERVER                    = 41;
    /** Authenticates a node using information from server */
    public static final int AUTHENTICATE_FROM_SERVER            = 42;
    /** Reboots a node */
    public static final int REBOOT                              = 43;
    /** Wakes up a node using Wake On Lan */
    public static final int WAKE_ON_LAN                         = 44;
    /** Configures a nodes startup device */
    public static final int STARTUP_SETTINGS                    = 47;
    /** Starts the NVRAM editor */
    public static final int EDIT_NVRAM                          = 66;
    /** Resets a node to default settings */
    public static final int RESET_TO_DEFAULTS                   = 51;
    /** Manages stored configuration information */
    public static final int MANAGE_CONFIGURATION_FILES          = 52;
    /** Refreshes a nodes status event list */
    public static final int REFRESH_STATUS                      = 53;
    /** Boots a node using information in flash */
    public static final int BOOT_FROM_FLASH                     = 54;
    /** Changes a nodes authentication password */
    public static final int PASSWORD_COMMUNITY                  = 55;
    /** Performs an initialize on a node */
    public static final int INITIALIZE                          = 56;
    /** Configures a server */
    public static final int CONFIG_SERVER                       = 58;
    /** Performs a recovery on a node */
    public static final int RECOVERY_BOM                        = 59;
    /** Displays the scheduling utility */
    public static final int SCHEDULING                          = 61;
    /** Resolves the hostname of a node */
    public static final int RESOLVE_HOSTNAME                    = 67;
    /** Sets extended attributes */
    public static final int SET_EXT_ATTRIBUTES                  = 62;
    /** Creates a report of node activity */
    public static final int REPORT                              = 63;
    /** Manages services on a node(s) */
    public static final int MANAGE_SERVICES                     = 64;
    /** Sends a broadcast message */
    public static final int BROADCAST_MESSAGE                   = 65;
    /** Starts the mib browser */
    public static final int MIB_BROWSER                         = 66;
    /** Performs a firmware download */
    public static final int FIRMWARE_UPDATE                     = 68;           
    /** Changes the profile components of the nodes */
    public static final int PROFILE_COMPONENTS                  = 69; 
    /** Changes the default profile components */    
    public static final int DEFAULT_PROFILE_COMPONENTS          = 91; 
    /** Exits the application */
    public static final int EXIT                                = 70; 
    /** Saves a file */
    public static final int SAVE                                = 71;
    /** Displays a filter dialog for the current list */
    public static final int FILTER                              = 72;
    /** Manually rebuilds the current resource tree */
    public static final int REBUILD_RESOURCE_TREE               = 73;          
    /** Find a string in the console */
    public static final int FIND                                = 74; 
    /** Find the next occurrence of a string in the console */
    public static final int FIND_NEXT                           = 75;
    /** Select workstations to view in the workstation panel */
    public static final int SELECT_WORKSTATIONS                 = 76; 
    /** Select users to view in the user panel */
    public static final int SELECT_USERS                        = 77; 
    /** Select workstation groups to view in the workstation panel */
    public static final int SELECT_WORKSTATION_GROUPS           = 78; 
    /** Select user groups to view in the user panel */
    public static final int SELECT_USER_GROUPS                  = 79;
    /** Toggle the trap monitor on or off */
    public static final int TOGGLE_TRAP_MONITOR                 = 80;
    /** Toggle between the hostname and the IP address */
    public static final int TOGGLE_HOSTNAME                     = 81;
    /** Toggle the display of device alias' */
    public static final int TOGGLE_ALIAS                        = 83;
    /** Toggle whether or not to confirm potentially dangerous actions */
    public static final int TOGGLE_CONFIRM_DIALOGS              = 84;
    /** Toggle between the machine name and the domain name */
    public static final int TOGGLE_NAME                         = 85;
    /** Toggle the display of the accelerator tool bar */
    public static final int TOGGLE_TOOL_BAR                     = 86;  
    /** Toggle the mac address display */
    public static final int TOGGLE_MAC_ADDRESS                  = 82;   
    /** Display the tool bar configuration dialog */
    public static final int CONFIGURE_TOOL_BAR                  = 90;  
    /** Display the about dialog for the Console */
    public static final int ABOUT                               = 99;
    /** Display the help topics window */  
    public static final int HELP_TOPICS                         = 98;
    /** Initializes monitoring of SNMP traps */
    public static final int SNMP_TRAP                           = 100;
    

    /** Flash update */
    public static final int FLASH_UPDATE_TASKID                 = 200;
    /** Backup */
    public static final int BACKUP_TASKID                       = 201;
    /** Restore */
    public static final int RESTORE_TASKID                      = 202;
    /** Flash recovery */
    public static final int FLASH_RECOVERY_TASKID               = 203;
    /** Firmware update */
    public static final int FIRMWARE_UPDATE_TASKID              = 204;
    
    /** Hashtable that maps event names to their string values. */
    public static Hashtable stringEvents = new Hashtable();
    
     // Build the stringEvent Hashtable
    static
    {
        // Keys are the constant names and values are decimal strings, so get("NEW_NODES") returns
        // "10", not an Integer; callers must parse before comparing with the int constants.
        stringEvents.put( "DO_NOTHING", String.valueOf(DO_NOTHING) );
        stringEvents.put( "DISPLAY_NORMAL_MESSAGE", String.valueOf(DISPLAY_NORMAL_MESSAGE) );
        stringEvents.put( "DISPLAY_WARNING_MESSAGE", String.valueOf(DISPLAY_WARNING_MESSAGE) );
        stringEvents.put( "DISPLAY_ERROR_MESSAGE", String.valueOf(DISPLAY_ERROR_MESSAGE) );
        // The constants are compile-time ints, so other classes copy them at compile time;
        // changing a number here needs those classes rebuilt, while lookups through this table see
        // the new value at once.
        stringEvents.put( "NEW_NODES", String.valueOf(NEW_NODES) );
        stringEvents.put( "UPDATE_NODES", String.valueOf(UPDATE_NODES) );
        stringEvents.put( "REMOVE_NODES", String.valueOf(REMOVE_NODES) );
        stringEvents.put( "EDIT_NODES", String.valueOf(EDIT_NODES) );
        stringEvents.put( "ADD_RESOURCES", String.valueOf(ADD_RESOURCES) );
        stringEvents.put( "UPDATE_RESOURCES", String.valueOf(UPDATE_RESOURCES) );
        stringEvents.put( "REMOVE_RESOURCES", String.valueOf(REMOVE_RESOURCES) );
        stringEvents.put( "SELECTED_RESOURCES", String.valueOf(SELECTED_RESOURCES) );
        stringEvents.put( "ADD_ASSOCIATION", String.valueOf(ADD_ASSOCIATION) );
        stringEvents.put( "REMOVE_ASSOCIATION", String.valueOf(REMOVE_ASSOCIATION) );
        stringEvents.put( "REBUILD_LIST", String.valueOf(REBUILD_LIST) );
        stringEvents.put( "SPECIFY_GROUP_FILTER", String.valueOf(SPECIFY_GROUP_FILTER) );
        stringEvents.put( "SELECT_PROFILE_GROUP", String.valueOf(SELECT_PROFILE_GROUP) );
        stringEvents.put( "PREFERENCE_GROUP_SELECTED", String.valueOf(PREFERENCE_GROUP_SELECTED) );
        stringEvents.put( "PREFERENCE_GROUP_CHANGED", String.valueOf(PREFERENCE_GROUP_CHANGED) );
        stringEvents.put( "OPEN_PREFERENCE_GROUPS", String.valueOf(OPEN_PREFERENCE_GROUPS) );
        stringEvents.put( "CLEAR_PREFERENCE_GROUPS", String.valueOf(CLEAR_PREFERENCE_GROUPS) );
        stringEvents.put( "CLEAR_ALL_PREFERENCES", String.valueOf(CLEAR_ALL_PREFERENCES) );
        // Put order does not follow the numbers, e.g. FLASH_UPDATE is "40" and FLASH_RECOVERY is
        // "60"; order has no effect because the table is keyed by name.
        stringEvents.put( "FLASH_UPDATE", String.valueOf(FLASH_UPDATE) );
        stringEvents.put( "FLASH_RECOVERY", String.valueOf(FLASH_RECOVERY) );
        stringEvents.put( "BOOT_FROM_SERVER", String.valueOf(BOOT_FROM_SERVER) );
        stringEvents.put( "AUTHENTICATE_FROM_SERVER", String.valueOf(AUTHENTICATE_FROM_SERVER) );
        stringEvents.put( "REBOOT", String.valueOf(REBOOT) );
        stringEvents.put( "WAKE_ON_LAN", String.valueOf(WAKE_ON_LAN) );
        stringEvents.put( "RESET_TO_DEFAULTS", String.valueOf(RESET_TO_DEFAULTS) );
        stringEvents.put( "MANAGE_CONFIGURATION_FILES", String.valueOf(MANAGE_CONFIGURATION_FILES) );
        stringEvents.put( "REFRESH_STATUS", String.valueOf(REFRESH_STATUS) );
        stringEvents.put( "BOOT_FROM_FLASH", String.valueOf(BOOT_FROM_FLASH) );
        stringEvents.put( "PASSWORD_COMMUNITY", String.valueOf(PASSWORD_COMMUNITY) );
        stringEvents.put( "CONFIG_SERVER", String.valueOf(CONFIG_SERVER) );
        stringEvents.put( "RECOVERY_BOM", String.valueOf(RECOVERY_BOM) );
        stringEvents.put( "SCHEDULING", String.valueOf(SCHEDULING) );
        stringEvents.put( "INITIALIZE", String.valueOf(INITIALIZE) );
        stringEvents.put( "RESOLVE_HOSTNAME", String.valueOf(RESOLVE_HOSTNAME) );
        stringEvents.put( "SET_EXT_ATTRIBUTES", String.valueOf(SET_EXT_ATTRIBUTES) );
        stringEvents.put( "REPORT", String.valueOf(REPORT) );
        stringEvents.put( "MANAGE_SERVICES", String.valueOf(MANAGE_SERVICES) );
        stringEvents.put( "BROADCAST_MESSAGE", String.valueOf(BROADCAST_MESSAGE) );
        stringEvents.put( "FIRMWARE_UPDATE", String.valueOf(FIRMWARE_UPDATE) );
        stringEvents.put( "PROFILE_COMPONENTS", String.valueOf(PROFILE_COMPONENTS) );
        // A constant is reachable by name only if it has a put in this block; declaring the field
        // alone does not register it.
        stringEvents.put( "STARTUP_SETTINGS", String.valueOf(STARTUP_SETTINGS) );
        stringEvents.put( "EDIT_NVRAM", String.valueOf(EDIT_NVRAM) );
        stringEvents.put( "MIB_BROWSER", String.valueOf(MIB_BROWSER) );
        stringEvents.put( "EXIT", String.valueOf(EXIT) );
        stringEvents.put( "SAVE", String.valueOf(SAVE) );
        stringEvents.put( "FILTER", String.valueOf(FILTER) );
        stringEvents.put( "REBUILD_RESOURCE_TREE", String.valueOf(REBUILD_RESOURCE_TREE) );
        stringEvents.put( "FIND", String.valueOf(FIND) );    
        stringEvents.put( "FIND_NEXT", String.valueOf(FIND_NEXT) );    
        stringEvents.put( "SELECT_WORKSTATIONS", String.valueOf(SELECT_WORKSTATIONS) );
        stringEvents.put( "SELECT_USERS", String.valueOf(SELECT_USERS) );
        stringEvents.put( "SELECT_WORKSTATION_GROUPS", String.valueOf(SELECT_WORKSTATION_GROUPS) );
        stringEvents.put( "SELECT_USER_GROUPS", String.valueOf(SELECT_USER_GROUPS) );
        stringEvents.put( "TOGGLE_TRAP_MONITOR", String.valueOf(TOGGLE_TRAP_MONITOR) );
        stringEvents.put( "TOGGLE_HOSTNAME", String.valueOf(TOGGLE_HOSTNAME) );
        stringEvents.put( "TOGGLE_MAC_ADDRESS", String.valueOf(TOGGLE_MAC_ADDRESS) );
        stringEvents.put( "TOGGLE_ALIAS", String.valueOf(TOGGLE_ALIAS) );
        stringEvents.put( "TOGGLE_CONFIRM_DIALOGS", String.valueOf(TOGGLE_CONFIRM_DIALOGS) );
        stringEvents.put( "TOGGLE_NAME", String.valueOf(TOGGLE_NAME) );
        stringEvents.put( "TOGGLE_TOOL_BAR", String.valueOf(TOGGLE_TOOL_BAR) );
        stringEvents.put( "CONFIGURE_TOOL_BAR", String.valueOf(CONFIGURE_TOOL_BAR) );
        stringEvents.put( "DEFAULT_PROFILE_COMPONENTS", String.valueOf(DEFAULT_PROFILE_COMPONENTS) );
        stringEvents.put( "HELP_TOPICS", String.valueOf(HELP_TOPICS) );
        stringEvents.put( "ABOUT", String.valueOf(ABOUT) );
        // SNMP_TRAP ("100") is the highest value put here; the TASKID constants from 200 to 204
        // are never put, so they cannot be looked up by name.
        stringEvents.put( "SNMP_TRAP", String.valueOf(SNMP_TRAP) );
    } 
}
