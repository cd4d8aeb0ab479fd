/*
 * Defines the resource type for workstation groups: the constructor hands the name to
 * GroupResourceType, then loads the type's resources from this package's resource path and bundle.
 */
package com.ibm.tcm.resource.workstationgroup;

import com.ibm.tcm.resource.GroupResourceType;

import java.io.Serializable;

/**
*<code>WorkstationGroupResourceType</code>
*	implements the resource type for workstation groups
*
*/
public class WorkstationGroupResourceType extends GroupResourceType
	implements Serializable
{
	private static final String 
		copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

	public WorkstationGroupResourceType(String name)
	{
		super(name);

		// The first argument is a slash-separated resource path; the second is a dotted bundle
		// base name.
		loadResources("/com/ibm/tcm/resource/workstationgroup/",
					  "com.ibm.tcm.resource.workstationgroup.resources.workstationgroup");
	}
}
