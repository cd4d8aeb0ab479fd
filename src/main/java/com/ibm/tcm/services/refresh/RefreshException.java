/*
 * Exception pairing an integer refresh status with an optional message; callers read the status
 * through getStatus, while toString returns only the message.
 */
package com.ibm.tcm.services.refresh;

/**
 * Exception carrying a refresh status code.
 **/
public class RefreshException extends Exception {

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int status;

    public RefreshException() {
        super();
    }

    public RefreshException(int status) {
        super();
        this.status = status;
    }

    public RefreshException(int status, String s) {
        super(s);
        this.status = status;
    }
    
    public int getStatus() {
        return status;
    }

    public String toString() {
        // Yields null for the first two constructors, which pass no message to the superclass.
        return this.getMessage();
    }
}
