/*
 * Runs the orders mapping either as an SQL script or as a saved XTM applied to the XMLDEMO
 * database, then checks the script text or the rows. map() builds the mapping once per test: the
 * ORDERS table under the connect node, one row per order element, with ORDER_ITEM nested in it,
 * one row per item, and an UPDATE statement after the table. It also empties both database tables
 * and clears the messages, so each test starts from empty tables. The sql helper runs plain
 * statements and returns SELECT rows as one string for exact comparison.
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
import com.dravaza.xml.xtm.XtmDef;
import com.dravaza.xml.xtm.XtmInfo;
import com.dravaza.xml.xtm.node.XtmConnectNode;
import com.dravaza.xml.xtm.node.XtmPreparedStatementNode;
import com.dravaza.xml.xtm.node.XtmTableNode;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JRadioButton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Operations > Run: the mapping of the orders sample, as a script and into the database.
 */
public class XtmRunTest {
    private XTMFrame frame;
    private XtmInfo info;
    /**
     * The nested ORDER_ITEM node; tests change its column paths after setup.
     */
    private XtmTableNode items;

    @Before
    public void map() throws Exception {
        frame = XtmSession.start();
        XtmSession.newXtm("orders.dtd", "orders", "");
        info = frame.getXtmInfo();
        XtmConnectNode connect = (XtmConnectNode) info.xtmRoot.getChildAt(0);
        // The order element is looked up once and dropped on both tables below.
        ElementNode order = (ElementNode) ((ElementNode) info.xmlRoot).searchChild("order");
        edt(() -> {
            frame.postEdit(connect.accept(table("ORDERS"), info.xtmTree));
            XtmTableNode orders = (XtmTableNode) connect.getChildAt(0);
            frame.postEdit(orders.accept(order, info.xtmTree));
            // ORDER_ITEM is dropped onto the ORDERS table node, so its rows are produced inside
            // each order; it ends up as child 3 of that node.
            frame.postEdit(orders.accept(table("ORDER_ITEM"), info.xtmTree));
            items = (XtmTableNode) orders.getChildAt(3);
            // Dropping item makes ORDER_ITEM produce one row per item element.
            frame.postEdit(items.accept((AbstractDmTransferableTreeNode) order.searchChild("item"), info.xtmTree));
            // ORDER_ID reads the enclosing order's id, so both items of order 1 get ORDER_ID 1.
            items.searchChild("ORDER_ID").setXPath("number(../@id)");
            // A hand-written UPDATE with two parameters, placed at index 1 under the connect node,
            // right after the ORDERS table.
            XtmPreparedStatementNode update = new XtmPreparedStatementNode("UPDATE SYSADM.ORDERS SET CUSTOMER = ? WHERE ID = ?");
            info.xtmTree.insertNodeInto(update, connect, 1, false);
            // The statement runs once for each order.
            update.setXPath("/orders/order");
            ((XtmPreparedStatementNode) update).getChildAt(0);
            ((com.dravaza.xml.xtm.node.XtmSetParameterNode) update.getChildAt(0)).setXPath("normalize-space(customer)");
            ((com.dravaza.xml.xtm.node.XtmSetParameterNode) update.getChildAt(1)).setXPath("number(@id)");
        });
        // Order items are deleted before orders.
        sql("DELETE FROM ORDER_ITEM", "DELETE FROM ORDERS");
        messages.clear();
    }

    @After
    public void close() throws Exception {
        XtmSession.closeWithoutSaving();
    }

    private TableNode table(String name) {
        return XtmSession.table(info, name);
    }

    /**
     * Runs each statement on a new connection. Statements not starting with SELECT,
     * case-sensitively, are just executed. Rows from a SELECT are appended as parenthesized,
     * comma-separated values, so two rows give "(1,A1,2)(1,B7,1)".
     */
    private static String sql(String... statements) throws Exception {
        StringBuilder rows = new StringBuilder();
        try (Connection conn = DriverManager.getConnection("jdbc:dbmaker:XMLDEMO", "SYSADM", "");
             Statement st = conn.createStatement()) {
            for (String s : statements) {
                if (!s.startsWith("SELECT")) {
                    st.execute(s);
                    continue;
                }
                try (ResultSet rs = st.executeQuery(s)) {
                    while (rs.next()) {
                        // Values are read as strings, so a decimal amount shows as the database
                        // formats it, for example 12.50.
                        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                            rows.append(i > 1 ? "," : "(").append(rs.getString(i));
                        rows.append(")");
                    }
                }
            }
        }
        return rows.toString();
    }

    @Test
    public void saveAsSqlScriptWritesTheStatementsAndTheirValues() throws Exception {
        File script = File.createTempFile("orders", ".sql");
        // AS_SCRIPT takes no XTM path, only the script path and the source XML.
        edt(() -> frame.getXTMMenuBar().run(ExecuteXtmDlg.AS_SCRIPT, null, script.getAbsolutePath(), XtmSession.sample("orders.xml")));
        assertTrue(messages.toString(), messages.get(0).contains("Complete SQL script file."));
        // The run records the source file in the mapping.
        assertEquals(XtmSession.sample("orders.xml"), info.xmlfile);
        // Each statement writes its SQL line, then one line of values per row with strings quoted
        // and apostrophes doubled, then end;. The nested ORDER_ITEM block appears once per order:
        // order 1 has two items, and order 2 has none, so its block is empty.
        assertEquals("INSERT INTO SYSADM.ORDERS (ID,CUSTOMER,AMOUNT) VALUES (?,?,?);\n"
                + "1,'Ann O''Neil',12.5;\n2,'Bob',3;\nend;\n"
                + "INSERT INTO SYSADM.\"ORDER_ITEM\" (ORDER_ID,SKU,QTY) VALUES (?,?,?);\n1,'A1',2;\n1,'B7',1;\nend;\n"
                + "INSERT INTO SYSADM.\"ORDER_ITEM\" (ORDER_ID,SKU,QTY) VALUES (?,?,?);\nend;\n"
                + "UPDATE SYSADM.ORDERS SET CUSTOMER = ? WHERE ID = ?;\n'Ann O''Neil',1;\n'Bob',2;\nend;\n",
                new String(Files.readAllBytes(script.toPath()), "UTF-8"));

        // a column without a select gives NULL
        items.searchChild("SKU").setXPath("");
        // After the SKU column loses its select path, rerunning shows that column as NULL.
        edt(() -> frame.getXTMMenuBar().run(ExecuteXtmDlg.AS_SCRIPT, null, script.getAbsolutePath(), XtmSession.sample("orders.xml")));
        assertTrue(new String(Files.readAllBytes(script.toPath()), "UTF-8").contains("\n1,NULL,2;\n"));
    }

    @Test
    public void theScriptWritesNoRowsForWhatSelectsNothing() throws Exception {
        File script = File.createTempFile("orders", ".sql");
        XtmConnectNode connect = (XtmConnectNode) info.xtmRoot.getChildAt(0);
        // a table no element was dropped on, and a named statement whose parameters came with a new command
        Element elm = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
            .createElementNS(XtmDef.getXTMNAMESPACE(), "xtm:preparedStatement");
        elm.setAttribute("name", "upd");
        elm.setAttribute("command", "UPDATE SYSADM.ORDERS SET CUSTOMER = ? WHERE ID = ?");
        elm.setAttribute("select", "/orders/order");
        edt(() -> {
            // A second ORDERS table onto which no element is dropped.
            frame.postEdit(connect.accept(table("ORDERS"), info.xtmTree));
            XtmPreparedStatementNode named = new XtmPreparedStatementNode(elm);
            info.xtmTree.insertNodeInto(named, connect, connect.getChildCount(), false);
            // Builds the parameter nodes from the command, as a newly typed command would.
            named.updateParameters(info.xtmTree);
        });
        edt(() -> frame.getXTMMenuBar().run(ExecuteXtmDlg.AS_SCRIPT, null, script.getAbsolutePath(), XtmSession.sample("orders.xml")));
        assertTrue(messages.toString(), messages.get(0).contains("Complete SQL script file."));
        String written = new String(Files.readAllBytes(script.toPath()), "UTF-8");
        // The undropped table writes its insert line and end; with no rows in between, and the
        // named statement ends the file with only its command line.
        assertTrue(written, written.endsWith("INSERT INTO SYSADM.ORDERS (ID,CUSTOMER,AMOUNT) VALUES (?,?,?);\nend;\n"
            + "UPDATE SYSADM.ORDERS SET CUSTOMER = ? WHERE ID = ?;\n"));

        // a template without a match is not applied
        info.xtmRoot.setXPath("");
        edt(() -> frame.getXTMMenuBar().run(ExecuteXtmDlg.AS_SCRIPT, null, script.getAbsolutePath(), XtmSession.sample("orders.xml")));
        // Two messages, one per run, and an empty script.
        assertEquals(messages.toString(), 2, messages.size());
        assertEquals("", new String(Files.readAllBytes(script.toPath()), "UTF-8"));
    }

    @Test
    public void saveAsXtmAndRunPutsTheRowsIntoTheDatabase() throws Exception {
        File xtm = File.createTempFile("orders-map", ".xsl");
        // AS_XTM saves the mapping to the given path and applies it to the XML in the database.
        edt(() -> frame.getXTMMenuBar().run(ExecuteXtmDlg.AS_XTM, xtm.getAbsolutePath(), null, XtmSession.sample("orders.xml")));
        assertTrue(messages.toString(), messages.get(0).contains("Transformation complete!"));
        // After the run, the mapping's file is the XTM just saved.
        assertEquals(xtm.getAbsolutePath(), info.xtmfile);
        // Both orders are stored, with the apostrophe kept.
        assertEquals("(1,Ann O'Neil,12.50)(2,Bob,3.00)", sql("SELECT * FROM ORDERS ORDER BY ID"));
        assertEquals("(1,A1,2)(1,B7,1)", sql("SELECT * FROM ORDER_ITEM ORDER BY SKU"));

        // A second document with one new order, applied with the same saved XTM; the earlier rows
        // stay.
        File second = File.createTempFile("orders2", ".xml");
        try (FileWriter w = new FileWriter(second)) {
            w.write("<orders><order id=\"3\"><customer>Cy</customer><amount>7</amount><item sku=\"C3\" qty=\"5\"/></order></orders>");
        }
        edt(() -> frame.getXTMMenuBar().run(ExecuteXtmDlg.AS_XTM, xtm.getAbsolutePath(), null, second.getAbsolutePath()));
        assertEquals("(1,Ann O'Neil,12.50)(2,Bob,3.00)(3,Cy,7.00)", sql("SELECT * FROM ORDERS ORDER BY ID"));
        assertEquals("(1,A1,2)(1,B7,1)(3,C3,5)", sql("SELECT * FROM ORDER_ITEM ORDER BY SKU"));

        // the same rows again break the primary key: the error is shown and nothing is kept
        edt(() -> frame.getXTMMenuBar().run(ExecuteXtmDlg.AS_XTM, xtm.getAbsolutePath(), null, second.getAbsolutePath()));
        // The third message is the error, after the two completion messages of the earlier runs;
        // the item rows are left as they were.
        assertTrue(messages.toString(), messages.get(2).contains("unique constraint"));
        assertEquals("(1,A1,2)(1,B7,1)(3,C3,5)", sql("SELECT * FROM ORDER_ITEM ORDER BY SKU"));
    }

    @Test
    public void copyOfStoresTheXmlOfTheSelectedNodes() throws Exception {
        XtmTableNode orders = (XtmTableNode) info.xtmRoot.getChildAt(0).getChildAt(0);
        // xtm:copy-of stores the customer element's markup instead of its text.
        orders.searchChild("CUSTOMER").setXPath("xtm:copy-of(customer)");
        ((XtmConnectNode) info.xtmRoot.getChildAt(0)).remove(1); // the UPDATE of the customers
        File xtm = File.createTempFile("copy-map", ".xsl");
        edt(() -> frame.getXTMMenuBar().run(ExecuteXtmDlg.AS_XTM, xtm.getAbsolutePath(), null, XtmSession.sample("orders.xml")));
        // Order 2's customer is stored as its XML.
        assertEquals("(<customer>Bob</customer>)", sql("SELECT CUSTOMER FROM ORDERS WHERE ID = 2"));
    }

    @Test
    public void anOverwriteDeclinedAndTheDialogClosedRunsNothing() throws Exception {
        File script = File.createTempFile("kept", ".sql");
        // The script file already exists with known content, so the run must ask before
        // overwriting it.
        Files.write(script.toPath(), "kept".getBytes("UTF-8"));
        // The handler acts only on the run dialog. Through its private fields, it picks the script
        // option, points the script at the existing file and the XML at the sample. It answers No
        // to the overwrite question, presses OK, and then closes the window.
        com.dravaza.ut.Dialogs.handler = w -> {
            if (!(w instanceof ExecuteXtmDlg))
                return;
            try {
                for (String name : new String[] {"scriptRadioButton", "scriptField", "xmlField"}) {
                    java.lang.reflect.Field f = ExecuteXtmDlg.class.getDeclaredField(name);
                    f.setAccessible(true);
                    if (f.get(w) instanceof JRadioButton)
                        ((JRadioButton) f.get(w)).doClick();
                    else
                        ((com.dravaza.ut.textField.FilePathField) f.get(w)).setText(name.equals("xmlField") ? XtmSession.sample("orders.xml") : script.getAbsolutePath());
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            com.dravaza.ut.Dialogs.answer = "No";
            ((ExecuteXtmDlg) w).okButton_actionPerformed(null);
            w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
        };
        try {
            edt(() -> frame.getXTMMenuBar().run_actionPerformed(null));
        } finally {
            // Cleared in finally so no later dialog is handled or answered.
            com.dravaza.ut.Dialogs.handler = null;
            com.dravaza.ut.Dialogs.answer = null;
        }
        // Only one message was reported, and the file still reads "kept", so nothing was written.
        assertEquals(messages.toString(), 1, messages.size());
        assertEquals("kept", new String(Files.readAllBytes(script.toPath()), "UTF-8"));
    }

    @Test
    public void aSourceXmlThatDoesNotExistIsRefused() throws Exception {
        // Takes a temp file's path and deletes the file, so the path surely names no file.
        File script = new File(File.createTempFile("none", ".sql").getAbsolutePath());
        script.delete();
        edt(() -> frame.getXTMMenuBar().run(ExecuteXtmDlg.AS_SCRIPT, null, script.getAbsolutePath(), "/no/orders.xml"));
        assertTrue(messages.toString(), messages.get(0).contains("/no/orders.xml  not exist."));
        // The refused run creates no script file.
        assertFalse(script.exists());
    }
}
