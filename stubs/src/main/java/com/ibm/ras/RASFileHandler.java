package com.ibm.ras;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the outside logging library (com.ibm.ras): writes each event that its mask lets
 * through (0 = all), formatted by each of its formatters that takes the event's class, as one
 * record to its file (appended, flushed per record).
 */
public class RASFileHandler implements RASIHandler, Serializable {
  static final long serialVersionUID = 1L;

  private String name;
  private String fileName;
  private long mask = 0L;
  private Vector formatters = new Vector();
  private transient PrintWriter writer;

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public String getFileName() { return fileName; }

  /** Sets the file; the next record is written to it. */
  public synchronized void setFileName(String fileName) {
    stop();
    this.fileName = fileName;
  }

  public void setMask(long mask) { this.mask = mask; }

  public void addFormatter(RASFormatter formatter) {
    formatters.addElement(formatter);
  }

  public Enumeration getFormatters() {
    return formatters.elements();
  }

  public synchronized void logEvent(RASIEvent event) {
    if (mask != 0L && (event.getType() & mask) == 0L) {
      return;
    }
    for (Enumeration e = formatters.elements(); e.hasMoreElements();) {
      RASFormatter f = (RASFormatter) e.nextElement();
      if (f.isSupported(event)) {
        write(f.format(event));
      }
    }
  }

  /** Writes one record; a file that can't be opened loses the record, as logging must not fail. */
  protected void write(String record) {
    try {
      if (writer == null) {
        File f = new File(getFileName());
        if (f.getParentFile() != null) {
          f.getParentFile().mkdirs();
        }
        writer = new PrintWriter(new FileWriter(f, true));
      }
      writer.println(record);
      writer.flush();
    } catch (IOException e) {
      writer = null;
    }
  }

  /** Flushes and closes the file. */
  public synchronized void stop() {
    if (writer != null) {
      writer.flush();
      writer.close();
      writer = null;
    }
  }
}
