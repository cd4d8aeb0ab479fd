/*
 * Passes a button press to the dialog's clearSelectedItems, which resets every row and the
 * criteria but leaves the name combo's selection as it is.
 */
package com.ibm.tcm.resource.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener
{
	private final FilterDialog filterDialog;
	ClearActionListener (FilterDialog filterDialog)
	{
		this.filterDialog = filterDialog;
	}
	
	public void actionPerformed(ActionEvent actionEvent)
	{
		filterDialog.clearSelectedItems();
	}
}
