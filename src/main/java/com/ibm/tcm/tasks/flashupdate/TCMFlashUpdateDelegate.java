/*
 * Sets up the BSD flash-update delegate in its false mode, naming the TCM delegate and GUI
 * classes.
 */
package com.ibm.tcm.tasks.flashupdate;

public class TCMFlashUpdateDelegate extends BSDFlashUpdateDelegate
{
    public TCMFlashUpdateDelegate()
    {
        super(false);

        delegateName =
            "com.ibm.tcm.tasks.flashupdate.TCMFlashUpdateDelegate";

        guiName = "com.ibm.tcm.tasks.flashupdate.TCMFlashUpdateGUI";
    }
}
