package com.ibm.tcm.tasks.refreshstatus;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskManager;
import com.ibm.tcm.tasks.TaskParentBase;

import java.util.Vector;

/**
 *  Parent class that refreshes the status of the selected workstations via ManageOids.
 */
public class RefreshStatusParent extends TaskParentBase
{
	/**
	 * Constructor - creates an instance of RefreshStatusParent
	 */
    public RefreshStatusParent()
    {
        final String methodName = "RefreshStatusParent constructor";
        
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, methodName);

        name = "com.ibm.tcm.tasks.refreshstatus.RefreshStatusParent";

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    } // RefreshStatusParent()
    
	/**
	 * Intialize the task parent.
	 * 
	 * @param selectedWorkstationResources
	 *            an array containing the user-selected WorkstationResource objects
	 */
    public void init(Resource[]selectedWorkstationResources)
    {
		final String methodName = "init";

		if (TCMLogger.traceLogger.isLogging)
		    TCMLogger.traceLogger.entry(256L, this, methodName);
		
		// finishTask needs a WorkstationResource[]
		WorkstationResource[] selectedResources = new WorkstationResource[selectedWorkstationResources.length];
		// The copy throws ArrayStoreException if any element is not a WorkstationResource, and a
		// null array fails on its length before this.
		System.arraycopy(selectedWorkstationResources, 0, selectedResources, 0, selectedWorkstationResources.length);
		
        // only start progress if not refreshing for prestartup
        if (!TaskManager.getPreRefresh())
        {
        	// Progress init here and taskComplete below sit under the same pre-refresh check, so
        	// during pre-refresh neither runs and progress is never completed without being
        	// started.
        	taskProgress.init(selectedResources.length);  
        }
		// The null values are not read by finishTask, which always builds its own parameters.
		finishTask(selectedResources, null);
		
        // only finish progress if not refreshing for prestartup
        if (!TaskManager.getPreRefresh())
        {
		    taskProgress.taskComplete(taskParentErrors);
        }
        
   		if (TCMLogger.traceLogger.isLogging)
    		TCMLogger.traceLogger.exit(256L, this, methodName);        
    } // end init(Resource[]selectedWorkstationResources)

	/**
	 * Create the threads to run the request via ManageOids.
	 * @param selectedWorkstationResources the resources to operate on
	 * @param values the arguments to the task
	 */
    protected void finishTask(WorkstationResource[]selectedWorkstationResources, KeyedArray values)
    {
        final String methodName = "finishTask";
        
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] parms = {selectedWorkstationResources, values};
            TCMLogger.traceLogger.entry(256L, this, methodName, parms);
        }
        
        KeyedArray parms = new KeyedArray();
        parms.put("refresh", "true");
        // Every selected resource is handed over with the same fixed refresh=true parameter; the
        // values argument plays no part in it.
        threadManager.createThreads("com.ibm.tcm.tasks.manageoids.ManageOids", selectedWorkstationResources, parms, this);
        
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);        
    }
    
	/**
	 * Warn user when attempts to refresh model 1 resources  (not supported on model 1)
	 *
	 * @param resource
	 * @param errorVector
	 */
	public synchronized void taskErrors(Resource resource, Vector errorVector)
	{
		// The cast requires every resource passed here to be a WorkstationResource. The warning is
		// added only for active model 1 resources, and before the super call so the base class
		// sees it in the vector.
		if (((WorkstationResource)resource).isActive())
		{
			// model 1 resources are not supported
			if (((WorkstationResource)resource).getModel() == 1)
			{
				Object params[] = { "refreshStatus.notSupportedWarning" };
				errorVector.add(params);
			}
		}
		super.taskErrors(resource, errorVector);
	} //end taskErrors()

	/* (non-Javadoc)
	 * @see com.ibm.tcm.tasks.TaskParentBase#validateCLI(com.ibm.tcm.common.KeyedArray)
	 * 
	 * This method validates the command line parameters.  If any parameter other than action is found, returns false.
	 * 
	 */
	protected boolean validateCLI(KeyedArray cliParameters)
	{
		final String methodName = "validateCLI";

		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] parms = {cliParameters};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		// An empty parameter list returns true. The loop does not stop at the first unknown key,
		// so every key other than "action" gets its own error.
		boolean result = true;
		//start iterating through the array and pick off the values.
		
		int count = cliParameters.size();

		for (int i = 0; i < count; i++)
		{
			String key = cliParameters.getKey(i);
			((String) cliParameters.get(i)).trim();	// don't do anything with the data
			
			// verify that we have a valid action parameter
			if (key.equals("action")) 
			{
				// do nothing
			} 	
			else 
			{
				Object[] errorMessageParams = {"commandLine.UnknownParm", key};
				this.addError(errorMessageParams);
				result = false;
			}
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(result));

		return result;
	} // end validateCLI
	
}
