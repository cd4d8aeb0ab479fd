/*
 * Defines one sort name, "valid", and a test that accepts a workstation resource only when its
 * release number is 2, 5 or 6.
 */
package com.ibm.tcm.tasks.passwordcommunity;

import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.SortBase;

public class PasswordCommunitySort extends SortBase
{
    private static final String copyright =
    "\n\n0000-X00 (C) Copyright Example Software Ltd. 2000, 2001.\n\n";

    public PasswordCommunitySort()
    {
        sortNames = new String[ 1 ];
        sortNames[ 0 ]   = "valid";
    }

    protected boolean test0( WorkstationResource resource )
    {
        // Every other release falls through to return false; case order has no effect, since each
        // listed case returns true.
        switch(resource.getRelease()) {  // first match causes return
        case 5:  return(true);
        case 6:  return(true);
        case 2:  return(true);
        }
        return(false);
    }
}
