package com.ibm.tcm.profiles;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;

import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The name component is case-sensitive. This means 2 components with the same
 * name, but one of them has some characters in upper case and the other has
 * them in lower case will refer TWO components.
 */
public class ProfileComponentType implements GenericProfileComponentType, ProfileConstants
{
	/* ************************************************************
	 *
	 * NON STATIC VARIABLES
	 *
	 * ************************************************************
	 */
	
	private Hashtable profileComponents = new Hashtable();
	
	
	/**
	 * Name of this component type. This is case-sensitive. 
	 */
	private String name;
	
	/**
	 * Directory that contains all possible ProfileComponent
	 * objects of a profile.
	 */
	private String componentDirectory;
	
	/**
	 * <componentType>'s description.
	 */
	private String description;
	
	/**
	 * <componentType>'s displayable name.
	 */
	private String displayableName;
	
	/**
	 * <componentType>'s files.
	 */
	private String files;
	
	/**
	 * <componentType>'s icon path.
	 */
	private String iconPath;
	
	/**
	 * Resource type of this component type. 
	 */
	private String resourceType;
	
	/**
	 * version
	 */
	private String version;
	
	/**
	 * Indicate what is the default component name for this component
	 * in the PROPERTIES file.
	 */
	private String defaultComponentPropertyName;
	
	/**
	 * Prefix of the default component for a component type in the
	 * PROPERTIES file. 
	 */
	private static final String DEFAULT_COMPONENT_PROPERTY_PREFIX = "tcm.profile.defaultProfileComponent.";
	

	/**
	 * Error message.
	 */
	private static String errorMessage;
	
	/**
	 * Arguments for the error message.
	 */
	private static Object[] errorMessageArguments;
	
	private static final String CLASS_NAME = "com.ibm.tcm.profiles.ProfileComponentType";
	
	/**
	 * Message resource bundle. 
	 */
	protected static ResourceBundle TCMMsgsRB = ResourceBundle.getBundle("log/config/TCMMsgs");
	
	/**
	 * TCM override properties.
	 */
	private static Properties tcmOverrideProperties = TCMStarter.tcmOverrideProperties;
	
	/**
	 * tcm.config.properties.
	 */
	private static Properties tcmConfigProperties = TCMStarter.tcmConfigProperties;
		
	
	/* ************************************************************
	 *
	 * CONSTRUCTOR
	 *
	 * ************************************************************
	 */
    /**
     * Construct a ProfileComponentType object.
     * 
     * @param name Name of this component type.
     * @param componentDirectory Directory that contains all possible ProfileComponent
     * objects of a profile.
     * @param description <componentType>'s description.
     * @param displayableName <componentType>'s displayable name.
     * @param files <componentType>'s files.
     * @param iconPath <componentType>'s icon path.
     * @param resourceType <componentType>'s resource type.
     * @param version <componentType>'s version.
     */
	public ProfileComponentType(String name,
						  		String componentDirectory,
						  		String displayableName,
						  		String description,
						  		String files,
						  		String iconPath,
						  		String resourceType,
						  		String version)
	{
		String methodName = "ProfileComponentType CTOR";
		
		// The argument array is built only when tracing is on.
		if (TCMLogger.traceLogger.isLogging)
		{
			Object[] objs = {name, componentDirectory, displayableName, description, files, iconPath, resourceType, version};
			
        	TCMLogger.traceLogger.entry(
        		256L,
        		this, 
        		methodName, 
        		objs);
		}
		
		this.name = name;
		this.componentDirectory = componentDirectory;
		this.displayableName = displayableName;
		this.description = description;
		this.files = files;
		this.iconPath = iconPath;
		this.resourceType = resourceType;
		this.version = version;
		
		// This key is derived once, from the name given here; setName does not recompute it. For a
		// type named "printer" the key is "tcm.profile.defaultProfileComponent.printer".
		this.defaultComponentPropertyName = DEFAULT_COMPONENT_PROPERTY_PREFIX + this.name;
		
		// A ProfileException from the scan is only traced at level 16 and never rethrown. The
		// object is still built, holding whatever components were added before the failure.
		try
		{
			// Builds the component table before the stored default is applied. setDefaultComponent
			// looks the default up by name in profileComponents, so with an empty table it would
			// reject every name.
			constructComponents();
		}
		catch (ProfileException exc)
		{
			if (TCMLogger.traceLogger.isLogging)
        	{
        		TCMLogger.traceLogger.trace(
        				16L,
	    				this,
	    				methodName,
	    				exc.getMessage());
        	}
		}
		
		// Set the default component from the override properties.
		setDefaultComponent();
		
		if (TCMLogger.traceLogger.isLogging)
    	{
        	TCMLogger.traceLogger.exit(
        		256L,
        		this,
        		methodName,
        		toString());
    	}	
	}
	
	
	/* ************************************************************
	 *
	 * PUBLIC METHODS
	 *
	 * ************************************************************
	 */
	/**
	 * Constructs the different components.
	 * 
	 * Looks at all ZIP files in this component type's directory and adds a
	 * ProfileComponent for each of them. If a particular component cannot be
	 * instantiated, a trace entry is written and the next file is attempted.
	 *
	 * @exception ProfileException
	 */
	private void constructComponents() throws ProfileException
	{
		// Called only from the constructor, so the table starts empty here.
		String methodName = "constructComponents";
		
		if (TCMLogger.traceLogger.isLogging)
		{
			Object [] objs = {};
			TCMLogger.traceLogger.entry(
        		256L,
        		this, 
        		methodName, 
        		objs);
		}
	
		Vector v = null;
		ProfileComponent component = null;
		
		// list of files in the component directory
		File componentDir = ProfileIO.getComponentDirectory(componentDirectory);
		try
		{
			// listFiles returns null when the path is not a readable directory. The
			// NullPointerException that follows lands in the outer catch, like any other failure
			// here. It is logged as TCM0300E, and that ends the scan.
			File [] componentfiles = componentDir.listFiles();
			for (int i = 0; i < componentfiles.length; i++)
			{
                // endsWith is case-sensitive, so only names ending in upper-case ".ZIP" are
                // loaded; "a.zip" is skipped.
                if (componentfiles[i].getName().endsWith(ZIP_FILE_DOT_EXTENSION))
                {
					try
				    {
					    component = new ProfileComponent (componentfiles[i],
														  name,
														  resourceType);

                    }
                    catch (ProfileException exc)
                    {
                        if (TCMLogger.traceLogger.isLogging)
                        {
                        	TCMLogger.traceLogger.trace(
                        			16L,
									this,
									methodName,
									exc.getMessage());
                        }
                    }
					if (component != null)
					{
						// Components are keyed by the name each one reports, not by the file name.
						// If two files report the same name, only the later one is kept. listFiles
						// gives no guaranteed order, so which file wins is not defined.
						profileComponents.put(component.getName(), component);
					}
				}
			}
		}
		catch (Exception exc)
		{
			TCMLogger.log(
					4L,
					this,
					methodName,
					"TCM0300E",
					exc);
		}

		if (TCMLogger.traceLogger.isLogging)
		{
        	TCMLogger.traceLogger.exit(
        		256L,
        		this,
        		methodName);
		}
	}
	    	       
    
	/**
	 * Adds a profile component to this component type. 
	 * 
	 * @param name Name of profile component which is to be added to
	 * this ProfileComponentType object.
	 * 
	 * @param component Represents the ProfileComponent which is to
	 * be added to this ProfileComponentType object.
	 */
    public void addComponent(String name, ProfileComponent component)
    {
    	String methodName = "addComponent";
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
    		Object[] args = {name, component};
        	TCMLogger.traceLogger.entry(
	        	256L, 
	        	this, 
	        	methodName, 
	        	args);
    	}    	
          
 		// Hashtable throws NullPointerException on null keys or values, so null arguments are
 		// ignored silently. An existing entry under the same name is replaced.
 		if ( (name != null) && (component != null) )
		{
			profileComponents.put(name, component);
		}
        
    	if (TCMLogger.traceLogger.isLogging)
    	{
        	TCMLogger.traceLogger.exit(
        		256L, 
        		this, 
        		methodName);
    	}
    }
    
    
    
	/**
	 * Removes a profile component from this component type. 
	 * 
	 * @param name Name of profile component which is to be removed from
	 * this ProfileComponentType object.
	 */
    public void removeComponent(String name)
    {
    	String methodName = "removeComponent";
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
    		Object[] args = {name};
        	TCMLogger.traceLogger.entry(
	        	256L, 
	        	this, 
	        	methodName, 
	        	args);
    	}
    	
 		// A null name is ignored for the same reason, and removing an unknown name does nothing.
 		if ( (name != null))
		{
			profileComponents.remove(name);
		}
        
    	if (TCMLogger.traceLogger.isLogging)
    	{
        	TCMLogger.traceLogger.exit(
        		256L, 
        		this, 
        		methodName);
    	}
    }
    
    
    /**
     * Gets the specified component, denoted by its name, within the vector of 
     * profile components.
     *
     * @param compName Name of the component to be found.
     *
     * @return ProfileComponent
     */
    public ProfileComponent getComponent(String compName)
    {	
    	String methodName = "getComponent";
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
    		Object[] args = {compName};
        	TCMLogger.traceLogger.entry(
	        	256L, 
	        	this, 
	        	methodName, 
	        	args);
    	}
    	
    	ProfileComponent profileComponent = null;
    	
    	
    	// A null name would make Hashtable.get throw, so it yields null, the same as an unknown
    	// name.
    	if (compName != null)
    	{
        	profileComponent = (ProfileComponent)profileComponents.get(compName);
        }
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
        	TCMLogger.traceLogger.exit(
        		256L, 
        		this, 
        		methodName, 
        		profileComponent);
    	}	
    
        return profileComponent;
    }
    
    
    /**
     * Gets all of the component contained within this profile component
     * type. 
     *
     * @return all of the components. return all the ProfileComponent objects within 
     * a Profile object in a Vector. If the Profile object doesn't have any components,
     * this method returns null object.
     */
    public Vector getAllComponents ()
    {	
    	String methodName = "getAllComponents";
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
    		Object[] args = {};
        	TCMLogger.traceLogger.entry(
	        	256L, 
	        	this, 
	        	methodName, 
	        	args);
    	}
    	
    	Vector components = null; 
    	
    	// An empty type yields null rather than an empty Vector, so callers must check for null.
    	// The order follows Hashtable enumeration, which is unspecified.
    	if (profileComponents.size() > 0)
    	{
    		components = new Vector(profileComponents.size());
        	Enumeration elements = profileComponents.elements();
            while (elements.hasMoreElements())
		    {
			    components.add(elements.nextElement());
		    }
        }
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
        	TCMLogger.traceLogger.exit(
        		256L, 
        		this, 
        		methodName, 
        		components);
    	}	
		
        return components;
    }
    

	/**
     * Returns an array which contains all the component names 
     * within the component type.
     *
     * @return String[]
     */
    public String[] getAllComponentNames()
    {
    	String methodName = "getAllComponentNames";
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
    		Object[] args = {};
        	TCMLogger.traceLogger.entry(
	        	256L, 
	        	this, 
	        	methodName, 
	        	args);
    	}

    	// All component names within this component type.
    	String[] componentNames = null;
    	
    	// Returns null, not an empty array, when there are no components. The order need not match
    	// getAllComponents.
    	if (profileComponents.size() > 0)
    	{
    		componentNames = new String[profileComponents.size()];
    		int index = 0;
    		Enumeration keys = profileComponents.keys();
    		while (keys.hasMoreElements())
    		{
    			String compName = (String)keys.nextElement();
    			componentNames[index] = compName;
    			++index;
    		}	
    	}

    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
       		
        	TCMLogger.traceLogger.exit(
        		256L, 
        		this, 
        		methodName, 
        		componentNames);
    	}
    	
    	return componentNames;
    }


	/**
     * Get the directory that contains all possible ProfileComponent
     * objects of a profile.
     *
     * @return java.lang.String
     */
    public String getComponentDirectory()
    {
    	return componentDirectory;
    }
        
    
    /**
     * Set the directory that contains all possible ProfileComponent
     * objects of a profile.
     *
     * @param componentDirectory Directory that contains the component.
     */
    public void setComponentDirectory (String componentDirectory)
    {
    	this.componentDirectory = componentDirectory;
    }


	/**
     * Get the name of this component type.
     *
     * @return java.lang.String
     */
    public String getName()
    {
    	return name;
    }
    
    
    /**
     * Set the name of this component type.
     *
     * @param name Name of this component type.
     */
    public void setName (String name)
    {
    	this.name = name;
    }   
    

    /**
     * Get the description for this component type.
     *
     * @return java.lang.String
     */
    public String getDescription()
    {
    	return description;
    }
    
    
    /**
     * Set the description for this component type.
     *
     * @param description Description of this component type.
     */
    public void setDescription (String description)
    {
    	this.description = description;
    }   
    
    
    /**
     * Get the displayableName for this component type.
     *
     * @return java.lang.String
     */
    public String getDisplayableName()
    {
    	return displayableName;
    }
    
    
    /**
     * Set the displayable name for this component type.
     *
     * @param displayableName Displayable name of this component type.
     */
    public void setDisplayableName (String displayableName)
    {
    	this.displayableName = displayableName;
    }   
    

    /**
     * Get the files for this component type.
     *
     * @return java.lang.String
     */
    public String getFiles()
    {
    	return files;
    }
    
    
    /**
     * Set the files for this component type.
     *
     * @param files.
     */
    public void setFiles (String files)
    {
    	this.files = files;
    }   
    

    /**
     * Get the iconPath for this component type.
     *
     * @return java.lang.String
     */
    public String getIconPath()
    {
    	return iconPath;
    }
    
    
    /**
     * Set the iconPath for this component type.
     *
     * @param iconPath.
     */
    public void setIconPath (String iconPath)
    {
    	this.iconPath = iconPath;
    }   
    
    
    /**
     * Get the resourceType for this component type.
     *
     * @return java.lang.String
     */
    public String getResourceType()
    {
    	return resourceType;
    }
 
   
    /**
     * Convert profileType to resourceType
     * 
     * @param _profileType Profile type, such as user and machine
     */
	protected static String convertToResourceType(String _profileType)
	{
		String _resourceType = null;
		
		// _profileType must not be null, or equals throws NullPointerException. "user" maps to
		// "USER" and "machine" to "WORKSTATION"; anything else gives null.
		if (_profileType.equals(USER))
		{
			_resourceType = "USER";
		}
		else if (_profileType.equals(MACHINE))
		{
			_resourceType = "WORKSTATION";
		}
		
		return _resourceType;
	}
    
    
    /**
     * Convert resourceType to profileType
     * 
     * @param _resourceType Resource type, such as USER and WORKSTATION
     */
	protected static String convertToProfileType(String _resourceType)
	{
		String _profileType = null;
		
		// This is the inverse of convertToResourceType: "USER" gives "user", "WORKSTATION" gives
		// "machine", and anything else gives null. A null argument throws NullPointerException.
		if (_resourceType.equals("USER"))
		{
			_profileType = "user";
		}
		else if (_resourceType.equals("WORKSTATION"))
		{
			_profileType = "machine";
		}
		
		return _profileType;
	}
 
 
    /**
     * Get the version for this component type.
     *
     * @return java.lang.String
     */
    public String getVersion()
    {
    	return version;
    }
    
    
    /**
     * Set the version for this component type.
     *
     * @param version.
     */
    public void setVersion (String version)
    {
    	this.version = version;
    }   
    
    
	/**
	 * Set the default component for this component type by reading
	 * the PROPERTIES file. 
	 *  
	 */
	private void setDefaultComponent()
	{
		// The default is read from the override properties, but changes are written to the config
		// properties.
		String methodName = "setDefaultComponent";
		    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
    		Object[] args = {};
        	TCMLogger.traceLogger.entry(
	        	256L, 
	        	this, 
	        	methodName, 
	        	args);
    	}
		
		// A missing key gives null, which setDefaultComponent(String) treats as unsetting the
		// default. A type with no override entry therefore ends up with no default.
		String defaultComponentName = tcmOverrideProperties.getProperty(defaultComponentPropertyName);
		try
		{		
			setDefaultComponent(defaultComponentName);
		}
		catch (ProfileException exc)
		{
			// Default component has been deleted or the name has been corrupted,
			// so the entry is dropped from the config properties.
			tcmConfigProperties.remove(defaultComponentPropertyName);
			// The failure is logged as TCM0317E and not rethrown, so construction goes on with no
			// default.
			errorMessageArguments = new Object[] {defaultComponentPropertyName, defaultComponentName};
			TCMLogger.log(
				4L,
				this,
				methodName,
				"TCM0317E",
				errorMessageArguments,
				null); 
		}
		
		if (TCMLogger.traceLogger.isLogging)
    	{
        	TCMLogger.traceLogger.exit(
        		256L, 
        		this, 
        		methodName);
    	}
	}
	
	
    /**
     * Set the default component for this component type.   
     *  
     * @param componentName Name of the component to be set as default component. 
     * 
     * @exception ProfileException Fail to set the default component.
     */
    public void setDefaultComponent(String componentName) throws ProfileException
    {	
    	String methodName = "setDefaultComponent";
    	
    
    	if (TCMLogger.traceLogger.isLogging)
    	{
    		Object[] args = {componentName};
        	TCMLogger.traceLogger.entry(
	        	256L, 
	        	this, 
	        	methodName, 
	        	args);
    	}
    	
    	// A null name clears the default rather than failing.
    	if (componentName == null)
		{
			unsetDefaultComponent();
		}
		else {
			// get the component from the profileComponents hashtable
			ProfileComponent profileComponent = (ProfileComponent)profileComponents.get(componentName);
			
			// An unknown name is logged as TCM0313E and then thrown with the same formatted text.
			// The current default is left untouched, because unsetting happens only after the
			// lookup succeeds.
			if (profileComponent == null)
			{
				// no component
				errorMessageArguments = new Object[] {componentName, name};
				TCMLogger.log(
						4L,
						this,
						methodName,
						"TCM0313E",
						errorMessageArguments,
						null);
					
				errorMessage = MessageFormat.format(TCMMsgsRB.getString("TCM0313E"), errorMessageArguments);
				throw new ProfileException (errorMessage);
			} 
			
			// Clearing first means this method leaves at most one component flagged as default,
			// which getDefaultComponent relies on.
			unsetDefaultComponent();
			profileComponent.setDefault(true);
			
			// write to the tcm.config.properties
			tcmConfigProperties.setProperty(defaultComponentPropertyName, profileComponent.getName());
		}
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
        	TCMLogger.traceLogger.exit(
        		256L, 
        		this, 
        		methodName);
    	}
    }
    
    
    /**
     * Unset the default component for this component type.  
     */
    private void unsetDefaultComponent()
    {
    	String methodName = "unsetDefaultComponent";
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
    		Object[] args = {};
        	TCMLogger.traceLogger.entry(
	        	256L, 
	        	this, 
	        	methodName, 
	        	args);
    	}

    	// The config entry is removed only when some component is flagged. With none flagged, an
    	// existing entry stays.
    	ProfileComponent defaultComponent = this.getDefaultComponent();
		if (defaultComponent != null)
		{
			defaultComponent.setDefault(false);
			
			// remove from the tcm.config.properties
			tcmConfigProperties.remove(defaultComponentPropertyName);
		}	
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
        	TCMLogger.traceLogger.exit(
        		256L, 
        		this, 
        		methodName);
    	}
    }
    
    
    /**
     * Return the default component for this component type.
     * 
     * @return ProfileComponent Default component of this component type.
     */
    public ProfileComponent getDefaultComponent()
    {
    	String methodName = "getDefaultComponent";
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
    		Object[] args = {};
        	TCMLogger.traceLogger.entry(
	        	256L, 
	        	this, 
	        	methodName, 
	        	args);
    	}

    	ProfileComponent defaultComponent = null;
    	
    	Enumeration elements = profileComponents.elements();
        // Every component is scanned, rather than stopping at the first match. If several were
        // flagged, the one enumerated last wins, and that order is unspecified.
        while ((elements.hasMoreElements()))
    	{
    		ProfileComponent currentComponent = (ProfileComponent)elements.nextElement();
    		if (currentComponent.isDefault())
    		{
    			defaultComponent = currentComponent;
    		}
        }
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
        	TCMLogger.traceLogger.exit(
        		256L, 
        		this, 
        		methodName,
        		defaultComponent);
    	}
    	
    	return defaultComponent;
    }
    
    
    /**
     * Return the name of the default component for this component type.
     * 
     * @return String Name of the default component of this component type. 
     */
    public String getDefaultComponentName()
    {
    	String methodName = "getDefaultComponentName";
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
    		Object[] args = {};
        	TCMLogger.traceLogger.entry(
	        	256L, 
	        	this, 
	        	methodName, 
	        	args);
    	}

    	String defaultComponentName = null;
    	
    	// The name is null when no component is flagged.
    	ProfileComponent defaultComponent = this.getDefaultComponent();
    	if (defaultComponent != null)
    	{
    		defaultComponentName = defaultComponent.getName();
    	}
    	
    	if (TCMLogger.traceLogger.isLogging)
    	{
        	TCMLogger.traceLogger.exit(
        		256L, 
        		this, 
        		methodName,
        		defaultComponentName);
    	}
    	
    	return defaultComponentName;
    }
    
    
    /**
     * Returns a String representation of the ProfileComponentType object
     */
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	
    	sb.append("\n");
    	
    	sb.append("ProfileComponentType:[");
    	
    	sb.append("name=" + name);
    	sb.append(", ");
    	
    	sb.append("componentDirectory=" + componentDirectory);
    	sb.append(", ");
    	
    	sb.append("description=" + description);
    	sb.append(", ");
    	
    	sb.append("displayableName=" + displayableName);
    	sb.append(", ");
    	
    	sb.append("files=" + files);
    	sb.append(", ");
    	
    	sb.append("iconPath=" + iconPath);
    	sb.append(", ");
    	
    	sb.append("resourceType=" + resourceType);
    	sb.append(", ");
    	
    	sb.append("version=" + version);
    	sb.append(", ");
    	
    	// Each component is written on its own line after this label, in Hashtable order.
    	sb.append("profileComponents="); 
    	Enumeration keys = profileComponents.keys();	
		while (keys.hasMoreElements())
		{
			String componentName = (String)keys.nextElement();
			
			sb.append("\n");
			
			ProfileComponent eachProfileComponent = (ProfileComponent)profileComponents.get(componentName);
			sb.append(eachProfileComponent.toString());
	    }
    	
    	sb.append("]");
    	
    	return sb.toString();
    }
}
