package com.ibm.tcm.tasks.profileconfiguration;

public class UserProfileConfigurationGUI extends ProfileConfigurationGUI
{
private static final String  copyright  =
  "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

  /**
   * Same bundle name as WorkstationProfileConfigurationGUI; renaming the bundle means changing
   * both classes.
   */
  public static final String resourceBundleName =
    "com.ibm.tcm.tasks.profileconfiguration.resources.display";
}
