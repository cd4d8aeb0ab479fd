/*
 * Records one login as a workstation identifier and a login date, and looks the workstation
 * resource up through ResAPI on every request instead of holding it. isStale, workstationExists,
 * getWorkstationResource and toString all use that same lookup, so their answers follow the
 * current state of the resource store, and a null result means the workstation is gone. toString
 * turns the result into a localized message from the display bundle.
 */
package com.ibm.tcm.resource.user;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.workstation.WorkstationResource;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class LoggedInObject {

	private final static String copyright = "\n\n5648-D85 (C) Copyright Acme Software 2000, 2001.\n\n";

	/**
	 * Text shown in place of the login time when no date was given.
	 */
	public final static String LOGIN_TIME_UNKNOWN = "<unknown>";

	/**
	 * Loaded for each instance with the default locale at construction; only toString reads it.
	 */
	private ResourceBundle rb =
		ResourceBundle.getBundle("com.ibm.tcm.resource.user.resources.display",
								 Locale.getDefault());

	/**
	 * Only the identifier is kept, not the resource, so a deleted workstation shows up as a failed
	 * lookup rather than as a dangling reference.
	 */
	private String    workstationIdentifier = null;
	private Date      dateAndTime           = null;

	public LoggedInObject(WorkstationResource workstationResource,
						  Date dateAndTime) {
		// The delegated constructor has to run first, so its trace entry and exit are written
		// before this constructor's entry. workstationResource must be non-null because
		// getIdentifier is called on it.
		this(workstationResource.getIdentifier(), dateAndTime);
		final String METHOD_NAME = "CTOR";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,
							  this,
							  METHOD_NAME,
							  new Object[] { workstationResource, dateAndTime });
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L,
							 this,
							 METHOD_NAME);
		}
	}

	public LoggedInObject(String workstationIdentifier,
						  Date dateAndTime) {
		final String METHOD_NAME = "CTOR";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,
							  this,
							  METHOD_NAME,
							  new Object[] { workstationIdentifier, dateAndTime });
		}
		this.workstationIdentifier = workstationIdentifier;
		this.dateAndTime           = dateAndTime;
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L,
							 this,
							 METHOD_NAME);
		}
	}

	public String getIdentifier() {
		return(workstationIdentifier);
	}

	public String getWorkstation() {
		return(this.workstationIdentifier);
	}

	public Date getDateAndTime() {
		return(this.dateAndTime);
	}

	public String getDateAndTimeString() {
		String str;
		if (dateAndTime == null) {
			str = LOGIN_TIME_UNKNOWN;
		} else {
			str = dateAndTime.toString();
		}
		return(str);
	}

	public boolean isStale() {
		return(!workstationExists());
	}

	public boolean workstationExists() {
		return(getWorkstationResource() != null);
	}

	public WorkstationResource getWorkstation(String workstationIdentifier) {
		// Looks the resource up by the type name WORKSTATION and casts the result; a null result
		// passes through and means no such workstation.
		return((WorkstationResource)ResAPI.getResAPI().getResource("WORKSTATION", workstationIdentifier));
	}

	public WorkstationResource getWorkstationResource() {
		return(getWorkstation(this.workstationIdentifier));
	}

	public String toString() {
		final String METHOD_NAME = "toString";
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.entry(256L,
							  this,
							  METHOD_NAME,
							  new Object[0]);
		}
		// Any exception is printed and a plain text of the identifier and login time is returned
		// instead.
		String message = null;
		try {
			// Argument {0} gets the identifier when the workstation is missing and the display
			// name otherwise; the login time string is the second argument.
			WorkstationResource ws = getWorkstation(this.workstationIdentifier);
			if (ws == null) {
				message = MessageFormat.format(rb.getString("loggedInObject.workstationNotFoundMessage1"),
											   new Object[]{ this.workstationIdentifier });
			} else {
				message = MessageFormat.format(rb.getString("loggedInObject.loggedInMessage3"),
											   new Object[]{ ws.getDisplayName(),
															 this.getDateAndTimeString() });
			}
		} catch (Exception e) {
			e.printStackTrace();
			message = this.workstationIdentifier + " " + this.getDateAndTimeString();
		}
		if (TCMLogger.traceLogger.isLogging) {
			TCMLogger.traceLogger.exit(256L,
							 this,
							 METHOD_NAME,
							 message);
		}
		return(message);
	}

    private void P( String s ) {
        System.out.println( "LoggedInObject: " + Thread.currentThread().getName() + ": " + s );
    }

}
