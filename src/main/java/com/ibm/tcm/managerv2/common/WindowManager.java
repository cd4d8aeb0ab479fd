package com.ibm.tcm.managerv2.common;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This utility class manages the lifetime of a top-level window.  It see
 * windowClosing events and allows an application to dispose of windows when
 * the user closes them.
 *
 */

public class WindowManager extends WindowAdapter {

	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

	private boolean dispose;

	/**
	 * Construct a window manager
	 * @param window	The window to be affected
	 * @param dispose	true if this window should be disposed when it is
	 *			closed by the user
	 *
	 */

	public WindowManager(Window window, boolean dispose) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "WindowManager(Window,boolean)",
										new Boolean(dispose));

		// The manager registers itself, so constructing it is enough and no reference needs to be
		// kept.
		window.addWindowListener(this);
		this.dispose = dispose;

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "WindowManager(Window,boolean)");
	}

	/**
	 * Construct a window manager that will dispose its window when
	 * closing.  This is equivalent to WindowManager(window, true)
	 * @param window	The window to be affected
	 */

	public WindowManager(Window window) {
		this(window, true);
	}

	/**
	 * This handler takes control when the user closes the main
	 * window.  It always hides the window, and it only
	 * disposes of the window if this manager was constructed
	 * with the dispose parameter set to true.
	 */

	public void windowClosing(WindowEvent e) {
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "WindowClosing");

		Window w = e.getWindow();
		// The window is hidden first so it disappears even when not disposed. A window that is
		// only hidden can be shown again.
		w.setVisible(false);

		if (dispose) {
			// Disposing frees the native resources. Later listeners still receive windowClosed.
			w.dispose();
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, "WindowClosing");
	}

}
