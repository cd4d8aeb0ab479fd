package com.ibm.tcm.tasks.filter;

import com.ibm.tcm.commandline.TCMCLIException;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResourceManager;
import com.ibm.tcm.resource.filter.FilterAPI;
import com.ibm.tcm.resource.filter.FilterException;
import com.ibm.tcm.tasks.UserTaskParentBase;

/**
 * The parent task for the <I>createUserFilter</I> command line request.   
 **/

public class CreateFilterParent extends UserTaskParentBase
{
   /**
    * The name of this task.
    **/
   protected String name = "com.ibm.tcm.tasks.user.CreateFilterParent";
   /**
    * The name command line parameter value. This will be the name of the filter or a list
    * of filter names. 
    **/
   private String nameString;
   /**
    * The type command line parameter value.   This will be either WORKSTATION or USER. 
    **/
   private String type;
   /**
    * The action command line parameter value.   This will be either createUserFilter or createWorkstationFilter. 
    **/
   private String action;
   /**
    * The expression command line parameter value.   This will need to be a valid filter string. 
    **/
   private String expression;

   /**
    * The logic for the <I>createFilter</I> request.   This method is called by the parent task after all children have completed their work.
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
	        String[] lines;
	        
			// The "list:" prefix is matched case-insensitively. The rest is a file whose lines are
			// filter names, so "list:f.txt" reads the file "f.txt". The trim happens only after
			// this test, so leading blanks keep the prefix from matching.
			if (nameString.toLowerCase().startsWith("list:"))
			{
			    lines = resourceManager.readFile(nameString.trim().substring(5));
				// An empty list file is treated as an error rather than as nothing to do. The
				// exception is caught below and fails the task.
				if (lines.length == 0) 
				    throw new TCMCLIException("no filters found for: " + nameString);
			}
			else
			{
			    // Without the prefix, the name is used as given as a single filter name. Unlike
			    // change and delete, it is not looked up among existing filters.
			    lines = new String[1];
				lines[0] = nameString;
				
			}
	        int counter = 0;
	        filterLength = lines.length;
        
			// counter counts successful creations only, so filterLength - counter is the number
			// that failed or were skipped after a stop.
			for (int i = 0 ; i < filterLength;i++)
			{
			    try{
		            filterObject.createFilter(type,lines[i] , expression);
			        taskProgress.log((type.toLowerCase()) 
						   +" filter created, " + lines[i]);
			        counter++;
		        } catch(FilterException fe)
		        {
						// With continue-on-error set, the failure is logged and the next name is
						// tried. Otherwise the error is recorded, the parent is marked failed, and
						// later names are not created.
						if (taskManager.getContinueOnError()) taskProgress.logError(fe.getMessage());
						else
						{
						    addError(fe.getMessage());
						    parentFailed();
						    break;
						}
		        }
			}
			// The total is logged only for multi-name lists, since a single creation already has
			// its own line.
			if (filterLength > 1 && counter > 0) taskProgress.log( "filters created: " + counter);
			// This line is logged only when two or more were not created. For example, 4 names
			// with 1 created logs 3, but 4 with 3 created logs nothing extra.
			if (filterLength > counter && (filterLength - counter > 1)) taskProgress.log( "filters not created because of errors: " + (filterLength - counter));
	    } catch (Exception e)
	    {
	        // File read failures, the empty-list exception and other failures all fail the task
	        // here.
	        addError(e.getMessage());
	        parentFailed();
	    }
	}
    
    /**
     * The validation logic for a command line <I>createUserFilter</I> request.  This method is called by the parent task to the initial parsing of the input parameters is done.
     * <br>The following are the allowable options for the <i>action createUserFilter</i> command:
     * <nl>
     * <li>action createUserFilter, name "status.user" list:userfile, expression "status_info<>\"Login Failed\" "
     * <li>action createWorkstationFilter, name "News" list:workstationfile, expression "category=news"
     * </nl>
     * 
     * @param taskInput	The parameters for the request.
     * @return 
     * <nl>
     * <li><b>true</b> the parsing was successful.
     * <li><b>false</b> the parsing was not successful.
     * </nl>
     * 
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
		boolean validInput = true;
		nameString = (String) taskInput.get("name");
		type = (String) taskInput.get("type");
		action = (String) taskInput.get("action");
		if (nameString == null)
		{
			Object[] errorInfo = { "commandLine.MissingParm", "name"};
			addError(errorInfo);
			validInput = false;
		}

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
		expression = (String) taskInput.get("expression");
	    // The expression must be present and non-empty, since every created filter uses it. Blanks
	    // alone are not rejected.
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
		   // Only action, name, type and expression are accepted, and every other key is reported.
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
