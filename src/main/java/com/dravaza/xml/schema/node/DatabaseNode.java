/*
 * Node for a database connection, labelled by its data source. The constructor stores the driver,
 * user and password, but no shown method reads them. The icon is loaded once and shared by all
 * instances.
 */
package com.dravaza.xml.schema.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;

import javax.swing.ImageIcon;

public class DatabaseNode extends AbstractDmTransferableTreeNode {

	private static ImageIcon icon = null;

	private static String imagefilename = "/images/tree/schema/database.gif";

	private String driver = null;

	private String datasource = null;

	private String user = null;

	private String password = null;

	public DatabaseNode(String driver, String datasource, String user, String password) {
		this.driver = driver;
		this.datasource = datasource;
		this.user = user;
		this.password = password;
	}

	public ImageIcon getImageIcon() {
		if (icon == null) {
			icon = DBAImageResource.getResource(getClass(), imagefilename);
		}
		return icon;
	}

	public String getText() {
		return datasource;
	}

	/**
	 * Reports that this node cannot be transferred, unlike its base class default.
	 */
	public boolean isTransferable() {
		return false;
	}
}
