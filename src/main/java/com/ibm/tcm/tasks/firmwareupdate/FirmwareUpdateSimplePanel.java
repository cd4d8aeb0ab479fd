package com.ibm.tcm.tasks.firmwareupdate;

import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.tasks.TaskGUIPanel;
import com.ibm.tcm.tasks.TaskUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The panel will prompt the user for the data needed to update the firmware on a node.
 * There are several fields to enter data in.
 */
public class FirmwareUpdateSimplePanel extends TaskGUIPanel
    implements ActionListener {

    private static final String copyright =
        "\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n"; //$NON-NLS-1$
    private static final String resourceBundleName =
        "com.ibm.tcm.tasks.firmwareupdate.resources.display"; //$NON-NLS-1$
    private static final ResourceBundle bundle =
          ResourceBundle.getBundle(
              resourceBundleName,
              Locale.getDefault());

    private static final String firmwareUpdatePanelBorderText =
        bundle.getString("FirmwareUpdateSimplePanel.border"); //$NON-NLS-1$
    private static final String serverAddressLabelText =
        bundle.getString("FirmwareUpdateSimplePanel.serverAddressTextField"); //$NON-NLS-1$
    private static final String imageFileComboBoxLabelText =
        bundle.getString("FirmwareUpdateSimplePanel.imageFileComboBox"); //$NON-NLS-1$
    private static final String customMountPointCheckBoxLabelText =
        bundle.getString("FirmwareUpdateSimplePanel.mountPointTextField"); //$NON-NLS-1$


	/**
	 * private file lists.
	 */
    protected Vector localFilesVector;
    protected Vector localCustomFilesVector;
    protected Vector shippedFilesVector;
    protected Vector shippedFilesShowingVector;

    protected boolean isFileListBuilt = false;
    protected boolean isFileListShowing = false;

    // components
    protected JPanel firmwareUpdatePanel;

    protected JLabel serverAddressTextFieldLabel;
    protected JLabel customMountPointTextFieldLabel;
    protected JLabel imageFileComboBoxLabel;

    protected JTextField serverAddressTextField;
    protected JCheckBox customMountPointCheckBox;
    protected JTextField customMountPointTextField;
    protected JComboBox imageFileComboBox;
    private int selectionCount;

    // reboot panel
    protected JPanel rebootPanel;
    protected String rebootMessage;

    private String workstationType = null;
    // true when the server address is the address of this host
    boolean local = false;

    /**
     * This constructor builds a panel where you can enter information 
     * in order to update the firmware on the node.
     */
    public FirmwareUpdateSimplePanel() {
        super(new GridBagLayout());
        final String methodName = "FirmwareUpdateSimplePanel";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L, this, methodName, bundle);
        }

        Font boldFont = new JLabel().getFont().deriveFont(Font.BOLD);
        TitledBorder titledBorder = new TitledBorder(
                new EtchedBorder(), firmwareUpdatePanelBorderText);
        titledBorder.setTitleFont(boldFont);

        firmwareUpdatePanel = new JPanel();
        firmwareUpdatePanel.setBorder(titledBorder);
        firmwareUpdatePanel.setLayout(new GridBagLayout());

        // put reboot message in the reboot panel
        rebootPanel = new JPanel();
        rebootPanel.setBorder(new EtchedBorder());
        rebootPanel.setLayout(new GridBagLayout());

        serverAddressTextFieldLabel = new JLabel(serverAddressLabelText);
        local = false;
        try {
        	// The field is prefilled with this host's address, and local is set only when that
        	// lookup succeeds. On failure the bundle default is shown and no local files are
        	// listed.
        	serverAddressTextField = new JTextField(InetAddress.getLocalHost().getHostAddress());
        	local = true;
        } catch (Exception e) {
        	serverAddressTextField = new JTextField(bundle.getString("FirmwareUpdateSimplePanel.serverAddress.default")); //$NON-NLS-1$
        }
        serverAddressTextField.addActionListener(this);
        serverAddressTextField.setActionCommand("serverAddress");
        
        // The mount field starts disabled and grey to match the unchecked box. setValues and
        // actionPerformed keep that pairing.
        customMountPointCheckBox = new JCheckBox(customMountPointCheckBoxLabelText, false);
        customMountPointCheckBox.addActionListener(this);
        customMountPointCheckBox.setActionCommand("customCheckbox");
        
        customMountPointTextField = new JTextField();
        customMountPointTextField.setEnabled(false);
        customMountPointTextField.addActionListener(this);
        customMountPointTextField.setActionCommand("customMount");
        customMountPointTextField.setBackground(Color.lightGray);

        imageFileComboBoxLabel = new JLabel(imageFileComboBoxLabelText);
        imageFileComboBox = new JComboBox();
  
        // The shipped list must be filled before buildFileList runs, because that method uses it
        // to sort local files into shipped and custom.
        shippedFilesShowingVector = new Vector();
        // keep other host's files and Custom file mount files seperate.
        localCustomFilesVector = new Vector();
        localFilesVector = new Vector();
        shippedFilesVector = new Vector();
        
        // The count comes from the bundle as text, and a value that is not an integer fails
        // construction. Keys "imageName.file.0" to "file.count-1" must all exist.
        selectionCount = Integer.parseInt(bundle.getString("FirmwareUpdateSimplePanel.imageName.selectionCount")); //$NON-NLS-1$
	    // read the shipped image file names from the bundle
	    for(int a = 0 ; a < selectionCount ; a++ )
	    {
		  shippedFilesVector.addElement( bundle.getString("FirmwareUpdateSimplePanel.imageName.file." + a)); //$NON-NLS-1$
		}

	    // if this program is being run localy to the server, add the local files to the list if possible
        if (local)
        {
        	// A failure while listing local files is printed and leaves the combo box with its
        	// current contents.
        	try {
        		// get list of idf files from proms
        		buildFileList();
        		//  add list items to combobox
        		showFileList();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        } else
        {
        	// list the shipped files only
        	hideFileList();
        }
        // Layout the Firmware Update Panel
        int row = 0;
        addGridBagComponent(firmwareUpdatePanel, serverAddressTextFieldLabel, 0, row, 1, 1, 0.0, 0.0);
        addGridBagComponent(firmwareUpdatePanel, serverAddressTextField, 1, row++, 1, 1, 1, 0.0);
        addGridBagComponent(firmwareUpdatePanel, customMountPointCheckBox, 0, row, 1, 1, 0.0, 0.0);
        addGridBagComponent(firmwareUpdatePanel, customMountPointTextField, 1, row++, 1, 1, 1, 0.0);
        addGridBagComponent(firmwareUpdatePanel, imageFileComboBoxLabel, 0, row, 1, 1, 0.0, 0.0);
        addGridBagComponent(firmwareUpdatePanel, imageFileComboBox, 1, row++, 1, 1, 1, 0.0);
        
        // add the reboot message to the reboot panel
        addGridBagComponent(rebootPanel, new JLabel(bundle.getString("FirmwareUpdateSimplePanel.rebootMessage")),
                        1, row++, 1, 1, 1.0, 1.0);        
                        
        // add dual panel
        row = 0;
        addGridBagComponent(this, firmwareUpdatePanel, 0, row++, 0, 1, 1.0, 0.0);
        addGridBagComponent(this, rebootPanel, 0, row++, 0, 1, 1.0, 0.0);
        addGridBagComponent(this, new JPanel(), 0, row++, 0, 1, 0.0, 1.0);

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Returns the values in the panel in a hashtable.
     *
     * The set of valid keys includes:
     *    "action"
     *    "serveraddress"
     *    "customMount"
     *    "mountpoint"
     *    "imagename"
     *
     * @return Hashtable
     */
    public Hashtable getValues() {
        final String methodName = "getValues";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L, this, methodName);
        }

        Hashtable returnTable = new Hashtable();
        returnTable.put("action", "firmwareupdate"); //$NON-NLS-1$ //$NON-NLS-2$
        // The address is trimmed here, but isValidInput checks the untrimmed text.
        returnTable.put("serveraddress", serverAddressTextField.getText().trim()); //$NON-NLS-1$
        if (customMountPointCheckBox.isSelected())
        {
            returnTable.put("customMount", "true"); //$NON-NLS-1$
            String moutPointString = customMountPointTextField.getText().trim();
            // A leading slash is added when missing, e.g. "mnt/fw" becomes "/mnt/fw", and an empty
            // entry becomes "/".
            if (moutPointString.startsWith("/")) //$NON-NLS-1$
            {
            	returnTable.put("mountpoint", moutPointString); //$NON-NLS-1$
            } else
            {
              	returnTable.put("mountpoint", "/" + moutPointString); //$NON-NLS-1$
            } 
        }
        else {
            // With no custom mount, the mount point is always sent as an empty string, never
            // absent.
            returnTable.put("customMount", "false"); //$NON-NLS-1$
            returnTable.put("mountpoint", ""); //$NON-NLS-1$
        }
        String s = (String)imageFileComboBox.getSelectedItem();
        int maxSelectionCount = new Integer(bundle.getString("FirmwareUpdateSimplePanel.imageName.selectionCount")).intValue(); //$NON-NLS-1$

        // Shipped entries always fill indices 0 to count-1 ahead of any custom names, so a low
        // index is mapped back to its bundle file name instead of its display label. Higher
        // indices are custom names and are returned as shown.
        if( imageFileComboBox.getSelectedIndex() < maxSelectionCount )
        {
            returnTable.put( "imagename", bundle.getString("FirmwareUpdateSimplePanel.imageName.file."+imageFileComboBox.getSelectedIndex()) ); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else
        {
            returnTable.put( "imagename", (String)imageFileComboBox.getSelectedItem() ); //$NON-NLS-1$
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
        return returnTable;
    }

    /**
     * @param panelValues
     *
     * Set the hashtable values to the component values.
     *
     */
    public void setValues(Hashtable panelValues) {
        final String methodName = "setValues";
        Hashtable ht = null;
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L, this, methodName);
        }

        String temp = (String)panelValues.get("serveraddress"); //$NON-NLS-1$
        if (temp != null) {
            serverAddressTextField.setText(temp);
        }
        // The checkbox and field enabled state are only changed when the key is present, and any
        // value other than "true" clears the checkbox.
        temp = (String)panelValues.get( "customMount" ); //$NON-NLS-1$
        if (temp != null)
        {
            if (temp.equals("true") )
            {
                customMountPointCheckBox.setSelected(true);
                customMountPointTextField.setEnabled(true);
                customMountPointTextField.setBackground(Color.white);
            }
            else
            {
                customMountPointCheckBox.setSelected(false);
                customMountPointTextField.setEnabled(false);
                customMountPointTextField.setBackground(Color.lightGray);
            }
        }
        temp = (String)panelValues.get("mountpoint"); //$NON-NLS-1$
        if ( temp != null ) {
            customMountPointTextField.setText(temp);
        }
        temp = (String)panelValues.get("imagename"); //$NON-NLS-1$
        if (temp != null) {
            // A shipped file name selects its label at the same index. Any other item is only
            // selected if it equals an existing combo box entry.
            int shippedIndex = shippedFilesShowingVector.indexOf(temp);
            if (shippedIndex >= 0) {
                imageFileComboBox.setSelectedIndex(shippedIndex);
            } else {
                imageFileComboBox.setSelectedItem(temp);
            }
        }        

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(256L, this, methodName);
        }
    }

    /**
     * Validates the entries in the fields of this panel.
     * Displays an error dialog when invalid.
     *
     * @return boolean
     */
    public boolean isValidInput() {
        final String methodName = "isValidInput";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L, this, methodName);
        }

        boolean valid = true;
        String s;

        s = serverAddressTextField.getText();
        // An empty address is reported without attempting resolution, and the dialog gets an empty
        // string.
        valid &= (s != null) && (s.length() != 0);
        if (!valid) {
            TaskUtils.displayServerAddressErrorDialog(""); //$NON-NLS-1$
        } else {
            // Resolution runs only after the non-empty check passes.
            valid &= TaskUtils.canResolveIPAddress(s);
            if (!valid) {
                TaskUtils.displayServerAddressErrorDialog(s);
            }
        }

        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L, this, methodName, new Boolean(valid));
        }
        return valid;
    }    
    /**
     *  This method will make two lists of files. One list of all of the local .idf files and then a list
     *  of files that are different from the shipped library files.
     *
     */
    private void buildFileList( ) {

        HashSet s = new HashSet();
        localCustomFilesVector = new Vector();

        final String methodName = "actionPerformed";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L, this, methodName, null);
        }
        
        // grab the idf files from proms
        File dir = new File("proms");
        // The path is relative, so "proms" is resolved against the process working directory.
        idfFileFilter idfFilter = new idfFileFilter();
        
        // make sure idf files located in proms directory and show them on panel
        if(dir.isDirectory())
        {
        	File[] idfArray = dir.listFiles(idfFilter);
        	// listFiles returns null when the directory cannot be read, and the custom list then
        	// stays empty.
        	if (idfArray != null)
        	{
        		for(int i=0; i<idfArray.length; i++)
        		{
        			String tempString = idfArray[i].getName();
        			// Store the local .idf file
        			localFilesVector.add(tempString.substring(0,tempString.length() - 5));
        			// Properly categorize custom and shipped files
                    if(!shippedFilesVector.contains(tempString))
                    {
                    	// different from shipped files
                    	s.add(tempString.substring(0,tempString.length() - 5));
                    }

        		}
        		// The set drops repeated base names, e.g. "abc.2200" and "abc.2800" both give
        		// "abc". The order that reaches the combo box is the set's iteration order, not
        		// the listing order.
        		localCustomFilesVector.addAll(s);
        	}
        }
        // The list is marked built even when the directory is missing or empty.
        isFileListBuilt = true;
        if (TCMLogger.traceLogger.isLogging) {
            Object[] args = {localFilesVector,localCustomFilesVector};
            TCMLogger.traceLogger.exit(256L, this, methodName, args);
        }
    }

    /**
     *  This method will make two lists of files. One list of all of the local .idf files and then a list
     *  of files that are different from the shipped library files.
     *
     */
    private void buildFileList( String mountPoint ) {
    	
    	// The path is the one that getValues sends, trimmed and with a leading slash.
    	mountPoint = mountPoint.trim();
    	if (mountPoint.length() > 0 && !mountPoint.startsWith("/")) //$NON-NLS-1$
    	{
    		mountPoint = "/" + mountPoint; //$NON-NLS-1$
    	}
    	// An empty mount point means the default "proms" directory.
    	if ( mountPoint.equals("") )
    	{
    		// default directory
    		buildFileList( );
    		return;
    	}

        HashSet s = new HashSet();
        // Only the custom list is replaced on each build. The full local list is appended to as it
        // stands.
        localCustomFilesVector = new Vector();

        final String methodName = "actionPerformed";
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L, this, methodName, null);
        }
        
        // grab the idf files from the mount point
        File dir = new File(mountPoint);
        idfFileFilter idfFilter = new idfFileFilter();
        
        // make sure idf files located in the mount point directory and show them on panel
        if(dir.isDirectory())
        {
        	File[] idfArray = dir.listFiles(idfFilter);
        	if (idfArray != null)
        	{
        		for(int i=0; i<idfArray.length; i++)
        		{
        			String tempString = idfArray[i].getName();
        			// Store the local .idf file
        			localFilesVector.add(tempString.substring(0,tempString.length() - 5));
        			// Properly categorize custom and shipped files
                    if(!shippedFilesVector.contains(tempString))
                    {
                    	// different from shipped files
                    	s.add(tempString.substring(0,tempString.length() - 5));
                    }

        		}
        		localCustomFilesVector.addAll(s);
        	}
        }
        // The list is marked built even when the mount point is not a readable directory.
        isFileListBuilt = true;
        if (TCMLogger.traceLogger.isLogging) {
            Object[] args = {localFilesVector,localCustomFilesVector};
            TCMLogger.traceLogger.exit(256L, this, methodName, args);
        }
    }
            	
    /**
     * This method will display the shipped and custom files to the combobox.
     * 
     */
    private void showFileList( )
    {        
        // don't do if list is already showing
        if( !isFileListShowing )
        {
            // This vector stays parallel to the shipped entries at the top of the combo box.
            shippedFilesShowingVector.clear();
            // remove the old list
            for( int a = imageFileComboBox.getItemCount() - 1 ; a >= 0 ; a-- )
            {
                imageFileComboBox.removeItemAt(a);
            }

            // add back shipped files
            for( int a = 0 ; a < shippedFilesVector.size() ; a++ )
            {
                 String s = (String)shippedFilesVector.get(a);

                // Shipped entries show the "selection" label with the same index as their "file"
                // key, which is what lets the selected index be mapped back to a file name.
                imageFileComboBox.addItem( bundle.getString("FirmwareUpdateSimplePanel.imageName.selection."+a) ); //$NON-NLS-1$
                shippedFilesShowingVector.addElement( s );
            }

            // add back custom files
            for( int a = 0 ; a < localCustomFilesVector.size() ; a++ )
            {
                  imageFileComboBox.addItem( (String)localCustomFilesVector.get(a) );
             }
            // if there are files in the combox, make the first one selected
            if( imageFileComboBox.getItemCount() > 0 ) 
                imageFileComboBox.setSelectedIndex(0);
            isFileListShowing = true;
        }
	}
    
    /**
     * Sets the workstation type.
     * 
     */
    public void setWorkstationType( String type )
    {
        workstationType = type;
    }


    /**
     * Remove the old list and replace it with the shipped files
     */
    private void hideFileList( )
    {
        // Afterwards the combo box holds only shipped labels, in bundle order, and the custom list
        // is not shown.
        shippedFilesShowingVector.clear();
        // remove the old list
        for( int a = imageFileComboBox.getItemCount() - 1 ; a >= 0 ; a-- )
        {
            imageFileComboBox.removeItemAt(a);
        }

        for( int a = 0 ; a < shippedFilesVector.size() ; a++ )
        {
            imageFileComboBox.addItem( bundle.getString("FirmwareUpdateSimplePanel.imageName.selection."+a) );            	
            shippedFilesShowingVector.addElement( (String)shippedFilesVector.get(a) );
        }

        // Clearing the flag lets the next showFileList rebuild the list with custom names.
        isFileListShowing = false;
    }
    
	/**
	 * Invoked when an action occurs.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.entry(
                256L, this, "actionPerformed", e);
        }
        
        String command = e.getActionCommand();
        
        // "serverAddress" or "customCheckbox" or "customMount"
        if ( command.equals("serverAddress") )
        {
            String localAddress = null;
        	try {
        		localAddress = java.net.InetAddress.getLocalHost().getHostAddress();
        	} catch (Exception ex) {
        		// do nothing
        	}
        	
        	// Local mode applies only when the trimmed field text equals this host's address
        	// exactly. Any other spelling of the same host counts as remote.
        	if (localAddress != null && localAddress.equals(serverAddressTextField.getText().trim()))
        	{
	        	local = true;
        		// make sure one file list is built before showing it.
        		if( !isFileListBuilt )
        		{
        			if (customMountPointCheckBox.isSelected())
        			{
        				buildFileList(customMountPointTextField.getText());
        			} else
        			{
        				buildFileList();
        			}
        		}
        		//  add list items to combobox
        		showFileList();
        	} else {
        		// remove old file list
        		hideFileList();
        		// Clearing the flag forces the next switch back to the local address to rescan the
        		// directory.
        		isFileListBuilt = false;
        		local = false;
        	}
        }  else if (command.equals("customCheckbox"))
        {
        	boolean checked = customMountPointCheckBox.isSelected();
        	// The field's enabled state and colour follow the checkbox, but the file list is only
        	// rescanned on Enter in the mount field.
        	customMountPointTextField.setEnabled(checked);
        	if (checked)
        	{
        		customMountPointTextField.setBackground(Color.white);
        	} else 
        	{
        		customMountPointTextField.setBackground(Color.lightGray);
        	}
        } else if (command.equals("customMount"))
        {
        	// Mount point changes are ignored while the server address is not this host.
        	if (local)
        	{
	        	try {
	        		// remove old file list
	        		hideFileList();
	        		// get list of idf files in custom directory
	        		buildFileList(customMountPointTextField.getText());
	        		//  add list items to combobox
	        		showFileList();
	        	} catch (Exception ex) {
	        		ex.printStackTrace();
	        	}
        	}
        }
        
        if (TCMLogger.traceLogger.isLogging) {
            TCMLogger.traceLogger.exit(
                256L, this, "actionPerformed");
        }

	}

	/**
	 * A panel used for testing only
	 *
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(
		    	"com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
		  	e.printStackTrace();
		}

		JFrame frame = new JFrame("FirmwareUpdateSimplePanel");
		frame.getContentPane().add(new FirmwareUpdateSimplePanel());
		frame.setSize(800, 600);
		frame.show();
	}

}
