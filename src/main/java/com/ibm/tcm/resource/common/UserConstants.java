/*
 * Defines property names, task name lists and home directory type strings for user resources.
 * Through IndividualConstants it also inherits the resource type names of ResourceConstants and
 * PROFILE_GROUP.
 */
package com.ibm.tcm.resource.common;

/**
 * This class contains the common constants for Users.
 */
public interface UserConstants extends
      com.ibm.tcm.resource.common.IndividualConstants {

   //-------------------------------------------------------------------------
   // Constants
   //-------------------------------------------------------------------------
   static final String copyright =
      "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

   /**
    * Property names
    */
   static final String USR_USER_ID = "USER_ID"; //$NON-NLS-1$

   /**
    * Property keys are the plain names without the USR_ prefix.
    */
   static final String USR_USER_NAME = "USER_NAME"; //$NON-NLS-1$

   static final String USR_DESCRIPTION = "DESCRIPTION"; //$NON-NLS-1$
   
   static final String USR_HOME_DIRECTORY = "HOME_DIRECTORY"; //$NON-NLS-1$

   /**
    * Has the same text as the inherited PROFILE_GROUP resource type name.
    */
   static final String USR_PROFILE_GROUP = "PROFILE_GROUP"; //$NON-NLS-1$

   /**
    * Logged in roster
    */
   static final String USR_LOGGED_IN_LIST = "LOGGED_IN_LIST"; //$NON-NLS-1$
   
   /**
    * Logged in user
    */
   static final String USR_LOGGED_IN = "LOGGED_IN"; //$NON-NLS-1$

   /**
    * Task names
    */
   static final String[] USR_PERSISTENT_TASKS = {"SCHEDULING"}; //$NON-NLS-1$

   /**
    * Each task array holds exactly one name.
    */
   static final String[] USR_COMMON_TASKS =
      {"REPORT"};                                                 //$NON-NLS-1$

   static final String[] USR_LOGGED_IN_TASKS =
      {"BROADCAST_MESSAGE"}; //$NON-NLS-1$


   //-------------------------------------------------------------------------
   // Home directory types
   //-------------------------------------------------------------------------
   static final String USR_HOME_DIRECTORY_TYPE_DEFAULT_STR =
      "DefaultHomeDirectory";

   /**
    * The two home directory types are told apart by these literal strings.
    */
   static final String USR_HOME_DIRECTORY_TYPE_CUSTOM_STR =
      "CustomHomeDirectory";
}
