/*
 * Supplies English labels for the common ok, cancel and help buttons as a ListResourceBundle.
 */
package com.dravaza.resource;

import java.util.ListResourceBundle;

public class Res_en_US extends ListResourceBundle {
	static final Object[][] contents = new String[][] {
    	{"ok",		"Ok"},
		{"cancel",		"Cancel"},
		{"help",		"Help"},
    };

	public Object[][] getContents() {
		return contents;
	}
}
