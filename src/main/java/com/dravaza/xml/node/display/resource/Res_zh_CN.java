/*
 * Supplies the simplified Chinese labels of the tabs that edit a template node, under the same
 * keys as the English bundle, for a zh_CN locale.
 */
package com.dravaza.xml.node.display.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle (simplified Chinese).
 */
public class Res_zh_CN extends ListResourceBundle {
    /**
     * Each row is a key and its text; Name_ and Name_1 map to the same label, as in the other
     * bundles of this package.
     */
    static final Object[][] contents = new String[][] {
        { "Attribute", "属性" },
        { "Command_", "命令:" },
        { "Database_Local", "数据库本地" },
        { "Display_properties", "显示属性" },
        { "Element", "元素" },
        { "Encoding_", "编码:" },
        { "Header_", "标头:" },
        { "Name_", "名称:" },
        { "Name_1", "名称:" },
        { "Parameters", "参数" },
        { "Query", "查询" },
        { "Template", "模板" },
        { "Value_", "值:" }
    };

    public Object[][] getContents() {
        return contents;
    }
}
