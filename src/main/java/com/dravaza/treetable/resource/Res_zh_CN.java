/*
 * Supplies the Simplified Chinese text for the shared message keys, and ResourceBundle.getBundle
 * chooses it for zh_CN. getContents feeds the key/value rows into ListResourceBundle's lookup
 * table.
 */
package com.dravaza.treetable.resource;

import java.util.ListResourceBundle;

public class Res_zh_CN  extends ListResourceBundle{
	/**
	 * Each row is a key followed by its translation. The keys are lookup names and must not be
	 * translated; only the second column is.
	 */
	private static final Object[][] contents = new String[][] {
		{"Reference",              "参考"},
		{"Database_Object",        "数据库对象"},
		{"Please_select_a_tree",   "请选择一个拖拉源对象的树节点。"},
		{"Please_select_a_node",   "请为删除动作选择一个节点。"},
		{"Only_one_sub_element",   "在XTT模板节点下，只有sub元素可以接受。 您不能添加更多的兄弟节点到%"},
		{"XTT_template_node",      "XTT 模板节点必须是一个根节点。"},
		{"Tree_ATTRIBUTE_node",    "树ATTRIBUTE节点不能带有子节点。"},
		{"Tree_ATTRIBUTE_node1",   "树ATTRIBUTE节点不能接受XTT链接节点中的表（视图）节点。"},
		{"Please_change_tree",     "请将树操作更改为添加节点。"},
		{"Warning",                "警告"},
		{"The_target_tree_node",   "此目标树节点是一个叶子。"},
		{"This_attribute_name",    "此属性名是复制的"},
		{"Invalid_drop_location",  "删除位置无效。"},
		{"This_node_does_not",     "此节点不允许有子节点"},
		{"Destination_cannot_be",  "目的节点不能和源节点一样"},
		{"Destination_node",       "目的节点不能是子孙。"},
		{"Destination_node1",      "目的节点不能是双亲。"},
		{"Mapping",                "映射"},
		{"XTT",                    "XTT"},
		{"Content",                "内容"}
	};

    /**
     * Returns the contents.
     * @return the contents.
     */
    public Object[][] getContents() {
	    // The same array object is returned on every call.
	    return contents;
	}
}
