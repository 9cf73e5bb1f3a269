/*
 * Builds a tree of the tables and views reachable through XTTFrame.frame.conn.dbconn, read from
 * JDBC metadata when the tree is constructed. Each table or view node starts with an empty
 * placeholder child. Expanding the node, or dragging it, swaps that placeholder for the columns
 * that the node's initColumns call returns. A selection listener keeps selectedTreePath current,
 * and a drag gesture reads it to choose the transferred object. Drags run through eDragSource, so
 * the drag cursor follows the add-mode settings in XTTFrame.frame.px.
 */
package com.dravaza.xml.xtt.tree;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XMLTreeCellRenderer;
import com.dravaza.preferences.PreferencesXml;
import com.dravaza.ut.GuiUt;
import com.dravaza.ut.locale.LocaleManager;
import com.dravaza.xml.schema.node.Column;
import com.dravaza.xml.schema.node.Database;
import com.dravaza.xml.schema.node.Table;
import com.dravaza.xml.schema.node.View;
import com.dravaza.xml.xtt.console.XTTFrame;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.MouseAdapter;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Table Schema Viewer Tree
 */
public class TableSchemaViewerTree extends JTree implements DragGestureListener, DragSourceListener {
	/**
	 * Loaded once per instance, using the locale that LocaleManager reports at construction time;
	 * it supplies the text of the drag error dialog.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("com.dravaza.treetable.resource.Res", LocaleManager
			.getLocale());
	private CheckNode rootNode = null;
	private DefaultTreeModel treeModel = null;
	private MouseAdapter treeMouseAdapter = null;
	private TreeWillExpandListener twelistener = null;
	/**
	 * Written only by tree_valueChanged; dragGestureRecognized reads it after its own
	 * setSelectionPath call, so by then it normally holds the dragged path.
	 */
	private TreePath selectedTreePath = null;
	/**
	 * Using eDragSource makes every drag context an eDragSourceContext, whose setCursor swaps in
	 * the mode cursor.
	 */
	private DragSource dragSource = new eDragSource();
	
	public TableSchemaViewerTree() {
		// Queries the database synchronously, so XTTFrame.frame and its open connection must exist
		// before this tree is built.
		rootNode = getTree();
		treeModel = new DefaultTreeModel(rootNode);
		setModel(treeModel);

		setToolTipText("");
		// Registers this tree as both the component and the listener for copy-or-move drag
		// gestures.
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

		TreeUI treeUI = getUI();
		// Only the Metal look and feel gets the plus and minus expand icons; other UIs keep their
		// own.
		if (treeUI instanceof MetalTreeUI) {
			MetalTreeUI mTreeUI = (MetalTreeUI) treeUI;

			ImageIcon icon = XMLImageResource.getResource(getClass(), "/xmlimages/minus.gif");
			mTreeUI.setExpandedIcon(icon);

			icon = XMLImageResource.getResource(getClass(), "/xmlimages/plus.gif");
			mTreeUI.setCollapsedIcon(icon);
		}
		putClientProperty("JTree.lineStyle", "Angled");

		setShowsRootHandles(true);
		setCellRenderer(new XMLTreeCellRenderer());
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// The wait cursor covers the column query, and the finally block restores the default
		// cursor even if loading throws.
		twelistener = new TreeWillExpandListener() {
			public void treeWillCollapse(TreeExpansionEvent e) {}

			public void treeWillExpand(TreeExpansionEvent e) throws javax.swing.tree.ExpandVetoException {
				XTTFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				try {
					tree_treeWillExpand(e);
				} finally {
					XTTFrame.frame.setCursor(Cursor.getDefaultCursor());
				}
			}
		};
		addTreeWillExpandListener(twelistener);

		addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				tree_valueChanged(e);
			}
		});
	}
	
	/**
	 * Ignores gestures on the root, and gives an error dialog for gestures that start on no row;
	 * the selection is set before the transferable is chosen, so the selection listener has
	 * already updated selectedTreePath.
	 */
	public void dragGestureRecognized(DragGestureEvent e) {
		Point ptDragOrigin = e.getDragOrigin();
		TreePath dragPath = getPathForLocation(ptDragOrigin.x, ptDragOrigin.y);
		if (dragPath == null) {
			GuiUt.showErrorDlg(XTTFrame.frame, res.getString("Please_select_a_tree"), null);
			return;
		}
		CheckNode cnode = (CheckNode) dragPath.getLastPathComponent();
		if (cnode.getLevel() == 0) {
			// the root node is not draggable
			return;
		}
		setSelectionPath(dragPath);

		String sa[] = { "/xmlimages/add_child_cursor.gif", "/xmlimages/add_sibling_cursor.gif",
				"/xmlimages/link_cursor.gif" };

		// Picks the cursor image by index: add mode with node-as-child gives 0, add mode without
		// it gives 1, and any other case gives 2, the link cursor. For example, add mode on and
		// node-as-child off selects sa[1].
		int choice = 0;
		if (XTTFrame.frame.px.getAddModeSettingForBoolean()) {
			if (XTTFrame.frame.px.getNodeAsChildSettingForBoolean()) {
				choice = 0; // add child node mode
			} else {
				choice = 1; // add sibling node mode
			}
		} else {
			choice = 2; // linking mode
		}
		Image image = XMLImageResource.getResource(getClass(), sa[choice]).getImage();
		Point offset = new Point(0, 0);
		Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, offset, "");
		int selectedAction = e.getDragAction();

		Transferable transferable = null;
		Object obj = null;
		if (null != selectedTreePath) {
			obj = ((CheckNode) selectedTreePath.getLastPathComponent()).getUserObject();
			// Only Table, View and Column user objects are cast to Transferable here; the Database
			// root never reaches this point.
			if (obj instanceof Table || obj instanceof View || obj instanceof Column) {
				transferable = (Transferable) obj;
			}
			// Before the drag starts, the selected node's children are rebuilt from the database
			// in the same way as on expansion.
			if (obj instanceof Transferable) {
				TreePath path = getSelectionPath();
				CheckNode node = (CheckNode) path.getLastPathComponent();
				if (node == null) {
					return;
				}
				// remove old children first
				node.removeAllChildren();
				Object node_obj = node.getUserObject();
				if (node_obj instanceof Table) {
					Table table = (Table) obj;
					Vector v = table.initColumns(XTTFrame.frame.conn.dbconn);
					if (v != null && v.size() > 0) {
						int size = v.size();
						for (int i = 0; i < size; i++) {
							node.add(new CheckNode((Column) v.elementAt(i)));
						}
					}
				} else if (node_obj instanceof View) {
					View view = (View) obj;
					Vector v = view.initColumns(XTTFrame.frame.conn.dbconn);
					if (v != null && v.size() > 0) {
						int size = v.size();
						for (int i = 0; i < size; i++) {
							node.add(new CheckNode((Column) v.elementAt(i)));
						}
					}
				}
				treeModel.reload(node);
				// startDrag is reached only when the user object is Transferable; otherwise the
				// gesture ends with no drag.
				dragSource.startDrag(e, cursor, transferable, this);
			}
		}
	}

	/**
	 * The drag source callbacks do nothing; cursor feedback comes from eDragSourceContext instead.
	 */
	public void dragDropEnd(DragSourceDropEvent dsde) {}

	public void dragEnter(DragSourceDragEvent dsde) {}

	public void dragOver(DragSourceDragEvent e) {}

	public void dropActionChanged(DragSourceDragEvent dsde) {}

	public void dragExit(DragSourceEvent dsde) {}

	/**
	 * Clears the expanding node's children for any user object, then adds new ones only for a
	 * Table or a View; a null or empty column vector leaves the node childless, so it shows as a
	 * leaf after reload.
	 */
	void tree_treeWillExpand(TreeExpansionEvent e) throws javax.swing.tree.ExpandVetoException {
		try {
			TreePath path = e.getPath();
			CheckNode node = (CheckNode) path.getLastPathComponent();
			if (node == null) {
				return;
			}
			// remove old children first
			node.removeAllChildren();
			Object obj = node.getUserObject();
			if (obj instanceof Table) {
				Table table = (Table) obj;
				Vector v = table.initColumns(XTTFrame.frame.conn.dbconn);
				if (v != null && v.size() > 0) {
					int size = v.size();
					for (int i = 0; i < size; i++) {
						node.add(new CheckNode((Column) v.elementAt(i)));
					}
				}
			} else if (obj instanceof View) {
				View view = (View) obj;
				Vector v = view.initColumns(XTTFrame.frame.conn.dbconn);
				if (v != null && v.size() > 0) {
					int size = v.size();
					for (int i = 0; i < size; i++) {
						node.add(new CheckNode((Column) v.elementAt(i)));
					}
				}
			}
			// Reloading the model from this node makes the view show the replaced children.
			treeModel.reload(node);
		} catch (OutOfMemoryError oome) {
			GuiUt.showOutOfMemoryErrorDlg(oome);
		}
	}
	
	/**
	 * Does nothing when there is no connection holder. If close throws, the stack trace is printed
	 * and dbconn stays set, because the null assignment comes after close.
	 */
	public void closeConnection() {
		if (XTTFrame.frame.conn == null) {
			return;
		}
		try {
			XTTFrame.frame.conn.dbconn.close();
			XTTFrame.frame.conn.dbconn = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The root wraps a Database named by PreferencesXml.getLoginDbName(). getTables with all-null
	 * arguments lists every catalog, schema and type, and columns 2, 3 and 4 of each row are the
	 * JDBC schema, name and type.
	 */
	public CheckNode getTree() {
		ResultSet dbmdrs = null;
		DatabaseMetaData dbmd = null;
		PreferencesXml px = XTTFrame.frame.px;
		Database database = new Database(PreferencesXml.getLoginDbName());
		CheckNode rootNode = new CheckNode(database);
		try {
			Table table = null;
			View view = null;
			CheckNode node = null;
			String owner = "";
			String tableName = "";
			String type = "";
			dbmd = XTTFrame.frame.conn.dbconn.getMetaData();
			dbmdrs = dbmd.getTables(null, null, null, null);
			while (dbmdrs.next()) {
				owner = dbmdrs.getString(2);
				tableName = dbmdrs.getString(3);
				type = dbmdrs.getString(4);
				// Rows of any type other than TABLE or VIEW are skipped.
				if (type.equals("TABLE")) {
					table = new Table(owner, tableName);
					database.addChild(table);
					rootNode.add(node = new CheckNode(table));
					// The empty placeholder gives the node a child, so it shows an expand handle
					// and triggers tree_treeWillExpand.
					node.add(new CheckNode()); // add null CheckNode
				} else if (type.equals("VIEW")) {
					view = new View(owner, tableName);
					database.addChild(view);
					rootNode.add(node = new CheckNode(view));
					node.add(new CheckNode()); // add null CheckNode
				}
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			GuiUt.showSQLException(XTTFrame.frame, null, sqle);
		} finally {
			try {
				dbmd = null;
				if (dbmdrs != null) {
					dbmdrs.close();
					dbmdrs = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dbmd = null;
			dbmdrs = null;
		}
		return rootNode;
	}
	
	/**
	 * Stores null when the selection is cleared.
	 */
	void tree_valueChanged(TreeSelectionEvent e) {
		selectedTreePath = getSelectionPath();
	}
}
