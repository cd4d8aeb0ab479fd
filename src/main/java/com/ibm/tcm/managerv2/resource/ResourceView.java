package com.ibm.tcm.managerv2.resource;

/**
 * Resource declares initialize abstract, so each concrete resource supplies its own.
 */
public interface ResourceView extends GenericResourceView
{
   final static String copyright =
           "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

   /**
    * Initialize the specific view of the resource.
    */
   public void initialize();
}
