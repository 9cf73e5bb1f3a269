/*
 * Groups DocumentUndoEdits into one undo step. Undo reverts them newest first, clears the group,
 * then selects the saved row in the frame's tree table and refreshes the frame. Redo is not
 * supported.
 */
package com.dravaza.undo;

import com.dravaza.xml.xtt.console.XTTFrame;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class LinkDocumentUndoEdit extends AbstractUndoableEdit {        
    private Vector undoQueueVector = new Vector();
    /**
     * Row selected after the group is reverted; this overrides any selection made by the grouped
     * edits.
     */
    private int row = 0;
    public LinkDocumentUndoEdit(int row){
        this.row = row;
    }    
    
    public void undo() throws CannotUndoException {
        
        int size = undoQueueVector.size();
        DocumentUndoEdit edit = null;
        for (int i = size - 1; i >= 0; i--)
        {
            // Reverse order means that for an attribute changed twice, the earliest saved value is
            // applied last and stays.
            edit = (DocumentUndoEdit)undoQueueVector.elementAt(i);
            edit.undo();            
        }
        // Emptied so that a second undo changes nothing but the selection.
        undoQueueVector.removeAllElements();
        XTTFrame.frame.getTreeTable().setRowSelectionInterval(row, row);
        XTTFrame.frame.refreshXTT();
    }
    public void redo() throws CannotRedoException {}
    public boolean canUndo(){
        return true;
    }
    public boolean canRedo(){
        return false;
    }
    public void addUndo(DocumentUndoEdit edit){
        undoQueueVector.add(edit);
    }
}
