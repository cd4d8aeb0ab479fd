// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// MibTrap: a TRAP-TYPE (enterprise + specific number) or NOTIFICATION-TYPE (OID) definition.
package com.syrerio.snmp.metadata;

import java.util.Vector;

public class MibTrap
{
    public String name;
    /** ENTERPRISE of a TRAP-TYPE, null for a NOTIFICATION-TYPE */
    public String enterprise;
    /** specific trap number of a TRAP-TYPE, -1 for a NOTIFICATION-TYPE */
    public int number = -1;
    /** names listed under VARIABLES or OBJECTS */
    public Vector variables = new Vector();
    public String description;

    public String toString()
    {
        return name;
    }
}
