/*
 * Supplies the simplified Chinese text for the preferences dialog, chosen by getBundle for the
 * zh_CN locale and keyed exactly like the English bundle.
 */
package com.dravaza.preferences.resource;

import java.util.ListResourceBundle;

public class Res_zh_CN extends ListResourceBundle {
	private static final Object[][] contents = new String[][] {
			{"View_running_result",		"在浏览器中显示结果"},
			{"View_running_result1",	"在文本编辑器中显示结果"},
			{"Ok",		"确定"},
			{"Cancel",		"取消"},
			{"Help",		"帮助"},
			{"User_preferences", "用户参数设置"},
			{"View_running_result2", "显示运行结果"},
			{"Language_Choice", "语言选择："},
			{"Add_mode_add_a_new", "添加模式（添加一个新树节点）"},
			{"Link_mode_link_data", "链接节点（链接数据到目标树节点中） "},
			{"Insert_as_child", "作为子节点插入（总是子节点）"},
			{"Insert_as_sibling", "作为兄弟节点插入（下一个或上一个）"},
			{"Add_as_element", "作为元素添加"},
			{"Add_as_attribute", "作为属性添加"},
			{"Tree_Operation", "树操作选项"},
			{"Drag_and_Drop_Operation", "拖拉和删除操作"},
			{"Add_operation_new", "添加操作 - 新节点总是作为ELEMENT或ATTRIBUTE"},
			{"Insert_operation", "插入操作 - 插入节点作为CHILD或SIBLING"}
    };

	/**
	 * Returns the shared static array itself, not a copy, and the base class reads it into its own
	 * lookup table on the first lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
