/*
 * Shows received SNMP trap records in a tree, with a two-row toolbar above it and a three-field
 * info bar below. The constructor reads every label, type name, default, size and icon path from a
 * resource bundle before buildGUI runs, because buildGUI uses those fields to create the widgets
 * and the TrapTree. Toolbar controls send integer action codes, taken from the constants below, to
 * actionPerformed, which drives the tree. Selecting a tree node calls valueChanged, which fills
 * the info bar. Datastore insert and remove events are passed straight to the tree.
 */
package com.ibm.tcm.managerv2.console.monitor;

import com.ibm.tcm.managerv2.console.Colors;
import com.ibm.tcm.managerv2.console.Common;
import com.ibm.tcm.resource.snmp.TrapData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;

public class TrapMonitorPanel extends JPanel implements ActionListener, TreeSelectionListener, DatastoreListener{

  private static final String copyright =
    "\n\n5648-D85 (C) Copyright Sample Corp. 2000, 2001.\n\n";
  
  
  /**
   * These codes double as action-command strings, which actionPerformed parses back to int, and
   * the first three are also the viewChoice item indices (time, source, type) that the combo
   * renderer uses to pick an icon.
   */
  public final static int TIME_VIEW_BUTTON = 0;
  public final static int SOURCE_VIEW_BUTTON = 1;
  public final static int TYPE_VIEW_BUTTON = 2;
  public final static int VIEW_CHOICE_BOX = 3;
  public final static int EXPAND_ALL_BUTTON = 4;
  public final static int CLOSE_ALL_BUTTON = 5;
  public final static int CLEAR_BUTTON = 6;
  public final static int SCROLL_NEW_CHECKBOX = 7;
  public final static int HIGHLIGHT_NEW_CHECKBOX = 8;
  public final static int SOURCE_CHOICE_BOX = 9;
  public final static int TIME_CHIOCE_BOX = 10;
  
  private JPanel bottomPanel;
  private JPanel topPanel;
  private JPanel topFirstPanel;
  private JPanel topSecondPanel;
  private JTextField sourceLabel;
  private JTextField timeLabel;
  private JTextField typeLabel;
  private JButton clearButton;
  private JButton expandAllButton;
  private JButton collapseAllButton;
  private JToggleButton scrollButton;
  private JComboBox viewChoice;
  private JComboBox sourceChoice;
  private JComboBox timeChoice;
  private JScrollPane treeView;
  private Border border;
  private TrapTree tree;
  
  private String timeViewLabel;
  private String sourceViewLabel;
  private String typeViewLabel;
  private String expandAllLabel;
  private String collapseAllLabel;
  private String clearLabel;
  private String autoScrollLabel;
  private String macLabel;
  private String ipLabel;
  private String hostLabel;
  private String clientTimeLabel;
  private String serverTimeLabel;
  private String clearDescription;
  private String expandAllDescription;
  private String collapseAllDescription;
  private String autoScrollDescription;
  private String timeIconLocation;
  private String sourceIconLocation;
  private String typeIconLocation;
  private String clearIconLocation;
  private String expandIconLocation;
  private String collapseIconLocation;
  private String autoScrollIconLocation;
  /**
   * types is indexed by a node's trap type; customTypes is indexed by the node's custom type and
   * used only when the trap type equals customNumber.
   */
  private String[] types;
  private String[] customTypes;
  private String panelTitle;
  private Dimension panelSize;
  private int customNumber;
  private ImageIcon timeViewIcon;
  private ImageIcon sourceViewIcon;
  private ImageIcon typeViewIcon;
  private ImageIcon expandAllIcon;
  private ImageIcon collapseAllIcon;
  private ImageIcon clearButtonIcon;
  private ImageIcon autoScrollIcon;
  /**
   * viewDefault, sourceDefault and timeDefault are combo indices; buildGUI turns them into the
   * tree's mode codes.
   */
  private int viewDefault;
  private int sourceDefault;
  private int timeDefault;
  private boolean scrollDefault;
  private Font monoFont;
  
  /**
   * Any missing bundle key or unparsable number ends in a RuntimeException, so a panel is never
   * built with some fields unset.
   */
  public TrapMonitorPanel(){
    String tmp;
    int max;
    int width, height;

    try{
      ResourceBundle res = ResourceBundle.getBundle("com/ibm/tcm/managerv2/console/monitor/resources/TrapMonitor", Locale.getDefault());

      timeViewLabel        = res.getString("TrapMonitor.TimeView");
      sourceViewLabel      = res.getString("TrapMonitor.SourceView");
      typeViewLabel        = res.getString("TrapMonitor.TypeView");
      expandAllLabel       = res.getString("TrapMonitor.ExpandAllLabel");
      collapseAllLabel     = res.getString("TrapMonitor.CollapseAllLabel");
      clearLabel           = res.getString("TrapMonitor.ClearLabel");
      autoScrollLabel      = res.getString("TrapMonitor.AutoScrollLabel");
      macLabel             = res.getString("TrapMonitor.MACAddress");
      ipLabel              = res.getString("TrapMonitor.IPAddress");
      hostLabel            = res.getString("TrapMonitor.HostName");
      clientTimeLabel      = res.getString("TrapMonitor.ClientTimeLabel");
      serverTimeLabel      = res.getString("TrapMonitor.ServerTimeLabel");
      expandAllDescription = res.getString("TrapMonitor.ExpandAllDescription");
      collapseAllDescription = res.getString("TrapMonitor.CollapseAllDescription");
      clearDescription = res.getString("TrapMonitor.ClearDescription");
      autoScrollDescription = res.getString("TrapMonitor.AutoScrollDescription");
      
      // The Length key gives the count, and the keys .0 through .Length-1 must all exist; for
      // example, Length=3 reads TypeList.0, TypeList.1 and TypeList.2. A negative length fails
      // array creation and goes to the catch below.
      tmp                  = res.getString("TrapMonitor.TypeList.Length");
      max                  = Integer.parseInt(tmp);
      types                = new String[max];
      for(int i = 0;i<max;i++)
        types[i]             = res.getString("TrapMonitor.TypeList."+i);

      tmp                  = res.getString("TrapMonitor.CustomTypeList.Length");
      max                  = Integer.parseInt(tmp);
      customTypes          = new String[max];
      for(int i = 0;i<max;i++)
        customTypes[i]       = res.getString("TrapMonitor.CustomTypeList."+i);
      customNumber=Integer.parseInt(res.getString("TrapMonitor.CustomTypeNumber"));

      tmp                  = res.getString("TrapMonitor.ViewDefault");
      viewDefault=Integer.parseInt(tmp);
      tmp                  = res.getString("TrapMonitor.SourceDefault");
      sourceDefault=Integer.parseInt(tmp);
      tmp                  = res.getString("TrapMonitor.TimeDefault");
      timeDefault=Integer.parseInt(tmp);
      tmp                  = res.getString("TrapMonitor.ScrollDefault");
      // Boolean.valueOf yields true only for the text "true" in any letter case; any other value
      // turns auto-scroll off.
      scrollDefault        = Boolean.valueOf(tmp).booleanValue();
    
      panelTitle           = res.getString("TrapMonitor.PanelTitle");

      tmp                  = res.getString("TrapMonitor.WidthDefault");
      width                = Integer.parseInt(tmp);
      tmp                  = res.getString("TrapMonitor.HeightDefault");
      height               = Integer.parseInt(tmp);
      panelSize = new Dimension(width, height);
      
      timeIconLocation = res.getString("TrapMonitor.TimeIconLocation");
      sourceIconLocation = res.getString("TrapMonitor.SourceViewIconLocation");
      typeIconLocation = res.getString("TrapMonitor.TypeIconLocation");
      expandIconLocation = res.getString("TrapMonitor.ExpandIconLocation");
      collapseIconLocation = res.getString("TrapMonitor.CollapseIconLocation");
      clearIconLocation = res.getString("TrapMonitor.ClearIconLocation");
      autoScrollIconLocation = res.getString("TrapMonitor.AutoScrollIconLocation");

    }catch(Exception e){
      System.err.println("Error reading from resource file: "+e);
      throw new RuntimeException("Error reading from resource file", e);
    }

    // The monospaced font is applied to the tree's cell renderer in buildGUI.
    monoFont = Common.monospacedFont;
    
    this.buildGUI();
  }

  /**
   * Order matters here: icons must load before the buttons and combo renderer use them, the tree
   * must exist before it is wired into focus order and listeners, and refreshColors runs last
   * because it touches every panel and field.
   */
  private void buildGUI(){
    
//Create and setup top panel
    this.topPanel = new JPanel(new GridLayout(2, 0));
    this.topFirstPanel = new JPanel();
    BoxLayout topFirstLayout = new BoxLayout(this.topFirstPanel, BoxLayout.X_AXIS);
    this.topFirstPanel.setLayout(topFirstLayout);
    this.border = BorderFactory.createEmptyBorder(1,2,2,2);
    this.topFirstPanel.setBorder(border);
    this.topSecondPanel = new JPanel();
    BoxLayout topSecondLayout = new BoxLayout(this.topSecondPanel, BoxLayout.X_AXIS);
    this.topSecondPanel.setLayout(topSecondLayout);
    this.border = BorderFactory.createEmptyBorder(2,2,1,2);
    this.topSecondPanel.setBorder(border);

    // Icon paths from the bundle are looked up on the system class path, not relative to this
    // class.
    ClassLoader cl = ClassLoader.getSystemClassLoader();
    URL timeViewIconURL = cl.getResource(timeIconLocation);
    this.timeViewIcon = new ImageIcon(timeViewIconURL);
    URL sourceViewIconURL = cl.getResource(sourceIconLocation);
    this.sourceViewIcon = new ImageIcon(sourceViewIconURL);
    URL typeViewIconURL = cl.getResource(typeIconLocation);
    this.typeViewIcon = new ImageIcon(typeViewIconURL);
    URL expandAllIconURL = cl.getResource(expandIconLocation);
    this.expandAllIcon = new ImageIcon(expandAllIconURL);
    URL collapseAllIconURL = cl.getResource(collapseIconLocation);
    this.collapseAllIcon = new ImageIcon(collapseAllIconURL);
    URL clearButtonIconURL = cl.getResource(clearIconLocation);
    this.clearButtonIcon = new ImageIcon(clearButtonIconURL);
    URL autoScrollIconURL = cl.getResource(autoScrollIconLocation);
    this.autoScrollIcon = new ImageIcon(autoScrollIconURL);

//make buttons
    this.collapseAllButton = new JButton(this.collapseAllLabel, this.collapseAllIcon);
    this.collapseAllButton.setToolTipText(this.collapseAllDescription);
    this.collapseAllButton.setMargin(new Insets(1,4,1,4));
    this.collapseAllButton.addActionListener(this);
    // The command is the constant written as a string, so actionPerformed can switch on it after
    // Integer.parseInt.
    this.collapseAllButton.setActionCommand(String.valueOf(CLOSE_ALL_BUTTON));
    this.collapseAllButton.setFont(Common.standardFont);
    this.collapseAllButton.setBorderPainted(true);
      
    this.expandAllButton = new JButton(this.expandAllLabel, this.expandAllIcon);
    this.expandAllButton.setToolTipText(this.expandAllDescription);
    this.expandAllButton.setMargin(new Insets(1,4,1,4));
    this.expandAllButton.addActionListener(this);
    this.expandAllButton.setActionCommand(String.valueOf(EXPAND_ALL_BUTTON));
    this.expandAllButton.setFont(Common.standardFont);
    this.expandAllButton.setBorderPainted(true);
      
    this.clearButton = new JButton(this.clearLabel, this.clearButtonIcon);
    this.clearButton.setToolTipText(this.clearDescription);
    this.clearButton.setMargin(new Insets(1,4,1,4));
    this.clearButton.addActionListener(this);
    this.clearButton.setActionCommand(String.valueOf(CLEAR_BUTTON));
    this.clearButton.setFont(Common.standardFont);
    this.clearButton.setBorderPainted(true);

    // The toggle starts in the scrollDefault state, and the same value goes to the TrapTree
    // constructor, so the button and the tree begin in agreement.
    this.scrollButton = new JToggleButton(this.autoScrollLabel, this.autoScrollIcon, scrollDefault);
    this.scrollButton.setToolTipText(this.autoScrollDescription);
    this.scrollButton.setMargin(new Insets(1,4,1,4));
    this.scrollButton.addActionListener(this);
    this.scrollButton.setActionCommand(String.valueOf(SCROLL_NEW_CHECKBOX));
    this.scrollButton.setFont(Common.standardFont);
    this.scrollButton.setBorderPainted(true);

//make combo boxes
    String listCombo[] = {this.timeViewLabel, sourceViewLabel, typeViewLabel};
    this.viewChoice = new JComboBox(listCombo);
    ListCellRenderer renderer = new TrapComboBoxRenderer(this);
    this.viewChoice.setRenderer(renderer);
    // The default is selected before the panel is added as a listener, so this first selection
    // fires no actionPerformed; the tree does not exist yet at this point.
    this.viewChoice.setSelectedIndex(this.viewDefault);
    this.viewChoice.addActionListener(this);
    this.viewChoice.setActionCommand(String.valueOf(VIEW_CHOICE_BOX));
    this.viewChoice.setEditable(false);
    this.viewChoice.setFont(Common.standardFont);
    
    // Item order MAC, IP, host maps to source codes 10, 11 and 12, both below and in
    // actionPerformed.
    String sourceList[] = {this.macLabel, this.ipLabel, this.hostLabel};
    this.sourceChoice = new JComboBox(sourceList);
    this.sourceChoice.setSelectedIndex(this.sourceDefault);
    this.sourceChoice.addActionListener(this);
    this.sourceChoice.setActionCommand(String.valueOf(SOURCE_CHOICE_BOX));
    this.sourceChoice.setEditable(false);
    this.sourceChoice.setFont(Common.standardFont);
    
    // Item order client, server maps to time codes 20 and 21 when the tree is built.
    String timeList[] = {this.clientTimeLabel, this.serverTimeLabel};
    this.timeChoice = new JComboBox(timeList);
    this.timeChoice.setSelectedIndex(this.timeDefault);
    this.timeChoice.addActionListener(this);
    this.timeChoice.setActionCommand(String.valueOf(TIME_CHIOCE_BOX));
    this.timeChoice.setEditable(false);
    this.timeChoice.setFont(Common.standardFont);
    
//build top panel
    this.topSecondPanel.add(this.expandAllButton);
    this.topSecondPanel.add(Box.createHorizontalStrut(2));
    this.topSecondPanel.add(this.collapseAllButton);
    this.topSecondPanel.add(Box.createHorizontalStrut(2));
    this.topSecondPanel.add(this.clearButton);
    this.topSecondPanel.add(Box.createHorizontalStrut(2));
    this.topSecondPanel.add(this.scrollButton);
    
    // The first row holds only the view and source selectors.
    this.topFirstPanel.add(this.viewChoice);
    this.topFirstPanel.add(Box.createHorizontalStrut(1));
    this.topFirstPanel.add(this.sourceChoice);
    this.topPanel.add(this.topSecondPanel);
    this.topPanel.add(this.topFirstPanel);
    
//make info-bar
    this.border = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

    this.timeLabel = new JTextField();
    this.timeLabel.setEditable(false);
    this.timeLabel.setBackground(Colors.controlBackground);
    this.timeLabel.setForeground(Colors.controlForeground);
    this.timeLabel.setBorder(this.border);
    this.timeLabel.setFont(Common.standardFont);

    this.sourceLabel = new JTextField();
    this.sourceLabel.setEditable(false);
    this.sourceLabel.setBackground(Colors.controlBackground);
    this.sourceLabel.setForeground(Colors.controlForeground);
    this.sourceLabel.setBorder(this.border);
    this.sourceLabel.setFont(Common.standardFont);
    
    this.typeLabel = new JTextField();
    this.typeLabel.setEditable(false);
    this.typeLabel.setBackground(Colors.controlBackground);
    this.typeLabel.setForeground(Colors.controlForeground);
    this.typeLabel.setBorder(this.border);
    this.typeLabel.setFont(Common.standardFont);

//build bottom panel
    Insets insets = new Insets(0,0,0,0);
    // The fields sit in grid columns 1 to 3 with weightx 10, 20 and 30, so extra width is split
    // 1:2:3; for example, 60 spare pixels give 10, 20 and 30 to time, source and type.
    this.bottomPanel = new JPanel(new GridBagLayout());
    this.addGridBagComponent(this.bottomPanel, this.timeLabel, 1, 0, 1, 1, 10, 1, 
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets);
    this.addGridBagComponent(this.bottomPanel, this.sourceLabel, 2, 0, 1, 1, 20, 1,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets);
    this.addGridBagComponent(this.bottomPanel, this.typeLabel, 3, 0, 1, 1, 30, 1,
          GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, insets);
    
//make trap-tree
    int findex = 0;
    int sfindex = 1;
    int tfindex = 1;
    switch(this.viewDefault){
      case(TYPE_VIEW_BUTTON):
        findex = 2;
        break;
      case(TIME_VIEW_BUTTON):
        findex = 0;
        break;
      case(SOURCE_VIEW_BUTTON):
        findex = 1;
        break;
      default:
        break;
    }

    switch(this.sourceDefault){
      case(0):
        sfindex = 10;
        break;
      case(1):
        sfindex = 11;
        break;
      case(2):
        sfindex = 12;
        break;
      default:
        break;
    }

    switch(this.timeDefault){
      case(0):
        tfindex = 20;
        break;
      case(1):
        tfindex = 21;
        break;
      default:
        break;
    }

    this.tree = new TrapTree(findex, sfindex, tfindex, this.scrollDefault);
    ((TrapTreeCellRenderer)this.tree.getCellRenderer()).setFont(monoFont);
    // Keyboard focus moves from the last toolbar button into the tree and from the tree back to
    // the first button, closing the tab cycle.
    this.scrollButton.setNextFocusableComponent(this.tree);
    this.tree.setNextFocusableComponent(this.expandAllButton);
    
    this.treeView = new JScrollPane(this.tree);
   
//Register the tree with the ToolTipManager
    ToolTipManager.sharedInstance().registerComponent(this.tree);
    // Each selection change calls valueChanged, which refreshes the info bar.
    this.tree.getSelectionModel().addTreeSelectionListener(this);

//add panels
    this.setLayout(new BorderLayout());
    this.add(this.topPanel, BorderLayout.NORTH);
    this.add(this.treeView, BorderLayout.CENTER);
    this.add(this.bottomPanel, BorderLayout.SOUTH);
    // Colors are applied only now, once every component it touches exists.
    this.refreshColors(); 

  }

  /**
   * Buttons, the toggle and the combo boxes all report here. A command that fails to parse stays
   * -1, matches no case, and is ignored after the message is printed.
   */
  public void actionPerformed(ActionEvent e){
    int actionCommand = -1;
    try{
      actionCommand = Integer.parseInt(e.getActionCommand()); 
    }
    catch(java.lang.NumberFormatException f){
      System.err.println("Unable to parse action command");
    }

    Runnable job = null;
    
    switch (actionCommand){
      case(VIEW_CHOICE_BOX):
        int findex = 0;
        switch(this.viewChoice.getSelectedIndex()){
          case(0):
            findex = 0;
            break;
          case(1):
            findex = 1;
            break;
          case(2):
            findex = 2;
            break;
          default:
            break;
        }

        // The anonymous Runnable can only capture a final local, hence the copy.
        final int finalViewMode = findex;
        job = new Runnable(){
          public void run(){
            TrapMonitorPanel.this.tree.setViewMode(finalViewMode);
            TrapMonitorPanel.this.setCursor(Cursor.getDefaultCursor());
          }
        };
        // The wait cursor is set at once, and the rebuild is queued with invokeLater to run after
        // the current event; the job switches the cursor back only once setViewMode has returned.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        SwingUtilities.invokeLater(job);
        break;
      case(SOURCE_CHOICE_BOX):
        int sfindex = 1;
        switch(this.sourceChoice.getSelectedIndex()){
          case(0):
            sfindex = 10;
            break;
          case(1):
            sfindex = 11;
            break;
          case(2):
            sfindex = 12;
            break;
          default:
            break;
        }
        // Same pattern as the view change: a final copy for the Runnable, a wait cursor now, and a
        // deferred display-mode change that restores the cursor.
        final int sf = sfindex;
        job = new Runnable(){
          public void run(){
            TrapMonitorPanel.this.tree.setSourceDisplayMode(sf);
            TrapMonitorPanel.this.setCursor(Cursor.getDefaultCursor());
          }
        };
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        SwingUtilities.invokeLater(job);
        break;
      case(EXPAND_ALL_BUTTON):
        this.tree.expandAll();
        break;
      case(CLOSE_ALL_BUTTON):
        this.tree.closeAll();
        break;
      case(CLEAR_BUTTON):
        // Clearing the tree drops any selection, so the info fields are emptied too.
        this.tree.clear();
        this.clearLabels(true);
        break;
      case(SCROLL_NEW_CHECKBOX):
        // By the time this action fires, the toggle has already flipped, so isSelected gives the
        // new state.
        this.tree.setScrollToNew(this.scrollButton.isSelected());
        break;
      case(TIME_VIEW_BUTTON):
        break;
    }
  }

  /**
   * Only a TrapTreeNode carries trap details; selecting any other node, such as a grouping node,
   * blanks the info bar.
   */
  public void valueChanged(TreeSelectionEvent e){
    TreeNode node = (TreeNode)e.getPath().getLastPathComponent();
    if (node instanceof TrapTreeNode){
      TrapTreeNode trapNode = (TrapTreeNode)node;
      String tmp = "";
      // The source field follows the tree's current source mode (10 MAC, 11 IP, 12 host); any
      // other mode leaves it empty.
      switch(this.tree.getSourceDisplayMode()){
        case(10):
          tmp = trapNode.getMAC();
          break;
        case(11):
          tmp = trapNode.getIP();
          break;
        case(12):
          tmp = trapNode.getHost();
          break;
      }
      this.sourceLabel.setText(tmp);
      // Resetting the scroll offset keeps the start of long text in view.
      this.sourceLabel.setScrollOffset(0);
    
      tmp = "";
      // every time mode shows the server timestamp
      switch(this.tree.getTimeViewMode()){
        default:
          tmp = trapNode.getServerTimestamp();
          break;
      }    
      this.timeLabel.setText(tmp);
      this.timeLabel.setScrollOffset(0);
      
      tmp = "";
      // A type equal to customNumber is named from customTypes by the node's custom type; any
      // other type is looked up in types. An index outside either array is caught and leaves the
      // field empty; for example, a type of 7 with five names loaded.
      try{
        if(trapNode.getType()==customNumber)
          tmp = customTypes[trapNode.getCustomType()];
        else
          tmp = types[trapNode.getType()];  
      }
      catch(ArrayIndexOutOfBoundsException f){
        System.err.println("trap type was not within known range of traps: "+f);
      }
      this.typeLabel.setText(tmp);
      this.typeLabel.setScrollOffset(0);
    }
    else
      //selection was not a TrapTreeNode
      clearLabels(false);
  }
  
  /**
   * Datastore callbacks go straight to the tree, which owns the displayed data.
   */
  public void elementInserted(TrapData node){
    this.tree.elementInserted(node); 
  }
  /**
   * Removal is keyed by the Date the record was stored under.
   */
  public void elementRemoved(Date dateKey){
    this.tree.elementRemoved(dateKey);
  }

  public String getTitle(){
    return this.panelTitle;
  }

  /**
   * Overrides Component.getSize to return the width and height configured in the bundle rather
   * than the panel's laid-out size.
   */
  public Dimension getSize(){
    return this.panelSize;
  }
  
  /**
   * Empties the three info fields.
   */
  private void clearLabels(boolean clearTree){
    this.sourceLabel.setText("");
    this.timeLabel.setText("");
    this.typeLabel.setText("");    
  }


  /**
   * Reapplies the current values from Colors to the panel and each of its parts, so it can be
   * called again after the palette changes; the scroll pane gets only a background.
   */
  public void refreshColors(){
    super.setBackground(Colors.windowBackground);
    super.setForeground(Colors.windowForeground);
    this.topPanel.setBackground(Colors.controlBackground);
    this.topPanel.setForeground(Colors.controlForeground);
    this.topFirstPanel.setBackground(Colors.controlBackground);
    this.topFirstPanel.setForeground(Colors.controlForeground);
    this.topSecondPanel.setBackground(Colors.controlBackground);
    this.topSecondPanel.setForeground(Colors.controlForeground);
    this.clearButton.setBackground(Colors.controlBackground);
    this.clearButton.setForeground(Colors.controlForeground);
    this.expandAllButton.setBackground(Colors.controlBackground);
    this.expandAllButton.setForeground(Colors.controlForeground);
    this.collapseAllButton.setBackground(Colors.controlBackground);
    this.collapseAllButton.setForeground(Colors.controlForeground);
    this.scrollButton.setBackground(Colors.controlBackground);
    this.scrollButton.setForeground(Colors.controlForeground);
    this.treeView.setBackground(Colors.scrollBarBackground);
    this.bottomPanel.setBackground(Colors.controlBackground);
    this.bottomPanel.setForeground(Colors.controlForeground);
    this.sourceLabel.setBackground(Colors.controlBackground);
    this.sourceLabel.setForeground(Colors.controlForeground);
    this.timeLabel.setBackground(Colors.controlBackground);
    this.timeLabel.setForeground(Colors.controlForeground);
    this.typeLabel.setBackground(Colors.controlBackground);
    this.typeLabel.setForeground(Colors.controlForeground);
  }

  /**
   * The container must use a GridBagLayout, or the cast throws ClassCastException; each call adds
   * the component with a fresh constraints object built from the arguments.
   */
  protected void addGridBagComponent(Container container, Component component, int gridx, int gridy,
      int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets){
    GridBagLayout layout = (GridBagLayout)container.getLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = anchor;
    gbc.fill = fill;
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = gridwidth;
    gbc.gridheight = gridheight;
    gbc.weightx = weightx;
    gbc.weighty = weighty;
    gbc.insets = insets;
    container.add(component, gbc);
  }

  /**
   * A single label instance is reused for every combo cell; it keeps a reference to the panel to
   * reach its view labels and icons.
   */
  private static class TrapComboBoxRenderer extends JLabel implements ListCellRenderer {
  
    private final TrapMonitorPanel panel;
  
    public TrapComboBoxRenderer(TrapMonitorPanel panel){
      this.panel = panel;
      this.setOpaque(true);
      this.setHorizontalAlignment(TrapComboBoxRenderer.LEFT);
      this.setVerticalAlignment(TrapComboBoxRenderer.CENTER);
    }
 
    /**
     * Selected rows use the selection colors, others the window colors. Index -1 is Swing's
     * request to paint the closed combo's current value, so the icon is chosen by comparing the
     * text with the three view labels; any other unexpected index keeps the icon from the previous
     * call and prints a message.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
      if (isSelected) {
        this.setBackground(Colors.selectedBackground);
        this.setForeground(Colors.selectedForeground);
      } else {
        this.setBackground(Colors.windowBackground);
        this.setForeground(Colors.windowForeground);
      }
      this.setText((String)value);
 
      switch(index){
        case(TIME_VIEW_BUTTON):
          this.setIcon(this.panel.timeViewIcon);
          break;
        case(SOURCE_VIEW_BUTTON):
          this.setIcon(this.panel.sourceViewIcon);
          break;
        case(TYPE_VIEW_BUTTON):
          this.setIcon(this.panel.typeViewIcon);
          break;
        case(-1):
          if(value.equals(this.panel.timeViewLabel)) this.setIcon(this.panel.timeViewIcon);
          else if(value.equals(this.panel.sourceViewLabel)) this.setIcon(this.panel.sourceViewIcon);
          else if(value.equals(this.panel.typeViewLabel)) this.setIcon(this.panel.typeViewIcon);         
          break;
        default:
          System.out.println("ARGH!! Stop that, it's silly:"+value+", "+index);
          break;
      }
      
      return this;
    }
  }

}
