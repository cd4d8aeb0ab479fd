package com.ibm.tcm.tasks.backuprestore;

import com.ibm.tcm.ras.TCMLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

/**
 * Obtains the version of a gzipped backup file from the
 * first line of its uncompressed content.
 */
public class BackupVersionUtility
{
  
////////////
// Fields //
////////////
  
  /**
   * The version of the backup file, null if it
   * can't be read.
   *
   * @see <a href="#getVersion()">getVersion()</a>
   */
  private String version;
  
  
//////////////////
// Constructors //
//////////////////

  /**
   * Class constructor.  Decompresses the specified file and reads the
   * version from its first line.
   *
   * @param backupFile The backup file, ending in .tgz.
   */
  public BackupVersionUtility(File backupFile)
  {
    String traceID = "ExpressVersionUtility constructor";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, this, traceID);
    }

    // Verify that the file exists
    if (backupFile.exists())
    {
      // Decompress the file and read the version from its first line
      File tempFile = null;
      FileOutputStream outputStream = null;
      FileInputStream inputStream = null;
      GZIPInputStream gzipInputStream = null;
      FileReader fr = null;
      try
      {
        // Retrieve the filename, getName should handle the different path
        // delimeters fine.
        String fullName = backupFile.getName();
        // Example: "ws1.tgz" gives "ws1". A name without ".tgz" makes lastIndexOf return -1, so
        // substring throws and the catch below leaves version null. The decompressed copy is
        // written to a new temporary file.
        String name = fullName.substring(0, fullName.lastIndexOf(".tgz"));
        tempFile = File.createTempFile("tcmbackup", null);
        name = tempFile.getPath();

        // Will need to decompress with the gzip algorithm
        outputStream = new FileOutputStream(name);
        inputStream = new FileInputStream(backupFile);
        gzipInputStream = new GZIPInputStream(inputStream);
      
        // Copy the resultant file out
        byte[] buffer = new byte[2048];
        StringBuffer stringBuffer = new StringBuffer(buffer.length);
        int bytesRead;
        while ((bytesRead = gzipInputStream.read(buffer)) != -1)
        {
          outputStream.write(buffer, 0, bytesRead);
        }
        gzipInputStream.close();
        outputStream.flush();
        outputStream.close();

        // Read in first line of uncompressed file and get the version
        fr = new FileReader(name);
        BufferedReader buffReader = new BufferedReader(fr);
        // An empty file gives a null line, which the StringTokenizer constructor rejects; the
        // catch leaves version null.
        String firstLine  = buffReader.readLine();
        StringTokenizer tokenizer = new StringTokenizer(firstLine);
        // Needs at least three tokens; fewer throw NoSuchElementException, which is also caught.
        if (tokenizer.nextToken().equals("TCM_BACKUP"))
        {
          // Skip the second token
          tokenizer.nextToken();
          version = tokenizer.nextToken();
          // Example: a quoted third token "V2.1" becomes V2.1 after the quote swap and trim, then
          // 2.1 once leading letters are stripped.
          version = version.replace('"',' ');
          version = version.trim();
          while (version.length() > 0 && Character.isLetter(version.charAt(0)))
          {
            version = version.substring(1,version.length());
          }
        }
        else
        {
          version = null;
        }
        fr.close();
        buffReader.close();
        new File(name).delete();
      }
      catch (Exception e)
      {
        // Any failure is only traced; version keeps what was assigned before it, or null if
        // nothing was.
        TCMLogger.traceLogger.trace(
          16L, this, traceID, "error", e.toString());
      }
      finally
      {
        try { if (outputStream != null) outputStream.close(); } catch (IOException e) { }
        try { if (gzipInputStream != null) gzipInputStream.close(); } catch (IOException e) { }
        try { if (inputStream != null) inputStream.close(); } catch (IOException e) { }
        try { if (fr != null) fr.close(); } catch (IOException e) { }
        if (tempFile != null)
        {
          tempFile.delete();
        }
      }
    }

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, this, traceID);
    }
  }
  
  
/////////////
// Methods //
/////////////
  
  /**
   * Getter method for the <a href="#version">version</a>; null if it
   * couldn't be read.
   */
  public String getVersion()
  {
    String traceID = "BackupVersionUtility.getVersion()";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry
        (256L, this, traceID);
    }
    
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit
        (256L, this, traceID);
    }
    
    // Null when the file is missing, does not start with TCM_BACKUP, or could not be read.
    return version;
  }

}
