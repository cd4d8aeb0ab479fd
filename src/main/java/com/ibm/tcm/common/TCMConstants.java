/*
 * Collects shared string constants: dotted keys for FTP port, user, password and connection limit,
 * trap catching, the profile server's port and thread settings, the service port and a resource
 * timer, plus the literal texts "true" and "false". Every field of an interface is implicitly
 * public, static and final, so implementing classes can use them unqualified.
 */
package com.ibm.tcm.common;

public interface TCMConstants
{
    final public static String copyright  =
"\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";
    final public static String FTP_PORT = "tcm.ftp.port";
    final public static String FTP_USER = "tcm.ftp.user";
    final public static String FTP_PASSWORD = "tcm.ftp.password";
    final public static String FTP_MAX_CONNECTIONS = "tcm.ftp.maxConnections";
    final public static String TRAP_PORT = "tcm.TrapPort";
    final public static String TRAP_ENABLE = "tcm.EnableTrapCatching";
    final public static String PROFILE_SERVER_PORT = "tcm.ProfileServerPort";
    final public static String TRUE_CONSTANT = "true";
    final public static String FALSE_CONSTANT = "false";
    final public static String TCM_SERVICE_PORT = "tcm.TCMServicePort";
    final public static String PROFILE_SERVER_MIN_THREADS = "tcm.ProfileServerMinThreads";
    final public static String PROFILE_SERVER_MAX_THREADS = "tcm.ProfileServerMaxThreads";
    final public static String PROFILE_SERVER_TRIGGER = "tcm.ProfileServerThreadTrigger";
    final public static String RESOURCE_TIMER_MINUTES = "tcm.ResourceTimer.minutes";
}
