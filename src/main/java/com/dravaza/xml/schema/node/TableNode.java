/*
 * Node for a database table or view, labelled "owner.name", or just the name when owner is null.
 * type selects the icon from two parallel arrays. getColumns reads JDBC metadata and turns each
 * column into a ColumnNode.
 */
package com.dravaza.xml.schema.node;

import com.dravaza.tree.AbstractDmTransferableTreeNode;
import com.dravaza.ut.resource.DBAImageResource;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;

public class TableNode extends AbstractDmTransferableTreeNode {

	/**
	 * These values index the icon arrays, so type must be 0 or 1.
	 */
	public static short TABLE = 0;

	public static short VIEW = 1;

	private static ImageIcon[] icon = new ImageIcon[2];

	private static String[] imagefilename = { "/images/tree/schema/table.gif", "/images/tree/schema/view.gif" };

	private String owner = null;

	private String name = null;

	private short type = TABLE;

	private boolean withDummyData = true;

	public TableNode(String owner, String name, short type) {
		this.owner = owner;
		this.name = name;
		this.type = type;
	}

	public ImageIcon getImageIcon() {
		if (icon[type] == null) {
			icon[type] = DBAImageResource.getResource(getClass(), imagefilename[type]);
		}
		return icon[type];
	}

	public String getOwner() {
		return owner;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		if (owner == null) {
			return name;
		} else {
			return owner + "." + name;
		}
	}

	/**
	 * Uses a null catalog and a null column pattern, so owner and name act as JDBC search patterns
	 * and every matching column is returned. Result columns 4 and 5 are COLUMN_NAME and DATA_TYPE.
	 * On SQLException the columns read so far are returned. The result set is closed in finally,
	 * but the connection is left open for the caller.
	 */
	public static Vector getColumns(Connection conn, String owner, String name) {
		Vector v = new Vector();
		DatabaseMetaData dbmd = null;
		ResultSet dbmdrs = null;
		try {
			dbmd = conn.getMetaData();
			dbmdrs = dbmd.getColumns(null, owner, name, null);
			while (dbmdrs.next()) {
				v.add(new ColumnNode(dbmdrs.getString(4), dbmdrs.getInt(5)));
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} finally {
			try {
				dbmd = null;
				if (dbmdrs != null) {
					dbmdrs.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return v;
	}

	public Vector getColumns(Connection conn) {
		return getColumns(conn, owner, name);
	}
}
