package com.ibm.tcm.tasks.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    class DeleteJobActionListener implements ActionListener
    {

        private final SchedJobDialog owner;// The SchedJobDialog outer
                                            // reference
        
        DeleteJobActionListener(SchedJobDialog owner)
        {
            // initialize this.owner to the specified SchedJobDialog
            this.owner = owner;
        } // end DeleteJobActionListener constructor (SchedJobDialog
        // container)
        
        public void actionPerformed(ActionEvent event)
        {
            // deleteJob is private, so the call goes through the accessor; the owner still asks
            // for confirmation when that is enabled.
            SchedJobDialog.accessDeleteJob(owner);
        } // end actionPerformed(ActionEvent)    
    } // end class DeleteJobActionListener
