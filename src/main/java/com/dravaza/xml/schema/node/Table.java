/*
 * A table node of the schema tree; only its icon differs from View.
 */
package com.dravaza.xml.schema.node;

import com.dravaza.misc.XMLImageResource;

import javax.swing.ImageIcon;

/**
 * A table of XTT's schema tree.
 */
public class Table extends AbstractTable {
	/**
	 * Loaded once and then shared by all Table nodes.
	 */
	private static ImageIcon icon = null;

	public Table(String owner, String name) {
		super(owner, name);
	}

	public ImageIcon getImageIcon() {
		if (icon == null)
			icon = XMLImageResource.getResource(getClass(), "/xmlimages/table.gif");
		return icon;
	}
}
