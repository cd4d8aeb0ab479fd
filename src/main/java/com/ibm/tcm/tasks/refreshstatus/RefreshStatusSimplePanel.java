package com.ibm.tcm.tasks.refreshstatus;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIPanel;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
  Displays information and updates a RefreshStatus task with user-entered information.
*/
public class RefreshStatusSimplePanel extends TaskGUIPanel
{
  /** the copyright notice */
  private static String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

  protected ResourceBundle resourceBundle;

  // taskPanel - elements
  protected JPanel  taskPanel;
  protected String  taskPanelBorderText;

  protected String  taskPanelMessage;
  protected JLabel  taskPanelLabel;


  /**
   * Constructor - creates a panel where RefreshStatus task is performed.
   */
  public RefreshStatusSimplePanel(ResourceBundle resourceBundle)
  {
		// The superclass constructor must come first, so the layout is set before any tracing.
		super(new GridBagLayout());

		final String methodName = "RefreshStatusSimplePanel";
        
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L,this,methodName);

    	// Rows of this panel are assigned in order from gridY, giving the task panel row 0 and the
    	// filler row 1.
    	int gridY = 0;  // y-variable for the gridbag constraints

  		this.resourceBundle = resourceBundle;
  		Font resourceBundleFont;

    	// set up the font
    	resourceBundleFont = getFont().deriveFont(Font.BOLD);

    	// set up the action panel
    	taskPanelBorderText  = (String) resourceBundle.getString("RefreshStatusSimplePanel.border");
    	TitledBorder border = new TitledBorder(new EtchedBorder(), taskPanelBorderText);
    	border.setTitleFont(resourceBundleFont);
    	taskPanel = new JPanel();
    	taskPanel.setBorder(border);
    	taskPanel.setLayout(new GridBagLayout());
    	taskPanelMessage = (String) resourceBundle.getString("RefreshStatusSimplePanel.message");
    	taskPanelLabel = new JLabel(taskPanelMessage);
    	addGridBagComponent(taskPanel, taskPanelLabel, 0, 0, 0, 1, 1.0, 0.0);
    	// add an empty component to fill up the space under the label
    	addGridBagComponent(taskPanel, new JPanel(), 0, 1, 0, 1, 0.0, 1.0);

    	// add taskPanel objects to this object
    	addGridBagComponent(this, taskPanel, 0, gridY++, 0, 1, 1.0, 0.0);

	    // add an empty component to fill up the space under the task panel
	    addGridBagComponent(this, new JPanel(), 0, gridY++, 0, 1, 0.0, 1.0);

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L,this,methodName);
	} // end RefreshStatusSimplePanel()


	/**
	 * Read the values submitted and place in a hashtable.
	 * @return a Hashtable with the values for the fields
	*/
	public Hashtable getValues()
	{
    	// The result never depends on setValues or on the labels. It always holds just
    	// action=refreshstatus, and "action" is the only command line key validateCLI accepts.
    	final String methodName = "getValues";

    	if (TCMLogger.traceLogger.isLogging)
        	TCMLogger.traceLogger.entry(256L,this,methodName);

    	// create the hashtable
    	Hashtable result = new Hashtable();

    	// add all of the taskPanel values
    	result.put("action", "refreshstatus");
    	
    	if (TCMLogger.traceLogger.isLogging)
        	TCMLogger.traceLogger.exit(256L,this,methodName);

    	return result;
  	} // end getValues()


	/**
	 * Set all of the GUI information with the values specified in the hashtable.
	 * @param values a <code>Hashtable</code> with values for this panel
	 */
	public void setValues(Hashtable values)
	{
    	final String methodName = "setValues";

    	if (TCMLogger.traceLogger.isLogging)
        	TCMLogger.traceLogger.entry(256L,this,methodName,values);

    	// The incoming values are traced but never stored, so init has no visible effect on this
    	// panel.
    	if (TCMLogger.traceLogger.isLogging)
        	TCMLogger.traceLogger.exit(256L,this,methodName);
  } // end setValues(Hashtable values)


  /**
   * Determine if the values in this panel are valid.
   * @return <code>true</code> if valid
   */
  public boolean isValidInput()
  {
    // There are no input fields to check, so the panel is always valid.
    boolean valid = true;

    return valid;
  } // end isValidInput()

  
  /**
   * Standalone preview of the panel. It needs the resource bundle on the classpath and shows the
   * panel in a fixed 320 by 240 frame.
   */
  public static void main(String args[])
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle(
      RefreshStatusGUI.resourceBundleName,
      Locale.getDefault());

    JFrame frame = new JFrame("RefreshStatusSimplePanel");
    frame.getContentPane().add(new RefreshStatusSimplePanel(resourceBundle));

    frame.setSize(320,240);
    frame.show();
  } // end main(String args[])

} // end class RefreshStatusSimplePanel
