/*
 * Sets up a child task for one workstation, given keyed inputs and a parent.
 */
package com.ibm.tcm.tasks;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.resource.workstation.WorkstationResource;

public interface TaskChild
{
    public void init(WorkstationResource ws, KeyedArray inputs, TaskParent taskParent);
}
