/*
 * Supplies traditional Chinese labels for the ok, cancel and help keys, chosen for the zh_TW
 * locale.
 */
package com.dravaza.resource;

import java.util.ListResourceBundle;

public class Res_zh_TW extends ListResourceBundle {
	static final Object[][] contents = new String[][] {
		{"ok",		"確認"},
		{"cancel",		"取消"},
		{"help",		"說明"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
