// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// MibAccess: the ACCESS / MAX-ACCESS values of an OBJECT-TYPE.
package com.syrerio.snmp.metadata;

public class MibAccess
{
    public static final int UNKNOWN = 0;
    public static final int READ_ONLY = 1;
    public static final int READ_WRITE = 2;
    public static final int WRITE_ONLY = 3;
    public static final int NOT_ACCESSIBLE = 4;
    public static final int READ_CREATE = 5;
    public static final int ACCESSIBLE_FOR_NOTIFY = 6;

    private static final String[] NAMES =
    { "unknown", "read-only", "read-write", "write-only", "not-accessible", "read-create",
      "accessible-for-notify" };

    public static String toString(int access)
    {
        return (access >= 0 && access < NAMES.length) ? NAMES[access] : NAMES[UNKNOWN];
    }

    /** @return the access of the MIB keyword, UNKNOWN for an unknown one */
    public static int fromString(String s)
    {
        for (int i = 0; i < NAMES.length; i++)
            if (NAMES[i].equals(s))
                return i;
        return UNKNOWN;
    }
}
