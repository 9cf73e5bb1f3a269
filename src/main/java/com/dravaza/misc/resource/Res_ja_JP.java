/*
 * Provides the Japanese texts for the same fourteen keys as the other bundles in this package,
 * chosen by ResourceBundle.getBundle for locale ja_JP.
 */
package com.dravaza.misc.resource;

import java.util.ListResourceBundle;

@SuppressWarnings("serial")
public class Res_ja_JP extends ListResourceBundle
{
	/**
	 * Keys must match the other bundles exactly; a key missing here falls back to a parent bundle,
	 * if any, or getString throws MissingResourceException.
	 */
	private static final Object[][] contents = new String[][] {
		{"Element_name_can_not", "エレメント名は空ストリングではいけません!"},
		{"Element_name_cannot", "エレメント名は以下の句で開始することはできません "},
		{"Element_name_cannot1", "エレメント名はスペースキャラクタを含むことはできません"},
		{"Element_name_cannot2", "エレメント名は以下の禁止キャラクタを含むことはできません "},
		{"Attribute_name_can_not", "アトリビュート名は空ストリングではいけません!"},
		{"Attribute_name_cannot", "アトリビュート名は以下の句で開始することはできません "},
		{"Attribute_name_cannot1", "アトリビュート名はスペースキャラクタを含むことはできません"},
		{"Attribute_name_cannot2", "アトリビュート名は以下の禁止キャラクタを含むことはできません "},
		{"This_attribute_name", "このアトリビュート名は重複しています"},
		{"Query_name_cannot", "クエリー名は以下の句で開始することはできません "},
		{"Query_name_cannot_has", "クエリー名はスペースキャラクタを含むことはできません"},
		{"Query_name_cannot_has1", "クエリー名は以下の禁止キャラクタを含むことはできません "},
		{"This_query_name_is", "このクエリー名は重複しています"},
		{"No_any_suitable", "いかなる適切なエレメントもこのカラムに追加することができません。"}
	};
	
	public Res_ja_JP()
	{
		super();
	}

	/**
	 * Returns the shared static table itself rather than a copy.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
