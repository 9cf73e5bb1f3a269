/*
 * Supplies the Japanese dialog texts as a ListResourceBundle, chosen by ResourceBundle lookups for
 * the ja_JP locale, with the same keys as the other locale tables.
 */
package com.dravaza.xml.xtt.dlg.resource;

import java.util.ListResourceBundle;

public class Res_ja_JP extends ListResourceBundle
{

	/**
	 * The "Ok" value stays in Latin letters, and labels whose keys end in an underscore keep a
	 * trailing colon for the input beside them. Any key left out here falls back to a parent
	 * bundle, if one is found, or else lookup throws MissingResourceException.
	 */
	private static final Object[][] contents = new String[][] {
		// general
		{ "Help", "ヘルプ" },
		{ "Cancel", "取消" },
		{ "Ok", "Ok" },
		{ "Element", "エレメント" },
		{ "Attribute", "アトリビュート" },
		{ "Discard", "廃棄" },
		{ "Hidden", "隠れた" },
	
		{ "Show_this_dialog_next", "次回このダイアログを表示" },
	
		{ "Add_element_object", "エレメントオブジェクトを追加" },
		{ "Add_attribute_object", "アトリビュートオブジェクトを追加" },
		{ "Cancel_insert_nodes", "ノードの挿入をキャンセル" },
		{ "Hidden_insert_nodes", "隠れノードとして挿入" },
	
		{ "Query_object_name_", "クエリーオブジェクト名: " },
		{ "Please_select_some", "カラムを一つ以上選択してください" },
		{ "The_target_element", "ターゲットエレメントはクエリーオブジェクト名を持っています。それを更新しますか?" },
		{ "Warning", "警告" },
		{ "Error", "エラー" },

		{ "Copyright_C_1995_2002", "Copyright (C) 1995-" },
		{ "Copyright_C_1995_2002_2", " Bluefield Labs" },
		{ "Login", "ログイン" },
		{ "Database_name_", "データベース名  :" },
		{ "User_name_", "ユーザ名  :" },
		{ "Password_", "パスワード  :" },
	
		{ "Error_open_dmconfig", "JdmConfigでdmconfig.iniを開くのに失敗しました。" },
		{ "Parameter_setting", "パラメータ設定" },
		{ "Name_", "名前 : " },
		{ "Default_", "デフォルト : " },
		{ "Value", "値" },
		{ "Name", "名前" },

		{ "Query_object_nodes", "クエリーオブジェクトノード" },
		{ "Invalid_element", "無効なエレメント (アトリビュート) リスト" }
	};

	// ********************************************************
	// implementation of ListResourceBundle abstract method
	// ********************************************************
	public Object[][] getContents()
	{
		// ListResourceBundle calls this on first lookup and caches the pairs.
		return contents;
	}
}
