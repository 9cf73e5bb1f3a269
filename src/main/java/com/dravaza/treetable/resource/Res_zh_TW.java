/*
 * Supplies the Traditional Chinese text for the shared message keys, and ResourceBundle.getBundle
 * selects it for zh_TW. A zh_TW lookup never falls back to the zh_CN class, so each Chinese bundle
 * must hold every key itself.
 */
package com.dravaza.treetable.resource;

import java.util.ListResourceBundle;

public class Res_zh_TW   extends ListResourceBundle {
	/**
	 * Only the second column is translated. The % sign in Only_one_sub_element stays, so the text
	 * keeps its place for a node name.
	 */
	private static final Object[][] contents = new String[][] {
		{"Reference",              "關聯"},
		{"Database_Object",        "資料庫物件"},
		{"Please_select_a_tree",   "請選取一個樹節點作為拖曳拖放的來源物件."},
		{"Please_select_a_node",   "請選取一個樹節點作為拖曳拖放的目的物件."},
		{"Only_one_sub_element",   "XTT樣板元素節點只容許有一個子元素. 使用者無法新增任何兄弟節點到 %."},
		{"XTT_template_node",      "XTT樣板元素節點必須一定是根節點."},
		{"Tree_ATTRIBUTE_node",    "屬性(ATTRIBUTE)節點不可有任何的子節點."},
		{"Tree_ATTRIBUTE_node1",   "屬性(ATTRIBUTE)節點不可與表格或概觀做任何的關聯設定."},
		{"Please_change_tree",     "請將樹操作選項改為新增模式."},
		{"Warning",                "警告"},
		{"The_target_tree_node",   "目的樹節點為一個葉."},
		{"This_attribute_name",    "屬性名稱重複."},
		{"Invalid_drop_location",  "錯誤的拖放位置."},
		{"This_node_does_not",     "此節點不允許擁有子節點."},
		{"Destination_cannot_be",  "拖放目的節點不可與拖曳來源節點相同."},
		{"Destination_node",       "拖放目的節點不可為其子節點."},
		{"Destination_node1",      "拖放目的節點不可為父節點."},
		{"Mapping",                "映圖"},
		{"XTT",                    "XTT"},
		{"Content",                "內容"}
	};

    /**
     * Returns the contents.
     * @return the contents.
     */
    public Object[][] getContents() {
	    return contents;
	}
}
