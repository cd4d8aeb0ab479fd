package com.ibm.tcm.resource.filter;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowAdapter extends WindowAdapter
{
	private final FilterDialog filterDialog;
	CloseWindowAdapter (FilterDialog filterDialog)
	{
		this.filterDialog = filterDialog;
	}
	
	// Close the dialog when the close button is clicked
	public void windowClosing(WindowEvent e) {
			// Same as Cancel: the filter is dropped first, so getFilter then returns null.
			filterDialog.canceledFilter();
			filterDialog.dialog.setVisible(false);
	}
	
}
