package com.ibm.tcm.services;

import com.ibm.tcm.ras.TCMLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The purpose of this class is to implement a server that listens on a port for TCMS connections.  It is used
 * to determine if a running ThinClientManager exists on this machine.
 *
 */
public class TCMPingServer implements Runnable {
    private final static String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";
    private static final String TCM_PING_SERVER_PROPERTIES = "com/ibm/tcm/managerv2/console/resources/ThinClientManager";
    private static final String TCM_CONSTANT = "TCM";

    private ServerSocket listenForTCMSSocket;
    private Socket talkToTCMSocket;
    private Properties properties;
    private ResourceBundle rb;
    private boolean commandlineMessages;
    private int listenPortNumber;
    private Locale locale;
    private JFrame app;

    /**
	 * Constructor for the TCMPingServer object.  Made private so that the default constructor will not be available.
	 *
	 */
    private TCMPingServer() {
    }

    /**
	 * Constructor for the TCMPingServer object.
	 *
	 * @param properties  The set of properties that contain the port information.
	 * @param rb  Resource bundle for the locale to be used to get the error messages.
	 * @param commandlineMessages  Should error messages be written to stderr.
	 */
    public TCMPingServer(Properties properties, ResourceBundle rb, boolean commandlineMessages) {
        // The constructor binds the instance-indicator port and exits the process if it cannot.
        // Once it returns, listenForTCMSSocket is bound and run() can accept on it.
        final String methodName = "TCMPingServer";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        this.locale = Locale.getDefault();
        this.rb = rb;
        this.properties = properties;
        this.commandlineMessages = commandlineMessages;

        // Create the listen port for TCMS connections
        listenPortNumber = new Integer((String) this.properties.getProperty("tcm.instanceIndicatorPort", "8659"));
        try {
            // Only one process can hold this port, so the bind doubles as the single-instance
            // check. The port comes from "tcm.instanceIndicatorPort" and defaults to 8659. A
            // failure means either another instance holds the port or the port cannot be used at
            // all.
            listenForTCMSSocket = new ServerSocket(listenPortNumber);
        }
        catch (IOException except) {

            /*
            * There was a failure creating the serversocket.  Determine if it is acutally a failure or if a TCMS is
            * already running on this machine.
            */
            try {

                // Try to talk to the TCMS
                talkToTCMSocket = new Socket(InetAddress.getLocalHost(), listenPortNumber);
                BufferedReader in = new BufferedReader(new InputStreamReader(talkToTCMSocket.getInputStream()));
                talkToTCMSocket.setSoTimeout(5000);
                String reply = in.readLine();
                if (reply != null) {

                    // Some process is accepting TCMS connections.  Determine what process by checking whether
                    // it replies with the string "TCM".
                    app = new JFrame();
                    // A peer that answers with exactly the line run() writes ("TCM") is taken as
                    // another running instance (ERR.0). Any other reply is reported as ERR.1. The
                    // frame is created first so the dialog has an owner.
                    if (reply.equals(TCM_CONSTANT)) {

                        // TCMS is already running on this machine.
                        displayErrorMessage(this.rb.getString("MESSAGE.ERR.0"), this.rb.getString("MESSAGE.ERR.TITLE"));
                    }
                    else {
                        displayErrorMessage(this.rb.getString("MESSAGE.ERR.1"), this.rb.getString("MESSAGE.ERR.TITLE"));
                    }
                    in.close();
                    talkToTCMSocket.close();
                }
                else {

                    // No process listening to TCMS connections either, but unable to create the socket to
                    // listen to TCMS connections.
                    throw new IOException();
                }
            }
            catch (IOException iExcept) {
                TCMLogger.log(4L, this, methodName, "TCM1001E", iExcept);
                displayErrorMessage(this.rb.getString("MESSAGE.ERR.1"), this.rb.getString("MESSAGE.ERR.TITLE"));
            }
            catch (SecurityException sExcept) {
                TCMLogger.log(4L, this, methodName, "TCM1001E", sExcept);
                displayErrorMessage(this.rb.getString("MESSAGE.ERR.3"), this.rb.getString("MESSAGE.ERR.TITLE"));
            }
            // Every path through the failed bind ends here, whether or not a message was shown.
            // The constructor therefore never returns without a listening socket.
            System.exit(-1);
        }

        // Check that the Trap port is free
        int trapPort = new Integer((String) this.properties.getProperty("tcm.TrapPort")).intValue();
        // The trap port is only probed: the socket is bound and closed at once, so the port is
        // left free for whatever uses it later. If the bind fails, the process exits.
        try {

            // Only attempt to create the listening socket if enabled.
            if (new Boolean((String) this.properties.getProperty("tcm.EnableTrapCatching")).booleanValue())
                new ServerSocket(trapPort).close();
        }
        catch (IOException except) {

            // There's something already listening on this port.
            TCMLogger.log(4L, this, methodName, "TCM1001E", except);
            displayErrorMessage(this.rb.getString("MESSAGE.ERR.2"), this.rb.getString("MESSAGE.ERR.TITLE"));
            System.exit(-1);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
    public void run() {
        final String methodName = "run";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        // This loop never returns. An IOException on one connection is logged and the next accept
        // proceeds. Each client gets the single line "TCM" and is then disconnected, and nothing
        // is read from it.
        while (true) {
            try {
                Socket s = listenForTCMSSocket.accept();
                try {
                    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream()));
                    out.write(TCM_CONSTANT);
                    out.newLine();
                    out.flush();
                    out.close();
                }
                finally {
                    s.close();
                }
            }
            catch (IOException except) {
                TCMLogger.log(4L, this, methodName, "TCM1001E", except);
            }
        }
    }

    /**
	 * Displays an error message to the user
	 *
	 * @param msg  The message to be displayed
	 * @param title  The string to display as title of the window
	 */
    protected void displayErrorMessage(String msg, String title) {
        // With commandlineMessages set, the message goes to stderr instead of a modal dialog. app
        // is only set in the constructor's reply-probing path; elsewhere the dialog gets a null
        // owner.
        if (commandlineMessages) {
            System.err.println(title + "  " + msg);
        }
        else {
            JOptionPane.showMessageDialog(app, msg, title, JOptionPane.ERROR_MESSAGE);
        }
    }
}
