package com.ibm.tcm.managerv2.beanui;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.managerv2.jarutils.JCTManifestConstants;
import com.ibm.tcm.managerv2.jarutils.LiveBean;
import com.ibm.tcm.managerv2.registry.PreferenceAttribute;
import com.ibm.tcm.ras.TCMLogger;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//****************************************************************************
/** package-private class
 * Class implements the More dialog for a property shown in the bean UI.
 */
class MoreManager implements JCTManifestConstants {
//----------------------------------------------------------------------------
// Constants

  private static final String copyright =
    "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

  private static final int SPACING = 0;
  /**
   * Pixel gap used both between the regions of the Swing content pane and around the buttons in
   * the button row.
   */
  private static final int GAP = 10;

  /**
   * Shared by every instance and refilled by each constructor; index i is the label for display
   * option i, so the order must match the 0, 1, 2 option values.
   */
  private static String[] DISPLAY_OPTIONS = new String[3];

  /**
   * Static, so each new instance replaces it with the frame's current heading font for all
   * instances.
   */
  private static Font headingFont;

//----------------------------------------------------------------------------
// Fields

  // Name of property for which we are showing properties
  //
  private String propertyName;

  // Preference attribute for this property
  //
  private PreferenceAttribute preferenceAttribute;

  // Flag to indicate whether the session user is an administrator
  private boolean isAdmin;
  //
  // Base URL for Help
  //
  private String baseHelpURL;
  //
  // <code>AppletContext</code> used to display the browser when the Help
  // button is pressed.
  //
  private AppletContext appletContext;  

  // Indicates whether admin has changed the display options
  //
  private boolean displayOptionChanged;

  // Admin property display option: Displayed = 0, Greyed Out = 1, Not Displayed = 2
  //
  private int displayOption;

  // Admin property display option: Initialise this option as the old option
  //
  private int oldDisplayOption;

  // View of the property shown in the dialog
  //
  private Component view;
  //
  // UI components used to update displayOption
  //
  private Component displayOptions;

  // Localized resources
  //
  private ResourceBundle rb = null;

  // Dialog maintained by this object
  //
  private Window dialog;

  // OK button on the dialog
  //
  private JButton okButton;
  
  // LiveBean which is to be displayed
  //
  private LiveBean liveBean;

  // Whether the view is an AWT component rather than a Swing one
  //
  private boolean viewIsAwt;
  //
  // Indicates whether view contains a JTable
  //
  private boolean viewHasJTable;
  
  // Whether the bean has a customizer
  private boolean isCustomizer;
  
  // UI Component used to modify Use Default value
  //
  private Checkbox useDef;
  
  //
  // Weak reference to the BeanUIFrame which created this instance.
  //
  private WeakReference beanUIFrameWR;
  
//----------------------------------------------------------------------------
// Constructors

  /**
   * Constructor for the More dialog manager.
   */
  MoreManager(String propertyName, String title,
              Component view, LiveBean liveBean,
              PreferenceAttribute preferenceAttribute,
              BeanUIFrame beanUI, String baseHelpURL) 
  {
    // Held weakly so this manager does not keep the frame reachable; getBeanUIFrame returns null
    // once the frame has been collected.
    beanUIFrameWR = new WeakReference(beanUI);
    headingFont = BeanUIFrame.getHeadingFont();
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, "MoreManager");
    }
    // rb is an instance field that starts null, so this block runs on every construction and the
    // option labels are re-read each time.
    if (rb == null) {
      rb = BeanUIFrame.resourceBundle;
      // localize list of options
      try {
        for (int i = 0; i < DISPLAY_OPTIONS.length; i++) {
          // Keys "1001.0" to "1001.2", one per display option index.
          DISPLAY_OPTIONS[i] = rb.getString("1001."+Integer.toString(i));
        }
      } catch (Exception e) {
        if (TCMLogger.traceLogger.isLogging) {
          TCMLogger.traceLogger.trace(256L, this, "ctor",
            "Exception localizing display options", e.getMessage());
        }
        // If any key fails, all three labels fall back to English text, replacing any already
        // localized in this loop.
        DISPLAY_OPTIONS[0] = "Displayed";
        DISPLAY_OPTIONS[1] = "Greyed out";
        DISPLAY_OPTIONS[2] = "Not Displayed";
      }
    }
        
    this.view = view;
    this.liveBean = liveBean;
    this.preferenceAttribute = preferenceAttribute;
    this.propertyName = propertyName;
    this.appletContext = null;
    this.baseHelpURL = baseHelpURL;

    // Disable interactivity of all components in the view
    // and record whether the view will contain a JTable
    //
    if (!(view instanceof JComponent)) {
      // Must be set before the build helpers below run, since they pick AWT or Swing containers
      // from it.
      viewIsAwt = true;
    }  
    // Done before the view is placed in the dialog; the JTable result picks the container layout
    // below.
    viewHasJTable = disableView(view);
    
    // See if the Customizer is installed
    BeanInfo bInfo = liveBean.getBeanInfo();
    // Counts as a customizer only when the descriptor exists and names a customizer class.
    if (bInfo.getBeanDescriptor() != null &&
        bInfo.getBeanDescriptor().getCustomizerClass() != null) 
    {
      isCustomizer = true;
    }
    
    isAdmin = JceSession.isAdministrator();
    
    // A null result would throw NullPointerException at the comparison below; the match is
    // case-insensitive.
    String preferenceStoreFormat = (String)beanUI.getContext()
      .getJCTMEntryProperty("PreferenceStoreFormat", liveBean.getBeanName());
    boolean isEnumerateBean = false;
    if (preferenceStoreFormat.equalsIgnoreCase("ENUMERATE")) {
      isEnumerateBean = true;
    }

    // Should we build this menu as JComponents ?
    //
    Container viewContainer = null;
    if (view instanceof JComponent) {
      JFrame frame = new JFrame();  // Need a frame to pass into JDialog
      frame.setIconImage(beanUI.getIconImage());
      // Modal, so showing it blocks the caller until the dialog is hidden again.
      dialog = new JDialog(frame, true);
      ((JDialog)dialog).setTitle(title + " - " + rb.getString("1000.20"));
      Container cont = ((JDialog)dialog).getContentPane();
      cont.setLayout(new BorderLayout(GAP, GAP));

      // Display the main panels for the dialog
      //
      viewContainer = new JPanel();
      // If we have a JTable, use vertical BoxLayout in order to allow JTable
      // to be as tall as necessary in order to display all rows in it rather
      // than having a vertical scroller
      //
      if (viewHasJTable) {
        viewContainer.setLayout(
          new BoxLayout(viewContainer, BoxLayout.Y_AXIS));
      } else {
        viewContainer.setLayout(new ColumnLayout());
      }

      JScrollPane scrollPane = 
        new JScrollPane(viewContainer, 
                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      cont.add(scrollPane, BorderLayout.CENTER);
      // Also creates okButton, so getOKButton returns null only before construction finishes.
      cont.add(buildButtonsPanel(), BorderLayout.SOUTH);
    } else {
      // The view is an AWT component so build an AWT dialog
      //
      Frame frame = new Frame();
      frame.setIconImage(beanUI.getIconImage());
      dialog = new Dialog(frame, true);
      ((Dialog)dialog).setTitle(title + " - " + rb.getString("1000.20"));
      dialog.setLayout(new BorderLayout());
      viewContainer = new Panel();
      viewContainer.setLayout(new ColumnLayout());
      ScrollPane scrollPane = new ScrollPane();
      scrollPane.add(viewContainer);
      dialog.add(scrollPane, BorderLayout.CENTER);
      // Same button row as the Swing path, built as AWT containers when viewIsAwt is set.
      dialog.add(buildButtonsPanel(), BorderLayout.SOUTH);
    }

    viewContainer.add(Box.createVerticalStrut(5));
    // The Use Default panel is shown only when exactly one of "bean has a
    // Customizer" and "bean uses the enumerate preference store format"
    // applies
    //
    if ((!isCustomizer && isEnumerateBean) || 
        (isCustomizer && !isEnumerateBean))
    {
      // This panel is the only place the view and useDef are created and added, so resetToDefault
      // and defaultIsUsed need this branch to have run.
      viewContainer.add(buildDefaultPanel());
    }
    viewContainer.add(Box.createVerticalStrut(5));
    viewContainer.add(buildDefScope());
    Container displayOptionsPanel = buildDisplayOptions();
    if (isAdmin) {
      viewContainer.add(Box.createVerticalStrut(5));
      viewContainer.add(displayOptionsPanel);
    }

    // Fixed dialog size
    //
    int width = 640;
    // Fixed 640 x 480 pixels; the scroll pane handles content that does not fit.
    int height = 480;

    dialog.setSize(width, height);
    // Closing the window counts as Cancel, so the Use Default checkbox goes back to the
    // attribute's state.
    dialog.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        cancelChanges();
      }
    });
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, "MoreManager");
    }
  }
  
//----------------------------------------------------------------------------
// Package Level Methods

  /**
   * Accessor method for the display option value.
   */
  int getDisplayOption()
  {
    return displayOption;
  }
  
  /**
   * Accessor method for the OK button.
   */
  JButton getOKButton()
  {
    return okButton;
  }

  /**
   * Indicates whether the reset option was chosen or not on this
   * instance of the manager.
   */
  boolean resetToDefault() 
  { 
    // Needs the Use Default panel; useDef stays null when it was not built.
    return useDef.getState(); 
  }


  /**
   * Sets the state of the Use Default checkbox.
   */
  void defaultIsUsed(boolean defaultIsUsed) 
  { 
    useDef.setState(defaultIsUsed); 
  }

  /**
   * Accessor method for the preference attribute.
   */
  PreferenceAttribute getPreferenceAttribute() 
  { 
    return preferenceAttribute; 
  }
  
  /**
   * Change the visibility of the dialog.
   */
  void setVisible(boolean visible)
  {
    // Position the dialog relative to the browser window
    //
    int browserX = getBeanUIFrame().getBrowserFrame().
      getLocationOnScreen().x;
    // getLocationOnScreen needs the browser frame to be showing, and the BeanUIFrame must not yet
    // have been collected.
    int browserY = getBeanUIFrame().getBrowserFrame().
      getLocationOnScreen().y;
    // Places the dialog 50 pixels right of and 30 pixels below the browser frame's top-left
    // corner.
    dialog.setLocation(browserX + 50, browserY + 30);
    
    // Cleared on every call so OK keeps only a change made during this showing.
    displayOptionChanged = false;

    dialog.setVisible(visible);
  }
  
//----------------------------------------------------------------------------
// Private Methods

  /**
   * Defines and initializes the portion of the dialog contents 
   * which is related to whether the system default is being overridden.
   */
  private Container buildDefaultPanel()
  {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(128L, this, "buildDefaultPanel");
    }
    Container panel;
    Container bottomPanel;
    // Should we build this as JComponents ?
    //
    if (viewIsAwt) {
      panel = new Panel();
      bottomPanel = new Panel();
    } else {
      panel = new JPanel();
      bottomPanel = new JPanel();
    }
    panel.setLayout(new BorderLayout());

    useDef =
      new Checkbox(rb.getString("1000.30"));
    // Starts from the attribute's state; cancelChanges restores it from the same source.
    useDef.setState(preferenceAttribute.isDefault());
    panel.add(useDef, BorderLayout.NORTH);
    
    bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));
    // Indents the view 15 pixels relative to the checkbox above it.
    bottomPanel.add(Box.createHorizontalStrut(15));
    // Add view into our view area
    bottomPanel.add(view);
    panel.add(bottomPanel, BorderLayout.CENTER);
        
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(128L, this, "buildDefaultPanel");
    }
    return panel;
  }

  /**
   * Defines and initializes the portion of the dialog contents 
   * which shows where the default value for this property is defined.
   */
  private Container buildDefScope()
  {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(128L, this, "buildDefScope");
    }
    Container defScopePanel;
    // Should we build this as JComponents ?
    //
    if (viewIsAwt) {
      defScopePanel = new Panel();
    } else {
      defScopePanel = new JPanel();
    }
    
    defScopePanel.setLayout(new ColumnLayout());
    JComponent defScopeTitle = new JLabel (rb.getString("1000.50"));
    defScopeTitle.setFont(headingFont);
    defScopePanel.add(defScopeTitle);
    
    defScopePanel.add(
      new JLabel(preferenceAttribute.getDefaultOrigin()));

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(128L, this, "buildDefScope");
    }
    return defScopePanel;
  }

  /**
   * Defines and initializes the portion of the dialog contents 
   * which is related to the property display options.
   */
  private Container buildDisplayOptions()
  {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(128L, this, "buildDisplayOptions");
    }
    Container displayOptionsPanel;
    
    // Both start from the bean's stored option; OK copies displayOption into oldDisplayOption only
    // for an administrator who changed it.
    displayOption = liveBean.getDisplayOption(propertyName);
    oldDisplayOption = displayOption;

    // Should we build this as JComponents ?
    //
    if (viewIsAwt) {
      displayOptionsPanel = new Panel();
      
      displayOptions = new Choice();

      // Items are added in index order so the option value can be used directly as the selection
      // index.
      for (int i = 0; i < DISPLAY_OPTIONS.length; i++) {
        ((Choice)displayOptions).addItem(DISPLAY_OPTIONS[i]);
      }
      ((Choice)displayOptions).select(displayOption);

      ((Choice)displayOptions).setEnabled(true);
      ((Choice)displayOptions).addItemListener(
        new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            updateDisplayOptions();
          }
        }
      );
    } else {
      displayOptionsPanel = new JPanel();      
      
      // Same index-to-option mapping; setSelectedIndex throws IllegalArgumentException for a value
      // outside 0 to 2.
      displayOptions = new JComboBox(DISPLAY_OPTIONS);
      ((JComboBox)displayOptions).setEditable(false);
      ((JComboBox)displayOptions).setSelectedIndex(displayOption);

      ((JComboBox)displayOptions).addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            updateDisplayOptions();
          }
        }
      );
    }

    displayOptionsPanel.setLayout(new ColumnLayout());
    
    JComponent displayTitle = new JLabel (rb.getString("1000.70"));
    displayTitle.setFont(headingFont);
    displayOptionsPanel.add(displayTitle);

    displayOptionsPanel.add(displayOptions);
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(128L, this, "buildDisplayOptions");
    }
    return displayOptionsPanel; 
  }

  /**
   * Records the display option selected by the user.
   */
  private void updateDisplayOptions()
  {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(128L, this, "updateDisplayOptions");
    }
    // Set on any selection event, even when the same index is picked again.
    displayOptionChanged = true;

    if (viewIsAwt) {
      displayOption = ((Choice)displayOptions).getSelectedIndex();
    } else {
      displayOption = ((JComboBox)displayOptions).getSelectedIndex();
    }
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(128L, this, "updateDisplayOptions");
    }
  }

  /**
   * Builds the panel which contains the OK, cancel, and help
   * buttons of the dialog.
   */
  private Container buildButtonsPanel()
  {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(128L, this, "buildButtonsPanel");
    }
    Container buttonPanel;

    // Should we build this as JComponents ?
    //
    if (viewIsAwt) {
      buttonPanel = new Panel(
        new FlowLayout(FlowLayout.RIGHT, GAP, GAP));
    } else {
      buttonPanel = new JPanel(
        new FlowLayout(FlowLayout.RIGHT, GAP, GAP));
    }
    // Add the OK button
    okButton = new JButton(rb.getString("0000.50"));
    okButton.addActionListener(new OKButtonListener());
    buttonPanel.add(okButton);
    
    // Add the cancel button
    JButton button;
    button = new JButton(rb.getString("0000.20"));
    buttonPanel.add(button);
    button.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          cancelChanges();
        }
      }
    );

    // Add the Help button
    button = new JButton(rb.getString("0000.30"));
    button.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          displayHelp();
        }
      }
    );
    buttonPanel.add(button);
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(128L, this, "buildButtonsPanel");
    }
    return buttonPanel;
  }

  /**
   * Display the Help referenced by the Help button.
   */
  private void displayHelp()
  {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(128L, this, "displayHelp");
    }
    
    // Now show the Help information

    try
    { 
      URL helpURL = null;
      // Administrators get a different help page; the file name is appended directly, so
      // baseHelpURL must end with a path separator.
      if (isAdmin) {
        helpURL = new URL(baseHelpURL + "JceDetailsHelpAdmin.html");
      } else {
        helpURL = new URL(baseHelpURL + "JceDetailsHelp.html");
      }
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.trace(128L, this, "displayHelp",
          "helpURL", helpURL.toString());
      }

      // Now send URL to browser
      if (appletContext!= null) {
        // When no AppletContext is set, nothing is opened, though the URL is still built and
        // traced.
        appletContext.showDocument(helpURL, "_blank");
      }
    }
    catch (MalformedURLException mue)
    { 
      // Reached when the joined string is not a valid URL; for example, a null base gives
      // "nullJceDetailsHelp.html", which has no protocol.
      JOptionPane.showMessageDialog(getBeanUIFrame().getBrowserFrame(), 
        rb.getString("1010.10"), "",
        JOptionPane.ERROR_MESSAGE);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(128L, this, "displayHelp");
    }
  }

  /**
   * Listener for the OK button which is on the Details dialog.
   * Hides the dialog and keeps the chosen display option.
   *
   */
  class OKButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.entry(128L, this, "actionPerformed");
      }
      
      // Hidden first; for this modal dialog, that returns control to the code that showed it.
      dialog.setVisible(false);
      
      // Store current display option
      //
      if (isAdmin && displayOptionChanged) {
        // Only an administrator's change made during this showing is kept.
        oldDisplayOption = displayOption;
      }
      if (TCMLogger.traceLogger.isLogging) {
        TCMLogger.traceLogger.exit(128L, this, "actionPerformed");
      }
    }
  }
  
  /**
   * Discards the changes (and) hides the dialog.
   */
  final void cancelChanges() 
  { 
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(128L, this, "cancelChanges");
    }
    // useDef exists only when the Use Default panel was built.
    if (useDef != null) {
      // Restore the state of some components
      useDef.setState(preferenceAttribute.isDefault());
    }
    dialog.setVisible(false);
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(128L, this, "cancelChanges");
    }
  }

  /**
  * Recursive routine to disable reactivity of all components unless they are
  * JScrollPanes, AWT ScrollPanes, AWT Labels or JLabels. 
  * If a JTable is present it returns true so that a vertical layout will be
  * used in the dialog in order to allow the JTable to take up all the space
  * necessary to display all rows.
  */
  static boolean disableView(Component component)
  {
    boolean foundJTable = false;
    
    // Labels don't need to be disabled
    //
    if (!(component instanceof JLabel) && !(component instanceof Label)) {
      // We avoid disabling JScrollPane or AWT ScrollPane because that
      // would make automatic scrolling impossible
      //
      String toString = component.getClass().getName();
      // Matching is by class name, so any class whose name contains "ScrollPane" stays enabled;
      // its children are still visited below.
      if (toString.indexOf("JScrollPane") == -1 &&
          toString.indexOf("ScrollPane") == -1) 
      {
        component.setEnabled(false);
      }
      
      // Also detected by name, so a table class whose name lacks "JTable" does not switch the
      // layout.
      if (toString.indexOf("JTable") != -1) {
        foundJTable = true;
      }
    }

    // Recursively iterate through the contents of any containers
    //
    if (component instanceof Container) {
      Component[] comps = ((Container)component).getComponents();
      for (int i=0; i<comps.length; i++) {
        // Once any descendant reports a JTable the result stays true; later children cannot clear
        // it.
        boolean diffFound = disableView(comps[i]);
        if (diffFound) {
          foundJTable = diffFound;
        }
      }
      return foundJTable;
    }
    return foundJTable;
  }   
  
//****************************************************************************
  public BeanUIFrame getBeanUIFrame() {
    // Null once the frame has been garbage collected.
    return (BeanUIFrame) beanUIFrameWR.get();
  } 
}
