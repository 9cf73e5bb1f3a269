/*
 * Supplies the traditional Chinese labels of the tabs that edit a template node, under the same
 * keys as the English bundle, for a zh_TW locale.
 */
package com.dravaza.xml.node.display.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle (traditional Chinese).
 */
public class Res_zh_TW extends ListResourceBundle {
    /**
     * Each row is a key and its text; Name_ and Name_1 map to the same label, as in the other
     * bundles of this package.
     */
    static final Object[][] contents = new String[][] {
        { "Attribute", "屬性" },
        { "Command_", "命令:" },
        { "Database_Local", "資料庫本地" },
        { "Display_properties", "顯示屬性" },
        { "Element", "元素" },
        { "Encoding_", "編碼:" },
        { "Header_", "標頭:" },
        { "Name_", "名稱:" },
        { "Name_1", "名稱:" },
        { "Parameters", "參數" },
        { "Query", "查詢" },
        { "Template", "範本" },
        { "Value_", "值:" }
    };

    public Object[][] getContents() {
        return contents;
    }
}
