/*
 * Represents a database connection section in the mapping tree, holding driver, datasource, user
 * and password strings and owning the table and prepared-statement nodes beneath it. It is built
 * from the frame's XtmInfo, from an xtm:connect element, or as a dummy around a template's
 * children, in which case its fields stay null. Its XPath mirrors the enclosing template's match
 * and cannot be edited. writeXtm's output depends on the frame's preferences and the current
 * XtmInfo, and writeScript passes the same context node to every child in order.
 */
package com.dravaza.xml.xtm.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DmMenuItem;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.schema.node.TableNode;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.XtmDef;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.gui.XTMMenubar;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.undo.UndoableEdit;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XtmConnectNode extends AbstractXtmMutableTreeNode
{
	private String driver = null;
	private String datasource = null;
	private String user = null;
	private String password = null;

	public XtmConnectNode(XtmInfo info)
	{
		driver = info.driver;
		datasource = info.datasource;
		user = info.user;
		password = info.password;
	}

	/**
	 * Used when a template holds statements without an xtm:connect wrapper. The node reads no
	 * attributes and only scans the given element's children, so getText reports "Unknown".
	 */
	public static XtmConnectNode createDummyXtmConnectNode(Element elm)  throws Exception
	{
		XtmConnectNode node = new XtmConnectNode();
		node.init(elm);
		return node;
	}

	private XtmConnectNode()
	{
	}

	public XtmConnectNode(Element elm)  throws Exception
	{
		driver = elm.getAttribute("driver");
		datasource = elm.getAttribute("datasource");
		user = elm.getAttribute("user");
		password = elm.getAttribute("password");

		init(elm);
	}

	/**
	 * Non-element children such as text and comments are skipped. Only xtm:preparedStatement and
	 * xtm:table elements become children; any other element throws with a localized message naming
	 * it.
	 */
	private void init(Element elm)  throws Exception
	{
		Node node = elm.getFirstChild();

		String nodeURI = null;	
		AbstractXtmMutableTreeNode cNode = null;
		while(node != null)
		{
			if(node.getNodeType() == Node.ELEMENT_NODE )
			{
				cNode = null;
				nodeURI = node.getNamespaceURI();
				if(nodeURI  !=null && (nodeURI.compareTo(XtmDef.getXTMNAMESPACE()) ==0)  )
				{
					if(node.getLocalName().compareTo("preparedStatement")==0)
					{
						cNode = new XtmPreparedStatementNode((Element)node);
					}
					else if(node.getLocalName().compareTo("table")==0)
					{
						cNode = new XtmTableNode((Element)node);
					}
				}
				if(cNode == null ) 
				{
					ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.resource.Res", LocaleManager.getLocale());
					throw new Exception(GuiUt.mapStringForProperty(res.getString("conversion_fail_cannot_be_under_xtt_connect"), node.getNodeName()));
				}
				add(cNode);
			}
			node = node.getNextSibling();
		}
	}
	
	public String getText()
	{
		if( datasource == null)
		{
			return "Unknown";
		}
		return datasource;
	}
	public void setText(String str){}

	public String getXPath()
	{
		// A parent that is not a template, or no parent at all, gives an empty XPath.
		AbstractXtmMutableTreeNode p = (AbstractXtmMutableTreeNode)getParent();
		if(p instanceof XslTemplateNode)
		{
			return ((XslTemplateNode)p).getXPath();
		}
		return "";
	}

	public void setXPath(String str)
	{
	}

	public boolean isXPathEditable()
	{
		return false;
	}
	
	private static ImageIcon icon = null;
	private static String imagefilename = "/images/tree/schema/database.gif";
	public ImageIcon getImageIcon()
	{
		if(icon == null) icon = DBAImageResource.getResource(getClass(),imagefilename);
		return icon;
	}

	public String getDriver()
	{
		return driver;
	}

	public String getDatasource()
	{
		return datasource;
	}
	
	public String getUesr()
	{
		return user;
	}
	
	public String getPassword()
	{
		return password;
	}
	
	/**
	 * Accepts table and prepared-statement nodes from the mapping tree itself; the overload below
	 * accepts TableNode instances instead.
	 */
	public boolean isAcceptable(AbstractXtmMutableTreeNode obj)
	{
		if((obj instanceof XtmTableNode) || 
			(obj instanceof XtmPreparedStatementNode))
		{
			return true;
		}
		return false;
	}
	
	public boolean isAcceptable(AbstractDmTransferableTreeNode obj)
	{
		if(obj instanceof TableNode)
		{
			return true;
		}
		return false;
	}

	/**
	 * Dropping a TableNode appends a new table node, with its columns, as the last child;
	 * acceptTableNode builds the undo edit.
	 */
	public UndoableEdit accept(AbstractDmTransferableTreeNode obj, XtmTreeTable treeTable)
	{
		if(!isAcceptable(obj)) return null;

		if(obj instanceof TableNode)
		{
			return acceptTableNode((TableNode)obj, treeTable);
		}
		return null;
	}


	public void writeXtm(Writer out) throws IOException
	{
		XtmInfo info = XTMFrame.frame.getXtmInfo();
		Preferences pref = XTMFrame.frame.getPreferences();
		// Any choice other than OMIT_CONNECT_SEC and PRT_CONNECT_SEC_ALL writes the element with
		// driver and datasource only.
		short choice = pref.getPrintConnectSection();

		
		// leave out the connect element and write only its children
		if( choice == Preferences.OMIT_CONNECT_SEC)
		{
			if(getChildCount()>0)
			{
				AbstractXtmMutableTreeNode node = (AbstractXtmMutableTreeNode)getFirstChild();
				while( node != null )
				{
					node.writeXtm(out);
					node = (AbstractXtmMutableTreeNode)node.getNextSibling();
				}
			}
			return;
		}
		
		out.write("<xtm:connect");
		// The fields are overwritten with the current XtmInfo values on every write that reaches
		// here, so the markup reflects the frame's connection and the node reports those values
		// afterwards.
		driver = info.driver;
		datasource = info.datasource;
		if( driver !=null && (driver.length() >0 ) )
		{
			Preferences.writeXmlAttribute(out, "driver",driver);
		}
		if( datasource !=null && (datasource.length() >0 ) )
		{
			Preferences.writeXmlAttribute(out, "datasource",datasource);
		}
		
		// also write the user and password
		if(choice == Preferences.PRT_CONNECT_SEC_ALL)
		{
			// A stored user or password takes precedence over XtmInfo; only a null or empty one is
			// filled from it, and the filled value stays in the field.
			if(user == null || (user.length()==0) )
			{
				user = info.user;
			}
			if(password == null || (password.length()==0) )
			{
				password = info.password;
			}
			
			if( user !=null && (user.length() >0 ) )
			{
				Preferences.writeXmlAttribute(out, "user",user);
			}
			if( password !=null && (password.length() >0 ) )
			{
				Preferences.writeXmlAttribute(out, "password",password);
			}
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
			out.write("</xtm:connect>\n");
		}
	}
	
	public void writeScript(Writer out, Node node) throws IOException, TransformerException
	{
		if(getChildCount() == 0) return;
		
		
		AbstractXtmMutableTreeNode child = (AbstractXtmMutableTreeNode)getFirstChild();		
		while(child != null)
		{
			child.writeScript(out,node);
			child = (AbstractXtmMutableTreeNode)child.getNextSibling();
		}
	}

	public boolean isAddible()
	{
		return true;
	}
	
	/**
	 * A fresh popup holding one item, built from the menu bar's action 6, is created and shown at
	 * the mouse position on each call.
	 */
	public void showPopup(MouseEvent e)
	{
		XTMMenubar menubar = XTMFrame.frame.getXTMMenuBar();	
		JPopupMenu qe_popupmenu = new JPopupMenu();
		DmMenuItem insertStmtMenuitem = new DmMenuItem(menubar.getAction((short) 6)); 
		qe_popupmenu.add(insertStmtMenuitem);
		qe_popupmenu.show(e.getComponent(), e.getX(), e.getY());			
	}
}
