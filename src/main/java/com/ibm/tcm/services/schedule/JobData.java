package com.ibm.tcm.services.schedule;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.XMLUtil;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * JobData:  Class to read and write job information in XML file format
 *
 * @see     ScheduleService
 */
public class JobData {

/**
 * Each JobData holds its own XMLUtil, which both the read and the write path use.
 */
private static final String copyright = "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

private XMLUtil xmlUtil;

public JobData() {
  xmlUtil = new XMLUtil(true);
}

/**
 * readFile:  Reads job information from XML file and returns Vector of Job instances.
 *
 * @return  Vector:  Vector of Job instances read from file
 * @param   File:    File from which to read Job data
 */

public Vector readFile(File file) {

   String methodName = "readFile";
   if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, file);
   }

  // Starts with room for 5 jobs and grows 5 at a time.
  Vector jobs = new Vector(5,5);

  try {

    // Any failure from parsing through the loop ends in the catch block, so the caller can get
    // back only the jobs read before the failure.
    Document doc = xmlUtil.getDocument(file);
    NodeList jobNodes = doc.getElementsByTagName("JOB");
    int jcount = jobNodes.getLength();

    for (int j = 0; j < jcount; j++) {
      Job job = new Job();
      Element job1 = (Element)jobNodes.item(j);
      job.setData("name", job1.getAttribute("NAME"));
      // This matches FIELD elements at any depth under the JOB, not only its direct children.
      NodeList fieldNodes = job1.getElementsByTagName("FIELD");
      String[] fieldValues = new String[fieldNodes.getLength()];
      for (int k = 0; k < fieldValues.length; k++) {
        Element field1 = (Element)fieldNodes.item(k);
        String fattr = field1.getAttribute("NAME");
        Node child = field1.getFirstChild();
        // An empty FIELD element has no text child, so nothing is set on the job for that name.
        if (child != null) {
          fieldValues[k] = child.getNodeValue();
          job.setData(fattr, xmlUtil.convertToInternalResourceName(fieldValues[k]));
        }
        else {
          fieldValues[k] = "";
        }
      }
      jobs.addElement(job);
    }

  }
  catch(Exception ex) {

     ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tcm.tasks.schedule.resources.display", Locale.getDefault());
     String msg = rBundle.getString("ScheduleService.readFileError");

     // move the unreadable file aside as <name>_err.<ext>
     String ext = "_err";
     StringBuffer errorFileNew = new StringBuffer(file.getAbsolutePath());
     // The suffix goes before the last dot, so "jobs.xml" becomes "jobs_err.xml".
     errorFileNew.insert(errorFileNew.toString().lastIndexOf('.'), ext);
     File errFile = new File(errorFileNew.toString());
     // An older error file is removed first so that only the latest bad file is kept and the
     // rename is not blocked by it.
     if (errFile.exists()) {
        errFile.delete();
     }
     file.renameTo(errFile);

     // From the command line the message is printed; otherwise it is shown in a dialog.
     if (TCMStarter.getStarter().isCLI()) {
        System.out.println(msg);
     }
     else {
        JFrame frame = new JFrame();
        JOptionPane.showMessageDialog(frame, msg,
          rBundle.getString("ScheduleService.readFileError.title"), JOptionPane.ERROR_MESSAGE);
     }

     TCMLogger.log(4L, this, methodName, "TCM2020E", ex);

  }

  if (TCMLogger.traceLogger.isLogging) {
     TCMLogger.traceLogger.exit(256L, this, methodName);
  }

  // The result is never null; after a read error it holds only the jobs read before the error.
  return jobs;

}

/**
 * writeFile:  Writes job information to XML file.
 *
 * @param   File:    File to write Job data
 * @param   Vector:  Vector of Job instances to write
 */

public void writeFile(File file, Vector jobs) {

   String methodName = "writeFile";
   if (TCMLogger.traceLogger.isLogging) {
      Object[] parms = {file,jobs};
      TCMLogger.traceLogger.entry(256L, this, methodName, parms);
   }

  try {

    Document doc = xmlUtil.getDocument(file, true);
    Element docElem = (Element)doc.getDocumentElement();

    int jcount = jobs.size();
    for (int j = 0; j < jcount; j++) {
      Job job = (Job)jobs.elementAt(j);
      String[][] jobData = job.getData();
      // Row 0 of the job data holds field names and row 1 their values. Column 0 is written as the
      // JOB NAME attribute, so fields start at column 1.
      int fcount = jobData[0].length;
      Element job1 = doc.createElement("JOB");
      job1.setAttribute("NAME", jobData[1][0]);
      for (int k = 1; k < fcount; k++) {
        Element field = doc.createElement("FIELD");
        field.setAttribute("NAME", jobData[0][k]);
        field.appendChild(doc.createTextNode(jobData[1][k]));
        job1.appendChild(field);
      }
      docElem.appendChild(job1);
    }
    xmlUtil.setDocument(file, doc);

  }
  catch(Exception ex) {

     ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tcm.tasks.schedule.resources.display", Locale.getDefault());
     String msg = rBundle.getString("ScheduleService.writeFileError");

     // move the unwritable file aside as <name>_err.<ext>
     String ext = "_err";
     StringBuffer errorFileNew = new StringBuffer(file.getAbsolutePath());
     errorFileNew.insert(errorFileNew.toString().lastIndexOf('.'), ext);
     File errFile = new File(errorFileNew.toString());
     if (errFile.exists()) {
        errFile.delete();
     }
     file.renameTo(errFile);

     if (TCMStarter.getStarter().isCLI()) {
        System.out.println(msg);
     }
     else {
        JFrame frame = new JFrame();
        JOptionPane.showMessageDialog(frame, msg,
          rBundle.getString("ScheduleService.readFileError.title"), JOptionPane.ERROR_MESSAGE);
     }

     TCMLogger.log(4L, this, methodName, "TCM2021E", ex);

  }

  if (TCMLogger.traceLogger.isLogging) {
     TCMLogger.traceLogger.exit(256L, this, methodName);
  }

}

}
