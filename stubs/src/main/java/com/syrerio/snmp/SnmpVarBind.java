// Stand-in for the outside SNMP library's variable binding: an OID and its value
// (Integer, OctetString, IPAddress, TimeTicks, Gauge, OID or null). Written from its callers.
package com.syrerio.snmp;

import com.syrerio.snmp.data.OID;

import java.io.Serializable;

public class SnmpVarBind implements Serializable
{
    private final OID oid;
    private final Serializable var;

    public SnmpVarBind(OID oid, Serializable var)
    {
        this.oid = oid;
        this.var = var;
    }

    public OID getOID()
    {
        return oid;
    }

    public Serializable getVar()
    {
        return var;
    }

    public String toString()
    {
        return oid + " = " + var;
    }
}
