// Stand-in for the outside SNMP library's SnmpSession: SNMPv1 get/set requests to one agent,
// sent through org.snmp4j. Get uses the read community, set the write community. A request that
// gets no reply gives a PDU with error status 100, not an exception.
// Written from its callers; not the maker's code.
package com.syrerio.snmp;

import com.syrerio.snmp.utils.Queue;

import java.io.IOException;
import java.net.InetAddress;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.UdpAddress;

public class SnmpSession
{
    private final UdpAddress address;
    private String readCommunity;
    private String writeCommunity;
    private int retries;
    private int timeout;
    private boolean closed;

    private SnmpSession(UdpAddress address, String read, String write, int retries, int timeout)
    {
        this.address = address;
        this.readCommunity = (read == null) ? "" : read;
        this.writeCommunity = (write == null) ? "" : write;
        this.retries = Math.max(0, retries);
        this.timeout = timeout;
    }

    /**
     * @param timeout milliseconds to wait for each reply
     * @throws java.net.UnknownHostException when host does not resolve
     */
    public static SnmpSession open(String host, String readCommunity, String writeCommunity,
                                   int retries, int timeout, int port) throws IOException
    {
        SnmpV1API.engine();
        InetAddress a = InetAddress.getByName(host);
        return new SnmpSession(new UdpAddress(a, port), readCommunity, writeCommunity, retries, timeout);
    }

    public SnmpPDU makePDU()
    {
        return new SnmpMetaPDU();
    }

    public void changeCommName(String read)
    {
        readCommunity = (read == null) ? "" : read;
    }

    public void changeSetCommName(String write)
    {
        writeCommunity = (write == null) ? "" : write;
    }

    public void changeTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    public void close()
    {
        closed = true;
    }

    private CommunityTarget target(SnmpPDU pdu)
    {
        CommunityTarget t = new CommunityTarget();
        t.setAddress(address);
        t.setVersion(SnmpConstants.version1);
        t.setCommunity(new org.snmp4j.smi.OctetString(
            pdu.operation == SnmpPDU.SET ? writeCommunity : readCommunity));
        t.setRetries(retries);
        t.setTimeout(Math.max(1, timeout));
        return t;
    }

    private static SnmpPDU failure(SnmpPDU request, int status)
    {
        SnmpMetaPDU r = new SnmpMetaPDU();
        r.operation = SnmpPDU.RESPONSE;
        r.errorStatus = status;
        if (request instanceof SnmpMetaPDU)
        {
            for (int i = 0; i < ((SnmpMetaPDU) request).varBindListSize(); i++)
                r.addVarBind(((SnmpMetaPDU) request).varBindAt(i));
        }
        return r;
    }

    private static SnmpPDU reply(SnmpPDU request, ResponseEvent ev)
    {
        if (ev == null)
            return failure(request, SnmpPDU.SEND_FAILED);
        if (ev.getError() != null)
            return failure(request, SnmpPDU.BAD_RESPONSE);
        PDU p = ev.getResponse();
        if (p == null)
            return failure(request, SnmpPDU.NO_RESPONSE);
        SnmpMetaPDU r = new SnmpMetaPDU();
        r.fromSnmp4j(p);
        return r;
    }

    /** Sends the request and waits for the reply. */
    public SnmpPDU send(SnmpPDU request)
    {
        if (closed)
            return failure(request, SnmpPDU.SESSION_CLOSED);
        SnmpV1API.trace("--> send to " + address + "\n" + request);
        SnmpPDU r;
        try
        {
            r = reply(request, SnmpV1API.engine().send(((SnmpMetaPDU) request).toSnmp4j(), target(request)));
        }
        catch (IOException e)
        {
            r = failure(request, SnmpPDU.SEND_FAILED);
        }
        SnmpV1API.trace("<-- reply from " + address + "\n" + r);
        return r;
    }

    /** Sends the request; the reply (or a failure PDU) is put on the queue when it comes. */
    public void send(final SnmpPDU request, final Queue queue)
    {
        if (closed)
        {
            queue.enqueue(failure(request, SnmpPDU.SESSION_CLOSED));
            return;
        }
        SnmpV1API.trace("--> send to " + address + "\n" + request);
        try
        {
            final org.snmp4j.Snmp snmp = SnmpV1API.engine();
            snmp.send(((SnmpMetaPDU) request).toSnmp4j(), target(request), null, new ResponseListener()
            {
                public void onResponse(ResponseEvent ev)
                {
                    snmp.cancel(ev.getRequest(), this);
                    SnmpPDU r = reply(request, ev);
                    SnmpV1API.trace("<-- reply from " + address + "\n" + r);
                    queue.enqueue(r);
                }
            });
        }
        catch (IOException e)
        {
            queue.enqueue(failure(request, SnmpPDU.SEND_FAILED));
        }
    }
}
