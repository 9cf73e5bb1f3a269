/*
 * Builds a schema tree in two passes over the connection's metadata. The first pass lists every
 * table and view under a DatabaseNode. The second pass hangs each one's columns beneath it. The
 * driver, datasource, user and password only label the root; all reads go through conn.
 */
package com.dravaza.xml.treeBuilder;

import com.dravaza.tree.AbstractDmMutableTreeNode;
import com.dravaza.xml.schema.node.ColumnNode;
import com.dravaza.xml.schema.node.DatabaseNode;
import com.dravaza.xml.schema.node.TableNode;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Builds the tree of a database: its tables and views, and their columns.
 */
public class SchemaTreeBuilder {

	/**
	 * @return the database node, or null when the database can't be read
	 */
	public static AbstractDmMutableTreeNode getSchema(Connection conn, String driver, String datasource,
		String user, String password) {
		DatabaseNode root = new DatabaseNode(driver, datasource, user, password);
		try {
			// Columns 2, 3 and 4 of the result are schema, table name and table type. Any type
			// other than VIEW becomes a TABLE node.
			ResultSet rs = conn.getMetaData().getTables(null, null, null, new String[] {"TABLE", "VIEW"});
			while (rs.next()) {
				TableNode table = new TableNode(rs.getString(2), rs.getString(3),
					"VIEW".equals(rs.getString(4)) ? TableNode.VIEW : TableNode.TABLE);
				root.add(table);
			}
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		// The columns are read only after the table list is closed, so just one metadata result
		// set is open at a time.
		for (int i = 0; i < root.getChildCount(); i++) {
			TableNode table = (TableNode) root.getChildAt(i);
			Vector columns = table.getColumns(conn);
			for (int j = 0; j < columns.size(); j++)
				table.add((ColumnNode) columns.elementAt(j));
		}
		return root;
	}
}
