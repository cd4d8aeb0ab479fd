package com.ibm.tcm.tasks.schedule;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *	<code><code>WindowAdapter()</code> for the associated window.</code>
 */
class SchedJobDetailDialog$3 extends WindowAdapter {
    
    /** The associated <code>SchedJobDetailDialog</code>. */
    private final SchedJobDetailDialog dialog;
    
    
    
    /**
     *	Constructor for the <code>WindowAdapter</code>.<p>
     *  Refer to the associated <code>SchedJobDetailDialog</code> through the
     *  correct reference (<code>dialog</code>).
     */
    SchedJobDetailDialog$3(SchedJobDetailDialog dialog) {
        super();
        // Keeps the dialog so window closing can hide it.
        this.dialog = dialog;
    }
    
    
    
    /**
     *	<code><code>windowClosing()</code> for the associated window.<p>
     *  Hides the dialog.</code>
     */
    public void windowClosing(WindowEvent e) {
        // Closing the window acts like Cancel: it only hides, it does not dispose.
        SchedJobDetailDialog.access$000(dialog).setVisible(false);
    }
}
