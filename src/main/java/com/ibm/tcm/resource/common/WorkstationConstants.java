package com.ibm.tcm.resource.common;

/**
 * This interface provides constants to be used to access Workstation Resources.
 *
 */
public interface WorkstationConstants extends IndividualConstants
{

  static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

  /**
   * A String defining the property for the Current User ID.
   */

  static final String CURRENT_USER_ID           = "CURRENT_USER_ID";

  /**
   *  A String defining the property for the time the user logged in.
   */

  static final String CURRENT_USER_LOGIN_TIME   = "CURRENT_USER_LOGIN_TIME";

  /**
   * A String defining the property for an unknown Current User ID
   * (i.e.User Name).
   */

  static final String CURRENT_USER_ID_UNKNOWN   = "<unknown>";

  /**
   * A String defining the property for an unknown time the user logged in.
   */

  static final String CURRENT_USER_LOGIN_TIME_UNKNOWN   = "<unknown>";

  /**
   * A String defining the property for no Current User ID
   * (i.e.User Name).
   */

  static final String NO_CURRENT_USER_ID        = "<none>";

  /**
   * A String defining the property for INET Address.
   */

  static final String INET_ADDRESS              = "INET_ADDRESS";

  /**
   * A String defining the property for Workstation Address.
   */

  static final String WORKSTATION_ADDRESS        = "WORKSTATION_ADDRESS";


  /**
   * A String defining the property for an workstation's hostname.
   */

  static final String HOSTNAME = "HOSTNAME";

  /**
   * A String defining the host name for a workstation that cannot be resolved.
   */

  static final String INVALID_ADDRESS           = "INVALID_ADDRESS";

  /**
   * A String defining the property for a workstation's MAC Address.
   */

  static final String MAC_ADDRESS               = "MAC_ADDRESS";

  /**
   * A String defining the property for a workstations model number.
   */

  static final String MODEL                     = "MODEL";

  /**
   * A String defining the property for a workstations model string.
   */

  static final String MODEL_STR                 = "MODEL_STR";

  /**
   * A String defining the property for a workstations release number.
   */

  static final String RELEASE                     = "RELEASE";

  /**
   * A String defining the property for the workstations release string.
   */

  static final String RELEASE_STR               = "RELEASE_STR";

  /**
   * A String defining the property for a workstation's network interface.
   */

  static final String NETWORK_INTERFACE         = "NETWORK_INTERFACE";

  /**
   * A String defining the property for the workstation's network interface string.
   */

  static final String NETWORK_INTERFACE_STR     = "NETWORK_INTERFACE_STR";

  /**

   * A String defining the property for an active workstation.
   */

  static final String ACTIVE                    = "ACTIVE";

  /**
   * A String defining the property for a workstation's flash card.
   */

  static final String FLASH_CARD_STR            = "FLASH_CARD_STR";

  /**
   * A String defining the property for a workstation's flash size string.
   */

  static final String FLASH_CARD_SIZE_STR            = "FLASH_CARD_SIZE_STR";

  /**
   * A String defining the property for a workstation's flash size.
   */

  static final String FLASH_CARD_SIZE          = "FLASH_CARD_SIZE";

  /**
   * A String defining the property for a workstations boot source.
  */

  static final String BOOT_SOURCE_STR          = "BOOT_SOURCE_STR";

  /**
   * A String defining the property for a workstations flash boot protocol string.
   */

  static final String FLASH_BOOT_PROTOCOL_STR   = "LINUX_FLASH_BOOT_PROTOCOL_STR";

  /**
   * A String defining the property for a workstation's local priority string.
   */

  static final String LOCAL_PRIORITY_STR        = "LOCAL_PRIORITY_STR";

  /**
   * A String defining the property for a workstations local priority.
   */

  static final String LOCAL_PRIORITY            = "LOCAL_PRIORITY";

  /**
   * A String defining the property for a workstation's non volatile local ram priorty string.
   */

  static final String NVRAM_PRIORITY_STR        = "NVRAM_PRIORITY_STR";

  /**
   * A String defining the property for a workstation's non volatile local ram priority.
   */

  static final String NVRAM_PRIORITY            = "NVRAM_PRIORITY";

  /**
   * A String defining the property for a workstations DHCP priority string.
   */

  static final String DHCP_PRIORITY_STR         = "DHCP_PRIORITY_STR";

  /**
   * A String defining the property for a workstations DHCP priority.
   */

  static final String DHCP_PRIORITY             = "DHCP_PRIORITY";

  /**
   * A String defining the property for a workstation's system-description string.
   */

  static final String SYS_DESCR_STR             = "SYS_DESCR_STR";

  /**
   * A String defining the property for a workstations nsboot version string.
   */

  static final String NSBOOT_VERSION_STR        = "NSBOOT_VERSION_STR";

  /**
   * A String defining the property for a workstations express booted flag string.
   */

  static final String EXPRESS_BOOTED_STR        = "EXPRESS_BOOTED_STR";

  /**
   * A String defining the property for a workstation's express booted flag.
   */

  static final String EXPRESS_BOOTED            = "EXPRESS_BOOTED";

  /**
   * A String defining the property for a workstation's ezns string.
   */

  static final String EZNS_STR                  = "EZNS_STR";

  /**
   * A String defining the property for a workstation's ezns.
   */

  static final String EZNS                      = "EZNS";

  /**
   * A String defining the property for a workstation scheduling service update.
   */

  static final String SERVICE_UPDATE            = "SERVICE_UPDATE";

  /**
   * A String defining the property for a workstation read community.
   */

  static final String READ_COMMUNITY                = "READ_COMMUNITY";

  /**
   * A String defining the property for a workstation write community.
   */

  static final String WRITE_COMMUNITY               = "WRITE_COMMUNITY";

  /**
   * A String defining the property for a workstation alternate read community.
   */

  static final String READ_ALT_COMMUNITY                = "READ_ALT_COMMUNITY";

  /**
   * A String defining the property for a workstation alternate write community.
   */

  static final String WRITE_ALT_COMMUNITY               = "WRITE_ALT_COMMUNITY";

  static final String UNIT_GLOBAL_PASSWORD      = "UNIT_GLOBAL_PASSWORD";

  static final String MIB_VERSION               = "MIB_VERSION";

  static final String ALIAS_NAME                = "ALIAS_NAME";

  static final String SERIAL_NUMBER             = "SERIAL_NUMBER";

  static final String SYS_LOCATION              = "SYS_LOCATION";

  static final String SYS_CONTACT               = "SYS_CONTACT";

  static final String IMAGE_DATE                = "IMAGE_DATE";

  static final String IMAGE_NAME                = "IMAGE_NAME";

  static final String MEMORY_SIZE               = "MEMORY_SIZE";

  static final String CURRENT_BOOT_SERVER_URL          = "CURRENT_BOOT_SERVER_URL";

  static final String BOOT_MODE                 = "BOOT_MODE";

  static final String CONFIGURATION_MODE        = "CONFIGURATION_MODE";

  static final String CURRENT_CONFIGURATION_MODE  = "CURRENT_CONFIGURATION_MODE";

  static final String USER_DEF_LABEL1             = "USER_DEF_LABEL1";

  static final String USER_DEF_VALUE1             = "USER_DEF_VALUE1";

  static final String USER_DEF_LABEL2             = "USER_DEF_LABEL2";

  static final String USER_DEF_VALUE2             = "USER_DEF_VALUE2";

  static final String USER_DEF_LABEL3             = "USER_DEF_LABEL3";

  static final String USER_DEF_VALUE3             = "USER_DEF_VALUE3";

  static final String USER_DEF_LABEL4             = "USER_DEF_LABEL4";

  static final String USER_DEF_VALUE4             = "USER_DEF_VALUE4";

  /**
   *  Flag indicating Name type is address
   */
  static final String NAME_TYPE_ADDRESS = "address";
  /**
   *  Flag indicating Name type is MAC address
   */
  static final String NAME_TYPE_MAC     = "mac";     // workstation with MAC address hostname
  /**
   * The default community string for SNMP communications is "public" with no leading or trailing blanks.
   */
  static final String DEFAULT_COMMUNITY         = "public";

  static final String OPERATION_STATUS          = "OPERATION_STATUS";

  // Common Tasks
  static final String[] PERSISTENT_TASKS        = {"EDIT_NVRAM",
                                                   "SCHEDULING"};

  static final String[] COMMON_TASKS            = {"REFRESH_STATUS",
                                                   "REPORT",
                                                   "RESOLVE_HOSTNAME",
                                                   "PROFILE_COMPONENTS"};

  /**
   * Common tasks that should display, but are inactive
   */
  static final String[] COMMON_INACTIVE_TASKS   = {"WAKE_ON_LAN"};
//=====================================================================
//NS - 2200/2800 Tasks
//=====================================================================
  static final String[] NS_2200_2800_TASKS      = {"REBOOT",
                                                   "PASSWORD_COMMUNITY",
                                                   "RESET_TO_DEFAULTS",
                                                   "MANAGE_SERVICES",
                                                   "BOOT_FROM_SERVER"};

  static final String[] NS_2200_2800_NVRAM_TASKS = {};

  static final String[] NS_2200_2800_NSBOOT_TASKS = {};

  static final String[] NS_2200_2800_FLASH_INSTALLED_TASKS = {"FLASH_RECOVERY",
                                                               "BOOT_FROM_FLASH",
                                                               "AUTHENTICATE_FROM_SERVER"
                                                              };

  static final String[] NS_2200_2800_FLASH_BOOT_TASKS = {"FLASH_UPDATE"};

  static final String[] NS_2200_2800_FLASH_NVRAM_TASKS = {};


  static final String[] NS_2200_2800_EXPRESS_KIOSK_TASKS = {"CONFIG_TOOL",
                                                            "MANAGE_CONFIGURATION_FILES"};

//=====================================================================
//Linux phase 2
//=====================================================================
  static final String[] LINUX_2200_2800_PHASE2_TASKS = {"REBOOT",
                                                        "RESET_TO_DEFAULTS",
                                                        "PASSWORD_COMMUNITY",
                                                        "BOOT_FROM_SERVER"};

  static final String[] LINUX_2200_2800_PHASE2_NVRAM_TASKS = {};

  static final String[] LINUX_2200_2800_PHASE2_NSBOOT_TASKS = {};

  static final String[] LINUX_2200_2800_PHASE2_FLASH_INSTALLED_TASKS = {"FLASH_RECOVERY",
                                                                        "BOOT_FROM_FLASH"};

  static final String[] LINUX_2200_2800_PHASE2_FLASH_BOOT_TASKS = {"FLASH_UPDATE",
                                                                   "MANAGE_CONFIGURATION_FILES"};

  static final String[] LINUX_2200_2800_PHASE2_FLASH_NVRAM_TASKS = {};


//=====================================================================
//Linux release 320 tasks
//=====================================================================
  static final String[] LINUX_V320_TASKS = {"REBOOT",
                                            "RESET_TO_DEFAULTS",
                                            "PASSWORD_COMMUNITY",
                                            "BROADCAST_MESSAGE",
                                            "STARTUP_SETTINGS"};

  static final String[] LINUX_V320_FLASH_BOOT_TASKS = {"FLASH_UPDATE",
                                                       "MANAGE_CONFIGURATION_FILES"};

  static final String[] LINUX_V320_FLASH_NVRAM_TASKS = {};

  static final String[] LINUX_V320_NVRAM_TASKS = {};

  static final String[] LINUX_V320_NSBOOT_TASKS = {};

  static final String[] LINUX_V320_FLASH_INSTALLED_TASKS = {};

  static final String[] LINUX_V320_PERSISTENT_TASKS = {"SET_EXT_ATTRIBUTES"};

//=====================================================================
//Linux N70 release 320 tasks
//=====================================================================
  static final String[] LINUX_N70_V320_TASKS = {"BROADCAST_MESSAGE"};


//=====================================================================
//Linux phase 3
//=====================================================================
  static final String[] LINUX_2200_2800_PHASE3_TASKS = {"BROADCAST_MESSAGE",
                                                        "FIRMWARE_UPDATE"};

  static final String[] LINUX_2200_2800_PHASE2_PERSISTENT_TASKS = {"CONFIG_SERVER"};

  static final String[] LINUX_2200_2800_PHASE3_PERSISTENT_TASKS = {"SET_EXT_ATTRIBUTES"};

  static final int MODEL_UNKNOWN                = 0x0000;

  static final int MODEL_NON_NS                 = 0x0001;

  static final int MODEL_100                    = 0x0002;

  static final int MODEL_300                    = 0x0003;

  static final int MODEL_1000                   = 0x0004;

  static final int MODEL_2200                   = 0x0005;

  static final int MODEL_2800                   = 0x0006;

  static final int MODEL_N70                    = 0x0007;

  static final int MODEL_PC                     = 0x0008;

  static final String MODEL_UNKNOWN_STR         = "modelUnknown";

  static final String MODEL_NON_NS_STR          = "modelNonNs";

  static final String MODEL_100_STR             = "model100";

  static final String MODEL_300_STR             = "model300";

  static final String MODEL_1000_STR            = "model1000";

  static final String MODEL_2200_STR            = "model2200";

  static final String MODEL_2800_STR            = "model2800";

  static final String MODEL_N70_STR             = "modelN70";

  static final String MODEL_PC_STR              = "modelPC";


  static final int RELEASE_UNKNOWN               = 0x0000;

  static final int RELEASE_V130                 = 0x0001;

  static final int RELEASE_V210                 = 0x0002;

  static final int RELEASE_V210_WBT             = 0x0003;

  static final int RELEASE_V110_LINUX           = 0x0004;

  static final int RELEASE_V210_LINUX           = 0x0005;

  static final int RELEASE_V320_LINUX           = 0x0006;

  static final String RELEASE_UNKNOWN_STR        = "releaseUnknown";

  static final String RELEASE_V130_STR          = "v130";

  static final String RELEASE_V210_STR          = "v210";

  static final String RELEASE_V210_WBT_STR      = "v210wbt";

  static final String RELEASE_V110_LINUX_STR    = "v110linux";

  static final String RELEASE_V210_LINUX_STR    = "v210linux";

  static final String RELEASE_V320_LINUX_STR    = "v320linux";

  static final int SORT_RELEASE_UNKNOWN     = 0x00000000;

  static final int SORT_RELEASE_NSM           = 0x00000001;

  static final int SORT_RELEASE_TCM           = 0x00000002;

  static final int SORT_RELEASE_TCE         = 0x00000003;

  static final int SORT_RELEASE_LINUX         = 0x00000004;

  static final int SORT_RELEASE_LINUX7        = 0x00000005;

  static final int SORT_RELEASE_WBT            = 0x00000006;

  static final int OS_NSM                       = 0x0001;

  static final int OS_LINUX                     = 0x0002;

  static final int NETWORK_INTERFACE_UNKNOWN    = 0x0000;

  static final int NETWORK_INTERFACE_TOKENRING  = 0x0001;

  static final int NETWORK_INTERFACE_ETHERNET    = 0x0002;

  static final String EXPRESS_PHASE1_MIBVERSION = "200006010000Z";

  static final String EXPRESS_PHASE2_MIBVERSION = "200008010000Z";

  static final String LINUX_SU1_MIBVERSION      = "200012220000Z"; // Phase 2 Linux Service Update 1

  static final String LINUX_SU2_MIBVERSION      = "200104010000Z"; // Phase 2 Linux Service Update 2

  static final String LINUX_SU3_MIBVERSION      = "200107010000Z"; // Phase 3 Linux Service Update 3

  static final String LINUX_SU4_MIBVERSION      = "200110010000Z"; // Phase 3 Linux Service Update 4


  // BOOT_SOURCE_
  static final String BOOT_SOURCE_SERVER        = "serverBoot";

  static final String BOOT_SOURCE_FLASH         = "flashBoot";

  static final String BOOT_SOURCE_UNKNOWN       = "unknownBoot";

  static final String BOOT_SOURCE_PEER          = "peerBoot";

  static final String BOOT_SOURCE_RAMDISK       = "ramdiskBoot";

  static final int BOOT_UNKNOWN                 = 0x0000;

  static final int BOOT_SERVER                  = 0x0001;

  static final int BOOT_FLASH                   = 0x0002;

  static final int BOOT_PEER                    = 0x0003;

  static final int BOOT_RAMDISK                 = 0x0004;

  static final String SYSDESCR_UNKNOWN          = "sysDescrUnknown";

  static final String NSBOOT_VERSION_UNKNOWN    = "nsbootVersionUnknown";

  /* Version of NSBOOT that supports DHCP override with static IP and mask */

  static final String NSBOOT_DHCP_OVERRIDE_VERSION = "010401";

  // diff versions of MIBS

  static final String MIB_UNKNOWN               = "mibUnknown";


  // FLASH

  static final String FLASH_NOT_INSTALLED       = "false";

  static final String FLASH_INSTALLED_UNKNOWN_SIZE = "true";

  static final String FLASH_INSTALLED_KNOWN_SIZE = "installed";

  static final String FLASH_UNKNOWN             = "unknown";

  static final int FLASH_CARD_UNKNOWN           = 0x0000;

  static final int FLASH_CARD_YES               = 0x0001;

  static final int FLASH_CARD_NO                = 0x0002;

  static final String FLASH_SIZE_UNKNOWN        = "-1";

  static final int FLASH_SIZE_UNKNOWN_INT       = -1;

  static final String FLASH_BOOT_PROTOCOL_NVRAM = "nvram";

  static final String FLASH_BOOT_PROTOCOL_DHCP  = "dhcp";

  static final String BOOT_PRIORITY_DISABLED    = "0";

  static final int BOOT_PRIORITY_DISABLED_INT   = 0;

  static final String BOOT_PRIORITY_FIRST       = "1";

  static final int BOOT_PRIORITY_FIRST_INT      = 1;

  static final String MEMORY_SIZE_UNKNOWN       = "Unknown";

  static final int BOOT_MODE_DEFAULT            = -1;

  static final int MAX_BOOT_MODE                = 1;

  static final int MIN_BOOT_MODE                = -1;

  static final int CONFIGURATION_MODE_DEFAULT    = -1;

  static final int MIN_CONFIGURATION_MODE       = -1;

  static final int MAX_CONFIGURATION_MODE       = 2;

  static final int CURRENT_CONFIGURATION_MODE_DEFAULT  = -1;

  static final int MIN_CURRENT_CONFIGURATION_MODE  = -1;

  static final int MAX_CURRENT_CONFIGURATION_MODE  = 2;


  static final String CURRENT_BOOT_SERVER_UNKNOWN           = "Unknown";

  // default periodic update interval 24 hours.
  static final long DEFAULT_TIME_RESOURCE_TIMER = 1440L;    // Default periodic update interval 24 hours

  static final long MIN_TIME_RESOURCE_TIMER = 0L;          // Minimum periodic update interval

  static final long MAX_TIME_RESOURCE_TIMER = 10080L;      // Maximum periodic update interval 7 days

} // End WorkstationConstants interface
