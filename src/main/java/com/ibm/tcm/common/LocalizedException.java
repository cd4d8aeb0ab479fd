/*
 * Exception subclass with three constructors; each takes a localization key, a message and a
 * cause, and they differ only in the third argument: none, a default message, or an array of
 * additional values.
 */
package com.ibm.tcm.common;

/**
 * Title: localizedexception class.
 * Description: speclialized tcm exception objects
 */



public class LocalizedException extends Exception
{

	public LocalizedException(String localizationKey, String message, Exception e)
	{
	}

	public LocalizedException(String localizationKey, String message, String defaultMessage, Exception e)
	{
	}

	public LocalizedException(String localizationKey, String message, String [] additionalValues, Exception e)
	{
	}
}
