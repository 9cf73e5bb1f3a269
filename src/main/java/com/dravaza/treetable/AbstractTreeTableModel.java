package com.dravaza.treetable;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Base of the tree-table models: a DefaultTreeModel (both tools cast the tree
 * model to it) that also answers the table's column questions.
 */
public abstract class AbstractTreeTableModel extends DefaultTreeModel implements TreeTableModel {

    public AbstractTreeTableModel(TreeNode root) {
        super(root);
    }

    public Class getColumnClass(int column) {
        return Object.class;
    }

    public Object getValueAt(Object node, int column) {
        // Only the node is known here, so the row is passed as -1.
        return getValueAt(node, -1, column);
    }

    /**
     * The value of a column for a node; XTT's models answer in this form.
     */
    public Object getValueAt(Object node, int row, int column) {
        // Subclasses answer here. Without an override every cell is empty.
        return null;
    }

    /**
     * The tree column is "editable" only so that mouse events reach the tree.
     */
    public boolean isCellEditable(Object node, int column) {
        // Only the tree column counts, so that clicks reach the tree for expanding and selecting.
        return getColumnClass(column) == TreeTableModel.class;
    }

    public void setValueAt(Object aValue, Object node, int column) {
    }
}
