package com.ibm.tcm.tasks.filter;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.filter.Filter;
import com.ibm.tcm.resource.filter.FilterAPI;
import com.ibm.tcm.resource.filter.FilterException;
import com.ibm.tcm.tasks.UserTaskParentBase;

/**
 * The parent task for the <I>deleteUserFilter</I> command line request.   
 **/

public class DeleteFilterParent extends UserTaskParentBase
{
   /**
    * The name of this task.
    **/
   protected String name = "com.ibm.tcm.tasks.user.DeleteFilterParent";
   /**
    * The name command line parameter value.   This will be the name of the filter or a list 
    * of filter names.
    **/
   private String nameString;
   /**
    * The type command line parameter value.   This will need to be either WORKSTATION or USER;
    **/
   private String type;
   /**
    * The action command line parameter value.   This will need to be either deleteUserFilter or deleteWorkstationFilter; 
    **/
   private String action;
   /**
    * The expression value; not used by this task.
    **/
   private String expression;

   /**
    * The logic for the <I>deleteFilter</I> request.  This method is called by the parent task after all children have completed their work.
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
	        
	        // The name parameter is resolved against existing filters of the chosen type, and each
	        // match is deleted individually.
	        Filter[] resultFilters = resourceManager.getFilters(type,nameString);

	        int counter = 0;
	        filterLength = resultFilters.length;
	        // counter counts successful deletions only.
	        for (int i = 0 ; i < filterLength;i++)
	        {
	            try{
		            filterObject.deleteFilter(type,resultFilters[i].getName());
			        taskProgress.log((type.toLowerCase()) 
						   +" filter deleted, " + resultFilters[i].getName());
			        counter++;
		        } catch(FilterException fe)
		        {
						// With continue-on-error set, a failed deletion is logged and the loop
						// continues. Otherwise the error is recorded, the parent is marked failed,
						// and the remaining matches are kept.
						if (taskManager.getContinueOnError()) taskProgress.logError(fe.getMessage());
						else
						{
						    addError(fe.getMessage());
						    parentFailed();
						    break;
						}
		        }
	        }
	        
			// The total is logged only when several filters matched, since a single deletion
			// already has its own line.
			if (filterLength > 1 && counter > 0) taskProgress.log( "filters deleted: " + counter);
			// This is logged only when at least two deletions did not happen. For example, 6
			// matched with 2 deleted logs 4, but 6 with 5 deleted logs nothing extra.
			if (filterLength > counter && (filterLength - counter > 1)) taskProgress.log( "filters not deleted because of errors: " + (filterLength - counter));
	    } catch (Exception e)
	    {
	        // This also covers a failure in getFilters, so nothing is deleted in that case.
	        addError(e.getMessage());
	        parentFailed();
	    }
    
	}
    
    /**
     * The validation logic for a command line <I>deleteUserFilter</I> request.  This method is called by the parent task to the initial parsing of the input parameters is done.
     * <br>The following are the allowable options for the <i>action deleteUserFilter</i> command:
     * <nl>
     * <li>action = deleteUserFilter, name "*" or certain specific filter names
     * <li>action = deleteWorkstationFilter, name "*" or certain specific filter names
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
		// Every check runs and adds its own error, and the result is false if any check failed.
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
		   // Deletion takes no expression, so an expression key is reported as unknown along with
		   // any other key.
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
