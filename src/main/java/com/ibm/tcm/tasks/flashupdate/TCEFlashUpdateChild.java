/*
 * Writes per-workstation language files and sends them by FTP before running the inherited OID
 * task for a flash update. init first runs the parent OID init with only the initial action and
 * OIDs and a false flag. If the first error slot then reads "true" and a workstation locale is
 * given, it writes an exclude list of locale directories and a file naming the workstation's
 * language, then uploads both. Each FTP command is followed by waitForFTP, which polls volatile
 * flags that statusReceived sets from the protocol's status events. If every step succeeds, the
 * full value set goes to a second parent init; otherwise errors and SNMP data go straight to the
 * task parent.
 */
package com.ibm.tcm.tasks.flashupdate;

import com.ibm.network.ftp.event.StatusEvent;
import com.ibm.network.ftp.event.StatusListener;
import com.ibm.network.ftp.protocol.FTPProtocol;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.resource.workstationgroup.WorkstationGroupResource;
import com.ibm.tcm.tasks.TaskParent;
import com.ibm.tcm.tasks.manageoids.ManageOids;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Registered as the StatusListener of its own FTPProtocol, so the transfer methods and
 * statusReceived communicate only through the volatile flags below.
 */
public class TCEFlashUpdateChild extends ManageOids implements StatusListener
{
    private static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";
    private static final String resourceBundleName =
        "com.ibm.tcm.tasks.flashupdate.resources.tceFlashUpdateChild";

    private String                    name            =
        "com.ibm.tcm.tasks.flashupdate.TCEFlashUpdateChild";
    /**
     * Loaded in init; all file names, directory prefixes and language tables come from it, so
     * createLanguageFile and transferLanguageFile depend on init having set it first.
     */
    private ResourceBundle            resourceBundle;
    /**
     * Set by init; supplies the FTP address, the unit global password and the parent group used
     * for the password retry.
     */
    private WorkstationResource       workstationResource;
    /**
     * A new instance is created for each transfer, with this object registered as its listener.
     */
    private FTPProtocol               ftpProtocol;
    /**
     * Written by statusReceived and checked before each FTP step: 530, 550 and a lost connection
     * set it false, and 230 sets it true.
     */
    private volatile boolean          success;

                                    // Set when the ftp server answers the last command
    private volatile boolean          readyToWork;
                                    // Set while the ftp protocol reports it is busy
    private volatile boolean          ftpBusy         =
        false;

    /**
     * Once set by a "Not connected" status it ends every later wait at once; only init clears it.
     */
    private volatile boolean          connectionFailed;
    /**
     * Workstation locale from the "workstationLocale" value; null or empty skips the language file
     * step entirely.
     */
    private String                    lang;

    /**
     * Set by a 530 reply; transferLanguageFile clears it before retrying the login with the group
     * password, so a second 530 can be detected.
     */
    private volatile boolean          incorrectLogin  =
        false;


    /**
     * Initializes the oids, sends the language files to the workstation
     * and then starts the task.
     */
    public void init(WorkstationResource workstation, KeyedArray values, TaskParent parent)
    {
        final String methodName = "init";


        if( TCMLogger.traceLogger.isLogging )
        {
            Object parms[] = new Object[3];

            parms[0] = workstation;
            parms[1] = values;
            parms[2] = parent;

            TCMLogger.traceLogger.entry( 256L,
                                         this,
                                         methodName,
                                         parms );
        }

        // Initialize oids to be manipulated.
        String action = (String )values.get( "initialoidaction" );
        // The first pass gives the parent only the initial action and OIDs under the keys it
        // reads, with a false flag; the full value set goes to the second call below.
        KeyedArray oids = (KeyedArray )values.get( "initialoids" );
        KeyedArray keyedArray1 = new KeyedArray();

        if( action != null && oids != null )
        {
            keyedArray1.put( "oidaction", action );
            keyedArray1.put( "oids", oids );

            super.init( workstation, keyedArray1, parent,false );
        }

        // The first error slot carries the first pass's outcome as a string; only the exact value
        // "true" lets the language step and second pass run, while null or anything else goes to
        // error reporting.
        String firstErrorResult = (String )getErrors().get( 0 );
        boolean status = false;

        if( firstErrorResult != null && firstErrorResult.equals( "true" ) )
        {
            status = true;
        }

        workstationResource = workstation;
        // Uses the JVM's default locale, not the workstation's language, so file names and
        // language tables come from the server-side bundle.
        resourceBundle = ResourceBundle.getBundle( resourceBundleName,
                                               Locale.getDefault() );

        // Cleared before any FTP use so waitForFTP does not end early on flags left from an
        // earlier call.
        readyToWork = false;
        ftpBusy = false;
        connectionFailed = false;

        lang = (String )values.get( "workstationLocale" );

        if( status )
        {
            // With no locale or an empty one, no files are sent and status stays true, so the task
            // continues.
            if( lang != null && !lang.equals( "" ) )
            {
                // Files are written first, and the transfer runs only if both were written without
                // an exception.
                status = createLanguageFile( new String(lang) );


                if( status )
                {
                    status = transferLanguageFile();
                }

                if( !status )
                {
                    // Setting the first error slot to "false" records the failure in the errors
                    // passed to the parent below.
                    getErrors().set( 0, "false" );
                }
            }
        }

        if( status )
        {

            // Second parent pass with the full values and a true flag; it runs only after the
            // language files were sent or skipped.
            super.init( workstation, values, parent,true );
        }

        else
        {

            // On failure the second pass is skipped and the parent gets this workstation's errors
            // and SNMP data directly.
            parent.taskErrors( workstation, getErrors() );
            parent.retValues( workstation, getSnmpData() );
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.exit( 256L,
                                        this,
                                        methodName );
        }
    }

    /**
     * Writes the exclude file, which lists the directories of every
     * language other than English and the workstation's language, and
     * the file naming the workstation's language.
     *
     * @param language - the workstation's language.
     *
     * @return Boolean which is true if no error was encountered and false
     *   if an exception was thrown while creating language file.
     */
    private boolean createLanguageFile( String language )
    {

        final String methodName = "createLanguageFile";

        if( TCMLogger.traceLogger.isLogging )
        {
            Object parms[] = new Object[1];

            parms[0] = language;

            TCMLogger.traceLogger.entry( 256L, this,
                                         methodName, parms );
        }

        // These reads sit outside the try, so a missing key or a non-numeric count throws out of
        // this method and out of init instead of returning false.
        final Integer numInstalledLanguages =
            new Integer( resourceBundle.getString( "TCEFlashUpdateChild."
                                                   + "NumLanguages" ) );

        final Integer numDuplicateLanguages =
            new Integer( resourceBundle.getString( "TCEFlashUpdateChild."
                                                   + "NumDuplicateLanguages" ) );

        // Each excluded locale is appended directly to these prefixes, with no separator added
        // between prefix and locale.
        final String compressDirectory =
                new String( resourceBundle.getString( "TCEFlashUpdateChild."
                                                      + "COMPRESSDIR" ) );
        final String x11Directory  =
                new String( resourceBundle.getString( "TCEFlashUpdateChild."
                                                      + "X11DIR" ) );

        final String englishLanguage =
                new String( resourceBundle.getString( "TCEFlashUpdateChild."
                                                      + "ENGLISHSTRING" ) );

        boolean returnValue = true;
        FileWriter excludeFilenameFileWriter = null;
        FileWriter tcmlcmsgsFileWriter = null;

        try
        {
            String fileName =
                    resourceBundle.getString( "TCEFlashUpdateChild."
                                              + "EXCLUDEFILENAME" );
            // Any existing file is removed before the writer is opened on the same path.
            File excludeFilenameFile = new File( fileName );
            if( excludeFilenameFile.exists() )
            {
                excludeFilenameFile.delete();
            }
            excludeFilenameFileWriter = new FileWriter( excludeFilenameFile );

            //gets the appropriate language
            for( int index = 0; index < numDuplicateLanguages.intValue(); index += 2 )
            {
                if ( TCMLogger.traceLogger.isLogging )
                {
                    TCMLogger.traceLogger.trace( 16L,
                                                 this,
                                                 methodName,
                                                 "TCEFlashUpdateChild."
                                                 + "DuplicateLanguage[i]",
                                                 resourceBundle.getString( "TCEFlashUpdateChild."
                                                 + "DuplicateLanguage["
                                                 + index + "]" ) );
                }
                // DuplicateLanguage entries are read in pairs, the even index being the name to
                // replace and the next index its replacement; with NumDuplicateLanguages 4,
                // indexes 0 and 2 are tested, and a language equal to entry 2 becomes entry 3.
                // Later pairs are tested against the already replaced value.
                if( language.equals( resourceBundle.getString( "TCEFlashUpdateChild."
                                                               + "DuplicateLanguage[" + index + "]" ) ) )
                {
                    language = resourceBundle.getString( "TCEFlashUpdateChild."
                                                         + "DuplicateLanguage["
                                                         + ( index + 1) + "]" );
                }
                if ( TCMLogger.traceLogger.isLogging )
                {
                    TCMLogger.traceLogger.trace( 16L,
                                                 this,
                                                 methodName, "lang =", language );

                }
            }


            // Every installed language except English and the mapped workstation language gets two
            // lines, one under each prefix; with languages A, B, C, English A and workstation
            // language C, only B is written.
            for( int index = 0; index < numInstalledLanguages.intValue(); index++ )
            {
                String locale =
                        new String( resourceBundle.getString( "TCEFlashUpdateChild."
                                                              + "Language["
                                                              + index + "]" ) );
                if ( TCMLogger.traceLogger.isLogging )
                {
                    TCMLogger.traceLogger.trace( 16L,
                                                 this,
                                                 methodName,
                                                 "TCEFlashUpdateChild."
                                                 + "Language[i]",
                                                 locale );
                    TCMLogger.traceLogger.trace( 16L,
                                                 this,
                                                 methodName,
                                                 "lang =", language );
                }
                // Both comparisons are exact, case-sensitive string equality.
                if( !locale.equals( englishLanguage ) )
                {
                    if( !locale.equals( language ) )
                    {
                        if ( TCMLogger.traceLogger.isLogging )
                        {
                            TCMLogger.traceLogger.trace( 16L,
                                                 this,
                                                 methodName,
                                                 "compressDirectory",
                                                 compressDirectory );
                        }
                        excludeFilenameFileWriter.write( compressDirectory
                                                + locale + "\n" );
                        if ( TCMLogger.traceLogger.isLogging )
                        {
                            TCMLogger.traceLogger.trace( 16L,
                                                 this,
                                                 methodName,
                                                 "x11Dir",
                                                 x11Directory );
                        }
                        excludeFilenameFileWriter.write( x11Directory + locale + "\n" );
                    }
                }
            }

            // Closed here so the file is complete before the second file is written; the finally
            // block closes it again, which matters when an exception leaves it open.
            excludeFilenameFileWriter.close();

            fileName = resourceBundle.getString( "TCEFlashUpdateChild."
                                                 + "TCMLCMSGS" );

            File tcmlcmsgsFile = new File( fileName );
            if( tcmlcmsgsFile.exists() )
            {
                tcmlcmsgsFile.delete();
            }
            tcmlcmsgsFileWriter = new FileWriter( tcmlcmsgsFile );
            // Holds the mapped language, not the raw workstation locale, followed by a newline.
            tcmlcmsgsFileWriter.write( language + "\n" );
            tcmlcmsgsFileWriter.close();
        }

        catch( Exception exception )
        {
            // Any exception inside the try gives false, and a partly written exclude file may
            // remain on disk.
            exception.printStackTrace();
            returnValue = false;
        }
        finally
        {
            closeWriter( excludeFilenameFileWriter );
            closeWriter( tcmlcmsgsFileWriter );
        }

        if( TCMLogger.traceLogger.isLogging )
        {
            TCMLogger.traceLogger.exit( 256L,
                                        this,
                                        methodName );
        }
        return returnValue;
    }

    /**
     * Accepts null for writers that were never opened and swallows IOException, so closing the
     * first writer cannot stop the second from being closed.
     */
    private void closeWriter( FileWriter writer )
    {
        if( writer != null )
        {
            try
            {
                writer.close();
            }
            catch( IOException exception )
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Logs in to the workstation's FTP server as root, first with the workstation's unit global
     * password and, after a 530 reply, once more with its parent group's password. Then it changes
     * to the target directory and uploads both files from createLanguageFile. Each later step runs
     * only while success is still true, the connection is closed whatever happened, and success is
     * returned.
     */
    private boolean transferLanguageFile()
    {
        final String methodName = "transferLanguageFile";

        if( TCMLogger.traceLogger.isLogging )
        {
            TCMLogger.traceLogger.entry( 256L, this,
                                         methodName );
        }
        // Starts true; statusReceived may set it either way during each wait.
        success = true;
        ftpProtocol = new FTPProtocol();

        // Registered before connecting so the status events of the login reach statusReceived.
        ftpProtocol.addStatusListener(this);

        if( TCMLogger.traceLogger.isLogging )
        {
            TCMLogger.traceLogger.trace( 16L,
                                         this,
                                         methodName,
                                         "Workstation Address is:",
                                         workstationResource.getWorkstationAddress() );
        }

        if ( TCMLogger.traceLogger.isLogging )
        {
            TCMLogger.traceLogger.trace( 16L,
                                         this,
                                         methodName,
                                         "Unit Global Password is:",
                                         "********" );
        }


        ftpProtocol.connectLogin( workstationResource.getWorkstationAddress(),
                                  "root",
                                  ((WorkstationResource)workstationResource).getUnitGlobalPassword() );

        waitForFTP();


        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.trace( 16L,
                                         this,
                                         methodName,
                                         "incorrectLogin =  ",
                                         new Boolean(incorrectLogin));
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.trace( 16L,
                                         this,
                                         methodName,
                                         "Parent Group = ",
                                         ((WorkstationGroupResource)workstationResource.getParent()));
        }


        // The first login was rejected with 530; the flag is cleared so the retry's reply can be
        // judged on its own.
        if (incorrectLogin)
        {
            incorrectLogin = false;
            WorkstationGroupResource parent = (WorkstationGroupResource)workstationResource.getParent();

            if(parent != null){
                if (TCMLogger.traceLogger.isLogging)
                {
                    TCMLogger.traceLogger.trace( 16L,
                                                 this,
                                                 methodName,
                                                 "Group Unit Global Password  ",
                                                 "********");

                }

                // The retry reuses the same protocol object; if it gets 230, statusReceived sets
                // success back to true after the earlier 530 had cleared it.
                ftpProtocol.connectLogin( workstationResource.getWorkstationAddress(),
                                          "root",
                                          parent.getUnitGlobalPassword() );

                waitForFTP();

                if (incorrectLogin)
                {
                    success = false;
                    recordError("Group password BAD.");
                    if( TCMLogger.traceLogger.isLogging )
                    {
                        TCMLogger.traceLogger.trace( 16L,
                                                     this,
                                                     methodName,
                                                     "Group password BAD." );
                    }
                }

            }
            else
            {
                // Without a parent group there is no second password to try, so the transfer fails
                // here.
                success = false;
                recordError("User password BAD.");
                if( TCMLogger.traceLogger.isLogging )
                {
                    TCMLogger.traceLogger.trace( 16L,
                                                 this,
                                                 methodName,
                                                 "User password BAD." );
                }

            }
        }

        // Each command and its wait are guarded separately; a failure reply such as 550 that
        // arrives before a check skips the wait and every later step.
        if( success )
        {
            ftpProtocol.changeDir( resourceBundle.getString( "TCEFlashUpdateChild."
                                   + "EXCLUDEFILENAMELOCATION" ),
                                   true);
        }
        if( success )
        {
            waitForFTP();
        }
        if( success )
        {
            // Uploads the same bundle-named path that createLanguageFile wrote, into the directory
            // chosen above.
            ftpProtocol.putFile( resourceBundle.getString( "TCEFlashUpdateChild."
                                   + "EXCLUDEFILENAME" ) );
        }
        if( success )
        {
            waitForFTP();
        }

        if( success )
        {
            ftpProtocol.putFile( resourceBundle.getString( "TCEFlashUpdateChild."
                                   + "TCMLCMSGS" ) );
        }
        if( success )
        {
            waitForFTP();
        }
        // Disconnects on every path, including after a rejected login or a lost connection.
        ftpProtocol.disconnect();

        if( TCMLogger.traceLogger.isLogging )
        {
            TCMLogger.traceLogger.exit( 256L,
                                        this,
                                        methodName );
        }
        return success;
    }

    //waits while the ftp protocol is busy until a result code or a failed connection is reported
         private void waitForFTP()
     {
         final String methodName = "waitForFTP";

         if( TCMLogger.traceLogger.isLogging )
         {
             TCMLogger.traceLogger.entry( 256L, this,
                                          methodName );
         }
         int delay = 1000;
         int delayCounter = 0;

         {
             // Loops only while the protocol has reported BUSY and neither a completing reply
             // (250, 226, 530, 550) nor a connection failure has arrived; if BUSY was not yet
             // reported, it falls through at once.
             while( ftpBusy && (!readyToWork && !connectionFailed))
             {
                 try
                 {
                     // Polls every 250 ms and keeps polling until one of the flags changes.
                     Thread.sleep(250);
                 }
                 catch(InterruptedException exception)
                 {
                     exception.printStackTrace();
                 }
                 delayCounter++;

             }

             try
             {
                 // Every wait lasts at least 500 ms, even when the loop was skipped.
                 Thread.sleep(500);

             }
             catch(InterruptedException exception)
             {
             }

             // readyToWork is cleared so the next command's wait needs its own reply; ftpBusy and
             // connectionFailed are left as they are.
             readyToWork = false;

             if( TCMLogger.traceLogger.isLogging )
             {
                 TCMLogger.traceLogger.exit( 256L,
                                             this,
                                             methodName );
             }
         }
     }


    /**
     * Maps each protocol status message onto the shared flags by its prefix; the reply-code
     * branches exclude one another, while BUSY and NOT_BUSY are checked separately.
     */
    public void statusReceived(StatusEvent event)
    {
        final String methodName = "statusReceived";

        if( TCMLogger.traceLogger.isLogging )
        {
            Object parms[] = new Object[1];

            parms[0] = event;

            TCMLogger.traceLogger.entry(256L,
                                        this,
                                        methodName,
                                        parms );
        }

        String eventMsg = event.getMessage();

        // Sets connectionFailed, which ends the current wait and every later one.
        if (eventMsg.startsWith("Not connected to any FTP server"))
        {
            success=false;
            connectionFailed = true;
            recordError("Connection to FTP server on workstation failed.");
            if( TCMLogger.traceLogger.isLogging )
            {
                TCMLogger.traceLogger.trace( 16L,
                                             this,
                                             methodName,
                                             "Connection to FTP server failed." );
            }
        }

        else if( eventMsg.startsWith("530") )
        {
            // 530 (not logged in) ends the wait and marks the login as rejected, which
            // transferLanguageFile uses to retry with the group password.
            readyToWork = true;
            success = false;

            incorrectLogin = true;
        }

        else if(eventMsg.startsWith("550"))
        {
            // 550 (requested action not taken) ends the wait and fails the transfer, so later
            // steps are skipped.
            readyToWork = true;
            success=false;
        }

        else if(eventMsg.startsWith("250"))
        {
            // 250 (file action completed) ends the wait after the directory change.
            readyToWork = true;
        }

        else if(eventMsg.startsWith("226"))
        {
            // 226 (transfer complete) ends the wait after each upload.
            readyToWork = true;
        }
        else if(eventMsg.startsWith("230"))
        {
            // 230 (logged in) sets success but not readyToWork, so the wait after login ends only
            // through NOT_BUSY or a lost connection.
            success=true;
        }


        // "NOT_BUSY" does not start with "BUSY", so these two checks never both match.
        if(eventMsg.startsWith("NOT_BUSY"))
        {
            ftpBusy=false;
        }

        if(eventMsg.startsWith("BUSY"))
        {
            ftpBusy=true;
        }

        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.trace( 16L,
                                         this,
                                         methodName,
                                         workstationResource.getName()
                                         + "-> FTP Protocol: ", eventMsg );
            // Repeats the failure in the trace for this workstation once the connection has
            // failed.
            if(connectionFailed)
            {
                TCMLogger.traceLogger.trace( 16L,
                                             this,
                                             methodName,
                                             workstationResource.getName()
                                             + "-> FTP connection failed " );
            }
        }

        if( TCMLogger.traceLogger.isLogging )
        {
            TCMLogger.traceLogger.exit( 256L, this,
                                        methodName );
        }
    }
}
