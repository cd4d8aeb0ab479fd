// Stand-in for the outside SNMP library's TrapReceiver: listens for SNMPv1 traps on a UDP port
// (all local addresses, through org.snmp4j) and hands each one to the subscribed listeners.
// Written from its callers; not the maker's code.
package com.syrerio.snmp;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class TrapReceiver implements Runnable, CommandResponder
{
    private final Vector listeners = new Vector();
    private final Vector filters = new Vector();
    private final Snmp snmp;

    /** @throws SocketException when the port cannot be bound */
    public TrapReceiver(int port) throws SocketException
    {
        // bind once here so that a port in use is reported to the caller at once
        DatagramSocket probe = new DatagramSocket(null);
        probe.setReuseAddress(true);
        try
        {
            probe.bind(new InetSocketAddress(port));
        }
        finally
        {
            probe.close();
        }
        snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + port), true));
        snmp.addCommandResponder(this);
    }

    /** Starts listening; traps then arrive on the transport's own thread. */
    public void run()
    {
        try
        {
            snmp.listen();
        }
        catch (IOException e)
        {
            System.err.println("TrapReceiver: " + e);
        }
    }

    public void subscribe(TrapListener listener, BasicTrapFilter filter)
    {
        synchronized (listeners)
        {
            listeners.addElement(listener);
            filters.addElement(filter);
        }
    }

    public <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> event)
    {
        PDU p = event.getPDU();
        if (!(p instanceof PDUv1) || p.getType() != PDU.V1TRAP)
            return;
        String sender;
        if (event.getPeerAddress() instanceof IpAddress)
            sender = ((IpAddress) event.getPeerAddress()).getInetAddress().getHostAddress();
        else
            sender = ((PDUv1) p).getAgentAddress().getInetAddress().getHostAddress();
        SnmpTrap trap = new SnmpTrap((PDUv1) p, sender);
        event.setProcessed(true);
        Vector l;
        Vector f;
        synchronized (listeners)
        {
            l = (Vector) listeners.clone();
            f = (Vector) filters.clone();
        }
        for (int i = 0; i < l.size(); i++)
        {
            if (((BasicTrapFilter) f.elementAt(i)).accept(trap))
                ((TrapListener) l.elementAt(i)).handle(trap);
        }
    }
}
