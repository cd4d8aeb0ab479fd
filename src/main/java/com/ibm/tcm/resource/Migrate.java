/*
 * Merges a migration XML file into the resource XML file using DOM documents that XMLUtil loads
 * and saves. migrate runs read, merge, case adjustment and write in that order and stops at the
 * first failure. mergeDocuments copies RESOURCE elements first, renaming workstations to a
 * normalized MAC address or a temporary name, and then copies PARENT elements, whose CHILD names
 * are rewritten through the same rename table. The rename table and the list of declined groups
 * are instance fields, so they persist across calls on the same object, and a workstation name
 * already in the table is skipped later.
 */
package com.ibm.tcm.resource;

import com.ibm.tcm.ras.TCMLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is the class that does the migration process.  It uses XML documents
 * to consolidate data.
 */
public class Migrate {

  private static final String copyright =
    "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

  /**
   * Counter for temporary names, seeded from the clock; tempMac increments it before each use.
   */
  private long workstationID = System.currentTimeMillis();
  /**
   * Maps each original workstation NAME to its formatted name; filled in mergeDocuments, read by
   * cloneParent, and never cleared.
   */
  private Hashtable archive = new Hashtable();
  /**
   * Group names the user chose not to replace; PARENT elements with these names are skipped.
   */
  private ArrayList groupsNotMigrated = new ArrayList();
  private Mig_GUI parent;
  private XMLUtil xmlUtil;
  private String eol = System.getProperty("line.separator");

  public Migrate(Mig_GUI parent) {
    this.parent = parent;
    this.xmlUtil = new XMLUtil(true);
  }

  /**
   * Returns true only if every step succeeds. Each failure is logged, appended to the window text
   * and followed by an error dialog, and no later step runs.
   */
  public boolean migrate(File migFile, File resFile) {
    String methodName = "Migrate constructor";
    Object[] objArray = {migFile, resFile};
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L,
                                       this,
                                       methodName,
                                       objArray);
    }
    Document resourceDocument = null;
    Document migDocument = null;

    try {
      // The migration file is read first, so a bad input file is reported before the resource file
      // is touched.
      migDocument = xmlUtil.getDocument(migFile);
    } catch (Exception e) {
      TCMLogger.log(4L, this,
                         methodName,
                         "TCM2023E",
                         new Object[] { migFile },
                         e);
      String errStr = parent.getResStr("errorMsg.read",
        "Migration error reading file,");
      parent.log(errStr + " " + migFile);
      parent.errorWarning();
      return false;
    }

    try {
      resourceDocument = xmlUtil.getDocument(resFile);
    } catch (Exception e) {
      TCMLogger.log(4L, this,
                         methodName,
                         "TCM2023E",
                         new Object[] { resFile },
                         e);
      String errStr = parent.getResStr("errorMsg.read",
        "Migration error reading file,");
      parent.log(errStr + " " + resFile);
      parent.errorWarning();
      return false;
    }

    try {
      mergeDocuments(resourceDocument, migDocument, resFile, migFile);
    } catch (Exception e) {
      TCMLogger.log(4L, this,
                         methodName,
                         "TCM2026E",
                         new Object[] { migFile, resFile },
                         e);
      String errStr = parent.getResStr("errorMsg.merge",
        "Migration error merging files,");
      parent.log(errStr + " " + migFile + " -> " + resFile);
      parent.errorWarning();
      return false;
    }

    try {
      // Applies to the whole resource document, including entries that existed before this merge.
      adjustCase(resourceDocument);
    } catch (Exception e) {
      TCMLogger.log(4L, this,
                         methodName,
                         "TCM2027E",
                         new Object[] { resFile },
                         e);
      String errStr = parent.getResStr("errorMsg.adjCase",
        "Migration error adjusting case of migrated values in,");
      parent.log(errStr + " " + resFile);
      parent.errorWarning();
      return false;
    }

    try {
      // The file is written only after merging and case adjustment have succeeded.
      xmlUtil.setDocument(resFile, resourceDocument);
    } catch (Exception e) {
      TCMLogger.log(4L, this,
                         methodName,
                         "TCM2025E",
                         new Object[] { resFile },
                         e);
      String errStr = parent.getResStr("errorMsg.write",
        "Migration error writing file,");
      parent.log(errStr + " " + resFile);
      parent.errorWarning();
      return false;
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
    return true;
  }

  private void mergeDocuments(Document toDocument, Document fromDocument,
                              File toFile, File fromFile) {
    Element[] nodeArray = null;
    // toLength is fixed before the loop, so elements appended during this loop are not compared
    // with later source elements.
    NodeList toList = toDocument.getElementsByTagName("RESOURCE");
    NodeList fromList = fromDocument.getElementsByTagName("RESOURCE");
    int toLength = toList.getLength();
    int fromLength = fromList.getLength();

    for (int i = 0; i < fromLength; i++) {
      boolean match = false;
      Element fromNode = (Element)fromList.item(i);
      // The lower-cased type is written back into the source element so the imported copy carries
      // it.
      String fromObj = fromNode.getAttribute("TYPE").toLowerCase();
      String fromName = fromNode.getAttribute("NAME");
      // The resource file is read with lower-case types only.
      fromNode.setAttribute("TYPE", fromObj);

      //-------------------------------------------------------------------
      // If it is a workstation, then ensure valid MAC.
      //-------------------------------------------------------------------
      if (fromObj.equals("workstation")) {
        // A name already formatted in this or an earlier run is skipped entirely, so it is neither
        // replaced nor appended.
        if (archive.containsKey(fromName) == true) {
          continue;
        } else {
          String oldName = fromName;
          fromName = formatName(fromName);
          archive.put(oldName, fromName);
          fromNode.setAttribute("NAME", fromName);
        }
      }
      for (int j = 0; j < toLength; j++) {
        match = false;
        Element toNode = (Element)toList.item(j);
        String toObj = toNode.getAttribute("TYPE").toLowerCase();
        String toName = toNode.getAttribute("NAME");
        // A match needs both the same type (case-insensitive) and the exact same name.
        if (fromObj.equals(toObj) && fromName.equals(toName)) {
          match = true;
          if (fromObj.equals("workstationgroup")) {
            // Breaking with match still true means a declined group is neither replaced nor
            // appended.
            if (askUser(toName, fromFile, toFile) == false) {
              // Do not overwrite this workstation group definition.
              // Save the name and do not migrate related data later.
              groupsNotMigrated.add(fromName);
              break;
            }
          }
          Node oldNode = toNode.getParentNode();
          Node dNode = toDocument.importNode(fromNode, true);
          oldNode.replaceChild(dNode, toNode);
          break;
        }
      }
      //-------------------------------------------------------------------
      // The node is not in both documents so append fromNode into toNode.
      //-------------------------------------------------------------------
      if (match == false) {
        toDocument.getDocumentElement().appendChild(toDocument.importNode(fromNode, true));
      }
    }

    //-------------------------------------------------------------------
    // Now merge the parent elements.
    //-------------------------------------------------------------------
    fromList = fromDocument.getElementsByTagName("PARENT");
    fromLength = fromList.getLength();
    for (int i = 0; i < fromLength; i++) {
      boolean match = false;
      Element fromNode = (Element)fromList.item(i);
      String fromObj = fromNode.getAttribute("TYPE").toLowerCase();
      String fromName = fromNode.getAttribute("NAME");
      // Root parents and parents of declined groups are not merged.
      if (fromObj.equals("root") || groupsNotMigrated.contains(fromName)) 
        continue;
      // Fetched again on every pass so that parents appended earlier in this loop can be matched
      // and replaced.
      toList = toDocument.getElementsByTagName("PARENT");
      toLength = toList.getLength();
      for (int j = 0; j < toLength; j++) {
        match = false;
        Element toNode = (Element)toList.item(j);
        String toObj = toNode.getAttribute("TYPE").toLowerCase();
        String toName = toNode.getAttribute("NAME");
        if (fromObj.equals(toObj) && fromName.equals(toName)) {
          match = true;
          Node oldNode = toNode.getParentNode();
          Node dNode = cloneParent(toDocument, fromNode);
          oldNode.replaceChild(dNode, toNode);
          break;
        }
      }
      if (match == false) {
        toDocument.getDocumentElement().appendChild(cloneParent(toDocument, fromNode));
      }
    }
  }

  /**
   * Builds a new parent that carries only NAME, a lower-cased TYPE and the CHILD elements found at
   * any depth; other attributes and content of the old parent are not copied.
   */
  private Element cloneParent(Document document, Element oldParent) {
    Element newParent = document.createElement(oldParent.getTagName());
    newParent.setAttribute("NAME", oldParent.getAttribute("NAME"));
    newParent.setAttribute("TYPE", oldParent.getAttribute("TYPE").toLowerCase());

    NodeList list = oldParent.getElementsByTagName("CHILD");
    int length = list.getLength();
    for (int i = 0; i < length; i++) {
      Element oldElement = (Element)list.item(i);
      Element newElement = document.createElement("CHILD");
      newElement.setAttribute("TYPE", oldElement.getAttribute("TYPE").toLowerCase());
      String name = oldElement.getAttribute("NAME");
      // Rewrites a child reference to the formatted workstation name when one was recorded during
      // the RESOURCE pass.
      if (archive.containsKey(name) == true) {
        newElement.setAttribute("NAME", (String)archive.get(name));
      } else {
        newElement.setAttribute("NAME", oldElement.getAttribute("NAME"));
      }
      newParent.appendChild(newElement);
    }
    return newParent;
  }

  /**
   * Keeps the trimmed text after the last '/' if it is a 17-character MAC with dots at positions
   * 2, 5, 8, 11 and 14. For example, "lab/00.11.22.aa.bb.cc" becomes "00.11.22.AA.BB.CC". A name
   * without a slash, a wrong format or an all-zero address gets a temporary name.
   */
  private String formatName(String name) {
    int lastSlash = name.lastIndexOf('/');
    if (lastSlash > -1) {
      name = name.substring(lastSlash + 1).trim();
      // Check MAC address format.
      if (name.length() == 17) {
        boolean bool = true;
        for (int i = 2; i < 15; i = i + 3) {
          if (name.charAt(i) != '.') {
            bool = false;
            break;
          }
        }
        // Void MAC addresses are set to zero, replace them.
        if (bool == true && name.equals("00.00.00.00.00.00"))
          bool = false;
        if (bool == true)
          return name.toUpperCase();
      }
    }
    return tempMac();
  }

  /**
   * Pre-increments the counter; if it holds 1000, this returns "temp_1001" and leaves 1001 stored.
   */
  private String tempMac() {
    // Get a temporary MAC.
    return "temp_" + ++workstationID;
  }

  /**
   * Asks whether to replace an existing group. Yes (the same value as OK_OPTION) returns true,
   * while No or closing the dialog returns false.
   */
  private boolean askUser(String groupName, File fromFile, File toFile) {
    String title =  parent.getResStr("askUser.title", "Replace group dialog");
    String msg1 =  parent.getResStr("askUser.1", "The group '");
    String msg2 =  parent.getResStr("askUser.2", "' already exists in the tcm resource file.");
    String msg3 =  parent.getResStr("askUser.3", "Do you want to replace this group with the group definition in ");

    String msg = new StringBuffer()
      .append(msg1)
      .append(groupName)
      .append(msg2)
      .append("\n\n")
      .append(msg3)
      .append(fromFile.getPath())
      .toString();
    int answer = JOptionPane.showConfirmDialog(parent, msg, title,
                                               JOptionPane.YES_NO_OPTION,
                                               JOptionPane.WARNING_MESSAGE);

    if (answer == JOptionPane.OK_OPTION) {
      return true;
    } else if (answer == JOptionPane.NO_OPTION) {
      return false;
    }
    // The dialog was closed, assume No.
    return false;
  }

  /**
   * Upper-cases MAC_ADDRESS field values and lower-cases HOST_NAME field values, then upper-cases
   * the names of workstation CHILD references. Values starting with "temp_" are left unchanged.
   */
  private void adjustCase(Document doc) {
    Element docRoot = doc.getDocumentElement();
    NodeList list = docRoot.getElementsByTagName("FIELD");
    for (int i = 0; i < list.getLength(); i++) {
      Element curElement = (Element)list.item(i);
      String name = curElement.getAttribute("NAME");
      // The value is read from the field's first child node, the text node that holds the value.
      if (name.equals("MAC_ADDRESS") && !curElement.getFirstChild().getNodeValue().startsWith("temp_")) {
        Node node = curElement.getFirstChild();
        node.setNodeValue(node.getNodeValue().toUpperCase());
      } else if (name.equals("HOST_NAME")) {
        Node node = curElement.getFirstChild();
        node.setNodeValue(node.getNodeValue().toLowerCase());
      }
    }

    // Workstation CHILD names (MAC addresses) are upper-cased except temporary ones, which stay as
    // generated.
    list = docRoot.getElementsByTagName("CHILD");
    for (int i = 0; i < list.getLength(); i++) {
      Element curElement = (Element)list.item(i);
      String name = curElement.getAttribute("NAME");
      if (!name.startsWith("temp_") && curElement.getAttribute("TYPE").equalsIgnoreCase("workstation")) {
        curElement.setAttribute("NAME", name.toUpperCase());
      }
    }
  }
}
