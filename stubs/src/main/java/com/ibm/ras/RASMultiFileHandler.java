package com.ibm.ras;

import java.io.File;

/**
 * Stand-in for the outside logging library (com.ibm.ras): a file handler over maxFiles files
 * (at most 9) named with a one-character counter before the extension (trace.log gives
 * trace1.log, trace2.log, ...); when the current file passes maxFileSize bytes the next one is
 * emptied and used.
 */
public class RASMultiFileHandler extends RASFileHandler {
  static final long serialVersionUID = 1L;

  private String baseName;
  private int counter = 1;
  private int maxFiles = 2;
  private long maxFileSize = 1024L * 1024L;

  public void setMaxFiles(int maxFiles) {
    this.maxFiles = Math.max(1, Math.min(9, maxFiles));
  }

  public void setMaxFileSize(long maxFileSize) {
    this.maxFileSize = maxFileSize;
  }

  /** The current file: the base name with the counter before the extension. */
  public String getFileName() {
    if (baseName == null) {
      return null;
    }
    int dot = baseName.lastIndexOf('.');
    int slash = baseName.lastIndexOf(File.separatorChar);
    if (dot <= slash) {
      return baseName + counter;
    }
    return baseName.substring(0, dot) + counter + baseName.substring(dot);
  }

  /** Takes the base name, without the counter. */
  public synchronized void setFileName(String fileName) {
    super.setFileName(fileName);
    baseName = fileName;
  }

  protected void write(String record) {
    if (new File(getFileName()).length() > maxFileSize) {
      stop();
      counter = counter % maxFiles + 1;
      new File(getFileName()).delete();
    }
    super.write(record);
  }
}
