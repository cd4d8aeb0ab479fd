/*
 * Builds a Swing form for a flash update task (server address, server type, image name, NFS mount
 * and path, and a reboot choice) and converts between that form and a Hashtable of string settings
 * through getValues and setValues. Labels, list sizes and paths all come from the resource bundle
 * passed to the constructor. When the address equals this machine's address, buildFileList scans
 * image files once and showFileList offers the shipped images found locally followed by local
 * extras; for any other address, hideFileList offers every shipped image. actionPerformed routes
 * the three action commands, toggling fields by server type and keeping imageFile, which getValues
 * reads, in step with the image combo.
 */
package com.ibm.tcm.tasks.linuxflashupdate;

import com.ibm.tcm.pref.JTextFieldLimited;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.RebootPanel;
import com.ibm.tcm.tasks.TaskGUIPanel;
import com.ibm.tcm.tasks.firmwareupdate.idfFileFilter;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/** a class to generate a default GUI panel to allow inputing
 *  of parameters to run the task
 */

public class LinuxFlashUpdateSimplePanel
  extends TaskGUIPanel
  implements ActionListener {

  private static final String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  /**
   * Source of every label, count and path used here, including the per-index keys read again by
   * showFileList and hideFileList.
   */
  protected ResourceBundle resourceBundle;
  
  protected JLabel serverAddressLabel;
  protected JTextField serverAddressField;
  protected JLabel serverTypeLabel;
  protected JComboBox serverTypeCombo;
  protected JLabel imageNameLabel;
  protected JComboBox imageNameCombo;
  /**
   * Image name reported by getValues for server type 0; set only by the imageName branch of
   * actionPerformed, so it stays null until that combo fires.
   */
  protected String imageFile;
  protected JLabel nfsMountLabel;
  protected JTextFieldLimited nfsMountField;
  protected JLabel nfsPathLabel;
  protected JTextField nfsPathField ;
  protected JLabel ftpPathLabel;
  protected JTextField ftpPathField ;
  protected JLabel ftpUsernameLabel;
  protected JTextField ftpUsernameField ;
  protected JLabel ftpPasswordLabel;
  protected JTextField ftpPasswordField ;
  protected JLabel ftpProxyLabel;
  protected JLabel ftpProxyPortLabel;
  protected JTextField ftpProxyField;
  protected JTextField ftpProxyPortField;
  protected RebootPanel rebootPanel = null;
  
  /**
   * Directory whose immediate subdirectories buildFileList scans for image files; chosen by
   * operating system in the constructor.
   */
  protected File base;
  
  /**
   * Names of every image found by the scan; it is only appended to, so isFileListBuilt keeps the
   * scan from running twice.
   */
  protected Vector localFilesVector;
  protected Vector localCustomFilesVector;
  protected Vector shippedFilesVector;
  /**
   * File names of the shipped entries currently in imageNameCombo, in combo order, so a combo
   * index below its size maps to a file name rather than a display label.
   */
  protected Vector shippedFilesShowingVector;
  /**
   * Set once the scan has run; never reset.
   */
  protected boolean isFileListBuilt = false;
  /**
   * True while the combo holds the locally filtered list; cleared by hideFileList so the next
   * showFileList rebuilds the combo.
   */
  protected boolean isFileListShowing = false;

  /**
   * Keys sent as "servertype", indexed like the combo: entry 0 maps to "linux" and entry 1 to
   * "customnfs".
   */
  private Vector serverTypeStrings;

  /** Constructor 
   *
   * @param resourceBundle bundle holding the panel's labels and settings
   */
  public LinuxFlashUpdateSimplePanel(ResourceBundle resourceBundle) {
    // The bundle must contain every key read below without a fallback; only the reboot message is
    // optional.
    super(new GridBagLayout());

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, "CTOR");
    }

    this.resourceBundle = resourceBundle;

    // create the server type field
    serverTypeLabel = new JLabel(this.resourceBundle.getString(
      "LinuxFlashUpdateSimplePanel.serverType.label"));
      
    serverTypeCombo = new JComboBox();
    int count = (int)Integer.parseInt(this.resourceBundle.getString(
      "LinuxFlashUpdateSimplePanel.serverType.selectionCount"));
        
    // load up the combo box
    for (int i = 0; i < count; i++) {
      serverTypeCombo.addItem(this.resourceBundle.getString(
          "LinuxFlashUpdateSimplePanel.serverType.selection."+i));
    }
    
    // set the default selection    
    serverTypeCombo.setSelectedIndex((int)Integer.parseInt(
      this.resourceBundle.getString(
        "LinuxFlashUpdateSimplePanel.serverType.defaultIndex")));
        
    // The listener is registered after the default selection is set, so that selection does not
    // run actionPerformed before the NFS fields it touches exist.
    serverTypeCombo.addActionListener(this);
    serverTypeCombo.setActionCommand("serverType");
    
    // server type keys, indexed like the combo box entries
    serverTypeStrings = new Vector();
    
    serverTypeStrings.add("linux");
    serverTypeStrings.add("customnfs");

    // create the server address field
    serverAddressLabel = new JLabel(this.resourceBundle.getString(
      "LinuxFlashUpdateSimplePanel.serverAddress.label"));

    // Records whether the local address lookup worked; the startup file scan runs only then,
    // otherwise the image combo starts empty until the address field fires.
    boolean addressSet = false;
    try{
      serverAddressField = new JTextField(
        InetAddress.getLocalHost().getHostAddress());
        
      addressSet = true;
      
    } catch(Exception e) {
      serverAddressField = new JTextField(this.resourceBundle.getString(
        "LinuxFlashUpdateSimplePanel.serverAddress.default"));
    }
    
    serverAddressField.addActionListener(this);
    serverAddressField.setActionCommand("serverAddress");

    // create the image list field
    String os = System.getProperty("os.name");
    // The base path is the mount point joined directly to the base path, with no separator added,
    // using the Windows keys when os.name contains "Windows" and the Linux keys otherwise.
    if (os != null && os.indexOf("Windows") != -1) {
      // It's windows, of course.
      base = new File(this.resourceBundle.getString(
        "LinuxFlashUpdateSimplePanel.serverMountPoint.NT") +
        this.resourceBundle.getString(
          "LinuxFlashUpdateSimplePanel.serverBasePath.NT"));
    } else {
      base = new File(this.resourceBundle.getString(
        "LinuxFlashUpdateSimplePanel.serverMountPoint.Linux") +
        this.resourceBundle.getString(
          "LinuxFlashUpdateSimplePanel.serverBasePath.Linux"));
    }

    imageNameLabel =
      new JLabel(this.resourceBundle.getString(
        "LinuxFlashUpdateSimplePanel.imageName.label"));

    imageNameCombo = new JComboBox();
    // Editable so a name not in the list can be typed; the imageName handler then takes the typed
    // text as imageFile.
    imageNameCombo.setEditable(true);
    imageNameCombo.setBackground(Color.white);
    imageNameCombo.addActionListener (this);
    imageNameCombo.setActionCommand("imageName");

    // the various files/selections that the user will pick from
    //
    // the local filesystem can always be shown and the selection
    // can be typed in
    shippedFilesShowingVector = new Vector();
    
    // the local custom files are local images that aren't in the shipped list
    localCustomFilesVector = new Vector();
    
    // the local files are all of the image files found under the base directory
    localFilesVector = new Vector();
    
    // the shipped files are those that are released with this product
    shippedFilesVector = new Vector();
    
    // Shipped file names are read as file.0 through file.(count-1); showFileList and hideFileList
    // pair file.i with the display label selection.i.
    count = (int)Integer.parseInt(this.resourceBundle.getString(
      "LinuxFlashUpdateSimplePanel.imageName.selectionCount"));
    
    for (int i=0; i<count; i++) {
      shippedFilesVector.addElement(this.resourceBundle.getString(
        "LinuxFlashUpdateSimplePanel.imageName.file." + i));
    }
     
    if (addressSet) {    
      try {
        buildFileList();
        showFileList();
      } catch (Exception e) {
        // A failure while scanning or filling the list is printed and the panel is still built.
        e.printStackTrace();
      }
    }
      
    nfsPathLabel = new JLabel(this.resourceBundle.getString(
      "LinuxFlashUpdateSimplePanel.nfsPath.label"));
    nfsPathField = new JTextField(25);
    // The NFS fields start disabled and grey because the server type handler enables them only for
    // combo entry 1.
    nfsPathField.setEnabled(false);
    nfsPathField.setBackground(Color.lightGray);

    nfsMountLabel = new JLabel(this.resourceBundle.getString(
      "LinuxFlashUpdateSimplePanel.nfsMount.label"));
    nfsMountField = new JTextFieldLimited();
    nfsMountField.setMaxDisplaySize(51);
    // The mount field is sized to 51 columns.
    nfsMountField.setColumns(51);
    nfsMountField.setEnabled(false);
    nfsMountField.setBackground(Color.lightGray);
    
    JPanel lufpanel = new JPanel();
    lufpanel.setLayout(new GridBagLayout());
    TitledBorder titledBorder = new TitledBorder(new EtchedBorder(),
      this.resourceBundle.getString("LinuxFlashUpdateTask.border"));
    lufpanel.setBorder(titledBorder);
    // The title font is the default label font in bold.
    titledBorder.setTitleFont(new JLabel().getFont().deriveFont(Font.BOLD));
    
    int lufy = 0;
    
    addGridBagComponent(lufpanel, serverAddressLabel, 0, lufy, 1, 1, 0.0, 0.0);
    addGridBagComponent(lufpanel, serverAddressField, 1, lufy++, 
      GridBagConstraints.REMAINDER, 1, 1.0, 0.0);
      
    addGridBagComponent(lufpanel, serverTypeLabel, 0, lufy, 1, 1, 0.0, 0.0);
    addGridBagComponent(lufpanel, serverTypeCombo, 1, lufy++, 
      GridBagConstraints.REMAINDER, 1, 1.0, 0.0);
      
    addGridBagComponent(lufpanel, imageNameLabel, 0, lufy, 1, 1, 0.0, 0.0);
    addGridBagComponent(lufpanel, imageNameCombo, 1, lufy++, 
      GridBagConstraints.REMAINDER, 1, 1.0, 0.0);

    addGridBagComponent(lufpanel, nfsPathLabel, 0, lufy, 1, 1, 0.0, 0.0);
    addGridBagComponent(lufpanel, nfsPathField, 1, lufy++, 
      GridBagConstraints.REMAINDER, 1, 1.0, 0.0);
      
    addGridBagComponent(lufpanel, nfsMountLabel, 0, lufy, 1, 1, 0.0, 0.0);
    addGridBagComponent(lufpanel, nfsMountField, 1, lufy++, 
      GridBagConstraints.REMAINDER, 1, 1.0, 0.0);
      
    // An empty filler panel, spanning the remaining columns and carrying the vertical weight,
    // takes spare height so the rows above stay at the top of the bordered box.
    addGridBagComponent(lufpanel, new JPanel(), 0, lufy, 0, 1, 
      0.0, 1.0);

    int y = 0;
    addGridBagComponent(this, lufpanel, 0, y++, GridBagConstraints.REMAINDER, 
      1, 1.0, 0.0);

     try {
      // A missing reboot message key is tolerated by falling back to the no-argument RebootPanel.
      rebootPanel = new RebootPanel(this.resourceBundle.getString(
        "LinuxFlashUpdateSimplePanel.rebootMessage"));
    } catch(MissingResourceException e) {
      rebootPanel = new RebootPanel();
    }
    
    addGridBagComponent(this, rebootPanel, 0, y++, 
      GridBagConstraints.REMAINDER, 1, 1.0, 0.0);
    // Filler that takes the panel's spare height below the reboot panel.
    addGridBagComponent(this, new JPanel(), 0, y++, 
      GridBagConstraints.REMAINDER, 1, 0.0, 1.0);
  
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, "CTOR");
    }
  }

  /** Obtain the values associated with this panel.
   *  @return values associated with this panel
   */
  public Hashtable getValues() {

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, "getValues");
    }
  
    Hashtable hashtable = new Hashtable();

    hashtable.put(
      "serveraddress",
      serverAddressField.getText().trim());
      
    // The combo index picks both the server type key and which optional fields follow: index 0
    // adds imagename, index 1 adds nfsmount and nfspath.
    int selectedIndex = serverTypeCombo.getSelectedIndex();
    hashtable.put("servertype", serverTypeStrings.elementAt(selectedIndex));
      
    switch (selectedIndex) {
      
      case 0 :
      {
        // A null imageFile, as when nothing was ever selected, is sent as an empty string.
        hashtable.put(
          "imagename",
          imageFile == null ? "" : imageFile.trim());
        break;
      }
      
      case 1 :
      {
        hashtable.put(
          "nfsmount",
          nfsMountField.getText().trim());
        hashtable.put(
          "nfspath",
          nfsPathField.getText().trim());
        break;
      }
    }
    
    // The reboot choice is always present, as the string "true" or "false".
    if (rebootPanel.reboot()) {
      hashtable.put("reboot", "true");
    } else {
      hashtable.put("reboot", "false");
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, "getValues", hashtable);
    }

    return hashtable;
  }

  /** Set all the values in this panel based on the contents
   *  in the Hashtable passed in.
   *  @param hashtable to use to setting values
   */
  public void setValues(Hashtable hashtable) {

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, "setValues", hashtable);
    }

    // Absent keys leave the matching field unchanged, except reboot, which becomes false unless
    // the value is exactly "true".
    String temp = (String)hashtable.get("serveraddress");
    if (temp != null) {
      serverAddressField.setText(temp);
    }

    temp = (String)hashtable.get("servertype");
    if (temp != null) {
      // Unknown server type keys are ignored and the current selection kept; setting the index
      // fires the serverType handler, which updates which fields are enabled.
      int searchIndex = serverTypeStrings.indexOf(temp);
      
      // did we find this?
      if (searchIndex != -1) {
        serverTypeCombo.setSelectedIndex(searchIndex);
      }
    }

    temp = (String) hashtable.get("imagename");
    
    if (temp != null) {
      // Shipped entries are added to the combo before custom ones, so an index in
      // shippedFilesShowingVector is also the combo index; any other name is selected as free
      // text, which the editable combo accepts, and the imageName handler turns it into imageFile.
      int searchIndex = shippedFilesShowingVector.indexOf(temp);
      
      if (searchIndex != -1) {
        imageNameCombo.setSelectedIndex(searchIndex);
      } else {
        imageNameCombo.setSelectedItem(temp);
      }
    }

    temp = (String)hashtable.get("nfsmount");
    if (temp != null) {
      nfsMountField.setText(temp);
    }
 
    temp = (String)hashtable.get("nfspath");
    if (temp != null) {
      nfsPathField.setText(temp);
    }

    temp = (String)hashtable.get("reboot");
    if (temp != null && temp.equals("true")) {
      rebootPanel.setReboot(true);
    } else {
      rebootPanel.setReboot(false);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, "setValues");
    }
  }

  /** Check whether this panel has all the needed fields completed.
   *  @return true if the panel has all the needed fields completed
   *      and false otherwise.
   */
  public boolean isValidInput() {
    // Only a non-empty server address is required; the image name and NFS fields are not checked.
    return (serverAddressField.getText() != null
        && !serverAddressField.getText().equals(""));
  }

  /** Listen for actions on this panel.
   *  @param actionEvent the event to handle
   */
  public void actionPerformed(ActionEvent actionEvent) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, "actionPerformed", actionEvent);
    }

    String actionCommand = actionEvent.getActionCommand();
    
    if (actionCommand.equals("serverAddress")) {

      String iadd = null;
      try {
        // A failed lookup leaves iadd null, which counts as a non-local address.
        iadd = InetAddress.getLocalHost().getHostAddress();

      } catch(Exception e) {
      }

      if (iadd != null && iadd.equals(serverAddressField.getText().trim())) {
        if (!isFileListBuilt) {
          buildFileList();
        }
        showFileList();
      } else {
        hideFileList();
      }

    // Server type has been selected, figure out which it is and
    // set everything accordingly
    } else if (actionCommand.equals("serverType")) {
  
      // Entry 0 enables the image combo and disables NFS input, entry 1 enables NFS input, and any
      // other index disables it; the check after the switch disables the image combo for every
      // index above 0.
      int selectedIndex = serverTypeCombo.getSelectedIndex();
      switch (selectedIndex) {
        case 0 :
        {

          imageNameCombo.setEnabled(true);
          imageNameCombo.setBackground(Color.white);

          nfsMountField.setEnabled(false);
          nfsPathField.setEnabled(false);
          nfsMountField.setBackground(Color.lightGray);
          nfsPathField.setBackground(Color.lightGray);

          break;
        }
        case 1 :
        {
          nfsMountField.setEnabled(true);
          nfsPathField.setEnabled(true);
          nfsMountField.setBackground(Color.white);
          nfsPathField.setBackground(Color.white);

          break;
        }
        default :
        {
          nfsMountField.setEnabled(false);
          nfsPathField.setEnabled(false);
          nfsMountField.setBackground(Color.lightGray);
          nfsPathField.setBackground(Color.lightGray);

          break;
        }
      }

      if (selectedIndex > 0) {
        imageNameCombo.setEnabled(false);
        imageNameCombo.setBackground(Color.lightGray);
      }

    } else if (actionCommand.equals("imageName")) {
      int cur = imageNameCombo.getSelectedIndex();
      // An index inside the shipped part maps to its file name, since the combo shows bundle
      // labels rather than file names; a custom entry, typed text or index -1 falls back to the
      // selected item itself.
      if (cur >= 0 && cur < shippedFilesShowingVector.size()) {
        imageFile = (String) shippedFilesShowingVector.get(cur);
      } else {
        imageFile = (String) imageNameCombo.getSelectedItem();
      }
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, "actionPerformed");
    }
  }

  private void buildFileList() {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, "actionPerformed", base);
    }

    File[] files = null;
    String linuxMountpoint = resourceBundle.getString(
                "LinuxFlashUpdateSimplePanel.serverMountPoint.Linux");

    idfFileFilter filter = new idfFileFilter();
    if (base != null) {
      // listFiles returns null when base is not a readable directory, which leaves both lists
      // empty.
      files = base.listFiles();
    }
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          // Only files one level below base, in its subdirectories, are considered, and only those
          // the filter accepts; files directly in base are skipped.
          File[] images = files[i].listFiles(filter);
          if (images != null) {
            for (int j = 0; j < images.length; j++) {
              // All of the images found on the local filesystem are stored
              // in the local files vector
              localFilesVector.add(images[j].getName());

              // Any image found in the local filesystem that isn't part 
              // of the shipped image list is captured as a custom image
              if (!shippedFilesVector.contains(images[j].getName())) {
                // A name found in two subdirectories is added twice to each list.
                localCustomFilesVector.add(images[j].getName());
              }
            }
          }
        }
      }
    }
    isFileListBuilt = true;

    if (TCMLogger.traceLogger.isLogging) {
      Object[] objAry = { localFilesVector, localCustomFilesVector};
      TCMLogger.traceLogger.exit(256L, this, "actionPerformed", objAry);
    }
  }

  private void showFileList() {
    if (!isFileListShowing) {
      String s;
      // remove anything already there
      shippedFilesShowingVector.clear();
      // Items are removed from the end so the remaining indices do not shift during the loop.
      for (int i = imageNameCombo.getItemCount() - 1; i >= 0; i--) {
        imageNameCombo.removeItemAt(i);
      }

      // list of shipped files
      for (int i = 0; i < shippedFilesVector.size(); i++) {
        s = (String) shippedFilesVector.get(i);
        // An empty scan shows every shipped entry. Example: shipped a, b, c and local files b, x
        // gives the combo selection.1's label then x, with shippedFilesShowingVector holding only
        // b.
        if (localFilesVector.size() == 0 || localFilesVector.contains(s)) {
          imageNameCombo.addItem(resourceBundle.getString(
            "LinuxFlashUpdateSimplePanel.imageName.selection." + i));
          shippedFilesShowingVector.addElement(s);
        }
      }

      // list custom files second
      for (int i = 0; i < localCustomFilesVector.size(); i++) {
        imageNameCombo.addItem((String) localCustomFilesVector.get(i));
      }

      // get the list box to show that the base files list was chosen so the
      // imageFile variable has a value
      if (imageNameCombo.getItemCount() > 0) {
        // Selecting the first entry fires the imageName handler, so imageFile holds a value even
        // if the user never touches the combo.
        imageNameCombo.setSelectedIndex(0);
      }
      isFileListShowing = true;
    }
  }

  /**
   * For a server other than this machine the local scan is not used as a filter, so every shipped
   * entry is listed and local custom images are left out.
   */
  private void hideFileList() {
    shippedFilesShowingVector.clear();
    for (int i = imageNameCombo.getItemCount() - 1; i >= 0; i--) {
      imageNameCombo.removeItemAt(i);
    }

    for (int i = 0; i < shippedFilesVector.size(); i++) {
      imageNameCombo.addItem(resourceBundle.getString(
        "LinuxFlashUpdateSimplePanel.imageName.selection." + i));
      shippedFilesShowingVector.addElement((String) shippedFilesVector.get(i));
    }

    isFileListShowing = false;
  }

  /** As a test, execute the constructor to see what it would look like.
   *  @param String[] array of arguments for main function
   */
  public static void main(String args[]) {

    // Standalone preview that builds the panel with the display bundle for the default locale in a
    // 320 by 240 frame.
    JFrame jframe = new JFrame("Linux Software Update Simple Panel");
    jframe.getContentPane().add(
      new LinuxFlashUpdateSimplePanel(
      ResourceBundle.getBundle(
      "com.ibm.tcm.tasks.linuxflashupdate.resources.display",
      Locale.getDefault())));
    jframe.setSize(320, 240);
    jframe.show();
  }
}
