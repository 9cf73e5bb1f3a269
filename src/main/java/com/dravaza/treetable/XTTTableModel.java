/*
 * Supplies a DefaultMutableTreeNode tree to a two-column tree table of nodes and their content,
 * and defines no edit method of its own. Children, counts and leaf tests come from the Swing node
 * on every call. getTransferable returns null for any selection of paths.
 */
package com.dravaza.treetable;

import com.dravaza.ut.locale.LocaleManager;

import java.awt.datatransfer.Transferable;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class XTTTableModel extends AbstractTreeTableModel implements TreeTableModel {
  
   /**
    * The bundle for the current locale supplies both column titles when the instance is created.
    */
   ResourceBundle res = ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager.getLocale());
   protected String[] cNames = {res.getString("XTT"),res.getString("Content")};
   protected  Class[]  cTypes = {TreeTableModel.class, java.lang.String.class};

   /**
    * The root as given to the constructor; the methods shown take their node as a parameter and do
    * not read this field.
    */
   DefaultMutableTreeNode node = null;
   
   public XTTTableModel(DefaultMutableTreeNode node)
   {
      super(node);
      this.node = node;
   }
   
   /**
    * Copies the node's children in order into a new array each time. A leaf gives an empty array,
    * and getChild with a bad index throws ArrayIndexOutOfBoundsException.
    */
   protected Object[] getChildren(Object node) {
     DefaultMutableTreeNode tNode =(DefaultMutableTreeNode) node;
     Enumeration enumeration = tNode.children();
     Vector childList = new Vector();
     while (enumeration.hasMoreElements())
     {        
         childList.add(enumeration.nextElement());
     }
     Object children[] = new Object[childList.size()];
     for (int i=0;i<childList.size();i++)
     {    	 
    	 children[i] = childList.elementAt(i);
     }
     return children;
   }
   
   public int getChildCount(Object node) {
     Object[] children = getChildren(node);
     return  (children == null) ? 0 : children.length;
   }
   
   public Object getChild(Object node, int i) {
     return getChildren(node)[i];
   }
   
   public boolean isLeaf(Object node) {
     return ((DefaultMutableTreeNode)node).isLeaf();
   }   
   public int getColumnCount() {
      return cNames.length;
   }
   public String getColumnName(int column) {
      return cNames[column];
   }
   public Class getColumnClass(int column) {
      return cTypes[column];
   }
   public Transferable getTransferable( TreePath[] paths) {
	  return null;
   }
   /**
    * Column 0 returns the node for the tree column, column 1 its user object unchanged, and other
    * columns null.
    */
   public Object getValueAt(Object node, int row, int column) {
	  switch(column) {
	      case 0:
		       return node;
	      case 1:
	    	  DefaultMutableTreeNode actualNode = (DefaultMutableTreeNode)node;
	    	  Object obj = actualNode.getUserObject(); 
	          return obj;
	      default:
		    return null;
	   }
	  
   }

}
