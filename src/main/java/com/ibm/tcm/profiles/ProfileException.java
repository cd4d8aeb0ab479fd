package com.ibm.tcm.profiles;

/**
 * Represents an exception in the Profiles architecture, and it extends the
 * Exception class.
 */
public class ProfileException extends Exception
{
	/**
	 * Constructor for this object, which calls the super() method within the 
	 * Exception class. 
	 */
	public ProfileException()
	{
		super();
	}


	/**
	 * Constructor which calls the super(msg) within Exception class.
	 */
	public ProfileException(String msg)
	{
		// This is a checked exception, so callers must catch or declare it. ProfileComponentType
		// traces its message or builds it from TCM0313E.
		super(msg);
	}
}
