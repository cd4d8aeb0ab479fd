package com.ibm.tcm.tasks.firmwareupdate;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskParent;
import com.ibm.tcm.tasks.manageoids.ManageOids;

public class FirmwareUpdateChild extends ManageOids
{
    /** The class name. */
    private String name = "com.ibm.tcm.tasks.firmwareupdate.FirmwareUpdateChild";

    /**
     * Initializes the task's actions.
     * @param resource  this task child's WorkstationResource.
     * @param parms  a KeyArray of ordered parameters is passed to the task.
     *               index 0 = set options string for tcFirmwareUpdate
     * @param parent the parent task.
     */
    public void init(WorkstationResource resource,
                     KeyedArray parms,
                     TaskParent parent)
    {
        KeyedArray oidArray = new KeyedArray();
        KeyedArray oids = new KeyedArray();
        String oid;
        // Index 0 carries the set options string; its key is reused unchanged when the oid list is
        // built below.
        oid = (String)parms.get(0);

        // model 5 uses the ".2200" table index
        if (resource.getModel() == 5)
        {
            oid = oid + ".2200";
        } // end if model 5

        // model 6 uses the ".2800" table index
        if (resource.getModel() == 6)
        {
            oid = oid + ".2800";
        } // end if model 6

        oids.put(parms.getKey(0), oid);
        // ManageOids receives a set action over this single-entry oid list.
        oidArray.put("oidaction", "set");
        oidArray.put("oids", oids);
        super.init(resource, oidArray, parent);
    }
}
