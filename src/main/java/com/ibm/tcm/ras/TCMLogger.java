package com.ibm.tcm.ras;

import com.ibm.ras.RASFileHandler;
import com.ibm.ras.RASFormatter;
import com.ibm.ras.RASIHandler;
import com.ibm.ras.RASIOException;
import com.ibm.ras.RASITraceEvent;
import com.ibm.ras.RASMessageLogger;
import com.ibm.ras.RASMultiFileHandler;
import com.ibm.ras.mgr.RASManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/** This class is the central manager of logging for TCM.
 *  It is used to initialize the loggers and provide static
 *  logging methods for convenience.
*/


public final class TCMLogger implements RASITraceEvent{

     private static final String copyright = "\n\n5648-D85 (C) Copyright Example Software Ltd. 2000, 2001.\n\n";

  /**
   * All state here is static and shared by every caller. The loggers start as plain instances.
   * initLoggers replaces them with configured ones, or with fresh defaults when configuration
   * fails.
   */
  public static TCMTraceLogger traceLogger = new TCMTraceLogger();
  private static TCMMessageLogger msgLogger = new TCMMessageLogger();

  public static boolean installing=false; //toggle for installing.

  private static String tcmMsgPath = null;
  private static String logDir = null;

  private static RASManager mgr = null;
  private static boolean initialized = false;
  /**
   * When true, every log call skips the RAS loggers and writes only to the startup file through
   * printMessage. The file-name getters then return that file.
   */
  private static boolean initializationError = false;

  //error or print logging to use if log file can't be created
  private static PrintWriter printLogger;
  /**
   * Set once opening the startup file fails. From then on printMessage drops every message for the
   * rest of the run.
   */
  private static boolean printLoggerError = false;
  private static String printLogFile;

  private static String errorLogFile = null;
  private static String auditLogFile = null;

  /**
   * Maps each active resource logger name to its logger. Names are added once and never removed. A
   * Hashtable rejects a null name with a NullPointerException.
   */
  private static Hashtable resourceLoggers = new Hashtable();
  private static String resourceLoggerName = null;

  private TCMLogger() {
  }

  /** Initializes the loggers.
   *  @param properties the properties to use for initializing loggers.
   */
  public static void initLoggers(Properties properties) {
    // Runs at most once. The flag is also set on the failure paths, so a failed start is not
    // retried, and close does not clear it either.
    if(initialized) {
      return;
    }

    //set up the log directory
    String basePath = properties.getProperty("tcm.BasePath");
    // The two properties are joined with nothing between them. The directory value must therefore
    // end with a path separator, because file names such as "startup.log" are appended to it
    // directly.
    logDir = basePath + properties.getProperty("tcm.LogDirectory");

    String logConfig = properties.getProperty("tcm.LogConfig");
    tcmMsgPath = properties.getProperty("tcm.LogMessages");
    // Must be set before the first printMessage call, since printMessage opens this path.
    printLogFile = logDir + "startup.log";
    String traceLoggerName=properties.getProperty("tcm.TraceLoggerName", "TCMDatastoreTraceLogger");
    String msgLoggerName=properties.getProperty("tcm.MessageLoggerName", "TCMDatastoreMessageLogger");
    resourceLoggerName=properties.getProperty("tcm.ResourceLoggerName", "TCMResourceEventLogger");

    TCMClientPropertyDataStore ds;
    // Same rule as the log directory: the LogConfig value is a prefix that the file name is
    // appended to.
    String dsPropsFile=logConfig + "TCMClientDataStore.properties";
    try {
       ds=new com.ibm.tcm.ras.TCMClientPropertyDataStore(dsPropsFile);
    }
    catch(RASIOException rioe) {
       // Without the data store there is no manager. The class falls back to default loggers and
       // marks the error, so every later log call goes to the startup file and
       // createResourceLogger has no manager to use.
       printMessage("Logging initialization error. Trying to read "+dsPropsFile+".  Error is "+rioe.getMessage());

       msgLogger = new TCMMessageLogger();
       traceLogger = new TCMTraceLogger();

       initialized=true;
       initializationError=true;
       return;
    }

    mgr=RASManager.getManager(ds);

	// The result is cast, so the configured message logger must be a TCMMessageLogger.
	msgLogger = (TCMMessageLogger)mgr.getMessageLogger(msgLoggerName, "TCM");

	if (msgLogger != null) {
	  //point the handler files at the log directory and remember the error and audit files
	  Enumeration enum1=msgLogger.getHandlers();
          RASFileHandler rfh;
	  while(enum1.hasMoreElements()) {
            // Every handler of the message logger must be a RASFileHandler, or this cast fails.
            rfh=(RASFileHandler)enum1.nextElement();
            setHandlerFilePath(rfh);
             // A handler whose name contains "Audit" supplies the audit file, and any other
             // handler supplies the error file. With several handlers of one kind, the last one
             // wins.
             if(rfh.getName().lastIndexOf("Audit") != -1) {
               auditLogFile=rfh.getFileName();
             }
             else {
               errorLogFile=rfh.getFileName();
             }
	  }
	  msgLogger.setClient("localhost");
	}
	else {
	  // A missing message logger configuration counts as an initialization error, so log calls
	  // switch to the startup file.
	  printMessage("Logging initialization error, message logger file not found: "+msgLoggerName+".properties");
	  //if no message logger file, use class defined
	  msgLogger= new TCMMessageLogger();
	  initializationError=true;
	}


    // Same cast rule: the configured trace logger must be a TCMTraceLogger.
    traceLogger = (TCMTraceLogger)mgr.getTraceLogger(traceLoggerName, "TCM");

    if (traceLogger != null) {
      Enumeration enum1=traceLogger.getHandlers();
         while(enum1.hasMoreElements()){
          setHandlerFilePath((RASFileHandler)enum1.nextElement());
         }
		traceLogger.setClient("localhost");
    }
    else {
      // Unlike the message logger, a missing trace logger does not set the error flag. Tracing
      // uses a default logger and messages still go to the log files.
      printMessage("Logging initialization error, trace logger file not found: "+traceLoggerName+".properties");
      traceLogger = new TCMTraceLogger();
    }

    initialized=true;
    // The startup file stays open after a failed start, because it is then the only log.
    if(!initializationError) {
      printMessage("TCM logging initialized, switching to use log files.");
      if(printLogger != null) {
        printLogger.close();
        printLogger=null;
      }
    }
  }

  /**
   * Strips the path from the handler's file name and prepends the
   * log directory.
  */
  private static void setHandlerFilePath(RASFileHandler rfh) {
    // The handler's own directory is always discarded. Only the bare name is kept and placed under
    // logDir.
    String fname = rfh.getFileName();
    //remove the path
    int index= fname.lastIndexOf(File.separatorChar);
    if(index != -1) {
      fname=fname.substring(index+1, fname.length());
    }

    //be careful not to mess up multifile handlers
    if(rfh instanceof RASMultiFileHandler) {
      // For a multi-file handler, the character just before the last dot is dropped. Example:
      // "trace1.log" gives index1 = 6, so "trace" + ".log" = "trace.log".
      int index1 = fname.lastIndexOf(".");
      if(index1 != -1) {
        String fext = fname.substring(index1, fname.length());
        String f1path = fname.substring(0, index1-1);
        fname=f1path+fext;
      }
      else {
        //keep the file extension count explicitly out of the handler name.
        fname=fname.substring(0, fname.length()-1);
      }
    }

    rfh.setFileName(logDir+fname);
  }


  /**
   *  Gets the name of the error logging file.  If the error logger could not
   *  be initialized, it will return the name of the file the startup messages
   *  are written to.
   *  @return the name of the error logging file.
   */
  public static String getErrorFileName() {
    if (initializationError) {
      return printLogFile;
    }
    else {
      // Null before initLoggers has run, or when the message logger has no handler without "Audit"
      // in its name.
      return errorLogFile;
    }
  }

  /**
   *  Gets the name of the audit logging file.  If the error logger could not
   *  be initialized, it will return the name of the file the startup messages
   *  are written to.
   *  @return the name of the audit logging file.
   */
  public static String getAuditFileName() {
    if (initializationError) {
      return printLogFile;
    }
    else {
      // Null before initLoggers has run, or when no handler name contains "Audit".
      return auditLogFile;
    }
  }

  /**
   * Gets an existing resource event logger by name.
   * @param resourceLoggerName the name of the resource logger
   *
   * @return the resource logger, or null if none was created with that name
   */
  public static TCMResourceEventLogger getResourceLogger(String resourceLoggerName) {
    TCMResourceEventLogger re = (TCMResourceEventLogger)resourceLoggers.get(resourceLoggerName);
    return re;
  }

  /**
   * Creates a new resource event logger, using the properties specified in
   * the log config file, and using the column headers.
   *
   * All column widths are set to 20.
   *
   * Note:  the name will be the active name of the resource logger.
   * @param resourceLoggerName the name of the resource logger
   * @param resourceLoggerFileName the name of the file to use
   * @param columnHeadings the column headings in order
   *
   * @return the resource logger, or null if a logger with this name already
   * exists or the logger could not be created.
   */

  public static TCMResourceEventLogger getResourceLogger(String resourceLoggerName,
          String resourceLoggerFileName, String[] columnHeadings) {
    // Every column gets width 20. The headings array must not be null; zero headings give zero
    // widths.
    int columnWidths[] = new int[columnHeadings.length];
    for(int i=0; i<columnWidths.length; i++)
        columnWidths[i]=20;

    return createResourceLogger(resourceLoggerName, resourceLoggerFileName, columnHeadings, columnWidths);
  }

  /**
   * Creates a new resource event logger, using the properties specified in
   * the log config file, and using the column headers.
   *
   * Note: the name will be the active name of the resource logger.
   * @param resourceLoggerName the name of the resource logger
   * @param resourceLoggerFileName the name of the file to use
   * @param columnHeadings the column headings in order
   * @param columnWidths an array of the column widths, in order of the headings
   *
   * @return the resource logger, or null if a logger with this name already
   * exists or the logger could not be created.
   */
  public static TCMResourceEventLogger createResourceLogger(String resourceLoggerName,
                          String resourceLoggerFileName, String[] columnHeadings, int[] columnWidths) {
    // Returns null when initLoggers has not created the manager, for a name already in use, or
    // when the manager returns no resource logger.
    TCMResourceEventLogger re=null;
    //check for reuse
    if(mgr != null && getResourceLogger(resourceLoggerName) == null) {
      //create a new resource logger from the configured resource logger
      re = (TCMResourceEventLogger)mgr.getMessageLogger(TCMLogger.resourceLoggerName, "TCM");
      if(re != null) {
        re.setName(resourceLoggerName);
        re.setColumnHeaders(columnHeadings);
        Enumeration enum1=re.getHandlers();
        while(enum1.hasMoreElements()) {
          RASFileHandler rfh = (RASFileHandler)enum1.nextElement();
          // Every handler is pointed at the same given file and then moved under logDir. Any
          // directory in resourceLoggerFileName is discarded, and a multi-file handler also loses
          // the character before the extension.
          rfh.setFileName(resourceLoggerFileName);
          setHandlerFilePath(rfh);

          //change the widths of existing formatters
          Enumeration enum2= rfh.getFormatters();
          while(enum2.hasMoreElements()) {
            RASFormatter formatter=(RASFormatter)enum2.nextElement();
            if(formatter instanceof TCMResourceEventFormatter) {
              TCMResourceEventFormatter ref = (TCMResourceEventFormatter)formatter;
              // The widths are not checked against the number of headings. The same array goes to
              // every resource event formatter.
              ref.setColumnWidths(columnWidths);
            }
          }
        }

        //add it to the hashtable
        resourceLoggers.put(resourceLoggerName, re);
      }
    }

    return re;
  }


  /**
   * Writes one line to the startup file, opening it on first use. An existing startup file is
   * deleted first, so each run starts a new file. Each line is flushed so it reaches the file even
   * if close is never called.
   */
  public static void printMessage(String msg) {
    try {
      if( (printLogger == null) && !printLoggerError) {
              //attempt to get a message file
              File f = new File(printLogFile);
              if( f.exists()) {
                f.delete();
              }
              // If opening fails, printLogger stays null and the error flag stops any further
              // attempt.
              printLogger=new java.io.PrintWriter(new java.io.FileWriter(f));
              
      }

      if(!printLoggerError) {
        printLogger.println(msg);
             printLogger.flush();
      }
             
    }
    catch(IOException e) {
     //file io errors, ignore and just don't print to log file
           //and don't try again.
           printLoggerError = true;
       }
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceClass the class generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param ex the exception, if any, to be logged
   */
  public static void log(long mask, String sourceClass, String sourceMethod, String msgID, Exception ex) {
    // Overloads without a bundle use the default bundle from tcm.LogMessages.
    log(mask, sourceClass, sourceMethod, msgID, null, ex, tcmMsgPath);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceClass the class generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param bundle the bundle in which to find the message
   * @param ex the exception, if any, to be logged
   */
  public static void log(long mask, String sourceClass, String sourceMethod, String msgID, Exception ex, String bundle) {
    log(mask, sourceClass, sourceMethod, msgID, null, ex, bundle);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceClass the class generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param params the parameter(s) to put into the message
   * @param ex the exception, if any, to be logged
   */
  public static void log(long mask, String sourceClass, String sourceMethod, String msgID, Object params, Exception ex) {
    // A single object is wrapped as a one-element array, so a null argument still takes the
    // formatting path and shows as "null" in {0}.
    log(mask, sourceClass, sourceMethod, msgID, new Object[]{params}, ex);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceClass the class generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param params the parameter(s) to put into the message
   * @param ex the exception, if any, to be logged
   * @param bundle the bundle in which to find the message.
   */
  public static void log(long mask, String sourceClass, String sourceMethod, String msgID, Object params, Exception ex, String bundle) {
    log(mask, sourceClass, sourceMethod, msgID, new Object[]{params}, ex, bundle);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceClass the class generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param params1 the first parameter to put into the message
   * @param params2 the second parameter to put into the message
   * @param ex the exception, if any, to be logged
   */
  public static void log(long mask, String sourceClass, String sourceMethod, String msgID, Object params1, Object params2, Exception ex) {
    log(mask, sourceClass, sourceMethod, msgID, new Object[]{params1, params2}, ex);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceClass the class generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param params1 the first parameter to put into the message
   * @param params2 the second parameter to put into the message
   * @param ex the exception, if any, to be logged
   * @param bundle the bundle in which to find the message.
   */
  public static void log(long mask, String sourceClass, String sourceMethod, String msgID, Object params1, Object params2, Exception ex, String bundle) {
    log(mask, sourceClass, sourceMethod, msgID, new Object[]{params1, params2}, ex, bundle);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceClass the class generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param params the parameter(s) to put into the message
   * @param ex the exception, if any, to be logged
   */
  public static void log(long mask, String sourceClass, String sourceMethod, String msgID, Object params[], Exception ex) {
    log(mask, sourceClass, sourceMethod, msgID, params, ex, tcmMsgPath);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceClass the class generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param params the parameter(s) to put into the message
   * @param ex the exception, if any, to be logged
   * @param bundle the bundle in which to find the message.
   */
  public static void log(long mask, String sourceClass, String sourceMethod, String msgID, Object params[], Exception ex, String bundle) {
    // The fallback text always comes from the default bundle, not from the bundle argument. A
    // missing message ID is not caught there and propagates as MissingResourceException.
    if (initializationError) {
      //print as much of the message and exception as possible
      printMessage("Attempting to log TCM message:  message ID is "+msgID);
      if (params == null) {
        printMessage(getRASMessage(msgID,ex));
      }
      else {
        printMessage(getRASMessage(msgID, params, ex));
      }
      return;
    }
    //debug the method entry to show message id
    traceLogger.entry(768L,"com.ibm.tcm.ras.TCMLogger","log",msgID);
    if (ex != null) {
      traceLogger.exception(8L,"com.ibm.tcm.ras.TCMLogger","log",ex);
    }
    if (params == null) {
      ((RASMessageLogger)msgLogger).msg(mask, sourceClass, sourceMethod, msgID, bundle);
    }
    else {
      msgLogger.msg(mask, sourceClass, sourceMethod, msgID, bundle, params);
    }
    if (ex != null) {
      // The exception is logged after the message, with the same mask.
      msgLogger.exception(mask, sourceClass, sourceMethod, ex);
    }

    //now get the R type message (if there is one) and print it

    ResourceBundle rs=null;
    try {
      //get the bundle for the message
      rs=ResourceBundle.getBundle(bundle);
    }
    catch(MissingResourceException ms2) {
      // The main message has already been logged at this point; only the R message is skipped.
      printMessage("Logging internal error, could not access the message file "+bundle+" Error is "+ms2);
    }


    String rstring;
    String rtype;

    try {
        if( rs != null) {

        //use the type symbol to get the handler message
        rtype = msgID.substring(0,msgID.length()-1)+"R";
        //connect the message id with the R message id
        rstring=rs.getString(rtype); //use this in the key for the message

        ((RASMessageLogger)msgLogger).msg(mask, sourceClass, sourceMethod, rstring, bundle, msgID);
      }

    }
    catch(MissingResourceException ms2 ){
      //do nothing if no R type message
    }



    traceLogger.exit(768L,"com.ibm.tcm.ras.TCMLogger","log");
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceInstance the instance generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param ex the exception, if any, to be logged
   */
  public static void log(long mask, Object sourceInstance, String sourceMethod, String msgID, Exception ex) {
    // The instance-based overloads mirror the class-name ones and follow the same bundle rules.
    log(mask, sourceInstance, sourceMethod, msgID, null, ex, tcmMsgPath);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceInstance the instance generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param bundle the bundle in which to find the message
   * @param ex the exception, if any, to be logged
   */
  public static void log(long mask, Object sourceInstance, String sourceMethod, String msgID, Exception ex, String bundle) {
    log(mask, sourceInstance, sourceMethod, msgID, null, ex, bundle);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceInstance the instance generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param params the parameter(s) to put into the message
   * @param ex the exception, if any, to be logged
   */
  public static void log(long mask, Object sourceInstance, String sourceMethod, String msgID, Object params, Exception ex) {
    log(mask, sourceInstance, sourceMethod, msgID, new Object[]{params}, ex);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceInstance the instance generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param params the parameter(s) to put into the message
   * @param ex the exception, if any, to be logged
   * @param bundle the bundle in which to find the message.
   */
  public static void log(long mask, Object sourceInstance, String sourceMethod, String msgID, Object params, Exception ex, String bundle) {
    log(mask, sourceInstance, sourceMethod, msgID, new Object[]{params}, ex, bundle);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceInstance the instance generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param params1 the first parameter to put into the message
   * @param params2 the second parameter to put into the message
   * @param ex the exception, if any, to be logged
   */
  public static void log(long mask, Object sourceInstance, String sourceMethod, String msgID, Object params1, Object params2, Exception ex) {
    log(mask, sourceInstance, sourceMethod, msgID, new Object[]{params1, params2}, ex);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceInstance the instance generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param params1 the first parameter to put into the message
   * @param params2 the second parameter to put into the message
   * @param ex the exception, if any, to be logged
   * @param bundle the bundle in which to find the message.
   */
  public static void log(long mask, Object sourceInstance, String sourceMethod, String msgID, Object params1, Object params2, Exception ex, String bundle) {
    log(mask, sourceInstance, sourceMethod, msgID, new Object[]{params1, params2}, ex, bundle);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceInstance the instance generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param params the parameter(s) to put into the message
   * @param ex the exception, if any, to be logged
   */
  public static void log(long mask, Object sourceInstance, String sourceMethod, String msgID, Object params[], Exception ex) {
    log(mask, sourceInstance, sourceMethod, msgID, params, ex, tcmMsgPath);
  }

  /**
   * Generate the specified event.
   * @param mask the mask for the log event
   * @param sourceInstance the instance generating the event
   * @param sourceMethod the method generating the event
   * @param msgID the ID of the message to display in the message logs
   * @param params the parameter(s) to put into the message
   * @param ex the exception, if any, to be logged
   * @param bundle the bundle in which to find the message.
   */
  public static void log(long mask, Object sourceInstance, String sourceMethod, String msgID, Object params[], Exception ex, String bundle) {
    if (initializationError) {
      //print as much of the message and exception as possible
      printMessage("Attempting to log TCM message:  message ID is "+msgID);
      if (params == null) {
        printMessage(getRASMessage(msgID,ex));
      }
      else {
        printMessage(getRASMessage(msgID, params, ex));
      }
      return;
    }
    //debug the method entry to show message id
    traceLogger.entry(768L,"com.ibm.tcm.ras.TCMLogger","log", msgID, bundle);
    if (ex != null) {
      traceLogger.exception(8L,"com.ibm.tcm.ras.TCMLogger","log",ex);
    }
    if (params == null) {
      msgLogger.msg(mask, sourceInstance, sourceMethod, msgID, bundle);
    }
    else {
      msgLogger.msg(mask, sourceInstance, sourceMethod, msgID, bundle, params);
    }
    if (ex != null) {
      msgLogger.exception(mask, sourceInstance, sourceMethod, ex);
    }

    //now get the R type message (if there is one) and print it

    ResourceBundle rs=null;
    try {
                //get the bundle for the message
                rs=ResourceBundle.getBundle(bundle);
    }
    catch(MissingResourceException ms2) {
      printMessage("Logging internal error, could not access the message file "+bundle+" Error is "+ms2);
    }


    String rstring;
    String rtype;

    try {
        if( rs != null) {

        //use the type symbol to get the handler message
        rtype = msgID.substring(0,msgID.length()-1)+"R";
        //connect the message id with the R message id
        rstring=rs.getString(rtype); //use this in the key for the message

            msgLogger.msg(mask, sourceInstance, sourceMethod, rstring, bundle, msgID);
      }

    }
    catch(MissingResourceException ms2 ){
      //do nothing if no R type message
    }



    traceLogger.exit(768L,"com.ibm.tcm.ras.TCMLogger","log");
  }

  /**
   * Gets the Message object from the specified resource bundle, using the default
   * message file.
   * @param messageID the ID of the message to be retrieved
   * @return the message
   */
  public static String getRASMessage(String messageID) {
    // All getRASMessage variants read only the default bundle tcmMsgPath.
    return getRASMessage(messageID, null, null);
  }

  /**
   * Gets the Message object from the specified resource bundle, using the default
   * message file, and substituting the parameter into the message.
   * If there is an R message, it is appended to the message.
   * @param messageID the ID of the message to be retrieved
   * @param params the parameter(s) to be substituted into the message
   * @return the message
   */
  public static String getRASMessage(String messageID, Object params) {
    // Same wrapping as in log: a null argument becomes {null} and is formatted as "null".
    Object temp[] = {params};
    return getRASMessage(messageID, temp, null);
  }

  /**
   * Gets the Message object from the specified resource bundle, using the default
   * message file, and substituting the parameters into the message.  If the parameters
   * array is null, then the message will be returned without any parameter substitutions.
   * If there is an R message, it is appended to the message.
   * @param messageID the ID of the message to be retrieved
   * @param params the parameters to be substituted into the message
   * @return the message
   */
  public static String getRASMessage (String messageID, Object[] params) {
    return getRASMessage(messageID, params, null);
  }

  /**
   * Gets the Message object from the specified resource bundle, using the default
   * message file, and adding the exception to the message.
   * If there is an R message, it is appended to the message.
   * @param messageID the ID of the message to be retrieved
   * @param ex the exception
   * @return the message
   */
  public static String getRASMessage (String messageID, Exception ex) {
    return getRASMessage(messageID, null, ex);
  }

  /**
   * Gets the Message object from the specified resource bundle, using the default
   * message file, and adding the exception to the message.  If there is an R message,
   * it is appended to the message.
   * @param messageID the ID of the message to be retrieved
   * @param params the parameter to be substituted into the message
   * @param ex the exception
   * @return the message
   */
  public static String getRASMessage(String messageID, Object params, Exception ex) {
    Object[] temp = {params};
    return getRASMessage(messageID, temp, ex);
  }

  /**
   * Gets the Message object from the specified resource bundle, using the default
   * message file.  If there is an R message, it is appended.
   * @param messageID the ID of the message to be retrieved
   * @param params the parameters to be substituted into the message
   * @param ex the exception
   * @return the message
   */
  public static String getRASMessage(String messageID, Object[] params, Exception ex) {
          String outputString = "";
          String rstring= "";
          MessageFormat mf=null;
          ResourceBundle default1=null;

          //get the bundle for the message
          try {
            default1=ResourceBundle.getBundle(tcmMsgPath);
          }
          catch(MissingResourceException ms) {
            printMessage("Logging internal error, could not access the message file "+tcmMsgPath+"  Error is "+ms);
            // A missing default bundle yields this fixed text instead of the message.
            return new String("Logging Internal Error");
          }
          mf = new MessageFormat("");
          mf.setLocale(Locale.getDefault());

          // Only with params is the text parsed by MessageFormat, where single quotes and braces
          // are format syntax; without params it is returned verbatim. A missing messageID is not
          // caught here and propagates.
          if(params != null) {
                  mf.applyPattern(default1.getString(messageID));
                  rstring = mf.format(params);
          }
          else {
                  rstring=default1.getString(messageID);
          }
          outputString+=rstring+System.getProperty("line.separator");
          if(ex != null) {
            outputString+=ex.getClass().getName();
            outputString+=" ";
            // When the exception has no message, "null" is printed.
            outputString+=ex.getMessage();
            outputString+=System.getProperty("line.separator");
          }

    try {
      //use the type symbol to get the handler message
      String rType = messageID.substring(0,messageID.length()-1)+"R";
      //connect the message id with the R message id
      String rstring1=default1.getString(rType);
    
      mf.applyPattern(default1.getString(rstring1)); //use this in the key for the message

      Object[] substitutionValues = {messageID};
      rstring = mf.format(substitutionValues);
      outputString+=rstring+System.getProperty("line.separator");


    }
    catch(MissingResourceException ms2 ){
      //do nothing if no R type message
    }


    return outputString;
  }

  /**
   * Stops every handler and drops both loggers and the startup writer. initialized stays true, so
   * a later initLoggers call does not rebuild anything.
   */
  public static void close() {
	  if(msgLogger != null) {
	    Enumeration enum1 = msgLogger.getHandlers();
	    while(enum1.hasMoreElements()) {
            ((RASIHandler)enum1.nextElement()).stop();
	    }
		msgLogger = null;
	  }
	  if(traceLogger != null) {
	    Enumeration enum1 = traceLogger.getHandlers();
	    while(enum1.hasMoreElements()) {
            ((RASIHandler)enum1.nextElement()).stop();
	    }
		traceLogger = null;
	  }
     if(printLogger != null) {
       printLogger.close();
       printLogger = null;
     }
  }

}
