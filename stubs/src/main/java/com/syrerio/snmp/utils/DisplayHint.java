// Stand-in for the outside SNMP library's DisplayHint: renders an OCTET STRING by an RFC 2579
// DISPLAY-HINT such as "2d-1d-1d,1d:1d:1d.1d,1a1d:1d". Written from its callers; not the maker's code.
package com.syrerio.snmp.utils;

public class DisplayHint
{
    /**
     * Applies the octet-string display hint to the data. Each hint item is
     * [*]length format [separator [terminator]]; the last item repeats while octets remain,
     * and output stops when the octets run out.
     */
    public static String stringFromHint(String hint, byte[] data)
    {
        StringBuffer out = new StringBuffer();
        if (data == null)
            return "";
        int pos = 0;   // position in data
        int h = 0;     // position in hint
        int lastItem = 0;
        while (pos < data.length)
        {
            if (h >= hint.length())
                h = lastItem;    // the last item repeats
            lastItem = h;
            int repeat = 1;
            boolean star = false;
            if (hint.charAt(h) == '*')
            {
                star = true;
                h++;
            }
            int start = h;
            while (h < hint.length() && Character.isDigit(hint.charAt(h)))
                h++;
            int len = (h > start) ? Integer.parseInt(hint.substring(start, h)) : 1;
            char fmt = (h < hint.length()) ? hint.charAt(h++) : 'd';
            char sep = 0;
            char term = 0;
            if (h < hint.length() && !Character.isDigit(hint.charAt(h)) && hint.charAt(h) != '*')
                sep = hint.charAt(h++);
            if (star && h < hint.length() && !Character.isDigit(hint.charAt(h)) && hint.charAt(h) != '*')
                term = hint.charAt(h++);
            if (star)
                repeat = data[pos++] & 0xFF;
            for (int r = 0; r < repeat && pos < data.length; r++)
            {
                int n = Math.min(len, data.length - pos);
                out.append(format(data, pos, n, fmt));
                pos += n;
                boolean lastRepeat = (r == repeat - 1);
                if (pos < data.length)
                {
                    if (lastRepeat && term != 0)
                        out.append(term);
                    else if (sep != 0)
                        out.append(sep);
                }
            }
        }
        return out.toString();
    }

    private static String format(byte[] data, int off, int n, char fmt)
    {
        switch (fmt)
        {
            case 'a':
            case 't':
                return new String(data, off, n, java.nio.charset.StandardCharsets.ISO_8859_1);
            case 'x':
            case 'o':
            case 'd':
            default:
                long v = 0;
                for (int i = 0; i < n; i++)
                    v = (v << 8) | (data[off + i] & 0xFF);
                if (fmt == 'x')
                    return Long.toHexString(v);
                if (fmt == 'o')
                    return Long.toOctalString(v);
                return Long.toString(v);
        }
    }
}
