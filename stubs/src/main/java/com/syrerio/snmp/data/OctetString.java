// Stand-in for the outside SNMP library's OCTET STRING type.
// Written from its callers; not the maker's code.
package com.syrerio.snmp.data;

import java.io.Serializable;

public class OctetString implements Serializable
{
    /** the raw octets */
    public byte[] value;

    public OctetString(byte[] value)
    {
        this.value = (value == null) ? new byte[0] : value;
    }

    /**
     * @param nullTerminated true appends a NUL octet after the text, as C agents expect it
     */
    public OctetString(String s, boolean nullTerminated)
    {
        byte[] b = (s == null) ? new byte[0] : s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        if (nullTerminated)
        {
            value = new byte[b.length + 1];
            System.arraycopy(b, 0, value, 0, b.length);
        }
        else
            value = b;
    }

    /** The octets as hex pairs joined by ':', e.g. "00:06:29:ab:cd:ef". */
    public String toString()
    {
        return toHex(value, value.length);
    }

    /**
     * The octets as text when all of them (without trailing NULs) are printable, else as hex
     * pairs joined by ':'.
     */
    public String toDisplayString()
    {
        int len = value.length;
        while (len > 0 && value[len - 1] == 0)
            len--;
        for (int i = 0; i < len; i++)
        {
            int c = value[i] & 0xFF;
            if ((c < 0x20 || c > 0x7E) && c != '\t' && c != '\r' && c != '\n')
                return toHex(value, len);
        }
        return new String(value, 0, len, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static String toHex(byte[] b, int len)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++)
        {
            if (i > 0)
                sb.append(':');
            String h = Integer.toHexString(b[i] & 0xFF);
            if (h.length() == 1)
                sb.append('0');
            sb.append(h);
        }
        return sb.toString();
    }
}
