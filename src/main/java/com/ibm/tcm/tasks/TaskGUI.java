package com.ibm.tcm.tasks;

import com.ibm.tcm.common.KeyedArray;

/**
 * This interface defines the basic object routines requried by
 * any type of Task GUI.  All task GUI instances must therefore
 * implement each of these methods.
 */
public interface TaskGUI {
  
  /**
   * Initialize the TaskGUI.
   *
   * @param values The KeyedArray containing the values of any
   *                    existing selections. This can be null.
   */
  public void init(KeyedArray values);
  
  
  /**
   * Request that any active elements used to complete the GUI
   * are terminated.
   */
  public void closeGUI();
  
  
  /**
   * Get the name of this TaskGUI.  This is used by a client of the
   * TaskGUIManager to request that it display this TaskGUI.
   *
   * @return process name
   */
  public String getName();
  
} // End of TaskGUI.
