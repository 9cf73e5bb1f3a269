/*
 * A view node of the schema tree; only its icon differs from Table.
 */
package com.dravaza.xml.schema.node;

import com.dravaza.misc.XMLImageResource;

import javax.swing.ImageIcon;

/**
 * A view of XTT's schema tree.
 */
public class View extends AbstractTable {
	/**
	 * Loaded once and then shared by all View nodes.
	 */
	private static ImageIcon icon = null;

	public View(String owner, String name) {
		super(owner, name);
	}

	public ImageIcon getImageIcon() {
		if (icon == null)
			icon = XMLImageResource.getResource(getClass(), "/xmlimages/view.gif");
		return icon;
	}
}
