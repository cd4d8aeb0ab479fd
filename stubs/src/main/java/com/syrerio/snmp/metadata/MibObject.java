// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// MibObject: an OBJECT-TYPE definition.
package com.syrerio.snmp.metadata;

import java.util.Vector;

public class MibObject
{
    public String name;
    /** one of the MibAccess constants */
    public int access;
    public String status;
    public String description;
    /** the object's identifier value */
    public MibObjectIdentifierValue id;
    /** INDEX names of a table row, or null */
    public Vector indexList;
    /** the INDEX names marked IMPLIED, or null */
    public Vector impliedList;
    public String units;
    public MibType type;

    public MibObject()
    {
    }

    public String toString()
    {
        return name;
    }
}
