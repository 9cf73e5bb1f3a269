/*
 * Supplies the Japanese text for the preferences dialog under the same keys as the English bundle,
 * chosen by getBundle for the ja_JP locale.
 */
package com.dravaza.preferences.resource;

import java.util.ListResourceBundle;

public class Res_ja_JP extends ListResourceBundle {
	/**
	 * Also defines Insert_operationx, which the other preference bundles lack, so getString for
	 * that key under their locales fails with MissingResourceException unless a parent bundle
	 * supplies it.
	 */
	private static final Object[][] contents = new String[][] {
			{"View_running_result",		"結果をブラウザで見る"},
			{"View_running_result1", "結果をテキストエディタで見る"},
			{"Ok",		"Ok"},
			{"Cancel",		"取消"},
			{"Help",		"ヘルプ"},
			{"User_preferences", "ユーザー設定"},
			{"View_running_result2", "実行の結果を見る"},
			{"Language_Choice", "言語の選択"},
			{"Add_mode_add_a_new", "追加モード(新しいツリーノードを追加)"},
			{"Link_mode_link_data", "リンク・モード(ターゲット・ツリーノードにデータをリンク) "},
			{"Insert_as_child", "子として挿入 (常に子ノード)"},
			{"Insert_as_sibling", "同階層として挿入 (後または前)"},
			{"Add_as_element", "エレメントとして追加"},
			{"Add_as_attribute", "アトリビュートとして追加"},
			{"Tree_Operation", "ツリーオペレーション･オプション"},
			{"Drag_and_Drop_Operation", "ドラッグ・アンド・ドロップ・オペレーション"},
			{"Add_operation_new", "追加ｵﾍﾟﾚｰｼｮﾝ-常に新ﾉｰﾄﾞをｴﾚﾒﾝﾄまたはｱﾄﾘﾋﾞｭｰﾄとして追加"},
			{"Insert_operation", "挿入ｵﾍﾟﾚｰｼｮﾝ-常に子または同階層として挿入"},
			{"Insert_operationx", "挿入ｵﾍﾟﾚｰｼｮﾝ-常に子または兄弟として挿入"}
    };

	public Object[][] getContents() {
		return contents;
	}
}
