/*
 * Backs a group-membership view for an individual resource. It holds localized instruction,
 * empty-list and warning text from a bundle, plus the membership table and profile group of the
 * resource being edited. The constructor reads the strings, and setBeanContext fills the table and
 * profile group only for the edit operation and may clear the warning. The session, bundle,
 * resource and table fields are transient, so they are null after deserialization until
 * setBeanContext runs again.
 */
package com.ibm.tcm.resource.common;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.console.EventValues;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.IndividualResource;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChildSupport;
import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.JTable;

public class GroupMembership extends BeanContextChildSupport
      implements Serializable, WorkstationConstants
{

	// Copyright statement
	private static final String copyright = "\n\n"
		+ "5648-D85 (C) Copyright Example Vendor 2000, 2001."
		+ "\n\n";

	private String instruction;

	private String profileGroup;
	
	private String noGroupsString;

	private String profileGroupWarning;

	private transient JceSession contextSession;

	private transient ResourceBundle groupMembershipRB;

	private transient IndividualResource resource = null;

	private transient JTable table;

	public GroupMembership()
	{
		try
		{
			// A failed bundle load is logged and its stack trace printed, which leaves all three
			// strings null.
			loadBundles();
			noGroupsString = groupMembershipRB.getString("groupMembership.noGroups");
			instruction = groupMembershipRB.getString("page.instruction");
			profileGroupWarning = groupMembershipRB.getString("page.warning");
		}
		catch (Exception ex)
		{
			JceSession.log(4L, this, "constructor", "TCM0100E",
				new String[] {"tcm.jar"}, ex);
			ex.printStackTrace();
		}
	}

	public void setBeanContext(BeanContext beancontext) throws PropertyVetoException
	{
		String fname = "setBeanContext";
		if (TCMLogger.traceLogger.isLogging) {
			Object args[] = { beancontext };
			TCMLogger.traceLogger.entry(256L,  this, fname, args ) ;
		}

		super.setBeanContext(beancontext);
		contextSession = JceSession.getSession(this);
		String event = contextSession.getOperation();
		String operationStr = (String) EventValues.stringEvents.get(event);
		// Unlike Community, the code is local, so a call whose event has no mapping starts again
		// from -1 and skips the edit branch.
		int operation = -1;
		if (operationStr != null)
		{
			operation = Integer.parseInt(operationStr);
		}

		// 13 is the edit operation
		if (operation == EventValues.EDIT_NODES) 
		{
			JceSession.getResAPI();
			// The cast assumes the session resource is an IndividualResource; for other
			// operations, table and profileGroup stay null.
			resource = (IndividualResource) contextSession.getResource();
			table = resource.getGroupMembershipTable();
			profileGroup = resource.getProfileGroup();
			// && binds tighter than ||, so the warning is dropped for every UserResource but for a
			// WorkstationResource only when its release is 6; a workstation with release 5, for
			// example, keeps it.
			if ((resource instanceof UserResource) ||
					(resource instanceof WorkstationResource) && ((WorkstationResource) resource).getRelease() == 6){
				profileGroupWarning = null;
			}
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L,  this, fname ) ;
		}
	}

	public JTable getTable()
	{
		return table;
	}

	public String getNoGroups()
	{
		return noGroupsString;
	}

	public String getInstruction()
	{
		return instruction;
	}

	public String getProfileGroupWarning()
	{
		return profileGroupWarning;
	}

	public String getProfileGroup()
	{
		return profileGroup;
	}

	public void setProfileGroup(String profileGroup)
	{
		this.profileGroup = profileGroup;
	}	

	private void loadBundles()
	{
		if (groupMembershipRB == null)
		{
			groupMembershipRB = 
				ResourceBundle.getBundle("com.ibm.tcm.resource.common.resources.GroupMembership",
				JceSession.getLocale());
		}
	}

	private static void P(String m)
	{
		System.out.println("GroupMembership: " + Thread.currentThread().getName()
			+ ": " + m);
	}
}
