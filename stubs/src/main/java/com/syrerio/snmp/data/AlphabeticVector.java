// Stand-in for the outside SNMP library's AlphabeticVector: a Vector of names kept in
// alphabetical order as they are added. Written from its callers; not the maker's code.
package com.syrerio.snmp.data;

import java.util.Vector;

public class AlphabeticVector extends Vector
{
    public AlphabeticVector()
    {
        super();
    }

    /** Inserts the element before the first one that sorts after it. */
    public synchronized void addElement(Object o)
    {
        String s = String.valueOf(o);
        int i = 0;
        while (i < size() && String.valueOf(elementAt(i)).compareTo(s) <= 0)
            i++;
        insertElementAt(o, i);
    }
}
