/*
 * Checked exception that carries an error number and message parameters alongside its message.
 */
package com.ibm.tcm.resource;

public class ResourceException extends Exception {
    public static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

    public String message;

    public Object[] parameters = new Object[0];

    public String errorNumber = "TCM2000E";

    /**
     * Package-private, so only classes in this package can create it. The constructor always
     * replaces the default error number and stores parameters as given.
     */
    ResourceException(String errorNumber, String message, Object[] parameters) {
        super(message);
        this.message = message;
        this.errorNumber = errorNumber;
        this.parameters = parameters;
    }

    public String getErrorNumber() {
        return errorNumber;
    }

    public Object[] getParameters() {
        return parameters;
    }
}
