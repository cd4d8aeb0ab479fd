package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.Profile;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.IndividualResource;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.common.WorkstationPassword;
import com.ibm.tcm.resource.user.UserResource;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * The WorkstationResource class describes a workstation's identity and state.
 * Besides the standard methods defined by the base resource class it adds
 * unique attributes that describe the workstation.
 */
public class WorkstationResource extends IndividualResource implements Serializable, WorkstationConstants {
   /**
    * These flags are class-wide, and getDisplayName reads them for every workstation.
    */
   public static boolean showHostname = false;
   public static boolean showMACAddress = false;
   public static boolean showAlias = false;

   /**
    * These are shared by all instances and filled lazily, once, by initialize and
    * initializeDisplayImageObjects.
    */
   protected static ResourceBundle displayLabels = null;
   protected static ResourceBundle jarPageDisplay = null;
   protected static Hashtable displayImages = null;
   protected static Hashtable taskImages = null;
   private static boolean staticInitialized = false;
   private static boolean staticImagesInitialized = false;
   private boolean initialized = false;
   private boolean inetAddressInitialized = false;
   /**
    * Address states: valid means it resolved. Temp means it starts with temp_ and is never valid,
    * and new temp is only set together with temp. Neither flag means unresolvable, which shows the
    * invalid-address tooltip and icon.
    */
   private boolean addressValid = false;
   private boolean addressTemp = false;
   private boolean addressNewTemp = false;
   private static MessageFormat mf = null;
   private String unknownAddrName = "";
   private String spaces = "  ";
   private CurrentUser currentUser = null;


   private final static String EMPTY_STRING = "";
   /**
    * This prefix is five characters long, and getUnknownAddressName strips exactly five.
    */
   private final static String TEMP_STRING = "temp_";
   private final static String TEMP_NEW_STRING = "temp_new";
   private final static String FALSE_STRING = "false";
   private final static String TRUE_STRING = "true";

   private final static String MODEL_UNKNOWN_STRING = "modelUnknown";
   private final static String MODEL_100_STRING = "model100";
   private final static String MODEL_300_STRING = "model300";
   private final static String MODEL_1000_STRING = "model1000";
   private final static String MODEL_2200_STRING = "model2200";
   private final static String MODEL_2800_STRING = "model2800";
   private final static String MODEL_N70_STRING = "modelN70";
   private final static String MODEL_PC_STRING = "modelPC";
   private final static String MODEL_NONNS_STRING = "modelNonNs";

   private final static String RELEASE_UNKNOWN_STRING = "releaseUnknown";
   private final static String V130_STRING = "v130";
   private final static String V210_STRING = "v210";
   private final static String V320LINUX_STRING = "v320linux";
   private final static String V210LINUX_STRING = "v210linux";
   private final static String V110LINUX_STRING = "v110linux";
   private final static String V210WBT_STRING = "v210wbt";
   private final static String MIB_UNKNOWN_STRING = "mibUnknown";
   private final static String BSD_STRING = "bsd";
   private final static String WORKSTATIONLIB_JAR_STRING = "workstationlib.jar";
   private final static String LINUX_STRING = "linux";
   private final static char NINE_CHAR = '9';
   private final static String ADDRESS_UNKNOWN_STRING = "address.Unknown";
   private final static String ADDRESS_NEW_UNKNOWN_STRING = "address.newUnknown";
   private final static String UNKNOWN_STRING = "unknown";
   private final static String V3R1_STRING = "V3R1";
   private final static String SU_STRING = "SU";
   private final static String SU_STRING2 = " SU";
   private final static String DESC_STRING = ".Desc";
   private final static String RELEASE_STRING = "release";
   private final static String EXPRESS_DESC_STRING = ".Express.Desc";
   private final static String ACTIVE_DESC_STRING = "active.Desc";
   private final static String INACTIVE_DESC_STRING = "inactive.Desc";
   private final static String ICON_STRING = "Icon";
   private final static String DOT_EZNS = ".ezns";
   private final static String TRUE_PERIOD = "true.";
   private final static String FALSE_PERIOD = "false.";
   private final static String BOOTSOURCE_PERIOD = "bootSource.";
   private final static String PEER_PERIOD = "peer.";
   private final static String FLASH_PERIOD = "flash.";
   private final static String SERVER_PERIOD = "server.";
   private final static String RAMDISK_PERIOD = "ramdisk.";
   private final static String INVALID_INET_TOOLTIP = "invalidInetAddress.toolTip";
   private final static String DOT_TOOLTIP = ".toolTip";

   private final static String DOT_WBT = ".wbt";
   private final static String DOT_SERVERBOOT = ".serverboot";
   private final static String DOT_LINUX = ".linux";
   private final static String DOT_FLASHBOOT = ".flashboot";
   private final static String DOT_ACTIVE = ".active";
   private final static String DOT_INACTIVE = ".inactive";
   private final static String INVALID_INET_ADDRESS = "invalidInetAddress";
   private final static String DOT_LARGEICON = ".largeIcon";
   private final static String DOT_SMALLICON = ".smallIcon";
   private final static String MODEL_DESC_TOOLTIP = "model.descToolTip";
   private final static String RELEASE_DESC_TOOLTIP = "release.descToolTip";
   private final static String STATUS_DESC_TOOLTIP = "status.descToolTip";
   private final static String INFO_DESC_TOOLTIP = "info.descToolTip";

   private final static String WORKSTATION_RESOURCE_CONSTANT = "WorkstationResource: ";
   private final static String COLON_SPACE = ": ";
   private final static String INITIAL_LOAD_STRING1 = "***********Attributes at initial load time for ";
   private final static String ASTERISK_STRING = "***********";
   private final static String CTOR_STRING = "CTOR";
   private final static String ATTRIBUTES_AT_SAVE_TIME_STRING = "***********Attributes at save time for ";
   private final static String TRACE_STRING = "trace()";
   private final static String IDENTIFIER_CONSTANT = "Identifier:";
   private final static String ADDRESS_VALID_CONSTANT = "Address Valid:";
   private final static String WORKSTATION_ADDRESS_CONSTANT = "Workstation Address:";
   private final static String CUR_BOOT_SERV_CONSTANT = "Current Boot Server URL:";
   private final static String CONFIG_MODE_CONSTANT = "Configuration Mode:";
   private final static String BOOT_MODE_CONSTANT = "Boot Mode:";
   private final static String CUR_CONFIG_MODE = "Current Configuration Mode:";
   private final static String CUR_BOOT_SOURCE_CONSTANT = "Current Boot Source:";
   private final static String MEMORY_SIZE_CONSTANT = "Physical Memory Size:";
   private final static String SYS_DESCR_CONSTANT = "SystemDescription:";
   private final static String CURRENT_USER_CONSTANT = "Current user:";
   private final static String PROFILE_GROUP_CONSTANT = "Profile group:";
   private final static String IMAGE_NAME_CONSTANT = "Image name:";
   private final static String IMAGE_DATE_CONSTANT = "Image date:";
   private final static String VALUE4_CONSTANT = "Value 4:";
   private final static String VALUE3_CONSTANT = "Value 3:";
   private final static String VALUE2_CONSTANT = "Value 2:";
   private final static String VALUE1_CONSTANT = "Value 1:";
   private final static String LABEL1_CONSTANT = "Label 1:";
   private final static String LABEL2_CONSTANT = "Label 2:";
   private final static String LABEL3_CONSTANT = "Label 3:";
   private final static String LABEL4_CONSTANT = "Label 4:";
   private final static String SYS_CONTACT_CONSTANT = "SystemContact:";
   private final static String SYS_LOCATION_CONSTANT = "System Location:";
   private final static String SERIAL_NUMBER_CONSTANT = "Serial Number:";
   private final static String ALIAS_NAME_CONSTANT = "Alias Name:";
   private final static String MIB_VERSION_CONSTANT = "MIB version:";
   private final static String WRITE_ALT_COM_CONSTANT = "Write Alt community:";
   private final static String READ_ALT_COM_CONSTANT = "Read Alt community:";
   private final static String WRITE_COM_CONSTANT = "Write community:";
   private final static String READ_COM_CONSTANT = "Read community:";
   private final static String FLASH_BOOT_PROTOCOL_CONSTANT = "Flash Boot Protocol:";
   private final static String FLASH_CARD_SIZE_CONSTANT = "Flash Card Size:";
   private final static String EXPRESS_KIOSK_CONSTANT = "Express Kiosk:";
   private final static String EXPRESS_BOOTED_CONSTANT = "Express Booted:";
   private final static String HAS_FLASH_CONSTANT = "Has Flash Card:";
   private final static String ACTIVE_CONSTANT = "Active:";
   private final static String NSBOOT_VER_CONSTANT = "NSBOOT Version:";
   private final static String DESCR_CONSTANT = "Description:";
   private final static String DHCP_PRIORITY_CONSTANT = "DHCP Priority:";
   private final static String NVRAM_PRIORITY_CONSTANT = "NVRAM Priority:";
   private final static String RELEASE_STRING_CONSTANT = "Release String:";
   private final static String RELEASE_CONSTANT = "Release:";
   private final static String MODEL_STRING_CONSTANT = "Model String:";
   private final static String MODEL_CONSTANT = "Model:";
   private final static String MAC_ADDRESS_CONSTANT = "Mac address:";
   private final static String HOSTNAME_CONSTANT = "Hostname:";
   private final static String NAME_CONSTANT = "Name:";
   private final static String RESOURCE_TASKS_PROPERTIES = "com.ibm.tcm.resource.workstation.resources.resourceTasks";
   private final static String TYPE_DISPLAY_PROPERTIES = "com.ibm.tcm.resource.workstation.resources.typeDisplay";
   private final static String DISPLAY_PROPERTIES = "com.ibm.tcm.resource.workstation.resources.display";
   private static String TCM0100E_STRING = "TCM0100E";
   private static String GET_PERSISTENT_ATTRIBUTES_METHOD = "getPersistentAttributes";
   /**
    * Creates a new workstation instance.
    * @param  identifier  The workstation identifier.
    * @param  initialAttributes  The initial set of attribute name-values.
    */
   public WorkstationResource(String identifier, Hashtable initialAttributes) {
      super("WORKSTATION", identifier, initialAttributes);
      String tmpStr;
      int tmpInt = 0;
   // Ensure MAC_ADDRESS is set and in uppercase.
      tmpStr = (String) getAttribute("MAC_ADDRESS");
      if (tmpStr == null) {
         setAttribute("MAC_ADDRESS", EMPTY_STRING);
      } else {
         setAttribute("MAC_ADDRESS", tmpStr.toUpperCase());
      }
   // Sets to false and does not log an error if the workstation's
   // address cannot be resolved.
      tmpStr = ((String) getAttribute("WORKSTATION_ADDRESS")).toLowerCase();
      if (tmpStr.startsWith(TEMP_STRING)) {
         addressValid = false;
         if (tmpStr.startsWith(TEMP_NEW_STRING)) {
            addressNewTemp = true;
         }
         addressTemp = true;
      } else {
         try {
            // A resolved address replaces the stored text with its numeric form. Temp_ and
            // unresolvable addresses keep the text they arrived with. The lookup may query the
            // name service.
            setAttribute("WORKSTATION_ADDRESS", InetAddress.getByName(tmpStr).getHostAddress());
            addressValid = true;
            addressTemp = false;
            addressNewTemp = false;
         } catch (UnknownHostException e) {
            addressValid = false;
            addressTemp = false;
            addressNewTemp = false;
         }
      }
   // HOSTNAME of the workstation
      setDefault("HOSTNAME", EMPTY_STRING);
   // MODEL
      tmpStr = setDefault("MODEL_STR", MODEL_UNKNOWN_STRING);
      if (tmpStr.equals(MODEL_UNKNOWN_STRING)) {
         tmpInt = 0;
      } else if (tmpStr.equals(MODEL_NONNS_STRING)) {
         tmpInt = 1;
      } else if (tmpStr.equals(MODEL_100_STRING)) {
         tmpInt = 2;
      } else if (tmpStr.equals(MODEL_300_STRING)) {
         tmpInt = 3;
      } else if (tmpStr.equals(MODEL_1000_STRING)) {
         tmpInt = 4;
      } else if (tmpStr.equals(MODEL_2200_STRING)) {
         tmpInt = 5;
      } else if (tmpStr.equals(MODEL_2800_STRING)) {
         tmpInt = 6;
      } else if (tmpStr.equals(MODEL_N70_STRING)) {
         tmpInt = 7;
      } else if (tmpStr.equals(MODEL_PC_STRING)) {
         tmpInt = 8;
      } else {
         // An unrecognized model string is rewritten so that MODEL_STR and MODEL always agree.
         setAttribute("MODEL_STR", MODEL_UNKNOWN_STRING);
         tmpInt = 0;
      }
      // These numbers must agree with the switch in setModel and with the model tests in
      // setActive, getDescription and updateTaskList: 0 is unknown, 1 is non-NS, and 2 to 8 follow
      // the order above.
      setAttribute("MODEL", new Integer(tmpInt));
   // RELEASE
      tmpStr = setDefault("RELEASE_STR", RELEASE_UNKNOWN_STRING);
      if (tmpStr.equals(RELEASE_UNKNOWN_STRING)) {
         tmpInt = 0;
      } else if (tmpStr.equals(V130_STRING)) {
         tmpInt = 1;
      } else if (tmpStr.equals(V210_STRING)) {
         tmpInt = 2;
      } else if (tmpStr.equals(V210WBT_STRING)) {
         tmpInt = 3;
      } else if (tmpStr.equals(V110LINUX_STRING)) {
         tmpInt = 4;
      } else if (tmpStr.equals(V210LINUX_STRING)) {
         tmpInt = 5;
      } else if (tmpStr.equals(V320LINUX_STRING)) {
         tmpInt = 6;
      } else {
         setAttribute("RELEASE_STR", RELEASE_UNKNOWN_STRING);
         tmpInt = 0;
      }
      // Release numbers are tested elsewhere: 1 and 2 in isNSMBooted, 3 in isWBTBooted, 4 to 6 in
      // isLinuxBooted and 6 in getProfile. They must keep this mapping.
      setAttribute("RELEASE", new Integer(tmpInt));
      // Remove network info attribute
      removeAttribute("NETWORK_INTERFACE_STR");
   // EZNS
      Boolean eznsBool = null;
      tmpStr = setDefault("EZNS_STR", FALSE_STRING);
      // new Boolean(String) is true only for "true", ignoring case; any other text gives false.
      eznsBool = new Boolean(tmpStr);
      setAttribute("EZNS", eznsBool);
   // FLASH_CARD
      String flashStr = (String) getAttribute("FLASH_CARD_STR");
      if (flashStr == null) {
         flashStr = UNKNOWN_STRING;
         // With no stored flash card state, an express kiosk is assumed to have one; otherwise the
         // state is "unknown".
         if (eznsBool.booleanValue() == true) {
            flashStr = TRUE_STRING;
         }
         setAttribute("FLASH_CARD_STR", flashStr);
      }
   // Flash card size
      tmpStr = setDefault("FLASH_CARD_SIZE_STR", "-1");
      try {
         Integer flashCardSize = new Integer(tmpStr);
         setAttribute("FLASH_CARD_SIZE", flashCardSize);
      } catch (NumberFormatException n) {
         Integer flashCardSize = new Integer(-1);
         setAttribute("FLASH_CARD_SIZE", flashCardSize);
      }
   // BOOT
      setDefault("BOOT_SOURCE_STR", "unknownBoot");
      setDefault("LINUX_FLASH_BOOT_PROTOCOL_STR", "nvram");
      String localPriority;
      localPriority = (String) getAttribute("LOCAL_PRIORITY_STR");
      if (localPriority == null) {
         localPriority = "0";
         // Only the exact text "true", given or derived above, makes the default local priority
         // "1".
         if (flashStr.equals(TRUE_STRING)) {
            localPriority = "1";
         }
         setAttribute("LOCAL_PRIORITY_STR", localPriority);
      }
      // Non-numeric stored text gives the integer 0, while LOCAL_PRIORITY_STR keeps the text. The
      // NVRAM and DHCP priorities below follow the same pattern, falling back to 1 and 0.
      try {
         Integer localPriorityInteger = new Integer(localPriority);
         setAttribute("LOCAL_PRIORITY", localPriorityInteger);
      } catch (NumberFormatException n) {
         Integer localPriorityInteger = new Integer(0);
         setAttribute("LOCAL_PRIORITY", localPriorityInteger);
      }
      String nvramPriority;
      nvramPriority = setDefault("NVRAM_PRIORITY_STR", "1");
      try {
         Integer nvramPriorityInteger = new Integer(nvramPriority);
         setAttribute("NVRAM_PRIORITY", nvramPriorityInteger);
      } catch (NumberFormatException n) {
         Integer nvramPriorityInteger = new Integer(1);
         setAttribute("NVRAM_PRIORITY", nvramPriorityInteger);
      }
      String dhcpPriority;
      dhcpPriority = setDefault("DHCP_PRIORITY_STR", "0");
      try {
         Integer dhcpPriorityInteger = new Integer(dhcpPriority);
         setAttribute("DHCP_PRIORITY", dhcpPriorityInteger);
      } catch (NumberFormatException n) {
         Integer dhcpPriorityInteger = new Integer(0);
         setAttribute("DHCP_PRIORITY", dhcpPriorityInteger);
      }
   // System Description
      setDefault("SYS_DESCR_STR", "sysDescrUnknown");
      setDefault("NSBOOT_VERSION_STR", "nsbootVersionUnknown");
   // Express Booted
      String booted;
      booted = (String) getAttribute("EXPRESS_BOOTED_STR");
      // With no stored value, EXPRESS_BOOTED follows the EZNS flag.
      if (booted == null) {
         booted = FALSE_STRING;
         if (eznsBool.booleanValue() == true) {
            booted = TRUE_STRING;
         }
         setAttribute("EXPRESS_BOOTED_STR", booted);
      }
      setAttribute("EXPRESS_BOOTED", new Boolean(booted));
   // MIB Version
      String mibVersion;
      mibVersion = (String) getAttribute("MIB_VERSION");
      // null, empty, or "unknown" in any case all become "mibUnknown", which
      // getPersistentAttributes then leaves out.
      if ((mibVersion == null) || (mibVersion.length() == 0) || mibVersion.equalsIgnoreCase(UNKNOWN_STRING)) {
         setAttribute("MIB_VERSION", MIB_UNKNOWN_STRING);
      }
      // Determine the current service update level of the workstation.
       if (((String) getAttribute("SERVICE_UPDATE")) == null) {
          tmpInt = 0;
          // This reads RELEASE, EXPRESS_BOOTED, MIB_VERSION and SYS_DESCR_STR, so all of those
          // must already be set by the steps above.
          if (isExpressBooted() && isSnmpAgentCompliant(BSD_STRING, "200008010000Z")) {
              tmpInt = 1;
          } else if (isLinuxBooted() && (getRelease() == 5)) {
              String w = getSystemDescription();
              // A description containing "V3R1" counts as level 1 before any "SU" text is looked
              // at.
              if (w.indexOf(V3R1_STRING) != -1) {
                  tmpInt = 1;
              } else {
                  // Only the single character right after "SU" is read. "SU3" gives 3 and "SU12"
                  // gives 1. "SU 3", or "SU" followed by a letter, gives 0.
                  int suindex = w.indexOf(SU_STRING);
                  if (suindex != -1) {
                      suindex += 2;
                      try {
                          tmpInt = (Integer.parseInt(w.substring(suindex, suindex + 1)));
                      } catch (NumberFormatException nfe) {
                          tmpInt = 0;
                      } catch (StringIndexOutOfBoundsException sioobe) {
                          tmpInt = 0;
                      }
                  }
              }
          }
          setAttribute("SERVICE_UPDATE", Integer.toString(tmpInt));
      }
      // Local password handling
      WorkstationPassword.initializeSignature();
      WorkstationPassword.initializePasswords(getAttributes());
      // Other strings
      setDefault("ALIAS_NAME", EMPTY_STRING);
      setDefault("SERIAL_NUMBER", EMPTY_STRING);
      setDefault("SYS_LOCATION", EMPTY_STRING);
      setDefault("SYS_CONTACT", EMPTY_STRING);
      setDefault("USER_DEF_LABEL1", EMPTY_STRING);
      setDefault("USER_DEF_VALUE1", EMPTY_STRING);
      setDefault("USER_DEF_LABEL2", EMPTY_STRING);
      setDefault("USER_DEF_VALUE2", EMPTY_STRING);
      setDefault("USER_DEF_LABEL3", EMPTY_STRING);
      setDefault("USER_DEF_VALUE3", EMPTY_STRING);
      setDefault("USER_DEF_LABEL4", EMPTY_STRING);
      setDefault("USER_DEF_VALUE4", EMPTY_STRING);
      setDefault("IMAGE_DATE", EMPTY_STRING);
      setDefault("IMAGE_NAME", EMPTY_STRING);
      // Set memory size
      setDefault("MEMORY_SIZE", "Unknown");
      // Set the current boot server address
      setDefault("CURRENT_BOOT_SERVER_URL", "Unknown");
      // Set the current boot mode
      tmpStr = (String) getAttribute("BOOT_MODE");
      try {
         Integer bootMode = new Integer(tmpStr);
         setBootMode(bootMode.intValue());
      } catch (NumberFormatException n) {
         setBootMode(-1);
      }
      // Set the current configuration mode
      tmpStr = (String) getAttribute("CURRENT_CONFIGURATION_MODE");
      try {
         Integer configMode = new Integer(tmpStr);
         setCurrentConfigurationMode(configMode.intValue());
      } catch (NumberFormatException n) {
         setCurrentConfigurationMode(-1);
      }
      // Set the configuration mode
      tmpStr = (String) getAttribute("CONFIGURATION_MODE");
      try {
         Integer configMode = new Integer(tmpStr);
         setConfigurationMode(configMode.intValue());
      } catch (NumberFormatException n) {
         setConfigurationMode(-1);
      }

   // Make sure everything else is right on the pickup time
      super.setPersistentAttributes();
      setAttribute("CURRENT_USER_ID", "<unknown>");
      setAttribute("CURRENT_USER_LOGIN_TIME", "<unknown>");
      // "<unknown>" is one of the two placeholders that updateUserResources treats as no user.
      currentUser = new CurrentUser("<unknown>", "<unknown>");
      // Every workstation starts inactive, whatever was loaded; ACTIVE is never saved.
      setAttribute("ACTIVE", new Boolean(false));
      setAttribute("AssociationType", "WORKSTATIONGROUP");
      allowedAssociationTypes.addElement("WORKSTATIONGROUP");
      // This must run after every attribute above is set, because updateTaskList reads MODEL,
      // RELEASE, the priorities and the address flags.
      initialize();
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.trace(8192L, this, CTOR_STRING, INITIAL_LOAD_STRING1 + getName() + ASTERISK_STRING);
         logResourceAttributes();
      }
   }

   /**
    * Only null counts as missing; an empty string is kept. The key is written back either way, and
    * the value returned is the one the attribute now holds.
    */
   private String setDefault(String key, String def) {
      String str = (String) getAttribute(key);
      if (str == null) {
         str = def;
      }
      setAttribute(key, str);
      return str;
   }

   /**
    * Returns true if two workstation resources share the same workstation
    * address or the same identifier.
    */
   public boolean equals(Object ws) {
      if (ws instanceof WorkstationResource) {
         // Compare workstation address and identifier
         WorkstationResource wsRes = (WorkstationResource) ws;
         // Either a matching address or a matching identifier is enough, so two resources with
         // different identifiers but the same address are equal.
         if (wsRes.getWorkstationAddress().equals(getWorkstationAddress()) || wsRes.getIdentifier().equals(getIdentifier()))
            return true;
         else
            return false;
      } else {
         return false;
      }
   }

   /**
    * Returns the set of attributes that represent the workstation's
    * persistent attributes.
    * @return  Hashtable  The persistent attributes set.
    */
   public Hashtable getPersistentAttributes() {
      String methodName = GET_PERSISTENT_ATTRIBUTES_METHOD;
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.trace(8192L, this, methodName, ATTRIBUTES_AT_SAVE_TIME_STRING + getName() + ASTERISK_STRING);
         logResourceAttributes();
      }
      Hashtable pa = new Hashtable();
      Object obj = null;
      String key = "";
      String str = "";
      Integer tmpInt;
      int bootMode = 0;
      int configMode = 0;
      Enumeration attr_enum = getAttributes().keys();
      while (attr_enum.hasMoreElements()) {
         key = (String) attr_enum.nextElement();
         // Skip transient attributes
         if (key.equals("FLASH_CARD_SIZE") || key.equals("EXPRESS_BOOTED") || key.equals("EZNS") || key.equals("MODEL") || key.equals("NETWORK_INTERFACE") || key.equals("RELEASE") || key.equals("LOCAL_PRIORITY") || key.equals("NVRAM_PRIORITY") || key.equals("DHCP_PRIORITY") || key.equals("OPERATION_STATUS") || key.equals("ACTIVE") || key.equals("CURRENT_USER_ID") || key.equals("CURRENT_USER_LOGIN_TIME") || key.equals("AssociationType") || (!isExpressBooted() && (key.equals("EXPRESS_BOOTED_STR") || key.equals("EZNS_STR")))) {
            continue;
         } else if (key.equals("READ_COMMUNITY") || key.equals("READ_ALT_COMMUNITY") || key.equals("WRITE_COMMUNITY") || key.equals("WRITE_ALT_COMMUNITY") || key.equals("UNIT_GLOBAL_PASSWORD")) {
            try {
               // The community names and the unit password are only ever written in encoded form.
               // If encoding throws, the failure is logged and that key is left out of the result.
               pa.put(key, WorkstationPassword.getEncodedString((String) getAttribute(key)));
            } catch (Exception e) {
               JceSession.log(4L, this, methodName, TCM0100E_STRING, new String[] { WORKSTATIONLIB_JAR_STRING }, e);
            }
         } else {
            try {
               // Empty free-text values are left out; the constructor restores them as empty
               // strings.
               if (key.equals("ALIAS_NAME") || key.equals("SERIAL_NUMBER") || key.equals("SYS_LOCATION") || key.equals("SYS_CONTACT") || key.equals("USER_DEF_LABEL1") || key.equals("USER_DEF_VALUE1") || key.equals("USER_DEF_LABEL2") || key.equals("USER_DEF_VALUE2") || key.equals("USER_DEF_LABEL3") || key.equals("USER_DEF_VALUE3") || key.equals("USER_DEF_LABEL4") || key.equals("USER_DEF_VALUE4") || key.equals("HOSTNAME") || key.equals("IMAGE_DATE") || key.equals("IMAGE_NAME")) {
                  str = (String) getAttribute(key);
                  if (!str.equals(EMPTY_STRING)) {
                     pa.put(key, str);
                  }
               } else if (key.equals("MODEL_STR")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals(MODEL_UNKNOWN_STRING)) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("RELEASE_STR")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals(RELEASE_UNKNOWN_STRING)) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("EZNS_STR") || key.equals("EXPRESS_BOOTED_STR")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals(FALSE_STRING)) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("FLASH_CARD_SIZE_STR")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals("-1")) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("BOOT_SOURCE_STR")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals("unknownBoot")) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("LINUX_FLASH_BOOT_PROTOCOL_STR")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals("nvram")) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("NVRAM_PRIORITY_STR")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals("1")) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("DHCP_PRIORITY_STR")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals("0")) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("SYS_DESCR_STR")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals("sysDescrUnknown")) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("NSBOOT_VERSION_STR")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals("nsbootVersionUnknown")) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("MIB_VERSION")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals(MIB_UNKNOWN_STRING)) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("FLASH_CARD_STR")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals(UNKNOWN_STRING)) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("LOCAL_PRIORITY_STR")) {
                  obj = getAttribute(key);
                  str = (String) obj;
                  if (!str.equals("0")) {
                     pa.put(key, obj);
                  }
               } else if (key.equals("CURRENT_BOOT_SERVER_URL")) {
                  str = (String) getAttribute(key);
                  if (!str.equals("Unknown")) {
                     pa.put(key, str);
                  }
               } else if (key.equals("MEMORY_SIZE")) {
                  str = (String) getAttribute(key);
                  if (!str.equals("Unknown")) {
                     pa.put(key, str);
                  }
               } else if (key.equals("BOOT_MODE")) {
                  tmpInt = (Integer) getAttribute(key);
                  bootMode = tmpInt.intValue();
                  if (bootMode != -1 && bootMode >= -1 && bootMode <= 1) {
                     pa.put(key, tmpInt.toString());
                  }
               } else if (key.equals("CONFIGURATION_MODE")) {
                  tmpInt = (Integer) getAttribute(key);
                  configMode = tmpInt.intValue();
                  if (configMode != -1 && configMode >= -1 && configMode <= 2) {
                     pa.put(key, tmpInt.toString());
                  }
               } else if (key.equals("CURRENT_CONFIGURATION_MODE")) {
                  tmpInt = (Integer) getAttribute(key);
                  configMode = tmpInt.intValue();
                  if (configMode != -1 && configMode >= -1 && configMode <= 2) {
                     pa.put(key, tmpInt.toString());
                  }
               } else if (key.equals("WORKSTATION_ADDRESS") || key.equals("MAC_ADDRESS") || key.equals("SERVICE_UPDATE")) {
                  pa.put(key, (String) getAttribute(key));
               }
            } catch (ClassCastException e) {
               JceSession.log(4L, this, methodName, TCM0100E_STRING, new String[] { WORKSTATIONLIB_JAR_STRING }, e);
            }
         }
      }
      // Superclass entries are added last, so they replace any same-named entry built above.
      pa.putAll(super.getPersistentAttributes());
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName, pa);
      }
      return pa;
   }

   /**
    * Get an InetAddress based on our workstation address.  If the resource
    * does not have a valid address it will return a null.
    * @return  InetAddress  The address of this workstation.
    */
   public InetAddress getInetAddress() {
      InetAddress inetAddress = null;
      try {
         // The result is null when the address does not resolve, which includes temp_ addresses.
         inetAddress = java.net.InetAddress.getByName(getWorkstationAddress());
      } catch (UnknownHostException u) {
      }
      return inetAddress;
   }

   /**
    * Returns a String containing the address of the workstation.  Note that
    * this method does not guarantee that the address given is valid.
    * @return  String  The address of the workstation.
    */
   public String getWorkstationAddress() {
      return (String) getAttribute("WORKSTATION_ADDRESS");
   }

   /**
    * Sets the workstation's address and updates the address flags.
    * @param  address  The new address for the workstation.
    */
   public void setWorkstationAddress(String address) {
      setAttribute("WORKSTATION_ADDRESS", address);
      // Unlike the constructor, this prefix check is case-sensitive, and the address is stored as
      // given rather than in numeric form.
      if (address.startsWith(TEMP_STRING)) {
         addressValid = false;
         addressNewTemp = address.startsWith(TEMP_NEW_STRING);
         addressTemp = true;
      } else {
         try {
            InetAddress.getByName(address);
            addressValid = true;
         } catch (UnknownHostException u) {
            addressValid = false;
         }
         addressTemp = false;
         addressNewTemp = false;
      }
      // The address and inactive-task sets depend on addressValid, so they are rebuilt after every
      // address change.
      updateTaskList();
   }

   /**
    * Returns true only if the resource has a valid internet address.
    * @return  boolean  The address validity for this workstation.
    */
   public boolean isAddressValid() {
      return addressValid;
   }

   /**
    * Returns true only if the resource has a temporary address
    * @return  boolean  The address temp_ setting for this workstation.
    */
   public boolean isAddressTemp() {
      return addressTemp;
   }

   /**
    * Returns true only if the resource has a new temporary address
    * @return  boolean  The address temp_new setting for this workstation.
    */
   public boolean isAddressNewTemp() {
      return addressNewTemp;
   }

   /**
    * Sets the flag indicating if this workstation has a valid address or not.
    * When true, also clears the temporary address flag; the new temporary
    * address flag is always cleared.
    * @param  valid  True/false depending on whether we have set the workstation
    *                address OK.
    */
   public void setAddressValid(boolean valid) {
      addressValid = valid;
      if (valid) {
         addressTemp = false;
      }
      addressNewTemp = false;
   }

   /**
    * Returns a String containing the name of the workstation.
    * @return  String  The permanent HOSTNAME of the workstation.
    */
   public String getWorkstationName() {
      return (String) (getAttribute("HOSTNAME"));
   }

   /**
    * Resolves the workstation's host name from its address.
    */
   public void resolveWorkstationName() {
      // Only a valid address is looked up, and a failed lookup leaves HOSTNAME unchanged.
      if (addressValid) {
         try {
            String hostname = java.net.InetAddress.getByName(getWorkstationAddress()).getHostName();
            if (hostname != null) {
               setAttribute("HOSTNAME", hostname);
            }
         } catch (UnknownHostException u) {
         }
      }
   }

   /**
    * Sets the workstation's name based on HOSTNAME.
    * @param  name  The new name for the workstation.
    */
   public void setWorkstationName(String name) {
      // Set the workstation's HOSTNAME based on the name attribute.
      setAttribute("HOSTNAME", name);
   }

   /**
    * Returns a String containing the MAC address of the workstation.
    * @return  String  The mac address of the workstation.
    */
   public String getMacAddress() {
      return (String) getAttribute("MAC_ADDRESS");
   }

   /**
    * Sets the workstation's MAC address and identifier.
    * @param  macAddress  The mac address of the workstation.
    */
   public void setMacAddress(String macAddress) {
      // For example, " 0a.1b " is stored as "0A:1B". The cleaned value also becomes the
      // identifier.
      String macAddr = macAddress.trim().toUpperCase().replace('.', ':');
      setAttribute("MAC_ADDRESS", macAddr);
      if (macAddr.length() == 0) {
         String identifier = getIdentifier();
         // An identifier that already has the temp_ prefix is kept, so repeated empty MAC
         // addresses do not change it. Otherwise a new one is built from "temp_" and the current
         // time in milliseconds.
         if (!identifier.startsWith(TEMP_STRING)) // Don't reset identifier if it already starts with temp_
         {
            setIdentifier(TEMP_STRING + Long.toString(System.currentTimeMillis()));
         } else {
            setIdentifier(identifier);
         }
      } else {
         setIdentifier(macAddr);
      }
      // The inactive tasks need both a valid address and a non-empty MAC address, so they are
      // rechecked here.
      updateActiveTasks();
   }

   /**
    * Returns the model of the workstation machine, an enumerated value.
    * @return  int  The model of the workstation.
    */
   public int getModel() {
      return ((Integer) getAttribute("MODEL")).intValue();
   }

   /**
    * Sets the model of the workstation.
    * @param  int The model of the workstation.
    */
   public void setModel(int model) {
      // Values outside 0 to 8 are stored as 0, the unknown model.
      if (model < 0 || model > 8) {
         model = 0;
      }
      Integer modelInt = (Integer) getAttribute("MODEL");
      Integer newModelInt = new Integer(model);
      // Setting the same model again changes nothing and leaves the task list alone.
      if (!modelInt.equals(newModelInt)) {
         setAttribute("MODEL", newModelInt);
         String modelStr;
         switch (model) {
            case 1 :
               modelStr = MODEL_NONNS_STRING;
               break;
            case 2 :
               modelStr = MODEL_100_STRING;
               break;
            case 3 :
               modelStr = MODEL_300_STRING;
               break;
            case 4 :
               modelStr = MODEL_1000_STRING;
               break;
            case 5 :
               modelStr = MODEL_2200_STRING;
               break;
            case 6 :
               modelStr = MODEL_2800_STRING;
               break;
            case 7 :
               modelStr = MODEL_N70_STRING;
               break;
            case 8 :
               modelStr = MODEL_PC_STRING;
               break;
            default :
               modelStr = MODEL_UNKNOWN_STRING;
               break;
         }
         setAttribute("MODEL_STR", modelStr);
         updateTaskList();
      }
   }

   /**
    * Returns the model string of the workstation.
    * @return  String  The model string.
    */
   public String getModelStr() {
      return (String) getAttribute("MODEL_STR");
   }

   /**
    * Returns the revision level of the software currently installed on
    * the workstation.
    * @return  int  The release level of the workstation.
    */
   public int getRelease() {
      return ((Integer) getAttribute("RELEASE")).intValue();
   }

   /**
    * Sets the revision level of the software currently installed on
    * the workstation.
    * @param  int The revision level of the workstation.
    */
   public void setRelease(int rel) {
      // There is no range check: values outside 1 to 6 keep their number in RELEASE while
      // RELEASE_STR becomes "releaseUnknown". The task list is rebuilt on every call.
      setAttribute("RELEASE", new Integer(rel));
      String releaseStr;
      switch (rel) {
         case 1 :
            releaseStr = V130_STRING;
            break;
         case 2 :
            releaseStr = V210_STRING;
            break;
         case 3 :
            releaseStr = V210WBT_STRING;
            break;
         case 4 :
            releaseStr = V110LINUX_STRING;
            break;
         case 5 :
            releaseStr = V210LINUX_STRING;
            break;
         case 6 :
            releaseStr = V320LINUX_STRING;
            break;
         default :
            releaseStr = RELEASE_UNKNOWN_STRING;
            break;
      }
      setAttribute("RELEASE_STR", releaseStr);
      updateTaskList();
   }

   /**
    * Returns the readable revision level of the software currently installed
    * on the workstation.
    * @return  String  The readable release level of the workstation.
    */
   public String getReleaseStr() {
      return ((String) getAttribute("RELEASE_STR"));
   }

   /**
    * Set the service update level for this workstation.
    */
   public void setServiceUpdateLevel(int suLevel) {
      try {
         setAttribute("SERVICE_UPDATE", Integer.toString(suLevel));
         updateTaskList();
      } catch (NumberFormatException nfe) {
      }
   }

   /**
    * Get the service update level for this workstation
    *
    * @return The su level of the workstation.
    *
    */
   public int getServiceUpdateLevel() {
      return (Integer.parseInt((String) getAttribute("SERVICE_UPDATE")));
   }

   /**
    * Returns true if the workstation is active
    * @return  boolean  The workstation active setting.  True indicates
    *                   active
    */
   public boolean isActive() {
      return ((Boolean) getAttribute("ACTIVE")).booleanValue();
   }
   /**
    * Sets the workstation active flag
    * @param  boolean  The workstation active setting.  True indicates
    *                  active
    */
   public void setActive(boolean active) {
      setAttribute("ACTIVE", new Boolean(active));
      int model = getModel();
      // Only models 0 and 5 to 8 toggle the inactive tasks; updateTaskList removes them for models
      // 1 to 4.
      switch (model) {
         case 0 :
         case 5 :
         case 6 :
         case 7 :
         case 8 :
            updateActiveTasks();
            break;
         default :
            break;
      }
   }
   /**
    * Returns true if the workstation has a flash card
    * @return  boolean  The flash card setting.  True indicates
    *                   flash card is installed.
    */
   public boolean hasFlashCard() {
      String flashStr = null;
      flashStr = (String) getAttribute("FLASH_CARD_STR");
      // Both "true" and "installed" count as a flash card; "unknown" and any other text do not.
      if (flashStr.equals(TRUE_STRING) || flashStr.equals("installed")) {
         return true;
      }
      return false;
   }
   /**
    * Sets the flash card state
    * @param  String  The flash card state.
    */
   public void setHasFlashCard(String flashStr) {
      String oldFlashStr = null;
      oldFlashStr = (String) getAttribute("FLASH_CARD_STR");
      if (!oldFlashStr.equals(flashStr)) {
         setAttribute("FLASH_CARD_STR", flashStr);
         updateTaskList();
      }
   }

   /**
    * Returns the size of the flash card if there is one.
    * @return  int  The size of the flash card.
    */
   public int getFlashCardSize() {
      return ((Integer) getAttribute("FLASH_CARD_SIZE")).intValue();
   }

   /**
    * Sets the size of the flash card if there is one.
    * @param  int  The size of the flash card.
    */
   public void setFlashCardSize(int card) {
      Integer oldCard = (Integer) getAttribute("FLASH_CARD_SIZE");
      Integer newCard = new Integer(card);
      // updateTaskList does not read the card size, so no task update follows.
      if (!oldCard.equals(newCard)) {
         setAttribute("FLASH_CARD_SIZE", newCard);
         setAttribute("FLASH_CARD_SIZE_STR", newCard.toString());
      }
   }

   /**
    * Sets the (current) way in which this workstation is booted.
    * @param  String  The current way in which this workstation is booted.
    */
   public void setBootSource(String source) {
      setCurrentBootSource(source);
   }

   /**
    * Returns the (current) way in which this workstation is booted.
    * @return  int  The boot source of the workstation, see
    *               {@link com.ibm.tcm.resource.workstation.WorkstationResource#getCurrentBootSource getCurrentBootSource}
    */
   public int getBootSource() {
      return getCurrentBootSource();
   }

   /**
    * Returns the way in which this workstation is booted.
    * @return  int  The boot source of the workstation.  When it is not known
    *               it is derived from the priorities of release 2.1 machines.
    */
   public int getCurrentBootSource() {
      // Codes: 0 unknown, 1 server, 2 flash, 3 peer, 4 ramdisk. getDescription, isServerBooted,
      // isFlashBooted and updateTaskList rely on these numbers.
      String bootSource = (String) getAttribute("BOOT_SOURCE_STR");
      if (bootSource.equals("serverBoot")) {
         return 1;
      }
      if (bootSource.equals("flashBoot")) {
         return 2;
      }
      if (bootSource.equals("peerBoot")) {
         return 3;
      }
      if (bootSource.equals("ramdiskBoot")) {
         return 4;
      }
      // Only release 2 derives a source from priorities. Local priority 0 gives peer (3) when
      // express booted and server (1) otherwise. A positive priority with a flash card gives flash
      // (2), and without a flash card gives 0.
      if (getRelease() == 2) { // If we don't know, compute it
         int master = getLocalPriority();
         if (master == 0) { //No nvram
            if (isExpressBooted()) { // express booted, get from peer
               return 3;
            } else { // normal booted, get from server
               return 1;
            }
         }

         if (hasFlashCard() && (getLocalPriority() > 0)) {
            return 2;
         }
      }
      return 0;
   }
   /**
    * Sets the boot source for the workstation
    * @param  String  The boot source of the workstation.
    */
   public void setCurrentBootSource(String bootSource) {
      String oldBootSource = (String) getAttribute("BOOT_SOURCE_STR");
      // Only "serverBoot", "flashBoot", "peerBoot" and "ramdiskBoot" are recognized by
      // getCurrentBootSource. Any other text reads as 0 unless the release-2 rule applies.
      if (!oldBootSource.equals(bootSource)) {
         setAttribute("BOOT_SOURCE_STR", bootSource);
         updateTaskList();
      }
   }

   /**
    * Sets the local device priority for this resource.
    * @param  int  The priority to be set.
    */
   public void setLocalPriority(int master) {
      Integer oldMaster = (Integer) getAttribute("LOCAL_PRIORITY");
      Integer newMaster = new Integer(master);
      if (!oldMaster.equals(newMaster)) {
         setAttribute("LOCAL_PRIORITY", newMaster);
         setAttribute("LOCAL_PRIORITY_STR", newMaster.toString());
         updateTaskList();
      }
   }

   /**
    * Returns the local priority for this resource
    * @return int  The priority level of the local device.
    */
   public int getLocalPriority() {
      return ((Integer) getAttribute("LOCAL_PRIORITY")).intValue();
   }

   /**
    * Sets the NVRAM priority for this resource
    * @param  int The priority to be set.
    */
   public void setNvramPriority(int master) {
      Integer oldMaster = (Integer) getAttribute("NVRAM_PRIORITY");
      Integer newMaster = new Integer(master);
      if (!oldMaster.equals(newMaster)) {
         setAttribute("NVRAM_PRIORITY", newMaster);
         setAttribute("NVRAM_PRIORITY_STR", newMaster.toString());
         updateTaskList();
      }
   }

   /**
    * Returns the nvram priority for this resource
    * @return int  The NVRAM priority.
    */
   public int getNvramPriority() {
      return ((Integer) getAttribute("NVRAM_PRIORITY")).intValue();
   }

   /**
    * Sets the DHCP priority for this resource
    * @param  int The priority to be set.
    */
   public void setDHCPPriority(int master) {
      Integer oldMaster = (Integer) getAttribute("DHCP_PRIORITY");
      Integer newMaster = new Integer(master);
      if (!oldMaster.equals(newMaster)) {
         setAttribute("DHCP_PRIORITY", newMaster);
         setAttribute("DHCP_PRIORITY_STR", newMaster.toString());
         updateTaskList();
      }
   }

   /**
    * Returns the DHCP priority for this resource
    * @return int  The DHCP priority.
    */
   public int getDHCPPriority() {
      return ((Integer) getAttribute("DHCP_PRIORITY")).intValue();
   }

   /**
    * Sets the Flash Boot Protocol for a disk less Linux device
    * @param  String  The Flash Boot Protocol
   */
   public void setFlashBootProtocol(String protocol) {
      String oldProtocol = (String) getAttribute("LINUX_FLASH_BOOT_PROTOCOL_STR");
      if (!oldProtocol.equals(protocol)) {
         setAttribute("LINUX_FLASH_BOOT_PROTOCOL_STR", protocol);
         updateTaskList();
      }
   }

   /**
    * Returns the Flash Boot Protocol for disk less Linux machines
    * @return  String the disk less linux flash boot protocol
    */
   public String getFlashBootProtocol() {
      return (String) getAttribute("LINUX_FLASH_BOOT_PROTOCOL_STR");
   }

   /**
    * Returns the System Description
    * @return  String  The System Description of the workstation.
    */
   public String getSystemDescription() {
      return (String) getAttribute("SYS_DESCR_STR");
   }

   /**
    * Sets the System Description for the workstation
    * @param  String  The System Description of the workstation.
    */
   public void setSystemDescription(String sysDescr) {
      setAttribute("SYS_DESCR_STR", sysDescr);
   }

   /**
    * Returns the NSBoot version for this resource
    * @return String  The NSBoot version level of the workstation.
    */
   public String getNSBootVersion() {
      return (String) getAttribute("NSBOOT_VERSION_STR");
   }

   /**
    * Sets the NSBoot version for this resource
    * @param nsBootStr  The NSBoot version level of the workstation
    *                   or boot version if the device type is a Linux device.
    */
   public void setNSBootVersion(String nsBootStr) {
      setAttribute("NSBOOT_VERSION_STR", nsBootStr);
      updateTaskList();
   }

   /**
    * Checks the MIB to see if we can/should try SNMP.
    * @return boolean True if we have a MIB version, it is not older than the
    * version passed and the booted operating system matches the one passed.
    */
   public boolean isSnmpAgentCompliant(String os, String ver) {
      if (getMIBVersion() == null || getMIBVersion().length() == 0 || getMIBVersion().equals(MIB_UNKNOWN_STRING)) { // No MIB
         return false;
      } else if (ver == null || ver.length() == 0) {
         return false;
      } else if (getMIBVersion().compareTo(ver) >= 0) { // Passes MIB check
         // Now compare Os
         if (os != null && ((os.equals(LINUX_STRING) && isLinuxBooted()) || (os.equals(BSD_STRING) && (isNSMBooted() || isExpressBooted())))) {
            return true;
         } else {
            return false;
         }
      } else {
         return false; //Old MIB
      }
   }

   /**
    * Checks the NSBOOT to see if we can use/should try nsBoot SNMP variables.
    * @param nsBootVer The minimum boot version.
    * @return boolean True if we have a boot version and that boot version is not older than the boot version passed.
    */

   public boolean isNSBootCompliant(String nsBootVer) {
      String nsBootStr;
      String methodName = "isNSBootCompliant";
      try {
         nsBootStr = getNSBootVersion();
         // The version string needs at least 9 characters. Characters 2 to 7 form a six-character
         // code, read as version (first two), modification (next two) and release (last two). For
         // the required value "010401" that gives version "01", modification "04" and release
         // "01". Anything shorter never qualifies.
         if (nsBootStr.length() < 9 || nsBootStr.equals("nsbootVersionUnknown")) {
            return false;
         }
         String nsFile = nsBootStr.substring(2, 8);
         String nsRel = nsFile.substring(4);
         String bootRel = nsBootVer.substring(4);
         // A release starting with '9' ranks below every release that does not. So a required
         // release "01" is not met by a workstation release "95", while a required "95" is met by
         // a workstation release "01".
         if (bootRel.charAt(0) != NINE_CHAR && nsRel.charAt(0) == NINE_CHAR) {
            return false;
         }
         if (bootRel.charAt(0) == NINE_CHAR && nsRel.charAt(0) != NINE_CHAR) {
            return true;
         }
         // Fields are compared as text: release first, then version, then modification. For
         // example, against the required "010401", a workstation code "020402" has release "02",
         // which is above "01", so it passes without looking further.
         int rel = bootRel.compareTo(nsRel);
         if (rel > 0) {
            return false;
         }
         if (rel < 0) {
            return true;
         }
         int version = nsBootVer.substring(0, 2).compareTo(nsFile.substring(0, 2));
         if (version > 0) {
            return false;
         }
         if (version < 0) {
            return true;
         }
         int modification = nsBootVer.substring(2, 4).compareTo(nsFile.substring(2, 4));
         if (modification > 0) {
            return false;
         }
         if (modification < 0) {
            return true;
         }
      } catch (Exception e) {
         TCMLogger.log(4L, this, methodName, "TCM0010E", e);
      }
      // Equal codes fall through to true. So does any exception, such as a required string shorter
      // than 5 characters, after it has been logged.
      return true;
   }

   /**
    * Returns true if this workstation last boot was server booted.
    * @return boolean True if we were server booted.
    */
   public boolean isServerBooted() { // are we server booted?
      return (getCurrentBootSource() == 1) ? true : false;
   }

   /**
    * Returns true if this workstation last boot was flash booted.
    * @return boolean True if we were flash booted.
    */
   public boolean isFlashBooted() { // are we flash booted?
      return (getCurrentBootSource() == 2) ? true : false;
   }

   /**
    * Returns true if this workstation last boot was express booted.
    * @return boolean True if we were express booted.
    */
   public boolean isExpressBooted() {
      return ((Boolean) getAttribute("EXPRESS_BOOTED")).booleanValue();
   }

   /**
    * Returns true if this workstation is a WBT machine.
    * @return boolean True if we are WBT.
    */
   public boolean isWBTBooted() {
      return (getRelease() == 3) ? true : false;
   }

   /**
    * Returns true if this workstation last boot was NSM booted.
    * @return boolean True if we were NSM booted.
    */
   public boolean isNSMBooted() {
      // Express boot wins: an express-booted release 1 or 2 workstation is not NSM booted.
      if (isExpressBooted())
         return false;
      int release = getRelease();
      return (release == 1 || release == 2);
   }

   /**
    * Returns true if this workstation last boot was a disk less Linux boot.
    * @return boolean True if this workstation last boot was a disk less Linux boot.
    */
   public boolean isLinuxBooted() {
      int release = getRelease();
      return (release == 4 || release == 6 || release == 5);
   }

   /**
    * Returns true if this workstation is a bootable linux nvram device
    * @return boolean True if this workstation is a bootable linux nvram device
    */
   public boolean isLinuxNvramBootable() {
      int currentBootSource = getCurrentBootSource();
      // A flash-booted workstation qualifies only through the "nvram" protocol, whatever its NVRAM
      // priority. Any other workstation qualifies only with an NVRAM priority above 0.
      return (currentBootSource != 2 && getNvramPriority() > 0)
         || (currentBootSource == 2 && getFlashBootProtocol().equals("nvram"));
   }

   /**
    * Sets whether the workstation was express booted.
    */
   public void setExpressBooted(boolean expressBooted) {
      Boolean oldExressBooted = (Boolean) getAttribute("EXPRESS_BOOTED");
      Boolean newExpressBooted = new Boolean(expressBooted);
      if (!oldExressBooted.equals(newExpressBooted)) {
         setAttribute("EXPRESS_BOOTED", newExpressBooted);
         setAttribute("EXPRESS_BOOTED_STR", newExpressBooted.toString());
         updateTaskList();
      }
   }
   /**
    * Returns the express kiosk state of the workstation.
    * @return boolean True if the workstation is an express kiosk.
    */
   public boolean isExpressKiosk() {
      return ((Boolean) getAttribute("EZNS")).booleanValue();
   }
   /**
    * Sets the express kiosk state of the workstation.
    */
   public void setExpressKiosk(boolean kiosk) {
      Boolean oldKiosk = (Boolean) getAttribute("EZNS");
      Boolean newKiosk = new Boolean(kiosk);
      if (!oldKiosk.equals(newKiosk)) {
         setAttribute("EZNS", newKiosk);
         setAttribute("EZNS_STR", newKiosk.toString());
         updateTaskList();
      }
   }

   /**
    * Returns the community name for reading MIB values.
    */
   public String getReadCommunityName() {
      return (String) getAttribute("READ_COMMUNITY");
   }
   /**
    * Sets the community name for reading MIB values.
    */
   public void setReadCommunityName(String readCommunity) {
      setAttribute("READ_COMMUNITY", readCommunity);
   }

   /**
    * Returns the community name for writing MIB values.
    */
   public String getWriteCommunityName() {
      return (String) getAttribute("WRITE_COMMUNITY");
   }
   /**
    * Sets the community name for writing MIB values.
    */
   public void setWriteCommunityName(String writeCommunity) {
      setAttribute("WRITE_COMMUNITY", writeCommunity);
   }
   /**
    * Returns the alternate community name for reading MIB values.
    */
   public String getReadAltCommunityName() {
      return (String) getAttribute("READ_ALT_COMMUNITY");
   }
   /**
    * Sets the alternate community name for reading MIB values.
    */
   public void setReadAltCommunityName(String readAltCommunity) {
      setAttribute("READ_ALT_COMMUNITY", readAltCommunity);
   }
   /**
    * Returns the alternate community name for writing MIB values.
    */
   public String getWriteAltCommunityName() {
      return (String) getAttribute("WRITE_ALT_COMMUNITY");
   }
   /**
    * Sets the alternate community name for writing MIB values.
    */
   public void setWriteAltCommunityName(String writeAltCommunity) {
      setAttribute("WRITE_ALT_COMMUNITY", writeAltCommunity);
   }
   /**
    * Returns the unit global password.
    */
   public String getUnitGlobalPassword() {
      return (String) getAttribute("UNIT_GLOBAL_PASSWORD");
   }
   /**
    * Sets the unit global password.
    */
   public void setUnitGlobalPassword(String unitGlobalCommunity) {
      setAttribute("UNIT_GLOBAL_PASSWORD", unitGlobalCommunity);
   }

   /**
    * Returns the MIB version.
    */
   public String getMIBVersion() {
      return (String) getAttribute("MIB_VERSION");
   }
   /**
    * Sets the the MIB version.
    */
   public void setMIBVersion(String mibVersion) {
      // Only a real change rebuilds the task list.
      if (!getMIBVersion().equals(mibVersion)) {
         setAttribute("MIB_VERSION", mibVersion);
         updateTaskList();
      }
   }

   /**
    * Returns the user supplied alias name for this workstation.
    */
   public String getAliasName() {
      return (String) getAttribute("ALIAS_NAME");
   }

   /**
    * Sets the user supplied alias name for this workstation.
    */
   public void setAliasName(String aliasName) {
      setAttribute("ALIAS_NAME", aliasName);
   }
   /**
    * Returns the hardware serial number for this workstation.
    */
   public String getSerialNumber() {
      return (String) getAttribute("SERIAL_NUMBER");
   }

   /**
    * Sets the hardware serial number for this workstation.
    */
   public void setSerialNumber(String serialNumber) {
      setAttribute("SERIAL_NUMBER", serialNumber);
   }
   /**
    * Returns the physical location for this workstation.
    */
   public String getSystemLocation() {
      return (String) getAttribute("SYS_LOCATION");
   }

   /**
    * Sets the physical location for this workstation.
    */
   public void setSystemLocation(String sysLocation) {
      setAttribute("SYS_LOCATION", sysLocation);
   }
   /**
    * Returns the physical contact for this workstation.
    */
   public String getSystemContact() {
      return (String) getAttribute("SYS_CONTACT");
   }

   /**
    * Sets the physical contact for this workstation.
    */
   public void setSystemContact(String sysContact) {
      setAttribute("SYS_CONTACT", sysContact);
   }
   /**
    * Returns the label for user defined value 1.
    */
   public String getUserDefLabel1() {
      return (String) getAttribute("USER_DEF_LABEL1");
   }

   /**
    * Sets the label for user defined value 1.
    */
   public void setUserDefLabel1(String userDefLabel1) {
      setAttribute("USER_DEF_LABEL1", userDefLabel1);
   }
   /**
    * Returns the user defined value 1.
    */
   public String getUserDefValue1() {
      return (String) getAttribute("USER_DEF_VALUE1");
   }

   /**
    * Sets the user defined value 1
    */
   public void setUserDefValue1(String userDefValue1) {
      setAttribute("USER_DEF_VALUE1", userDefValue1);
   }
   /**
    * Returns the label for user defined value 2.
    */
   public String getUserDefLabel2() {
      return (String) getAttribute("USER_DEF_LABEL2");
   }

   /**
    * Sets the label for user defined value 2.
    */
   public void setUserDefLabel2(String userDefLabel2) {
      setAttribute("USER_DEF_LABEL2", userDefLabel2);
   }
   /**
    * Returns the user defined value 2.
    */
   public String getUserDefValue2() {
      return (String) getAttribute("USER_DEF_VALUE2");
   }

   /**
    * Sets the user defined value 2
    */
   public void setUserDefValue2(String userDefValue2) {
      setAttribute("USER_DEF_VALUE2", userDefValue2);
   }
   /**
    * Returns the label for user defined value 3.
    */
   public String getUserDefLabel3() {
      return (String) getAttribute("USER_DEF_LABEL3");
   }

   /**
    * Sets the label for user defined value 3.
    */
   public void setUserDefLabel3(String userDefLabel3) {
      setAttribute("USER_DEF_LABEL3", userDefLabel3);
   }
   /**
    * Returns the user defined value 3.
    */
   public String getUserDefValue3() {
      return (String) getAttribute("USER_DEF_VALUE3");
   }

   /**
    * Sets the user defined value 3.
    */
   public void setUserDefValue3(String userDefValue3) {
      setAttribute("USER_DEF_VALUE3", userDefValue3);
   }
   /**
    * Returns the label for user defined value 4.
    */
   public String getUserDefLabel4() {
      return (String) getAttribute("USER_DEF_LABEL4");
   }

   /**
    * Sets the label for user defined value 4.
    */
   public void setUserDefLabel4(String userDefLabel4) {
      setAttribute("USER_DEF_LABEL4", userDefLabel4);
   }
   /**
    * Returns the user defined value 4.
    */
   public String getUserDefValue4() {
      return (String) getAttribute("USER_DEF_VALUE4");
   }

   /**
    * Sets the user defined value 4.
    */
   public void setUserDefValue4(String userDefValue4) {
      setAttribute("USER_DEF_VALUE4", userDefValue4);
   }
   /**
    * Returns the image date for this workstation.
    */
   public String getImageDate() {
      return (String) getAttribute("IMAGE_DATE");
   }

   /**
    * Sets the image date for this workstation.
    */
   public void setImageDate(String imageDate) {
      setAttribute("IMAGE_DATE", imageDate);
   }
   /**
    * Returns the image file name for this workstation.
    */
   public String getImageName() {
      return (String) getAttribute("IMAGE_NAME");
   }

   /**
    * Sets the image file name for this workstation.
    */
   public void setImageName(String imageName) {
      setAttribute("IMAGE_NAME", imageName);
   }
   /**
    * Returns a readable name of the workstation, built from the host name,
    * address, MAC address and alias.
    * @return  String   A readable name for the workstation.
    */
   public String getName() {
      // initialize must run first, because a temporary address name needs the display labels.
      initialize();
      String wsName = EMPTY_STRING;
      if (addressValid) {
         String macAddress = (String) getAttribute("MAC_ADDRESS");
         String name = getWorkstationName();
         String alias = getAliasName();
         if (name.length() > 0) {
            // The parts are joined by two spaces. The alias and its separator are appended even
            // when the alias is empty, so the name can end in two spaces.
            wsName = name + spaces + getWorkstationAddress() + spaces + macAddress + spaces + alias;
         } else {
            wsName = getWorkstationAddress() + spaces + macAddress + spaces + alias;
         }
      } else if (addressTemp) {
         // Dots in the MAC address are shown as colons here only; the stored value is not changed.
         wsName = getUnknownAddressName() + spaces + ((String) getAttribute("MAC_ADDRESS")).replace('.', ':') + spaces + getAliasName();
      } else {
         // An unresolvable, non-temporary address is shown as its raw text.
         wsName = getWorkstationAddress();
      }
      return wsName;
   }

   /**
    * Returns a shortened readable name of the workstation.
    * @return  String  A shortened readable name of the workstation.
    */
   public String getShortName() {
      String name;
      initialize();
      if (addressValid) {
         name = getWorkstationAddress();
      } else if (addressTemp) {
         name = getUnknownAddressName();
      } else {
         name = getWorkstationAddress();
      }
      return name;
   }

   /**
    * The long name is the standard name.
    * @return  String  The standard name of the workstation.
    */
   public String getLongName() {
      return getName();
   }

   /*
    * Return the resource display name, respecting the show host name, MAC address and alias flags.
    */
   public String getDisplayName() {
      String mac = EMPTY_STRING;
      String name = EMPTY_STRING;
      String alias = EMPTY_STRING;
      StringBuffer wsName = new StringBuffer(EMPTY_STRING);
      initialize();
      String addr;
      if (addressValid) {
         addr = getWorkstationAddress();
      } else if (addressTemp) {
         addr = getUnknownAddressName();
      } else {
         addr = getWorkstationAddress();
      }
      if (showMACAddress) {
         mac = (String) getAttribute("MAC_ADDRESS");
      }
      if (showHostname) {
         name = getWorkstationName();
      }
      if (showAlias) {
         alias = getAliasName();
      }
      // A part is shown only when its flag is set and its value is not empty; the address or
      // temporary name is always shown.
      if (name.length() > 0) {
         wsName.append(name + spaces + addr);
      } else {
         wsName.append(addr);
      }
      if (mac.length() > 0) {
         wsName.append(spaces + mac);
      }
      if (alias.length() > 0) {
         wsName.append(spaces + alias);
      }
      return wsName.toString();
   }

   /**
    * Returns the display name for a temporary address, formatted from the
    * part of the address following the temp_ prefix.
    */
   private String getUnknownAddressName() {
      if (addressNewTemp) {
         mf = new MessageFormat(displayLabels.getString(ADDRESS_NEW_UNKNOWN_STRING));
      } else {
         mf = new MessageFormat(displayLabels.getString(ADDRESS_UNKNOWN_STRING));
      }
      // substring(5) drops the five-character "temp_" prefix. "temp_1234" is formatted with
      // "1234", and "temp_new1234" with "new1234". The shared static format is replaced on each
      // call.
      return mf.format(new Object[] { getWorkstationAddress().substring(5)});
   }
   /**
    * Returns the description of the workstation resource for the HTML display.
    * This call also sets the tooltip text of the resource.
    * @return  String[][] The description and tooltiptext strings for this resource.
    */
   public String[][] getDescription() {
      initialize();
      // Only the value column [n][1] is filled here; the label column [n][0] is set once in
      // initialize.
      resourceDescription[0][1] = getToolTipText();
      String releaseStr = (String) getAttribute("RELEASE_STR");
      if (releaseStr.equals(RELEASE_UNKNOWN_STRING)) {
         resourceDescription[1][1] = displayLabels.getString(releaseStr + DESC_STRING);
      } else {
         // For example, release "v210" gives "releaseV210", which becomes
         // "releaseV210.Express.Desc" when express booted.
         String desc = RELEASE_STRING + releaseStr.toUpperCase();
         if (isExpressBooted()) {
            desc += EXPRESS_DESC_STRING;
            if (isSnmpAgentCompliant(BSD_STRING, "200008010000Z")) { // do we have SUs
               resourceDescription[1][1] = displayLabels.getString(desc) + SU_STRING2 + Integer.toString(getServiceUpdateLevel());
            } else {
               resourceDescription[1][1] = displayLabels.getString(desc);
            }
         } else if (isLinuxBooted() && (getRelease() == 5)) {
            desc += DESC_STRING;
            // For release 5 the level is appended straight after the label, with no " SU".
            resourceDescription[1][1] = displayLabels.getString(desc) + Integer.toString(getServiceUpdateLevel());
         } else if (isLinuxBooted() && (getRelease() == 6)) {
            // For release 6 the " SU" suffix appears only when the level is above 0.
            if (getServiceUpdateLevel() > 0) {
               desc += DESC_STRING;
               resourceDescription[1][1] = displayLabels.getString(desc) + SU_STRING2 + Integer.toString(getServiceUpdateLevel());
            } else {
               desc += DESC_STRING;
               resourceDescription[1][1] = displayLabels.getString(desc);
            }
         } else {
            desc += DESC_STRING;
            resourceDescription[1][1] = displayLabels.getString(desc);
         }
      }
      resourceDescription[2][1] = isActive() ? displayLabels.getString(ACTIVE_DESC_STRING) : displayLabels.getString(INACTIVE_DESC_STRING);
      int model = getModel();
      switch (model) {
         case 5 :
         case 6 :
         case 7 :
         case 8 : // now need to look up text
            // Boot information is shown only for models 5 to 8, and left empty when the boot
            // source is 0.
            int bootSource = getCurrentBootSource();
            if (bootSource == 0) {
               resourceDescription[3][1] = EMPTY_STRING;
               break;
            }
            String trueStr = isExpressBooted() ? TRUE_PERIOD : FALSE_PERIOD;
            String expressKiosk = isExpressKiosk() ? TRUE_STRING : FALSE_STRING;
            String bootSourceMode = EMPTY_STRING;
            String myString = BOOTSOURCE_PERIOD;
            switch (bootSource) {
               case 1 :
                  bootSourceMode = SERVER_PERIOD;
                  break;
               case 2 :
                  bootSourceMode = FLASH_PERIOD;
                  break;
               case 3 :
                  bootSourceMode = PEER_PERIOD;
                  break;
               case 4 :
                  bootSourceMode = RAMDISK_PERIOD;
                  break;
               default :
                  break;
            }
            // For example, server booted, not express booted and not a kiosk gives
            // "bootSource.server.false.false". The key must exist in the display bundle, or
            // getString throws MissingResourceException.
            myString += bootSourceMode + trueStr;
            myString += expressKiosk;
            resourceDescription[3][1] = displayLabels.getString(myString);
            break;
         default :
            resourceDescription[3][1] = EMPTY_STRING;
            break;
      }
      return resourceDescription;
   }

   /**
    * Returns the tool tip text of the resource that is used for identifying the
    * resource in the ResourceUI.  The text is based on the model of the
    * workstation, or flags an invalid address.
    */
   public String getToolTipText() {
      String thisToolTip = EMPTY_STRING;
      initialize();
      if (!addressValid && !addressTemp) {
         thisToolTip = displayLabels.getString(INVALID_INET_TOOLTIP);
      } else {
         String model = (String) getAttribute("MODEL_STR");
         // For example, "model2200" looks up "model2200.toolTip". A missing key throws
         // MissingResourceException, and temp_ addresses also get the model text.
         String stringKey = model + DOT_TOOLTIP;
         thisToolTip = displayLabels.getString(stringKey);
      }
      return thisToolTip;
   }

   /**
    * This implementation is required by JavaBeans.
    */
   public void setToolTipText(String text) {
   }

   public ImageIcon getSmallImage() {
      return getImage(false);
   }

   public void setSmallImage(ImageIcon i) {
   }

   public ImageIcon getLargeImage() {
      return getImage(true);
   }

   public void setLargeImage(ImageIcon i) {
   }
   /* Get the string value out of the typeDisplay properties that is used to define the
    * display order of a page. Returns null if there is none.
    */
   public String getPageDisplayOrder(String pageClass) {
      // The result is null when the bundle is not loaded or has no entry for the page class.
      String order = null;
      try {
         if (jarPageDisplay != null) {
            order = jarPageDisplay.getString(pageClass);
         }
      } catch (MissingResourceException rne) {
         // no key
      }
      return order;
   }
   /**
    * Returns the allowed membership association type.
    * @return  String  The allowed association, workstationgroup.
    */
   public String getAssociationType() {
      return "WORKSTATIONGROUP";
   }

   /*
    * Returns a string representation of the resource.
    */
   public String toString() {
      return getName();
   }

   private ImageIcon getImage(boolean large) {
      initialize();
      initializeDisplayImageObjects();
      StringBuffer iconKey = new StringBuffer(EMPTY_STRING);
      if (!addressValid && !addressTemp) {
         iconKey.append(INVALID_INET_ADDRESS);
      } else {
         String model = (String) getAttribute("MODEL_STR");
         // For example, a model2200 Linux server-booted active workstation asks for
         // "model2200.linux.serverboot.active.smallIcon". Unknown models get only the active or
         // inactive suffix.
         iconKey = new StringBuffer(model);
         if (!model.equals(MODEL_UNKNOWN_STRING)) {
            if (isExpressBooted()) {
               iconKey.append(DOT_EZNS);
            }
            if (isWBTBooted()) {
               iconKey.append(DOT_WBT);
            }
            if (isLinuxBooted()) {
               iconKey.append(DOT_LINUX);
               if (isServerBooted()) {
                  iconKey.append(DOT_SERVERBOOT);
               } else {
                  iconKey.append(DOT_FLASHBOOT);
               }
            }
         }
         iconKey.append(isActive() ? DOT_ACTIVE : DOT_INACTIVE);
      }
      // The icon key now needs the large or small suffix
      iconKey.append(large ? DOT_LARGEICON : DOT_SMALLICON);
      // The result is null when the display bundle has no icon for the key.
      return (ImageIcon) (displayImages.get(iconKey.toString()));
   }

   public Hashtable getTaskImages() {
      initialize();
      initializeDisplayImageObjects();
      return taskImages;
   }

   public void setTaskImages(Hashtable i) {
      // This replaces the class-wide table, so every workstation sees the new images.
      taskImages = i;
   }
   /*
    * Adds/removes the tasks for inactive workstations based on the address and MAC address.
    */
   private void updateActiveTasks() {
      // The inactive tasks need both a valid address and a non-empty MAC address.
      if (addressValid && !(getMacAddress().equals(EMPTY_STRING))) {
         Resource.alterTasksView(tasks, WorkstationConstants.COMMON_INACTIVE_TASKS, 1);
      } else {
         Resource.alterTasksView(tasks, WorkstationConstants.COMMON_INACTIVE_TASKS, -1);
      }
   }
   /*
    * Adds/removes the tasks common to all the workstation based on having an address.
    */
   private void updateAddressTasks() {
      if (addressValid) {
         Resource.alterTasksView(tasks, WorkstationConstants.COMMON_TASKS, 1);
      } else {
         Resource.alterTasksView(tasks, WorkstationConstants.COMMON_TASKS, -1);
      }
   }
   /**
    * Removes all tasks depending on the model and release of the workstation.
    */
   private void clearModelTasks() {
      // All model and release task sets are removed so that updateTaskList can add back exactly
      // the current ones. The persistent and common sets are not touched here.
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_NSBOOT_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_NVRAM_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_FLASH_INSTALLED_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_FLASH_BOOT_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_FLASH_NVRAM_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_N70_V320_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_NVRAM_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_NSBOOT_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_FLASH_INSTALLED_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_FLASH_BOOT_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_FLASH_NVRAM_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_EXPRESS_KIOSK_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE3_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_PERSISTENT_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE3_PERSISTENT_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_NVRAM_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_NSBOOT_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_FLASH_INSTALLED_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_FLASH_BOOT_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_FLASH_NVRAM_TASKS, -1);
      Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_PERSISTENT_TASKS, -1);
   }
   /*
    * Adds/removes the tasks based on the model and type of this workstation.
    */
   public void updateTaskList() {
      // Order: clear the model sets, add those for the model and release, then settle the inactive
      // tasks, and apply the address tasks last.
      clearModelTasks();
      getNvramPriority();
      int model = getModel();
      switch (model) { // Determine which tasks to remove
         case 1 :
         case 2 :
         case 3 :
         case 4 :
            // Models 1 to 4 never get the inactive tasks.
            Resource.alterTasksView(tasks, WorkstationConstants.COMMON_INACTIVE_TASKS, -1);
            break;
         case 5 :
         case 6 :
         case 7 :
         case 8 :
            // Only releases 1, 2, 5 and 6 add model tasks; any other release gets none.
            switch (getRelease()) {
               case 1 :
               case 2 :
                  {
                     // Every model-specific set needs a valid address.
                     if (addressValid) {
                        Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_TASKS, 1);
                        if (isNSBootCompliant("010401")) {
                           Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_NSBOOT_TASKS, 1);
                        }
                        Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_NVRAM_TASKS, 1);
                        if (hasFlashCard()) {
                           if (isFlashBooted()) {
                              Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_FLASH_BOOT_TASKS, 1);
                           }
                           Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_FLASH_INSTALLED_TASKS, 1);
                           Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_FLASH_NVRAM_TASKS, 1);
                        }
                        if (isExpressBooted() && hasFlashCard() && isExpressKiosk()) {
                           Resource.alterTasksView(tasks, WorkstationConstants.NS_2200_2800_EXPRESS_KIOSK_TASKS, 1);
                        }
                     }
                     break;
                  }
                  // add the Linux 2200/2800 Tasks
               case 5 :
                  if (addressValid) {
                     // Linux 2200 2800 Common Management
                     int current = getCurrentBootSource();
                     Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_TASKS, 1);
                     if (isNSBootCompliant("010401")) {
                        Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_NSBOOT_TASKS, 1);
                     }
                     // enable those tasks which depend on the boot source setting
                     if (current == 2 || current == 1) {
                        Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_PERSISTENT_TASKS, 1);
                     }
                     // Linux 2200 2800 NVRAM Management
                     Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_NVRAM_TASKS, 1);
                     // add in Phase 3 Tasks if SU > 2
                     if (getServiceUpdateLevel() > 2) {
                        Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE3_TASKS, 1);
                        // persistent variables if appropriate
                        if (current == 2 || current == 1) {
                           Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE3_PERSISTENT_TASKS, 1);
                        }
                     }
                     // if we have a flash card add it in
                     if (hasFlashCard())
                     {
                        Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_FLASH_INSTALLED_TASKS, 1);
                        // allow modification of flash card if appropriate
                        if (isFlashBooted())
                        {
                           Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_FLASH_BOOT_TASKS, 1);
                        }
                        Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE2_FLASH_NVRAM_TASKS, 1);
                     }
                  }
                  break;
                  // add the V3R2 Linux Tasks
               case 6 :
                  if (addressValid) {
                     int current = getCurrentBootSource();
                     // Models 7 and 8 get the N70 set in place of the 2200/2800 phase 3 set.
                     if (model == 7 || model == 8) { //N70 and PC specific
                        Resource.alterTasksView(tasks, WorkstationConstants.LINUX_N70_V320_TASKS, 1);
                     } else { //add in 2200/2800 V3R2
                        Resource.alterTasksView(tasks, WorkstationConstants.LINUX_2200_2800_PHASE3_TASKS, 1);
                     }
                     Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_TASKS, 1);
                     // enable NSBoot Tasks if NSBoot version compliant
                     if (isNSBootCompliant("010401")) {
                        Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_NSBOOT_TASKS, 1);
                     }
                     // enable those tasks which depend on the boot source setting
                     if (current == 2 || current == 1) {
                        Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_PERSISTENT_TASKS, 1);
                     }
                     // enable the NVRAM variables always
                     Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_NVRAM_TASKS, 1);
                     // persistent if appropriate
                     if (current == 2 || current == 1) {
                        Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_PERSISTENT_TASKS, 1);
                     }
                     // If we have a flash card add it in
                     if (hasFlashCard())
                     {
                        Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_FLASH_INSTALLED_TASKS, 1);
                        // allow modification of flash card if appropriate
                        if (isFlashBooted())
                        {
                           Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_FLASH_BOOT_TASKS, 1);
                        }
                        Resource.alterTasksView(tasks, WorkstationConstants.LINUX_V320_FLASH_NVRAM_TASKS, 1);
                     }
                  }
                  break;
               default :
                  break;
            }
            updateActiveTasks();
            break;
         default :
            updateActiveTasks();
            break;
      }
      updateAddressTasks();
   }

   /*
    * Initialization method to load the display properties file.
    */
   public void initialize() {
      try {
         // The bundles are loaded once for all workstations, always in Locale.US.
         if (!staticInitialized) {
            jarPageDisplay = ResourceBundle.getBundle(TYPE_DISPLAY_PROPERTIES, Locale.US);
            displayLabels = ResourceBundle.getBundle(DISPLAY_PROPERTIES, Locale.US);
            mf = new MessageFormat(displayLabels.getString(ADDRESS_NEW_UNKNOWN_STRING));
            staticInitialized = true;
         }
         // Tasks and description labels are set up once for each instance.
         if (!initialized) {
            tasks = loadTasks(RESOURCE_TASKS_PROPERTIES, Locale.US);
            Resource.alterTasksView(tasks, WorkstationConstants.PERSISTENT_TASKS, 1);
            Resource.alterTasksView(tasks, WorkstationConstants.COMMON_TASKS, 1);
            updateTaskList();

            resourceDescription[0][0] = displayLabels.getString(MODEL_DESC_TOOLTIP);
            resourceDescription[1][0] = displayLabels.getString(RELEASE_DESC_TOOLTIP);
            resourceDescription[2][0] = displayLabels.getString(STATUS_DESC_TOOLTIP);
            resourceDescription[3][0] = displayLabels.getString(INFO_DESC_TOOLTIP);
            initialized = true;
         }
      } catch (Exception e) {
         // A failure leaves the failing part's flag unset, so the next call tries again.
         JceSession.log(4L, this, "initialize", "TCM0100E", new String[] { "workstationlib.jar" }, e);
      }
   }

   /*
    * Initialization method to load the image icons properties file.
    */
   private void initializeDisplayImageObjects() {
      try {
         // This reads displayLabels, so callers run initialize first.
         if (!staticImagesInitialized) {
            taskImages = loadTaskImages(RESOURCE_TASKS_PROPERTIES, Locale.US);
            // Load the display image objects if they are not already loaded.
            displayImages = new Hashtable();
            Enumeration dLabels = displayLabels.getKeys();
            String key;
            ImageIcon img;
            while (dLabels.hasMoreElements()) {
               key = (String) dLabels.nextElement();
               // Only display keys ending in "Icon" become images, stored under the same key that
               // getImage builds.
               if (key.endsWith(ICON_STRING)) {
                  img = loadImage(displayLabels.getString(key));
                  displayImages.put(key, img);
               }
            }
            staticImagesInitialized = true;
         }
      } catch (Exception e) {
         JceSession.log(4L, this, "initializeDisplayImageObjects", "TCM0100E", new String[] { "workstationlib.jar" }, e);
      }
   }

   /*
    * Hides a secret value in trace output.
    */
   private static String maskSecret(String secret) {
      // null stays null so the trace still shows whether a value is set, but the value itself is
      // never printed.
      return (secret == null) ? null : "********";
   }

   /*
    * Prints out the workstation's attributes for trace debugging.
    */
   public void logResourceAttributes() {
      // getDescription in this list also rewrites the description values and the tooltip.
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, IDENTIFIER_CONSTANT, getIdentifier());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, ADDRESS_VALID_CONSTANT, new Boolean(isAddressValid()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, NAME_CONSTANT, getName());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, WORKSTATION_ADDRESS_CONSTANT, getWorkstationAddress());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, HOSTNAME_CONSTANT, getWorkstationName());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, MAC_ADDRESS_CONSTANT, getMacAddress());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, MODEL_CONSTANT, new Integer(getModel()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, MODEL_STRING_CONSTANT, getModelStr());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, RELEASE_CONSTANT, new Integer(getRelease()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, RELEASE_STRING_CONSTANT, getReleaseStr());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, NVRAM_PRIORITY_CONSTANT, new Integer(getNvramPriority()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, DHCP_PRIORITY_CONSTANT, new Integer(getDHCPPriority()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, FLASH_BOOT_PROTOCOL_CONSTANT, getFlashBootProtocol());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, DESCR_CONSTANT, getDescription());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, NSBOOT_VER_CONSTANT, getNSBootVersion());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, CUR_BOOT_SOURCE_CONSTANT, new Integer(getCurrentBootSource()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, FLASH_CARD_SIZE_CONSTANT, new Integer(getFlashCardSize()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, HAS_FLASH_CONSTANT, new Boolean(hasFlashCard()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, ACTIVE_CONSTANT, new Boolean(isActive()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, EXPRESS_BOOTED_CONSTANT, new Boolean(isExpressBooted()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, EXPRESS_KIOSK_CONSTANT, new Boolean(isExpressKiosk()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, READ_COM_CONSTANT, maskSecret(getReadCommunityName()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, WRITE_COM_CONSTANT, maskSecret(getWriteCommunityName()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, READ_ALT_COM_CONSTANT, maskSecret(getReadAltCommunityName()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, WRITE_ALT_COM_CONSTANT, maskSecret(getWriteAltCommunityName()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, MIB_VERSION_CONSTANT, getMIBVersion());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, ALIAS_NAME_CONSTANT, getAliasName());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, SERIAL_NUMBER_CONSTANT, getSerialNumber());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, SYS_LOCATION_CONSTANT, getSystemLocation());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, SYS_CONTACT_CONSTANT, getSystemContact());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, LABEL1_CONSTANT, getUserDefLabel1());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, VALUE1_CONSTANT, getUserDefValue1());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, LABEL2_CONSTANT, getUserDefLabel2());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, VALUE2_CONSTANT, getUserDefValue2());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, LABEL3_CONSTANT, getUserDefLabel3());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, VALUE3_CONSTANT, getUserDefValue3());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, LABEL4_CONSTANT, getUserDefLabel4());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, VALUE4_CONSTANT, getUserDefValue4());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, SYS_DESCR_CONSTANT, getSystemDescription());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, IMAGE_DATE_CONSTANT, getImageDate());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, IMAGE_NAME_CONSTANT, getImageName());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, PROFILE_GROUP_CONSTANT, getProfileGroup());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, CURRENT_USER_CONSTANT, getCurrentUser().toString());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, MEMORY_SIZE_CONSTANT, getPhysicalMemorySize());
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, CUR_CONFIG_MODE, new Integer(getCurrentConfigurationMode()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, BOOT_MODE_CONSTANT, new Integer(getBootMode()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, CONFIG_MODE_CONSTANT, new Integer(getConfigurationMode()));
         TCMLogger.traceLogger.trace(8192L, this, TRACE_STRING, CUR_BOOT_SERV_CONSTANT, getCurrentBootServerURL());
      }
   }
   /**
    * Returns the user id of the user currently logged in.
    */
   public String getCurrentUserId() {
      return (String) getAttribute("CURRENT_USER_ID");
   }
   /**
    * Sets the user id of the user currently logged in.
    * This function should solely be called by the user resource
    * whenever it has been edited to point or to no longer point
    * to a workstation.
    *
    * @param userId A String specifying the user
    */
   public void setCurrentUserId(String userId) {
      String newCurrentUserId = userId;
      String oldCurrentUserId = getCurrentUserId();
      // An empty id is stored as the "<unknown>" placeholder.
      if (newCurrentUserId.equals(EMPTY_STRING)) {
         newCurrentUserId = "<unknown>";
      }
      // update current user
      currentUser.setUserId(newCurrentUserId);
      setAttribute("CURRENT_USER_ID", newCurrentUserId);
      // handle user resource updates
      updateUserResources(oldCurrentUserId, newCurrentUserId);
   }
   /**
    * Removes the current user id of the user currently logged in.
    * This function should solely be called by the user resource
    * whenever it has been edited to no longer point
    * to a workstation.
    */
   public void clearCurrentUserId() {
      String unknownUserId;
      if (getRelease() == 6) {
         unknownUserId = "<none>";
      } else {
         unknownUserId = "<unknown>";
      }
      setCurrentUserId(unknownUserId);
   }
   /**
    * Returns the date and time of the login for the current user.
    * @return  Date
    */
   public Date getCurrentUserLoginTime() {
      return currentUser.getLoginDateAndTime();
   }
   /**
    * Sets the date and time of the login for the current user.
    * This function should solely be called by the user resource
    * whenever it has been edited to point or to no longer point
    * to a workstation.
    * @param d The Date of the login for the current user.
    */
   public void setCurrentUserLoginTime(Date d) {
      // A null date clears the login time; the attribute holds the current user's string form of
      // the date.
      currentUser.setLoginDateAndTime(d);
      setAttribute("CURRENT_USER_LOGIN_TIME", currentUser.getLoginDateAndTimeString());
   }
   /**
    * Removes the date and time of the login for the current user.
    * This function should solely be called by the user resource
    * whenever it has been edited to no longer point
    * to a workstation.
    */
   public void clearCurrentUserLoginTime() {
      setCurrentUserLoginTime(null);
   }
   public CurrentUser getCurrentUser() {
      return currentUser;
   }
   /**
    * Sets the current user.
    * This function should solely be called by the user resource
    * whenever it has been edited to point or to no longer point
    * to a workstation.
    */
   public void setCurrentUser(String userId, Date loginTime) {
      // The login time is set first so that the new user's logged-in list receives the new time.
      setCurrentUserLoginTime(loginTime);
      setCurrentUserId(userId);
   }
   /**
    * Removes the current user.
    * This function should solely be called by the user resource
    * whenever it has been edited to no longer point
    * to a workstation.
    * This effectively triggers clearCurrentUserId() and clearCurrentUserLoginTime().
    */
   public void clearCurrentUser() {
      // The id becomes a placeholder, so the workstation is only removed from the previous user
      // and not added to any new one.
      clearCurrentUserId();
      clearCurrentUserLoginTime();
   }
   /**
    * Updates the user resources of the previous and the new logged in
    * user so that they are consistent with this workstation.
    */
   public void updateUserResources(String oldUserId, String newUserId) {
      Vector oldUserResources = new Vector();
      Vector newUserResources = new Vector();
      ResAPI resAPI = ResAPI.getResAPI();
      // remove workstation from previous user
      if (!oldUserId.equals("<unknown>") && !oldUserId.equals("<none>")) {
         UserResource oldUserResource = (UserResource) resAPI.getResource("USER", oldUserId);
         if (oldUserResource != null) {
            oldUserResource.removeFromLoggedInList(getIdentifier());
            oldUserResources.add(oldUserResource);
         }
      }
      // add workstation to new user or create a new user and add
      if (!newUserId.equals("<unknown>") && !newUserId.equals("<none>")) {
         UserResource newUserResource = (UserResource) resAPI.getResource("USER", newUserId);
         // An unknown user id creates and registers a new user resource with no attributes.
         if (newUserResource == null) {
            Hashtable tempAttributes = new Hashtable();
            newUserResource = new UserResource(newUserId, tempAttributes); // spawn new user resource
            resAPI.addResource(newUserResource); // add new user resource
            newUserResources.add(newUserResource);
         } else {
            // An existing new user is reported in the same list as the previous user.
            oldUserResources.add(newUserResource);
         }
         newUserResource.addToLoggedInList(this, getCurrentUserLoginTime());
      }
      // update user resources in panel and start off trigger to refresh
      PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
      // The listener is attached only for these events and removed right after them.
      propertyChangeSupport.addPropertyChangeListener(TCMStarter.getStarter());
      // Events fire only for non-empty lists. With a null old value, PropertyChangeSupport always
      // delivers them.
      if (oldUserResources.size() > 0) {
         propertyChangeSupport.firePropertyChange(Integer.toString(15), null, oldUserResources);
      }
      if (newUserResources.size() > 0) {
         propertyChangeSupport.firePropertyChange(Integer.toString(14), null, newUserResources);
      }
      propertyChangeSupport.removePropertyChangeListener(TCMStarter.getStarter());
      propertyChangeSupport = null;
   }
   /**
    * Returns the physical memory size of this workstation.
    */
   public String getPhysicalMemorySize() {
      return (String) getAttribute("MEMORY_SIZE");
   }

   /**
    * Sets the physical memory size this workstation.
    */
   public void setPhysicalMemorySize(String memorySize) {
      setAttribute("MEMORY_SIZE", memorySize);
   }
   /**
    * Returns the URL of the current Boot Server for this workstation.
    */
   public String getCurrentBootServerURL() {
      return (String) getAttribute("CURRENT_BOOT_SERVER_URL");
   }

   /**
    * Sets the URL of the current Boot Server this workstation.
    */
   public void setCurrentBootServerURL(String currentBootServerURL) {
      setAttribute("CURRENT_BOOT_SERVER_URL", currentBootServerURL);
   }
   /**
    * Get the Boot mode.
    */
   public int getBootMode() {
      return ((Integer) getAttribute("BOOT_MODE")).intValue();
   }

   /**
    * Set boot mode.
    */
   public void setBootMode(int newMode) {
      // Values outside -1 to 1 are stored as -1.
      if (newMode < -1 || newMode > 1) {
         setAttribute("BOOT_MODE", new Integer(-1));
      } else {
         setAttribute("BOOT_MODE", new Integer(newMode));
      }
   }

   /**
    * Get the configuration mode.
    */
   public int getConfigurationMode() {
      return ((Integer) getAttribute("CONFIGURATION_MODE")).intValue();
   }

   /**
    * Set configuration mode.
    */
   public void setConfigurationMode(int mode) {
      // Values outside -1 to 2 are stored as -1.
      if (mode < -1 || mode > 2) {
         setAttribute("CONFIGURATION_MODE", new Integer(-1));
      } else {
         setAttribute("CONFIGURATION_MODE", new Integer(mode));
      }
   }

   /**
    * Get the current configuration mode.
    */
   public int getCurrentConfigurationMode() {
      return ((Integer) getAttribute("CURRENT_CONFIGURATION_MODE")).intValue();
   }

   /**
    * Set current configuration mode.
    */
   public void setCurrentConfigurationMode(int mode) {
      // Values outside -1 to 2 are stored as -1.
      if (mode < -1 || mode > 2) {
         setAttribute("CURRENT_CONFIGURATION_MODE", new Integer(-1));
      } else {
         setAttribute("CURRENT_CONFIGURATION_MODE", new Integer(mode));
      }
   }

   /**
    * Returns the profile associated with this Resource, only for V3R2 Linux
    * workstations.
    * @return Profile The profile associated with this Resource, or null.
    */
   public Profile getProfile() {
      String methodName = "getProfile";
      if (TCMLogger.traceLogger.isLogging) {
         Object args[] = {};
         TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }
      Profile profile = null;
      // Only release 6 asks the superclass; every other release returns null.
      if (getRelease() == 6) {
         profile = super.getProfile();
      }
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.exit(256L, this, methodName, profile);
      }
      return profile;
   }
}
