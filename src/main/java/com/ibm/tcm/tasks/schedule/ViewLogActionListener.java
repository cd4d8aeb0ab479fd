package com.ibm.tcm.tasks.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    class ViewLogActionListener implements ActionListener
    {

        private final SchedJobDialog owner;// The SchedJobDialog outer
                                            // reference
        
        ViewLogActionListener(SchedJobDialog owner)
        {
            // initialize this.owner to the specified SchedJobDialog
            this.owner = owner;
        } // end ViewLogActionListener constructor (SchedJobDialog
        // container)
        
        public void actionPerformed(ActionEvent event)
        {
            // viewLog is private, so the call goes through the static package accessor on
            // SchedJobDialog.
            SchedJobDialog.accessViewLog(owner);
        } // end actionPerformed(ActionEvent)
    } // end class ViewLogActionListener
