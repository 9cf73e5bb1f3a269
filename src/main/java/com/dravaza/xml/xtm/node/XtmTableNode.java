/*
 * Models an xtm:table element as a node in the XTM editor tree. It is built either from an owner
 * and a name, or from a DOM element whose column, nested table and preparedStatement children
 * become child nodes. A single XSL for-each wrapper supplies the select XPath. Dropping a schema
 * element on the node fills in empty column XPaths as one undoable edit. writeXtm serialises the
 * node back to XML, and writeScript emits an INSERT statement followed by one value row per node
 * the XPath selects.
 */
package com.dravaza.xml.xtm.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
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
import com.dravaza.xml.xtm.gui.XTMFrame;
import com.dravaza.xml.xtm.gui.XTMMenubar;
import com.dravaza.xml.xtm.gui.XtmNodeDlg;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Writer;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.undo.UndoableEdit;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XtmTableNode extends AbstractXtmMutableTreeNode {
  /**
   * Loaded once, when the class initialises, with the locale current at that time; it supplies
   * only the popup's Properties label.
   */
  static ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res", LocaleManager.getLocale());
  private String owner = null;
  private String name = null;
  /**
   * Stays null when the node is built from owner and name; getXPath turns null into an empty
   * string.
   */
  private String select = null; // XPath
  /**
   * Static, so one icon loaded on first request is shared by every table node.
   */
  private static ImageIcon icon = null;
  private static String imagefilename = "/images/tree/schema/table.gif";
  /*** コンストラクタ ****************************************/
  public XtmTableNode(String owner, String name) {
    this.owner = owner;
    this.name = name;
  }
  /*** コンストラクタ ****************************************/
  @SuppressWarnings("resource")
  public XtmTableNode(Element elm) throws Exception {
    // DOM getAttribute gives an empty string for a missing attribute, so owner may be empty;
    // getText and writeXtm both check length.
    owner = elm.getAttribute("owner");
    name = elm.getAttribute("name");
    select = elm.getAttribute("select");
    // Parsing children may overwrite select when they are wrapped in an XSL for-each.
    getDetail(elm);
  }
  /*** 指定したnameの子ノードを探す **************************************/
  public XtmColumnNode searchChild(String name) {
    // Only direct children are scanned, and nested tables are not searched.
    if (getChildCount() == 0)
      return null;
    AbstractXtmMutableTreeNode child = (AbstractXtmMutableTreeNode) getFirstChild();
    while (child != null) {
      // Exact, case-sensitive match on getText; the first matching column wins and null means no
      // match.
      if (child instanceof XtmColumnNode && child.getText().compareTo(name) == 0) {
        return (XtmColumnNode) child;
      }
      child = (AbstractXtmMutableTreeNode) child.getNextSibling();
    }
    return null;
  }
  /*** 詳細 **************************************/
  private void getDetail(Element elm) throws Exception {
    AbstractXtmMutableTreeNode xNode = null;
    for (Node node = elm.getFirstChild(); node != null; node = node.getNextSibling()) {
      // Text, comment and other non-element children are skipped.
      if (node.getNodeType() != Node.ELEMENT_NODE) continue;
      
      xNode = null;
      if (XtmDef.getXTMNAMESPACE().equals(node.getNamespaceURI())) {
        String localName = node.getLocalName();
        // An XTM-namespace element with any other local name leaves xNode null and aborts parsing
        // below.
        if (localName.compareTo("column") == 0) {
          xNode = new XtmColumnNode((Element) node);
          
        } else if (localName.compareTo("table") == 0) {
          xNode = new XtmTableNode((Element) node);
          
        } else if (localName.compareTo("preparedStatement") == 0) {
          xNode = new XtmPreparedStatementNode((Element) node);
        }
        
      } else if (XtmDef.XSL_NAMESPACE.equals(node.getNamespaceURI()) && node.getLocalName().compareTo("for-each") == 0) {
        // XSL for-eachの下にXTMエレメントがおかれている場合
        select = ((Element) node).getAttribute("select");
        // The for-each's children are parsed as children of this same table, and the return means
        // elements after the for-each are not read.
        getDetail((Element) node);
        
        // for-eachの下には一つしかないはずなのでこれで終わる
        return;
      }
      
      // Any element outside the recognised XTM names aborts the whole parse, with the offending
      // node name passed into the localized message.
      if (xNode == null) {
        ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.resource.Res", LocaleManager.getLocale());
        throw new Exception(GuiUt.mapStringForProperty(res.getString("parse_failed_cannot_be_under_xtt_table"), node.getNodeName()));
      }
      // Children are added in document order, which also fixes the column order that writeScript
      // uses.
      add(xNode);
    }
  }
  /*** ownerを取得する **********************************************/
  public String getOwner() {
    return owner;
  }
  /*** nameを取得する **********************************************/
  public String getName() {
    return name;
  }
  /*** テキストを取得する **********************************************/
  public String getText() {
    // For owner "HR" and name "EMP" this gives "HR.EMP"; an empty or null owner gives just "EMP".
    if (owner != null && owner.length() > 0)
      return owner + "." + name;
    return name;
  }
  /*** テキストを設定する **********************************************/
  public void setText(String text) {
  }
  /*** XPathを取得する **********************************************/
  public String getXPath() {
    if (select != null)
      return select;
    return "";
  }
  /*** XPathを設定する **********************************************/
  public void setXPath(String xPath) {
    select = xPath;
  }
  /*** ImageIconを取得する **********************************************/
  public ImageIcon getImageIcon() {
    if (icon == null) {
      icon = DBAImageResource.getResource(getClass(), imagefilename);
    }
    return icon;
  }
  /*** 受け付け可能かどうか **********************************************/
  @Override
  public boolean isAcceptable(AbstractDmTransferableTreeNode node) {
    // Only schema element or schema table drops are accepted; every other node type is refused.
    if (!(node instanceof ElementNode) && !(node instanceof TableNode))
      return false;
    return true;
  }
  /*** ドロップされたノードを受け付ける **********************************************/
  @Override
  public UndoableEdit accept(AbstractDmTransferableTreeNode obj, XtmTreeTable treeTable) {
    if (!isAcceptable(obj))
      return null;
    if (obj instanceof TableNode)
      return acceptTableNode((TableNode) obj, treeTable);

    if (obj instanceof ElementNode) {
      ElementNode node = (ElementNode) obj;
      // The edit returned here collects every column update below, so the drop is recorded as one
      // edit.
      UpdateNodeEdit edit = initXPath((AbstractXmlMutableTreeNode) obj, treeTable);

      String colname = null;
      AbstractXmlMutableTreeNode match = null;
      XtmColumnNode xtmcol = null;
      String xpath = null;

      AbstractXtmMutableTreeNode child = (AbstractXtmMutableTreeNode) getFirstChild();
      while (child != null) {
        if (child instanceof XtmColumnNode) {
          xtmcol = (XtmColumnNode) child;
          // Only columns that have no XPath yet are filled, so mappings already set survive a
          // repeated drop.
          if (xtmcol.getXPath().length() <= 0) {
            colname = xtmcol.getText();
            match = node.searchChild(colname);
            if (match != null) {
              // The path is built relative to the dropped element, which matches the table's own
              // XPath context.
              xpath = match.getXPath(node);
              // For a matched path "SAL", a numeric column gets "number(SAL)" and any other column
              // gets "normalize-space(SAL)".
              if (xtmcol.requireNormalizeSpace()) {
                if (xtmcol.isNumeric())
                  xpath = "number(" + xpath + ")";
                else
                  xpath = "normalize-space(" + xpath + ")";
              }
              xtmcol.setXPath(xpath);
              // The edit records an old value of "" because only columns with empty XPaths reach
              // this point.
              edit.addEdit(new UpdateNodeEdit(treeTable, xtmcol, "", xpath, "xPath", true));
            }
          }
        }
        child = (AbstractXtmMutableTreeNode) child.getNextSibling();
      }
      // Closes the collecting edit once all column updates have been added.
      edit.end();
      return edit;
    }
    return null;
  }
  /*** xtmに書きだし **********************************************/
  @SuppressWarnings("resource")
  public void writeXtm(Writer out) throws IOException {
    out.write("<xtm:table");
    // Empty attributes are left out so that re-reading them through getAttribute yields the same
    // empty values.
    if (owner != null && owner.length() > 0)
      Preferences.writeXmlAttribute(out, "owner", owner);
    if (name != null && name.length() > 0)
      Preferences.writeXmlAttribute(out, "name", name);
    if (select != null && select.length() > 0)
      Preferences.writeXmlAttribute(out, "select", select);
    // A childless table is written as a self-closing element.
    if (getChildCount() == 0) {
      out.write("/>\n");
      return;
    }
    out.write(">\n");
    AbstractXtmMutableTreeNode child = (AbstractXtmMutableTreeNode) getFirstChild();
    while (child != null) {
      child.writeXtm(out);
      child = (AbstractXtmMutableTreeNode) child.getNextSibling();
    }
    out.write("</xtm:table>\n");
  }
  /*** SQL文書式で書きだし **********************************************/
  @SuppressWarnings("resource")
  public void writeScript(Writer out, Node context) throws IOException, TransformerException {
    int count = 0;
    AbstractXtmMutableTreeNode child = null;
    StringBuffer query = new StringBuffer("INSERT INTO ");
    // The owner and the dot are always written, even when owner is empty.
    query.append(GuiUt.getIDString(owner));
    query.append(".");
    query.append(GuiUt.getIDString(name));
    query.append(" (");

    child = (AbstractXtmMutableTreeNode) getFirstChild();
    while (child != null) {
      if (child instanceof XtmColumnNode) {
        if (count > 0)
          query.append(',');
        query.append(child.getText());
        ++count;
      }
      child = (AbstractXtmMutableTreeNode) child.getNextSibling();
    }

    // The placeholder count equals the column count: three columns give "VALUES (?,?,?);".
    query.append(") VALUES (?");
    for (int i = 1; i < count; ++i)
      query.append(",?");
    query.append(");\n");
    out.write(query.toString());

    // a table without an XPath has no rows
    NodeList list = (select == null || select.length() == 0) ? null : XPathAPI.selectNodeList(context, select);
    boolean first = true;
    // With no XPath, size is 0, so no row is written and the list is never read.
    int size = list == null ? 0 : list.getLength();
    for (int i = 0; i < size; ++i) {
      // Each selected node gives one line of comma-separated values, and each column writes its
      // own value with that node as context.
      first = true;
      child = (AbstractXtmMutableTreeNode) getFirstChild();
      while (child != null) {
        if (child instanceof XtmColumnNode) {
          if (!first)
            out.write(',');
          else
            first = false;
          child.writeScript(out, list.item(i));
        }
        child = (AbstractXtmMutableTreeNode) child.getNextSibling();
      }
      out.write(";\n");
    }
    // Written after the rows even when there are none.
    out.write("end;\n");

    // Nested tables and prepared statements are written after all rows, once per selected node,
    // using that node as their context.
    for (int i = 0; i < size; ++i) {
      child = (AbstractXtmMutableTreeNode) getFirstChild();
      while (child != null) {
        if (!(child instanceof XtmColumnNode)) {
          child.writeScript(out, list.item(i));
        }
        child = (AbstractXtmMutableTreeNode) child.getNextSibling();
      }
    }
  }
  /*** ポップアップメニューを出す **********************************************/
  public void showPopup(MouseEvent e) {
    XTMMenubar menubar = XTMFrame.frame.getXTMMenuBar();
    JPopupMenu qe_popupmenu = new JPopupMenu();

    // The first two items reuse actions taken from the shared frame's menubar.
    DmMenuItem insertStmtMenuitem = new DmMenuItem(menubar.getAction((short) 6));
    DmMenuItem removeMenuitem = new DmMenuItem(menubar.getAction((short) 7));
    // ReflectionAction locates propertiesMenuitem_actionPerformed by its name, so renaming that
    // method breaks this item.
    DmMenuItem propertiesMenuitem = new DmMenuItem(new ReflectionAction(this, "propertiesMenuitem_actionPerformed", res.getString("Properties"), null));

    qe_popupmenu.add(insertStmtMenuitem);
    qe_popupmenu.add(removeMenuitem);
    qe_popupmenu.addSeparator();
    qe_popupmenu.add(propertiesMenuitem);

    qe_popupmenu.show(e.getComponent(), e.getX(), e.getY());
  }
  /*** ノードのプロパティ **********************************************/
  public void propertiesMenuitem_actionPerformed(ActionEvent e) {
    // ノードプロパティの編集ダイアログ表示
    XtmNodeDlg dlg = XtmNodeDlg.createXtmNodeDlg(this);
    dlg.show();
  }
  @Override
  public boolean isRemovabel() {
    // Table nodes can always be removed from the tree and can always take added children.
    return true;
  }
  @Override
  public boolean isAddible() {
    return true;
  }
}
