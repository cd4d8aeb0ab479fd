package com.ibm.tcm.resource;

import com.ibm.tcm.profiles.Profile;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.util.Vector;

/**
 * This class provides access to the profiles of resources
 * in the resource model through the resource API.
 *
 * @see ResAPI
 */
 
public class TCMResourceManager {
	
	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
	
	public ResAPI resAPI;
	
		
	/**
	 * TCMResourceManager constructor.
	 * 
	 */ 
    public TCMResourceManager(){
    	resAPI = ResAPI.getResAPI();
    }
	
	/**
	 * getProfile for workstation resource - fetches the profile definition of the workstation and return a vector of resource attribute components.
	 * 
	 * @param workstationName name of workstation
	 */   
    public Vector getProfile(String workstationName) {
    	// The lookup result is cast, so a resource of another class under "workstation" would
    	// throw ClassCastException.
    	WorkstationResource workstationResource = (WorkstationResource) resAPI.getResource("workstation", workstationName);
    	if (workstationResource != null) {
    		Profile profile = workstationResource.getProfile();
    		if (profile != null) {
    			Vector profileVector = profile.getAllComponents();
    			if (profileVector != null) {
        			return profileVector;
    			}
    		}
    		// Return contract: null means no such resource; an empty Vector means the resource
    		// exists but has no profile or components.
    		return new Vector();
    	}
		
    	return null;
	}
	
	/**
	 * getProfile for individual resource - fetches the profile definition of the individual user.
	 * 
	 * @param workstationName name of workstation
     * @param userName name of user
	 */   
    public Vector getProfile(String workstationName, String userName) {
    	// Follows the same null versus empty Vector contract as the workstation overload.
    	UserResource userResource = (UserResource) resAPI.getResource("user", userName);
    	if (userResource != null) {
    		Profile profile = userResource.getProfile();
    		if (profile != null) {
    			Vector profileVector = profile.getAllComponents();
    			if (profileVector != null) {
    				return profileVector;
    			}
    		}
    		return new Vector();
    	}
    	return null;
    }

}
