// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// OrderedHashtable: a Hashtable whose keys() and elements() keep the order of insertion
// (enumeration labels in the order the MIB lists them).
package com.syrerio.snmp.metadata;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OrderedHashtable extends Hashtable
{
    private final Vector order = new Vector();

    public synchronized Object put(Object key, Object value)
    {
        Object old = super.put(key, value);
        if (old == null)
            order.addElement(key);
        return old;
    }

    public synchronized Object remove(Object key)
    {
        order.removeElement(key);
        return super.remove(key);
    }

    public synchronized void clear()
    {
        order.removeAllElements();
        super.clear();
    }

    public synchronized Enumeration keys()
    {
        return ((Vector) order.clone()).elements();
    }

    public synchronized Enumeration elements()
    {
        Vector v = new Vector();
        for (int i = 0; i < order.size(); i++)
            v.addElement(get(order.elementAt(i)));
        return v.elements();
    }
}
