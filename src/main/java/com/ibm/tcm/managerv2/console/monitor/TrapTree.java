package com.ibm.tcm.managerv2.console.monitor;

import com.ibm.tcm.managerv2.console.Colors;
import com.ibm.tcm.resource.snmp.TrapData;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * This is the view class for the trap data. Traps are shown either in a
 * timeline or grouped by their source or by their type. How the source of
 * each trap is displayed can be adjusted.
 */
public class TrapTree extends JTree implements DatastoreListener {
	/**
	 * Class-level comment: grouped views keep one group node per key in groupNodes, and leaf nodes
	 * are kept in trapNodes. Both maps must stay in step with the children of rootNode.
	 */
	private static final String copyright =
			"\n\n5648-D85 (C) Copyright IBM Corp. 2000, 2001.\n\n";

	/** Type identifier: Show traps in a timeline */
	public static final int TIME_VIEW = 0;

	/**
	 * Type identifier: Show traps grouped by the source of the
	 * trap
	 */
	public static final int SOURCE_VIEW = 1;

	/** Type identifier: Show traps grouped by the type of trap */
	public static final int TYPE_VIEW = 2;

	/** Sub-type identifier: Show MAC Addresses */
	public static final int MAC_ADDRESS = 10;

	/** Sub-type identifier: Show IP Addresses */
	public static final int IP_ADDRESS = 11;

	/** Sub-type identifier: Show Host Names */
	public static final int HOST_NAME = 12;

	/**
	 * Sub-type identifier: Display the time of trap as client
	 * receives it
	 */
	public static final int CLIENT_TIME = 20;

	/**
	 * Sub-type identifier: Display the time of trap as server
	 * receives it
	 */
	public static final int SERVER_TIME = 21;

	private int viewMode;
	private int sourceDisplayMode;
	private int timeViewMode;

	private int trapCount;

	private TrapGroupNode rootNode;
	private DefaultTreeModel model;
	private DefaultTreeSelectionModel selectionModel;
	private TrapTreeCellRenderer renderer;

	/**
	 * Maps a group key to its group node. The key is the source string in source view and an
	 * Integer trap type in type view.
	 */
	private Hashtable groupNodes;
	private Hashtable oldIPGroups;
	/**
	 * Holds the type groups from the last time type view was left, so switching back to type view
	 * reuses those group nodes.
	 */
	private Hashtable oldTypeGroups;
	/**
	 * Keyed by the trap's server time as a Date. Two traps with the same server time share one
	 * key, so the later one replaces the earlier in this map.
	 */
	private Hashtable trapNodes;

	private Date now;

	private boolean scrollToNew;

	/**
	 * Default constructor. Use if you do not know what to use.
	 * The tree must be added as a listener if you want to be sure
	 * it is filled with traps.
	 */
	public TrapTree() {
		this(TrapTree.TIME_VIEW, TrapTree.HOST_NAME, TrapTree.SERVER_TIME, true);
	}

	/**
	 * Constructor. The tree must be added as a listener if you want
	 * to be sure it is filled with traps.
	 * @param view The view style of the tree. Valid values are
	 *             TIME_VIEW, SOURCE_VIEW and TYPE_VIEW.
	 * @param showSourceMode A sub style for showing
	 *             the source of traps. Valid values are MAC_ADDRESS, IP_ADDRESS,
	 *             and HOST_NAME. This value also applies to generic views.
	 * @param showTimeMode A sub style for displaying the time
	 *             associated with a trap on the leaves.
	 *             Valid values are CLIENT_TIME and SERVER_TIME.
	 * @param scrollToNew If true, the tree will automatically
	 *             scroll to any new additions.
	 */
	public TrapTree(int view, int showSourceMode, int showTimeMode, boolean scrollToNew) {
		viewMode = view;
		sourceDisplayMode = showSourceMode;
		timeViewMode = showTimeMode;
		trapCount = 0;
		this.scrollToNew = scrollToNew;

		trapNodes = new Hashtable();

		// The root has an empty key and is never shown, because isRootVisible returns false.
		rootNode = new TrapGroupNode("");
		model = new DefaultTreeModel(rootNode);
		setModel(model);

		selectionModel = new DefaultTreeSelectionModel();
		// With single selection, getSelectionPath gives the one path that refresh and buildView
		// restore.
		selectionModel.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
		setSelectionModel(selectionModel);

		renderer = new TrapTreeCellRenderer();
		setCellRenderer(renderer);

		groupNodes = new Hashtable();

		// This must run after setCellRenderer, because refreshColors fetches the renderer through
		// getCellRenderer.
		refreshColors();
	}

	/**
	 * Gets the view mode of the tree.
	 * @return The view mode. Valid values are TrapTree.TIME_VIEW,
	 *         TrapTree.SOURCE_VIEW, and TrapTree.TYPE_VIEW.
	 */
	public int getViewMode() {
		return viewMode;
	}

	/**
	 * Sets the view mode of the tree.
	 * @param view The view mode of the tree. Valid values are
	 *             TrapTree.TIME_VIEW, TrapTree.SOURCE_VIEW, and TrapTree.TYPE_VIEW.
	 */
	public void setViewMode(int view) {
		if (view != viewMode) {
			int old = viewMode;
			viewMode = view;
			// The old view is passed so buildView can keep the type groups being left behind.
			buildView(viewMode, old);
		}
	}

	/**
	 * Gets the source display mode of the tree.
	 * @return The source display mode. Valid values are
	 *         TrapTree.MAC_ADDRESS, TrapTree.IP_ADDRESS, and
	 *         TrapTree.HOST_NAME.
	 */
	public int getSourceDisplayMode() {
		return sourceDisplayMode;
	}

	/**
	 * Sets the source display mode of the tree.
	 * @param sourceDisplayMode The source display mode.
	 *            Valid values are TrapTree.MAC_ADDRESS, TrapTree.IP_ADDRESS, and
	 *            TrapTree.HOST_NAME.
	 */
	public void setSourceDisplayMode(int sourceDisplayMode) {
		if (sourceDisplayMode != this.sourceDisplayMode) {
			this.sourceDisplayMode = sourceDisplayMode;
			// New source strings have different lengths, so the padding width is measured again
			// from zero.
			renderer.resetLongestSource();
			// Source view groups by the displayed field and must regroup. The other views only
			// change leaf labels.
			if (viewMode == TrapTree.SOURCE_VIEW) {
				buildView(viewMode, viewMode);
			} else {
				refresh();
			}
		}
	}

	/**
	 * Gets the time display mode of the tree.
	 * @return The time display mode. Valid values are
	 *         TrapTree.CLIENT_TIME and TrapTree.SERVER_TIME.
	 */
	public int getTimeViewMode() {
		return timeViewMode;
	}

	/**
	 * Returns whether or not the tree will automatically scroll to
	 * new traps.
	 * @return Whether or not the tree will automatically scroll
	 *         to new traps.
	 */
	public boolean getScrollToNew() {
		return scrollToNew;
	}

	/**
	 * Sets whether or not the tree will automatically
	 * scroll to new traps.
	 * @param scroll Whether or not the tree will
	 *            automatically scroll to new traps.
	 */
	public void setScrollToNew(boolean scroll) {
		scrollToNew = scroll;
	}

	/**
	 * Returns the number of traps in the tree.
	 * @return The number of traps in the tree.
	 */
	public int getTrapCount() {
		return trapCount;
	}

	/*
	 * DatastoreListener Methods
	 */

	/**
	 * Removes an trap from the tree.
	 * @param id The unique ID of the trap.
	 * @see DatastoreListener#elementRemoved(Date)
	 */
	public void elementRemoved(Date id) {
		// The key must match the one built in elementInserted, which is the server time as a Date.
		DefaultMutableTreeNode node = (TrapTreeNode) trapNodes.get(id);
		DefaultMutableTreeNode parent;

		if (node != null) {
			try {
				// The parent is read before removal, because removeNodeFromParent clears the
				// node's parent link.
				parent = (DefaultMutableTreeNode) node.getParent();
				model.removeNodeFromParent(node);

				trapNodes.remove(id);
				trapCount--;

				if (parent != null && parent != rootNode
					&& parent.getChildCount() == 0) {
					// Remove empty groups:
					model.removeNodeFromParent(parent);
					// Dropping the key lets the next trap with this key create a fresh group.
					groupNodes.remove(((TrapGroupNode) parent).getKey());
				}
			} catch (java.lang.IllegalArgumentException e) {
				// Only the map entry is dropped here, and trapCount is left unchanged.
				System.err.println("Node was not in tree for some reason:" + e);
				trapNodes.remove(id);
			}
		}
	}

	/**
	 * Inserts the trap into the tree.
	 * @param trap The trap to add to the tree.
	 * @see DatastoreListener#elementInserted(TrapData)
	 */
	public void elementInserted(TrapData trap) {
		TrapTreeNode newNode = new TrapTreeNode(trap);
		int[] insertionIndex = new int[1];

		trapNodes.put(new Date(newNode.getServerTime()), newNode);

		switch (viewMode) {
			case TrapTree.SOURCE_VIEW: {
				Object groupKey;
				switch (sourceDisplayMode) {
					case TrapTree.MAC_ADDRESS: {
						groupKey = newNode.getMAC();
						break;
					}
					case TrapTree.HOST_NAME: {
						groupKey = newNode.getHost();
						break;
					}
					// An unknown source mode groups by IP address.
					default:
					case TrapTree.IP_ADDRESS: {
						groupKey = newNode.getIP();
						break;
					}
				}

				DefaultMutableTreeNode groupNode = (SourceGroupNode) groupNodes.get(groupKey);
				if (groupNode == null) {
					groupNode = new SourceGroupNode(newNode.getMAC(), newNode.getIP(), newNode.getHost(), (String) groupKey);

					groupNodes.put(groupKey, groupNode);

					int index = 0;
					Enumeration children = rootNode.children();
					boolean added = false;
					Object cur;

					// Finds the first existing group that does not sort after the new one, so root
					// children stay ordered for the current source mode. For example, with
					// children a and c, a new b gets index 1.
					while (children.hasMoreElements() && !added) {
						cur = children.nextElement();
						if (((SourceGroupNode) groupNode).compareTo((SourceGroupNode) cur, sourceDisplayMode) > 0) {
							index++;
						} else {
							added = true;
						}
					}

					// insertNodeInto fires its own event. Leaves are added with addInOrder
					// instead, so they need nodesWereInserted to notify the model.
					model.insertNodeInto(groupNode, rootNode, index);

					TreePath groupPath = new TreePath(groupNode.getPath());
					this.makeVisible(groupPath);

				}

				// addInOrder returns the child index, and the model event needs that index.
				insertionIndex[0] = ((SourceGroupNode) groupNode).addInOrder(newNode, timeViewMode);

				model.nodesWereInserted(groupNode, insertionIndex);

				break;
			}
			case TrapTree.TIME_VIEW: {
				insertionIndex[0] = rootNode.addInOrder(newNode);

				model.nodesWereInserted(rootNode, insertionIndex);

				TreePath newPath = new TreePath(newNode.getPath());
				this.makeVisible(newPath);

				break;
			}
			case TrapTree.TYPE_VIEW: {
				// Type 6 is split into group keys 7 to 12 by its custom type, so each custom kind
				// gets its own group.
				Integer groupType = new Integer(newNode.getType());
				switch (groupType.intValue()) {
					case 6: // Custom Type
						// Decode the custom type:
						groupType = getCustomNodeType(newNode);
						break;
				}

				TrapGroupNode groupNode = (TrapGroupNode) groupNodes.get(groupType);

				if (groupNode == null) {
					groupNode = new TrapGroupNode(groupType);

					groupNodes.put(groupType, groupNode);

					int index = 0;
					Enumeration children = rootNode.children();

					// This uses the same ordering scan as in source view, based on
					// TrapGroupNode.compareTo.
					while (children.hasMoreElements() && groupNode.compareTo((TrapGroupNode) children.nextElement()) > 0) {
						index++;
					}

					model.insertNodeInto(groupNode, rootNode, index);

					TreePath groupPath = new TreePath(groupNode.getPath());
					this.makeVisible(groupPath);
				}

				insertionIndex[0] = groupNode.addInOrder(newNode);

				// Falls through to the default case, which only breaks.
				model.nodesWereInserted(groupNode, insertionIndex);
			}
			default: {
				break;
			}
		}

		trapCount++;

		if (scrollToNew) {

			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) newNode.getParent();

			TreePath path = new TreePath(newNode.getPath());
			TreePath parentPath = new TreePath(parent.getPath());
			// This is the path to the last child of the new trap's parent, not to the root.
			TreePath rootPath = new TreePath(((DefaultMutableTreeNode) parent.getLastChild()).getPath());

			// Scroll to the end of the group first, then back to the group or new trap.
			scrollPathToVisible(rootPath);

			// In grouped views the group header is brought into view; in time view the new leaf
			// is.
			if (parent != rootNode) {
				scrollPathToVisible(parentPath);
			} else {
				scrollPathToVisible(path);
			}

			selectionModel.setSelectionPath(path);
		}
	}

	/**
	 * Clears the contents of the tree.
	 */
	public void clear() {
		// removeAllChildren fires no model events, so model.reload at the end is required.
		rootNode.removeAllChildren();
		trapNodes.clear();
		groupNodes.clear();

		// Saved group nodes are forgotten so that cleared traps cannot come back through them.
		oldIPGroups = null;
		oldTypeGroups = null;

		trapCount = 0;
		renderer.resetLongestSource();

		model.reload();
	}

	/**
	 * Tells the model to reload itself, keeping the
	 * expanded nodes and the selection. This
	 * does not change the formatting of the tree.
	 */
	public void refresh() {
		// Expanded paths are captured before reload, because reload collapses the tree.
		Enumeration temp = getExpandedDescendants(new TreePath(rootNode));
		TreePath selected = getSelectionPath();
		model.reload();

		// Expand all nodes that were previously expanded.
		while (temp != null && temp.hasMoreElements()) {
			expandPath((TreePath) temp.nextElement());
		}

		// Restores the old selection; a null path clears it.
		setSelectionPath(selected);
	}

	/**
	 * Closes all of the nodes in the data tree.
	 */
	public void closeAll() {
		// In time view the root's children are trap leaves, so the TrapGroupNode cast below would
		// fail.
		if (viewMode != TrapTree.TIME_VIEW) {
			Enumeration children = rootNode.children();

			while (children.hasMoreElements()) {
				collapsePath(new TreePath(((TrapGroupNode) children.nextElement()).getPath()));
			}
		}
	}

	/**
	 * Expands all of the nodes in the data tree.
	 */
	public void expandAll() {
		if (viewMode != TrapTree.TIME_VIEW) {
			Enumeration children = rootNode.children();

			while (children.hasMoreElements()) {
				expandPath(new TreePath(((TrapGroupNode) children.nextElement()).getPath()));
			}
		}
	}

	/**
	 * Gets the nodes of the tree as a breadth-first Enumeration.
	 * @return The nodes of the tree as a breadth-first Enumeration.
	 */
	public Enumeration toEnumeration() {
		return rootNode.breadthFirstEnumeration();
	}

	/*
	 * Tree Methods
	 */

	/**
	 * Is the tree editable.
	 * @return Whether or not the tree is editable. Always
	 *         returns false.
	 */
	public boolean isEditable() {
		return false;
	}

	/**
	 * Does the tree display the root element.
	 * @return Whether or not the root element is
	 *         visible. Always returns false.
	 */
	public boolean isRootVisible() {
		return false;
	}

	/**
	 * Does the root element handle expansion.
	 * @return Whether or not the root element of the tree
	 *         displays a handle. Always returns true.
	 */
	public boolean getShowsRootHandles() {
		return true;
	}

	/*
	 * Private Methods
	 */

	private void buildView(int newView, int oldView) {
		// With no traps nothing is rebuilt, and groupNodes keeps its current contents.
		if (trapCount != 0) {

			Object nodes[] = trapNodes.values().toArray();
			// Traps are sorted first so that appending them with add leaves every group, and the
			// root in time view, in sorted order.
			Arrays.sort(nodes);

			// The selection is read before the root's children are detached.
			TreePath selection = selectionModel.getSelectionPath();
			Object selectedNode = null;
			if (selection != null) {
				selectedNode = selection.getLastPathComponent();
			}

			rootNode.removeAllChildren();

			TrapTreeNode node;
			DefaultMutableTreeNode groupNode;

			Integer nodeType;

			switch (oldView) {
				case TrapTree.TYPE_VIEW: {
					// Callers set viewMode before calling, so the outgoing map still sits in
					// groupNodes here.
					oldTypeGroups = groupNodes;
					break;
				}
				default: {
					break;
				}
			}

			switch (newView) {
				case TrapTree.TYPE_VIEW: {
					if (oldTypeGroups != null) {
						// Reused groups may still hold leaves. Adding a leaf moves it to the end
						// of its new parent, so after the loop each group is in sorted order.
						groupNodes = oldTypeGroups;
					} else {
						groupNodes = new Hashtable();
					}

					for (int i = 0; i < nodes.length; i++) {
						node = (TrapTreeNode) nodes[i];
						nodeType = new Integer(node.getType());

						// Special case code for custom types:
						switch (nodeType.intValue()) {
							case 6: // Custom Type
								// Decode the custom type:
								nodeType = getCustomNodeType(node);
								break;
						}

						groupNode = (TrapGroupNode) groupNodes.get(nodeType);
						if (groupNode == null) {
							groupNode = new TrapGroupNode(nodeType);
							groupNodes.put(nodeType, groupNode);
						}
						groupNode.add(node);
					}
					break;
				}
				case TrapTree.SOURCE_VIEW: {
					groupNodes = new Hashtable();

					Object groupKey;
					for (int i = 0; i < nodes.length; i++) {
						node = (TrapTreeNode) nodes[i];

						switch (sourceDisplayMode) {
							case TrapTree.MAC_ADDRESS: {
								groupKey = node.getMAC();
								break;
							}
							case TrapTree.HOST_NAME: {
								groupKey = node.getHost();
								break;
							}
							default:
							case TrapTree.IP_ADDRESS: {
								groupKey = node.getIP();
								break;
							}
						}

						groupNode = (SourceGroupNode) groupNodes.get(groupKey);
						if (groupNode == null) {
							groupNode = new SourceGroupNode(node.getMAC(), node.getIP(), node.getHost(), (String) groupKey);
							groupNodes.put(groupKey, groupNode);
						}
						groupNode.add(node);
					}
					break;
				}
				default: {
					groupNodes = new Hashtable();
					for (int i = 0; i < nodes.length; i++) {
						rootNode.add((TrapTreeNode) nodes[i]);
					}
					break;
				}
			}

			// Drops groups left without traps, for example reused type groups whose traps were
			// removed.
			if (newView != TrapTree.TIME_VIEW) {
				// Keep only the groups that still contain traps:
				Hashtable newNode;
				Iterator values = groupNodes.values().iterator();
				TrapGroupNode group;

				newNode = new Hashtable();
				while (values.hasNext()) {
					group = (TrapGroupNode) values.next();
					if (group.getChildCount() != 0) {
						newNode.put(group.getKey(), group);
					}
				}

				groupNodes = newNode;

				nodes = groupNodes.values().toArray();

				// viewMode already equals newView here, because both callers set it first.
				if (viewMode == TrapTree.SOURCE_VIEW) {
					nodes = SourceGroupNode.sort(nodes, sourceDisplayMode);
				} else {
					Arrays.sort(nodes);
				}

				for (int i = 0; i < nodes.length; i++) {
					// insert fires no events; the reload below notifies the model.
					rootNode.insert((TrapGroupNode) nodes[i], i);
				}
			}

			model.reload();

			// Only a trap leaf is reselected, since group nodes may have been replaced.
			if (selectedNode != null && selectedNode instanceof TrapTreeNode) {
				node = (TrapTreeNode) selectedNode;
				TreePath path = new TreePath(node.getPath());
				scrollPathToVisible(path);
				selectionModel.setSelectionPath(path);
			}
		}
	}

	/**
	 * Maps a custom sub-type to a type-view group key. Sub-types 0 to 4 give 7 to 11, and anything
	 * else gives 12; for example, custom type 3 gives 10.
	 */
	private Integer getCustomNodeType(TrapTreeNode node) {
		String name = "getCustomNodeType";
		Integer typeVal = null;

		switch (node.getCustomType()) {
			case 0: {
				typeVal = new Integer(7);
				break;
			}
			case 1: {
				typeVal = new Integer(8);
				break;
			}
			case 2: {
				typeVal = new Integer(9);
				break;
			}
			case 3: {
				typeVal = new Integer(10);
				break;
			}
			case 4: {
				typeVal = new Integer(11);
				break;
			}
			default: {
				typeVal = new Integer(12);
				break;
			}
		}

		if (typeVal == null) {
			System.out.println(name + ": key is null, cannot decode trap type.");
		}
		return typeVal;
	}

	private static Date getHour(Date in) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(in);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal.getTime();
	}

	private static Date rollHours(Date in, int additional) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(in);
		gc.roll(Calendar.HOUR_OF_DAY, additional);
		return gc.getTime();
	}

	/*
	 * Public Methods
	 */

	public void refreshColors() {
		this.setBackground(Colors.windowBackground);
		this.setForeground(Colors.windowForeground);

		DefaultTreeCellRenderer theRenderer;

		theRenderer = (TrapTreeCellRenderer) getCellRenderer();
		theRenderer.setBackgroundNonSelectionColor(Colors.windowBackground);
		theRenderer.setTextNonSelectionColor(Colors.windowForeground);

		theRenderer.setBorderSelectionColor(Colors.selectedBackground);
		theRenderer.setBackgroundSelectionColor(Colors.selectedBackground);
		theRenderer.setTextSelectionColor(Colors.selectedForeground);
	}
}
