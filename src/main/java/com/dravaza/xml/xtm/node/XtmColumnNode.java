/*
 * Maps one table column, holding its name, its JDBC type and a select XPath. Dropping an XML tree
 * node onto it derives the select path, which is wrapped in number() for numeric types or in
 * normalize-space() for date, time and binary types. writeScript evaluates that path against the
 * context node and writes an SQL value: NULL, a bare number, or a quoted string.
 */
package com.dravaza.xml.xtm.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.io.IOException;
import java.io.Writer;

import javax.swing.ImageIcon;
import javax.swing.undo.UndoableEdit;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XtmColumnNode extends AbstractXtmMutableTreeNode
{
	private int type = java.sql.Types.CHAR;
	private String name = null;
	private String select = null;

	public XtmColumnNode(String name, int type)
	{
		this.name = name;
		this.type = type;
	}

	/**
	 * The type attribute is not read, so nodes built from XTM markup keep the CHAR default until
	 * setType is called, and their derived paths are not wrapped.
	 */
	public XtmColumnNode(Element elm)
	{
		name = elm.getAttribute("name");
		select = elm.getAttribute("select");
	}

	public String getText()
	{
		return name;
	}

	public void setText(String str){}

	public String getXPath()
	{
		return select != null ? select :"";
	}

	public void setXPath(String str)
	{
		select = str;
	}

	public void setType(int type)
	{
		this.type = type;
	}
	
	private static ImageIcon icon = null;
	private static String imagefilename = "/images/tree/schema/column.gif";
	public ImageIcon getImageIcon()
	{
		if(icon == null) icon = DBAImageResource.getResource(getClass(),imagefilename);
		return icon;
	}
	public boolean isAcceptable(AbstractDmTransferableTreeNode sourceNode)
	{
		if( sourceNode instanceof AbstractXmlMutableTreeNode)
		{
			return true;
		}
		return false;
	}

	/**
	 * With a derived path p, an INTEGER column gets number(p), a DATE column gets
	 * normalize-space(p), and a CHAR column keeps p unchanged.
	 */
	public UpdateNodeEdit initXPath(AbstractXmlMutableTreeNode node, XtmTreeTable treeTable)
	{
		String xpath = getInitXPath(node);
		if( requireNormalizeSpace() )
		{
			if( isNumeric() )
			{
				xpath = "number("+xpath+")";
			}
			else
			{
				xpath  = "normalize-space("+xpath+")";
			}
		};
		String orig = getXPath();
		setXPath(xpath);

		UpdateNodeEdit uNodeEdit = new UpdateNodeEdit(treeTable,this, orig, xpath,"xPath",true);
		return uNodeEdit;
	}
	 
	
	public UndoableEdit accept(AbstractDmTransferableTreeNode sourceNode,XtmTreeTable treeTable)
	{
		if(!isAcceptable(sourceNode)) return null;

		if(sourceNode instanceof AbstractXmlMutableTreeNode)
		{
			UpdateNodeEdit uNodeEdit = initXPath((AbstractXmlMutableTreeNode)sourceNode,treeTable);
			uNodeEdit.end();
			return uNodeEdit;
		}
		return null;
	}

	
	public void writeXtm(Writer out) throws IOException
	{
		out.write("<xtm:column");
		
		if( name !=null && (name.length() >0 ) )
		{
			Preferences.writeXmlAttribute(out, "name",name);
		}
		if( select !=null && (select.length() >0 ) )
		{
			Preferences.writeXmlAttribute(out, "select",select);
		}
			
		out.write("/>\n");
	}

	public boolean isNumeric()
	{
		return super.isNumeric(type);
	}

	public boolean requireNormalizeSpace()
	{
		return super.requireNormalizeSpace(type);
	}

	/**
	 * Accepts anything BigDecimal parses, such as "42" or "-1.5E3". "NaN", which number() returns
	 * for empty text, fails to parse and is therefore written quoted.
	 */
	private static boolean isNumericLiteral(String value)
	{
		try
		{
			new java.math.BigDecimal(value);
			return true;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}


	public void writeScript(Writer out, Node node) throws IOException, TransformerException
	{
		if( select == null || (select.length()==0))
		{
			out.write("NULL");
			return ;
		}
		XObject  obj = XPathAPI.eval( node,select);

		// An empty node-set gives an empty string, which is written as '' rather than NULL.
		String value = obj.str();
		if(value == null )
		{
			out.write("NULL");
			return;
		}

		// Numbers are trimmed and written unquoted only when the type is numeric and the text
		// parses; for example, " 42 " becomes 42.
		if(isNumeric() && isNumericLiteral(value.trim()))
		{
			out.write(value.trim());
		}
		else
		{
			out.write('\'');
			// quotes inside the literal are doubled so the value cannot end it early
			out.write(value.replace("'", "''"));
			out.write('\'');
		}
	}
}
