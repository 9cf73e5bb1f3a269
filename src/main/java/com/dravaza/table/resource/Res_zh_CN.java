/*
 * Provides simplified Chinese texts under the shared keys, loaded through ListResourceBundle.
 * getBundle resolves the zh_CN suffix to this class, and the base class builds its lookup map from
 * the array returned by getContents.
 */
package com.dravaza.table.resource;

import java.util.ListResourceBundle;

/**
 * <p>
 * <code>Res_zh_CN</code> internationalized resource bundle for simplified
 * Chinese
 * </p>
 * 
 * 
 */

public class Res_zh_CN extends ListResourceBundle {
    /**
     * Rows are {key, text} pairs, and the keys match the other locales exactly. Label texts keep
     * their leading spaces, numbered choices keep their digit prefixes, and the % in the template
     * message is left in place.
     */
    private static final Object[][] contents = new String[][] { { "Default", "默认" }, { "Name", "名称" },
            { "Template_parameter", "模板参数名称%是复制的。" }, { "Value", "值" }, { "Discription", "说明" },
            { "Empty_abbreviation", " 缩写为空" }, { "Indent", "  缩进" }, { "Line_break", "  换行" },
            { "Line_break_character", "  换行符" }, { "Display_mode", "  显示模式" }, { "NULL_handling", "  无效操作" },
            { "LO_export_mode", "  LO 导出模式" }, { "0always_show_start", "0 - 始终显示启动和结束标签" },
            { "1reduce_the_end_tag", "1 - 如果没有子元素，减少结束标签" },
            { "2hide_the_start_and", "2 - 如果元素内容为空,隐藏启动和结束标签" }, { "0do_not_add_any_line", "0 - 不增加任何一个换行" },
            { "1add_line_break_after", "1 - 结束标签后添加换行 " }, { "2add_line_break_after", "2 - 启动和结束标签后添加换行" },
            { "0display_XML_text", "0 - 显示带有转义字符的XML文本内容" }, { "1use_CDATA_section_to", "1 - 使用CDATA区段去封装文本值" },
            { "2the_content_is", "2 - 内容为本身自己产生的XML文本" }, { "0skip_null_data", "0 - 忽略空数据" },
            { "1show_empty_element", "1 - 显示空的元素内容" }, { "2display_NULL_text", "2 - 显示'NULL' 文本" },
            { "0dump_large_object", "0 - 转储大对象到XML文件中" }, { "1store_large_object", "1 - 存储大对象到外部文件中" },
            { "system_default", "系统默认值" }, { "follow_template", "遵循模板设置" } };

    /**
     * ListResourceBundle reads this array to build its map, and every call returns the same static
     * array.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
