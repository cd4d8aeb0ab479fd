/*
 * Defines shared int constants and parallel lookup tables for a table of workstation columns, such
 * as IP address, MAC address, model and firmware, and for the report saved from it. Column indexes
 * 0 through 37 select a column. The same index reads that column's short name from HEADERS, its
 * resource component number from MAP_TO_RESOURCECOMP, its header and size keys from TABLE_LIST,
 * and its width keys and default widths from USER_TABLE_LIST, so all five must keep the same order
 * and length. A second, separate run of indexes starting at 1 gives the positions of message,
 * label and value strings. All members are implicitly public, static and final, so every class
 * that implements or names the interface reads the same values and array instances.
 */
package com.ibm.tcm.tasks.report;

/**
 * Holds only constants and declares no methods, so implementing it just brings these names into
 * scope.
 */
public interface TCMTableConstants {
   /**
    * Interface fields are implicitly public static final, so this string is a compile-time
    * constant even without the final keyword; nothing in this interface reads it.
    */
   static java.lang.String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

   /**
    * Column indexes start here at 0 and run without gaps to 37; each one is the slot of its column
    * in HEADERS, MAP_TO_RESOURCECOMP, TABLE_LIST and USER_TABLE_LIST. For example, TCPIP_POSITION
    * 0 gives "ipaddress", resource component 1, the IPAddress keys and default widths "18" and
    * "18".
    */
   static final int TCPIP_POSITION = 0;
   static final int MAC_POSITION = 1;

   /**
    * The resource components for these two columns are out of order: ALIAS_NAME_POSITION 2 maps to
    * component 4, while HOSTNAME_POSITION 3 maps to component 3.
    */
   static final int ALIAS_NAME_POSITION = 2;
   static final int HOSTNAME_POSITION = 3;

   /**
    * From here the component number runs three ahead of the column index (model 4 maps to 7, flash
    * card size 9 maps to 12), up to BOOT_SOURCE_POSITION 10, which maps to 13; firmware 11 then
    * jumps to 16.
    */
   static final int WORKSTATION_MODEL_POSITION = 4;
   static final int SOFTWARE_RELEASE_POSITION = 5;
   /**
    * Its short name in HEADERS is "su", not a spelled-out form, so code that matches on the short
    * name must use "su".
    */
   static final int SERVICE_UPDATE_POSITION = 6;
   static final int POWERED_ON_STATUS_POSITION = 7;
   static final int FLASH_CARD_POSITION = 8;
   static final int FLASH_CARD_SIZE_POSITION = 9;
   static final int BOOT_SOURCE_POSITION = 10;
   static final int FIRMWARE_VERSION_POSITION = 11;
   static final int SERIAL_NUMBER_POSITION = 12;
   static final int SYSTEM_CONTACT_POSITION = 13;
   static final int SYSTEM_LOCATION_POSITION = 14;
   /**
    * User-defined label and value slots alternate, with label n at 13 + 2n and value n at 14 + 2n;
    * for n = 3 that gives USERDEFLABEL3_POSITION 19 and USERDEFVALUE3_POSITION 20.
    */
   static final int USERDEFLABEL1_POSITION = 15;
   static final int USERDEFVALUE1_POSITION = 16;
   static final int USERDEFLABEL2_POSITION = 17;
   static final int USERDEFVALUE2_POSITION = 18;
   static final int USERDEFLABEL3_POSITION = 19;
   static final int USERDEFVALUE3_POSITION = 20;
   static final int USERDEFLABEL4_POSITION = 21;
   static final int USERDEFVALUE4_POSITION = 22;
   /**
    * The component mapping is a table, not a formula: SYSTEM_DESCRIPTION_POSITION 23 maps back to
    * component 15 and MIB_VERSION_POSITION 24 maps to 5, so a new column needs an explicit entry
    * in MAP_TO_RESOURCECOMP.
    */
   static final int SYSTEM_DESCRIPTION_POSITION = 23;
   static final int MIB_VERSION_POSITION = 24;
   static final int IMAGE_DATE_POSITION = 25;
   static final int IMAGE_NAME_POSITION = 26;
   /**
    * In USER_TABLE_LIST, USER_ID_POSITION and USER_NAME_POSITION are the two rows whose report
    * width "20" differs from their table width "30"; every other row uses the same value for both.
    */
   static final int USER_ID_POSITION = 27;
   static final int USER_NAME_POSITION = 28;
   /**
    * USER_DESCRIPTION_POSITION 29 maps to component 35 and PROFILE_GROUP_POSITION 30 maps to 33,
    * so the user columns are also not in component order.
    */
   static final int USER_DESCRIPTION_POSITION = 29;
   static final int PROFILE_GROUP_POSITION = 30;
   /**
    * USER_LOGGED_IN_LIST_POSITION 31 maps to component 43, the largest component number in
    * MAP_TO_RESOURCECOMP.
    */
   static final int USER_LOGGED_IN_LIST_POSITION = 31;
   /**
    * This column and the three after it, through CONFIGURATION_MODE_POSITION 35, have default
    * widths of "10", the narrowest in USER_TABLE_LIST; their components run 38 to 41.
    */
   static final int PHYSICAL_MEMORY_SIZE_POSITION = 32;
   static final int BOOT_MODE_POSITION = 33;
   static final int CURRENT_CONFIGURATION_MODE_POSITION = 34;
   static final int CONFIGURATION_MODE_POSITION = 35;
   static final int CURRENT_BOOT_SERVER_POSITION = 36;
   /**
    * This is the last column index; it maps to component 37, and the next free column index would
    * be 38.
    */
   static final int CURRENT_LOGGED_IN_USER_POSITION = 37;

   /**
    * Equals the last column index plus one (37 + 1 = 38) and the length of every per-column array
    * below. Adding a column means adding a position, raising this count and appending a row to
    * each array in the matching slot. Otherwise a lookup by the new index throws
    * ArrayIndexOutOfBoundsException, or a loop bounded by this count skips it.
    */
   static final int NUM_OF_HEADERS = 38;

   /**
    * Short lower-case name per column, read by the *_POSITION values above; for example,
    * HEADERS[SERVICE_UPDATE_POSITION] is "su". In TABLE_LIST below, each row holds a header key, a
    * report size key and a table size key. In USER_TABLE_LIST, each row holds a report width key,
    * a table width key, and then the report and table widths as decimal strings, which callers
    * must parse to get numbers.
    */
   static final String[] HEADERS = { "ipaddress", 
                                     "macaddress", 
                                     "alias", 
                                     "hostname", 
                                     "model", 
                                     "release", 
                                     "su", 
                                     "status", 
                                     "flashcard", 
                                     "flashcardsize", 
                                     "bootsource", 
                                     "firmware", 
                                     "serialnumber", 
                                     "contact", 
                                     "location", 
                                     "userlabel1", 
                                     "uservalue1", 
                                     "userlabel2", 
                                     "uservalue2", 
                                     "userlabel3", 
                                     "uservalue3", 
                                     "userlabel4", 
                                     "uservalue4", 
                                     "systemdesc", 
                                     "mib", 
                                     "imagedate", 
                                     "imagename", 
                                     "userid", 
                                     "username", 
                                     "userdescription", 
                                     "profilegroup", 
                                     "userloggedinlist", 
                                     "physicalmemorysize", 
                                     "bootmode", 
                                     "currentconfigurationmode", 
                                     "configurationmode", 
                                     "currentbootserver", 
                                     "currentloggedinuser" 
                                   };

   // Resource component index for each header position
   static final int MAP_TO_RESOURCECOMP[] = {
		1,
		2,
		4,
		3,
		7,
		8,
		9,
		10,
		11,
		12,
		13,
		16,
		17,
		18,
		19,
		20,
		21,
		22,
		23,
		24,
		25,
		26,
		27,
		15,
		5,
		28,
		29,
		30,
		31,
		35,
		33,
		43,
		38,
		39,
		40,
		41,
		42,
		37,
   };

   //"Yes/No/Unknown/-/.. on/off" positions
   static final int YES_POSITION= 1;
   /**
    * String positions form an index space separate from the column positions, beginning at 1 with
    * YES_POSITION just above. Equal numbers here and above name unrelated entries, for example
    * NO_POSITION 2 and ALIAS_NAME_POSITION 2, so these values must never index the per-column
    * arrays.
    */
   static final int NO_POSITION= 2;
   static final int UNKNOWN_POSITION= 3;
   static final int DASH_POSITION= 4;
   /**
    * ON_POSITION and OFF_POSITION follow the yes, no, unknown and dash entries as 5 and 6, giving
    * the two-state values their own slots.
    */
   static final int ON_POSITION= 5;
   static final int OFF_POSITION= 6;
   /**
    * From TITLE_POSITION 7 onward the positions switch from value words to texts named for titles,
    * dates, buttons and file names; the numbering stays contiguous.
    */
   static final int TITLE_POSITION= 7;
   static final int DATESTR_POSITION= 8;
   static final int CLOSE_POSITION= 9;
   static final int SAVEAS_POSITION= 10;
   static final int FILESTRING_POSITION = 11;
   static final int FILE_EXIST_TITLE_POSITION = 12;
   static final int FILE_EXIST_MSG_POSITION = 13;
   /**
    * PEER_BOOTED_POSITION 14 and RAM_DISK_BOOTED_POSITION 15 sit among the message entries rather
    * than with the boot entries at 38 to 40 and 46 to 47.
    */
   static final int PEER_BOOTED_POSITION = 14;
   static final int RAM_DISK_BOOTED_POSITION = 15;
   static final int NO_DELETE_MSG_POSITION = 16;
   static final int INTERNAL_ERROR_MSG_POSITION = 17;
   static final int IO_ERROR_MSG_POSITION = 18;
   static final int WRITE_ERROR_MSG_POSITION = 19;
   static final int ERROR_TITLE_POSITION = 20;
   /**
    * REPORT_FILE_TYPE, FILE_FILTER_DESCR, TABLE_IMAGE_ICON and TABLE_IMAGE_ICON_DESCR drop the
    * _POSITION suffix but continue the same sequence, 21 to 24, and index the same string list.
    */
   static final int REPORT_FILE_TYPE = 21;
   static final int FILE_FILTER_DESCR =  22;
   static final int TABLE_IMAGE_ICON = 23;
   static final int TABLE_IMAGE_ICON_DESCR = 24;
   /**
    * Model entries are not one contiguous run: 25 to 31 here, then MODEL_N70_POSITION 51 and
    * MODEL_PC_POSITION 56, so a range check on model positions must include the later two.
    */
   static final int MODEL_UNKNOWN_POSITION = 25;
   static final int MODEL_UNSUPPORTED_POSITION = 26;
   static final int MODEL_100_POSITION = 27;
   static final int MODEL_300_POSITION = 28;
   static final int MODEL_1000_POSITION = 29;
   static final int MODEL_2200_POSITION = 30;
   static final int MODEL_2800_POSITION = 31;
   /**
    * Release entries occupy 32 to 37 here, with RELEASE_V320_POSITION added later at 53.
    */
   static final int RELEASE_UNKNOWN_POSITION = 32;
   static final int RELEASE_V1R3_POSITION = 33;
   static final int RELEASE_V2R1_POSITION = 34;
   static final int RELEASE_EXPRESS_POSITION = 35;
   static final int RELEASE_TURBO_POSITION = 36;
   static final int RELEASE_WBT_POSITION = 37;
   /**
    * Boot-source entries occupy 38 to 40; the boot-mode entries are separate, at 46, 47 and 54.
    */
   static final int BOOT_UNKNOWN_POSITION = 38;
   static final int BOOT_SERVER_POSITION = 39;
   static final int BOOT_FLASH_POSITION = 40;
   /**
    * The three unknown-value entries for system description, firmware version and MIB take 41 to
    * 43, each apart from MODEL_UNKNOWN_POSITION 25 and RELEASE_UNKNOWN_POSITION 32.
    */
   static final int SYSTEM_DESCR_UNKNOWN_POSITION = 41;
   static final int FIRMWARE_VERSION_UNKNOWN_POSITION = 42;
   static final int MIB_UNKNOWN_POSITION = 43;
   static final int REPORTS_DIRECTORY_NAME_POSITION = 44;
   static final int CONFIG_POSITION = 45;
   /**
    * Boot modes 0 and 1 map to positions 46 and 47, that is, mode plus 46; the unknown boot mode
    * is not 45 but BOOT_MODE_UNKNOWN_POSITION 54.
    */
   static final int BOOT_MODE_0_POSITION = 46;
   static final int BOOT_MODE_1_POSITION = 47;
   /**
    * Configuration modes 0 to 2 map to 48 to 50, that is, mode plus 48; mode N1 is not 47 but
    * CONFIG_MODE_N1_POSITION 55, so no single offset covers every configuration mode.
    */
   static final int CONFIG_MODE_0_POSITION = 48;
   static final int CONFIG_MODE_1_POSITION = 49;
   static final int CONFIG_MODE_2_POSITION = 50;
   static final int MODEL_N70_POSITION = 51;

   /**
    * Entries 52 to 56 extend the sequence at its end instead of sitting beside their groups, which
    * leaves every earlier number unchanged; the next free string position is 57.
    */
   static final int REPORT_CSV_FILETYPE_POSITION = 52;
   static final int RELEASE_V320_POSITION = 53;
   static final int BOOT_MODE_UNKNOWN_POSITION = 54;
   static final int CONFIG_MODE_N1_POSITION = 55;
   static final int MODEL_PC_POSITION = 56;

   // Per column: header key, report column size key, table column size key
   static final String[][] TABLE_LIST = {
   	                                   {"ReportColumnHeader.IPAddress", "ReportColumnSize.IPAddress", "TableColumnSize.IPAddress"},
	                                   {"ReportColumnHeader.MACAddress", "ReportColumnSize.MACAddress", "TableColumnSize.MACAddress"},
	                                   {"ReportColumnHeader.Alias", "ReportColumnSize.Alias", "TableColumnSize.Alias"},
	                                   {"ReportColumnHeader.Hostname", "ReportColumnSize.Hostname", "TableColumnSize.Hostname"},
	                                   {"ReportColumnHeader.Model", "ReportColumnSize.Model", "TableColumnSize.Model"},
	                                   {"ReportColumnHeader.Release", "ReportColumnSize.Release", "TableColumnSize.Release"},
	                                   {"ReportColumnHeader.ServiceUpdate", "ReportColumnSize.ServiceUpdate", "TableColumnSize.ServiceUpdate"},
	                                   {"ReportColumnHeader.Status", "ReportColumnSize.Status", "TableColumnSize.Status"},
	                                   {"ReportColumnHeader.FlashCard", "ReportColumnSize.FlashCard", "TableColumnSize.FlashCard"},
	                                   {"ReportColumnHeader.FlashCardSize", "ReportColumnSize.FlashCardSize", "TableColumnSize.FlashCardSize"},
	                                   {"ReportColumnHeader.BootSource", "ReportColumnSize.BootSource", "TableColumnSize.BootSource"},
	                                   {"ReportColumnHeader.Firmware", "ReportColumnSize.Firmware", "TableColumnSize.Firmware"},
	                                   {"ReportColumnHeader.SerialNumber", "ReportColumnSize.SerialNumber", "TableColumnSize.SerialNumber"},
	                                   {"ReportColumnHeader.Contact", "ReportColumnSize.Contact", "TableColumnSize.Contact"},
	                                   {"ReportColumnHeader.Location", "ReportColumnSize.Location", "TableColumnSize.Location"},
	                                   {"ReportColumnHeader.UserLabel1", "ReportColumnSize.UserLabel1", "TableColumnSize.UserLabel1"},
	                                   {"ReportColumnHeader.UserValue1", "ReportColumnSize.UserValue1", "TableColumnSize.UserValue1"},
	                                   {"ReportColumnHeader.UserLabel2", "ReportColumnSize.UserLabel2", "TableColumnSize.UserLabel2"},
	                                   {"ReportColumnHeader.UserValue2", "ReportColumnSize.UserValue2", "TableColumnSize.UserValue2"},
	                                   {"ReportColumnHeader.UserLabel3", "ReportColumnSize.UserLabel3", "TableColumnSize.UserLabel3"},
	                                   {"ReportColumnHeader.UserValue3", "ReportColumnSize.UserValue3", "TableColumnSize.UserValue3"},
	                                   {"ReportColumnHeader.UserLabel4", "ReportColumnSize.UserLabel4", "TableColumnSize.UserLabel4"},
	                                   {"ReportColumnHeader.UserValue4", "ReportColumnSize.UserValue4", "TableColumnSize.UserValue4"},
	                                   {"ReportColumnHeader.SystemDesc", "ReportColumnSize.SystemDesc", "TableColumnSize.SystemDesc"},
	                                   {"ReportColumnHeader.MIB", "ReportColumnSize.MIB", "TableColumnSize.MIB"},
	                                   {"ReportColumnHeader.ImageDate", "ReportColumnSize.ImageDate", "TableColumnSize.ImageDate"},
	                                   {"ReportColumnHeader.ImageName", "ReportColumnSize.ImageName", "TableColumnSize.ImageName"},
	                                   {"ReportColumnHeader.UserId", "ReportColumnSize.UserId", "TableColumnSize.UserId"},
	                                   {"ReportColumnHeader.UserName", "ReportColumnSize.UserName", "TableColumnSize.UserName"},
	                                   {"ReportColumnHeader.UserDescription", "ReportColumnSize.UserDescription", "TableColumnSize.UserDescription"},
	                                   {"ReportColumnHeader.ProfileGroup", "ReportColumnSize.ProfileGroup", "TableColumnSize.ProfileGroup"},
	                                   {"ReportColumnHeader.UserLoggedInList", "ReportColumnSize.UserLoggedInList", "TableColumnSize.UserLoggedInList"},
									   {"ReportColumnHeader.PhysicalMemorySize", "ReportColumnSize.PhysicalMemorySize", "TableColumnSize.PhysicalMemorySize"},
									   {"ReportColumnHeader.BootMode", "ReportColumnSize.BootMode", "TableColumnSize.BootMode"},
									   {"ReportColumnHeader.CurrentConfigurationMode", "ReportColumnSize.CurrentConfigurationMode", "TableColumnSize.CurrentConfigurationMode"},
									   {"ReportColumnHeader.ConfigurationMode", "ReportColumnSize.ConfigurationMode", "TableColumnSize.ConfigurationMode"},
									   {"ReportColumnHeader.CurrentBootServer", "ReportColumnSize.CurrentBootServer", "TableColumnSize.CurrentBootServer"},
									   {"ReportColumnHeader.CurrentLoggedInUser", "ReportColumnSize.CurrentLoggedInUser", "TableColumnSize.CurrentLoggedInUser"}
                                   };


// Per column: report width key, table width key, report width, table width
static final String[][] USER_TABLE_LIST = {
   	                                   {"tcm.table.ReportColumnWidth.IPAdress",                 "tcm.table.TableColumnWidth.IPAdress",              "18",   "18"},
	                                   {"tcm.table.ReportColumnWidth.MACAddress",               "tcm.table.TableColumnWidth.MACAddress",            "18",   "18"},
	                                   {"tcm.table.ReportColumnWidth.Alias",                    "tcm.table.TableColumnWidth.Alias",                 "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.Hostname",                 "tcm.table.TableColumnWidth.Hostname",              "18",   "18"},
	                                   {"tcm.table.ReportColumnWidth.Model",                    "tcm.table.TableColumnWidth.Model",                 "17",   "17"},
	                                   {"tcm.table.ReportColumnWidth.Release",                  "tcm.table.TableColumnWidth.Release",               "17",   "17"},
	                                   {"tcm.table.ReportColumnWidth.ServiceUpdate",            "tcm.table.TableColumnWidth.ServiceUpdate",         "15",   "15"},
	                                   {"tcm.table.ReportColumnWidth.Status",                   "tcm.table.TableColumnWidth.Status",                "18",   "18"},
	                                   {"tcm.table.ReportColumnWidth.FlashCard",                "tcm.table.TableColumnWidth.FlashCard",             "12",   "12"},
	                                   {"tcm.table.ReportColumnWidth.FlashCardSize",            "tcm.table.TableColumnWidth.FlashCardSize",         "18",   "18"},
	                                   {"tcm.table.ReportColumnWidth.BootSource",               "tcm.table.TableColumnWidth.BootSource",            "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.Firmware",                 "tcm.table.TableColumnWidth.Firmware",              "20",   "20"},
	                                   {"tcm.table.ReportColumnWidth.SerialNumber",             "tcm.table.TableColumnWidth.SerialNumber",          "15",   "15"},
	                                   {"tcm.table.ReportColumnWidth.Contact",                  "tcm.table.TableColumnWidth.Contact",               "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.Location",                 "tcm.table.TableColumnWidth.Location",              "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.UserLabel1",               "tcm.table.TableColumnWidth.UserLabel1",            "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.UserValue1",               "tcm.table.TableColumnWidth.UserValue1",            "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.UserLabel2",               "tcm.table.TableColumnWidth.UserLabel2",            "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.UserValue2",               "tcm.table.TableColumnWidth.UserValue2",            "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.UserLabel3",               "tcm.table.TableColumnWidth.UserLabel3",            "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.UserValue3",               "tcm.table.TableColumnWidth.UserValue3",            "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.UserLabel4",               "tcm.table.TableColumnWidth.UserLabel4",            "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.UserValue4",               "tcm.table.TableColumnWidth.UserValue4",            "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.SystemDesc",               "tcm.table.TableColumnWidth.SystemDesc",            "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.MIB",                      "tcm.table.TableColumnWidth.MIB",                   "16",   "16"},
	                                   {"tcm.table.ReportColumnWidth.ImageDate",                "tcm.table.TableColumnWidth.ImageDate",             "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.ImageName",                "tcm.table.TableColumnWidth.ImageName",             "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.UserId",                   "tcm.table.TableColumnWidth.UserId",                "20",   "30"},
	                                   {"tcm.table.ReportColumnWidth.UserName",                 "tcm.table.TableColumnWidth.UserName",              "20",   "30"},
	                                   {"tcm.table.ReportColumnWidth.UserDescription",          "tcm.table.TableColumnWidth.UserDescription",       "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.ProfileGroup",             "tcm.table.TableColumnWidth.ProfileGroup",          "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.UserLoggedInList",         "tcm.table.TableColumnWidth.UserLoggedInList",      "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.PhysicalMemorySize",       "tcm.table.TableColumnWidth.PhysicalMemorySize",    "10",   "10"},
	                                   {"tcm.table.ReportColumnWidth.BootMode",                 "tcm.table.TableColumnWidth.BootMode",              "10",   "10"},
	                                   {"tcm.table.ReportColumnWidth.CurrentConfigurationMode", "tcm.table.TableColumnWidth.CurrentConfigurationMode",  "10",   "10"},
	                                   {"tcm.table.ReportColumnWidth.ConfigurationMode",        "tcm.table.TableColumnWidth.ConfigurationMode",     "10",   "10"},
	                                   {"tcm.table.ReportColumnWidth.CurrentBootServer",        "tcm.table.TableColumnWidth.CurrentBootServer",     "30",   "30"},
	                                   {"tcm.table.ReportColumnWidth.CurrentLoggedInUser",      "tcm.table.TableColumnWidth.CurrentLoggedInUser",   "30",   "30"},
                                   }; 
}
