// Stand-in for the outside SNMP library's SnmpV1API: starts and stops the one SNMP engine that
// all sessions of the process share (an org.snmp4j Snmp over UDP), and holds the trace stream.
// Written from its callers; not the maker's code.
package com.syrerio.snmp;

import java.io.IOException;
import java.io.PrintStream;

import org.snmp4j.Snmp;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpV1API
{
    private static Snmp snmp;
    private static PrintStream trace;

    public static synchronized void initialize() throws IOException
    {
        if (snmp == null)
        {
            snmp = new Snmp(new DefaultUdpTransportMapping());
            snmp.listen();
        }
    }

    public static synchronized void terminate()
    {
        if (snmp != null)
        {
            try
            {
                snmp.close();
            }
            catch (IOException e)
            {
            }
            snmp = null;
        }
    }

    /** Every PDU sent and received is written to the stream from now on. */
    public static synchronized void startTrace(PrintStream out)
    {
        trace = out;
    }

    /** The shared engine, started on first use. */
    static synchronized Snmp engine() throws IOException
    {
        initialize();
        return snmp;
    }

    static void trace(String line)
    {
        PrintStream out = trace;
        if (out != null)
        {
            out.println(line);
            out.flush();
        }
    }
}
