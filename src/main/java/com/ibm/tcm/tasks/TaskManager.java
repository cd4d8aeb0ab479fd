package com.ibm.tcm.tasks;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.commandline.CLI;
import com.ibm.tcm.commandline.Log;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.services.message.MessageFormatter;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.services.thread.ThreadManager;
import com.ibm.tcm.services.update.TCMUpdate;
import com.ibm.tcm.tasks.refreshstatus.RefreshStatusParent;
import com.syrerio.snmp.SnmpV1API;

import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * This class contains the 
 *-getters for tcm objects useful to tasks
 *-creates thread manager and oid service
 */
public class TaskManager implements Runnable {
	private final static String copyright =
		"\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001."
			+ "\n\n";
	private boolean preTaskRefresh = true;
	/**
	 * Static so task parents can read it through getPreRefresh without a reference to this
	 * instance. It is true only while doPreTaskRefresh runs its refresh.
	 */
	private static boolean preRefresh = false;

	private OidService oidService;
	private ThreadManager threadManager;
	private ResourceManager resourceManager;
	private ResAPI resApi;
	private TCMUpdate update;
	private TaskProgress taskProgress = null;
	private PropertyChangeListener pcl = null;

	/**
	 * The default of 30 stays if the property is missing or not a number. The constructor passes
	 * it to the ThreadManager.
	 */
	private int maxTaskThreads = 30;
	private String currentTaskId = "";
	private WorkstationResource[] workstations = null;
	private Resource[] resources = null;
	private KeyedArray data = null;
	private CLI cli = null;
	private volatile boolean taskRunning = false;
	private boolean continue_creating_threads = true;
	private volatile boolean shutdownMode = false;
	private volatile boolean locked = false;
	private Resource[] selectedResources = null;
	public boolean continueOnError = true;
	private Log logger = null;
	private TaskGUIManager taskGUIManager = null;
	private MessageFormatter msgFormatter;
	private ResourceBundle taskBundle;
	private String taskProp = "com.ibm.tcm.tasks.tcmTask";
	/**
	 * Holds the most recently constructed instance. TaskParentBase reads it in its constructor, so
	 * a TaskManager must exist before any task parent is created.
	 */
	private static TaskManager taskManager;
	/** Constructor */
	public TaskManager(ResAPI resApi) {
		String methodName = "TaskManager constructor";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName);
		}
		// static reference so tasks can reach the current task manager
		taskManager = this;
		this.resApi = resApi;
		// reads in necessary properties
		try {
			// If loading fails, taskBundle stays null. The message goes to standard output because
			// no Log is set during construction.
			taskBundle = ResourceBundle.getBundle(taskProp, Locale.getDefault());
		} catch (Exception e) {
			this.log("error loading " + taskProp + " file");
		}
		try {
			// A property value such as "12" gives 12 threads. A non-numeric value, or null
			// override properties, throws here and keeps the field default of 30.
			maxTaskThreads =
				new Integer(
					TCMStarter.tcmOverrideProperties.getProperty(
						"tcm.task.maxTaskThreads",
						"30")).intValue();
		} catch (Exception e) {
			if (TCMLogger.traceLogger.isLogging) {
				TCMLogger.traceLogger.trace(
					16L,
					this,
					methodName,
					"can not get tcm.task.maxTaskThreads from properties, used default of " + maxTaskThreads);
			}
		}
		resourceManager = new ResourceManager(resApi);
		// Must come after the property read so the configured thread limit takes effect.
		threadManager = new ThreadManager(maxTaskThreads);
		oidService = new OidService();
		update = new TCMUpdate();
		msgFormatter = new MessageFormatter();
		pcl = TCMStarter.getStarter();
		// Without override properties, preTaskRefresh keeps its field default of true. With them,
		// a missing key means false.
		if (TCMStarter.tcmOverrideProperties != null) {
			preTaskRefresh =
				Boolean
					.valueOf(
						TCMStarter.tcmOverrideProperties.getProperty(
							"tcm.task.preTaskRefreshRequired",
							"false"))
					.booleanValue();
		}
		// initialize the SNMP V1 API
		try {
			// A failed initialization is logged and printed, and construction still completes.
			SnmpV1API.initialize();
		} catch (Exception e) {
			TCMLogger.log(
				4L,
				this,
				methodName,
				"TCM2052E",
				e);
			System.out.println("error initilizing snmp api: " + e);
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				methodName);
		}
	}

	/**
	 * returns the current instance of the TaskManager
	 */
	public static TaskManager getTaskManager() {
		// Null until the first constructor runs.
		return taskManager;
	}

	public void initializeTaskGUIManager(JFrame frame) {
		taskGUIManager = new TaskGUIManager(frame);
	}
	public TaskGUIManager getTaskGUIManager() {
		return this.taskGUIManager;
	}
	/** returns the ResourceManager **/
	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	/** returns the ResourceManager and sets Logger **/
	public ResourceManager getResourceManager(Log log) {
		resourceManager.setLogger(log);
		return resourceManager;
	}

	public MessageFormatter getMessageFormatter() {
		return msgFormatter;
	}

	/** returns task resource bundle **/
	public ResourceBundle getTaskBundle() {
		return taskBundle;
	}
	/** returns the ThreadManager **/
	public ThreadManager getThreadManager() {
		return threadManager;
	}

	/** returns the OidService **/
	public OidService getOidService() {
		return oidService;
	}

	/** returns the TCMUpdate **/
	public TCMUpdate getUpdate() {
		return update;
	}
	/** returns the TCM API **/
	public ResAPI getResAPI() {
		return resApi;
	}

	/** return the current task id **/
	public String getTaskId() {
		return currentTaskId;
	}

	/** return the Property Change Listener **/
	public PropertyChangeListener getPropertyChangeListener() {
		return pcl;
	}

	/** returns the task progress for posting messages **/
	public TaskProgress getTaskProgress() {
		return taskProgress;
	}
	/** sets the task progress for posting messages **/
	public void setTaskProgress(TaskProgress taskProgress) {
		this.taskProgress = taskProgress;
	}

	public void setSelectedResources(Resource[] selectedResources) {
		this.selectedResources = selectedResources;
	}

	public Resource[] getSelectedResources() {
		return selectedResources;
	}

	/**
	 * enters shutdown mode, so no new task or scheduled job may start,
	 * and waits until the running ones have finished
	 */
	public void shutDownTaskSystem() {
		// Set first so startTask, runCommand and getLock refuse new work while this waits.
		synchronized (this) { shutdownMode = true; }
		// Polls every 10 ms. An interrupt ends the wait early, even if work is still running.
		while (locked || taskRunning) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
	}
	/**
	 * Grants the lock for a scheduled job only when no task is running and no shutdown is under
	 * way. While it is held, startTask refuses to start. The holder releases it with openLock.
	 */
	public synchronized boolean getLock() {
		locked = true;
		if (taskRunning || shutdownMode) {
			locked = false;
			return false;
		}
		locked = true;
		return true;
	}
	public void openLock() {
		locked = false;
	}
	/**
	 * Clears the same running flag that startTask sets and run clears on exit.
	 */
	public void scheduleUnlock() {
		taskRunning = false;
	}

	/**
	 * stop new threads from being created, current threads are allowed to complete,
	 */
	public void setContinueCreatingThreads(
		boolean continue_creating_threads) {
		this.continue_creating_threads = continue_creating_threads;
	}
	/**
	 * returns whether the task manager should start new threads
	 */
	public boolean getContinueCreatingThreads() {
		return continue_creating_threads;
	}

	/**
	 * Runs on the thread started by startTask. The task class name comes from the bundle key
	 * tcm.task.<id>, e.g. id 7 reads tcm.task.7. Both exits clear taskRunning so shutdown and
	 * getLock can proceed.
	 */
	public void run() {
		String className = "";
		try {
			className = taskBundle.getString("tcm.task." + currentTaskId);
		} catch (RuntimeException mre) {
			this.log("resource not found in tcmTask.properties for tcm.task." + currentTaskId);
			taskRunning = false;
			return;
		}
		try {
			// Must be set before any task parent is built, since TaskParentBase copies the
			// progress in its constructor; this includes the pre-task refresh parent.
			setTaskProgress(taskGUIManager.getTaskProgress());

			// check if a status refresh is required before the task
				if(resources.length > 0 && resources[0] instanceof WorkstationResource)
					doPreTaskRefresh(resources);

			// The named class must implement TaskParent and have a public no-argument constructor.
			// Any failure is logged and the task ends.
			TaskParent tp = (TaskParent) Class.forName(className).newInstance();
			tp.init(resources);

		} catch (Exception e) {
			this.log(
				"error starting: "
					+ className
					+ ", error message: "
					+ e);
			e.printStackTrace();
		}

		if (taskProgress instanceof TCMGUIProgress)
			((TCMGUIProgress) taskProgress).cleanupGUI();

		// Cleared so a later task or command does not pick up this task's progress.
		setTaskProgress(null);
		taskRunning = false;
	}

	/**
	 * Returns at once and runs the task on a new thread. It is refused while a scheduled job holds
	 * the lock or during shutdown.
	 */
	public synchronized void startTask(int id, Resource[] r) {
		if (locked) {
			System.out.println(
				"A scheduled job is running, please wait to run tasks");
			return;
		} else if (shutdownMode) {
			System.out.println(
				"TCM is shutting down, a task may not be started");
			return;
		}
		// Resets a stop request left over from an earlier task.
		setContinueCreatingThreads(true);
		// Set before the thread starts so getLock and shutDownTaskSystem see the task as running.
		taskRunning = true;
		this.currentTaskId = Integer.toString(id);
		this.resources = r;
		Thread thread = new Thread(this);
		thread.start();
	}
	/**
	 * Runs the task on the caller's thread, with the CLI as the progress sink, then hands the
	 * parent's collected data to the CLI. Unlike startTask, it neither checks the lock nor sets
	 * taskRunning.
	 */
	public void runCommand(CLI cli, int id, Resource[] r, KeyedArray k) {
		if (shutdownMode) {
			cli.logError("TCM is shutting down, a task may not be started");
			return;
		}
		TaskParent tp = null;
		currentTaskId = Integer.toString(id);
		String className = "";
		try {
			className = taskBundle.getString("tcm.task." + currentTaskId);
		} catch (MissingResourceException mre) {
			cli.logError("resource not found in tcmTask.properties for tcm.task." + id);
			return;
		}
		try {
			// Set before the parent is created, because its constructor copies the progress.
			setTaskProgress(cli);
			
			// check if a status refresh is required before the task
				if(r.length > 0 && r[0] instanceof WorkstationResource)
					doPreTaskRefresh(r);

			tp = (TaskParent) Class.forName(className).newInstance();
			tp.init(r, k);
		} catch (Exception e) {
			cli.logError(
				"error starting: "
					+ className
					+ ", error message: "
					+ e);
			e.printStackTrace();
		}
		// tp is null when lookup or instantiation failed. If init threw after creation, the data
		// collected so far is still logged.
		if (tp != null)
			cli.logData(tp.getData(), tp.returnsData());
		setTaskProgress(null);
	}

	/** sets whether tasks should continue on errors **/
	public void setContinueOnError(boolean value) {
		this.continueOnError = value;
	}

	/** returns whether tasks should continue on errors **/
	public boolean getContinueOnError() {
		return this.continueOnError;
	}

	/**
	 * If the property tcm.task.preTaskRefreshRequired is set to true and the task bundle
	 * entry tcm.task.preRefresh.<task id> is "true", a status refresh is run before the task.
	 * @param resources
	 */
	private void doPreTaskRefresh(Resource[] resources) {

		// A refresh runs only when both the property and the bundle entry tcm.task.preRefresh.<id>
		// are enabled. A missing entry counts as false, and the match on "true" is case-sensitive.
		String prop = "false";
		if (preTaskRefresh) {
			try {
				prop =
					taskBundle.getString(
						"tcm.task.preRefresh." + currentTaskId);
			} catch (MissingResourceException me) {
			}

			if (prop.equals("true")) {
				// flag the refresh so its results are not reported to the task progress
				TaskManager.preRefresh = true;
				try {
					TaskParent rp = new RefreshStatusParent();
					rp.init(resources);
				} finally {
					TaskManager.preRefresh = false;
				}
			}
		}
	}	

	/** return the preRefresh boolean **/
	public static boolean getPreRefresh() {
		return TaskManager.preRefresh;
	}
	/**
	 * The client calls this to add the command line options to the command in the proper format.
	 */
	public String createCommand(KeyedArray cmdArray) {
		// Builds "<action> defaultworkstation key=value ...", e.g. action "ping" and timeout " 5"
		// give "ping defaultworkstation timeout=5". Entries with a null key or value are skipped,
		// and the action entry is not repeated.
		String command = "";
		String key = "";
		String value = "";
		command = (String) cmdArray.get("action");
		command += " ";
		command += "defaultworkstation";
		int size = cmdArray.size();
		for (int i = 0; i < size; i++) {
			key = cmdArray.getKey(i);
			value = (String) cmdArray.get(i);
			if (key != null) {
				if (!key.equals("action")) {
					if (value != null) {
						command += " " + key.trim() + "=" + value.trim();
					}
				}
			}
		}
		return command;
	}

	public void setLogger(Log logger)
	{
		this.logger = logger;	
	}
	
	/**
	 * Falls back to standard output while no Log is set.
	 */
	public void log(String msg)
	{
		if(logger != null)
			logger.log(msg);
		else
			System.out.println(msg);
	}

	/**
	 * Releases the SNMP API initialized in the constructor when this instance is collected.
	 */
	protected void finalize() throws Throwable {
		SnmpV1API.terminate();
	}
}
