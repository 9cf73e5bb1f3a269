/*
 * Shows a DefaultMutableTreeNode tree as a two-column tree table of node labels and mapping
 * values, reading children and leaf state straight from the Swing nodes. Column 0 gives the node's
 * string form rather than the node, and column 1 gives its user object. Editing column 1 writes a
 * link value into QueryElement or Attribute user objects, and leaves other user object types
 * unchanged.
 */
package com.dravaza.treetable;

import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class LinkTableModel extends AbstractTreeTableModel implements TreeTableModel {
  
   /**
    * Titles are taken from the locale's bundle when each instance is built.
    */
   ResourceBundle res = ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager.getLocale());
   protected String[] cNames = {res.getString("XTT"),res.getString("Mapping")};
   protected  Class[]  cTypes = {TreeTableModel.class, java.lang.String.class};

   private DefaultMutableTreeNode node = null;
   
   public LinkTableModel(DefaultMutableTreeNode node)
   {
      super(node);
      this.node = node;
   }
   
   /**
    * Builds a fresh array of the node's children in enumeration order on each call. A leaf gives
    * an empty array, so getChildCount returns zero for it.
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
   public Object getValueAt(Object node, int row, int column) {
	  switch(column) {
	      case 0:
		       // The node's toString is used, so the cell shows the node's label text.
		       return node.toString();
	      case 1:
	    	  DefaultMutableTreeNode actualNode = (DefaultMutableTreeNode)node;
	    	  Object obj = actualNode.getUserObject();
	    	  return obj;
	      default:
		       return null;
	   }	    
   }
   /**
    * The value must be non-null since its toString is read. The new text is compared, ignoring
    * case, with the element's text or the attribute's value, and is stored as a link value only
    * when it differs, so "Name" typed over "name" stores nothing.
    */
   public void setValueAt(Object value, Object node, int column) {
	  if (column ==1) {
		  DefaultMutableTreeNode actualNode = (DefaultMutableTreeNode)node;
		  Object obj = actualNode.getUserObject();
		  if (obj instanceof QueryElement)
		  {
			  QueryElement qe = (QueryElement)obj;
			  if (!value.toString().equalsIgnoreCase(qe.getTextValue())) {
                  qe.setLinkTextValue(value.toString());
			  }
		  }
		  else if (obj instanceof Attribute)
		  {
			  Attribute att = (Attribute)obj;
			  if (!value.toString().equalsIgnoreCase(att.getValue())) {
				  att.setLinkValue(value.toString());
			  }
		  }
	  } 
   }

}
