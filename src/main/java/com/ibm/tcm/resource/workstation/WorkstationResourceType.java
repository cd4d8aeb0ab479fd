/*
 * Sets up a workstation resource type by reading its task menu from a US-English bundle loaded
 * through this class's own loader. The persistent task group is passed 1 to
 * Resource.alterTasksView while each other listed group is passed -1. Next it builds taskImages, a
 * table from each task's action name to its icon, and loads further bundle resources. If any step
 * throws, tasks is set to null and the error is logged.
 */
package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.console.MenuDefinition;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.resource.IndividualResourceType;
import com.ibm.tcm.resource.common.WorkstationConstants;

import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class WorkstationResourceType extends IndividualResourceType implements WorkstationConstants, Serializable {

	private static final String copyright =
		"\n\n5648-D85 (C) Copyright Sample Software Ltd. 2000, 2001.\n\n";

	/**
	 * @param rt_name the name of the resource type
	 */
	public WorkstationResourceType(String rt_name) {
		super(rt_name);

		try {
			ResourceBundle rb =
				ResourceBundle.getBundle("com.ibm.tcm.resource.workstation.resources.resourceTasks", Locale.US, this.getClass().getClassLoader());

			// Reads the menu entries listed under the "TASKS" key into the tasks field this class
			// inherits.
			tasks = MenuDefinition.getMenuDefinitions(rb, "TASKS");

			Resource.alterTasksView(tasks, PERSISTENT_TASKS, 1);
			Resource.alterTasksView(tasks, COMMON_TASKS, -1);
			Resource.alterTasksView(tasks, COMMON_INACTIVE_TASKS, -1);

			Resource.alterTasksView(tasks, LINUX_2200_2800_PHASE2_TASKS, -1);
			Resource.alterTasksView(tasks, NS_2200_2800_TASKS, -1);
			Resource.alterTasksView(tasks, NS_2200_2800_NVRAM_TASKS, -1);
			Resource.alterTasksView(tasks, NS_2200_2800_NSBOOT_TASKS, -1);
			Resource.alterTasksView(tasks, NS_2200_2800_FLASH_INSTALLED_TASKS, -1);
			Resource.alterTasksView(tasks, NS_2200_2800_FLASH_BOOT_TASKS, -1);
			Resource.alterTasksView(tasks, NS_2200_2800_FLASH_NVRAM_TASKS, -1);
			Resource.alterTasksView(tasks, NS_2200_2800_EXPRESS_KIOSK_TASKS, -1);
			Resource.alterTasksView(tasks, LINUX_2200_2800_PHASE3_TASKS, -1);
			Resource.alterTasksView(tasks, LINUX_2200_2800_PHASE2_PERSISTENT_TASKS, -1);
			Resource.alterTasksView(tasks, LINUX_2200_2800_PHASE3_PERSISTENT_TASKS, -1);

			Resource.alterTasksView(tasks, LINUX_V320_TASKS, -1);
			Resource.alterTasksView(tasks, LINUX_V320_NVRAM_TASKS, -1);
			Resource.alterTasksView(tasks, LINUX_V320_NSBOOT_TASKS, -1);
			Resource.alterTasksView(tasks, LINUX_V320_FLASH_INSTALLED_TASKS, -1);
			Resource.alterTasksView(tasks, LINUX_V320_FLASH_BOOT_TASKS, -1);
			Resource.alterTasksView(tasks, LINUX_V320_FLASH_NVRAM_TASKS, -1);
			Resource.alterTasksView(tasks, LINUX_V320_PERSISTENT_TASKS, -1);

			// The "TASKS" value is the entry count; for a count of 3 the loop reads TASKS.0 to
			// TASKS.2, each with its own .IMAGE path and .ACTION name. A non-numeric value throws
			// and goes to the catch block.
			int image_count = Integer.parseInt(rb.getString("TASKS"));
			taskImages = new Hashtable(image_count);

			for (int i = 0; i < image_count; i++) {
				String key = "TASKS." + i;
				// The image path is resolved through this class's loader, so a path that cannot be
				// found leaves url null.
				URL url = this.getClass().getClassLoader().getResource(rb.getString(key + ".IMAGE"));
				ImageIcon image = new ImageIcon(url);
				String action = rb.getString(key + ".ACTION");
				// Icons are keyed by action name, so if two entries share an action, the later one
				// replaces the earlier.
				taskImages.put(action, image);
			}

			loadResources("/com/ibm/tcm/resource/workstation/", "com.ibm.tcm.resource.workstation.resources.workstation");
		} catch (Exception e) {
			// Clearing tasks on failure keeps a half-built menu from being used.
			tasks = null;
			JceSession.log(4L, this, "<CTOR>", "TCM0100E", new String[] { "tcm.jar" }, e);
		}

	}

}
