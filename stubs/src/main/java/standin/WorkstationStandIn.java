// Stand-in for a thin-client workstation (a device, not rebuilt): a plain SNMPv1 agent on
// <address>:161 built on org.snmp4j, answering GET / GET-NEXT / SET from a table that holds every
// scalar and column object of the MIB files the manager ships (values by type, plus the identity
// of a Linux workstation), and sending the SNMPv1 traps the manager handles. It also listens for
// Wake-on-LAN packets on <address>:4444 and serves FTP on <address> through standin.WorkstationFtp.
// A set of tcNamedProfileCreate writes the named profile under the FTP root
// (/userbase/profiles/unit_profiles/<name>) and answers tcNamedProfileCreateResponse with 0; a set of
// tcNamedProfileApply answers tcNamedProfileApplyResponse with 0.
//
//   java standin.WorkstationStandIn <address> <trapPort> [--trap-host H] [--read C] [--write C]
//        [--ftp-root DIR] [--ftp-port N] [--no-ftp] [--express]
// stdin commands: trap coldstart | trap shutdown | trap login <user> | trap logout |
//   trap taskcompleted <id> | trap taskfailed <id> | get <oid> | set <oid> <value> |
//   silent on|off | quit
package standin;

import com.syrerio.snmp.metadata.EBCDICorASCII_CharStream;
import com.syrerio.snmp.metadata.MibMetadata;
import com.syrerio.snmp.metadata.MibModule;
import com.syrerio.snmp.metadata.MibObject;
import com.syrerio.snmp.metadata.MibParser;
import com.syrerio.snmp.metadata.MibAccess;
import com.syrerio.snmp.metadata.MibRangeSubtype;
import com.syrerio.snmp.metadata.MibType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Imitates a workstation's SNMPv1 agent: the constructor fills a TreeMap of instance OIDs with
 * typed defaults from the MIB files a resource bundle lists, then overwrites identity values, with
 * a MAC of 02:00 plus the four address octets. start() binds UDP 161 for processPdu and port 4444
 * for a Wake-on-LAN thread. A request is answered from the table only when its community equals
 * one stored there. A SET of vital state 6 or 7 sends a shutdown trap and marks the agent powered
 * off, so it ignores requests until a magic packet for its MAC arrives. Traps go to
 * trapHost:trapPort and to hosts read from four table objects.
 */
public class WorkstationStandIn implements CommandResponder
{
    public static final String ENTERPRISE = "1.3.6.1.4.1.2.6.169";
    private static final String TC = ENTERPRISE + ".2.";
    private static final String MIB2 = "1.3.6.1.2.1.";
    public static final String SYS_DESCR = MIB2 + "1.1.0";
    public static final String SYS_UPTIME = MIB2 + "1.3.0";
    public static final String SYS_NAME = MIB2 + "1.5.0";
    public static final String IF_PHYS_ADDRESS = MIB2 + "2.2.1.6.1";
    public static final String TC_READ_COMMUNITY = TC + "56.0";
    public static final String TC_READ_COMMUNITY_ALT = TC + "57.0";
    public static final String TC_WRITE_COMMUNITY = TC + "59.0";
    public static final String TC_WRITE_COMMUNITY_ALT = TC + "60.0";
    public static final String TC_PRODUCT_MODEL = TC + "58.0";
    public static final String TC_LOGGED_IN_USER = TC + "70.0";
    public static final String TC_LINUX_CMA = TC + "71.0";
    public static final String TC_MAC_ADDRESS = TC + "74.0";
    public static final String TC_VITAL_STATE = TC + "75.0";
    public static final String TC_PROFILE_APPLY = TC + "28.0";
    public static final String TC_PROFILE_APPLY_RESPONSE = TC + "29.0";
    public static final String TC_PROFILE_CREATE = TC + "37.0";
    public static final String TC_PROFILE_CREATE_RESPONSE = TC + "38.0";
    public static final String NC_VITAL_STATE = "1.3.6.1.4.1.4396.1.2.3.2.0";
    public static final String NC_MAC_ADDRESS = "1.3.6.1.4.1.4396.1.2.1.3.0";
    public static final int WOL_PORT = 4444;

    /** bindings a trap carries: those sent as OCTET STRING, then those sent as INTEGER */
    private static final String[] TRAP_TEXT =
    { TC + "74.0", TC + "70.0", TC + "73.0", TC + "76.0", TC + "71.0", TC + "58.0", TC + "51.0",
      TC + "72.0", TC + "95.0", TC + "113.0", SYS_DESCR, SYS_NAME, IF_PHYS_ADDRESS };
    private static final String[] TRAP_INT =
    { TC + "44.0", TC + "33.0", TC + "32.0", TC + "31.0", TC + "84.0", TC + "85.0", TC + "68.0",
      TC + "119.0", TC + "99.0", TC + "100.0", TC + "112.0" };

    private final String address;
    private final int trapPort;
    private String trapHost = "127.0.0.1";
    private String trapCommunity = "public";
    private final TreeMap table = new TreeMap();         // OID -> Entry
    private Snmp snmp;
    private DatagramSocket wolSocket;
    private long startTime = System.currentTimeMillis();
    private volatile boolean silent;
    private volatile boolean poweredOff;
    private int wakeUps;
    private Object ftp;
    private File ftpRoot;

    private static class Entry
    {
        Variable value;
        boolean writable;

        Entry(Variable value, boolean writable)
        {
            this.value = value;
            this.writable = writable;
        }
    }

    /**
     * @param address  loopback address the agent answers on, e.g. "127.0.0.21"
     * @param trapPort UDP port of the trap receiver (on 127.0.0.1)
     */
    public WorkstationStandIn(String address, int trapPort)
    {
        this(address, trapPort, "public", "public");
    }

    public WorkstationStandIn(String address, int trapPort, String readCommunity, String writeCommunity)
    {
        this.address = address;
        this.trapPort = trapPort;
        loadMibObjects();
        setIdentity(readCommunity, writeCommunity);
    }

    // ------------------------------------------------------------------ table

    /** every scalar (instance .0) and table column (instance .1) of the shipped MIB files */
    private void loadMibObjects()
    {
        ResourceBundle rb;
        try
        {
            rb = ResourceBundle.getBundle("com.ibm.tcm.services.snmp.mibs.mibValidation");
        }
        catch (Exception e)
        {
            System.err.println("stand-in: no MIB list on the class path: " + e);
            return;
        }
        MibParser parser = new MibParser(new EBCDICorASCII_CharStream(System.in, 0, 0));
        int n = Integer.parseInt(rb.getString("mibCount"));
        for (int i = 0; i < n; i++)
        {
            try
            {
                URL u = getClass().getClassLoader().getResource(rb.getString("mib." + i));
                parser.parseURLasURL(u);
            }
            catch (Exception e)
            {
                System.err.println("stand-in: " + e);
            }
        }
        MibMetadata md = parser.getMetadata();
        md.resolveImports();
        Enumeration modules = md.getModuleNames();
        while (modules.hasMoreElements())
        {
            MibModule m = md.getModule((String) modules.nextElement());
            Enumeration objects = m.getObjects();
            while (objects.hasMoreElements())
            {
                MibObject o = m.getObject((String) objects.nextElement());
                if (o.access == MibAccess.NOT_ACCESSIBLE || o.type == null || o.id == null
                    || o.id.toString() == null)
                    continue;
                MibType t = o.type.getActualType();
                Variable v = defaultValue(t);
                if (v == null)
                    continue;
                // a column of a table row (its parent has an INDEX) gets row 1, a scalar .0
                MibObject parent = parentObject(md, o.id.toString());
                String instance = (parent != null && parent.indexList != null) ? ".1" : ".0";
                table.put(new OID(o.id.toString() + instance),
                          new Entry(v, o.access == MibAccess.READ_WRITE || o.access == MibAccess.READ_CREATE
                                       || o.access == MibAccess.WRITE_ONLY));
            }
        }
    }

    private static MibObject parentObject(MibMetadata md, String dotted)
    {
        int dot = dotted.lastIndexOf('.');
        if (dot < 0)
            return null;
        com.syrerio.snmp.metadata.MibObjectIdentifierValue v = md.findOI(dotted.substring(0, dot));
        return (v == null) ? null : v.getObject();
    }

    private static Variable defaultValue(MibType t)
    {
        MibRangeSubtype r = t.getRangeSubtype();
        switch (t.getTypeEnum())
        {
            case MibType.INTEGER:
            case MibType.INTEGER32:
                if (t.allowedValues != null && !t.allowedValues.isEmpty())
                    return new Integer32(((Integer) t.allowedValues.elements().nextElement()).intValue());
                if (r != null && (r.rangeMinimum() > 0 || r.rangeMaximum() < 0))
                    return new Integer32((int) r.rangeMinimum());
                return new Integer32(0);
            case MibType.UNSIGNED32:
            case MibType.GAUGE32:
                return new Gauge32(0);
            case MibType.COUNTER32:
                return new org.snmp4j.smi.Counter32(0);
            case MibType.TIMETICKS:
                return new TimeTicks(0);
            case MibType.DISPLAYSTRING:
                return new OctetString("");
            case MibType.OCTETSTRING:
                if (r != null && r.isSizeRange() && r.rangeMinimum() > 0)
                    return new OctetString(new byte[(int) r.rangeMinimum()]);
                return new OctetString("");
            case MibType.IPADDRESS:
                return new IpAddress("0.0.0.0");
            case MibType.OBJECTIDENTIFIER:
                return new OID("0.0");
            default:
                return null;
        }
    }

    /** the values by which the manager recognises a Linux workstation */
    private void setIdentity(String readCommunity, String writeCommunity)
    {
        byte[] ip;
        try
        {
            ip = InetAddress.getByName(address).getAddress();
        }
        catch (IOException e)
        {
            ip = new byte[4];
        }
        byte[] mac = { 2, 0, ip[0], ip[1], ip[2], ip[3] };
        String macText = new OctetString(mac).toHexString(':').toUpperCase();
        put(SYS_DESCR, new OctetString("Linux thin client stand-in"), false);
        put(MIB2 + "1.2.0", new OID(ENTERPRISE), false);
        put(MIB2 + "1.4.0", new OctetString("admin"), true);
        put(SYS_NAME, new OctetString("ws" + (ip[3] & 0xFF)), true);
        put(MIB2 + "1.6.0", new OctetString("lab"), true);
        put(MIB2 + "2.1.0", new Integer32(1), false);
        put(MIB2 + "2.2.1.1.1", new Integer32(1), false);
        put(MIB2 + "2.2.1.2.1", new OctetString("eth0"), false);
        put(MIB2 + "2.2.1.3.1", new Integer32(6), false);
        put(MIB2 + "2.2.1.4.1", new Integer32(1500), false);
        put(MIB2 + "2.2.1.5.1", new Gauge32(100000000L), false);
        put(IF_PHYS_ADDRESS, new OctetString(mac), false);
        put(TC_PRODUCT_MODEL, new Integer32(2), false);
        put(TC + "73.0", new OctetString("200110010000Z"), false);
        put(TC + "76.0", new OctetString("8364-stand-in"), false);
        put(TC + "72.0", new OctetString("Linux stand-in 1.0"), false);
        put(TC + "68.0", new Integer32(4), false);
        put(TC_MAC_ADDRESS, new OctetString(macText), false);
        put(TC + "44.0", new Integer32(64), false);
        put(TC + "51.0", new OctetString("1.0.0"), false);
        put(TC + "85.0", new Integer32(1), false);
        put(TC + "31.0", new Integer32(1), true);
        put(TC + "32.0", new Integer32(2), true);
        put(TC + "33.0", new Integer32(3), true);
        put(TC + "84.0", new Integer32(1), true);
        put(TC + "95.0", new OctetString("standin" + (ip[3] & 0xFF)), true);
        put(TC + "99.0", new Integer32(1), true);
        put(TC + "100.0", new Integer32(1), true);
        put(TC + "112.0", new Integer32(1), false);
        put(TC + "113.0", new OctetString("tftp://127.0.0.1/boot"), false);
        put(TC + "119.0", new Integer32(131072), false);
        put(TC_READ_COMMUNITY, new OctetString(readCommunity), true);
        put(TC_READ_COMMUNITY_ALT, new OctetString(readCommunity), true);
        put(TC_WRITE_COMMUNITY, new OctetString(writeCommunity), true);
        put(TC_WRITE_COMMUNITY_ALT, new OctetString(writeCommunity), true);
        put(NC_MAC_ADDRESS, new OctetString(mac), false);
        put("1.3.6.1.4.1.4396.1.2.1.1.0", new OctetString("200110010000Z"), false);
        byte[] now = dateAndTime();
        put("1.3.6.1.4.1.4396.1.2.2.3.0", new OctetString(now), false);
        put("1.3.6.1.4.1.4396.1.2.2.8.0", new OctetString(now), false);
        put("1.3.6.1.4.1.4396.1.2.3.10.0", new OctetString(now), false);
        put("1.3.6.1.4.1.4396.1.2.4.3.0", new OctetString(now), false);
        put("1.3.6.1.4.1.4396.1.2.4.4.0", new OctetString(now), false);
        put(TC_VITAL_STATE, new Integer32(0), true);
        put(NC_VITAL_STATE, new Integer32(0), true);
        for (int i = 30; i <= 36; i++)
            if (!table.containsKey(new OID(TC + i + ".0")))
                put(TC + i + ".0", new Integer32(0), true);
    }

    private static byte[] dateAndTime()
    {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        return new byte[] { (byte) (y >> 8), (byte) y, (byte) (c.get(Calendar.MONTH) + 1),
                            (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                            (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND), 0 };
    }

    private synchronized void put(String oid, Variable v, boolean writable)
    {
        Entry e = (Entry) table.get(new OID(oid));
        if (e == null)
            table.put(new OID(oid), new Entry(v, writable));
        else
            e.value = v;
    }

    /**
     * @return the value of the instance OID: String for OCTET STRING (text without trailing NULs,
     *         hex pairs for binary), Integer, dotted String for IpAddress and OID, Long for
     *         counters and ticks; null if the agent has no such object
     */
    public synchronized Object getValue(String oid)
    {
        Entry e = (Entry) table.get(new OID(oid));
        if (e == null)
            return null;
        Variable v = e.value;
        if (v instanceof Integer32)
            return Integer.valueOf(v.toInt());
        if (v instanceof OctetString)
        {
            OctetString s = (OctetString) v;
            return new OctetString(text(s)).isPrintable() ? text(s) : s.toHexString(':');
        }
        if (v instanceof IpAddress)
            return ((IpAddress) v).getInetAddress().getHostAddress();
        if (v instanceof OID)
            return ((OID) v).toDottedString();
        return Long.valueOf(v.toLong());
    }

    /**
     * Sets a value as a SET would (String, Integer, InetAddress or byte[]), adding the object if
     * new; a String given for an INTEGER or IpAddress object is converted to its type.
     */
    public synchronized void setValue(String oid, Object value)
    {
        Entry e = (Entry) table.get(new OID(oid));
        Variable v;
        if (value instanceof Integer)
            v = new Integer32(((Integer) value).intValue());
        else if (value instanceof InetAddress)
            v = new IpAddress((InetAddress) value);
        else if (value instanceof byte[])
            v = new OctetString((byte[]) value);
        else if (e != null && e.value instanceof Integer32)
            v = new Integer32(Integer.parseInt(String.valueOf(value).trim()));
        else if (e != null && e.value instanceof IpAddress)
            v = new IpAddress(String.valueOf(value).trim());
        else
            v = new OctetString(String.valueOf(value));
        put(oid, v, true);
    }

    private static String text(OctetString s)
    {
        byte[] b = s.getValue();
        int len = b.length;
        while (len > 0 && b[len - 1] == 0)
            len--;
        return new String(b, 0, len, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    // ------------------------------------------------------------------ agent

    /** Binds <address>:161 and the Wake-on-LAN port and starts answering. */
    public synchronized void start() throws IOException
    {
        startTime = System.currentTimeMillis();
        DefaultUdpTransportMapping transport =
            new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getByName(address), 161));
        snmp = new Snmp(transport);
        snmp.addCommandResponder(this);
        snmp.listen();
        wolSocket = new DatagramSocket(null);
        wolSocket.setReuseAddress(true);
        wolSocket.bind(new InetSocketAddress(InetAddress.getByName(address), WOL_PORT));
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                listenWakeOnLan(wolSocket);
            }
        }, "stand-in wake-on-lan " + address);
        t.setDaemon(true);
        t.start();
    }

    public synchronized void stop()
    {
        try
        {
            if (snmp != null)
                snmp.close();
        }
        catch (IOException e)
        {
        }
        snmp = null;
        if (wolSocket != null)
            wolSocket.close();
        wolSocket = null;
        if (ftp != null)
        {
            ((org.apache.ftpserver.FtpServer) ftp).stop();
            ftp = null;
        }
    }

    /** true: the agent answers no request (a workstation that is off or unreachable) */
    public void setSilent(boolean silent)
    {
        this.silent = silent;
    }

    /** true after a shutdown SET or trap until a Wake-on-LAN packet arrives */
    public boolean isPoweredOff()
    {
        return poweredOff;
    }

    /** number of Wake-on-LAN packets for this workstation's MAC address received */
    public synchronized int getWakeUpCount()
    {
        return wakeUps;
    }

    public String getAddress()
    {
        return address;
    }

    /** @return the MAC address, "02:00:7F:00:00:15" */
    public String getMacAddress()
    {
        return String.valueOf(getValue(TC_MAC_ADDRESS));
    }

    private long uptime()
    {
        return (System.currentTimeMillis() - startTime) / 10;
    }

    private synchronized boolean communityMatches(String community, boolean write)
    {
        String[] names = write ? new String[] { TC_WRITE_COMMUNITY, TC_WRITE_COMMUNITY_ALT }
                               : new String[] { TC_READ_COMMUNITY, TC_READ_COMMUNITY_ALT,
                                                TC_WRITE_COMMUNITY, TC_WRITE_COMMUNITY_ALT };
        for (int i = 0; i < names.length; i++)
            if (community.equals(getValue(names[i])))
                return true;
        return false;
    }

    public <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> event)
    {
        PDU request = event.getPDU();
        if (request == null || silent || poweredOff)
            return;
        int type = request.getType();
        if (type != PDU.GET && type != PDU.GETNEXT && type != PDU.SET)
            return;
        event.setProcessed(true);
        PDU response = (PDU) request.clone();
        response.setType(PDU.RESPONSE);
        String community = new String(event.getSecurityName(), java.nio.charset.StandardCharsets.ISO_8859_1);
        Runnable after = null;
        if (!communityMatches(community, type == PDU.SET))
        {
            // a wrong community is answered with authorizationError, which the manager checks for
            response.setErrorStatus(PDU.authorizationError);
            response.setErrorIndex(0);
        }
        else if (type == PDU.SET)
            after = set(request, response);
        else
            get(request, response, type == PDU.GETNEXT);
        try
        {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(),
                response, event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
        }
        catch (Exception e)
        {
            System.err.println("stand-in: reply failed: " + e);
        }
        if (after != null)
            new Thread(after, "stand-in power " + address).start();
    }

    private synchronized void get(PDU request, PDU response, boolean next)
    {
        for (int i = 0; i < request.size(); i++)
        {
            OID oid = request.get(i).getOid();
            OID key = oid;
            if (next)
            {
                key = (OID) table.higherKey(oid);
                if (key == null)
                {
                    noSuchName(response, i);
                    return;
                }
            }
            Entry e = (Entry) table.get(key);
            if (e == null)
            {
                noSuchName(response, i);
                return;
            }
            Variable v = key.equals(new OID(SYS_UPTIME)) ? new TimeTicks(uptime()) : e.value;
            response.set(i, new VariableBinding(key, v));
        }
    }

    private static void noSuchName(PDU response, int i)
    {
        response.setErrorStatus(PDU.noSuchName);
        response.setErrorIndex(i + 1);
    }

    /** checks every binding first, then stores them all; @return power action to run after the reply */
    private synchronized Runnable set(PDU request, PDU response)
    {
        for (int i = 0; i < request.size(); i++)
        {
            VariableBinding vb = request.get(i);
            Entry e = (Entry) table.get(vb.getOid());
            if (e == null || !e.writable)
            {
                noSuchName(response, i);
                return null;
            }
            if (e.value.getSyntax() != vb.getVariable().getSyntax())
            {
                response.setErrorStatus(PDU.badValue);
                response.setErrorIndex(i + 1);
                return null;
            }
        }
        Runnable action = null;
        for (int i = 0; i < request.size(); i++)
        {
            VariableBinding vb = request.get(i);
            Variable v = vb.getVariable();
            if (v instanceof OctetString && new OctetString(text((OctetString) v)).isPrintable())
                v = new OctetString(text((OctetString) v));   // the manager appends a NUL to text
            ((Entry) table.get(vb.getOid())).value = v;
            String oid = vb.getOid().toDottedString();
            int state = (v instanceof Integer32) ? v.toInt() : -1;
            if (oid.equals(TC_PROFILE_CREATE))
                put(TC_PROFILE_CREATE_RESPONSE, new OctetString(createProfile(text((OctetString) v)) ? "0" : "1"), false);
            else if (oid.equals(TC_PROFILE_APPLY))
                put(TC_PROFILE_APPLY_RESPONSE, new OctetString("0"), false);
            else if ((oid.equals(TC_VITAL_STATE) || oid.equals(NC_VITAL_STATE)) && state == 5)
                action = new Runnable()
                {
                    public void run()
                    {
                        pause(1000);
                        startTime = System.currentTimeMillis();
                        sendTrap("coldstart");
                    }
                };
            else if ((oid.equals(TC_VITAL_STATE) && state == 6) || (oid.equals(NC_VITAL_STATE) && state == 7))
                action = new Runnable()
                {
                    public void run()
                    {
                        pause(200);
                        sendTrap("shutdown");
                        poweredOff = true;
                    }
                };
        }
        return action;
    }

    /** writes the profile "<name> [-priv] [-nopw]" as the file unit_profiles/<name> under the FTP root */
    private boolean createProfile(String request)
    {
        StringTokenizer st = new StringTokenizer(request);
        if (ftpRoot == null || !st.hasMoreTokens())
            return false;
        File file = new File(ftpRoot, "userbase/profiles/unit_profiles/" + st.nextToken());
        try
        {
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), ("profile " + request + " of " + getMacAddress() + "\n").getBytes());
            return true;
        }
        catch (IOException e)
        {
            System.err.println("stand-in: profile not written: " + e);
            return false;
        }
    }

    /** answers as an express model: a kiosk booted from its flash card, boot code 01.04.01 */
    public void setExpress()
    {
        setValue(SYS_DESCR, "IBM Network Station V2.1.0 X86A");
        setValue(TC + "5.0", Integer.valueOf(1));
        setValue(TC_PRODUCT_MODEL, Integer.valueOf(1));
        setValue(TC + "51.0", "NS010401");
    }

    private static void pause(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }

    // ------------------------------------------------------------------ traps

    /**
     * Sends an SNMPv1 trap to 127.0.0.1:trapPort (and to the targets set in tcTrapManager1-4).
     * @param kind coldstart, shutdown, login, logout, taskcompleted or taskfailed
     * @param args login: user name; taskcompleted / taskfailed: task id (200-204)
     */
    public void sendTrap(String kind, String... args)
    {
        int generic = PDUv1.ENTERPRISE_SPECIFIC;
        int specific = 0;
        String k = kind.toLowerCase();
        String arg = (args.length > 0) ? args[0] : null;
        if (k.equals("coldstart"))
            generic = PDUv1.COLDSTART;
        else if (k.equals("shutdown"))
            specific = 0;
        else if (k.equals("login"))
        {
            specific = 1;
            setValue(TC_LOGGED_IN_USER, arg == null ? "user1" : arg);
        }
        else if (k.equals("logout"))
            specific = 2;
        else if (k.equals("taskcompleted") || k.equals("taskfailed"))
        {
            specific = k.equals("taskcompleted") ? 3 : 4;
            setValue(TC_LINUX_CMA, arg == null ? "200" : arg);
        }
        else
            throw new IllegalArgumentException("unknown trap " + kind);

        PDUv1 trap = new PDUv1();
        trap.setType(PDU.V1TRAP);
        trap.setEnterprise(new OID(ENTERPRISE));
        trap.setGenericTrap(generic);
        trap.setSpecificTrap(specific);
        trap.setTimestamp(uptime());
        try
        {
            trap.setAgentAddress(new IpAddress(InetAddress.getByName(address)));
        }
        catch (IOException e)
        {
        }
        synchronized (this)
        {
            for (int i = 0; i < TRAP_TEXT.length; i++)
            {
                Entry e = (Entry) table.get(new OID(TRAP_TEXT[i]));
                if (e == null)
                    continue;
                Variable v = e.value;
                if (!(v instanceof OctetString))
                    v = new OctetString(v.toString());
                trap.add(new VariableBinding(new OID(TRAP_TEXT[i]), v));
            }
            for (int i = 0; i < TRAP_INT.length; i++)
            {
                Entry e = (Entry) table.get(new OID(TRAP_INT[i]));
                if (e != null)
                    trap.add(new VariableBinding(new OID(TRAP_INT[i]), e.value));
            }
        }
        if (k.equals("logout"))
            setValue(TC_LOGGED_IN_USER, "");
        Vector targets = trapTargets();
        for (int i = 0; i < targets.size(); i++)
        {
            CommunityTarget t = (CommunityTarget) targets.elementAt(i);
            try
            {
                Snmp s = snmp;
                if (s == null)
                {
                    // not started: send from any local port
                    s = new Snmp(new DefaultUdpTransportMapping());
                    s.send(trap, t);
                    s.close();
                }
                else
                    s.send(trap, t);
            }
            catch (IOException e)
            {
                System.err.println("stand-in: trap not sent: " + e);
            }
        }
    }

    private Vector trapTargets()
    {
        Vector v = new Vector();
        v.addElement(target(trapHost, trapPort, trapCommunity));
        for (int i = 62; i <= 65; i++)
        {
            Object m = getValue(TC + i + ".0");
            StringTokenizer st = new StringTokenizer(m == null ? "" : m.toString());
            if (st.countTokens() < 1 || m.toString().trim().equals("nil"))
                continue;
            try
            {
                String host = st.nextToken();
                String comm = st.hasMoreTokens() ? st.nextToken() : trapCommunity;
                int port = st.hasMoreTokens() ? Integer.parseInt(st.nextToken()) : 162;
                if (!(InetAddress.getByName(host).equals(InetAddress.getByName(trapHost)) && port == trapPort))
                    v.addElement(target(host, port, comm));
            }
            catch (Exception e)
            {
            }
        }
        return v;
    }

    private static CommunityTarget target(String host, int port, String community)
    {
        CommunityTarget t = new CommunityTarget();
        try
        {
            t.setAddress(new UdpAddress(InetAddress.getByName(host), port));
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException(host);
        }
        t.setCommunity(new OctetString(community));
        t.setVersion(SnmpConstants.version1);
        return t;
    }

    // ------------------------------------------------------------------ wake on lan, ftp

    private void listenWakeOnLan(DatagramSocket socket)
    {
        byte[] buf = new byte[1024];
        while (!socket.isClosed())
        {
            try
            {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                if (isMagicPacket(p.getData(), p.getLength()))
                {
                    synchronized (this)
                    {
                        wakeUps++;
                    }
                    System.out.println("stand-in " + address + ": wake-on-lan packet received");
                    if (poweredOff)
                    {
                        poweredOff = false;
                        startTime = System.currentTimeMillis();
                        sendTrap("coldstart");
                    }
                }
            }
            catch (IOException e)
            {
                return;
            }
        }
    }

    private boolean isMagicPacket(byte[] b, int len)
    {
        Object mac = getValue(IF_PHYS_ADDRESS);
        byte[] m = OctetString.fromHexString(String.valueOf(mac), ':').getValue();
        if (len < 6 + 16 * m.length)
            return false;
        for (int i = 0; i < 6; i++)
            if (b[i] != (byte) 0xFF)
                return false;
        for (int i = 6; i < 6 + 16 * m.length; i++)
            if (b[i] != m[(i - 6) % m.length])
                return false;
        return true;
    }

    /**
     * Serves FTP on this workstation's address from root, through standin.WorkstationFtp.
     * @return false if that class is not there
     */
    public boolean startFtp(int port, File root)
    {
        try
        {
            Class c = Class.forName("standin.WorkstationFtp");
            ftp = c.getMethod("start", String.class, int.class, File.class).invoke(null, address, Integer.valueOf(port), root);
            ftpRoot = root;
            return true;
        }
        catch (ClassNotFoundException e)
        {
            System.err.println("stand-in: no FTP (standin.WorkstationFtp missing)");
            return false;
        }
        catch (Exception e)
        {
            System.err.println("stand-in: FTP not started: " + e);
            return false;
        }
    }

    // ------------------------------------------------------------------ command line

    public static void main(String[] args) throws Exception
    {
        if (args.length < 2)
        {
            System.err.println("usage: java standin.WorkstationStandIn <address> <trapPort> [--trap-host H]"
                               + " [--read C] [--write C] [--ftp-root DIR] [--ftp-port N] [--no-ftp] [--express]");
            System.exit(2);
        }
        String read = "public";
        String write = "public";
        String trapHost = "127.0.0.1";
        File ftpRoot = new File("standin-ftp", args[0]);
        int ftpPort = 21;
        boolean ftp = true;
        boolean express = false;
        for (int i = 2; i < args.length; i++)
        {
            if (args[i].equals("--trap-host"))
                trapHost = args[++i];
            else if (args[i].equals("--read"))
                read = args[++i];
            else if (args[i].equals("--write"))
                write = args[++i];
            else if (args[i].equals("--ftp-root"))
                ftpRoot = new File(args[++i]);
            else if (args[i].equals("--ftp-port"))
                ftpPort = Integer.parseInt(args[++i]);
            else if (args[i].equals("--no-ftp"))
                ftp = false;
            else if (args[i].equals("--express"))
                express = true;
        }
        WorkstationStandIn ws = new WorkstationStandIn(args[0], Integer.parseInt(args[1]), read, write);
        ws.trapHost = trapHost;
        if (express)
            ws.setExpress();
        ws.start();
        if (ftp)
        {
            ftpRoot.mkdirs();
            ws.startFtp(ftpPort, ftpRoot);
        }
        System.out.println("stand-in " + args[0] + " (MAC " + ws.getMacAddress() + ") answering SNMPv1 on port 161,"
                           + " traps to " + trapHost + ":" + args[1]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        boolean quit = false;
        while (!quit && (line = in.readLine()) != null)
        {
            StringTokenizer st = new StringTokenizer(line);
            if (!st.hasMoreTokens())
                continue;
            String cmd = st.nextToken();
            try
            {
                if (cmd.equals("quit"))
                    quit = true;
                else if (cmd.equals("trap") && st.hasMoreTokens())
                {
                    String kind = st.nextToken();
                    if (st.hasMoreTokens())
                        ws.sendTrap(kind, st.nextToken());
                    else
                        ws.sendTrap(kind);
                    System.out.println("trap " + kind + " sent");
                }
                else if (cmd.equals("get") && st.hasMoreTokens())
                    System.out.println(ws.getValue(st.nextToken()));
                else if (cmd.equals("set") && st.countTokens() >= 2)
                {
                    String oid = st.nextToken();
                    String value = st.nextToken("").trim();
                    ws.setValue(oid, value);
                    System.out.println(oid + " = " + ws.getValue(oid));
                }
                else if (cmd.equals("silent") && st.hasMoreTokens())
                    ws.setSilent(st.nextToken().equals("on"));
                else
                    System.out.println("commands: trap coldstart|shutdown|login <user>|logout|taskcompleted <id>|"
                                       + "taskfailed <id>, get <oid>, set <oid> <value>, silent on|off, quit");
            }
            catch (Exception e)
            {
                System.out.println("error: " + e);
            }
        }
        if (!quit)
            Thread.currentThread().join();    // no console (stdin closed): run until killed
        ws.stop();
        System.exit(0);
    }
}
