/*
 * Holds the community names and unit global password edited on a workstation or workstation-group
 * page, along with localized instruction text. The constructor fills the instruction strings from
 * the resource bundle. setBeanContext then fetches the session and seeds the five values: it
 * copies them from the resource when editing and uses defaults otherwise. The property setters
 * trim user input, and verifyState rejects over-long values for some booted workstations.
 * setBeanContext must run before verifyState, because verifyState dereferences the session it
 * stores.
 */
package com.ibm.tcm.resource.common;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.VerifyState;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.resource.workstationgroup.WorkstationGroupResource;

import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChildSupport;
import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Community extends BeanContextChildSupport 
		implements VerifyState, WorkstationConstants, Serializable
{
	private static final String copyright = "\n\n" 
		+ "5648-D85 (C) Copyright Example Vendor 2000, 2001."
		+ "\n\n";

	private String instruction;

	private String communityInstruction;
	private String readCommunityName;
	private String readAltCommunityName;
	private String writeCommunityName;
	private String writeAltCommunityName;

	private String unitGlobalPasswordInstruction;
	private String unitGlobalPassword;

	ResourceBundle rb = null;
	/**
	 * Numeric operation code parsed from the session's event; it is -1 until a mapped event is
	 * seen, and it keeps its earlier value when a later call's event has no entry in
	 * EventValues.stringEvents.
	 */
	private int op = -1;

	JceSession contextSession;

	public Community() 
	{
		// Any failure here, including a missing bundle or key, is logged and swallowed, which
		// leaves the instruction fields null.
		try {
			loadBundle();
			instruction = rb.getString("instruction");
	
			communityInstruction = rb.getString("communityName.Instruction");

			unitGlobalPasswordInstruction = rb.getString("unitGlobalPassword.Instruction");
		}
		catch (Exception ex) {
			JceSession.log(4L, this, "constructor", "TCM0100E", 
				new String[] {"workstationlib.jar"}, ex);
		}
	}

	public void setBeanContext(BeanContext beancontext) throws PropertyVetoException 
	{
		super.setBeanContext(beancontext);
		contextSession = JceSession.getSession(this);
		String event = contextSession.getOperation();
		// The event maps to a decimal string code; a non-numeric mapping makes parseInt throw
		// NumberFormatException out of this method.
		String operationStr = (String) EventValues.stringEvents.get(event);
		if (operationStr != null) {
			op = Integer.parseInt(operationStr);
		}
		// 13 is the edit operation
		if (op == 13) {
			Resource resource = contextSession.getResource();
			if (resource instanceof WorkstationResource) {
				WorkstationResource workstationResource = (WorkstationResource) resource;
				readCommunityName = workstationResource.getReadCommunityName();
				readAltCommunityName = workstationResource.getReadAltCommunityName();
				writeCommunityName = workstationResource.getWriteCommunityName();
				writeAltCommunityName = workstationResource.getWriteAltCommunityName();
				unitGlobalPassword = workstationResource.getUnitGlobalPassword();
			} else {
				// Any resource that is not a WorkstationResource is treated as a group, so a
				// resource of a third type fails this cast with ClassCastException.
				WorkstationGroupResource workstationGroupResource = (WorkstationGroupResource) resource;
				readCommunityName = workstationGroupResource.getReadCommunityName();
				readAltCommunityName = workstationGroupResource.getReadAltCommunityName();
				writeCommunityName = workstationGroupResource.getWriteCommunityName();
				writeAltCommunityName = workstationGroupResource.getWriteAltCommunityName();
				unitGlobalPassword = workstationGroupResource.getUnitGlobalPassword();
			}
		} else {
			// New resources start with every community name set to public and an empty password,
			// so verifyState has non-null values to measure on this path.
			readCommunityName = "public";
			readAltCommunityName = "public";
			writeCommunityName = "public";
			writeAltCommunityName = "public";

			unitGlobalPassword = "";
		}
	}

	public String getInstruction() { 
		return instruction; 
	}
	public void setInstruction(String newInstruction){

	}

	public String getCommunityInstruction() { 
		return communityInstruction; 
	}
	public void setCommunityInstruction(String newCommunityInstruction){
	
	}

	public String getUnitGlobalPasswordInstruction() { 
		return unitGlobalPasswordInstruction; 
	}
	public void setUnitGlobalPasswordInstruction(String newUnitGlobalPasswordInstruction){
	
	}

	public String getREAD_COMMUNITY()
	{
		return readCommunityName;
	}
	
	public String getREAD_ALT_COMMUNITY()
	{
		return readAltCommunityName;
	}
	
	public String getWRITE_COMMUNITY()
	{
		return writeCommunityName;
	}
	
	public String getWRITE_ALT_COMMUNITY()
	{
		return writeAltCommunityName;
	}

	public String getUNIT_GLOBAL_PASSWORD()
	{
		return unitGlobalPassword;
	}
	
	/**
	 * Each value setter trims surrounding whitespace before storing, so " abc " is kept as "abc"
	 * and verifyState counts it as 3 characters; a null argument throws NullPointerException.
	 */
	public void setREAD_COMMUNITY(String readCommunity)
	{
		readCommunityName = readCommunity.trim();
	}
	
	public void setREAD_ALT_COMMUNITY(String readAltCommunity)
	{
		readAltCommunityName = readAltCommunity.trim();
	}

	public void setWRITE_COMMUNITY(String writeCommunity)
	{
		writeCommunityName = writeCommunity.trim();
	}

	public void setWRITE_ALT_COMMUNITY(String writeAltCommunity)
	{
		writeAltCommunityName = writeAltCommunity.trim();
	}

	public void setUNIT_GLOBAL_PASSWORD(String unitGlobalPassword)
	{
		this.unitGlobalPassword = unitGlobalPassword.trim();
	}

	/**
	 * Checks only WorkstationResource instances for which any of the three boot flags is true;
	 * groups and other workstations pass without checks. Fields are tested in the order read, read
	 * alternate, write, write alternate, password. The first one longer than 10 characters throws
	 * IllegalStateException with its localized message, so a 10-character name passes and an
	 * 11-character one fails.
	 */
	public void verifyState() throws java.lang.IllegalStateException
	{
		Resource resource = contextSession.getResource();
		if(resource instanceof WorkstationResource){
			WorkstationResource workstationResource = (WorkstationResource) resource;
		
			if(workstationResource.isExpressBooted() ||
					workstationResource.isNSMBooted() ||
					workstationResource.isLinuxBooted()){
	
				String errorMsg = null;
				try {
					if (readCommunityName.length() > 10) {
						loadBundle();
						errorMsg = rb.getString("readCommunityName.TooLong");
						throw new IllegalStateException(errorMsg);
					}
					
					if (readAltCommunityName.length() > 10) {
						loadBundle();
						errorMsg = rb.getString("readAltCommunityName.TooLong");
						throw new IllegalStateException(errorMsg);
					}
					
					if (writeCommunityName.length() > 10) {
						loadBundle();
						errorMsg = rb.getString("writeCommunityName.TooLong");
						throw new IllegalStateException(errorMsg);
					}
					
					if (writeAltCommunityName.length() > 10) {
						loadBundle();
						errorMsg = rb.getString("writeAltCommunityName.TooLong");
						throw new IllegalStateException(errorMsg);
					}
					
					if (unitGlobalPassword.length() > 10) {
						loadBundle();
						errorMsg = rb.getString("unitGlobalPassword.TooLong");
						throw new IllegalStateException(errorMsg);
					}
				}
				catch (MissingResourceException ex) {
					JceSession.log(4L, this, "verifyState", "TCM0100E", 
						new String[] {"workstationlib.jar"}, ex);
					contextSession.showErrorPopUp("TCM0100E");
				}
			}
		}
	}
	
	/**
	 * Loads the bundle for the session locale on first use and caches it in rb, so verifyState can
	 * retry if the constructor's load failed.
	 */
	private void loadBundle() {
		if (rb == null) {
			rb = ResourceBundle.getBundle("com.ibm.tcm.resource.common.resources.community", JceSession.getLocale());
		}
		
	}

}
