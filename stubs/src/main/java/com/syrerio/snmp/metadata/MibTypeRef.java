// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// MibTypeRef: a reference by name to a type assigned in a MIB module (a textual convention),
// possibly narrowed by a range or labels; resolved through the parsed modules.
package com.syrerio.snmp.metadata;

public class MibTypeRef extends MibType
{
    private final MibMetadata metadata;
    private final OrderedHashtable ownLabels;
    private final MibRangeSubtype ownRange;

    public MibTypeRef(String refName, MibMetadata metadata, MibRangeSubtype range, OrderedHashtable labels)
    {
        super(refName, UNKNOWN);
        this.metadata = metadata;
        this.ownRange = range;
        this.ownLabels = labels;
        this.range = range;
        this.allowedValues = labels;
    }

    public MibType getActualType()
    {
        return resolve(0);
    }

    private MibType resolve(int depth)
    {
        MibType t = metadata.getType(name);
        if (t == null || t == this || depth > 20)
            return new MibType(name, UNKNOWN).refine(ownRange, ownLabels);
        MibType actual = (t instanceof MibTypeRef) ? ((MibTypeRef) t).resolve(depth + 1) : t;
        return actual.refine(ownRange, ownLabels);
    }

    public int getTypeEnum()
    {
        return getActualType().typeEnum;
    }

    public MibRangeSubtype getRangeSubtype()
    {
        return getActualType().range;
    }
}
