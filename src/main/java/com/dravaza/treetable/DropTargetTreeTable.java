package com.dravaza.treetable;

import com.dravaza.misc.XMLTreeCellRenderer;

/**
 * The part of a template a table is linked to, in the link dialog: the column of
 * each node is the query column it is bound to.
 */
public class DropTargetTreeTable extends JTreeTable {

    public DropTargetTreeTable(TreeTableModel model) {
        super(model);
        getTree().setCellRenderer(new XMLTreeCellRenderer());
    }

    /** the binding of a node is edited */
    public boolean isCellEditable(int row, int column) {
        return column == 1 || super.isCellEditable(row, column);
    }
}
