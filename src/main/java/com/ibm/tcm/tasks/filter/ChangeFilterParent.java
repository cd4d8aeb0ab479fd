package com.ibm.tcm.tasks.filter;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.filter.Filter;
import com.ibm.tcm.resource.filter.FilterAPI;
import com.ibm.tcm.resource.filter.FilterException;
import com.ibm.tcm.tasks.UserTaskParentBase;

/**
 * The parent task for the <I>changeUserFilter</I> command line request.   
 **/

public class ChangeFilterParent extends UserTaskParentBase
{
   /**
    * The name of this task.
    **/
   protected String name = "com.ibm.tcm.tasks.filter.ChangeFilterParent";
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
    * The action command line parameter value.   This will be either changeUserFilter or changeWorkstationFilter. 
    **/
   private String action;
   /**
    * The expression command line parameter value.   This will be the filter string for the name.
    **/
   private String expression;

   /**
    * The logic for the <I>changeFilter</I> request.   This method is called by the parent task after all children have completed their work.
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
	        // getFilters resolves the name parameter against the existing filters of the chosen
	        // type. Each match is then changed to the same expression, one at a time.
	        Filter[] resultFilters = resourceManager.getFilters(type,nameString);
	        int counter = 0;
	        filterLength = resultFilters.length;
	        
	        // counter counts successful changes only, so filterLength - counter is the number left
	        // unchanged.
	        for (int i = 0 ; i < filterLength;i++)
	        {
	            try{
	            filterObject.changeFilter(type,resultFilters[i].getName(), expression);
	            taskProgress.log((type.toLowerCase()) 
					   +" filter changed, " + resultFilters[i].getName());
					counter++;
	            } catch(FilterException fe)
	            {
					// With continue-on-error set, the failure is logged and the loop moves on.
					// Otherwise the error is recorded, the parent is marked failed, and the
					// remaining filters are not touched.
					if (taskManager.getContinueOnError()) taskProgress.logError(fe.getMessage());
					else
					{
					    addError(fe.getMessage());
					    parentFailed();
					    break;
					}
	            }
	        }
	        // The total is logged only when more than one filter matched, since a single change is
	        // already reported by its own line.
	        if (filterLength > 1 && counter > 0) taskProgress.log( "filters changed: " + counter);
	        // The second test implies the first. For example, 5 matched and 3 changed logs "not
	        // changed because of errors: 2", but 5 matched and 4 changed logs nothing extra.
	        if (filterLength > counter && (filterLength - counter > 1)) taskProgress.log( "filters not changed because of errors: " + (filterLength - counter));

	    } catch (Exception e)
	    {
	        // Any other failure, including one from getFilters, fails the whole task with that
	        // message.
	        addError(e.getMessage());
	        parentFailed();
	    }
    
	}
    
    /**
     *The validation logic for a command line <I>changeUserFilter</I> request.   This method is called by the parent task to the initial parsing of the input parameters is done.
     * <br>The following are the allowable options for the <i>action changeUserFilter</i> command:
     * <nl>
     * <li>action = changeUserFilter, name "*" or certain specific filter names, expression "status_info<>\"Login Failed\" "
     * <li> action = changeWorkstationFilter, name "*" or certain specific filter names, expression "category=news"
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
		// Every check runs and adds its own error, so one call reports all bad parameters rather
		// than stopping at the first.
		boolean validInput = true;
		nameString = (String) taskInput.get("name");
		type = (String) taskInput.get("type");
		action = (String) taskInput.get("action");

		// The action decides the type, with a case-insensitive match. A conflicting type parameter
		// is reported but still overwritten.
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
		    // The type is normalized to upper case. Any other value leaves it unnormalized and
		    // marks the input invalid.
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
		expression = (String) taskInput.get("expression");
		// The expression is required and may not be empty. It is not trimmed, so whitespace alone
		// passes.
		if (expression == null)
	     {
	         Object[] errorInfo = { "commandLine.MissingParm", "expression"};
	         addError(errorInfo);
	         validInput = false;

	     }
		else if (expression.length() == 0)
	      {
	          Object[] errorInfo = { "commandLine.InvalidParmExp", "expression", "empty string", "any filter expression"};
	          addError(errorInfo);
	          validInput = false;
	      }
	
		// Check the operands.
		   int length = taskInput.size();
		   String key,value;
		   // Only action, name, type and expression are accepted, and each other key is reported
		   // by name.
		   for (int i = 0; i < length; i++)
		   {
		      key = taskInput.getKey(i);
		      value = ((String) taskInput.get(i)).trim();
		      if ((!key.equals("action"))
		            && (!key.equals("name"))
		            && (!key.equals("type"))
		            && (!key.equals("expression")))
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
