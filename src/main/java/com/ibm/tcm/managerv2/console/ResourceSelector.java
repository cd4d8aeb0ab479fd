/*
 * Swing panel that shows resources in a tree, with one node per resource type, above a four-label
 * status bar and a line showing the filter query. Mouse, selection and menu actions become
 * property-change events for listeners. buildResourceTree fills the tree from the ResAPI, applying
 * the current filter to individual resource types. Later edits go through the shared
 * DefaultTreeModel so the JTree stays in step. Each right click rebuilds the popup from
 * MenuDefinition vectors, computing the association and profile-group submenus from the current
 * selection. The press, drag and release handlers share the drag state (dragging, validDragTarget,
 * lastPress). Subclasses supply the resource types and the profile-group validation.
 */
package com.ibm.tcm.managerv2.console;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.managerv2.resource.ResourceType;
import com.ibm.tcm.ras.TCMLogger;
import com.ibm.tcm.resource.GroupResource;
import com.ibm.tcm.resource.IndividualResource;
import com.ibm.tcm.resource.ResAPI;
import com.ibm.tcm.resource.common.WorkstationConstants;
import com.ibm.tcm.resource.filter.Filter;
import com.ibm.tcm.resource.filter.FilterAPI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Abstract class for all Resource Views
 *
 */
public abstract class ResourceSelector extends JPanel
    implements TreeSelectionListener
             , MouseInputListener
             , ActionListener
             , ListSelectionListener
             , WorkstationConstants
{
    private static final String copyright = "\n\n5648-D85 (C) Copyright Example Vendor 2000, 2001.\n\n";

    /**
     * Under an invisible root, each child holds a ResourceType and its children hold Resource
     * nodes. A group node's children are its member Resources.
     */
    private JTree tree = null;
    /**
     * Insertions and removals go through this model so the JTree gets change events. locate, find
     * and the type lookups all walk this model's root.
     */
    private DefaultTreeModel treeModel = null;
    /**
     * Status bar of etched labels that setDescription fills from a resource's description pairs.
     * The first label carries the small icon and, for groups, the third shows the member count.
     */
    private JPanel descriptionPanel = null;
    private JLabel [] descriptionLabels = null;
    /**
     * Single-label strip under the status bar, showing filterText followed by the query of the
     * filter passed to setCurrentFilter.
     */
    private JPanel queryPanel = null;
    private JLabel queryLabel = null;

    /**
     * Top-level MenuDefinitions read from the bundle under the POPUP key. buildMenu walks them on
     * every right click.
     */
    private Vector popupDefinitions = null;
    /**
     * A new popup is created on each right click, and actionPerformed sets this to null after any
     * menu action. valueChanged(ListSelectionEvent) and actionPerformed rely on it naming the
     * popup that is currently open.
     */
    private JPopupMenu popupMenu = null;
    private Vector selectedResource = null;

    // Popup Menu Constant Actions
    private String propertiesName = null;
    /**
     * These names, together with propertiesName, are localized display texts. buildMenu compares
     * each definition's name against them to choose a special submenu builder or an enable rule,
     * so a bundle text shared by two entries would make both behave alike.
     */
    private String addResourcesName = null;
    private String removeResourcesName = null;
    private String addAssociationsName = null;
    private String removeAssociationsName = null;
    private String selectProfileGroupName = null;
    private String rebuildListName = null;
    private String specifyFilterName = null;
    private String tasksName = null;

    /**
     * Bundle texts: groupMembersText follows the member count on the third status label,
     * filterText prefixes the query line, and noneString is the first entry of the profile-group
     * menu.
     */
    private String groupMembersText = null;
    private String filterText = null;
    private String noneString = null;

    /**
     * Results of the last menu computations. Each getter reassigns its field to a fresh vector on
     * every call. tasksMenu holds whatever the last call to tasksMenu(Vector) produced, and
     * buildMenu reads it directly for the tasks entry.
     */
    private Vector addAssociationsMenu = null;
    private Vector removeAssociationsMenu = null;
    private Vector selectProfileMenu = null;
    private Vector tasksMenu = null;
    private Vector newResourcesDefinitions = null;

    /**
     * Drag state shared by the mouse handlers. dragging becomes true only after mouseDragged has
     * checked the whole selection. validDragTarget is the association type that a drop target's
     * type must equal.
     */
    private boolean dragging = false;
    private String validDragTarget = null;
    private Point lastPress = null;
    /**
     * Pixels from the press point, in either direction, within which a release counts as a click
     * and a drag does not start. It defaults to 3 and is replaced by the bundle's CLICK_THRESHOLD.
     * With a press at (100,50) and threshold 3, any point with x in 97..103 and y in 47..53 is
     * inside.
     */
    private int clickThreshold = 3;
    /**
     * Standard AWT copy-drop cursors that mouseDragged switches between while a drag is under way.
     */
    private java.awt.Cursor dragOkCursor = DragSource.DefaultCopyDrop;
    private java.awt.Cursor dragBadCursor = DragSource.DefaultCopyNoDrop;

    // Static menus
    private JPopupMenu myPopup = null;
    /**
     * Scrolled lists shown instead of plain submenus when a computed association or profile menu
     * has 11 or more entries. The matching assocMenu, removeMenu and profileMenu vectors let
     * valueChanged(ListSelectionEvent) map a picked row index back to its MenuDefinition.
     */
    private JScrollPane addScroll = null;
    private JScrollPane removeScroll = null;
    private JList addList = null;
    private JList removeList = null;
    private Vector assocMenu = null;
    private Vector removeMenu = null;
    private JScrollPane profileScroll = null;
    private JList profileList = null;
    private Vector profileMenu = null;

    /**
     * MessageFormat patterns where {0} is the group identifier and {1} the exception message. They
     * are reported through a property change whose name is the string "0".
     */
    private String badGroupFilterMsg = null;
    private String filterSaveErrorMsg = null;


    /**
     * Source of resources, group memberships and profile groups. Every tree build and group
     * rebuild goes through it.
     */
    protected ResAPI resourceAPI;
    /**
     * Applied only to individual resource types when buildResourceTree runs. Null means each
     * type's full resource list is fetched.
     */
    protected Filter currentFilter = null;

    /**
     * Order matters: initialize creates the tree, panels and label array that setupGUI lays out.
     * refreshColors casts the cell renderer that setupGUI installs.
     */
    public ResourceSelector(ResAPI resourceAPI) {
        super();

        this.resourceAPI = resourceAPI;

        initialize();
        setupGUI();
        refreshColors();
    } // ResourceSelector()


    /**
     * Creates the components and reads the localized texts. Both the panel and the tree register
     * this object for mouse and motion events, so the handlers tell them apart by event source.
     * One exception inside the try block is logged and ends the block, so every field assigned
     * after the failing lookup keeps its earlier value.
     */
    private void initialize() {
        addMouseListener(this);
        addMouseMotionListener(this);

        // Empty placeholder root so the model is valid before buildResourceTree installs a real
        // one with setRoot.
        DefaultMutableTreeNode treeRoot = new DefaultMutableTreeNode();
        treeModel = new DefaultTreeModel(treeRoot);

        tree = new JTree(treeModel);
        tree.addTreeSelectionListener(this);
        tree.addMouseListener(this);
        tree.addMouseMotionListener(this);

        // Registering the tree makes the shared tooltip manager ask the renderer for a tooltip on
        // each row.
        ToolTipManager.sharedInstance().registerComponent(tree);

        descriptionPanel = new JPanel();
        // Four labels. The loop in setupGUI fills the array, so the array must exist before
        // setupGUI runs.
        descriptionLabels = new JLabel[4];
            // the first shows the icon, the third the number of group members

        queryPanel = new JPanel();

        popupMenu = new JPopupMenu();
        // Builds the entries for new resources from getResourceTypes, an abstract method called
        // here while this superclass constructor is still running.
        setNewResourceMenu();

        dragging = false;
        validDragTarget = null;

        try {
            // Menu names are looked up in two steps: a key such as PROPERTIES_MENU yields a menu
            // key, and that key plus ".NAME" yields the display text.
            ResourceBundle tables =
                ResourceBundle.getBundle(
                    "com/ibm/tcm/managerv2/console/resources/ResourceSelector");

            setName(tables.getString("NAME"));

            // Constant popup menu item names
            propertiesName =
                tables.getString(tables.getString("PROPERTIES_MENU") + ".NAME");

            addResourcesName =
                tables.getString(tables.getString("ADD_RESOURCES_MENU") +
                                 ".NAME");

            removeResourcesName =
                tables.getString(tables.getString("REMOVE_RESOURCES_MENU") +
                                 ".NAME");

            addAssociationsName =
                tables.getString(tables.getString("ADD_ASSOCIATIONS_MENU") +
                                 ".NAME");

            removeAssociationsName =
                tables.getString(tables.getString("REMOVE_ASSOCIATIONS_MENU") +
                                 ".NAME");

            selectProfileGroupName =
                tables.getString(tables.getString("SELECT_PROFILE_GROUP_MENU") +
                                 ".NAME");

            rebuildListName =
                tables.getString(tables.getString("REBUILD_LIST_MENU") +
                                 ".NAME");

            specifyFilterName =
                tables.getString(tables.getString("SPECIFY_FILTER_MENU") +
                                 ".NAME");

            tasksName =
                tables.getString(tables.getString("TASKS_MENU") + ".NAME");

            // Parses the POPUP definitions from the same bundle, so their names can be compared
            // with the display texts read above.
            popupDefinitions = MenuDefinition.getMenuDefinitions(
                tables, "POPUP");
            // A value that is not a number throws NumberFormatException. The catch below then
            // handles it, the threshold stays at 3 and the message and text lookups after it are
            // skipped.
            clickThreshold =
                Integer.parseInt(tables.getString("CLICK_THRESHOLD"));
            badGroupFilterMsg = tables.getString("ERROR.BAD_GROUP_FILTER");
            filterSaveErrorMsg = tables.getString("ERROR.FILTER_SAVE");

            filterText = tables.getString("FILTER.DESC_TEXT");
            groupMembersText = tables.getString("GROUP.MEMBERS.DESC_TEXT");
            noneString = tables.getString("PROFILE_GROUP.NONE.TEXT");
        }
        catch(Exception e) {
            // Failures are logged with message id TCM1001E and are not rethrown, so construction
            // always finishes.
            TCMLogger.log(4L,
                          this,
                          "initialize()",
                          "TCM1001E",
                          e);
        }
    } // initialize()


    /**
     * Puts the tree in a scroll pane at the centre and stacks the status labels above the query
     * line along the bottom edge.
     */
    private void setupGUI() {
        setLayout(new BorderLayout());

        tree.setFont(Common.largeFont);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.putClientProperty("JTree.lineStyle", "Angled");
        // Allows any set of rows to be selected. The menu builders and the drag checks treat that
        // set as a multi-resource selection.
        tree.getSelectionModel().setSelectionMode(
            TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        TCMTreeCellRenderer cellRenderer = new TCMTreeCellRenderer();
        tree.setCellRenderer(cellRenderer);

        // A row height that is not positive makes each row take its height from the renderer.
        tree.setRowHeight(-1);
        // A count of zero stops double clicks from expanding or collapsing nodes. The double click
        // is left to mousePressed, which fires an open event instead.
        tree.setToggleClickCount(0);

        // With no constraint, BorderLayout places the scroll pane in the centre, so it takes all
        // space the bottom panel leaves.
        add(new JScrollPane(tree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));

        //To Plug in the Status Bar
        JPanel temp_DescriptionPanel = new JPanel(new BorderLayout());

        descriptionPanel.setLayout(new GridLayout(1, descriptionLabels.length));
        for(int i = 0; i < descriptionLabels.length; i++) {
            // A single blank instead of empty text gives each label a text line's height even
            // before any resource is described.
            descriptionLabels[i] = new JLabel(" ", SwingConstants.CENTER);
            descriptionLabels[i].setFont(Common.standardFont);
            descriptionLabels[i].setVerticalAlignment(SwingConstants.CENTER);
            descriptionLabels[i].setBorder(BorderFactory.createEtchedBorder());
            descriptionPanel.add(descriptionLabels[i]);
        }

        queryPanel.setLayout(new GridLayout(1, 1));
        queryLabel = new JLabel(" ");
        queryLabel.setFont(Common.standardFont);
        queryLabel.setBorder(BorderFactory.createEtchedBorder());
        queryPanel.add(queryLabel);

        // The query line sits under the status labels, and the pair together occupies the panel's
        // south edge.
        temp_DescriptionPanel.add(queryPanel, BorderLayout.SOUTH);
        temp_DescriptionPanel.add(descriptionPanel, BorderLayout.CENTER);
        add(temp_DescriptionPanel, BorderLayout.SOUTH);

        refreshColors();
    } // setupGUI()


    /**
     * Recursively fills topMenu, either the popup or a JMenu, from MenuDefinitions. An entry with
     * an empty name becomes a separator. An entry with a submenu becomes a JMenu, whose children
     * come from a special builder when its name matches a localized name. A leaf entry becomes a
     * JMenuItem whose action command is the EventValues string for its action.
     */
    private void buildMenu(JComponent topMenu, Vector definitions) {
        // A null or empty list disables topMenu instead. For example, a tasks entry with no
        // collected tasks becomes an empty, disabled JMenu.
        if((definitions == null) || (definitions.size() == 0)) {
            topMenu.setEnabled(false);
            return;
        }

        JMenuItem newMenu = null;
        ClassLoader.getSystemClassLoader();
        for(int i = 0; i < definitions.size(); i++) {
            MenuDefinition def = (MenuDefinition)definitions.get(i);

            // view 0: not shown at all
            if(def.getView() == 0) {
                // View 0 entries are skipped entirely, leaving no separator or item behind.
                continue;
            }

            String menuName = def.getName();
            if((menuName == null) || menuName.equals("")) {
                // A null or empty name marks a separator. The enable, font and mnemonic handling
                // below applies only to named entries.
                topMenu.add(new JSeparator());
            }
            else {
                if(def.getSubMenu() != null) {
                    newMenu = new JMenu(menuName);
                    // The entry for adding resources ignores its own submenu and lists one
                    // NEW_NODES item per resource type from setNewResourceMenu.
                    if(def.getName().equals(addResourcesName)) {

                        // new nodes menu
                        buildMenu(newMenu, newResourcesDefinitions);

                    } else if(def.getName().equals(addAssociationsName)) {

                        // add selected Nodes As <type> in group
                        // (short lists become a submenu, long ones a scrolled list)

                        assocMenu = getAddAssocMenu();
                        // Up to 10 entries become an ordinary submenu. For 11 or more, the names
                        // go into a JList showing 10 rows inside a scroll pane within the submenu.
                        // An empty vector is under 11, so it takes the first branch, where
                        // buildMenu disables the submenu.
                        if((assocMenu != null) && (assocMenu.size () < 11)) {
                            buildMenu(newMenu, assocMenu);
                        } else if((assocMenu != null) && (assocMenu.size() != 0)) {
                            Vector data = new Vector();
                            for (int numAssocTKs = 0; numAssocTKs < assocMenu.size(); numAssocTKs++)
                                data.add(((MenuDefinition)assocMenu.get (numAssocTKs)).getName ());

                            addList = new JList(data);
                            addList.setBackground(Colors.controlBackground);
                            addList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                            // A pick in this list reaches valueChanged(ListSelectionEvent), which
                            // turns it into an ADD_ASSOCIATION action.
                            addList.addListSelectionListener(this);
                            addList.setVisibleRowCount(10);
                            addScroll = new JScrollPane(addList);
                            newMenu.add(addScroll);
                            topMenu.add(newMenu);
                        } else {
                            newMenu.setEnabled(false);
                        }

                    } else if(def.getName().equals(removeAssociationsName)) {

                        // remove selected Nodes As <type> from groups

                        removeMenu = getRemoveMenu();
                        // Same 10-versus-11 split as the association menu, using the groups all
                        // selected resources share. A pick in the list becomes a
                        // REMOVE_ASSOCIATION action.
                        if((removeMenu != null) &&
                           (removeMenu.size() < 11)) {
                            buildMenu(newMenu, removeMenu);
                        } else if((removeMenu != null) &&
                                  (removeMenu.size() != 0)) {
                            Vector data = new Vector();
                            for(int numRemoveTKs = 0; numRemoveTKs < removeMenu.size(); numRemoveTKs++) {
                                data.add(((MenuDefinition)removeMenu.get(numRemoveTKs)).getName());
                            }

                            removeList = new JList(data);
                            removeList.setBackground(Colors.controlBackground);
                            removeList.setSelectionMode(
                                ListSelectionModel.SINGLE_SELECTION);
                            removeList.addListSelectionListener(this);
                            removeList.setVisibleRowCount(10);
                            removeScroll = new JScrollPane(removeList);
                            newMenu.add(removeScroll);
                            topMenu.add(newMenu);
                        } else {
                            newMenu.setEnabled(false);
                        }

                    } else if(def.getName().equals(selectProfileGroupName)) {

                        // select profile group

                        profileMenu = getProfileMenu();
                        // Same split for profile groups. The noneString entry counts toward the
                        // 11, so ten shared groups plus none already produce the list.
                        if((profileMenu != null) &&
                           (profileMenu.size() < 11)) {
                            buildMenu(newMenu, profileMenu);
                        } else if((profileMenu != null) &&
                                  (profileMenu.size() != 0)) {
                            Vector data = new Vector();
                            for(int numProfileTKs = 0; numProfileTKs < profileMenu.size(); numProfileTKs++) {
                                data.add(((MenuDefinition)profileMenu.get(numProfileTKs)).getName());
                            }

                            profileList = new JList(data);
                            profileList.setBackground(Colors.controlBackground);
                            profileList.setSelectionMode(
                                ListSelectionModel.SINGLE_SELECTION);
                            profileList.addListSelectionListener(this);
                            profileList.setVisibleRowCount(10);
                            profileScroll = new JScrollPane(profileList);
                            newMenu.add(profileScroll);
                            topMenu.add(newMenu);
                        } else {
                            newMenu.setEnabled(false);
                        }

                    } else if(def.getName().equals(tasksName)) {

                        // Uses the vector left by the last tasksMenu(Vector) call, not one
                        // computed from the current selection. Null or empty disables the entry.
                        buildMenu(newMenu, tasksMenu);

                    } else {
                        // Any other submenu is built from the definition's own child definitions,
                        // recursively with the same rules.
                        buildMenu(newMenu, def.getSubMenu());
                    }
                } else {
                    // The action command is looked up in EventValues.stringEvents by the
                    // definition's action. actionPerformed later uses that string as the
                    // property-change name.
                    newMenu = new JMenuItem(menuName);
                    newMenu.setActionCommand(
                        (String)EventValues.stringEvents.get(def.getAction()));
                    newMenu.addActionListener(this);
                }

                // The selection is read again for every named entry. Properties and
                // remove-resources are disabled when no Resource node is selected.
                Vector selNodes = getSelectedResourceNodes();

                if(((selNodes == null) || selNodes.isEmpty()) &&
                   (menuName.equals(propertiesName) || menuName.equals(removeResourcesName))) {
                    newMenu.setEnabled(false);
                }

                // Rebuild-list and specify-filter override the enabled state from their own
                // selection checks, which return false for an empty selection as well.
                if(menuName.equals(rebuildListName)) {
                    newMenu.setEnabled(displayRebuildListMenuItem(selNodes));
                } else if(menuName.equals(specifyFilterName)) {
                    newMenu.setEnabled(displaySpecifyFilterMenuItem(selNodes));
                }

                // Only the first character of the mnemonic text is used.
                String mnemonic = def.getMnemonic();
                if((mnemonic != null) && (mnemonic.length() > 0)) {
                    newMenu.setMnemonic((def.getMnemonic()).charAt(0));
                }

                newMenu.setToolTipText(def.getToolTip());

                // set colors and font

                newMenu.setBackground(Colors.menuBackground);
                newMenu.setForeground(Colors.menuForeground);
                // Case -1 disables the item and then falls through to default for the standard
                // font. View 2 gets the bold font, and view 1 or any other value gets the standard
                // font. The case order means -1 never reaches the bold branch.
                switch(def.getView()) {
                    case -1 :
                        // shown but disabled
                        newMenu.setEnabled(false);
                    default :
                        newMenu.setFont(Common.standardFont);
                        break;
                    case 2 :
                        // shown in bold
                        newMenu.setFont(Common.boldFont);
                        break;
                }//switch(def.getView()) {

                topMenu.add(newMenu);

            }//if(menuName == null) {

        }//for(int i = 0; i < definitions.size(); i++) {
    } // buildMenu()


    /**
     * Lists the groups that every selected resource belongs to, as REMOVE_ASSOCIATION entries
     * labelled with the short name and tooltipped with the long name. Membership for the first
     * node comes from getGroupsForResource(resource, 0), and retainAll intersects it with each
     * further node's groups. For example, A in {G1,G2} and B in {G2,G3} yield one entry, G2.
     */
    public Vector getRemoveMenu()
    {
        Vector nodes = getSelectedResourceNodes();

        // The field is reassigned on every call, so the menu from the previous right click is
        // discarded.
        removeAssociationsMenu = new Vector();

        if((nodes == null) || nodes.isEmpty())
            return removeAssociationsMenu;

        Resource resource = null;

        Vector groups = null;
        DefaultMutableTreeNode groupNode = null;
        Resource groupResource = null;

        String label = null;
        String toolTip = null;

        boolean isGroup = false;

        resource =
            (Resource)((DefaultMutableTreeNode)nodes.firstElement()).getUserObject();

        if(resource.isGroup() == false) {
            groups = resourceAPI.getGroupsForResource(resource, 0);
        }
        else {
            isGroup = true;
        }

        // The loop stops at the first group in the selection. If any selected node is a group, the
        // result stays empty.
        for(int i = 1; (isGroup == false) && (i < nodes.size()); i++) {
            resource =
                (Resource)((DefaultMutableTreeNode)nodes.get(i)).getUserObject();
            if(resource.isGroup() == false) {
                groups.retainAll(resourceAPI.getGroupsForResource(resource, 0));
            }
            else {
                isGroup = true;
                // Groups may not be removed from other groups
            }
        }

        if(!isGroup) {
            for(int i = 0; i < groups.size(); i++) {
                // locate(String) matches identifiers and names breadth-first. Group names that
                // match nothing in the tree add no entry.
                TreePath groupPath = locate((String)groups.get(i));
                if(groupPath != null) {
                    groupNode = (DefaultMutableTreeNode)groupPath.getLastPathComponent();
                    groupResource = (Resource)groupNode.getUserObject();

                    label = groupResource.getShortName();
                    toolTip = groupResource.getLongName();

                    MenuDefinition md =
                        new MenuDefinition(label, null, toolTip, null,
                                           "REMOVE_ASSOCIATION", 1);
                    removeAssociationsMenu.add(md);
                }
            }
        }

        return removeAssociationsMenu;
    } // getRemoveMenu()


    /**
     * Offers the groups the selection could join. If every selected resource has the same
     * association type, the type node whose getType equals it is scanned for direct children that
     * are groups with group type 0. Each such group becomes an ADD_ASSOCIATION entry named by
     * getName and tooltipped with getToolTipText. An empty selection or mixed types give an empty
     * vector.
     */
    public Vector getAddAssocMenu()
    {

        Vector nodes = getSelectedResourceNodes();

        DefaultMutableTreeNode rootNode = null;
        rootNode  = (DefaultMutableTreeNode)treeModel.getRoot();
        String assocType = null;
        Resource resource = null;

        Vector candidateGroups = new Vector();

        addAssociationsMenu = new Vector();

        if((nodes == null) || nodes.isEmpty())
            return addAssociationsMenu;

        resource =
            (Resource)((DefaultMutableTreeNode)nodes.firstElement()).getUserObject();

        assocType = resource.getAssociationType();

        for(int i = 1; (i < nodes.size()); i++) {
            resource =
                (Resource)((DefaultMutableTreeNode)nodes.get(i)).getUserObject();

            // One mismatch clears assocType, which skips the scan below and returns no entries.
            if(assocType.equals(resource.getAssociationType()) == false) {
                assocType = null;
                break;
            }
        }

        if(assocType != null) {
            // Only direct children of type nodes are checked, so member rows inside groups are
            // never offered as targets.
            Enumeration resTypes = rootNode.children();
            while(resTypes.hasMoreElements()) {
                DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode)resTypes.nextElement();
                if(((ResourceType)node.getUserObject()).getType().equals(
                       assocType)) {


                    Enumeration en = node.children();
                    while(en.hasMoreElements()) {
                        Object object =
                            ((DefaultMutableTreeNode)en.nextElement()).getUserObject();
                        if(((Resource)object).isGroup()) {
                            if(((GroupResource)object).getGroupType() == 0) {
                                candidateGroups.add(object);
                            }
                        }
                    }


                }
            }

            for(int k = 0; k < candidateGroups.size(); k++) {
                resource = (Resource)candidateGroups.get(k);

                MenuDefinition md =
                    new MenuDefinition(resource.getName(), null,
                                       resource.getToolTipText(), null,
                                       "ADD_ASSOCIATION",
                                       1);
                addAssociationsMenu.add(md);

            }
        }

        return addAssociationsMenu;
    } // getAddAssocMenu()


    /**
     * Profile groups shared by all selected resources come from getGroupsForResource(resource, 2),
     * intersected across the selection, with noneString inserted first. A group anywhere in the
     * selection empties the list and suppresses the none entry, so the result is empty. Label and
     * tooltip are both the group name.
     */
    public Vector getProfileMenu() {
        Vector nodes = getSelectedResourceNodes();

        selectProfileMenu = new Vector();

        if((nodes == null) || nodes.isEmpty()) {
            return selectProfileMenu;
        }

        Resource resource = null;

        Vector groups;

        String label = null;
        String toolTip = null;
        boolean isGroup = false;

        resource =
            (Resource)((DefaultMutableTreeNode)nodes.firstElement()).getUserObject();

        if(resource.isGroup() == false) {
            groups = resourceAPI.getGroupsForResource(resource, 2);
        }
        else {
            isGroup = true;

            // Groups may not be in profile groups
            groups = new Vector();
        }

        for(int i = 1; i < nodes.size(); i++) {
            resource =
                (Resource)((DefaultMutableTreeNode)nodes.get(i)).getUserObject();
            if(resource.isGroup() == false) {
                groups.retainAll(resourceAPI.getGroupsForResource(resource, 2));
            }
            else {
                isGroup = true;

                // Groups may not be in profile groups
                groups.retainAll(new Vector());
            }
        }

        if(!isGroup) {
            // For example, two resources that share profile groups P1 and P2 produce the entries
            // none, P1, P2, in that order.
            groups.add(0, noneString);
        }

        for(int i = 0; i < groups.size(); i++) {
            label = (String)groups.get(i);
            toolTip = label;

            MenuDefinition md = new MenuDefinition(
                label, null, toolTip, null, "SELECT_PROFILE_GROUP",
                1);

            selectProfileMenu.add(md);
        }

        return selectProfileMenu;
    } // getProfileMenu()


    /**
     * Builds one NEW_NODES entry per resource type, labelled with the type name and tooltipped
     * with the type string. When getResourceTypes returns null, the earlier definitions are kept,
     * which is null at construction.
     */
    public void setNewResourceMenu()
    {
        Vector resTypes = getResourceTypes();
        if(resTypes == null) {
            return;
        }

        newResourcesDefinitions = new Vector();

        for(int i = 0; i < resTypes.size(); i++) {
            ResourceType type = (ResourceType)resTypes.get(i);
            MenuDefinition md = new MenuDefinition(
               type.getName(), null, type.getType(), null,
               "NEW_NODES", 1 );

            newResourcesDefinitions.add(md);
        }
    } // setNewResourceMenu()


    public Filter getCurrentFilter()
    {
        return(currentFilter);
    } // getCurrentFilter()


    /**
     * The tree is not rebuilt here, so the filter takes effect only at the next buildResourceTree.
     * A null filter leaves queryLabel as it was.
     */
    public void setCurrentFilter(Filter filter)
    {
        currentFilter = filter;

        if(currentFilter != null) {
            // Set the query Panel
            queryLabel.setText(new StringBuffer().append(filterText)
                               .append(" ")
                               .append(currentFilter.getQuery())
                               .toString());
        }
    } // setCurrentFilter()


    /**
     * The first non-group node, or the first group with group type 0, returns false. A null or
     * empty list also returns false.
     */
    public boolean displayRebuildListMenuItem(Vector nodes)
    {
        // Only enabled when every node is a group that is not static

        DefaultMutableTreeNode thisNode = null;
        if((nodes == null) || (nodes.size() == 0)) {
            return false;
        }

        for(int i = 0; i < nodes.size(); i++) {
            thisNode = (DefaultMutableTreeNode)nodes.elementAt(i);
            if(((Resource)thisNode.getUserObject()).isGroup() == false) {
                return false;
            } else {
                if(((GroupResource)thisNode.getUserObject()).getGroupType() == 0) {
                    return false;
                }
            }
        }

        return true;
    } // displayRebuildListMenuItem()


    /**
     * True only for a non-empty list in which every node's Resource is a group. Group type is not
     * checked, unlike the rebuild rule above.
     */
    public boolean displaySpecifyFilterMenuItem(Vector nodes)
    {
        // Only enabled when every node is a group

        DefaultMutableTreeNode thisNode = null;
        if((nodes == null) || (nodes.size() == 0)) {
            return false;
        }

        for(int i = 0; i < nodes.size(); i++) {
            thisNode = (DefaultMutableTreeNode)nodes.elementAt(i);
            if(((Resource)thisNode.getUserObject()).isGroup() == false) {
                return false;
            }
        }

        return true;
    } // displaySpecifyFilterMenuItem()


    /**
     * Collects task MenuDefinitions for the given nodes and merges them by action with union. The
     * method recurses into each group node's children, so a group contributes its members' tasks
     * and then its own. Nodes whose user object is not a Resource are ignored. Null input, empty
     * input, or no Resources gives null, which is also stored in the tasksMenu field that
     * buildMenu reads.
     */
    public Vector tasksMenu(Vector nodes) {
        Vector tasks = null;

        if((nodes != null) && !nodes.isEmpty()) {
            Resource resource = null;
            for (int i = 0; i < nodes.size(); i++) {
                DefaultMutableTreeNode nextNode = null;
                nextNode = (DefaultMutableTreeNode)nodes.get (i);
                if (nextNode.getUserObject() instanceof Resource) {
                    resource = ((Resource)nextNode.getUserObject());
                    if (resource.isGroup()) {

                        Enumeration children = nextNode.children ();
                        if (children != null) {
                            Vector nodeChildren = new Vector();
                            DefaultMutableTreeNode currNode = null;
                            while(children.hasMoreElements()) {
                                currNode = (DefaultMutableTreeNode)
                                    children.nextElement();
                                nodeChildren.add(currNode);
                            }

                            // The children are passed as a new vector of nodes, so nested groups
                            // are expanded to any depth.
                            tasks = union(tasks, tasksMenu(nodeChildren));
                        }

                        tasks = union(tasks, resource.getTasks());
                    } else {
                        tasks = union(tasks, resource.getTasks());
                    }
                }
            }
        }

        tasksMenu = tasks;

        return (tasksMenu);
    } // tasksMenu()


    /**
     * Merges the definitions of two into one, keyed by action string, and returns one; a new
     * vector replaces a null one. An unseen action is added as a new MenuDefinition built from the
     * incoming one. For an action already present, the existing view changes: -1 rises to any view
     * other than 0 and -1, 0 takes any nonzero view, 1 takes 2, and other views stay. For example,
     * PING at view 1 merged with PING at 2 keeps one PING with view 2.
     */
    private Vector union (Vector one, Vector two) {
        Hashtable hash = null;
        MenuDefinition nextDef = null;
        MenuDefinition nextOne  = null;

        if (one == null) {
            one = new Vector();
        }

        if ((two == null) || two.isEmpty()) {
            return (one);
        }

        hash = new Hashtable ();
        for (int i = 0; i < one.size (); i++) {
            nextDef = (MenuDefinition)one.get(i);
            hash.put (nextDef.getAction(), nextDef);
        }

        for (int i = 0; i < two.size (); i++) {
            nextDef = (MenuDefinition)two.get (i);
            nextOne = (MenuDefinition)hash.get (nextDef.getAction ());
            if (nextOne == null) {
                // Registering the added definition in the map makes a later duplicate in two merge
                // into it instead of being added again.
                MenuDefinition newDef = new MenuDefinition (nextDef);
                one.add (newDef);
                hash.put (nextDef.getAction (), newDef);
            } else {
                // process view changes
                switch (nextOne.getView ()) {
                    case -1 :
                        if ((nextDef.getView() != 0) &&
                            (nextDef.getView() != -1))
                          nextOne.setView(nextDef.getView ());
                        break;
                    case 0 :
                        if (nextDef.getView () != 0)
                          nextOne.setView(nextDef.getView ());
                        break;
                    case 1 :
                        if (nextDef.getView () == 2)
                          nextOne.setView(nextDef.getView ());
                        break;
                    default :
                }
            }
        }

        return (one);
    } // union()


    /**
     * Builds a new tree away from the model and installs it with a single setRoot at the end, so
     * listeners see one structure change. For each type, a type node gets one node per resource. A
     * group node is filled with its members: getResourcesForGroup returns their identifiers and
     * getResource resolves each under the group's AssociationType, skipping identifiers it cannot
     * resolve.
     */
    public void buildResourceTree()
    {
        DefaultMutableTreeNode treeRoot = new DefaultMutableTreeNode();

        Vector types = getResourceTypes();
        Vector resources = null;

        for(int t = 0; t < types.size(); t++) {
            ResourceType thisType = (ResourceType)types.elementAt(t);
            DefaultMutableTreeNode newSubTree = new DefaultMutableTreeNode(thisType);
            treeRoot.add(newSubTree);

            if (TCMLogger.traceLogger.isLogging)
                TCMLogger.traceLogger.trace (
                    16L,
                    this,
                    "buildResourceTree",
                    "Building rsc type sub-tree for",
                    thisType.getType());


            // Individual resource types are limited by the current filter,
            // if one is set.

            if(thisType.isIndividualResourceType() && (currentFilter != null)) {
                // Only individual resource types are narrowed by the filter. Group types always
                // list every group.
                resources =
                    resourceAPI.getResources(thisType.getType(), currentFilter);
            } else {
                resources = resourceAPI.getResources(thisType.getType());
            }

            for(int r = 0; r < resources.size(); r++) {
                Resource thisResource = (Resource)resources.elementAt(r);
                // Top-level resource nodes allow children, which removeAssociation tests to tell
                // them from member rows.
                DefaultMutableTreeNode newLeaf =
                    new DefaultMutableTreeNode(thisResource, true);

                String assocType =
                    (String)thisResource.getAttribute("AssociationType");

                if(thisResource.isGroup()) {
                    Resource rsc = null;
                    DefaultMutableTreeNode leaf = null;

                    if (TCMLogger.traceLogger.isLogging)
                    {
                        TCMLogger.traceLogger
                            .trace(16L,
                                   this,
                                   "buildResourceTree",
                                   "Building resource sub-tree for",
                                   thisResource);

                        TCMLogger.traceLogger
                            .trace(16L,
                                   this,
                                   "buildResourceTree",
                                   "Assoc Type =",
                                   assocType);
                    }

                    try {
                    // A failure while fetching or resolving members fires the bad-group-filter
                    // message and leaves that group with only the members added so far. The
                    // remaining groups and types are still built.
                    Vector groupResults = resourceAPI.getResourcesForGroup(thisResource);


                    for(int s = 0; s < groupResults.size(); s++) {
                        rsc = resourceAPI.getResource(
                              assocType, (String)groupResults.elementAt(s));
                        if(rsc != null) {
                            // Member rows are created with allowsChildren false, which is how
                            // removeAssociation recognises them.
                            leaf =
                                new DefaultMutableTreeNode(rsc, false);

                            newLeaf.add(leaf);
                        }
                    }
                }
                    catch(Exception e) {
                        Object [] args = {thisResource.getIdentifier(), e.getMessage()};
                        String message = MessageFormat.format(
                            badGroupFilterMsg,
                            args);


                        // Display an error showing that the group's filter is invalid.
                        firePropertyChange(Integer.toString(0),
                                           null,
                                           message);
                    }
                }
                // The group node is added after its members, so the subtree is complete before
                // setRoot exposes it.
                newSubTree.add(newLeaf);
            }
        }

        // Replacing the root resets the tree view to the new structure, so expansion and selection
        // from before the rebuild are not carried over.
        treeModel.setRoot(treeRoot);
    } // buildResourceTree()


    /**
     * Allows for the selection of multiple resource nodes.
     */
    public void setSelectedResourceNodes(Vector resourceNodes)
    {
        // Adds to the current selection rather than replacing it. Each path is built from the
        // node's own ancestors, and a null vector is ignored.
        if(resourceNodes == null) {
            return;
        }

        DefaultMutableTreeNode thisNode = null;
        TreePath thisPath = null;
        for(int i = 0; i < resourceNodes.size(); i++) {
            thisNode = (DefaultMutableTreeNode)resourceNodes.get(i);
            thisPath = locate(thisNode);
            if(thisPath != null) {
                tree.addSelectionPath(thisPath);
            }
        }
    } //setSelectedResourceNodes()


    /**
     * Returns only selected nodes whose user object is a Resource, so type nodes are dropped. The
     * result is null when nothing is selected and empty when only type nodes are selected, which
     * is why callers test both.
     */
    public Vector getSelectedResourceNodes()
    {
        Vector resources = null;

        TreePath [] paths = tree.getSelectionPaths();
        if(paths != null) {
            resources = new Vector();

            Object obj = null;
            DefaultMutableTreeNode thisNode = null;

            for(int i = 0; i < paths.length; i++) {
                thisNode = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
                obj = thisNode.getUserObject();

                if(obj instanceof Resource) {

                    resources.add(thisNode);
                }
            }
        }

        return resources;
    } // getSelectedResourceNodes()


    /**
     * Types shown as the top-level nodes, in order, which also become the entries for new
     * resources. This method is called during construction.
     */
    public abstract Vector getResourceTypes();


    public abstract String getNonGroupType();


    public abstract String getGroupType();


    public abstract ImageIcon getImage();


    /**
     * Resources directly under the matching type node. The result is null for an unknown or null
     * type, and members nested in group nodes are not included.
     */
    public Vector getResourcesOfType(String type)
    {
        Vector resources = null;

        DefaultMutableTreeNode node = getResourceTypeNode(type);
        if(node != null) {
            resources = new Vector();
            for(int i = 0; i < node.getChildCount(); i++) {
                resources.add((Resource)((DefaultMutableTreeNode)node.getChildAt(i)).getUserObject());
            }
        }

        return resources;
    } // getResourcesOfType()


    /**
     * Same walk as getResourcesOfType, returning the child tree nodes instead of their Resources.
     */
    public Vector getNodesOfType(String type)
    {
        Vector nodes = null;

        DefaultMutableTreeNode node = getResourceTypeNode(type);
        if(node != null) {
            nodes = new Vector();
            for(int i = 0; i < node.getChildCount(); i++) {
                nodes.add((DefaultMutableTreeNode)node.getChildAt(i));
            }
        }

        return nodes;
    } // getNodesOfType()


    /**
     * Linear search of the root's children for a ResourceType whose getType equals type. Setting
     * the loop index to the child count ends the loop at the first match. A null type returns null
     * without searching.
     */
    public DefaultMutableTreeNode getResourceTypeNode(String type)
    {
        DefaultMutableTreeNode result = null;

        if(type != null) {
            DefaultMutableTreeNode thisNode = null;
            DefaultMutableTreeNode root =
                (DefaultMutableTreeNode)treeModel.getRoot();

            for(int i = 0; i < root.getChildCount(); i++) {
                thisNode = (DefaultMutableTreeNode)root.getChildAt(i);
                if((thisNode.getUserObject() instanceof ResourceType) &&
                   ((ResourceType)thisNode.getUserObject()).getType().equals(
                        type)) {
                    result = thisNode;

                    // Get out of the for loop
                    i = root.getChildCount();
                }
            }
        }

        return result;
    } // getResourceTypeNode()


    /**
     * Inserts a node for resource at index 0 under the first type node whose type equals
     * resource.getType(). Going through the model fires an insert event. The method returns false
     * when no such type node exists, and the new node is not filled with members even for a group.
     */
    public boolean addResource(Resource resource)
    {
        boolean result = false;

        if(tree != null) {
            DefaultMutableTreeNode thisNode = null;
            Object obj = null;
            DefaultMutableTreeNode newNode = null;
            DefaultMutableTreeNode root =
                (DefaultMutableTreeNode)treeModel.getRoot();
            for(int i = 0; (i < root.getChildCount()) && (result == false);
                i++) {
                thisNode = (DefaultMutableTreeNode)root.getChildAt(i);
                obj = thisNode.getUserObject();
                if(obj instanceof ResourceType) {
                    if(resource.getType().equals(((ResourceType)obj).getType())) {
                        newNode = new DefaultMutableTreeNode(resource);
                        treeModel.insertNodeInto(newNode, thisNode, 0);
                        result = true;
                    }
                }
           }
        }

        return result;
    } // addResource()


    /**
     * Removes every node equal to resource, looping until locate finds none, so a resource shown
     * under its type and as a member of several groups disappears everywhere. For each occurrence
     * under a group, the group Resource also drops its association. Returns whether anything was
     * removed.
     */
    public boolean remove(Resource resource)
    {
        boolean result = false;

        TreePath path = null;
        Object obj = null;
        DefaultMutableTreeNode node = null;
        DefaultMutableTreeNode parent = null;
        while((path = locate(resource)) != null) {
            obj = path.getLastPathComponent();
            node = (DefaultMutableTreeNode)obj;
            parent = (DefaultMutableTreeNode)node.getParent();

            // Nodes directly under a type node have a ResourceType parent, so only member rows
            // update an association.
            if(parent.getUserObject() instanceof Resource){
                ((Resource)parent.getUserObject()).removeAssociation(resource);
            }

            treeModel.removeNodeFromParent(node);
            result = true;
        } //while

        return result;
    } // remove()


    /**
     * Removes the given node and its parent's association, then calls remove(Resource) to clear
     * any other occurrence of the same resource. A non-null node must have a parent, because the
     * parent's user object is read unconditionally.
     */
    public boolean remove(DefaultMutableTreeNode node)
    {
        boolean result = false;
        if(node != null) {
            DefaultMutableTreeNode parent = null;
            parent = (DefaultMutableTreeNode)node.getParent();

            if(parent.getUserObject() instanceof Resource){
                ((Resource)parent.getUserObject()).removeAssociation(
                    (Resource)node.getUserObject());
            }

            treeModel.removeNodeFromParent(node);
            result = true;

            // A second pass by resource is needed because the same Resource can also appear under
            // its type node or inside other groups.
            remove((Resource)node.getUserObject());
        }

        return result;
    } // remove()


    /**
     * Links the selected resource with the resource named resourceName, looked up under the
     * selected resource's AssociationType attribute. If the selected resource is not a group, the
     * looked-up one is treated as the group, and otherwise the roles swap. The named resource must
     * already be in the tree, because its located path is used without a null check.
     */
    public DefaultMutableTreeNode addAssociation(DefaultMutableTreeNode selectedNode,
                                      String resourceName)
    {
        //selectedNode - the node you originally selected
        //rsc - the resource you matched to group in
        //groupNode - the node of the group the member is added under

        DefaultMutableTreeNode resultNode = null;

        if((selectedNode == null) || (resourceName == null))
            return resultNode;

        DefaultMutableTreeNode groupNode = null;
        Resource groupRsc = null;
        Resource memberRsc = null;

        Resource selectedRsc =
            (Resource)selectedNode.getUserObject();
        String associationType =
            (String)selectedRsc.getAttribute("AssociationType");

        Resource rsc = resourceAPI.getResource(associationType, resourceName);

        // The returned node is the first node equal to rsc in breadth-first order, which is its
        // row under its type node when that row exists.
        resultNode = (DefaultMutableTreeNode)locate(rsc).getLastPathComponent();
        if (!selectedRsc.isGroup()) {
            groupNode = resultNode;
            groupRsc = rsc;
            memberRsc = selectedRsc;
        } else {
            groupNode = selectedNode;
            groupRsc = selectedRsc;
            memberRsc = rsc;
        }

        // Skips the insert when the group's associations already contain the member's identifier,
        // so repeating the action adds no duplicate row.
        if(groupRsc.getAssociations().contains(
               memberRsc.getIdentifier()) == false) {
            DefaultMutableTreeNode memberNode = new DefaultMutableTreeNode(
                memberRsc);

            // The member row gets no children, matching the rows buildResourceTree creates for
            // members.
            memberNode.setAllowsChildren(false);
            treeModel.insertNodeInto(memberNode, groupNode, 0);

            groupRsc.addAssociation(memberRsc);
        }

        return resultNode;
    } // addAssociation()


    /**
     * Undoes a membership between the selected resource and the resource named resourceName,
     * looked up under the selected resource's AssociationType. Each side's node loses a child row
     * equal to the other, and the owning Resource drops the association. The result is rsc's node,
     * or the parent group when a member row was removed from its own group.
     */
    public DefaultMutableTreeNode removeAssociation(DefaultMutableTreeNode selectedNode,
                                         String resourceName)
    {
        //selectedNode - the node you originally selected
        //rsc - the resource you matched to group in
        //subNode - the tree node of rsc

        DefaultMutableTreeNode resultNode = null;

        if((selectedNode == null) || (resourceName == null))
            return resultNode;

        Resource parentRsc =
            (Resource)selectedNode.getUserObject();

        String associationType =
            (String)parentRsc.getAttribute("AssociationType");

        // The identifiers and names that locate(String) accepts are not used here. The name is
        // resolved only through getResource under the association type.
        Resource rsc = resourceAPI.getResource(associationType, resourceName);

        DefaultMutableTreeNode subNode = null;
        Resource currentRsc = null;

        TreePath typePath = locate(rsc);
        if(typePath != null) {
            subNode = (DefaultMutableTreeNode)typePath.getLastPathComponent();
            resultNode = subNode;
        }

        // Nodes that allow children are top-level rows, either groups or resources. Member rows
        // allow none and take the else branch, which works through their parent.
        if(selectedNode.getAllowsChildren()) {
            DefaultMutableTreeNode child = null;

            for(int i = 0; i < selectedNode.getChildCount(); i++) {
                child = (DefaultMutableTreeNode)selectedNode.getChildAt(i);
                currentRsc = (Resource)child.getUserObject();
                if(currentRsc.equals(rsc)) {
                    treeModel.removeNodeFromParent(child);
                    parentRsc.removeAssociation(currentRsc);

                    // Get out of the for loop
                    i = selectedNode.getChildCount();
                }
            }

            // Also removes the selected resource's row from under rsc's node, covering the case
            // where rsc is the group.
            for(int i = 0; i < subNode.getChildCount(); i++) {
                child = (DefaultMutableTreeNode)subNode.getChildAt(i);
                currentRsc = (Resource)child.getUserObject();

                if(currentRsc.equals(parentRsc)) {
                    rsc.removeAssociation(currentRsc);
                    treeModel.removeNodeFromParent(child);
                    i = subNode.getChildCount();
                }
            }

            return resultNode;
        } else {
            // The selected node is a member row. If its group is not rsc, rsc's first occurrence
            // loses the child equal to the selected resource. Otherwise the selected row itself is
            // removed and its group is returned.
            DefaultMutableTreeNode parentNode =
                (DefaultMutableTreeNode)selectedNode.getParent();
            Resource parentNodeRsc = (Resource)parentNode.getUserObject();
            if(parentNodeRsc.equals(rsc) == false) {
                // search for rsc in the remaining subtrees
                DefaultMutableTreeNode addNode =
                    (DefaultMutableTreeNode)locate(rsc).getLastPathComponent();
                Resource currentChild = (Resource)addNode.getUserObject();
                resultNode = addNode;

                DefaultMutableTreeNode child = null;

                for(int i = 0; i < addNode.getChildCount(); i++) {
                    child = (DefaultMutableTreeNode)addNode.getChildAt(i);
                    currentChild = (Resource)child.getUserObject();
                    if(currentChild.equals(parentRsc)) {
                        treeModel.removeNodeFromParent(child);
                        rsc.removeAssociation(currentChild);
                        i = subNode.getChildCount();
                    }
                }
            } else {
                treeModel.removeNodeFromParent(selectedNode);
                parentNodeRsc.removeAssociation(parentRsc);
                resultNode = parentNode;
            }

        }

        // Finally, the first remaining node of the selected resource, found breadth-first, loses
        // any child equal to rsc, so the link is cleared from that side as well.
        TreePath parentPath = locate(parentRsc);
        DefaultMutableTreeNode removeNode = null;
        Resource removeRsc = null;
        Resource removeChild = null;

        removeNode =
            (DefaultMutableTreeNode)parentPath.getLastPathComponent();
        removeRsc = (Resource)removeNode.getUserObject();

        DefaultMutableTreeNode child = null;

        for(int i = 0; i < removeNode.getChildCount(); i++) {
            child = (DefaultMutableTreeNode)removeNode.getChildAt(i);
            removeChild = (Resource)child.getUserObject();
            if(removeChild.equals(rsc)) {
                treeModel.removeNodeFromParent(child);
                removeRsc.removeAssociation(removeChild);
                i = removeNode.getChildCount();
            }
        }

        return resultNode;
    } // removeAssociation()


    /**
     * Only an IndividualResource is changed, and the subclass check after the change gives the
     * result. Null inputs and other resource kinds return true. The profile group is set before
     * validation, so a false result leaves the new group in place.
     */
    public boolean setProfileGroup(DefaultMutableTreeNode selectedNode,
                                String groupName)
    {
        boolean result = true;

        if((selectedNode == null) || (groupName == null))
            return result;

        Resource resource = (Resource)selectedNode.getUserObject();

        if(resource instanceof IndividualResource) {
            ((IndividualResource)resource).setProfileGroup(groupName);
            // The subclass decides validity against the newly set profile group.
            result = isResourceValidForProfileGroup((IndividualResource)resource);
        }

        return result;
    } // setProfileGroup()


    public abstract boolean isResourceValidForProfileGroup(IndividualResource resource);


    /**
     * Reloads a group node's members; nodes whose object is not a GroupResource are ignored.
     * Member identifiers are fetched before the node is cleared, so an exception from
     * getResourcesForGroup leaves the old children and reports the bad-filter message. Resolved
     * members are inserted at index 0 while walking backwards, so ids [a,b,c] are inserted c, b, a
     * and end up as a, b, c.
     */
    public void rebuildGroup(DefaultMutableTreeNode parentNode)
    {
        if(parentNode.getUserObject() instanceof GroupResource) {
            Resource group = (GroupResource)parentNode.getUserObject();
            try {
            String assocType =
                (String)group.getAttribute("AssociationType");
            Vector members = resourceAPI.getResourcesForGroup(group);

            parentNode.removeAllChildren();
            // removeAllChildren bypasses the model and fires no events, so reload tells the JTree
            // the subtree changed.
            treeModel.reload(parentNode);

            Resource child = null;
            DefaultMutableTreeNode newNode = null;

            for(int i = members.size() - 1; i >= 0; i--) {
                child = resourceAPI.getResource(
                    assocType, (String)members.elementAt(i));
                if(child != null) {
                    newNode = new DefaultMutableTreeNode(child, false);
                    treeModel.insertNodeInto(newNode, parentNode, 0);
                }
            }
        } catch(Exception e) {
            Object [] args = {group.getIdentifier(),
                              e.getMessage()};
            String message = MessageFormat.format(
                badGroupFilterMsg,
                args);

            // Display an error showing that the group's filter is invalid.
            firePropertyChange(Integer.toString(0),
                               null,
                               message);
        }
        }
    } // rebuildGroup()


    /**
     * The id is matched by locate(String) against identifiers, previous identifiers and names. An
     * unmatched id does nothing.
     */
    public void rebuildGroup(String id)
    {
        TreePath path = locate(id);
        if(path != null) {
             rebuildGroup((DefaultMutableTreeNode)path.getLastPathComponent());
        }
    } // rebuildGroup()


    /**
     * For a group with group type 0, each resource matching the filter is added as a member
     * through addAssociation, which skips existing ones. Any other group stores the filter by name
     * and is rebuilt from it. An unnamed filter is first saved under the group's identifier with
     * FilterAPI. A failed save reports the filter-save message and leaves the group unchanged.
     */
    public void updateGroupWithFilter(DefaultMutableTreeNode parentNode,
                                      Filter filter)
    {
        if(parentNode.getUserObject() instanceof GroupResource) {
            GroupResource group = (GroupResource)parentNode.getUserObject();
            String assocType =
                (String)group.getAttribute("AssociationType");

            int groupType = group.getGroupType();

            if(groupType == 0)   {
                Vector members = resourceAPI.getResources(assocType, filter);

                // Walking backwards while addAssociation inserts at index 0 keeps the new member
                // rows in the order the filter returned them.
                for(int i = members.size() - 1; i >= 0; i--) {
                    addAssociation(parentNode,
                                   ((Resource)members.elementAt(i))
                                         .getIdentifier());
                }
            } else { // Dynamic Group
                String filterName = filter.getName();

                // Set the filter name if none is specified
                if(filterName == null) {
                    try {
                        filterName = ((GroupResource)group).getIdentifier();
                        FilterAPI filterAPI = new FilterAPI();
                        filterAPI.saveFilter(assocType, filterName, filter);
                    } catch(Exception e) {
                        Object [] args = {
                            ((GroupResource)group).getIdentifier(),
                            e.getMessage()};
                        String message = MessageFormat.format(
                            filterSaveErrorMsg,
                            args);

                        // Display an error showing that the filter could
                        // not be saved.
                        firePropertyChange(Integer.toString(0),
                                           null,
                                           message);

                        // Exit out of this method
                        return;
                    }
                }

                // The group keeps only the filter's name. rebuildGroup then asks ResAPI for
                // members, which are expected to reflect that filter.
                group.setFilter(filterName);
                rebuildGroup(parentNode);
            }
        }
    } // updateGroupWithFilter()


    /**
     * Selects the next Resource whose display name contains next, case-sensitively as indexOf
     * does. The search starts after the last node in the selection array, or at the top, and goes
     * in preorder. With wrap set, a second pass from the top ends after checking the start node,
     * so that node can match itself. Returns whether a node was selected.
     */
    public boolean find(String next, boolean wrap)
    {
        boolean found = false;
        boolean rollover = true;

        if(next != null) {
            //Start from after the last selected node or from the beginning
            DefaultMutableTreeNode root =
                (DefaultMutableTreeNode)treeModel.getRoot();
            DefaultMutableTreeNode prev = null;

            // With nothing selected the start is the root, the first preorder element, so the
            // first pass already covers the whole tree and the wrap pass is skipped.
            Vector nodes = getSelectedResourceNodes();
            if((nodes == null) || (nodes.size() == 0)) {
                prev = root;
            } else {
                prev = (DefaultMutableTreeNode)nodes.get(nodes.size() - 1);
            }

            // Look for a Resource that contains
            // the String entered in the Find box
            Enumeration en = root.preorderEnumeration();

            // Elements up to and including prev are skipped, and the inner loop then tests every
            // node after prev until a match.
            while((en != null) && en.hasMoreElements() && (rollover == true)) {
                if(((DefaultMutableTreeNode)en.nextElement()) == prev) {
                    while(en.hasMoreElements() && (found == false)) {
                        found = evaluateNodeForFind(next, (DefaultMutableTreeNode)en.nextElement());
                        if(found) {
                            rollover = false;
                        }
                    }//while(en.hasMoreElements()) {
                }
            }//while(en.hasMoreElements()) {

            // For example, with row "web3" selected and "web" typed, a later match is selected if
            // one exists. Otherwise, with wrap, the first matching row from the top is selected,
            // which may be web3 itself.
            if((found == false) && (wrap == true) && (prev != root)) {
                Enumeration enu = root.preorderEnumeration();
                Object obj = null;

                while((enu != null) && enu.hasMoreElements() && (rollover == true)) {
                    obj = enu.nextElement();
                    found = evaluateNodeForFind(next,
                                                (DefaultMutableTreeNode)obj);
                    if(found || (obj == prev)) {
                        rollover = false;
                    }
                }
            }
        }

        return found;
    } //find()


    /**
     * A match replaces the whole selection with that node and scrolls to it, which fires
     * valueChanged on the tree.
     */
    private boolean evaluateNodeForFind(String find, DefaultMutableTreeNode node)
    {
        boolean result = false;

        if((node.getUserObject() instanceof Resource) &&
           ((((Resource)node.getUserObject()).getDisplayName()).indexOf(find) > -1)) {
            TreePath path = new TreePath(node.getPath());

            // Select and make the node viewable
            tree.setSelectionPath(path);
            tree.scrollPathToVisible(path);

            result = true;
        }

        return result;
    } // evaluateNodeForFind()


    /**
     * Replaces the selection with every direct child of the named type node and scrolls to the
     * first. Group members nested deeper are not selected, and an unknown type or a type with no
     * children changes nothing.
     */
    public void selectAll(String type)
    {
        DefaultMutableTreeNode node = getResourceTypeNode(type);
        if(node == null) {
            return;
        }

        TreePath [] paths = new TreePath[node.getChildCount()];
        for(int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode child =
                (DefaultMutableTreeNode)node.getChildAt(i);
            paths[i] = new TreePath(child.getPath());
        }

        // Select and make the nodes viewable
        if(paths.length > 0) {
            tree.setSelectionPaths(paths);
            tree.scrollPathToVisible(paths[0]);
        }
    } // selectAll()


    /**
     * Builds the path from the node's ancestors without searching the model, so it does not check
     * that the node belongs to this tree.
     */
    private TreePath locate(DefaultMutableTreeNode node)
    {
        TreePath path = null;

        if(node != null) {
            path = new TreePath(node.getPath());
        }

        return path;
    } // locate()


    /**
     * Breadth-first, so the shallowest equal node wins. A resource listed under its type node is
     * found before its member rows inside groups. Returns null when nothing is equal.
     */
    private TreePath locate(Resource rsc)
    {
        TreePath path = null;
        if(tree != null) {
            DefaultMutableTreeNode thisNode = null;
            DefaultMutableTreeNode root =
                (DefaultMutableTreeNode)treeModel.getRoot();

            boolean found = false;

            Enumeration en = root.breadthFirstEnumeration();
            while((en != null) && en.hasMoreElements() && (found == false)) {
                thisNode = (DefaultMutableTreeNode)en.nextElement();
                if((thisNode.getUserObject() instanceof Resource) &&
                   ((Resource)thisNode.getUserObject()).equals(rsc)) {
                    path = new TreePath(thisNode.getPath());
                    found = true;
                }
            }
        }

        return path;
    } // locate()


    /**
     * Matches id breadth-first. For a Resource node it compares the identifier, previous
     * identifier, long name and short name, in that order, and for a type node the name and then
     * the type. The first node matching any of them wins. Type nodes are shallower than resources,
     * so an id equal to a type name resolves to the type node.
     */
    private TreePath locate(String id)
    {
        TreePath path = null;
        if(tree != null) {
            DefaultMutableTreeNode thisNode = null;
            DefaultMutableTreeNode root =
                (DefaultMutableTreeNode)treeModel.getRoot();

            boolean found = false;

            Enumeration enumer = root.breadthFirstEnumeration();

            while((enumer != null) && enumer.hasMoreElements() &&
                  (found == false)) {
                thisNode = (DefaultMutableTreeNode)enumer.nextElement();
                if(thisNode.getUserObject() instanceof Resource) {
                    Resource thisResource = (Resource)thisNode.getUserObject();
                    if((thisResource.getIdentifier()).equals(id)) {
                        path = new TreePath(thisNode.getPath());
                        found = true;
                        continue;
                    }
                    else if((thisResource.getPreviousIdentifier()).equals(id)) {
                        path = new TreePath(thisNode.getPath());
                        found = true;
                        continue;
                    }
                    else if((thisResource.getLongName()).equals(id)) {
                        path = new TreePath(thisNode.getPath());
                        found = true;
                        continue;
                    }
                    else if((thisResource.getShortName()).equals(id)) {
                        path = new TreePath(thisNode.getPath());
                        found = true;
                        continue;
                    }
                }
                else if(thisNode.getUserObject() instanceof ResourceType) {
                    ResourceType rsc = (ResourceType)thisNode.getUserObject();
                    if((rsc.getName()).equals(id)) {
                        path = new TreePath(thisNode.getPath());
                        found = true;
                        continue;
                    } else if((rsc.getType()).equals(id)) {
                        path = new TreePath(thisNode.getPath());
                        found = true;
                    }
                }
            }
        }

        return path;
    } // locate()


    /**
     * Refreshes from the root, keeping the expansion state and selection of the whole tree.
     */
    public void refresh()
    {
        refresh((DefaultMutableTreeNode)treeModel.getRoot());
    } // refresh()


    /**
     * reload collapses everything below node. The selection and the expanded descendant paths are
     * captured first and restored afterwards, reusing the same node objects.
     */
    public void refresh(DefaultMutableTreeNode node)
    {
        TreePath [] selections = tree.getSelectionPaths();

        TreePath path = locate(node);
        Enumeration expanded = tree.getExpandedDescendants(path);

        // nodeChanged makes the renderer re-measure the node itself, whose text or icon may have
        // changed with its Resource.
        treeModel.reload(node);
        treeModel.nodeChanged(node);

        while((expanded != null) && expanded.hasMoreElements()) {
            tree.expandPath((TreePath)expanded.nextElement());
        }
        tree.setSelectionPaths(selections);
    } // refresh()


    /**
     * Refreshes the first node equal to rsc. The resource must be in the tree, because its path is
     * used without a null check.
     */
    public void refresh(Resource rsc)
    {
        refresh((DefaultMutableTreeNode)locate(rsc).getLastPathComponent());
    } // refresh()


    /**
     * Swaps the user object of the first node that equals rsc and refreshes it. Other occurrences,
     * such as member rows in groups, keep their old object.
     */
    public void replace(Resource rsc)
    {
        TreePath path = locate(rsc);
        if(path != null) {
            Object obj = null;
            DefaultMutableTreeNode node = null;
            obj = path.getLastPathComponent();
            node = (DefaultMutableTreeNode)obj;
            if(node != null) {
                node.setUserObject(rsc);
                refresh(node);
            }
        }
    } // replace()


    /**
     * Fills the labels from rsc.getDescription(), a list of key-value pairs: the key becomes a
     * label's tooltip and the value its text. Labels beyond the pairs are blanked. The icon goes
     * on the first label only, and a null rsc blanks everything and clears the icon.
     */
    public void setDescription(Resource rsc, DefaultMutableTreeNode node)
    {
        // Display Resource properties; for groups the third label
        // shows the number of members

        String[][] description = null;
        ImageIcon icon = null;

        if(rsc != null) {
            description = rsc.getDescription();
            icon = rsc.getSmallImage();
        }

        String key = null;
        String value = " "; // must be a blank, not a null

        for(int i = 0; i < descriptionLabels.length; i++) {

            // For example, three pairs fill labels 0 to 2, and the fourth label gets a blank text
            // and no tooltip.
            if((description != null) && (i < description.length)) {
                key = description[i][0];
                value = description[i][1];
            } else {
                key = null;
                value = " "; // must be a blank, not a null
            }

            descriptionLabels[i].setToolTipText(key);
            descriptionLabels[i].setText(value);

            if(i == 0) {
                descriptionLabels[i].setIcon(icon);
                icon = null;
            }
        } // for each label

        // For a group with a tree node, the third label is overwritten with the node's child count
        // plus groupMembersText. For example, 5 member rows show "5 " followed by that text.
        if((node != null) && (rsc instanceof GroupResource)) {
            int nrMembers = node.getChildCount();

            descriptionLabels[2].setText(Integer.toString(nrMembers)
                                         + " "
                                         + groupMembersText);
        }
    } // setDescription()


    // Handle Tree Selection Events - method from TreeSelectionListener
    public void valueChanged(TreeSelectionEvent e)
    {
        // isAddedPath without an argument reports on the first changed path only.
        boolean added = e.isAddedPath();

        TreePath [] oldPaths = e.getPaths();
        // Forwards every selection change as a property change named "17". The old value is
        // whether the first path was added, and the new value is all changed paths.
        firePropertyChange(String.valueOf(17),
                           new Boolean(added),
                           oldPaths);
    } // valueChanged()


    /**
     * Sent when a mouse pointer enters a component.
     * Empty Method to fulfill interface
     * @param e the mouse event to be handled
     */
    public void mouseEntered(MouseEvent e) {}


    /**
     * Sent when a mouse pointer exits a component.
     * Empty Method to fulfill interface
     * @param e the mouse event to be handled
     */
    public void mouseExited(MouseEvent e) {}


    /**
     * Sent when a mouse pointer is pressed on a component.
     * @param e the mouse event to be handled
     */
    public void mousePressed(MouseEvent e)
    {
        // A new press always ends a drag still in progress and restores the default cursor.
        if(dragging == true) {
            dragging = false;
            validDragTarget = null;
            // Change cursor back to default
            setCursor(Cursor.getPredefinedCursor(
                          Cursor.DEFAULT_CURSOR));
        }

        // Saved for the click and drag thresholds in mouseReleased and mouseDragged.
        lastPress = e.getPoint();

        // Presses on the panel outside the tree only clear the selection.
        if(e.getSource().equals(tree)) {
            TreePath path =
                tree.getPathForLocation(e.getX(), e.getY());

            if(path != null) {
                Object userObject  =
                    ((DefaultMutableTreeNode)path.getLastPathComponent())
                        .getUserObject();

                if(SwingUtilities.isLeftMouseButton(e) == true) {
                    // A double click on a Resource fires "13" with the resource and the current
                    // selection. A double click on a type node fires "10" with the type string and
                    // the ResourceType.
                    if(e.getClickCount() == 2) {

                        if(userObject instanceof Resource) {
                            Vector selections = getSelectedResourceNodes();

                            firePropertyChange(String.valueOf(13),
                                               userObject,
                                               selections);
                        } else if(userObject instanceof ResourceType) {
                            ResourceType rsc = (ResourceType)userObject;
                            firePropertyChange(String.valueOf(10),
                                               rsc.getType(),
                                               userObject);
                        }
                    }
                } else if(SwingUtilities.isRightMouseButton(e) == true) {
                    // Right-clicking a selected row keeps a multi-selection intact for the popup.
                    // On an unselected row, a plain right click selects only it, and Control or
                    // Shift adds it.
                    if(tree.isPathSelected(path) == false) {
                        if((e.isControlDown() == false) &&
                           (e.isShiftDown() == false)) {
                            tree.setSelectionPath(path);
                        } else {
                            tree.addSelectionPath(path);
                        }
                    } //isPathSelected()
                } //isRightMouseButton()
            } else {
                // A press below the last row clears the selection, so the popup then offers only
                // entries that need no selection.
                tree.clearSelection();
            }
        } else if(e.getSource().equals(this)) {
            tree.clearSelection();
        }
    } // mousePressed()


    /**
     * Sent when a mouse pointer is released on a component. A release
     * close to the press point is treated as a click.
     * @param e the mouse event to be handled
     */
    public void mouseReleased(MouseEvent e)
    {
        // A release that moved, but stayed within clickThreshold, is replayed as a click at the
        // press point. A release at exactly the press point goes to the toolkit's own click event,
        // so both paths never run for one gesture.
        if((dragging == false) && (lastPress != null) &&
           (e.getPoint().equals(lastPress) == false)) {
            // Threshold check for simulating click action
            int currentX = (int)e.getX();
            int currentY = (int)e.getY();
            int previousX = (int)lastPress.getX();
            int previousY = (int)lastPress.getY();

            // For example, press (100,50) and release (102,49) translate the event by (-2,+1) back
            // to (100,50) before mouseClicked.
            if((currentX >= (previousX - clickThreshold)) &&
               (currentX <= (previousX + clickThreshold)) &&
               (currentY >= (previousY - clickThreshold)) &&
               (currentY <= (previousY + clickThreshold))) {
                // Force the event point to be the same as the press point
                e.translatePoint(previousX - currentX,
                                 previousY - currentY);
                // Treat as click action
                mouseClicked(e);
            }
        } else if(dragging == true) {
            // During a drag, the drop is reported only on a group with group type 0 whose type
            // equals validDragTarget. It fires "18" with that group's identifier.
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());

            if(path != null) {
                DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode)path.getLastPathComponent();

                if(node.getUserObject() instanceof Resource) {
                    Resource droppedOn = (Resource)node.getUserObject();

                    if(droppedOn.getType().equals(validDragTarget) &&
                       (droppedOn.isGroup()) &&
                       (((GroupResource)droppedOn).getGroupType() == 0)) {
                        firePropertyChange(String.valueOf(18),
                                           null,
                                           droppedOn.getIdentifier());
                    }
                } //Resource
            }

            // Drag state is cleared whether or not the drop target was accepted.
            dragging = false;
            validDragTarget = null;

            // Change cursor back to default
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        // Clearing lastPress keeps a later release from being mistaken for a near-click.
        lastPress = null;
    } // mouseReleased()


    /**
     * Sent when a mouse pointer is clicked on a component.
     * @param e the mouse event to be handled
     */
    public void mouseClicked(MouseEvent e)
    {
        // Handle context menu
        if(SwingUtilities.isRightMouseButton(e) == true) {

            // Only right clicks act. A new popup is built from popupDefinitions against the
            // current selection and shown at the event point on the component that got the event.
            popupMenu = new JPopupMenu();
            buildMenu(popupMenu, popupDefinitions);

            if(popupMenu != null) {
                popupMenu.show((Component)e.getSource(),
                               e.getX(),
                               e.getY());
            }
        }
    } // mouseClicked()


    /**
     * Sent when a mouse button is pressed on a component and then dragged.
     * @param e the mouse event to be handled
     */
    public void mouseDragged(MouseEvent e)
    {
        // Relies on lastPress set by mousePressed.
        if(dragging == false) { // have not started a drag operation
            // Threshold check for starting a drop action
            int currentX = (int)e.getX();
            int currentY = (int)e.getY();
            int previousX = (int)lastPress.getX();
            int previousY = (int)lastPress.getY();

            // Inside the threshold box the drag is ignored, so small jitter during a click never
            // starts a drag.
            if((currentX >= (previousX - clickThreshold)) &&
               (currentX <= (previousX + clickThreshold)) &&
               (currentY >= (previousY - clickThreshold)) &&
               (currentY <= (previousY + clickThreshold))) {
                // not threshold distance
                return;
           }

            DefaultMutableTreeNode nodeUnder = null;
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());

            if(path != null) {
                nodeUnder = (DefaultMutableTreeNode)path.getLastPathComponent();

                if(nodeUnder.getUserObject() instanceof Resource) {

                    Vector nodes = getSelectedResourceNodes();

                    Resource selected = (Resource)nodeUnder.getUserObject();
                    // The pointed-at resource's association type becomes the type that every
                    // selected node must share and that a drop target's type must equal.
                    validDragTarget = selected.getAssociationType();

                    if((nodes != null) && (nodes.contains(nodeUnder) == true)) {
                        // Is the initial clicked node among the
                        // list of selected nodes?
                        boolean okToDrag = true;


                        // A drag starts only from a row that is part of the selection, and only
                        // when every selected node is a non-group with the same association type.
                        for(int i = 0; i < nodes.size(); i++) {
                            nodeUnder = (DefaultMutableTreeNode)nodes.get(i);

                            // If not all of the selected items are the same type,
                            // do not drag
                            if((((Resource)nodeUnder.getUserObject()).getAssociationType().equals(
                                    validDragTarget) == false) ||
                                ((Resource)nodeUnder.getUserObject()).isGroup()) {
                                okToDrag = false;
                                break;
                            }
                        }

                        if(okToDrag == true) {
                            dragging = true;
                        }

                        // In either case we are done.
                        return;
                    }
                }
            }
        } else if(validDragTarget != null) {
            // This branch runs only while dragging, since the branch above handles every event
            // before the drag starts.
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());

            if(path != null) {
                DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode)path.getLastPathComponent();

                if(node.getUserObject() instanceof Resource) {
                    Resource currentNode = (Resource)node.getUserObject();
                    // The cursor shows a drop as possible over a row of the target type that is a
                    // non-group, or a group whose group type is not 1. mouseReleased separately
                    // decides whether the drop is delivered.
                    if((currentNode.getType().equals(validDragTarget)) &&
                       ((currentNode.isGroup() == false) ||
                       (((GroupResource)currentNode).getGroupType() != 1))) {
                        // Change cursor to drop mode
                        setCursor(dragOkCursor);
                    } else {
                        // Change cursor to not drop mode
                        setCursor(dragBadCursor);
                    }
                }
            } else {
                setCursor(dragBadCursor);
            }
        }
    } // mouseDragged()


    /**
     * Sent when the mouse cursor is moved with no button pressed;
     * ends any drag in progress.
     * @param e the mouse event to be handled
     */
    public void mouseMoved(MouseEvent e)
    {
        // Any move without a button ends a drag in progress.
        if(dragging == true) {
            dragging = false;
            validDragTarget = null;

            // Change cursor back to default
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    } // mouseMoved()


    /**
     * Walks nested menus recursively and detaches this listener from every JMenuItem found. JMenus
     * are only descended into.
     */
    private void removeActionListeners(MenuElement [] elements) {
        if( elements != null) {
            for(int i = 0; i < elements.length; i++) {
                if(elements[i] instanceof JMenu) {
                    removeActionListeners(elements[i].getSubElements());
                } else if(elements[i] instanceof JMenuItem) {
                    ((JMenuItem)elements[i]).removeActionListener(this);
                }
            }
        }
    } // removeActionListeners()


    /**
     * Invoked when an action occurs.
     * @param e the action event to be handled
     */
    public void actionPerformed(ActionEvent e)
    {
        // Closes the popup before reporting: hides it, detaches this listener from items in nested
        // menus, empties it and sets popupMenu to null.
        if(popupMenu != null) {
            JMenuItem menuItem = null;

            // Hide the Popup Menu
            popupMenu.setVisible(false);
            for(int i = 0; i < popupMenu.getComponentCount(); i++) {
                // Before Removing the Popup menu components, remove the
                // listeners on the button and its sub elements, if it is
                // a menu item.

                if(popupMenu.getComponent(i) instanceof JMenuItem) {
                     menuItem = (JMenuItem)popupMenu.getComponent(i);
                     removeActionListeners(menuItem.getSubElements());
                     menuItem = null;
                }

                // Remove component from Popup menu.
                popupMenu.remove(i);
            }
            // Remove the Popup menu if necessary
            popupMenu.removeAll();
            popupMenu = null;
        } //popupMenu != null

        // Reports the chosen item as a property change named by its action command, with its text
        // as the new value and its tooltip as the old value.
        if(e.getSource() instanceof JMenuItem) {
            JMenuItem item = (JMenuItem)e.getSource();
            String text = item.getText();
            String other = item.getToolTipText();
            // When the tooltip equals the text, the old value becomes null. Examples are profile
            // entries and items built from a list pick.
            if(text.equals(other))
                other = null;

            firePropertyChange(item.getActionCommand(), other, text);
        }
    } // actionPerformed()


    /**
     * Invoked when an item has been selected or deselected.
     * @param e the action event to be handled
     */
    public void valueChanged(ListSelectionEvent e) {

        // Turns a pick in one of the scrolled lists into a synthetic ActionEvent from a new
        // JMenuItem carrying the matching action command. The row index selects the MenuDefinition
        // from the vector the list was built from. The list's scroll pane and its parent submenu
        // are hidden before actionPerformed closes the popup.
        JMenuItem menuItem = null;
        int index = 0;

        // Ignoring adjusting events means one pick produces only one action.
        if (e.getValueIsAdjusting()) {
            return;
        }

        // Events from neither addList nor removeList are treated as profileList picks.
        if (e.getSource() == addList) {
            index = addList.getSelectedIndex ();
            menuItem = new JMenuItem(((MenuDefinition)assocMenu.get(index)).getName ());
            menuItem.setToolTipText(((MenuDefinition)assocMenu.get(index)).getName ());
            menuItem.setActionCommand((String)EventValues.stringEvents.get(
                "ADD_ASSOCIATION"));
            addScroll.setVisible (false);
            addScroll.getParent ().setVisible (false);
            addScroll = null;
        } else if (e.getSource() == removeList) {
            index = removeList.getSelectedIndex();
            menuItem = new JMenuItem(((MenuDefinition)removeMenu.get(index)).getName());
            menuItem.setToolTipText(((MenuDefinition)removeMenu.get(index)).getName ());
            menuItem.setActionCommand((String)EventValues.stringEvents.get(
                "REMOVE_ASSOCIATION"));
            removeScroll.setVisible (false);
            removeScroll.getParent ().setVisible (false);
            removeScroll = null;
        } else {
            index = profileList.getSelectedIndex ();
            menuItem = new JMenuItem(((MenuDefinition)profileMenu.get(index)).getName ());
            menuItem.setToolTipText(((MenuDefinition)profileMenu.get(index)).getName ());
            menuItem.setActionCommand((String)EventValues.stringEvents.get(
                "SELECT_PROFILE_GROUP"));
            profileScroll.setVisible (false);
            profileScroll.getParent ().setVisible (false);
            profileScroll = null;
        }

        // The row index goes into the event's id field, and actionPerformed reads only the source
        // item.
        ActionEvent listEvent = new ActionEvent (menuItem, index, null);
        actionPerformed (listEvent);

    } //valueChanged


    /**
     * Reapplies the Colors palette to the panel, tree, renderer, status labels and query line.
     * Called again when the palette changes, so components keep matching colours.
     */
    public void refreshColors()
    {
        setBackground(Colors.windowBackground);
        setForeground(Colors.windowForeground);

        tree.setBackground(Colors.windowBackground);
        tree.setForeground(Colors.windowForeground);

        // The cast expects the TCMTreeCellRenderer that setupGUI installed.
        DefaultTreeCellRenderer renderer =
            (TCMTreeCellRenderer)tree.getCellRenderer();
        renderer.setBackgroundNonSelectionColor(Colors.windowBackground);
        renderer.setTextNonSelectionColor(Colors.windowForeground);
        renderer.setBorderSelectionColor(Colors.selectedBackground);
        renderer.setBackgroundSelectionColor(Colors.selectedBackground);
        renderer.setTextSelectionColor(Colors.selectedForeground);

        descriptionPanel.setBackground(Colors.windowBackground);
        descriptionPanel.setForeground(Colors.windowForeground);
        for(int i = 0; i < descriptionLabels.length; i++) {
            descriptionLabels[i].setBackground(Colors.windowBackground);
            descriptionLabels[i].setForeground(Colors.windowForeground);
        }

        queryPanel.setBackground(Colors.windowBackground);
        queryPanel.setForeground(Colors.windowForeground);
        queryLabel.setBackground(Colors.windowBackground);
        queryLabel.setForeground(Colors.windowForeground);
    } // refreshColors()


    /**
     * Prints msg to standard output with the class name as prefix.
     */
    private static void P(String msg)
    {
        System.out.println("ResourceSelector: " + msg);
    } // P()
} // ResourceSelector
