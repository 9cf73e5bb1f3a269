/*
 * Describes one column: its name, JDBC type code, database type name, precision, scale,
 * nullability and editability. The two full constructors keep type and dataType in step, one
 * deriving the name from a Types code and the other deriving the code from a name, through the two
 * getDBMakerDataType overloads. toString returns the column name, which is what a combo box shows.
 */
package com.dravaza.ut;

import java.sql.Types;

public class ColumnInfoObject implements ComboBoxObject {

	/**
	 * The default of 10 applies only after the no-argument constructor; the other constructors
	 * overwrite it.
	 */
	public int precision = 10;

	public int scale;

	public int type;

	public boolean nullable = true;

	public boolean isEditable = true;

	public String colname = "";

	/**
	 * Stays null after the no-argument constructor, so getDataType then throws
	 * NullPointerException.
	 */
	public String dataType;

	public ColumnInfoObject(String colname, int type, int precision, int scale,
			boolean nullable, boolean isEditable) {
		this.colname = colname;
		this.type = type;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable;
		this.isEditable = isEditable;
		this.dataType = getDBMakerDataType(this.type);
	}

	public ColumnInfoObject() {

	}

	public ColumnInfoObject(String colname, String dataType, int precision,
			int scale, boolean nullable, boolean isEditable) {
		this.colname = colname;
		this.dataType = dataType;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable;
		this.isEditable = isEditable;
		this.type = getDBMakerDataType(dataType);
	}

	public String getDataType() {
		return this.dataType.trim();
	}
	public String getColName() {
		return this.colname;
	}

	public int getType() {
		return this.type;
	}

	public int getPrecision() {
		return this.precision;
	}

	public int getScale() {
		return this.scale;
	}

	public Boolean getNullable() {
		if (nullable) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}

	public String toString() {
		return this.colname;
	}

	/**
	 * Maps a Types code to a type name, folding codes without a direct match onto close ones, e.g.
	 * BIGINT to integer, FLOAT to real and BLOB to long varbinary; any unlisted code gives char.
	 */
	public String getDBMakerDataType(int i) {
		String typeStr = "char";
		switch (i) {
		case Types.BIT:
			typeStr = "smallint";
			break;
		case Types.TINYINT:
			typeStr = "smallint";
			break;
		case Types.BIGINT:
			typeStr = "integer";
			break;
		case Types.LONGVARBINARY:
			typeStr = "long varbinary";
			break;
		case Types.VARBINARY:
			typeStr = "binary";
			break;
		case Types.BINARY:
			typeStr = "binary";
			break;
		case Types.LONGVARCHAR:
			typeStr = "long varchar";
			break;
		case Types.CHAR:
			typeStr = "char";
			break;
		case Types.NUMERIC:
			typeStr = "decimal";
			break;
		case Types.DECIMAL:
			typeStr = "decimal";
			break;
		case Types.INTEGER:
			typeStr = "integer";
			break;
		case Types.SMALLINT:
			typeStr = "smallint";
			break;
		case Types.FLOAT:
			typeStr = "real";
			break;
		case Types.REAL:
			typeStr = "real";
			break;
		case Types.DOUBLE:
			typeStr = "double";
			break;
		case Types.VARCHAR:
			typeStr = "varchar";
			break;
		case Types.DATE:
			typeStr = "date";
			break;
		case Types.TIME:
			typeStr = "time";
			break;
		case Types.TIMESTAMP:
			typeStr = "timestamp";
			break;
		case Types.BLOB:
			typeStr = "long varbinary";
			break;
		case Types.CLOB:
			typeStr = "long varchar";
			break;
		default:
			typeStr = "char";
			break;
		}
		return typeStr;
	}
	/**
	 * Changes only the column name; type, precision and the flags keep their values.
	 */
	public void setValue(String str){
		this.colname = str;
	}
	/**
	 * Reverse mapping, ignoring case, e.g. "VARCHAR" gives Types.VARCHAR, and unknown names give
	 * CHAR. A round trip can change the code: BIGINT becomes "integer", which comes back as
	 * INTEGER. A null name throws NullPointerException.
	 */
	public int getDBMakerDataType(String inStr) {
		int type = Types.CHAR;
		if (inStr.equalsIgnoreCase("integer")) {
			type = Types.INTEGER;
		} else if (inStr.equalsIgnoreCase("binary")) {
			type = Types.BINARY;
		} else if (inStr.equalsIgnoreCase("smallint")) {
			type = Types.SMALLINT;
		} else if (inStr.equalsIgnoreCase("long varbinary")) {
			type = Types.LONGVARBINARY;
		} else if (inStr.equalsIgnoreCase("char")) {
			type = Types.CHAR;
		} else if (inStr.equalsIgnoreCase("long varchar")) {
			type = Types.LONGVARCHAR;
		} else if (inStr.equalsIgnoreCase("date")) {
			type = Types.DATE;
		} else if (inStr.equalsIgnoreCase("decimal")) {
			type = Types.DECIMAL;
		} else if (inStr.equalsIgnoreCase("double")) {
			type = Types.DOUBLE;
		} else if (inStr.equalsIgnoreCase("real")) {
			type = Types.REAL;
		} else if (inStr.equalsIgnoreCase("time")) {
			type = Types.TIME;
		} else if (inStr.equalsIgnoreCase("timestamp")) {
			type = Types.TIMESTAMP;
		} else if (inStr.equalsIgnoreCase("varchar")) {
			type = Types.VARCHAR;
		} else {
			type = Types.CHAR;
		}
		return type;
	}
}
