/*
 * Supplies the Japanese labels of the tabs that edit a template node, under the same keys as the
 * English bundle of this package, for a ja_JP locale.
 */
package com.dravaza.xml.node.display.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle (Japanese).
 */
public class Res_ja_JP extends ListResourceBundle {
    /**
     * Each row is a key and its text; when a key is missing here, getString looks in the parent
     * bundles and throws MissingResourceException if none has it.
     */
    static final Object[][] contents = new String[][] {
        { "Attribute", "属性" },
        { "Command_", "コマンド:" },
        { "Database_Local", "データベースローカル" },
        { "Display_properties", "表示プロパティ" },
        { "Element", "要素" },
        { "Encoding_", "エンコーディング:" },
        { "Header_", "ヘッダー:" },
        { "Name_", "名前:" },
        { "Name_1", "名前:" },
        { "Parameters", "パラメータ" },
        { "Query", "クエリ" },
        { "Template", "テンプレート" },
        { "Value_", "値:" }
    };

    public Object[][] getContents() {
        return contents;
    }
}
