/*
 * Presents an array of workstation or user resources as a Swing table, one resource per row, with
 * the columns chosen and ordered by a TCMTableData object. getValueAt turns a view column into a
 * master column number through tData.getDisplayColumns(), then switches on that number. Each case
 * reads a getter on the row's resource and often turns a coded value into a localized string from
 * tData.getStrData. Master columns with no fixed case go through processDynamic and
 * getProfileComponentValue, which read a named component from the row's profile. The public
 * constructor sets both resources and tData, and every accessor reads them.
 */
package com.ibm.tcm.tasks.report;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.profiles.Profile;
import com.ibm.tcm.profiles.ProfileComponent;
import com.ibm.tcm.profiles.ProfileComponentManager;
import com.ibm.tcm.profiles.ProfileException;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.ResourceConstants;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.user.LoggedInObject;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskManager;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Rows are elements of resources and view columns are positions in tData's display column list, so
 * one model can show any subset and order of the master columns.
 */
public class TCMTableModel extends AbstractTableModel
									implements TCMTableConstants, WorkstationConstants,
												ResourceConstants
{

	private static final String copyright =
		"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

	WorkstationResource[] workstations;
	UserResource[] users;
	/**
	 * Row source, where element i is row i; the constructor keeps the caller's array reference, so
	 * later changes to that array's elements show in the table.
	 */
	Resource[] resources;
	/**
	 * Supplies the display column order, localized strings, column headers and dynamic component
	 * names, and tells whether rows are workstations (getResourceType() true) or users.
	 */
	TCMTableData tData;

    /**
     * Leaves resources and tData null; only the public constructor yields a model the accessors
     * can read.
     */
    private TCMTableModel()
    {
		String methodName = "TCMTableModel empty constructor";
		//empty constructor
    }

	/**
	 * Callers must pass a non-null resources array and tData, since every accessor dereferences
	 * them without a check.
	 */
	public TCMTableModel(Resource[] resources, TCMTableData tData)
	{
		String methodName = "TCMTableModel constructor";

		// The isLogging guard means the parameter array is only built when tracing is on.
		if(TCMLogger.traceLogger.isLogging)
		{
			final Object[] parms = { resources, tData };
			TCMLogger.traceLogger.entry(256L,this,methodName,parms);
		}

		this.resources = resources;
		this.tData = tData;

		if(TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
	}

	/**
	 * getRowCount()
	 *
	 * This method returns the number of resources in the table.
	 *
	 */
	public int getRowCount()
	{
		String methodName = "getRowCount";

		if(TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L,this,methodName);
		}

		int rowCount;

		try
		{
			// The row count is the array length, so an array of 12 workstations gives 12 rows and
			// an empty array gives 0.
			rowCount = resources.length;
		}
		catch(IllegalArgumentException iae)
		{
			TCMLogger.log(4L, this, methodName,
							"TCM1036E", iae);
			rowCount = 1;
		}

		if(TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, rowCount);
		}

		return rowCount;
	}

	/**
	 * getColumnCount()
	 *
	 * This method just returns the total # of columns from the table data.
	 *
	 */
	public int getColumnCount()
	{
		String methodName = "getColumnCount";

		if(TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, this, methodName);
		}

		int columnCount;

		try
		{
			// Counts only the displayed columns, so a table showing 5 chosen columns reports 5
			// however long the master list is.
			columnCount = tData.getDisplayColumns().length;
		}
		catch(IllegalArgumentException e)
		{
			TCMLogger.log(4L, this, methodName,
							"TCM1036E", e);
			columnCount = 1;
		}

		if(TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, columnCount);
		}

		return columnCount;
	}


	/**
	 * getValueAt(int rowIndex, int columnIndex)
	 *
	 * columnIndex is the column from the TCMTable
	 * rowIndex is the resource in the resources array
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{

		String methodName = "getValueAt";
		if(TCMLogger.traceLogger.isLogging)
		{
			final Object[] parms =
				new Object[] { new Integer(rowIndex), new Integer(columnIndex) };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}
		// Sentinel master column number: a negative columnIndex leaves it at 99999, which matches
		// no fixed case and falls to the default dynamic-column branch.
		int column = 99999;

		int[] displayColumns;

		Object returnVal;

		try
		{
			// we're getting the display columns, because they might not be the values we want
			displayColumns = tData.getDisplayColumns();


			// Maps the view index to a master number; for example, display columns {3, 0, 7} send
			// view column 1 to case 0, the workstation address.
			if (columnIndex >=0 & columnIndex <= displayColumns.length)
			{
				column =displayColumns[columnIndex];

			}


			// Cases 0-26 and 32-37 cast the row to WorkstationResource, 27-29 and 31 cast it to
			// UserResource, and 30 chooses by tData.getResourceType(). A master column that does
			// not match the row's type fails the cast.
			switch(column)
			{
				case 0:
					returnVal = ((WorkstationResource)resources[rowIndex]).getWorkstationAddress();
					break;
				case 1:
					returnVal = ((WorkstationResource)resources[rowIndex]).getMacAddress();
					break;
				case 2:
					returnVal = ((WorkstationResource)resources[rowIndex]).getAliasName();
					break;
				case 3:
					returnVal = ((WorkstationResource)resources[rowIndex]).getWorkstationName();
					break;
				case 4:
					// Model codes 0 through 8 each pick a fixed string entry, and any other code
					// falls back to the entry used for code 0.
					switch(((WorkstationResource)resources[rowIndex]).getModel())
					{
						case 0:
							returnVal = tData.getStrData(25);
							break;
						case 1:
							returnVal = tData.getStrData(26);
							break;
						case 2:
							returnVal = tData.getStrData(27);
							break;
						case 3:
							returnVal = tData.getStrData(28);
							break;
						case 4:
							returnVal = tData.getStrData(29);
							break;
						case 5:
							returnVal = tData.getStrData(30);
							break;
						case 6:
							returnVal = tData.getStrData(31);
							break;
						case 7:
							returnVal = tData.getStrData(51);
						  break;
						case 8:
							returnVal = tData.getStrData(56);
							break;
						default:
							returnVal = tData.getStrData(25);
					}
					break;
				case 5:
					// Release 2 splits on isExpressBooted, releases 4 and 5 share one string, and
					// unknown releases show the release-0 string.
					switch(((WorkstationResource)resources[rowIndex]).getRelease())
					{
						case 0:
							returnVal = tData.getStrData(32);
							break;
						case 1:
							returnVal = tData.getStrData(33);
							break;
						case 2:
							if(((WorkstationResource)resources[rowIndex]).isExpressBooted())
							{
								returnVal = tData.getStrData(35);
							}
							else
							{
								returnVal = tData.getStrData(34);
							}
							break;
						case 3:
							returnVal = tData.getStrData(37);
							break;
						case 4:
						case 5:
							returnVal = tData.getStrData(36);
							break;
						case 6:
							returnVal = tData.getStrData(53);
							break;
						default:
							returnVal = tData.getStrData(32);
					}
					break;
				case 6:
					// Level 0 is shown as the number only for Linux- or Express-booted
					// workstations and as string entry 3 otherwise; any nonzero level, such as 2,
					// is returned as the Integer 2.
					int serviceLevel = ((WorkstationResource)resources[rowIndex]).getServiceUpdateLevel();
					if (serviceLevel == 0)
					{
						if (((WorkstationResource)resources[rowIndex]).isLinuxBooted() ||
							((WorkstationResource)resources[rowIndex]).isExpressBooted())
						{
							returnVal = new Integer(serviceLevel);
						}
						else
						{
							returnVal = tData.getStrData(3);
						}
					}
					else
					{
						returnVal = new Integer(serviceLevel);
					}
					break;
				case 7:
					// Returned as a Boolean so that getColumnClass can report Boolean.class when
					// row 0 holds one.
					returnVal = new Boolean(((WorkstationResource)resources[rowIndex]).isActive());
					break;
				case 8:
					returnVal = new Boolean(((WorkstationResource)resources[rowIndex]).hasFlashCard());
					break;
				case 9:
					// If flashSize > 0, return the size,
					// else if there is a flashcard, its size is unknown,
					// else there is no flashcard
					int flashSize = ((WorkstationResource)resources[rowIndex]).getFlashCardSize();

					// For example, a size of 64 yields the string "64", while a size of 0 yields
					// entry 3 if a card is present and entry 4 if not.
					if(flashSize <= 0)
					{
						if(((WorkstationResource)resources[rowIndex]).hasFlashCard())
						{
							returnVal = tData.getStrData(3);
						}
						else
						{
							returnVal = tData.getStrData(4);
						}
					}
					else
					{
						returnVal = Integer.toString(flashSize);
					}
					break;
				case 10:
					// Boot sources 0 through 4 each map to a string; any other value is logged as
					// an out-of-range error and then shown like source 0.
					int bootSource = ((WorkstationResource)resources[rowIndex]).getBootSource();
					if(bootSource == 2)
					{
						returnVal = tData.getStrData(40);
					}
					else if(bootSource == 1)
					{
						returnVal = tData.getStrData(39);
					}
					else if(bootSource == 3)
					{
						returnVal = tData.getStrData(14);
					}
					else if(bootSource == 4)
					{
						returnVal = tData.getStrData(15);
					}
					else if(bootSource == 0)
					{
						returnVal = tData.getStrData(38);
					}
					else
					{
						TCMLogger.log(4L, this, methodName,
									  "TCM1036E", new IndexOutOfBoundsException("Boot Source"));
						returnVal = tData.getStrData(38);
					}
					break;
				case 11:
					String nsbootVersion;
					// The value is trimmed before the comparison, so a padded unknown marker still
					// displays as entry 42; getNSBootVersion must not return null.
					nsbootVersion = ((WorkstationResource)resources[rowIndex]).getNSBootVersion().trim();
					if(nsbootVersion.equals("nsbootVersionUnknown".trim()))
					{
						returnVal = tData.getStrData(42);
					}//end if
					else
					{
						returnVal = nsbootVersion;
					}		
					break;
				case 12:
					returnVal = ((WorkstationResource)resources[rowIndex]).getSerialNumber();
					break;
				case 13:
					returnVal = ((WorkstationResource)resources[rowIndex]).getSystemContact();
					break;
				case 14:
					returnVal = ((WorkstationResource)resources[rowIndex]).getSystemLocation();
					break;
				case 15:
					returnVal = ((WorkstationResource)resources[rowIndex]).getUserDefLabel1();
					break;
				case 16:
					returnVal = ((WorkstationResource)resources[rowIndex]).getUserDefValue1();
					break;
				case 17:
					returnVal = ((WorkstationResource)resources[rowIndex]).getUserDefLabel2();
					break;
				case 18:
					returnVal = ((WorkstationResource)resources[rowIndex]).getUserDefValue2();
					break;
				case 19:
					returnVal = ((WorkstationResource)resources[rowIndex]).getUserDefLabel3();
					break;
				case 20:
					returnVal = ((WorkstationResource)resources[rowIndex]).getUserDefValue3();
					break;
				case 21:
					returnVal = ((WorkstationResource)resources[rowIndex]).getUserDefLabel4();
					break;
				case 22:
					returnVal = ((WorkstationResource)resources[rowIndex]).getUserDefValue4();
					break;
				case 23:
					String descr;

					// The description is trimmed before the comparison, so it must be non-null;
					// the unknown marker is replaced by string entry 41.
					descr = ((WorkstationResource)resources[rowIndex]).getSystemDescription().trim();
					if (descr.equals("sysDescrUnknown"))
					{
						returnVal = tData.getStrData(41);
					}
					else
					{
						returnVal = descr;
					}
					break;
				case 24:
					// Same pattern as the description: a trimmed MIB version equal to the unknown
					// marker shows entry 43 instead.
					String mibVer = ((WorkstationResource)resources[rowIndex]).getMIBVersion().trim();
					if (mibVer.equals("mibUnknown"))
					{
						returnVal = tData.getStrData(43);
					}
					else
					{
						returnVal = mibVer;
					}
					break;
				case 25:
					// The image date and name are read only when a flash card is present;
					// otherwise the cell shows entry 4, the same text as the no-card flash size.
					if (((WorkstationResource)resources[rowIndex]).hasFlashCard())
					{
						returnVal = ((WorkstationResource)resources[rowIndex]).getImageDate();
					}
					else
					{
						returnVal = tData.getStrData(4);
					}
					break;
				case 26:
					if (((WorkstationResource)resources[rowIndex]).hasFlashCard())
					{
						returnVal = ((WorkstationResource)resources[rowIndex]).getImageName();
					}
					else
					{
						returnVal = tData.getStrData(4);
					}
					break;
				case 27:
					returnVal = ((UserResource)resources[rowIndex]).getUserId();
					break;
				case 28:
					returnVal = ((UserResource)resources[rowIndex]).getUserName();
					break;
				case 29:
					returnVal = ((UserResource)resources[rowIndex]).getUserDescription();
					break;
				case 30:
					// Both resource types have getProfileGroup, so the cast follows
					// tData.getResourceType() rather than the column number.
					if(tData.getResourceType())
					{
						returnVal = ((WorkstationResource)resources[rowIndex]).getProfileGroup();
					}
					else
					{
						returnVal = ((UserResource)resources[rowIndex]).getProfileGroup();
					}
					break;
				case 31:
					// Joins the display names of the workstations the user is logged in on with ",
					// ", finding each one by passing the login's identifier to getWorkstation. An
					// empty login list gives an empty string.
					StringBuffer loginNames = new StringBuffer("");
					Vector logins = ((UserResource)resources[rowIndex]).getLoggedInList();
					for(int i = 0; i < logins.size(); i++)
					{
						loginNames.append(
							((LoggedInObject)logins.elementAt(i)).getWorkstation(
												((LoggedInObject)logins.elementAt(i)).getIdentifier()).getDisplayName()
						);
						if (i < (logins.size() - 1))
						{
							loginNames.append(", ");
						}
					}
					// Truncate long lists to 255 characters
					if (loginNames.length() > 255)
					{
						// A list longer than 255 characters is cut to 252 and given "...", exactly
						// 255 in total; a 300-character list keeps its first 252 characters.
						loginNames.setLength(252);
						loginNames.append("...");
					}
					returnVal = loginNames.toString();
					break;
				case 32:
					returnVal = ((WorkstationResource)resources[rowIndex]).getPhysicalMemorySize();
					break;
				case 33:
					int bootMode = ((WorkstationResource)resources[rowIndex]).getBootMode();
					// Boot modes 0 and 1 each have their own string, and every other value shares
					// entry 54.
					if (bootMode == 0)
					{
						returnVal = tData.getStrData(46);
					}
					else if (bootMode == 1)
					{
						returnVal = tData.getStrData(47);
					}
					else 
					{
						returnVal = tData.getStrData(54);
					}
					break;
				case 34:
					// Codes 0 to 2 use entries 48 to 50 and any other code uses entry 55, the same
					// mapping case 35 applies to the configured mode.
					int currentConfigurationMode = ((WorkstationResource)resources[rowIndex]).getCurrentConfigurationMode();
					if (currentConfigurationMode == 0)
					{
						returnVal = tData.getStrData(48);
					}
					else if (currentConfigurationMode == 1)
					{
						returnVal = tData.getStrData(49);
					}
					else if (currentConfigurationMode == 2)
					{
						returnVal = tData.getStrData(50);
					}
					else 
					{
						returnVal = tData.getStrData(55);
					}
					break;
				case 35:
					// Reads the configured mode rather than the current one, but shows it through
					// the same strings as case 34.
					int configurationMode = ((WorkstationResource)resources[rowIndex]).getConfigurationMode();
					if (configurationMode == 0)
					{
						returnVal = tData.getStrData(48);
					}
					else if (configurationMode == 1)
					{
						returnVal = tData.getStrData(49);
					}
					else if (configurationMode == 2)
					{
						returnVal = tData.getStrData(50);
					}
					else 
					{
						returnVal = tData.getStrData(55);
					}
					break;
				case 36:
					returnVal = ((WorkstationResource)resources[rowIndex]).getCurrentBootServerURL();
					break;
				case 37:
					returnVal = ((WorkstationResource)resources[rowIndex]).getCurrentUserId();
					break;
				default:
					// Case of dynamic resource columns
					returnVal = processDynamic(column,rowIndex);
					// A null here means tData named no component for this column; it is logged as
					// an error, traced with the column numbers, and returned as an empty cell.
					if (returnVal == null) 
					{
						TCMLogger.log(4L, this, methodName,
									  "TCM1036E", null);
						if(TCMLogger.traceLogger.isLogging)
						{
							TCMLogger.traceLogger.trace(16L, this, methodName,
														new String("(column= " + column + " (columnInt = " + displayColumns.toString() + ", col = " + columnIndex + "}"));
						}
					}
					break;
			} // end switch
		} //end try
		catch(IllegalArgumentException e)
		{
			// Only IllegalArgumentException is caught, so cast and index exceptions from the cases
			// above propagate to the caller.
			TCMLogger.log(4L, this, methodName,
							"TCM1036E", e);
			returnVal = null;
		}

		if(TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, returnVal);
		}

		return returnVal;



	}

	/**
	 * getColumnName(int columnIndex)
	 *
	 * Need to get the column data name corresponding to the index into the table columns,
	 * not the actual column from the master list of columns.
	 */
	public String getColumnName(int columnIndex)
	{
		String methodName = "getColumnName";
		if(TCMLogger.traceLogger.isLogging)
		 {
			 TCMLogger.traceLogger.entry(256L,this,methodName);
		 }

		int[] displayColumns;
		// The header comes from the master column at the mapped index, so it always matches the
		// value getValueAt shows for the same view column.
		displayColumns = tData.getDisplayColumns();
		String columnName = tData.getTableColumnData(displayColumns[columnIndex]).getHeader();

		if(TCMLogger.traceLogger.isLogging)
		{
			 TCMLogger.traceLogger.exit(256L, this, methodName, columnName);
		}

		return columnName;
	}

	public int getRCIndex(int columnIndex)
	{
		String methodName = "getRCIndex";
		if(TCMLogger.traceLogger.isLogging)
		 {
			 TCMLogger.traceLogger.entry(256L,this,methodName);
		 }

		int[] displayColumns;
		displayColumns = tData.getDisplayColumns();

		if(TCMLogger.traceLogger.isLogging)
		{
			 TCMLogger.traceLogger.exit(256L, this, methodName, displayColumns[columnIndex]);
		}

		// Returns the master column number behind a view column; for example, display columns {3,
		// 0, 7} give 7 for view column 2.
		return displayColumns[columnIndex];
	}


	public Class getColumnClass(int columnIndex)
	{
		String methodName = "getColumnClass";
		if(TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L,this,methodName, new Integer(columnIndex));
		}

		// The class is taken from row 0's value, so an empty table or a null first value gives
		// Object.class, and later rows are not checked.
		Object firstValue = (getRowCount() > 0) ? getValueAt(0, columnIndex) : null;
		Class columnClass = (firstValue != null) ? firstValue.getClass() : Object.class;

		if(TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, columnClass);
		}

		return columnClass;
	}

	public Resource getResource(int row)
	{
		String methodName = "getResource";
		if(TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L,this,methodName, new Integer(row));
		}

		// Uses the same row index as getValueAt, so the returned resource is the one that row
		// displays.
		Resource resource = resources[row];

		if(TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, resource);
		}

		return resource;
	}

	private Object processDynamic(int column, int row)
	{
		String methodName = "processDynamic";

		if(TCMLogger.traceLogger.isLogging)
		{
			Object[] parms = { new Integer(column), new Integer(row) };
			TCMLogger.traceLogger.entry(256L,this,methodName, parms);
		}

		String componentName = null;
		String retrievedResult = null;
		Profile theProfile = null;


		// A non-null component name marks the column as dynamic; otherwise null is returned and
		// getValueAt logs it.
		componentName = tData.getComponentName(column);
		if (componentName != null ) // Must get the proper resource
		{
			TaskManager tMgr = TaskManager.getTaskManager();
			tMgr.getResAPI();
			// Now we know it's dynamic

			if(tData.getResourceType())
			{
				// The profile comes from the row, cast by tData's resource type, and is then
				// searched for the named component.
				theProfile = ((WorkstationResource)resources[row]).getProfile();
				retrievedResult = getProfileComponentValue(theProfile,componentName);
			}
			else
			{
				theProfile = ((UserResource)resources[row]).getProfile();
				retrievedResult = getProfileComponentValue(theProfile,componentName);

			} // for Users


			} // end of if component name != null
		if(TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, retrievedResult);
		}


		return retrievedResult;
	}
	/**
	  * 	Extract a profile compenent from the profile object
	  * 	and return the display name to be printed in the table.
	  *
	  *  Pre-Condition:
	  *			Does the extraction and processing
	  *  Post-Condition:
	  *			String to be printed in table is returned.
	  **/
	private String getProfileComponentValue(Profile p, String compName)
	{
		String methodName = "getProfileComponentValue";
		if(TCMLogger.traceLogger.isLogging)
		{
			Object[] parms = { p, compName };
			TCMLogger.traceLogger.entry(256L,this,methodName, parms);
		}

		ProfileComponent pc = null;
		String componentName = null;


		// No profile
		if (p == null)
		{
			// A resource with no profile shows string entry 4, the same text used for a missing
			// flash card.
			componentName = tData.getStrData(4);
		}
		else
		{

			//retrieve a specific profile component.
			pc = p.getComponent(compName);

			// Value not specified
			if(pc == null)
			{
				// The profile holds no value for this component, so the text comes from the
				// profiles resource bundle or from the default component's display name.
				ResourceBundle r = ResourceBundle.getBundle("com.ibm.tcm.profiles.resources.profiles");

				try
				{
				   // Using a default component
					if (p.usingDefaultComponent(compName))
					{
						// The default comes from the shared ProfileComponentManager; if none is
						// registered, a bundle message saying so is shown instead.
						ProfileComponent defaultPC = ProfileComponentManager.getProfileComponentManager().getDefaultComponent(compName);
						if (defaultPC == null)
						{
							componentName = r.getString("ProfileComponent.defaultIndicator.noDefaultComponent");
						}
						else
						{
							componentName = defaultPC.getTCMDisplayName(true);
						}
					}
					else // Not useing a default component, no value.
					{
						componentName = r.getString("ProfileComponent.noComponent");
					}
				}
				catch(ProfileException pe)
				{
					// If we get an exception the type was invalid, just return ""
					componentName = "";
					// An invalid component type gives an empty cell rather than an error, and its
					// name is recorded only in the trace.
					if(TCMLogger.traceLogger.isLogging)
					{
						TCMLogger.traceLogger.trace(16L, this, methodName, new StringBuffer().append("Invalid profile component type: ").append(compName).toString());
					}
				}
			}
			// We have a specific component value.
			else
			{
				// A component set on the profile shows its own display name through the
				// no-argument getTCMDisplayName, while the default-component path passes true.
				componentName = pc.getTCMDisplayName();
			}
		}


		if(TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, methodName, componentName);
		}

		return componentName;
	}
}
