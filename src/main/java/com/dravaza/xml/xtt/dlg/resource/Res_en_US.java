/*
 * Supplies the English (United States) dialog texts as a ListResourceBundle, so ResourceBundle
 * lookups for the en_US locale resolve each key in the table to its string.
 */
package com.dravaza.xml.xtt.dlg.resource;

import java.util.ListResourceBundle;

public class Res_en_US extends ListResourceBundle
{
	
	private static final Object[][] contents = new String[][] {
		// general
		{ "Help", "Help" },
		{ "Cancel", "Cancel" },
		{ "Ok", "Ok" },
		{ "Element", "Element" },
		{ "Attribute", "Attribute" },
		{ "Discard", "Discard" },
		{ "Hidden", "Hidden" },
	
		{ "Show_this_dialog_next", "Show this dialog next time" },
	
		{ "Add_element_object", "Add element object" },
		{ "Add_attribute_object", "Add attribute object" },
		{ "Cancel_insert_nodes", "Cancel insert nodes" },
		{ "Hidden_insert_nodes", "Hidden insert nodes" },
	
		{ "Query_object_name_", "Query object name : " },
		{ "Please_select_some", "Please select at least one column." },
		{ "The_target_element", "The target element has query object name, do you want to update it?" },
		{ "Warning", "Warning" },
		{ "Error", "Error" },

		{ "Copyright_C_1995_2002", "Copyright (C) 1995-" },
		{ "Copyright_C_1995_2002_2", " Northwind Tools. All Rights Reserved." },
		{ "Login", "Login" },
		{ "Database_name_", "Database name  :" },
		{ "User_name_", "User name  :" },
		{ "Password_", "Password  :" },
	
		{ "Error_open_dmconfig", "Error open dmconfig.ini via JdmConfig" },
		{ "Parameter_setting", "Parameter setting" },
		{ "Name_", "Name : " },
		{ "Default_", "Default : " },
		{ "Value", "Value" },
		{ "Name", "Name" },

		{ "Query_object_nodes", "Query object nodes" },
		{ "Invalid_element", "Invalid element/attribute list" }
	};

	// ********************************************************
	// implementation of ListResourceBundle abstract method
	// ********************************************************
	public Object[][] getContents()
	{
		// The static array is returned as is; ListResourceBundle reads it on first lookup to build
		// its key map.
		return contents;
	}
}
