package com.ibm.tcm.resource;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Converts between an XML file of RESOURCE elements with FIELD children and a KeyedArray of
 * Hashtables keyed by each RESOURCE's NAME.
 */
public class MibData {
	private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";
	private XMLUtil xmlUtil = new XMLUtil(true);

	/**
	This method returns a KeyedArray of Hashtables that hold the read in 
	attributes of a resource, as specified in the running XML file.
	@param  input File for which we are tring to read.
	@return KeyedArray of Hashtables; each hashtable is a resource.
	*/
	public KeyedArray readFile(File input) {
		String ROUTINE = "readFile";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, ROUTINE, input);
		KeyedArray resources = new KeyedArray();
		// Any failure is logged and ends the read. Whatever was read before it is returned,
		// possibly nothing, and no exception escapes.
		try {
			Document doc = xmlUtil.getDocument(input);
			NodeList children = doc.getElementsByTagName("RESOURCE");
			int length = children.getLength();
			for (int count = 0; count < length; count++) { // resource loop
																	 // runs once
																	 // per
																	 // resource
				Hashtable hash = new Hashtable(); // create a new hashtable for
															// each resource
				Element resource = (Element)children.item(count); // create an
																				 // element
																				 // object
				String resourceType =
					resource.getAttribute("TYPE").toLowerCase();
				String key = resource.getAttribute("NAME");
				// The TYPE attribute is stored lowercased under "type", for example "OID" becomes
				// "oid". A FIELD named "type" overwrites it.
				hash.put("type", resourceType);
				NodeList fieldNodes =
					resource.getElementsByTagName("FIELD"); // grab
																					// attributes
																					// of
																					// our
																					// node
				int fields = fieldNodes.getLength();
				// getElementsByTagName searches all descendants, so FIELD elements nested deeper
				// are included too.
				for (int f = 0; f < fields; f++) { // loop to add attributes of
																	// a resource to a
																	// hashtable
					Element fieldData =
						(Element)fieldNodes.item(f);
					String fieldName = fieldData.getAttribute("NAME"); //name
																							 // of
																							 // attribute
					fieldData.getAttribute("TYPE");
					// Only the first child's value is used, and an empty FIELD gives "". If the
					// first child is an element, its value is null, put throws, and the catch ends
					// the read.
					Node fieldValue = fieldData.getFirstChild(); //data held
																				// in that
																				// attribute
					String tempFieldValue;
					if (fieldValue != null)
						tempFieldValue = fieldValue.getNodeValue();
					else
						tempFieldValue = "";
					hash.put(fieldName, tempFieldValue);
				} //end fields loop
				resources.addListItem(key, hash);
			} //end resources loop
		} catch (Exception e) {
			TCMLogger.log(4L, this, ROUTINE, "TCM2020E", e);
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, ROUTINE, resources);
		return resources;
	} //end readfile

	/**
	This method writes a given KeyedArray of Hashtables back out to an XML encoded file as 
	related to the resources that it contains
	@param  output  File to which we write out to.
	@param  modifle  KeyedArray of Hashtables, each Hashtable in the array being a resource.
	*/
	public void writeFile(File output, KeyedArray modifle) {
		String ROUTINE = "writeFile";
		Object[] parms = new Object[] { output, modifle };
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, ROUTINE, parms);
		try {
			Document doc = xmlUtil.getDocument(output, true);
			Node top = doc.getDocumentElement(); //top level class to insert to
			int resourceMax = modifle.size();
			for (int c = 0; c < resourceMax; c++) {
				Hashtable resource = (Hashtable)modifle.getItem(c);
				Element newResourceElement = doc.createElement("RESOURCE");
				newResourceElement.setAttribute("NAME", modifle.getKey(c));
				// TYPE is always written as "oid", whatever the "type" entry holds. That entry is
				// also written as an ordinary FIELD.
				newResourceElement.setAttribute("TYPE", "oid");
				// Hashtable enumeration order is unspecified, so FIELD order may differ from the
				// input.
				Enumeration e = resource.keys();
				while (e.hasMoreElements()) {
					String key = (String)e.nextElement();
					// A value that is not a String throws ClassCastException. setDocument is then
					// never reached, so nothing is written.
					String value = (String)resource.get(key);
					Element fieldElement = doc.createElement("FIELD");
					fieldElement.setAttribute("NAME", key);
					fieldElement.appendChild(doc.createTextNode(value));
					newResourceElement.appendChild(fieldElement);
				}
				top.appendChild(newResourceElement);
			}
			xmlUtil.setDocument(output, doc);
		} catch (Exception e) {
			TCMLogger.log(4L, this, ROUTINE, "TCM2021E", e);
		}
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, ROUTINE);
	}

	/**
	 * Round trip from resource.xml to mibwrite.xml, both in the working directory.
	 */
	public static void main(String[] argv) {
		MibData mibData = new MibData();
		File f =
			new File(
				"resource.xml");
		KeyedArray readIn = mibData.readFile(f);
		File out =
			new File(
				"mibwrite.xml");
		mibData.writeFile(out, readIn);
	}
	

} //end class
