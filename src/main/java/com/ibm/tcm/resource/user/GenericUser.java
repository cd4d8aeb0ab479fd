/*
 * Declares get/set accessor pairs for four string properties of a user: its ID, name, description
 * and home directory.
 */
package com.ibm.tcm.resource.user;

public interface GenericUser
{
   final static String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";

   String getUSER_ID();

   void setUSER_ID( String user_id );

   String getUSER_NAME();

   void setUSER_NAME( String user_name );

   String getDESCRIPTION();

   void setDESCRIPTION( String description );

   String getHOME_DIRECTORY();

   void setHOME_DIRECTORY( String home_directory );
}
