/*
 * English labels for twelve JDBC driver setting keys; ResourceBundle loads this class for en_US
 * locales.
 */
package com.dravaza.xml.xtm.jdbc.resource;

import java.util.ListResourceBundle;

public class Res_en_US extends ListResourceBundle
{
	/**
	 * Each row is a key and its label, and the keys must match those of the other locale classes.
	 */
	static final Object[][] contents = {
		{"Ok", "Ok"},
		{"Cancel", "Cancel"},
		{"Help", "Help"},
		{"select", "select"},
		{"JDBC_driver_detail","JDBC driver detail"},
		{"Class_name_","Class name:"},
		{"Prefix_for_data","Prefix for data source:"},
		{"Class_path_","Class path:"},
		{"Add","Add"},
		{"Edit","Edit"},
		{"Remove","Remove"},
		{"JDBC_Drivers","JDBC Drivers"},
    };
    
	/** Returns the contents
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
