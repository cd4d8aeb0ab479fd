package com.ibm.tcm.tasks.schedule;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

    class SelectionChangeListener implements ListSelectionListener
    {

        private final SchedJobDialog owner;// The SchedJobDialog outer
                                            // reference
        
        SelectionChangeListener(SchedJobDialog owner)
        {
            // initialize this.owner to the specified SchedJobDialog
            this.owner = owner;
        } // end SelectionChangeListener constructor
        // (SchedJobDialog container)
        
        public void valueChanged(ListSelectionEvent event)
        {
            // Same logic as SchedListSelectionListener: adjusting events are skipped, and the
            // owner's list is rebuilt from view column 0 of every selected row, giving job names
            // in ascending row order.
            if (event.getValueIsAdjusting()) {return;}
            //clear the "selected" list of jobs
            owner.currentSelectedJobs.clear();
            //since selection has changed, find out which rows are now
            //selected in the table, then go find the corresponding job names
            //and add them to the selected list.
            int[] rows = owner.jobTable.getSelectedRows();
            for (int n = 0; n < rows.length; n++)
            {
                owner.currentSelectedJobs.add((String)owner.jobTable.getValueAt(
                        rows[n], 0));
            }
        } // end valueChanged(ListSelectionEvent)
    } // end class SelectionChangeListener
