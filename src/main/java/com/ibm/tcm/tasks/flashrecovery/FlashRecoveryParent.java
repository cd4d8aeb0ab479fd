/*
 * Registers the flash recovery task with the delegate parent under the key "flashrecovery" and its
 * full class name.
 */
package com.ibm.tcm.tasks.flashrecovery;

import com.ibm.tcm.tasks.TaskDelegateParent;

public class FlashRecoveryParent extends TaskDelegateParent
{
    public FlashRecoveryParent()
    {
	super();
	name = "com.ibm.tcm.tasks.flashrecovery.FlashRecoveryParent";
	taskDelegateKey = "flashrecovery";
    }


}
