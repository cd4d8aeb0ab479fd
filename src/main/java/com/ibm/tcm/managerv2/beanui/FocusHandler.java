package com.ibm.tcm.managerv2.beanui;

/**
 * Interface for components that are given the property sheet panel
 * they belong to.
 */

public interface FocusHandler {
	/**
	 * Gives the component the property sheet panel it belongs to.
	 */
	public void setPropertySheetPanel(PropertySheetPanel propSheetPanel);
}
