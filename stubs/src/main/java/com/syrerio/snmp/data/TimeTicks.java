// Stand-in for the outside SNMP library's TimeTicks type (hundredths of a second).
// Written from its callers; not the maker's code.
package com.syrerio.snmp.data;

import java.io.Serializable;

public class TimeTicks implements Serializable
{
    public long value;

    public TimeTicks(long value)
    {
        this.value = value;
    }

    public String toString()
    {
        return Long.toString(value);
    }
}
