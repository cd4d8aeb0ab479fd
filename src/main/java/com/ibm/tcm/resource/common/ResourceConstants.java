package com.ibm.tcm.resource.common;

/**
 * This class contains the common constants for the
 * .resource package. 
 */
public interface ResourceConstants {

   //-------------------------------------------------------------------------
   // Constants
   //-------------------------------------------------------------------------
   static final String copyright =
      "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

   /**
    * Resource type name for a Workstation
    */

   static final String WORKSTATION = "WORKSTATION";

   /**
    * Resource type name for a Workstation Group
    */
   static final String WORKSTATIONGROUP = "WORKSTATIONGROUP";

   /**
    * Resource type name for a User
    */
   static final String USER = "USER";

   /**
    * Resource type name for a User Group
    */
   static final String USERGROUP = "USERGROUP";
   
   /**
    * Inherited by IndividualConstants and UserConstants, so every interface in this chain can use
    * the same empty value.
    */
   static final String EMPTY_STRING = "";
   
}
