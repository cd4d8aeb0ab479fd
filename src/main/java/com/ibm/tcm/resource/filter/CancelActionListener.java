/*
 * Handles a cancel press for a FilterDialog: sets its current filter to null so getFilter returns
 * null, then hides the dialog without running cleanup.
 */
package com.ibm.tcm.resource.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{
	private final FilterDialog filterDialog;
	CancelActionListener (FilterDialog filterDialog)
	{
		this.filterDialog = filterDialog;
	}

	public void actionPerformed(ActionEvent actionEvent)
	{
		filterDialog.canceledFilter();
		filterDialog.dialog.setVisible(false);
	}
}
