/*
 * A modal dialog that links a schema table or view, and its child columns, to a target XTT tree
 * node, so that the node's attributes and query elements take values from the query. Each column
 * becomes a combo entry "$<query object name>.<alias or column>", and that combo edits column 1 of
 * a tree table showing the target node. Picks are held as link values until OK. OK copies them
 * into the real values with undo edits, builds a select statement from the linked columns, and
 * stores it with the query object name on the target QueryElement. Cancel copies every real value
 * back over its link value. Renaming the query object rebuilds the entries and remaps the links.
 */
package com.dravaza.xml.xtt.dlg;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XTTUt;
import com.dravaza.treetable.DropTargetTreeTable;
import com.dravaza.treetable.LinkTableModel;
import com.dravaza.undo.DocumentUndoEdit;
import com.dravaza.undo.LinkDocumentUndoEdit;
import com.dravaza.ut.ComboEditorField;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.ComboBoxCellEditor;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.schema.SchemaTreeNodeInterface;
import com.dravaza.xml.schema.node.Column;
import com.dravaza.xml.schema.node.Table;
import com.dravaza.xml.schema.node.View;
import com.dravaza.xml.xtt.console.HelpButton;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.tree.CheckNode;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

public class DropTargetLinkDlg extends JDialog {
  private ResourceBundle res = ResourceBundle.getBundle(
      "com.dravaza.xml.xtt.dlg.resource.Res", LocaleManager.getLocale());
  /**
   * The source schema node. Its children must be DefaultMutableTreeNodes whose user objects are
   * Column instances.
   */
  CheckNode node = null;
  /**
   * The target tree node. Its user object is the XTT node whose subtree gets linked, and
   * okButton_actionPerformed casts it to QueryElement.
   */
  DefaultMutableTreeNode dmtn = null;
  private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O');
  private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C');
  JComboBox combo = new JComboBox();
  /**
   * Combo entries. Entry 0 is always the empty string, so the entry at index i (i > 0) belongs to
   * the Column at cbmVector index i - 1.
   */
  DefaultComboBoxModel cbm = new DefaultComboBoxModel();
  Vector cbmVector = new Vector();
  private DropTargetTreeTable treeTable = null;
  private LinkTableModel linkTableModel = null;
  /**
   * Prefix embedded in every combo entry. parseValue and autoMapValue rebuild the same prefix, so
   * it must match the entries that are currently in cbm.
   */
  String queryObjectName = "";
  JTextField queryObjectNameTextField = new JTextField();
  private Vector linkDataVector = new Vector();

  /**
   * Collects each DocumentUndoEdit made when OK is pressed.
   */
  private LinkDocumentUndoEdit data_undo_edit = null;

  public DropTargetLinkDlg(Frame frame, String title, boolean modal,
                           CheckNode node, DefaultMutableTreeNode dmtn,
                           LinkDocumentUndoEdit edit) {
    super(frame, title, true);
    try {
      this.node = node;
      this.dmtn = dmtn;
      data_undo_edit = edit;
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public DropTargetLinkDlg(Frame frame, CheckNode node,
                           DefaultMutableTreeNode dmtn,
                           LinkDocumentUndoEdit edit) {
    super(frame);
    setModal(true);
    try {
      this.node = node;
      this.dmtn = dmtn;
      data_undo_edit = edit;
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Order matters here. queryObjectName must be set before the entries are built, because every
   * entry embeds it. autoMapValue needs the filled cbm. setButtonStatus needs treeTable. The combo
   * listener is added last, so the model changes made here do not reach setButtonStatus through
   * it.
   */
  void jbInit() {
    setTitle(node.toString());
    okButton.setIcon(XMLImageResource.getResource(getClass(),
        "/xmlimages/ut/ok.gif"));
    cancelButton.setIcon(XMLImageResource.getResource(getClass(),
        "/xmlimages/ut/cancel.gif"));
    okButton.setPreferredSize(new Dimension(80, 20));
    cancelButton.setPreferredSize(new Dimension(80, 20));
    HelpButton helpButton = new HelpButton();
    XTTFrame.frame.enableDialogHelp(getRootPane(), helpButton,
                                    "droptargetlinkdlg");
    combo.setEditor(new ComboEditorField());
    combo.setEditable(true);
    SchemaTreeNodeInterface userObj = (SchemaTreeNodeInterface) node.
        getUserObject();
    // Any user object that is not a Table is treated as a view. The returned name is used both as
    // the text field's content and as the entry prefix.
    if (userObj instanceof Table) {
      queryObjectNameTextField.setText(queryObjectName = XTTFrame.frame.
                                       isExistQueryObjectName("TABLE_SQL"));

    }
    else {
      queryObjectNameTextField.setText(queryObjectName = XTTFrame.frame.
                                       isExistQueryObjectName("VIEW_SQL"));

    }
    Enumeration enumeration = node.children();
    // The leading empty entry lets a user clear a link, and it shifts cbmVector indexes by one.
    cbm.addElement("");
    String s = "";
    Object obj = null;
    Column column = null;
    while (enumeration.hasMoreElements()) {
      obj = enumeration.nextElement();
      column = (Column) ( (DefaultMutableTreeNode) obj).getUserObject();
      // For example, with query object name Q, a column with alias EMP_NAME gives "$Q.EMP_NAME";
      // without an alias the tree node's text is used instead.
      if (column.getColumnAliasName() != null) {
        s = "$" + this.queryObjectName + "." + column.getColumnAliasName();
      }
      else {
        s = "$" + this.queryObjectName + "." + obj;
      }

      cbm.addElement(s);
      cbmVector.add(column);
      s = "";
    }

    combo.setModel(cbm);
    linkTableModel = new LinkTableModel(dmtn);
    treeTable = new DropTargetTreeTable(linkTableModel);

    // Column 1 is edited through the combo and drawn by LinkDropTableCellRenderer, which colours
    // pending links apart from committed values.
    TableColumn col1 = treeTable.getColumnModel().getColumn(1);
    col1.setCellEditor(new ComboBoxCellEditor(combo));
    TableCellRenderer render = new LinkDropTableCellRenderer();
    col1.setCellRenderer(render);

    JScrollPane sp = new JScrollPane(treeTable);
    JPanel topPanel = new JPanel(new BorderLayout());

    JPanel queryObjectNamePanel = new JPanel(new BorderLayout());
    JLabel queryObjectNameLabel = new JLabel(res.getString(
        "Query_object_name_"));
    JPanel tmpPanel = new JPanel();
    tmpPanel.setPreferredSize(new Dimension(100, 18));
    queryObjectNamePanel.add(queryObjectNameLabel, BorderLayout.WEST);
    queryObjectNamePanel.add(tmpPanel, BorderLayout.EAST);
    queryObjectNamePanel.add(queryObjectNameTextField, BorderLayout.CENTER);

    topPanel.add(queryObjectNamePanel, BorderLayout.NORTH);
    topPanel.add(sp, BorderLayout.CENTER);

    JPanel bottomPanel = new JPanel(new BorderLayout());
    JPanel bottomTopPanel = new JPanel(new BorderLayout());
    JPanel bottomBottomPanel = new JPanel(new GridLayout(1, 1));
    JPanel bottomBottomTopPanel = new JPanel(new BorderLayout());
    JPanel bottomBottomBottomPanel = new JPanel();
    bottomBottomBottomPanel.add(okButton);
    bottomBottomBottomPanel.add(cancelButton);
    bottomBottomBottomPanel.add(helpButton);

    bottomBottomPanel.add(bottomBottomBottomPanel);

    bottomPanel.add(bottomBottomPanel, BorderLayout.SOUTH);
    bottomPanel.add(bottomTopPanel, BorderLayout.CENTER);

    getContentPane().add(bottomPanel, BorderLayout.SOUTH);
    getContentPane().add(topPanel, BorderLayout.CENTER);
    // Prefills links by name matching before any listener is attached.
    autoMapValue( (XTTTreeNodeInterface) dmtn.getUserObject());
    okButton.addActionListener(new ReflectionAction(this,
        "okButton_actionPerformed"));
    cancelButton.addActionListener(new ReflectionAction(this,
        "cancelButton_actionPerformed"));
    // on a legal name, rebuild the combo entries under the new query object name and remap links
    queryObjectNameTextField.setInputVerifier(
        new InputVerifier() {
      public boolean verify(JComponent input) {
        JTextField tf = (JTextField) input;
        String inStr = tf.getText();
        // Returning false for an illegal name keeps focus in the text field until the name is
        // legal.
        if (XTTUt.isLegalQueryObjectName(inStr)) {
          // an unchanged name keeps the links picked
          if (inStr.equals(queryObjectName))
            return true;
          queryObjectName = inStr;

          Enumeration enumeration = node.children();
          // cbm, cbmVector and the combo items are all cleared so the one-entry offset between cbm
          // and cbmVector still holds after the rebuild.
          cbm.removeAllElements();
          cbmVector.removeAllElements();
          combo.removeAllItems();

          cbm.addElement("");

          String s = "";
          Object obj = null;

          Column column = null;
          while (enumeration.hasMoreElements()) {
            obj = enumeration.nextElement();
            column = (Column) ( (DefaultMutableTreeNode) obj).getUserObject();
            if (column.getColumnAliasName() != null) {
              s = "$" + queryObjectName + "." + column.getColumnAliasName();
            }
            else {
              s = "$" + queryObjectName + "." + obj;
            }

            cbm.addElement(s);
            cbmVector.add(column);
            s = "";
          }

          combo.setModel(cbm);
          // resetLinkValue drops every pending pick, since those picks embed the old prefix.
          // autoMapValue then maps names again under the new prefix.
          resetLinkValue( (XTTTreeNodeInterface) dmtn.getUserObject());
          autoMapValue( (XTTTreeNodeInterface) dmtn.getUserObject());
          XTTFrame.frame.refreshXTT();
          return true;
        }
        else {
          return false;

        }
      }
    }
        );

    // OK starts disabled. setButtonStatus turns it on only if some row already has a link value,
    // for example one set by autoMapValue.
    okButton.setEnabled(false);
    setButtonStatus();
    combo.addActionListener(new ReflectionAction(this, "combo_actionPerformed"));
  }

  /**
   * Named by string in jbInit's ReflectionAction, so keep the name and the string in step.
   */
  public void combo_actionPerformed(ActionEvent e) {
    setButtonStatus();

  }

  /**
   * Starts from the node at tree row 0, goes up to its parent and asks each of that parent's
   * children to append to inputVector. A row 0 must exist. The local dmtn hides the field of the
   * same name.
   */
  private void buildLinkDataVector(Vector inputVector) {
    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) treeTable.getTree().
        getPathForRow(0).getLastPathComponent();
    XTTTreeNodeInterface cn = (XTTTreeNodeInterface) dmtn.getUserObject();
    XTTTreeNodeInterface rootXTT = cn.getParent();
    XTTTreeNodeInterface childXTT = null;
    int children_size = rootXTT.getChildren().size();
    if (children_size <= 0) {
      return;
    }
    for (int j = 0; j < children_size; j++) {
      childXTT = (XTTTreeNodeInterface) rootXTT.getChildren().elementAt(j);
      childXTT.buildLinkDataVector(inputVector);
    }

  }

  /**
   * Turns linked combo entries back into columns. For entries ["", "$Q.ID", "$Q.EMP_NAME"] and a
   * linked "$Q.EMP_NAME", pos is 2, so the Column is cbmVector index 1, giving "NAME as EMP_NAME,
   * ". The trailing comma is cut at the end. Duplicate links add the column twice.
   */
  private String getQueryColumns() {
    String s = "";
    if (this.linkDataVector.size() <= 0) {
      return s;
    }
    int size = this.linkDataVector.size();
    int pos = 0;
    String tmp = "";
    Column column = null;
    for (int i = 0; i < size; i++) {
      pos = this.cbm.getIndexOf(this.linkDataVector.elementAt(i));
      // pos 0 is the empty entry and -1 means no entry matched; both are skipped.
      if (pos > 0) {
        tmp = this.parseValue(this.linkDataVector.elementAt(i).toString());

        // cbm starts with an empty entry, so cbmVector is shifted by one
        column = (Column) this.cbmVector.elementAt(pos - 1);

        if (column.getColumnAliasName() != null) {
          s = s + column.getColumnName() + " as " + column.getColumnAliasName() +
              ", ";
        }
        else {
          s = s + column.getColumnName() + ", ";
        }

      }
    }

    s = s.trim();

    if (s.endsWith(",")) {
      s = s.substring(0, s.length() - 1);
    }
    return s;

  }

  /**
   * Returns the text after the first "$<query object name>."; for example, "$Q.ID" gives "ID".
   */
  private String parseValue(String s) {
    String tmpstr = "$" + this.queryObjectName + ".";
    int index = s.indexOf(tmpstr);
    return s.substring(index + tmpstr.length(), s.length());
  }

  /**
   * Gives "" when no linked column matched, and otherwise a statement such as "select NAME as
   * EMP_NAME from OWNER.EMP". Any user object that is not a Table is cast to View.
   */
  private String buildSQL() {
    String tmp = "";

    tmp = this.getQueryColumns().trim(); // select columns clause
    if (tmp.length() <= 0) {
      return "";
    }
    SchemaTreeNodeInterface obj = (SchemaTreeNodeInterface) node.getUserObject();
    String command = "select ";
    Table table = null;
    View view = null;
    CheckNode child = null;
    Column schema_column = null;
    QueryElement qe = null;
    Attribute att = null;

    command = command + tmp + " from "; // from clause
    if (obj instanceof Table) {
      table = (Table) obj;
      command = command + table.getOwnerName() + "." + table.getTableName();
    }
    else {
      view = (View) obj;
      command = command + view.getOwnerName() + "." + view.getTableName();
    }
    return command;
  }

  /**
   * The name is read from the field again here, so the value that is stored is the trimmed text.
   * linkDataVector is rebuilt from scratch on each press.
   */
  public void okButton_actionPerformed(ActionEvent e) {
    queryObjectName = queryObjectNameTextField.getText().trim();
    XTTFrame.frame.getTreeTable().getQueryObjectVector().add(queryObjectName);
    linkDataVector.removeAllElements();
    buildLinkDataVector(linkDataVector);
    // Link values become real values, with undo edits, before the overwrite question below. If the
    // user declines, those value changes stay applied and the dialog stays open.
    setLinkValue( (XTTTreeNodeInterface) dmtn.getUserObject());
    XTTTreeNodeInterface targetXTT = (XTTTreeNodeInterface) dmtn.getUserObject();
    QueryElement qe = (QueryElement) targetXTT;
    String command = buildSQL();

    // A target that already has both a query name and a command is only overwritten when the new
    // command is non-empty and the user answers YES. If the new command is empty, the target keeps
    // its name and command.
    if (qe.getQueryName().length() > 0 && qe.getCommand().length() > 0) {
      if (command.length() > 0) {
        int reply = GuiUt.
            showOptionDlg(XTTFrame.frame, res.getString("Warning"),
                          res.getString(
                              "The_target_element"));
        if (reply != JOptionPane.YES_OPTION) {
          return;
        }
        else {
          String old = qe.getQueryName();
          qe.setQueryName(queryObjectName);
          // Each property change records its old value in data_undo_edit so the whole OK step can
          // be undone.
          DocumentUndoEdit edit = new DocumentUndoEdit(qe, "queryName", old,
              true);
          data_undo_edit.addUndo(edit);
          old = qe.getCommand();
          qe.setCommand(command);
          edit = new DocumentUndoEdit(qe, "command", old,
              true);
          data_undo_edit.addUndo(edit);

        }
      }
    }
    else {
      // A target without an existing query is always given the new name and command, even an empty
      // command.
      String old = qe.getQueryName();
      qe.setQueryName(queryObjectName);
      DocumentUndoEdit edit = new DocumentUndoEdit(qe, "queryName", old,
          true);
      data_undo_edit.addUndo(edit);
      old = qe.getCommand();
      qe.setCommand(command);
      edit = new DocumentUndoEdit(qe, "command", old,
          true);
      data_undo_edit.addUndo(edit);

    }
    XTTFrame.frame.refreshXTT();

    setVisible(false);
  }

  /**
   * Copies each real value back over its link value, so no pick made in the dialog survives.
   */
  public void cancelButton_actionPerformed(ActionEvent e) {
    resetLinkValue( (XTTTreeNodeInterface) dmtn.getUserObject());
    setVisible(false);
    dispose();
  }

  /**
   * Walks the whole subtree depth-first. Any Attribute or QueryElement whose link value differs
   * from its value, ignoring case, gets the link value as its value and an undo edit holding the
   * old one. A case-only difference is left unapplied.
   */
  private void setLinkValue(XTTTreeNodeInterface XTT) {
    Vector children = XTT.getChildren();
    if (children == null) {
      return;
    }

    XTTTreeNodeInterface freeNode = null;
    int size = children.size();
    Attribute att = null;
    QueryElement qe = null;
    DocumentUndoEdit edit = null;
    String old = null;
    for (int i = 0; i < size; i++) {
      freeNode = (XTTTreeNodeInterface) children.elementAt(i);
      if (freeNode instanceof Attribute) {
        att = (Attribute) freeNode;
        if (!att.getLinkValue().equalsIgnoreCase(att.getValue())) {
          old = att.getValue();
          att.setAttributeValue(att.getLinkValue());
          edit = new DocumentUndoEdit(att, "attributeValue", old,
              true);
          data_undo_edit.addUndo(edit);
        }
      }
      else if (freeNode instanceof QueryElement) {
        qe = (QueryElement) freeNode;
        if (!qe.getLinkTextValue().equalsIgnoreCase(qe.getTextValue())) {
          old = qe.getTextValue();
          qe.setTextValue(qe.getLinkTextValue());
          edit = new DocumentUndoEdit(qe, "textValue", old,
              true);
          data_undo_edit.addUndo(edit);

        }
      }

      setLinkValue(freeNode);
    }
  }

  /**
   * The inverse of setLinkValue: each differing link value is overwritten by the real value. No
   * undo edits are recorded here.
   */
  final void resetLinkValue(XTTTreeNodeInterface XTT) {
    Vector children = XTT.getChildren();
    if (children == null) {
      return;
    }

    XTTTreeNodeInterface freeNode = null;
    int size = children.size();
    Attribute att = null;
    QueryElement qe = null;
    for (int i = 0; i < size; i++) {
      freeNode = (XTTTreeNodeInterface) children.elementAt(i);
      if (freeNode instanceof Attribute) {
        att = (Attribute) freeNode;

        if (!att.getLinkValue().equalsIgnoreCase(att.getValue())) {
          att.setLinkValue(att.getValue());
        }
      }
      else if (freeNode instanceof QueryElement) {
        qe = (QueryElement) freeNode;
        if (!qe.getLinkTextValue().equalsIgnoreCase(qe.getTextValue())) {
          qe.setLinkTextValue(qe.getTextValue());

        }
      }

      resetLinkValue(freeNode);
    }
  }
 /**
  * Stopping the edit commits the combo's current choice into the row before it is read. Expanding
  * row 0 makes the child rows count in getRowCount. OK is enabled when any row's column-1 node has
  * a non-empty link value.
  */
 private void setButtonStatus() {
    treeTable.editingStopped(null);
    treeTable.getTree().expandPath(treeTable.getTree().getPathForRow(0));
    int rowCount = treeTable.getRowCount();
    boolean b = false;
    XTTTreeNodeInterface xtt = null;

    String value = null;

    for (int i = 0; i < rowCount; i++) {
      xtt = (XTTTreeNodeInterface) treeTable.getValueAt(i, 1);
      if (xtt instanceof QueryElement) {
        value = ( (QueryElement) xtt).getLinkTextValue();
      }
      else if (xtt instanceof Attribute) {
        value = ( (Attribute) xtt).getLinkValue();
      }
      if (value.length() > 0) {
        okButton.setEnabled(true);
        b = true;
        break;
      }
    }
    if (b == false) {
      okButton.setEnabled(false);
    }

  }
  /**
   * Links each Attribute (by name) and QueryElement (by local name) whose value is empty to the
   * entry "$<query object name>.<NAME IN UPPER CASE>", if that entry exists. For example,
   * attribute "id" with prefix Q finds "$Q.ID" and takes it as its link value. Entries are not
   * upper-cased when built, so only upper-case column names or aliases can match.
   */
  final void autoMapValue(XTTTreeNodeInterface XTT) {
    Vector children = XTT.getChildren();
    if (children == null) {
      return;
    }

    XTTTreeNodeInterface freeNode = null;
    int size = children.size();
    Attribute att = null;
    QueryElement qe = null;
    int cbm_pos = 0;

    for (int i = 0; i < size; i++) {
      freeNode = (XTTTreeNodeInterface) children.elementAt(i);
      if (freeNode instanceof Attribute) {
        att = (Attribute) freeNode;

        cbm_pos = this.cbm.getIndexOf("$" + this.queryObjectName + "." +
                                      att.getName().toUpperCase());
        if (cbm_pos >= 0 && att.getValue().length() <= 0) {
          att.setLinkValue(cbm.getElementAt(cbm_pos).toString());
        }
        cbm_pos = 0;
      }

      else if (freeNode instanceof QueryElement) {
        qe = (QueryElement) freeNode;

        cbm_pos = this.cbm.getIndexOf("$" + this.queryObjectName + "." +
                                      qe.getLocalName().toUpperCase());
        if (cbm_pos >= 0 && qe.getTextValue().length() <= 0) {
          qe.setLinkTextValue(cbm.getElementAt(cbm_pos).toString());
        }
        cbm_pos = 0;
      }

      autoMapValue(freeNode);
    }
  }

  public class my {}

}
