/*
 * Passes a button press straight to the dialog's saveFilter, without first copying edits into the
 * filter through updateCriteria.
 */
package com.ibm.tcm.resource.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener
{
	private final FilterDialog filterDialog;
	SaveActionListener (FilterDialog filterDialog)
	{
		this.filterDialog = filterDialog;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		filterDialog.saveFilter();
	}
}
