/*
 * Shows a vector of invalid entries in a single-selection list and ties it to the main frame's
 * tree. On a double click the chosen InvalidElementObject's tree node is expanded into view,
 * selected and scrolled to, and for JDBC entries the frame's bottom tabbed pane also switches to
 * its second tab. The object from the last click that had a selection is kept so callers can read
 * it through getResultXTT. Extra mouse listeners can be attached to the same list from outside.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.xttobjects.InvalidElementObject;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.tree.TreePath;

public class ValidationInvalidPanel extends JPanel
{

    private JList list = null;
    Vector invalid_vector 			= null;
    InvalidElementObject invalidElementObject= null;
    private MouseAdapter listMouseAdapter	= null;

    public ValidationInvalidPanel(Vector error_vector)
    {
        try
        {
            // The vector must be stored before jbInit runs, since jbInit builds the list from it.
            invalid_vector = error_vector;
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    void jbInit() throws Exception
    {
        setLayout(new java.awt.BorderLayout());
        
        // Entries are drawn with their toString text in vector order.
        list = new JList(invalid_vector);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.add(list, BorderLayout.CENTER);
        
        list.addMouseListener(new MouseAdapter(){
            
            public void mouseClicked(MouseEvent e)
            {
                list_mouseClicked(e);
            }
            
            
        });
    }
    
    void list_mouseClicked(MouseEvent e)
    {
        // A click that leaves nothing selected returns early, so the previously stored object is
        // kept.
        if(list.getSelectedValue() == null) {
            return;
        }
        
        // Every element of the vector must be an InvalidElementObject, or this cast throws
        // ClassCastException.
        invalidElementObject = (InvalidElementObject)list.getSelectedValue();
        
        // double click jumps to the offending node in the tree
        if(e.getClickCount() == 2)
        {
            XTTTreeNodeInterface xtt = invalidElementObject.getXTTTreeNodeInterface();
            // The path runs from the root to the node, as the underlying DefaultMutableTreeNode
            // reports it.
            TreePath tp = new TreePath(xtt.getDefaultMutableTreeNode().getPath());
            
            // Expanding the ancestors first matters because getRowForPath returns -1 for a path
            // hidden under a collapsed node.
            XTTFrame.frame.getTreeTable().getTree().makeVisible(tp);
            XTTFrame.frame.getTreeTable().getTree().setSelectionRow(
                XTTFrame.frame.getTreeTable().getTree().getRowForPath(tp));
            XTTFrame.frame.getTreeTable().getTree().scrollPathToVisible(tp);             
                
            // The cast needs the bottom panel to be a JTabbedPane with at least two tabs.
            if(invalidElementObject.isJDBC()) {

                ((JTabbedPane)XTTFrame.frame.getBottomPanel()).setSelectedIndex(1);
            }
        }
    }
    
    /**
     * Returns null until a click lands on a selected entry.
     */
    public InvalidElementObject getResultXTT() {
        return invalidElementObject;
    }
    
    /**
     * Listeners added here run alongside the internal click handler.
     */
    public void addListMouseListener(MouseAdapter listMouseAdapter)
    {
        list.addMouseListener(listMouseAdapter);
    }
    
    public void removeListMouseAdapter(MouseAdapter listMouseAdapter)
    {
        list.removeMouseListener(listMouseAdapter);
    }
    
    public JList getErrorList()
    {
        return list;
    }    
}
