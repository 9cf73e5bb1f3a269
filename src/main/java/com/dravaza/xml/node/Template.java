package com.dravaza.xml.node;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.table.DataTableModel;
import com.dravaza.table.DataTableModelRowInfo;
import com.dravaza.undo.DisplaySettingUndoEdit;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleChangeListener;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.node.display.TemplateDisplayPanel;
import com.dravaza.xml.node.display.TemplateMainPanel;
import com.dravaza.xml.node.display.TemplatePanel;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.DisplaySettingInterface;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Tree node for an xtt:template element. It holds the template's display settings as strings
 * (empty means unset) and a parameter table, dtmDefault, whose last row is always kept as an empty
 * placeholder row.
 */
public class Template implements XTTTreeNodeInterface, DisplaySettingInterface, LocaleChangeListener{
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.node.resource.Res",LocaleManager.getLocale());
	private static ImageIcon icon = null;
	private static String imagefilename = "/xmlimages/template.gif";
	private XTTTreeNodeInterface parent = null;
	public Vector children = null;
	private String prefix = null;
	private String localname = null;
	
	private String indent = "";
	private String linebreak = "";
	private String abbreviation = "";
	private String linebreakchar = "";
	private String null_handling = "";
	private String lo_mode = "";
	private String display_mode = "";
	private String encoding = "";

	public String header = "";
		
	private Node node = null;
	private DefaultMutableTreeNode defaultMutableTreeNode = null;
	private String uri = "xmlns:xtt=\"urn:schema-dbmaker-com:xml-template\"";
	
	
	private boolean expand = false;
	
	//Template's stuff
	private DataTableModel dtmDefault = new DataTableModel(this, false);
	private DataTableModel dtmValue = new DataTableModel(this, true);
	
	/**
	 * Constructor for Template built from an xml node.
	 * @param node The node which presents the Template object in the xml document.
	 */
	public Template(Node node){
		this.node = node;
		prefix = node.getPrefix();
		localname = node.getLocalName();
		// The node is cast to Element, so it must be an element node. Attributes that are absent
		// or empty leave the "" defaults in place.
		getAttributes();
		// Adds the trailing placeholder row. The code below that counts rows (write, isParameters,
		// getParameterObjects) skips the last row because of it.
		dtmDefault.addEmptyRow();
		// Registered so that res is reloaded when the locale changes.
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}
	
	/**
	 * Constructor for Template used when a XTT file isn't loaded.
	 */
	public Template(){
		// Here node stays null, so getNode returns null and getAttributes cannot be used.
		prefix = "xtt";
		localname = "template";
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
		
		dtmDefault.addEmptyRow();
	}
	
	/**
	 * Returns the encoding of this xml document.
	 * @return the encoding of this xml document.
	*/
	public String getEncoding() {
		return encoding;
	}

	/**
	 * Sets the encoding of this xml document.
	 * @param encoding of this xml document.
	*/
	public void setEncoding(String encoding) {
		this.encoding = encoding;
		// Unlike setValue, this marks the document modified even when the value is unchanged, and
		// it posts no undo edit.
		XTTFrame.setXTTModified(true);
		XTTFrame.xttRefresh_xttCombo();	
	}
	
	/** 
	 * Get all the attribute from Template's node,
	 * it is called in initial step.
	 */		
	public void getAttributes(){
		String s = null;
		Element elm = (Element)node;
		s = PreferencesXml.getAttributeValue(elm, "indent");
		if(s!=null && s.length()>0){
			indent = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "linebreak");
		if(s!=null && s.length()>0){
			linebreak = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "abbreviation");
		if(s!=null && s.length()>0){
			abbreviation = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "linebreakchar");
		if(s!=null && s.length()>0){
			linebreakchar = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "null_handling");
		if(s!=null && s.length()>0){
			null_handling = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "lo_mode");
		if(s!=null && s.length()>0){
			lo_mode = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "display_mode");
		if(s!=null && s.length()>0){
			display_mode = s;
		}
		s = PreferencesXml.getAttributeValue(elm, "encoding");
		if(s!=null && s.length()>0){
			encoding = s;
		}		
	}

	public ImageIcon getImageIcon(){
		// The icon is static, so it is loaded once and shared by all instances.
		if (icon == null)
			icon = XMLImageResource.getResource(getClass(), imagefilename);
		return icon;
	}
	
	public ImageIcon getDisabledImageIcon(){
		throw new UnsupportedOperationException("Method displayObject() not yet implemented.");
	}

	public XTTTreeNodeInterface duplicateSelf(){

		throw new UnsupportedOperationException("Method duplicateSelf() not yet implemented.");
	}
	
	public boolean isFreeze(){
		return false;
	}
	
	/**
	 * Set DefaultMutableTreeNode to TreeNode.
	 * @param current_node
	 */

	public void setDefaultMutableTreeNode(
		DefaultMutableTreeNode current_node){
		defaultMutableTreeNode = current_node;
	
	}

	/**
	 * Return the DefaultMutableTreeNode of the treeNode.

	 * @return The DefaultMutableTreeNode of the treeNode
	 */
	public DefaultMutableTreeNode getDefaultMutableTreeNode(){
		return defaultMutableTreeNode;
	}
	
	public String toString(){
		// With no prefix only the local name is shown, e.g. "template"; otherwise "xtt:template".
		if(prefix==null)
			return localname;
		else
			return prefix+":"+localname;
	}
	
	public String getToolTipText(){
		return toString();
	}

	/**
	 * Returns the children(Vector) of Template.
	 * @return The children(Vector) of Template
	 */
	public Vector getChildren(){
		return children;
	}
	

	/**
	 * Adds a subnode as the last child of this node.
	 * 
	 * @param child The child to add.
	 */
	public void addChild(XTTTreeNodeInterface child){
		if(children==null)
			children = new Vector();
		child.setParent(this);
		children.addElement(child);
	}

	public void addNextSibling(XTTTreeNodeInterface node){
		// Requires a parent. If this node is not in the parent's list, indexOf gives -1 and the
		// new node is inserted at index 0.
		Vector v = parent.getChildren();
		int index = v.indexOf(this);
		v.add(index+1, node);
		node.setParent(parent);
	}
	
	public void remove(XTTTreeNodeInterface node){
		node.setParent(null);
		// Requires children to be non-null.
		children.remove(node);
	}
	
	public void setChildren(Vector v){
		children = v;
	}
	
	/**
	 * Returns the parent of this node
	 * 
	 * @return parent of the node.
	 */
	public XTTTreeNodeInterface getParent(){
		return parent;
	}

	/**
	 * Set the parent of this node.
	 * @param node The new parent node to set.
	 */
	public void setParent(XTTTreeNodeInterface node){
		parent = node;
	}
	
	/**
	 * does nothing.
	 */
	public XTTTreeNodeInterface shorten(){
		return this;
	}
	
	/**
	 * Add a parameter with default value.
	 * @param parameterName The parameter's name.
	 * @param parameterDefaultValue The parameter's default value.
	 */
	public void addParameterObject(String parameterName, String parameterDefaultValue){
		addValue(parameterName, parameterDefaultValue);
	}
	
	/**
	 * Adds the parameters of this Template to the given vector.
	 * @param v Where the result should be put.
	 */
	public void getParameterObject(Vector v){
		v.addAll(getParameterObjects());
	}
		
	/**
	 * The array order matches the tab indexes returned by getTabbedIndex: 0 main, 1 parameters, 2
	 * display.
	 */
	public AbstractDisplayPanel[] getDisplayComponent(){
		AbstractDisplayPanel[] panels = new AbstractDisplayPanel[3];
		panels[0] = new TemplateMainPanel(this);
		panels[1] = new TemplatePanel(this);
		panels[2] = new TemplateDisplayPanel(this);
		return panels;
	}

		
	/**
	 * Codes 0 to 6 select the display settings. Encoding has no code here, and any other code
	 * returns "".
	 */
	public String getValue(short variable){
		switch(variable){
			case 0:
				return abbreviation;
			case 1:
				return indent;
			case 2:
				return linebreak;
			case 3:
				return linebreakchar;
			case 4:
				return display_mode;
			case 5:
				return null_handling;
			case 6:
				return lo_mode;
			default:					
				return "";
		}
	}
	
	/**
	 * The comparison ignores case, so "Yes" to "yes" counts as no change and posts no undo edit.
	 * Each real change posts one DisplaySettingUndoEdit with the old value and records the undo
	 * queue size in frame.from. Codes outside 0 to 6 do nothing.
	 */
	public void setValue(short variable, String value){
		boolean changed = false;
		String originalValue = null;
		DisplaySettingUndoEdit edit = null;
		switch(variable){
			case 0:
				if(!abbreviation.equalsIgnoreCase(value)){
					originalValue = abbreviation;
					abbreviation = value;
					changed = true;
					edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
			case 1:
				// A blank value is ignored while indent is still empty, so "" to "  " records no
				// edit.
				if((indent.length()!=0) || !(value.trim().length()==0)){
					if(indent.equalsIgnoreCase(value)) break;
					originalValue = indent;
					indent = value;
					changed = true;
					edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
			case 2:	
				if(!linebreak.equalsIgnoreCase(value)){
					originalValue = linebreak;
					linebreak = value;
					changed = true;		
					edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
			case 3:
				if(!linebreakchar.equalsIgnoreCase(value)){
					originalValue = linebreakchar;
					linebreakchar = value;
					changed = true;	
					edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
			case 4:
				if(!display_mode.equalsIgnoreCase(value)){
					originalValue = display_mode;
					display_mode = value;
					changed = true;	
					edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
			case 5:
				if(!null_handling.equalsIgnoreCase(value)){
					originalValue = null_handling;
					null_handling = value;
					changed = true;	
					edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
			case 6:
				if(!lo_mode.equalsIgnoreCase(value)){
					originalValue = lo_mode;
					lo_mode = value;	
					changed = true;			
					edit = new DisplaySettingUndoEdit(this, originalValue, "value", true, variable);
					XTTFrame.frame.undoSupport.postEdit(edit);
					XTTFrame.frame.menubar.setUndoEnabled(true);
					XTTFrame.frame.from = XTTFrame.frame.undoManager.getUndoQueueSize();
				}
				break;
		}
		
		// The modified flag and the combo refresh happen once, and only after an actual change.
		if(changed){
			XTTFrame.setXTTModified(true);
			XTTFrame.xttRefresh_xttCombo();
		}
	}
	
	/**
	 * Passes the scan on to the first child that is a QueryElement.
	 * @param documentV
	 */
	public void scanTree4Generate(Vector documentV){
		if(children!=null){
			for(int i=0;i<children.size();i++){
				// Only the first QueryElement child is scanned; any later ones are skipped.
				if(children.elementAt(i) instanceof QueryElement){
					((QueryElement)children.elementAt(i)).scanTree4Generate(documentV);
					break;
				}
			}
		}
	}	
	
	/**
	 * Writes this Template and its children as xml text.
	 */
	public String write(int space_count){	
		// refresh reorders the children before they are written, so Attributes always come out
		// before QueryElements.
		refresh();
		// Children are written two spaces deeper. The template tags themselves get no indentation.
		space_count=space_count+2;
		//decide the uri by DBMaster or DBMaker
		if(!(LocaleManager.getIsDBMaker())){
			uri ="xmlns:xtt=\"urn:schema-dbmaster-com:xml-template\"";
		}
		
		String templateStr = "<xtt:template "+uri;
		
		// Each setting is written only when it is not blank. Encoding has no xtt: prefix.
		// Attribute values pass true to mapXMLData; the header and parameters pass false.
		if(getEncoding().trim().length()>0)
			templateStr = templateStr+" encoding=\""+XTTUt.mapXMLData(getEncoding(), true)+"\"";
		if(abbreviation.trim().length()>0)
			templateStr = templateStr+" xtt:abbreviation=\""+XTTUt.mapXMLData(abbreviation, true)+"\"";
		if(indent.trim().length()>0)
			templateStr = templateStr+" xtt:indent=\""+XTTUt.mapXMLData(indent, true)+"\"";
		if(linebreak.trim().length()>0)
			templateStr = templateStr+" xtt:linebreak=\""+XTTUt.mapXMLData(linebreak, true)+"\"";
		if(linebreakchar.trim().length()>0)
			templateStr = templateStr+" xtt:linebreakchar=\""+XTTUt.mapXMLData(linebreakchar, true)+"\"";
		if(display_mode.trim().length()>0)	
			templateStr = templateStr+" xtt:display_mode=\""+XTTUt.mapXMLData(display_mode, true)+"\"";
		if(null_handling.trim().length()>0)
			templateStr = templateStr+" xtt:null_handling=\""+XTTUt.mapXMLData(null_handling, true)+"\"";
		if(lo_mode.trim().length()>0)
			templateStr = templateStr+" xtt:lo_mode=\""+XTTUt.mapXMLData(lo_mode, true)+"\"";
		templateStr = templateStr+">\n";
		
		if(getHeader().length()>0){
			templateStr = templateStr+"<xtt:header>"+XTTUt.mapXMLData(getHeader(), false);
			templateStr = templateStr+"</xtt:header>"+"\n";
		}
		// The trailing placeholder row is excluded. With 3 rows, only rows 0 and 1 are written.
		// Rows with a blank name are skipped, and default is omitted when blank.
		int tableRowCount = dtmDefault.getRowCount();
		if(tableRowCount>1){
			for(int i=0;i< tableRowCount-1;i++){
				if(dtmDefault.getValueAt(i,0).toString().trim().length()>0){
					templateStr = templateStr + "<xtt:parameter name=\""+XTTUt.mapXMLData(dtmDefault.getValueAt(i,0).toString().trim(), false)+"\"";
					if(dtmDefault.getValueAt(i,1).toString().trim().length()>0)
						templateStr = templateStr + " default=\""+XTTUt.mapXMLData(dtmDefault.getValueAt(i,1).toString().trim(), false)+"\"/>"+"\n";
					else
						templateStr = templateStr + "/>\n";
				}
		
			}
		}
		
		if(children != null){
			int size = children.size();
			XTTTreeNodeInterface childXTT = null;
			for (int j = 0; j < size; j++) {
				childXTT = (XTTTreeNodeInterface)children.elementAt(j);
				templateStr = templateStr+childXTT.write(space_count);
			}
		}
		templateStr = templateStr+"</xtt:template>";
		return templateStr;
	}
		
	/**
	 * This method is used to refresh the Template's children,
	 * putting Attributes before QueryElements.
	 */
	public void refresh(){
		// The same Vector is rebuilt in place. Relative order within each group is kept, e.g.
		// [QE1, Att1, QE2] becomes [Att1, QE1, QE2]. Children that are neither kind are dropped
		// from the list.
		if(children != null){
			int size = children.size();
			Vector attVector = new Vector();//for Attribute
			Vector qeVector = new Vector();//for QueryElement
			//adjust the order first
			XTTTreeNodeInterface childXTT = null;
			for (int j = 0; j < size; j++) {
				childXTT = (XTTTreeNodeInterface)children.elementAt(j);
				if(childXTT instanceof QueryElement){//add to qeVector
					qeVector.add(childXTT);
					childXTT.refresh();
				}else if(childXTT instanceof Attribute){//add to attVector
					attVector.add(childXTT);	
					childXTT.refresh();						
				}	
			}
			// Clearing is safe here because both groups were copied out first.
			children.removeAllElements();
			if(attVector.size()>0){
				children.addAll(attVector);		
			}

			if(qeVector.size()>0){
				children.addAll(qeVector);	
			}
		}
	}	
	
	/**
	 * Does nothing for a Template.
	 * @param v Link data vector.
	 */
	public void buildLinkDataVector(Vector v){
	}

	/**
	 * The template adds nothing itself; it only collects from each child.
	 */
	public void findInvalidNode(Vector v){

		if(children == null)
			return;
		int size = children.size();
		XTTTreeNodeInterface childXTT = null;
		for (int j = 0; j < size; j++) {
			childXTT = (XTTTreeNodeInterface)children.elementAt(j);
			childXTT.findInvalidNode(v);
		}	
	
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean b) {
		expand = b;
	}
	/**
	 * @return Returns the node.
	 */
	public Node getNode() {
		return this.node;
	}
	
	
	/** Get template's header section
	 * @return Returns the template's header 
	 */
	public String getHeader() {
		return header;
	}
	/** Set the template's header string
	 * @param string the header string to set
	 */
	public void setHeader(String string) {
		header = string;
		XTTFrame.setXTTModified(true);
		XTTFrame.xttRefresh_xttCombo();
	}
	
	/** get the parameter table model
	 * @return Returns the parameter table model
	 */
	public DataTableModel get_dtmDefault() {
		return dtmDefault;
	}
	
	/** get the value table model
	 * @return Returns the value table model
	 */
	public DataTableModel get_dtmValue() {
		return dtmValue;
	}
	
	/** set the parameter table model
	 */
	public void set_dtmDefault(DataTableModel dtm) {
		dtmDefault= dtm;
	}
	
	/** set the value table model
	 */
	public void set_dtmValue(DataTableModel dtm) {
		dtmValue = dtm;
	}

	
	/** table model has content
	 * @return Returns if user has input parameters
	 */
	public boolean isParameters() {
		// More than one row means at least one row besides the placeholder. Rows with blank names
		// still count.
		if(dtmDefault.getRowCount()>1)
			return true;
		else
		    return false;
	}	
	
	/** The add value method 
	 * @param name
	 * @param defaultValue
	 */
	public void addValue(String name, String defaultValue) {
		// Drops blank first and last rows, appends the new row, and then restores the placeholder.
		// Starting from [empty] the table becomes [(name, default), empty].
		if (isEmptyRowInfoFirstRow())
			dtmDefault.removeSelectedRow(0);
		// After the first removal the table may be empty. isEmptyRowInfoLastRow then returns true,
		// so the row-count check prevents removing from an empty table.
		if (isEmptyRowInfoLastRow() && dtmDefault.getRowCount()>0)
			dtmDefault.removeSelectedRow(dtmDefault.getRowCount()-1);
		dtmDefault.addValue(new DataTableModelRowInfo(name, defaultValue));		
		dtmDefault.addEmptyRow();
	}
	
	/** Check if the last row is an empty row
	 * @return true if there are no rows or the last row is empty
	 */
    public boolean isEmptyRowInfoLastRow() {
    	int size = dtmDefault.getRowCount();
    	// An empty table counts as ending in an empty row.
    	if (size <= 0)
    		return true;
    	DataTableModelRowInfo rowInfo = (DataTableModelRowInfo) dtmDefault.data.elementAt(size-1);
    	if (rowInfo.getValueAt(0).toString().trim().length() <= 0 && rowInfo.getValueAt(1).toString().trim().length() <= 0) {
    		return true;   		
    	}  else {
    		return false;
    	}
    }
    	
    /** 
	 * Check if the first row is an empty row
	 * @return true if the first row is empty
	 */
	public boolean isEmptyRowInfoFirstRow() {
		// Requires at least one row; elementAt(0) throws ArrayIndexOutOfBoundsException on an
		// empty Vector.
		DataTableModelRowInfo rowInfo = (DataTableModelRowInfo) dtmDefault.data.elementAt(0);
		if (rowInfo.getValueAt(0).toString().trim().length() <= 0 && rowInfo.getValueAt(1).toString().trim().length() <= 0) {
			return true;
		} else {
			return false;
		}
	}
    
	/**
	 * Get parameter object
	 */ 
	public Vector getParameterObjects() {
		// Each name is trimmed and prefixed with "$", e.g. "id" gives "$id". A blank name yields
		// "$", unlike write, which skips blank names. The placeholder row is excluded.
		Vector v = new Vector();
		if ( dtmDefault.getRowCount()>1) {	
			int rowCount = dtmDefault.getRowCount();
			for (int i=0;i<rowCount-1;i++) {	
				v.add("$" + dtmDefault.getValueAt(i,0).toString().trim());
			}
			return v;
		} else
			return v;		
	}	
	
	
	/**
	 * Called by name through ReflectionAction in showPopup, so renaming this method requires
	 * changing that string too.
	 */
	public void new_element_menuitem_actionPerformed(ActionEvent e) {
		XTTFrame.frame.elementToolButton_actionPerformed(e);
	}
	public void paste_menuitem_actionPerformed(ActionEvent e) {
		XTTFrame.frame.Paste_MenuItem_actionPerformed(e);
	}
		  
	/** Display popup menu
	 * @param e the mouse event that triggered the popup
	 */
	public void showPopup(MouseEvent e) {
		JPopupMenu template_popupmenu = new JPopupMenu();
		JMenuItem new_element_menuitem = new JMenuItem(
				res.getString("Element"),XMLImageResource.getResource(this.getClass(),"/xmlimages/toolbar/new_element.gif"));
		new_element_menuitem.addActionListener(new ReflectionAction(this,"new_element_menuitem_actionPerformed"));
		JMenuItem paste_menuitem = new JMenuItem(
				res.getString("Paste"),XMLImageResource.getResource(this.getClass(),"/xmlimages/Paste24.gif"));	
		paste_menuitem.addActionListener(new ReflectionAction(this,"paste_menuitem_actionPerformed"));		
	

		// Items are added only when the template has no children and the preference allows it.
		// Otherwise an empty popup is shown.
		if ((getChildren() == null || getChildren().size() <= 0) && XTTFrame.frame.px.getNodeAsChildSettingForBoolean()) {
			template_popupmenu.add(new_element_menuitem);			
			template_popupmenu.addSeparator();
			template_popupmenu.add(paste_menuitem);			
		}
		template_popupmenu.show(e.getComponent(), e.getX(), e.getY());	
	}

	/**
	 * return tabbed pane selected index
	 * @param property
	 * @return tabbed pane selected index
	 */
	public int getTabbedIndex(String property){
		// Maps a property name to the tab that edits it. Any unknown property goes to the display
		// tab, index 2.
		if(property.equals("encoding")
		|| property.equals("header")){
			return 0;
		}else if(property.equals("parameterObject") 
				|| property.equals("addValueAt")
				|| property.equals("removeSelectedRow")){
			return 1;
		}else{
			return 2;
		}
	}

	public void localeChanged(LocaleChangeEvent e) {
		// Popup labels pick up the new bundle because showPopup builds its menu each time.
		res = ResourceBundle.getBundle("com.dravaza.xml.node.resource.Res",LocaleManager.getLocale());
	}

}
