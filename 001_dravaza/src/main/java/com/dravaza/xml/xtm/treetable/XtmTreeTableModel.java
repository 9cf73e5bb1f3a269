package com.dravaza.xml.xtm.treetable;

import com.dravaza.treetable.DynamicTreeTableModel;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;

public class XtmTreeTableModel extends DynamicTreeTableModel
{
	protected static String[] cNames = { "xtm", "xpath" };
	private static final String[] methodNames = { "getText", "getXPath" };
	private static final String[] setterMethodNames = { "setText", "setXPath" };	

	protected static Class[]  cTypes = { XtmTreeTableModel.treeTableModelClass == null ? 
										XtmTreeTableModel.treeTableModelClass = classForName("com.dravaza.treetable.TreeTableModel"):XtmTreeTableModel.treeTableModelClass, 
										XtmTreeTableModel.stringClass == null ? XtmTreeTableModel.stringClass = classForName("java.lang.String"):XtmTreeTableModel.stringClass  };

	public static final Integer ZERO = new Integer(0);

	static Class treeTableModelClass;
	static Class stringClass;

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


	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
  
  
}
