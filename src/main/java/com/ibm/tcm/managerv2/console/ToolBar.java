package com.ibm.tcm.managerv2.console;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.managerv2.resource.ResourceType;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.tasks.TaskManager;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This panel is responsible for displaying, controlling, and communicating with
 * the toolbar icons.
 */
public class ToolBar extends JPanel implements ActionListener
{
	private static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

	/** Saves the default toolbar definitions */
	private Vector originalDefinitions = null;

	/** Holds a reference to the TaskManager */
	private TaskManager taskManager = null;

	//~ Below here are all of the property values

	private String taskConfirmTitle = null;

	private String taskConfirmMessage = null;

	private String badGroupFilterMessage = null;

	private String leftScrollButtonName = null;
	private String leftScrollButtonImage = null;
	private String leftScrollButtonToolTip = null;
	private String leftScrollButtonAction = null;

	private String rightScrollButtonName = null;
	private String rightScrollButtonImage = null;
	private String rightScrollButtonToolTip = null;
	private String rightScrollButtonAction = null;

	/** Contains the reference to the resource API */
	private ResAPI resourceAPI = null;

	/** Holds the order in which the toolbar items are to be displayed */
	private Vector toolBarOrder = null;

	/** Contains the viewport (scrollable area) for the toolbar */
	private JViewport viewport = null;

	/** Displays the toolbar */
	private JToolBar toolBar = null;

	/** Scrolls the toolbar to the left */
	private JButton scrollLeft = null;

	/** Scrolls the toolbar to the right */
	private JButton scrollRight = null;

	/**
	 * The class constructor, constructs the class, initializes it's settings,
	 * then sets up it's presentation.
	 */
	public ToolBar(ResAPI api)
	{
		super();

		resourceAPI = api;

		initialize();

		// setupGUI reads the names, images and actions loaded by initialize, so initialize must
		// run first.
		setupGUI();
	}

	/**
	 * Initializes the panel and obtains the default property values.
	 */
	private void initialize()
	{
		// Holds the default toolbar definitions
		originalDefinitions = new Vector();

		// Obtain the defualt settings from the ToolBar.properties file
		try
		{
			// A missing key throws at that lookup. It is logged, and every field after it stays
			// null.
			ResourceBundle toolBarProperties = ResourceBundle.getBundle("com/ibm/tcm/managerv2/console/resources/ToolBar");

			this.setName(toolBarProperties.getString("NAME"));

			taskConfirmTitle = toolBarProperties.getString("DIALOG.TITLE");
			taskConfirmMessage = toolBarProperties.getString("DIALOG.MESSAGE");
			badGroupFilterMessage = toolBarProperties.getString("ERROR.BAD_GROUP_FILTER");

			leftScrollButtonName = toolBarProperties.getString("LEFT_SCROLL_BUTTON.NAME");
			leftScrollButtonImage = toolBarProperties.getString("LEFT_SCROLL_BUTTON.IMAGE");
			leftScrollButtonToolTip = toolBarProperties.getString("LEFT_SCROLL_BUTTON.TOOL_TIP");
			leftScrollButtonAction = toolBarProperties.getString("LEFT_SCROLL_BUTTON.ACTION");

			rightScrollButtonName = toolBarProperties.getString("RIGHT_SCROLL_BUTTON.NAME");
			rightScrollButtonImage = toolBarProperties.getString("RIGHT_SCROLL_BUTTON.IMAGE");
			rightScrollButtonToolTip = toolBarProperties.getString("RIGHT_SCROLL_BUTTON.TOOL_TIP");
			rightScrollButtonAction = toolBarProperties.getString("RIGHT_SCROLL_BUTTON.ACTION");
		}

		catch(Exception e)
		{
			TCMLogger.log(4L, this, "initialize()", "TCM1001E", e);
		}
	}

	/**
	 * Configures the panel to display the toolbar and scroll buttons for the
	 * user to scroll through and select a toolbar icon.
	 */
	private void setupGUI()
	{
		// Set the layout
		this.setLayout(new BorderLayout());

		// Create the JToolBar
		toolBar = new JToolBar(SwingConstants.HORIZONTAL);
		toolBar.setBorderPainted(true);
		// The toolbar cannot float, so it stays inside the viewport.
		toolBar.setFloatable(false);

		// Add the JToolBar to a viewport
		viewport = new JViewport();
		// The toolbar sits in a bare viewport without scrollbars, so the scroll buttons are the
		// only way to reach icons that do not fit.
		viewport.setView(toolBar);

		// Add the viewport to the panel
		this.add(viewport, BorderLayout.CENTER);

		// Use the classloader to locate the images
		ClassLoader classloader = this.getClass().getClassLoader();

		// Create and add the left scroll button
		ImageIcon imageLeft = new ImageIcon(classloader.getResource(leftScrollButtonImage));

		scrollLeft = new JButton(imageLeft);
		scrollLeft.setName(leftScrollButtonName);
		scrollLeft.setToolTipText(leftScrollButtonToolTip);
		scrollLeft.setActionCommand(leftScrollButtonAction);
		scrollLeft.addActionListener(this);
		scrollLeft.setMargin(Common.noInsets);
		scrollLeft.setHorizontalAlignment(SwingConstants.CENTER);
		scrollLeft.setVerticalAlignment(SwingConstants.CENTER);
		scrollLeft.setBackground(Colors.controlBackground);
		scrollLeft.setForeground(Colors.controlForeground);

		this.add(scrollLeft, BorderLayout.WEST);

		// Create and add the right scroll button
		ImageIcon imageRight= new ImageIcon(classloader.getResource(rightScrollButtonImage));

		scrollRight = new JButton(imageRight);
		scrollRight.setName(rightScrollButtonName);
		scrollRight.setToolTipText(rightScrollButtonToolTip);
		scrollRight.setActionCommand(rightScrollButtonAction);
		scrollRight.addActionListener(this);
		scrollRight.setMargin(Common.noInsets);
		scrollRight.setHorizontalAlignment(SwingConstants.CENTER);
		scrollRight.setVerticalAlignment(SwingConstants.CENTER);
		scrollRight.setBackground(Colors.controlBackground);
		scrollRight.setForeground(Colors.controlForeground);

		this.add(scrollRight, BorderLayout.EAST);

		// Set up the color scheme of the GUI components
		refreshColors();
	}

	/**
	 * Returns the toolbar order as a vector
	 */
	public Vector getOrder()
	{
		return toolBarOrder;
	}

	/**
	 * Sets the toolbar order
	 */
	public void setOrder(Vector vector)
	{
		toolBarOrder = vector;
	}

	/**
	 * Updates the definition attributes of the toolbar buttons
	 */
	public void updateToolBar(Vector menuDefinitions)
	{
		// If nothing to update with, fall back to the original definitions
		if(menuDefinitions == null || menuDefinitions.size() <= 0)
		{
			// originalDefinitions collects every definition from every build and is never cleared.
			// When an action appears more than once, the last entry applied decides the button's
			// state.
			menuDefinitions = originalDefinitions;
		}

		if(menuDefinitions == null)
		{
			return;
		}

		// Create a hashtable containing the JButtons
		// and their associated actions.
		int count = this.getComponentCount();
		Hashtable buttons = new Hashtable(count);

		for(int i = 0; i < toolBar.getComponentCount(); i++)
		{
			// Do not put the JToolBar.Separator into the JButton hashtable.
			if (toolBar.getComponentAtIndex(i) instanceof JButton)
			{
				JButton button = (JButton) toolBar.getComponentAtIndex(i);
				buttons.put(button.getActionCommand(), button);
			}
		}

		// Go through and update the JButton definitions
		if(buttons != null)
		{
			MenuDefinition menuDefinition = null;

			for(int i = 0; i < menuDefinitions.size(); i++)
			{
				// Retrieve the MenuDefinition values
				menuDefinition = (MenuDefinition) menuDefinitions.get(i);

				// Uses the action command stored in the MenuDefinition
				// to lookup the JButton to update
				String action = menuDefinition.getAction();
				// This uses the same translation as the action command set in buildToolBar, so the
				// lookup matches the button. Buttons for hidden (view 0) definitions were never
				// created, so they are not found here.
				action = (String) EventValues.stringEvents.get(action);
				JButton button = (JButton) buttons.get(action);

				// Modify the toolbar icon definition
				if(button != null)
				{
					// Case 2 and default leave the enabled state alone, so a button disabled by -1
					// stays disabled until a view of 1 arrives.
					switch (menuDefinition.getView())
					{
						case -1:
								button.setEnabled(false);
								break;

						case 1:
								button.setEnabled(true);
								button.setFont(Common.iconFont);
								break;

						case 2:
								button.setFont(Common.selectedFont);
								break;

						default:
								button.setFont(Common.iconFont);
								break;
					}
				}
			}
		}
	}

	/**
	 * Retrieves the defined toolbar icon menu definitions for the selected
	 * resource types and then builds the toolbar.
	 */
	public void setResourceTypes(Vector resourceTypes)
	{
		Hashtable images = new Hashtable();
		Vector tasks = new Vector();
		ResourceType resourceType = null;
		Hashtable currentImages = null;

		// A null list leaves the toolbar untouched. An empty list clears the buttons, but "0"
		// entries in a saved order still produce separators.
		if(resourceTypes != null)
		{
			// Obtain each resource type and place it's settings into a single set
			for(int i = 0; i < resourceTypes.size(); i++)
			{
				resourceType = (ResourceType) resourceTypes.get(i);

				// Append the images to this table
				currentImages = resourceType.getTaskImages();

				if(currentImages != null)
				{
					// A later resource type overwrites an earlier type's image for the same
					// action. Tasks are appended, duplicates included.
					images.putAll(currentImages);
				}

				// Append the menu definitions to this vector
				if(resourceType.getTasks() != null)
				{
					tasks.addAll(resourceType.getTasks());
				}
			}

			// Empty the current toolbar, and build a new one
			buildToolBar(images, tasks);
		}
	}

	/**
	 * Creates a new JToolBar based on the passed in menu icons. It will replace
	 * the current icons with the newly created ones.
	 *
	 * param imageVector  A table that contains the images that are associated
	 *                    with the task actions
	 * param taskVector   A vector that contains the menu definitions for each
	 *                    task.
	 */
	private void buildToolBar(Hashtable imageVector, Vector taskVector)
	{
		// Has the toolbar order already been set previously?
		boolean isSet = true;

		// A non-empty order supplied through setOrder is kept as is. Only a null or empty order is
		// filled from the task sequence. Actions missing from the order are never shown.
		if(toolBarOrder == null || toolBarOrder.size() == 0)
		{
			isSet = false;

			if(toolBarOrder == null)
			{
				toolBarOrder = new Vector();
			}
		}

		if(taskVector != null)
		{
			String action = null;

			// Stores the toolbar definitions for creating the toolbar icons
			Hashtable toolbarTable = new Hashtable();
			MenuDefinition definition = null;

			// Remove the exisiting toolbar elements
			toolBar.removeAll();

			// Create MenuDefinition table for all the toolbar icons
			for(int i = 0; i < taskVector.size(); i++)
			{
				definition = (MenuDefinition) taskVector.get(i);

				// Save the current toolbar definition
				originalDefinitions.add(definition);

				action = definition.getAction();
				action = (String) EventValues.stringEvents.get(action);

				// Hashtable rejects a null key, so every definition's action must have an entry in
				// EventValues.stringEvents, or this throws NullPointerException.
				toolbarTable.put(action, definition);

				// If not set, record the initial order
				if(!isSet)
				{
					// This appends to the caller's vector when it came from setOrder, since the
					// order is shared by reference. An action listed twice in the tasks is
					// recorded twice and yields two buttons.
					toolBarOrder.add(action);
				}
			}

			// Create the toolbar based on the toolbar order
			// to maintain user specified toolbar positions
			for(int i = 0; i < toolBarOrder.size(); i++)
			{
				action = (String) toolBarOrder.get(i);

				// Get the toolbar icon definition
				definition = (MenuDefinition) toolbarTable.get(action);

				// If there is no definition or it is hidden, it may be a separator
				if(definition == null || definition.getView() == 0)
				{
					// Create a separator if it doesn't exist in the task vector
					// (not defined in the definition).
					if(action.equals("0"))
					{
						toolBar.add(new JToolBar.Separator());
					}
				}
				else
				{
					// Create a new toolbar definition
					String name = definition.getName();

					// If there is no text then it's a separator!
					if(name != null && !name.equals(""))
					{
						JButton button = null;

						if(imageVector != null)
						{
							ImageIcon image = null;

							// Obtain the specified image
							image = (ImageIcon) imageVector.get(definition.getAction());

							if(image != null)
							{
								button = new JButton(image);
							}
							// Default to text if unspecified
							else
							{
								button = new JButton(name);
							}
						}
						else
						{
							// Default to the text if no image table specified
							button = new JButton(name);
						}

						button.setName(name);
						button.setToolTipText(definition.getToolTip());
						button.setActionCommand((String) EventValues.stringEvents.get(definition.getAction()));
						button.addActionListener(this);
						button.setMargin(Common.noInsets);
						button.setHorizontalAlignment(SwingConstants.CENTER);
						button.setVerticalAlignment(SwingConstants.CENTER);
						button.setVerticalTextPosition(SwingConstants.BOTTOM);
						button.setHorizontalTextPosition(SwingConstants.CENTER);
						button.setBackground(Colors.controlBackground);
						button.setForeground(Colors.controlForeground);

						// Case 1 deliberately falls through to default to pick up the icon font.
						// Case 2 is matched directly, so its position after default does not
						// matter.
						switch(definition.getView())
						{
							case -1:
								button.setEnabled(false);
								break;

							case 1:
								button.setEnabled(true);
								// Do not break to allow setting a common font
							default:
								button.setFont(Common.iconFont);
								break;

							case 2:
								button.setFont(Common.selectedFont);
								break;
						}

						toolBar.add(button);
					}
					// Make a separator in the toolbar
					else
					{
						toolBar.add(new JToolBar.Separator());
					}
				}
			}
		}
	}

	/**
	 * Sets the task manager that executes the selected tasks.
	 */
	public void setTaskManager(TaskManager taskManager)
	{
		this.taskManager = taskManager;
	}

	/**
	 * This method passes the selected compoents in the main interface to the
	 * TaskManager to execute the given task on these components.
	 */
	public void startTask(Vector selected, int action)
	{
		// Make a hashtable to hold the nodes to avoid duplication
		Hashtable selectedResources = new Hashtable();
		Hashtable targetResources = new Hashtable();

		// Obtain the selected resources add them to the array to
		// pass on to the taskManager later.
		if(selected != null)
		{
			for(int i = 0; i < selected.size(); i++)
			{
				// Is it a resource or is it a resource node?
				if(selected.get(i) instanceof DefaultMutableTreeNode)
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) selected.get(i);
					// Tree nodes in the selection must hold a Resource or null, or this cast
					// throws.
					Resource resource = (Resource) node.getUserObject();

					if(resource != null)
					{
						// Keyed by identifier, so a resource selected twice is counted once. A
						// group goes into the selected set only, and its members become the
						// targets.
						selectedResources.put(resource.getIdentifier(), resource);

						// If it's a group, get all of it's resource objects
						if(resource.isGroup())
						{
							try
							{
								// Retrieve a list of all the resources in the filter
								Vector resourceIdentifiers = resourceAPI.getResourcesForGroup(resource);

								// For each of the retrieved resources
								for(int j = 0; j < resourceIdentifiers.size(); j++)
								{
									Resource childResource = resourceAPI.getResource(resource.getAssociationType(),(String) resourceIdentifiers.elementAt(j));

									if(childResource != null)
									{
										childResource.setParent(resource);

										targetResources.put(childResource.getIdentifier(), childResource);
									}
								}
							}
							catch(Exception e)
							{

								// Printout an error message about a bad filter
								Object[] arguments = new Object[]{resource.getIdentifier(), e.getMessage()};
								String errorMessage = MessageFormat.format(badGroupFilterMessage, arguments);

								// Failures are reported through a property change whose name is
								// "0". Members gathered before the failure stay in the targets.
								firePropertyChange(Integer.toString(0), null, errorMessage);
							}
						}
						// Otherwise add the resources directly to the table
						else
						{
							targetResources.put(resource.getIdentifier(), resource);

							// Set it's parent if required
							DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();

							// A non-group node must have a parent node here, or getParent()
							// returns null and this throws. The parent link is set only when the
							// direct parent holds a group. Otherwise it is cleared, so a link left
							// from an earlier call does not carry over.
							if(parent.getUserObject() instanceof Resource)
							{
								Resource parentResource = (Resource) parent.getUserObject();

								// If the parent resource is a group, set
								// the targeted resources parent
								if(parentResource.isGroup())
								{
									resource.setParent(parentResource);
								}
								// Otherwise, set it's parent to null
								else
								{
									resource.setParent(null);
								}
							}
							// Otherwise, set it's parent to null
							else
							{
								resource.setParent(null);
							}
						}
					}
				}
				else if(selected.get(i) instanceof Resource)
				{
					// Add the resource directly to the targets
					Resource resource = (Resource) selected.get(i);

					// Plain Resource entries become targets with their parent left as is, and they
					// are not added to the selected set.
					targetResources.put(resource.getIdentifier(), resource);
				}
			}
		}

		// Create the Resource array of the selectedResources
		Resource[] selectedValues = new Resource[selectedResources.size()];
		int i = 0;
		Enumeration enumeration = selectedResources.elements();

		while(enumeration.hasMoreElements())
		{
			try
			{
				selectedValues[i] = (Resource) enumeration.nextElement();
				i++;
			}
			catch(ClassCastException e)
			{
				e.printStackTrace();
			}
		}

		// Set the selected resources and clean-up the variables
		taskManager.setSelectedResources(selectedValues);

		selectedResources.clear();
		selectedResources = null;

		// Create the Resource array of the targetResources
		Resource[] targetedValues = new Resource[targetResources.size()];
		i = 0;
		enumeration = targetResources.elements();

		while(enumeration.hasMoreElements())
		{
			try
			{
				targetedValues[i] = (Resource) enumeration.nextElement();
				i++;
			}
			catch(ClassCastException e)
			{
				e.printStackTrace();
			}
		}

		// Set the targeted resources and clean-up the variables
		targetResources.clear();
		targetResources = null;

		// Start the selected task
		taskManager.startTask(action, targetedValues);
	}

	/**
	 * Refreshes the GUI components with the latest application defined color
	 * scheme.
	 */
	public void refreshColors()
	{
		// Set the color of the Toolbar GUI components
		this.setBackground(Colors.windowBackground);
		this.setForeground(Colors.windowForeground);

		viewport.setBackground(Colors.windowBackground);
		viewport.setForeground(Colors.windowForeground);

		scrollLeft.setBackground(Colors.controlBackground);
		scrollLeft.setForeground(Colors.controlForeground);

		scrollRight.setBackground(Colors.controlBackground);
		scrollRight.setForeground(Colors.controlForeground);

		toolBar.setBackground(Colors.windowBackground);
		toolBar.setForeground(Colors.windowForeground);

		// Change the colors of the existing icons
		int count = toolBar.getComponentCount();

		for(int i = 0; i < count; i++)
		{
			// Separators are recoloured too, since every toolbar component is included.
			toolBar.getComponentAtIndex(i).setBackground(Colors.controlBackground);
			toolBar.getComponentAtIndex(i).setForeground(Colors.controlForeground);
		}
	}

	/**
	 * Recieves and executes the tasks selected on the toolbar
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		String actionCommand = actionEvent.getActionCommand();

		// Verify if it's a task or a scroll function
		if(actionCommand.equals("SCROLL_LEFT") || actionCommand.equals("SCROLL_RIGHT") )
		{
			scroll(actionCommand);
		}
		else
		{
			// Fire a propertyChange to execute the task
			firePropertyChange(actionCommand, ((JButton)actionEvent.getSource()).getToolTipText(), actionCommand);
		}
	}

	/**
	 * Scrolls the ToolBar panel left or right
	 */
	private void scroll(String direction)
	{
		Point currentPosition = viewport.getViewPosition();
		Point newPosition = new Point(currentPosition);

		int viewportSize = viewport.getExtentSize().width;
		int maxSize = (int) toolBar.getPreferredSize().getWidth();

		// Determine if we go left...
		if(direction.equals("SCROLL_LEFT") && currentPosition.x > 0)
		{
			// Have to be carfeul on the boundaries
			newPosition.x = Math.max(currentPosition.x - viewportSize, 0);
		}
		// or right...
		else if(direction.equals("SCROLL_RIGHT") && ((currentPosition.x + viewportSize) < maxSize))
		{
			// Have to be carfeul on the boundaries
			newPosition.x = Math.min(currentPosition.x + viewportSize, maxSize - viewportSize);
		}

		// Only do something if something moved...
		if(!newPosition.equals(currentPosition))
		{
			viewport.setViewPosition(newPosition);

			// Update the scroll buttons as well
			updateScrollButtons();
		}
	}

	/**
	 * Updates the scroll buttons based on the toolbars settings.
	 */
	public void updateScrollButtons()
	{
		// If all of the toolbar icons are visible, hide the scroll buttons
		if(toolBar.getPreferredSize().getWidth() <= this.getWidth())
		{
			// Hide the buttons
			scrollLeft.setVisible(false);
			scrollRight.setVisible(false);
		}
		else
		{
			// Show if it is hidden
			scrollLeft.setVisible(true);
			scrollRight.setVisible(true);

			Point currentPosition = viewport.getViewPosition();

			// Is the current scroll position at the most left side?
			if(currentPosition.x == 0)
			{
				scrollLeft.setEnabled(false);
			}
			else
			{
				scrollLeft.setEnabled(true);
			}

			// Is there more to the right?
			if((currentPosition.x + viewport.getExtentSize().width) < toolBar.getPreferredSize().getWidth())
			{
				scrollRight.setEnabled(true);
			}
			else
			{
				scrollRight.setEnabled(false);
			}
		}
	}

	/**
	 * Scrolls the toolbar to its far-left origin
	 */
	public void scrollToBeginning()
	{
		Point currentPosition = viewport.getViewPosition();
		currentPosition.x = 0;
		viewport.setViewPosition(currentPosition);

		// Back at x = 0, the left button must be disabled.
		updateScrollButtons();
	}
}
