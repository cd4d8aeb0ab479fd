package com.ibm.tcm.tasks.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    class AddJobActionListener implements ActionListener
    {

        private final SchedJobDialog owner;// The SchedJobDialog outer
                                            // reference
        
        AddJobActionListener(SchedJobDialog owner)
        {
            // initialize this.owner to the specified SchedJobDialog
            this.owner = owner;
        } // end AddJobActionListener constructor (SchedJobDialog
        // container)
        
        public void actionPerformed(ActionEvent evt)
        {
            // addJob is package-private, so it is called directly; the owner hides itself while
            // the detail dialog is open.
            owner.addJob();
        } // end actionPerformed(ActionEvent)
    } // end class AddJobActionListener
