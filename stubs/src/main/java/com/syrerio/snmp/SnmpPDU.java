// Stand-in for the outside SNMP library's PDU: operation, error status and error index.
// Status 100-103 are local failures (100 no reply, 101 send failed, 102 bad reply, 103 closed).
// Written from its callers; not the maker's code.
package com.syrerio.snmp;

public class SnmpPDU
{
    public static final int GET = 0;
    public static final int GETNEXT = 1;
    public static final int RESPONSE = 2;
    public static final int SET = 3;
    public static final int TRAP = 4;

    public static final int NO_RESPONSE = 100;
    public static final int SEND_FAILED = 101;
    public static final int BAD_RESPONSE = 102;
    public static final int SESSION_CLOSED = 103;

    /** 0 get, 1 get-next, 2 response, 3 set, 4 trap */
    public int operation;
    protected int errorStatus;
    protected int errorIndex;

    public int get_error_status()
    {
        return errorStatus;
    }

    /** @return the 1-based index of the binding in error, 0 for none */
    public int get_error_index()
    {
        return errorIndex;
    }

    public static String getErrorStatusString(int status)
    {
        switch (status)
        {
            case NO_RESPONSE:
                return "No response (timeout)";
            case SEND_FAILED:
                return "Request could not be sent";
            case BAD_RESPONSE:
                return "Bad response";
            case SESSION_CLOSED:
                return "Session closed";
            default:
                return org.snmp4j.PDU.toErrorStatusText(status);
        }
    }

    public String toString()
    {
        return "PDU operation=" + operation + " errorStatus=" + errorStatus
            + " (" + getErrorStatusString(errorStatus) + ") errorIndex=" + errorIndex;
    }
}
