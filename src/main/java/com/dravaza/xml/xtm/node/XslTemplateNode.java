/*
 * Models an xsl:template in the mapping tree, keeping its match pattern as the node's XPath and
 * its name as the display text. The element constructor turns xtm:connect children into connect
 * nodes, while the first other element hands the whole template to a dummy connect node and stops
 * scanning. writeXtm serializes the template and its children. writeScript selects the nodes
 * matching the pattern and runs every child's script once per selected node.
 */
package com.dravaza.xml.xtm.node;

import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.XtmDef;

import java.io.IOException;
import java.io.Writer;

import javax.swing.ImageIcon;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XslTemplateNode extends AbstractXtmMutableTreeNode
{
	private String match = "/";
	private String name = null;

	public XslTemplateNode()
	{
	}
	
	private static ImageIcon icon = null;
	private static String imagefilename = "/images/tree/xtm/xsl_template.gif";

	/**
	 * getAttribute yields an empty string for a missing attribute, so a template without match
	 * gets an empty XPath rather than the default "/".
	 */
	public XslTemplateNode(Element elm) throws Exception
	{
		name = elm.getAttribute("name");
		match = elm.getAttribute("match");

		Node node = elm.getFirstChild();
		String ns = null;
		while(node != null)
		{
			if(node.getNodeType() == Node.ELEMENT_NODE )
			{
				ns = node.getNamespaceURI();
				// Elements outside the XTM and XSL namespaces are rejected; an element with no
				// namespace falls through to the dummy branch below.
				if( ns != null &&
					(ns.compareTo(XtmDef.getXTMNAMESPACE()) !=0) &&
					(ns.compareTo(XtmDef.XSL_NAMESPACE) != 0) )
				{
					throw new Exception("Unknown namespace "+ns);
				}
				else if( ns != null && (ns.compareTo(XtmDef.getXTMNAMESPACE()) ==0 ) &&
					node.getLocalName().compareTo("connect") == 0 )
				{
					add(new XtmConnectNode((Element)node));
				}
				else
				{
					// any other content is wrapped in a connect node built from the template itself
					add(XtmConnectNode.createDummyXtmConnectNode(elm));
					// The dummy node rescans all of the template's children itself, so the loop
					// stops here; otherwise each further element would build another dummy over
					// the same children.
					break;
				}
			}
			node = node.getNextSibling();
		}
	}

	
	public String getText()
	{
		if( name != null &&(name.length() >0 ))
		{
			return "xsl:template "+name;
		}
		else
		{
			return "xsl:template";
		}
	}
	public void setText(String str){}
	public String getXPath()
	{
		return match != null ? match :"";
	}
	public void setXPath(String str)
	{
		match = str;
	}

	public ImageIcon getImageIcon()
	{
		// The icon is loaded once and then shared by all instances.
		if(icon == null) icon = DBAImageResource.getResource(getClass(),imagefilename);
		return icon;
	}
	
	public void writeXtm(Writer out) throws IOException
	{
		out.write("<xsl:template");
		if( name !=null && (name.length() >0 ) )
		{
			Preferences.writeXmlAttribute(out, "name", name);
		}
		if( match !=null && (match.length() >0 ) )
		{
			Preferences.writeXmlAttribute(out, "match", match);
		}
		
		if( getChildCount() == 0 )
		{
			out.write("/>\n");
		}
		else
		{
			out.write(">\n");
			AbstractXtmMutableTreeNode node = (AbstractXtmMutableTreeNode)getFirstChild();
			while( node != null )
			{
				node.writeXtm(out);
				node = (AbstractXtmMutableTreeNode)node.getNextSibling();
			}
			out.write("</xsl:template>\n");
		}
	}
	
	public void writeScript(Writer out, Node node) throws IOException, TransformerException
	{
		// a template without a match (a named one) is not applied to the document
		if(getChildCount() == 0 || getXPath().length() == 0) return;
		
		NodeList list = null;
		Node node1 = null;
		int size = 0;

		// With match "/rows/row" and three row elements, every child writes its script three
		// times, each against a different row.
		list = XPathAPI.selectNodeList(node,match);
		
		AbstractXtmMutableTreeNode child = null;
		size = list.getLength();
		for(int i=0;i<size;i++)
		{
			node1 = list.item(i);

			child = (AbstractXtmMutableTreeNode)getFirstChild();		
			while(child != null)
			{
				child.writeScript(out,node1);
				child = (AbstractXtmMutableTreeNode)child.getNextSibling();
			}
		}
	}
}
