package com.ibm.tcm.tasks.linuxflashupdate;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIBase;

import java.awt.CardLayout;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Single-panel task GUI for a software update. validSelections must succeed before
 * finishGUI("FinishButton"), because it fills the fields that finishGUI reads.
 */
public class LinuxFlashUpdateGUI extends TaskGUIBase
{
  protected JFrame owner;

  // Other instance data
  private String serverAddress;
  private String serverType;
  private String imageName;
  private String nfsPath;
  private String nfsMount;
  private String ftpPath;
  private String ftpUsername;
  private String ftpPassword;
  private String ftpProxy;
  private String reboot;

  private final static String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

  // Resource bundle name
  public static final String resourceBundleName = "com.ibm.tcm.tasks.linuxflashupdate.resources.display";


  /**
   * Sets up the single panel and the title of the task.
   */
  public LinuxFlashUpdateGUI()
  {
    super();

    final String methodName = "LinuxFlashUpdateGUI";

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }

    resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());

    //
    // Initialize the panelDeck
    //
    panelDeckLayout = new CardLayout();
    panelDeck = new JPanel(panelDeckLayout);

    //
    // Initialize the simple panel
    //
    simplePanel = new LinuxFlashUpdateSimplePanel(resourceBundle);
    // panelCount matches the one card added under "panel_0".
    panelCount = 1;
    panelDeck.add(simplePanel, "panel_0");

    //
    // Set the title
    //
    title = resourceBundle.getString("LinuxFlashUpdateTask.title");

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }


  /**
   * finishGUI() builds the task parms from the validated selections when the Finish button was pressed;
   * otherwise an empty KeyedArray is returned.
   *
   * @param whichButton java.lang.String
   */
  public KeyedArray finishGUI(String whichButton)
  {
    final String methodName = "finishTask";

    if (TCMLogger.traceLogger.isLogging)
    {
      final Object[] params =
        { whichButton };
      TCMLogger.traceLogger.entry(256L, this, methodName, params);
    }

    KeyedArray parms = new KeyedArray();
    // Any other button yields an empty KeyedArray.
    if (whichButton.equals("FinishButton"))
    {
      // serverAddress is the address resolved in validSelections, not the name the user typed.
      parms.put("serveraddress", serverAddress);
      parms.put("servertype", serverType);
      // Optional values are put only when present, so a missing key means the value was not set.
      if (imageName != null)
      {
        parms.put("imagename", imageName);
      }
      if (nfsPath != null)
      {
        parms.put("nfspath", nfsPath);
      }
      if (nfsMount != null)
      {
        parms.put("nfsmount", nfsMount);
      }
      if (ftpPath != null)
      {
        parms.put("ftppath", ftpPath);
      }
      if (ftpUsername != null)
      {
        parms.put("ftpusername", ftpUsername);
      }
      if (ftpPassword != null)
      {
        parms.put("ftppassword", ftpPassword);
      }
      if (ftpProxy != null)
      {
        parms.put("proxyurl", ftpProxy);
      }
      parms.put("reboot", reboot);
      // type and action are fixed values, independent of the selections.
      parms.put("type", "tcl");
      parms.put("action", "softwareupdate");
    }

    if (TCMLogger.traceLogger.isLogging)
    {
      // Trace the parms without the ftp password
      KeyedArray traceParms = new KeyedArray();
      // The password is dropped from the trace copy only; the returned parms still hold it.
      String[] parmKeys = parms.keys();
      for (int i = 0; i < parmKeys.length; i++)
      {
        if (!parmKeys[i].equals("ftppassword"))
        {
          traceParms.put(parmKeys[i], (String)parms.get(parmKeys[i]));
        }
      }
      TCMLogger.traceLogger.exit(256L, this, methodName, traceParms);
    }
    return parms;
  }


  /**
   * Sets up the state of the panel from the given parms.
   */
  public void init(KeyedArray parms)
  {
    // Copy the parms into a hashtable
    Hashtable hTable = new Hashtable();
    // A Hashtable rejects null values, so a parm whose value is null would throw
    // NullPointerException here.
    String[] keys = parms.keys();
    for (int i = 0; i < keys.length; i++)
    {
      hTable.put(keys[i], parms.get(keys[i]));
    }

    // Update the GUI
    simplePanel.setValues(hTable);
  }


  /**
   * Do a quick validation of the selections.
   */
  public boolean validSelections()
  {
    final String methodName = "validSelections";
    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }

    Hashtable gData = simplePanel.getValues();
    if (TCMLogger.traceLogger.isLogging)
    {
      // Trace the GUI data without the ftp password
      Hashtable traceData = new Hashtable(gData);
      traceData.remove("ftppassword");
      TCMLogger.traceLogger.trace(16L, this, methodName, "GUI data", traceData);
    }
    // The fields are overwritten before any check, so they keep the new values even when
    // validation fails. The raw server name stays local; only its resolved address is kept.
    String server = (String)gData.get("serveraddress");
    serverType = (String)gData.get("servertype");
    imageName = (String)gData.get("imagename");
    nfsPath = (String)gData.get("nfspath");
    nfsMount = (String)gData.get("nfsmount");
    ftpPath = (String)gData.get("ftppath");
    ftpUsername = (String)gData.get("ftpusername");
    ftpPassword = (String)gData.get("ftppassword");
    ftpProxy = (String)gData.get("proxyurl");
    reboot = (String)gData.get("reboot");

    try
    {
      // Resolve the server name to an address; a blank name is not valid
      if (server == null || server.trim().equals(""))
      {
        throw new UnknownHostException(server);
      }
      serverAddress = InetAddress.getByName(server).getHostAddress();
    }
    catch (UnknownHostException e)
    {
      // Server name is not valid so return a false
      JOptionPane.showMessageDialog(owner,
                                    resourceBundle.getString("LinuxFlashUpdateTask.errorDialog.addressError.message"),
                                    resourceBundle.getString("LinuxFlashUpdateTask.errorDialog.addressError.title"),
                                    JOptionPane.ERROR_MESSAGE);

      return false;
    }
    // If version set to install version of linux make sure image name is specified
    if (serverType.equals("linux"))
    {
      if (imageName == null || imageName.equals(""))
      {
        // Image name is blank so return false
        JOptionPane
          .showMessageDialog(owner, resourceBundle.getString("LinuxFlashUpdateTask.errorDialog.LinuxError.message"),
                             resourceBundle.getString("LinuxFlashUpdateTask.errorDialog.LinuxError.title"),
                             JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
    else if (serverType.equals("customnfs"))
    {
      // Make sure the nfs path and mount are non blank
      if (nfsPath == null || nfsPath.equals("") || nfsMount == null || nfsMount.equals(""))
      {
        // Mount or path are blank so bail out
        JOptionPane
          .showMessageDialog(owner, resourceBundle.getString("LinuxFlashUpdateTask.errorDialog.customNFSError.message"),
                             resourceBundle.getString("LinuxFlashUpdateTask.errorDialog.customNFSError.title"),
                             JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
    else
    {
      // Make sure the ftp path, user name and password are non blank
      if (ftpPath == null || ftpPath.equals("") || ftpUsername == null || ftpUsername.equals("") || ftpPassword == null
          || ftpPassword.equals(""))
      {
        // Path, user name or password are blank so bail out
        JOptionPane
          .showMessageDialog(owner, resourceBundle.getString("LinuxFlashUpdateTask.errorDialog.customFTPError.message"),
                             resourceBundle.getString("LinuxFlashUpdateTask.errorDialog.customFTPError.title"),
                             JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    if (TCMLogger.traceLogger.isLogging)
    {
      TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(true));
    }
    return true;
  }
}
