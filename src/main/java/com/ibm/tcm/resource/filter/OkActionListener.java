/*
 * Hides the dialog only when checkIfSavedAndUpdate accepts the edits; on failure it stays open
 * with the error shown, and no cleanup runs.
 */
package com.ibm.tcm.resource.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener
{
	private final FilterDialog filterDialog;
	OkActionListener (FilterDialog filterDialog)
	{
		this.filterDialog = filterDialog;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		if (filterDialog.checkIfSavedAndUpdate()) 
		{
			filterDialog.dialog.setVisible(false);
		}
	}
}
