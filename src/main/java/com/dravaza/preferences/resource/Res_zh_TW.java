/*
 * Supplies the traditional Chinese text for the preferences dialog, chosen by getBundle for the
 * zh_TW locale.
 */
package com.dravaza.preferences.resource;

import java.util.ListResourceBundle;

public class Res_zh_TW extends ListResourceBundle {
	/**
	 * Adds the key Preview_as_, which the other preference bundles lack, and the trailing space in
	 * the Link_mode_link_data value is part of the displayed text.
	 */
	private static final Object[][] contents = new String[][] {
			{"View_running_result",		"使用瀏覽器檢視執行結果."},
			{"View_running_result1",	"使用文字編輯器檢視執行結果."},
			{"Ok",		"確認"},
			{"Cancel",		"取消"},
			{"Help",		"輔助"},
			{"User_preferences", "選項"},
			{"Preview_as_", "預覽 : "},
			{"View_running_result2", "檢視執行結果"},
			{"Language_Choice", "語言選項:"},
			{"Add_mode_add_a_new", "新增模式 (新增一個節點)"},
			{"Link_mode_link_data", "連接模式 (連接到原有的節點) "},
			{"Insert_as_child", "新增子節點 (永遠為子節點)"},
			{"Insert_as_sibling", "新增兄弟節點 (下一個或前一個)"},
			{"Add_as_element", "新增為元素"},
			{"Add_as_attribute", "新增為屬性"},
			{"Tree_Operation", "XTT樹操作選項"},
			{"Drag_and_Drop_Operation", "拖曳拖放操作"},
			{"Add_operation_new", "新增節點操作 - 新節點必為元素(ELEMENT)或屬性(ATTRIBUTE)"},
			{"Insert_operation", "插入節點操作 - 插入新節點為子節點(CHILD)或兄弟節點(SIBLING)"}
    };

	public Object[][] getContents() {
		return contents;
	}
}
