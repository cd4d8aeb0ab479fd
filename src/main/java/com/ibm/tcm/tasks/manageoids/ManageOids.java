package com.ibm.tcm.tasks.manageoids;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.resource.workstationgroup.WorkstationGroupResource;
import com.ibm.tcm.services.ping.PingException;
import com.ibm.tcm.services.refresh.RefreshException;
import com.ibm.tcm.services.refresh.RefreshOperation;
import com.ibm.tcm.services.snmp.MIBValidation;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.services.snmp.SnmpException;
import com.ibm.tcm.services.snmp.SnmpOperation;
import com.ibm.tcm.tasks.TaskChild;
import com.ibm.tcm.tasks.TaskParent;

import java.util.Vector;

/**
	This class is used to set and get values for oid Id's through SNMP.
	If <b>oidaction</b> is not specified in the data passed to init(),
	and neither reboot, shutdown nor refresh is requested, an error is
	logged and the task will not be executed.  If either
	the <b>reboot</b> or <b>shutdown</b> keys are found to be <b>true</b>,
	for workstation releases other than 1 and 2
	the 1.3.6.1.4.1.2.6.169.2.75.0 oid is set on the workstation to either
	a value of 5, to reboot or a value of 6, to shutdown (power-off) the
	workstation.  For workstation releases 1 and 2
	the 1.3.6.1.4.1.4396.1.2.3.2.0 oid is set on the workstation to either
	a value of 5, to reboot or a value of 7, to shutdown (power-off) the
	workstation.  If <b>refresh</b> is requested, Refresh service will
	be called before any oid data is set.  If <b>postrefresh</b> is requested,
	Refresh service will be called after any oid data is set, and before any
	rebooting or shutting down is done.

 */

public class ManageOids
	implements TaskChild
{

	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

	//object instances
	private SnmpOperation op;
	/**
	 * Element 0 is the "true"/"false" status flag; later elements are message keys, either a
	 * String or an Object[] of key plus parameters. init does not clear it, so entries from
	 * earlier calls on this instance stay.
	 */
	private Vector taskErrors;
	private KeyedArray retData;
	/**
	 * Index into the community sequence of setPasswords (0 to 9) and into both message-key tables
	 * (0 to 8). It survives between init calls and, after a success, is left at the index that
	 * worked.
	 */
	private int x = 0;
	private String lastOidAction = "";

	//flags for indicating state of processing
	private boolean shutdown = false;
	private boolean reboot = false;
	private boolean refreshRequested = false;
	private boolean refreshDone = false;
	private boolean postRefreshRequested = false;
	private boolean taskFailed = false;
	private boolean authFailed = false;
	private boolean taskInvalid = false;

	// instances variables used to process Refresh requests
	private RefreshOperation refresher = null;

	//string where the current passwords requested on the snmp data are stored
	private String readComm = "";
	private String writeComm = "";
	private String oidAction = "";

	private String taskId = null;

	//string where workstation's ip is stored for snmp processing
	private String workstationIp = null;

	//keyed array where the oid value for reboot or shutdown code is stored
	private KeyedArray rebootData = null;

	//oid name and value pairs passed in the task data
	private KeyedArray oidData = null;

	//instance of the group of a workstation
	private WorkstationGroupResource group = null;

	//instance of MIBValidator for processing error message for invalid oid names
	private MIBValidation mibValidator;

	//string of the name of the var  that caused a noSuchName to avoid repeats for
	//set oids
	private String noSuchNameVar = "";

	//flag that data processing completed with out errors
	private boolean noErrorFlag = false;

	//instance of data passed to ManageOids
	private KeyedArray data = null;

	//instance of WorkstationResource passed as a parameter
	private WorkstationResource workstation;

	/**
	 * When false, init reports to the parent and closes op only if the task failed, leaving both
	 * to a later call.
	 */
	private boolean complete = false;

	//instance of TaskParent passed as a parameter
	private TaskParent parent = null;

	/*String array of passwords errors for getting MIB oid values, ordered and accessed by x */
	private static final String[] readCommKeys = {"authorization.read.Error", //read
		"authorization.altRead.Error", //alt read
		"authorization.groupRead.Error", //group read
		"authorization.groupAltRead.Error", //group alt read
		"authorization.readWrite.Error", //readwrite
		"authorization.altReadWrite.Error", //alt read write
		"authorization.groupReadWrite.Error", //group readwrite
		"authorization.groupAltReadWrite.Error", //group alt readwrite
		"authorization.defaultRead.Error"};

	/*String array of passwords errors for setting MIB oid value, ordered and accessed by x */
	private static final String[] readWriteCommKeys = {"authorization.readWrite.Error", //write
		"authorization.altReadWrite.Error", //alt write
		"authorization.groupReadWrite.Error", //group write
		"authorization.groupAltReadWrite.Error", //group alt write
		"tcmKaput.Hint",
		"tcmKaput.Hint",
		"tcmKaput.Hint",
		"tcmKaput.Hint",
		"authorization.defaultReadWrite.Error"};

	//Strings for use as instance variables and for tracing
	private static final String CONSTRUCTOR_METHOD = "ManageOids constructor";
	private static final String INIT_METHOD = "init";
	private static final String HANDLEKEYS_METHOD = "handleKeys";
	private static final String WRITEOIDDATA_METHOD = "writeOIDData";
	private static final String PROCESSREFRESH_METHOD = "processRefresh";
	private static final String PROCESSPOSTREFRESH_METHOD = "processPostRefresh";
	private static final String PROCESSAUTHERROR_METHOD = "processAuthError";
	private static final String PROCESSACTION_METHOD = "processAction";
	private static final String SETPASSWORDS_METHOD = "setPasswords";
	private static final String PROCESSNOSUCHNAMEERROR_METHOD = "processNoSuchNameError";
	private static final String TRUE_STRING = "true";
	private static final String FALSE_STRING = "false";
	private static final String EMPTY_STRING = "";
	private static final String EQUALS_CONSTANT = "=";
	private static final String IBMNCD_CONSTANT = "IBMNCD";
	private static final String SET_CONSTANT = "set";
	private static final String SHUTDOWN_KEY = "shutdown";
	private static final String REBOOT_KEY = "reboot";
	private static final String REFRESH_KEY = "refresh";
	private static final String POSTREFRESH_KEY = "postrefresh";
	private static final String TASKID_KEY = "taskid";
	private static final String OIDACTION_KEY = "oidaction";
	private static final String OIDS_KEY = "oids";
	private static final String NCSYSSTATUSVITALSTATE = "1.3.6.1.4.1.4396.1.2.3.2.0";
	private static final String TCVITALSTATE = "1.3.6.1.4.1.2.6.169.2.75.0";
	private static final String TEMPADDRESS_CONSTANT = "workstation.tempAddress";
	private static final String INVALIDADDRESS_CONSTANT = "workstation.invalidAddress";
	private static final String COMMIT_FAIL_CONSTANT = "workstation.commitFailed";
	private static final String KAPUT_HINT_CONSTANT = "tcmKaput.Hint";
	private static final String TROUBLE_SHOOTING_HINT_CONSTANT = "trouleshootingHint";
	private static final String POSTREFRESH_FAILED_CONSTANT = "postRefreshFailed";
	private static final String SNMPTIMEOUT_CONSTANT = "snmpTimeout";
	private static final String UNEXPECTED_ERROR_CONSTANT = "unexpectedError";
	private static final String OID_EQUALS_CONSTANT = ", OID=";
	private static final String INVALID_OID_NAME_CONSTANT = "Invalid oid name, ";
	private static final String TASK_NOT_VALID_CONSTANT = "taskNotValid";
	private static final String NO_SUCH_NAME_ERROR_CONSTANT = "noSuchNameError";
	private static final String OID_NAME_EQUALS_CONSTANT = " Oid name is ";
	private static final String TEMPED_OUT_TRACE = "workstation's IP address has be temped out and may not be used";
	private static final String INVALID_IP_ADDRESS_TRACE = "workstation's IP address is invalid and may not be used";
	private static final String NO_OIDACTION_KEY_TRACE = "No oidaction, reboot or shutdown or refresh instruction";
	private static final String OID_IS_NULL_TRACE = "oidData is null";
	private static final String OIDDATA_SIZE_TRACE = "oidData.size() = ";
	private static final String OIDDATA_PAIRS_TRACE = "oidData, name=value, pairs are;";

//---------------------------------------------------------------------------------

	/**
		The ManageOids constructor instantiates the instance  variables.
	*/

	public ManageOids()
	{
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, this, CONSTRUCTOR_METHOD);
		}
		op = new SnmpOperation();
		taskErrors = new Vector();
		// The status flag starts as "true"; subclasses read it through getErrors().get(0).
		taskErrors.add(TRUE_STRING);
		retData = new KeyedArray();

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, CONSTRUCTOR_METHOD);
		}
	} //end constructor

//---------------------------------------------------------------------------------

	/**
		<code>init()</code> prepares the input task data for processing by ManageOids.

		@param data	input task data as a KeyedArray
	*/
	public void init(WorkstationResource workstation, KeyedArray data, TaskParent parent)
	{
		init(workstation, data, parent, true);
	} // end init method

	protected void init(WorkstationResource workstation, KeyedArray data, TaskParent parent, boolean complete)
	{

		if (TCMLogger.traceLogger.isLogging)
		{
			//log input value for user error debugging
			Object[] objs = new Object[] { workstation, data, parent };
			TCMLogger.traceLogger.entry(256L, this, INIT_METHOD, objs);
		} //end if entry logging

		//store data for later use since invoker/invoked paradigm
		this.data = data;
		this.workstation = workstation;
		this.parent = parent;
		this.complete = complete;

		//set flags to be used in decision making to their original states
		shutdown = false;
		reboot = false;
		refreshRequested = false;
		refreshDone = false;
		postRefreshRequested = false;
		taskFailed = false;
		authFailed = false;
		taskInvalid = false;
		refresher = null;

		//re initialize values
		readComm = EMPTY_STRING;
		writeComm = EMPTY_STRING;
		oidAction = EMPTY_STRING;
		taskId = null;
		workstationIp = this.workstation.getWorkstationAddress();
		// Holds the single oid and value pair for reboot or shutdown.
		rebootData = new KeyedArray(1);

		//if workstation address is temped, dont even try
		if (this.workstation.isAddressTemp())
		{
			// Reported at once whatever complete is, because no SNMP processing follows for this
			// address.
			taskErrors.set(0, FALSE_STRING);
			recordError(new Object[] { TEMPADDRESS_CONSTANT, this.workstation.getName().trim()});
			this.parent.taskErrors(this.workstation, taskErrors);
			TCMLogger.traceLogger.trace(16L, this, INIT_METHOD, TEMPED_OUT_TRACE);
		} //end if temped

		else if (!this.workstation.isAddressValid())
		{
			taskErrors.set(0, FALSE_STRING);
			recordError(new Object[] { INVALIDADDRESS_CONSTANT, this.workstation.getName().trim()});
			this.parent.taskErrors(this.workstation, taskErrors);
			TCMLogger.traceLogger.trace(16L, this, INIT_METHOD, INVALID_IP_ADDRESS_TRACE);
		} //end if invalid

		else
		{
			// On false, handleKeys has already reported its error to the parent, so nothing more
			// is sent here.
			noErrorFlag = handleKeys();
			if (noErrorFlag)
			{
				//get the group object
				group = (WorkstationGroupResource)this.workstation.getParent();
				this.workstation.setParent(null);
				// May be null or empty, in which case only refresh, post refresh and reboot or
				// shutdown run.
				oidData = (KeyedArray)this.data.get(OIDS_KEY);
				if (TCMLogger.traceLogger.isLogging)
					writeOIDData(oidData);

				processAction();

				//if processAction failed, task errors are still true, correct that here
				if (taskFailed)
					taskErrors.set(0, FALSE_STRING);

				// A failed intermediate call still reports, so a chained caller sees the failure
				// without a final call.
				if (this.complete || taskFailed)
				{
					this.parent.taskErrors(this.workstation, taskErrors);
					this.parent.retValues(this.workstation, retData);
					//prevent later accidental use of SNMP operation
					op.close();
				} //end if no more subtasks
			} //end if processed keys
		} //end else if not temped

		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.exit(256L, this, INIT_METHOD);
		}
	} // end init method

//---------------------------------------------------------------------------------

	/**
		<code>handleKeys()</code> processes the keys of the data passed into ManageOids. <br>
		All keys and values are stored in instance variables for later use. <br>
	*/

	private boolean handleKeys()
	{
		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.entry(256L, this, HANDLEKEYS_METHOD);
		}
		boolean ok = true;

		/**
			give priority to shutdown over reboot; reboot is only checked
			if shutdown is not requested.
		*/
		Object temp = data.get(SHUTDOWN_KEY);
		// Values must be Strings; the comparison ignores case, so "TRUE" counts and anything else,
		// or no key, means false.
		if (temp != null && ((String)temp).equalsIgnoreCase(TRUE_STRING))
			shutdown = true;
		else
		{
			temp = data.get(REBOOT_KEY);
			if (temp != null && ((String)temp).equalsIgnoreCase(TRUE_STRING))
				reboot = true;
		} // end else

		//check if refresh requested
		temp = data.get(REFRESH_KEY);
		if (temp != null && ((String)temp).equalsIgnoreCase(TRUE_STRING))
			refreshRequested = true;

		//check if postrefresh requested
		temp = data.get(POSTREFRESH_KEY);
		if (temp != null && ((String)temp).equalsIgnoreCase(TRUE_STRING))
			postRefreshRequested = true;

		//get taskId
		taskId = (String)data.get(TASKID_KEY);

		//reboot shutdown values are dependent on workstation release
		if (shutdown || reboot)
		{
			//get MIB oid value and state code for shutdown
			if (workstation.getRelease() == 1 || workstation.getRelease() == 2)
			{
				if (shutdown)
					rebootData.put(0, NCSYSSTATUSVITALSTATE, new Integer(7));
				else
					rebootData.put(0, NCSYSSTATUSVITALSTATE, new Integer(5));
			} //end if release 1 or 2

			else
			{
				if (shutdown)
					rebootData.put(0, TCVITALSTATE, new Integer(6));
				else
					rebootData.put(0, TCVITALSTATE, new Integer(5));
			} //end else other release
		} //end if shutdown or reboot

		//store list of oids paired with values to index
		temp = data.get(OIDACTION_KEY);
		if (temp != null)
		{
			oidAction = (String)temp;

			// if oidAction is the same as last time, x is kept so a paused task starts where it left off
			if (!oidAction.equals(lastOidAction))
				x = 0;
			lastOidAction = oidAction;
		} //end if oidaction key not null

		else
			//no oidaction keyword, reboot or shutdown so error
			if (!reboot && !shutdown && !refreshRequested)
			{
				taskErrors.set(0, FALSE_STRING);
				recordError(KAPUT_HINT_CONSTANT);
				parent.taskErrors(workstation, taskErrors);
				TCMLogger.traceLogger.trace(16L, this, HANDLEKEYS_METHOD, NO_OIDACTION_KEY_TRACE);
				ok = false;
			}

		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.exit(256L, this, HANDLEKEYS_METHOD, new Boolean(ok));
		}
		return ok;
	}

//---------------------------------------------------------------------------------
	/**
		<code>processAction()</code> runs the requested snmp operations, trying <br>
		each set of community names in turn until one is accepted.
	 */

	private void processAction()
	{
		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.entry(256L, this, PROCESSACTION_METHOD);
		}

		noSuchNameVar = EMPTY_STRING;
		// every community set was tried last time, so start again from the first
		if (x >= 10)
			x = 0;
		// Index 9 makes setPasswords mark the task failed and return false, so the loop ends after
		// x++ makes x 10.
		while (x < 10)
		{
			// Indices 0 to 3 already used each write community, and 4 to 7 would repeat them for a
			// set. Example: a set that fails at 0, 1, 2 and 3 tries 8 next, then stops at 9.
			if (x == 4 && oidAction.equals(SET_CONSTANT)) //write communities already tried for set
				x = 8;

			// False for a missing group skips this index without any SNMP call.
			noErrorFlag = setPasswords(x);
			if (noErrorFlag)
			{
				try
				{
					// refreshDone stops a refresh that succeeded from being repeated when a later
					// step fails authorization and the next community is tried.
					if (refreshRequested && !refreshDone)
						processRefresh(); //if processRefresh fails, exception caught and task done with failure

					// A plain Exception is thrown so the generic handler below records
					// taskNotValid, because taskInvalid is set.
					if (taskId != null)
						if (!workstation.taskIsValid(taskId))
						{
							taskInvalid = true;
							throw new Exception();
						}

					//set oid values or get them
					if (oidData != null && oidData.size() > 0)
						retData = op.init(oidAction, workstationIp, readComm, writeComm, oidData);

					//do post refresh requested
					if (postRefreshRequested)
						processPostRefresh();

					//set reboot or shutdown value if any
					if (shutdown || reboot)
					{
						rebootData = op.init(SET_CONSTANT, workstationIp, readComm, writeComm, rebootData);
					}

					// x is not incremented on this path, so the working index is kept for a later
					// call with the same oidaction.
					break; // if all succeeded exit while
				} //end try to process all snmp requests

				//catch any snmpExceptions
				catch (SnmpException cantCallSnmp)
				{
					int status = cantCallSnmp.getStatus();
					//if authorization failure then go to next while cycle
					if (status == 16)
					{
						if (authFailed) //if no more to try
						{
							taskFailed = true; //cause exit of method
							break;
						}
						else
						{
							// After the message is recorded, control falls to x++ and the next
							// community set is tried.
							processAuthError(cantCallSnmp);
						}
					} //end if authfailed
					else			// handle other exceptions
					if (status == 2)
					{

						if (authFailed) //if no more to try
						{
							taskFailed = true; //cause exit of method
							break;
						} //end if tried all auth

						else //if not tried all auth, log no such name error message

						{
							// A no-such-name error is also retried with the next community set;
							// repeats for the same oid are not logged again.
							processNoSuchNameError(cantCallSnmp);
						} //end if there are more auth to try
					} //end else if no such name error
					else
					{
						//otherwise exit method after recording information about error

						if (status == 100)
						{
							recordError(SNMPTIMEOUT_CONSTANT);
							recordError(TROUBLE_SHOOTING_HINT_CONSTANT);
						}
						else if (status == 5)
							recordError(new Object[] { UNEXPECTED_ERROR_CONSTANT, cantCallSnmp.getMessage()});
						else if (status == 14)
						{
							recordError(COMMIT_FAIL_CONSTANT);
						} //end else if commit failed
						else
						{
							recordError(new Object[] { UNEXPECTED_ERROR_CONSTANT, (cantCallSnmp.getMessage() + OID_EQUALS_CONSTANT + cantCallSnmp.getErrorOidName())});
							recordError(KAPUT_HINT_CONSTANT);
						} //end else any other exception
						taskFailed = true;
						break;
					} // end else not authfailed
				} //end catch snmpException

				/* if ping or refresh failed, the task fails */
				catch (PingException | RefreshException cantPingWorkstation)
				{
					/*
					 * Above exception could be one of several refresh exceptions -
					 * They will be handled the same for this check anyway...
					 */
					taskFailed = true;
					break;
				} //end if workstation down

				/* an oid name could not be parsed */
				catch (NumberFormatException cantParseNumbers)
				{
					taskFailed = true;
					recordError(new Object[] { UNEXPECTED_ERROR_CONSTANT, INVALID_OID_NAME_CONSTANT + cantParseNumbers.getMessage()});
					recordError(KAPUT_HINT_CONSTANT);
					break;
				} //end if invalid parameter
				catch (Exception cantDoTheWork)
				{
					taskFailed = true;
					if (taskInvalid)
					{
						recordError(new Object[] { TASK_NOT_VALID_CONSTANT, workstation.getWorkstationAddress()});
					} //end if task not valid
					else
					{
						recordError(new Object[] { UNEXPECTED_ERROR_CONSTANT, cantDoTheWork.getMessage()});
						recordError(KAPUT_HINT_CONSTANT);
					} //end if unexpected error
					break;
				} //end catching all other exceptions
			} //end if passwords set

			// Reached only when setPasswords returned false or an SNMP error allows another
			// community set.
			x++;
		} //end while

		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.exit(256L, this, PROCESSACTION_METHOD);
		}
	} //end of processAction

//---------------------------------------------------------------------------------
	/**
		<code>setPasswords()</code> sets the community names to try for the
		given index. If the index needs a group and the workstation has none,
		or no passwords are left to try, false is returned. When no passwords
		are left, the task is marked as failed.
		<p>
		The passwords are tried in the order:<p>
		<ul>
		<ul>
		<li>Workstation individual read.
		<li>Workstation unique altRead.
		<li>Workstation group read.
		<li>Workstation group altRead.
		<li>Workstation ReadWrite.
		<li>Workstation unique altReadWrite.
		<li>Workstation group read-write.
		<li>Workstation group altReadWrite.
		<li>Default readWrite.
		</ul>
		</ul>
		</p>

		@param x	index of the passwords to set
		@return boolean indicating whether the passwords were set
	 */
	private boolean setPasswords(int x)
	{
		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.entry(256L, this, SETPASSWORDS_METHOD, new Integer(x));
		}
		boolean ok = true;
		// Indices 4 to 7 use the write community as both the read and the write community, so
		// reads are also tried with write access.
		switch (x)
		{

			case 0 : //ind read
				readComm = workstation.getReadCommunityName();
				writeComm = workstation.getWriteCommunityName();
				break;

			case 1 : 	//ind altRead
				readComm = workstation.getReadAltCommunityName();
				writeComm = workstation.getWriteAltCommunityName();
				break;
			case 2 : //group read
				if (group == null)
					ok = false;
				else
				{
					readComm = group.getReadCommunityName();
					writeComm = group.getWriteCommunityName();
				} //end else there is a group
				break;
			case 3 : //group altRead
				if (group == null)
					ok = false;
				else
				{
					readComm = group.getReadAltCommunityName();
					writeComm = group.getWriteAltCommunityName();
				}
				break;
			case 4 : 	//ind write
				readComm = workstation.getWriteCommunityName();
				writeComm = workstation.getWriteCommunityName();
				break;
			case 5 : //ind altWrite
				readComm = workstation.getWriteAltCommunityName();
				writeComm = workstation.getWriteAltCommunityName();
				break;
			case 6 : // group write
				if (group == null)
					ok = false;
				else
				{
					readComm = group.getWriteCommunityName();
					writeComm = group.getWriteCommunityName();
				} //end else there is a group
				break;
			case 7 : //group altWrite
				if (group == null)
					ok = false;
				else
				{
					readComm = group.getWriteAltCommunityName();
					writeComm = group.getWriteAltCommunityName();
				} //end else there is a group
				break;
			case 8 : //default read write
				// Fixed default community, tried after every workstation and group name.
				readComm = IBMNCD_CONSTANT;
				writeComm = IBMNCD_CONSTANT;
				break;
			case 9 : //none worked
				// Terminal index: sets both flags and the hint, so the loop in processAction ends.
				authFailed = true;
				taskFailed = true;
				recordError(TROUBLE_SHOOTING_HINT_CONSTANT);
				ok = false;
				break;
		} //end switch on password case

		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.exit(256L, this, SETPASSWORDS_METHOD, new Boolean(ok));
		}
		return ok;
	} //end of setPasswords

//---------------------------------------------------------------------------------

	/**
	 * Run refresh before processing oids.
	 */
	private void processRefresh()
		throws SnmpException, PingException, RefreshException
	{
		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.entry(256L, this, PROCESSREFRESH_METHOD);
		} //end if entry logging

		// Created lazily and shared with processPostRefresh.
		if (refresher == null)
			refresher = new RefreshOperation();

		// Uses the community pair of the current index. Exceptions propagate to processAction,
		// which decides between retry and failure, and refreshDone is set only if this returns
		// normally.
		refresher.performRefresh(op, workstation, readComm, writeComm, taskErrors);

		refreshDone = true;

		if (TCMLogger.traceLogger.isLogging)
		{
			TCMLogger.traceLogger.exit(256L, this, PROCESSREFRESH_METHOD);
		} //end if exit logging
	} //end processRefresh method

//---------------------------------------------------------------------------------

	/**
		<code>processPostRefresh()</code> runs refresh after processing oids.
	*/
	private void processPostRefresh()
	{
		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.entry(256L, this, PROCESSPOSTREFRESH_METHOD);
		}

		try
		{
			if (refresher == null)
				refresher = new RefreshOperation();

			//for set, refresh with the password used to set the oids
			if (oidAction.equals(SET_CONSTANT))
				refresher.performRefresh(op, workstation, writeComm, writeComm, taskErrors);
			else
				refresher.performRefresh(op, workstation, readComm, writeComm, taskErrors);
		} //end try post refresh

		//dont let any refresh failure in any way effect the task output

		catch (Exception postRefreshFailed)
		{
			recordError(POSTREFRESH_FAILED_CONSTANT);
		} //end catching postRefreshFailure

		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.exit(256L, this, PROCESSPOSTREFRESH_METHOD);
		}
	} //end of processPostRefresh method

//---------------------------------------------------------------------------------

	/**
		<code>processAuthError()</code> records the authentication error message
		for the passwords currently being tried.

		@param cantCallSnmp the exception encountered by the last attempt
	*/
	private void processAuthError(SnmpException cantCallSnmp)
	{
		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.entry(256L, this, PROCESSAUTHERROR_METHOD);
		}

		int operation = cantCallSnmp.getOperation();
		// Switches on the field x, the index whose communities were rejected; index 9 never
		// reaches here. group is non-null for 2, 3, 6 and 7, since setPasswords skips those
		// indices without a group.
		switch (x)
		{

			//ind read type
			case 0 : //ind read
				// fall thru desired
			case 1 : //ind altread
			case 4 : //ind write
			case 5 : //ind altwrite
				// Operation 0 selects the read table with readComm; any other operation selects
				// the read-write table with writeComm.
				if (operation == 0)
					recordError(new Object[] { readCommKeys[x], readComm});
				else
					recordError(new Object[] { readWriteCommKeys[x], writeComm});
				break;
			//group read type
			case 2 : //group read
				// fall thru desired
			case 3 : //group alt read
			case 6 : //group write
			// fall thru desired
			case 7 : //group alt write
				if (operation == 0)
					recordError(new Object[] { readCommKeys[x], group.getName(), readComm});
				else
					recordError(new Object[] { readWriteCommKeys[x], group.getName(), writeComm});
				break;
			// default read
			case 8 :
				if (operation == 0)
					recordError(readCommKeys[x]);
				else
					recordError(readWriteCommKeys[x]);
				break;

		} //end switch

		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.exit(256L, this, PROCESSAUTHERROR_METHOD);
		}
	} //end processAuthError method

//---------------------------------------------------------------------------------

	/**
		<code>processNoSuchNameError()</code> logs the message for no such name errors. <br>
		This is to output an error message when a no such name error occurs
		so the user will know which oid name has an issue.

		@param cantCallSnmp the exception encountered in which an error
		was recognized on the operation
	*/
	private void processNoSuchNameError(SnmpException cantCallSnmp)
	{
		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.entry(256L, this, PROCESSNOSUCHNAMEERROR_METHOD);
		}

		mibValidator = OidService.mibValidator;
		String oidName = cantCallSnmp.getErrorOidName().trim();
		//if oid name ends in .0, remove it
		if (oidName.endsWith(".0"))
			oidName = oidName.substring(0, (oidName.length() - 2));

		//dont log if it was the oid name already processed
		if (!noSuchNameVar.equals(oidName))
		{

			//remember last no such name var to prevent duplicate messages
			noSuchNameVar = oidName;
			//show oid name for MIB oids
			String name = mibValidator.getName(oidName);
			recordError(new Object[] { NO_SUCH_NAME_ERROR_CONSTANT, (cantCallSnmp.getMessage() + OID_NAME_EQUALS_CONSTANT + name)});
		}
		// The validator is only needed for this lookup and is not kept.
		mibValidator = null;
		if (TCMLogger.traceLogger.isLogging)
		{

			TCMLogger.traceLogger.exit(256L, this, PROCESSNOSUCHNAMEERROR_METHOD);
		}
	} //end processNoSuchNameError method

//---------------------------------------------------------------------------------

	/**
		<code>writeOIDData()</code> writes the oid name, and value
		pairs to the trace.
		@param oids KeyedArray of the oid name and value pairs
	*/
	private void writeOIDData(KeyedArray oids)
	{
		if (oids != null)
		{
			TCMLogger.traceLogger.trace(16L, this, WRITEOIDDATA_METHOD, OIDDATA_SIZE_TRACE + oids.size());
			TCMLogger.traceLogger.trace(16L, this, WRITEOIDDATA_METHOD, OIDDATA_PAIRS_TRACE);
			// Keys and values are read by position.
			for (int i = 0; i < oids.size(); i++)
				TCMLogger.traceLogger.trace(16L, this, WRITEOIDDATA_METHOD, oids.getKey(i) + EQUALS_CONSTANT + oids.get(i));
		} //end if oids != null
		else
			TCMLogger.traceLogger.trace(16L, this, WRITEOIDDATA_METHOD, OID_IS_NULL_TRACE);
	} //end of writeOIDData method

//---------------------------------------------------------------------------------

	/**
		<code>recordError()</code> record string message error  to the vector of errors.

		@param error the message key of the error
	*/
	public void recordError(String error)
	{
		// Both String keys and Object[] entries go into the same vector, so readers must handle
		// both forms.
		taskErrors.add(error);
	}

//---------------------------------------------------------------------------------

	/**
		<code>recordError()</code> record an error message with parameters to the vector of errors.

		@param error the message key followed by its parameters
	*/
	public void recordError(Object[] error)
	{
		taskErrors.add(error);
	} //end of recordError method

//---------------------------------------------------------------------------------

	/**
	 * Return a keyed array containing the snmp data that was either read or changed by this operation.
	 * 
	 * @return
	 */
	protected KeyedArray getSnmpData()
	{
		// Not reset by init; before any data operation it holds the previous call's result or the
		// empty array from the constructor.
		return retData;
	}

	/**
	 * Return the vector containing the error status of this operation.
	 * 
	 * @return
	 */
	protected Vector getErrors()
	{
		// Returns the live vector, whose element 0 is the status flag.
		return taskErrors;
	}

} // end ManageOids class
