/*
 * Names the flash update delegate parent and keys it to the softwareupdate action.
 */
package com.ibm.tcm.tasks.flashupdate;

import com.ibm.tcm.tasks.TaskDelegateParent;

public class FlashUpdateParent extends TaskDelegateParent{


    public FlashUpdateParent(){
        name="com.ibm.tcm.tasks.flashupdate.FlashUpdateParent";
        taskDelegateKey="softwareupdate";
    }

}
