/*
 * Forms the root node of the schema tree: a named database that collects its tables and views in
 * the order they are added.
 */
package com.dravaza.xml.schema.node;

import com.dravaza.misc.XMLImageResource;
import com.dravaza.xml.xttinterface.TreeNodeInterface;

import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * The database at the root of XTT's schema tree, holding its tables and views.
 */
public class Database implements TreeNodeInterface {
	/**
	 * Loaded on first request and then shared by all Database nodes.
	 */
	private static ImageIcon icon = null;
	private String name;
	private Vector children = new Vector();

	public Database(String name) {
		this.name = name;
	}

	/**
	 * Appends with no check, so adding the same child twice keeps both.
	 */
	public void addChild(Object child) {
		children.add(child);
	}

	public ImageIcon getImageIcon() {
		if (icon == null)
			icon = XMLImageResource.getResource(getClass(), "/xmlimages/database.gif");
		return icon;
	}

	public boolean isFreeze() {
		return false;
	}

	public String toString() {
		return name;
	}
}
