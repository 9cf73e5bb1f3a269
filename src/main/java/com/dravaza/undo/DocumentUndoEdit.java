/*
 * Restores one attribute of a node by invoking its setX(String) setter through reflection with the
 * saved value. For changes not made inside a display panel, it then undoes the nested edits added
 * through addUndo, newest first, and clears them. After that it selects the node, opens the
 * attribute's tab, focuses the field and refreshes the frame. Internal edits only reset the value.
 * Reflection errors are printed and swallowed, redo is not supported, and LinkDocumentUndoEdit
 * groups several of these edits into one step.
 */
package com.dravaza.undo;

import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * xml document的Undo Edit
 *
 */
public class DocumentUndoEdit extends AbstractUndoableEdit {
    private String data = null;
    private XTTTreeNodeInterface xtt = null;
    private String method = null;
    /**
     * Nested edits, consulted only when inInternal is false. Each nested edit runs its own queue
     * when undone, so nesting unwinds recursively.
     */
    private Vector undoQueueVector = new Vector();
    /**
     * True means the change was made inside an AbstractDisplayPanel. Undo then restores the value
     * and skips both the nested edits and the UI steps.
     */
    private boolean inInternal = false;
    
    public DocumentUndoEdit(XTTTreeNodeInterface xtt, String method, String old, boolean b){
        this.xtt = xtt;
        this.data = old;
        this.method = method;
        this.inInternal = b;
    }
    public DocumentUndoEdit(XTTTreeNodeInterface xtt, String method, String old){
        // Defaults to a change made outside a display panel.
        this(xtt, method, old, false);
    }    
                   
    //因為是xml的document, 所以第一個用setXXX
    private String getTrueMethodName(String inStr){
        String name = "set";
        // Only the first character is uppercased, so "name" gives "setName". An empty string
        // throws StringIndexOutOfBoundsException.
        name = name + inStr.substring(0, 1).toUpperCase() + inStr.substring(1, inStr.length());
        return name;        
    }
    public void undo() throws CannotUndoException {                
        try {
            Class cls = xtt.getClass();
            //method name只為單純的存放目前的attribute的名稱, 藉由這個傳到undo中存放的xtt的method.
            //因為裡面有存xtt,所以即以自動得到該xtt的class了
            Class[] classes = new Class[]{data.getClass()};  
            
            // The lookup requires a public setX(String) on the node's runtime class or a
            // superclass. A null data fails one line earlier with NullPointerException, which is
            // not caught here.
            Method m = cls.getMethod(this.getTrueMethodName(method), classes);
            Object[] objs = new Object[]{data};                
            // The outer value is restored before the nested edits. If a nested edit targets the
            // same attribute, its older value is the one left in place.
            m.invoke(xtt, objs);                
            if (!inInternal) {              //不是AbstractDisplayPanel的內部修改才需要檢查DnD Changes
                //考慮DnD會多個的UndoEdit而造成的修改
                int size = undoQueueVector.size();
                DocumentUndoEdit edit = null;
                // Newest nested edit first. Each non-internal nested edit also selects its node,
                // but the selection below runs last, so this edit's node ends selected.
                for (int i = size - 1; i >= 0; i--)
                {
                    edit = (DocumentUndoEdit)undoQueueVector.elementAt(i);
                    edit.undo();            
                }
                // Clearing the queue keeps a repeated undo from reapplying nested values.
                undoQueueVector.removeAllElements();
                
                DefaultMutableTreeNode dmtn = xtt.getDefaultMutableTreeNode();
                // The bottom panel must be a JTabbedPane whose tab for this attribute is an
                // AbstractDisplayPanel, or the casts below throw ClassCastException.
                XTTFrame.frame.setSelectedNode(dmtn);
                ((JTabbedPane)XTTFrame.frame.getBottomPanel()).setSelectedIndex(xtt.getTabbedIndex(method));              
                ((AbstractDisplayPanel)((JTabbedPane)XTTFrame.frame.getBottomPanel()).getSelectedComponent()).grabComponentFocus(method);       
                XTTFrame.frame.refreshXTT();
                return;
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
    public void addUndo(DocumentUndoEdit edit){
        undoQueueVector.add(edit);
    }
}
