package com.ibm.tcm.tasks.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    class ActionListenerOne implements ActionListener
    {

        private final SchedJobDialog owner;// The SchedJobDialog outer
                                            // reference
        
        ActionListenerOne(SchedJobDialog owner)
        {
            // initialize this.owner to the specified SchedJobDialog
            this.owner = owner;
        } // end ActionListenerOne constructor (SchedJobDialog
        // container)
        
        public void actionPerformed(ActionEvent event)
        {
            // viewLog is private, so the call goes through the static package accessor on
            // SchedJobDialog.
            SchedJobDialog.accessViewLog(owner);
        } // end actionPerformed(ActionEvent)
    } // end class ActionListenerOne
