package com.ibm.tcm.managerv2.jce;

import java.io.File;

/**
 * The JCEConstants interface defines the property keys and
 * other constants used by JCE.
 */
public interface JCEConstants {

  /** Copyright notice. */
  static final String copyright =
           "\n\n" +
           "5648-D85 (C) Copyright Sample Software Ltd. 2000, 2001.\n" +
           "\n";

//////////////////////////////// CONSTANTS ///////////////////////////////
  // Current JCE KEYS
  static final String BASE_PATH = "tcm.BasePath";
  /**
   * Property keys; LOCAL_SERVER and REMOTE_SERVER are the values expected for SERVER_TYPE.
   */
  static final String JAR_DIR = "tcm.JarDir";
  static final String PLUGIN_DIR = "tcm.PluginDirectory";
  static final String JAR_URL = "tcm.jar.url";
  static final String BASE_URL = "tcm.base.url"; // URL of the base directory
  static final String SERVER_TYPE = "tcm.ServerType";
  static final String LOCAL_SERVER = "local";
  static final String REMOTE_SERVER = "remote";
  static final String SERVER_LOCATION = "tcm.ServerLocation";
  static final String AUTH_REQUIRED = "tcm.AuthenticationRequired";
  static final String TRAP_PORT = "tcm.TrapPort";
  static final String TRAP_ENABLE = "tcm.EnableTrapCatching";
  static final String FTP_ENABLE = "tcm.ftp.enabled";
  static final String FTP_PORT = "tcm.ftp.port";
  static final String FTP_USER = "tcm.ftp.user";
  static final String FTP_PASSWORD = "tcm.ftp.password";
  static final String FTP_MAX_CONNECTIONS = "tcm.ftp.maxConnections";
  /**
   * A file-system path, so the trailing separator depends on the platform, for example "onDemand/"
   * or "onDemand\".
   */
  static final String JCE_ONDEMAND_DIR = "onDemand" + File.separator;
  /**
   * URL paths, which always use '/', unlike JCE_ONDEMAND_DIR.
   */
  static final String JCE_ONDEMAND_URL = "/IBMWebAS/onDemand/";
  static final String JCE_WEBAS_URL = "/IBMWebAS/";   // URL mapping

} // end of interface JCEConstants
