/*
 * Gives the Japanese texts for the same keys as the English bundle, through ListResourceBundle.
 * getContents returns the static array below, and the base class turns it into a lookup map on
 * first use. The ja_JP suffix is what getBundle matches for a Japanese-in-Japan locale.
 */
package com.dravaza.table.resource;

import java.util.ListResourceBundle;

/**
 * <p>
 * <code>Res_ja_JP</code> internationalized resource bundle for Japanese
 * </p>
 * 
 * 
 */

public class Res_ja_JP extends ListResourceBundle {
    /**
     * The keys must be spelled exactly as in the other bundles, since callers look them up by key.
     * Only the second column is Japanese, and the numbered choice texts keep their "0 -", "1 -"
     * and "2 -" prefixes.
     */
    private static final Object[][] contents = new String[][] { { "Default", "デフォルト" }, { "Name", "名前" },
            { "Template_parameter", "テンプレート・パラメータ名 % は重複しています。" }, { "Value", "値" }, { "Discription", "記述" },
            { "Empty_abbreviation", "  空の省略" }, { "Indent", "  インデント" }, { "Line_break", "  改行" },
            { "Line_break_character", "  改行キャラクタ" }, { "Display_mode", "  表示モード" }, { "NULL_handling", "  NULLハンドリング" },
            { "LO_export_mode", "  LOエクスポート・モード" }, { "0always_show_start", "0 - 常にスタートタグとエンドタグを表示" },
            { "1reduce_the_end_tag", "1 - 子エレメントがない場合、エンドタグを省略" },
            { "2hide_the_start_and", "2 - エレメントが空の場合、スタートタグとエンドタグを隠す" },
            { "0do_not_add_any_line", "0 - 改行しない" }, { "1add_line_break_after", "1 - エンドタグの後、改行する" },
            { "2add_line_break_after", "2 - スタートタグとエンドタグの後、改行する" },
            { "0display_XML_text", "0 - XMLテキストコンテンツをエスケープキャラクタと共に表示" },
            { "1use_CDATA_section_to", "1 - CDATA セクションを使用してテキスト値を囲む" },
            { "2the_content_is", "2 - コンテンツをネイティブXMLテキストに" }, { "0skip_null_data", "0 - NULLデータをスキップする" },
            { "1show_empty_element", "1 -  空エレメント・コンテンツを表示" },
            { "2display_NULL_text", "2 - 'NULL' テキストを表示" },
            { "0dump_large_object", "0 - ラージオブジェクトをXML ファイルにダンプ" },
            { "1store_large_object", "1 - ラージオブジェクトを外部ファイルに保存" }, { "system_default", "システム・デフォルト" },
            { "follow_template", "テンプレート設定に従う" } };

    /**
     * This is read by the base class when it builds its lookup map, and every call returns the
     * same static array.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
