/*
 * Lists scheduled jobs into the task progress log, choosing the output from the "name" parameter.
 * finishTask matches "ALL" and patterns containing '*' against every name from the schedule
 * service, writing a padded header row and then one showJob line per match. "ALLNAMES" writes only
 * the names, and any other value is looked up as a single job and shown with its details.
 * validateCLI accepts every parameter set. The resource manager fetched in the constructor is used
 * only to pad the header columns.
 */
package com.ibm.tcm.tasks.schedule;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.services.schedule.Job;
import com.ibm.tcm.services.schedule.ScheduleService;
import com.ibm.tcm.tasks.UserTaskParentBase;

import java.util.Vector;

public class ListScheduledJobParent extends UserTaskParentBase {

	protected String name = "com.ibm.tcm.tasks.schedule.ListScheduledJobParent";
	private ResourceManager resourceManager;

	public ListScheduledJobParent() {
		super();
		resourceManager = taskManager.getResourceManager();
	}

	/**
	 * This method actually finishes the task.
	 * 
	 * @param parameters
	 *                  a KeyedArray of parameters; "name" selects the job(s)
	 *              to list.
	 * @param resources
	 *                  not used by this task.
	 */
	protected void finishTask(KeyedArray resources, KeyedArray parameters) {

		final String methodName = "finishTask";

		if (TCMLogger.traceLogger.isLogging) {
			Object traceParms[] = { resources, parameters };
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName,
				traceParms
			);
		}

		// The value must be present: a null name makes the first equalsIgnoreCase call below throw
		// NullPointerException.
		String objName = (String) parameters.get("name");
		final int stringNotFound = -1;		
		final int beginningOfString = 0;
		// Held as an int so it can be passed straight to String.indexOf(int).
		final int wildCard = (int) '*';		
		final int blank = (int) ' ';		
		final int pad_left = 2;		
		// These widths apply to the header row only; the job rows come from showJob and are not
		// padded here.
		final int nameFieldLength = 20;		
		final int enaFieldLength = 3;		
		final int rdateFieldLength = 25;		
		final int taskFieldLength = 15;		
		final int rlistFieldLength = 15;		
		final int repFieldLength = 3;		
		
		ScheduleService schedService = ScheduleService.getScheduleService();
		Job sJob = new Job();
		
		// "ALL" in any letter case, or any name containing '*', takes the listing path. "ALLNAMES"
		// has no star and is not "ALL", so it falls through to the next branch.
		if (objName.equalsIgnoreCase("ALL") || (objName.indexOf(wildCard) > stringNotFound)) {
			StringBuffer jobInfo = new StringBuffer();
			jobInfo.append(resourceManager.pad("Job Name", nameFieldLength, pad_left, (char) blank));
			jobInfo.append(resourceManager.pad("ENA", enaFieldLength, pad_left, (char) blank));
			jobInfo.append(resourceManager.pad("Run Date", rdateFieldLength, pad_left, (char) blank));
			jobInfo.append(resourceManager.pad("Task", taskFieldLength, pad_left, (char) blank));
			jobInfo.append(resourceManager.pad("Resource list", rlistFieldLength, pad_left, (char) blank));
			jobInfo.append(resourceManager.pad("REP", repFieldLength, pad_left, (char) blank));
			taskProgress.log(jobInfo + "\n", false);		
							
			Vector allJobs = schedService.getAllJobNames();
			if (objName.equalsIgnoreCase("ALL")) {
				for (int i = 0; i < allJobs.size(); i++) {
					sJob = schedService.getJob((String) allJobs.get(i));
					taskProgress.log(sJob.showJob() + "\n", false);
				}
			} else {
				// A star in the middle, as in "a*b", meets none of the three tests below, so only
				// the header is written.
				String newName = "";
				// For "*run*", indexOf('*', 1) is 4, which equals length - 1, and the first star
				// is at 0, so the core "run" is matched anywhere in a job name. A lone "*" fails
				// this test because indexOf('*', 1) is -1; it falls to the next branch, where the
				// empty prefix matches every job.
				if ((objName.indexOf(wildCard, 1) == objName.length() - 1) && objName.indexOf(wildCard)==beginningOfString) {
					// begin and end '*'
					newName = objName.substring(1, objName.indexOf(wildCard, 1));
					for (int i = 0; i < allJobs.size(); i++) {
						sJob = schedService.getJob((String) allJobs.get(i));
						if (sJob.getName().indexOf(newName) > stringNotFound) {
							taskProgress.log(sJob.showJob() + "\n", false);
						}
					}
				} else if (objName.indexOf(wildCard) == objName.length() - 1) {
					// end '*'
					newName = objName.substring(0, objName.indexOf(wildCard));
					for (int i = 0; i < allJobs.size(); i++) {
						sJob = schedService.getJob((String) allJobs.get(i));
						// Prefix test: for "Night*" the job name must start with "Night".
						if (sJob.getName().indexOf(newName) == beginningOfString) {
							taskProgress.log(sJob.showJob() + "\n", false);
						}
					}
				} else if (objName.indexOf(wildCard) == beginningOfString) { 
					// begin '*'
				    newName = objName.substring(1);
				    // Suffix test: for "*Job" and the job "NightlyJob", lastIndexOf gives 7, and
				    // adding t1 = 3 gives 10, the name length, so the job matches. The indexOf
				    // check excludes names without the text, where lastIndexOf is -1.
				    int t1 = newName.length();
				    int t2 = 0;
					for (int i = 0; i < allJobs.size(); i++) {
						sJob = schedService.getJob((String) allJobs.get(i));
						t2 = sJob.getName().lastIndexOf(newName) + t1;
						if ((sJob.getName().indexOf(newName) > stringNotFound) && (t2==sJob.getName().length())) {
							taskProgress.log(sJob.showJob() + "\n", false);
						}
					}
				}
			}
		} else if (objName.equalsIgnoreCase("ALLNAMES")) {
			Vector allJobNames = schedService.getAllJobNames();
			for (int i = 0; i < allJobNames.size(); i++) {
				taskProgress.log(((String)allJobNames.get(i)) + "\n", false);
			}
		} else {
			// A job whose name comes back empty is treated as not found. Otherwise the full
			// showJobDetails text is logged instead of the one-line showJob form.
			sJob = schedService.getJob(objName);
			if (sJob.getName().equals("")) {
				taskProgress.logError("Job name not found.");
			} else {
				taskProgress.log(sJob.showJobDetails() + "\n", false);
			}
		}
	}
	
	/**
	 * Some tasks may need to validate parameters passed in via widget.
	 * 
	 * @return always true
	 */
	protected boolean validateCLI(KeyedArray parm) {

		final String methodName = "validateCLI";

		if (TCMLogger.traceLogger.isLogging) {
			Object traceParms[] = { parm };
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName,
				traceParms
			);
		}

		boolean rc = true;
		// no parm to check

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(
				256L,
				this,
				methodName,
				new Boolean(rc)
			);
		}
		return rc;
	}
}
