/*
 * Supplies the English labels of the tabs that edit a template node, as key and text pairs that
 * ResourceBundle finds for an en_US locale.
 */
package com.dravaza.xml.node.display.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle (English).
 */
public class Res_en_US extends ListResourceBundle {
    /**
     * The array is a String[][], so storing a non-String into a row throws ArrayStoreException;
     * Name_ and Name_1 give the same text.
     */
    static final Object[][] contents = new String[][] {
        { "Attribute", "Attribute" },
        { "Command_", "Command:" },
        { "Database_Local", "Database Local" },
        { "Display_properties", "Display properties" },
        { "Element", "Element" },
        { "Encoding_", "Encoding:" },
        { "Header_", "Header:" },
        { "Name_", "Name:" },
        { "Name_1", "Name:" },
        { "Parameters", "Parameters" },
        { "Query", "Query" },
        { "Template", "Template" },
        { "Value_", "Value:" }
    };

    public Object[][] getContents() {
        return contents;
    }
}
