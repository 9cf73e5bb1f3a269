/*
 * Renders a tree cell as the default renderer does, but a DmTreeNodeInterface node shows its own
 * text and icon instead. Other values keep the default look.
 */
package com.dravaza.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders a DmTreeNodeInterface node with its own text and icon.
 */
public class DmTreeCellRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        // Sets the selection colours and the default text and icon first.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        if (value instanceof DmTreeNodeInterface) {
            DmTreeNodeInterface node = (DmTreeNodeInterface) value;
            setText(node.getText());
            setIcon(node.getImageIcon());
        }
        return this;
    }
}
