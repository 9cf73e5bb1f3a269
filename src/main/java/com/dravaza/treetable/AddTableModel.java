/*
 * Shows a DefaultMutableTreeNode tree as a two-column tree table: the first column draws the tree
 * and the second shows and edits each node's user object. Child lookups, counts and leaf tests
 * read the Swing node on every call, so the model keeps no copy of the tree and reflects later
 * changes to it. Edits reach the data only through setValueAt, which updates Column user objects
 * in place.
 */
package com.dravaza.treetable;

import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.schema.node.Column;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class AddTableModel extends AbstractTreeTableModel implements TreeTableModel {
  
   /**
    * Column titles come from the locale's bundle, read once per instance when the fields are set
    * up.
    */
   ResourceBundle res = ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager.getLocale());
   protected String[] cNames = {res.getString("Database_Object"),res.getString("Reference")};
   protected  Class[]  cTypes = {TreeTableModel.class, java.lang.String.class};

   private DefaultMutableTreeNode node = null;
   
   public AddTableModel(DefaultMutableTreeNode node)
   {
      super(node);
      this.node = node;
   }
   
   /**
    * Copies the node's children, in order, into a new array on every call, and getChildCount and
    * getChild both go through it. A leaf yields an empty array, never null.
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
   
   /**
    * An index outside zero to count minus one throws ArrayIndexOutOfBoundsException.
    */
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
   /**
    * Column 0 hands back the node itself for the tree column, column 1 its raw user object, and
    * any other column null.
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
   /**
    * Only column 1 of a Column user object is written. The value must be non-null because its
    * toString is read, and the case-insensitive test means typing "ID" over "id" leaves the
    * reference as it was.
    */
   public void setValueAt(Object value, Object node, int column) {
	  if (column ==1) {
		  DefaultMutableTreeNode actualNode = (DefaultMutableTreeNode)node;
		  Object obj = actualNode.getUserObject();
		  if (obj instanceof Column) {
			  Column schema_column = (Column)obj;
			  if (!value.toString().equalsIgnoreCase(schema_column.getWhereReference())) {
		          schema_column.setWhereReference(value.toString());
			  }
			  // Clearing the cell also drops the fake reference: with value "", where reference
			  // "x" and fake reference "y", the step above first sets the reference to "", then
			  // this branch clears both.
			  if (value.toString().length() <= 0 && schema_column.getWhereReference().length() <= 0 && schema_column.getFakeWhereReference().length() > 0)
			  {
				  schema_column.setFakeWhereReference("");
				  schema_column.setWhereReference("");  
			  }
		  }
	  } 
   }

}
