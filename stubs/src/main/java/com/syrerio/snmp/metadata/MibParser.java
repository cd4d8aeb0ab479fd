// Stand-in for part of the outside SNMP library's MIB model (written from the callers in this
// project, not the maker's code).
// MibParser: a small parser for SMIv1/SMIv2 MIB modules. It reads module headers, IMPORTS,
// OBJECT IDENTIFIER values, OBJECT-TYPE (SYNTAX, UNITS, ACCESS/MAX-ACCESS, STATUS, DESCRIPTION,
// INDEX), type assignments and TEXTUAL-CONVENTIONs, TRAP-TYPE and NOTIFICATION-TYPE; other macro
// invocations (MODULE-IDENTITY, OBJECT-IDENTITY, groups, compliances) only name an OID value,
// and MACRO definitions are skipped.
package com.syrerio.snmp.metadata;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Vector;

/**
 * Reads a whole MIB source into a token list, then walks it with one shared cursor through
 * parseModule and the assignment parsers, which dispatch on the keyword after each name. Each
 * module is filled with imports, types, OID values, objects and traps, and is added to the shared
 * MibMetadata only once its END is reached. A parse error becomes an IOException naming the source
 * and the token position; processFile prints it, while parseURLasURL throws it. OID values stay
 * unnumbered until resolveImports is called on getMetadata's result.
 */
public class MibParser
{
    private final EBCDICorASCII_CharStream stream;
    private final MibMetadata metadata = new MibMetadata();

    // tokens of the text being parsed
    private Vector tokens;
    private int pos;

    public MibParser(EBCDICorASCII_CharStream stream)
    {
        this.stream = stream;
    }

    public MibMetadata getMetadata()
    {
        return metadata;
    }

    /** Parses the MIB file of that name; errors are printed. */
    public void processFile(String fileName)
    {
        try
        {
            InputStream in = new FileInputStream(fileName);
            try
            {
                parse(in, fileName);
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            System.err.println("MIB " + fileName + ": " + e);
        }
    }

    /**
     * Parses the MIB at the URL.
     * @throws Exception when the URL is null, cannot be read or the text is no valid module
     */
    public void parseURLasURL(URL url) throws Exception
    {
        if (url == null)
            throw new IOException("no MIB URL");
        InputStream in = url.openStream();
        try
        {
            parse(in, url.toString());
        }
        finally
        {
            in.close();
        }
    }

    private void parse(InputStream in, String source) throws IOException
    {
        tokens = tokenize(new InputStreamReader(in, "ISO-8859-1"));
        pos = 0;
        try
        {
            while (pos < tokens.size())
                parseModule();
        }
        catch (RuntimeException e)
        {
            throw new IOException(source + ": " + e.getMessage() + " near token " + pos
                                  + (pos < tokens.size() ? " '" + tokens.elementAt(pos) + "'" : ""));
        }
    }

    // ------------------------------------------------------------------ tokens

    private static Vector tokenize(Reader r) throws IOException
    {
        StringBuffer all = new StringBuffer();
        char[] buf = new char[4096];
        int n;
        while ((n = r.read(buf)) > 0)
            all.append(buf, 0, n);
        String s = all.toString();
        Vector v = new Vector();
        int i = 0;
        int len = s.length();
        while (i < len)
        {
            char c = s.charAt(i);
            if (Character.isWhitespace(c))
            {
                i++;
            }
            else if (c == '-' && i + 1 < len && s.charAt(i + 1) == '-')
            {
                // comment up to the end of the line or the next "--"
                i += 2;
                while (i < len && s.charAt(i) != '\n' && s.charAt(i) != '\r')
                {
                    if (s.charAt(i) == '-' && i + 1 < len && s.charAt(i + 1) == '-')
                    {
                        i += 2;
                        break;
                    }
                    i++;
                }
            }
            else if (c == '"')
            {
                int e = s.indexOf('"', i + 1);
                if (e < 0)
                    e = len;
                v.addElement("\"" + s.substring(i + 1, e));
                i = e + 1;
            }
            else if (c == '\'')
            {
                int e = s.indexOf('\'', i + 1);
                if (e < 0)
                    e = len - 1;
                int end = e + 1;
                if (end < len && Character.isLetter(s.charAt(end)))
                    end++;
                v.addElement(s.substring(i, end));
                i = end;
            }
            else if (s.startsWith("::=", i))
            {
                v.addElement("::=");
                i += 3;
            }
            else if (s.startsWith("..", i))
            {
                v.addElement("..");
                i += 2;
            }
            else if (Character.isLetterOrDigit(c) || (c == '-' && i + 1 < len && Character.isDigit(s.charAt(i + 1))))
            {
                int b = i++;
                while (i < len)
                {
                    char d = s.charAt(i);
                    if (Character.isLetterOrDigit(d) || d == '_')
                        i++;
                    else if (d == '-' && i + 1 < len && s.charAt(i + 1) != '-')
                        i++;
                    else
                        break;
                }
                v.addElement(s.substring(b, i));
            }
            else
            {
                v.addElement(String.valueOf(c));
                i++;
            }
        }
        return v;
    }

    private String peek()
    {
        return peek(0);
    }

    private String peek(int ahead)
    {
        return (pos + ahead < tokens.size()) ? (String) tokens.elementAt(pos + ahead) : "";
    }

    private String next()
    {
        if (pos >= tokens.size())
            throw new IllegalStateException("unexpected end of MIB");
        return (String) tokens.elementAt(pos++);
    }

    private void expect(String t)
    {
        String s = next();
        if (!s.equals(t))
            throw new IllegalStateException("expected " + t + " but found " + s);
    }

    private boolean accept(String t)
    {
        if (peek().equals(t))
        {
            pos++;
            return true;
        }
        return false;
    }

    /** skips a bracketed group starting at the current "{" or "(" */
    private void skipGroup()
    {
        String open = next();
        String close = open.equals("{") ? "}" : ")";
        int depth = 1;
        while (depth > 0)
        {
            String t = next();
            if (t.equals(open))
                depth++;
            else if (t.equals(close))
                depth--;
        }
    }

    private static String text(String token)
    {
        return token.startsWith("\"") ? token.substring(1) : token;
    }

    private static boolean isNumber(String t)
    {
        return t.length() > 0 && (Character.isDigit(t.charAt(0))
                                  || (t.charAt(0) == '-' && t.length() > 1));
    }

    // ------------------------------------------------------------------ modules

    private MibModule module;

    private void parseModule()
    {
        module = new MibModule(next());
        if (peek().equals("{"))
            skipGroup();
        expect("DEFINITIONS");
        while (!peek().equals("::="))
            next();                    // tag defaults
        expect("::=");
        expect("BEGIN");
        while (!peek().equals("END"))
            parseAssignment();
        expect("END");
        metadata.addModule(module);
    }

    private void parseAssignment()
    {
        String name = next();
        if (name.equals("IMPORTS"))
        {
            parseImports();
            return;
        }
        if (name.equals("EXPORTS"))
        {
            while (!next().equals(";"))
                ;
            return;
        }
        String t = peek();
        if (t.equals("MACRO"))
        {
            while (!next().equals("END"))
                ;
            return;
        }
        if (t.equals("::="))
        {
            next();
            parseTypeAssignment(name);
            return;
        }
        if (t.equals("OBJECT") && peek(1).equals("IDENTIFIER"))
        {
            pos += 2;
            expect("::=");
            addOI(name, parseOIValue());
            return;
        }
        if (t.equals("OBJECT-TYPE"))
        {
            next();
            parseObjectType(name);
            return;
        }
        if (t.equals("TRAP-TYPE"))
        {
            next();
            parseTrapType(name);
            return;
        }
        // any other macro value (MODULE-IDENTITY, OBJECT-IDENTITY, NOTIFICATION-TYPE, groups, ...)
        // or a plain value assignment "name Type ::= value"
        String macro = next();
        MibTrap trap = null;
        if (macro.equals("NOTIFICATION-TYPE"))
        {
            trap = new MibTrap();
            trap.name = name;
        }
        while (!peek().equals("::="))
        {
            String k = next();
            if (trap != null && k.equals("OBJECTS") && peek().equals("{"))
                trap.variables = parseNameList();
            else if (trap != null && k.equals("DESCRIPTION"))
                trap.description = text(next());
            else if (k.equals("{") || k.equals("("))
            {
                pos--;
                skipGroup();
            }
        }
        expect("::=");
        if (peek().equals("{"))
        {
            String[] oi = parseOIValue();
            if (oi != null)
                addOI(name, oi);
        }
        else
            next();
        if (trap != null)
            module.traps.put(name, trap);
    }

    private void parseImports()
    {
        Vector names = new Vector();
        while (!peek().equals(";"))
        {
            String t = next();
            if (t.equals("FROM"))
            {
                String from = next();
                for (int i = 0; i < names.size(); i++)
                    module.imports.put(names.elementAt(i), from);
                names.removeAllElements();
            }
            else if (!t.equals(","))
                names.addElement(t);
        }
        expect(";");
    }

    /** reads "{ parent n name(n) ... }"; null when a component cannot be read */
    private String[] parseOIValue()
    {
        expect("{");
        Vector c = new Vector();
        while (!peek().equals("}"))
        {
            String t = next();
            if (peek().equals("("))
            {
                next();
                t = next();            // name(number): the number counts
                expect(")");
            }
            c.addElement(t);
        }
        expect("}");
        if (c.isEmpty())
            return null;
        String[] a = new String[c.size()];
        c.copyInto(a);
        return a;
    }

    private MibObjectIdentifierValue addOI(String name, String[] components)
    {
        MibObjectIdentifierValue v = new MibObjectIdentifierValue(name, module.name, components);
        module.values.put(name, v);
        return v;
    }

    private Vector parseNameList()
    {
        Vector v = new Vector();
        expect("{");
        while (!peek().equals("}"))
        {
            String t = next();
            if (!t.equals(","))
                v.addElement(t);
        }
        expect("}");
        return v;
    }

    // ------------------------------------------------------------------ types

    private void parseTypeAssignment(String name)
    {
        MibType t;
        if (accept("TEXTUAL-CONVENTION"))
        {
            while (!peek().equals("SYNTAX"))
                next();
            next();
            t = parseType();
        }
        else
        {
            if (peek().equals("["))
            {
                while (!next().equals("]"))
                    ;
                accept("IMPLICIT");
                accept("EXPLICIT");
            }
            t = parseType();
        }
        // a reference keeps the name it refers to; a built-in type takes the assigned name
        MibType named = t;
        if (!(t instanceof MibTypeRef))
        {
            named = t.refine(null, null);
            named.name = name;
        }
        module.types.put(name, named);
    }

    /** reads a SYNTAX: a built-in or named type with optional labels, range or size */
    private MibType parseType()
    {
        String n = next();
        int e;
        if (n.equals("OCTET"))
        {
            expect("STRING");
            e = MibType.OCTETSTRING;
            n = "OCTET STRING";
        }
        else if (n.equals("OBJECT"))
        {
            expect("IDENTIFIER");
            e = MibType.OBJECTIDENTIFIER;
            n = "OBJECT IDENTIFIER";
        }
        else if (n.equals("SEQUENCE"))
        {
            if (accept("OF"))
            {
                next();
                return new MibType("SEQUENCE OF", MibType.SEQUENCEOF);
            }
            skipGroup();
            return new MibType("SEQUENCE", MibType.SEQUENCE);
        }
        else if (n.equals("CHOICE"))
        {
            skipGroup();
            return new MibType("CHOICE", MibType.UNKNOWN);
        }
        else
            e = builtIn(n);
        OrderedHashtable labels = null;
        MibRangeSubtype range = null;
        if (peek().equals("{"))
            labels = parseLabels();
        else if (peek().equals("("))
            range = parseRange();
        if (e == MibType.UNKNOWN)
            return new MibTypeRef(n, metadata, range, labels);
        MibType t = new MibType(n, e);
        t.range = range;
        t.allowedValues = labels;
        return t;
    }

    private static int builtIn(String n)
    {
        if (n.equals("INTEGER"))
            return MibType.INTEGER;
        if (n.equals("Integer32"))
            return MibType.INTEGER32;
        if (n.equals("Unsigned32"))
            return MibType.UNSIGNED32;
        if (n.equals("Gauge32") || n.equals("Gauge"))
            return MibType.GAUGE32;
        if (n.equals("Counter32") || n.equals("Counter"))
            return MibType.COUNTER32;
        if (n.equals("Counter64"))
            return MibType.COUNTER64;
        if (n.equals("TimeTicks"))
            return MibType.TIMETICKS;
        if (n.equals("DisplayString"))
            return MibType.DISPLAYSTRING;
        if (n.equals("IpAddress") || n.equals("NetworkAddress"))
            return MibType.IPADDRESS;
        if (n.equals("Opaque"))
            return MibType.OPAQUE;
        if (n.equals("BITS"))
            return MibType.BITS;
        return MibType.UNKNOWN;
    }

    private OrderedHashtable parseLabels()
    {
        OrderedHashtable h = new OrderedHashtable();
        expect("{");
        while (!peek().equals("}"))
        {
            String label = next();
            if (label.equals(","))
                continue;
            expect("(");
            h.put(label, Integer.valueOf(next()));
            expect(")");
        }
        expect("}");
        return h;
    }

    /** "(a..b | c)" or "(SIZE (a..b))" */
    private MibRangeSubtype parseRange()
    {
        expect("(");
        boolean size = accept("SIZE");
        if (size)
            expect("(");
        Long min = null;
        long max = 0;
        while (!peek().equals(")"))
        {
            String t = next();
            if (t.equals("|") || t.equals(".."))
                continue;
            long v = number(t);
            if (min == null)
                min = Long.valueOf(v);
            max = v;
        }
        expect(")");
        if (size)
            expect(")");
        return new MibRangeSubtype(min == null ? 0 : min.longValue(), max, size);
    }

    private static long number(String t)
    {
        if (t.startsWith("'"))
        {
            int q = t.lastIndexOf('\'');
            String digits = t.substring(1, q);
            char radix = Character.toLowerCase(t.charAt(t.length() - 1));
            return Long.parseLong(digits.length() == 0 ? "0" : digits, radix == 'b' ? 2 : 16);
        }
        return Long.parseLong(t);
    }

    // ------------------------------------------------------------------ objects and traps

    private void parseObjectType(String name)
    {
        MibObject o = new MibObject();
        o.name = name;
        while (!peek().equals("::="))
        {
            String k = next();
            if (k.equals("SYNTAX"))
                o.type = parseType();
            else if (k.equals("UNITS"))
                o.units = text(next());
            else if (k.equals("ACCESS") || k.equals("MAX-ACCESS"))
                o.access = MibAccess.fromString(next());
            else if (k.equals("STATUS"))
                o.status = next();
            else if (k.equals("DESCRIPTION"))
                o.description = text(next());
            else if (k.equals("INDEX"))
            {
                o.indexList = new Vector();
                o.impliedList = new Vector();
                expect("{");
                while (!peek().equals("}"))
                {
                    String t = next();
                    if (t.equals("IMPLIED"))
                    {
                        t = next();
                        o.impliedList.addElement(t);
                    }
                    if (!t.equals(","))
                        o.indexList.addElement(t);
                }
                expect("}");
            }
            else if (k.equals("{") || k.equals("("))
            {
                pos--;
                skipGroup();      // AUGMENTS, DEFVAL, ...
            }
        }
        expect("::=");
        o.id = addOI(name, parseOIValue());
        o.id.object = o;
        module.objects.put(name, o);
    }

    private void parseTrapType(String name)
    {
        MibTrap trap = new MibTrap();
        trap.name = name;
        while (!peek().equals("::="))
        {
            String k = next();
            if (k.equals("ENTERPRISE"))
                trap.enterprise = next();
            else if (k.equals("VARIABLES"))
                trap.variables = parseNameList();
            else if (k.equals("DESCRIPTION"))
                trap.description = text(next());
        }
        expect("::=");
        trap.number = (int) number(next());
        module.traps.put(name, trap);
    }
}
