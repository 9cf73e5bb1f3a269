/*
 * Holds one column of a named query together with its type. The reference string is built once in
 * the constructor, so a later change to the query or column name would not reach it.
 */
package com.dravaza.xml.xtt.xttobjects;

public class ColumnObject  {
	
	/*********************************************************
	 * This class is used to represent columns in JDBCQueries
	 *********************************************************/
	
	private String queryObject=null;
	private String columnType = null;
	private String queryName = null;
	private String columnName = null;
	
	public ColumnObject(String queryName,String columnName,String type) {
		super();
		this.queryName = queryName;
		this.columnName = columnName;
		this.columnType = type;
		// The reference takes the form "$query.column"; for query emp and column name it is
		// "$emp.name", and both toString and getQueryObject return it.
		this.queryObject = "$"+queryName+"."+columnName;
	}
	
	public String toString() {
		return this.queryObject;
	}

	public String getQueryObject(){
		return this.queryObject;
	}

	public String getType() {
		return this.columnType;
	}

	public String getQueryName() {
		return this.queryName;
	}
	
	public String getColumnName() {
		return this.columnName;
	}
}
