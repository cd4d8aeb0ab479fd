/*
 * Provides SortBase with one sort criterion named "valid". test0 accepts a WorkstationResource
 * only when its getRelease() value is 0x05 or 0x02.
 */
package com.ibm.tcm.tasks.bootfromflash;

import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.SortBase;


public class BootFromFlashSort extends SortBase {
    private static final String copyright =
      "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    // constructor
    public BootFromFlashSort() {
        sortNames = new String[1];
        sortNames[0] = "valid";
    }
    
    
    //----------------------------------------------------------------------
    // compare function
    protected boolean test0(WorkstationResource object) {
        // Any other release value, including 0, falls through to false.
        if ( object.getRelease() == 0x05 ||
             object.getRelease() == 0x02 ) {
            return true;
        }
        return false;
    }
}


    
//===========================================================================
// end of file
//===========================================================================
