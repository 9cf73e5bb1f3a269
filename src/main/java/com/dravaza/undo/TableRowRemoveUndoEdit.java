/*
 * Restores a row removed from a DataTableModel by reflectively calling its public addValueAt
 * method with the saved row info and original index. It then selects the owning node, switches to
 * the tab for the stored attribute name, focuses the restored row and refreshes. Like
 * DisplaySettingUndoEdit, it then trims the frame's undo manager from the from marker to the end
 * of the queue and moves from to the new queue size. Reflection errors are printed; redo is not
 * supported.
 */
package com.dravaza.undo;

import com.dravaza.table.DataTableModel;
import com.dravaza.table.DataTableModelRowInfo;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * DataTableModel 中刪除一個row的Undo Edit
 *
 */
public class TableRowRemoveUndoEdit extends AbstractUndoableEdit {
    /**
     * Node that owns the table. It is used only to select the node and choose its tab, not to
     * restore data.
     */
    private XTTTreeNodeInterface xtt = null;
    private String method = null;
    /**
     * Model that receives the row again; the method lookup runs on its runtime class.
     */
    private DataTableModel dtm = null;
    /**
     * Index where the row is put back. The same number, as a string, picks the component that gets
     * focus.
     */
    private int row = 0;
    private DataTableModelRowInfo rowInfo = null;
    
    /**
     * Constructor
     * @param  ... DataTableModel是一種table的 model對應到xml的一種node.
     */
    public TableRowRemoveUndoEdit(XTTTreeNodeInterface xtt, String method, DataTableModel dtm, DataTableModelRowInfo rowInfo, int row){
        this.xtt = xtt;
        this.method = method;
        this.dtm = dtm;
        this.rowInfo = rowInfo;
        this.row = row;
    }
    public String getMethod(){ return "addValueAt"; }    
    
    public void undo() throws CannotUndoException {                
        try {
            Class cls = dtm.getClass();            
            // getMethod matches parameter types exactly. It finds addValueAt only when its first
            // parameter is declared as rowInfo's runtime class; int.class matches a primitive int
            // parameter.
            Class[] classes = new Class[]{rowInfo.getClass(), int.class};  
            
            Method m = cls.getMethod(this.getMethod(), classes);
            // The Integer is unboxed by invoke to fill the int parameter.
            Object[] objs = new Object[]{rowInfo, new Integer(row)};                
            m.invoke(dtm, objs);                
            
            DefaultMutableTreeNode dmtn = xtt.getDefaultMutableTreeNode();
            // The focus key is the row index as text, so row 4 passes "4", whereas document edits
            // pass an attribute name.
            XTTFrame.frame.setSelectedNode(dmtn);
            ((JTabbedPane)XTTFrame.frame.getBottomPanel()).setSelectedIndex(xtt.getTabbedIndex(method));                                            
            ((AbstractDisplayPanel)((JTabbedPane)XTTFrame.frame.getBottomPanel()).getSelectedComponent()).grabComponentFocus(Integer.toString(row));
            XTTFrame.frame.refreshXTT();
            
            // The trim runs from index from - 1 through the last queued index. With from = 2 and a
            // queue of 6 it covers indexes 1 to 5; with from = 0 it starts at index 0.
            if (XTTFrame.frame.from > 0) {                
                XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from - 1, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
            }
            else {
                XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
            }
            // Records the trimmed queue size as the starting point for the next trim.
            XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();     
        }
        catch (InvocationTargetException e) {   System.out.println(e.getMessage());     e.printStackTrace();}
        catch (NoSuchMethodException e) {       System.out.println(e.getMessage());     e.printStackTrace();}
        catch (IllegalAccessException e) {      System.out.println(e.getMessage());     e.printStackTrace();}
        
        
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
