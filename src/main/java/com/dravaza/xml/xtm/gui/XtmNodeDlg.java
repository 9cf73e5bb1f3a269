/*
 * A modal dialog that either replaces an existing table or statement node of the mapping tree or
 * appends a new one under a parent. A table node is built from a database table chosen in the
 * combo, with one column child per column read over the project's connection. A statement node is
 * built from the typed SQL. OK changes the tree table and posts the matching undo edits to the
 * frame, and an existing statement keeping SQL is updated in place so its children survive.
 */
package com.dravaza.xml.xtm.gui;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.comp.DbaButton;
import com.dravaza.ut.comp.DmRadioButton;
import com.dravaza.ut.comp.ReflectionAction;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.ut.resource.DBAImageResource;
import com.dravaza.ut.text.DmPlainTextArea;
import com.dravaza.xml.schema.node.ColumnNode;
import com.dravaza.xml.schema.node.TableNode;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.node.XtmColumnNode;
import com.dravaza.xml.xtm.node.XtmPreparedStatementNode;
import com.dravaza.xml.xtm.node.XtmTableNode;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.undo.AddNodeEdit;
import com.dravaza.xml.xtm.undo.RemoveNodeEdit;
import com.dravaza.xml.xtm.undo.ReplaceNodeEdit;
import com.dravaza.xml.xtm.undo.UpdateNodeEdit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The properties of a table or statement node of the mapping, or a new one under a node:
 * a table or view of the database, or an SQL statement whose ? take the XML data.
 */
public class XtmNodeDlg extends JDialog {

    /**
     * Must stay the first field: the field initializers below run top to bottom and read res for
     * their labels.
     */
    private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.xml.xtm.gui.resource.Res",LocaleManager.getLocale());

    DmRadioButton tableRadioButton = new DmRadioButton(res.getString("Table_or_view_"));
    DmRadioButton sqlRadioButton = new DmRadioButton(res.getString("Customized_SQL"));
    JComboBox tableComboBox = new JComboBox();
    JTextArea sqlTextArea = new JTextArea(4, 40);

    private DbaButton okButton = new DbaButton(res.getString("Ok"), 'O', new ReflectionAction(this, "okButton_actionPerformed"));
    private DbaButton cancelButton = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "cancelButton_actionPerformed"));
    /**
     * No action is given here; enableDialogHelp in jbInit attaches help to it.
     */
    private DbaButton helpButton = new DbaButton(res.getString("Help"), 'H');

    // the node edited, or the parent of the new node
    private AbstractXtmMutableTreeNode node = null;
    /**
     * node is the parent to append under when true, and the node to replace or update when false.
     */
    private boolean isNew = false;

    private XtmNodeDlg(Frame frame, boolean modal, AbstractXtmMutableTreeNode node, boolean isNew) {
        super(frame, "", modal);
        init(node, isNew);
    }

    private XtmNodeDlg(AbstractXtmMutableTreeNode node, boolean isNew) {
        super(XTMFrame.frame);
        // This path uses the frame only as owner and makes the dialog modal separately. The other
        // constructor gets both from its caller.
        setModal(true);
        init(node, isNew);
    }

    private void init(AbstractXtmMutableTreeNode node, boolean isNew) {
        // These are set before jbInit because jbInit reads both to pick the title and preselect
        // the choice.
        this.node = node;
        this.isNew = isNew;
        try {
            jbInit();
            pack();
            GuiUt.setCenterLocation(XTMFrame.frame, this);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static XtmNodeDlg create(AbstractXtmMutableTreeNode node, boolean isNew) {
        // Windows gets the owner-only constructor. Every other platform gets the frame with
        // modality true.
        if (GuiUt.isWindows())
            return new XtmNodeDlg(node, isNew);
        return new XtmNodeDlg(XTMFrame.frame, true, node, isNew);
    }

    /**
     * The properties of a table or statement node.
     */
    public static XtmNodeDlg createXtmNodeDlg(AbstractXtmMutableTreeNode node) {
        return create(node, false);
    }

    /**
     * A new table or statement node under the given node.
     */
    public static XtmNodeDlg createNewXtmNodeDlg(AbstractXtmMutableTreeNode parent) {
        return create(parent, true);
    }

    void jbInit() throws Exception {
        okButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/ok.gif"));
        cancelButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/cancel.gif"));
        helpButton.setIcon(DBAImageResource.getResource(getClass(), "/images/ut/help.gif"));

        setTitle(res.getString(isNew ? "New_XTM_control_node" : "XTM_control_node"));
        XTMFrame.frame.enableDialogHelp(getRootPane(), helpButton, "xtmnodedlg");

        XtmInfo info = XTMFrame.frame.getXtmInfo();
        // The combo's items are the children of the database node. Without a database node the
        // combo is empty, and OK with Table selected does nothing.
        if (info.dbNode != null) {
            for (int i = 0; i < info.dbNode.getChildCount(); i++)
                tableComboBox.addItem(info.dbNode.getChildAt(i));
        }

        ButtonGroup bg = new ButtonGroup();
        bg.add(tableRadioButton);
        bg.add(sqlRadioButton);
        tableRadioButton.setSelected(true);
        // An existing statement opens on SQL with its command. An existing table opens on Table
        // with the matching entry selected.
        if (!isNew && node instanceof XtmPreparedStatementNode) {
            sqlRadioButton.setSelected(true);
            sqlTextArea.setText(((XtmPreparedStatementNode) node).getCommand());
        } else if (!isNew) {
            for (int i = 0; i < tableComboBox.getItemCount(); i++) {
                // Entries are matched by toString against the node's text. The last match wins,
                // and with no match the combo keeps its default selection.
                if (tableComboBox.getItemAt(i).toString().equals(node.getText()))
                    tableComboBox.setSelectedIndex(i);
            }
        }

        DmPlainTextArea text = new DmPlainTextArea(res.getString("You_can_select_one_of"));
        text.setPreferredSize(new Dimension(420, 60));

        JPanel panel1 = new JPanel(new BorderLayout());
        panel1.add(tableRadioButton, BorderLayout.NORTH);
        panel1.add(tableComboBox, BorderLayout.CENTER);
        JPanel panel2 = new JPanel(new BorderLayout());
        panel2.add(sqlRadioButton, BorderLayout.NORTH);
        panel2.add(new JScrollPane(sqlTextArea), BorderLayout.CENTER);

        JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panel3.add(okButton);
        panel3.add(cancelButton);
        panel3.add(helpButton);

        JPanel panel = new JPanel(new VerticalFlowLayout());
        panel.add(text);
        panel.add(panel1);
        panel.add(panel2);
        panel.add(panel3);
        getContentPane().add(panel);
    }

    public void okButton_actionPerformed(ActionEvent e) {
        XtmInfo info = XTMFrame.frame.getXtmInfo();
        XtmTreeTable treeTable = info.xtmTree;
        String command = sqlTextArea.getText().trim();
        // The SQL text is trimmed, so whitespace alone counts as empty, and this is only checked
        // when SQL is selected.
        if (sqlRadioButton.isSelected() && command.length() == 0) {
            GuiUt.showErrorDlg(this, res.getString("Empty_complete_SQL_script"), null);
            return;
        }

        // a statement keeps its children: its command changes and its parameters follow
        if (!isNew && node instanceof XtmPreparedStatementNode && sqlRadioButton.isSelected()) {
            XtmPreparedStatementNode stmt = (XtmPreparedStatementNode) node;
            // The edit gets the old and new command and is posted before the node changes. end()
            // is called only after the parameters are updated, even when updating them fails.
            UpdateNodeEdit edit = new UpdateNodeEdit(treeTable, stmt, stmt.getCommand(), command, "Text", true);
            XTMFrame.frame.postEdit(edit);
            stmt.setText(command);
            try {
                // A failure is shown, but the new command is kept and the dialog still closes.
                stmt.updateParameters(treeTable);
            } catch (Exception ex) {
                GuiUt.showErrorDlg(this, ex.getMessage(), null);
            }
            edit.end();
            treeTable.nodeChanged(stmt);
            info.setDirty(true);
            setVisible(false);
            return;
        }

        AbstractXtmMutableTreeNode created = null;
        if (sqlRadioButton.isSelected()) {
            XtmPreparedStatementNode stmt = new XtmPreparedStatementNode(command);
            // When isCatching is set the dialog stays open and the tree is left unchanged.
            if (stmt.isCatching)
                return;
            created = stmt;
        } else {
            TableNode table = (TableNode) tableComboBox.getSelectedItem();
            if (table == null)
                return;
            created = new XtmTableNode(table.getOwner(), table.getName());
            // The columns are read from the database over info.conn, one XtmColumnNode per column
            // in the order returned.
            Vector columns = table.getColumns(info.conn);
            for (int i = 0; i < columns.size(); i++) {
                ColumnNode column = (ColumnNode) columns.elementAt(i);
                created.add(new XtmColumnNode(column.getText(), column.getType()));
            }
        }

        if (isNew) {
            // The new node goes last: under a parent with three children it is inserted at index
            // 3.
            int pos = node.getChildCount();
            treeTable.insertNodeInto(created, node, pos, true);
            XTMFrame.frame.postEdit(new AddNodeEdit(treeTable, node, created, pos, true));
        } else {
            AbstractXtmMutableTreeNode parent = (AbstractXtmMutableTreeNode) node.getParent();
            int pos = parent.getIndex(node);
            // The replacement takes the old node's XPath and its position among the siblings. The
            // old node's children are not carried over.
            created.setXPath(node.getXPath());
            ReplaceNodeEdit edit = new ReplaceNodeEdit();
            XTMFrame.frame.postEdit(edit);
            // The old node is removed before the new one is inserted at the same index, and each
            // step is posted as its own edit after the ReplaceNodeEdit and before its end().
            treeTable.removeNodeFromParent(node, false);
            XTMFrame.frame.postEdit(new RemoveNodeEdit(treeTable, parent, node, pos, false));
            treeTable.insertNodeInto(created, parent, pos, true);
            XTMFrame.frame.postEdit(new AddNodeEdit(treeTable, parent, created, pos, true));
            edit.end();
        }
        setVisible(false);
    }

    public void cancelButton_actionPerformed(ActionEvent e) {
        setVisible(false);
    }
}
