/*
 * Keeps the owner and name that Table and View share, prints them as the node's label, and reads
 * the table's columns from JDBC metadata.
 */
package com.dravaza.xml.schema.node;

import com.dravaza.datatransfer.XTTDatatransfer;
import com.dravaza.xml.schema.SchemaTreeNodeInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A table or a view of XTT's schema tree, with its columns read from the database.
 */
abstract class AbstractTable extends XTTDatatransfer implements SchemaTreeNodeInterface {
	private String owner;
	private String name;

	AbstractTable(String owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	public String getOwnerName() {
		return owner;
	}

	public String getTableName() {
		return name;
	}

	public boolean isFreeze() {
		return false;
	}

	public String toString() {
		// A null or empty owner gives the bare name; owner HR with name EMP prints as HR.EMP.
		return (owner == null || owner.length() == 0) ? name : owner + "." + name;
	}

	public Vector initColumns(Connection conn) {
		Vector v = new Vector();
		// Owner and name go in as JDBC schema and table name patterns. Column 4 is the column name
		// and column 5 its java.sql.Types code. When an SQLException occurs, the columns read so
		// far are returned.
		try (ResultSet rs = conn.getMetaData().getColumns(null, owner, name, null)) {
			while (rs.next())
				v.add(new Column(name, rs.getString(4), rs.getInt(5)));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return v;
	}
}
