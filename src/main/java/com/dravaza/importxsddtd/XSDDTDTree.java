package com.dravaza.importxsddtd;

import com.dravaza.misc.XMLTreeCellRenderer;

import javax.swing.JTree;

/**
 * The elements of an imported DTD or XML Schema to pick a template's root from:
 * the root is hidden and only its children can be chosen.
 */
public class XSDDTDTree extends JTree {

	public XSDDTDTree(XSDDTDDisabledTreeNode root) {
		super(root);
		setCellRenderer(new XMLTreeCellRenderer(true));
		// The root is hidden so the declared elements show as top-level rows, the only rows the
		// renderer enables.
		setRootVisible(false);
		setShowsRootHandles(true);
	}
}
