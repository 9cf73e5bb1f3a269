/*
 * Restores a deleted tree node on undo. It reinserts the node's Swing tree node under its parent
 * at the saved position and re-adds the node to the parent's model. It then restores the node's
 * expanded or collapsed state, refreshes the tree and table, and reselects the node. Redo is not
 * supported.
 */
package com.dravaza.undo;

import com.dravaza.treetable.JTreeTable;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * 刪除Document Node的undo Edit
 *
 */
public class DeleteNodeUndoEdit extends AbstractUndoableEdit {
    
    private JTreeTable treeTable = null;
    private XTTTreeNodeInterface xtt = null;
    private XTTTreeNodeInterface parent_xtt = null; 
    /**
     * Child index within the parent's DefaultMutableTreeNode. insert needs it to be between 0 and
     * the parent's current child count.
     */
    private int dmtn_pos = -1;
    /**
     * Child index in the parent's own model. It is used only when the parent is a QueryElement; a
     * Template parent appends with addChild instead.
     */
    private int xtt_pos = -1;
    
    public DeleteNodeUndoEdit(JTreeTable treeTable, XTTTreeNodeInterface xtt, XTTTreeNodeInterface parentXTT, int dmtn_pos, int xtt_pos){
        this.treeTable = treeTable;
        this.xtt = xtt;
        this.parent_xtt = parentXTT;
        this.dmtn_pos = dmtn_pos;
        this.xtt_pos = xtt_pos;
    }
    public void undo() throws CannotUndoException {                
        //把Node加回來
            DefaultMutableTreeNode parent_dmtn = parent_xtt.getDefaultMutableTreeNode();            
            DefaultMutableTreeNode dmtn = xtt.getDefaultMutableTreeNode();            
            // The tree node goes back first, because dmtn.getPath() below walks the parent chain
            // and gives the full path only once the node is attached again.
            parent_dmtn.insert(dmtn, dmtn_pos);
            // Any parent that is not a QueryElement is cast to Template.
            if (parent_xtt instanceof QueryElement)   ((QueryElement)parent_xtt).addChildAt(xtt, xtt_pos);
            else                                      ((Template)parent_xtt).addChild(xtt);
        
            // The expansion flag kept on the node decides whether the restored subtree opens or
            // stays closed, so it looks as it did before deletion.
            if (xtt.isExpand())
                treeTable.getTree().expandPath(new TreePath(dmtn.getPath()));
            else
                treeTable.getTree().collapsePath(new TreePath(dmtn.getPath()));
            XTTFrame.frame.refreshTree(parent_xtt.getDefaultMutableTreeNode(), null);
            ((AbstractTableModel)treeTable.getModel()).fireTableChanged(new TableModelEvent(treeTable.getModel()));
            // Selection is set after the table change event, so it applies to the rebuilt rows.
            treeTable.getTree().setSelectionPath(new TreePath(dmtn.getPath()));
            XTTFrame.frame.refreshXTT();
        
        
    }
    public void redo() throws CannotRedoException {        
    }
    
    public boolean canUndo(){        
        return true;
    }
    public boolean canRedo(){
        return false;
    }
}
