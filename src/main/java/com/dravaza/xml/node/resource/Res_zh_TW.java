/*
 * Supplies the traditional Chinese menu labels and validation messages for template nodes, under
 * the same keys as the English bundle, for a zh_TW locale.
 */
package com.dravaza.xml.node.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle (traditional Chinese).
 */
public class Res_zh_TW extends ListResourceBundle {
    /**
     * Messages that name a query or a value keep the single % of the English text; a key missing
     * here throws MissingResourceException unless a parent bundle has it.
     */
    static final Object[][] contents = new String[][] {
        { "Attribute", "屬性" },
        { "Element", "元素" },
        { "Copy", "複製" },
        { "Cut", "剪下" },
        { "Paste", "貼上" },
        { "Remove", "移除" },
        { "Change_to_ATTRIBUTE", "轉換成屬性" },
        { "Change_to_ELEMENT", "轉換成元素" },
        { "Cannot_convert_to", "此屬性無法轉換成元素。" },
        { "Cannot_convert_to1", "只有沒有子節點且不在範本下的元素可以轉換成屬性。" },
        { "Please_input_SQL", "請輸入SQL查詢。" },
        { "SQL_command_must_be", "SQL命令必須有查詢名稱。" },
        { "cannot_has_any_SQL", "查詢 % 沒有SQL命令。" },
        { "is_not_matched_in", "% 不符合上層查詢的任何欄位。" },
        { "is_not_existed_in", "% 參照了不存在的欄位或參數。" },
        { "is_not_matched_in_its", "值 % 不符合其元素上層查詢的任何欄位。" },
        { "is_not_existed_in_its", "值 % 參照了不存在的欄位或參數。" }
    };

    public Object[][] getContents() {
        return contents;
    }
}
