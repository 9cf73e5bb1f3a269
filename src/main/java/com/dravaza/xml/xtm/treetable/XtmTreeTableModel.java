/*
 * Declares the tree table's two columns, xtm and xpath, as parallel arrays of names, getter names,
 * setter names and types that are passed by position to DynamicTreeTableModel. Tree cells are
 * always editable, and xpath cells are editable only where the node's isXPathEditable returns
 * true.
 */
package com.dravaza.xml.xtm.treetable;

import com.dravaza.treetable.DynamicTreeTableModel;
import com.dravaza.treetable.TreeTableModel;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;

public class XtmTreeTableModel extends DynamicTreeTableModel
{
	protected static String[] cNames = { "xtm", "xpath" };
	private static final String[] methodNames = { "getText", "getXPath" };
	private static final String[] setterMethodNames = { "setText", "setXPath" };	

	protected static Class[]  cTypes = { TreeTableModel.class, String.class };

	public static final Integer ZERO = new Integer(0);

	public XtmTreeTableModel(AbstractXtmMutableTreeNode node)
  {
  		super(node, cNames, methodNames, setterMethodNames, cTypes);	
  }  	
  

  public boolean isCellEditable(Object node, int column)
  {
	  if (column == 0)
	  	return true;
	  
	  AbstractXtmMutableTreeNode n = (AbstractXtmMutableTreeNode)node; 
	  
	  boolean isEditable = n.isXPathEditable();
	  return isEditable;
  }
  
  
}
