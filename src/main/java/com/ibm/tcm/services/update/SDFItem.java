/*
 * Describes one entry of an SDF file and formats it as a single "type crc=... end" record line.
 * The one-argument constructor measures a file on disk. On Linux it runs ls and cksum and parses
 * their output for permissions, size, date and crc; on Windows it uses File and a CRC32 stream.
 * The no-argument constructor only stamps the current date. Other fields are filled through
 * setters before getItem builds the line that SDFFile.addItem stores.
 */
package com.ibm.tcm.services.update;

import com.ibm.tcm.ras.TCMLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class SDFItem {

    private static final String copyright =
        "\n\n"
            + "5648-D85 (C) Copyright Example Corp. 2000, 2001."
            + "\n\n";

    /**
     * Defaults: type "file" and version "1.0", with the other fields empty until set; empty fields
     * print as a bare "key=".
     */
    private String type = "file";
    private String src = "";
    private String dest = "";
    /**
     * Has no initializer, but both constructors set it through df.
     */
    private String date;
    private String name = "";
    private String crc = "";
    private String size = "";
    private String perm = "";
    private String version = "1.0";
    private String pre = "";
    private String post = "";
    /**
     * Date pattern month.day.year, shared by both constructors and the Windows branch.
     */
    private DateFormat df = new SimpleDateFormat("MM.dd.yyyy");

    public SDFItem() throws FileNotFoundException
    {
        final String methodName = "SDFItem constructor";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        // Only the date is set; crc and size stay empty until their setters are called.
        setDate(df.format(new Date()));

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }


    public SDFItem(String f) throws FileNotFoundException
    {
        final String methodName = "SDFItem constructor";
        if (TCMLogger.traceLogger.isLogging) {
            final Object[] methodArgs = { f };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
        }

        // The os.name system property decides which measuring branch setCrc_Size takes.
        String os = new String(System.getProperties().getProperty("os.name"));

        // Stamped first so the date stays the current one whenever the measurement doesn't
        // overwrite it.
        setDate(df.format(new Date()));

        // False comes back only when the path isn't a regular file; an unsupported OS or a failed
        // measurement still returns true.
        if (!setCrc_Size(os, f))
        {
            throw new FileNotFoundException("file specified was not found: " + f + src);
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    public String getItem()
    {
        final String methodName = "getItem";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(256L, this, methodName);
        }

        String item;
        // Field order is fixed: type, crc, size, date, name, version, src, dest, perm, pre, post,
        // then "end".
        item = new String(getType() + " crc=" + getCrc() + " size=" + getSize() + 
                " date=" + getDate() + " name=" + getName() + " version=" + getVersion() + 
                " src=" + getSrc() + " dest=" + getDest() + " perm=" + getPerm() + " pre=" + getPre() + " post=" + getPost() + " end");

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        return(item);
    }

    public String getSize(){ return(size); }
    public String getCrc(){ return(crc); }
    public String getDate(){ return(date); }
    public String getDest(){ return(dest); }
    public String getName(){ return(name); }
    public String getPerm(){ return(perm); }
    public String getPost(){ return(post); }
    public String getPre(){ return(pre); }
    public String getSrc(){ return(src); }
    public String getType(){ return(type); }
    public String getVersion(){ return(version); }


    public void print()
    {
        // Prints the same text that getItem returns.
        System.out.println(getType() + " crc=" + getCrc() + " size=" + getSize() + 
                " date=" + getDate() + " name=" + getName() + " version=" + getVersion() + 
                " src=" + getSrc() + " dest=" + getDest() + " perm=" + getPerm() + " pre=" + getPre() + " post=" + getPost() + " end");
    }


    // Fills in size, date, crc (and on Linux the permissions) of the given file.
    private boolean setCrc_Size(String os, String f)
    {
        final String methodName = "setCrc_Size";
        if (TCMLogger.traceLogger.isLogging) {
            final Object[] methodArgs = { os, f };
            TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
        }

        // The match is exact apart from case; other non-Windows systems only get a message and
        // leave size and crc empty.
        if(os.equalsIgnoreCase("linux"))
        {
            try
            {
                String ls = new String("ls -o --full-time " + f);
                String crc = new String("cksum " + f);

                File fTest = new File(f);
                // Checked before any process starts, so a missing path or a directory makes the
                // constructor throw FileNotFoundException.
                if(!fTest.isFile())
                {
                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.exit(256L, this, methodName, false);
                    }
                    return(false);
                }

                Runtime t = Runtime.getRuntime();
                Runtime c = Runtime.getRuntime();
                Process p = t.exec(ls);
                Process proc = c.exec(crc);
                BufferedReader output = new BufferedReader(new InputStreamReader(p.getInputStream()));
                BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
                BufferedReader csOut = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                BufferedReader csErr = new BufferedReader(new InputStreamReader(proc.getErrorStream()));

                try
                {
                    // The line is read as: permissions, link count, owner, size, then either an
                    // ISO date (year-month-day) or one skipped field, month name, day, one skipped
                    // field, year.
                    StringTokenizer lsTokens = new StringTokenizer(output.readLine());

                    // "ls -o" leaves out the group column, so the fourth token is the size in
                    // bytes.
                    perm = convertPerms(lsTokens.nextToken());
                    lsTokens.nextToken();
                    lsTokens.nextToken();
                    size = lsTokens.nextToken();
                    String stamp = lsTokens.nextToken();

                    // Example: a stamp of the form YYYY-MM-DD gives "MM.DD.YYYY", the same pattern
                    // df produces.
                    if (stamp.indexOf('-') > 0)
                    {
                        date = stamp.substring(5, 7) + "." + stamp.substring(8, 10) + "." + stamp.substring(0, 4);
                    }
                    else
                    {
                        // Month names go through convertDate; the day and year tokens are used as
                        // printed.
                        String month = new String(convertDate(lsTokens.nextToken()));
                        String day = new String(lsTokens.nextToken());
                        String garb = lsTokens.nextToken();
                        String year = new String(lsTokens.nextToken());

                        date = month + "." + day + "." + year;
                    }

                    StringTokenizer csTokens = new StringTokenizer(csOut.readLine());
                    // The first token of cksum output is the checksum; only its first four
                    // characters are kept.
                    this.crc = csTokens.nextToken().substring(0,4);
                }
                finally
                {
                    // Runs even when parsing throws; only IOException is caught below, so a
                    // tokenizing failure propagates out of the constructor.
                    p.destroy();
                    proc.destroy();
                    output.close();
                    error.close();
                    csOut.close();
                    csErr.close();
                }
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        else if(!os.toLowerCase().startsWith("windows"))
        {
            System.out.println("unsupported os");
        }
        else
        {
            try
            {
                File fTest = new File(f);
                if(!fTest.isFile())
                {
                    if (TCMLogger.traceLogger.isLogging) {
                        TCMLogger.traceLogger.exit(256L, this, methodName, false);
                    }
                    return(false);
                }

                // Size is File.length in bytes, the date is the last-modified time in df's
                // pattern, and crc is the first four characters of the decimal CRC32 value. The
                // Linux branch takes cksum's checksum instead, a different algorithm.
                size = String.valueOf(fTest.length());
                setDate(df.format(new Date(fTest.lastModified())));
                crc = cksum(f).substring(0,4);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName, true);
        }
        return(true);
    }

    public void setDate(String d){ date = d; }
    public void setDest(String d){ dest = d; }
    public void setName(String n){ name = n; }
    public void setPerm(String p){ perm = p; }
    public void setPost(String p){ post = p; }
    public void setPre(String p){ pre = p; }
    public void setSrc(String s){ src = s; }
    public void setType(String i_type){ type = i_type; }
    public void setVersion(String v){ version = v; }


    /**
     * Reads the whole file through a CheckedInputStream and returns its CRC32 value as a decimal
     * string, or null if the file is missing or reading fails.
     */
    private String cksum(String f)
    {
        String c = null;
        try
        {
            CRC32 crc = new CRC32();
            CheckedInputStream cis = null;

            cis = new CheckedInputStream(new FileInputStream(f), new CRC32());
            int b;

            // Reading to end-of-stream is what feeds every byte into the stream's checksum.
            while ((b = cis.read()) != -1)
            {
                crc.update(b);
            }

            c = String.valueOf(cis.getChecksum().getValue());
            cis.close();
        } 
        catch (FileNotFoundException ex)
        {
            System.out.println("cksum: FileNotFound: " + f);
        } 
        catch (IOException ex)
        {
        }

        return(c);
    }

    // Maps a three-letter month abbreviation to its two-digit number.
    private String convertDate(String d)
    {
        // Dispatches on the first letter and then tells names apart: A is "04" for Apr and
        // otherwise "08"; M is "03" for Mar and otherwise "05"; J gives Jan, Jun, or otherwise
        // "07". Any other first letter gives "00".
        switch(d.charAt(0))
        {
            case 'A':
            case 'a':
                if(d.equalsIgnoreCase("Apr"))
                    return(new String("04"));
                else
                    return(new String("08"));

            case 'M':
            case 'm':
                if(d.equalsIgnoreCase("Mar"))
                    return(new String("03"));
                else
                    return(new String("05"));

            case 'J':
            case 'j':
                if(d.equalsIgnoreCase("Jan"))
                    return(new String("01"));
                else if(d.equalsIgnoreCase("Jun"))
                    return(new String("06"));
                else
                    return(new String("07"));

            case 'F':
            case 'f':
                return(new String("02"));

            case 'S':
            case 's':
                return(new String("09"));

            case 'O':
            case 'o':
                return(new String("10"));

            case 'N':
            case 'n':
                return(new String("11"));

            case 'D':
            case 'd':
                return(new String("12"));
            default:
                return(new String("00"));
        }
    }

    // Turns an "ls" permission string such as "-rwxr-x---" into octal digits.
    private String convertPerms(String p)
    {
        // Index 0, the file-type character, is skipped. Example: "-rwxr-x---" gives user 4+2+1=7,
        // group 4+1=5 and other 0, so the result is "750". Only a literal 'x' counts as execute,
        // and the string needs at least ten characters.
        int user = 0;
        int group = 0;
        int other = 0;

        if(p.charAt(1) == 'r')
            user = user + 4;

        if(p.charAt(2) == 'w')
            user = user + 2;

        if(p.charAt(3) == 'x')
            user = user + 1;

        if(p.charAt(4) == 'r')
            group = group + 4;

        if(p.charAt(5) == 'w')
            group = group + 2;

        if(p.charAt(6) == 'x')
            group = group + 1;

        if(p.charAt(7) == 'r')
            other = other + 4;

        if(p.charAt(8) == 'w')
            other = other + 2;

        if(p.charAt(9) == 'x')
            other = other + 1;

        return(String.valueOf(user) + String.valueOf(group) + String.valueOf(other));
    }
}
