// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// MibType: a type of the MIB: a base type (INTEGER, OCTET STRING, DisplayString, IpAddress, ...)
// with its enumeration labels or range, as an OBJECT-TYPE's SYNTAX or a type assignment gives it.
package com.syrerio.snmp.metadata;

import java.io.PrintStream;

public class MibType
{
    public static final int UNKNOWN = 0;
    public static final int INTEGER = 1;
    public static final int INTEGER32 = 2;
    public static final int UNSIGNED32 = 3;
    public static final int GAUGE32 = 4;
    public static final int COUNTER32 = 5;
    public static final int COUNTER64 = 6;
    public static final int TIMETICKS = 7;
    public static final int OCTETSTRING = 8;
    public static final int DISPLAYSTRING = 9;
    public static final int OBJECTIDENTIFIER = 10;
    public static final int IPADDRESS = 11;
    public static final int OPAQUE = 12;
    public static final int BITS = 13;
    public static final int SEQUENCE = 14;
    public static final int SEQUENCEOF = 15;

    private static final String[] NAMES =
    { "Unknown", "Integer", "Integer32", "Unsigned32", "Gauge32", "Counter32", "Counter64",
      "TimeTicks", "OctetString", "DisplayString", "ObjectIdentifier", "IPAddress", "Opaque",
      "Bits", "Sequence", "SequenceOf" };

    /** name of the type as written (built-in name or the assigned name) */
    public String name;
    /** label -> Integer of an enumerated INTEGER (or BITS), null if none */
    public OrderedHashtable allowedValues;
    protected int typeEnum;
    protected MibRangeSubtype range;

    public MibType()
    {
    }

    public MibType(String name, int typeEnum)
    {
        this.name = name;
        this.typeEnum = typeEnum;
    }

    public boolean isEnumerated()
    {
        MibType t = getActualType();
        return t.allowedValues != null && !t.allowedValues.isEmpty();
    }

    /** true for an enumeration of exactly true(1) and false(2), as TruthValue */
    public boolean isBoolean()
    {
        MibType t = getActualType();
        return t.allowedValues != null && t.allowedValues.size() == 2
            && Integer.valueOf(1).equals(t.allowedValues.get("true"))
            && Integer.valueOf(2).equals(t.allowedValues.get("false"));
    }

    public int getTypeEnum()
    {
        return typeEnum;
    }

    public static String valToString(int typeEnum)
    {
        return (typeEnum >= 0 && typeEnum < NAMES.length) ? NAMES[typeEnum] : NAMES[UNKNOWN];
    }

    /** @return the value or size range, null if the type has none */
    public MibRangeSubtype getRangeSubtype()
    {
        return range;
    }

    /** @return the type with all references to named types followed */
    public MibType getActualType()
    {
        return this;
    }

    /** a copy of this type with another range and/or labels where given */
    MibType refine(MibRangeSubtype r, OrderedHashtable labels)
    {
        MibType t = new MibType(name, typeEnum);
        t.range = (r != null) ? r : range;
        t.allowedValues = (labels != null) ? labels : allowedValues;
        return t;
    }

    public void dump(PrintStream out)
    {
        out.println(name + " : " + valToString(typeEnum)
                    + (range != null ? " " + range : "")
                    + (allowedValues != null ? " " + allowedValues : ""));
    }

    public String toString()
    {
        return name;
    }
}
