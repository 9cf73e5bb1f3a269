/*
 * Supplies the Japanese menu labels and validation messages for template nodes, under the same
 * keys as the English bundle of this package, for a ja_JP locale.
 */
package com.dravaza.xml.node.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle (Japanese).
 */
public class Res_ja_JP extends ListResourceBundle {
    /**
     * The % in some messages stands where the English text names a query or a value, so each
     * translation keeps exactly one % in that role.
     */
    static final Object[][] contents = new String[][] {
        { "Attribute", "属性" },
        { "Element", "要素" },
        { "Copy", "コピー" },
        { "Cut", "切り取り" },
        { "Paste", "貼り付け" },
        { "Remove", "削除" },
        { "Change_to_ATTRIBUTE", "属性に変換" },
        { "Change_to_ELEMENT", "要素に変換" },
        { "Cannot_convert_to", "この属性は要素に変換できません。" },
        { "Cannot_convert_to1", "子ノードがなく、テンプレート直下でない要素だけが属性に変換できます。" },
        { "Please_input_SQL", "SQLクエリを入力してください。" },
        { "SQL_command_must_be", "SQLコマンドにはクエリ名が必要です。" },
        { "cannot_has_any_SQL", "クエリ % にSQLコマンドがありません。" },
        { "is_not_matched_in", "% は上位のクエリのどの列にも一致しません。" },
        { "is_not_existed_in", "% は存在しない列またはパラメータを参照しています。" },
        { "is_not_matched_in_its", "値 % は要素の上位のクエリのどの列にも一致しません。" },
        { "is_not_existed_in_its", "値 % は存在しない列またはパラメータを参照しています。" }
    };

    public Object[][] getContents() {
        return contents;
    }
}
