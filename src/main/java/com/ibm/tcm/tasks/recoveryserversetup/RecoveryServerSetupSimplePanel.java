/*
 * Builds a Swing form for recovery-server settings: client type, recovery mode (local, remote or
 * default), server address and type, directories and an image name. The constructor detects the
 * host platform, builds the widgets into card-switched sub-panels, restores remembered directories
 * from a properties file and pre-fills fields from an existing configuration file. actionPerformed
 * dispatches every event: radio buttons toggle which fields are enabled, and refresh buttons list
 * image files from a directory or a temporary NFS mount. getValues and setValues exchange the
 * form's state as a Hashtable, and shared flags plus the properties file link the directory
 * checks.
 */
package com.ibm.tcm.tasks.recoveryserversetup;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Creates a JPanel which is used to gather the recovery server setup information.
 */
public class RecoveryServerSetupSimplePanel extends TaskGUIPanel implements ActionListener {
  
  /* instances vars */
  
  protected boolean hasBomFileDirBeenFound = false;
  /**
   * Starts true so the first refresh validates whatever bomCurrentDirComboBox holds.
   * caseOfTypeCurrentDirChanged clears it after a successful check, and any action on that combo
   * sets it again, so unchanged text is not revalidated on every refresh.
   */
  protected boolean hasBomCurrentDirChanged = true;
  
  /**
   * Set whenever updateTypeAndPropertyPaths, the chooser or caseOfTypeCurrentDirChanged confirms
   * an existing auto directory; updateTypeAndPropertyPaths returns null for autoLocation while it
   * is false. The changed flag beside it follows the same pattern as the BOM pair above.
   */
  protected boolean hasAutoFileDirBeenFound = false;
  protected boolean hasAutoCurrentDirChanged = true;
  
  /**
   * Same found/changed pair for the client root directory, which the refresh branches consult in
   * linux mode, where listings are read from beneath that directory.
   */
  protected boolean hasClientRootFileDirBeenFound = false;
  protected boolean hasClientRootCurrentDirChanged = true;
  
  /**
   * True for any host whose os.name lacks "Windows"; set in the constructor and never changed
   * afterwards, it picks the default directories, hides the client-type buttons and makes the
   * remote refresh mount over NFS.
   */
  protected boolean isLinuxServer = false;
  /**
   * Probed only on non-Windows hosts, by comparing the first line printed by whoami with the
   * bundle's rootName; any failure leaves it false, which keeps the image list disabled in remote
   * mode on a Linux server.
   */
  protected boolean isLoggedOnAsRoot = false;
  /**
   * The current client type: true shows the linux path and option cards, makes getClientType
   * report tcl and makes fillFlashComboBox fill idfComboBox instead of bomNameComboBox.
   */
  protected boolean isOperationForLinux = false;
  
  protected KeyEvent keyCheckBackSpace;
  /**
   * Used to run whoami in the constructor and the mkdir, umount and mount commands of the remote
   * refresh.
   */
  protected Runtime runtime;
  protected ResourceBundle resourceBundle;
  
  /**
   * Exactly one of these three is selected through RLDRButtonGroup; getRecoveryType maps local,
   * remote and default to image, imageandserver and prompt.
   */
  protected JRadioButton localRButton;
  protected JRadioButton remoteRButton;
  protected JRadioButton defaultRButton;

  /**
   * Express-card address field; the L-suffixed address field on the linux card is its twin, and
   * getServerAddress and setServerAddress pick between them by client type.
   */
  protected JLabel serverAddressLabel;
  protected JTextField serverAddressTField;
  
  protected JLabel serverTypeLabel;
  /**
   * Items come from the bundle in order; getServerType and setServerType assume that index 0, 1
   * and 2 stand for tcesu, tce and custom.
   */
  protected JComboBox serverTypeComboBox;
  
  protected JLabel serverAddressLabelL;
  protected JTextField serverAddressTFieldL;
  
  protected JLabel customPathLabel;
  protected JTextField customPathTField;
  
  protected JLabel bomCurrentDirLabel;
  /**
   * Editable, so a typed path is read back through getSelectedItem; every action on it marks the
   * BOM directory as changed.
   */
  protected JComboBox bomCurrentDirComboBox;
  protected JButton bomBrowseButton;
  
  protected JLabel bomNameLabel;
  /**
   * Filled by fillFlashComboBox with directory entries ending in the bundle's bomFileExtension;
   * idfComboBox plays the same role for the linux client type.
   */
  protected JComboBox bomNameComboBox;
  protected JButton refreshBomListButton;
  
  protected ButtonGroup RLDRButtonGroup;

  protected String serverAddressDisplayLabel;
  protected String serverTypeDisplayLabel;
  protected String customPathDisplayLabel;
  protected String bomCurrentDirDisplayLabel;
  protected String bomNameDisplayLabel;
  
  protected String localDisplayLabel;
  protected String remoteDisplayLabel;
  protected String defaultDisplayLabel;
  
  protected String autoConfPathDisplayLabel;
  protected String clientRootDirPathDisplayLabel;
  protected String mountPointPathDisplayLabel;
  protected String customMountPathDisplayLabel;
  
  protected JButton refreshIdfListButton;
  protected JComboBox idfComboBox;
  protected JLabel flashNameLabelL;
  
  protected JLabel autoPathLabel;
  protected JComboBox autoPathComboBox;
  protected JButton browseForAutoButton;
  
  protected JLabel clientRootPathLabel;
  protected JComboBox clientRootPathComboBox;
  protected JButton browseForClientRootButton;

  protected JLabel mountPointPathLabel;
  protected JTextField mountPointTField;
  
  protected JLabel mountPathLabel;
  
  protected JRadioButton expressRButton;
  protected JRadioButton linuxRButton;
  protected ButtonGroup elButtonGroup;
  
  protected JLabel linuxRemoteMPathLabel;
  
  /**
   * panelForPaths and panelForOptions each use CardLayout with one express card and one linux
   * card; panelForMountPath switches between the local and remote mount path labels.
   */
  protected JPanel panelForPaths;
  protected JPanel panelForLinuxPaths;
  protected JPanel panelForExpressPaths;
  protected JPanel panelForMountPath;

  protected JPanel panelForOptions;
  protected JPanel panelForLinuxOptions;
  protected JPanel panelForExpressOptions;
  protected JPanel panelForLinuxRemoteMountPath;

  protected JLabel linuxLocalPathLabel;
  protected JLabel linuxRemotePathLabel;

  protected JLabel thinClientTypeLabel;
  protected JLabel imageRecoveryTypeLabel;
  
  /**
   * One-shot switches: autoRefreshBomList clicks the refresh button the first time it can and then
   * clears its flag. The idf flag starts false, and autoRefreshIdfList only clicks while it is
   * true.
   */
  private boolean bomListAutoRefresh = true;
  private boolean idfListAutoRefresh = false;

  RecoveryServerSetupSimplePanel(ResourceBundle resourceBundle) {
    // The panel itself uses GridBagLayout; addComponentsToDisplay places every top-level row into
    // it.
    super(new GridBagLayout());
    
    final String methodName = "RecoveryServerSetupSimplePanel";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, resourceBundle);
    }
    
    runtime = Runtime.getRuntime();
    this.resourceBundle = resourceBundle;
    
    // Any os.name without "Windows" counts as a Linux server, so other Unix-like hosts take this
    // same branch.
    if (System.getProperty("os.name").indexOf("Windows") != -1) {
      isLinuxServer = false;
    } else {
      try {
        isLinuxServer = true;
        Process whoamiProcess = null;
        // waitFor must come before exitValue, which throws IllegalThreadStateException for a
        // process still running; only the first output line is read, and the null check below
        // covers a process that printed nothing.
        whoamiProcess = runtime.exec("whoami");
        whoamiProcess.waitFor();
        if (whoamiProcess.exitValue() == 0) {
          BufferedReader whoamiBr = new BufferedReader(
            new InputStreamReader(
              whoamiProcess.getInputStream()));
          String userName = whoamiBr.readLine();
          if (userName != null && 
            userName.equals(resourceBundle.getString("RecoveryServerSetupSimplePanel.rootName"))) {
            isLoggedOnAsRoot = true;
          } else {
            isLoggedOnAsRoot = false;
          }
        } else {
          isLoggedOnAsRoot = false;
        }
      } catch (IOException e) {
        // An IOException from exec or readLine, or an interrupted wait, leaves the user treated as
        // not root and is only logged.
        TCMLogger.traceLogger.exception(8L, this, methodName, e);
        isLoggedOnAsRoot = false;
      } catch (InterruptedException e) {
        TCMLogger.traceLogger.exception(8L, this, methodName, e);
        isLoggedOnAsRoot = false;
      }
    }
    
    serverAddressDisplayLabel = 
      resourceBundle.getString("RecoveryServerSetupSimplePanel.serverAddressLabel");
    
    serverTypeDisplayLabel  = 
      resourceBundle.getString("RecoveryServerSetupSimplePanel.serverTypeLabel");

    customPathDisplayLabel  = 
      resourceBundle.getString("RecoveryServerSetupSimplePanel.customPathLabel");

    bomCurrentDirDisplayLabel =
      resourceBundle.getString("RecoveryServerSetupSimplePanel.bomNameCurrentDirLabel");
    bomNameDisplayLabel =
      resourceBundle.getString("RecoveryServerSetupSimplePanel.bomNameLabel");
      
    autoConfPathDisplayLabel =
      resourceBundle.getString("RecoveryServerSetupSimplePanel.autoConfPathLabel");
    clientRootDirPathDisplayLabel =
      resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootDirPathLabel");
    mountPointPathDisplayLabel =
      resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPointLabel");
    customMountPathDisplayLabel =
      resourceBundle.getString("RecoveryServerSetupSimplePanel.customMountPathLabel");
      
    localDisplayLabel =
      resourceBundle.getString("RecoveryServerSetupSimplePanel.localLabel");
    remoteDisplayLabel =
      resourceBundle.getString("RecoveryServerSetupSimplePanel.remoteLabel");
    defaultDisplayLabel =
      resourceBundle.getString("RecoveryServerSetupSimplePanel.defaultLabel");
    
    imageRecoveryTypeLabel =
        new JLabel(resourceBundle.getString("RecoveryServerSetupSimplePanel.imageRecoveryTypeLabel"));
      
    // defaultRButton starts selected, matching the initial state of the fields below: every
    // address, type, path and list control that the default branch of actionPerformed disables
    // also starts disabled here.
    RLDRButtonGroup = new ButtonGroup();
    
    localRButton = new JRadioButton(localDisplayLabel);
    localRButton.addActionListener(this);
    localRButton.setEnabled(true);
    RLDRButtonGroup.add(localRButton);
    
    remoteRButton = new JRadioButton(remoteDisplayLabel);
    remoteRButton.addActionListener(this);
    remoteRButton.setEnabled(true);
    RLDRButtonGroup.add(remoteRButton);
    
    defaultRButton = new JRadioButton(defaultDisplayLabel);
    defaultRButton.addActionListener(this);
    defaultRButton.setEnabled(true);
    defaultRButton.setSelected(true);
    RLDRButtonGroup.add(defaultRButton);

    // Light gray marks a disabled text field and white an enabled one; actionPerformed keeps this
    // pairing whenever it toggles a field.
    serverAddressTField = new JTextField();
    serverAddressTField.setEnabled(false);
    serverAddressTField.setBackground(Color.lightGray);
    
    serverAddressLabel = new JLabel(serverAddressDisplayLabel);
    serverAddressLabel.setEnabled(false);

    serverTypeComboBox = new JComboBox();
    // The bundle supplies the item count and each label: a count of 3 adds selection.0,
    // selection.1 and selection.2. A non-numeric count throws NumberFormatException out of the
    // constructor.
    int serverTypeCount = 
      Integer.parseInt(resourceBundle.getString("RecoveryServerSetupSimplePanel.serverType.selectionCount"));
    for (int i = 0; i < serverTypeCount; i++) {
      serverTypeComboBox.addItem(
        resourceBundle.getString("RecoveryServerSetupSimplePanel.serverType.selection." + i));
    }
    // The default index must lie within the added items or setSelectedIndex throws
    // IllegalArgumentException. The listener is attached only afterwards, so this initial
    // selection never reaches actionPerformed.
    serverTypeComboBox.setSelectedIndex(
      Integer.parseInt(
        resourceBundle.getString("RecoveryServerSetupSimplePanel.serverTypeDefaultIndex")));
    serverTypeComboBox.setEnabled(false);
    serverTypeComboBox.addActionListener(this);
        
    serverTypeLabel = new JLabel(serverTypeDisplayLabel);
    serverTypeLabel.setEnabled(false);

    customPathTField = new JTextField();
    customPathTField.setEnabled(false);
    customPathTField.setBackground(Color.lightGray);
    
    customPathLabel = new JLabel(customPathDisplayLabel);
    customPathLabel.setEnabled(false);

    bomCurrentDirLabel = new JLabel(bomCurrentDirDisplayLabel);
    
    bomCurrentDirComboBox = new JComboBox();
    // An empty first entry gives the combo a selection before any directory is known; restored
    // directories are appended and selected later in the constructor.
    bomCurrentDirComboBox.addItem("");
    bomCurrentDirComboBox.setEnabled(true);
    bomCurrentDirComboBox.setEditable(true);
    bomCurrentDirComboBox.addActionListener(this);

    bomBrowseButton =
      new JButton(resourceBundle.getString("RecoveryServerSetupSimplePanel.typeBrowseButtonDisplayName"));
    bomBrowseButton.setEnabled(true);
    bomBrowseButton.addActionListener(this);

    bomNameComboBox = new JComboBox();
    
    bomNameLabel = new JLabel(bomNameDisplayLabel);
    bomNameLabel.setEnabled(false);
    
    bomNameComboBox.setEditable(false);
    bomNameComboBox.setEnabled(false);
    bomNameComboBox.addItem("");
    bomNameComboBox.addActionListener(this);

    refreshBomListButton =
      new JButton(resourceBundle.getString("RecoveryServerSetupSimplePanel.typeRefreshButtonDisplayName"));
    refreshBomListButton.setEnabled(false);
    refreshBomListButton.addActionListener(this);
    
    // The two refresh buttons share a label but sit on different cards; each action branch refills
    // whichever image combo matches the current client type.
    refreshIdfListButton = 
      new JButton(resourceBundle.getString("RecoveryServerSetupSimplePanel.typeRefreshButtonDisplayName"));
    refreshIdfListButton.setEnabled(false);
    refreshIdfListButton.addActionListener(this);

    flashNameLabelL = new JLabel(bomNameDisplayLabel);
    flashNameLabelL.setEnabled(false);

    idfComboBox = new JComboBox();
    idfComboBox.setEditable(false);
    idfComboBox.setEnabled(false);

    idfComboBox.addItem("");
    idfComboBox.addActionListener(this);
    
    autoPathLabel = new JLabel(autoConfPathDisplayLabel);
    
    // Unlike the client root combo, the auto path combo is editable and enabled from the start,
    // because the linux path card shows it in every recovery mode.
    autoPathComboBox = new JComboBox();
    autoPathComboBox.addItem("");
    autoPathComboBox.setEditable(true);
    autoPathComboBox.addActionListener(this);
    
    browseForAutoButton = 
      new JButton(resourceBundle.getString("RecoveryServerSetupSimplePanel.typeBrowseButtonDisplayName"));
    browseForAutoButton.addActionListener(this);
    
    clientRootPathLabel = new JLabel(clientRootDirPathDisplayLabel);
    clientRootPathLabel.setEnabled(false);
    
    clientRootPathComboBox = new JComboBox();
    clientRootPathComboBox.addItem("");
    clientRootPathComboBox.setEditable(false);
    clientRootPathComboBox.setEnabled(false);
    clientRootPathComboBox.addActionListener(this);
    
    browseForClientRootButton = 
      new JButton(resourceBundle.getString("RecoveryServerSetupSimplePanel.typeBrowseButtonDisplayName"));
    browseForClientRootButton.addActionListener(this);
    browseForClientRootButton.setEnabled(false);

    mountPointPathLabel = new JLabel(mountPointPathDisplayLabel);
    mountPointPathLabel.setEnabled(false);
    
    mountPointTField = new JTextField();
    mountPointTField.setEnabled(false);
    mountPointTField.setBackground(Color.lightGray);
    
    mountPathLabel = new JLabel(customMountPathDisplayLabel);
    
    serverAddressTFieldL = new JTextField();
    serverAddressTFieldL.setEnabled(false);
    serverAddressTFieldL.setBackground(Color.lightGray);
    
    serverAddressLabelL = new JLabel(serverAddressDisplayLabel);
    serverAddressLabelL.setEnabled(false);

    thinClientTypeLabel = new JLabel(resourceBundle.getString("RecoveryServerSetupSimplePanel.thinClientTypeLabel"));
    
    elButtonGroup = new ButtonGroup();
    
    expressRButton = new JRadioButton(resourceBundle.getString("RecoveryServerSetupSimplePanel.express"));
    expressRButton.addActionListener(this);
    elButtonGroup.add(expressRButton);
    
    linuxRButton = new JRadioButton(resourceBundle.getString("RecoveryServerSetupSimplePanel.linux"));
    linuxRButton.addActionListener(this);
    elButtonGroup.add(linuxRButton);
    
    // On a Linux server the client type is fixed: both client-type buttons and their heading are
    // hidden. setSelected fires no ActionEvent, so isOperationForLinux is set directly rather than
    // through actionPerformed.
    if (isLinuxServer) {
      isOperationForLinux = true;
      expressRButton.setEnabled(false);
      expressRButton.setVisible(false);
      linuxRButton.setEnabled(true);
      linuxRButton.setSelected(true);
      linuxRButton.setVisible(false);
      
      mountPointPathLabel.setEnabled(false);
      mountPointTField.setEnabled(false);
      mountPointTField.setBackground(Color.lightGray);
      mountPathLabel.setEnabled(false);
      
      thinClientTypeLabel.setVisible(false);
    } else {
      // Elsewhere both client types stay selectable, starting with express.
      expressRButton.setEnabled(true);
      linuxRButton.setEnabled(true);
      expressRButton.setSelected(true);
    }
    
    // The strings given to add are the card names later passed to CardLayout.show; they must match
    // exactly, since show ignores a name it does not know.
    panelForPaths = new JPanel(new CardLayout());
    panelForLinuxPaths = new JPanel(new GridBagLayout());
    panelForExpressPaths = new JPanel(new GridBagLayout());
    panelForPaths.add(panelForExpressPaths, "panelForExpressPaths");
    panelForPaths.add(panelForLinuxPaths, "panelForLinuxPaths");

    panelForOptions = new JPanel(new CardLayout());
    panelForLinuxOptions = new JPanel(new GridBagLayout());
    panelForExpressOptions = new JPanel(new GridBagLayout());
    panelForOptions.add(panelForExpressOptions, "panelForExpressOptions");
    panelForOptions.add(panelForLinuxOptions, "panelForLinuxOptions");
    
    panelForMountPath = new JPanel(new CardLayout());
    linuxRemoteMPathLabel = new JLabel();
    // These label texts double as path pieces: the local text is appended to the client root path
    // when listing images, and the remote text, mountPrefix followed by mountPostfix, is the
    // folder listed after an NFS mount.
    linuxLocalPathLabel =
      new JLabel(resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPostfix"));
    linuxRemotePathLabel =
      new JLabel(resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix") +
                 resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPostfix"));
    
    panelForMountPath.add(linuxLocalPathLabel, "linuxLocalPathLabel");
    panelForMountPath.add(linuxRemotePathLabel, "linuxRemotePathLabel");

    // Must run after the card panels above exist, because it adds components into them.
    addComponentsToDisplay();
    
    // Cards are chosen only after layout. On a Linux server the remote mount label is shown first;
    // otherwise panelForMountPath keeps its first card, the local label.
    if (isLinuxServer) {
      linuxRButton.setSelected(true);
      ((CardLayout) panelForPaths.getLayout()).show(panelForPaths, "panelForLinuxPaths");
      ((CardLayout) panelForOptions.getLayout()).show(panelForOptions, "panelForLinuxOptions");
      ((CardLayout) panelForMountPath.getLayout()).show(panelForMountPath, "linuxRemotePathLabel");
    } else {
      expressRButton.setSelected(true);
      ((CardLayout) panelForPaths.getLayout()).show(panelForPaths, "panelForExpressPaths");
      ((CardLayout) panelForOptions.getLayout()).show(panelForOptions, "panelForExpressOptions");
    }

    // Each remembered directory is restored through updateTypeAndPropertyPaths, which returns null
    // unless a saved or default directory exists. The tce directory is skipped on Linux servers,
    // whose express controls are hidden. Selecting a path fires the combo's listener, marking it
    // changed so the first refresh revalidates it.
    File currentDirFile = null;
    if (!isLinuxServer) {
      currentDirFile = updateTypeAndPropertyPaths("tceLocation");
      if (currentDirFile != null) {
        bomCurrentDirComboBox.addItem(currentDirFile.getAbsolutePath());
        bomCurrentDirComboBox.setSelectedItem(currentDirFile.getAbsolutePath());
      }
    }
     
    currentDirFile = updateTypeAndPropertyPaths("autoLocation");
    if (currentDirFile != null) {
      autoPathComboBox.addItem(currentDirFile.getAbsolutePath());
      autoPathComboBox.setSelectedItem(currentDirFile.getAbsolutePath());
    }
    
    currentDirFile = updateTypeAndPropertyPaths("clientRootLocation");
    if (currentDirFile != null) {
      clientRootPathComboBox.addItem(currentDirFile.getAbsolutePath());
      clientRootPathComboBox.setSelectedItem(currentDirFile.getAbsolutePath());
    }
    
    // Pre-fills from the existing configuration file for the host's client type; any exception,
    // including one raised by malformed file contents, is logged so construction still completes.
    try {
      if (isLinuxServer) {
        parseAutoupdateFile();
      } else {
        parseRecoveryConfFile();
      }
    } catch (Exception e) {
      TCMLogger.traceLogger.exception(8L, this, methodName, e);
    }
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
  }
  
 /**
  * Places every control in a fixed top-to-bottom order: client-type heading and radios, the path
  * card panel, the recovery heading and its three radios, then the option card panel. row counts
  * top-level rows and subRow restarts at zero inside each card; both advance with ++ only on a
  * row's last component, so a label, its field and its button share one row.
  */
 public void addComponentsToDisplay() {
   if (TCMLogger.traceLogger.isLogging) {
     TCMLogger.traceLogger.entry(256L, this, "addComponentsToDisplay");
   }
  
    int row = 0;
        
    addGridBagComponent(this, thinClientTypeLabel, 0, row++, 7, 1, 100, 0);

    // An empty JPanel in the first column indents each radio button beneath its heading;
    // full-width empty JPanel rows separate the groups.
    addGridBagComponent(this, new JPanel(), 0, row, 1, 1, 2, 0);
    addGridBagComponent(this, expressRButton, 1, row++, 6, 1, 98, 0);

    addGridBagComponent(this, new JPanel(), 0, row, 1, 1, 2, 0);
    addGridBagComponent(this, linuxRButton, 1, row++, 6, 1, 98, 0);

    addGridBagComponent(this, new JPanel(), 0, row++, 7, 1, 100, 0);

    // Paths
    int subRow = 0;
    
    // Linux path card: the auto path label, editable combo and browse button on one row.
    addGridBagComponent(panelForLinuxPaths, autoPathLabel, 0, subRow, 2, 1, 15, 0);
    addGridBagComponent(panelForLinuxPaths, autoPathComboBox, 2, subRow, 4, 1, 85, 0);
    addGridBagComponent(panelForLinuxPaths, browseForAutoButton, 6, subRow++, 1, 1, 5, 0);

    subRow = 0;
    
    // Express path card: the BOM directory row with its browse button.
    addGridBagComponent(panelForExpressPaths, bomCurrentDirLabel, 0, subRow, 2, 1, 15, 0);
    addGridBagComponent(panelForExpressPaths, bomCurrentDirComboBox, 2, subRow, 4, 1, 85, 0);
    addGridBagComponent(panelForExpressPaths, bomBrowseButton, 6, subRow++, 1, 1, 5, 0);
    
    addGridBagComponent(this, panelForPaths, 0, row++, 7, 1, 100, 0);
        
    addGridBagComponent(this, new JPanel(), 0, row++, 7, 1, 100, 0);
    addGridBagComponent(this, imageRecoveryTypeLabel, 0, row++, 7, 1, 100, 0);
    
    addGridBagComponent(this, new JPanel(), 0, row, 1, 1, 2, 0);
    addGridBagComponent(this, localRButton, 1, row++, 6, 1, 98, 0);

    addGridBagComponent(this, new JPanel(), 0, row, 1, 1, 2, 0);
    addGridBagComponent(this, remoteRButton, 1, row++, 6, 1, 98, 0);

    addGridBagComponent(this, new JPanel(), 0, row, 1, 1, 2, 0);
    addGridBagComponent(this, defaultRButton, 1, row++, 6, 1, 98, 0);
  
    addGridBagComponent(this, new JPanel(), 0, row++, 7, 1, 100, 0);

    // Options
    subRow = 0;

    // Linux option card rows: client root, server address, mount point, the mount path label card,
    // and the image list with its refresh button.
    addGridBagComponent(panelForLinuxOptions, clientRootPathLabel, 0, subRow, 2, 1, 15, 0);
    addGridBagComponent(panelForLinuxOptions, clientRootPathComboBox, 2, subRow, 4, 1, 80, 0);
    addGridBagComponent(panelForLinuxOptions, browseForClientRootButton, 6, subRow++, 1, 1, 5, 0);

    addGridBagComponent(panelForLinuxOptions, serverAddressLabelL, 0, subRow, 2, 1, 15, 0);
    addGridBagComponent(panelForLinuxOptions, serverAddressTFieldL, 2, subRow++, 4, 1, 85, 0);
    
    addGridBagComponent(panelForLinuxOptions, mountPointPathLabel, 0, subRow, 2, 1, 15, 0);
    addGridBagComponent(panelForLinuxOptions, mountPointTField, 2, subRow++, 4, 1, 85, 0);

    addGridBagComponent(panelForLinuxOptions, mountPathLabel, 0, subRow, 2, 1, 15, 0);
    addGridBagComponent(panelForLinuxOptions, panelForMountPath, 2, subRow++, 4, 1, 85, 0);

    addGridBagComponent(panelForLinuxOptions, flashNameLabelL, 0, subRow, 2, 1, 15, 0);
    addGridBagComponent(panelForLinuxOptions, idfComboBox, 2, subRow, 4, 1, 80, 0);
    addGridBagComponent(panelForLinuxOptions, refreshIdfListButton, 6, subRow++, 1, 1, 5, 0);
    
    subRow = 0;
    
    // Express option card rows: server address, server type, custom path, and the image list with
    // its refresh button.
    addGridBagComponent(panelForExpressOptions, serverAddressLabel, 0, subRow, 2, 1, 15, 0);
    addGridBagComponent(panelForExpressOptions, serverAddressTField, 2, subRow++, 4, 1, 85, 0);

    addGridBagComponent(panelForExpressOptions, serverTypeLabel, 0, subRow, 2, 1, 15, 0);
    addGridBagComponent(panelForExpressOptions, serverTypeComboBox, 2, subRow++, 4, 1, 85, 0);

    addGridBagComponent(panelForExpressOptions, customPathLabel, 0, subRow, 2, 1, 15, 0);
    addGridBagComponent(panelForExpressOptions, customPathTField, 2, subRow++, 4, 1, 85, 0);

    addGridBagComponent(panelForExpressOptions, bomNameLabel, 0, subRow, 2, 1, 15, 0);
    addGridBagComponent(panelForExpressOptions, bomNameComboBox, 2, subRow, 4, 1, 80, 0);
    addGridBagComponent(panelForExpressOptions, refreshBomListButton, 6, subRow++, 1, 1, 5, 0);

    // After the option card, one final filler JPanel spanning GridBagConstraints.REMAINDER columns
    // closes the layout.
    addGridBagComponent(this, panelForOptions, 0, row++, 7, 1, 100, 0);

    // Add filler component
    addGridBagComponent(this, new JPanel(), 0, row++, GridBagConstraints.REMAINDER, 1, 1, 1);

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, "addComponentsToDisplay");
    }
    
    return;
  }    

  
  /**
   * Clicks refreshIdfListButton at most once per arming, and only when a client root path is
   * chosen and the button is enabled. doClick runs actionPerformed synchronously, so the list is
   * refreshed before this returns; the flag is cleared only after a click, so a call that finds
   * the conditions unmet leaves it armed.
   */
  private void autoRefreshIdfList() {
    if (idfListAutoRefresh) {
      String autoPath = (String)autoPathComboBox.getSelectedItem();
      String clientRootPath = (String)clientRootPathComboBox.getSelectedItem();
      if (clientRootPath != null && clientRootPath.length() > 0 && refreshIdfListButton.isEnabled()) {
        refreshIdfListButton.doClick();
        idfListAutoRefresh = false;
      }  
    }
  }
  

  /**
   * BOM counterpart: the first call that sees a non-empty directory and an enabled refresh button
   * fills the list. For example, selecting local on the express card enables refresh, so that
   * first selection lists the restored directory, while later selections do not.
   */
  private void autoRefreshBomList() {
    if (bomListAutoRefresh) {
      String bomDir = (String)bomCurrentDirComboBox.getSelectedItem();
      if (bomDir != null && bomDir.length() > 0 && refreshBomListButton.isEnabled()) {
        refreshBomListButton.doClick();
        bomListAutoRefresh = false;
      }  
    }
  }
  
    
  /**
   * Dispatches on the identity of the event source, one branch per control. Several branches call
   * back into this method with synthetic events, and the refresh branches validate directories,
   * may mount, list files and report errors through modal dialogs.
   */
  public void actionPerformed(ActionEvent e) {
    final String methodName = "actionPerformed";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    
    // Switching client type shows that type's cards and replays the selected recovery button with
    // a synthetic event, so the newly visible fields get the enabled states of that mode. For
    // example, with remote selected, clicking linux reruns the remote branch with
    // isOperationForLinux true.
    if (e.getSource() == expressRButton) {
      isOperationForLinux = false;
      ((CardLayout) panelForPaths.getLayout()).show(panelForPaths, "panelForExpressPaths");
      ((CardLayout) panelForOptions.getLayout()).show(panelForOptions, "panelForExpressOptions");
      if (defaultRButton.isSelected()) {
        actionPerformed(new ActionEvent(defaultRButton, 0,"defaultRButton"));
      } else if (localRButton.isSelected()) {
        actionPerformed(new ActionEvent(localRButton, 0,"localRButton"));
      } else if (remoteRButton.isSelected()) {
        actionPerformed(new ActionEvent(remoteRButton, 0,"remoteRButton"));
      }
        
    } else if (e.getSource() == linuxRButton) {
      isOperationForLinux = true;
      ((CardLayout) panelForPaths.getLayout()).show(panelForPaths, "panelForLinuxPaths");
      ((CardLayout) panelForOptions.getLayout()).show(panelForOptions, "panelForLinuxOptions");
      if (defaultRButton.isSelected()) {
        actionPerformed(new ActionEvent(defaultRButton, 0,"defaultRButton"));
      } else if (localRButton.isSelected()) {
        actionPerformed(new ActionEvent(localRButton, 0,"localRButton"));
      } else if (remoteRButton.isSelected()) {
        actionPerformed(new ActionEvent(remoteRButton, 0,"remoteRButton"));
      }
        
    } else if (e.getSource() == localRButton) {
  
      // Local linux mode: no server address or mount point. The client root path and image list
      // become usable, and the mount card shows the local label, the subfolder listed beneath the
      // client root.
      if (isOperationForLinux) { //linux    
        serverAddressLabelL.setEnabled(false);
        serverAddressTFieldL.setEnabled(false);
        serverAddressTFieldL.setBackground(Color.lightGray);
        mountPointPathLabel.setEnabled(false);
        mountPointTField.setEnabled(false);
        mountPointTField.setBackground(Color.lightGray);
        mountPathLabel.setEnabled(true);
        clientRootPathComboBox.setEnabled(true);
        clientRootPathComboBox.setEditable(true);
        browseForClientRootButton.setEnabled(true);
        clientRootPathLabel.setEnabled(true);
        flashNameLabelL.setEnabled(true);
        idfComboBox.setEnabled(true);
        idfComboBox.setEditable(false);
        refreshIdfListButton.setEnabled(true);
        autoRefreshIdfList();
        
        ((CardLayout) panelForMountPath.getLayout()).show(panelForMountPath, "linuxLocalPathLabel");

      } else {
        // Local express mode: remote-only fields are disabled and the BOM list is enabled, then
        // filled automatically if this is its first chance.
        serverAddressLabel.setEnabled(false);
        serverAddressTField.setEnabled(false);
        serverAddressTField.setBackground(Color.lightGray);            
        serverTypeLabel.setEnabled(false);
        serverTypeComboBox.setEnabled(false);
        customPathLabel.setEnabled(false);
        customPathTField.setEnabled(false);
        customPathTField.setBackground(Color.lightGray);

        bomNameLabel.setEnabled(true);
        bomNameComboBox.setEnabled(true);
        bomNameComboBox.setEditable(false);
        refreshBomListButton.setEnabled(true);
        autoRefreshBomList();
      }
      
    } else if (e.getSource() == remoteRButton) {

      // Remote mode enables the address controls on both cards; only the visible card matters to
      // the user, and getServerAddress reads the field matching the client type.
      serverAddressLabel.setEnabled(true);
      serverAddressTField.setEnabled(true);
      serverAddressTField.setBackground(Color.white);
      serverTypeLabel.setEnabled(true);
      serverTypeComboBox.setEnabled(true);

      int customTypeIndex = Integer.parseInt(
        resourceBundle.getString("RecoveryServerSetupSimplePanel.serverType.selection.customTypeIndex"));
      // Every remote selection resets the server type to the first entry, so a caller restoring a
      // saved type, such as parseRecoveryConfFile, must set it after this branch runs. Setting the
      // index also fires the combo's own branch further down.
      serverTypeComboBox.setSelectedIndex(0);
      if (serverTypeComboBox.getSelectedIndex() == customTypeIndex) {
        customPathLabel.setEnabled(true);
        customPathTField.setEnabled(true);
        customPathTField.setBackground(Color.white);
      } else { 
        customPathLabel.setEnabled(false);
        customPathTField.setEnabled(false);
        customPathTField.setBackground(Color.lightGray);
      }
      customPathLabel.setEnabled(false);
      customPathTField.setEnabled(false);
      customPathTField.setBackground(Color.lightGray);

      serverAddressLabelL.setEnabled(true);
      serverAddressTFieldL.setEnabled(true);
      serverAddressTFieldL.setBackground(Color.white);
      mountPointPathLabel.setEnabled(true);
      mountPointTField.setEnabled(true);
      mountPointTField.setBackground(Color.white);
      mountPathLabel.setEnabled(true);

      // On a Linux server the remote listing comes from an NFS mount, so the client root path is
      // disabled; other hosts keep it, because their remote refresh still lists a folder beneath
      // the client root.
      if (isLinuxServer) {
        clientRootPathComboBox.setEnabled(false);
        clientRootPathComboBox.setEditable(false);
        browseForClientRootButton.setEnabled(false);
        clientRootPathLabel.setEnabled(false);
      } else {
        clientRootPathComboBox.setEnabled(true);
        clientRootPathComboBox.setEditable(true);
        browseForClientRootButton.setEnabled(true);
        clientRootPathLabel.setEnabled(true);
      }

      ((CardLayout) panelForMountPath.getLayout()).show(panelForMountPath, "linuxRemotePathLabel");
      
      // On a Linux server the image list is enabled only for root, since its refresh runs mkdir,
      // mount and umount. Other hosts enable the list for the current client type and make it
      // editable, so a name can be typed even if no listing matches.
      if (isLinuxServer) {
        if (isLoggedOnAsRoot) {
          flashNameLabelL.setEnabled(true);
          idfComboBox.setEnabled(true);
          refreshIdfListButton.setEnabled(true);
          autoRefreshIdfList();
        } else {
          flashNameLabelL.setEnabled(false);
          idfComboBox.setEnabled(false);
          refreshIdfListButton.setEnabled(false);
        }
      } else {
        if (isOperationForLinux) { //win
          refreshIdfListButton.setEnabled(true);
          autoRefreshIdfList();
          idfComboBox.setEnabled(true);
          idfComboBox.setEditable(true);
          flashNameLabelL.setEnabled(true);
        } else {
          refreshBomListButton.setEnabled(true);
          autoRefreshBomList();
          bomNameComboBox.setEnabled(true);
          bomNameComboBox.setEditable(true);
          bomNameLabel.setEnabled(true);
        }
      }

    } else if (e.getSource() == defaultRButton) {
      // Default mode, reported as prompt, disables every address, path and list control on both
      // cards and shows the local mount label.
      serverAddressLabel.setEnabled(false);
      serverAddressTField.setEnabled(false);
      serverAddressTField.setBackground(Color.lightGray);
      serverTypeLabel.setEnabled(false);
      serverTypeComboBox.setEnabled(false);
      customPathLabel.setEnabled(false);
      customPathTField.setEnabled(false);
      customPathTField.setBackground(Color.lightGray);

      bomNameLabel.setEnabled(false);
      bomNameComboBox.setEnabled(false);
      bomNameComboBox.setEditable(false);
      refreshBomListButton.setEnabled(false);

      serverAddressLabelL.setEnabled(false);
      serverAddressTFieldL.setEnabled(false);
      serverAddressTFieldL.setBackground(Color.lightGray);
      mountPointTField.setEnabled(false);
      mountPointTField.setBackground(Color.lightGray);
      mountPointPathLabel.setEnabled(false);
      mountPathLabel.setEnabled(false);
      clientRootPathComboBox.setEnabled(false);
      clientRootPathComboBox.setEditable(false);
      browseForClientRootButton.setEnabled(false);
      clientRootPathLabel.setEnabled(false);
      flashNameLabelL.setEnabled(false);
      idfComboBox.setEnabled(false);
      idfComboBox.setEditable(false);
      refreshIdfListButton.setEnabled(false);

      ((CardLayout) panelForMountPath.getLayout()).show(panelForMountPath, "linuxLocalPathLabel");

    } else if (e.getSource() == serverTypeComboBox) {
      // The custom path field is usable only while the selected index equals the bundle's
      // customTypeIndex; parseInt throws NumberFormatException if that entry is not a number.
      int customTypeIndex = Integer.parseInt(
        resourceBundle.getString("RecoveryServerSetupSimplePanel.serverType.selection.customTypeIndex"));
      if (serverTypeComboBox.getSelectedIndex() == customTypeIndex) {
        customPathLabel.setEnabled(true);
        customPathTField.setEnabled(true);
        customPathTField.setBackground(Color.white);
      } else { 
        customPathLabel.setEnabled(false);
        customPathTField.setEnabled(false);
        customPathTField.setBackground(Color.lightGray);
      }
    
    } else if (e.getSource() == bomBrowseButton) {
      // Browse, then try the first automatic listing. If the chooser is cancelled the combo keeps
      // its old path, and the automatic refresh may still run on it.
      updateThroughChooserType(resourceBundle.getString("RecoveryServerSetupSimplePanel.tceLocation"));
      autoRefreshBomList();
      
    } else if (e.getSource() == browseForAutoButton) {
      updateThroughChooserType(resourceBundle.getString("RecoveryServerSetupSimplePanel.autoLocation"));
      autoRefreshIdfList();
        
    } else if (e.getSource() == browseForClientRootButton) {
      updateThroughChooserType(resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
      autoRefreshIdfList();
      
    } else if (e.getSource() == refreshBomListButton) {

      // Both refresh branches follow one plan: validate and persist the relevant directory,
      // resolve it, then let fillFlashComboBox replace the list for the current client type.
      File bomDir = null;
    
      if (isOperationForLinux) {
        if (localRButton.isSelected()) {
          if (isLinuxServer) {
        
            // caseOfTypeCurrentDirChanged validates an edited client root, showing an error dialog
            // if it is not a directory, and persists it; updateTypeAndPropertyPaths then returns
            // the saved or default directory, or null, in which case nothing is listed.
            caseOfTypeCurrentDirChanged(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
      
            File clientRootDir = updateTypeAndPropertyPaths(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
    
            if (clientRootDir != null) {
              // The local label text is concatenated without a separator, so it must start with
              // one: a client root of /data and a label text of /img give /data/img.
              bomDir = new File(clientRootDir.getAbsolutePath() + 
                                linuxLocalPathLabel.getText());
              if (!bomDir.exists()) {
                JOptionPane.showMessageDialog(
                  this,
                  resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidMountPathDir"),
                  resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidMountPathDirTitleMessageBox"),
                  JOptionPane.ERROR_MESSAGE);
              } else {
                fillFlashComboBox(bomDir.list());
              }
            }

          } else {
          
            caseOfTypeCurrentDirChanged(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
      
            File clientRootDir = updateTypeAndPropertyPaths(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
    
            if (clientRootDir != null) {
              bomDir = new File(clientRootDir.getAbsolutePath() + 
                                linuxLocalPathLabel.getText());
              if (!bomDir.exists()) {
                JOptionPane.showMessageDialog(
                  this,
                  resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidMountPathDir"),
                  resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidMountPathDirTitleMessageBox"),
                  JOptionPane.ERROR_MESSAGE);
              } else {
                fillFlashComboBox(bomDir.list());
              }
            }
          }
          
        } else { // remote
          if (isLinuxServer) {
        
            try {
              Process mountProcess1 = null;
              Process mountProcess2 = null;
              // Remote listing on a Linux server: make sure the mountPrefix folder exists, unmount
              // anything left on it, NFS-mount address:mountpoint onto it, list the remote label
              // folder, then unmount. Only the mount's exit status is checked, so a failing first
              // umount does not stop the sequence.
              bomDir = new File(
                resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix"));
              if (!bomDir.exists()) {
                String command =
                  "mkdir -p " +
                  resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix");
                mountProcess1 = runtime.exec(command);
                mountProcess1.waitFor();
                closeProcessStreams(mountProcess1);
                bomDir = new File(
                  resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix"));
              }
              // If mkdir failed the folder is still missing, and the else branch below reports
              // that with its own message.
              if (bomDir.exists()) {
                String command =
                  "umount " +
                  resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix");
                mountProcess1 = runtime.exec(command);
                mountProcess1.waitFor();
                closeProcessStreams(mountProcess1);
                // The listing folder is the remote label's text, mountPrefix followed by
                // mountPostfix, so it lies inside the mount. With address host and mount point
                // /export the NFS source below becomes host:/export.
                String mountDir = linuxRemotePathLabel.getText();
                // Arguments are passed separately so the entered values cannot add options
                String[] mountCommand = {
                  "mount", "-t", "nfs",
                  serverAddressTFieldL.getText().trim() + ":" + mountPointTField.getText().trim(),
                  resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix")};
                mountProcess1 = runtime.exec(mountCommand);
                mountProcess1.waitFor();
                closeProcessStreams(mountProcess1);
                // Listing happens only when mount exits with 0; the second umount then releases
                // the prefix folder so no mount outlives the refresh.
                if (mountProcess1.exitValue() == 0) {
                  bomDir = new File(mountDir);
                  if (bomDir != null) {
                    if (bomDir.exists()) {
                      fillFlashComboBox(bomDir.list());
                    }
                  }
                  command =
                    "umount " +
                    resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix");
                  mountProcess2 = runtime.exec(command);
                  mountProcess2.waitFor();
                  closeProcessStreams(mountProcess2);
                } else {
                  JOptionPane.showMessageDialog(
                    this,
                    resourceBundle.getString("RecoveryServerSetupSimplePanel.mountDidNotSucceed"),
                    resourceBundle.getString(
                      "RecoveryServerSetupSimplePanel.mountDidNotSucceedTitleMessageBox"),
                    JOptionPane.ERROR_MESSAGE);
                }
              } else {
                JOptionPane.showMessageDialog(
                  this,
                  resourceBundle.getString(
                    "RecoveryServerSetupSimplePanel.mountDidNotSucceedDueToNoFile"),
                  resourceBundle.getString(
                    "RecoveryServerSetupSimplePanel.mountDidNotSucceedTitleMessageBox"),
                  JOptionPane.ERROR_MESSAGE);
              }
            } catch (IOException ioe) {
      
              // Either exception, from exec, stream closing or an interrupted wait, produces the
              // same mount-failure dialog and is logged.
              JOptionPane.showMessageDialog(
                this,
                resourceBundle.getString("RecoveryServerSetupSimplePanel.mountDidNotSucceed"),
                resourceBundle.getString(
                  "RecoveryServerSetupSimplePanel.mountDidNotSucceedTitleMessageBox"),
                JOptionPane.ERROR_MESSAGE);
              TCMLogger.traceLogger.exception(8L, this, "actionPerformed", ioe);
            
            } catch (InterruptedException ie) {
      
              JOptionPane.showMessageDialog(
                this,
                resourceBundle.getString("RecoveryServerSetupSimplePanel.mountDidNotSucceed"),
                resourceBundle.getString(
                  "RecoveryServerSetupSimplePanel.mountDidNotSucceedTitleMessageBox"),
                JOptionPane.ERROR_MESSAGE);
              TCMLogger.traceLogger.exception(
                8L, this, "updateThroughChooserClientRoot", ie);
            }

          } else {
          
            // Remote mode on other hosts lists the same local folder beneath the client root as
            // local mode does, with no mounting.
            caseOfTypeCurrentDirChanged(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
      
            File clientRootDir = updateTypeAndPropertyPaths(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
    
            if (clientRootDir != null) {
              bomDir = new File(clientRootDir.getAbsolutePath() + 
                                linuxLocalPathLabel.getText());
              if (!bomDir.exists()) {
                JOptionPane.showMessageDialog(
                  this,
                  resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidMountPathDir"),
                  resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidMountPathDirTitleMessageBox"),
                  JOptionPane.ERROR_MESSAGE);
              } else {
              
                fillFlashComboBox(bomDir.list());
              }
            }
          }
        }
        
      } else {
        // Express client type: validate, persist and list the BOM directory itself, with no
        // subfolder added.
        caseOfTypeCurrentDirChanged(
          resourceBundle.getString("RecoveryServerSetupSimplePanel.tceLocation"));
      
        File tceDir = updateTypeAndPropertyPaths(
          resourceBundle.getString("RecoveryServerSetupSimplePanel.tceLocation"));
    
        if (tceDir != null) {
          // File.list returns null when the path is not a readable directory, and
          // fillFlashComboBox needs a non-null array.
          fillFlashComboBox(tceDir.list());
        }
      }
      
    } else if (e.getSource() == refreshIdfListButton) {
      
      // Same logic as the BOM refresh branch; the two differ only in which button is the source,
      // and fillFlashComboBox picks the target combo from isOperationForLinux.
      File bomDir = null;

      if (isOperationForLinux) {
       if (localRButton.isSelected()) {
         if (isLinuxServer) {
        
           caseOfTypeCurrentDirChanged(
             resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
      
           File clientRootDir = updateTypeAndPropertyPaths(
             resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
    
           if (clientRootDir != null) {
             bomDir = new File(clientRootDir.getAbsolutePath() +
                               linuxLocalPathLabel.getText());
             if (!bomDir.exists()) {
               JOptionPane.showMessageDialog(
                 this,
                 resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidMountPathDir"),
                 resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidMountPathDirTitleMessageBox"),
                 JOptionPane.ERROR_MESSAGE);
             } else {
               fillFlashComboBox(bomDir.list());
             }
           }

         } else {
          
           caseOfTypeCurrentDirChanged(
             resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
      
           File clientRootDir = updateTypeAndPropertyPaths(
             resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
    
           if (clientRootDir != null) {
             bomDir = new File(clientRootDir.getAbsolutePath() + 
                               linuxLocalPathLabel.getText());
             if (!bomDir.exists()) {
               JOptionPane.showMessageDialog(
                 this,
                 resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidMountPathDir"),
                 resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidMountPathDirTitleMessageBox"),
                 JOptionPane.ERROR_MESSAGE);
             } else {
               fillFlashComboBox(bomDir.list());
             }
           }
         }
          
       } else { // remote
         if (isLinuxServer) {
        
           try {
             Process mountProcess1 = null;
             Process mountProcess2 = null;
             bomDir = new File(
               resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix"));
             if (!bomDir.exists()) {
               String command =
                 "mkdir -p " +
                 resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix");
               mountProcess1 = runtime.exec(command);
               mountProcess1.waitFor();
               closeProcessStreams(mountProcess1);
               bomDir = new File(
                 resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix"));
             }
             if (bomDir.exists()) {
               String command =
                 "umount " +
                 resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix");
               mountProcess1 = runtime.exec(command);
               mountProcess1.waitFor();
               closeProcessStreams(mountProcess1);
               String mountDir = linuxRemotePathLabel.getText();
               // Arguments are passed separately so the entered values cannot add options
               String[] mountCommand = {
                 "mount", "-t", "nfs",
                 serverAddressTFieldL.getText().trim() + ":" + mountPointTField.getText().trim(),
                 resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix")};
               mountProcess1 = runtime.exec(mountCommand);
               mountProcess1.waitFor();
               closeProcessStreams(mountProcess1);
               if (mountProcess1.exitValue() == 0) {
                 bomDir = new File(mountDir);
                 if (bomDir != null) {
                   if (bomDir.exists()) {
                     fillFlashComboBox(bomDir.list());
                   }
                 }
                 command =
                   "umount " +
                   resourceBundle.getString("RecoveryServerSetupSimplePanel.mountPrefix");
                 mountProcess2 = runtime.exec(command);
                 mountProcess2.waitFor();
                 closeProcessStreams(mountProcess2);
               } else {
                 JOptionPane.showMessageDialog(
                   this,
                   resourceBundle.getString("RecoveryServerSetupSimplePanel.mountDidNotSucceed"),
                   resourceBundle.getString(
                     "RecoveryServerSetupSimplePanel.mountDidNotSucceedTitleMessageBox"),
                   JOptionPane.ERROR_MESSAGE);
               }
             } else {
               JOptionPane.showMessageDialog(
                 this,
                 resourceBundle.getString(
                   "RecoveryServerSetupSimplePanel.mountDidNotSucceedDueToNoFile"),
                 resourceBundle.getString(
                   "RecoveryServerSetupSimplePanel.mountDidNotSucceedTitleMessageBox"),
                 JOptionPane.ERROR_MESSAGE);
             }
           } catch (IOException ioe) {
      
             JOptionPane.showMessageDialog(
               this,
               resourceBundle.getString("RecoveryServerSetupSimplePanel.mountDidNotSucceed"),
               resourceBundle.getString(
                 "RecoveryServerSetupSimplePanel.mountDidNotSucceedTitleMessageBox"),
               JOptionPane.ERROR_MESSAGE);
             TCMLogger.traceLogger.exception(8L, this, "actionPerformed", ioe);
            
           } catch (InterruptedException ie) {
      
             JOptionPane.showMessageDialog(
               this,
               resourceBundle.getString("RecoveryServerSetupSimplePanel.mountDidNotSucceed"),
               resourceBundle.getString(
                 "RecoveryServerSetupSimplePanel.mountDidNotSucceedTitleMessageBox"),
               JOptionPane.ERROR_MESSAGE);
             TCMLogger.traceLogger.exception(
               8L, this, "updateThroughChooserClientRoot", ie);
           }

         } else {
          
           caseOfTypeCurrentDirChanged(
             resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
      
           File clientRootDir = updateTypeAndPropertyPaths(
             resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"));
    
           if (clientRootDir != null) {
             bomDir = new File(clientRootDir.getAbsolutePath() + 
                               linuxLocalPathLabel.getText());
             if (!bomDir.exists()) {
               JOptionPane.showMessageDialog(
                 this,
                 resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidMountPathDir"),
                 resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidMountPathDirTitleMessageBox"),
                 JOptionPane.ERROR_MESSAGE);
             } else {
              
               fillFlashComboBox(bomDir.list());
             }
           }
         }
       }
        
      } else {
        caseOfTypeCurrentDirChanged(
          resourceBundle.getString("RecoveryServerSetupSimplePanel.tceLocation"));
      
        File tceDir = updateTypeAndPropertyPaths(
          resourceBundle.getString("RecoveryServerSetupSimplePanel.tceLocation"));
    
        if (tceDir != null) {
          fillFlashComboBox(tceDir.list());
        }
      }
 
    } else if (e.getSource() == bomCurrentDirComboBox) {
      // Edits to the three path combos only mark them changed; the next refresh validates and
      // saves the new text through caseOfTypeCurrentDirChanged.
      hasBomCurrentDirChanged = true;
    
    } else if (e.getSource() == autoPathComboBox) {
      hasAutoCurrentDirChanged = true;
    
    } else if (e.getSource() == clientRootPathComboBox) {
      hasClientRootCurrentDirChanged = true;
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
    
    return;
  }
  
  
  /**
   * Maps the selected recovery button to the value stored under the recovery key. defaultRButton
   * starts selected and a ButtonGroup lets users switch but not clear the choice, so the null
   * result can appear only if code clears the group.
   */
  private String getRecoveryType() {
    final String methodName = "getRecoveryType";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    
    boolean isLocal = localRButton.isSelected();
    boolean isRemote = remoteRButton.isSelected();
    boolean isDefault = defaultRButton.isSelected();
    
    String retValue = null;
    
    if (isLocal) {
      retValue = "image";
    } else if (isRemote) {
      retValue = "imageandserver";
    } else if (isDefault) {
      retValue = "prompt";
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, retValue);
    }
    
    return retValue;
  }
  

  private void setRecoveryType(String recoveryType) {
    final String methodName = "setRecoveryType";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, recoveryType);
    }
    
    if (recoveryType.equals("image")) {
      boolean isLocalOn = localRButton.isSelected();
    } else if (recoveryType.equals("imageandserver")) {
      boolean isRemoteOn = remoteRButton.isSelected();
    } else if (recoveryType.equals("prompt")) {
      boolean isDefaultOn = defaultRButton.isSelected();
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
   
    return;
  } 
   
  
  /**
   * doClick both selects the button and runs actionPerformed, so enabled states follow the
   * restored mode. An unrecognised value changes nothing, and a null value would throw, which
   * setValues avoids by checking first.
   */
  private void setRecoveryTypeComponents(String recoveryType) {
    final String methodName = "setRecoveryTypeComponents";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, recoveryType);
    }
    
    if (recoveryType.equals("image")) {
      localRButton.doClick();
    } else if (recoveryType.equals("imageandserver")) {
      remoteRButton.doClick();
    } else if (recoveryType.equals("prompt")) {
      defaultRButton.doClick();
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
   
    return;
  }
  
    
  /**
   * Reports tcl for the linux client type and tce otherwise; getValues and setValues use the
   * result to choose which keys and fields apply.
   */
  private String getClientType() {
    final String methodName = "getClientType";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
      
    boolean isOperationForLinux = getIsOperationForLinux();
      
    String retValue = null;
    
    if (isOperationForLinux) {
      retValue = "tcl";
    } else {
      retValue = "tce";
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, retValue);
    }
     
    return retValue;
  } 
   
  
  /**
   * Only flips the flag; setClientTypeComponents then clicks the radio button to show the matching
   * cards and replay the recovery mode.
   */
  private void setClientType(String clientType) {
    final String methodName = "setClientType";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, clientType);
    }
    
    setIsOperationForLinux(clientType.equals("tcl"));

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
   
    return;
  } 
   

  /**
   * Clicking linuxRButton or expressRButton routes through actionPerformed; any other value leaves
   * the client type as it was.
   */
  private void setClientTypeComponents(String clientType) {
    final String methodName = "setClientTypeComponents";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, clientType);
    }
    
    if (clientType.equals("tcl")) {
      linuxRButton.doClick();
    } else if (clientType.equals("tce")) {
      expressRButton.doClick();
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
   
    return;
  }
  

  /**
   * Returns the SERVER_ADDRESS placeholder unless recovery is remote and the field for the given
   * client type holds text. For example, local recovery with a typed address still yields
   * SERVER_ADDRESS; setValues turns the placeholder back into an empty field.
   */
  private String getServerAddress(String clientType) {
    final String methodName = "getServerAddress";

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, clientType);
    }

    String serverAddressHolder = null;
    JTextField addressTF = null;
    
    if (clientType.equals("tcl")) {
      addressTF = serverAddressTFieldL;
    } else {
      addressTF = serverAddressTField;
    }
      
    if ((addressTF.getDocument().getLength() == 0) || 
        (!getRecoveryType().equals("imageandserver"))) {
      serverAddressHolder = "SERVER_ADDRESS";
    } else {
      serverAddressHolder = addressTF.getText();
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, serverAddressHolder);
    }

    return serverAddressHolder;
  }


  /**
   * Writes into the linux-card field for tcl and into the express-card field for any other value.
   */
  private void setServerAddress(String serverAddress, String clientType) {
    final String methodName = "setServerAddress";
    
    if (TCMLogger.traceLogger.isLogging) {
      Object[] params = { serverAddress, clientType };
      TCMLogger.traceLogger.entry(256L, this, methodName, params);
    }
    
    if (clientType.equals("tcl")) {
      serverAddressTFieldL.setText(serverAddress);
    } else {
      serverAddressTField.setText(serverAddress);
    }
 
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
   
    return;
  }

  
  /**
   * Converts the selected index to the stored token: 0 is tcesu, 1 is tce, 2 is custom. Any other
   * index, such as -1 with nothing selected or an extra item from the bundle, gives null.
   */
  private String getServerType() {
    final String methodName = "getServerType";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    
    String retValue = null;
    
    switch(serverTypeComboBox.getSelectedIndex()) {
    case 0:
      retValue = "tcesu";
      break;
    case 1:
      retValue = "tce";
      break;
    case 2:
      retValue = "custom";
      break;
    default:
      break;
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, retValue);
    }
    
    return retValue;
  }
  
  
  /**
   * Inverse of getServerType; an unknown token selects index 0. Changing the selection fires the
   * combo's action branch, which re-evaluates whether the custom path field is enabled.
   */
  private void setServerType(String serverType) {
    final String methodName = "setServerType";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, serverType);
    }
    
    int setIndex = 0;
    
    if (serverType.equals("tcesu")) {
      setIndex = 0;
    } else if (serverType.equals("tce")) {
      setIndex = 1;
    } else if (serverType.equals("custom")) {
      setIndex = 2;
    }
    
    serverTypeComboBox.setSelectedIndex(setIndex);

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, new Integer(setIndex));
    }
    
    return;
  }
  

  /**
   * Builds the Hashtable read by the rest of the task. Hashtable rejects null values, so
   * getRecoveryType and getServerType must return non-null results here; beyond the common keys,
   * only the entries for the current client type are added.
   */
  public Hashtable getValues() {
    final String methodName = "getValues";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }

    Hashtable values = new Hashtable();
    
    values.put("recovery", getRecoveryType());
    values.put("type", getClientType());
    // The address comes from the field that belongs to the current client type.
    values.put("serveraddress", getServerAddress(getClientType()));
    values.put("servertype", getServerType());

    // custompath is always written, even while the field is disabled, so a custom path typed
    // earlier is kept.
    if (customPathTField.getDocument().getLength() != 0) {
      values.put("custompath", customPathTField.getText());
    } else {
      values.put("custompath", "");
    }
    
    if (getClientType().equals("tce")) {
      if (bomCurrentDirComboBox.getSelectedItem() == null) {
        values.put("currentbomdir", "");
      } else {
        values.put("currentbomdir", (String) bomCurrentDirComboBox.getSelectedItem());
      }
      // Prompt mode always writes an empty image name, as does an empty list whose selection is
      // null.
      if ((bomNameComboBox.getSelectedItem() == null) || (getRecoveryType().equals("prompt"))) {
        String nullBomName = "";
        values.put("imagename", nullBomName);
      } else {
        values.put("imagename", (String) bomNameComboBox.getSelectedItem());
      }
    }

    // The linux client type adds the image name, auto path, client root path, mount point and
    // exactly one mount path label.
    if (getClientType().equals("tcl")) {
      if ((idfComboBox.getSelectedItem() == null) || (getRecoveryType().equals("prompt"))) {
        String nullIdfName = "";
        values.put("imagename", nullIdfName);
      } else {
        values.put("imagename", (String) idfComboBox.getSelectedItem());
      }
      if (autoPathComboBox.getSelectedItem() == null) {
        values.put("autopath", "");
      } else {
        values.put("autopath", (String) autoPathComboBox.getSelectedItem());
      }
      if ((clientRootPathComboBox.getSelectedItem() == null) || (getRecoveryType().equals("prompt"))) {
        String nullClientRootPath = "";
        values.put("clientrootpath", nullClientRootPath);
      } else {
        values.put("clientrootpath", (String) clientRootPathComboBox.getSelectedItem());
      }
      // mountpointpath carries text only in remote mode; local and prompt modes always write an
      // empty value.
      if ((mountPointTField.getDocument().getLength() == 0) || (getRecoveryType().equals("image")) ||
          (getRecoveryType().equals("prompt"))) {
        values.put("mountpointpath", "");
      } else {
        values.put("mountpointpath", mountPointTField.getText());
      }
      // Exactly one of mountpathlocal and mountpathremote is written: the remote label under
      // remote recovery, the local label otherwise.
      if (!getRecoveryType().equals("imageandserver")) {
        values.put("mountpathlocal", linuxLocalPathLabel.getText());
      } else {
        values.put("mountpathremote", linuxRemotePathLabel.getText());
      }
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, values);
    }
    
    return values;
  }
  

  /**
   * Restores the form from a Hashtable like the one getValues builds. Order matters: recovery mode
   * first, then client type, whose click replays the recovery mode on the new cards, then text
   * fields and directories, and last the image name, which needs a refreshed list.
   */
  public void setValues(Hashtable values) {
    final String methodName = "setValues";

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, values);
    }
    
    // Set Image Recovery
    String recoveryType = (String) values.get("recovery");
    // A missing key leaves the current recovery mode unchanged.
    if (recoveryType != null) {
      setRecoveryType(recoveryType);
      setRecoveryTypeComponents(recoveryType);
    }

    // Set Client Type
    String clientType = (String) values.get("type");
    if (clientType != null) {
      setClientType(clientType);
      setClientTypeComponents(clientType);
    }

    // Set Server Address
    String serverAddress = (String) values.get("serveraddress");
    // A missing, empty or placeholder address clears the field, undoing what getServerAddress
    // writes for non-remote modes.
    if (serverAddress != null && serverAddress.length() != 0 && 
      !serverAddress.equals("SERVER_ADDRESS")) {
      setServerAddress(serverAddress, getClientType());
    } else {
      setServerAddress("", getClientType());    
    }
    
    // Set Server Type
    String serverType = (String) values.get("servertype");
    if (serverType != null) {
      setServerType(serverType);
    }
    
    // Set Custom Path
    String customPath = (String) values.get("custompath");
    if (customPath == null) {
      customPathTField.setText("");    
    } else {
      customPathTField.setText(customPath);
    }

    // Set Current BOM Directory
    String currentBomDir = (String) values.get("currentbomdir");
    // The combo is editable, so any string becomes its selection; the resulting action marks the
    // directory changed, so the refresh below revalidates it.
    if (currentBomDir != null) {
      bomCurrentDirComboBox.setSelectedItem(currentBomDir);
    }

    // Set Mount Point Path
    String mountPointPath = (String) values.get("mountpointpath");
    if (mountPointPath == null) {
      mountPointTField.setText("");    
    } else {
      mountPointTField.setText(mountPointPath);
    }
    // The image name is restored only after refreshing the list: a non-editable combo ignores
    // setSelectedItem for a value it does not contain, so the name survives only if the refresh
    // found it or the combo was made editable.
    if (getClientType().equals("tce")) {
      // Set Image Name
      String imageName = (String) values.get("imagename");
      if ((imageName != null) && (!getRecoveryType().equals("prompt"))) {
        actionPerformed(new ActionEvent(refreshBomListButton, 0,"refreshBomListButton"));
        bomNameComboBox.setSelectedItem(imageName);
      } else {
        String nullBomName = "";
        bomNameComboBox.setSelectedItem(nullBomName);
      }
    }

    if (getClientType().equals("tcl")) {
      // Set Image Name
      String imageName = (String) values.get("imagename");
      // Same for the linux list; the synthetic refresh may show error dialogs or run the NFS mount
      // sequence before the name is selected.
      if ((imageName != null) && (!getRecoveryType().equals("prompt"))) {
        actionPerformed(new ActionEvent(refreshIdfListButton, 0,"refreshIdfListButton"));
        idfComboBox.setSelectedItem(imageName);
      } else {
        String nullIdfName = "";
        idfComboBox.setSelectedItem(nullIdfName);
      }
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
     
    return;
  }
  

  /**
   * Opens a file chooser for one of the three location types, comparing type with the bundle's
   * location names to pick the title and target combo; on approval it adds the chosen folder to
   * that combo and saves it in the properties file.
   */
  private void updateThroughChooserType(String type) {
    final String methodName = "updateThroughChooserType";

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    
    JFileChooser autoFileChooser = null;
    File propFile = null;
    Properties props = null;
    propFile = createPropertiesFile();
    props = loadProperties(propFile);
    // The chooser starts at the saved location if one is recorded; otherwise at the platform's
    // default folder from the bundle, or at the properties file path when that default does not
    // exist.
    String propFileDir = props.getProperty(type);

    try {
      if (propFileDir == null || propFileDir.equals("")) {
        File defaultFileDir = null;
        if (isLinuxServer) {
          if (type.equals(
            resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"))) {
            defaultFileDir = new File(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootRelFileDefaultDirLinux"));
          } else if (type.equals(
            resourceBundle.getString("RecoveryServerSetupSimplePanel.autoLocation"))) {
            defaultFileDir = new File(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.autoRelFileDefaultDirLinux"));
          }
        } else {
          if (type.equals(
            resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"))) {
            defaultFileDir = new File(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootRelFileDefaultDirNT"));
          } else if (type.equals(
            resourceBundle.getString("RecoveryServerSetupSimplePanel.autoLocation"))) {
            defaultFileDir = new File(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.autoRelFileDefaultDirNT"));
          } else {
            defaultFileDir = new File(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.bomRelFileDefaultDirNT"));
          }
        }
        if (defaultFileDir.exists()) {
          autoFileChooser = new JFileChooser(defaultFileDir);
        } else {
          autoFileChooser = new JFileChooser(propFile);
        }
      } else {
        autoFileChooser = new JFileChooser(new File(propFileDir));
      }
    } catch (NullPointerException e) {
      TCMLogger.traceLogger.exception(8L, this, methodName, e);
    }
    if (type.equals(resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"))) {
      autoFileChooser.setDialogTitle(
        resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootFileChooserTitle"));
    } else if (type.equals(resourceBundle.getString("RecoveryServerSetupSimplePanel.autoLocation"))) {
      autoFileChooser.setDialogTitle(
        resourceBundle.getString("RecoveryServerSetupSimplePanel.autoFileChooserTitle"));
    } else {
      autoFileChooser.setDialogTitle(
        resourceBundle.getString("RecoveryServerSetupSimplePanel.bomFileChooserTitle"));
    }
    File bomDir = null;
    
    int returnValue = autoFileChooser.showOpenDialog(this);

    if (returnValue ==  JFileChooser.APPROVE_OPTION) {
      // getCurrentDirectory is used rather than getSelectedFile, so the result is the folder the
      // dialog was showing on approval: the user navigates into the target folder and approves
      // there.
      bomDir = autoFileChooser.getCurrentDirectory();
      if (type.equals(
        resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"))) {
        clientRootPathComboBox.addItem(bomDir.getPath());
        clientRootPathComboBox.setSelectedItem(bomDir.getPath());
        // Selecting the new item fires the combo's listener, which marks the path changed, so the
        // next refresh validates it again.
        hasClientRootFileDirBeenFound = true;        
      } else if (type.equals(
        resourceBundle.getString("RecoveryServerSetupSimplePanel.autoLocation"))) {
        autoPathComboBox.addItem(bomDir.getPath());
        autoPathComboBox.setSelectedItem(bomDir.getPath());
        hasAutoFileDirBeenFound = true;        
      } else {
        bomCurrentDirComboBox.addItem(bomDir.getPath());
        bomCurrentDirComboBox.setSelectedItem(bomDir.getPath());
        hasBomFileDirBeenFound = true;        
      }
      
      // Saved under the type string itself, so the key matches what updateTypeAndPropertyPaths
      // reads for the same type.
      props.setProperty(type, bomDir.getPath());
      closeAndWritePropertiesToFile(props, propFile);
    }
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, 
                       this, "updateThroughChooserClientRoot");
    }
    
    return;
  }
  
  
  /**
   * Pre-fills the express controls from the first line of the recovery.conf file in the saved tce
   * location. The line is split on colon, slash and backslash; token 1 is the server address, and
   * the token count, the folder formed by tokens 2 to 4 and whether the last token ends in .bom
   * decide the recovery mode, server type and custom path.
   */
  private void parseRecoveryConfFile() {
    final String methodName = "parseRecoveryConfFile";
    
    String inputLine = "";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    
    File propFile = createPropertiesFile();
    Properties props = loadProperties(propFile);

    if (!(props.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.tceLocation")).equals("")) &&
        !(props.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.tceLocation")) == null)) {
      // The file path is the saved folder string followed directly by the bundle's file name, so
      // the name must supply its own separator.
      File recoveryConf = new File(
        props.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.tceLocation")) + 
        resourceBundle.getString("RLRecoveryTask.recoveryconf"));
      if (recoveryConf.exists()) {
        try {
          FileReader fr = new FileReader(recoveryConf);
          BufferedReader br = new BufferedReader(fr);
          inputLine = br.readLine();
          br.close();
        } catch (IOException e) {
          TCMLogger.traceLogger.exception(8L, this, methodName, e);
        }
        // StringTokenizer drops empty tokens, so doubled separators add no blank segments. Fewer
        // than two tokens make elementAt(1) throw, which the constructor's catch logs.
        StringTokenizer st = new StringTokenizer(inputLine, ":/\\");
        Vector pathSegments = new Vector(8); 
        while (st.hasMoreTokens()) {
          pathSegments.add(st.nextToken());
        }
        int numOfTokens = pathSegments.size();
        // The SERVER_ADDRESS placeholder means no address was given, so the field is left empty.
        if(((String)pathSegments.elementAt(1)).equals("SERVER_ADDRESS")) {
          serverAddressTField.setText("");
        } else {
          serverAddressTField.setText((String)pathSegments.elementAt(1));
        }
        // Fewer than four tokens means remote with no standard folder. With three tokens and no
        // .bom ending, token 2 is a custom path: p:host/images gives /images/ and server type
        // index 2, custom in getServerType; otherwise index 1, tce.
        if (numOfTokens < 4) {
          remoteRButton.setSelected(true);
          actionPerformed(new ActionEvent(remoteRButton, 0,"remoteRButton")); 
          if (numOfTokens == 3 && !((String)pathSegments.elementAt(numOfTokens - 1)).
            toLowerCase().endsWith(".bom")) {
            // Custom value present in recovery.conf...
            customPathTField.setText(
              "/" +
              (String)pathSegments.elementAt(2) +
              "/");
            serverTypeComboBox.setSelectedItem(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.serverType.selection.2"));
          } else {
            // Handle as TCE type (with image name present...)
            serverTypeComboBox.setSelectedItem(
              resourceBundle.getString("RecoveryServerSetupSimplePanel.serverType.selection.1"));
          }
        } else {
          //Differenciate between local/default/remote
          boolean isNotRemote = false;
          //Test for local or default
          if (((numOfTokens == 5 || numOfTokens == 6) &&
               ("/" + (String)pathSegments.elementAt(2) + "/" + (String)pathSegments.elementAt(3)+ "/" + (String)pathSegments.elementAt(4)).
               equals(resourceBundle.getString("RecoveryServerSetupSimplePanel.bomFileNTDir")) &&
               ((String)pathSegments.elementAt(1)).equals("SERVER_ADDRESS") && numOfTokens == 5) || 
              (numOfTokens == 6)) {
            // Local or default is recognised in only two shapes: five tokens whose tokens 2 to 4
            // form the bundle's bomFileNTDir with the placeholder address (default), or six tokens
            // ending in .bom with the placeholder address (local). Anything else, including six
            // tokens with a real address, is treated as remote.
            if (numOfTokens == 6) {
              if (!((String)pathSegments.elementAt(numOfTokens - 1)).
               toLowerCase().endsWith(".bom")) {
                isNotRemote = false;
              } else {
                isNotRemote = true;
                if (!((String)pathSegments.elementAt(1)).equals("SERVER_ADDRESS")) {
                  isNotRemote = false;
                } else {
                  localRButton.setSelected(true);
                  actionPerformed(new ActionEvent(localRButton, 0,"localRButton"));
                }
              }
            } else {
              isNotRemote = true;
              defaultRButton.setSelected(true);
              actionPerformed(new ActionEvent(defaultRButton, 0,"defaultRButton"));
            }
          }
            
          //If local or default do nothing since components have already been
          //set; otherwise is it remote?
          if (!isNotRemote) {
            // setSelected fires no ActionEvent, so a synthetic event runs the remote branch, which
            // resets the server type; type and custom path are therefore chosen after it. Example:
            // p:host/a/b/c/x.bom has six tokens; if /a/b/c differs from bomFileNTDir the type
            // becomes index 2 and the custom path /a/b/c/.
            remoteRButton.setSelected(true);
            actionPerformed(new ActionEvent(remoteRButton, 0,"remoteRButton")); 
            if (numOfTokens >= 5) {
              //Default directory or custom path?
              String checkExpressPath = 
                "/" +
                (String)pathSegments.elementAt(2) +
                "/" +
                (String)pathSegments.elementAt(3) +
                "/" +
                (String)pathSegments.elementAt(4);
              // When tokens 2 to 4 match the standard folder, five tokens, or six ending in .bom,
              // mean index 0; six without .bom, or seven or more, mean a custom path.
              if (!checkExpressPath.equals(
                     resourceBundle.getString("RecoveryServerSetupSimplePanel.bomFileNTDir"))) {
                //Custom path
                serverTypeComboBox.setSelectedItem(
                  resourceBundle.getString("RecoveryServerSetupSimplePanel.serverType.selection.2"));
                // A custom path joins every token from index 2 that does not end in .bom, with a
                // leading slash and a slash after each token.
                StringBuffer customPathBuild = new StringBuffer();
                customPathBuild.append("/");
                for (int i = 2; i < numOfTokens; i++) {
                  if (!((String)pathSegments.elementAt(i)).toLowerCase().endsWith(".bom")) {
                    customPathBuild.append((String)pathSegments.elementAt(i))
                      .append("/");
                  }
                }
                customPathTField.setText(customPathBuild.toString());
              } else {
                if (numOfTokens == 6) {
                  if (((String) pathSegments.elementAt(numOfTokens - 1)).
                      toLowerCase().endsWith(".bom")) {
                    serverTypeComboBox.setSelectedItem(
                      resourceBundle.getString("RecoveryServerSetupSimplePanel.serverType.selection.0"));               
                  } else {
                    // Handle as custom type
                    serverTypeComboBox.setSelectedItem(
                      resourceBundle.getString("RecoveryServerSetupSimplePanel.serverType.selection.2"));
                    checkExpressPath += "/" + (String)pathSegments.elementAt(5) + "/";
                    customPathTField.setText(checkExpressPath);
                  }
                } else if (numOfTokens != 5) {
                  serverTypeComboBox.setSelectedItem(
                    resourceBundle.getString("RecoveryServerSetupSimplePanel.serverType.selection.2"));
                  StringBuffer customPathBuild = new StringBuffer();
                  customPathBuild.append("/");
                  for (int i = 2; i < numOfTokens; i++) {
                    if (!((String)pathSegments.elementAt(i)).toLowerCase().endsWith(".bom")) {
                      customPathBuild.append((String)pathSegments.elementAt(i))
                        .append("/");
                    }
                  }
                  customPathTField.setText(customPathBuild.toString());
                } else {
                  serverTypeComboBox.setSelectedItem(
                    resourceBundle.getString("RecoveryServerSetupSimplePanel.serverType.selection.0"));
                }
              }
            } else if (numOfTokens == 4) {
                // Custom? with zero lengthed tokens
                serverTypeComboBox.setSelectedItem(
                  resourceBundle.getString("RecoveryServerSetupSimplePanel.serverType.selection.2"));
                // Four tokens in remote mode are also read as a custom path, built the same way.
                StringBuffer customPathBuild = new StringBuffer();
                customPathBuild.append("/");
                for (int i = 2; i < numOfTokens; i++) {
                  if (!((String)pathSegments.elementAt(i)).toLowerCase().endsWith(".bom")) {
                    customPathBuild.append((String)pathSegments.elementAt(i))
                      .append("/");
                  }
                }
                customPathTField.setText(customPathBuild.toString());
            }
          }
        }
        
        // In every mode, a last token ending in .bom is added to the image list and selected;
        // otherwise an empty entry is selected.
        if (((String) pathSegments.elementAt(numOfTokens - 1)).toLowerCase().endsWith(".bom")) {
          bomNameComboBox.addItem(pathSegments.elementAt(numOfTokens - 1));
          bomNameComboBox.setSelectedItem(pathSegments.elementAt(numOfTokens - 1));
        } else {
          bomNameComboBox.addItem("");
          bomNameComboBox.setSelectedItem("");
        }
      } 
    }
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
    
    return;
  }


  /**
   * Pre-fills the linux controls from the autoupdate properties file in the saved auto location:
   * an entry under the bundle's boot_server key means remote, one under prompt_for_server means
   * default, and neither means local. The constructor calls it only on Linux servers.
   */
  private void parseAutoupdateFile() {
    final String methodName = "parseAutoupdateFile";

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    
    File propFile = createPropertiesFile();
    Properties props = loadProperties(propFile);

    if (!(props.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.autoLocation")).equals("")) &&
        !(props.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.autoLocation")) == null)) {
      File autoupdateConf = new File(
        props.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.autoLocation")) + 
        resourceBundle.getString("RLRecoveryTask.autoupdate"));
      if (autoupdateConf.exists()) {
        // If loading fails the Properties stays empty, which falls through to the local handling
        // below.
        Properties autoupdateProp = new Properties();
        try {
          FileInputStream aStream = new FileInputStream(autoupdateConf);
          autoupdateProp.load(aStream);
          aStream.close();
        }  catch (FileNotFoundException e) {
          TCMLogger.traceLogger.exception(8L, this, methodName, e);
        } catch (IOException e) {
          TCMLogger.traceLogger.exception(8L, this, methodName, e);
        }
        if (autoupdateProp.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.boot_server")) != null) {
          // setSelected fires no ActionEvent, so a synthetic event runs the remote branch; on a
          // Linux server that also keeps the image list disabled unless the user is root.
          remoteRButton.setSelected(true);
          actionPerformed(new ActionEvent(remoteRButton, 0,"remoteRButton"));
          if(autoupdateProp.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.boot_server")).
            equals("SERVER_ADDRESS")) {
            serverAddressTFieldL.setText("");
          } else {
            serverAddressTFieldL.setText(autoupdateProp.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.boot_server")));
          }
          if (isLinuxServer) {
            // The leading linuxRemoteMPathLabel text is cut from image_name by length, the rest is
            // split on slashes, and a segment ending in .idf becomes the selected image. A missing
            // image_name throws, and the constructor's catch logs it.
            String idfFullPath =
              autoupdateProp.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.image_name"));
            StringTokenizer stIdfPath = new StringTokenizer(
              idfFullPath.substring(((String)linuxRemoteMPathLabel.getText()).length()), "/");
            StringBuffer customPathBuild = new StringBuffer();
            while (stIdfPath.hasMoreTokens()) {
              String token = stIdfPath.nextToken();
              if (token.endsWith(".idf")) {
                idfComboBox.addItem(token);
                idfComboBox.setSelectedItem(token);
              } else {
                customPathBuild.append(token).append("/");
              }
            }
            // mount_point restores the NFS export path that the remote refresh mounts.
            mountPointTField.setText(
              autoupdateProp.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.mount_point")));
          } else {
            String idfName =
              autoupdateProp.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.image_name")).
                substring(((String)linuxRemotePathLabel.getText()).length());
            idfComboBox.addItem(idfName);
            idfComboBox.setSelectedItem(idfName);
            mountPointTField.setText(
              autoupdateProp.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.mount_point")));
          }
          
        } else if (autoupdateProp.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.prompt_for_server")) != null) {
          // Prompt mode restores nothing beyond the button itself.
          defaultRButton.setSelected(true);
          actionPerformed(new ActionEvent(defaultRButton, 0,"defaultRButton")); 
          // Nothing inherently set by just selecting button to prompt.
        } else {
          localRButton.setSelected(true);
          actionPerformed(new ActionEvent(localRButton, 0,"localRButton"));
          if (isLinuxServer) {
            String idfFullPath =
              autoupdateProp.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.image_name"));
            // Local mode splits the whole image_name on slashes; every segment ending in .idf,
            // compared case-insensitively here unlike the remote branch, is added, and the last
            // one stays selected.
            StringTokenizer stIdfPath = new StringTokenizer(idfFullPath, "/");
            StringBuffer customPathBuild = new StringBuffer();
            while (stIdfPath.hasMoreTokens()) {
              String token = stIdfPath.nextToken();
              if (token.toLowerCase().endsWith(".idf")) {
                idfComboBox.addItem(token);
                idfComboBox.setSelectedItem(token);
              } else {
                customPathBuild.append(token).append("/");
              }
            }
          } else {
            String idfName =
              autoupdateProp.getProperty(resourceBundle.getString("RecoveryServerSetupSimplePanel.image_name")).
                substring(((String)linuxLocalPathLabel.getText()).length());
            idfComboBox.addItem(idfName);
            idfComboBox.setSelectedItem(idfName);
          }
        }
      }
    }
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
    
    return;
  }
  
  
  /**
   * Returns the properties file at the bundle's location, first creating it with an empty entry
   * for each of the three location names when it is absent. Every reader and writer calls this
   * first, so a deleted file is recreated; an I/O error is logged and the File is still returned.
   */
  private File createPropertiesFile() {
    final String methodName = "createPropertiesFile";

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    
    File propFile = null;
    FileOutputStream outputStream = null;
    OutputStreamWriter outputStreamWriter = null;
    propFile = new File(
      resourceBundle.getString("RecoveryServerSetupSimplePanel.propertiesFileLocation"));
    if (!propFile.exists()) {
      try {
        propFile.createNewFile();
        outputStream = new FileOutputStream(propFile);
        outputStreamWriter = new OutputStreamWriter(outputStream);
        outputStreamWriter.write(
          resourceBundle.getString("RecoveryServerSetupSimplePanel.tceLocation") + "=\n");
        outputStreamWriter.write(
          resourceBundle.getString("RecoveryServerSetupSimplePanel.autoLocation") + "=\n");
        outputStreamWriter.write(
          resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation") + "=\n");
        outputStreamWriter.flush();
        outputStreamWriter.close();
        outputStream.close();
      } catch (IOException e) {
        TCMLogger.traceLogger.exception(8L, this, methodName, e);
      }
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, propFile);
    }
    
    return propFile;
  }
  
  
  private Properties loadProperties(File propFile) {
    final String methodName = "loadProperties";

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, propFile);
    }
    
    String propFileDir = null;
    Properties props = null;
    FileInputStream propFileFS = null;
    // The stream is closed in the try and again in finally; a second close of a FileInputStream
    // has no effect.
    try {
      propFileFS = new FileInputStream(propFile);
      props = new Properties();
      props.load(propFileFS);
      propFileFS.close();
    } catch (FileNotFoundException e) {
      TCMLogger.traceLogger.exception(8L, this, methodName, e);
    } catch (IOException e) {
      TCMLogger.traceLogger.exception(8L, this, methodName, e);
    } finally {
      if (propFileFS != null) {
        try {
          propFileFS.close();
        } catch (IOException ex) {
        }
      }
    }
    // If tceLocation no longer exists, overwrite with empty string
    propFileDir = "";
    // Only tceLocation is checked here: a saved folder that no longer exists is blanked in the
    // returned Properties, and the blank is persisted the next time a caller writes the file.
    try {
      propFileDir = props.getProperty("tceLocation");
      if (propFileDir != null && propFileDir.length() != 0) {
        File testPropFileDir = new File(propFileDir);
        if (!testPropFileDir.exists()) {
          props.setProperty("tceLocation", "");
        }
      } 
    } catch (Exception e) {
      props.setProperty("tceLocation", "");
    }
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, "loadPropertiesFile", props);
    }
    
    return props;
  }

    
  /**
   * Validates and saves the text of one path combo, but only while its changed flag is set; with
   * the flag clear it returns false without checking. A valid directory sets the found flag,
   * clears the changed flag, joins the combo if missing and is persisted; otherwise an error
   * dialog appears and false is returned. Callers in actionPerformed ignore the result and rely on
   * updateTypeAndPropertyPaths.
   */
  public boolean caseOfTypeCurrentDirChanged(String type) {
    final String methodName = "caseOfTypeCurrentDirChanged";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
    
    File propFile = null;
    Properties props = null;
    boolean wasFileDirFound = false;
    String pathHolder = null;
    propFile = createPropertiesFile();
    props = loadProperties(propFile);

    if (type.equals(
      resourceBundle.getString("RecoveryServerSetupSimplePanel.autoLocation"))) {
      if(hasAutoCurrentDirChanged) {
        pathHolder = (String) autoPathComboBox.getSelectedItem();
        // A null selection makes new File throw NullPointerException.
        File possibleDir = new File(pathHolder);
        if (possibleDir.exists() && possibleDir.isDirectory()) {
          hasAutoFileDirBeenFound = true;
          hasAutoCurrentDirChanged = false;
          boolean autoPathFound = false;
          int i = 0;
          // Linear search, so a path already listed is not added a second time.
          while (i < autoPathComboBox.getItemCount() && !autoPathFound) {
            if (((String) autoPathComboBox.getItemAt(i)).equals(pathHolder)) {
              autoPathFound = true;
            }    
            i++;
          }
          if (!autoPathFound) {
            autoPathComboBox.addItem(pathHolder);
            autoPathComboBox.setSelectedItem(pathHolder);
            // Adding and selecting the item fires the combo's listener, which sets the changed
            // flag again, so it is cleared once more here.
            hasAutoCurrentDirChanged = false;
          }
          // The property key is a fixed literal while type was compared with the bundle's value,
          // so both must spell the same name for the saved entry to be found later.
          props.setProperty("autoLocation", (String) autoPathComboBox.getSelectedItem());
          closeAndWritePropertiesToFile(props, propFile);
          wasFileDirFound = true;
        } else {
          displayBadAutoMessageAndSetFocus();
          wasFileDirFound = false;
        }
      }
    } else if (type.equals(
      resourceBundle.getString("RecoveryServerSetupSimplePanel.clientRootLocation"))) {
      if(hasClientRootCurrentDirChanged) {
        pathHolder = (String) clientRootPathComboBox.getSelectedItem();
        File possibleDir = new File(pathHolder);
        if (possibleDir.exists() && possibleDir.isDirectory()) {
          hasClientRootFileDirBeenFound = true;
          hasClientRootCurrentDirChanged = false;
          boolean clientRootPathFound = false;
          int i = 0;
          while (i < clientRootPathComboBox.getItemCount() && !clientRootPathFound) {
            if (((String) clientRootPathComboBox.getItemAt(i)).equals(pathHolder)) {
              clientRootPathFound = true;
            }    
            i++;
          }
          if (!clientRootPathFound) {
            clientRootPathComboBox.addItem(pathHolder);
            clientRootPathComboBox.setSelectedItem(pathHolder);
            hasClientRootCurrentDirChanged = false;
          }
          props.setProperty("clientRootLocation", (String) clientRootPathComboBox.getSelectedItem());
          closeAndWritePropertiesToFile(props, propFile);
          wasFileDirFound = true;
        } else {
          displayBadClientRootMessageAndSetFocus();
          wasFileDirFound = false;
        }
      }
    } else if (type.equals(
      resourceBundle.getString("RecoveryServerSetupSimplePanel.tceLocation"))) {
      if(hasBomCurrentDirChanged) {
        pathHolder = (String) bomCurrentDirComboBox.getSelectedItem();
        File possibleDir = new File(pathHolder);
        if (possibleDir.exists() && possibleDir.isDirectory()) {
          hasBomFileDirBeenFound = true;
          hasBomCurrentDirChanged = false;
          boolean bomPathFound = false;
          int i = 0;
          while (i < bomCurrentDirComboBox.getItemCount() && !bomPathFound) {
            if (((String) bomCurrentDirComboBox.getItemAt(i)).equals(pathHolder)) {
              bomPathFound = true;
            }    
            i++;
          }
          if (!bomPathFound) {
            bomCurrentDirComboBox.addItem(pathHolder);
            bomCurrentDirComboBox.setSelectedItem(pathHolder);
            hasBomCurrentDirChanged = false;
          }
          props.setProperty("tceLocation", (String) bomCurrentDirComboBox.getSelectedItem());
          closeAndWritePropertiesToFile(props, propFile);
          wasFileDirFound = true;
        } else {
          displayBadBOMMessageAndSetFocus();
          wasFileDirFound = false;
        }
      }
    }
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, "caseOfCurrentTypeDirChanged", wasFileDirFound);
    }

    return wasFileDirFound;
  }
  
  
  /**
   * Resolves the folder for a location type: first the saved property, then the bundle's platform
   * default, persisting whichever exists. It sets the matching found flag and returns the folder,
   * or null when neither exists. type must be tceLocation, autoLocation or clientRootLocation,
   * since those literals choose the flags and the default key.
   */
  public File updateTypeAndPropertyPaths(String type) {
    final String methodName = "updateTypeAndPropertyPaths";

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    }
                
    File propFile = null;
    File fileDir = null;
    Properties props = null;
    propFile = createPropertiesFile();
    props = loadProperties(propFile);
    boolean isFileDirFound = false;

    // isFileDirFound is still false here, so the saved path is always tried first.
    if (!isFileDirFound) {
      if (props.getProperty(type) != null && props.getProperty(type) != "") {
        fileDir = new File(props.getProperty(type));
        if (fileDir.exists() && fileDir.isDirectory()) {
          isFileDirFound = true;
          if (type.equals("tceLocation")) {
            hasBomFileDirBeenFound = true;
          } else if (type.equals("autoLocation")) {
            hasAutoFileDirBeenFound = true;
          } else if (type.equals("clientRootLocation")) {
            hasClientRootFileDirBeenFound = true;
          }
          // Rewriting even when nothing changed also persists any tceLocation blanking done by
          // loadProperties.
          closeAndWritePropertiesToFile(props, propFile);
        } else {
          if (type.equals("tceLocation")) {
            hasBomFileDirBeenFound = false;
          } else if (type.equals("autoLocation")) {
            hasAutoFileDirBeenFound = false;
          } else if (type.equals("clientRootLocation")) {
            hasClientRootFileDirBeenFound = false;
          }
        }
      }
    }
    
    if (!isFileDirFound) {
      String which = null;
      
      if (type.equals("tceLocation")) {
        which = "bom";
      } else if (type.equals("autoLocation")) {
        which = "auto";
      } else if (type.equals("clientRootLocation")) {
        which = "clientRoot";
      }
          
      String osIdentifier = null;
      
      if (isLinuxServer) {
        osIdentifier = "Linux";
      } else {
        osIdentifier = "NT";
      }
      
      // The default key is built from type and platform: autoLocation on a Linux server reads the
      // key ending autoRelFileDefaultDirLinux, clientRootLocation elsewhere the one ending
      // clientRootRelFileDefaultDirNT. A missing key throws MissingResourceException.
      fileDir = new File(
        resourceBundle.getString("RecoveryServerSetupSimplePanel." + which + "RelFileDefaultDir" + osIdentifier));
      if (fileDir.exists() && fileDir.isDirectory()) {
        isFileDirFound = true;
        if (type.equals("tceLocation")) {
          hasBomFileDirBeenFound = true;
        } else if (type.equals("autoLocation")) {
          hasAutoFileDirBeenFound = true;
        } else if (type.equals("clientRootLocation")) {
          hasClientRootFileDirBeenFound = true;
        }
        props.setProperty(
          type,
          resourceBundle.getString("RecoveryServerSetupSimplePanel." + which + "RelFileDefaultDir" + osIdentifier));
        closeAndWritePropertiesToFile(props, propFile);
      } else {
        if (type.equals("tceLocation")) {
          hasBomFileDirBeenFound = false;
        } else if (type.equals("autoLocation")) {
          hasAutoFileDirBeenFound = false;
        } else if (type.equals("clientRootLocation")) {
          hasClientRootFileDirBeenFound = false;
        }
      }
    }
    
    // The result follows the found flag the steps above just set: null whenever neither the saved
    // nor the default folder exists.
    if (type.equals("tceLocation")) {
      if (!hasBomFileDirBeenFound) {
        fileDir = null;
      }
    } else if (type.equals("autoLocation")) {
      if (!hasAutoFileDirBeenFound) {
        fileDir = null;
      }
    } else if (type.equals("clientRootLocation")) {
      if (!hasClientRootFileDirBeenFound) {
        fileDir = null;
      }
    }
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, "updateTypeAndPropertiesPath", fileDir);
    }

    return fileDir;
  }  
    
    
  /**
   * Replaces the properties file's contents: opening an output stream truncates it, the file is
   * deleted and recreated at the bundle's location, and store writes every entry after its
   * standard date comment, since no header is given. The new file always goes to the bundle's
   * location, which is the File every caller got from createPropertiesFile.
   */
  private void closeAndWritePropertiesToFile(Properties outProps, File stream) {
    final String methodName = "closeAndWritePropertiesToFile";

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, outProps, stream);
    }

    try {
      FileOutputStream oStream = new FileOutputStream(stream);
      oStream.close();
      stream.delete();
      File newPropFileFile = new File(
        resourceBundle.getString("RecoveryServerSetupSimplePanel.propertiesFileLocation"));
      newPropFileFile.createNewFile();
      FileOutputStream newPropFileStream = new FileOutputStream(newPropFileFile);
      outProps.store(newPropFileStream, null);
      newPropFileStream.flush();
      newPropFileStream.close();
    }  catch (IOException e) {
      TCMLogger.traceLogger.exception(8L, this, methodName, e);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
    
    return;
  }  
    
  
  /**
   * Replaces the image list of the current client type with the entries of items whose lower-cased
   * names end in the bundle's idf or bom extension, so that extension must be lower case to match.
   * removeAllItems also drops the empty placeholder, so a folder without matches leaves the list
   * empty and getValues writes an empty image name.
   */
  private void fillFlashComboBox(String[] items) {
    final String methodName = "fillComboBox";
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, items);
    }
    
    if (isOperationForLinux) {
      idfComboBox.removeAllItems();
    } else {
      bomNameComboBox.removeAllItems();
    }
    // items must not be null; callers pass File.list results, which are null for a path that is
    // not a readable directory.
    for (int i = 0; i < items.length; i++) {
      String possibleIdfName = items[i];
      if (isOperationForLinux) {
        if (possibleIdfName.toLowerCase().endsWith(
          resourceBundle.getString("RecoveryServerSetupSimplePanel.idfFileExtension"))) {
          idfComboBox.addItem(possibleIdfName);
        }
      } else {
        if (possibleIdfName.toLowerCase().endsWith(
          resourceBundle.getString("RecoveryServerSetupSimplePanel.bomFileExtension"))) {
          bomNameComboBox.addItem(possibleIdfName);
        }
      }
    }
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    }
     
    return;
  }
  
  
  /**
   * Shows a modal error, then moves focus back to the BOM directory combo so the user can correct
   * it; caseOfTypeCurrentDirChanged calls it when the typed path is not a directory.
   */
  public void displayBadBOMMessageAndSetFocus() {
    JOptionPane.showMessageDialog(
      this,
      resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidBomDir"),
      resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidBomDirTitleMessageBox"),
      JOptionPane.ERROR_MESSAGE);
    bomCurrentDirComboBox.requestDefaultFocus();
    bomCurrentDirComboBox.requestFocus();
    return;
  }
  

  /**
   * Auto path counterpart of the BOM message: modal error, then focus on autoPathComboBox.
   */
  public void displayBadAutoMessageAndSetFocus() {
    JOptionPane.showMessageDialog(
      this,
      resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidAutoDir"),
      resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidAutoDirTitleMessageBox"),
      JOptionPane.ERROR_MESSAGE);
    autoPathComboBox.requestDefaultFocus();
    autoPathComboBox.requestFocus();
    return;
  }


  /**
   * Client root counterpart: modal error, then focus on clientRootPathComboBox.
   */
  public void displayBadClientRootMessageAndSetFocus() {
    JOptionPane.showMessageDialog(
      this,
      resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidClientRootDir"),
      resourceBundle.getString("RecoveryServerSetupSimplePanel.invalidClientRootDirTitleMessageBox"),
      JOptionPane.ERROR_MESSAGE);
    clientRootPathComboBox.requestDefaultFocus();
    clientRootPathComboBox.requestFocus();    
    return;
  }

    
  /**
   * Read-only views of the recovery buttons, client type and directory flags for callers outside
   * this panel.
   */
  public boolean getIsRemoteOperationToBePerformed() {
    return remoteRButton.isSelected();
  }


  public boolean getIsLocalOperationToBePerformed() {
    return localRButton.isSelected();
  }


  public boolean getIsDefaultOperationToBePerformed() {
    return defaultRButton.isSelected();
  }


  public boolean getIsOperationForLinux() {
    return isOperationForLinux;
  }


  public void setIsOperationForLinux(boolean value) {
    isOperationForLinux = value;
  }


  public boolean getIsLinuxServer() {
    return isLinuxServer;
  }


  public boolean getHasBomFileDirBeenFound() {
    return hasBomFileDirBeenFound;
  }


  public void setHasBomFileDirBeenFound(boolean found) {
    hasBomFileDirBeenFound = found;
  }


  public boolean getHasBomCurrentDirChanged() {
    return hasBomCurrentDirChanged;
  }


  public boolean getHasAutoCurrentDirChanged() {
    return hasAutoCurrentDirChanged;
  }


  public boolean getHasClientRootCurrentDirChanged() {
    return hasClientRootCurrentDirChanged;
  }


  /**
   * Accepts any state; directory checks run when a refresh is performed instead.
   */
  public boolean isValidInput() {
    return true;
  }
    
    
  /**
   * Stand-alone harness that shows the panel in a 525 by 300 frame, loading the display bundle for
   * the default locale; a missing bundle throws MissingResourceException.
   */
  public static void main(String args[]) {
    JFrame frame = new JFrame("RecoveryServerSetupSimplePanel");
    frame.getContentPane().add(new RecoveryServerSetupSimplePanel(
      ResourceBundle.getBundle(
        "com.ibm.tcm.tasks.recoveryserversetup.resources.display", 
        Locale.getDefault())));
    frame.setSize(525,300);
    frame.show();
  }
    
    
  /**
   * Closes all three pipes of a finished process to release their handles; called after waitFor,
   * with any IOException passed on to the caller's mount-failure handling.
   */
  private void closeProcessStreams(Process process) throws IOException {
    process.getInputStream().close();
    process.getOutputStream().close();
    process.getErrorStream().close();
  }


  private void P(String message) {
    System.out.println("RecoveryServerSetupSimplePanel: " + message);
    return;
  }
}  // public class RecoveryServerSetupSimplePanel extends TaskGUIPanel..
