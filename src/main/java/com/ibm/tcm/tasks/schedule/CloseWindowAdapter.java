package com.ibm.tcm.tasks.schedule;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

    class CloseWindowAdapter extends WindowAdapter
    {

        private final SchedJobDialog owner;// The SchedJobDialog outer
                                            // reference
        
        CloseWindowAdapter(SchedJobDialog owner)
        {
            // initialize this.owner to the specified SchedJobDialog
            this.owner = owner;
        } // end CloseWindowAdapter constructor (SchedJobDialog
        // container)
        
        public void windowClosing(WindowEvent e)
        {
            // Only hides the dialog; unlike closeDialog, it neither removes the listeners nor
            // saves the geometry.
            SchedJobDialog.accessDialog(owner).setVisible(false);
        } // end windowClosing(WindowEvent)
    } // end class CloseWindowAdapter
