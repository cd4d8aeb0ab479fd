/*
 * Collects record lines for one SDF file and writes them under a head line. addItem appends an
 * SDFItem's record and, when asked, adds the item's crc and size to running totals. writeFile
 * builds the head from the totals, date, name and version, inserts it at the top and writes every
 * line to the construction path. The public fields fileName, name and version, together with the
 * totals and date, are read by IDFFile.addSDF.
 */
package com.ibm.tcm.services.update;

import com.ibm.tcm.ras.TCMLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class SDFFile {

    private static final String copyright =
        "\n\n"
            + "5648-D85 (C) Copyright Example Corp. 2000, 2001."
            + "\n\n";

    /**
     * Public and set to the constructor's path; IDFFile.addSDF writes it as the record's src.
     */
    public String fileName = "";
    public String name = "";
    public String version = "";
    private String date = "";

    private long crcsum;
    private long sizesum;
    private File sdfFile; 
    private Vector lines;

    public SDFFile(String file) {
        final String methodName = "SDFFile constructor";
        if (TCMLogger.traceLogger.isLogging) {
            final Object[] methodArgs = { file };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
        }

        crcsum = 0;
        sizesum = 0;
        lines = new Vector();

        sdfFile = new File(file);
        fileName = file;

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    public SDFFile(String file, String i_name, String i_version) {
        final String methodName = "SDFFile constructor";
        if (TCMLogger.traceLogger.isLogging) {
            final Object[] methodArgs = { file, i_name, i_version };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
        }

        crcsum = 0;
        sizesum = 0;
        lines = new Vector();

        sdfFile = new File(file);
        fileName = file;
        name = i_name;
        version = i_version;

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }


    /**
     * With calc false the item's line is still listed, but its crc and size don't count toward the
     * head totals. With calc true, an item whose crc or size is empty throws
     * NumberFormatException.
     */
    public void addItem(SDFItem item, boolean calc)
    {
        final String methodName = "addItem";
        if (TCMLogger.traceLogger.isLogging) {
            final Object[] methodArgs = { item };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
        }

        if(calc)
        {
            setCrcsum(item.getCrc());
            setSizesum(item.getSize());
        }
        lines.addElement(item.getItem());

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
        // Same head format as IDFFile uses; IDFFile.parseSDF later reads crc and size from this
        // line, relying on each being followed by a space.
        head = new String("head crc=" + getCrcsum() + " size=" + getSizesum() + " date=" + getDate() + " name=" + name + " version=" + version + " end");
        lines.insertElementAt(head, 0);

        try
        {
            out = new PrintWriter(new FileWriter(sdfFile));
            for (int i = 0; i < lines.size(); i++)
            {
                out.println(lines.elementAt(i));
            }
            out.flush();
            out.close();
            // PrintWriter doesn't throw on write errors, so checkError is the only way to detect
            // them; the IOException is wrapped by the catch below.
            if (out.checkError())
            {
                throw new IOException("Error writing " + fileName);
            }
        } 
        catch (Exception e)
        {
            // Only the exception's text is carried into the RuntimeException message.
            throw new RuntimeException(e.toString());
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }


    public void setCrcsum(String c)
    {
        // Adds to the running total: "100" then "25" gives 125.
        crcsum = crcsum + Long.parseLong(c);
    }


    // Only the first four digits of the sum are kept.
    public String getCrcsum()
    {
        // Example: a sum of 1234567 formats as "1234".
        String c = String.valueOf(crcsum);
        if(c.length() > 4)
            return(c.substring(0,4));
        else
            return(c);
    }


    public void setSizesum(String s)
    {
        sizesum = sizesum + Long.parseLong(s);
    }


    public String getSizesum()
    {
        return(String.valueOf(sizesum));
    }


    public void setDate(String d)
    {
        date = d;
    }

    public String getDate()
    {
        // An empty date is replaced by the current date once and then kept.
        if(date.equals(""))

        {
            DateFormat df = new SimpleDateFormat("MM.dd.yyyy");
            date = df.format(new Date());
        }
        return(date);
    }
}
