/*
 * Passes a button press to the dialog's deleteFilter, which asks for confirmation where configured
 * and removes the currently named saved filter.
 */
package com.ibm.tcm.resource.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener
{
	private final FilterDialog filterDialog;
	DeleteActionListener (FilterDialog filterDialog)
	{
		this.filterDialog = filterDialog;
	}
	
	public void actionPerformed(ActionEvent actionEvent)
	{
		filterDialog.deleteFilter();
	}
}
