// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// EBCDICorASCII_CharStream: the character stream a MibParser is built over. MIB text reaches the
// parser through processFile and parseURLasURL, which read with their own streams; this one is
// only kept, never read, so building it over System.in does not block.
package com.syrerio.snmp.metadata;

import java.io.InputStream;

public class EBCDICorASCII_CharStream
{
    private final InputStream in;

    public EBCDICorASCII_CharStream(InputStream in, int startLine, int startColumn)
    {
        this.in = in;
    }
}
