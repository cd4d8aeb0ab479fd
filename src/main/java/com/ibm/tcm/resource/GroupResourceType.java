package com.ibm.tcm.resource;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.console.MenuDefinition;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.managerv2.resource.ResourceType;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.GroupConstants;

import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
* The GroupResourceType class is a subclass of the ResourceType class. It
* defines specific group resources and group specific tasks.
*/
public class GroupResourceType extends ResourceType implements GroupConstants {
	private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	/**
	 * The GroupResourceType constructor builds the group-related task menu
	 * items and the images associated with them. 
	 * 
	 * @param resourceName the name of the resource type
	 */
	public GroupResourceType(String resourceName) {
		super(resourceName);
		String ROUTINE = "GroupResourceType-CTOR";
		
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, ROUTINE, new Object[0]);
			
		try {
		
			//
			// Create list of group resource tasks and set their view
			//
			
			ResourceBundle resourceTasks = ResourceBundle.getBundle("com.ibm.tcm.resource.resources.groupResourceTasks", Locale.US, this.getClass().getClassLoader());
			
			// The bundle's "TASKS" key is read twice: here for the menu definitions, and below as
			// the task count. Both uses must agree, or the per-item lookups below fail.
			tasks = MenuDefinition.getMenuDefinitions(resourceTasks, "TASKS");
			
			Resource.alterTasksView(tasks, COMMON_TASKS, -1);
			
			// get the number of tasks
			
			int numberOfTasks = (Integer.parseInt(resourceTasks.getString("TASKS")));
			
			//create the hashtable to hold the tasks and icons
			
			taskImages = new Hashtable(numberOfTasks);
			
			// Items are read from keys TASKS.0 to TASKS.(n-1). Each needs an .IMAGE and an .ACTION
			// entry, otherwise getString throws and the catch below runs.
			for (int item = 0; item < numberOfTasks; item++) {
				
				String base = "TASKS" + "." + item;
				
				// The image path is resolved through this class's loader, not as a file path.
				URL iconURL = (this.getClass().getClassLoader()).getResource(resourceTasks.getString(base + ".IMAGE"));
				ImageIcon icon = new ImageIcon(iconURL);
				
				String itemName = resourceTasks.getString(base + ".ACTION");
				
				// Icons are keyed by the ACTION string, so two tasks with the same action keep
				// only the last icon.
				taskImages.put(itemName, icon);
		
			}
		} catch (Exception e) {
			// Any failure leaves tasks null, while taskImages may already hold the icons loaded
			// before the failure.
			tasks = null;
			JceSession.log(4L, this, "CTOR", "TCM0100E", new String[] {"tcm.jar"}, e);
		}
		
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, ROUTINE);

	}

	/**
	 * Determine if this resource is a group resource. This method always
	 * returns true.
	 * 
	 * @return true
	 */
	public boolean isGroupResourceType() {
		return true;
	}

	/**
	 * Determine if this resource is an individual resource. This method always
	 * returns false.
	 * 
	 * @return false
	 */
	public boolean isIndividualResourceType() {
		return false;
	}
	
	private static void P(String message) {
		System.out.println("GroupResourceType: " + Thread.currentThread().getName() + ": " + message);
	}
}
