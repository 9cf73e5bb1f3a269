/*
 * Undoes the insertion of a node. It clears the frame's bottom panel, detaches the node from its
 * tree parent and from the parent recorded at construction, refreshes and expands that parent,
 * restores the saved row selection and refreshes the table. When the edit was built with the
 * internal flag, it then undoes the queued DeleteNodeUndoEdits newest first, restoring the nodes
 * whose deletions were recorded. Redo is not supported.
 */
package com.dravaza.undo;

import com.dravaza.treetable.JTreeTable;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

public class InsertNodeEdit extends AbstractUndoableEdit {
    
    private JTreeTable treeTable = null;
    private int selected_row = -1;
    private XTTTreeNodeInterface xtt = null;
    private XTTTreeNodeInterface parent_xtt = null;          //該XTTTreeNodeInterface的original Parent
    /**
     * addUndo accepts any UndoableEdit, but undo casts every entry to DeleteNodeUndoEdit when
     * isInternal is true. Only that type can be replayed.
     */
    private Vector undoQueueVector = new Vector();
    /**
     * The queue is replayed only when this is true; otherwise its entries are kept but never
     * undone.
     */
    private boolean isInternal = false;
    
    public InsertNodeEdit(JTreeTable treeTable, int row, XTTTreeNodeInterface xtt, boolean b){
        this.treeTable = treeTable;
        this.selected_row = row;
        this.xtt = xtt;
        // The parent is captured now, so the node must already be attached under the parent it
        // should be removed from on undo.
        this.parent_xtt = this.xtt.getParent();
        this.isInternal = b;
    }    
    public InsertNodeEdit(JTreeTable treeTable, int row, XTTTreeNodeInterface xtt){
        this(treeTable, row, xtt, false);
    }
    public void undo() throws CannotUndoException {                
        XTTFrame.frame.setBottomPanel(null);       
        xtt.getDefaultMutableTreeNode().removeFromParent();        
        parent_xtt.remove(xtt);
        
        XTTFrame.frame.refreshTree(parent_xtt.getDefaultMutableTreeNode(), null);                              
        treeTable.getTree().expandPath(new TreePath(parent_xtt.getDefaultMutableTreeNode().getPath()));
        treeTable.getSelectionModel().setSelectionInterval(selected_row, selected_row);
        ((AbstractTableModel)treeTable.getModel()).fireTableChanged(new TableModelEvent(treeTable.getModel()));
        XTTFrame.frame.refreshXTT();
        // Deleted nodes come back only after the inserted node is gone. Each restore refreshes and
        // selects its own node, so the first edit added, undone last, ends selected.
        if (isInternal)
        {
            int size = undoQueueVector.size();
            DeleteNodeUndoEdit edit = null;
            for (int i = size - 1; i >= 0; i--){
                edit = (DeleteNodeUndoEdit)undoQueueVector.elementAt(i);
                edit.undo();                
            }
            // Cleared so that a repeated undo does not reinsert the same nodes twice.
            undoQueueVector.removeAllElements();
        }

    }
    public void redo() throws CannotRedoException {        
    }
    
    public boolean canUndo(){        
        return true;
    }
    public boolean canRedo(){
        return false;
    }
    
    public void addUndo(UndoableEdit edit){
        undoQueueVector.add(edit);
    }
}
