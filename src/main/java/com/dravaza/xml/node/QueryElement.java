/*
 * Represents one query-bearing element in the template tree: it reads its settings from DOM
 * attributes, lets the editor change them, and writes them back out as XML text. When a query is
 * involved, the frame's database connection is used to describe the SQL result columns without
 * running it. The column names, their types and the ColumnObjects built from them are cached in
 * three public vectors that other checks and scans then read. The children vector holds Attribute
 * and QueryElement nodes, and refresh, addNextSibling and the convert-to-attribute action all keep
 * every Attribute ahead of the first QueryElement. Most setters also mark the frame as modified,
 * and setValue posts an undo edit for each real change.
 */
package com.dravaza.xml.node;

import com.dravaza.datatransfer.XTTDatatransfer;
import com.dravaza.misc.QueryParser;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.undo.DisplaySettingUndoEdit;
import com.dravaza.undo.DocumentUndoEdit;
import com.dravaza.ut.DbaObject;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.node.display.ElementDisplayPanel;
import com.dravaza.xml.node.display.ElementMainPanel;
import com.dravaza.xml.node.display.QueryPanel;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.xttobjects.ColumnObject;
import com.dravaza.xml.xtt.xttobjects.DocumentInfoObject;
import com.dravaza.xml.xtt.xttobjects.InvalidElementObject;
import com.dravaza.xml.xttinterface.DisplaySettingInterface;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoableEdit;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Tree node for one element that may carry an SQL query; its panels, popup menu, validation and
 * serialization all work from the fields below.
 */
public class QueryElement extends XTTDatatransfer
                          implements XTTTreeNodeInterface,DisplaySettingInterface, LocaleChangeListener
{
  /**
   * Reloaded in localeChanged, so messages and menu labels built later use the current locale.
   */
  private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.node.resource.Res", LocaleManager.getLocale());
  /**
   * Static icons shared by every instance and loaded lazily on first request by getImageIcon and
   * getDisabledImageIcon.
   */
  private static ImageIcon icon = null;
  private static ImageIcon disabled_icon = null;

  private static String imagefilename = "/xmlimages/query_element_display.gif";
  private static String disabledImageFile ="/xmlimages/query_element_at_gray.gif";
  private boolean isHidden = false;
  /**
   * Swing node wrapping this element; it stays null until setDefaultMutableTreeNode is called, and
   * attribute conversion refuses to run without it.
   */
  private DefaultMutableTreeNode defaultMutableTreeNode = null;
  /**
   * Empty means no query; findInvalidNode reports an error unless queryName and command are both
   * set or both empty.
   */
  private String queryName = "";
  /**
   * Holds either a full SELECT statement or a bare name, which getCommand turns into a SELECT.
   */
  private String command = "";
  private String prefix = "";
  private String localName = "";
  private String textValue = "";
  /**
   * Kept equal to textValue by setTextValue; buildLinkDataVector only collects variables while the
   * two differ, ignoring case.
   */
  private String link_textValue = "";
  private String abbreviation = "";
  private String indent = "";
  private String linebreak = "";
  private String linebreakChar = "";
  private String xsdlocalname = "";
  private String nullHandling = "";
  private String loMode = "";
  private String displayMode = "";
  private XTTTreeNodeInterface parent = null;
  /**
   * Null until the first child is added, so every traversal checks for null before iterating.
   */
  private Vector children = null;
  private Node node = null;
  /**
   * ColumnObjects for this query's result columns, rebuilt by prepareSQL and only filled when
   * queryName is non-empty.
   */
  public Vector queryVector = new Vector();
  /**
   * Parallel to queryColumnVector: entry i of each describes JDBC column i+1 of the last described
   * statement.
   */
  public Vector queryColumnTypeVector = new Vector();
  public Vector queryColumnVector = new Vector();

  private boolean expand = false;
  /**
   * Message of the last SQLException seen by prepareSQL; it is reset to null on success, on a
   * blank statement and when no connection exists.
   */
  private String inValidStr = null;


  /**
   * Builds the node from a parsed DOM node, which must be an Element because getAttributes casts
   * it.
   */
  public QueryElement(Node node)
  {
    this.node = node;
    this.prefix = node.getPrefix();
    this.localName = node.getLocalName();
    // Must come after prefix and localName are set, because getAttributes checks them before
    // falling back to the name attribute.
    this.getAttributes();

    // Registration lets localeChanged reload the resource bundle when the application locale
    // changes.
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
  }

  /**
   * Blank node with no DOM source; duplicateSelf fills one of these in through its setters.
   */
  public QueryElement()
  {
    prefix = null;
    localName = "";

    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
  }

  public QueryElement(String name)
  {
    prefix = null;
    localName = name;

    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
  }

  /**
   * Delegates removal to the frame with a null event.
   */
  public void remove_menuitem_actionPerformed(ActionEvent e)
  {
    XTTFrame.frame.Remove_MenuItem_actionPerformed(null);
  }

  /**
   * Replaces this leaf element with an Attribute of the same name and values, both in the parent's
   * model children and in the Swing tree, then selects the new row. The parent tree node's user
   * object must be a QueryElement or the cast below fails. The popup only offers this action for a
   * childless element whose parent is not a Template.
   */
  public void attribute_menuitem_actionPerformed(ActionEvent e)
  {
    if(defaultMutableTreeNode==null)
    {
      GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Cannot_convert_to1"), null);
      return;
    }    

    // Assumes the tree node has a parent and a grandparent; both are needed for the refreshTree
    // calls further down.
    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)defaultMutableTreeNode.getParent();
    DefaultMutableTreeNode parentParentNode = (DefaultMutableTreeNode)parentNode.getParent();

    Attribute att = new Attribute();
    att.setName(this.localName);
    att.setAttributeValue(this.textValue);
    att.setLinkValue(this.link_textValue);
    att.setParent(parent);
    att.setChildren(children);

    QueryElement parent_qe = (QueryElement)parentNode.getUserObject();

    // Index of the parent's first QueryElement child, i.e. the boundary between the attribute
    // block and the element block.
    int break_line = -1;
    int  children_size = parent_qe.getChildren().size();
    XTTTreeNodeInterface childXTT = null;
    
    for(int i=0;i<children_size;i++)
    {
      childXTT = (XTTTreeNodeInterface)parent_qe.getChildren().elementAt(i);
      if(childXTT instanceof QueryElement)
      {
        break_line = i;
        break;
      }
    }

    // Since this node is itself a QueryElement child, break_line cannot exceed pos. Example with
    // children [A1, A2, Q1, Q2]: for Q1 (pos 2 == break_line) the attribute takes slot 2, giving
    // [A1, A2, att, Q2]. For Q2 (pos 3) it is inserted at 2 and Q2 removed, giving [A1, A2, att,
    // Q1].
    int pos = parent_qe.getChildren().indexOf(this);
    if(break_line==pos)
    { 
       parent_qe.remove(this);
       parent_qe.addChildAt(att,pos);
    }
    else if(break_line<pos)
    {
       parent_qe.addChildAt(att,break_line);
       parent_qe.remove(this);
    }    

    // Detaches the old Swing node only after the model vector is updated, so the model and the
    // tree never both lack the element's position.
    defaultMutableTreeNode.removeFromParent();

    DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(att);
    att.setDefaultMutableTreeNode(dmtn);

    // The model vector position is used for the Swing insert so both lists keep the same order.
    int item_pos = parent_qe.getChildren().indexOf(att);
    ( (DefaultTreeModel)XTTFrame.frame.getTreeTable().getTree().getModel()).insertNodeInto(dmtn,parentNode,item_pos);

    XTTFrame.frame.refreshTree(parentNode, parentParentNode);
    XTTFrame.frame.refreshTree(dmtn, parentNode);

    TreePath p = new TreePath(dmtn.getPath());
    XTTFrame.frame.getTreeTable().getTree().makeVisible(p);

    // The row is looked up only after makeVisible, because a row index exists only for an
    // expanded, visible path.
    int row = XTTFrame.frame.getTreeTable().getTree().getRowForPath(p);
    XTTFrame.frame.getTreeTable().getSelectionModel().setSelectionInterval(row,row);
    ((AbstractTableModel)XTTFrame.frame.getTreeTable().getModel()).fireTableChanged(new TableModelEvent(XTTFrame.frame.getTreeTable().getModel()));

  }


  /**
   * Returns the SQL to describe or save. An empty command is returned as is. A command whose
   * trimmed, lower-cased text starts with "select" is returned unchanged. Anything else is treated
   * as a table or view name, so EMP becomes select * from "EMP"; the double quotes make it a
   * quoted identifier, which standard SQL matches exactly as typed.
   */
  public String getCommand()
  {
    if(command!=null&&command.length()<=0)
      return command;

    if(command.trim().toLowerCase().startsWith("select"))
       return command;
    else
    {
       String s = "select * from \"" + command + "\"";
       return s;
    }

  }
  
  /**
   * Raw command as the user entered it, without the SELECT wrapping that getCommand adds.
   */
  public String getDisplayCommand() {
    return command;
  }

  /**
   * Like setQueryName, setLocalName and setTextValue, this flags the document as modified and
   * refreshes the frame's combo; the plain display setters below do neither.
   */
  public void setCommand(String cmd)
  {
    this.command = cmd;
    XTTFrame.setXTTModified(true);
    XTTFrame.xttRefresh_xttCombo();

  }

  public String getQueryName()
  {
    return queryName;
  }

  public void setQueryName(String queryName)
  {
    this.queryName = queryName;
    XTTFrame.setXTTModified(true);
    XTTFrame.xttRefresh_xttCombo();
  }

  public String getPrefix()
  {
    return prefix;
  }

  public void setPrefix(String prefix)
  {
    this.prefix = prefix;
  }

  public String getLocalName()
  {
    return this.localName;
  }

  public void setLocalName(String localname)
  {
    this.localName = localname;
    XTTFrame.setXTTModified(true);
    XTTFrame.xttRefresh_xttCombo();
  }

  public void setXSDLocalName(String localname)
  {
    this.xsdlocalname = localname;
  }

  public String getXSDLocalName()
  {
    return this.xsdlocalname;
  }

  public String getTextValue()
  {
    return this.textValue;
  }

  /**
   * Also resets the link text, so after an edit buildLinkDataVector gathers nothing for this node
   * until the link text is set apart again.
   */
  public void setTextValue(String textValue)
  {
    this.textValue = textValue;
    this.setLinkTextValue(textValue);
    XTTFrame.setXTTModified(true);
    XTTFrame.xttRefresh_xttCombo();
  }

  public String getAbbreviation()
  {
    return this.abbreviation;
  }

  public void setAbbreviation(String abbreviation)
  {
    this.abbreviation = abbreviation;
  }

  public String getIndent()
  {
    return this.indent;
  }

  public void setIndent(String indent)
  {
    this.indent = indent;
  }

  public String getLinebreak()
  {
    return this.linebreak;
  }

  public void setLinebreak(String linebreak)
  {
    this.linebreak = linebreak;
  }

  public String getLinebreakChar()
  {
    return this.linebreakChar;
  }

  public void setLinebreakChar(String linebreakchar)
  {
    this.linebreakChar = linebreakchar;
  }

  public String getLinkTextValue()
  {
    return this.link_textValue;
  }

  public void setLinkTextValue(String link_textValue)
  {
    this.link_textValue = link_textValue;
  }

  public void setNullHandling(String null_handling) {
     this.nullHandling = null_handling;
  }

  public String getNullHandling() {
     return this.nullHandling;
  }
  
   public void setLoMode(String lo_mode) {
     this.loMode = lo_mode;
  }

  public String getLoMode() {
     return this.loMode;
  }

  public void setDisplayMode(String display_mode) {
     this.displayMode = display_mode;
  }

  public String getDisplayMode() {
     return this.displayMode;
  }
  
  public boolean isHidden()
  {
    return isHidden;
  }
  
  public void setHidden(boolean hidden)
  {
    this.isHidden=hidden;
  }

  /**
   * Copies DOM attributes into fields, and only non-empty values override the defaults. The query
   * name comes from the query attribute, or, for an element whose prefix is xtt and local name is
   * query, from its name attribute.
   */
  public void getAttributes()
  {
    String s = null;
    Element elm = (Element)node;

    s = PreferencesXml.getAttributeValue(elm, "query");
    if(s!=null && s.length()>0)
    {
       this.queryName = s;
    }
    else
    {

      if( prefix!=null && prefix.length()>0
          && localName!=null && localName.length()>0 )
      {
         if(prefix.equals("xtt") && localName.equals("query"))
          s = PreferencesXml.getAttributeValue(elm, "name");

         if(s!=null && s.length()>0)
         {
            this.queryName = s;
         }
      }

    }

    s = PreferencesXml.getAttributeValue(elm, "command");
    if(s!=null && s.length()>0)
       this.command = s;

    s = PreferencesXml.getAttributeValue(elm, "abbreviation");
    if(s!=null && s.length()>0)
       this.abbreviation = s;

    s = PreferencesXml.getAttributeValue(elm, "linebreakchar");
    if(s!=null && s.length()>0)
       this.linebreakChar = s;

    s = PreferencesXml.getAttributeValue(elm, "indent");
    if(s!=null && s.length()>0)
       this.indent = s;

    s = PreferencesXml.getAttributeValue(elm, "linebreak");
    if(s!=null && s.length()>0)
       this.linebreak = s;

    s = PreferencesXml.getAttributeValue(elm, "null_handling");
    if(s!=null && s.length()>0)
       this.nullHandling = s;

    s = PreferencesXml.getAttributeValue(elm, "lo_mode");
    if(s!=null && s.length()>0)
       this.loMode = s;

    s = PreferencesXml.getAttributeValue(elm, "display_mode");
    if(s!=null && s.length()>0)
       this.displayMode = s;
    

    // A text value loaded from XML starts with an identical link text value.
    s= PreferencesXml.getAttributeValue(elm, "textvalue");
    if(s!=null && s.length()>0)
    {
      this.textValue = s;
      this.link_textValue = s;
    }
  }

  /**
   * The class of the first caller decides where the shared icon resource is looked up.
   */
  public ImageIcon getImageIcon()
  {
    if(icon==null)
       icon = XMLImageResource.getResource(this.getClass(), imagefilename);

    return icon;
  }

  public ImageIcon getDisabledImageIcon()
  {
    if(disabled_icon==null)
       disabled_icon = XMLImageResource.getResource(this.getClass(), disabledImageFile);

    return disabled_icon;
  }

  public boolean isFreeze()
  {
    return false;
  }

  public void setDefaultMutableTreeNode( DefaultMutableTreeNode current_node )
  {
    defaultMutableTreeNode = current_node;
  }

  public DefaultMutableTreeNode getDefaultMutableTreeNode()
  {
    return defaultMutableTreeNode;
  }

  public String toString()
  {
    return localName;
  }

  public String getToolTipText()
  {
    return this.queryName+" = \""+command+"\"";
  }

  public Vector getChildren()
  {
    return this.children;
  }

  /**
   * Sets the child's parent before storing it, and creates the vector lazily.
   */
  public void addChild(XTTTreeNodeInterface child)
  {
    if(children==null)
       this.children = new Vector();

    child.setParent(this);
    children.addElement(child);
  }

  /**
   * On an empty list the position is ignored and the child is appended; otherwise Vector.add
   * throws unless 0 <= position <= size.
   */
  public void addChildAt(XTTTreeNodeInterface child,int position)
  {
    if(children==null)
       this.children = new Vector();

    child.setParent(this);


    if(children.size()<=0)
      children.addElement(child);
    else
      children.add(position,child);
  }
  
  /**
   * Inserts node into the parent's children next to this node while keeping attributes ahead of
   * elements. break_line is the first QueryElement index, or this node's index if there is none.
   * Example with [A1, Q1, Q2] and this = Q2 (index 2, break_line 1): a new QueryElement goes to
   * index 3, and a new Attribute goes to index 1, ahead of Q1. The parent must be set.
   */
  public void addNextSibling(XTTTreeNodeInterface node)
  {
    int parent_children_size = parent.getChildren().size();
    int break_line = -1;
    XTTTreeNodeInterface childXTT = null;

    for(int i=0;i<parent_children_size;i++)
    {
      childXTT = (XTTTreeNodeInterface)parent.getChildren().elementAt(i);
      if(childXTT instanceof QueryElement)
      {
        break_line = i;
        break;
      }
    }

    Vector v = parent.getChildren();
    int index = v.indexOf(this);
    
    if(break_line==-1)
      break_line =  index;
    
    if(index>break_line)
    {
      if(node instanceof QueryElement)
      {  
        v.add(index+1,node);
      }  
      else if(node instanceof Attribute)
        v.add(break_line,node);
    }  
    else
    {
       if(node instanceof QueryElement)
        v.add(break_line+1,node);
       else if(node instanceof Attribute)
        v.add(index,node);
    }  

    // The vector is changed directly rather than through addChild, so the parent link has to be
    // set here.
    node.setParent(this.parent);

  }

  /**
   * The children vector must exist; the removed node loses its parent link first.
   */
  public void remove(XTTTreeNodeInterface node)
 {
    node.setParent(null);
    children.remove(node);
 }

  public void setChildren(Vector v)
  {
    children = v;
  }

  public XTTTreeNodeInterface getParent()
  {
    return parent;
  }

  public void setParent(XTTTreeNodeInterface node)
  {
    parent = node;
  }

  public XTTTreeNodeInterface shorten()
  {
    return this;
  }

  /**
   * Builds three new panels on each call; their order matches the tab numbers returned by
   * getTabbedIndex.
   */
  public AbstractDisplayPanel[] getDisplayComponent()
  {
    AbstractDisplayPanel[] panels = new AbstractDisplayPanel[3];
    panels[0] = new ElementMainPanel(this);
    panels[1] = new QueryPanel(this);
    panels[2] = new ElementDisplayPanel(this);
    return panels;
  }

  /**
   * Maps a setting code to a field: 0 abbreviation, 1 indent, 2 linebreak, 3 linebreakChar, 4
   * displayMode, 6 loMode, 7 nullHandling. Code 5 and any other code give an empty string.
   * setValue uses the same codes.
   */
  public String getValue(short variable)
  {
    switch (variable)
    {
        case 0:
          return this.abbreviation;

        case 1:
          return this.indent;

        case 2:
          return this.linebreak;

        case 3:
          return this.linebreakChar;

        case 4:
          return this.displayMode;

        case 6:
          return this.loMode;
        
        case 7:
          return this.nullHandling;

        default: return "";

    }
   
  }

  /**
   * Stores a display setting for the given code and records its old value as an undoable edit.
   * Values are compared ignoring case, so changing "Yes" to "yes" counts as no change and is not
   * stored. An unknown code changes nothing.
   */
  public void setValue(short variable, String value)
  {
    // Set only when a value really changed, so the modified flag and the combo refresh are skipped
    // for no-op edits.
    boolean changed = false;
    
    switch (variable)
    {
        case 0:
        {
           if(!abbreviation.equalsIgnoreCase(value))
           {
             String originalValue = this.abbreviation;
             this.abbreviation = value;
             changed = true;

             // The edit keeps the previous value and the setting code, so an undo can restore the
             // value through setValue or a similar path.
             DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this,
                                                                                   originalValue,
                                                                                   "value",
                                                                                   true,
                                                                                   variable);
             XTTFrame.frame.undoSupport.postEdit(edit);
             XTTFrame.frame.menubar.setUndoEnabled(true);

             // Records the undo queue size right after this edit is posted, as every case below
             // does.
             XTTFrame.frame.from=XTTFrame.frame.undoManager.getUndoQueueSize();
           }

        } break;

        case 1:
        {
           // Moving from an empty indent to a blank or all-space value counts as no change, so no
           // undo entry is posted.
           if( indent.length()==0 && value.trim().length()==0 )
             break;
           else if(!indent.equalsIgnoreCase(value))
           {
             String originalValue = this.indent;
             this.indent = value;
             changed = true;

             DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this,
                                                                                   originalValue,
                                                                                   "value",
                                                                                   true,
                                                                                   variable);
             XTTFrame.frame.undoSupport.postEdit(edit);
             XTTFrame.frame.menubar.setUndoEnabled(true);

             XTTFrame.frame.from=XTTFrame.frame.undoManager.getUndoQueueSize();
           }
          
        } break;

        case 2:
        {
           if(!linebreak.equalsIgnoreCase(value))
           {
             String originalValue = this.linebreak;
             this.linebreak = value;
             changed = true;

             DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this,
                                                                                   originalValue,
                                                                                   "value",
                                                                                   true,
                                                                                   variable);
             XTTFrame.frame.undoSupport.postEdit(edit);
             XTTFrame.frame.menubar.setUndoEnabled(true);

             XTTFrame.frame.from=XTTFrame.frame.undoManager.getUndoQueueSize();
           }
          
        } break;

        case 3:
        {
           if(!linebreakChar.equalsIgnoreCase(value))
           {
             String originalValue = this.linebreakChar;
             this.linebreakChar = value;
             changed = true;

             DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this,
                                                                                   originalValue,
                                                                                   "value",
                                                                                   true,
                                                                                   variable);
             XTTFrame.frame.undoSupport.postEdit(edit);
             XTTFrame.frame.menubar.setUndoEnabled(true);

             XTTFrame.frame.from=XTTFrame.frame.undoManager.getUndoQueueSize();
           }
          
        } break;

        case 7:
        {
           if(!nullHandling.equalsIgnoreCase(value))
           {
             String originalValue = this.nullHandling;
             this.nullHandling = value;
             changed = true;

             DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this,
                                                                                   originalValue,
                                                                                   "value",
                                                                                   true,
                                                                                   variable);
             XTTFrame.frame.undoSupport.postEdit(edit);
             XTTFrame.frame.menubar.setUndoEnabled(true);

             XTTFrame.frame.from=XTTFrame.frame.undoManager.getUndoQueueSize();
           }
          
        } break;

        case 4:
        {
           if(!displayMode.equalsIgnoreCase(value))
           {
             String originalValue = this.displayMode;
             this.displayMode = value;
             changed = true;

             DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this,
                                                                                   originalValue,
                                                                                   "value",
                                                                                   true,
                                                                                   variable);
             XTTFrame.frame.undoSupport.postEdit(edit);
             XTTFrame.frame.menubar.setUndoEnabled(true);

             XTTFrame.frame.from=XTTFrame.frame.undoManager.getUndoQueueSize();
           }
          
        } break;

        case 6:
        {
           if(!loMode.equalsIgnoreCase(value))
           {
             String originalValue = this.loMode;
             this.loMode= value;
             changed = true;

             DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this,
                                                                                   originalValue,
                                                                                   "value",
                                                                                   true,
                                                                                   variable);
             XTTFrame.frame.undoSupport.postEdit(edit);
             XTTFrame.frame.menubar.setUndoEnabled(true);

             XTTFrame.frame.from=XTTFrame.frame.undoManager.getUndoQueueSize();
           }
          
        } break;

    }

    if(changed)
    {
       XTTFrame.setXTTModified(true);
       XTTFrame.xttRefresh_xttCombo();
    }
  }

  /**
   * Adds a DocumentInfoObject for this element to documentV and then recurses through the subtree.
   * If a text value is set, the type of the first column whose name equals it exactly
   * (case-sensitive) is mapped from the database type to an XSD type. Columns come from this query
   * and the enclosing ones, so each call prepares statements against the database.
   */
  public void scanTree4Generate(Vector documentV)
  {
     DocumentInfoObject dio = new DocumentInfoObject(this.children,this.localName);
     int index = -1;

     if( textValue!=null && textValue.length()>0 )
     {
        dio.setHasTextValue(true);

        Vector v = new Vector();
        this.getColumnData(v);
        int size = v.size();
        
        if(size>0)
        {
          ColumnObject co = null;
          Object obj = null;
          String s = null;

          for(int i=0;i<size;i++) 
          {
            obj = v.elementAt(i);
            
            if( obj instanceof ColumnObject )
            {
              co = (ColumnObject)obj;
              s = co.getQueryObject();
            }  
            else
              s = obj.toString();
            
            if(textValue.equals(s))
            {
              // Only a ColumnObject carries a database type; a match on any other entry stops the
              // search without setting a type.
              if( obj instanceof ColumnObject ) dio.setType( XTTFrame.mapDB2XSD ( co.getType() ) );
              break;
            }  
          }    
        } 
     }

     // Uses the DocumentInfoObject's equality: if an equal entry already exists, this element is
     // recorded on it as a duplicate instead of adding a second entry.
     index = documentV.indexOf(dio);
     if(index<0)
        documentV.add(dio);
     else
     {
       DocumentInfoObject qe_dio = (DocumentInfoObject)documentV.elementAt(index);
       qe_dio.addDuplicate(this);
     }

     if(children==null)
       return;
     
     int children_size = children.size();
     XTTTreeNodeInterface childXTT = null;

     for(int j=0;j<children_size;j++)
     {
      childXTT = (XTTTreeNodeInterface)children.elementAt(j);

      // QueryElement children recurse with the same vector, Attribute children are scanned on
      // their own, and other child types are skipped.
      if(childXTT instanceof QueryElement)
        ((QueryElement)childXTT).scanTree4Generate(documentV);
      else if(childXTT instanceof Attribute)
        ( (Attribute)childXTT).scanTree4Generate();
     }

  }

  /**
   * Non-validation form: SQL errors show a dialog and Template parameters are not included.
   */
  public void getColumnData(Vector v)
  {
    getColumnData(v,false,false);
  }

  /**
   * Refreshes this query's columns, appends them to v, then recurses into the parent QueryElement,
   * so the innermost query's columns come first. With Template > Q1 > Q2 and scanTemplate set, the
   * order is Q2 columns, Q1 columns, then the Template's parameters, added by Q1 because its own
   * parent is the Template.
   */
  public void getColumnData(Vector v,boolean scanTemplate,boolean isValidation)
  {
    prepareSQL(this.getCommand(),isValidation);
    v.addAll(queryVector);

    XTTTreeNodeInterface xtt = this.getParent();
    if(xtt instanceof QueryElement)
       ( (QueryElement)xtt ).getColumnData(v,scanTemplate,isValidation);

    if(scanTemplate&&(xtt instanceof Template))
       ((Template)xtt).getParameterObject(v);
  }

  /**
   * Describes the result columns of queryStr without executing it. A blank prepared form clears
   * the caches and returns true, since there is nothing to check. With no connection it returns
   * false and leaves the caches as they are. On success it fills the column caches and returns
   * true; on an SQLException it clears them, keeps the message in inValidStr and returns false.
   */
  public boolean prepareSQL(String queryStr,boolean isValidation)
  {
    String sqlStr = QueryParser.getPreparedStmt(queryStr);

    if( sqlStr != null &&
        sqlStr.trim().length()>0 )
    {
      PreparedStatement pstmt = null;
      ResultSetMetaData rsmd = null;

      try
      {
          // Returns false with inValidStr null, so findInvalidNode reports no SQL error when there
          // is no connection.
          if(XTTFrame.frame.conn==null||XTTFrame.frame.conn.dbconn==null)
          {
             inValidStr = null;
             return false;
          }
          
          // Auto-commit is switched off for the prepare and restored to true on every exit path
          // below, after a rollback.
          XTTFrame.frame.conn.dbconn.setAutoCommit(false);
          pstmt = XTTFrame.frame.conn.dbconn.prepareStatement(sqlStr);
          // JDBC lets getMetaData return null when the driver cannot describe the result before
          // execution; that case is handled just below.
          rsmd = pstmt.getMetaData();

          if ( rsmd == null )
          {
                GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Please_input_SQL"), null);
                DbaObject.close(pstmt);

                XTTFrame.frame.conn.dbconn.rollback();
                XTTFrame.frame.conn.dbconn.setAutoCommit(true);

                inValidStr = null;
                return false;
          }
          else
          {
               int size = rsmd.getColumnCount();
               queryColumnVector.removeAllElements();
               queryColumnTypeVector.removeAllElements();

               // JDBC column indexes start at 1, so the loop runs from 1 to the column count.
               for ( int i=1 ; i<=size ; i++ )
               {
                 queryColumnVector.add(rsmd.getColumnName(i));
                 queryColumnTypeVector.add(rsmd.getColumnTypeName(i));
               }

               DbaObject.close(pstmt);
               XTTFrame.frame.conn.dbconn.rollback();
               XTTFrame.frame.conn.dbconn.setAutoCommit(true);

               // Each ColumnObject needs the query name, so without one queryVector is emptied
               // while the name and type caches stay filled.
               if(queryName!=null&&queryName.length()>0)
               {
                 int column_size = queryColumnVector.size();
                 queryVector.removeAllElements();

                 ColumnObject co = null;

                 for(int i=0;i<column_size;i++)
                 {
                   co = new ColumnObject(queryName,
                                queryColumnVector.elementAt(i).toString(),
                                queryColumnTypeVector.elementAt(i).toString());

                   queryVector.add(co);
                 }
               }
               else
               {
                 queryVector.removeAllElements();
               }

               XTTFrame.frame.refreshXTT();
               inValidStr = null;

               return true;
          }


      }
      catch ( SQLException sqle )
      {
          // During validation the error is only recorded and not shown, so a full tree check does
          // not open one dialog per bad query.
          if(!isValidation)
               GuiUt.showErrorDlg(XTTFrame.frame, sqle.getMessage(), null);


          System.out.println("dddd = "+sqle.getMessage());
          
          inValidStr = sqle.getMessage();

          queryColumnVector.removeAllElements();
          queryColumnTypeVector.removeAllElements();
          queryVector.removeAllElements();

          DbaObject.close(pstmt);

          DbaObject.rollback(XTTFrame.frame.conn.dbconn);
          DbaObject.setAutoCommit(XTTFrame.frame.conn.dbconn, true);

          return false;

      }

    }
    else
    {
       queryColumnVector.removeAllElements();
       queryColumnTypeVector.removeAllElements();
       queryVector.removeAllElements();
       
       inValidStr = null;
       return true;
    }
  }

  /**
   * Serializes this element and its subtree as indented XML, indenting two more than the caller.
   * An attribute is emitted only when its trimmed value is non-empty. Text value and command go
   * through mapXMLData; the other values are written unchanged. A non-null but empty children
   * vector still gives an open and close tag pair rather than a self-closing tag.
   */
  public String write(int space_count)
  {
    space_count = space_count+2;

    String qeStr = "";
    qeStr += XTTUt.buildSpaceString(space_count);
    qeStr += "<" + this.localName;

    if(getTextValue().trim().length()>0)
      qeStr += " xtt:textvalue=\""+
               XTTUt.mapXMLData( this.getTextValue(), true )+
               "\"";

    // Query name and command are written only together. The command written is the getCommand
    // form, so a bare table name is saved as its select * wrapping.
    if( getQueryName().trim().length()>0 && getCommand().trim().length()>0 )
    {
       qeStr +=" xtt:query=\""+getQueryName()+"\""+
               " xtt:command=\""+XTTUt.mapXMLData(getCommand(),true)+"\"";
    }

    if(this.abbreviation.trim().length()>0 )
       qeStr +=" xtt:abbreviation=\""+
               this.abbreviation+"\"";

    if(this.indent.trim().length()>0 )
       qeStr +=" xtt:indent=\""+
               this.indent+"\"";

    if(this.linebreakChar.trim().length()>0 )
       qeStr +=" xtt:linebreakchar=\""+
               this.linebreakChar+"\"";

    if(this.linebreak.trim().length()>0 )
       qeStr +=" xtt:linebreak=\""+
               this.linebreak+"\"";
    
    if(this.displayMode.trim().length()>0 )
       qeStr +=" xtt:display_mode=\""+
               this.displayMode+"\"";
    
    if(this.nullHandling.trim().length()>0 )   
       qeStr +=" xtt:null_handling=\""+
               this.nullHandling+"\"";
    
    if(this.loMode.trim().length()>0 )
       qeStr +=" xtt:lo_mode=\""+
               this.loMode+"\"";
    
    if(children!=null)
    {
      int size = children.size();
      XTTTreeNodeInterface childXTT = null;

      qeStr += ">\n" ;

      for(int j=0;j<size;j++)
      {
        childXTT = (XTTTreeNodeInterface)children.elementAt(j);
        qeStr += (XTTUt.buildSpaceString(space_count) + childXTT.write(space_count));
      }

      // The closing tag is preceded by the space string for the increased count followed by the
      // one for the caller's count.
      qeStr += XTTUt.buildSpaceString(space_count);
      space_count = space_count-2;
      qeStr += XTTUt.buildSpaceString(space_count);
      qeStr += "</";
      qeStr += this.localName + ">\n";

      return qeStr;
    }

    qeStr += " />\n";
    return qeStr;
  }

  /**
   * Rebuilds each children vector so that all Attribute children come before all QueryElement
   * children, keeping the relative order within each group, then recurses. Only Attribute and
   * QueryElement children are put back into the rebuilt list.
   */
  public void refresh()
  {
    if(children==null)
      return;

    int size = children.size();
    Vector attVector = new Vector();
    Vector qeVector = new Vector();
    XTTTreeNodeInterface childXTT = null;

    for(int j=0;j<size;j++)
    {
      childXTT = (XTTTreeNodeInterface)children.elementAt(j);
      
      if(childXTT instanceof QueryElement )
      {
        qeVector.add(childXTT);
        childXTT.refresh();
      }    
      else if(childXTT instanceof Attribute)
      {
        attVector.add(childXTT);
        childXTT.refresh();
      }    
    }

    // The same Vector instance is cleared and refilled, so anyone holding a reference to it sees
    // the new order.
    children.removeAllElements();

    if(attVector.size()>0)
    children.addAll(attVector);

    if(qeVector.size()>0)
    children.addAll(qeVector);

  }

  /**
   * Collects variables from the link text only when it differs from the text value ignoring case,
   * then visits every child.
   */
  public void buildLinkDataVector(Vector inputVector)
  {
     if(!textValue.equalsIgnoreCase(link_textValue))
     {
       Vector v = QueryParser.getVariables(link_textValue);
       if(v.size()>0)
         inputVector.addAll(v);
     }

     if(children==null) return;
     
     int children_size = children.size();
     XTTTreeNodeInterface childXTT = null;
  
     for(int j=0;j<children_size;j++)
     {
      childXTT = (XTTTreeNodeInterface)children.elementAt(j);
      childXTT.buildLinkDataVector(inputVector);
     }

  }

  /**
   * Appends InvalidElementObjects to v for this subtree. Variables in the text value must each
   * name a column of this query, the enclosing queries or the Template's parameters, compared
   * ignoring case, and only the first missing variable is reported. Query name and command must be
   * both set or both empty. A query with both set must also prepare without an SQL error.
   */
  public void findInvalidNode(Vector v)
  {
     if(textValue!=null&&textValue.length()>0)
     {
       Vector vv = QueryParser.getVariables(textValue);
       if(vv.size()>0)
       {
         Vector columnVector = new Vector();
         this.getColumnData(columnVector,true,true);
         // No columns at all adds this entry, and because the inner loop then has nothing to
         // match, the first variable also adds the not-existed entry below.
         if(columnVector.size()<=0)
         {
           String s1 = res.getString("is_not_matched_in");
           String s2 = GuiUt.mapStringForProperty(s1,this.getTextValue());
           InvalidElementObject ieo = new InvalidElementObject(this, s2);
           v.add(ieo);
         }
         
         int size = vv.size();
         String vectorItemStr = null;
         String queryObjectStr = null;
         // Despite its name, found stays true while no column matches the current variable, and a
         // true value triggers the report.
         boolean found = true;
         int columnVectorSize = columnVector.size();
         Object obj = null;

         for(int i=0;i<size;i++)
         {
            vectorItemStr = vv.elementAt(i).toString();
            found = true;

            for(int j=0;j<columnVectorSize;j++)
            {
               obj = columnVector.elementAt(j);
               if( obj instanceof ColumnObject )
                 queryObjectStr = ((ColumnObject)obj).getQueryObject();
               else
                 queryObjectStr = obj.toString();
                 
               if(vectorItemStr.equalsIgnoreCase(queryObjectStr))
               {
                 found = false;
                 break;
               }
            }

            if(found)
            {
               String s1 = res.getString("is_not_existed_in");
               String s2 = GuiUt.mapStringForProperty(s1,this.getTextValue());
               InvalidElementObject ieo = new InvalidElementObject(this, s2);
               v.add(ieo);
               break;
            }  
         }

       }
     }

    if( queryName!=null&&queryName.length()>0&&
        ( command==null || command.length()<=0 ) )
    {
        String s1 = res.getString("cannot_has_any_SQL");
        String s2 = GuiUt.mapStringForProperty(s1, this.getQueryName());
        InvalidElementObject ieo = new InvalidElementObject(this, s2);
        v.add(ieo);
    }

    if( command!=null&&command.length()>0&&
        ( queryName==null || queryName.length()<=0 ) )
    {
        InvalidElementObject ieo = new InvalidElementObject(this, res.getString("SQL_command_must_be"));
        v.add(ieo);
    }

    if( queryName!=null&&queryName.length()>0&&
        command!=null&&command.length()>0 )
    {
       // Adds an entry only for a real SQL failure; a missing connection leaves inValidStr null
       // and adds nothing.
       if ( !this.prepareSQL(getCommand(),true) && inValidStr!=null )
       {
        InvalidElementObject ieo = new InvalidElementObject(this,inValidStr,true);
        v.add(ieo);
       }  
    }  

     if(children==null)
      return;

    int children_size = children.size();
    XTTTreeNodeInterface childXTT = null;

    for(int j=0;j<children_size;j++)
    {
      childXTT = (XTTTreeNodeInterface)children.elementAt(j);
      childXTT.findInvalidNode(v);
    }

  }

  public boolean isExpand()
  {
    return expand;
  }

  public void setExpand(boolean expanded)
  {
    this.expand = expanded;
  }

  /**
   * Deep copy built through setters, so copying a name, query, command or text also marks the
   * document modified. The copy shares this node's parent without being added to the parent's
   * children. Children are duplicated recursively and attached through addChild, which makes the
   * copy their parent. Prefix, DOM node, tree node and column caches are not copied.
   */
  public XTTTreeNodeInterface duplicateSelf()
  {
    QueryElement qe = new QueryElement();

    if(localName!=null&&localName.length()>0)
      qe.setLocalName(localName);

    if(queryName!=null&&queryName.length()>0)
      qe.setQueryName(queryName);

    if(command!=null&&command.length()>0)
      qe.setCommand(command);

    if(textValue!=null&&textValue.length()>0)
      qe.setTextValue(textValue);

    // Runs after setTextValue, which overwrote the link text, so a distinct link text survives the
    // copy.
    if(link_textValue!=null&&link_textValue.length()>0)
      qe.setLinkTextValue(link_textValue);

    if(abbreviation!=null&&abbreviation.length()>0)
      qe.setAbbreviation(abbreviation);

    if(indent!=null&&indent.length()>0)
      qe.setIndent(indent);

    if(linebreak!=null&&linebreak.length()>0)
      qe.setLinebreak(linebreak);

    if(linebreakChar!=null&&linebreakChar.length()>0)
      qe.setLinebreakChar(linebreakChar);

    if(xsdlocalname!=null&&xsdlocalname.length()>0)
      qe.setXSDLocalName(xsdlocalname);

    if(nullHandling != null && nullHandling.length()>0)
      qe.setNullHandling(nullHandling);
    
    if(loMode != null && loMode.length()>0)
      qe.setLoMode(loMode);
    
    if(displayMode != null && displayMode.length()>0)
      qe.setDisplayMode(displayMode);
    
    if(parent != null)
      qe.setParent(parent);

    qe.setExpand(expand);
    qe.setHidden(isHidden);


    if(children!=null && children.size()>0)
    {
       int size = children.size();
       XTTTreeNodeInterface childXTT = null;
       for(int i=0;i<size;i++)
       {
          childXTT = (XTTTreeNodeInterface) children.elementAt(i);
          qe.addChild( childXTT.duplicateSelf() );
       }
       
       return qe;
    }

    return qe;

  }

 /**
  * Walks every descendant of selfXTT and replaces the first occurrence of originalStr with
  * modifiedStr in QueryElement commands and text values and in Attribute values. Each change is
  * recorded as a DocumentUndoEdit added to edit, which must itself be a DocumentUndoEdit. An empty
  * modifiedStr changes nothing. Example: "x abc y" with "abc" to "def" gives "x def y".
  */
 public void setChildQueryObjectName(XTTTreeNodeInterface selfXTT,String originalStr,String modifiedStr,UndoableEdit edit)
 {
    if(selfXTT==null)
       return;
    
    XTTTreeNodeInterface childXTT = null;
    Vector children = selfXTT.getChildren();
    if( children == null )
        return;

    if(modifiedStr.length()<=0)
      return;

    int size = children.size();
    String sqlStr = null;
    String modifiedSqlStr = null;
    
    for(int i=0;i<size;i++)
    {
        childXTT = (XTTTreeNodeInterface)children.elementAt(i);
        if(childXTT instanceof QueryElement)
        {
           QueryElement qe = (QueryElement)childXTT;

           // Uses getCommand, so a bare-name command is stored back in its select * wrapped form
           // once a replacement happens.
           sqlStr = qe.getCommand();
           if(sqlStr.length()>0)
           {
              int index = sqlStr.indexOf(originalStr);
              if(index>=0)
              {
                  modifiedSqlStr = sqlStr.substring(0,index)+modifiedStr+sqlStr.substring(index + originalStr.length(),sqlStr.length());

                  qe.setCommand(modifiedSqlStr);
                  // The edit is built after the change and holds the old text sqlStr as the value
                  // to restore.
                  DocumentUndoEdit ed = new DocumentUndoEdit( qe, "command", sqlStr, true);
                  ((DocumentUndoEdit)edit).addUndo( ed );
              }
           }  
        
           sqlStr = qe.getTextValue();
           if(sqlStr.length()>0)
           {
              int index = sqlStr.indexOf(originalStr);
              if(index>0)
              {
                  modifiedSqlStr = sqlStr.substring(0,index)+modifiedStr+sqlStr.substring(index + originalStr.length(),sqlStr.length());

                  qe.setTextValue(modifiedSqlStr);
                  DocumentUndoEdit ed =new DocumentUndoEdit( qe, "textValue", sqlStr, true);
                  ((DocumentUndoEdit)edit).addUndo( ed );
              }
           }  
        
        }
        else if(childXTT instanceof Attribute)
        {
           Attribute att = (Attribute)childXTT;
           sqlStr = att.getValue();

           if(sqlStr.length()>0)
           {
 
              int index = sqlStr.indexOf(originalStr);
              if(index>=0)
              {
                  modifiedSqlStr = sqlStr.substring(0,index)+modifiedStr+sqlStr.substring(index + originalStr.length(),sqlStr.length());

                  att.setAttributeValue(modifiedSqlStr);
                  DocumentUndoEdit ed = new DocumentUndoEdit( att, "attributeValue", sqlStr, true);
                  ((DocumentUndoEdit)edit).addUndo( ed );
              }
           }  

        }

        // Recurses into every child, including Attributes; a child without children returns at
        // once.
        setChildQueryObjectName(childXTT,originalStr,modifiedStr,edit);
    }
 }

 /**
  * These handlers are bound by their method names as strings in showPopup, so renaming one
  * requires changing the matching string too.
  */
 public void copy_menuitem_actionPerformed(ActionEvent e)
 {
   XTTFrame.frame.Copy_MenuItem_actionPerformed(e);
 }

  public void cut_menuitem_actionPerformed(ActionEvent e)
 {
   XTTFrame.frame.Cut_MenuItem_actionPerformed(e);
 }

 public void paste_menuitem_actionPerformed(ActionEvent e)
 {
   XTTFrame.frame.Paste_MenuItem_actionPerformed(e );
 }

 public void new_element_menuitem_actionPerformed(ActionEvent e)
 {
   XTTFrame.frame.elementToolButton_actionPerformed(e);
 }

 public void new_attribute_menuitem_actionPerformed(ActionEvent e)
 {
   XTTFrame.frame.attributeToolButton_actionPerformed(e);
 }

 /**
  * Builds a new context menu at the mouse position on each call. Under a Template, the new element
  * and new attribute items appear only when the frame's node-as-child setting allows them.
  * Elsewhere they always appear, plus the convert-to-attribute item for a node without children.
  * Cut, copy, paste and remove always appear.
  */
 public void showPopup(MouseEvent e)
 {
    JPopupMenu qe_popupmenu = new JPopupMenu();
    JMenuItem remove_menuitem = new JMenuItem(res.getString("Remove"),
    XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/remove_treenode.gif"));
    remove_menuitem.addActionListener( new ReflectionAction( this, "remove_menuitem_actionPerformed" ) );

    JMenuItem paste_menuitem = new JMenuItem(res.getString("Paste"),XMLImageResource.getResource(this.getClass(),"/xmlimages/Paste24.gif"));
    paste_menuitem.addActionListener( new ReflectionAction( this, "paste_menuitem_actionPerformed" ));

    JMenuItem new_element_menuitem = new JMenuItem(res.getString("Element"),XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/new_element.gif"));
    new_element_menuitem.addActionListener(new ReflectionAction( this, "new_element_menuitem_actionPerformed" ));

    JMenuItem new_attribute_menuitem = new JMenuItem(res.getString("Attribute"),
    XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/new_attribute.gif"));
    new_attribute_menuitem.addActionListener(new ReflectionAction( this, "new_attribute_menuitem_actionPerformed" ));

    JMenuItem copy_menuitem = new JMenuItem(res.getString("Copy"),XMLImageResource.getResource(this.getClass(),"/xmlimages/Copy24.gif"));
    copy_menuitem.addActionListener(new ReflectionAction( this, "copy_menuitem_actionPerformed" ));

    JMenuItem cut_menuitem = new JMenuItem(res.getString("Cut"),XMLImageResource.getResource(this.getClass(),"/xmlimages/Cut24.gif"));
    cut_menuitem.addActionListener(new ReflectionAction( this, "cut_menuitem_actionPerformed" ));
    
    if( this.getParent() instanceof Template )
    {
      if(XTTFrame.frame.px.getNodeAsChildSettingForBoolean())
      {
        qe_popupmenu.add(new_element_menuitem);
        qe_popupmenu.add(new_attribute_menuitem);
        qe_popupmenu.addSeparator();
      }    
    }    
    else
    {
      qe_popupmenu.add(new_element_menuitem);
      qe_popupmenu.add(new_attribute_menuitem);
      qe_popupmenu.addSeparator();

      if( this.children == null || this.children.size()<=0 )
      {
       JMenuItem attribute_menuitem = new JMenuItem(
           res.getString("Change_to_ATTRIBUTE"),
       XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/new_attribute.gif"));
       attribute_menuitem.addActionListener(new ReflectionAction( this, "attribute_menuitem_actionPerformed" ));
       qe_popupmenu.add(attribute_menuitem);
       qe_popupmenu.addSeparator();
      }
      
    }

    qe_popupmenu.add(cut_menuitem);
    qe_popupmenu.add(copy_menuitem);
    qe_popupmenu.add(paste_menuitem);
    qe_popupmenu.addSeparator();
    qe_popupmenu.add(remove_menuitem);

    qe_popupmenu.show( e.getComponent(), e.getX() , e.getY() );
 }

 /**
  * Maps an edited property to the panel tab from getDisplayComponent: 0 main, 1 query, and 2 for
  * every other property.
  */
 public int getTabbedIndex(String property)
 {
    if(property.equals("localName")||
		property.equals("textValue"))
     return 0;
    else if(property.equals("queryName")||
		 property.equals("command"))
     return 1;
   else
     return 2;
   
 }
 	
  /**
   * Only the bundle is reloaded; menus and panels already built keep their old labels until
   * rebuilt.
   */
  public void localeChanged( LocaleChangeEvent e )
  {
    res = ResourceBundle.getBundle("com.dravaza.xml.node.resource.Res", 
                        LocaleManager.getLocale());
  }	
}
