package com.ibm.tcm.tasks;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * This class is the super class for a number of classes which could potentially be the parent for 
 * tasks which find, transfer, or requires operations from instances of <CODE>TaskDelegate</CODE>. 
 * <p>
 * This class may be used as is or subclassed. In general any subclasses will simply set the
 * <CODE>taskDelegateKey</CODE> members and then allow it contained methods to perform their
 * functions based on the delegates specified in the <CODE>resources</CODE> bundle identified by
 * from <CODE>taskDelegateKey</CODE>.
 */
public abstract class TaskDelegateParent extends TaskParentBase {


    // Define the resource bundles and strings we want to use.
    protected ResourceBundle taskBundle;                     // Store the ResourceBundle used by TCM tasks.
    /**
     * Subclasses set this before the tray init runs. It prefixes the bundle keys read in
     * initTaskDelegates: the ".count" entry and the numbered class-name entries.
     */
    protected String taskDelegateKey;                        // Defines the key used to identify the name of the Delegates for this class.
    
    // Data variables...
    protected KeyedArray taskDelegates = null;               // The TaskDelegate objects in this parent.
    /**
     * Keyed by delegate name, plus a "reject" entry for workstations no delegate took, so no
     * delegate may use the name "reject". A delegate's entry starts as a WorkstationResource
     * array. Sorting replaces it with the sorted result, which finishDelegate then reads as a
     * KeyedArray.
     */
    protected KeyedArray partitionedWorkstations = null;     // The workstations partitioned based on the TaskDelegate that will transfer them.
    /**
     * Reset to zero by each initTaskDelegates call and summed over the accepted partitions. It
     * sizes the progress dialog.
     */
    protected int workstationCount = 0;                      // The number of workstation this parent will act on.
    
    
    /**
     * Constructor
     *
     */
    public TaskDelegateParent() {
      final String methodName = "TaskDelegateParent constructor";
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.entry(256L, this, methodName);
      }// IF...
      
      name = "com.ibm.tcm.tasks.TaskDelegateParent";
      
      // Init variables.
      taskBundle = taskManager.getTaskBundle();
      
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }// IF...
      
    } // End of constructor.
    
    
    /**
     * Method used to initialize the delegates when initiated by the tray.
     *
     * @param	resources - The resources associated with this parent
     */
    public void init(Resource[] resources) {
      final String methodName = "init";
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.entry(256L, this, methodName);
      }// IF...
      
      WorkstationResource[] ws = null;
      
      // First make sure we convert the resources to WorkstationResources. 
      ws = new WorkstationResource[resources.length];
      // Every element must be a WorkstationResource, or arraycopy throws ArrayStoreException. A
      // null array throws NullPointerException.
      System.arraycopy(resources, 0, ws, 0, resources.length);
      
      // Unlike the CLI path, this early return records no error and never touches the progress
      // dialog.
      if (!initTaskDelegates(ws, null)) {
        // One or more delegates identified the workstations as invalid.
        // Nothing was done by this parent so do nothing.
        return;
      } // End IF...
      
      // Get the TaskGUIManager.
      TaskGUIManager taskGUI = taskManager.getTaskGUIManager();
      
      // Run all the delegate GUIs to gather the data for each delegate.
      KeyedArray vals = null;
      KeyedArray guis = new KeyedArray();
      boolean success = false;
      boolean valid = true;
      
      // GUIs run one at a time in taskDelegates order, which is the bundle order. A null result
      // means that GUI was not finished, and that delegate is skipped. Any non-null result sets
      // success, even when validateCLI then rejects it. A rejected delegate is left out of guis,
      // so it is neither sorted nor finished.
      for (int k = 0; k < taskDelegates.size(); k++) {
        // Identify the start of this guis processing to the user.
        ((TaskDelegate)taskDelegates.get(k)).delegateStart();
        
        // Start the delegate's TaskGUI to collect the data this delegate needs.
        vals = taskGUI.startTaskGUI((((TaskDelegate)taskDelegates.get(k)).getGUIName()), null);
        
        // Identify the end of this guis processing to the user.
        ((TaskDelegate)taskDelegates.get(k)).delegateStop();
        
        // Check if the user has finished the GUI.
        if (vals != null) {
          // At least one delegate returned a value so we will be able to process the list.
          success = true;
          
          // Validate the GUI values returned by the delegate before sorting.
          valid = ((TaskDelegate)taskDelegates.get(k)).validateCLI(vals);
          
          if (valid) {
            // All the settings for this delegate collected, validated, so store them.
            guis.put(((TaskDelegate)taskDelegates.get(k)).getName(), vals);
          } // End IF...
        } // End IF...
      } // End FOR k - guis...
      
      // The dialog is initialized only after all GUIs close and only if one returned values, so
      // the taskComplete call at the end is guarded by the same flag.
      if (success) {
        // Make sure that we init the task progress dialog.
        taskProgress.init(workstationCount);
      } // End IF...
      
      // Variables used for partitioning.
      KeyedArray sorted = null;
      String sortedKey = null;
      
      // Sort the workstations of each delegate using its GUI values.
      for (int j = 0; j < guis.size(); j++) {
        // guis, taskDelegates and partitionedWorkstations all use the delegate name as key. That
        // shared key ties a GUI result to its delegate and its workstations.
        String key = guis.getKey(j);
        TaskDelegate delegate = (TaskDelegate)taskDelegates.get(key);
        KeyedArray gui = (KeyedArray)guis.get(key);
        
        // Ask the delegate to sort the workstations appropriately.
        sorted = delegate.sortWithData((WorkstationResource[])partitionedWorkstations.get(key), gui);
        // Only this delegate's own entry of the sorted result is kept. Anything else in it, such
        // as rejects, is dropped.
        sortedKey = key;
        
        // Update the partitionedWorkstations for this delegate.
        partitionedWorkstations.put(sortedKey, sorted.get(sortedKey));
      } // End - Sort
      
      // Transfer all the data from all the delegates after all the data is sorted.
      for (int i = 0; i < guis.size(); i++) {
        // Runs only after every delegate is sorted, because finishDelegate reads the sorted
        // KeyedArray entry rather than the original workstation array.
        String key = guis.getKey(i);
        TaskDelegate delegate = (TaskDelegate)taskDelegates.get(key);
        KeyedArray gui = (KeyedArray)guis.get(key);
        
        delegate.finishDelegate((KeyedArray)partitionedWorkstations.get(key), gui);
      } // End FOR i - transfering...
      
    	// Run the threads created if necessary.
    	if (threadManager.getTotalChildren() > 0) {
        // Child threads registered while delegates finish are started together here, after the
        // last finishDelegate call.
        threadManager.startChildren();
      }// IF...
      
      if (success) {
        // Inform the progress dialog that the task is complete if it was initialized.
        taskProgress.taskComplete(taskParentErrors);
      } // IF...
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }// IF...
      
      return;
    } // End of init (Resource[] resources)
    
    
    /**
     * Method used to initialize the delegates when initiated by the CLI.
     *
     * @param	resources - The resources associated with this parent
     * @param	cliArgs - The CLI arguments
     */
    public void init(Resource[] resources, KeyedArray cliArgs) {
      final String methodName = "init";
      if (TCMLogger.traceLogger.isLogging) {
        Object[] args = {resources, cliArgs};
        TCMLogger.traceLogger.entry(256L, this, methodName, args);
      }// IF...
      
      WorkstationResource[] ws = new WorkstationResource[resources.length];
      
      // First make sure we convert the resources to WorkstationResources. 
      System.arraycopy(resources, 0, ws, 0, resources.length);
      
      // On failure the error state is set and the dialog completed before returning.
      // taskProgress.init has not run at this point.
      if (!initTaskDelegates(ws, cliArgs)) {
        // One or more delegates identified the workstations as invalid.
        parentFailed();
        
        // Inform the progress dialog that the task is complete.
        taskProgress.taskComplete(taskParentErrors);
        
        // Nothing was done by this parent so do nothing.
        return;
      } // End IF...
      
      // Initialize TaskParentProgress.
      taskProgress.init(workstationCount);
      
      // Sort and transfer the workstations belonging to the single CLI delegate.
      String transferKey = taskDelegates.getKey(0);
      KeyedArray result = null;
      
      // On success the CLI path registers a single delegate, so the first key is the one to sort
      // and transfer.
      TaskDelegate delegate = (TaskDelegate)taskDelegates.get(transferKey);
      // The CLI arguments serve as the sort data, the same values validateCLI accepted.
      result = delegate.sortWithData((WorkstationResource[])partitionedWorkstations.get(transferKey), cliArgs);
      
      // Get rid of any sorted rejects.
      partitionedWorkstations.put(transferKey, result.get(transferKey));
      
      delegate.finishDelegate((KeyedArray)partitionedWorkstations.get(transferKey), cliArgs);
      
    	// Run the threads created if necessary.
    	if (threadManager.getTotalChildren() > 0) {
        threadManager.startChildren();
      }// IF...
      
      // Tell TaskProgress to terminate.
      taskProgress.taskComplete(taskParentErrors);
      
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }// IF...
      
      return;
    } // End of init (Resource[] resources, KeyedArray cliArgs)
    
    
    /**
     * Hook for subclasses to run actions before the task completes; does nothing by default.
     * 
     * @param   WS - The <CODE>WorkstationResource</CODE> objects associated with this task.
     * @param   vals - A <CODE>KeyedArray</CODE> with the values used by the actions to be performed.
     */
    protected void finishTask(WorkstationResource[][] WS, KeyedArray vals) {
    } // End of finishTask (WorkstationResource[][] WS, KeyedArray vals) - void
    
    
		/**
		 * This method partitions a List of WorkstationResources into a set of lists determined by the delegate names
		 * defined in the TaskDelegate resources file before populating the task delegates keyed array.
		 * 
		 * @param 	resources - An array of WorkstationResources that could potentially be transferred.
		 * @param		vals - The CLI arguments identifying the delegates who should operate on the representative workstations.
		 *
		 * @return	true - if the partitioning of the workstations succeeded; false - if one or more workstations cannot be transferred now.
		 */
		protected boolean initTaskDelegates(WorkstationResource[] resources, KeyedArray vals) {
      // Store indication if we can continue.
      boolean permitted = true;
      
			// Variables to iterate.
      int delegateCount = 0;         // The number of delegates defined in the bundle.
      
      // Initialize our output structures.
      partitionedWorkstations = new KeyedArray();  // The partitioned workstation resources.
      // Both structures are rebuilt on each call, so a second init does not see the previous run's
      // delegates.
      taskDelegates = new KeyedArray();            // Keyed array of TaskDelegate objects.
      
      // Variables used to partition lists based on the task we will be performing.
      KeyedArray partitioned = null;
      
      workstationCount = 0;
      
			if (vals == null) {
				// Since vals is null, we are being executed via the tray.
	      
				// Get the number of Delegates that we need to get and populate the partitions.
	      try {
	      	// For a key K, the bundle holds K.count and class names K.0 to K.(count-1). A count
	      	// that is not a number leaves zero delegates, so every workstation ends up rejected. A
	      	// missing K.count throws MissingResourceException, which is not caught here.
	      	delegateCount = Integer.parseInt(taskBundle.getString(taskDelegateKey + ".count"));
	      } catch (NumberFormatException nfex) {
	      }
	      
	      // Each delegate sees only the previous delegate's rejects. A workstation therefore goes
	      // to the first delegate in bundle order that accepts it and is never counted twice.
	      for (int i = 0; i < delegateCount; i++) {
	      	try {
	        	// Instantiate the appropriate delegate.
	        	TaskDelegate delegate = (TaskDelegate)Class.forName(taskBundle.getString(taskDelegateKey + "." + i)).newInstance();
	        
	        	// Hold a reference to this instance in the delegate.
	        	delegate.setDelegateParent(this);
	        	
	        	// Get the list of workstations we can actually process.  This is really just a filter based on the
	        	// current list of workstations available for this type of delegation.
	        	partitioned = delegate.partitionWorkstations(resources);
	        	
	        	// The remaining workstations are passed on to the next delegate.
	        	resources = (WorkstationResource[])partitioned.get("reject");
	                	
	        	// Determine how many workstations this delegate will act on.  Include this in the workstationCount.
	        	int newWorkstations = ((WorkstationResource[])partitioned.get(delegate.getName())).length;
	        	// With 10 workstations, delegate 0 takes 6 and delegate 1 takes 3 of the remaining
	        	// 4. That gives a workstationCount of 9, and one workstation goes to
	        	// resourcesRejected. A delegate taking none is not registered, so its GUI is never
	        	// shown.
	        	workstationCount += newWorkstations;
	        	
	        	// Only add the delegate to the list if at least one workstation will be partitioned for it.
	        	if (newWorkstations > 0) {
	        	  // Add this delegate to the task delegates structure and get the partitioned workstations.
	        	  partitionedWorkstations.put(delegate.getName(), partitioned.get(delegate.getName()));
	        	  taskDelegates.put(delegate.getName(), delegate);
	          } // End IF...
	        	
	      	} catch (Exception ex) {
	      	  // A delegate that fails to load or partition is skipped, and the loop goes on to the
	      	  // next one.
	      	  ex.printStackTrace();
	      	} // End of try-catch
	      } // End of FOR i
	      
	      // Check to make sure that all the workstations were used.
	      if (resources.length > 0) {
	        // At least one workstation was not used by a delegate - determine if we can continue.
	        if (!taskProgress.resourcesRejected(resources)) {
	          // Rejected workstations were not accepted, so do not continue.
	          permitted = false;
	        } // End IF...
        } // End IF...
        
			} else {
				// Since vals is not null, the CLI is calling this delegate.
				try {
					String action = (String)vals.get("action");
	        String scope = (String)vals.get("type");
	        String scopeProp;
	        
	        if (scope != null) {
	          // The type selects the bundle key: action "a" with type "Desk" reads
	          // "a.desk.delegate". With no type the scope is "all".
	          scopeProp = scope.toLowerCase();
	        } else {
	          scopeProp = "all";
	        } // End IF...
	        
					String delegateClass = null;
					try {
						delegateClass = taskBundle.getString(action + "." + scopeProp + ".delegate");
	        } catch (MissingResourceException mre) {
	        }
					
					if (delegateClass == null) {
					  addError(new Object[] {"commandLine.InvalidTypeParm", scopeProp, action});
					  // This return skips the final "reject" entry, so partitionedWorkstations
					  // stays empty.
					  return false;
          } // End IF...
          
		      // Instantiate the appropriate delegate.
		      TaskDelegate delegate = (TaskDelegate)Class.forName(delegateClass).newInstance();
          
		      // Hold a reference to this instance in the delegate.
		      delegate.setDelegateParent(this);
				
					// Get the list of workstations we can actually process.  This is really just a filter based on the
					// current list of workstations available for this type of delegation. As on the console path, this
					// comes before the validation, which reads what it found (e.g. several workstations).
					partitioned = delegate.partitionWorkstations(resources);

					// The CLI controls what workstations are transferred, so make sure all the values 
					// associated with this delegate are valid before the result list is
					// recorded. Once validated, make sure that this 
					// delegate can process at least one workstation of that type.
					if (!delegate.validateCLI(vals)) {
						// With invalid CLI values nothing is registered, and the
						// full input list is stored as the rejects.
						permitted = false;
          } // End IF...
          
					if (permitted) {
						// Record our delegation so that we can assign appropriately after all partitioning and sorting.
						partitionedWorkstations.put(delegate.getName(), 
                                        partitioned.get(delegate.getName()));
						taskDelegates.put(delegate.getName(), delegate);
            
            // The workstations this delegate rejected.
            resources = (WorkstationResource[])partitioned.get("reject");
            
            // Determine how many workstations this delegate will act on.  Include this in the workstationCount.
            int permittedWorkstations = ((WorkstationResource[])partitioned.get(delegate.getName())).length;
            // permitted turns false if the rejects are refused or the delegate takes no
            // workstation. The delegate and its partition stay registered either way.
            workstationCount += permittedWorkstations;
						
						// Check to make sure that all the workstations were used.
						if (resources.length > 0 && !taskProgress.resourcesRejected(resources) ||
							  (permittedWorkstations == 0)) {
				      // Rejected workstations were not accepted or the delegate has nothing to process.
				      permitted = false;
			      } // End IF...
					} // End IF...
        } catch (Exception e) {
          // A failure here is printed, and the rejects are still stored below.
          e.printStackTrace();
          permitted = false;
        } // End of try-catch
      } // End ELSE...
		  
      // Leftover workstations are kept under "reject" on both the tray and the CLI path.
      partitionedWorkstations.put("reject", resources);
      
			return permitted;
		} // End of initTaskDelegates (WorkstationResource[] resources, KeyedArray vals) - boolean
    
    
} // End of TaskDelegateParent.
