/*
 * Reads and writes the resource registry as XML. getDocument parses either the given file or, when
 * it is missing or useNewString is set, the empty registry from getNewResFileString, and turns
 * parse failures into ResourceException codes. setDocument opens the shared out writer and hands
 * the DOM to print, which walks it recursively: it writes the declaration and DOCTYPE, indents
 * elements by nesting depth, sorts attributes by name and escapes text. The $-token escaping done
 * on write is undone by convertToInternalResourceName. print writes only through out, so out must
 * have been opened by setDocument first.
 */
package com.ibm.tcm.resource;

import com.ibm.tcm.ras.TCMLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Arrays;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * This class is used to read and write the resource registry XML files.
 */

public class XMLUtil 
{
	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
	/**
	 * These tokens replace the four special characters. They start with '$' and not '&', so the
	 * parser reads them back as literal text, and they stay in the DOM until
	 * convertToInternalResourceName maps them back.
	 */
	private static final String XML_LESS_THAN = "$lt;";
	private static final String XML_GREATER_THAN = "$gt;";
	private static final String XML_AMPERSAND = "$amp;";
	private static final String XML_DOUBLE_QUOTE = "$quot;";
	/**
	 * Decides whether getDTDString embeds the full DTD or refers to resource.dtd.
	 */
	private boolean internalDTD = true;
	private String eol = System.getProperty("line.separator");
	/**
	 * This writer is shared by setDocument and print and is only assigned in setDocument. One
	 * instance should not write two documents at the same time.
	 */
	private PrintWriter out;
	/**
	 * The same encoding is used to read existing files, to write files and in the declaration that
	 * print emits.
	 */
	private String encoding = "UTF-8";
	
    public XMLUtil(boolean internalDTD){
    	this.internalDTD = internalDTD;
    }

    public Document getDocument(File file) throws ResourceException{
    	return getDocument(file, false);
    }
    
    /**
     * When useNewString is true, the existing file is ignored and an empty registry is parsed
     * instead, so the caller starts fresh.
     */
    public Document getDocument(File file, boolean useNewString) 
		throws ResourceException{
    	String methodName = "getDocument";
    	Object[] methodParms = {file};
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName,
				methodParms);
		Document doc = null;
		InputStreamReader fileInputStream = null;
		try {
			DOMParser parser = new DOMParser();
			// Drops whitespace-only text that the DTD marks as ignorable. The indentation that
			// print writes is then not read back as text nodes and doubled on each save.
			parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
			InputSource source = null;
			// Both operands are always evaluated. Either a missing file or useNewString selects
			// the empty registry string.
			if (file.exists() & !useNewString) {
				// read the existing file with the configured encoding
				fileInputStream = new InputStreamReader(new FileInputStream(file), encoding);
				source = new InputSource(fileInputStream);
			} else {
				// start from an empty registry
				StringReader stringReader = new StringReader(getNewResFileString());
				source = new InputSource(stringReader);
			}
			parser.parse(source);
			doc = parser.getDocument();
		} catch (Exception e) {
			// Parse errors report the file name, line, column and parser message under TCM2022E
			// and also print to standard output. Any other failure, such as an encoding or I/O
			// error, becomes TCM2023E.
			if(e instanceof SAXParseException) {
				String fileName = file.getName();
				int line = ((SAXParseException)e).getLineNumber();
				int column = ((SAXParseException)e).getColumnNumber();
				String errorMessage = ((SAXParseException)e).getMessage();
				String SAXParseMessage =
					"SAXParseException while parsing file "
						+ fileName
						+ ", on line number "
						+ line
						+ ", column number "
						+ column
						+ ". Error message - "
						+ errorMessage;
				System.out.println(SAXParseMessage);
				Object[] parms =
					{
						fileName,
						new Integer(line),
						new Integer(column),
						errorMessage };
				throw new ResourceException(
					"TCM2022E",
					SAXParseMessage,
					parms);
			} else {
				String message = "Error reading xml document";
				Object[] parms = {file.getName(),e};
				throw new ResourceException("TCM2023E", message, parms);
			}
		} finally {
			// The reader is closed on both success and failure. An error while closing is ignored,
			// so it cannot hide the result or the exception.
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName, doc);
		return doc;
    }

    public void setDocument(File file, Document doc) throws ResourceException{
    	String methodName = "setDocument";
    	Object[] methodParms = {file, doc};
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(
				256L,
				this,
				methodName,
				methodParms);
		try {
	        // Opening the FileOutputStream truncates any existing file before the document is
	        // written.
	        out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), encoding));
	        print(doc, 0);
	        out.flush();
	        out.close();
        } catch (IOException e) {
			String message = "IO error writing xml document";
			Object[] parms = {file.getName(),e};
			throw new ResourceException("TCM2024E", message, parms);
        } catch (Exception e) {
			String message = "Error writing xml document";
			Object[] parms = {file.getName(),e};
			throw new ResourceException("TCM2025E", message, parms);
        }
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    /**
     * Builds the empty registry: a declaration, a DOCTYPE and a self-closed RESREGISTRY element
     * with VERSION 1.0.
     */
    public String getNewResFileString()
    {
    	return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + eol + getDTDString() + eol + "<RESREGISTRY" +" VERSION=\"1.0\"/>";
    }

    
    public String getDTDString(){
    	String dtdString;
    	
    	// In the inline DTD, RESREGISTRY holds RESOURCE and PARENT elements, RESOURCE holds FIELD
    	// and PARENT holds CHILD. All four of those elements require NAME and TYPE attributes.
    	if (internalDTD)
    		dtdString =
					"<!DOCTYPE RESREGISTRY [" + eol +
					"  <!ELEMENT RESREGISTRY (RESOURCE|PARENT)*>" + eol +
					"  <!ATTLIST RESREGISTRY VERSION CDATA \"1.0\">" + eol +
					"  <!ELEMENT RESOURCE (FIELD)*>" + eol +
					"  <!ATTLIST RESOURCE" + eol +
					"     NAME CDATA #REQUIRED" + eol +
					"     TYPE CDATA #REQUIRED>" + eol +
					"  <!ELEMENT PARENT (CHILD)*>" + eol +
					"  <!ATTLIST PARENT" + eol +
					"     NAME CDATA #REQUIRED" + eol +
					"     TYPE CDATA #REQUIRED>" + eol +
					"  <!ELEMENT FIELD (#PCDATA)*>" + eol +
					"  <!ATTLIST FIELD" + eol +
					"     NAME CDATA #REQUIRED" + eol +
					"     TYPE CDATA #REQUIRED>" + eol +
					"  <!ELEMENT CHILD (#PCDATA)*>" + eol +
					"  <!ATTLIST CHILD" + eol +
					"     NAME CDATA #REQUIRED" + eol +
					"     TYPE CDATA #REQUIRED>" + eol +
					"]>";
    	else
        	dtdString = 
				"<!DOCTYPE RESREGISTRY SYSTEM \"resource.dtd\" >";
       	return dtdString;
    }

    /**
     * level is the nesting depth, and each level adds two spaces of indentation. Null nodes and
     * node types the switch does not list produce no output.
     */
    public void print(Node node, int level)
    {   	
    	String currEol = System.getProperty("line.separator");
        // is there anything to do?
        if (node == null) {
            return;
        }

        int type = node.getNodeType();
        switch (type) {

        // The declaration and DOCTYPE are written fresh, not copied from the parsed document.
        // After them only the document element is printed.
        case Node.DOCUMENT_NODE:{
            out.print("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>" + currEol);
            out.print(getDTDString() + currEol);
            print(((Document)node).getDocumentElement(), level);
            out.flush();
            break;
        }

        case Node.ELEMENT_NODE: {
        	// For example, level 2 gives four spaces.
        	char[] indent = new char[level * 2];
        	Arrays.fill(indent, ' ');
        	out.print(indent);
            out.print('<');
            out.print(node.getNodeName());

        	Attr[] attrs = sortAttributes(node.getAttributes());

            for (int i = 0; i < attrs.length; i++) {
                Attr attr = attrs[i];
                out.print(' ');
                out.print(attr.getNodeName());
                out.print("=\"");
                String attrVal = normalize(attr.getNodeValue());
                out.print(attrVal);
                out.print('"');
            }

            NodeList children = node.getChildNodes();
            int len = children.getLength();
            // An element with no children is written self-closed, as in <FIELD NAME="a"
            // TYPE="b"/>.
            if (len == 0){
            	out.println("/>");
            	break;
            }

            // child elements go on their own lines, text stays inline
            boolean printedIndent = false;
            // Only the first child decides the layout. If it is an element, the opening tag ends
            // the line and the closing tag is indented to match. Otherwise the content stays
            // inline, as in <FIELD NAME="a" TYPE="b">value</FIELD>.
            if (node.getFirstChild() != null) {
	            if (node.getFirstChild().getNodeType() == Node.ELEMENT_NODE){
	            	printedIndent = true;
	            	out.println('>');
	            }
            }
            if (!printedIndent) {
                out.print('>');
            }
            // Children are printed one level deeper than this element.
            level++;
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                print(child, level);
            }
            if (printedIndent) { out.print(indent); }
            out.print("</");
            out.print(node.getNodeName());
            out.println('>');
        	break;
		}

        // Text is escaped with the same $-tokens as attribute values.
        case Node.TEXT_NODE: {
            out.print(normalize(node.getNodeValue()));
            break;
        }

        case Node.PROCESSING_INSTRUCTION_NODE: {
        	out.print("<?");
        	out.print(node.getNodeName());
            String data = node.getNodeValue();
            if (data != null && data.length() > 0) {
                out.print(' ');
                out.print(data);
            }
            out.print("?>");
            out.print(currEol);
            break;
        }
        }
        out.flush();
    }
    
    /**
     * Selection sort by attribute name using String.compareTo, so output order is fixed whatever
     * order the parser gives. For example, TYPE, NAME becomes NAME, TYPE. A null map yields an
     * empty array.
     */
    private  Attr[] sortAttributes(NamedNodeMap attrs)
    {
		int len = (attrs != null) ? attrs.getLength() : 0;
		Attr array[] = new Attr[len];
		for (int i = 0; i < len; i++) {
			Attr attr = (Attr) attrs.item(i);
			array[i] = attr;
		}
		for (int i = 0; i < len - 1; i++) {
			String name = array[i].getNodeName();
			int index = i;
			for (int j = i + 1; j < len; j++) {
				String curName = array[j].getNodeName();
				if (curName.compareTo(name) < 0) {
					name = curName;
					index = j;
				} // if
			} // for
			if (index != i) {
				Attr temp = array[i];
				array[i] = array[index];
				array[index] = temp;
			} // if
		} // for
		return (array);
    }

    /**
     * Delegates entirely to convertToPersistentResourceName.
     */
    public String normalize(String s){
    	String changedString = convertToPersistentResourceName(s);
    	return changedString;
    } // normalize(String):String
    
    /*
     * This method will convert the '<','>','&','"' characters to $
     * before storing them.
     */
    public String convertToPersistentResourceName(String s) {
		String ndx = null;
		// Convert the special characters to "$lt;" and such 
		if (s != null) {
			StringBuffer newvalue = new StringBuffer();
			// Each special character is replaced and every other character is copied. For example,
			// a<b&"c" becomes a$lt;b$amp;$quot;c$quot;. A null input returns null.
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				switch (c) {
					case '<' :
						newvalue.append(XML_LESS_THAN);
						break;
					case '>' :
						newvalue.append(XML_GREATER_THAN);
						break;
					case '&' :
						newvalue.append(XML_AMPERSAND);
						break;
					case '\"' :
						newvalue.append(XML_DOUBLE_QUOTE);
						break;
					default :
						newvalue.append(c);
						break;
				}
			}
			return newvalue.toString();
		}
		return ndx;
    }
    
    /*
    * This method will return the actual user supplied resource name.
    * It will reverse the process above converting the '<','>','&','"' characters
    * back from $.
    */
    public String convertToInternalResourceName(String s){
		String ndx = null;

		// Convert the '$lt;' and other '$xxx;'s back to "<" and such 
		if (s != null) {
			int i = 0;
			StringBuffer newvalue = new StringBuffer();
			// At each position the four tokens are tried in order. The bounds check comes before
			// substring so a short tail cannot throw. A match appends one character and skips the
			// token's length, and anything else copies one character. For example, x$gt;y becomes
			// x>y.
			for (i = 0; i < s.length();) {
				if ((i + XML_LESS_THAN.length() <= s.length())
					&& s.substring(i, i + XML_LESS_THAN.length()).equals(XML_LESS_THAN)) {
					newvalue.append("<");
					i = i + XML_LESS_THAN.length();
				}
				else if (
					(i + XML_GREATER_THAN.length() <= s.length())
						&& s.substring(i, i + XML_GREATER_THAN.length()).equals(XML_GREATER_THAN)) {
					newvalue.append(">");
					i = i + XML_GREATER_THAN.length();
				}
				else if (
					(i + XML_AMPERSAND.length() <= s.length())
						&& s.substring(i, i + XML_AMPERSAND.length()).equals(XML_AMPERSAND)) {
					newvalue.append("&");
					i = i + XML_AMPERSAND.length();
				}
				else if (
					(i + XML_DOUBLE_QUOTE.length() <= s.length())
						&& s.substring(i, i + XML_DOUBLE_QUOTE.length()).equals(XML_DOUBLE_QUOTE)) {
					newvalue.append("\"");
					i = i + XML_DOUBLE_QUOTE.length();
				}
				else {
					newvalue.append(s.charAt(i));
					i++;
				}
			}
			return newvalue.toString();
		}
		
		return ndx;
    }
} // class XMLUtil
