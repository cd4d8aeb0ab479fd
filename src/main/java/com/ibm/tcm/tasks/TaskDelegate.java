/*
 * Declares what a task delegate supplies: grouping or sorting workstations, checking command-line
 * inputs, naming itself, and start, stop and finish hooks.
 */
package com.ibm.tcm.tasks;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.resource.workstation.WorkstationResource;

public interface TaskDelegate
{

   KeyedArray partitionWorkstations(WorkstationResource[] workstations);
   KeyedArray sortWithData(WorkstationResource[] workstations, KeyedArray inputs);

   String getName();
   String getGUIName();
   void finishDelegate(KeyedArray outputs, KeyedArray inputs);

   void setDelegateParent(TaskParent p);

   boolean validateCLI(KeyedArray inputs);


   void delegateStart();
   void delegateStop();
}
