/*
 * Sets up the BSD flash-update delegate in its true mode, naming the TCE delegate and GUI classes.
 */
package com.ibm.tcm.tasks.flashupdate;

public class TCEFlashUpdateDelegate extends BSDFlashUpdateDelegate
{
    public TCEFlashUpdateDelegate()
    {
        super(true);

        delegateName = "com.ibm.tcm.tasks.flashupdate.TCEFlashUpdateDelegate";

        guiName = "com.ibm.tcm.tasks.flashupdate.TCEFlashUpdateGUI";
    }
}
