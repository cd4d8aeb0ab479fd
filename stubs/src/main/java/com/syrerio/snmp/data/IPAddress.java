// Stand-in for the outside SNMP library's IpAddress type.
// Written from its callers; not the maker's code.
package com.syrerio.snmp.data;

import java.io.Serializable;

public class IPAddress implements Serializable
{
    private final String address;

    /** @param dotted an address such as "127.0.0.1" */
    public IPAddress(String dotted)
    {
        address = dotted;
    }

    public String getIpAddress()
    {
        return address;
    }

    public String toString()
    {
        return address;
    }
}
