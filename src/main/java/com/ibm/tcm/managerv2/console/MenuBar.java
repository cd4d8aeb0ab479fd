/*
 * Builds the main window's menu bar from resource-bundle menu definitions and reports each menu
 * pick to listeners as a property-change event. initialize reads display names from the bundle,
 * creates the check-box items, and passes the MENUBAR definitions to buildMenu. buildMenu recurses
 * into sub-menus and keeps references to the items that other methods later toggle, finding them
 * by comparing each definition's name with those display strings. The new-resource and operations
 * sub-menus are filled not from the bundle but from vectors that setResourceTypes builds from
 * ResourceType objects. updateOperationsMenu then enables, disables or highlights operations
 * entries, matching them by action command.
 */
package com.ibm.tcm.managerv2.console;

import com.ibm.tcm.managerv2.resource.ResourceType;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/*
 *
 * This class represents a menu bar at the top of the main window.  Its
 * menus are built from the Vector of MenuDefinition objects returned by
 * the static MenuDefinition.getMenuDefinitions() method.  The name,
 * mnemonic, tool tip and action are used to build the menu items.
 *
 */
public class MenuBar extends JMenuBar implements ActionListener
{
	private static final String copyright = "\n\n" + "5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";
	private boolean trapMonitorMenuEnabled = true;
	private String newResourcesString = null;
	private String operationsString = null;
	private String trapMonitorString = null;
	private String displayHostnameString = null;
	private String displayMACAddressString = null;
	private String displayAliasString = null;
	private String displayNameString = null;
	private String confirmDialogString = null;
	private String toolBarString = null;
	private String findNextString = null;
	private String selectAllWorkstationsString = null;
	private String selectAllWorkstationGroupsString = null;
	private String selectAllUsersString = null;
	private String selectAllUserGroupsString = null;
	private JCheckBoxMenuItem trapMonitorMenuItem = null;
	private JCheckBoxMenuItem displayHostnameMenuItem = null;
	private JCheckBoxMenuItem displayMACAddressMenuItem = null;
	private JCheckBoxMenuItem displayAliasMenuItem = null;
	private JCheckBoxMenuItem displayNameMenuItem = null;
	private JCheckBoxMenuItem confirmDialogMenuItem = null;
	private JCheckBoxMenuItem toolBarMenuItem = null;
	private JMenuItem findNextMenuItem = null;
	private JMenuItem selectAllWorkstationsMenuItem = null;
	private JMenuItem selectAllWorkstationGroupsMenuItem = null;
	private JMenuItem selectAllUsersMenuItem = null;
	private JMenuItem selectAllUserGroupsMenuItem = null;
	private JMenu newResourcesMenu = null;
	/**
	 * One NEW_NODES definition per resource type, built by setResourceTypes and used to fill
	 * newResourcesMenu.
	 */
	private Vector newResourcesDefinitions = null;
	private JMenu operationsMenu = null;
	/**
	 * Every task of every resource type, in list order, used to fill operationsMenu.
	 */
	private Vector tasks = null;
	/**
	 * Definitions most recently placed into the operations menu, recorded by buildMenu;
	 * updateOperationsMenu falls back to these when handed nothing.
	 */
	private Vector originalTasks = null;

	// constructors 
	public MenuBar()
	{
		initialize();
		refreshColors();
	}

	// initialization methods
	private void initialize()
	{

		setFont(Common.standardFont);
		try
		{
			// pull menu item names and mnemonics from resource file
			ResourceBundle bundle = ResourceBundle.getBundle("com/ibm/tcm/managerv2/console/resources/MenuBar");
			setName(bundle.getString("NAME"));
			// Two-step lookup: the first key yields a prefix that names the menu entry, and prefix
			// plus ".NAME" yields its display text, so a value such as MENUBAR.0 leads to
			// MENUBAR.0.NAME. buildMenu later compares definition names against these strings.
			newResourcesString = bundle.getString(bundle.getString("NEW_RESOURCE") + ".NAME");
			operationsString = bundle.getString(bundle.getString("OPERATIONS") + ".NAME");
			trapMonitorString = bundle.getString(bundle.getString("TRAP_MONITOR") + ".NAME");
			displayHostnameString = bundle.getString(bundle.getString("DISPLAY_HOSTNAME") + ".NAME");
			displayMACAddressString = bundle.getString(bundle.getString("DISPLAY_MAC_ADDRESS") + ".NAME");
			displayAliasString = bundle.getString(bundle.getString("DISPLAY_ALIAS") + ".NAME");
			displayNameString = bundle.getString(bundle.getString("DISPLAY_NAME") + ".NAME");
			confirmDialogString = bundle.getString(bundle.getString("CONFIRM_DIALOGS") + ".NAME");
			toolBarString = bundle.getString(bundle.getString("DISPLAY_TOOL_BAR") + ".NAME");
			findNextString = bundle.getString(bundle.getString("FIND_NEXT") + ".NAME");
			selectAllWorkstationsString = bundle.getString(bundle.getString("SELECT_ALL_WORKSTATIONS") + ".NAME");
			selectAllUsersString = bundle.getString(bundle.getString("SELECT_ALL_USERS") + ".NAME");
			selectAllWorkstationGroupsString = bundle.getString(bundle.getString("SELECT_ALL_WORKSTATION_GROUPS") + ".NAME");
			selectAllUserGroupsString = bundle.getString(bundle.getString("SELECT_ALL_USER_GROUPS") + ".NAME");
			// create menu items for later reference
			trapMonitorMenuItem = new JCheckBoxMenuItem(trapMonitorString, true);
			displayHostnameMenuItem = new JCheckBoxMenuItem(displayHostnameString, true);
			displayMACAddressMenuItem = new JCheckBoxMenuItem(displayMACAddressString, true);
			displayAliasMenuItem = new JCheckBoxMenuItem(displayAliasString, true);
			displayNameMenuItem = new JCheckBoxMenuItem(displayNameString, true);
			confirmDialogMenuItem = new JCheckBoxMenuItem(confirmDialogString, true);
			toolBarMenuItem = new JCheckBoxMenuItem(toolBarString, true);
			// setup menus
			buildMenu(this, MenuDefinition.getMenuDefinitions(bundle, "MENUBAR"));
		}
		catch(MissingResourceException e)
		{
			// A failure at any step ends initialization there, so the strings and items after that
			// step stay null.
			TCMLogger.log(4L, this, "initialize()", "TCM1001", e);
		}
		catch(NumberFormatException e)
		{
			// Raised when a menu's item count in the bundle is not a number, since
			// getMenuDefinitions parses it with Integer.parseInt.
			TCMLogger.log(4L, this, "initialize()", "TCM1002E", e);
		}
		catch(Exception e)
		{
			TCMLogger.log(4L, this, "initialize()", "TCM1001E", e);
		}
	}

	/** Builds the menubar menus.
	 *
	 * @param    component A JMenu to add menu items to or the menu bar if the menu items are top-level
	 *           menu items
	 * @param    menuDefinitions A vector of MenuDefinition objects.
	 */
	private void buildMenu(JComponent component, Vector menuDefinitions)
	{

		// A null vector adds nothing.
		if(menuDefinitions != null)
		{
			JMenuItem menuItem = null;

			ClassLoader.getSystemClassLoader();
			for(int c = 0; c < menuDefinitions.size(); c++)
			{
				MenuDefinition menuDefinition = (MenuDefinition)menuDefinitions.get(c);
				// Each definition built into the menu titled with the operations name is recorded,
				// including ones hidden by DO_NOT_DISPLAY, because this runs before the view
				// check.
				if(component instanceof JMenu && ((JMenu)component).getText() != null && ((JMenu)component).getText().equals(operationsString))
				{
					originalTasks.add(menuDefinition);
				}
				if(menuDefinition.getView() != MenuDefinition.DO_NOT_DISPLAY)
				{
					String name = menuDefinition.getName();
					// An empty or null name becomes a separator, matching the empty definitions
					// that getMenuDefinitions creates.
					if(name == null || name.equals(""))
					{
						// add a separator
						component.add(new JSeparator());
					}
					else
					{
						// add a menu item based on the menu definition
						if(menuDefinition.getSubMenu() != null)
						{
							// add sub menu
							menuItem = new JMenu(name);
							// The new-resource and operations sub-menus ignore the bundle's
							// sub-menu and are filled from the vectors set by setResourceTypes; if
							// those are still null the menu stays empty until setResourceTypes
							// rebuilds it.
							if(name.equals(newResourcesString))
							{
								newResourcesMenu = (JMenu)menuItem;
								if(newResourcesDefinitions != null)
								{
									buildMenu((JMenu)menuItem, newResourcesDefinitions);
								}
							}
							else if(name.equals(operationsString))
							{
								operationsMenu = (JMenu)menuItem;
								if(tasks != null)
								{
									buildMenu((JMenu)menuItem, tasks);
								}
							}
							else
							{
								buildMenu((JMenu)menuItem, menuDefinition.getSubMenu());
							}
						}
						else if(name.equals(trapMonitorString))
						{
							menuItem = trapMonitorMenuItem;
						}
						else if(name.equals(displayHostnameString))
						{
							menuItem = displayHostnameMenuItem;
						}
						else if(name.equals(displayMACAddressString))
						{
							menuItem = displayMACAddressMenuItem;
						}
						else if(name.equals(displayAliasString))
						{
							menuItem = displayAliasMenuItem;
						}
						else if(name.equals(displayNameString))
						{
							menuItem = displayNameMenuItem;
						}
						else if(name.equals(confirmDialogString))
						{
							menuItem = confirmDialogMenuItem;
						}
						else if(name.equals(toolBarString))
						{
							menuItem = toolBarMenuItem;
						}
						else
						{
							menuItem = new JMenuItem(name);
							// Remembered so their visibility or enabled state can be changed
							// later; if two definitions share a name, the field keeps the last one
							// built.
							if(name.equals(findNextString))
							{
								findNextMenuItem = menuItem;
							}
							else if(name.equals(selectAllWorkstationsString))
							{
								selectAllWorkstationsMenuItem = menuItem;
							}
							else if(name.equals(selectAllUsersString))
							{
								selectAllUsersMenuItem = menuItem;
							}
							else if(name.equals(selectAllWorkstationGroupsString))
							{
								selectAllWorkstationGroupsMenuItem = menuItem;
							}
							else if(name.equals(selectAllUserGroupsString))
							{
								selectAllUserGroupsMenuItem = menuItem;
							}
						}
						String mnemonic = menuDefinition.getMnemonic();
						if(mnemonic != null && mnemonic.length() > 0)
						{
							// Only the first character of the mnemonic string is used.
							menuItem.setMnemonic(mnemonic.charAt(0));
						}
						menuItem.setToolTipText(menuDefinition.getToolTip());
						// The action key is translated through EventValues.stringEvents; the
						// result is both the property name fired by actionPerformed and the key
						// updateOperationsMenu matches on.
						menuItem.setActionCommand((String)EventValues.stringEvents.get(menuDefinition.getAction()));
						menuItem.addActionListener(this);
						menuItem.setBackground(Colors.menuBackground);
						menuItem.setForeground(Colors.menuForeground);
					
						// The trap monitor's view in the definition is overwritten from
						// trapMonitorMenuEnabled before the switch reads it.
						if(name.equals(trapMonitorString))
						{
							if(trapMonitorMenuEnabled)
							{
								menuDefinition.setView(MenuDefinition.DISPLAY_NORMAL);
							}
							else
							{
								menuDefinition.setView(MenuDefinition.DISPLAY_GRAY);
							}
						}
						// toggle on or off based on the definition's view
						switch(menuDefinition.getView())
						{
							// A gray item is disabled and then falls through to get the standard
							// font; a bold item stays enabled.
							case MenuDefinition.DISPLAY_GRAY:
								menuItem.setEnabled(false);
								// no break, since MenuDefinition.DISPLAY_GRAY is a special case of DISPLAY_NORMAL
							case MenuDefinition.DISPLAY_NORMAL:
							default:
								menuItem.setFont(Common.standardFont);
								break;
							case MenuDefinition.DISPLAY_BOLD:
								menuItem.setFont(Common.boldFont);
								break;
						}
						// add final menu item to the menu
						component.add(menuItem);
					}
				}
			}
		}
	}

	/**
	 * Does nothing for a null list. Otherwise it rebuilds both vectors from scratch and, when the
	 * menus already exist, empties and refills them; if they do not exist yet, the vectors are
	 * used when buildMenu first creates them.
	 */
	public void setResourceTypes(Vector resourceTypes)
	{
		if(resourceTypes != null)
		{
			newResourcesDefinitions = new Vector();
			tasks  = new Vector();

			for(int c = 0; c < resourceTypes.size(); c++)
			{
				ResourceType resourceType = (ResourceType)resourceTypes.get(c);
				String type = resourceType.getType();
				// With both WORKSTATION and USER types in the list, the visibility set by the
				// later one wins; other types leave visibility unchanged.
				if(type.equals("WORKSTATION"))
				{
					setDisplayHostnameMenuEnabled(true);
					setDisplayMACAddressMenuEnabled(true);
					setDisplayAliasMenuEnabled(true);
					setDisplayNameMenuEnabled(false);
					setSelectAllWorkstationsMenuEnabled(true);
					setSelectAllWorkstationGroupsMenuEnabled(true);
					setSelectAllUsersMenuEnabled(false);
					setSelectAllUserGroupsMenuEnabled(false);
				}
				else if(type.equals("USER"))
				{
					setDisplayHostnameMenuEnabled(false);
					setDisplayMACAddressMenuEnabled(false);
					setDisplayAliasMenuEnabled(false);
					setDisplayNameMenuEnabled(true);
					setSelectAllWorkstationsMenuEnabled(false);
					setSelectAllWorkstationGroupsMenuEnabled(false);
					setSelectAllUsersMenuEnabled(true);
					setSelectAllUserGroupsMenuEnabled(true);
				}
				// Every entry shares the NEW_NODES action, so the type string placed in the
				// tool-tip slot is what tells them apart; actionPerformed passes the tool tip as
				// the event's old value.
				MenuDefinition menuDefinition = new MenuDefinition(resourceType.getName(), null, resourceType.getType(), null, "NEW_NODES", MenuDefinition.DISPLAY_NORMAL);
				newResourcesDefinitions.add(menuDefinition);
				Vector tasks = resourceType.getTasks();
				if(tasks != null)
				{
					// The local tasks shadows the field, so this.tasks is needed to append to the
					// accumulated list.
					this.tasks.addAll(tasks);
				}
			}
			if(newResourcesMenu != null)
			{
				newResourcesMenu.removeAll();
				buildMenu(newResourcesMenu, newResourcesDefinitions);
			}
			if(operationsMenu != null)
			{
				// Reset so that the rebuild records only the new tasks as the fallback set.
				originalTasks = new Vector();
				operationsMenu.removeAll();
				buildMenu(operationsMenu, tasks);
			}
		}
	}

	public void updateOperationsMenu(Vector menuDefinitions)
	{
		// A null or empty vector restores the states given by the definitions last built into the
		// menu.
		if((menuDefinitions == null || menuDefinitions.size() <= 0))
		{
			menuDefinitions = originalTasks;
		}
		if(menuDefinitions != null)
		{
			Hashtable menuItems = new Hashtable(operationsMenu.getItemCount());
			JMenuItem menuItem = null;

			// Indexes the menu's direct items by action command; separators are not JMenuItems and
			// are skipped, and a later item with the same command replaces an earlier one.
			for(int c = 0; c < operationsMenu.getItemCount(); c++)
			{
				if(operationsMenu.getMenuComponent(c) instanceof JMenuItem)
				{
					menuItem = (JMenuItem)operationsMenu.getMenuComponent(c);
					menuItems.put(menuItem.getActionCommand(), menuItem);
				}
			}
			if(menuItems != null)
			{
				MenuDefinition menuDefinition = null;
				for(int c = 0; c < menuDefinitions.size(); c++)
				{
					menuDefinition = (MenuDefinition)menuDefinitions.get(c);
					menuItem = (JMenuItem)menuItems.get((String)EventValues.stringEvents.get(menuDefinition.getAction()));
					if(menuItem != null)
					{
						// Gray disables and normal enables; bold changes only the font and leaves
						// the enabled state as it is; DO_NOT_DISPLAY leaves the item unchanged
						// rather than removing it.
						switch(menuDefinition.getView())
						{
							case MenuDefinition.DISPLAY_GRAY:
								menuItem.setEnabled(false);
								break;
							case MenuDefinition.DISPLAY_NORMAL:
								menuItem.setEnabled(true);
								break;
							case MenuDefinition.DISPLAY_BOLD:
								menuItem.setFont(Common.selectedFont);
								break;
							case MenuDefinition.DO_NOT_DISPLAY:
							default:
						}
					}
				}
			}
		}
	}

	// operation and accessors
	public boolean isTrapMonitorDisplayed()
	{
		return trapMonitorMenuItem.isSelected();
	}

	public void setTrapMonitorDisplayed(boolean displayed)
	{
		trapMonitorMenuItem.setSelected(displayed);
	}
	public boolean isDisplayHostname()
	{
		return displayHostnameMenuItem.isSelected();
	}
	public void setDisplayHostname(boolean selected)
	{
		displayHostnameMenuItem.setSelected(selected);
	}
	/**
	 * Shows or hides the item rather than disabling it; the other display and select-all setters
	 * below work the same way.
	 */
	public void setDisplayHostnameMenuEnabled(boolean enabled)
	{
		displayHostnameMenuItem.setVisible(enabled);
	}
	public boolean isDisplayMACAddress()
	{
		return displayMACAddressMenuItem.isSelected();
	}
	public void setDisplayMACAddress(boolean selected)
	{
		displayMACAddressMenuItem.setSelected(selected);
	}
	public void setDisplayMACAddressMenuEnabled(boolean enabled)
	{
		displayMACAddressMenuItem.setVisible(enabled);
	}
	public boolean isDisplayAlias()
	{
		return displayAliasMenuItem.isSelected();
	}
	public void setDisplayAlias(boolean selected)
	{
		displayAliasMenuItem.setSelected(selected);
	}
	public void setDisplayAliasMenuEnabled(boolean enabled)
	{
		displayAliasMenuItem.setVisible(enabled);
	}
	public boolean isDisplayName()
	{
		return displayNameMenuItem.isSelected();
	}
	public void setDisplayName(boolean selected)
	{
		displayNameMenuItem.setSelected(selected);
	}
	public void setDisplayNameMenuEnabled(boolean enabled)
	{
		displayNameMenuItem.setVisible(enabled);
	}

	public boolean isShowConfirmDialogs()
	{
		return confirmDialogMenuItem.isSelected();
	}

	public void setShowConfirmDialogs(boolean displayed)
	{
		confirmDialogMenuItem.setSelected(displayed);
	}

	public boolean isShowToolBar()
	{
		return toolBarMenuItem.isSelected();
	}

	public void setShowToolBar(boolean selected)
	{
		toolBarMenuItem.setSelected(selected);
	}

	/**
	 * Disabling also clears the check mark, so isTrapMonitorDisplayed reports false while the item
	 * is unusable.
	 */
	public void setTrapMonitorMenuEnabled(boolean enabled)
	{
		trapMonitorMenuItem.setEnabled(enabled);
		if(enabled == false)
		{
			setTrapMonitorDisplayed(false);
		}
	}

	public void setFindNextMenuEnabled(boolean enabled)
	{
		findNextMenuItem.setEnabled(enabled);
	}

	public void setSelectAllWorkstationsMenuEnabled(boolean enabled)
	{
		selectAllWorkstationsMenuItem.setVisible(enabled);
	}

	public void setSelectAllWorkstationGroupsMenuEnabled(boolean enabled)
	{
		selectAllWorkstationGroupsMenuItem.setVisible(enabled);
	}

	public void setSelectAllUsersMenuEnabled(boolean enabled)
	{
		selectAllUsersMenuItem.setVisible(enabled);
	}

	public void setSelectAllUserGroupsMenuEnabled(boolean enabled)
	{
		selectAllUserGroupsMenuItem.setVisible(enabled);
	}

	/**
	 * Colors only the bar and its top-level menus here; refreshMenuColor carries the colors down
	 * through nested sub-menus.
	 */
	public void refreshColors()
	{
		setBackground(Colors.menuBackground);
		setForeground(Colors.menuForeground);
		for(int i = 0; i < getMenuCount(); i++)
		{
			refreshMenuColor(getMenu(i));
		}
	}

	/**
	 * Recurses into nested JMenus and colors every other component, separators included.
	 */
	public void refreshMenuColor(JMenu menu)
	{
		menu.setBackground(Colors.menuBackground);
		menu.setForeground(Colors.menuForeground);
		for(int i = 0; i < menu.getMenuComponentCount(); i++)
		{
			Component compItem = menu.getMenuComponent(i);
			if(compItem instanceof JMenu)
			{
				refreshMenuColor((JMenu)compItem);
			}
			else
			{
				compItem.setBackground(Colors.menuBackground);
				compItem.setForeground(Colors.menuForeground);
			}
		}
	}

	// listener interface methods   
	public void actionPerformed(ActionEvent event)
	{
		// a property change will occur when a menu item is pushed
		// a workaround is used to force the propertyChange event to occur when a menu item is re-pushed
		// i.e. when the menuitem has a text equal to the tool tip
		if(event.getSource() instanceof JMenuItem)
		{
			JMenuItem menuItem = (JMenuItem)event.getSource();
			String oldValue = menuItem.getText();
			String newValue = menuItem.getToolTipText();
			// PropertyChangeSupport fires nothing when the old and new values are equal, so when
			// the text equals the tool tip a space is appended; e.g. text and tool tip "Refresh"
			// fire old "Refresh" and new "Refresh ".
			if(oldValue.equals(newValue))
			{
				oldValue += " ";
			}
			// The tool tip is passed as the old value and the text as the new value, with the
			// item's action command as the property name.
			firePropertyChange(menuItem.getActionCommand(), newValue, oldValue);
		}
	}
}
