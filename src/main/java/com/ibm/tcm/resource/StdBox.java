package com.ibm.tcm.resource;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
* This class is used to build and display
* an AWT box dialog that contains a message to be
* displayed to the user along with either a Yes/No
* button set or a single Cancel button.
*/

public class StdBox extends Dialog implements ActionListener
{
	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

	public boolean result = false;

	private Button noButton;
	private Button yesButton;
	private Button okButton;

	private TextArea messageArea;

	private int rows;
	private int scrollBars;

	/**
	 * StdBox constructor.
	 *
	 * @param obj 	Frame - owning frame for the message dialog
	 * @param dlg 	String - type of button set to build
	 *				YN - Yes/No button set
	 *				"" or anything else - single Cancel button
	 * @param title String - title for the dialog
	 * @param msg 	String - message to be displayed
	 * @param cols 	int - number of columns to be displayed in message box
	 */

	public StdBox(Frame obj, String dlg, String title, String msg, int cols)
	{
		// Modal dialog: show() blocks the caller until the dialog is hidden or disposed, so the
		// caller reads result only after that.
		super(obj, title, true);
		setFont(new Font("TimesRoman", Font.PLAIN, 14));
		setBackground(Color.lightGray);
		setLayout(new BorderLayout());
		// Window events are delivered to processWindowEvent even though no WindowListener is
		// registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		//
		//----------------------------------------------------------------------
		// determine if scroll bar needed in message box
		//----------------------------------------------------------------------
		//
		rows = msg.length() / cols;
		// rows starts as an estimate of wrapped lines, and checkLines raises it to the newline
		// count when that is larger. cols must be greater than zero or the division throws.
		// Example: 200 chars at 50 cols gives 4, plus 2 below gives 6 rows.
		rows = checkLines(msg, rows, "\n");
		rows = rows + 2;
		// The height is capped at 20 rows; a longer message gets a vertical scroll bar instead of
		// a taller dialog.
		if (rows < 20)
			scrollBars = TextArea.SCROLLBARS_NONE;
		else
		{
			rows = 20;
			scrollBars = TextArea.SCROLLBARS_VERTICAL_ONLY;
		}

		//
		//----------------------------------------------------------------------
		// message box creation and display
		//----------------------------------------------------------------------
		//
		messageArea = new TextArea(msg, rows, cols, scrollBars);
		messageArea.setEditable(false);
		messageArea.setText(msg);
		add("Center", messageArea);

		//
		//----------------------------------------------------------------------
		// panel displayed at base of dialog box to hold
		// the button sets
		//----------------------------------------------------------------------
		//
		Panel panel = new Panel();
		panel.setFont(new Font("SansSerf", Font.PLAIN, 12));

		//
		//----------------------------------------------------------------------
		// create Yes/No button set and add to message box
		//----------------------------------------------------------------------
		//
		if (dlg.equals("YN"))
		{
			yesButton	= new Button("  Yes  ");
			yesButton.addActionListener(this);
			// Panel's default FlowLayout ignores the "East" and "West" names, so the buttons
			// appear in the order added: Yes, then No.
			panel.add("East", yesButton);

			noButton	= new Button("   No   ");
			noButton.addActionListener(this);
			panel.add("West", noButton);
		}
		else
		{
			okButton = new Button(" Cancel ");
			okButton.addActionListener(this);
			panel.add("Center", okButton);
		}

		add("South", panel );

		// pack() must run before getSize() so the centering below uses the laid-out dialog size.
		pack();

		//
		//----------------------------------------------------------------------
		// set message box to display at center of originating frame
		//----------------------------------------------------------------------
		//
		setResizable(false);
		Dimension frame = obj.getSize();
		// getLocationOnScreen needs the owner frame to be showing, otherwise AWT throws
		// IllegalComponentStateException.
		Point loc = obj.getLocationOnScreen();
		Dimension obj1 = getSize();
		// Example: frame at (100,100) sized 800x600 and dialog 400x200 gives (100+400-200,
		// 100+300-100) = (300,300).
		setLocation(loc.x + (frame.width / 2) - (obj1.width / 2),
					loc.y + (frame.height / 2) - (obj1.height / 2));
	}

	/**
	 * StdBox checkLines method.
	 *
	 * Count newline characters in message and if count
	 * is greater than calculated lines then use newline
	 * count for message display.
	 */

	private int checkLines(String msg, int line, String ld)
	{
		int fromIndex = 0;
		int index = 0;
		int lines = 0;

		while (true)
		{
			index = msg.indexOf(ld, fromIndex);
			if (index == -1)
			{
				break;
			}
			fromIndex = index + ld.length();
			lines++;
		}

		// The estimate is only ever raised here, never lowered.
		if (lines > line)
		{
			line = lines;
		}

		return line;
	}


	/**
	 * StdBox actionPerformed method.
	 *
	 * Capture the button which was pushed and
	 * set the result variable accordingly.
	 */

	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();

		if (obj == yesButton | obj == okButton)
			result = true;
		else if (obj == noButton)
			result = false;

		// Hiding the dialog releases the blocked show() call in the caller.
		setVisible(false);
	}

	/**
	 * StdBox processWindowEvent method.
	 *
	 * close the message dialog.
	 */

	public void processWindowEvent(WindowEvent e)
	{
		// Closing from the title bar disposes the dialog without changing result, which stays
		// false unless a button set it.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		dispose();
	}
}
