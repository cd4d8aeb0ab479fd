package com.ibm.tcm.resource;

import com.ibm.tcm.profiles.Profile;

public interface GenericGroupResource {
   static final String copyright =
  "\n" +
  "\n" +
  "5648-D85 (C) Copyright Example Company 2000, 2001.\n" +
  "\n";

    /**
     * In GroupResource, 0 means static and 1 means dynamic, matching the GROUP_TYPE attribute
     * values.
     */
    public int getGroupType(); 
    public void setGroupType(int type);
    
    /**
     * GroupResource returns null here when no filter is set.
     */
    public String getFilter(); 
    public void setFilter(String filter);
    
    /**
     * Gets the profile that is associated with this resource.
     *
     * @return profile the associated profile
     */
    public Profile getProfile();
	
    /**
     * Sets the profile that is associated with this resource.
     *
     * @param profile
     *            the profile to associate with this resource
     */
    public void setProfile(Profile profile);	
}
