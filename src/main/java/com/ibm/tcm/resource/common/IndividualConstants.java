package com.ibm.tcm.resource.common;

/**
 * This class contains the common constants for the
 * .resources package. 
 */
public interface IndividualConstants extends
      com.ibm.tcm.resource.common.ResourceConstants {

   //-------------------------------------------------------------------------
   // Constants
   //-------------------------------------------------------------------------
   static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

   /**
    * Resource type name for a ProfileGroup
    */
   static final String PROFILE_GROUP = "PROFILE_GROUP"; //$NON-NLS-1$
}
