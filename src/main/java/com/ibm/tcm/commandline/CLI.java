/*
 * Runs command scripts, single commands and interactive sessions, and writes their results to a
 * log file, an output stream, or both. init picks the mode from its arguments: one argument is a
 * script path, several are joined into one command, and none reads lines from the input stream
 * until an exit word or end of input. Every path ends in parseCommands, which handles settings and
 * the verbs set, save, echo, help, call, exec and wait itself and hands any other verb to the task
 * manager. The task manager reports back through the TaskProgress callbacks, which update the
 * progress counters and the shared error flag. runScheduledBatch shares the busy and
 * runningScheduledTask flags with the interactive loop, so a scheduled script and a typed line
 * never run at once.
 */
package com.ibm.tcm.commandline;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.message.MessageFormatter;
import com.ibm.tcm.tasks.TaskManager;
import com.ibm.tcm.tasks.TaskProgress;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Serves as the Log sink, as the TaskProgress receiver handed to the task manager for each
 * command, and as a PropertyChangeListener.
 */
public class CLI implements Log, TaskProgress, PropertyChangeListener
	{
	/**
	 * Codes held in LOG_MODE, chosen by the logMode setting or passed straight to setLogging: FILE
	 * writes only to the log file, STREAM only to the output stream, BOTH to each.
	 */
	private final int FILE = 1;	
	private final int STREAM = 2;
	private final int BOTH = 3;
	
	/**
	 * Codes that init records in startMode, chosen by the number of arguments it gets.
	 */
	private final int BATCH = 1;
	private final int COMMAND = 2;
	private final int NONE = 3;
	private final int INTERACTIVE = 4;
	
	private int startMode;
	
	/**
	 * Defaults that tcmCLI.properties or a "set name=value" command can replace; LOG_PATH and
	 * LOG_FILE are joined with no separator, so LOG_PATH must be empty or end with a slash.
	 */
	private int LOG_MODE = BOTH;
	private String LOG_PATH = "./cli/log/";
	private String LOG_FILE = "CLI.log";
	private boolean LOG_APPEND = true;
	private boolean LOG_TIMESTAMP = true;
	private boolean LOG_STARTEND = true;
	
	/**
	 * Path and name of the file that logToFile is open on; log reopens the file whenever these
	 * differ from LOG_PATH and LOG_FILE, so clearing oldLogFileName forces a reopen on the next
	 * call.
	 */
	private String oldLogFilePath = "";
	private String oldLogFileName = "";
	
	private File logFile;

	private PrintWriter logToStream = null;
	private PrintWriter logToFile = null;
	private BufferedReader inStream = null;
	/**
	 * Failure flag for the current script line: parseCommands clears it before each line and tests
	 * it after, while exceptions and a "false" status in taskComplete or resourceComplete set it.
	 */
	private boolean error = false;
	/**
	 * True while the interactive loop is handling a line and false while it waits at the prompt;
	 * claimScheduledRun refuses to start while it is true.
	 */
	private boolean busy = false;
	
	/**
	 * True while runScheduledBatch is running a script; the interactive loop refuses typed lines
	 * while it is set.
	 */
	private boolean runningScheduledTask = false;
	private String argString;
	
	private String batchFile;
	
	private SimpleDateFormat dayTimeFormat = new SimpleDateFormat("EEE - MMM d yyyy HH.mm.ss.SSS");
	
	/**
	 * Progress counters: init(int) sets the total and zeroes the count, and each resourceComplete
	 * adds one, giving lines such as " 3 OF 10 WORKSTATIONS COMPLETED: ...".
	 */
	private int resourcesTotal = 0;
	private int resourcesCompleted = 0;
	private String[] args =	null;
	
	/**
	 * Session default for continueOnError; parseCommands works on a local copy, so a set inside a
	 * script lasts only for that script, while one typed as a command also updates this field.
	 */
	private boolean continueOnError = true;
	
	// references
	private TCMStarter tcmStarter = TCMStarter.getStarter();
	private TaskManager taskManager = TaskManager.getTaskManager();
	private ResourceManager resourceManager;
	private ResourceBundle taskBundle;
	/**
	 * Field initializers run in textual order, so taskManager is already assigned when the
	 * formatter is fetched from it here.
	 */
	private MessageFormatter msgFormatter = taskManager.getMessageFormatter();
	private Properties cliProperties;
	
	public CLI()
		{
		taskBundle = taskManager.getTaskBundle();
		// The resource manager is obtained by passing this CLI instance.
		resourceManager = taskManager.getResourceManager(this);
		}
	
	///////////////////////////////////////////////////////////////////////////
	// interactive or single batch or arguments 
	///////////////////////////////////////////////////////////////////////////
	public void init()
		{
		init(null);
		}
	
	/**
	 * Settings are read first; a null argument array then does nothing more, and only the
	 * one-argument and several-argument modes close the streams themselves.
	 */
	public void init(String[] args)
		{
		String mn = "init";
		if (TCMLogger.traceLogger.isLogging)
			{
			Object o[] = {args};
			TCMLogger.traceLogger.entry( 256L, this, mn, o);
			}
		
		readProp();
		
		// RUN straight BATCH file with no arguments
		if (args != null) {
			if	  ( args.length == 1 ) {
				startMode = BATCH;
				runBatch(args[0]);
				// Sends a protocol marker through streamSend, which needs setLogStream to have
				// been called before init.
				streamSend("cli:complete");  
				closeStreams();
			}
	
		// RUN straight as COMMAND with space separated args
			else if ( args.length > 1 ) {
				startMode = COMMAND;
				String arguments = "";
				for (int i=0; i<args.length; i++) {
					// Arguments are joined with a trailing space, e.g. {"reboot", "ws1"} becomes
					// "reboot ws1 ", which parseCommands trims before parsing.
					arguments +=  args[i] + " ";
				}
				parseCommands( arguments);
				streamSend("cli:complete");  
				closeStreams();
			}
	
		// INTERACTIVE COMMAND MODE
			else if ( args.length == 0 ) {
				startMode = INTERACTIVE; 
				String inputLine = null;
	
				try {
					while (true) {
						// busy drops to false only while blocking on readLine, which is the one
						// window in which a scheduled script may claim the run.
						streamSend("cli:prompt");
						busy = false;
						try {
							inputLine = inStream.readLine();
						}
						catch (SocketException se) {
							System.out.println("IBM NetVista TCM Command Line Interface, disconnected for shutdown");
							break;   // treat a socket exception as a request to exit
						}
						if (inputLine == null) break;   // input closed by the client
						// Locking on this pairs with claimScheduledRun, so either the scheduled
						// script claims the run first and this line is dropped (not queued), or
						// the line sets busy first and the scheduled run is refused.
						synchronized (this) {
							busy = true;
							if (runningScheduledTask) {
								log("\nA TCM scheduled task is running, please wait.");
								continue;
							}
						}
						
						// The whole line is compared with no trimming, so " exit" is not an exit
						// word and goes on to parseCommands.
						if (inputLine.equalsIgnoreCase("exit")
							|| inputLine.equalsIgnoreCase("bye")
							|| inputLine.equalsIgnoreCase("logoff")) {
							log(" Exiting command line interface at user request");
							streamSend("cli:exit");
							break;
						} 
						parseCommands( inputLine );
					}
				}
				catch (Exception e) {
					log(" System error, exiting ");
					e.printStackTrace();
				}
	
				resourceManager.cleanUp();
				closeStreams();
			}
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}
	
	/**
	 * Markers bypass log, so they never get a timestamp and are sent whatever LOG_MODE is set to.
	 */
	private void streamSend( String data) 
		{
		logToStream.println( data);
		logToStream.flush();
		}
	
	public void close()
		{
		closeStreams();
		}
	
	/**
	 * Close failures are swallowed so that every stream gets its close attempt and callers never
	 * see an exception.
	 */
	private void closeStreams() 
		{
		String mn = "closeStreams";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry( 256L, this, mn);
		try {
			if (null != logToStream) logToStream.close();
			if (null != logToFile) logToFile.close();
			oldLogFileName = "";	// the next session opens the log file again
			if (null != inStream) inStream.close();
			}
		catch (Exception e) { } 
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}
	
	/**
	 * Must be called before an interactive init, which reads lines from this reader.
	 */
	public void setInputStream(InputStream inputStream) {
		inStream = new BufferedReader( new InputStreamReader( inputStream));  
	}
	
	/**
	 * Must be called before init, because streamSend uses this writer with no null check.
	 */
	public void setLogStream(OutputStream logOutputStream) {
		logToStream = new PrintWriter( logOutputStream);
	}
	
	/**
	 * Atomically claims the single run slot: it fails if an interactive line is being handled or
	 * another scheduled script holds the slot.
	 */
	private synchronized boolean claimScheduledRun() {
		if (busy || runningScheduledTask) return false;
		runningScheduledTask = true;
		return true;
	}
	
	//---------------------------------------------------------------------------
	// runs a scheduled batch job
	//---------------------------------------------------------------------------
	public boolean runScheduledBatch( String batchFile, String logFile)
		{
		String mn = "runScheduledBatch";
		if (TCMLogger.traceLogger.isLogging)
			{
			Object o[] = {batchFile, logFile};
			TCMLogger.traceLogger.entry( 256L, this, mn, o);
			}
		
		String cliLogFile = LOG_FILE;
		String cliLogPath = LOG_PATH;
		
		if (claimScheduledRun()) {
			// get the lock so that only one job can run at a time
			if (taskManager.getLock()) {
				try {	
					// run job
					log( "scheduled job started");
					runningScheduledTask = true;
					// Clearing the path makes the next log call open logFile exactly as given.
					setLogPath("");
					setLogFile( logFile, true);
	
					runBatch(batchFile);
	
					// reset to original values
					setLogPath( cliLogPath );
					setLogFile( cliLogFile, true );
	
					// finished
					runningScheduledTask = false;
					resourceManager.cleanUp();
					taskManager.openLock();
					log("scheduled job completed");
					if (tcmStarter.isCLI()) log("IBM_TCM_CLI>");
					}
				catch (Exception e) {
					// Failure path: the lock is released first, then the same restore and cleanup
					// as on success are done, and true is still returned.
					taskManager.openLock();
					setLogPath( cliLogPath );
					setLogFile( cliLogFile, true );
					runningScheduledTask = false;
					resourceManager.cleanUp();
					log("scheduled job completed");
					if (tcmStarter.isCLI()) log("IBM_TCM_CLI>");
					}
				if (TCMLogger.traceLogger.isLogging)
					TCMLogger.traceLogger.exit( 256L, this, mn, new Boolean(true));
				return true;
				}  
				else {
					// Without the lock the claim is dropped so that later typed lines and
					// scheduled runs are not blocked.
					runningScheduledTask = false;
					if (TCMLogger.traceLogger.isLogging)
						TCMLogger.traceLogger.exit( 256L, this, mn, new Boolean(false));
					return false;
					}
			}  
		else {
			if (TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.exit( 256L, this, mn, new Boolean(false));
			return false; 
			}
		}
		
	public void runBatch(String file)
		{
		runBatch(file, null);
		}
		
	/**
	 * Reads the script through the resource manager and runs it. Any failure is logged and sets
	 * error instead of propagating, so a failed nested call stops its caller's script only when
	 * continueOnError is false.
	 */
	private void runBatch(String file, String[] radiateVariable)
		{
		String mn = "runBatch";
		if (TCMLogger.traceLogger.isLogging)
			{
			Object o[] = {file, radiateVariable};
			TCMLogger.traceLogger.entry( 256L, this, mn, o);
			}
				
		try {
			String[] data = resourceManager.readFile(file);
			log("begin script: " + file);
			parseCommands(file, data, radiateVariable);
			log("end script: " + file);
			}
		catch (Exception e) {
			if (e instanceof TCMCLIException) {
				logError(((TCMCLIException)e).toString());
				error = true;
			}
			else {logError(e.toString()); error = true;}
			}
			
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}
		
	//---------------------------------------------------------------------------
	// parses the commands in the data
	//---------------------------------------------------------------------------
	private void parseCommands(String command) 
		{
		// One typed command runs as a one-line script named "Command line"; parseCommands compares
		// against that name when deciding whether continueOnError persists.
		parseCommands("Command line", new String[]{command}, null);
		}

	/**
	 * Runs every line of data once, or once per radiate value, passing the current value to
	 * resource lookup. Lines are trimmed in place, so the caller's array is changed. A failing
	 * line is logged, and when continueOnError is false it ends only the current pass: the next
	 * radiate value still runs the script from the top.
	 */
	private void parseCommands(String file, String[] data, String[] radiateVariable)
		{
		String mn = "parseCommands";
		if (TCMLogger.traceLogger.isLogging)
			{
			Object o[] = {file};
			TCMLogger.traceLogger.entry( 256L, this, mn, o);
			}
			
		int radLine = 0;
		boolean continueOnError = this.continueOnError;
		String currentRadiateVariable = null;
		// The task manager receives the starting value before any line runs and again whenever a
		// set continueOnError line changes it.
		taskManager.setContinueOnError(continueOnError);
		boolean startVarUsed=false;
		int limit = 1;

		if (radiateVariable != null && radiateVariable.length != 0) {
			limit = radiateVariable.length;
			startVarUsed = true;      // run the whole script once per radiated variable
			}
						
		for (int i=0; i < limit; i++) {
			if (startVarUsed) currentRadiateVariable = radiateVariable[i];
			for (int x = 0; x < data.length; x++) {
				error = false;
				try {
					data[x] = data[x].trim();

					// Comment and blank lines are skipped before the begin and end messages, so
					// they leave no trace in the log.
					if (data[x].startsWith("//") || data[x].startsWith("#")	|| data[x].trim().length() == 0) continue;

					else if (data[x].trim().toLowerCase().startsWith("echo")) {
						if (data[x].trim().length() > 4) log(data[x].trim().substring(4));
						else log("");
						continue;
						}

					if (LOG_STARTEND) log("begin command: " + data[x]);
					// eqIndex holds the first space and bwIndex the first '='; the verb and its
					// operand are split at the space.
					int eqIndex = data[x].indexOf(' ');
					int bwIndex = data[x].indexOf('=');
					String comm = data[x].trim().toLowerCase();

					if (comm.equals("set"))	 {
						logSettings();
						}
					else if (comm.equals("save") || comm.equals("saveresource")) {
						resourceManager.save();
						}
					else if (comm.startsWith("set ")) {
						if	( bwIndex == -1 ) throw new TCMCLIException("wrong format for set, use: set name=value");

						String temp = data[x].trim().substring(3).trim();
						if (temp.toLowerCase().startsWith("continueonerror")) {
							String continueFlag = data[x].substring(bwIndex + 1);
							if	( continueFlag.trim().equalsIgnoreCase("true") ) continueOnError = true;
							else if ( continueFlag.trim().equalsIgnoreCase("false") ) continueOnError = false;
							else throw new TCMCLIException("invalid value for continueOnError, true or false expected");
							taskManager.setContinueOnError(continueOnError);
							if (file.equals("Command line")) this.continueOnError = continueOnError;
							}
						else 
							changeSettings(temp);
						}
					else if (comm.startsWith("help")) log( getHelpData(comm));
					else if (eqIndex == -1)	logError("invalid command: " + data[x]);
					else {
						String commVerb = data[x].substring(0, eqIndex).toLowerCase().trim();
						String commExe = data[x].substring(eqIndex + 1).trim();
						
						// With " while " in the operand, the first word is the script and the last
						// word is a file whose lines become radiate values, e.g. "call a.txt while
						// vars.txt" runs a.txt once per line of vars.txt.
						if	( commVerb.equals("call") ) {
							// find out if there is an option variable
							if ( commExe.toLowerCase().indexOf(" while ") != -1 ) {
								String [] loadFile = resourceManager.readFile(commExe.substring(commExe.lastIndexOf(' ')).trim());
								runBatch(commExe.substring(0, commExe.indexOf(' ')), loadFile);
								}
							else runBatch(commExe);
							}

						else if (commVerb.equals("exec")) {
							// On an os.name starting with Windows the line is skipped with a
							// warning and, through continue, without its end message.
							if (System.getProperty("os.name").startsWith("Windows") ) {
								log("WARNING: exec command available on Linux os only");
								continue;
								}
							execute(commExe);
							}
						
						else if ( commVerb.equals("wait")) {
							// The operand is minutes as a float, e.g. "wait 0.5" gives 0.5 * 60000
							// = 30000 ms.
							float myFloat = (float) 0;
							long millis = 1;
							try 
								{
								myFloat = new Float(commExe).floatValue();
								myFloat = 60000 * myFloat;
								millis = new Float(myFloat).longValue();
								}
							catch (NumberFormatException f) {
								throw new TCMCLIException("invalid parameter for wait: "	+ commExe);
							}
								
							try {
								java.lang.Thread.sleep(millis);
								}
							catch (InterruptedException f) {
								throw new TCMCLIException("wait command interupted");
								}
							}
						
						else {
							String resourceType = "NAME";
							String resourceStr = "";
							String command = "";
							
							// A quoted name may hold spaces: "'my ws' a=b" gives resource "my ws"
							// and parameters "a=b"; an unquoted operand splits at its first space.
							if	( commExe.startsWith("'")) {
								if ( commExe.length() == 1 ) throw new TCMCLIException("not a valid name value: " + commExe);
								int index = commExe.indexOf('\'',1);
								if (index == -1) throw new TCMCLIException("name closing quote not found: " + commExe);
								
								if (commExe.length() == index+1) {
									resourceStr = commExe.replace('\'',' ').trim();
									command = "";
									}
								else {
									resourceStr = commExe.substring(0,index+1).replace('\'',' ').trim();
									command = commExe.substring(index+1).trim();
									}
								}
							else {
								int index = commExe.indexOf(' ');
								if( index == -1 ) {
									resourceStr = commExe;
									command = "";
									}
								else {
									resourceStr = commExe.substring(0, index).trim();
									command = commExe.substring(index).trim();
									}
								}
							int taskNum;
							
							// The bundle value for the verb is either a bare task number, which
							// makes the resource type WORKSTATION, or "number type", e.g. "12
							// USER" gives task 12 with type USER; a non-numeric number fails in
							// parseInt and is logged by the outer catch.
							try {
								taskNum = taskBundle.getString(commVerb).indexOf(' ');
								if (taskNum == -1) {
									taskNum = Integer.parseInt(taskBundle.getString(commVerb));
									resourceType = "WORKSTATION";
									}
								else {
									resourceType = taskBundle.getString(commVerb).substring(taskNum).trim();
									taskNum = Integer.parseInt(taskBundle.getString(commVerb).substring(0,taskNum));													
									}
								}
							catch (MissingResourceException g) {
								throw new TCMCLIException("not a valid command: " + commVerb);
								}
							
							// Resources are resolved from the type, the name or pattern, and the
							// current radiate value.
							Resource[] resArray = resourceManager.getRes(resourceType, resourceStr, currentRadiateVariable, continueOnError);
							KeyedArray commArgs = new KeyedArray();
							if (command != null && command.length() > 0)  {
								// Parameters starting with "list:" (more than five characters) are
								// read from a parameter list; any others are parsed as inline
								// name=value text.
								if (command.length() > 5 && command.trim().substring(0,5).toLowerCase().equals("list:")) {
									commArgs = resourceManager.readParameterList(command);
									}
								else {
									try {	 // normal parameter
										commArgs.fromString(command, true);
										}
									catch (Exception he) {
										throw new TCMCLIException(he.getMessage());
										}
									}
								}
								
							// When the bundle gives the type NAME, the resource text is also
							// passed as the name parameter, and the verb always goes in as action.
							if (resourceType.equals("NAME")) commArgs.put("name",resourceStr);
							commArgs.put("action", commVerb);
							// This object is passed as the progress receiver, so the task's
							// results come back through init(int), resourceComplete and
							// taskComplete.
							taskManager.runCommand(this, taskNum, resArray, commArgs);
						}
					}
					if (LOG_STARTEND) log("end command: " + data[x]);
					
					} 
				catch (Exception e) {
					if	( e instanceof TCMCLIException ) {
						logError(((TCMCLIException)e).toString());
						error = true;
						}
					else {logError(e.toString()); error = true;}
					}
					
				// The break ends only the inner loop over lines; the outer loop goes on to the
				// next radiate value.
				if (error && !continueOnError) {
					break;
					}
				} //end for
			}
			
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}
	
	/**
	 * Writes each array element as one line, replacing any existing file; write errors are logged,
	 * not thrown.
	 */
	private synchronized void writeFile(String[] array, String fileName)
		{
		String mn = "writeFile";
		if (TCMLogger.traceLogger.isLogging)
			{
			Object o[] = { array, fileName };
			TCMLogger.traceLogger.entry( 256L, this, mn, o);
			}
		
		try	 {
			PrintWriter writeStream = new PrintWriter(new FileWriter(fileName) );
			
			for( int x=0; x<array.length; x++) {
				writeStream.println(array[x]);
				}
			writeStream.flush();
			writeStream.close();
			}
		catch (Exception e)	 {
			logError("error writing file: " + fileName + ", message: " + e.getMessage());
			}
			
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}

	/**
	 * Strips a drive prefix from relative paths and turns backslashes into slashes, e.g.
	 * "C:\dir\f.txt" becomes "/dir/f.txt"; paths starting with "/" or holding no colon are
	 * returned only trimmed.
	 */
	private synchronized String cleanFileName(String file)
		{
		String mn = "cleanFileName";
		if (TCMLogger.traceLogger.isLogging)
			{
			Object o[] = { file };
			TCMLogger.traceLogger.entry( 256L, this, mn, o);
			}
		
		file = file.trim();
		if(!file.startsWith("/")) {
			int index = file.indexOf(":");
			if (index > -1) file = file.substring(index+1).replace('\\','/');
			}
		
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn, file);
		
		return file;
		}

	//---------------------------------------------------------------------------
	// logging methods
	//---------------------------------------------------------------------------
	public void setLogFile(String logFile) {
		LOG_FILE = logFile;
	}

	public void setLogFile(String logFile, boolean logAppend) {
		// Changing the append mode clears the open-file name so the file is reopened in the new
		// mode.
		if (LOG_APPEND != logAppend) oldLogFileName = ""; 
		LOG_APPEND = logAppend;
		setLogFile(logFile);
	}

	/**
	 * Unlike the logPath setting, this value is not normalized, so it must supply its own trailing
	 * separator.
	 */
	public void setLogPath(String logPath) {
		LOG_PATH = logPath;
	}

	public void setLogging(int logging) {
		LOG_MODE = logging;
	}

	/**
	 * Error lines get no timestamp but do end with a newline.
	 */
	public void logError(String error) {
		log("TCMCLI error: " + error, false, true);
	}

	public void log(String text) {
		log(text, true, true);
	}

	/**
	 * This form adds no newline, so callers put "\n" in the text themselves.
	 */
	public void log(String text, boolean dateStamp) {
		log(text, dateStamp, false);
	}

	/**
	 * Adds an optional timestamp and newline, then writes to the file and to the stream as
	 * LOG_MODE requires. On a name or path change it opens the new file before closing the old
	 * writer, so a failed open leaves the old writer in use and reverts LOG_FILE and LOG_PATH to
	 * the open file's values; if no file was ever opened, output reaches only the stream.
	 */
	public void log(String text, boolean dateStamp, boolean newLine)
		{
		String mn = "log";
		if (TCMLogger.traceLogger.isLogging)
			{
			Object o[] = { text, new Boolean(dateStamp), new Boolean(newLine) };
			TCMLogger.traceLogger.entry( 256L, this, mn, o);
			}
		
		if (LOG_TIMESTAMP && dateStamp) {
			// adds date stamp to data
			String dayTime = dayTimeFormat.format(new Date(System.currentTimeMillis()));
			text = dayTime + " - " + text;
			}

		if (newLine) text = text + "\n";

		if (LOG_MODE == FILE || LOG_MODE == BOTH) {

			if (!LOG_FILE.equals(oldLogFileName) || !LOG_PATH.equals(oldLogFilePath)){
				try {
					FileWriter fw = new FileWriter(LOG_PATH+LOG_FILE, LOG_APPEND);
					if (logToFile != null) logToFile.close();
					logToFile = new PrintWriter(fw);
					oldLogFileName = LOG_FILE;
					oldLogFilePath = LOG_PATH;
					}
				catch (Exception eiff) {
					System.out.println("Error setting log file " + LOG_PATH + LOG_FILE);
					System.out.println("Please be sure path exists. Log file will be created only if path exists.");
					LOG_FILE = oldLogFileName;
					LOG_PATH = oldLogFilePath;
					}
				}
				// Runs even after a failed reopen, writing to whatever writer is still open.
				if (logToFile != null) {
					logToFile.print(text); 
					logToFile.flush();
					}
			}
		
		if ((LOG_MODE == BOTH || LOG_MODE == STREAM) && logToStream != null) 
			{
			try {
				logToStream.print(text);
				logToStream.flush();
				}
			catch (Exception e) {
				System.out.println("Error logging to stream " + logToStream + " " + e);
				}
			}
		
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}

	/**
	 * Prints each entry as key=value with no timestamp; an entry that is itself a KeyedArray gets
	 * a "#data for:" header and its own entries, one level deep only.
	 */
	public void logData(KeyedArray data, boolean logStrings)
		{
		String mn = "logData";
		if (TCMLogger.traceLogger.isLogging)
			{
			Object o[] = { data, new Boolean(logStrings) };
			TCMLogger.traceLogger.entry( 256L, this, mn, o);
			}
		
		if (logStrings) {
			for (int x=0; x < data.size(); x++) {

				if (data.get(x) instanceof KeyedArray) {
					KeyedArray originalData = (KeyedArray) data.get(x);
					log("#data for: "+data.getKey(x)+"\n",false);
					
					for (int y=0; y < originalData.size(); y++) {
						log(originalData.getKey(y) + "=" + originalData.get(y) + "\n",false);
						}
					}
				else {
					log(data.getKey(x) + "=" + data.get(x) + "\n",false);
					}
				} //end for
			}
			
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}
	
	//---------------------------------------------------------------------------
	// TaskProgress implementation
	//---------------------------------------------------------------------------	
	public void init(int resourcesTotal)
		{
		this.resourcesTotal = resourcesTotal;
		resourcesCompleted = 0;
		}
	
	/**
	 * Element 0 of messages is the status and is never printed; "false" marks failure, after which
	 * every later message is logged, while on success only messages starting with "warning" are
	 * logged. An empty Vector makes get(0) throw.
	 */
	public void taskComplete(Vector messages)
		{
		String mn = "taskComplete";
		if (TCMLogger.traceLogger.isLogging)
			{
			Object o[] = { messages };
			TCMLogger.traceLogger.entry( 256L, this, mn, o);
			}
		msgFormatter.formatMessages(messages);
		boolean success = true;
		String msg = (String)messages.get(0); // get status
		if ( msg != null && ((String)msg).equals("false") ) {
				success = false;
				error = true;
				}
		if ( !success && messages.size() > 1) logError("");
		
		for (int x=1; x<messages.size(); x++)
			{
			msg = (String)messages.get(x);
			if ( !success  || msg.trim().toLowerCase().startsWith("warning")) { 
				log(msg, false, true);
				}
			}
			
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}
	
	/**
	 * Counts one more finished resource and reports it by long name for workstations and by plain
	 * name, labelled USERS, for any other resource type; message handling matches taskComplete.
	 */
	public void resourceComplete(Resource resource, Vector messages)
		{
		String mn = "resourceComplete";
		if (TCMLogger.traceLogger.isLogging)
			{
			Object o[] = { resource, messages };
			TCMLogger.traceLogger.entry( 256L, this, mn, o);
			}
		msgFormatter.formatMessages(messages);
		resourcesCompleted ++;
		boolean success = true;
		String name = null;
		String msg;
	    String res_type="USERS";
		
		if (resource instanceof WorkstationResource) {
			name = ((WorkstationResource)resource).getLongName();
			res_type="WORKSTATIONS";
			}
		else {
			name = resource.getName();
		}
		
		msg = (String)messages.get(0);		// status

		if ( msg != null && ((String)msg).equals("false") ) {
				success = false;
				error = true;
				}
		log(" "+ resourcesCompleted +" OF "+ resourcesTotal +" "+res_type+" COMPLETED: " + name, false, true);
		if (!success && messages.size() > 1) {
			log(" ERRORS FOR: " + name, false, true);
			}
		
		for (int y=1; y<messages.size(); y++) {
			msg = (String)messages.get(y);
			if ( !success  || msg.trim().toLowerCase().startsWith("warning")) {
				log(msg, false, true);
			}
			}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}
	
	/**
	 * Lists the rejected resources and returns true so the task goes on with the rest.
	 */
	public boolean resourcesRejected(Resource[] rejected)
		{
		log("WARNING: the following resources are not acceptable for this task");
		for (int x=0; x<rejected.length; x++) {
			if (rejected[x] instanceof WorkstationResource) log(((WorkstationResource)rejected[x]).getLongName() + "\n", false);
			else log(rejected[x].getName()+"\n", false);
			}
		return true;  // default continue
		}
	
	//---------------------------------------------------------------------------
	// changes a setting
	//---------------------------------------------------------------------------	
	private void changeSettings(String comm) throws TCMCLIException
		{
		int bwIndex = comm.indexOf("=");
		setValue(comm.substring(0, bwIndex).trim().toLowerCase(), comm.substring(bwIndex + 1).trim(), false);
		}
	
	//---------------------------------------------------------------------------
	// prints current settings to the log
	//---------------------------------------------------------------------------	
	private void logSettings()
		{
		String mn = "logSettings";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry( 256L, this, mn);
		String temp = "";
		log("logPath = "+LOG_PATH+"\n", false);

		log("logFile = "+LOG_FILE+"\n", false);
		
		log("logAppend = "+LOG_APPEND+"\n", false);
		if (LOG_MODE == FILE) temp = "file";
		else if (LOG_MODE == STREAM) temp = "standard_output";
		else if (LOG_MODE == BOTH) temp = "both";

		log("logMode = "+temp+"\n", false);

		log("logTimestamp = "+LOG_TIMESTAMP+"\n", false);

		log("logStartEnd = "+LOG_STARTEND+"\n", false);
		
		log("scriptsPath = "+resourceManager.scriptsPath+"\n", false);
		
		if(!resourceManager.resourceFile.equals("resource.xml")) {
			log("resourceFile = "+resourceManager.resourceFile+"\n", false);
			}
		
		log("defaultWorkstation = "+resourceManager.defaultWorkstation+"\n", false);
		
		log("defaultUser = "+resourceManager.defaultUser+"\n", false);
		
		log("workstationFilter = "+resourceManager.workstationFilter+"\n", false);
		
		log("userFilter = " + resourceManager.userFilter + "\n", false);
		
		log("defColWidth = "+resourceManager.defColWidth + "\n", false);
		
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}

	//---------------------------------------------------------------------------
	// reads the tcmCLI.properties file on startup
	//---------------------------------------------------------------------------	
	private void readProp()
		{
		String mn = "readProp";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry( 256L, this, mn);
		String data = "";
		String log = "";
		String log2 = "";
		
		try
			{
			String[] fileData = null;
			try {
				fileData = resourceManager.readFile("./cli/tcmCLI.properties");
				}
			// exit if file is not found
			catch (Exception e) { 
				return;
				}
			
			log("tcmCLI.properties - settings\n", false);
			
			for (int x=0; x<fileData.length; x++) {
				data = fileData[x];
				log(data +"\n", false);
				StringTokenizer tempToken = new StringTokenizer(data, "=\n", false);
				if (tempToken.countTokens() == 2) {
					String token1 = tempToken.nextToken();
					String token2 = tempToken.nextToken();
					if	(token2.trim().length() > 0) {
						setValue(token1.trim(), token2.trim(), true);
						}
					}
				}
			}
		catch (Exception e) {
			logError("Error reading tcmCLI.properties: " + e.toString());
			}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}

	//---------------------------------------------------------------------------
	// set settings 
	//---------------------------------------------------------------------------	
	private void setValue(String id, String value, boolean logExceptions) throws TCMCLIException
		{
		String mn = "setValue";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry( 256L, this, mn, new Object[] {id, value, new Boolean(logExceptions)});
		
		id = id.toLowerCase();
		if	(id.equals("logpath")) {					// cli log file path
			LOG_PATH = normalizePath(value);
			}
			
		else if	(id.equals("logfile")) {						// cli log file name
			// An empty value, e.g. from "set logFile=", falls back to CLI.log.
			if	(value.trim().length() == 0) {
				value = "CLI.log";
				}
			LOG_FILE = value;
			}
			
		else if	(id.equals("logappend")) {
			if (value.equalsIgnoreCase("true")) LOG_APPEND = true;
			else if (value.equalsIgnoreCase("false")) LOG_APPEND = false;
			else {logError("value for logAppend setting invalid: " + value);}
			}
		
		else if	(id.equals("logtimestamp")) {
			if (value.equalsIgnoreCase("true")) LOG_TIMESTAMP = true;
			else if (value.equalsIgnoreCase("false")) LOG_TIMESTAMP = false;
			else {logError("value for logTimeStamp setting invalid: " + value);}
			}
			
		else if	(id.equals("logstartend")) {
			if (value.equalsIgnoreCase("true")) LOG_STARTEND = true;
			else if (value.equalsIgnoreCase("false")) LOG_STARTEND = false;
			else {logError("value for logStartEnd setting invalid: " + value);}
			}
		
		else if	(id.equals("logmode")) {
			if	(value.equals("file")) LOG_MODE = FILE;
			else if (value.equals("standard_output")) LOG_MODE = STREAM;
			else if (value.equals("both")) LOG_MODE = BOTH;
			else {logError("value for logMode setting invalid: " + value);}
			}
			
		else if	(id.equals("scriptspath")) {				// script path
			String path = normalizePath(value);
			resourceManager.scriptsPath = path;
			}
			
		else if	(id.equals("resourcefile")) {				// resource file
			resourceManager.setResourceFile(value);
			}
			
		else if	(id.equals("defaultworkstation"))	{		// default workstation
			resourceManager.defaultWorkstation = value;
			}
			
		else if	(id.equals("defaultuser"))		{		// default user
			resourceManager.defaultUser = value;
			}
			
		else if	(id.equals("filter"))				// default filter
			resourceManager.workstationFilter = value; 
			
		else if	(id.equals("workstationfilter"))		// workstation filter
			resourceManager.workstationFilter = value;
			
		else if	(id.equals("userfilter"))			// user filter
			resourceManager.userFilter = value;
		 
		else if	(id.equals("defcolwidth")) {
			try {
				int tempInt = Integer.parseInt(value);
				resourceManager.defColWidth = tempInt;
				}
			catch (NumberFormatException f) {
				logError("invalid value for defColWidth: " + value);
			}
			}

		else logError("unrecoginized TCM CLI setting: " + id);
		
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}
	
	/**
	 * Adds a trailing slash unless the path is empty or already ends in a slash or backslash, e.g.
	 * "logs" becomes "logs/".
	 */
	private String normalizePath(String path) {
		String path2 = path.trim();
		if	(path2.length() != 0 && !path2.endsWith("/") && !path2.endsWith("\\")) path2 = path2 + '/';
		return path2;
		}

	//---------------------------------------------------------------------------
	// help specfic methods, internal to CLI
	//---------------------------------------------------------------------------	
	private String getHelpData(String helpTopic) {
		String mn = "getHelpData";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry( 256L, this, mn, new Object[] {helpTopic});
		
		int count = 1;
		String helpData = "";
		String indexString = "";
		String data = "";
		String msg = "";
		
		// The bundle is loaded outside the try, so a missing bundle throws to parseCommands, which
		// logs it as a line error.
		ResourceBundle config = ResourceBundle.getBundle("com.ibm.tcm.commandline.tcmCliHelp");
		String topic;
		
		if (helpTopic.equals("help")) {
			// display basic cli help
			topic = "help.";
			}
		else {
			// display help for specific key word
			topic = helpTopic.substring(4).trim() + ".";
			}
		while (true) {
			try 
				{
				indexString = topic + (count++);
				msg = config.getString(indexString);
				helpData = helpData + msg + "\n";
				} 
			catch (MissingResourceException e)
				{
				if (helpData.length() == 0) helpData = "no help found for: " + helpTopic + ", try typing 'help'";
				if (TCMLogger.traceLogger.isLogging)
					TCMLogger.traceLogger.exit( 256L, this, mn, helpData);
				return "\n" + helpData + "\n";
				}
			}
		}

	public void propertyChange(PropertyChangeEvent evt) {
	}
	
	/**
	 * Reads the stream to its end, ending every line with "\n", and closes it.
	 */
	private String readStream(InputStream in) throws java.io.IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuffer text = new StringBuffer();
		String line;
		while ((line = reader.readLine()) != null) text.append(line).append("\n");
		reader.close();
		return text.toString();
	}
	
	//---------------------------------------------------------------------------
	// runs a DOS or UNIX command
	// use full path to executable if not on path 
	//---------------------------------------------------------------------------	
	public void execute(String command) throws TCMCLIException
		{
		String mn = "execute";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry( 256L, this, mn, new Object[] {command});

		BufferedReader msgStream = null;
		String msg = "";
		String task="";
		Process process = null;
		
		try {
			process = Runtime.getRuntime().exec(command);
			if (process == null) throw new TCMCLIException("unable to create operating system process");
			
			// read both outputs before waiting, so the command cannot block on a full pipe
			final InputStream errorStream = process.getErrorStream();
			final StringBuffer errors = new StringBuffer();
			Thread errorReader = new Thread() {
				public void run() {
					try { errors.append(readStream(errorStream)); } catch (java.io.IOException e) { }
				}
			};
			errorReader.start();
			String output = readStream(process.getInputStream());
			// The error text is complete only after the reader thread has finished, so join must
			// come before the exit code chooses which text to show.
			errorReader.join();
			if (0 == process.waitFor()) {
				msg = "Command successful: " + command + task + "\n";
				msg += "Messages returned from command:\n";
				msgStream = new BufferedReader( new StringReader(output));
				}
			else {
				msg = "Command failed '" + command + task + "\n";
				msg += "Errors returned from command:\n";
				msgStream = new BufferedReader( new StringReader(errors.toString()));
				}
			
			String line = "";
			if (msgStream != null) {
				while ((line = msgStream.readLine()) != null) 
					msg += (line + "\n");
				msgStream.close();
				}
			
			process.destroy();
			// The message already ends in "\n", so it is logged with no timestamp and no extra
			// newline.
			log(msg,false);
			}
			
		catch (Exception e)  {
			if (process != null) process.destroy();
			throw new TCMCLIException("Command " + command + " did not run " + e.toString() +"\n") ;
			}
		
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit( 256L, this, mn);
		}
	}
