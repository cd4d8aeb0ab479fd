/*
 * Listens on the loopback interface for console connections and hands each accepted socket to a
 * new TCMConnect, which serves it on its own thread. The port comes from the tcm.cliConsole.port
 * override property. The static inUse and listening flags are shared with the connection handlers.
 */
package com.ibm.tcm.services.sockets;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TCMSocketService implements Runnable {
	public static boolean inUse = false;
	public static boolean listening = true;
	private int port = 4691;
	private TCMStarter starter = TCMStarter.getStarter();

	public TCMSocketService() {
		try {
			// A missing property makes parseInt throw, so the catch falls back to 4691.
			port = Integer.parseInt(TCMStarter.tcmOverrideProperties.getProperty("tcm.cliConsole.port"));
		} catch (Exception e) {
			port = 4691;
		}
		new Thread(this).start();
	}
	
	public void run() {
		final String methodName = "init";
		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName); }
		
		ServerSocket server = null;
		try {
			// getByName(null) resolves to the loopback address, so only local clients can connect;
			// 50 is the backlog of pending connections.
			server = new ServerSocket(port, 50, InetAddress.getByName(null));
			System.out.println("TCM Socket Service started");
			// listening is read only after accept returns, so clearing it takes effect after the
			// next connection.
			while (listening) {
				Socket nextCon = server.accept();
				new TCMConnect(nextCon, starter);
			}	// End loop
		} catch (Exception e) {
			System.out.println("TCMSocketService error: " + e);
		} finally {
			if (server != null) {
				try {
					server.close();
				} catch (Exception e) {
				}
			}
		}
		
		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }
	}
}
