/*
 * Models one prepared SQL statement as a tree node and turns it into a script by evaluating XPath
 * against XML input. A node is built either from SQL text or from a parsed preparedStatement
 * element. For SQL text, the statement is prepared only to read its parameter metadata, which
 * creates one XtmSetParameterNode child per placeholder. updateParameters later reconciles those
 * children with the current command and records undo edits. writeXtm saves the node back to XML.
 * writeScript writes the command, then one comma-separated value row per node matched by select,
 * then the scripts of nested children.
 */
package com.dravaza.xml.xtm.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.DbaObject;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DmMenuItem;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.xml.node.AbstractXmlMutableTreeNode;
import com.dravaza.xml.node.ElementNode;
import com.dravaza.xml.schema.node.TableNode;
import com.dravaza.xml.xtm.Preferences;
import com.dravaza.xml.xtm.XtmDef;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.gui.XTMMenubar;
import com.dravaza.xml.xtm.gui.XtmNodeDlg;
import com.dravaza.xml.xtm.jdbc.WrapParameterMetaData;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.undo.AddNodeEdit;
import com.dravaza.xml.xtm.undo.RemoveNodeEdit;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoableEdit;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XTMNode of prepared-statement element for xtm, it can generate standard SQL
 * from input schemas.
 */
public class XtmPreparedStatementNode extends AbstractXtmMutableTreeNode {
  /**
   * Optional label. When non-empty, getText shows it, and writeScript collects only the parameters
   * whose statement equals it.
   */
  private String name = null;
  /**
   * SQL text whose placeholders set the parameter count; writeScript writes it verbatim as the
   * script's first line.
   */
  private String command = null;
  /**
   * XPath selecting the input rows. It comes from the select attribute, or from an enclosing xsl
   * for-each found by getDetail.
   */
  private String select = null;
  /**
   * Shared by all instances and loaded lazily by the first getImageIcon call.
   */
  private static ImageIcon icon = null;
  private static String imagefilename =
    "/images/tree/xtm/preparedStatement.gif";
  /**
   * Set to true when the SQL-text constructor fails, leaving the node with no parameter children;
   * otherwise it stays false.
   */
  public boolean isCatching = false;

  /**
   * Creates a new <code>XtmPreparedStatementNode</code> instance.
   *
   * @param command a <code>String</code> value
   */
  public XtmPreparedStatementNode(String command) 
  {
    super();
    this.command = command;
    PreparedStatement pstmt = null;
    
    try
    {
      XtmInfo info = XTMFrame.frame.getXtmInfo();
      // The statement is prepared only to read parameter metadata and is never executed.
      pstmt = info.conn.prepareStatement(command);
      WrapParameterMetaData pmd = WrapParameterMetaData.getParameterMetaData(pstmt);
      
      int count = pmd.getParameterCount();
    
      // Metadata indices are 1-based, so a command with two placeholders yields two children typed
      // from parameters 1 and 2.
      for (int i=1;i<=count;i++)
      {
        this.add(new XtmSetParameterNode(pmd.getParameterType(i)));
      }
      
      pstmt.close();
    }
    catch (Exception e)
    {
      // pstmt is still null here if prepareStatement itself threw.
      DbaObject.close(pstmt);
      GuiUt.showErrorDlg(XTMFrame.frame, e.getMessage(), null);
      isCatching = true;
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }
  
  /**
   * Creates a new <code>XtmPreparedStatementNode</code> instance.
   *
   * @param elm an <code>Element</code> value
   * @exception Exception if an error occurs
   */
  public XtmPreparedStatementNode(Element elm) throws Exception
  {
    super();
    this.name = elm.getAttribute("name");
    this.command = elm.getAttribute("command");
    this.select = elm.getAttribute("select");
    // Children are read after the attributes so that a nested for-each can replace the select
    // value just taken.
    this.getDetail(elm);
  }
  
  /**
   * Walks the element children of elm and adds a child node for each recognised xtm element. It
   * descends into an xsl for-each and throws for any other element.
   */
  private void getDetail(Element elm) throws Exception
  {
    AbstractXtmMutableTreeNode xNode = null;
    Node node = elm.getFirstChild();
    
    while (node != null)
    {
      if (node.getNodeType() == Node.ELEMENT_NODE)
      {
        xNode = null;
        
        if (node.getNamespaceURI().compareTo(XtmDef.getXTMNAMESPACE()) == 0)
        {
          if (node.getLocalName().compareTo("preparedStatement") == 0)
          {
            xNode = new XtmPreparedStatementNode((Element)node);
          }
          else if (node.getLocalName().compareTo("setParameter") == 0)
          {
            xNode = new XtmSetParameterNode((Element)node);
          }
          else if (node.getLocalName().compareTo("executeUpdate") == 0)
          {
            // executeUpdate elements add no child and are skipped.
            node = node.getNextSibling();
            continue;
          }
        }
        else if (node.getNamespaceURI().compareTo(XtmDef.XSL_NAMESPACE) == 0)
        {
          if (node.getLocalName().compareTo("for-each") == 0)
          {
            // The for-each's select replaces this node's select, and its children are parsed as if
            // they were direct children. The return means sibling elements after the for-each are
            // not read.
            this.select = ((Element)node).getAttribute("select");
            getDetail((Element)node);
            return;
          }
        }
        
        // Any element left unmatched aborts the whole parse with a localized message naming it.
        if (xNode == null)
        {
          System.out.println("uri="+node.getNamespaceURI());
          System.out.println("name="+node.getLocalName());
          ResourceBundle res = ResourceBundle.getBundle(
                               "com.dravaza.xml.xtm.resource.Res",
                               LocaleManager.getLocale());
          throw new Exception(GuiUt.mapStringForProperty(res.getString("parse_failed_cannot_be_under_xtt_preparedstatement"), node.getNodeName()));
        }
        this.add(xNode);
      }
      // Text and comment nodes fall through to here and are skipped.
      node = node.getNextSibling();
    }
  }
  
  /**
   * getCommand
   *
   * @return String
   */
  public String getCommand()
  {
    return this.command;
  }
  
  /**
   * (non-Javadoc)
   * @see com.dravaza.xml.node.AbstractXmlMutableTreeNode#getText()
   */
  public String getText()
  {
    // For example, name "ins" with command "INSERT INTO t VALUES(?)" gives "ins: INSERT INTO t
    // VALUES(?)".
    if (this.name != null && this.name.length() > 0)
    {
      return this.name+": "+this.command;
    }
    return this.command;
  }

  /**
   * (non-Javadoc)
   * @see com.dravaza.xml.node.AbstractXmlMutableTreeNode#setText(java.lang.String)
   */
  public void setText(String text)
  {
    // Only the command changes here; the parameter children are rebuilt by updateParameters.
    this.command = text;
  }

  /* (non-Javadoc)
   * @see com.dravaza.xml.xtm.node.ISetUpdatable#updateParameters(com.dravaza.xml.xtm.treetable.XtmTreeTable)
   */
  public void updateParameters(XtmTreeTable treeTable) throws Exception 
  {
    // The command is prepared again so that the parameter children can be matched to its current
    // placeholder count.
    XtmInfo info = XTMFrame.frame.getXtmInfo();
    PreparedStatement pstmt = info.conn.prepareStatement(command);
    WrapParameterMetaData pmd = WrapParameterMetaData.getParameterMetaData(pstmt);
    
    int total = pmd.getParameterCount();
    int count = 0;
    AbstractXtmMutableTreeNode child = null;
    
    if (this.getChildCount() > 0)
    {
      child = (AbstractXtmMutableTreeNode)this.getFirstChild();
      // Counts parameter children until total is reached. If another parameter child turns up
      // after that, the loop breaks with child on that first surplus node; otherwise child ends as
      // null.
      while (child != null)
      {
        if (child instanceof XtmSetParameterNode)
        {
          if (count >= total)
          {
            break;
          }
          count++;
        }
        
        child = (AbstractXtmMutableTreeNode)child.getNextSibling();
      }
    }
    
    XtmSetParameterNode param = null;
    AbstractXtmMutableTreeNode next = null;
    int pos = 0;
    
    // With total 2 and three parameter children, the loop broke at the third, and only that one is
    // removed. With total 0, every parameter child is removed.
    if (count >= total)
    {
      // remove the surplus parameter nodes
      while (child != null)
      {
        if (child instanceof XtmSetParameterNode)
        {
          next = (AbstractXtmMutableTreeNode)child.getNextSibling();
          // The index is read before removal so the undo edit can restore the child at the same
          // position.
          pos = this.getIndex(child);
          treeTable.removeNodeFromParent(child,false);
          
          this.postEdit(new RemoveNodeEdit(treeTable, this, child, pos, false));
          // The next sibling was saved before removal so the walk can go on past the detached
          // child.
          child = next;
          continue;
        }
        else
        {
          child = (AbstractXtmMutableTreeNode)child.getNextSibling();
        }
      }
    }
    else
    {
      // Each missing parameter gets its type from metadata index i+1 and is inserted at child
      // index i. With count 1 and total 3, parameters 2 and 3 go to indices 1 and 2.
      for (int i=count;i<total;i++)
      {
        param = new XtmSetParameterNode(pmd.getParameterType(i+1));
        treeTable.insertNodeInto(param, this, i, false);
        this.postEdit(new AddNodeEdit(treeTable, this, param, i, false));
      }
    }
    
    pstmt.close();
    // Expands this node so that changed parameter rows stay visible.
    treeTable.getTree().expandPath(new TreePath(getPath()));
    treeTable.revalidate();
    treeTable.repaint();
  }

  /* (non-Javadoc)
   * @see com.dravaza.xml.xtm.node.ISetUpdatable#getXPath()
   */
  public String getXPath()
  {
    return (this.select!=null)?this.select:"";
  }
  
  /* (non-Javadoc)
   * @see com.dravaza.xml.xtm.node.ISetUpdatable#setXPath(java.lang.String)
   */
  public void setXPath(String xpath)
  {
    this.select = xpath;
  }
  
  /* (non-Javadoc)
   * @see com.dravaza.tree.BasicDmTreeNode#getImageIcon()
   */
  public ImageIcon getImageIcon()
  {
    if (icon == null)
    {
      icon = DBAImageResource.getResource(this.getClass(), imagefilename);
    }
    return icon;
  }
  
  /* (non-Javadoc)
   * @see com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode#writeXtm(java.io.Writer)
   */
  public void writeXtm(Writer out) throws IOException
  {
    // Empty attributes are omitted, and a node without children is self-closed. The select value
    // is written as an attribute, so a for-each read by getDetail is saved back as select.
    out.write("<xtm:preparedStatement");
    
    if (this.name != null && this.name.length() > 0)
    {
      Preferences.writeXmlAttribute(out, "name", this.name);
    }
    if (this.command != null && this.command.length() > 0)
    {
      Preferences.writeXmlAttribute(out, "command", this.command);
    }
    if (this.select != null && this.select.length() > 0)
    {
      Preferences.writeXmlAttribute(out, "select", this.select);
    }
    
    if (this.getChildCount() == 0)
    {
      out.write("/>\n");
      return;
    }
    
    out.write(">\n");
    
    AbstractXtmMutableTreeNode child = (AbstractXtmMutableTreeNode)this.getFirstChild();
    while (child != null)
    {
      child.writeXtm(out);
      child = (AbstractXtmMutableTreeNode)child.getNextSibling();
    }
    out.write("</xtm:preparedStatement>\n");
  }
  
  /**
   * trace method
   *
   * @param out a <code>Writer</code> value
   * @param context a <code>Node</code> value
   * @param current an <code>AbstractXtmMutableTreeNode</code> value
   * @param first a <code>boolean</code> value
   * @return int : if no setparameter then return 0 , else return count
   * @exception IOException if an error occurs
   */
  private int trace(Writer out, Node context, AbstractXtmMutableTreeNode current, boolean first) throws IOException,TransformerException 
  {
    // Writes the values of parameters whose statement is empty and returns how many were written.
    // A comma goes before each value except while first is still true in this call.
    if (current.getChildCount() == 0) return 0;
    AbstractXtmMutableTreeNode child = null;
    String temp = null;
    int count = 0;
      child = (AbstractXtmMutableTreeNode)current.getFirstChild();
      while (child != null)
      {
        if (child instanceof XtmSetParameterNode)
        {
          temp = ((XtmSetParameterNode)child).getStatement();
          // A parameter with no statement belongs to an unnamed statement.
          if (temp == null || temp.length() == 0)
          {
            if (first)
            {
              first = false;
            }
            else
            {
              out.write(',');
            }
            count++;
            ((XtmSetParameterNode)child).writeScript(out, context);
          }
        }
        else if (!(child instanceof XtmPreparedStatementNode))
        {
          // Nested prepared statements are not entered; other container children are searched, and
          // their counts are added.
          count += trace(out, context, child, first);
        }
      child = (AbstractXtmMutableTreeNode)child.getNextSibling();
      }
      return count;
  }
  
  /**
   * Same walk as the unnamed variant, but it writes only parameters whose statement equals name
   * and also descends into nested prepared statements.
   */
  private int trace(Writer out, Node context, String name, AbstractXtmMutableTreeNode current, boolean first) throws IOException,TransformerException 
  {
    if (current.getChildCount() == 0) return 0;
    AbstractXtmMutableTreeNode child = null;
    int count = 0;
      child = (AbstractXtmMutableTreeNode)current.getFirstChild();
      while (child != null)
      {
        // name.equals is false for a null statement, so such parameters are never picked here.
        if (child instanceof XtmSetParameterNode && name.equals(((XtmSetParameterNode)child).getStatement()))
        {
          if (first)
          {
            first = false;
          }
          else
          {
            out.write(',');
          }
          count++;
          ((XtmSetParameterNode)child).writeScript(out, context);
        }
        else
        {
          count += trace(out, context,name, child, first);
        }
      child = (AbstractXtmMutableTreeNode)child.getNextSibling();
      }
      return count;
  }
  /* (non-Javadoc)
   * @see com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode#writeScript(Writer out,Node context)
   */
  public void writeScript(Writer out, Node context) throws IOException,TransformerException
  {
    // With command "INSERT INTO t VALUES(?,?)", select matching two rows, and parameters "@a"
    // (numeric) and "@b" (text), the output is the command, then "1,'x';", "2,'y';" and "end;".
    out.write(this.command + ";\n");
    
    //expand for-each
    boolean first = true;
    NodeList list = XPathAPI.selectNodeList(context,this.select);
    Node node = null;
    int size = list.getLength();
    int count = 0;
    for (int i=0;i<size;i++)
    {
      node = list.item(i);
      if (this.name != null && this.name.length() > 0)
      {
        // A named statement collects parameters by statement name; an unnamed one collects
        // parameters with an empty statement.
        count = trace(out,node,name,this,true);
      }
      else
      {
        count = trace(out,node,this,true);}
      // A row ends with ";" only when it wrote at least one value.
      if (count > 0) out.write(";\n");
    }
    // count holds the result of the last selected node only, so "end;" depends on that node having
    // written values.
    if (count > 0) out.write("end;\n");
    // Second pass: for each selected node, every non-parameter child writes its own script with
    // that node as context, after all of this statement's value rows.
    for (int i=0;i<size;i++)
    {
      node = list.item(i);
      if (this.getChildCount() != 0)
      {
        AbstractXtmMutableTreeNode child = (AbstractXtmMutableTreeNode)this.getFirstChild();
        while (child != null)
        {
          if (!(child instanceof XtmSetParameterNode))
          {
            child.writeScript(out, node);
          }
          child = (AbstractXtmMutableTreeNode)child.getNextSibling();
        }
      }
    }
  }
  
  private void setParameterNumber(int total, XtmTreeTable treeTable)
  {
  }
  
  private int getCharCount(String str, char c)
  {
    char[] tmp = str.toCharArray();
    int count = 0;
    int size = tmp.length;
    for (int i=0;i<size;i++)
    {
      if (tmp[i] == c) count++;
    }
    return count;
  }

  /**
   * (non-Javadoc)
   * @see com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode#isAcceptable(com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode)
   */
  public boolean isAcceptable(AbstractXtmMutableTreeNode node)
  {
    // Returns true only for another XtmPreparedStatementNode.
    if (node instanceof XtmPreparedStatementNode)
    {
      return true;
    }
    return false;
  }
  
  public boolean isAcceptable(AbstractDmTransferableTreeNode node)
  {
    // Among dragged nodes, only schema elements and tables are taken.
    if (node instanceof ElementNode || node instanceof TableNode)
    {
      return true;
  }
    return false;
  }

  public UndoableEdit accept(AbstractDmTransferableTreeNode obj, XtmTreeTable treeTable)
  {
    // A table goes to acceptTableNode. An element becomes the new select through initXPath, and
    // that edit is ended before it is returned.
    if (!isAcceptable(obj)) return null;
    if (obj instanceof TableNode)
    {
    	return this.acceptTableNode((TableNode)obj, treeTable);
    }
    else if (obj instanceof ElementNode)
    {
      UpdateNodeEdit edit = this.initXPath((AbstractXmlMutableTreeNode)obj, treeTable);
      edit.end();
      return edit;
    }
    
    return null;
  }
  
  /* (non-Javadoc)
   * @see com.dravaza.tree.AbstractDmTransferableTreeNode#showPopup(java.awt.event.MouseEvent)
   */
  public void showPopup(MouseEvent e)
  {
    ResourceBundle res = ResourceBundle.getBundle(
                         "com.dravaza.xml.xtm.gui.resource.Res",
                         LocaleManager.getLocale());

    XTMMenubar menubar = XTMFrame.frame.getXTMMenuBar();
    JPopupMenu qe_popupmenu = new JPopupMenu();
    DmMenuItem insertStmtMenuitem = new DmMenuItem(menubar.getAction((short)6));
    
    DmMenuItem removeMenuitem = new DmMenuItem(menubar.getAction((short)7));
    // The handler is named by a string, so renaming propertiesMenuitem_actionPerformed is not
    // caught by the compiler.
    DmMenuItem propertiesMenuitem = new DmMenuItem(new ReflectionAction(this,"propertiesMenuitem_actionPerformed",
                                                   res.getString("Properties"),
                                                   DBAImageResource.getResource(this.getClass(),"/images/menu/properties.gif")));
    qe_popupmenu.add(insertStmtMenuitem);
    qe_popupmenu.add(removeMenuitem);
    qe_popupmenu.addSeparator();
    qe_popupmenu.add(propertiesMenuitem);
    qe_popupmenu.show(e.getComponent(), e.getX(), e.getY());
  }
  
  /**
   * propertiesMenuitem_actionPerformed method
   * @param e a <code>ActionEvent</code> value
   */
  public void propertiesMenuitem_actionPerformed(ActionEvent e)
  {
    // Opens the property dialog built for this node.
    XtmNodeDlg dlg = XtmNodeDlg.createXtmNodeDlg(this);
    dlg.show();
  }
  
  /**
   * isRemovabel method
   * @return boolean
   */
  public boolean isRemovabel()
  {
    return true;
  }
  
  /**
   * isAddible method
   * @return boolean
   */
  public boolean isAddible()
  {
    return true;
  }
}
