/*
 * Traditional Chinese labels for the same twelve keys as the other Res locale classes, chosen by
 * ResourceBundle for the zh_TW locale.
 */
package com.dravaza.xml.xtm.jdbc.resource;

import java.util.ListResourceBundle;

public class Res_zh_TW extends ListResourceBundle
{
	static final Object[][] contents = {
		{"Ok", "確認"},
		{"Cancel", "取消"},
		{"Help", "輔助"},
		{"select", "選擇"},
		{"JDBC_driver_detail","JDBC 驅動程式詳細設定"},
		{"Class_name_","類別(Class)名稱:"},
		{"Prefix_for_data","資料來源名稱的前置名稱設定:"},	
		{"Class_path_","類別(Class)路徑:"},
		{"Add","新增"},
		{"Edit","編輯"},
		{"Remove","刪除"},
		{"JDBC_Drivers","JDBC 驅動程式"},
    };
    
	/** Returns the contents
	 */
	public Object[][] getContents()
	{
		// ListResourceBundle builds its key lookup from this shared static array.
		return contents;
	}
}
