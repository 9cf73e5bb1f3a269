/*
 * Supplies simplified Chinese labels for the ok, cancel and help keys, chosen for the zh_CN
 * locale.
 */
package com.dravaza.resource;

import java.util.ListResourceBundle;

public class Res_zh_CN extends ListResourceBundle {
	static final Object[][] contents = new String[][] {
		{"ok",		"确定"},
		{"cancel",		"取消"},
		{"help",		"帮助"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
