package com.ibm.tcm.resource;

import java.awt.AWTEvent;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Read-only help text frame that takes its size and position from the Mig_GUI that opens it.
 * Closing only hides it, so the same instance can be shown again.
 */
public class HelpWindow extends JFrame implements ActionListener, KeyListener {
	public static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";
	private JButton closeButton;
	private JButton spareButton;
	private JTextArea text;

	// **********************************************************************
	// Declare fonts for the button and the text.
	// **********************************************************************

	private Font fButton = new Font("SansSerf", Font.PLAIN, 12);
	private Font fText = new Font("SansSerf", Font.PLAIN, 14);

	public HelpWindow(Mig_GUI source, String title, int rows, int columns) {
		super(title);
		String s = System.getProperty("line.separator");
		// get the text string from the resource file. This
		// is format text, so it needs to have
		// character strings to add a single line between paragraphs.

		String sWho;
		String hWH;
		String hWH2;
		String hWH3;
		String hWH4;
		String hWH5;
		String hWH6;
		String hWH7;
		String hWH8;
		String hWH9;
		String hWH10;

		// Each paragraph comes from key helpWindow.help.N, with "" passed as the fallback value.
		hWH = source.getResStr("helpWindow.help.1", "");
		hWH2 = source.getResStr("helpWindow.help.2", "");
		hWH3 = source.getResStr("helpWindow.help.3", "");
		hWH4 = source.getResStr("helpWindow.help.4", "");
		hWH5 = source.getResStr("helpWindow.help.5", "");
		hWH6 = source.getResStr("helpWindow.help.6", "");
		hWH7 = source.getResStr("helpWindow.help.7", "");
		hWH8 = source.getResStr("helpWindow.help.8", "");
		hWH9 = source.getResStr("helpWindow.help.9", "");

		// Concatentate all of our strings and line separators to
		// build the final help string.
		hWH10 = " " + hWH + s + s + " " + hWH2 + s + s + " " + hWH3 + s + s + " " + hWH4 + s + s + " " + hWH5 + s + s + " " + hWH6 + " " + hWH7 + s + s + " " + hWH8 + s + s + " " + hWH9;

		sWho = hWH10;

		text = new JTextArea(sWho, rows, columns);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setMargin(new Insets(15, 15, 15, 15));
		text.setEditable(false);
		text.addKeyListener(this);
		JScrollPane p = new JScrollPane(text);
		p.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		getContentPane().add(p, "Center");

		// **********************************************************************
		// Create and add the close button with its panel and borders.
		// Set the action listener for the button.
		// **********************************************************************
		String exitButtonStr;
		// Both the fallback argument and the catch produce the same label.
		try {
			exitButtonStr = source.getResStr("helpWindow.exitButton", "Close help window");
		} catch (MissingResourceException e) {
			exitButtonStr = "Close help window";
		}
		closeButton = new JButton(exitButtonStr);
		closeButton.setFont(fButton);
		closeButton.addActionListener(this);
		closeButton.addKeyListener(this);
		JPanel bPanel = new JPanel();
		BevelBorder lowerEtched = new BevelBorder(BevelBorder.LOWERED);
		EmptyBorder eb = new EmptyBorder(2, 2, 2, 2);
		CompoundBorder cb = new CompoundBorder(eb, lowerEtched);
		BevelBorder outsideEt = new BevelBorder(BevelBorder.RAISED);
		bPanel.setBorder(new CompoundBorder(outsideEt, cb));
		// The empty labels on either side of a 1 x 3 grid keep the button in the middle third.
		bPanel.setLayout(new GridLayout(1, 3, 5, 5));
		bPanel.add(new JLabel());
		bPanel.add(closeButton);
		bPanel.add(new JLabel());
		getContentPane().add(bPanel, "South");

		// **********************************************************************
		// Give the help window the size and position of the source window.
		// **********************************************************************
		pack();
		Toolkit.getDefaultToolkit().getScreenSize();
		// pack() lays out the components first; this then replaces the packed size with the source
		// window's size.
		setSize(source.getSize());
		setLocation(source.getLocation());
		// Window events are enabled so processWindowEvent is called even when no WindowListener is
		// registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}
	/**
	 * KeyListener Interface listens for and responds to keyboard based events.
	 * In particular, in this window, it is looking for the escape character
	 * which then exits normally.
	 */

	public void keyPressed(KeyEvent event) {
		int key = event.getKeyCode();
		if (key == KeyEvent.VK_ESCAPE) {
			// If the escape key is pressed, hide the window.
			event.consume();
			setVisible(false);
		}
	}

	public void keyReleased(KeyEvent event) {
	}
	public void keyTyped(KeyEvent event) {
	}

	/**
	 * ActionListener interface listens for and watches for events that occur on
	 * components, such as a button being pressed.
	 */
	public void actionPerformed(ActionEvent event) {
		Object eventSource = event.getSource();

		// User has selected the close button.

		if (eventSource.equals(closeButton)) {
			setVisible(false);

		}
	}

	/**
	 * 201 is the value of WindowEvent.WINDOW_CLOSING.
	 */
	private static final int WINDOW_CLOSING = 201;

	/**
	 * Allow the window to respond to window events (such as close).
	 */
	public void processWindowEvent(WindowEvent event) {
		// When the window is closing, set it invisible.

		if (event.getID() == WINDOW_CLOSING) {
			// super.processWindowEvent is not called, so no WindowListener receives events and the
			// frame's default close operation does not run. Hiding happens only here.
			setVisible(false);
		}
	}
}
