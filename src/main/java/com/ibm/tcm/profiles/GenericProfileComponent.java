/*
 * Declares one profile component: its names, type, file, descriptive text and a default flag, plus
 * the profile names that reference it. It is reloaded by refresh, either with no argument or from
 * a given File, and these two are the only methods declared to throw ProfileException.
 */
package com.ibm.tcm.profiles;

import java.io.File;
import java.util.Vector;

/**
 * The GenericProfileComponent interface.
 *
 */
public interface GenericProfileComponent
{
  static final String copyright =
             "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

   public String getAttributeName();

   public String getName();

   public String getTCMDisplayName(boolean separateWithBlanks);

   public String getTCMDisplayName();

   public String getFileName();

   public String getComponentType();

   public String getDate();

   public String getDescription();

   public String getDisplayableName();

   public String getResourceType();

   public String getVersion();

   public boolean isDefault();

   public void setDefault(boolean isDefault);

   public void removeProfileReferences();

   /**
    * The names come back in a raw Vector, so callers must cast each element.
    */
   public Vector getProfileGroupNames();

   public void addProfileName(String profileName);

   public void removeProfileName(String profileName);

   public void refresh() throws ProfileException;

   public void refresh(File componentFile) throws ProfileException;
}
