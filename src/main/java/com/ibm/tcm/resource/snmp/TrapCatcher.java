package com.ibm.tcm.resource.snmp;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.ras.TCMResourceEventLogger;
import com.syrerio.snmp.BasicTrapFilter;
import com.syrerio.snmp.SnmpMetaPDU;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.SnmpVarBind;
import com.syrerio.snmp.TrapListener;
import com.syrerio.snmp.TrapReceiver;
import com.syrerio.snmp.data.OctetString;

import java.io.Serializable;
import java.net.SocketException;
import java.rmi.RemoteException;

/**
 *
 * This class sets up SNMP trap listening for a single port.
 *
 * @see Thread
 *
 */
public class TrapCatcher implements TrapListener, Runnable {
    public static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
    /**
     *
     * Receiver of the parsed trap data.
     *
     */
    private TrapParent parent;
    /**
     *
     * The port on which traps are received.
     *
     */
    private int trapPort;
    private boolean getError = false;
    /**
     *
     * Calling method name
     *
     */
    private static final String RUN_METHOD = "run";
    /**
     *
     * Calling method name
     *
     */
    private static final String HANDLE_METHOD = "handle";
    /** 
     *
     * The TCM enterprise MIB prefix.
     *
     */
    private static final String TCMMIB = "1.3.6.1.4.1.2.6.169";
    /** 
     *
     * The system MIB.
     *
     */
    private static final String MIB2 = "1.3.6.1.2.1";
    /**
     *
     * The TCM MAC address MIB.
     *
     */
    private static final String MAC_MIB_ADDRESS = ".2.74.0";
    /** 
     *
     * The TCM logged in user MIB.
     *
     */
    private static final String LOGGED_IN_USER_MIB_ADDRESS = ".2.70.0";
    /** 
    *
    * The TCM MIB Version Mib.
    *
    */
    private static final String MIB_VERSION_MIB_ADDRESS = ".2.73.0";
    /** 
     *
     * The SYS MODELID MIB.
     *
     */
    private static final String SYS_MODELID_MIB_ADDRESS = ".2.76.0";
    /** 
     *
     * The Linux Current Managed Application MIB.
     *
     */
    private static final String LINUX_CMA_MIB_ADDRESS = ".2.71.0";
    /** 
     *
     * The TCM Product Model MIB.
     *
     */
    private static final String PRODUCT_MODEL_MIB_ADDRESS = ".2.58.0";
    /** 
     *
     * The Flash Card Size MIB.
     *
     */
    private static final String FLASH_CARD_SIZE_MIB_ADDRESS = ".2.44.0";
    /** 
     *
     * The Local Priority MIB.
     *
     */
    private static final String LOCAL_PRIORITY_MIB_ADDRESS = ".2.33.0";
    /** 
     *
     * The NVRAM Priority MIB.
     *
     */
    private static final String NVRAM_PRIORITY_MIB_ADDRESS = ".2.32.0";
    /** 
     *
     * The Boot Version ID MIB.
     *
     */
    private static final String BOOT_VERSION_ID_MIB_ADDRESS = ".2.51.0";
    /** 
     *
     * The Linux Distribution MIB.
     *
     */
    private static final String LINUX_DIST_MIB_ADDRESS = ".2.72.0";
    /** 
     *
     * The DHCP Priority MIB.
     *
     */
    private static final String DHCP_PRIORITY_MIB_ADDRESS = ".2.31.0";
    /** 
     *
     * The Flash Boot Protocol MIB.
     *
     */
    private static final String FLASH_BOOT_PROTOCOL_MIB_ADDRESS = ".2.84.0";
    /** 
     *
     * The Current Boot Source MIB.
     *
     */
    private static final String CUR_BOOT_SOURCE_MIB_ADDRESS = ".2.85.0";
    /** 
     *
     * The system description MIB address.
     *
     */
    private static final String SYS_DESCR_MIB_ADDRESS = ".1.1.0";
    /** 
     *
     * The host name MIB Address.
     *
     */
    private static final String HOST_NAME_MIB_ADDRESS = ".1.5.0";
    /** 
     *
     * The MAC Address MIB.
     *
     */
    private static final String MAC_ADDRESS_MIB_ADDRESS = ".2.2.1.6.1";
    /** 
     *
     * The Service Update MIB.
     *
     */
    private static final String SERVICE_UPDATE_MIB_ADDRESS = ".2.68.0";
    /** 
     *
     * The Alias Name MIB.
     *
     */
    private static final String ALIAS_NAME_MIB_ADDRESS = ".2.95.0";
    /** 
     *
     * The Physical Memory Size MIB.
     *
     */
    private static final String PHYSICAL_MEMORY_MIB_ADDRESS = ".2.119.0";
    /** 
     *
     * The Boot Mode MIB.
     *
     */
    private static final String BOOT_MODE_MIB_ADDRESS = ".2.99.0";
    /** 
     *
     * The Boot Server URL MIB.
     *
     */
    private static final String CUR_BOOT_SERVER_URL_MIB_ADDRESS = ".2.113.0";
    /** 
     *
     * The Configuration Mode MIB.
     *
     */
    private static final String CONFIGURATION_MODE_MIB_ADDRESS = ".2.100.0";
    /** 
     *
     * The Current Configuration Mode MIB.
     *
     */
    private static final String CUR_CONFIGURATION_MODE_MIB_ADDRESS = ".2.112.0";
    /**
     *
     * Logger for received traps.
     *
     */
    private TCMResourceEventLogger trapLogger;
    /**
     * 
     * Constant:  Resource type for WORKSTATION logging
     * 
     */
    private static final String WORKSTATION_LOGGER = "workstationLogger";
    /**
     * 
     * Constant:  value signifying an empty string.
     * 
     */
    private static final String EMPTY_STRING       = "";
    /**
     * 
     * Constant:  String representation of a Trap received.
     * 
     */
    private static final String TRAP_RECEIVED      = "Trap received";
    /**
     * 
     * Constant:  This character signifies a parsing colon within a delimited field.
     * 
     */
    private static final char COLON_CONSTANT       = ':';
    /**
     * 
     * Constant:  This character signifies a parsing period within a 
     * delimited field.
     * 
     */
    private static final char PERIOD_CONSTANT      = '.';
    /**
     * 
     * Constant:  This message key is related to the error message sent when a
     * problem with initialization occurs.
     * 
     */
    private static final String MSG_TCM2200E       = "TCM2200E";
    /**
     *
     * The constructor.
     *
     * @param trapPort Port on which traps are received
     * @param parent  Receiver of the parsed trap data
     *
     */
    public TrapCatcher(int trapPort, TrapParent parent) throws SocketException, RemoteException {
        // Only stores its arguments. No socket is opened here despite the declared exceptions; the
        // port is bound when run() executes.
        this.parent = parent;
        this.trapPort = trapPort;
    }

    /**
     *
     * Starts the trap receiver and subscribes to its traps.
     *
     */
    public void run() {
        // Entering this method
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L                                 ,
                                        this                                 ,
                                        RUN_METHOD                           );
        }

        // Generate object for logging
        trapLogger = TCMLogger.getResourceLogger(WORKSTATION_LOGGER);
        
        // Any failure while creating the receiver or subscribing is logged as TCM2200E and
        // swallowed, so run() returns normally and the caller is not told the port is unusable.
        try {
        	// Start the listener up
            TrapReceiver tr = new TrapReceiver(trapPort);
            // The receiver runs on its own thread, so run() does not block; it returns once the
            // subscription is made.
            Thread trapThread = new Thread(tr);
            trapThread.start();
            
            // Initialize the listener
            tr.subscribe(this, new BasicTrapFilter());
        } catch (Exception e) {
        	// Log exception if we couldn't do it
            TCMLogger.log( 
                          4L                                      ,
                          this                                    , 
                          RUN_METHOD                              , 
                          MSG_TCM2200E                            , 
                          e                                      );
        } 
       
        // Exiting this method
         if (TCMLogger.traceLogger.isLogging) {
             TCMLogger.traceLogger.exit(256L                               ,
                                       this                               ,
                                        RUN_METHOD                        );
         }
    }
    
    /**
    *
    * The trap handling method.
    *
    *
    */
	public void handle(SnmpTrap trap) {
		// Entering this method
	    if (TCMLogger.traceLogger.isLogging) {
	        // The trap is packaged for tracing only when tracing is on.
	        Object [] methodInfo = {trap};
	        TCMLogger.traceLogger.entry(256L                                 ,
			                            this                                 ,
			                            HANDLE_METHOD                      ,
			                            methodInfo                        );
	    }

		// The server time is taken on arrival, before any parsing, so parsing time is not counted
		// in it.
		long serverTimestamp = System.currentTimeMillis();
		// Every field starts as an empty string, so a trap that omits an OID still gives TrapData
		// a non-null value. The case changes on hostName and macAddress below depend on this.
		String macAddress = EMPTY_STRING;
		String hostName = EMPTY_STRING;
		String description = EMPTY_STRING;
		String productModel = EMPTY_STRING;
		String sysModelID = EMPTY_STRING;
		String loggedInUser = EMPTY_STRING;
		String mibVersion = EMPTY_STRING;
		String localPriority = EMPTY_STRING;
		String flashCardSize = EMPTY_STRING;
		String taskID = EMPTY_STRING;
		String nsBootVersionId = EMPTY_STRING;
		String linuxDistribution = EMPTY_STRING;
		String nvramPriority = EMPTY_STRING;
		String dhcpPriority = EMPTY_STRING;
		String flashBootProtocol = EMPTY_STRING;
		String currentBootSource = EMPTY_STRING;
		String serviceUpdate = EMPTY_STRING;
		String aliasName = EMPTY_STRING;
		String physicalMemorySize = EMPTY_STRING;
		String bootMode = EMPTY_STRING;
		String bootServerURL = EMPTY_STRING;
		String configurationMode = EMPTY_STRING;
		String currentConfigurationMode = EMPTY_STRING;
		String ipAddress = EMPTY_STRING;
		
		// Dissect trap
		int genericType = trap.get_generic_id();
		int specificType = trap.get_specific_id();
		// The IP address comes from the trap's sender, not from a variable binding.
		ipAddress = trap.senderAddr.toString();
		long clientTimestamp = trap.timeStamp.value;

		// This cast lies outside the per-binding try, so a trap that is not an SnmpMetaPDU throws
		// out of handle before anything is passed on.
		int size = ((SnmpMetaPDU) trap).varBindListSize();

		for (int i = 0; i < size; i++) {
			// Each binding is handled in its own try, so a value of an unexpected type skips only
			// that binding.
			try {
				SnmpVarBind oidItem = ((SnmpMetaPDU) trap).varBindAt(i);
				// OIDs are matched as whole dotted strings; for example TCMMIB + ".2.74.0" gives
				// "1.3.6.1.4.1.2.6.169.2.74.0". Any other suffix matches nothing and is ignored.
				// If an OID repeats, the last value wins.
				String oid = oidItem.getOID().toString();
				Serializable value = oidItem.getVar();
				
				// Set the string to the given MAC address
				if (oid.equals(TCMMIB + MAC_MIB_ADDRESS)) {
					macAddress = getMAC(((OctetString) value).toDisplayString());
					// Set logged in user
				} else if (oid.equals(TCMMIB + LOGGED_IN_USER_MIB_ADDRESS)) {
					loggedInUser = ((OctetString) value).toDisplayString();
					// Set MIB Version
				} else if (oid.equals(TCMMIB + MIB_VERSION_MIB_ADDRESS)) {
					mibVersion = ((OctetString) value).toDisplayString();
					// Set system model ID
				} else if (oid.equals(TCMMIB + SYS_MODELID_MIB_ADDRESS)) {
					sysModelID = ((OctetString) value).toDisplayString();
					//	Set the current managed application
				} else if (oid.equals(TCMMIB + LINUX_CMA_MIB_ADDRESS)) {
					taskID = ((OctetString) value).toDisplayString();
					// Set the model number
				} else if (oid.equals(TCMMIB + PRODUCT_MODEL_MIB_ADDRESS)) {
					productModel = ((OctetString) value).toDisplayString();
					// Set flash card size
				} else if (oid.equals(TCMMIB + FLASH_CARD_SIZE_MIB_ADDRESS)) {
					// Fields read with value.toString() need no cast and so never hit the
					// ClassCastException path; fields read with toDisplayString() are dropped if
					// the value is not an OctetString.
					flashCardSize = value.toString();
					// Set local priority
				} else if (oid.equals(TCMMIB + LOCAL_PRIORITY_MIB_ADDRESS)) {
					localPriority = value.toString();
				} else if (oid.equals(TCMMIB + BOOT_VERSION_ID_MIB_ADDRESS)) {
					nsBootVersionId = ((OctetString) value).toDisplayString();
				} else if (oid.equals(TCMMIB + LINUX_DIST_MIB_ADDRESS)) {
					linuxDistribution = ((OctetString) value).toDisplayString();
				} else if (oid.equals(TCMMIB + NVRAM_PRIORITY_MIB_ADDRESS)) {
					nvramPriority = value.toString();
				} else if (oid.equals(TCMMIB + DHCP_PRIORITY_MIB_ADDRESS)) {
					dhcpPriority = value.toString();
				} else if (oid.equals(TCMMIB + FLASH_BOOT_PROTOCOL_MIB_ADDRESS)) {
					flashBootProtocol = value.toString();
				} else if (oid.equals(TCMMIB + CUR_BOOT_SOURCE_MIB_ADDRESS)) {
					currentBootSource = value.toString();
				} else if (oid.equals(MIB2 + SYS_DESCR_MIB_ADDRESS)) {
					description = ((OctetString) value).toDisplayString();
				} else if (oid.equals(MIB2 + HOST_NAME_MIB_ADDRESS)) {
					hostName = ((OctetString) value).toDisplayString();
				} else if (oid.equals(MIB2 + MAC_ADDRESS_MIB_ADDRESS)) {
					// Only set if unset
					if (macAddress.equals(EMPTY_STRING)) {
						// The MIB-II MAC fills in only when the enterprise MAC is still empty. An
						// enterprise MAC that arrives later overwrites it, so the enterprise value
						// wins in either order unless it is blank.
						macAddress = getMAC(((OctetString) value).toDisplayString());
					}
				} else if (oid.equals(TCMMIB + SERVICE_UPDATE_MIB_ADDRESS)) {
					serviceUpdate = value.toString();
				} else if (oid.equals(TCMMIB + ALIAS_NAME_MIB_ADDRESS)) {
					aliasName = ((OctetString) value).toDisplayString();
				} else if (oid.equals(TCMMIB + PHYSICAL_MEMORY_MIB_ADDRESS)) {
					physicalMemorySize = value.toString();
				} else if (oid.equals(TCMMIB + BOOT_MODE_MIB_ADDRESS)) {
					bootMode = value.toString();
				} else if (oid.equals(TCMMIB + CONFIGURATION_MODE_MIB_ADDRESS)) {
					configurationMode = value.toString();
				} else if (oid.equals(TCMMIB + CUR_CONFIGURATION_MODE_MIB_ADDRESS)) {
					currentConfigurationMode = value.toString();
				} else if (oid.equals(TCMMIB + CUR_BOOT_SERVER_URL_MIB_ADDRESS)) {
					bootServerURL = ((OctetString) value).toDisplayString();
				}
            // If value is not of the expected type, ignore
			} catch (ClassCastException cce) {
			}
		}

		// TrapData is built only after every binding has been scanned.
		TrapData trapData = new TrapData();
		
		// Place values into object
		trapData.clientTimestamp = clientTimestamp;
		trapData.serverTimestamp = serverTimestamp;
		trapData.genericType = genericType;
		trapData.specificType = specificType;
		trapData.ipAddress = ipAddress;
		trapData.description = description;
		// Host name is stored in lower case and MAC in upper case, but the log record below uses
		// the values as received.
		trapData.hostName = hostName.toLowerCase();
		trapData.macAddress = macAddress.toUpperCase();
		trapData.productModel = productModel;
		trapData.sysModelID = sysModelID;
		trapData.loggedInUser = loggedInUser;
		trapData.mibVersion = mibVersion;
		trapData.localPriority = localPriority;
		trapData.flashCardSize = flashCardSize;
		trapData.taskID = taskID;
		trapData.nsBootVersionId = nsBootVersionId;
		trapData.linuxDistribution = linuxDistribution;
		trapData.nvramPriority = nvramPriority;
		trapData.dhcpPriority = dhcpPriority;
		trapData.flashBootProtocol = flashBootProtocol;
		trapData.currentBootSource = currentBootSource;
		trapData.serviceUpdate = serviceUpdate;
		trapData.aliasName = aliasName;
		trapData.physicalMemorySize = physicalMemorySize;
		trapData.bootMode = bootMode;
		trapData.bootServerURL = bootServerURL;
		trapData.configurationMode = configurationMode;
		trapData.currentConfigurationMode = currentConfigurationMode;
		
		// Pass to the parent
		parent.receiveTrap(trapData);
		
		// Log the received trap
        Object [] trapInfo = {TRAP_RECEIVED         ,
                              new Boolean(true)     ,
                              ipAddress             ,
                              hostName              ,
                              macAddress            ,
                              new Integer(genericType),
                              new Integer(specificType),                              
                              new Long(clientTimestamp)};
        // Write to trap logger
        if (trapLogger != null) {
        	// trapLogger is null until run() has set it, or if no resource logger was returned; in
        	// either case the trap is passed on but not logged.
        	trapLogger.log(trapInfo, description);
        }
        
		// Exiting this method
	    if (TCMLogger.traceLogger.isLogging) {
	        TCMLogger.traceLogger.exit(256L                                 ,
			                           this                                 ,
			                           HANDLE_METHOD                      );
	    }
	}
	
    /**
    *
    * Method to correctly format the MAC address received.
    *
    * @param macAddressIn MAC address (delimited or not)
    * @return macAddressOut Delimited MAC address
    *
    */
	private String getMAC (String macAddressIn) {
		// Surrounding blanks are dropped first, so the length test below counts only the address
		// characters. An empty or all-blank input comes back as an empty string.
		String macAddressOut = macAddressIn.trim();
		
		if (macAddressOut.length() > 0) {
			int periodLocation = macAddressOut.indexOf(PERIOD_CONSTANT);
			// A period at index 0 is not treated as a delimiter. Otherwise every period becomes a
			// colon: "00.11.22.33.44.55" becomes "00:11:22:33:44:55".
			if (periodLocation > 0) {
				macAddressOut = macAddressOut.replace(PERIOD_CONSTANT,
				                                      COLON_CONSTANT );
			// Look for that nice little address with no delimiters
			} else if (macAddressOut.length() == 12) {
				// Each insert offset counts the colons already added: "001122334455" becomes
				// "00:11:22:33:44:55". Any other form, such as colon-delimited or a different
				// length, is returned trimmed but otherwise unchanged.
				StringBuffer localMAC = new StringBuffer(macAddressOut);
				localMAC.insert(2, COLON_CONSTANT);
				localMAC.insert(5, COLON_CONSTANT);
				localMAC.insert(8, COLON_CONSTANT);
				localMAC.insert(11, COLON_CONSTANT);
				localMAC.insert(14, COLON_CONSTANT);
				macAddressOut = localMAC.toString();
			}
		}
		
		return macAddressOut;	
	}
}
