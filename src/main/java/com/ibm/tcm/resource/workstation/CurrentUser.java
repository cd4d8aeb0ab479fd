package com.ibm.tcm.resource.workstation;

import com.ibm.ras.RASLogger;
import com.ibm.ras.RASTraceLogger;
import com.ibm.tcm.ras.TCMLogger;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * This attribute class is specifically defined for Workstation resource type.
 * The currentUser represents the user of the workstation.
 */
public class CurrentUser {

    /**
     * Loaded once when the class initializes; a missing bundle or key makes the class fail to
     * initialize.
     */
    private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

    private static ResourceBundle workstationRB =
		ResourceBundle.getBundle("com.ibm.tcm.resource.workstation.resources.display");

    /**
     * Message pattern formatted in toString with userId as argument 0 and the login string as
     * argument 1.
     */
    private static String loggedInMessage =
		workstationRB.getString("currentUser.loggedInMessage");
 
    public CurrentUser(String newUserId, String newLoginDateAndTime) {
		final String methodName = "CTOR(String,String)";
		
		// The guard keeps the parameter array from being built when tracing is off.
		if (TCMLogger.traceLogger.isLogging) {
			Object parms[] = { newUserId, newLoginDateAndTime };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		userId = newUserId;
		setLoginDateAndTime(newLoginDateAndTime);
		
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
    }
    
    public CurrentUser(String newUserId, Date newLoginDateAndTime) {
		final String methodName = "CTOR(String,Date)";
		
		if (TCMLogger.traceLogger.isLogging) {
			Object parms[] = { newUserId, newLoginDateAndTime };
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		userId = newUserId;
		setLoginDateAndTime(newLoginDateAndTime);
		
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName);
		}
    }
    
    private String userId = null;
    
    private Date loginDateAndTime = null;
    
	private String loginDateAndTimeString = null;

    /**
     * Gets the (java.util.Date) loginDateAndTime
     *
     * @return java.util.Date
     */
    public Date getLoginDateAndTime()
    {
		return loginDateAndTime;
    }

    public String getLoginDateAndTimeString()
    {
		return loginDateAndTimeString;
    }

    /**
     * Sets the (java.util.Date) loginDateAndTime
     */
    public void setLoginDateAndTime(Date value)
    {
		// A null date is shown as "<unknown>"; otherwise the display string is Date.toString(), in
		// the default time zone.
		loginDateAndTime = value;
		if (loginDateAndTime == null) {
			loginDateAndTimeString = "<unknown>";
		} else {
			loginDateAndTimeString = loginDateAndTime.toString();
		}
    }

    public void setLoginDateAndTime(String newDate) {
		try {
			// Parsed with the default locale's date-only format. Trailing text such as a time is
			// not parsed, but the original string is kept for display.
			loginDateAndTime = DateFormat.getDateInstance().parse(newDate);
			loginDateAndTimeString = newDate;
		} catch (ParseException pe) {
			// Consider this an unknown value since we can't tell what date
			// is represented by this string.
			loginDateAndTime = null;
			loginDateAndTimeString = "<unknown>";
		}
    }
    
    /**
     * Gets the (String) userId
     *
     * @return String
     */
    public String getUserId()
    {
		return userId;
    }

    /**
     * Sets the (String) userId
     */
    public void setUserId(String value)
    {
    	userId = value;
    }
    
	/**
	 * Returns a string representation of the CurrentUser.  If the userId
	 * is not known (<unknown>) or no user is currently logged in (<none>), the
	 * userId is returned with no additional information appended.  For any
	 * other userId, the userId and loginDateAndTime are formatted with the
	 * logged-in message.
	 */
	public String toString() {
		final String methodName = "toString";
		String ret = userId;

		if (TCMLogger.traceLogger.isLogging) {
			Object parms[] = new Object[0];
			TCMLogger.traceLogger.entry(256L, this, methodName, parms);
		}

		// userId must be non-null here. The two markers are returned without the login message.
		if (!(userId.equals("<unknown>"))&& !(userId.equals("<none>"))) {
			Object[] args = { userId, loginDateAndTimeString };
			ret = MessageFormat.format(loggedInMessage, args);
		}

		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L, this, methodName, ret);
		}
		return ret;
	}

}
