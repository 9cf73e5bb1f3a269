/*
 * Restores one attribute of a node that was changed during drag-and-drop, by invoking the node's
 * setX(String) setter through reflection with the saved value. The value and the node can be
 * replaced after construction through setOldData and setXTT, and undo does nothing while either is
 * null. When the change came from a cell inside a display panel, undo also selects the node,
 * switches to the attribute's tab and focuses its field. DnDTreeTableUndoEdit replays these edits
 * newest first during its own undo.
 */
package com.dravaza.undo;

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

public class DnDDocumentUndoEdit extends AbstractUndoableEdit {
    private String data = null;
    private XTTTreeNodeInterface xtt = null;
    private String method = null;
    private boolean isInternal = false;        //是否為AbstractDisplayPanel內的Cell的變化
    
    public DnDDocumentUndoEdit(XTTTreeNodeInterface xtt, String method, String old, boolean b){
        this.xtt = xtt;
        this.data = old;
        this.method = method;
        this.isInternal = b;
    }
               
    private String getTrueMethodName(String inStr){
        String name = "set";
        // "name" becomes "setName", and the rest of the string is kept as is. An empty string
        // throws StringIndexOutOfBoundsException.
        name = name + inStr.substring(0, 1).toUpperCase() + inStr.substring(1, inStr.length());
        return name;        
    }
    public void setOldData(String str){
        this.data = str;
    }
    public void setXTT(XTTTreeNodeInterface xtt){
        this.xtt = xtt;
    }    
    public void undo() throws CannotUndoException {                
        try {
            // These guards make an edit whose node or old value was never set a silent no-op,
            // rather than a NullPointerException.
            if (xtt == null) return;
            if (data == null)    return;
            
            Class cls = xtt.getClass();
            Class[] classes = new Class[]{data.getClass()};            
            // A node class without a public setX(String) causes NoSuchMethodException. That
            // exception is printed below and the value stays unchanged.
            Method m = cls.getMethod(getTrueMethodName(method), classes);
            Object[] objs = new Object[]{data};                
            m.invoke(xtt, objs);                
                        
            // A non-internal edit changes only the value. Within DnDTreeTableUndoEdit, the refresh
            // happens after the node is removed.
            if (isInternal)
            {
                DefaultMutableTreeNode dmtn = xtt.getDefaultMutableTreeNode();
                // The bottom panel is cast to JTabbedPane and its selected tab to
                // AbstractDisplayPanel. The tab chosen by getTabbedIndex must therefore hold a
                // display panel, or a ClassCastException escapes.
                XTTFrame.frame.setSelectedNode(dmtn);
                ((JTabbedPane)XTTFrame.frame.getBottomPanel()).setSelectedIndex(xtt.getTabbedIndex(method));              
                ((AbstractDisplayPanel)((JTabbedPane)XTTFrame.frame.getBottomPanel()).getSelectedComponent()).grabComponentFocus(method);       
                XTTFrame.frame.refreshXTT();                
            }                                    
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
