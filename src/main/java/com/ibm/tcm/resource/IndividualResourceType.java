package com.ibm.tcm.resource;

import com.ibm.tcm.managerv2.resource.ResourceType;

/**
* The IndividualResourceType class is a subclass of the ResourceType class. It
* defines resource types that apply to individual resources.
*/
public class IndividualResourceType extends ResourceType {
	private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	/**
	 * Construct the superclass based on the passed resourceName.
	 * 
	 * @param resourceName
	 *            The name of the resource.
	 */
	public IndividualResourceType(String resourceName) {
		// Unlike GroupResourceType, this builds no task menu or images; it only passes the name on
		// and answers the two type checks the opposite way.
		super(resourceName);
	}

	/**
	 * Determine if this resource is a group resource. This method always
	 * returns false.
	 * 
	 * @return false
	 */
	public boolean isGroupResourceType() {
		return false;
	}
	/**
	 * Determine if this resource is an individual resource. This method always
	 * returns true.
	 * 
	 * @return true
	 */
	public boolean isIndividualResourceType() {
		return true;
	}
}
