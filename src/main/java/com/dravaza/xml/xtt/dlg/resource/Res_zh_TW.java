/*
 * Supplies the Traditional Chinese dialog texts as a ListResourceBundle, picked by ResourceBundle
 * lookups for the zh_TW locale and keyed like the other tables.
 */
package com.dravaza.xml.xtt.dlg.resource;

import java.util.ListResourceBundle;

public class Res_zh_TW extends ListResourceBundle
{

	private static final Object[][] contents = new String[][] {
		// general
		{ "Help", "輔助" },
		{ "Cancel", "取消" },
		{ "Ok", "確認" },
		{ "Element", "元素" },
		{ "Attribute", "屬性" },
		{ "Discard", "拋棄" },
		{ "Hidden", "隱藏" },
	
		{ "Show_this_dialog_next", "下次顯示此視窗" },
	
		{ "Add_element_object", "新增元素節點" },
		{ "Add_attribute_object", "新增屬性節點" },
		{ "Cancel_insert_nodes", "取消節點" },
		{ "Hidden_insert_nodes", "隱藏節點" },
	
		{ "Query_object_name_", "查詢物件名稱 : " },
		{ "Please_select_some", "請至少選取一個欄位." },
		{ "The_target_element", "目標元素節點已經擁有查詢物件名稱, 你要更新嗎?" },
		{ "Warning", "警告" },
		{ "Error", "錯誤" },

		{ "Copyright_C_1995_2002", "(C) 1995-" },
		{ "Copyright_C_1995_2002_2", " Bluefield Labs 版權所有" },
		{ "Login", "登入" },
		{ "Database_name_", "資料庫名稱  :" },
		{ "User_name_", "使用者名稱  :" },
		{ "Password_", "密碼  :" },
	
		{ "Error_open_dmconfig", "無法開啟dmconfig.ini經由JdmConfig" },
		{ "Parameter_setting", "參數設定" },
		{ "Name_", "名稱 : " },
		{ "Default_", "預設值 : " },
		{ "Value", "值" },
		{ "Name", "名稱" },	

		{ "Query_object_nodes", "查詢物件節點" },
		{ "Invalid_element", "錯誤元素/屬性列表" }
	};

	// ********************************************************
	// implementation of ListResourceBundle abstract method
	// ********************************************************
	public Object[][] getContents()
	{
		// ListResourceBundle reads this array once and serves later lookups from its own map.
		return contents;
	}	
}
