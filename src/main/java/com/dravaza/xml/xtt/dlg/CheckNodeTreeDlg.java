/*
 * Presents a modal dialog for turning a schema table or view node into a new query element for the
 * target tree node. The dialog shows the source node's columns in a tree table. Each column is
 * marked as element, attribute, discarded or hidden, using the side buttons or a right-click
 * popup. Column 1 of the table edits a where reference, using a combo box built from the target
 * node's parameters or column data. Pressing OK composes a select statement plus child elements
 * and attributes into a QueryElement, records the show-again preference and hides the dialog. The
 * caller then reads getResult and getQueryObjectName; Cancel leaves the result null.
 */
package com.dravaza.xml.xtt.dlg;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.treetable.AddTableModel;
import com.dravaza.treetable.AddTreeTable;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.ComboBoxCellEditor;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.schema.SchemaTreeNodeInterface;
import com.dravaza.xml.schema.node.Column;
import com.dravaza.xml.schema.node.Table;
import com.dravaza.xml.schema.node.View;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.tree.CheckNode;
import com.dravaza.xml.xtt.xttobjects.ColumnObject;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * After the constructor returns, the caller is expected to show the dialog and then read
 * getResult, which stays null unless OK completes.
 */
public class CheckNodeTreeDlg extends JDialog {

  /**
   * Supplies every label and tooltip in the dialog, in the locale chosen by LocaleManager.
   */
  private ResourceBundle res=ResourceBundle.getBundle("com.dravaza.xml.xtt.dlg.resource.Res",LocaleManager.getLocale());

  /**
   * Source node whose user object is cast to SchemaTreeNodeInterface in jbInit and whose tree
   * becomes the table model.
   */
  private CheckNode node = null;
  /**
   * Node the result is meant for; its user object decides which values fill the where-reference
   * combo.
   */
  private DefaultMutableTreeNode target_dmtn = null;

  private DbaButton okButton = new DbaButton(res.getString("Ok"),'O'),
                    cancelButton = new DbaButton(res.getString("Cancel"),'C'),
                    elementButton = new DbaButton(true),
                    attributeButton = new DbaButton(true),
                    discardButton = new DbaButton(true),
                    hiddenButton = new DbaButton(true);

  /**
   * Built only in okButton_actionPerformed and set back to null by Cancel.
   */
  private QueryElement result = null;

  public JTextField queryObjectNameTextField = new JTextField();
  /**
   * Holds the last name accepted by the input verifier or read when OK is pressed; it starts as
   * the default name chosen in jbInit.
   */
  String queryObjectName="";

  //以PopupMenu來作為 User 挑選 DnD項目的選單
  private JPopupMenu popupMenu = new JPopupMenu();
  private JRadioButton popupElementRadioButton = new JRadioButton(res.getString("Element"),true),
                       popupAttributeRadioButton = new JRadioButton(res.getString("Attribute"),false),
                       popupDiscardRadioButton = new JRadioButton(res.getString("Discard"),false),
                       popupHiddenRadioButton = new JRadioButton(res.getString("Hidden"),false);

  /**
   * Starts from the saved preference in jbInit, and its state is written back to preference slot 4
   * when OK succeeds.
   */
  private JCheckBoxMenuItem customizeCheckBox = new JCheckBoxMenuItem(res.getString("Show_this_dialog_next"),
                                                             XMLImageResource.getResource(getClass(),
                                                             "/xmlimages/toolbar/show_dlg_released.gif"),true);

  private AddTreeTable addTreeTable = null;
  private AddTableModel addTableModel = null;

  private JComboBox combo = new JComboBox();
  /**
   * Built from the same Vector as the combo editor, with a blank entry at index 0 that
   * mapTableValue skips.
   */
  private DefaultComboBoxModel cbm = null;

  /**
   * Runs jbInit and pack inside a try; any exception is only printed, so the caller still gets a
   * dialog, which may be partly built.
   */
  public CheckNodeTreeDlg(Frame frame, String title, boolean modal,
                          CheckNode node, DefaultMutableTreeNode target_dmtn) {
    super(frame, title, true);
    try {
      this.node = node;
      this.target_dmtn = target_dmtn;

      jbInit();
      pack();

    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same as the other constructor, but with no explicit title; jbInit sets the title from
   * node.toString().
   */
  public CheckNodeTreeDlg(Frame frame, CheckNode node, DefaultMutableTreeNode target_dmtn) {
    super(frame);
    setModal(true);
    try {
      this.node = node;
      this.target_dmtn = target_dmtn;

      jbInit();
      pack();

    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the UI in a fixed order: the combo model comes first, then the tree table that uses it,
   * and then mapTableValue, which needs both.
   */
  void jbInit() {
    this.setTitle(node.toString());
    okButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/ut/ok.gif"));
    cancelButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/ut/cancel.gif"));

    HelpButton helpButton=new HelpButton();
    XTTFrame.frame.enableDialogHelp(this.getRootPane(), helpButton, "checknodetreedlg");

    okButton.setPreferredSize(new Dimension(80, 20));
    cancelButton.setPreferredSize(new Dimension(80, 20));
    elementButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/element.gif"));
    elementButton.setToolTipText(res.getString("Add_element_object"));
    attributeButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/attribute.gif"));
    attributeButton.setToolTipText(res.getString("Add_attribute_object"));

    discardButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/remove.gif"));
    discardButton.setToolTipText(res.getString("Cancel_insert_nodes"));
    hiddenButton.setIcon(XMLImageResource.getResource(getClass(), "/xmlimages/hidden.gif"));
    hiddenButton.setToolTipText(res.getString("Hidden_insert_nodes"));

    customizeCheckBox.setBorder(null);

    //準備作JComboBox的model.
    Vector v = new Vector();

    // Only three user object types add entries to the combo list; any other type leaves the list
    // holding just the blank entry added below.
    Object obj = target_dmtn.getUserObject();
    QueryElement qe = null;
    Template template = null;
    Attribute attribute = null;

    if(obj instanceof Template) {
      template = (Template) obj;
      template.getParameterObject(v);
    } else if(obj instanceof QueryElement){
      qe = (QueryElement) obj;
      qe.getColumnData(v, true, false);
    } else if(obj instanceof Attribute) {
      attribute = (Attribute) obj;
      attribute.getColumnData(v, true, false);
    }
    // The blank entry at index 0 lets the user choose no where reference for a column.
    v.insertElementAt("", 0);

    //準備QueryObject的選擇元素的combobox.
    cbm = new DefaultComboBoxModel(v);
    combo.setModel(cbm);

    addTableModel = new AddTableModel(node);
    addTreeTable = new AddTreeTable(addTableModel);
    // Column 1 of the tree table edits the where reference through the shared combo.
    addTreeTable.getColumnModel().getColumn(1).setCellEditor(new ComboBoxCellEditor(combo));
    addTreeTable.getColumnModel().getColumn(1).setCellRenderer(new AddTableCellRenderer());

    addTreeTable.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        tree_mousePressed(e);
      }
    });

    addTreeTable.getTree().addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        addTreeTable_valueChanged(e);
      }
    });

    // Must run after cbm and addTreeTable exist, because it reads row 0 of the tree and walks
    // through the combo entries.
    mapTableValue();

    JScrollPane sp = new JScrollPane(addTreeTable);

    JPanel topLeftPanel = new JPanel(new VerticalFlowLayout(
      VerticalFlowLayout.TOP, 0, 0, true, false));

    topLeftPanel.add(elementButton);
    topLeftPanel.add(attributeButton);
    topLeftPanel.add(discardButton);
    topLeftPanel.add(hiddenButton);

    JPanel topPanel = new JPanel(new BorderLayout());
    topPanel.add(topLeftPanel, BorderLayout.WEST);
    topPanel.add(sp, BorderLayout.CENTER);


    JPanel queryObjectNamePanel = new JPanel(new BorderLayout());
    JLabel queryObjectNameLabel = new JLabel(res.getString("Query_object_name_"));

    // Any user object that is not a Table, including a View, gets a default name drawn from the
    // "VIEW_SQL" prefix.
    SchemaTreeNodeInterface userObj = (SchemaTreeNodeInterface) node.getUserObject();

    if(userObj instanceof Table) {
      // The returned string becomes both the text field's contents and queryObjectName.
      queryObjectNameTextField.setText(queryObjectName=XTTFrame.frame.isExistQueryObjectName("TABLE_SQL"));
    } else {
      queryObjectNameTextField.setText(queryObjectName=XTTFrame.frame.isExistQueryObjectName("VIEW_SQL"));
    }

    JPanel tmpPanel = new JPanel();
    tmpPanel.setPreferredSize(new Dimension(100, 18));

    queryObjectNamePanel.add(queryObjectNameLabel, BorderLayout.WEST);
    queryObjectNamePanel.add(tmpPanel, BorderLayout.EAST);
    queryObjectNamePanel.add(queryObjectNameTextField, BorderLayout.CENTER);
    topPanel.add(queryObjectNamePanel, BorderLayout.NORTH);

    JPanel bottomPanel = new JPanel(new BorderLayout());
    JPanel bottomTopPanel = new JPanel(new BorderLayout());
    JPanel bottomBottomPanel = new JPanel(new GridLayout(2,1));
    JPanel bottomBottomTopPanel = new JPanel(new BorderLayout());
    JPanel bottomBottomBottomPanel = new JPanel();

    JPanel tmpPanelx = new JPanel(new BorderLayout());
    tmpPanelx.setPreferredSize(new Dimension(220, 20));
    tmpPanelx.add(new JPanel(),BorderLayout.WEST);
    tmpPanelx.add(customizeCheckBox,BorderLayout.CENTER);
    bottomBottomTopPanel.add(tmpPanelx, BorderLayout.WEST);
    bottomBottomTopPanel.add(new JLabel(""), BorderLayout.CENTER);

    bottomBottomPanel.add(bottomBottomTopPanel);

    bottomBottomBottomPanel.add(okButton);
    bottomBottomBottomPanel.add(cancelButton);
    bottomBottomBottomPanel.add(helpButton);

    bottomBottomPanel.add(bottomBottomBottomPanel);

    bottomPanel.add(bottomBottomPanel, BorderLayout.SOUTH);
    bottomPanel.add(bottomTopPanel, BorderLayout.CENTER);

    getContentPane().add(bottomPanel, BorderLayout.SOUTH);
    getContentPane().add(topPanel, BorderLayout.CENTER);

    // 以方法名稱反射呼叫對應的事件處理方法
    elementButton.addActionListener(new ReflectionAction(this, "elementButton_actionPerformed"));
    attributeButton.addActionListener(new ReflectionAction(this, "attributeButton_actionPerformed"));
    discardButton.addActionListener(new ReflectionAction(this, "discardButton_actionPerformed"));
    hiddenButton.addActionListener(new ReflectionAction(this, "hiddenButton_actionPerformed"));

    okButton.addActionListener(new ReflectionAction(this, "okButton_actionPerformed"));
    cancelButton.addActionListener(new ReflectionAction(this, "cancelButton_actionPerformed"));

    ButtonGroup bg = new ButtonGroup();
    bg.add(popupElementRadioButton);
    bg.add(popupAttributeRadioButton);
    bg.add(popupDiscardRadioButton);
    bg.add(popupHiddenRadioButton);

    popupMenu.add(popupElementRadioButton);
    popupMenu.addSeparator();
    popupMenu.add(popupAttributeRadioButton);
    popupMenu.addSeparator();
    popupMenu.add(popupDiscardRadioButton);
    popupMenu.addSeparator();
    popupMenu.add(popupHiddenRadioButton);

    popupElementRadioButton.addActionListener(new ReflectionAction(this, "popupElementRadioButton_actionPerformed"));
    popupAttributeRadioButton.addActionListener(new ReflectionAction(this, "popupAttributeRadioButton_actionPerformed"));
    popupDiscardRadioButton.addActionListener(new ReflectionAction(this, "popupDiscardRadioButton_actionPerformed"));
    popupHiddenRadioButton.addActionListener(new ReflectionAction(this, "popupHiddenRadioButton_actionPerformed"));

    // The check box mirrors the stored show-customized-node preference each time the dialog opens.
    if(XTTFrame.frame.px.getShowCustomizedNodeForBoolean()) {
      customizeCheckBox.setSelected(true);
    } else {
      customizeCheckBox.setSelected(false);
    }

    // When the drag-and-drop-as-element preference is off, every child of row 0 starts with code
    // -2, the same code the attribute button uses. This means columns default to attributes
    // instead of elements.
    if(!XTTFrame.frame.px.getDndAsElementSettingForBoolean()) {
      TreePath path = addTreeTable.getTree().getPathForRow(0);
      addTreeTable.getTree().setSelectionPath(path);
      CheckNode snode=(CheckNode)addTreeTable.getTree().getSelectionPath().getLastPathComponent();
      CheckNode child=null;
      for(int i=0;i<snode.getChildCount();i++) {
        child=(CheckNode)snode.getChildAt(i);
        child.setPopupMenuItemPosition(-2);
      }
    }

    // accepts only legal query object names and keeps the last one
    queryObjectNameTextField.setInputVerifier(new InputVerifier() {
      // Returning false keeps focus in the field until the text passes
      // XTTUt.isLegalQueryObjectName, so queryObjectName only ever takes legal values here.
      public boolean verify(JComponent input) {
        JTextField tf = (JTextField) input;
        String inStr = tf.getText();
        if (XTTUt.isLegalQueryObjectName(inStr)) {
          queryObjectName = inStr;
          return true;
        }
        else
          return false;
      }
    });

    // Selecting row 0 fires addTreeTable_valueChanged, so the enabled state of the buttons and
    // popup items matches the first row from the start.
    addTreeTable.getTree().setSelectionRow(0);
  }

  /**
   * Each popup radio handler passes a null event to the matching toolbar handler, so the choice
   * applies to every selected row. The handler then hides the menu.
   */
  public void popupElementRadioButton_actionPerformed(ActionEvent e) {
    elementButton_actionPerformed(null);
    popupMenu.setVisible(false);
  }

  public void popupAttributeRadioButton_actionPerformed(ActionEvent e) {
    attributeButton_actionPerformed(null);
    popupMenu.setVisible(false);
  }

  public void popupDiscardRadioButton_actionPerformed(ActionEvent e) {
    discardButton_actionPerformed(null);
    popupMenu.setVisible(false);
  }

  public void popupHiddenRadioButton_actionPerformed(ActionEvent e) {
    hiddenButton_actionPerformed(null);
    popupMenu.setVisible(false);
  }

  /**
   * Only a press whose modifiers equal BUTTON3_MASK exactly opens the popup; a right-click with a
   * modifier key held does not match. The node is read from column 0 of the table's selected row.
   */
  void tree_mousePressed(MouseEvent e) {
    if(e.getModifiers() == MouseEvent.BUTTON3_MASK) {
      // 取得目前你點選的column的node
      TreePath path = new TreePath(((DefaultMutableTreeNode)addTreeTable.getValueAt(
        addTreeTable.getSelectedRow(), 0)).getPath());
      if(path == null) {
        return;
      }

      // 取得被你點選的node的 CheckNode, 也就是存放node的使用者物件.
      CheckNode node = (CheckNode) path.getLastPathComponent();

      // 然後檢視其 itemPosition 為何, 並顯示其值.
      // 0:->DnD/1:@->DnD/2:discarded/3:hidden
      if(node == null) {
        path = null;
        return;
      }

      // Codes 0 to 3 select the matching radio button; any other value, such as a negative code,
      // falls back to Element.
      switch (node.itemPosition) {
        case 0:
          popupElementRadioButton.setSelected(true);
          popupAttributeRadioButton.setSelected(false);
          popupDiscardRadioButton.setSelected(false);
          popupHiddenRadioButton.setSelected(false);
          break;
        case 1:
          popupElementRadioButton.setSelected(false);
          popupAttributeRadioButton.setSelected(true);
          popupDiscardRadioButton.setSelected(false);
          popupHiddenRadioButton.setSelected(false);
          break;
        case 2:
          popupElementRadioButton.setSelected(false);
          popupAttributeRadioButton.setSelected(false);
          popupDiscardRadioButton.setSelected(true);
          popupHiddenRadioButton.setSelected(false);
          break;
        case 3:
          popupElementRadioButton.setSelected(false);
          popupAttributeRadioButton.setSelected(false);
          popupDiscardRadioButton.setSelected(false);
          popupHiddenRadioButton.setSelected(true);
          break;
        default:
          popupElementRadioButton.setSelected(true);
          popupAttributeRadioButton.setSelected(false);
          popupDiscardRadioButton.setSelected(false);
          popupHiddenRadioButton.setSelected(false);
      }

      // The popup appears at the pointer inside the component that received the press.
      popupMenu.show(e.getComponent(), e.getX(), e.getY());

      addTreeTable.getTree().revalidate();
      addTreeTable.getTree().repaint();
      addTreeTable.revalidate();
      addTreeTable.repaint();
    }
  }

  /**
   * Pre-fills each column's fake where reference from a combo entry whose name matches the
   * column's name, ignoring case. For example, a column EMP_ID and a ColumnObject named emp_id
   * give that entry's toString() as the fake reference.
   */
  private void mapTableValue() {
    CheckNode root = (CheckNode) addTreeTable.getTree().getPathForRow(0).getLastPathComponent();

    CheckNode child = null;
    Column schema_column = null;

    int root_child_count = root.getChildCount();
    int cbm_size = cbm.getSize();
    Object obj = null;
    String tmpStr = "";

    for(int i = 0; i < root_child_count; i++) {
      child = (CheckNode) root.getChildAt(i);
      schema_column = (Column) child.getUserObject();

      // j starts at 1 to skip the blank entry; the first match wins because of the break.
      for(int j = 1; j < cbm_size; j++) {
        obj = cbm.getElementAt(j);
        if(obj instanceof ColumnObject) {
          tmpStr = ((ColumnObject)obj).getColumnName();
        } else {
          tmpStr = obj.toString();
        }
        if(schema_column.toString().equalsIgnoreCase(tmpStr)) {
          schema_column.setFakeWhereReference(cbm.getElementAt(j).toString());
          break;
        }
      }
    }
  }

  /**
   * Returns null before OK succeeds and after Cancel; otherwise it returns the query element built
   * by OK.
   */
  public XTTTreeNodeInterface getResult() {
    return result;
  }

  /**
   * Reads the text field directly, so it returns whatever it holds at call time, trimmed, whether
   * or not it passed the input verifier.
   */
  public String getQueryObjectName() {
    return queryObjectNameTextField.getText().trim();
  }

  /**
   * Walks the columns under row 0 and uses each column's itemPosition: 0 makes an element, 1 an
   * attribute, 3 a hidden column and anything else skips it. Element, attribute and hidden columns
   * all go into the select list, while only elements and attributes become children of the result.
   */
  public void okButton_actionPerformed(ActionEvent e) {
    queryObjectName=queryObjectNameTextField.getText().trim();
    // The name is added to the frame's query object vector at the start, before the checks below.
    XTTFrame.frame.getTreeTable().getQueryObjectVector().add(queryObjectName);

    CheckNode root = (CheckNode) addTreeTable.getTree().getPathForRow(0).getLastPathComponent();
    SchemaTreeNodeInterface obj = (SchemaTreeNodeInterface) root.getUserObject();

    String command = "select ";
    String where_clause = "";

    Table table = null;
    View view = null;

    result = new QueryElement();

    CheckNode child = null;

    Column schema_column = null;

    QueryElement qe = null;
    Attribute att = null;

    Vector qeVector = new Vector();
    Vector attVector = new Vector();

    // 根據Root來分析node ( 它所連結的schema object (Column) 也都已經連結到 schema object 了 )
    int root_child_count = root.getChildCount();

    for(int i = 0; i < root_child_count; i++) {
      child = (CheckNode) root.getChildAt(i);
      // A real where reference takes priority; the fake one from mapTableValue is copied in only
      // when the real one is empty.
      schema_column = (Column) child.getUserObject();

      //whereClause的建構，以where_reference 與 fake_where_reference來檢驗
      if(schema_column.getWhereReference().length() <= 0 &&
         schema_column.getFakeWhereReference().length() > 0) {
        schema_column.setWhereReference(schema_column.getFakeWhereReference());
      }
      // 以下都是立即產生,並非lazy instantiation!!
      if(schema_column.getWhereReference().length() > 0) {
        //表示你是字串的話, 請加入單引號!!
        if(!schema_column.isChars()) {
          // Non-character columns take the reference unquoted and character columns take it in
          // single quotes. Every term ends with " and ", which is trimmed off after the loop.
          where_clause+=GuiUt.getIDString(schema_column.toString())+" = "+
                    schema_column.getWhereReference()+" and ";
        } else {
          where_clause+=GuiUt.getIDString(schema_column.toString())+" = '"+
                    schema_column.getWhereReference()+"' and ";
        }
      }

      // Each included column adds "<id>, " or "<id> as <alias>, " to the command. The alias, when
      // present, is also used in the $<queryName>.<field> value that the element or attribute
      // refers to.
      switch(child.itemPosition) {
        case 0: // Default element, -1 becomes 0!!
          qe = new QueryElement();
          qe.setLocalName(schema_column.toString());

          if(schema_column.getColumnAliasName() != null) {
            qe.setTextValue("$"+getQueryObjectName()+"."+schema_column.getColumnAliasName());
            command+=GuiUt.getIDString(schema_column.toString())+" as "+
                     schema_column.getColumnAliasName()+", ";
          } else {
            qe.setTextValue("$"+getQueryObjectName()+"."+qe.getLocalName());
            command+=GuiUt.getIDString(schema_column.toString())+", ";
          }
          qeVector.add(qe);
          qe=null;
          break;
        case 1: // @ attribute
          //利用value來帶入此attribute的值!!
          //即$QUERY_OBJECT_NAME.COLUMN_NAME
          att = new Attribute();
          att.setName(schema_column.toString());
          if(schema_column.getColumnAliasName()!=null) {
            att.setAttributeValue("$"+getQueryObjectName()+"."+
                              schema_column.getColumnAliasName());
            command+=GuiUt.getIDString(schema_column.toString())+" as "+
                     schema_column.getColumnAliasName()+", ";
          } else {
            att.setAttributeValue("$"+getQueryObjectName()+"."+
                              att.getName());
            command+=GuiUt.getIDString(schema_column.toString())+", ";
          }

          attVector.add(att);
          att = null;
          break;

        case 3: // hidden
          //alias與否的判斷!!

          if(schema_column.getColumnAliasName() != null) {
            command+=GuiUt.getIDString(schema_column.toString())+" as "+
                     schema_column.getColumnAliasName()+", ";
          } else {
            command+=GuiUt.getIDString(schema_column.toString())+", ";
          }

          break;
        default:
          break;
      }
    }

    // When no column was marked as element or attribute, an error is shown and the method returns
    // with the dialog still visible, so the user can change the choices.
    if(attVector.size() <= 0 && qeVector.size() <= 0) {
      GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Please_select_some"), null);
      return;
    }
    // the where references are used up once the query is built
    for(int i = 0; i < root_child_count; i++) {
      // where references are cleared on every column so they do not carry over into the next use
      // of these schema columns.
      schema_column = (Column) ((CheckNode) root.getChildAt(i)).getUserObject();
      schema_column.setWhereReference("");
      schema_column.setFakeWhereReference("");
    }
    // Attributes are added to the result before elements.
    if(attVector.size() > 0) {
      int attVector_size = attVector.size();
      for(int j = 0; j < attVector_size; j++) {
        result.addChild((XTTTreeNodeInterface)attVector.elementAt(j));
      }
    }

    if(qeVector.size() > 0) {
      int qeVector_size = qeVector.size();
      for(int j = 0; j < qeVector_size; j++) {
        result.addChild((XTTTreeNodeInterface)qeVector.elementAt(j));
      }
    }

    // getQueryObjectName is read again here, so the trimmed text field value names the query.
    result.setQueryName(getQueryObjectName());

    //command 的處理
    command=command.trim();
    // Trimming removes the trailing space and substring drops the final comma. For example,
    // "select A, B as X, " becomes "select A, B as X".
    command=command.substring(0,command.length()-1);
    command+=" from ";

    // obj 僅設定 localname, 至此 query object產生完成!!
    if(obj instanceof Table) {
      table = (Table) obj;
      result.setLocalName(table.getTableName());

      // The from clause is owner.name of the Table, or of the View in every other case.
      command+=table.getOwnerName()+"."+table.getTableName();
    } else { //view的狀況!!
      view = (View) obj;
      result.setLocalName(view.getTableName());

      command+=view.getOwnerName()+"."+view.getTableName();
    }

    where_clause=where_clause.trim();
    if(where_clause.length() > 0) {
      // Dropping the last three characters removes the trailing "and". For example, "A = 5 and B =
      // 'x' and" becomes "A = 5 and B = 'x' ", with a leading "where " added.
      where_clause=where_clause.substring(0,where_clause.length()-3);
      command+=" where "+where_clause;
    }

    result.setCommand(command);
    // If prepareSQL leaves the result without children, the same error is shown and the dialog
    // stays open.
    result.prepareSQL(result.getCommand(),false);

    if(result.getChildren() == null) {
      GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Please_select_some"), null);
      return;
    }

    //開始記錄使用者的使用偏好
    if(customizeCheckBox.isSelected()) {
      // Slot 4 of the preferences stores "1" or "0", and the toolbar toggle is synchronised to the
      // same state.
      XTTFrame.frame.xttToolBar.showAgainToggleButton.setSelected(true);
      XTTFrame.frame.px.updateVariables(4, "1");
    } else {
      XTTFrame.frame.xttToolBar.showAgainToggleButton.setSelected(false);
      XTTFrame.frame.px.updateVariables(4, "0");
    }

    try {
      // A failure to save is only printed; the dialog still closes with the result set.
      XTTFrame.frame.px.save();
    } catch (Exception ee) {
      ee.printStackTrace();
    }

    // The dialog is hidden but not disposed, so the caller can still read the result and the name.
    setVisible(false);
  }

  /**
   * Clearing result lets the caller tell a cancel apart from a successful OK.
   */
  public void cancelButton_actionPerformed(ActionEvent e) {
    result = null;
    setVisible(false);
    dispose();
  }

  /**
   * Each toolbar handler applies one negative code to every selected row; nodes at level 1 always
   * get -1, whichever button is used. Per the comments in the code and in okButton, -1 ends up as
   * element, -3 as discarded and -4 as hidden.
   */
  public void elementButton_actionPerformed(ActionEvent e) {
    int[] rows = addTreeTable.getSelectedRows();
    int size = rows.length;
    int mode = -1;
    CheckNode node = null;

    for(int i = 0; i < size; i++) {
      node = (CheckNode) addTreeTable.getValueAt(rows[i], 0);
      // Level 1 rows are pinned to the element code, matching the selection handlers that disable
      // the other choices for them.
      if(node.getLevel() == 1) {
        node.setPopupMenuItemPosition(-1);
      } else {
        node.setPopupMenuItemPosition(mode);
      }
    }

    addTreeTable.getTree().revalidate();
    addTreeTable.getTree().repaint();
    addTreeTable.revalidate();
    addTreeTable.repaint();
  }

  public void attributeButton_actionPerformed(ActionEvent e) {
    int[] rows = addTreeTable.getSelectedRows();
    int mode = -2;
    int size = rows.length;
    CheckNode node = null;

    for(int i = 0; i < size; i++) {
      node = (CheckNode) addTreeTable.getValueAt(rows[i], 0);

      if(node.getLevel() == 1) {
        node.setPopupMenuItemPosition(-1);
      } else {
        node.setPopupMenuItemPosition(mode);
      }
    }

    addTreeTable.getTree().revalidate();
    addTreeTable.getTree().repaint();
    addTreeTable.revalidate();
    addTreeTable.repaint();
  }

  /**
   * After the codes change, the tree and the table are revalidated and repainted so the new marks
   * show at once.
   */
  public void discardButton_actionPerformed(ActionEvent e) {
    int mode=-3;//-3 becomes 2!!

    CheckNode node = null;
    int[] rows = addTreeTable.getSelectedRows();
    int size = rows.length;

    for(int i = 0; i < size; i++) {
      node = (CheckNode) addTreeTable.getValueAt(rows[i], 0);

      if(node.getLevel() == 1) {
        node.setPopupMenuItemPosition(-1);
      } else {
        node.setPopupMenuItemPosition(mode);
      }
    }

    addTreeTable.getTree().revalidate();
    addTreeTable.getTree().repaint();
    addTreeTable.revalidate();
    addTreeTable.repaint();
  }

  public void hiddenButton_actionPerformed(ActionEvent e) {
    int mode=-4;//-4 becomes 3!!

    CheckNode node = null;
    int[] rows = addTreeTable.getSelectedRows();
    int size = rows.length;

    for(int i = 0; i < size; i++) {
      node = (CheckNode) addTreeTable.getValueAt(rows[i], 0);
      if(node.getLevel() == 1) {
        node.setPopupMenuItemPosition(-1);
      } else{
        node.setPopupMenuItemPosition(mode);
      }
    }

    addTreeTable.getTree().revalidate();
    addTreeTable.getTree().repaint();
    addTreeTable.revalidate();
    addTreeTable.repaint();
  }

  /**
   * Enables the attribute, discard and hidden choices only for nodes not at level 1. A level 1
   * node is forced to the Element radio, with the other radios disabled.
   */
  public void tree_valueChanged(TreeSelectionEvent e) {
    TreePath treePath = e.getNewLeadSelectionPath();
    if(treePath == null)
      return;
    CheckNode node = (CheckNode)treePath.getLastPathComponent();
    if(node.getLevel() == 1) {
      attributeButton.setEnabled(false);
      discardButton.setEnabled(false);
      hiddenButton.setEnabled(false);
      //notify the radioButtons of popupMenu to adjust themselves
      popupElementRadioButton.setSelected(true);
      popupAttributeRadioButton.setSelected(false);
      popupDiscardRadioButton.setSelected(false);
      popupHiddenRadioButton.setSelected(false);
      popupAttributeRadioButton.setEnabled(false);
      popupDiscardRadioButton.setEnabled(false);
      popupHiddenRadioButton.setEnabled(false);

    } else {
      attributeButton.setEnabled(true);
      discardButton.setEnabled(true);
      hiddenButton.setEnabled(true);
      popupAttributeRadioButton.setEnabled(true);
      popupDiscardRadioButton.setEnabled(true);
      popupHiddenRadioButton.setEnabled(true);
    }
  }

  /**
   * This is the listener registered on the tree in jbInit. It applies the same level 1 rule to the
   * buttons and popup radios each time the lead selection changes, and a cleared selection leaves
   * their state as it was.
   */
  public void addTreeTable_valueChanged(TreeSelectionEvent e) {
    TreePath treePath = e.getNewLeadSelectionPath();
    if(treePath == null)
      return;
    CheckNode node = (CheckNode)treePath.getLastPathComponent();
    if(node.getLevel() == 1) {
      attributeButton.setEnabled(false);
      discardButton.setEnabled(false);
      hiddenButton.setEnabled(false);
      //notify the radioButtons of popupMenu to adjust themselves
      popupElementRadioButton.setSelected(true);
      popupAttributeRadioButton.setSelected(false);
      popupDiscardRadioButton.setSelected(false);
      popupHiddenRadioButton.setSelected(false);
      popupAttributeRadioButton.setEnabled(false);
      popupDiscardRadioButton.setEnabled(false);
      popupHiddenRadioButton.setEnabled(false);

    } else {
      attributeButton.setEnabled(true);
      discardButton.setEnabled(true);
      hiddenButton.setEnabled(true);
      popupAttributeRadioButton.setEnabled(true);
      popupDiscardRadioButton.setEnabled(true);
      popupHiddenRadioButton.setEnabled(true);
    }
  }
}
