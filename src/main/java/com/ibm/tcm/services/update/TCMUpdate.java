/*
 * Builds the argument strings a client receives for flash update, backup and restore. For backup
 * and restore it also writes the SDF request files that those arguments point at. The constructor
 * reads the FTP user, password, port, directories and mount point from the override properties,
 * falling back to the defaults below, and records the local host address. getFtpPrefix joins these
 * into the FTP location that backup and restore items and their returned arguments use. Each
 * generated file name comes from the shared fileID counter, and every public method synchronizes
 * on the instance.
 */
package com.ibm.tcm.services.update;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIDriver;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Generator of the command-line URL arguments for client flash update, backup and restore.
 * Backup and restore requests are described in SDF files written to TCM's temp directory.
 */

public class TCMUpdate 
{

    private static final String copyright =
    "\n\n" +
    "5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    private boolean debug = false;
    
    private String sdfUser;
    private String sdfPw;
    private String localhost;
    private String mountPoint;
    private String tcmFtpPort;
    private String tcmFtpDir;
    private String tcmTmp;
    /**
     * Client-side temp directory that fetched lists and archives are written to and that the tar
     * and script commands read from.
     */
    private String lcmaFtpTmp = "/tmp/lcma/tmp/";
    /**
     * Client directory that flash-update IDF files are copied into; the "/name" part of the source
     * path is appended to it.
     */
    private String clientIdfDir = "/IBM/update/idf";

    private Properties tcmProperties;

    private String defaultUser = "anonymous";
    private String defaultPw = "anonymous";
    private String defaultPort = "8658";
    private String defaultDir = "/NetVista/TCM/";
    private String defaultTmpDir = "tmp/";
    private String defaultMntPoint = "/nstation/linux";

    // used to generate new file names.
    private long fileID = System.currentTimeMillis();

    public TCMUpdate()
    {
	String methodName = "TCMUpdate constructor";
	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName); }

	try {
	    // When the task GUI is running its override properties are used, otherwise the ones loaded
	    // at startup.
	    if (TaskGUIDriver.isBeingUsed)
		tcmProperties = TaskGUIDriver.getTcmOverrideProperties();
	    else
		tcmProperties = TCMStarter.tcmOverrideProperties;
	    // The host lookup comes first, so if it throws, the property reads below are skipped and
	    // those fields stay null.
	    localhost = InetAddress.getLocalHost().getHostAddress();
	    sdfUser = tcmProperties.getProperty("tcm.ftp.user", defaultUser);
	    sdfPw = tcmProperties.getProperty("tcm.ftp.password", defaultPw);
	    tcmFtpPort = tcmProperties.getProperty("tcm.ftp.port", defaultPort);
	    tcmFtpDir =tcmProperties.getProperty("tcm.ftp.tmp", defaultDir);
	    tcmTmp = tcmProperties.getProperty("tcm.tmp", defaultTmpDir);

	    mountPoint = tcmProperties.getProperty("tcm.nfs.mountPoint", defaultMntPoint);
	}
	catch (UnknownHostException ex) {
	    System.out.println(ex.getMessage());
	}
	catch (Exception ex) {
	    System.out.println(ex.getMessage());
	}

	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }

    }

    private String getFtpPrefix()
    {
	return "ftp://" + sdfUser + ":" + sdfPw + "@" + localhost + ":" + tcmFtpPort;
    }
    
    /**
     * Method for retrieval of the client IDF based on update type
     * 
     * @return client cdf url	 
     */
    public synchronized String flashUpdate(String deviceType, String alias, String idfPath)
    {
	String methodName = "flashUpdate";
	Object parms[] = { deviceType, alias, idfPath };
	
	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName, parms); }

	// lastIndexOf keeps the slash, so "/a/b/x.idf" gives "/x.idf" and the destination becomes
	// clientIdfDir + "/x.idf". A path with no "/" gives index -1, and substring then throws
	// StringIndexOutOfBoundsException.
	String clientIdfName = idfPath.substring(idfPath.lastIndexOf("/"));
	String idfDestPath = clientIdfDir + clientIdfName;
	String timeout = Integer.toString(200);

	// The device type and alias form a file-scheme source, followed by -s source, -c destination
	// and -t 200.
	String url = "file" + "://" + deviceType + ":" + alias +
	" -s " + idfPath + " -c " + idfDestPath + " -t " + timeout;

	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }

	return url;
    }

    /**
     * Method for retrieval of the client IDF based on update type
     * 
     * @return client cdf url	 
     */
    public synchronized String flashUpdate(String ipAddr, String user, String pw, String idfPath)
    {
	String methodName = "flashUpdate";
	// The password is masked so the trace never records it.
	Object parms[] = { ipAddr, user, "****", idfPath };
	
	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName, parms); }

	// Strips any "host:" prefix first, e.g. "srv:\\a\\x.idf" becomes "/a/x.idf", so the slash
	// search and the URL join below see a plain path.
	idfPath = cleanFileName(idfPath);

	String clientIdfName = idfPath.substring(idfPath.lastIndexOf("/"));
	String idfDestPath = clientIdfDir + clientIdfName;
	String ftpPort = "21";
	// Uses the caller's credentials and the fixed port 21 on the given address rather than the
	// configured TCM FTP settings.
	String dlUrl = "ftp://" + user + ":" + pw + "@" + ipAddr + ":" + ftpPort;

	String timeout = Integer.toString(200);

	// Unlike the other flashUpdate, this result has no scheme part and starts with " -s".
	String url = 
	" -s " + dlUrl + idfPath + " -c " + idfDestPath + " -t " + timeout;

	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }

	return url;
    }

    /**
     * Method for retrieval of the client backup URL given a list of backups
     * 
     * @return url	 
     */
    public synchronized String backup(String destDir, String srcDirs[], boolean compress)
    {
	// write the string into a file in TCM's temp
	String backupListName = getNewName("txt");
	// The list is written under tcmTmp and the same path is then passed on below tcmFtpDir, which
	// is how the client fetches it over FTP.
	String backupList = tcmTmp + backupListName;

	writeFile(srcDirs, backupList);

	// destDir becomes fileName in the other overload, the base name the archive is uploaded to
	// with ".tgz" appended.
	return backup(destDir, tcmFtpDir + backupList, compress);
    }

    /**
     * Method for retrieval of the client backup URL
     * 
     * @return url	 
     */
    public synchronized String backup(String fileName, String srcDir, boolean compress)
    {
	if (debug) { System.out.println(">>> TCMUpdate.backup( " + fileName + ", " + srcDir + " )"); }

	String methodName = "backup";
	Object parms[] = { fileName, srcDir };
	
	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName, parms); }
	
	String ext = ".tgz";
	String sdfName = null;
	// Removes any "host:" prefix so each path joins getFtpPrefix directly.
	srcDir = cleanFileName(srcDir);
	fileName = cleanFileName(fileName);
	
	// Successive counter values keep the names distinct: with fileID at 1000 this call yields
	// f_1001.txt and f_1002.bak, and the SDF below becomes f_1003.sdf.
	String srcName  = getNewName("txt");
	String destName = getNewName("bak");
	
	try {
	    // Item 1 downloads the list of paths into the client temp directory, and its post command
	    // archives those paths into destName.tgz, with gzip tar or tcm_backup.sh.
	    SDFItem item1 = new SDFItem();
	    item1.setSrc(getFtpPrefix() + srcDir);
	    item1.setDest(lcmaFtpTmp + srcName);
	    item1.setType("file");
	    item1.setName("crt_backup");
	    item1.setPerm("600");

	    if (compress) {
		item1.setPost("'tar -cf " + lcmaFtpTmp + destName + ext + " -PTpz, --files-from=" + lcmaFtpTmp + srcName + " --gzip --ignore-failed-read'");
	    }
	    else {
		item1.setPost("'tcm_backup.sh " + lcmaFtpTmp + destName + ext + " --files-from=" + lcmaFtpTmp + srcName + "'");
	    }

	    // Item 2's source is the archive that item 1's post command creates, and it uploads that
	    // archive to fileName + ".tgz" on the TCM FTP server.
	    SDFItem item2 = new SDFItem();
	    item2.setSrc(lcmaFtpTmp + destName + ext);
	    item2.setDest(getFtpPrefix() + fileName + ext);
	    item2.setType("file");
	    item2.setName("send_backup");

	    sdfName = tcmTmp + getNewName("sdf");

	    SDFFile sdf = new SDFFile(sdfName, "backup", "1.0");

	    sdf.addItem(item1, false);
	    sdf.addItem(item2, false);

	    sdf.writeFile();
	}
	catch (Exception ex) {
	    System.out.println("Error in TCMUpdate.backup(): " + ex.getMessage());
	}


	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }

	String timeout = Integer.toString(201);

	// sdfName already contains tcmTmp, so the client is sent to tcmFtpDir + tcmTmp + the generated
	// SDF name; -t carries 201 here.
	String backupURL =
	" -C -s " + getFtpPrefix() + tcmFtpDir + sdfName + " -t " + timeout;

	if (debug) { System.out.println("<<< TCMUpdate.backup"); }

	return backupURL;
    }


    /**
     * Method for retrieval of the client restore URL
     * 
     * @return url	 
     */
    public synchronized String restore(String backupFile, boolean compress)
    {
	String methodName = "restore";
	Object parms[] = { backupFile };
	
	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName, parms); }
	
	String ext = ".tgz";
	String sdfName = null;

	backupFile = cleanFileName(backupFile);
	// A fresh local name keeps the downloaded archive from overwriting earlier restores in the
	// client temp directory.
	String restoreName  = getNewName("bak");
	
	try {
	    SDFItem item1 = new SDFItem();
	    // One item downloads backupFile.tgz, and its post command unpacks the whole archive, with
	    // tar or tcm_restore.sh depending on compress.
	    item1.setSrc(getFtpPrefix() + backupFile + ext);
	    item1.setDest(lcmaFtpTmp + restoreName + ext);
	    item1.setType("file");
	    item1.setName("restore");
	    item1.setPerm("600");

	    if (compress) {
		item1.setPost("'tar -xf " + lcmaFtpTmp + restoreName + ext + " -Ppz'");
	    }
	    else {
		item1.setPost("'tcm_restore.sh " + lcmaFtpTmp + restoreName + ext + "'");
	    }

	    sdfName = tcmTmp + getNewName("sdf");

	    SDFFile sdf = new SDFFile(sdfName, "restore", "1.0");
	    sdf.addItem(item1, false);

	    sdf.writeFile();
	}
	catch (Exception ex) {
	    System.out.println(ex.getMessage());
	}

	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }

	String timeout = Integer.toString(202);

	// Same shape as the backup result, but with timeout value 202.
	String restoreURL =
	" -C -s " + getFtpPrefix() + tcmFtpDir + sdfName + " -t " + timeout;

	return restoreURL;
    }


    /**
     * Method for retrieval of the client restore URL for the files named in a list
     * 
     * @return url
     */
    public synchronized String restore(String fileName, String backupList)
    {
	String methodName = "restore";
	Object parms[] = { fileName, backupList };
	
	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName, parms); }
	
	String ext = ".tgz";
	String sdfName = null;

	String cleanName = cleanFileName(backupList);
	fileName = cleanFileName(fileName);
	String listName  = getNewName("txt");
	String restoreName  = getNewName("bak");
	// Extracts only the paths listed in the downloaded list file, not the whole archive.
	String tarParams = "'tar -xf " + lcmaFtpTmp + restoreName + ext + " -PTpz, --files-from=" 
	    + lcmaFtpTmp + listName + " --gunzip'";
	
	try {
	    // Item 1 fetches the list file; item 2 fetches the archive, and its post command needs
	    // that list.
	    SDFItem item1 = new SDFItem();
	    item1.setSrc(getFtpPrefix() + cleanName);
	    item1.setDest(lcmaFtpTmp + listName);
	    item1.setType("file");
	    item1.setName("restore_list");
	    item1.setPerm("600");

	    SDFItem item2 = new SDFItem();
	    item2.setSrc(getFtpPrefix() + fileName + ext);
	    item2.setDest(lcmaFtpTmp + restoreName + ext);
	    item2.setType("file");
	    item2.setName("restore");
	    item2.setPerm("600");
	    item2.setPost(tarParams);

	    sdfName = tcmTmp + getNewName("sdf");

	    SDFFile sdf = new SDFFile(sdfName, "restore", "1.0");
	    sdf.addItem(item1, false);
	    sdf.addItem(item2, false);

	    sdf.writeFile();
	}
	catch (Exception ex) {
	    System.out.println(ex.getMessage());
	}

	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }

	String timeout = Integer.toString(202);

	String restoreURL =
	" -C -s " + getFtpPrefix() + tcmFtpDir + sdfName + " -t " + timeout;

	return restoreURL;
    }

    public synchronized String restore(String destDir, String srcDirs[])
    {
	// write the string into a file in TCM's temp
	String backupListName = getNewName("txt");
	String backupList = tcmTmp + backupListName;

	writeFile(srcDirs, backupList);

	// destDir serves as the archive base name, the same role it has in backup's list overload.
	return restore(destDir, tcmFtpDir + backupList);
    }


    private synchronized String getNewName(String ext)
    {
	// Increments the shared counter before use, so the first name after construction is the
	// creation time in milliseconds plus one.
	long thisFileID = this.fileID += 1;
	return "f_" + thisFileID + "." + ext;
    }

    /**
     * Prints the string as given, with no added line separator.
     */
    private synchronized void writeFile(String input, String filename)
    {
	String methodName = "writeFile";
	Object parms[] = { input, filename };
	
	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName, parms); }

	try {
	    PrintWriter pw = new PrintWriter(new FileWriter(filename));
	    pw.print(input);
	    pw.flush();
	    pw.close();
	}
	catch (Exception ex) {
	    System.out.println(ex.getMessage());
	}

	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }
    }

    private synchronized void writeFile(String input[], String filename)
    {
	String methodName = "writeFile";
	Object parms[] = { input, filename };
	
	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.entry(256L, this, methodName, parms); }

	try {
	    PrintWriter pw = new PrintWriter(new FileWriter(filename));
	    // Writes one entry per line, the layout tar's --files-from reads.
	    for (int i=0; i<input.length; i++) {
		pw.println(input[i]);
	    }
	    pw.flush();
	    pw.close();
	}
	catch (Exception ex) {
	    System.out.println(ex.getMessage());
	}

	if (TCMLogger.traceLogger.isLogging) { TCMLogger.traceLogger.exit(256L, this, methodName); }
    }

    private synchronized String cleanFileName(String fileName)
    {
	// Only names that do not start with "/" are changed, and only when they contain a colon.
	fileName = fileName.trim();
	// file names must start with "/", 
	// strip host and user off  file name if there.
	if (!fileName.startsWith("/")) {
	    // Splits at the first colon, so "h:a:b" leaves "a:b". Backslashes are converted to "/"
	    // only in this branch.
	    int pos = fileName.indexOf(":");
	    if (pos > -1) {
		fileName = fileName.substring(pos+1).replace('\\','/');
	    }
	}
	return fileName;
    }
}
