package com.ibm.tcm.tasks.wakeonlan;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.ping.PingTest;
import com.ibm.tcm.services.wakeonlan.WakeOnLan;
import com.ibm.tcm.tasks.TaskChild;
import com.ibm.tcm.tasks.TaskParent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Vector;

/**
 * Handles one workstation: it sends a wake request only when the machine does not answer a ping.
 */
public class WakeOnLanChild implements TaskChild {

    private static final String copyright=
            "\n\n0000-X00 (C) Copyright Example Corp. 2000, 2001.\n\n";


public WakeOnLanChild() {
	super();
}

/**
 * The TaskParent uses this method to join the next thread.  The method should
 * return only when the task has completed.
 */
public void init(WorkstationResource workstation,KeyedArray data,TaskParent parent) {
	// Runs the whole task on the calling thread and returns only after the result has been passed
	// to the parent.
	this.parent = parent;
	this.workstation = workstation;
	debug = false;
	runtime = Runtime.getRuntime();
	pt = new PingTest();
	performWakeOnLan();
}

private void performWakeOnLan() {
	String methodName = "performWakeOnLan";
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.entry(256L, this, methodName);
	}
	// Element 0 is the result flag and starts as "true". Error messages from recordError follow
	// it.
	taskErrors.add("true");	

	hostName = workstation.getInetAddress();
	String ip = workstation.getWorkstationAddress();

	// A machine that answers the ping only gets a message recorded; taskFailed stays false, so the
	// flag remains "true".
	if (!pt.pingTest(ip)) {
        ipAddress=workstation.getWorkstationAddress();
        workstationName = ipAddress;

        macAddress= workstation.getMacAddress();

        try {
			wol = new WakeOnLan(hostName,portNum,macAddress,runtime);
        } catch (SocketException ae){
            taskFailed = true;
            recordError("ping error: "+ae);
            ae.printStackTrace();
        } catch (Exception ae) {
            taskFailed = true;
            recordError("ping error: "+ae);
            ae.printStackTrace();
        }
	
		// Only try to wake the machine if the WakeOnLan object could be created
		if (wol != null) {
		try {
			// wol stays null if the constructor threw, and in that case no wake is attempted.
			wol.wakeUp(ipAddress,macAddress);
		} catch (IOException ioe) {
			taskFailed = true;
			ioe.printStackTrace();
			recordError("wol error: "+ioe);
		} catch (InterruptedException ie) {
			taskFailed = true;
			ie.printStackTrace();
			recordError("Problem occurred while trying to make 'static arp' entry for "+ip);
		}
		}
	} else {
		recordError("WakeOnLan attempted on a machine which is still active"+ip);
	}

	if (debug)
		System.out.println("Done processing in WakeOnLanThread for: " + ip);

	// Relies on index 0 holding the flag added at the start of this method.
	if (taskFailed)
		taskErrors.set(0,"false");
	// The parent gets the list on every path, whether or not the task succeeded.
	parent.taskErrors(workstation, taskErrors);
	if (TCMLogger.traceLogger.isLogging) {
		TCMLogger.traceLogger.exit(256L, this, methodName);
	}
} 

/**
 * TaskProgress objects may want to record errors to get logged to the task/thread logs
 * @param msg java.lang.String
 */
public void recordError(String msg) {
	// Messages are only appended, so the flag at index 0 is never replaced here.
	taskErrors.add(msg);
}
//------------------------------------------------------------------------*
// Class Globals
//------------------------------------------------------------------------*
	// task result flag followed by error messages
	private Vector taskErrors = new Vector();
    //boolean to output debug messages to console
    private boolean debug;
	//create a WakeOnLan object  	
    private WakeOnLan wol;
	// create a ping test
    private PingTest pt;
    private int portNum=4444;
    //ready to be used by Wake On Lan
    private InetAddress hostName; 
    private String macAddress;
    private String ipAddress;
    private String workstationName;
    private boolean boxResponding;
	private boolean taskFailed = false;
private WorkstationResource workstation;
private TaskParent parent;
private Runtime runtime;
private Process process;

}
