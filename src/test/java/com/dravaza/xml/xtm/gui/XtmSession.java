package com.dravaza.xml.xtm.gui;

import static com.dravaza.ut.Dialogs.edt;

import com.dravaza.ut.Dialogs;
import com.dravaza.xml.schema.node.TableNode;
import com.dravaza.xml.xtm.XtmInfo;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;


/**
 * XTM started as xtm.main starts it, once per test run, with the database tables of the
 * sample mapping; message dialogs are answered and their texts kept.
 */
public class XtmSession {
    /** the texts of the message dialogs shown */
    public static final List<String> messages = Dialogs.messages;


    /**
     * synchronized and run once: later calls return the frame already started
     */
    public static synchronized XTMFrame start() throws Exception {
        if (XTMFrame.frame == null) {
            Class.forName("dbmaker.sql.JdbcOdbcDriver");
            try (Connection conn = DriverManager.getConnection("jdbc:dbmaker:XMLDEMO", "SYSADM", "");
                 Statement st = conn.createStatement()) {
                // IF NOT EXISTS keeps the tables and their rows from an earlier run
                st.execute("CREATE TABLE IF NOT EXISTS ORDERS (ID INT PRIMARY KEY, CUSTOMER VARCHAR(40), AMOUNT DECIMAL(10,2))");
                st.execute("CREATE TABLE IF NOT EXISTS ORDER_ITEM (ORDER_ID INT, SKU VARCHAR(10), QTY INT)");
            }
            // reflection, because a class in the unnamed package cannot be named from this package
            Class.forName("xtm").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            // from here on the dialogs are answered and their texts kept
            Dialogs.watch();
        }
        return XTMFrame.frame;
    }


    /** the database tree's table of the name */
    public static TableNode table(XtmInfo info, String name) {
        // tables are matched by exact name; null when there is none, as before a refresh
        for (int i = 0; i < info.dbNode.getChildCount(); i++) {
            if (((TableNode) info.dbNode.getChildAt(i)).getName().equals(name))
                return (TableNode) info.dbNode.getChildAt(i);
        }
        return null;
    }

    public static String sample(String name) {
        // the samples sit in the folder of the resource /xtm/orders.xml; the named file need not
        // exist
        return new File(new File(XtmSession.class.getResource("/xtm/orders.xml").getFile()).getParentFile(), name).getAbsolutePath();
    }

    /** a New XTM file dialog filled in and confirmed */
    public static void newXtm(String schema, String root, String password) throws Exception {
        edt(() -> {
            NewXtmDlg dlg = NewXtmDlg.createNewXtmDlg();
            dlg.schemaField.setText(sample(schema));
            dlg.rootField.setText(root);
            dlg.jdbc.setConnection("dbmaker.sql.JdbcOdbcDriver", "jdbc:dbmaker:XMLDEMO", "SYSADM", password);
            dlg.okButton_actionPerformed(null);
            dlg.dispose();
        });
    }

    /** closes the open mapping without saving it */
    public static void closeWithoutSaving() throws Exception {
        // nothing to close before the first start; the dirty flag is cleared so closeProject asks
        // nothing
        edt(() -> {
            if (XTMFrame.frame == null)
                return;
            if (XTMFrame.frame.getXtmInfo() != null)
                XTMFrame.frame.getXtmInfo().setDirty(false);
            XTMFrame.frame.getXTMMenuBar().closeProject();
        });
    }
}
