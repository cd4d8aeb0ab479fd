package com.ibm.tcm.tasks;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This a SIMPLE USER PANEL implementation. The goal is to provide easy inputs.
 * 
 */
public class SimplePanel extends TaskGUIPanel {

  private String copyright = "\n\n5648-D85 (C) Copyright Sample Vendor 2000, 2001.\n\n";

  protected ResourceBundle resourceBundle;

  // === server address
  protected JLabel serverAddressLabel;
  protected JComboBox serverAddressField;
  
  // === server type
  protected JLabel serverTypeLabel;
  protected JComboBox serverTypeCombo;
  
  // === all of it is inside here
  protected JPanel taskPanel;
  protected String taskPanelBorderText;
  
  // === encapsulated reboot panel
  protected RebootPanel rebootPanel;
  protected String rebootMessage;
  
  // === combo box model for IPs
  protected IPComboBoxModel addressHistory;

  // === display,return,default indexed values of the combo box
  public IndexedResources serverTypeResources;
    
  /**
   * Constructor
   * @param resourceBundle the resourceBundle to use
   * @param resourceKey the resourceKey to use
   */
  public SimplePanel(ResourceBundle resourceBundle,String resourceKey) {
    
    // ###
    super(new GridBagLayout());
    // ###
    String method="SimplePanel";
    // Trace calls are guarded by isLogging so the entry and exit calls are skipped when tracing is
    // off.
    if(TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry
      (256L,this,method,resourceBundle);
    // Every lookup is prefixed with resourceKey. For "AuthFromServerSimplePanel" the bundle needs
    // "AuthFromServerSimplePanel.border", "AuthFromServerSimplePanel.serverAddress.label" and
    // "AuthFromServerSimplePanel.serverType.label", and may also hold
    // "AuthFromServerSimplePanel.rebootMessage".
    this.resourceBundle=resourceBundle;
    // ###
    serverTypeResources=new IndexedResources
      (resourceBundle,resourceKey,"serverType.selection","serverType.return",
       "serverType.defaultIndex");
    // === property: give me a bold font
    Font titleFont=this.getFont().deriveFont(Font.BOLD);
    // === get the border text
    taskPanelBorderText=this.resourceBundle.getString
      (resourceKey+".border");
    // === set up a title, etched border
    TitledBorder titledBorder=new TitledBorder
      (new EtchedBorder(),taskPanelBorderText);
    titledBorder.setTitleFont(titleFont); 
    // === instantiate the task panel
    taskPanel=new JPanel();
    taskPanel.setBorder(titledBorder);
    taskPanel.setLayout(new GridBagLayout());
    // === instantiate the server address stuff
    serverAddressLabel=new JLabel
      (this.resourceBundle.getString
       (resourceKey+".serverAddress.label"));
    // === get a model for the address
    addressHistory=new IPComboBoxModel();
    // === try to add ourselves
    try {
      // Any failure to get the local host address is printed and construction continues, leaving
      // the history without that entry.
      String localAddress=InetAddress.getLocalHost().getHostAddress();
      // === if we're not in the box
      if(addressHistory.getIndexOf(localAddress)<0) {
        // A negative index means the address is not in the history yet, so it is never added
        // twice.
        addressHistory.addElement(localAddress);
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    // === use our combo box model
    serverAddressField=new JComboBox(addressHistory);
    // Editable so an address missing from the history can be typed in. The typed text becomes the
    // selected item read by getValues and isValid.
    serverAddressField.setEditable(true);
    // === get the server type
    serverTypeLabel=new JLabel
      (this.resourceBundle.getString
       (resourceKey+".serverType.label"));
    // === instantiate the server type combo
    serverTypeCombo=new JComboBox();
    // === see how many values there are
    int numberOfServerTypes=serverTypeResources.getCount();
    // === for each value
    for(int k=0;k<numberOfServerTypes;k++) {
      // === add the value
      serverTypeCombo.addItem(serverTypeResources.getDisplayFromIndex(k));
    }
    // === set the default index
    serverTypeCombo.setSelectedIndex(serverTypeResources.getDefaultIndex());
    // === now add the components to the task panel...
    addGridBagComponent(taskPanel,serverAddressLabel,0,0,1,1,0,0);
    addGridBagComponent(taskPanel,serverAddressField,1,0,1,1,1,0);
    addGridBagComponent(taskPanel,serverTypeLabel,0,1,1,1,0,0);
    addGridBagComponent(taskPanel,serverTypeCombo,1,1,1,1,1,0);
    addGridBagComponent(taskPanel,new JPanel(),0,2,0,1,0,1);
    // === instantiate the reboot panel with message from resources
    try {
      // Only the reboot message is optional. A missing key falls back to RebootPanel's no-arg
      // constructor, while a missing key in the other lookups throws MissingResourceException out
      // of the constructor.
      rebootMessage=this.resourceBundle.getString
        (resourceKey+".rebootMessage");
      rebootPanel=new RebootPanel(rebootMessage);
    } catch(MissingResourceException e) {
      // === use no-arg constructor instead
      rebootPanel=new RebootPanel();
    }
    // === now add components to this panel (ourselves)
    addGridBagComponent(this,taskPanel,0,0,1,1,1,0);
    addGridBagComponent(this,rebootPanel,0,1,1,1,1,0);
    addGridBagComponent(this,new JPanel(),0,2,1,1,1,1);
    // ###
    if(TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit
      (256L,this,method);
  }
  
  /**
   * Get the settings.
   * @return the settings
   */
  public Hashtable getValues() {
    // ###
    String method="getValues";
    if(TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L,this,method);
    // Hashtable rejects null values, so the address must have a selected item, which isValid
    // checks. The keys and string forms here must match setValues, which reads reboot back by
    // comparing with "true".
    Hashtable settings = new Hashtable();
    // === server address
    settings.put("serveraddress",
      serverAddressField.getSelectedItem());
    // === the server type
    settings.put("servertype",
      serverTypeResources.
        getReturnFromIndex(serverTypeCombo.getSelectedIndex()));
    // === the reboot checkbox
    settings.put("reboot",
      rebootPanel.reboot()?"true":"false");
    // ###
    if(TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit
      (256L,this,method,settings.toString());
    return settings;
  }
  
  /**
   * Set the settings.
   * @param settings the settings
   */
  public void setValues(Hashtable settings) {
    // ###
    String method="setValues";
    // settings must not be null.
    if(TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry
      (256L,this,method,settings.toString());
    // === server address
    String serverAddress=(String)settings.get("serveraddress");
    // A missing key leaves that control as it is, so a partial table updates only the settings it
    // holds.
    if(serverAddress!=null) {
      serverAddressField.setSelectedItem(serverAddress);
    }
    // === server type
    String serverType=(String)settings.get("servertype");
    // The table holds the return value, not the display text, so it is mapped back to a combo
    // index.
    if(serverType!=null) {
      // === set combo box
      serverTypeCombo.setSelectedIndex
        (serverTypeResources.getIndexFromReturn(serverType));
    }
    // === reboot
    String reboot=(String)settings.get("reboot");
    if(reboot!=null) {
        // Any value other than exactly "true", including "TRUE", passes false to setReboot.
        rebootPanel.setReboot(reboot.equals("true"));
    }
    // ###
    if(TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit
      (256L,this,method);
  }

  /**
   * Is this set of inputs valid. If <code>false</code> then this panel will
   * not be called to get its inputs.
   * @return <code>true</code> if the inputs are OK
   */
  public boolean isValidInput() {
    // ###
    String method="isValid";
    if(TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.entry(256L,this,method);
    // === give me a default reply
    boolean validity=true;
    // === an empty address is not valid
    if(serverAddressField.getSelectedItem()==null||
       ((String)serverAddressField.getSelectedItem()).length()==0) {
      TaskUtils.displayServerAddressErrorDialog("");
      validity=false;
    } else {
      // === verify that server is resolvable
      String serverAddressString=(String)serverAddressField.getSelectedItem();
      // A non-empty address is accepted only if TaskUtils.canResolveIPAddress returns true. Both
      // failure paths show the same error dialog, and an empty address is shown as "".
      validity=TaskUtils.canResolveIPAddress(serverAddressString);
      if(!validity) {
        TaskUtils.displayServerAddressErrorDialog(serverAddressString);
      }
    }
    // ###
    if(TCMLogger.traceLogger.isLogging) TCMLogger.traceLogger.exit
      (256L,this,method,validity);
    return validity;
  }

  /**
   * Create a FRAME and filter in some of the above.
   * @param argv the command line arguments
   */
  public static void main(String [] argv) {
    // === windows look and feel
    String nativeLookAndFeel="com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
    // === for testing - state which bundle and resourceKey to use
    String defaultDir="authfromserver";
    // With the defaults the bundle loaded is com.ibm.tcm.tasks.authfromserver.resources.display in
    // the default locale.
    String defaultKey="AuthFromServerSimplePanel";
    // ### for us
    String dir=defaultDir;
    String key=defaultKey;
    // Two arguments choose the bundle directory and the panel key. One argument prints usage and
    // exits. No arguments, or more than two, keep the defaults.
    switch(argv.length) {
      case 2:
        dir=argv[0];
        key=argv[1];
        break;
      case 1:
        System.out.println("Usage: java SimplePanel bundleDir panelName");
        System.out.println("Where: ");
        System.out.println("  bundleDir is one of ["+defaultDir+","+"bootfromserver]");
        System.out.println("  if bundleDir == "+defaultDir+", then panelName must be ["+
          defaultKey+"]");
        System.out.println("  if bundleDir == bootfromserver,"+
          " then panelName must be [BootFromServerSimplePanel]");
        System.exit(0);
        break;
      case 0:
        dir=defaultDir;
        key=defaultKey;
        break;
      default:
        break;
    }
    // A look-and-feel that cannot be loaded is only printed, and the frame opens with the current
    // look-and-feel.
    try {
      UIManager.setLookAndFeel(nativeLookAndFeel);
    } catch(Exception e) {
      System.out.println(e); 
    }
    // === create and configure frame
    JFrame frame=new JFrame("SimplePanel using resources from "+dir);
    // === create and embed a simple panel with specific resources
    frame.getContentPane().add(new SimplePanel(
      ResourceBundle.getBundle
        ("com.ibm.tcm.tasks."+dir+".resources.display",
         Locale.getDefault()),key));
    // === set size of frame and show it
    frame.setSize(800,600);
    frame.show();
  }

  /**
   * Standardize trace routines.
   * @param in the string to display
   */
  private static void P(String in) {
    System.out.println("SimplePanel: "+in);
  }

}
