/*
 * Runs one SNMP GET or SET for a keyed set of OIDs against a host and returns the decoded values
 * keyed by OID string. The constructor reads the timeout, retry and per-OID timeout settings from
 * the shared override properties. When trace logging is on, it also opens or rotates a static
 * trace file that every instance shares and hands that file to the SNMP library. init opens a
 * session on its first call, or reuses it with new community names and a new timeout, then builds
 * a request PDU and sends it, retrying once on IllegalMonitorStateException. retrieveOidValues
 * then converts each variable binding in the response, or throws SnmpException with the response's
 * error status. close closes the session that init opened.
 */
package com.ibm.tcm.services.snmp;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.syrerio.snmp.SnmpMetaPDU;
import com.syrerio.snmp.SnmpPDU;
import com.syrerio.snmp.SnmpSession;
import com.syrerio.snmp.SnmpV1API;
import com.syrerio.snmp.SnmpVarBind;
import com.syrerio.snmp.data.Gauge;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;
import com.syrerio.snmp.utils.DisplayHint;
import com.syrerio.snmp.utils.Queue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;
import java.util.Properties;

/**
 * One instance holds at most one session, and the PDU fields are overwritten on every call, so an
 * instance serves one request at a time while the trace stream and its flags are shared by all
 * instances.
 */
public class SnmpOperation
{

    /**
     * Opened by the first init call and kept for later calls, which only change the community
     * names and the timeout on it.
     */
    private SnmpSession     	session;

    /**
     * Base timeout in milliseconds from tcm.SNMPTimeout; it stays 0 when the property is absent or
     * not an integer, and init adds the per-OID allowance to it.
     */
    private int             	timeOutMSeconds;

    /**
     * Milliseconds added per OID in a request, so a request for more OIDs gets a longer session
     * timeout.
     */
    private int             	oidTimeOutMSeconds;

    /**
     * Passed to SnmpSession.open only, so a change to this value has no effect on a session that
     * is being reused.
     */
    private int             	numOfRetries;

    /**
     * Target port given to SnmpSession.open; it is fixed for the life of the session.
     */
    private int             	remotePort;

    /**
     * Last request built by init; it is kept as a field because retrieveOidValues reads its
     * operation when it builds the SnmpException.
     */
    private SnmpPDU         	send;
    /**
     * Last response received by init, which both dumpPDU and retrieveOidValues read.
     */
    private SnmpPDU         	rsp;

    /* object identifiers defined in the WS mib */
    public final static String	ERROR_OCCURRED      = "ERROR_OCCURRED";
    /**
     * retrieveOidValues returns this OID's OctetString through toString instead of the
     * display-string or hint conversion.
     */
    public final static String	MAC_ADDRESS_KEY     = "1.3.6.1.4.1.4396.1.2.1.3.0";
    /**
     * This OID and the four below are the only OIDs whose OctetString values are rendered through
     * DisplayHint with DISPLAY_HINT_FORMAT_VALUE.
     */
    public final static String	SYS_STATUS_KEY      = "1.3.6.1.4.1.4396.1.2.3.10.0";
    public final static String	USER_LOGON_KEY      = "1.3.6.1.4.1.4396.1.2.4.3.0";
    public final static String	USER_LOGOFF_KEY     = "1.3.6.1.4.1.4396.1.2.4.4.0";
    public final static String	OS_UPDATE_TIME_KEY  = "1.3.6.1.4.1.4396.1.2.2.3.0";
    public final static String	SOFT_UPDATE_TIME_KEY= "1.3.6.1.4.1.4396.1.2.2.8.0";
    /**
     * Display hint given to DisplayHint.stringFromHint for the five hinted OIDs; it controls how
     * their raw bytes become text.
     */
    public final static String	DISPLAY_HINT_FORMAT_VALUE = "2d-1d-1d,1d:1d:1d.1d,1a1d:1d";

    /**
     * Copied from OidService's static validator when the object is built.
     */
    private MIBValidation       mibValidator;
    /**
     * The shared override properties from TCMStarter; the constructor reads the SNMP timing
     * settings and the trace file locations from them.
     */
    private Properties          tcmProperties;

    /* creating SNMP tracing objects */
    /* printLogger is the print stream writing to the log file */
    private static PrintStream  printLogger;

    /* printLogFile is the file that contains the log file */
    private static File         printLogFile;

    /* maxLogFileSize is the maximum size of the log file */
    private static long         maxLogFileSize;

    /* boolean that signals whether the log stream has already been created */
    private static boolean      printLoggerCreated   = false;

    /* boolean to set error on creating logger */
    private static boolean      printLoggerError     = false;
    /**
     * Property keys for the base timeout, the retry count and the per-OID timeout, read once in
     * the constructor.
     */
    private static final String SNMP_TIMEOUT         = "tcm.SNMPTimeout";
    private static final String SNMP_RETRYCOUNT      = "tcm.SNMPRetryCount";
    private static final String SNMP_OIDTIMEOUT      = "tcm.SNMPOIDTimeout";
    /**
     * Label used only in the constructor's trace of the raw timeout and retry strings.
     */
    private static final String SNMP_BOTH = SNMP_TIMEOUT + ", " + SNMP_RETRYCOUNT;
    private static final String TCM_BASEPATH         = "tcm.BasePath";
    /**
     * The path defaults are joined by plain concatenation, so each directory default ends in a
     * slash.
     */
    private static final String PERIOD_SLASH         = "./";
    private static final String TCM_LOGDIRECTORY     = "tcm.LogDirectory";
    private static final String LOG_SLASH            = "log/";
    private static final String TCM_LOGCONFIG        = "tcm.LogConfig";
    private static final String LOG_CONFIG           = "log/config/";
    /**
     * Name of the trace configuration file, appended to the configuration directory built from the
     * base path and tcm.LogConfig.
     */
    private static final String SNMP_TRACELOGGER      = "TCMSnmpTraceLogger.properties";
    private static final String MAX_LOG_SIZE_STRING  = "maxLogSize";
    /**
     * Default for maxLogSize when the configuration file loads but lacks that key.
     */
    private static final String STRING_65536         = "65536";
    /**
     * Fallback when the configuration file can't be read or its maxLogSize isn't a number; it is
     * one below the 65536 default used when the key is only missing.
     */
    private static final int    MAXLOGSIZE           = 65535;
    /**
     * Trace file name, placed in the log directory and also named in the start and end messages of
     * init.
     */
    private static final String SNMP_TRACE_FILE      = "snmp.trc";
    private static final String BLANK_STRING         = " ";
    private static final String EMPTY_STRING         = "";
    /**
     * init compares setOrGet with this value exactly, so any other value, including "SET" in upper
     * case, runs a GET.
     */
    private static final String SET_CONSTANT         = "set";
    private static final String STARTING_LOG_MSG     = "Starting SNMP log file at ";
    private static final String UNABLE_TO_OPEN_MSG   = "Unable open log file for SNMP trace: ";
    private static final String NEW_SNMP_HEADER      = "*******************NEW SNMP SESSION***********************";
    private static final String STARTING_TO_LOG_MSG  = "****START SENDING TRACES TO " + LOG_SLASH + SNMP_TRACE_FILE + "****";
    private static final String OPENING_SESSION_MSG  = "--> Opening session";
    private static final String TASK_NOT_COMPLETED   = "task could not be completed for workstation ";
    private static final String PLEASE_TRY_AGAIN     = ", please try again";
    private static final String TRY_NEXT_COMMUNITY   = "--> Trying next community names, read=";
    private static final String WRITE_EQUALS         = ", write=";
    private static final String CHANGING_SESSION_TIMEOUT_MSG = "--> Changing session timeout, timeout=";
    private static final String SNMP_SET_HEADER      = "************************SNMP SET**************************";
    private static final String START_SNMP_SET_MSG   = "--> START SNMP SET AT ";
    private static final String SETTING_OIDS_MSG     = "Setting OIDs: ";
    private static final String ERROR_IN_SNMPOP      = "error in SnmpOperation for, ";
    private static final String UNKNOWN_TYPE         = "; unknown type, ";
    private static final String ENDING_SNMP_TRACE    = "****END SENDING TRACES TO " + LOG_SLASH + SNMP_TRACE_FILE + "****";
    private static final String END_SNMP_SET         = "--> END SNMP SET AT ";
    private static final String SNMP_GET_HEADER      = "************************SNMP GET**************************";
    private static final String START_SNMP_GET       = "--> START SNMP GET AT ";
    private static final String GETTING_OIDS_MSG     = "Getting OIDs: ";
    private static final String END_SNMP_GET         = "--> END SNMP GET AT ";
    private static final String RETRIEVED_VAULES_UNKNOWN_MSG = "--> retrieveOidValues encountered unknown type";
    private static final String CLASS_NAME_MSG       = "Class Name = ";
    private static final String SNMP_RETURNCODE_MSG  = "snmp returnCode = ";
    private static final String OID_ERROR_MSG        = "oid in error = ";
    private static final String EXIT_RETRIEVEOIDVALUES = "Exit retrieveOidValues";
    private static final String CONSTRUCTOR_METHOD   = "<constructor>";
    private static final String INIT_METHOD          = "init";
    private static final String RETRIEVEOIDVALUES_METHOD = "retrieveOidValues";
    private static final String DUMP_PDU_MSG         = "--> Dump PDU";

    /**
     * Sets the defaults, overrides them from the properties and, only when trace logging is on,
     * prepares the shared trace file and starts library tracing. The constructor opens no SNMP
     * session.
     */
    public SnmpOperation()
    {
        // set default values
        session = null;
        timeOutMSeconds = 0; // default
        oidTimeOutMSeconds = 1000; // default 1000 = 1 second;
        numOfRetries = 0; // default
        remotePort = 161; // default 161

        // Entry trace for the constructor; the numeric levels are passed through to TCMLogger
        // unchanged.
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,
                                                            this,
                                                            CONSTRUCTOR_METHOD);

        // The validator reference is taken at construction, so it is whatever OidService holds at
        // that moment.
        mibValidator = OidService.mibValidator;

        /*-------------------------------------------------------*/
        /* get tcm properties from TCMStarter                    */
        /*-------------------------------------------------------*/
        tcmProperties = TCMStarter.tcmOverrideProperties;

        /* get the timeout, retry count and oid timeout values */
        String t = tcmProperties.getProperty(SNMP_TIMEOUT);
        String r = tcmProperties.getProperty(SNMP_RETRYCOUNT);
        String o = tcmProperties.getProperty(SNMP_OIDTIMEOUT);

        try
        {
            // Each setting is parsed in its own try block, so a bad value affects only that
            // setting. For example, tcm.SNMPTimeout="abc" keeps the timeout at 0, while a valid
            // tcm.SNMPRetryCount still applies.
            if (t != null)
                timeOutMSeconds = Integer.parseInt(t);
        }
        catch (NumberFormatException nfe)
        {
        }

        try
        {
            if (r != null)
                numOfRetries = Integer.parseInt(r);
        }
        catch (NumberFormatException nfe)
        {
        }

        try
        {
            if (o != null)
                oidTimeOutMSeconds = Integer.parseInt(o);
        }
        catch (NumberFormatException nfe)
        {
        }

        // Traces the raw property strings t and r, which may be null, rather than the parsed
        // values.
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.trace(16L,
                                                            this,
                                                            CONSTRUCTOR_METHOD,
                                                            SNMP_BOTH,
                                                            t,
                                                            r);

        if ((TCMLogger.traceLogger.isLogging))
        {
            try
            {
                // The stream and its flags are static, so the file is opened once per JVM; later
                // instances skip straight to the size check below.
                if (!printLoggerCreated)
                {
                    /* ------------------------------------------------------------ */
                    /*   open the trace files to print out extra messages */
                    /* ------------------------------------------------------------ */
                    /* get local base path */
                    String basePath = tcmProperties.getProperty(TCM_BASEPATH,PERIOD_SLASH);

                    /* local base path plus local directory = Log directory */
                    String logDirectory = basePath + tcmProperties.getProperty(TCM_LOGDIRECTORY,LOG_SLASH);

                    /* path to log configuration file */
                    String traceConfigFile = basePath + tcmProperties.getProperty(TCM_LOGCONFIG,LOG_CONFIG);
                    // A missing or unreadable configuration file, or a maxLogSize that isn't a
                    // number, lands in the catch and sets the limit to 65535.
                    try
                    {
                        Properties traceProperties = new Properties();

                        /* get the trace properties from TCMSnmpTraceLogger.properties file */
                        FileInputStream traceStream = new FileInputStream(traceConfigFile
                                    + SNMP_TRACELOGGER);
                        try
                        {
                            traceProperties.load(traceStream);
                        }
                        finally
                        {
                            // Closing in finally releases the configuration file even when load
                            // throws.
                            traceStream.close();
                        }

                        /*--------------------------------*/
                        /* set up max log file size */
                        /*--------------------------------*/
                        /* use maxLogSize property from TCMSnmpTraceLogger.properties file */
                        maxLogFileSize = Long.parseLong(traceProperties
                            .getProperty(MAX_LOG_SIZE_STRING,STRING_65536));
                    } /* end try */

                    catch (Exception e)
                    {
                        /*--------------------------------------------------------------------------------*/
                        /* error in finding the maxLogFileSize */
                        /* use default value */
                        /*--------------------------------------------------------------------------------*/
                        maxLogFileSize = (long) MAXLOGSIZE;
                    } /* end catch */

                    /*--------------------------------*/
                    /* set up snmp log file and stream */
                    /*--------------------------------*/
                    String fileName = logDirectory + SNMP_TRACE_FILE;
                    // With the defaults the path is "./" + "log/" + "snmp.trc", that is
                    // "./log/snmp.trc". The FileOutputStream below is opened without append, so
                    // any earlier trace file is truncated.
                    printLogFile = new File(fileName);

                    /* set up printLogger */
                    printLogger = new PrintStream(new FileOutputStream(printLogFile));
                }

                /* set the flag to true */
                printLoggerCreated = true;

                /*-----------------------------------------------------------------------*/
                /* get printLog file's length */
                /*-----------------------------------------------------------------------*/
                long printLogFileLength = printLogFile.length();
                // The size is checked on every construction, not only the first. For example, a
                // file of 70000 bytes against a 65536 limit is closed, deleted, reopened empty and
                // stamped with a start message.
                if (printLogFileLength > maxLogFileSize)
                {
                    /* delete the file */
                    printLogger.close();
                    printLogFile.delete();

                    /* and start over again */
                    printLogger = new PrintStream(
                        new FileOutputStream(printLogFile));

                    /* begin logging */
                    printSNMPMessage(STARTING_LOG_MSG + new Date());
                }
            }

            catch (Exception fe)
            {
                // Once this flag is set, printSNMPMessage writes to standard output instead of the
                // file; nothing in this class clears the flag.
                printLoggerError = true;
                System.err.println(UNABLE_TO_OPEN_MSG + printLogFile);
            }

            // Each new instance marks its start in the trace with a blank line and a session
            // header.
            printSNMPMessage(BLANK_STRING);
            printSNMPMessage(NEW_SNMP_HEADER);
            // Library tracing is started on every construction with whatever stream the static
            // field holds at that moment, so library output shares the file with this class's
            // messages.
            SnmpV1API.startTrace(SnmpOperation.printLogger);

        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,
                                                            this,
                                                            CONSTRUCTOR_METHOD);
    }

    /**
     * Sends one request for all the OIDs in oids and returns the results keyed by OID string. For
     * a SET, the values in oids supply the data; for a GET, only the keys are used. Every failure
     * reaches the caller as SnmpException. Open, send and local errors use code 5, and
     * retrieveOidValues supplies the response's error status.
     */
    public KeyedArray init(String setOrGet,
                            String hostName,
                            String readComm,
                            String setComm,
                            KeyedArray oids) throws SnmpException
    {

        if (TCMLogger.traceLogger.isLogging)
        {
            // tracing
            Object[] parms =
            { setOrGet, hostName, readComm, setComm, oids };

            // All five arguments are traced, including the community names.
            TCMLogger.traceLogger.entry(256L,
                                                            this,
                                                            INIT_METHOD,
                                                            parms);

            TCMLogger.traceLogger.trace(16L,
                                                            this,
                                                            INIT_METHOD,
                                                            STARTING_TO_LOG_MSG);
            printSNMPMessage(BLANK_STRING);
        }

        Object var;
        String oidStr;
        String stringVal;
        IPAddress ipAddressObj;

        // build the generic part of the SnmpPDU packet
        int idx              = 0;
        // The SET loop pairs oidArray[idx] with oids.get(idx), so the value at each position must
        // belong to the key at the same position.
        int numOfOids        = oids.size();
        // The timeout computed next grows with the request size. With tcm.SNMPTimeout=2000, the
        // per-OID default of 1000 and 3 OIDs, timeOutMSecondsT is 2000 + 1000 * 3 = 5000 ms.
        String[] oidArray    = oids.keys();

        // timeout in milliseconds =
        int timeOutMSecondsT = timeOutMSeconds + (oidTimeOutMSeconds * numOfOids);

        // is this a new session, or is reusing old one?
        if (session == null)
        {
            if (TCMLogger.traceLogger.isLogging)
            {
                String message = hostName + OPENING_SESSION_MSG;
                printSNMPMessage(message);
                TCMLogger.traceLogger.trace(16L,
                                                                this,
                                                                INIT_METHOD,
                                                                message);
            }
            // open a new session
            try
            {
                // The first call fixes the host, the retry count and the port for this session.
                session = SnmpSession.open(hostName, readComm, setComm,
                                    numOfRetries, timeOutMSecondsT, remotePort);
            }
            catch (IllegalMonitorStateException e)
            {
                if (TCMLogger.traceLogger.isLogging)
                    e.printStackTrace();
                // retry
                try
                {
                    // After an IllegalMonitorStateException the open is tried once more, 100 ms
                    // later. A second failure of any kind becomes code 5 with the "please try
                    // again" text.
                    Thread.sleep(100);
                    session = SnmpSession.open(hostName, readComm, setComm,
                                    numOfRetries, timeOutMSecondsT, remotePort);
                }
                catch (Exception ee)
                {
                    if (TCMLogger.traceLogger.isLogging)
                        ee.printStackTrace();
                    throw new SnmpException(5,TASK_NOT_COMPLETED + hostName + PLEASE_TRY_AGAIN);
                }
            } // end catch for the whole open block

            catch (Exception e)
            {
                if (TCMLogger.traceLogger.isLogging)
                    e.printStackTrace();
                // Any other exception from the first open attempt skips the retry and becomes code
                // 5 carrying its own message.
                throw new SnmpException(5,
                                                                    e.getMessage());
            }
        }
        else
        {
            // On this path hostName appears only in messages; the session keeps the host it was
            // opened with, and only the community names and the timeout change.
            if (TCMLogger.traceLogger.isLogging)
            {
                String message = hostName + TRY_NEXT_COMMUNITY + readComm
                                            + WRITE_EQUALS + setComm;
                printSNMPMessage(message);
                TCMLogger.traceLogger.trace(16L,
                                                                this,
                                                                INIT_METHOD,
                                                                message);
            }
            session.changeCommName(readComm);
            session.changeSetCommName(setComm);

            if (TCMLogger.traceLogger.isLogging)
            {
                String message = hostName + CHANGING_SESSION_TIMEOUT_MSG
                                                    + timeOutMSecondsT;
                printSNMPMessage(message);
                TCMLogger.traceLogger.trace(16L,
                                                                this,
                                                                INIT_METHOD,
                                                                message);
            }
            // The timeout is recomputed for each call, so a reused session gets an allowance that
            // matches the current number of OIDs.
            session
                .changeTimeout(timeOutMSecondsT);
        }

        // Replaced by the result of retrieveOidValues on success; the empty array is never
        // returned, because each failure throws.
        KeyedArray rspValueArray = new KeyedArray();

        if (setOrGet.equals(SET_CONSTANT))
        {
            // this is the SNMP SET operation
            if (TCMLogger.traceLogger.isLogging)
            {
                printSNMPMessage(SNMP_SET_HEADER);
                printSNMPMessage(hostName + START_SNMP_SET_MSG + new Date());
                printSNMPMessage(SETTING_OIDS_MSG + oids);
            }

            // build a SnmpMetaPDU packet.
            try
            {
                // The casts to SnmpMetaPDU below need makePDU to return that subtype; a
                // ClassCastException would reach the generic catch and become code 5.
                send = session.makePDU();
                // set request
                send.operation = 3;

                // add variable binds
                for (idx = 0; idx < numOfOids; idx++)
                {
                    oidStr  = oidArray[idx];
                    var     = oids.get(idx);
                    if (var instanceof String)
                    {
                        stringVal = (String) var;
                        OctetString nullTerminatedString = 
                                                        new OctetString(stringVal, true);
                        ((SnmpMetaPDU) send).addVarBind(oidStr, nullTerminatedString);
                    }
                    else if (var instanceof Integer)
                    {
                        ((SnmpMetaPDU) send).addVarBind(oidStr, (Serializable) var);
                    }
                    else if (var instanceof InetAddress)
                    {
                        ipAddressObj = new IPAddress(
                                                ((InetAddress) var).getHostAddress());
                        ((SnmpMetaPDU) send).addVarBind(oidStr, ipAddressObj);
                    }
                    else
                    {
                        // An unsupported value type is reported and the SET fails with code 5
                        // before anything is sent. A null value fails at getClass() with
                        // NullPointerException, which the catch below rethrows as code 5.
                        printSNMPMessage(ERROR_IN_SNMPOP + hostName
                                                     + UNKNOWN_TYPE + var.getClass());
                        System.out.println(ERROR_IN_SNMPOP + hostName
                                                     + UNKNOWN_TYPE + var.getClass());
                        throw new SnmpException(5, ERROR_IN_SNMPOP + hostName
                                                     + UNKNOWN_TYPE + var.getClass());
                    }
                }

                // send the packet and wait for repsonse
                Queue queue = new Queue(true);
                // The SET path sends into a Queue and takes the response with dequeue, while the
                // GET path uses the send overload that returns the response directly.
                try
                {
                    session.send(send, queue);
                    rsp = (SnmpPDU) queue.dequeue();
                }
                catch (IllegalMonitorStateException e)
                {
                    if (TCMLogger.traceLogger.isLogging)
                        e.printStackTrace();
                    // one retry
                    try
                    {
                        // The single retry reuses the same PDU and queue after a 100 ms pause; if
                        // it also fails, the error becomes code 5.
                        Thread.sleep(100);
                        session.send(send, queue);
                        rsp = (SnmpPDU) queue.dequeue();
                    }
                    // end this retry block
                    catch (Exception ee)
                    {
                        if (TCMLogger.traceLogger.isLogging)
                        {
                            ee.printStackTrace();
                            dumpPDU(rsp, hostName);
                        }
                        throw new SnmpException(5,
                            TASK_NOT_COMPLETED + hostName + PLEASE_TRY_AGAIN);
                    } // end catch for this retry block
                } // end catch for the entire try block

                if (TCMLogger.traceLogger.isLogging)
                {
                    dumpPDU(rsp, hostName);
                }

                // The response's error status is checked only inside retrieveOidValues, which
                // either returns the values or throws.
                rspValueArray = retrieveOidValues(rsp, hostName);

            } // end try for the whole block

            catch (SnmpException ex)
            {
                // Rethrown unchanged, so the codes from the unknown-type branch and from
                // retrieveOidValues aren't rewrapped by the generic catch below.
                throw ex;
            }

            catch (Exception e)
            {
                if (TCMLogger.traceLogger.isLogging)
                    e.printStackTrace();
                // Every other exception, such as a ClassCastException, becomes code 5 with its
                // original message.
                throw new SnmpException(5,
                                                                e.getMessage());
            }

            // The end trace and the END message are written only when the SET succeeded, because
            // each failure throws before this point.
            if (TCMLogger.traceLogger.isLogging)
            {
                TCMLogger.traceLogger.trace(16L,
                                                                this,
                                                                INIT_METHOD,
                                                                ENDING_SNMP_TRACE);
                TCMLogger.traceLogger.exit(256L,
                                                                this,
                                                                INIT_METHOD);
                printSNMPMessage(hostName + END_SNMP_SET + new Date());
            }
        } // end of setOrGet.equals(set)
        else
        {
            //  this is the next section is SNMP GET
            if (TCMLogger.traceLogger.isLogging)
            {
                printSNMPMessage(SNMP_GET_HEADER);
                printSNMPMessage(hostName + START_SNMP_GET + new Date());
                printSNMPMessage(GETTING_OIDS_MSG + oids);
            }

            // build a SnmpMetaPDU packet.
            try
            {
                // A GET builds its PDU the same way as a SET but uses a different operation value.
                send = session.makePDU();
                // get request
                send.operation = 0;

                // add variable binds
                for (idx = 0; idx < numOfOids; idx++)
                {
                    // Only the OID is bound here, so the values stored in oids are ignored for a
                    // GET.
                    oidStr  = oidArray[idx];
                    ((SnmpMetaPDU) send).addVarBind(oidStr);
                }

                // send the packet and wait for repsonse
                try
                {
                    rsp = session.send(send);
                }
                catch (IllegalMonitorStateException e)
                {
                    if (TCMLogger.traceLogger.isLogging)
                        e.printStackTrace();
                    // one retry
                    try
                    {
                        Thread.sleep(100);
                        // The single retry resends the same PDU after a 100 ms pause; if it fails,
                        // the error becomes code 5.
                        rsp = session.send(send);
                    }
                    // end this retry block
                    catch (Exception ee)
                    {
                        if (TCMLogger.traceLogger.isLogging)
                        {
                            ee.printStackTrace();
                            dumpPDU(rsp, hostName);
                        }
                        throw new SnmpException(5,
                            TASK_NOT_COMPLETED + hostName + PLEASE_TRY_AGAIN);
                    }
                } // end catch for the entire try block

                if (TCMLogger.traceLogger.isLogging)
                {
                    dumpPDU(rsp, hostName);
                }

                rspValueArray = retrieveOidValues(rsp, hostName);

            } // end try for the whole block

            catch (SnmpException ex)
            {
                throw ex;
            }

            catch (NumberFormatException nfe)
            {
                // Comes from an OID that is not dotted decimal, and is rethrown as code 5 without a
                // stack trace.
                throw new SnmpException(5,
                                                                nfe.getMessage());
            }

            catch (Exception e)
            {
                // Unlike the SET path, the GET path prints the stack trace even when trace logging
                // is off.
                e.printStackTrace();
                throw new SnmpException(5,
                                                                e.getMessage());
            }

            if (TCMLogger.traceLogger.isLogging)
            {
                TCMLogger.traceLogger.trace(16L,
                                                                this,
                                                                INIT_METHOD,
                                                                ENDING_SNMP_TRACE);
                TCMLogger.traceLogger.exit(256L,
                                                                this,
                                                                INIT_METHOD);
                printSNMPMessage(hostName + END_SNMP_GET + new Date());
            }

        }

        // On success, the array holds one entry for each binding whose value type
        // retrieveOidValues recognises.
        return (rspValueArray);
    } // end of method init

    /**
     * Closes the session that init opened, and does nothing if init never opened one; the
     * reference isn't cleared.
     */
    public void close()
    {
        if (session != null)
        {
            session.close();
        }
    } // end of close

    // This method is used internal for retrieving the values of the returned
    // OIDs from
    // the response SnmpPDU packet.
    private KeyedArray retrieveOidValues(SnmpPDU rsp, String hostName)
                                                    throws SnmpException
    {
        // The response is converted only when its error status is 0; every other status ends in a
        // SnmpException built at the end of this method.
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,
                                                            this,
                                                            RETRIEVEOIDVALUES_METHOD,
                                                            hostName);

        KeyedArray myValues = new KeyedArray();
        String oidStr;
        SnmpVarBind varBind = null;
        Serializable var;
        OID oid;
        // The outcome is chosen by this status: 0 converts the bindings, 100 to 103 throw without
        // an OID, and any other value throws naming the OID at the error index.
        int rc = rsp.get_error_status();

        if (rc == 0)
        {
            // Each binding is keyed by its OID's dotted text, so the result keys match the request
            // keys only when the agent returns the same OIDs.
            for (int idx = 0; idx < ((SnmpMetaPDU) rsp).varBindListSize(); idx++)
            {
                varBind = ((SnmpMetaPDU) rsp).varBindAt(idx);

                oid = varBind.getOID();

                var = varBind.getVar();

                oidStr = oid.toString();

                // OctetString values are converted in one of three ways, chosen by OID: the MAC
                // OID through toString, the five hinted OIDs through DisplayHint, and all other
                // OIDs through toDisplayString.
                if (var instanceof OctetString)
                {
                    String returnedString;
                    if (oidStr.equals(MAC_ADDRESS_KEY))
                    {
                        // the MAC address is returned as is
                        returnedString = ((OctetString) var).toString();
                    }
                    else if (oidStr.equals(USER_LOGON_KEY)
                                        || oidStr.equals(USER_LOGOFF_KEY)
                                        || oidStr.equals(SYS_STATUS_KEY)
                                        || oidStr.equals(SOFT_UPDATE_TIME_KEY)
                                        || oidStr.equals(OS_UPDATE_TIME_KEY))
                    {
                        // these object types need a display hint format
                        // conversion.

                        String targetDisplayHintFormat = DISPLAY_HINT_FORMAT_VALUE;
                        // stringFromHint will return a string in the correct format.
                        byte[] sourceData = ((OctetString) var).value;
                        // The raw bytes, not their display text, are passed to DisplayHint, so the
                        // hint alone decides how the bytes are grouped and formatted.
                        returnedString = DisplayHint
                            .stringFromHint(targetDisplayHintFormat, sourceData);
                    }
                    else
                    {
                        // if we get here, we are dealing with most OIDs
                        returnedString = ((OctetString) var).toDisplayString();
                    }
                    // -----------------------------------------------------------------//
                    // put the name/value pair in the KeyedArray object for return
                    myValues.put(oidStr, returnedString);
                } // end of "if it is of OctetString type"
                else if (var instanceof Integer)
                {
                    // Integer values go into the result unchanged.
                    myValues.put(oidStr, var);
                } // end of "if it is of Integer type"
                else if (var instanceof IPAddress)
                {
                    // this value is an instance of class IPAddress
                    myValues
                        .put(oidStr, ((IPAddress) var).getIpAddress());
                } // end of "if it is of IpAddress type"
                else if (var instanceof TimeTicks)
                {
                    // The text form is parsed, which relies on toString giving plain decimal
                    // digits; other text would throw NumberFormatException, which init turns into
                    // code 5.
                    String stringVal = var.toString();
                    // Goes through the decimal text into a Long, since an unsigned 32-bit value
                    // such as 3000000000 does not fit an int.
                    Long longTimeVal = new Long(stringVal);
                    // --------------------------------------------------------------//

                    // put the name/value pair in the KeyedArray object for return
                    myValues.put(oidStr, longTimeVal);
                } // end of "if it is of TimeTicks type"
                else if (var instanceof Gauge)
                {
                    // A Long, as for TimeTicks.
                    String stringVal = var.toString();
                    // Same decimal-text conversion as for TimeTicks.
                    Long longTimeVal = new Long(stringVal);
                    // put the name/value pair in the KeyedArray object for return
                    myValues.put(oidStr, longTimeVal);
                } // end of "if it is of Gauge type"
                else
                {
                    // unexpected value type
                    System.out.println(hostName + RETRIEVED_VAULES_UNKNOWN_MSG);
                    // An unrecognised type is printed to standard output and left out of the
                    // result, so the returned array can hold fewer entries than the request.
                    System.out.println(CLASS_NAME_MSG + var.getClass());

                } // end of else
            } // end of for (idx) loop

            if (TCMLogger.traceLogger.isLogging)
                TCMLogger.traceLogger
                    .exit(256L,
                                         this,
                                         RETRIEVEOIDVALUES_METHOD,
                                         myValues);

            return (myValues);
        } // end of if (rc == 0)
        else if (rc == 100
                    || rc == 101
                    || rc == 102
                    || rc == 103)
        {
            // these return codes carry no OID in error
            if (TCMLogger.traceLogger.isLogging)
            {
                printSNMPMessage(SNMP_RETURNCODE_MSG + rc);
                printSNMPMessage(EXIT_RETRIEVEOIDVALUES);
            }
            // Both error branches fall through to the throw at the end, which carries rc, the
            // library's text for it, the OID (empty here) and the operation of the last request.
            oidStr = EMPTY_STRING;
        }
        else
        {
            // the error index is 1-based
            int idx = rsp.get_error_index();
            // The status reports a 1-based position, so an error index of 2 names binding 1. An
            // index of 0 is left at 0 and names the first binding.
            if (idx > 0)
                idx -= 1;
            varBind = ((SnmpMetaPDU) rsp).varBindAt(idx);
            // This OID goes into the thrown exception, so the caller learns which binding the
            // agent rejected.
            oidStr = varBind.getOID().toString();

            if (TCMLogger.traceLogger.isLogging)
            {
                printSNMPMessage(SNMP_RETURNCODE_MSG + rc);
                printSNMPMessage(OID_ERROR_MSG + oidStr);
                printSNMPMessage(EXIT_RETRIEVEOIDVALUES);
            }
        }

        // report the error status to the caller
        throw new SnmpException(rc, SnmpPDU.getErrorStatusString(rc), oidStr, send.operation);

    } // end of method retrieveOidValues

    /**
     * Writes a host header and the PDU's own text form; every call site in init runs it only when
     * trace logging is on.
     */
    private void dumpPDU(SnmpPDU rsp, String hostName)
    {
        printSNMPMessage(hostName + DUMP_PDU_MSG);
        printSNMPMessage(rsp.toString());
    }

    /**
     * Sends a message to the shared trace file, or to standard output once setting up the trace
     * file has failed.
     */
    private void printSNMPMessage(String message)
    {
        if (!printLoggerError)
        {
            printLogger.println(message);
            // Each line is flushed straight away, so the file length read by the next
            // constructor's size check counts everything already written.
            printLogger.flush();
        }
        else
            System.out.println(message);

    } // end of method printSNMPMessage

} // end of Class
