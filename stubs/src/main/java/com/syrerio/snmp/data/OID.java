// Stand-in for the outside SNMP library's object identifier type:
// a dotted-decimal OID held as sub-identifiers. Written from its callers; not the maker's code.
package com.syrerio.snmp.data;

import java.io.Serializable;
import java.util.StringTokenizer;

public class OID implements Serializable
{
    private final long[] subIds;

    /**
     * Parses "1.3.6.1.2.1.1.1.0" (a leading dot is allowed).
     * @throws NumberFormatException when the text is not a dotted-decimal OID
     */
    public OID(String dotted)
    {
        if (dotted == null)
            throw new NumberFormatException("null OID");
        String s = dotted.trim();
        if (s.startsWith("."))
            s = s.substring(1);
        StringTokenizer st = new StringTokenizer(s, ".", true);
        int n = 0;
        long[] ids = new long[s.length() / 2 + 1];
        boolean expectNumber = true;
        while (st.hasMoreTokens())
        {
            String t = st.nextToken();
            if (t.equals("."))
            {
                if (expectNumber)
                    throw new NumberFormatException("Invalid OID: " + dotted);
                expectNumber = true;
                continue;
            }
            long v = Long.parseLong(t);
            if (v < 0 || v > 0xFFFFFFFFL)
                throw new NumberFormatException("Invalid OID: " + dotted);
            ids[n++] = v;
            expectNumber = false;
        }
        if (n == 0 || expectNumber)
            throw new NumberFormatException("Invalid OID: " + dotted);
        subIds = new long[n];
        System.arraycopy(ids, 0, subIds, 0, n);
    }

    /** the sub-identifiers as (unsigned) ints, as org.snmp4j wants them */
    public int[] getSubIdsAsInts()
    {
        int[] r = new int[subIds.length];
        for (int i = 0; i < r.length; i++)
            r[i] = (int) subIds[i];
        return r;
    }

    public boolean equals(Object o)
    {
        return (o instanceof OID) && toString().equals(o.toString());
    }

    public int hashCode()
    {
        return toString().hashCode();
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < subIds.length; i++)
        {
            if (i > 0)
                sb.append('.');
            sb.append(subIds[i]);
        }
        return sb.toString();
    }
}
