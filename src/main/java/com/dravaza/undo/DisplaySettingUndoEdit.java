/*
 * Undoes a display setting by calling, through reflection, the node's setter that is named after
 * the stored attribute name, passing the saved old value. In display mode the setter takes a short
 * followed by the string. After a display-mode undo, the frame's undo manager is trimmed from the
 * frame's from marker to the end of its queue. from is then reset to the queue size. Reflection
 * failures are printed and not rethrown, and redo is not supported.
 */
package com.dravaza.undo;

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
 * 針對setDisplay相關的Undo Edit
 *
 */
public class DisplaySettingUndoEdit extends AbstractUndoableEdit {
    private XTTTreeNodeInterface xtt = null;
    private String method = null;
    private String data = null;
    /**
     * When true, undo looks up setX(short, String) and passes variable first. When false, it looks
     * up setX(String).
     */
    private boolean isDisplay = false;    //在setDispaly method中多增加的變數
    /**
     * Only read when isDisplay is true; it is boxed as a Short for the first setter argument.
     */
    private short variable = -1;
    public DisplaySettingUndoEdit(XTTTreeNodeInterface xtt, String old, String method){
        this.xtt = xtt;
        this.data = old;
        this.method = method;
    }
    
    /**
     * 給在Display setting iterface中使用的 constructor, 可能比較特殊點.
     * @param  ... short variable 在 setDisplay(short, String) method中用到.
     */
    public DisplaySettingUndoEdit(XTTTreeNodeInterface xtt, String old, String method, boolean b, short variable){
        this.xtt = xtt;
        this.data = old;
        this.method = method;
        this.isDisplay = b;        
        this.variable = variable;
    }
    
    public String getMethod(String inStr){
        String name = "set";
        // Prefixes "set" and uppercases only the first character, so "color" gives "setColor". An
        // empty inStr makes substring throw StringIndexOutOfBoundsException.
        name = name + inStr.substring(0, 1).toUpperCase() + inStr.substring(1, inStr.length());
        return name;
        
    }
    public void undo() throws CannotUndoException {
        try {
            
            
            Class cls = xtt.getClass();
            Class[] classes = null;
            if (!isDisplay) {                               //很麻煩的, 要給其parameters        
                // data is a String, so this is String.class. getMethod needs an exact public
                // signature match. A null data throws NullPointerException here, and that
                // exception is not among the caught ones.
                classes = new Class[]{data.getClass()};
            } else {
                //if (b) 和 display 的比較特別
                classes = new Class[]{short.class, data.getClass()};
            }
            // getMethod finds public methods only, including inherited ones. A missing setter
            // lands in the NoSuchMethodException handler and nothing is changed.
            Method m = cls.getMethod(getMethod(method), classes);            
            System.out.println("this.getMethod(this.method) = " + getMethod(method));
            
            Object[] objs = null;
            if (!isDisplay) objs = new Object[]{data};
            else            objs = new Object[]{new Short(variable), data};
            
            m.invoke(xtt, objs);         
            DefaultMutableTreeNode dmtn = xtt.getDefaultMutableTreeNode();
            // The tab index comes from the node for the same attribute name, so the bottom panel
            // opens where the restored value is shown.
            XTTFrame.frame.setSelectedNode(dmtn);
            ((JTabbedPane)XTTFrame.frame.getBottomPanel()).setSelectedIndex(xtt.getTabbedIndex(method));       
            XTTFrame.frame.refreshXTT();
            
            if (isDisplay) {
                // The range runs from index from - 1 through the last queued index. For example,
                // from = 3 with a queue of 5 trims indexes 2 to 4. When from is 0, the range
                // starts at index 0 and runs to the end.
                if (XTTFrame.frame.from > 0) {                
                    XTTFrame.frame.undoManager.trimEdits(XTTFrame.frame.from - 1, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
                }
                else {
                    XTTFrame.frame.undoManager.trimEdits(0, XTTFrame.frame.undoManager.getUndoQueueSize() - 1);
                }
                // Marks the queue size after trimming, so the next display-mode or row-removal
                // undo trims from this point.
                XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();     
            }
        } catch (InvocationTargetException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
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
}
