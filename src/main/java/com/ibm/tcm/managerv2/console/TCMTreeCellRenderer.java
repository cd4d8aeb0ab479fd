package com.ibm.tcm.managerv2.console;

import com.ibm.tcm.managerv2.resource.Resource;
import com.ibm.tcm.managerv2.resource.ResourceType;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This is the tree cell renderer for the resource model.
 */
public class TCMTreeCellRenderer extends DefaultTreeCellRenderer
{
    private final static String copyright =
            "\n\n5648-D85 (C) Copyright Example Corp. 2000, 2001.\n\n";

   /**
    * Return a component that will be used for rendering the specified value.
    * @param  tree  the JTree that is asking the renderer to draw.
    * @param  value the value of the cell to be rendered.
    * @param  selected true if the cell is to be rendered with selection highlighting.
    * @param  expanded true if the node is expanded.
    * @param  leaf true if the node is a leaf node.
    * @param  row an integer specifying the node's display row, where 0 is the first row in the display.
    * @param  hasFocus true if the node has the focus.
    * @return A component that asks the renderer to draw.
    */
    public Component getTreeCellRendererComponent(JTree        tree,
                                                  Object       value,
                                                  boolean      selected,
                                                  boolean      expanded,
                                                  boolean      leaf,
                                                  int          row,
                                                  boolean      hasFocus)
    {
        // The super call sets the default colours, text and icon. Known user objects then override
        // the text, icon and tooltip.
        super.getTreeCellRendererComponent(tree, value, selected,
                                           expanded, leaf, row,
                                           hasFocus);
        // Every node must be a DefaultMutableTreeNode, or this cast throws ClassCastException.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        Object userObject = node.getUserObject();
        // Any other user object keeps the text and icon that the default renderer chose.
        if ( userObject instanceof ResourceType )
        {
            setText(((ResourceType)userObject).getName());
            setIcon(((ResourceType)userObject).getSmallImage());
            setToolTipText(((ResourceType)userObject).getToolTipText());
        }
        else if ( userObject instanceof Resource )
        {
            setText(((Resource)userObject).getDisplayName());
            setIcon(((Resource)userObject).getSmallImage());
            setToolTipText(((Resource)userObject).getToolTipText());
        }

        // Returns this one shared component, which is reconfigured on every call.
        return this;
    }
}
