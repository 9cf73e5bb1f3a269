/*
 * Represents one parameter of a prepared statement, holding its SQL type, the name of the
 * statement it belongs to, and an XPath for its value. writeScript evaluates that XPath against a
 * context node and writes the result as SQL: NULL, a bare number, or a quoted string. Dropping an
 * XML node onto it sets the XPath through initXPath, which also returns an undo edit.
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

public class XtmSetParameterNode extends AbstractXtmMutableTreeNode {
  /**
   * A java.sql.Types code, CHAR by default. The Element constructor does not read a type, so
   * loaded parameters stay CHAR until setType is called.
   */
  private int type = java.sql.Types.CHAR;
  /**
   * Ties this parameter to the statement whose name matches; an empty value means it belongs to an
   * unnamed statement.
   */
  private String statement = null;
  private String select = null;
  
  private static ImageIcon icon = null;
  private static String imagefilename =
    "/images/tree/schema/column.gif";
  
  /**
   * Creates a new <code>XtmSetParameterNode</code> instance.
   *
   * @param type an <code>int</code> value
   */
  public XtmSetParameterNode(int type)
  {
    super();
    this.type = type;
  }
  
  /**
   * Creates a new <code>XtmSetParameterNode</code> instance.
   *
   * @param elm an <code>Element</code> value
   */
  public XtmSetParameterNode(Element elm)
  {
    super();
    // DOM getAttribute returns an empty string for a missing attribute, so these fields are empty
    // rather than null after loading.
    this.statement = elm.getAttribute("statement");
    this.select = elm.getAttribute("select");
  }
  
  /**
   * (non-Javadoc)
   * @see com.dravaza.xml.node.AbstractXmlMutableTreeNode#getText()
   */
  public String getText()
  {
    // Every parameter shows the same fixed label.
    return "param";
  }

  /**
   * (non-Javadoc)
   * @see com.dravaza.xml.node.AbstractXmlMutableTreeNode#setText(java.lang.String)
   */
  public void setText(String text)
  {
  }

  /**
   * getStatement method
   *
   * @return String
   */
  public String getStatement()
  {
    return this.statement;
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
    out.write("<xtm:setParameter");
    
    if (this.statement != null && this.statement.length() > 0)
    {
      Preferences.writeXmlAttribute(out, "statement", this.statement);
    }
    
    if (this.select != null && this.select.length() > 0)
    {
      Preferences.writeXmlAttribute(out, "select", this.select);
    }
    
    out.write("/>\n");
  }

  public void writeScript(Writer out, Node context) throws IOException,TransformerException
  {
    // Without an XPath the parameter is written as NULL.
    if (this.select==null || this.select.length()==0)
    {
      out.write("NULL");
      return;
    }
    
    XObject obj = XPathAPI.eval(context, this.select);
    // str() gives the string value of the XPath result; for example, an empty node-set gives an
    // empty string.
    String value = obj.str();
    if (value == null)
    {
      out.write("NULL");
      return;
    }
    // Numeric types are written without quotes, exactly as evaluated.
    if (isNumeric(this.type))
    {
      out.write(value);
    }
    else
    {
      out.write('\'');
      writeQuotedText(out, value);
      out.write('\'');
    }
  }

  /**
   * Doubles each single quote, so O'Neil is written inside the quotes as O''Neil.
   */
  private void writeQuotedText(Writer out, String value) throws IOException
  {
    int size = value.length();
    for (int i=0;i<size;i++)
    {
      char c = value.charAt(i);
      if (c == '\'')
      {
        out.write('\'');
      }
      out.write(c);
    }
  }

  public boolean isAcceptable(AbstractDmTransferableTreeNode node)
  {
    if (node instanceof AbstractXmlMutableTreeNode)
    {
      return true;
    }
    return false;
  }
  
  public UndoableEdit accept(AbstractDmTransferableTreeNode obj, XtmTreeTable treeTable)
  {
    if (!isAcceptable(obj)) return null;
    // Any XML tree node dropped here becomes this parameter's value source.
    if (obj instanceof AbstractXmlMutableTreeNode)
    {
      UpdateNodeEdit edit = this.initXPath((AbstractXmlMutableTreeNode)obj, treeTable);
      edit.end();
      return edit;
    }
    return null;
  }

  /**
   * initXPath method
   *
   * @param node an <code>AbstractXmlMutableTreeNode</code> value
   * @return UpdateNodeEdit
   */
  public UpdateNodeEdit initXPath(AbstractXmlMutableTreeNode node, XtmTreeTable treeTable)
  {
    // If getInitXPath yields "@price" and requireNormalizeSpace holds, a numeric type gives
    // "number(@price)" and any other type gives "normalize-space(@price)".
    String xpath = this.getInitXPath(node);
    
    if (requireNormalizeSpace(this.type))
    {
      xpath = isNumeric(this.type)?"number("+xpath+")":"normalize-space("+xpath+")";
    }
    
    // The previous XPath is kept so the returned edit can undo the change.
    String orig = this.getXPath();
    this.setXPath(xpath);
		return new UpdateNodeEdit(treeTable, this, orig, xpath, "xPath", true);
  }
  
  /**
   * setType method
   *
   * @param type an <code>int</code> value
   */
  public void setType(int type)
  {
    this.type = type;
  }
}
