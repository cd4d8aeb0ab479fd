package com.ibm.tcm.managerv2.console;

import javax.swing.JButton;

/**
 * A disabled, unpainted button used to fill empty button slots.
 */
class FillerButton extends JButton
{
    /**
     * Disabled so clicks do nothing; border and fill are off so it draws blank.
     */
    FillerButton()
    {
        setBorderPainted( false );
        setContentAreaFilled( false );
        setEnabled( false );
    }
}
