package com.ibm.tcm.resource;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.user.UserResource;
import com.ibm.tcm.resource.usergroup.UserGroupResource;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.resource.workstationgroup.WorkstationGroupResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that loads the resource XML file into a table of tables keyed by lowercase type, and
 * writes such a table back out. Parse state lives in instance fields, so one instance should run
 * only one parse at a time.
 */
public class PersistentDataStore extends DefaultHandler implements Remote
{
    private static final String copyright =
        "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

    /**
     * The location of the xml file
     */
    private String resourceFileName = "resource.xml";

    /**
     * Hashtable of the data store
     */
    private Hashtable allResources;

    /**
     * Helper for resource name conversion and XML output
     */
    private XMLUtil xmlUtil = new XMLUtil(true);

    /**
     * Writes the contents of the data store to a file 
     */
    private PrintWriter out;

    /**
     * The encoding type of the xml file
     */
    private String encoding = "UTF-8";

    /**
     * The line separator of the platform
     */
    private String eol = System.getProperty("line.separator");

    /**
     * Used to hold all the parents and associations, so they can be written at
     * the bottom of the xml file after all resources.
     */
    private StringBuffer parentString;

    /**
     * Setup booleans to know when we have entered and left a particular item.
     * All initial states start off as false;
     */
    private boolean resourceStarted = false;
    private boolean fieldStarted = false;
    private boolean parentStarted = false;
    private boolean childStarted = false;
    private boolean haveChildren = false;

    /**
     * Resource specific variables. These variables get set in the start
     * methods.
     */
    private String resourceName;
    private String resourceType;
    private Hashtable resourceAttributes;

    private String fieldName;
    private StringBuffer fieldText;

    /**
     * Resource Associations variables
     */
    private String parentName;
    private String parentType;
    private Vector parentAssociations;

    /**
     * The resource bundle used to load locale specific messages directly read
     * from the error message file.
     */
    private ResourceBundle resourceBundle;

    /**
     * Default constructor used for the XML Parser
     */
    public PersistentDataStore()
    {
        String methodName = "PersistentDataStore";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName);
        }

        resourceBundle = ResourceBundle
            .getBundle("com/ibm/tcm/resource/resources/display",
                    Locale.getDefault());

        createEmptyDataStore();

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName);
        }
    }

    /**
     * Constructor used to create a PersistentDataStore
     * 
     * @param resourceFileName
     *                the path and name of the xml file to use.
     */
    public PersistentDataStore(String resourceFileName)
    {
        String methodName = "PersistentDataStore(resourceFile)";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName, resourceFileName);
        }

        this.resourceFileName = resourceFileName;

        resourceBundle = ResourceBundle
            .getBundle("com/ibm/tcm/resource/resources/display",
                    Locale.getDefault());

        createEmptyDataStore();

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName);
        }
    }

    /**
     * Get the current file name used to store the resources.
     * 
     * @return the file name
     */
    public String getResourceFile()
    {
        String methodName = "getResourceFile";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName);
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName, resourceFileName);
        }

        return resourceFileName;
    }

    /**
     * Set the current file name to be used to store the resources.
     * 
     * @param resourceFileName
     *                the file name
     */
    public void setResourceFile(String resourceFileName)
    {
        String methodName = "setResourceFile";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName, resourceFileName);
        }

        this.resourceFileName = resourceFileName;

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName);
        }
    }

    /**
     * Loads the xml contents into a hash table
     * 
     * @exception java.rmi.RemoteException
     * @returns the Hashtable containing the contents of the XML file.
     */
    public Hashtable load() throws RemoteException
    {
        String methodName = "load";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName);
        }

        File xmlFile = new File(resourceFileName);

        // A missing file is not an error. The caller gets the store as it already stands, which is
        // the four empty type tables on a fresh instance.
        if (xmlFile.exists())
        {
            try
            {
                // This object is both content and error handler, so every callback below updates
                // this instance's fields.
                SAXParser parser = new SAXParser();

                // create the parser, set this class as the contentHandler and
                // errorHandler
                parser.setContentHandler(this);
                parser.setErrorHandler(this);

                // parse the xml file. All callbacks go through this
                parser.parse(resourceFileName);
            }
            catch (SAXParseException pe)
            {
                int line = pe.getLineNumber();
                int col = pe.getColumnNumber();
                String message = pe.getMessage();

                String errorMessage = resourceBundle
                    .getString("ERROR.PARSER_FATAL");
                // Line and column go in as strings, not ints. MessageFormat would otherwise group
                // digits by locale, so line 1234 would show as "1,234". The placeholders are {0}
                // file, {1} line, {2} column, {3} parser message.
                errorMessage = MessageFormat.format(errorMessage,
                        resourceFileName, Integer.toString(line), Integer
                                .toString(col), message);

                throw new RemoteException(errorMessage);
            }
            // The file could not be read for any other reason
            catch (Exception e)
            {
                String errorMessage = resourceBundle
                    .getString("ERROR.FILE_READ");
                errorMessage = MessageFormat.format(errorMessage,
                        resourceFileName, e.getMessage());

                throw new RemoteException(errorMessage);
            }
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName);
        }

        // This is the live internal table, the same object getInternalDataStore returns. Loading
        // again adds to it and replaces entries with equal names, but it does not clear entries
        // that are absent from the file.
        return allResources;
    }

    /**
     * Creates an XML file from a Hashtable.
     * 
     * @param resourceTable -
     *                the hashtable containing the resources.
     * 
     * @exception java.rmi.RemoteException
     */
    public void save(Hashtable resourceTable) throws RemoteException
    {
        String methodName = "save";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName, resourceTable);
        }

        try
        {
            File xmlFile = new File(resourceFileName);

            // The writer encoding and the encoding named in the XML declaration both come from one
            // field, so the bytes always match what the file declares.
            out = new PrintWriter(new OutputStreamWriter(
                    new FileOutputStream(xmlFile), encoding));

            // create the buffer for parents
            parentString = new StringBuffer();

            printPreResources();

            // The outer table maps type to a table of resources, and only the inner values are
            // written. Output order follows Hashtable enumeration, not insertion order.
            Enumeration typeEnum = resourceTable.elements();

            while (typeEnum.hasMoreElements())
            {
                Hashtable output = (Hashtable) typeEnum.nextElement();
                Enumeration resourceenum = output.elements();
                while (resourceenum.hasMoreElements())
                {
                    printResource((Resource) resourceenum.nextElement());
                }

            }

            // Closing the root element must come after the buffered PARENT blocks, so this runs
            // last.
            printPostResources();

            out.flush();
            out.close();

            if (out.checkError())
            {
                throw new IOException(resourceFileName);
            }
        }
        // if the write failed
        catch (Exception e)
        {
            if (out != null)
            {
                out.close();
            }

            String errorMessage = resourceBundle
                .getString("ERROR.FILE_WRITE");

            errorMessage = MessageFormat.format(errorMessage,
                    resourceFileName, e.getMessage());

            throw new RemoteException(errorMessage);
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName);
        }
    }

    /**
     * Returns the data store which is used to hold all resources in memory.
     * The data store is a hashtable of hashtables. The key for the data store
     * is the type in lower case. Each resource type has it's own table. This
     * makes for easy and quick searching.
     * 
     * @return Hashtable the internal datastore
     */
    public Hashtable getInternalDataStore()
    {
        String methodName = "getInternalDataStore";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName);
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName);
        }

        return allResources;
    }

    /**
     * Overides the startElement method of the DefaultHandler class.
     * 
     * @param namespaceURI
     *                The namespace URI, or null if none is available.
     * @param localName
     *                The local name (without prefix), or null if namespace
     *                processing is not being performed.
     * @param qName
     *                The qualified name (with prefix) or null if namespace
     *                prefixes are not available.
     * @param atts
     *                The attributes collection for the non-Namespace
     *                attributes,
     */
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts)
    {

        // NAME and TYPE default to empty when absent. All other attributes are ignored.
        String name = "";
        String type = "";

        String attrName;
        String attValue;

        if (atts != null)
        {

            for (int i = 0; i < atts.getLength(); i++)
            {

                attrName = atts.getLocalName(i);
                attValue = atts.getValue(i);

                if (attrName.equals("NAME"))
                {
                    name = attValue;
                }
                else if (attrName.equals("TYPE"))
                {
                    type = attValue;
                }
            }
        }

        // Set the booleans and value fields
        if (localName.equals("RESOURCE"))
        {
            resourceStarted = true;

            // Names are stored in their internal form. printResource converts them back with
            // convertToPersistentResourceName.
            resourceName = xmlUtil.convertToInternalResourceName(name);
            resourceType = type;

            resourceAttributes = new Hashtable();

        }
        else if (localName.equals("FIELD"))
        {
            fieldStarted = true;

            fieldName = name;
            fieldText = new StringBuffer();
        }
        else if (localName.equals("PARENT"))
        {
            parentStarted = true;

            parentName = xmlUtil.convertToInternalResourceName(name);
            parentType = type;

            // A fresh vector for each PARENT, so its children never mix with those of the previous
            // PARENT.
            parentAssociations = new Vector();
        }
        else if (localName.equals("CHILD"))
        {
            childStarted = true;

            if (parentType.equalsIgnoreCase("WORKSTATIONGROUP"))
            {
                // We have to put back ':' from '.' if the group
                // is a workstation group.
                name = name.replace('.', ':');
            }
            else
            {
                name = xmlUtil.convertToInternalResourceName(name);
            }

            // CHILD relies on an enclosing PARENT having set parentType and parentAssociations.
            parentAssociations.addElement(name);
        }
    }

    /**
     * Overides the endElement method of the DefaultHandler class.
     * 
     * @param namespaceURI
     *                The namespace URI, or null if none is available.
     * @param localName
     *                The local name (without prefix), or null if namespace
     *                processing is not being performed.
     * @param qName
     *                The qualified name (with prefix) or null if namespace
     *                prefixes are not available.
     * 
     * @exception org.xml.sax.SAXException
     */
    public void endElement(String namespaceURI, String localName,
            String qName) throws SAXException
    {
        String methodName = "endElement";

        try
        {
            if (localName.equals("RESOURCE"))
            {
                resourceStarted = false;

                // The key is the TYPE attribute exactly as written. It only matches the lowercase
                // keys made in createEmptyDataStore, and printResource writes types in lowercase.
                // For any other TYPE no branch below runs and the RESOURCE is skipped without
                // error.
                Hashtable ht = (Hashtable) allResources.get(resourceType);

                // The workstation name has already passed through convertToInternalResourceName
                // before '.' is turned into ':'.
                if (resourceType.equals("workstation"))
                {
                    // We have to put back ':' from '.' in the
                    // workstation name
                    resourceName = resourceName.replace('.', ':');

                    WorkstationResource res = new WorkstationResource(
                            resourceName, resourceAttributes);

                    // Do any extra initialization needed
                    res.initialize();

                    ht.put(resourceName, res);

                    if (TCMLogger.traceLogger.isLogging)
                    {
                        TCMLogger.traceLogger.trace(16L,
                                this, methodName,
                            "Created and added to data store workstation - "
                                            + resourceName);
                    }
                }
                else if (resourceType
                        .equals("workstationgroup"))
                {
                    WorkstationGroupResource res = new WorkstationGroupResource(
                            resourceName, resourceAttributes);

                    ht.put(resourceName, res);

                    if (TCMLogger.traceLogger.isLogging)
                    {
                        TCMLogger.traceLogger.trace(
                                16L,
                                this,
                                methodName,
                            "Created and added to data store workstation group - "
                                            + resourceName);
                    }
                }
                else if (resourceType.equals("user"))
                {
                    UserResource res = new UserResource(resourceName,
                            resourceAttributes);

                    ht.put(resourceName, res);

                    if (TCMLogger.traceLogger.isLogging)
                    {
                        TCMLogger.traceLogger.trace(16L,
                                this, methodName,
                            "Created and added to data store user - "
                                            + resourceName);
                    }
                }
                else if (resourceType.equals("usergroup"))
                {
                    UserGroupResource res = new UserGroupResource(
                            resourceName, resourceAttributes);

                    ht.put(resourceName, res);

                    if (TCMLogger.traceLogger.isLogging)
                    {
                        TCMLogger.traceLogger.trace(16L,
                                this, methodName,
                            "Created and added to data store user group - "
                                            + resourceName);
                    }
                }

            }
            else if (localName.equals("PARENT"))
            {
                parentStarted = false;

                Resource res = null;
                String type = parentType;

                // The associations only reach a resource that already exists in the table. save
                // writes every PARENT after all RESOURCE elements for this reason. A PARENT that
                // came before its RESOURCE would find null and be dropped without notice.
                Hashtable ht = (Hashtable) allResources.get(type);

                res = (Resource) ht.get(parentName);

                if (res != null)
                {
                    res.setAssociations(parentAssociations);

                    if (TCMLogger.traceLogger.isLogging)
                    {
                        TCMLogger.traceLogger.trace(16L,
                                this, methodName,
                                "Added associations to resource - "
                                        + resourceName);
                    }
                }
            }
            else if (localName.equals("FIELD"))
            {
                fieldStarted = false;
            }
            else if (localName.equals("CHILD"))
            {
                childStarted = false;
            }
        }
        catch (Exception e)
        {
            TCMLogger.log(4L, this,
                methodName, "TCM0025E", e);

            // Any failure while building a resource is logged and turned into a SAXException,
            // which ends the parse.
            throw new SAXException(e.getMessage());
        }
    }

    /**
     * Overides the characters method of the DefaultHandler class.
     * 
     * @param ch
     *                The characters.
     * @param start
     *                The start position in the character array.
     * @param length
     *                The number of characters to use from the character array.
     */
    public void characters(char ch[], int start, int length)
    {

        // Text is kept only inside a FIELD within a RESOURCE. Whitespace between elements is
        // ignored.
        if (resourceStarted && fieldStarted)
        {
            // The parser may hand one FIELD's text in several chunks, so the value is always
            // made from the whole text read so far.
            String attrValue = fieldText.append(ch, start, length).toString();

            if (fieldName.equals("MAC_ADDRESS"))
            {
                // Convert '.' back to ':'
                attrValue = attrValue.replace('.', ':');
            }

            // These fields hold resource names, so they get the same internal-name conversion as
            // the NAME attributes.
            if (fieldName.equals("USER_ID") || fieldName.equals("USER_NAME")
                    || fieldName.equals("PROFILE_GROUP"))
            {
                attrValue = xmlUtil.convertToInternalResourceName(attrValue);
            }

            // The FIELD NAME is used directly as the attribute key.
            resourceAttributes.put(fieldName, attrValue);
        }
    }

    /**
     * Overides the warning method of the DefaultHandler class.
     * 
     * @param exception
     *                The SAXParseException information.
     */
    public void warning(SAXParseException exception)
    {
        String methodName = "warning";

        // Warnings are only traced and never interrupt the load.
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName, exception);
        }

        int line = exception.getLineNumber();
        int col = exception.getColumnNumber();
        String message = exception.getMessage();

        String errorMessage = resourceBundle
            .getString("ERROR.PARSER_WARNING");

        errorMessage = MessageFormat.format(errorMessage, resourceFileName,
                Integer.toString(line), Integer.toString(col), message);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.trace(16L, this,
                    methodName, errorMessage);
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName);
        }
    }

    /**
     * Overides the error method of the DefaultHandler class.
     * 
     * @param exception
     *                The SAXParseException information.
     */
    public void error(SAXParseException exception)
    {
        String methodName = "error";

        // Recoverable parser errors are only traced. Parsing carries on, and load does not fail
        // because of them.
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName, exception);
        }

        int line = exception.getLineNumber();
        int col = exception.getColumnNumber();
        String message = exception.getMessage();

        String errorMessage = resourceBundle
            .getString("ERROR.PARSER_ERROR");
        errorMessage = MessageFormat.format(errorMessage, resourceFileName,
                Integer.toString(line), Integer.toString(col), message);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.trace(16L, this,
                    methodName, errorMessage);
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName);
        }
    }

    /**
     * Overides the fatalError method of the DefaultHandler class.
     * A copy of the faulty file is saved with "_err" added to its name.
     * 
     * @param exception
     *                The SAXParseException information.
     */
    public void fatalError(SAXParseException exception)
            throws SAXParseException
    {
        String methodName = "fatalError";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName, exception);
        }

        StringBuffer errorFileName = new StringBuffer(resourceFileName);
        // "_err" goes in front of the first ".xml" found. For example, "data/resource.xml" becomes
        // "data/resource_err.xml" and "res.xml.old" becomes "res_err.xml.old". A name with no
        // ".xml" gets the suffix at the end, so "store" becomes "store_err".
        int pos = resourceFileName.indexOf(".xml");

        if (pos != -1)
        {
            errorFileName.insert(pos, "_err");
        }
        else
        {
            errorFileName.append("_err");
        }

        FileReader in = null;
        FileWriter out = null;

        // A failed copy is only logged. The fatal parse error still takes priority and is thrown
        // below.
        try
        {
            in = new FileReader(resourceFileName);

            // create the output stream to write to
            out = new FileWriter(errorFileName.toString());

            // copy the input stream
            char buffer[] = new char[512];
            int ch;

            // read returns -1 at end of file. Only the count actually read is written, so the last
            // partial buffer is not padded.
            while ((ch = in.read(buffer)) >= 0)
            {
                out.write(buffer, 0, ch);
            }

            out.flush();
            out.close();
            in.close();
        }
        catch (IOException ex)
        {
            TCMLogger.log(4L, this, "fatalError()",
                "TCM0026E", resourceFileName, errorFileName, ex);
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException ex)
            {
            }

            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException ex)
            {
            }
        }

        // The original exception is always rethrown, even when the copy fails. This stops the
        // parse, and load turns it into a RemoteException built from ERROR.PARSER_FATAL.
        throw exception;
    }

    /**
     * Initialize the in memory data sture The structure is as follows: Table1 -
     * WORKSTATION Table2 - WORKSTATIONGROUP Table3 - USER Table4 - USERGROUP
     */
    private void createEmptyDataStore()
    {
        String methodName = "createEmptyDataStore";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName);
        }

        // Keys are the lowercase type names "workstation", "workstationgroup", "user" and
        // "usergroup". endElement compares against these same literals.
        allResources = new Hashtable();

        // Create resource types
        Hashtable workstations;
        Hashtable workstationgroups;
        Hashtable users;
        Hashtable usergroups;

        workstations = new Hashtable();
        allResources.put("WORKSTATION".toLowerCase(),
                workstations);

        workstationgroups = new Hashtable();
        allResources.put("WORKSTATIONGROUP".toLowerCase(),
                workstationgroups);

        users = new Hashtable();
        allResources.put("USER".toLowerCase(), users);

        usergroups = new Hashtable();
        allResources.put("USERGROUP".toLowerCase(), usergroups);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName);
        }
    }

    /**
     * Creates the starting elements in the xml file
     */
    private void printPreResources()
    {
        String methodName = "printPreResources";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName);
        }

        // Writes the header in a fixed order: XML declaration, then the DTD string, then the
        // opening root element.
        out.print("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>"
                + eol);
        out.print(xmlUtil.getDTDString() + eol);
        out.print("<RESREGISTRY VERSION=\"1.0\">" + eol);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName);
        }
    }

    /**
     * Creates the resource elements in the xml file.
     * 
     * @param res
     *                The resource to be serialized
     */
    private void printResource(Resource res)
    {
        String methodName = "printResource";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName, res);
        }

        // The identifier is written in persistent form. On load, startElement converts it back to
        // internal form.
        String resName = xmlUtil.convertToPersistentResourceName(res
                .getIdentifier());
        String resType = res.getType().toLowerCase();

        Hashtable resAtts = res.getPersistentAttributes();

        out.print("  <RESOURCE NAME=\"" + resName + "\" TYPE=\""
                + resType + "\">" + eol);

        // Every value in getPersistentAttributes is cast to String, so the table must hold only
        // String values.
        Enumeration e = resAtts.keys();

        while (e.hasMoreElements())
        {
            String attr = (String) e.nextElement();
            String value = (String) resAtts.get(attr);

            out.print("    <FIELD NAME=\"" + attr + "\" TYPE=\"STRING\">");
            // Only field values pass through normalize. Names and attribute keys are written as
            // they are.
            out.print(xmlUtil.normalize(value) + "</FIELD>" + eol);
        }

        out.print("  </RESOURCE>" + eol);

        // Get the parent associations
        Vector assoc;
        Enumeration assocEnum;
        String assocName;

        // Only static workstation groups have their members saved
        if (resType.equalsIgnoreCase("WORKSTATIONGROUP"))
        {
            // Resources of type workstationgroup are expected to be GroupResource instances. Any
            // other class fails the cast and the whole save.
            GroupResource wres = (GroupResource) res;

            if (wres.getGroupType() == 0)
            {
                assoc = ((Resource) res).getAssociations();

                parentString.append("  <PARENT NAME=\"" + resName
                        + "\" TYPE=\"workstationgroup\">" + eol);

                assocEnum = assoc.elements();

                while (assocEnum.hasMoreElements())
                {
                    assocName = (String) assocEnum.nextElement();

                    parentString.append("    <CHILD NAME=\"" + assocName
                            + "\" TYPE=\"workstation\"/>" + eol);
                }

                parentString.append("  </PARENT>" + eol);
            }
        }

        // Only static user groups have their members saved
        if (resType.equalsIgnoreCase("USERGROUP"))
        {
            GroupResource ures = (GroupResource) res;

            if (ures.getGroupType() == 0)
            {
                assoc = ((Resource) res).getAssociations();

                parentString.append("  <PARENT NAME=\"" + resName
                        + "\" TYPE=\"usergroup\">" + eol);

                assocEnum = assoc.elements();

                while (assocEnum.hasMoreElements())
                {
                    assocName = (String) assocEnum.nextElement();

                    // Convert the naming convention of the member to
                    // persistent format
                    assocName = xmlUtil.convertToPersistentResourceName(assocName);

                    parentString.append("    <CHILD NAME=\"" + assocName
                            + "\" TYPE=\"user\"/>" + eol);
                }

                parentString.append("  </PARENT>" + eol);
            }
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName);
        }
    }

    /**
     * Creates the ending elements of the xml file.
     */
    private void printPostResources()
    {
        String methodName = "printPostResources";

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L,
                    this, methodName);
        }

        // dump the Parents and children
        out.print(parentString.toString());

        out.print("</RESREGISTRY>" + eol);

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit(256L,
                    this, methodName);
        }
    }
}
