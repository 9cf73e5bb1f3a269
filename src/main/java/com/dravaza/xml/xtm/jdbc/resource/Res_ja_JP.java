/*
 * Japanese labels for the same twelve keys as the other Res locale classes, chosen by
 * ResourceBundle for the ja_JP locale.
 */
package com.dravaza.xml.xtm.jdbc.resource;

import java.util.ListResourceBundle;

public class Res_ja_JP extends ListResourceBundle
{
	static final Object[][] contents = {
		{"Ok", "Ok"},
		{"Cancel", "取消"},
		{"Help", "ヘルプ"},
		{"select", "選択"},
		{"JDBC_driver_detail","JDBCドライバ詳細"},
		{"Class_name_","クラス名:"},
		{"Prefix_for_data","データソースの接頭辞:"},
		{"Class_path_","クラスパス:"},
		{"Add","追加"},
		{"Edit","編集"},
		{"Remove","削除"},
		{"JDBC_Drivers","JDBCドライバ"},
    };
    
	/** Returns the contents
	 */
	public Object[][] getContents()
	{
		// ListResourceBundle reads this array to build its key lookup.
		return contents;
	}
}
