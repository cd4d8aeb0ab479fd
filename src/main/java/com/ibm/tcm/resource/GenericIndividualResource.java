package com.ibm.tcm.resource;

import com.ibm.tcm.profiles.Profile;

public interface GenericIndividualResource {
    static final String copyright =
  "\n" +
  "\n" +
  "5648-D85 (C) Copyright Example Company 2000, 2001.\n" +
  "\n";

    /**
     * Gets the name of the group that contains the profile used by 
     * this resource.
     *
     * @return name of profile group
     */
    public String getProfileGroup(); 

    /**
     * Overload of getProfileGroup() that takes a forDisplay flag; the table code shown here calls
     * only the no-argument form.
     */
    public String getProfileGroup(boolean forDisplay);

    public void setProfileGroup(String name);
	
	public Profile getProfile();

}
