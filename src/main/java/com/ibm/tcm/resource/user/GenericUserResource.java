/*
 * Describes a user as a managed individual resource. It has camel-case get/set pairs for ID, name,
 * description and home directory, plus a logged-in list held as a Vector that callers can replace
 * whole or change one workstation at a time.
 */
package com.ibm.tcm.resource.user;

import com.ibm.tcm.resource.GenericIndividualResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.util.Date;
import java.util.Vector;

public interface GenericUserResource extends GenericIndividualResource {

   final static String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";

   public String getUserId();

   public void setUserId( String user_id );

   public String getUserName();

   public void setUserName( String user_name );

   public String getUserDescription();

   public void setUserDescription( String user_description );

   public String getHomeDirectory();

   public void setHomeDirectory( String home_directory );

   public Vector getLoggedInList();

   public void setLoggedInList( Vector loggedInList );

   /**
    * Adds an entry for a workstation and login date. removeFromLoggedInList takes only the
    * workstation, so entries are identified by workstation rather than by date.
    */
   public void addToLoggedInList(WorkstationResource workstation,
                                 Date login_date);

   public void removeFromLoggedInList(WorkstationResource workstation);
}
