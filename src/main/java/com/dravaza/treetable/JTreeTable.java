package com.dravaza.treetable;

import com.dravaza.misc.XMLTreeCellRenderer;
import com.dravaza.tree.DmTreeCellRenderer;
import com.dravaza.ut.locale.LocaleChangeEvent;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.xtt.console.XTTFrame;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * A table whose first column is a tree: the rows of the table are the visible
 * rows of the tree, and the selections of the two follow each other.
 * Over an XTTTableModel it is the design view of an XTT template.
 */
public class JTreeTable extends JTable {

    /** the tree that renders the first column */
    protected TreeTableCellRenderer tree;

    /** the model of an XTT design view, else null */
    public XTTTableModel treeTableModel = null;
    private Vector queryObjectVector = new Vector();
    private boolean freezeTree = false;
    private boolean resetTree = false;
    private boolean refreshing = false;
    private DefaultMutableTreeNode selectedNode = null;
    /** the drag and drop of the design view */
    DesignDnD dnd = null;

    public JTreeTable(TreeTableModel treeTableModel) {
        super();

        tree = new TreeTableCellRenderer(treeTableModel);
        tree.setCellRenderer(new DmTreeCellRenderer());

        super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

        // one selection for the tree and the table
        ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();
        tree.setSelectionModel(selectionWrapper);
        setSelectionModel(selectionWrapper.getListSelectionModel());

        setDefaultRenderer(TreeTableModel.class, tree);
        setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());

        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        if (tree.getRowHeight() < 1) {
            setRowHeight(18);
        }
        if (treeTableModel instanceof XTTTableModel) {
            this.treeTableModel = (XTTTableModel) treeTableModel;
            initDesignView();
        }
    }

    /**
     * The design view shows each node's icon and tool tip, its popup menu, keeps the
     * nodes' expand state and shows the selected node in XTTFrame's bottom panel.
     */
    private void initDesignView() {
        tree.setCellRenderer(new XMLTreeCellRenderer());
        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                treeTable_keyReleased(e);
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                treeTable_mouseReleased(e);
            }
        });
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                selectionChanged();
            }
        });
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent e) {
                xttNode(e.getPath()).setExpand(true);
            }

            public void treeCollapsed(TreeExpansionEvent e) {
                xttNode(e.getPath()).setExpand(false);
            }
        });
        setToolTipText("");
        dnd = new DesignDnD(this);
    }

    private static XTTTreeNodeInterface xttNode(TreePath path) {
        return (XTTTreeNodeInterface) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    private void selectionChanged() {
        if (resetTree || refreshing) {
            return;
        }
        int row = getSelectedRow();
        TreePath path = row < 0 ? null : tree.getPathForRow(row);
        if (path == null) {
            selectedNode = null;
            return;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        if (node == selectedNode) {
            return;
        }
        if (freezeTree && selectedNode != null) {
            // a wrong value is being edited: the selection stays
            freezeTree = false;
            tree.setSelectionPath(new TreePath(selectedNode.getPath()));
            XTTFrame.frame.nextFocus();
            return;
        }
        selectedNode = node;
        XTTFrame.frame.setSelectedNode(node);
    }

    /** the rows' refresh clears the table's selection: the tree's is kept */
    public void tableChanged(TableModelEvent e) {
        TreePath[] paths = tree == null ? null : tree.getSelectionPaths();
        refreshing = true;
        try {
            super.tableChanged(e);
            if (paths != null) {
                tree.setSelectionPaths(paths);
            }
        } finally {
            refreshing = false;
        }
    }

    public String getToolTipText(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        if (treeTableModel == null || row < 0) {
            return super.getToolTipText(e);
        }
        return xttNode(tree.getPathForRow(row)).getToolTipText();
    }

    /** the query names used in the template */
    public Vector getQueryObjectVector() {
        return queryObjectVector;
    }

    public void setFreezeTree(boolean b) {
        freezeTree = b;
    }

    public boolean getFreezeTree() {
        return freezeTree;
    }

    /** while set, a selection does not change the bottom panel */
    public void setResetTree(boolean b) {
        resetTree = b;
    }

    public void localeChanged(LocaleChangeEvent e) {
        ResourceBundle res = ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager.getLocale());
        getColumnModel().getColumn(0).setHeaderValue(res.getString("XTT"));
        getColumnModel().getColumn(1).setHeaderValue(res.getString("Content"));
        getTableHeader().repaint();
    }

    void treeTable_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            XTTFrame.frame.Remove_MenuItem_actionPerformed(null);
        }
    }

    void treeTable_mouseReleased(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
            if (row >= 0) {
                setRowSelectionInterval(row, row);
                xttNode(tree.getPathForRow(row)).showPopup(e);
            }
        }
    }

    public JTree getTree() {
        return tree;
    }

    public void updateUI() {
        super.updateUI();
        if (tree != null) {
            tree.updateUI();
        }
    }

    public void setRowHeight(int rowHeight) {
        super.setRowHeight(rowHeight);
        if (tree != null && tree.getRowHeight() != rowHeight) {
            tree.setRowHeight(getRowHeight());
        }
    }

    /**
     * The tree of the first column, painted one row at a time.
     */
    public class TreeTableCellRenderer extends JTree implements TableCellRenderer {
        protected int visibleRow;

        public TreeTableCellRenderer(TreeTableModel model) {
            super(model);
        }

        public void setRowHeight(int rowHeight) {
            if (rowHeight > 0) {
                super.setRowHeight(rowHeight);
                if (JTreeTable.this.getRowHeight() != rowHeight) {
                    JTreeTable.this.setRowHeight(getRowHeight());
                }
            }
        }

        public void setBounds(int x, int y, int w, int h) {
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        public void paint(Graphics g) {
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            visibleRow = row;
            return this;
        }
    }

    /**
     * Never edits: it hands the mouse to the tree, which expands and collapses.
     */
    public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int r, int c) {
            return tree;
        }

        public Object getCellEditorValue() {
            return null;
        }

        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                for (int counter = getColumnCount() - 1; counter >= 0; counter--) {
                    if (getColumnClass(counter) == TreeTableModel.class) {
                        MouseEvent me = (MouseEvent) e;
                        MouseEvent newME = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiersEx(),
                                me.getX() - getCellRect(0, counter, true).x, me.getY(), me.getClickCount(),
                                me.isPopupTrigger(), me.getButton());
                        tree.dispatchEvent(newME);
                        break;
                    }
                }
            }
            return false;
        }
    }

    /**
     * The tree's selection model, kept in step with the table's rows.
     */
    class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel {
        protected boolean updatingListSelectionModel;

        public ListToTreeSelectionModelWrapper() {
            getListSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    updateSelectedPathsFromSelectedRows();
                }
            });
        }

        ListSelectionModel getListSelectionModel() {
            return listSelectionModel;
        }

        public void resetRowSelection() {
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    super.resetRowSelection();
                } finally {
                    updatingListSelectionModel = false;
                }
            }
        }

        protected void updateSelectedPathsFromSelectedRows() {
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    int min = listSelectionModel.getMinSelectionIndex();
                    int max = listSelectionModel.getMaxSelectionIndex();
                    clearSelection();
                    if (min != -1 && max != -1) {
                        for (int counter = min; counter <= max; counter++) {
                            if (listSelectionModel.isSelectedIndex(counter)) {
                                TreePath selPath = tree.getPathForRow(counter);
                                if (selPath != null) {
                                    addSelectionPath(selPath);
                                }
                            }
                        }
                    }
                } finally {
                    updatingListSelectionModel = false;
                }
            }
        }
    }
}
