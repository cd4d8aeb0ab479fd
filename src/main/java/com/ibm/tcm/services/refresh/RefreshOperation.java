/*
 * Refreshes a workstation record by querying its SNMP agent and copying the answers into a
 * WorkstationResource. performRefresh stores the connection details in instance fields, then
 * either refreshes first and pings on a timeout (active workstations) or pings first and refreshes
 * only if the ping answers (inactive ones). performSNMPRefresh reads sysDescr, sysContact and
 * sysLocation, picks a model- and release-specific process method from the description text, and
 * finishes with processCommon. Those methods issue further GETs through SnmpOperation.init and
 * keep each reply in the shared data or su3Data fields; small helpers then read fixed OID slots
 * from those fields, so each helper must run after the GET that filled the slot it reads. The
 * names table is mapped to dotted OIDs on the first performRefresh call and indexed everywhere by
 * the *_LOC constants.
 */
package com.ibm.tcm.services.refresh;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.workstation.CurrentUser;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.ping.PingException;
import com.ibm.tcm.services.ping.PingTest;
import com.ibm.tcm.services.snmp.SnmpException;
import com.ibm.tcm.services.snmp.SnmpOperation;
import com.ibm.tcm.services.wakeonlan.MacAddress;
import com.ibm.tcm.tasks.TaskManager;

import java.util.Vector;

public class RefreshOperation 
  implements WorkstationConstants
{
  private static final String copyright = 
  "\n" + 
  "\n5648-D85 (C) Copyright IBM Corp. 2000, 2001." +
  "\n" +
  "\n";

  //-------------------------
  // Constants
  //-------------------------
    
  private static Integer V2R1NSMProductModel = new Integer(0);
  /**
   * Compared with tcProductModel in processV2R1Data and processPhase1: a match sets the express
   * kiosk flag, and any other value clears it.
   */
  private static Integer EZNSProductModel    = new Integer(1);
  /**
   * processLinux continues only when tcProductModel equals this value (2); any other value makes
   * the workstation unsupported.
   */
  private static Integer LinuxProductModel   = new Integer(2);
  
  //-------------------------
  // Refresh(Snmp) Data
  //-------------------------
    
  private String        hostAddr;
  /**
   * readCommName and writeCommName are passed unchanged to every SnmpOperation.init call, even
   * though every request made here is a get.
   */
  private String        readCommName;
  private String        writeCommName;
  /**
   * Filtered sysDescr from performSNMPRefresh. It selects the process path and is stored as the
   * system description, except on the Linux path, where processLinux stores tcLinuxDistribution
   * instead.
   */
  private String        systemDescr;
  /**
   * systemLoc and systemContact hold the raw replies of the first GET until processCommon filters
   * and stores them.
   */
  private String        systemLoc;
  private String        systemContact;
  /**
   * Reply of the most recent main GET. Each stage replaces it, and processMacAddress,
   * processFlashCardSize, processBootSource and processServiceUpdate read their slot from whatever
   * it holds when they are called.
   */
  private KeyedArray    data;
  /**
   * Reply of the Linux SU3 or pre-SU3 GET; processFlashBootProtocol reads the boot protocol from
   * here, not from data.
   */
  private KeyedArray    su3Data;
  /**
   * The record being refreshed. Every result is written into it through setters, and some values
   * (MIB version, service update level, current user, description) are read back during the same
   * refresh.
   */
  private WorkstationResource workstationResource;
  /**
   * Replaced by a new PingTest before each ping.
   */
  private PingTest      pt;
  private SnmpOperation snmpOperation;
  /**
   * The caller's message Vector. It may be null, in which case addMessage drops every message.
   */
  private Vector        messages;

  //--------------------------------------
  // OID mapping performed only once.
  //--------------------------------------
  private static boolean mappingsSet = false;

  // OID names; processOids maps them to the dotted OIDs below.
  private static final String[] names =
  { "sysDescr",
    "sysContact",
    "sysLocation",
    "ncSysMibVersion",             // 3
    "ncSysMacAddress",             // 4
    "tcProductModel",              // 5
    "tcMibVersion",                // 6
    "tcSysModelID",                // 7
    "tcExpressFlash",              // 8
    "tcLinuxDistribution",         // 9
    "tcServiceUpdateLevel",        // 10
    "tcMacAddress",                // 11
    "tcFlashCardSize",             // 12
    "tcLocalPriority",             // 13
    "tcNSBootVersionIdentifier",   // 14
    "tcNVRAMPriority",             // 15
    "tcDHCPPriority",              // 16
    "tcFlashBootProtocol",         // 17
    "tcCurrentBootSource",         // 18
    "tcAliasName",                 // 19
    "tcSerialNumber",              // 20
    "tcUserDefLabel1",             // 21
    "tcUserDefLabel2",             // 22
    "tcUserDefLabel3",             // 23
    "tcUserDefLabel4",             // 24
    "tcUserDefValue1",             // 25
    "tcUserDefValue2",             // 26
    "tcUserDefValue3",             // 27
    "tcUserDefValue4",             // 28
    "tcFlashImageBOMFileName",     // 29
    "tcFlashImageCreationDate",    // 30
    "tcBootMode",                  // 31
    "tcConfigurationMode",         // 32
    "tcCurrentConfigurationMode",  // 33
    "tcCurrentBootServerURL",      // 34
    "tcPhysicalMemorySize",        // 35
    "tcLoggedInUser"               // 36
  };

  // OIDs with dot
  private static String[] dotOids;

  /**
   * Index positions into names and dotOids. Each *_LOC value must equal the position of its name
   * in names, so a new OID needs its name and constant added at matching positions. SYS_DESCR_LOC
   * through SYS_LOCATION_LOC also serve as the slot numbers of the first GET.
   */
  private static final int SYS_DESCR_LOC = 0;
  private static final int SYS_CONTACT_LOC = 1;
  private static final int SYS_LOCATION_LOC = 2;

  /**
   * The ncSys positions are queried only on the V2R1 path.
   */
  private static final int NC_SYS_MIB_VERSION_LOC = 3;
  private static final int NC_SYS_MAC_ADDRESS_LOC = 4;

  /**
   * For the tc positions, the slot order inside each GET comes from the order of the put calls, so
   * these values act only as keys into dotOids and not as slot numbers.
   */
  private static final int TC_PRODUCT_MODEL_LOC = 5;
  private static final int TC_MIB_VERSION_LOC = 6;
  private static final int TC_SYS_MODEL_ID_LOC = 7;
  private static final int TC_EXPRESS_FLASH_LOC = 8;
  private static final int TC_LINUX_DISTRIBUTION_LOC = 9;
  private static final int TC_SERVICE_UPDATE_LEVEL_LOC = 10;
  private static final int TC_MAC_ADDRESS_LOC = 11;
  private static final int TC_FLASH_CARD_SIZE_LOC = 12;
  private static final int TC_LOCAL_PRIORITY_LOC = 13;
  private static final int TC_NSBOOT_VERSION_IDENTIFIER_LOC = 14;
  private static final int TC_NVRAM_PRIORITY_LOC = 15;
  private static final int TC_DHCP_PRIORITY_LOC = 16;
  private static final int TC_FLASH_BOOT_PROTOCOL_LOC = 17;
  private static final int TC_CURRENT_BOOT_SOURCE_LOC = 18;
  private static final int TC_ALIAS_NAME_LOC = 19;
  private static final int TC_SERIAL_NUMBER_LOC = 20;
  private static final int TC_USER_DEF_LABEL1_LOC = 21;
  private static final int TC_USER_DEF_LABEL2_LOC = 22;
  private static final int TC_USER_DEF_LABEL3_LOC = 23;
  private static final int TC_USER_DEF_LABEL4_LOC = 24;
  private static final int TC_USER_DEF_VALUE1_LOC = 25;
  private static final int TC_USER_DEF_VALUE2_LOC = 26;
  private static final int TC_USER_DEF_VALUE3_LOC = 27;
  private static final int TC_USER_DEF_VALUE4_LOC = 28;
  private static final int TC_FLASH_IMAGE_BOMFILENAME_LOC = 29;
  private static final int TC_FLASH_IMAGE_CREATION_DATE_LOC = 30;
  private static final int TC_BOOT_MODE_LOC = 31;
  private static final int TC_CONFIGURATION_MODE_LOC = 32;
  private static final int TC_CURRENT_CONFIGURATION_MODE_LOC = 33;
  private static final int TC_CURRENT_BOOT_SERVER_URL_LOC = 34;
  private static final int TC_PHYSICAL_MEMORY_SIZE_LOC = 35;
  private static final int TC_LOGGED_IN_USER_LOC = 36;

  //-------------------------
  // Calling Methods
  //-------------------------
    
  private static final String PERFORMREFRESH_METHOD = "performRefresh";
  /**
   * Method-name strings passed to the trace logger; they only label trace records.
   */
  private static final String ACTIVEWORKSTATION_METHOD = "activeWorkstation";
  private static final String INACTIVEWORKSTATION_METHOD = "inActiveWorkstation";
  private static final String PERFORMSNMPREFRESH_METHOD = "performSNMPRefresh";
  private static final String PROCESSCOMMON_METHOD = "processCommon";
  private static final String PROCESSLINUX_METHOD = "processLinux";
  private static final String PROCESSV2R1_METHOD = "processV2R1";
  private static final String PROCESSV1R3_METHOD = "processV1R3";
  private static final String SETUNSUPPORTEDWORKSTATION_METHOD = "setUnsupportedWorkstation";
  private static final String PROCESSFLASHCARDSIZE_METHOD = "processFlashCardSize";
  private static final String PROCESSPRIORITIES_METHOD = "processBootPriorities";
  private static final String PROCESSMACADDRESS_METHOD = "processMacAddress";
  private static final String FILTER_METHOD = "filter";
  private static final String PROCESS1000_METHOD = "process1000";
  private static final String PROCESS300_METHOD = "process300";
  private static final String PROCESSLINUXSU3_METHOD = "processLinuxSU3";
  private static final String PROCESSSERVICEUPDATE_METHOD = "processServiceUpdate";
  private static final String PROCESSFLASHBOOTPROTOCOL_METHOD = "processFlashBootProtocol";
  private static final String PROCESSBOOTSOURCE_METHOD = "processBootSource";
  private static final String PROCESSV2R1DATA_METHOD = "processV2R1Data";
  private static final String PROCESSPHASE1_METHOD = "processPhase1";
  private static final String PROCESSLINUXSU4_METHOD = "processLinuxSU4";
  private static final String PROCESSPRELINUXSU3_METHOD = "processPreLinuxSU3";

  //-------------------------
  // Strings for Comparison
  //-------------------------
    
  private static final String IBM_NETWORK_STATION = "IBM Network Station";

  // release v210
  private static final String NETBSD_NCI = "V2.1.0 X86A";                    // nci
  /**
   * MODEL_2800_V210, MODEL_2200_V210 and MODEL_1000_REL_V210 only appear as trace text. The
   * matching itself uses markers such as NETBSD_NCI and BADGER_V210, found by indexOf in sysDescr.
   */
  private static final String MODEL_2800_V210 = "model 2800, rlse v210";     // nci
  private static final String BADGER_V210 = "V2.1.0 X86B";                   // badger
  private static final String MODEL_2200_V210 = "model 2200, rlse v210";     // badger
  /**
   * V210_PPC and MODEL_1000_V2R1 both route to process1000, which then uses V210_PPC alone to
   * choose between V2R1 and V1R3 handling.
   */
  private static final String V210_PPC = "V2.1.0 PPC";                       // 1000/8000
  private static final String MODEL_1000_V2R1 = "model 8362";                // 8000
  private static final String MODEL_1000_REL_V210 = "model 1000, rlse v210"; // 1000
  
  // release v130
  private static final String MODEL_1000_REL_V130 = "model 1000, rlse v130"; // 1000
  
  // 300 
  private static final String MODEL_300_NULL = "V2.1.0 (null)";                 // 300
  /**
   * MODEL_300_NULL or MODEL_300_8361 routes to process300. Only MODEL_300_NULL selects V2R1
   * handling there, so a description carrying just MODEL_300_8361 is treated as V1R3.
   */
  private static final String MODEL_300_8361 = "model 8361-2";                  // 300
  private static final String MODEL_300_REL_V210 = "model 300, rlse v210";      // 300
  private static final String MODEL_300_REL_V130 = "model 300, rlse v130";      // 300

  // 100
  private static final String MODEL_100_8361 = "model 8361-1";                   // 100
  private static final String MODEL_100_REL_V130 = "model 100, rlse v130";       // 100
  
  // Linux
  private static final String LINUX_CONSTANT = "Linux";
  /**
   * processLinux tests these tcSysModelID prefixes after trimming. IBM_8363 is case-sensitive,
   * IBM_8366N70 also accepts its all-lowercase form, and IBM_OEM_PC is compared against the
   * lowercased ID.
   */
  private static final String IBM_8363 = "IBM-8363";               // tcSysModelID of model 2200.
  private static final String IBM_8366N70 = "8366N70";             // tcSysModelID of model N70.
  private static final String IBM_OEM_PC = "oem";                  // tcSysModelID from generic pc workstation.

  private static final String MODEL_BLUE_DEVIL_REL_V210 = "model N70, rlse V210";

  // TurboLinux 7.0
  private static final String TURBO7_RELEASE = "turbolinux 7.0";

  //-------------------------
  // Other Strings
  //-------------------------

  private static final String WORKSTATION_ACTIVE = "workstation is active";
  private static final String REFRESH_STATUS_EQUALS = "refresh status =";
  private static final String SNMP_REFRESH_TIMEOUT = "snmp refresh timed out - trying ping";
  private static final String PING_SUCCESSFUL = "ping successful";
  /**
   * PING_WORKED, PING_TIMEOUT, TROUBLE_SHOOTING_HINT and REFRESH_ZOMBIE are keys pushed onto
   * messages. The other strings in this group serve as trace text or as values that are compared
   * or stored.
   */
  private static final String PING_WORKED = "pingWorked";
  private static final String PING_FAILED = "ping failed";
  private static final String PING_TIMEOUT = "pingTimeout";
  private static final String TROUBLE_SHOOTING_HINT = "trouleshootingHint";
  private static final String WORKSTATION_NOT_ACTIVE = "workstation is NOT active - trying ping";
  private static final String PING_OK_TRY_REFRESH = "ping successful, trying refresh";
  private static final String SYSDESCR_EQUALS = "sysDescr =";
  private static final String EMPTY_STRING =  "";
  private static final String SNMP_GET = "get";
  private static final String NOT_OURS = "Sys Descr says its not one of ours";
  private static final String NO_SUCH_VAR_LINUX = "Getting linux tcProductModel, etc. - no such var";
  private static final String TCPRODUCTMODEL_INCORRECT = "tcProductModel is not correct for Linux. Value =";
  private static final String TCMIBVERSION_EQUALS = "tcMibVersion =";
  private static final String SETTING_MODEL_2200 = "setting model 2200";
  private static final String SETTING_MODEL_2800 = "setting model 2800";
  private static final String LINUX_LOWERCASE = "linux";
  private static final String UNKNOWN = "unknown";
  /**
   * When the agent is not compliant, processServiceUpdate treats a MIB version with this prefix as
   * release 4 with service update level 0.
   */
  private static final String PHASE_ONE = "0009";
  private static final String SETTING_V110_LINUX = "setting release v110 linux, su = 0";
  private static final String SETTING_SU1 = "setting su = 1";
  private static final String TCFLASHBOOTPROTOCOL_CONSTANT = "tcFlashBootProtocol";
  private static final String TCBOOTSOURCE_CONSTANT = "tcBootSource";
  private static final String REFRESH_ZOMBIE = "refreshStatus.zombie";
  private static final String MIB_SUPPORTS_EXPRESS = "MIB supports tcExpressFlash";
  private static final String TCEXPRESSFLASH_EQUALS = "tcExpressFlash=";
  private static final String TCSERVICEUPDATELEVEL_EQUALS = "tcServiceUpdateLevel=";
  private static final String PRODUCT_MODEL_EQUALS = "productModel =";
  private static final String MIB_NOT_SUPPORT_TCEXPRESSFLASH = "MIB does NOT support tcExpressFlash";
  private static final String MIB_SUPPORT_TCPRODUCTMODEL = "MIB supports tcProductModel";
  private static final String MIB_NOT_SUPPORT_TCPRODUCTMODEL = "MIB does not support tcProductModel";
  private static final String MIB_UNKNOWN = "mibUnknown";
  private static final String TCFLASHCARDSIZE_CONSTANT = "tcFlashCardSize";
  private static final String TCFLASHCARDSIZE_IS_NULL = "tcFlashCardSize within QueryStatus class value is null.";
  private static final String PRIORITIES_CONSTANT = "tcNVRAMPriority,tcDHCPPriority,tcLocalPriority";
  private static final String MACADDRESSSTRING_EQUALS = "macAddressString =";
  /**
   * processMacAddress turns every colon into a period before building the MacAddress.
   */
  private static final char COLON_CONSTANT = ':';
  private static final char PERIOD_CONSTANT = '.';
  private static final String MACADDRESS_EQUALS = "MAC address =";
  private static final String SETTING_MODEL_BLUE_DEVIL = "setting model N70";
  private static final String SETTING_MODEL_PC = "setting model pc";
  private static final String NO_CURRENT_USER = "<none>";
  /**
   * filter uses the blank both as the replacement character and as the bound: any char below it
   * counts as a control character.
   */
  private static final char   BLANK_CONSTANT = ' ';
  private static final char   U0020 = 0x0020;

  /**
   * The three control characters that filter keeps.
   */
  private static final char   R_CONSTANT = 0x000D;                   //Carriage Return
  private static final char   T_CONSTANT = 0x0009;                   //Tab
  private static final char   N_CONSTANT = 0x000A;                   //New Line ("Line Feed" in UNIX)
  /**
   * filter blanks every char from UD800 inclusive to UE000 exclusive, which covers all surrogate
   * code units, so a supplementary character turns into two blanks.
   */
  private static final char   UD800 = 0xD800;                        //Lowest Surrogate
  private static final char   UE000 = 0xE000;                        //First char after the surrogates
  
  //------------------------------------------------------------------
  // performRefresh(SnmpOperation, WorkstationResource, String, String, Vector)
  // All Platforms.
  //------------------------------------------------------------------
  public void performRefresh(SnmpOperation snmpOperation, WorkstationResource workstationResource,
                             String readCommName, String writeCommName, Vector messages) 
    throws SnmpException, PingException, RefreshException
  {
    // Entry point. It stores the per-call inputs in fields, then routes to activeWorkstation or
    // inActiveWorkstation according to the resource's current active flag. Results land in
    // workstationResource and messages, and failures surface as the exceptions those two methods
    // throw.
    if(TCMLogger.traceLogger.isLogging)
    {
        TCMLogger.traceLogger.entry(256L, this, PERFORMREFRESH_METHOD);
    }

    // The names-to-OID mapping is built through the task manager's OID service on the first call
    // only. Because dotOids and mappingsSet are static, later calls and later instances reuse it.
    if( !mappingsSet )
    {
        dotOids = TaskManager.getTaskManager().getOidService().processOids(names);
        mappingsSet = true;
    }
        
    // The helpers read these fields instead of taking parameters, so the fields must be set before
    // either branch runs. hostAddr comes from the resource, not from the caller.
    this.workstationResource = workstationResource;
    this.hostAddr = workstationResource.getWorkstationAddress();
    this.readCommName = readCommName;
    this.writeCommName = writeCommName;
    this.snmpOperation = snmpOperation;
    this.messages = messages;
        
    // Starts with an empty array; performSNMPRefresh replaces it again before any read, so no
    // helper sees replies from an earlier call on this instance.
    data = new KeyedArray();
    
    // isActive holds the last known state; both branches may change it through setActive after a
    // ping.
    if(this.workstationResource.isActive())
    {
        activeWorkstation();
    }
    else
    {
        inActiveWorkstation();
    }
        
    // Entry and exit records are written only while traceLogger.isLogging is set, so the work
    // inside these guards, such as boxing values for the trace, is skipped otherwise.
    if( TCMLogger.traceLogger.isLogging ) 
    {
        TCMLogger.traceLogger.exit(256L, this, PERFORMREFRESH_METHOD);
    }
  } 

  //--------------------------------------------------------------------
  //   activeWorkstation()
  //
  //  performs refresh if workstation status is active,
  //  attempts a ping if refresh fails
  //--------------------------------------------------------------------
  private void activeWorkstation() throws SnmpException, PingException, RefreshException
  {
    // Tries the SNMP refresh first. On an SnmpException it records the status, pings only when the
    // status is 100 (the timeout case), updates the active flag and messages from the ping result,
    // and then rethrows the same exception. The caller therefore sees the refresh failure even
    // when the ping succeeded.
    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.entry(128L, this, ACTIVEWORKSTATION_METHOD);
      TCMLogger.traceLogger.trace(16L, this,
                        ACTIVEWORKSTATION_METHOD, WORKSTATION_ACTIVE);
    }
    
    // Stays 0 unless the refresh throws; it is used only for the timeout test and the trace.
    int refreshStatus = 0;

    try 
    {
      performSNMPRefresh();
    } 
    catch(SnmpException e) 
    {
      // The status is the only information taken from the exception; the exception object itself
      // is rethrown unchanged below.
      refreshStatus = e.getStatus();
      if( TCMLogger.traceLogger.isLogging ) 
      {
        TCMLogger.traceLogger.trace(16L, this, ACTIVEWORKSTATION_METHOD,
                          REFRESH_STATUS_EQUALS, new Integer(refreshStatus));
      }

      // if the communication with the device timed out try a ping
      if (refreshStatus == 100)
      {
        if( TCMLogger.traceLogger.isLogging ) 
        {
          TCMLogger.traceLogger.trace(16L, this, ACTIVEWORKSTATION_METHOD,
                            SNMP_REFRESH_TIMEOUT);
        }
    
        // After a timed-out refresh, the ping only decides whether the workstation is marked
        // active; the refresh is not retried.
        pt = new PingTest();
        
        if (pt.pingTest(hostAddr))
        {
          if( TCMLogger.traceLogger.isLogging ) 
          {
            TCMLogger.traceLogger.trace(16L, this, ACTIVEWORKSTATION_METHOD,
                              PING_SUCCESSFUL);
          }
          // Reachable but not answering SNMP: the workstation stays marked active, and the caller
          // gets PING_WORKED together with the rethrown exception.
          workstationResource.setActive(true);
          addMessage(PING_WORKED);
        }
        else // ping failed
        {
          if (TCMLogger.traceLogger.isLogging )
          {
            TCMLogger.traceLogger.trace(16L, this, ACTIVEWORKSTATION_METHOD,
                              PING_FAILED);
          }

          // Unreachable: the workstation is marked inactive and receives the timeout and hint
          // messages before the rethrow.
          workstationResource.setActive(false);
          addMessage(PING_TIMEOUT);
          addMessage(TROUBLE_SHOOTING_HINT);
        }
      } // end if refresh timed out

      // preserve original exception when workstation status is active
      throw e;
    }
    
    // Reached only when performSNMPRefresh completed without throwing; a RefreshException passes
    // through this method uncaught.
    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.exit(128L, this, ACTIVEWORKSTATION_METHOD);
    }
    return;
    
  } // end activeWorkstation

  //--------------------------------------------------------------------
  //   inActiveWorkstation()
  //
  //  performs ping since workstation status is not active, then 
  //  performs refresh if ping succeeded
  //--------------------------------------------------------------------
  private void inActiveWorkstation() throws SnmpException, PingException, RefreshException
  {
    // Pings first and refreshes only if the ping answers. A failed ping marks the workstation
    // inactive, adds the timeout and hint messages, and throws PingException with PING_TIMEOUT as
    // its text. An SnmpException or RefreshException from the refresh propagates unchanged, after
    // the workstation has already been marked active.
    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.entry(128L, this, INACTIVEWORKSTATION_METHOD);
    }

    int refreshStatus = 0;

    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.trace(16L, this, 
                        INACTIVEWORKSTATION_METHOD, WORKSTATION_NOT_ACTIVE);
    }
    
    pt = new PingTest();
    
    // The ping targets hostAddr, the address read from the resource in performRefresh.
    if (pt.pingTest(hostAddr))
    {
      if( TCMLogger.traceLogger.isLogging )
      {
        TCMLogger.traceLogger.trace(16L, this, 
                          INACTIVEWORKSTATION_METHOD, PING_OK_TRY_REFRESH);
      }
   
      // The active flag and PING_WORKED are recorded before the refresh, so they stay in place
      // even if performSNMPRefresh then throws.
      workstationResource.setActive(true);
      addMessage(PING_WORKED);
      performSNMPRefresh();
    }
    else // ping failed
    {
      if( TCMLogger.traceLogger.isLogging )
      {
        TCMLogger.traceLogger.trace(16L, this, 
                          INACTIVEWORKSTATION_METHOD, PING_FAILED);
      }
      workstationResource.setActive(false);
      addMessage(PING_TIMEOUT);
      addMessage(TROUBLE_SHOOTING_HINT);
      throw new PingException(PING_TIMEOUT);
    }

    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.exit(128L, this, INACTIVEWORKSTATION_METHOD);
    }

    return;
  } // end inActiveWorkstation

  //----------------------------------------------------------------------
  //  performSNMPRefresh()
  //
  // This method performs the three SNMP Gets that are common to all
  // workstations and then calls the processXXXX method appropriate for
  // the workstation model/release.
  //
  // Throws SnmpException if a platform that is supported is not able to 
  // perform a successful refresh.
  //---------------------------------------------------------------------
  private void performSNMPRefresh() throws SnmpException, RefreshException
  {
    // Dispatch order matters: inside the IBM_NETWORK_STATION branch the first matching marker
    // wins, so NETBSD_NCI is tested before BADGER_V210, and both come before the 1000, 300 and 100
    // markers.
    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.entry(128L, this, PERFORMSNMPREFRESH_METHOD);
    }

    // The first GET fetches only sysDescr, sysContact and sysLocation; each LOC constant is used
    // both as the slot index and, through dotOids, as the OID key.
    data = new KeyedArray(3);
    data.put(SYS_DESCR_LOC, dotOids[SYS_DESCR_LOC], EMPTY_STRING);
    data.put(SYS_CONTACT_LOC, dotOids[SYS_CONTACT_LOC], EMPTY_STRING);
    data.put(SYS_LOCATION_LOC, dotOids[SYS_LOCATION_LOC], EMPTY_STRING);
    
    // init returns the filled array, which replaces data; every later read goes by OID key.
    data = snmpOperation.init(SNMP_GET, hostAddr, readCommName, writeCommName, data);
    
    systemDescr = (String) data.get(dotOids[SYS_DESCR_LOC]);
    // The reply must be a non-null String, because filter reads its length. Only the description
    // is filtered here, since it drives the prefix and marker tests below; location and contact
    // are filtered later in processCommon.
    systemDescr = filter(systemDescr);
    systemContact = (String) data.get(dotOids[SYS_CONTACT_LOC]);
    systemLoc = (String) data.get(dotOids[SYS_LOCATION_LOC]); 

    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.trace(16L, this, 
                        PERFORMSNMPREFRESH_METHOD, SYSDESCR_EQUALS, systemDescr);
    }

    // ---------------------------------------------------

    if( systemDescr.startsWith(IBM_NETWORK_STATION) )
    {
      // indexOf > 0 requires the marker after position 0, which holds here because the description
      // already starts with IBM_NETWORK_STATION. NETBSD_NCI gives model 6 and BADGER_V210 gives
      // model 5. If no marker in this branch matches, no model-specific method runs, and only
      // processCommon updates the resource.
      if( systemDescr.indexOf(NETBSD_NCI) > 0 ) 
      {
        if( TCMLogger.traceLogger.isLogging )
        {
          TCMLogger.traceLogger.trace(16L, this, 
                            PERFORMSNMPREFRESH_METHOD, MODEL_2800_V210);
        }
        processV2R1(6);
        clearSU4Attributes(); 
      } 
      else if( systemDescr.indexOf(BADGER_V210) > 0 )
      {
        if( TCMLogger.traceLogger.isLogging ) 
        {
          TCMLogger.traceLogger.trace(16L, this,
                            PERFORMSNMPREFRESH_METHOD, MODEL_2200_V210);
        }
        processV2R1(5);
        clearSU4Attributes(); 
      }
      else if( systemDescr.indexOf(V210_PPC) > 0 || systemDescr.indexOf(MODEL_1000_V2R1) > 0 )
      {
        // process1000 splits again on V210_PPC to choose V2R1 or V1R3 handling, using model 4 in
        // both cases.
        process1000();
        clearSU4Attributes(); 
      }
      else if( systemDescr.indexOf(MODEL_300_NULL) > 0 || systemDescr.indexOf(MODEL_300_8361) > 0 )
      {
        process300();
        clearSU4Attributes(); 
      }
      else if( systemDescr.indexOf(MODEL_100_8361) > 0 )
      {
        if( TCMLogger.traceLogger.isLogging )
        {
          TCMLogger.traceLogger.trace(16L, this, 
                            PERFORMSNMPREFRESH_METHOD, MODEL_100_REL_V130);
        }
        // Model 100 descriptions get only the V1R3 placeholder values, with model 2.
        processV1R3(2);
        clearSU4Attributes(); 
      }
    } 
    else if( systemDescr.startsWith(LINUX_CONSTANT) ) 
    {
      // processLinux may fall back to setUnsupportedWorkstation itself and handles the SU4 fields
      // on its own, so clearSU4Attributes is not called here.
      processLinux();
    } 
    else 
    { 
      if( TCMLogger.traceLogger.isLogging ) 
      {
        TCMLogger.traceLogger.trace(16L, this,
                          PERFORMSNMPREFRESH_METHOD, NOT_OURS);
      }
      // Any other description marks the workstation unsupported. This is not treated as an error:
      // no exception is thrown and processCommon still runs.
      setUnsupportedWorkstation();
    }

    // Runs on every path that returns normally, including unsupported workstations, because
    // location and contact come from the first GET. An SnmpException or RefreshException from a
    // process method skips it.
    processCommon();

    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.exit(128L, this, PERFORMSNMPREFRESH_METHOD);
    }
    return;
  } // end performSNMPRefresh()

  //------------------------------------------------------
  //  process1000()
  //
  //  covers model 1000/8000 workstations, 
  //  release v210 or v130
  //------------------------------------------------------
  private void process1000() throws SnmpException 
  {
    // Both branches use model 4; only the release handling differs. V210_PPC in the description
    // selects V2R1 with its extra GETs. Otherwise the description matched MODEL_1000_V2R1, and
    // V1R3 placeholders are set without further SNMP traffic.
    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.entry(16L, this, PROCESS1000_METHOD);
    }

    // ---------------------------------------------------
    
    if( systemDescr.indexOf(V210_PPC) > 0 ) 
    {
      if( TCMLogger.traceLogger.isLogging )
      {
        TCMLogger.traceLogger.trace(16L, this, 
                          PROCESS1000_METHOD, MODEL_1000_REL_V210);
      }
      // Model 4 with V2R1 handling.
      processV2R1(4);
    } 
    else 
    {
      // base version 130
      if( TCMLogger.traceLogger.isLogging )
      {
        TCMLogger.traceLogger.trace(16L, this, 
                          PROCESS1000_METHOD, MODEL_1000_REL_V130);
      }
      processV1R3(4);
    }

    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESS1000_METHOD);
    }
    return;
  } // end process1000

  //-------------------------------------------------------------------
  //  process300()
  //
  //  covers model 300 workstations, release v210 or v130
  //-------------------------------------------------------------------
  private void process300() throws SnmpException 
  {
    // Model 3 in both branches. MODEL_300_NULL selects V2R1 with its extra GETs; otherwise the
    // description matched MODEL_300_8361 and only V1R3 placeholders are set.
    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.entry(16L, this, PROCESS300_METHOD);
    }

    // ---------------------------------------------------

    if(systemDescr.indexOf(MODEL_300_NULL) > 0) 
    {
      if( TCMLogger.traceLogger.isLogging )
      {
        TCMLogger.traceLogger.trace(16L, this,
                          PROCESS300_METHOD, MODEL_300_REL_V210);
      }
      processV2R1(3);
    } 
    else 
    {
      // base version 130
      if( TCMLogger.traceLogger.isLogging )
      {
        TCMLogger.traceLogger.trace(16L, this, 
                          PROCESS300_METHOD, MODEL_300_REL_V130);
      }
      processV1R3(3);
    }

    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESS300_METHOD);
    }
    return;
  } // end process300

  //-------------------------------------------
  //    processCommon()
  //
  //  process common attributes for all models
  //
  //  Does not throw SnmpExceptions.
  //--------------------------------------------
  private void processCommon() 
  {
    // Filters location and contact and stores them. It makes no SNMP request, but both values must
    // be non-null Strings because filter reads their length.
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.entry(16L, this, PROCESSCOMMON_METHOD);
    }

    systemLoc = filter(systemLoc);
    workstationResource.setSystemLocation(systemLoc);

    systemContact = filter(systemContact);
    workstationResource.setSystemContact(systemContact);
        
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSCOMMON_METHOD);
    }
    return;       
  } // end processCommon
    
 
  //-------------------------------------------
  //  processLinux()
  // 
  //  we can only get here if the systemDescr string starts with the word "Linux"
  //
  //  if the tcProductModel is Linux then proceed with the refresh
  //  if tcProductModel is something else then call setUnsupportedWorkstation()
  //
  //  if tcSysModelID matches a known ID then set the matching model,
  //  otherwise set model 2800.
  //--------------------------------------------

  private void processLinux() throws SnmpException, RefreshException
  {
    // Performs one nine-OID GET into data. It then chooses the SU handling by comparing
    // tcMibVersion as text against two thresholds, sets release and model from the distribution
    // and the model ID, and finally rejects a zombie agent with RefreshException after adding
    // messages.
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.entry(128L, this, PROCESSLINUX_METHOD);
    }

    int i = 0;
    
    // Slot numbers 0 to 8 come from i, and the capacity of 9 matches the nine OIDs requested.
    data = new KeyedArray(9);
    data.put(i++, dotOids[TC_PRODUCT_MODEL_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_MIB_VERSION_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_SYS_MODEL_ID_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_LINUX_DISTRIBUTION_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_SERVICE_UPDATE_LEVEL_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_MAC_ADDRESS_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_FLASH_CARD_SIZE_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_NSBOOT_VERSION_IDENTIFIER_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_CURRENT_BOOT_SOURCE_LOC], EMPTY_STRING);

    try 
    {
        // Status 2 means the agent lacks these variables, which is treated as an unsupported
        // workstation rather than an error; every other failure goes to the caller.
        data = snmpOperation.init(SNMP_GET, hostAddr, readCommName, writeCommName, data);
    }
    catch(SnmpException e) 
    {
        // status 2: no such variable
        if(e.getStatus() == 2) 
        {
            // we're definitely not a linux workstation
            if( TCMLogger.traceLogger.isLogging ) 
            {
                TCMLogger.traceLogger.trace(16L, this,
                              PROCESSLINUX_METHOD, NO_SUCH_VAR_LINUX);
            }
            // Returns without touching the remaining Linux fields; performSNMPRefresh then still
            // runs processCommon.
            setUnsupportedWorkstation();
            return;
        } 
        else 
        {
            // throw any other exceptions upward.
            throw e;  
        }
    }

    // tcMacAddress returned in string format in response to query.
    processMacAddress(TC_MAC_ADDRESS_LOC);

    // ---------------------------------------

    Integer productModel = (Integer) data.get(dotOids[TC_PRODUCT_MODEL_LOC]);
    // tcProductModel must come back as an Integer. A non-Linux value ends the refresh as
    // unsupported, although the MAC address from this reply has already been stored just above.
    if( productModel.intValue() != LinuxProductModel.intValue()) 
    {
      if( TCMLogger.traceLogger.isLogging )
      {
        TCMLogger.traceLogger.trace(16L, this, 
                          PROCESSLINUX_METHOD, TCPRODUCTMODEL_INCORRECT, productModel );
      }
      setUnsupportedWorkstation();
      return;
    }
    
    // -----------------------------------------

    String mibVersion = (String) data.get(dotOids[TC_MIB_VERSION_LOC]);

    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.trace(16L, this, 
                        PROCESSLINUX_METHOD, TCMIBVERSION_EQUALS, mibVersion);
    }

    // compareTo compares the version strings character by character, and these strings have a
    // fixed-width layout, so a value equal to a threshold falls into that threshold's branch.
    // Versions at or above the first threshold get the SU4 GET, which also covers the SU3 fields.
    if( mibVersion.compareTo("200110010000Z") >= 0)
    {
        processLinuxSU4();
    }
    else if (mibVersion.compareTo("200107010000Z") >= 0)
    {
        // SU3 agents report the extended fields but not the SU4 ones, so the SU4 fields are reset
        // to their unknown values.
        processLinuxSU3();
        clearSU4Attributes();           
    }
    else // older linux su's
    {
        // Pre-SU3 agents report only the boot priorities and the boot protocol, so both the
        // extended and the SU4 fields are cleared.
        processPreLinuxSU3(); 
        clearExtendedAttributes();
        clearSU4Attributes();           
    }
        
    // The express flags are cleared on every Linux workstation that gets this far.
    workstationResource.setExpressBooted(false);
    workstationResource.setExpressKiosk(false);
    // This local shadows the systemDescr field: on Linux the stored description is
    // tcLinuxDistribution, not sysDescr.
    String systemDescr = (String) data.get(dotOids[TC_LINUX_DISTRIBUTION_LOC]);
    workstationResource.setSystemDescription(systemDescr);

    //  set the TurboLinux 7.0 release if "turboLinux 7.0" starts the system description
    if (systemDescr.toLowerCase().trim().startsWith(TURBO7_RELEASE))
    {
        // Release 6 when the lowercased, trimmed distribution starts with TURBO7_RELEASE,
        // otherwise release 5; processServiceUpdate below may still override it with 4.
        workstationResource.setRelease(6);
    }
    else
    {
        workstationResource.setRelease(5);
    }

    // The model ID checks run in order. An IBM_8363 prefix gives model 5, IBM_8366N70 in upper or
    // lower case gives 7, an oem prefix in any case gives 8, and anything else gives 6. For
    // example, " 8366n70-x" trims to a match with the lowercase form, so model 7.
    if (((String) data.get(dotOids[TC_SYS_MODEL_ID_LOC])).trim().startsWith( IBM_8363) )
    {   
        // model 2200
        workstationResource.setModel(5);
        if( TCMLogger.traceLogger.isLogging ) 
        {
          TCMLogger.traceLogger.trace(16L, this, 
                            PROCESSLINUX_METHOD, SETTING_MODEL_2200);
        }
    } 
    else if ( ((String) data.get(dotOids[TC_SYS_MODEL_ID_LOC])).trim().startsWith( IBM_8366N70) ||
              ((String) data.get(dotOids[TC_SYS_MODEL_ID_LOC])).trim().startsWith( IBM_8366N70.toLowerCase()))
    {   
        // model N70
        workstationResource.setModel(7);
        if( TCMLogger.traceLogger.isLogging ) 
        {
          TCMLogger.traceLogger.trace(16L, this, 
                            PROCESSLINUX_METHOD, SETTING_MODEL_BLUE_DEVIL);
        }
    } 
    else if( ((String) data.get(dotOids[TC_SYS_MODEL_ID_LOC])).trim().toLowerCase().startsWith( IBM_OEM_PC ) ) 
    {   
        // generic pc
        workstationResource.setModel(8);
        if( TCMLogger.traceLogger.isLogging ) 
        {
          TCMLogger.traceLogger.trace(16L, this, 
                            PROCESSLINUX_METHOD, SETTING_MODEL_PC);
        }
    }
    else // model 2800
    {     
        workstationResource.setModel(6);
        if( TCMLogger.traceLogger.isLogging ) 
        {
          TCMLogger.traceLogger.trace(16L, this, 
                            PROCESSLINUX_METHOD, SETTING_MODEL_2800);
        }
    }

    // Stored before processServiceUpdate, which reads it back through getMIBVersion.
    workstationResource.setMIBVersion(mibVersion);
    
    // Runs after setRelease, so its release-4 override for PHASE_ONE versions is the value that
    // remains.
    processServiceUpdate();
    
    // Reads tcFlashCardSize from data, which still holds this method's nine-OID reply, because the
    // SU3, pre-SU3 and SU4 GETs used other arrays.
    processFlashCardSize(TC_FLASH_CARD_SIZE_LOC);

    // Stored only when present; a null reply leaves the previous NSBoot version in the resource.
    String nsbootVersion = (String) data.get(dotOids[TC_NSBOOT_VERSION_IDENTIFIER_LOC]);
    if (nsbootVersion != null)
    workstationResource.setNSBootVersion(filter(nsbootVersion));
    
    // Returns -1 when the agent gave no boot source, which never satisfies the zombie test below.
    // That test needs all four conditions: level 0, source 0 or 2, a description equal to UNKNOWN
    // ignoring case, and a compliant agent per isSnmpAgentCompliant.
    int tcBootSource = processBootSource();

    //-----------------------------------------------------------------------
    // zombie workstation: service update level 0, server or peer boot,
    // unknown distribution
    //-----------------------------------------------------------------------
  
    if( workstationResource.getServiceUpdateLevel() == 0 &&
        (tcBootSource == 0 || tcBootSource == 2) &&
        ( workstationResource.getSystemDescription().equalsIgnoreCase(UNKNOWN)) &&
        workstationResource.isSnmpAgentCompliant(LINUX_LOWERCASE,"200104010000Z" ))
    {
       // Messages are added before the throw so the caller can show them; fields already written
       // during this refresh stay written.
       addMessage(REFRESH_ZOMBIE);
       addMessage(TROUBLE_SHOOTING_HINT);
       throw new RefreshException();
    }     

    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSLINUX_METHOD);
    }
    return;
  } // end processLinux()

  //-------------------------------------------
  //  processLinuxSU3()
  //-------------------------------------------
  private void processLinuxSU3() throws SnmpException
  {
    // Performs one sixteen-OID GET into su3Data, covering alias, serial number, user labels and
    // values, flash image data, boot priorities and boot protocol. Serial number and image fields
    // are filtered; alias and user-defined fields are stored as returned.
    if( TCMLogger.traceLogger.isLogging )
    {
           TCMLogger.traceLogger.entry(128L, this, PROCESSLINUXSU3_METHOD); 
    }
    
    su3Data = new KeyedArray(16);

    int i=0;
    su3Data.put(i++, dotOids[TC_ALIAS_NAME_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_SERIAL_NUMBER_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_USER_DEF_LABEL1_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_USER_DEF_LABEL2_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_USER_DEF_LABEL3_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_USER_DEF_LABEL4_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_USER_DEF_VALUE1_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_USER_DEF_VALUE2_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_USER_DEF_VALUE3_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_USER_DEF_VALUE4_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_FLASH_IMAGE_BOMFILENAME_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_FLASH_IMAGE_CREATION_DATE_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_LOCAL_PRIORITY_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_NVRAM_PRIORITY_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_DHCP_PRIORITY_LOC], EMPTY_STRING);
    su3Data.put(i++, dotOids[TC_FLASH_BOOT_PROTOCOL_LOC], EMPTY_STRING);

    // su3Data must hold this reply before processFlashBootProtocol runs, since that helper reads
    // only su3Data.
    su3Data = snmpOperation.init(SNMP_GET, hostAddr, readCommName, writeCommName, su3Data);

    //---------------------------------------
    // processing result of snmp gets
    //---------------------------------------

    workstationResource.setAliasName((String) su3Data.get(dotOids[TC_ALIAS_NAME_LOC]));
    workstationResource.setSerialNumber(filter((String) su3Data.get(dotOids[TC_SERIAL_NUMBER_LOC])));

    workstationResource.setUserDefLabel1((String) su3Data.get(dotOids[TC_USER_DEF_LABEL1_LOC]));
    workstationResource.setUserDefLabel2((String) su3Data.get(dotOids[TC_USER_DEF_LABEL2_LOC]));
    workstationResource.setUserDefLabel3((String) su3Data.get(dotOids[TC_USER_DEF_LABEL3_LOC]));
    workstationResource.setUserDefLabel4((String) su3Data.get(dotOids[TC_USER_DEF_LABEL4_LOC]));

    workstationResource.setUserDefValue1((String) su3Data.get(dotOids[TC_USER_DEF_VALUE1_LOC]));
    workstationResource.setUserDefValue2((String) su3Data.get(dotOids[TC_USER_DEF_VALUE2_LOC]));
    workstationResource.setUserDefValue3((String) su3Data.get(dotOids[TC_USER_DEF_VALUE3_LOC]));
    workstationResource.setUserDefValue4((String) su3Data.get(dotOids[TC_USER_DEF_VALUE4_LOC]));
      
    workstationResource.setImageName(filter((String) su3Data.get(dotOids[TC_FLASH_IMAGE_BOMFILENAME_LOC])));
    workstationResource.setImageDate(filter((String) su3Data.get(dotOids[TC_FLASH_IMAGE_CREATION_DATE_LOC])));

    // The three priorities are cast to Integer; if any of them is null, none is stored.
    processBootPriorities((Integer) su3Data.get(dotOids[TC_NVRAM_PRIORITY_LOC]),
                          (Integer) su3Data.get(dotOids[TC_DHCP_PRIORITY_LOC]),
                          (Integer) su3Data.get(dotOids[TC_LOCAL_PRIORITY_LOC]));

    processFlashBootProtocol();
    
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSLINUXSU3_METHOD);
    }
    return;  
    
  }  // end processLinuxSU3

  //-------------------------------------------
  //  processPreLinuxSU3()
  //-------------------------------------------
  private void processPreLinuxSU3() throws SnmpException
  {
    // Fetches only the three boot priorities and the flash boot protocol. The reply goes into
    // su3Data so that processFlashBootProtocol can read it.
    if( TCMLogger.traceLogger.isLogging )
    {
           TCMLogger.traceLogger.entry(128L, this, PROCESSPRELINUXSU3_METHOD); 
    }

      su3Data = new KeyedArray(4);
      int i = 0;
      su3Data.put(i++, dotOids[TC_LOCAL_PRIORITY_LOC], EMPTY_STRING);
      su3Data.put(i++, dotOids[TC_NVRAM_PRIORITY_LOC], EMPTY_STRING);
      su3Data.put(i++, dotOids[TC_DHCP_PRIORITY_LOC], EMPTY_STRING);
      // The last slot is 3; i is not advanced because nothing follows it.
      su3Data.put(i, dotOids[TC_FLASH_BOOT_PROTOCOL_LOC], EMPTY_STRING);

      su3Data = snmpOperation.init(SNMP_GET, hostAddr, readCommName, writeCommName, su3Data);
        
    //---------------------------------------
    // processing results of most recent snmp gets
    //---------------------------------------
      processBootPriorities((Integer) su3Data.get(dotOids[TC_NVRAM_PRIORITY_LOC]),
                            (Integer) su3Data.get(dotOids[TC_DHCP_PRIORITY_LOC]),
                            (Integer) su3Data.get(dotOids[TC_LOCAL_PRIORITY_LOC]));

      processFlashBootProtocol();
       
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSPRELINUXSU3_METHOD);
    }
  }  // end processPreLinuxSU3

  //-------------------------------------------
  //  processLinuxSU4
  //-------------------------------------------
  private void processLinuxSU4() throws SnmpException
  {
    // Handles agents at or above the newest MIB threshold with one eighteen-OID GET into a local
    // array. Unlike the SU3 path it reads neither boot priorities nor boot protocol, so it first
    // resets them to 0 and nvram and leaves them that way.
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.entry(128L, this, PROCESSLINUXSU4_METHOD); 
    }

    //------------------------------------------------------------
    // Initialize boot protocol default to nvram.
    // Initialize boot priorities to 0.
    //------------------------------------------------------------
    workstationResource.setLocalPriority(0);
    workstationResource.setNvramPriority(0);
    workstationResource.setDHCPPriority(0);
    workstationResource.setFlashBootProtocol("nvram");
    
    int i = 0;
    // Using a local array leaves data untouched, so processFlashCardSize and processBootSource in
    // processLinux still see the nine-OID reply.
    KeyedArray keyedArray = new KeyedArray(18);
    //-------------------------------------
    // add the OIDs to a KeyedArray
    //-------------------------------------
    keyedArray.put(i++, dotOids[TC_ALIAS_NAME_LOC], EMPTY_STRING);          //0
    keyedArray.put(i++, dotOids[TC_SERIAL_NUMBER_LOC], EMPTY_STRING);       //1
    keyedArray.put(i++, dotOids[TC_USER_DEF_LABEL1_LOC], EMPTY_STRING);     //2
    keyedArray.put(i++, dotOids[TC_USER_DEF_LABEL2_LOC], EMPTY_STRING);     //3
    keyedArray.put(i++, dotOids[TC_USER_DEF_LABEL3_LOC], EMPTY_STRING);     //4
    keyedArray.put(i++, dotOids[TC_USER_DEF_LABEL4_LOC], EMPTY_STRING);     //5
    keyedArray.put(i++, dotOids[TC_USER_DEF_VALUE1_LOC], EMPTY_STRING);     //6
    keyedArray.put(i++, dotOids[TC_USER_DEF_VALUE2_LOC], EMPTY_STRING);     //7
    keyedArray.put(i++, dotOids[TC_USER_DEF_VALUE3_LOC], EMPTY_STRING);     //8
    keyedArray.put(i++, dotOids[TC_USER_DEF_VALUE4_LOC], EMPTY_STRING);     //9
    keyedArray.put(i++, dotOids[TC_FLASH_IMAGE_BOMFILENAME_LOC], EMPTY_STRING);  //10
    keyedArray.put(i++, dotOids[TC_FLASH_IMAGE_CREATION_DATE_LOC], EMPTY_STRING);//11
    keyedArray.put(i++, dotOids[TC_BOOT_MODE_LOC], EMPTY_STRING);                //12    
    keyedArray.put(i++, dotOids[TC_CURRENT_BOOT_SERVER_URL_LOC], EMPTY_STRING);    
    keyedArray.put(i++, dotOids[TC_PHYSICAL_MEMORY_SIZE_LOC], EMPTY_STRING);
    keyedArray.put(i++, dotOids[TC_LOGGED_IN_USER_LOC], EMPTY_STRING);
    keyedArray.put(i++, dotOids[TC_CONFIGURATION_MODE_LOC], EMPTY_STRING);
    keyedArray.put(i++, dotOids[TC_CURRENT_CONFIGURATION_MODE_LOC], EMPTY_STRING);

    keyedArray = snmpOperation.init(SNMP_GET, hostAddr, readCommName, writeCommName, keyedArray);

    //---------------------------------------
    // processing result of snmp gets
    //---------------------------------------
    workstationResource.setAliasName((String) keyedArray.get(dotOids[TC_ALIAS_NAME_LOC]));
    workstationResource.setSerialNumber(filter((String) keyedArray.get(dotOids[TC_SERIAL_NUMBER_LOC])));

    workstationResource.setUserDefLabel1((String) keyedArray.get(dotOids[TC_USER_DEF_LABEL1_LOC]));
    workstationResource.setUserDefLabel2((String) keyedArray.get(dotOids[TC_USER_DEF_LABEL2_LOC]));
    workstationResource.setUserDefLabel3((String) keyedArray.get(dotOids[TC_USER_DEF_LABEL3_LOC]));
    workstationResource.setUserDefLabel4((String) keyedArray.get(dotOids[TC_USER_DEF_LABEL4_LOC]));

    workstationResource.setUserDefValue1((String) keyedArray.get(dotOids[TC_USER_DEF_VALUE1_LOC]));
    workstationResource.setUserDefValue2((String) keyedArray.get(dotOids[TC_USER_DEF_VALUE2_LOC]));
    workstationResource.setUserDefValue3((String) keyedArray.get(dotOids[TC_USER_DEF_VALUE3_LOC]));
    workstationResource.setUserDefValue4((String) keyedArray.get(dotOids[TC_USER_DEF_VALUE4_LOC]));
      
    workstationResource.setImageName(filter((String) keyedArray.get(dotOids[TC_FLASH_IMAGE_BOMFILENAME_LOC])));
    workstationResource.setImageDate(filter((String) keyedArray.get(dotOids[TC_FLASH_IMAGE_CREATION_DATE_LOC])));

    // Boot mode, configuration mode and current configuration mode are passed on as Integer
    // objects without conversion.
    Integer bootMode = (Integer)(keyedArray.get(dotOids[TC_BOOT_MODE_LOC]));
    workstationResource.setBootMode(bootMode);

    // reported memory size is stored divided by 1024
    Integer physicalMem = (Integer) keyedArray.get(dotOids[TC_PHYSICAL_MEMORY_SIZE_LOC]);
    // The reply must be a non-null Integer. The division is integer division: 262144 becomes 256
    // and 1500 becomes 1, stored as a decimal string.
    int memValue = physicalMem.intValue();
    int mbSize = memValue/1024;
    workstationResource.setPhysicalMemorySize(Integer.toString(mbSize));
        
    String bootServerUrl = (String) keyedArray.get(dotOids[TC_CURRENT_BOOT_SERVER_URL_LOC]);
    workstationResource.setCurrentBootServerURL(bootServerUrl);
        
    // The login time is carried over only when the trimmed user name equals the previous user's
    // id. A new or first user gets a null login time. For example, a previous "user1" and a reply
    // " user1 " keep the old time.
    CurrentUser prevUser = workstationResource.getCurrentUser();
    String userName = ((String)(keyedArray.get(dotOids[TC_LOGGED_IN_USER_LOC]))).trim();
    if( prevUser != null && userName.equals(prevUser.getUserId()) )
    {
        // same user still logged in: keep the recorded login time
        workstationResource.setCurrentUser(userName, prevUser.getLoginDateAndTime());
    }
    else
    {
        workstationResource.setCurrentUser(userName, null);
    }
        
    Integer configMode = (Integer)(keyedArray.get(dotOids[TC_CONFIGURATION_MODE_LOC]));
    workstationResource.setConfigurationMode(configMode);                    
        
    Integer currentConfigMode = (Integer)(keyedArray.get(dotOids[TC_CURRENT_CONFIGURATION_MODE_LOC]));
    workstationResource.setCurrentConfigurationMode(currentConfigMode);

    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSLINUXSU4_METHOD);
    }
    return;  
    
  }  // end processLinuxSU4

  //-------------------------------------------
  //  processServiceUpdate()
  //-------------------------------------------
  private void processServiceUpdate() throws SnmpException
  {
    // Reads data, so it must run while data still holds the Linux nine-OID reply, and after
    // setMIBVersion for the non-compliant case.
    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.entry(128L, this, PROCESSSERVICEUPDATE_METHOD);
    }

    // -----------------------------------------------------------------------
    // if the agent is compliant, then retrieve the tcServiceUpdateLevel value
    // but if it isn't check the mibversion.  If the mibversion starts
    // with 0009 then it's v110, otherwise it's SU1.
    // -----------------------------------------------------------------------

    if( workstationResource.isSnmpAgentCompliant(LINUX_LOWERCASE, "200104010000Z") )
    {
        // Compliant agents report the level directly, and the Integer is stored as returned.
        workstationResource.setServiceUpdateLevel((Integer) data.get(dotOids[TC_SERVICE_UPDATE_LEVEL_LOC]));
    }
    else 
    {
        if( workstationResource.getMIBVersion().startsWith(PHASE_ONE) )
        {   
            if( TCMLogger.traceLogger.isLogging ) 
            {
                 TCMLogger.traceLogger.trace(16L, this, 
                                   PROCESSSERVICEUPDATE_METHOD, SETTING_V110_LINUX);
            }
            // PHASE_ONE versions also lower the release to 4, overriding the 5 or 6 chosen in
            // processLinux.
            workstationResource.setServiceUpdateLevel(0);
            workstationResource.setRelease(4);
        }
        else
        {
            if( TCMLogger.traceLogger.isLogging )
            {
                TCMLogger.traceLogger.trace(16L, this, 
                                  PROCESSSERVICEUPDATE_METHOD, SETTING_SU1);
            }
            workstationResource.setServiceUpdateLevel(1);
        }
    }
        
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSSERVICEUPDATE_METHOD);
    }
    return;  
    
  } // end processServiceUpdate

  //-------------------------------------------
  //  processFlashBootProtocol()
  //-------------------------------------------
  private void processFlashBootProtocol() 
  {
        
    // Maps tcFlashBootProtocol from su3Data: 1 gives dhcp and any other non-null value gives
    // nvram. A missing value leaves the stored protocol unchanged.
    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.entry(128L, this, PROCESSFLASHBOOTPROTOCOL_METHOD);
    }

    Integer bootProtocol = (Integer) su3Data.get(dotOids[TC_FLASH_BOOT_PROTOCOL_LOC]);
    if( bootProtocol != null) 
    {
        if( TCMLogger.traceLogger.isLogging )
        {
        TCMLogger.traceLogger.trace(16L, this, 
                          PROCESSLINUX_METHOD, TCFLASHBOOTPROTOCOL_CONSTANT, bootProtocol);
        }    
        if(bootProtocol.intValue() == 1) 
        {
            workstationResource.setFlashBootProtocol("dhcp");
        } 
        else 
        {
            workstationResource.setFlashBootProtocol("nvram");
        }
    }
        
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSFLASHBOOTPROTOCOL_METHOD);
    }
    return;
  } // end processFlashBootProtocol
  
  //-------------------------------------------
  //  processBootSource()
  //-------------------------------------------
  private int processBootSource() 
  {
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.entry(128L, this, PROCESSBOOTSOURCE_METHOD);
    }

    Integer value = (Integer) data.get(dotOids[TC_CURRENT_BOOT_SOURCE_LOC]);
    // -1 marks a missing reply; it is returned to processLinux, but no boot source string is
    // stored in that case.
    int bootSource = -1;
        
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.trace(16L, this, 
                        PROCESSBOOTSOURCE_METHOD, TCBOOTSOURCE_CONSTANT, value);
    }         
    if( value != null) 
    {
      bootSource = value.intValue();
      // 0 is server, 1 flash, 2 peer and 3 ramdisk. Any other number stores unknownBoot but is
      // still returned unchanged.
      if (bootSource == 0)
      {
        workstationResource.setCurrentBootSource("serverBoot");
      }
      else if (bootSource == 1)
      {
        workstationResource.setCurrentBootSource("flashBoot");
      }
      else if (bootSource == 2)
      {
        workstationResource.setCurrentBootSource("peerBoot");
      }
      else if (bootSource == 3)
      {
        workstationResource.setCurrentBootSource("ramdiskBoot");
      }
      else
      {
        workstationResource.setCurrentBootSource("unknownBoot");
      }
    }  

    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, 
                       this, PROCESSBOOTSOURCE_METHOD, new Integer(bootSource));
    }
    return bootSource;
  } // end processBootSource
  
  //-------------------------------------------
  //  processV2R1()
  //-------------------------------------------
  private void processV2R1(int model) throws SnmpException
  {
    // Handles V2R1 hardware. It performs a seven-OID GET into data, then, depending on
    // ncSysMibVersion, a second GET into localData whose size depends on what that MIB supports.
    // It stores release 2, the given model and the common fields, sets boot protocol and source
    // placeholders, and leaves the MIB-dependent fields to processV2R1Data.
    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.entry(128L, this, 
                        PROCESSV2R1_METHOD, new Integer(model));
    }

    int i = 0;
    data = new KeyedArray(7);
    data.put(i++, dotOids[NC_SYS_MIB_VERSION_LOC], EMPTY_STRING);
    data.put(i++, dotOids[NC_SYS_MAC_ADDRESS_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_FLASH_CARD_SIZE_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_LOCAL_PRIORITY_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_NSBOOT_VERSION_IDENTIFIER_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_NVRAM_PRIORITY_LOC], EMPTY_STRING);
    data.put(i++, dotOids[TC_DHCP_PRIORITY_LOC], EMPTY_STRING);
        
    // ncSysMibVersion must come back as a String; it is compared as text against two thresholds
    // below.
    data = snmpOperation.init(SNMP_GET, hostAddr, readCommName, writeCommName, data);

    // ------------------------------------------------------------------------------
    // if the mib version is >= 2000-08-01 then the mib supports
    // tcProductModel and tcExpressFlash
    //
    // if the mib version is >= 2000-06-01 then the mib supports tcProductModel 
    // but not tcExpressFlash
    //
    // older mib versions support neither.
    //
    // look at the comments in processV2R1Data to see how these conditions are handled.
    // ------------------------------------------------------------------------------
       
    String mibVersion = (String) data.get(dotOids[NC_SYS_MIB_VERSION_LOC]);

    // localData stays null for versions below the lower threshold; the end of this method uses
    // that null to decide to set defaults.
    KeyedArray localData = null;
    boolean gotExpress = false;
    boolean gotProdModel = false;

    // mib version coming from workstation is YYYYMMDDhhmm
    if( mibVersion.compareTo("200008010000Z") >= 0 )
    {
      // At or above the higher threshold, five OIDs are requested, including express flash and
      // service update level.
      gotExpress = true;
      gotProdModel = true;
      
      i = 0;
      localData = new KeyedArray(5);
      localData.put(i++, dotOids[TC_PRODUCT_MODEL_LOC], EMPTY_STRING);
      localData.put(i++, dotOids[TC_EXPRESS_FLASH_LOC], EMPTY_STRING);
      localData.put(i++, dotOids[TC_SERVICE_UPDATE_LEVEL_LOC], EMPTY_STRING);
      localData.put(i++, dotOids[TC_FLASH_IMAGE_BOMFILENAME_LOC], EMPTY_STRING);
      localData.put(i++, dotOids[TC_FLASH_IMAGE_CREATION_DATE_LOC], EMPTY_STRING);
      localData = snmpOperation.init(SNMP_GET, hostAddr, readCommName, writeCommName, localData);
    }
    else if( mibVersion.compareTo("200006010000Z") >= 0 )
    {
      // Between the two thresholds, only the product model and the image name and date are
      // requested.
      gotExpress = false;
      gotProdModel = true;
      
      i = 0;
      localData = new KeyedArray(3);
      localData.put(i++, dotOids[TC_PRODUCT_MODEL_LOC], EMPTY_STRING);
      localData.put(i++, dotOids[TC_FLASH_IMAGE_BOMFILENAME_LOC], EMPTY_STRING);
      localData.put(i++, dotOids[TC_FLASH_IMAGE_CREATION_DATE_LOC], EMPTY_STRING);
      localData = snmpOperation.init(SNMP_GET, hostAddr, readCommName, writeCommName, localData);
    }
      
    //------------------------------------------------------------------------------
    // clear the values cause we might not get in processV2R1Data to setServiceUpdateLevel
    //------------------------------------------------------------------------------
    clearExtendedAttributes();

    //------------------------------------------------------------------------------
    // process the things common to all v210 models
    //------------------------------------------------------------------------------
    workstationResource.setRelease(2);
    workstationResource.setModel(model);    
    // The description stored here is the filtered sysDescr field.
    workstationResource.setSystemDescription(systemDescr);
    workstationResource.setMIBVersion(mibVersion);

    // These helpers read data, which still holds the seven-OID reply, not localData.
    processMacAddress(NC_SYS_MAC_ADDRESS_LOC);
    processFlashCardSize(TC_FLASH_CARD_SIZE_LOC);
    processBootPriorities((Integer) data.get(dotOids[TC_NVRAM_PRIORITY_LOC]),
                          (Integer) data.get(dotOids[TC_DHCP_PRIORITY_LOC]),
                          (Integer) data.get(dotOids[TC_LOCAL_PRIORITY_LOC]));

    String nsbootVersion = (String) data.get(dotOids[TC_NSBOOT_VERSION_IDENTIFIER_LOC]);
    if (nsbootVersion != null)
    {
        workstationResource.setNSBootVersion(filter(nsbootVersion));
    }
    
    //------------------------------------------------------------------------------
    // set what can be set until we know exactly what kind of release/mib we have.
    //------------------------------------------------------------------------------
    workstationResource.setFlashBootProtocol("nvram");
    // On this path the current boot source is set to unknownBoot unconditionally, because the
    // seven-OID GET does not request it.
    workstationResource.setCurrentBootSource("unknownBoot");

    // The express, kiosk, service update and image fields depend on which second GET ran.
    if(localData != null)
    {
        processV2R1Data(localData, gotProdModel, gotExpress);
    }
    else
    {
        // Old MIB: no express flags, and service update level 0.
        workstationResource.setExpressKiosk(false);
        workstationResource.setExpressBooted(false);
        workstationResource.setServiceUpdateLevel(0);
    }
      
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSV2R1_METHOD);
    }
    return;
  } // end processV2R1()

  //-------------------------------------------
  //  processV2R1Data()
  //-------------------------------------------
  private void processV2R1Data(KeyedArray localData, boolean gotProdModel, boolean gotExpress)
  {
    // Interprets the second V2R1 reply. processV2R1 sets gotProdModel whenever it sets gotExpress,
    // so the express branch also reads the product model. gotProdModel alone goes to
    // processPhase1, and with neither flag the defaults are set.
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.entry(128L, this, PROCESSV2R1DATA_METHOD);
    }

    Integer value = null;

    if( gotExpress )
    {
      if( TCMLogger.traceLogger.isLogging ) 
      {
        TCMLogger.traceLogger.trace(16L, 
                          this, PROCESSV2R1DATA_METHOD, MIB_SUPPORTS_EXPRESS);
      }
      
      value = (Integer)(localData.get(dotOids[TC_EXPRESS_FLASH_LOC]));

      if( TCMLogger.traceLogger.isLogging )
      {
        TCMLogger.traceLogger.trace(16L, this, 
                          PROCESSV2R1DATA_METHOD, TCEXPRESSFLASH_EQUALS, value);
      }

      // Any non-zero tcExpressFlash counts as express booted.
      if(value.intValue() == 0) 
      {
        workstationResource.setExpressBooted(false);
      } 
      else 
      {
        workstationResource.setExpressBooted(true);
      }

      value = (Integer)(localData.get(dotOids[TC_SERVICE_UPDATE_LEVEL_LOC]));

      if( TCMLogger.traceLogger.isLogging )
      {
        TCMLogger.traceLogger.trace(16L, this, 
                          PROCESSV2R1DATA_METHOD, TCSERVICEUPDATELEVEL_EQUALS, value);
      }    

      // The reported level is shifted down by one and floored at 0: 3 stores 2, 2 stores 1, and 1
      // or 0 store 0.
      if( value.intValue() >= 2 )
      {
        workstationResource.setServiceUpdateLevel(value.intValue()-1);
      }
      else
      {
        workstationResource.setServiceUpdateLevel(0);
      }
        
      // should only reach here if gotProdModel == true .. so no break between here and the below
      
      value = (Integer)(localData.get(dotOids[TC_PRODUCT_MODEL_LOC]));

      // Only a product model equal to EZNSProductModel (1) sets the kiosk flag; the trace is the
      // same in both branches.
      if(value.intValue() == EZNSProductModel.intValue()) 
      {
        workstationResource.setExpressKiosk(true);
        if( TCMLogger.traceLogger.isLogging )
        {
          TCMLogger.traceLogger.trace(16L, 
                            this, PROCESSV2R1DATA_METHOD, PRODUCT_MODEL_EQUALS, value);
        }
      } 
      else 
      {
        workstationResource.setExpressKiosk(false);
        if( TCMLogger.traceLogger.isLogging )
        {
          TCMLogger.traceLogger.trace(16L, 
                            this, PROCESSV2R1DATA_METHOD, PRODUCT_MODEL_EQUALS, value);
        }
      }
        
      // Image name and date come from localData here, filtered, and replace the blanks set by
      // clearExtendedAttributes.
      workstationResource.setImageName(filter((String) localData.get(dotOids[TC_FLASH_IMAGE_BOMFILENAME_LOC])));
      workstationResource.setImageDate(filter((String) localData.get(dotOids[TC_FLASH_IMAGE_CREATION_DATE_LOC])));
      
    }
    else // mib does not support tcExpressFlash
    {
      if( TCMLogger.traceLogger.isLogging )
      {
        TCMLogger.traceLogger.trace(16L, 
                          this, PROCESSV2R1DATA_METHOD, MIB_NOT_SUPPORT_TCEXPRESSFLASH);
      }
        
      if( gotProdModel )
      {
        processPhase1(localData);
      }
      else
      {
        if( TCMLogger.traceLogger.isLogging )
        {
          TCMLogger.traceLogger.trace(16L, 
                            this, PROCESSV2R1_METHOD, MIB_NOT_SUPPORT_TCPRODUCTMODEL);
        }
        workstationResource.setExpressKiosk(false);
        workstationResource.setExpressBooted(false);
        workstationResource.setServiceUpdateLevel(0);
      }
    }

    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSV2R1DATA_METHOD);
    }
    return;
      
  } // end processV2R1Data
    
  //-------------------------------------------
  //  processPhase1()
  //-------------------------------------------
  private void processPhase1(KeyedArray localData)
  {
    // Handles the middle MIB range, where the product model is reported but express flash and
    // service update level are not.
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.entry(128L, this, PROCESSPHASE1_METHOD);
    }

    Integer value = null;
    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.trace(16L, 
                        this, PROCESSPHASE1_METHOD, MIB_SUPPORT_TCPRODUCTMODEL);
    }
    value = (Integer)(localData.get(dotOids[TC_PRODUCT_MODEL_LOC]));
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.trace(16L, 
                        this, PROCESSPHASE1_METHOD, PRODUCT_MODEL_EQUALS, value);
    }
    if(value.intValue() == EZNSProductModel.intValue()) 
    {
      workstationResource.setExpressKiosk(true);
    } 
    else 
    {
      workstationResource.setExpressKiosk(false);
    }
        
    // Without tcExpressFlash, express booting is assumed exactly when the workstation is an
    // express kiosk.
    workstationResource.setExpressBooted(workstationResource.isExpressKiosk());
    // The service update level is fixed at 0 for this MIB range.
    workstationResource.setServiceUpdateLevel(0);

    workstationResource.setImageName(filter((String) localData.get(dotOids[TC_FLASH_IMAGE_BOMFILENAME_LOC])));
    workstationResource.setImageDate(filter((String) localData.get(dotOids[TC_FLASH_IMAGE_CREATION_DATE_LOC])));
    
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSPHASE1_METHOD);
    }
    return;

  } // end processPhase1

  //-------------------------------------------
  //  processV1R3()
  //-------------------------------------------
  private void processV1R3(int model)
  {
    // Sets release 1 and the given model, and fills the SNMP-derived fields with fixed
    // placeholders, because these agents are not queried beyond the first GET. It makes no SNMP
    // request.
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.entry(128L, this, PROCESSV1R3_METHOD);
    }

    workstationResource.setRelease(1);
    workstationResource.setModel(model);

    workstationResource.setSystemDescription(systemDescr);
    workstationResource.setMacAddress(EMPTY_STRING);
    workstationResource.setMIBVersion(MIB_UNKNOWN); // the mib is not implemented.
    workstationResource.setHasFlashCard(UNKNOWN);
    workstationResource.setFlashCardSize(-1); // no MIB support
    workstationResource.setCurrentBootSource("unknownBoot");
    workstationResource.setLocalPriority(0);
    workstationResource.setNvramPriority(0);
    workstationResource.setDHCPPriority(0);
    workstationResource.setFlashBootProtocol("nvram");
    workstationResource.setNSBootVersion("nsbootVersionUnknown");

    workstationResource.setExpressBooted(false);
    workstationResource.setExpressKiosk(false);

    // Also blanks alias, serial number, user fields and image data; the callers clear the SU4
    // fields afterwards.
    clearExtendedAttributes();
        
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSV1R3_METHOD);
    }
  } // end processV1R3()

  //-------------------------------------------
  //  setUnsupportedWorkstation()
  //-------------------------------------------
  private void setUnsupportedWorkstation()
  {
    // Marks the workstation as model 1, release 0, and resets the fields this class maintains to
    // unknown or empty values, including both the extended and the SU4 groups. The description
    // stored is the filtered sysDescr, so on the Linux path it comes from sysDescr rather than
    // from the distribution.
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.entry(128L, this, SETUNSUPPORTEDWORKSTATION_METHOD);
    }

    // systemDescr is the field here, already filtered in performSNMPRefresh.
    workstationResource.setSystemDescription(systemDescr);
    workstationResource.setHasFlashCard(UNKNOWN);
    workstationResource.setFlashCardSize(-1);  // no MIB support
    workstationResource.setCurrentBootSource("unknownBoot");
    workstationResource.setLocalPriority(0);
    workstationResource.setNvramPriority(0);
    workstationResource.setDHCPPriority(0);
    workstationResource.setFlashBootProtocol("nvram");
    workstationResource.setExpressBooted(false);
    workstationResource.setExpressKiosk(false);
    workstationResource.setRelease(0);
    workstationResource.setNSBootVersion("nsbootVersionUnknown");
    workstationResource.setMIBVersion(MIB_UNKNOWN);
    workstationResource.setMacAddress(EMPTY_STRING);
    workstationResource.setModel(1);

    clearExtendedAttributes();
    clearSU4Attributes();

    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, SETUNSUPPORTEDWORKSTATION_METHOD);
    }
    return;

  } // end setUnsupportedWorkstation()

  //------------------------------------------------
  //  processFlashCardSize()
  //
  //  tcFlashCardSize is an INT read from data at the
  //  given OID location; -1 or 0 means no card.
  //------------------------------------------------
  private void processFlashCardSize(int tcFlashCardSizeLoc)
  {
    // Reads the card size from data at the given position, so data must hold a reply that
    // requested that OID. A null reply leaves both flash fields unchanged and is only traced.
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.entry(128L, this, PROCESSFLASHCARDSIZE_METHOD);
    }

       Integer flashCardSize = (Integer) data.get(dotOids[tcFlashCardSizeLoc]);

        if( flashCardSize != null) 
        {
          if( TCMLogger.traceLogger.isLogging )
          {
            TCMLogger.traceLogger.trace(16L, this, 
                              PROCESSFLASHCARDSIZE_METHOD, TCFLASHCARDSIZE_CONSTANT, flashCardSize);
          }     

          int flashCardSizeInteger = flashCardSize.intValue();
          // -1 and 0 both mean no card. For example, 0 stores hasFlashCard "false" with size 0,
          // while 64 stores "installed" with size 64.
          if (flashCardSizeInteger == -1 || 
              flashCardSizeInteger == 0)
          {
                  // no card installed
                  workstationResource.setHasFlashCard("false");
          }
          else
          {
                  // card is installed
                  workstationResource.setHasFlashCard("installed");
          }          
          // The raw number is stored in both cases, so a size of -1 also reaches the resource.
          workstationResource.setFlashCardSize(flashCardSizeInteger);
        }
        else
        {
            if( TCMLogger.traceLogger.isLogging ) 
            {
            TCMLogger.traceLogger.trace(16L, this,
                              PROCESSFLASHCARDSIZE_METHOD, TCFLASHCARDSIZE_IS_NULL);
            }
        }

    if( TCMLogger.traceLogger.isLogging ) 
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSFLASHCARDSIZE_METHOD);
    }
    return;

  } // end processFlashCardSize()

  //------------------------------------------------
  //  processBootPriorities()
  //------------------------------------------------
    
  private void processBootPriorities(Integer nvramPriority, 
                                     Integer dhcpPriority, 
                                     Integer localPriority)
  {
    // Stores the three boot priorities only when all three are non-null; otherwise the resource
    // keeps whatever priorities it already had.
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.entry(128L, this, PROCESSPRIORITIES_METHOD); 
    }
    
    if( TCMLogger.traceLogger.isLogging )
    {
      // The array is built only while tracing, so the three values are logged as one record.
      Object[] objs = {nvramPriority, dhcpPriority, localPriority};
      TCMLogger.traceLogger.trace(16L, this, 
                        PROCESSPRIORITIES_METHOD, PRIORITIES_CONSTANT, objs );
    }
    if( nvramPriority != null &&
        dhcpPriority != null &&
        localPriority != null) 
    {
      workstationResource.setLocalPriority(localPriority.intValue());
      workstationResource.setNvramPriority(nvramPriority.intValue());
      workstationResource.setDHCPPriority(dhcpPriority.intValue());
    }
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSPRIORITIES_METHOD);
    }
    return;
  } // end processBootPriorities()
  
  //---------------------------------------------------
  //  processMacAddress(int)
  //
  //  number is tcMacAddressLoc if it's Linux and 
  //  it's ncSysMacAddress if it's something else.
  //
  //---------------------------------------------------

  private void processMacAddress(int macAddressLoc) 
  {
    // Reads the MAC string from data at the given position (tcMacAddress on Linux, ncSysMacAddress
    // on V2R1) and stores the string form of the resulting MacAddress. A null or empty reply
    // leaves the stored MAC unchanged.
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.entry(128L, this, PROCESSMACADDRESS_METHOD);
    }

    String macAddressString = (String) data.get(dotOids[macAddressLoc]);
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.trace(16L, this, 
                        PROCESSMACADDRESS_METHOD, MACADDRESSSTRING_EQUALS, macAddressString);
    }

    if (macAddressString != null && macAddressString.length() > 0)
    {
            
      // Colons become periods before parsing, for example 00:11:22:33:44:55 becomes
      // 00.11.22.33.44.55.
      String s = macAddressString.replace(COLON_CONSTANT, PERIOD_CONSTANT);
      
      // MacAddress is built from the period-separated text, and its toString result is what gets
      // stored.
      MacAddress macAddress = new MacAddress(s);
      workstationResource.setMacAddress(macAddress.toString());
      
      if( TCMLogger.traceLogger.isLogging ) 
      {
        TCMLogger.traceLogger.trace(16L, this, 
                          PROCESSMACADDRESS_METHOD, MACADDRESS_EQUALS, macAddress);
      }        
    }
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(128L, this, PROCESSMACADDRESS_METHOD);
    }
    return; 
  } // end processMacAddress

  //---------------------------------------------------------
  //  clearExtendedAttributes()
  //
  //  clears the extended attributes based on a tc 
  //  attribute that was unavailable.
  //---------------------------------------------------------
  private void clearExtendedAttributes()
  {
    // Blanks the alias, serial number, four user labels and values, and flash image name and date.
    // processV2R1 calls it before processV2R1Data, which may then refill the image fields.
    workstationResource.setAliasName(EMPTY_STRING);
    workstationResource.setSerialNumber(EMPTY_STRING);
    
    workstationResource.setUserDefLabel1(EMPTY_STRING);
    workstationResource.setUserDefLabel2(EMPTY_STRING);
    workstationResource.setUserDefLabel3(EMPTY_STRING);
    workstationResource.setUserDefLabel4(EMPTY_STRING);
    
    workstationResource.setUserDefValue1(EMPTY_STRING);
    workstationResource.setUserDefValue2(EMPTY_STRING);
    workstationResource.setUserDefValue3(EMPTY_STRING);
    workstationResource.setUserDefValue4(EMPTY_STRING);
    
    workstationResource.setImageName(EMPTY_STRING);
    workstationResource.setImageDate(EMPTY_STRING);
    return;
  } // end clearExtendedAttributes()

  /**
   * Resets the fields that only the SU4 GET fills: boot mode and both configuration modes to -1,
   * boot server URL and memory size to "Unknown", and the current user to "<unknown>" with no
   * login time.
   */
  private void clearSU4Attributes()
  {
        workstationResource.setBootMode(-1);
        workstationResource.setCurrentBootServerURL("Unknown");
        workstationResource.setPhysicalMemorySize("Unknown");
        workstationResource.setCurrentUser("<unknown>", null);
        workstationResource.setCurrentConfigurationMode(-1);
        workstationResource.setConfigurationMode(-1);
    }

  //-----------------------------------------------------
  //  filter(String)
  //
  //  replaces control characters other than CR, tab and
  //  LF, and surrogate characters, with blanks; the result
  //  is trimmed if anything was replaced.
  //-----------------------------------------------------
  private String filter(String target) 
  {
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.entry(128L, this, FILTER_METHOD, target);
    }
    boolean replaced = false;
    
    // target must be non-null; its length sizes the copy.
    char[] targetChars = new char[target.length()];
      
    for( int x = 0; x < target.length(); x++ )
    {
      char currentChar = target.charAt(x);
      if( (currentChar < BLANK_CONSTANT  &&
           currentChar != R_CONSTANT &&
           currentChar != T_CONSTANT &&
           currentChar != N_CONSTANT) ||
          (currentChar >= UD800 && currentChar < UE000 ))
      {
        replaced = true;
        targetChars[x] = BLANK_CONSTANT;
      }
      else
      {
        targetChars[x] = currentChar;
      }
    }
    if( TCMLogger.traceLogger.isLogging )
    {
      TCMLogger.traceLogger.exit(16L, this, FILTER_METHOD, new Boolean(replaced));
    }
      
    if( replaced == false )
    {
      return target;
    }
    else
    {
      return new String(targetChars).trim();
    }
  } // end filter(String)


  /**
   * Add a message to the message stack.
   *
   * @param newMessage String
   */
  //------------------------------------------------------
  private void addMessage(String newMessage) 
  {
    // A null messages Vector discards the message; otherwise duplicates are kept in the order they
    // were added.
    if( messages != null ) 
    {
      messages.add(newMessage);
    }
  } // end addMessage(String)
  
} //---- end RefreshOperation ----//
