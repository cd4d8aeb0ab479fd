// Stand-in for the outside SNMP library's trap listener interface. Written from its callers.
package com.syrerio.snmp;

public interface TrapListener
{
    void handle(SnmpTrap trap);
}
