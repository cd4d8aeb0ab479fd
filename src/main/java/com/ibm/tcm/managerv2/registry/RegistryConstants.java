package com.ibm.tcm.managerv2.registry;

/**
 * Constants used by the registry.
 */
public interface RegistryConstants {

  public static final String copyright =
    "\n\n" +
    "5648-D85 (C) Copyright Example Vendor 2000, 2001." +
    "\n\n";

  /**
   * The leading dot is part of the constant's value.
   */
  public static final String ATTR_Factory_Entries  =         ".FactoryEntries";
}
