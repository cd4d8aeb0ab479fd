/*
 * Builds a text file that lists SDF files under one summary head line. Each addSDF call appends
 * one "sdf ... end" record and adds that SDF's crc and size to running totals. The values come
 * either from the head line of an SDF file on disk (read by parseSDF) or from an SDFFile object.
 * writeFile then puts a head line with the totals, date, name and version in front of the records
 * and writes every line to the path given at construction. The totals and record list are
 * per-instance state, so all addSDF calls must come before writeFile.
 */
package com.ibm.tcm.services.update;

import com.ibm.tcm.ras.TCMLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class IDFFile {

    private static final String copyright =
        "\n\n"
            + "5648-D85 (C) Copyright Example Corp. 2000, 2001."
            + "\n\n";

    /**
     * With the one-argument constructor, name and version stay empty and the head line prints
     * "name= version=".
     */
    private String name = "";
    private String version = "";
    /**
     * An empty date means getDate fills in the current date the first time it is asked for.
     */
    private String date = "";

    private File idfFile; 
    /**
     * Record lines in the order they were added; writeFile inserts the head line at index 0 of
     * this same list.
     */
    private Vector lines;
    /**
     * Running sums of the parsed crc and size values; crcsum is kept whole and only shortened when
     * getCrcsum formats it.
     */
    private long crcsum;
    private long sizesum;

    /**
     * Only records the target path; nothing is read or written on disk until writeFile.
     */
    public IDFFile(String file) {
        final String methodName = "IDFFile constructor";
        if (TCMLogger.traceLogger.isLogging) {
            final Object[] methodArgs = { file };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
        }

        crcsum = 0;
        sizesum = 0;
        lines = new Vector();

        idfFile = new File(file);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Same as the one-argument constructor, but also sets the name and version that appear in the
     * head line.
     */
    public IDFFile(String file, String i_name, String i_version) {
        final String methodName = "IDFFile constructor";
        if (TCMLogger.traceLogger.isLogging) {
            final Object[] methodArgs = { file };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
        }

        crcsum = 0;
        sizesum = 0;
        lines = new Vector();
        name = i_name;
        version = i_version;

        idfFile = new File(file);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    public void addSDF(String file) {
        final String methodName = "addSDF";
        if (TCMLogger.traceLogger.isLogging) {
            final Object[] methodArgs = { file };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
        }

        // parseSDF returns an empty array when the file can't be read or has no head line;
        // otherwise it returns the head attributes, the crc and the size.
        String [] remoteHead = parseSDF(file);

        // On failure the message is printed and neither the totals nor the record list change.
        if(remoteHead.length == 0)
        {
            System.out.println("error reading or parsing SDF file: " + file);
            return;
        }

        // Totals are updated before the record is added, and Long.parseLong throws
        // NumberFormatException on a non-numeric field.
        setCrcsum(remoteHead[1]);
        setSizesum(remoteHead[2]);
        // Example: a head "head crc=12 size=34 end" in file f becomes the record "sdf crc=12
        // size=34 src=f end", repeating the SDF's attributes followed by its path.
        lines.addElement("sdf " + remoteHead[0] + " src=" + file + " end");

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    public void addSDF(SDFFile sdf) {
        final String methodName = "addSDF";
        if (TCMLogger.traceLogger.isLogging) {
            final Object[] methodArgs = { sdf };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
        }

        // Uses the object's totals as they print, so the crc added here is already cut to at most
        // four digits by SDFFile.getCrcsum.
        setCrcsum(sdf.getCrcsum());
        setSizesum(sdf.getSizesum());
        // Reads the SDFFile's public name, version and fileName fields directly; fileName becomes
        // src.
        lines.addElement("sdf crc=" + sdf.getCrcsum() + " size=" + sdf.getSizesum() + " date=" + sdf.getDate() + " name=" + sdf.name + " version=" + sdf.version + " src=" + sdf.fileName + " end");

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    public void writeFile() {
        final String methodName = "writeFile";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        PrintWriter out;

        String head;
        // The head is built at write time so it reflects every addSDF call made so far.
        head = new String("head crc=" + getCrcsum() + " size=" + getSizesum() + " date=" + getDate() + " name=" + name + " version=" + version + " end");
        // The head is inserted into the stored list itself, which is why it ends up as the first
        // line written.
        lines.insertElementAt(head, 0);

        try
        {
            // FileWriter replaces any existing content at the path.
            out = new PrintWriter(new FileWriter(idfFile));
            for (int i = 0; i < lines.size(); i++)
            {
                out.println(lines.elementAt(i));
            }
            out.flush();
            out.close();
        } 
        catch (Exception e)
        {
            System.out.println("error writing IDF file: " + idfFile);
            // The failure is printed and rethrown unchecked with the original exception as cause,
            // so callers don't have to declare IOException.
            throw new RuntimeException("error writing IDF file: " + idfFile, e);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Adds to the running total rather than replacing it: "1234" then "567" gives 1801.
     */
    public void setCrcsum(String c)
    {
        crcsum = crcsum + Long.parseLong(c);
    }

    // Only the first four digits of the sum are kept.
    public String getCrcsum()
    {
        // Example: a sum of 123456 formats as "1234", while a sum of 987 stays "987".
        String c = String.valueOf(crcsum);
        if(c.length() > 4)
            return(c.substring(0,4));
        else
            return(c);
    }

    public void setSizesum(String s)
    {
        // Adds to the running total; a non-numeric string throws NumberFormatException.
        sizesum = sizesum + Long.parseLong(s);
    }

    public String getSizesum()
    {
        return(String.valueOf(sizesum));
    }

    /**
     * Overrides the generated date; setting it back to "" makes getDate regenerate the current
     * date.
     */
    public void setDate(String d)
    {
        date = d;
    }

    public String getDate()
    {
        // The date is generated lazily and stored, so later calls return the same value.
        if(date.equals(""))
        {
            DateFormat df = new SimpleDateFormat("MM.dd.yyyy");
            date = df.format(new Date());
        }
        return(date);
    }

    // Reads the head line of an SDF file: its attributes, crc and size.
    private String[] parseSDF(String sdf)
    {
        final String methodName = "parseSDF";
        if (TCMLogger.traceLogger.isLogging) {
            final Object[] methodArgs = { sdf };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
        }

        // Slots: 0 holds the head attributes, 1 the crc and 2 the size.
        String[] remoteHead = new String[3];
        String line = "", s = "";
        int start = 0, end = 0;
        boolean inHead = false;

        try
        {
            BufferedReader sdfFile = new BufferedReader(new FileReader(sdf));
            // Stops at the first line starting with "head"; s still holds that line after the
            // break.
            while( (s = sdfFile.readLine()) != null)
            {
                if(s.startsWith("head"))
                {
                    inHead = true;
                    break;
                }
            }
            sdfFile.close();
        } 
        catch (Exception e)
        {
            System.out.println("error reading SDF file: " + sdf);
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.exit(256L, this, methodName);
            }
            return(new String[0]);
        }

        // A file with no head line gives the same empty result as a read error.
        if(!inHead)
        {
            if (TCMLogger.traceLogger.isLogging) {
                TCMLogger.traceLogger.exit(256L, this, methodName);
            }
            return(new String[0]);
        }
        line = s.trim();

        // The first space ends the "head" keyword, and lastIndexOf finds the final "end" marker.
        // Example: "head crc=12 size=34 end" gives the attributes "crc=12 size=34".
        start = line.indexOf(" ");
        end = line.lastIndexOf("end");
        remoteHead[0] = line.substring(start,end).trim();
        // Each value runs from after its key to the next space, so crc and size must each be
        // followed by another field, as in the head lines SDFFile writes.
        start = line.indexOf("crc=") + 4;
        end = line.indexOf(" ",start);
        remoteHead[1] = line.substring(start,end).trim();
        start = line.indexOf("size=") + 5;
        end = line.indexOf(" ",start);
        remoteHead[2] = line.substring(start,end).trim();

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, remoteHead);
        }
        return(remoteHead);
    }
}
