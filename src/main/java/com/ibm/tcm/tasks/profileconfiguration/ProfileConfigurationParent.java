/*
 * Applies profile component choices to workstation or user groups, either through a GUI picked by
 * the displayed tab or from command-line arguments. On the command-line path, init calls
 * validateCLI, which normalises the type and each component value and looks up the target groups
 * into grp_res. It then calls finishTask, which writes the components into each group's profile.
 * grp_res is the state these steps share, and validateCLI rewrites the KeyedArray in place before
 * finishTask reads it.
 */
package com.ibm.tcm.tasks.profileconfiguration;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.Profile;
import com.ibm.tcm.profiles.ProfileComponent;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileComponentType;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.tasks.TaskGUIManager;
import com.ibm.tcm.tasks.UserTaskParentBase;

public class ProfileConfigurationParent extends UserTaskParentBase
{
	private static final String copyright = "\n\nLicensed Materials - Property of Acme\nAcme NetVista Thin Client Manager Operations Utility\n5648-D85 (C) Copyright Acme Ltd. 2000, 2001.  All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	/**
	 * Set by every constructor call, so it holds the last instance built; it is null until one
	 * exists.
	 */
	private static ProfileConfigurationParent pcp_reference;

	/**
	 * Groups the command-line task acts on; validateCLI or finishTask fills it, and it is replaced
	 * by zero_length_array once finishTask is done.
	 */
	GroupResource[] grp_res;
	GroupResource[] zero_length_array;
	ResourceManager resourceManager;
	ProfileComponentManager pcm_ref;


	/**
	 * Constructor
	 */
	public ProfileConfigurationParent()
	{
		final String methodName = "ProfileConfigurationParent constructor";

		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.entry( 256L, this, methodName );

		name = "com.ibm.tcm.tasks.profileconfiguration.ProfileConfigurationParent";
		taskGUIName = "com.ibm.tcm.tasks.profileconfiguration.ProfileConfigurationGUI";
		// taskManager, from the base class, is dereferenced here; both managers are fetched once
		// and reused by validateCLI and finishTask.
		resourceManager = taskManager.getResourceManager();
		pcm_ref = ProfileComponentManager.getProfileComponentManager();
		pcp_reference = this;

		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.exit( 256L, this, methodName );

	}


	/**
	 * Opens the workstation or user profile configuration GUI,
	 * depending on the tab currently displayed.
	 * @param resources
	 */
	public void init ( Resource[] resources )
	{
		final String methodName = "init";

		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.entry( 256L, this, methodName );

		TaskGUIManager taskGUIManager = taskManager.getTaskGUIManager();

		// Any tab value other than WORKSTATION opens the user profile GUI, and the resources
		// argument is not passed on.
		if ( TCMStarter.getStarter().getThinClientManager().
				getTabDisplayed().equals("WORKSTATION") )
			taskGUIManager.startTaskGUI("com.ibm.tcm.tasks.profileconfiguration" +
					".WorkstationProfileConfigurationGUI", null);
		else
			taskGUIManager.startTaskGUI("com.ibm.tcm.tasks.profileconfiguration" +
					".UserProfileConfigurationGUI", null);

		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.exit( 256L, this, methodName );
	}


	/**
	 * This method validates the command line arguments and, if they are
	 * valid, applies the requested profile components to the selected
	 * group resources.
	 */
	public void init ( Resource[] res, KeyedArray ka)
	{
		final String methodName = "init";

		if (TCMLogger.traceLogger.isLogging )
		{
			Object[] parms = {res, ka};
			TCMLogger.traceLogger.entry( 256L, this, methodName, parms );
		}

		// validateCLI both checks the arguments and fills grp_res, so it has to run before
		// grp_res.length is read for the progress count.
		if (!validateCLI(ka))
		{
			parentFailed();
			taskProgress.taskComplete(taskParentErrors);
			if (TCMLogger.traceLogger.isLogging)
				TCMLogger.traceLogger.exit(256L, this, methodName);
			return;
		}
		else
			taskProgress.init(grp_res.length);

		// grp_res is passed as the resource list, so finishTask copies it rather than looking the
		// groups up again.
		finishTask(grp_res, ka);

		taskProgress.taskComplete(taskParentErrors);

		if ( TCMLogger.traceLogger.isLogging )
			TCMLogger.traceLogger.exit( 256L, this, methodName );
	}


	protected void finishTask(Resource[] res, KeyedArray ka)
	{
		final String methodName = "finishTask";
		Profile pr;
		String comp_type;
		String fileName;
		ProfileComponent pc;

		// Elements of res are copied into a GroupResource array, so each must be a GroupResource
		// or arraycopy throws ArrayStoreException.
		if (res != null && res.length > 0)
		{
			grp_res = new GroupResource[res.length];
			System.arraycopy(res, 0, grp_res, 0, res.length);
		}

		if ((grp_res == null) || (grp_res.length == 0))
		{
			// A lookup failure is swallowed here, leaving grp_res as it was.
			try
			{
				grp_res = resourceManager.getGroups((String)ka.getItem("type"),
					(String)ka.getItem("name"), true);
			}
			catch (TCMCLIException tc) {}
		}

		// With these three removed, every remaining entry maps a component type to a file name or
		// to the default or none markers written by validateCLI.
		ka.remove("type");
		ka.remove("name");
		ka.remove("action");

		for (int i = 0; i < grp_res.length; i++)
		{
			pr = grp_res[i].getProfile();
			for (int j = 0; j < ka.size(); j++)
			{
				comp_type = ka.getKey(j);
				fileName = (String)ka.getItem(j);
				// Exact comparison works because validateCLI already rewrote the markers; for
				// example, an input of DEFAULT arrives here as default.
				if (fileName.equals("default"))
				{
					try 
					{
						pr.useDefaultComponent(comp_type);
					}
					catch (Exception e) { addError(e.toString()); }
				}
				else if (fileName.equals("none"))
					pr.removeComponent(comp_type);
				else
				{
					// validateCLI already checked this component type, so getComponentType is
					// expected to return non-null here.
					pc = pcm_ref.getComponentType
						(comp_type).getComponent(fileName);
					ProfileComponent old_comp =
						pr.getComponent(comp_type);
					if (old_comp == null)
					{
						try
						{
							pr.addComponent(comp_type, pc);
						}
						catch (Exception e) { addError(e.toString()); }
					}
					else if (!fileName.equals
						(old_comp.getFileName()))
					{
						try
						{
							pr.addComponent(comp_type, pc);
						}
						catch (Exception e) { addError(e.toString()); }
					}
				}
			}
			// The profile is written back even when some component updates failed; those failures
			// only go to the error list.
			grp_res[i].setProfile(pr);
		}

		// Drops this run's groups, so a later call without resources falls back to
		// resourceManager.getGroups.
		grp_res = zero_length_array;
	}


	/**
	 * This method validates the command line arguments and sets up
	 * the task parent in preparation for running the task.
	 * @param	ka KeyedArray containing the command line arguments
	 * @return	true if the arguments are valid and groups were found
	 */
	protected boolean validateCLI(KeyedArray ka)
	{
		final String methodName = "validateCLI";
		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] parms = {ka};
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		KeyedArray key_array = ka;
		String name;
		String resource_type;
		String action;
		boolean success = true;

		name = (String)key_array.get("name");
		resource_type = (String)key_array.get("type");
		action = (String)key_array.get("action");

		// action is dereferenced without a null check, so it must be present. An action containing
		// user forces the type to USERGROUP; for example, both USER and an absent type become
		// USERGROUP, even after an error set success to false.
		if (action.indexOf("user") != -1)
		{
			if ((resource_type != null) && (! ((resource_type.
					equalsIgnoreCase("USERGROUP")) ||
					(resource_type.equalsIgnoreCase("USER")))))
			{
				success = false;
				addError(new Object[]{"commandLine.InvalidParmExp", "type",
					resource_type, "user, usergroup"});
			}
			resource_type = "USERGROUP";
		}
		else if (action.indexOf("workstation") != -1)
		{
			if ((resource_type != null) && (! ((resource_type.
					equalsIgnoreCase("WORKSTATIONGROUP")) ||
					(resource_type.equalsIgnoreCase("WORKSTATION")))))
			{
				success = false;
				addError(new Object[]{"commandLine.InvalidParmExp", "type",
					resource_type, 
					"workstation, workstationgroup"});
			}
			resource_type = "WORKSTATIONGROUP";
		}
		else if (resource_type == null)
		{
			success = false;
			addError(new Object[]{"commandLine.MissingParm", "type"});
		}
		else if ((resource_type.equalsIgnoreCase("WORKSTATIONGROUP")) ||
				(resource_type.equalsIgnoreCase("WORKSTATION")))
		{
			resource_type = "WORKSTATIONGROUP";
		}
		else if ((resource_type.equalsIgnoreCase("USERGROUP")) ||
					(resource_type.equalsIgnoreCase("USER")))
		{
			resource_type = "USERGROUP";
		}
		else
		{
			success = false;
			addError(new Object[]{"commandLine.InvalidParmExp", "type", resource_type,
					"workstation, user, workstationgroup, usergroup"});
		}

		if (success)
		{
			// Stores the normalised type back so that finishTask's fallback lookup sees USERGROUP
			// or WORKSTATIONGROUP.
			key_array.put("type", resource_type);

			for (int i = 0, iEnd = key_array.size(); (i < iEnd); i++)
			{
				String type = (String)key_array.getKey(i);
				String fileName = ((String)key_array.get(i)).trim();

				if ( !(type.equals("action"))
						&& !(type.equals("name"))
						&& !(type.equals("type")) )
				{
					ProfileComponentType compType = pcm_ref.getComponentType(type);
					if (!(compType == null))
					{
						// Values are trimmed first, so a blank or whitespace-only value means
						// none; for example, "  " becomes none and Default becomes default.
						if (fileName.trim().equals("") || fileName.equalsIgnoreCase("none"))
						{
							key_array.put(i, type, "none");
						}
						else if (fileName.equalsIgnoreCase("default"))
						{
							key_array.put(i, type, "default");
						}
						else if (compType.getComponent(fileName) == null)
						{
							success = false;
							addError(new Object[]{"profileConfig.compTypeNotFound",
								fileName, type});
						}
						else
						{
							key_array.put(i, type, fileName);
						}
					}
					else
					{
						// An unknown component type fails the whole validation, but the loop
						// continues so every bad entry is reported.
						success = false;
						addError(new Object[]{"profileConfig.compTypeNotFound",
							type, resource_type});
					}
				}
			}			
			
			if (success)
			{
				try
				{
					// Runs only when every argument was valid; an empty result fails validation
					// without adding an error.
					grp_res = resourceManager.getGroups(resource_type, name, taskManager.getContinueOnError());
					if (grp_res.length == 0)
						success = false;
				}
				catch (TCMCLIException tc)
				{
					addError(tc.getMessage());
					success = false;
				}
			}
		}

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(success));

		return success;
	}

	/**
	 * Returns the instance stored by the last constructor call, or null if none has been built.
	 */
	public static ProfileConfigurationParent getProfileConfigurationParent()
	{
		return pcp_reference;
	}

}
