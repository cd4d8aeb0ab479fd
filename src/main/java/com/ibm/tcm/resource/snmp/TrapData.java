package com.ibm.tcm.resource.snmp;

import java.io.Serializable;

/**
 *
 * This class holds trap data information.
 *
 */
public class TrapData implements Serializable {
    /**
     * All fields are public and set directly by TrapCatcher.handle. There every string field is
     * non-null, with an empty string for values the trap did not carry. hostName is in lower case,
     * macAddress is in upper case, and both timestamps are in milliseconds.
     */
    public static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
    /**
     *
     * Timestamp set by client.
     *
     */
    public long clientTimestamp;
    /**
     *
     * Timestamp set by server.
     *
     */
    public long serverTimestamp;
    /**
     *
     * The genericType (SNMP meaning).
     *
     */
    public int genericType;
    /**
     *
     * The specificType  (SNMP meaning).
     *
     */
    public int specificType;
    /**
     *
     * The IP address of the sender.  
     *
     */
    public String ipAddress;
    /**
     *
     * The MAC address of the client.
     *
     */
    public String macAddress;
    /**
     *
     * The hostname of the client.  
     *
     */
    public String hostName;
    /**
     *
     * The system description of the client.
     *
     */
    public String description;
    /**
     *
     * The model number of the client.
     *
     */
    public String productModel;
    /**
     *
     * The hardware ID of the client.
     *
     */
    public String sysModelID;
    /**
     *
     * The current logged in user.
     *
     */
    public String loggedInUser;
    /**
     *
     * The version of the MIB.
     *
     */
    public String mibVersion;
    /**
     *
     * Local boot priority.
     *
     */
    public String localPriority;
    /**
     *
     * Flash card size.
     *
     */
    public String flashCardSize;
    /**
     *
     * The current task ID.
     *
     */
    public String taskID;
    /**
     *
     * Net Station/Boot Version ID.
     *
     */
    public String nsBootVersionId;
    /**
     *
     * Linux Distribution.
     *
     */
    public String linuxDistribution;
    /**
     *
     * NVRAM boot priority.
     *
     */
    public String nvramPriority;
    /**
     *
     * DHCP boot priority.
     *
     */
    public String dhcpPriority;
    /**
     *
     * Flash Boot Protocol.
     *
     */
    public String flashBootProtocol;
    /**
     *
     * The current boot source.
     *
     */
    public String currentBootSource;
    /**
     *
     * The current service update number.
     *
     */
    public String serviceUpdate;
    /**
     *
     * The alias name for this TC.
     *
     */
    public String aliasName;
    /**
     *
     * The physical memory size.
     *
     */
    public String physicalMemorySize;
    /**
     *
     * The boot mode.
     *
     */
    public String bootMode;
    /**
     *
     * The configuration mode.
     *
     */
    public String configurationMode;
    /**
     *
     * The URL of the TC boot server.
     *
     */
    public String bootServerURL;
    /**
     *
     * The current configuration mode.
     *
     */
    public String currentConfigurationMode;
}
