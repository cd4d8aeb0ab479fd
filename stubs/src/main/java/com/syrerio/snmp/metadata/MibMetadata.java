// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// MibMetadata: everything parsed so far: the modules, and after resolveImports the numbers of
// all OBJECT IDENTIFIER values and the tree of them. Lookups by name span all modules.
package com.syrerio.snmp.metadata;

import java.util.Enumeration;
import java.util.StringTokenizer;

public class MibMetadata
{
    /** the roots every SMI module builds on, so that SNMPv2-SMI / RFC1155-SMI need not be parsed */
    private static final String[][] WELL_KNOWN =
    {
        { "ccitt", "0" }, { "iso", "1" }, { "joint-iso-ccitt", "2" }, { "org", "1.3" },
        { "dod", "1.3.6" }, { "internet", "1.3.6.1" }, { "directory", "1.3.6.1.1" },
        { "mgmt", "1.3.6.1.2" }, { "mib-2", "1.3.6.1.2.1" }, { "transmission", "1.3.6.1.2.1.10" },
        { "experimental", "1.3.6.1.3" }, { "private", "1.3.6.1.4" },
        { "enterprises", "1.3.6.1.4.1" }, { "security", "1.3.6.1.5" }, { "snmpV2", "1.3.6.1.6" },
        { "snmpDomains", "1.3.6.1.6.1" }, { "snmpProxys", "1.3.6.1.6.2" },
        { "snmpModules", "1.3.6.1.6.3" }, { "zeroDotZero", "0.0" }
    };

    private final OrderedHashtable modules = new OrderedHashtable();
    private final OrderedHashtable wellKnown = new OrderedHashtable();
    private final MibOITreeNode root = new MibOITreeNode(-1, null);

    public MibMetadata()
    {
        for (int i = 0; i < WELL_KNOWN.length; i++)
        {
            MibObjectIdentifierValue v = new MibObjectIdentifierValue(WELL_KNOWN[i][0], null, null);
            v.dotted = WELL_KNOWN[i][1];
            wellKnown.put(v.name, v);
            node(v.dotted, true).oi = v;
        }
    }

    void addModule(MibModule m)
    {
        modules.put(m.name, m);
    }

    public MibModule getModule(String name)
    {
        return (MibModule) modules.get(name);
    }

    public Enumeration getModuleNames()
    {
        return modules.keys();
    }

    /**
     * Gives every OBJECT IDENTIFIER value of every module its dotted-decimal number (names are
     * looked up in the same module, then in the module they are imported from, then in any module
     * and the well-known roots) and builds the OI tree. Values whose parent is unknown stay
     * unresolved (toString null).
     */
    public void resolveImports()
    {
        boolean progress = true;
        while (progress)
        {
            progress = false;
            Enumeration me = modules.elements();
            while (me.hasMoreElements())
            {
                MibModule m = (MibModule) me.nextElement();
                Enumeration ve = m.values.elements();
                while (ve.hasMoreElements())
                {
                    Object o = ve.nextElement();
                    if (!(o instanceof MibObjectIdentifierValue))
                        continue;
                    MibObjectIdentifierValue v = (MibObjectIdentifierValue) o;
                    if (v.dotted == null && resolve(m, v))
                        progress = true;
                }
            }
        }
        Enumeration me = modules.elements();
        while (me.hasMoreElements())
        {
            MibModule m = (MibModule) me.nextElement();
            Enumeration ve = m.values.elements();
            while (ve.hasMoreElements())
            {
                Object o = ve.nextElement();
                if (o instanceof MibObjectIdentifierValue && ((MibObjectIdentifierValue) o).dotted != null)
                {
                    MibOITreeNode n = node(((MibObjectIdentifierValue) o).dotted, true);
                    if (n.oi == null || n.oi.module == null)
                        n.oi = (MibObjectIdentifierValue) o;
                }
            }
        }
    }

    private boolean resolve(MibModule m, MibObjectIdentifierValue v)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < v.components.length; i++)
        {
            String c = v.components[i];
            if (Character.isDigit(c.charAt(0)))
            {
                if (sb.length() > 0)
                    sb.append('.');
                sb.append(c);
            }
            else if (i == 0)
            {
                MibValue p = lookupValue(m, c);
                if (!(p instanceof MibObjectIdentifierValue) || ((MibObjectIdentifierValue) p).dotted == null)
                    return false;
                sb.append(((MibObjectIdentifierValue) p).dotted);
            }
            else
                return false;
        }
        v.dotted = sb.toString();
        return true;
    }

    private MibValue lookupValue(MibModule m, String n)
    {
        MibValue v = m.getValue(n);
        if (v == null && m.imports.get(n) != null)
        {
            MibModule from = getModule((String) m.imports.get(n));
            if (from != null)
                v = from.getValue(n);
        }
        if (v == null)
            v = getValue(n);
        return v;
    }

    private MibOITreeNode node(String dotted, boolean create)
    {
        MibOITreeNode n = root;
        StringTokenizer st = new StringTokenizer(dotted, ".");
        while (st.hasMoreTokens() && n != null)
        {
            long id = Long.parseLong(st.nextToken());
            n = create ? n.child(id) : n.getChild(id);
        }
        return n;
    }

    public MibObject getObject(String name)
    {
        Enumeration e = modules.elements();
        while (e.hasMoreElements())
        {
            MibObject o = ((MibModule) e.nextElement()).getObject(name);
            if (o != null)
                return o;
        }
        return null;
    }

    public MibValue getValue(String name)
    {
        Enumeration e = modules.elements();
        while (e.hasMoreElements())
        {
            MibValue v = ((MibModule) e.nextElement()).getValue(name);
            if (v != null)
                return v;
        }
        return (MibValue) wellKnown.get(name);
    }

    public MibType getType(String name)
    {
        Enumeration e = modules.elements();
        while (e.hasMoreElements())
        {
            MibType t = ((MibModule) e.nextElement()).getType(name);
            if (t != null)
                return t;
        }
        return null;
    }

    public MibTrap getTrap(String name)
    {
        Enumeration e = modules.elements();
        while (e.hasMoreElements())
        {
            MibTrap t = ((MibModule) e.nextElement()).getTrap(name);
            if (t != null)
                return t;
        }
        return null;
    }

    /** @return the tree node of the dotted OID, null if the tree has no such node */
    public MibOITreeNode locateOI(String dotted)
    {
        try
        {
            return node(dotted, false);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /** @return the named value of exactly this dotted OID, null if none */
    public MibObjectIdentifierValue findOI(String dotted)
    {
        MibOITreeNode n = locateOI(dotted);
        return (n == null) ? null : n.oi;
    }
}
