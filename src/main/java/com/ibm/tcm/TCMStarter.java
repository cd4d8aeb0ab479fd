/*
 * Starts the service and keeps its state for the life of the process. The constructor layers the
 * settings first: built-in defaults plus tcm.properties, then tcmConfig.properties chained on
 * those, then tcmOverride.properties chained on config, plus tcmError.properties, which carries a
 * resource-load error from an earlier run. It then loads resources through ResAPI and starts the
 * ping, timer, schedule, FTP, trap, task, CLI, socket and profile services. While running, it
 * relays numbered property-change events and SNMP traps to the GUI and CLI listeners through one
 * PropertyChangeSupport. shutdown stops the services, writes the property and resource files, and
 * exits, or only returns when the JVM shutdown hook started it.
 */
package com.ibm.tcm;

import com.ibm.tcm.commandline.CLI;
import com.ibm.tcm.common.TCMConstants;
import com.ibm.tcm.managerv2.console.SplashWindow;
import com.ibm.tcm.managerv2.console.ThinClientManager;
import com.ibm.tcm.managerv2.resource.traps.TrapHandler;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.TCMResourceTimer;
import com.ibm.tcm.resource.snmp.TrapCatcher;
import com.ibm.tcm.resource.snmp.TrapData;
import com.ibm.tcm.resource.snmp.TrapParent;
import com.ibm.tcm.resource.workstation.ColdstartTrapHandler;
import com.ibm.tcm.resource.workstation.LoginTrapHandler;
import com.ibm.tcm.resource.workstation.LogoutTrapHandler;
import com.ibm.tcm.resource.workstation.ShutdownTrapHandler;
import com.ibm.tcm.resource.workstation.TaskCompletedTrapHandler;
import com.ibm.tcm.resource.workstation.TaskFailedTrapHandler;
import com.ibm.tcm.services.TCMPingServer;
import com.ibm.tcm.services.ftpserver.FTPServer;
import com.ibm.tcm.services.profileserver.TCMProfileServer;
import com.ibm.tcm.services.schedule.ScheduleService;
import com.ibm.tcm.services.sockets.TCMSocketService;
import com.ibm.tcm.tasks.TaskManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Acts as the event hub (PropertyChangeListener, TrapParent) and as the Runnable given to the JVM
 * shutdown hook; the constructor stores the single instance in the static tcmStarter field.
 */
public class TCMStarter implements PropertyChangeListener, TrapParent, TCMConstants, Runnable {

   private static final String copyright = 
      "\n\n5648-D85 (C) Copyright Acme Ltd. 2000, 2001.\n\n";

    /**
     * Set only by run(), so shutdown skips System.exit when the JVM is already exiting.
     */
    private boolean shutdownHookFlag = false;
    /**
     * Set at the start of shutdown so that a hook fired by that shutdown's own System.exit returns
     * at once; volatile because the hook runs on a different thread.
     */
    private volatile boolean shutdownStarted = false;

   
   /**
    * Base name passed to ResourceBundle.getBundle in getTCMStarterProperties.
    */
   private static String TCMSTARTER_RESOURCE_PROPERTIES = "com.ibm.tcm.resources.TCMStarter";
   /**
    * Put into the default properties under tcm.resourceFile by loadProperties.
    */
   private static final String RESOURCE_FILE = "resource.xml";

   /**
    * Used for the console timestamps at start, at save time and at shutdown completion; SSS adds
    * milliseconds.
    */
   private SimpleDateFormat dayTimeFormat = new SimpleDateFormat("EEE - MMM d yyyy HH.mm.ss.SSS");  

   /**
    * Port and thread-pool defaults are kept as strings because setDefaults puts them straight into
    * a Properties table.
    */
   private static final String DEFAULT_PROFILE_SERVER_PORT_NUMBER = "1361";
   private static final String DEFAULT_PROFILE_SERVER_MIN_THREADS = "3";
   private static final String DEFAULT_PROFILE_SERVER_MAX_THREADS = "10";
   private static final String DEFAULT_TRIGGER_NUMBER = "10";

   //Name of property file containing default properties, located in the base path
   private static String tcmDefaultPropertiesFile = "tcm.properties";
   //Name of property file containing "user changeable" properties, which are updated during shutdown
   private static String tcmConfigPropertiesFile = "tcmConfig.properties";
   //Name of property file containing override properties
   private static String tcmOverridePropertiesFile = "tcmOverride.properties";

   /**
    * Like the other file names, getTCMErrorProperties prefixes this with basePath; the file
    * carries a failed resource load's message to the next start.
    */
   private static String tcmErrorPropertiesFile = "tcmError.properties";

   /**
    * True when tcmError.properties held tcm.ResourceError or when loadResources failed; startGUI
    * reports it and deleteTCMErrorProperties clears it, and while true exit rewrites the error
    * file.
    */
   private static boolean resourceError = false;
   /**
    * Key under which the formatted resource-load error is stored in tcmErrorProperties.
    */
   private static final String TCM_RESOURCE_ERROR = "tcm.ResourceError";

   /**
    * Column titles of the workstation log, read from the bundle; they pair by position with the
    * widths below in createWorkstationLogger.
    */
   private static String eventHeader;
   private static String successHeader;
   private static String ipAddressHeader;
   private static String hostnameHeader;
   private static String macAddressHeader;
   private static String genericTypeHeader;
   private static String specificTypeHeader;
   private static String timeTicksHeader;
   /**
    * Column widths parsed from bundle strings; a non-numeric value throws NumberFormatException
    * from getTCMStarterProperties, which only catches MissingResourceException.
    */
   private static int eventWidth;
   private static int successWidth;
   private static int ipAddressWidth;
   private static int hostnameWidth;
   private static int macAddressWidth;
   private static int genericTypeWidth;
   private static int specificTypeWidth;
   private static int timeTicksWidth;

   /**
    * MessageFormat patterns: message0, message1, message3 and message5 take the file name and the
    * exception text as arguments 0 and 1, and message2 is printed as it is after a config or
    * override read error.
    */
   private static String message0;  // used in catch block
   private static String message1;
   private static String message2;
   private static String message3;
   private static String message4;
   private static String message5;
   
   /**
    * Title of the error dialog that runMsg shows.
    */
   private static String loadingResourcesErrorTitle;

   /**
    * Comment line stored at the top of the override file by exit; stays empty until the bundle has
    * been read.
    */
   private String tcmOverridePropertiesFileHeader = "";

   /**
    * Lookup chain: tcmOverrideProperties falls back to tcmConfigProperties, which falls back to
    * tcmDefaultProperties, so getProperty on the override table sees all three layers.
    */
   public static Properties tcmDefaultProperties = null;
   public static Properties tcmConfigProperties = null;
   public static Properties tcmOverrideProperties = null;
   /**
    * Printed to stdout just before ResAPI loads.
    */
   private String loadingResourcesMessage = "";   
   public static Properties tcmErrorProperties = null;

   /**
    * Set to "./" in initializeProperties; every property file name is resolved against it.
    */
   private String basePath = null;

   /**
    * Created on the first startGUI call; later calls reuse it.
    */
   private ThinClientManager thinClientManager = null;
   private TCMResourceTimer tcmResourceTimer = null;
   private SplashWindow splashWindow = null;
   private CLI thinClientManagerCLI = null;
   private TaskManager taskManager=null;
   private TCMSocketService socketService;
   private TCMProfileServer profileServer;

   /**
    * Loaded in loadResources and shared with the timer, task manager, GUI and trap handlers.
    */
   private ResAPI resAPI = null;
   private FTPServer ftpServer = null;
   private ScheduleService schService = null;
   /**
    * Passed to the ping server and returned by isCLI; this class only reads it.
    */
   private boolean startTCMCLI = false;
   /**
    * closeCLI does its work only while this is true.
    */
   private boolean scheduling_CLI = false;
   private String cliArguments [] = new String[0];

   //Trap handlers
   private TrapHandler trapHandler;
   
   /**
    * Built once in startTrapHandler; receiveTrap picks one of them per trap.
    */
   private TrapHandler coldstartTrapHandler;
   private TrapHandler shutdownTrapHandler;
   private TrapHandler loginTrapHandler;
   private TrapHandler logoutTrapHandler;
   private TrapHandler taskcompletedTrapHandler;
   private TrapHandler taskfailedTrapHandler;
   
   /**
    * Standard SNMP trap port, used when no file sets tcm.TrapPort.
    */
   private static final String DEFAULT_TRAP_PORT_NUMBER = "162";

   /**
    * Fans events out to the registered ThinClientManager and CLI, with this object as the source.
    */
   private PropertyChangeSupport propertyChangeLauncher;
   /**
    * Text of a resource-load failure, built in loadResources or reread in startGUI, and shown by
    * runMsg.
    */
   private String errorLoadingResources = null;
   /**
    * Bundle for the default locale; also handed to the ping server and used for the splash image
    * name.
    */
   private ResourceBundle rb = null;

   /**
    * Set by the constructor and read by getStarter; stays null until a TCMStarter is built.
    */
   private static TCMStarter tcmStarter = null;
    

   /**
    * The order of the steps matters: the loggers need the default properties, the later steps read
    * the override properties, and the timer and task manager need the loaded resAPI. A failed load
    * inside any step calls shutdown, which ends the process.
    */
   public TCMStarter() {
      final String METHOD_NAME = "TCMStarter";
      // Published before any other step so that code reached during construction can call
      // getStarter.
      tcmStarter = this;

      // Print message to stdout that the service is starting and the time
      System.out.println("Acme NetVista Thin Client Manager service, started at: " + 
		         dayTimeFormat.format(new Date(System.currentTimeMillis())));
      
      // Must exist before initializeServers, because startThinClientManagerCLI registers the CLI
      // with it.
      propertyChangeLauncher = new PropertyChangeSupport(this);

      initializeProperties();

      constructProfileComponentManager();

      loadResources();

      // Runs after loadResources so that resAPI is loaded when the timer and task manager receive
      // it.
      initializeServers();

      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   private void initializeProperties() {
      // Set tcm.BasePath to the current directory.
      basePath = "./";
      // Published as a system property so other code can resolve paths against the same base.
      System.setProperty("tcm.BasePath", basePath);

      final String METHOD_NAME = "initialize";
      // Cleared here so that getTCMErrorProperties alone decides whether a previous run left an
      // error.
      resourceError = false;

      // Built-in values go in first so that keys in tcm.properties, loaded next, replace them.
      setDefaults();

      //Get TCMStarter and the default tcm properties.
      loadProperties();
      // The loggers can only start once the default properties are known, so the trace entry for
      // this method is written after this line.
      TCMLogger.initLoggers(tcmDefaultProperties);

      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);

      // get tcmConfig.properties
      getTCMConfigProperties();

      // get tcmOverride.properties
      getOverrideProperties();

      // get tcmError.properties
      getTCMErrorProperties();

      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   /**
    * Builds a ProfileComponentManager and keeps no reference to it.
    */
   private void constructProfileComponentManager() {
      final String METHOD_NAME = "constructProfileComponentManager";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(128L, this, METHOD_NAME);
         
      new ProfileComponentManager();
      
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(128L, this, METHOD_NAME);
   }

   private void initializeServers() {
      final String METHOD_NAME = "initializeServers";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);

      // Start the ping server
      startPingServer();

      //Create the logger.
      createWorkstationLogger();
     
      // Create TCM resource timer
      tcmResourceTimer = new TCMResourceTimer();
      tcmResourceTimer.init(resAPI);
	  
      // Create the Schedule service 
      schService = new ScheduleService(this);

      //start ftp server
      ftpServer = FTPServer.getInstance(tcmOverrideProperties);

      // Create the trap handlers and start the trap catcher
      startTrapHandler();

      // Initialize and connect TCM Task Manager
      taskManager=new TaskManager(resAPI);
	  
      // Start the CLI
      startThinClientManagerCLI();

      socketService = new TCMSocketService();

      //  Start profile server
      profileServer = new com.ibm.tcm.services.profileserver.TCMProfileServer();
      profileServer.initialize(tcmOverrideProperties,resourceError);
      
      // Clear .../tcm/tmp/ directory
      clearTmpDirectory();
      
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }



   /**
    * Reads the bundle first, because the error path of getTCMDefaultProperties formats its message
    * with message5 from that bundle.
    */
   public void loadProperties()
   {
      final String METHOD_NAME = "loadProperties";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);

      // Get the TCMStarter resource bundle strings
      getTCMStarterProperties();

      getTCMDefaultProperties();

      // Set the resource file name.
      tcmDefaultProperties.put("tcm.resourceFile", RESOURCE_FILE);

      if (TCMLogger.traceLogger.isLogging)
	 TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }
   
   /**
    * On failure, formats message0 with the log error file name and the exception text, stores the
    * result under tcm.ResourceError, writes the error file so the next start can report it, and
    * shuts down with status 0.
    */
   public void loadResources() {
      final String METHOD_NAME = "loadResources";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);

      // Create Resources Instance
      try {
         System.out.println(loadingResourcesMessage);
         // ResAPI receives this object, and resAPI stays null if the constructor throws.
         resAPI = new ResAPI(this);
         resAPI.load();
      } catch (Exception e) {
         resourceError = true;
         Object[] messageArgs = {TCMLogger.getErrorFileName(),e.getMessage()};
         errorLoadingResources = MessageFormat.format(message0, messageArgs);
         if (! resourceError) {
            tcmErrorProperties = new Properties();
            resourceError = true;
         }
         tcmErrorProperties.put(TCM_RESOURCE_ERROR,errorLoadingResources);

         try {
		// The file is written here at once; exit writes it again because resourceError is now
		// true.
		FileOutputStream errOut = new FileOutputStream(tcmErrorPropertiesFile);
		try {
		   tcmErrorProperties.store(errOut, null);
		} finally {
		   errOut.close();
		}
	       } catch(IOException ioError) {
		  TCMLogger.log(4L, this, METHOD_NAME, "TCM0024E", tcmErrorPropertiesFile, ioError);
	       }

	// Run the shutdown sequence; it ends the process
	shutdown(0);
      }
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   /**
    * Shows a modal error dialog with no parent window, using the stored error text and bundle
    * title.
    */
   public void runMsg() {
	JOptionPane.showMessageDialog(null,errorLoadingResources,loadingResourcesErrorTitle,JOptionPane.ERROR_MESSAGE); 
   }
      
   /**
    * The first call builds the GUI behind a splash window; later calls restart the existing one.
    * Afterwards, an error recorded by an earlier run is sent once to the listeners and then
    * discarded.
    */
   public void startGUI() {
      final String METHOD_NAME = "startGUI";
      if (TCMLogger.traceLogger.isLogging)
          TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);

      // Create pop-up Window
      if (thinClientManager == null) {
         thinClientManager = new ThinClientManager();
         splashWindow = new SplashWindow(thinClientManager);

         try {
           // A missing splash key is only logged, and startup goes on without an image name.
           splashWindow.setSplashImageName(rb.getString("TCM.SPLASH_IMAGE"));
         } catch (MissingResourceException mre) {
           TCMLogger.log(4L, this, METHOD_NAME, "TCM1001E", mre);
         }

         startThinClientManager();
	 
         // The splash is disposed only after initializeGUI has returned, so it covers the whole
         // setup.
         splashWindow.dispose();
         splashWindow = null;
         thinClientManager.showGUI();
      } else
         thinClientManager.restartGUI();

      // If an error occurred on last shutdown loading resources, send
      // message protocol to GUI
      if (resourceError) {
         if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Putting message to GUI to signal resource error");
         errorLoadingResources = tcmErrorProperties.getProperty(TCM_RESOURCE_ERROR);
         // Fires property "2" with the error text as the new value; because the old value is null,
         // PropertyChangeSupport always delivers it.
         propertyChangeLauncher.firePropertyChange(Integer.toString(2), null, errorLoadingResources);
         // Cleared and deleted, so the message appears once and exit does not write the error file
         // again.
         tcmErrorProperties = null;
         deleteTCMErrorProperties();
      }
   
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }
   
   /**
    * Saves state in this order: the override file, the config file, the error file if
    * resourceError is set, then the resource file through resAPI.saveRF; an IOException on one
    * file is logged and the next file is still written.
    */
   public void exit(int status)
   {
      final String METHOD_NAME = "exit";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, new Integer(status));

      // Clears the socket service's static inUse flag before anything is saved.
      TCMSocketService.inUse = false;

      // Load the old tcmOverride file even if the new properties are null
      FileOutputStream out = null;
      Properties oldTCMOverride = new Properties();
      FileInputStream oldTCMOverrideFile = null;
      // Becomes 1 only when the existing override file opened, loaded and closed without an
      // exception.
      int isOldTCMOverride = 0;
      try {
           oldTCMOverrideFile = new FileInputStream(tcmOverridePropertiesFile);
           oldTCMOverride.load(oldTCMOverrideFile);
           oldTCMOverrideFile.close();
           isOldTCMOverride = 1;
      }
      catch(Exception ex) {
	  try {
	      oldTCMOverrideFile.close();
	  } catch (Exception e) {}
      }

      // Resave the old tcmOverride file, or else the current properties
      try {
          // When the file on disk loaded, its own contents are written back under the bundle
          // header, so the in-memory tcmOverrideProperties reaches the file only when no readable
          // file was found.
          if (isOldTCMOverride != 0 && oldTCMOverride != null) {
	     out = new FileOutputStream(tcmOverridePropertiesFile);
	     oldTCMOverride.store(out, tcmOverridePropertiesFileHeader);
	     out.close();
          } else if (tcmOverrideProperties != null) {
	     out = new FileOutputStream(tcmOverridePropertiesFile);
	     tcmOverrideProperties.store(out, tcmOverridePropertiesFileHeader);
	     out.close();
	  }
      }
      catch(IOException ex) {
	  try {
	      out.close();
	  } catch (Exception e) {}

         TCMLogger.log(4L, this, METHOD_NAME, 
		       "TCM0024E", tcmOverridePropertiesFile, ex);
      }

      try {
	 if (tcmConfigProperties != null) {
            out = new FileOutputStream(tcmConfigPropertiesFile);
            // Properties.store writes only the table's own entries, so defaults inherited from
            // tcm.properties are not copied into the config file.
            tcmConfigProperties.store(out, null);
            out.close();
	 }
      } catch(IOException ex) {
         TCMLogger.log(4L, this, METHOD_NAME, 
		       "TCM0024E", tcmConfigPropertiesFile, ex);
      }

      // write tcm Error file 
       try {
	   if (resourceError) {   // in case does not get loaded, still keep writing out error file
	       out = new FileOutputStream(tcmErrorPropertiesFile);
	       tcmErrorProperties.store(out, null);
	       out.close();
	   }
       } catch(IOException ex) {
           TCMLogger.log(4L, this, METHOD_NAME, 
		       "TCM0024E", tcmErrorPropertiesFile, ex);
       }

      System.out.println("Acme NetVista Thin Client Manager service, saving data at: " + 
		         dayTimeFormat.format(new Date(System.currentTimeMillis())));

      // Save resource file
      try {
         // Only RemoteException is caught here; it is printed to stdout rather than logged.
         if (resAPI != null) resAPI.saveRF();
      }
      catch (RemoteException e) {
         System.out.println("Acme NetVista Thin Client Manager service, error saving data, " + e.getMessage());
      }

      if (TCMLogger.traceLogger.isLogging)
	 TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }


   /**
    * Stops the profile server, timer, task system and CLI, then saves through exit, closes the
    * logger and exits the JVM. The null checks let it run from a failing loader during
    * construction, before those fields are set.
    */
   public void shutdown(int status) {
       final String METHOD_NAME = "shutdown";
       if (TCMLogger.traceLogger.isLogging)
	   TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, new Integer(status));


       // Set first, so the shutdown hook started by the System.exit below returns without running
       // this sequence again.
       shutdownStarted = true;
       System.out.println("Acme NetVista Thin Client Manager service, shutdown started");

       if (profileServer != null) profileServer.shutdown();
       if (tcmResourceTimer != null) tcmResourceTimer.shutdown();
       if (taskManager != null) taskManager.shutDownTaskSystem();
       if (thinClientManagerCLI != null) thinClientManagerCLI.close();

       exit(status);
       // The logger closes only after exit, so write errors from exit are still logged.
       TCMLogger.close();
       System.out.println("Acme NetVista Thin Client Manager service, shutdown completed at: " + 
		          dayTimeFormat.format(new Date(System.currentTimeMillis())));
       // Calling System.exit from inside a running shutdown hook blocks forever, so the exit is
       // skipped when run() started this sequence.
       if (!shutdownHookFlag) System.exit(status);
   }
   
   /**
    * Writes a timestamp comment line, the header line exactly as given, and then key=value lines
    * sorted by key, with no newline after the last one. Example: {b=2, a=1} gives the date line,
    * the header, "a=1" and "b=2". Only the table's own keys are written, and each must be a String
    * or the cast throws ClassCastException.
    */
   public void writeSortedProperties(Properties p, String filename, String header) throws IOException
   {
      final String METHOD_NAME = "writeSortedProperties";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, filename);

      BufferedWriter writer = new BufferedWriter(new FileWriter(filename));
      
      //timestamp the file
      String line = "# " + Calendar.getInstance().getTime().toString();
      writer.write(line);
      writer.newLine();

      //write the header
      writer.write(header);
      writer.newLine();

      //sort the set of keys
      Enumeration e = p.keys();
      // keys() lists only the table's own entries, so p.size() matches the number of keys copied
      // into the array.
      String[] list = new String[p.size()];
      int index = 0;
      while(e.hasMoreElements())
      {
         list[index] = (String)e.nextElement();
         index++;
      }
      Arrays.sort(list);

      for(int i=0; i<p.size(); i++)
      {
         String key = list[i];
         String value = (String) p.get(key);
         line = key + "=" + value;
         writer.write(line);
         // Skips the line break after the last entry.
         if(i < p.size()-1)
            writer.newLine();
      }
      
      writer.flush();
      writer.close();

      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }
   
   /**
    * Initializes the GUI with this object, resAPI, the task manager singleton and the override
    * properties, and only then registers it to receive relayed events.
    */
   public void startThinClientManager() {
       final String METHOD_NAME = "startThinClientManager";
       if (TCMLogger.traceLogger.isLogging)
	   TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
      
       thinClientManager.initializeGUI(this, resAPI, TaskManager.getTaskManager(), tcmOverrideProperties);
       propertyChangeLauncher.addPropertyChangeListener(thinClientManager);

       if (TCMLogger.traceLogger.isLogging)
	   TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }
   

   /**
    * Creates and registers the CLI only once; later calls leave the existing one in place.
    */
   public void startThinClientManagerCLI() {
      final String METHOD_NAME = "startThinClientManagerCLI";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
      
      if(thinClientManagerCLI == null) {
  	       thinClientManagerCLI = new CLI();
  	       propertyChangeLauncher.addPropertyChangeListener(thinClientManagerCLI);
      }

      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   /* Properties Listener interface implementation */
   public void propertyChange(PropertyChangeEvent pce) {
      // Relays an event only when its name parses as an integer other than -1. Example: "15" and
      // "-5" are forwarded, while "", "-1", "foo" and a null name are dropped. The event is
      // forwarded with its original source, and PropertyChangeSupport skips it when the old and
      // new values are equal and non-null.
      final String METHOD_NAME = "propertyChange";
      int propertyNumber = -1;
      if (TCMLogger.traceLogger.isLogging)
	  TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, pce.getPropertyName());
      
      String propName = pce.getPropertyName();
      
      if (TCMLogger.traceLogger.isLogging) {
         TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "property name=", pce.getPropertyName());
         TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "source=", pce.getSource());
         TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "newValue=", pce.getNewValue());
         TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "oldValue=", pce.getOldValue());
      }

      if ((propName != null) && (propName.length() > 0)) {
	 try {
	    // "-1" also parses to -1 and so falls into the dropped case below.
	    propertyNumber = Integer.parseInt(propName);
         } catch (NumberFormatException e) {
	    propertyNumber = -1;
	 }
      }
		
      // Only numbered properties are passed on to the listeners
      switch (propertyNumber) {
         case -1:
            break;
         default:
            propertyChangeLauncher.firePropertyChange(pce);
            break;
      }
      if (TCMLogger.traceLogger.isLogging)
      	TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   /* Trap Listener interface implementation */
   public void receiveTrap(TrapData trap) {
      // Every trap is first relayed as property "100". A handler is then picked from the SNMP
      // generic type: coldStart (0) only for product model "2" or one containing "linux", and
      // enterpriseSpecific (6) by specific type 0 to 4. The handler's results then go out as
      // further events.
      final String METHOD_NAME = "receiveTrap";
      if (TCMLogger.traceLogger.isLogging)
	  TCMLogger.traceLogger.entry(256L, this, METHOD_NAME, trap);
      
      //Fire CHANGE TRAP_DATA protocol
      PropertyChangeEvent p = new PropertyChangeEvent(new Object(), Integer.toString(100), null, trap);
      propertyChangeLauncher.firePropertyChange(p);
      
      // Reset for each trap, so a trap with no matching type leaves no handler from the previous
      // trap.
      trapHandler = null;

      //Handle the trap
      switch (trap.genericType) {
         case 0:
	    if (trap.productModel != null) {
	       // Example: "2" and "x-linux" select the coldstart handler, while "20" or "Linux" do
	       // not, because the checks are exact and case-sensitive.
	       if (trap.productModel.equals("2") || trap.productModel.indexOf("linux") != -1)
  	          trapHandler = coldstartTrapHandler;
	       else if (TCMLogger.traceLogger.isLogging)
		  TCMLogger.traceLogger.trace(16L, this,"handleTrap","trap.productModel is not supported");
            } else if (TCMLogger.traceLogger.isLogging)
	       TCMLogger.traceLogger.trace(16L, this, "handleTrap", "trap.productModel is null");

            break;
         case 6:
            // A specific type outside 0 to 4 leaves trapHandler null, and the trap is only traced.
            switch (trap.specificType) {
  	       case 0:
	          trapHandler = shutdownTrapHandler;
                  break;
	       case 1:
	          trapHandler = loginTrapHandler;
                  break;
	       case 2:
	          trapHandler = logoutTrapHandler;
		  break;
	       case 3:
	          trapHandler = taskcompletedTrapHandler;
		  break;
	       case 4:
	          trapHandler = taskfailedTrapHandler;
                  break;
	    }
	    break;
      }

      if (trapHandler != null) {
         //Handle the trap
         trapHandler.handleTrap(trap, resAPI);

	 // if any resources need to be updated, fire a change event
	 if (trapHandler.getUpdatedResources().size() > 0) {
	    PropertyChangeEvent r = new PropertyChangeEvent(
	       new Object(), Integer.toString(15), 
	       null, trapHandler.getUpdatedResources());
	    propertyChangeLauncher.firePropertyChange(r);
	 }

	 // if new resources need to be added, fire a change event
	 if (trapHandler.getNewResources().size() > 0) {
	    PropertyChangeEvent r = new PropertyChangeEvent(
	       new Object(), Integer.toString(14), null, 
	       trapHandler.getNewResources());
	    propertyChangeLauncher.firePropertyChange(r);
         }
	    
	 // if there are any messages coming back from the trap handler, they 
	 // need to be displayed to the user
	 if (trapHandler.getMessages().size() > 0) {
	    Vector msgs = trapHandler.getMessages();
	    // Each handler message goes out as its own property "0" event, in list order.
	    for (int j=0; j<msgs.size(); j++) {
	       PropertyChangeEvent r = new PropertyChangeEvent(
		  new Object(), Integer.toString(0), null, 
		  msgs.elementAt(j));
	       propertyChangeLauncher.firePropertyChange(r);
            }
         }
      } else {
	 if (TCMLogger.traceLogger.isLogging)
	    TCMLogger.traceLogger.trace(16L,this, METHOD_NAME, 
					"trapHandler is null");
      }

      if (TCMLogger.traceLogger.isLogging)
	  TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   /**
    * Returns null until startThinClientManagerCLI has run, or after closeCLI has closed the CLI.
    */
   public CLI getCLI() {
      final String METHOD_NAME = "getCLI";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
      
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
      
      return thinClientManagerCLI;
   }
   
   /**
    * Closes and drops the CLI only when scheduling_CLI is set, then resets that flag.
    */
   public void closeCLI() {
      final String METHOD_NAME = "closeCLI";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
      
      if(scheduling_CLI) {
         thinClientManagerCLI.close();
         thinClientManagerCLI = null;
		 scheduling_CLI = false;
      }

      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   /**
    * Returns null until a TCMStarter has been constructed.
    */
   public static TCMStarter getStarter() {
      return tcmStarter;
   }

   public boolean isCLI() {
      return startTCMCLI;
   }

   public ThinClientManager getThinClientManager() {
      return thinClientManager;
   }

   //Method which deletes the contents of the tmp directory
   private void clearTmpDirectory() {
      // Deletes the entries of <base>/tmp unless tcm.clearTmp is set to something other than
      // exactly "true". Example: with user.dir "/work", tcm.BasePath "./" becomes File "." with
      // absolute path "/work/."; removing the trailing "." and adding "tmp/" gives "/work/tmp".
      // With user.dir "/" the result is "/tmp", which the guard skips. File.delete fails on a
      // non-empty subdirectory, and that failure is only traced. Any exception is logged as a
      // warning.
      final String METHOD_NAME = "clearTmpDirectory";
      if (TCMLogger.traceLogger.isLogging)
	  TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);

      try {
	 if (tcmOverrideProperties.getProperty("tcm.clearTmp", "true").equals("true")) {

            // Read through the override chain, so the built-in "./" from setDefaults applies when
            // no file sets it.
            String abpath = tcmOverrideProperties.getProperty("tcm.BasePath");
	    abpath = new File(abpath).getAbsolutePath();
	    if (abpath.endsWith("."))
	       abpath = abpath.substring(0,abpath.length()-1);
	    File file = new File(abpath + "tmp/");
	    abpath = file.getAbsolutePath();
	    // never clear the root tmp directory
	    if (!abpath.equals("/tmp/") && !abpath.equals("/tmp") && file.exists()) {
		String[] fileNames = file.list();
		for (int i=0; i<fileNames.length; i++) {
		     File afile = new File(abpath + "/" + fileNames[i]);
		     boolean fileDeleteResult = afile.delete();
		     if(!fileDeleteResult) 
		     {
			   if (TCMLogger.traceLogger.isLogging)
                                TCMLogger.traceLogger.trace(16L, this, 
                                METHOD_NAME, "Error deleting ", afile.toString());
		     }
		} 
	    } else {
    	       if (TCMLogger.traceLogger.isLogging)
	       	TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "tmp dir not found ", file.toString());
	    }
	 }
      }
      catch (Exception e) {
	  TCMLogger.log(2L, this, METHOD_NAME, "TCM1034W", e);
      }

      if (TCMLogger.traceLogger.isLogging)
	  TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   /**
    * Removes the error file, but a failed delete is only traced; resourceError is cleared either
    * way, so exit does not write the file again.
    */
   private void deleteTCMErrorProperties() {
      final String METHOD_NAME = "deleteTCMErrorProperties";
      if (TCMLogger.traceLogger.isLogging)
	  TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);

      File afile = new File(tcmErrorPropertiesFile);
      boolean fileDeleteResult = afile.delete();
      if(!fileDeleteResult) 
      {
      	if (TCMLogger.traceLogger.isLogging)
      		TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Error deleting ", afile.toString());
      }
      
      resourceError = false;
      if (TCMLogger.traceLogger.isLogging)
	  TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }

   /**
    * Directs TCM to start catching traps.  The TrapCatcher is started if the 
    * TCM override property "tcm.EnableTrapCatching" is true (default).
    */
   private void startTrapHandler() {
       // The handlers are built even when catching is disabled. Both settings come through the
       // override chain, so the defaults "162" and "true" apply when no file sets them, and the
       // flag is compared without regard to case.
       final String METHOD_NAME = "startTrapHandler";
       if (TCMLogger.traceLogger.isLogging)
	   TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
      
       //Trap Catcher definitions
       String trapPort = tcmOverrideProperties.getProperty("tcm.TrapPort");
       String enableTrapCatching = tcmOverrideProperties.getProperty("tcm.EnableTrapCatching");

       //Construct trap handlers
       coldstartTrapHandler = new ColdstartTrapHandler();
       shutdownTrapHandler  = new ShutdownTrapHandler();
       loginTrapHandler     = new LoginTrapHandler();
       logoutTrapHandler    = new LogoutTrapHandler();
       taskcompletedTrapHandler = new TaskCompletedTrapHandler();
       taskfailedTrapHandler    = new TaskFailedTrapHandler();

           //Start the trap catcher
       if (enableTrapCatching.equalsIgnoreCase("true")) {
           try {
               if (TCMLogger.traceLogger.isLogging)
                   TCMLogger.traceLogger.trace(16L, this, METHOD_NAME, "Starting trap catcher, port =", trapPort);
               
		// A non-numeric tcm.TrapPort throws here. The exception is logged, and the service then
		// runs without a trap catcher.
		TrapCatcher tc = new TrapCatcher(new Integer(trapPort), this);
		// The catcher runs on its own thread and calls receiveTrap on this object for each trap it
		// catches.
		new Thread(tc).start();
            }
            catch (Exception e) {
               TCMLogger.log(4L, this, METHOD_NAME, "TCM0032E", e);
            }
       }

       if (TCMLogger.traceLogger.isLogging)
	  TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }
   
   /**
    * Adds workstation events logger to the TCM logging.
    */
   private void createWorkstationLogger() {
       // Must run after getTCMStarterProperties, because the eight headers and eight widths come
       // from the bundle and pair by array index.
       final String METHOD_NAME = "createWorkstationLogger";
       if (TCMLogger.traceLogger.isLogging)
	   TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);

	//Create the Workstation Event logger
	TCMLogger.createResourceLogger("workstationLogger", "Workstation.log", 
	   new String[] {eventHeader, successHeader, ipAddressHeader, 
	                 hostnameHeader, macAddressHeader, genericTypeHeader, 
	                 specificTypeHeader, timeTicksHeader}, 
	   new int[] {eventWidth, successWidth, ipAddressWidth, hostnameWidth, 
	              macAddressWidth, genericTypeWidth, specificTypeWidth, 
	              timeTicksWidth});
      
	if (TCMLogger.traceLogger.isLogging)
	   TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }
   
   /**
    * The ping server gets the override properties, the bundle and the CLI flag; its thread is a
    * daemon, so on its own it does not keep the JVM running.
    */
   private void startPingServer() {
      final String METHOD_NAME = "startPingServer";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
         
      //Start PingServer   
      TCMPingServer pingServer = new TCMPingServer(tcmOverrideProperties, rb, startTCMCLI);
      Thread pingServerThread = new Thread(pingServer);
      pingServerThread.setDaemon(true);
      pingServerThread.start();
      
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
   }
   
   /**
    * basePath must already be set, because Properties.put throws NullPointerException on a null
    * value.
    */
   private void setDefaults()
   {
      tcmDefaultProperties = new Properties();
      tcmDefaultProperties.put("tcm.BasePath", basePath);
      tcmDefaultProperties.put("tcm.TraceLoggerName", "TCMConsoleTraceLogger");
      tcmDefaultProperties.put("tcm.MessageLoggerName", "TCMConsoleMessageLogger");
      tcmDefaultProperties.put("tcm.LogDirectory", "log/");
      tcmDefaultProperties.put("tcm.LogConfig", "/log/config/");
      tcmDefaultProperties.put("tcm.LogMessages", "log.config.TCMMsgs");
      tcmDefaultProperties.put("tcm.TrapPort", DEFAULT_TRAP_PORT_NUMBER);
      tcmDefaultProperties.put("tcm.EnableTrapCatching", "true");
      tcmDefaultProperties.put("tcm.ProfileServerPort",DEFAULT_PROFILE_SERVER_PORT_NUMBER);
      tcmDefaultProperties.put("tcm.ProfileServerMinThreads",DEFAULT_PROFILE_SERVER_MIN_THREADS);
      tcmDefaultProperties.put("tcm.ProfileServerMaxThreads",DEFAULT_PROFILE_SERVER_MAX_THREADS);
      tcmDefaultProperties.put("tcm.ProfileServerThreadTrigger",DEFAULT_TRIGGER_NUMBER);
   }

   /**
    * Any missing bundle key aborts the start: the loggers are started from the built-in defaults
    * alone, because tcm.properties has not been read yet, and then shutdown(-1) ends the process.
    */
   private void getTCMStarterProperties() {
        try {
           /* get resource bundle */
           rb = ResourceBundle.getBundle(TCMSTARTER_RESOURCE_PROPERTIES, Locale.getDefault());
           tcmOverridePropertiesFileHeader = rb.getString("TCM.OVERRIDE.PROPERTIES.HEADER");
           loadingResourcesMessage = rb.getString("MESSAGE.LOADING_RESOURCES");
           
           /* get header and width values for workstation log */
           eventHeader = rb.getString("TCMStarter.EventHeader");
           successHeader = rb.getString("TCMStarter.SuccessHeader");
           ipAddressHeader = rb.getString("TCMStarter.IPAddressHeader");
           hostnameHeader = rb.getString("TCMStarter.HostnameHeader");
           macAddressHeader = rb.getString("TCMStarter.MACAddressHeader");
           genericTypeHeader = rb.getString("TCMStarter.GenericTypeHeader");
           specificTypeHeader = rb.getString("TCMStarter.SpecificTypeHeader");
           timeTicksHeader = rb.getString("TCMStarter.TimeTicksHeader");
           
           eventWidth = Integer.parseInt(rb.getString("TCMStarter.EventWidth"));
           successWidth = Integer.parseInt(rb.getString("TCMStarter.SuccessWidth"));
           ipAddressWidth = Integer.parseInt(rb.getString("TCMStarter.IPAddressWidth"));
           hostnameWidth = Integer.parseInt(rb.getString("TCMStarter.HostnameWidth"));
           macAddressWidth = Integer.parseInt(rb.getString("TCMStarter.MACAddressWidth"));
           genericTypeWidth = Integer.parseInt(rb.getString("TCMStarter.GenericTypeWidth"));
           specificTypeWidth = Integer.parseInt(rb.getString("TCMStarter.SpecificTypeWidth"));
           timeTicksWidth = Integer.parseInt(rb.getString("TCMStarter.TimeTicksWidth"));
           
           /* message for error loading resources*/ 
           message0 = rb.getString("MESSAGES.0");
           message1 = rb.getString("MESSAGES.1");
           message2 = rb.getString("MESSAGES.2");
           message3 = rb.getString("MESSAGES.3");
           message4 = rb.getString("MESSAGES.4");
           message5 = rb.getString("MESSAGES.5");

	   loadingResourcesErrorTitle = rb.getString("MESSAGE.ERR.LOADING_RESOURCES.TITLE");

        } catch (MissingResourceException mre) {
	   String errorMessage = "Unable to read required file '" + TCMSTARTER_RESOURCE_PROPERTIES
                                       + "'.\n  The error is " + mre.getMessage();
	   TCMLogger.initLoggers(tcmDefaultProperties);
	   TCMLogger.printMessage(errorMessage);
           System.err.println(errorMessage);
           shutdown(-1);
        }
    }

    /**
     * Loads tcm.properties over the built-in defaults. Unlike the config and override files, a
     * missing file is fatal: message5 is printed with the path and the error, and the process
     * shuts down with -1.
     */
    private void getTCMDefaultProperties()
    {
      // Produces "./tcm.properties" from the base path.
      tcmDefaultPropertiesFile = basePath + tcmDefaultPropertiesFile;
      try
      {
         FileInputStream in = new FileInputStream(tcmDefaultPropertiesFile);
	 tcmDefaultProperties.load(in);
	 in.close();
      } 
      catch(Exception ex)
      {      
	 TCMLogger.initLoggers(tcmDefaultProperties);
	 Object[] messageArgs = {tcmDefaultPropertiesFile, ex.getMessage()};
	 String errorMessage =  MessageFormat.format(message5, messageArgs);
	 TCMLogger.printMessage(errorMessage);
	 System.err.println(errorMessage);
	 tcmDefaultProperties = null;
         shutdown(-1);
      }
    }

    /**
     * Chains the config table onto the defaults. A missing file is ignored, so every lookup falls
     * through to the defaults; any other read error prints message1 and message2 and shuts down
     * with -1.
     */
    private void getTCMConfigProperties()
    {
      final String METHOD_NAME = "getTCMConfigProperties";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
      
      tcmConfigPropertiesFile = basePath + tcmConfigPropertiesFile;
      tcmConfigProperties = new Properties(tcmDefaultProperties);
      try
      {
         FileInputStream in = new FileInputStream(tcmConfigPropertiesFile);
	 tcmConfigProperties.load(in);
	 in.close();
      }
      catch (FileNotFoundException fnfex) {}
      catch(Exception ex)
      { 
         TCMLogger.log(4L, this, METHOD_NAME, 
		       "TCM0022E", tcmConfigPropertiesFile, ex);
	 Object[] messageArgs = {tcmConfigPropertiesFile, ex.getMessage()};
	 String errorMessageTCMConfig = MessageFormat.format(message1, messageArgs);
	 System.err.println(errorMessageTCMConfig);
	 System.err.println(message2);
	 tcmConfigProperties = null;
         shutdown(-1);
      }

      if (TCMLogger.traceLogger.isLogging)
	TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
    }

    /**
     * Chains the override table onto the config table. A missing file leaves it empty, while other
     * read errors print message3 and message2 and shut down with -1.
     */
    private void getOverrideProperties()
    {
      final String METHOD_NAME = "getOverrideProperties";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
      
      tcmOverridePropertiesFile = basePath + tcmOverridePropertiesFile;
      tcmOverrideProperties = new Properties(tcmConfigProperties);
      try
      {
         FileInputStream in = new FileInputStream(tcmOverridePropertiesFile);
	 tcmOverrideProperties.load(in);
	 in.close();
      } 
      catch (FileNotFoundException fnfex) {}
      catch(Exception ex)
      {
         TCMLogger.log(4L, this, METHOD_NAME, 
		       "TCM0022E", tcmOverridePropertiesFile, ex);
	 Object[] messageArgs = {tcmOverridePropertiesFile, ex.getMessage()};
	 String errorMessageTCMOverride = MessageFormat.format(message3, messageArgs);
	 System.err.println(errorMessageTCMOverride);
	 System.err.println(message2);
	 tcmOverrideProperties = null;
         shutdown(-1);
      }

      if (TCMLogger.traceLogger.isLogging)
	TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
    }

    /**
     * Loads any error recorded by an earlier run. A missing or unreadable file leaves the table
     * empty.
     */
    private void getTCMErrorProperties()
    {
      final String METHOD_NAME = "getTCMErrorProperties";
      if (TCMLogger.traceLogger.isLogging)
         TCMLogger.traceLogger.entry(256L, this, METHOD_NAME);
      
      tcmErrorPropertiesFile = basePath + tcmErrorPropertiesFile;
      tcmErrorProperties = new Properties();

      try
      {
         FileInputStream in = new FileInputStream(tcmErrorPropertiesFile);
	 tcmErrorProperties.load(in);
	 in.close();
      } 
      catch (FileNotFoundException fnfex) { 
        resourceError = false; 
      }
      catch(Exception ex)
      {
         TCMLogger.log(4L, this, METHOD_NAME, 
		       "TCM0022E", tcmErrorPropertiesFile, ex);
	 resourceError = false;
      }

      // resourceError ends up true exactly when the key is present. Example: a file holding only
      // other keys leaves it false.
      if (tcmErrorProperties.getProperty(TCM_RESOURCE_ERROR) != null) resourceError = true;

      if (TCMLogger.traceLogger.isLogging)
	TCMLogger.traceLogger.exit(256L, this, METHOD_NAME);
    }

    /**
     * Reports the static flag, which is shared by every instance.
     */
    public static boolean getResourceError() {
       return resourceError;
    }

    // Runs the shutdown sequence; registered as the JVM shutdown hook
    public void run() {
      // An explicit shutdown that is already running calls System.exit, which starts this hook;
      // returning here avoids a second pass and the exit call that would block.
      if (shutdownStarted) return;
      shutdownHookFlag = true;
      // write out the properties file
      try {
         // Any exception is swallowed, so the hook ends quietly while the JVM finishes exiting.
         shutdown(0);
      } catch(Exception ex) {
      }
    }

    /**
     * The hook is registered only after construction returns; a failure during construction exits
     * through shutdown before any hook exists.
     */
    public static void main(String[] args) {
      Runtime rt = Runtime.getRuntime();
      TCMStarter tcm = new TCMStarter();

      rt.addShutdownHook(new Thread(tcm));
    }
  
}
