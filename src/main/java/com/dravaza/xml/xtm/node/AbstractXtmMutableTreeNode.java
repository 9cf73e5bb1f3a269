/*
 * Base behaviour for the nodes of the XTM mapping tree. Each node carries an XPath that may be
 * relative to its ancestors, a display text, and two writers: one serializes the node as XTM
 * markup, and the other writes script output for a DOM context node. Drop hooks and menu flags
 * refuse by default, and subclasses override them. The drop helpers here change the tree or an
 * XPath and return an undoable edit, and postEdit forwards edits to the application frame.
 */
package com.dravaza.xml.xtm.node;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.schema.node.ColumnNode;
import com.dravaza.xml.schema.node.TableNode;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.undo.AddNodeEdit;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.undo.UndoableEdit;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;

public abstract class AbstractXtmMutableTreeNode extends AbstractDmMutableTreeNode
{		
	public abstract String getXPath();
	public abstract void setXPath(String str);

	public abstract void setText(String str);
	public abstract String getText();

	/* DnD support */
	public boolean isAcceptable(AbstractXtmMutableTreeNode obj)
	{
		return false;
	}

	public boolean isAcceptable(AbstractDmTransferableTreeNode obj)
	{
		return false;
	}

	public UndoableEdit accept(AbstractDmTransferableTreeNode obj, XtmTreeTable treeTable)
	{
		return null;
	}
	
	public abstract void writeXtm(Writer out) throws IOException;
	public abstract void writeScript(Writer out, Node node) throws IOException, TransformerException;
	
	/**
	 * Joins relative XPaths up the parent chain until it meets one starting with "/". For example,
	 * a node "name" under "row" under "/doc" gives "/doc/row/name". If no ancestor is absolute,
	 * the chain runs to the root. Every ancestor must be an AbstractXtmMutableTreeNode, or the
	 * cast fails.
	 */
	public String getAbsolutePath()
	{
		String  path = getXPath();
		if(path.startsWith("/")) return path;
		String absolutePath = path;
		String pp = null;
		AbstractXtmMutableTreeNode treenode = (AbstractXtmMutableTreeNode)getParent();
		while(treenode != null)
		{
			pp = treenode.getXPath();
			absolutePath = pp+"/"+absolutePath;
			if(pp.startsWith("/")) break;
			treenode = (AbstractXtmMutableTreeNode)treenode.getParent();
		}
		return absolutePath;
	}	
	

	/**
	 * Passes the parent's non-empty absolute path as context to node.getXPath(related); a root
	 * node or an empty parent path uses node.getXPath() instead.
	 */
	public String getInitXPath(AbstractXmlMutableTreeNode node)
	{
		AbstractXtmMutableTreeNode xtm_parent = (AbstractXtmMutableTreeNode)getParent();
		String related = null;
		if(xtm_parent != null) related = xtm_parent.getAbsolutePath();
		
		String xpath = null;
		if ( related != null && related.length()>0 )
		{
			xpath = node.getXPath(related);
		}
		else
		{
			xpath = node.getXPath();
		}
		return xpath;
	}

	/**
	 * Sets the derived XPath and returns an edit holding the old and new values for undo; posting
	 * that edit is left to the caller.
	 */
	public UpdateNodeEdit initXPath(AbstractXmlMutableTreeNode node, XtmTreeTable treeTable)
	{
		String xpath = getInitXPath(node);
		String  orig = getXPath();
		setXPath(xpath);
		UpdateNodeEdit uNodeEdit = new UpdateNodeEdit(treeTable,this, orig, xpath,"xPath",true);
		return uNodeEdit;
	}
	 
	
	public UndoableEdit acceptTableNode(TableNode tNode, XtmTreeTable treeTable)
	{
		XtmInfo info = XTMFrame.frame.getXtmInfo();

		// Columns are read through the connection held in the frame's current XtmInfo.
		Vector columns = tNode.getColumns(info.conn);
		DefaultTreeModel model = (DefaultTreeModel)treeTable.getTree().getModel();
		
		XtmTableNode xtmTNode = new XtmTableNode(tNode.getOwner(),tNode.getName());
		ColumnNode column = null;
		
		int size = columns.size();
		for(int i=0;i<size;i++)
		{
			column = (ColumnNode)columns.elementAt(i);
			xtmTNode.add( new XtmColumnNode(column.getText(), column.getType()));
		}
		// The child count is taken before insertion, so pos is the index where the new table node
		// lands, and it is the same index the AddNodeEdit records for undo.
		int pos = getChildCount();
		treeTable.insertNodeInto(xtmTNode,this,pos,true);
		
		return new AddNodeEdit(treeTable, this,xtmTNode,pos,true );
	}
	

	public void showPopup(MouseEvent e)
	{
	}
	public boolean isRemovabel()
	{
		return false;
	}

	public boolean isAddible()
	{
		return false;
	}
	
	public void postEdit(UndoableEdit edit)
	{
			XTMFrame.frame.postEdit(edit);
	}
	

	public boolean isXPathEditable()
	{
		return true;
	}

	/**
	 * True only for the integer and decimal JDBC types listed; CHAR, VARCHAR and all other types
	 * give false.
	 */
	public boolean isNumeric(int type)
	{
		return  	(type == java.sql.Types.BIGINT) 	||
				(type == java.sql.Types.DECIMAL) 	||
				(type == java.sql.Types.DOUBLE) 	||
				(type == java.sql.Types.FLOAT) 	||
				(type == java.sql.Types.INTEGER) 	||
				(type == java.sql.Types.SMALLINT) 	||
				(type == java.sql.Types.NUMERIC) 	||
				(type == java.sql.Types.REAL) 	||
				(type == java.sql.Types.TINYINT);
	}


	/**
	 * Covers numeric, date/time and binary JDBC types; XtmColumnNode uses this to decide whether a
	 * derived XPath is wrapped in a conversion function.
	 */
	public boolean requireNormalizeSpace(int type)
	{
	
	return  	isNumeric(type) 				||
				(type == java.sql.Types.DATE) 	||
				(type == java.sql.Types.TIME) 	||
				(type == java.sql.Types.TIMESTAMP)		||
				(type == java.sql.Types.BINARY) 	||
				(type == java.sql.Types.LONGVARBINARY)	;
	}
}
