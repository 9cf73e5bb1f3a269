/*
 * Provides Traditional Chinese texts for the fourteen shared message keys, selected by
 * ResourceBundle.getBundle for locale zh_TW.
 */
package com.dravaza.misc.resource;

import java.util.ListResourceBundle;

@SuppressWarnings("serial")
public class Res_zh_TW extends ListResourceBundle
{
	/**
	 * Texts that end in a space keep it so that whatever a caller joins after them stays apart. A
	 * duplicated key would leave only the later row in the lookup.
	 */
	private static final Object[][] contents = new String[][] {
		{"Element_name_can_not", "元素名稱不可為空字串!"},
		{"Element_name_cannot", "元素名稱的開頭字元不可為 "},
		{"Element_name_cannot1", "元素名稱不可有空白字元!"},
		{"Element_name_cannot2", "元素名稱中不可有非法字元 "},
		{"Attribute_name_can_not", "屬性名稱不可為空字串!"},
		{"Attribute_name_cannot", "屬性名稱的開頭字元不可為 "},
		{"Attribute_name_cannot1", "屬性名稱不可有空白字元!"},
		{"Attribute_name_cannot2", "屬性名稱中不可有非法字元 "},
		{"This_attribute_name", "屬性名稱已經重複!"},
		{"Query_name_cannot", "XTT查詢元素名稱的開頭字元不可為 "},
		{"Query_name_cannot_has", "XTT查詢元素名稱不可有空白字元!"},
		{"Query_name_cannot_has1", "XTT查詢元素名稱中不可有非法字元 "},
		{"This_query_name_is", "XTT查詢元素名稱已經重複!"},
		{"No_any_suitable", "沒有任何適合的元素可以加入此欄位物件."}
	};
	
	public Res_zh_TW()
	{
		super();
	}

	public Object[][] getContents()
	{
		return contents;
	}
}
