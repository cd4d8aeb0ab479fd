/*
 * Narrows the resource API's types to the workstation side: getResourceTypes keeps the WORKSTATION
 * and WORKSTATIONGROUP types, the type getters name them, and getImage returns the WORKSTATION
 * type's small icon. Each call re-reads the type list from the inherited resourceAPI, and
 * profile-group validity depends on the release of WorkstationResource instances.
 */
package com.ibm.tcm.managerv2.console;

import com.ibm.tcm.managerv2.resource.ResourceType;
import com.ibm.tcm.resource.IndividualResource;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.util.Vector;

import javax.swing.ImageIcon;

public class WorkstationSelector extends ResourceSelector
{

	private final static String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	public WorkstationSelector(com.ibm.tcm.resource.ResAPI ra)
	{
		super(ra);
	}


//	Return the workstation and workstation group resource types.
	public Vector getResourceTypes()
	{

		Vector vec = new Vector();

		Vector resourceTypes = resourceAPI.getResourceTypes();
		int resourceTypesSize = resourceTypes.size();

		// Types are compared ignoring case and kept in the API's order; any other type is dropped,
		// and an empty type list gives an empty Vector.
		for (int i = 0; i<resourceTypesSize; i++)
		{
			ResourceType tempResourceType = (ResourceType)resourceTypes.elementAt(i);
			String strType = tempResourceType.getType();

			if (strType.equalsIgnoreCase("WORKSTATION"))
			{
				vec.add(tempResourceType);
			}
			else if (strType.equalsIgnoreCase("WORKSTATIONGROUP"))
			{
				vec.add(tempResourceType);
			}
		}		//for

		return vec;
	}	//getResourceTypes

	public String getNonGroupType()
	{
		return "WORKSTATION";
	}

	public String getGroupType()
	{
		return "WORKSTATIONGROUP";
	}

	public ImageIcon getImage()
	{
		ImageIcon imageIcon = null;
		Vector resourceTypes = resourceAPI.getResourceTypes();

		int rSize = resourceTypes.size();
		for (int i = 0; i<rSize; i++)
		{
			ResourceType currentRt = (ResourceType)resourceTypes.elementAt(i);
			// The loop never exits early, so if several types match, the last one's image wins;
			// null is returned if none match.
			if (currentRt.getType().equalsIgnoreCase("WORKSTATION"))
			{
				imageIcon = currentRt.getSmallImage();
			}
		}

		return imageIcon;
	}

	/**	Profile Groups contain release 6 WorkstationResources only.
	 	Ensure that only release 6 resources are added to Profile Groups.
	 */
	public boolean isResourceValidForProfileGroup(IndividualResource individualResource)
	{
		boolean valid = true;

		// Only WorkstationResource instances are checked; any other resource, and null, falls
		// through as valid. Example: a workstation of release 6 gives true, and one of release 5
		// gives false.
		if (individualResource instanceof WorkstationResource)
		{
			WorkstationResource wr = (WorkstationResource)individualResource;
			if (wr.getRelease() != 6)
			{
				valid = false;
			}
		}

		return valid;
	}

}	//WorkstationSelector
