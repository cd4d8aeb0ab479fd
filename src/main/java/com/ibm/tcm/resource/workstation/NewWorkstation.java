package com.ibm.tcm.resource.workstation;

import java.io.Serializable;

/**
 * This is a NewWorkstation bean.
 */
public class NewWorkstation extends Workstation implements Serializable
{

  ///////////////////////////////////////////////////////////////////////
  // Constants
  ///////////////////////////////////////////////////////////////////////
  private final static String copyright =
                      "\n\n5648-D85 (C) Copyright Sample Vendor Inc. 2000, 2001.\n\n";

}
