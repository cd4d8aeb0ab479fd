// Stand-in for the outside SNMP library's BasicTrapFilter: lets every trap through.
// Written from its callers; not the maker's code.
package com.syrerio.snmp;

public class BasicTrapFilter
{
    public BasicTrapFilter()
    {
    }

    public boolean accept(SnmpTrap trap)
    {
        return true;
    }
}
