/*
 * Represents a workstation group resource of type "WORKSTATIONGROUP" whose members associate as
 * "WORKSTATION". Construction first prepares the password attributes and then the non-persistent
 * association type, in each case before delegating to GroupResource. Password attributes are
 * returned in encoded form by getPersistentAttributes, merged with the superclass's persistent
 * map. Display labels, page order, icons and task images live in static fields that all instances
 * share; initialize() loads the bundles once per class, and the image methods depend on it having
 * loaded displayLabels before they read icon paths.
 */
package com.ibm.tcm.resource.workstationgroup;

import com.ibm.tcm.managerv2.JceSession;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.common.WorkstationPassword;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * WorkstationGroupResource provides the representation
 * of a TCM workstation group resource object.
 */
public class WorkstationGroupResource extends GroupResource implements WorkstationConstants
{
	private static final String 
		copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

	/**
	 * Class-wide guards: once set, the bundles or images are not loaded again by any instance.
	 */
	private static boolean 
		staticInitialized = false,
		staticImagesInitialized = false;

	/**
	 * Per-instance guard so that super.initialize() runs once for each object.
	 */
	private boolean
		initialized = false;

	// Resource bundle containing the labels displayed.
	private static ResourceBundle
		displayLabels = null;

	// Small and large icon images, keyed by their label property name.
	private static Hashtable
		displayImages = null;

	// Resource bundle containing the order in which tabs should be displayed.
	private static ResourceBundle
		displayPageOrder = null;

	// Image objects for each task
	private static Hashtable
		taskImages = null;

	/**
	 * Only column 0 of each row is filled, and only by the instance whose initialize() runs the
	 * static branch; other instances keep nulls here.
	 */
	private String[][]
		desc = new String[3][2];
   
	/**
	 * Constructs a WorkstationGroupResource object given the workstation group
	 * NAME and ATTRIBUTES.  The NAME indicates the workstation group name. The
	 * ATTRIBUTES argument provides a Hashtable of attribute names for the new
	 * object.
	 *
	 * @param name an <code>String</code> value.
	 * @param attributes a <code>Hashtable</code> value.
	 */
	public WorkstationGroupResource(String name, Hashtable attributes)
	{
		// initialize super class
		super("WORKSTATIONGROUP", name, attributes);
	
		// Persistent setup runs before non-persistent setup, so passwords are prepared before the
		// association type is added.
		setPersistentAttributes();
		setNonPersistentAttributes();
	}

	protected void setPersistentAttributes()
	{
		String method = "setPersistentAttributes";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, method, new Object[0]);

		// Passwords are initialised from the attribute table before the superclass handles the
		// remaining persistent attributes.
		setPasswordAttributes();
		super.setPersistentAttributes();

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, method);
	}

	protected void setPasswordAttributes()
	{
		String method = "setPasswordAttributes";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, method, new Object[0]);

		// The signature is initialised first, then the password values in this object's attribute
		// table are initialised.
		WorkstationPassword.initializeSignature();
		WorkstationPassword.initializePasswords(getAttributes());

		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, method);
	}

	protected void setNonPersistentAttributes()
	{
		String method = "setNonPersistentAttributes";
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.entry(256L, this, method, new Object[0]);

		setAssociationType();
		super.setNonPersistentAttributes();
	
		if (TCMLogger.traceLogger.isLogging)
			TCMLogger.traceLogger.exit(256L, this, method);
	}

	private void setAssociationType()
	{
		// Records "WORKSTATION" as the AssociationType attribute and adds it to the inherited
		// allowed list; each call appends again, and the constructor calls this once.
		setAttribute("AssociationType", getAssociationType());
		allowedAssociationTypes.addElement(getAssociationType());
	}

	public Hashtable getPersistentAttributes()
	{
		Hashtable pa = new Hashtable();
		// Builds a new table: only the five password keys are copied here, encoded; all other keys
		// come from the superclass map below.
		for(Enumeration en = getAttributes().keys(); en.hasMoreElements();)
		{
			// A non-String key throws ClassCastException, which is logged, and that key is
			// skipped.
			String key = (String)en.nextElement();
			try
			{
				// Only the password attributes are stored in encoded form
				if(!key.equals("AssociationType") && (key.equals("READ_COMMUNITY") || key.equals("READ_ALT_COMMUNITY") || key.equals("WRITE_COMMUNITY") || key.equals("WRITE_ALT_COMMUNITY") || key.equals("UNIT_GLOBAL_PASSWORD")))
				{
					try
					{
						// If reading or encoding the value fails, the error is logged and the key
						// is left out of the result.
						pa.put(key, WorkstationPassword.getEncodedString((String)getAttribute(key)));
					}
					catch(Exception e)
					{
						JceSession.log(4L, this, "getPersistentAttributes", "TCM0100E", new String[] {"tcm.jar"}, e);
					}
				}
			}
			catch(ClassCastException e)
			{
				JceSession.log(4L, this, "getPersistentAttributes", "TCM0100E", new String[] { "workstationgroup.jar" }, e);
			}
		}
		// Merged last, so any key the superclass also returns replaces the encoded value put
		// above.
		pa.putAll(super.getPersistentAttributes());
		return pa;
	}
   
	public String getAssociationType()
	{
		return "WORKSTATION";
	}

	// -----------------------------------------------------------------------
	// WORKSTATION Specific Attributes
	// -----------------------------------------------------------------------

	// PASSWORD Attributes

	public String getReadCommunityName()
	{
		return (String)getAttribute("READ_COMMUNITY");
	}

	public String getWriteCommunityName()
	{
		return (String)getAttribute("WRITE_COMMUNITY");
	}

	public String getReadAltCommunityName()
	{
		return (String)getAttribute("READ_ALT_COMMUNITY");
	}

	public String getWriteAltCommunityName()
	{
		return (String)getAttribute("WRITE_ALT_COMMUNITY");
	}

	public String getUnitGlobalPassword()
	{
		return (String)getAttribute("UNIT_GLOBAL_PASSWORD");
	}

	public void setReadCommunityName(String readCommunityString)
	{
		setAttribute("READ_COMMUNITY", readCommunityString);
	}

	public void setWriteCommunityName(String writeCommunityString)
	{
		setAttribute("WRITE_COMMUNITY", writeCommunityString);
	}

	public void setUnitGlobalPassword(String unitGlobalPassword)
	{
		setAttribute("UNIT_GLOBAL_PASSWORD", unitGlobalPassword);
	}

	public void setReadAltCommunityName(String readAltCommunityString)
	{
		setAttribute("READ_ALT_COMMUNITY", readAltCommunityString);
	}

	public void setWriteAltCommunityName(String writeAltCommunityString)
	{
		setAttribute("WRITE_ALT_COMMUNITY", writeAltCommunityString);
	}

	public String getToolTipText()
	{
		// Forces initialisation as a side effect; the tooltip returned is always null.
		initialize();
		return null;
    }

	public void setToolTipText(String tooltipText)
	{}

    public ImageIcon getSmallImage()
	{
		ImageIcon smallImage = null;

		// initialize() must run first because the icon paths are read from displayLabels, which it
		// loads.
		initialize();

		initializeDisplayImageObjects();

		// group type 1 is a dynamic group
		if(getGroupType() == 1)
		{
			smallImage = (ImageIcon)displayImages.get("WorkstationGroupResource.dynamicSmallIcon");
		}
		else
		{
			
			smallImage = (ImageIcon)displayImages.get("WorkstationGroupResource.staticSmallIcon");
		}

		return smallImage;
	}

	public void setSmallImage(ImageIcon newValue)
	{}

	public ImageIcon getLargeImage()
	{
		ImageIcon largeImage = null;

		initialize();

		initializeDisplayImageObjects();

		// group type 1 is a dynamic group
		if(groupType == 1)
		{
			largeImage = (ImageIcon)displayImages.get("WorkstationGroupResource.dynamicLargeIcon");
		}
		else
		{
			largeImage = (ImageIcon)displayImages.get("WorkstationGroupResource.staticLargeIcon");
		}

		return largeImage;
	}

	public void setLargeImage(ImageIcon newValue)
	{}

	public Hashtable getTaskImages()
	{
		initialize();

		initializeDisplayImageObjects();

		return taskImages;
	}

	public void setTaskImages(Hashtable newValue)
	{
		// Replaces the static table, so the change is seen by every instance.
		taskImages = newValue;
	}

	public void initialize()
	{
		try
		{
			// If a bundle or key is missing, the exception is caught below before the flag is set,
			// so loading is retried on the next call.
			if(!(staticInitialized))
			{
				// Initialize the resource bundles
				displayPageOrder = ResourceBundle.getBundle("com.ibm.tcm.resource.workstationgroup.resources.typeDisplay", Locale.US);
				displayLabels = ResourceBundle.getBundle("com.ibm.tcm.resource.workstationgroup.resources.display", Locale.US);
				desc[0][0] = displayLabels.getString("name.descToolTip");
				desc[1][0] = displayLabels.getString("type.descToolTip");
				desc[2][0] = displayLabels.getString("memberCount.descToolTip");
         
				staticInitialized = true;
			}

			if(!(initialized))
			{
				super.initialize();
				initialized = true;
			}
		}
		catch(Exception e)
		{
			JceSession.log(4L, this, "getPersistentAttributes", "TCM0100E", new String[] {"tcm.jar"}, e);
		}
	}

	private void initializeDisplayImageObjects()
	{
		try
		{
			if(!(staticImagesInitialized))
			{
				// Task images are read from the workstation package's resourceTasks bundle, not
				// from a workstation-group bundle.
				taskImages = loadTaskImages("com.ibm.tcm.resource.workstation.resources.resourceTasks", Locale.US);

				displayImages = new Hashtable();
				ImageIcon image = null;

				// If displayLabels is still null or a key is missing, the exception is logged, the
				// flag stays false, and loading is tried again on the next call.
				image = loadImage(displayLabels.getString("WorkstationGroupResource.staticSmallIcon"));
				displayImages.put("WorkstationGroupResource.staticSmallIcon", image);

				image = loadImage(displayLabels.getString("WorkstationGroupResource.staticLargeIcon"));
				displayImages.put("WorkstationGroupResource.staticLargeIcon", image);

				image = loadImage(displayLabels.getString("WorkstationGroupResource.dynamicSmallIcon"));
				displayImages.put("WorkstationGroupResource.dynamicSmallIcon", image);

				image = loadImage(displayLabels.getString("WorkstationGroupResource.dynamicLargeIcon"));
				displayImages.put("WorkstationGroupResource.dynamicLargeIcon", image);

				staticImagesInitialized = true;
			}
		}
		catch(Exception e)
		{
			JceSession.log(4L, this, "initializeDisplayImageObjects", "TCM0100E", new String[] {"tcm.jar"}, e);
		}
	}
	
	public String getPageDisplayOrder(String pageName)
	{
		// displayPageOrder is null until initialize() has loaded it.
		return super.getPageDisplayOrder(displayPageOrder, pageName);
	}
   
    private static void printMessage(String message)
	{
		System.out.println("WorkstationGroupResource: " + Thread.currentThread().getName() + ": " + message);
	}
}
