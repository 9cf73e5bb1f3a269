package com.dravaza.treetable;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.xml.xtt.tree.CheckNode;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The table and its columns in the dialog that adds a table to a template: each column
 * shows what it becomes (element, attribute, discarded or hidden), and its WHERE reference is edited.
 */
public class AddTreeTable extends JTreeTable {
    /**
     * Indexed by CheckNode.itemPosition: 0 element, 1 attribute, 2 removed, 3 hidden. itemPosition
     * must stay in 0..3.
     */
    private static final String[] icons = {"/xmlimages/element.gif", "/xmlimages/attribute.gif",
        "/xmlimages/remove.gif", "/xmlimages/hidden.gif"};

    public AddTreeTable(AddTableModel model) {
        super(model);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        getTree().setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                          boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                // Every node of this tree must be a CheckNode.
                CheckNode node = (CheckNode) value;
                // The root, level 0, keeps the default icon.
                if (node.getLevel() > 0) {
                    ImageIcon icon = XMLImageResource.getResource(getClass(), icons[node.itemPosition]);
                    // An image that did not load has width 0 or less, and shows no icon rather
                    // than an empty one.
                    setIcon(icon.getIconWidth() > 0 ? icon : null);
                }
                return this;
            }
        });
        // The root is opened so that the table's columns show at once.
        getTree().expandRow(0);
    }

    /** the WHERE reference of a column is edited */
    public boolean isCellEditable(int row, int column) {
        // The reference column is edited here, and the superclass handles the tree column.
        return column == 1 || super.isCellEditable(row, column);
    }
}
