package com.ibm.tcm.profiles;

import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * This class extends the AbstractTableModel. 
 * Object of this class will be used to populate a JTable object.
 * It consists of the different ProfileComponent's displayableName for a particular
 * profile.
 *  
 */
public class ProfileComponentsTableDataModel extends AbstractTableModel implements ProfileConstants
{
	// ResourceBundle
	private static ResourceBundle profilesRB = ResourceBundle.getBundle("com.ibm.tcm.profiles.resources.profiles");
	
	// String used to show NO_DEFAULT_COMPONENT or NONE_COMPONENT
	private static String NO_DEFAULT_COMPONENT = profilesRB.getString("ProfileComponent.defaultIndicator.noDefaultComponent");
	private static String NO_COMPONENT = profilesRB.getString("ProfileComponent.noComponent");
	
	// profileComponentManager is used to get the list of all the DisplayableName of ProfileComponentType column
	private static ProfileComponentManager profileComponentManager = ProfileComponentManager.getProfileComponentManager();
	
	// Constants for the columns in the table.
	protected static final int COMPONENT_TYPE_COLUMN     = 0;
    protected static final int TCM_DISPLAY_NAME_COLUMN   = 1;
    private static final int TOTAL_COLUMNS = 2;
    
    // String array which contains data for ProfileComponentType column
    private String[] componentTypeColumn;
    
    private Profile profile;


	/**
	 * Constructor for a ProfileComponentsTableDataModel object.
	 *
	 * @param profile    the profile whose components are shown
	 */
	public ProfileComponentsTableDataModel(Profile profile) {
		super();
		
		this.profile = profile;
		// The set of rows is fixed here; component types added to the manager later do not appear.
		componentTypeColumn = this.profileComponentManager.getAllComponentTypeNames(profile.getResourceType());
	}


    public Class getColumnClass(int column) {
		return String.class;		
    }

    
    public int getColumnCount() {
		return TOTAL_COLUMNS;
    }


    public int getRowCount() {
    	return componentTypeColumn.length;
    }


    public Object getValueAt(int row, int column) {

		// row must index componentTypeColumn, or the array access throws.
		String rowComponentTypeValue = (String)componentTypeColumn[row];
		String value = null;
		String fileName = null;
		
		if (column == COMPONENT_TYPE_COLUMN)
		{
			value = profileComponentManager.getComponentType(rowComponentTypeValue).getDisplayableName();
		}
		else if (column == TCM_DISPLAY_NAME_COLUMN)
		{
			// The profile's own component comes first. Failing that, the manager's default is
			// shown when the profile uses it; otherwise the no-component text is shown.
			ProfileComponent profileComponent = profile.getComponent(rowComponentTypeValue);
			
			if (profileComponent != null)
			{
				value = profileComponent.getTCMDisplayName(false);
			}
			else
			{
				// A ProfileException leaves value as null, so the cell renders empty.
				try 
				{
					if (profile.usingDefaultComponent(rowComponentTypeValue))
					{
						ProfileComponent defaultComponent = profileComponentManager.getDefaultComponent(rowComponentTypeValue);
						if (defaultComponent == null)
						{
							value = NO_DEFAULT_COMPONENT;
						}
						else
						{
							value = defaultComponent.getTCMDisplayName(true);
						}
					}
					else
					{
						value = NO_COMPONENT;
					}
				}
				catch (ProfileException exc)
				{}
			}
		}	
		return value;	
    }
    
    
    public String getColumnName(int column) {
		String name = null;
    	
		if (column == COMPONENT_TYPE_COLUMN) {
			name = COMPONENT_TYPE;
		} else if (column == TCM_DISPLAY_NAME_COLUMN) {
			name = TCM_DISPLAY_NAME;
		}
		return name;
	}
    
    
    /**
     * Edits are discarded; the only editor is read-only.
     */
    public void setValueAt( Object newValue, int row, int column ) {
    }
    
    
    public boolean isCellEditable( int row, int column ) {
		// Returning true lets the read-only editor open on every cell.
		return true;
    }

	
	public void finalize() {
		componentTypeColumn = null;
		profile = null;
	}
}
