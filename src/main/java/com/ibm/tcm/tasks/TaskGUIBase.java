package com.ibm.tcm.tasks;

import com.ibm.tcm.common.KeyedArray;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * This is the super class for all TaskGUIs.  All TaskGUIs should perform
 * any common functions here and extend this class using the interface
 * defined in TaskGUI.
 *
 * <p>
 * <b>Note:</b> Subclasses may opt to use the default
 * <code>getCustomButtonsPanel</code> implementation provided
 * as part of <code>TaskGUIBase</code> in order to allow custom
 * buttons' panel.
 */
public abstract class TaskGUIBase
  implements TaskGUIManagerConstants, TaskGUI {
  private static final String copyright = "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
  
  //
	// Variables containing actual objects and references.
  //
  
  // Shared bundle of display strings.
	public static ResourceBundle displayResourceBundle = ResourceBundle.getBundle("com.ibm.tcm.tasks.resources.display");
  
  // Reference to the resourceBundle.
  protected ResourceBundle resourceBundle = null;
  
  // Container for all the panels created by the TaskGUIs.
  protected JPanel panelDeck = null;
  /**
   * Cards in panelDeck are named "panel_N" as in displayedPanelNames. Index 0 is the simple panel
   * and 1 onward are the advanced panels.
   */
  protected CardLayout panelDeckLayout = null;
  /**
   * panelCount is the number of cards. displayedPanel must stay between 0 and panelCount-1, and
   * below 10, since only ten names exist.
   */
  protected int panelCount = 0;
  /**
   * When this is 0, getValues reads the simple panel; otherwise it reads the advanced panels.
   */
  protected int displayedPanel = 0;
  
  // Array containing references to elements of the panelDeck.
  // This is simply used as a convenience when managing the panelDeck.
  protected final String[] displayedPanelNames = {"panel_0", "panel_1", "panel_2",
                                                  "panel_3", "panel_4", "panel_5",
                                                  "panel_6", "panel_7", "panel_8",
                                                  "panel_9"};
  
  // References to the different tabbed panels.
  protected TaskGUIPanel simplePanel = null;
  protected TaskGUIPanel[] advancedPanels = null;
  
  // Title to display with the Task GUI
  public String title = null;
  
  // a flag that indicates whether a validation progress dialog is needed
  // while the GUI performs validation
  protected boolean validationProgressDialogNeeded = false;
  
  // the validation progress message
  protected String validationProgressMessage = "";
  
  /**
   * Null until buildCustomButtonsPanel runs.
   */
  protected JPanel customButtonsPanel;
  protected JButton customButton1;
  protected JButton customButton2;
  protected JButton customButton3;
  protected JButton customButton4;
  protected JButton customButton5;
  protected JButton customButton6;
  protected JButton customButton7; // cancel button
  protected CloseTaskGUIManagerActionListener closeActionListener;
  protected Insets customButtonInsets = new Insets(2,1,2,1);
  /**
   * Set independently of buildCustomButtonsPanel, but finalize relies on the buttons existing
   * whenever it is true.
   */
  protected boolean useCustomButtonsPanel = false;
  
  /**
   * Each null argument is replaced by a hidden placeholder. The seventh button is always the
   * cancel button, which hides the enclosing dialog.
   */
  public void buildCustomButtonsPanel(JButton button1,
                                      JButton button2,
                                      JButton button3,
                                      JButton button4,
                                      JButton button5,
                                      JButton button6) {
    // One row of seven cells with a 4-pixel horizontal gap. GridLayout sizes cells from the
    // component count, not visibility, so hidden placeholders keep their cells and the cancel
    // button always lands in the seventh.
    customButtonsPanel = new JPanel(new GridLayout(1,7,4,0));
    
    // The default getters also assign the field, so either way the field holds the returned
    // button.
    customButton1 = (button1 == null ? getDefaultCustomButton1() : button1);
    customButton2 = (button2 == null ? getDefaultCustomButton2() : button2);
    customButton3 = (button3 == null ? getDefaultCustomButton3() : button3);
    customButton4 = (button4 == null ? getDefaultCustomButton4() : button4);
    customButton5 = (button5 == null ? getDefaultCustomButton5() : button5);
    customButton6 = (button6 == null ? getDefaultCustomButton6() : button6);
    customButton7 = getDefaultCustomButton7();
    
    customButton1.setMargin(customButtonInsets);
    customButton2.setMargin(customButtonInsets);
    customButton3.setMargin(customButtonInsets);
    customButton4.setMargin(customButtonInsets);
    customButton5.setMargin(customButtonInsets);
    customButton6.setMargin(customButtonInsets);
    customButton7.setMargin(customButtonInsets);
    
    // Add order fixes the left-to-right position, from button1 leftmost to cancel rightmost.
    customButtonsPanel.add(customButton1);
    customButtonsPanel.add(customButton2);
    customButtonsPanel.add(customButton3);
    customButtonsPanel.add(customButton4);
    customButtonsPanel.add(customButton5);
    customButtonsPanel.add(customButton6);
    customButtonsPanel.add(customButton7);
  } // End of buildCustomButtonsPanel(JButton...) - void
  
  public JPanel getCustomButtonsPanel() {
    return customButtonsPanel;
  } // End of getCustomButtonsPanel() - JPanel
  
  protected JButton getDefaultCustomButton1() {
      customButton1 = new JButton("1");
      // The placeholder stays invisible; it fills a grid cell.
      customButton1.setVisible(false);
      return(customButton1);
  } // End of getDefaultCustomButton1() - JButton
  
  protected JButton getDefaultCustomButton2() {
    customButton2 = new JButton("2");
    customButton2.setVisible(false);
    return(customButton2);
  } // End of getDefaultCustomButton2() - JButton
  
  protected JButton getDefaultCustomButton3() {
    customButton3 = new JButton("3");
    customButton3.setVisible(false);
    return(customButton3);
  } // End of getDefaultCustomButton3() - JButton
  
  protected JButton getDefaultCustomButton4() {
    customButton4 = new JButton("4");
    customButton4.setVisible(false);
    return(customButton4);
  } // End of getDefaultCustomButton4() - JButton
  
  protected JButton getDefaultCustomButton5() {
    customButton5 = new JButton("5");
    customButton5.setVisible(false);
    return(customButton5);
  } // End of getDefaultCustomButton5() - JButton
  
  protected JButton getDefaultCustomButton6() {
    customButton6 = new JButton("6");
    customButton6.setVisible(false);
    return(customButton6);
  } // End of getDefaultCustomButton6() - JButton
  
  protected JButton getDefaultCustomButton7() {
    // Label and tooltip come from the shared display bundle, and a missing key throws
    // MissingResourceException. Each call creates a new listener and replaces closeActionListener,
    // which finalize later removes.
    customButton7 = new JButton(displayResourceBundle.getString("TaskGUIManager.cancelButton"));
    customButton7.setToolTipText(displayResourceBundle.getString("TaskGUIManager.cancelButtonToolTip"));
    closeActionListener = new CloseTaskGUIManagerActionListener();
    customButton7.addActionListener(closeActionListener);
    return(customButton7);
  } // End of getDefaultCustomButton7() - JButton
  
  /**
   * This class is used as an close-the-TaskGUIManagerDialog action
   * listener.
   */
  class CloseTaskGUIManagerActionListener implements ActionListener {
    // parent
    private Container parent = null;
    
    /**
     * The enclosing dialog is found on the first click and cached. The panel must sit inside a
     * JDialog: without one the walk reaches a null parent and throws NullPointerException.
     */
    public void actionPerformed(ActionEvent evt) {
      if (parent == null) { // figure out what the containing dialog is
        parent = customButtonsPanel.getParent();
        while (!(parent instanceof JDialog)) {
          parent = parent.getParent();
        } // End WHILE...
      } // End IF...
      
      // The dialog is hidden, not disposed.
      parent.setVisible(false); // hide the TaskGUIManagerDialog
    } // End of actionPerformed(ActionEvent) - void
    
  } // End of CloseTaskGUIManagerActionListener class
  
  public boolean useCustomButtonsPanel() {
    return(useCustomButtonsPanel);
  } // End of useCustomButtonsPanel() - boolean
  
  public void setUseCustomButtonsPanel(boolean useCustomButtonsPanel) {
    this.useCustomButtonsPanel = useCustomButtonsPanel;
  } // End of setUseCustomButtonsPanel(boolean) - void
  
  /**
   * Indicates whether the values set contains values from the
   * simple panel. By default any non-null set is treated as
   * containing simple values; subclasses may override this.
   *
   * @param vals The KeyedArray containing the <CODE>values</CODE>
   *             returned by the <CODE>getValues</CODE> method of
   *             a <CODE>TaskGUI</CODE>.
   *
   * @return  TRUE if <CODE>vals</CODE> is not null; otherwise, FALSE.
   */
  public boolean valuesSetContainsSimpleValues(KeyedArray vals) {
    // By default any non-null set counts as simple values.
    boolean isSimple = false;
    
    if (vals != null) {
      isSimple = true;
    } // IF...
    
    return isSimple;
  } // End of valuesSetContainsSimpleValues(KeyedArray) - boolean
  
  
  /**
   * Always false here; a subclass must override it to report advanced values.
   */
  public boolean valuesSetContainsAdvancedValues(KeyedArray vals) {
    // This method may be overridden by subclasses, but, by default
    // we return FALSE.
    boolean isAdvanced = false;
    
    return isAdvanced;
  } // End of valuesSetContainsAdvancedValues(KeyedArray)
  
  
  /**
   * Returns the values of the simple panel if it is displayed,
   * otherwise the combined values of the advanced panels.
   */
  public KeyedArray getValues() {
  	// Returns null only when an advanced card is shown and advancedPanels is null. With the simple
  	// card shown and no values, an empty KeyedArray comes back instead. Hashtable keys come out in
  	// no defined order, so the KeyedArray order does not follow the panel.
  	KeyedArray rtn = null;
    
  	if (displayedPanel == 0) {
  		rtn = new KeyedArray();
  		// simplePanel is dereferenced without a check, so it must be set whenever displayedPanel
  		// is 0.
  		Hashtable vals = simplePanel.getValues();
  		if (vals != null) {
  			for (Enumeration e = vals.keys(); e.hasMoreElements();) {
  				// Keys must be Strings; any other key type fails the cast.
  				String key = (String)e.nextElement();
  				rtn.put(key, vals.get(key));
        } // End FOR e - Conversion...
        
				return rtn;
      } // End IF...
      
  	} else {
  	  if (advancedPanels != null) {
   			rtn = new KeyedArray();
  			Hashtable vals = new Hashtable();
  			for (int k = 0; k < advancedPanels.length; k++) {
  				// Panels merge in array order, so a key repeated in a later panel overwrites the
  				// earlier value. Hashtable.putAll throws NullPointerException if a panel returns
  				// null.
  				vals.putAll(advancedPanels[k].getValues());
        } // End FOR k...
        
  			if (vals != null) {
  				for (Enumeration e = vals.keys(); e.hasMoreElements();) {
  					String key = (String)e.nextElement();
  					rtn.put(key, vals.get(key));
          } // End FOR e - Conversion...
          
  				return rtn;
        } // End IF...
        
      } // End IF...
      
    } // End ELSE...
    
    return rtn;
  } // End of getValues() - KeyedArray
  
  
  /**
   * These provide public access to each panels values so that
   * internal processing and sorting of values can be performed.
   */
   
	public Hashtable getSimplePanelValues() {
		// simplePanel must not be null. Null comes back when the simple panel has no values.
		Hashtable vals = simplePanel.getValues();
		if (vals != null) {
			for (Enumeration e = vals.keys(); e.hasMoreElements();) {
				String key = (String)e.nextElement();
				vals.put(key, vals.get(key));
      } // End FOR e - Conversion...
      
			return vals;
    } // End IF...
    
		return vals;
	} // End of getSimplePanelValues() - Hashtable
  
	public Hashtable getAdvancedPanelValues() {
    // Never returns null: an empty table comes back when there are no advanced panels.
    Hashtable vals = new Hashtable();
    if (advancedPanels != null) {
      for (int k = 0; k < advancedPanels.length; k++) {
        vals.putAll(advancedPanels[k].getValues());
      } // End FOR k...
      
			if (vals != null) {
				for (Enumeration e = vals.keys(); e.hasMoreElements();) {
					String key = (String)e.nextElement();
					vals.put(key, vals.get(key));
        } // End FOR e - Conversion...
        
				return vals;
      } // End IF...
      
    } else {
      return vals;
    } // End ELSE/IF...

    return vals;
	} // End of getAdvancedPanelValues() - Hashtable
  
  
  /**
   * This routine returns a KeyedArray containing all the
   * values associated with this GUI. It is intended for
   * use while the GUI is still running.
   */
  public KeyedArray getAllValues() {
    // Simple values go in first, then advanced ones.
    KeyedArray rtnArray = new KeyedArray();
    
    // add the settings from the simple panel
    Hashtable simpleVals = getSimplePanelValues();
    rtnArray.fromHash(simpleVals);
    
    // add the settings from each advanced panel
    Hashtable advVals = getAdvancedPanelValues();
    rtnArray.fromHash(advVals);
    
    return(rtnArray);
  } // End of getAllValues() - KeyedArray
  
  
  /**
   * Initialize the TaskGUI.
   *
   * @param values The KeyedArray containing the values of any
   *                    existing selections. This can be null.
   */
  public void init(KeyedArray values) {
    // Nothing here
  } // End of init(KeyedArray) - void
  
  
  /**
   * Request that any active elements used to complete the GUI
   * are terminated.
   */
  public void closeGUI() {
    return;
  } // End of closeGUI() - void
  
  
  /** 
   * Get the name of this TaskGUI.  This is used by a client of the
   * TaskGUIManager to request that it display this TaskGUI.
   *
   * @return process name
   */
  public String getName() {
    return null;
  } // End of getName() - String
  
  
  /**
   * This method is used to identify if the 'Next' button
   * should be enabled as each panel is displayed. By
   * default, it will always enable the button. This can be
   * overridden to add more specific logic.
   *
   * @return  TRUE if the "Next" button should be enabled;
   *          otherwise, FALSE.
   */
  public boolean isNextEnabled() {
    return(true);
  } // End of isNextEnabled() - boolean
  
  
  /**
   * Return a Reference to the panel deck.
   *
   * @return  A panelDeck -or- NULL if a <CODE>panelDeck</CODE>
   *          <CODE>JPanel</CODE> has not been created, or created
   *          and assigned to this object yet.
   */
  public JPanel getPanelDeck() {
    return(panelDeck);
  } // End of getPanelDeck() - JPanel


  /**
   * Return the panel count.
   *
   * @return  Number of panels contained in the deck, or 0
   *          if there are no panels.
   */
  public int getPanelCount() {
    return(panelCount);
  } // End of getPanelCount() - int
  
  
  /**
   * Return a reference to the layout manager.
   *
   * @return  A CardLayout instance, or NULL if no CardLayout
   *          manager exists.
   */
  public CardLayout getPanelDeckLayout() {
    return(panelDeckLayout);
  } // End of getPanelDeckLayout() - CardLayout


  /**
   * Return the title for the Task GUI panel, which is really just
   * the title for the dialog that this GUI will be added to.
   *
   * @return  Title shown on the task GUI dialog.
   */
  public String getTitle() {
    return(title);
  } // End of getTitle() - String


  /**
   * Indicate if a visual indication of validation is to occur when
   * performing values checking relating to the GUI (as opposed
   * to intentionally simply sending values back to the caller).
   *
   * @return  TRUE if the GUI must display a blocked visual
   *          indication; otherwise, FALSE.
   */
  public boolean isValidationProgressMessageNeeded() {
    return(validationProgressDialogNeeded);
  } // End of isValidationProgressMessageNeeded()


  /**
   * Return the validation progress message.
   *
   * @return  Validation progress message, which can be NULL if none is needed.
   * @see isValidationProgressMessageNeeded
   */
  public String getValidationProgressMessage() {
    return(validationProgressMessage);
  } // End of getValidationProgressMessage() - String


  /**
   * Display the first panel.
   */
  public void displayFirstPanel() {
    displaySimplePanel();
  } // End of displayFirstPanel()


  /**
   * Display the simple panel.
   */
  public void displaySimplePanel() {
    if ( (panelDeck != null) &&
         (panelDeckLayout != null) &&
         (panelCount > 0) ) {
      displayedPanel = 0;
      // Shows "panel_0" only when the deck, the layout and at least one card exist; otherwise
      // nothing changes.
      panelDeckLayout.show(panelDeck, displayedPanelNames[0]);
    } // End IF...
  } // End of displaySimplePanel()


  /**
   * Display the first advanced panel.
   */
  public void displayFirstAdvancedPanel() {
    if ( (panelDeck != null) &&
         (panelDeckLayout != null) &&
         (panelCount > 1) &&
         (advancedPanels != null) ) {
      // Needs at least two cards and an advanced panel array.
      displayedPanel = 1;
      
      panelDeckLayout.show(panelDeck, displayedPanelNames[1]);
    } // End IF...
  } // End of displayFirstAdvancedPanel()


  /**
   * Return the currently displayed panel's index.
   * 
   * @return  Index of the currently displayed panel.
   */
  public int getDisplayedPanelIndex() {
    return(displayedPanel);
  } // End of getDisplayedPanelIndex() - int
  
  
  /**
   * Return the panel index for the specified panel name.
   *
   * @param panelName String containing the name of the panel with the index
   *                  to be returned; cannot be null.
   * 
   * @return  Integer identifying the panel at the corresponding index in
   *          the <code>panelNames</code> array; otherwise 0 is returned if
   *          any error condition occurs.
   */
  public int getDisplayedPanelIndex(String panelName) {
    final String methodName = "getDisplayedPanelIndex";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, panelName);
    } // IF...
    
    // Init return value (assume error occurs unless noted otherwise later).
    int rtnCode = 0;
    
    try {
      // Skip the "panel_" prefix.
      String indexStr = panelName.substring(6);
      
      // Skips the first six characters, the length of "panel_", without checking them, so
      // "panel_7" gives 7. "panel_12" gives 12 though no such name exists. A non-numeric rest, a
      // null name or a name shorter than six characters is printed and gives 0, the simple panel's
      // index.
      rtnCode = Integer.parseInt(indexStr);
    } catch (NumberFormatException nfex) {
      nfex.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
    } // End of try-catch
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, rtnCode);
    } // IF...
    
    return(rtnCode);
  } // End of getDisplayedPanelIndex(String) - int
  
  
  /**
   * Return the currently displayed panel's name.
   * 
   * @return  Name of the currently displayed panel.
   */
  public String getDisplayedPanelName() {
    final String methodName = "getDisplayedPanelName";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName);
    } // IF...
    
    // Throws ArrayIndexOutOfBoundsException if displayedPanel is outside 0 to 9.
    String rtnCode = displayedPanelNames[displayedPanel];
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, rtnCode);
    } // IF...
    
    return(rtnCode);
  } // End of getDisplayedPanelName() - String
  
  
  /**
   * Set the currently displayed panel's index.
   * 
   * @param index Index (0-based) for the currently displayed panel.
   */
  public void setDisplayedPanelIndex(int index) {
    // No range check is made here; getDisplayedPanelName later needs 0 to 9.
    this.displayedPanel = index;
  } // End of setDisplayedPanelIndex(int) - void
  
  
  /**
   * Set the currently displayed panel's index from its name.
   * 
   * @param name Name of the currently displayed panel.
   */
  public void setDisplayedPanelIndex(String name) {
    // A name that does not parse sets index 0.
    this.displayedPanel = getDisplayedPanelIndex(name);
  } // End of setDisplayedPanelIndex(String) - void
  
  
  /**
   * Returns a status indication of whether the specified name is one of the
   * names within the <code>panelNames</code> array.
   *
   * @param panelName String containing the name of the panel;
   *                  cannot be null.
   * 
   * @return  True if the specified panel name is one of the panel names
   *          contained in the <code>panelNames</code> array;
   *          otherwise, false.
   */
  public boolean validPanelName(String panelName) {
    final String methodName = "validPanelName";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, panelName);
    } // IF...
    
    // Only the ten exact names pass. A null name throws NullPointerException.
    boolean rtnCode = (panelName.equals("panel_0") ||
                       panelName.equals("panel_1") ||
                       panelName.equals("panel_2") ||
                       panelName.equals("panel_3") ||
                       panelName.equals("panel_4") ||
                       panelName.equals("panel_5") ||
                       panelName.equals("panel_6") ||
                       panelName.equals("panel_7") ||
                       panelName.equals("panel_8") ||
                       panelName.equals("panel_9"));
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName, rtnCode);
    } // IF...
    
    return(rtnCode);
  } // End of validPanelName(String) - boolean
  
  
  /**
   * Returns a status indication of whether or not the next panel
   * (if it exists) can be initialized.
   * 
   * @return  TRUE if the next panel can be initialized;
   *          otherwise, FALSE.
   */
  public boolean initializeNextPanel() {
    // True while a later card exists: with 3 cards, it is true at index 0 or 1 and false at 2.
    boolean rtnCode = ( (panelDeck != null) &&
                        (panelDeckLayout != null) &&
                        (panelCount > 0) &&
                        (displayedPanel < (panelCount-1)) );
    
    return(rtnCode);
  } // End of initializeNextPanel() - boolean
  
  
  /**
   * Display the panel with the specified name
   */
  public void displayPanel(String panelName) {
    final String methodName = "displayPanel";
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this, methodName, panelName);
    } // IF...
    
    // Checked first so an unparsable name cannot fall back to index 0 and show the simple panel.
    if (validPanelName(panelName)) {
      int panelIndex = getDisplayedPanelIndex(panelName);
      
      if ( (panelDeck != null) &&
           (panelDeckLayout != null) &&
           (panelCount > 0) &&
           (panelIndex < panelCount) ) {
        this.displayedPanel = panelIndex;
        panelDeckLayout.show(panelDeck, panelName);
        // The button set follows displayedPanel, so this call must come after the index changes.
        TaskGUIManager.setDisplayedButtons(getButtonPanelKey());
      } // End IF...
    } // End IF...
    
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, methodName);
    } // IF...    
  } // End of displayPanel() - void
  
  
  /**
   * Display the next panel.
   */
  public void displayNextPanel() {
    if ( (panelDeck != null) &&
         (panelDeckLayout != null) &&
         (panelCount > 0) &&
         (displayedPanel < (panelCount-1)) ) {
      // The pre-increment updates displayedPanel before the card name is built: from index 1 with
      // 3 cards it shows "panel_2".
      panelDeckLayout.show(panelDeck, "panel_" + ++displayedPanel);
    } // End IF...
  } // End of displayNextPanel()


  /**
   * Display the previous panel.
   */
  public void displayPreviousPanel() {
    if ( (panelDeck != null) &&
         (panelDeckLayout != null) &&
         (panelCount > 0) &&
         (displayedPanel > 0) ) {
      // At index 0 nothing happens; from index 2 this shows "panel_1".
      panelDeckLayout.show(panelDeck, "panel_" + --displayedPanel);
    } // End IF...
  } // End of displayPreviousPanel()


  /**
   * Return the key for the button panel intended to be used with the
   * panel deck managed by this task GUI.
   *
   * @return  Key of the button panel for the currently displayed panel,
   *          or an empty string if none applies.
   *
   * @see TaskGUIManager#setDisplayedButtons
   */
   public String getButtonPanelKey() {
     // Must check if there are no panels or only one panel.
     if (panelCount <= 0) {
       // With no cards, no button panel applies.
       return("");
     } else if (panelCount == 1) {
       switch (displayedPanel) {
       case 0: // single panel
         return("simpleOnlyButtonPanel");
       default: // unrecognized single-panel panel
         return("");
       } // End SWITCH...
     } else if (panelCount == 2) {
       switch (displayedPanel) {
       case 0: // first of two panels; can advance to second
         return("simpleButtonPanel");
       case 1: // second of two panels; cannot advance further
         return("onlyAdvancedButtonPanel");
       default: // unrecognized 2-panel panel
         return("");
       } // End SWITCH...
     } else if (panelCount > 2) { // must check if this is the first, a middle, or the last panel of multiple panels
       // With 4 cards, index 0 gives simpleButtonPanel and 1 gives firstAdvancedButtonPanel. Index
       // 2 gives middleAdvancedButtonPanel and index 3 gives lastAdvancedButtonPanel.
       switch (displayedPanel) {
       case 0: // first of multiple panels; can advance to second
         return("simpleButtonPanel");
       case 1: // first of multiple advanced panels
         return("firstAdvancedButtonPanel");
       default: // middle or last panel
         // With exactly 3 cards, index 2 is already the last, so no middle key is produced.
         if (displayedPanel == (panelCount-1)) { // last panel in deck; cannot advance further
           return("lastAdvancedButtonPanel");
         } else { // still in the middle of the panelDeck; can advance to the next or back to earlier panels
           return("middleAdvancedButtonPanel");
         } // End IF/ELSE...
       } // End SWITCH...
     } else {
       return("");
     } // End IF/ELSE...
   } // End of getButtonPanelKey() - String
  
  
  /**
   * This method may be overridden by any tasks which require the user to choose valid results
   * for certain states of the GUI before selecting the <i>next</i> button, and before terminating
   * the TaskGUI.
   *
   * @return  TRUE if all selections are valid and the user may advance to the next panel
   *          of this task GUI or exit it.
   */
  public boolean validSelections() {
    return(true);
  } // End of validSelections() - boolean
  
  
  /**
   * This method should be overridden by any subclasses which plan to use the "Finish" button, as it is
   * responsible for returning all data generated during the interaction with this task GUI.
   *
   * @param  action String identifying the desired behavior of this method; currently unused.
   * 
   * @return  An empty KeyedArray by default.
   */
  public KeyedArray finishGUI(String action) {
    System.out.println("TaskGUIBase.finishGUI()");
    
    // By default return a new empty array
    return(new KeyedArray());
  } // End of finishGUI(String) - KeyedArray
  
  
  /**
   * The finalize method is called when an instance of this class is garbage
   * collected. It is used to free resources.
   */
  public void finalize() {
    // Runs only when the flag is set, and then assumes buildCustomButtonsPanel has run, since
    // customButton7 is dereferenced to remove its listener.
    if (useCustomButtonsPanel) {
      customButton1 = null;
      customButton2 = null;
      customButton3 = null;
      customButton4 = null;
      customButton5 = null;
      customButton6 = null;
      customButton7.removeActionListener(closeActionListener);
      customButton7 = null;
      customButtonInsets = null;
      customButtonsPanel = null;
    } // End IF...
  } // End finalize()
  
  
	/**
	 * Print a message to System.out followed by a newline.
	 *
	 * @param message The message to print to System.out.
	 */
	private static void P(String message) {
		System.out.println("TaskGUIBase: " + Thread.currentThread().getName() + ": " + message);
	} // End P(String) - void
  
} // End of TaskGUIBase.
