package com.ibm.tcm.tasks;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;

import java.util.Vector;

/**
 * This interface is implemented by task parent classes. 
 *  This interface is made up by task parent methods.
 * 
 */

public interface TaskParent
{
    /* variable that describes whether or not the task
    /* requires a set of return values from each task */
    public boolean dataRequired = false;

    /* method that starts each task */
    public void init(Resource[] r);

    /* method that starts each task called from CLI */
    public void init(Resource[] r, KeyedArray cli);

    /* method that receives the results of a task for a resource.
    /* The call arguments are the current task resource and a vector of any 
    /* messages produced for that resource in that task. */
    public void taskErrors(Resource r, Vector errorVect);
    
    /* method which adds an error to the parent error list */
    public void addError(Object[] objArray);

	/* method which adds an error to the parent error list */
	public void addError(String err);
	
	/** called when parent task failed to complete and is being aborted */
	 public void parentFailed();

    /* method that receives the return values of a task.
    /* The call arguments are the input resource and return values from a
    /* task in the form of KeyedArray. */
    public void retValues(Resource r, KeyedArray tData);

    /* method that returns the name of the parent */
    public String getName();

    /* method that returns the array of data returned from tasks to the parent,
    the array is of KeyedArrays keyed on resource address */
    public KeyedArray getData();

    /* method that returns whether the task returns data */
    public boolean returnsData();
    
    /* method that is called to report significant TCM system errors to 
    /* the user */
    public void systemError(String error);
}
