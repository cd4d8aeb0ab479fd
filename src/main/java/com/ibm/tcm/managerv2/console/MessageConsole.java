/*
 * Shows a read-only, scrolling, word-wrapped text panel that other code writes to with print and
 * println. The constructor creates the text area first, then initialize wraps it in a scroll pane
 * and builds the right-click popup, then setupGUI lays it out and refreshColors applies the shared
 * color scheme. Right-clicking either the panel or the text area opens the popup, whose single
 * item clears the text.
 */
package com.ibm.tcm.managerv2.console;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/*
 *
 * This class is a simple multi-line console for printing text.
 *
 */
public class MessageConsole extends JPanel implements MouseListener, ActionListener
{
	private static final String copyright = "\n\n" + "5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
	/**
	 * Falls back to "\n" when the system property is absent.
	 */
	public static final String LINE_SEPERATOR = System.getProperty("line.separator", "\n");
	public static final int ROWS = 4;
	public static final int COLUMNS = 80;

	private JTextArea textArea = null;
	private JScrollPane scrollPane = null;
	private JPopupMenu popupMenu = null;

	// constructors
	public MessageConsole()
	{
		this(null);
	}
	public MessageConsole(String text)
	{
		// Created before initialize because initialize wraps this text area in the scroll pane and
		// registers the mouse listener on it.
		textArea = new JTextArea(text);
		initialize();
		setupGUI();
		refreshColors();
	}

	private void initialize()
	{
		// English defaults stay in use if the bundle or either key cannot be loaded.
		String clearString = "Clear";
		String clearToolTip = "Clear";
		try
		{
			ResourceBundle bundle = ResourceBundle.getBundle("com/ibm/tcm/managerv2/console/resources/MessageConsole");
			clearString = bundle.getString("CLEAR.NAME");
			clearToolTip = bundle.getString("CLEAR.TOOL_TIP");
		}
		catch(Exception e)
		{
			TCMLogger.log(4L, this, "initialize()", "TCM1001E", e);
		}
		// No horizontal scroll bar is needed because line wrap is switched on in setupGUI.
		scrollPane = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		popupMenu = new JPopupMenu();
		JMenuItem popupMenuItem = new JMenuItem(clearString);
		popupMenuItem.setToolTipText(clearToolTip);
		popupMenuItem.setBackground(Colors.menuBackground);
		popupMenuItem.setForeground(Colors.menuForeground);
		popupMenuItem.setFont(Common.standardFont);
		popupMenuItem.addActionListener(this);
		popupMenu.add(popupMenuItem);
		// mouse listener
		addMouseListener(this);
		textArea.addMouseListener(this);
	}

	private void setupGUI()
	{
		// setup component
		setLayout(new BorderLayout());
		textArea.setFont(Common.standardFont);
		textArea.setRows(ROWS);
		textArea.setLineWrap(true);
		// Lines break at any character, not only at word boundaries.
		textArea.setWrapStyleWord(false);
		textArea.setEditable(false);
		add(scrollPane, BorderLayout.CENTER);
		// The panel's preferred and minimum sizes come from the text area sized to ROWS rows.
		setPreferredSize(textArea.getPreferredSize());
		setMinimumSize(textArea.getPreferredSize());
	}

	public void print(String text)
	{
		textArea.append(text);
		// Moving the caret to the end of the document scrolls the view to the newest text.
		textArea.setCaretPosition(textArea.getDocument().getLength());
	}

	public void println(String text)
	{
		textArea.append(text + LINE_SEPERATOR);
		textArea.setCaretPosition(textArea.getDocument().getLength());
	}

	public void clear()
	{
		textArea.setText("");
	}

	public void refreshColors()
	{
		setBackground(Colors.windowBackground);
		setForeground(Colors.windowForeground);
		textArea.setBackground(Colors.windowBackground);
		textArea.setForeground(Colors.windowForeground);
		textArea.setSelectedTextColor(Colors.selectedForeground);
		textArea.setSelectionColor(Colors.selectedBackground);
		scrollPane.setBackground(Colors.windowBackground);
		scrollPane.setForeground(Colors.windowForeground);
	}

	// listener interface methods
	public void mouseEntered(MouseEvent event) {}
	public void mouseExited(MouseEvent event) {}
	public void mousePressed(MouseEvent event) {}
	public void mouseReleased(MouseEvent event) {}
	public void mouseClicked(MouseEvent event)
	{
		if(SwingUtilities.isRightMouseButton(event))
		{
			// The popup opens at the click point relative to whichever component was clicked,
			// panel or text area.
			popupMenu.show((Component)event.getSource(), event.getX(), event.getY());
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		// This listener is registered only on the Clear popup item, so any menu-item action clears
		// the console.
		if(event.getSource() instanceof JMenuItem)
		{
			clear();
		}
	}
}
