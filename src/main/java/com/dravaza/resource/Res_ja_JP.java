/*
 * Supplies Japanese button labels, and because lookups are case-sensitive, these lowercase keys
 * never match the capitalized Ok, Cancel and Help keys of the preferences bundles.
 */
package com.dravaza.resource;

import java.util.ListResourceBundle;

public class Res_ja_JP extends ListResourceBundle {
	static final Object[][] contents = new String[][] {
    	{"ok",		"OK"},
		{"cancel",		"取消"},
		{"help",		"ヘルプ"},
    };

	public Object[][] getContents() {
		return contents;
	}
}
