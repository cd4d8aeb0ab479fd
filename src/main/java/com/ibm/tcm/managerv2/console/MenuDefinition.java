package com.ibm.tcm.managerv2.console;

import java.util.ResourceBundle;
import java.util.Vector;

/***
 * 
 * This class is for reading menu definitions from a resource file.  The key
 * named after the menu holds the number of its menu items.  All menu item
 * strings are extracted and stored in a Vector.  If the menu definition for
 * a menu item contains a grouping sub-menu, then that sub-menu is parsed as
 * a new menu definition using recursion.  The resource keys for a menu item
 * are MENU.N.TAG, where N is the index of the item and TAG is NAME, MNEMONIC,
 * TOOLTIP, IMAGE, ACTION or SUB_MENU.  E.g. MENUBAR.0.MNEMONIC
 *
 */

public class MenuDefinition
{
	private static final String copyright = "\n\n" + "5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

	/**
	 * GRAY shows the item disabled, and DO_NOT_DISPLAY omits it entirely. The numeric order
	 * carries no meaning.
	 */
	public final static int DISPLAY_GRAY = -1;
	public final static int DO_NOT_DISPLAY = 0;
	public final static int DISPLAY_NORMAL = 1;
	public final static int DISPLAY_BOLD = 2;

	private String name = null;
	private String mnemonic = null;
	private String toolTip = null;
	private String imageLocation = null;
	private String action = null;
	private Vector subMenu = null;
	private int view = MenuDefinition.DISPLAY_NORMAL;
	
	public MenuDefinition()
	{
	}
	
	public MenuDefinition(String name, String toolTip, String action)
	{
		this(name, null, toolTip, null, action, DISPLAY_NORMAL);
	}

	public MenuDefinition(String name, String mnemonic, String toolTip, String action)
	{
		this(name, mnemonic, toolTip, null, action, DISPLAY_NORMAL);
	}

	public MenuDefinition(String name, String mnemonic, String toolTip, String imageLocation, String action, int view)
	{
		this.name = name;
		this.mnemonic = mnemonic;
		this.toolTip = toolTip;
		this.imageLocation = imageLocation;
		this.action = action;
		this.view = view;
	}

	/**
	 * Requires all five string fields to be non-null, since new String(null) throws. The submenu
	 * is not copied.
	 */
	public MenuDefinition(MenuDefinition menuDefinition)
	{
		this(
			new String(menuDefinition.getName()),
			new String(menuDefinition.getMnemonic()),
			new String(menuDefinition.getToolTip()),
			new String(menuDefinition.getImageLocation()),
			new String(menuDefinition.getAction()),
			menuDefinition.getView());
	}
	
	/**
	 * The key menuName holds the item count. For example, MENUBAR=3 reads items MENUBAR.0 to
	 * MENUBAR.2. Every non-separator item needs all five tags, even if empty, or getString throws
	 * MissingResourceException. A non-numeric count throws NumberFormatException.
	 */
	public static Vector getMenuDefinitions(ResourceBundle bundle, String menuName) throws Exception
	{		
		// initialize
		Vector menuDefinitions = new Vector();
		MenuDefinition menuDefinition = null;

		// parse resource file and generate menu item record
		int count = Integer.parseInt(bundle.getString(menuName));
		String name = null;

		for(int c = 0; c < count; c++)
		{
			// get menu item string and create the menu item
			name = bundle.getString(menuName + "." + c + ".NAME");
			// For separators only the NAME key is read.
			if(name == null || name.equals(""))
			{
				// add a separator
				menuDefinition = new MenuDefinition();
			}
			else
			{
				// add a menu item
				menuDefinition = new MenuDefinition(
					name,
					bundle.getString(menuName + "." + c + ".MNEMONIC"),
					bundle.getString(menuName + "." + c + ".TOOLTIP"),
					bundle.getString(menuName + "." + c + ".IMAGE"),
					bundle.getString(menuName + "." + c + ".ACTION"),
					DISPLAY_NORMAL);
				// check for a submenu and parse if it exists
				name = bundle.getString(menuName + "." + c + ".SUB_MENU");
				// A non-empty SUB_MENU value is itself the submenu's count. For example,
				// MENUBAR.1.SUB_MENU=2 reads MENUBAR.1.SUB_MENU.0.NAME and
				// MENUBAR.1.SUB_MENU.1.NAME.
				if(name != null && !name.equals(""))
				{
					menuDefinition.setSubMenu(getMenuDefinitions(bundle, menuName + "." + c + ".SUB_MENU"));
				}
			}
			menuDefinitions.add(menuDefinition);
		}
		return menuDefinitions;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getMnemonic()
	{
		return mnemonic;
	}

	public void setMnemonic(String mnemonic)
	{
		this.mnemonic = mnemonic;
	}

	public String getToolTip()
	{
		return toolTip;
	}

	public void setToolTip(String toolTip)
	{
		this.toolTip = toolTip;
	}

	public String getImageLocation()
	{
		return imageLocation;
	}

	public void setImageLocation(String imageLocation)
	{
		this.imageLocation = imageLocation;
	}

	public String getAction()
	{
		return action;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public Vector getSubMenu()
	{
		return subMenu;
	}

	public void setSubMenu(Vector subMenu)
	{
		this.subMenu = subMenu;
	}

	public int getView()
	{
		return view;
	}

	public void setView(int view)
	{
		this.view = view;
	}
	
	/**
	 * Gives the action key, or "null" if none was set.
	 */
	public String toString()
	{
		return String.valueOf(action);
	}
}
