/*
 * Validates flash-update command-line parameters into instance fields, then turns them into OID
 * settings for workstations that boot in express mode or in NSM mode, depending on the flag given
 * at construction. The constructor loads the allowed server types and languages from the display
 * resource bundle. validateCLI checks each parameter and stores the values, and
 * partitionWorkstations and sortWithData filter the target workstations. finishDelegate builds the
 * image URL from the stored fields and hands the OID request to threadManager, so validateCLI must
 * run first on the same instance.
 */
package com.ibm.tcm.tasks.flashupdate;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.common.WorkstationPassword;
import com.ibm.tcm.resource.workstation.WorkstationResource;
import com.ibm.tcm.tasks.TaskDelegateBase;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class BSDFlashUpdateDelegate extends TaskDelegateBase {
  private static final String copyright =
    "\n\n" +
    "5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  public static final String resourceBundleName ="com.ibm.tcm.tasks.flashupdate.resources.display";
  /**
   * True picks the express boot check, the TCE server-type list and the bare image name in the
   * URL, and rules out RFS; false picks the NSM boot check, the TCM list and the bundle path
   * suffix after the image name.
   */
  protected boolean expressFlashUpdate;

  protected InetAddress serverAddress = null;
  protected String serverType = null;
  /**
   * Taken from servercustompath; when it stays null, finishDelegate looks up a default path for
   * serverType in the bundle.
   */
  protected String customPath = null;
  protected String serverProtocol = null;
  protected String username = null;
  protected String password = null;
  protected String imageName = null;
  protected String path = null;
  protected String language = null;
  protected String reboot = null;
  protected String[] tceServerTypes;
  protected String[] tcmServerTypes;
  /**
   * Only the keys matter: validateCLI treats a non-null lookup as a known parameter, so the empty
   * values put here are never read.
   */
  protected KeyedArray validCommandLineParms;
  protected String[] languages;


  public BSDFlashUpdateDelegate(boolean expressFlashUpdate){
    String thisMethodName="BSDFlashUpdateDelegate";
    if (TCMLogger.traceLogger.isLogging) {
      Object parms[] = {new Boolean(expressFlashUpdate)};
      TCMLogger.traceLogger.entry(
        256L,
        this,
        thisMethodName,
        parms);
    }

    this.expressFlashUpdate = expressFlashUpdate;
    resourceBundle = ResourceBundle.getBundle(
      "com.ibm.tcm.tasks.flashupdate.resources.display",
      Locale.getDefault());

    //initialize the valid command line parms
    validCommandLineParms = new KeyedArray();
    validCommandLineParms.put("action", "");
    validCommandLineParms.put("type", "");
    validCommandLineParms.put("reboot", "");
    validCommandLineParms.put("serveraddress", "");
    validCommandLineParms.put("servertype", "");
    validCommandLineParms.put("servercustompath", "");
    validCommandLineParms.put("imagename", "");
    validCommandLineParms.put("serverprotocol", "");
    validCommandLineParms.put("username", "");
    validCommandLineParms.put("password", "");
    validCommandLineParms.put("language", "");


    int selectionCount = 0;
    int i = 0;

    // A count that is not a number leaves selectionCount at 0 and the array empty, so every server
    // type is then rejected; a missing count key is not caught, and ResourceBundle throws
    // MissingResourceException out of the constructor.
    try{
      selectionCount = Integer.parseInt(resourceBundle.getString(
        "FlashUpdateSimplePanel.serverType.tce.selectionCount"));
    } catch(NumberFormatException nfe) {
    }

    tceServerTypes = new String[selectionCount];

    // With a count of 3 this reads the keys ending in .0, .1 and .2, and each of those keys must
    // exist.
    for (i = 0; i < selectionCount; i++) {
      tceServerTypes[i] = resourceBundle.getString("BSDFlashUpdateGUI.serverType.tce.commandline." + Integer.toString(i));
    }

    // Reset so that a bad TCM count gives an empty list instead of reusing the TCE count.
    selectionCount = 0;

    try {
      selectionCount = Integer.parseInt(resourceBundle.getString(
        "FlashUpdateSimplePanel.serverType.tcm.selectionCount"));

    } catch(NumberFormatException nfe) {
    }

    tcmServerTypes = new String[selectionCount];

    for (i = 0; i < selectionCount; i++) {
      tcmServerTypes[i] = resourceBundle.getString("BSDFlashUpdateGUI.serverType.tcm.commandline." + Integer.toString(i));
    }

    selectionCount = 0;

    try{
      selectionCount = Integer.parseInt(resourceBundle.getString(
        "FlashUpdateSimplePanel.language.selectionCount"));
    } catch (NumberFormatException nfe) {
    }

    // An empty languages array makes isParmValidLanguage reject any language that is given.
    languages = new String[selectionCount];

    for (i = 0; i < selectionCount; i++){
      languages[i] = resourceBundle.getString("FlashUpdateSimplePanel.language.return." + Integer.toString(i));
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(
        256L,
        this,
        thisMethodName);
    }

  }

  /**
   * Expects validateCLI to have set serverProtocol, serverAddress, imageName and either path or
   * serverType; serverProtocol is read with no null check. taskResources must hold a
   * WorkstationResource[] under all, the key that sortWithData fills.
   */
  public void finishDelegate(KeyedArray taskResources, KeyedArray taskParms) {
    String thisMethodName="finishDelegate";
    if (TCMLogger.traceLogger.isLogging) {
      Object parms[] = {taskResources, taskParms};
      TCMLogger.traceLogger.entry(
        256L,
        this,
        thisMethodName,
        parms);
    }

    KeyedArray oidsRequested = null;
    KeyedArray oids = null;
    KeyedArray oidsForBOM = null;
    StringBuffer oidValue;

    String urlProtocolSuffix;
    String[] flashUpdateOids = {
      "tcForceFlashUpdate",
      "tcTouchBOM",
      "tcFTPdEnabled",
      "tcFlashImageUpdateURL"
    };

    Object[] tcForceFlashUpdateValues =  {
      new Integer(1), new Integer(1), new Integer(1)
    };

    // The returned names are indexed in the order of flashUpdateOids: 0 force flag, 1 touch BOM, 2
    // FTPd flag, 3 image URL.
    String[] oidNames = oidService.processOids(flashUpdateOids);

    oidsRequested = new KeyedArray();
    oids = new KeyedArray();
    oidsForBOM = new KeyedArray();

    // The force flag is set on every request, whatever else it holds.
    oids.put(oidNames[0], tcForceFlashUpdateValues[0]);

    urlProtocolSuffix = resourceBundle.getString("BSDFlashUpdateDelegate.urlProtocolSuffix");

    if (path == null) {
      path = resourceBundle.getString("BSDFlashUpdateDelegate.serverType." + serverType + ".path");
    }

    // Spaces around a custom or bundle path are dropped before the slash checks.
    path = path.trim();

    // For the protocol named by selection 1 of the panel's protocol list, a slash is prepended
    // even when the path already starts with one; in the other branch a path of images becomes
    // /images/, and /images/ is left as it is.
    if (serverProtocol.equals(resourceBundle.getString("FlashUpdateSimplePanel.nsmFlashImageUpdateURL.protocol.selection.1"))) {
      //always prepend a forward slash to the path
      path = new StringBuffer().append("/").append(path).toString();

      //append a forward slash to the end of the path if necessary
      if (path != null && !path.endsWith("/")) {
        path = new StringBuffer().append(path).append("/").toString();
      }
    } else {
      //ensure there is a forward slash at the beginning of the path
      if (path != null && !path.startsWith("/")) {
        path = new StringBuffer().append("/").append(path).toString();
      }

      //make sure there is a forward slash at the end of the path
      if (path != null && !path.endsWith("/")) {
        path = new StringBuffer().append(path).append("/").toString();
      }
    }

    //build the URL
    oidValue = new StringBuffer()
      .append(serverProtocol.toLowerCase())
      .append(urlProtocolSuffix)
      .append(serverAddress.getHostAddress())
      .append(path);

    //strip preceding forward slashes from image name
    if (imageName != null && imageName.startsWith("/")) {
      // Only one leading slash is removed, so //img becomes /img.
      imageName = imageName.substring(1);
    }

    //strip trailing forward slashes from image name
    if (imageName != null && imageName.endsWith("/")) {
      // Likewise only one trailing slash is removed.
      imageName = imageName.substring(0, imageName.length() - 1);
    }

    if (!expressFlashUpdate) {
      //nsm update so append the path suffix to image name
      oidValue.append(imageName).append(resourceBundle.getString("BSDFlashUpdateDelegate.serverType.TCM.all.pathSuffix"));
    } else {
      oidValue.append(imageName);
    }

    //append FTP credentials if necessary
    if (username != null && !username.equals("")) {
      // Credentials follow the URL, each after one space: first the user name, then the encoded
      // password.
      oidValue.append(" ").append(username);
    }
    // With a password but a null or empty user name, the bundle's default FTP user name is put in
    // its place, so the password stays the second token.
    if (((username != null && username.equals("")) || username == null)
      && (password != null && !password.equals(""))) {
      oidValue.append(" ").append(resourceBundle.getString("FlashUpdateSimplePanel.ftpUsername.default"));
    }

    if (password != null && !password.equals("")) {
      try {
        // If encoding fails the password is left out, but any user name already added stays and
        // the request still goes ahead.
        oidValue.append(" ").append(WorkstationPassword.getEncodedString(password));
      } catch (GeneralSecurityException gse) {
        //ignore if we can't encrypt
      }
    }

    oids.put(oidNames[3], oidValue.toString());

    // Only a five-character language leads to a locale change: the locale is requested with an
    // initial set of tcFTPdEnabled, and tcTouchBOM joins the main OIDs.
    if (language != null && language.length() == 5) {
      oidsRequested.put("workstationLocale", language);
      oidsRequested.put("initialoidaction", "set");
      oids.put(oidNames[1], tcForceFlashUpdateValues[1]); //tcTouchBOM
      oidsForBOM.put(oidNames[2], tcForceFlashUpdateValues[2]); //tcFTPdEnabled
      oidsRequested.put("initialoids", oidsForBOM);
    }

    // validateCLI has lower-cased reboot; when it is null, no reboot entry is sent.
    if (reboot != null) {
      oidsRequested.put("reboot", reboot);
    }

    oidsRequested.put("oidaction", "set");
    oidsRequested.put("oids", oids);

    WorkstationResource[] resourceArray =
      (WorkstationResource[])taskResources.get("all");

    // The request map holds oidaction and oids, and may also hold reboot, workstationLocale,
    // initialoidaction and initialoids; it goes to threadManager with the workstations, the child
    // class name and parent.
    threadManager.appendData(
      "com.ibm.tcm.tasks.flashupdate.TCEFlashUpdateChild",
      resourceArray,
      oidsRequested,
      parent);

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(
        256L,
        this,
        thisMethodName);
    }

  }

  /**
   * Splits the workstations by whether they may run the flash task and boot the way this delegate
   * expects, keeping their input order; an empty array gives two empty arrays.
   */
  public KeyedArray partitionWorkstations(WorkstationResource[] workstations) {
    String thisMethodName="partitionWorkstations";
    if (TCMLogger.traceLogger.isLogging) {
      Object parms[] = {workstations};
      TCMLogger.traceLogger.entry(
        256L,
        this,
        thisMethodName,
        parms);
    }

    boolean selectedWorkstation = false;
    int i=0;

    KeyedArray resources = new KeyedArray();
    Vector selectedWorkstations = new Vector();
    Vector rejectedWorkstations = new Vector();

    for (i=0; i<workstations.length; i++) {
      selectedWorkstation = false;
      //40 is the flash update task id
      if (workstations[i].taskIsValid(String.valueOf(40) )) {

        // An express-booted workstation qualifies only for an express update and an NSM-booted one
        // only for a non-express update; one that is neither is rejected.
        if (workstations[i].isExpressBooted() && expressFlashUpdate) {
          selectedWorkstation=true;
        }

        if (workstations[i].isNSMBooted() && !expressFlashUpdate) {
          selectedWorkstation=true;
        }

      }

      if (selectedWorkstation) {
        selectedWorkstations.add(workstations[i]);
      } else {
        rejectedWorkstations.add(workstations[i]);
      }
    }

    WorkstationResource[] selectedArray = new WorkstationResource[selectedWorkstations.size()];
    selectedWorkstations.copyInto(selectedArray);

    WorkstationResource[] rejectedArray = new WorkstationResource[rejectedWorkstations.size()];
    rejectedWorkstations.copyInto(rejectedArray);

    // The selected array goes under delegateName and the rest under reject.
    resources.put(delegateName, selectedArray);
    resources.put("reject", rejectedArray);


    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(
        256L,
        this,
        thisMethodName);
    }

    return resources;
  }

  /**
   * Drops workstations the update cannot apply to and reports each problem through
   * parent.taskErrors, so one workstation can get both errors. Returns delegateName mapped to a
   * map whose all entry is the kept array. The local imageName and serverAddress come from parms
   * and hide the fields, which are not read here.
   */
  public KeyedArray sortWithData(WorkstationResource[] resources, KeyedArray parms) {
    String thisMethodName="sortWithData";
    if (TCMLogger.traceLogger.isLogging) {
      Object sortParms[] = {resources, parms};
      TCMLogger.traceLogger.entry(
        256L,
        this,
        thisMethodName,
        sortParms);
    }

    KeyedArray oidsMap = new KeyedArray();
    KeyedArray resourceMap = new KeyedArray();
    int i = 0;

    String imageName = (String) parms.get("imagename");
    String serverAddress = (String) parms.get("serveraddress");

    Vector validResources = new Vector();

    boolean validImage = true;

    for (i=0; i<resources.length; i++) {
      validImage = true;
      int model = resources[i].getModel();

      // Images whose name starts with NS-x86-2200 are accepted only for model 5.
      if (imageName.startsWith("NS-x86-2200") && model != 5) {
        Vector errorParms = new Vector();
        errorParms.add("false");
        errorParms.add(new Object[] {"linuxFlashUpdate.InvalidImageFor2800"});
        parent.taskErrors(resources[i], errorParms);
        validImage = false;
      }

      // Compares with the serveraddress text as given, with no name lookup, so a workstation is
      // refused only when its address string equals that text exactly.
      if (resources[i].getWorkstationAddress().equals(serverAddress)) {
        Vector errorParms = new Vector();
        errorParms.add("false");
        errorParms.add(new Object[] {"task.serverMatchesWorkstation", resources[i].getName(), "software update"});
        parent.taskErrors(resources[i], errorParms);
        validImage = false;
      }

      if (validImage) {
        validResources.addElement(resources[i]);
      }
    }

    WorkstationResource[] validResourcesArray = new WorkstationResource[validResources.size()];
    validResources.copyInto(validResourcesArray);
    resourceMap.put("all", validResourcesArray);



    oidsMap.put(delegateName, resourceMap);

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(
        256L,
        this,
        thisMethodName);
    }

    return oidsMap;
  }

  /**
   * Checks every parameter instead of stopping at the first problem, adding one parent error per
   * fault, and returns false if any fault is fatal. Valid values are saved in fields for
   * finishDelegate, while the field of an invalid parameter keeps its earlier value.
   */
  public boolean validateCLI(KeyedArray commandLineParms) {
    String thisMethodName="validateCLI";
    if (TCMLogger.traceLogger.isLogging) {
      Object parms[] = {commandLineParms};
      TCMLogger.traceLogger.entry(
        256L,
        this,
        thisMethodName,
        parms);
    }

    boolean valid = true;
    int i = 0;
    //cycle through the parms and identify any that are not members of valid command line parms ref array
    for (i=0; i<commandLineParms.size(); i++) {
      // Any key missing from validCommandLineParms makes the whole command invalid.
      if (validCommandLineParms.get(commandLineParms.getKey(i)) == null) {
        valid = false;
        parent.addError(new Object[] {"commandLine.UnknownParm", commandLineParms.getKey(i)});
      }
    }

    //validate reboot parm
    reboot = (String) commandLineParms.get("reboot");
    // A missing reboot only warns that it defaults to false and leaves valid unchanged.
    if (reboot == null) {
      //warn user that reboot defaults to false
      parent.addError(new Object[] {"commandline.MissingParmWarning", (String) commandLineParms.get("action"), "reboot", "false"});
    } else {
      //make sure reboot value is true or false
      reboot = reboot.toLowerCase();
      // Writing back the lower-cased value means TRUE reaches later steps as true.
      commandLineParms.put("reboot", reboot);
      if (!reboot.equals("true") && !reboot.equals("false")) {
        valid = false;
        parent.addError(new Object[] {"commandLine.InvalidParm", "reboot", reboot});
      }
    }

    //save the path in case the user wants to specify their own path
    path = (String) commandLineParms.get("servercustompath");

    //validate server address
    if (commandLineParms.get("serveraddress") == null) {
      valid = false;
      parent.addError(new Object[] {"commandLine.MissingParm", "serveraddress"});
    } else {
      String server = (String) commandLineParms.get("serveraddress");
      if (server.equals("")) {
        valid = false;
        parent.addError(new Object[] {"commandLine.InvalidParm", "serveraddress", "<empty>"});
      } else {
        try {
          // getByName takes a host name or a literal address and may do a name lookup; if it
          // fails, the parameter is invalid.
          serverAddress = InetAddress.getByName(server);
        } catch (UnknownHostException uhe) {
          valid = false;
          parent.addError(new Object[] {"commandLine.InvalidParm", "serveraddress", server});
        }
      }
    }

    //validate server type
    if (commandLineParms.get("servertype") == null) {
      valid = false;
      parent.addError(new Object[] {"commandLine.MissingParm", "servertype"});
    } else if (!isParmValidServerType(commandLineParms, "servertype")) {
      valid = false;
    } else {
      // serverType is saved only after isParmValidServerType has written the upper-case form back
      // into commandLineParms.
      serverType = (String) commandLineParms.get("servertype");
    }

    //validate server protocol
    if (commandLineParms.get("serverprotocol") == null) {
      valid = false;
      parent.addError(new Object[] {"commandLine.MissingParm", "serverprotocol"});
    } else {
      serverProtocol = ((String) commandLineParms.get("serverprotocol")).toUpperCase();

      // Since && binds before ||, this rejects any protocol other than NFS, FTP or RFS, and
      // rejects RFS unless the update is non-express and serverType is TCMOS400. Example: rfs with
      // servertype tcmos400 on a non-express update passes, because both values are upper-cased
      // first, which also needs the server type checked before this.
      if (!serverProtocol.equals("NFS") && !serverProtocol.equals("FTP") && !serverProtocol.equals("RFS") ||
        serverProtocol.equals("RFS") && (this.expressFlashUpdate || this.serverType == null || !this.serverType.equals("TCMOS400"))) {
        valid = false;
        parent.addError(new Object[] {"commandLine.InvalidParm", "serverprotocol", (String) commandLineParms.get("serverprotocol")});
      } else {
        commandLineParms.put("serverprotocol", serverProtocol);
        // For FTP, username and password must be present; empty strings pass here, and
        // finishDelegate then leaves them out or uses the default user name.
        if (serverProtocol.equals("FTP")) {
          //validate username
          if (commandLineParms.get("username") == null) {
            valid = false;
            parent.addError(new Object[] {"commandLine.MissingParmForValue", "username", "serverprotocol", "FTP"});
          } else {
            username = (String) commandLineParms.get("username");
          }
          //validate password
          if (commandLineParms.get("password") == null) {
            valid = false;
            parent.addError(new Object[] {"commandLine.MissingParmForValue", "password", "serverprotocol", "FTP"});
          } else {
            password = (String) commandLineParms.get("password");
          }
        }
      }
    }

    //validate image name
    if (commandLineParms.get("imagename") == null) {
      valid = false;
      parent.addError(new Object[] {"commandLine.MissingParm", "imagename"});
    } else {
      imageName = (String) commandLineParms.get("imagename");
    }

    //validate language
    if (commandLineParms.get("language") != null) {
      // language is optional, but when given it must be in the bundle's list.
      if (!isParmValidLanguage(commandLineParms, "language")) {
        valid = false;
      } else {
        language = (String) commandLineParms.get("language");
      }
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(
        256L,
        this,
        thisMethodName);
    }

    return valid;
  }

  protected boolean isParmValidServerType(KeyedArray commandLineParms, String parmName) {
    String thisMethodName="isParmValidServerType";
    if (TCMLogger.traceLogger.isLogging) {
      Object parms[] = {commandLineParms, parmName};
      TCMLogger.traceLogger.entry(
        256L,
        this,
        thisMethodName,
        parms);

    }

    // The value is upper-cased before the lookup, so the bundle lists must hold upper-case
    // entries; tcmos400 matches TCMOS400.
    String serverTypeValue = ((String) commandLineParms.get(parmName)).toUpperCase();
    int i = 0;
    boolean found = false;
    String[] serverTypes;

    if (this.expressFlashUpdate) {
      serverTypes = tceServerTypes;
    } else {
      serverTypes = tcmServerTypes;
    }

    while (i < serverTypes.length && !found) {
      if (serverTypes[i].equals(serverTypeValue)) {
        found = true;
      }

      i++;
    }

    // The error shows the text as typed; on success the upper-case form replaces it in
    // commandLineParms.
    if (!found) {
      parent.addError(new Object[] {"commandLine.InvalidParm", parmName, (String) commandLineParms.get(parmName)});
    } else {
      commandLineParms.put(parmName, serverTypeValue);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(
        256L,
        this,
        thisMethodName);
    }

    return found;
  }


  protected boolean isParmValidLanguage(KeyedArray commandLineParms, String parmName) {
    String thisMethodName="isParmValidLanguage";
    if (TCMLogger.traceLogger.isLogging) {
      Object parms[] = {commandLineParms, parmName};
      TCMLogger.traceLogger.entry(
        256L,
        this,
        thisMethodName,
        parms);
    }

    String languageValue = (String) commandLineParms.get(parmName);
    int i = 0;
    boolean found = false;

    while (i<languages.length && !found) {
      // Unlike server types, the language is compared exactly as given, with no change of case.
      if (languages[i].equals(languageValue)) {
        found = true;
      }
      i++;
    }

    if (!found) {
      parent.addError(new Object[] {"commandLine.InvalidParm", parmName, languageValue});
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(
        256L,
        this,
        thisMethodName);
    }

    return found;
  }

}
