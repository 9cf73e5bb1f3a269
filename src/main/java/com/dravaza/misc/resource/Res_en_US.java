/*
 * Provides the US English texts for fourteen message keys about invalid or duplicate element,
 * attribute and query names and about adding a column. ResourceBundle.getBundle picks this class
 * for locale en_US from its name suffix.
 */
package com.dravaza.misc.resource;

import java.util.ListResourceBundle;

@SuppressWarnings("serial")
public class Res_en_US extends ListResourceBundle
{
	/**
	 * ListResourceBundle reads these key/text pairs once through getContents and rejects a null
	 * key or value. Some texts end with a space, which must stay so that any text joined after
	 * them remains separated.
	 */
	private static final Object[][] contents = new String[][] {
		{"Element_name_can_not", "Element name can not be empty string !"},
		{"Element_name_cannot", "Element name cannot start with "},
		{"Element_name_cannot1", "Element name cannot has space character."},
		{"Element_name_cannot2", "Element name cannot has illegal character "},
		{"Attribute_name_can_not", "Attribute name can not be empty string !"},
		{"Attribute_name_cannot", "Attribute name cannot start with "},
		{"Attribute_name_cannot1", "Attribute name cannot has space character."},
		{"Attribute_name_cannot2", "Attribute name cannot has illegal character "},
		{"This_attribute_name", "This attribute name is duplicate"},
		{"Query_name_cannot", "Query name cannot start with "},
		{"Query_name_cannot_has", "Query name cannot has space character."},
		{"Query_name_cannot_has1", "Query name cannot has illegal character "},
		{"This_query_name_is", "This query name is duplicate"},
		{"No_any_suitable", "No any suitable element can add this column."}
	};
	
	public Res_en_US()
	{
		super();
	}
	
	public Object[][] getContents()
	{
		return contents;
	}
}
