/*
 * Runs a customer-orders template end to end and checks the XML it writes. Before each test,
 * `start` rebuilds two small tables so every test sees the same rows. `open` loads template text
 * through the Open menu, and `run` answers the dialogs that the Run menu raises, then reads back
 * the newest XML file in the temp directory. The shared frame and the static `Dialogs` fields
 * carry state between these helpers, so `open` must come before `run`.
 */
package com.dravaza.treetable;

import static com.dravaza.ut.Dialogs.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravaza.ut.Dialogs;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xtt.console.XttSession;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Operation > Run: the template turns the database rows into an XML document.
 */
public class XttRunTest {
    private XTTFrame frame;
    private String params;

    @Before
    public void start() throws Exception {
        // Loads the JDBC driver class by name so that DriverManager can resolve the URL on the
        // next line.
        Class.forName("dbmaker.sql.JdbcOdbcDriver");
        try (Connection conn = DriverManager.getConnection("jdbc:dbmaker:XMLDEMO", "SYSADM", "");
             Statement st = conn.createStatement()) {
            // Both tables are dropped and refilled on every test, so rows inserted by one test
            // cannot change what another test reads.
            st.execute("DROP TABLE IF EXISTS CUSTOMER");
            st.execute("DROP TABLE IF EXISTS SALES");
            st.execute("CREATE TABLE CUSTOMER (CUST_ID INT, NAME VARCHAR(40))");
            // Customer 3 has a NULL name and no sales, which gives the empty `name` element in the
            // expected XML.
            st.execute("INSERT INTO CUSTOMER VALUES (1, 'ACME'), (2, 'BETA'), (3, NULL)");
            st.execute("CREATE TABLE SALES (ORDER_ID INT, CUST_ID INT, AMT DECIMAL(10,2))");
            st.execute("INSERT INTO SALES VALUES (10, 1, 12.5), (11, 1, 3), (12, 2, 7)");
        }
        frame = XttSession.start();
        // Connects only when the session's frame is not already connected.
        if (!frame.isConnect)
            XttDatabaseJobsTest.connect("");
        // Clears messages kept from earlier tests, so assertions see only this test's dialogs.
        Dialogs.messages.clear();
    }

    @After
    public void close() throws Exception {
        // Without this reset, the consumer set by `run` would keep answering windows after this
        // test ends.
        Dialogs.handler = null;
        XttSession.closeAll();
    }

    private void open(String text) throws Exception {
        // The template text goes into a real temp file because the Open menu reads its input
        // through a file chooser.
        File file = File.createTempFile("customers", ".xtt");
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        // The `Dialogs` watcher hands this file to the next file chooser that shows and then
        // clears the field, so it is used once.
        Dialogs.file = file;
        edt(() -> frame.Open_MenuItem_actionPerformed(null));
    }

    /** runs the template, the parameters answered with MINAMT; answers the newest XML written */
    private String run(String minamt) throws Exception {
        // The start time taken after this short pause marks which XML files this run wrote; files
        // changed before it are ignored.
        Thread.sleep(20);
        long start = System.currentTimeMillis();
        Dialogs.handler = w -> {
            if (w.getClass().getSimpleName().equals("ParameterDlg")) {
                JTable table = Dialogs.find((Container) w, JTable.class);
                // A null value leaves the parameter table's own value in row 0, column 1, so the
                // template's default is used.
                if (minamt != null)
                    table.setValueAt(minamt, 0, 1);
                XttDatabaseJobsTest.button(w, "Ok").doClick();
            } else if (w.getClass().getSimpleName().equals("ErrorLogDlg")) {
                // The error log text is kept in `Dialogs.messages` so a test can assert on the SQL
                // error.
                Dialogs.messages.add(Dialogs.find((Container) w, JTextArea.class).getText());
                XttDatabaseJobsTest.button(w, "Ok").doClick();
            }
        };
        edt(() -> frame.Run_MenuItem_actionPerformed(null));
        File newest = null;
        // Keeps the `.xml` file modified at or after `start` with the latest modification time, or
        // null when the run wrote none.
        for (File f : new File(System.getProperty("java.io.tmpdir")).listFiles()) {
            if (f.getName().endsWith(".xml") && f.lastModified() >= start
                    && (newest == null || f.lastModified() > newest.lastModified()))
                newest = f;
        }
        // Line ends are set to "\n" so the comparison does not depend on the platform's line
        // separator.
        return newest == null ? null : new String(Files.readAllBytes(newest.toPath()), "UTF-8").replace("\r\n", "\n");
    }

    @Test
    public void runWritesTheRowsOfTheQueriesAsXml() throws Exception {
        open(new String(Files.readAllBytes(new File(getClass().getResource("/xtt/customers.xtt").toURI()).toPath()), "UTF-8"));
        // With MINAMT 5, orders 10 (12.5) and 12 (7) pass `AMT >= 5` while order 11 (3) is
        // dropped. Customer 3 still appears with an empty name.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- customer orders -->\n<orders>\n"
                + "  <customer id=\"1\">\n    <name>ACME</name>\n    <order no=\"10\">\n      <amount>12.50</amount>\n    </order>\n  </customer>\n"
                + "  <customer id=\"2\">\n    <name>BETA</name>\n    <order no=\"12\">\n      <amount>7.00</amount>\n    </order>\n  </customer>\n"
                + "  <customer id=\"3\">\n    <name></name>\n  </customer>\n</orders>\n", run("5"));
    }

    @Test
    public void anSqlErrorAtRunTimeShowsTheErrorLog() throws Exception {
        // For customer 1 the divisor `CUST_ID - 1` is zero, so the query fails while the template
        // runs.
        open(new String(Files.readAllBytes(new File(getClass().getResource("/xtt/customers.xtt").toURI()).toPath()), "UTF-8")
                .replace("AMT &gt;= $MINAMT", "AMT / (CUST_ID - 1) &gt;= $MINAMT"));
        run("5");
        assertTrue(Dialogs.messages.toString(), Dialogs.messages.toString().contains("-3 : data exception: division by zero"));
    }

    @Test
    public void theParametersDefaultsReachTheRunAndAnInvalidTemplateDoesNotRun() throws Exception {
        String sample = new String(Files.readAllBytes(new File(getClass().getResource("/xtt/customers.xtt").toURI()).toPath()), "UTF-8");
        open(sample);
        // Order 11 has an amount of 3, so its presence shows that the default lets it through
        // where MINAMT 5 would not.
        assertTrue(run(null).contains("<order no=\"11\">"));
        XttSession.closeAll();
        // A reference to a column the query does not select makes the template invalid, so `run`
        // finds no XML written.
        open(sample.replace("$ORD.AMT", "$ORD.NOSUCH"));
        assertEquals(null, run("5"));
        // The test passes only if a validation result dialog is showing; it is disposed here so it
        // does not outlive the test.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof com.dravaza.xml.xtt.dlg.ValidationResultDlg && w.isShowing()) {
                w.dispose();
                return;
            }
        }
        throw new AssertionError("no validation result");
    }
}
