/*
 * Gives task delegates shared defaults. The constructor takes the OID service and thread manager
 * from the task manager. The name getters return fields that subclasses set, command-line
 * validation accepts everything, and start and stop do nothing. Subclasses supply partitioning,
 * sorting and finishing.
 */
package com.ibm.tcm.tasks;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.services.thread.ThreadManager;

import java.util.ResourceBundle;

public abstract class TaskDelegateBase implements   TaskDelegate
{

    /**
     * Stays null unless a subclass assigns it, and getName returns it as it is.
     */
    protected String delegateName = null;
    protected String guiName = null;
    protected TaskParent parent = null;
    protected OidService oidService = null;
    protected ThreadManager threadManager = null;
    protected ResourceBundle resourceBundle = null;


        /**
         * Both services are fetched once here, so later changes in the task manager do not reach
         * this delegate.
         */
        public TaskDelegateBase()
        {
                oidService = TaskManager.getTaskManager().getOidService();
                threadManager = TaskManager.getTaskManager().getThreadManager();
        }


    public abstract KeyedArray partitionWorkstations(WorkstationResource[] workstations);
    public abstract KeyedArray sortWithData(WorkstationResource[] workstations, KeyedArray inputs);

        public String getName()
        {
                return delegateName;
        }

        public String getGUIName()
        {
                return guiName;
        }

        public void setDelegateParent(TaskParent p)
        {
                parent = p;
        }

        /**
         * Default accepts any inputs; override to reject bad command-line input.
         */
        public boolean validateCLI(KeyedArray inputs)
        {
                return true;
        }


        public void delegateStart() {}

        public void delegateStop() {}


    public abstract void finishDelegate(KeyedArray outputs, KeyedArray inputs);

}
