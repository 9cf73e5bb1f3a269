package com.dravaza.importxsddtd;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A DefaultMutableTreeNode that can be enabled or disabled
 */
public class XSDDTDDisabledTreeNode extends DefaultMutableTreeNode {
	/**
	 * This flag does not block selection; the import dialog reads it only to decide whether OK is
	 * enabled.
	 */
	protected boolean enabled;

	/**
	 * Creates a tree node with no parent, no children, but which allows
	 * children, and initalizes it to null
	 */
	public XSDDTDDisabledTreeNode() {
		// Nodes are enabled unless built with the three-argument constructor or changed by
		// setEnabled.
		this(null, true, true);
	}

	/**
	 * Creates a tree node with no parent, no children, initialized with the
	 * specified data, and which allows children
	 * 
	 * @param userObject
	 *            an Object provided by the user that constitutes the node's
	 *            data
	 */
	public XSDDTDDisabledTreeNode(Object userObject) {
		this(userObject, true, true);
	}

	/**
	 * Creates a tree node with no parent, no children, initialized with the
	 * specified data, and which allows children only if specified
	 * 
	 * @param userObject
	 *            an Object provided by the user that constitutes the node's
	 *            data
	 * @param allowsChildren
	 *            if true, the node is allowed to have child nodes --
	 *            otherwise, it is always a leaf node
	 */
	public XSDDTDDisabledTreeNode(Object userObject, boolean allowsChildren) {
		this(userObject, allowsChildren, true);
	}

	/**
	 * Creates a tree node with no parent, no children, initialized with the
	 * specified data, and which allows children only if specified
	 * 
	 * @param userObject
	 *            an Object provided by the user that constitutes the node's
	 *            data
	 * @param allowsChildren
	 *            if true, the node is allowed to have child nodes --
	 *            otherwise, it is always a leaf node
	 * @param enabled
	 *            if the newly created node is enabled
	 */
	public XSDDTDDisabledTreeNode(Object userObject, boolean allowsChildren, boolean enabled) {
		super(userObject, allowsChildren);
		this.enabled = enabled;
	}

	/**
	 * Returns the number of children of this tree node
	 * 
	 * @return an <code>int</code> giving the number of children of this tree
	 *         node
	 */
	public int getChildCount() {
		return super.getChildCount();
	}

	/**
	 * Returns true if this tree node is leaf ( not have the child node )
	 * 
	 * @return true, if this tree node is leaf node
	 */
	public boolean isLeaf() {
		// Depends only on the child count, so a node that allows children but has none still
		// reports as a leaf.
		return super.getChildCount() == 0;
	}

	/**
	 * Set if the node is enabled
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * is the node is enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
}
