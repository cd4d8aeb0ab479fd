package com.ibm.tcm.tasks.configserver;

import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.SortBase;

/**
 * Determines which resources support configuring the trap server ip/port
 * and enable/disable traps
 */
public class ConfigServerSort extends SortBase {

    /**
     * Copyright
     */
     private static final String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";
   
   
    /**
     * ctor
     */
    public ConfigServerSort() {
        sortNames = new String[1];
   
        sortNames[0] = "linux";
    }
   
    /**
     * Only devices whose release is 5 or 6 are accepted. Every other release is rejected.
     */
    protected boolean test0(WorkstationResource device) {
        // Make sure device supports this task
        if ((device.getRelease() == 5) ||
            (device.getRelease() == 6)) {
            return true;
        } else {
            return false;
        }
    }
}
