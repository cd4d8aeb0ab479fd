package com.ibm.tcm.managerv2.console.monitor;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A recursive class which holds the grouping nodes for the
 * trap tree.
 *
 */
public class TrapGroupNode 
    extends DefaultMutableTreeNode
    implements Comparable {

    private static final String copyright = "\n" +
        "\n5648-D85 (C) Copyright Example Vendor Inc. 2000, 2001." +
        "\n\n";

    protected Object key;
    
    /**
     * Creates a new TrapGroupNode.
     */
    public TrapGroupNode(Object key) {
        this.key = key;
    }

    /**
     * Inserts a node in order of server time: 
     * newest first to oldest last. Linear algorithm.
     */
    public int addInOrder(TrapTreeNode newNode) {
        // children is null until the first insert, so the first node goes at index 0.
        int goodIndex = 0;
        if (children != null) {
            // The strict > places the new node ahead of children with an equal server time.
            while (
                (goodIndex < children.size()) && 
                (((TrapTreeNode)children.get(goodIndex)).getServerTime() > newNode.getServerTime())
                ) {
                goodIndex ++;
            }
        }
        insert(newNode, goodIndex);
        return goodIndex;
    }

    /**
     * Overrides toString() so that a TrapGroupNode will return whatever its
     * key is set to be in the JTree.
     */
    public String toString() { return this.key.toString(); }

    public Object getKey() { return this.key; }

    public int compareTo(Object anObject) throws ClassCastException {
        // Both keys must be mutually Comparable, otherwise a ClassCastException is thrown.
        return ((Comparable)key).compareTo(((TrapGroupNode)anObject).getKey());
    }

    /**
     * Always true, so a group node accepts children even while it is empty.
     */
    public boolean getAllowsChildren() { return true; }

}
