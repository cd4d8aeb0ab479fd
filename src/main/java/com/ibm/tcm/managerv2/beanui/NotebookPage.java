package com.ibm.tcm.managerv2.beanui;

import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

//****************************************************************************
/**
 * NotebookPage is a dumb container class for a tab page within the JCE.
 */
public class NotebookPage extends JPanel {
//----------------------------------------------------------------------------
// Constants

  private static final String copyright =
    "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

//----------------------------------------------------------------------------
// Fields

  //  Name of the tab
  //
  private String tabName;

  // Display name of the tab
  //
  private String displayName;

  // Optional tool tip for this tab
  private String toolTip;

  // Byte[] array of icon image
  private byte[] icon;

  // Count of Beans added to this tab
  //
  private int beanCount;

  private ImageIcon imageIcon;
   
//----------------------------------------------------------------------------
// Constructors

  public NotebookPage(String tabName, String displayName, String toolTip,
         byte[] icon)
  {
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.entry(256L, this,
        "NotebookPage", new Object[] { tabName, displayName });
    }
    // Falls back to the tab name when no display name is given.
    if (displayName == null) {
      this.displayName = tabName;
    } else {
      this.displayName = displayName;
    }
    this.tabName = tabName;
    this.toolTip = toolTip;
    this.icon = icon;
    beanCount = 0;
    // Pages start hidden, with beanCount 0 until add is called.
    setVisible(false);
    if (TCMLogger.traceLogger.isLogging) {
      TCMLogger.traceLogger.exit(256L, this, "NotebookPage");
    }
  }
  
//----------------------------------------------------------------------------
// Public Methods

  /**
   * Add a component to the page.
   */
   public Component add(Component component)
   {
     // Keep count of beans added
     //
     beanCount++;
     // Only this single-argument add is counted; the other add overloads inherited from Container
     // bypass the count.
     return super.add(component);
   }

  /**
   * Get the insets of the panel.
   */
  public Insets getInsets() 
  {
    // Fixed 5-pixel margin on every side, replacing any insets a border would give.
    return new Insets(5, 5, 5, 5);
  }

  /**
   * Get the name of the tab
   */
  public final String getTabName() 
  {
    return tabName;
  }  
    
  /**
   * Get the display name of the tab
   */
  public final String getDisplayName() 
  {
    return displayName;
  } 
  
  /**
   * Get the number of components added to this page
   */
  public final int getBeanCount() 
  {
    return beanCount;
  }

  /** Get the tool tip for this tab
   */
  public final String getToolTip() 
  {
    return toolTip;
  }

  /** Get the byte[] array for the icon
   */
  public final byte[] getIcon() 
  {
    // Returns the stored array itself; changes made after getImageIcon has run are not seen by the
    // cached icon.
    return icon;
  }

  /** Get the ImageIcon for the byte[] icon data
   */
  public ImageIcon getImageIcon()
  {
    // Built once and cached; stays null while there is no icon data.
    if (imageIcon == null && icon != null) {
      imageIcon = new ImageIcon(icon);
    }
    return imageIcon;
  } 

}
