/*
 * Shows a form for a server address, a server type chosen from a localized list, an optional
 * custom path and a reboot choice, and converts that form to and from a Hashtable of strings. The
 * constructor fills the fields, defaulting the address to this host's IP, and stacks a bordered
 * task panel above the reboot panel. setValues loads a table into the widgets and getValues reads
 * them back under the same keys, with servertype mapped between combo index and return value
 * through serverTypeResources. The panel listens to its own checkbox so that the custom path field
 * is enabled only while the box is ticked. isValidInput rejects an empty or unresolvable address.
 */
package com.ibm.tcm.tasks.flashrecovery;

import com.ibm.tcm.pref.JTextFieldLimited;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.IndexedResources;
import com.ibm.tcm.tasks.RebootPanel;
import com.ibm.tcm.tasks.TaskGUIPanel;
import com.ibm.tcm.tasks.TaskUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class FlashRecoverySimplePanel extends TaskGUIPanel
implements ActionListener
{
    private static final String copyright =
       "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

    protected ResourceBundle resourceBundle;
    protected JLabel serverAddressLabel;
    protected JTextField serverAddressField;
    protected JLabel serverTypeLabel;
    protected JComboBox serverTypeCombo;
    protected JCheckBox customPathCheckBox;
    protected JTextFieldLimited customPathField;

    protected JPanel taskPanel;
    protected String taskPanelBorderText;

    protected RebootPanel rebootPanel;
    protected String rebootMessage;

    /**
     * Maps each combo index to a display string and a return value, both read from the bundle
     * under the FlashRecoverySimplePanel serverType keys.
     */
    public IndexedResources serverTypeResources;

    public FlashRecoverySimplePanel(ResourceBundle resourceBundle)
    {
        super(new GridBagLayout());
	String strMethod = "FlashRecoverySimplePanel";
	if(TCMLogger.traceLogger.isLogging)
	{
	    Object Parms[] = {resourceBundle};
	    TCMLogger.traceLogger.entry(256L,this,
			       strMethod,Parms);
	}
        this.resourceBundle = resourceBundle;

	serverTypeResources = new IndexedResources(resourceBundle, 
						   "FlashRecoverySimplePanel",
						   "serverType.selection",
						   "serverType.return",
						   "serverType.defaultIndex");

        // A bold copy of the default label font, used only for the task panel's border title.
        Font font = new JLabel().getFont().deriveFont(Font.BOLD);

        //set up the task panel
        taskPanelBorderText = 
            resourceBundle.getString("FlashRecoverySimplePanel.title");
        TitledBorder taskBorder = 
            new TitledBorder(new EtchedBorder(), taskPanelBorderText);
        taskBorder.setTitleFont(font);
        taskPanel = new JPanel();
        taskPanel.setBorder(taskBorder);
        taskPanel.setLayout(new GridBagLayout());

        //set up the server address, server type and custom path fields
        serverAddressLabel = 
	    new JLabel(this.resourceBundle.getString(
                           "FlashRecoverySimplePanel.serverAddress.label"));
	// If the local host lookup throws, the field starts with the bundle's default address text
	// instead.
	try
        {
            serverAddressField = 
                new JTextField(InetAddress.getLocalHost().getHostAddress());
        }
	catch(Exception e)
        {
            serverAddressField = 
                new JTextField(resourceBundle.getString(
				   "FlashRecoverySimplePanel.serverAddress.default"));
        }

	serverTypeLabel = 
	    new JLabel(this.resourceBundle.getString(
                           "FlashRecoverySimplePanel.serverType.label"));
	serverTypeCombo = new JComboBox();
	// Items are added in index order, so a combo index equals the resource index that getValues
	// and setValues translate.
	for(int i=0; i < serverTypeResources.getCount(); i++)
        {
	    serverTypeCombo.addItem(serverTypeResources.getDisplayFromIndex(i));
        }
	
	serverTypeCombo.setSelectedIndex(serverTypeResources.getDefaultIndex());
	serverTypeCombo.setActionCommand("serverType");

	customPathCheckBox = 
	    new JCheckBox(this.resourceBundle.getString(
			      "FlashRecoverySimplePanel.customType.label"));
	customPathCheckBox.addActionListener(this);
	customPathCheckBox.setActionCommand("customType");
	customPathField = new JTextFieldLimited();
	customPathField.setMaxDisplaySize(51);
	customPathField.setColumns(51);
	// Called once here so the path field starts disabled and grey, matching the unticked state of
	// a new checkbox.
	updateCustomPathFields();
	
	// Labels span columns 0 to 2 with weight .2 and inputs sit in column 4, and the row++ after
	// each input moves the next label and input pair down a row. The path field has an x weight of
	// 0, so it keeps its 51-column width instead of stretching.
	int row = 0;
        addGridBagComponent(taskPanel,serverAddressLabel,
                            0,row,3,1,.2,0.0);
    
        addGridBagComponent(taskPanel,serverAddressField,
                            4,row++,1,1,1.0,0.0);

        addGridBagComponent(taskPanel,serverTypeLabel,
                            0,row,3,1,.2,0.0);
    
        addGridBagComponent(taskPanel,serverTypeCombo,
                            4,row++,1,1,1.0,0.0);

        addGridBagComponent(taskPanel,customPathCheckBox,
                            0,row,3,1,.2,0.0);
    
        addGridBagComponent(taskPanel,customPathField,
                            4,row++,1,1,0.0,0.0);

        //set up the reboot panel
        try
        {
            // A missing rebootMessage key is tolerated, because the catch below builds a
            // RebootPanel with its own default message.
            rebootMessage = resourceBundle.getString(
                                "FlashRecoverySimplePanel.rebootMessage");
            rebootPanel = new RebootPanel(rebootMessage);
        } catch (MissingResourceException mre) {rebootPanel = new RebootPanel();}

	int panelRow = 0;
        addGridBagComponent(this,taskPanel,
			    0,panelRow++,0,1,1.0,0.0);
	addGridBagComponent(this,rebootPanel,
			    0,panelRow++,0,1,0.0,0.0);
        // The empty JPanel in the last row takes all the vertical weight (1.0), which pushes the
        // task and reboot panels to the top.
        addGridBagComponent(this,new JPanel(),
			    0,panelRow,1,1,0.0,1.0);
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L,this,strMethod);
	}
    }


    public Hashtable getValues()
    {
	String strMethod = "getValues";
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.entry(256L,this,strMethod);
	}
	Hashtable ht = new Hashtable();
        ht.put("action","flashrecovery");
        ht.put("serveraddress", serverAddressField.getText());
	// The stored value is the resource return value, not the displayed text; for example, selected
	// index 1 yields getReturnFromIndex(1).
	ht.put("servertype", serverTypeResources.getReturnFromIndex(
				     serverTypeCombo.getSelectedIndex()));
	// servercustompath is present only while the box is ticked, and setValues relies on that
	// absence to untick the box.
	if (customPathCheckBox.isSelected())
        {
	    ht.put("servercustompath", customPathField.getText());
        }
	// Reboot is stored as the string "true" or "false", which is the form setValues parses back.
	ht.put("reboot", rebootPanel.reboot() ? "true" : "false");
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L,this,strMethod);
	}
        return ht;
    }
    
    public void setValues(Hashtable ht)
    {
	String strMethod = "setValues";
	if(TCMLogger.traceLogger.isLogging)
	{
	    Object parms[] = {ht};
	    TCMLogger.traceLogger.entry(256L,this,
				 strMethod,parms);
	}
        // Each key is optional, and a missing key leaves that widget unchanged; the exception is
        // servercustompath, whose absence unticks the box.
        String str = (String) ht.get("serveraddress");
	
        if (str != null)
        {
            serverAddressField.setText(str);
        }

        str = (String) ht.get("servertype");
        if (str != null)
        {
	    // getIndexFromReturn turns the stored return value back into the combo index it came from.
	    serverTypeCombo.setSelectedIndex(
                                serverTypeResources.getIndexFromReturn(str));
	}

        str = (String) ht.get("servercustompath");
        if (str != null)
        {
            customPathCheckBox.setSelected(true);
            customPathField.setText(str);
        }
        else
        {
            customPathCheckBox.setSelected(false);
        }

        // Needed here because setSelected changes the box without going through actionPerformed,
        // so the field's enabled state would otherwise lag behind.
        updateCustomPathFields();

        str = (String) ht.get("reboot");
        if (str != null)
        {
            // Only the exact string "true" turns reboot on; any other value, including "TRUE",
            // turns it off.
            rebootPanel.setReboot(str.equals("true"));
        }
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L,this,strMethod);
	}
    }
    
    public boolean isValidInput()
    {
	String strMethod = "isValidInput";
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.entry(256L,this,strMethod);
	}
        int bad = 1;
        boolean rc = true;
        String sAddress = serverAddressField.getText();
	
        // An empty field shows the error dialog with an empty address. Otherwise the address must
        // resolve, and a failed lookup shows the dialog naming that address; both failures return
        // false.
        if (sAddress == null || sAddress.length() == 0)
	{
            rc = false;
            TaskUtils.displayServerAddressErrorDialog("");
        }
	else
	{
            rc = TaskUtils.canResolveIPAddress(sAddress);
            if (rc == false)
	    {
                TaskUtils.displayServerAddressErrorDialog(sAddress);
            }
        }
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L,this,
				strMethod,rc);
	}
        return rc;
    }
    
    public void actionPerformed(ActionEvent ae)
    {
	String strMethod = "actionPerformed";
	if(TCMLogger.traceLogger.isLogging)
	{
	    Object parms[] = {ae};
	    TCMLogger.traceLogger.entry(256L,this,
				 strMethod,parms);
	}
	// Only the checkbox's "customType" command is handled; any other event is traced and ignored.
	if (ae.getActionCommand().equals("customType"))
        {
            updateCustomPathFields();
        }
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L,this,strMethod);
	}
    }

    protected void updateCustomPathFields()
    {
	String strMethod = "updateCustomPathFields";
	if(TCMLogger.traceLogger.isLogging)
	{
	    Object parms[] = {};
	    TCMLogger.traceLogger.entry(256L,this,
				 strMethod,parms);
	}

        boolean b = customPathCheckBox.isSelected();
        customPathField.setEnabled(b);
        // The grey background marks the field as disabled, and white marks it as editable.
        customPathField.setBackground(b ? Color.white : Color.lightGray);
	if(TCMLogger.traceLogger.isLogging)
	{
	    TCMLogger.traceLogger.exit(256L,this,strMethod);
	}

    }

    private static void P(String s)
    {
        System.out.println("FlashRecoverySimplePanel: " + s);
    }

    /**
     * Standalone preview that shows the panel in a 320x240 frame, using the same default-locale
     * display bundle as FlashRecoveryGUI.
     */
    public static void main(String[] args)
    {
        JFrame frame = new JFrame("FlashRecoverySimplePanel");

        frame.getContentPane().add(
            new FlashRecoverySimplePanel(ResourceBundle.getBundle(
                    "com.ibm.tcm.tasks.flashrecovery.resources.display",
                    Locale.getDefault())));

        frame.setSize(320,240);
        frame.show();
    }
} // end of FlashRecoverySimplePanel class
