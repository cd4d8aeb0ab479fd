/*
 * Holds the string keys and values shared by the startup settings task. The GUI tags its result
 * with ACTION set to STARTUPSETTINGS, and the parent uses STARTUPSETTINGS as its delegate key. The
 * parent also uses the TRUE and FALSE strings when merging result vectors.
 */
package com.ibm.tcm.tasks.startupsettings;

public interface StartupSettingsConstants
{
   public final static String copyright =
       "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    /**
     * Despite the constant's name, the value is "networkconnections". It serves as both the action
     * value and the delegate key, so changing it changes both.
     */
    public static final String STARTUPSETTINGS = "networkconnections";
    public static final String ACTION = "action";
    public static final String REBOOT = "reboot";
    public static final String CONFIGURATIONMODE = "configurationmode";
    /**
     * The key string differs from the constant name, so code matching on the raw key must use
     * "ignorenetworkconfigfromdhcp".
     */
    public static final String CONVERTFULLDHCPTOPARTIALDHCP = "ignorenetworkconfigfromdhcp";
    public static final String WORKSTATIONADDRESS = "workstationaddress";
    public static final String SUBNETMASK = "subnetmask";
    public static final String GATEWAYADDRESS = "gatewayaddress";
    public static final String DNS1ADDRESS = "dns1address";
    public static final String DNS2ADDRESS = "dns2address";
    public static final String TIMESERVERADDRESS = "timeserveraddress";
    public static final String ENABLETRAPS = "enabletraps";
    public static final String TRAPMANAGER1 = "trapmanager1";
    public static final String TRAPPORT1 = "trapport1";
    public static final String TRAPMANAGER2 = "trapmanager2";
    public static final String TRAPPORT2 = "trapport2";
    public static final String TRAPMANAGER3 = "trapmanager3";
    public static final String TRAPPORT3 = "trapport3";
    public static final String TRAPMANAGER4 = "trapmanager4";
    public static final String TRAPPORT4 = "trapport4";
    public static final String BOOTMODE = "bootmode";
    public static final String BOOTSERVER1ADDRESS = "bootserver1address";
    public static final String BOOTSERVER1TYPE = "bootserver1type";
    public static final String BOOTSERVER1CUSTOMPATH = "bootserver1custompath";
    public static final String BOOTSERVER2ADDRESS = "bootserver2address";
    public static final String BOOTSERVER2TYPE = "bootserver2type";
    public static final String BOOTSERVER2CUSTOMPATH = "bootserver2custompath";
    public static final String PROFILESERVER1ADDRESS = "profileserver1address";
    public static final String PROFILESERVER2ADDRESS = "profileserver2address";
    public static final String PROFILESERVER1PATH = "profileserver1path";
    public static final String PROFILESERVER2PATH = "profileserver2path";
    public static final String PROFILESERVER1PORT = "profileserver1port";
    public static final String PROFILESERVER2PORT = "profileserver2port";
    public static final String PROFILESERVERSTYPE = "profileserverstype";
    public static final String PROFILESERVER1TYPE = "profileserver1type";
    public static final String PROFILESERVER2TYPE = "profileserver2type";
    public static final String PROXYSERVERADDRESS = "proxyserveraddress";
    public static final String PROXYSERVERPORT = "proxyserverport";

    /**
     * The IPv4 unspecified address.
     */
    public static final String ALL_ZEROS_IP_ADDRESS = "0.0.0.0";

    // aliases for true and false
    public static final String TRUE = "true";
    /**
     * Result vectors carry these as their first element, and the parent compares them with equals.
     * Only the exact lowercase spelling therefore counts as success.
     */
    public static final String FALSE = "false";

    // minimum and maximum values for ports
    public static final int PORT_MINIMUM = 0;
    /**
     * Together the two bounds span the full 16-bit port number range.
     */
    public static final int PORT_MAXIMUM = 65535;

    // alias for nil
    public static final String NIL = "nil";

    /**
     * -1 lies outside the codes 0 to 2 below, so it can mark a value matching none of them.
     */
    public static final int UNKNOWN = -1;

    /**
     * Three consecutive int codes starting at 0, kept apart from the string keys above.
     */
    public static final int BOOTLOCATIONps = 0;
    public static final int REMOTEps = 1;
    public static final int TCMps = 2;
}
