package com.ibm.tcm.common.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Static helpers that add a component and register its GridBagConstraints in one call. The
 * container must already use a GridBagLayout, and theComp must be a Component; otherwise the casts
 * throw ClassCastException.
 */
public class GBLHelper 
{
    private static final String copyright  = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

    public static void add(Container theContainer, Object theComp,
                    int x, int y, int width, int height,
                    double weightx, double weighty,
                    Insets theInsets, int anchor, int fill, int padw, int padh)
    {
        //retrieve container layout
        GridBagLayout    gbl = (GridBagLayout) theContainer.getLayout();
    
        //first we create our GridBagConstraints and set up all the
        //parameters to be trasfered to the container layout manager
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = anchor;
        gbc.fill   = fill;
        gbc.gridx  = x; 
        gbc.gridy  = y;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.insets = theInsets;
        gbc.ipadx = padw;  //pad width (as result of padw vis-a-vis weight what's reported by getPreferredSize() alters
        gbc.ipady = padh;  //pad height (as result of padh vis-a-vis weight what's reported by getPreferredSize() alters
    
        //now actually add the cast'ed to Object theComp to the
        //container and inform the container about our constraints.
        java.awt.Component aComponent = (java.awt.Component) theComp ;
        // The component is added with no constraints. The layout takes the ones set on the next
        // line when it next lays out.
        theContainer.add(aComponent);
        gbl.setConstraints(aComponent, gbc );
    }

    /**
     * Same as the full form, with zero internal padding.
     */
    public static void add(Container theContainer, Object theComp, 
                    int x, int y, int width, int height,
                    double weightx, double weighty,
                    Insets theInsets, int anchor, int fill)
    {
        add(theContainer, theComp, x, y, width, height, weightx, weighty, theInsets, anchor, fill, 0, 0);
    }
    
	/**
	 * Anchor EAST, fill BOTH and no padding. Because BOTH stretches the component over its whole
	 * cell, EAST has no visible effect.
	 */
	public static void add(Container theContainer, Object theComp, 
							int x, int y, int width, int height,
							double weightx, double weighty,
							Insets theInsets)
	{
		add(theContainer, theComp, x, y, width, height, weightx, weighty, theInsets, GridBagConstraints.EAST, GridBagConstraints.BOTH, 0, 0);
	}
    
    /**
     * Uses insets of 2 pixels on each side. A new Insets is made per call, so no two components
     * share one.
     */
    public static void add(Container theContainer, Object theComp, 
                    int x, int y, int width, int height,
                    double weightx, double weighty,
                    int anchor, int fill, int padw, int padh)
    {
        add(theContainer, theComp, x, y, width, height, weightx, weighty,
        		new Insets(2, 2, 2, 2), anchor, fill, padw, padh);
    }
    
    /**
     * 2-pixel insets and zero padding.
     */
    public static void add(Container theContainer, Object theComp, 
                    int x, int y, int width, int height,
                    double weightx, double weighty,
                    int anchor, int fill)
    {
        add(theContainer, theComp, x, y, width, height, weightx, weighty, anchor, fill, 0, 0);
    }
    
	/**
	 * 2-pixel insets, anchor EAST, fill BOTH and zero padding.
	 */
	public static void add(Container theContainer, Object theComp, 
							int x, int y, int width, int height,
							double weightx, double weighty)
	{
		add(theContainer, theComp, x, y, width, height, weightx, weighty, GridBagConstraints.EAST, GridBagConstraints.BOTH, 0, 0);
	}

}
