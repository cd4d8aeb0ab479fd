package com.ibm.tcm.tasks.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *	<code><code>ActionListener()</code> for the <code>cancelButton</code>.</code>
 */
class SchedJobDetailDialog$2 implements ActionListener {
    
    /** The associated <code>SchedJobDetailDialog</code>. */
    private final SchedJobDetailDialog dialog;
    
    
    
    /**
     *	Constructor for the <code>ActionListener</code>.<p>
     *  Refer to the associated <code>SchedJobDetailDialog</code> through the
     *  correct reference (<code>dialog</code>).
     */
    SchedJobDetailDialog$2(SchedJobDetailDialog dialog) {
        super();
        // Keeps the dialog so the Cancel handler can hide it.
        this.dialog = dialog;
    }
    
    
    
    /**
     *	<code><code>actionPerformed()</code> for the <code>cancelButton</code>.</code>
     */
    public void actionPerformed(ActionEvent e) {
        // Cancel hides the dialog without calling okButton(), so nothing entered is checked.
        SchedJobDetailDialog.access$000(dialog).setVisible(false);
    }
}
