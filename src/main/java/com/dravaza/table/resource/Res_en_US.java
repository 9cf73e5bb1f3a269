/*
 * Supplies English text for labels, option choices and one error message through Java's
 * ListResourceBundle. getContents hands over the static key/text array, and the base class builds
 * its lookup map from it before the first getString call is answered. The class suffix follows
 * getBundle's locale naming, so a request for en_US resolves to this class.
 */
package com.dravaza.table.resource;

import java.util.ListResourceBundle;

/**
 * <p>
 * <code>Res_en_US</code> internationalized resource bundle for English
 * </p>
 * <p>
 * Resource bundles for different locale:
 * <ul>
 * <li>Res_en_US for English</li>
 * <li>Res_ja_JP for Japanese</li>
 * <li>Res_zh_CN for simplified Chinese</li>
 * <li>Res_zh_TW for traditional Chinese</li>
 * </ul>
 * </p>
 * 
 * 
 */

public class Res_en_US extends ListResourceBundle {
    /**
     * Each row pairs a key with its text, and only the text differs in the sibling bundles. Keys
     * with a leading digit are numbered choices, in sets 0 to 2 (the large-object pair only 0 and
     * 1). Label texts keep their two leading spaces in the returned string. The % in
     * "Template_parameter" stays as written, because the bundle replaces nothing.
     */
    private static final Object[][] contents = new String[][] { { "Default", "Default" }, { "Name", "Name" },
            { "Template_parameter", "Template parameter name % is duplicate." }, { "Value", "Value" },
            { "Discription", "Discription" }, { "Empty_abbreviation", "  Empty abbreviation" },
            { "Indent", "  Indent" }, { "Line_break", "  Line break" },
            { "Line_break_character", "  Line break character" }, { "Display_mode", "  Display mode" },
            { "NULL_handling", "  NULL handling" }, { "LO_export_mode", "  LO export mode" },
            { "0always_show_start", "0 - always show start and end tag" },
            { "1reduce_the_end_tag", "1 - reduce the end tag if no child element" },
            { "2hide_the_start_and", "2 - hide the start and end tag if element content is empty" },
            { "0do_not_add_any_line", "0 - do not add any line break" },
            { "1add_line_break_after", "1 - add line break after end tag" },
            { "2add_line_break_after", "2 - add line break after start and end tag" },
            { "0display_XML_text", "0 - display XML text content with escaped character" },
            { "1use_CDATA_section_to", "1 - use CDATA section to enclose the text value" },
            { "2the_content_is", "2 - the content is native XML text" }, { "0skip_null_data", "0 - skip null data" },
            { "1show_empty_element", "1 - show empty element content" },
            { "2display_NULL_text", "2 - display 'NULL' text" },
            { "0dump_large_object", "0 - dump large object into XML file" },
            { "1store_large_object", "1 - store large object into external file" },
            { "system_default", "system default" }, { "follow_template", "follow template setting" } };

    /**
     * ListResourceBundle calls this to fill its map, and it returns the same static array each
     * time, not a copy.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

}
