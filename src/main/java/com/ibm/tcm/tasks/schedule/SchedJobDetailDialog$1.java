package com.ibm.tcm.tasks.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *	<code><code>ActionListener()</code> for the <code>okButton</code>.</code>
 */
class SchedJobDetailDialog$1 implements ActionListener {
    
    /** The associated <code>SchedJobDetailDialog</code>. */
    private final SchedJobDetailDialog dialog;
    
    
    
    /**
     *	Constructor for the <code>ActionListener</code>.<p>
     *  Allow the correct reference to the associated <code>SchedJobDetailDialog</code>
     *  through the <code>dialog</code> field.
     */
    SchedJobDetailDialog$1(SchedJobDetailDialog dialog) {
        super();
        // Keeps the dialog so the button handler can act on it.
        this.dialog = dialog;
    }
    
    
    
    /**
     *	<code><code>actionPerformed()</code> for the <code>okButton</code>.</code>
     */
    public void actionPerformed(ActionEvent e) {
        // The dialog is hidden only when okButton() returns true; otherwise it stays open.
        if (dialog.okButton()) {
            SchedJobDetailDialog.access$000(dialog).setVisible(false);
        }
    }
}
