package com.ibm.tcm.tasks.editsettings;

import com.ibm.tcm.TCMStarter;
import com.ibm.tcm.ras.TCMLogger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Dialog that shows the adapter's MIB tree, loading children only when a node expands. OK reports
 * the selected leaf names as a property change; Cancel and window close clear the selection. All
 * three save geometry and dispose.
 */
public class MIBSelector extends JDialog
                           implements TreeSelectionListener,
                                      TreeWillExpandListener,
                                      ActionListener,
									  EditSettingsEventConstants
{

    private static final String copyright =
    "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

    protected final MIBTreeAdapter adapter;
    protected int width;
    protected int height;
    protected int xCoordinate;
    protected int yCoordinate;
    protected JTree tree;
    protected JScrollPane scrollPane;
    protected DefaultTreeModel model;
    protected DefaultMutableTreeNode root;
    protected MIBTreeCellRenderer renderer;
    protected JButton okButton;
    protected JButton cancelButton;
    protected JButton expandButton;
    protected JButton collapseButton;

    /**
     * ResourceBundle for i18n
     */
    protected ResourceBundle display;

    private String okLabel;
    private String cancelLabel;
    private String expandLabel;
    private String collapseLabel;

    private winAdapter wAdapter;

    /* Flag to indicate whether or not to save window sizes and locations */
    private boolean saveGeometries = true;

    /**
     * Set up a MIBSelector containing the nodes of the given MIBTreeAdapter
     * as a GUI allowing the user to select MIB variables.
     * @param parent
     * @param title
     * @param modal
     * @param adapter
     * @param display
     */
    public MIBSelector(Dialog parent, String title, boolean modal,
                       MIBTreeAdapter adapter, ResourceBundle display)
    {
        super(parent, title, modal);
        final String methodName = "MIBSelector";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] params = new Object[] { parent, title, new Boolean(modal), adapter, new Integer(width),
                    new Integer(height), display };
            TCMLogger.traceLogger.entry(256L, this, methodName, params);
        }
        this.adapter = adapter;
        this.display = display;

        // Labels and geometry must be loaded before setupGUI, which uses them to build the buttons
        // and to size and place the window.
        initializeStrings();
        getProperties();
        setupGUI();

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }


    /**
     * Initialize Strings that may be modified locale-wise.
     */
    private void initializeStrings()
    {
        final String methodName = "initializeStrings";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, methodName);

        try
        {
            // If one key is missing, the keys after it are not read either, and those buttons get
            // null labels.
            okLabel = display.getString("MIBSelector.okLabel");
            cancelLabel = display.getString("MIBSelector.cancelLabel");
            expandLabel = display.getString("MIBSelector.expandLabel");
            collapseLabel = display.getString("MIBSelector.collapseLabel");
        }
        catch (MissingResourceException e)
        {
            TCMLogger.log(4L, this, methodName, "TCM1036E", e);
        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }


    /**
     * Extract TCM properties from those specified on command line and default
     * properties.
     */
    private void getProperties()
    {
        final String methodName = "getProperties";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, methodName);

        Properties overrideProperties = TCMStarter.tcmOverrideProperties;

    	String propertyValue;

        try
        {
            // An unparsable value is logged and falls back to the same default as an absent one.
            propertyValue = overrideProperties.getProperty("tcm.mibSelect.x", "-1");
            xCoordinate = Integer.parseInt(propertyValue);
        }
        catch (NumberFormatException e)
        {
            TCMLogger.log(4L, this, methodName, "TCM1002E", e);
            xCoordinate = -1;
        }
        try
        {
            propertyValue = overrideProperties.getProperty("tcm.mibSelect.y", "-1");
            yCoordinate = Integer.parseInt(propertyValue);
        }
        catch (NumberFormatException e)
        {
            TCMLogger.log(4L, this, methodName, "TCM1002E", e);
            yCoordinate = -1;
        }

        try
        {
            propertyValue = overrideProperties.getProperty("tcm.mibSelect.width", "400");
            width = Integer.parseInt(propertyValue);
        }
        catch (NumberFormatException e)
        {
            TCMLogger.log(4L, this, methodName, "TCM1002E", e);
            width = 400;
        }
        try
        {
            propertyValue = overrideProperties.getProperty("tcm.mibSelect.height", "500");
            height = Integer.parseInt(propertyValue);
        }
        catch (NumberFormatException e)
        {
            TCMLogger.log(4L, this, methodName, "TCM1002E", e);
            height = 500;
        }

        propertyValue = overrideProperties.getProperty("tcm.taskGUIManager.saveGeometries","true");
        // Only the exact lowercase string "false" turns saving off; any other value leaves it on.
        if (propertyValue.equals("false"))
        {
        	saveGeometries = false;
        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }


    /**
     * Set up the GUI
     */
    private void setupGUI()
    {
        final String methodName = "setupGUI";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, methodName);

        wAdapter = new winAdapter(this);
        addWindowListener(wAdapter);

        /* the root is not visible */
        root = new DefaultMutableTreeNode();
        // The second argument makes the model treat a node as a leaf by getAllowsChildren rather
        // than by child count, so an unloaded parent still shows an expand handle and can trigger
        // treeWillExpand to fetch its children.
        model = new DefaultTreeModel(root, true);

        renderer = new MIBTreeCellRenderer(this,display);
        /* Change the colors of the selected values back since we're using color
           to indicate the type of objects */
        renderer.setBackgroundSelectionColor(Color.lightGray);
        renderer.setBorderSelectionColor(Color.lightGray);
        /* Create the tree */
        tree = new JTree(model);
        tree.setCellRenderer(renderer);
        // The root has no user object; it exists only to hold the adapter's top-level nodes. Root
        // handles let those top-level nodes expand.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        /* We're interested in our own events */
        tree.addTreeSelectionListener(this);
        tree.addTreeWillExpandListener(this);

        DefaultMutableTreeNode[] roots = adapter.getRoots();
        // root starts empty, so the new top-level nodes sit at indices 0..n-1.
        int[] indices = new int[roots.length];
        for (int index = 0; index < roots.length; index++)
        {
            root.add(roots[index]);
            indices[index] = index;
        }

        model.nodesWereInserted(root, indices);

        /* Add a scroller */
        scrollPane = new JScrollPane(tree);

        /* Make buttons */
        okButton = new JButton(okLabel);
        okButton.addActionListener(this);
        cancelButton = new JButton(cancelLabel);
        cancelButton.addActionListener(this);
        expandButton = new JButton(expandLabel);
        expandButton.addActionListener(this);
        collapseButton = new JButton(collapseLabel);
        collapseButton.addActionListener(this);

        /* Lay them out */
        Container expandPanel = new JPanel(new GridLayout(1,0));
        expandPanel.add(expandButton);
        expandPanel.add(collapseButton);

        Container okCancelPanel = new JPanel(new GridLayout(1,0));
        okCancelPanel.add(okButton);
        okCancelPanel.add(cancelButton);

        Container leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        leftPanel.add(expandPanel);

        Container rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        rightPanel.add(okCancelPanel);

        Container buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.add(leftPanel, BorderLayout.WEST);
        buttonPanel.add(rightPanel, BorderLayout.EAST);

        /* Width and height come from properties */
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setSize(width, height);

        // -1, whether it is the default or set explicitly, means place the dialog at the owner's
        // position.
        if (xCoordinate == -1)
        {
            xCoordinate = this.getOwner().getLocation().x;
        }
        if (yCoordinate == -1)
        {
            yCoordinate = this.getOwner().getLocation().y;
        }
        setLocation(xCoordinate, yCoordinate);

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    /**
     * Get the names of the selected item
     * @return an array of selected items names
     */
    public String[] getSelectedValues()
    {
        final String methodName = "getSelectedValues";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, methodName);

        // Stays null when nothing is selected, so callers must check for null, not for an empty
        // array.
        String[] items = null;
        TreePath[] paths = tree.getSelectionPaths();
        if (paths != null)
        {
            items = new String[paths.length];
            for (int index = 0; index < paths.length; index++)
            {
                // valueChanged strips parent nodes and nodes already in the table, so only
                // eligible leaves reach this cast.
                items[index] = ((MIBTreeAdapter.MIBVariableInfo) ((DefaultMutableTreeNode)paths[index].getLastPathComponent()).getUserObject()).getName();
            }

        }
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName, items);

        return items;
    }

    /**
     * Clear all selections currently made
     */
    public void removeAllSelections()
    {
        tree.removeSelectionPaths(tree.getSelectionPaths());
    }

    /**
     * Part of TreeSelectionListener.  Checks the selection to disallow selections
     * of nodes which already exist in the table, as well as non-leaf nodes.
     * @param event the TreeSelectionEvent
     */
    public void valueChanged(TreeSelectionEvent event)
    {
        final String methodName = "valueChanged";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] params = new Object[] { event };
            TCMLogger.traceLogger.entry(256L, this, methodName, params);
        }
        TreePath[] paths = tree.getSelectionPaths();
        if (paths != null)
        {
            for (int index = 0; index < paths.length; index++)
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)paths[index].getLastPathComponent();
                MIBTreeAdapter.MIBVariableInfo info = (MIBTreeAdapter.MIBVariableInfo) node.getUserObject();
                // Removing a path fires valueChanged again, so this runs re-entrantly; the loop
                // keeps using its own snapshot of paths. A parent node short-circuits before info
                // is used, so only leaf nodes must carry a MIBVariableInfo.
                if (node.getAllowsChildren() || info.getInTable())
                {
                    tree.removeSelectionPath(paths[index]);
                }
            }
        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);

    }

    /**
     * Part of TreeWillExpandListener.  Requests the children from the adapter
     * immediately before the node displays its children.  They are added to
     * the tree before the display is updated.
     * @param event the TreeExpansionEvent
     */
    public void treeWillExpand(TreeExpansionEvent event)
    throws ExpandVetoException
    {
        final String methodName = "treeWillExpand";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] params = new Object[] { event };
            TCMLogger.traceLogger.entry(256L, this, methodName, params);
        }
        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();
        // Children are fetched only while the node is empty, so each parent is normally loaded
        // once; an adapter that returns no children is asked again on every expansion.
        if (parentNode.getChildCount() == 0)
        {
            DefaultMutableTreeNode[] children = adapter.getChildren(parentNode);
            // The node was empty, so the new children sit at indices 0..n-1; e.g. three children
            // give {0, 1, 2}.
            int[] indices = new int[children.length];

            for (int index = 0; index < children.length; index++)
            {
                parentNode.add(children[index]);
                indices[index] = index;
            }
            // Nodes added straight to the node bypass the model, so the tree must be told here or
            // it keeps showing the old child count.
            model.nodesWereInserted(parentNode, indices);
        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    /**
     * Part of TreeWillExpandListener.  Does nothing.
     * @param event the TreeExpansionEvent
     */
    public void treeWillCollapse(TreeExpansionEvent event)
    {

    }

    /**
     * Part of ActionListener.  Responds to button clicks.
     * @param event the ActionEvent
     */
    public void actionPerformed(ActionEvent event)
    {
        final String methodName = "actionPerformed";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] params = new Object[] { event };
            TCMLogger.traceLogger.entry(256L, this, methodName, params);
        }
        Object source = event.getSource();
        if (source.equals(okButton))
        {
            /* On OK, report the selection and disappear */
            firePropertyChange( String.valueOf(1019) ,null,getSelectedValues());
            exitMethod(0);
        }
        else if (source.equals(cancelButton))
        {
            /* On Cancel, wipe the slate and disappear */
            tree.removeSelectionPaths(tree.getSelectionPaths());
            exitMethod(0);
        }
        else if (source.equals(collapseButton))
        {
            collapseChildren(root);
        }
        else if (source.equals(expandButton))
        {
            expandChildren(root);
        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);

    }

    /**
     * Expand all children below the specified node.
     * @param node the DefaultMutableTreeNode whose children should be expanded
     */
    public void expandChildren(DefaultMutableTreeNode node)
    {
        final String methodName = "expandChildren";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] params = new Object[] { node };
            TCMLogger.traceLogger.entry(256L, this, methodName, params);
        }
        if (node.getChildCount() == 0)
        {
            DefaultMutableTreeNode[] children = adapter.getChildren(node);
            int[] indices = new int[children.length];

            for (int index = 0; index < children.length; index++)
            {
                node.add(children[index]);
                indices[index] = index;
            }
            model.nodesWereInserted(node, indices);
        }

        // Children are expanded deepest first. Calling expandPath on an already loaded child makes
        // treeWillExpand see a non-zero child count and skip the adapter. Expanding a leaf has no
        // effect.
        Enumeration values = node.children();
        while (values.hasMoreElements())
        {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) values.nextElement();
            if (child.getAllowsChildren())
                expandChildren(child);
            TreePath path = new TreePath(child.getPath());
            tree.expandPath(path);
        }
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);

    }

    /**
     * Collapse all children below the specified node.
     * @param node the DefaultMutableTreeNode whose children should be collapsed
     */
    public void collapseChildren(DefaultMutableTreeNode node)
    {
        final String methodName = "collapseChildren";
        if (TCMLogger.traceLogger.isLogging)
        {
            Object[] params = new Object[] { node };
            TCMLogger.traceLogger.entry(256L, this, methodName, params);
        }
        // Descendants are collapsed before their parent so that reopening a parent does not
        // restore its old inner expansion. Loaded children stay in the tree.
        Enumeration values = node.children();
        while (values.hasMoreElements())
        {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) values.nextElement();
            if (child.getAllowsChildren())
                collapseChildren(child);
            TreePath path = new TreePath(child.getPath());
            tree.collapsePath(path);
        }

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);

    }

    /**
     * Remove listeners to allow cleanup of fields
     */
    public void removeListeners()
    {
        final String methodName = "removeListeners";
        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.entry(256L, this, methodName);

        // Detaches this dialog from its components so that none of them hold a listener reference
        // to it after disposal.
        tree.removeTreeSelectionListener(this);
        tree.removeTreeWillExpandListener(this);
        expandButton.removeActionListener(this);
        collapseButton.removeActionListener(this);
        okButton.removeActionListener(this);
        cancelButton.removeActionListener(this);
        removeWindowListener(wAdapter);

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }

    /**
     * This method saves the geometries to the TCM configuration
     * and disposes of this object.
     *
     * @param code Value to indicate why this method is being called.
     */
    private void exitMethod(int code)
    {
        final String methodName = "exitMethod";
        if (TCMLogger.traceLogger.isLogging)
        {
            TCMLogger.traceLogger.entry(256L, this, methodName,
                              new Integer(code));
        }

        Hashtable config = TCMStarter.tcmConfigProperties;

        if (saveGeometries)
        {
        	/* Save window geometries */
        	config.put("tcm.mibSelect.x", String.valueOf(getLocation().x));
        	int y = getLocation().y;
        	// y is clamped so the saved value is never negative, which keeps the window's title
        	// bar reachable and keeps the value from being read back as -1. x is saved as it
        	// stands.
        	if (y < 0)
        	{
        		y = 0;
        	}
        	config.put("tcm.mibSelect.y", String.valueOf(y));
        	config.put("tcm.mibSelect.width", String.valueOf(getSize().width));
        	config.put("tcm.mibSelect.height", String.valueOf(getSize().height));
        }

        dispose();

        if (TCMLogger.traceLogger.isLogging)
            TCMLogger.traceLogger.exit(256L, this, methodName);
    }


    /**
     * Renderer for cells.  Colors and displays the nodes accordingly.
     */
    private static class MIBTreeCellRenderer extends DefaultTreeCellRenderer
    {
        ResourceBundle display;

        private final Color darkGreen;
        private final Color red;
        protected ImageIcon readOnlyIcon;
        protected ImageIcon writableIcon;
        private final MIBSelector selector;

        /**
         * Set up the renderer.
         * @param sel the owning MIBSelector
         * @param display ResourceBundle with locale-specific strings
         */
        public MIBTreeCellRenderer(MIBSelector sel, ResourceBundle display)
        {
            selector = sel;
            // Two darker steps give a green that is easier to read than plain green on a white
            // background.
            darkGreen = Color.green.darker().darker();
            red = Color.red.darker();
            final String methodName = "MIBTreeCellRenderer";
            if (TCMLogger.traceLogger.isLogging)
            {
                Object[] params = new Object[] { display };
                TCMLogger.traceLogger.entry(256L, this, methodName, params);
            }

            this.display = display;

            try
            {
                String iconPath = this.display.getString("WorkstationSettingsCellRenderer.readOnlyIcon");
                readOnlyIcon = new ImageIcon(getClass().getClassLoader().getResource(iconPath));
                iconPath = this.display.getString("WorkstationSettingsCellRenderer.writableIcon");
                writableIcon = new ImageIcon(getClass().getClassLoader().getResource(iconPath));
            }
            catch (MissingResourceException e)
            {
                // When a key is missing, the icons stay null and leaves are drawn without an
                // access icon.
                TCMLogger.log(4L, this, methodName, "TCM1036E", e);

            }

            if (TCMLogger.traceLogger.isLogging)
                TCMLogger.traceLogger.exit(256L, this, methodName);
        }

        /**
         * Part of TreeCellRenderer.  Parent nodes are rendered black; leaf nodes
         * already in the table gray, writable leaf nodes dark green and read-only
         * leaf nodes red.  Leaf nodes also get the writable or read-only icon.
         * @param tree the JTree
         * @param value the current node
         * @param isSelected boolean indicating whether the node is selected
         * @param isExpanded boolean indicating whether the node is expanded
         * @param isLeaf boolean indicating whether the node is a leaf
         * @param row the row
         * @param focus boolean indicating whether the node has focus
         */
        public Component getTreeCellRendererComponent(JTree tree,
                                                      Object value,
                                                      boolean isSelected,
                                                      boolean isExpanded,
                                                      boolean isLeaf,
                                                      int row,
                                                      boolean focus)
        {
            final String methodName = "getTreeCellRendererComponent";
            if (TCMLogger.traceLogger.isLogging)
            {
                Object[] params = new Object[] { tree, value, new Boolean(isSelected), new Boolean(isExpanded),
                        new Boolean(isLeaf), new Integer(row), new Boolean(focus) };
                TCMLogger.traceLogger.entry(256L, this, methodName, params);
            }
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            MIBTreeAdapter.MIBVariableInfo info = (MIBTreeAdapter.MIBVariableInfo)node.getUserObject();

            // The superclass is called first because it sets the foreground and icon from the
            // selection state; the lines below then override both.
            super.getTreeCellRendererComponent(tree,value,
                                               isSelected,isExpanded,
                                               isLeaf,row,focus);

            // Nodes without a user object, such as the hidden root, keep the default look.
            if (info != null)
            {
                if (node.getAllowsChildren())
                {
                    this.setForeground(Color.black);
                }
                else if (info.getInTable())
                {
                    this.setForeground(Color.gray);
                }
                else if (info.getWritable())
                {
                    this.setForeground(darkGreen);
                }
                else
                {
                    this.setForeground(red);
                }
                // Only leaves get the access icon; a parent keeps the default folder icon.
                if (!node.getAllowsChildren())
                {
                    if (info.getWritable())
                        this.setIcon(writableIcon);
                    else
                        this.setIcon(readOnlyIcon);
                }
            }

            if (TCMLogger.traceLogger.isLogging)
                TCMLogger.traceLogger.exit(256L, this, methodName, this);

            return this;
        }
    }

    /**
     * This class provides a custom window listener which does the following: <BR>
     * Writes last used window geometry parameters back to configuration
     * properties.
     */
    private static class winAdapter extends WindowAdapter
    {
        private final MIBSelector selector;

        private winAdapter(MIBSelector sel)
        {
            selector = sel;
        }
        /**
         *  This method handles the window closing event.
         *
         *  @param event A WindowEvent containing information about the event.
         */
        public void windowClosing(WindowEvent event)
        {
        	/* On window close, reset and disappear */
            selector.tree.removeSelectionPaths(selector.tree.getSelectionPaths());
            // Window close behaves like Cancel: the selection is cleared before the geometry is
            // saved and the dialog is disposed.
            selector.exitMethod(0);
        }
    }
}
