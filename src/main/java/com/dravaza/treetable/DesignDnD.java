/*
 * Handles drag and drop on a template's design tree table. Drops are accepted anywhere during the
 * drag and only judged in drop, which reads the data in XTT's flavour and works on the row under
 * the pointer. A table or view either links existing nodes or inserts new ones, depending on the
 * add-mode preference. A column adds one element or attribute that refers to its query. A design
 * node is moved under or beside the target. Every successful change posts an undo edit and marks
 * the template as modified.
 */
package com.dravaza.treetable;

import com.dravaza.datatransfer.XTTDatatransfer;
import com.dravaza.misc.XTTUt;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.undo.DeleteNodeUndoEdit;
import com.dravaza.undo.DnDDocumentUndoEdit;
import com.dravaza.undo.DnDTreeTableUndoEdit;
import com.dravaza.undo.InsertNodeEdit;
import com.dravaza.undo.LinkDocumentUndoEdit;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.schema.node.Column;
import com.dravaza.xml.schema.node.Table;
import com.dravaza.xml.schema.node.View;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.dlg.CheckNodeTreeDlg;
import com.dravaza.xml.xtt.dlg.DropTargetLinkDlg;
import com.dravaza.xml.xtt.tree.CheckNode;
import com.dravaza.xml.xtt.tree.XTTTree;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Drag and drop on the design view of a template: tables, views and columns of the
 * schema tree are dropped on a node, and design nodes are dragged to another place.
 */
class DesignDnD implements DropTargetListener, DragGestureListener, DragSourceListener {
    /**
     * Rows of this table map to tree nodes through getPathForRow.
     */
    private final JTreeTable treeTable;

    DesignDnD(JTreeTable treeTable) {
        this.treeTable = treeTable;
        new DropTarget(treeTable, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
        new eDragSource().createDefaultDragGestureRecognizer(treeTable, DnDConstants.ACTION_MOVE, this);
    }

    /**
     * Looked up on each call, so messages follow a later language change.
     */
    private static String res(String key) {
        return ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager.getLocale()).getString(key);
    }

    /**
     * Shows the error and returns false, so callers can return it as a failed drop.
     */
    private static boolean refuse(String key) {
        GuiUt.showErrorDlg(XTTFrame.frame, res(key), null);
        return false;
    }

    /**
     * The row must be a visible tree row.
     */
    private DefaultMutableTreeNode nodeForRow(int row) {
        return (DefaultMutableTreeNode) treeTable.getTree().getPathForRow(row).getLastPathComponent();
    }

    public void dragGestureRecognized(DragGestureEvent e) {
        int row = treeTable.rowAtPoint(e.getDragOrigin());
        // Row 0, the template root, and -1, no row, never start a drag.
        if (row > 0) {
            e.startDrag(null, (Transferable) nodeForRow(row).getUserObject(), this);
        }
    }

    public void dragOver(DropTargetDragEvent e) {
        int row = treeTable.rowAtPoint(e.getLocation());
        // Highlights the row under the pointer; drop uses the pointed row, not the selection.
        if (row >= 0 && row != treeTable.getSelectedRow()) {
            treeTable.setRowSelectionInterval(row, row);
        }
        // Every drag is accepted here, and the rules are checked only on drop.
        e.acceptDrag(e.getDropAction());
    }

    public void drop(DropTargetDropEvent e) {
        int row = treeTable.rowAtPoint(e.getLocation());
        try {
            // Data in any other flavour throws, and the drop is rejected.
            Object data = e.getTransferable().getTransferData(XTTDatatransfer.XTT_FLAVOR);
            e.acceptDrop(DnDConstants.ACTION_MOVE);
            // A drop outside any row shows an error and completes as failed.
            e.dropComplete(row < 0 ? refuse("Invalid_drop_location") : drop(data, row));
        } catch (Exception ex) {
            ex.printStackTrace();
            e.rejectDrop();
        }
    }

    /**
     * Drops a table, a view, a column or a design node on the node of the row.
     *
     * @return whether the template changed
     */
    boolean drop(Object data, int row) {
        XTTFrame frame = XTTFrame.frame;
        DefaultMutableTreeNode target = nodeForRow(row);
        XTTTreeNodeInterface targetXTT = (XTTTreeNodeInterface) target.getUserObject();
        boolean asChild = frame.px.getNodeAsChildSettingForBoolean();
        boolean changed;
        if (data instanceof Table || data instanceof View) {
            // The table to use comes from the selection in the schema tree, not from the dragged
            // data.
            CheckNode checkNode = (CheckNode) frame.tree1.getSelectionPath().getLastPathComponent();
            // When add mode is off, the drop links instead of adding.
            if (!frame.px.getAddModeSettingForBoolean()) {
                changed = link(checkNode, target, row);
            } else if (targetXTT instanceof Attribute && asChild) {
                return refuse("Tree_ATTRIBUTE_node");
            } else {
                CheckNodeTreeDlg dlg = new CheckNodeTreeDlg(frame, checkNode, target);
                // Without the customize preference, every column gets itemPosition 0 (element) or
                // 1 (attribute) from the DnD setting, and the dialog is confirmed without being
                // shown.
                if (frame.px.getShowCustomizedNodeForBoolean()) {
                    GuiUt.setCenterLocation(frame, dlg);
                    dlg.show();
                } else {
                    for (int i = 0; i < checkNode.getChildCount(); i++)
                        ((CheckNode) checkNode.getChildAt(i)).itemPosition = frame.px.getDndAsElementSettingForBoolean() ? 0 : 1;
                    dlg.okButton_actionPerformed(null);
                }
                dlg.dispose();
                // A cancelled dialog leaves a null result and no change.
                changed = dlg.getResult() != null && insert(dlg.getResult(), target, row, null);
            }
        } else if (data instanceof Column) {
            changed = column((Column) data, target, row);
        } else {
            changed = move((XTTTreeNodeInterface) data, target, row, asChild);
        }
        // Only a real change marks the template as modified and refreshes the combo.
        if (changed) {
            XTTFrame.setXTTModified(true);
            frame.refresh_XTTCombo();
        }
        return changed;
    }

    /** binds the existing nodes of the target to the columns of a table */
    private boolean link(CheckNode checkNode, DefaultMutableTreeNode target, int row) {
        XTTTreeNodeInterface targetXTT = (XTTTreeNodeInterface) target.getUserObject();
        if (targetXTT instanceof Attribute)
            return refuse("Tree_ATTRIBUTE_node1");
        if (targetXTT instanceof Template)
            return refuse("Please_change_tree");
        QueryElement qe = (QueryElement) targetXTT;
        // The query name before the dialog tells whether the dialog linked anything; if it is
        // unchanged, nothing is posted.
        String before = qe.getQueryName();
        LinkDocumentUndoEdit edit = new LinkDocumentUndoEdit(row);
        DropTargetLinkDlg dlg = new DropTargetLinkDlg(XTTFrame.frame, checkNode, target, edit);
        GuiUt.setCenterLocation(XTTFrame.frame, dlg);
        dlg.show();
        if (before.equals(qe.getQueryName()))
            return false;
        XTTFrame.frame.undoSupport.postEdit(edit);
        return true;
    }

    /** adds a node for a column under the query that selects it */
    private boolean column(Column column, DefaultMutableTreeNode target, int row) {
        DnDDocumentUndoEdit document = new DnDDocumentUndoEdit(null, "command", null, false);
        // The search records its own changes in document, which is attached to the edit below so
        // that one undo reverts both.
        DefaultMutableTreeNode found = XTTUt.searchSuitableElement(target, column, document);
        if (found == null)
            return false;
        String name = column.getColumnAliasName() != null ? column.getColumnAliasName() : column.getColumnName();
        // An alias wins over the column name; query q1 with alias ID gives "$q1.ID".
        String value = "$" + ((QueryElement) found.getUserObject()).getQueryName() + "." + name;
        XTTTreeNodeInterface added;
        if (XTTFrame.frame.px.getDndAsElementSettingForBoolean()) {
            QueryElement qe = new QueryElement(name);
            qe.setTextValue(value);
            added = qe;
        } else {
            added = new Attribute(name, value);
        }
        XTTFrame.frame.addObjectInTreeTable(added, target);
        // A node that gets no parent was not added.
        if (added.getParent() == null)
            return false;
        DnDTreeTableUndoEdit edit = new DnDTreeTableUndoEdit(treeTable, row, added);
        edit.addUndo(document);
        XTTFrame.frame.undoSupport.postEdit(edit);
        return true;
    }

    /** moves a design node under or beside the target */
    private boolean move(XTTTreeNodeInterface moving, DefaultMutableTreeNode target, int row, boolean asChild) {
        DefaultMutableTreeNode source = moving.getDefaultMutableTreeNode();
        // The checks run in order, so the first rule broken gives the message.
        if (source == target)
            return refuse("Destination_cannot_be");
        if (source.isNodeDescendant(target))
            return refuse("Destination_node");
        if (asChild && source.getParent() == target)
            return refuse("Destination_node1");
        if (asChild && target.getUserObject() instanceof Attribute)
            return refuse("Tree_ATTRIBUTE_node");
        if (target.getLevel() == 0 && !asChild)
            return refuse("XTT_template_node");
        // The root keeps a single element: a child of the root, or a sibling of a level-1 node, is
        // refused.
        if ((target.getLevel() == 0 && asChild) || (target.getLevel() == 1 && !asChild)) {
            GuiUt.showErrorDlg(XTTFrame.frame, GuiUt.mapStringForProperty(res("Only_one_sub_element"), target.toString()), null);
            return false;
        }
        XTTTreeNodeInterface parentXTT = moving.getParent();
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) source.getParent();
        // Both positions are recorded before removal so the undo can restore the node in both
        // trees.
        DeleteNodeUndoEdit delete = new DeleteNodeUndoEdit(treeTable, moving, parentXTT, parent.getIndex(source),
            parentXTT.getChildren().indexOf(moving));
        ((DefaultTreeModel) treeTable.getTree().getModel()).removeNodeFromParent(source);
        parentXTT.remove(moving);
        moving.setParent(null);
        // The target's row is computed again after removal, since removing the source can shift
        // rows.
        return insert(moving, target, treeTable.getTree().getRowForPath(new javax.swing.tree.TreePath(target.getPath())), delete);
    }

    /**
     * Inserts a node with its subtree as XTTFrame inserts new nodes, posting its undo edit;
     * a moved node's edit undoes the move.
     */
    private boolean insert(XTTTreeNodeInterface xtt, DefaultMutableTreeNode target, int row, DeleteNodeUndoEdit moved) {
        // Only the node itself is added; its subtree is rebuilt below.
        XTTFrame.frame.addObjectInTreeTable(xtt, target);
        if (xtt.getParent() == null)
            return false;
        DefaultMutableTreeNode dmtn = xtt.getDefaultMutableTreeNode();
        Vector children = xtt.getChildren();
        for (int i = 0; children != null && i < children.size(); i++) {
            DefaultMutableTreeNode child = XTTTree.getShortTree((XTTTreeNodeInterface) children.elementAt(i));
            if (child != null)
                dmtn.add(child);
        }
        ((DefaultTreeModel) treeTable.getTree().getModel()).nodeStructureChanged(dmtn);
        // The flag and the attached delete edit make a moved node's undo put it back where it was.
        InsertNodeEdit edit = new InsertNodeEdit(treeTable, row, xtt, moved != null);
        if (moved != null)
            edit.addUndo(moved);
        XTTFrame.frame.undoSupport.postEdit(edit);
        // Selects the new node under its parent.
        XTTFrame.frame.setAfterActionTreePath((DefaultMutableTreeNode) dmtn.getParent(), xtt);
        return true;
    }

    /**
     * These listener methods are required by the interfaces and do nothing; all the work is in
     * dragGestureRecognized, dragOver and drop.
     */
    public void dragEnter(DropTargetDragEvent e) {
    }

    public void dropActionChanged(DropTargetDragEvent e) {
    }

    public void dragExit(DropTargetEvent e) {
    }

    public void dragEnter(DragSourceDragEvent e) {
    }

    public void dragOver(DragSourceDragEvent e) {
    }

    public void dropActionChanged(DragSourceDragEvent e) {
    }

    public void dragExit(DragSourceEvent e) {
    }

    public void dragDropEnd(DragSourceDropEvent e) {
    }
}
