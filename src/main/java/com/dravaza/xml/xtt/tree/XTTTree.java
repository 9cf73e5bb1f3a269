/*
 * Shows a Template hierarchy as a single-selection tree, expanding and selecting the root on
 * construction. getShortTree and getXSDTree build the nodes recursively. At each node, shorten()
 * either returns the node to display or null, and null drops that whole subtree. Each kept node is
 * linked back to its tree node through setDefaultMutableTreeNode. Tooltips come from the user
 * object under the mouse.
 */
package com.dravaza.xml.xtt.tree;

import com.dravaza.importxsddtd.XSDDTDDisabledTreeNode;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.misc.XMLTreeCellRenderer;
import com.dravaza.xml.node.Template;
import com.dravaza.xml.xttinterface.XTTTreeNodeInterface;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The XTT tree panel.
 */
public class XTTTree extends JTree {
	public XTTTree(Template root) {
		super();

		DefaultMutableTreeNode rootNode = null;

		// Hidden (disabled) nodes are left out of the tree.
		rootNode = getShortTree(root);
		DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
		setModel(treeModel);
		// A non-null tooltip registers the tree with the tooltip manager, so
		// getToolTipText(MouseEvent) is called on hover.
		setToolTipText("");
		TreeUI treeUI = getUI();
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
		// Row 0 is the root; expanding it shows its children, and selecting it gives the
		// single-selection model a starting selection.
		final TreePath aTreePath = getPathForRow(0);
		expandPath(aTreePath);
		setSelectionPath(aTreePath);
	}
	
	public String getToolTipText(MouseEvent mEvt) {
		// Returns null over empty space, which suppresses the tooltip; any row's user object must
		// implement XTTTreeNodeInterface.
		if (getRowForLocation(mEvt.getX(), mEvt.getY()) == -1) {
			return null;
		}
		TreePath curPath = getPathForLocation(mEvt.getX(), mEvt.getY());
		return ((XTTTreeNodeInterface) ((DefaultMutableTreeNode) curPath.getLastPathComponent()).getUserObject())
				.getToolTipText();
	}

	private DefaultMutableTreeNode getTree(XTTTreeNodeInterface current) {
		DefaultMutableTreeNode treenode0 = new DefaultMutableTreeNode(current);
		DefaultMutableTreeNode treenode1 = null;
		Vector v = current.getChildren();
		if (v == null) {
			return treenode0;
		}
		int size = v.size();
		for (int i = 0; i < size; i++) {
			treenode1 = getShortTree((XTTTreeNodeInterface) v.elementAt(i));
			if (treenode1 != null) {
				treenode0.add(treenode1);
			}
		}
		return treenode0;
	}
	
	/**
	 * Produces the same shape as getShortTree, but with XSDDTDDisabledTreeNode nodes throughout.
	 */
	public static XSDDTDDisabledTreeNode getXSDTree(XTTTreeNodeInterface current) {
		// Shorten the tree if the node is disabled (hidden)
		XTTTreeNodeInterface shorten = current.shorten();
		// A null result returns before the children are visited, so the whole subtree is omitted
		// and the caller's null check skips it.
		if (shorten == null) {
			return null;
		} else {
			current = shorten;
		}
		XSDDTDDisabledTreeNode treenode0 = new XSDDTDDisabledTreeNode(current);
		// The back-reference is set before the children are built, so each interface node points
		// to its own tree node.
		current.setDefaultMutableTreeNode(treenode0);
		XSDDTDDisabledTreeNode treenode1 = null;
		Vector v = current.getChildren();
		if (v == null) {
			return treenode0;
		}
		int size = v.size();
		for (int i = 0; i < size; i++) {
			treenode1 = getXSDTree((XTTTreeNodeInterface) v.elementAt(i));
			if (treenode1 != null) {
				treenode0.add(treenode1);
			}
		}
		return treenode0;
	}

	/**
	 * For each node, shorten() picks the node to show or null. For example, if shorten() returns a
	 * different node, that node and its own children are used; if it returns null, the node and
	 * all its descendants are dropped.
	 */
	public static DefaultMutableTreeNode getShortTree(XTTTreeNodeInterface current) {
		// Shorten the tree if the node is disabled (hidden)
		XTTTreeNodeInterface shorten = current.shorten();
		if (shorten == null) {
			return null;
		} else {
			current = shorten;
		}
		DefaultMutableTreeNode treenode0 = new DefaultMutableTreeNode(current);
		current.setDefaultMutableTreeNode(treenode0);
		DefaultMutableTreeNode treenode1 = null;
		Vector v = current.getChildren();
		if (v == null) {
			return treenode0;
		}
		int size = v.size();
		for (int i = 0; i < size; i++) {
			treenode1 = getShortTree((XTTTreeNodeInterface) v.elementAt(i));
			if (treenode1 != null) {
				treenode0.add(treenode1);
			}
		}
		return treenode0;
	}
}
