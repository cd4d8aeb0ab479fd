// Stand-in for the outside SNMP library's Gauge32 type. Written from its callers; not the maker's code.
package com.syrerio.snmp.data;

import java.io.Serializable;

public class Gauge implements Serializable
{
    public long value;

    public Gauge(long value)
    {
        this.value = value;
    }

    public String toString()
    {
        return Long.toString(value);
    }
}
