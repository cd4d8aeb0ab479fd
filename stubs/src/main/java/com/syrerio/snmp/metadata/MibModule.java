// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// MibModule: the definitions of one "NAME DEFINITIONS ::= BEGIN ... END" module.
package com.syrerio.snmp.metadata;

import java.io.PrintStream;
import java.util.Enumeration;

public class MibModule
{
    public String name;
    /** imported name -> name of the module it comes from */
    public OrderedHashtable imports = new OrderedHashtable();
    OrderedHashtable types = new OrderedHashtable();
    OrderedHashtable values = new OrderedHashtable();
    OrderedHashtable objects = new OrderedHashtable();
    OrderedHashtable traps = new OrderedHashtable();

    public MibModule(String name)
    {
        this.name = name;
    }

    public MibObject getObject(String n)
    {
        return (MibObject) objects.get(n);
    }

    public MibValue getValue(String n)
    {
        return (MibValue) values.get(n);
    }

    public MibType getType(String n)
    {
        return (MibType) types.get(n);
    }

    public MibTrap getTrap(String n)
    {
        return (MibTrap) traps.get(n);
    }

    /** names of the types, values, objects and traps, in the order the module defines them */
    public Enumeration getTypes()
    {
        return types.keys();
    }

    public Enumeration getValues()
    {
        return values.keys();
    }

    public Enumeration getObjects()
    {
        return objects.keys();
    }

    public Enumeration getTraps()
    {
        return traps.keys();
    }

    public void dumpTypes(PrintStream out)
    {
        Enumeration e = types.elements();
        while (e.hasMoreElements())
            ((MibType) e.nextElement()).dump(out);
    }

    public String toString()
    {
        return name;
    }
}
