package com.ibm.tcm.tasks.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    class RunJobActionListener implements ActionListener
    {

        private final SchedJobDialog owner;// The SchedJobDialog outer
                                            // reference
        
        RunJobActionListener(SchedJobDialog owner)
        {
            // initialize this.owner to the specified SchedJobDialog
            this.owner = owner;
        } // end RunJobActionListener constructor (SchedJobDialog
        // container)
        
        public void actionPerformed(ActionEvent event)
        {
            // runJob is private, so the call goes through the accessor; the confirmation rules are
            // those of runJob.
            SchedJobDialog.accessRunJob(owner);
        } // end actionPerformed(ActionEvent)
    } // end class RunJobActionListener
