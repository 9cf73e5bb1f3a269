/*
 * Supplies the Simplified Chinese dialog texts as a ListResourceBundle, used by ResourceBundle
 * lookups for the zh_CN locale with keys matching the other tables.
 */
package com.dravaza.xml.xtt.dlg.resource;

import java.util.ListResourceBundle;

public class Res_zh_CN extends ListResourceBundle
{

	/**
	 * Label values use a full-width colon rather than the spaced ASCII colon of the English table.
	 * Keys must stay identical to the other locales, since callers look text up by key only.
	 */
	private static final Object[][] contents = new String[][] {
		// general
		{ "Help", "帮助" },
		{ "Cancel", "取消" },
		{ "Ok", "确定" },
		{ "Element", "元素" },
		{ "Attribute", "属性" },
		{ "Discard", "丢弃" },
		{ "Hidden", "隐藏" },
	
		{ "Show_this_dialog_next", "显示这个对话框的下一个时间" },
	
		{ "Add_element_object", "添加元素对象" },
		{ "Add_attribute_object", "添加属性对象" },
		{ "Cancel_insert_nodes", "取消插入节点" },
		{ "Hidden_insert_nodes", "隐藏插入节点" },
	
		{ "Query_object_name_", "查询对象名称： " },
		{ "Please_select_some", "至少选择一列。" },
		{ "The_target_element", "此目标元素带有查询对象名称, 您要更新它吗？" },
		{ "Warning", "警告" },
		{ "Error", "错误" },

		{ "Copyright_C_1995_2002", "版权所有(C) 1995-" },
		{ "Copyright_C_1995_2002_2", " Northwind Tools有限公司." },
		{ "Login", "登录" },
		{ "Database_name_", "数据库名称：" },
		{ "User_name_", "用户名：" },
		{ "Password_", "密码：" },
	
		{ "Error_open_dmconfig", "通过JdmConfig打开dmconfig.ini出错" },
		{ "Parameter_setting", "参数设置" },
		{ "Name_", "名称： " },
		{ "Default_", "默认值： " },
		{ "Value", "值" },
		{ "Name", "名称" },

		{ "Query_object_nodes", "查询对象节点" },
		{ "Invalid_element", "无效的元素/属性列表" }
	};

	// ********************************************************
	// implementation of ListResourceBundle abstract method
	// ********************************************************
	public Object[][] getContents()
	{
		// Returned once to ListResourceBundle, which builds its lookup map from it.
		return contents;
	}
}
