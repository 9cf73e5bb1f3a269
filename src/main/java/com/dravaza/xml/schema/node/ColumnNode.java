/*
 * Leaf node for one database column, labelled by its name. The icon is loaded on first use and
 * shared by all instances. type holds the JDBC DATA_TYPE code that TableNode.getColumns reads.
 */
package com.dravaza.xml.schema.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;

import javax.swing.ImageIcon;

public class ColumnNode extends AbstractDmTransferableTreeNode {

	private static ImageIcon icon = null;

	private static String imagefilename = "/images/tree/schema/column.gif";

	private String name = null;

	private int type = 1;

	public ColumnNode(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public ImageIcon getImageIcon() {
		if (icon == null) {
			icon = DBAImageResource.getResource(getClass(), imagefilename);
		}
		return icon;
	}

	public int getType() {
		return type;
	}

	public String getText() {
		return name;
	}
}
