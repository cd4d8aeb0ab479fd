package com.ibm.tcm.services.ftpserver;

import com.ibm.tcm.common.TCMConstants;
import com.ibm.tcm.ras.TCMLogger;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;

/**
 * Class that accepts connections for FTP requests.  It then passes them on to individual processing threads
 * it also keeps a list of the allowed directoreis
 */

public class FTPServer extends Thread implements TCMConstants {
    private final static String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
    private static FTPServer server = null;
    private int port;
    private int maxConnections;
    private static Vector allowedDirectories;
    private ThreadGroup activeConnections;
    private Properties jceProps;
    private volatile boolean failed = false;

    /**
	 * Gets the instance attribute of the FTPServer class
	 * @param jceProps The jceProps
	 * @return The instance value
	 */
    public static FTPServer getInstance(Properties jceProps) {
        // On the first call this creates and starts the server thread. Later calls return that
        // same instance and ignore their jceProps.
        if (server == null) {
            server = new FTPServer(jceProps);
            server.start();
            return server;
        }
        else {
            return server;
        }
    }

    // Since this is a singleton class, we need a non-public constructor
    private FTPServer(Properties jceProps) {
        super("TCM FTP Server Thread");

        String tmpString;
        String userDir;

        // get the FTP server port
        this.jceProps = jceProps;
        // A missing value and a non-numeric value both end up as 8658.
        tmpString = jceProps.getProperty("tcm.ftp.port", "8658");
        try {
            port = Integer.parseInt(tmpString);
        }
        catch (NumberFormatException nfe) {
            port = 8658;
        }

        // Get the max connects
        tmpString = jceProps.getProperty("tcm.ftp.maxConnections", "50");
        try {
            maxConnections = Integer.parseInt(tmpString);
        }
        catch (NumberFormatException nfe) {
            maxConnections = 50;
        }

        // Every FTPConnection thread started by run() is placed in this group.
        activeConnections = new ThreadGroup("TCM FTP Server Active Connections");

        userDir = System.getProperty("user.dir");
        // Entries are stored with a trailing separator, so the same directory always compares
        // equal in add and remove. For example, "/opt/tcm" is stored as "/opt/tcm/".
        if (!userDir.endsWith(File.separator)) {
            userDir += File.separator;
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.trace(16L, this, "<CTOR>", "TCM base path =", userDir);
        }

        // The list is static but is only created here. addAllowedDirectory and
        // removeAllowedDirectory therefore need getInstance to have been called first. Until then
        // the list holds only the working directory.
        allowedDirectories = new Vector();
        // initially only the working directory is allowed
        allowedDirectories.add(userDir);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.trace(16L, this, "<CTOR>", "Port, MaxConnections =",
                    jceProps.getProperty("tcm.ftp.port", "8658"), jceProps.getProperty("tcm.ftp.maxConnections", "50"));
        }
    }

    /**
	 * Adds an allowed directory to the server, such as a custom scripts directory
	 * @param Directory the directory (absolute or relative) to be added
	 */
    public static void addAllowedDirectory(String Directory) {
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, "FTPServer", "addAllowedDirectory", Directory);
        }

        // force to c:\directory form
        String AbsolutePath = (new File(Directory)).getAbsolutePath();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.trace(16L, "FTPServer", "addAllowedDirectory", "Absolute path",
                    AbsolutePath);
        }

        // file separator needed on the end
        if (!AbsolutePath.endsWith(File.separator)) {
            AbsolutePath += File.separator;
        }

        // Duplicate adds are ignored, so each path appears in the list at most once.
        if (!allowedDirectories.contains(AbsolutePath)) {
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.trace(16L, "FTPServer", "addAllowedDirectory",
                        "Adding dir", AbsolutePath);
            }
            allowedDirectories.add(AbsolutePath);
        }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, "FTPServer", "addAllowedDirectory");
        }
    }

    /**
	 * Removes an allowed directory
	 * @param Directory the directory (absolute or relative) to be removed
	 */
    public static void removeAllowedDirectory(String Directory) {
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, "FTPServer", "removeAllowedDirectory", Directory);
        }

        // force to c:\directory form
        String AbsolutePath = (new File(Directory)).getAbsolutePath();
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.trace(16L, "FTPServer", "removeAllowedDirectory",
                    "Absolute path", AbsolutePath);
        }

        // file separator needed on the end
        if (!AbsolutePath.endsWith(File.separator)) {
            AbsolutePath += File.separator;
        }

        // Removing a path that is not listed does nothing.
        if (allowedDirectories.contains(AbsolutePath)) {
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.trace(16L, "FTPServer", "removeAllowedDirectory",
                        "Removing dir", AbsolutePath);
            }
            allowedDirectories.remove(AbsolutePath);
        }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, "FTPServer", "removeAllowedDirectory");
        }
    }

    /**
	 * Accepts connections and hands each one to a new FTPConnection thread
	 */
    public void run() {
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, "run");
        }

        ServerSocket serverSocket = null;
        Socket clientSocket;

        try {
            // maxConnections is the backlog of pending, not-yet-accepted connections. It does not
            // cap the number of running FTPConnection threads.
            serverSocket = new ServerSocket(port, maxConnections);

            while (true) {
                // listen for a connection, blocks until received
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.trace(16L, this, "run", "Listening");
                }
                clientSocket = serverSocket.accept();

                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.trace(16L, this, "run", "Got a connection from",
                            clientSocket.getInetAddress());
                }
                (new FTPConnection(activeConnections, clientSocket, allowedDirectories, jceProps)).start();
            }
        }
        catch (Exception e) {
            failed = true;
            System.err.println("FTP server stopped.  Error is " + e);
            try {
                if (serverSocket != null) serverSocket.close();
            }
            catch (Exception ce) {
            }
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.trace(16L, this, "run", "Server stopped by", e);
                TCMLogger.traceLogger.exit(256L, this, "run");
            }
            return;
        }
    }

    /**
	 * The main program for the FTPServer class
	 * @param args The command line arguments
	 */
    public static void main(String[] args) {
        Thread ftpServ;
        Properties jceProps;

        System.out.println("This program needs to be run the same way that runTCM.bat is run.");
        System.out.println("I suggest creating a runFTP.bat file by copying runTCM.bat.");
        System.out.println("Then change the class on the java command to this one," +
        	" and adding tcm.properties to end of the arg");

        // The single argument is the path of the properties file. Loggers are initialised from it
        // before the server starts.
        if (args.length != 1) {
            System.out.println("Must enter path to tcm.properties");
        }
        else {
            try {
                jceProps = new Properties();
                FileInputStream propsIn = new FileInputStream(args[0]);
                try {
                    jceProps.load(propsIn);
                }
                finally {
                    propsIn.close();
                }

                TCMLogger.initLoggers(jceProps);

                ftpServ = FTPServer.getInstance(jceProps);
                System.out.println("Server is started - woohoo!");

                // Wait for the server thread to end
                ftpServ.join();
                if (server.failed) {
                    System.exit(1);
                }
            }
            catch (Exception e) {
                System.out.println("Unable to load tcm.properties.  Error is " + e);
            }
        }
        // This is reached only after the server thread has ended or startup has failed. A server
        // thread that ended on an error has already exited with status 1 above.
        System.exit(0);
    }
}
