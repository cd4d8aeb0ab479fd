package com.ibm.tcm.services.profileserver;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.profiles.ProfileComponent;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.TCMResourceManager;
import com.ibm.tcm.resource.common.ResourceConstants;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 * TCMPSThreadManager is responsible for creating or destroying worker threads
 * and assigning tasks to threads.
 * </p>
 */
public class TCMPSThreadManager
    extends Thread
    implements TCMRemovalInterface, ResourceConstants, WorkstationConstants {

    private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    // Resource Properties File
    private static String TCTHREADMANAGER_RESOURCE_PROPERTIES =
        "com.ibm.tcm.services.profileserver.resources.TCMPSThreadManager";

    // Prefix for temporary workstation identifiers and addresses
    private static String TEMP = "temp_";

    // Class name
    private static final String TCMPSTHREADMANAGER_NAME =
        "TCMPSThreadManager";

    // ThreadGroup name
    private static final String GROUP_NAME = "TCM_Profile_Server";

    // Thread name prefix
    private static final String PROFILE_SERVER_THREAD =
        "ProfileServerThread";

    // Lock mode for reading the queue
    private static final String READ = "read";

    // Incoming request constants
    private static final String USER_CONSTANT = "USER";
    private static final String IP_CONSTANT = "IP";
    private static final String MAC_CONSTANT = "MAC";
    private static final String VRMS_CONSTANT = "VRMS";
    private static final String URL_CONSTANT = "URL";
    private static final String ZIP_CONSTANT = ".ZIP";
    private static final char BACKWARD_SLASH = '\\';
    private static final char SEP = '/';
    private static final String BASE_PATH = "./";
    private static final String PROFILE_DIR = "profiles";

    private static final String SEMICOLON = ";";
    private static final String PROFILE_REQUEST_CONSTANT = "PROFILEREQUEST:";
    private static final String CHANGE_REQUEST = "CHANGEDPROFILECOMPONENT:";
    private static final String DELETE_REQUEST = "DELETEPROFILECOMPONENT:";
    private static final String VERSION_CONSTANT = "VERSION";
    private TCMResourceManager resourceManager = null;

    // Response constants
    private static final String SEP_CHAR = "?";
    private static final String VERSION_1 = "1.00";
    private static final String PARSE_ERROR = "1001";
    private static final String NO_ERROR = "0000";
    private static final String RESOURCE_ERROR = "9000";
    private static final String ERROR_CODE_CONSTANT = "ERROR_CODE=";
    private static final String PROFILES_CONSTANT = "PROFILES=";
    private static final String BLANK = " ";
    private static final String ERROR_MSG_CONSTANT = "ERROR_MSG=";

    // ThreadGroup to contain all of the worker threads
    private ThreadGroup threadGroup;

    // Helper class for allocating threads for removal.
    private TCMThreadRemovalHelper closeHelper;

    // Shared resource queues
    private TCMPSSocketQueue socketQueue;

    // Locks for controling access to the queues
    private TCMPSSocketQueueLock queueLock;

    // Server that owns this manager
    private TCMProfileServer profileServer;

    // Min number of threads to keep running in the thread group
    private int minThreads;

    // Max number of threads to allow to run in the thread group
    private int maxThreads;

    // Number of threads that should be in a wait state before attempting
    // to close some down.
    private int triggerThreads;

    // Internal counter for creating thread names
    private int counter;

    // indicates if a resource error has been reported
    private boolean resError;

    // Close related data
    private int closeCounter;
    private boolean closeFlag;

    private String user = null;
    private String version = null;
    private String vrms = null;
    private String ip = null;
    private String mac = null;
    private String parseErrorMsg =
        "Error: An error occurred processing the profile request.";
    private String parseErrorMsg2 = "Error: An error occurred processing" +
                                    " the changed component request.";
    private String parseErrorMsg3 = "Error: An error occurred processing" +
                                    " the delete component request.";
    private String updateIPResourceMsg =
        "{0}  {1} - Profile request Received - Updating the workstation" +
        " with IP Address {2}";
    private String ipAddressGrabbedMsg =
        "{0}  {1} - Profile request Received - Removing duplicate IP Address" +
        " from workstation {2}";
    private String updateMACResourceMsg =
        "{0}  {1} - Profile request Received - Updating the workstation" +
        " with MAC Address {2}";

    private String newResourceMsg =
        "{0}  {1} - Profile request Received - Adding the workstation to TCM";

    private String newResourceWithReleaseMsg =
        "{0}  {1}  {2} - Profile request Received - Adding the workstation" +
        " to TCM";

    private String updateUSRResourceMsg =
        "{0}  {1} - Profile request Received - New user created";

    // Tcm Starter class
    private TCMStarter tcmStarter;

    // keep a string saying what the error is
    private String resourceErrorMsg = null;

    /**
     * <p>
     * TCMPSThreadManager constructor. 
     * </p>
     */
    public TCMPSThreadManager() {
        final String methodName = "TCMPSThreadManager:constructor";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName);
        }
        
        tcmStarter = TCMStarter.getStarter();

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName);
        }
    }

    /**
     * <p>
     * Initialize the TCMPSThreadManager.
     * </p>
     * 
     * @param socketQueue The queue to be accessed by the threads. 
     * @param queueLock   The lock to control access to the queues. 
     * @param profileServer A reference to the calling object.
     * @param minThreads The minimum number of threads. 
     * @param maxThreads The maximum number of threads. 
     * @param triggerThreads The number of threads in wait state. 
     * @param resError Resource Error
     * @return              True if no errors occur during initialization.
     */
    public boolean initialize(
            TCMPSSocketQueue socketQueue,
            TCMPSSocketQueueLock queueLock,
            TCMProfileServer profileServer,
            int minThreads,
            int maxThreads,
            int triggerThreads,
            boolean resError) {
        final String methodName = "initialize";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] params = { 
                new Integer(minThreads),
                new Integer(maxThreads),
                new Integer(triggerThreads),
                new Boolean(resError) };
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName,
                params);
        }

        // Setup shared variables
        this.socketQueue = socketQueue;
        this.queueLock = queueLock;
        this.minThreads = minThreads;
        this.maxThreads = maxThreads;
        this.triggerThreads = triggerThreads;
        this.resError = resError;
        this.profileServer = profileServer;

        boolean result = true;
        
        // Create resource manager object
        resourceManager = new TCMResourceManager();

        /* Get the messages from the resource bundle. If the bundle is
         * missing, the default messages above are kept.*/
        try {
        	ResourceBundle rb = 
        	ResourceBundle.getBundle(
        			TCTHREADMANAGER_RESOURCE_PROPERTIES,
                    Locale.getDefault());

            parseErrorMsg = rb.getString(
            		"TCMPSThreadManager.parseError");
            parseErrorMsg2 = rb.getString(
            		"TCMPSThreadManager.parseError2");
            parseErrorMsg3 = rb.getString(
            		"TCMPSThreadManager.parseError3");
            resourceErrorMsg = rb.getString(
            		"TCMPSThreadManager.resourceError");
            updateIPResourceMsg = rb.getString(
            		"TCMPSThreadManager.updateIPResource");
            ipAddressGrabbedMsg = rb.getString(
            		"TCMPSThreadManager.ipAddressGrabbed");
            updateMACResourceMsg = rb.getString(
            		"TCMPSThreadManager.updateMACResource");
            newResourceMsg = rb.getString(
            		"TCMPSThreadManager.newResource");
            newResourceWithReleaseMsg = rb.getString(
            		"TCMPSThreadManager.newResourceWithRelease");
            updateUSRResourceMsg = rb.getString(
            		"TCMPSThreadManager.updateUSRResource");
        } catch (MissingResourceException e) {
            TCMLogger.log(
                4L,
                this,
                methodName,
                "TCM1001E",
                e);
        }
        
        counter = 0;
        closeCounter = 0;
        threadGroup = new ThreadGroup(GROUP_NAME);
        closeHelper = new TCMThreadRemovalHelper(this);

        for (int i = 0; i < this.minThreads; i++) {
            startThread();
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName);
        }
        return result;
    }

    /**
     * <p>
     * Shutdown the TCMPSThreadManager.
     * </p>
     */
    public void shutdown() {
        final String methodName = "shutdown";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName);
        }

        closeCounter = counter;
        closeHelper.set(closeCounter);
        closeFlag = true;
        threadGroup.interrupt();

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName);
        }
    }

    /**
     * <p>
     * Start a new thread within the thread group.
     * </p>
     */
    public void startThread() {
        final String methodName = "startThread";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName);
        }
        counter++;

        String name = new String(PROFILE_SERVER_THREAD + counter);
        try {
            Thread t = new Thread(threadGroup, this, name);
            t.start();
        } catch (IllegalThreadStateException itse) {
            TCMLogger.log(
                4L,
                this,
                methodName,
                "TCM0202E",
                itse);
        } catch (SecurityException se) {
            TCMLogger.log(
                4L,
                this,
                methodName,
                "TCM0203E",
                se);
				profileServer.severeError(TCMPSTHREADMANAGER_NAME);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName);
        }
    }

    /**
     * <p>
     * Reduce the number of threads in the thread group.
     * </p>
     */
    public void reduceThreads() {
        final String methodName = "reduceThreads";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName);
        }

        closeCounter = threadGroup.activeCount() - minThreads;
        closeHelper.set(closeCounter);
        closeFlag = true;
        threadGroup.interrupt();

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName);
        }
    }

    /**
     * <p>
     * Done closing threads.  Used by helper.
     * </p>
     */
    public void done() {
        final String methodName = "done";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName);
        }

        closeFlag = false;
        counter = threadGroup.activeCount();
        closeCounter = 0;

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName);
        }
    }

    /**
     * <p>
     * Main loop for the worker threads.
     * </p>
     */
    public void run() {
        final String methodName = "run";
        Thread t = Thread.currentThread();
        setDaemon(true);
        String name = t.getName();
        Socket s;
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName,
                name);
        }
        boolean run = true;

        while (run) {
            // See if any threads need shutdown.
            if (closeFlag){
                if (closeHelper.check()) {
                    run = false;
                }
            }

            if (run) {
                s = null;
                queueLock.acquire(READ);
                s = socketQueue.remove();
                if (!queueLock.release()) {
                    TCMLogger.log(
                        4L,
                        this,
                        methodName,
                        "TCM0200E",
                        null);
                }

                if (s != null) {
                    try {
                        //Read request from socket
                        BufferedReader in =
                            new BufferedReader(
                                new InputStreamReader(
                                    s.getInputStream()));
                        PrintWriter out = new PrintWriter(
                            s.getOutputStream(), true);
                        String requestData = in.readLine();
                        String[] response = processRequest(requestData, name);
                        //Send response back to agent
                        for (int i = 0; i < response.length; i++) {
                            out.println(response[i]);
                        }
                        s.close();
                    } catch (IOException ioe) {
                        TCMLogger.log(
                            4L,
                            this,
                            methodName,
                            "TCM0201E",
                            ioe);
                    } finally {
                        try {
                            s.close();
                        } catch (IOException ce) {
                            ;
                        }
                    }
                }
            }
        }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName,
                name);
        }
    }

    /**
     * <p>
     * Process the request coming in from the agent.
     * </p>
     *
     * @param  requestData  Profile information sent by the agent.
     * @param  threadName   Name of the worker thread.
     * @return              String array containing the results to be sent back
     *                     to the agent.
     */
    public String[] processRequest(String requestData, String threadName) {
        final String methodName = "processRequest";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] params = { requestData, threadName };
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName,
                params);
        }
        String[] result = null;
        // Figure out what operation we're doing...
        // Make sure the keyword is valid.
            if (requestData != null
                && requestData.startsWith(PROFILE_REQUEST_CONSTANT)) {
                //
                // Process profile request.
                //
                result = processProfileRequest(requestData, threadName);

            } else if (
                requestData != null
                    && requestData.startsWith(CHANGE_REQUEST)) {
                //
                // Process profile changed notice.
                //
                int rc = processChangeRequest(requestData, threadName, true);
                if (rc == 0) {
                    result = new String[2];
                    result[0] = new String("1");
                    result[1] =
                        new String(ERROR_CODE_CONSTANT + NO_ERROR);
                } else {
                    result = new String[3];
                    result[0] = new String("2");
                    result[1] =
                        new String(ERROR_CODE_CONSTANT + PARSE_ERROR);
                    result[2] = new String(ERROR_MSG_CONSTANT + parseErrorMsg2);
                }
            } else if (
                requestData != null
                    && requestData.startsWith(DELETE_REQUEST)) {
                //
                // Process profile deleted notice.
                //
                int rc = processChangeRequest(requestData, threadName, false);
                if (rc == 0) {
                    result = new String[2];
                    result[0] = new String("1");
                    result[1] =
                        new String(ERROR_CODE_CONSTANT + NO_ERROR);
                } else {
                    result = new String[3];
                    result[0] = new String("2");
                    result[1] =
                        new String(ERROR_CODE_CONSTANT + PARSE_ERROR);
                    result[2] = new String(ERROR_MSG_CONSTANT + parseErrorMsg3);
                }
            } else {
                TCMLogger.log(
                    4L,
                    this,
                    methodName,
                    "TCM0204E",
                    null);
                result = new String[1];
                result[0] = ("TCM");
            }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName,
                result);
        }
        return result;
    }

    /**
     * <p>
     * Process the request coming in from the agent.
     * </p>
     *
     * @param  requestData  Profile information sent by the agent.
     * @param  threadName   Name of the worker thread.
     * @return              String array containing the results to be sent back
     *                     to the agent.
     */
    private synchronized String[] processProfileRequest(String requestData, String threadName) {
        final String methodName = "parseRequestData";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] params = { requestData, threadName };
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName,
                params);
        }
        String[] result = null;
        int curState = 0;
        Vector profile = null;

        // Initialize our variables.
        user = null;
        version = null;
        vrms = null;
        ip = null;
        mac = null;

        if (!parseRequestData(requestData.substring(Math.min(requestData.length(),
                PROFILE_REQUEST_CONSTANT.length()+1)), threadName)) {
            //Get the profile associated with the resource
            // based on the input data
            if (user != null) {
                profile = resourceManager.getProfile(mac, user);
            } else {
                profile = resourceManager.getProfile(mac);
            }

            StringBuffer profiles = new StringBuffer(PROFILES_CONSTANT);
            //Build profile path
            ProfileComponentManager componentManager =
                ProfileComponentManager.getProfileComponentManager();
            if ((profile != null) && !profile.isEmpty()) {
                for (Enumeration e = profile.elements();
                    e.hasMoreElements();
                    ) {
                    ProfileComponent p = (ProfileComponent) e.nextElement();
                    String dir =
                        componentManager
                            .getComponentType(p.getComponentType())
                            .getComponentDirectory();
                    String fileName = p.getFileName();
                    dir = dir + SEP + fileName;
                    profiles.append(dir);
                    profiles.append(BLANK);
                }

            }

            // Return success to caller.
            if (TCMStarter.getResourceError()) {  // a resource error occurred
                result = new String[4];
                result[0] = new String("3");
                result[1] = new String(ERROR_CODE_CONSTANT + RESOURCE_ERROR);
                result[3] = new String(ERROR_MSG_CONSTANT + resourceErrorMsg);
            } else {  // no connection error occurred
                result = new String[3];
                result[0] = new String("2");
                result[1] = new String(ERROR_CODE_CONSTANT + NO_ERROR);
            }
            result[2] = profiles.toString();
        } else {
            //The input data was invalid - notify user
            TCMLogger.log(
                4L,
                this,
                methodName,
                "TCM0205E",
                null);

            result = new String[3];
            result[0] = new String("2");
            result[1] = new String(ERROR_CODE_CONSTANT + PARSE_ERROR);
            result[2] = new String(ERROR_MSG_CONSTANT + parseErrorMsg);
        }
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName,
                result);
        }
        return result;
    }

    /**
     * <p>
     * Process the input data received from the agent.
     * </p>
     *
     * @param  data   Input data
     * @param  threadName   Name of the worker thread.
     * @return true for invalid input data
     *         false for valid input data
     */
    private boolean parseRequestData(String data, String threadName) {
        final String methodName = "parseRequestData";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] params = { data, threadName };
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName,
                params);
        }
        // Parse the input data to find the input variables
        boolean result = false;
        String key = null;
        boolean flag = true;
        StringTokenizer tokens = new StringTokenizer(data, SEP_CHAR);
        try {
            while (tokens.hasMoreElements()) {
                if (flag) {
                    key = tokens.nextToken().trim();
                    flag = false;
                } else {
                    if (key.equals(USER_CONSTANT)) {
                        user = tokens.nextToken();
                    } else if (key.equals(VERSION_CONSTANT)) {
                        version = tokens.nextToken();
                    } else if (key.equals(VRMS_CONSTANT)) {
                        vrms = tokens.nextToken();
                    } else if (key.equals(IP_CONSTANT)) {
                        ip = tokens.nextToken();
                    } else if (key.equals(MAC_CONSTANT)) {
                        mac = tokens.nextToken();
                    } else {
                        // invalid keyword
                        String inputValue = tokens.nextToken();
                        Object[] args = { key, inputValue };
                        TCMLogger.log(
                            4L,
                            this,
                            methodName,
                            "TCM0206E",
                            null);
                        if (TCMLogger.traceLogger.isLogging) {
                            TCMLogger.traceLogger.trace(
                                16L,
                                this,
                                methodName,
                                new String(
                                    "Key = "
                                        + key
                                        + ", value = "
                                        + inputValue));                           
                        }
                    }
                    flag = true;
                }
            }
        } catch (NoSuchElementException nsee) {
            /*  Do nothing, token error checking occurrs at the
                end of this method */
            ;
        }

        if (version != null) {
            if (version.equals(VERSION_1)) {
                if (ip == null) {
                    TCMLogger.log(
                        4L,
                        this,
                        methodName,
                        "TCM0207E",
                        null);   
                    result = true;
                } else if (mac == null) {
                    TCMLogger.log(
                        4L,
                        this,
                        methodName,
                        "TCM0208E",
                        null);
                    result = true;
                } else if (vrms == null) {
                    TCMLogger.log(
                        4L,
                        this,
                        methodName,
                        "TCM0212E",
                        null);
                    result = true;
                }
            } else {
                // invalid profile request version
                TCMLogger.log(
                    4L,
                    this,
                    methodName,
                    "TCM0209E",
                    null);
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.trace(
                        16L,
                        this,
                        methodName,
                        new String("Version = " + version));
                }
                result = true;
            }
        } else {
            // invalid profile request version
            TCMLogger.log(
                4L,
                this,
                methodName,
                "TCM0209E",
                null);
            TCMLogger.traceLogger.trace(
                16L,
                this,
                methodName,
                new String("Version = NULL"));
            result = true;
        }

        if (!result) {
            createResource();
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName,
                result);
        } 
        return result;
    }

    /**
     * <p>
     * Create a new resource or update an existing one based on the input data.
     * </p>
     *
     */
    private void createResource() {
        final String methodName = "createResource";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] params;
            if (user == null) {
                params = new Object[] { "NULL", ip, mac, vrms };
            } else {
                params = new Object[] { user, ip, mac, vrms };        
            }
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName,
                params);
        } 
        // Get a reference to the Resource API
        ResAPI api = ResAPI.getResAPI();

        // Keep notification information
        Vector notificationData = new Vector();
        Vector createResources = new Vector();
        Vector modifyResources = new Vector();

        //First check if the User was specified.
        if (user != null) {
            // Check if the resource already exists.
            if (!api.resourceExists("USER", user)) {
                Hashtable attrTable = new Hashtable();
                attrTable.put("USER_ID", user);
                UserResource userResource =
                    new UserResource(
                        user,
                        attrTable);
                // Instantiate a new resource
                if (userResource == null) {
                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.trace(
                            16L,
                            this,
                            methodName,
                            new String("User is null"));                        
                    }
                } else {
                    // ResourceID doesn't exist
                    api.addResource(userResource);
                    createResources.addElement(userResource);
                    notificationData.addElement(
                            (new MessageFormat(updateUSRResourceMsg)).format(
                                    new Object[] {ip, mac}));
                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.trace(
                                16L,
                                this,
                                methodName,
                                new String("User " +  user + "was created"));                  
                    }
                }
            }
        } else {
            WorkstationResource wsResource = null;
            WorkstationResource ipAddressResource = null;
            boolean ipMatch = false;
            boolean macMatchedToIPChange = false;

            // Check to see if there is a workstation with the same IP as the
            // incoming workstation
            Vector possibleWorkstationIPMatches = api.getResources( 
                    "WORKSTATION", 
                    "WORKSTATION_ADDRESS", 
                    ip);

            // If there are workstations with the same IP
            if (possibleWorkstationIPMatches != null
                && possibleWorkstationIPMatches.size() > 0) {
                // find the workstation with the same IP if it exists
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.trace(
                        16L,
                        this,
                        methodName,
                        "Found this many wrkstns with matching IP: ",
                        new Integer(possibleWorkstationIPMatches.size()));  
                }

                // the IP is in the possibleWorkstationIPMatches vector
                for (int i = 0; i < possibleWorkstationIPMatches.size(); i++) {
                    ipAddressResource =
                        (WorkstationResource) possibleWorkstationIPMatches
                            .elementAt(i);

                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.trace(
                            16L,
                            this,
                            methodName,
                            "Workstatin with matching IP = ",
                            ipAddressResource);  
                    }

                    // check if the resourceID starts with "temp_"
                    if (ipAddressResource.getIdentifier().startsWith(TEMP)) { 
                        if (TCMLogger.traceLogger.isLogging) {
                            TCMLogger.traceLogger.trace(
                                16L,
                                this,
                                methodName,
                                "Matching IP workstation has temp MAC");  
                        }

                        // the resourceID is unknown, the MAC address is not

                        // check to see if a workstation exists with the name
                        // = MAC
                        wsResource = (WorkstationResource) api.getResource(
                                "WORKSTATION", 
                                mac);

                        // if the mac address exists as a workstation 
                        // wsResource will be placed in this variable
                        if (wsResource != null) {
                            if (TCMLogger.traceLogger.isLogging) {
                                TCMLogger.traceLogger.trace(
                                    16L,
                                    this,
                                    methodName,
                                    "Found another workstation with" 
                                    + " matching MAC");  
                            }

                            // the MAC address exists, so we will change the
                            // IP address of the workstation that has that IP
                            ipAddressResource.setWorkstationAddress(TEMP + ip);
                            modifyResources.addElement(ipAddressResource);

                            macMatchedToIPChange = true;

                        } else {
                            if (TCMLogger.traceLogger.isLogging) {
                                TCMLogger.traceLogger.trace(
                                    16L,
                                    this,
                                    methodName,
                                    "No workstation found with" 
                                    + " matching MAC");  
                            }

                            // the MAC address does not exist, 
                            // rename the resource to the MAC

                            // the resourceID has changed.  Update our search
                            // table
                            api.renameResource(
                                    "WORKSTATION", 
                                    ipAddressResource.getIdentifier(), 
                                    mac);

                            // set this workstation as active
                            ipAddressResource.setActive(true);
                            modifyResources.addElement(ipAddressResource);
                            notificationData.addElement((new MessageFormat(
                                    updateIPResourceMsg)).format(
                                    new Object[] { ip, mac, ip }));

                            ipMatch = true;
                        }
                    } else if (ipAddressResource.getIdentifier().equals(mac)) {
                        if (TCMLogger.traceLogger.isLogging) {
                            TCMLogger.traceLogger.trace(
                                16L,
                                this,
                                methodName,
                                "Matching IP wrkstn matches profile request" 
                                +" MAC");  
                        }

                        // The resource exists, and the MAC matches the
                        // resource identifer
                        ipAddressResource.setActive(true);
                        modifyResources.addElement(ipAddressResource);

                        ipMatch = true;   

                    } else {
                        if (TCMLogger.traceLogger.isLogging) {
                            TCMLogger.traceLogger.trace(
                                16L,
                                this,
                                methodName,
                                "IP address has been grabbed by the " 
                                +"profile request");  
                        }

                        // the identifier does not match the incoming 
                        // workstation but the IP does.  This is an address
                        // changed scenario.  change the IP address 
                        // of the workstation
                        ipAddressResource.setWorkstationAddress(TEMP + ip);
                        modifyResources.addElement(ipAddressResource);
                        notificationData.addElement((new MessageFormat(
                                ipAddressGrabbedMsg)).format(
                                new Object[] { ip, 
                                        mac, 
                                        ipAddressResource.getIdentifier().
                                        replace('.', ':') }));
                    }
                }
            }

            // check if the MAC address has been found.  if it has been found
            // because of a match with IP address before searching for MAC
            // address then do not search for MAC address (if a mac matched
            // to IP address, this will cause the IP address to be reused).
            if (!ipMatch) {
                // the workstationID is packed MAC address
                if (!macMatchedToIPChange) {
                    // We have not matched the MAC address to an IP change
                    // already
                    wsResource = (WorkstationResource) api.getResource(
                            "WORKSTATION", 
                            mac);     
                }

                //Check if the resource already exists.
                if ((wsResource == null) && !macMatchedToIPChange) {
                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.trace(
                            16L,
                            this,
                            methodName,
                            "Workstation with name = MAC does not exist");  
                    }
                    Hashtable attrTable = new Hashtable();
                    attrTable.put("WORKSTATION_ADDRESS", ip);
                    //vrmsrelease needs to be string instead of int
                    // get the correct release info based on the vrms info
                    // passed in the profile request
                    String workstationRelease = getWorkstationRelease(vrms);

                    if (workstationRelease != null) {                   
                        attrTable.put("RELEASE_STR", workstationRelease); 
                    } else {
                        if (TCMLogger.traceLogger.isLogging) {
                            TCMLogger.traceLogger.trace(
                                16L,
                                this,
                                methodName,
                                "Unexpected result: Workstation release is " 
                                + "null."); 
                        }
                    }
                    // Instantiate a new resource
                    WorkstationResource workstationResource =
                        new WorkstationResource(
                            mac,
                            attrTable);

                    // ResourceID doesn't exist
                    api.addResource(workstationResource);
                    workstationResource.setActive(true);
                    createResources.addElement(workstationResource);

                    if (workstationRelease != null) {
                        notificationData.addElement((new MessageFormat(
                                newResourceWithReleaseMsg)).format(
                                new Object[] {ip, mac, workstationRelease}));
                    } else {
                        notificationData.addElement((new MessageFormat(
                                newResourceMsg)).format(
                                new Object[] {ip, mac}));
                    }
                } else {
                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.trace(
                            16L,
                            this,
                            methodName,
                            "Workstation with name = MAC exists");  
                    }
                    // the workstation name = MAC address exists
                    //Refresh the existing resource  
                    wsResource.setWorkstationAddress(ip);
                    wsResource.setActive(true);
                    modifyResources.addElement(wsResource);
                    notificationData.addElement((new MessageFormat(
                            updateMACResourceMsg)).format(
                            new Object[] {ip, mac, mac}));
                }
            }
        }

        // notify the user that the resource has been created/updated

        // Create a PropertyChangeSupport object.
        // Pass in a reference to the bean in the constructor.
        PropertyChangeSupport changes = new PropertyChangeSupport(this);

        // Turn on notification for the tcmStarter.
        changes.addPropertyChangeListener(tcmStarter);

        // Notify the user that resources were created
        if (!createResources.isEmpty()) {
            int eventID = 14;
            PropertyChangeEvent e = new PropertyChangeEvent(
                new Object(),
                Integer.toString(eventID),
                null,
                createResources);
            changes.firePropertyChange(e);
            e = null;
        }

        if (!modifyResources.isEmpty()) {
            // Notify the user that resource changed
            int eventID = 15;
            PropertyChangeEvent e = new PropertyChangeEvent(
                new Object(),
                Integer.toString(eventID),
                null,
                modifyResources);
            changes.firePropertyChange(e);
            e = null;
        }

        // send the notifications
        for (int i = 0; i < notificationData.size(); i++) {
            int eventID = 0;
            PropertyChangeEvent e = new PropertyChangeEvent(
            		new Object(),
            		Integer.toString(eventID),
            		null,
            		notificationData.elementAt(i));
            changes.firePropertyChange(e);
            e = null;
        }

        changes.removePropertyChangeListener(tcmStarter);
        changes = null;

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName);
        } 
    }

    /**
     * <p>
     * retrieves the corresponding release for the vrmsVrm that was passed in
     * </p>
     *
     * @param  vrmsVrm VRMS level reported by the agent
     * @return Workstation release
     */
    private String getWorkstationRelease(String vrmsVrm) {
        String methodName = "getWorkstationRelease";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] params = { vrmsVrm };
            TCMLogger.traceLogger.entry(
                128L,
                this,
                methodName,
                params);
        }
        String release = null;

        if (vrmsVrm != null) {
            if (vrmsVrm.equals("V3R2M0S0")) {
                release = "v320linux";
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                128L,
                this,
                methodName,
                release);
        }

        return release;
    }

    /**
     * <p>
     * Process the request coming in from the agent.
     * </p>
     *
     * @param  requestData  Profile information sent by the agent.
     * @param  threadName   Name of the worker thread.
     * @param  OP   Operation - either profile change or profile delete.
     * @return      0 - No Error occurred processing the request.
     * 10 - parsing error
     */
    private int processChangeRequest(
        String requestData,
        String threadName,
        boolean OP) {
        String methodName = "processChangeRequest";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] params = { requestData, threadName, new Boolean(OP)};
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName,
                params);
        }
        int result = 0;
        String urlInput = null;
        String version = null;
        String keyword = null;
        boolean flag = true;
        if (OP) {
            requestData =
                requestData.substring(CHANGE_REQUEST.length() + 1);
        } else {
            requestData =
                requestData.substring(DELETE_REQUEST.length() + 1);
        }
        StringTokenizer tokens = new StringTokenizer(requestData, SEP_CHAR);
        try {
            while (tokens.hasMoreElements()) {
                if (flag) {
                    keyword = tokens.nextToken().trim();
                    flag = false;
                } else {
                    if (keyword.equals(URL_CONSTANT)) {
                        urlInput = tokens.nextToken();
                    } else if (keyword.equals(VERSION_CONSTANT)) {
                        version = tokens.nextToken();
                    } else {
                        //log and send an error message back to the agent
                        // invalid keyword
                        String inputValue = tokens.nextToken();
                        Object[] args = { keyword, inputValue };
                        if (OP) {
                            TCMLogger.log(
                                4L,
                                this,
                                methodName,
                                "TCM0210E",
                                null);
                        } else {
                            TCMLogger.log(
                                4L,
                                this,
                                methodName,
                                "TCM0211E",
                                null);
                        }
                        if (TCMLogger.traceLogger.isLogging) {
                            TCMLogger.traceLogger.trace(
                                16L,
                                this,
                                methodName,
                                new String(
                                    "Key = "
                                        + keyword
                                        + ", value = "
                                        + inputValue));
                        }
                    }
                    flag = true;
                }
            }
        } catch (NoSuchElementException nsee) {
            /* Do nothing, token error checking occurs at the
                    end of this method */
            ;
        }
        if (version != null) {
            if (version.equals(VERSION_1)) {
                if (urlInput == null) {
                    if (OP) {
                        TCMLogger.log(
                            4L,
                            this,
                            methodName,
                            "TCM0210E",
                            null);
                    } else {
                        TCMLogger.log(
                            4L,
                            this,
                            methodName,
                            "TCM0211E",
                            null);
                    }
                    result = 10;
                } else {
                    if (OP) {
                        result = processUrls(urlInput, threadName);
                    } else {
                        result = processDeleteUrls(urlInput, threadName);
                    }
                }
            } else {
                // invalid profile request version
                TCMLogger.log(
                    4L,
                    this,
                    methodName,
                    "TCM0209E",
                    null);
                if (TCMLogger.traceLogger.isLogging) {
                    TCMLogger.traceLogger.trace(
                        16L,
                        this,
                        methodName,
                        new String("Version = " + version));
                }
                result = 10;
            }
        } else {
            // invalid profile request version
            TCMLogger.log(
                4L,
                this,
                methodName,
                "TCM0209E",
                null);
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.trace(
                    16L,
                    this,
                    methodName,
                    new String("Version = NULL"));
            }
            result = 10;
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName,
                result);
        }
        return result;
    }

    /**
     * <p>
     * Updates the profile component resources from profiles which were changed.
     * </p>
     *
     * @param  urlInput  Urls separated by semicolons.
     * @param  threadName   Name of the worker thread.
     * @return      0 - No Error occurred processing the set of profiles.
     */
    private int processUrls(String urlInput, String threadName) {
        String methodName = "processUrls";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] params = { urlInput, threadName };
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName,
                params);
        }
        int result = 0;
        Vector urlVector = new Vector();
        StringTokenizer st = new StringTokenizer(urlInput, SEMICOLON);

        try {
            while (st.hasMoreElements()) {
                String token = st.nextToken();
                token.toUpperCase();
                urlVector.addElement(token.replace(
                        BACKWARD_SLASH,
                        SEP));
            }
        } catch (NoSuchElementException nsee) {
            //  Do nothing, token error checking occurs at the
            // end of this method 
            ;
        }
        if (TCMLogger.traceLogger.isLogging) {
            if (urlVector.isEmpty()) {
                TCMLogger.traceLogger.trace(
                    16L,
                    this,
                    methodName,
                    new String("urlVector is empty"));
            } else {
                TCMLogger.traceLogger.trace(
                    16L,
                    this,
                    methodName,
                    new String("urlVector = " + urlVector));
            }
        }
        if (!urlVector.isEmpty()) {
            ProfileComponentManager componentManager =
                ProfileComponentManager.getProfileComponentManager();
            // requests the profile manager to update the resources
            // associated with the urls passed in
            componentManager.refreshComponents(urlVector);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName,
                result);
        }
        return result;
    }

    /**
     * <p>
     * Parse Urls and remove associated resources.
     * </p>
     *
     * @param  urlInput  Urls separated by semicolons.
     * @param  threadName   Name of the worker thread.
     * @return      0 - No Error occurred processing the set of profiles.
     */
    private int processDeleteUrls(String urlInput, String threadName) {
        String methodName = "processDeleteUrls";
        if (TCMLogger.traceLogger.isLogging) {
            Object[] params = { urlInput, threadName };
            TCMLogger.traceLogger.entry(
                256L,
                this,
                methodName,
                params);
        }
        int result = 0;
        Vector urlVector = new Vector();
        String absolutePath = (new File(BASE_PATH)).getAbsolutePath();
        String basePath = absolutePath.substring(
                0,
                absolutePath.length() - 1)
            + PROFILE_DIR
            + File.separator;
        //The following performs the string tokenisation, changes
        //the backward slash to forward slash, and removes the
        // associated file
        StringTokenizer st = new StringTokenizer(urlInput, SEMICOLON);
        try {
            while (st.hasMoreElements()) {
                String token = st.nextToken();
                String filePath = basePath + token;
                File removeFile = new File(filePath);
                if (isInsideDirectory(new File(basePath), removeFile)) {
                    removeFile.delete();
                }
                token.toUpperCase();
                urlVector.addElement(token.replace(
                        BACKWARD_SLASH,
                        SEP));
            }
        } catch (NoSuchElementException nee) {
            //  Do nothing, token error checking occurs at the
            // end of this method 
            ;
        }
        if (TCMLogger.traceLogger.isLogging) {
            if (urlVector.isEmpty()) {
                TCMLogger.traceLogger.trace(
                    16L,
                    this,
                    methodName,
                    new String("urlVector is empty"));
            } else {
                TCMLogger.traceLogger.trace(
                    16L,
                    this,
                    methodName,
                    new String("urlVector = " + urlVector));
            }
        }
        if (!urlVector.isEmpty()) {
            ProfileComponentManager componentManager =
                ProfileComponentManager.getProfileComponentManager();
            componentManager.refreshComponents(urlVector);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L,
                this,
                methodName,
                result);
        }
        return result;
    }

    /**
     * <p>
     * Checks whether a file lies within the given directory.
     * </p>
     *
     * @param  dir   Base directory.
     * @param  file  File to check.
     * @return true if the file is located below the directory.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }
}
