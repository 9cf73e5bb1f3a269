/*
 * Supplies the Japanese text for the same twenty message keys as the other locale bundles, and
 * ResourceBundle.getBundle picks it for ja_JP. If a key were missing here, it would be looked up
 * in a parent bundle, if one exists, before getString throws MissingResourceException.
 */
package com.dravaza.treetable.resource;

import java.util.ListResourceBundle;

public class Res_ja_JP extends ListResourceBundle {
	/**
	 * Keys must stay identical to the English bundle. The XTT value is left untranslated, and
	 * Only_one_sub_element keeps its % sign.
	 */
	private static final Object[][] contents = new String[][] {
		{"Reference",              "参照"},
		{"Database_Object",        "データベースオブジェクト"},
		{"Please_select_a_tree",   "ドラッグソースオブジェクトになるツリー・ノードを選択してください。"},
		{"Please_select_a_node",   "ドロッピングアクション用のノードを選択してください。."},
		{"Only_one_sub_element",   "1つのサブエレメントだけがXTTテンプレート・ノードの下で受理可能です。%に、これ以上の兄弟ノードを加えることができません。"},
		{"XTT_template_node",      "XTTテンプレート・ノードはルートノードでなければいけません。"},
		{"Tree_ATTRIBUTE_node",    "ツリーアトリビュートノードはどんな子ノードも持つことができません。"},
		{"Tree_ATTRIBUTE_node1",   "ツリーアトリビュートノードは、XTTリンク・モードにおける表ビューノードを受理することができません。"},
		{"Please_change_tree",     "ツリーオペレーションを追加モードに変更してください。"},
		{"Warning",                "警告"},
		{"The_target_tree_node",   "ターゲットツリーノードはリーフです。"},
		{"This_attribute_name",    "このアトリビュート名は重複しています"},
		{"Invalid_drop_location",  "無効なドロップロケーションです。"},
		{"This_node_does_not",     "このノードは子を許可しません。"},
		{"Destination_cannot_be",  "デスティネーションはソースと同じではいけません。"},
		{"Destination_node",       "デスティネーションノードは子孫であってはなりません。"},
		{"Destination_node1",      "デスティネーションノードは親であってはなりません。"},
		{"Mapping",                "マッピング"},
		{"XTT",                    "XTT"},
		{"Content",                "コンテンツ"}
	};

    /**
     * Returns the contents.
     * @return the contents.
     */
    public Object[][] getContents() {
	    return contents;
	}
}
