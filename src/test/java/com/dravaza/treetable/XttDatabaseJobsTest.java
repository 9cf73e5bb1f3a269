/*
 * Drives XTT's main frame against a real JDBC database to check connecting, the schema tree, drops
 * on the design tree table, undo, the drop-mode preferences and Validate. Class setup rebuilds the
 * CUSTOMER, SALES and authorisation tables. Each test starts a session, connects if needed and
 * opens an empty template, and teardown closes everything and resets four preference codes.
 * Dialogs are answered by setting Dialogs.handler before the action that opens them and clearing
 * it in finally. Shown messages are read from Dialogs.messages.
 */
package com.dravaza.treetable;

import static com.dravaza.ut.Dialogs.edt;
import static com.dravaza.xml.xtt.console.XttSession.node;
import static com.dravaza.xml.xtt.console.XttSession.row;
import static com.dravaza.xml.xtt.console.XttSession.select;
import static com.dravaza.xml.xtt.console.XttSession.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravaza.ut.Dialogs;
import com.dravaza.ut.comp.SteppedComboBox;
import com.dravaza.ut.textField.CharPasswordField;
import com.dravaza.xml.node.Attribute;
import com.dravaza.xml.node.QueryElement;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.node.display.ElementMainPanel;
import com.dravaza.xml.node.display.QueryPanel;
import com.dravaza.xml.schema.SchemaTreeNodeInterface;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.console.XttSession;
import com.dravaza.xml.xtt.tree.CheckNode;

import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * XTT's database jobs: Connect, Disconnect, the schema tree, drops on the design view, Validate.
 */
public class XttDatabaseJobsTest {
    /**
     * The session's frame, fetched again before each test.
     */
    private XTTFrame frame;

    @BeforeClass
    public static void database() throws Exception {
        // Loads the JDBC driver class by name so DriverManager can resolve the jdbc URL below.
        Class.forName("dbmaker.sql.JdbcOdbcDriver");
        try (Connection conn = DriverManager.getConnection("jdbc:dbmaker:XMLDEMO", "SYSADM", "");
             Statement st = conn.createStatement()) {
            // The tables are dropped and recreated on every run, so tests always start from one
            // customer and one sale that share CUST_ID 1.
            st.execute("DROP TABLE IF EXISTS CUSTOMER");
            st.execute("DROP TABLE IF EXISTS SALES");
            st.execute("CREATE TABLE CUSTOMER (CUST_ID INT, NAME VARCHAR(40))");
            st.execute("INSERT INTO CUSTOMER VALUES (1, 'ACME')");
            st.execute("CREATE TABLE SALES (ORDER_ID INT, CUST_ID INT, AMT DECIMAL(10,2))");
            st.execute("INSERT INTO SALES VALUES (10, 1, 12.5)");
            // The authorisation table holds a row only for another user, so the login user has no
            // DBA privilege.
            st.execute("DROP TABLE IF EXISTS SYSAUTHUSER");
            st.execute("CREATE TABLE SYSAUTHUSER (USER_NAME VARCHAR(40), DBA BOOLEAN)");
            st.execute("INSERT INTO SYSAUTHUSER VALUES ('OTHER', TRUE)");
        }
    }

    /** the login dialog answered with the password */
    static void connect(String password) throws Exception {
        // The handler sees each window as it opens and ignores everything but the login dialog.
        Dialogs.handler = w -> {
            if (!w.getClass().getSimpleName().equals("LoginDlg"))
                return;
            Dialogs.find((Container) w, SteppedComboBox.class).setSelectedItem("XMLDEMO");
            Dialogs.find((Container) w, CharPasswordField.class).setText(password);
            // Fills in the database and password first, so the click submits exactly those values.
            button(w, "Ok").doClick();
        };
        try {
            // The null stands in for the menu's event; the login dialog this opens is answered by
            // the handler.
            edt(() -> XTTFrame.frame.connectMenuitem_actionPerformed(null));
        } finally {
            // Cleared even when the connect throws, so later dialogs are not answered by this
            // handler.
            Dialogs.handler = null;
        }
    }

    /**
     * Depth-first search, in component order, for a button whose text equals the given text
     * exactly. Returns null if there is none.
     */
    static AbstractButton button(Container c, String text) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container && button((Container) child, text) != null)
                return button((Container) child, text);
        }
        return null;
    }

    @Before
    public void start() throws Exception {
        // A connection kept from an earlier test is reused; otherwise the login uses an empty
        // password.
        frame = XttSession.start();
        if (!frame.isConnect)
            connect("");
        // Each test works on a new empty template whose row 0 is its Template and row 1 its root
        // query element.
        edt(() -> frame.newToolButton_actionPerformed(null));
        // Drops the messages from setup so each test counts only its own.
        Dialogs.messages.clear();
    }

    @After
    public void close() throws Exception {
        XttSession.closeAll();
        // Sets codes 0, 1 and 2 back to 1 and code 4 back to 0. Code 0 at 0 means link mode and
        // code 4 at 1 shows the customize dialog, so leaving them changed would alter later drops.
        frame.px.updateVariables(0, "1");
        frame.px.updateVariables(1, "1");
        frame.px.updateVariables(2, "1");
        frame.px.updateVariables(4, "0");
    }

    /** the table's node of the schema tree, selected with its columns */
    private CheckNode table(String name) throws Exception {
        // A one-element array lets the lambda that runs on the event thread hand back its result.
        CheckNode[] found = new CheckNode[1];
        edt(() -> {
            CheckNode root = (CheckNode) frame.tree1.getModel().getRoot();
            for (int i = 0; i < root.getChildCount(); i++) {
                CheckNode child = (CheckNode) root.getChildAt(i);
                // Matches the bare table name without the owner. If several tables match, the last
                // one found stays selected and is returned; if none matches, the result is null.
                if (((SchemaTreeNodeInterface) child.getUserObject()).getTableName().equals(name)) {
                    TreePath path = new TreePath(child.getPath());
                    // Expanded so the tests see the table's columns rather than a placeholder
                    // child.
                    frame.tree1.expandPath(path);
                    frame.tree1.setSelectionPath(path);
                    found[0] = child;
                }
            }
        });
        return found[0];
    }

    private boolean drop(Object data, int row) throws Exception {
        boolean[] done = new boolean[1];
        // Calls the drop handler directly with the dragged object and the target row, without a
        // real drag gesture. The result says whether the drop was accepted.
        edt(() -> done[0] = frame.getTreeTable().dnd.drop(data, row));
        return done[0];
    }

    private String source() {
        // The saved form of the whole template, with encoded spaces turned back into spaces so
        // assertions can search plain text.
        return ((Template) node(0)).write(0).replace("&#x20;", " ");
    }

    @Test
    public void connectShowsTheSchemaTreeAndAWrongPasswordIsRefused() throws Exception {
        // The root is named after the database, its children are owner-qualified tables, and their
        // children are the columns in table order.
        assertEquals("XMLDEMO", frame.tree1.getModel().getRoot().toString());
        CheckNode sales = table("SALES");
        assertEquals("SYSADM.SALES", sales.toString());
        assertEquals("ORDER_ID", sales.getChildAt(0).toString());
        // Menu 1 is the database menu: its last item is Refresh and item 1 disconnects.
        javax.swing.JMenu database = frame.menubar.getMenu(1);
        javax.swing.JMenuItem refresh = database.getItem(database.getItemCount() - 1);
        assertTrue(refresh.isEnabled());

        edt(() -> database.getItem(1).doClick());
        assertFalse(frame.isConnect);
        assertFalse(refresh.isEnabled());
        // The tool bar's refresh button follows the menu item through the bar's property listener.
        assertFalse(frame.xttToolBar.refreshToolButton.isEnabled());
        connect("wrong");
        assertFalse(frame.isConnect);
        // A failed login leaves the frame disconnected and shows an authorisation error.
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.toString().contains("invalid authorization"));
        connect("");
        assertTrue(frame.isConnect);

        // a user without a row in the authorisation table has no DBA privilege
        assertFalse(com.dravaza.xml.xtt.dlg.LoginDlg.checkLoginUserPrivilege(frame.conn));
    }

    @Test
    public void aTableDroppedInAddModeBecomesAQueryElementAndUndoes() throws Exception {
        CheckNode customer = table("CUSTOMER");
        ((CheckNode) customer.getChildAt(1)).itemPosition = 1;
        frame.px.updateVariables(4, "1"); // the customize dialog shows
        // The customize dialog is accepted as shown, so NAME, set to 1, becomes an attribute and
        // CUST_ID stays an element.
        Dialogs.handler = w -> {
            if (w.getClass().getSimpleName().equals("CheckNodeTreeDlg"))
                button(w, "Ok").doClick();
        };
        try {
            // Row 1 is the root query element; in add mode the table becomes a new query element
            // under it.
            assertTrue(drop(customer.getUserObject(), 1));
        } finally {
            Dialogs.handler = null;
        }
        QueryElement qe = (QueryElement) node(row("CUSTOMER"));
        // Only the table's own columns enter the select list, taken from the owner-qualified
        // table.
        assertEquals("select \"CUST_ID\", \"NAME\" from SYSADM.CUSTOMER", qe.getCommand());
        // Each column's value is written as $<query name>.<column>: through xtt:attribute for the
        // attribute and through xtt:textvalue for the element.
        assertTrue(source(), source().contains("<xtt:attribute name=\"NAME\" value=\"$" + qe.getQueryName() + ".NAME\""));
        assertTrue(source(), source().contains("<CUST_ID xtt:textvalue=\"$" + qe.getQueryName() + ".CUST_ID\""));

        // without the dialog, under a query: the columns as attributes, a WHERE on the matching parent column
        frame.px.updateVariables(4, "0");
        frame.px.updateVariables(2, "0");
        // Dropped on CUSTOMER, the SALES query is joined on CUST_ID, the only column name the two
        // tables share, with the parent query's value.
        assertTrue(drop(table("SALES").getUserObject(), row("CUSTOMER")));
        QueryElement sales = (QueryElement) node(row("SALES"));
        assertEquals("select \"ORDER_ID\", \"CUST_ID\", AMT from SYSADM.SALES where \"CUST_ID\" = $" + qe.getQueryName() + ".CUST_ID",
            sales.getCommand().trim());
        assertTrue(((java.util.Vector) sales.getChildren()).elementAt(0) instanceof Attribute);
        // Undo takes back the whole SALES drop, query and columns, in one step.
        edt(() -> frame.Undo_MenuItem_actionPerformed(null));
        assertFalse(source(), source().contains("SALES"));

        // OK with no column chosen is refused; chosen then, the WHERE on the parent is kept
        frame.px.updateVariables(4, "1");
        CheckNode salesNode = table("SALES");
        Dialogs.handler = w -> {
            if (!w.getClass().getSimpleName().equals("CheckNodeTreeDlg"))
                return;
            // Ok is clicked twice in the same dialog. The first click has every column at 2,
            // discard, and is refused with a message; the second has every column at 0, element,
            // and is accepted.
            for (int pick = 2; pick >= 0; pick -= 2) {
                for (int i = 0; i < salesNode.getChildCount(); i++)
                    ((CheckNode) salesNode.getChildAt(i)).itemPosition = pick;
                button(w, "Ok").doClick();
            }
        };
        try {
            assertTrue(drop(salesNode.getUserObject(), row("CUSTOMER")));
        } finally {
            // The dialog flag and the toggle state are reset even if the drop fails, so later
            // tests start from the defaults.
            Dialogs.handler = null;
            frame.px.updateVariables(4, "0");
            edt(() -> frame.setToggleButtonStatus());
        }
        // The refusal of the empty choice left a message that contains select.
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.toString().contains("select"));
        String command = ((QueryElement) node(row("SALES"))).getCommand();
        // The accepted second choice still carries the join to the parent query.
        assertTrue(command, command.contains(" where \"CUST_ID\" = $" + qe.getQueryName() + ".CUST_ID"));
    }

    @Test
    public void aTableLinkedToAnElementBindsTheChildrenOfEqualNames() throws Exception {
        // A child element named NAME is added under the root, matching the CUSTOMER column of that
        // name.
        select(1);
        edt(() -> frame.elementToolButton_actionPerformed(null));
        edt(() -> {
            ElementMainPanel main = (ElementMainPanel) tab(0);
            main.elementNameTextField.setText("NAME");
            main.stopEditing();
        });
        frame.px.updateVariables(0, "0"); // link mode
        // The link dialog is accepted as shown.
        Dialogs.handler = w -> {
            if (w.getClass().getSimpleName().equals("DropTargetLinkDlg"))
                button(w, "Ok").doClick();
        };
        try {
            // Linking the table to the root turns the root into the query and binds each child
            // whose name equals a column.
            assertTrue(drop(table("CUSTOMER").getUserObject(), 1));
        } finally {
            Dialogs.handler = null;
        }
        QueryElement root = (QueryElement) node(1);
        // Only NAME is selected, the one child name that matches a column.
        assertTrue(root.getCommand(), root.getCommand().matches("select NAME from SYSADM.CUSTOMER"));
        assertEquals("$" + root.getQueryName() + ".NAME", ((QueryElement) node(row("NAME"))).getTextValue());
        // an attribute can't be linked
        select(1);
        edt(() -> frame.attributeToolButton_actionPerformed(null));
        // row("") picks the row with an empty name, the attribute just added. A table can't be
        // linked to it, so the drop is refused with a message.
        assertFalse(drop(table("CUSTOMER").getUserObject(), row("")));
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.toString().contains("cannot accept table"));
    }

    @Test
    public void aColumnDroppedUnderAQueryExtendsItsSelectList() throws Exception {
        select(1);
        edt(() -> {
            // Names the root's query C, so column values read $C.<column>.
            QueryPanel q = (QueryPanel) tab(1);
            q.Name_TextField.setText("C");
            q.Command_Field.setText("select CUST_ID from SYSADM.CUSTOMER");
            q.stopEditing();
        });
        CheckNode customer = table("CUSTOMER");
        assertTrue(drop(((CheckNode) customer.getChildAt(1)).getUserObject(), 1));
        // The new column is added before FROM as a quoted, table-qualified name, and the new NAME
        // child is bound to $C.NAME.
        assertEquals("select CUST_ID ,\"CUSTOMER\".\"NAME\" from SYSADM.CUSTOMER", ((QueryElement) node(1)).getCommand());
        assertEquals("$C.NAME", ((QueryElement) node(row("NAME"))).getTextValue());
        // CUST_ID is already selected, so dropping it leaves the command unchanged.
        assertTrue(drop(((CheckNode) customer.getChildAt(0)).getUserObject(), 1));
        assertEquals("select CUST_ID ,\"CUSTOMER\".\"NAME\" from SYSADM.CUSTOMER", ((QueryElement) node(1)).getCommand());

        // the column goes before the last FROM; a query that does not prepare takes none
        String sub = "select CUST_ID, (select max(AMT) from SYSADM.SALES) M from SYSADM.CUSTOMER";
        edt(() -> ((QueryElement) node(1)).setCommand(sub));
        assertTrue(drop(((CheckNode) customer.getChildAt(1)).getUserObject(), 1));
        // " from SYSADM.CUSTOMER" occurs only once in sub, as the outer FROM, so this replace
        // builds the expected command and leaves the subquery untouched.
        assertEquals(sub.replace(" from SYSADM.CUSTOMER", " ,\"CUSTOMER\".\"NAME\" from SYSADM.CUSTOMER"), ((QueryElement) node(1)).getCommand());
        edt(() -> ((QueryElement) node(1)).setCommand("select NOSUCH from SYSADM.CUSTOMER"));
        assertFalse(drop(((CheckNode) customer.getChildAt(1)).getUserObject(), 1));
    }

    @Test
    public void aDesignNodeMovesUnderAnotherAndTheWrongPlacesAreRefused() throws Exception {
        // Adds two children under the root, named a and b.
        select(1);
        edt(() -> frame.elementToolButton_actionPerformed(null));
        edt(() -> {
            ElementMainPanel main = (ElementMainPanel) tab(0);
            main.elementNameTextField.setText("a");
            main.stopEditing();
        });
        select(1);
        edt(() -> frame.elementToolButton_actionPerformed(null));
        edt(() -> {
            ElementMainPanel main = (ElementMainPanel) tab(0);
            main.elementNameTextField.setText("b");
            main.stopEditing();
        });
        Object a = node(row("a"));
        Object b = node(row("b"));
        // Moving b under a nests it, which the source shows as <a><b/></a> once whitespace is
        // removed.
        assertTrue(drop(b, row("a")));
        assertTrue(source(), source().replaceAll("\\s", "").contains("<a><b/></a>"));
        // Refused drops: a under its own child b, a onto itself, and b onto a, where it already
        // is. Each refusal shows one message, three in all.
        assertFalse(drop(a, row("b")));
        assertFalse(drop(a, row("a")));
        assertFalse(drop(b, row("a")));
        assertEquals(Dialogs.messages.toString(), 3, Dialogs.messages.size());
        // Undo reverses the move, so the root again has two children.
        edt(() -> frame.Undo_MenuItem_actionPerformed(null));
        assertEquals(2, ((QueryElement) node(1)).getChildren().size());
    }

    @Test
    public void theModeTogglesAreKeptInThePreferences() throws Exception {
        // Clicking the second toggle of each pair switches to it; the show-dialog toggle flips on
        // its own.
        edt(() -> {
            frame.xttToolBar.replaceToggleButton.doClick();
            frame.xttToolBar.insertAsNextToggleButton.doClick();
            frame.xttToolBar.attributeToggleButton.doClick();
            frame.xttToolBar.showAgainToggleButton.doClick();
        });
        // Reads the preferences file from disk, so the toggles are shown to have been saved and
        // not only held in memory.
        String prefs = new String(java.nio.file.Files.readAllBytes(
            new java.io.File(com.dravaza.ut.preference.CorePreferences.getConfigName()).toPath()), "UTF-8");
        assertFalse(frame.px.getAddModeSettingForBoolean());
        assertFalse(frame.px.getNodeAsChildSettingForBoolean());
        assertFalse(frame.px.getDndAsElementSettingForBoolean());
        // Settings are stored as quoted 0 or 1 strings.
        assertTrue(prefs, prefs.contains("add_mode=\"0\""));
        assertTrue(prefs, prefs.contains("show_customized_dlg=\"1\""));
        edt(() -> {
            // Clicking the first toggle of each pair switches back, and add mode is on again.
            frame.xttToolBar.addToggleButton.doClick();
            frame.xttToolBar.insertAsChildToggleButton.doClick();
            frame.xttToolBar.elementToggleButton.doClick();
        });
        assertTrue(frame.px.getAddModeSettingForBoolean());
    }

    @Test
    public void validateFindsUnknownReferencesAndBadSqlAndJumpsToTheNode() throws Exception {
        select(1);
        // Gives the root a query C that selects NAME and a text value $C.NAME that refers to it, a
        // template Validate accepts.
        edt(() -> {
            QueryPanel q = (QueryPanel) tab(1);
            q.Name_TextField.setText("C");
            q.Command_Field.setText("select NAME from SYSADM.CUSTOMER");
            q.stopEditing();
            ElementMainPanel main = (ElementMainPanel) tab(0);
            main.textValueTextArea.setText("$C.NAME");
            main.stopEditing();
        });
        edt(() -> frame.Validation_MenuItem_actionPerformed(null));
        // A valid template is reported by a message, not by the result dialog.
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.get(0).contains("Validation success!"));
        // a command that is only a table name is valid
        edt(() -> ((QueryElement) node(1)).setCommand("CUSTOMER"));
        edt(() -> frame.Validation_MenuItem_actionPerformed(null));
        // Exactly two messages show that the second run also succeeded and added nothing else.
        assertEquals(Dialogs.messages.toString(), 2, Dialogs.messages.size());
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.get(1).contains("Validation success!"));
        // a command cleared offers its columns no more
        edt(() -> ((QueryElement) node(1)).setCommand(""));
        java.util.Vector columns = new java.util.Vector();
        edt(() -> ((QueryElement) node(1)).getColumnData(columns));
        assertTrue(columns.toString(), columns.isEmpty());
        // The working command is restored before the bad reference is tried.
        edt(() -> ((QueryElement) node(1)).setCommand("select NAME from SYSADM.CUSTOMER"));

        edt(() -> {
            ElementMainPanel main = (ElementMainPanel) tab(0);
            // NOSUCH is not a column of C's query, so Validate reports this node.
            main.textValueTextArea.setText("$C.NOSUCH");
            main.stopEditing();
        });
        // The template row is selected first, so the later jump to row 1 can be seen.
        select(0);
        edt(() -> frame.Validation_MenuItem_actionPerformed(null));
        com.dravaza.xml.xtt.dlg.ValidationResultDlg result = null;
        // The result dialog is not modal, so Validate returns while it shows and the dialog is
        // found among the open windows.
        for (Window w : Window.getWindows()) {
            if (w instanceof com.dravaza.xml.xtt.dlg.ValidationResultDlg && w.isShowing())
                result = (com.dravaza.xml.xtt.dlg.ValidationResultDlg) w;
        }
        assertNotNull(result);
        javax.swing.JList list = Dialogs.find(result, com.dravaza.xml.xtt.dlg.ValidationInvalidPanel.class).getErrorList();
        assertEquals(1, list.getModel().getSize());
        edt(() -> {
            list.setSelectedIndex(0);
            // A double click, click count 2 at point 5,5 on the selected first entry, should
            // select its node in the tree table.
            list.dispatchEvent(new java.awt.event.MouseEvent(list, java.awt.event.MouseEvent.MOUSE_CLICKED,
                0, 0, 5, 5, 2, false, java.awt.event.MouseEvent.BUTTON1));
        });
        // Row 1 holds the root element with the bad reference.
        assertEquals(1, frame.getTreeTable().getSelectedRow());
        // Disposed here because no handler closes it.
        result.dispose();
    }
}
