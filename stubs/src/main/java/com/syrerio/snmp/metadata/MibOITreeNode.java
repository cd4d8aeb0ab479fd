// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// MibOITreeNode: one node of the tree of object identifiers built from the parsed modules.
package com.syrerio.snmp.metadata;

import java.util.TreeMap;
import java.util.Vector;

public class MibOITreeNode
{
    final long subId;
    final MibOITreeNode parent;
    final TreeMap children = new TreeMap();
    MibObjectIdentifierValue oi;

    MibOITreeNode(long subId, MibOITreeNode parent)
    {
        this.subId = subId;
        this.parent = parent;
    }

    /** @return the sub-identifiers (Long) of the child nodes, in numeric order */
    public Vector getChildren()
    {
        return new Vector(children.keySet());
    }

    public MibOITreeNode getChild(long id)
    {
        return (MibOITreeNode) children.get(Long.valueOf(id));
    }

    /** @return the named value at this node, null for a node that has no name */
    public MibObjectIdentifierValue getOI()
    {
        return oi;
    }

    MibOITreeNode child(long id)
    {
        MibOITreeNode n = getChild(id);
        if (n == null)
        {
            n = new MibOITreeNode(id, this);
            children.put(Long.valueOf(id), n);
        }
        return n;
    }
}
