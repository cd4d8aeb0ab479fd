package com.ibm.tcm.resource.workstation;

import com.ibm.tcm.common.gui.GBLHelper;
import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * This bean is the customizer for the extended attributes bean.
 */
public class ExtendedAttributesCustomizer extends JPanel
                                  implements Customizer,
                                             PropertyChangeListener,
                                             Serializable {
  ///////////////////////////////////////////////////////////////////////
  // Constants
  ///////////////////////////////////////////////////////////////////////
  private final static String copyright =
                      "\n\n5648-D85 (C) Copyright Sample Vendor Inc. 2000, 2001.\n\n";

  /** The property change support object used by the customizer */
  protected PropertyChangeSupport support;

  /** The panel holding the list of user defined labels */
  protected JPanel lvPanel;

  /**
   * All ten fields are 30 columns wide. The constructor copies userLabel1's preferred size onto
   * the two heading labels, so changing this width also changes the heading column.
   */
  protected JLabel instructions         = new JLabel();
  protected JTextField systemLocation   = new JTextField(30);
  protected JTextField systemContact    = new JTextField(30);
  protected JTextField userLabel1       = new JTextField(30);
  protected JTextField userValue1       = new JTextField(30);
  protected JTextField userLabel2       = new JTextField(30);
  protected JTextField userValue2       = new JTextField(30);
  protected JTextField userLabel3       = new JTextField(30);
  protected JTextField userValue3       = new JTextField(30);
  protected JTextField userLabel4       = new JTextField(30);
  protected JTextField userValue4       = new JTextField(30);

  /** Panel titles */
  protected JLabel systemLocationText   = new JLabel(" ");
  protected JLabel systemContactText    = new JLabel(" ");
  protected String  labelTitle;

  //Blank labels needed for spacing between components
  protected JLabel blankLabel1 = new JLabel(" ");  //Systems Location space
  protected JLabel blankLabel2 = new JLabel(" ");  //Systems Contact space
  protected JLabel blankLabel3 = new JLabel(" ");  //Systems Contact space
  protected JLabel blankLabel4 = new JLabel(" ");  //User Defined Labels space
  protected JLabel blankLabel5 = new JLabel(" ");  //User Defined Labels space

  protected JLabel blankRow1 = new JLabel(" ");  //row1 space
  protected JLabel blankRow2 = new JLabel(" ");  //row2 space
  protected JLabel blankRow3 = new JLabel(" ");  //row3 space
  protected JLabel blankRow4 = new JLabel(" ");  //row4 space
  protected JLabel blankRow5 = new JLabel(" ");  //row5 space
  protected JLabel blankRow6 = new JLabel(" ");  //row6 space
  protected JLabel blankRow7 = new JLabel(" ");  //row7 space

  //Blank labels to seperate user defined label/value pairs
  protected JLabel sepLabel1 = new JLabel(" "); //Userlabel1/value1 sep space
  protected JLabel sepLabel2 = new JLabel(" "); //Userlabel2/value2 sep space
  protected JLabel sepLabel3 = new JLabel(" "); //Userlabel3/value3 sep space
  protected JLabel sepLabel4 = new JLabel(" "); //Userlabel4/value4 sep space

  // Method names for use in trace/log
  private final static String CONSTRUCTOR_METHOD   = "constructor";
  private final static String SETOBJECT_METHOD     = "setObject";
  private final static String REMOVEPCL_METHOD     = "removePropertyChangeListener";
  private final static String ADDPCL_METHOD        = "addPropertyChangeListener";
  private final static String GETPANELTEXT_METHOD  = "getPanelText";

  /** The bundle containing the workstation bean text */
  private static final String BUNDLE = "com.ibm.tcm.resource.workstation.resources.beans";
  ///////////////////////////////////////////////////////////////////////////////////////
  // Methods
  ///////////////////////////////////////////////////////////////////////////////////////
  /**
   * Creates the customizer panel.
   */
  public ExtendedAttributesCustomizer() {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, CONSTRUCTOR_METHOD);
    }

    // This must be created before any listener is added. The add and remove methods below forward
    // to support and would throw NullPointerException while it is still null.
    support    = new PropertyChangeSupport(this);
    // Get the localized strings
    getPanelText();

    // Create the layout
    GridBagLayout gbl = new GridBagLayout();
    // The same GridBagLayout instance is also set on lvPanel below.
    setLayout(gbl);

    // Set the text fields not editable
    systemLocation.setEditable(false);
    systemContact.setEditable(false);
    userLabel1.setEditable(false);
    userValue1.setEditable(false);
    userLabel2.setEditable(false);
    userValue2.setEditable(false);
    userLabel3.setEditable(false);
    userValue3.setEditable(false);
    userLabel4.setEditable(false);
    userValue4.setEditable(false);

    // Set the background on the text fields to same as background color of
    // text labels (and lvPanel). This is to make them look like disabled components.
    Color color = UIManager.getColor(this);
    systemLocation.setBackground(color);
    systemContact.setBackground(color);
    userLabel1.setBackground(color);
    userValue1.setBackground(color);
    userLabel2.setBackground(color);
    userValue2.setBackground(color);
    userLabel3.setBackground(color);
    userValue3.setBackground(color);
    userLabel4.setBackground(color);
    userValue4.setBackground(color);

    //Give the system location and contact labels the same size as userLabel1
    //so that the columns line up
    Dimension size = userLabel1.getPreferredSize();
    // The size is taken once, before any text is shown. A heading longer than a 30-column field is
    // cut off instead of widening its column.
    systemLocationText.setPreferredSize(size);
    systemContactText.setPreferredSize(size);

    // Create a constraint for readapting the components
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST;

    //Begin assembling panel

    //Add instructions label at the top, row 0
    GBLHelper.add(this,instructions,0,0,20,1,0.0,0.0,
        new Insets(-1,15,0,0), GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,0,0);

    //Blank row for spacing between instructions and system location
    GBLHelper.add(this,blankRow1,1,1,1,1,0.0,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);
    //Add System Location text and field
    GBLHelper.add(this,systemLocationText,2,2,8,1,0.35,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Separate panel for spacing
    GBLHelper.add(this,blankLabel1,10,2,2,1,0.20,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    // The columns run 2-9 for the heading, 10-11 for the gap and from 12 for the field (2 + 8 =
    // 10, 10 + 2 = 12).
    GBLHelper.add(this,systemLocation,12,2,0,1,0.35,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Blank row for spacing between system location and system contact
    GBLHelper.add(this,blankRow2,1,3,1,1,0.0,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Add System Contact text and field
    GBLHelper.add(this,blankLabel2,0,4,2,1,0.10,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    // The row weights are 0.10 + 0.35 + 0.20 + 0.35 = 1.0, so spare width is shared between lead
    // gap, heading, gap and field in that ratio.
    GBLHelper.add(this,systemContactText,2,4,8,1,0.35,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Separate panel for spacing
    GBLHelper.add(this,blankLabel3,10,4,2,1,0.20,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    GBLHelper.add(this,systemContact,12,4,0,1,0.35,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Blank row for spacing between system contact and user defined labels title
    GBLHelper.add(this,blankRow3,1,5,1,1,0.0,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Create the panel that holds the list of user defined labels
    lvPanel = new JPanel();
    // labelTitle is filled by getPanelText, which the constructor calls first. Moving that call
    // below this line, or a failed bundle load, leaves the border without a title.
    lvPanel.setBorder(new TitledBorder(labelTitle));
    lvPanel.setLayout(gbl);

    //Add User Defined Labels panel
    GBLHelper.add(this,lvPanel,0,6,0,9,1.0,1.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,0,0);

    //Blank row for spacing between user define labels and top border of panel
    GBLHelper.add(lvPanel,blankLabel4,0,1,20,1,0.0,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Separate panel for spacing
    GBLHelper.add(lvPanel,blankLabel5,0,2,3,1,0.10,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Add first user defined label
    GBLHelper.add(lvPanel,userLabel1,3,2,8,1,0.35,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Separate panel for spacing
    GBLHelper.add(lvPanel,sepLabel1,11,2,2,1,0.20,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Add first user defined value
    GBLHelper.add(lvPanel,userValue1,13,2,0,1,0.35,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Blank row for spacing between user define labels/value pairs
    GBLHelper.add(lvPanel,blankRow4,1,3,1,1,0.0,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    // Pairs sit on even rows 2, 4, 6 and 8, with blank rows 3, 5 and 7 between them. Another pair
    // needs the filler row moved further down.
    GBLHelper.add(lvPanel,userLabel2,3,4,8,1,0.35,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Separate panel for spacing
    GBLHelper.add(lvPanel,sepLabel2,11,4,2,1,0.20,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    GBLHelper.add(lvPanel,userValue2,13,4,0,1,0.35,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Blank row for spacing between user define labels/value pairs
    GBLHelper.add(lvPanel,blankRow5,1,5,1,1,0.0,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    GBLHelper.add(lvPanel,userLabel3,3,6,8,1,0.35,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Separate panel for spacing
    GBLHelper.add(lvPanel,sepLabel3,11,6,2,1,0.20,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    GBLHelper.add(lvPanel,userValue3,13,6,0,1,0.35,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Blank row for spacing between user define labels/value pairs
    GBLHelper.add(lvPanel,blankRow6,1,7,1,1,0.0,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    GBLHelper.add(lvPanel,userLabel4,3,8,8,1,0.35,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Separate panel for spacing
    GBLHelper.add(lvPanel,sepLabel4,11,8,2,1,0.20,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    // This is the last pair. The blank row 9 below carries weights 1.0/1.0, takes all spare space
    // and keeps the pairs packed at the top.
    GBLHelper.add(lvPanel,userValue4,13,8,0,1,0.35,0.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    //Blank row for spacing between userValue4 or userLabel4 and bottom border
    //of User Defined panel
    GBLHelper.add(lvPanel,blankRow7,0,9,0,1,1.0,1.0,new Insets(0,0,0,0),
                  GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0);

    revalidate();

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, CONSTRUCTOR_METHOD);
    }
  } //End of constructor

  /**
   * This method adds a PropertyChangedListener.
   *
   * @param listener PropertyChangeListener
   */
  public void addPropertyChangeListener (PropertyChangeListener listener) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, ADDPCL_METHOD);
    }

    // Listeners go to this class's own support object, so they receive only events fired through
    // support. A null listener is ignored by PropertyChangeSupport.
    support.addPropertyChangeListener(listener);

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, ADDPCL_METHOD);
    }

  }

  /**
   * This method removes a PropertyChangeListener.
   *
   * @param listener PropertyChangeListener
   */
  public void removePropertyChangeListener (PropertyChangeListener listener) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, REMOVEPCL_METHOD);
    }

    // Removing a listener that was never added, or null, does nothing.
    support.removePropertyChangeListener(listener);

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, REMOVEPCL_METHOD);
    }

  }

  /**
   * Shows the values of the given ExtendedAttributes object in the
   * read-only fields.
   */
  public void setObject(Object object) {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, SETOBJECT_METHOD);
    }

    // The object must be a non-null ExtendedAttributes. Anything else fails here with
    // ClassCastException, and null fails at the first getter.
    ExtendedAttributes ea = (ExtendedAttributes)object;

    // A null getter result leaves the field empty.
    systemLocation.setText(ea.getSYS_LOCATION());
    systemContact.setText(ea.getSYS_CONTACT());
    userLabel1.setText(ea.getUSER_DEF_LABEL1());
    userValue1.setText(ea.getUSER_DEF_VALUE1());
    userLabel2.setText(ea.getUSER_DEF_LABEL2());
    userValue2.setText(ea.getUSER_DEF_VALUE2());
    userLabel3.setText(ea.getUSER_DEF_LABEL3());
    userValue3.setText(ea.getUSER_DEF_VALUE3());
    userLabel4.setText(ea.getUSER_DEF_LABEL4());
    userValue4.setText(ea.getUSER_DEF_VALUE4());

    //Set the horizontal scroll bar to show the beginning of the text field
    systemLocation.setScrollOffset(0);
    systemContact.setScrollOffset(0);
    userLabel1.setScrollOffset(0);
    userValue1.setScrollOffset(0);
    userLabel2.setScrollOffset(0);
    userValue2.setScrollOffset(0);
    userLabel3.setScrollOffset(0);
    userValue3.setScrollOffset(0);
    userLabel4.setScrollOffset(0);
    userValue4.setScrollOffset(0);

    // After setText the caret sits after the inserted text, so a value longer than 30 columns
    // would show its end instead of its start.
    systemLocation.setCaretPosition(0);
    systemContact.setCaretPosition(0);
    userLabel1.setCaretPosition(0);
    userValue1.setCaretPosition(0);
    userLabel2.setCaretPosition(0);
    userValue2.setCaretPosition(0);
    userLabel3.setCaretPosition(0);
    userValue3.setCaretPosition(0);
    userLabel4.setCaretPosition(0);
    userValue4.setCaretPosition(0);

    revalidate();

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, SETOBJECT_METHOD);
    }
  }

  /**
   * This method is used to extract the text from the resource bundle.
   */
  public void getPanelText() {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, GETPANELTEXT_METHOD);
    }

    try {
      // A missing bundle or key throws MissingResourceException, which is caught below. Texts not
      // yet set by then keep their initial values: " " for the labels, null for labelTitle.
      ResourceBundle rb = ResourceBundle.getBundle(BUNDLE, JceSession.getLocale());

      //Get localized strings
      //get extended attributes instruction string
      instructions.setText(rb.getString("instruction.ExtendedAttributes"));
      labelTitle = rb.getString("userDefLabels.Title");

      //get System Location and System Contact strings
      systemLocationText.setText(rb.getString("sysLocation.ShortDescription"));
      systemContactText.setText(rb.getString("sysContact.ShortDescription"));

      rb = null;

    } catch (Exception e) {
      // The failure is only logged. Construction goes on with the blank headings.
      JceSession.log(4L, this, GETPANELTEXT_METHOD, "TCM0100E", new String[] {"workstation.jar"}, e);
    }

    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, GETPANELTEXT_METHOD);
    }
  }

  /**
   * The listener to receive events from the customizer.
   */
  public void propertyChange(PropertyChangeEvent event) {}
}
