package com.ibm.tcm.managerv2;

import com.ibm.tcm.managerv2.jce.JceException;

/** The <i>ResourceUpdate</i> interface is implemented by beans that update resources.
  */
public interface ResourceUpdate {

    /** Update the resources.
      */
    public void updateResources() throws IllegalStateException, JceException;
}
