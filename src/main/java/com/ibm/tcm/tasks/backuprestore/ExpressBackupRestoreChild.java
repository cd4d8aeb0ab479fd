package com.ibm.tcm.tasks.backuprestore;

import com.ibm.network.ftp.FileInfo;
import com.ibm.network.ftp.Response;
import com.ibm.network.ftp.event.StatusEvent;
import com.ibm.network.ftp.event.StatusListener;
import com.ibm.network.ftp.protocol.FTPProtocol;
import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.resource.workstationgroup.WorkstationGroupResource;
import com.ibm.tcm.services.snmp.OidService;
import com.ibm.tcm.tasks.TaskManager;
import com.ibm.tcm.tasks.TaskParent;
import com.ibm.tcm.tasks.manageoids.ManageOids;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * ExpressBackupRestoreChild extends ManageOids to do the backup to create a profile, download a tar file,
 * or restore a profile.
 * Directories and files are copied to or from the unit over FTP.
 */

public class ExpressBackupRestoreChild extends ManageOids implements StatusListener
{
  /**
   * <code>copyright - string constant</code><br>
   * copyright
   */
  private static final String copyright = "\n\n" +
      "5648-D85 (C) Copyright IBM Corp. 2000, 2001." +
      "\n\n";

  /**
   * Task parameters handed to init; restore replaces this field with a request that holds only a
   * reboot flag.
   */
  private KeyedArray data;
  private WorkstationResource workstationResource;
  /**
   * Address of the unit, used for every FTP login attempt.
   */
  private InetAddress hostName;
  /**
   * macAddress holds the unit's MAC with colons turned into dots and names the local profile
   * directory for unnamed backups and "corresponding" restores.
   */
  private String macAddress, ipAddress, hostNameString, workstationName, threadName;
  private Runtime runtime;
  private Process process;
  private Response r = new Response();
  /**
   * Converted parameters built by convertData and read once at the start of performConfigFiles.
   */
  private Hashtable oidHash;
  private boolean dbg = false;
  private boolean debug = false;
  /**
   * action is 1 for backup, 4 for a restore from the MAC address directory and 5 for a restore
   * from the shared "common" directory, as set in convertData.
   */
  private Integer action, source;
  private String userName;
  private String unitGlobalPassword;
  /**
   * path is the local root that holds one directory per profile; common names the shared profile
   * directory used when action is 5.
   */
  private String path, common;
  /**
   * files holds pairs, a remote directory at each even index and the file to copy from it at the
   * next index; dirs holds remote directories whose whole listing is copied.
   */
  private String[] dirs, files;
  /**
   * connectTime and commandTime count 50 ms polls, so each unit of the resource value they come
   * from gives one second of waiting; delayTime is in milliseconds.
   */
  private int connectTime, commandTime, delayTime;
  private ResourceBundle resourceBundle;
  /**
   * Stays true only for a backup with no profile name, an empty one or "default";
   * performConfigFiles clears it in every other case.
   */
  private boolean usingMACAddress = true;
  private TaskParent parent;
  private OidService oidService = null;
  private String oidValue = null;
  private FTPProtocol ftpProtocol;
  private String fileSeparator;
  /**
   * Lets makeLocalDir create the top local profile directory only once per run.
   */
  private boolean macDirCreated;
  /**
   * Incremented for each file moved; a final count of zero makes performConfigFiles report failure
   * even when the chosen path returned true.
   */
  private int filesTransferred;
  /**
   * connectionFailed, readyToWork, ftpBusy, incorrectLogin, binSet and connected are set by
   * statusReceived and polled by the wait methods; each wait method clears readyToWork before
   * returning.
   */
  private boolean connectionFailed = true;
  private boolean successful;
  private boolean readyToWork = false;
  private boolean ftpBusy = false;
  private boolean incorrectLogin = false;
  private boolean binSet = false;
  private boolean connected = false;
  private boolean attemptConnect = true;
  /**
   * Mode passed in every SITE chmod after a directory is made or a file is uploaded.
   */
  private String permissionBitMask = new String("777"); // for chmod rwxrwxrwx
  /**
   * Appended to the profile name to form profileFileName; being empty, it leaves the name
   * unchanged.
   */
  private String profileExtension = new String("");
  private boolean cpDOTnsmTransferred = false;
  private boolean transferringcpDOTnsm = false;
  /**
   * Set to true by clearDir before each remote directory change and cleared by a 550 reply, so
   * clearDir skips a directory the unit cannot enter.
   */
  private boolean remoteDirExists;
  /**
   * A unit reporting exactly this MIB version string is handled as phase I; any other version is
   * phase II.
   */
  private String phaseIMIBVersion = "200006010000Z";
  private boolean phaseIMachine;
  /**
   * phaseIMachine comes from the unit's MIB version, phaseIProfile from whether the local profile
   * directory holds subdirectories.
   */
  private boolean phaseIProfile;
  private String profileName;
  private String profileFileName;
  /**
   * Remote directory, read from the resource bundle, where phase II units keep packed profile
   * files.
   */
  private String remoteProfileDirectory;
  /**
   * Set from the "reboot" parameter; the restore paths send a reboot request after their work when
   * it is true.
   */
  private boolean rebootSystem = false;
  private boolean includePrivateData;
  private boolean includeSaveNamePw;

  /**
   * This is the name of the resource file that contains
   * the resource bundle name of this class
   */
  public final static String resourceBundleName =
      "com.ibm.tcm.tasks.backuprestore.resources.display";


  /**
   * init(WorkstationResource workstationResource, KeyedArray data, TaskParent parent) enables the FTP daemon on
   * the unit, runs the backup or restore and then disables the FTP daemon again.
   */
  public void init(WorkstationResource workstationResource, KeyedArray data, TaskParent parent) {

    if(dbg){
      System.out.println("--> init in");
    }

    this.parent = parent;
    this.resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());
    this.threadName = workstationResource.getWorkstationName();
    this.data = data;
    this.workstationResource = workstationResource;
    // Each OID request is a KeyedArray with "oidaction" set to "set" or "get" and "oids" mapping
    // the OID name from processOid to the value to write.
    oidService = TaskManager.getTaskManager().getOidService();
    oidValue = oidService.processOid("tcFTPdEnabled");// enable FTP daemon
    KeyedArray oidRequests = new KeyedArray();
    KeyedArray requestedOids = new KeyedArray();
    oidRequests.put("oidaction","set");
    requestedOids.put(oidValue, new Integer(1));
    oidRequests.put("oids",requestedOids);
    // The first call passes false as the last argument and the closing call passes true.
    super.init(workstationResource, oidRequests, parent, false);

    // parentCallSuccessful reads error slot 0; when enabling the daemon failed, no transfer runs
    // and no disable request is sent.
    if(parentCallSuccessful()) {
      oidHash = convertData();
      performConfigFiles();
      // The disable request is sent once performConfigFiles returns, whatever status that method
      // recorded.
      oidValue = oidService.processOid("tcFTPdEnabled");// disable FTP daemon
      oidRequests = null;
      oidRequests = new KeyedArray();
      oidRequests.put("oidaction","set");
      requestedOids = null;
      requestedOids = new KeyedArray();
      requestedOids.put(oidValue, new Integer(0));
      oidRequests.put("oids",requestedOids);
      super.init(workstationResource, oidRequests, parent, true);

    }

    if(dbg){
      System.out.println("<-- init out");
    }

  }


  /**
   * convertData() converts the task parameters into the values used by performConfigFiles().
   */

  private Hashtable convertData(){
    Hashtable data_converted = new Hashtable();
    if(dbg){
      System.out.println("--> convertData() in");
    }
    // The "action" parameter must be present; any value other than "backup" is treated as a
    // restore.
    if (((String)data.get("action")).equals("backup")) {// determine action and store the appropriate information
      data_converted.put("action",new Integer(1));
    }
    else{
      // A "corresponding" restore reads the profile saved under the unit's own MAC address
      // directory.
      if (((String)data.get("restore")).equals("corresponding")) {
        data_converted.put("action", new Integer(4));
        data_converted.put("restore", new String("corresponding"));
      }
      else{
        // Any other restore needs a "common" directory name; without one no "action" entry is
        // stored at all.
        if(data.get("common")!=null){
          data_converted.put("action", new Integer(5));
          data_converted.put("restore", new String("common"));
          data_converted.put("common", new String((String)data.get("common")));
        }
      }
    }

    if(data.get("profilename")==null){// determine profile name and store the appropriate information
      data_converted.put("profilename",new String(""));
    }
    else{
      data_converted.put("profilename",data.get("profilename"));
    }


    // A missing or "default" path becomes the working directory plus the configFileDir resource,
    // e.g. "/work" and "profiles" give "/work/profiles" on a system using "/".
    if((data.get("path")==null)
        || (data.get("path").equals("default"))){
      data_converted.put("path",new String(System.getProperty("user.dir") + System.getProperty("file.separator")
                                           + resourceBundle.getString("ExpressBackupRestore.configFileDir")));
    }
    else{
      data_converted.put("path",data.get("path"));
    }



    // Both arrays pass through unchanged; performConfigFiles casts them to String[].
    data_converted.put("dirs",data.get("dirs"));// store the directory paths
    data_converted.put("files",data.get("files"));// store the file paths

    // new Boolean(String) is true only for "true" in any case, so "yes" or "1" gives false; the
    // same holds for the two flags below.
    if(data.get("privatedata")==null ){
      data_converted.put("privateData",new Boolean(false));
    } else{
      data_converted.put("privateData", new Boolean((String)data.get("privatedata")));
    }

    if(data.get("savenamepw")==null){
      data_converted.put("saveNamePw", new Boolean(false));
    } else{
      data_converted.put("saveNamePw", new Boolean((String)data.get("savenamepw")));
    }

    if(data.get("reboot")==null){
      data_converted.put("rebootValue", new Boolean(false));
    } else{
      data_converted.put("rebootValue", new Boolean((String)data.get("reboot")));
    }

    // Login is always as root, and source is always 0.
    data_converted.put("userName",new String("root"));
    data_converted.put("source", new Integer(0));

    if(dbg){
      System.out.println("<-- convertData() out");
    }

    return data_converted;
  }


  /**
   * performConfigFiles() is used initialize all of the variables for this instance of performConfigFiles()
   * stored in ExpressBackupRestoreChild(), and to call the methods of this class to do the actual processing after
   * creating an FTPProtocol object to facilitate Thinclient Management application access to the unit.
   */
  private void performConfigFiles() {
    boolean notifyFailure = false;

    if(dbg)
    {
      System.out.println("--> performConfigFiles in");
    }

    final String methodName = "performConfigFiles";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }

    hostName = workstationResource.getInetAddress();
    userName = new String("root");
    // E.g. "aa:bb:cc:dd:ee:ff" becomes "aa.bb.cc.dd.ee.ff", which is then used as a directory
    // name.
    macAddress = workstationResource.getMacAddress().replace(':', '.');
    unitGlobalPassword = workstationResource.getUnitGlobalPassword();

    if(new String(workstationResource.getMIBVersion()).equals(phaseIMIBVersion)){
      phaseIMachine = true;
    }
    else
    {
      phaseIMachine = false;
    }

    filesTransferred = 0;
    macDirCreated = false;
    fileSeparator = System.getProperty("file.separator");
    connectionFailed = false;
    // This default is replaced by profileName plus the extension further down, once the action has
    // fixed profileName.
    profileName = (String)  oidHash.get("profilename");
    if ((profileName == null)||
        (profileName.equals(""))){
      profileFileName = resourceBundle.getString("ConfigFilesThread.defaultProfileName");
    }
    else{
      profileFileName = profileName;
    }
    action = (Integer) oidHash.get("action");
    source = (Integer) oidHash.get("source");
    userName = (String) oidHash.get("userName");
    path = (String) oidHash.get("path");
    dirs = (String[]) oidHash.get("dirs");
    files = (String[]) oidHash.get("files");
    common = (String) oidHash.get("common");
    includePrivateData = ((Boolean) oidHash.get("privateData")).booleanValue();
    includeSaveNamePw = ((Boolean) oidHash.get("saveNamePw")).booleanValue();

    // Creates the local root if missing; a failure here is ignored and surfaces later as failed
    // transfers.
    try{
      File filePath = new File(path);
      if(!filePath.exists()){
        filePath.mkdirs();
      }
    } catch(Exception e){
      if(debug){
        e.printStackTrace();
      }
    }


    if(((Boolean) oidHash.get("rebootValue")).booleanValue()){
      rebootSystem = true;
    } else{
      rebootSystem = false;
    }



    // A backup with no name, an empty name or "default" is stored under the MAC address; e.g. a
    // backup named "lab" keeps profileName "lab" and clears usingMACAddress, as does every
    // restore.
    if ( (action.intValue() == 1)
        &&
        ((profileName == null
          || (profileName.equals("") || (profileName.equals("default"))))) ) {
      profileName = macAddress;
    } else{
      usingMACAddress = false;
    }
    // Restores ignore the given profile name and read from the MAC address or common directory.
    if (action.intValue() == 4) {
      profileName = macAddress;
    }
    if (action.intValue() == 5) {
      profileName = common;
    }

    // Checked before any transfer, so for a backup it reflects whatever is already stored locally
    // under that name.
    phaseIProfile = isPhaseIProfile(path + fileSeparator + profileName);

    profileFileName = new String(profileName + profileExtension);

    // E.g. a resource value of "3" gives 3000 ms, so waitForFTP pauses 1000 ms after every command
    // and waitForFTP2Bin 3000 ms.
    delayTime = new Integer(resourceBundle.getString("ConfigFilesThread.DelayBetweenFTPCommands")).intValue() * 1000;

    // E.g. "30" gives 600 polls of 50 ms, a 30 second limit per wait; the connect limit is derived
    // the same way.
    commandTime = new Integer(resourceBundle.getString("ConfigFilesThread.MAXCommandTime")).intValue() * 20;
    connectTime = new Integer(resourceBundle.getString("ConfigFilesThread.MAXConnectTime")).intValue() * 20;
    remoteProfileDirectory = new String(resourceBundle.getString("ConfigFilesThread.profileLocation"));
    if (debug)
    {
      System.out.println("Delay Time: " + delayTime);
    }
    if (debug)
    {
      System.out.println("Command Time: " + commandTime);
    }
    if (debug)
    {
      System.out.println("Connect Time: " + connectTime);
    }


    try{


      if (debug)
      {
        System.out.println("FTP Constructor");
      }

      ftpProtocol = new FTPProtocol();

      if (debug)
      {
        System.out.println("Adding Listener");
      }
      // The listener must be registered before connecting, since the login replies are what set
      // connectionFailed and incorrectLogin.
      ftpProtocol.addStatusListener(this);
      // Up to five logins, one second apart. The loop stops as soon as a 230 reply has cleared
      // connectionFailed. A 530 reply sets incorrectLogin, which is cleared again only before the
      // group password attempt.
      connectionFailed = true;
      // E.g. if the first two logins draw no 230 reply, the third one that does ends the loop
      // after two one-second sleeps.
      for(int x = 0; (x < 5) && connectionFailed; x++){
        ftpProtocol.connectLogin(hostName.getHostAddress(), userName, unitGlobalPassword);

        if(connectionFailed){
          if (debug)
          {
            System.out.println("waiting one second...");
          }
          Thread.sleep(1000);
        }
      }
      // Falls back to the password of the parent workstation group, tried once, only after a 530
      // reply from the unit's own password.
      if(incorrectLogin){
        WorkstationGroupResource wsgr = (WorkstationGroupResource) workstationResource.getParent();
        if(wsgr != null){
          if (debug)
          {
            System.out.println("Trying group unit global password");
          }
          incorrectLogin = false;
          ftpProtocol.connectLogin(hostName.getHostAddress(), userName, wsgr.getUnitGlobalPassword());
          if (debug)
          {
            System.out.println("Waiting2");
          }
          if (debug)
          {
            System.out.println("Done Waiting2");
          }
        }
      }// end if incorrect login ends


      // A wrong password takes precedence over a plain connection failure in the recorded message;
      // both mark the task failed but processing goes on under the connectionFailed guards below.
      if(incorrectLogin){
        recordError(resourceBundle.getString("BackupRestore.errorMessage.namePassword"));
        notifyFailure = true;
      }else{
        if(connectionFailed){
          recordError(resourceBundle.getString("BackupRestore.errorMessage.notConnected"));
          notifyFailure = true;
        }
      }


      if(debug && !connectionFailed){
        System.out.println("Setting Binary Transfer Mode");
      }
      if(!connectionFailed){
        // Binary mode is requested only on a live connection; waitForFTP2Bin then waits for the
        // "200 Type set to I" reply.
        ftpProtocol.setType("BINARY");// set transfer type
      }
      if(debug && !connectionFailed){
        System.out.println("Waiting");
      }
      if(!connectionFailed){
        waitForFTP2Bin();
      }
      if(debug){
        System.out.println("Status set to false");
      }


      boolean status = false;

      if(debug){
        System.out.println("Calling backup or restore");
      }

      if((action.intValue() == 1) && !connectionFailed && phaseIMachine){
        status = backup();// do backup or restore if set correctly and connection succeeds.
        phaseIProfile = true;
      } else if((action.intValue() == 1) && !connectionFailed && !phaseIMachine){
        status = phaseIIBackup();
      } else if(!connectionFailed && phaseIProfile){
        status = restore();
      } else if(!connectionFailed && !phaseIProfile && !phaseIMachine){
        status = phaseIIRestore();
      } else{
        if(debug){
        }
      }//end of phaseIIMachineProcessing...


      // A successful named backup is also copied to the MAC address directory; e.g. a phase II
      // backup "lab" stored as path/lab/lab is copied to path/<mac>/lab and renamed there to the
      // default profile name.
      if((status) && (!usingMACAddress) && (action.intValue() == 1)){
        // copy the named profile into the MAC address directory and
        // rename it there to the default profile name

        try{
          File mac = new File(path + fileSeparator + macAddress);
          if(mac.exists()){
            deleteProfile(path + fileSeparator + macAddress);//delete the MAC Address Directory if it exists
          }// end if
          copyProfile(path + fileSeparator + profileName,
              path + fileSeparator + macAddress);
          // changeDir and rename are called with false here, as for the other local-side
          // operations in this class, so the rename happens in the local copy.
          ftpProtocol.changeDir(path + fileSeparator + macAddress, false);
          waitForFTP();

          ftpProtocol.rename(profileName,
              resourceBundle.getString("ConfigFilesThread.defaultProfileName"), false);
          waitForFTP();

          File defaultX = new File(path + fileSeparator + profileName + fileSeparator + profileName);

        } catch(Exception e){
          if(debug){
            e.printStackTrace();
          }
        }

      }// end if

      if(debug)
      {
        System.out.println("Disconnecting ftom FTP Server");
      }
      // Disconnects and unregisters on the normal path; the catch block below does the same when
      // an exception escapes.
      ftpProtocol.disconnect();
      if(debug)
      {
        System.out.println("Removing Listener");
      }
      ftpProtocol.removeStatusListener(this);

      // Records why no restore ran in the case left unhandled by the dispatch above.
      if(((action.intValue() == 4) || (action.intValue() == 5)) && !phaseIProfile && phaseIMachine ){
        recordError(resourceBundle.getString("BackupRestore.errorMessage.wrongProfileType"));
        notifyFailure = true;
      }//end if

      if(debug)
      {
        System.out.println("filesTransferred: " + filesTransferred);
      }
      if(debug)
      {
        System.out.println("notifyFailure: " + notifyFailure);
      }
      if(debug)
      {
        System.out.println("completionStatus: " + status);
      }

      // The task fails when nothing was transferred, when the chosen path returned false, or when
      // a login or profile type error was recorded.
      if((filesTransferred == 0) || !status ||
          notifyFailure){
        notifyTaskFailed();
      }

    } catch(Exception e){
      if(debug){
        e.printStackTrace();
      }
      notifyTaskFailed();
      if(ftpProtocol != null){
        ftpProtocol.disconnect();
        ftpProtocol.removeStatusListener(this);
      }
    }

    if(debug){
      System.out.println(threadName +
                         "-> Am done processing within ConfigFilesThread");
      System.out.println(threadName + "-> " + filesTransferred +
                         " files transferred");
    }
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }


    if(dbg){
      System.out.println("<-- performConfigFiles() out");
    }


  }// end public void performConfigFiles(...

  /**
   * clearDir(String dirName) is used to clear the files and directory structure
   * on the remote system.
   * @param dirName name of directory to be cleared on remote system.
   */
  private void clearDir(String dirName){
    if(dbg){
      System.out.println("--> clearDir( " + dirName + " ) in");
    }
    // Add method tracing for RAS
    final String methodName = "clearDir";
    final Object[] methodArgs = {dirName};

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
    }

    if(debug)
    {
      System.out.println("Inside cleardir(String dirName)");
    }

    // Assumed to exist until a 550 reply to the change below says otherwise.
    remoteDirExists = true;

    // Works relative to the current remote directory, so a nested call enters the child named in
    // its parent's listing.
    ftpProtocol.changeDir(dirName, true);// if dir exists

    waitForFTP();// wait for current dir to take
    if(remoteDirExists){
      ftpProtocol.list(true);// list files and directories

      waitForFTP();
      if(debug)
      {
        System.out.println("Getting Remote File List");
      }
      // Copied so this level's entries stay fixed while recursive calls issue their own listings.
      Vector fileList = new Vector(ftpProtocol.getRemoteFileList());// get a list of the files and directories


      waitForFTP();
      int fva_size = fileList.size();
      if(debug)
      {
        System.out.println("FILE VECTOR SIZE = " + fva_size);
      }
      // Walks the listing from last to first; files are deleted and directories are cleared by
      // recursion.
      while(fva_size > 0){
        fva_size--;
        FileInfo fi = (FileInfo) fileList.elementAt(fva_size);
        if(fi.isFile()){// if it's a file

          if(debug)
          {
            System.out.println("Deleting file " + fi.getName());
          }
          ftpProtocol.deleteFile(fi.getName(), true);// delete them.
          waitForFTP();
        } else{
          if(debug)
          {
            System.out.println("Calling clearDir for " + "directory" +
                               fi.getName());
          }

          if(debug)
          {
            System.out.println("Changing Dir to " + fi.getName());
          }
          // The recursive call enters the child, empties it, moves back up with ".." and removes
          // it, so this level is back in its own directory before the next entry.
          clearDir(fi.getName());// and delete its contents
        }
      }
      if(debug)
      {
        System.out.println("Moving up one directory........................");
      }
      // Returns to the parent because a directory cannot be removed from inside itself.
      ftpProtocol.changeDir("..", true);// move back up one directory, from which this
      // subnode was called

      waitForFTP();
      if(debug)
      {
        System.out.println("Deleting Directory " + dirName);
      }
      ftpProtocol.removeDir(dirName, true);// and delete the directory


      waitForFTP();
    }//end if remoteDirExists

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }


    if(dbg){
      System.out.println("<-- clearDir( " + dirName + " ) out");
    }


  }


  /**
   * Waits while the FTP connection is busy and has not reported a result, then pauses for a third of the
   * delay between FTP commands.
   */
  public void waitForFTP(){
    if(dbg){
      System.out.println("--> waitForFTP() in");
    }
    // Add method tracing for RAS
    final String methodName = "waitForFTP";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    // With commandTime 600, the loop waits at most 600 × 50 ms = 30 s, plus the fixed pause of
    // delayTime / 3.
    int x = 0;
    int max = commandTime;
    if(debug)
    {
      System.out.println("Inside waitForFTP()");
    }
    /**
     * wait for the FTPProtocol event readyToWork that tells us that the FTP connection has either returned a result
     * or an error
     */
    if(debug)
    {
      System.out.println("Waiting for FTP");
    }
    // Bounded by commandTime polls of 50 ms. The loop also ends when statusReceived reports a reply
    // (readyToWork) or clears ftpBusy. If ftpBusy is already
    // false, the loop is skipped and only the fixed pause remains.
    while((x < max) && !readyToWork && (ftpBusy) ){
      try{
        Thread.sleep(50);
      } catch(InterruptedException e){
        if(debug)
        {
          e.printStackTrace();
        }
      }
      x++;
    }
    try{
      Thread.sleep(delayTime / 3);
    } catch(InterruptedException e){
    }
    // Cleared so a reply to this command is not taken as the reply to the next one.
    readyToWork = false;
    if(debug)
    {
      System.out.println("Done waiting for FTP.....");
    }
    if(debug && (x == max)){
      System.out.println(threadName + "-> FTP wait count exceeded");
    }

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    if(dbg){
      System.out.println("<-- waitForFTP() out");
    }

  }

  /**
   * This method and waitForFTP2Bin deal with greater waiting.
   */
  public void waitForFTP2(){
    if(dbg){
      System.out.println("--> waitForFTP2() in");
    }
    // Add method tracing for RAS
    final String methodName = "waitForFTP2";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    int x = 0;
    int max = connectTime;
    // Ends on a failure, a reply, a 226 transfer reply that set connected, or after connectTime
    // polls.
    while( ((x < max)) && (!connectionFailed) && (!readyToWork ) && (!connected) ){
      try{
        Thread.sleep(50);
      } catch(InterruptedException e){
        if(debug)
        {
          e.printStackTrace();
        }
      }
      x++;
    }
    readyToWork = false;
    try{
      // Pauses twice delayTime, e.g. 6000 ms when delayTime is 3000.
      Thread.sleep(delayTime * 2);
    } catch(InterruptedException e){
      if(debug)
      {
        e.printStackTrace();
      }
    }
    if(debug)
    {
      System.out.println("The waitForFTP2 counter is " + x);
    }
    if(debug)
    {
      System.out.println("Done Waiting for FTP2....");
    }
    if(debug && (x == max)){
      System.out.println(threadName + "-> FTP wait count2 exceeded");
    }
    // x cannot exceed connectTime, so this only happens when connectTime is at least 800, i.e. a
    // resource value of at least 40, giving 40 seconds of polling.
    if(x >= 800){
      attemptConnect = false;
    }
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }


    if(dbg){
      System.out.println("<-- waitForFTP2() out");
    }


  }

  /**
   * Waits until the server confirms binary transfer mode, the connection fails or the command time runs out.
   * Disconnects if the connection failed.
   */
  public void waitForFTP2Bin(){
    if(dbg){
      System.out.println("--> waitForFTP2Bin() in");
    }
    // Add method tracing for RAS
    final String methodName = "waitForFTP2Bin";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }

    if(debug)
    {
      System.out.println("Inside waitForFTP2Bin()");
    }
    // Reset so that only a failure reported during this wait stops it.
    connectionFailed = false;
    int x = 0;
    int max = commandTime;


    if(debug)
    {
      System.out.println("Waiting for FTP2Bin");
    }
    // Ends once the server confirms binary mode, on a failure, or after commandTime polls; binSet
    // is never cleared once set.
    while(  ((x < max)) && (!connectionFailed)
        && (!binSet) ){
      try{
        Thread.sleep(50);
      } catch(InterruptedException e){
      }// end try/catch
      x++;
    }// end while
    // Closes a connection that failed while waiting, before the later guards skip the transfer.
    if(connectionFailed){
      ftpProtocol.disconnect();
    }
    try{
      Thread.sleep(delayTime);
    } catch(InterruptedException e){
    }
    readyToWork = false;
    if(debug)
    {
      System.out.println("Done Waiting for FTP2BIN....");
    }
    if(debug && (x == max)){
      System.out.println(threadName + "-> FTP wait count2 exceeded");
    }
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }


    if(dbg){
      System.out.println("<-- waitForFTP2Bin() out");
    }


  }

  /**
   * This method does the actual FTP Backup.  It uses the paths to the files and directories in
   * the configuration files to move the agent config files down from the unit.
   */
  public synchronized boolean backup(){
    if(dbg){
      System.out.println("--> backup() in");
    }

    // Add method tracing for RAS
    final String methodName = "backup";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    try{
      if(debug){
        System.out.println("Inside backup()");
      }
      //for ( files.length) --> saves files to local machine
      //change directory to files[i]
      //if good, get files[i+1] which is the file name and save in files[i]

      if(debug){
        System.out.println("Path to delete: " + path + fileSeparator + macAddress);
      }
      // Removes any earlier copy of this profile so the result holds only what is fetched now.
      deleteLocalDir(path + fileSeparator + profileName);
      // files must have an even length, since each step reads files[i] and files[i + 1].
      for(int i = 0; i < files.length; i += 2){
        //do individual files
        if(debug){
          System.out.println("Changing Directoty to " + files[i]);
        }
        ftpProtocol.changeDir(files[i], true);// change to the directory content

        if(debug){
          System.out.println("Caling waitForFTP()");
        }
        waitForFTP();// wait for the directory change

        if(debug){
          System.out.println("Listing contents");
        }
        ftpProtocol.list(true);// get a listing

        waitForFTP();// wait for it

        if(debug){
          System.out.println("Getting remote Dir");
        }
        // The current remote directory is compared with the requested one; if the change failed,
        // the names differ and the pair is skipped without error.
        String dirName = ftpProtocol.getCurrentDir(true);
        waitForFTP();// get the name of the new directory
        // save it, then wait
        if(debug){
          System.out.println(threadName + "-> Remote dir = '" + dirName +
                             "' expected = '" + files[i] + "'");
        }

        if(debug)
        {
          System.out.println("Remote Dir = " + dirName + "  files[i] Dir = " + files[i]);
        }
        if(dirName.equals(files[i])){// the two should be equal
          Vector fileList = ftpProtocol.getRemoteFileList();//get a list
          //of files
          waitForFTP();// wait for the list
          if(debug){
            System.out.println("Number of files in the list is " + fileList.size());
          }
          int exists = 0;
          int j = 0;
          // Stops at the first listing entry whose name matches the wanted file; a file absent
          // from the listing is skipped.
          while((j < fileList.size()) && (exists == 0)){
            // search through
            // the filelist
            if(( (FileInfo)fileList.elementAt(j)).getName().equals(
                               files[i + 1])){// check names
              // Mirrors the remote directory locally; e.g. "/etc/x" for MAC "aa.bb" gives path +
              // "/aa.bb/etc/x", which becomes the local directory the file is saved into.
              String fileName = makeLocalDir(files[i]);// make local dirs if needed
              ftpProtocol.changeDir(fileName, false);// change local place
              waitForFTP();
              ftpProtocol.getFile(files[i + 1]);// get files

              waitForFTP();
              filesTransferred++;
              exists = 1;
            }// end if the filenames match
            j++;
          }// end while
        }// end if the directory names match
      }// end for (...

      if(debug){
        System.out.println("Done with File....Switching to Dirs");
      }
      for(int i = 0; i < dirs.length; i++){
        if(debug){
          System.out.println("Changing Server Dir to " + dirs[i]);
        }
        // Each listed directory is copied whole, one getFile per listing entry.
        ftpProtocol.changeDirList(dirs[i], true);// change dirs on server
        if(debug){
          System.out.println("Listing Current Server Dir");
        }
        ftpProtocol.list(true);// list all files

        if(debug){
          System.out.println("Waiting...");
        }

        waitForFTP();// wait for it

        if(debug){
          System.out.println("Done Waiting...");
        }
        if(debug){
          System.out.println("Getting Current Dir");
        }

        String dirName = ftpProtocol.getCurrentDir(true);// get the dirname

        waitForFTP();// wait for it
        if(debug){
          System.out.println(threadName + "-> Remote dir = '" + dirName +
                             "' expected = '" + dirs[i] + "'");
        }

        if(dirName.equals(dirs[i])){// if the dirs match up
          Vector fileList = ftpProtocol.getRemoteFileList();// get the filelist

          if(debug)
          {
            System.out.println("Number of files in the list is " + fileList.size());
          }
          waitForFTP();// wait first

          // Nothing is created locally for an empty remote directory.
          if(fileList.size() > 0){// if our list of files is sensible

            String fileName = makeLocalDir(dirs[i]);// make a new dir
            ftpProtocol.changeDir(fileName, false);// change to it
            waitForFTP();
            for(int j = 0; j < fileList.size(); j++){
              ftpProtocol.getFile(((FileInfo)fileList.elementAt(j)).
                                  getName());// and get its files
              waitForFTP();
            }
            // Counts every listing entry, whether or not its individual fetch succeeded.
            filesTransferred += fileList.size();
          }// end if fileList.size() > 0
        }// end if dirName.equals(..)
      }// end for (..

      if (TCMLogger.traceLogger.isLogging)
      {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }

      // Returns true even if some pairs or directories were skipped; only an exception makes
      // backup return false.
      return true;

    } catch(Exception e){
      if(debug){
        System.out.println(threadName + "-> FTP backup failed");
        e.printStackTrace();
      }
      if (TCMLogger.traceLogger.isLogging)
      {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }


      if(dbg){
        System.out.println("<-- backup out");
      }

      return false;
    }// end try/catch
  }

  /**
   * This method does the opposite of backup()  It moves the config files to the unit.
   */
  public synchronized boolean restore(){
    if(dbg){
      System.out.println("--> restore() in");
    }
    // Add method tracing for RAS
    final String methodName = "restore";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }

    try{
      if(debug){
        System.out.println("inside restore()");
      }
      for(int i = 0; i < files.length; i += 2){
        // E.g. path "/p", MAC "aa.bb" and files[i] "/etc/x" give "/p/aa.bb/etc/x", with each '/'
        // turned into the local separator.
        String dirName = path + fileSeparator; // separator system dependent
        if(action.intValue() == 4){
          dirName = dirName + macAddress + files[i]; // macaddress based
        } else{
          dirName = dirName + common + files[i]; // common based
        }
        dirName = dirName.replace('/', fileSeparator.charAt(0));
        ftpProtocol.changeDirList(dirName, false);// change dir on local machine

        waitForFTP();

        String tempName = ftpProtocol.getCurrentDir(false);// get the new
        // dirname

        waitForFTP();
        if(debug){
          System.out.println(threadName + "-> Local dir = '" + tempName +
                             "' expected = '" + dirName + "'");
        }

        // A mismatch means the local copy of that directory is missing, so the pair is skipped.
        if(tempName.equals(dirName)){// again, make sure everything changed
          // correctly
          Vector fileList = ftpProtocol.getLocalFileList();// get a list of the files
          waitForFTP();
          int exists = 0;
          int j = 0;
          while((j < fileList.size()) && (exists == 0)){
            // and search
            // through it. copy
            // the files
            if(( (FileInfo)fileList.elementAt(j)).getName().equals(
                               files[i + 1])){// check names

              // Starting at index 1 skips the leading slash; e.g. "/etc/x/y" makes "/etc" then
              // "/etc/x", and the full "/etc/x/y" is made after the loop.
              int position = 1;
              int firstPosition = 1;
              String tempDir = new String();
              do{
                position = files[i].indexOf('/', position);
                if(position != -1){
                  tempDir = files[i].substring(0, position);
                  ftpProtocol.makeDir(tempDir, true);
                  waitForFTP();
                  position++;
                }

              } while (position != -1);


              firstPosition = 1;

              ftpProtocol.makeDir(files[i], true);


              waitForFTP();
              ftpProtocol.site("chmod " + permissionBitMask + " " + files[i]);
              waitForFTP();
              ftpProtocol.changeDir(files[i], true);// create remote dir if
              // necessary--doesn't if exists
              waitForFTP();
              // The old remote file is deleted before the new one is uploaded.
              ftpProtocol.deleteFile(files[i + 1], true);// delete previous

              waitForFTP();
              ftpProtocol.putFile(files[i + 1]);// save new file

              if(debug)
              {
                System.out.println("files[i+1] = " + files[i + 1]);
              }
              if(debug)
              {
                System.out.println("files[i] = " + files[i]);
              }
              // Marks the upload so that statusReceived sets cpDOTnsmTransferred when the next 226
              // reply arrives.
              if(files[i + 1].equals("cp.nsm")){
                transferringcpDOTnsm = true;
                if(debug)
                {
                  System.out.println("XXXXX Transferring cp.nsm XXXXX");
                }
              }


              waitForFTP();
              if(phaseIMachine){
                ftpProtocol.site("chmod " + permissionBitMask + " " +
                                 files[i + 1]);
                waitForFTP();
              }
              else if( !phaseIMachine
                    && (!files[i + 1].equals("cp.nsm")
                  && (!files[i + 1].equals("gen_cp.nsm")))){
                  ftpProtocol.site("chmod " + permissionBitMask + " " +
                                   files[i + 1]);
                  waitForFTP();

              }

              filesTransferred++;
              exists = 1;
            }// end if filenames match
            j++;
          }// end while
        }// end if
      }// end for files

      // Same local path rule as above; each listed directory is replaced whole on the unit.
      for(int i = 0; i < dirs.length; i++){
        String dirName = path + fileSeparator;
        if(action.intValue() == 4){
          dirName = dirName + macAddress + dirs[i];
        } else{
          dirName = dirName + common + dirs[i];
        }
        dirName = dirName.replace('/', fileSeparator.charAt(0));
        ftpProtocol.changeDirList(dirName, false);
        waitForFTP();
        String tempName = ftpProtocol.getCurrentDir(false);
        waitForFTP();
        if(debug){
          System.out.println(threadName + "-> Local dir = '" + tempName +
                             "' expected = '" + dirName + "'");
        }

        if(tempName.equals(dirName)){
          Vector fileList = ftpProtocol.getLocalFileList();
          waitForFTP();
          if(fileList.size() > 0){
            if(debug)
            {
              System.out.println("dirs[i] = " + dirs[i]);
            }
            // The remote directory is emptied and removed before the upload, so files missing from
            // the local copy do not survive the restore.
            clearDir(dirs[i]);
            // Unlike the files loop, each created parent directory is also chmodded here.
            String tempDir = new String();
            int position = 1;
            int firstPosition = 1;
            do{
              position = dirs[i].indexOf('/', position);
              if(position != -1){
                tempDir = dirs[i].substring(0, position);
                ftpProtocol.makeDir(tempDir, true);
                waitForFTP();
                ftpProtocol.site("chmod " + permissionBitMask + " " + tempDir);
                waitForFTP();
                position++;
              }
            } while (position != -1);
            firstPosition = 1;

            if(debug)
            {
              System.out.println("Creating Directory on Remote System");
            }
            ftpProtocol.makeDir(dirs[i], true);

            waitForFTP();
            ftpProtocol.site("chmod " + permissionBitMask + " " + dirs[i]);
            waitForFTP();
            ftpProtocol.changeDir(dirs[i], true);
            waitForFTP();
            // Every local listing entry is uploaded and chmodded one after the other.
            for(int j = 0; j < fileList.size(); j++){
              ftpProtocol.putFile(( (FileInfo)fileList.elementAt(j)).
                                  getName());
              waitForFTP();
              ftpProtocol.site("chmod " + permissionBitMask + " " +
                               ( (FileInfo)fileList.elementAt(j)).getName());
              waitForFTP();
            }
            filesTransferred += fileList.size();
          }
        }
      }
      if(debug){
        System.out.println("cpDOTnsmTransferred: " + cpDOTnsmTransferred);
      }
      // Reads tcGenesisSetting and tcConfigToolEnabled in one get request; getSnmpData then
      // returns the values keyed by OID name.
      if(cpDOTnsmTransferred && phaseIMachine){
        boolean change = false;
        boolean libWritable = true;
        String wsnameTempStr = workstationResource.getWorkstationName();

        KeyedArray snmpData = new KeyedArray();
        KeyedArray oidArray = new KeyedArray();
        String usageName = oidService.processOid("tcGenesisSetting");
        // usage
        oidArray.put(usageName, "");
        String libName = oidService.processOid("tcConfigToolEnabled");
        // config tool
        oidArray.put(libName, "");

        snmpData.put("oidaction", "get");
        snmpData.put("oids", oidArray);
        super.init(workstationResource, snmpData, parent, false);

        KeyedArray snmpResult = getSnmpData();
        Integer usageValue = (Integer) snmpResult.get(usageName);
        Integer libValue = (Integer) snmpResult.get(libName);



        // tcGenesisSetting values 2, 3 or 4 trigger the change below; other values leave both
        // settings alone.
        if( (usageValue.intValue() == 2) ||
           (usageValue.intValue() == 3) ||
           (usageValue.intValue() == 4)){
          change = true;
        }
        if(debug){
          System.out.println("tcGenesisSetting: " + libValue.intValue() +
                             "\t\t" + libWritable);
        }
        // A tcConfigToolEnabled value of 4 is kept as 4 below rather than being set to 1.
        if(libValue.intValue() == 4){
          libWritable = false;
        }
        if(debug){
          System.out.println("tcConfigToolEnabled: " + libValue.intValue() +
                             "\t" + libWritable);
        }
        if(change){
          // Removing the usage OID leaves only tcConfigToolEnabled in the request map that
          // snmpData still refers to.
          oidArray.remove(usageName);
          if(debug){
            System.out.println("Removed nsmGenesisSetting");
          }

          // Overwritten by the branch that follows, so the value sent is 4 when the tool read 4,
          // and 1 otherwise.
          oidArray.put(libName, new Integer(1)); // read-only
          if(debug)
          {
            System.out.println("tcCongigTool set to read-only");
          }
          if(!libWritable){
            oidArray.put(libName, new Integer(4)); // disabled
            if(debug)
            {
              System.out.println("tcCongigTool set to disabled");
            }
          }
          else{
            oidArray.put(libName, new Integer(1)); // read-only
            if(debug)
            {
              System.out.println("tcCongigTool set to read-only");
            }
          }

          snmpData.put("oidaction", "set");
          super.init(workstationResource, snmpData, parent, false);
        }// end if change
      }

      if(!phaseIMachine){
        if(debug)
        {
          System.out.println("Calling oidHash Hashtable() constructor");
        }
        KeyedArray oidRequests = new KeyedArray();
        oidValue = oidService.processOid("tcGenesisSetting");
        // usage variable
        KeyedArray requestedOids = new KeyedArray();
        if(debug)
        {
          System.out.println("Putting nsBootGenesis in the hashtable with a string value of: " +
                             7 + " ");
        }
        requestedOids.put(oidValue, new Integer(7));
        oidRequests.put("oidaction","set");
        oidRequests.put("oids",requestedOids);
        if(debug)
        {
          System.out.println("Turning off Genesis Mode Bit.");
        }

        super.init(workstationResource, oidRequests, parent, false);
      }
      // the reboot request carries no SNMP variables

      if(rebootSystem){
        // The reboot request has a "reboot" entry and no "oidaction" or "oids" entries.
        data = new KeyedArray();
        data.put("reboot", "true");
        if(debug)
        {
          System.out.println("Rebooting System");
        }
        super.init(workstationResource, data, parent, false);
      }
      if (TCMLogger.traceLogger.isLogging)
      {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }

    } catch(Exception e){
      if(debug){
        System.out.println(threadName + "-> FTP restore failed");
        e.printStackTrace();
      }

      if (TCMLogger.traceLogger.isLogging)
      {
        TCMLogger.traceLogger.exit(256L, this, methodName);
      }

      if(dbg){
        System.out.println("<-- restore() out");
      }

      return false;
    }
    if(dbg){
      System.out.println("<-- restore() out");
    }

    return true;
  } // end public void restore (..)


  /**
   * This method activates the file transfers for a phaseII machine.
   */
  public boolean phaseIIRestore(){     //Phase II Unit
    if(dbg){
      System.out.println("--> phaseIIRestore() in");
    }

    final String methodName = "phaseIIRestore";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    if(debug){
      System.out.println("Inside phaseIIRestore()");
    }

    boolean piiStatus = true;
    // Phase II restore
    boolean exists = false;
    FileInfo fi = new FileInfo();

    try{// Get the local profile filename(s).

      // The local source is path plus the MAC address for action 4, or path plus the common
      // directory name otherwise.
      String dirName = path + fileSeparator; // separator system
      if(action.intValue() == 4){
        dirName = dirName + macAddress;
      } else{
        dirName = dirName + common;
      }
      if(debug){
        System.out.println("Changing local directory to: " + dirName);
      }
      ftpProtocol.changeDir(dirName, false);
      waitForFTP();

      if(debug){
        System.out.println("Creating Remote Profile Directory");
      }

      ftpProtocol.makeDir("/userbase/profiles/unit_profiles", true);
      waitForFTP();


      if(debug){
        System.out.println("Changing to remote directory: " + remoteProfileDirectory);
      }
      // Uploads below land in this remote directory.
      ftpProtocol.changeDir(remoteProfileDirectory, true);
      waitForFTP();


      ftpProtocol.list(false);
      waitForFTP();

      Vector fileList = ftpProtocol.getLocalFileList();
      waitForFTP();

      // The first pass looks for profileFileName; if absent, it is switched to the default profile
      // name for a second pass, e.g. a missing "lab" falls back to the default file.
      for(int x = 0; ((x < 2) && (!exists)); x++){
        for(int j = 0; j < fileList.size() && (!exists); j++){
          fi = ( (FileInfo)fileList.get(j));
          if(debug){
            System.out.println("fi.getName() " + j + "=[" + fi.getName() + "]");
          }
          if(debug){
            System.out.println("profileFileName = [" + profileFileName + "]");
          }
          if(profileFileName.equals(fi.getName())){
            exists = true;
          }
        }// for j
        if(!exists){
          profileFileName = resourceBundle.getString("ConfigFilesThread.defaultProfileName");
        }
      }// for x

      // With neither name found, an error is recorded and false is returned before any SNMP
      // request is sent.
      if(!exists){
        recordError(resourceBundle.getString("BackupRestore.errorMessage.expressFileNotFound"));
        return false;
      }

      if(debug){
        System.out.println("Sending Profile " + profileFileName +
                           " to remote system");
      }

      ftpProtocol.putFile(profileFileName);
      waitForFTP();
      filesTransferred++;
    } catch(Exception e){
      if(debug){
        e.printStackTrace();
      }
      piiStatus = false;
    }

    // decompress the profile on the phase II machine

    if(piiStatus){// if this file transfer proceeded without a problem...
      if(debug){
        System.out.println("Decompressing Remote Tarball.");
      }

      KeyedArray oidRequests = new KeyedArray();
      KeyedArray requestedOids = new KeyedArray();

      if(debug){
        System.out.println("Putting nsmNamedProfileApply in the hashtable with a string value of: " +
                           profileFileName);
      }

      // Asks the unit to apply the uploaded file, named by profileFileName, which may be the
      // default name after the fallback above.
      requestedOids.put(oidService.processOid("tcNamedProfileApply"),
                        profileFileName);
      oidRequests.put("oids",requestedOids);
      oidRequests.put("oidaction","set");

      if(debug){
        System.out.println("Calling saveWorkstationSettings to decompress the remote profile");
      }

      super.init(workstationResource,oidRequests,parent,false);// decompress the profile.
      if(debug){
        System.out.println("Waiting for remote tarball to be decompressed...");
      }
      boolean gotResponse = false;
      oidRequests = null;
      requestedOids = null;
      oidRequests = new KeyedArray();
      requestedOids = new KeyedArray();
      String valueString = new String();
      requestedOids.put(oidService.processOid("tcNamedProfileApplyResponse"),
                        new String(""));
      oidRequests.put("oidaction","get");
      oidRequests.put("oids",requestedOids);
      // Sleeps 20 seconds in total before the first poll for the apply response.
      for(int i = 0; i < 10; i++){
        try{
          if(debug){
            System.out.println("Putting configfilesthread to sleep for 2000 ms");
          }

          Thread.sleep(2000);
        } catch(InterruptedException e){
          if(debug){
            e.printStackTrace();
          }

        }// end try/catch
      }// end for( ..
      // Polls every 500 ms while the response is empty or starts with "-1", with no retry limit; a
      // reply starting with "0" means success and any other reply means failure.
      do{

        super.init(workstationResource,oidRequests,parent,false);// should come back with a response now.
        requestedOids = getSnmpData();
        valueString = (String)requestedOids.get(oidService.processOid("tcNamedProfileApplyResponse"));// grab the response
        if(valueString.startsWith("-1") || (valueString.equals(""))){
          try{
            if(debug){
              System.out.println("Putting configfilesthread to sleep for 500 ms");
            }
            Thread.sleep(500);
          } catch(InterruptedException e){
            if(debug){
              e.printStackTrace();
            }
          }
        } else{
          gotResponse = true;
          if(valueString.startsWith("0")){
            piiStatus = true;
          } else{
            piiStatus = false;
          }
          if(debug){
            System.out.println("profileCreateResponse has returned: " +
                               valueString);
          }
        }
      } while(!gotResponse);
    }// if piiStatus = true

    // Sets tcGenesisSetting to 7 only after the unit accepted the profile.
    if(piiStatus){

      if(debug)
      {
        System.out.println("Putting nsBootGenesis in the hashtable with a string value of: " +
                           7);
      }
      KeyedArray oidRequests = new KeyedArray();
      KeyedArray requestedOids = new KeyedArray();
      requestedOids.put(oidService.processOid("tcGenesisSetting"),
                        new Integer(7));
      oidRequests.put("oidaction","set");
      oidRequests.put("oids",requestedOids);
      if(debug){
        System.out.println("Turning off Genesis Mode Bit.");
      }

      super.init(workstationResource,oidRequests,parent,false);// turn Genesis off
    }// if pii status

    if(piiStatus && rebootSystem){
      KeyedArray oidRequests = new KeyedArray();
      oidRequests.put("reboot", "true");
      if(debug)
      {
        System.out.println("Rebooting System");
      }
      super.init(workstationResource, oidRequests, parent, false);
    }else{
      if(debug){
        System.out.println("Not rebooting System.  rebootSystem value= " +
                           rebootSystem);
      }
    }
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    if(dbg){
      System.out.println("<-- phaseIIRestore() out");
    }

    return piiStatus;
  }

  /**
   * This method activates the file transfers for a phaseII machine.
   */
  public boolean phaseIIBackup(){     //Phase II Unit
    if(dbg){
      System.out.println("--> phaseIIBackup() in");
    }

    final String methodName = "phaseIIBackup";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }

    boolean piiStatus = true;
    // Phase II backup

    StringBuffer fileName;
    // The unit is asked for "default" when the backup is keyed by MAC address, else for the
    // profile name; flags are appended, e.g. "lab" with private data and without saved names gives
    // "lab -priv -nopw".
    if(usingMACAddress){
      fileName = new StringBuffer("default");
    } else{
      fileName = new StringBuffer(profileFileName);
    }

    if(debug){
      System.out.println("Inside phaseIIBackup()");
    }
    if(debug)
    {
      System.out.println("Calling oidHash Hashtable() constructor");
    }

    if(includePrivateData){
      fileName.append(" -priv");
    }

    if(!includeSaveNamePw){
      if(debug){
        System.out.println("not saving passwords.");
      }
      fileName.append(" -nopw");
    }

    if(debug)
    {
      System.out.println("Putting nsmNamedProfileCreate in the hashtable with a string value of: " +
                         new String(fileName));
    }
    KeyedArray oidRequests = new KeyedArray();
    oidValue = oidService.processOid("tcNamedProfileCreate");
    // create name profile
    KeyedArray requestedOids = new KeyedArray();
    requestedOids.put(oidValue, new String(fileName));
    oidRequests.put("oids",requestedOids);
    oidRequests.put("oidaction","set");
    if(debug)
    {
      System.out.println("Calling ManageOids.init() to create the remote profile");
    }

    // Sets tcNamedProfileCreate so the unit builds the profile file in its profile directory.
    super.init(workstationResource,oidRequests,parent,false);
    if(debug){
      System.out.println("Waiting for remote tarball to be created...");
    }
    boolean gotResponse = false;
    oidRequests = new KeyedArray();
    oidValue = oidService.processOid("tcNamedProfileCreateResponse");
    // get name profile return
    oidRequests.put("oidaction","get");
    requestedOids = new KeyedArray();
    requestedOids.put(oidValue, "");
    oidRequests.put("oids",requestedOids);
    // As in phaseIIRestore, 20 seconds of sleep come before polling the create response.
    for(int i = 0; i < 10; i++){
      try{
        if(debug){
          System.out.println("Putting configfilesthread to sleep for 2000 ms");
        }
        Thread.sleep(2000);
      } catch(InterruptedException e){
        if(debug){
          e.printStackTrace();
        }

      }// end try/catch
    }// end for( ..
    String valueString = null;
    // Repeats until the response is neither empty nor starts with "-1"; only a reply starting with
    // "0" counts as success.
    do{
      super.init(workstationResource, oidRequests, parent, false);// should come back with a response now.
      valueString = (String) getSnmpData().get(oidService.processOid("tcNamedProfileCreateResponse"));
      // grab the response
      if(valueString.startsWith("-1") || valueString.equals("")){
        try{
          if(debug){
            System.out.println("Putting configfilesthread to sleep for 500 ms");
          }
          Thread.sleep(500);
        } catch(InterruptedException e){
          if(debug){
            e.printStackTrace();
          }

        }
      } else{
        gotResponse = true;
        if(valueString.startsWith("0")){
          piiStatus = true;
        } else{
          piiStatus = false;
        }
        if(debug){
          System.out.println("profileCreateResponse has returned: " +
                             valueString);
        }

      }
    } while(!gotResponse);

    if(debug){
      System.out.println("Have finished waiting for tarball...Completion Status is: " +
                         piiStatus);
    }
    if(piiStatus){
      if(dbg){
        System.out.println("in phaseIIbackup() right after tarball creation. status: " +
                           piiStatus);
      }

      // get the profile

      try{

        // Clears the old local copy before the new file is fetched.
        deleteLocalDir(path + fileSeparator + profileName);
        ftpProtocol.changeDir(remoteProfileDirectory, true);
        waitForFTP();

        // Passing the bare separator makes the profile directory itself the target, e.g. path +
        // "/lab/" for profile "lab".
        String dirName = makeLocalDir(fileSeparator);
        ftpProtocol.changeDir(dirName, false);
        waitForFTP();
        if(!usingMACAddress){

          // The file is fetched by the name the unit was asked for, without the appended flags.
          ftpProtocol.getFile(profileFileName);
        } else{
          ftpProtocol.getFile("default");
        }
        waitForFTP();
        // A failure while fetching is caught below without clearing piiStatus, so only the zero
        // file count check can report it.
        filesTransferred++;
      } catch(Exception e){
        if(debug){
          e.printStackTrace();
        }

      }
    }
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    if(dbg){
      System.out.println("<-- phaseIIBackup() out");
    }

    return piiStatus;
  }


  /**
   * @param dirName  directory name to be created
   * creates a local directory structure using the MAC address of the unit
   */
  public String makeLocalDir(String dirName){
    if(dbg){
      System.out.println("--> makeLocalDir( " + dirName + " ) in");
    }
    // Add method tracing for RAS
    final String methodName = "makeLocalDir";
    final Object[] methodArgs = {dirName};

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
    }
    // Named profiles are stored under their own name rather than the MAC address; macAddress is
    // restored to tempMac before returning.
    String tempMac = new String(macAddress); // change the path for things like
    // express backup profilename
    if(!(profileName.equals(macAddress))
        && (!(profileName.equals("")))){
      macAddress = profileName;
    }
    String tempDir = dirName.replace('/', fileSeparator.charAt(0));

    if(debug)
    {
      System.out.println("MacAddress Directory: " + macAddress);
    }
    if(debug)
    {
      System.out.println("Path: " + path);
    }
    if(debug)
    {
      System.out.println("macAddress: " + macAddress);
    }
    if(debug)
    {
      System.out.println("TempDir: " + tempDir);
    }
    // E.g. path "/p", profile "lab" and dirName "/etc/x" give "/p/lab/etc/x" on a system using
    // "/".
    String fileName = path + fileSeparator + macAddress + tempDir;
    if(debug){
      System.out.println(threadName + "-> Making dir " + fileName);
    }

    // Local working directory changes here so the directory creation below is relative to path.
    ftpProtocol.changeDir(path, false); // install MACaddress as firstParent of
    // dirs
    waitForFTP();
    if(!macDirCreated){
      ftpProtocol.makeDir(macAddress, false);
      waitForFTP();
      macDirCreated = true;
    }

    if(debug){
      System.out.println("Changing local directory to: " + path + fileSeparator +
                         macAddress);
    }
    ftpProtocol.changeDir(path + fileSeparator + macAddress, false);

    waitForFTP();
    // Drops the leading separator so the directory is created relative to the profile directory.
    String temp = tempDir.substring(1);
    ftpProtocol.makeDir(temp, false);
    waitForFTP();
    macAddress = tempMac;
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    if(dbg){
      System.out.println("<-- makeLocalDir( " + dirName + " ) out");
    }

    return fileName;
  }


  /**
   * deletes the directories and files on the ThinClient Manager side that need to be replaced by the incoming files.
   * @param dirName directory name of directory to be cleared
   */
  public void deleteLocalDir(String dirName){
    if(dbg){
      System.out.println("--> deleteLocalDir( " + dirName + " ) in");
    }
    // Add method tracing for RAS
    final String methodName = "deleteLocalDir";
    final Object[] methodArgs = {dirName};

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
    }

    File f;
    try{
      f = new File(dirName);
    } catch(Exception e){
      if(debug)
      {
        System.out.println("CREATION OF FILE F FAILED");
      }
      return;
    }

    // Deletes depth first: files are removed, subdirectories are emptied by recursion, then the
    // directory itself is removed; a missing directory is left alone.
    if((f != null)){
      if(f.exists()){
        try{
          String dirList[] = f.list();
          if(debug){
            System.out.println("Local Dir List contains this many files " +
                               dirList.length);
          }
          for(int i = (dirList.length - 1); i >= 0; i--){
            File g = new File(dirName + fileSeparator + dirList[i]);
            if(g.isFile()){
              g.delete();
            } else{
              deleteLocalDir(g.toString());
            }
          }
          if(debug){
            System.out.println("Deleting Local File: " + f.toString());
          }
          f.delete();
        } catch(Exception e){
          if(debug){
            System.out.println("An Exception happened in deleteLocalDir");
            e.printStackTrace();
          }
        }
      }
    }
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }


    if(dbg){
      System.out.println("<-- deleteLocalDir( " + dirName + " ) out");
    }


  }

  /**
   *
   * @param profilePath the string path to be tested for phaseI compliance
   * @return returns true if it is a valid phaseI profile
   */
  public boolean isPhaseIProfile(String profilePath){
    if(dbg) System.out.println("--> isPhaseIProfile( " + profilePath +
                               " ) in");
    // Add method tracing for RAS
    final String methodName = "isPhaseIProfile";
    final Object[] methodArgs = {profilePath};

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
    }

    if(debug)
    {
      System.out.println("Inside isPhaseIProfile(String profilePath)");
    }
    if(debug)
    {
      System.out.println("profilePath = " + profilePath);
    }

    boolean phaseIProfile = false;
    try{
      File F = new File(profilePath);

      // A missing profile path leaves the result false.
      if(F.exists()){
        File G;
        String dirList[] = F.list();
        for(int i = 0; i < dirList.length; i++){
          if(debug)
          {
            System.out.println("Profile path contents: " + dirList[i]);
          }
          G = new File(profilePath + fileSeparator + dirList[i]);
          // A single subdirectory is enough to mark the profile as phase I.
          if(G.isDirectory()){// if there are any subdirectories, then it is a
            // phase I unit as they should not exist otherwise.
            phaseIProfile = true;
          }
        }
      }
    } catch(Exception e){
      if(debug){
        e.printStackTrace();
      }
    }
    if(debug)
    {
      System.out.println("Return value from isPhaseIProfile(String) = " + phaseIProfile);
    }

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    if(dbg){
      System.out.println("<-- isPhaseIProfile( " + profilePath + " ) out");
    }

    return phaseIProfile;
  }


  private void deleteProfile(String dirName){
    if(dbg){
      System.out.println("--> deleteProfile( " + dirName + " ) in");
    }
    // Add method tracing for RAS
    final String methodName = "deleteProfile";
    final Object[] methodArgs = {dirName};

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
    }

    if(debug)
    {
      System.out.println(dirName);
    }
    File directory = null;
    try{
      directory = new File(dirName);
    } catch(Exception e){
      if(debug){
        e.printStackTrace();
      }
    }
    // Recurses into subdirectories and deletes plain files before removing the directory itself.
    File[] contents = directory.listFiles();
    for(int i = 0; i < contents.length; i++){
      try{
        if(contents[i].isDirectory()){ // is this subdirectory
          deleteProfile(dirName + fileSeparator + contents[i].getName());
        } else{
          contents[i].delete(); // just files and delete them
        }
      } catch(Exception e){
        if(debug){
          e.printStackTrace();
        }
      }
    }
    try{
      directory.delete();
    } catch(Exception e){
      if(debug){
        e.printStackTrace();
      }
    }
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }


    if(dbg){
      System.out.println("<-- deleteProfile( " + dirName + " ) out");
    }


  }


  private void copyProfile(String fromPathName, String toPathName){
    if(dbg){
      System.out.println("--> copyProfile( " + fromPathName + ", " +
                         toPathName + " ) in");
    }
    // Add method tracing for RAS
    final String methodName = "copyProfile";
    final Object[] methodArgs = {fromPathName, toPathName};

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
    }

    if(debug)
    {
      System.out.println(fromPathName);
    }
    if(debug)
    {
      System.out.println(toPathName);
    }
    File fromFile = null;
    FileInputStream fromFileInputStream = null;
    FileOutputStream toFileOutputStream = null;
    File toFile = null;
    try{
      fromFile = new File(fromPathName);
    } catch(Exception e){
      if(debug){
        e.printStackTrace();
      }
    }

    try{
      // Any existing destination is removed first, so the copy holds only the source's contents.
      File toFile2 = new File(toPathName);
      if(toFile2.exists()){
        deleteProfile(toFile2.toString());
      }
      toFile2.mkdir();
    } catch(Exception e){
      if(debug){
        e.printStackTrace();
      }
    }
    File[] contents = fromFile.listFiles();
    // The source prefix length maps each entry to its destination, e.g. "/p/lab/lab" from "/p/lab"
    // becomes toPathName + "/lab".
    int fromLength = fromPathName.length();
    if(contents.length > 0){
      for(int i = 0; i < contents.length; i++){
        if(debug){
          System.out.println("[" + i + "] " + contents[i]);
        }
        String temp = new String(toPathName +
                                 contents[i].toString().substring(fromLength));
        if(debug){
          System.out.println(temp);
        }
        try{
          toFile = new File(temp);
        } catch(Exception e){
          if(debug){
            e.printStackTrace();
          }
        }
        // Subdirectories are created and copied recursively; files are copied byte for byte.
        if(contents[i].isDirectory()){
          toFile.mkdir();
          copyProfile(contents[i].toString(), toFile.toString());
        } else{
          try{
            fromFileInputStream = new FileInputStream(new File(contents[i].
                toString()));
            toFileOutputStream = new FileOutputStream(toFile);
            byte[] buffer = new byte[1024];
            int length = 1;
            // Copies in 1024-byte blocks until read returns -1 at end of file.
            while( (length = fromFileInputStream.read(buffer)) > 0){
              toFileOutputStream.write(buffer, 0, length);
            }
            fromFileInputStream.close();
            toFileOutputStream.flush();
            toFileOutputStream.close();
          } catch(Exception e){
            if(debug){
              e.printStackTrace();
            }
            // On failure, both streams are closed separately so one close failing does not stop
            // the other.
            try{
              if(fromFileInputStream != null){
                fromFileInputStream.close();
              }
            } catch(Exception e2){
            }
            try{
              if(toFileOutputStream != null){
                toFileOutputStream.close();
              }
            } catch(Exception e2){
            }

          }// end catch
        }// end else
      }// end for
    }// end if
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }


    if(dbg){
      System.out.println("<-- copyProfile( " + fromPathName + ", " +
                         toPathName + " ) out");
    }


  }


  /**
   * controls receipted responses from the network and sets ConfigFilesThread planning based on varying network conditions
   * @param se the status event
   */
  public void statusReceived(StatusEvent se) {
    if(dbg){
      System.out.println("--> statusReceived( StatusEvent se ) in");
    }
    // Add method tracing for RAS
    final String methodName = "statusReceived";
    final Object[] methodArgs = {se};

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName, methodArgs);
    }

    if(debug)
    {
      System.out.println("inside statusReceived(StatusEvent event)");
    }
    String message = se.getMessage();
    if(dbg){
      System.out.println("Event message: " + message);
    }

    // Only the first matching reply code below is acted on; the busy markers and the cp.nsm check
    // that follow are tested on every message.
    if(message.startsWith("Not connected to any FTP server")){
      connectionFailed = true;
      if(debug)
      {
        System.out.println("Connection to FTP server failed.");
      }
    } else if(message.startsWith("530")){
      connectionFailed = true;
      readyToWork = true;
      incorrectLogin = true;
    } else if(message.startsWith("230")){
      readyToWork = true;
      attemptConnect = false;
      connectionFailed = false;
    } else if(message.startsWith("257")){
      readyToWork = true;
    } else if(message.startsWith("550")){
      readyToWork = true;
      remoteDirExists = false;
    } else if(message.startsWith("200 Type set to I")){
      binSet = true;
    } else if(message.startsWith("226")){
      connected = true;
      readyToWork = true;
    } // end if

    // track whether the FTP protocol is busy
    if(message.startsWith("NOT_BUSY")){
      ftpBusy = false;

    }
    if(message.startsWith("BUSY")){
      ftpBusy = true;
    }


    // The 226 reply that follows the cp.nsm upload confirms that file reached the unit.
    if(transferringcpDOTnsm && message.startsWith("226")){
      cpDOTnsmTransferred = true;
      transferringcpDOTnsm = false;
      if(debug)
      {
        System.out.println("cp.nsm Transferred Successfully");
      }
    } // end if (transferringcpDOTnsm...

    if(debug){
      System.out.println(threadName + "-> FTP Protocol: " + message);
      if(connectionFailed){
        System.out.println(threadName + "-> FTP connection failed ");
      }

    }

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    if(dbg){
      System.out.println("<-- statusReceived( StatusEvent se ) out");
    }

  }

  /**
   * sets the failure notification bit if a failure occured
   */
  public void notifyTaskFailed(){
    // Slot 0 of the inherited error list is the task status; "false" marks failure.
    getErrors().set(0, "false");
  }

  /**
   * helper method returns a status bit notifying the parent caller about failure
   * @return status of parent to this method
   */
  private boolean parentCallSuccessful(){
    boolean pcSuccess = true;
    // calling task succeeded
    if(((String)(getErrors().get(0))).equals("false")){
      pcSuccess = false;
    }

    return pcSuccess;
  }


}
