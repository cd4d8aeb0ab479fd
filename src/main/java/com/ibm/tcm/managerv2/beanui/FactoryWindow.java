/*
 * Builds the panel for choosing a factory entry: a list of the given entries with a New button
 * beside it on top, and below a "type:name" label with OK, Cancel and Help buttons. The
 * constructor creates every component, but the OK, Cancel and New buttons do nothing until
 * setListeners is called. The selectedEntry field is shared by the list listener and the New
 * handler, and callers read it back through getSelectedEntry. OK forwards to the caller's listener
 * only when the list has a selection; otherwise it shows an error dialog.
 */
package com.ibm.tcm.managerv2.beanui;

import com.ibm.tcm.ras.TCMLogger;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The window for the factory panel.
 */

class FactoryWindow extends JPanel implements ListSelectionListener {

	private static final String copyright = "\n\n" +
		"5648-D85 (C) Copyright Example Software Co. 2000, 2001.\n"
		+"\n";

	/**
	 * Pixel spacing used for the layout gaps here and for the side insets of both inner panels.
	 */
	private static final int GAP = 15;
	private ResourceBundle resourceBundle = null;
	private Vector factoryEntries;
	private JList selection;
	private String selectedEntry;
	private JButton okButton, cancelButton, newButton;
	private AppletContext appletContext;
	private String baseHelpURL;
	private String resourceTypeName;
	private String resourceName;
	
	FactoryWindow(String name,
				  String resourceTypeName,
				  String resourceName,
				  Vector factoryEntries, 
				  AppletContext appletContext,
				  String baseHelpURL) {
    	if (TCMLogger.traceLogger.isLogging) {
         	TCMLogger.traceLogger.entry(256L, this, "FactoryWindow", new Object [] {name, resourceTypeName, resourceName} );
       	}
       	this.factoryEntries = factoryEntries;
       	this.appletContext = appletContext;
       	this.baseHelpURL = baseHelpURL;
       	this.resourceTypeName = resourceTypeName;
       	this.resourceName = resourceName;
       	// Both build methods read their labels from this bundle, so it must be assigned before
       	// they run.
       	resourceBundle = BeanUIFrame.resourceBundle;
		setLayout(new BorderLayout(GAP, GAP));
		// The build order matters only for field setup: buildSelectionPanel creates selection and
		// newButton, and buildButtonsPanel creates okButton and cancelButton, all of which
		// setListeners later dereferences.
		add(buildSelectionPanel(), BorderLayout.CENTER);
		add(buildButtonsPanel(), BorderLayout.SOUTH);
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.exit(256L, this, "FactoryWindow");
	    }
	}
	
	/**
	 * Call once after construction. Each call adds another listener to every button, so a second
	 * call would make one click run the caller's listeners twice.
	 */
	void setListeners(final ActionListener okListener, 
					  ActionListener cancelListener, 
					  final ActionListener newListener) {
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.entry(256L, this, "setListeners");
	    }
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// This checks the list's live selection, not selectedEntry. If New cleared
				// selectedEntry while a list row is still selected, OK still passes.
				if (selection.getSelectedValue() == null) {
					JOptionPane.showMessageDialog(FactoryWindow.this,
					(Object) resourceBundle.getString("1000.100"),
					"",
					JOptionPane.ERROR_MESSAGE);
					
				} else {
					okListener.actionPerformed(e);
				}
			}
		});
		cancelButton.addActionListener(cancelListener);
		newButton.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// Cleared before delegating, so a newListener that calls getSelectedEntry gets the
				// empty string rather than the previously selected list value.
				selectedEntry = "";
				newListener.actionPerformed(e);
			}
		});
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.exit(256L, this, "setListeners");
	    }
	}
	
	/**
	 * Returns the latest list selection, the empty string after New, or null if nothing has been
	 * selected yet.
	 */
	String getSelectedEntry() {
		return selectedEntry;
	}
	
	public void valueChanged(ListSelectionEvent e) {
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.entry(256L, this, "valueChanged");
	    }
		// getSelectedValue returns null when the selection is cleared, so selectedEntry can go
		// back to null. The cast fails with ClassCastException if the vector holds anything other
		// than Strings.
		selectedEntry = (String) selection.getSelectedValue();
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.exit(256L, this, "valueChanged");
	    }
	}
	
	/**
	 * Returns the Panel containing the list  of entries and the new button.
	 */
	private JPanel buildSelectionPanel() {
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.entry(128L, this, "buildSelectionPanel");
	    }
	    
		// This anonymous subclass overrides getInsets to keep a fixed margin of 10 pixels above
		// and below and GAP pixels on each side.
		JPanel selectionPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, GAP, 10, GAP);
			}
		};
		selectionPanel.setLayout(new BorderLayout(GAP, GAP));
		
		selectionPanel.add(new JLabel(resourceBundle.getString("1000.90")),
						   BorderLayout.NORTH);

		JPanel panel1 = new JPanel();
		// A one-row, two-column grid gives the list and the New button panel equal widths.
		panel1.setLayout(new GridLayout(1, 2));
	
		selection  = new JList(factoryEntries);
		selection.addListSelectionListener(this);

		panel1.add(selection);
		
		JPanel tp = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, GAP, 10, GAP);
			}
		};
		tp.setLayout(new FlowLayout());
		newButton  = new JButton(resourceBundle.getString("1000.10"));
		tp.add(newButton);

		panel1.add(tp);
		selectionPanel.add(panel1, BorderLayout.CENTER);
	    if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.exit(128L, this, "buildSelectionPanel");
	    }
		return selectionPanel;
	}
	
	/**
	 * Returns the Panel containing the resource label and the
	 * 		OK, Cancel and Help buttons.
	 */
	private JPanel buildButtonsPanel() {
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.entry(128L, this, "buildButonsPanel");
	    }

		JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT, GAP, GAP));
		JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT, GAP, GAP));

		JPanel rPanel = new JPanel(new BorderLayout());
		// Joins the two names with a colon; for example, type "Printer" and name "lp1" display as
		// "Printer:lp1".
		JComponent butTF = new JLabel(resourceTypeName+":"+resourceName);
		butTF.setFont(BeanUIFrame.getHeadingFont());
		panel3.add(butTF);
		rPanel.add(panel3, BorderLayout.WEST);

		// The resource label sits at the west edge and the right-aligned button row at the east
		// edge of the same strip.
		rPanel.add(panel2, BorderLayout.EAST);
		
		// OK button
		okButton = new JButton(resourceBundle.getString("0000.50"));
		panel2.add(okButton);
		
		// cancel button
		cancelButton = new JButton(resourceBundle.getString("0000.20"));
		panel2.add(cancelButton);

		// help button
		JButton button = new JButton(resourceBundle.getString("0000.30"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayHelp();
			}
		});
		
		panel2.add(button);
 		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.exit(128L, this, "buildButtonsPanel");
	    }
		return rPanel;
	}
	
	/**
	 * Run by the Help button. It only prints to standard output and opens no help page.
	 */
	private void displayHelp() {
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.entry(128L, this, "displayHelp");
	    }
		System.out.println("Help is not supported at this time!");
		if (TCMLogger.traceLogger.isLogging) {
	         TCMLogger.traceLogger.exit(128L, this, "displayHelp");
		}
	}		
	
}
