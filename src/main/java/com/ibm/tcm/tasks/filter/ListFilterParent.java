package com.ibm.tcm.tasks.filter;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.filter.Filter;
import com.ibm.tcm.resource.filter.FilterAPI;
import com.ibm.tcm.tasks.UserTaskParentBase;

/**
 * The parent task for the <I>listFilter</I> command line request.   
 **/

public class ListFilterParent extends UserTaskParentBase
{
   /**
    * The name of this task.
    **/
   protected String name = "com.ibm.tcm.tasks.filter.ListFilterParent";
   /**
    * The name command line parameter value.   This will be the name of the filter or a list 
    * of filter names. 
    **/
   private String nameString;
   /**
    * The type command line parameter value.   This will be either WORKSTATION or USER. 
    **/
   private String type;
   /**
    * The action command line parameter value.   This will be either listUserFilter or listWorkstationFilter. 
    **/
   private String action;
   /**
    * The expression value; not used by this task.
    **/
   private String expression;

   /**
    * The logic for the <I>listFilter</I> request.   This method is called by the parent task after all children have completed their work.
    * 
    * @see com.ibm.tcm.tasks.UserTaskParentBase#finishTask(KeyedArray, KeyedArray)
    **/
   protected void finishTask(KeyedArray taskInput, KeyedArray taskResults)
	{
	    String methodName = "finishTask";
	    if(TCMLogger.traceLogger.isLogging)
	    {
	        Object[] inserts = { taskInput, taskResults};
	        TCMLogger.traceLogger.entry(256L, this, methodName, inserts);
	    }
	    ResourceManager resourceManager = taskManager.getResourceManager();
	    FilterAPI filterObject= new FilterAPI();
	    int filterLength = 0;
	    try
	    {
	        // The name parameter is resolved against existing filters of the chosen type. Only
	        // their names and queries are printed, and nothing is changed.
	        Filter[] resultFilters = resourceManager.getFilters(type, nameString);
	        int counter = 0;
	        filterLength = resultFilters.length;
	        // The header pads the name column to 32 like the rows. The expression header is padded
	        // to 20, while the row values below are padded to 40.
	        taskProgress.log(resourceManager.pad(type+" filter names",32,2,' '),false,false);
	        taskProgress.log(resourceManager.pad("filter expressions",20,2,' '),false,true);
	        // There is no per-filter error handling. An exception part way through ends the
	        // listing after the rows already written.
	        for (int i = 0 ; i < resultFilters.length;i++)
	        {
		        taskProgress.log(resourceManager.pad(resultFilters[i].getName(),32,2,' ') + " ",false,false);
		        taskProgress.log(resourceManager.pad(resultFilters[i].getQuery(),40,2,' '),false,true);
	        }
	        
	    } catch (Exception e)
	    {
	        // A failed lookup or a failed log call fails the task with that message.
	        addError(e.getMessage());
	        parentFailed();
	    }
    
	}
    
    /**
     *The validation logic for a command line <I>listUserFilter</I> request.   This method is called by the parent task to the initial parsing of the input parameters is done.
     * <br>The following are the allowable options for the <i>action listUserFilter</i> command:
     * <nl>
     * <li>action = listUserFilter, name "*" or certain specific filter names
     * <li> action = listWorkstationFilter, name "*" or certain specific filter names
     * </nl>
     * 
     * @param taskInput	The parameters for the request.
     * @return 
     * <nl>
     * <li><b>true</b> the parsing was successful.
     * <li><b>false</b> the parsing was not successful.
     * </nl>
     * @see com.ibm.tcm.tasks.TaskBase#validateCLI(KeyedArray)
     **/
	protected boolean validateCLI(KeyedArray taskInput)
	{
		String methodName = "validateCLI";
		if(TCMLogger.traceLogger.isLogging)
		{
			Object[] inserts = { taskInput };
			TCMLogger.traceLogger.entry(256L, this, methodName, inserts);
		}
		// Every check runs and adds its own error, so all bad parameters are reported together.
		boolean validInput = true;
		nameString = (String) taskInput.get("name");
		type = (String) taskInput.get("type");
		action = (String) taskInput.get("action");

		// The action decides the type, with a case-insensitive match. A conflicting type parameter
		// is reported but overwritten.
		if (action.toLowerCase().indexOf("user") != -1)
		{
		    if ((type != null) && (!type.equalsIgnoreCase("USER")))
			{
				Object[] errorInfo = { "commandLine.InvalidParmExp", "type", type, "user" };
				addError(errorInfo);
				validInput = false;
			}
			type = "USER";
		}
		else if (action.toLowerCase().indexOf("workstation") != -1)
		{
		    if ((type != null) && (!type.equalsIgnoreCase("WORKSTATION")))
			{
				Object[] errorInfo = { "commandLine.InvalidParmExp", "type", type, "workstation" };
				addError(errorInfo);
				validInput = false;
			}
			type = "WORKSTATION";
		}
		else if (type == null)  
			type = "WORKSTATION";
		else
		{
		    // The type is normalized to upper case, and any other value marks the input invalid.
		    if (type.equalsIgnoreCase("WORKSTATION"))
			type = "WORKSTATION";
		    else if (type.equalsIgnoreCase("USER"))
			type = "USER";
		    else 
			{
				Object[] errorInfo = { "commandLine.InvalidParmExp", "type", type, "workstation, user" };
				addError(errorInfo);           
				validInput = false;
			}
		}
	
		// Check the operands.
		   int length = taskInput.size();
		   String key,value;
		   // Listing takes no expression, so an expression key is reported as unknown, like any
		   // key other than action, name and type.
		   for (int i = 0; i < length; i++)
		   {
		      key = taskInput.getKey(i);
		      value = ((String) taskInput.get(i)).trim();
		      if ((!key.equals("action"))
		            && (!key.equals("name"))
		            && (!key.equals("type")))
		      {
		         Object[] errorInfo = { "commandLine.UnknownParm", key };
		         addError(errorInfo);
		         validInput = false;
		      }
		   }       
		
	       
	    if(TCMLogger.traceLogger.isLogging)
	    {
	        TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(validInput));
	    }
	    
	    return validInput;
	}

}
