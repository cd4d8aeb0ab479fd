package com.ibm.tcm.tasks;

import com.ibm.tcm.managerv2.resource.Resource;

import java.util.Vector;

/**
 *  This is the interface that allows progress to be reported
 *  and stored to a queue. 
 */
public interface TaskProgress {

	public final static String copyright =
		"\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001."
			+ "\n\n";

	/*
	 * init the task with the number of resources 
	 */
	public void init(int numberOfResources);

	/*
	 * report that a resource has completed, with its messages
	 */
	public void resourceComplete(Resource r, Vector messages);

	/**
	 * Element 0 of errors is "true" or "false" for the whole task. Later elements are error
	 * strings or Object arrays, as TaskParentBase builds them.
	 */
	public void taskComplete(Vector errors);

	/**
	 * insert the message into the taskProgress component log.
	 */
	public void log(String message);

	/**
	 * insert the message into the taskProgress component log.
	 * true is for errors.
	 */
	public void log(String message, boolean isTitleError);
	/**
	 * Reports an error message to the progress sink.
	 */
	public void logError(String message);

	/**
	 * insert the message into the taskProgress component log.
	 * true is for errors and false is for info
	 * final boolean is for headers
	 */
	public void log(String message, boolean isError, boolean isHeader);

	/**
	 * return a boolean as to whether the user wishes to continue or not
	 * if boolean is false then all of these tasks should be terminated,
	 * if true keep going.
	 */
	public boolean resourcesRejected(Resource[] list);
}
