// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// MibRangeSubtype: a value range "(a..b)" or size range "(SIZE (a..b))" of a type; with several
// ranges "(a..b | c..d)" the minimum is the first lower bound and the maximum the last upper bound.
package com.syrerio.snmp.metadata;

public class MibRangeSubtype
{
    private final long minimum;
    private final long maximum;
    private final boolean size;

    public MibRangeSubtype(long minimum, long maximum, boolean size)
    {
        this.minimum = minimum;
        this.maximum = maximum;
        this.size = size;
    }

    public long rangeMinimum()
    {
        return minimum;
    }

    public long rangeMaximum()
    {
        return maximum;
    }

    public boolean isSizeRange()
    {
        return size;
    }

    public String toString()
    {
        return (size ? "(SIZE (" : "(") + minimum + ".." + maximum + (size ? "))" : ")");
    }
}
