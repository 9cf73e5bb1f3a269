package com.dravaza.xml.xtm.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * XTM started as xtm.main starts it, once per test run, with the database tables of the
 * sample mapping; message dialogs are answered and their texts kept.
 */
public class XtmSession {
    /** the texts of the message dialogs shown */
    public static final List<String> messages = new Vector<>();
    /** the button text the next question is answered with; otherwise it is closed */
    public static volatile String answer = null;

    public interface Job {
        void run() throws Exception;
    }

    public static synchronized XTMFrame start() throws Exception {
        if (XTMFrame.frame == null) {
            Class.forName("dbmaker.sql.JdbcOdbcDriver");
            try (Connection conn = DriverManager.getConnection("jdbc:dbmaker:XMLDEMO", "SYSADM", "");
                 Statement st = conn.createStatement()) {
                st.execute("CREATE TABLE IF NOT EXISTS ORDERS (ID INT PRIMARY KEY, CUSTOMER VARCHAR(40), AMOUNT DECIMAL(10,2))");
                st.execute("CREATE TABLE IF NOT EXISTS ORDER_ITEM (ORDER_ID INT, SKU VARCHAR(10), QTY INT)");
            }
            Class.forName("xtm").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            Thread watcher = new Thread(XtmSession::answerDialogs);
            watcher.setDaemon(true);
            watcher.start();
        }
        return XTMFrame.frame;
    }

    /** runs a job on the event thread, then lets the tree table follow its changes */
    public static void edt(Job job) throws Exception {
        Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        SwingUtilities.invokeAndWait(() -> { });
        if (error[0] != null)
            throw error[0];
    }

    public static String sample(String name) {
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
        edt(() -> {
            if (XTMFrame.frame == null)
                return;
            if (XTMFrame.frame.getXtmInfo() != null)
                XTMFrame.frame.getXtmInfo().setDirty(false);
            XTMFrame.frame.getXTMMenuBar().closeProject();
        });
    }

    private static void answerDialogs() {
        while (true) {
            try {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isShowing() && (w.getClass().getName().startsWith("com.dravaza.ut.Show") || w.getClass().getName().endsWith("AboutBox"))) {
                        StringBuilder text = new StringBuilder();
                        AbstractButton[] button = new AbstractButton[1];
                        collect(w, text, button);
                        messages.add(text.toString());
                        SwingUtilities.invokeLater(() -> {
                            if (button[0] != null)
                                button[0].doClick();
                            else
                                w.setVisible(false);
                        });
                        Thread.sleep(300);
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void collect(Container c, StringBuilder text, AbstractButton[] button) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextComponent)
                text.append(((JTextComponent) child).getText()).append(' ');
            else if (child instanceof JLabel)
                text.append(((JLabel) child).getText()).append(' ');
            else if (child instanceof AbstractButton && ((AbstractButton) child).getText().equals(answer))
                button[0] = (AbstractButton) child;
            if (child instanceof Container)
                collect((Container) child, text, button);
        }
    }
}
