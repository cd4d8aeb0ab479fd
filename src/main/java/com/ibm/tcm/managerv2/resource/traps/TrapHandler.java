/*
 * Contract for processing an SNAP trap against a resource driver and then reporting resulting new
 * resources, updated resources and messages.
 */
package com.ibm.tcm.managerv2.resource.traps;

import com.ibm.tcm.resource.ResourceDriver;
import com.ibm.tcm.resource.snmp.TrapData;

import java.util.Vector;

public interface TrapHandler 
{
	public void handleTrap(TrapData data, ResourceDriver driver);
	
	public Vector getNewResources();
	
	public Vector getUpdatedResources();
	
	public Vector getMessages();
}
