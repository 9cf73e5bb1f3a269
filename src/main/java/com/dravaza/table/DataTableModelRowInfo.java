package com.dravaza.table;

/**
 * One row of a DataTableModel: a parameter's name and its default (or given) value.
 */
public class DataTableModelRowInfo
{
	private Object[] values = new Object[2];

	public DataTableModelRowInfo(String name, String value)
	{
		// Null name or value is stored as an empty string, so the getters never call toString on
		// null.
		values[0] = (name == null) ? "" : name;
		values[1] = (value == null) ? "" : value;
	}

	/**
	 * @param col 0 the name, 1 the value; never null
	 */
	public Object getValueAt(int col)
	{
		return values[col];
	}

	public void setValueAt(Object value, int col)
	{
		// Keeps the never-null rule for edited cells as well.
		values[col] = (value == null) ? "" : value;
	}

	public String getParameterName()
	{
		return values[0].toString();
	}

	public String getParameterDefaultValue()
	{
		return values[1].toString();
	}
}
