/*
 * Simplified Chinese labels for the same twelve keys as the other Res locale classes, chosen by
 * ResourceBundle for the zh_CN locale.
 */
package com.dravaza.xml.xtm.jdbc.resource;

import java.util.ListResourceBundle;

public class Res_zh_CN extends ListResourceBundle
{
	static final Object[][] contents = {
		{"Ok", "确定"},
		{"Cancel", "取消"},
		{"Help", "帮助"},
		{"select", "选择"},
		{"JDBC_driver_detail","JDBC驱动程序详细说明"},
		{"Class_name_","类名称："},
		{"Prefix_for_data","数据源的前缀："},
		{"Class_path_","类路径："},
		{"Add","添加"},
		{"Edit","编辑"},
		{"Remove","删除"},
		{"JDBC_Drivers","JDBC驱动程序"},
    };
    
	/** Returns the contents
	 */
	public Object[][] getContents()
	{
		// ListResourceBundle reads this array once to build its key lookup.
		return contents;
	}
}
