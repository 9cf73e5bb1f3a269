/*
 * Supplies the same six keys with escaped Unicode values; Undo and Redo end with a space, while
 * the update labels, unlike English, have no leading space.
 */
package com.dravaza.xml.xtm.undo.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle (Traditional Chinese).
 */
public class Res_zh_TW extends ListResourceBundle {

    static final Object[][] contents = new String[][] {
		{"Undo", "\u5fa9\u539f "},
		{"Redo", "\u91cd\u8907 "},
		{"Add", "\u65b0\u589e"},
		{"Remove", "\u79fb\u9664"},
		{"node_update", "\u7bc0\u9ede\u66f4\u6539"},
		{"property_update", "\u5c6c\u6027\u66f4\u6539"}
    };

    public Object[][] getContents() { return contents; }
}
