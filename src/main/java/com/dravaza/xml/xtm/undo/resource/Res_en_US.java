/*
 * Gives the English text for the undo keys; the spaces after Undo and Redo and before the two
 * update labels are part of the values.
 */
package com.dravaza.xml.xtm.undo.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle (English).
 */
public class Res_en_US extends ListResourceBundle {

    static final Object[][] contents = new String[][] {
		{"Undo", "Undo "},
		{"Redo", "Redo "},
		{"Add", "add"},
		{"Remove", "remove"},
		{"node_update", " node update"},
		{"property_update", " property update"}
    };

    public Object[][] getContents() { return contents; }
}
