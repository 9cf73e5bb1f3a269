/*
 * Supplies the simplified Chinese menu labels and validation messages for template nodes, under
 * the same keys as the English bundle, for a zh_CN locale.
 */
package com.dravaza.xml.node.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle (simplified Chinese).
 */
public class Res_zh_CN extends ListResourceBundle {
    /**
     * Messages that name a query or a value keep the single % of the English text; a key missing
     * here throws MissingResourceException unless a parent bundle has it.
     */
    static final Object[][] contents = new String[][] {
        { "Attribute", "属性" },
        { "Element", "元素" },
        { "Copy", "复制" },
        { "Cut", "剪切" },
        { "Paste", "粘贴" },
        { "Remove", "删除" },
        { "Change_to_ATTRIBUTE", "转换成属性" },
        { "Change_to_ELEMENT", "转换成元素" },
        { "Cannot_convert_to", "此属性无法转换成元素。" },
        { "Cannot_convert_to1", "只有没有子节点且不在模板下的元素可以转换成属性。" },
        { "Please_input_SQL", "请输入SQL查询。" },
        { "SQL_command_must_be", "SQL命令必须有查询名称。" },
        { "cannot_has_any_SQL", "查询 % 没有SQL命令。" },
        { "is_not_matched_in", "% 不符合上层查询的任何字段。" },
        { "is_not_existed_in", "% 引用了不存在的字段或参数。" },
        { "is_not_matched_in_its", "值 % 不符合其元素上层查询的任何字段。" },
        { "is_not_existed_in_its", "值 % 引用了不存在的字段或参数。" }
    };

    public Object[][] getContents() {
        return contents;
    }
}
