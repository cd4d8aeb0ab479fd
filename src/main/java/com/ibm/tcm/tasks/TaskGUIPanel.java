package com.ibm.tcm.tasks;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * Abstract class TaskGUIPanel
 *
 * Panels for use in the TaskGUI subclasses should themselves be sub-classes of
 * this class.
 */
public abstract class TaskGUIPanel
	extends JPanel {
	
	// Copyright String.
	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. "
	+ "2000, 2001.\n\n";

/*****************************************************************************/
	// CONSTRUCTORS
/*****************************************************************************/

	//
	// Constructor taking the layout manager for this panel.
	//
	public TaskGUIPanel( LayoutManager layout ) {
		// Most helpers below cast this layout to GridBagLayout, so subclasses using them must pass
		// a GridBagLayout here.
		super( layout );
	}

/*****************************************************************************/
	// ABSTRACT METHODS
/*****************************************************************************/

	//
	// getValues():  this method is used to obtain a Hashtable of values
	//				 gathered by this panel.  The key is a String describing
	//				 what the value was gathered for and the value is the
	//				 value as displayed by the panel.
	public abstract Hashtable getValues();

	//
	// setValues():	 this method is used by the task GUI to pass in a hashtable
	//				 constructed as described above.
	public abstract void setValues( Hashtable values );

	//
	// isValidInput():	 this method is used by the task GUI to determine if the current
	//				 values are such as to permit going on to the next panel.
	public abstract boolean isValidInput();

/*****************************************************************************/
	// PUBLIC METHODS
/*****************************************************************************/

	private boolean initialized = false;
	
	//
	// getInitialized()	
	// setInitialized()
	//
	// This getter/setter is to enable tracking of whether the initial values
	// in this panel have been set.
	//
	public boolean getInitialized() {
		// False until a caller sets it; nothing in this class changes it.
		return( initialized );
	}

	public void setInitialized( boolean initialized ) {
		this.initialized = initialized;
	}

/*****************************************************************************/
	// PROTECTED METHODS
/*****************************************************************************/

	//
	// addGridBagComponent() -- This method simply encapsulates adding a component
	//							to a container that is laid out using a grid bag
	//							layout that may be repeatedly called by sub-classes.
	protected void addGridBagComponent( Container parent, Object component,
										int gridx, int gridy,
										int gridwidth, int gridheight,
										double weightx, double weighty,
										Insets insets, int anchor, int fill,
										int ipadx, int ipady ) {
		// The parent must use a GridBagLayout and the object must be a Component, or the casts
		// throw. The given Insets object is stored in the constraints as passed.
		GridBagLayout gbl = (GridBagLayout) parent.getLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = anchor;
		gbc.fill = fill;
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridwidth = gridwidth;
		gbc.gridheight = gridheight;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		gbc.insets = insets;
		gbc.ipadx = ipadx;
		gbc.ipady = ipady;
		Component c = (Component) component;
		parent.add(c);
		gbl.setConstraints(c, gbc);
	    }

	/**
	 * Same as the full form, with anchor EAST, fill BOTH and no internal padding.
	 */
	protected void addGridBagComponent( Container parent, Object component,
										int gridx, int gridy,
										int gridwidth, int gridheight,
										double weightx, double weighty,
										Insets insets ) {
			addGridBagComponent( parent, component, gridx, gridy, gridwidth,
								 gridheight, weightx, weighty, insets,
								 GridBagConstraints.EAST, GridBagConstraints.BOTH,
								 0, 0 );
	    }

	/**
	 * Adds a fresh 2-pixel inset on every side for each call.
	 */
	protected void addGridBagComponent( Container parent, Object component,
										int gridx, int gridy,
										int gridwidth, int gridheight,
										double weightx, double weighty,
										int anchor, int fill,
										int ipadx, int ipady ) {
			addGridBagComponent( parent, component, gridx, gridy, gridwidth,
								 gridheight, weightx, weighty,
								 new Insets( 2, 2, 2, 2 ), anchor, fill, ipadx,
								 ipady );
	}

	protected void addGridBagComponent( Container parent, Object component,
										int gridx, int gridy,
										int gridwidth, int gridheight,
										double weightx, double weighty,
										int anchor, int fill ) {
				// Keeps the given anchor and fill, with a 2-pixel inset and no padding.
				addGridBagComponent( parent, component, gridx, gridy, gridwidth,
												 gridheight, weightx, weighty,
													anchor, fill, 0, 0 );
	}

	protected void addGridBagComponent( Container parent, Object component,
										int gridx, int gridy,
										int gridwidth, int gridheight,
										double weightx, double weighty) {
				// Defaults to anchor EAST, fill BOTH, a 2-pixel inset and no padding.
				addGridBagComponent( parent, component, gridx, gridy, gridwidth,
										 gridheight, weightx, weighty,
										 GridBagConstraints.EAST, GridBagConstraints.BOTH,
										 0, 0 );
	}

	/**
	 * Always returns a fresh 5-pixel margin on every side, so callers may change the result
	 * without affecting the panel.
	 */
	public Insets getInsets() {
		return( new Insets( 5, 5, 5, 5 ) ); }

}
