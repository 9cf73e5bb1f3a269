/*
 * Supplies the same six keys as the English bundle with escaped Unicode values; unlike the other
 * three tables, its Undo and Redo values end without a space.
 */
package com.dravaza.xml.xtm.undo.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle (Japanese).
 */
public class Res_ja_JP extends ListResourceBundle {

    static final Object[][] contents = new String[][] {
		{"Undo", "\u30a2\u30f3\u30c9\u30a5"},
		{"Redo", "\u30ea\u30c9\u30a5"},
		{"Add", "\u8ffd\u52a0"},
		{"Remove", "\u524a\u9664"},
		{"node_update", "\u30ce\u30fc\u30c9\u66f4\u65b0"},
		{"property_update", "\u30d7\u30ed\u30d1\u30c6\u30a3\u66f4\u65b0"}
    };

    public Object[][] getContents() { return contents; }
}
