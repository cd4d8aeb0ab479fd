// Stand-in for the outside SNMP library's SnmpMetaPDU: a PDU with a list of variable bindings,
// converted to and from org.snmp4j PDUs for the wire. Written from its callers; not the maker's code.
package com.syrerio.snmp;

import com.syrerio.snmp.data.Gauge;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import java.io.Serializable;
import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class SnmpMetaPDU extends SnmpPDU
{
    protected Vector varBinds = new Vector();

    public SnmpMetaPDU()
    {
    }

    /**
     * Adds a binding with no value (for a get).
     * @throws NumberFormatException when oid is not dotted decimal
     */
    public void addVarBind(String oid)
    {
        varBinds.addElement(new SnmpVarBind(new OID(oid), null));
    }

    /** @throws NumberFormatException when oid is not dotted decimal */
    public void addVarBind(String oid, Serializable value)
    {
        varBinds.addElement(new SnmpVarBind(new OID(oid), value));
    }

    public void addVarBind(SnmpVarBind vb)
    {
        varBinds.addElement(vb);
    }

    public int varBindListSize()
    {
        return varBinds.size();
    }

    public SnmpVarBind varBindAt(int i)
    {
        return (SnmpVarBind) varBinds.elementAt(i);
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(super.toString());
        for (int i = 0; i < varBinds.size(); i++)
            sb.append("\n  ").append(varBinds.elementAt(i));
        return sb.toString();
    }

    /** Builds the SNMPv1 wire PDU of this one. */
    public PDU toSnmp4j()
    {
        PDU p = new PDUv1();
        switch (operation)
        {
            case GETNEXT: p.setType(PDU.GETNEXT); break;
            case RESPONSE: p.setType(PDU.RESPONSE); break;
            case SET: p.setType(PDU.SET); break;
            case TRAP: p.setType(PDU.V1TRAP); break;
            default: p.setType(PDU.GET); break;
        }
        for (int i = 0; i < varBinds.size(); i++)
        {
            SnmpVarBind vb = varBindAt(i);
            p.add(new VariableBinding(new org.snmp4j.smi.OID(vb.getOID().getSubIdsAsInts()),
                                      toVariable(vb.getVar())));
        }
        p.setErrorStatus(errorStatus);
        p.setErrorIndex(errorIndex);
        return p;
    }

    /** Copies type, status, index and bindings of a wire PDU into this one. */
    public void fromSnmp4j(PDU p)
    {
        switch (p.getType())
        {
            case PDU.GETNEXT: operation = GETNEXT; break;
            case PDU.RESPONSE: operation = RESPONSE; break;
            case PDU.SET: operation = SET; break;
            case PDU.V1TRAP: operation = TRAP; break;
            default: operation = GET; break;
        }
        errorStatus = p.getErrorStatus();
        errorIndex = p.getErrorIndex();
        varBinds.removeAllElements();
        for (int i = 0; i < p.size(); i++)
        {
            VariableBinding vb = p.get(i);
            varBinds.addElement(new SnmpVarBind(new OID(vb.getOid().toDottedString()),
                                                fromVariable(vb.getVariable())));
        }
    }

    public static Variable toVariable(Serializable v)
    {
        if (v == null)
            return Null.instance;
        if (v instanceof Integer)
            return new Integer32(((Integer) v).intValue());
        if (v instanceof OctetString)
            return new org.snmp4j.smi.OctetString(((OctetString) v).value);
        if (v instanceof String)
            return new org.snmp4j.smi.OctetString((String) v);
        if (v instanceof IPAddress)
            return new IpAddress(((IPAddress) v).getIpAddress());
        if (v instanceof TimeTicks)
            return new org.snmp4j.smi.TimeTicks(((TimeTicks) v).value);
        if (v instanceof Gauge)
            return new Gauge32(((Gauge) v).value);
        if (v instanceof OID)
            return new org.snmp4j.smi.OID(((OID) v).getSubIdsAsInts());
        throw new IllegalArgumentException("unsupported value type " + v.getClass().getName());
    }

    public static Serializable fromVariable(Variable v)
    {
        if (v == null || v instanceof Null)
            return null;
        if (v instanceof Integer32)
            return Integer.valueOf(v.toInt());
        if (v instanceof IpAddress)
            return new IPAddress(((IpAddress) v).getInetAddress().getHostAddress());
        if (v instanceof org.snmp4j.smi.OctetString)
            return new OctetString(((org.snmp4j.smi.OctetString) v).getValue());
        if (v instanceof org.snmp4j.smi.TimeTicks)
            return new TimeTicks(v.toLong());
        if (v instanceof Gauge32 || v instanceof Counter32)
            return new Gauge(v.toLong());
        if (v instanceof org.snmp4j.smi.OID)
            return new OID(((org.snmp4j.smi.OID) v).toDottedString());
        return v.toString();
    }
}
