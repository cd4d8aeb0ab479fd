/*
 * Integer event codes for the edit-settings task; the menu bar implements this interface and fires
 * each code, turned into its decimal string, as the name of a property change event, so a listener
 * recognizes a command by comparing that name with Integer.toString of a constant.
 */
package com.ibm.tcm.tasks.editsettings;

public interface EditSettingsEventConstants {

    public final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";  // for copyright

    // Event values
    public static final int FILE_NEW                  = 1000;
    public static final int FILE_OPEN                 = 1001;
    public static final int FILE_SAVE                 = 1002;
    public static final int FILE_SAVE_AS              = 1003;
    public static final int FILE_CLOSE                = 1004;
    public static final int WORKSTATION_LOAD          = 1005;
    public static final int WORKSTATION_SEND          = 1006;
    public static final int SELECTION_ALL             = 1007;
    public static final int SELECTION_NONE            = 1008;
    public static final int SELECTION_SAVE            = 1009;
    public static final int SELECTION_REMOVE          = 1010;
    /**
     * Of the codes the menu bar fires, this one and LAST_FILE_SELECTED carry the chosen item's
     * text as the new value, while the rest carry null for both values.
     */
    public static final int SELECTION_USER_DEFINED    = 1011;
    public static final int HELP_MIB_BROWSER          = 1012;
    public static final int LAST_FILE_SELECTED        = 1013;
    /**
     * No codes 1014 to 1016 are defined, so the numbering is not contiguous; each code must stay
     * distinct because it serves as a property name.
     */
    public static final int STATUS_MESSAGE_NEW        = 1017;
    public static final int OPERATION_FINISHED        = 1018;
    public static final int ADD_VARIABLES             = 1019;
    public static final int ADD_REPAINT               = 1020;
    public static final int ADD_SHOW                  = 1021;
}
