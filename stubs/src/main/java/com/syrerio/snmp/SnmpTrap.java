// Stand-in for the outside SNMP library's SNMPv1 trap PDU: generic and specific trap numbers,
// sender address, agent uptime and bindings. Written from its callers; not the maker's code.
package com.syrerio.snmp;

import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.TimeTicks;

import org.snmp4j.PDUv1;

public class SnmpTrap extends SnmpMetaPDU
{
    /** address the trap came from */
    public IPAddress senderAddr;
    /** agent uptime when the trap was sent, in hundredths of a second */
    public TimeTicks timeStamp = new TimeTicks(0);
    public OID enterprise;
    protected int genericId;
    protected int specificId;

    public SnmpTrap()
    {
        operation = TRAP;
    }

    /** Builds the trap from a received SNMPv1 trap and the address it came from. */
    public SnmpTrap(PDUv1 p, String sender)
    {
        fromSnmp4j(p);
        operation = TRAP;
        genericId = p.getGenericTrap();
        specificId = p.getSpecificTrap();
        timeStamp = new TimeTicks(p.getTimestamp());
        if (p.getEnterprise() != null && p.getEnterprise().size() > 0)
            enterprise = new OID(p.getEnterprise().toDottedString());
        senderAddr = new IPAddress(sender);
    }

    public int get_generic_id()
    {
        return genericId;
    }

    public int get_specific_id()
    {
        return specificId;
    }

    public String toString()
    {
        return "Trap from " + senderAddr + " enterprise=" + enterprise + " generic=" + genericId
            + " specific=" + specificId + " time=" + timeStamp + "\n" + super.toString();
    }
}
