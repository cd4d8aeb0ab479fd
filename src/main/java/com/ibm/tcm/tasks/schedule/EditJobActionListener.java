package com.ibm.tcm.tasks.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    class EditJobActionListener implements ActionListener
    {

        private final SchedJobDialog owner;// The SchedJobDialog outer
                                            // reference
        
        EditJobActionListener(SchedJobDialog owner)
        {
            // initialize this.owner to the specified SchedJobDialog
            this.owner = owner;
        } // end EditJobActionListener constructor (SchedJobDialog
        // container)
        
        public void actionPerformed(ActionEvent evt)
        {
            // editJob is package-private, so it is called directly; with nothing selected it does
            // nothing.
            owner.editJob();
        } // end actionPerformed(ActionEvent)
    } // end class EditJobActionListener
