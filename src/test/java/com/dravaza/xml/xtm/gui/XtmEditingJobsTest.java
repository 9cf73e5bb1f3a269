/*
 * Drives XTM's editing of a mapping built from orders.dtd: inserting tables and statements,
 * editing their properties, dropping schema nodes onto them, and undoing. `drop`, `insert` and
 * `action` reproduce what the tree table, the node dialog and the menu bar do, each on the event
 * thread. Menu actions are picked by index: 12 is the action named "Undo …" and, as the assertions
 * show, 13 reapplies what 12 took back. `start` leaves `connect` as the first node under the
 * mapping root, and every test builds on it.
 */
package com.dravaza.xml.xtm.gui;

import static com.dravaza.ut.Dialogs.edt;
import static com.dravaza.xml.xtm.gui.XtmSession.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.xml.node.ElementNode;
import com.dravaza.xml.schema.node.TableNode;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.node.AbstractXtmMutableTreeNode;
import com.dravaza.xml.xtm.node.XtmColumnNode;
import com.dravaza.xml.xtm.node.XtmConnectNode;
import com.dravaza.xml.xtm.node.XtmPreparedStatementNode;
import com.dravaza.xml.xtm.node.XtmTableNode;
import com.dravaza.xml.xtm.treetable.XtmTreeTable;
import com.dravaza.xml.xtm.undo.DropEdit;

import java.sql.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * XTM's editing jobs on the mapping, and their undo.
 */
public class XtmEditingJobsTest {
    private XTMFrame frame;
    private XtmInfo info;
    private XtmTreeTable treeTable;
    private XtmConnectNode connect;

    @Before
    public void start() throws Exception {
        frame = XtmSession.start();
        // Opens a new mapping for orders.dtd with `orders` as the root, before `getXtmInfo` reads
        // it.
        XtmSession.newXtm("orders.dtd", "orders", "");
        info = frame.getXtmInfo();
        treeTable = info.xtmTree;
        // The connection node is the first child of the mapping root, and tables and statements
        // are inserted under it.
        connect = (XtmConnectNode) info.xtmRoot.getChildAt(0);
        messages.clear();
    }

    @After
    public void close() throws Exception {
        XtmSession.closeWithoutSaving();
    }

    private TableNode table(String name) {
        return XtmSession.table(info, name);
    }

    private ElementNode element(String name) {
        return (ElementNode) ((ElementNode) info.xmlRoot).searchChild(name);
    }

    /** what XtmTreeTable's drop does with one dragged node */
    private boolean drop(AbstractXtmMutableTreeNode target, AbstractDmTransferableTreeNode dragged) throws Exception {
        // Acceptance is checked first, so a refused drop posts no edits and the test can assert
        // the refusal.
        boolean[] accepted = new boolean[1];
        edt(() -> {
            accepted[0] = target.isAcceptable(dragged);
            if (accepted[0]) {
                // The `DropEdit` is posted before the node's own edit and ended after it. This is
                // why one undo takes back the whole drop.
                DropEdit edit = new DropEdit();
                frame.postEdit(edit);
                frame.postEdit(target.accept(dragged, treeTable));
                edit.end();
            }
        });
        return accepted[0];
    }

    private void insert(AbstractXtmMutableTreeNode parent, String table, String sql) throws Exception {
        edt(() -> {
            XtmNodeDlg dlg = XtmNodeDlg.createNewXtmNodeDlg(parent);
            // A null statement picks the table from the combo box. Otherwise the dialog switches
            // to SQL mode and uses the text.
            if (sql == null) {
                dlg.tableComboBox.setSelectedItem(table(table));
            } else {
                dlg.sqlRadioButton.setSelected(true);
                dlg.sqlTextArea.setText(sql);
            }
            // Calls the OK handler directly and then disposes the dialog, so no modal dialog waits
            // for input.
            dlg.okButton_actionPerformed(null);
            dlg.dispose();
        });
    }

    private void action(int index) throws Exception {
        edt(() -> frame.getXTMMenuBar().getAction((short) index).actionPerformed(null));
    }

    @Test
    public void insertATableAndAStatementThenRemoveThem() throws Exception {
        edt(() -> treeTable.setSelectionNode(connect));
        // With the connection node selected, action 6 is enabled; the test then inserts through
        // the dialog.
        assertTrue(frame.getXTMMenuBar().getAction((short) 6).isEnabled());
        insert(connect, "ORDERS", null);
        XtmTableNode orders = (XtmTableNode) connect.getChildAt(0);
        assertEquals("SYSADM.ORDERS", orders.getText());
        // The ORDERS table node comes with three column children.
        assertEquals(3, orders.getChildCount());
        insert(orders, null, "INSERT INTO SYSADM.ORDER_ITEM VALUES (?,?,?)");
        // The statement is added after the three columns at index 3, and its three `?` give three
        // children.
        XtmPreparedStatementNode stmt = (XtmPreparedStatementNode) orders.getChildAt(3);
        assertEquals(3, stmt.getChildCount());
        assertTrue(info.getDirty());

        edt(() -> treeTable.setSelectionNode(stmt));
        assertTrue(frame.getXTMMenuBar().getAction((short) 7).isEnabled());
        // Action 7 removes the selected statement, which leaves the three columns.
        action(7);
        assertEquals(3, orders.getChildCount());
        action(12);
        // Undo puts the same statement object back at index 3.
        assertEquals(stmt, orders.getChildAt(3));
        edt(() -> treeTable.setSelectionNode(orders));
        action(7);
        assertEquals(0, connect.getChildCount());
    }

    @Test
    public void anEmptyStatementIsRefusedAndOneThatDoesNotPrepareAddsNothing() throws Exception {
        insert(connect, null, "   ");
        // The blank statement and the unprepared one each report a message and add nothing, for
        // two messages in all.
        insert(connect, null, "INSERT INTO NO_SUCH_TABLE VALUES (?)");
        assertEquals(0, connect.getChildCount());
        assertTrue(messages.toString(), messages.get(0).contains("Customized SQL statement cannot be empty."));
        assertEquals(2, messages.size());
    }

    @Test
    public void propertiesChangeATableAndAStatementAndUndoTakesThemBack() throws Exception {
        insert(connect, "ORDERS", null);
        insert(connect, null, "INSERT INTO SYSADM.ORDER_ITEM VALUES (?,?,?)");
        edt(() -> {
            XtmNodeDlg dlg = XtmNodeDlg.createXtmNodeDlg((AbstractXtmMutableTreeNode) connect.getChildAt(0));
            dlg.tableComboBox.setSelectedItem(table("ORDER_ITEM"));
            dlg.okButton_actionPerformed(null);
            // Both property changes run in one event-thread job, so each is posted as its own edit
            // in order: table first, then statement.
            XtmNodeDlg dlg2 = XtmNodeDlg.createXtmNodeDlg((AbstractXtmMutableTreeNode) connect.getChildAt(1));
            dlg2.sqlTextArea.setText("UPDATE SYSADM.ORDERS SET CUSTOMER = ? WHERE ID = ?");
            dlg2.okButton_actionPerformed(null);
        });
        assertEquals("SYSADM.ORDER_ITEM", ((AbstractXtmMutableTreeNode) connect.getChildAt(0)).getText());
        XtmPreparedStatementNode stmt = (XtmPreparedStatementNode) connect.getChildAt(1);
        assertEquals("UPDATE SYSADM.ORDERS SET CUSTOMER = ? WHERE ID = ?", stmt.getCommand());
        // The UPDATE text has two `?`, so the statement node now has two parameter children.
        assertEquals(2, stmt.getChildCount());
        // "Undo  property update" has two spaces, and the assertion matches the action's name
        // exactly.
        assertEquals("Undo  property update", frame.getXTMMenuBar().getAction((short) 12).getValue("Name"));
        // The first undo takes back the later statement edit. The second undo then reverts the
        // table.
        action(12);
        assertEquals(3, stmt.getChildCount());
        assertEquals("INSERT INTO SYSADM.ORDER_ITEM VALUES (?,?,?)", stmt.getCommand());
        action(12);
        assertEquals("SYSADM.ORDERS", ((AbstractXtmMutableTreeNode) connect.getChildAt(0)).getText());
        action(13);
        assertEquals("SYSADM.ORDER_ITEM", ((AbstractXtmMutableTreeNode) connect.getChildAt(0)).getText());
    }

    @Test
    public void dropsMapTablesElementsAndAttributesAndAWholeDropUndoesAsOneStep() throws Exception {
        // An element or a single table column dropped on the connection node is refused; a whole
        // table is accepted.
        assertFalse(drop(connect, element("order")));
        assertFalse(drop(connect, (AbstractDmTransferableTreeNode) table("ORDERS").getChildAt(0)));
        assertTrue(drop(connect, table("ORDERS")));
        XtmTableNode orders = (XtmTableNode) connect.getChildAt(0);
        // Dropping the `order` element on the table maps the table to `/orders/order` and each
        // column to a matching child or attribute.
        assertTrue(drop(orders, element("order")));
        assertEquals("/orders/order", orders.getXPath());
        // The `id` attribute maps with "@". The numeric ID and AMOUNT columns are wrapped in
        // `number()`, and CUSTOMER stays a bare path.
        assertEquals("number(@id)", orders.searchChild("ID").getXPath());
        assertEquals("customer", orders.searchChild("CUSTOMER").getXPath());
        assertEquals("number(amount)", orders.searchChild("AMOUNT").getXPath());

        assertEquals("Undo drag and drop", frame.getXTMMenuBar().getAction((short) 12).getValue("Name"));
        // One undo clears the table's XPath and the column mappings together, because the drop was
        // posted as one edit.
        action(12);
        assertEquals("", orders.getXPath());
        assertEquals("", orders.searchChild("ID").getXPath());
        action(13);
        assertEquals("number(@id)", orders.searchChild("ID").getXPath());

        XtmColumnNode amount = orders.searchChild("AMOUNT");
        // The first child of `order` is the `id` attribute, and dropping it on AMOUNT replaces
        // that column's mapping with `number(@id)`.
        assertTrue(drop(amount, (AbstractDmTransferableTreeNode) element("order").getChildAt(0)));
        assertEquals("number(@id)", amount.getXPath());
    }

    @Test
    public void aDroppedValueIsWrappedByItsColumnsSqlType() throws Exception {
        assertTrue(drop(connect, table("ORDERS")));
        XtmTableNode orders = (XtmTableNode) connect.getChildAt(0);
        assertTrue(drop(orders, element("order")));
        int[] types = {Types.DATE, Types.VARCHAR, Types.INTEGER};
        String[] expected = {"normalize-space(customer)", "customer", "number(customer)"};
        for (int i = 0; i < types.length; i++) {
            // Each new column takes the same `customer` child. A DATE column gets
            // `normalize-space(...)`, VARCHAR stays bare and INTEGER gets `number(...)`.
            XtmColumnNode column = new XtmColumnNode("C" + i, types[i]);
            orders.add(column);
            assertTrue(drop(column, (AbstractDmTransferableTreeNode) element("order").searchChild("customer")));
            assertEquals(expected[i], column.getXPath());
        }
    }

    @Test
    public void editingAnXPathMarksTheMappingChangedAndUndoes() throws Exception {
        assertTrue(drop(connect, table("ORDERS")));
        // Clears the dirty flag left by the drop, so the next assertion shows that the XPath edit
        // itself marks the mapping changed.
        edt(() -> info.setDirty(false));
        XtmTableNode orders = (XtmTableNode) connect.getChildAt(0);
        // The tree row of the CUSTOMER column node is found, and column 1 of that row holds its
        // XPath.
        int row = treeTable.getTree().getRowForPath(new javax.swing.tree.TreePath(orders.searchChild("CUSTOMER").getPath()));
        edt(() -> treeTable.setValueAt("normalize-space(customer)", row, 1));
        assertEquals("normalize-space(customer)", orders.searchChild("CUSTOMER").getXPath());
        assertTrue(info.getDirty());
        action(12);
        assertEquals("", orders.searchChild("CUSTOMER").getXPath());

        // an edit cancelled leaves no listener behind for the next one
        edt(() -> {
            // Starts an edit, cancels it, and starts another. A document with exactly one undo
            // listener shows that the cancelled edit left none behind.
            treeTable.editCellAt(row, 1);
            treeTable.getCellEditor().cancelCellEditing();
            treeTable.editCellAt(row, 1);
        });
        javax.swing.text.AbstractDocument document = (javax.swing.text.AbstractDocument)
            ((javax.swing.JTextField) treeTable.getEditorComponent()).getDocument();
        assertEquals(1, document.getUndoableEditListeners().length);
        // Stops the open edit so the tree table does not stay in editing mode.
        edt(() -> treeTable.getCellEditor().stopCellEditing());

        // below the last row there is no tip
        java.awt.event.MouseEvent below = new java.awt.event.MouseEvent(treeTable, java.awt.event.MouseEvent.MOUSE_MOVED,
            0, 0, 5, treeTable.getRowHeight() * (treeTable.getRowCount() + 1), 0, false);
        assertEquals(null, treeTable.getToolTipText(below));
    }
}
