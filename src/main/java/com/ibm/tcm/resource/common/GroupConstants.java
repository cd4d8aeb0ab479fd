/*
 * Shared group constants: property keys for the group type and filter, integer codes for static,
 * dynamic and any group, string forms of the first two, and a common task list.
 */
package com.ibm.tcm.resource.common;

public interface GroupConstants extends ResourceConstants
{
	static final String copyright = "\n\n"
	                      + "5648-D85 (C) Copyright Example Vendor 2000, 2001."
	                      + "\n\n";

	String GROUP_TYPE = "GROUP_TYPE";
	
	String FILTER = "FILTER";

	int STATIC_GROUP  = 0;

	int DYNAMIC_GROUP = 1;

	int ANY_GROUP = 2;

	String STATIC_GROUP_STR  = "static";

	String DYNAMIC_GROUP_STR = "dynamic";
	
	String[] COMMON_TASKS = {
		"PROFILE_COMPONENTS"
	};

}
