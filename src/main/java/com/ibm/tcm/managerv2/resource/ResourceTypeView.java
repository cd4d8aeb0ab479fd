package com.ibm.tcm.managerv2.resource;

/**
 * Adds loading of bundle and manifest data to the shared display properties. ResourceType
 * implements it.
 */
public interface ResourceTypeView extends GenericResourceView
{
   final static String copyright =
           "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

   /**
    * Load all of the resource bundle tags into the class.
    * @param rootPath The root path into the jar where the resources are.
    * @param bundleName The resource bundle's name (not including specific locale)
    */
   public void loadResources(String rootPath, String bundleName);
}
