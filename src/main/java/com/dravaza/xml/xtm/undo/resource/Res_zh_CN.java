/*
 * Supplies the same six keys with escaped Unicode values; as in English, Undo and Redo end with a
 * space and both update labels start with one.
 */
package com.dravaza.xml.xtm.undo.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle (Simplified Chinese).
 */
public class Res_zh_CN extends ListResourceBundle {

    static final Object[][] contents = new String[][] {
		{"Undo", "\u64a4\u9500 "},
		{"Redo", "\u91cd\u505a "},
		{"Add", "\u6dfb\u52a0"},
		{"Remove", "\u5220\u9664"},
		{"node_update", " \u8282\u70b9\u66f4\u65b0"},
		{"property_update", " \u5c5e\u6027\u66f4\u65b0"}
    };

    public Object[][] getContents() { return contents; }
}
