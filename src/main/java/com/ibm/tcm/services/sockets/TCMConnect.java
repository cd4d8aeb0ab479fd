/*
 * Serves one console connection on its own thread. It collects text lines until a "cli:complete"
 * line arrives, treats the first collected line (trimmed and upper-cased) as the command, and
 * passes the remaining lines as CLI arguments. The static TCMSocketService.inUse flag is shared by
 * every connection as a one-console lock: claimConsole sets it, and GUI or CLI startup, error
 * paths and STOP clear it. The socket is closed in the finally block on every exit.
 */
package com.ibm.tcm.services.sockets;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.commandline.CLI;
import com.ibm.tcm.ras.TCMLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

public class TCMConnect implements Runnable {
	private TCMStarter starter;
	private Socket socket;
	private CLI cli;

	/**
	 * @param s Socket
	 * @param starter com.ibm.tcm.TCMStarter
	 */
	public TCMConnect(Socket s, TCMStarter starter) {
		this.socket = s;
		this.starter = starter;
		// The constructor starts the thread itself, so creating the object is enough to serve the
		// connection; the fields are assigned before the start so that run sees them.
		new Thread(this).start();
	}

	public void run() {
		final String methodName = "run";
		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName); }
		InputStream in = null;
		OutputStream out = null;
		// Records whether this connection took the console flag, so the outer catch releases only
		// a claim it actually holds.
		boolean owner = false;
		try {
			in = socket.getInputStream();
			out = socket.getOutputStream();
			BufferedReader rdr = new BufferedReader(new InputStreamReader(in));
			PrintWriter prtw = new PrintWriter(new OutputStreamWriter(out));
			Vector params = new Vector();
			boolean done = false;
			while (!done) {
				// If the peer closes before sending "cli:complete", readLine returns null, trim
				// throws, and control goes to the outer catch.
				String data = rdr.readLine().trim();
				if (data.equals("cli:complete")) {
					// Example: the lines "cli", "-v", "cli:complete" give startParm "CLI" and
					// parms ["-v"]; with no lines before "cli:complete", startParm is "" and ends
					// in the invalid-parameter branch.
					String startParm = params.isEmpty() ? "" : ((String)params.get(0)).trim().toUpperCase();
					if (!params.isEmpty()) { params.remove(0); }
					String[] parms = new String[params.size()];
					params.copyInto(parms);
					// STOP is checked before claimConsole, so it is honoured even while another
					// console holds the flag.
					if (startParm.equals("STOP")) {
						try {
							prtw.println("TCMSTOP");
							prtw.flush();
							starter.shutdown(0);
							TCMSocketService.inUse = false;
						} catch (Exception e) {
							prtw.println(e.getMessage());
						}
					} else if (!(owner = claimConsole())) {
						prtw.println("Error starting TCM: TCM is connected to some other console, only one console permitted");
						prtw.flush();
						Thread.sleep(3000);
					} else if (startParm.equals("GUI")) {
						try {
							TCMSocketService.inUse = true;
							prtw.println("GUISTART");
							prtw.flush();
							starter.startGUI();
						} catch (Exception e) {
							TCMSocketService.inUse = false;
							prtw.println(e.getMessage());
							prtw.flush();
						}
					} else  if (startParm.equals("CLI")){
						TCMSocketService.inUse = true;
						cli = starter.getCLI();
						// The CLI is handed this socket's streams, and the flag is cleared once
						// init returns.
						cli.setLogStream(out);
						cli.setInputStream(in);
						cli.init(parms);
						TCMSocketService.inUse = false;
					} else {
						TCMSocketService.inUse = false;
						prtw.println("Error starting TCM: Invalid startup parameter: " + startParm);
						prtw.flush();
					}
					in.close();
					out.close();
					done = true;
				} else {
					params.add(data);
				}
			}
		} catch (Exception e) {
			if (owner) { TCMSocketService.inUse = false; }
			System.out.println("TCM Console socket connection closing");
		} finally {
			try { socket.close(); } catch (Exception e) { /* already closed */ }
		}
		
		if (TCMLogger.traceLogger == null) { return; }
		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }
	}

	/**
	 * Synchronizing on the class makes the test-and-set atomic among connection threads, so only
	 * one of two simultaneous clients gets true.
	 */
	private static synchronized boolean claimConsole() {
		if (TCMSocketService.inUse) { return false; }
		TCMSocketService.inUse = true;
		return true;
	}
}
