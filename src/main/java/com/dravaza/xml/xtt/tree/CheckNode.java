package com.dravaza.xml.xtt.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of XTT's schema tree and of the dialog that adds a table to a template;
 * for a column, itemPosition tells what it becomes in the template.
 */
public class CheckNode extends DefaultMutableTreeNode {
	public static final int ELEMENT = 0;
	public static final int ATTRIBUTE = 1;
	public static final int DISCARD = 2;
	public static final int HIDDEN = 3;

	/** 0 element, 1 attribute, 2 discard, 3 hidden */
	public int itemPosition = ELEMENT;

	/** the placeholder child of a table whose columns are not read yet */
	public CheckNode() {
	}

	public CheckNode(Object userObject) {
		super(userObject);
	}

	/**
	 * @param mode -1 element, -2 attribute, -3 discard, -4 hidden
	 */
	public void setPopupMenuItemPosition(int mode) {
		// Maps the popup mode to the position constants: -1 gives 0 (ELEMENT) and -3 gives 2
		// (DISCARD). Other values are not checked.
		itemPosition = -mode - 1;
	}
}
