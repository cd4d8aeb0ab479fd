/*
 * Queues batches of work (task name, workstations, data, parent) and runs them with a cap on the
 * number of TaskThreads alive at once. appendData stores a batch; startChildren walks the batches
 * in order, starts one TaskThread per workstation in a fresh thread group while the group's active
 * count is below the cap, and polls every 250 ms. It then waits until the group is empty, or until
 * the static returned count equals the number of threads started, and clears the queue.
 * createThreads is appendData followed by startChildren. TaskManager's continue flag can stop new
 * threads from being created.
 */
package com.ibm.tcm.services.thread;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskManager;
import com.ibm.tcm.tasks.TaskParent;

import java.util.Vector;

public class ThreadManager {
	private static final String copyright = 
		"\n" +
		"\n" + 
		"5648-D85 (C) Copyright Example Corp. 2000, 2001.\n" +
		"\n" +
		"";

	/**
	 * One KeyedArray per appended batch, keyed "taskName", "workstations", "data" and "parent"; it
	 * is consumed in order by startChildren and replaced with an empty Vector when that method
	 * ends.
	 */
	private Vector allData = new Vector();
	private ThreadGroup tcmThreadGroup;
	private int totalChildren = 0;
	/**
	 * Static, so it is shared by all instances; each finishing TaskThread increments it through
	 * threadReturned.
	 */
	private static volatile int totalReturned = 0;
	private int maxActiveThreads;
	private TaskManager taskManager;

	public ThreadManager(int activeThreads) {
		final String methodName = "ThreadManager constructor";
		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName, new Integer(activeThreads)); }
		
		this.maxActiveThreads = activeThreads;
		// Each run's temporary group is created under the group of the thread that built this
		// manager.
		tcmThreadGroup = Thread.currentThread().getThreadGroup();
		taskManager = TaskManager.getTaskManager();

		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }
	}

	public void createThreads(String taskName, WorkstationResource[] workstations, KeyedArray data, TaskParent parent) {
		final String methodName = "createThreads";
		if (TCMLogger.traceLogger.isLogging) { Object[] params = {taskName, workstations, data, parent}; TCMLogger.traceLogger.entry(256L, this, methodName, params); }
		
		appendData(taskName, workstations, data, parent);
		startChildren();
		
		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }
	}

	public void appendData(String taskName, WorkstationResource[] workstations, KeyedArray data, TaskParent parent) {
		final String methodName = "appendTaskData";
		if (TCMLogger.traceLogger.isLogging) { Object[] params = {taskName, workstations, data, parent}; TCMLogger.traceLogger.entry(256L, this, methodName, params); }
		
		if (workstations != null) {
			// Sums the workstation counts across batches; a null array adds nothing here.
			totalChildren += workstations.length;
		}
		KeyedArray ka = new KeyedArray();
		ka.put("taskName", taskName);
		ka.put("workstations", workstations);
		ka.put("data", data);
		ka.put("parent", parent);
		allData.add(ka);
		
		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }
	}

	public void startChildren() {
		final String methodName = "startChildren";
		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName); }
			
		System.currentTimeMillis();

		// Create the threadgroup
		ThreadGroup tempThreadGroup = new ThreadGroup(tcmThreadGroup, "CurrentTask");

		if (allData.size() == 0) {
			if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }
			
			return;
		}

		KeyedArray ka = (KeyedArray)allData.get(0);
		String taskName = (String)ka.get("taskName");
		WorkstationResource[] workstations = (WorkstationResource[])ka.get("workstations");
		KeyedArray data = (KeyedArray)ka.get("data");
		TaskParent parent = (TaskParent)ka.get("parent");

		boolean keepGoing = true;
		
		int currentWorkstation = 0;
		int currentStructure = 0;

		int maxStructures = allData.size();
		int maxWorkstations = workstations.length;
		int currentWorkstations = 0;
		totalChildren = 0;
		// Uses the same class monitor as the static synchronized threadReturned, so the reset does
		// not interleave with an increment.
		synchronized (ThreadManager.class) {
			totalReturned = 0;	// Set here to make sure the returned is not > the total from
								// a previous use
		}
		while (keepGoing) {
			// If there is still data left and the user has not asked for a stop() then keep
			// creating new threads, otherwise, wait for the threads to end
			if ((currentStructure < maxStructures) &&
				(taskManager.getContinueCreatingThreads())) {
				// At the end of a batch, advance to the next one and loop again. Example with a
				// cap of 5 and batches of 2 and 1 workstations: threads start for batch 0 items 0
				// and 1, then for batch 1 item 0, then currentStructure reaches 2 and the loop
				// moves on to waiting. A batch with zero workstations is skipped at once.
				if (currentWorkstation == maxWorkstations) {
					currentStructure++;
					if (currentStructure == maxStructures) {
						continue;
					}
					ka = (KeyedArray)allData.get(currentStructure);
					taskName = (String)ka.get("taskName");
					workstations = (WorkstationResource[])ka.get("workstations");
					data = (KeyedArray)ka.get("data");
					parent = (TaskParent)ka.get("parent");
					currentWorkstation = 0;
					maxWorkstations = workstations.length;
					continue;
				}
				// When the group is full, sleep 250 ms and re-check instead of blocking.
				if (tempThreadGroup.activeCount() < maxActiveThreads) {
					new TaskThread(tempThreadGroup, taskName, workstations[currentWorkstation], data, parent);
					currentWorkstation++;
					currentWorkstations++;
				} else {
					// Loop again
					try {
						Thread.sleep(250);
					} catch (InterruptedException e) {
					}
				}
			} else if (tempThreadGroup.activeCount() == 0) {
				keepGoing = false;
				tempThreadGroup.destroy();
			} else if (totalReturned == currentWorkstations) {
				keepGoing = false;
				if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.trace(16L, this, methodName, "task completed but " + tempThreadGroup.activeCount() + " orphan threads remain active"); }
			} else {
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
				}
			}
		}
		// Batches left unstarted after a stop are dropped here along with the finished ones.
		allData = new Vector();

		if (TCMLogger.traceLogger.isLogging) {
			if (tempThreadGroup != null) {
				Thread[] tArray = new Thread[tempThreadGroup.activeCount()];
				// enumerate may fill fewer slots than the array size if threads end in between, so
				// its return value bounds the loop.
				int activeThreads = tempThreadGroup.enumerate(tArray);
				TCMLogger.traceLogger.trace(16L, this, methodName, "Threads currently active in tempThreadGroup = " + activeThreads);
				for (int x = 0; x < activeThreads; x++) {
					TCMLogger.traceLogger.trace(16L, this, methodName, "Thread name = " + tArray[x]);
				}
			} else {
				TCMLogger.traceLogger.trace(16L, this, methodName, "tempThreadGroup = null");
			}
		
			if (tcmThreadGroup != null) {
				Thread[] tArray = new Thread[tcmThreadGroup.activeCount()];
				int activeThreads = tcmThreadGroup.enumerate(tArray);
				TCMLogger.traceLogger.trace(16L, this, methodName, "Threads currently active in tcmThreadGroup = " + activeThreads);
				for (int x = 0; x < activeThreads; x++) {
					TCMLogger.traceLogger.trace(16L, this, methodName, "Thread name = " + tArray[x]);
				}
			} else {
				TCMLogger.traceLogger.trace(16L, this, methodName, "tcmThreadGroup = null");
			}
		}

		if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }
	}

	/**
	 * Counts only workstations appended since the last startChildren, which resets it to zero.
	 */
	public int getTotalChildren() {
		return totalChildren;
	}

	/**
	 * Synchronized so that concurrent TaskThreads finishing together do not lose increments.
	 */
	public static synchronized void threadReturned() {
		totalReturned++;
	}
}
