/*
 * Placeholder tree node with no icon and no label; both getters return null.
 */
package com.dravaza.xml.schema.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;

import javax.swing.ImageIcon;

public class DummyNode extends AbstractDmTransferableTreeNode {

	public ImageIcon getImageIcon() {
		return null;
	}

	public String getText() {
		return null;
	}
}
