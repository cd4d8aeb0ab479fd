package com.ibm.tcm.services.ftpserver;

import com.ibm.tcm.managerv2.jce.JCEConstants;
import com.ibm.tcm.ras.TCMLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class FTPConnection.
 * An object is created for each connection to the FTPServer.
 * It handles the following FTP commands:
 * <PRE><code>USER  User name</code>
 * <code>PASS  Password</code>
 * <code>REIN  Reinitialize (logout)</code>
 * <code>TYPE  Representation type (I or A)</code>
 * <code>CWD   Change working directory</code>
 * <code>PWD   Print working directory</code>
 * <code>APPE  Append</code>
 * <code>RETR  Retrieve</code>
 * <code>STOR  Store</code>
 * <code>PORT  Data port</code>
 * <code>PASV  Passive</code>
 * <code>SYST  System</code>
 * <code>QUIT  Logout</code>
 * </PRE>
 * All other commands are answered as not implemented.
 */
public class FTPConnection extends Thread implements JCEConstants {

	private static final	String	copyright	= "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";
	private Socket sock;					// The connection socket to the client
	private BufferedReader in;				// The socket inputstream
	private PrintWriter out;				// The socket output stream
	private Hashtable handlers;				// The command handlers
	private String userName;				// The configured user name
	private String password;				// The configured password
	private boolean allowAnonymousAccess = false; // Indicates if anonymous access is allowed
	private boolean validUser = false;		// true, if this connection has specified a valid user
	private boolean authenticatedUser = false; // true if this connection has specifed a valid password
	private String tcmExportedPath = "/NetVista/TCM/"; // Logical path mapped to the first allowed directory
	private Vector allowedDirectories;		// The list of allowed directories
	private String currentDirectory;		// The current directory for this connection
	private boolean imageTransfer = false;	// file transfers are image (binary)?
	private boolean passive = false;		// is the connection using passive mode?
	private int passivePort;				// The local port number for the passive connection
	private ServerSocket passiveSocket;	 // The passive connection's ServerSocket
	private InetAddress clientDataHost;	 // The client data host for the connection
	private int clientDataPort;			 // the client data port for the connection
	private byte [] imageBfr;			   // The data buffer for image transfers
	private char [] textBfr;			   // The data buffer for text transfers
	private final int bfrSize = 65536;		// Size of the transfer buffers

	// Serializes appends across all connections
	private	static Object	appendLock = new Object();

	private String os;
	private String slash = "/";			 // The directory separator

	/**
	 * Constructor for FTPConnection
	 * This create the object to process FTP commands from the connection "sock".
	 * @param group The tread group for this object
	 * @param sock The connection to the FTP client
	 * @param allowedDirectories A Vector containing the directories that clients
	 * are allowed to access on this server.
	 * @param props The Properties objects containing the TCM config.
	 * In this case, the parameters used will be <code>tcm.ftp.user</code> and
	 * <code>tcm.ftp.password</code> which specify the user name and password to
	 * be used by FTP clients.
	 */
	public FTPConnection(ThreadGroup group, Socket sock, Vector allowedDirectories, Properties props) {

		super(group, "TCM FTP Connection Thread");
		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, "CTOR");
		}
		// Initialize internal variables
		this.sock = sock;

		// For now, always use the actual host/port for the data connection
		clientDataHost = sock.getInetAddress();
		clientDataPort = sock.getPort();

		// Set up valid user names/passwords
		this.userName = props.getProperty("tcm.ftp.user", "anonymous");

		// If login user is "anonymous" , allow anonymous logins, else no
		if (this.userName.equalsIgnoreCase("anonymous"))
			allowAnonymousAccess = true;

		this.password = props.getProperty("tcm.ftp.password", "anonymous");
		this.allowedDirectories = allowedDirectories;
		this.currentDirectory = this.slash;

		// Work out which OS we are using
		os = System.getProperty("os.name");

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.trace(16L, this, "<CTOR>","Username",this.userName);
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, "CTOR");
		}
	}

	/**
	 * run method
	 * This class implements a Thread. This is called as the behavior of the new
	 * thread created.
	 */
	public void run() {

		// Make note of where we are in the code
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L, this, "run");
		}

		String cmd;
		StringTokenizer toks;
		handlers = new Hashtable();
		boolean done = false;

		try {
			
			// Parameter types shared by all handler functions
			Class[] parms = new Class[3];
			parms[0] = String.class;
			parms[1] = StringTokenizer.class;
			parms[2] = PrintWriter.class;

			// Find the handler functions
			handlers.put("USER", this.getClass().getDeclaredMethod("user", parms));
			handlers.put("REIN", this.getClass().getDeclaredMethod("rein", parms));
			handlers.put("PASS", this.getClass().getDeclaredMethod("password", parms));
			handlers.put("TYPE", this.getClass().getDeclaredMethod("type", parms));
			handlers.put("CWD", this.getClass().getDeclaredMethod("cwd", parms));
			handlers.put("PWD", this.getClass().getDeclaredMethod("pwd", parms));
			handlers.put("APPE", this.getClass().getDeclaredMethod("append", parms));
			handlers.put("RETR", this.getClass().getDeclaredMethod("retrieve", parms));
			handlers.put("STOR", this.getClass().getDeclaredMethod("store", parms));
			handlers.put("PORT", this.getClass().getDeclaredMethod("port", parms));
			handlers.put("PASV", this.getClass().getDeclaredMethod("passive", parms));
			handlers.put("SYST", this.getClass().getDeclaredMethod("syst", parms));
		} 
		catch (Exception e) {
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.exception(16L, this, "run", e);
			}
		}
		// Allocate buffers for data transfer
		imageBfr = new byte[bfrSize];
		textBfr = new char[bfrSize];

		try {
			// Grab the in/out streams
			in = new BufferedReader(new InputStreamReader(sock.getInputStream()));
			out = new PrintWriter(new OutputStreamWriter(sock.getOutputStream()),true) {
				// FTP replies end in CR LF on every platform
				public void println() {
					print("\r\n");
					flush();
				}
			};

			// Send the 'welcome' string back to the client
			out.println("220 IBM Thin Client Manager FTP Service. Version V2R1SU3.");
			while (!done) {

				// Read in the command
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.trace(16L, this, "run", "Waiting for command");
				}
				cmd = in.readLine();
				if (cmd == null) {
					if (TCMLogger.traceLogger.isLogging) {
						TCMLogger.traceLogger.trace(16L, this, "run", "Command is null, exiting");
					}
					done = true;
				}
				else {

					if (cmd.trim().length() == 0) {
						// Report the empty command and keep reading.

						if (TCMLogger.traceLogger.isLogging) {
							TCMLogger.traceLogger.trace(16L, this, "run", "Command is empty");
						}
						out.println("500 '" + cmd + "': Syntax error, command unrecognized.");
					}
					else {

						// Process it
						cmd = cmd.trim();
						if (TCMLogger.traceLogger.isLogging) {
							TCMLogger.traceLogger.trace(16L, this, "run", "Command is", cmd);
						}
						toks = new StringTokenizer(cmd, " ");
						String token = toks.nextToken();
						if (handlers.containsKey(token)) {
							Method m = (Method) handlers.get(token);
							if (m == null) {
								out.println("502 '" + cmd + "': Command not implemented.");
							}
							else {
								// call the handler function
								Object[] args = new Object[3];
								args[0] = cmd;
								args[1] = toks;
								args[2] = out;
								m.invoke(this, args);
							}
						}
						else {
							if (token.equals("QUIT")) {
								out.println("221 Goodbye.");
								done = true;
							}
							else {
								out.println("502 '" + cmd + "': Command not implemented.");
							}
						}
					}
				}
			} // while not done

			// Close streams/connection.
			sock.shutdownOutput();
			sock.close();
			if (passiveSocket != null) {
				passiveSocket.close();
			}
		}
		catch (Exception e) {
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.exception(16L, this, "run", e);
			}
			try {
				sock.close();
			}
			catch (IOException ce) {
			}
		}
		// Make note of where we are in the code
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, "run");
		}

	}

	/**
	 * for a given command, extract the name of the user to be used.
	 * @param command The current command
	 * @param toks The StringTokenizer for parsing the arguments to this function
	 * @param out The PrintWriter used to send data back to the client
	 */
	private void user(String command, StringTokenizer toks, PrintWriter out) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "user", command);
		}

		String reply;
		this.validUser = false;
		this.authenticatedUser = false;
		if (toks.hasMoreTokens()) {
			// We've found the user
			String user = toks.nextToken();

			// If user is anonymous and anonymous login is not allowed then
			// return 530 Anonymous access is not allowed.

			if (user.equalsIgnoreCase("anonymous")) {
				if (allowAnonymousAccess) {
					reply = "230 User logged in, proceed.";
					this.validUser = true;
					this.authenticatedUser = true;
				} else {
					reply = "530 Anonymous access is not allowed.";
				}
			} else if (user.equalsIgnoreCase(this.userName)) {
				reply = "331 Password required for " + this.userName+".";
				this.validUser = true;
			} else {
				reply = "530 User " + user + " is not allowed access.";
			}
		}
		else {
			// No user specified.

			reply = "501 '" + command + "': No user name specified.";
		}
		// Send our reply
		out.println(reply);

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "user", reply);
		}

	}

	/**
	 * for a given command, extract the password to be used.
	 * @param command The current command
	 * @param toks The StringTokenizer for parsing the arguments to this function
	 * @param out The PrintWriter used to send data back to the client
	 */
	private void password (String command, StringTokenizer toks, PrintWriter out) {
		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "pass", command);
		}

		String reply;
		if (!this.validUser) {
			reply = "503 '" + command + "': Password specified before user name.";
		}
		else if (this.authenticatedUser) {
			reply = "503 '" + command + "': Already logged in.";
		}
		else if (toks.hasMoreTokens()) {
			String tempPassword = toks.nextToken();
			
			// The password must match exactly
			if (tempPassword.equals(this.password)) {
				reply = "230 User logged in, proceed.";
				this.authenticatedUser = true;
			} else {
				reply = "530 Bad password.";
			}
		}
		else {
			reply = "501 '" + command + "': No password specified.";
		}
		// Send our response
		out.println(reply);
		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "pass", reply);
		}
	}

	/**
	 * Handles type command
	 * for the type command, we look to see if the client wants image or text xfers.
	 * @param command The current command
	 * @param toks The StringTokenizer for parsing the arguments to this function
	 * @param out The PrintWriter used to send data back to the client
	 */
	private void type(String command, StringTokenizer toks, PrintWriter out) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "type", command);
		}

		String reply;
		// The user must be logged in to do this command.
		if (!loggedIn()) {
			reply = "530 Not logged in.";
		}
		else if (toks.hasMoreTokens()) {
			/* The only parm we accept is I|A */
			String parm = toks.nextToken();
			if (parm.equalsIgnoreCase("I")) {
				imageTransfer = true;
				reply = "200 Set to image mode";
			}
			else {
				if (parm.equalsIgnoreCase("A")) {
					imageTransfer = false;
					reply = "200 Set to ascii mode";
				}
				else {
					reply = "504 Parameter not implemented: '" + parm + "'";
				}
			}
		}
		else {
			reply = "501 '" + command + "': No type specified.";
		}
		// Send out response
		out.println(reply);
		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "type");
		}

	}

	/**
	 * Handles syst command
	 * This simply reports back that this is running on a UNIX server
	 * @param command The current command
	 * @param toks The StringTokenizer for parsing the arguments to this function
	 * @param out The PrintWriter used to send data back to the client
	 */
	private void syst(String command, StringTokenizer toks, PrintWriter out) {
		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "syst", command);
		}
		// Send out response
		out.println("215 UNIX Type");
		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "syst");
		}

	}

	/**
	 * Handles port command
	 * This modifies the data port which will be used for data transfers to the data addr
	 * specified in the command.
	 * @param command The current command
	 * @param toks The StringTokenizer for parsing the arguments to this function
	 * @param out The PrintWriter used to send data back to the client
	 */
	private void port(String command, StringTokenizer toks, PrintWriter out) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "port", command);
		}
		
		String reply;
		// User must be logged in to use this command
		if (!loggedIn()) {
			reply = "530 Not logged in.";
		}
		else if (!toks.hasMoreTokens()) {
			reply = "501 '" + command + "': No port specified";
		}
		else {
			// Specifies the address FTP should connect to.
			String host = toks.nextToken();
			// Find the last comma.
			// The port is the last two numbers.
			int i1 = host.lastIndexOf(',');
			if (i1 < 0) {

				// Trace a message if desired
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.trace(16L, this, "port", "i1 < 0");
				}
				reply = "501 'PORT " + host + "': Invalid parameter.";
			}
			else {
				int i2 = host.lastIndexOf(',', i1 - 1);
				if (i2 < 0) {

					// Trace a message if desired
					if (TCMLogger.traceLogger.isLogging) {
						TCMLogger.traceLogger.trace(16L, this, "port", "i2 < 0");
					}
					reply = "501 'PORT " + host + "': Invalid parameter.";
				}
				else {
					try {
						InetAddress requestedHost = InetAddress.getByName(host.substring(0, i2).replace(',', '.'));

						int portHigh = Integer.parseInt(host.substring(i2 + 1, i1));
						int portLow = Integer.parseInt(host.substring(i1 + 1));

						// The data connection must go back to the host of the control connection
						if (!requestedHost.equals(sock.getInetAddress())
								|| portHigh < 0 || portHigh > 255 || portLow < 0 || portLow > 255) {
							reply = "501 'PORT " + host + "': Invalid parameter.";
						}
						else {
							clientDataHost = requestedHost;

							clientDataPort = portHigh * 256 + portLow;
							passive = false;

							// Trace a message if desired
							if (TCMLogger.traceLogger.isLogging) {
								TCMLogger.traceLogger.trace(16L, this, "port", "client host is", clientDataHost);
							}

							// Trace a message if desired
							if (TCMLogger.traceLogger.isLogging) {
								TCMLogger.traceLogger.trace(16L, this, "port", "client port is", new Integer(clientDataPort));
							}
							reply = "200 PORT command successful.";
						}
					}
					catch (Exception e) {

						// Trace a message if desired
						if (TCMLogger.traceLogger.isLogging) {
							TCMLogger.traceLogger.exception(16L, this, "port", e);
						}
						reply = "501 'PORT " + host + "': Invalid parameter.";
					}
				}
			}
		}
		// Send out response
		out.println(reply);
		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "port", command);
		}
	}

	/**
	 * Handles passive command
	 * This enables a data connection to be initiated from the client. To do this,
	 * we open a ServerSocket on our side, and send the port number &amp; address to the
	 * client.
	 * @param command The current command
	 * @param toks The StringTokenizer for parsing the arguments to this function
	 * @param out The PrintWriter used to send data back to the client
	 */
	private void passive(String command, StringTokenizer toks, PrintWriter out) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "passive", command);
		}

		String reply;
		// Not allowed to run this command if not logged in.
		if (!loggedIn()) {
			reply = "530 Not logged in.";
		}
		else {

			try {
				/* Open listener socket on a port chosen by the system */
				if (passiveSocket != null) {
					passiveSocket.close();
				}
				passiveSocket = new ServerSocket(0);
				int localPort = passiveSocket.getLocalPort();
				// Make address string
				String hostStr = sock.getLocalAddress().getHostAddress().replace('.', ',');

				// Remember that transfers now use passive mode
				passive = true;

				// Trace a message if desired
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.trace(16L, this, "passive", "Socket addr and port=", hostStr, new Integer(localPort));
				}

				// Sent info on port number and IP address back to client
				reply = "227 Entering Passive Mode ("
					+ hostStr
					+ ','
					+ (localPort >> 8)
					+ ','
					+ (localPort & 255)
					+ ")";

			}
			catch (Exception e) {
				reply = "425 Cannot open passive data connection";
			}
		}
		out.println(reply);

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "passive", reply);
		}
	}

	/**
	 * Handles retr command
	 * This sends the requested file to the client. This
	 * occurs in over the already established data connection.
	 * @param command The current command
	 * @param toks The StringTokenizer for parsing the arguments to this function
	 * @param out The PrintWriter used to send data back to the client
	 */
	private void retrieve(String command, StringTokenizer toks, PrintWriter out) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "retrieve", command);
		}

		// User must be logged in.
		if (!loggedIn()) {
			out.println("530 Not logged in.");
		}
		else if (toks.hasMoreTokens()) {
			String fileName = toks.nextToken();
			String dir;
			if (fileName.startsWith(this.slash)) {
				dir = getSystemDirectory(fileName);
			}
			else {
				dir = getSystemDirectory(this.currentDirectory + fileName);
			}

			// Trace a message if desired
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(16L, this, "retrieve", "System Path is", dir);
			}

			if (dir == null) {
				out.println("553 Access to this file is not allowed");
			}
			else {
				File file = new File(dir);
				if (!file.exists()) {

					// Trace a message if desired
					if (TCMLogger.traceLogger.isLogging) {
						TCMLogger.traceLogger.trace(16L, this, "retrieve", "File doesn't exist");
					}
					out.println("550 File not found");
				}
				else if (!file.isFile()) {

					// Trace a message if desired
					if (TCMLogger.traceLogger.isLogging) {
						TCMLogger.traceLogger.trace(16L, this, "retrieve", "Not a file");
					}
					out.println("553 Path is a directory");
				}
				else if (!file.canRead()) {

					// Trace a message if desired
					if (TCMLogger.traceLogger.isLogging) {
						TCMLogger.traceLogger.trace(16L, this, "retrieve", "Cannot read file");
					}
					out.println("450 File is currently unavailable");
				}
				else {

					// Trace a message if desired
					if (TCMLogger.traceLogger.isLogging) {
						TCMLogger.traceLogger.trace(16L, this, "retrieve", "Starting transfer from", dir);
					}
					out.println("150 File status okay; about to open data connection.");
					// Send the file.
					if (!passive) {

						try {
							Socket sock = new Socket(this.clientDataHost, this.clientDataPort);
							try {
								sendFile(dir, sock);
								sock.shutdownOutput();
							}
							finally {
								sock.close();
							}
							out.println("226 File transfer complete.");
						}
						catch (IOException e) {

							// Trace a message if desired
							if (TCMLogger.traceLogger.isLogging) {
								TCMLogger.traceLogger.exception(16L, this, "retrieve", e);
							}
							out.println("451 Transfer aborted. Local error in processing.");
						}
					}
					else {
						PassiveThread pt = new PassiveThread(this, this.getThreadGroup(), passiveSocket, dir, false, false, out);
						pt.start();
					}
				}
			}
		}
		else {
			out.println("501 '" + command + "': No file name specified");
		}

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "retrieve");
		}

	}

	/**
	 * Handles stor command
	 * This occurs in over the already established data connection.
	 * @param command The current command
	 * @param toks The StringTokenizer for parsing the arguments to this function
	 * @param out The PrintWriter used to send data back to the client
	 */
	private void store(String command, StringTokenizer toks, PrintWriter out) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "store", command);
		}

		// User must be logged in.
		if (!loggedIn()) {
			out.println("530 Not logged in.");
		}
		else if (toks.hasMoreTokens()) {
			String fileName= toks.nextToken();
			String pathStr = null;

			// Check to insure we can write to this file, then open a connection
			// and store it.
			// false = not append
			pathStr = validateFileWrite(fileName,out);

			if (pathStr != null)
				performFileWrite(pathStr, false, out);
		}
		else {
			out.println("501 '" + command + "': No file name specified");
		}

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "store");
		}

	}

	/**
	 * Handles appe command
	 * This occurs in over the already established data connection.
	 * @param command The current command
	 * @param toks The StringTokenizer for parsing the arguments to this function
	 * @param out The PrintWriter used to send data back to the client
	 */
	private void append(String command, StringTokenizer toks, PrintWriter out) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "append", command);
		}

		// User must be logged in.
		if (!loggedIn()) {
			out.println("530 Not logged in.");
		}
		else if (toks.hasMoreTokens()) {
			String fileName = toks.nextToken();
			String pathStr = null;

			// Check to insure we can write to this file, then open a connection
			// and store it. Append to file.
			// true = append
			pathStr = validateFileWrite(fileName,out);
			if (pathStr !=null) {
				// Only one append runs at a time.
				synchronized (appendLock) {
					performFileWrite(pathStr, true, out);
				}
			}
		}
		else {
			out.println("501 '" + command + "': No file name specified");
		}

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "append");
		}

	}

	/**
	 * Validate file transfer request
	 * Checks that the file may be written and creates its parent
	 * directories if needed.
	 * @param pathStr String name of file to be validated
	 * @param out PrintWriter stream to send info to host
	 * @return The system path of the file, or null if it may not be written
	 */
	private String validateFileWrite(String pathStr, PrintWriter out) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "validateFileWrite");
		}

		String dir = null;

		// Make sure this filepath is allowed to be accessed
		if (pathStr.startsWith(this.slash)) {
			dir = getSystemDirectory(pathStr);
		}
		else {
			dir = getSystemDirectory(this.currentDirectory + pathStr);
		}
		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.trace(16L, this, "validateFileWrite", "System Path is", dir);
		}
		if (dir == null) {
			out.println("553 Access to this file is not allowed");
			return null;
		}

		// Make sure this file is not a directory
		File file = new File(dir);
		if (file.exists() && !file.isFile()) {
			// Trace a message if desired
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(16L, this, "validateFileWrite", "Path is directory");
			}
			out.println("553 Path is a directory");
			return null;
		}

		// makes sure the path to this file exists.
		int i = dir.replace('\\', '/').lastIndexOf('/');
		if (i != -1) {
			String pathName = dir.substring(0, i);
			File fDir = new File(pathName);
			if (!fDir.exists()) {
				// Trace a message if desired
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.trace(16L, this, "validateFileWrite", "Making dir", pathName);
				}
				if (!fDir.mkdirs()) {
					out.println("550 Unable to create directory for the file");
					return null;
				}
			}
		}
		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "validateFileWrite");
		}
		return dir;
	}

	/**
	 * Perform file transfer request
	 * Receives the file from the client over the data connection.
	 * @param path String system path of the file to write
	 * @param append boolean indicates if we should append to this file or not.
	 * @param out PrintWriter stream to send info to host
	 */
	private void performFileWrite(String path, boolean append, PrintWriter out) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "performFileWrite", path);
		}

		out.println("150 File status okay; about to open data connection.");
		if (!passive) {
			try {
				Socket sock = new Socket(this.clientDataHost, this.clientDataPort);
				receiveFile(path, sock, append);
				sock.shutdownInput();
				sock.close();
				out.println("226 File transfer complete.");
			}
			catch (IOException e) {
				// Trace a message if desired
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.exception(16L, this, "performFileWrite", e);
				}
				out.println("451 Transfer aborted. Local error in processing.");
			}
		}
		else {
			PassiveThread pt = new PassiveThread(this, this.getThreadGroup(), passiveSocket, path, true, append, out);
			pt.start();
		}

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "performFileWrite");
		}
	}

	/**
	 * Handles rein command
	 * This provides a way for clients to logout.
	 * @param command The current command
	 * @param toks The StringTokenizer for parsing the arguments to this function
	 * @param out The PrintWriter used to send data back to the client
	 */
	private void rein(String command, StringTokenizer toks, PrintWriter out) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "rein", command);
		}

		String reply;
		// The user must be logged in to do this command.
		if (!loggedIn()) {
			reply = "530 Not logged in.";
		}
		else {
			this.validUser = false;
			this.authenticatedUser = false;
			reply = "200 User has been logged out";
		}
		// Send out response
		out.println(reply);

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "rein");
		}

	}

	/**
	 * Handles cwd command
	 * This provides a way for clients to change directories.
	 * @param command The current command
	 * @param toks The StringTokenizer for parsing the arguments to this function
	 * @param out The PrintWriter used to send data back to the client
	 * If absolute paths are specified, we confirm that the path points
	 * to a allowed directory. If relative paths are specified, we
	 * confirm that the new path would be allowed.
	 */
	private void cwd(String command, StringTokenizer toks, PrintWriter out) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "cwd", command);
		}

		String reply;
		// User must be logged in to do this command.
		if (!loggedIn()) {
			reply = "530 Not logged in.";
		}
		else if (toks.hasMoreTokens()) {
			String newDir = toks.nextToken();
			// All directories must end in the terminator so we can
			// properly identify sub directories.
			if (!newDir.endsWith(this.slash)) {
				newDir += this.slash;
			}
			if (newDir.startsWith(this.slash)) {
				if (getSystemDirectory(newDir) == null) {
					reply = "553 Change to this directory not allowed";
				}
				else {
					this.currentDirectory = newDir;
					reply = "250 Change directory ok";
				}
			}
			else {
				// Make sure we check the concatenation of the current and new dirs
				if (getSystemDirectory(this.currentDirectory + newDir) == null) {
					reply = "553 Change to this directory not allowed";
				}
				else {
					this.currentDirectory += newDir;
					reply = "250 Change directory allowed";
				}
			}
		}
		else {
			reply = "501 '" + command + "': No directory specified.";
		}
		// Send out response
		out.println(reply);
		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "cwd");
		}
	}

	/**
	 * Handles pwd command
	 * This provides a way for clients to find out which directory they are
	 * currently in.
	 * @param command The current command
	 * @param toks The StringTokenizer for parsing the arguments to this function
	 * @param out The PrintWriter used to send data back to the client
	 */
	private void pwd(String command, StringTokenizer toks, PrintWriter out) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "pwd", command);
		}

		String reply;
		// The user must be logged in to do this command.
		if (!loggedIn()) {
			reply = "530 Not logged in.";
		}
		else {
			reply = "257 \"" + this.currentDirectory + "\" is the current directory.";
		}
		// Send out response
		out.println(reply);

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "pwd");
		}

	}

	/**
	 * loggedIn method
	 * Checks current user to make sure they are logged in
	 * @return loggedIn boolean so indicate if current user is logged in or not
	 */
	private boolean loggedIn() {
		return (this.validUser && this.authenticatedUser);
	}

	/**
	 * getSystemDirectory method
	 * This maps a logical absolute path onto a path on the system,
	 * using the allowed directories.
	 * @param path The logical path
	 * @return Path The absolute system path or null if the dir is not accessable
	 */
	private String getSystemDirectory(String path) {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "getSystemDirectory", path);
		}

		String dir = null;
		String tmpStr;
		int i;

		// Never give access to any path containing "tcm.properties";
		// return null so the requested file will never be found.

		i = path.indexOf("tcm.properties");

		if (i != -1) 
			return dir;

		// Reject paths that step out of the allowed directories
		if (("/" + path.replace('\\', '/') + "/").indexOf("/../") != -1)
			return dir;

		// Paths under the exported TCM path map to the first allowed directory.
		if (!path.startsWith(tcmExportedPath)) {
		
			// Loop through the valid dirs
			for (i = 0; i < this.allowedDirectories.size(); i++) {
				String dirBase = (String) this.allowedDirectories.elementAt(i);
		
				// On Windows, the first two characters of the base are
				// not part of the logical path.
				String base = dirBase.replace('\\', '/');
				if (os.indexOf("Windows") != -1) {
					base = base.substring(2);
				}
		
				// Trace a message if desired
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.trace(16L, this, "getSystemDirectory", "Comparing allowed dir", base);
				}
		
				// Does this base dir match
				if (path.startsWith(base)) {
		
					// Yup! - Nuke the part of the path
					tmpStr = path.substring(base.length());
					// Add to the end of the dirBase, to get the physical path.
					dir = dirBase + tmpStr;
					break;
				}
			}
		}
		else {

			// Trace a message if desired
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(16L, this, "getSystemDirectory", "Matches TCM directory", path);
			}

			// Yup! - Nuke the part of the path
			tmpStr = path.substring(tcmExportedPath.length());
			// Add to the end of the first listed directory, to get the physical path.
			dir = (String) this.allowedDirectories.elementAt(0) + tmpStr;

		}
		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "getSystemDirectory", dir);
		}
		return dir;
	}

	/**
	 * Sends a file to the client
	 * @param fileName The fully qualified path of the file to send
	 * @param sock The socket to use for the transfer
	 */
	private void sendFile(String fileName, Socket sock) throws IOException {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "sendFile", fileName);
		}

		if (this.imageTransfer) {

			// Trace a message if desired
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(16L, this, "sendFile", "Image xfer");
			}
			BufferedInputStream file = new BufferedInputStream(new FileInputStream(fileName));
			try {
				BufferedOutputStream out = new BufferedOutputStream(sock.getOutputStream());
				transferImage(file, out);
				out.flush();
			}
			finally {
				file.close();
			}
		}
		else {

			// Trace a message if desired
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(16L, this, "sendFile", "Text xfer");
			}
			BufferedReader file = new BufferedReader(new FileReader(fileName));

			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(sock.getOutputStream()));
			transferText(file, out);
			file.close();
			out.flush();
		}

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "sendFile");
		}

	}

	/**
	 * Receives a file from the client
	 * @param fileName The fully qualified path of the file to write
	 * @param sock The socket to use for the transfer
	 * @param append true to append to the file, false to overwrite it
	 */
	private void receiveFile(String fileName, Socket sock, boolean append) throws IOException {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "receiveFile", fileName);
		}

		if (this.imageTransfer) {

			// Trace a message if desired
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(16L, this, "receiveFile", "Image xfer");
			}
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileName, append));
			try {
				BufferedInputStream in = new BufferedInputStream(sock.getInputStream());
				transferImage(in, out);
				out.flush();
			}
			finally {
				out.close();
			}
		}
		else {

			// Trace a message if desired
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(16L, this, "receiveFile", "Text xfer");
			}
			BufferedWriter out = new BufferedWriter(new FileWriter(fileName, append));
			BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream()));
			transferText(in, out);
			out.flush();
			out.close();
		}

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "receiveFile");
		}

	}

	/**
	 * Transfers a file (in image format) from the inputstream to the outputstream
	 * @param in The strem to read from
	 * @param out The stream to write to
	 */
	private void transferImage(BufferedInputStream in, BufferedOutputStream out) throws IOException {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "transferImage");
		}
		int amt = in.read(imageBfr, 0, bfrSize);
		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.trace(16L, this, "transferImage", "Amt Read", new Integer(amt));
		}
		while (amt != -1) {
			out.write(imageBfr, 0, amt);
			amt = in.read(imageBfr, 0, bfrSize);
			// Trace a message if desired
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(16L, this, "transferImage", "Amt Read", new Integer(amt));
			}
		}

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "transferImage");
		}
	}

	/**
	 * Transfers a file (in text format) from the inputstream to the outputstream
	 * @param in The strem to read from
	 * @param out The stream to write to
	 */
	private void transferText(BufferedReader in, BufferedWriter out) throws IOException {

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(128L, this, "transferText");
		}

		int amt = in.read(textBfr, 0, bfrSize);

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.trace(16L, this, "transferText", "Amt Read", new Integer(amt));
		}

		while (amt != -1) {
			out.write(textBfr, 0, amt);
			amt = in.read(textBfr, 0, bfrSize);

			// Trace a message if desired
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(16L, this, "transferText", "Amt Read", new Integer(amt));
			}
		}

		// Trace a message if desired
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(128L, this, "transferText");
		}
	}

	/**
	 * Transfers a file (a thread for the transfer) using a socket set up in passive mode.
	 */
	private static class PassiveThread extends Thread {

		ServerSocket ssock; // The ServerSocket to read from
		Socket dsock;			// The socket to use for the data transfer (once the connection comes in on ssock)
		boolean receiving;		// a boolean indicating if we are waiting to receive a file (true) or send a file (false)
		boolean appending;		// append (true)/not append (false)
		String fileName;				// The filename to transfer
		PrintWriter out;			// The PrintWriter to use to communicate with client
		String reply;			// The reply to the client
		private final	FTPConnection	conn;

		public PassiveThread(FTPConnection conn, ThreadGroup tg, ServerSocket ssock, String fileName, boolean store, boolean append, PrintWriter out) {
			super(tg, "TCM FTP Passive Thread");
			this.conn = conn;
			this.ssock = ssock;
			this.fileName = fileName;
			this.receiving = store;
			this.appending = append;
			this.out = out;
		}

		/**
		 * run method
		 * This is the thread which is used to send/receive for passive mode connections.
		 */
		public void run() {

			// Make note of where we are in the code
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.entry(256L, this, "run");
			}
			try {
				this.dsock = ssock.accept();
				// Only the host of the control connection may open the data connection; another is closed
				while (!dsock.getInetAddress().equals(conn.sock.getInetAddress())) {
					dsock.close();
					this.dsock = ssock.accept();
				}
				// Trace a message if desired
				if (TCMLogger.traceLogger.isLogging) {
					TCMLogger.traceLogger.trace(16L, this, "run", "Got passive connection from", dsock.getInetAddress());
				}

				if (this.receiving && appending) {
					synchronized (appendLock) {
						conn.receiveFile(fileName, dsock, appending);
					}
				}
				else if (this.receiving) {
					conn.receiveFile(fileName, dsock, appending);
				}
				else {
					conn.sendFile(fileName, dsock);
				}
				out.println("226 File transfer complete.");
			}
			catch (IOException e) {

				out.println("451 Transfer aborted. Local error in processing.");
			}
			try {
				if (dsock != null) {
					if (receiving) {
						dsock.shutdownInput();
					}
					else {
						dsock.shutdownOutput();
					}
					dsock.close();
				}
				ssock.close();
			}
			catch (IOException e) {
			}

			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.exit(256L, this, "run");
			}
		}

	}

}
