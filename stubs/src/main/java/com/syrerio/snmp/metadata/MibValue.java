// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// MibValue: a value assignment of a MIB module.
package com.syrerio.snmp.metadata;

public class MibValue
{
    /** symbolic name of the value */
    public String name;
    /** name of the module that defines it */
    public String module;

    public String toString()
    {
        return name;
    }
}
