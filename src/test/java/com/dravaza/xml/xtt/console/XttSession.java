package com.dravaza.xml.xtt.console;

import static com.dravaza.ut.Dialogs.edt;

import com.dravaza.ut.Dialogs;
import com.dravaza.xml.node.display.AbstractDisplayPanel;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * XTT started as xtt.main starts it, once per test run; its dialogs answered by Dialogs.
 */
public class XttSession {


    /**
     * Synchronized so that callers on several threads start XTT once; it is started again only
     * when no frame is showing.
     */
    public static synchronized XTTFrame start() throws Exception {
        if (XTTFrame.frame == null || !XTTFrame.frame.isShowing()) {
            // xtt lies in the unnamed package, which a named package cannot import, so it is
            // reached by reflection; the (Object) cast passes the empty array as the single
            // argument instead of spreading it as varargs.
            Class.forName("xtt").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            Dialogs.watch();
        }
        return XTTFrame.frame;
    }


    /** closes every open template without saving */
    public static void closeAll() throws Exception {
        edt(() -> {
            XTTFrame f = XTTFrame.frame;
            while (f.xttToolBar.xttComboBox.getItemCount() > 0) {
                // The answer is set before each close so that saving is declined.
                Dialogs.answer = "No";
                f.Close_MenuItem_actionPerformed(null);
            }
        });
        Thread.sleep(500);
        Dialogs.answer = null;
        Dialogs.messages.clear();
    }

    /** the node of the design view's row */
    public static XTTTreeNodeInterface node(int row) {
        // Rows count only visible nodes, and row 0 is the template; a row past the last gives a
        // null path and a NullPointerException.
        TreePath path = XTTFrame.frame.getTreeTable().getTree().getPathForRow(row);
        return (XTTTreeNodeInterface) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    /** the first row showing a node of the name */
    public static int row(String name) {
        javax.swing.JTree tree = XTTFrame.frame.getTreeTable().getTree();
        for (int i = 0; i < tree.getRowCount(); i++) {
            if (node(i).toString().equals(name))
                return i;
        }
        // Fails the test and names the missing node.
        throw new AssertionError("no row " + name);
    }

    public static void select(int row) throws Exception {
        edt(() -> XTTFrame.frame.getTreeTable().setRowSelectionInterval(row, row));
    }

    /** a tab of the bottom panel of the selected node */
    public static AbstractDisplayPanel tab(int index) {
        return (AbstractDisplayPanel) ((JTabbedPane) XTTFrame.frame.getBottomPanel()).getComponentAt(index);
    }
}
