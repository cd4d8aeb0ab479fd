package com.ibm.tcm.tasks;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.common.TCMConstants;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class TaskGUIDriver extends JFrame implements ActionListener, 
                                                     WindowListener, 
                                                     PropertyChangeListener, 
                                                     TCMConstants {

	private static final boolean debug = true;
	
	/**
	 * Set to true by the constructor; nothing in this class sets it back to false.
	 */
	public static boolean isBeingUsed = false;
	
	// Constants for file names
	private	static String		tcmDefaultPropertiesFile	=	"tcm.properties";
	private	static String		tcmConfigPropertiesFile		=	"tcmConfig.properties";
	private	static String		tcmOverridePropertiesFile	=	"tcmOverride.properties";
	// Header strings for tcmOverrideProperties file
	private	String		tcmOverridePropertiesFileHeader = "";

	/**
	 * These tables chain. The override table falls back to the config table, and the config table
	 * falls back to the defaults. So a key read from tcmOverrideProperties sees all three layers.
	 */
	public	static Properties	tcmDefaultProperties	=	null;
	public	static Properties	tcmConfigProperties		=	null;
	public	static Properties	tcmOverrideProperties	=	null;
	
	// Temporary string to hold the "please wait" message
	private	String		loadingResourcesMessage	=	"";

	private static final String resourceBundleName = "com/ibm/tcm/tasks/TaskGUIDriver";

	private static final String taskGUIBundleName = "com/ibm/tcm/tasks/TaskGUI";

	private static final String taskGUIInitValuesBundleName = "com/ibm/tcm/tasks/TaskGUIInitValues";

	private ResourceBundle properties = null;

	private ResourceBundle taskGUIList = null;
	
	private ResourceBundle taskGUIInitValues = null;

	private ResourceBundle tcmStarterResources = null;

	private Vector taskGUINames = null;
	
	private	String basePath	=	null;

	// Arguments passed in.
	private String[] moreTaskGUINames = new String[0];

	/**
	 * Static, so every driver shares one manager, and each call to initialize() replaces it.
	 */
	private static TaskManager taskManager = null;

	private JTextArea messageConsole = null;

	private JComboBox selector = null;

	private JButton launchButton = null;

	// RESOURCE_FILE.  Global Constant specifying the name of the XML file that lists all of the resources.
	private	static	final	String		RESOURCE_FILE		=	"resource.xml";


	public TaskGUIDriver(String[] taskGUINames) {
		super();
		isBeingUsed = true;
		try {
			// The look and feel is set before any component is built, so the components use it. If
			// the Windows look and feel is unavailable, the exception is printed and the default
			// look stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
			System.out.println(e);
		}
		moreTaskGUINames = taskGUINames;
		initialize();
		// Shown only after initialize() has built and placed every component.
		show();
	}

	public static TaskManager getTaskManager() {
		return taskManager;
	}
    
    public static Properties getTcmOverrideProperties()
    {
        return  tcmOverrideProperties;
    }

    public static Properties getTcmConfigProperties()
    {
        return  tcmConfigProperties;
    }


    
	/**
	* 
	* <!--   initialize() -->
	* Initialize the TaskGUIDriver.
	*/ 
	public void initialize() {

		// Register this object to accept windowing events.
		addWindowListener(this);
	
		
		
		/*
		 *	Load all required resource files.  Each of these files represents characteristics of TCM
		 *	that can typically be modified by a knowledgeable TCM admin or user.  Each file will be 
		 *	loaded into a properties table.
		 */
		 
		//	This is the base path for all files.
		basePath	=	"./";
		
		//	Set the base path as a system property.  This will be retrieved by the TCM logger component.
		System.setProperty("tcm.BasePath", basePath);
		
		//	TCM Default Properties file
		tcmDefaultProperties	=	new Properties();
		
		//	Because the console version will always be run local, we need to set the following properties.
		tcmDefaultProperties.put("tcm.BasePath",						basePath);
		// These built-in values are put before the file is loaded, so any entry in tcm.properties
		// replaces them.
		tcmDefaultProperties.put("tcm.TraceLoggerName",					"TCMConsoleTraceLogger");
		tcmDefaultProperties.put("tcm.MessageLoggerName",				"TCMConsoleMessageLogger");
		tcmDefaultProperties.put("tcm.LogDirectory",					"log/");
		tcmDefaultProperties.put("tcm.LogConfig",						"/log/config/");
		tcmDefaultProperties.put("tcm.LogMessages",						"log.config.TCMMsgs");
		tcmDefaultProperties.put("tcm.TrapPort",						"162");
		tcmDefaultProperties.put("tcm.EnableTrapCatching",				"true");
		
		//	Add the base path to the default properties file name
		tcmDefaultPropertiesFile	=	basePath + tcmDefaultPropertiesFile;
	
		//	Attempt to load the TCM Default Properties file
		try {
			// tcm.properties is required. If it cannot be read, the loggers start from the
			// built-in values alone, the failure is reported and the program ends.
			FileInputStream defaultsIn = new FileInputStream(tcmDefaultPropertiesFile);
			try {
				tcmDefaultProperties.load(defaultsIn);
			} finally {
				defaultsIn.close();
			}
		} catch (Exception ex) {
			//	Write to the error log
			TCMLogger.initLoggers(tcmDefaultProperties);
			// initLoggers runs just before this, so this message and the trace check in exit()
			// have loggers to use.
			TCMLogger.printMessage("Unable to read required file '" + tcmDefaultPropertiesFile + "'.  The error is " + ex.getMessage());
			System.err.println("Unable to read required file '"+ tcmDefaultPropertiesFile + "'.  The error is " + ex.getMessage());
			
			tcmDefaultProperties	=	null;
			exit(-1);
		}
		// Put after loading, so this value always wins over any tcm.resourceFile entry in the
		// file.
		tcmDefaultProperties.put("tcm.resourceFile", RESOURCE_FILE);

		//	Initialize loggers according to the default properties
		TCMLogger.initLoggers( tcmDefaultProperties );
	
		//	TCM Configuration Properties file
		tcmConfigPropertiesFile	=	basePath + tcmConfigPropertiesFile;
		// Keys absent from tcmConfig.properties are looked up in tcmDefaultProperties.
		tcmConfigProperties		=	new Properties(tcmDefaultProperties);
	
		//	Load the tcmConfig.properties file if it exists
		try {
			// The config file is optional. Only a read error other than a missing file ends the
			// program.
			FileInputStream configIn = new FileInputStream( tcmConfigPropertiesFile );
			try {
				tcmConfigProperties.load(configIn);
			} finally {
				configIn.close();
			}
		} catch (FileNotFoundException ex) {
			//	File doesn't exist.  Just fall through.
		} catch (Exception ex) {
			TCMLogger.log(4L, this, "initialize", 
								"TCM0022E", tcmConfigPropertiesFile, ex);
			System.err.println("Error reading the TCM configuration properties file '" + tcmConfigPropertiesFile + "'.  The error is " + ex.getMessage());			
			System.err.println("This file may be deleted.  TCM will then run with default user configuration values");						
			// Nulled before exit(), so exit() does not store a partial table over the unreadable
			// file.
			tcmConfigProperties = null;
			exit(-1);
		}
	
		/*	
		 *	Load the TCM override properties file
		 */
		tcmOverridePropertiesFile	 = basePath + tcmOverridePropertiesFile ;
		// Keys absent from the override file fall back to the config table and then to the
		// defaults.
		tcmOverrideProperties		 = new Properties(tcmConfigProperties);
		try {
			FileInputStream overrideIn = new FileInputStream( tcmOverridePropertiesFile );
			try {
				tcmOverrideProperties.load(overrideIn);
			} finally {
				overrideIn.close();
			}
		} catch (FileNotFoundException ex) {
			//	File doesn't exist.  Just fall through.
		} catch (Exception ex) {
			TCMLogger.log(4L, this, "initialize", 
									"TCM0022E", tcmOverridePropertiesFile, ex);
			System.err.println("Error reading the override properties file '" + tcmOverridePropertiesFile + "'.  The error is " + ex.getMessage());			
			System.err.println("Please delete this file. A new file will be generated upon the next TCM exit.");						
			// Nulled for the same reason as the config table: exit() then skips writing over the
			// unreadable file.
			tcmOverrideProperties = null;
			exit(-1);
		}	
	
		try {
			// If this bundle or either key is missing, the header and the loading message keep
			// their empty values.
			tcmStarterResources	= ResourceBundle.getBundle(	"com/ibm/tcm/managerv2/console/resources/ThinClientManager",
															Locale.getDefault());
															
			//	Header written at the top of the override properties file on exit.
			tcmOverridePropertiesFileHeader		= tcmStarterResources.getString("TCM.OVERRIDE.PROPERTIES.HEADER");
			//	Message shown while loading resources.
			loadingResourcesMessage	=	tcmStarterResources.getString("MESSAGE.LOADING_RESOURCES");
		} catch (MissingResourceException e) {
			//	Missing basic resources.  Log the problem and continue.
			TCMLogger.log(4L, this, "initialize()", "TCM1001E", e);
		}

		// Create an instance of TaskManager
		try {
			// A failure here is printed. Initialization continues with the previous manager
			// value; on first use there is none, and the program ends.
			taskManager = new TaskManager(new ResAPI(this));
		} catch (Exception ex) {
			ex.printStackTrace();
			if (taskManager == null)
				exit(-1);
		}

		//	Initialize the task GUI manager with this driver.
		taskManager.initializeTaskGUIManager( this );

		// Create a list of all available tasks.
		taskGUINames = new Vector();
		// First load the list of task names that this TaskGUIDriver explicitly knows about.
		properties = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());
		try {
			taskGUIList = ResourceBundle.getBundle("com/ibm/tcm/tasks/TaskGUI", Locale
					.getDefault());
			int count = 0;
			try {
				// A non-numeric count gives zero listed tasks. Names are read from taskGUI.0 to
				// taskGUI.(count-1). A missing name throws MissingResourceException, which also
				// skips loading the init-values bundle and leaves taskGUIInitValues null.
				count = Integer.parseInt(taskGUIList.getString("taskGUI.count"));
			} catch (NumberFormatException nfe) {
				// Leave the count at zero.
			}
			for (int i = 0; i < count; i++) {
				taskGUINames.add(taskGUIList.getString("taskGUI." + i));
			}
			
			taskGUIInitValues = ResourceBundle.getBundle(taskGUIInitValuesBundleName, Locale
					.getDefault());


			
		} catch (MissingResourceException mre) {
			// This is OK.  The user may just not have declared a bundle.
		}
		// Next look at the values passed in to this TaskGUIDriver and include any not already
		// in our known list.
		for (int i = 0; i < moreTaskGUINames.length; i++) {
			// Passed-in names are appended after the bundle names, and a name already listed is
			// not added twice.
			if (!taskGUINames.contains(moreTaskGUINames[i])) {
				taskGUINames.add(moreTaskGUINames[i]);
			}
		}

		// Initialize main GUI components. the title, jtextarea, jlist, etc.
		setTitle(properties.getString("title"));

		messageConsole = new JTextArea(properties.getString("startupMessage"));
		messageConsole.setEditable(false);

		selector = new JComboBox(taskGUINames); 
		// Editable, so a task name that is not in the list can be typed and launched.
		selector.setEditable(true);

		launchButton = new JButton(properties.getString("launchButton.label"));
		launchButton.addActionListener(this);

		// Place components
		getContentPane().setLayout(new GridBagLayout());
		// In row 0 the console spans both columns and takes all extra space. In row 1 the selector
		// stretches across, and the launch button keeps its natural size.
		putComponentInBag(getContentPane(), messageConsole, GridBagConstraints.BOTH, 0, 0, 2,
				1, 1.0, 1.0);
		putComponentInBag(getContentPane(), selector, GridBagConstraints.HORIZONTAL, 0, 1, 1, 1,
				1.0, 0.0);
		putComponentInBag(getContentPane(), launchButton, GridBagConstraints.NONE, 1, 1, 1, 1,
				0.0, 0.0);

		setSize(640, 480);		
	}


	/**  
	* exit(int exitCode)
	* Exit the GUI.
	*/ 
	public void exit(int exitCode) {
		// The trace entry is written only while the trace logger is logging.
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, "exit");
			
		// Write out new values in properties file.
		/*
				 *	Write out TCM override file
				 */
				try {
					// Properties.store writes only the table's own entries, not its defaults, so
					// the override file keeps just its own keys.
					if (tcmOverrideProperties != null)
						tcmOverrideProperties.store(new FileOutputStream( tcmOverridePropertiesFile ), tcmOverridePropertiesFileHeader);
				} catch (java.io.IOException ioexc) {
					TCMLogger.log(4L, this, "exit()", "TCM0024E", tcmOverridePropertiesFile, ioexc);
				}

				/*
				 *	Update TCM Configuration Properties file
				 */
				try {
					// Written with no comment line. This creates tcmConfig.properties on exit even
					// when none was read at start.
					if (tcmConfigProperties != null)
						tcmConfigProperties.store(new FileOutputStream( tcmConfigPropertiesFile ), null);
				} catch (java.io.IOException ioexc) {
					TCMLogger.log(4L, this, "exit()", "TCM0024E", tcmConfigPropertiesFile, ioexc);
				}
				
		// Closed before System.exit, which ends the JVM without returning.
		TCMLogger.close();
		System.exit(exitCode);
	}
		
		
	
	/**
	 * Function writeSortedProperties
	 *
	 * Write the properties file with the specified properties
	 *
	 * @param properties
	 * @param filename
	 * @param header
	 *
	 */
	public void writeSortedProperties(Properties properties, String filename, String header)
		throws java.io.IOException {
		
		// Keys are sorted and come only from the table's own entries. Keys and values are written
		// without escaping. The header is written as given, so it needs its own comment marker to
		// read back as a comment.
		BufferedWriter bf = new BufferedWriter(new FileWriter(filename));
	
		// Timestamp line followed by the header.
		bf.write("# " + Calendar.getInstance().getTime().toString());
		bf.newLine();
		bf.write(header);
		bf.newLine();

		Enumeration keyEnum = properties.keys();
		// Every key must be a String; any other key type throws ClassCastException.
		String[] keySet = new String[properties.size()];
	
		int count = 0;
		while (keyEnum.hasMoreElements()) {
			keySet[count++] = (String) keyEnum.nextElement();
		}
	
		Arrays.sort(keySet);

		for (int i = 0; i < properties.size(); i++) {
			String key = keySet[i];
			String value = (String) properties.get(key);
			
			bf.write(key + "=" + value);
			
			// No line break is written after the last entry.
			if (i < properties.size() - 1) {
				bf.newLine();
			}
			
		}
	
		bf.flush();
		bf.close();
	}


	public void windowOpened(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		// Closing the window goes through exit(0), so the property files are saved first.
		exit(0);
	}

	public void windowClosed(WindowEvent e) {	
	}

	public static void main(String[] args)  {
		new TaskGUIDriver(args);
	}


	public void actionPerformed(ActionEvent ae) {
		
		// This is either a listed name or text typed into the editable selector.
		String taskGUIName = (String) selector.getSelectedItem();
		if (taskGUIName == null)
			return;
		
		KeyedArray initValues = getInitValues(taskGUIName);
		
		KeyedArray result = taskManager.getTaskGUIManager().startTaskGUI(taskGUIName, initValues);
		// A null result appends nothing. Otherwise the output is "taskGUI --> a.b.MyTask", then
		// one "key --> value" line per entry, then a blank line.
		if (result != null) {
			// Task completed.
			messageConsole.append("taskGUI --> "+taskGUIName+"\n");
			for (int i = 0; i < result.size(); i++) {
				messageConsole.append(result.getKey(i) + " --> " + result.get(i) + "\n");
			}
			messageConsole.append("\n");
		}
	}


	/**
	 * getInitValues( String taskGUIName )
	 *
	 * Find the init values for the named task GUI.
	 *	
	 * @param  String	taskGUIName
	 *
	 * @return KeyedArray
	 */
	public KeyedArray getInitValues(String taskGUIName) {
		
		// shortName becomes the last dot-separated part, so "a.b.MyTask" gives "MyTask". An empty
		// name leaves it null, which matches no key.
		String shortName = null;
		StringTokenizer tokens = new StringTokenizer(taskGUIName, ".");
		while (tokens.hasMoreTokens()) {
			shortName = tokens.nextToken();
		}
		
		KeyedArray retval = null;
		
		if (taskGUIInitValues != null) {		
			Enumeration keys = taskGUIInitValues.getKeys();
			if (keys != null) {
				retval = new KeyedArray();
				
				String name = null;
				String fullKey = null;
				String key = null;
				String value = null;
				StringTokenizer stringTokenizer = null;
				
				while (keys.hasMoreElements()) {
					fullKey = keys.nextElement().toString(); 
							
					// A bundle key "MyTask.host.name" splits into the name "MyTask" and the key
					// "host.name". Everything after the first dot is rejoined as the key.
					stringTokenizer = new StringTokenizer(fullKey, ".");
					
					name = stringTokenizer.nextToken();
					key = stringTokenizer.nextToken();
					
					while (stringTokenizer.hasMoreElements()) {
						key = key +"."+stringTokenizer.nextToken();
					}
							
					if (name.equals(shortName)) {
						value = taskGUIInitValues.getString(fullKey);
						if (value != null) {
							retval.put(key, value);	
						} 
					} 
				}
			} 
			
			// When no entries match, null is returned rather than an empty array.
			if (retval.size() == 0) {
				retval = null;
			}
		}
		
		return retval;
	}
	
	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
	}
	
	//Utility method to assist in placing GBL components in the appropriate spots.
	private void putComponentInBag(Container England, Object America, int directionOfIncreasingPower, int GodSaveTheQueen,
		int OurFathers, int NumberOfColonialHandmaidens, int PaidByPassiveResistance, double AsDelawareToGeorgia,
		double ThinkOfThreats) {
	
		// The container must already use a GridBagLayout and the object must be a Component, or
		// the casts throw. The third argument is fill, followed by gridx, gridy, gridwidth,
		// gridheight, weightx and weighty. The anchor is always NORTHWEST.
		GridBagLayout gbl = (GridBagLayout) England.getLayout();
		GridBagConstraints gbc = new GridBagConstraints();
	
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = directionOfIncreasingPower;
		gbc.gridx = GodSaveTheQueen;
		gbc.gridy = OurFathers;
		gbc.gridwidth = NumberOfColonialHandmaidens;
		gbc.gridheight = PaidByPassiveResistance;
		gbc.weightx = AsDelawareToGeorgia;
		gbc.weighty = ThinkOfThreats;
	
		Component whiteYardSign = (Component) America;
		England.add(whiteYardSign);
		gbl.setConstraints(whiteYardSign, gbc);
	}

	// This method is used for debugging.  If the flag "debug" is true, then it prints
	// the parameter to the output stream.
	private static void P(String s) {
		// debug is a constant true, so every call prints.
		if (debug) System.out.println("TaskGUIDriver: "+s);
	}
}
