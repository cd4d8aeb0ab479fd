package com.ibm.tcm.managerv2.beanui;

import javax.swing.JPanel;

/** 
 * This class is the superclass of panels that display aspects of LiveBeans.
 */
public abstract class BeanPanel
        extends JPanel
{
    private static final String copyright =
        "\n\n5648-D85 (C) Copyright Sample Vendor Ltd. 2000, 2001.\n\n";

    /** Show the value all of the time*/
    public static final int DISPLAY = 0;
    /** Show the value greyed out*/
    public static final int GREYED_OUT = 1;
    /** Don't show the value*/
    public static final int NO_DISPLAY = 2;
    /**
     * ADMIN_NO_DISPLAY and ADMIN_DISPLAY_AS_LABEL continue the 0 to 4 sequence of display modes,
     * so each mode has a distinct int. A new mode needs an unused value.
     */
    public static final int ADMIN_NO_DISPLAY = 3;
    /** Show as label */
    public static final int ADMIN_DISPLAY_AS_LABEL = 4;
    /** The key for fetching property values from the hashtable for the initial access values */
    public static final String ACCESS_TABLE_NAME = "accessTable";

    /**
     * This method is responsible for building the GUI for the BeanPanel.
     * Implementors of this method should provide the means to display any
     * rich edit icons, handle changes to the property value, and (as an option)
     * display the property as a label.
     * @return A reference to a BeanPanel object.  Null will be returned if
     * it is determined that the property should not be displayed.
     */
    public abstract BeanPanel arrange();
 } /* endclass BeanPanel */
