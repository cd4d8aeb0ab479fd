package com.ibm.tcm.managerv2.beanui;

// Simple interface to get at our property components
interface PropertyComponent {  
  /**
   * Takes no arguments, so each component must already know which entry it updates.
   */
  public void updateEntry();
}
