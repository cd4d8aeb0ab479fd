/*
 * Exception that pairs a numeric error category with a message built by filling a MessageFormat
 * pattern with string parameters; getErrorType returns the category.
 */
package com.ibm.tcm.resource.filter;

import java.text.MessageFormat;

public class FilterException extends Exception {
        public static final String copyright =
		"\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
    /**
     * Category codes 1 to 15; the constructor accepts any int without checking it against these.
     */
    public static final int INVALID_OPERATOR        = 1;
    public static final int INVALID_FIELD_OPERATOR  = 2;
    public static final int INVALID_NUMBER_OF_VALUES= 3;
    public static final int INVALID_ORDER_BY        = 4;
    public static final int EMPTY_QUERY             = 5;
    public static final int INVALID_FIELD           = 6;
    public static final int INVALID_VALUE           = 7;
  	public static final int FILE_READ_ERROR         = 8;
  	public static final int FILE_NOT_FOUND          = 9;	
  	public static final int FILE_WRITE_ERROR        = 10;
	public static final int SAVE_QUERY_INVALID      = 11;
	public static final int INVALID_TYPE			= 12;
	public static final int FILTER_EXISTS 			= 13;
	public static final int FILTER_NOT_FOUND = 14;
	public static final int CANNOT_DELETE 			= 15;

    public int errorType;

    /**
     * Pattern "Field {0} invalid" with {"NAME"} gives "Field NAME invalid"; a malformed pattern
     * makes MessageFormat throw IllegalArgumentException before errorType is set.
     */
    public FilterException (int errorType, String errorMessagePattern, String[] errorMessageParms) {
      super(MessageFormat.format(errorMessagePattern, errorMessageParms));
      this.errorType = errorType;
    }

    public int getErrorType () {
      return errorType;
    }
}
