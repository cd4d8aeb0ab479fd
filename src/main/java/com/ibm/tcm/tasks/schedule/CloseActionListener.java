package com.ibm.tcm.tasks.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    class CloseActionListener implements ActionListener
    {

        private final SchedJobDialog owner;// The SchedJobDialog outer
                                            // reference
        
        CloseActionListener(SchedJobDialog owner)
        {
            // initialize this.owner to the specified SchedJobDialog
            this.owner = owner;
        } // end CloseActionListener constructor (SchedJobDialog
        // container)
        
        public void actionPerformed(ActionEvent event)
        {
            // Only hides the dialog: unlike closeDialog, it leaves the listeners attached and does
            // not save the geometry.
            SchedJobDialog.accessDialog(owner).setVisible(false);
        } // end actionPerformed(ActionEvent)
    } // end class CloseActionListener
