/*
 * Models one xtt:attribute entry in the template tree editor. It is built either from a DOM
 * element's name, value, null_handling and lo_mode attributes or from plain strings. It is shown
 * in the frame's tree table with an icon, tooltip, popup menu and two display panels, and written
 * back out as XML text by write. It lives in its parent's children vector, where attribute entries
 * are placed ahead of the first QueryElement; addNextSibling and the convert-to-element action
 * both rely on that layout. Validation and XSD type lookup pull column data from the parent
 * QueryElement (or Template) and compare it with the variables that QueryParser finds in the
 * value.
 */
package com.dravaza.xml.node;

import com.dravaza.datatransfer.XTTDatatransfer;
import com.dravaza.misc.QueryParser;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.undo.DisplaySettingUndoEdit;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.node.display.AttributeDisplayPanel;
import com.dravaza.xml.node.display.AttributeMainPanel;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.xttobjects.ColumnObject;
import com.dravaza.xml.xtt.xttobjects.InvalidElementObject;
import com.dravaza.xml.xttinterface.DisplaySettingInterface;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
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

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Attribute extends XTTDatatransfer
                    implements XTTTreeNodeInterface, DisplaySettingInterface, LocaleChangeListener{
    
    /**
     * Loaded for the locale current at construction and replaced by localeChanged, so every
     * message shown later follows a locale switch.
     */
    private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.node.resource.Res",
                                                             LocaleManager.getLocale());

    /**
     * Icons are static and loaded lazily on first request, so all instances share one loaded image
     * each.
     */
    private static ImageIcon icon = null;
    private static ImageIcon disabled_icon = null;
    private static String imagefilename = "/xmlimages/attribute_display.gif";
    private static String disabledImageFile = "/xmlimages/attribute_at_gray.gif";

    private boolean isHidden = false;
    private XTTTreeNodeInterface parent = null;
    /**
     * Stays null unless setChildren is called; buildLinkDataVector and findInvalidNode treat null
     * as "no children" and return early.
     */
    private Vector children = null;

    private Node node = null;
    private String name =""; // property "name"
    private String value =""; // property "value"
    private String null_handling =""; // property "null_handling"
    private String lo_mode ="";   // property "lo_mode"
    /**
     * Holds the value as last set through setLinkValue; buildLinkDataVector only scans it when it
     * differs from value, ignoring case.
     */
    private String link_value ="";
    private DefaultMutableTreeNode defaultMutableTreeNode = null;
    /**
     * Defaults to a string type and is only changed by scanTree4Generate when the value matches a
     * ColumnObject.
     */
    public String xsdType = "xsd:string";

    /**
     * The node must be an org.w3c.dom.Element, because getAttributes casts it before reading.
     */
    public Attribute(Node node) {
        this.node = node;
        getAttributes();
        // Every constructor registers this object with the locale manager, so localeChanged is
        // called for each instance created.
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }

    public Attribute() {
        name ="";
        value ="";
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }

    public Attribute(String attName) {
        this(attName,"");
    }

    public Attribute(String attName,String attValue) {
        name = attName;
        value = attValue;
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }

    /**
     * Ignores its own event and delegates to the frame's remove action with a null event.
     */
    public void remove_menuitem_actionPerformed(ActionEvent e) {
        XTTFrame.frame.Remove_MenuItem_actionPerformed(null);
    }

    /**
     * Replaces this attribute with a QueryElement carrying the same name, value, link value,
     * parent and children. It needs a tree node and a parent tree node whose user object is a
     * QueryElement. The children vector and the Swing tree model are updated separately, and the
     * new node is inserted at the index the vector gives it, so both stay in the same order.
     */
    public void element_menuitem_actionPerformed(ActionEvent e) {
        if (defaultMutableTreeNode == null) {
            GuiUt.showErrorDlg(XTTFrame.frame,res.getString("Cannot_convert_to"),null);
            return;
        }

        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)defaultMutableTreeNode.getParent();
        DefaultMutableTreeNode parentParentNode = (DefaultMutableTreeNode)parentNode.getParent();

        QueryElement qe = new QueryElement();

        qe.setLocalName(name);
        qe.setTextValue(value);
        qe.setParent(parent);
        qe.setChildren(children);
        qe.setLinkTextValue(link_value);

        // Scans for the index of the first QueryElement child, which is where the parent's
        // attribute entries end.
        QueryElement parent_qe = (QueryElement)parentNode.getUserObject();
        // found break line index: the first QueryElement among the parent's children
        int break_line = -1;
        int children_size = parent_qe.getChildren().size();
        XTTTreeNodeInterface childXTT = null;
        for (int i = 0; i < children_size; i++) {
            childXTT = (XTTTreeNodeInterface)parent_qe.getChildren().elementAt(i);
            if (childXTT instanceof QueryElement) {
                break_line = i;
                break;
            }
        }

        int pos = parent_qe.getChildren().indexOf(this);
// parent has attribute element only
        if (break_line == -1) {
// remove from children Vector
            parent_qe.remove(this);
            parent_qe.addChildAt(qe, children_size-1);
        } else {
            // Example: children [A1, this, E1] give pos 1 and break_line 2. Inserting at 2 gives
            // [A1, this, qe, E1], and removing this leaves [A1, qe, E1], so the element lands just
            // before the old first element.
            if (pos <= break_line) {
                parent_qe.addChildAt(qe, break_line);
                parent_qe.remove(this);
            } else {
                // Inserting at pos pushes this one slot down before it is removed, so qe takes
                // exactly the slot this held.
                parent_qe.addChildAt(qe, pos);
                parent_qe.remove(this);
            }
        }

        defaultMutableTreeNode.removeFromParent();
        DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(qe);
        qe.setDefaultMutableTreeNode(dmtn);
        // Recomputed after both vector edits, because the insert and the removal both shift
        // indexes.
        int item_pos = parent_qe.getChildren().indexOf(qe);
        ((DefaultTreeModel)XTTFrame.frame.getTreeTable().getTree().getModel()).insertNodeInto(dmtn,parentNode,item_pos);
        XTTFrame.frame.refreshTree(parentNode,parentParentNode);
        XTTFrame.frame.refreshTree(dmtn,parentNode);

        // Expanding down to the new node and selecting its row leaves the converted element
        // selected for further editing.
        TreePath p = new TreePath(dmtn.getPath());
        XTTFrame.frame.getTreeTable().getTree().makeVisible(p);
        int row = XTTFrame.frame.getTreeTable().getTree().getRowForPath(p);
        XTTFrame.frame.getTreeTable().getSelectionModel().setSelectionInterval(row,row);
// refresh the tree table so the new query element is shown with its icon
        ((AbstractTableModel)XTTFrame.frame.getTreeTable().getModel()).fireTableChanged(
                       new TableModelEvent(XTTFrame.frame.getTreeTable().getModel()));

    }

    /**
     * Fields are overwritten only by non-empty attribute values, so a missing or empty attribute
     * keeps the field's empty default. A value also seeds link_value with the same text.
     */
    public void getAttributes() {

        String s = null;
        Element elm = (Element)node;
        s = PreferencesXml.getAttributeValue(elm,"name");
        if (s != null && s.length() > 0) {
            name = s;
        }

        s = PreferencesXml.getAttributeValue(elm,"value");
        if (s != null && s.length() > 0) {
            value = s;
            link_value = s;
        }

        s = PreferencesXml.getAttributeValue(elm,"null_handling");
        if (s != null && s.length() > 0) {
            null_handling = s;
        }

        s = PreferencesXml.getAttributeValue(elm,"lo_mode");
        if (s != null && s.length() > 0) {
            lo_mode = s;
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Unlike setXSDName, this flags the document as modified and refreshes the frame's combo.
     */
    public void setName(String name) {
        this.name = name;
        XTTFrame.setXTTModified(true);
        XTTFrame.xttRefresh_xttCombo();
    }

    public void setXSDName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Resetting link_value here drops any separate link text, so afterwards buildLinkDataVector
     * finds value and link_value equal and skips the scan.
     */
    public void setAttributeValue(String value) {
        this.value = value;
        setLinkValue(value);
        XTTFrame.setXTTModified(true);
        XTTFrame.xttRefresh_xttCombo();
    }

    public String getNullHandling() {
        return null_handling;
    }

    public void setNullHandling(String null_handling) {
        this.null_handling = null_handling;
    }

    public String getLoMode() {
        return lo_mode;
    }

    public void setLoMode(String lo_mode) {
        this.lo_mode = lo_mode;
    }

    public String getLinkValue() {
        return link_value;
    }

    public void setLinkValue(String link_value) {
        this.link_value = link_value;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean b) {
        isHidden = b;
    }

    public DefaultMutableTreeNode getDefaultMutableTreeNode() {
        return defaultMutableTreeNode;
    }

    /**
     * The first call loads the image relative to this class and caches it in the static field;
     * later calls return the cached icon.
     */
    public ImageIcon getImageIcon() {
        if (icon ==null)
            icon = XMLImageResource.getResource(this.getClass(),imagefilename);
        return icon;
    }

    public ImageIcon getDisabledImageIcon() {
        if (disabled_icon ==null)
            disabled_icon = XMLImageResource.getResource(this.getClass(),disabledImageFile);
        return disabled_icon;
    }

    public boolean isFreeze() {
        return false;
    }

    public void setDefaultMutableTreeNode(DefaultMutableTreeNode current_node) {
        defaultMutableTreeNode = current_node;
    }

    public String toString() {
        return name;
    }

    public String getFullDisplay() {
        return value;
    }

    public void refresh() {

    }

    public String getToolTipText() {
        return "@" + name + " = " + "\"" + value + "\"";
    }

    public Vector getChildren() {
        return children;
    }

    /**
     * Has an empty body, so adding a child through this interface changes nothing.
     */
    public void addChild(XTTTreeNodeInterface child) {
    }

    /**
     * Inserts node into the parent's children, keeping attributes before elements. When there is
     * no QueryElement, break_line becomes the vector size, so a new element is appended. Example:
     * [this, A2, E1] gives index 0 and break_line 2. An Attribute goes to index 1, right after
     * this, and a QueryElement goes to index 2, just before E1. Node types other than these two
     * are not inserted, but their parent is still set.
     */
    public void addNextSibling(XTTTreeNodeInterface node) {
        int parent_children_size = parent.getChildren().size();
        int break_line = -1;
        XTTTreeNodeInterface childXTT = null;
        for (int i = 0; i < parent_children_size; i++) {
            childXTT = (XTTTreeNodeInterface)parent.getChildren().elementAt(i);
            if (childXTT instanceof QueryElement) {
                break_line = i;
                break;
            }
        }

        Vector v = parent.getChildren();
        int index = v.indexOf(this);
        if (break_line == -1) {
            break_line = parent_children_size;
        }
        // When this sits past the first element, a new element follows this one directly, and a
        // new attribute goes back to the end of the leading attribute block.
        if (index > break_line) {
            if (node instanceof QueryElement) {
                v.add(index +1,node);
            } else if (node instanceof Attribute) {
                v.add(break_line,node);
            }
        } else {
            if (node instanceof QueryElement){
                v.add(break_line,node);
            } else if (node instanceof  Attribute) {
                v.add(index + 1, node);
            }
        }

        node.setParent(parent);
    }

    /**
     * Relies on children having been set; the child's parent link is cleared before it leaves the
     * vector.
     */
    public void remove(XTTTreeNodeInterface node) {
        node.setParent(null);
        children.remove(node);
    }

    public void setChildren(Vector v) {
        children = v;
    }

    public XTTTreeNodeInterface getParent() {
        return parent;
    }

    public void setParent(XTTTreeNodeInterface node) {
        parent = node;
    }

    public XTTTreeNodeInterface shorten() {
        return this;
    }

    /**
     * The panel order matches getTabbedIndex: main panel at tab 0, display panel at tab 1.
     */
    public AbstractDisplayPanel[] getDisplayComponent() {
         AbstractDisplayPanel[] panels = new AbstractDisplayPanel[2];
         panels[0] = new AttributeMainPanel(this);
         panels[1] = new AttributeDisplayPanel(this);
         return panels;
    }

    /**
     * Only codes 5 and 6 are recognised, selecting null_handling and lo_mode; any other code
     * yields an empty string. setValue uses the same two codes.
     */
    public String getValue(short variable) {
        switch(variable) {
            case 5:
                return null_handling; 
            case 6:
                return lo_mode; 
        }
        return "";
    }

    /**
     * A new value that differs only in letter case from the current one is treated as unchanged:
     * nothing is stored, no undo edit is posted and the document is not marked modified.
     */
    public void setValue(short variable, String value) {
        boolean b = false;
        switch(variable) {
            case 5:
                if (!null_handling.equalsIgnoreCase(value)) {
                    String originalValue = null_handling;
                    null_handling = value;
                    b = true;
                    //add undo
                    DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
                    XTTFrame.frame.undoSupport.postEdit(edit);
                    XTTFrame.frame.menubar.setUndoEnabled(true);
                    XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
                }
                break; 
            case 6:
                if (!lo_mode.equalsIgnoreCase(value)) {
                    String originalValue = lo_mode;
                    lo_mode = value;
                    b = true;
                    //add undo
                    DisplaySettingUndoEdit edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
                    XTTFrame.frame.undoSupport.postEdit(edit);
                    XTTFrame.frame.menubar.setUndoEnabled(true);
                    XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
                }
                break; 
        }
        // Only a real change marks the document modified and refreshes the combo, so repeated
        // identical sets stay silent.
        if (b) {
            XTTFrame.setXTTModified(true);
            XTTFrame.xttRefresh_xttCombo();
        }
    }
    
    /**
     * Looks for the first column entry whose query text equals the value exactly (case-sensitive)
     * and stops there. Only a ColumnObject match updates xsdType, mapping its database type. A
     * plain-object match, no match, or an empty value leaves xsdType unchanged.
     */
    public void scanTree4Generate() {
        if (value != null && value.length() > 0){
            Vector v = new Vector();
            getColumnData(v);
            int size = v.size();
            if (size > 0) {
                ColumnObject co = null;
                Object obj = null;
                String s = null;
                for (int i = 0; i < size; i++) {
                    obj = v.elementAt(i);
                    if (obj instanceof ColumnObject) {
                        co = (ColumnObject)obj;
                        s = co.getQueryObject();
                    } else {
                        s = obj.toString();
                    }
                    if (value.equals(s)) {
                        if (obj instanceof ColumnObject) xsdType = XTTFrame.mapDB2XSD(co.getType());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Column data comes from the parent QueryElement. When scanTemplate is set and the parent is a
     * Template, the template's parameter objects are added instead.
     */
    public void getColumnData(Vector v,boolean scanTemplate,boolean isValidation) {
        XTTTreeNodeInterface xtt = getParent();
        if (xtt instanceof QueryElement) {
            ((QueryElement)xtt).getColumnData(v,scanTemplate,isValidation);
        }
        if (scanTemplate && xtt instanceof Template) {
            ((Template)xtt).getParameterObject(v);
        }
    }

    /**
     * Plain lookup: no template parameters and no validation mode.
     */
    public void getColumnData(Vector v) {
        getColumnData(v,false,false);
    }

    /**
     * Indents two spaces past the caller's indent. Example: space_count 4 writes six spaces, then
     * <xtt:attribute name="id" value="..."/> and a newline. value, null_handling and lo_mode are
     * omitted when blank after trimming, and only value passes through XTTUt.mapXMLData.
     */
    public String write(int space_count) {
        space_count +=2;
        String attributeStr = "";
        attributeStr += XTTUt.buildSpaceString(space_count);
        attributeStr += "<xtt:attribute name=\"" + name + "\"";
        if (getValue().trim().length() > 0) {
            attributeStr += " value=\"" + XTTUt.mapXMLData(getValue(),true) + "\"";
        }
        if (null_handling.trim().length() > 0) {
            attributeStr += " xtt:null_handling=\"" + null_handling + "\"";
        }
        if (lo_mode.trim().length() > 0) {
            attributeStr += " xtt:lo_mode=\"" + lo_mode + "\"";
        }
        attributeStr += "/>\n";
        return attributeStr;
    }

    /**
     * Adds the variables found in link_value to inputVector, but only when link_value differs from
     * value ignoring case. It then recurses into any children so they can add theirs.
     */
    public void buildLinkDataVector(Vector inputVector) {
        if (!value.equalsIgnoreCase(link_value)) {
            Vector v = QueryParser.getVariables(link_value);
            if (v.size() > 0) {
                inputVector.addAll(v);
            }
        }

        if (children == null) {
            return;
        }
        int children_size = children.size();
        XTTTreeNodeInterface childXTT = null;
        for (int j = 0; j < children_size; j++) {
            childXTT = (XTTTreeNodeInterface)children.elementAt(j);
            childXTT.buildLinkDataVector(inputVector);
        }
    }

    /**
     * Reports problems only for a non-empty value that contains variables. Messages show the
     * value, or the name when the value is blank.
     */
    public void findInvalidNode(Vector errorVector) {
        boolean found;
        if (value != null && value.length() > 0) {
            Vector v = QueryParser.getVariables(value);
            if (v.size() <= 0) {
                return;
            }
            Vector queryColumnVector = new Vector();
            getColumnData(queryColumnVector, true, true);
            // With no column data at all, one "not matched" error is added. The loop below then
            // finds no match for any variable, so each variable also adds a "not existed" error.
            if (queryColumnVector.size() <= 0) {
                String s1 = res.getString("is_not_matched_in_its");
                String s2 = GuiUt.mapStringForProperty(s1, (getValue().trim().length() > 0)?
                                                                     getValue():toString());
                InvalidElementObject ioe = new InvalidElementObject(this, s2);
                errorVector.add(ioe);
            }
            int size = v.size();
            String vectorItemStr = null;
            String queryObjectStr = null;
            // Here found stays true when no column matched the variable, ignoring case, and a true
            // result means an error is recorded for that variable.
            found = true;
            int queryColumnVector_size = queryColumnVector.size();
            Object obj = null;
            for (int i = 0; i < size; i++) {
                vectorItemStr = v.elementAt(i).toString();
                found = true;
                for (int j = 0; j < queryColumnVector_size; j++) {
                    obj = queryColumnVector.elementAt(j);
                    if (obj instanceof  ColumnObject) {
                        queryObjectStr = ((ColumnObject)obj).getQueryObject();
                    } else {
                        queryObjectStr = obj.toString();
                    }
                    if (vectorItemStr.equalsIgnoreCase(queryObjectStr)){
                        found = false;
                        break;
                    }
                }
                if (found) {
                    String s1 = res.getString("is_not_existed_in_its");
                    String s2 = GuiUt.mapStringForProperty(s1,(getValue().trim().length() > 0)? 
                                                           getValue():toString());
                    InvalidElementObject ioe = new InvalidElementObject(this, s2);
                    errorVector.add(ioe);
                }
            }

        }

        if (children == null) {
            return;
        }
        int children_size = children.size();
        XTTTreeNodeInterface childXTT = null;
        for (int j = 0; j < children_size; j++) {
            childXTT = (XTTTreeNodeInterface)children.elementAt(j);
            childXTT.findInvalidNode(errorVector);
        }

    }

    public boolean isExpand() {
        return false;
    }

    public void setExpand(boolean b) { }

    /**
     * Copies go through setName and setAttributeValue, so building a duplicate marks the document
     * modified. link_value is applied after value so the copy keeps a distinct link text; if
     * link_value is empty, the copy's link value equals its value. The copy points at the same
     * parent but is not added to its children, and it gets no tree node or children of its own.
     */
    public XTTTreeNodeInterface duplicateSelf() {
        Attribute attr = new Attribute();
        if (name != null && name.length() > 0) {
            attr.setName(name);
        }
        if (value != null && value.length() > 0) {
            attr.setAttributeValue(value);
        }
        if (link_value != null && link_value.length() > 0){
            attr.setLinkValue(link_value);
        }
        if (null_handling != null && null_handling.length() > 0){
            attr.setNullHandling(null_handling);
        }
        if (lo_mode != null && lo_mode.length() > 0){
            attr.setLoMode(lo_mode);
        }
        if (parent != null) {
            attr.setParent(parent);
        }
        attr.setHidden(isHidden);
        attr.xsdType = xsdType;
        return attr;
    }

    public void copy_menuitem_actionPerformed(ActionEvent e) {
        XTTFrame.frame.Copy_MenuItem_actionPerformed(e);
    }

    public void cut_menuitem_actionPerformed(ActionEvent e) {
        XTTFrame.frame.Cut_MenuItem_actionPerformed(e);
    }

    /**
     * Each item's listener gets this object and a handler method name as a string, so renaming
     * those public handler methods means updating these strings too.
     */
    public void showPopup(MouseEvent e) {
        JPopupMenu att_popupmenu = new JPopupMenu();
        JMenuItem element_menuitem = new JMenuItem(res.getString("Change_to_ELEMENT"),XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/new_element.gif"));
        JMenuItem remove_menuitem = new JMenuItem(res.getString("Remove"),XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/remove_treenode.gif"));
        JMenuItem copy_menuitem = new JMenuItem(res.getString("Copy"),XMLImageResource.getResource(this.getClass(),"/xmlimages/Copy24.gif"));
        copy_menuitem.addActionListener(new ReflectionAction(this,"copy_menuitem_actionPerformed"));
        JMenuItem cut_menuitem = new JMenuItem(res.getString("Cut"),XMLImageResource.getResource(this.getClass(),"/xmlimages/Cut24.gif"));
        cut_menuitem.addActionListener(new ReflectionAction(this,"cut_menuitem_actionPerformed"));
        element_menuitem.addActionListener(new ReflectionAction(this,"element_menuitem_actionPerformed"));
        remove_menuitem.addActionListener(new ReflectionAction(this,"remove_menuitem_actionPerformed"));
        att_popupmenu.add(element_menuitem);
        att_popupmenu.addSeparator();
        att_popupmenu.add(cut_menuitem);
        att_popupmenu.add(copy_menuitem);
        att_popupmenu.addSeparator();
        att_popupmenu.add(remove_menuitem);
        att_popupmenu.show(e.getComponent(),e.getX(),e.getY());
    }

    /**
     * Only the name and attributeValue properties live on the first tab; every other property,
     * including unknown names, maps to tab 1.
     */
    public int getTabbedIndex(String property) {
        if (property.equals("name") || property.equals("attributeValue")) {
            return 0;
        }
        return 1;
    }

    /**
     * Reloads the bundle so menu labels and messages built after the switch use the new locale;
     * labels already created keep their old text.
     */
    public void localeChanged(LocaleChangeEvent e) {
        res = ResourceBundle.getBundle("com.dravaza.xml.node.resource.Res",
                                            LocaleManager.getLocale());
    }

    
}
