// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// MibObjectIdentifierValue: a named OBJECT IDENTIFIER value (any "::= { parent n }" assignment);
// toString gives its dotted-decimal form once imports are resolved.
package com.syrerio.snmp.metadata;

public class MibObjectIdentifierValue extends MibValue
{
    /** the components as written, e.g. { "enterprises", "2", "6" } */
    String[] components;
    /** dotted decimal, set by MibMetadata.resolveImports */
    String dotted;
    /** the OBJECT-TYPE of this name, or null */
    MibObject object;

    public MibObjectIdentifierValue(String name, String module, String[] components)
    {
        this.name = name;
        this.module = module;
        this.components = components;
    }

    public boolean hasCorrespondingObject()
    {
        return object != null;
    }

    public MibObject getObject()
    {
        return object;
    }

    public String toString()
    {
        return dotted;
    }
}
