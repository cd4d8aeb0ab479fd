/*
 * Narrows the resource API's types to the user side: getResourceTypes keeps the USER and USERGROUP
 * types, the two type getters name them, and getImage returns the USER type's small icon. Each
 * call re-reads the type list from the inherited resourceAPI, and profile-group checks accept
 * every resource.
 */
package com.ibm.tcm.managerv2.console;

import com.ibm.tcm.managerv2.resource.ResourceType;
import com.ibm.tcm.resource.IndividualResource;
import com.ibm.tcm.resource.ResAPI;

import java.util.Vector;

import javax.swing.ImageIcon;

public class UserSelector extends ResourceSelector
{

	private final static String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	public UserSelector(com.ibm.tcm.resource.ResAPI ra)
	{
		super(ra);
	}

//	Return the user and user group resource types.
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

			if (strType.equalsIgnoreCase("USER"))
			{
				vec.add(tempResourceType);
			}
			else if (strType.equalsIgnoreCase("USERGROUP"))
			{
				vec.add(tempResourceType);
			}
		}		//for

		return vec;

	}	//getResourceTypes

	public String getNonGroupType()
	{
		return "USER";
	}

	public String getGroupType()
	{
		return "USERGROUP";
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
			if (currentRt.getType().equalsIgnoreCase("USER"))
			{
				imageIcon = currentRt.getSmallImage();
			}
		}

		return imageIcon;
	}

	/**	Any user resource is valid for a profile group;
	 	return true always.
	 */
	public boolean isResourceValidForProfileGroup(IndividualResource individualResource)
	{
		boolean valid = true;
		return valid;
	}

}	//UserSelector
