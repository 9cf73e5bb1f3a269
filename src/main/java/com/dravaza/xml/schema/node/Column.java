package com.dravaza.xml.schema.node;

import com.dravaza.datatransfer.XTTDatatransfer;
import com.dravaza.misc.XMLImageResource;
import com.dravaza.xml.xttinterface.TreeNodeInterface;

import java.sql.Types;

import javax.swing.ImageIcon;

/**
 * A column of a table or view of XTT's schema tree, with the WHERE reference it gets
 * when it is added to a template: one the user set, or one suggested.
 */
public class Column extends XTTDatatransfer implements TreeNodeInterface {
	/**
	 * One icon shared by every Column, loaded from the resource on the first call and reused
	 * afterwards.
	 */
	private static ImageIcon icon = null;
	private String tableName;
	private String columnName;
	private int type;
	/**
	 * Both references start as empty strings, so the getters return null only after a setter has
	 * been passed null.
	 */
	private String whereReference = "";
	private String fakeWhereReference = "";

	public Column(String tableName, String columnName, int type) {
		this.tableName = tableName;
		this.columnName = columnName;
		this.type = type;
	}

	public ImageIcon getImageIcon() {
		if (icon == null)
			icon = XMLImageResource.getResource(getClass(), "/xmlimages/column.gif");
		return icon;
	}

	public boolean isFreeze() {
		return false;
	}

	public String toString() {
		return columnName;
	}

	public String getTableName() {
		return tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	/** a column of the schema tree has no alias */
	public String getColumnAliasName() {
		return null;
	}

	public String getWhereReference() {
		return whereReference;
	}

	public void setWhereReference(String whereReference) {
		this.whereReference = whereReference;
	}

	public String getFakeWhereReference() {
		return fakeWhereReference;
	}

	public void setFakeWhereReference(String fakeWhereReference) {
		this.fakeWhereReference = fakeWhereReference;
	}

	/** whether its values are quoted in SQL */
	public boolean isChars() {
		// Type codes are java.sql.Types values. Only these character and CLOB types count as
		// quoted. Numeric, date and binary types return false.
		return type == Types.CHAR || type == Types.VARCHAR || type == Types.LONGVARCHAR || type == Types.NCHAR
			|| type == Types.NVARCHAR || type == Types.LONGNVARCHAR || type == Types.CLOB;
	}
}
